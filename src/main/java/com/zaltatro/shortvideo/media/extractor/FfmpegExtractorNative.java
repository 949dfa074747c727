/*
 * Wraps a native ffmpeg demuxer held as a long handle and reads video packets from one source.
 * setDataSource must come first: it creates the handle, finds the video stream index and fetches
 * its FormatInfo, and every other method passes that handle and index to its native counterpart.
 * readVideoPacket and seekTo keep the end-of-stream flag current.
 */
package com.zaltatro.shortvideo.media.extractor;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.process.FormatInfo;
import com.zaltatro.shortvideo.media.log.SVLog;

public class FfmpegExtractorNative {

    public final static String TAG = FfmpegExtractorNative.class.getSimpleName();

    /**
     * -1 marks no native extractor; the other methods pass the handle on without checking it.
     */
    private long mNativeFfmpegExtractor = -1;
    private String mSourcePath = null;
    private int mVideoStreamIndex = -1;
    private FormatInfo mFormatInfo = null;
    /**
     * Volatile so a thread polling isEndOfVideoStream sees the value set by the reading thread.
     */
    private volatile boolean mEndOfVideoStream = false;

    public FfmpegExtractorNative() {
    }

    public void disableAudio(boolean flag) {
        disableAudioNative(mNativeFfmpegExtractor, flag);
    }

    public long getNativeFfmpegExtractor() {
        return mNativeFfmpegExtractor;
    }

    public FormatInfo getmFormatInfo() {
        return mFormatInfo;
    }
    public int readVideoPacket(FrameInfo frameInfo, boolean isDecodeFrame,boolean seekOnly) {
        int result = readNative(mNativeFfmpegExtractor, mVideoStreamIndex, frameInfo, isDecodeFrame,seekOnly);
        // 1 means a packet was read; anything else means the demuxer has no more video to give.
        mEndOfVideoStream = result != 1;
        return result;
    }

    /** Whether the last read found no more video packets; a seek clears it. */
    public boolean isEndOfVideoStream() {
        return mEndOfVideoStream;
    }

    public void release(){
        releaseNative(mNativeFfmpegExtractor);
    }

    public void seekTo(long position)
    {
        seekNative(mNativeFfmpegExtractor, position);
        // After a seek more packets may follow, so the flag is cleared until the next read says
        // otherwise.
        mEndOfVideoStream = false;
    }
    /**
     * Returns false with the handle left at -1 when creation fails; when only FormatInfo is
     * missing, the created handle is kept and release still applies to it.
     */
    public boolean setDataSource(String path) {
        mSourcePath = path;
        mNativeFfmpegExtractor = createFfmpegExtractorNative(path);
        if (mNativeFfmpegExtractor == -1) {
            SVLog.e(TAG, "setDataSource createFfmpegExtractorNative failed mSourcePath: " + mSourcePath);
            return false;
        }

        // This index is reused for the FormatInfo query and for every later read.
        mVideoStreamIndex = getVideoStreamIndexNative(mNativeFfmpegExtractor);

        mFormatInfo = getFormatInfoNative(mNativeFfmpegExtractor, mVideoStreamIndex);

        if (mFormatInfo == null) {
            SVLog.e(TAG, "setDataSource mFormatInfo is null");
            return false;
        }
        return true;
    }

    public boolean start() {
        return startNative(mNativeFfmpegExtractor);
    }

    public void stop() {
        stopNative(mNativeFfmpegExtractor);
    }

    private static native void disableAudioNative(long mNativeFfmpegExtractor, boolean flag);

    private static native long createFfmpegExtractorNative(String path);

    /**
     * Declared as an instance method, unlike the other natives, so the native side receives this
     * object.
     */
    private native FormatInfo getFormatInfoNative(long ffmpegExtractor, int videoStreamIndex);

    private static native int getVideoStreamIndexNative(long ffmpegExtractor);

    private static native int readNative(long mNativeFfmpegExtractor, int videoStreamIndex, FrameInfo frameInfo, boolean isDecodeFrame,boolean seekOnly);

    private static native void releaseNative(long mNativeFfmpegExtractor);

    private static native void seekNative(long mNativeFfmpegExtractor,long position);

    private static native boolean startNative(long mNativeFfmpegExtractor);

    private static native void stopNative(long mNativeFfmpegExtractor);

}
