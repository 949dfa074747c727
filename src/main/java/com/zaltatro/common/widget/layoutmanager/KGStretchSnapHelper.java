/*
 * Sizes and aims flings for a horizontal KGStretchGridLayoutManager list. onFling clamps and
 * floors the velocity before the base snap logic runs. calculateScrollDistance measures the fling
 * with its own OverScroller, whose reach is capped while the manager's fraction is below 1.
 * findSnapView returns the first child while the stretch scroll is short of the stretch range,
 * otherwise the child whose start is nearest the edge, and records its adapter position;
 * calculateDistanceToFinalSnap then turns that view into a distance that either cancels the
 * stretch scroll or completes it. A scroll listener tracks scroll state and summed dx so a
 * SnapListener hears the snapped position once scrolling settles. attachToRecyclerView must run
 * first, since it supplies the RecyclerView, listener and OverScroller the other methods read.
 */
package com.zaltatro.common.widget.layoutmanager;

import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

/**
 * Snap helper for a KGStretchGridLayoutManager: flings are sized by its own OverScroller, and
 * the snap distance pulls a stretched first item back either to its edge or fully open.
 */
public class KGStretchSnapHelper extends LinearSnapHelper implements ITingLinearSnapHelper {
    /**
     * Threshold in pixels for distanceToStart: a stretch scroll at or below it is pulled back to
     * zero when the last direction was not -1.
     */
    public static final int HALF_STRETCH_OFFSET = SystemUtils.dip2px(15.0F);
    /**
     * Floor for horizontal fling speed in onFling, applied even when the view's own minimum is
     * lower.
     */
    private static final int MIN_FLING_VELOCITY = 400;
    private static final String TAG = "KGStretchSnapHelper";
    /**
     * Built in attachToRecyclerView; until then calculateScrollDistance returns zero distances.
     */
    private OverScroller overScroller;
    private RecyclerView recyclerView;
    private SnapListener snapListener;
    private OrientationHelper horizontalHelper;
    /**
     * Created once per helper, so removing and re-adding it across attaches always uses the same
     * instance.
     */
    private RecyclerView.OnScrollListener scrollListener = new KGStretchSnapHelperScrollListener(this);
    private int edgeOffset;
    /**
     * True while the view's scroll state is not idle; the listener reads it before updating it, to
     * detect the switch to idle.
     */
    private boolean scrolling;
    private int scrollX;// 在滚动状态监听器中累加得到
    /**
     * Adapter position of the view last chosen by findSnapView, or RecyclerView.NO_POSITION when
     * it found none.
     */
    private int snapPosition;

    /**
     * These static accessors let the package-level scroll listener read and write the private
     * fields above.
     */
    static int getSnapPosition(KGStretchSnapHelper helper) {
        return helper.snapPosition;
    }

    static boolean isScrolling(KGStretchSnapHelper helper) {
        return helper.scrolling;
    }

    static int getScrollX(KGStretchSnapHelper helper) {
        return helper.scrollX;
    }

    static SnapListener getSnapListener(KGStretchSnapHelper helper) {
        return helper.snapListener;
    }

    static void setScrolling(KGStretchSnapHelper helper, boolean scrolling) {
        helper.scrolling = scrolling;
    }

    static void setScrollX(KGStretchSnapHelper helper, int scrollX) {
        helper.scrollX = scrollX;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Each method from here down opens with the same guard: when SwordSwitches.switches1 is
        // set and SwordProxy reports the call as supported, the proxy's result is returned and the
        // body is skipped.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(recyclerView, this, 86732570867721L).isSupported) {
            return;
        }

        // Re-attaching the same view skips this block and only reaches the super call.
        if (recyclerView != this.recyclerView) {
            // The listener leaves the old view before the field changes; passing null detaches it
            // and keeps the previous overScroller.
            removeScrollListener();
            this.recyclerView = recyclerView;
            addScrollListener();
            if (this.recyclerView != null) {
                overScroller = new OverScroller(this.recyclerView.getContext(), new Interpolator() {
                    @Override
                    public float getInterpolation(float t) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(t, this, 87153477668875L);
                            if (result.isSupported) {
                                return (Float) result.result;
                            }
                        }
                        // Quintic ease-out, (t-1)^5 + 1: 0 maps to 0 and 1 to 1, while 0.5 already
                        // gives 0.96875, so most of the distance is covered early.
                        t -= 1.0f;
                        return t * t * t * t * t + 1;
                    }
                });
                overScroller.setFriction(0.13f);
            }
        }
        // SnapHelper's attach registers this helper as the view's fling listener and snaps once;
        // it throws IllegalStateException if another fling listener is already set.
        super.attachToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(layoutManager, targetView, this, 86775520541195L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }

        int[] outDist = new int[2];
        // Any other manager gets {0, 0}, so nothing snaps.
        if (!(layoutManager instanceof KGStretchGridLayoutManager)) {
            return outDist;
        }
        KGStretchGridLayoutManager gridLayoutManager = (KGStretchGridLayoutManager) layoutManager;
        if (gridLayoutManager.canScrollHorizontally()) {
            // Only the x distance is computed; y stays 0 because this helper snaps horizontally.
            outDist[0] = distanceToStart(targetView, gridLayoutManager, getHorizontalHelper(gridLayoutManager));
        }
        return outDist;
    }

    @Override
    public int[] calculateScrollDistance(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int velocityX, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int velocityY) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(velocityX, velocityY, this, 86736865835018L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }

        int[] outDist = new int[2];
        if (overScroller == null) {
            return outDist;
        }

        KGStretchGridLayoutManager layoutManager = getStretchLayoutManager();
        // The fling's max x is capped at 180dp while the manager reports a fraction below 1; a
        // null manager leaves it unbounded.
        boolean supportedStretch = layoutManager != null && layoutManager.getFraction() < 1;
        // The fling starts at 0, so the final x and y are the distances themselves.
        overScroller.fling(0, 0, velocityX, velocityY,
                Integer.MIN_VALUE, supportedStretch ? SystemUtils.dip2px(180.0F) : Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);
        outDist[0] = overScroller.getFinalX();
        outDist[1] = overScroller.getFinalY();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logLnForDebug(TAG + ": calculateScrollDistance, outDist = " + Arrays.toString(outDist));
        }
        // A velocity of exactly 0 counts as positive here.
        int vDirection = velocityX < 0 ? -1 : 1;
        int xDirection = outDist[0] < 0 ? -1 : 1;
        // If the OverScroller ends on the opposite side of the velocity, only the sign is flipped:
        // velocityX -1200 with finalX 50 gives -50.
        if (vDirection != xDirection) {
            outDist[0] = vDirection * Math.abs(outDist[0]);
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logLnForDebug(TAG + ": calculateScrollDistance fix direction, outDist = " + Arrays.toString(outDist)
                        + ", vDirection = " + vDirection + ", xDirection = " + xDirection);
            }
        }
        return outDist;
    }

    @Nullable
    @Override
    public RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(layoutManager, this, 86758340671503L);
            if (result.isSupported) {
                return (RecyclerView.SmoothScroller) result.result;
            }
        }

        // Reads the context from recyclerView, so the helper must be attached to a non-null view
        // first.
        return new KGStretchScroller(recyclerView.getContext(), this);
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(layoutManager, this, 86779815508492L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }

        if (!(layoutManager instanceof KGStretchGridLayoutManager) || recyclerView == null) {
            return null;
        }
        KGStretchGridLayoutManager gridLayoutManager = (KGStretchGridLayoutManager) layoutManager;
        View targetView = findEdgeView(gridLayoutManager, getHorizontalHelper(gridLayoutManager), true);
        // Reset first so a failed search never leaves the previous position behind for onSnapped.
        snapPosition = RecyclerView.NO_POSITION;
        if (targetView != null) {
            // Adapter position, unlike the layout position distanceToStart uses.
            snapPosition = recyclerView.getChildAdapterPosition(targetView);
        }
        return targetView;
    }

    public void removeScrollListener() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 86741160802315L).isSupported) {
            return;
        }

        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Null unless attached to a view whose current layout manager is a KGStretchGridLayoutManager.
     */
    public KGStretchGridLayoutManager getStretchLayoutManager() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 86754045704206L);
            if (result.isSupported) {
                return (KGStretchGridLayoutManager) result.result;
            }
        }

        if (recyclerView != null && recyclerView.getLayoutManager() instanceof KGStretchGridLayoutManager) {
            return (KGStretchGridLayoutManager) recyclerView.getLayoutManager();
        }
        return null;
    }

    public void addScrollListener() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 86745455769612L).isSupported) {
            return;
        }

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public boolean onFling(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int velocityX,
                           @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int velocityY) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(velocityX, velocityY, this, 86762635639304L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        if (recyclerView == null) {
            return false;
        }
        int mMaxFlingVelocity = recyclerView.getMaxFlingVelocity();
        // The effective minimum is the larger of the view's own minimum and 400.
        int mMinFlingVelocity = Math.max(recyclerView.getMinFlingVelocity(), MIN_FLING_VELOCITY);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logLnForDebug(TAG + ": onFling, velocityX = " + velocityX + ", velocityY = " + velocityY + ", mMaxFlingVelocity = " + mMaxFlingVelocity +
                    ", mMinFlingVelocity = " + mMinFlingVelocity + ", mRecyclerView.getMinFlingVelocity() = " + recyclerView.getMinFlingVelocity() +
                    ", MIN_FLING_VELOCITY = " + 400);
        }
        // Both axes are clamped to the view's maximum fling speed, in either direction.
        velocityX = Math.max(-mMaxFlingVelocity, Math.min(velocityX, mMaxFlingVelocity));
        velocityY = Math.max(-mMaxFlingVelocity, Math.min(velocityY, mMaxFlingVelocity));
        // A slow horizontal fling is raised to the minimum, keeping its sign; 0 is not positive,
        // so it becomes -min. With min 400, velocityX 150 becomes 400 and 0 becomes -400.
        if (Math.abs(velocityX) < mMinFlingVelocity) {
            velocityX = velocityX > 0 ? mMinFlingVelocity : -mMinFlingVelocity;
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logLnForDebug(TAG + ": onFling fix min velocityX, velocityX = " + velocityX + ", mMinFlingVelocity = " + mMinFlingVelocity);
            }
        }
        // The base class decides whether to snap from this fling, which in turn calls
        // calculateScrollDistance, createScroller and the snap-view methods.
        boolean flingRes = super.onFling(velocityX, velocityY);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logLnForDebug(TAG + ": onFling, flingRes = " + flingRes);
        }
        return flingRes;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(layoutManager, this, 86771225573898L);
            if (result.isSupported) {
                return (OrientationHelper) result.result;
            }
        }

        // Cached, and rebuilt whenever a different layout manager is passed.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    /**
     * 获取要滚动的距离
     */
    private int distanceToStart(View targetView, KGStretchGridLayoutManager layoutManager, @NonNull OrientationHelper helper) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(targetView, layoutManager, helper, this, 86784110475789L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        if (recyclerView == null) {
            return 0;
        }
        // Stretch scroll so far, the full stretch range and the start offset, all read from the
        // manager.
        final int scrollX = layoutManager.getStretchScrollX();
        final int stretchOffset = layoutManager.getStretchRange();
        final int leftOffset = layoutManager.getStartStretchOffset();
        final int halfedStretchOffset = HALF_STRETCH_OFFSET;// 回吸到头要做的策略
        final int stretchDirection = layoutManager.getLastScrollDirection();
        int adapterPos = recyclerView.getChildLayoutPosition(targetView);
        boolean hasLeftFlexOffset = leftOffset > 0;
        boolean canStretch = layoutManager.canStretch();
        int distance;
        // For the first or last item with a positive start offset, the start padding is subtracted
        // only once the view start reaches half of it; closer to the edge the raw start is kept.
        if ((adapterPos == 0 || adapterPos == layoutManager.getItemCount() - 1) && hasLeftFlexOffset) {
            distance = getViewStart(targetView, helper);
            if (distance >= helper.getStartAfterPadding() / 2) {
                distance -= helper.getStartAfterPadding();
                if (DebugLog.isDebug) {
                    DebugLog.logLnForInfo(TAG, "distanceToStart1 distance: " + distance);
                }
            } else {
                if (DebugLog.isDebug) {
                    DebugLog.logLnForInfo(TAG, "distanceToStart2 distance: " + distance);
                }
            }
        } else {
            distance = getViewStart(targetView, helper);
            if (DebugLog.isDebug) {
                DebugLog.logLnForInfo(TAG, "distanceToStart3 distance: " + distance);
            }
        }
        // 回吸策略
        int leftScrollMax = stretchOffset - scrollX;
        if (scrollX < stretchOffset && canStretch) {
            // Last direction -1: a large remainder (over the 15dp threshold plus the start offset)
            // pulls back by -scrollX, otherwise the remainder is scrolled. Range 200, scrollX 50,
            // threshold 45, offset 0: 150 > 45, so distance is -50.
            if (stretchDirection == -1) {
                if (leftScrollMax > halfedStretchOffset + leftOffset) {
                    if (edgeOffset > 0 && scrollX >= edgeOffset) {
                        // This early return, like the one below, skips the start-offset
                        // subtraction at the end.
                        return -Math.abs(getClampedOffset(scrollX));
                    } else {
                        distance = -Math.abs(scrollX);
                        if (DebugLog.isDebug) {
                            DebugLog.logLnForInfo(TAG, "distanceToStart6 distance: " + distance
                                    + ", halfStretchOffset = " + halfedStretchOffset + ", scrollX = " + scrollX + ", direction = " + stretchDirection);
                        }
                    }
                } else {
                    distance = leftScrollMax;
                    if (DebugLog.isDebug) {
                        DebugLog.logLnForInfo(TAG, "distanceToStart7 distance: " + distance
                                + ", halfStretchOffset = " + halfedStretchOffset + ", scrollX = " + scrollX + ", direction = " + stretchDirection);
                    }
                }
            } else {
                // Any other direction: scrollX 40 against threshold 45 gives -40, and scrollX 50
                // gives the remainder 150.
                if (scrollX <= halfedStretchOffset) {
                    distance = -Math.abs(scrollX);
                    if (DebugLog.isDebug) {
                        DebugLog.logLnForInfo(TAG, "distanceToStart5 distance: " + distance
                                + ", halfStretchOffset = " + halfedStretchOffset + ", scrollX = " + scrollX + ", direction = " + stretchDirection);
                    }
                } else {
                    if (edgeOffset > 0 && scrollX < edgeOffset + SystemUtils.dip2px(35.0F)) {
                        return 0;
                    }
                    distance = leftScrollMax;
                    if (DebugLog.isDebug) {
                        DebugLog.logLnForInfo(TAG, "distanceToStart4 distance: " + distance
                                + ", halfStretchOffset = " + halfedStretchOffset + ", scrollX = " + scrollX + ", direction = " + stretchDirection);
                    }
                }
            }
        }
        // Applied to every path that falls through, including both pull-back cases.
        if (hasLeftFlexOffset) {
            distance = distance - leftOffset;
            if (DebugLog.isDebug) {
                DebugLog.logLnForInfo(TAG, "distanceToStart6 distance: " + distance + ", mLeftOffset = " + leftOffset);
            }
        }
        return distance;
    }

    /**
     * 得到指定布局的起始位置，方便计算
     */
    private int getViewStart(View view, OrientationHelper helper) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(view, helper, this, 86796995378184L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Decorated start includes item decorations and left margins, so the distance lines up the
        // visible edge of the item.
        return helper.getDecoratedStart(view);
    }

    @Nullable
    private View findEdgeView(@NonNull KGStretchGridLayoutManager layoutManager, OrientationHelper helper,
                              boolean targetSnap) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(layoutManager, helper, targetSnap, this, 86805585312778L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }

        // No children means nothing to snap to.
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        // When the last item is fully visible no snap view is returned, so flings near the end do
        // not snap.
        if (isLastItemVisible(layoutManager)) {
            return null;
        }

        View closestView = null;
        int startX = Integer.MAX_VALUE;
        int stretchOffset = layoutManager.getStretchRange();
        int scrollX = layoutManager.getStretchScrollX();
        boolean canStretch = layoutManager.canStretch();
        // While the stretch range is not used up, only children starting within stretchOffset of
        // the edge can be picked; with range 200, a first child starting at -250 breaks the loop
        // at once and null is returned.
        if (scrollX < stretchOffset) {
            startX = stretchOffset;
        }
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View childernView = layoutManager.getChildAt(i);
            int currentViewDistance = Math.abs(getViewStart(childernView, helper));
            int adaterPos = childernView == null ? -1 : layoutManager.getPosition(childernView);
            int edgeViewPos = closestView == null ? -1 : layoutManager.getPosition(closestView);

            if (DebugLog.isDebugEnabled()) {
                DebugLog.logLnForDebug(TAG + ": findEdgeView , currentViewDistance = " + currentViewDistance
                        + ", distanceToEdge = " + startX + ", stretchOffset = " + stretchOffset
                        + ", scrollX = " + scrollX + ", index = " + i
                        + ", adapterPos = " + adaterPos + ", edgeViewPos = " + edgeViewPos
                        + ", canStretch = " + canStretch);
            }

            // While stretching is possible and the range is not used up, the first child is
            // returned at once.
            if (scrollX < stretchOffset && canStretch) {
                return childernView;
            }
            // Children are scanned in order and the loop stops once distances start growing again,
            // keeping the closest start seen.
            if (currentViewDistance > startX) {
                break;
            } else {
                startX = currentViewDistance;
                closestView = childernView;
            }
        }
        return closestView;
    }

    /**
     * @param clampOffset 最大拉伸距离往下偏移，截掉一部分
     */
    private int getClampedOffset(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int clampOffset) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(clampOffset, this, 86792700410383L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // Subtracts edgeOffset and floors at 0: 80 with an edgeOffset of 30 gives 50, and 20 gives
        // 0.
        clampOffset = clampOffset - edgeOffset;
        if (clampOffset < 0) {
            return 0;
        } else {
            return clampOffset;
        }
    }

    private boolean isLastItemVisible(@NonNull KGStretchGridLayoutManager layoutManager) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(layoutManager, this, 86801290345481L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Compares the last completely visible position with the last adapter index.
        return layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    /**
     * Called when scrolling returns to idle, with the position from findSnapView and the summed
     * horizontal dx.
     */
    public interface SnapListener {
        void onSnapped(@NonNull int position, @NonNull int scrollX);
    }
}
