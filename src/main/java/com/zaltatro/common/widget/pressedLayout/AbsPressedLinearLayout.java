/*
 * A LinearLayout that hooks into drawable state changes: after the superclass refreshes its
 * drawables, it calls applyPressedState while the public enabled flag is true, so subclasses can
 * react to pressing. applyPressedState, drawableStateChanged and setEnable each first pass the
 * call to SwordProxy when SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.common.widget.pressedLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AbsPressedLinearLayout extends LinearLayout implements IPressedBGTrans {

    /**
     * Read directly by drawableStateChanged; when false, state changes still update drawables but
     * skip applyPressedState.
     */
    public boolean enabled = true;

    @SuppressLint("NewApi")
    public AbsPressedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbsPressedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyPressedState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy0Arg(this, 82111185988109L);
        }
    }

    @Override
    public void drawableStateChanged() {
		// When the proxy reports isSupported it replaces the whole method, including the super
		// call.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82106891020812L).isSupported) {
			return;
		}
		// Calling super keeps the framework's background and drawable state updates before any
		// pressed handling runs.
		super.drawableStateChanged();
		if(this.enabled){
			applyPressedState();
		}
	}

    public void setEnable(boolean enable) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(enable, this, 82115480955406L);
        }
    }

}
