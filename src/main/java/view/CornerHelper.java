/*
 * Draws rounded corners for a host view, either as a painted outline or fill or as a clip of the
 * canvas. The constructor reads radii, colours, alpha values and flags from styled attributes and
 * sets the view background. updateBounds must run with the view size before draw, since draw only
 * uses the path it builds, and draw does nothing unless some radius is set. applyPressedAlpha
 * changes the view's alpha by pressed state; setHasRadius toggles drawing and requests a redraw.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.sveditimpl.R;

public class CornerHelper {
    private RectF bounds;
    private View view;
    private Paint paint;
    private Path clipPath;
    /**
     * Set when any radius attribute is present, even with a zero value, or through setHasRadius.
     */
    private boolean hasRadius;
    /**
     * Picks FILL instead of STROKE for the painted path.
     */
    private boolean fullCorner;
    /**
     * When true, draw clips the canvas to the rounded path instead of painting it.
     */
    private boolean clipEnabled;
    private Context context;
    private String skinColorName = null;
    /**
     * Resource id of the skin colour attribute; the entry name above is resolved only when this id
     * is non-zero.
     */
    private Integer skinColorRes = null;
    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomLeftRadius = 0;
    private float bottomRightRadius = 0;
    /**
     * A value of 1 means pressing leaves the view alpha unchanged.
     */
    private float pressedAlpha = 1f;
    private float normalAlpha = 1f;
    private int solidColor;
    private int strokeColor;

    public CornerHelper(View view, AttributeSet attrs) {
        this.clipEnabled = false;
        this.fullCorner = false;
        this.view = view;
        this.context = view.getContext();
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Path and bounds are created even without attributes, so updateBounds and draw also work
        // for a view built in code.
        clipPath = new Path();
        bounds = new RectF();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SyveNorCommonCornerLayout);
            // A single radius attribute sets all four corners and overrides the per-corner
            // attributes, which are read only when it is absent.
            if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius)) {
                topLeftRadius = array.getDimensionPixelSize(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius, 0);
                topRightRadius = array.getDimensionPixelSize(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius, 0);
                bottomLeftRadius = array.getDimensionPixelSize(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius, 0);
                bottomRightRadius = array.getDimensionPixelSize(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius, 0);
                hasRadius = true;
            } else {
                if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_top_left)) {
                    // Per-corner radii use getDimensionPixelOffset, which truncates, while the
                    // shared radius uses getDimensionPixelSize, which rounds; for 2.6px that gives
                    // 2 here and 3 above.
                    topLeftRadius = array.getDimensionPixelOffset(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_top_left, 0);
                    hasRadius = true;
                }
                if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_top_right)) {
                    topRightRadius = array.getDimensionPixelOffset(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_top_right, 0);
                    hasRadius = true;
                }
                if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_bottom_left)) {
                    bottomLeftRadius = array.getDimensionPixelOffset(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_bottom_left, 0);
                    hasRadius = true;
                }
                if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_bottom_right)) {
                    bottomRightRadius = array.getDimensionPixelOffset(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_bottom_right, 0);
                    hasRadius = true;
                }
            }
            if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_skin_color)) {
                skinColorRes = array.getResourceId(R.styleable.SyveNorCommonCornerLayout_sv_common_skin_color, 0);
                // getResourceId yields 0 when the attribute holds no resource reference, and then
                // the name lookup is skipped.
                if (skinColorRes != 0) {
                    skinColorName = context.getResources().getResourceEntryName(array.getResourceId(R.styleable.SyveNorCommonCornerLayout_sv_common_skin_color, 0));
                }
            }
            if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_style_full)) {
                fullCorner = array.getBoolean(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_style_full, false);
            }
            if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_alpha_in_pressed_state)) {
                pressedAlpha = array.getFloat(R.styleable.SyveNorCommonCornerLayout_sv_common_alpha_in_pressed_state, 1f);
            }
            if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_alpha_in_normal_state)) {
                normalAlpha = array.getFloat(R.styleable.SyveNorCommonCornerLayout_sv_common_alpha_in_normal_state, 1f);
            }
            if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_clip)) {
                clipEnabled = array.getBoolean(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_radius_clip, false);
            }
            if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_solid_color)) {
                solidColor = array.getColor(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_solid_color, 0);
            }
            // Read only when the attribute is present, so strokeColor stays 0 without it.
            if (array.hasValue(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_stroke_color)) {
                strokeColor = array.getColor(R.styleable.SyveNorCommonCornerLayout_sv_common_corner_stroke_color, 0xFFFFFFFF);
            }
            // Runs only when attributes were given; a solidColor of 0 gives a transparent
            // background.
            if (solidColor == 0) {
                view.setBackgroundColor(0);
            } else {
                view.setBackgroundColor(solidColor);
            }
            array.recycle();
        }
    }

    /**
     * The paint is created on the first draw that has a radius, and coloured once at that point by
     * updatePaint.
     */
    private void ensurePaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            updatePaint();
        }
    }

    private void updatePaint() {
        if (paint == null) {
            return;
        }
        // The paint is transparent only when both colours are 0; otherwise it uses the solid
        // colour, or the stroke colour when only that was given.
        if (solidColor == 0 && strokeColor == 0) {
            paint.setColor(0);
        } else {
            paint.setColor(solidColor != 0 ? solidColor : strokeColor);
        }
        // Example: solidColor 0, strokeColor red and fullCorner false give a red stroked outline;
        // a non-zero solidColor always takes precedence.
        paint.setStyle(fullCorner ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void draw(Canvas canvas) {
        if (hasRadius) {
            ensurePaint();
            if (clipEnabled) {
                // Clipping limits later drawing on this canvas to the rounded shape; the paint is
                // not used on this branch.
                canvas.clipPath(clipPath);
            } else {
                canvas.drawPath(clipPath, paint);
            }
        }
    }

    public void updateBounds(int w, int h) {
        // Rebuilds the path from the current radii; radii read at construction take effect only
        // once this runs, so call it on every size change.
        bounds.set(0.0f, 0.0f, w, h);
        clipPath.reset();
        // Radii are x/y pairs in clockwise order starting at the top-left: top-left, top-right,
        // bottom-right, bottom-left.
        clipPath.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
    }

    public void applyPressedAlpha() {
        // Pressed state applies pressedAlpha unless it is 1; any other state restores full
        // opacity, and normalAlpha is not applied here.
        if (view.isPressed()) {
            if (pressedAlpha != 1.0f) {
                view.setAlpha(pressedAlpha);
            }
        } else {
            view.setAlpha(1.0f);
        }
    }

    public void setHasRadius(boolean hasRadius) {
        this.hasRadius = hasRadius;
        // Invalidating makes the next draw reflect the new flag.
        view.invalidate();
    }
}
