/*
 * Turns the player's state into capture notifications for a KGSvVisualizer and passes PCM frames
 * on to it. The visualizer is created the first time a listener asks for waveform or FFT data.
 * After that it is only disabled when both are turned off, and it is dropped only by release().
 * notifyVisualizer() must be called again whenever the player state changes, so the visualizer
 * follows playing, paused and stopped states.
 */
package com.zaltatro.shortvideo.media.visualizer;

import android.os.SystemClock;

import com.zaltatro.shortvideo.media.log.SVLog;

/**
 * 音频可视化数据控制处理
 */

public class AudioVisualizerDataTransferProcess {

    private final static String TAG = "AudioVisualizerDataTransferProcess";
    private final IAudioVisualizerPlayer mAudioPlayer;
    private KGSvVisualizer mVisualizer;

    public AudioVisualizerDataTransferProcess(IAudioVisualizerPlayer mediaPlayer) {
        this.mAudioPlayer = mediaPlayer;
    }

    private long getSystemTimeNs(){
        return SystemClock.elapsedRealtimeNanos();
    }

    public void notifyVisualizer() {
        boolean isPrepared = mAudioPlayer.isPrepared();
        boolean isStopOrError = mAudioPlayer.isStoppedOrError();
        boolean isPlaying = mAudioPlayer.isPlaying();
        final int sendNotify;
        final long sendTime ;
        if(isPrepared){
            if(isPlaying){
                sendNotify = KGSvVisualizer.TYPE_INFO_CAPTURE_START;
                // While playing, the timestamp is the elapsed realtime clock in microseconds,
                // nanoseconds divided by 1000.
                sendTime = getSystemTimeNs()/1000;
            } else {
                sendNotify = KGSvVisualizer.TYPE_INFO_CAPTURE_PAUSE;
                // While paused, the player's current position is sent instead of a clock time.
                sendTime = mAudioPlayer.getCurrentPosition();
            }
        } else {
            if(isStopOrError) {
                sendNotify = KGSvVisualizer.TYPE_INFO_CAPTURE_STOP;
            } else {
                // Zero marks "not prepared and not stopped or errored", and nothing is sent in
                // that case.
                sendNotify = 0;
            }
            sendTime = 0;
        }
        if (SVLog.isDebug()) {
            SVLog.i(TAG, "sendNotify:" + sendNotify + " us,sendTime:"+sendTime+" visualizer:"+mVisualizer+" hashCode:"+ hashCode());
        }
        if (sendNotify != 0 && mVisualizer != null) {
            mVisualizer.sendNotify(sendNotify, sendTime);
        }
    }

    public void release() {
        if(mVisualizer != null){
            mVisualizer.release();
            mVisualizer = null;
        }
    }

    public void setKGVisualizerListener(KGSvVisualizer.OnDataCaptureListener dataCaptureListener, int captureRate, boolean waveformEnabled, boolean fftEnabled) {
        if (SVLog.isDebug()) {
            SVLog.d(TAG,"setDataCaptureListener listener:"+dataCaptureListener+" openWave:"+waveformEnabled+" openFft:"+fftEnabled+" mVisualizer:"+mVisualizer);
        }
        // With both streams off, the listener is detached and capture disabled, but the instance
        // is kept so that re-enabling reuses it.
        if(!waveformEnabled && !fftEnabled){
            if(mVisualizer != null){
                mVisualizer.setDataCaptureListener(null,10000,waveformEnabled,fftEnabled);
                mVisualizer.setEnabled(false);
            }
            return;
        }
        // On first creation the visualizer is told to seek to the player's position and then to
        // start at that position times 1000.
        if(mVisualizer == null){
            mVisualizer = new KGSvVisualizer();
            long currentPosition = mAudioPlayer.getCurrentPosition();
            mVisualizer.sendNotify(KGSvVisualizer.TYPE_INFO_CAPTURE_SEEK,currentPosition);
            mVisualizer.sendNotify(KGSvVisualizer.TYPE_INFO_CAPTURE_START,currentPosition * 1000L);
        }
        // 10000 is passed as the rate here, not the captureRate argument.
        mVisualizer.setDataCaptureListener(dataCaptureListener,10000,waveformEnabled,fftEnabled);
        mVisualizer.setEnabled(true);
    }

    /**
     * Frames are silently dropped until a listener has created the visualizer.
     */
    public void writeFrameInfoToVisualizer(byte[] pcmData, int size, long timeStamp) {
        if(mVisualizer != null){
            mVisualizer.writeFrameInfoToVisualizer(pcmData, size, timeStamp);
        }
    }
}
