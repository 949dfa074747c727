/*
 * Horizontal grid layout manager that widens items implementing IStretchItemView as the list
 * scrolls. On screens where shouldStretch is false, each scroll adds the distance actually
 * consumed to scrollX on the next animation frame. Dividing scrollX by the stretch range, the end
 * offset minus the start offset from the listener, gives a fraction from 0 to 1, and each item's
 * width is set between its min and max by that fraction. Views added during layout get the stored
 * fraction, so recycled items match. Emptying the adapter or recycling all views resets the state,
 * and the next layout pass then pushes fraction 0 to the visible items.
 */
package com.zaltatro.common.widget.layoutmanager;

import app.util.DisplayUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

public class KGStretchGridLayoutManager extends GridLayoutManager implements OnGetStretchOffsetListener {
    /**
     * Static, so it is shared by every instance; when false, scrolling never changes item widths.
     */
    public static boolean smoothStretchEnabled = true;

    /**
     * A new fraction within this distance of the stored one is dropped, so tiny moves don't
     * re-layout items.
     */
    private static final float MIN_LIMIT_FRACTION = 0.01f;

    /**
     * Supplies the start and end offsets; while null both read as 0, the range is 0 and canStretch
     * is false.
     */
    private OnGetStretchOffsetListener stretchOffsetListener;
    /**
     * 累计滚动距离
     */
    private int accumulatedScroll = 0;
    /**
     * 单一方向累计滚动右边记录
     */
    private int scrollX = 0;
    /**
     * 记录每个position的expandOffset
     */
    private SparseArray<Integer> positionOffsets = new SparseArray<>();

    /**
     * 0：开始缩放点，1：结束缩放点
     */
    private float fraction = 0;
    /**
     * Becomes 1 or -1 only on scrolls larger than 10 px, so small nudges keep the last direction;
     * 0 until the first such scroll.
     */
    private int lastScrollDirection = 0;

    /**
     * Set by resetScrollState and consumed once by handlePendingStretch after the next layout.
     */
    private boolean stretchPending = false;

    public KGStretchGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount, RecyclerView.HORIZONTAL, false);
        // Tablets and large screens start fully stretched.
        if (shouldStretch()) {
            this.fraction = 1f;
        }
    }

    /**
     * 在下一帧处理滚动距离
     *
     * @param dx int
     */
    private void deferHandleScrollDx(int dx) {
        // Calls handleScrollDx directly; the one-frame delay comes from postOnAnimation in
        // scrollHorizontallyBy.
        handleScrollDx(dx);
    }

    /**
     * 计算因子
     *
     * @param scrollX int
     * @param range int
     */
    private float calculateScrollFraction(@NonNull int scrollX, @NonNull int range) {
        //默认是缩放或者不缩放状态
        boolean shouldStretch = shouldStretch();
        // Without a positive range no ratio can be formed, so the device's resting state is
        // returned and the stored fraction is left unchanged.
        float defaultFraction = shouldStretch ? 1f : 0f;
        if (range <= 0) {
            return defaultFraction;
        }
        // With scrollX 150 and range 300 this gives 0.5; with scrollX 450 it gives 1.5, which is
        // clamped to 1.
        float fraction = Math.abs(scrollX) * 1f / range;
        if (fraction > 1f) {
            //向左滑动，超过缩放点
            fraction = 1f;
        } else if (fraction < 0) {
            //向右滑动，超过缩放点
            fraction = 0f;
        } else {
            //向左或者向右滑动，未超过缩放点
            if (Math.abs(this.fraction - fraction) <= MIN_LIMIT_FRACTION) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("KGStretchGridLayoutManager: calculateScrollFraction, mFraction = " + this.fraction + ", fraction = " + fraction + ", delta = " + Math.abs(this.fraction - fraction) + ", MIN_LIMIT_FRACTION = " + MIN_LIMIT_FRACTION);
                }
                // With stored 0.500 and new 0.508 the stored value is kept, so widths don't creep
                // by fractions of a pixel.
                fraction = this.fraction;
            }
        }
        // Stored so that prepareLayoutParams can apply the same fraction to views added later.
        this.fraction = fraction;
        return this.fraction;
    }

    /**
     * Used only for the debug log; an unknown state gives an empty label.
     */
    private String getScrollStateName(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int state) {
        String stateName;
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                stateName = "IDLE";
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                stateName = "DRAGGING";
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                stateName = "SETTLING";
                break;
            default:
                stateName = "";
        }
        return stateName;
    }
    private void handleScrollDx(@NonNull int dx) {
        if (dx == 0)
            return;
        // scrollX is held at 0 or above but has no upper bound here; calculateScrollFraction caps
        // the result at 1.
        this.scrollX += dx;
        if (this.scrollX < 0) {
            this.scrollX = 0;
        }
        int range = getStretchRange();
        // With no range the distance is still added to scrollX but nothing is applied.
        if (range > 0) {
            float fraction = calculateScrollFraction(this.scrollX, range);
            applyFractionToChildren(fraction);
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebug("KGStretchGridLayoutManager: handleScrollDx mScrollX = " + this.scrollX + ", dx = " + dx + ", fraction = " + fraction + ", maxStretchOffset = " + range);
            }
        }
    }

    /**
     * For each attached child, the width is set before its offset record is updated.
     */
    private void applyFractionToChildren(@NonNull float fraction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            stretchItemView(child, fraction);
            updateStretchAutoView(child);
        }
    }

    /**
     * Records each adapter position's expand offset and, when it changes, takes the larger of the
     * old and new offsets off scrollX, so the fraction accounts for items whose shift has changed.
     */
    private void updateStretchAutoView(View child) {
        if (child instanceof IStretchAutoView) {
            IStretchAutoView ifView = (IStretchAutoView) child;
            int position = getPosition(child);
            int extra = ifView.getExpandOffset();
            int maxWidth = ifView.getMaxWidth();
            int minWidth = ifView.getMinWidth();
            int range = getStretchRange();
            Integer lastExtra = positionOffsets.get(position);
            if (lastExtra == null) {
                positionOffsets.put(position, extra);
            } else {
                // lastExtra is unboxed here, so the values are compared, not the Integer objects.
                if (lastExtra != extra) {
                    //关键一步，减去可额外增加或减少的左移量
                    positionOffsets.put(position, extra);
                    // With lastExtra 40, extra 20 and scrollX 100, deltaX is 40 and scrollX
                    // becomes 60; if scrollX were 30 it would stay unchanged.
                    int deltaX = Math.max(lastExtra, extra);
                    if (scrollX > deltaX && scrollX > 0) {
                        scrollX -= deltaX;
                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebug("KGStretchGridLayoutManager: onStretchAutoView, maxWidth = " + maxWidth + ", minWidth = " + minWidth + ", expandOffset = " + extra + ", lastExtra = " + lastExtra + ", deltaX = " + deltaX + ", maxStretchOffset = " + range + ", mScrollX = " + scrollX);
                        }
                    }
                }
            }
        }
    }

    /**
     * 缩放item的大小
     *
     * @param child    是否可缩放的item，实现{@link IStretchItemView}
     * @param fraction 缩放因子，0~1，0是起点，1是终点
     */
    private void stretchItemView(View child, @NonNull float fraction) {
        if (child instanceof IStretchItemView) {
            IStretchItemView ifView = (IStretchItemView) child;
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int adapterPosition = params.getViewAdapterPosition();
            int stretchStartLimitWidth = ifView.getMinWidth();
            int stretchEndLimitWidth = ifView.getMaxWidth();
            // Items need a positive min and a max above it; anything else keeps its width.
            if (stretchStartLimitWidth <= 0 || !(stretchEndLimitWidth > stretchStartLimitWidth)) {
                return;
            }
            //设定实际item重宽度
            int transX = (int) (stretchStartLimitWidth + (stretchEndLimitWidth - stretchStartLimitWidth) * fraction);
            // The clamps keep the width between min and max even for a fraction outside 0 to 1.
            if (transX < stretchStartLimitWidth) {
                transX = stretchStartLimitWidth;
            }
            if (transX > stretchEndLimitWidth) {
                transX = stretchEndLimitWidth;
            }

            //不重复设置
            if (params.width != transX) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("KGStretchGridLayoutManager: onStretchView transX = " + transX + ",params.width = " + params.width + ", fraction = " + fraction + ", minWidth = " + stretchStartLimitWidth + ", maxWidth = " + stretchEndLimitWidth + ", adapterPosition = " + adapterPosition);
                }
                // Reached only when the width differs, so setStretchFraction is skipped for items
                // already at the target width.
                params.width = transX;
                child.setLayoutParams(params);
                ifView.setStretchFraction(fraction);
            }
        }
    }

    /**
     * 设置item的缩放，由于可能被回收，所以要在复用后再设置一遍
     * 此处只考虑addView()和addDisappearingView()
     */
    private void prepareLayoutParams(View child) {
        if (child == null) {
            return;
        }
        // Only applies when a positive range exists and there are at least three items.
        if (canStretch()) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebug("KGStretchGridLayoutManager: preparedLayoutParam width = " + params.width + ",adapterPos = " + params.getViewAdapterPosition() + ", mFraction = " + fraction);
            }
            stretchItemView(child, fraction);
        }
    }

    /**
     * Tells each item the fraction without touching its layout width, then refreshes the offset
     * records.
     */
    private void resetStretch(@NonNull float fraction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IStretchItemView) {
                IStretchItemView ifView = (IStretchItemView) child;
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                int adapterPosition = params.getViewAdapterPosition();
                int minWidth = ifView.getMinWidth();
                int maxWidth = ifView.getMaxWidth();
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebug("KGStretchGridLayoutManager: resetStretch ,params.width = " + params.width + ", fraction = " + fraction + ", minWidth = " + minWidth + ", maxWidth = " + maxWidth + ", adapterPosition = " + adapterPosition);
                }
                ifView.setStretchFraction(fraction);
            }
            updateStretchAutoView(child);
        }
    }

    @Override
    public int getStartStretchOffset() {
        OnGetStretchOffsetListener onGetStretchOffsetListener = getStretchOffsetListener();
        // A missing listener means a zero offset.
        return onGetStretchOffsetListener == null ? 0 : onGetStretchOffsetListener.getStartStretchOffset();
    }

    @Override
    public void addDisappearingView(View child, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int index) {
        // Runs before super so the width is in place before the view joins the layout.
        prepareLayoutParams(child);
        super.addDisappearingView(child, index);
    }

    @Override
    public void addView(View child, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int index) {
        prepareLayoutParams(child);
        super.addView(child, index);
    }

    @Override
    public int getEndStretchOffset() {
        OnGetStretchOffsetListener onGetStretchOffsetListener = getStretchOffsetListener();
        return onGetStretchOffsetListener == null ? 0 : onGetStretchOffsetListener.getEndStretchOffset();
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally();
    }

    public boolean canStretch() {
        int stretchRange = getStretchRange();
        int count = getItemCount();
        // Lists with fewer than three items never stretch, whatever the range.
        return stretchRange > 0 && count >= 3;
    }

    public int getStretchRange() {
        return getEndStretchOffset() - getStartStretchOffset();
    }

    public OnGetStretchOffsetListener getStretchOffsetListener() {
        return stretchOffsetListener;
    }

    public int getLastScrollDirection() {
        return lastScrollDirection;
    }

    public int getStretchScrollX() {
        return scrollX;
    }

    public float getFraction() {
        return fraction;
    }

    public boolean shouldStretch() {
        // When true, scrollHorizontallyBy skips all stretch work and the fraction starts at 1.
        return DisplayUtils.isTabletDevice() || SystemUtils.isLargeScreen();
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        boolean isPreLayout = state.isPreLayout();
        if (!isPreLayout && DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("KGStretchGridLayoutManager: onLayoutChildren handleStretch mFraction = " + fraction);
        }
        // An empty adapter clears scroll tracking so the next data set starts unscrolled.
        if (getItemCount() == 0) {
            resetScrollState();
        }
        super.onLayoutChildren(recycler, state);
        // Runs after super has laid out children, so resetStretch reaches the newly attached
        // views.
        handlePendingStretch();
    }

    @Override
    public void onScrollStateChanged(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int state) {
        super.onScrollStateChanged(state);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("KGStretchGridLayoutManager: onScrollStateChanged state = " + getScrollStateName(state));
        }
    }


    /**
     * Returns the scroll distance, the offset records and the fraction to their starting values
     * and asks the next layout to reset the items.
     */
    public void resetScrollState() {
        this.scrollX = 0;
        this.accumulatedScroll = 0;
        this.fraction = 0f;
        if (shouldStretch()) {
            this.fraction = 1f;
        }
        positionOffsets.clear();
        stretchPending = true;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("KGStretchGridLayoutManager: resetScrollState, mScrollX = " + scrollX + ", mFraction = " + fraction);
        }
    }

    @Override
    public void removeAndRecycleAllViews(@NonNull RecyclerView.Recycler recycler) {
        super.removeAndRecycleAllViews(recycler);
        // Reset comes after the views are gone, and the pending flag makes the next layout apply
        // fraction 0.
        resetScrollState();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("KGStretchGridLayoutManager: removeAndRecycleAllViews");
        }
    }

    @Override
    public int scrollHorizontallyBy(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Large screens scroll plainly, with no direction tracking or stretching.
        if (shouldStretch()) {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("KGStretchGridLayoutManager: scrollHorizontallyBy getWidth = " + getWidth());
        }
        // A dx of 25 gives direction 1 and -25 gives -1; a dx of 8 leaves it unchanged.
        if (Math.abs(dx) > 10) {
            this.lastScrollDirection = dx > 0 ? 1 : -1;
        }
        // scrolled can be smaller than dx at the ends of the list, and only that amount is added
        // up.
        final int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        this.accumulatedScroll += scrolled;
        if (canStretch() && smoothStretchEnabled) {
            // Width changes run on the next animation frame, outside the current scroll pass,
            // using the consumed distance.
            postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    deferHandleScrollDx(scrolled);
                }
            });
        }
        return scrolled;
    }

    @Override
    public void scrollToPosition(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int position) {
        super.scrollToPosition(position);
        // scrollToPosition only requests a layout, so this lookup can return null; the result is
        // used only for logging.
        View child = findViewByPosition(position);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("KGStretchGridLayoutManager: scrollToPosition pos = " + position + ", view = " + child);
        }
    }

    public void handlePendingStretch() {
        if (stretchPending) {
            // Cleared before resetting so the reset runs once for each pending request.
            stretchPending = false;
            resetStretch(0f);
        }
    }

}
