/*
 * Base for popup dialogs that use the PopMenu theme and a default show-animation style. init keeps
 * a weak self reference, enables cancel on outside touch, and records the screen width and the
 * window. dismiss unregisters the dialog from DialogManager through that weak reference, lets the
 * blur delegate react, dismisses the dialog, and then reports the instance to MonitorDispatcher.
 */
package com.zaltatro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.common.dialog8.DialogManager;
import com.zaltatro.common.widget.blur.delegate.DialogBlurDelegate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.monitor2.MonitorDispatcher;

import java.lang.ref.WeakReference;

public abstract class PopupDialog extends BaseDialogControl {
    protected boolean autoDismissEnabled = false;
    /**
     * dismiss passes this same reference instance to DialogManager when it unregisters.
     */
    protected WeakReference<Dialog> selfRef;
    private Window dialogWindow;
    private int showStyleRes;
    private boolean styleApplied;
    private int screenWidth;
    private int layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT; // 默认包裹内容
    private ViewTreeObserverRegister layoutObserverRegister;
    private DialogBlurDelegate blurDelegate;
    public PopupDialog(Context context) {
        super(context, R.style.PopMenu);
        init(context);
    }

    /**
     * These static accessors let the layout listener in the same package read the private blur and
     * observer fields.
     */
    static DialogBlurDelegate getBlurDelegate(PopupDialog dialog) {
        return dialog.blurDelegate;
    }

    static ViewTreeObserverRegister getLayoutObserverRegister(PopupDialog dialog) {
        return dialog.layoutObserverRegister;
    }

    private void applyDefaultStyle() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83932252148749L).isSupported) {
            return;
        }
        // Called from init, so every dialog starts with DialogShowStyle as its show style.
        styleApplied = true;
        showStyleRes = R.style.DialogShowStyle;
    }

    private void handleDelegateDismiss() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83979496790024L).isSupported) {
            return;
        }
        // A dialog without blur skips this step.
        if (blurDelegate != null) {
            blurDelegate.onDialogDismiss();
        }
    }

    private void init(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 83927957181452L).isSupported) {
            return;
        }
        selfRef = new WeakReference<>(this);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setCanceledOnTouchOutside(true);
        applyDefaultStyle();
        // The screen width is read once here, from the default display.
        screenWidth = wm.getDefaultDisplay().getWidth();
        dialogWindow = getWindow();
    }

    public void setDismissFlag(boolean dismissFlag) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(dismissFlag, this, 83953726985738L);
            if (proxyResult.isSupported) {
                return;
            }
        }

    }

    /**
     * 移除弹窗
     */
    @Override
    public void dismiss() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83962316920332L).isSupported) {
            return;
        }
        // The dialog leaves DialogManager and the blur delegate is notified before super.dismiss;
        // the leak monitor is told only after the dialog is gone.
        setDismissFlag(false);
        DialogManager.getInstance().unregisterDialog(selfRef);
        handleDelegateDismiss();
        super.dismiss();
        MonitorDispatcher.getInstance().reportLeak(true, this);
    }

    /**
     * 获取弹窗targetview
     *
     * @return targetview
     */
    public View getTargetView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 83966611887629L);
            if (proxyResult.isSupported) {
                return (View)proxyResult.result;
            }
        }

        // Returns null unless a subclass overrides it; the layout listener hands this value to the
        // blur delegate.
        return null;
    }
}
