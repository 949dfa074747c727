/*
 * Shows a bitmap under one or more crop highlights and lets the user move the image or the
 * highlights by touch. Touches go either to handleMultiTouch, which pans with a clamp and
 * pinch-zooms so the image still covers the first highlight, or to a single-pointer path that
 * hit-tests highlights and drags or resizes the pressed one. Every image translation, scale or
 * layout is copied into each highlight's matrix, so onDraw paints the highlights in step with the
 * image. addCropHighlight needs a bitmap already shown, and getFixHighlightViewCrop maps the first
 * highlight back into bitmap pixels.
 */
package com.zaltatro.modulesv.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.zaltatro.shortvideo.media.log.SVLog;

import java.util.ArrayList;

import com.zaltatro.common.utils.SystemUtils;

@SuppressLint("Instantiatable")
public class CropImageView extends ImageViewTouchBase {
    /**
     * Highlights in the order they were added; index 0 is the one used by the clamp, cover-zoom,
     * centering and fixed-crop code.
     */
    ArrayList<HighlightView> highlightViews = new ArrayList<>();
    /**
     * Set on ACTION_DOWN when a highlight is hit and cleared on ACTION_UP; move events only drag a
     * highlight while this is non-null.
     */
    HighlightView pressedHighlight = null;

    /**
     * When true, onTouchEvent hands every event to handleMultiTouch and skips the highlight
     * hit-testing path.
     */
    public boolean multiTouchEnabled = false;

    /**
     * While true, down and move events only change which highlight has focus, and the next up
     * event picks it.
     */
    public boolean selectingHighlight;
    public HighlightView focusedHighlight;

    /** With a fixed highlight the crop is read from the view (getFixHighlightViewCrop). */
    public boolean fixHighlightView;
    /** The crop highlight that createHighlightView made. */
    public HighlightView highlightView;

    private boolean circleCrop = false;
    private boolean fixedAspect = true;

    private boolean showWhiteStroke = false;

    public int aspectX = 3;
    public int aspectY = 4;

    /**
     * Edge or move code returned by hitTest on ACTION_DOWN, passed back to translate on each move.
     */
    public int hitMode;
    private Matrix unrotatedMatrix;
    float lastTouchX, lastTouchY;

    /**
     * Origin of the current pan; it only advances when a move was applied.
     */
    private float dragStartX = 0, dragStartY = 0;
    /**
     * Positions of pointers 0 and 1 at the previous pinch step, used as the reference span for the
     * next scale ratio.
     */
    private float pinchX0 = 0, pinchY0 = 0, pinchX1 = 0, pinchY1 = 0;

    // touch states used while multi-touch handling is enabled
    private final int MODE_PAN = 1, MODE_PINCH_START = 2, MODE_PINCH = 3;
    /**
     * Only updated inside handleMultiTouch.
     */
    private int touchMode = MODE_PAN;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears focus on all highlights first, then focuses the first one under the touch, so at most
     * one ends up focused.
     */
    private void updateHighlightSelection(MotionEvent event) {
        int i;
        for (i = 0; i < highlightViews.size(); i++) {
            HighlightView hv = highlightViews.get(i);
            hv.setFocus(false);
            hv.updateMatrix();
        }
        for (i = 0; i < highlightViews.size(); i++) {
            HighlightView hv = highlightViews.get(i);
            if (hv.hitTest(event.getX(), event.getY()) == HighlightView.GROW_NONE) {
                continue;
            }
            if (!hv.isFocused()) {
                hv.setFocus(true);
                hv.updateMatrix();
            }
            break;
        }
        invalidate();
    }

    private Point clampTranslationToImage(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int dx, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int dy) {
        // Only the first highlight bounds the pan; with no highlight the delta is returned
        // unchanged.
        HighlightView hv = highlightViews != null && highlightViews.size() > 0 ? highlightViews.get(0) : null;
        if (hv != null) {
            Rect cropRect = hv.cropRect;
            Bitmap bitmap = bitmapProvider.getBitmap();
            if (bitmap == null) {
                return new Point(0, 0);
            }
            Matrix m = getImageViewMatrix();
            RectF imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // imageRect now holds the bitmap bounds as drawn, in the same space as cropRect.
            m.mapRect(imageRect);
            //left right
            if (dx > 0) {
                // A rightward move may not bring the image's left edge past the crop's left edge;
                // for example, image left -50 and crop left 20 give distance 70, so dx 100 becomes
                // 70, and an image already flush gives 0.
                int distance = cropRect.left - (int) imageRect.left;
                dx = distance > 0 ? Math.min(distance, dx) : 0;
            } else if (dx < 0) {
                // Leftward moves are bounded the same way by the right edges; distance is
                // negative, so Math.max keeps the smaller leftward step.
                int distance = cropRect.right - (int) imageRect.right;
                dx = distance < 0 ? Math.max(distance, dx) : 0;
            }
            //top bottom
            if (dy > 0) {
                int distance = cropRect.top - (int) imageRect.top;
                dy = distance > 0 ? Math.min(dy, distance) : 0;
            } else if (dy < 0) {
                int distance = cropRect.bottom - (int) imageRect.bottom;
                dy = distance < 0 ? Math.max(dy, distance) : 0;
            }
        }
        return new Point(dx, dy);
    }

    /**
     * Zooms so the highlight fills about 80% of the view's limiting side, never below a scale of
     * 1, then shifts the image so the highlight is not cut off by the view bounds.
     */
    private void zoomToFitHighlight(HighlightView highlightView) {
        Rect cropRect = highlightView.cropRect;

        float w = cropRect.width();
        float h = cropRect.height();

        final float borderPercent = 0.8f;
        // For example, a 1000x800 view, a 400x400 crop and scale 1 give min(2.5, 2) * 0.8 = 1.6.
        float newZoom = Math.max(1, Math.min(getWidth() / w * borderPercent, getHeight() / h * borderPercent) * getScale());
        float oldZoom = getScale();

        // Changes of 10% or less are skipped; for 1 to 1.6 the relative change is 0.375, so the
        // zoom runs, centred on the highlight's drawRect centre mapped through the image matrix.
        if (Math.abs((newZoom - oldZoom) / newZoom) > .1) {
            float[] coordinates = new float[]{highlightView.drawRect.centerX(), highlightView.drawRect.centerY()};
            getImageMatrix().mapPoints(coordinates);
            zoomTo(newZoom, coordinates[0], coordinates[1], 300);
        }

        keepHighlightInView(highlightView);
    }

    private float pointDistance(@FloatRange(from = Float.MIN_VALUE) float x0, @FloatRange(from = Float.MIN_VALUE) float y0, @FloatRange(from = Float.MIN_VALUE) float x1, @FloatRange(from = Float.MIN_VALUE) float y1) {
        float x = x1 - x0;
        float y = y1 - y0;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Computes how far cropRect sticks out past the view's left, top, right or bottom, and shifts
     * the image by that amount.
     */
    private void keepHighlightInView(HighlightView highlightView) {
        Rect cropRect = highlightView.cropRect;
        int deltaX = Math.max(0, getLeft() - cropRect.left), deltaX2 = Math.min(0, getRight() - cropRect.right), deltaY = Math.max(0, getTop() - cropRect.top), deltaY2 = Math.min(0, getBottom() - cropRect.bottom);
        // Left and top overflow take precedence: the right or bottom value is only used when the
        // left or top one is zero; crop left -30 with getLeft 0 gives deltaX 30.
        deltaX = deltaX != 0 ? deltaX : deltaX2;
        deltaY = deltaY != 0 ? deltaY : deltaY2;
        if (deltaX != 0 || deltaY != 0) {
            translateBy(deltaX, deltaY);
        }
    }

    /**
     * Translates the image by the offset between the drawing-rect centre and the first highlight's
     * centre, and only when the two differ.
     */
    private void centerHighlightView() {
        if (highlightViews.size() == 0) {
            return;
        }
        Rect viewRect = new Rect();
        getDrawingRect(viewRect);
        HighlightView hv = highlightViews.get(0);
        Rect cropRect = hv != null ? hv.cropRect : null;
        if (cropRect != null) {
            if (viewRect.centerX() != cropRect.centerX() || viewRect.centerY() != cropRect.centerY()) {
                translateBy(viewRect.centerX() - cropRect.centerX(), viewRect.centerY() - cropRect.centerY());
            }
        }
    }

    /**
     * Scales the image by s while keeping the first highlight's crop rect inside it; s above 1
     * zooms in, below 1 zooms out.
     */
    private void zoomImageToCover(@FloatRange(from = Float.MIN_VALUE) float s) {
        if (s > 1.f) {
            float scale = getMatrixScale(getUnrotatedMatrix(), Matrix.MSCALE_X);
            // Zooming in stops once the x scale of the unrotated matrix would reach 4.
            if (scale * s >= 4f) {
                return;
            }
        }
        Rect cropRect = null;
        HighlightView hv = highlightViews != null && highlightViews.size() > 0 ? highlightViews.get(0) : null;
        if (hv != null) {
            cropRect = hv.cropRect;
            Bitmap bitmap = bitmapProvider != null ? bitmapProvider.getBitmap() : null;
            if (bitmap == null) {
                return;
            }
            Matrix m = getImageViewMatrix();
            RectF imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            m.mapRect(imageRect);
            // Zooming out is refused once the image is exactly as wide or as tall as the crop.
            if (s < 1.f && (imageRect.width() == cropRect.width() || imageRect.height() == cropRect.height())) {
                return;
            }

            Matrix imageMatrix = new Matrix();
            imageMatrix.postScale(s, s, imageRect.centerX(), imageRect.centerY());
            RectF zoomedImgRect = new RectF(imageRect);
            imageMatrix.mapRect(zoomedImgRect);
            // Tries the scale around the image centre first; if that result still contains the
            // crop, the scale is applied around the crop centre instead.
            if (zoomedImgRect.contains(new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom))
                    && s != 1.f) {
                suppMatrix.postScale(s, s, cropRect.centerX(), cropRect.centerY());
                setImageMatrix(getImageViewMatrix());
            } else if (s < 1.f) {
                float imgCropRectW = imageRect.width() / cropRect.width();
                float imgCropRectH = imageRect.height() / cropRect.height();
                boolean imageGTcropW = !(imgCropRectW <= 1.f);
                boolean imageGTcropH = !(imgCropRectH <= 1.f);

                // Both image sides must be strictly larger than the crop's, or nothing is done.
                if (!imageGTcropW || !imageGTcropH) {
                    return;
                }

                Point point = null;
                final PointF LEFT_TOP = new PointF(cropRect.left, cropRect.top);
                final PointF LEFT_BOTTOM = new PointF(cropRect.left, cropRect.bottom);
                final PointF RIGHT_BOTTOM = new PointF(cropRect.right, cropRect.bottom);
                final PointF RIGHT_TOP = new PointF(cropRect.right, cropRect.top);

                // Each crop corner is measured against the matching image corner, and the closest
                // pair becomes the pivot; ties go to the first in left-top, left-bottom,
                // right-bottom, right-top order.
                float distLeftTop = pointDistance(LEFT_TOP.x, LEFT_TOP.y, imageRect.left, imageRect.top);
                float distLeftBottom = pointDistance(LEFT_BOTTOM.x, LEFT_BOTTOM.y, imageRect.left, imageRect.bottom);
                float distRightBottom = pointDistance(RIGHT_BOTTOM.x, RIGHT_BOTTOM.y, imageRect.right, imageRect.bottom);
                float distRightTop = pointDistance(RIGHT_TOP.x, RIGHT_TOP.y, imageRect.right, imageRect.top);

                float temp = Math.min(distLeftTop, distLeftBottom);
                temp = Math.min(temp, distRightBottom);
                temp = Math.min(temp, distRightTop);
                if (temp == distLeftTop) {
                    point = new Point((int) LEFT_TOP.x, (int) LEFT_TOP.y);
                } else if (temp == distLeftBottom) {
                    point = new Point((int) LEFT_BOTTOM.x, (int) LEFT_BOTTOM.y);
                } else if (temp == distRightBottom) {
                    point = new Point((int) RIGHT_BOTTOM.x, (int) RIGHT_BOTTOM.y);
                } else if (temp == distRightTop) {
                    point = new Point((int) RIGHT_TOP.x, (int) RIGHT_TOP.y);
                }
                if (point == null) {
                    return;
                }
                // The pivot's distance to the farther image edge on each axis limits how far the
                // image may shrink; for image 0..1000 x 0..800, crop 100..500 x 100..400 and s
                // 0.4, pivot (100,100) gives 900 and 700, sx 0.444 and sy 0.429.
                float cornerDeltaX = Math.max(Math.abs(imageRect.left - point.x), Math.abs(imageRect.right - point.x));
                float cornerDeltaY = Math.max(Math.abs(imageRect.top - point.y), Math.abs(imageRect.bottom - point.y));
                float sx = cropRect.width() / cornerDeltaX;
                float sy = cropRect.height() / cornerDeltaY;
                // The larger ratio wins, so in that example realS is 0.444 and the image's right
                // edge lands on the crop's right edge at 500 instead of inside it.
                float realS = Math.max(s, Math.max(sx, sy));
                suppMatrix.postScale(realS, realS, point.x, point.y);
                setImageMatrix(getImageViewMatrix());
            }
        }
    }

    /**
     * Maps the first highlight's on-screen crop rect into bitmap pixel coordinates, or returns
     * null with no highlight or bitmap.
     */
    public Rect getFixHighlightViewCrop() {
        HighlightView hv = highlightViews != null && highlightViews.size() > 0 ? highlightViews.get(0) : null;
        if (hv != null) {
            Rect cropRect = hv.cropRect;
            Bitmap bitmap = bitmapProvider != null ? bitmapProvider.getBitmap() : null;
            if (bitmap == null) {
                return null;
            }
            Matrix m = getImageViewMatrix();
            RectF imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            m.mapRect(imageRect);
            RectF rect = new RectF(cropRect);
            // The crop is made relative to the drawn image's top-left, then divided by the x scale
            // on both axes; image at (40,60) with scale 2 and crop (140,160,340,360) gives
            // (50,50,150,150).
            rect.offset(-imageRect.left, -imageRect.top);
            float scale = getMatrixScale(m, Matrix.MSCALE_X);
            return new Rect((int) (rect.left / scale), (int) (rect.top / scale), (int) (rect.right / scale), (int) (rect.bottom / scale));
        }
        return null;
    }

    /** The bitmap shown, or null. */
    public Bitmap getBitmap() {
        return bitmapProvider.getBitmap();
    }

    /**
     * Removing a highlight that is not in the list leaves it unchanged but still redraws.
     */
    public void removeHighlightView(HighlightView view) {
        highlightViews.remove(view);
        invalidate();
    }

    @Override
    protected void translateImage(@FloatRange(from = Float.MIN_VALUE) float x, @FloatRange(from = Float.MIN_VALUE) float y) {
        super.translateImage(x, y);

        for (int i = 0; i < highlightViews.size(); i++) {
            HighlightView hv = highlightViews.get(i);
            // Each highlight's matrix gets the same translation as the image, so they keep their
            // place relative to the bitmap.
            hv.matrix.postTranslate(x, y);
            hv.updateMatrix();
        }
    }

    @Override
    protected void onImageScaled(@FloatRange(from = Float.MIN_VALUE) float value, @FloatRange(from = Float.MIN_VALUE) float maxZoom, @FloatRange(from = Float.MIN_VALUE) float targetZoom) {
        super.onImageScaled(value, maxZoom, targetZoom);
        for (HighlightView hv : highlightViews) {
            // After a scale, each highlight matrix is reset to the full image matrix instead of
            // composing the change.
            hv.matrix.set(getImageMatrix());
            hv.updateMatrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < highlightViews.size(); i++) {
            HighlightView hv = highlightViews.get(i);
            hv.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int left, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int top, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int right, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Highlight matrices are only resynced once a bitmap is present.
        Bitmap bitmap = bitmapProvider.getBitmap();
        if (bitmap != null) {
            for (HighlightView cropView : highlightViews) {
                cropView.matrix.set(getImageMatrix());
                cropView.updateMatrix();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (multiTouchEnabled) {
            return handleMultiTouch(event);
        } else {
            // getAction includes pointer index bits, so secondary pointer down and up events match
            // none of these cases.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // In selection mode a press only moves the focus; otherwise the first
                    // highlight hit takes the press, and MOVE is chosen only for a body hit, all
                    // other edges grow.
                    if (selectingHighlight) {
                        updateHighlightSelection(event);
                    } else {
                        for (int i = 0; i < highlightViews.size(); i++) {
                            HighlightView hv = highlightViews.get(i);
                            int edge = hv.hitTest(event.getX(), event.getY());
                            if (edge != HighlightView.GROW_NONE) {
                                hitMode = edge;
                                pressedHighlight = hv;
                                lastTouchX = event.getX();
                                lastTouchY = event.getY();
                                pressedHighlight.setMode(edge == HighlightView.MOVE ? HighlightView.MODE_MOVE : HighlightView.MODE_GROW);
                                break;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (selectingHighlight) {
                        // The first focused highlight becomes focusedHighlight, every other
                        // highlight hides its handles, and the early return skips the image
                        // recentring below.
                        for (int i = 0; i < highlightViews.size(); i++) {
                            HighlightView hv = highlightViews.get(i);
                            if (hv.isFocused()) {
                                focusedHighlight = hv;

                                for (int j = 0; j < highlightViews.size(); j++) {
                                    if (j != i) {
                                        highlightViews.get(j).setHideHandles(true);
                                    }
                                }
                                zoomToFitHighlight(hv);
                                selectingHighlight = false;
                                return true;
                            }
                        }
                    } else if (pressedHighlight != null) {
                        // Releasing a pressed highlight zooms to fit it before its mode is reset.
                        zoomToFitHighlight(pressedHighlight);
                        pressedHighlight.setMode(HighlightView.MODE_NONE);
                    }
                    pressedHighlight = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectingHighlight) {
                        updateHighlightSelection(event);
                    } else if (pressedHighlight != null) {
                        // The drag uses the delta since the previous event, then the image is
                        // shifted if the highlight now sticks out of the view.
                        pressedHighlight.translate(hitMode, event.getX() - lastTouchX, event.getY() - lastTouchY);
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        keepHighlightInView(pressedHighlight);
                    }
                    break;
            }

            // Runs after the highlight handling: every up event recentres the image, and move
            // events do so only at scale 1.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    centerImage(true, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (getScale() == 1f) {
                        centerImage(true, true);
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * The highlight takes the view's current white-stroke setting before it is added.
     */
    public void addHighlightView(HighlightView hv) {
        hv.setShowWhiteStroke(showWhiteStroke);
        highlightViews.add(hv);
        invalidate();
    }

    public void setShowHighlightWhiteStroke(boolean isShow) {
        showWhiteStroke = isShow;
        for (HighlightView hv : highlightViews) {
            hv.setShowWhiteStroke(isShow);
        }
        invalidate();
    }

    /**
     * A small state machine: a second pointer moves PAN to PINCH_START and records both pointer
     * positions, and the next multi-pointer event moves on to PINCH; dropping back to one pointer
     * returns to PAN.
     */
    public boolean handleMultiTouch(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount > 1) {
            if (touchMode == MODE_PAN) {
                touchMode = MODE_PINCH_START;
                pinchX0 = event.getX(0);
                pinchY0 = event.getY(0);
                pinchX1 = event.getX(1);
                pinchY1 = event.getY(1);
            } else if (touchMode == MODE_PINCH_START) {
                touchMode = MODE_PINCH;
            }
        } else {
            // Leaving a pinch restarts the drag origin at the remaining pointer, so the pan does
            // not jump by the distance moved while pinching.
            if (touchMode == MODE_PINCH_START || touchMode == MODE_PINCH) {
                pinchX0 = pinchY0 = pinchX1 = pinchY1 = 0;
                dragStartX = event.getX();
                dragStartY = event.getY();
            }
            touchMode = MODE_PAN;
        }
        // touchMode is updated before this switch, so the first two-pointer move only records the
        // pinch start and scaling begins on the next one.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartX = event.getX();
                dragStartY = event.getY();
                // Keeps the parent from intercepting the gesture until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                centerHighlightView();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_PINCH) {
                    float pinchX2 = event.getX(0);
                    float pinchY2 = event.getY(0);
                    float pinchX3 = event.getX(1);
                    float pinchY3 = event.getY(1);
                    float spanX0 = Math.abs(pinchX1 - pinchX0);
                    float spanY0 = Math.abs(pinchY1 - pinchY0);
                    float spanX1 = Math.abs(pinchX3 - pinchX2);
                    float spanY1 = Math.abs(pinchY3 - pinchY2);

                    float d1 = (float) Math.sqrt(spanX1 * spanX1 + spanY1 * spanY1);
                    float d0 = (float) Math.sqrt(spanX0 * spanX0 + spanY0 * spanY0);
                    // The ratio of the current to the previous pointer span gives the step scale,
                    // and the reference span advances only when the previous span is non-zero.
                    if (d0 > 0) {
                        zoomImageToCover(d1 / d0);
                        pinchX0 = pinchX2;
                        pinchY0 = pinchY2;
                        pinchX1 = pinchX3;
                        pinchY1 = pinchY3;
                    }
                } else if (touchMode == MODE_PAN) {
                    // The delta is truncated to whole pixels; when it clamps to zero the origin is
                    // kept, so small movements add up until they reach a pixel.
                    Point d = clampTranslationToImage((int) (event.getX() - dragStartX), (int) (event.getY() - dragStartY));
                    int dx = d.x, dy = d.y;
                    if (dx != 0 || dy != 0) {
                        super.translateImage(dx, dy);
                        super.setImageMatrix(getImageViewMatrix());
                        dragStartX = event.getX();
                        dragStartY = event.getY();
                    }
                }
                break;
        }
        return true;
    }

    /** Adds the default crop highlight over the shown bitmap and keeps it as highlightView. */
    public void createHighlightView() {
        addCropHighlight();
        // If addCropHighlight returned early for lack of a bitmap, highlightView takes whatever
        // focusedHighlight already held.
        highlightView = focusedHighlight;
    }

    /**
     * Builds a crop rect centred in bitmap pixels, sized by aspectX and aspectY and fixedAspect,
     * and adds it as a focused highlight.
     */
    public void addCropHighlight() {
        HighlightView hv = new HighlightView(this);
        Bitmap bitmap = bitmapProvider.getBitmap();
        // Without a bitmap the new highlight is dropped and nothing is added.
        if (bitmap == null) {
            return;
        }
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        Log.d("crop", "width:" + imageWidth + ", height:" + imageHeight);
        Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
        Log.d("crop", "imageRect:" + imageRect);

        // Default is a square of the shorter side minus dp2px(2), which stays when either aspect
        // value is zero.
        int cropWidth = Math.min(imageWidth, imageHeight) - SystemUtils.dp2px(2.0F);
        int cropHeight = cropWidth;

        if (aspectX != 0 && aspectY != 0) {
            if (fixedAspect) {
                // Wider-than-tall aspect: width follows from the full height, unless that exceeds
                // the image, then the full width is used and height follows; in the first case
                // height keeps the default square size.
                if (aspectX > aspectY) {
                    if (cropWidth == imageWidth) {
                        cropHeight = aspectY * cropWidth / aspectX;
                    } else {
                        float temp = aspectY * 1f / aspectX;
                        int w = (int) (imageHeight / temp);
                        if (w > imageWidth) {
                            cropWidth = imageWidth;
                            cropHeight = (int) (aspectY * imageWidth * 1f / aspectX);
                        } else {
                            cropWidth = w;
                        }
                    }
                    Log.d("crop", "1cropWidth:" + cropWidth + ", cropHeight:" + cropHeight);
                } else {
                    // Taller or square aspect uses whole aspect units; 1080x1920 at 3:4 gives
                    // min(480, 360) = 360, so 1080x1440.
                    int minPixel = Math.min((imageHeight / aspectY), (imageWidth / aspectX));
                    cropWidth = aspectX * minPixel;
                    cropHeight = aspectY * minPixel;
                    Log.d("crop", "2cropWidth:" + cropWidth + ", cropHeight:" + cropHeight);
                }
            } else {
                // Without fixed aspect the largest rect of that ratio fitting the image is used;
                // 1000x1000 at 3:4 gives 750x1000.
                if ((imageWidth * aspectY / aspectX) > imageHeight) {
                    cropWidth = aspectX * imageHeight / aspectY;
                    cropHeight = imageHeight;
                    Log.d("crop", "3cropWidth:" + cropWidth + ", cropHeight:" + cropHeight);
                } else {
                    cropHeight = aspectY * imageWidth / aspectX;
                    cropWidth = imageWidth;
                    com.zaltatro.shortvideo.media.log.SVLog.d("crop", "4cropWidth:" + cropWidth + ", cropHeight:" + cropHeight);
                }
            }
        }

        int x = (imageWidth - cropWidth) / 2;
        int y = (imageHeight - cropHeight) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        com.zaltatro.shortvideo.media.log.SVLog.d("crop", "cropRect:" + cropRect);
        hv.setCircleCrop(circleCrop);
        hv.setShowWhiteStroke(showWhiteStroke);
        unrotatedMatrix = getUnrotatedMatrix();
        com.zaltatro.shortvideo.media.log.SVLog.d("crop", "mImageMatrix:" + unrotatedMatrix);
        hv.setup(unrotatedMatrix, imageRect, cropRect, false, aspectX != 0 && aspectY != 0);
        addHighlightView(hv);
        // Focus goes to the first highlight in the list, which is this new one only when the list
        // was empty before.
        focusedHighlight = highlightViews.get(0);
        focusedHighlight.setFocus(true);
        invalidate();
    }
}
