/*
 * Base for tracked dialogs that close themselves when a dismiss broadcast arrives. The receiver is
 * registered in onStart and unregistered in onStop, so only a started dialog reacts to the
 * broadcast. Every dismiss, whether from the broadcast or from anywhere else, is also reported to
 * MonitorDispatcher.
 */
package dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.TrackedDialog;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

import app.monitor2.MonitorDispatcher;
import app.AppContext;

public abstract class BaseDismissDialog extends TrackedDialog {


    public static int popMenuTheme = R.style.PopMenu;

    public BaseDismissDialog(@NonNull Context context, DialogInfoBean bean) {
        super(context, bean);
    }

    /**
     * Dismisses only while the dialog is showing. Any exception from dismiss is caught and
     * printed, so it is not thrown out of the receiver callback.
     */
    private BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (isShowing()) {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("devlog","dialog:dismiss");
            }
        }
    };

    /**
     * Registration failures are swallowed without a log. If registration fails, the dialog simply
     * does not close on the broadcast.
     */
    private void registerDismissReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.ACTION_DISMISS_DIALOG");
        try {
            AppContext.registerReceiver(dismissReceiver, filter);
            if(DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("devlog","dialog:registerDismissReceiver");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any exception here is ignored, so unregistering after a failed registration does not break
     * onStop.
     */
    private void unregisterDismissReceiver() {
        try {
            AppContext.unregisterReceiver(dismissReceiver);
            if(DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("devlog","dialog:unregisterDismissReceiver");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss so that the report follows the actual close.
        MonitorDispatcher.getInstance().reportLeak(true, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerDismissReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterDismissReceiver();
    }
}
