/*
 * Hands out four-entry ARGB color arrays: two constant palettes chosen by a flag, and a theme
 * palette whose first two entries come from the skin manager. THEME_PALETTE is filled once, when
 * the class is initialized, so later skin changes do not reach it.
 */
package com.zaltatro.common.widget;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

public class KGV20LoadingColorHelper {
    public static final int[] DARK_PALETTE = new int[]{0xFF000000, 0xFF000000, 0xFF5ecef7, 0xb2000000};
    public static final int[] LIGHT_PALETTE = new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xb2ffffff};
    public static final int[] THEME_PALETTE = new int[]{SkinManager.getInstance()
            .getColor(SkinColorKey.BASIC_WIDGET), SkinManager.getInstance()
            .getColor(SkinColorKey.SECONDARY_TEXT), 0xFF5ecef7, 0xb2000000};

    /**
     * The flag picks one of the two constant palettes. The shared static array itself is returned,
     * so a caller writing into it changes it for all callers. The proxy gets null as its target
     * because the method is static.
     */
    public static int[] getColors(boolean light) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(light, null, 84473418036235L);
            if (result.isSupported) {
                return ((int[]) result.result);
            }
        }
        if (light) {
            return DARK_PALETTE;
        }
        return LIGHT_PALETTE;
    }

    /**
     * Returns the array built at class initialization unless a supported proxy result replaces it.
     */
    public static int[] getThemeColors() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 84477713003532L);
            if (result.isSupported) {
                return ((int[]) result.result);
            }
        }
        return THEME_PALETTE;
    }
}
