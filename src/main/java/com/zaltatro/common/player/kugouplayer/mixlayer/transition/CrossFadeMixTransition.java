/*
 * Represents a gain ramp on one track, from startGain to endGain over durationMs starting at
 * startTimeMs, and hands it to the mixer proxy when process runs. A null curveType, which the
 * four-argument constructor leaves, sends the ramp through scheduleGainRamp with a LINEAR curve; a
 * set curve sends it through sdkScheduleGainRamp. MixTransitionConfig compares startGain and
 * endGain to decide whether the ramp counts toward its start offset.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

import com.zaltatro.audio.mixlayer.mixer.NativeAudioMixer;
import com.zaltatro.common.player.kugouplayer.mixlayer.utils.NativeAudioMixerProxy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CrossFadeMixTransition extends BaseMixTransition{
    public float startGain;
    public float endGain;

    public NativeAudioMixer.FadeCurve curveType;

    public CrossFadeMixTransition(long startTimeMs, long durationMs, float startGain, float endGain) {
        super(startTimeMs, durationMs);
        this.startGain = startGain;
        this.endGain = endGain;
    }

    public CrossFadeMixTransition(long startTimeMs, long durationMs, float startGain, float endGain, NativeAudioMixer.FadeCurve curveType) {
        super(startTimeMs, durationMs);
        this.startGain = startGain;
        this.endGain = endGain;
        this.curveType = curveType;
    }

    @Override
    public void process(int trackTag, NativeAudioMixerProxy proxy) {
        if (SwordSwitches.switches2 != null && ((SwordProxy.proxy2Arg(trackTag, proxy, this, 130030135287826L)).isSupported)) {
            return;
        }
        if (curveType == null) {
            // The casts to int keep only the low 32 bits, so startTimeMs and durationMs must fit
            // in an int for the ramp to be scheduled at the intended times.
            proxy.scheduleGainRamp(trackTag, (int) startTimeMs, (int) durationMs, startGain, endGain, NativeAudioMixer.FadeCurve.LINEAR);
        } else {
            proxy.sdkScheduleGainRamp(trackTag, (int) startTimeMs, (int) durationMs, startGain, endGain, curveType);
        }
    }

    @Override
    public String toString() {
        return "CrossFadeMixTransition{" +
                "startGain=" + startGain +
                ", endGain=" + endGain +
                ", startTimeMs=" + startTimeMs +
                ", durationMs=" + durationMs +
                '}';
    }
}
