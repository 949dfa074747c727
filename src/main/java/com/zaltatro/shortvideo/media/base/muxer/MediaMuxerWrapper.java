/*
 * Wraps Android's MediaMuxer to write an MPEG-4 file. It maps ISVMediaMuxer's VIDEO and AUDIO
 * sample types to the track indices that MediaMuxer's addTrack returns. If the file cannot be
 * opened, the muxer stays null and every method does nothing instead of throwing. MediaMuxer needs
 * tracks added before start and samples written between start and stop; this wrapper passes calls
 * straight through and does not check that order. Only the ByteBuffer write is implemented, and
 * the byte-array overload is ignored.
 */
package com.zaltatro.shortvideo.media.base.muxer;

import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaMuxerWrapper implements ISVMediaMuxer {

    public final String TAG = MediaMuxerWrapper.class.getSimpleName();

    private MediaMuxer mMediaMuxer = null;
    /**
     * Stays -1 until addTrack registers a video track. Video writes are skipped while it is
     * negative.
     */
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;

    public MediaMuxerWrapper(String filePath) {
        SVLog.i(TAG, "MediaMuxerWrapper construct in");
        try {
            // An IOException here, for example from an unwritable path, is caught below and leaves
            // mMediaMuxer null.
            mMediaMuxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        }
        catch (IOException ioe) {
            mMediaMuxer = null;
            SVLog.e(TAG, "MediaMuxerWrapper new MediaMuxer error:"+ioe.getMessage());
            ioe.printStackTrace();
        }
        SVLog.i(TAG, "MediaMuxerWrapper construct end");
    }

    @Override
    public void addTrack(ISVMediaMuxer.SampleType sampleType, MediaFormat outputFmt) {
        switch (sampleType) {
            case VIDEO:
                if (mMediaMuxer != null) {
                    // A second VIDEO addTrack overwrites the stored index with the new track's
                    // index.
                    mVideoTrackIndex = mMediaMuxer.addTrack(outputFmt);
                }
                break;
            case AUDIO:
                if (mMediaMuxer != null) {
                    mAudioTrackIndex = mMediaMuxer.addTrack(outputFmt);
                }
                break;
        }
    }

    /**
     * Samples arriving before addTrack for their type are dropped, because that track index is
     * still -1.
     */
    @Override
    public void writeSampleData(SampleType type, ByteBuffer byteBuf, MediaCodec.BufferInfo bufInfo) {
        switch (type) {
            case VIDEO:
                if (mMediaMuxer != null && mVideoTrackIndex >= 0) {
                    mMediaMuxer.writeSampleData(mVideoTrackIndex, byteBuf, bufInfo);
                }
                break;
            case AUDIO:
                if (mMediaMuxer != null && mAudioTrackIndex >= 0) {
                    mMediaMuxer.writeSampleData(mAudioTrackIndex, byteBuf, bufInfo);
                }
                break;
        }
    }

    @Override
    public void start() {
        if (mMediaMuxer != null) {
            mMediaMuxer.start();
            SVLog.i(TAG, "MediaMuxerWrapper start");
        }
    }

    @Override
    public void stop() {
        if (mMediaMuxer != null) {
            mMediaMuxer.stop();
            SVLog.i(TAG, "MediaMuxerWrapper stop");
        }
    }

    @Override
    public void release() {
        if (mMediaMuxer != null) {
            mMediaMuxer.release();
            SVLog.i(TAG, "MediaMuxerWrapper release");
        }
    }

    /**
     * Byte-array samples are ignored, so this muxer must be fed through the ByteBuffer overload.
     */
    @Override
    public void writeSampleData(ISVMediaMuxer.SampleType type, byte[] data, int offset, int size, boolean isHeadFrame, long pts, long dts) {
        //dummy
    }
}
