package menu;

import com.zaltatro.android.R;

/**
 * The view ids of the page framework's containers: the main content view's children, the menu
 * card's menu containers and content, and the layers of a page.
 */
public interface MenuContainerIds {
    int MENU_CARD = R.id.framework_menu_card;
    int PLAYER_LAYOUT = R.id.framework_player_layout;
    int STUB = R.id.framework_overlay_stub;
    /** The root of the overlay that the stub inflates. */
    int OVERLAY_FRAME = R.id.framework_overlay_frame;

    int LEFT_MENU_ID = R.id.framework_left_menu;
    int RIGHT_MENU_ID = R.id.framework_right_menu;
    int BOTH_MENU_ID = R.id.framework_both_menu;
    /** The menu fragments go into the menu card's containers. */
    int LEFT_MENU_CONTAINER = LEFT_MENU_ID;
    int RIGHT_MENU_CONTAINER = RIGHT_MENU_ID;
    int BOTH_MENU_CONTAINER = BOTH_MENU_ID;
    int CONTENT_ID = R.id.framework_menu_content;

    int CONTENT = R.id.framework_page_content;
    int BACKGROUND = R.id.framework_page_background;
    int FOREGROUND = R.id.framework_page_foreground;
}
