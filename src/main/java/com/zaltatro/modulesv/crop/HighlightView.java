package com.zaltatro.modulesv.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop frame over a crop image view. drawRect is the crop in bitmap pixels; cropRect is the
 * same area in view coordinates, worked out through matrix (the image's matrix).
 */
public class HighlightView {
    /** hitTest results: outside, the four edges (combinable), inside. */
    public static final int GROW_NONE = 1;
    /**
     * hitTest ORs edges onto GROW_NONE, so its bit stays set. A left-edge hit returns 1|2 = 3, and
     * a top-left corner returns 1|2|8 = 11.
     */
    public static final int GROW_LEFT_EDGE = 2;
    public static final int GROW_RIGHT_EDGE = 4;
    public static final int GROW_TOP_EDGE = 8;
    public static final int GROW_BOTTOM_EDGE = 16;
    public static final int MOVE = 32;

    /** setMode values. */
    public static final int MODE_NONE = 1;
    public static final int MODE_MOVE = 2;
    public static final int MODE_GROW = 3;

    /**
     * Distance in view pixels within which a touch counts as on an edge.
     */
    private static final float HYSTERESIS = 20f;

    private final View context;
    Rect cropRect;
    RectF drawRect;
    Matrix matrix;
    private RectF imageRect;
    private boolean focused;
    private boolean hideHandles;
    private boolean circleCrop;
    private boolean maintainAspect;
    private boolean showWhiteStroke;
    private float initialAspectRatio;
    private int mode = MODE_NONE;
    private final Paint focusPaint = new Paint();
    private final Paint outsidePaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public HighlightView(View context) {
        this.context = context;
    }

    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        // A circle crop always keeps its aspect ratio, whatever maintainAspect was passed.
        if (circle) {
            maintainAspect = true;
            circleCrop = true;
        }
        matrix = new Matrix(m);
        // The caller's RectF is kept, not copied, so moves and grows show up in it.
        drawRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.maintainAspect = maintainAspect;
        // Fixed at setup. A 400x300 crop keeps 1.333 through every later grow.
        initialAspectRatio = drawRect.width() / drawRect.height();
        this.cropRect = computeLayout();
        focusPaint.setARGB(125, 50, 50, 50);
        outsidePaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        mode = MODE_NONE;
    }

    public void setFocus(boolean focus) {
        focused = focus;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setHideHandles(boolean hide) {
        hideHandles = hide;
    }

    public void setCircleCrop(boolean circle) {
        circleCrop = circle;
    }

    public void setShowWhiteStroke(boolean show) {
        showWhiteStroke = show;
    }

    public void setMode(int mode) {
        // Redraws only when the mode actually changes.
        if (mode != this.mode) {
            this.mode = mode;
            context.invalidate();
        }
    }

    /** Recomputes the view rectangle after the matrix changed. */
    public void updateMatrix() {
        cropRect = computeLayout();
    }

    private Rect computeLayout() {
        RectF r = new RectF(drawRect);
        // The matrix maps bitmap pixels to view pixels, and the result is rounded to whole view
        // pixels.
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** The crop in bitmap pixels. */
    public Rect getCropRect() {
        // Truncates toward zero, so 10.7 becomes 10, unlike the rounding in computeLayout.
        return new Rect((int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom);
    }

    /** Where a view point lies: GROW_NONE outside, MOVE inside, or the edges it is near. */
    public int hitTest(float x, float y) {
        // Laid out from the current matrix, not from the cached cropRect.
        Rect r = computeLayout();
        int retval = GROW_NONE;
        if (circleCrop) {
            float distX = x - r.centerX();
            float distY = y - r.centerY();
            int distanceFromCenter = (int) Math.sqrt(distX * distX + distY * distY);
            int radius = r.width() / 2;
            int delta = distanceFromCenter - radius;
            // On a circle, a touch within 20 px of the rim grows it. The larger of the x and y
            // distances picks which edge is reported.
            if (Math.abs(delta) <= HYSTERESIS) {
                if (Math.abs(distY) > Math.abs(distX)) {
                    retval = distY < 0 ? GROW_TOP_EDGE : GROW_BOTTOM_EDGE;
                } else {
                    retval = distX < 0 ? GROW_LEFT_EDGE : GROW_RIGHT_EDGE;
                }
            } else if (distanceFromCenter < radius) {
                retval = MOVE;
            }
            return retval;
        }
        // The bands reach 20 px past the rectangle, so edges and corners can be grabbed from just
        // outside.
        boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
        boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
        if ((Math.abs(r.left - x) < HYSTERESIS) && verticalCheck) {
            retval |= GROW_LEFT_EDGE;
        }
        if ((Math.abs(r.right - x) < HYSTERESIS) && verticalCheck) {
            retval |= GROW_RIGHT_EDGE;
        }
        if ((Math.abs(r.top - y) < HYSTERESIS) && horizCheck) {
            retval |= GROW_TOP_EDGE;
        }
        if ((Math.abs(r.bottom - y) < HYSTERESIS) && horizCheck) {
            retval |= GROW_BOTTOM_EDGE;
        }
        // MOVE applies only when no edge was hit and the point lies inside.
        if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
            retval = MOVE;
        }
        return retval;
    }

    /** Moves (edge MOVE) or grows the crop by a view-coordinate delta. */
    public void translate(int edge, float dx, float dy) {
        Rect r = computeLayout();
        // A zero view size would make the scale below divide by zero.
        if (edge == GROW_NONE || r.width() == 0 || r.height() == 0) {
            return;
        }
        // view pixels to bitmap pixels
        float xDelta = dx * (drawRect.width() / r.width());
        // For example, a crop 1000 bitmap px tall shown 500 px tall turns a 10 px drag into 20
        // bitmap px.
        float yDelta = dy * (drawRect.height() / r.height());
        if (edge == MOVE) {
            moveBy(xDelta, yDelta);
        } else {
            // Axes whose edges were not grabbed do not change, unless the aspect ratio is kept in
            // growBy.
            if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
                xDelta = 0;
            }
            if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
                yDelta = 0;
            }
            // Growth is symmetric. Dragging the left edge 10 px leftwards gives dx -10, negated to
            // +10, which widens both sides by 10.
            growBy(((edge & GROW_LEFT_EDGE) != 0) ? -xDelta : xDelta,
                    ((edge & GROW_TOP_EDGE) != 0) ? -yDelta : yDelta);
        }
    }

    private void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(cropRect);
        drawRect.offset(dx, dy);
        // kept inside the image
        drawRect.offset(Math.max(0, imageRect.left - drawRect.left), Math.max(0, imageRect.top - drawRect.top));
        // Left and top are clamped first, then right and bottom. For a crop larger than the image,
        // the right and bottom edges end up aligned.
        drawRect.offset(Math.min(0, imageRect.right - drawRect.right), Math.min(0, imageRect.bottom - drawRect.bottom));
        cropRect = computeLayout();
        invalRect.union(cropRect);
        context.invalidate();
    }

    private void growBy(float dx, float dy) {
        if (maintainAspect) {
            if (dx != 0) {
                // With the aspect ratio kept, x drives y. At ratio 2, dx 10 gives dy 5.
                dy = dx / initialAspectRatio;
            } else if (dy != 0) {
                dx = dy * initialAspectRatio;
            }
        }
        RectF r = new RectF(drawRect);
        // Each side grows by dx, so the cap is half the room left. With an image 1000 wide, a crop
        // 900 wide and dx 80, dx becomes 50.
        if (dx > 0f && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2f;
            if (maintainAspect) {
                dy = dx / initialAspectRatio;
            }
        }
        if (dy > 0f && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2f;
            if (maintainAspect) {
                dx = dy * initialAspectRatio;
            }
        }
        // A negative inset grows the rectangle on every side.
        r.inset(-dx, -dy);
        // A minimum of 25 bitmap px wide. The height minimum follows the ratio, so at ratio 2 it
        // is 12.5.
        float widthCap = 25f;
        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2f, 0f);
        }
        float heightCap = maintainAspect ? (widthCap / initialAspectRatio) : widthCap;
        if (r.height() < heightCap) {
            r.inset(0f, -(heightCap - r.height()) / 2f);
        }
        // A grow can push the crop past the image, so it is shifted back inside. Left and top take
        // priority.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0f);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0f);
        }
        if (r.top < imageRect.top) {
            r.offset(0f, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0f, -(r.bottom - imageRect.bottom));
        }
        drawRect.set(r);
        cropRect = computeLayout();
        context.invalidate();
    }

    /** Darkens the image outside the crop and outlines it. */
    public void draw(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        Rect viewDrawingRect = new Rect();
        context.getDrawingRect(viewDrawingRect);
        if (circleCrop) {
            path.addCircle(cropRect.left + cropRect.width() / 2f, cropRect.top + cropRect.height() / 2f,
                    cropRect.width() / 2f, Path.Direction.CW);
        } else {
            path.addRect(new RectF(cropRect), Path.Direction.CW);
        }
        // DIFFERENCE leaves everything but the crop drawable, so only the outside is darkened.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(viewDrawingRect, focused ? focusPaint : outsidePaint);
        canvas.restore();
        // White while focused with handles shown, or when showWhiteStroke is set; opaque orange
        // otherwise.
        outlinePaint.setColor(showWhiteStroke || (focused && !hideHandles) ? Color.WHITE : 0xFFFF8A00);
        canvas.drawPath(path, outlinePaint);
    }
}
