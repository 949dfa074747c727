/*
 * A nested-scrolling parent that lets a child's leftover downward scroll drag the whole layout
 * down by scrolling itself to a negative scrollY. On release it either springs back to 0 or
 * animates on by the content height and reports onSlideDownFinished. onStartNestedScroll accepts
 * only vertical touch scrolls. onNestedPreScroll first takes back a pulled offset, onNestedScroll
 * applies unconsumed distance, and onStopNestedScroll picks close or return and starts the
 * Scroller that computeScroll drives frame by frame. onFinishInflate creates the Scroller and
 * helper, so the layout must be inflated, and a SlideDownCallback set, before any nested scroll
 * arrives.
 */
package com.zaltatro.common.dialog8;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.uilib.widget.layout.relativelayout.KGUIRelativeLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Locale;

public class PullDownExitLayout extends KGUIRelativeLayout implements NestedScrollingParent2 {

    /**
     * When left null, getContentArea falls back to this layout.
     */
    public View contentArea;

    private NestedScrollingParentHelper scrollingParentHelper;
    private SlideDownCallback slideDownCallback = null;
    /**
     * Zero means the content area's current height is used instead.
     */
    private int contentHeight = 0;
    private Scroller scroller;
    private int minFlingVelocity;
    /**
     * Set when a child consumed any scroll during the current gesture; reset on stop.
     */
    private boolean hasNestedScroll = false;
    /**
     * Set by a strong enough fling during the current gesture; reset on stop.
     */
    private boolean flungUp = false;

    public PullDownExitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownExitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
    执行滚动动画, 收起时回调滑动进度
     */
    @Override
    public void computeScroll() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 160739151911952L).isSupported) {
            return;
        }
        // Runs only while the Scroller is animating; each frame moves to the new y and posts
        // another frame.
        if(!scroller.isFinished() && scroller.computeScrollOffset()) {
            int currScrollY = scroller.getCurrY();
            float startScrollY = scroller.getStartX();
            float finalScrollY = scroller.getFinalY();
            if(finalScrollY < startScrollY) {
                float progress = (currScrollY - startScrollY) / (finalScrollY - startScrollY);
                slideDownCallback.onSlideProgress(progress);
            }
            DebugLog.logInfoWithTag("PullDownExitLayout", "computeScroll-currScrollY: " + currScrollY + " mContentAreaH=" + getContentHeight());
            scrollTo(0, currScrollY);
            // Ends the animation once the offset reaches the content height. For example, with
            // height 800, reaching -800 aborts and reports onSlideDownFinished.
            if(Math.abs(currScrollY) >= getContentHeight()) {
                scroller.abortAnimation();
                if(slideDownCallback != null) {
                    slideDownCallback.onSlideDownFinished();
                }
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public View  getContentArea(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160726267009557L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        if (contentArea == null){
            contentArea = this;
        }
        return contentArea;
    }
    public int getContentHeight(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160734856944151L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // For example, contentHeight 0 with an 800-pixel content area gives 800.
        return contentHeight > 0 ? contentHeight : getContentArea().getHeight();

    }
    @Override
    public void onFinishInflate() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 160721972042260L).isSupported) {
            return;
        }
        super.onFinishInflate();
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Created here rather than in the constructor, so the nested scroll callbacks depend on
        // inflation having finished.
        scrollingParentHelper = new NestedScrollingParentHelper(this);
        scroller = new Scroller(getContext());
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(target, velocityX, velocityY, consumed, this, 160769216683031L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if(DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PullDownExitLayout", String.format(Locale.getDefault(), "onNestedFlying - velocityX: %f, velocityY: %f", velocityX, velocityY));
        }

        // Only a negative velocityY larger in magnitude than the system minimum counts, e.g. -3000
        // against a minimum of 150. Returning false leaves the fling to the child.
        if(velocityY < 0 && Math.abs(velocityY) > minFlingVelocity) {
            flungUp = true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(target, velocityX, velocityY, this, 160773511650832L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Never consumes a fling before the child sees it.
        return false;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(target, dx, dy, consumed, type, this, 160764921715734L).isSupported) {
            return;
        }
        if(DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PullDownExitLayout", String.format(Locale.getDefault(), "onNestedPreScroll - dx: %d, dy: %d, type: %d", dx, dy, type));
        }
        int currY = getScrollY();
        // 内容已被下拉时, 先由自身消费滚动距离
        if(currY < 0) {
            // Clamps so the offset stops exactly at 0. For example, scrollY -30 with dy 50 becomes
            // dy 30, and the child gets the remaining 20.
            if(currY + dy > 0) {
                dy = -currY;
            }
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy6Arg(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, this, 160760626748437L).isSupported) {
            return;
        }


        if(DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PullDownExitLayout", String.format(Locale.getDefault(), "dxConsumed: %d, dyConsumed: %d, dxUnConsumed: %d, dyUnConsumed: %d, type: %d",
                    dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type));
        }

        // Records that the child itself scrolled, which later stops a fling alone from closing.
        if(dyConsumed != 0) {
            hasNestedScroll = true;
        }
        int currScrollY = getScrollY();
        // && binds tighter than ||. Unconsumed upward-of-content distance moves the layout when
        // the callback reports top and dyUnconsumed is negative, or, for a NestedScrollView, when
        // the result would stay at or below 0.
        if(slideDownCallback.isAtTop() && dyUnconsumed < 0 ||
                target instanceof NestedScrollView && currScrollY + dyUnconsumed <= 0) {
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(child, target, axes, type, this, 160752036813843L).isSupported) {
            return;
        }


        if(DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PullDownExitLayout", String.format(Locale.getDefault(), "onNestedScrollAccepted - axes: %d, type: %d", axes, type));
        }
        scrollingParentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(child, target, axes, type, this, 160747741846546L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }


        if(DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PullDownExitLayout", String.format(Locale.getDefault(), "startNestedScroll - axes: %d, type: %d", axes, type));
        }
        // Non-touch (fling-driven) nested scrolls are refused, so only finger drags move the
        // layout.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && type == ViewCompat.TYPE_TOUCH;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(target, type, this, 160756331781140L).isSupported) {
            return;
        }


        if(DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("PullDownExitLayout", String.format(Locale.getDefault(), "onStopNestedScroll - type: %d", type));
        }
        scrollingParentHelper.onStopNestedScroll(target, type);
        int currScrollY = getScrollY();
        // Past half the content height means close. For example, height 800 and scrollY -450 gives
        // true.
        boolean closeFlag = Math.abs(currScrollY) > getContentHeight() / 2;

        scroller.abortAnimation();
        // Reads as (flungUp && !hasNestedScroll) || closeFlag. Closing moves from currScrollY to
        // -contentHeight, e.g. -450 to -800 in 360 ms; otherwise a nonzero offset returns to 0.
        if(flungUp && !hasNestedScroll || closeFlag) {
            scroller.startScroll(0, currScrollY, 0, -(getContentHeight() + currScrollY), 360);
        } else if(currScrollY != 0) {
            scroller.startScroll(0, currScrollY, 0, -currScrollY, 360);
        }
        ViewCompat.postInvalidateOnAnimation(this);
        // Clears the per-gesture flags so the next gesture starts fresh.
        flungUp = false;
        hasNestedScroll = false;
    }

    public void setContentHeight(int contentHeight) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(contentHeight, this, 160730561976854L).isSupported) {
            return;
        }
        this.contentHeight = contentHeight;
    }

    public void setSlideDownCallback(SlideDownCallback slideDownCallback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(slideDownCallback, this, 160743446879249L).isSupported) {
            return;
        }
        this.slideDownCallback = slideDownCallback;
    }

    /**
     * Supplied by the host; isAtTop gates pulling in onNestedScroll, and the other two report
     * animation progress and completion.
     */
    public interface SlideDownCallback {

        /**
         * 滑动到顶部了？
         */
        boolean isAtTop();

        /**
         * 向下滑动进度
         */
        void onSlideProgress(float progress);

        /**
         * 内容隐藏动画执行完毕
         */
        void onSlideDownFinished();
    }
}
