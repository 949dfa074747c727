package app.boot.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lordaren.fireeye.fd.FDPlugin;
import com.lordaren.fireeye.lib.base.FireEye;
import com.lordaren.fireeye.lib.base.brigde.CrashDesc;
import com.lordaren.fireeye.lib.base.brigde.CrashObserver;
import com.lordaren.fireeye.lib.base.brigde.CrashPublisher;
import com.lordaren.fireeye.lib.procexit.ProcessExitReasonPlugin;
import com.lordaren.fireeye.memory.MemoryPlugin;
import com.lordaren.fireeye.skyladder.SkyLadderPlugin;
import com.lordaren.fireeye.trace.TracePlugin;
import com.lordaren.fireeye.xpm.XpmPlugin;
import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import belvera.FireEyeCallback;
import process.ProcessDescriptor;

/**
 * The boot's FireEyeInitTask starts the crash guard and builds and starts FireEye with the APM
 * plug-ins; the crash guard's FireEyeCallback hands each uncaught crash to the plug-ins' crash
 * observers.
 */
@RunWith(RobolectricTestRunner.class)
public class FireEyeInitTaskTest {

    /**
     * The crash guard may install its own default handler; the one found here is put back after
     * each test.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void attachApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // FireEye keeps a static instance; clearing it makes each test build a fresh one.
        ReflectionHelpers.setStaticField(FireEye.class, "instance", null);
    }

    @After
    public void stopFireEye() {
        // Stop only when a test got as far as init, so with() is never called on a missing
        // instance.
        if (FireEye.isInit()) {
            FireEye.with().stop();
        }
        ReflectionHelpers.setStaticField(FireEye.class, "instance", null);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void theBootTaskStartsFireEyeWithThePlugins() {
        // The assertions follow at once, so FireEye must be started by the time execute returns.
        new FireEyeInitTask().execute("test");
        assertTrue(FireEye.isInit());
        FireEye fireEye = FireEye.with();
        // Each plug-in the task adds is looked up by class; adding or dropping one also changes
        // the total below.
        assertNotNull(fireEye.getPluginByClass(MemoryPlugin.class));
        assertNotNull(fireEye.getPluginByClass(TracePlugin.class));
        assertNotNull(fireEye.getPluginByClass(FDPlugin.class));
        assertNotNull(fireEye.getPluginByClass(XpmPlugin.class));
        assertNotNull(fireEye.getPluginByClass(ProcessExitReasonPlugin.class));
        assertNotNull(fireEye.getPluginByClass(SkyLadderPlugin.class));
        // with the two built-in plug-ins (common config, COS upload)
        assertEquals(8, fireEye.getPlugins().size());
    }

    @Test
    public void anUncaughtCrashReachesTheCrashObservers() {
        final List<CrashDesc> crashes = new ArrayList<>();
        // Only Java crashes are collected; the exception raised below never reaches the native or
        // ANR callbacks.
        CrashObserver observer = new CrashObserver() {
            @Override
            public void onJavaCrash(CrashDesc crashDesc) {
                crashes.add(crashDesc);
            }

            @Override
            public void onNativeCrash(CrashDesc crashDesc) {
            }

            @Override
            public void onAnr(CrashDesc crashDesc) {
            }
        };
        // CrashPublisher is a process-wide singleton, so the observer is removed in finally.
        CrashPublisher.INSTANCE.registerObserver(observer);
        try {
            // The callback is called directly instead of throwing, so the test thread keeps
            // running.
            new FireEyeCallback().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            CrashPublisher.INSTANCE.unRegisterObserver(observer);
        }
        // Exactly one report: the same crash must not be published twice.
        assertEquals(1, crashes.size());
        assertEquals(IllegalStateException.class.getName(), crashes.get(0).getExceptionType());
        assertEquals("boom", crashes.get(0).getExceptionMsg());
        // The stack names this test method because the exception was created here.
        assertTrue(crashes.get(0).getExceptionStack().contains("anUncaughtCrashReachesTheCrashObservers"));
    }
}
