package res;

import com.zaltatro.common.R;

/**
 * Colour resources of the account pages: the background of a login button that is not enabled yet.
 */
public final class AccountColors {
    /**
     * The same colour as any disabled skin widget, not its own.
     */
    public static final int buttonDisabled = R.color.skin_basic_widget_disable;
}
