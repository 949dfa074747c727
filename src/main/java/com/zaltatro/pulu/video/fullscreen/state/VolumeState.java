/*
 * Tracks a player volume in the range 0 to 1, with a mute flag derived from that volume. setVolume
 * clamps the input, sets muted when the result is zero and remembers the last non-zero value in
 * lastAudibleVolume. getVolume reports 0 while muted.
 */
package com.zaltatro.pulu.video.fullscreen.state;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class VolumeState {

    /**
     * Starts at full volume, unmuted.
     */
    private float volume = 1f;
    private boolean muted;
    /**
     * Updated only by setVolume when the new volume is above zero, so going to zero keeps the
     * previous audible level.
     */
    private float lastAudibleVolume = 1f;

    private static float clampVolume(float volume) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(volume, null, 27870043198984L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        return Math.max(0f, Math.min(volume, 1f));
    }

    public float getVolume() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27852863329292L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // While muted, getVolume returns 0 whatever the stored volume is.
        return muted ? 0f : volume;
    }

    public boolean isMuted() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 27848568361995L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return muted;
    }

    public float setVolume(float volume) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(volume, this, 27857158296589L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        this.volume = clampVolume(volume);
        // Example: setVolume(-0.3f) clamps to 0, sets muted and leaves lastAudibleVolume
        // unchanged. setVolume(1.4f) clamps to 1, unmutes and records 1.
        muted = this.volume <= 0f;
        if (!muted) {
            lastAudibleVolume = this.volume;
        }
        return this.volume;
    }
}
