/*
 * Image button that tints itself with the skin's common-widget color whenever updateSkin runs;
 * both constructors only forward to the base class.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

public class SkinCommonTransBtn extends SkinBasicTransBtn {
	public SkinCommonTransBtn(Context context, AttributeSet attrs) {
	  super(context, attrs);
	}
	public SkinCommonTransBtn(Context context, AttributeSet attrs,
	    int defStyle) {
	  super(context, attrs, defStyle);
	}
	  
	@Override
	public void updateSkin() {
		// The color is read on each call, so a newly applied skin shows on the next updateSkin.
		setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
	}
}
