/*
 * Holds a 16-float matrix that copyFrom writes and copyTo reads; both methods lock the instance,
 * so neither can run while the other is partway through its copy.
 */
package com.zaltatro.svplayer.media.effect.sphere;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SafeMatrix {
    private float[] values = new float[16];

    public synchronized void copyFrom(float[] src) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(src, this, 226061308954137L).isSupported) {
            return;
        }
        // src must hold at least 16 floats, or this loop throws ArrayIndexOutOfBoundsException;
        // copyTo has the same rule for dst.
        for (int i = 0; i < 16; i++) {
            values[i] = src[i];
        }
    }

    public synchronized void copyTo(float[] dst) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(dst, this, 226065603921434L).isSupported) {
            return;
        }
        for (int i = 0; i < 16; i++) {
            dst[i] = values[i];
        }
    }
}
