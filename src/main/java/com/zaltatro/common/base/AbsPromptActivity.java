package com.zaltatro.common.base;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.zaltatro.common.base.graymode.AbsGrayModeActivity;
import com.zaltatro.common.utils.ToastUtil;

/**
 * An activity that can show one prompt dialog over itself; subclasses keep it in
 * {@link #promptDialog} and dismiss it when they go.
 */
public abstract class AbsPromptActivity extends AbsGrayModeActivity {

    protected Dialog promptDialog;

    /** A short prompt over the page. */
    public void showToast(CharSequence text) {
        ToastUtil.show(this, text);
    }

    /** A plain wait dialog over the page; cancelable lets the back key close it. */
    public void showProgressDialog(boolean cancelable) {
        // A dialog shown over a finishing activity can fail to attach its window, so nothing is
        // shown then.
        if (isFinishing()) {
            return;
        }
        // An existing ProgressDialog is reused, so repeated calls keep one dialog. Any other kind
        // of dialog held here is replaced by a new one.
        if (!(promptDialog instanceof ProgressDialog)) {
            promptDialog = new ProgressDialog(this);
        }
        promptDialog.setCancelable(cancelable);
        promptDialog.setCanceledOnTouchOutside(false);
        // Shown only when hidden, so a second call just updates the cancelable setting.
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
    }

    /** The wait dialog with a message under it. */
    public void showProgressDialog(boolean cancelable, CharSequence message) {
        showProgressDialog(cancelable);
        // This check covers the finishing case, where the call above returned without creating a
        // ProgressDialog.
        if (promptDialog instanceof ProgressDialog) {
            ((ProgressDialog) promptDialog).setMessage(message);
        }
    }

    public void dismissProgressDialog() {
        // Any other kind of dialog held in promptDialog is left showing.
        if (promptDialog instanceof ProgressDialog && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        promptDialog = null;
        super.onDestroy();
    }
}
