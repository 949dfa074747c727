package vd;

import android.graphics.Color;
import android.text.TextUtils;

import com.zaltatro.common.setting.CommonSettingPrefs;

import app.ui.config.BackgroundType;
import app.ui.config.SkinColorKey;
import skin.SkinManager;

/**
 * Answers questions about the skin state from the shared skin store: which kind of skin is in use
 * (the default, dark or white built-in skin, a custom colour or photo skin, or an online skin
 * package) and what the screens draw for it.
 */
public class SkinStateChecker {

    public static final String DEFAULT_SKIN = "default_skin";
    public static final String DARK_SKIN = "dark_skin";
    public static final String WHITE_SKIN = "white_skin";

    private static final int KIND_DEFAULT = 0;
    private static final int KIND_DARK = 1;
    private static final int KIND_WHITE = 2;
    private static final int KIND_CUSTOM_COLOR = 3;
    private static final int KIND_CUSTOM_IMAGE = 4;
    private static final int KIND_ONLINE = 5;

    /**
     * "kind:key" of the skin read last, key being the skin path, custom skin id and custom colour
     * it was read from; null until read or after refreshSkinState.
     */
    private static volatile String cachedKind;

    /** The skin path counts as moved once the shared store holds the name of the skin in use. */
    public static boolean isSkinPathUpdated() {
        // True once "online_skin_name" holds a non-empty value.
        return !TextUtils.isEmpty(SkinSettings.getInstance().getString("online_skin_name"));
    }

    /** The id of the custom skin in use, 0 when none is set. */
    public static int getCustomSkinId() {
        // Only an id above 0 counts as a custom skin, both here and in kind.
        return SkinSettings.getInstance().getInt("custom_skin_id", 0);
    }

    /** Drops the kind read last, so the next question reads the skin in use again. */
    public static void refreshSkinState() {
        cachedKind = null;
    }

    /** The path (or built-in name) of the skin in use. */
    public static String getCurrentSkinPath() {
        String path = CommonSettingPrefs.getInstance().getUsedSkinName();
        // With no stored name, the default skin is in use.
        return TextUtils.isEmpty(path) ? DEFAULT_SKIN : path;
    }

    public static String getCurrentSkinName() {
        return getSkinName(getCurrentSkinPath());
    }

    /** The skin's name: its file name without folder and extension. */
    public static String getSkinName(String path) {
        if (TextUtils.isEmpty(path)) {
            return DEFAULT_SKIN;
        }
        // For example, "/skins/blue.ks" gives "blue". With no slash, lastIndexOf gives -1 and the
        // whole text is kept.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0, so a name that only starts with a dot keeps it.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** "0" for an online skin package, "1" for a custom skin, "2" for a built-in skin. */
    public static String getSkinType(String path) {
        // A set custom skin id wins over the skin path.
        if (getCustomSkinId() > 0) {
            return "1";
        }
        return kindOfName(path) == KIND_ONLINE ? "0" : "2";
    }

    private static int kindOfName(String path) {
        if (TextUtils.isEmpty(path) || DEFAULT_SKIN.equals(path)) {
            return KIND_DEFAULT;
        }
        if (DARK_SKIN.equals(path)) {
            return KIND_DARK;
        }
        if (WHITE_SKIN.equals(path)) {
            return KIND_WHITE;
        }
        // Any name other than the three built-ins is taken to be an online skin package.
        return KIND_ONLINE;
    }

    private static int kind() {
        String colorName = CommonSettingPrefs.getInstance().getCustomSkinColorName();
        int customSkinId = getCustomSkinId();
        // A null colour name joins as "null", for example "dark_skin|0|null". Any change of path,
        // id or colour changes the key.
        String key = getCurrentSkinPath() + "|" + customSkinId + "|" + colorName;
        String cached = cachedKind;
        // The cache holds "kind:key". Dropping the first two characters works because every kind
        // is one digit, 0 to 5. A changed key reads the kind afresh without refreshSkinState.
        if (cached != null && cached.substring(2).equals(key)) {
            // Turns the digit character back into the kind.
            return cached.charAt(0) - '0';
        }
        int kind;
        if (customSkinId > 0) {
            // A custom skin with no colour name is a photo skin.
            kind = TextUtils.isEmpty(colorName) ? KIND_CUSTOM_IMAGE : KIND_CUSTOM_COLOR;
        } else {
            kind = kindOfName(getCurrentSkinPath());
        }
        // Kind and key are kept in one volatile string, so a reader never pairs one run's kind
        // with another run's key.
        cachedKind = kind + ":" + key;
        return kind;
    }

    public static boolean isDefaultSkin() {
        return kind() == KIND_DEFAULT;
    }

    public static boolean isDarkSkin() {
        return kind() == KIND_DARK;
    }

    public static boolean isNightSkin() {
        return isDarkSkin();
    }

    public static boolean isNightMode() {
        return isDarkSkin();
    }

    public static boolean isWhiteSkin() {
        return kind() == KIND_WHITE;
    }

    public static boolean isLightSkin() {
        return isWhiteSkin();
    }

    public static boolean isCustomSkin() {
        int kind = kind();
        return kind == KIND_CUSTOM_COLOR || kind == KIND_CUSTOM_IMAGE;
    }

    /** A custom skin drawn from the user's photo. */
    public static boolean isImageSkin() {
        return kind() == KIND_CUSTOM_IMAGE;
    }

    public static boolean isCustomBackgroundSkin() {
        return isImageSkin();
    }

    /** A custom skin of one colour. */
    public static boolean isSolidColorSkin() {
        return kind() == KIND_CUSTOM_COLOR;
    }

    public static boolean isColorSkin() {
        return isSolidColorSkin();
    }

    public static boolean isOnlineSkin() {
        return kind() == KIND_ONLINE;
    }

    /** Skins drawn from pictures: a photo skin or an online skin package. */
    public static boolean isDrawableSkin() {
        int kind = kind();
        return kind == KIND_CUSTOM_IMAGE || kind == KIND_ONLINE;
    }

    /** Skins that bring their own look: the dark skin and online skin packages. */
    public static boolean isSpecialSkin() {
        int kind = kind();
        return kind == KIND_DARK || kind == KIND_ONLINE;
    }

    /** A skin other than the default one is in use. */
    public static boolean isActive() {
        return !isDefaultSkin();
    }

    public static boolean isSkinEnabled() {
        return isActive();
    }

    /** The colour of a custom colour skin, else the skin's title colour. */
    public static int getSolidColor() {
        String colorName = CommonSettingPrefs.getInstance().getCustomSkinColorName();
        if (!TextUtils.isEmpty(colorName)) {
            try {
                // A text that parseColor cannot read throws IllegalArgumentException and falls
                // through.
                return Color.parseColor(colorName);
            } catch (IllegalArgumentException ignored) {
                // not a colour value: the skin's own colour below
            }
        }
        // The colour name is used whether or not a custom colour skin is in use.
        return SkinManager.getInstance().getColor(SkinColorKey.TITLE);
    }

    public static int getSkinColor() {
        return getSolidColor();
    }

    public static int getBackgroundColor() {
        return isSolidColorSkin() ? getSolidColor() : SkinManager.getInstance().getColor(SkinColorKey.TITLE);
    }

    private static boolean isLightColor(int color) {
        // Weighted brightness from 0 to 1. For example, yellow (255, 255, 0) gives about 0.89,
        // which is light; blue (0, 0, 255) gives about 0.11, which is dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    /** A custom colour skin whose colour is light. */
    public static boolean isCustomLightSkin() {
        return isSolidColorSkin() && isLightColor(getSolidColor());
    }

    /** The screens' background is light: the default and white skins and light custom colours. */
    private static boolean hasLightBackground() {
        int kind = kind();
        // Dark, photo and online skins, and dark custom colours, count as dark backgrounds.
        return kind == KIND_DEFAULT || kind == KIND_WHITE || isCustomLightSkin();
    }

    /** Dark status bar icons, on a light background. */
    public static boolean isStatusBarDark() {
        return hasLightBackground();
    }

    public static boolean shouldUseLightStatusBar() {
        return hasLightBackground();
    }

    public static boolean checkSkinState() {
        return hasLightBackground();
    }

    public static boolean getStatusBarState() {
        return hasLightBackground();
    }

    /** White title text and icons, over a dark or picture background. */
    public static boolean useLightTitle() {
        return !hasLightBackground();
    }

    public static boolean isWhiteTextTheme() {
        return useLightTitle();
    }

    public static boolean isDefaultTheme() {
        return isDefaultSkin();
    }

    public static boolean isLightTheme() {
        return isWhiteSkin() || isCustomLightSkin();
    }

    /** A custom colour skin: the top bar draws a gradient of it. */
    public static boolean isGradientTheme() {
        return isSolidColorSkin();
    }

    /** An online skin package: the top bar draws the package's background. */
    public static boolean isPresetBackgroundTheme() {
        return isOnlineSkin();
    }

    /** A photo skin: the top bar lets the photo show through. */
    public static boolean isTransparentTheme() {
        return isImageSkin();
    }

    public static boolean isTransparentSkin() {
        return isImageSkin();
    }

    /** The title bar draws the skin's title drawable. */
    public static boolean useSkinTitleDrawable() {
        return isDrawableSkin();
    }

    public static boolean hasTitleSkinDrawable() {
        return isDrawableSkin();
    }

    public static boolean isSkinBackgroundEnabled() {
        return isDrawableSkin();
    }

    /** The title bar draws the app's own title drawable. */
    public static boolean useDefaultTitleDrawable() {
        int kind = kind();
        return kind == KIND_DEFAULT || kind == KIND_WHITE;
    }

    public static boolean isDefaultTitleSkin() {
        return useDefaultTitleDrawable();
    }

    /** Half-transparent backgrounds over a picture skin. */
    public static boolean isAlphaBgEnabled() {
        return isDrawableSkin();
    }

    /** Lists over a picture skin get a white background of their own. */
    public static boolean needWhiteBackground() {
        return isDrawableSkin();
    }

    /** An online skin package colours its icons itself. */
    public static boolean isIconTintDisabled() {
        return isOnlineSkin();
    }

    /** An online skin whose main background is a picture (not a plain colour) grows the bottom bar into it. */
    public static boolean isBottomBarExtended() {
        // A main background at most 1 pixel high counts as a plain colour.
        return isOnlineSkin() && SkinManager.getInstance().getBackgroundBitmap(BackgroundType.MAIN).getHeight() > 1;
    }

    public static boolean isWhiteLoadingStyle() {
        int kind = kind();
        // White loading style on the dark skin and on photo skins.
        return kind == KIND_DARK || kind == KIND_CUSTOM_IMAGE;
    }

    public static boolean isDarkLoadingStyle() {
        return hasLightBackground();
    }

    /** The loading layouts draw the skin's tab background for online, photo and colour skins. */
    public static boolean isSkinTypeQ() {
        return isOnlineSkin();
    }

    public static boolean isSkinTypeP() {
        return isImageSkin();
    }

    public static boolean isSkinTypeS() {
        return isSolidColorSkin();
    }

    /** Theme types 0 to 3: the default, dark, white and custom skins; an online skin is type 4. */
    public static boolean isFirstThemeType() {
        return isDefaultSkin();
    }

    public static boolean isSecondThemeType() {
        return isDarkSkin();
    }

    public static boolean isThirdThemeType() {
        return isWhiteSkin();
    }

    public static boolean isFourthThemeType() {
        return isCustomSkin();
    }

    /** The skin version reported with the page: the theme id of the skin in use. */
    public static String getSkinVersion() {
        // For example, the dark skin gives "2", and any custom skin gives "-1".
        return getThemeId(getThemeInfo());
    }

    /**
     * "themeId|value": "0|name" for an online skin package, "-1|id" for a custom skin, "1", "2" or
     * "3" for the default, dark and white skins.
     */
    public static String getThemeInfo() {
        switch (kind()) {
            case KIND_ONLINE:
                return "0|" + getCurrentSkinName();
            case KIND_CUSTOM_COLOR:
            case KIND_CUSTOM_IMAGE:
                return "-1|" + getCustomSkinId();
            case KIND_DARK:
                return "2";
            case KIND_WHITE:
                return "3";
            default:
                return "1";
        }
    }

    public static String getThemeId(String themeInfo) {
        if (TextUtils.isEmpty(themeInfo)) {
            // An empty text gives "1", the default skin's id.
            return "1";
        }
        int bar = themeInfo.indexOf('|');
        // Text before the first bar, or all of it when there is no bar. For example, "0|blue"
        // gives "0".
        return bar < 0 ? themeInfo : themeInfo.substring(0, bar);
    }

    /** The online skin's name in themeInfo. */
    public static String getSkinValue(String themeInfo) {
        return valueOf(themeInfo);
    }

    /** The custom skin's id in themeInfo. */
    public static String getCustomSkinValue(String themeInfo) {
        return valueOf(themeInfo);
    }

    private static String valueOf(String themeInfo) {
        int bar = themeInfo == null ? -1 : themeInfo.indexOf('|');
        // No bar gives "0". For example, "-1|12" gives "12", and "0|" gives "".
        return bar < 0 ? "0" : themeInfo.substring(bar + 1);
    }

    /** The one-click login pages have no night layout: offered unless the dark skin is in use. */
    public static boolean isQuickLoginAvailable() {
        // Only the dark skin turns these pages off.
        return !isNightMode();
    }

    public static boolean isOneClickPhoneAvailable() {
        return !isNightMode();
    }
}
