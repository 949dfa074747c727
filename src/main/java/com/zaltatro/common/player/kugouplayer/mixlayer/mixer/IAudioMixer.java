/*
 * Mixing contract implemented by NativeAudioMixerAdapter: mix combines the track buffers into
 * outBuffer in the mix format, while clear, release and the listener setter manage the mixer's
 * tracks and lifetime.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;

import java.nio.ByteBuffer;
import java.util.List;

public interface IAudioMixer {
    void clear();
    int mix(List<TrackBuffer> trackBuffers, MixAudioTrack.TrackInfo mixInfo, ByteBuffer outBuffer);
    void release();
    void setProcessorProgressListener(AudioMixerProgressListenerPro listener);
}
