/*
 * Callback given the dialog and the view that was clicked in it.
 */
package com.zaltatro.common.useraccount.widget;

import android.app.Dialog;
import android.view.View;

public interface OnDialogClickListener {
    void onDialogClick(Dialog dialog, View view);
}
