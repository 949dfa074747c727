/*
 * A horizontal scroll view around a tab strip. It keeps the active tab centred as the pager moves,
 * and draws edge shadows under non-default skins while content is scrolled away from an edge.
 * Construction reads the shadow flags and, for non-default skins, creates and tints the shadow
 * drawable; onLayout sizes it and dispatchDraw paints it over the tabs. onTabScrolled turns a
 * pager position and offset into a scroll position. Scroll changes are forwarded to listeners, and
 * the parent is kept from intercepting during a touch gesture.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.IntRange;

import app.AppState;
import com.zaltatro.android.app.tabting.x.view.KGXFlexiblePopupSwipeTabViewScrollContainer;
import com.zaltatro.android.app.widget.TingMainBzaiSwipeTabView;
import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.swipeTab.SwipeTabView;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import skin.SkinManager;
import image2.MainBitmapDrawable;
import vd.SkinStateChecker;
import app.ui.config.BackgroundType;
import app.ui.config.SkinColorKey;

import java.util.List;

public class SwipeTabViewScrollContainer extends HorizontalScrollView implements
        ISkinViewUpdate,
        TingMainBzaiSwipeTabView.ScrollContainer {
    private Context context;
    /**
     * Default true; the XML attributes and the setters can turn either edge off.
     */
    private boolean canDrawLeftShadow = true;
    private boolean canDrawRightShadow = true;
    private boolean isDefaultSkin;
    private boolean useCustomBackground = false;
    private Drawable shadowDrawable;
    private MainBitmapDrawable cachedTabView;
    /**
     * Height from the latest onSizeChanged, used by getRealHeight.
     */
    private int viewHeight = 0;
    private int[] location = new int[2];
    private int customLocationH = -1;
    private KGXFlexiblePopupSwipeTabViewScrollContainer.ScrollViewListener scrollViewListener = null;
    private List<KGXFlexiblePopupSwipeTabViewScrollContainer.ScrollViewListener> scrollViewListeners = null;

    public SwipeTabViewScrollContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeTabViewScrollContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        //隐藏滑动栏
        setHorizontalScrollBarEnabled(false);
        // The shadow is created only under a non-default skin; under the default skin it stays
        // null and nothing is drawn.
        isDefaultSkin = SkinStateChecker.isDefaultSkin();
        if (!isDefaultSkin) {
            shadowDrawable = createShadowDrawable(context);
            updateShadowColor();
        }
    }

    /**
     * Centres the point between the current and next tab in proper proportion to the offset.
     * Example: a child at left 300 and width 100, a next width of 120, an offset of 0.5 and a
     * container width of 400 give 55 + 300 + 50 - 200 = 205. The last tab has no next, so its
     * width counts as 0.
     */
    private int computeScrollX(SwipeTabView swipeTabView, int currentPosition, float positionOffset) {
        View currentChild = swipeTabView.getChildView(currentPosition);
        if (currentChild == null) {
            return 0;
        }
        int nextPosition = currentPosition + 1;
        View nextChild = nextPosition < swipeTabView.getItemCount() ? swipeTabView.getChildView(nextPosition) : null;
        int nextWidth = nextChild != null ? nextChild.getWidth() : 0;
        int currentOffset = (currentChild.getWidth() + nextWidth);
        int maxScrollX = (int) (currentOffset * positionOffset * 0.5f) + currentChild.getLeft() + currentChild.getWidth() / 2 - getWidth() / 2;
        return maxScrollX;
    }

    /**
     * The dispatchDraw canvas is in content coordinates, so it is shifted by scrollX to draw at
     * the visible edges.
     */
    private void drawShadows(Canvas canvas) {
        boolean drawLeft = !isAtStart() && canDrawLeftShadow;
        boolean drawRight = !isAtEnd() && canDrawRightShadow;

        // Returns before save() so the canvas stays balanced.
        if (!drawLeft && !drawRight)
            return;

        canvas.save();

        int scrollX = getScrollX();

        canvas.translate(scrollX, 0);

        if (shadowDrawable != null) {
            Rect rect = shadowDrawable.getBounds();
            if (drawLeft) {
                // Rotates 180° about the bounds centre so the right-facing shadow faces left at x
                // 0, then rotates back before the right shadow.
                canvas.rotate(180, rect.width() / 2f, rect.height() / 2f);
                shadowDrawable.draw(canvas);
                canvas.rotate(180, rect.width() / 2f, rect.height() / 2f);
            }
            if (drawRight) {
                int width = rect.width();
                // Moves to the right edge so the shadow's right side lines up with the view's.
                canvas.translate(getWidth() - width, 0);
                shadowDrawable.draw(canvas);
            }
        }

        canvas.restore();
    }

    /**
     * Scales the view height by the skin bitmap's height relative to the screen height. Example: a
     * height of 120, a bitmap of 2400 and a screen of 1200 give 240. The result is at least 1.
     */
    private int getRealHeight() {
        int sktinHeight = SkinManager.getInstance().getBackgroundBitmap(BackgroundType.MAIN).getHeight();
        int[] screenInfo = SystemUtils.getScreenSize(AppState.getContext());
        float skinInScreenRate = (sktinHeight * 1.0f / screenInfo[1]);
        int backgroundHPx = (int) (viewHeight * skinInScreenRate);
        KGLog.logErrorWithTag("demoLog", "lyHg :" + viewHeight + ", " + sktinHeight + ", " + screenInfo[1] + ", " + backgroundHPx);
        return backgroundHPx > 0 ? backgroundHPx : 1;
    }

    @Override
    public void onTabScrolled(SwipeTabView scrollTabView, int position, float positionOffset, boolean smooth) {
        // Negative or too-large values are clamped by HorizontalScrollView's scrollTo.
        int maxScrollX = computeScrollX(scrollTabView, position, positionOffset);
        if (smooth)
            smoothScrollTo(maxScrollX, 0);
        else
            scrollTo(maxScrollX, 0);
    }

    /**
     * Protected so subclasses can supply another shadow drawable.
     */
    protected Drawable createShadowDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.swipe_tab_shadow_right);
    }

    /**
     * Hook called on layout, size, skin and custom-location changes while a custom background is
     * used.
     */
    public void onLayoutChanged() {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the shadows overlay the tabs.
        if (!isDefaultSkin && shadowDrawable != null) {
            drawShadows(canvas);
        }
    }

    protected void readAttributes(Context context, AttributeSet attributeset) {
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, R.styleable.SwipeTabViewScrollContainer);
        if (typedarray != null) {
            canDrawLeftShadow = typedarray.getBoolean(R.styleable.SwipeTabViewScrollContainer_draw_left_shadow, true);
            canDrawRightShadow = typedarray.getBoolean(R.styleable.SwipeTabViewScrollContainer_draw_right_shadow, true);
            typedarray.recycle();
        }
    }

    protected boolean isAtStart() {
        return getScrollX() <= 0;
    }

    protected int getBackgroundColor() {
        return SkinManager.getInstance().getColor(SkinColorKey.TAB);
    }

    /**
     * Content width is the first child's width. With no child it is 0, so isAtEnd reports true.
     */
    protected int getScrollWidth() {
        if (getChildCount() != 0) {
            return getChildAt(0).getWidth();
        }
        return 0;
    }

    public boolean isAtEnd() {
        return (getScrollX() + getWidth() >= getScrollWidth());
    }

    public void scrollToTabInstant(SwipeTabView scrollTabView, int position, float positionOffset) {
        onTabScrolled(scrollTabView, position, positionOffset, false);
    }

    /**
     * mutate() keeps the color filter from tinting other drawables loaded from the same resource.
     */
    protected void updateShadowColor() {
        int backgroundColor = getBackgroundColor();
        ColorFilter colorFilter = SkinManager.getInstance().getColorFilter(backgroundColor);
        if (shadowDrawable != null) {
            shadowDrawable = shadowDrawable.mutate();
            shadowDrawable.setColorFilter(colorFilter);
        }
    }

    /**
     * From DOWN until UP or CANCEL the parent may not intercept, so a horizontal drag scrolls the
     * tabs rather than an enclosing scroller.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int top, int r, int bottom) {
        super.onLayout(changed, l, top, r, bottom);
        if (shadowDrawable != null && !isDefaultSkin) {
            // Intrinsic width and full view height; drawShadows relies on these bounds for its
            // rotation centre and its right-edge offset.
            int width = shadowDrawable.getIntrinsicWidth();
            int height = getHeight();
            shadowDrawable.setBounds(0, 0, width, height);
        }
        if (useCustomBackground) {
            onLayoutChanged();
        }
    }

    @Override
    protected void onScrollChanged(@IntRange(from = -2147483648L, to = 2147483647L) int l, @IntRange(from = -2147483648L, to = 2147483647L) int t, @IntRange(from = -2147483648L, to = 2147483647L) int oldl, @IntRange(from = -2147483648L, to = 2147483647L) int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
        if (scrollViewListeners != null && !scrollViewListeners.isEmpty()) {
            for (KGXFlexiblePopupSwipeTabViewScrollContainer.ScrollViewListener listener : scrollViewListeners) {
                listener.onScrollChanged2(this, l, t, oldl, oldt);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        if (useCustomBackground) {
            onLayoutChanged();
        }
    }

    public void setCanDrawLeftShadow(boolean canDraw) {
        this.canDrawLeftShadow = canDraw;
    }

    public void setCanDrawRightShadow(boolean canDraw) {
        this.canDrawRightShadow = canDraw;
    }

    public void setScrollViewListener(KGXFlexiblePopupSwipeTabViewScrollContainer.ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    public void setmCustomLocationH(int customLocationH) {
        this.customLocationH = customLocationH;
        onLayoutChanged();
    }

    /**
     * Turning the custom background on drops the shadow; turning it off clears the background
     * drawable.
     */
    public void setmUseCustomBackground(boolean useCustomBackground) {
        this.useCustomBackground = useCustomBackground;
        if (useCustomBackground)
            shadowDrawable = null;
        else
            setBackgroundDrawable(null);
    }

    @Override
    public void updateSkin() {
        // Re-checks the skin. Under a non-default skin it recreates a missing shadow, unless a
        // custom background is used, and re-tints it, then redraws.
        isDefaultSkin = SkinStateChecker.isDefaultSkin();
        cachedTabView = null;
        if (!isDefaultSkin) {
            if (shadowDrawable == null && !useCustomBackground) {
                shadowDrawable = createShadowDrawable(context);
            }
            updateShadowColor();
        }
        if (useCustomBackground) {
            onLayoutChanged();
        }
        invalidate();
    }
}
