/*
 * A RelativeLayout that calls applyPressedState after each drawable state change, as long as the
 * public enabled flag is true, giving subclasses one hook for pressed, selected or focused looks.
 * applyPressedState, drawableStateChanged and setEnable each first hand the call to SwordProxy
 * when SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.common.widget.pressedLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AbsPressedReLayout extends RelativeLayout implements IPressedBGTrans{

    /**
     * Checked on every drawable state change; false skips applyPressedState, but the framework's
     * drawable update still runs.
     */
    public boolean enabled = true;

    @SuppressLint("NewApi")
    public AbsPressedReLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbsPressedReLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyPressedState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 82068236314635L);
        }
    }

    @Override
    public void drawableStateChanged() {
        // An isSupported proxy result replaces the method entirely, super call included.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82063941347338L).isSupported) {
            return;
        }
        // Super runs first so the background's drawable state is updated before the hook.
        super.drawableStateChanged();
        if(this.enabled){
            applyPressedState();
        }
    }

    public void setEnable(boolean enable) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(enable, this, 82072531281932L);
        }
    }

}
