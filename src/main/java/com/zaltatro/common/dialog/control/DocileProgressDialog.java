/*
 * A ProgressDialog that implements DocileInterface and times and reports its own display through
 * an attached DialogInfoBean. show() runs the normal display and then handleShow. handleShow
 * stamps the show time, reports an exposure event for dialog type 1, posts a task to ThreadUtils2,
 * calls BehaviorStatReporter.traceExpose and starts timing. dismiss() stops timing by writing the
 * timeout. onStop forwards to a DocileMember built around this dialog, and setContentView stores
 * the view that getContentView returns.
 */
package com.zaltatro.common.dialog.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.behavior.BehaviorStatReporter;
import statistics.EasyTraceReporter;

/**
 * 弹窗进度条
 */
public class DocileProgressDialog extends ProgressDialog implements DocileInterface {

    /**
     * Every reporting step checks this for null, so with no bean attached, show and dismiss only
     * toggle timing.
     */
    private DialogInfoBean dialogInfoBean;
    /**
     * Built around this dialog during field initialisation; onStop notifies it.
     */
    private final DialogRegulator.DocileMember docileMember = new DialogRegulator.DocileMember(this);
    private View contentView;
    /**
     * True from the end of handleShow until recordEndTime runs, so the timeout is stamped at most
     * once per show.
     */
    private boolean timing;

    public DocileProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    //<editor-fold desc="阻止页面时间统计">
    private void recordEndTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87767658001418L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // Example: show, then dismiss twice. The first dismiss writes the current time as timeout
        // and clears timing; the second finds timing false and writes nothing.
        if (dialogInfoBean != null && timing) {
            dialogInfoBean.setTimeout(System.currentTimeMillis());
        }
        timing = false;
    }
    //</editor-fold>

    private void handleShow() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87763363034121L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        resetState();
        if (dialogInfoBean != null) {
            // One timestamp feeds setShowTime; the exposure event below reads the clock again, so
            // its ivar1 can be a few milliseconds later.
            final long currentTimeMillis = System.currentTimeMillis();
            dialogInfoBean.setShowTime(currentTimeMillis);

            // Only type 1 dialogs produce the DIALOG_EXPOSE trace event; other types still reach
            // traceExpose below.
            if (dialogInfoBean.getDialogType() == 1) {
                FunctionTask functionTask = new FunctionTask(AppState.getContext(), EasyTraceEvents.DIALOG_EXPOSE)
                        .setSvar1("" + dialogInfoBean.getId())
                        .setIvar1("" + System.currentTimeMillis());
                EasyTraceReporter.reportDefault(functionTask);
            }

            ThreadUtils2.post(new Runnable() {

                private void reportContentView(View view) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(view, this, 88244399378441L);
                        if (swordProxyResult.isSupported) {
                            return;
                        }
                    }
                }

                @Override
                public void run() {
                    // getContentView is read when the posted task runs, not at show time, so a
                    // setContentView made in between is the view passed on.
                    reportContentView(getContentView());
                }
            });
            BehaviorStatReporter.traceExpose(dialogInfoBean);
        }
        // Set even without a bean, so recordEndTime later clears it without stamping anything.
        timing = true;
    }

    /**
     * 重置弹窗状态
     */
    private void resetState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87720413360143L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
    }

    public View getContentView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87771952968715L);
            if (swordProxyResult.isSupported) {
                return (View) swordProxyResult.result;
            }
        }
        return contentView;
    }

    @Override
    public DialogInfoBean getDialogInfoBean() {
        // Unlike the other overrides, this getter has no proxy gate and always returns the field.
        return dialogInfoBean;
    }

    @Override
    public void dismiss() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87754773099023L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // The superclass dismiss runs first and timing closes after it; if it throws, no timeout
        // is stamped.
        super.dismiss();
        //阻止页面
        recordEndTime();

    }

    @Override
    public Context getDialogContext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87716118392846L);
            if (swordProxyResult.isSupported) {
                return (Context) swordProxyResult.result;
            }
        }
        return getContext();
    }

    @Override
    public void onBlocked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87759068066824L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87750478131726L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // The framework stop completes before DocileMember is told, so the member sees a dialog
        // that has already stopped.
        super.onStop();
        docileMember.notifyStop();
    }

    @Override
    public void setContentView(@NonNull View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(view, this, 87724708327944L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        super.setContentView(view);
        // Stored only after the superclass accepts the view; the other setContentView overloads
        // are not overridden, so a view set by layout id leaves contentView unchanged.
        contentView = view;
    }

    @Override
    public void show() {
        // show has no proxy gate: the dialog is displayed first and only then does handleShow
        // stamp and report, so the show time follows the actual display call.
        super.show();
        handleShow();
    }
}
