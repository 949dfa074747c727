/*
 * Picks four-color loading palettes from a few fixed ARGB tables, plus the skin's secondary text
 * color. The choice depends on light or dark theme, on whether the skin variant is wanted, and on
 * the current skin state. Each public method first offers the call to SwordProxy. When the switch
 * table exists and the proxy reports the call handled, the proxy's result is returned and the
 * local logic is skipped.
 */
package com.zaltatro.common.widget;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;
import skin.SkinManager;
import vd.SkinStateChecker;

public class KG11LoadingColorHelper {

    /**
     * Each palette has four ints. The getters return these shared static arrays themselves, so a
     * caller that writes into a returned array changes it for every later caller.
     */
    private static final int[] ZERO_COLORS = new int[]{0, 0, 0, 0};
    public static final int[] redColors = new int[]{0xFFFF0000, 0x33FF0000, 0xFFFF0000, 0xFFFF0000};
    public static final int[] grayLoadingColors = new int[]{0xFF5ECEF7, 0x205ECEF7, 0xFF5ECEF7, 0xB2000000};
    public static final int[] orangeLoadingColors = new int[]{0xFFFEB454, 0x20FEB454, 0xFFFEB454, 0xB2000000};
    public static final int[] grayWhiteColors = new int[]{0xFF5ECEF7, 0xFFFFFFFF, 0xFFFFFFFF, 0xB2FFFFFF};
    public static final int[] orangeWhiteColors = new int[]{0xFFFEB454, 0xFFFFFFFF, 0xFFFFFFFF, 0xB2FFFFFF};

    /**
     * Light theme gives the *LoadingColors pair and dark theme the *WhiteColors pair; useSkin
     * selects orange over gray. For example, (false, true) returns orangeWhiteColors.
     */
    public static int[] getLoadingColors(boolean isLightTheme, boolean useSkin) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(isLightTheme, useSkin, null, 86517822499343L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        if (isLightTheme) {
            if (useSkin) {
                return orangeLoadingColors;
            }
            return grayLoadingColors;
        } else {
            if (useSkin) {
                return orangeWhiteColors;
            }
            return grayWhiteColors;
        }
    }

    /**
     * True when any one of the dark, transparent or custom skin checks holds.
     */
    private static boolean isSpecialSkinMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 86509232564749L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (SkinStateChecker.isDarkSkin() || SkinStateChecker.isTransparentSkin() || SkinStateChecker.isCustomSkin()) {
            return true;
        }
        return false;
    }

    //皮肤配色
    public static int[] getSkinColors(boolean scene) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(scene, null, 86522117467144L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        if (scene) {
            if (isSpecialSkinMode()) {
                return orangeLoadingColors;
            }
            return orangeWhiteColors;
        } else {
            return orangeLoadingColors;
        }
    }

    //主题固定配色
    public static int[] getThemeColors(boolean scene) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(scene, null, 86513527532046L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        if (scene) {
            if (isSpecialSkinMode()) {
                return grayLoadingColors;
            }
            return grayWhiteColors;
        } else {
            return grayLoadingColors;
        }
    }

    /**
     * Read from SkinManager on every call, so the value follows the current skin.
     * KG11MessageLoadingView falls back to it when no message color is set.
     */
    public static int getSecondaryTextColor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 86504937597452L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT);
    }
}
