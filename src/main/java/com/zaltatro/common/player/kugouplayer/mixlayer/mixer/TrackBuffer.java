/*
 * Per-call input for IAudioMixer.mix, describing one track's PCM bytes, format, stable identity,
 * transitions and main-track flag.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

import com.zaltatro.common.player.kugouplayer.mixlayer.MixAudioTrack;
import com.zaltatro.common.player.kugouplayer.mixlayer.transition.BaseMixTransition;

import java.nio.ByteBuffer;
import java.util.List;

public class TrackBuffer {
      /**
     * 输入的字节数据
     */
    public ByteBuffer inputBuffer;
    /**
     * A start offset that the adapter converts into a frame index using the track's format.
     */
    public int absoluteStartPosition;
    public float gain = 1.0f;
    /**
     * A stable key across mix calls; passing the same value again reuses the same native track.
     */
    public long trackIdentify;
    public MixAudioTrack.TrackInfo info;
    public List<BaseMixTransition> mixTransition;

    public FadeInOutConfig fadeInOutConfig;

    /**
     * 是否是主音轨
     */
    public boolean isMainTrack;

}
