package app.grayscale;

import android.app.Dialog;
import android.content.Context;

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
        super.show();
        if (getWindow() != null && GrayModeManager.shouldGray()) {
            GrayModeManager.clearGray(getWindow().getDecorView());
        }
    }
}
