/*
 * Keeps one screen-wide dimming mask in step with a stack of overlay dialog layers, cutting a hole
 * for the top layer's container and tracking which layer is current. updateMaskDisplay is the
 * entry point: it posts syncGlobalMaskDisplay, which pushes a layer and calls showWith on show, or
 * pops it and promotes the next stacked layer on hide. The mask, the current root view, the
 * current layer, the hole rect and the busy flag are shared state. A global-layout listener on the
 * current root, a page-scroll callback, activity config changes and resume events all re-run
 * resetBottomOffset so the hole follows the layer. destroy detaches everything, and getInstance
 * then builds a fresh instance.
 */
package com.zaltatro.framework.unifydialog;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.base.OverlayFrameInterface;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.page.framework.delegate.ViewPagerFrameworkDelegate2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Stack;

import events.MainResumeEvent;

public class OverlayFrameSyncHelper {

    /**
     * Shared instance; getInstance replaces it once it is null or destroyed.
     */
    private static OverlayFrameSyncHelper sInstance;
    OverlayFrameInterface mOverlayFrame;
    public AbsBaseActivity mActivity;
    private boolean mBusy;
    /**
     * Mask tint: black at alpha 0x99, applied to both the mask and each layer's own background.
     */
    private final int mMaskColor = Color.parseColor("#99000000");
    private boolean mNavigationWasVisible;
    private int mMultiWindowHeightOffset;
    private View mCurrentContentView;
    /**
     * Maps each shown content view to its layer and the container's global rect measured when it
     * was shown; showWith reads the rect back when a lower layer is promoted.
     */
    private HashMap<View, Pair<OverlayFrameLayer, Rect>> mViewFrameMap = new HashMap<>();
    /**
     * Show order of layers; on hide, the layer on top becomes the next current layer.
     */
    private Stack<OverlayFrameLayer> mFrameStack = new Stack<>();
    private OverlayFrameLayer mCurrentFrameLayer;
    private ViewGroup mRootView;
    private Rect mCurrentRect;
    private int mBackgroundColor = mMaskColor;
    private int mScrollOffsetPixels;
    private boolean mLayoutChanged;
    /**
     * A tap on the mask dismisses the current layer, but only while it is really shown; the
     * registry is told the dialog is no longer suspended before dismiss runs.
     */
    private final View.OnClickListener mMaskClickListener = view -> {
        if (mCurrentContentView != null) {
            Pair<OverlayFrameLayer, Rect> result = mViewFrameMap.get(mCurrentContentView);
            if (result != null && result.first != null && result.first.isReallyShown()) {
                DialogRegistry.getInstance().callOnDialogSuspendChanged(result.first, false);
                result.first.dismiss();
            }
        }
    };
    /**
     * Set when a layer was shown without the mask; the next ON_RESUME event then runs a reset pass
     * that measures and masks it.
     */
    private boolean mPendingResume;

    /**
     * Also checks mDestroyed, so a caller holding a destroyed instance through sInstance still
     * gets a new one here.
     */
    public static OverlayFrameSyncHelper getInstance() {
        if (sInstance == null || sInstance.mDestroyed) {
            sInstance = new OverlayFrameSyncHelper();
        }
        return sInstance;
    }

    /**
     * Runs on the main thread, posted by updateMaskDisplay. On show it records and pushes the
     * layer; on hide it removes the layer and either tears the mask down or hands the mask to the
     * next layer on the stack.
     */
    private void syncGlobalMaskDisplay(boolean show, OverlayFrameLayer frameLayer,
            final View contentView, final Animation animation) {
        ViewGroup rootOverlayFrame = frameLayer.containerView;
        DebugLog.e("OverlayFrameSyncHelper", "globalMaskSyncDisplay show:" + show + " rootOverlayFrame:" + rootOverlayFrame + " contentView:" + contentView + "" + "  mStack size:" + this.mFrameStack.size() + " map size:" + this.mViewFrameMap.size());
        if (rootOverlayFrame == null) {
            return;
        }
        // The content, container and decor views are all forced visible first, because
        // updateMaskDisplay may have set some of them INVISIBLE before posting this call.
        contentView.setVisibility(View.VISIBLE);
        rootOverlayFrame.setVisibility(View.VISIBLE);
        frameLayer.decorView.setVisibility(View.VISIBLE);
        // Measured before any animation starts; this rect is what gets stored in mViewFrameMap and
        // used as the mask hole.
        Rect rootOverlayFrameRect = new Rect();
        rootOverlayFrame.getGlobalVisibleRect(rootOverlayFrameRect);

        if (animation != null) {
            contentView.startAnimation(animation);
        }

        if (show) {
            Rect contentViewRect = new Rect();
            boolean contentViewVisible = contentView.getGlobalVisibleRect(contentViewRect);
            Rect rootOverlayFrameRectBottom = new Rect();
            rootOverlayFrame.getGlobalVisibleRect(rootOverlayFrameRectBottom);
            frameLayer.setContentViewRect(contentViewRect, contentView);
            // The map and stack are updated even when the mask is already showing; in that case
            // nothing else runs and the new layer sits under the existing mask until a later
            // reset.
            mViewFrameMap.put(contentView, new Pair<>(frameLayer, rootOverlayFrameRect));
            mFrameStack.push(frameLayer);

            boolean overlayCancelable = frameLayer.isCancelable();
            DebugLog.v("OverlayFrameSyncHelper",
                    "globalMaskSyncDisplay show rootOverlayFrameRect:" + rootOverlayFrameRectBottom + " contentViewRect:" + contentViewRect);
            // The mask is only set up here for the first visible layer; later layers reuse the
            // mask that is already showing.
            if (!mOverlayFrame.isShowing()) {
                if (contentViewVisible && mScrollOffsetPixels == 0) {
                    int left = rootOverlayFrameRectBottom.left;
                    // Masks right away only when the container is on screen: for example left 0
                    // always qualifies, left 40 qualifies only for a cancelable layer, and left
                    // -40 never does. A page scroll offset other than zero also blocks this
                    // branch.
                    if (left == 0 || overlayCancelable && left >= 0) {
                        showWith(rootOverlayFrame, contentView, rootOverlayFrameRect, frameLayer,
                                true);
                        mOverlayFrame.fadeIn(frameLayer.backgroundView);
                        return;
                    }
                }
                // Fallback: make the layer current without a mask, hide its background and the
                // root, and leave the rest to the resume-driven reset.
                showWith(rootOverlayFrame, contentView, rootOverlayFrameRect, frameLayer,
                        false);
                // Runs after showWith, so mCurrentFrameLayer already refers to the new layer here.
                hideBackground3();
                mRootView.setVisibility(View.INVISIBLE);
                mPendingResume = true;
            }
        } else {
            // Any failure while removing or peeking the stack is treated the same as an empty
            // stack, so the mask is torn down.
            OverlayFrameLayer nextFrameLayer = null;
            try {
                mFrameStack.remove(frameLayer);
                mViewFrameMap.remove(contentView);
                if (mFrameStack.size() != 0) {
                    nextFrameLayer = mFrameStack.peek();
                }
            } catch (EmptyStackException | IndexOutOfBoundsException e) {
                DebugLog.printStackTrace(e);
                nextFrameLayer = null;
            }
            if (nextFrameLayer == null) {
                restoreMaskIfEmpty();
                // Drops every reference to the old root so the layout listener stops firing and
                // the mask holds no inner view.
                if (mCurrentFrameLayer != null) {
                    if (mRootView != null) {
                        removeGlobalLayoutListener();
                        mRootView = null;
                    }

                    mCurrentContentView = null;
                    mCurrentFrameLayer = null;
                    if (mOverlayFrame != null) {
                        mOverlayFrame.setInnerView(null);
                    }
                }
            } else {
                // The next layer is looked up by its content view, so it must still have an entry
                // recorded by its own show path.
                Pair<OverlayFrameLayer, Rect> getContentView = mViewFrameMap.get(nextFrameLayer.contentView);
                if (getContentView == null || rootOverlayFrame != mRootView) {
                    restoreMaskIfEmpty();
                } else {
                    hideBackground3();
                    // Promotes the next layer without re-cutting the mask, and forces its
                    // background alpha to 1 so it is not mistaken for the 0.1 marker used by the
                    // layout listener.
                    showWith(getContentView.first.containerView, nextFrameLayer.contentView, getContentView.second, getContentView.first, false);
                    getContentView.first.backgroundView.setAlpha(1f);

                }
            }
        }
    }

    private void hideBackground3() {
        if (mCurrentFrameLayer != null) {
            mCurrentFrameLayer.hideBackground();
            DebugLog.v("OverlayFrameSyncHelper", "mCurrentOverlayFrameLayer hideBackground() " + mCurrentFrameLayer);
        }
    }

    /**
     * Restores the menu intercept flag saved by showMaskWithRect when the mask first appeared.
     */
    private void hideMask() {
        if (mOverlayFrame != null) {
            mOverlayFrame.hide();
        }
        ViewPagerFrameworkDelegate2 dialogFrameLayout = AgreementPageLauncher.getCurrentDelegate();
        if (dialogFrameLayout != null) {
            dialogFrameLayout.setMenuInterceptDisallowed(mNavigationWasVisible);
        }
    }

    /**
     * Public, but getInstance is the path that keeps the shared instance; each construction
     * registers with EventBus and adds another scroll callback.
     */
    public OverlayFrameSyncHelper() {
        EventBus.getDefault().register(this);
        registerPageListener();
    }

    private void registerPageListener() {
        if (AgreementPageLauncher.getCurrentDelegate() != null) {
            AgreementPageLauncher.getCurrentDelegate().addScrollCallback(mMenuCardPageListener);
        }
    }

    private static void showFrameLayer(OverlayFrameLayer frameLayer) {
        frameLayer.containerView.setVisibility(View.VISIBLE);
    }

    /**
     * Cuts the hole from rect.top to rect.bottom and records rect in mCurrentRect, which
     * onGlobalLayout compares against later layouts.
     */
    private void showMaskWithRect(Rect rect) {
        // The intercept flag is saved only while the mask is hidden, so repeated calls keep the
        // value from before the first show.
        if (!mOverlayFrame.isShowing()) {
            mNavigationWasVisible = AgreementPageLauncher.getCurrentDelegate().isMenuInterceptDisallowed();
        }
        AgreementPageLauncher.getCurrentDelegate().setMenuInterceptDisallowed(true);
        mOverlayFrame.setMultiWindowHeightOffset(mMultiWindowHeightOffset);
        mOverlayFrame.showWithHole(rect.top, rect.bottom);
        if (mRootView != null) {
            mOverlayFrame.setInnerView(mRootView);
            mOverlayFrame.setMaskClickListener(mMaskClickListener);
            mRootView.setVisibility(View.VISIBLE);
        }

        mCurrentRect = rect;
        DebugLog.v("OverlayFrameSyncHelper", "maskShowWithRect " + rect);
    }


    /**
     * Hides the mask while the pager is between pages and runs a full reset once it settles at
     * offset 0.
     */
    private ViewPagerFrameworkDelegate.PanelScrollCallback mMenuCardPageListener = new ViewPagerFrameworkDelegate.PanelScrollCallback() {

        @Override
        public void onScrolled(MenuCard card, int position, float positionOffset, int positionOffsetPixels) {
            super.onScrolled(card, position, positionOffset, positionOffsetPixels);
            DebugLog.v("OverlayFrameSyncHelper", "OnMenuCardPageListener onMenuCardPageScrolled position:" + position + " positionOffset:" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);
            // Stored before the guard, so syncGlobalMaskDisplay sees the latest offset even while
            // no layer is shown.
            mScrollOffsetPixels = positionOffsetPixels;
            if (mDestroyed || mFrameStack.size() == 0) {
                return;
            }
            if (positionOffsetPixels != 0) {
                hideMask();
                hideBackground3();
            } else {
                resetOnConfigChange();
            }
        }

        @Override
        public void onPanelStateChanged(MenuCard card, int prevPosition, int curPosition) {
            super.onPanelStateChanged(card, prevPosition, curPosition);
            DebugLog.v("OverlayFrameSyncHelper", "OnMenuCardPageListener onMenuCardPageSelected prevPosition:" + prevPosition + " curPosition:" + curPosition);
        }

        @Override
        public void onPanelOpened(MenuCard card, int prevPosition, int curPosition) {
            super.onPanelOpened(card, prevPosition, curPosition);
            DebugLog.v("OverlayFrameSyncHelper", "OnMenuCardPageListener onMenuCardPageSelectedAfterAnimation prevPosition:" + prevPosition + " curPosition:" + curPosition);
        }
    };

    /**
     * Runs on the main thread after delay ms; it cuts the mask hole from the container's current
     * position, re-attaches the layout listener and ends the reset pass by clearing mBusy.
     */
    private void delayReposition(final OverlayFrameLayer frameLayer, @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) final int delay) {
        ThreadPoolManager.postToMainThreadDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        // The layers may all be gone by the time this runs. In that case the
                        // reset pass ends here.
                        if (OverlayFrameLayer.showingStack.size() == 0) {
                            mBusy = false;
                            return;
                        }
                        Rect rect = new Rect();
                        frameLayer.containerView.getGlobalVisibleRect(rect);
                        showMaskWithRect(rect);
                        addGlobalLayoutListener();
                        mOverlayFrame.fadeIn(frameLayer.backgroundView);

                        DebugLog.v("OverlayFrameSyncHelper", "onActivityConfigChange maskShowWithRect " + rect + " isInMultiWindowMode:" + SystemUtils.isInMultiWindowMode(mActivity) + " mInMultiWindowModeHeightOffset:" + mMultiWindowHeightOffset + " windowBottomInset():" + NavigationBarCompat.getWindowBottomInset());
                        mBusy = false;
                    }
                }, delay);
    }

    /**
     * Config changes, resume events and a settled pager all use the delayed variant, which hides
     * each container for 150 ms while it is repositioned.
     */
    private void resetOnConfigChange() {
        resetBottomOffset(true);
    }

    /**
     * mBusy stops a new reset from starting until delayReposition() clears it. Only the current
     * layer schedules that call, so if no layer matches mCurrentFrameLayer the flag is cleared at
     * the end of the pass.
     */
    private void resetBottomOffset(boolean delay) {
        if (mDestroyed || mBusy) {
            return;
        }
        // The listener is detached and the mask hidden before repositioning so layout passes
        // during the move do not re-show the old hole.
        mPendingResume = false;
        mBusy = true;
        removeGlobalLayoutListener();
        hideBackground3();
        hideMask();

        boolean repositionQueued = false;
        if (OverlayFrameLayer.showingStack.size() > 0) {
            for (final OverlayFrameLayer frameLayer : OverlayFrameLayer.showingStack) {
                if (frameLayer != null) {
                    // Layers whose fragment is no longer alive go through the hide path of
                    // syncGlobalMaskDisplay instead of being repositioned.
                    if (!frameLayer.getFragment().isAlive()) {
                        // Dialog已经不活跃了，直接从mViewFrameMap中删除
                        syncGlobalMaskDisplay(false, frameLayer, frameLayer.contentView, null);
                        continue;
                    }
                    // Each container stays invisible for 150 ms, which covers the 50 ms delay used
                    // by delayReposition for the current layer.
                    if (delay) {
                        frameLayer.containerView.setVisibility(View.INVISIBLE);
                        ThreadPoolManager.postToMainThreadDelayed(
                                () -> showFrameLayer(frameLayer), 150);
                    }
                    // Captured before the callback, so the callback can still release mBusy if the
                    // current layer changes before it runs.
                    final boolean wasCurrent = frameLayer == mCurrentFrameLayer;
                    if (wasCurrent) {
                        repositionQueued = true;
                    }
                    frameLayer.checkResetBottomOffset(new Runnable() {
                        @Override
                        public void run() {
                            if (frameLayer == mCurrentFrameLayer) {
                                delayReposition(frameLayer, 50);
                            } else if (wasCurrent) {
                                // the layer stopped being current meanwhile: the pass ends here
                                mBusy = false;
                            }
                        }
                    });
                    DebugLog.v("OverlayFrameSyncHelper", "onActivityConfigChange resetBottomOffset showWith " + mCurrentRect + " isInMultiWindowMode:" + SystemUtils.isInMultiWindowMode(mActivity));
                }
            }
        }
        // When no live layer was current, no callback will clear the flag, so it is cleared here.
        if (!repositionQueued) {
            mBusy = false;
        }
    }

    private void showBackground2() {
        if (mCurrentFrameLayer != null) {
            mCurrentFrameLayer.showBackground();
            DebugLog.v("OverlayFrameSyncHelper", "mCurrentOverlayFrameLayer showBackground() " + mCurrentFrameLayer);
        }
    }

    /**
     * Makes the layer current: with needBg the mask is cut first, then the layout listener moves
     * from the old root to the new one so it only watches the current root.
     */
    private void showWith(ViewGroup rootOverlayFrame, View contentView,
            Rect rootOverlayFrameRect, OverlayFrameLayer overlayFrameLayer, boolean needBg) {
        if (needBg) {
            showMaskWithRect(rootOverlayFrameRect);
        }
        DebugLog.debug("OverlayFrameSyncHelper", "mGlobalMask showWith " + rootOverlayFrameRect + "mInMultiWindowModeHeightOffset:" + mMultiWindowHeightOffset + " rootOverlayFrame:" + rootOverlayFrame + " contentView:" + contentView + " overlayFrameLayer :" + overlayFrameLayer + " needBgColor：" + needBg);

        // Removal has to run while mRootView still refers to the old root, otherwise the old
        // listener stays registered.
        removeGlobalLayoutListener();
        mRootView = rootOverlayFrame;
        mCurrentFrameLayer = overlayFrameLayer;
        mCurrentContentView = contentView;

        addGlobalLayoutListener();
        // The same color goes to the layer's background view and the mask so the two show the same
        // tint.
        int bgColor = mBackgroundColor;
        if (needBg) {
            showBackground2();
        }
        overlayFrameLayer.backgroundView.setBackgroundColor(bgColor);
        mOverlayFrame.setBackgroundColor(bgColor);

        mOverlayFrame.setInnerView(rootOverlayFrame);
        mOverlayFrame.setMaskClickListener(mMaskClickListener);
    }

    /**
     * Follows layout changes of the current root and keeps the mask hole and the layer background
     * in line with it.
     */
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // True while the listener may start an enter sequence; cleared when one starts and set
        // again 300 ms after playEnterAnimation runs.
        boolean waitingEnter = true;

        private void resetPending() {
            waitingEnter = true;
        }

        // Second step of the enter sequence, 100 ms after onGlobalLayout hid everything; it fades
        // the background in and runs an immediate reset that measures the new position.
        private void playEnterAnimation() {
            DebugLog.debug("OverlayFrameSyncHelper", "mCurrentFrameView onGlobalLayout playEnterAnimation");
            ThreadPoolManager.postToMainThreadDelayed(this::resetPending, 300);
            if (mCurrentFrameLayer == null) {
                return;
            }
            mOverlayFrame.fadeIn(mCurrentFrameLayer.backgroundView);
            resetBottomOffset(false);
        }

        @Override
        public void onGlobalLayout() {
            if (mDestroyed) {
                return;
            }
            Rect rect = new Rect();
            if (null == mRootView) {
                return;
            }
            boolean result = mRootView.getGlobalVisibleRect(rect);
            mLayoutChanged = false;
            if (null != mCurrentRect) {
                // A rect that now spans the full screen width replaces a stored rect that did not;
                // for example, a stored 0..540 with a screen width of 1080 is replaced by 0..1080.
                if ((mCurrentRect.left != 0 || mCurrentRect.right != SystemUtils.getScreenWidth()) && rect.left == 0 && rect.right == SystemUtils.getScreenWidth()) {
                    mCurrentRect = rect;
                }
                Rect lastRect = mCurrentRect;
                // Counts as changed if the horizontal edges moved or the stored rect is not
                // full-width, for example a stored left of 100.
                mLayoutChanged = (mCurrentRect.left != rect.left) || (mCurrentRect.right != rect.right) || (mCurrentRect.left != 0) || (mCurrentRect.right != SystemUtils.getScreenWidth());

                // A change only in the bottom edge is adopted directly; lastRect still holds the
                // old rect for the comparison below.
                if (!mLayoutChanged && mCurrentRect.bottom != rect.bottom) {
                    mCurrentRect = rect;
                    DebugLog.debug("OverlayFrameSyncHelper", "mCurrentFrameView onGlobalLayout mCurrentRect Change:" + mCurrentRect);
                }

                if (mCurrentFrameLayer == null) {
                    return;
                }
                float alpha = mCurrentFrameLayer.backgroundView.getAlpha();
                DebugLog.debug("OverlayFrameSyncHelper", "mCurrentFrameView onGlobalLayout showWith:" + mCurrentRect + " alpha: " + alpha);
                if (mLayoutChanged) {
                    // 布局发生变化，强行关闭屏蔽遮罩
                    hideMask();
                    hideBackground3();

                    // An alpha of exactly 0.1 serves as a marker: a later stable layout sees it
                    // and starts the enter sequence.
                    mCurrentFrameLayer.backgroundView.setAlpha(0.1f);

                } else {
                    // Worked case: the bottom moves from 1800 to 1500 with alpha 1, so a waiting
                    // listener re-cuts the hole at the new bottom; an unchanged bottom with alpha
                    // above 0.1 falls to the else branch and just shows the mask.
                    if (!(lastRect.bottom == rect.bottom) || !(alpha > 0.1f)) {
                        // A reset pass in progress owns the layer, so the listener leaves it alone
                        // until mBusy clears.
                        if (alpha == 0.1f && waitingEnter) {
                            if (mBusy) {
                                return;
                            }
                            waitingEnter = false;
                            hideMask();
                            hideBackground3();

                            if (mCurrentFrameLayer != null && mCurrentFrameLayer.containerView != null) {
                                mCurrentFrameLayer.containerView.setVisibility(View.INVISIBLE);
                            }
                            ThreadPoolManager.postToMainThreadDelayed(this::playEnterAnimation, 100);
                        } else {
                            if (waitingEnter) {
                                showMaskWithRect(mCurrentRect);
                            }
                        }
                    } else {
                        // Shows the mask again with its last hole and keeps the menu card from
                        // intercepting touches.
                        mOverlayFrame.show();
                        AgreementPageLauncher.getCurrentDelegate().getMenuCard().setDisallowIntercept(true);
                    }
                    showBackground2();
                }

                DebugLog.debug("OverlayFrameSyncHelper", "mCurrentFrameView onGlobalLayout:" + rect + " lastRect: " + lastRect + " globalVisibleRect:" + result + "  mStack size:" + mFrameStack.size() + " map size:" + mViewFrameMap.size() + " layoutChange:" + mLayoutChanged + " alpha: " + alpha);
            }
        }
    };


    public int getScrollOffsetPixels() {
        return mScrollOffsetPixels;
    }

    @RequiresApi(api = 16)
    public void onActivityConfigChanged() {
        resetOnConfigChange();
    }

    private boolean mDestroyed = false;

    /**
     * Can be called from any thread; view visibility is prepared at once, and the stack and mask
     * work is posted to the main thread.
     */
    public void updateMaskDisplay(final boolean show, final OverlayFrameLayer frameLayer, final View contentView, final Animation animation) {
        if (frameLayer == null || mDestroyed) {
            return;
        }
        ViewGroup rootOverlayFrame = frameLayer.decorView;
        // On show, content under a root other than mRootView stays hidden until
        // syncGlobalMaskDisplay makes it visible.
        if (show && mRootView != rootOverlayFrame) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (show && mRootView == rootOverlayFrame) {
            rootOverlayFrame.setVisibility(View.VISIBLE);
        }
        // A decor view with a single child is hidden before the posted sync makes it visible.
        if (rootOverlayFrame.getChildCount() == 1 && show) {
            rootOverlayFrame.setVisibility(View.INVISIBLE);
        }
        ThreadPoolManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                syncGlobalMaskDisplay(show, frameLayer, contentView, animation);
            }
        });
    }

    /**
     * Marks the instance destroyed first, so callbacks already posted return early; clearing
     * sInstance lets getInstance build a new one.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        mDestroyed = true;
        hideMask();
        hideBackground3();
        if (AgreementPageLauncher.getCurrentDelegate() != null) {
            AgreementPageLauncher.getCurrentDelegate().removeScrollCallback(mMenuCardPageListener);
        }
        removeGlobalLayoutListener();
        mActivity = null;
        sInstance = null;
    }

    public void setMultiWindowHeightOffset(
            @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int mMultiWindowHeightOffset) {
        this.mMultiWindowHeightOffset = mMultiWindowHeightOffset;
    }

    public void removeGlobalLayoutListener() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    private void addGlobalLayoutListener() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }


    /**
     * Only resume events with type ON_RESUME act, and only while a layer is waiting for a mask
     * after being shown without one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainResumeEvent event) {
        if (mPendingResume && event.type.equals("ON_RESUME")) {
            resetOnConfigChange();
        }
    }

    /**
     * Acts only when no layers remain stacked and the mask is still up; it fades the current
     * background out and restores the saved intercept flag.
     */
    public void restoreMaskIfEmpty() {
        if (mFrameStack.size() == 0 && mOverlayFrame != null && mOverlayFrame.isShowing() && mCurrentFrameLayer != null && mCurrentFrameLayer.backgroundView != null) {
            mOverlayFrame.fadeOut(mCurrentFrameLayer.backgroundView);
            AgreementPageLauncher.getCurrentDelegate().setMenuInterceptDisallowed(mNavigationWasVisible);
        }
    }

    /**
     * Returns true when the mask was showing and a dismiss was attempted, and false when there is
     * no mask showing.
     */
    public boolean dismissCurrentFrame() {
        if (mOverlayFrame != null && mOverlayFrame.isShowing()) {
            Pair<OverlayFrameLayer, Rect> result = mViewFrameMap.get(mCurrentContentView);
            if (result != null && result.first != null) {
                result.first.onPrepare();
                result.first.dismiss();
            } else {
                restoreMaskIfEmpty();
            }
            // Notifies the registry with the current layer as it was before the dismiss; this runs
            // whether or not a mapped layer was found.
            DialogRegistry.getInstance().callOnDialogSuspendChanged(mCurrentFrameLayer, true);
            return true;
        }
        return false;
    }
}
