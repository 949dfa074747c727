/*
 * Drives PlayController over Robolectric's shadow MediaPlayer, which opens only the paths
 * registered with addMediaInfo. The tests walk a song through prepareAsync, start, pause and stop.
 * They check the status after each step, that the prepared and start callbacks fire once each in
 * that order, and that the status listener receives every status in turn. They also check that
 * start before preparation changes nothing and that an unregistered path ends in the error status
 * with a single error callback.
 */
package com.zaltatro.common.player.kugouplayer;

import static org.junit.Assert.assertEquals;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.AppState;
import player.playback.PlayControllerListener;
import process.ProcessDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player goes through the states that the playback service reads, and reports what fails. */
@RunWith(RobolectricTestRunner.class)
public class PlayControllerTest {

    /** The app context that the start gives: the player's log reads it on first use. */
    @Before
    public void setUp() {
        // Each Robolectric test gets its own application, so the init runs before every test
        // rather than once per class.
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
    }
    private static final String SONG = "/sdcard/song.mp3";

    @Test
    public void aSongIsPreparedPlayedPausedAndStopped() {
        // MediaInfo(180000, 0) is a duration of 180000 ms and a preparation delay of 0, so
        // preparation completes as soon as the main looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(180000, 0));
        PlayController player = PlayController.create();
        List<String> events = new ArrayList<>();
        player.setOnPreparedListener(c -> events.add("prepared"));
        player.setOnStartPlayListener(c -> events.add("started"));

        player.setDataSource(SONG, new AudioTypeInfo(1, null), 0);
        player.prepareAsync();
        // prepareAsync returns before the shadow reports completion, so the status stays at
        // preparing until the looper is idled.
        assertEquals(PlayController.STATUS_PREPARING, player.getStatus());
        ShadowLooper.idleMainLooper();
        assertEquals(PlayController.STATUS_PREPARED, player.getStatus());
        // The duration is the 180000 registered for this path.
        assertEquals(180000, player.getDuration());

        player.start();
        assertEquals(PlayController.STATUS_PLAYING, player.getStatus());
        player.pause();
        assertEquals(PlayController.STATUS_PAUSED, player.getStatus());
        player.stop();
        assertEquals(PlayController.STATUS_STOPPED, player.getStatus());
        // After stop the duration reads 0, not the 180000 seen while the song was prepared.
        assertEquals(0, player.getDuration());
        // pause and stop have no listeners here, so only the two callbacks appear, in the order
        // they fired.
        assertEquals("[prepared, started]", events.toString());
    }

    @Test
    public void eachStatusReachesThePlaybackServicesListener() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(180000, 0));
        PlayController player = PlayController.create();
        List<Integer> statuses = new ArrayList<>();
        // as PuluPlaybackService listens: its handleStatus follows the player's status
        player.setOnKGPlayerMessageListener(new PlayControllerListener() {
            @Override
            public void handleStatus(int status) {
                statuses.add(status);
            }
        });
        player.setDataSource(SONG, new AudioTypeInfo(1, null), 0);
        player.prepareAsync();
        ShadowLooper.idleMainLooper();
        player.start();
        player.pause();
        player.stop();
        // Six statuses are expected in order: initialized from setDataSource, then preparing,
        // prepared after idling, playing, paused and stopped. A missing or repeated report fails
        // the list comparison.
        assertEquals(Arrays.asList(PlayController.STATUS_INITIALIZED, PlayController.STATUS_PREPARING,
                PlayController.STATUS_PREPARED, PlayController.STATUS_PLAYING, PlayController.STATUS_PAUSED,
                PlayController.STATUS_STOPPED), statuses);
    }

    @Test
    public void startBeforePreparedIsIgnored() {
        // The media is registered, so setDataSource succeeds and the only step skipped is
        // preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayController player = PlayController.create();
        player.setDataSource(SONG, new AudioTypeInfo(), 0);
        player.start();
        // start without prepareAsync leaves the player where setDataSource put it.
        assertEquals(PlayController.STATUS_INITIALIZED, player.getStatus());
    }

    @Test
    public void aSourceThatCannotBeOpenedIsReportedAsAnError() {
        // missing.mp3 has no addMediaInfo entry, so the shadow player cannot open it.
        PlayController player = PlayController.create();
        List<Integer> errors = new ArrayList<>();
        player.setOnErrorListener((c, what, extra) -> errors.add(extra));
        player.setDataSource("/sdcard/missing.mp3", new AudioTypeInfo(), 0);
        // The error status is reached inside setDataSource itself, with no looper idling.
        assertEquals(PlayController.STATUS_ERROR, player.getStatus());
        // Exactly one error callback is expected for the one failed open.
        assertEquals(1, errors.size());
    }
}
