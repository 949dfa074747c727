package com.zaltatro.shortvideo.media.player.codec;

import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerDataProcess;
import com.zaltatro.shortvideo.media.visualizer.AudioVisualizerDataOffer;
import com.zaltatro.shortvideo.media.visualizer.AudioVisualizerDataTransferProcess;
import com.zaltatro.shortvideo.media.visualizer.IAudioVisualizerPlayer;
import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;
import com.zaltatro.shortvideo.media.visualizer.KGSvVisualizer;

import java.nio.ByteBuffer;

/**
 * The recording screen's background music output (BgmManager): the short video player's AudioTrack
 * playback, whose PCM also feeds the visualizer once one is set up, and a flush for seeks that
 * keeps playing.
 */
public class RecordAudioPlayback extends com.zaltatro.svplayer.media.player.codec.AudioPlayback
        implements IAudioPlayback, IPlayerVisualizer {
    private final AudioVisualizerDataOffer mAudioVisualizerDataOffer = new AudioVisualizerDataOffer();
    private AudioVisualizerDataTransferProcess mVisualizerDataTransferProcess;

    /** Replaces any earlier transfer process without releasing it. */
    public void setAudioVisualizerPlayer(IAudioVisualizerPlayer player) {
        mVisualizerDataTransferProcess = new AudioVisualizerDataTransferProcess(player);
    }

    @Override
    public void write(ByteBuffer data, long ptsUs) {
        // Local copy, so a replacement on another thread can't come between check and use.
        AudioVisualizerDataTransferProcess process = mVisualizerDataTransferProcess;
        if (process != null && data != null) {
            // A duplicate, so copying leaves data's position for super.write.
            ByteBuffer copy = data.duplicate();
            byte[] pcm = new byte[copy.remaining()];
            copy.get(pcm);
            // us to ms, e.g. 1500000 gives 1500.
            process.writeFrameInfoToVisualizer(pcm, pcm.length, ptsUs / 1000L);
        }
        super.write(data, ptsUs);
    }

    @Override
    public void setKGVisualizerListener(KGSvVisualizer.OnDataCaptureListener listener, int captureRate,
                                        boolean waveformEnable, boolean fftEnable) {
        // Before setAudioVisualizerPlayer the listener is dropped and not kept.
        AudioVisualizerDataTransferProcess process = mVisualizerDataTransferProcess;
        if (process != null) {
            process.setKGVisualizerListener(listener, captureRate, waveformEnable, fftEnable);
        }
    }

    /** The position heard, in milliseconds. */
    @Override
    public int getCurrentPosition() {
        // E.g. 2345678 us gives 2345 ms.
        return (int) (getCurrentPresentationTimeUs() / 1000);
    }

    @Override
    public IVisualizerDataProcess getIVisualizerDataProcess() {
        return mAudioVisualizerDataOffer;
    }

    /** Drops the PCM queued from the old position; a playing track goes on playing. */
    public void flush() {
        // Read before pause changes it, so only a track that was playing is restarted.
        boolean playing = isPlaying();
        pause(true);
        if (playing) {
            play();
        }
    }
}
