/*
 * Java side of a native audio transcoder. The constructor creates the native instance with a
 * callback wrapper, and start, cancel, enableAudioPop, setExtractor and release pass its handle
 * on. Encoded audio arrives through audioEncodeDataCallback, which records the current position
 * and fans the data out to every registered encoder callback. onSuccess, onFail and onCancel
 * forward to the IProcessCallback if one is set. As an IPlayerVisualizer it reports that position
 * and routes visualizer listeners to the transfer process made by setAudioVisualizerPlayer.
 */
package com.zaltatro.shortvideo.media.process;

import android.util.Log;

import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerDataProcess;
import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.annotations.CalledByNative;
import com.zaltatro.shortvideo.media.extractor.FfmpegExtractorNative;
import com.zaltatro.shortvideo.media.process.api.AudioProcessParam;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;
import com.zaltatro.shortvideo.media.visualizer.AudioVisualizerDataOffer;
import com.zaltatro.shortvideo.media.visualizer.AudioVisualizerDataTransferProcess;
import com.zaltatro.shortvideo.media.visualizer.IAudioVisualizerPlayer;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;
import com.zaltatro.shortvideo.media.visualizer.KGSvVisualizer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioFFTranscode implements IPlayerVisualizer {
    public static final String TAG = AudioFFTranscode.class.getSimpleName();
    private AudioVisualizerDataOffer mAudioVisualizerDataOffer = new AudioVisualizerDataOffer();
    /**
     * Stays -1 if native creation never ran; every native call receives this handle.
     */
    private long mAudioFFTranscodeNative = -1;
    private IProcessCallback mCallback = null;
    /**
     * A copy-on-write list lets callbacks be added or removed while audioEncodeDataCallback is
     * iterating, without a ConcurrentModificationException.
     */
    private List<IEncoderDataCallback> mEncoderDataCallbackList = new CopyOnWriteArrayList<>();
    private NativeAudioFFTranscodeCallback mNativeCallback = null;
    /**
     * Milliseconds derived from the pts of the last encoded audio buffer; getCurrentPosition
     * returns it.
     */
    private int mCurrentPosition = 0;
    private AudioVisualizerDataTransferProcess mVisualizerDataTransferProcess;

    public AudioFFTranscode(AudioProcessParam audioProcessParam, long nativeParam) {
        this.mNativeCallback = new NativeAudioFFTranscodeCallback(this);
        this.mAudioFFTranscodeNative = createAudioFFTranscode(audioProcessParam, nativeParam, this.mNativeCallback);
    }

    private native void cancelAudioFFTranscode(long handle);

    private native long createAudioFFTranscode(AudioProcessParam audioProcessParam, long nativeParam, NativeAudioFFTranscodeCallback nativeAudioFFTranscodeCallback);

    private native void enableAudioFFTranscodePop(long handle);

    private native void releaseAudioFFTranscode(long handle);

    private native void setExtractor(long handle, long extractorHandle, long startTime, long endTime);

    private native void startAudioFFTranscode(long handle);

    public void addEncodeDataCallback(IEncoderDataCallback iEncoderDataCallback) {
        if (iEncoderDataCallback != null) {
            this.mEncoderDataCallbackList.add(iEncoderDataCallback);
        }
    }

    @CalledByNative
    public void audioEncodeDataCallback(byte[] data, int size, long ptsUs) {
        // Microseconds to milliseconds, e.g. 2,500,000 µs gives 2500; the int cast holds up to
        // about 24.8 days.
        this.mCurrentPosition = (int) (ptsUs / 1000);
        for (IEncoderDataCallback iEncoderDataCallback : this.mEncoderDataCallbackList) {
            // Each listener gets the whole buffer from offset 0 with the same ptsUs passed in both
            // time arguments.
            iEncoderDataCallback.encoderDataCallback2(ISVMediaMuxer.SampleType.AUDIO, data, 0, size, true, ptsUs, ptsUs);
        }
    }

    public void cancel() {
        // After cancelling, the visualizer is woken so it does not wait on data that will stop
        // arriving.
        cancelAudioFFTranscode(this.mAudioFFTranscodeNative);
        notifyVisualizer();
    }

    public void enableAudioPop() {
        enableAudioFFTranscodePop(this.mAudioFFTranscodeNative);
        notifyVisualizer();
    }

    @Override // com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer
    public int getCurrentPosition() {
        return this.mCurrentPosition;
    }

    @Override // com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer
    public IVisualizerDataProcess getIVisualizerDataProcess() {
        return this.mAudioVisualizerDataOffer;
    }

    /**
     * Does nothing until setAudioVisualizerPlayer has been called, or after release has cleared
     * the transfer process.
     */
    public void notifyVisualizer() {
        AudioVisualizerDataTransferProcess audioVisualizerDataTransferProcess = this.mVisualizerDataTransferProcess;
        if (audioVisualizerDataTransferProcess != null) {
            audioVisualizerDataTransferProcess.notifyVisualizer();
        }
    }

    public void onCancel() {
        IProcessCallback iProcessCallback = this.mCallback;
        if (iProcessCallback != null) {
            iProcessCallback.onCancel();
        }
    }

    public void onFail() {
        IProcessCallback iProcessCallback = this.mCallback;
        if (iProcessCallback != null) {
            iProcessCallback.onFail();
        }
    }

    /**
     * The progress value is ignored; position is tracked only through audioEncodeDataCallback.
     */
    public void onProgress(long progress) {
    }

    public void onSuccess() {
        IProcessCallback iProcessCallback = this.mCallback;
        if (iProcessCallback != null) {
            iProcessCallback.onSuccess();
        }
    }

    public void release() {
        // The native instance is released first, then the visualizer transfer is released and
        // cleared so later notify and listener calls become no-ops.
        releaseAudioFFTranscode(this.mAudioFFTranscodeNative);
        AudioVisualizerDataTransferProcess audioVisualizerDataTransferProcess = this.mVisualizerDataTransferProcess;
        if (audioVisualizerDataTransferProcess != null) {
            audioVisualizerDataTransferProcess.release();
            this.mVisualizerDataTransferProcess = null;
        }
    }

    public void removeEncodeDataCallback(IEncoderDataCallback iEncoderDataCallback) {
        this.mEncoderDataCallbackList.remove(iEncoderDataCallback);
    }

    public void setAudioVisualizerPlayer(IAudioVisualizerPlayer iAudioVisualizerPlayer) {
        // setKGVisualizerListener and notifyVisualizer act only once this has been called.
        this.mVisualizerDataTransferProcess = new AudioVisualizerDataTransferProcess(iAudioVisualizerPlayer);
    }

    public void setCallback(IProcessCallback iProcessCallback) {
        this.mCallback = iProcessCallback;
    }

    @Override // com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer
    public void setKGVisualizerListener(KGSvVisualizer.OnDataCaptureListener onDataCaptureListener, int captureRate, boolean waveform, boolean fft) {
        AudioVisualizerDataTransferProcess audioVisualizerDataTransferProcess = this.mVisualizerDataTransferProcess;
        if (audioVisualizerDataTransferProcess != null) {
            audioVisualizerDataTransferProcess.setKGVisualizerListener(onDataCaptureListener, captureRate, waveform, fft);
        }
    }

    public void setExtractor(FfmpegExtractorNative ffmpegExtractorNative, long startTime, long endTime) {
        // A null extractor is passed to native code as -1L in place of a handle; start and end
        // times go through unchanged.
        if (ffmpegExtractorNative != null) {
            setExtractor(this.mAudioFFTranscodeNative, ffmpegExtractorNative.getNativeFfmpegExtractor(), startTime, endTime);
        } else {
            setExtractor(this.mAudioFFTranscodeNative, -1L, startTime, endTime);
        }
    }

    public void start() {
        // Logs the last recorded position, which is 0 before any encoded audio has arrived.
        Log.i(TAG, "mCurrentPosition=" + this.mCurrentPosition);
        startAudioFFTranscode(this.mAudioFFTranscodeNative);
        notifyVisualizer();
    }

    public void writeFrameInfoToVisualizer(byte[] data, int size, long timestamp) {
        // Requires setAudioVisualizerPlayer to have been called and release not yet run, since the
        // transfer process is used without a null check.
        this.mVisualizerDataTransferProcess.writeFrameInfoToVisualizer(data, size, timestamp);
    }
}
