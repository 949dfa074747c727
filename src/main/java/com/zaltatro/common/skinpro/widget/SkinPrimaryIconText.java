/*
 * Text view that tints its compound drawables with skin colors. updateSkin builds a normal filter
 * from the primary-text color and a pressed filter from the headline-text color, then applies
 * them. drawableStateChanged reapplies them after each state change and picks the pressed filter
 * while the view is pressed, selected or focused. Until updateSkin first runs, both filters are
 * null, so applying them clears any drawable tint.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

public class SkinPrimaryIconText extends TextView implements ISkinViewUpdate {
	protected ColorFilter normalColorFilter;
	protected ColorFilter pressedColorFilter;
	/**
	 * Refilled from getCompoundDrawables on every apply, so drawables set since the last apply are
	 * included.
	 */
	private Drawable[] compoundDrawables;

	public SkinPrimaryIconText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SkinPrimaryIconText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private void applyColorFilter() {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy0Arg(this, 179937656010774L).isSupported) {
			return;
		}
		compoundDrawables = getCompoundDrawables();
		for (Drawable drawable : compoundDrawables) {
			if (null != drawable) {
				// mutate keeps the filter on this view's drawable rather than on state shared with
				// other drawables from the same resource.
				drawable.mutate()
						.setColorFilter(
								(isPressed() || isSelected() || isFocused()) ? pressedColorFilter
										: normalColorFilter);
			}
		}
	}

	private void loadColors() {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy0Arg(this, 179929066076180L).isSupported) {
			return;
		}
		int color = SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT);
		int pressColor = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);
		SkinManager.getInstance();
		normalColorFilter = SkinManager.getColorFilter(color);
		SkinManager.getInstance();
		pressedColorFilter = SkinManager.getColorFilter(pressColor);
	}

	@Override
	public void drawableStateChanged() {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy0Arg(this, 179933361043477L).isSupported) {
			return;
		}
		super.drawableStateChanged();
		applyColorFilter();
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy1Arg(colors, this, 179941950978071L).isSupported) {
			return;
		}
		// A null list throws in debug builds; in release builds it is ignored and the current
		// colors stay.
		if (null != colors) {
			super.setTextColor(colors);
		} else if (DebugLog.DEBUG) {
			throw new RuntimeException("请检查代码 colors is null");
		}
	}

	@Override
	public void updateSkin() {
		// The colors must be loaded first, or the previous filters would be applied again.
		loadColors();
		applyColorFilter();
	}
}
