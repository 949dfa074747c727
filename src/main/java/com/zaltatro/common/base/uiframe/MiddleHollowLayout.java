/*
 * Draws a translucent mask over its children with a horizontal band cut clear, and sends touches
 * inside that band to a separately set inner view. setHoleRange stores the band's top and bottom.
 * dispatchDraw paints the children, then the mask in an offscreen layer where the band is erased
 * with CLEAR, and then refreshes holeRect. dispatchTouchEvent hit-tests against holeRect, so
 * touches follow the band as last drawn, shifted up by heightOffset. Most overridden and setter
 * methods first let SwordProxy answer the call when SwordSwitches.switches3 is non-null.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Android 实现中部镂空镂空布局
 */
public class MiddleHollowLayout extends FrameLayout {
    /**
     * Default mask tint, parsed once from an ARGB hex string and used until setMaskBackgroundColor
     * replaces it.
     */
    private final int defaultMaskColor = Color.parseColor("#80000000");
    private final PointF origin = new PointF(0, 0);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * CLEAR zeroes every pixel the paint covers in the current layer, whatever the paint's color,
     * which is how the band is made see-through.
     */
    private PorterDuffXfermode clearXfermode;
    /**
     * Hit-test rectangle in this view's coordinates. setHoleRange sets it without the offset, and
     * each dispatchDraw resets it with heightOffset subtracted.
     */
    private RectF holeRect = new RectF();
    /**
     * Receives touches that fall inside the band. While null, every touch takes the normal
     * FrameLayout path.
     */
    private View innerView;
    private @ColorInt int maskBackgroundColor = defaultMaskColor;
    /**
     * Cached from the last dispatchDraw and 0 before the first draw, so an early setHoleRange
     * gives a zero-width holeRect until the view draws.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Layer handle returned by saveLayer, so that restoreToCount pops exactly that layer and
     * composites the mask onto the canvas.
     */
    int saveLayerId;
    /**
     * Band bounds in pixels as passed to setHoleRange, before heightOffset is subtracted. Both
     * start at 0, which clears nothing.
     */
    int holeTop;
    int holeBottom;
    // 分屏模式下的高度偏移
    private int heightOffset;

    /**
     * The paint is used only with CLEAR in dispatchDraw, so its white fill decides the covered
     * area, not the result color.
     */
    public MiddleHollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        holeTop = 0;
        holeBottom = 0;
    }

    public MiddleHollowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        holeTop = 0;
        holeBottom = 0;
    }

    /**
     * invalidate schedules dispatchDraw, which clears the band and replaces holeRect with the
     * offset-adjusted band. Example: top 200, bottom 500 and heightOffset 100 clear rows 100 to
     * 400.
     */
    public void setHoleRange(int holeTop, int holeBottom) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(holeTop, holeBottom, this, 265948670826520L).isSupported) {
            return;
        }
        this.holeTop = holeTop;
        this.holeBottom = holeBottom;
        this.holeRect.set(0, holeTop, viewWidth, holeBottom);
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canvas, this, 265944375858719L).isSupported) {
            return;
        }
        // Children are drawn first so the mask layer composites over them.
        super.dispatchDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        //使用混合模式之前一定要切换图层
        saveLayerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        //绘制透明区域之外的地方  在这里是阴影部分
        canvas.drawColor(maskBackgroundColor);
        //设置混合模式 也就是绘制透明的地方
        maskPaint.setXfermode(clearXfermode);
        //绘制透明区域
        canvas.drawRect(0, holeTop - heightOffset, viewWidth, holeBottom - heightOffset, maskPaint);
        //清除混合模式
        maskPaint.setXfermode(null);
        // Restoring the layer composites the mask color everywhere except the cleared band,
        // through which the children drawn below show.
        canvas.restoreToCount(saveLayerId);
        // Refreshed after every draw so that touch hit-testing matches the band that was just
        // cleared.
        holeRect.set(0, holeTop - heightOffset, viewWidth, holeBottom - heightOffset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 265965850695708L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean inHole = holeRect.contains(ev.getX(), ev.getY());

        // Inside the band, the event skips normal child dispatch, goes only to innerView, and is
        // reported as consumed whatever innerView returns.
        if (getVisibility() == VISIBLE && innerView != null && inHole) {
            Rect targetRect = new Rect();
            innerView.getGlobalVisibleRect(targetRect);
            float ox = -targetRect.left;//将触摸点的坐标转化到子view中
            float oy = -targetRect.top + heightOffset;
            // The shift is undone afterwards because the same MotionEvent object goes on through
            // the caller. Example: innerView visible at screen (0, 300) with heightOffset 100
            // gives oy = -200, so a touch at (50, 350) reaches innerView as (50, 150).
            ev.offsetLocation(ox, oy);
            innerView.dispatchTouchEvent(ev);
            ev.offsetLocation(-ox, -oy);
            return true;
        }
        //默认会把touch事件发给子布局
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 265961555728411L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        //返回true的话事件就给自己的onTouchEvent了
        boolean inHole = holeRect.contains(ev.getX(), ev.getY());
        // Interception is left to FrameLayout's default behavior.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 265957260761114L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean inRect = holeRect.contains(event.getX(), event.getY());
        super.onTouchEvent(event);
        // Returning true whatever the outcome claims every gesture that reaches this layout, so
        // touches no child handles stop here and do not reach views behind the mask.
        return true;
    }

    /**
     * Must be set before setMaskClickListener, which copies the listener onto innerView only if
     * innerView already exists.
     */
    public void setInnerView(View innerView) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(innerView, this, 265952965793817L).isSupported) {
            return;
        }
        this.innerView = innerView;
    }

    /**
     * Only stored, with no invalidate. The band moves at the next dispatchDraw, and touch offsets
     * use the new value at once.
     */
    public void setInMultiWindowModeHeightOffset(int heightOffset) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(heightOffset, this, 265974440630302L).isSupported) {
            return;
        }
        this.heightOffset = heightOffset;
    }

    /**
     * No invalidate here, so the new color appears at the next redraw.
     */
    public void setMaskBackgroundColor(@ColorInt int maskBackgroundColor) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(maskBackgroundColor, this, 265940080891422L).isSupported) {
            return;
        }
        this.maskBackgroundColor = maskBackgroundColor;
    }

    /**
     * 设置遮罩的点击监听器，同时设置到内部视图上
     */
    public void setMaskClickListener(OnClickListener hollowClickListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(hollowClickListener, this, 265970145663005L).isSupported) {
            return;
        }
        if (innerView != null) {
            innerView.setOnClickListener(hollowClickListener);
        }

        // On this layout the listener fires for taps outside the band, which reach View's default
        // handling through onTouchEvent.
        this.setOnClickListener(hollowClickListener);
    }
}
