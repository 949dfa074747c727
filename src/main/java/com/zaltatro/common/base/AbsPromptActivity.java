package com.zaltatro.common.base;

import android.app.Dialog;

import com.zaltatro.common.utils.ToastUtil;

/**
 * An activity that can show one prompt dialog over itself; subclasses keep it in
 * {@link #promptDialog} and dismiss it when they go.
 */
public abstract class AbsPromptActivity extends AbsSkinActivity {

    protected Dialog promptDialog;

    /** A short prompt over the page. */
    public void showToast(CharSequence text) {
        ToastUtil.show(this, text);
    }

    @Override
    protected void onDestroy() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        promptDialog = null;
        super.onDestroy();
    }
}
