/*
 * Pairs a source track with the span of it that is used and the span it occupies on the
 * composition timeline.
 */
package com.zaltatro.shortvideo.media.avcomposition;

public class AVCompositionTrackSegment {

    protected AVAsset mRefAsset;
    protected AVAssetTrack mSourceTrack;
    protected AVTimeRange mSourceTimeRange;
    protected AVTimeRange mTargetTimeRange;

    protected AVCompositionTrackSegment(AVAssetTrack sourceTrack, AVTimeRange sourceTimeRange, AVTimeRange targetTimeRange) {
        mSourceTrack = sourceTrack;
        mSourceTimeRange = sourceTimeRange;
        mTargetTimeRange = targetTimeRange;
        // Holds a strong reference to the source track's asset, so the asset stays reachable while
        // this segment exists.
        mRefAsset = sourceTrack.mAsset.get();
    }

    public AVTimeRange getSourceTimeRange() {
        return mSourceTimeRange;
    }

    public AVTimeRange getTargetTimeRange() {
        return mTargetTimeRange;
    }
}
