/*
 * Presents an ordered list of segments as one track: each segment maps a span of a source
 * AVAssetTrack (source range) onto a span of the composition timeline (target range). Decode, seek
 * and surface calls find the segment for a composition time, shift that time into source time,
 * delegate to the segment's source track, and shift returned frame times back. mCurrentIndex is
 * shared state: decodeAudio, decodeVideo and seekTo move it, isOutputEos and the surface methods
 * read it, and stop sets it to 0. prepare runs stop, prepares every source, then reset rewinds
 * each source to its source start.
 */
package com.zaltatro.shortvideo.media.avcomposition;

import android.media.MediaFormat;
import android.util.Log;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.player.codec.IAudioPlayback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AVCompositionTrack extends AVAssetTrack {

    /**
     * insertAssertTrack keeps these ordered by target start with disjoint target ranges; the
     * forward scans in the decode methods depend on that order.
     */
    protected ArrayList<AVCompositionTrackSegment> mTrackSegments = new ArrayList<>();
    /**
     * Index of the segment decoding is at. The decode methods only scan forward from here, so a
     * time in an earlier segment is reached only after seekTo or stop moves it back.
     */
    protected int mCurrentIndex = 0;
    /**
     * Maps each audio frame handed out by decodeAudio to its segment index, so releaseFrame can
     * return it to the source track that produced it.
     */
    protected HashMap<FrameInfo, Integer> mFrameInfoMap = new HashMap<>();

    public AVCompositionTrack(AVComposition compositon, AVMediaType type, int trackID) {
        mAsset = new WeakReference<AVAsset>(compositon);
        mMediaType = type;
        mTrackID = trackID;
    }

    @Override
    protected ArrayList<FrameInfo> decodeAudio(boolean keepDecode, long catchPtsUs) {

        // Works on a local index and stores it at the end, so one call may skip several segments
        // but decodes from at most one.
        int decodeIndex = mCurrentIndex;
        ArrayList<FrameInfo> frameInfos = new ArrayList<>();

        while (decodeIndex < mTrackSegments.size()) {
            AVCompositionTrackSegment segment = mTrackSegments.get(decodeIndex);
            AVTimeRange targetRange = segment.getTargetTimeRange();

            // A time in the gap before this segment's target start yields no frames and leaves the
            // index where it is.
            if (catchPtsUs < targetRange.mStart) {
                break;
            }

            if (!targetRange.contain(catchPtsUs)) {
                decodeIndex++;
                continue;
            }

            // A source already at end of stream is passed over and the index moves on, so later
            // calls start from the following segment.
            if (segment.mSourceTrack.isOutputEos()) {
                decodeIndex++;
                continue;
            }

            // Composition time to source time: with target start 5,000,000 us, source start
            // 2,000,000 us and catchPtsUs 6,000,000, the source is asked for 3,000,000.
            long catchPts = catchPtsUs - segment.getTargetTimeRange().mStart + segment.getSourceTimeRange().mStart;
            ArrayList<FrameInfo> segmentFrames = segment.mSourceTrack.decodeAudio(keepDecode, catchPts);
            // A null result keeps the index unchanged and returns the empty list.
            if (segmentFrames != null) {
                for (int i = 0; i < segmentFrames.size(); ++i) {
                    FrameInfo frameInfo = segmentFrames.get(i);
                    AVTimeRange sorceRange = segment.getSourceTimeRange();

                    // Frames outside the segment's source range are released back to the source at
                    // once instead of being returned.
                    if (sorceRange.contain(frameInfo.ptsUs)) {
                        // The source start is subtracted and the target start added, as in
                        // decodeVideo.
                        frameInfo.ptsUs = frameInfo.ptsUs - sorceRange.mStart + segment.getTargetTimeRange().mStart;
                        frameInfos.add(frameInfo);
                        // Recorded so releaseFrame can route this frame back to the same segment's
                        // source.
                        mFrameInfoMap.put(frameInfo, decodeIndex);
                    } else {
                        segment.mSourceTrack.releaseFrame(frameInfo);
                    }
                }

                // frameInfos holds only this segment's kept frames, so equal sizes mean none was
                // dropped and the segment stays current; a dropped frame lay outside the source
                // range, and the index moves to the next segment.
                if (frameInfos.size() == segmentFrames.size()) {
                    Log.d(AVBase.TAG, "decode: " + decodeIndex);
                } else {
                    decodeIndex++;
                }
            }

            break;
        }

        mCurrentIndex = decodeIndex;
        return frameInfos;
    }

    @Override
    protected FrameInfo decodeVideo(boolean keepDecode, long catchPtsUs) {

        FrameInfo frameInfo = null;
        int decodeIndex = mCurrentIndex;

        // Same segment walk as decodeAudio, but it returns at most one frame, does not filter it
        // by source range and does not record it in mFrameInfoMap, so releaseFrame does not
        // forward video frames.
        while (decodeIndex < mTrackSegments.size()) {
            AVCompositionTrackSegment segment = mTrackSegments.get(decodeIndex);
            AVTimeRange targetRange = segment.getTargetTimeRange();

            if (catchPtsUs < targetRange.mStart) {
                break;
            }

            if (!targetRange.contain(catchPtsUs)) {

                // Each segment passed over is reset before the index moves on; an IOException from
                // that reset is ignored so the walk continues.
                try {
                    segment.mSourceTrack.reset();
                } catch (IOException e) {
                }

                decodeIndex++;
                continue;
            }

            if (segment.mSourceTrack.isOutputEos()) {
                decodeIndex++;
                continue;
            }

            long catchPts = catchPtsUs - segment.getTargetTimeRange().mStart + segment.getSourceTimeRange().mStart;
            frameInfo = segment.mSourceTrack.decodeVideo(keepDecode, catchPts);

            if (frameInfo != null) {
                // Source pts back to composition pts: with source start 2,000,000 and target start
                // 5,000,000, a source pts of 3,000,000 becomes 6,000,000.
                frameInfo.ptsUs = frameInfo.ptsUs - segment.getSourceTimeRange().mStart + segment.getTargetTimeRange().mStart;
            }

            break;
        }

        mCurrentIndex = decodeIndex;
        return frameInfo;
    }

    @Override
    public AVTimeRange getTimeRange() {

        // With no segments the default-constructed range is returned.
        AVTimeRange timeRange = new AVTimeRange();

        if (mTrackSegments.size() == 1) {
            // A single segment returns its own target range object, not a copy, so changing the
            // result changes the segment.
            timeRange = mTrackSegments.get(0).getTargetTimeRange();
        } else if (mTrackSegments.size() > 1) {
            timeRange.mStart = mTrackSegments.get(0).getTargetTimeRange().mStart;
            int endIndex = mTrackSegments.size() - 1;
            // Spans from the first start to the last end, gaps included: a segment at 0 lasting 2
            // s and one at 5 s lasting 3 s give start 0 and duration 8 s.
            long endTime = mTrackSegments.get(endIndex).getTargetTimeRange().getEnd();
            timeRange.mDuration = endTime - timeRange.mStart;
        }

        return timeRange;
    }

    /**
     * @param timeRange    track asset time range
     * @param start        time range start on composition
     * @param assertTrack  source track
     */
    public boolean insertAssertTrack(AVTimeRange timeRange, long start, AVAssetTrack assertTrack) {

        boolean success = true;
        if (assertTrack == null || start < 0 || assertTrack.mMediaType != mMediaType) {
            return false;
        }

        // The requested range is cut down to what the source track covers, and only that part is
        // placed, so the target duration equals the clipped duration.
        AVTimeRange sourceRange = timeRange.getIntersection(assertTrack.getTimeRange());
        // Also rejected when the source has no format; isFormatCompatible is protected and can be
        // overridden for stricter checks.
        if (sourceRange.isEmpty() || !isFormatCompatible(assertTrack.mFormat)) {
            Log.d(AVBase.TAG, "insertAssertTrack empty time range");
            return false;
        }

        AVTimeRange targetRange = new AVTimeRange(start, sourceRange.mDuration);

        // check time conflicts
        for (int i = 0; i < mTrackSegments.size(); i++) {
            AVCompositionTrackSegment segment = mTrackSegments.get(i);

            // Any overlap with an existing segment's target range rejects the insert, which keeps
            // the target ranges of inserted segments disjoint.
            if (!targetRange.getIntersection(segment.getTargetTimeRange()).isEmpty()) {
                Log.d(AVBase.TAG, "insertAssertTrack: timeconflicts at segments:" + i);
                return false;
            }
        }


        // Goes before the first segment that starts later, keeping target-start order: with
        // segments starting at 0 and 10 s, a new one at 4 s goes to index 1; otherwise it is
        // appended.
        int insertAtIndex = mTrackSegments.size();
        for (int i = 0; i < mTrackSegments.size(); i++) {
            if (targetRange.mStart < mTrackSegments.get(i).getTargetTimeRange().mStart) {
                insertAtIndex = i;
                break;
            }
        }

        AVCompositionTrackSegment additionalSegment = new AVCompositionTrackSegment(assertTrack, sourceRange, targetRange);

        mTrackSegments.add(insertAtIndex, additionalSegment);

        // The first inserted track's format becomes this track's format; later tracks only need to
        // pass isFormatCompatible.
        if (mFormat == null) {
            mFormat = assertTrack.mFormat;
        }

        return success;
    }

    protected boolean isFormatCompatible(MediaFormat mediaFormat) {
        return (mediaFormat != null);
    }

    @Override
    protected boolean isOutputEos() {
        boolean isOutputEos;

        // On the last segment, end of stream follows that segment's source; on an earlier segment
        // it is false, and past the end it is true. An empty track gives true, since 0 >= 0.
        if (mCurrentIndex == mTrackSegments.size() - 1) {
            isOutputEos = mTrackSegments.get(mCurrentIndex).mSourceTrack.isOutputEos();
        } else {
            isOutputEos = mCurrentIndex >= mTrackSegments.size();
        }

        return isOutputEos;
    }

    @Override
    protected void prepare(AVPlayerGLManager glManager, IAudioPlayback audioPlayback) throws IOException {
        // stop first, so the index and frame map start clean before the sources are prepared;
        // reset then seeks each prepared source to its source start.
        stop();
        for (int i = 0; i < mTrackSegments.size(); ++i) {
            AVCompositionTrackSegment segment = mTrackSegments.get(i);
            segment.mSourceTrack.prepare(glManager, audioPlayback);
        }
        reset();
    }

    @Override
    protected void releaseFrame(FrameInfo frameInfo) {
        if (frameInfo != null) {
            // Removing the entry means a second release of the same frame is not forwarded; frames
            // never recorded, such as video frames, are ignored.
            Integer trackIndex = mFrameInfoMap.remove(frameInfo);
            if (trackIndex != null) {
                mTrackSegments.get(trackIndex).mSourceTrack.releaseFrame(frameInfo);
            }
        }
    }

    @Override
    protected void reset() throws IOException {
        // Rewinds every source to the start of its used span; mCurrentIndex is left as it is.
        for (int i = 0; i < mTrackSegments.size(); ++i) {
            AVCompositionTrackSegment segment = mTrackSegments.get(i);
            segment.mSourceTrack.seekTo(segment.getSourceTimeRange().mStart);
        }
    }

    @Override
    protected void seekTo(long catchPts) throws IOException {

        int currentIndex = mCurrentIndex;
        // seekto current decode track
        for (int i = 0; i < mTrackSegments.size(); ++i) {

            AVCompositionTrackSegment segment = mTrackSegments.get(i);

            // If no segment contains the time, nothing is sought and mCurrentIndex stays the same.
            if (segment.getTargetTimeRange().contain(catchPts)) {

                // Composition time to source time: seeking 7,000,000 in a segment with target
                // start 5,000,000 and source start 2,000,000 seeks the source to 4,000,000.
                long segmentCatchPts = catchPts + segment.getSourceTimeRange().mStart - segment.getTargetTimeRange().mStart;

                segment.mSourceTrack.seekTo(segmentCatchPts);

                mCurrentIndex = i;
                break;
            }
        }

        // reset previous track
        if (currentIndex != mCurrentIndex) {
            // Only when the index changed, and only if the old index is still within the list.
            if (currentIndex < mTrackSegments.size()) {
                AVCompositionTrackSegment segment = mTrackSegments.get(currentIndex);
                segment.mSourceTrack.reset();
            }
        }
    }

    @Override
    protected void stop() {
        for (int i = 0; i < mTrackSegments.size(); ++i) {
            AVCompositionTrackSegment segment = mTrackSegments.get(i);
            segment.mSourceTrack.stop();
        }
        // Clearing the map drops the routing for frames callers still hold, and releaseFrame then
        // ignores them.
        mCurrentIndex = 0;
        mFrameInfoMap.clear();
    }

    @Override
    protected void updateFrameToSurface(FrameInfo frameInfo) {
        // Only video tracks forward to a surface, and only to the current segment's source; an
        // index past the end does nothing.
        if (mMediaType == AVMediaType.AVMediaTypeVideo) {
            if (mCurrentIndex < mTrackSegments.size()) {
                AVCompositionTrackSegment segment = mTrackSegments.get(mCurrentIndex);
                segment.mSourceTrack.updateFrameToSurface(frameInfo);
            }
        }
    }

    @Override
    protected void waitFrameUpdatedToSurface() {
        // Uses the same routing as updateFrameToSurface.
        if (mMediaType == AVMediaType.AVMediaTypeVideo) {
            if (mCurrentIndex < mTrackSegments.size()) {
                AVCompositionTrackSegment segment = mTrackSegments.get(mCurrentIndex);
                segment.mSourceTrack.waitFrameUpdatedToSurface();
            }
        }
    }
}
