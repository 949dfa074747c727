/*
 * Shows a feedback dialog that cannot be cancelled after a crash, choosing one of three messages
 * from flags in the launching intent. onCreate sets the CrashProcessExit keep-alive mark before
 * anything else, and onDestroy clears it after the parent's teardown. While a dialog is up, a
 * white overlay covers the content. Pressing feedback sets feedbackSent, removes the overlay and
 * dismisses the dialog, so the dismiss listener leaves the activity open; any other dismissal
 * finishes it.
 */
package com.zaltatro.android.support.dexfail.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltatro.common.dialog8.CrashFeedbackDialog;
import com.zaltatro.crash.CrashMgr;
import com.zaltatro.crash.CrashProcessExit;

import app.crash3.CrashLog;

public class CrashFeedbackActivity extends DexFeedBackActivity {
    /**
     * Only the positive button sets this, and the dismiss listeners read it to decide whether to
     * finish. showRuntimeErrorDialog and showInitFailedDialog reset it to false before building
     * their dialog.
     */
    private boolean feedbackSent;

    public void showRuntimeErrorDialog() {
        this.feedbackSent = false;
        final CrashFeedbackDialog dialog = new CrashFeedbackDialog(this);
        // With both cancel options off, back presses and outside touches leave the dialog open.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle("运行异常");
        dialog.setMessage("小星在工作时出了点意外，反馈一下吗？");
        dialog.setNegativeHint("退出");
        dialog.setPositiveHint("反馈给星音");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dismissedDialog) {
                // A dismissal that follows a feedback press keeps the activity open; every other
                // dismissal finishes it.
                if (CrashFeedbackActivity.this.feedbackSent) {
                    return;
                }
                CrashFeedbackActivity.this.finish();
            }
        });
        dialog.setClickListener(new CrashFeedbackDialog.ClickListener() {
            @Override // com.zaltatro.common.dialog8.CrashFeedbackDialog.ClickListener
            public void onNegativeClick() {
            }

            @Override // com.zaltatro.common.dialog8.CrashFeedbackDialog.ClickListener
            public void onPositiveClick() {
                // This must be set before dismiss(), because the dismiss listener reads it to
                // decide against finishing.
                CrashFeedbackActivity.this.feedbackSent = true;
                // Removes the white overlay so the content underneath shows once the dialog is
                // gone.
                CrashFeedbackActivity.this.setContentHidden(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showInitFailedDialog() {
        this.feedbackSent = false;
        final CrashFeedbackDialog dialog = new CrashFeedbackDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle("运行异常");
        dialog.setMessage("小星初始化失败啦，您的手机系统可能已经不堪重负了,如您再次打开星音仍不能正常运行,请尝试重启手机。(重启手机后仍然无法使用,请反馈给星音)");
        dialog.setNegativeHint("退出");
        dialog.setPositiveHint("反馈给星音");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dismissedDialog) {
                if (CrashFeedbackActivity.this.feedbackSent) {
                    return;
                }
                CrashFeedbackActivity.this.finish();
            }
        });
        dialog.setClickListener(new CrashFeedbackDialog.ClickListener() {
            @Override // com.zaltatro.common.dialog8.CrashFeedbackDialog.ClickListener
            public void onNegativeClick() {
            }

            @Override // com.zaltatro.common.dialog8.CrashFeedbackDialog.ClickListener
            public void onPositiveClick() {
                CrashFeedbackActivity.this.feedbackSent = true;
                CrashFeedbackActivity.this.setContentHidden(true);
                dialog.dismiss();
            }
        });
        // If the window cannot be added, show throws BadTokenException; it is swallowed, so no
        // dialog appears and the activity stays under the overlay.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e2) {
        }
    }

    public void showLowStorageDialog() {
        final CrashFeedbackDialog dialog = new CrashFeedbackDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle("手机剩余空间不足，无法继续使用");
        dialog.setMessage("继续使用可能会造成歌单等重要数据丢失。现在已经无法正常运行，建议您卸载不常用的软件后再尝试。(如果依然不能解决问题，请反馈给星音)");
        dialog.setNegativeHint("退出");
        dialog.setPositiveHint("反馈给星音");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dismissedDialog) {
                if (CrashFeedbackActivity.this.feedbackSent) {
                    return;
                }
                CrashFeedbackActivity.this.finish();
            }
        });
        dialog.setClickListener(new CrashFeedbackDialog.ClickListener() {
            @Override // com.zaltatro.common.dialog8.CrashFeedbackDialog.ClickListener
            public void onNegativeClick() {
            }

            @Override // com.zaltatro.common.dialog8.CrashFeedbackDialog.ClickListener
            public void onPositiveClick() {
                CrashFeedbackActivity.this.feedbackSent = true;
                CrashFeedbackActivity.this.setContentHidden(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override // com.zaltatro.android.support.dexfail.ui.DexFeedBackActivity
    protected int getFeedbackType() {
        return 1;
    }

    @Override // com.zaltatro.android.support.dexfail.ui.DexFeedBackActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        // This runs outside the try, so the keep-alive mark is set even when the rest of creation
        // throws; onDestroy clears it.
        CrashProcessExit.setDialogKeepAlive();
        try {
            super.onCreate(savedInstanceState);
            // Adds the white overlay or makes it visible again, covering the content before any
            // dialog opens.
            setContentHidden(false);
            Intent intent = getIntent();
            // Without an intent, no dialog is shown and the activity stays open behind the
            // overlay.
            if (intent == null) {
                return;
            }
            boolean isRestartDeviceCrash = intent.getBooleanExtra("restart_device_crash", false);
            boolean isSqliteFullCrash = intent.getBooleanExtra("is_sqlite_full_exception", false);
            // restart_device_crash takes priority when both flags are set. For example, false and
            // true show the low-storage dialog, and false and false show the runtime error dialog.
            if (isRestartDeviceCrash) {
                showInitFailedDialog();
            } else if (isSqliteFullCrash) {
                showLowStorageDialog();
            } else {
                showRuntimeErrorDialog();
            }
        } catch (Exception e2) {
            CrashLog.logCrashError(e2.getMessage());
            CrashLog.logCrashError("DexFeedBackActivity-sendOrSaveTryCrashBean1");
            CrashMgr.getInstance(this).sendOrSaveTryCrash(e2, "CrashFeedbackActivity异常<br />");
            finish();
        }
    }

    @Override // com.zaltatro.android.support.dexfail.ui.DexFeedBackActivity, android.app.Activity
    public void onDestroy() {
        CrashLog.logCrashError("------ onDestory1 ---- ");
        super.onDestroy();
        // The mark is cleared only after the parent's onDestroy has run.
        CrashProcessExit.clearDialogKeepAlive();
    }

    @Override // com.zaltatro.android.support.dexfail.ui.DexFeedBackActivity
    protected void skipKillSelfProcess() {
        Log.i("CrashLog", "killSelfProcess false");
    }

    @Override // com.zaltatro.android.support.dexfail.ui.DexFeedBackActivity
    protected boolean isFeedbackEnabled() {
        return true;
    }

    // Hides (true) or shows (false) a white overlay view stacked on top of the content.
    private void setContentHidden(boolean hidden) {
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        // Any view at index 1 is treated as the overlay; when the content frame holds only its
        // first child, there is no overlay yet.
        View overlay = contentView.getChildCount() > 1 ? contentView.getChildAt(1) : null;
        if (hidden) {
            // Hiding when no overlay exists does nothing.
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
        } else {
            if (overlay == null) {
                // The overlay is created once and appended; when the frame held one child, that
                // puts it at index 1, where later calls find it again.
                overlay = new View(this);
                // The overlay covers the whole content
                // area.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                overlay.setLayoutParams(lp);
                int color = getResources().getColor(android.R.color.white);
                overlay.setBackgroundColor(color);
                contentView.addView(overlay);
            }
            overlay.setVisibility(View.VISIBLE);
        }
    }
}
