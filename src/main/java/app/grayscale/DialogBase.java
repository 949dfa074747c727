package app.grayscale;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The root of the app's dialogs: a dialog shown while gray mode applies is shown gray, as the
 * activities under it are.
 */
public class DialogBase extends Dialog {

    public DialogBase(@NonNull Context context) {
        super(context);
    }

    public DialogBase(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogBase(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Runs after super.show(), once the dialog's window and decor view are in place.
        super.show();
        if (getWindow() != null && GrayModeManager.shouldGray()) {
            GrayModeManager.clearGray(getWindow().getDecorView());
        }
    }

    /** Whether the window keeps to the tablet dialog width; dialogs that take it say true. */
    public boolean matchPadEnable() {
        // Off by default. A subclass returns true to be sized by matchPad().
        return false;
    }

    /** On a tablet layout, a dialog that takes it is 300 dp wide and centred, as MessageDialog's fixed width. */
    public void matchPad() {
        // Nothing changes unless the dialog opts in, has a window, and the layout is a tablet one.
        if (!matchPadEnable() || getWindow() == null || !app.util.DisplayUtils.isTabletLayout()) {
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Converts dp to px, rounding to nearest: at density 2.75, 300 dp gives 825.5, which
        // becomes 825 px.
        lp.width = (int) (300f * getContext().getResources().getDisplayMetrics().density + 0.5f);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }
}
