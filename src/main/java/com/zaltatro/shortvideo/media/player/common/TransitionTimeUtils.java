package com.zaltatro.shortvideo.media.player.common;

import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.svplayer.media.player.common.TransitionPts;

import java.util.List;

/**
 * Maps times of the videos of a transition list onto the one timeline that plays them in a row,
 * where each video starts while the one before it is in its transition.
 */
public final class TransitionTimeUtils {

    private TransitionTimeUtils() {
    }

    /** Where video index starts on the shared timeline (us): the videos before it, less their transitions. */
    private static long startOnTimelineUs(List<SourceInfo> transitionList, int index) {
        // Each earlier video adds its length less its transition. With 5 s and 4 s videos that
        // have 1 s transitions, video 1 starts at 4 s and video 2 at 7 s.
        long offsetUs = 0;
        for (int i = 0; i < index; i++) {
            SourceInfo info = transitionList.get(i);
            offsetUs += (long) ((info.mDurationS - info.mTransitionDurationS) * 1000000L);
        }
        return offsetUs;
    }

    /** The time (us) on the shared timeline of pts (us) of video index, counted from the video's start. */
    public static long ptsToUnityPts(long ptsUs, List<SourceInfo> transitionList, int index) {
        // With no list or an index out of range, the pts is returned unchanged.
        if (transitionList == null || index < 0 || index >= transitionList.size()) {
            return ptsUs;
        }
        // mStartTimeS is where the video's section begins in its file, so it is taken off before
        // adding the timeline start.
        return startOnTimelineUs(transitionList, index) + ptsUs - (long) (transitionList.get(index).mStartTimeS * 1000000L);
    }

    /** The shared timeline's length (us): the last video's end; 0 for no videos. */
    public static long getTotalDurationUs(List<SourceInfo> transitionList) {
        if (transitionList == null || transitionList.isEmpty()) {
            return 0;
        }
        int last = transitionList.size() - 1;
        // With a 5 s video (1 s transition) followed by a 3 s video, the total is 4 + 3 = 7 s.
        return startOnTimelineUs(transitionList, last) + (long) (transitionList.get(last).mDurationS * 1000000L);
    }

    /**
     * The video that plays at unityPtsUs (us) on the shared timeline and its own pts there; where
     * the next video has started (in the transition), nextPtsUs is that video's pts, else -1.
     * Past the end: the last video at its end.
     */
    public static TransitionPts unityPtsToPts(long unityPtsUs, List<SourceInfo> transitionList) {
        TransitionPts result = new TransitionPts();
        result.nextPtsUs = -1L;
        if (transitionList == null || transitionList.isEmpty()) {
            result.currentPtsUs = unityPtsUs;
            return result;
        }
        int last = transitionList.size() - 1;
        for (int i = 0; i <= last; i++) {
            SourceInfo info = transitionList.get(i);
            long startUs = startOnTimelineUs(transitionList, i);
            long endUs = startUs + (long) (info.mDurationS * 1000000L);
            // The first video not yet ended owns the time. The last one also takes any time past
            // the end.
            if (unityPtsUs < endUs || i == last) {
                // The time is clamped into the video, so a time before its start maps to local 0.
                long localUs = Math.min(Math.max(unityPtsUs, startUs), endUs) - startUs;
                result.videoIndex = i;
                result.currentPtsUs = (long) (info.mStartTimeS * 1000000L) + localUs;
                if (i < last) {
                    long nextStartUs = startOnTimelineUs(transitionList, i + 1);
                    // Inside the overlap the next video has already started. With a 5 s video 0
                    // and a 1 s transition, at 4.5 s video 1 is 0.5 s in.
                    if (unityPtsUs >= nextStartUs) {
                        result.nextPtsUs = (long) (transitionList.get(i + 1).mStartTimeS * 1000000L) + unityPtsUs - nextStartUs;
                    }
                }
                return result;
            }
        }
        return result;
    }
}
