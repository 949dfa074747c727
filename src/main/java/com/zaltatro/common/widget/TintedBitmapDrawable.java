/*
 * A BitmapDrawable that tints its bitmap when drawn. setTint stores the color and its alpha. The
 * first draw with no filter on the paint installs a LightingColorFilter that multiplies pixels by
 * that color and sets the paint alpha.
 */
package com.zaltatro.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class TintedBitmapDrawable extends BitmapDrawable {
	private int tintColor;
	private int tintAlpha;

	public TintedBitmapDrawable() {
	}

	@Override
	public void draw(Canvas canvas) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy1Arg(canvas, this, 80852760551944L).isSupported)
			return;
		Paint localPaint = getPaint();
		// The filter is installed only once; a later setTint does not replace a filter that is
		// already set.
		if (localPaint.getColorFilter() == null) {
			localPaint.setColorFilter(new LightingColorFilter(this.tintColor, 0));
			localPaint.setAlpha(this.tintAlpha);
		}
		super.draw(canvas);
	}

	@Override
	public void setTint(int tint) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy1Arg(tint, this, 80848465584143L).isSupported)
			return;
		this.tintColor = tint;
		this.tintAlpha = Color.alpha(tint);
	}
}
