/*
 * A LinearLayout that dims itself to 30% of a base alpha while pressed, selected or focused and
 * returns to the base alpha otherwise. drawableStateChanged reapplies the alpha after each state
 * change unless noAlphaWhileTouching is set; setNoAlphaWhileTouching stores the flag and reapplies
 * the alpha at once. It does not extend the AbsPressed classes, so it has no enabled flag.
 */
package com.zaltatro.common.widget.pressedLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGPressedTransLinearLayout extends LinearLayout implements ISkinViewUpdate {

	private boolean noAlphaWhileTouching = false;

	/**
	 * Read once as the instance fields initialise, after the LinearLayout constructor has run;
	 * later setAlpha calls from outside do not change it.
	 */
	float baseAlpha = getAlpha();

	public KGPressedTransLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KGPressedTransLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void applyTouchAlpha() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82132660825098L).isSupported) {
			return;
		}
		if (isPressed() || isSelected() || isFocused()) {
			// Example: a base alpha of 0.8 gives 0.24 while pressed.
			setAlpha(0.3f * baseAlpha);
		} else {
			setAlpha(baseAlpha);
		}
	}

	@Override
	public void drawableStateChanged() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82136955792395L).isSupported) {
			return;
		}
		super.drawableStateChanged();
		// With the flag set, state changes leave the current alpha untouched.
		if (noAlphaWhileTouching){
			return;
		}
		applyTouchAlpha();
	}

	public void setNoAlphaWhileTouching(boolean noAlphaWhileTouching) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(noAlphaWhileTouching, this, 82141250759692L).isSupported) {
			return;
		}
		this.noAlphaWhileTouching = noAlphaWhileTouching;
		// This runs even when the flag turns on, so the alpha stays at the value for the current
		// state, for example dimmed if the view is pressed at that moment.
		applyTouchAlpha();
	}

	@Override
	public void updateSkin() {

	}

}
