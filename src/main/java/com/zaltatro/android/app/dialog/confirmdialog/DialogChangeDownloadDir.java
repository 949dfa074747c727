/*
 * A final activity, registered as its own click listener, in which each method only writes a debug
 * line naming itself. The lifecycle overrides call the superclass step first, so the platform's
 * own work still runs before the log line.
 */
package com.zaltatro.android.app.dialog.confirmdialog;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.utils.KGLog;

/**
 * Every lifecycle method only logs after the platform's own step, so this activity shows no content.
 */
@PageInfoAnnotation(id = 841112913)
public final class DialogChangeDownloadDir extends AbsBaseActivity implements View.OnClickListener {
    private boolean downloadDirChanged = false;

    public static void showDlg(String dir) {
        KGLog.logDebugWithPrefix("cleancode", "DialogChangeDownloadDir#showDlg");
    }

    @Override
    public void onClick(View v) {
        KGLog.logDebugWithPrefix("cleancode", "DialogChangeDownloadDir#onClick");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KGLog.logDebugWithPrefix("cleancode", "DialogChangeDownloadDir#onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        KGLog.logDebugWithPrefix("cleancode", "DialogChangeDownloadDir#onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KGLog.logDebugWithPrefix("cleancode", "DialogChangeDownloadDir#onDestroy");
    }
}
