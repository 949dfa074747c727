package com.zaltatro.shortvideo.media.player.codec;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.visualizer.IAudioVisualizerPlayer;
import com.zaltatro.shortvideo.media.visualizer.KGSvVisualizer;

import java.nio.ByteBuffer;

/**
 * The EditPlayer's audio output: the short video player's AudioTrack playback, with the editor's
 * volume levels (-5 silent, 0 as recorded) and its visualizer, which is fed the PCM written.
 */
public class AudioPlayback extends com.zaltatro.svplayer.media.player.codec.AudioPlayback implements IAudioPlayback {
    private static final String TAG = "EditAudioPlayback";
    private final IAudioVisualizerPlayer mVisualizerPlayer;
    private KGSvVisualizer mVisualizer;

    public AudioPlayback(IAudioVisualizerPlayer visualizerPlayer) {
        mVisualizerPlayer = visualizerPlayer;
    }

    /** level -5 mutes, 0 plays as recorded; levels above 0 stay at full volume. */
    public void setVolume(int level) {
        setVolume(Math.max(0f, Math.min(1f, (level + 5) / 5f)));
    }

    @Override
    public void write(ByteBuffer data, long ptsUs) {
        KGSvVisualizer visualizer = mVisualizer;
        if (visualizer != null && data != null && mVisualizerPlayer.isPlaying()) {
            ByteBuffer copy = data.duplicate();
            byte[] pcm = new byte[copy.remaining()];
            copy.get(pcm);
            visualizer.writeFrameInfoToVisualizer(pcm, pcm.length, ptsUs / 1000L);
        }
        super.write(data, ptsUs);
    }

    /** The visualizer needs its native library; without it no data is captured. */
    public void setKGVisualizerListener(KGSvVisualizer.OnDataCaptureListener listener, int captureRate,
                                        boolean waveformEnable, boolean fftEnable) {
        try {
            if (mVisualizer == null) {
                mVisualizer = new KGSvVisualizer();
            }
            mVisualizer.setDataCaptureListener(listener, captureRate, waveformEnable, fftEnable);
        } catch (Throwable e) {
            SVLog.e(TAG, "visualizer unavailable: " + e);
            mVisualizer = null;
        }
    }
}
