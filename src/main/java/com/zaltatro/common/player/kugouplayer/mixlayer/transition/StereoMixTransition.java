/*
 * Describes one stereo pan transition for a track: a start time, a duration, a pan direction, a
 * fade curve and a stereo mode. Calling process hands these to the native mixer proxy as a single
 * scheduled stereo transition.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

import audiomix.AppLog;
import audiomix.StereoMode;

import com.zaltatro.audio.mixlayer.mixer.NativeAudioMixer;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.NativeAudioMixerProxy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StereoMixTransition extends BaseMixTransition {
    public final NativeAudioMixer.FadeCurve curve;
    public final AppLog direction;

    public final StereoMode transitionType;


    public StereoMixTransition(long startTimeMs, long durationMs, AppLog direction, NativeAudioMixer.FadeCurve curve, StereoMode transitionType) {
        super(startTimeMs, durationMs);
        this.direction = direction;
        this.curve = curve;
        this.transitionType = transitionType;
    }

    @Override
    public void process(int track, NativeAudioMixerProxy audioMixer) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(track, audioMixer, this, 129974300711957L).isSupported) {
            return;
        }
        // Start and duration are narrowed to int, the start and end pan come from the direction
        // object, and the pan law is always PERCEPTUAL_EQUAL_POWER.
        audioMixer.scheduleStereoTransition(track, (int) startTimeMs, (int) durationMs, direction.getStartPan(), direction.getEndPan(), curve, NativeAudioMixer.PanLaw.PERCEPTUAL_EQUAL_POWER, transitionType);
    }

    @Override
    public String toString() {
        // The text begins with a separator just after the brace, so it reads
        // "StereoMixTransition{, startTimeMs=...".
        return "StereoMixTransition{" +
                ", startTimeMs=" + startTimeMs +
                ", durationMs=" + durationMs +
                ", curve=" + curve +
                ", direction=" + direction +
                ", transitionType=" + transitionType +
                '}';
    }
}
