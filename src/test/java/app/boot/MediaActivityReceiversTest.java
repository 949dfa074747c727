package app.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AbsFrameworkActivity;

import app.AppState;
import process.ProcessDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen's creation registers its receivers: the screen receiver then follows screen off
 * and unlock, the media receiver listens for the app's own broadcasts (the update check), and the
 * status listener hears the sleep timer's end.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityReceiversTest {

    @Test
    public void mainScreenReceiversFollowTheScreenAndTheAppsBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // The activity is built but never created, so the receivers come only from the reflective
        // call below; the presenter's second argument is null.
        MediaActivityPresenter presenter = new MediaActivityPresenter(Robolectric.buildActivity(MediaActivity.class).get(), null);
        // the first step of setupOnCreate
        ReflectionHelpers.callInstanceMethod(presenter, "initReceivers");
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            // Broadcasts are delivered on the main looper, so each send needs an idle before the
            // flag is read.
            ShadowLooper.idleMainLooper();
            assertTrue(AbsFrameworkActivity.isAfterScreenOff);
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            ShadowLooper.idleMainLooper();
            assertFalse(AbsFrameworkActivity.isAfterScreenOff);

            // Only the registration is checked here; sending this action would start the update
            // check.
            assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.zaltatro.android.action.ACTION_CHECK_KUGOU_UPDATE")));

            // With passive set, the stop broadcast ends in the timer-cancelled toast.
            app.sendBroadcast(new Intent("music_alarm_stop_action").putExtra("passive", true));
            ShadowLooper.idleMainLooper();
            assertEquals("定时功能已取消", ShadowToast.getTextOfLatestToast());
        } finally {
            presenter.statusChangeListener.unregister();
            presenter.screenStateReceiver.unregisterScreenActions();
            presenter.mediaReceiver.unregisterActions();
        }
    }
}
