package app.ui.config;

/**
 * The skin backgrounds: the main screen, the side menu and dialogs.
 */
public enum BackgroundType {
    /**
     * No value carries a number; only its name and declaration order tell it apart.
     */
    MAIN,
    MENU,
    DIALOG
}
