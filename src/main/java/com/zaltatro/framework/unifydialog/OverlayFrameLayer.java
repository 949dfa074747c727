/*
 * Base class for overlay panels that are added to a decor view inside a container and coordinated
 * with a shared dialog registry. show() posts showInternal, which makes the container visible and
 * sets its bottom margin, then asks DialogRegistry to enqueue the dialog; on code 0 it adds the
 * content, optionally wrapped in a full-size FrameLayout, and either animates it itself or hands
 * the mask and animation to OverlayFrameSyncHelper when managed. dismiss() runs startDismiss,
 * which plays the dismiss animation with a 300 ms fallback; onDismissFinished removes the view,
 * and 100 ms later it hides the container if the decor view is empty, runs endAction and calls
 * onHide. The static showingStack, bottomMargins and cachedBottomOffset are shared by all
 * instances, and package-level static accessors expose private steps to other classes in the
 * package.
 */
package com.zaltatro.framework.unifydialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.dialog.control.DialogRegulator;
import com.zaltatro.common.dialog.control.DocileInterface;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.BarHeights;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.page.core.KGFrameworkFragment;

import app.page3.DeviceInfo2;

import java.util.HashMap;
import java.util.Stack;

import app.AppState;

public abstract class OverlayFrameLayer implements OverlayFrameInterface, IUnifyDialogInterface, DocileInterface {
    /**
     * Converts 144 dp to pixels once, when the class loads; getBottomOffset falls back to it
     * whenever the computed offset is 0.
     */
    private static final int defaultBottomOffset = DisplayUtils.dipToPx(AppState.getContext(), 144f);
    /**
     * Shared by all instances. A value of 0 means "not computed", so the calculation is retried on
     * every call for as long as it keeps yielding 0.
     */
    private static int cachedBottomOffset;
    /**
     * A layer is pushed here only after the registry accepts it in showInternal, and it is removed
     * at the start of startDismiss, not when the animation ends.
     */
    protected static Stack<OverlayFrameLayer> showingStack = new Stack<>();
    /**
     * Holds the last bottom margin that setBottomOffset wrote for each container view. Layers that
     * share a container therefore share one entry, and restoreBottomMargin removes it.
     */
    private static HashMap<View, Integer> bottomMargins = new HashMap<>();
    /**
     * 页面 context
     */
    protected Context context;
    /**
     * 内容所在的容器 view
     */
    protected ViewGroup containerView;
    /**
     * 内容 View
     */
    protected View contentView;
    /**
     * 该容器是否全屏显示
     */
    private boolean fullScreen;
    /**
     * 内容面板所在的 Fragment
     */
    protected KGFrameworkFragment fragment;
    /**
     * 背景蒙层View（用于有一些弹窗需要主动关闭蒙层的）
     */
    protected View backgroundView;
    /**
     * 每个弹窗自定义的显示动画
     */
    private Animation showAnimation;
    /**
     * 每个弹窗自定义的消失动画
     */
    private Animation dismissAnimation;
    /**
     * 页面内容实际可见的回调
     */
    private OverlayFrameInterface.OnReallyShowListener reallyShowListener;
    /**
     * 页面中断的回调
     */
    private OverlayFrameInterface.OnSuspendListener suspendListener;
    /**
     * 显示与隐藏是否交由 OverlayFrameSyncHelper 处理
     */
    private boolean managed;
    /**
     * 该内容面板是否展开显示
     */
    protected boolean showing;
    /**
     * 该内容面板是否实际可见
     */
    private boolean reallyShown;
    protected DialogInfoBean dialogInfo;
    protected ViewGroup decorView;
    private int bottomPadding;
    /**
     * Written by setBottomOffset as the root view height (or the visible bottom in multi-window
     * mode), falling back to the screen height; checkVerticalCenter does nothing while it is 0 or
     * less.
     */
    private int displayHeight;
    private Rect containerRect;
    /**
     * Non-null while a dismissal is pending; onDismissFinished clears it, and onAnimationEnd reads
     * null as "the fallback already finished".
     */
    private Runnable dismissTimeout;
    /**
     * Used as a template: each show copies it with Message.obtain before sending, so the stored
     * message is never consumed.
     */
    private Message showMessage;
    private Message dismissMessage;
    /**
     * Runs at most once, after the view is removed, and is then cleared.
     */
    private Runnable endAction;
    private DialogRegulator.DocileMember docileMember;
    /**
     * When set, the content is placed inside wrapperLayout, and centering uses
     * checkContainerVerticalCenter instead of checkVerticalCenter.
     */
    private boolean wrapped;
    private FrameLayout wrapperLayout;


    /**
     * Adds the toolbar height, the bottom bar dimension and the play bar height, plus the
     * navigation bar height only when it is positive. getDimension returns a float, so the sum is
     * truncated: 150 + 0 + 168.5 gives 318.
     */
    private int calculateBottomOffset() {
        int baseBottom = (int) (BarHeights.getToolbarHeight()
                + AppState.getContext().getResources().getDimensionPixelOffset(R.dimen.common_main_bottom_bar_debug_height)
                + AppState.getContext().getResources().getDimension(R.dimen.play_bar_listen_panel_default_height)
        );
        if (NavigationBarCompat.getNavigationBarHeight() > 0) {
            baseBottom += NavigationBarCompat.getNavigationBarHeight();
        }
        return baseBottom;
    }

    /**
     * Keeps the horizontal gravity bits and replaces only the vertical ones; for example,
     * CENTER_HORIZONTAL|TOP becomes CENTER_HORIZONTAL|CENTER_VERTICAL. With params that are not
     * FrameLayout params, nothing changes, but setLayoutParams still requests a layout.
     */
    private void applyGravity(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int gravity) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams realParams = (FrameLayout.LayoutParams) params;
            realParams.gravity &= ~Gravity.VERTICAL_GRAVITY_MASK;
            if (realParams.gravity == -1)
                realParams.gravity = gravity;
            else
                realParams.gravity |= gravity;
        }
        contentView.setLayoutParams(params);
    }

    private void checkVerticalCenter() {
        // Works only for full-screen layers once setBottomOffset has recorded a display height.
        if (displayHeight <= 0 || containerView == null || !fullScreen)
            return;
        // While OverlayFrameSyncHelper reports a scroll offset, the margin math is skipped and
        // plain gravity centering is used.
        if (OverlayFrameSyncHelper.getInstance().getScrollOffsetPixels() != 0) {
            applyGravity(Gravity.CENTER_VERTICAL);
        } else {
            View realContentView = getOverlayView();
            Rect frameViewGlobalVisibleRect = new Rect();
            realContentView.getGlobalVisibleRect(frameViewGlobalVisibleRect);
            int viewMeasuredHeight = 0;
            // The visible rect is 0 high before layout or when the view is off screen, so the
            // measured height is used in that case.
            if (frameViewGlobalVisibleRect.height() != 0) {
                viewMeasuredHeight = frameViewGlobalVisibleRect.height();
            } else {
                viewMeasuredHeight = realContentView.getMeasuredHeight();
            }
            // With no usable height the margin cannot be derived, so gravity centering is used
            // instead.
            if (viewMeasuredHeight <= 0) {
                applyGravity(Gravity.CENTER_VERTICAL);
                return;
            }
            Rect checkVerticalCenterContentViewRect = new Rect();
            containerView.getGlobalVisibleRect(checkVerticalCenterContentViewRect);
            // Gives the top offset, relative to the container's top, that centers the view on the
            // display, shifted down by half the status bar. With display 2000, view 600, container
            // top 200 and status bar 80: 1000 - 300 - 200 + 40 = 540.
            int marginOffset = (displayHeight / 2 - (viewMeasuredHeight / 2)) - checkVerticalCenterContentViewRect.top + DisplayUtils.getStatusBarHeight(context) / 2;


            // Throws ClassCastException if the content's params are not margin params.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();

            // 居中后超出容器时贴底显示
            int clampedOffset = marginOffset;
            // If the centered view would pass the container's bottom, it is pinned to the bottom
            // instead: with a container 1000 high, 540 + 600 = 1140 > 1000, so the offset becomes
            // 400.
            if ((marginOffset + viewMeasuredHeight) > checkVerticalCenterContentViewRect.height()) {
                clampedOffset = checkVerticalCenterContentViewRect.height() - viewMeasuredHeight;
                DebugLog.logDebugWithPrefix("OverlayFrameLayer", String.format("checkVerticalCenter change marginOffset %s > %s", marginOffset, clampedOffset));
            }
            // Adds only the difference between the target offset and the view's current top in the
            // container. Repeated calls therefore settle on the target instead of stacking
            // margins: a current top of 100 and a target of 400 add 300.
            int lastTop = frameViewGlobalVisibleRect.top - checkVerticalCenterContentViewRect.top;
            int topDelta = clampedOffset - lastTop;
            marginLayoutParams.topMargin += topDelta;

            DebugLog.logDebugWithPrefix("OverlayFrameLayer", String.format("checkVerticalCenter mDisplayHeight:%s frameViewRect:%s viewMeasuredHeight:%s marginOffset:%s lastTop:%s marginLayoutParams.topMargin:%s checkVerticalCenterContentViewRect:%s", displayHeight, checkVerticalCenterContentViewRect, viewMeasuredHeight, topDelta, marginOffset, marginLayoutParams.topMargin, frameViewGlobalVisibleRect));
            contentView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 清除底部边距，并返回之前缓存的边距
     */
    private Integer restoreBottomMargin() {
        // Zeros the container's bottom margin and, for full-screen layers, the content's top
        // margin that checkVerticalCenter adjusted.
        if (containerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
            marginLayoutParams.bottomMargin = 0;
            containerView.setLayoutParams(marginLayoutParams);
        }
        if (fullScreen) {
            ViewGroup.LayoutParams layoutParams = getContentView().getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
                lp.topMargin = 0;
            }
        }
        // Returns the cached margin, or null if none was stored. Dropping the entry means the next
        // setBottomOffset recomputes instead of skipping.
        return bottomMargins.remove(containerView);
    }

    private void startDismiss() {
        // Cleared first, so a repeated dismiss() returns at once.
        showing = false;

        // 设置一个 300ms 的兜底，超时后必须移除当前弹窗
        dismissTimeout = scheduleDismissTimeout();
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // A null value means the 300 ms fallback already ran onDismissFinished, so the
                // view is not removed twice.
                if (dismissTimeout == null) {
                    return;
                }

                // Cancels the fallback, then finishes on a later main-thread turn.
                ThreadPoolManager.removeFromMainThread(dismissTimeout);

                ThreadPoolManager.postToMainThread(() -> onDismissFinished());
                contentView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // When managed, the helper plays the dismiss animation and hides the mask; otherwise this
        // layer does both.
        if (managed) {
            // 蒙层与动画交由 OverlayFrameSyncHelper 处理
            OverlayFrameSyncHelper.getInstance().updateMaskDisplay(false, this, contentView, dismissAnimation);
        } else {
            hideBackground();

            contentView.setVisibility(View.VISIBLE);
            // 动画由当前视图控制
            contentView.startAnimation(dismissAnimation);
        }

        // The stack and the registry are updated immediately, while the exit animation is still
        // playing.
        showingStack.remove(this);
        // 手动关闭转发到公共管理容器中处理
        DialogRegistry.getInstance().dismiss(dialogInfo, this);
    }

    private Runnable scheduleDismissTimeout() {
        // Cancels any earlier fallback, so only one can be pending at a time.
        if (dismissTimeout != null) {
            ThreadPoolManager.removeFromMainThread(dismissTimeout);
        }

        dismissTimeout = new Runnable() {
            @Override
            public void run() {
                onDismissFinished();
            }
        };
        ThreadPoolManager.postToMainThreadDelayed(dismissTimeout, 300);
        return dismissTimeout;
    }

    private void onDismissFinished() {
        // Cleared before removal, which marks the dismissal as done for onAnimationEnd and
        // getDismissTimeout.
        dismissTimeout = null;
        // Removes the wrapper when one exists, because the content is its child rather than a
        // direct child of decorView.
        if (wrapperLayout != null) {
            decorView.removeView(wrapperLayout);
        } else {
            decorView.removeView(contentView);
        }

        ThreadPoolManager.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Only when no other child remains in decorView is the container hidden and its
                // margins and mask reset; this keeps the container up while other layers still use
                // it.
                if (decorView.getChildCount() == 0) {
                    containerView.setVisibility(View.GONE);
                    // 重置恢复边距
                    restoreBottomMargin();
                    hideBackground();
                }
                if (endAction != null) {
                    endAction.run();
                    endAction = null;
                }

                // Runs on every dismissal path, whether it was finished by the animation or by the
                // fallback.
                onHide();
            }
        }, 100);
    }

    private void showInternal() {
        containerView.setVisibility(View.VISIBLE);
        // Sets the bottom margin before enqueueing, so the container's geometry is ready before
        // the content is added.
        setBottomOffset(getBottomOffset());

        // Code 0 shows the dialog now and code 1 means another dialog is showing; any other code
        // does nothing here.
        int code = DialogRegistry.getInstance().enqueueDialog(dialogInfo, this);
        if (code == 0) {
            if (wrapped) {
                // 创建一个wrapper
                wrapperLayout = new FrameLayout(getOverlayContext());

                if (contentView.getLayoutParams() != null) {
                    wrapperLayout.addView(contentView, contentView.getLayoutParams());
                } else {
                    wrapperLayout.addView(contentView);
                }
                decorView.addView(wrapperLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (contentView.getLayoutParams() != null) {
                decorView.addView(contentView, contentView.getLayoutParams());
            } else {
                decorView.addView(contentView);
            }

            // A zero delay still defers the centering check until after the layout queued by
            // addView.
            postCheckCenter(0);

            if (managed) {
                // 蒙层与动画交由 OverlayFrameSyncHelper 处理
                OverlayFrameSyncHelper.getInstance().updateMaskDisplay(true, this, contentView, showAnimation);
            } else {
                contentView.setVisibility(View.VISIBLE);
                // 动画由当前视图控制
                contentView.startAnimation(showAnimation);
                // Reads the content's on-screen rect on a later main-thread turn, once it has been
                // added, and reports it to the registry for the overlap check.
                ThreadPoolManager.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        contentView.getGlobalVisibleRect(rect);
                        setContentViewRect(rect, contentView);
                    }
                });
            }

            // The layer is pushed and marked showing before onShown, so subclasses see it as
            // showing inside that callback.
            showingStack.push(this);
            showing = true;
            onShown();

            if (showMessage != null) {
                Message dstMessage = Message.obtain(showMessage);
                dstMessage.sendToTarget();
            }
        } else if (code == 1) {
            Log.d("zgf_zgf", "had show another");
        }
    }

    private void checkContainerVerticalCenter() {
        if (!wrapped || wrapperLayout == null) {
            return;
        }
        Rect rect = new Rect();
        containerView.getGlobalVisibleRect(rect);
        // bottomUp is the space below the container, less bottomPadding; topDown subtracts the
        // container's top and adds the status bar. With display 2000, rect 300..1800, padding 0
        // and status bar 80: bottomUp = 200 and topDown = -20, so bottomMargin = 20.
        int bottomUp = displayHeight - rect.bottom - bottomPadding;
        int topDown = bottomUp - rect.top + DisplayUtils.getStatusBarHeight(context);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wrapperLayout.getLayoutParams();
        // Only one margin is written; the other keeps whatever value it had before.
        if (topDown > 0) {
            layoutParams.topMargin = topDown;
        } else {
            layoutParams.bottomMargin = Math.abs(topDown);
        }
        wrapperLayout.setLayoutParams(layoutParams);
        DebugLog.logDebugWithPrefix("OverlayFrameLayer", String.format("checkContainerVerticalCenter topDown: %s bottomUp:%s rect:%s", topDown, bottomUp, rect));
    }

    /**
     * 每次关闭后都会被执行
     */
    protected void onHide() {
        // Subclasses that override onHide should call super so the member is still notified.
        docileMember.notifyStop();
    }

    /**
     * 预留给子类的回调
     */
    protected void onPrepare() {
    }

    /**
     * 显示后回调
     */
    protected void onShown() {

    }

    /**
     * 实际可见时回调，先于 reallyShowListener 执行
     */
    protected void onReallyShow() {
    }

    /**
     * 当前面板被挂起时回调
     */
    protected void onSuspend() {
    }

    /**
     * 其他弹窗打断当前弹窗后回调
     */
    @Override
    public void onBlocked() {

    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public Context getDialogContext() {
        return getOverlayContext();
    }

    @Override
    public DialogInfoBean getDialogInfoBean() {
        return dialogInfo;
    }

    @Override
    public void handleReallyShow() {
        // The subclass hook runs before the listener.
        onReallyShow();
        if (reallyShowListener != null)
            reallyShowListener.onReallyShow(this);
    }

    @Override
    public void handleDismiss() {

    }

    @Override
    public void handleSuspend() {
        // The subclass hook runs before the listener.
        onSuspend();
        if (suspendListener != null)
            suspendListener.onSuspend(this);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    // 延迟检查内容是否垂直居中
    protected void postCheckCenter(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) final int delay) {
        ThreadPoolManager.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // A wrapped layer is checked as a container even if it is also full screen; a
                // layer that is neither is left alone.
                if (wrapped) {
                    checkContainerVerticalCenter();
                } else if (fullScreen) {
                    checkVerticalCenter();
                }
            }
        }, delay);
    }

    public void checkResetBottomOffset(Runnable callback) {
        // restoreBottomMargin runs as an argument to the log call, so deleting the log line would
        // also drop the reset.
        DebugLog.logDebugWithPrefix("OverlayFrameLayer", "checkResetBottomOffset " + restoreBottomMargin());
        ThreadPoolManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Because the cached margin was just removed, setBottomOffset recomputes here
                // instead of skipping; centering is then rechecked 50 ms later, and the callback
                // runs.
                setBottomOffset(getBottomOffset());
                postCheckCenter(50);
                if (callback != null) callback.run();
            }
        });
    }

    /**
     * Returns the margin it applied, or 0 when there is no container, when the cached margin
     * already matches, or when a ClassCastException or NullPointerException is caught, for example
     * with non-margin params or no fragment to query.
     */
    public int setBottomOffset(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int bottomMargin) {
        if (containerView != null) {
            try {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
                Integer lastMargin = bottomMargins.get(containerView);

                int navigationBarHeight = 0, displayHeight;

                boolean navBarShow = false;
                Rect rect = new Rect();
                containerView.getGlobalVisibleRect(rect);
                displayHeight = SystemUtils.getScreenHeight(AppState.getContext());
                View rootView = AgreementPageLauncher.getRootView();

                if (rootView != null) {
                    navigationBarHeight = SystemUtils.getScreenHeight(AppState.getContext()) - rootView.getHeight();
                    // navBarShow is only logged and does not affect the margin.
                    navBarShow = rootView.getHeight() != SystemUtils.getScreenHeight(AppState.getContext());
                    displayHeight = rootView.getHeight();
                    // In multi-window mode the display bottom is the root view's visible bottom,
                    // and its top is passed to the helper as the window offset.
                    if (SystemUtils.isInMultiWindowMode(getFragmentOrDefault().getActivity())) {
                        Rect rectMenuCard = new Rect();
                        rootView.getGlobalVisibleRect(rectMenuCard);
                        displayHeight = rectMenuCard.bottom;
                        OverlayFrameSyncHelper.getInstance().setMultiWindowHeightOffset(rectMenuCard.top);
                        DebugLog.logInfoWithTag("OverlayFrameLayer", "setBottomOffset rectMenuCard:" + rectMenuCard);
                    } else {
                        // 非多窗口模式不偏移
                        OverlayFrameSyncHelper.getInstance().setMultiWindowHeightOffset(0);
                    }
                }
                // Stored even when the method skips below, because the centering checks rely on
                // it.
                this.displayHeight = displayHeight;
                containerRect = rect;
                // 上次已经设置过相同的边距时不再处理
                if (lastMargin != null && lastMargin == marginLayoutParams.bottomMargin) {
                    return 0;
                }
                // Subtracts the gap below the container from the requested margin and never
                // exceeds the request. With request 318, display 2000 and container bottom 1900,
                // the gap is 100 and the margin is 218; with a bottom at 2050 the offset is 368,
                // so 318 is used.
                int offset = bottomMargin - (displayHeight -
                        rect.bottom);
                marginLayoutParams.bottomMargin = (offset <= bottomMargin) ? offset : bottomMargin;
                bottomMargins.put(containerView, marginLayoutParams.bottomMargin);
                DebugLog.logDebugWithPrefix("OverlayFrameLayer", String.format("setBottomOffset navigationBarHeight:%s displayHeight:%s rect.bottom:%s offset:%s  navBarShowHeight:%s navBarShow:%s", navigationBarHeight, displayHeight, rect.bottom, marginLayoutParams.bottomMargin, navigationBarHeight, navBarShow));
                return marginLayoutParams.bottomMargin;
            } catch (ClassCastException e) {
                DebugLog.logException(e);
            } catch (NullPointerException e) {
                DebugLog.logException(e);
            }
            return 0;
        } else
            return 0;
    }

    /**
     * These package-level static accessors give other classes in this package access to private
     * fields and steps without making them public.
     */
    static boolean isWrapped(OverlayFrameLayer overlayFrameLayer) {
        return overlayFrameLayer.wrapped;
    }

    static void invokeCheckVerticalCenter(OverlayFrameLayer overlayFrameLayer) {
        overlayFrameLayer.checkVerticalCenter();
    }

    static void invokeCheckContainerCenter(OverlayFrameLayer overlayFrameLayer) {
        overlayFrameLayer.checkContainerVerticalCenter();
    }

    static boolean isFullScreen(OverlayFrameLayer overlayFrameLayer) {
        return overlayFrameLayer.fullScreen;
    }

    static Runnable getDismissTimeout(OverlayFrameLayer overlayFrameLayer) {
        return overlayFrameLayer.dismissTimeout;
    }

    static void setEndAction(OverlayFrameLayer overlayFrameLayer, Runnable end) {
        overlayFrameLayer.endAction = end;
    }

    static Runnable getEndAction(OverlayFrameLayer overlayFrameLayer) {
        return overlayFrameLayer.endAction;
    }

    static Integer invokeRestoreBottomMargin(OverlayFrameLayer overlayFrameLayer) {
        return overlayFrameLayer.restoreBottomMargin();
    }

    static void invokeOnDismissFinished(OverlayFrameLayer overlayFrameLayer) {
        overlayFrameLayer.onDismissFinished();
    }

    static void invokeShowInternal(OverlayFrameLayer overlayFrameLayer) {
        overlayFrameLayer.showInternal();
    }

    public Context getOverlayContext() {
        return context;
    }

    public KGFrameworkFragment getFragment() {
        return fragment;
    }

    public KGFrameworkFragment getFragmentOrDefault() {
        // May return null when no fragment is set and the launcher has no current fragment.
        return fragment != null ? fragment : AgreementPageLauncher.getCurrentFragment();
    }

    /**
     * 获取底部偏移量
     * 首次根据底部栏、播放条与导航栏高度计算并缓存，计算结果为 0 时使用默认值
     *
     * @return 底部偏移量
     */
    protected int getBottomOffset() {
        if (cachedBottomOffset == 0)
            cachedBottomOffset = calculateBottomOffset();
        return cachedBottomOffset == 0 ? defaultBottomOffset : cachedBottomOffset;
    }

    /**
     * Subclasses can override this; checkVerticalCenter measures this view but always adjusts the
     * margins of contentView.
     */
    protected View getOverlayView() {
        return contentView;
    }

    /**
     * 显示背景蒙层
     */
    public void showBackground() {
        // Does nothing when the layer has no mask view.
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
            DebugLog.logInfoWithTag("OverlayFrameLayer", "mCurrentOverlayFrameLayer setVisibility() " + this);
        }
    }


    /**
     * 隐藏背景蒙层
     */
    public void hideBackground() {
        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
            DebugLog.logInfoWithTag("OverlayFrameLayer", "mCurrentOverlayFrameLayer hideBackground(GONE) " + this);
        }
    }

    /**
     * 该弹窗是否实际可见(在可见区域展示)
     *
     * @return 是否实际可见
     */
    public boolean isReallyShown() {
        return reallyShown;
    }

    /**
     * 该面板是否可以被关闭(继承类目自行决策)
     */
    public boolean isCancelable() {
        // Subclasses return true to allow closing.
        return false;
    }

    /**
     * 收起关闭
     */
    @Override
    public void dismiss() {
        // The guard makes calls on a hidden layer no-ops, so the dismiss message is sent once per
        // shown session.
        if (!showing)
            return;
        startDismiss();
        if (dismissMessage != null) {
            Message dstMessage = Message.obtain(dismissMessage);
            dstMessage.sendToTarget();
        }
    }

    /**
     * 展开面板
     */
    @Override
    public void show() {
        // Without a fragment the layer does not show; the posted dismiss returns at once unless
        // the layer is still marked showing.
        if (fragment == null) {
            ThreadPoolManager.postToMainThread(OverlayFrameLayer.this::dismiss);
            return;
        }

        // Moving from GONE to INVISIBLE lets the container take part in layout before showInternal
        // makes it visible.
        if (containerView.getVisibility() == View.GONE) {
            containerView.setVisibility(View.INVISIBLE);
        }

        // 设置当前面板pageId
        dialogInfo.pageId = DeviceInfo2.pageIdOfFragment(getFragmentOrDefault());
        // Posted, so showInternal runs on the main thread after the current work.
        ThreadPoolManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                OverlayFrameLayer.this.showInternal();
            }
        });
    }

    /**
     * 设置 DialogContentView Rect
     */
    public void setContentViewRect(Rect rect, View view) {
        // 缓存面板Rect区域
        dialogInfo.setContentViewRect(rect);

        DebugLog.logDebugWithPrefix("OverlayFrameLayer", "on setContentViewRect " + rect);
        // 重新计算当前弹窗与下方弹窗的矩形交集
        DialogRegistry.getInstance().calculateRectIntersect(dialogInfo, view);
    }

    @Override
    public String toString() {
        // Appends the default Object string, so two layers with equal dialog info can still be
        // told apart in logs.
        return "OverlayFrameLayer{"
                + "mDialogInfoBean=" + dialogInfo + '}'
                + super.toString();
    }
}
