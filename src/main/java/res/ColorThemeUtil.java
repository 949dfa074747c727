package res;

import android.content.Context;

import com.zaltatro.common.utils.SystemUtils;

import app.ui4.ThemeColors;
import vd.SkinStateChecker;

/** The theme facts pages that colour web content read: dark or not, the skin's index and colour. */
public final class ColorThemeUtil {

    private ColorThemeUtil() {
    }

    public static boolean isDarkTheme(Context context) {
        return SystemUtils.isDarkTheme(context);
    }

    /** 0 for the default skin; any other skin has no index of its own here (-1). */
    public static int getThemeIndex() {
        // Callers cannot tell non-default skins apart; all give -1.
        return SkinStateChecker.isDefaultSkin() ? 0 : -1;
    }

    /** The theme colour as #AARRGGBB. */
    public static String getThemeColor(Context context) {
        // Eight hex digits, alpha first: opaque red 0xFFFF0000 gives "#FFFF0000". The context is
        // not used.
        return String.format("#%08X", ThemeColors.getThemeColor());
    }
}
