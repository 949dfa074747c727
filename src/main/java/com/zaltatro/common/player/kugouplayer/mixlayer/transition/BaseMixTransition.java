/*
 * Holds the start time and duration, in milliseconds, shared by every mix transition, and defines
 * process(trackTag, proxy), which subclasses such as CrossFadeMixTransition override to schedule
 * their effect on a track.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

import com.zaltatro.common.player.kugouplayer.mixlayer.utils.NativeAudioMixerProxy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BaseMixTransition {
    public long startTimeMs;
    public long durationMs;

    public BaseMixTransition(long startTimeMs, long durationMs) {
        this.startTimeMs = startTimeMs;
        this.durationMs = durationMs;
    }

    public void process(int trackTag, NativeAudioMixerProxy proxy) {
        if (SwordSwitches.switches2 != null && ((SwordProxy.proxy2Arg(trackTag, proxy, this, 130021545353232L)).isSupported)) {
            return;
        }
    }
}
