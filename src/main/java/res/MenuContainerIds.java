package res;

/**
 * The ids of the views that pages go in: the parts of a page's frame, and on the main screen the
 * menu card's menus and page stack, the player, the stub and the overlay.
 */
public final class MenuContainerIds {
    /**
     * The ids inside a page's frame.
     */
    public static final int CONTENT = R.id.framework_content;
    public static final int BACKGROUND = R.id.framework_background;
    public static final int FOREGROUND = R.id.framework_foreground;

    public static final int MENU_CARD = R.id.menu_card;
    /** The menu card makes its menu views with these ids, and menu pages are put in them. */
    public static final int LEFT_MENU_ID = R.id.menu_card_left_menu;
    public static final int RIGHT_MENU_ID = R.id.menu_card_right_menu;
    public static final int BOTH_MENU_ID = R.id.menu_card_both_menu;
    /**
     * The containers are the menu views themselves, so a menu page goes straight into the view
     * with the same id.
     */
    public static final int LEFT_MENU_CONTAINER = LEFT_MENU_ID;
    public static final int RIGHT_MENU_CONTAINER = RIGHT_MENU_ID;
    public static final int BOTH_MENU_CONTAINER = BOTH_MENU_ID;
    /** The menu card's page stack. */
    public static final int CONTENT_ID = R.id.menu_card_content;

    /**
     * Main-screen views that pages go in besides the menu card.
     */
    public static final int PLAYER_LAYOUT = R.id.framework_player_layout;
    public static final int STUB = R.id.framework_stub;
    public static final int OVERLAY_FRAME = R.id.framework_overlay_frame;

    private MenuContainerIds() {
    }
}
