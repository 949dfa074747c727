/*
 * RelativeLayout that clips all of its drawing, background included, to a rounded rectangle.
 * onLayout rebuilds the clip path from the measured size, and draw() applies it when the radius is
 * positive. The radius comes from sv_corner_radius in pixels; without the attribute it is -1, and
 * nothing is clipped until setRoundLayoutRadius gives a positive value.
 */
package com.zaltatro.modulesv.syvenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltatro.sveditimpl.R;

public class SVRoundLayout extends RelativeLayout {
    private float cornerRadius = 14;
    private Path clipPath;
    private RectF bounds;

    public SVRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SyveNorRoundRelativeLayout);
        cornerRadius = a.getDimensionPixelSize(R.styleable.SyveNorRoundRelativeLayout_sv_corner_radius, -1);
        a.recycle();
        initPaths();
    }

    private void initPaths() {
        // Without this, a ViewGroup can skip draw() and go straight to dispatchDraw, bypassing the
        // clip.
        setWillNotDraw(false);
        clipPath = new Path();
        bounds = new RectF();
    }

    private void updatePath() {
        clipPath = new Path();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (cornerRadius > 0) {
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        bounds.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        updatePath();
    }

    public void setRoundLayoutRadius(float radius) {
        cornerRadius = radius;
        // Uses the current bounds; before the first layout they are empty, and onLayout rebuilds
        // the path anyway.
        updatePath();
        postInvalidate();
    }
}
