/*
 * Hosts a card-style ViewGroup that slides a central content view sideways to reveal a left menu,
 * a right menu or one shared menu, treating the horizontal scroll as three pages: 0 shows the left
 * side, 1 the content and 2 the right side. Touches pass through onInterceptTouchEvent and
 * onTouchEvent, which decide whether a horizontal drag may start, scroll the card within the
 * mode's bounds, and on release pick a target page from offset, velocity and travel. Scroller then
 * animates to that page's scroll position, and computeScroll drives each frame. Every scroll step
 * goes to the page listener and to the content, menu and custom transformers, while drawChild
 * clips the menus and rounds the content's corners when it is scaled down. The current page, the
 * scroll state and the one-sided scroll lock are shared by all these paths, so page changes should
 * go through setCurrentItemWithVelocity.
 */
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
 * Most methods start the same way: when SwordSwitches.switches3 is non-null they hand their
 * arguments and a numeric id to SwordProxy, and if the returned result isSupported they return
 * that result or skip their body. The comments below describe the body that runs otherwise.
 */
public class MenuCard extends ViewGroup {
    private static final boolean DEBUG = false;
    /**
     * Page 1 is the content page. mPrevItem and mCurItem are initialised to the same literal 1.
     */
    private static final int DEFAULT_ITEM = 1;
    private static final boolean DISABLE_QUICK_RETURN = false;
    /**
     * Matches the literal -1 that the touch code stores in mActivePointerId when no pointer is
     * tracked.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Density-independent values. initView multiplies the same literals 48 and 25 by the screen
     * density to get mMarginThreshold and mFlingDistance in pixels.
     */
    private static final int MARGIN_THRESHOLD = 48;
    private static final int MIN_DISTANCE_FOR_FLING = 25;
    /**
     * Values for viewMode. isFullScreenMode compares against 1, and updateMenuOffset switches the
     * menu offset to 1px in that mode.
     */
    public static final int MODE_FULL_SCREEN = 1;
    public static final int MODE_HALF = 0;
    /**
     * Values for mScrollState. setScrollState notifies the listener and switches child layer types
     * on each transition.
     */
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;
    /**
     * Values held in scrollType, where scrollTo uses the literals 0, 1 and 2: 1 locks scrolling to
     * x <= 0 (left menu side) and 2 to x >= 0 (right menu side).
     */
    private static final int SCROLL_TYPE_LEFT_MENU = 1;
    private static final int SCROLL_TYPE_NONE = 0;
    private static final int SCROLL_TYPE_RIGHT_MENU = 2;
    /**
     * Accepted by setSlidingMode. Any other value throws IllegalStateException there.
     */
    public static final int SLIDINGMODE_LEFT = 0;
    public static final int SLIDINGMODE_LEFT_RIGHT = 2;
    public static final int SLIDINGMODE_NONE = -1;
    public static final int SLIDINGMODE_RIGHT = 1;
    private static final String TAG = "MenuCard";
    /**
     * Accepted by setTouchMode. It decides where a drag may begin while no menu is showing:
     * anywhere outside ignored views, only near the content edges, or nowhere.
     */
    public static final int TOUCHMODE_FULLSCREEN = 2;
    public static final int TOUCHMODE_MARGIN = 1;
    public static final int TOUCHMODE_NONE = 0;
    private static final boolean USE_CACHE = false;
    /**
     * Quintic ease-out shared by every MenuCard's Scroller, so settling starts fast and slows into
     * the target page.
     */
    private static final Interpolator sInterpolator;
    private View mAdditionalContent;
    private View mBothMenu;
    private Transformer mBothMenuTransformer;
    private View mContent;
    private View mContentClickView;
    private View mContentShadow;
    private Transformer mContentTransformer;
    private Transformer mCustomTransformer;
    /**
     * Minimum finger travel in pixels, 25dp scaled by density, before a release is treated as a
     * fling in determineTargetPage.
     */
    private int mFlingDistance;
    /**
     * Views whose hit rects block starting a drag. They are checked only in full-screen touch mode
     * while no menu is showing.
     */
    private List<View> mIgnoredViews;
    /**
     * Finger x at ACTION_DOWN. ACTION_UP subtracts it from the final x to get the total travel
     * passed to determineTargetPage.
     */
    private float mInitialMotionX;
    private boolean mIsBeingDragged;
    /**
     * Set once a gesture has moved past the touch slop without qualifying as a horizontal drag, or
     * a down could not start one. Later events of that gesture are then refused until resetTouch
     * clears it.
     */
    private boolean mIsUnableToDrag;
    private float mLastMotionX;
    private float mLastMotionY;
    private View mLeftMenu;
    /**
     * Pixel width of the edge band used by isInEdgeMargin, 48dp scaled by density.
     */
    private int mMarginThreshold;
    protected int mMaximumVelocity;
    /**
     * Part of the content width that stays uncovered when a menu is open. getCardWidth subtracts
     * it, and menus are measured and laid out that much narrower than the card.
     */
    private int mMenuOffset;
    private Transformer mMenuTransformer;
    private int mMinimumVelocity;
    private List<Rect> mNormalIgnoredRects;
    /**
     * Views that block interception while no menu is showing. They are read by
     * isInNormalIgnoredViews.
     */
    private List<View> mNormalIgnoredViews;
    private OnPageChangeListener mOnPageChangeListener;
    private View mRightMenu;
    private Scroller mScroller;
    /**
     * True between smoothScrollTo starting a settle and completeScroll finishing it.
     * completeScroll only aborts, snaps and reports a page change while it is set.
     */
    private boolean mScrolling;
    private boolean mScrollingCacheEnabled;
    private int mSlidingMode;
    private int mTouchMode;
    private int mTouchSlop;
    protected VelocityTracker mVelocityTracker;
    /**
     * Background drawable held back by setBackgroundDrawable. setBackgroundVisible installs it or
     * removes it depending on page and scroll state.
     */
    private Drawable realBackground;
    /**
     * One-sided scroll lock chosen by scrollTo during a drag. It uses the SCROLL_TYPE values and
     * is reset to 0 when the scroll state returns to idle.
     */
    private int scrollType;
    private int mScrollDuration = 400;
    private boolean mEnabled = true;
    private boolean mDisallowIntercept = false;
    /**
     * Page before the latest page change. It is reported together with mCurItem in onPageSelected
     * and onPageChanged.
     */
    private int mPrevItem = 1;
    /**
     * Current page, 0..2 after clampItem. isMenuShowing treats 0 and 2 as menu pages.
     */
    private int mCurItem = 1;
    /**
     * When true, the next onLayout jumps the scroll to the current page's position. It is set
     * again on each attach to a window.
     */
    private boolean mFirstLayout = true;
    /**
     * Last x given to scrollTo, as a float. canStartDrag adds it to a touch's x to turn the touch
     * into the card's scrolled coordinates.
     */
    private float mScrollX = 0.0f;
    protected int mActivePointerId = -1;
    private int viewMode = 0;
    /**
     * Field initialisers run after the super constructor, so getResources is available here. At
     * density 3, 6dp gives 18px.
     */
    private int mMaxContentCorners = dpToPx(6.0f);
    /**
     * Eight radii, an x/y pair for each corner in Path.addRoundRect order: top-left, top-right,
     * bottom-right, bottom-left. They are refilled on each draw instead of being allocated per
     * frame.
     */
    private float[] mTopCornerRadius = new float[8];
    private float[] mBottomCornerRadius = new float[8];
    /**
     * How far the shadow view extends past each side of the content. The click view extends half
     * of it.
     */
    private int mShadowExtraWidth = dpToPx(40.0f);
    private boolean useBothMenu = false;
    private int mScrollState = SCROLL_STATE_IDLE;
    /**
     * Times onMeasure and onLayout through begin and end calls.
     */
    PerformanceMonitor monitor = new PerformanceMonitor(TAG);
    /**
     * Set when a touch lands inside the card while a menu is open. A release without a drag then
     * returns to page 1, and interception claims the gesture.
     */
    private boolean mQuickReturn = false;
    /**
     * 30dp in pixels, set in the constructor. updateMenuOffset restores it whenever the view mode
     * is not full screen.
     */
    private int defaultMenuOffset;

    /**
     * setCurrentItemWithVelocity sends onPageSelected as soon as the page changes.
     * onScrollStateChanged follows each state transition and onPageScrolled each scroll step.
     * onPageChanged comes only from completeScroll, after a running settle ends on a different
     * page.
     */
    public interface OnPageChangeListener {
        void onPageChanged(MenuCard view, int prevItem, int curItem);

        /**
         * page and pageOffsetPixels come from integer division and remainder of scrollX by the
         * view width, so both carry the sign of scrollX.
         */
        void onPageScrolled(MenuCard view, int page, float pageOffset, int pageOffsetPixels);

        void onPageSelected(MenuCard view, int prevItem, int curItem);

        void onScrollStateChanged(MenuCard view, int scrollState);
    }

    /**
     * position is a distance from the resting spot in card widths. Each apply* method works it out
     * from the scroll x, as described there.
     */
    public interface Transformer {
        void transformPage(View view, float position);
    }

    /**
     * Rounds half up for positive input. 30dp at density 3 gives (int)(90 + 0.5) = 90.
     */
    private int dpToPx(float dp) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Float(dp), this, 265068202517531L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    static {
        // Computes 1 + (t - 1)^5: t = 0 gives 0, t = 0.5 gives 1 - 0.03125 = 0.96875 and t = 1
        // gives 1, so most of the motion happens early.
        sInterpolator = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Float.valueOf(t), this, 264625820879388L);
                    if (proxy1Arg.isSupported) {
                        return ((Float) proxy1Arg.result).floatValue();
                    }
                }
                float f = t - 1.0f;
                return (f * f * f * f * f) + 1.0f;
            }
        };
    }

    public MenuCard(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The order matters. initView must come first because setMenuOffset casts the transformers it
     * creates, and the children are added in drawing order: menus, shadow, click view, content,
     * additional content.
     */
    public MenuCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setClipChildren(false);
        initView();
        // Both sides slide (mode 2), and a drag may start anywhere that is not an ignored view
        // (touch mode 2).
        setSlidingMode(2);
        setTouchMode(2);
        // Stores the default before applying it, so updateMenuOffset can restore this value after
        // full-screen mode.
        this.defaultMenuOffset = dpToPx(30.0f);
        setMenuOffset(this.defaultMenuOffset);
        // Each menu container gets its id and starts GONE, which keeps it out of onMeasure and
        // onLayout until something makes it visible.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setId(MenuContainerIds.LEFT_MENU_ID);
        setLeftMenu(frameLayout);
        FrameLayout frameLayout2 = new FrameLayout(context);
        frameLayout2.setId(MenuContainerIds.RIGHT_MENU_ID);
        setRightMenu(frameLayout2);
        FrameLayout frameLayout3 = new FrameLayout(context);
        frameLayout3.setId(MenuContainerIds.BOTH_MENU_ID);
        setBothMenu(frameLayout3);
        // The shadow view is sized for the content plus mShadowExtraWidth on each side, at screen
        // height. Its height is updated later to the scaled content height.
        MaskView maskView = new MaskView(getContext());
        maskView.setShadow(Color.parseColor("#266277C0"), dpToPx(20.0f));
        maskView.updateShadow(this.mShadowExtraWidth, this.mShadowExtraWidth, getScreenHeight(), false);
        maskView.setBgColor(0);
        setContentShadow(maskView);
        View lineView = new View(getContext());
        lineView.setBackgroundColor(0);
        // Tapping this view returns the card to the content page with a smooth scroll. It is added
        // before the content, so the content sits above it and covers it wherever they overlap.
        lineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuCard.this.setCurrentItemSmooth(1, true);
            }
        });
        setContentClickView(lineView);
        // The content container is a FragmentStackView. setChildrenLayerType asks it whether a
        // hardware layer may be used while scrolling.
        FragmentStackView fragmentStackView = new FragmentStackView(context);
        fragmentStackView.setId(MenuContainerIds.CONTENT_ID);
        fragmentStackView.setBackgroundColor(0);
        setContent(fragmentStackView);
        // Added last, so it draws above the content. drawChild rounds its bottom corners to match
        // the scaled content.
        FrameLayout frameLayout4 = new FrameLayout(context);
        // This container is skipped by accessibility services.
        frameLayout4.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setAdditionalContent(frameLayout4);
    }

    /**
     * Removes any previous content and appends the new view at the end of the child list, which
     * puts it above every existing child in drawing order.
     */
    private void setContent(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264823389378074L).isSupported) {
            View oldContent = this.mContent;
            if (oldContent != null) {
                removeView(oldContent);
            }
            this.mContent = view;
            addView(this.mContent);
        }
    }

    /**
     * Replaces the left menu and forces it GONE. While it stays GONE it is neither measured nor
     * laid out, and it keeps zero bounds.
     */
    private void setLeftMenu(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264844864214559L).isSupported) {
            View oldLeftMenu = this.mLeftMenu;
            if (oldLeftMenu != null) {
                removeView(oldLeftMenu);
            }
            this.mLeftMenu = view;
            addView(this.mLeftMenu);
            if (this.mLeftMenu.getVisibility() != View.GONE) {
                this.mLeftMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same replace-and-hide steps as setLeftMenu, for the right menu container.
     */
    private void setRightMenu(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264853454149657L).isSupported) {
            View oldRightMenu = this.mRightMenu;
            if (oldRightMenu != null) {
                removeView(oldRightMenu);
            }
            this.mRightMenu = view;
            addView(this.mRightMenu);
            if (this.mRightMenu.getVisibility() != View.GONE) {
                this.mRightMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same replace-and-hide steps, for the shared menu used when useBothMenu is true.
     */
    private void setBothMenu(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264862044084251L).isSupported) {
            View oldBothMenu = this.mBothMenu;
            if (oldBothMenu != null) {
                removeView(oldBothMenu);
            }
            this.mBothMenu = view;
            addView(this.mBothMenu);
            if (this.mBothMenu.getVisibility() != View.GONE) {
                this.mBothMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the view whose click returns the card to page 1. onLayout makes it wider than the
     * content by half the shadow extra width on each side.
     */
    private void setContentClickView(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264879223953439L).isSupported) {
            View oldClickView = this.mContentClickView;
            if (oldClickView != null) {
                removeView(oldClickView);
            }
            this.mContentClickView = view;
            addView(this.mContentClickView);
        }
    }

    /**
     * Replaces the shadow view. Only a MaskView gets its shadow resized in applyContentTransformer
     * and drawChild.
     */
    private void setContentShadow(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264870634018845L).isSupported) {
            View oldShadow = this.mContentShadow;
            if (oldShadow != null) {
                removeView(oldShadow);
            }
            this.mContentShadow = view;
            addView(this.mContentShadow);
        }
    }

    /**
     * Inflation failures are logged and passed to the crash callback instead of thrown, and the
     * previous additional content then stays in place. The elapsed inflation time is logged in
     * either case.
     */
    private void setAdditionalContent(int layoutResId) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(Integer.valueOf(layoutResId), this, 264831979312668L).isSupported) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            try {
                setAdditionalContent(LayoutInflater.from(getContext()).inflate(layoutResId, (ViewGroup) null));
            } catch (Exception e) {
                LogUtil.error(TAG, Log.getStackTraceString(e));
                FrameworkCallbacks.getInstance().getCrashHandlerCallback().onCrash(e);
            }
            LogUtil.debug("exit", "MenuCard.setAdditionalContent时长:" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        }
    }

    /**
     * Replaces the overlay child drawn above the content. It is measured and laid out at full size
     * unless GONE.
     */
    private void setAdditionalContent(View view) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(view, this, 264836274279965L).isSupported) {
            View oldAdditionalContent = this.mAdditionalContent;
            if (oldAdditionalContent != null) {
                removeView(oldAdditionalContent);
            }
            this.mAdditionalContent = view;
            addView(this.mAdditionalContent);
        }
    }

    /**
     * Unlike setAdditionalContent(int), an inflation exception here is not caught. The elapsed
     * time goes to both the debug log and logMessage.
     */
    private void setContent(int layoutResId) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(Integer.valueOf(layoutResId), this, 264819094410777L).isSupported) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            setContent(LayoutInflater.from(getContext()).inflate(layoutResId, (ViewGroup) null));
            LogUtil.debug("exit", "MenuCard.setContent时长:" + (SystemClock.elapsedRealtime() - elapsedRealtime));
            logMessage("MenuCard.setContent时长:" + (SystemClock.elapsedRealtime() - elapsedRealtime));
        }
    }

    /**
     * x is in the view's scrolled coordinates. A touch counts as an edge touch when it falls
     * within mMarginThreshold of the content's left edge (left mode), its right edge (right mode)
     * or either edge (both modes). Any other mode never matches.
     */
    private boolean isInEdgeMargin(int x) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Integer(x), this, 264939353496605L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        // With mMarginThreshold 144 and content bounds 0..1080, left mode accepts x in 0..144,
        // right mode 936..1080, and both modes either band.
        int left = this.mContent.getLeft();
        int right = this.mContent.getRight();
        int slidingMode = this.mSlidingMode;
        boolean inMargin = false;
        if (slidingMode == 0) {
            if (x >= left && x <= this.mMarginThreshold + left) {
                inMargin = true;
            }
            return inMargin;
        } else if (slidingMode == 1) {
            if (x <= right && x >= right - this.mMarginThreshold) {
                inMargin = true;
            }
            return inMargin;
        } else if (slidingMode != 2) {
            return false;
        } else {
            if (x >= left && x <= this.mMarginThreshold + left) {
                inMargin = true;
            } else if (x <= right && x >= right - this.mMarginThreshold) {
                inMargin = true;
            }
            return inMargin;
        }
    }

    /**
     * Positions every child except the menus and the click view through the content transformer.
     * The shadow MaskView is resized instead of transformed.
     */
    private void applyContentTransformer() {
        if ((SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264720310161434L).isSupported) && this.mContentTransformer != null) {
            int scrollX = getScrollX();
            int cardWidth = getCardWidth();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (!(childAt == this.mLeftMenu || childAt == this.mRightMenu || childAt == this.mBothMenu || childAt == this.mContentClickView)) {
                    // Sets the shadow's height to the content height times its x scale, so the
                    // shadow follows the scaled content. For example 2000px at scale 0.9 gives
                    // 1800px.
                    if (childAt == this.mContentShadow && (childAt instanceof MaskView)) {
                        childAt.getLeft();
                        ((MaskView) childAt).updateShadow(this.mShadowExtraWidth, this.mShadowExtraWidth, (int) (this.mContent.getHeight() * this.mContent.getScaleX()), true);
                    } else {
                        // position = (child left - scrollX) / cardWidth. With content left 0,
                        // cardWidth 990 and scrollX -990 (left menu open) it is 1.0, and at
                        // scrollX 0 it is 0.
                        this.mContentTransformer.transformPage(childAt, ((float) (childAt.getLeft() - scrollX)) / ((float) cardWidth));
                    }
                }
            }
        }
    }

    /**
     * Passes no view, only (cardWidth - scrollX) / cardWidth. It is 1 at the content page and 0 at
     * scrollX = cardWidth (right menu open), so the transformer works from progress alone.
     */
    private void applyCustomTransformer() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264728900096028L).isSupported) {
            if (this.mCustomTransformer != null) {
                int scrollX = getScrollX();
                int cardWidth = getCardWidth();
                this.mCustomTransformer.transformPage((View) null, ((float) (cardWidth - scrollX)) / ((float) cardWidth));
            }
        }
    }

    /**
     * The whole step runs only when mMenuTransformer is set, even on the shared-menu path, which
     * uses mBothMenuTransformer and passes scrollX / cardWidth.
     */
    private void applyMenuTransformers() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264724605128731L).isSupported) {
            if (this.mMenuTransformer != null) {
                int scrollX = getScrollX();
                int cardWidth = getCardWidth();
                if (this.useBothMenu) {
                    View bothMenu = this.mBothMenu;
                    if (bothMenu != null) {
                        this.mBothMenuTransformer.transformPage(bothMenu, ((float) scrollX) / ((float) cardWidth));
                    }
                } else {
                    View leftMenu = this.mLeftMenu;
                    if (leftMenu != null) {
                        // The left menu gets (-cardWidth - scrollX) / cardWidth: with cardWidth
                        // 990 it is -1 at scrollX 0 and 0 at scrollX -990, where the menu is fully
                        // open. The right menu below reaches 0 at scrollX 990.
                        this.mMenuTransformer.transformPage(leftMenu, ((float) ((-cardWidth) - scrollX)) / ((float) cardWidth));
                    }
                    View rightMenu = this.mRightMenu;
                    if (rightMenu != null) {
                        this.mMenuTransformer.transformPage(rightMenu, ((float) (cardWidth - scrollX)) / ((float) cardWidth));
                    }
                }
            }
        }
    }

    /**
     * Only matters when the lifted finger was the active one. Tracking then moves to the other of
     * the first two pointers.
     */
    private void onSecondaryPointerUp(MotionEvent motionEvent) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(motionEvent, this, 265003778007068L).isSupported) {
            int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
            if (MotionEventCompat.getPointerId(motionEvent, actionIndex) == this.mActivePointerId) {
                // Index 1 replaces a lifted index 0, and index 0 replaces any other index.
                int newPointerIndex = actionIndex == 0 ? 1 : 0;
                this.mLastMotionX = MotionEventCompat.getX(motionEvent, newPointerIndex);
                this.mActivePointerId = MotionEventCompat.getPointerId(motionEvent, newPointerIndex);
                VelocityTracker velocityTracker = this.mVelocityTracker;
                // Cleared because the samples belong to the finger that left. Mixing them in would
                // skew the release velocity.
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
            }
        }
    }

    /**
     * Called on each drag step, each settle frame and each jump. It tells the listener first, then
     * runs the content, menu and custom transformers in that order.
     */
    private void dispatchOnPageScrolled(int scrollX) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(scrollX), this, 264716015194137L).isSupported) {
            int width = getWidth();
            // Zero width would make the division below throw. throwIfDebug raises the problem in
            // debug builds, and the step is otherwise skipped.
            if (width == 0) {
                DebugUtil.throwIfDebug("widthWithMargin cannot be zero");
                return;
            }
            // Java division truncates toward zero. Width 1080 and scrollX -990 give page 0,
            // pageOffsetPixels -990 and pageOffset about -0.917.
            int page = scrollX / width;
            int pageOffsetPixels = scrollX % width;
            float pageOffset = ((float) pageOffsetPixels) / ((float) width);
            OnPageChangeListener onPageChangeListener = this.mOnPageChangeListener;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(this, page, pageOffset, pageOffsetPixels);
            }
            applyContentTransformer();
            applyMenuTransformers();
            applyCustomTransformer();
        }
    }

    /**
     * The real background is installed while scrolling or away from page 1. It is removed only
     * when the card rests idle on page 1 and the Scroller has finished.
     */
    private void updateBackground() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264737490030622L).isSupported) {
            if (this.mScrollState != SCROLL_STATE_IDLE || this.mCurItem != 1) {
                if (getBackground() == null) {
                    setBackgroundVisible(true);
                }
            } else if (getBackground() != null && this.mScroller.isFinished()) {
                setBackgroundVisible(false);
            }
        }
    }

    /**
     * Marks the gesture as a drag. The quick return is cancelled because an actual drag replaces
     * it.
     */
    private void startDrag() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264960828333594L).isSupported) {
            this.mIsBeingDragged = true;
            setScrollState(SCROLL_STATE_DRAGGING);
            setQuickReturn(false);
        }
    }

    /**
     * dx is the finger's x delta, positive when the finger moves right. With the menu closed, left
     * mode allows only rightward drags and right mode only leftward ones. With a menu open, a drag
     * is refused only when it moves toward the open menu's own side and that menu is the one
     * showing.
     */
    private boolean canDragInDirection(float dx) {
        boolean canDrag = false;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Float(dx), this, 264947943431199L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        if (!isMenuShowing()) {
            int slidingMode = this.mSlidingMode;
            if (slidingMode == 0) {
                if (dx > 0.0f) {
                    canDrag = true;
                }
                return canDrag;
            } else if (slidingMode == 1) {
                if (dx < 0.0f) {
                    canDrag = true;
                }
                return canDrag;
            } else if (slidingMode != 2) {
                return false;
            } else {
                return true;
            }
        } else {
            // With a menu open in left mode, mCurItem is normally 0, so dx >= 0 (further right,
            // toward the open menu) is refused and a leftward drag back to the content is allowed.
            int slidingMode = this.mSlidingMode;
            if (slidingMode == 0) {
                if (dx >= 0.0f && this.mCurItem != 2) {
                    return false;
                }
                return true;
            } else if (slidingMode == 1) {
                if (dx <= 0.0f && this.mCurItem != 0) {
                    return false;
                }
                return true;
            } else if (slidingMode != 2) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Decides on touch position alone. A closed card follows mTouchMode, while an open menu always
     * allows a drag.
     */
    private boolean canStartDrag(MotionEvent motionEvent) {
        boolean canStart = false;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(motionEvent, this, 264943648463902L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        // Adds the current scroll so x is measured in the card's scrolled space, the same space as
        // the content bounds used by isInEdgeMargin.
        int x = (int) (motionEvent.getX() + this.mScrollX);
        if (!isMenuShowing()) {
            int touchMode = this.mTouchMode;
            if (touchMode != 1) {
                if (touchMode != 2) {
                    return false;
                }
                if (!isInIgnoredViews(motionEvent)) {
                    canStart = true;
                }
                return canStart;
            } else if (isInEdgeMargin(x)) {
                return true;
            } else {
                return false;
            }
        } else if (x < 0 || x > getCardWidth() + this.mMenuOffset) {
            return true;
        } else {
            // Arms the tap-to-close path: onInterceptTouchEvent claims the gesture, and an
            // ACTION_UP without a drag calls setCurrentItem(1).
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

    /**
     * Stops a running settle and snaps straight to the Scroller's final position. Transformers run
     * only if that snap actually moved the card. Then the state goes idle and a page change is
     * reported.
     */
    private void completeScroll() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264746079965720L).isSupported) {
            if (this.mScrolling) {
                setScrollingCacheEnabled(false);
                this.mScroller.abortAnimation();
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                int currX = this.mScroller.getCurrX();
                int currY = this.mScroller.getCurrY();
                logMessage("completeScroll-->oldX=" + scrollX + "\toldY=" + scrollY + "\tx=" + currX + "\ty=" + currY);
                if (!(scrollX == currX && scrollY == currY)) {
                    scrollTo(currX, currY);
                    applyContentTransformer();
                    applyMenuTransformers();
                    applyCustomTransformer();
                }
                setScrollState(SCROLL_STATE_IDLE);
                OnPageChangeListener onPageChangeListener = this.mOnPageChangeListener;
                if (onPageChangeListener != null) {
                    int prevItem = this.mPrevItem;
                    int curItem = this.mCurItem;
                    if (prevItem != curItem) {
                        onPageChangeListener.onPageChanged(this, prevItem, curItem);
                    }
                }
            }
            // Cleared even when no settle was running, so a later completeScroll does not act on a
            // stale flag.
            this.mScrolling = false;
        }
    }

    /**
     * Watches a move before any drag has started. It starts one only when horizontal travel beats
     * the touch slop, beats vertical travel and goes in an allowed direction.
     */
    private void determineDrag(MotionEvent motionEvent) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(motionEvent, this, 264969418268188L).isSupported) {
            int activePointerId = this.mActivePointerId;
            if (activePointerId != -1) {
                int pointerIndex = getPointerIndex(motionEvent, activePointerId);
                float x = MotionEventCompat.getX(motionEvent, pointerIndex);
                float dx = x - this.mLastMotionX;
                float xDiff = Math.abs(dx);
                float y = MotionEventCompat.getY(motionEvent, pointerIndex);
                float yDiff = Math.abs(y - this.mLastMotionY);
                isMenuShowing();
                // With a slop of 24: dx 30 and dy 10 starts a drag if the direction is allowed. dx
                // 30 and dy 40 beats the slop but loses to vertical travel, so the gesture is
                // refused for good. dx 10 keeps waiting.
                if (((float) this.mTouchSlop) >= xDiff || xDiff <= yDiff || !canDragInDirection(dx)) {
                    if (((float) this.mTouchSlop) < xDiff) {
                        this.mIsUnableToDrag = true;
                        return;
                    }
                    return;
                }
                // The last motion point moves to where the drag began, so the first scroll step
                // does not include the slop distance.
                startDrag();
                this.mLastMotionX = x;
                this.mLastMotionY = y;
                setScrollingCacheEnabled(true);
            }
        }
    }

    /**
     * pageOffset is the drag offset from the current page in card widths, velocity is the x velocity and
     * totalDelta the total finger travel. Slow or short gestures round to the nearest page: from page 1, an
     * offset of -0.6 gives round(0.4) = 0. A fast fling with velocity and travel both positive
     * (rightward) goes one page back, and both negative goes one page forward. Mixed signs stay on
     * the current page. The result may fall outside 0..2, so callers clamp it.
     */
    private int determineTargetPage(float pageOffset, int velocity, int totalDelta) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(new Float(pageOffset), new Integer(velocity), new Integer(totalDelta), this, 264973713235485L);
            if (proxy3Arg.isSupported) {
                return ((Integer) proxy3Arg.result).intValue();
            }
        }
        int curItem = this.mCurItem;
        // With mFlingDistance 75 (25dp at density 3), a 60px travel always rounds, whatever the
        // velocity. Only travel over 75px together with a speed over the minimum fling velocity
        // counts as a fling.
        if (Math.abs(totalDelta) <= this.mFlingDistance || Math.abs(velocity) <= this.mMinimumVelocity) {
            return Math.round(((float) this.mCurItem) + pageOffset);
        }
        if (velocity > 0 && totalDelta > 0) {
            return curItem - 1;
        }
        if (velocity >= 0 || totalDelta >= 0) {
            return curItem;
        }
        return curItem + 1;
    }

    /**
     * Leftmost scroll a drag may reach: one card width left of the content for modes 0 and 2, the
     * content edge for mode 1, and 0 otherwise.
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

    /**
     * Rightmost scroll a drag may reach: the content edge for mode 0, one card width right for
     * modes 1 and 2, and 0 otherwise.
     */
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

    /**
     * Shows or hides the real background by calling the super setter directly, which bypasses this
     * class's setBackgroundDrawable and leaves realBackground unchanged.
     */
    private void setBackgroundVisible(boolean visible) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(visible), this, 265042432713245L).isSupported) {
            LogUtil.debug(TAG, "enableBackground:" + visible);
            Drawable background = getBackground();
            if (visible) {
                Drawable drawable = this.realBackground;
                if (background != drawable) {
                    super.setBackgroundDrawable(drawable);
                }
            } else if (background != null) {
                super.setBackgroundDrawable((Drawable) null);
            }
            // Invalidates the drawable that was installed before the change, whichever way the
            // background was switched.
            if (background != null) {
                background.invalidateSelf();
            }
        }
    }

    /**
     * Turns hardware layers on for every child while scrolling and off when idle. The content
     * FragmentStackView can veto the layer.
     */
    private void setChildrenLayerType(boolean enabled) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(new Boolean(enabled), this, 265029547811354L).isSupported) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Once the content vetoes, enabled stays false for the rest of the loop. With the
            // constructor's child order that covers the content and the additional content.
            if (enabled && childAt == this.mContent && (childAt instanceof FragmentStackView)) {
                enabled = ((FragmentStackView) childAt).isLayerTypeEnabled();
                LogUtil.info(TAG, "topOnLayerChange enable:" + enabled);
            }
            // A hardware layer is used only while scrolling. LAYER_TYPE_NONE removes the layer
            // again.
            ViewCompat.setLayerType(childAt, enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Ends gesture tracking: clears the drag flags and the quick return, forgets the active
     * pointer and recycles the velocity tracker, which the next gesture obtains again.
     */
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

    /**
     * An unknown pointer id falls back to index 0, so a stale id reads the first pointer instead
     * of failing.
     */
    private int getPointerIndex(MotionEvent motionEvent, int pointerId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(motionEvent, new Integer(pointerId), this, 265008072974365L);
            if (proxy2Arg.isSupported) {
                return ((Integer) proxy2Arg.result).intValue();
            }
        }
        int findPointerIndex = MotionEventCompat.findPointerIndex(motionEvent, pointerId);
        return findPointerIndex == -1 ? 0 : findPointerIndex;
    }

    /**
     * Starts from the view's hit rect in its parent and adds each ancestor's offset until it
     * reaches this card or a parent that is not a View. A null view leaves rect as it was.
     */
    private void getDescendantHitRect(View view, Rect rect) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(view, rect, this, 264922173627417L).isSupported) {
            if (view != null) {
                view.getHitRect(rect);
                for (ViewParent parent = view.getParent(); parent != null && parent != this && (parent instanceof View); parent = parent.getParent()) {
                    View parentView = (View) parent;
                    Rect parentRect = new Rect();
                    parentView.getHitRect(parentRect);
                    rect.left += parentRect.left - parentView.getScrollX();
                    rect.right += parentRect.left;
                    rect.top += parentRect.top - parentView.getScrollY();
                    rect.bottom += parentRect.top;
                }
            }
        }
    }

    /**
     * Layout bounds only, ignoring scale or translation. A new Rect is returned each time, so
     * callers may change it.
     */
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

    /**
     * Plain setter. The flag is read by onInterceptTouchEvent and by ACTION_UP in onTouchEvent.
     */
    private void setQuickReturn(boolean quickReturn) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(quickReturn), this, 265012367941662L).isSupported) {
            this.mQuickReturn = quickReturn;
        }
    }

    /**
     * Does nothing when the state is unchanged. Otherwise it refreshes the background, switches
     * child layers, notifies the listener, and on idle releases the scroll side lock.
     */
    private void setScrollState(int scrollState) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(scrollState), this, 264733195063325L).isSupported) {
            if (this.mScrollState == scrollState) {
                return;
            }
            this.mScrollState = scrollState;
            updateBackground();
            setChildrenLayerType(scrollState != SCROLL_STATE_IDLE);
            OnPageChangeListener onPageChangeListener = this.mOnPageChangeListener;
            if (onPageChangeListener != null) {
                onPageChangeListener.onScrollStateChanged(this, scrollState);
            }
            if (this.mScrollState == SCROLL_STATE_IDLE) {
                this.scrollType = 0;
            }
        }
    }

    /**
     * Only records the flag. Nothing else here reads mScrollingCacheEnabled.
     */
    private void setScrollingCacheEnabled(boolean enabled) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(enabled), this, 264750374933017L).isSupported) {
            if (this.mScrollingCacheEnabled != enabled) {
                this.mScrollingCacheEnabled = enabled;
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

    /**
     * Logs at error level under a fixed tag, so the drawing and touch traces here show up in
     * normal logs.
     */
    void logMessage(String msg) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(msg, this, 264698835324445L).isSupported) {
            LogUtil.error("playerFramework", "MenuCard-->log," + msg);
        }
    }

    /**
     * Moves one page toward 0 with a smooth scroll. At page 0 it returns false and stays put.
     */
    boolean previousItem() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264995188072474L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        int curItem = this.mCurItem;
        if (curItem <= 0) {
            return false;
        }
        setCurrentItemSmooth(curItem - 1, true);
        return true;
    }

    /**
     * Only advances from page 0 to page 1. At page 1 or 2 it returns false without moving.
     */
    boolean nextItem() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264999483039771L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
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

    /**
     * The list is created on first use, and a rect equal to one already stored is not added again.
     * Rects are compared with raw event coordinates.
     */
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

    /**
     * Tries to move focus first. When focus cannot move, left/backward and right/forward turn into
     * previousItem and nextItem. A focus sound plays only if something was handled.
     */
    public boolean arrowScroll(int direction) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Integer(direction), this, 264990893105177L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        View findFocus = findFocus();
        if (findFocus == this) {
            findFocus = null;
        }
        View findNextFocus = FocusFinder.getInstance().findNextFocus(this, findFocus, direction);
        boolean handled = false;
        if (findNextFocus == null || findNextFocus == findFocus) {
            // When focus cannot move, the page changes instead.
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_BACKWARD) {
                handled = previousItem();
            } else if (direction == View.FOCUS_RIGHT || direction == View.FOCUS_FORWARD) {
                handled = nextItem();
            }
        } else if (direction == View.FOCUS_LEFT) {
            handled = findNextFocus.requestFocus();
        } else if (direction == View.FOCUS_RIGHT) {
            // Moving right takes focus only when the candidate lies further right than the current
            // focus, or nothing had focus. Otherwise the page advances.
            handled = (findFocus == null || findNextFocus.getLeft() > findFocus.getLeft()) ? findNextFocus.requestFocus() : nextItem();
        }
        if (handled) {
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }
        return handled;
    }

    @Override
    public void computeScroll() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264707425259039L).isSupported) {
            if (!this.mScroller.isFinished()) {
                if (this.mScroller.computeScrollOffset()) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    int currX = this.mScroller.getCurrX();
                    int currY = this.mScroller.getCurrY();
                    // A frame that does not move the card marks the scroll idle. The animation
                    // frame is still posted below.
                    if (scrollX == currX && scrollY == currY) {
                        setScrollState(SCROLL_STATE_IDLE);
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
            // Also reached when computeScrollOffset reports the animation already over, so the
            // snap and the page-change report still happen.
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
        return super.dispatchKeyEvent(keyEvent) || handleKeyNavigation(keyEvent);
    }

    @Override
    public boolean drawChild(Canvas canvas, View view, long drawingTime) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy3Arg = SwordProxy.proxy3Arg(canvas, view, new Long(drawingTime), this, 265046727680542L);
            if (proxy3Arg.isSupported) {
                return ((Boolean) proxy3Arg.result).booleanValue();
            }
        }
        // The shared menu is drawn unclipped. It is laid out over the content area anyway.
        if (this.useBothMenu) {
            if (view == this.mBothMenu) {
                int save = canvas.save();
                logMessage("drawChild-->mBothMenu,scale=" + this.mContent.getScaleX());
                boolean drawChild = super.drawChild(canvas, view, drawingTime);
                canvas.restoreToCount(save);
                return drawChild;
            }
        } else if (view == this.mLeftMenu) {
            int save2 = canvas.save();
            Rect viewRect = getViewRect(this.mLeftMenu);
            Rect contentRect = getViewRect(this.mContent);
            logMessage("drawChild-->mLeftMenu,scale=" + this.mContent.getScaleX());
            // Limits the left menu's clip to the content's width, measured from the menu's own
            // left edge.
            viewRect.right = contentRect.width();
            canvas.clipRect(viewRect);
            boolean drawChild2 = super.drawChild(canvas, view, drawingTime);
            canvas.restoreToCount(save2);
            return drawChild2;
        } else if (view == this.mRightMenu) {
            int save3 = canvas.save();
            Rect viewRect3 = getViewRect(this.mRightMenu);
            Rect contentRect = getViewRect(this.mContent);
            logMessage("drawChild-->mRightMenu,scale=" + this.mContent.getScaleX());
            contentRect.width();
            viewRect3.left = 0;
            canvas.clipRect(viewRect3);
            boolean drawChild3 = super.drawChild(canvas, view, drawingTime);
            canvas.restoreToCount(save3);
            return drawChild3;
        }
        // Rounded clipping starts only below scale 0.95. Nearer full size, the content draws
        // square.
        if (view == this.mContent && this.mContent.getScaleX() < 0.95f) {
            int save4 = canvas.save();
            RectF viewRectF = getViewRectF(this.mContent);
            float scaleX = this.mContent.getScaleX();
            float height = viewRectF.height();
            float scaledHeight = height * scaleX;
            // The clip shrinks vertically around the centre. Height 2000 at scale 0.9 gives height
            // 1800, top 100 and bottom 1900.
            viewRectF.top = (height - scaledHeight) / 2.0f;
            viewRectF.bottom = viewRectF.top + scaledHeight;
            float cornerScaleRange = (1.0f - AvatarUploader.MIN_SCALE) / 2.0f;
            // Corners are full size until the scale gets within cornerScaleRange of 1.0, then shrink linearly
            float cornerFactor = scaleX <= cornerScaleRange + AvatarUploader.MIN_SCALE ? 1.0f : (1.0f - scaleX) / cornerScaleRange;
            Path path = new Path();
            // Corner factor is 1 up to MIN_SCALE plus half the gap to 1.0, then (1 - scale) /
            // range. At that point it equals range / range = 1, so the radius shrinks without a
            // jump toward 1.0.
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
            boolean drawChild4 = super.drawChild(canvas, view, drawingTime);
            canvas.restoreToCount(save4);
            return drawChild4;
        } else if (view == this.mAdditionalContent && this.mContent.getScaleX() < 0.95f) {
            int save5 = canvas.save();
            RectF viewRectF2 = getViewRectF(this.mAdditionalContent);
            float scaleX2 = this.mContent.getScaleX();
            float height2 = viewRectF2.height();
            float cornerScaleRange2 = (1.0f - AvatarUploader.MIN_SCALE) / 2.0f;
            float cornerFactor2 = scaleX2 <= cornerScaleRange2 + AvatarUploader.MIN_SCALE ? 1.0f : (1.0f - scaleX2) / cornerScaleRange2;
            float scaledHeight2 = height2 * scaleX2;
            viewRectF2.bottom = ((height2 - scaledHeight2) / 2.0f) + scaledHeight2;
            Path path2 = new Path();
            float min2 = ((float) this.mMaxContentCorners) * Math.min(cornerFactor2, 1.0f);
            logMessage("drawChild-->mAdditionalContent,scale=" + scaleX2 + ",corners :" + min2);
            // Indices 0..3 are the top-left and top-right pairs, kept square. Indices 4..7 round
            // only the bottom corners.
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
            boolean drawChild5 = super.drawChild(canvas, view, drawingTime);
            canvas.restoreToCount(save5);
            return drawChild5;
        } else if (view != this.mContentShadow || !(view instanceof MaskView)) {
            return super.drawChild(canvas, view, drawingTime);
        } else {
            // At full content scale the shadow is skipped entirely and reported as not drawn.
            if (this.mContent.getScaleX() == 1.0f) {
                return false;
            }
            ((MaskView) view).updateShadow(this.mShadowExtraWidth, this.mShadowExtraWidth, (int) (this.mContent.getHeight() * this.mContent.getScaleX()), false);
            return super.drawChild(canvas, view, drawingTime);
        }
    }

    /**
     * Maps a 0..1 ratio onto a sine curve centred on 0.5. A ratio of 1 gives about 0.2334, 0 gives
     * about -0.2334 and 0.5 gives 0, which lets smoothScrollTo scale half the width by roughly
     * 0.77 to 1.23.
     */
    float sineInfluence(float distanceRatio) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Float(distanceRatio), this, 264754669900314L);
            if (proxy1Arg.isSupported) {
                return ((Float) proxy1Arg.result).floatValue();
            }
        }
        return (float) Math.sin((double) ((float) ((distanceRatio - 0.5f) * 0.4712389167638204)));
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

    /**
     * Content width minus the menu offset. 1080 - 90 gives 990, and in full-screen mode, with an
     * offset of 1, it gives 1079. The result is 0 or negative before layout.
     */
    public int getCardWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264913583692319L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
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

    /**
     * Returns 0 when no display metrics are available. The constructor uses it to size the initial
     * shadow.
     */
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

    /**
     * Acts only on key-down: dpad left/right and Tab, with or without Shift, become focus moves
     * through arrowScroll. Any other key or modifier combination returns false.
     */
    public boolean handleKeyNavigation(KeyEvent keyEvent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(keyEvent, this, 264986598137880L);
            if (proxy1Arg.isSupported) {
                return ((Boolean) proxy1Arg.result).booleanValue();
            }
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();
            // Shift+Tab moves backward.
            if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (keyCode == KeyEvent.KEYCODE_TAB) {
                        if (keyEvent.hasNoModifiers()) {
                            return arrowScroll(View.FOCUS_FORWARD);
                        }
                        if (keyEvent.hasModifiers(KeyEvent.META_SHIFT_ON)) {
                            return arrowScroll(View.FOCUS_BACKWARD);
                        }
                    }
                } else {
                    return arrowScroll(View.FOCUS_RIGHT);
                }
            } else {
                return arrowScroll(View.FOCUS_LEFT);
            }
        }
        return false;
    }

    /**
     * Scroll x that shows a page. In mode 2 with content left 0 and cardWidth 990, page 0 is -990,
     * 1 is 0 and 2 is 990. One-sided modes map the missing side's page to the content position,
     * and unknown pages map to 0.
     */
    int getScrollForPage(int page) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Integer(page), this, 264784734671897L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        int slidingMode = this.mSlidingMode;
        if (slidingMode == 0) {
            if (page != 0) {
                if (page == 1 || page == 2) {
                    return this.mContent.getLeft();
                }
                return 0;
            }
            return this.mContent.getLeft() - getCardWidth();
        } else if (slidingMode == 1) {
            if (page == 0 || page == 1) {
                return this.mContent.getLeft();
            }
            if (page != 2) {
                return 0;
            }
            return this.mContent.getLeft() + getCardWidth();
        } else if (slidingMode != 2) {
            return 0;
        } else {
            if (page == 0) {
                return this.mContent.getLeft() - getCardWidth();
            }
            if (page == 1) {
                return this.mContent.getLeft();
            }
            if (page != 2) {
                return 0;
            }
            return this.mContent.getLeft() + getCardWidth();
        }
    }

    /**
     * First squeezes item to 0, 1 or 2. Then a page on the side the mode cannot slide to goes to
     * the opposite menu page: in mode 0 a requested 2 becomes 0, and in mode 1 a requested -3
     * becomes 2.
     */
    int clampItem(int item) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(new Integer(item), this, 264780439704600L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        if (item > 1) {
            item = 2;
        } else if (item < 1) {
            item = 0;
        }
        int slidingMode = this.mSlidingMode;
        if (slidingMode == 0 && item > 1) {
            return 0;
        }
        if (slidingMode == 1 && item < 1) {
            return 2;
        }
        return item;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        // Interception needs sliding enabled and no disallow request, but an open menu always
        // allows it so the menu can be closed.
        if ((!this.mDisallowIntercept && this.mEnabled) || isMenuShowing()) {
            // Normal ignored views and rects block interception only while the card is closed and
            // intercepting is allowed.
            if (isMenuShowing() || this.mDisallowIntercept || (!isInNormalIgnoredViews(motionEvent) && !isInNormalIgnoredRects(motionEvent))) {
                int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
                // Up or cancel ends the gesture, and a gesture already marked undraggable is
                // dropped on every later event.
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP || (action != MotionEvent.ACTION_DOWN && this.mIsUnableToDrag)) {
                    resetTouch();
                    return false;
                } else if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_MOVE) {
                        if (action == MotionEvent.ACTION_POINTER_UP) {
                            onSecondaryPointerUp(motionEvent);
                        }
                    } else {
                        determineDrag(motionEvent);
                    }
                } else {
                    // Records the down position and pointer. A touch that cannot start a drag
                    // marks the gesture undraggable. Otherwise any running settle is finished so
                    // the finger takes the card where it stands.
                    this.mLastMotionX = this.mInitialMotionX = motionEvent.getX();
                    this.mLastMotionY = motionEvent.getY();
                    this.mActivePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
                    if (!canStartDrag(motionEvent)) {
                        this.mIsUnableToDrag = true;
                    } else {
                        completeScroll();
                        this.mIsBeingDragged = false;
                        this.mIsUnableToDrag = false;
                    }
                }
                // Velocity is sampled only until a drag starts. After that onTouchEvent adds the
                // samples.
                if (!this.mIsBeingDragged) {
                    if (this.mVelocityTracker == null) {
                        this.mVelocityTracker = VelocityTracker.obtain();
                    }
                    this.mVelocityTracker.addMovement(motionEvent);
                }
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
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.monitor.begin();
        int width = right - left;
        int height = bottom - top;
        this.mContent.layout(0, 0, width, height);
        View shadow = this.mContentShadow;
        int shadowExtraWidth = this.mShadowExtraWidth;
        // The shadow extends mShadowExtraWidth past both content edges: with 120px and width 1080
        // it spans -120..1200.
        shadow.layout(-shadowExtraWidth, 0, width + shadowExtraWidth, height);
        View clickView = this.mContentClickView;
        int clickExtraWidth = this.mShadowExtraWidth;
        // The click view extends half the shadow extra width past each edge, -60..1140 in the same
        // example.
        clickView.layout((-clickExtraWidth) / 2, 0, width + (clickExtraWidth / 2), height);
        View additionalContent = this.mAdditionalContent;
        if (!(additionalContent == null || additionalContent.getVisibility() == View.GONE)) {
            this.mAdditionalContent.layout(0, 0, width, height);
        }
        if (this.useBothMenu) {
            View bothMenu = this.mBothMenu;
            if (!(bothMenu == null || bothMenu.getVisibility() == View.GONE)) {
                this.mBothMenu.layout(0, 0, width, height);
            }
        } else {
            View leftMenu = this.mLeftMenu;
            if (!(leftMenu == null || leftMenu.getVisibility() == View.GONE)) {
                // The left menu spans card width to the left of 0: with width 1080 and offset 90
                // it covers -990..0, which scrollX -990 brings into view.
                this.mLeftMenu.layout(this.mMenuOffset - width, 0, 0, height);
            }
            View rightMenu = this.mRightMenu;
            if (!(rightMenu == null || rightMenu.getVisibility() == View.GONE)) {
                // The right menu starts at the card's right edge: 1080..2070 in the same example,
                // reached at scrollX 990.
                this.mRightMenu.layout(width, 0, (width - this.mMenuOffset) + width, height);
            }
        }
        // The page scroll positions depend on layout, so the first layout after attaching jumps to
        // the current page without animating.
        if (this.mFirstLayout) {
            scrollTo(getScrollForPage(this.mCurItem), getScrollY());
        }
        this.mFirstLayout = false;
        this.monitor.end("onLayout");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.monitor.begin();
        this.monitor.mark("onMeasure start");
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, width);
        int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, height);
        this.mContent.measure(contentWidthSpec, contentHeightSpec);
        View additionalContent = this.mAdditionalContent;
        if (!(additionalContent == null || additionalContent.getVisibility() == View.GONE)) {
            this.mAdditionalContent.measure(contentWidthSpec, contentHeightSpec);
        }
        // Menus get the width minus the offset, matching getCardWidth and the menu bounds used in
        // onLayout.
        int menuWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, width - this.mMenuOffset);
        int menuHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, height);
        if (this.useBothMenu) {
            View bothMenu = this.mBothMenu;
            if (!(bothMenu == null || bothMenu.getVisibility() == View.GONE)) {
                this.mBothMenu.measure(menuWidthSpec, menuHeightSpec);
            }
        } else {
            View leftMenu = this.mLeftMenu;
            if (!(leftMenu == null || leftMenu.getVisibility() == View.GONE)) {
                this.mLeftMenu.measure(menuWidthSpec, menuHeightSpec);
            }
            View rightMenu = this.mRightMenu;
            if (!(rightMenu == null || rightMenu.getVisibility() == View.GONE)) {
                this.mRightMenu.measure(menuWidthSpec, menuHeightSpec);
            }
        }
        this.monitor.end("onMeasure end");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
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
        // When sliding is disabled and no menu is open, the card only slides back to its current
        // page if it is scrolled away from 0.
        if (this.mEnabled || isMenuShowing()) {
            // A touch that neither continues a drag nor may start one drops all tracking and is
            // not consumed.
            if (!this.mIsBeingDragged && !canStartDrag(motionEvent)) {
                resetTouch();
                return false;
            }
            int action = motionEvent.getAction();
            if (this.mVelocityTracker == null) {
                this.mVelocityTracker = VelocityTracker.obtain();
            }
            this.mVelocityTracker.addMovement(motionEvent);
            int actionMasked = action & MotionEvent.ACTION_MASK;
            if (actionMasked != MotionEvent.ACTION_DOWN) {
                if (actionMasked != MotionEvent.ACTION_UP) {
                    if (actionMasked != MotionEvent.ACTION_MOVE) {
                        if (actionMasked != MotionEvent.ACTION_CANCEL) {
                            if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                                if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                                    onSecondaryPointerUp(motionEvent);
                                    try {
                                        // Re-reads x for whichever pointer is now active. Any
                                        // exception from the lookup is ignored and the old value
                                        // kept.
                                        this.mLastMotionX = MotionEventCompat.getX(motionEvent, getPointerIndex(motionEvent, this.mActivePointerId));
                                    } catch (Exception unused) {
                                    }
                                }
                            } else {
                                int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
                                this.mLastMotionX = MotionEventCompat.getX(motionEvent, actionIndex);
                                this.mActivePointerId = MotionEventCompat.getPointerId(motionEvent, actionIndex);
                            }
                        } else if (this.mIsBeingDragged) {
                            // A cancelled drag returns to the page it started from, with always
                            // set so the card resettles even if the page is unchanged.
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
                            // Finger moving right gives a negative delta and a smaller scroll,
                            // which reveals the left side. The new scroll is then clamped to the
                            // mode's bounds.
                            float deltaX = this.mLastMotionX - x;
                            this.mLastMotionX = x;
                            float scrollX = ((float) getScrollX()) + deltaX;
                            float leftBound = (float) getLeftBound();
                            float rightBound = (float) getRightBound();
                            if (scrollX < leftBound) {
                                scrollX = leftBound;
                            } else if (scrollX > rightBound) {
                                scrollX = rightBound;
                            }
                            // Example: scrollX 100.6 scrolls to 100, and the leftover 0.6 added to
                            // the last x is carried into the next move's delta.
                            float lastMotionX = this.mLastMotionX;
                            int newScrollX = (int) scrollX;
                            // Keep the fractional part so sub-pixel movement is not lost
                            this.mLastMotionX = lastMotionX + (scrollX - ((float) newScrollX));
                            scrollTo(newScrollX, getScrollY());
                            dispatchOnPageScrolled(newScrollX);
                        }
                    }
                } else {
                    logMessage("ACTION_UP-->mIsBeingDragged=" + this.mIsBeingDragged);
                    if (this.mIsBeingDragged) {
                        VelocityTracker velocityTracker = this.mVelocityTracker;
                        // Velocity in pixels per second, capped at the system maximum fling
                        // velocity.
                        velocityTracker.computeCurrentVelocity(1000, (float) this.mMaximumVelocity);
                        int xVelocity = (int) VelocityTrackerCompat.getXVelocity(velocityTracker, this.mActivePointerId);
                        // Offset is measured from the current page's position in card widths. From
                        // page 1 with scrollX -600 and cardWidth 990 it is about -0.61, so a slow
                        // release rounds to page 0. The settle speed uses the fling velocity.
                        setCurrentItemWithVelocity(determineTargetPage(((float) (getScrollX() - getScrollForPage(this.mCurItem))) / ((float) getCardWidth()), xVelocity, (int) (MotionEventCompat.getX(motionEvent, getPointerIndex(motionEvent, this.mActivePointerId)) - this.mInitialMotionX)), true, true, xVelocity);
                        this.mActivePointerId = -1;
                        resetTouch();
                    } else if (isQuickReturn()) {
                        logMessage("ACTION_UP-->isQuickReturnd=ture");
                        // A tap inside the card while a menu is open goes back to the content page
                        // with a smooth scroll.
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
        if (getScrollX() != 0) {
            setCurrentItemInternal(this.mCurItem, true, true);
            this.mActivePointerId = -1;
            resetTouch();
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(new Integer(x), new Integer(y), this, 264711720226840L).isSupported) {
            // Once a drag picks a side, the scroll stays on that side until the scroll goes idle
            int scrollType = this.scrollType;
            if (scrollType != 0) {
                if (scrollType != 1) {
                    if (scrollType == 2) {
                        x = Math.max(x, 0);
                    }
                } else {
                    x = Math.min(x, 0);
                }
            } else if (this.mScrollState == SCROLL_STATE_DRAGGING) {
                if (x < 0) {
                    this.scrollType = 1;
                } else if (x > 0) {
                    this.scrollType = 2;
                }
            }
            super.scrollTo(x, y);
            // Kept for canStartDrag, which needs the scroll as a float without calling getScrollX.
            this.mScrollX = (float) x;
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(drawable, this, 265038137745948L).isSupported) {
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

    /**
     * A null transformer turns off content transforms in applyContentTransformer.
     */
    public void setContentTransformer(Transformer transformer) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(transformer, this, 264681655455257L).isSupported) {
            this.mContentTransformer = transformer;
            setStaticTransformationsEnabled(false);
        }
    }

    /**
     * Smooth scroll, with no settle when the page is already current.
     */
    public void setCurrentItem(int item) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(item), this, 264789029639194L).isSupported) {
            setCurrentItemInternal(item, true, false);
        }
    }

    public void setCurrentItemSmooth(int item, boolean smoothScroll) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(new Integer(item), new Boolean(smoothScroll), this, 264793324606491L).isSupported) {
            setCurrentItemInternal(item, smoothScroll, false);
        }
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy3Arg(new Integer(item), new Boolean(smoothScroll), new Boolean(always), this, 264771849769502L).isSupported) {
            setCurrentItemWithVelocity(item, smoothScroll, always, 0);
        }
    }

    /**
     * The one place pages change. It clamps the page, updates previous and current, tells the
     * listener, then settles smoothly or jumps at once.
     */
    void setCurrentItemWithVelocity(int item, boolean smoothScroll, boolean always, int velocity) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy4Arg(new Integer(item), new Boolean(smoothScroll), new Boolean(always), new Integer(velocity), this, 264776144736799L).isSupported) {
            // Asking for the content page always drops back to the normal view mode, which
            // restores the default menu offset. It checks the requested item before clamping.
            if (item == 1) {
                setViewMode(0);
            }
            // With always set, it re-settles even on the same page, as after a drag that ended
            // where it started.
            if (always || this.mCurItem != item) {
                // The clamp can change the page: in mode 0 a request for 2 lands on 0.
                int clampItem = clampItem(item);
                int oldItem = this.mCurItem;
                boolean pageChanged = oldItem != clampItem;
                this.mPrevItem = oldItem;
                this.mCurItem = clampItem;
                int scrollForPage = getScrollForPage(this.mCurItem);
                if (pageChanged) {
                    OnPageChangeListener onPageChangeListener = this.mOnPageChangeListener;
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageSelected(this, this.mPrevItem, this.mCurItem);
                    }
                }
                // A nonzero velocity shortens the settle. velocity 0 uses mScrollDuration.
                if (smoothScroll) {
                    smoothScrollTo(scrollForPage, 0, velocity);
                } else {
                    completeScroll();
                    scrollTo(scrollForPage, 0);
                    dispatchOnPageScrolled(scrollForPage);
                }
            } else {
                // Same page and always not set: nothing moves and only the scrolling cache flag is
                // cleared.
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

    public void setDisallowIntercept(boolean disallowIntercept) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(disallowIntercept), this, 264900698790428L).isSupported) {
            this.mDisallowIntercept = disallowIntercept;
        }
    }

    public void setIgnoredViews(ArrayList<View> ignoredViews) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(ignoredViews, this, 264917878660120L).isSupported) {
            this.mIgnoredViews = ignoredViews;
        }
    }

    public void setMaxCorner(int corners) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(corners), this, 265081087419422L).isSupported) {
            this.mMaxContentCorners = corners;
        }
    }

    /**
     * Both menu transformers must already be set, and must be the FlagConstants and DialogOption
     * types created in initView. Otherwise these casts fail. Measure, layout and getCardWidth read
     * the new offset when they next run.
     */
    public void setMenuOffset(int menuOffset) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(menuOffset), this, 264887813888537L).isSupported) {
            this.mMenuOffset = menuOffset;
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

    public void setScrollDuration(int duration) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(duration), this, 264767554802205L).isSupported) {
            this.mScrollDuration = duration;
        }
    }

    /**
     * Checked by both touch handlers. While a menu is open, touches still work so the menu can be
     * closed.
     */
    public void setSlidingEnabled(boolean enabled) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(enabled), this, 264896403823131L).isSupported) {
            this.mEnabled = enabled;
        }
    }

    /**
     * Accepts -1 through 2 and throws otherwise. Scroll bounds and page positions are read from it
     * on every call, so changing it takes effect on the next gesture or page change.
     */
    public void setSlidingMode(int slidingMode) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(slidingMode), this, 264801914541085L).isSupported) {
            if (slidingMode != -1 && slidingMode != 0 && slidingMode != 1 && slidingMode != 2) {
                throw new IllegalStateException("SlidingMode must be SLIDINGMODE_LEFT, SLIDINGMODE_RIGHT, or SLIDINGMODE_LEFT_RIGHT");
            }
            this.mSlidingMode = slidingMode;
        }
    }

    public void setTouchMode(int touchMode) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(touchMode), this, 264810504475679L).isSupported) {
            if (touchMode == 2 || touchMode == 1 || touchMode == 0) {
                this.mTouchMode = touchMode;
                return;
            }
            throw new IllegalStateException("TouchMode must be set to eitherTOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
        }
    }

    public void setUseBothMenu(boolean useBothMenu) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Boolean(useBothMenu), this, 265076792452125L).isSupported) {
            this.useBothMenu = useBothMenu;
        }
    }

    /**
     * Stores the mode, sets the matching menu offset and reports the change through the framework
     * callback.
     */
    public void setViewMode(int viewMode) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(new Integer(viewMode), this, 264664475585565L).isSupported) {
            this.viewMode = viewMode;
            updateMenuOffset();
            FrameworkCallbacks.getInstance().getCallback().onViewModeChanged(viewMode);
        }
    }

    /**
     * Creates the three transformers before anything reads them, builds the Scroller with the
     * shared interpolator, and reads the touch and fling thresholds from ViewConfiguration.
     */
    void initView() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 264677360487960L).isSupported) {
            setWillNotDraw(false);
            // Children get focus before this view.
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            setFocusable(true);
            setContentTransformer(new AvatarUploader());
            setMenuTransformer(new FlagConstants());
            setBothMenuTransformer(new DialogOption());
            Context context = getContext();
            this.mScroller = new Scroller(context, sInterpolator);
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            // Uses the paging touch slop, which is typically larger than the normal slop, so small
            // horizontal jitter does not start a drag.
            this.mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
            this.mMinimumVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
            this.mMaximumVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
            float density = context.getResources().getDisplayMetrics().density;
            // At density 3 the fling distance is 75px and the edge margin 144px.
            this.mFlingDistance = (int) (25.0f * density);
            this.mMarginThreshold = (int) (density * 48.0f);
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

    /**
     * Pages 0 and 2 count as open menus, whatever sliding mode is set.
     */
    public boolean isMenuShowing() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 264909288725022L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        int curItem = this.mCurItem;
        return curItem == 0 || curItem == 2;
    }

    /**
     * Compares raw event coordinates, without the scroll, against each view's hit rect in this
     * card's space. One Rect is reused for all views.
     */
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

    /**
     * Null entries are skipped. The first stored rect containing the touch blocks interception.
     */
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

    /**
     * Like isInIgnoredViews, but it gates interception instead of drag start.
     */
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

    /**
     * Starts a Scroller animation from the current scroll to x, y. Its duration shrinks with fling
     * speed and never exceeds mScrollDuration.
     */
    void smoothScrollTo(int x, int y, int velocity) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy3Arg(new Integer(x), new Integer(y), new Integer(velocity), this, 264763259834908L).isSupported) {
            if (getChildCount() == 0) {
                setScrollingCacheEnabled(false);
                return;
            }
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int dx = x - scrollX;
            int dy = y - scrollY;
            // Already at the target: finishes any running settle and goes idle instead of starting
            // an empty animation.
            if (dx == 0 && dy == 0) {
                completeScroll();
                setScrollState(SCROLL_STATE_IDLE);
                return;
            }
            setScrollingCacheEnabled(true);
            // Entering the settling state turns on child hardware layers and shows the real
            // background through setScrollState.
            setScrollState(SCROLL_STATE_SETTLING);
            this.mScrolling = true;
            int width = getWidth();
            int halfWidth = width / 2;
            // Distance as a fraction of the width, capped at 1. Moving 990px on a 1080px width
            // gives about 0.917.
            float distanceRatio = Math.min(1.0f, (((float) Math.abs(dx)) * 1.0f) / ((float) width));
            float f = (float) halfWidth;
            float sineInfluence = f + (sineInfluence(distanceRatio) * f);
            int speed = Math.abs(velocity);
            // With width 1080 and that ratio, the sine step gives about 540 + 105 = 645. At 8000
            // px/s, round(645 / 8000 * 1000) = 81, shifted left by 2 gives 324ms, under the 400ms
            // cap. A zero velocity uses mScrollDuration.
            int duration = speed > 0 ? Math.round(Math.abs(sineInfluence / ((float) speed)) * 1000.0f) << 2 : this.mScrollDuration;
            this.mScroller.startScroll(scrollX, scrollY, dx, dy, Math.min(duration, this.mScrollDuration));
            invalidate();
        }
    }
}
