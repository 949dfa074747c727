package com.zaltatro.fanxing.allinone.base.process.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcelable;

import com.zaltatro.android.app.flexowebview.browser.download.FAH5DalteLixManager;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAAIDLDataTransporter;
import com.zaltatro.fanxing.allinone.provider.browser.ipc.FAWebProcessServiceKg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Map;

import app.AppState;
import process.ProcessDescriptor;
import process3.ProcessCallbacks;

/**
 * The fanxing process services, each started as the system starts it in its own process: the host
 * service in the main process (after the web container's download manager set the framework up),
 * the web process's sub service on the host's bind.
 */
@RunWith(RobolectricTestRunner.class)
public class FAProcessServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHostServiceAnswersTheWebProcessAndBindsItsSubServiceBack() throws Exception {
        // The host service runs in the main process, named as the package.
        startProcess("com.zaltatro.pulu");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // Sets the framework up for this process and provides the process infos used below.
        FAH5DalteLixManager.getInstance();

        Intent fromWeb = new Intent(app, FAProcessServiceForHost.class)
                .putExtra(FAProcessServiceForHost.PROCESS_INFO_KEY, (Parcelable) FAH5DalteLixManager.webProcessInfo);
        IBinder host = Robolectric.buildService(FAProcessServiceForHost.class, fromWeb).create().get().onBind(fromWeb);
        assertNotNull(host);
        assertTrue(host.pingBinder());

        // On bind the host starts the web process's sub service, passing itself along.
        Intent back = shadowOf(app).getNextStartedService();
        assertEquals(FAWebProcessServiceKg.class.getName(), back.getComponent().getClassName());
        // The manifest puts the sub service in its own ":faweb" process.
        assertEquals("com.zaltatro.pulu.faweb",
                app.getPackageManager().resolveService(back, 0).serviceInfo.processName);
        FAAIDLDataTransporter hostBinder = back.getParcelableExtra(FAProcessServiceForSub.HOST_BINDER_KEY);
        // The host binder crosses in an FAAIDLDataTransporter, and the sub service gets the very
        // object onBind returned.
        assertSame(host, hostBinder.getValue());
        assertEquals(FAH5DalteLixManager.mainProcessInfo, back.getParcelableExtra(FAProcessServiceForSub.HOST_PROCESS_INFO_KEY));
    }

    @Test
    public void theWebProcessSubServiceTakesTheHostBinderAndAnswersWithItsOwn() throws Exception {
        startProcess("com.zaltatro.pulu.faweb");
        // Any binder will do as the host's: the facade must keep exactly this object.
        IBinder host = new Binder();
        Intent fromHost = new Intent(app, FAWebProcessServiceKg.class)
                .putExtra(FAProcessServiceForSub.PROCESS_INFO_KEY, (Parcelable) FAH5DalteLixManager.webProcessInfo)
                .putExtra(FAProcessServiceForSub.HOST_PROCESS_INFO_KEY, (Parcelable) FAH5DalteLixManager.mainProcessInfo)
                .putExtra(FAProcessServiceForSub.HOST_BINDER_KEY, new FAAIDLDataTransporter(host));

        IBinder sub = Robolectric.buildService(FAWebProcessServiceKg.class, fromHost).create().get().onBind(fromHost);
        assertNotNull(sub);
        // The sub service answers with its own binder, never the host's.
        assertNotSame(host, sub);
        FAProcessFacade facade = FAProcessFacade.getInstance();
        assertSame(host, facade.getHostProcess().asBinder());
        assertSame(sub, facade.getCurrentProcess().asBinder());
    }

    @Test
    public void eitherServiceAnswersNoBinderWithoutItsProcessInfoOrALiveHost() throws Exception {
        startProcess("com.zaltatro.pulu.faweb");
        Intent noHostBinder = new Intent(app, FAWebProcessServiceKg.class)
                .putExtra(FAProcessServiceForSub.PROCESS_INFO_KEY, (Parcelable) FAH5DalteLixManager.webProcessInfo);
        // Without a host binder the sub service answers null.
        assertNull(Robolectric.buildService(FAWebProcessServiceKg.class, noHostBinder).create().get().onBind(noHostBinder));
        // With no host recorded, the facade's host and current process stay the same entry.
        assertSame(FAProcessFacade.getInstance().getHostProcess(), FAProcessFacade.getInstance().getCurrentProcess());

        Intent noInfo = new Intent(app, FAProcessServiceForHost.class);
        // The host service answers null when the bind intent carries no process info.
        assertNull(Robolectric.buildService(FAProcessServiceForHost.class, noInfo).create().get().onBind(noInfo));
    }

    /** A fresh process of the given name: the framework's process state starts unset, as after a process start. */
    private void startProcess(String processName) throws Exception {
        // The name is set first, so the cleared state is rebuilt for this process.
        ShadowApplication.setProcessName(processName);
        forgetTheProcess();
    }

    /**
     * The framework's process state, and the download manager that sets it up once a process, are
     * process-wide: each test starts with them unset, and leaves them so.
     */
    @After
    public void forgetTheProcess() throws Exception {
        // With the instance cleared, the next getInstance sets the framework up again.
        ReflectionHelpers.setStaticField(FAH5DalteLixManager.class, "instance", null);
        Field cache = ProcessCallbacks.class.getDeclaredField("mainProcessCache");
        cache.setAccessible(true);
        // A static field, so the set takes null as the object. The main-process answer is then
        // worked out again for the new process name.
        cache.set(null, null);
        FAProcessFacade facade = FAProcessFacade.getInstance();
        for (String name : new String[]{"initialized", "isHostProcess", "context", "hostProcessInfo",
                "hostProcess", "currentProcess", "defaultProcess"}) {
            Field f = FAProcessFacade.class.getDeclaredField(name);
            f.setAccessible(true);
            // Primitive boolean fields take Boolean.FALSE through unwrapping; all other fields
            // return to null.
            f.set(facade, f.getType() == boolean.class ? Boolean.FALSE : null);
        }
        // These maps are emptied in place rather than replaced.
        for (String name : new String[]{"processes", "processInfos"}) {
            Field f = FAProcessFacade.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(facade)).clear();
        }
    }
}
