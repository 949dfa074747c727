/*
 * Hosts a player page in the fragment stack, sliding it in and out vertically while horizontal
 * scrolling shifts and rotates its drawing. applyEnterState places the view at an offset and
 * remembers it. enterAnimation then slides translationY to 0, and PlayerAnimatorListener marks the
 * player ready and calls the enter-finish listener. animateOut slides the view back to the
 * remembered offset. scrollTo stores the x scroll, getPercentOpen turns it into a fraction of
 * scrollRange (set in onSizeChanged), and dispatchDraw translates and rotates the canvas from that
 * fraction. A config flag read at construction decides whether translationY is pinned after each
 * animation ends or is cancelled.
 */
package com.zaltatro.common.base.uiframe;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui3.AnimatorCompat;
import config3.ConfigManager2;
import statistics.EasyTraceReporter;

import interpolator.ScrollInterpolator;

/**
 * 播放器界面使用的容器类
 * 播放器动画效果：旋转 + 上升
 */
public class FragmentViewPlayer3 extends FragmentViewNormal3 {
    // 入场动画是否延迟执行
    private boolean delayEnter;

    // 横向滚动到完全旋转(90度)所需的距离，随尺寸变化重新计算
    private int scrollRange = 0;
    // 入场动画是否已执行完成
    private boolean playerReady = true;
    /**
     * Called by PlayerAnimatorListener when the enter animation ends or is cancelled; may be null,
     * and the listener checks for that before calling.
     */
    private FragmentViewPlayer3.OnEnterAnimFinishListener enterFinishListener;

    // 黑屏适配策略开关
    private boolean blackSwitchOpen = false;

    // 播放器异常情况上报打点
    private boolean hasReportedDraw = false;
    /**
     * Set when the exit animation starts, and the next flag when it ends; the shown code reads
     * both only in the draw trace report.
     */
    private boolean hasStartPlayerAnim = false;
    private boolean hasEndPlayerAnim = false;
    /**
     * The last x passed to scrollTo; its sign is dropped wherever it is read, so scrolling either
     * way shifts and rotates the drawing the same way.
     */
    private int scrollXValue;
    /**
     * Both this and the next field are set from the same applyEnterState argument; animateOut
     * slides the view back to targetTranslationY.
     */
    private int initialTranslationY;
    private int targetTranslationY;

    /**
     * Reads the black-screen switch once, passing true as the default, so later config changes do
     * not reach an existing view.
     */
    FragmentViewPlayer3(@NonNull Context context) {
        super(context);
        blackSwitchOpen = ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.playerBlackSwitch, true);
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("player_black", "blackSwitchIsOpen " + blackSwitchOpen);
        }
    }

    /**
     * These package-level static accessors let PlayerAnimatorListener, a separate class, read and
     * set this view's private state.
     */
    static boolean isBlackSwitchOpen(FragmentViewPlayer3 player) {
        return player.blackSwitchOpen;
    }

    static OnEnterAnimFinishListener getEnterFinishListener(FragmentViewPlayer3 player) {
        return player.enterFinishListener;
    }

    static void setPlayerReady(FragmentViewPlayer3 player, boolean playerReady) {
        player.playerReady = playerReady;
    }

    @Nullable
    private FragmentViewBase getTop1stContainerView() {
        // When SwordSwitches.switches2 is set and SwordProxy reports the call supported, the
        // proxy's result is returned and the body is skipped; the same guard opens the other
        // proxied methods below.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116939074774546L);
            if (proxyResult.isSupported) {
                return (FragmentViewBase) proxyResult.result;
            }
        }

        // Only a FragmentStackView parent is asked for its top container; any other parent, or no
        // parent, gives null.
        if (getParent() instanceof FragmentStackView) {
            FragmentStackView stackView = (FragmentStackView) getParent();
            return stackView != null ? stackView.getTop1stContainerView() : null;
        }
        return null;
    }

    private boolean isTopContainerAlpha() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116934779807249L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        // A null top container fails both instanceof checks, so this returns false and
        // onPreEnter/onPreExit run their base handling.
        FragmentViewBase topContainer = getTop1stContainerView();
        return topContainer instanceof FragmentViewAlpha
                || topContainer instanceof FragmentPanelAlphaPage;
    }

    @Override
    public void enterAnimation(int stackOffset) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(stackOffset, this, 116878945231380L).isSupported) {
            return;
        }

        // Cleared here and set back to true only by PlayerAnimatorListener when the animation ends
        // or is cancelled.
        playerReady = false;
        setScrollY(0);
        View view = this;
        Runnable enterAnimAction = new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator animator = AnimatorCompat.getInstance().animateView(view);
                animator.translationY(0.0F);
                animator.setDuration(FragmentViewBase.ANIMATION_DURATION);
                animator.setInterpolator(new ScrollInterpolator());
                animator.setListener(getEnterAnimatorListener());
                RenderThread.startAnimator(view, animator);
            }
        };

        // delayEnter applies only once: the first enter after setDelayEnter(true) waits 500 ms and
        // clears the flag, so later enters start without the wait.
        if (delayEnter) {
            this.postDelayed(enterAnimAction, 500);
            delayEnter = false;
        } else {
            // Above Android 11 (API 30) the animation start is posted to a later pass of the
            // message queue; on older versions it starts inside this call.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                this.postDelayed(enterAnimAction, 0);
            } else {
                enterAnimAction.run();
            }
        }
        setAnimationState(2, false);
    }

    /**
     * Draws children shifted right by |scrollX| and rotated about the view centre by percentOpen ×
     * 90°. For example, with scrollRange 4250 and scrollX -2125, the canvas moves 2125 px right
     * and turns 45°.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(canvas, this, 116891830133271L).isSupported) {
            return;
        }

        try {
            canvas.save();

            // 按横向滚动距离平移画布
            int scrollX = scrollXValue;
            canvas.translate(Math.abs(scrollX), 0);

            // 按打开比例旋转画布
            float rotation = getPercentOpen() * 90;
            int width = getWidth();
            int height = getHeight();
            canvas.rotate(rotation, width >>> 1, height >>> 1);

            // 异常情况打点
            if (!hasReportedDraw &&
                (scrollX != 0 || rotation != 0 || width <= 0 || height <= 0)) {
                // Sent at most once per view, the first time a draw sees any scroll, any rotation
                // or a non-positive size. The catch block shares hasReportedDraw, so a view sends
                // at most one of this trace or the crash report.
                EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents.PLAYER_DRAW_EXCEPTION)
                        .setSvar1( " hasStartPlayerAnim: " + hasStartPlayerAnim
                                + " hasEndPlayerAnim: " + hasEndPlayerAnim
                                + " mScrollXValue: " + scrollX
                                + " percentOpen: " + rotation
                                + " translationX: " + getTranslationX()
                                + " translationY: " + getTranslationY()
                                + " width: " + width + " height: " + height)
                        .setAbsSvar5("info"));
                hasReportedDraw = true;
            }

            // Children draw into the transformed canvas, and restore then undoes the translate and
            // rotate saved above.
            super.dispatchDraw(canvas);
            canvas.restore();
        } catch (Exception e) {
            if (!hasReportedDraw) {
                // An exception while drawing is swallowed; it goes to the crash reporter only if
                // nothing has been reported for this view yet.
                KGUncaughtHandler.sendCrashToBugTree(e);
                hasReportedDraw = true;
            }
        }
    }

    // 顶层容器为透明页面时不处理
    @Override
    public void onPreEnter() {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 116926189872151L).isSupported) {
            return;
        }

        if (isTopContainerAlpha()) {
            return;
        }
        super.onPreEnter();
    }

    @Override
    public void onPreExit() {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 116930484839952L).isSupported) {
            return;
        }

        if (isTopContainerAlpha()) {
            return;
        }
        super.onPreExit();
    }

    public Animator.AnimatorListener getEnterAnimatorListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116921894904854L);
            if (proxyResult.isSupported) {
                return (Animator.AnimatorListener) proxyResult.result;
            }
        }

        // Each call creates a new PlayerAnimatorListener bound to this view.
        return new PlayerAnimatorListener(this);
    }

    public float getPercentOpen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116904715035666L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        // scrollRange stays 0 until onSizeChanged runs with a non-zero height and width, so this
        // guard avoids dividing by zero.
        if (scrollRange == 0) {
            return 0;
        }
        // Not clamped: with scrollRange 4250, scrollX 8500 gives 2.0, so dispatchDraw rotates the
        // drawing 180°.
        return Math.abs((float) scrollXValue) / scrollRange;
    }

    @Override
    public void animateOut(final FragmentViewBase currentView) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(currentView, this, 116883240198677L).isSupported) {
            return;
        }

        final ViewPropertyAnimator viewAnimator = AnimatorCompat.getInstance().animateView(this);
        viewAnimator.setDuration(FragmentViewBase.ANIMATION_DURATION)
                .translationY(targetTranslationY)
                .setInterpolator(new ScrollInterpolator());

        // Start, end and cancel are forwarded to this transition listener, built for this view and
        // currentView.
        FragmentViewBase.FragmentTransitionListener transitionListener = new FragmentViewBase.FragmentTransitionListener(this, currentView);
        viewAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy1Arg(animator, this, 116595477385746L).isSupported) {
                    return;
                }

                hasStartPlayerAnim = true;
                transitionListener.onAnimationStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy1Arg(animator, this, 116599772353043L).isSupported) {
                    return;
                }

                transitionListener.onAnimationEnd(animator);
                // Detaching the listener keeps these callbacks from firing again for later
                // animations run through the same animator.
                viewAnimator.setListener(null);
                hasEndPlayerAnim = true;

                // 黑屏适配方案：结束后固定在目标位置
                if (blackSwitchOpen) {
                    setTranslationY(targetTranslationY);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy1Arg(animator, this, 116604067320340L).isSupported) {
                    return;
                }

                transitionListener.onAnimationCancel(animator);
                viewAnimator.setListener(null);

                // 黑屏适配方案：结束后固定在目标位置
                if (blackSwitchOpen) {
                    setTranslationY(targetTranslationY);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy1Arg(animator, this, 116608362287637L).isSupported) {
                    return;
                }

                transitionListener.onAnimationCancel(animator);
            }
        });
        RenderThread.startAnimator(this, viewAnimator);
    }

    @Override
    public void applyEnterState(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int alphaInt,
                                @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int translationY,
                                @Nullable Bundle arguments) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy3Arg(alphaInt, translationY, arguments, this, 116874650264083L).isSupported) {
            return;
        }
        // The view is not ready until the enter animation that follows ends; the same offset is
        // saved as the start position and as the exit target.
        playerReady = false;
        if (arguments == null) {
            arguments = new Bundle();
        }
        this.initialTranslationY = translationY;
        this.targetTranslationY = translationY;

        setTranslationY(initialTranslationY);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero height is skipped, leaving the previous scrollRange in place.
        if (h == 0) {
            return;
        }
        // scrollRange comes from the view's shape: atan(1.5w / 2h) in degrees, taken as a fraction
        // of 90°, divides the width, rounded to the nearest integer. For 1080×1920,
        // atan(1620/3840) ≈ 22.87°, which is ≈ 0.254 of 90°, and 1080 / 0.254 ≈ 4250. A zero width
        // gives 0/0, which casts to 0.
        float x = 1.5f * w;
        double angle = Math.atan(x / (2f * h));
        angle = Math.toDegrees(angle);

        double d_x = angle / 90d;
        scrollRange = (int) (getWidth() / d_x + 0.5);
    }

    @Override
    public void scrollTo(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int x,
                         @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int y) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(x, y, this, 116887535165974L).isSupported) {
            return;
        }
        // x is recorded after the base scroll so that getPercentOpen and the next dispatchDraw use
        // the new value.
        super.scrollTo(x, y);
        scrollXValue = x;
    }

    public void setDelayEnter(boolean delay) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(delay, this, 116917599937557L).isSupported) {
            return;
        }

        delayEnter = delay;
    }

    public void setOnEnterAnimFinishListener(FragmentViewPlayer3.OnEnterAnimFinishListener listener) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(listener, this, 116913304970260L).isSupported) {
            return;
        }

        enterFinishListener = listener;
    }

    public interface OnEnterAnimFinishListener {
        void onEnterAnimFinish();
    }
}
