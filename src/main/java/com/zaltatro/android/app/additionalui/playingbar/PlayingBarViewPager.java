package com.zaltatro.android.app.additionalui.playingbar;

import app.util.DisplayUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.widget.ViewPager;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;

import scroll.FixedScroller;

/**
 * ViewPager for the playing bar.
 *
 * <p>Adds a page offset, swipe callbacks at the edges and while playback blocks paging,
 * and forwards touches to a secondary touch target.</p>
 */
public class PlayingBarViewPager extends ViewPager {
    /**
     * Added to every item index passed to setCurrentItem; set through setOffset.
     */
    private int pageOffset = 0;
    // When false, touches are never intercepted or handled
    private boolean swipeEnabled = true;
    // When false, touches are consumed without paging
    private boolean touchEnabled = true;
    // true once a horizontal drag has been detected
    boolean isMovingX = false;

    private int touchSlop;
    public PlayingBarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the pager scrolls, so every page change uses the 200 ms linear scroller.
        initScroller(200);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    /**
     * Called for vertical moves; only offers the event to the patch proxy.
     *
     * @param event The original motion event to process
     */
    private void handleVerticalMove(MotionEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 23811299043343L)
                .isSupported) {
            return;
        }
    }

    // Whether viewpager can scroll to next page
    private boolean canScrollNext;
    // Whether viewpager can scroll to previous page
    private boolean canScrollPrevious;

    private View secondaryTouchTarget;
    /**
     * Only ever sets canScrollNext to true; canScrollPrevious is never set here, so it stays
     * false.
     */
    private void enableScrollNext() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 23794119174155L)
                .isSupported) {
            return;
        }
        canScrollNext = true;
    }
    private Callback callback;
    private boolean wasPlaybackBlocked;
    private boolean isPlaybackBlocked;
    // Whether page offset is fixed.
    private boolean fixedOffset;

    /**
     * True when a kuqun session is playing; a touch that starts then is not used for paging.
     */
    private boolean isPlaybackActive() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 23798414141452L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return PlaybackServiceUtil.isKuqunPlaying();
    }

    private float touchStartX;
    private float touchStartY;
    /**
     * Determines whether a motion event should be intercepted for horizontal swiping.
     *
     * @param ev The motion event to evaluate
     * @return true if the event should continue to be processed by this view
     */
    private boolean shouldInterceptSwipe(MotionEvent ev) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 23828478913035L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // Uses the raw action without masking, so multi-touch pointer actions fall through to
        // true.
        int action = ev.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaX = ev.getX() - touchStartX;
            float deltaY = ev.getY() - touchStartY;

            // A gesture that is more vertical than horizontal is left to the children.
            if (Math.abs(deltaY) > Math.abs(deltaX)) {
                return false;
            }

            // Positive deltaX is a drag toward the previous page.
            if (deltaX > 0 && !canScrollPrevious) {
                return false;
            }
            if (deltaX < 0 && !canScrollNext) {
                return false;
            }
        }
        return true;
    }
    private void dispatchToSecondary(MotionEvent ev) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(ev, this, 23815594011144L)
                .isSupported) {
            return;
        }
        // Exceptions from the secondary target are caught and printed so they cannot break this
        // pager's dispatch.
        try {
            if (secondaryTouchTarget != null) {
                secondaryTouchTarget.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Sets the current item shifted by the page offset. Smooth scrolling is turned off
     * on landscape pads and compact displays.
     *
     * @param item Index of the item to display, before the offset is applied
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(item, smoothScroll, this, 23854248717321L)
                .isSupported) {
            return;
        }
        // Smooth scrolling is forced off on these layouts even when the caller asked for it.
        if (DisplayUtils.isLandscapePad() || DisplayUtils.isCompact()) {
            smoothScroll = false;
        }
        // Example: item 3 with pageOffset 1000 moves to page 1003.
        super.setCurrentItem(item + pageOffset, smoothScroll);
    }

    public void initScroller(@IntRange(from = 0) int duration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(duration, this, 23789824206858L)
                .isSupported) {
            return;
        }

        try {
            // Swaps the parent's scroller, read by reflection, for a FixedScroller with a set
            // duration; if this fails, the error is reported and the default scroller stays.
            Field fieldScroller = ViewPager.class.getDeclaredField("j");
            fieldScroller.setAccessible(true);
            Interpolator interpolator = new LinearInterpolator();
            FixedScroller scroller = new FixedScroller(getContext(), interpolator);
            scroller.setDuration(duration);

            fieldScroller.set(this, scroller);
        }catch (Exception e){
            KGLog.reportError(e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 23807004076046L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        // With no secondary target, the plain ViewPager behavior applies.
        if (secondaryTouchTarget == null) {
            return super.dispatchTouchEvent(ev);
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // Each gesture starts over with its own reference point and start time.
            isMovingX = false;
            rawDownX = ev.getRawX();
            rawDownY = ev.getRawY();
            downTime = System.currentTimeMillis();
            dispatchToSecondary(ev);
        }

        if(KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(getClass().getSimpleName(), "dispatchTouchEvent ev: " + ev.toString());
        }
        // 大于5认为是有效的距离 (从手指滑动的方向来判定是否是移动)
        float directDistance = Math.abs(ev.getRawX() - rawDownX) - Math.abs(ev.getRawY() - rawDownY);
        float diffX = ev.getRawX() - rawDownX;
        float diffY = ev.getRawY() - rawDownY;
        if(KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(getClass().getSimpleName(), "dispatchTouchEvent distance: " + directDistance +
                    ",diffX: " + diffX + ",diffY: " + diffY + ",isMovingX:"+ isMovingX);
        }
        if (action == MotionEvent.ACTION_MOVE) {

            // Once a gesture has been taken as horizontal it stays horizontal, and the secondary
            // target gets CANCEL instead.
            if (isMovingX || ((Math.abs(diffX) > Math.abs(diffY)) && Math.abs(diffX) > 5)) {  //横向滑动
                boolean handled = super.dispatchTouchEvent(ev);
                isMovingX = true;
                // Changes the action of the same event object that was just given to super.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                dispatchToSecondary(ev);
                return handled;
            } else if ((Math.abs(diffY) > Math.abs(diffX)) && Math.abs(diffY) > touchSlop) {  //竖向滑动
                isMovingX = false;
                handleVerticalMove(ev);
                dispatchToSecondary(ev);
                // False hands the rest of the vertical gesture back to the parent.
                return false;
            }
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (isMovingX) {
                // Ends the drag directly so the pager can settle after a horizontal swipe.
                onTouchEvent(ev);
                return true;
            }
            isMovingX = false;
            lastTouchUpTime = System.currentTimeMillis();
            long playDuration = lastTouchUpTime - downTime;
            // A near-stationary release counts as a tap on the secondary target; if held longer
            // than 300 ms, it is a long press and the pager does not handle it.
            if (directDistance < 5) {
                dispatchToSecondary(ev);
                if (playDuration > 300 && secondaryTouchTarget != null) {
                    return false;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(v, checkV, dx, x, y, this, 23841363814926L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    /**
     * Gets the current scroll state of the view pager.
     *
     * @return the scroll state; 2 while settling
     */
    public int getScrollState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 23867133619212L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return scrollState;
    }

    @Override
    public int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(currentPage, pageOffset, velocity, deltaX, this, 23837068847629L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int targetPage;

        // Only a fling that is both long and fast enough skips the position rules; a positive
        // velocity keeps the current page.
        if (Math.abs(deltaX) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            if (velocity > 0)
                targetPage = currentPage;
            else
                targetPage = currentPage + 1;
        } else {
            // The 0.4 thresholds bias snapping around the limit items.
            if (firstLimitItem >= 0 && firstLimitItem < currentPage && pageOffset < 0.4f) {
                targetPage = currentPage + 1;
            } else if (lastLimitItem >= 0 && lastLimitItem > currentPage + 1 && pageOffset >= 0.4f) {
                targetPage = currentPage - 1;
            } else {
                // Rounds at 0.4 instead of 0.5; example: page 2 at offset 0.45 gives (int)3.05 =
                // 3.
                targetPage = (int) (currentPage + pageOffset + 0.6f);
            }
        }

        // limit target to first and last pages
        if (items.size() > 0) {
            ItemInfo firstInfo = items.get(0);
            ItemInfo lastInfo = items.get(items.size() - 1);
            // Clamps to the pages the pager has loaded.
            targetPage = Math.max(firstInfo.position, Math.min(targetPage, lastInfo.position));
        }

        // Since canScrollPrevious is always false, a rightward drag past 0.4 always returns
        // currentPage + 1.
        if (!canScrollPrevious && deltaX > 0 && currentPage == targetPage && pageOffset > 0.4f) {
            return currentPage + 1;
        }

        if(KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(getClass().getSimpleName(), "determineTargetPage" + "  currentPage: : " + currentPage + ",targetPage: " + targetPage);
        }

        return targetPage;
    }

    @Override
    public void refreshItems() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 23802709108749L)
                .isSupported) {
            return;
        }

        super.refreshItems();
    }

    // Re-applies the current item whenever the view's size changes
    private View.OnLayoutChangeListener layoutChangeListener;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (layoutChangeListener == null) {
            layoutChangeListener = new View.OnLayoutChangeListener() {
                // Starting at -1 makes the first layout always pass the size check.
                private int lastWidth = -1;
                private int lastHeight = -1;
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom}, this, 23055384787983L).isSupported) {
                        return;
                    }

                    int width = right - left;
                    int height = bottom - top;
                    if (width != lastWidth || height != lastHeight) {
                        lastWidth = width;
                        lastHeight = height;
                        KGLog.logDebugWithPrefix("chc_debug", "onGlobalLayout: " + getCurrentItem());
                        // Calls the parent method directly, bypassing this class's setCurrentItem,
                        // so pageOffset is not added again and the item snaps without animation.
                        PlayingBarViewPager.super.setCurrentItemInternal(getCurrentItem(), false, true);
                    }
                }
            };
        }

        // The listener is created once and added on each attach; it is removed on detach so it is
        // never registered twice.
        addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        removeOnLayoutChangeListener(layoutChangeListener);
    }

    float rawDownX;
    float rawDownY;
    long downTime;
    private long lastTouchUpTime;
    /**
     * Handles touch event interception to determine if swipe should be blocked.
     *
     * <p>Decision flow:</p>
     * <ol>
     *   <li>If swipe is disabled, never intercept</li>
     *   <li>If touch is disabled, intercept all touches</li>
     *   <li>If scrolling (SCROLL_STATE_SETTLING), intercept</li>
     *   <li>On DOWN action: capture playback state and touch position</li>
     *   <li>If playback blocked, return false to let playback handle</li>
     *   <li>On UP/CANCEL: validate swipe intent (distance above the minimum swipe distance)</li>
     *   <li>Check edge conditions (first/last page) to prevent over-scroll</li>
     *   <li>Fall through to super to check position-based interception</li>
     * </ol>
     *
     * @param ev The motion event
     * @return true to intercept and handle the touch event
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 23819888978441L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if(KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(getClass().getSimpleName(), "onInterceptTouchEvent: " + ev.toString());
        }
        if (!swipeEnabled) {
            return false;
        }

        if (!touchEnabled) {
            return true;
        }
        
        // 2 is the settling state; touches that arrive during settling are taken so the running
        // scroll is not disturbed.
        if (getScrollState() == 2) {
            if(KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix(getClass().getSimpleName(), "onInterceptTouchEvent SCROLL_STATE_SETTLING: " + ev.toString());
            }
            return true;
        }

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        
        if (action == MotionEvent.ACTION_DOWN) {
            // Playback state is read only on DOWN and kept for the whole gesture.
            wasPlaybackBlocked = isPlaybackActive();
            isPlaybackBlocked = PlaybackServiceUtil.isQueueEmpty();

            touchStartX = ev.getX();
            touchStartY = ev.getY();

            // Scroll-next is to be enable at the very beginning
            enableScrollNext();

            if (wasPlaybackBlocked) {
                return false;
            }
            if (isPlaybackBlocked) {
                return false;
            }
        } else {
            if ((wasPlaybackBlocked || isPlaybackBlocked) && action == MotionEvent.ACTION_MOVE) {
                return false;
            }

            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                float deltaX = ev.getX() - touchStartX;
                float absDeltaX = Math.abs(deltaX);
                if (wasPlaybackBlocked || isPlaybackBlocked) {
                    // Too short to count as a swipe
                    if (absDeltaX <= minSwipeDistance) {
                        return false;
                    }

                    // Copied to a local so it cannot change between the null check and the call.
                    Callback delegationCallback = callback;
                    if (delegationCallback == null) {
                        return false;
                    }

                    if (wasPlaybackBlocked) {
                        delegationCallback.onPlaybackBlocked();
                    }

                    // Consumed even when only the queue is empty, although no callback fires then.
                    return true;
                }

                // Swipes past an edge that cannot scroll are reported to the callback instead of
                // paging.
                if (action == MotionEvent.ACTION_UP && (!canScrollPrevious || !canScrollNext)) {
                    Callback delegationCallback = callback;
                    // Only a long enough swipe is reported
                    if (delegationCallback != null && absDeltaX > minSwipeDistance) {
                        if (deltaX > 0 && !canScrollPrevious) {
                            delegationCallback.onSwipeToPrevious();
                            return true;
                        } else if (deltaX < 0 && !canScrollNext) {
                            delegationCallback.onSwipeToNext();
                            return true;
                        }
                    }
                }
            }
        }
        if (shouldInterceptSwipe(ev)) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * Handles touch events for page changes.
     *
     * <p>Returns false while swiping is disabled or playback blocks paging, true while
     * settling or when touch is disabled, and otherwise lets the super class handle
     * horizontal swipes.</p>
     *
     * @param ev The motion event
     * @return whether the event was consumed
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 23824183945738L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if(KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(getClass().getSimpleName(), "onTouchEvent ev: " + ev.toString());
        }
        // Any block taken from the last DOWN disables paging for the whole gesture.
        if (!swipeEnabled || isPlaybackBlocked || wasPlaybackBlocked) {
            return false;
        }
        if (getScrollState() == 2) {
            return true;
        }
        if (!touchEnabled) {
            return true;
        }
        if (shouldInterceptSwipe(ev)) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setCallback(Callback callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, this, 23832773880332L)
                .isSupported) {
            return;
        }
        this.callback = callback;
    }

    /**
     * Sets the current item, shifted by the page offset.
     *
     * @param item The index of item in the adapter of the Viewpager to display
     */
    @Override
    public void setCurrentItem(int item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 23849953750024L)
                .isSupported) {
            return;
        }

        super.setCurrentItem(item + pageOffset);
    }

    /**
     * Sets the offset value of this viewpager.
     *
     * <p>If the offset is fixed the page offset is 1, otherwise it is offset * 1000.</p>
     *
     * @param offset the offest to map view and adapter
     */
    public void setOffset(int offset) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(offset, this, 23845658782223L)
                .isSupported) {
            return;
        }

        // Example: offset 2 gives pageOffset 2000 when not fixed; when fixed, it is always 1
        // whatever the argument.
        this.pageOffset = fixedOffset ? 1 : offset * 1000;
    }

    /**
     * Scrolls to the previous page if there is one.
     *
     * @return true if scrolled to previous, false otherwise
     */
    @Override
    public boolean scrollToPrevious() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 23858543684618L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Uses the raw curItem without pageOffset, so it moves exactly one page.
        if (adapter != null && curItem - 1 >= 0) {
            super.setCurrentItem(curItem - 1, true);
            return true;
        }
        return false;
    }

    /**
     * Scrolls to the next page if there is one.
     *
     * @return true if scrolled to next, false otherwise
     */
    @Override
    public boolean scrollToNext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 23862838651915L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The upper bound is the adapter count.
        if (adapter != null && curItem + 1 < adapter.getCount()) {
            super.setCurrentItem(curItem + 1, true);
            return true;
        }
        return false;
    }

    public interface Callback {
        
        void onSwipeToNext();
        
        void onSwipeToPrevious();
        
        void onPlaybackBlocked();
    }
}
