/*
 * Declares the demuxer contract used by the player: open a source, find and select audio or video
 * tracks, read sample data along with its time, flags and track, then advance, seek and release.
 */
package com.zaltatro.common.player.kugouplayer.extractor;

import com.zaltatro.svplayer.media.common.SourceInfo;
import android.media.MediaFormat;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface IKGExtractor {
    int getAudioTrackIndex();

    int getSampleFlags();

    long getSampleTime();

    int getSampleTrackIndex();

    int getTrackCount();

    MediaFormat getTrackFormat(@IntRange(from = 0) int index);

    int getVideoTrackIndex();

    void release();

    int readSampleData(FrameInfo frameInfo);

    int readSampleData(@NonNull ByteBuffer byteBuf, @IntRange(from = 0) int offset);

    /**
     * MediaExtractorWrapper passes mode straight to MediaExtractor.seekTo.
     */
    void seekTo(@IntRange(from = 0) long timeUs, @IntRange(from = 0) int mode);

    void selectTrack(@IntRange(from = 0) int index);

    void setDataSource(SourceInfo sourceInfo) throws IOException;

    boolean advance();
}
