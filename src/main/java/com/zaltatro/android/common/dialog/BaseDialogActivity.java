package com.zaltatro.android.common.dialog;

import com.zaltatro.common.base.AbsPromptActivity;

/**
 * An activity shown as a dialog over the app: a title and short prompts.
 */
public class BaseDialogActivity extends AbsPromptActivity {

    public BaseDialogActivity getActivity() {
        return this;
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void showToast(int resId) {
        // Resolves the text here and hands it to the String overload of showToast.
        showToast(getString(resId));
    }
}
