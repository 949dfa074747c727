package app.ui4;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

/**
 * The short video editor's theme colour: the skin's common widget colour.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    /**
     * Read on every call, so a skin change shows in the next background built.
     */
    public static int getThemeColor() {
        return SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET);
    }
}
