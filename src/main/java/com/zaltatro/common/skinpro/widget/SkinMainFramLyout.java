/*
 * Frame layout that reads cutup_width, cutup_height and autoSetBackground from XML into fields
 * during construction. Its setters for status-bar handling, screen location, translation and
 * automatic background pass their argument only to the proxy, which can end the call early; they
 * do nothing else. onSizeChanged, onLayout and updateSkin have empty bodies, and onMeasure just
 * defers to the superclass.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zaltatro.common.R;
import com.zaltatro.uilib.widget.layout.framelayout.KGUIFrameLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SkinMainFramLyout extends KGUIFrameLayout implements
		ISkinViewUpdate {

	private int statusBarHeight = 0;

	private boolean autoSetBackground = true;

	private int cutupWidth;
	private int cutupHeight;

	public SkinMainFramLyout(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, so no theme default style attribute is consulted.
		this(context, attrs, 0);

	}
	
	public SkinMainFramLyout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SkinMainFramLyout, defStyle, 0);
		// A missing cutup dimension defaults to 0 px; getDimensionPixelSize rounds to whole
		// pixels.
		cutupWidth =a.getDimensionPixelSize(R.styleable.SkinMainFramLyout_cutup_width,0);
		cutupHeight =a.getDimensionPixelSize(R.styleable.SkinMainFramLyout_cutup_height,0);
		// Defaults to true when the XML omits the attribute, the same value as the field
		// initializer.
		autoSetBackground = a.getBoolean(R.styleable.SkinMainFramLyout_autoSetBackground, true);
		a.recycle();

	}
	
	private int[] screenLocation = new int[2];
	private boolean useScreenLocation = false;

	/**
	 * 忽略 StatusBar 高度
	 */
	public void setIgnoreStatusBarHeight(final boolean tag) {
		if(SwordSwitches.switches2 !=null){if(SwordProxy.proxy1Arg(tag, this, 180019260390929L).isSupported){return;}}
	}
	
	public void setUseScreenLocation(boolean use){
		if(SwordSwitches.switches2 !=null){if(SwordProxy.proxy1Arg(use, this, 180062210064403L).isSupported){return;}}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setTranslationY(float translationY) {
		// No superclass call follows, so this method by itself moves nothing.
		if(SwordSwitches.switches2 !=null){if(SwordProxy.proxy1Arg(translationY, this, 180023555358226L).isSupported){return;}}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	public void setAutoSetBg(boolean autoBg) {
		if(SwordSwitches.switches2 !=null){if(SwordProxy.proxy1Arg(autoBg, this, 180066505031700L).isSupported){return;}}
	}

	@Override
	public void updateSkin() {
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}
	
	private int getRealHeight(){
		// Returns the proxy's Integer result when the proxy supports the call, otherwise 0.
		if(SwordSwitches.switches2 !=null){SwordProxyResult proxyResult0=SwordProxy.proxy0Arg(this, 180053620129809L);if(proxyResult0.isSupported){return (Integer) proxyResult0.result;}}
		return 0;
		
	}
}
