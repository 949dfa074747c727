/*
 * Pads the bottom of a target view so its content sits above the soft keyboard, driven by
 * window-inset callbacks on that view. The constructor resolves the content container and its
 * first child, records the view's original bottom padding and the bar heights, then installs the
 * inset listener; if any lookup fails it returns early and no listener is installed. The listener
 * acts only when the bottom inset changes: a large inset adds padding and a small one restores the
 * original. pause and resume gate only the padding increase, and release restores the padding and
 * detaches the listener.
 */
package com.zaltatro.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import statusbar.StatusBarHelper;

/**
 * adjustResize 失效修复工具类
 */
public class AdjustResizeFix {
    private static final String TAG = "AndroidAdjustResizeBugFix";
    private Activity activity;
    private View view;
    private View childOfContent;//内容容器的第一个子View
    private FrameLayout contentView;//整个页面的容器
    /**
     * Bottom padding at construction, put back when the inset drops and again on release.
     */
    private int originalBottomPadding;
    /**
     * Chosen status bar height; inside the listener a local of the same name shadows it and holds
     * the bottom inset instead.
     */
    private int statusBarHeight;
    private int navigationBarHeight;
    /**
     * Bottom inset last acted on, starting at 0; equal insets are skipped, so a first callback
     * with an inset of 0 changes nothing.
     */
    private int lastInsetBottom;
    //是否是暂停状态  只处理前台的逻辑
    private boolean paused = false;

    public AdjustResizeFix(Activity activity, View targetView) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        this.view = targetView;//取之设置监听
        // The cast requires the content container to be a FrameLayout; this and the null checks
        // below end construction early, leaving the view without a listener.
        contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        if (this.view == null) {
            return;
        }
        childOfContent = contentView.getChildAt(0);
        if (childOfContent == null) {
            return;
        }

        // The original bottom padding is read from the target view and later restored
        // onto it.
        originalBottomPadding = view.getPaddingBottom();
        // The context-based lookup falls back to the no-argument one when it gives zero or less.
        int realStatusBarHeight = SystemUtils.getStatusBarHeight(activity);
        if (realStatusBarHeight <= 0) {
            realStatusBarHeight = SystemUtils.getStatusBarHeight();
        }
        int detectHeight = StatusBarHelper.getStatusBarHeight(activity);
        navigationBarHeight = SystemUtils.getNavigationBarHeight(activity);
        // When both sources agree that value is used; otherwise the helper's value wins if
        // positive. E.g. 72 and 66 give 66, while 72 and 0 give 72.
        statusBarHeight = realStatusBarHeight == detectHeight ? realStatusBarHeight : detectHeight > 0 ? detectHeight : realStatusBarHeight;

        this.view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // These fields are cleared by release, so a late callback just passes the insets
                // through.
                if (view == null || childOfContent == null) {
                    return v.onApplyWindowInsets(insets);
                }
                // Holds the bottom system-window inset, not a status bar height.
                int statusBarHeight = insets.getSystemWindowInsetBottom();
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets : " + insets.getSystemWindowInsetBottom());
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets mView.getClass: " + view.getClass().getSimpleName());
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets mView.getHeight: " + view.getHeight());
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets mChildOfContent.getRootView().getHeight(): " + childOfContent.getRootView().getHeight());
                }

                if (KGLog.isDebugEnabled()) {
                    // These differences are computed only for the debug log.
                    int heightDiff = childOfContent.getRootView().getBottom() - view.getBottom();
                    int topDiff = childOfContent.getRootView().getTop() - view.getTop();
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets heightDiff: " + (childOfContent.getRootView().getHeight() - view.getHeight()));
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets bottomDiff: " + heightDiff);
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets topDiff: " + topDiff);
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets mView.getBottom(): " + view.getBottom());
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets mChildOfContent.getRootView().getBottom(): " + childOfContent.getRootView().getBottom());
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets navigationBarHeight: " + navigationBarHeight);
                    KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets mViewLayoutParams.bottomMargin: " + (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin : 0));
                }

                // Repeated callbacks with the same inset are skipped. An inset over a sixth of the
                // root height counts as the keyboard showing: with a 2400 px root the cut-off is
                // 400, so an inset of 900 adds padding and one of 126 restores it.
                if (lastInsetBottom != statusBarHeight) {
                    //说明键盘弹出了
                    if (statusBarHeight > childOfContent.getRootView().getHeight() / 6) {
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets isPause: " + paused);
                        }
                        if (paused) {
                            // Returns before lastInsetBottom is updated, so the same inset is
                            // acted on again at a later callback once resumed.
                            return v.onApplyWindowInsets(insets);
                        }
                        int heightDiff = childOfContent.getRootView().getHeight() - view.getHeight();
                        int[] coord2 = new int[2];
                        view.getLocationOnScreen(coord2);
                        int y = coord2[1];
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets mView.y: " + y);
                        }
                        if (y > 0) {
                            heightDiff = childOfContent.getRootView().getHeight() - (view.getHeight() + y);
                        }
                        // heightDiff is the root height the view doesn't cover, less its screen
                        // offset when y is positive. E.g. root 2400 and view 2200 at y 100 give
                        // 100; with a 126 navigation bar diff is 26, so a 900 inset sets a bottom
                        // padding of 926.
                        int diff = -(heightDiff - navigationBarHeight);
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets diff: " + diff);
                        }
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                                insets.getSystemWindowInsetBottom() + diff);

                    } else {
                        //恢复原始的底部padding
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix(TAG, "onApplyWindowInsets reset");
                        }
                        // This branch ignores paused, so the padding is restored even while
                        // paused.
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                                originalBottomPadding);
                    }
                    // Recorded after either branch so the next identical inset is skipped;
                    // requestLayout makes the new padding take effect.
                    lastInsetBottom = statusBarHeight;
                    view.requestLayout();
                }
                // The insets always go on to the view's default handling, so the listener only
                // adjusts padding alongside it.
                return v.onApplyWindowInsets(insets);
            }
        });
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(TAG, "statusBarHeight: " + statusBarHeight);
            KGLog.logDebugWithPrefix(TAG, "originHeight: " + childOfContent.getRootView().getHeight());
            KGLog.logDebugWithPrefix(TAG, "getDisplayHeight: " + SystemUtils.getDisplayHeight(activity));
            KGLog.logDebugWithPrefix(TAG, "getRealHeight: " + SystemUtils.getRealHeight(activity));
            KGLog.logDebugWithPrefix(TAG, "navigationBarHeight: " + navigationBarHeight);
            KGLog.logDebugWithPrefix(TAG, "hasNavBar: " + SystemUtils.hasNavBar(activity));
        }
    }

    /**
     * Blocks only the keyboard-shown branch of the listener; restoring the padding still happens.
     */
    public void pause() {
        paused = true;
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(TAG, "pause: " + paused);
        }
    }

    public void resume() {
        paused = false;
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(TAG, "resume: " + paused);
        }
    }

    /**
     * Restores the recorded padding and removes the listener before clearing references, so later
     * inset changes no longer reach this object.
     */
    public void release() {
        activity = null;
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    originalBottomPadding);
            view.setOnApplyWindowInsetsListener(null);
        }
        childOfContent = null;
        view = null;
    }
}
