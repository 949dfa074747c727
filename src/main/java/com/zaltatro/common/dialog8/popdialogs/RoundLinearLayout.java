/*
 * Draws a LinearLayout whose content is clipped to a rounded rectangle. The corner radius is read
 * once at construction from the round styleable attribute, defaulting to 7dp, and both paints are
 * configured at the same time. onLayout keeps a bounds rectangle equal to the view's size. draw
 * uses those bounds to stack a white rounded mask layer under a SRC_IN layer that holds the normal
 * drawing, so children show only inside the rounded shape.
 */
package com.zaltatro.common.dialog8.popdialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RoundLinearLayout extends LinearLayout {
    /**
     * Stays empty until the first onLayout, so any draw before layout uses a zero-size rectangle.
     */
    private final RectF bounds = new RectF();
    private final Paint clipPaint = new Paint();
    private final Paint fillPaint = new Paint();
    /**
     * Holds whole pixels, truncated from the float dimension by the int casts in readAttributes.
     */
    protected int cornerRadius;

    public RoundLinearLayout(Context context, AttributeSet attr) {
        super(context, attr);
        readAttributes(attr);
    }

    public RoundLinearLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        readAttributes(attr);
    }

    private void readAttributes(AttributeSet attr) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(attr, this, 160344014914580L).isSupported) {
            return;
        }
        if(attr != null) {
            TypedArray array = getContext().obtainStyledAttributes(attr, R.styleable.RoundLinearLayout);
            // Example: at a density of 2.625, the 7dp default is 18.375px, which the int cast
            // truncates to 18.
            cornerRadius = (int)array.getDimension(R.styleable.RoundLinearLayout_round, dpToPx(getContext(), 7));
            array.recycle();
        } else {
            cornerRadius = (int)dpToPx(getContext(), 7);
        }
        // With SRC_IN, the layer composited through clipPaint keeps its pixels only where the
        // layer below is opaque, which is inside the white rounded rectangle drawn with fillPaint.
        clipPaint.setAntiAlias(true);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
    }

    /**
     * Converts dp to px using the given context's display metrics and returns 0 if no metrics are
     * available. For example, 7dp at density 2.0 gives 14.0.
     */
    public float dpToPx(Context activity, int dp) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(activity, dp, this, 160339719947283L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        if(displayMetrics != null) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, displayMetrics);
        } else {
            return 0f;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(canvas, this, 160348309881877L).isSupported) {
            return;
        }
        try {
            // A radius of zero or less skips both layers and draws as a plain LinearLayout.
            if(this.cornerRadius > 0) {
                // First layer holds the white rounded mask. The second layer, composited with
                // clipPaint, holds the children. Two restores pop the inner layer, then the outer one.
                canvas.saveLayer(this.bounds, this.fillPaint, Canvas.ALL_SAVE_FLAG);
                canvas.drawRoundRect(this.bounds, (float)this.cornerRadius, (float)this.cornerRadius, this.fillPaint);
                canvas.saveLayer(this.bounds, this.clipPaint, Canvas.ALL_SAVE_FLAG);
                super.draw(canvas);
                canvas.restore();
                canvas.restore();
            } else {
                super.draw(canvas);
            }
        } catch (Exception e) {
            // Exceptions thrown while drawing never leave draw. They are reported only when debug
            // is enabled; otherwise they are dropped.
            if(com.zaltatro.common.utils.DebugLog.isDebugEnabled()) {
                com.zaltatro.common.utils.DebugLog.reportError(e);
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = this.getWidth();
        int height = this.getHeight();
        // The bounds cover the whole view in local coordinates from 0,0, matching the canvas
        // origin that draw receives.
        this.bounds.set(0.0F, 0.0F, (float)width, (float)height);
    }
}
