/*
 * Text view with a drawable whose tint color comes from the customize_color XML attribute. The
 * three-argument constructor copies that color into the inherited drawableFlag, then calls
 * refreshData and changeDrawableState in that order. The two-argument constructor routes there
 * with defStyle 0. updateSkin and drawableStateChanged only write a debug log, and
 * drawableStateChanged skips even that when the proxy handles the call.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.base.AbsSkinBaseTextWithDrawable;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SkinCustomizeIconText extends AbsSkinBaseTextWithDrawable {

	public SkinCustomizeIconText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SkinCustomizeIconText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// defStyle is passed as the default style attribute and 0 as the default style resource.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinCustomizeIconText, defStyle, 0);

		// A missing attribute yields 0, and that 0 is stored as the color.
		drawableFlag = a.getColor(R.styleable.SkinCustomizeIconText_customize_color, 0);
        if (DebugLog.DEBUG) {
			DebugLog.e("qmx", "normalColor:" + drawableFlag);
        }
		a.recycle();
        refreshData();
		changeDrawableState();
	}
	

	@Override
	public void drawableStateChanged() {
		// When switches2 is set and the proxy reports the call supported, both the inherited state
		// update and the log are skipped.
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 180173879215637L).isSupported) {
			return;
		}

		super.drawableStateChanged();
        DebugLog.e("cleancode", "SkinCustomizeIconText#drawableStateChanged");
	}
	

	@Override
	public void updateSkin() {
        DebugLog.e("cleancode", "SkinCustomizeIconText#updateSkin");
	}
}
