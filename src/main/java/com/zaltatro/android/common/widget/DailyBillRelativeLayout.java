package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;

/**
 * Draws each child with a strip along the bottom edge cut away. clipPath is a full-width rounded
 * rectangle that runs from height minus cornerRadius minus paddingBottom down to the bottom, with
 * only its top corners rounded, and drawChild removes it from each child's clip. The path is
 * rebuilt in onSizeChanged and setPaddingBottom. setRadius only updates the radius values, which
 * take effect at the next rebuild.
 */
public class DailyBillRelativeLayout extends RelativeLayout {

	private int cornerRadius = (int) getResources().getDimension(R.dimen.kg_dailybill_corner_size);
	/**
	 * Eight values as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
	 * top two corners are rounded.
	 */
	float[] mCusRids = new float[]{
			cornerRadius, cornerRadius,
			cornerRadius, cornerRadius,
			0, 0,
			0, 0};
	private Path clipPath = new Path();
	protected RectF boundRect = new RectF();
	private int paddingBottom = SystemUtils.dip2px(0.0F);

	public DailyBillRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DailyBillRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (KGLog.isDebugEnabled()) {
			KGLog.logDebug("drawChild: ,radius = " + cornerRadius + ",w = " + getWidth() + ",h = " + getHeight() +
					",mBoundRectF = " + boundRect.toShortString());
		}
		// Saving and restoring limits the clip to this child; otherwise it would carry into the
		// drawing of later children on the same canvas.
		int sc = canvas.save();
		// A radius of 0 skips the clip, so children draw in full.
		if (cornerRadius > 0) {
			canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
		}
		boolean r = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(sc);
		return r;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (cornerRadius > 0) {
			// Example: height 400, radius 24 and padding 0 give a strip from y 376 to 400.
			boundRect.set(0, h - cornerRadius - paddingBottom, w, h);
			clipPath.rewind();
			clipPath.addRoundRect(boundRect, mCusRids, Path.Direction.CW);
			clipPath.close();
		}

		if (KGLog.isDebugEnabled()) {
			KGLog.logDebug("checkInitBound: ,radius = " + cornerRadius + ",w = " + w + ",h = " + h +
					",mBoundRectF = " + boundRect.toShortString());
		}
	}

	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
		if (cornerRadius > 0) {
			boundRect.set(0, getHeight() - cornerRadius - paddingBottom, getWidth(), getHeight());
			clipPath.rewind();
			clipPath.addRoundRect(boundRect, mCusRids, Path.Direction.CW);
			clipPath.close();
		}
	}

	public void setRadius(int radius) {
		cornerRadius = radius;
		mCusRids[0] = cornerRadius;
		mCusRids[1] = cornerRadius;
		mCusRids[2] = cornerRadius;
		mCusRids[3] = cornerRadius;
	}
}
