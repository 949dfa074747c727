/*
 * Represents one track of an AVAsset: it classifies the track by MIME type, derives its size and
 * frame interval from its MediaFormat and, once prepared, owns a private MediaExtractor plus a
 * decoder chosen by media type. Video decoding caches one frame in mVideoCurrentInfo, hands out
 * copies of it and records whether it was rendered, so that releaseCurrentVideoInfo frees it the
 * right way. prepare, reset, seekTo and stop manage the decoder's lifecycle, and the owning asset
 * is held weakly.
 */
package com.zaltatro.shortvideo.media.avcomposition;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.player.codec.AudioDecoder;
import com.zaltatro.shortvideo.media.player.codec.IAudioPlayback;
import com.zaltatro.shortvideo.media.player.codec.MediaDecoder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AVAssetTrack {
    public AVMediaType mMediaType = AVMediaType.AVMediaTypeUnknown;
    protected AVTimeRange mTimeRange;
    protected MediaDecoder mDecoder = null;
    protected MediaExtractor mExtractor = null;
    protected WeakReference<AVAsset> mAsset = null;
    protected MediaFormat mFormat = null;
    protected int mTrackID = 0;
    protected FrameInfo mVideoCurrentInfo = null;
    protected boolean mVideoFrameUpdatedToSurface = false;
    protected int mFrameInterval = 33333; // microsecond, default for 30fps

    /**
     * A 25 fps format gives an interval of 1,000,000 / 25 = 40,000 µs; without a frame rate key
     * the 33,333 µs default stays. A MIME type without a video/ or audio/ prefix leaves the type
     * unknown.
     */
    public AVAssetTrack(AVAsset asset, MediaFormat format, int trackID, AVTimeRange timeRange) {
        mAsset = new WeakReference<>(asset);
        mFormat = format;
        String mimeType = format.getString(MediaFormat.KEY_MIME);
        if (mimeType != null) {
            if (mimeType.startsWith("video/")) {
                mMediaType = AVMediaType.AVMediaTypeVideo;
            } else if (mimeType.startsWith("audio/")) {
                mMediaType = AVMediaType.AVMediaTypeAudio;
            }
        }
        mTimeRange = timeRange;
        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            mFrameInterval = 1000000 / format.getInteger(MediaFormat.KEY_FRAME_RATE);
        }
        mTrackID = trackID;
    }

    protected AVAssetTrack() {
    }

    /**
     * Returns every frame that is already decoded, then queues samples until queueSampleToCodec
     * returns false so that the next call finds new output. Returns null at output EOS or when
     * there is no decoder.
     */
    protected ArrayList<FrameInfo> decodeAudio(boolean remove, long currentTime) {
        if (mDecoder == null || mDecoder.isOutputEos()) {
            return null;
        }
        ArrayList<FrameInfo> array = new ArrayList<FrameInfo>();
        if (mMediaType == AVMediaType.AVMediaTypeAudio) {
            FrameInfo info;
            while ((info = mDecoder.dequeueDecodedFrame()) != null) {
                array.add(info);
            }
            while (mDecoder.queueSampleToCodec(true)) {
            }
        }
        return array;
    }

    protected FrameInfo decodeVideo(boolean remove, long currentTime) {
        if (mDecoder == null || mMediaType != AVMediaType.AVMediaTypeVideo) {
            return null;
        }
        // A frame stays current while currentTime < ptsUs + mFrameInterval, which also covers
        // ptsUs > currentTime. With ptsUs 1,000,000 and an interval of 33,333, time 1,020,000
        // reuses the frame and time 1,040,000 releases it.
        if (mVideoCurrentInfo != null && (mVideoCurrentInfo.ptsUs > currentTime || currentTime < mVideoCurrentInfo.ptsUs + mFrameInterval)) {
            // use current frame
            FrameInfo frameInfo = new FrameInfo();
            frameInfo.copy(mVideoCurrentInfo);
            return frameInfo;
        } else {
            releaseCurrentVideoInfo();
        }

        // Decodes forward, releases each frame that ended before currentTime and keeps the first
        // frame that is still current; a null result just loops again until output EOS.
        while (!mDecoder.isOutputEos()) {
            FrameInfo info = mDecoder.decodeFrame(true, remove);
            // currenttime < pts + interval
            if (info == null) {
                continue;
            }
            if (info.ptsUs > currentTime || currentTime < info.ptsUs + mFrameInterval) {
                mVideoCurrentInfo = info;
                break;
            } else {
                mDecoder.releaseFrame(info);
            }
        }

        // Callers get a copy, so the cached frame stays owned here; null means EOS came before any
        // current frame.
        if (mVideoCurrentInfo != null) {
            FrameInfo frameInfo = new FrameInfo();
            frameInfo.copy(mVideoCurrentInfo);
            return frameInfo;
        } else {
            return null;
        }
    }

    public MediaFormat getFormat() {
        return mFormat;
    }

    /**
     * Swaps width and height for 90 or 270 degree rotation, so a 1920x1080 stream rotated 90
     * degrees reports a height of 1920 and a width of 1080.
     */
    public int getHeight() {
        int height = 0;
        if (mFormat != null) {
            int degree = getVideoRotation();
            if (degree == 90 || degree == 270){
                height = mFormat.getInteger(MediaFormat.KEY_WIDTH);
            }else {
                height = mFormat.getInteger(MediaFormat.KEY_HEIGHT);
            }
        }
        return height;
    }

    public int getSampleRate() {
        int rate = 0;
        if (mFormat != null) {
            rate = mFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        }
        return rate;
    }

    public AVTimeRange getTimeRange() {
        return mTimeRange;
    }

    public int getTrackID() {
        return mTrackID;
    }

    /**
     * Returns 0 when the rotation-degrees key is absent or reading it throws.
     */
    public int getVideoRotation() {
        try {
            int rotation = 0;
            if (mFormat != null
                    && mFormat.containsKey("rotation-degrees")) {
                rotation = mFormat.getInteger("rotation-degrees");
            }
            return rotation;
        } catch (Exception e) {
            Log.e(AVBase.TAG, "get rotation-degrees fail");
        }
        return 0;
    }

    public int getWidth() {
        int width = 0;
        if (mFormat != null) {
            int degree = getVideoRotation();
            if (degree == 90 || degree == 270){
                width = mFormat.getInteger(MediaFormat.KEY_HEIGHT);
            }else {
                width = mFormat.getInteger(MediaFormat.KEY_WIDTH);
            }

        }
        return width;
    }

    protected boolean isOutputEos() {
        return mDecoder != null ? mDecoder.isOutputEos() : true;
    }

    /**
     * Builds a decoder only when none exists, on a private extractor with just this track
     * selected, and reset then seeks it to the range start. A track of unknown type keeps a null
     * decoder.
     */
    protected void prepare(AVPlayerGLManager glManager, IAudioPlayback audioPlayback) throws IOException {
        if (mDecoder == null) {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(mAsset.get().mContext, mAsset.get().mUri, null);
            extractor.selectTrack(mTrackID);
            mExtractor = extractor;
            if (mMediaType == AVMediaType.AVMediaTypeVideo) {
                mDecoder = new AVVideoDecoder(extractor, mTrackID, glManager, -1);
            } else if (mMediaType == AVMediaType.AVMediaTypeAudio) {
                mDecoder = new AudioDecoder(extractor, mTrackID, audioPlayback);
            }
            reset();
        }
    }

    /**
     * A frame that was never rendered goes back through releaseFrame, and one that was already
     * rendered goes back through releaseFrameInfo. Both fields are cleared so the next cached
     * frame starts unrendered.
     */
    protected void releaseCurrentVideoInfo() {
        if (mVideoCurrentInfo != null) {
            if (!mVideoFrameUpdatedToSurface) {
                mDecoder.releaseFrame(mVideoCurrentInfo);
            } else {
                mDecoder.releaseFrameInfo(mVideoCurrentInfo);
            }
            mVideoCurrentInfo = null;
            mVideoFrameUpdatedToSurface = false;
        }
    }

    protected void releaseFrame(FrameInfo info) {
        if (mDecoder != null) {
            mDecoder.releaseFrame(info);
        }
    }

    protected void reset() throws IOException {
        if (mDecoder != null) {
            releaseCurrentVideoInfo();
            mDecoder.seekTo(getTimeRange().mStart);
        }
    }

    /**
     * For video, the frame returned by the decoder's seek becomes the cached frame; for audio, the
     * codec is refilled right after the seek unless the decoder is at EOS.
     */
    protected void seekTo(long currentTime) throws IOException {
        if (mDecoder != null) {
            releaseCurrentVideoInfo();
            if (mMediaType == AVMediaType.AVMediaTypeVideo) {
                mVideoCurrentInfo = mDecoder.seekTo(currentTime);
            } else if (mMediaType == AVMediaType.AVMediaTypeAudio) {
                mDecoder.seekTo(currentTime);
                if (!mDecoder.isOutputEos()) {
                    while (mDecoder.queueSampleToCodec(true)) {
                    }
                }
            }
        }
    }

    /**
     * Drops the cached frame reference, then releases the decoder and extractor and nulls both so
     * that a later prepare rebuilds them.
     */
    protected void stop() {
        if (mDecoder != null) {
            mVideoCurrentInfo = null;
            mDecoder.release();
            mExtractor.release();
            mDecoder = null;
            mExtractor = null;
        }
    }

    /**
     * Renders a cached frame at most once: the flag stays true while decodeVideo keeps reusing the
     * same frame, so repeat calls skip rendering.
     */
    protected void updateFrameToSurface(FrameInfo frameInfo) {
        if (mDecoder != null) {
            if (!mVideoFrameUpdatedToSurface) {
                mDecoder.renderFrame(frameInfo);
                if (mMediaType == AVMediaType.AVMediaTypeVideo) {
                    ((AVVideoDecoder) mDecoder).awaitNewImage();
                }
            }
            mVideoFrameUpdatedToSurface = true;
        }
    }

    protected void waitFrameUpdatedToSurface() {
        if (mDecoder != null) {
            if (mMediaType == AVMediaType.AVMediaTypeVideo) {
                ((AVVideoDecoder) mDecoder).awaitNewImage();
            }
        }
    }
}
