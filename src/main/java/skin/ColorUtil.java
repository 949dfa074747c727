/*
 * Color helpers for skinning. Two methods pass alpha handling to KGSkinColorUtil, and one parses a
 * color string with a fallback value; each returns the SwordProxy result first when the hook
 * supports the call.
 */
package skin;

import android.graphics.Color;

import androidx.annotation.IntRange;

import com.zaltatro.skinlib.utils.KGSkinColorUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ColorUtil {

    /**
     * Passes color and alpha to KGSkinColorUtil.getReplacedAlphaColor unchanged; any limits on
     * alpha are set there.
     */
    public static int getReplacedAlphaColor(int color, float alpha) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(color, alpha, null, 180259778563089L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return KGSkinColorUtil.getReplacedAlphaColor(color, alpha);
    }

    /**
     * Passes color and alpha to KGSkinColorUtil.getHybridAlphaColor unchanged; any limits on alpha
     * are set there.
     */
    public static int getHybridAlphaColor(int color, float alpha) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(color, alpha, null, 180264073530386L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return KGSkinColorUtil.getHybridAlphaColor(color, alpha);
    }

    /**
     * Returns defaultColor for anything Color.parseColor rejects, such as "red1" or a null string, since
     * every exception is caught.
     */
    public static int parseColorOrDefault(String colorString, @IntRange(from = -2147483648L, to = 2147483647L) int defaultColor) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(colorString, defaultColor, null, 180251188627991L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // "#FF0000" parses to 0xFFFF0000, while "FF0000" without the leading '#' is not a known
        // color name and falls back to defaultColor.
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
