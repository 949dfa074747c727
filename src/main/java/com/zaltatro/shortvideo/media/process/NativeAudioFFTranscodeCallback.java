package com.zaltatro.shortvideo.media.process;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;

import java.lang.ref.WeakReference;

/**
 * What the native audio transcoder calls back into: its outcome, progress and each encoded audio
 * buffer, handed on to the AudioFFTranscode that created it. A weak reference, so the callbacks do
 * not keep the transcoder alive; events after it is collected are dropped.
 */
@CalledByNative
public class NativeAudioFFTranscodeCallback {
    /**
     * The reference is weak, so a transcoder dropped by Java is not kept alive by the native side.
     */
    private final WeakReference<AudioFFTranscode> mTranscodeReference;

    public NativeAudioFFTranscodeCallback(AudioFFTranscode transcode) {
        mTranscodeReference = new WeakReference<>(transcode);
    }

    @CalledByNative
    public void onSuccess() {
        // The referent is read once into a local, so it cannot be collected between the null check
        // and the call.
        AudioFFTranscode transcode = mTranscodeReference.get();
        if (transcode != null) {
            transcode.onSuccess();
        }
    }

    @CalledByNative
    public void onFail() {
        AudioFFTranscode transcode = mTranscodeReference.get();
        if (transcode != null) {
            transcode.onFail();
        }
    }

    @CalledByNative
    public void onCancel() {
        AudioFFTranscode transcode = mTranscodeReference.get();
        if (transcode != null) {
            transcode.onCancel();
        }
    }

    @CalledByNative
    public void onProgress(long progress) {
        AudioFFTranscode transcode = mTranscodeReference.get();
        if (transcode != null) {
            transcode.onProgress(progress);
        }
    }

    @CalledByNative
    public void audioEncodeDataCallback(byte[] data, int size, long ptsUs) {
        AudioFFTranscode transcode = mTranscodeReference.get();
        if (transcode != null) {
            transcode.audioEncodeDataCallback(data, size, ptsUs);
        }
    }
}
