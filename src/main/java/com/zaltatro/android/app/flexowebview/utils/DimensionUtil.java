/*
 * Exposes scaleDimension, which, unless SwordProxy handles the call, returns
 * ColorUtil.getReplacedAlphaColor applied to the given size and scale.
 */
package com.zaltatro.android.app.flexowebview.utils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.ColorUtil;

public class DimensionUtil {
    public static int scaleDimension(int size, float scale) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(size, scale, null, 11914239456269L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        // size and scale pass straight through. The result is whatever ColorUtil computes, with no
        // rounding or clamping here.
        return ColorUtil.getReplacedAlphaColor(size, scale);
    }
}
