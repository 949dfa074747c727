package com.zaltatro.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.zaltatro.common.base.uiframe.FragmentStackView;
import com.zaltatro.common.utils.DebugUtil;
import com.zaltatro.common.utils.PerformanceMonitor;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import res.MenuContainerIds;

/**
 * Three-page horizontal slider: page 0 is the left menu, page 1 the content and page 2 the right
 * menu. The view scrolls itself, and page 1 always sits at scrollX equal to the content's left
 * edge.
 */
public class MenuCard extends ViewGroup {
    private static final boolean DEBUG = false;
    private static final int DEFAULT_ITEM = 1;
    private static final boolean DISABLE_QUICK_RETURN = false;
    private static final int INVALID_POINTER = -1;
    private static final int MARGIN_THRESHOLD = 48;
    private static final int MIN_DISTANCE_FOR_FLING = 25;
    public static final int MODE_FULL_SCREEN = 1;
    public static final int MODE_HALF = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final int SCROLL_TYPE_LEFT_MENU = 1;
    private static final int SCROLL_TYPE_NONE = 0;
    private static final int SCROLL_TYPE_RIGHT_MENU = 2;
    public static final int SLIDINGMODE_LEFT = 0;
    public static final int SLIDINGMODE_LEFT_RIGHT = 2;
    public static final int SLIDINGMODE_NONE = -1;
    public static final int SLIDINGMODE_RIGHT = 1;
    private static final String TAG = "MenuCard";
    public static final int TOUCHMODE_FULLSCREEN = 2;
    public static final int TOUCHMODE_MARGIN = 1;
    public static final int TOUCHMODE_NONE = 0;
    private static final boolean USE_CACHE = false;
    private static final Interpolator sInterpolator;
    private View mAdditionalContent;
    private View mBothMenu;
    private Transformer mBothMenuTransformer;
    private View mContent;
    private View mContentClickView;
    private View mContentShadow;
    private Transformer mContentTransformer;
    private Transformer mCustomTransformer;
    private int mFlingDistance;
    private List<View> mIgnoredViews;
    private float mInitialMotionX;
    private boolean mIsBeingDragged;
    private boolean mIsUnableToDrag;
    private float mLastMotionX;
    private float mLastMotionY;
    private View mLeftMenu;
    private int mMarginThreshold;
    protected int mMaximumVelocity;
    private int mMenuOffset;
    private Transformer mMenuTransformer;
    private int mMinimumVelocity;
    private List<Rect> mNormalIgnoredRects;
    private List<View> mNormalIgnoredViews;
    private OnPageChangeListener mOnPageChangeListener;
    private View mRightMenu;
    private Scroller mScroller;
    private boolean mScrolling;
    private boolean mScrollingCacheEnabled;
    private int mSlidingMode;
    private int mTouchMode;
    private int mTouchSlop;
    protected VelocityTracker mVelocityTracker;
    private Drawable realBackground;
    private int scrollType;
    private int mScrollDuration = 400;
    private boolean mEnabled = true;
    private boolean mDisallowIntercept = false;
    private int mPrevItem = 1;
    private int mCurItem = 1;
    private boolean mFirstLayout = true;
    private float mScrollX = 0.0f;
    protected int mActivePointerId = -1;
    private int viewMode = 0;
    private int mMaxContentCorners = dpToPx(6.0f);
    private float[] mTopCornerRadius = new float[8];
    private float[] mBottomCornerRadius = new float[8];
    private int mShadowExtraWidth = dpToPx(40.0f);
    private boolean useBothMenu = false;
    private int mScrollState = 0;
    PerformanceMonitor monitor = new PerformanceMonitor(TAG);
    private boolean mQuickReturn = false;
    private int defaultMenuOffset;

    public interface OnPageChangeListener {
        void onPageChanged(MenuCard view, int i, int i2);

        void onPageScrolled(MenuCard view, int i, float f, int i2);

        void onPageSelected(MenuCard view, int i, int i2);

        void onScrollStateChanged(MenuCard view, int i);
    }

    public interface Transformer {
        void transformPage(View view, float f);
    }

    private int dpToPx(float f) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Float(f), this, 265068202517531L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // Rounds to the nearest pixel instead of truncating. For example, 6dp at density 2.75 is
        // 16.5, which becomes 17.
        return (int) ((f * getResources().getDisplayMetrics().density) + 0.5f);
    }

    static {
        sInterpolator = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Float.valueOf(t), this, 264625820879388L);
                    if (proxy1Arg.isSupported) {
                        return ((Float) proxy1Arg.result).floatValue();
                    }
                }
                // Quintic ease-out: fast at the start and flat at the end. For example, t = 0.5
                // gives 1 - 0.5^5 = 0.96875, so most of the distance is covered in the first half.
                float f = t - 1.0f;
                return (f * f * f * f * f) + 1.0f;
            }
        };
    }

    public MenuCard(Context context) {
        this(context, (AttributeSet) null);
    }

    public MenuCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setClipChildren(false);
        // initView must run before setMenuOffset below, because setMenuOffset casts and uses the
        // menu transformers that initView creates.
        initView();
        setSlidingMode(2);
        setTouchMode(2);
        this.defaultMenuOffset = dpToPx(30.0f);
        setMenuOffset(this.defaultMenuOffset);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setId(MenuContainerIds.LEFT_MENU_ID);
        setLeftMenu(frameLayout);
        FrameLayout frameLayout2 = new FrameLayout(context);
        frameLayout2.setId(MenuContainerIds.RIGHT_MENU_ID);
        setRightMenu(frameLayout2);
        FrameLayout frameLayout3 = new FrameLayout(context);
        frameLayout3.setId(MenuContainerIds.BOTH_MENU_ID);
        setBothMenu(frameLayout3);
        MaskView maskView = new MaskView(getContext());
        maskView.setShadow(Color.parseColor("#266277C0"), dpToPx(20.0f));
        // The mask is sized to the content width plus mShadowExtraWidth on each side, which
        // matches the bounds it gets in onLayout.
        maskView.updateShadow(this.mShadowExtraWidth, this.mShadowExtraWidth, getScreenHeight(), false);
        maskView.setBgColor(0);
        setContentShadow(maskView);
        View lineView = new View(getContext());
        lineView.setBackgroundColor(0);
        lineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the click view, which overlays the content, snaps back to the content
                // page.
                MenuCard.this.setCurrentItemSmooth(1, true);
            }
        });
        setContentClickView(lineView);
        FragmentStackView fragmentStackView = new FragmentStackView(context);
        fragmentStackView.setId(MenuContainerIds.CONTENT_ID);
        fragmentStackView.setBackgroundColor(0);
        setContent(fragmentStackView);
        FrameLayout frameLayout4 = new FrameLayout(context);
        // 2 means "no" for accessibility importance, so this container is skipped by accessibility
        // services.
        frameLayout4.setImportantForAccessibility(2);
        setAdditionalContent(frameLayout4);
    }

    private void setContent(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264823389378074L).isSupported) {
            View view2 = this.mContent;
            if (view2 != null) {
                removeView(view2);
            }
            this.mContent = view;
            addView(this.mContent);
        }
    }

    private void setLeftMenu(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264844864214559L).isSupported) {
            View view2 = this.mLeftMenu;
            if (view2 != null) {
                removeView(view2);
            }
            this.mLeftMenu = view;
            addView(this.mLeftMenu);
            // Menus start hidden. onMeasure and onLayout skip GONE menus, so they get no size
            // until something makes them visible.
            if (this.mLeftMenu.getVisibility() != 8) {
                this.mLeftMenu.setVisibility(8);
            }
        }
    }

    private void setRightMenu(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264853454149657L).isSupported) {
            View view2 = this.mRightMenu;
            if (view2 != null) {
                removeView(view2);
            }
            this.mRightMenu = view;
            addView(this.mRightMenu);
            if (this.mRightMenu.getVisibility() != 8) {
                this.mRightMenu.setVisibility(8);
            }
        }
    }

    private void setBothMenu(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264862044084251L).isSupported) {
            View view2 = this.mBothMenu;
            if (view2 != null) {
                removeView(view2);
            }
            this.mBothMenu = view;
            addView(this.mBothMenu);
            if (this.mBothMenu.getVisibility() != 8) {
                this.mBothMenu.setVisibility(8);
            }
        }
    }

    private void setContentClickView(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264879223953439L).isSupported) {
            View view2 = this.mContentClickView;
            if (view2 != null) {
                removeView(view2);
            }
            this.mContentClickView = view;
            addView(this.mContentClickView);
        }
    }

    private void setContentShadow(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264870634018845L).isSupported) {
            View view2 = this.mContentShadow;
            if (view2 != null) {
                removeView(view2);
            }
            this.mContentShadow = view;
            addView(this.mContentShadow);
        }
    }

    private void setAdditionalContent(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(Integer.valueOf(i), this, 264831979312668L).isSupported) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            try {
                setAdditionalContent(LayoutInflater.from(getContext()).inflate(i, (ViewGroup) null));
            } catch (Exception e) {
                // Inflation failures are logged and reported instead of thrown, and the previous
                // additional content is kept.
                LogUtil.error(TAG, Log.getStackTraceString(e));
                FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrash(e);
            }
            LogUtil.debug("exit", "MenuCard.setAdditionalContent时长:" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        }
    }

    private void setAdditionalContent(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264836274279965L).isSupported) {
            View view2 = this.mAdditionalContent;
            if (view2 != null) {
                removeView(view2);
            }
            this.mAdditionalContent = view;
            addView(this.mAdditionalContent);
        }
    }

    private void setContent(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(Integer.valueOf(i), this, 264819094410777L).isSupported) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            setContent(LayoutInflater.from(getContext()).inflate(i, (ViewGroup) null));
            LogUtil.debug("exit", "MenuCard.setContent时长:" + (SystemClock.elapsedRealtime() - elapsedRealtime));
            logMessage("MenuCard.setContent时长:" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        }
    }

    /**
     * i is in the view's scrolled coordinates. A touch counts as an edge touch when it falls
     * within mMarginThreshold of the content's left edge (left mode), its right edge (right mode)
     * or either edge (both modes). Any other mode never matches.
     */
    private boolean isInEdgeMargin(int i) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Integer(i), this, 264939353496605L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        int left = this.mContent.getLeft();
        int right = this.mContent.getRight();
        int i3 = this.mSlidingMode;
        boolean z = false;
        if (i3 == 0) {
            if (i >= left && i <= this.mMarginThreshold + left) {
                z = true;
            }
            return z;
        } else if (i3 == 1) {
            if (i <= right && i >= right - this.mMarginThreshold) {
                z = true;
            }
            return z;
        } else if (i3 != 2) {
            return false;
        } else {
            if (i >= left && i <= this.mMarginThreshold + left) {
                z = true;
            } else if (i <= right && i >= right - this.mMarginThreshold) {
                z = true;
            }
            return z;
        }
    }

    /**
     * Gives every content-layer child its position relative to the card, in card widths. Menus and
     * the click view are left out, and the shadow mask only gets its height rescaled.
     */
    private void applyContentTransformer() {
        if ((SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264720310161434L).isSupported) && this.mContentTransformer != null) {
            int scrollX = getScrollX();
            int cardWidth = getCardWidth();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (!(childAt == this.mLeftMenu || childAt == this.mRightMenu || childAt == this.mBothMenu || childAt == this.mContentClickView)) {
                    if (childAt == this.mContentShadow && (childAt instanceof MaskView)) {
                        childAt.getLeft();
                        ((MaskView) childAt).updateShadow(this.mShadowExtraWidth, this.mShadowExtraWidth, (int) (this.mContent.getHeight() * this.mContent.getScaleX()), true);
                    } else {
                        // A child at left 0 with scrollX 0 gets 0. With scrollX equal to
                        // -cardWidth, the left menu is fully shown and the value is 1.0.
                        this.mContentTransformer.transformPage(childAt, ((float) (childAt.getLeft() - scrollX)) / ((float) cardWidth));
                    }
                }
            }
        }
    }

    private void applyCustomTransformer() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264728900096028L).isSupported) {
            if (this.mCustomTransformer != null) {
                int scrollX = getScrollX();
                int cardWidth = getCardWidth();
                // 1.0 when scrollX is 0, and 0 when scrollX equals cardWidth. The same formula
                // runs for negative scrolls, where it goes above 1.
                this.mCustomTransformer.transformPage((View) null, ((float) (cardWidth - scrollX)) / ((float) cardWidth));
            }
        }
    }

    private void applyMenuTransformers() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264724605128731L).isSupported) {
            if (this.mMenuTransformer != null) {
                int scrollX = getScrollX();
                int cardWidth = getCardWidth();
                if (this.useBothMenu) {
                    View view = this.mBothMenu;
                    if (view != null) {
                        // In both-menu mode the one menu gets scrollX divided by cardWidth, so its
                        // sign tells which side is opening.
                        this.mBothMenuTransformer.transformPage(view, ((float) scrollX) / ((float) cardWidth));
                    }
                } else {
                    View view2 = this.mLeftMenu;
                    if (view2 != null) {
                        // Left menu position: -1 when scrollX is 0, and 0 when scrollX is
                        // -cardWidth, i.e. fully open.
                        this.mMenuTransformer.transformPage(view2, ((float) ((-cardWidth) - scrollX)) / ((float) cardWidth));
                    }
                    View view3 = this.mRightMenu;
                    if (view3 != null) {
                        // Right menu position: 1 when scrollX is 0, and 0 when scrollX is
                        // cardWidth.
                        this.mMenuTransformer.transformPage(view3, ((float) (cardWidth - scrollX)) / ((float) cardWidth));
                    }
                }
            }
        }
    }

    /**
     * When the pointer that drives the drag lifts, tracking moves to another pointer still down
     * (index 0, or 1 if index 0 lifted). The velocity history is cleared so the old finger's
     * movement does not feed the fling.
     */
    private void onSecondaryPointerUp(MotionEvent motionEvent) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(motionEvent, this, 265003778007068L).isSupported) {
            int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
            if (MotionEventCompat.getPointerId(motionEvent, actionIndex) == this.mActivePointerId) {
                int i = actionIndex == 0 ? 1 : 0;
                this.mLastMotionX = MotionEventCompat.getX(motionEvent, i);
                this.mActivePointerId = MotionEventCompat.getPointerId(motionEvent, i);
                VelocityTracker velocityTracker = this.mVelocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
            }
        }
    }

    private void dispatchOnPageScrolled(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(i), this, 264716015194137L).isSupported) {
            int width = getWidth();
            // Guards the division below. Before the first layout the width is 0.
            if (width == 0) {
                DebugUtil.throwIfDebug("widthWithMargin cannot be zero");
                return;
            }
            // Java division truncates toward zero, so for negative scrolls both page and remainder
            // are negative or zero. For example, width 1080 and scroll -300 give page 0, remainder
            // -300 and offset about -0.28.
            int i2 = i / width;
            int i3 = i % width;
            float f = ((float) i3) / ((float) width);
            OnPageChangeListener onPageChangeListener = this.mOnPageChangeListener;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(this, i2, f, i3);
            }
            applyContentTransformer();
            applyMenuTransformers();
            applyCustomTransformer();
        }
    }

    private void updateBackground() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264737490030622L).isSupported) {
            // The real background is shown only while scrolling or while a menu is open. It is
            // dropped again once the view rests idle on the content page and the scroller has
            // finished.
            if (this.mScrollState != 0 || this.mCurItem != 1) {
                if (getBackground() == null) {
                    setBackgroundVisible(true);
                }
            } else if (getBackground() != null && this.mScroller.isFinished()) {
                setBackgroundVisible(false);
            }
        }
    }

    private void startDrag() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264960828333594L).isSupported) {
            this.mIsBeingDragged = true;
            setScrollState(1);
            setQuickReturn(false);
        }
    }

    /**
     * f is the finger's x delta, positive when the finger moves right. With the menu closed, left
     * mode allows only rightward drags and right mode only leftward ones. With a menu open, a drag
     * is refused only when it moves toward the open menu's own side and that menu is the one
     * showing.
     */
    private boolean canDragInDirection(float f) {
        boolean z = false;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Float(f), this, 264947943431199L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        if (!isMenuShowing()) {
            int i = this.mSlidingMode;
            if (i == 0) {
                if (f > 0.0f) {
                    z = true;
                }
                return z;
            } else if (i == 1) {
                if (f < 0.0f) {
                    z = true;
                }
                return z;
            } else if (i != 2) {
                return false;
            } else {
                return true;
            }
        } else {
            int i2 = this.mSlidingMode;
            if (i2 == 0) {
                if (f >= 0.0f && this.mCurItem != 2) {
                    return false;
                }
                return true;
            } else if (i2 == 1) {
                if (f <= 0.0f && this.mCurItem != 0) {
                    return false;
                }
                return true;
            } else if (i2 != 2) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * x adds the scroll offset so it can be compared with content bounds. When a menu is showing,
     * every touch may start a drag. A touch within the content card range (0 to cardWidth +
     * menuOffset) also arms quick return, so a plain tap closes the menu on ACTION_UP.
     */
    private boolean canStartDrag(MotionEvent motionEvent) {
        boolean z = false;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(motionEvent, this, 264943648463902L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        int x = (int) (motionEvent.getX() + this.mScrollX);
        if (!isMenuShowing()) {
            int i = this.mTouchMode;
            // Margin mode only starts at the content edges. Full-screen mode starts anywhere
            // except over the ignored views. None mode never starts.
            if (i != 1) {
                if (i != 2) {
                    return false;
                }
                if (!isInIgnoredViews(motionEvent)) {
                    z = true;
                }
                return z;
            } else if (isInEdgeMargin(x)) {
                return true;
            } else {
                return false;
            }
        } else if (x < 0 || x > getCardWidth() + this.mMenuOffset) {
            return true;
        } else {
            setQuickReturn(true);
            return true;
        }
    }

    private void updateMenuOffset() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264668770552862L).isSupported) {
            // Full-screen view mode forces an offset of 1px. Otherwise the default offset is
            // re-applied so both transformers are kept in sync.
            if (!isFullScreenMode()) {
                setMenuOffset(this.defaultMenuOffset);
            } else {
                setMenuOffset(1);
            }
        }
    }

    private void completeScroll() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264746079965720L).isSupported) {
            // A no-op unless a smooth scroll is running. It jumps to the scroller's final
            // position, settles to idle and reports onPageChanged only when the page actually
            // changed.
            if (this.mScrolling) {
                setScrollingCacheEnabled(false);
                this.mScroller.abortAnimation();
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                int currX = this.mScroller.getCurrX();
                int currY = this.mScroller.getCurrY();
                logMessage("completeScroll-->oldX=" + scrollX + "\toldY=" + scrollY + "\tx=" + currX + "\ty=" + currY);
                // The transformers are re-applied here because scrollTo alone does not notify
                // them.
                if (!(scrollX == currX && scrollY == currY)) {
                    scrollTo(currX, currY);
                    applyContentTransformer();
                    applyMenuTransformers();
                    applyCustomTransformer();
                }
                setScrollState(0);
                OnPageChangeListener onPageChangeListener = this.mOnPageChangeListener;
                if (onPageChangeListener != null) {
                    int i = this.mPrevItem;
                    int i2 = this.mCurItem;
                    if (i != i2) {
                        onPageChangeListener.onPageChanged(this, i, i2);
                    }
                }
            }
            this.mScrolling = false;
        }
    }

    /**
     * A drag starts only when the horizontal move exceeds the touch slop, is larger than the
     * vertical move, and goes in an allowed direction. A move past the slop that fails either of
     * the other tests marks the gesture as not draggable until the next down.
     */
    private void determineDrag(MotionEvent motionEvent) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(motionEvent, this, 264969418268188L).isSupported) {
            int i = this.mActivePointerId;
            if (i != -1) {
                int pointerIndex = getPointerIndex(motionEvent, i);
                float x = MotionEventCompat.getX(motionEvent, pointerIndex);
                float f = x - this.mLastMotionX;
                float abs = Math.abs(f);
                float y = MotionEventCompat.getY(motionEvent, pointerIndex);
                float abs2 = Math.abs(y - this.mLastMotionY);
                isMenuShowing();
                if (((float) this.mTouchSlop) >= abs || abs <= abs2 || !canDragInDirection(f)) {
                    if (((float) this.mTouchSlop) < abs) {
                        this.mIsUnableToDrag = true;
                        return;
                    }
                    return;
                }
                startDrag();
                this.mLastMotionX = x;
                this.mLastMotionY = y;
                setScrollingCacheEnabled(true);
            }
        }
    }

    /**
     * f is the drag offset from the current page in card widths, i is the x velocity and i2 the
     * total finger travel. Slow or short gestures round to the nearest page: from page 1, an
     * offset of -0.6 gives round(0.4) = 0. A fast fling with velocity and travel both positive
     * (rightward) goes one page back, and both negative goes one page forward. Mixed signs stay on
     * the current page. The result may fall outside 0..2, so callers clamp it.
     */
    private int determineTargetPage(float f, int i, int i2) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(new Float(f), new Integer(i), new Integer(i2), this, 264973713235485L);
            if (proxy3Arg.isSupported) {
                return ((Integer) proxy3Arg.result).intValue();
            }
        }
        int i3 = this.mCurItem;
        if (Math.abs(i2) <= this.mFlingDistance || Math.abs(i) <= this.mMinimumVelocity) {
            return Math.round(((float) this.mCurItem) + f);
        }
        if (i > 0 && i2 > 0) {
            return i3 - 1;
        }
        if (i >= 0 || i2 >= 0) {
            return i3;
        }
        return i3 + 1;
    }

    /**
     * Drag scroll limits for each sliding mode: a full card to the left of the content's left edge
     * when a left menu exists, and a full card to the right when a right menu exists.
     */
    private int getLeftBound() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264952238399000L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        int i = this.mSlidingMode;
        if (i == 0) {
            return this.mContent.getLeft() - getCardWidth();
        }
        if (i == 1) {
            return this.mContent.getLeft();
        }
        if (i == 2) {
            return this.mContent.getLeft() - getCardWidth();
        }
        return 0;
    }

    private int getRightBound() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264956533366297L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        int i = this.mSlidingMode;
        if (i == 0) {
            return this.mContent.getLeft();
        }
        if (i == 1) {
            return this.mContent.getLeft() + getCardWidth();
        }
        if (i == 2) {
            return this.mContent.getLeft() + getCardWidth();
        }
        return 0;
    }

    private void setBackgroundVisible(boolean z) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(z), this, 265042432713245L).isSupported) {
            LogUtil.debug(TAG, "enableBackground:" + z);
            Drawable background = getBackground();
            if (z) {
                Drawable drawable = this.realBackground;
                if (background != drawable) {
                    // The superclass setter is used so that the override below does not overwrite
                    // realBackground with null.
                    super.setBackgroundDrawable(drawable);
                }
            } else if (background != null) {
                super.setBackgroundDrawable((Drawable) null);
            }
            if (background != null) {
                background.invalidateSelf();
            }
        }
    }

    private void setChildrenLayerType(boolean z) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(new Boolean(z), this, 265029547811354L).isSupported) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // A FragmentStackView content can refuse hardware layers. The value is reassigned, so
            // children after the content in child order follow its answer.
            if (z && childAt == this.mContent && (childAt instanceof FragmentStackView)) {
                z = ((FragmentStackView) childAt).isLayerTypeEnabled();
                LogUtil.info(TAG, "topOnLayerChange enable:" + z);
            }
            // Layer type 2 is a hardware layer, used only while scrolling. 0 removes the layer
            // again.
            ViewCompat.setLayerType(childAt, z ? 2 : 0, null);
        }
    }

    private void resetTouch() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264965123300891L).isSupported) {
            setQuickReturn(false);
            this.mIsBeingDragged = false;
            this.mIsUnableToDrag = false;
            this.mActivePointerId = -1;
            VelocityTracker velocityTracker = this.mVelocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.mVelocityTracker = null;
            }
        }
    }

    private int getPointerIndex(MotionEvent motionEvent, int i) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(motionEvent, new Integer(i), this, 265008072974365L);
            if (proxy2Arg.isSupported) {
                return ((Integer) proxy2Arg.result).intValue();
            }
        }
        int findPointerIndex = MotionEventCompat.findPointerIndex(motionEvent, i);
        // Falls back to index 0 when the pointer id is not in this event, e.g. after the pointer
        // has already lifted.
        return findPointerIndex == -1 ? 0 : findPointerIndex;
    }

    private void getDescendantHitRect(View view, Rect rect) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(view, rect, this, 264922173627417L).isSupported) {
            if (view != null) {
                view.getHitRect(rect);
                // Walks up to this view, adding each ancestor's position minus its scroll, so the
                // rect ends up in this view's coordinates. Only left and top subtract the scroll.
                for (ViewParent parent = view.getParent(); parent != null && parent != this && (parent instanceof View); parent = parent.getParent()) {
                    View view2 = (View) parent;
                    Rect rect2 = new Rect();
                    view2.getHitRect(rect2);
                    rect.left += rect2.left - view2.getScrollX();
                    rect.right += rect2.left;
                    rect.top += rect2.top - view2.getScrollY();
                    rect.bottom += rect2.top;
                }
            }
        }
    }

    private Rect getViewRect(View view) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(view, this, 265051022647839L);
            if (proxy1Arg.isSupported) {
                return (Rect) proxy1Arg.result;
            }
        }
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private RectF getViewRectF(View view) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(view, this, 265055317615640L);
            if (proxy1Arg.isSupported) {
                return (RectF) proxy1Arg.result;
            }
        }
        return new RectF((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom());
    }

    private void setQuickReturn(boolean z) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(z), this, 265012367941662L).isSupported) {
            this.mQuickReturn = z;
        }
    }

    private void setScrollState(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(i), this, 264733195063325L).isSupported) {
            // Repeated states are ignored, so listeners and layer changes fire once per
            // transition.
            if (this.mScrollState == i) {
                return;
            }
            this.mScrollState = i;
            updateBackground();
            setChildrenLayerType(i != 0);
            OnPageChangeListener onPageChangeListener = this.mOnPageChangeListener;
            if (onPageChangeListener != null) {
                onPageChangeListener.onScrollStateChanged(this, i);
            }
            if (this.mScrollState == 0) {
                // Going idle releases the side lock that scrollTo takes during a drag.
                this.scrollType = 0;
            }
        }
    }

    private void setScrollingCacheEnabled(boolean z) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(z), this, 264750374933017L).isSupported) {
            if (this.mScrollingCacheEnabled != z) {
                this.mScrollingCacheEnabled = z;
            }
        }
    }

    private boolean isQuickReturn() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 265016662908959L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.mQuickReturn;
    }

    public boolean isUseBothMenu() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 265072497484828L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.useBothMenu;
    }

    void logMessage(String str) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(str, this, 264698835324445L).isSupported) {
            LogUtil.error("playerFramework", "MenuCard-->log," + str);
        }
    }

    boolean previousItem() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264995188072474L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        int i = this.mCurItem;
        if (i <= 0) {
            return false;
        }
        setCurrentItemSmooth(i - 1, true);
        return true;
    }

    boolean nextItem() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264999483039771L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        // Forward navigation only goes from the left menu to the content. It never opens the right
        // menu.
        if (this.mCurItem >= 1) {
            return false;
        }
        setCurrentItemSmooth(this.mCurItem + 1, true);
        return true;
    }

    /** Places the card at the given bounds in its parent. */
    public void setBounds(Rect bounds) {
        layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void addNormalIgnoredRect(Rect rect) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(rect, this, 264655885650971L).isSupported) {
            if (this.mNormalIgnoredRects == null) {
                this.mNormalIgnoredRects = new ArrayList<>();
            }
            if (!this.mNormalIgnoredRects.contains(rect)) {
                this.mNormalIgnoredRects.add(rect);
            }
        }
    }

    public boolean arrowScroll(int i) {
        int i2 = i;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Integer(i2), this, 264990893105177L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        View findFocus = findFocus();
        if (findFocus == this) {
            findFocus = null;
        }
        View findNextFocus = FocusFinder.getInstance().findNextFocus(this, findFocus, i2);
        boolean z = false;
        if (findNextFocus == null || findNextFocus == findFocus) {
            // 17 and 66 are the left and right focus directions, and 1 and 2 are backward and
            // forward. When focus cannot move, the page changes instead.
            if (i2 == 17 || i2 == 1) {
                z = previousItem();
            } else if (i2 == 66 || i2 == 2) {
                z = nextItem();
            }
        } else if (i2 == 17) {
            z = findNextFocus.requestFocus();
        } else if (i2 == 66) {
            // Moving right goes to the next focusable only if it lies further right. Otherwise the
            // page advances.
            z = (findFocus == null || findNextFocus.getLeft() > findFocus.getLeft()) ? findNextFocus.requestFocus() : nextItem();
        }
        if (z) {
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(i));
        }
        return z;
    }

    @Override
    public void computeScroll() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264707425259039L).isSupported) {
            // While the scroller runs, each frame scrolls and notifies listeners. A frame with no
            // movement counts as idle. The loop repeats until computeScrollOffset returns false,
            // and then completeScroll finalizes.
            if (!this.mScroller.isFinished()) {
                if (this.mScroller.computeScrollOffset()) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    int currX = this.mScroller.getCurrX();
                    int currY = this.mScroller.getCurrY();
                    if (scrollX == currX && scrollY == currY) {
                        setScrollState(0);
                    } else {
                        scrollTo(currX, currY);
                        dispatchOnPageScrolled(currX);
                    }
                    ViewCompat.postInvalidateOnAnimation(this);
                    return;
                }
            } else {
                updateBackground();
            }
            completeScroll();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(canvas, this, 264703130291742L).isSupported) {
            super.dispatchDraw(canvas);
            LogUtil.info("burone-", "MenuCard.dispatchDraw");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(keyEvent, this, 264982303170079L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        // Children get key events first. Arrow and tab navigation is used only when no child
        // handles the event.
        return super.dispatchKeyEvent(keyEvent) || handleKeyNavigation(keyEvent);
    }

    @Override
    public boolean drawChild(Canvas canvas, View view, long j) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(canvas, view, new Long(j), this, 265046727680542L);
            if (proxy3Arg.isSupported) {
                return ((Boolean) proxy3Arg.result).booleanValue();
            }
        }
        if (this.useBothMenu) {
            if (view == this.mBothMenu) {
                int save = canvas.save();
                logMessage("drawChild-->mBothMenu,scale=" + this.mContent.getScaleX());
                boolean drawChild = super.drawChild(canvas, view, j);
                canvas.restoreToCount(save);
                return drawChild;
            }
        } else if (view == this.mLeftMenu) {
            int save2 = canvas.save();
            Rect viewRect = getViewRect(this.mLeftMenu);
            Rect viewRect2 = getViewRect(this.mContent);
            logMessage("drawChild-->mLeftMenu,scale=" + this.mContent.getScaleX());
            // The left menu is clipped on the right at the content width.
            viewRect.right = viewRect2.width();
            canvas.clipRect(viewRect);
            boolean drawChild2 = super.drawChild(canvas, view, j);
            canvas.restoreToCount(save2);
            return drawChild2;
        } else if (view == this.mRightMenu) {
            int save3 = canvas.save();
            Rect viewRect3 = getViewRect(this.mRightMenu);
            Rect viewRect4 = getViewRect(this.mContent);
            logMessage("drawChild-->mRightMenu,scale=" + this.mContent.getScaleX());
            viewRect4.width();
            viewRect3.left = 0;
            canvas.clipRect(viewRect3);
            boolean drawChild3 = super.drawChild(canvas, view, j);
            canvas.restoreToCount(save3);
            return drawChild3;
        }
        // Below 0.95 scale, the content is clipped to a rounded rect of its scaled height, centred
        // vertically. The corner radius is mMaxContentCorners times the corner factor, capped at
        // 1.
        if (view == this.mContent && this.mContent.getScaleX() < 0.95f) {
            int save4 = canvas.save();
            RectF viewRectF = getViewRectF(this.mContent);
            float scaleX = this.mContent.getScaleX();
            float height = viewRectF.height();
            float f = height * scaleX;
            viewRectF.top = (height - f) / 2.0f;
            viewRectF.bottom = viewRectF.top + f;
            float f2 = (1.0f - AvatarUploader.MIN_SCALE) / 2.0f;
            // Corners are full size until the scale gets within f2 of 1.0, then shrink linearly
            float cornerFactor = scaleX <= f2 + AvatarUploader.MIN_SCALE ? 1.0f : (1.0f - scaleX) / f2;
            Path path = new Path();
            float min = ((float) this.mMaxContentCorners) * Math.min(cornerFactor, 1.0f);
            logMessage("drawChild-->mContent,scale=" + scaleX + ",corners :" + min);
            this.mTopCornerRadius[0] = min;
            this.mTopCornerRadius[1] = min;
            this.mTopCornerRadius[2] = min;
            this.mTopCornerRadius[3] = min;
            this.mTopCornerRadius[4] = min;
            this.mTopCornerRadius[5] = min;
            this.mTopCornerRadius[6] = min;
            this.mTopCornerRadius[7] = min;
            path.addRoundRect(viewRectF, this.mTopCornerRadius, Path.Direction.CCW);
            canvas.clipPath(path);
            boolean drawChild4 = super.drawChild(canvas, view, j);
            canvas.restoreToCount(save4);
            return drawChild4;
        } else if (view == this.mAdditionalContent && this.mContent.getScaleX() < 0.95f) {
            int save5 = canvas.save();
            RectF viewRectF2 = getViewRectF(this.mAdditionalContent);
            float scaleX2 = this.mContent.getScaleX();
            float height2 = viewRectF2.height();
            float f3 = (1.0f - AvatarUploader.MIN_SCALE) / 2.0f;
            float cornerFactor2 = scaleX2 <= f3 + AvatarUploader.MIN_SCALE ? 1.0f : (1.0f - scaleX2) / f3;
            float f4 = height2 * scaleX2;
            // Only the bottom edge follows the scaled height. The top stays at the view's top and
            // only the bottom corners are rounded.
            viewRectF2.bottom = ((height2 - f4) / 2.0f) + f4;
            Path path2 = new Path();
            float min2 = ((float) this.mMaxContentCorners) * Math.min(cornerFactor2, 1.0f);
            logMessage("drawChild-->mAdditionalContent,scale=" + scaleX2 + ",corners :" + min2);
            this.mBottomCornerRadius[0] = 0.0f;
            this.mBottomCornerRadius[1] = 0.0f;
            this.mBottomCornerRadius[2] = 0.0f;
            this.mBottomCornerRadius[3] = 0.0f;
            this.mBottomCornerRadius[4] = min2;
            this.mBottomCornerRadius[5] = min2;
            this.mBottomCornerRadius[6] = min2;
            this.mBottomCornerRadius[7] = min2;
            path2.addRoundRect(viewRectF2, this.mBottomCornerRadius, Path.Direction.CCW);
            canvas.clipPath(path2);
            boolean drawChild5 = super.drawChild(canvas, view, j);
            canvas.restoreToCount(save5);
            return drawChild5;
        } else if (view != this.mContentShadow || !(view instanceof MaskView)) {
            return super.drawChild(canvas, view, j);
        } else {
            // The shadow is not drawn at all while the content is at full scale.
            if (this.mContent.getScaleX() == 1.0f) {
                return false;
            }
            ((MaskView) view).updateShadow(this.mShadowExtraWidth, this.mShadowExtraWidth, (int) (this.mContent.getHeight() * this.mContent.getScaleX()), false);
            boolean drawChild6 = super.drawChild(canvas, view, j);
            return drawChild6;
        }
    }

    float sineInfluence(float f) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Float(f), this, 264754669900314L);
            if (proxy1Arg.isSupported) {
                return ((Float) proxy1Arg.result).floatValue();
            }
        }
        // Symmetric around 0.5: an input of 0.5 gives 0, values below it give negative results and
        // values above it positive ones.
        return (float) Math.sin((double) ((float) ((f - 0.5f) * 0.4712389167638204)));
    }

    public View getAdditionalContent() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264840569247262L);
            if (proxy0Arg.isSupported) {
                return (View) proxy0Arg.result;
            }
        }
        return this.mAdditionalContent;
    }

    public View getBothMenu() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264866339051548L);
            if (proxy0Arg.isSupported) {
                return (View) proxy0Arg.result;
            }
        }
        return this.mBothMenu;
    }

    public int getCardWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264913583692319L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        // The card is the content width minus the menu offset. For example, a 1080px content with
        // a 30px offset gives 1050, which is how far a menu page scrolls.
        return this.mContent.getWidth() - this.mMenuOffset;
    }

    public View getContent() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264827684345371L);
            if (proxy0Arg.isSupported) {
                return (View) proxy0Arg.result;
            }
        }
        return this.mContent;
    }

    public View getContentClickView() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264883518921240L);
            if (proxy0Arg.isSupported) {
                return (View) proxy0Arg.result;
            }
        }
        return this.mContentClickView;
    }

    public View getContentShadow() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264874928986142L);
            if (proxy0Arg.isSupported) {
                return (View) proxy0Arg.result;
            }
        }
        return this.mContentShadow;
    }

    public int getCurrentItem() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264797619573788L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return this.mCurItem;
    }

    public boolean getDisallowIntercept() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264904993757725L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.mDisallowIntercept;
    }

    public View getLeftMenu() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264849159182360L);
            if (proxy0Arg.isSupported) {
                return (View) proxy0Arg.result;
            }
        }
        return this.mLeftMenu;
    }

    public View getRightMenu() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264857749116954L);
            if (proxy0Arg.isSupported) {
                return (View) proxy0Arg.result;
            }
        }
        return this.mRightMenu;
    }

    public int getScreenHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 265063907550234L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 265059612582937L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }
        return displayMetrics.widthPixels;
    }

    public int getScrollState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264741784997919L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return this.mScrollState;
    }

    public int getSlidingMode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264806209508382L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return this.mSlidingMode;
    }

    public int getTouchMode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264814799443480L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return this.mTouchMode;
    }

    public boolean handleKeyNavigation(KeyEvent keyEvent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(keyEvent, this, 264986598137880L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        if (keyEvent.getAction() == 0) {
            int keyCode = keyEvent.getKeyCode();
            // 21 and 22 are DPAD left and right, and 61 is TAB. Shift+Tab (meta state 1) moves
            // backward.
            if (keyCode != 21) {
                if (keyCode != 22) {
                    if (keyCode == 61) {
                        if (keyEvent.hasNoModifiers()) {
                            return arrowScroll(2);
                        }
                        if (keyEvent.hasModifiers(1)) {
                            return arrowScroll(1);
                        }
                    }
                } else {
                    return arrowScroll(66);
                }
            } else {
                return arrowScroll(17);
            }
        }
        return false;
    }

    /**
     * Page to scrollX for each mode. Where the mode has no menu on a side, that page maps to the
     * content position, and unknown pages map to 0.
     */
    int getScrollForPage(int i) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Integer(i), this, 264784734671897L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        int i2 = this.mSlidingMode;
        if (i2 == 0) {
            if (i != 0) {
                if (i == 1 || i == 2) {
                    return this.mContent.getLeft();
                }
                return 0;
            }
            return this.mContent.getLeft() - getCardWidth();
        } else if (i2 == 1) {
            if (i == 0 || i == 1) {
                return this.mContent.getLeft();
            }
            if (i != 2) {
                return 0;
            }
            return this.mContent.getLeft() + getCardWidth();
        } else if (i2 != 2) {
            return 0;
        } else {
            if (i == 0) {
                return this.mContent.getLeft() - getCardWidth();
            }
            if (i == 1) {
                return this.mContent.getLeft();
            }
            if (i != 2) {
                return 0;
            }
            return this.mContent.getLeft() + getCardWidth();
        }
    }

    /**
     * Values are first clamped to 0..2, then mapped onto pages the mode has. For example, 5
     * becomes 2, which in left-only mode becomes 0, and -3 in right-only mode becomes 2.
     */
    int clampItem(int i) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Integer(i), this, 264780439704600L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        if (i > 1) {
            i = 2;
        } else if (i < 1) {
            i = 0;
        }
        int i2 = this.mSlidingMode;
        if (i2 == 0 && i > 1) {
            return 0;
        }
        if (i2 == 1 && i < 1) {
            return 2;
        }
        return i;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces the next layout to snap to the current page's scroll position.
        this.mFirstLayout = true;
        NavigationBarCompat.setWindowBottomInset(getRootWindowInsets().getStableInsetBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(motionEvent, this, 265020957876760L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        // Runs when sliding is enabled and not disallowed, or whenever a menu is open so it can
        // always be closed. Normal ignored views and rects are honoured only with the menu closed
        // and intercept allowed.
        if ((!this.mDisallowIntercept && this.mEnabled) || isMenuShowing()) {
            if (isMenuShowing() || this.mDisallowIntercept || (!isInNormalIgnoredViews(motionEvent) && !isInNormalIgnoredRects(motionEvent))) {
                int action = motionEvent.getAction() & 255;
                // Up or cancel, or any later event in a gesture already judged undraggable, resets
                // the touch state and lets the children keep the events.
                if (action == 3 || action == 1 || (action != 0 && this.mIsUnableToDrag)) {
                    resetTouch();
                    return false;
                } else if (action != 0) {
                    if (action != 2) {
                        if (action == 6) {
                            onSecondaryPointerUp(motionEvent);
                        }
                    } else {
                        determineDrag(motionEvent);
                    }
                } else {
                    this.mLastMotionX = this.mInitialMotionX = motionEvent.getX();
                    this.mLastMotionY = motionEvent.getY();
                    this.mActivePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
                    if (!canStartDrag(motionEvent)) {
                        this.mIsUnableToDrag = true;
                    } else {
                        // A new valid down stops any running settle, so the drag starts from the
                        // current position.
                        completeScroll();
                        this.mIsBeingDragged = false;
                        this.mIsUnableToDrag = false;
                    }
                }
                if (!this.mIsBeingDragged) {
                    if (this.mVelocityTracker == null) {
                        this.mVelocityTracker = VelocityTracker.obtain();
                    }
                    this.mVelocityTracker.addMovement(motionEvent);
                }
                // With quick return armed, the event is intercepted even without a drag, so the
                // following up reaches onTouchEvent and closes the menu.
                if (this.mIsBeingDragged || isQuickReturn()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        this.monitor.begin();
        int i5 = i3 - i;
        int i6 = i4 - i2;
        this.mContent.layout(0, 0, i5, i6);
        View view = this.mContentShadow;
        int i7 = this.mShadowExtraWidth;
        // The shadow extends mShadowExtraWidth past both content edges.
        view.layout(-i7, 0, i5 + i7, i6);
        View view2 = this.mContentClickView;
        int i8 = this.mShadowExtraWidth;
        // The click view extends half the shadow width past each edge, so taps just outside the
        // scaled content still close the menu.
        view2.layout((-i8) / 2, 0, i5 + (i8 / 2), i6);
        View view3 = this.mAdditionalContent;
        if (!(view3 == null || view3.getVisibility() == 8)) {
            this.mAdditionalContent.layout(0, 0, i5, i6);
        }
        if (this.useBothMenu) {
            View view4 = this.mBothMenu;
            if (!(view4 == null || view4.getVisibility() == 8)) {
                this.mBothMenu.layout(0, 0, i5, i6);
            }
        } else {
            View view5 = this.mLeftMenu;
            if (!(view5 == null || view5.getVisibility() == 8)) {
                // The left menu is laid out ending at 0 and is as wide as the card. For example,
                // width 1080 and offset 30 give -1050 to 0.
                this.mLeftMenu.layout(this.mMenuOffset - i5, 0, 0, i6);
            }
            View view6 = this.mRightMenu;
            if (!(view6 == null || view6.getVisibility() == 8)) {
                // The right menu starts at the view's right edge and is also cardWidth wide, from
                // 1080 to 2130 in the same example.
                this.mRightMenu.layout(i5, 0, (i5 - this.mMenuOffset) + i5, i6);
            }
        }
        // Only the first layout after attach positions the scroll. Later layouts keep the current
        // scroll so a drag is not disturbed.
        if (this.mFirstLayout) {
            scrollTo(getScrollForPage(this.mCurItem), getScrollY());
        }
        this.mFirstLayout = false;
        this.monitor.end("onLayout");
    }

    @Override
    public void onMeasure(int i, int i2) {
        this.monitor.begin();
        this.monitor.mark("onMeasure start");
        int defaultSize = getDefaultSize(0, i);
        int defaultSize2 = getDefaultSize(0, i2);
        setMeasuredDimension(defaultSize, defaultSize2);
        int childMeasureSpec = getChildMeasureSpec(i, 0, defaultSize);
        int childMeasureSpec2 = getChildMeasureSpec(i2, 0, defaultSize2);
        this.mContent.measure(childMeasureSpec, childMeasureSpec2);
        View view = this.mAdditionalContent;
        if (!(view == null || view.getVisibility() == 8)) {
            this.mAdditionalContent.measure(childMeasureSpec, childMeasureSpec2);
        }
        // Menus are measured narrower by mMenuOffset, which matches the bounds they get in
        // onLayout.
        int childMeasureSpec3 = getChildMeasureSpec(i, 0, defaultSize - this.mMenuOffset);
        int childMeasureSpec4 = getChildMeasureSpec(i2, 0, defaultSize2);
        if (this.useBothMenu) {
            View view2 = this.mBothMenu;
            if (!(view2 == null || view2.getVisibility() == 8)) {
                this.mBothMenu.measure(childMeasureSpec3, childMeasureSpec4);
            }
        } else {
            View view3 = this.mLeftMenu;
            if (!(view3 == null || view3.getVisibility() == 8)) {
                this.mLeftMenu.measure(childMeasureSpec3, childMeasureSpec4);
            }
            View view4 = this.mRightMenu;
            if (!(view4 == null || view4.getVisibility() == 8)) {
                this.mRightMenu.measure(childMeasureSpec3, childMeasureSpec4);
            }
        }
        this.monitor.end("onMeasure end");
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Only a width change invalidates page positions, so the view re-snaps to the current
        // page.
        if (i != i3) {
            completeScroll();
            scrollTo(getScrollForPage(this.mCurItem), getScrollY());
        }
        NavigationBarCompat.setWindowBottomInset(getRootWindowInsets().getStableInsetBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(motionEvent, this, 265025252844057L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        if (this.mEnabled || isMenuShowing()) {
            // Events are dropped unless a drag is already in progress or this touch may start one.
            if (!this.mIsBeingDragged && !canStartDrag(motionEvent)) {
                resetTouch();
                return false;
            }
            int action = motionEvent.getAction();
            if (this.mVelocityTracker == null) {
                this.mVelocityTracker = VelocityTracker.obtain();
            }
            this.mVelocityTracker.addMovement(motionEvent);
            int i = action & 255;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 5) {
                                if (i == 6) {
                                    onSecondaryPointerUp(motionEvent);
                                    try {
                                        this.mLastMotionX = MotionEventCompat.getX(motionEvent, getPointerIndex(motionEvent, this.mActivePointerId));
                                    } catch (Exception unused) {
                                    }
                                }
                            } else {
                                // A new finger takes over the drag from the position where it
                                // landed.
                                int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
                                this.mLastMotionX = MotionEventCompat.getX(motionEvent, actionIndex);
                                this.mActivePointerId = MotionEventCompat.getPointerId(motionEvent, actionIndex);
                            }
                        } else if (this.mIsBeingDragged) {
                            // Cancel settles back to the current page with animation.
                            setCurrentItemInternal(this.mCurItem, true, true);
                            this.mActivePointerId = -1;
                            resetTouch();
                        }
                    } else {
                        logMessage("ACTION_MOVE-->mIsBeingDragged=" + this.mIsBeingDragged);
                        if (!this.mIsBeingDragged) {
                            determineDrag(motionEvent);
                            if (this.mIsUnableToDrag) {
                                return false;
                            }
                        }
                        if (this.mIsBeingDragged) {
                            float x = MotionEventCompat.getX(motionEvent, getPointerIndex(motionEvent, this.mActivePointerId));
                            float f = this.mLastMotionX - x;
                            this.mLastMotionX = x;
                            // A finger moving left (positive delta) increases scrollX. The result
                            // is clamped to the mode's bounds.
                            float scrollX = ((float) getScrollX()) + f;
                            float f2 = (float) getLeftBound();
                            float f3 = (float) getRightBound();
                            if (scrollX < f2) {
                                scrollX = f2;
                            } else if (scrollX > f3) {
                                scrollX = f3;
                            }
                            float f4 = this.mLastMotionX;
                            int i2 = (int) scrollX;
                            // Keep the fractional part so sub-pixel movement is not lost
                            this.mLastMotionX = f4 + (scrollX - ((float) i2));
                            scrollTo(i2, getScrollY());
                            dispatchOnPageScrolled(i2);
                        }
                    }
                } else {
                    logMessage("ACTION_UP-->mIsBeingDragged=" + this.mIsBeingDragged);
                    if (this.mIsBeingDragged) {
                        VelocityTracker velocityTracker = this.mVelocityTracker;
                        velocityTracker.computeCurrentVelocity(1000, (float) this.mMaximumVelocity);
                        int xVelocity = (int) VelocityTrackerCompat.getXVelocity(velocityTracker, this.mActivePointerId);
                        // The offset is measured from the current page in card widths. For
                        // example, on page 1 at content left 0, scrollX -600 with card 1050 gives
                        // about -0.57.
                        setCurrentItemWithVelocity(determineTargetPage(((float) (getScrollX() - getScrollForPage(this.mCurItem))) / ((float) getCardWidth()), xVelocity, (int) (MotionEventCompat.getX(motionEvent, getPointerIndex(motionEvent, this.mActivePointerId)) - this.mInitialMotionX)), true, true, xVelocity);
                        this.mActivePointerId = -1;
                        resetTouch();
                    } else if (isQuickReturn()) {
                        logMessage("ACTION_UP-->isQuickReturnd=ture");
                        // Quick-return tap: closes the menu without animation.
                        setCurrentItem(1);
                        resetTouch();
                    }
                }
            } else {
                this.mActivePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
                this.mLastMotionX = this.mInitialMotionX = motionEvent.getX();
                this.mLastMotionY = motionEvent.getY();
            }
            return true;
        }
        // A disabled view that is still off its rest position settles back to the current page.
        if (getScrollX() != 0) {
            setCurrentItemInternal(this.mCurItem, true, true);
            this.mActivePointerId = -1;
            resetTouch();
        }
        return false;
    }

    @Override
    public void scrollTo(int i, int i2) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(new Integer(i), new Integer(i2), this, 264711720226840L).isSupported) {
            // Once a drag picks a side, the scroll stays on that side until the scroll goes idle
            int i3 = this.scrollType;
            if (i3 != 0) {
                if (i3 != 1) {
                    if (i3 == 2) {
                        i = Math.max(i, 0);
                    }
                } else {
                    i = Math.min(i, 0);
                }
            } else if (this.mScrollState == 1) {
                if (i < 0) {
                    this.scrollType = 1;
                } else if (i > 0) {
                    this.scrollType = 2;
                }
            }
            super.scrollTo(i, i2);
            // The scroll is kept as a float for canStartDrag's coordinate conversion.
            this.mScrollX = (float) i;
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(drawable, this, 265038137745948L).isSupported) {
            // The drawable is applied immediately only when one was already stored and a menu page
            // is current. Otherwise it is only stored and shown later by setBackgroundVisible.
            if (this.realBackground != null && this.mCurItem != 1) {
                super.setBackgroundDrawable(drawable);
            }
            this.realBackground = drawable;
        }
    }

    public void setBothMenuTransformer(Transformer transformer) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(transformer, this, 264690245389851L).isSupported) {
            this.mBothMenuTransformer = transformer;
        }
    }

    public void setContentTransformer(Transformer transformer) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(transformer, this, 264681655455257L).isSupported) {
            this.mContentTransformer = transformer;
            setStaticTransformationsEnabled(false);
        }
    }

    public void setCurrentItem(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(i), this, 264789029639194L).isSupported) {
            setCurrentItemInternal(i, true, false);
        }
    }

    public void setCurrentItemSmooth(int i, boolean z) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(new Integer(i), new Boolean(z), this, 264793324606491L).isSupported) {
            setCurrentItemInternal(i, z, false);
        }
    }

    void setCurrentItemInternal(int i, boolean z, boolean z2) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy3Arg(new Integer(i), new Boolean(z), new Boolean(z2), this, 264771849769502L).isSupported) {
            setCurrentItemWithVelocity(i, z, z2, 0);
        }
    }

    void setCurrentItemWithVelocity(int i, boolean z, boolean z2, int i2) {
        boolean z3 = z;
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy4Arg(new Integer(i), new Boolean(z3), new Boolean(z2), new Integer(i2), this, 264776144736799L).isSupported) {
            int i3 = i;
            // Returning to the content page always leaves full-screen view mode.
            if (i3 == 1) {
                setViewMode(0);
            }
            // Forcing (z2) re-settles even on the same page, as after a drag that ended where it
            // started.
            if (z2 || this.mCurItem != i3) {
                int clampItem = clampItem(i);
                int i4 = this.mCurItem;
                boolean z4 = i4 != clampItem;
                this.mPrevItem = i4;
                this.mCurItem = clampItem;
                int scrollForPage = getScrollForPage(this.mCurItem);
                if (z4) {
                    OnPageChangeListener onPageChangeListener = this.mOnPageChangeListener;
                    if (onPageChangeListener != null) {
                        // onPageSelected fires before the scroll begins, and only when the clamped
                        // page differs.
                        onPageChangeListener.onPageSelected(this, this.mPrevItem, this.mCurItem);
                    }
                }
                if (z) {
                    smoothScrollTo(scrollForPage, 0, i2);
                } else {
                    completeScroll();
                    scrollTo(scrollForPage, 0);
                    dispatchOnPageScrolled(scrollForPage);
                }
            } else {
                setScrollingCacheEnabled(false);
            }
        }
    }

    public void setCustomTransformer(Transformer transformer) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(transformer, this, 264694540357148L).isSupported) {
            this.mCustomTransformer = transformer;
            setStaticTransformationsEnabled(false);
        }
    }

    public void setDisallowIntercept(boolean z) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(z), this, 264900698790428L).isSupported) {
            this.mDisallowIntercept = z;
        }
    }

    public void setIgnoredViews(ArrayList<View> arrayList) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(arrayList, this, 264917878660120L).isSupported) {
            this.mIgnoredViews = arrayList;
        }
    }

    public void setMaxCorner(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(i), this, 265081087419422L).isSupported) {
            this.mMaxContentCorners = i;
        }
    }

    public void setMenuOffset(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(i), this, 264887813888537L).isSupported) {
            // Requires the menu transformers from initView, which must be set before this is
            // called.
            this.mMenuOffset = i;
            ((FlagConstants) this.mMenuTransformer).setMenuOffset((float) this.mMenuOffset);
            ((DialogOption) this.mBothMenuTransformer).setMenuOffset((float) this.mMenuOffset);
        }
    }

    public void setMenuTransformer(Transformer transformer) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(transformer, this, 264685950422554L).isSupported) {
            this.mMenuTransformer = transformer;
            setStaticTransformationsEnabled(false);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(onPageChangeListener, this, 264647295716377L).isSupported) {
            this.mOnPageChangeListener = onPageChangeListener;
        }
    }

    public void setScrollDuration(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(i), this, 264767554802205L).isSupported) {
            this.mScrollDuration = i;
        }
    }

    public void setSlidingEnabled(boolean z) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(z), this, 264896403823131L).isSupported) {
            this.mEnabled = z;
        }
    }

    public void setSlidingMode(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(i), this, 264801914541085L).isSupported) {
            // -1 (none) is accepted as well, although the message lists only three modes.
            if (i != -1 && i != 0 && i != 1 && i != 2) {
                throw new IllegalStateException("SlidingMode must be SLIDINGMODE_LEFT, SLIDINGMODE_RIGHT, or SLIDINGMODE_LEFT_RIGHT");
            }
            this.mSlidingMode = i;
        }
    }

    public void setTouchMode(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(i), this, 264810504475679L).isSupported) {
            if (i == 2 || i == 1 || i == 0) {
                this.mTouchMode = i;
                return;
            }
            throw new IllegalStateException("TouchMode must be set to eitherTOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
        }
    }

    public void setUseBothMenu(boolean z) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(z), this, 265076792452125L).isSupported) {
            this.useBothMenu = z;
        }
    }

    public void setViewMode(int i) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(i), this, 264664475585565L).isSupported) {
            this.viewMode = i;
            updateMenuOffset();
            FrameworkCallbacks.getInstance().getCallback().onViewModeChanged(i);
        }
    }

    void initView() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264677360487960L).isSupported) {
            setWillNotDraw(false);
            // 262144 is FOCUS_AFTER_DESCENDANTS: children get focus before this view.
            setDescendantFocusability(262144);
            setFocusable(true);
            setContentTransformer(new AvatarUploader());
            setMenuTransformer(new FlagConstants());
            setBothMenuTransformer(new DialogOption());
            Context context = getContext();
            this.mScroller = new Scroller(context, sInterpolator);
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            this.mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
            this.mMinimumVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
            this.mMaximumVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
            float f = context.getResources().getDisplayMetrics().density;
            // Fling distance and edge margin are 25dp and 48dp in pixels, truncated.
            this.mFlingDistance = (int) (25.0f * f);
            this.mMarginThreshold = (int) (f * 48.0f);
        }
    }

    public boolean isFullScreenMode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264673065520159L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return this.viewMode == 1;
    }

    public boolean isMenuShowing() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264909288725022L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        int i = this.mCurItem;
        return i == 0 || i == 2;
    }

    private boolean isInIgnoredViews(MotionEvent motionEvent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(motionEvent, this, 264926468594714L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        if (this.mIgnoredViews != null) {
            Rect rect = new Rect();
            for (View view : this.mIgnoredViews) {
                getDescendantHitRect(view, rect);
                if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isInNormalIgnoredRects(MotionEvent motionEvent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(motionEvent, this, 264935058529308L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        if (this.mNormalIgnoredRects == null) {
            return false;
        }
        for (Rect next : this.mNormalIgnoredRects) {
            if (next != null && next.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                return true;
            }
        }
        return false;
    }

    private boolean isInNormalIgnoredViews(MotionEvent motionEvent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(motionEvent, this, 264930763562011L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        if (this.mNormalIgnoredViews != null) {
            Rect rect = new Rect();
            for (View view : this.mNormalIgnoredViews) {
                getDescendantHitRect(view, rect);
                if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    return true;
                }
            }
        }
        return false;
    }

    void smoothScrollTo(int i, int i2, int i3) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy3Arg(new Integer(i), new Integer(i2), new Integer(i3), this, 264763259834908L).isSupported) {
            // With no children there is nothing to scroll. A zero distance settles to idle at
            // once.
            if (getChildCount() == 0) {
                setScrollingCacheEnabled(false);
                return;
            }
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int i4 = i - scrollX;
            int i5 = i2 - scrollY;
            if (i4 == 0 && i5 == 0) {
                completeScroll();
                setScrollState(0);
                return;
            }
            setScrollingCacheEnabled(true);
            setScrollState(2);
            this.mScrolling = true;
            int width = getWidth();
            int i6 = width / 2;
            // The distance is expressed as a fraction of the width and capped at 1. The sine term
            // bends the half-width base distance.
            float min = Math.min(1.0f, (((float) Math.abs(i4)) * 1.0f) / ((float) width));
            float f = (float) i6;
            float sineInfluence = f + (sineInfluence(min) * f);
            int abs = Math.abs(i3);
            // Duration with a velocity is 4 times the milliseconds needed to cover the eased
            // distance at that speed, capped at mScrollDuration. For example, width 1080, distance
            // 540, velocity 2000: 540/2000 is 270ms, times 4 is 1080, capped to 400. With no
            // velocity, mScrollDuration is used.
            int round = abs > 0 ? Math.round(Math.abs(sineInfluence / ((float) abs)) * 1000.0f) << 2 : this.mScrollDuration;
            this.mScroller.startScroll(scrollX, scrollY, i4, i5, Math.min(round, this.mScrollDuration));
            invalidate();
        }
    }
}
