package com.zaltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.boot.process.PrivacyOperator;
import com.zaltatro.boot.BootPrivacy;
import com.zaltatro.boot.app.BaseApplicationLike;
import com.zaltatro.boot.app.KGAppComponentFactory;
import com.zaltatro.boot.app.PrivacyLessReplaceServiceProxy;
import com.zaltatro.boot.process.BaseProcessEntry;
import com.zaltatro.boot.process.IProcessEntry;
import com.zaltatro.boot.process.ProcessEntryFactory;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.AppStartPrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.resid.IdResIds;
import config.ApplicationConfiguration;

/**
 * The app's start as the system runs it, up to the privacy gate: the ApplicationLike picks the
 * process entry, the launcher activity is made through the manifest's component factory, and the
 * gate's notice decides; once agreed, the next process's component factory makes MediaActivity.
 * It prints the first screen's view tree; README's start command runs it. KGApplicationLike and
 * its ProcessEntryCreator are not in the build yet, so StartLike hands BaseApplicationLike the same
 * privacy operator and a creator whose entry for an accepted process runs no boot tasks (the boot
 * manager is set up once a JVM, and the tests share one).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    static class StartLike extends BaseApplicationLike {
        StartLike(Application application) {
            super(application, 0, 0);
        }

        @Override
        protected ProcessEntryFactory.ICreator newEntryCreator() {
            return new ProcessEntryFactory.ICreator() {
                @Override
                public IProcessEntry createEntry(ProcessIdentity identity) {
                    return new BaseProcessEntry(identity);
                }

                @Override
                public IProcessEntry createEntryOrNull(ProcessIdentity identity) {
                    return null;
                }
            };
        }

        @Override
        protected ApplicationConfiguration newConfiguration(Application application) {
            return new ApplicationConfiguration() {
                @Override
                public PrivacyLessReplaceServiceProxy getReplaceServiceProxy(String targetName) {
                    return null;
                }

                @Override
                public Map<String, String> buildExtraInfo(Throwable e) {
                    return new HashMap<>();
                }
            };
        }

        @Override
        protected BootPrivacy.IOperator newBootPrivacy(Application application) {
            return new PrivacyOperator(application);
        }
    }

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        StartLike like = new StartLike(app);
        like.onBaseContextAttached(app.getBaseContext());
        like.onCreate();
    }

    private Dialog openGate() {
        assertFalse(BootPrivacy.INSTANCE.isAccepted());
        Activity gate = launchStarted(app, launcherIntent(app));
        assertTrue(gate instanceof AppStartPrivacyActivity);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        return notice;
    }

    @Test
    public void freshStartShowsThePrivacyGateAndAgreeingStartsTheApp() {
        Dialog notice = openGate();
        print("first screen: the privacy gate's notice", notice.getWindow().getDecorView());
        notice.findViewById(IdResIds.titleId).performClick();
        assertTrue(BootPrivacy.INSTANCE.isAccepted());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(launcherIntent(app).getComponent(), started.getComponent());

        // The gate ended this process; the system makes the next one, with its component factory:
        // the launcher intent now makes MediaActivity, no gate.
        new KGAppComponentFactory();
        start();
        assertEquals(MediaActivity.class, instantiate(started));
    }

    @Test
    public void decliningTheGateEndsTheProcessUnaccepted() {
        openGate().findViewById(IdResIds.headerId).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(BootPrivacy.INSTANCE.isAccepted());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    static Intent launcherIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * Starts the intent's activity as the system does, through the app's component factory, then
     * follows the activities it starts until one stays open.
     */
    static Activity launchStarted(Application app, Intent intent) {
        Activity activity = launch(intent);
        for (int hops = 0; activity.isFinishing(); hops++) {
            assertTrue("the start does not settle", hops < 5);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull("no activity stays open after " + activity.getClass().getName(), next);
            activity = launch(next);
        }
        return activity;
    }

    static Activity launch(Intent intent) {
        Activity activity = Robolectric.buildActivity(instantiate(intent), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * An activity declared in another process (the gate runs in com.zaltatro.privacy) is not made
     * by this process's component factory.
     */
    private static Class<? extends Activity> instantiate(Intent intent) {
        String className = intent.getComponent().getClassName();
        try {
            Context context = RuntimeEnvironment.getApplication();
            ActivityInfo info = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            AppComponentFactory factory = KGAppComponentFactory.getINSTANCE();
            return factory != null && context.getPackageName().equals(info.processName)
                    ? factory.instantiateActivity(AppStartTest.class.getClassLoader(), className, intent).getClass()
                    : Class.forName(className).asSubclass(Activity.class);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void print(String title, View root) {
        System.out.println("== " + title);
        print(root, "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
