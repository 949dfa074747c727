/*
 * Drives a card-stack RecyclerView with ViewDragHelper. attachToLooper creates the helper on the
 * looper view and registers this object as its item touch listener; after that, intercept and
 * touch events go straight to the helper. As a card is dragged, DragCallback reports its position,
 * and applyDragOffset scales and shifts the cards beneath it in proportion to how far the drag has
 * gone toward the looper's threshold. On a release past the threshold, item 0 is moved back
 * through notifyItemMoved and swipeIndex advances with wraparound; otherwise the card slides back
 * to its origin. attachToLooper must run before any touch event, since dragHelper and looperView
 * are null until then.
 */
package com.zaltatro.uilib.widget.recyclerview.viewpager;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PhotoItemTouchListener implements RecyclerView.OnItemTouchListener {
    private OnSwipListener swipListener;
    private PhotoLooperView looperView;
    /**
     * Left and top of the looper, captured in attachToLooper; drag displacement is measured from
     * this point and rejected drags slide back to it.
     */
    private int originX;
    private int originY;
    /**
     * Count of completed swipes, kept in 0..itemCount-1 by wrapping; reset to 0 whenever the
     * observed adapter reports onChanged.
     */
    private int swipeIndex;
    /**
     * Set by applyDragOffset once the drag distance exceeds the threshold; onViewReleased reads
     * and clears it to choose between swiping and sliding back.
     */
    private boolean thresholdReached;
    /**
     * Card released on the previous successful swipe; the next successful swipe rebinds it to a
     * new item.
     */
    private View swipedView;
    private ViewDragHelper dragHelper;

    /**
     * Reapplies the stack offset from the stored origin coordinates; posted 500 ms after a swiped
     * card is rebound.
     */
    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            PhotoItemTouchListener.this.applyDragOffset(PhotoItemTouchListener.this.originX,
                    PhotoItemTouchListener.this.originY);

        }
    };

    /**
     * Creates the helper with sensitivity 10 and records the looper's position; the looper
     * receives the same helper through setDragHelper, so both share one drag state.
     */
    public void attachToLooper(PhotoLooperView looper) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(looper, this, 274014619528222L).isSupported) {
            return;
        }
        this.looperView = looper;
        dragHelper = ViewDragHelper.create(looper, 10f, new DragCallback());
        originX = looper.getLeft();
        originY = looper.getTop();
        looper.addOnItemTouchListener(PhotoItemTouchListener.this);
        looper.setDragHelper(dragHelper);
    }

    public int getSwipeIndex() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 274048979267102L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return swipeIndex;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(rv, e, this, 274018914495519L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Interception is left entirely to ViewDragHelper, which takes over once a touch over a
        // capturable child passes its slop.
        return dragHelper.shouldInterceptTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy1Arg(disallowIntercept, this, 274027504430617L);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(rv, e, this, 274023209463320L).isSupported) {
            return;
        }
        // Feeds events after interception, so the helper can move the captured card and invoke
        // DragCallback.
        dragHelper.processTouchEvent(e);
    }

    public float getSwipeThreshold() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 274044684299805L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        return looperView.getThreshold();
    }

    public void observeAdapter(RecyclerView.Adapter adapter) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(adapter, this, 274031799397914L).isSupported) {
            return;
        }
        // Any full data change resets the swipe count, so the next rebind starts again from item
        // showCount.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 273980259789342L).isSupported) {
                    return;
                }
                swipeIndex = 0;
            }
        });
    }

    private void applyDragOffset(int dx, int dy) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dx, dy, this, 274036094365211L).isSupported) {
            return;
        }
        // Progress is distance over threshold, capped at 1; for example, dx 30, dy 40 and
        // threshold 100 give distance 50 and progress 0.5.
        double distance = Math.sqrt(dx * dx + dy * dy);
        double progress = distance / getSwipeThreshold();
        if (progress > 1) {
            thresholdReached = true;
            progress = 1;
        } else {
            thresholdReached = false;
        }
        // Item 0 is the last child, so originPosition 0 is the front card and is not restyled
        // here. Cards 1 to showCount-1 move toward the next slot up as progress grows. Example:
        // scaleGap 0.03, transYGap 40, position 2 and progress 0.5 give scale 0.955 and
        // translationY 60.
        int count = looperView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = looperView.getChildAt(i);
            int originPosition = count - i - 1;
            if (originPosition > 0 && originPosition < looperView.getShowCount()) {
                child.setScaleX((float) (1 - looperView.getScaleGap() * originPosition +
                        looperView.getScaleGap() * progress));
                child.setScaleY((float) (1 - looperView.getScaleGap() * originPosition +
                        looperView.getScaleGap() * progress));
                child.setTranslationY((float) (looperView.getTransYGAP() * originPosition -
                        looperView.getTransYGAP() * progress));
            } else if (originPosition == looperView.getShowCount()) {
                child.setScaleX(1 - looperView.getScaleGap() * (looperView.getShowCount() - 1));
                child.setScaleY(1 - looperView.getScaleGap() * (looperView.getShowCount() - 1));
                child.setTranslationY(looperView.getTransYGAP() * (looperView.getShowCount() - 1));
            }
        }
    }

    public void setSwipListener(OnSwipListener swipListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(swipListener, this, 274040389332508L).isSupported) {
            return;
        }
        this.swipListener = swipListener;
    }

    /**
     * Lets any child bound to an adapter position be dragged in both axes, and turns each move and
     * release into stack updates.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(child, pointerId, this, 273988849724440L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // getChildAdapterPosition gives -1 (NO_POSITION) for a view with no adapter position,
            // and such a view is not captured.
            return looperView.getChildAdapterPosition(child) != -1;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(child, this, 273993144691737L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            // A positive range lets ViewDragHelper treat horizontal slop as a drag; it does not
            // bound movement, since clampViewPositionHorizontal returns left unchanged.
            return 256;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(child, left, dx, this, 274006029593628L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(child, top, dy, this, 274010324560925L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return top;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(state, this, 273997439659034L).isSupported) {
                return;
            }
            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy5Arg(changedView, left, top, dx, dy, this, 273984554756639L).isSupported) {
                return;
            }
            // Passes the card's displacement from origin; applyDragOffset uses only its length, so
            // the sign of each axis does not matter.
            applyDragOffset(originX - left, originY - top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy3Arg(releasedChild, xvel, yvel, this, 274001734626331L).isSupported) {
                return;
            }

            // A swipe needs the threshold to have been crossed on the last move and at least two
            // children in the stack.
            int count = looperView.getChildCount();
            if (thresholdReached && count > 1) {
                thresholdReached = false;

                RecyclerView.Adapter adapter = looperView.getAdapter();
                int itemCount = adapter.getItemCount();
                if (swipedView != null) {

                    // The card swiped on the previous release is rebound to the item that should
                    // now sit at the back of the stack. Indices wrap around: showCount 5, swipeIndex
                    // 7 and 10 items give 12, then 2.
                    int index = looperView.getShowCount() + swipeIndex;
                    while(index >= itemCount){
                        index = index - itemCount;
                    }

                    RecyclerView.ViewHolder viewHolder = looperView.getChildViewHolder(swipedView);


                    // Binds directly through the adapter, so no change notification is sent for
                    // this rebind.
                    adapter.onBindViewHolder(viewHolder, index);
                    looperView.removeCallbacks(resetRunnable);
                    // Removing any pending reset first keeps at most one queued.
                    looperView.postDelayed(resetRunnable, 500);
                }
                // Remembered so the next successful swipe rebinds this card.
                swipedView = releasedChild;
                if (swipListener != null) {
                    swipListener.onSwiped(releasedChild);
                }
                // Reports item 0 as moved to slot showCount, or to the last index when there are
                // fewer items, which triggers a new layout; for example, showCount 5 and 3 items
                // move 0 to 2.
                adapter.notifyItemMoved(0, Math.min(looperView.getShowCount(), adapter.getItemCount() - 1));
                swipeIndex = swipeIndex + 1;
                // Wraps to 0 after a full cycle through the items.
                if (swipeIndex == itemCount) {
                    swipeIndex = 0;
                }
            } else {
                // Below the threshold the card animates back to origin; postInvalidateOnAnimation
                // requests the next frame so the slide can progress.
                dragHelper.smoothSlideViewTo(releasedChild, originX, originY);
                ViewCompat.postInvalidateOnAnimation(looperView);
            }
        }
    }

    /**
     * Called after a release past the threshold with the released card, before the move is
     * reported to the adapter.
     */
    public interface OnSwipListener {
        void onSwiped(View swipeView);
    }
}
