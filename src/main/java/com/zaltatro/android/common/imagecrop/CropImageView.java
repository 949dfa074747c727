/*
 * Shows a bitmap with CropHighlightView boxes drawn over it and turns touches into image pans,
 * zooms or box edits. When pinchEnabled is true (the default), handleMultiTouch handles gestures.
 * One finger pans the image, limited by clampPan; two fingers zoom through zoomBy. Both keep the
 * first box inside the bitmap's on-screen bounds, and lifting the finger re-centres that box. With
 * pinch off, touches choose, move or resize boxes, and fitHighlight rescales after each edit. Box
 * matrices follow the image matrix in panBy, onLayout and onScaleChanged. The view's Context must
 * be a CropImage, whose busy and choosingHighlight flags steer onTouchEvent.
 */
package com.zaltatro.android.common.imagecrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntRange;

import java.util.ArrayList;

@SuppressLint("Instantiatable")
class CropImageView extends ImageViewTouchBase {
    /**
     * Point from which the next drag delta is measured; it moves only when a pan is actually
     * applied.
     */
    private float dragStartX = 0f;
    private float dragStartY = 0f;
    /**
     * Hit code from the active box's getHit, passed back unchanged to handleMotion on each move.
     */
    int handleMode;
    /**
     * Index 0 is the box that zoomBy, clampPan, getCropRect and centerFirstHighlight use as the
     * crop area.
     */
    ArrayList<CropHighlightView> highlightViews = new ArrayList<>();
    boolean pinchEnabled = true;
    /**
     * Positions of pointers 0 and 1 at the last pinch step, reset to 0 when a pinch ends.
     */
    private float pinchStartX1 = 0f;
    private float pinchStartX2 = 0f;
    private float pinchStartY1 = 0f;
    private float pinchStartY2 = 0f;
    /**
     * touchState goes from DRAG to PINCH_PENDING on the first event with two or more pointers,
     * recording start points. It becomes PINCH on the next such event, and any one-pointer event
     * returns it to DRAG.
     */
    private final int STATE_DRAG = 1;
    private final int STATE_PINCH_PENDING = 2;
    private final int STATE_PINCH = 3;
    private int touchState = STATE_DRAG;

    /**
     * Box being moved or resized in non-pinch mode; cleared on every ACTION_UP.
     */
    CropHighlightView activeHighlight = null;
    float lastTouchX;
    float lastTouchY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 缩放图片，保证裁剪框始终落在图片范围内
     */
    private void zoomBy(float ratio) {
        // Zoom-in is refused once getValue(getUnrotatedMatrix(), 0) times ratio reaches 4. For
        // example, 3.5 × 1.2 = 4.2 is ignored, while 3.0 × 1.2 = 3.6 proceeds.
        if (ratio > 1 && getValue(getUnrotatedMatrix(), 0) * ratio >= 4) {
            return;
        }

        // With no box or no bitmap, nothing is scaled.
        CropHighlightView hv = highlightViews != null && highlightViews.size() > 0 ? highlightViews.get(0) : null;
        if (null != hv) {
            Rect imageRect = hv.drawRect;
            Bitmap bitmap = displayedBitmap != null ? displayedBitmap.getBitmap() : null;
            if (bitmap == null) {
                return;
            }
            Matrix m = getImageViewMatrix();
            // Bitmap bounds mapped to screen coordinates through the current image matrix, so they
            // compare directly with the box's drawRect.
            RectF bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            m.mapRect(bitmapRect);
            if (ratio < 1) {//缩小不允许跟边框重叠
                // This is an exact float comparison, so shrinking stops only when an edge already
                // matches the box size precisely.
                if (bitmapRect.width() == imageRect.width() || bitmapRect.height() == imageRect.height()) {
                    return;
                }
            }
            // Trial scale about the bitmap's centre, used only to test whether the box would stay
            // covered. The real scale below pivots on the box centre.
            Matrix mm = new Matrix();
            mm.postScale(ratio, ratio, bitmapRect.centerX(), bitmapRect.centerY());
            RectF targetRect = new RectF(bitmapRect);
            mm.mapRect(targetRect);
            if (targetRect.contains(new RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom))
                    && ratio != 1) {//先满足边框不要跟边界重叠
                touchMatrix.postScale(ratio, ratio, imageRect.centerX(), imageRect.centerY());
                setImageMatrix(getImageViewMatrix());
            } else if (ratio < 1) {
                //系数大于1，说明边框超出图片了，
                float rateX = bitmapRect.width() / imageRect.width();
                float rateY = bitmapRect.height() / imageRect.height();

                // Runs only when the bitmap is wider and taller than the box on screen. It picks
                // the box corner nearest its matching bitmap corner and shrinks about that corner.
                // Ties go to top-left, then bottom-left, bottom-right and top-right.
                if (!(rateX <= 1 || rateY <= 1)) {
                    Point one = null;

                    float p1 = distance(imageRect.left, imageRect.top, bitmapRect.left, bitmapRect.top);
                    float p4 = distance(imageRect.left, imageRect.bottom, bitmapRect.left, bitmapRect.bottom);
                    float p3 = distance(imageRect.right, imageRect.bottom, bitmapRect.right, bitmapRect.bottom);
                    float p2 = distance(imageRect.right, imageRect.top, bitmapRect.right, bitmapRect.top);
                    float min = Math.min(Math.min(Math.min(p1, p4), p3), p2);
                    if (min == p1) {
                        one = new Point(imageRect.left, imageRect.top);
                    } else if (min == p4) {
                        one = new Point(imageRect.left, imageRect.bottom);
                    } else if (min == p3) {
                        one = new Point(imageRect.right, imageRect.bottom);
                    } else if (min == p2) {
                        one = new Point(imageRect.right, imageRect.top);
                    }
                    if (one != null) {
                        // Shrinking is capped so the bitmap's far edge from the pivot stays at
                        // least box-sized. For example, box width 200, pivot x 100 and bitmap
                        // 50..450 give comeWidth 350 and rate4w ≈ 0.571. The ratio is raised to
                        // the larger of rate4w and rate4h.
                        float comeWidth = Math.max(Math.abs(bitmapRect.left - one.x), Math.abs(bitmapRect.right - one.x));
                        float comeHeight = Math.max(Math.abs(bitmapRect.top - one.y), Math.abs(bitmapRect.bottom - one.y));
                        float rate4w = imageRect.width() / comeWidth;
                        float rate4h = imageRect.height() / comeHeight;
                        float minOffsetRate = Math.max(rate4w, rate4h);
                        ratio = Math.max(ratio, minOffsetRate);
                        touchMatrix.postScale(ratio, ratio, one.x, one.y);
                        setImageMatrix(getImageViewMatrix());
                    }

                }
            }
        }
    }


    private void selectHighlightAt(MotionEvent event) {
        // 先取消所有框的高亮
        for (int i = 0; i < highlightViews.size(); i++) {
            CropHighlightView hv = highlightViews.get(i);
            hv.setFocused(false);
            hv.refresh();
        }
        // 高亮第一个被点中的框
        for (int i = 0; i < highlightViews.size(); i++) {
            CropHighlightView hv = highlightViews.get(i);
            int edge = hv.getHit(event.getX(), event.getY());
            // Because the loop breaks at the first hit, overlapping boxes resolve to the lowest
            // index.
            if (edge != 1) {
                if (!hv.isFocused()) {
                    hv.setFocused(true);
                    hv.refresh();
                }
                break;
            }
        }
        invalidate();
    }

    /**
     * 计算两点间距离
     */
    private float distance(float pointA_X, float pointA_Y, float pointB_X, float pointB_Y) {
        float result = (float) (Math.sqrt((pointB_Y - pointA_Y) * (pointB_Y - pointA_Y)
                + (pointB_X - pointA_X) * (pointB_X - pointA_X)));
        return result;
    }

    /**
     * 滑动图片的规则
     *
     * @param deltaX 想滑动的量x
     * @param deltaY 想滑动的量y
     * @return 经规则验证后实际可以滑动的量
     */
    private Point clampPan(int deltaX, int deltaY) {
        // With no box, the requested delta is returned unchanged.
        CropHighlightView hv = highlightViews != null && highlightViews.size() > 0 ? highlightViews.get(0) : null;
        if (null != hv) {
            Rect imageRect = hv.drawRect;
            Bitmap bitmap = displayedBitmap.getBitmap();
            if (bitmap == null) {
                return new Point(0, 0);
            }
            Matrix m = getImageViewMatrix();
            RectF imageMatrixRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            m.mapRect(imageMatrixRect);
            if (deltaX > 0) {

                // A rightward pan may only close the gap between the bitmap's left edge and the
                // box's left edge. For example, box left 100 and bitmap left 60 give at most 40,
                // so a request of 70 becomes 40. A bitmap left at or past 100 allows 0.
                int maxLeft = imageRect.left - (int) imageMatrixRect.left;

                if (maxLeft > 0) {
                    deltaX = Math.min(maxLeft, deltaX);
                } else {
                    deltaX = 0;
                }
            } else if (deltaX < 0) {
                // A leftward pan is limited the same way by the right edges, giving a negative
                // maximum.
                int maxRight = imageRect.right - (int) imageMatrixRect.right;
                if (maxRight < 0) {
                    deltaX = Math.max(maxRight, deltaX);
                } else {
                    deltaX = 0;
                }
            }
            if (deltaY > 0) {
                // Vertical movement follows the same rule, using the top edges for downward moves
                // and the bottom edges for upward moves.
                int maxTop = imageRect.top - (int) imageMatrixRect.top;
                if (maxTop > 0) {
                    deltaY = Math.min(deltaY, maxTop);
                } else {
                    deltaY = 0;
                }
            } else if (deltaY < 0) {
                int maxBottom = imageRect.bottom - (int) imageMatrixRect.bottom;
                if (maxBottom < 0) {
                    deltaY = Math.max(deltaY, maxBottom);
                } else {
                    deltaY = 0;
                }
            }
        }
        return new Point(deltaX, deltaY);
    }

    /**
     * 按裁剪框大小调整图片缩放，并保持裁剪框在视图内
     */
    private void fitHighlight(CropHighlightView hv) {
        Rect r = hv.drawRect;
        float hvw = r.width();
        float hvh = r.height();

        // The box should fill about 80% of the view on its tighter axis, and the scale never drops
        // below 1. For example, view 1000×800, box 400×200 and scale 1 give rw 2.0 and rh 3.2, so
        // newScale is 2.0.
        float thisRatio = 0.8F;
        float rw = (float) this.getWidth() / hvw *thisRatio;
        float rh = (float) this.getHeight() / hvh * thisRatio;
        float wantedScale = Math.min(rw, rh);
        float newScale = Math.max(1.0F, wantedScale * getScale());
        // The zoom runs only for changes above 10% of the new scale. In the example, |2-1|/2 =
        // 0.5, so it zooms about the box centre mapped to screen coordinates.
        if (Math.abs(newScale - getScale()) / newScale > .1) {
            float[] coordinates = new float[2];
            coordinates[0] = hv.cropRect.centerX();
            coordinates[1] = hv.cropRect.centerY();
            Matrix _matrix = getImageMatrix();
            _matrix.mapPoints(coordinates);
            zoomTo(newScale, coordinates[0], coordinates[1], 300F);
        }
        keepHighlightInView(hv);
    }

    /**
     * 判断裁剪框是不是超出了位置
     */
    private void keepHighlightInView(CropHighlightView hv) {
        Rect r = hv.drawRect;
        // Left or top overflow takes priority: a positive delta pushes the box back in. Only when
        // it is 0 is right or bottom overflow checked, giving a negative delta. For example,
        // getLeft 0 and r.left -30 give moveBy(30, 0).
        int deltaX = Math.max(0, this.getLeft() - r.left);
        deltaX = deltaX == 0 ? Math.min(0, this.getRight() - r.right) : deltaX;
        int deltaY = Math.max(0, this.getTop() - r.top);
        deltaY = deltaY == 0 ? Math.min(0, this.getBottom() - r.bottom) : deltaY;
        if (deltaX != 0 || deltaY != 0) {
            moveBy(deltaX, deltaY);
        }
    }


    public boolean handleMultiTouch(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            switch (touchState) {
                case STATE_DRAG:
                    // The first multi-pointer event only records start points; zooming waits for
                    // the next event, which makes the state PINCH.
                    touchState = STATE_PINCH_PENDING;
                    pinchStartX1 = event.getX(0);
                    pinchStartY1 = event.getY(0);
                    pinchStartX2 = event.getX(1);
                    pinchStartY2 = event.getY(1);
                    break;
                case STATE_PINCH_PENDING:
                    touchState = STATE_PINCH;
                    break;
            }
        } else {
            switch (touchState) {
                case STATE_PINCH:
                case STATE_PINCH_PENDING:
                    pinchStartX1 = 0f;
                    pinchStartY1 = 0f;
                    pinchStartX2 = 0f;
                    pinchStartY2 = 0f;
                    // Dropping back to one finger restarts the drag from the current point, so the
                    // image does not jump by the pinch's travel.
                    dragStartX = event.getX();
                    dragStartY = event.getY();
                    break;
            }
            touchState = STATE_DRAG;
        }
        // The action is compared unmasked, so pointer-down and pointer-up events match no case
        // here and only drive the state changes above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartX = event.getX();
                dragStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == STATE_PINCH) {
                    float currentStartX1 = event.getX(0);
                    float currentStartY1 = event.getY(0);
                    float currentStartX2 = event.getX(1);
                    float currentStartY2 = event.getY(1);
                    float previousDeltaX = Math.abs(pinchStartX2 - pinchStartX1);
                    float previousDeltaY = Math.abs(pinchStartY2 - pinchStartY1);
                    float deltaX = Math.abs(currentStartX2 - currentStartX1);
                    float deltaY = Math.abs(currentStartY2 - currentStartY1);
                    float distanceCurrent = (float) Math.sqrt((deltaX * deltaX + deltaY * deltaY));
                    float distancePrevious = (float) Math.sqrt((previousDeltaX * previousDeltaX + previousDeltaY * previousDeltaY));
                    // Identical start points would mean dividing by zero, so such a step is
                    // skipped.
                    if (distancePrevious <= 0) {
                        break;
                    }
                    // The ratio is relative to the last step; for example, 200 px to 220 px gives
                    // 1.1. The baseline then moves so later steps compound.
                    zoomBy(distanceCurrent / distancePrevious);
                    pinchStartX1 = currentStartX1;
                    pinchStartY1 = currentStartY1;
                    pinchStartX2 = currentStartX2;
                    pinchStartY2 = currentStartY2;
                } else if (touchState == STATE_DRAG) {
                    float deltaX = event.getX() - dragStartX;
                    float deltaY = event.getY() - dragStartY;
                    // Deltas are truncated to whole pixels. dragStart moves only when something is
                    // applied, so small or fully clamped motion accumulates against the old start
                    // point.
                    Point finalDelta = clampPan((int) deltaX, (int) deltaY);// 矫正后，真正可以移动的长度
                    deltaX = finalDelta.x;
                    deltaY = finalDelta.y;
                    if (deltaX != 0 || deltaY != 0) {
                        // This calls the superclass panBy, skipping this class's override, so box
                        // matrices are not translated and the box stays fixed on screen while the
                        // image slides under it.
                        super.panBy(deltaX, deltaY);
                        super.setImageMatrix(getImageViewMatrix());
                        dragStartX = event.getX();
                        dragStartY = event.getY();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // After any drag or pinch, the first box is moved back to the view's centre.
                centerFirstHighlight();
                break;
        }
        return true;
    }


    /**
     * Returns the first box in bitmap pixels, or null without a box or bitmap. The box is offset
     * by the bitmap's on-screen top-left, then divided by getValue(m, 0) on both axes. For
     * example, box left 300, bitmap left 100 and value 2 give 100.
     */
    public Rect getCropRect() {
        CropHighlightView hv = highlightViews != null && highlightViews.size() > 0 ? highlightViews.get(0) : null;
        if (null != hv) {
            Rect imageRect = hv.drawRect;
            Bitmap bitmap = displayedBitmap != null ? displayedBitmap.getBitmap() : null;
            if (bitmap == null) {
                return null;
            }
            Matrix m = getImageViewMatrix();
            RectF bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            m.mapRect(bitmapRect);

            RectF imageRectF = new RectF(imageRect);
            imageRectF.offset(-bitmapRect.left, -bitmapRect.top);

            float scale = getValue(m, 0);
            return new Rect((int) (imageRectF.left / scale), (int) (imageRectF.top / scale), (int) (imageRectF.right / scale), (int) (imageRectF.bottom / scale));
        }
        return null;
    }


    /**
     * 平移图片，同时平移所有裁剪框
     */
    @Override
    protected void panBy(float deltaX, float deltaY) {
        // Boxes are translated with the image so they stay attached to the same bitmap area.
        super.panBy(deltaX, deltaY);

        for (int i = 0; i < this.highlightViews.size(); ++i) {
            CropHighlightView hv = this.highlightViews.get(i);
            hv.matrix.postTranslate(deltaX, deltaY);
            hv.refresh();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Boxes are drawn after the image, in list order, so later boxes paint over earlier ones.
        for (int i = 0; i < this.highlightViews.size(); ++i) {
            this.highlightViews.get(i).draw(canvas);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After layout, each box adopts the image matrix. Boxes marked needsFit are then fitted,
        // and boxes with a target are shown through showTarget.
        if (this.displayedBitmap.getBitmap() != null) {
            for (CropHighlightView hv : this.highlightViews) {
                hv.matrix.set(this.getImageMatrix());
                hv.refresh();
                if (hv.needsFit) {
                    this.fitHighlight(hv);
                }

                if (hv.getTarget() != null) {
                    this.showTarget(hv.getTarget(), this.displayedBitmap, true);
                }
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast throws ClassCastException unless the Context is a CropImage. While busy is set,
        // no touch is consumed.
        CropImage cropImage = ((CropImage) this.getContext());
        if (cropImage.busy) {
            return false;
        } else if (pinchEnabled) {
            return handleMultiTouch(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // In choosing mode, focus follows the finger. Otherwise the first box hit at
                    // ACTION_DOWN becomes the one being edited.
                    if (cropImage.choosingHighlight) {
                        selectHighlightAt(event);
                    } else {
                        for (int i = 0; i < this.highlightViews.size(); ++i) {
                            CropHighlightView hv = this.highlightViews.get(i);
                            int edge = hv.getHit(event.getX(), event.getY());
                            if (edge != 1) {// 1 表示未点中该框，32 表示拖动整个框
                                this.handleMode = edge;
                                this.activeHighlight = hv;
                                this.lastTouchX = event.getX();
                                this.lastTouchY = event.getY();
                                // Any hit code other than 32 resizes the box.
                                this.activeHighlight.setMode(edge == 32 ? CropHighlightView.Mode.Move : CropHighlightView.Mode.Grow);
                                break;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (cropImage.choosingHighlight) {
                        // The focused box becomes selectedHighlight, all other boxes are hidden,
                        // and choosing mode ends. The early return skips centerImage below.
                        for (int i = 0; i < this.highlightViews.size(); ++i) {
                            CropHighlightView hv = this.highlightViews.get(i);
                            if (hv.isFocused()) {
                                cropImage.selectedHighlight = hv;
                                for (int j = 0; j < this.highlightViews.size(); ++j) {
                                    if (j != i) {
                                        this.highlightViews.get(j).setHidden(true);
                                    }
                                }
                                this.fitHighlight(hv);
                                ((CropImage) this.getContext()).choosingHighlight = false;
                                return true;
                            }
                        }
                    } else if (this.activeHighlight != null) {
                        this.fitHighlight(this.activeHighlight);
                        this.activeHighlight.setMode(CropHighlightView.Mode.None);
                    }
                    this.activeHighlight = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (cropImage.choosingHighlight) {
                        this.selectHighlightAt(event);
                    } else if (this.activeHighlight != null) {
                        // Deltas come from the previous event, so each move applies only the
                        // increment. The box is then pushed back inside the view.
                        this.activeHighlight.handleMotion(this.handleMode, event.getX() - this.lastTouchX, event.getY() - this.lastTouchY);
                        this.lastTouchX = event.getX();
                        this.lastTouchY = event.getY();
                        this.keepHighlightInView(this.activeHighlight);
                    }
                    break;
            }

            // Lifting always re-centres the image, and moving re-centres it only while the scale
            // is exactly 1.0.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    this.centerImage(true, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.getScale() == 1.0F) {
                        this.centerImage(true, true);
                    }
            }

            return true;
        }
    }

    @Override
    protected void onScaleChanged(float scale, float centerX, float centerY) {
        // Box matrices are re-synced to the new image matrix so boxes scale with the image.
        super.onScaleChanged(scale, centerX, centerY);
        for (CropHighlightView hv : this.highlightViews) {
            hv.matrix.set(this.getImageMatrix());
            hv.refresh();
        }

    }

    /**
     * ArrayList.add throws if index exceeds the current size. Inserting at 0 makes this box the
     * one used by the pan, zoom and crop methods.
     */
    public void insertHighlightView(@IntRange(from = 0L) int index, CropHighlightView hv) {
        this.highlightViews.add(index, hv);
        this.invalidate();
    }


    /**
     * Appended boxes only become the constraining box if the list was empty.
     */
    public void addHighlightView(CropHighlightView hv) {
        this.highlightViews.add(hv);
        this.invalidate();
    }

    /**
     * Moves by the difference between the drawing rect centre and the first box centre. For
     * example, view centre (540, 800) and box centre (500, 760) give moveBy(40, 40).
     */
    public void centerFirstHighlight() {
        if (highlightViews.size() > 0) {
            Rect centerImageRect = new Rect();
            getDrawingRect(centerImageRect);
            CropHighlightView hv = highlightViews.get(0);
            Rect cropRect = hv != null ? hv.drawRect : null;
            if (cropRect != null) {
                if (centerImageRect.centerX() != cropRect.centerX() || centerImageRect.centerY() != cropRect.centerY()) {
                    moveBy(centerImageRect.centerX() - cropRect.centerX(), centerImageRect.centerY() - cropRect.centerY());
                }
            }
        }
    }

}
