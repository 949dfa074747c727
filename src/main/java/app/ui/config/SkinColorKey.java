package app.ui.config;

/**
 * The colours a skin defines. Each key reads the skin colour named by skinName() (skin_ and the key
 * in lower case), with the app's colour of that name as its default.
 */
public enum SkinColorKey {
    PRIMARY_TEXT,
    SECONDARY_TEXT,
    HEADLINE_TEXT,
    HEADLINE_PRESSED_TEXT,
    PRIMARY_DISABLE_TEXT,
    PLAYINGBAR_PRIMARY_TEXT,
    COMMON_WIDGET,
    BASIC_WIDGET,
    BASIC_WIDGET_DISABLE,
    BASIC_ALPHA_WIDGET,
    GRADIENT_COLOR,
    TITLE,
    TITLE_PRIMARY_COLOR,
    TAB,
    TAB_COLOR,
    MSG_BOX,
    LINE,
    BOLD_LINE,
    SWITCH_BTN,
    USER_RANK;

    public String skinName() {
        // Locale.ROOT keeps the lower-casing fixed under every device locale; PRIMARY_TEXT always
        // reads skin_primary_text.
        return "skin_" + name().toLowerCase(java.util.Locale.ROOT);
    }
}
