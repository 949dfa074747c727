package com.zaltatro.common.dialog.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import app.behavior.BehaviorStatReporter;
import com.zaltatro.common.utils.SystemUtils;

import com.zaltatro.framework.unifydialog.DialogInfoBean;

/**
 * The base of the app's dialogs: a UnifyDialog that the unified dialog registry orders, and a
 * DocileInterface member of its activity's DialogRegulator.
 */
public class BaseDialogControl extends UnifyDialog implements DocileInterface {

    /**
     * Each dialog has one member, created with the dialog, which keeps its priority and block
     * timeout across askShow calls.
     */
    private final DialogRegulator.DocileMember docileMember = new DialogRegulator.DocileMember(this);

    /**
     * The width of the bottom dialog named by tag: on a large or folding screen it floats at the
     * screen's short side; elsewhere -1, and it spans the screen.
     */
    public static int getDialogWidth(String tag) {
        if (!SystemUtils.isAdaptiveScreen()) {
            return -1;
        }
        // These are the system's display metrics, not the activity window's. Math.min picks the
        // short side in either orientation: 1600×2560 gives 1600.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Rounds the corners of a floating bottom dialog's view and returns the margin it keeps above
     * the screen's bottom edge, or 0 when the dialog named by tag does not float.
     */
    public static int setCornerRadius(View view, String tag) {
        // Only a floating dialog (width > 0) is rounded and given a margin. Otherwise the view is
        // left untouched and 0 is returned.
        if (view == null || getDialogWidth(tag) <= 0) {
            return 0;
        }
        // The radius is computed once here. getOutline follows the view's current size each time
        // it is asked.
        final float radius = SystemUtils.dip2px(8f);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping, the outline shapes only the shadow and the content keeps square
        // corners.
        view.setClipToOutline(true);
        // The margin is 16 dp converted to pixels.
        return SystemUtils.dip2px(16f);
    }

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
        // 100 is the authority used when the class has no DialogAuthorityAnnotation.
        docileMember.setPriorityAndEnqueue(annotation != null ? annotation.authority() : 100.0F);
    }

    /**
     * As askShow, and the dialog holds back the queued dialogs until it stops.
     */
    public void askShowWillBeBlock() {
        // The timeout is set before askShow, so the member is queued with it.
        docileMember.setBlockTimeout(-1);
        askShow();
    }

    /**
     * Drops the dialogs queued behind this one.
     */
    public void clearBehinds() {
        docileMember.removeFromQueue();
    }

    /**
     * Tells the regulator that this dialog has stopped, so it can show the next queued one.
     */
    public void notifyStop() {
        docileMember.notifyStop();
    }

    @Override
    protected void onStop() {
        // Every stop notifies the regulator, after the base stop has run, so the next queued
        // dialog starts only after this one has stopped.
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
