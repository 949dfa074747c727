/*
 * Static easing curves that map a progress value to a factor, for example a gain multiplier. In
 * the local computation every curve first clamps its input to [0,1], so out-of-range progress
 * behaves like the nearest end, and every curve returns 0 at progress 0 and 1 at progress 1. Each
 * method, including clamp, first consults SwordProxy when SwordSwitches.switches2 is non-null and
 * returns the proxied result if it is supported; only otherwise does it compute locally.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GainInterpolator {
    // 1. 线性插值
    public static float linear(float progress) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(progress, null, 129317170705940L);
            if (swordProxyResult.isSupported) {
                return (float) swordProxyResult.result;
            }
        }

        // The linear curve is just the clamp, so 1.3 yields 1 and -0.2 yields 0.
        progress = clamp(progress);
        return progress;
    }
    // 2. 二次插值（ease in）
    public static float easeInQuad(float progress) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(progress, null, 129321465673237L);
            if (swordProxyResult.isSupported) {
                return (float) swordProxyResult.result;
            }
        }

        progress = clamp(progress);
        // Slow start and fast finish: p=0.5 gives 0.25.
        return progress * progress;
    }

    // 3. 二次插值（ease out）
    public static float easeOutQuad(float progress) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(progress, null, 129325760640534L);
            if (swordProxyResult.isSupported) {
                return (float) swordProxyResult.result;
            }
        }

        progress = clamp(progress);
        // This equals 1-(1-p)^2, so p=0.5 gives 0.75: a fast rise that flattens near the end.
        return progress * (2 - progress);
    }

    // 4. 二次插值（ease in out）
    public static float easeInOutQuad(float progress) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(progress, null, 129334350575632L);
            if (swordProxyResult.isSupported) {
                return (float) swordProxyResult.result;
            }
        }

        progress = clamp(progress);
        // The two halves meet at p=0.5, where both give 0.5. The second half equals 1-2(1-p)^2, so
        // p=0.75 gives -1+2.5*0.75=0.875.
        if (progress < 0.5f) {
            return 2 * progress * progress;
        } else {
            return -1 + (4 - 2 * progress) * progress;
        }
    }

    // 5. 指数函数插值（ease out expo）
    public static float easeOutExpo(float progress) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(progress, null, 129330055607831L);
            if (swordProxyResult.isSupported) {
                return (float) swordProxyResult.result;
            }
        }

        progress = clamp(progress);
        // Progress 1 is a special case because 1-2^-10 is about 0.999, not exactly 1. For
        // comparison, p=0.5 gives 1-2^-5=0.96875.
        if (progress == 1) {
            return 1;
        } else {
            return 1 - (float)Math.pow(2, -10 * progress);
        }
    }

    // 6. 先减速后加速的二次插值（ease out in quad）

    public static float easeOutInQuad(float inputPosition) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(inputPosition, null, 129338645542929L);
            if (swordProxyResult.isSupported) {
                return (float) swordProxyResult.result;
            }
        }

        inputPosition = clamp(inputPosition);
        // The first half is an ease-out on doubled input, scaled into [0,0.5], so p=0.25 gives
        // x=0.5 and 0.375. The second half is an ease-in on rescaled input, lifted into [0.5,1],
        // so p=0.75 gives x=0.5 and 0.625.
        if (inputPosition < 0.5f) {
            inputPosition *= 2;
            return -inputPosition * (inputPosition - 2) * 0.5f;
        } else {
            inputPosition = (inputPosition - 0.5f) * 2;
            return (inputPosition * inputPosition + 1) * 0.5f;
        }
    }


    private static float clamp(float value) {
        if (SwordSwitches.switches2 != null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(value, null, 129342940510226L);
            if (swordProxyResult.isSupported) {
                return (float) swordProxyResult.result;
            }
        }

        // A NaN input passes through as NaN, because Math.min and Math.max return NaN when either
        // argument is NaN.
        return Math.max(0, Math.min(1, value));
    }
}
