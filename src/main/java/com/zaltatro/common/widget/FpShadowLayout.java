package com.zaltatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

// A layout that draws a shadow around its content. It reads the style attributes, builds the
// gradient colours and positions, and draws the edges and corners of the shadow.
public class FpShadowLayout extends FrameLayout {
    /**
     * A single Paint is shared by every edge and corner draw. Each draw sets its own shader on it
     * first, replacing whatever the previous draw left.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width, height;
    // config
    private @ColorInt int shadowColor = 0x00000000;
    private float shadowRadius = 0;
    private int shadowSide = 4369;
    private int roundCornerSide = 4369;
    private int shadowShape = 1;
    /**
     * 10 holds only until readAttributes runs, which replaces it with the attribute value, or with
     * dpToPx(0) when the attribute is absent.
     */
    private float cornerRadius = 10; // px
    public FpShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }
    public FpShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
    }


    private void drawTopRightShadowCorner(Canvas canvas, int[] colors, float[] positions) {
        // When the proxy switch is set and the proxy reports the call as supported, the method
        // returns without drawing. The same guard heads every method in this class.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86612311781389L).isSupported) {
            return;
        }
        drawCornerArc(
                canvas,
                width - shadowRadius,
                shadowRadius,
                shadowRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(width - shadowRadius * 2, 0, width, shadowRadius * 2),
                270,
                90
        );
    }


    /**
     * rf is 2*cornerRadius wide and 2*(cornerRadius+shadowRadius) tall, so the wedge is an
     * elliptical quarter centred on (width - cornerRadius, cornerRadius + shadowRadius). It
     * reaches cornerRadius sideways and the full band upward, while the gradient stays circular
     * with radius cornerRadius + shadowRadius.
     */
    private void drawTopRightRoundCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86547887270926L).isSupported) {
            return;
        }
        drawCornerArc(
                canvas,
                width - cornerRadius,
                cornerRadius + shadowRadius,
                cornerRadius + shadowRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(width - cornerRadius * 2, 0, width, (cornerRadius + shadowRadius) * 2),
                270,
                90
        );
    }


    /**
     * The gradient runs from y = cornerRadius + shadowRadius up to y = 0, so stop 0 sits on the
     * inner side and 1.0 on the outer edge. With the shadow stops and radii 10 and 20, colour
     * starts at y = 20 and fades out at y = 0. CLAMP repeats the end colours outside that span.
     */
    private void drawTopEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy7Arg(canvas, colors, positions, left, top, right, bottom, this, 86595131912201L).isSupported) {
            return;
        }
        // top
        drawLinearEdge(
                canvas,
                0,
                cornerRadius + shadowRadius,
                0,
                0,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    private void readAttributes(AttributeSet attrs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(attrs, this, 86526412434441L).isSupported) {
            return;
        }
        // As a ViewGroup, FrameLayout skips its own drawing by default. Clearing willNotDraw lets
        // the shadow be drawn.
        setWillNotDraw(false);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Fp_ShadowLayout);
        if (a != null) {
            shadowColor = a.getColor(R.styleable.Fp_ShadowLayout_fp_shadowColor,
                    getContext().getResources().getColor(android.R.color.black));
            // dpToPx(0) returns 0.5, not 0, so a missing radius attribute gives half a pixel. With
            // both radii missing, the shadow stop is 0.5/1.0 = 0.5.
            shadowRadius = a.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRadius, dpToPx(0));

            cornerRadius = a.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRoundRadius, dpToPx(0));
            shadowSide = a.getInt(R.styleable.Fp_ShadowLayout_fp_shadowSide, 4369);
            shadowShape = a.getInt(R.styleable.Fp_ShadowLayout_fp_shadowShape, 1);
            roundCornerSide = a.getInt(R.styleable.Fp_ShadowLayout_fp_round_corner, 4369);
            // The TypedArray must be recycled once read, and nothing reads it after this point.
            a.recycle();
        }
        // reset() also clears the ANTI_ALIAS_FLAG set in the field initialiser, so anti-aliasing
        // has to be turned on again here.
        paint.reset();
        paint.setAntiAlias(true);
    }

    private int[] getShadowColors() {
        if (SwordSwitches.switches1 != null) {
            // A supported proxy result replaces the computed array and is cast without a check, so
            // it has to be an int[].
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 86629491651081L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        // Both ends are fully transparent and only the middle stop carries shadowColor. These
        // colours pair with getShadowPositions, so both arrays must keep three entries.
        return new int[]{0x00ffffff, shadowColor, 0x00ffffff};
    }

    private float[] getShadowPositions() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 86620901715983L);
            if (result.isSupported) {
                return (float[]) result.result;
            }
        }
        // The repeated stop makes a hard step. From 0 up to
        // cornerRadius/(cornerRadius+shadowRadius) the gradient keeps the transparent first
        // colour, then it jumps to shadowColor and fades out by 1.0. With cornerRadius 10 and
        // shadowRadius 20 the stop is 10/30 ≈ 0.33, so the inner 10 px stay clear and the shadow
        // fills the outer 20 px.
        return new float[]{
                cornerRadius / (cornerRadius + shadowRadius),
                cornerRadius / (cornerRadius + shadowRadius),
                1.0f
        };
    }

    /**
     * Two stops paired with getCornerPositions: shadowColor at the centre, fading to transparent
     * at the radius.
     */
    private int[] getCornerColors() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 86625196683784L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        return new int[]{shadowColor, 0x00ffffff};
    }

    private float[] getCornerPositions() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 86616606748686L);
            if (result.isSupported) {
                return (float[]) result.result;
            }
        }
        // The first stop is 0.01 rather than 0, so CLAMP paints plain shadowColor over the first
        // 1% of the radius before the fade to transparent begins.
        return new float[]{0.01f, 1.0f};
    }

    private float dpToPx(float dp) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(dp, this, 86642376552972L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // The 0.5 is a rounding offset for callers that truncate to int. At a density of 3, 4 dp
        // gives 12.5.
        return dp * scale + 0.5f;
    }

    /**
     * Fills a pie wedge (useCenter is true) of the oval bounded by rf, shaded by a radial gradient
     * around (cx, cy). Because y grows downward, angles run clockwise from the positive x axis: 0
     * starts the bottom-right quarter, 90 bottom-left, 180 top-left and 270 top-right. The wedge
     * only lines up with the gradient when rf is centred on (cx, cy).
     */
    private void drawCornerArc(Canvas canvas,
                               float cx, float cy,
                               float radius,
                               int[] colors,
                               float[] positions,
                               Shader.TileMode tileMode,
                               RectF rf, float startAngle, float sweepAngle

    ) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{canvas, cx, cy, radius, colors, positions, tileMode, rf, Float.valueOf(startAngle), Float.valueOf(sweepAngle)}, this, 86638081585675L).isSupported) {
            return;
        }
        Shader shader = new RadialGradient(
                cx, cy, radius,
                colors, positions,
                tileMode
        );
        paint.setShader(shader);
        canvas.drawArc(
                rf,
                startAngle, sweepAngle, true, paint);
    }

    /**
     * Mirror of the top edge: the gradient starts cornerRadius + shadowRadius above the bottom and
     * ends at height, so the fade runs downward.
     */
    private void drawBottomEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy7Arg(canvas, colors, positions, left, top, right, bottom, this, 86586541977103L).isSupported) {
            return;
        }
        // bottom
        drawLinearEdge(
                canvas,
                0,
                height - (cornerRadius + shadowRadius),
                0,
                height,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }


    private void drawBottomLeftOuterCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86556477206024L).isSupported) {
            return;
        }
        // bottom left
        drawCornerArc(
                canvas,
                shadowRadius + cornerRadius,
                height - (shadowRadius + cornerRadius),
                shadowRadius + cornerRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(0, height - (shadowRadius + cornerRadius) * 2, (shadowRadius + cornerRadius) * 2, height),
                90,
                90
        );
    }

    private void drawBottomLeftRoundCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86565067140618L).isSupported) {
            return;
        }
        // bottom left
        drawCornerArc(
                canvas,
                cornerRadius,
                height - (cornerRadius + shadowRadius),
                cornerRadius + shadowRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(0, height - (cornerRadius + shadowRadius) * 2, cornerRadius * 2, height),
                90,
                90
        );
    }

    private void drawBottomLeftShadowCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86599426879498L).isSupported) {
            return;
        }
        // bottom left
        drawCornerArc(
                canvas,
                shadowRadius,
                height - shadowRadius,
                shadowRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(0, height - shadowRadius * 2, shadowRadius * 2, height),
                90,
                90
        );
    }

    private void drawBottomLeftInnerCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86560772173321L).isSupported) {
            return;
        }
        // bottom left
        drawCornerArc(
                canvas,
                shadowRadius + cornerRadius,
                height - cornerRadius,
                shadowRadius + cornerRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(0, height - cornerRadius * 2, (shadowRadius + cornerRadius) * 2, height),
                90,
                90
        );
    }
    /**
     * This is the top edge turned sideways: the gradient runs from x = cornerRadius + shadowRadius
     * to x = 0 and stays constant along y.
     */
    private void drawLeftEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy7Arg(canvas, colors, positions, left, top, right, bottom, this, 86582247009806L).isSupported) {
            return;
        }
        // left
        drawLinearEdge(
                canvas,
                cornerRadius + shadowRadius,
                0,
                0,
                0,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    /**
     * Centre and radius match the edges' span of cornerRadius + shadowRadius. With the shadow
     * stops, the ring here therefore lines up with the bands of the adjoining edges.
     */
    private void drawTopLeftOuterCorner(Canvas canvas, int[] colors, float[] positions){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86530707401738L).isSupported) {
            return;
        }
        // top left
        drawCornerArc(
                canvas,
                cornerRadius + shadowRadius,
                cornerRadius + shadowRadius,
                cornerRadius + shadowRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(0, 0, (cornerRadius + shadowRadius) * 2, (cornerRadius + shadowRadius) * 2),
                180,
                90
        );
    }


    /**
     * This is the reverse of the round corners: the oval reaches cornerRadius + shadowRadius
     * sideways but only cornerRadius vertically, centred at (shadowRadius + cornerRadius,
     * cornerRadius).
     */
    private void drawTopLeftInnerCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86535002369035L).isSupported) {
            return;
        }
        // top left
        drawCornerArc(
                canvas,
                shadowRadius + cornerRadius,
                cornerRadius,
                shadowRadius + cornerRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(0, 0, (cornerRadius + shadowRadius) * 2, cornerRadius * 2),
                180,
                90
        );
    }

    /**
     * Only shadowRadius is used, so cornerRadius has no effect on this wedge. With a radius of 20
     * it fills the 40 x 40 square at the top left.
     */
    private void drawTopLeftShadowCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86608016814092L).isSupported) {
            return;
        }
        // top left
        drawCornerArc(
                canvas,
                shadowRadius,
                shadowRadius,
                shadowRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(0, 0, shadowRadius * 2, shadowRadius * 2),
                180,
                90
        );
    }

    private void drawTopLeftRoundCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86539297336332L).isSupported) {
            return;
        }
        // top left
        drawCornerArc(
                canvas,
                cornerRadius,
                cornerRadius + shadowRadius,
                cornerRadius + shadowRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(0, 0, cornerRadius * 2, (cornerRadius + shadowRadius) * 2),
                180,
                90
        );
    }

    private void drawLinearEdge(Canvas canvas,
                                float x0, float y0,
                                float x1, float y1,
                                int[] colors,
                                float[] positions,
                                Shader.TileMode tileMode,
                                RectF rf){
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{canvas, Float.valueOf(x0), Float.valueOf(y0), Float.valueOf(x1), Float.valueOf(y1), colors, positions, tileMode, rf}, this, 86633786618378L).isSupported) {
            return;
        }
        Shader shader = new LinearGradient(
                x0, y0, x1, y1,
                colors, positions,
                tileMode);
        paint.setShader(shader);
        canvas.drawRect(
                rf,
                paint);
    }

    private void drawBottomRightOuterCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86569362107915L).isSupported) {
            return;
        }
        // bottom right
        drawCornerArc(
                canvas,
                width - (shadowRadius + cornerRadius),
                height - (shadowRadius + cornerRadius),
                shadowRadius + cornerRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(width - (shadowRadius + cornerRadius) * 2, height - (shadowRadius + cornerRadius) * 2, width, height),
                0,
                90
        );
    }

    private void drawBottomRightRoundCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86577952042509L).isSupported) {
            return;
        }
        // bottom right
        drawCornerArc(
                canvas,
                width - cornerRadius,
                height - (shadowRadius + cornerRadius),
                shadowRadius + cornerRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(width - cornerRadius * 2, height - (shadowRadius + cornerRadius) * 2, width, height),
                0,
                90
        );
    }

    private void drawBottomRightShadowCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86603721846795L).isSupported) {
            return;
        }
        // bottom right
        drawCornerArc(
                canvas,
                width - shadowRadius,
                height - shadowRadius,
                shadowRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(width - shadowRadius * 2, height - shadowRadius * 2, width, height),
                0,
                90
        );
    }

    private void drawBottomRightInnerCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86573657075212L).isSupported) {
            return;
        }
        // bottom right
        drawCornerArc(
                canvas,
                width - (shadowRadius + cornerRadius),
                height - cornerRadius,
                shadowRadius + cornerRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(width - (shadowRadius + cornerRadius) * 2, height - cornerRadius * 2, width, height),
                0,
                90
        );
    }

    /**
     * Mirror of the left edge, running from width - (cornerRadius + shadowRadius) out to width.
     */
    private void drawRightEdge(Canvas canvas, int[] colors, float[] positions, float left, float top, float right, float bottom) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy7Arg(canvas, colors, positions, left, top, right, bottom, this, 86590836944904L).isSupported) {
            return;
        }
        // right
        drawLinearEdge(
                canvas,
                width - (cornerRadius + shadowRadius),
                0,
                width,
                0,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(left, top, right, bottom));
    }

    private void drawTopRightOuterCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86543592303629L).isSupported) {
            return;
        }
        // top right
        drawCornerArc(
                canvas,
                width - (shadowRadius + cornerRadius),
                shadowRadius + cornerRadius,
                shadowRadius + cornerRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(width - (shadowRadius + cornerRadius) * 2, 0, width, (shadowRadius + cornerRadius) * 2),
                270,
                90
        );
    }

    private void drawTopRightInnerCorner(Canvas canvas, int[] colors, float[] positions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(canvas, colors, positions, this, 86552182238223L).isSupported) {
            return;
        }
        // top right
        drawCornerArc(
                canvas,
                width - shadowRadius - cornerRadius,
                cornerRadius,
                shadowRadius + cornerRadius,
                colors,
                positions,
                Shader.TileMode.CLAMP,
                new RectF(width - (shadowRadius + cornerRadius) * 2, 0, width, cornerRadius * 2),
                270,
                90
        );
    }
}
