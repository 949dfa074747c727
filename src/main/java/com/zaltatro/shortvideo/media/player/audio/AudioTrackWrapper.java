package com.zaltatro.shortvideo.media.player.audio;

import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerDataProcess;
import com.zaltatro.shortvideo.media.visualizer.AudioVisualizerDataOffer;
import com.zaltatro.shortvideo.media.visualizer.AudioVisualizerDataTransferProcess;
import com.zaltatro.shortvideo.media.visualizer.IAudioVisualizerPlayer;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;
import com.zaltatro.shortvideo.media.visualizer.KGSvVisualizer;

/**
 * The editor's one background-audio output (the audio of AudioPlayEditor's players): keeps its
 * sample rate and channels, the player whose position the visualizer follows, and the FFT data
 * the GL filters draw.
 */
public class AudioTrackWrapper implements IPlayerVisualizer {
    /**
     * Created eagerly. Every caller shares this one instance.
     */
    private static final AudioTrackWrapper sInstance = new AudioTrackWrapper();
    /**
     * Static, shared by every caller. The defaults are 44100 Hz stereo until setParams.
     */
    private static int sSampleRate = 44100;
    private static int sChannels = 2;

    private final AudioVisualizerDataOffer mVisualizerDataOffer = new AudioVisualizerDataOffer();
    private IAudioVisualizerPlayer mAudioVisualizerPlayer;
    private AudioVisualizerDataTransferProcess mVisualizerDataTransferProcess;

    private AudioTrackWrapper() {
    }

    public static AudioTrackWrapper getInstance() {
        return sInstance;
    }

    /** The format of the background audio to come. */
    public static void setParams(int sampleRate, int channels) {
        sSampleRate = sampleRate;
        sChannels = channels;
    }

    public static int getSampleRate() {
        return sSampleRate;
    }

    public static int getChannels() {
        return sChannels;
    }

    /**
     * The earlier transfer process is released before it is replaced. A null player leaves none,
     * so the listener calls do nothing.
     */
    public synchronized void setAudioVisualizerPlayer(IAudioVisualizerPlayer player) {
        mAudioVisualizerPlayer = player;
        if (mVisualizerDataTransferProcess != null) {
            mVisualizerDataTransferProcess.release();
        }
        mVisualizerDataTransferProcess = player == null ? null : new AudioVisualizerDataTransferProcess(player);
    }

    /**
     * Ignored while no player is set. The listener is not kept for a later player.
     */
    @Override
    public synchronized void setKGVisualizerListener(KGSvVisualizer.OnDataCaptureListener dataCaptureListener, int captureRate,
                                                     boolean waveformEnable, boolean fftEnable) {
        if (mVisualizerDataTransferProcess != null) {
            mVisualizerDataTransferProcess.setKGVisualizerListener(dataCaptureListener, captureRate, waveformEnable, fftEnable);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Read once into a local, so a concurrent set to null can't come between the check and the
        // call.
        IAudioVisualizerPlayer player = mAudioVisualizerPlayer;
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public IVisualizerDataProcess getIVisualizerDataProcess() {
        return mVisualizerDataOffer;
    }
}
