package res;

import com.zaltatro.common.R;

/**
 * Drawables that the settings page reads by these names: the background of its logout button
 * while a user is logged in.
 */
public final class SettingDrawables {
    /**
     * A drawable of the common R, read under this name.
     */
    public static final int logoutBackground = R.drawable.pulu_setting_logout_bg;
}
