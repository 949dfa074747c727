package com.zaltatro.common.widget;

import android.view.ViewTreeObserver;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * On the dialog's global layout pass, attaches its blur delegate to the target view and then
 * releases the dialog's layout observer register; dialog must be set before this fires, since it
 * is not checked for null.
 */
class PopupDialog$1 implements ViewTreeObserver.OnGlobalLayoutListener {

    PopupDialog dialog;

    @Override
    public void onGlobalLayout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 80406083946504L).isSupported) {
            return;
        }

        PopupDialog.getBlurDelegate(dialog).attach(dialog.getTargetView());
        PopupDialog.getLayoutObserverRegister(dialog).release();
    }
}
