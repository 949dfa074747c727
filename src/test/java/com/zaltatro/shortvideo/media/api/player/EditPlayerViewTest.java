package com.zaltatro.shortvideo.media.api.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.player.EditPlayer;
import com.zaltatro.shortvideo.media.player.common.TransitionTimeUtils;
import com.zaltatro.svplayer.media.player.common.TransitionPts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EditPlayerViewTest {

    /**
     * The editor's player view opens its EditPlayer once it has both a source and a surface; the
     * player prepares on its playback thread, and a file it cannot read comes back to the view's
     * error listener on the main thread (Robolectric has no codec for a real clip).
     */
    @Test
    public void unreadableSourceReachesTheErrorListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditPlayerView view = new EditPlayerView(activity);
        AtomicReference<EditPlayer> failed = new AtomicReference<>();
        view.setOnErrorListener((mp, what, extra) -> {
            failed.set(mp);
            return true;
        });
        // The file is never created, so the player cannot read it.
        File missing = new File(activity.getCacheDir(), "no such clip.mp4");
        view.setDataSource(missing.getPath());
        // The surface is given last. The player opens only once both a source and a surface are
        // set.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);

        // A 10 s wall-clock deadline, because preparation runs on the player's own thread. The
        // main looper is idled so the error can be delivered.
        long deadline = System.currentTimeMillis() + 10000;
        while (failed.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the player's failure reaches the view's listener", failed.get());
        // The view reports an error as a negative state.
        assertTrue(view.getCurrentState() < 0);
    }

    /** Shared-timeline times map back onto the clip playing then, and into the next clip inside a transition. */
    @Test
    public void unityTimeMapsOntoTheClipsOfATransitionList() {
        // Clip 0 plays its file from 1 s for 4 s and ends in a 1 s transition. Clip 1 plays from 0
        // s for 3 s. On the shared timeline clip 0 covers 0–4 s, clip 1 starts at 3 s, and the
        // whole runs 6 s.
        List<SourceInfo> clips = Arrays.asList(clip(1f, 4f, 1f), clip(0f, 3f, 0f));
        // Shared time 1 s is 1 s into clip 0, which is file time 1 + 1 = 2 s.
        TransitionPts first = TransitionTimeUtils.unityPtsToPts(1_000_000L, clips);
        assertEquals(0, first.videoIndex);
        assertEquals(2_000_000L, first.currentPtsUs);
        // -1 means no next clip, because 1 s lies outside any transition.
        assertEquals(-1L, first.nextPtsUs);

        // 3.5 s lies inside the overlap: 2.5 s into clip 0 (file time 4.5 s) and 0.5 s into clip
        // 1.
        TransitionPts overlap = TransitionTimeUtils.unityPtsToPts(3_500_000L, clips);
        assertEquals(0, overlap.videoIndex);
        assertEquals(4_500_000L, overlap.currentPtsUs);
        assertEquals(500_000L, overlap.nextPtsUs);

        // 5 s is 2 s past clip 1's start at 3 s, so file time is 0 + 2 s. Mapping that back must
        // give 5 s again.
        TransitionPts second = TransitionTimeUtils.unityPtsToPts(5_000_000L, clips);
        assertEquals(1, second.videoIndex);
        assertEquals(2_000_000L, second.currentPtsUs);
        assertEquals(5_000_000L, TransitionTimeUtils.ptsToUnityPts(second.currentPtsUs, clips, 1));

        // Past the 6 s end, time is held at clip 1's last file time, 0 + 3 s.
        TransitionPts pastEnd = TransitionTimeUtils.unityPtsToPts(60_000_000L, clips);
        assertEquals(1, pastEnd.videoIndex);
        assertEquals(3_000_000L, pastEnd.currentPtsUs);
    }

    private static SourceInfo clip(float startS, float durationS, float transitionS) {
        SourceInfo info = new SourceInfo();
        info.mStartTimeS = startS;
        info.mDurationS = durationS;
        info.mTransitionDurationS = transitionS;
        return info;
    }
}
