/*
 * Supplies the default timings for stereo transitions as one shared, immutable instance: 4500 ms
 * fade-out, 4000 ms fade-in, and an incoming gain that starts at 0.5. TransitionEffectHelper falls
 * back to these values when a caller passes a non-positive duration.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class StereoTransitionTimingSpec {

    public final long fadeOutDurationMs;
    public final long fadeInDurationMs;
    public final float fadeInStartGain;

    public static StereoTransitionTimingSpec getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 130025840320529L);
            if (result.isSupported) {
                return (StereoTransitionTimingSpec) result.result;
            }
        }
        return StereoTransitionTimingSpec.SingletonHolder.getInstance6();
    }

    private static class SingletonHolder {
        /**
         * The holder class is loaded only on the first getInstance call, which builds the instance
         * lazily and thread-safely without locking.
         */
        private static final StereoTransitionTimingSpec INSTANCE = new StereoTransitionTimingSpec(4500L, 4000L, 0.5f);

        static StereoTransitionTimingSpec getInstance6() {
            return StereoTransitionTimingSpec.SingletonHolder.INSTANCE;
        }
    }

    private StereoTransitionTimingSpec(long fadeOutDurationMs, long fadeInDurationMs, float fadeInStartGain) {
        this.fadeOutDurationMs = fadeOutDurationMs;
        this.fadeInDurationMs = fadeInDurationMs;
        this.fadeInStartGain = fadeInStartGain;
    }
}
