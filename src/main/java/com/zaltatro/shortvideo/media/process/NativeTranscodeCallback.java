package com.zaltatro.shortvideo.media.process;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;

import java.lang.ref.WeakReference;

/**
 * What the native transcoder calls back into: its outcome and progress, handed on to the Transcode
 * that created it. A weak reference, so the callbacks do not keep the transcoder alive; events
 * after it is collected are dropped.
 */
@CalledByNative
public class NativeTranscodeCallback {
    /**
     * The reference is weak, so pending native callbacks do not keep the Transcode reachable.
     */
    private final WeakReference<Transcode> mTranscodeReference;

    public NativeTranscodeCallback(Transcode transcode) {
        mTranscodeReference = new WeakReference<>(transcode);
    }

    @CalledByNative
    public void onSuccess() {
        // One get() per callback: the local strong reference holds the Transcode for the duration
        // of the call.
        Transcode transcode = mTranscodeReference.get();
        if (transcode != null) {
            transcode.onSuccess();
        }
    }

    @CalledByNative
    public void onFail() {
        Transcode transcode = mTranscodeReference.get();
        if (transcode != null) {
            transcode.onFail();
        }
    }

    @CalledByNative
    public void onCancel() {
        Transcode transcode = mTranscodeReference.get();
        if (transcode != null) {
            transcode.onCancel();
        }
    }

    @CalledByNative
    public void onProgress(long progress) {
        Transcode transcode = mTranscodeReference.get();
        if (transcode != null) {
            transcode.onProgress(progress);
        }
    }
}
