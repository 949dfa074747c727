/*
 * A dialog-style activity, opened by the update dialog when popups may not be shown, that runs the
 * base creation step and then logs one debug line.
 */
package com.zaltatro.android.app.dialog.confirmdialog;

import android.os.Bundle;

import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.common.utils.KGLog;

public class OfflineActivityDialog extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KGLog.logDebugWithPrefix("cleancode", "OfflineActivityDialog#onCreate");
    }
}
