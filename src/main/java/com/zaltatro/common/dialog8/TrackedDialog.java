/*
 * Extends BaseDialogControl so that each show registers the dialog with the DialogManager
 * singleton and each dismiss unregisters it. Both calls pass the same weak reference, created once
 * in the constructor. Dismissal is skipped entirely when the owning context is a finishing
 * Activity. An IllegalArgumentException from the base dismiss is caught and logged instead of
 * propagating.
 */
package com.zaltatro.common.dialog8;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class TrackedDialog extends BaseDialogControl {
    protected Context context;
    private WeakReference<Dialog> dialogRef = null;

    public TrackedDialog(@NonNull Context context, DialogInfoBean dialogInfoBean) {
        super(context, dialogInfoBean);
        this.context = context;
        // The weak reference wraps this dialog itself and is built once, so register and
        // unregister receive the identical reference object.
        dialogRef = new WeakReference<>(this);
    }

    @Override
    public void dismiss() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 160713382107666L).isSupported) {
            return;
        }
        // When the dialog's Activity is finishing, dismiss returns before unregistering and before
        // calling super.dismiss.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        DialogManager.getInstance().unregisterDialog(dialogRef);
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The exception is logged only when debug logging is active; otherwise it is dropped
            // silently.
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("DialogTrace", "dialog.dismiss() cast an Exception : " + e.toString());
            }
        }
    }

    @Override
    public boolean matchPadEnable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160717677074963L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }

    @Override
    public void show() {
        // Registration happens only after super.show() returns, so an exception thrown by the base
        // show leaves the dialog unregistered.
        super.show();
        DialogManager.getInstance().registerDialog(dialogRef);
    }
}
