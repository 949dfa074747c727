/*
 * Reads corner radii, colours, alpha and clip options from a view's XML attributes, then either
 * paints a rounded-rectangle shape for that view or clips the canvas to it. draw uses whatever
 * path updatePath last built for the view's size, and the path is empty until then. The paint is
 * created on the first draw that has corners. updateSkin recolours the paint, and
 * applyPressedAlpha sets the view's alpha from its pressed state.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import app.adapter.ColorUtils;
import skin.SkinManager;

public class CornerHelper implements ISkinViewUpdate {

    private View view;
    private Context context;

    //四个角的圆角大小
    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomLeftRadius = 0;
    private float bottomRightRadius = 0;
    //是否显示圆角
    private boolean hasCorners;
    //true 时填充绘制，否则描边绘制
    private boolean fullCornerStyle = false;
    //四角区域
    private RectF rect;
    //背景画笔
    private Paint paint;
    //圆角区域Path
    private Path clipPath;

    /**
     * Resource entry name of common_skin_color, passed with skinColorId to SkinManager; stays null
     * unless the attribute resolves to a non-zero resource id.
     */
    private String skinColorName = null;
    private Integer skinColorId = null;
    /**
     * 0 means unset; a non-zero value becomes both the view background and the paint colour.
     */
    private int solidColor;
    /**
     * Used for the paint only while solidColor is 0; stays 0 when the attribute is absent.
     */
    private int strokeColor;
    /**
     * A value of 1 leaves the view's alpha untouched while pressed.
     */
    private float pressedAlpha = 1;
    /**
     * Scales the alpha of the skin colour only; explicit solid or stroke colours ignore it.
     */
    private float normalAlpha = 1;
    /**
     * When true, draw clips the canvas to the rounded shape instead of painting it.
     */
    private boolean clipEnabled = false;

    public CornerHelper(View view, AttributeSet attrs) {
        this.view = view;
        this.context = view.getContext();
        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        clipPath = new Path();
        rect = new RectF();
        if (attrs != null) {
            // The TypedArray must be recycled at the end of this block.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonCornerLayout);
            // A uniform radius takes precedence, so the per-corner attributes are not read at all
            // when it is present.
            if (a.hasValue(R.styleable.CommonCornerLayout_common_corner_radius)) {
                // getDimensionPixelSize rounds and keeps a non-zero size at least 1 px, while the
                // per-corner values below use getDimensionPixelOffset, which truncates.
                topLeftRadius = a.getDimensionPixelSize(R.styleable.CommonCornerLayout_common_corner_radius, 0);
                topRightRadius = a.getDimensionPixelSize(R.styleable.CommonCornerLayout_common_corner_radius, 0);
                bottomLeftRadius = a.getDimensionPixelSize(R.styleable.CommonCornerLayout_common_corner_radius, 0);
                bottomRightRadius = a.getDimensionPixelSize(R.styleable.CommonCornerLayout_common_corner_radius, 0);
                hasCorners = true;
            } else {
                // hasCorners turns on whenever a corner attribute is present, even if it resolves
                // to 0.
                if (a.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_top_left)) {
                    topLeftRadius = a.getDimensionPixelOffset(R.styleable.CommonCornerLayout_common_corner_radius_top_left, 0);
                    hasCorners = true;
                }
                if (a.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_top_right)) {
                    topRightRadius = a.getDimensionPixelOffset(R.styleable.CommonCornerLayout_common_corner_radius_top_right, 0);
                    hasCorners = true;
                }
                if (a.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_bottom_left)) {
                    bottomLeftRadius = a.getDimensionPixelOffset(R.styleable.CommonCornerLayout_common_corner_radius_bottom_left, 0);
                    hasCorners = true;
                }
                if (a.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_bottom_right)) {
                    bottomRightRadius = a.getDimensionPixelOffset(R.styleable.CommonCornerLayout_common_corner_radius_bottom_right, 0);
                    hasCorners = true;
                }
            }
            if (a.hasValue(R.styleable.CommonCornerLayout_common_skin_color)) {
                skinColorId = a.getResourceId(R.styleable.CommonCornerLayout_common_skin_color, 0);
                // An id of 0 means the attribute held no resource reference, so skinColorName
                // stays null and updatePaint falls back to transparent.
                if (skinColorId != 0) {
                    skinColorName = context.getResources().getResourceEntryName(a.getResourceId(R.styleable.CommonCornerLayout_common_skin_color, 0));
                }
            }
            if (a.hasValue(R.styleable.CommonCornerLayout_common_corner_style_full)) {
                fullCornerStyle = a.getBoolean(R.styleable.CommonCornerLayout_common_corner_style_full, false);
            }
            if (a.hasValue(R.styleable.CommonCornerLayout_common_alpha_in_pressed_state)) {
                pressedAlpha = a.getFloat(R.styleable.CommonCornerLayout_common_alpha_in_pressed_state, 1);
            }
            if (a.hasValue(R.styleable.CommonCornerLayout_common_alpha_in_normal_state)) {
                normalAlpha = a.getFloat(R.styleable.CommonCornerLayout_common_alpha_in_normal_state, 1);
            }
            if (a.hasValue(R.styleable.CommonCornerLayout_common_corner_radius_clip)) {
                clipEnabled = a.getBoolean(R.styleable.CommonCornerLayout_common_corner_radius_clip, false);
            }
            if (a.hasValue(R.styleable.CommonCornerLayout_common_corner_solid_color)) {
                solidColor = a.getColor(R.styleable.CommonCornerLayout_common_corner_solid_color, 0);
            }
            if (a.hasValue(R.styleable.CommonCornerLayout_common_corner_stroke_color)) {
                strokeColor = a.getColor(R.styleable.CommonCornerLayout_common_corner_stroke_color, -1);
            }
            // The background is only touched when attributes were given; with no solid colour, any
            // existing background is replaced by transparent.
            if (solidColor == 0) {
                view.setBackgroundColor(Color.TRANSPARENT);
            } else {
                view.setBackgroundColor(solidColor);
            }
            a.recycle();
        }
    }

    /**
     * Creates the paint lazily, so views that never draw corners never allocate one.
     */
    private void ensurePaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            updatePaint();
        }
    }

    private void updatePaint() {
        // Before the first draw there is no paint yet; ensurePaint calls this later, so the latest
        // colours still apply.
        if (null == paint) {
            return;
        }
        // An explicit solid or stroke colour wins over the skin colour; the paint takes
        // strokeColor when only strokeColor is set.
        if (solidColor != 0 || strokeColor != 0) {
            paint.setColor(solidColor != 0 ? solidColor : strokeColor);
        } else {
            if (!TextUtils.isEmpty(skinColorName)) {
                // An alpha of 1 keeps the skin colour as is; any other value goes through
                // ColorUtils.scaleAlpha.
                if (normalAlpha == 1) {
                    paint.setColor(SkinManager.getInstance().getColor(skinColorName, skinColorId));
                } else {
                    paint.setColor(ColorUtils.scaleAlpha(SkinManager.getInstance().getColor(skinColorName, skinColorId), normalAlpha));
                }
            } else {
                paint.setColor(Color.TRANSPARENT);
            }
        }
        // No stroke width is set, so STROKE uses the Paint default width of 0, which Android draws
        // as a hairline.
        if (fullCornerStyle) {
             paint.setStyle(Paint.Style.FILL);
        } else {
             paint.setStyle(Paint.Style.STROKE);
        }
    }

    public void draw(Canvas canvas) {
        // With corners disabled nothing is drawn or clipped.
        if (hasCorners) {
            ensurePaint();
            if (clipEnabled) {
                // Only drawing issued after this call on the same canvas is clipped, so clip mode
                // paints nothing itself.
                canvas.clipPath(clipPath);
            } else {
                canvas.drawPath(clipPath, paint);
            }
        }
    }

    public void updatePath(int w, int h) {
        // The rectangle is in view-local coordinates starting at the origin.
        rect.set(0, 0, w, h);
        clipPath.reset();
        // Radii are given as x/y pairs in clockwise order from top-left: top-left, top-right,
        // bottom-right, bottom-left. For example, w=200, h=100 with a uniform radius of 16 gives
        // eight 16s and a 200×100 pill-cornered rectangle.
        clipPath.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                Path.Direction.CW);
    }

    /**
     * 处理点击 及正常 的alpha 值
     */
    public void applyPressedAlpha() {
        // While pressed, alpha changes only if pressedAlpha differs from 1. When not pressed, the
        // view is always reset to fully opaque.
        if (view.isPressed()) {
            if (pressedAlpha != 1) {
                view.setAlpha(pressedAlpha);
            }
        } else {
            view.setAlpha(1);
        }
    }

    public void setCornersEnabled(boolean enabled) {
        // Invalidates so the next draw picks up the change.
        this.hasCorners = enabled;
        view.invalidate();
    }

    @Override
    public void updateSkin() {
        // Recolours an existing paint from the current skin and redraws.
        updatePaint();
        view.invalidate();
    }
}
