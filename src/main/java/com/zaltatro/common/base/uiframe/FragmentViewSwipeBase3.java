/*
 * Implements swipe-to-dismiss for a page view. A downward drag, or a rightward one when horizontal
 * sliding is on, moves the content through a negative scrollY. On release the content either
 * animates fully out or back to zero. onInterceptTouchEvent and onTouchEvent share the motion
 * anchors, the active pointer id and the isBeingDragged, hasMoved and isHorizontalDrag flags. Once
 * a drag is claimed, each move goes through performDrag, and release goes to settleDrag, which
 * picks scrollTarget and starts the Scroller. computeScroll steps that Scroller on each frame and,
 * when it stops, reports to containerListener according to scrollTarget. In most methods a call
 * through SwordProxy that reports isSupported supplies the result and the normal body is skipped.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import interpolator.ScrollInterpolator;

public abstract class FragmentViewSwipeBase3 extends FragmentTransparentViewBasePage {
   /**
    * The touch constants here are static: initParams fills them once from the first instance's
    * Context, and every later instance reuses them.
    */
   private static int touchSlop;
   private static int maxFlingVelocity;
   private static int minFlingVelocity;
   private static int minFlyingDistance;
   private static int defaultGutterSize;
   /**
    * -1 means not yet computed; onMeasure sets it once, from the first measured height, for all
    * instances.
    */
   private static int gutterSize = -1;
   private static boolean paramsInitialized = false;
   /**
    * Shared by every instance's Scroller, so close and return animations all use the same easing
    * curve.
    */
   private static final Interpolator scrollInterpolator;
   /**
    * Set only inside the one-time gutterSize block of onMeasure, and only while still zero or
    * negative.
    */
   private int viewHeight;
   private int viewWidth;
   /**
    * -1 marks an anchor with no ACTION_DOWN behind it; onTouchEvent re-anchors on a move when
    * either Y anchor is negative, and endDrag resets only the Y anchors.
    */
   protected float initialMotionX = -1.0F;
   protected float initialMotionY = -1.0F;
   protected float lastMotionX = -1.0F;
   protected float lastMotionY = -1.0F;
   // 1: slide the page out and close it, 2: settle back to the start position
   protected int scrollTarget = 0;
   /**
    * isBeingDragged means this view owns the gesture. hasMoved means the finger passed the slop,
    * or entered a scrollable child, without this view claiming it, so later intercept calls give
    * up until the next down. isHorizontalDrag makes performDrag and settleDrag read X instead of
    * Y.
    */
   protected boolean isBeingDragged = false;
   protected boolean hasMoved = false;
   protected boolean isHorizontalDrag = false;
   /**
    * -1 means no pointer is tracked; the intercept move branch then does nothing.
    */
   private int activePointerId = -1;
   /**
    * Posted by computeScroll once the close animation has stopped. It tells the container to
    * switch away from this page, then clears the animation state and scrollTarget, which stops
    * computeScroll from posting it again.
    */
   private Runnable settleRunnable = new Runnable() {
      @Override
      public void run() {
         if (FragmentViewSwipeBase3.this.containerListener != null) {
            FragmentViewSwipeBase3.this.containerListener.onFragmentSwitched(FragmentViewSwipeBase3.this, null);
         } else {
            AssertUtils.fail();
         }

         FragmentViewSwipeBase3.this.setAnimationState(0, false);
         FragmentViewSwipeBase3.this.scrollTarget = 0;
      }
   };
   /**
    * May be null after recycling; both touch handlers obtain a new one before adding an event.
    */
   protected VelocityTracker velocityTracker;
   protected Scroller scroller;

   static {
      scrollInterpolator = new ScrollInterpolator();
   }

   /**
    * Creates the velocity tracker and a Scroller that uses the shared interpolator. Only the first
    * instance runs initParams, guarded by the static flag.
    */
   FragmentViewSwipeBase3(@NonNull Context context) {
      super(context);
      this.velocityTracker = VelocityTracker.obtain();
      this.scroller = new Scroller(context, scrollInterpolator);
      if (!paramsInitialized) {
         this.initParams(context);
         paramsInitialized = true;
      }

   }

   /**
    * Writes the message under a tag prefixed with the class name, unless the proxy handles the
    * call.
    */
   private void logEvent(String tag, String message) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(tag, message, this, 116522462940689L).isSupported) {
         DisplayUtils.logInfo("FragmentViewSwipeBase3 " + tag, message);
      }
   }

   public boolean isHorizontalSlidingEnabled() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 116445153527831L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      return this.horizontalSlidingEnabled;
   }

   /**
    * True when the point lies inside one of the registered scrollable child views. The intercept
    * path then leaves the move to that child instead of starting a swipe.
    */
   private boolean canScrollAt(int x, int y) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy2Arg(x, y, this, 116470923332117L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      boolean canScroll = this.isTouchInChildren(x, y);
      this.logEvent("canScroll", "result: " + canScroll);
      return canScroll;
   }

   /**
    * True only when the finger actually moved (delta not zero) and the move is not pushing inward
    * from inside a gutter band. Both axes are checked against the view's height through
    * isInGutter.
    */
   private boolean checkGutterDrag(float position, float delta) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy2Arg(position, delta, this, 116449448495632L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      return delta != 0.0F && !this.isInGutter(position, delta);
   }

   /**
    * Clears drag ownership and the Y anchors after a release. The X anchors keep their values
    * until the next ACTION_DOWN.
    */
   private void endDrag() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 116496693136403L);
         if (result.isSupported) {
            return;
         }
      }

      this.initialMotionY = -1.0F;
      this.lastMotionY = -1.0F;
      this.isBeingDragged = false;
      this.logDragState("endDrag:" + String.valueOf(this.isBeingDragged));
      this.hasMoved = false;
      this.activePointerId = -1;
   }

   private String actionToString(int action) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(action, this, 116526757907986L);
         if (result.isSupported) {
            return (String)result.result;
         }
      }

      return DisplayUtils.getActionName(action);
   }

   /**
    * Fills rect with the view's bounds in this view's coordinates. It adds the left and top offset
    * of each ViewGroup ancestor until it reaches this view, then subtracts this view's scroll.
    * Example: a child at (10, 20) in a group at (0, 100), with scrollY -50, gets top 20 + 100 + 50
    * = 170. A null view gives an empty rect. The rect is reused when one is passed in.
    */
   private Rect getRelativeRect(Rect rect, View view) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy2Arg(rect, view, this, 116483808234512L);
         if (result.isSupported) {
            return (Rect)result.result;
         }
      }

      if (rect == null) {
         rect = new Rect();
      }

      if (view == null) {
         rect.set(0, 0, 0, 0);
         return rect;
      } else {
         rect.left = view.getLeft();
         rect.top = view.getTop();
         ViewParent parent = view.getParent();

         while(true) {
            if (parent instanceof ViewGroup && parent != this) {
               ViewGroup group = (ViewGroup)parent;
               rect.left += group.getLeft();
               rect.top += group.getTop();
               parent = group.getParent();
               continue;
            }

            rect.left -= this.getScrollX();
            rect.top -= this.getScrollY();
            rect.right = rect.left + view.getWidth();
            rect.bottom = rect.top + view.getHeight();
            return rect;
         }
      }
   }

   /**
    * Returns x unchanged unless the proxy supplies a replacement value.
    */
   private float adjustHorizontal(float x) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(x, this, 116552527712272L);
         if (result.isSupported) {
            x = (Float)result.result;
         }
      }

      return x;
   }

   /**
    * Uses the paging touch slop, the platform fling limits, a 25dp minimum flying distance and a
    * 16dp default gutter. At density 3.0 those last two are 75px and 48px. It also turns on
    * vertical sliding for the instance being built.
    */
   private void initParams(@NonNull Context context) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(context, this, 116423678691346L).isSupported) {
         ViewConfiguration configuration = ViewConfiguration.get(context);
         float density = context.getResources().getDisplayMetrics().density;
         touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
         maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
         minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
         minFlyingDistance = (int)(25.0F * density);
         defaultGutterSize = (int)(16.0F * density);
         this.setVerticalSlidingEnabled(true);
         this.logEvent("initParams", "sTouchSlop: " + touchSlop + ",sMinimumVelocity:" + minFlingVelocity + ",sMaximumVelocity:" + maxFlingVelocity + ",sMinimumFlyingDistance:" + minFlyingDistance + ",sDefaultGutterSize:" + defaultGutterSize);
      }
   }

   /**
    * A band gutterSize wide at each end counts as gutter only for a move toward the inside.
    * Example: with gutterSize 16, position 10 and delta +5 is in the gutter, while position 10 and
    * delta -5 is not.
    */
   private boolean isInGutter(float position, float delta) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy2Arg(position, delta, this, 116466628364820L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      return position < (float)gutterSize && delta > 0.0F || position > (float)(this.getHeight() - gutterSize) && delta < 0.0F;
   }

   /**
    * Returns on the first child whose relative rect contains the point. A null scrollableViews
    * list counts as no children.
    */
   private boolean isTouchInChildren(int x, int y) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy2Arg(x, y, this, 116475218299414L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      if (this.scrollableViews != null) {
         Rect rect = new Rect();

         for (View view : this.scrollableViews) {
            this.getRelativeRect(rect, view);
            if (rect.contains(x, y)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Routes drag-state changes through logEvent under a fixed tag.
    */
   private void logDragState(String message) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(message, this, 116556822679569L).isSupported) {
         this.logEvent(" dev_mIsBeingDragged", message);
      }
   }

   /**
    * Anchors both the initial and the last position to the first pointer and makes it the active
    * one. It clears hasMoved and isHorizontalDrag but leaves isBeingDragged as it is.
    */
   private void handleActionDown(MotionEvent event) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(event, this, 116458038430226L).isSupported) {
         this.lastMotionX = this.initialMotionX = event.getX();
         this.lastMotionY = this.initialMotionY = event.getY();
         this.activePointerId = MotionEventCompat.getPointerId(event, 0);
         this.hasMoved = false;
         this.isHorizontalDrag = false;
         this.logEvent("onActionDown", "mLastMotionY: " + this.lastMotionY);
      }
   }

   /**
    * Only lifting the active pointer matters. Tracking then moves to index 1 if index 0 went up,
    * otherwise to index 0. The velocity samples are cleared so the lifted finger's motion does not
    * feed the fling. Only lastMotionY is taken here; onTouchEvent rereads lastMotionX afterwards.
    */
   private void handlePointerUp(MotionEvent event) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(event, this, 116479513266711L).isSupported) {
         int actionIndex = MotionEventCompat.getActionIndex(event);
         if (MotionEventCompat.getPointerId(event, actionIndex) == this.activePointerId) {
            int newPointerIndex;
            if (actionIndex == 0) {
               newPointerIndex = 1;
            } else {
               newPointerIndex = 0;
            }

            this.lastMotionY = MotionEventCompat.getY(event, newPointerIndex);
            this.activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
            if (this.velocityTracker != null) {
               this.velocityTracker.clear();
            }
         }

      }
   }

   /**
    * Moves the content by the finger's change since the last anchor and clamps the result to
    * [-height, 0]. In both modes the distance is applied to scrollY. The return value is false
    * whenever the body runs.
    */
   private boolean performDrag(float y) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(y, this, 116488103201809L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      if (this.isVerticalSlidingEnabled() || this.isHorizontalDrag) {
         float getX = (float)this.getScrollY();
         float deltaDistance;
         if (this.isHorizontalDrag) {
            deltaDistance = this.lastMotionX - y;
            getX += deltaDistance;
            this.lastMotionX = y;
         } else {
            // Example: scrollY -40, lastMotionY 200 and y 230.6 give a target of -70.6. scrollTo
            // uses (int) -70.6 = -70. lastMotionY becomes -0.6 + 230.6 = 230.0, so the truncated
            // fraction is carried into the next move instead of being lost.
            deltaDistance = this.lastMotionY - y;
            getX += deltaDistance;
            this.lastMotionY = getX - (float)((int)getX) + y;
         }

         if (getX > 0.0F) {
            getX = 0.0F;
         }

         int height = this.getHeight();
         if (Math.abs(getX) >= (float)height) {
            getX = (float)(-height);
         }

         this.logEvent("performDrag", "y: " + y + ", deltaY: " + deltaDistance + ", scrollY: " + getX + ", mLastMotionY: " + this.lastMotionY + ", getScrollX(): " + this.getScrollX());
         this.scrollTo(this.getScrollX(), (int)getX);
      }

      return false;
   }

   private void recycleVelocityTracker() {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 116518167973392L).isSupported) {
         if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
         }

      }
   }

   /**
    * Chooses between closing (1) and returning (2), then animates scrollY from its current value
    * toward -measuredHeight or toward 0.
    */
   private void settleDrag(float y) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(y, this, 116505283070997L);
         if (result.isSupported) {
            return;
         }
      }

      if (this.isVerticalSlidingEnabled() || this.isHorizontalDrag) {
         // The velocity is in pixels per second, capped at the platform maximum fling speed.
         this.velocityTracker.computeCurrentVelocity(1000, (float)maxFlingVelocity);
         float yVelocity;
         if (this.isHorizontalDrag) {
            yVelocity = this.velocityTracker.getXVelocity();
         } else {
            yVelocity = this.velocityTracker.getYVelocity();
         }

         int getScrollY = this.getScrollY();
         int getMeasuredHeight = this.getMeasuredHeight();
         float mInitialMotionY = this.isHorizontalDrag ? this.initialMotionX : this.initialMotionY;
         // A fling is recognised only after the finger has gone more than minFlyingDistance past
         // its down position in the positive direction. The sign of the velocity then picks the
         // target.
         if (y - mInitialMotionY > (float)minFlyingDistance && Math.abs(yVelocity) > (float)minFlingVelocity) {
            this.scrollTarget = yVelocity > 0.0F ? 1 : 2;
         } else {
            // Without a fling, the position decides. Example: height 1000 and scrollY -350 give
            // 0.35, which is over 0.3, so the page closes with a distance of 350 - 1000 = -650 and
            // ends at -1000.
            this.scrollTarget = (float)Math.abs(getScrollY) / (float)getMeasuredHeight > 0.3F ? 1 : 2;
         }

         int scrollDistance;
         if (this.scrollTarget == 1) {
            scrollDistance = -getScrollY - getMeasuredHeight;
         } else {
            scrollDistance = -getScrollY;
         }

         this.setAnimationState(2, true);
         // When the content is already at zero and should stay there, no animation is started.
         if (scrollDistance == 0 && this.scrollTarget == 2) {
            scrollToPosition(0);
         } else {
            // The container hears about a close when the animation starts, before it runs.
            if (this.containerListener != null && this.scrollTarget == 1) {
               this.containerListener.onScrollRightFinished(this);
            }

            this.logEvent("startScroll", "y: " + y + "currScrollY: " + getScrollY + ", distanceY: " + scrollDistance);
            this.scroller.startScroll(0, getScrollY, 0, scrollDistance);
            ViewCompat.postInvalidateOnAnimation(this);
         }
      }
   }

   /**
    * Delegates to the base class and, when DebugLog.loggingActive is set, also writes a debug
    * line.
    */
   @Override
   public void setSlidingEnabled(boolean enabled) {
      if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enabled, this, 116436563593237L).isSupported) {
         return;
      }

      super.setSlidingEnabled(enabled);
      if (DebugLog.loggingActive) {
         DebugLog.logDebugWithPrefix("dev_player222", "setSlidingEnabled333: " + enabled);
      }

   }

   /**
    * Delegates to the base class and logs the touch slop when sliding is turned on.
    */
   @Override
   public void setVerticalSlidingEnabled(boolean enabled) {
      if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enabled, this, 116543937777174L).isSupported) {
         return;
      }

      super.setVerticalSlidingEnabled(enabled);
      if (enabled) {
         this.logEvent("setVerticalSlidingEnabled", "sTouchSlop: " + touchSlop);
      }

      if (DebugLog.flagBit4) {
         ;
      }

   }

   /**
    * Delegates to the base class unless the proxy handles the call.
    */
   @Override
   public void setHorizontalSlidingEnable(boolean enabled) {
      if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enabled, this, 116548232744471L).isSupported) {
         return;
      }

      super.setHorizontalSlidingEnable(enabled);
      if (DebugLog.flagBit4) {
         ;
      }

   }

   /**
    * Returns the base-class flag unless the proxy supplies a value.
    */
   public boolean isVerticalSlidingEnabled() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 116539642809877L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      return this.verticalSlidingEnabled;
   }

   /**
    * An unknown pointer id, including -1, falls back to index 0, so callers always read a valid
    * pointer.
    */
   public int getPointerIndex(MotionEvent event, int pointerId) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy2Arg(event, pointerId, this, 116462333397523L);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }

      int findPointerIndex = MotionEventCompat.findPointerIndex(event, pointerId);
      if (findPointerIndex == -1) {
         findPointerIndex = 0;
      }

      return findPointerIndex;
   }

   /**
    * Called on every draw. While the Scroller runs, it applies the current Y offset and asks for
    * another frame.
    */
   @Override
   public void computeScroll() {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 116509578038294L).isSupported) {
         if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
            int currY = this.scroller.getCurrY();
            this.logEvent("computeScroll", "currScrollY: " + currY);
            this.scrollTo(0, currY);
            ViewCompat.postInvalidateOnAnimation(this);
         } else if (this.containerListener != null) {
            if (this.scrollTarget == 2) {
               this.containerListener.onScrollLeftFinished(this);
               this.setAnimationState(0, true);
               this.scrollTarget = 0;
            } else if (this.scrollTarget == 1) {
               this.removeCallbacks(this.settleRunnable);
               this.post(this.settleRunnable);
            }
         }

      }
   }

   /**
    * Logs each event before and after normal dispatch and returns the platform result unchanged.
    */
   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 116427973658643L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      this.logEvent("dispatchTouchEvent", "dispatchTouchEvent: " + this.actionToString(event.getAction()));
      boolean dispatched = super.dispatchTouchEvent(event);
      this.logEvent("dispatchTouchEvent", "dispatchTouchEvent: " + this.actionToString(event.getAction()) + " dis:" + dispatched);
      return dispatched;
   }

   /**
    * Without the proxy it returns its second argument and ignores the others.
    */
   public int chooseScrollOffset(int first, int second, int third, int fourth) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy4Arg(first, second, third, fourth, this, 116531052875283L);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }

      return second;
   }

   /**
    * The full swipe distance equals the view's current height.
    */
   @Override
   public int getScrollTotal() {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 116535347842580L);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }

      return this.getHeight();
   }

   /**
    * Decides whether this view takes the gesture away from its children. It claims nothing when it
    * is not on top or sliding is off, and it claims every event while viewState is 2. Once a drag
    * is claimed, later events return true. A gesture that moved without being claimed returns
    * false until the next ACTION_DOWN.
    */
   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 116440858560534L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      this.logEvent("onInterceptTouchEvent", "ev: " + this.actionToString(event.getAction()));
      this.logEvent("onInterceptTouchEvent", "mIsTop: " + this.isTop + ", mSlidingEnabled: " + this.slidingEnabled + ", mViewState: " + this.viewState);
      if (!this.isTop) {
         this.logEvent("onInterceptTouchEvent", "ev: " + this.actionToString(event.getAction()) + " 11 !isTop  false");
         return false;
      } else if (!this.slidingEnabled) {
         this.logEvent("onInterceptTouchEvent", "ev: " + this.actionToString(event.getAction()) + " 22 !mSlidingEnabled  false");
         return false;
      } else if (this.viewState == 2) {
         this.logEvent("onInterceptTouchEvent", "ev: " + this.actionToString(event.getAction()) + " 33 mViewState == STATE_SETTLING  true");
         return true;
      } else {
         int action = MotionEventCompat.getActionMasked(event);
         // ACTION_CANCEL and ACTION_UP end the gesture here. Ownership and the pointer are reset
         // and the tracker is released.
         if (action == 3 || action == 1) {
            this.isBeingDragged = false;
            this.logDragState("onInterceptTouchEvent1:" + String.valueOf(this.isBeingDragged));
            this.hasMoved = false;
            this.activePointerId = -1;
            if (this.velocityTracker != null) {
               this.velocityTracker.recycle();
               this.velocityTracker = null;
            }

            this.logEvent("onInterceptTouchEvent", "ev: " + this.actionToString(event.getAction()) + " 44 action == MotionEvent.ACTION_CANCEL  false");
            return false;
         } else {
            if (action != 0) {
               if (this.isBeingDragged) {
                  if (DebugLog.loggingActive) {
                     DebugLog.logInfoWithTag("FragmentViewSwipeBase3", "FragmentViewSwipeBase3->>>>>>>>: onInterceptTouchEvent  action != MotionEvent.ACTION_DOWN  isBeingDragged");
                  }

                  this.logEvent("onInterceptTouchEvent", "ev: " + this.actionToString(event.getAction()) + " 55 action != MotionEvent.ACTION_DOWN  true");
                  return true;
               }

               if (this.hasMoved) {
                  if (DebugLog.loggingActive) {
                     DebugLog.logInfoWithTag("FragmentViewSwipeBase3", "FragmentViewSwipeBase3->>>>>>>>: onInterceptTouchEvent  action != MotionEvent.ACTION_DOWN  ");
                  }

                  this.logEvent("onInterceptTouchEvent", "ev: " + this.actionToString(event.getAction()) + " 66 action != MotionEvent.ACTION_DOWN  false");
                  return false;
               }
            }

            switch(action) {
            case 0:
               this.handleActionDown(event);
               break;
            case 1:
            case 3:
            default:
               break;
            case 2: {
               int pointerId = this.activePointerId;
               if (pointerId == -1) {
                  break;
               }

               int pointerIndex = this.getPointerIndex(event, pointerId);
               float x = MotionEventCompat.getX(event, pointerIndex);
               float dx = x - this.lastMotionX;
               float xDiff = Math.abs(x - this.initialMotionX);
               float y = MotionEventCompat.getY(event, pointerIndex);
               float dy = y - this.lastMotionY;
               float yDiff = Math.abs(dy);
               // The gutter checks measure from the last anchor, which stays at the down position
               // until a claim or the child branch moves it.
               boolean checkGutterDragY = this.checkGutterDrag(this.lastMotionY, dy);
               boolean checkGutterDragX = this.checkGutterDrag(this.lastMotionX, dx);
               this.logEvent("onInterceptTouchEvent MotionEvent.ACTION_MOVE", "y: " + y + ", dy: " + dy + ", yDiff: " + yDiff + ", x: " + x + ", dx: " + dx + ", xDiff: " + xDiff + ", mLastMotionY: " + this.lastMotionY + ", checkGutterDragX: " + checkGutterDragX + " checkGutterDragY: " + checkGutterDragY);
               if (DebugLog.loggingActive) {
                  DebugLog.logInfoWithTag("FragmentViewSwipeBase3", "FragmentViewSwipeBase3->>>>>>>>: onInterceptTouchEvent , yDiff: " + yDiff + ", x: " + x + ", dx: " + dx + ", xDiff: " + xDiff + ", checkGutterDragX: " + checkGutterDragX + " checkGutterDragY: " + checkGutterDragY);
               }

               // A real move over a scrollable child is left to that child, and hasMoved then
               // makes the following intercept calls return false.
               if (checkGutterDragY && checkGutterDragX && this.canScrollAt((int)x, (int)y)) {
                  if (DebugLog.loggingActive) {
                     DebugLog.logInfoWithTag("FragmentViewSwipeBase3", "FragmentViewSwipeBase3->>>>>>>>: onInterceptTouchEvent (checkGutterDragY && checkGutterDragX) && canScroll((int) x, (int) y)");
                  }

                  this.lastMotionX = x;
                  this.lastMotionY = y;
                  this.hasMoved = true;
                  this.logEvent("onInterceptTouchEvent", "ev: " + this.actionToString(event.getAction()) + " 77  checkGutterDragY && checkGutterDragX : false");
                  return false;
               }

               if (DebugLog.loggingActive) {
                  DebugLog.logDebugWithPrefix("dev_player_222", "ydiff " + yDiff + ", stouch:" + touchSlop + " , xdiff:" + xDiff + ", dy:" + dy + ",canVer:" + this.isVerticalSlidingEnabled());
               }

               // A vertical claim needs a move past the slop that is larger than the horizontal
               // distance, points downward and is allowed by the vertical flag.
               if (yDiff > (float)touchSlop && yDiff > xDiff && dy > 0.0F && this.isVerticalSlidingEnabled()) {
                  this.isBeingDragged = true;
                  this.logDragState("onInterceptTouchEvent2:" + String.valueOf(this.isBeingDragged));
                  this.setAnimationState(1, true);
                  this.lastMotionX = x;
                  // dy is positive here, so the anchor becomes initialMotionY + touchSlop and the
                  // content starts from the slop distance. Example: a down at 100, slop 16 and a
                  // claim at 130 scroll the content only 14px.
                  this.lastMotionY = dy > 0.0F ? this.initialMotionY + (float)touchSlop : this.initialMotionY - (float)touchSlop;
                  this.isHorizontalDrag = false;
               } else if (xDiff > (float)touchSlop && xDiff > yDiff && dx > 0.0F && this.isHorizontalSlidingEnabled()) {
                  this.isBeingDragged = true;
                  this.logDragState("onInterceptTouchEvent3:" + String.valueOf(this.isBeingDragged));
                  this.setAnimationState(1, true);
                  this.lastMotionY = y;
                  // dx is positive here, so lastMotionX moves forward by touchSlop for the same
                  // reason as the vertical anchor.
                  this.lastMotionX = dx > 0.0F ? this.lastMotionX + (float)touchSlop : this.lastMotionX - (float)touchSlop;
                  this.isHorizontalDrag = true;
               } else if (yDiff > (float)touchSlop || xDiff > (float)touchSlop) {
                  // Past the slop without a claim, the gesture is left to the children for the
                  // rest of its life.
                  this.hasMoved = true;
               }

               this.logEvent("onInterceptTouchEvent MotionEvent.ACTION_MOVE", " mIsBeingDragged: " + this.isBeingDragged);
               if (DebugLog.loggingActive) {
                  DebugLog.logInfoWithTag("FragmentViewSwipeBase3", "FragmentViewSwipeBase3->>>>>>>>: onInterceptTouchEvent  mIsBeingDragged: " + this.isBeingDragged);
               }

               if (!this.isBeingDragged) {
                  break;
               }

               // Applies the first drag step in the same event, so the content follows the finger
               // as soon as the gesture is claimed.
               if (this.isHorizontalDrag) {
                  this.performDrag(this.adjustHorizontal(x));
               } else {
                  this.performDrag(y);
               }
               break;
            }
            case 6:
               this.handlePointerUp(event);
               break;
            case 4:
            case 5:
            }

            // Every event that reaches this point is fed to the tracker so settleDrag has samples
            // when the finger lifts.
            if (this.velocityTracker == null) {
               this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.addMovement(event);
            this.logEvent("onInterceptTouchEvent", "return mIsBeingDragged: " + this.isBeingDragged);
            this.logEvent("onInterceptTouchEvent", "ev: " + this.actionToString(event.getAction()) + " 88   mIsBeingDragged : " + this.isBeingDragged);
            return this.isBeingDragged;
         }
      }
   }

   /**
    * Because gutterSize is static, this block runs for the first instance that is measured. The
    * gutter is the smaller of one twentieth of the height and the density-based default. Example:
    * a height of 2000 gives min(100, 48) = 48.
    */
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (gutterSize == -1) {
         int getMeasuredHeight = this.getMeasuredHeight();
         int getMeasuredWidth = this.getMeasuredWidth();
         gutterSize = Math.min(getMeasuredHeight / 20, defaultGutterSize);
         if (this.viewHeight <= 0) {
            this.viewHeight = getMeasuredHeight;
         }

         if (this.viewWidth <= 0) {
            this.viewWidth = getMeasuredWidth;
         }

         this.logEvent("onMeasure", "sGutterSize: " + gutterSize);
      }

   }

   /**
    * Runs the drag once the gesture is this view's. It uses the same guards as the intercept path
    * and also rejects an ACTION_DOWN that carries edge flags. Every other event returns true, so
    * the rest of the gesture stays here.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (SwordSwitches.switches2 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 116453743462929L);
         if (result.isSupported) {
            return (Boolean)result.result;
         }
      }

      this.logEvent("onTouchEvent", "ev: " + this.actionToString(event.getAction()));
      this.logEvent("onTouchEvent", "mIsTop: " + this.isTop + ", mSlidingEnabled: " + this.slidingEnabled + ", mViewState: " + this.viewState);
      if (!this.isTop) {
         this.logEvent("onTouchEvent", "ev: " + this.actionToString(event.getAction()) + "  11  false");
         return false;
      } else if (!this.slidingEnabled) {
         this.logEvent("onTouchEvent", "ev: " + this.actionToString(event.getAction()) + "  22  false");
         return false;
      } else if (this.viewState == 2) {
         this.logEvent("onTouchEvent", "ev: " + this.actionToString(event.getAction()) + "  33  true");
         return true;
      } else {
         int action = MotionEventCompat.getActionMasked(event);
         if (action == 0 && event.getEdgeFlags() != 0) {
            this.logEvent("onTouchEvent", "ev: " + this.actionToString(event.getAction()) + "  44  false");
            return false;
         } else {
            if (this.velocityTracker == null) {
               this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.addMovement(event);
            switch(action) {
            case 0:
               this.handleActionDown(event);
               break;
            case 1:
            case 3:
               // Settling runs before the drag state is cleared, so settleDrag still reads the
               // initialMotionX and initialMotionY anchors of this gesture.
               if (this.isBeingDragged) {
                  this.settleDrag(this.isHorizontalDrag ? this.adjustHorizontal(event.getX()) : event.getY());
                  this.endDrag();
               }
               break;
            case 2: {
               // A move with no usable Y anchors becomes the anchor itself, so the deltas below
               // are not measured from -1.
               if (this.lastMotionY < 0.0F || this.initialMotionY < 0.0F) {
                  this.handleActionDown(event);
               }

               int pointerIndex = this.getPointerIndex(event, this.activePointerId);
               float x = MotionEventCompat.getX(event, pointerIndex);
               float lastX = this.lastMotionX;
               float dx = x - lastX;
               // Unlike the intercept path, both distances here are measured from the last anchor,
               // not from the down position.
               float xDiff = Math.abs(x - lastX);
               float y = MotionEventCompat.getY(event, pointerIndex);
               float dy = y - this.lastMotionY;
               float yDiff = Math.abs(y - this.lastMotionY);
               this.logEvent("onTouchEvent", "y: " + y + ", yDiff: " + yDiff + ", mLastMotionY: " + this.lastMotionY);
               if (!this.isBeingDragged) {
                  // The claim rules match the intercept path and shift the anchor by touchSlop in
                  // the same way.
                  if (yDiff > (float)touchSlop && yDiff > xDiff && dy > 0.0F && this.isVerticalSlidingEnabled()) {
                     this.isBeingDragged = true;
                     this.logDragState("onTouchEvent1:" + String.valueOf(this.isBeingDragged));
                     this.setAnimationState(1, true);
                     this.lastMotionX = x;
                     this.lastMotionY = y > 0.0F ? this.initialMotionY + (float)touchSlop : this.initialMotionY - (float)touchSlop;
                     this.isHorizontalDrag = false;
                  } else if (xDiff > (float)touchSlop && xDiff > yDiff && dx > 0.0F && this.isHorizontalSlidingEnabled()) {
                     this.isBeingDragged = true;
                     this.logDragState("onTouchEvent2:" + String.valueOf(this.isBeingDragged));
                     this.setAnimationState(1, true);
                     this.lastMotionY = y;
                     this.lastMotionX = x > 0.0F ? this.lastMotionX + (float)touchSlop : this.lastMotionX - (float)touchSlop;
                     this.isHorizontalDrag = true;
                  } else if (yDiff > (float)touchSlop || xDiff > (float)touchSlop) {
                     this.hasMoved = true;
                  }
               }

               if (DebugLog.loggingActive) {
                  DebugLog.logInfoWithTag("FragmentViewSwipeBase3", "FragmentViewSwipeBase3->>>>>>>>: onTouchEvent mIsBeingDragged: " + this.isBeingDragged);
               }

               if (this.isBeingDragged) {
                  if (this.isHorizontalDrag) {
                     this.performDrag(this.adjustHorizontal(x));
                  } else {
                     this.performDrag(y);
                  }
               }
               break;
            }
            case 4:
            default:
               break;
            // A new finger becomes the active pointer. Only lastMotionX is taken from it, so the
            // vertical anchor is unchanged.
            case 5: {
               int actionIndex = MotionEventCompat.getActionIndex(event);
               this.lastMotionX = MotionEventCompat.getX(event, actionIndex);
               this.activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
               break;
            }
            // After tracking moves to a remaining finger, lastMotionX is reread from that finger
            // so the next horizontal delta starts from its position.
            case 6:
               this.handlePointerUp(event);
               this.lastMotionX = MotionEventCompat.getX(event, this.getPointerIndex(event, this.activePointerId));
            }

            this.logEvent("onTouchEvent", "return true");
            this.logEvent("onTouchEvent", "ev: " + this.actionToString(event.getAction()) + "  55  true");
            return true;
         }
      }
   }

   /**
    * When a child asks the parents not to intercept, the page snaps back to position 0 and the
    * velocity tracker is released before the request is passed on.
    */
   @Override
   public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
      if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(disallowIntercept, this, 116432268625940L).isSupported) {
         this.logEvent("onInterceptTouchEvent", "requestDisallowInterceptTouchEvent: " + disallowIntercept);
         if (disallowIntercept) {
            this.scrollToPosition(0);
            this.recycleVelocityTracker();
         }

         super.requestDisallowInterceptTouchEvent(disallowIntercept);
      }
   }
}
