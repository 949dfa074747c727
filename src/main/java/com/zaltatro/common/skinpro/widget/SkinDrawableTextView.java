/*
 * Compound-drawable text view that holds skin fields (an enable flag, an icon alpha and a
 * pro-filter flag) and exposes setters and skin hooks around them. Each public method except
 * updateSkin first consults SwordProxy: when switches2 is set and the proxy reports the call
 * supported, the method returns at once; otherwise it writes a cleancode debug log. Of the
 * overrides, only drawableStateChanged also calls its superclass; setTextColor and the
 * setCompoundDrawables methods do not. Both constructors end by calling refershData.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.uilib.widget.textview.KGUITextView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;

public class SkinDrawableTextView extends KGUITextView implements ISkinViewUpdate {
  /** 是否允许换肤 */
  private boolean enableSkin = false;

  /** 图标的透明度 */
  private float drawableColorAlpha = -1.0F;

  protected Boolean useProFilter = Boolean.TRUE;

  /**
   * 构造函数
   */
  public SkinDrawableTextView(Context context, AttributeSet attrs) {
      // defStyle -1 goes to KGUITextView as the default style attribute; refershData runs once
      // inside the chained constructor and again here.
      this(context, attrs, -1);
      refershData();
	}
	

  /**
   * 构造函数
   */
  public SkinDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
      refershData();
	}

  private void refershData() {
		// This proxy gate returns before the log whenever the proxy handles the call; the same
		// gate opens every method below except updateSkin.
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 180135224509460L).isSupported) {
			return;
		}

        DebugLog.e("cleancode", "SkinDrawableTextView#refershData");
	}

  /** 获取需要的颜色 */
  private int getDrawableColor() {
		if (SwordSwitches.switches2 != null) {
			// A supported proxy result is unboxed from Integer and returned as the color;
			// otherwise the method logs and returns 0.
			SwordProxyResult proxyResult0 = SwordProxy.proxy0Arg(this, 180139519476757L);
			if (proxyResult0.isSupported) {
				return (Integer) proxyResult0.result;
			}
		}

        DebugLog.e("cleancode", "SkinDrawableTextView#getDrawableColor");
		return 0;
	}

  @Override
  public void drawableStateChanged() {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 180152404379152L).isSupported) {
			return;
		}
		// Unlike the setters, this override still runs the inherited state update when the proxy
		// does not take the call.
		super.drawableStateChanged();

        DebugLog.e("cleancode", "SkinDrawableTextView#drawableStateChanged");
	}

  @Override
  public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
      // The proxy receives all four drawables and this view; no superclass call follows, so this
      // method by itself attaches no drawables.
      if (SwordSwitches.switches2 != null
              && SwordProxy.proxy4Arg(left, top, right, bottom, this, 180160994313746L).isSupported) {
          return;
      }

        DebugLog.e("cleancode", "SkinDrawableTextView#setCompoundDrawables");
  }

  @Override
  public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
		// By TextView's contract the ints are drawable resource ids, with 0 meaning none; here
		// they reach only the proxy.
		if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(left, top, right, bottom, this, 180156699346449L).isSupported) {
			return;
		}

        DebugLog.e("cleancode", "SkinDrawableTextView#setCompoundDrawablesWithIntrinsicBounds");
	}

  /**
   * The lower bound is the smallest positive float, so alpha is meant to be greater than zero.
   */
  public void setDrawableColorAlpha(@FloatRange(from = 1.401298464324817e-45) float alpha) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(alpha, this, 180143814444054L).isSupported) {
			return;
		}
        DebugLog.e("cleancode", "SkinDrawableTextView#setDrawableColorAlpha");
	}

  /**
   * 设置允许换肤
   */
  public void setEnableSkin(boolean enable) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enable, this, 180126634574866L).isSupported) {
			return;
		}

        DebugLog.e("cleancode", "SkinDrawableTextView#setEnableSkin");
  }

  @Override
  public void setTextColor(int color) {
		// Only the int overload is overridden here, and it does not call the superclass.
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(color, this, 180165289281043L).isSupported) {
			return;
		}

        DebugLog.e("cleancode", "SkinDrawableTextView#setTextColor");
	}

  public void setTextColorType(SkinColorKey colorType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(colorType, this, 180169584248340L).isSupported) {
			return;
		}
        DebugLog.e("cleancode", "SkinDrawableTextView#setTextColorType");
	}
	
	public void setUseProFilter(boolean bol){
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bol, this, 180122339607569L).isSupported) {
			return;
		}
        DebugLog.e("cleancode", "SkinDrawableTextView#setUseProFilter");
	}

  public void setmDrawableColorType(SkinColorKey mDrawableColorType) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mDrawableColorType, this, 180130929542163L).isSupported) {
			return;
		}

        DebugLog.e("cleancode", "SkinDrawableTextView#setmDrawableColorType");
  }

  @Override
  public void updateSkin() {
        DebugLog.e("cleancode", "SkinDrawableTextView#updateSkin");
	}
}
