/*
 * Draws a horizontal track with a fixed-width selection window that the user drags, and turns the
 * window's offset into a position within maxDuration. Touch events go to handleDrag, which clamps
 * and stores leftMove; refreshLayout then has updateRects rebuild every rectangle from leftMove
 * and the measured size, and invalidates. onMeasure must run before anything is drawn or any drag
 * lands in range, because it sets mWidth and mHeight and creates the offscreen bitmap that onDraw
 * composites into. getSelectPosition and setStartTime convert between leftMove and a time using
 * the same track length, and drags report scroll states to an optional listener.
 */
package com.zaltatro.modulesv.syvenor.clip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.sveditimpl.R;

import com.zaltatro.common.utils.SystemUtils;
import logging.Logger;

public class SlideSelectView extends View {

    /**
     * Time span of the whole track: getSelectPosition scales to it and setStartTime divides by it,
     * so a zero value makes setStartTime produce an infinite or NaN leftMove.
     */
    private int maxDuration = 1000 * 60;
    private int mWidth;
    private int mHeight;
    /**
     * Height of the selection area, centred vertically; onMeasure lowers it to the view height
     * when it is larger, and the lowered value is kept.
     */
    private float innerRectHeight;
    private float innerRectWidth;
    private float roundRadius;
    private float innerRectRadius;
    /**
     * Width of each side bar of the frame; the selected area lies this far inside outRect on both
     * sides.
     */
    private float slideRodWidth;
    /**
     * Horizontal margin between each view edge and the track; a leftMove of 0 puts outRect.left
     * exactly here.
     */
    private float boardPadding;
    private Paint whitePaint;
    private Paint whiteAlphaPaint;
    private Paint yellowPaint;
    private Paint shadowPaint;
    private Paint dimPaint;
    private Paint bitmapPaint;
    private RectF outRect;
    private RectF innerRect;
    private RectF leftEdgeRect;
    private RectF rightEdgeRect;
    private RectF leftHandleRect;
    private RectF rightHandleRect;
    /**
     * Offset of the window from boardPadding, which handleDrag keeps in [0, mWidth - 2 *
     * boardPadding - innerRectWidth]; updateRects rebuilds rightMove from it, so it is the only
     * position state that survives a layout.
     */
    private float leftMove;
    private float rightMove;
    private float lastTouchX;
    /**
     * Gap above and below the selection area, used both for the inner rect and for the dim
     * overlay.
     */
    private float innerTop;
    private Canvas bufferCanvas;
    private Bitmap bitmap;
    /**
     * TOUCH_MOVE from ACTION_DOWN until UP or CANCEL; handleDrag moves the window only in that
     * state.
     */
    private int touchState = TouchState.TOUCH_DEFAULT;
    private OnScrollStateChangedListener scrollStateListener = null;
    private OnScrollStateChangedListener.ScrollState currentScrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    private class TouchState {

        public static final int TOUCH_DEFAULT = 0;
        public static final int TOUCH_MOVE = 3;
    }

    public SlideSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SlideSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        slideRodWidth = SystemUtils.dip2px(context, 2.0F);
        innerRectHeight = SystemUtils.dip2px(context, 35.0F);
        innerRectWidth = SystemUtils.dip2px(context, 55.0F);
        roundRadius = SystemUtils.dip2px(context, 4.0F);
        innerRectRadius = SystemUtils.dip2px(context, 2.0F);
        boardPadding = SystemUtils.dip2px(context, 30.0F);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        whitePaint = new Paint();
        whitePaint.setColor(getResources().getColor(R.color.sv_white));
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setAntiAlias(true);

        yellowPaint = new Paint();
        yellowPaint.setColor(0xFFFFFF00);
        yellowPaint.setStyle(Paint.Style.FILL);
        yellowPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(getResources().getColor(R.color.sv_c_B326293A));
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        // DST_OVER paints only where the buffer is still empty, so the shading drawn later stays
        // behind the frame and the selection.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        shadowPaint.setXfermode(mode);

        dimPaint = new Paint();
        dimPaint.setColor(getResources().getColor(R.color.sv_edit_transparent));
        dimPaint.setStyle(Paint.Style.FILL);
        dimPaint.setAntiAlias(true);

        PorterDuffXfermode mode2 = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        whitePaint.setXfermode(mode2);

        outRect = new RectF();
        innerRect = new RectF();
        leftEdgeRect = new RectF();
        rightEdgeRect = new RectF();
        leftHandleRect = new RectF();
        rightHandleRect = new RectF();

        whiteAlphaPaint = new Paint();
        whiteAlphaPaint.setColor(getResources().getColor(R.color.sv_white_50));
        whiteAlphaPaint.setStyle(Paint.Style.FILL);
        whiteAlphaPaint.setAntiAlias(true);
    }

    private void updateRects() {
        // rightMove always follows from leftMove, which overwrites the values handleDrag assigns
        // to it.
        rightMove = leftMove + innerRectWidth;

        // Example: mHeight 120 with innerRectHeight 80 gives innerTop 20, so the inner rect spans
        // 20 to 100.
        innerTop = (mHeight - innerRectHeight) / 2f;

        outRect.set(boardPadding + leftMove, getPaddingTop(), boardPadding + rightMove,
                mHeight - getPaddingBottom());

        Logger.debug(" dev22 mOutRect=" + outRect.toString() + "  mWidth =" + mWidth);
        // The inner rect is inset horizontally by the rod width, so the frame's side bars stay
        // visible around it.
        innerRect.set(outRect.left + slideRodWidth, innerTop,
                outRect.right - slideRodWidth, (mHeight + innerRectHeight) / 2f);

        leftEdgeRect.set(outRect.left, 0, outRect.left + slideRodWidth, mHeight);
        rightEdgeRect.set(outRect.right - slideRodWidth, 0, outRect.right, mHeight);
        // The handle rects are the rod strips grown by 10 px on every side, which also takes them
        // past the top and bottom of the view.
        leftHandleRect.set(outRect.left - 10, -10, outRect.left + slideRodWidth + 10, mHeight + 10);
        rightHandleRect.set(outRect.right - slideRodWidth - 10, -10, outRect.right + 10, mHeight + 10);
    }

    private void refreshLayout() {
        // Before a non-empty measure the rects would be built from a zero width, so changes are
        // only stored and the next onMeasure applies them.
        if (mWidth <= 0) {
            return;
        }
        updateRects();
        invalidate();
    }

    /**
     * Draws nothing before a non-empty measure, because bitmap and bufferCanvas are created there.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bufferCanvas == null) {
            return;
        }
        // The buffer is cleared, this frame's shapes are drawn on it, and then it is handed to the
        // view canvas.
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        bufferCanvas.drawRoundRect(innerRect, innerRectRadius, innerRectRadius, yellowPaint);
        // Yellow goes first because the SRC_OUT white paint keeps its colour only where the buffer
        // is empty; over the yellow area it leaves transparency, so the frame comes out hollow.
        bufferCanvas.drawRoundRect(outRect, roundRadius, roundRadius, whitePaint);

        // Same value as innerTop, so the shading lines up vertically with the selection area.
        float padding = (mHeight - innerRectHeight) / 2f;

        int left = Math.max((int) (boardPadding), 0);
        bufferCanvas.drawRect(left + slideRodWidth, padding, outRect.left + slideRodWidth, mHeight - padding,
                shadowPaint);

        // Example: mWidth 1000 and boardPadding 50 give 950; if outRect.right is 960 the shading
        // ends at 960, and it never goes beyond mWidth.
        int right = mWidth - left;
        right = (int) Math.max(outRect.right, right);
        right = Math.min(mWidth, right);
        bufferCanvas.drawRect(outRect.right - slideRodWidth, padding, right - slideRodWidth,
                mHeight - padding, shadowPaint);

        // The dim overlay covers only the area between the two side bars.
        bufferCanvas.drawRect(getSelectLeft(),
                getPaddingTop() + innerTop, getSelectRight(),
                mHeight - getPaddingBottom() - innerTop, dimPaint);

        //180 翻转
        bufferCanvas.save();
        bufferCanvas.rotate(180f, mWidth / 2f, mHeight / 2f);
        bufferCanvas.restore();
        // Only the composited bitmap reaches the screen, so the PorterDuff modes act on the
        // buffer's own pixels and not on whatever lies behind the view.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mHeight = getMeasuredHeight();
        // Clamped before updateRects so that innerTop is never negative.
        if (innerRectHeight > mHeight) {
            innerRectHeight = mHeight;
        }

        mWidth = getMeasuredWidth();
        // updateRects runs even when the width is zero, so the rects follow any setter changes
        // made before layout.
        updateRects();
        // The buffer is created on the first non-empty measure and recreated when the size
        // changes.
        if ((bitmap == null || bitmap.getWidth() != mWidth || bitmap.getHeight() != mHeight) && mWidth > 0 && mHeight > 0) {
            bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking the gesture while the window is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX();
                float y = event.getY();
                // A press inside the window only starts dragging, so the window does not jump to
                // the finger.
                if (outRect.contains(x, y)) {
                    touchState = TouchState.TOUCH_MOVE;
                } else {
                    /** 点击在滑块外时,滑块中心移到点击位置 */
                    touchState = TouchState.TOUCH_MOVE;
                    // The DOWN is handled even if the window hits a bound, so the drag that
                    // follows is still delivered.
                    handleDrag(x - innerRectWidth / 2f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                // A move that hits a bound is reported as not consumed; touchState stays
                // TOUCH_MOVE, and because DOWN was consumed, later moves still reach handleDrag.
                if (handleDrag(x - innerRectWidth / 2f)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Parents may intercept again, and IDLE is reported only if a drag was in
                // progress.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (touchState != TouchState.TOUCH_DEFAULT) {
                    setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
                }
                touchState = TouchState.TOUCH_DEFAULT;
                break;
        }
        // The event is consumed only while a drag is in progress.
        if (touchState == TouchState.TOUCH_DEFAULT) {
            return false;
        }
        return true;
    }

    /**
     * Moves the window so that innerRect.left lands at currentX, clamped to the track; it returns
     * true only when clamped, and in that case skips the TOUCH_SCROLL report.
     */
    private boolean handleDrag(float currentX) {
        switch (touchState) {
            case TouchState.TOUCH_DEFAULT:
                //doNothing
                break;

            case TouchState.TOUCH_MOVE:
                // The furthest leftMove keeps outRect.right at mWidth - boardPadding, since
                // outRect also adds boardPadding.
                float max = mWidth - 2 * boardPadding - innerRectWidth;
                // Candidate new leftMove. Example: boardPadding 50, rod 2, leftMove 100 gives
                // innerRect.left 152; currentX 250 gives 250 - 152 + 100 = 198, well under 800
                // when mWidth is 1000 and innerRectWidth is 100.
                float toLeft = currentX - innerRect.left + leftMove;
                if (toLeft >= max) {
                    leftMove = max;
                    rightMove = max + innerRectWidth;
                    refreshLayout();
                    return true;
                } else if (leftMove + (currentX - innerRect.left) < 0) {
                    rightMove = rightMove + leftMove;
                    leftMove = 0;
                    refreshLayout();
                    return true;
                }
                leftMove = leftMove + (currentX - innerRect.left);
                rightMove = rightMove + (currentX - innerRect.left);
                lastTouchX = currentX;

                Logger.debug(" dev11 mLeftMove=" + leftMove + "  mRightMove=" + rightMove + " mPadding =" + boardPadding + "  mWidth=" + mWidth + "   mInnerRectWidth=" + innerRectWidth);

                break;
            default:
                //doNothing
        }
        refreshLayout();
        // Reported on every in-range step, so the listener gets TOUCH_SCROLL repeatedly during one
        // drag.
        if (touchState != TouchState.TOUCH_DEFAULT) {
            setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        }
        return false;
    }

    private void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
        // The listener runs before the field changes, so getCurrentScrollState inside the callback
        // still returns the previous state.
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(state);
        }
        currentScrollState = state;
    }

    public OnScrollStateChangedListener.ScrollState getCurrentScrollState() {
        return currentScrollState;
    }

    /**
     * This setter and the other size setters below do not refresh; the value takes effect on the
     * next onMeasure or refreshLayout.
     */
    public void setInnerRectHeight(int height) {
        innerRectHeight = height;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        // leftMove is unchanged, so the same window now maps to a time scaled by the new duration.
        this.maxDuration = maxDuration;
        refreshLayout();
    }

    public void setSlideRodWidth(int slideRodWidth) {
        this.slideRodWidth = slideRodWidth;
    }

    public void setBoardPadding(int boardPadding) {
        this.boardPadding = boardPadding;
    }

    /**
     * Distance from the view's left edge to the selection's left edge when leftMove is 0.
     */
    public float getPaddingWidth() {
        return boardPadding + slideRodWidth;
    }

    public float getStartPosition() {
        // After updateRects this equals leftMove, since innerRect.left is boardPadding + leftMove
        // + slideRodWidth.
        return innerRect != null ? innerRect.left - boardPadding - slideRodWidth : 0;
    }

    public float getSelectLeft() {
        // Left edge of the area between the side bars, which is also the dim overlay's left edge.
        return outRect.left + slideRodWidth;
    }

    public float getSelectRight() {
        return outRect.right - slideRodWidth;
    }

    public int getSelectPosition() {
        // Example: with mWidth 1000, boardPadding 50, innerRectWidth 100 and maxDuration 60000, a
        // leftMove of 400 gives 0.5, which is 30000 ms.
        float ratio = (leftMove * 1F / (mWidth - 2 * boardPadding - innerRectWidth)) * 1F;
        return (int) (ratio * maxDuration);
    }

    public void setStartTime(long startTime) {
        // The inverse of getSelectPosition. Before measure, mWidth is 0,
        // so leftMove becomes negative, and it stays that way until it is set again.
        leftMove = ((startTime * 1F / this.maxDuration) * (mWidth - 2 * boardPadding - innerRectWidth) * 1F);
        refreshLayout();
    }

    public void setOnScrollStateChangedListener(
            OnScrollStateChangedListener listener) {
        this.scrollStateListener = listener;
    }

    public float getmInnerRectWidth() {
        return innerRectWidth;
    }

    public void setmInnerRectWidth(float thumWidth) {
        this.innerRectWidth = thumWidth;
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(ScrollState state);
        enum ScrollState {
            SCROLL_STATE_IDLE,
            SCROLL_STATE_TOUCH_SCROLL,
            SCROLL_STATE_FLING
        }
    }
}
