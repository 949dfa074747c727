/*
 * TextView that draws its text centred and rotated by degrees around the view centre, and measures
 * itself square with the height set equal to the measured width.
 */
package com.zaltatro.common.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WatermarkTextView extends TextView {
	private int degrees;

	public WatermarkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WatermarkTextView);
		// Read with getDimensionPixelSize, so the XML value is treated as a dimension and
		// converted to pixels before it is used as an angle.
		degrees = a.getDimensionPixelSize(R.styleable.WatermarkTextView_degree, 0);
		a.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// save and restore bracket the translate and rotate so they apply only to this text draw
		// and not to later drawing on the same canvas.
		canvas.save();
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		canvas.rotate(degrees, (float) getWidth() / 2, (float) getHeight() / 2);
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Using the measured width for both sides forces a square view, whatever the height spec.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

	public void setDegrees(int degrees) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(degrees, this, 101992589897738L).isSupported) {
			return;
		}
		// The new angle is only read in onDraw, so it shows on the next draw of the view.
		this.degrees = degrees;
	}
}
