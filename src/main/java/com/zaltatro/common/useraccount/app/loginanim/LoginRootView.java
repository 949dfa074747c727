/*
 * Login root layout that consumes every Back key event, down and up alike, forwarding each to a
 * listener held only weakly, while all other keys dispatch normally.
 */
package com.zaltatro.common.useraccount.app.loginanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.common.widget.percent.PercentRelativeLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class LoginRootView extends PercentRelativeLayout {

    /**
     * Weak, so the caller must keep its own strong reference; once the listener is collected, Back
     * events are still consumed but reach no one.
     */
    private WeakReference<View.OnKeyListener> keyListenerRef;

    public LoginRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 96108484614664L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns true even without a listener, so Back never reaches children or the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyListenerRef != null) {
                View.OnKeyListener keyListener = keyListenerRef.get();
                if (keyListener != null) {
                    keyListener.onKey(this, event.getKeyCode(), event);
                }
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Replaces any earlier listener; passing null stores a reference whose get returns null, so
     * Back then does nothing.
     */
    public void setkeyListener(View.OnKeyListener listener) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 96104189646863L).isSupported) {
            return;
        }

        keyListenerRef = new WeakReference<>(listener);
    }

}
