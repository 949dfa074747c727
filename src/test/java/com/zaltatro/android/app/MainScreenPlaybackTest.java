/*
 * Playback on the main screen is tested against a two-song queue. setUp publishes the player
 * service, waits for its queue restore, queues the songs as signed-in user 7 and opens
 * MediaActivity through openMainScreen. tearDown calls closeMainScreen, empties the queue as user
 * 7 again and signs out, and resets the media-session singleton. The tests find the play ball
 * among the direct children of the additional layout, then click it, rebuild the activity or send
 * a media key, and check a dialog or the activities started.
 */
package com.zaltatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.StarlinkConfigurer;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.playball.view.PlayballView;
import com.zalnelor.common.player.PuluAudio;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.zalnelor.common.player.PuluPlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.AppContext;
import app.sim.ImsiCacheManager;
import app.throttle2.Throttle;
import app.AppState;
import app.framework.FrameworkConfig;
import app.playball.PlayChangedDispatcher;
import app.playball.PlayballManager;
import mediasession.MediaSessionHelper;
import net2.RemoteConnectorHelper;
import process.ProcessDescriptor;
import skin.SkinManager;
import user.EnvManager;

/**
 * The main screen with a two-song queue: the playing bar's layer holds the play ball, whose list
 * opens the play-list dialog with a row a song, and a play control signed out opens the login once.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPlaybackTest {

    private Application app;
    private MediaActivity media;

    /**
     * MediaActivity as the boot makes it, with its first frame task (MA-LoadAdditionalContent),
     * which lays the playing bar's layer with the bottom tabs.
     */
    public static MediaActivity openMainScreen() {
        // AppState, the privacy context, the skin and the framework callbacks are all set before
        // the activity is built, as each may be read while it starts.
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // A RuntimeException from this init is ignored, so the main screen still opens without it.
        try {
            // the data collection that the main screen reports to (its keys are not in the tree)
            StarlinkConfigurer.init(app);
        } catch (RuntimeException ignored) {
        }
        // each test's main screen builds its own ball
        ReflectionHelpers.setField(PlayballManager.getInstance(), "playballView", null);
        // setup() takes the activity through create, start and resume; the extra content is then
        // loaded and its posted work run by idling the looper.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class).setup().get();
        media.getMainController().loadAdditionalContent();
        ShadowLooper.idleMainLooper();
        return media;
    }

    /**
     * Drops what the main screen left process-wide. The activity stays: its pages' loads may still
     * end on the main thread.
     */
    public static void closeMainScreen() {
        // The ball and its container are cleared so that the next main screen builds and places
        // its own ball.
        ReflectionHelpers.setField(PlayballManager.getInstance(), "playballView", null);
        ReflectionHelpers.setField(PlayballManager.getInstance(), "container", null);
        // The static weak reference to the activity is cleared as well.
        ReflectionHelpers.setStaticField(MediaActivity.class, "mediaActivityWeakReference", null);
        // its page stack, where pages opened by the launcher would go
        ReflectionHelpers.<Map<Integer, ?>>getStaticField(AgreementPageLauncher.class, "delegatesById").remove(1);
        // the SIM cache that its start made listens on this test's application
        ReflectionHelpers.setStaticField(ImsiCacheManager.class, "instance", null);
        // Reset to 0 so that a tap in the next test is not measured against this test's last tap.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // before the queue below: its media session loads the cover through Glide on a worker,
        // whose first start reads the privacy choice (as the start gives the context at attach)
        PrivacyManager.setAppContext(app);
        // the player service, published as SupportServer publishes it, with two songs that a
        // signed-in user queued
        PuluPlaybackService service = PuluPlaybackService.getInstance();
        // The service is registered under this key before any queue calls.
        RemoteServiceHelper.addService("@2:@manual:PuluPlayerManager", service);
        // The service, made once a process, restores its saved queue at its start (state 13, which
        // takes no songs) and then tells of the queue; an earlier test's restore may not have
        // ended, so it restores here.
        final boolean[] restored = {false};
        BroadcastReceiver queue = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                restored[0] = true;
            }
        };
        // The receiver is registered before the restore starts, so its broadcast cannot be missed.
        app.registerReceiver(queue, new IntentFilter("com.zalnelor.playback.queue_changed"), Context.RECEIVER_NOT_EXPORTED);
        // restoreQueue is private, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod(service, "restoreQueue");
        // Polls at most 100 times, each a 20 ms sleep plus up to 300 ms of looper time, and stops
        // early once the broadcast arrives; if none arrives, setUp still goes on.
        for (int i = 0; i < 100 && !restored[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        app.unregisterReceiver(queue);
        // User 7 is signed in while the songs are queued.
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        List<PuluAudioWrapper> songs = new ArrayList<>();
        // Two songs, ids 1 and 2, named 练习曲1/练习曲2 and sung by 歌手1/歌手2.
        for (long id = 1; id <= 2; id++) {
            PuluAudio audio = new PuluAudio(id);
            audio.setSongName("练习曲" + id);
            audio.setArtistName("歌手" + id);
            songs.add(new PuluAudioWrapper(audio));
        }
        service.addAudios(songs, true, true);
        media = openMainScreen();
    }

    @After
    public void tearDown() throws Exception {
        closeMainScreen();
        EnvManager.setCachedUserId(7L);
        // The queue is emptied while user 7 is still set, as it was filled, and only then is the
        // user signed out.
        PuluPlaybackService.getInstance().addAudios(new ArrayList<PuluAudioWrapper>(), true, true);
        EnvManager.setCachedUserId(0L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        // The session helper is dropped, so the next test gets a new one.
        ReflectionHelpers.setStaticField(MediaSessionHelper.class, "instance", null);
        mediasession.BackgroundDrain.drain();
    }

    private PlayballView ball() {
        ViewGroup layer = media.findViewById(com.zaltatro.common.R.id.additional_layout);
        assertNotNull("no playing bar layer", layer);
        // Only the layer's direct children are searched; a nested ball would not be found.
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof PlayballView) {
                return (PlayballView) layer.getChildAt(i);
            }
        }
        throw new AssertionError("no play ball");
    }

    @Test
    public void theQueuesPlayBallShowsInThePlayingBarsLayer() {
        assertTrue(ball().isShown());
    }

    @Test
    public void theBallMovesToTheNextMainScreen() {
        PlayballView shown = ball();
        // A second main screen is built on top; the same ball instance must be shown in its layer,
        // not a new one.
        media = Robolectric.buildActivity(MediaActivity.class).setup().get();
        media.getMainController().loadAdditionalContent();
        ShadowLooper.idleMainLooper();
        assertSame(shown, ball());
        assertTrue(ball().isShown());
    }

    @Test
    public void theBallsListOpensThePlayListWithARowASong() {
        // The click posts the dialog's showing, so the looper is idled before the latest dialog is
        // read.
        ball().findViewById(R.id.iv_play_list).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rows = dialog.findViewById(R.id.rv_play_list);
        // The list is measured and laid out at 1080x1920 by hand, so that its rows exist as
        // children to count.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        // Row index 1 is the second queued song.
        assertEquals("练习曲2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals("歌手2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_singer_name)).getText().toString());
        // closed within this test: the list stays the player's listener, and a later test's queue
        // change would close this test's window
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPlayPressSignedOutOpensTheLoginOnce() {
        // the dispatcher, a process-wide singleton, listens on this test's application, once
        PlayChangedDispatcher dispatcher = PlayChangedDispatcher.getInstance();
        // The receiver left registered on an earlier test's application is removed, then
        // registered on this one.
        AppContext.unregisterReceiver((BroadcastReceiver) ReflectionHelpers.getField(dispatcher, "playbackReceiver"));
        ReflectionHelpers.callInstanceMethod(dispatcher, "registerPlaybackReceiver",
                ReflectionHelpers.ClassParameter.from(Context.class, app));
        // the session's keys reach the player through the helper
        ReflectionHelpers.setStaticField(MediaSessionHelper.class, "instance", null);
        // A new helper, so that the keys reach the player through an instance made in this test.
        MediaSessionHelper.getInstance();
        // User 0, so the play key finds no one signed in.
        EnvManager.setCachedUserId(0L);
        // the helper's guard against a double press is process-wide
        ReflectionHelpers.<Map<String, Long>>getStaticField(RemoteConnectorHelper.class, "lastCallTimes").remove("mediaSession");
        // Activities started earlier are cleared, so that the count below covers only this press.
        shadowOf(app).clearNextStartedActivities();
        // a press of the headset's play key
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        // The ordered broadcast is delivered when the looper idles next.
        app.sendOrderedBroadcast(press, null);
        ShadowLooper.idleMainLooper();
        int logins = 0;
        // Every started activity is drained, so a second login start would be counted too.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if ("com.zalnelor.common.useraccount.login.UserLoginAndRegActivity".equals(started.getComponent().getClassName())) {
                logins++;
            }
        }
        assertEquals(1, logins);
    }
}
