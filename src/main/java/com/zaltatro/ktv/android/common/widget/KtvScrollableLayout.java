/*
 * A vertical LinearLayout whose first child is a header that scrolls out of view before the
 * content below it scrolls. Each measure pass makes the layout taller than its parent by maxY (by
 * default the header's measured height), so the layout has room to scroll its own offset between
 * minY and maxY. dispatchTouchEvent follows each gesture, decides whether it is vertical, and
 * moves the layout with scrollBy. It does so while the header is not fully collapsed, or while the
 * ScrollableHelper reports its content at the top. On release it starts a Scroller fling, which
 * computeScroll applies frame by frame and, at a limit, passes on to the helper's smoothScrollBy.
 * Offset changes in this class go through the overridden scrollTo: it clamps to maxY, clamps to
 * minY unless an OnCustomListener allows going below it, stores the result in mCurY and notifies
 * listeners. An optional magnet mode snaps an offset that comes to rest between two targets onto
 * one of them.
 */
package com.zaltatro.ktv.android.common.widget;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zaltatro.common.R;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.diagnostics.HomeIconTable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import interpolator.ScrollInterpolator;

/**
 * setOrientation forces a vertical stack in the constructor, so all scrolling here is along Y and
 * the header is expected to be the first child.
 */
public class KtvScrollableLayout extends LinearLayout {

    private Context context;
    private String TAG = "KtvScrollableLayout";
    /**
     * Obtained or cleared on each ACTION_DOWN and fed every move that this layout handles. It is
     * read once on ACTION_UP to get the fling velocity.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * 滑动方向，向上
     */
    public static final int UP = 0;
    /**
     * 滑动方向，向下
     */
    public static final int DOWN = 1;
    /**
     * 手指即将抬起时，滑动方向
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DIRECTION {
    }

    /**
     * Both limits are in pixels per second and scaled for display density; the release velocity is
     * capped at the maximum, and a release at or below the minimum does not fling.
     */
    private int mMaximumVelocity;
    private int mMinimumVelocity;

    private IOnScrollMiddle mOnScrollMiddle;
    private int mScrollY;
    /**
     * Position of the previous move: mLastY minus the new Y is the per-move scroll delta.
     * sendRealScrollStop compares mDownY with it to pick a magnet direction.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Down point in view coordinates; shiftX and shiftY in dispatchTouchEvent, and the intercept
     * test in onInterceptTouchEvent, are measured from it.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Minimum travel in pixels before a move counts as a drag. It also gates the fling on release
     * and widens canSubScrollEnable.
     */
    private int mTouchSlop;
    /**
     * Offset last accepted by scrollTo after clamping; isSticked and canSubScrollEnable compare it
     * with maxY.
     */
    public int mCurY;
    /**
     * Recomputed at the start of every event while custom dispatch is on, so a value set through
     * the setters only lasts until the next event. While true, moves do not scroll this layout.
     */
    private boolean mDisallowIntercept;
    private boolean mIsHorizontalScrolling;
    public static final int INVALID = -1;
    /**
     * True when the down point, in content coordinates, falls inside the header. After a drag, it
     * decides whether children get ACTION_CANCEL instead of the real release.
     */
    private boolean isClickHead;
    /**
     * UP or DOWN from the last fling or dispatchDirection. computeScroll uses it to pick its
     * branch, whatever produced the current Scroller run.
     */
    private int mDirection;
    /**
     * True only while the current move is scrolling this layout; sendRealScrollStop snaps to a
     * magnet target only when it is false.
     */
    private boolean isScrolling = false;

    /**
     * Drives flings and smooth scrolls, and computeScroll advances it each frame. setEnableMagnet
     * replaces it.
     */
    public Scroller mScroller;
    private int mHeadHeight;
    private ScrollableHelper mHelper;
    private View mHeadView;
    private int sysVersion;

    private int minY = 0;
    //只有一个控件的处理
    private boolean mIsStopAutoMeasure = false;
    /**
     * Upper clamp and the default extra measured height. Unless auto measuring was stopped through
     * setMaxY(int, true), onMeasure resets it to the header's height on every pass.
     */
    private int maxY = 0;

    /**
     * Scroller Y seen in the previous computeScroll frame; the branch toward smaller offsets
     * scrolls by the difference to the current one.
     */
    private int mLastScrollerY;


    private OnScrollListener onScrollListener;
    private OnCustomListener onCustomListener;
    /**
     * 是否需要处理Cancal状态时自定义逻辑的标志
     */
    private boolean handleCancalCus = false;
    /**
     * 只有最小滑动距离时，进入scroll相关处理
     */
    private int mScrollMinY = 10;

    /**
     * When enabled, onInterceptTouchEvent takes over a move that is more than mInterceptTouchSlop
     * away from the down point vertically and less than that horizontally.
     */
    private boolean mInterceptWhenScrolling = false;
    private int mInterceptTouchSlop = 10;
    /**
     * While true, children see each event first and mDisallowIntercept is set, so moves do not
     * scroll this layout.
     */
    private boolean disableScroll = false;
    /**
     * When false, dispatchTouchEvent skips all of its own gesture handling and dispatches like a
     * plain LinearLayout.
     */
    private boolean dispatchEventEnable = true;

    public KtvScrollableLayout(Context context) {
        this(context, null);
    }

    public void setIOnScrollMiddle(IOnScrollMiddle mOnScrollMiddle) {
        // Most methods here first ask SwordProxy when SwordSwitches.switches2 is set; if it
        // reports the call as supported, the body is skipped and the proxy's result, if any, is
        // returned.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mOnScrollMiddle, this, 198564929451031L).isSupported) {
            return;
        }
        this.mOnScrollMiddle = mOnScrollMiddle;
    }

    /**
     * Unlike the two-argument overload, this neither pulls back an offset that is now too large
     * nor stops auto measuring, so the next onMeasure may replace the value with the header
     * height.
     */
    public void setMaxY(int maxY) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(maxY, this, 198719548276243L).isSupported) {
            return;
        }
        this.maxY = maxY;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("AI_MAGIC", "setMaxY: [maxY]" + maxY);
        }
    }

    public KtvScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtvScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mHelper = new ScrollableHelper();
        mScroller = new Scroller(context);
        // Slop and fling limits come from the platform's values for this display.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        sysVersion = Build.VERSION.SDK_INT;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setMaxY(int maxY, boolean mIsStopAutoMeasure) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(maxY, mIsStopAutoMeasure, this, 198723843243540L).isSupported) {
            return;
        }
        // Stored before the equality check, so the auto-measure flag changes even when maxY does
        // not.
        this.mIsStopAutoMeasure = mIsStopAutoMeasure;
        if (this.maxY == maxY) {
            return;
        }
        this.maxY = maxY;
        // Pulls the content back when the limit drops below the current offset. For example,
        // offset 300 and new maxY 200 scrolls to 200, and mCurY follows.
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("AI_MAGIC", "setMaxY2: [maxY]" + maxY);
        }
    }

    public int getMaxY() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198710958341649L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return maxY;
    }

    /**
     * Time left in the current Scroller run: a 600 ms fling that has run for 250 ms has 350 ms
     * left.
     */
    private int calcDuration(int savedDuration, int usedDuration) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(savedDuration, usedDuration, this, 198693778471957L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return savedDuration - usedDuration;
    }

    @Override
    public void onFinishInflate() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198590699255317L).isSupported) {
            return;
        }
        // Finds and caches a ViewPager child once children exist; onLayout repeats the lookup
        // while none is cached.
        getChildViewPage();
        super.onFinishInflate();
    }

    private void checkIsClickHead(int y, int headHeight, int scrollY) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(y, headHeight, scrollY, this, 198689483504660L).isSupported) {
            return;
        }
        // y is relative to the view's top, so adding the scroll offset turns it into content
        // coordinates. With header 300 and offset 200, a touch at 80 gives 280 and counts as the
        // header; a touch at 120 gives 320 and does not.
        isClickHead = y + scrollY <= headHeight;
    }

    /**
     * During a vertical drag this pager is asked not to intercept, so it does not take the gesture
     * as a page swipe.
     */
    private ViewPager childViewPager;

    /**
     * When positive, dispatchDraw clips children above this Y.
     */
    private int drawTop;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // An IllegalArgumentException from the default layout is reported through
        // KGUncaughtHandler and swallowed, so the ViewPager lookup after it still runs.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            KGUncaughtHandler.sendCrashToBugTree(e);
        }
        getChildViewPage();
    }

    /**
     * True only when an OnInterceptCallback is set and returns true. dispatchTouchEvent then lets
     * children see the event first and does not scroll this layout for it.
     */
    private boolean canIntercept() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198573519386129L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return onInterceptCallback != null && onInterceptCallback.canIntercept();
    }

    /**
     * Verbose logs are limited to the one instance whose view tag equals a fixed String, and only
     * while DebugLog logging is active.
     */
    private boolean canLog() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198612174092306L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return DebugLog.loggingActive && getTag() != null && (getTag() instanceof String) && "TingMainFragment".equals(getTag());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With measuring disabled, the header is not measured again and no extra height is added,
        // so maxY and mHeadHeight keep their previous values.
        if (mDisableMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mHeadView = getChildAt(0);
        if (mHeadView != null) {
            // Measured first, with the parent's width spec and no used space, so its height is
            // known before the extra height is chosen.
            measureChildWithMargins(mHeadView, widthMeasureSpec, 0, 0, 0);
            if (!mIsStopAutoMeasure) {
                maxY = mHeadView.getMeasuredHeight();
            }
            mHeadHeight = mHeadView.getMeasuredHeight();
        }
        // The layout is made taller than the parent's size by measureY when that is set, otherwise
        // by maxY, and measured EXACTLY. For example, a 1000 px parent with a 300 px header
        // measures 1300 px, so after scrolling 300 the remaining 1000 px fill the view.
        if (measureY > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + measureY, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        }
    }


    /**
     * True until the gesture's direction is decided; the first move that passes one of the two
     * slope tests clears it.
     */
    private boolean flag1;
    /**
     * True for a vertical or still undecided gesture; it gates scrolling on move and the fling on
     * release.
     */
    private boolean flag2;
    /**
     * Raw screen coordinates at down and at the latest move; only the horizontal-flag test uses
     * them.
     */
    private float x_down;
    private float x_move;
    private float y_down;
    private float y_move;
    public static final float DEFAULT_MAGENT_PRECENT = 0.1f;
    /**
     * Slope threshold, shiftY over shiftX, separating a horizontal drag from a vertical one; it is
     * 0.1 unless setToucheScale changes it.
     */
    private float toucheScale = DEFAULT_MAGENT_PRECENT;
    /**
     * Last delta passed to scrollBy, even if clamping absorbed it; listeners receive it as dy or
     * lastScroll.
     */
    private int moveY;
    private float moveDistanceX;
    private float moveDistanceY;

    /**
     * Reuses one tracker across gestures and clears old samples, so each new down starts a fresh
     * velocity estimate.
     */
    private void initOrResetVelocityTracker() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198676598602769L).isSupported) {
            return;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    /**
     * Covers a move that arrives when no tracker has been obtained.
     */
    private void initVelocityTrackerIfNotExists() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198680893570066L).isSupported) {
            return;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198685188537363L).isSupported) {
            return;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * When true, the next move that would scroll only clears the pointer mark and does not scroll.
     */
    private boolean needDealActionPointer() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198749613047826L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return lastActionIsPointer && dealAcitonPointer;
    }

    /**
     * Set by ACTION_POINTER_DOWN and ACTION_POINTER_UP, and cleared on ACTION_DOWN or by the move
     * that consumes it.
     */
    private boolean lastActionIsPointer = false;

    private void setLastActionIsPointer(boolean isPointer) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isPointer, this, 198745318080529L).isSupported) {
            return;
        }
        lastActionIsPointer = isPointer;
    }

    private boolean dealAcitonPointer = false;

    //判断自定义代理类是否要接管处理
    public boolean canExceedMinY(int toY, int minY, int scrollDeltaY, float[] realScrollSpeed) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy4Arg(toY, minY, scrollDeltaY, realScrollSpeed, this, 198668008667671L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        boolean canExceedMinY = false;
        // The listener writes into a scratch array, so the caller's speed only changes when the
        // listener agrees. With no listener the answer is false and the caller's array is not
        // touched.
        float[] realScrollSpeedTemp = {1.0f};
        if (onCustomListener != null) {
            canExceedMinY = onCustomListener.canExceedMinY(toY, minY, scrollDeltaY, realScrollSpeedTemp);
            if (canExceedMinY) {
                realScrollSpeed[0] = realScrollSpeedTemp[0];
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "canExceedMinY() toY: " + toY + ", minY: " + minY + ", deltaY: " + scrollDeltaY + ", exceedMinY: " + canExceedMinY + ", realScrollSpeed[0]: " + realScrollSpeedTemp[0]);
        }
        return canExceedMinY;
    }

    /**
     * Cleared by every scrollTo and by ACTION_DOWN, and set when onRealStop fires, so that
     * callback fires once per stop rather than on every finishing frame.
     */
    private boolean hasRealStoped = true;//本次真正scroll停止过，判断Animation起来滑动不触发actionup时是否到达最底部滑动方式

    private boolean hasActionUp = true;//本次触摸是否已经抬起

    /**
     * When true, a move counts as vertical on distance alone, with no slope test.
     */
    private boolean dealAcitonNoShiftXYLimit = false;

    /**
     * When true, moves never scroll this layout and are not added to the velocity tracker.
     */
    private boolean disAllowScroll = false;

    private boolean enableMagnet = false;

    private float magnetPrecent = DEFAULT_MAGENT_PRECENT;

    public float getMagnetPrecent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198788267754003L);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
        }
        return magnetPrecent;
    }

    /**
     * Snap offsets set by setMagentTarget. An offset at rest strictly between them is snapped to
     * one, and a release below magnetTarUpY skips the fling.
     */
    int magnetTarDownY;
    int magnetTarUpY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(ev, this, 198620764026900L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Events go straight to the default dispatch; no gesture state, velocity or listener is
        // updated.
        if (!dispatchEventEnable) {
            if (canLog()) {
                Log.e("zkzhou_dispatch", "dispatchEventEnable: " + dispatchEventEnable);
            }
            return super.dispatchTouchEvent(ev);
        }
        // When any of these holds, children see the event before the switch below and moves cannot
        // scroll this layout. Otherwise children get it only after this layout has handled it.
        boolean dispatchedToChildren = HomeIconTable.enabled || disableScroll || canIntercept();
        if (dispatchedToChildren) {
            if (canLog()) {
                Log.e("zkzhou_dispatch", "LauncherCommonUtil.isDraging: " + HomeIconTable.enabled + " ; disableScroll: " + disableScroll + " ; canIntercept(): " + canIntercept());
            }
            mDisallowIntercept = true;
            super.dispatchTouchEvent(ev);
        } else {
            mDisallowIntercept = false;
        }
        if (canLog()) {
            Log.e("zkzhou_dispatch", "false");
        }
        float x = ev.getX();
        float y = ev.getY();
        // Unsigned distances from this gesture's down point, used in the slope and slop tests.
        int shiftX = (int) Math.abs(x - mDownX);
        int shiftY = (int) Math.abs(y - mDownY);
        // Signed total travel since down: negative when the finger moved up, which is the
        // direction that raises the offset toward maxY.
        int yMovedDistance = (int) (y - mDownY);

        // The listener sees every event before this layout handles it, including events that are
        // later rewritten to ACTION_CANCEL.
        if (onMotionEventListener != null) {
            onMotionEventListener.onMotionEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only an Animator stored under the animCancalOnTouch tag is cancelled; any other
                // tag value is ignored.
                cancalAnim();//处理滑动中点击时恢复

                // Starts a new gesture, so onRealStop can fire again once the finger is up and
                // motion ends.
                hasRealStoped = false;
                hasActionUp = false;
                setLastActionIsPointer(false);
                mDisallowIntercept = false;
                mIsHorizontalScrolling = false;
                x_down = ev.getRawX();
                y_down = ev.getRawY();
                flag1 = true;
                flag2 = true;
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mLastY = y;
                isScrolling = false;
                mScrollY = getScrollY();
                // Uses the offset at the moment of the down, so a touch made partway through
                // scrolling is tested against the header as it is currently shown.
                checkIsClickHead((int) y, mHeadHeight, getScrollY());
                //初始化速度跟踪器
                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);
                //如果scroller还在滚动，强制停止,因为在滚动过程中手指又按下去，这也算是个完整的事件吧。
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Skipped when children got the event first or scrolling is disallowed; those
                // moves are then missing from the velocity tracker.
                if (!mDisallowIntercept && !disAllowScroll) {
                    initVelocityTrackerIfNotExists();
                    mVelocityTracker.addMovement(ev);
                    // Positive when the finger moved up since the last move, which matches
                    // scrollBy, where a positive value raises the offset.
                    float dealt = mLastY - y;
                    // The direction is fixed once per gesture. With slop 16, shiftX 40 and shiftY
                    // 2 give 0.05 < 0.1, which is horizontal. shiftX 0 and shiftY 30 give an
                    // infinite ratio, which is vertical. If neither test passes, the next move
                    // tries again.
                    if (flag1) {
                        if (shiftX > mTouchSlop && (shiftY * 1.0 / shiftX) < toucheScale) {
                            //视为水平滑动
                            flag1 = false;
                            flag2 = false;
                        } else if (shiftY > mTouchSlop && (shiftY * 1.0 / shiftX) > toucheScale) {
                            //视为垂直滑动
                            flag1 = false;
                            flag2 = true;
                        }
                    }
                    boolean isYMove;
                    // Checked on every move. The default form also needs a slope above a fixed
                    // 0.1, independent of toucheScale.
                    if (dealAcitonNoShiftXYLimit) {
                        isYMove = shiftY > mTouchSlop;
                    } else {
                        isYMove = shiftY > mTouchSlop && (shiftY * 1.0 / shiftX) > 0.1;
                    }
                    if (canLog()) {
                        if (!isYMove) {
                            Log.e("zkzhou1", "shiftY: " + shiftY);
                            Log.e("zkzhou1", "shiftX: " + shiftX);
                            Log.e("zkzhou1", "mTouchSlop: " + mTouchSlop);
                        }
                        Log.e("zkzhou2", "flag2: " + flag2);
                        Log.e("zkzhou2", "limitShiftXY: " + isYMove);
                        Log.e("zkzhou2", "!isSticked(): " + !isSticked() + " mCurY: " + mCurY + " mMaxY: " + maxY);
                        Log.e("zkzhou2", "mHelper.isTop(): " + mHelper.isTop());
                    }
                    // Scrolls only a vertical gesture past the slop while the helper does not
                    // report hideUp. An upward drag also needs the offset below maxY; a downward
                    // drag needs the helper's content at its top. The sign comes from total travel
                    // since down, so a finger that turns back without crossing the down point
                    // keeps its direction.
                    if (flag2 && isYMove && !mHelper.hideUp() && ((yMovedDistance < 0 && !isSticked()) || (yMovedDistance > 0 && mHelper.isTop()))) {
                        isScrolling = true;
                    } else {
                        isScrolling = false;
                    }
                    if (isScrolling) {
                        //让子视图不能处理
                        if (childViewPager != null) {
                            // The pager keeps this request until the platform clears it at the end
                            // of the gesture.
                            childViewPager.requestDisallowInterceptTouchEvent(true);
                        }
                        if (needDealActionPointer()) {
                            setLastActionIsPointer(false);
                        } else {
                            // Adding 0.5 before truncation rounds upward deltas to nearest, so 3.6
                            // becomes 4. Downward deltas are only moved toward zero, so -3.6
                            // becomes -3.
                            scrollBy(0, (int) (dealt + 0.5));
                            // Once this layout moves, children lose pressed state, pending clicks
                            // and long presses, so the drag does not also count as a tap.
                            doDispatchSetPressed();
                        }
                    }
                    mLastX = x;
                    mLastY = y;
                    // 记录触摸点坐标
                    x_move = ev.getRawX();
                    y_move = ev.getRawY();
                    // 计算偏移量
                    moveDistanceX = (int) (x_move - x_down);
                    moveDistanceY = (int) (y_move - y_down);
                    if (Math.abs(moveDistanceY) > mScrollMinY && Math.abs(moveDistanceY) * 0.1 > Math.abs(moveDistanceX)) {
                        mIsHorizontalScrolling = false;
                    } else {
                        mIsHorizontalScrolling = true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Pointer changes are only marked here; needDealActionPointer decides whether a
                // later move is skipped.
                setLastActionIsPointer(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                // hasActionUp is still false from the down, so only the magnet snap can happen
                // here; onRealStop is not sent on cancel.
                isScrolling = false;
                sendRealScrollStop();
                if (flag2) {
                    // After a vertical drag that started on the header and moved past the slop,
                    // children get ACTION_CANCEL. The action is restored afterwards because the
                    // event object is shared, and the normal dispatch at the end is skipped.
                    if (isClickHead) {
                        if (shiftX > mTouchSlop || shiftY > mTouchSlop) {
                            int initialAction = ev.getAction();
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            boolean result = super.dispatchTouchEvent(ev);
                            ev.setAction(initialAction);
                            return result;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                hasActionUp = true;
                isScrolling = false;
                // A fling needs a vertical gesture whose vertical travel exceeds both the
                // horizontal travel and the slop, at an offset more than the slop above 0. With
                // slop 16, a release at offset 10 never flings.
                if (flag2 && shiftY > shiftX && shiftY > mTouchSlop && getScrollY() > mTouchSlop) {
                    // In magnet mode, a release below the upper target skips the fling;
                    // sendRealScrollStop may snap instead, since isScrolling is already false.
                    if (isEnableMagnet() && mCurY < magnetTarUpY) {
                        sendRealScrollStop();
                        break;
                    }
                    if (onScrollListener != null) {
                        onScrollListener.onAction(ev, getScrollY(), maxY, moveY);
                    }
                    // Velocity in pixels per second, capped at the maximum. The sign is flipped,
                    // so a finger moving up gives a positive value, toward larger offsets.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    //当前的速度
                    float velocityY = -mVelocityTracker.getYVelocity();
                    //如果当前的速度大于最小的滑动速度
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        // Positive velocity raises the offset toward maxY, which this class calls
                        // UP.
                        int vy = 0;
                        if (velocityY > 0) {
                            vy = UP;
                        } else {
                            vy = DOWN;
                        }
                        // No fling is started when it would go toward maxY with the header already
                        // collapsed. None is started either when the custom listener allows going
                        // below minY and the offset is already there. Both cases only call
                        // sendRealScrollStop.
                        mDirection = vy;
                        // 顶部或底部闭合
                        if (mDirection != UP || !isSticked()) {
                            // 判断是否可以自己处理逻辑
                            if (!canExceedMinY(0, minY, 0, new float[1]) || mCurY >= minY) {
                                // 手指抬起时候，scroller滑动
                                mScroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                                // The Scroller has open bounds, so scrollTo and computeScroll
                                // apply the limits per frame. mLastScrollerY starts at the fling's
                                // start offset, so the first frame's delta is measured from it,
                                // and invalidate schedules computeScroll.
                                mScroller.computeScrollOffset();
                                mLastScrollerY = getScrollY();
                                invalidate();
                            } else {
                                sendRealScrollStop();
                            }
                        } else {
                            sendRealScrollStop();
                        }
                    } else {
                        sendRealScrollStop();
                    }
                    // When the drag began on the header or the header is not collapsed, children
                    // get the release as ACTION_CANCEL rather than ACTION_UP, and the normal
                    // dispatch below is skipped.
                    if (isClickHead || !isSticked()) {
                        int initialAction = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean result = super.dispatchTouchEvent(ev);
                        ev.setAction(initialAction);
                        return result;
                    }
                } else {
                    // Taps, horizontal drags and drags ending near offset 0 only end the gesture,
                    // which may snap to a magnet target and fire onRealStop.
                    sendRealScrollStop();
                }
                break;
        }
        if (!dispatchedToChildren) {
            // Exceptions thrown by children during the later dispatch are reported through
            // DebugLog and swallowed.
            try {
                super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                if (DebugLog.loggingActive) DebugLog.logDebugWithPrefix(TAG, "dispatchTouchEvent exception");
                DebugLog.reportError(e);
            }
        }
        // The event is always claimed, even when no child handled it, so the parent keeps sending
        // the rest of the gesture here.
        return true;
    }

    public void dispatchDirection(int dir) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dir, this, 198637943896592L).isSupported) {
            return;
        }
        this.mDirection = dir;
    }

    public boolean isScrolling() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198736728145431L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return isScrolling;
    }

    public void setScrollMinY(int scrollMinY) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(scrollMinY, this, 198732433178134L).isSupported) {
            return;
        }
        this.mScrollMinY = scrollMinY;
    }

    /**
     * Exact equality with maxY: an offset one pixel short does not count as collapsed.
     */
    public boolean isSticked() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198702368406551L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return mCurY == maxY;
    }

    public boolean canSubScrollEnable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198706663374352L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        if (canLog()) {
            Log.e("zkzhou_ScrollEnable", "mCurY: " + mCurY + " ; maxY: " + maxY + " ; mTouchSlop: " + mTouchSlop);
        }
        // Looser than isSticked by one touch slop: with maxY 300 and slop 16, any offset from 284
        // up counts.
        return mCurY >= maxY - mTouchSlop;
    }

    private void doDispatchSetPressed() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198625058994197L).isSupported) {
            return;
        }
        // Clears pressed state down the whole tree; the loop below then cancels pending input and
        // long presses on each direct child.
        dispatchSetPressed(false);

        // 清理子view的点击态
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.cancelPendingInputEvents();
                child.cancelLongPress();
            }
        }
    }

    private OnScrollStateChangeListener onScrollStateChangeListener;

    public void setOnScrollStateChangeListener(OnScrollStateChangeListener listener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listener, this, 198818332525586L).isSupported) {
            return;
        }
        this.onScrollStateChangeListener = listener;
    }

    /**
     * Runs every delayMillis after a scroll starts and reports onScrollEnd once more than 100 ms
     * pass with no onScrollChanged. It then resets lastScrollUpdate so the next change starts a
     * new cycle. If the listener is removed meanwhile, the task stops without reporting.
     */
    private Runnable scrollerTask = new Runnable() {

        @Override
        public void run() {

            if (onScrollStateChangeListener != null) {
                // With the last change at time 0, a check at 100 ms reschedules because the test
                // is strict, and a check at 200 ms ends the cycle.
                if ((System.currentTimeMillis() - lastScrollUpdate) > 100) {
                    lastScrollUpdate = -1;
                    onScrollStateChangeListener.onScrollEnd();
                } else {
                    postDelayed(this, delayMillis);
                }
            }
        }
    };

    private long delayMillis = 100;

    /**
     * -1 means no scroll cycle is running.
     */
    private long lastScrollUpdate = -1;

    /**
     * Notifies scroll start and schedules the scroll end check.
     */
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(x, y, oldX, oldY, this, 198822627492883L).isSupported) {
            return;
        }
        // Only the first change of a cycle reports onScrollStart and schedules the check; later
        // changes just refresh the timestamp. Without a listener, nothing is tracked.
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollStateChangeListener != null) {
            if (lastScrollUpdate == -1) {
                onScrollStateChangeListener.onScrollStart();
                postDelayed(scrollerTask, delayMillis);
            }
            lastScrollUpdate = System.currentTimeMillis();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(ev, this, 198607879125009L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        if (mInterceptWhenScrolling) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Uses the down point recorded in dispatchTouchEvent. With slop 10, a move 15 px
                // down and 4 px sideways is taken from the children.
                if (Math.abs(mDownY - ev.getY()) > mInterceptTouchSlop && Math.abs(mDownX - ev.getX()) < mInterceptTouchSlop) {
                    return true;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(x, y, this, 198650828798483L).isSupported) {
            return;
        }
        int toY = y;
        // Any offset change, whether from touch, a fling or a caller, reopens the stop state, so
        // onRealStop can fire again.
        hasRealStoped = false;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "scrollTo() x: " + x + ", y: " + y + ", mCurY: " + mCurY + ", maxY: " + maxY + ", minY: " + minY);
        }
        // Clamps to maxY, and to minY unless the listener allows the target; the delta passed to
        // the listener is the target itself. With maxY 300, scrollTo(0, 350) lands at 300.
        if (toY >= maxY) {
            toY = maxY;
        } else if (toY <= minY) {
            if (canExceedMinY(toY, minY, toY, new float[]{1.0f})) {
                DebugLog.logDebugWithPrefix(TAG, "scrollTo() canExceedMinY: true");
            } else {
                toY = minY;
            }
        }
        // Set before the listener runs and before the real scroll, so the listener already sees
        // the new offset through getCurY.
        mCurY = toY;
        if (onScrollListener != null) {
            onScrollListener.onScroll(mCurY, maxY, moveY);
        }
        // View.scrollTo redraws and calls onScrollChanged only when the offset actually changes.
        super.scrollTo(x, mCurY);
    }

    public ViewPager getChildViewPage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198594994222614L);
            if (proxy.isSupported) {
                return (ViewPager) proxy.result;
            }
        }
        // Once a pager is cached, the lookup and the clickable side effect below are skipped.
        if (childViewPager != null) {
            return childViewPager;
        }

        // The header is made clickable on each lookup that runs while no pager is cached.
        if (mHeadView != null && !mHeadView.isClickable()) {
            mHeadView.setClickable(true);
        }

        int count = getChildCount();
        // Scans direct children and keeps the last ViewPager found; if there is none, it falls
        // back to an id search through this view's subtree.
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view != null && view instanceof ViewPager) {
                childViewPager = (ViewPager) view;
            }
        }
        if (childViewPager == null) {
            View view = findViewById(R.id.swipe_viewpage);
            if (view instanceof ViewPager) {
                childViewPager = (ViewPager) view;
            }
        }
        return childViewPager;
    }

    public int getCurY() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198715253308946L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return mCurY;
    }

    /**
     * 滑动到中间位置
     */
    public void scrollToMiddle() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198659418733077L).isSupported) {
            return;
        }
        // Integer half, so maxY 301 scrolls to 150. The jump is not animated and the callback runs
        // after it.
        scrollTo(0, maxY / 2);
        if (mOnScrollMiddle != null) {
            mOnScrollMiddle.onScrollMiddle();
        }
    }

    /**
     * 滑动到maxY位置
     */
    public void scrollTop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198655123765780L).isSupported) {
            return;
        }
        // Jumps without animation; smoothScrollTop animates the same move.
        scrollTo(0, maxY);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(x, y, this, 198646533831186L).isSupported) {
            return;
        }
        // Saved for listeners before clamping, so the reported delta may exceed what actually
        // moved.
        this.moveY = y;
        int scrollY = getScrollY();
        int toY = scrollY + y;
        //这里做了下限制，不允许继续往下滑了。
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "scrollBy() x: " + x + ", y: " + y + ", scrollY: " + scrollY + ", toY: " + toY + ", maxY: " + maxY + ", minY: " + minY);
        }
        // Below minY with listener consent, the delta is divided by the listener's speed. From
        // offset 0 with y -30 and speed 3, the target is -10.
        if (toY >= maxY) {
            toY = maxY;
        } else if (toY <= minY) {
            float[] realScrollSpeed = new float[]{1.0f};
            //判断自定义代理类是否要接管处理
            if (canExceedMinY(toY, minY, y, realScrollSpeed)) {
                // Integer division can truncate a small delta to zero, so any non-zero delta still
                // moves at least one pixel in its own direction.
                int pixelsScrolled = (int) (y / realScrollSpeed[0]);
                if (pixelsScrolled == 0 && y > 0) {
                    pixelsScrolled = 1;
                } else if (pixelsScrolled == 0 && y < 0) {
                    pixelsScrolled = -1;
                }
                toY = scrollY + pixelsScrolled;
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "scrollBy() canExceedMinY -- toY: " + toY);
                }
            } else {
                toY = minY;
            }
        }
        // View.scrollBy calls scrollTo with the sum, so the target passes through the overridden
        // scrollTo and is checked against its limits again.
        super.scrollBy(x, toY - scrollY);
    }

    public void stopScroll() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198758202982420L).isSupported) {
            return;
        }
        if (mScroller != null)
            mScroller.forceFinished(true);
    }

    public void smoothScrollTop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198663713700374L).isSupported) {
            return;
        }
        if (mScroller != null) {
            // Animates from the current offset to maxY over the Scroller's default duration;
            // computeScroll applies each frame.
            mScroller.startScroll(getScrollX(), getScrollY(), getScrollX(), maxY - getScrollY());
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198642238863889L).isSupported) {
            return;
        }
        try {
            // False means the Scroller has finished or been stopped, which is handled as the end
            // of motion.
            boolean result = mScroller.computeScrollOffset();
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, "computeScroll() 001 result: " + result);
            }
            if (!result) {
                //有另外一个意思,scroller 已经停止了。
                sendRealScrollStop();
                return;
            } else {
                int currY = mScroller.getCurrY();
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix(TAG, "computeScroll() 002 currY: " + currY + ", mCurY: " + mCurY);
                }
                // UP is a fling toward larger offsets.
                if (mDirection == UP) {
                    if (isSticked()) {
                        // With the header collapsed, the rest of the fling goes to the helper as
                        // the remaining distance, the time left and the current speed. This
                        // Scroller is then stopped.
                        int labsY = mScroller.getFinalY() - currY;
                        int duration = calcDuration(mScroller.getDuration(), mScroller.timePassed());
                        mHelper.smoothScrollBy(getScrollerVelocity(labsY, duration), labsY, duration);
                        mScroller.forceFinished(true);
                        return;
                    } else {
                        // This branch has no explicit invalidate: it relies on scrollTo redrawing
                        // only when the offset changes. A Scroller value equal to the current
                        // offset is therefore moved by one pixel so frames keep coming. For
                        // example, 299 against 299 scrolls to 300.
                        if (currY == mCurY) {
                            scrollTo(0, currY + 1);
                        } else {
                            scrollTo(0, currY);
                        }
                    }
                } else {
                    // Toward smaller offsets, this layout moves only while the helper's content is
                    // at its top. Otherwise the frame only invalidates, until the offset reaches
                    // 0.
                    if (mHelper.isTop()) {
                        // Adds the Scroller's step since the last frame to the current offset, so
                        // movement made elsewhere between frames is kept.
                        int dy = currY - mLastScrollerY;
                        int toY = getScrollY() + dy;
                        // In magnet mode the Scroller's absolute value is used. A fling that would
                        // cross below the upper target from above stops on it: with target 200,
                        // offset 230 and Scroller at 180, it stops at 200.
                        if (isEnableMagnet()) {
                            toY = mScroller.getCurrY();
                            if (mCurY > magnetTarUpY && toY < magnetTarUpY) {
                                mScroller.forceFinished(true);
                                toY = magnetTarUpY;
                            }
                        }
                        float[] realScrollSpeed = new float[]{1.0f};
                        //判断自定义代理类是否要接管处理
                        boolean exceedMinY = canExceedMinY(toY, minY, dy, realScrollSpeed);
                        if (exceedMinY) {
                            // Even with listener consent, a fling still running while the offset
                            // is above 0 is stopped at minY instead of crossing it.
                            if (toY < minY && mCurY > 0) {//处理滑动过程中 headY 还未到minY 的恢复逻辑
                                mScroller.forceFinished(true);
                                toY = minY;
                                if (DebugLog.loggingActive) {
                                    DebugLog.logDebugWithPrefix(TAG, "computeScroll() canExceedMinY -- toY: " + toY);
                                }
                            }
                        }
                        // scrollTo applies the limits. Without listener consent, the fling stops
                        // once the offset sits at minY and the Scroller would end below it.
                        scrollTo(0, toY);
                        // 如果自己已经滑动到顶部了，则直接返回。
                        if (mCurY <= minY && mScroller.getFinalY() < minY && !exceedMinY) {
                            mScroller.forceFinished(true);
                            return;
                        }
                    } else if (mCurY == 0) {
                        int labsY = mScroller.getFinalY() - currY;
                        int duration = calcDuration(mScroller.getDuration(), mScroller.timePassed());
                        mHelper.smoothScrollBy(-getScrollerVelocity(labsY, duration), labsY, duration);
                        mScroller.forceFinished(true);
                        return;
                    }
                    // Keeps frames coming for this branch until the Scroller finishes.
                    invalidate();
                }
                // The next frame's delta is measured from this value.
                mLastScrollerY = currY;
            }
        } catch (Exception e) {
            // A failure in a frame is reported and swallowed, so drawing continues.
            if (DebugLog.loggingActive) DebugLog.logDebugWithPrefix(TAG, "computeScroll exception");
            DebugLog.reportError(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getScrollerVelocity(int distance, int duration) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(distance, duration, this, 198629353961494L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        if (mScroller == null) {
            return 0;
        }
        // Uses the Scroller's current speed; the average of distance over duration is only used
        // below API 14.
        if (sysVersion >= 14) {
            return (int) mScroller.getCurrVelocity();
        }
        return distance / duration;
    }

    /**
     * 让mScroller滑动到指定位置
     */
    public void smoothScroll(int toY) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(toY, this, 198805447623191L).isSupported) {
            return;
        }
        // Fixed 400 ms animation, clamped per frame by scrollTo. computeScroll picks its branch
        // from mDirection as left by the last fling or dispatchDirection, not from the sign of
        // this move.
        mScroller.startScroll(getScrollX(), getScrollY(), getScrollX(), toY - getScrollY(), 400);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(ev, this, 198809742590992L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Default handling only; the gesture logic runs in dispatchTouchEvent.
        return super.onTouchEvent(ev);
    }

    /**
     * Lets a host take over below minY. canExceedMinY can allow a target and set a speed divisor
     * in realScrollSpeed[0], and onRealStop reports where motion came to rest.
     */
    public interface OnCustomListener {
        /**
         * 真正停止时的回调
         */
        void onRealStop(int curY, int minY);

        /**
         * 是否可以突破minY的限制
         *
         * @return true 可以滑到toY位置 false 滑到toMinY
         */
        boolean canExceedMinY(int toY, int minY, int deltaY, float[] realScrollSpeed);
    }

    public interface OnMotionEventListener {
        void onMotionEvent(MotionEvent ev);
    }

    public interface IOnScrollMiddle {
        void onScrollMiddle();
    }

    public interface OnScrollListener {
        /**
         * @param curY 当前滑动到的位置
         * @param maxY 最大值
         * @param dy   这次位移的大小
         */
        void onScroll(int curY, int maxY, int dy);

        /**
         * 在up的时候触发action
         *
         * @param curY       当前滚动位置
         * @param maxY       最大值
         * @param lastScroll 上一次位移的大小
         */
        void onAction(MotionEvent ev, int curY, int maxY, int lastScroll);
    }

    public interface OnScrollStateChangeListener {
        /**
         * Called when the scroll starts.
         */
        void onScrollStart();

        /**
         * Called when the scroll ends.
         */
        void onScrollEnd();
    }

    public ScrollableHelper getHelper() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198577814353426L);
            if (proxy.isSupported) {
                return (ScrollableHelper) proxy.result;
            }
        }
        return mHelper;
    }

    public void setHelper(ScrollableHelper helper) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(helper, this, 198582109320723L).isSupported) {
            return;
        }
        // The new helper's isTop and hideUp checks apply from the next move, and fling handoffs go
        // to it.
        this.mHelper = helper;
    }

    public OnScrollListener getOnScrollListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198552044549140L);
            if (proxy.isSupported) {
                return (OnScrollListener) proxy.result;
            }
        }
        return onScrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(onScrollListener, this, 198547749581843L).isSupported) {
            return;
        }
        this.onScrollListener = onScrollListener;
    }

    public KtvScrollableLayout setmScroller(Scroller scroller) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(scroller, this, 198796857688597L);
            if (proxy.isSupported) {
                return (KtvScrollableLayout) proxy.result;
            }
        }
        // Touch handling and computeScroll use the new Scroller from their next call.
        this.mScroller = scroller;
        return this;
    }

    public boolean isDisableScroll() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198534864679952L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return disableScroll;
    }

    public boolean isDispatchEventEnable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198526274744854L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return dispatchEventEnable;
    }

    public boolean isEnableMagnet() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 198771087884311L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return enableMagnet;
    }

    public void handleMagnet() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198775382852112L).isSupported) {
            return;
        }
    }

    public void sendRealScrollStop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198672303635472L).isSupported) {
            return;
        }
        // 磁吸：停在两个目标位置之间时，自动滑到其中一个目标
        if (!isScrolling && enableMagnet && mCurY != minY && mCurY != maxY) {
            // Snaps only when not touch-scrolling, with magnet mode on and a down seen (mDownY not
            // 0), and when the offset lies strictly between both targets and strictly inside minY
            // and maxY.
            if (mDownY != 0 && mCurY > magnetTarDownY && mCurY < magnetTarUpY && mCurY > minY && mCurY < maxY) {
                int targetY;
                // The last gesture's direction wins: a finger that moved up snaps to magnetTarUpY,
                // one that moved down to magnetTarDownY. With no movement, the nearer target wins
                // and a tie goes to magnetTarDownY. With targets 100 and 300, offset 220 goes to
                // 300.
                if (Math.abs(mDownY - mLastY) > 0) {
                    targetY = mDownY - mLastY > 0 ? magnetTarUpY : magnetTarDownY;
                } else {
                    targetY = Math.abs(mCurY - magnetTarUpY) < Math.abs(mCurY - magnetTarDownY) ? magnetTarUpY : magnetTarDownY;
                }
                mScroller.forceFinished(true);
                // A 400 ms animation. When it ends, computeScroll calls this method again, but the
                // offset then equals a target, which is outside the strict range, so the snap does
                // not repeat.
                mScroller.startScroll(getScrollX(), getScrollY(), getScrollX(), targetY - getScrollY(), 400);
                invalidate();
            }
        }
        // Fires only after the finger is up and only once until the next scrollTo or down clears
        // hasRealStoped.
        if (!hasRealStoped && hasActionUp && onCustomListener != null) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, "sendRealScrollStop(): onRealStop: mCurY: " + mCurY + ", minY: " + minY);
            }
            hasRealStoped = true;
            onCustomListener.onRealStop(mCurY, minY);
        }
    }

    public void setOnCustomListener(OnCustomListener customListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(customListener, this, 198556339516437L).isSupported) {
            return;
        }
        this.onCustomListener = customListener;
    }

    public void setHandleCancalCus(boolean handleCancalCus) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(handleCancalCus, this, 198766792917014L).isSupported) {
            return;
        }
        this.handleCancalCus = handleCancalCus;
    }

    private OnMotionEventListener onMotionEventListener;

    public void setOnMotionEventListener(OnMotionEventListener onMotionEventListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(onMotionEventListener, this, 198543454614546L).isSupported) {
            return;
        }
        this.onMotionEventListener = onMotionEventListener;
    }


    public void setOnInterceptCallback(OnInterceptCallback onInterceptCallback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(onInterceptCallback, this, 198560634483734L).isSupported) {
            return;
        }
        this.onInterceptCallback = onInterceptCallback;
    }

    private OnInterceptCallback onInterceptCallback;

    public interface OnInterceptCallback {
        /**
         * Whether to intercept events
         */
        boolean canIntercept();
    }

    public void fling(float velocityX, float velocityY) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(velocityX, velocityY, this, 198633648928791L).isSupported) {
            return;
        }
        if (mScroller != null) {
            // Only sets up the Scroller from the current offset; mDirection and mLastScrollerY are
            // left as they are, and frames run once the view redraws.
            mScroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
    }

    private boolean mDisableMeasure = false;

    public void setDisableMeasure(boolean disable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(disable, this, 198586404288020L).isSupported) {
            return;
        }
        mDisableMeasure = disable;
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(disallowIntercept, this, 198741023113232L).isSupported) {
            return;
        }
        // Overwritten at the start of the next event while custom dispatch is on.
        mDisallowIntercept = disallowIntercept;
    }

    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(disallowIntercept, this, 198698073439254L).isSupported) {
            return;
        }
        // ViewGroup also passes the request up to the parent chain; the local flag then blocks
        // this layout's own scrolling on moves.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        mDisallowIntercept = disallowIntercept;
    }

    public void setTouchSlop(int touchSlop) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(touchSlop, this, 198539159647249L).isSupported) {
            return;
        }
        // Affects direction detection, the fling gate on release, and canSubScrollEnable.
        this.mTouchSlop = touchSlop;
    }

    public void setTAG(String tag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tag, this, 198569224418832L).isSupported) {
            return;
        }
        // Changes the prefix of this instance's DebugLog messages.
        TAG = tag;
    }

    public void setInterceptWhenScrolling(boolean interceptWhenScrolling) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(interceptWhenScrolling, this, 198599289189911L).isSupported) {
            return;
        }
        this.mInterceptWhenScrolling = interceptWhenScrolling;
    }

    public void setInterceptTouchSlop(int interceptTouchSlop) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(interceptTouchSlop, this, 198603584157712L).isSupported) {
            return;
        }
        this.mInterceptTouchSlop = interceptTouchSlop;
    }

    public void setDisableScroll(boolean disableScroll) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(disableScroll, this, 198530569712151L).isSupported) {
            return;
        }
        // While true, each event goes to children first and moves do not scroll this layout.
        this.disableScroll = disableScroll;
        DebugLog.logDebugWithPrefix("test_lzk_scroll_view","disableScroll: " + disableScroll);
        if (canLog()) {
            Log.e("zkzhou_DisableScroll", "disableScroll : " + disableScroll);
        }
    }

    private void cancalAnim() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 198814037558289L).isSupported) {
            return;
        }
        Object cancalAcitionAnim = getTag(R.id.animCancalOnTouch);
        if (cancalAcitionAnim instanceof Animator) {
            ((Animator) cancalAcitionAnim).cancel();
        }
    }

    public void setDrawTop(int top) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(top, this, 198753908015123L).isSupported) {
            return;
        }
        this.drawTop = top;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(canvas, this, 198762497949717L).isSupported) {
            return;
        }
        int saveCount = 0;
        // Save and restore keep the clip to children only, so later drawing on the same canvas is
        // not cut off.
        if (drawTop > 0) {
            saveCount = canvas.save();
            canvas.clipRect(0, drawTop, getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
        if (drawTop > 0) {
            canvas.restoreToCount(saveCount);
        }
    }

    public boolean superDispatchTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(ev, this, 198616469059603L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Gives callers the default dispatch, skipping this layout's gesture state, scrolling and
        // listeners.
        return super.dispatchTouchEvent(ev);
    }

    public void setDispatchEventEnable(boolean dispatchEventEnable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dispatchEventEnable, this, 198521979777557L).isSupported) {
            return;
        }
        this.dispatchEventEnable = dispatchEventEnable;
        if (canLog()) {
            Log.e("zkzhou_DispatchEvent", "dispatchEventEnable : " + dispatchEventEnable);
        }
    }

    /**
     * When positive, it replaces maxY as the extra measured height while maxY still limits
     * scrolling; it takes effect on the next measure.
     */
    private int measureY = 0;

    public void setMeasureY(int y) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(y, this, 198728138210837L).isSupported) {
            return;
        }
        this.measureY = y;
    }

    public void setMagentTarget(int down, int up) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(down, up, this, 198783972786706L).isSupported) {
            return;
        }
        // down must be below up, or no offset lies strictly between them and no snap happens.
        this.magnetTarDownY = down;
        this.magnetTarUpY = up;
    }

    public KtvScrollableLayout setEnableMagnet(boolean enableMagnet) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(enableMagnet, this, 198779677819409L);
            if (proxy.isSupported) {
                return (KtvScrollableLayout) proxy.result;
            }
        }
        this.enableMagnet = enableMagnet;
        // Every call, whether it enables or disables magnet mode, replaces mScroller with a new
        // one using ScrollInterpolator, so a fling running on the old one is no longer advanced.
        this.mScroller = new Scroller(context, new ScrollInterpolator());
        return this;
    }

    public KtvScrollableLayout setMagnetPrecent(float magnetPrecent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(magnetPrecent, this, 198792562721300L);
            if (proxy.isSupported) {
                return (KtvScrollableLayout) proxy.result;
            }
        }
        this.magnetPrecent = magnetPrecent;
        return this;
    }

    public KtvScrollableLayout setToucheScale(float toucheScale) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(toucheScale, this, 198801152655894L);
            if (proxy.isSupported) {
                return (KtvScrollableLayout) proxy.result;
            }
        }
        // Lower values need a flatter drag before it counts as horizontal. With 0.05 and slop 16,
        // a drag 40 px across and 3 px down gives 0.075 and stays undecided.
        this.toucheScale = toucheScale;
        return this;
    }
}
