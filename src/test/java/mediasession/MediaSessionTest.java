package mediasession;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zalnelor.common.player.PuluPlaybackService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import process.ProcessDescriptor;

/** The player's media session, as the system's controllers see it: the player's broadcasts set its state. */
@RunWith(RobolectricTestRunner.class)
public class MediaSessionTest {

    @After
    public void finishSessionUpdates() throws InterruptedException {
        // An @After method runs even when the test fails, so the pool is freed for later tests
        // either way.
        BackgroundDrain.drain();
    }

    @Test
    public void theSessionFollowsThePlayersBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PuluPlaybackService.getInstance();
        // The controller reads the session through its token, as a system controller would.
        MediaControllerCompat controller = new MediaControllerCompat(app, MediaSessionManager.getDefault().getSessionToken());
        // the helper of this test's app, not one an earlier test made
        ReflectionHelpers.setStaticField(MediaSessionHelper.class, "instance", null);
        MediaSessionHelper.getInstance();

        // no song is playing: a status change shows the session paused
        app.sendBroadcast(new Intent("com.zalnelor.playback.status_changed").setPackage(app.getPackageName()));
        // The receiver runs on the main looper. Idling it delivers the broadcast before the state
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());

        // a progress tick comes only while a song plays
        app.sendBroadcast(new Intent("com.zalnelor.playback.playing_status_progress_changed").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // The tick alone switches the session to playing, with no status change sent before it.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
    }
}
