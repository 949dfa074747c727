/*
 * A TextView whose background can follow the current skin. When the skin_enable attribute or
 * setSkinEnable turns skinning on, updateSkin paints the background with the skin's COMMON_WIDGET
 * color at alpha 0.14. With skinning off, updateSkin leaves the background as it is.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.config.SkinColorKey;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.ColorUtil;

import skin.SkinManager;

public class SkinTextView extends TextView implements ISkinViewUpdate{

	private boolean skinEnabled = false;
	
	public SkinTextView(Context context) {
		this(context,null);
	}
	
	public SkinTextView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public SkinTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	     if (attrs != null) {
			String namespace="http://schemas.android.com/apk/res-auto";
			// Read from the app's auto namespace; a missing attribute leaves skinning off.
			skinEnabled = attrs.getAttributeBooleanValue(namespace,"skin_enable",false);
		}
	}
	
	/**
	 * Only stores the flag; the background changes at the next updateSkin call.
	 */
	public void setSkinEnable(boolean skinEnabled){
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy1Arg(skinEnabled, this, 81771883566606L).isSupported)
			return;
		this.skinEnabled = skinEnabled;
	}
	
	@Override
	public void updateSkin() {
		if(skinEnabled){
			setBackgroundColor(ColorUtil.getReplacedAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET),0.14f));
		}
	}
	
}
