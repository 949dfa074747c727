package com.zaltatro.common.dialog.control;

import android.content.Context;

import androidx.annotation.NonNull;

import app.behavior.BehaviorStatReporter;

import com.zaltatro.framework.unifydialog.DialogInfoBean;

/**
 * The base of the app's dialogs: a UnifyDialog that the unified dialog registry orders, and a
 * DocileInterface member of its activity's DialogRegulator.
 */
public class BaseDialogControl extends UnifyDialog implements DocileInterface {

    private final DialogRegulator.DocileMember docileMember = new DialogRegulator.DocileMember(this);

    public BaseDialogControl(@NonNull Context context) {
        super(context);
    }

    public BaseDialogControl(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialogControl(@NonNull Context context, DialogInfoBean dialogInfoBean) {
        super(context, dialogInfoBean);
    }

    public BaseDialogControl(@NonNull Context context, int themeResId, DialogInfoBean dialogInfoBean) {
        super(context, themeResId, dialogInfoBean);
    }

    @Override
    public Context getDialogContext() {
        return getContext();
    }

    @Override
    public void onBlocked() {
    }

    /** The screen turned while the dialog shows (DialogManager tells each showing dialog); the base has nothing to lay out again. */
    public void onConfigurationChanged() {
    }

    /**
     * Queues the dialog with its activity's regulator, which shows it when its turn comes; the
     * authority is the class's DialogAuthorityAnnotation, 100 without one.
     */
    public void askShow() {
        DialogAuthorityAnnotation annotation = getClass().getAnnotation(DialogAuthorityAnnotation.class);
        docileMember.setPriorityAndEnqueue(annotation != null ? annotation.authority() : 100.0F);
    }

    /**
     * As askShow, and the dialog holds back the queued dialogs until it stops.
     */
    public void askShowWillBeBlock() {
        docileMember.setBlockTimeout(-1);
        askShow();
    }

    /**
     * Tells the regulator that this dialog has stopped, so it can show the next queued one.
     */
    public void notifyStop() {
        docileMember.notifyStop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        notifyStop();
    }

    /**
     * Reports a click on the dialog: 0 for its confirm button, 1 for cancel.
     */
    public void sendStatistic(int type) {
        new BehaviorStatReporter().send(type, getDialogInfoBean());
    }
}
