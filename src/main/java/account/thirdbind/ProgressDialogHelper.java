/*
 * Shows and hides a single KGProgressDialog for one activity, creating it on first show and
 * posting all dialog work to the activity's UI thread, so callers may use it from any thread. The
 * cancelable flag is applied only when the dialog is first built, so setCancelable3 must run
 * before the first show to have any effect. Both showing and dismissing are skipped while the
 * activity is finishing.
 */
package account.thirdbind;

import android.app.Activity;

import com.zaltatro.common.R;
import com.zaltatro.common.widget.KGProgressDialog;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import config.switches.PlayConfigUtil;

public class ProgressDialogHelper {
    private KGProgressDialog dialog;
    private Activity activity;
    /**
     * Starts false and is copied onto the dialog only when it is created; changing it afterwards
     * does not touch a dialog that already exists.
     */
    private boolean cancelable = false;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void dismiss2() {
        // When SwordSwitches.switches2 is set and SwordProxy reports the call as supported, the
        // method returns at once and its own body never runs; the same guard recurs throughout
        // these files.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111020609752592L).isSupported) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Dismissing only a showing dialog of a live activity avoids acting on a window
                // that is already gone or being torn down.
                if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void setCancelable3(boolean cancelable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(cancelable, this, 111003429882900L).isSupported) {
            return;
        }
        // The caller's value is kept only when the "AuthBindDlgCancel" flag is allowed; otherwise
        // it is forced to false, so setCancelable3(true) with the flag off still gives a dialog
        // that cannot be cancelled.
        if (PlayConfigUtil.INSTANCE.isFlagAllowed("AuthBindDlgCancel")) {
            this.cancelable = cancelable;
        } else {
            this.cancelable = false;
        }
    }

    public void showWaiting() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111007724850197L).isSupported) {
            return;
        }
        showWithMessage(activity.getResources().getString(R.string.waiting));
    }

    public void showWithMessage(final String message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 111016314784791L).isSupported) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelability and message are set only on first creation, so a later call with a
                // different message reuses the existing dialog with its old text.
                if (dialog == null) {
                    dialog = new KGProgressDialog(activity, new DialogInfoBean("D-1043").setDialogType(1));
                    dialog.setCanceledOnTouchOutside(cancelable);
                    dialog.setCancelable(cancelable);
                    dialog.setMessage(message);
                }
                // Skipping show for a finishing activity avoids showing over a dying window, and
                // the isShowing check makes repeated calls harmless.
                if (!activity.isFinishing()) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        });
    }
}
