/*
 * Fades a RelativeLayout while it is pressed, selected or focused: the inherited
 * drawableStateChanged calls applyPressedState, which sets pressedAlpha (0.3 by default) or
 * normalAlpha (1 by default) on the whole view. setEnable stores the inherited enabled flag, so
 * turning it off leaves the alpha at whatever value was last applied. The touch overrides only add
 * the SwordProxy check before deferring to RelativeLayout.
 */
package com.zaltatro.common.widget.pressedLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGPressedAlphaRelativeLayout extends AbsPressedReLayout {

	/**
	 * The alpha setters only store values and do not reapply them, so a new value shows on the
	 * next state change.
	 */
	private float pressedAlpha = 0.3f;
	private float normalAlpha = 1f;

	@SuppressLint("NewApi")
	public KGPressedAlphaRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KGPressedAlphaRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void applyPressedState() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82081121216526L).isSupported) {
			return;
		}
		// The base hook here only reaches SwordProxy; the alpha choice below does the visible
		// work.
		super.applyPressedState();
		// Any one of the three states is enough: a view that is focused but not pressed still gets
		// 0.3 with the defaults.
		if (isPressed() || isSelected() || isFocused()) {
			setAlpha(this.pressedAlpha);
		} else {
			setAlpha(this.normalAlpha);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 82098301086218L);
			if (result.isSupported) {
				// The cast assumes the proxy supplies a Boolean whenever isSupported is set.
				return (Boolean) result.result;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 82102596053515L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setEnable(boolean enable) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(enable, this, 82085416183823L).isSupported) {
			return;
		}
		// Unlike the base setter, which only reaches SwordProxy, this stores the flag that gates
		// later applyPressedState calls.
		this.enabled = enable;
	}

	public void setPressedAlpha(float pressedAlpha) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pressedAlpha, this, 82094006118921L).isSupported) {
			return;
		}
		this.pressedAlpha = pressedAlpha;
	}

	public void setNormalAlpha(float normalAlpha) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(normalAlpha, this, 82089711151624L).isSupported) {
			return;
		}
		this.normalAlpha = normalAlpha;
	}

}
