/*
 * Java wrapper over a native FFmpeg decoder. The static initializer calls nativeClassInit once
 * when the class loads. create builds the decoder, decode turns one input FrameInfo into one
 * output FrameInfo, and flush and destroy act on it. Each call checks mNativeHandle, which the
 * Java code only ever resets to zero.
 */
package com.zaltatro.shortvideo.media.codec;

import android.media.MediaFormat;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;
import com.zaltatro.shortvideo.media.player.MediaInfo;
import com.zaltatro.shortvideo.media.process.FormatInfo;

public final class FfmpegDecoder {

    private static final String TAG = "FfmpegDecoder";
    private long mNativeHandle = 0;
    private Callback mCallback = null;

    public interface Callback {
        void onFormatChanged(MediaInfo info);
    }

    static {
        nativeClassInit();
    }

    public int create(int codecId, FormatInfo formatInfo) {
        int result = 0;
        // Both overloads do nothing and return 0 once a handle exists. This one passes the
        // FormatInfo's codec context without a MediaFormat, and the other passes 0 with a
        // MediaFormat.
        if (mNativeHandle == 0) {
            result = native_create(codecId, formatInfo.codecContext, null);
        }
        return result;
    }

    public int create(int codecId, MediaFormat mediaFormat) {
        int result = 0;
        if (mNativeHandle == 0) {
            result = native_create(codecId, 0, mediaFormat);
        }
        return result;
    }

    public int decode(FrameInfo indata, FrameInfo outdata) {
        int result = -1;

        // Returns -1 when there is no native decoder.
        if (mNativeHandle != 0) {
            result = native_decode(indata, outdata);
        }
        return result;
    }

    public void destroy() {
        if (mNativeHandle != 0) {
            native_destroy();
        }
        mNativeHandle = 0;
    }

    public void flush() {
        if (mNativeHandle != 0) {
            native_flush();
        }
    }


    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @CalledByNative
    private void onFormatChanged(MediaInfo mediaInfo) {
        // The callback is read once into a local, so a concurrent setCallback(null) cannot slip
        // between the null check and the call.
        Callback callback = mCallback;
        if (callback != null) {
            callback.onFormatChanged(mediaInfo);
        }
    }

    private static native void nativeClassInit();
    private native int native_create(int codecId, long ffmpegFormatCtx, MediaFormat mediaFormat);
    private native int native_decode(FrameInfo indata, FrameInfo outdata);

    private native void native_destroy();

    private native void native_flush();
}
