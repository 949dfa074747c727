/*
 * Draws a pager indicator as two filled circles at leftX and rightX near the view's bottom edge,
 * joined by a band that narrows at its middle. init creates a reusable Path and an anti-aliased
 * fill Paint and puts the view on a software layer. onDraw paints both circles and then the band
 * on each frame. Four static piecewise-linear interpolators split progress at 0.6 into ramps and
 * plateaus, next to accelerate and decelerate curves with factor 2.
 */
package com.zaltatro.android.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class KGUIBezierPagerIndicator extends View implements IPagerIndicator {

    private List<Integer> colors;
    private Path path;
    private Paint paint;
    /**
     * Space between the view's bottom edge and the bottom of the circles at scale 1, since circle
     * centers sit at height minus yOffset minus circleRadius.
     */
    private float yOffset;
    private float leftX;
    private float rightX;
    private float circleRadius;
    /**
     * Multiplies circleRadius for the left circle only; the band in drawBezier always uses the
     * unscaled radius.
     */
    private float leftRadiusScale;
    private float rightRadiusScale;
    /**
     * Distance of the curve control points from the center line. Example: with circleRadius 10 and
     * controlOffset 4, each curved edge passes 7 px from the center at its midpoint, which is
     * narrower than the 10 px ends.
     */
    private float controlOffset;

    protected void init() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    /**
     * The path runs from the left circle's top edge along a curve to the right circle's top, down
     * its right side, back along a lower curve to the left circle's bottom, and is closed.
     */
    private void drawBezier(Canvas canvas) {
        path.reset();
        // y is the shared center line of both circles, the same value onDraw uses.
        float y = getHeight() - yOffset - circleRadius;
        path.moveTo(leftX, y);
        path.lineTo(leftX, y - circleRadius);
        // Both control points sit at the horizontal midpoint, so the band is symmetric left to
        // right.
        path.quadTo(leftX + (rightX - leftX) / 2, y - controlOffset, rightX, y - circleRadius);
        path.lineTo(rightX, y + circleRadius);
        path.quadTo(leftX + (rightX - leftX) / 2, y + controlOffset, leftX, y + circleRadius);
        path.close();
        canvas.drawPath(path, paint);
    }

    public float getYOffset() {
        return yOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circles are drawn before the band with the same paint; their radii are scaled per
        // side, so each end can grow or shrink while the band keeps the full radius.
        canvas.drawCircle(rightX, getHeight() - yOffset - circleRadius, circleRadius * rightRadiusScale, paint);
        canvas.drawCircle(leftX, getHeight() - yOffset - circleRadius, circleRadius * leftRadiusScale, paint);
        drawBezier(canvas);
    }

    public void setColors(Integer... colors) {
        // Arrays.asList wraps the varargs array in a fixed-size list, so calling setColors() with
        // no arguments stores an empty list.
        this.colors = Arrays.asList(colors);
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }


    private static final Interpolator fastEndInterpolator = new FastEndInterpolator();
    private static final Interpolator lateStartInterpolator = new LateStartInterpolator();
    private static final Interpolator midStartInterpolator = new MidStartInterpolator();
    private static final Interpolator earlyPlateauInterpolator = new EarlyPlateauInterpolator();

    /**
     * Factor 2 makes these curves stronger than the default accelerate and decelerate shapes.
     */
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator(2f);
    private static final Interpolator accelerateInterpolator = new AccelerateInterpolator(2f);

    /**
     * init runs here, so path and paint exist before the first onDraw; the numeric fields start at
     * 0, which draws zero-size shapes until they are set.
     */
    public KGUIBezierPagerIndicator(Context context) {
        super(context);
        init();
    }

    /**
     * Reaches full progress early, for example t 0.3 gives 0.5 and any t from 0.6 up gives 1.
     */
    private static class FastEndInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            if (t < 0.6f) {
                return t / 0.6f;
            } else {
                return 1f;
            }
        }
    }

    /**
     * Stays at 0 until t reaches 0.6 and then ramps to 1, for example t 0.8 gives 0.5.
     */
    private static class LateStartInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            if (t < 0.6f) {
                return 0f;
            } else {
                return (t - 0.6f) / (1f - 0.6f);
            }
        }
    }

    /**
     * Stays at 0 up to t 0.4 and then ramps over the last 0.6, for example t 0.7 gives 0.5 and t 1
     * gives 1.
     */
    private static class MidStartInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float t) {
            if (t > 1f - 0.6f) {
                return (t - (1f - 0.6f)) / 0.6f;
            } else {
                return 0f;
            }
        }
    }

    /**
     * Ramps over the first 0.4 and then holds at 1, for example t 0.2 gives 0.5.
     */
    private static class EarlyPlateauInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float t) {
            if (t > 1f - 0.6f) {
                return 1f;
            } else {
                return t / (1f - 0.6f);
            }
        }
    }
}
