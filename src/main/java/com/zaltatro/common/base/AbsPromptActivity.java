package com.zaltatro.common.base;

import android.app.Dialog;

/**
 * An activity that can show one prompt dialog over itself; subclasses keep it in
 * {@link #promptDialog} and dismiss it when they go.
 */
public abstract class AbsPromptActivity extends AbsSkinActivity {

    protected Dialog promptDialog;

    @Override
    protected void onDestroy() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        promptDialog = null;
        super.onDestroy();
    }
}
