package com.zaltatro.svplayer.media.player.common;

import com.zaltatro.svplayer.media.common.SourceInfo;

import java.util.List;

/**
 * Maps times of the videos of a transition list onto the one timeline that plays them in a row,
 * where each video starts while the one before it is in its transition.
 */
public final class TransitionTimeUtils {

    private TransitionTimeUtils() {
    }

    /**
     * The time (us) on the shared timeline of pts (us) of video index: the played lengths of the
     * videos before it, less their transitions, plus pts past the video's start.
     */
    public static long ptsToUnityPts(long ptsUs, List<SourceInfo> transitionList, int index) {
        // With no list or an index outside it, pts comes back unchanged, as if the video played
        // alone.
        if (transitionList == null || index < 0 || index >= transitionList.size()) {
            return ptsUs;
        }
        long offsetUs = 0;
        for (int i = 0; i < index; i++) {
            SourceInfo info = transitionList.get(i);
            // Each earlier video adds its length less its transition: 10 s with a 1 s transition
            // adds 9,000,000 us. The cast cuts off any fraction of a microsecond.
            offsetUs += (long) ((info.mDurationS - info.mTransitionDurationS) * 1000000L);
        }
        // Example: earlier videos 10 s/1 s and 8 s/0.5 s give 16,500,000; pts 3,000,000 with a
        // start of 1 s maps to 18,500,000.
        return offsetUs + ptsUs - (long) (transitionList.get(index).mStartTimeS * 1000000L);
    }
}
