/*
 * A horizontal scroll container for a tab strip that controls when its parent may take over a
 * touch gesture, and that passes every scroll change to an optional listener. In the default mode
 * it blocks the parent from ACTION_DOWN until the gesture ends. After
 * setForceHorInterceptTouchEvent(true), it blocks the parent only once a move is mostly horizontal
 * and longer than the touch slop, so vertical gestures can still reach the parent. Every method
 * except the constructors first offers the call to SwordProxy and returns early when the proxy
 * reports it as handled.
 */
package com.zaltatro.android.app.tabting.x.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGXFlexiblePopupSwipeTabViewScrollContainer extends HorizontalScrollView {
    private OnSelectedScrollListener onSelectedScrollListener;
    private boolean keepSelectItemMiddle = false;
    private int selectedIndex = Integer.MIN_VALUE;
    /**
     * Chooses between the two interception strategies in onInterceptTouchEvent; it changes only
     * through setForceHorInterceptTouchEvent, which also loads touchSlop.
     */
    private boolean forceHorInterceptTouchEvent = false;
    /**
     * The reference point for measuring a move; it is set on ACTION_DOWN and, once a drag has
     * begun, follows each later event.
     */
    private float lastY;
    private float lastX;
    /**
     * True once the current gesture has been judged a horizontal drag; ACTION_DOWN resets it so
     * each gesture is judged afresh.
     */
    private boolean isDragging;
    /**
     * The touch slop in pixels, loaded only when forced mode is turned on; it stays 0 before that,
     * but only forced mode reads it.
     */
    private int touchSlop;
    /**
     * The optional receiver of scroll changes; null means no one is told.
     */
    private KGXFlexiblePopupSwipeTabViewScrollContainer.ScrollViewListener scrollViewListener = null;
    private int startOffset;

    public KGXFlexiblePopupSwipeTabViewScrollContainer(Context context, AttributeSet attrs) {
        // Delegates with a defStyleAttr of 0.
        this(context, attrs, 0);
    }

    public KGXFlexiblePopupSwipeTabViewScrollContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Always returns the superclass's own interception decision; the only behaviour added here is
     * telling the parent whether it may intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the proxy handles the event, its result is returned and none of the logic below
        // runs.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(ev, this, 76708117049355L);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        if (this.forceHorInterceptTouchEvent) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - this.lastX;
                    float dy = ev.getY() - this.lastY;

                    // With a slop of 8, a down at (100,50) and a move to (105,51) give dx 5, so no
                    // drag yet; a move to (110,53) gives dx 10 and dy 3, so the drag starts.
                    if (Math.abs(dx) > Math.abs(dy) && !this.isDragging && Math.abs(dx) > this.touchSlop) {
                        this.isDragging = true;
                        // Blocks ancestors from intercepting for the rest of this gesture, so the
                        // horizontal scroll is not taken away.
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    // Until the drag starts, the last point stays at the touch-down position, so
                    // dx is measured from where the touch went down.
                    if (this.isDragging) {
                        this.lastY = ev.getY();
                        this.lastX = ev.getX();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    this.lastY = ev.getY();
                    this.lastX = ev.getX();
                    this.isDragging = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifts the block so the parent can intercept the next gesture.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.getParent().requestDisallowInterceptTouchEvent(false);
            }

            return super.onInterceptTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // In the default mode the parent is blocked from the first touch, whichever
                    // way the finger then moves.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }

            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void onScrollChanged(@IntRange(from = -2147483648L, to = 2147483647L) int scrollX, @IntRange(from = -2147483648L, to = 2147483647L) int scrollY, @IntRange(from = -2147483648L, to = 2147483647L) int oldScrollX, @IntRange(from = -2147483648L, to = 2147483647L) int oldScrollY) {
        // A handled proxy call skips the superclass call as well as the listener.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(scrollX, scrollY, oldScrollX, oldScrollY, this, 76738181820938L).isSupported) {
            return;
        }
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // The listener gets the same four values after the superclass has updated its own scroll
        // state.
        if (this.scrollViewListener != null) {
            this.scrollViewListener.onScrollChanged2(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }

    }

    /**
     * Turning forced mode off keeps the previously loaded touchSlop, which is unused until forced
     * mode is turned on again.
     */
    public void setForceHorInterceptTouchEvent(boolean forceHorInterceptTouchEvent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(forceHorInterceptTouchEvent, this, 76703822082058L).isSupported) {
            return;
        }
        this.forceHorInterceptTouchEvent = forceHorInterceptTouchEvent;
        if (forceHorInterceptTouchEvent) {
            // Reads the slop from the view's context, so it is already scaled to the display
            // density.
            this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        }
    }

    public void setKeepSelectItemMiddle(boolean keepSelectItemMiddle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(keepSelectItemMiddle, this, 76721001951246L).isSupported) {
            return;
        }
        this.keepSelectItemMiddle = keepSelectItemMiddle;
    }

    public void setOnSelectedScrollListener(KGXFlexiblePopupSwipeTabViewScrollContainer.OnSelectedScrollListener onSelectedScrollListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(onSelectedScrollListener, this, 76716706983949L).isSupported) {
            return;
        }
        this.onSelectedScrollListener = onSelectedScrollListener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(scrollViewListener, this, 76733886853641L).isSupported) {
            return;
        }
        this.scrollViewListener = scrollViewListener;
    }

    public void setStartOffset(int startOffset) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(startOffset, this, 76725296918543L).isSupported) {
            return;
        }
        this.startOffset = startOffset;
    }

    /**
     * Declares no methods, so a listener stored here receives no callbacks.
     */
    public interface OnSelectedScrollListener {
    }

    /**
     * Callback invoked from onScrollChanged with this container as scrollView.
     */
    public interface ScrollViewListener {
        void onScrollChanged2(HorizontalScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
