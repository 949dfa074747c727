/*
 * Declares the operations an extractor offers: loading a SourceInfo, listing and selecting tracks,
 * seeking, reading the current sample with its time, flags and DTS, stepping with advance, and
 * reporting duration, bit rate, frame rate and buffering state. Callers can also attach listeners
 * and callbacks, drop buffered audio or video frames, and release the extractor.
 */
package com.zaltatro.svplayer.media.extractor;

import android.media.MediaFormat;

import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.media.common.SourceInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ISVExtractor {
    /**
     * Interface fields are implicitly public static final, so this is a constant true that every
     * implementation sees.
     */
    boolean shareExtractor = true; //共享extractor

    /**
     * Declared to throw IOException, so callers must handle a source that fails to open.
     */
    void setDataSource(SourceInfo sourceInfo) throws IOException;

    void seekTo(long outTime, int seekMode);

    long getDuration();

    int getTrackCount();

    MediaFormat getTrackFormat(int index);

    void selectTrack(int index);

    long getSampleTime();

    int getSampleFlags();

    long getSampleDts();

    int readSampleData(ByteBuffer byteBuf, int offset);

    int getSampleTrackIndex();

    int getVideoTrackIndex();

    int getAudioTrackIndex();

    boolean advance();

    void release();

    void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener listener);

    String getComment();

    float getBitRate();

    int getBufferedSize();

    boolean isBuffering();

    void setMediaPlayerCallback(IMediaPlayerCallback callback);

    void setBackgroundPlay(boolean background);

    float getFrameRate();

    void disableAudio(boolean disable);

    void dismissVideoFrames(long timeUs);

    void dismissAudioFrames(long timeUs);

    /**
     *
     * @param enableAVPackets true, start to receive encoded audio/video packet
     * @param initDts is current media dts time in ms
     */
    void dropVideoAVPackets(boolean enableAVPackets, float initDts);
}
