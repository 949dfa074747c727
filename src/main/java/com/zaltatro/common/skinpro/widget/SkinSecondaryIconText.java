/*
 * Text view that holds default alpha values: normal 1.0, pressed 0.3, icon -1, with press alpha
 * enabled. drawableStateChanged delegates to the superclass unless the proxy takes the call. The
 * alpha setters and setCompoundDrawablesWithIntrinsicBounds pass their arguments only to the
 * proxy, and updateSkin is empty.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.uilib.widget.textview.KGUITextView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SkinSecondaryIconText extends KGUITextView implements
		ISkinViewUpdate {

	private float normalAlpha = 1.0f;
	private float pressAlpha = 0.3f;
	protected float iconAlpha = -1.0f;
	private boolean enablePressAlpha = true;


	public SkinSecondaryIconText(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SkinSecondaryIconText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void updateSkin() {
	}

	@Override
	public void drawableStateChanged() {
		// The proxy may take over state changes; without it the inherited state update
		// runs.
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy0Arg(this, 180083684901392L).isSupported) {
			return;
		}
		super.drawableStateChanged();
	}

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(int left, int top,
			int right, int bottom) {
		// No superclass call follows, so this method by itself sets no drawables.
		if (SwordSwitches.switches2 != null
				&& SwordProxy.proxy4Arg(left, top, right, bottom, this, 180109454705174L).isSupported) {
			return;
		}
	}

	@Override
	public void setNormalAlpha(float alpha){
		if(SwordSwitches.switches2 !=null && SwordProxy.proxy1Arg(alpha, this, 180092274835986L).isSupported){return;}
	}
	public void setPressAlpha(float alpha){
		if(SwordSwitches.switches2 !=null && SwordProxy.proxy1Arg(alpha, this, 180096569803283L).isSupported){return;}
	}

	public void setIconAlpha(float alpha){
		if(SwordSwitches.switches2 !=null && SwordProxy.proxy1Arg(alpha, this, 180100864770580L).isSupported){return;}
	}
	
	public void setEnablePressAlpha(boolean enable){
		if(SwordSwitches.switches2 !=null && SwordProxy.proxy1Arg(enable, this, 180105159737877L).isSupported){return;}
	}
}
