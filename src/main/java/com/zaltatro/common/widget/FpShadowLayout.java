/*
 * Paints a soft shadow band just inside the view's edges, on any mix of the four sides, with
 * square or rounded corners, and pads the children inward so they sit clear of that band. The
 * constructor runs readAttributes to fill the config fields from XML, onSizeChanged stores width
 * and height, onMeasure turns shadowSide into padding, and onDraw picks a branch from shadowShape,
 * shadowSide and roundCornerSide. Each branch builds the shadow from straight strips painted by
 * drawLinearEdge and quarter wedges painted by drawCornerArc. Both share one Paint whose shader
 * each piece replaces. The get…Colors and get…Positions helpers supply gradient stops, and the
 * named edge and corner helpers fix each piece's geometry. Every private method and setShadowColor
 * first offers its call to SwordProxy and skips its own body when that call is reported as
 * supported.
 */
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

// 支持投影效果的容器
// A layout that draws a shadow around its content. It reads the style attributes, builds the
// gradient colours and positions, and draws the edges and corners of the shadow.
public class FpShadowLayout extends FrameLayout {
    /**
     * Shared by every drawing call. Each drawLinearEdge and drawCornerArc installs a new shader on
     * it, so onDraw and readAttributes reset it to drop whatever shader the last piece left
     * behind.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * View size in pixels, copied in onSizeChanged. Both stay 0 until the first size change. Every
     * strip and wedge in onDraw is placed from these two fields.
     */
    private int width, height;
    // config
    private @ColorInt int shadowColor = 0x00000000;
    /**
     * Thickness in pixels of the visible band on each shadowed side. onMeasure pads by its value
     * cast to int, and every piece in both shapes is sized from it. readAttributes replaces the
     * initial 0 with the attribute, or with dpToPx(0), which is 0.5.
     */
    private float shadowRadius = 0;
    // 投影的边：0x1 左，0x10 上，0x100 右，0x1000 下
    private int shadowSide = 4369;
    // 圆角的角：0x1 左上，0x10 左下，0x100 右上，0x1000 右下
    private int roundCornerSide = 4369;
    // 1 为直角投影，256 为带 cornerRadius 圆角的投影
    private int shadowShape = 1;
    /**
     * Radius of the rounded corners used by shape 256. The initial 10 lasts only until
     * readAttributes replaces it. Shape-256 strips are cornerRadius + shadowRadius deep, and
     * getShadowPositions keeps their inner cornerRadius transparent, so the visible band stays
     * shadowRadius thick.
     */
    private float cornerRadius = 10; // px
    /**
     * Inflation constructor. It forwards with defStyleAttr 0.
     */
    public FpShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * defStyleAttr reaches only the superclass. readAttributes asks for the styled attributes
     * without any default style, so a theme style attribute passed here has no effect on the
     * shadow fields.
     */
    public FpShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after the field initializers, so the values read here overwrite initial ones such
        // as cornerRadius 10 and shadowShape 1.
        readAttributes(attrs);
    }


    /**
     * Fills a square top-right corner where the top and right bands meet without rounding. The
     * piece is a quarter wedge from 270 to 360 degrees (straight up round to the right) around
     * (width - shadowRadius, shadowRadius), with radius shadowRadius. Callers pass
     * getCornerColors, so the colour is full at that inner point and fades out toward the view's
     * corner. For width 200 and shadowRadius 8, the centre is (192, 8) and the box is (184, 0,
     * 200, 16).
     */
    private void drawTopRightShadowCorner(Canvas canvas, int[] colors, float[] positions) {
        // When SwordSwitches.switches1 is non-null and SwordProxy reports the call as supported,
        // the body is skipped and this piece is not drawn. The same guard opens every drawing
        // helper below.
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
     * Rounds the top-right end of a top band when the right side has no band. The gradient circle
     * is centred at (width - cornerRadius, cornerRadius + shadowRadius) with radius cornerRadius +
     * shadowRadius. The oval is only 2 × cornerRadius wide, so the wedge reaches the full radius
     * upward but only cornerRadius sideways. Because the first cornerRadius of the gradient is
     * transparent, the band is shadowRadius thick at the top and thins to nothing at the right
     * edge. Example: width 200, c 10, s 8 gives centre (190, 18) and oval (180, 0, 200, 36).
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
     * Fills the given rectangle with a vertical gradient: stop 0 is at y = cornerRadius +
     * shadowRadius and stop 1 is at y = 0. Only y moves along the gradient, so callers choose the
     * horizontal span freely and the band stays even across it. With getShadowPositions and c 10,
     * s 8, rows 18 down to 8 are transparent, full shadowColor starts at row 8, and the band fades
     * out at row 0.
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

    /**
     * Copies the Fp_ShadowLayout attributes into the config fields and prepares the paint. It is
     * called once, from the constructor, before the first measure or draw.
     */
    private void readAttributes(AttributeSet attrs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(attrs, this, 86526412434441L).isSupported) {
            return;
        }
        // A ViewGroup is flagged to skip onDraw by default. Clearing that flag is what lets the
        // shadow be painted at all.
        setWillNotDraw(false);
        // Only the attribute set itself is consulted, with no default style or style resource. The
        // array is recycled below once every field has been read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Fp_ShadowLayout);
        if (a != null) {
            // A missing colour falls back to opaque black from the platform resources, not to the
            // field's initial transparent value.
            shadowColor = a.getColor(R.styleable.Fp_ShadowLayout_fp_shadowColor,
                    getContext().getResources().getColor(android.R.color.black));
            // dpToPx(0) computes 0 × density + 0.5, so an absent radius becomes 0.5 px rather than
            // 0. onMeasure's int cast turns that into zero padding.
            shadowRadius = a.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRadius, dpToPx(0));

            // Read from fp_shadowRoundRadius with the same 0.5 fallback, so the initial
            // cornerRadius of 10 never survives construction.
            cornerRadius = a.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRoundRadius, dpToPx(0));
            // 4369 is 0x1111, so every side digit is set when the attribute is absent. Each side
            // is one hex digit, and onDraw and onMeasure test it by masking and comparing the
            // result with the mask itself.
            shadowSide = a.getInt(R.styleable.Fp_ShadowLayout_fp_shadowSide, 4369);
            // onDraw acts only on 1 or 256. Any other value leaves the view with padding but no
            // shadow.
            shadowShape = a.getInt(R.styleable.Fp_ShadowLayout_fp_shadowShape, 1);
            // The same 0x1111 default as shadowSide, so every corner is rounded unless the
            // attribute clears some of its digits.
            roundCornerSide = a.getInt(R.styleable.Fp_ShadowLayout_fp_round_corner, 4369);
            // Recycling hands the array back to the system, so it must happen after the last read.
            a.recycle();
        }
        // Drops any earlier shader or style on the shared paint. onDraw repeats this reset before
        // each frame.
        paint.reset();
        paint.setAntiAlias(true);
    }

    /**
     * Three colour stops for the rounded-shape pieces: transparent, shadowColor, transparent. They
     * are used with getShadowPositions, and the leading transparent stop keeps the inner
     * cornerRadius of each strip or wedge empty. 0x00ffffff is white with zero alpha, so the band
     * fades toward transparent white. A new array is built on every call.
     */
    private int[] getShadowColors() {
        // With SwordSwitches.switches1 set, the call goes to SwordProxy first. If that result is
        // flagged supported, its payload is cast and returned in place of the array built below.
        // The three sibling getters follow the same pattern.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 86629491651081L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        return new int[]{0x00ffffff, shadowColor, 0x00ffffff};
    }

    /**
     * Stops for getShadowColors. The first two share the fraction cornerRadius / (cornerRadius +
     * shadowRadius), so the colour jumps from transparent straight to full shadowColor there and
     * then fades to transparent at 1. Example: c 10, s 8 gives 10/18 ≈ 0.556. Over an 18 px
     * gradient the first 10 px are empty and the last 8 px carry the band. This is why shape-256
     * strips drawn cornerRadius + shadowRadius deep look the same as shape-1 strips shadowRadius
     * deep.
     */
    private float[] getShadowPositions() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 86620901715983L);
            if (result.isSupported) {
                return (float[]) result.result;
            }
        }
        return new float[]{
                cornerRadius / (cornerRadius + shadowRadius),
                cornerRadius / (cornerRadius + shadowRadius),
                1.0f
        };
    }

    /**
     * Two stops for square corner wedges and a few square strips in shape 256: full shadowColor
     * fading to transparent white, with no empty inner part. A wedge centred on the band's inner
     * corner point is therefore darkest at that point, matching the strips on either side.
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

    /**
     * Full colour holds only over the first 1 percent of the radius, then fades linearly to
     * transparent at the rim. For shadowRadius 8 that is about 0.08 px of solid colour at the
     * centre.
     */
    private float[] getCornerPositions() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 86616606748686L);
            if (result.isSupported) {
                return (float[]) result.result;
            }
        }
        return new float[]{0.01f, 1.0f};
    }

    /**
     * Scales by the display density and adds 0.5 without truncating, so the result is a float with
     * the half-pixel still added. dpToPx(0) is 0.5, and dpToPx(10) at density 2 would be 20.5. In
     * this class it is only called with 0, as the attribute fallback.
     */
    private float dpToPx(float dp) {
        if (SwordSwitches.switches1 != null) {
            // A supported proxied result arrives boxed and is unboxed from Float.
            SwordProxyResult result = SwordProxy.proxy1Arg(dp, this, 86642376552972L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // density is pixels per dp as reported by the current display metrics.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * Paints one pie-shaped quarter. A RadialGradient centred at (cx, cy) with the given radius
     * fills the wedge of oval rf from startAngle through sweepAngle. Angles are in degrees,
     * clockwise from the positive x axis as Canvas.drawArc uses them. Passing true to drawArc
     * closes the wedge through the oval's centre. Every call in this class passes an rf centred on
     * (cx, cy), so the wedge's tip sits on the gradient's centre. Where rf is narrower than 2 ×
     * radius, the wedge is cut short in that direction while the gradient is not.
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
        // CLAMP repeats the last stop's transparent colour beyond radius, so the parts of rf past
        // the gradient circle stay empty.
        Shader shader = new RadialGradient(
                cx, cy, radius,
                colors, positions,
                tileMode
        );
        // Replaces whatever shader the previous piece left on the shared paint. One Paint serves
        // every piece, so the new shader must be set before each draw.
        paint.setShader(shader);
        // The wedge is filled, not stroked, because readAttributes and onDraw leave the paint in
        // its default fill style after reset.
        canvas.drawArc(
                rf,
                startAngle, sweepAngle, true, paint);
    }

    /**
     * Mirror of drawTopEdge: stop 0 is at y = height - (cornerRadius + shadowRadius) and stop 1 at
     * y = height. For height 100, c 10, s 8 the gradient runs from row 82 to 100 and, with the
     * shadow stops, the band starts at row 92.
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


    /**
     * Rounded bottom-left where the left and bottom bands meet. The oval is a full circle of
     * radius cornerRadius + shadowRadius centred at (c + s, height - (c + s)), and the wedge
     * sweeps 90 to 180 degrees (down round to the left). The empty inner cornerRadius follows the
     * rounded content corner, and the band wraps around it at constant thickness. For c 10, s 8
     * and height 100, the centre is (18, 82) and the box is (0, 64, 36, 100).
     */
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

    /**
     * Rounds the left end of a bottom band when the left side has no band. The oval is only 2 ×
     * cornerRadius wide, so the band is full thickness straight down and thins to nothing at x =
     * 0. For c 10, s 8 and height 100, the centre is (10, 82) and the box is (0, 64, 20, 100).
     */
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

    /**
     * Square bottom-left where both bands meet unrounded: a quarter disc of radius shadowRadius
     * around (shadowRadius, height - shadowRadius). Callers pass getCornerColors so the fade runs
     * outward from that point. Example: centre (8, 92) and box (0, 84, 16, 100) for s 8 and height
     * 100.
     */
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

    /**
     * Rounds the bottom end of a left band when the bottom has no band. The oval is 2 × (c + s)
     * wide but only 2 × cornerRadius tall, centred at (s + c, height - c). The band is full
     * thickness leftward and thins to nothing at y = height. For c 10, s 8 and height 100, the
     * centre is (18, 90) and the box is (0, 80, 36, 100).
     */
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
     * Horizontal counterpart of drawTopEdge: stop 0 is at x = cornerRadius + shadowRadius and stop
     * 1 at x = 0. Callers choose the vertical span. With the shadow stops and c 10, s 8, the band
     * occupies x 8 down to 0 and the strip's inner 10 px stay transparent.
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
     * Rounded top-left where the left and top bands meet. The oval is a full circle of radius c +
     * s around (c + s, c + s), and the wedge sweeps 180 to 270 degrees (left round to up). Strips
     * that join this wedge must start c + s from the corner to avoid overlapping it. For c 10, s
     * 8, the box is (0, 0, 36, 36).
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
     * Rounds the top end of a left band when the top has no band. The oval is 2 × (c + s) wide and
     * 2 × cornerRadius tall around (s + c, c), so the band is full thickness leftward and tapers
     * to nothing at y = 0. For c 10, s 8, the centre is (18, 10) and the box is (0, 0, 36, 20).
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
     * Square top-left where both bands meet unrounded: a quarter disc of radius shadowRadius
     * around (shadowRadius, shadowRadius), drawn with getCornerColors. Along the lines x = s and y
     * = s its radial fade runs the same 8 px as the neighbouring strips. For s 8 the box is (0, 0,
     * 16, 16).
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

    /**
     * Rounds the left end of a top band when the left side has no band. The oval is 2 ×
     * cornerRadius wide and 2 × (c + s) tall around (c, c + s), so the band is full thickness
     * upward and thins to nothing at x = 0. For c 10, s 8, the centre is (10, 18) and the box is
     * (0, 0, 20, 36).
     */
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

    /**
     * Fills rf with a LinearGradient from (x0, y0) to (x1, y1). The gradient line, not rf, decides
     * where each stop lands, so a caller may paint a rect narrower or shorter than the line and
     * see only part of the ramp. CLAMP extends the end colours past either end of the line. Every
     * caller keeps one coordinate fixed, so the ramp runs straight across or straight down the
     * strip.
     */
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
        // Draws through the shared paint, which now carries this strip's shader.
        canvas.drawRect(
                rf,
                paint);
    }

    /**
     * Rounded bottom-right where the right and bottom bands meet. The oval is a full circle of
     * radius c + s around (width - (c + s), height - (c + s)), and the wedge sweeps 0 to 90
     * degrees (right round to down). For width 200, height 100, c 10, s 8, the centre is (182, 82)
     * and the box is (164, 64, 200, 100).
     */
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

    /**
     * Rounds the right end of a bottom band when the right side has no band. The oval is 2 ×
     * cornerRadius wide around (width - c, height - (c + s)), so the band thins to nothing at x =
     * width. Example: centre (190, 82) and box (180, 64, 200, 100).
     */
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

    /**
     * Square bottom-right where both bands meet unrounded: a quarter disc of radius shadowRadius
     * around (width - s, height - s), drawn with getCornerColors. Example: centre (192, 92) and
     * box (184, 84, 200, 100).
     */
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

    /**
     * Rounds the bottom end of a right band when the bottom has no band. The oval is 2 × (c + s)
     * wide and 2 × cornerRadius tall around (width - (c + s), height - c), so the band tapers to
     * nothing at y = height. Example: centre (182, 90) and box (164, 80, 200, 100).
     */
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
     * Horizontal ramp for the right band: stop 0 is at x = width - (c + s) and stop 1 at x =
     * width. For width 200, c 10, s 8, the ramp runs from x 182, with the shadow stops' band
     * starting at x 192.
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

    /**
     * Rounded top-right where the top and right bands meet. The oval is a full circle of radius c
     * + s around (width - (c + s), c + s), sweeping 270 to 360 degrees. Example: centre (182, 18)
     * and box (164, 0, 200, 36).
     */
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

    /**
     * Rounds the top end of a right band when the top has no band. The oval is 2 × (c + s) wide
     * and 2 × cornerRadius tall around (width - s - c, c), so the band tapers to nothing at y = 0.
     * Example: centre (182, 10) and box (164, 0, 200, 20).
     */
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

    /**
     * Repaints the whole shadow from the config fields and the stored size on every frame. Nothing
     * is cached between frames, and each piece allocates its own shader, RectF and stop arrays.
     * The branch comments below use shadowRadius 8, cornerRadius 10, width 200 and height 100 as
     * the running example.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The superclass draws first. A view's children are drawn after its onDraw, so the shadow
        // band lies beneath any child that reaches into the padding.
        super.onDraw(canvas);
        // Clears the shader left by the last piece of the previous frame before any new piece is
        // set up.
        paint.reset();
        paint.setAntiAlias(true);
        // Stops for square pieces: full colour at the gradient's start, fading to transparent
        // white at its end. Shape 1 uses them for every piece, and shape 256 uses them only for
        // some square strips and wedges.
        int[] colors = new int[]{shadowColor, 0x00ffffff};
        // Shape 1 reads neither roundCornerSide nor cornerRadius. A shadowShape value other than 1
        // or 256 matches neither branch, so nothing is drawn.
        if (shadowShape == 1) {
            // The pair {0, 1} ramps across the whole gradient line. Shape-1 strips are therefore
            // exactly shadowRadius deep, unlike getShadowPositions, which leaves the first
            // cornerRadius empty.
            float[] positions = new float[]{0, 1};//positions [0 -1]之间的点用colors中指定的颜色过渡
            paint.setStrokeWidth(shadowRadius);
            // Each condition tests all four side digits, so exactly one of the fifteen branches
            // matches any non-empty side set, and a shadowSide with none of the four digits draws
            // nothing. Strips are shadowRadius deep and ramp from the content edge (full colour)
            // to the view edge (transparent). Where two shadowed sides meet, each strip stops
            // shadowRadius short, and a quarter wedge centred on the inner corner point fills the
            // square between them.
            if ((shadowSide & 1) == 1 && (shadowSide & 0x10) != 16 && (shadowSide & 0x100) != 256 && (shadowSide & 0x1000) != 4096) {
                // Left only: one full-height strip (0, 0, 8, 100). No wedges are needed, since
                // neither the top nor the bottom carries a band.
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius, height));
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x10) == 16 && (shadowSide & 0x100) != 256 && (shadowSide & 0x1000) != 4096) {
                // Top only: one full-width strip (0, 0, 200, 8), ramping from row 8 up to row 0.
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, width, shadowRadius));
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x10) != 16 && (shadowSide & 0x100) == 256 && (shadowSide & 0x1000) != 4096) {
                // Right only: strip (192, 0, 200, 100), ramping from x 192 out to the right edge.
                drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius, 0, width, height));
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x10) != 16 && (shadowSide & 0x100) != 256 && (shadowSide & 0x1000) == 4096) {
                // Bottom only: strip (0, 92, 200, 100), ramping from row 92 down to the bottom
                // edge.
                drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, height - shadowRadius, width, height));
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x10) == 16 && (shadowSide & 0x100) != 256 && (shadowSide & 0x1000) != 4096) {
                // Left and top. The left strip starts at row 8 and the top strip at column 8, so
                // neither covers the square (0, 0, 8, 8). The wedge drawn next fills that square
                // radially from (8, 8) out to radius 8. The square's outer tip lies beyond radius
                // 8, where the clamped gradient is transparent anyway.
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, shadowRadius, shadowRadius, height));
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, 0, width, shadowRadius));
                drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius * 2.0f, shadowRadius * 2.0f), 180, 90);
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) != 16 && (shadowSide & 0x1000) != 4096) {
                // Left and right: two full-height strips. With no top or bottom band there is no
                // shared corner to fill.
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius, height));
                drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius, 0, width, height));
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) != 256 && (shadowSide & 0x10) != 16 && (shadowSide & 0x1000) == 4096) {
                // Left and bottom. The left strip stops at row 92 and the bottom strip starts at
                // column 8, leaving the square (0, 92, 8, 100) to the 90-to-180-degree wedge
                // around (8, 92).
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius, height - shadowRadius));
                drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, height - shadowRadius, width, height));
                drawCornerArc(canvas, shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, height - shadowRadius * 2.0f, shadowRadius * 2.0f, height), 90, 90);
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) != 4096) {
                // Left, right and top. Both side strips start at row 8, and the top strip runs
                // between them from x 8 to 192. The two top squares get wedges: 180 to 270 degrees
                // on the left and 270 to 360 on the right.
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, shadowRadius, shadowRadius, height));
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, 0, width - shadowRadius, shadowRadius));
                drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius * 2.0f, shadowRadius * 2.0f), 180, 90);
                drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius, shadowRadius, width, height));
                drawCornerArc(canvas, width - shadowRadius, shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius * 2.0f, 0, width, shadowRadius * 2.0f), 270, 90);
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) != 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) == 4096) {
                // Left, top and bottom. The left strip is trimmed at both ends to (0, 8, 8, 92),
                // and the top and bottom strips start at column 8 and reach the right edge. Wedges
                // fill the top-left and bottom-left squares.
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, shadowRadius, shadowRadius, height - shadowRadius));
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, 0, width, shadowRadius));
                drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius * 2.0f, shadowRadius * 2.0f), 180, 90);
                drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, height - shadowRadius, width, height));
                drawCornerArc(canvas, shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, height - shadowRadius * 2.0f, shadowRadius * 2.0f, height), 90, 90);
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) != 16 && (shadowSide & 0x1000) == 4096) {
                // Left, right and bottom. Both side strips end at row 92, and the bottom strip
                // spans (8, 92, 192, 100) between them. Wedges around (192, 92) and (8, 92) fill
                // the bottom squares.
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius, height - shadowRadius));
                drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius, 0, width, height - shadowRadius));
                drawCornerArc(canvas, width - shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius * 2.0f, height - shadowRadius * 2.0f, width, height), 0, 90);
                drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, height - shadowRadius, width - shadowRadius, height));
                drawCornerArc(canvas, shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, height - shadowRadius * 2.0f, shadowRadius * 2.0f, height), 90, 90);
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) != 4096) {
                // Right and top. The top strip ends at column 192 and the right strip starts at
                // row 8. One wedge around (192, 8) fills the square they leave.
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, width - shadowRadius, shadowRadius));
                drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius, shadowRadius, width, height));
                drawCornerArc(canvas, width - shadowRadius, shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius * 2.0f, 0, width, shadowRadius * 2.0f), 270, 90);
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x100) != 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) == 4096) {
                // Top and bottom: two full-width strips and no corners, since the sides carry no
                // band.
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, width, shadowRadius));
                drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, height - shadowRadius, width, height));
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) == 4096) {
                // Right, top and bottom. The top and bottom strips end at column 192, and the
                // right strip spans rows 8 to 92. Wedges around (192, 8) and (192, 92) fill the
                // two right-hand squares.
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, width - shadowRadius, shadowRadius));
                drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius, shadowRadius, width, height - shadowRadius));
                drawCornerArc(canvas, width - shadowRadius, shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius * 2.0f, 0, width, shadowRadius * 2.0f), 270, 90);
                drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, height - shadowRadius, width - shadowRadius, height));
                drawCornerArc(canvas, width - shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius * 2.0f, height - shadowRadius * 2.0f, width, height), 0, 90);
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) != 16 && (shadowSide & 0x1000) == 4096) {
                // Right and bottom. The right strip ends at row 92 and the bottom strip at column
                // 192. The wedge around (192, 92) fills their shared square.
                drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius, 0, width, height - shadowRadius));
                drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, height - shadowRadius, width - shadowRadius, height));
                drawCornerArc(canvas, width - shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius * 2.0f, height - shadowRadius * 2.0f, width, height), 0, 90);
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) == 4096) {
                // All four sides. Each strip is trimmed by 8 at both ends and each corner square
                // gets its own wedge, so the pieces tile without overlapping. An overlap would
                // paint a translucent shadowColor twice and show a darker seam.
                drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, shadowRadius, shadowRadius, height - shadowRadius));
                drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, 0, width - shadowRadius, shadowRadius));
                drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, 0, shadowRadius * 2.0f, shadowRadius * 2.0f), 180, 90);
                drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius, shadowRadius, width, height - shadowRadius));
                drawCornerArc(canvas, width - shadowRadius, shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius * 2.0f, 0, width, shadowRadius * 2.0f), 270, 90);
                drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(shadowRadius, height - shadowRadius, width - shadowRadius, height));
                drawCornerArc(canvas, width - shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(width - shadowRadius * 2.0f, height - shadowRadius * 2.0f, width, height), 0, 90);
                drawCornerArc(canvas, shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                        new RectF(0, height - shadowRadius * 2.0f, shadowRadius * 2.0f, height), 90, 90);
            }
        } else if (shadowShape == 256) {
            // In shape 256 these {0, 1} stops, together with colors, are used only for square
            // pieces drawn shadowRadius deep. Every rounded piece and most square edges take
            // getShadowColors and getShadowPositions instead. Both put full colour 8 px from the
            // edge and fade to nothing at the edge, so the results match.
            float[] positions = new float[]{0, 1};//positions [0 -1]之间的点用colors中指定的颜色过渡
            // Same one-bit side tests as the shape-1 branch. Within each side set, only the
            // roundCornerSide bits for corners that touch a shadowed side are read. Only left+top,
            // left+right and left+bottom end in an else with square pieces; in the other side
            // sets, a mix of corner bits with no branch draws nothing. Corner pieces follow their
            // names: drawTopLeftOuterCorner and its kin sit where two shadowed sides meet at a rounded
            // corner, drawTopLeftRoundCorner and its kin sit at a rounded corner whose other side
            // has no shadow, and the Plain corners sit where two shadowed sides meet at a square
            // corner.
            if ((shadowSide & 1) == 1 && (shadowSide & 0x10) != 16 && (shadowSide & 0x100) != 256 && (shadowSide & 0x1000) != 4096) {
                // Left side only: only the top-left and bottom-left corner digits matter. At a
                // rounded end the strip is shortened by cornerRadius, and an inner wedge tapers
                // the band to nothing at the unshadowed top or bottom edge. At a square end the
                // strip runs to the view's edge.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16) {
                    // Rounded top-left, square bottom-left. The inner wedge covers rows 0 to 10,
                    // and the strip (0, 10, 18, 100) runs straight on to the bottom edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16) {
                    // Square top-left, rounded bottom-left. The strip (0, 0, 18, 90) runs from the
                    // top edge, and the bottom-left inner wedge tapers the last 10 rows.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, 0, shadowRadius + cornerRadius, height - cornerRadius);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16) {
                    // Both ends rounded: the strip (0, 10, 18, 90) sits between the two inner
                    // wedges, which each take 10 rows.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                }
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x10) == 16 && (shadowSide & 0x100) != 256 && (shadowSide & 0x1000) != 4096) {
                // Top side only: the top-left and top-right digits decide whether each end of the
                // strip is cut back by cornerRadius. Each cut end gets a round wedge, which
                // narrows the band to nothing at the unshadowed side edge.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) == 256) {
                    // Both top corners rounded. The strip (10, 0, 190, 18) sits between the wedges
                    // that cover columns 0 to 10 and 190 to 200.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) != 256) {
                    // Only the top-left is rounded. The strip runs from column 10 to the right
                    // edge, which stays square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width, shadowRadius + cornerRadius);
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) == 256) {
                    // Only the top-right is rounded. The strip runs from column 0 to 190, and the
                    // wedge covers the rest.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                }
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x10) != 16 && (shadowSide & 0x100) == 256 && (shadowSide & 0x1000) != 4096) {
                // Right side only, using the top-right and bottom-right digits. This mirrors the
                // left-only case, with the strip running from x = width - (c + s), which is 182,
                // to the edge.
                if ((roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Both right corners rounded: the strip (182, 10, 200, 90) sits between the
                    // two inner wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - cornerRadius);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Only the top-right is rounded. The strip (182, 10, 200, 100) reaches the
                    // bottom edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height);
                } else if ((roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Only the bottom-right is rounded. The strip (182, 0, 200, 90) runs from the
                    // top edge down to the wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - cornerRadius);
                }
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x10) != 16 && (shadowSide & 0x100) != 256 && (shadowSide & 0x1000) == 4096) {
                // Bottom side only, using the bottom-left and bottom-right digits. The strip spans
                // rows height - (c + s) to height, which is 82 to 100.
                if ((roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096) {
                    // Both bottom corners rounded: the strip runs from column 10 to 190, between
                    // two round wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096) {
                    // Only the bottom-left is rounded. The strip runs from column 10 to the right
                    // edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width, height);
                } else if ((roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096) {
                    // Only the bottom-right is rounded. The strip runs from column 0 to 190.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                }
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x10) == 16 && (shadowSide & 0x100) != 256 && (shadowSide & 0x1000) != 4096) {
                // Left and top. The top-left, bottom-left and top-right digits are read, the
                // bottom-right digit is not, and all eight mixes have a branch. A rounded top-left
                // is an outer wedge around (18, 18) that both strips stop at. A square top-left is
                // a corner-coloured wedge in (0, 0, 8, 8), with both strips starting 8 from the
                // corner.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) == 256) {
                    // All three rounded. The left strip (0, 18, 18, 90) runs from the outer wedge
                    // down to the bottom-left inner wedge. The top strip (18, 0, 190, 18) runs
                    // from the outer wedge to the top-right round wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) != 256) {
                    // Only the top-left is rounded. The calls below draw, inline, the same pieces
                    // as drawLeftEdge, drawTopLeftOuterCorner and drawTopEdge. The left strip (0,
                    // 18, 18, 100) and the top strip (18, 0, 200, 18) reach the square far ends.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, shadowRadius + cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, (shadowRadius + cornerRadius) * 2.0f), 180, 90);
                    drawLinearEdge(canvas, 0, shadowRadius + cornerRadius, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + cornerRadius, 0, width, shadowRadius + cornerRadius));
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-left is rounded. Both strips start 8 from the square
                    // top-left corner: the left at row 8 and the top at column 8. getCornerColors
                    // then fills (0, 0, 8, 8) outward from (8, 8). The left strip ends at row 90
                    // for the bottom-left inner wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) == 256) {
                    // Only the top-right is rounded. The top-left is square as above, the left
                    // strip (0, 8, 18, 100) runs to the bottom edge, and the top strip (8, 0, 190,
                    // 18) ends where the top-right round wedge takes over.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) == 256) {
                    // Top-left and top-right rounded, drawn inline. The top strip's rect is only
                    // shadowRadius tall, (18, 0, 190, 8). It still shows the whole band, because
                    // its gradient is transparent below row 8. The last wedge has the same
                    // geometry as drawTopRightRoundCorner.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, shadowRadius + cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, (shadowRadius + cornerRadius) * 2.0f), 180, 90);
                    drawLinearEdge(canvas, 0, shadowRadius + cornerRadius, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + cornerRadius, 0, width - cornerRadius, shadowRadius));
                    drawCornerArc(canvas, width - cornerRadius, shadowRadius + cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - cornerRadius * 2.0f, 0, width, (shadowRadius + cornerRadius) * 2.0f), 270, 90);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) != 256) {
                    // Top-left and bottom-left rounded, drawn inline. The left strip (0, 18, 18,
                    // 90) runs between the outer top-left wedge and the inner bottom-left wedge.
                    // The top strip (18, 0, 200, 8) reaches the square top-right.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - cornerRadius));
                    drawLinearEdge(canvas, 0, shadowRadius + cornerRadius, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + cornerRadius, 0, width, shadowRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, shadowRadius + cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, (shadowRadius + cornerRadius) * 2.0f), 180, 90);
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - cornerRadius * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) == 256) {
                    // Bottom-left and top-right rounded. The square top-left is corner-coloured,
                    // the top strip runs from column 8 to 190 before the round wedge, and the left
                    // strip runs from row 8 to 90 before the inner wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else {
                    // None of the three relevant corners rounded. These are the plain shadowRadius
                    // strips and wedge with the {0, 1} stops, the same pieces shape 1 draws for
                    // left and top. cornerRadius plays no part.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, shadowRadius, shadowRadius, height));
                    drawLinearEdge(canvas, 0, shadowRadius, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, 0, width, shadowRadius));
                    drawCornerArc(canvas, shadowRadius, shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius * 2.0f, shadowRadius * 2.0f), 180, 90);
                }
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) != 16 && (shadowSide & 0x1000) != 4096) {
                // Left and right only. Top and bottom carry no band, so each rounded corner is an
                // inner wedge, cornerRadius tall, that tapers its side's band to nothing at the
                // top or bottom edge. All sixteen mixes of the four digits have a branch, the last
                // being all square. Square sides are drawn with plain stops over an 8 px strip.
                // That puts full colour 8 px in and fades to the edge, just as the shadow stops do
                // over 18 px.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096) {
                    // All four corners rounded. Both strips run from row 10 to 90. The four inline
                    // wedges have the same geometry as drawTopLeftInnerCorner and its kin and
                    // close the ends.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height - cornerRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - cornerRadius * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, 0, width, cornerRadius * 2.0f), 270, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), cornerRadius, width, height - cornerRadius));
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, height - cornerRadius * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Only the top-left is rounded. The left strip (0, 10, 18, 100) runs under the
                    // top-left inner wedge. The right side is all square: one strip (192, 0, 200,
                    // 100) ramped with getCornerColors from x 192 out to the edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(width - shadowRadius, 0, width, height));
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Only the bottom-left is rounded. The left strip (0, 0, 18, 90) runs above
                    // the bottom-left inner wedge, and the right side is one square
                    // corner-coloured strip.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius + cornerRadius, height - cornerRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - cornerRadius * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(width - shadowRadius, 0, width, height));
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Both left corners rounded. The left strip (0, 10, 18, 90) runs between two
                    // inner wedges, and the right side is one square 8 px strip in corner colours.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height - cornerRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - cornerRadius * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(width - shadowRadius, 0, width, height));
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Left side rounded at both ends, right side rounded only at the top. The
                    // right strip (182, 10, 200, 100) therefore reaches the bottom edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height - cornerRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - cornerRadius * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, 0, width, cornerRadius * 2.0f), 270, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), cornerRadius, width, height));
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Left side rounded at both ends, right side rounded only at the bottom. The
                    // right strip (182, 0, 200, 90) runs from the top edge down to the
                    // bottom-right inner wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height - cornerRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - cornerRadius * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), 0, width, height - cornerRadius));
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, height - cornerRadius * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Only the bottom-right is rounded. The square left side is drawn with the {0,
                    // 1} stops over (0, 0, 8, 100). The right strip stops at row 90 above the
                    // bottom-right inner wedge.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, height));
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), 0, width, height - cornerRadius));
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, height - cornerRadius * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Only the top-right is rounded. The left side is a square strip with the {0,
                    // 1} stops, and the right strip (182, 10, 200, 100) runs down from under the
                    // top-right inner wedge.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, height));
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, 0, width, cornerRadius * 2.0f), 270, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), cornerRadius, width, height));
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Both right corners rounded. The left side is a square strip, and the right
                    // strip (182, 10, 200, 90) runs between two inner wedges.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, height));
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, 0, width, cornerRadius * 2.0f), 270, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), cornerRadius, width, height - cornerRadius));
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, height - cornerRadius * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096) {
                    // All rounded except the bottom-left. The left strip (0, 10, 18, 100) reaches
                    // the bottom edge, and the right side is rounded at both ends.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, 0, width, cornerRadius * 2.0f), 270, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), cornerRadius, width, height - cornerRadius));
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, height - cornerRadius * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096) {
                    // All rounded except the top-left. The left strip (0, 0, 18, 90) runs from the
                    // top edge to its inner wedge, and the right side is rounded at both ends.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius + cornerRadius, height - cornerRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - cornerRadius * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, 0, width, cornerRadius * 2.0f), 270, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), cornerRadius, width, height - cornerRadius));
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, height - cornerRadius * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Both bottom corners rounded. Both strips run from the top edge to row 90,
                    // each ending in a bottom inner wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius + cornerRadius, height - cornerRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - cornerRadius * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), 0, width, height - cornerRadius));
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, height - cornerRadius * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Bottom-left and top-right rounded. The strips are offset, (0, 0, 18, 90) on
                    // the left and (182, 10, 200, 100) on the right, each with one inner wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius + cornerRadius, height - cornerRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - cornerRadius * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, 0, width, cornerRadius * 2.0f), 270, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), cornerRadius, width, height));
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Both top corners rounded. Both strips start at row 10, below their top inner
                    // wedges, and run to the bottom edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, 0, width, cornerRadius * 2.0f), 270, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), cornerRadius, width, height));
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Top-left and bottom-right rounded. The left strip is (0, 10, 18, 100) and
                    // the right strip (182, 0, 200, 90), with inner wedges at opposite corners.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    drawLinearEdge(canvas, width - (shadowRadius + cornerRadius), 0, width, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius), 0, width, height - cornerRadius));
                    drawCornerArc(canvas, width - (shadowRadius + cornerRadius), height - cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - (shadowRadius + cornerRadius) * 2.0f, height - cornerRadius * 2.0f, width, height), 0, 90);
                } else {
                    // No corner rounded: two full-height shadowRadius strips with the {0, 1}
                    // stops, as in shape 1.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, height));
                    drawLinearEdge(canvas, width - shadowRadius, 0, width, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(width - shadowRadius, 0, width, height));
                }
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) != 256 && (shadowSide & 0x10) != 16 && (shadowSide & 0x1000) == 4096) {
                // Left and bottom. The top-left, bottom-left and bottom-right digits are read, and
                // all eight mixes have a branch. A rounded top-left is an inner wedge, since the
                // top has no band. A rounded bottom-right is a round wedge, since the right has no
                // band. A rounded bottom-left is an outer wedge joining both bands.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096) {
                    // All three rounded. The left strip (0, 10, 18, 82) runs from the top-left
                    // inner wedge to the bottom-left outer wedge. The bottom strip (18, 82, 190,
                    // 100) runs from there to the bottom-right round wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius)));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    drawLinearEdge(canvas, 0, height - (shadowRadius + cornerRadius), 0, height, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius), width - cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - (shadowRadius + cornerRadius) * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    drawCornerArc(canvas, width - cornerRadius, height - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - cornerRadius * 2.0f, height - (shadowRadius + cornerRadius) * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096) {
                    // Only the top-left is rounded. The top-left inner wedge sits above the left
                    // strip, which stops at row 92. The square bottom-left is a corner-coloured
                    // wedge around (8, 92), and the bottom strip (8, 92, 200, 100) uses the same
                    // corner colours over just shadowRadius.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height - shadowRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, height - shadowRadius, width, height));
                    drawCornerArc(canvas, shadowRadius, height - shadowRadius, shadowRadius, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - shadowRadius * 2.0f, shadowRadius * 2.0f, height), 90, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096) {
                    // Only the bottom-left is rounded. The left strip (0, 0, 8, 82) and the bottom
                    // strip (18, 92, 200, 100) use the {0, 1} stops. Both end where the outer
                    // wedge around (18, 82) begins.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, height - (shadowRadius + cornerRadius)));
                    drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + cornerRadius, height - shadowRadius, width, height));
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - (shadowRadius + cornerRadius) * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096) {
                    // Only the bottom-right is rounded. The left side and bottom-left corner are
                    // square pieces with the {0, 1} stops. The bottom strip ends at column 190,
                    // where the round wedge with shadow stops takes over.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, height - shadowRadius));
                    drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, height - shadowRadius, width - cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, height - shadowRadius * 2.0f, shadowRadius * 2.0f, height), 90, 90);
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawCornerArc(canvas, width - cornerRadius, height - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - cornerRadius * 2.0f, height - (shadowRadius + cornerRadius) * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096) {
                    // Top-left and bottom-right rounded. This is the top-left-only layout with the
                    // bottom strip cut at column 190, plus a bottom-right round wedge. That wedge
                    // is drawn with a freshly fetched, identical pair of shadow stops.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height - shadowRadius));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, height - shadowRadius, width - cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius, height - shadowRadius, shadowRadius, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - shadowRadius * 2.0f, shadowRadius * 2.0f, height), 90, 90);
                    float[] bottomRightPositions = getShadowPositions();
                    int[] bottomRightColors = getShadowColors();
                    drawCornerArc(canvas, width - cornerRadius, height - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, bottomRightColors, bottomRightPositions, Shader.TileMode.CLAMP,
                            new RectF(width - cornerRadius * 2.0f, height - (shadowRadius + cornerRadius) * 2.0f, width, height), 0, 90);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096) {
                    // Top-left and bottom-left rounded. The left strip (0, 10, 18, 82) runs
                    // between the inner and outer wedges, and the bottom strip runs from column 18
                    // to the square right edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius)));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, cornerRadius, shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, (shadowRadius + cornerRadius) * 2.0f, cornerRadius * 2.0f), 180, 90);
                    drawLinearEdge(canvas, 0, height - (shadowRadius + cornerRadius), 0, height, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius), width, height));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - (shadowRadius + cornerRadius) * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096) {
                    // Bottom-left and bottom-right rounded. The left strip runs from the top edge
                    // to row 82. The bottom strip (18, 82, 190, 100) runs between the outer
                    // bottom-left wedge and the bottom-right round wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLinearEdge(canvas, shadowRadius + cornerRadius, 0, 0, 0, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius)));
                    drawLinearEdge(canvas, 0, height - (shadowRadius + cornerRadius), 0, height, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius), width - cornerRadius, height));
                    drawCornerArc(canvas, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(0, height - (shadowRadius + cornerRadius) * 2.0f, (shadowRadius + cornerRadius) * 2.0f, height), 90, 90);
                    drawCornerArc(canvas, width - cornerRadius, height - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, shadowColors, shadowPositions, Shader.TileMode.CLAMP,
                            new RectF(width - cornerRadius * 2.0f, height - (shadowRadius + cornerRadius) * 2.0f, width, height), 0, 90);
                } else {
                    // No relevant corner rounded: the same three square pieces shape 1 draws for
                    // left and bottom.
                    drawLinearEdge(canvas, shadowRadius, 0, 0, 0, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, 0, shadowRadius, height - shadowRadius));
                    drawLinearEdge(canvas, 0, height - shadowRadius, 0, height, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(shadowRadius, height - shadowRadius, width, height));
                    drawCornerArc(canvas, shadowRadius, height - shadowRadius, shadowRadius, colors, positions, Shader.TileMode.CLAMP,
                            new RectF(0, height - shadowRadius * 2.0f, shadowRadius * 2.0f, height), 90, 90);
                }
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) != 4096) {
                // Right and top. The top-left, top-right and bottom-right digits are read, and
                // each of the seven mixes with at least one rounded corner has a branch. A rounded
                // top-right is an outer wedge, a rounded top-left a round wedge, and a rounded
                // bottom-right an inner wedge. A square top-right is a corner-coloured wedge in
                // (192, 0, 200, 8).
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096) {
                    // All three rounded: a round top-left wedge and an outer top-right wedge. The
                    // right strip (182, 18, 200, 90) runs from the outer wedge down to the
                    // bottom-right inner wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    // The top strip runs from cornerRadius to width - 18, (10, 0, 182, 18) for
                    // width 200, leaving the shared top-right square to drawTopRightOuterCorner.
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, width, height - cornerRadius);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Top-left and top-right rounded. This matches the all-rounded layout, but the
                    // right strip (182, 18, 200, 100) reaches the square bottom edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, width, height);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Top-left and bottom-right rounded, top-right square. The top strip ends at
                    // column 192 and the right strip starts at row 8. The corner-coloured wedge
                    // around (192, 8) fills the square between them.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - (shadowRadius + cornerRadius), shadowRadius, width, height - cornerRadius);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawCornerArc(canvas, width - shadowRadius, shadowRadius, shadowRadius, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(width - shadowRadius * 2.0f, 0, width, shadowRadius * 2.0f), 270, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Top-right and bottom-right rounded. The top strip (0, 0, 182, 18) starts at
                    // the square left end. The outer wedge joins it to the right strip (182, 18,
                    // 200, 90), which ends at the inner wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, width, height - cornerRadius);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Only the top-left is rounded. The round top-left wedge starts the top strip
                    // (10, 0, 192, 18), the square top-right is filled in corner colours, and the
                    // right strip runs from row 8 to the bottom edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - (cornerRadius + shadowRadius), shadowRadius, width, height);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawCornerArc(canvas, width - shadowRadius, shadowRadius, shadowRadius, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(width - shadowRadius * 2.0f, 0, width, shadowRadius * 2.0f), 270, 90);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096) {
                    // Only the top-right is rounded. The outer wedge joins the top strip (0, 0,
                    // 182, 18) and the right strip (182, 18, 200, 100), both running to square
                    // ends.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius, width, height);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096) {
                    // Only the bottom-right is rounded. The top-left and top-right are square. The
                    // right strip ends at row 90 above the inner wedge, and a corner-coloured
                    // wedge fills the top-right square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - (shadowRadius + cornerRadius), shadowRadius, width, height - cornerRadius);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawCornerArc(canvas, width - shadowRadius, shadowRadius, shadowRadius, cornerColors, cornerPositions, Shader.TileMode.CLAMP,
                            new RectF(width - shadowRadius * 2.0f, 0, width, shadowRadius * 2.0f), 270, 90);
                }
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x100) != 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) == 4096) {
                // Top and bottom. Each rounded corner is a round wedge, cornerRadius wide, that
                // tapers its band to nothing at the left or right edge. Each strip is cut back by
                // cornerRadius at each rounded end and runs to the edge at each square one. All
                // fifteen mixes with at least one rounded corner have a branch.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) == 16) {
                    // All four rounded. The top strip (10, 0, 190, 18) and the bottom strip (10,
                    // 82, 190, 100) each sit between two round wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - cornerRadius - shadowRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) == 16) {
                    // All but the top-left rounded. The top strip starts at column 0 and ends at
                    // 190, and the bottom strip sits between its two wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - cornerRadius - shadowRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) == 16) {
                    // All but the top-right rounded. The top strip runs from column 10 to the
                    // right edge, and the bottom strip is rounded at both ends.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - cornerRadius - shadowRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) == 16) {
                    // All but the bottom-right rounded. The bottom strip (10, 82, 200, 100) runs
                    // to the right edge, and the top strip is rounded at both ends.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - cornerRadius - shadowRadius, width, height);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) != 16) {
                    // All but the bottom-left rounded. The bottom strip starts at column 0 and
                    // ends at 190 before its round wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - cornerRadius - shadowRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) == 16) {
                    // Both bottom corners rounded. The top strip is full width, and the bottom
                    // strip runs from column 10 to 190.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width, shadowRadius + cornerRadius);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - cornerRadius - shadowRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) == 16) {
                    // Top-right and bottom-left rounded. The top strip is (0, 0, 190, 18) and the
                    // bottom strip (10, 82, 200, 100), so opposite ends get wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - cornerRadius - shadowRadius, width, height);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) != 16) {
                    // Both right corners rounded. Both strips start at column 0 and stop at 190
                    // for the right-hand wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - cornerRadius - shadowRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) == 16) {
                    // Both left corners rounded. Both strips start at column 10, after the
                    // left-hand wedges, and reach the right edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - cornerRadius - shadowRadius, width, height);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) != 16) {
                    // Top-left and bottom-right rounded. The top strip runs from column 10 to the
                    // right edge, and the bottom strip from 0 to 190.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - cornerRadius - shadowRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) != 16) {
                    // Both top corners rounded. The top strip sits between two round wedges, and
                    // the bottom strip is full width.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - cornerRadius - shadowRadius, width, height);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) == 16) {
                    // Only the bottom-left is rounded. The top strip is full width, and the bottom
                    // strip starts at column 10.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width, shadowRadius + cornerRadius);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - cornerRadius - shadowRadius, width, height);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) != 16) {
                    // Only the bottom-right is rounded. The top strip is full width, and the
                    // bottom strip stops at column 190.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - cornerRadius - shadowRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) != 16) {
                    // Only the top-left is rounded. The top strip starts at column 10, and the
                    // bottom strip is full width.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - cornerRadius - shadowRadius, width, height);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) != 16) {
                    // Only the top-right is rounded. The top strip stops at column 190, and the
                    // bottom strip is full width.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - cornerRadius - shadowRadius, width, height);
                }
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) != 16 && (shadowSide & 0x1000) == 4096) {
                // Right and bottom. The top-right, bottom-right and bottom-left digits are read. A
                // rounded top-right is an inner wedge, a rounded bottom-left a round wedge, and a
                // rounded bottom-right an outer wedge joining both strips. A square bottom-right
                // is a corner-coloured wedge around (192, 92).
                if ((roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) == 16) {
                    // All three rounded. The right strip (182, 10, 200, 82) runs from the inner
                    // wedge to the outer wedge. The bottom strip (10, 82, 182, 100) runs from the
                    // round wedge to the outer one.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) != 16) {
                    // Only the top-right is rounded. The right strip runs from row 10 to 92, the
                    // bottom strip is (0, 92, 192, 100), and the square bottom-right gets corner
                    // colours. The bottom rect is only 8 tall, but its gradient already places the
                    // band there.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius, width - shadowRadius, height);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) != 16) {
                    // Only the bottom-right is rounded. The right strip runs from the top edge to
                    // row 82, and the bottom strip from column 0 to 182. The outer wedge joins
                    // them.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                } else if ((roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) == 16) {
                    // Only the bottom-left is rounded. The right strip stops at row 92 and the
                    // bottom strip spans columns 10 to 192. The bottom-left is a round wedge, and
                    // the bottom-right a corner-coloured square wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) != 16) {
                    // Top-right and bottom-right rounded. The right strip runs between the inner
                    // top wedge and the outer bottom wedge, and the bottom strip starts at column
                    // 0.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                } else if ((roundCornerSide & 0x100) == 256 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x10) == 16) {
                    // Top-right and bottom-left rounded. The right strip is (182, 10, 200, 92) and
                    // the bottom strip (10, 82, 192, 100), and the square bottom-right gets corner
                    // colours.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 0x100) != 256 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x10) == 16) {
                    // Bottom-right and bottom-left rounded. The right strip starts at the top
                    // edge, and the bottom strip (10, 82, 182, 100) runs between the round and
                    // outer wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                }
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) != 4096) {
                // Left, right and top, reading all four digits. The top corners become outer
                // wedges when rounded and corner-coloured shadowRadius wedges when square. The
                // bottom corners become inner wedges when rounded and plain strip ends at the
                // bottom edge when square. Each of the fifteen mixes with a rounded corner has a
                // branch.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All four rounded. The left strip (0, 18, 18, 90) and the right strip (182,
                    // 18, 200, 90) each run from an outer top wedge to an inner bottom wedge. The
                    // top strip spans columns 18 to 182.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - cornerRadius);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the top-left is rounded. The top strip stops at column 192 and the
                    // right strip starts at row 8, and a corner-coloured wedge fills (192, 0, 200,
                    // 8). Both side strips reach the bottom edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height);
                    float[] cornerPositions = getCornerPositions();
                    drawTopRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-left is rounded. Both top corners are square, so the strips
                    // start 8 from each end. The left strip stops at row 90 for its inner wedge,
                    // and the two corner wedges share one pair of corner arrays.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-right is rounded, mirroring the bottom-left case. The right
                    // strip ends at row 90 above the bottom-right inner wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - cornerRadius);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Only the top-right is rounded. The outer wedge at (182, 18) meets the top
                    // strip ending at column 182, the square top-left takes corner colours, and
                    // both side strips reach the bottom.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Top-left and bottom-left rounded. The outer top-left and inner bottom-left
                    // wedges bracket the left strip (0, 18, 18, 90). The top-right is square, and
                    // the right strip runs from row 8 to the bottom.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Top-left and bottom-right rounded. The outer top-left wedge starts the top
                    // strip (18, 0, 192, 18), the right strip (182, 8, 200, 90) ends at an inner
                    // wedge, and the top-right is square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - cornerRadius);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Both top corners rounded. Two outer wedges bracket the top strip (18, 0,
                    // 182, 18), and both side strips run from row 18 to the square bottom edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Both bottom corners rounded and both top corners square. The side strips run
                    // from row 8 to 90, and the two corner wedges share one array pair.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - cornerRadius);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Bottom-left and top-right rounded. The top-left is square, the top-right
                    // outer wedge ends the top strip at column 182, and the left strip stops at
                    // row 90 for its inner wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // Both right corners rounded. The left strip here is only shadowRadius wide,
                    // (0, 8, 8, 100). It still holds the whole band, because its gradient is
                    // transparent beyond column 8.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius, height);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - cornerRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // All but the top-right rounded. Its corner wedge sits between the top strip,
                    // which ends at column 192, and the right strip, which starts at row 8. Both
                    // side strips end at row 90 for the bottom inner wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - cornerRadius);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-right rounded. The right strip runs to the bottom edge,
                    // while the left one stops at row 90.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-left rounded. The left strip runs to the bottom edge,
                    // while the right one stops at row 90.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - cornerRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the top-left rounded. Its corner wedge sits where the left strip
                    // starts at row 8 and the top strip at column 8.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - cornerRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                }
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) != 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) == 4096) {
                // Left, top and bottom, reading all four digits. The left corners become outer
                // wedges when rounded and corner-coloured shadowRadius wedges when square. The
                // right corners become round wedges when rounded and plain strip ends at the right
                // edge when square.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All four rounded. The left strip (0, 18, 18, 82) runs between the two outer
                    // wedges. The top and bottom strips run from column 18 to 190 before their
                    // round wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the top-left is rounded. The left strip stops at row 92 for the square
                    // bottom-left wedge. The bottom strip (8, 92, 200, 100) is only 8 tall, but
                    // its gradient already places the band in those rows.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius, width, height);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-left is rounded. The square top-left is corner-coloured, the
                    // left strip is (0, 8, 18, 82), the top strip starts at column 8, and the
                    // bottom strip starts at column 18 beside the outer wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width, height);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-right is rounded. Both left corners are square, with
                    // corner-coloured wedges sharing one array pair. The bottom strip (8, 82, 190,
                    // 100) ends at the round wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Only the top-right is rounded. Both left corners are square, and the top
                    // strip ends at column 190 for the round wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width, height);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Both left corners rounded. Two outer wedges bracket the left strip, and the
                    // top and bottom strips start at column 18 and reach the right edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width, height);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Top-left and bottom-right rounded. The top-left is an outer wedge, the
                    // bottom-left a square corner-coloured wedge, and the bottom strip (8, 82,
                    // 190, 100) ends at the round bottom-right wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Top-left and top-right rounded. The top strip (18, 0, 190, 18) runs between
                    // an outer and a round wedge, and the bottom-left is square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width, height);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Bottom-left and bottom-right rounded. The top-left is square, and the bottom
                    // strip (18, 82, 190, 100) runs between the outer wedge and the round wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Bottom-left and top-right rounded. The top-left is square, the bottom-left
                    // an outer wedge, and the top strip ends at column 190 for the round wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width, height);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // Both right corners rounded and both left corners square. The left strip
                    // spans rows 8 to 92, and the top and bottom strips start at column 8 and end
                    // at 190.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // All but the top-right rounded, so the top strip (18, 0, 200, 18) reaches the
                    // right edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width, shadowRadius + cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-right rounded, so the bottom strip (18, 82, 200, 100)
                    // reaches the right edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width, height);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-left rounded. That corner is filled in corner colours,
                    // the left strip stops at row 92, and the bottom strip starts at column 8.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the top-left rounded. That corner is corner-coloured, the left strip
                    // runs from row 8 to 82, and the top strip starts at column 8.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - cornerRadius, shadowRadius + cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius, height);
                    drawTopRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                }
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) != 16 && (shadowSide & 0x1000) == 4096) {
                // Left, right and bottom, mirroring left, right and top. The bottom corners become
                // outer wedges when rounded and corner-coloured wedges when square. The top
                // corners become inner wedges when rounded and plain strip ends at the top edge
                // when square.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All four rounded. The side strips run from row 10 to 82, between inner top
                    // wedges and outer bottom wedges, and the bottom strip spans (18, 82, 182,
                    // 100).
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the top-left is rounded. Both bottom corners are square, so the side
                    // strips end at row 92 and the bottom strip spans columns 8 to 192. The two
                    // corner wedges share one array pair.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-left is rounded. The left strip runs from the top edge to
                    // row 82 beside the outer wedge, and the square bottom-right gets corner
                    // colours.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, 0, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-right is rounded. The right strip runs from the top edge to
                    // row 82, the bottom strip is (8, 82, 182, 100), and the square bottom-left
                    // gets corner colours.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, 0, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - shadowRadius - cornerRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Only the top-right is rounded. The right strip (182, 10, 200, 92) starts
                    // below the inner wedge, and both bottom corners are square wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, 0, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - shadowRadius);
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Both left corners rounded. The left strip (0, 10, 18, 82) runs between the
                    // inner and outer wedges, and the right side is square at the bottom.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Top-left and bottom-right rounded. The left strip ends at row 92 for the
                    // square bottom-left, and the right strip ends at row 82 for the outer wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - shadowRadius - cornerRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Both top corners rounded and both bottom corners square. The side strips run
                    // from row 10 to 92, and the bottom strip spans columns 8 to 192.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - shadowRadius);
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Both bottom corners rounded. The side strips run from the top edge to row
                    // 82, and the bottom strip runs between columns 18 and 182, joining the outer
                    // wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, 0, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - shadowRadius - cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Bottom-left and top-right rounded. The bottom-left is an outer wedge, the
                    // top-right an inner wedge, and the bottom-right a square corner-coloured
                    // wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, 0, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - shadowRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // Both right corners rounded. The right strip (182, 10, 200, 82) runs between
                    // them, and the square bottom-left gets corner colours.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, 0, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - shadowRadius - cornerRadius);
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // All but the top-right rounded, so the right strip starts at the top edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, 0, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-right rounded. The right strip ends at row 92 and the
                    // bottom strip at column 192, around that corner's wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - shadowRadius);
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-left rounded. The left strip ends at row 92, and the
                    // bottom strip starts at column 8.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawTopLeftInnerCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the top-left rounded, so the left strip (0, 0, 18, 82) starts at the
                    // top edge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, 0, shadowRadius + cornerRadius, height - (shadowRadius + cornerRadius));
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                    drawTopRightInnerCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, cornerRadius, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                }
            } else if ((shadowSide & 1) != 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) == 4096) {
                // Right, top and bottom. The right corners become outer wedges when rounded and
                // corner-coloured wedges when square. The left corners become round wedges when
                // rounded and plain strip ends at x 0 when square.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All four rounded. The top strip is (10, 0, 182, 18), the bottom strip (10,
                    // 82, 182, 100) and the right strip (182, 18, 200, 82), each between its two
                    // wedges.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the top-left is rounded. Both right corners are square, so the top and
                    // bottom strips stop at column 192 and the right strip spans rows 8 to 92. The
                    // two corner wedges share one array pair.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-left is rounded. Both right corners are square, and the top
                    // strip starts at column 0.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-right is rounded. The outer wedge joins the right strip,
                    // which ends at row 82, and the bottom strip, which ends at column 182. The
                    // square top-right gets corner colours.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Only the top-right is rounded. The outer wedge joins the top strip, which
                    // ends at column 182, and the right strip, which starts at row 18. The
                    // bottom-right is square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Both left corners rounded and both right corners square. The top and bottom
                    // strips run from column 10 to 192.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Top-left and bottom-right rounded. The top strip ends at column 192 for the
                    // square top-right, and the bottom strip (0, 82, 182, 100) ends at the outer
                    // wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Top-left and top-right rounded. The top strip (10, 0, 182, 18) runs between
                    // a round and an outer wedge, and the bottom-right is square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Bottom-left and bottom-right rounded. The bottom strip (10, 82, 182, 100)
                    // runs between them, and the top-right is square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Bottom-left and top-right rounded. The top strip ends at column 182 and the
                    // bottom strip at 192, around the square bottom-right.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // Both right corners rounded. The right strip (182, 18, 200, 82) runs between
                    // two outer wedges, and the top and bottom strips start at x 0.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // All but the top-right rounded. That corner is filled in corner colours, and
                    // the top strip ends at column 192.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                    float[] cornerPositions = getCornerPositions();
                    drawTopRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-right rounded. The bottom strip ends at column 192 and
                    // the right strip at row 92.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-left rounded, so the bottom strip (0, 82, 182, 100)
                    // starts at column 0.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, cornerRadius, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, 0, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the top-left rounded, so the top strip (0, 0, 182, 18) starts at
                    // column 0.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopEdge(canvas, shadowColors, shadowPositions, 0, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawBottomLeftRoundCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - cornerRadius - shadowRadius);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                }
            } else if ((shadowSide & 1) == 1 && (shadowSide & 0x100) == 256 && (shadowSide & 0x10) == 16 && (shadowSide & 0x1000) == 4096) {
                // All four sides. Each corner is an outer wedge of radius c + s when rounded, or a
                // corner-coloured shadowRadius wedge when square. Each strip stops where its end
                // corner's piece begins: 18 from a rounded end and 8 from a square one.
                if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All four rounded: four outer wedges, with every strip trimmed by 18 at both
                    // ends, for example top (18, 0, 182, 18).
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - (shadowRadius + cornerRadius), shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - cornerRadius - shadowRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the top-left is rounded. The three square corners share one array pair.
                    // The bottom strip rect (8, 92, 192, 100) is only shadowRadius tall but still
                    // holds its whole band.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-left is rounded. Its outer wedge ends the left strip at row
                    // 82 and starts the bottom strip at column 18, and the other three corners are
                    // square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Only the bottom-right is rounded. The outer wedge sits at the end of the
                    // right strip (182, 8, 200, 82) and the bottom strip (8, 92, 182, 100).
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius - cornerRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Only the top-right is rounded. The outer wedge sits at the end of the top
                    // strip (8, 0, 182, 18) and the right strip (182, 18, 200, 92).
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) != 256) {
                    // Both left corners rounded and both right corners square. The right strip
                    // spans rows 8 to 92, and the top and bottom strips end at column 192.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Top-left and bottom-right rounded, drawn as outer wedges. The other two
                    // corners are square wedges, and each strip runs from 18 at its rounded end to
                    // 8 at its square one.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius - cornerRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Both top corners rounded. The top strip spans columns 18 to 182, the side
                    // strips run from row 18 to 92, and the two bottom corners are square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // Both bottom corners rounded. The bottom strip spans columns 18 to 182, the
                    // side strips run from row 8 to 82, and the two top corners are square.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - shadowRadius - cornerRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawTopRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // Bottom-left and top-right rounded, with the top-left and bottom-right
                    // square. The top strip is (8, 0, 182, 18) and the bottom strip (18, 82, 192,
                    // 100).
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomRightShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // Both right corners rounded. The right strip spans rows 18 to 82, and the two
                    // left corners are square wedges sharing one array pair.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius - cornerRadius);
                    float[] cornerPositions = getCornerPositions();
                    int[] cornerColors = getCornerColors();
                    drawTopLeftShadowCorner(canvas, cornerColors, cornerPositions);
                    drawBottomLeftShadowCorner(canvas, cornerColors, cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) != 256) {
                    // All but the top-right rounded. The top strip ends at column 192 and the
                    // right strip starts at row 8, around that corner's wedge.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - cornerRadius - shadowRadius, height);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius, width, height - cornerRadius - shadowRadius);
                    float[] cornerPositions = getCornerPositions();
                    drawTopRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) != 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-right rounded. The right strip ends at row 92 and the
                    // bottom strip at column 192.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomRightShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) == 1 && (roundCornerSide & 0x10) != 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the bottom-left rounded. The left strip ends at row 92, and the
                    // bottom strip starts at column 8.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawTopLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius + cornerRadius, shadowRadius + cornerRadius, height - shadowRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius - cornerRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawBottomLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                } else if ((roundCornerSide & 1) != 1 && (roundCornerSide & 0x10) == 16 && (roundCornerSide & 0x1000) == 4096 && (roundCornerSide & 0x100) == 256) {
                    // All but the top-left rounded. The left strip starts at row 8, and the top
                    // strip at column 8.
                    float[] shadowPositions = getShadowPositions();
                    int[] shadowColors = getShadowColors();
                    drawBottomLeftOuterCorner(canvas, shadowColors, shadowPositions);
                    drawTopEdge(canvas, shadowColors, shadowPositions, shadowRadius, 0, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius);
                    drawLeftEdge(canvas, shadowColors, shadowPositions, 0, shadowRadius, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius);
                    drawBottomEdge(canvas, shadowColors, shadowPositions, shadowRadius + cornerRadius, height - shadowRadius - cornerRadius, width - shadowRadius - cornerRadius, height);
                    drawRightEdge(canvas, shadowColors, shadowPositions, width - shadowRadius - cornerRadius, shadowRadius + cornerRadius, width, height - shadowRadius - cornerRadius);
                    drawTopRightOuterCorner(canvas, shadowColors, shadowPositions);
                    drawBottomRightOuterCorner(canvas, shadowColors, shadowPositions);
                    float[] cornerPositions = getCornerPositions();
                    drawTopLeftShadowCorner(canvas, getCornerColors(), cornerPositions);
                }
            }
        }
    }

    /**
     * Measures once and then pads each shadowed side by shadowRadius cast to int, for example 8.7
     * becomes 8. It then measures again, and that second pass is the one whose result stands, with
     * the children measured inside the new padding. Any padding set elsewhere is replaced on every
     * measure pass. Left and bottom with shadowRadius 8.7 give padding (8, 0, 0, 8).
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 在有投影的边上留出投影宽度的内边距
        setPadding((shadowSide & 1) == 1 ? (int) shadowRadius : 0, (shadowSide & 0x10) == 16 ? (int) shadowRadius : 0,
                (shadowSide & 0x100) == 256 ? (int) shadowRadius : 0, (shadowSide & 0x1000) == 4096 ? (int) shadowRadius : 0);
        // Re-measures after the padding change, so the children's measured sizes account for the
        // space the band takes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the laid-out size. onDraw places every piece from these fields, not from getWidth or
     * getHeight.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
    }

    /**
     * Sets the colour used by every piece from the next frame on. requestLayout queues a new
     * measure and layout pass, and postInvalidate queues a redraw; postInvalidate may be called
     * from a thread other than the UI thread.
     */
    public void setShadowColor(int shadowColor) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(shadowColor, this, 86646671520269L).isSupported) {
            return;
        }
        this.shadowColor = shadowColor;
        requestLayout();
        postInvalidate();
    }
}
