/*
 * A pre-draw listener that runs callback before each frame and calls release on the register once
 * the view has a positive height. The three fields are dereferenced without checks, so all must be
 * set before the listener fires. A SwordProxy result, when supported, replaces this behaviour.
 */
package com.zaltatro.common.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.functions.Action0;

class ViewUtils$3 implements ViewTreeObserver.OnPreDrawListener {
    Action0 callback;
    View view;
    ViewTreeObserverRegister viewTreeObserverRegister;

    ViewUtils$3() {
    }

    public boolean onPreDraw() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 83726093715469L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        this.callback.call();
        // While the height is still 0, for example before the first layout pass, the listener
        // stays registered and callback runs again next frame.
        if (this.view.getHeight() > 0) {
            this.viewTreeObserverRegister.release();
        }
        // Returning true lets the current draw pass proceed.
        return true;
    }
}
