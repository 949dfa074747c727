package com.zalnelor.common.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.framework.database.DatabaseHelperV7;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.AppState;
import app.util10.AudioQuality;
import mediasession.MediaSessionHelper;
import mediasession.MediaSessionManager;
import process.ProcessDescriptor;
import user.EnvManager;

/**
 * The support process's player service (SupportServer publishes it) plays a song that the file
 * manager keeps through Android's MediaPlayer; its state, broadcast and media session follow the player's.
 */
@RunWith(RobolectricTestRunner.class)
public class PuluPlaybackServiceTest {

    @After
    public void signOut() throws InterruptedException {
        // Waits for the media session's background work so none of it runs into the next test.
        mediasession.BackgroundDrain.drain();
        // the user store outlives the test's app
        EnvManager.setCachedUserId(0L);
    }

    @Test
    public void aKeptSongIsPlayedAndTheStateFollowsThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Named before AppState.init so the init sees the support process.
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // Clears singletons left by earlier tests so the database and the file manager are made
        // for this test's app.
        ReflectionHelpers.setStaticField(DatabaseHelperV7.class, "instance", null);
        ReflectionHelpers.setStaticField(FileManager.class, "instance", null);
        RemoteServiceHelper.addService("@2:@manual:FileManager", FileManager.getInstance());
        // a signed-in user (an ordinary one) with auto-login, as after a sign-in
        EnvManager.setCachedUserId(1001L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);

        File song = File.createTempFile("song", ".mp3", app.getCacheDir());
        // Robolectric's MediaPlayer plays only sources it knows: 200000 ms long, with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(200000, 0));
        KGFile kept = new KGFile();
        kept.setMusicHash("hash901");
        kept.setMixId(901L);
        kept.setQualityType(AudioQuality.QUALITY_STANDARD.getValue());
        kept.setFilePath(song.getPath());
        // The insert returns the new row id; a positive one means the song is kept.
        assertTrue(KGFileDao.insertFile(kept) > 0);

        List<Integer> states = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 marks a broadcast without a status extra.
                states.add(intent.getIntExtra("status", -1));
            }
        }, new IntentFilter("com.zalnelor.playback.status_changed"), Context.RECEIVER_NOT_EXPORTED);

        // published as SupportServer publishes it, for PuluPlayerManager and the media session
        PuluPlaybackService service = PuluPlaybackService.getInstance();
        RemoteServiceHelper.addService("@2:@manual:PuluPlayerManager", service);
        // Cleared so the session helper is made anew, after the service has been published.
        ReflectionHelpers.setStaticField(MediaSessionHelper.class, "instance", null);
        MediaControllerCompat session = new MediaControllerCompat(app, MediaSessionManager.getDefault().getSessionToken());
        PuluAudio audio = new PuluAudio(901L);
        audio.setHash("hash901");
        service.playAudio(new PuluAudioWrapper(audio));
        // Playback starts off the main thread: up to 100 tries of 50 ms, about 5 s, idling the
        // main looper so posted steps run.
        for (int i = 0; i < 100 && !service.isPlaying(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One more idle so the status broadcasts and the session update posted after the start are
        // delivered.
        ShadowLooper.idleMainLooper();
        assertTrue(service.isPlaying());
        // Both statuses must be seen, in any order; on failure the message lists what arrived.
        assertTrue(states.toString(), states.contains(3) && states.contains(5));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.getPlaybackState().getState());
        // Stops the player so it does not keep playing into the next test.
        service.stop();
    }
}
