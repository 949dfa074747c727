package com.zaltatro.svplayer.media.extractor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The extractor of SVExtractorFactory's MEDIA_EXTRACTOR type: the platform's MediaExtractor on
 * the source's path. It reads whole files or streams the platform fetches itself, so it reports no
 * buffering, no comment and no decode timestamps of its own (dts is the sample time); the
 * ffmpeg-only controls (audio off, frame dropping) do nothing here. After release every call gives
 * a neutral value.
 */
public class SVMediaExtractorWrapper implements ISVExtractor {
    /**
     * Set to null by release, after which every call takes its neutral branch.
     */
    private MediaExtractor mMediaExtractor = new MediaExtractor();
    private long mDuration = -1L;

    /**
     * Gives the first track whose MIME type starts with the prefix, or -1 when none does or after
     * release.
     */
    private int getTrackIndex(String mimePrefix) {
        if (mMediaExtractor == null) {
            return -1;
        }
        for (int i = 0; i < mMediaExtractor.getTrackCount(); i++) {
            MediaFormat format = mMediaExtractor.getTrackFormat(i);
            String mime = format == null ? null : format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setDataSource(SourceInfo sourceInfo) throws IOException {
        if (mMediaExtractor != null && sourceInfo != null) {
            // A null source leaves the extractor without data, and the call does nothing.
            mMediaExtractor.setDataSource(sourceInfo.mSourcePath);
        }
    }

    @Override
    public void seekTo(long outTime, int seekMode) {
        if (mMediaExtractor != null) {
            mMediaExtractor.seekTo(outTime, seekMode);
        }
    }

    /** The longest track's duration in us, -1 when no track tells it. */
    @Override
    public long getDuration() {
        // A found duration is cached. While no track tells one, mDuration stays -1 and the tracks
        // are scanned again on each call.
        if (mDuration < 0 && mMediaExtractor != null) {
            for (int i = 0; i < mMediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mMediaExtractor.getTrackFormat(i);
                if (format != null && format.containsKey(MediaFormat.KEY_DURATION)) {
                    // For example, tracks of 5,000,000 us and 4,980,000 us give 5,000,000.
                    mDuration = Math.max(mDuration, format.getLong(MediaFormat.KEY_DURATION));
                }
            }
        }
        return mDuration;
    }

    @Override
    public int getTrackCount() {
        return mMediaExtractor != null ? mMediaExtractor.getTrackCount() : 0;
    }

    @Override
    public MediaFormat getTrackFormat(int index) {
        return mMediaExtractor != null ? mMediaExtractor.getTrackFormat(index) : null;
    }

    @Override
    public void selectTrack(int index) {
        if (mMediaExtractor != null) {
            mMediaExtractor.selectTrack(index);
        }
    }

    @Override
    public long getSampleTime() {
        return mMediaExtractor != null ? mMediaExtractor.getSampleTime() : -1L;
    }

    @Override
    public int getSampleFlags() {
        return mMediaExtractor != null ? mMediaExtractor.getSampleFlags() : 0;
    }

    @Override
    public long getSampleDts() {
        // MediaExtractor exposes no decode time, so dts equals the sample time here.
        return getSampleTime();
    }

    @Override
    public int readSampleData(ByteBuffer byteBuf, int offset) {
        return mMediaExtractor != null ? mMediaExtractor.readSampleData(byteBuf, offset) : -1;
    }

    @Override
    public int getSampleTrackIndex() {
        return mMediaExtractor != null ? mMediaExtractor.getSampleTrackIndex() : -1;
    }

    @Override
    public int getVideoTrackIndex() {
        return getTrackIndex("video/");
    }

    @Override
    public int getAudioTrackIndex() {
        return getTrackIndex("audio/");
    }

    @Override
    public boolean advance() {
        // Returns false once released, the same answer as at the end of the data.
        return mMediaExtractor != null && mMediaExtractor.advance();
    }

    @Override
    public void release() {
        if (mMediaExtractor != null) {
            mMediaExtractor.release();
            // Nulled so later calls return neutral values instead of touching a released
            // extractor.
            mMediaExtractor = null;
        }
    }

    @Override
    public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener listener) {
    }

    @Override
    public String getComment() {
        return "";
    }

    /** The video track's bit rate, 0 when the container gives none. */
    @Override
    public float getBitRate() {
        int video = getVideoTrackIndex();
        // After release the video index is -1, so mMediaExtractor is not read while it is null.
        MediaFormat format = video >= 0 ? mMediaExtractor.getTrackFormat(video) : null;
        return format != null && format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0f;
    }

    @Override
    public int getBufferedSize() {
        return 0;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public void setMediaPlayerCallback(IMediaPlayerCallback callback) {
    }

    @Override
    public void setBackgroundPlay(boolean background) {
    }

    /** The video track's frame rate, 0 when the container gives none. */
    @Override
    public float getFrameRate() {
        int video = getVideoTrackIndex();
        // After release the video index is -1, so the null extractor is not touched.
        MediaFormat format = video >= 0 ? mMediaExtractor.getTrackFormat(video) : null;
        return format != null && format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 0f;
    }

    @Override
    public void disableAudio(boolean disable) {
    }

    @Override
    public void dismissVideoFrames(long timeUs) {
    }

    @Override
    public void dismissAudioFrames(long timeUs) {
    }

    @Override
    public void dropVideoAVPackets(boolean enableAVPackets, float initDts) {
    }
}
