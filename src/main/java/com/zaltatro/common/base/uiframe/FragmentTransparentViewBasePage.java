/*
 * Keeps pages visible and darkened beneath a transparent page in a FragmentStackView, and restores
 * them as the stack changes. setBundle derives transparentEnabled from the "web_url" entry through
 * isTransparentUrl. isTransparentUrl accepts only tablet layouts or devices and then applies the
 * configured black- or whitelist through matchesUrlPrefix. The cover, uncover, swipe, show and
 * visibility callbacks read transparentEnabled on the parent stack's first and second top
 * containers, and skip or replace the default transition when either is set. maskPaint, maskAlpha
 * and maskAnimator hold the black mask that setMaskAlpha and the animators write, resetMask clears
 * and draw paints over the content.
 */
package com.zaltatro.common.base.uiframe;

import app.ui3.AnimatorCompat;
import app.util.DisplayUtils;
import app.web.utils.WebViewHelper;
import animutil.SimpleAnimatorListener;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.renderthread.RenderThread;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentTransparentViewBasePage extends FragmentViewBase implements OnContainerStateListener {

    /**
     * Other pages read this field directly through isTop1stTransparent, isTop2ndTransparent and
     * onAttachedToWindow; it stays false until updateTransparentFromBundle sees a non-empty url,
     * and a later bundle without one leaves it unchanged.
     */
    protected boolean transparentEnabled = false;
    /**
     * Null means no mask: draw skips the rectangle, setMaskAlpha creates a black paint on demand
     * and resetMask drops it.
     */
    private Paint maskPaint = null;
    /**
     * Mask opacity as a fraction, turned into paint alpha in setMaskAlpha (0.5 gives 127);
     * animateMaskFadeOut starts from this value and does nothing when it is 0.
     */
    private float maskAlpha = 0f;
    private ValueAnimator maskAnimator;
    /**
     * Arguments kept by setBundle and handed back by getBundle.
     */
    private Bundle bundle;

    FragmentTransparentViewBasePage(@NonNull Context context) {
        super(context);
    }

    // Prefixes are comma-separated and matched against the URL with and without its scheme.
    public static boolean matchesUrlPrefix(String url, String prefixes) {
        // When SwordSwitches.switches2 is set and SwordProxy reports the call supported, its
        // result replaces the body below; the same guard opens most methods in these files.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(url, prefixes, null, 116075786335249L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // A null or empty list matches nothing, so an empty whitelist admits no url and an empty
        // blacklist excludes none.
        if (TextUtils.isEmpty(prefixes) || TextUtils.isEmpty(url)) {
            return false;
        }

        // Both schemes are removed wherever they occur in the url, not only at its start.
        String noProtocol = url.replace("https://", "").replace("http://", "");
        String[] items = prefixes.split(",");
        for (String item : items) {
            if (url.startsWith(item) || noProtocol.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the parent stack's topmost container is a page of this type with
     * transparentEnabled set; a page outside a FragmentStackView gets false.
     */
    private boolean isTop1stTransparent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 115985592020500L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        FragmentViewBase first = getTop1stContainerView();
        getTop2ndContainerView();
        if (first instanceof FragmentTransparentViewBasePage) {
            return ((FragmentTransparentViewBasePage) first).transparentEnabled;
        }
        return false;
    }

    /**
     * Same test as isTop1stTransparent, applied to the container second from the top.
     */
    private boolean isTop2ndTransparent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 115989886987797L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        getTop1stContainerView();
        FragmentViewBase second = getTop2ndContainerView();
        if (second instanceof FragmentTransparentViewBasePage) {
            return ((FragmentTransparentViewBasePage) second).transparentEnabled;
        }
        return false;
    }

    /**
     * Fades the mask linearly from its current opacity to 0 over ANIMATION_DURATION, passing 0.25
     * (paint alpha 63) halfway down from 0.5. An earlier fade is cancelled first; when maskAlpha
     * is already 0 no animator is created.
     */
    private void animateMaskFadeOut() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 116050016530963L).isSupported) {
            return;
        }
        cancelMaskAnimation();
        if (maskAlpha > 0) {
            maskAnimator = ValueAnimator.ofFloat(maskAlpha, 0f);
            maskAnimator.setInterpolator(new LinearInterpolator());
            maskAnimator.setDuration(ANIMATION_DURATION);
            maskAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setMaskAlpha(value);
                }
            });
            maskAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator, boolean isReverse) {
                    if (SwordSwitches.switches2 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy2Arg(animator, isReverse, this, 116312009540112L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }

                    // After the interface's default end handling, resetMask drops the paint so
                    // draw stops painting a fully transparent rectangle.
                    SimpleAnimatorListener.super.onAnimationEnd(animator, isReverse);
                    resetMask();
                }
            });
            maskAnimator.start();
        }
    }

    /**
     * Delegates to the parent FragmentStackView; null when the page is detached or its parent is
     * another kind of view.
     */
    @Nullable
    private FragmentViewBase getTop1stContainerView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116028541693974L);
            if (proxyResult.isSupported) {
                return (FragmentViewBase) proxyResult.result;
            }
        }

        if (getParent() instanceof FragmentStackView) {

            FragmentStackView parent = (FragmentStackView) getParent();
            if (parent != null) {
                return parent.getTop1stContainerView();
            }
        }
        return null;
    }

    @Nullable
    private FragmentViewBase getTop2ndContainerView() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116032836661271L);
            if (proxyResult.isSupported) {
                return (FragmentViewBase) proxyResult.result;
            }
        }

        if (getParent() instanceof FragmentStackView) {

            FragmentStackView parent = (FragmentStackView) getParent();
            if (parent != null) {

                return parent.getTop2ndContainerView();

            }
        }
        return null;
    }

    /**
     * Checks run in a fixed order: empty url, device type, debug override, then configuration. A
     * blacklist value of exactly "0" switches to whitelist mode, where only urls matching a
     * whitelist prefix are transparent. Any other blacklist value makes every url transparent
     * except those matching its prefixes. Example: blacklist "0" with whitelist "a,b" admits a url
     * starting "b/" and refuses "c/"; blacklist "a" admits both and refuses only urls starting
     * with "a".
     */
    public static boolean isTransparentUrl(String mOriginalUrl) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mOriginalUrl, null, 116071491367952L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("FragmentTransparentViewBasePage_LOG", "blinkConfig mOriginalUrl = " + mOriginalUrl);
        }
        if (TextUtils.isEmpty(mOriginalUrl)) {
            return false;
        }
        // Without a tablet layout or tablet device the result is false whatever the configuration
        // holds.
        boolean preBlinkValid = DisplayUtils.isTabletLayout() || DisplayUtils.isTabletDevice();
        if (!preBlinkValid) {
            return false;
        }
        // With these three debug flags set, every non-empty url on a tablet is transparent and the
        // configuration is not read.
        if (DebugLog.isDebugEnabled() && DebugLog.flagBit16 && DebugLog.isStackTraceEnabled()) {
            return true;

        }
        String blacklist = ConfigManager2.getInstance().getString(
                CommonConfigKeys.padH5BlinkBlacklist);

        if ("0".equals(blacklist)) {
            String whitelist = ConfigManager2.getInstance().getString(
                    CommonConfigKeys.padH5BlinkWhitelist);
            return matchesUrlPrefix(mOriginalUrl, whitelist);
        }

        // An empty blacklist value matches nothing, so every url is then transparent.
        return !matchesUrlPrefix(mOriginalUrl, blacklist);
    }

    /**
     * Acts only while maskAnimator runs. Update listeners are removed before cancel so this
     * animator applies no further setMaskAlpha; listeners added with addListener stay attached and
     * still hear the cancel.
     */
    private void cancelMaskAnimation() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 116045721563666L).isSupported) {
            return;
        }

        if (maskAnimator != null && maskAnimator.isRunning()) {

            maskAnimator.removeAllUpdateListeners();
            maskAnimator.cancel();
        }
    }

    /**
     * Stops any fade, drops the paint with a redraw only if one existed, and returns maskAlpha to
     * 0 so the next setMaskAlpha builds a fresh paint.
     */
    public void resetMask() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 116054311498260L).isSupported) {
            return;
        }
        cancelMaskAnimation();
        if (maskPaint != null) {
            maskPaint = null;
            invalidate();
        }
        maskAlpha = 0f;
    }

    /**
     * The url passes through WebViewHelper.withAntiBrush before the prefix test, so configured
     * prefixes are compared with the converted url rather than the raw "web_url" value. A null
     * bundle or an empty url leaves transparentEnabled as it was.
     */
    public void updateTransparentFromBundle(Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 115972707118609L).isSupported) {
            return;
        }

        if (bundle == null) {
            return;
        }

        String url = bundle.getString("web_url");
        if (!TextUtils.isEmpty(url)) {
            url = WebViewHelper.withAntiBrush(url);
            transparentEnabled = isTransparentUrl(url);
        }
    }

    public boolean isTransparent() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 115981297053203L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return transparentEnabled;
    }


    /**
     * Drawing the mask after super.draw lets a full-size black rectangle cover the content and
     * children at maskPaint's alpha.
     */
    @Override
    public void draw(Canvas canvas) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(canvas, this, 116062901432854L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        super.draw(canvas);
        if (maskPaint != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        }
    }

    /**
     * Runs when this page is being covered. If the page second from the top is transparent,
     * nothing is animated. If the topmost page is transparent, the page stays in place and the
     * mask fades in from 0 to 0.5 instead of the default covered animation.
     */
    @Override
    public void animateCovered() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 115998476922391L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (isTop2ndTransparent()) {
            return;
        }

        if (isTop1stTransparent()) {
            // This animator is a local, not maskAnimator, so cancelMaskAnimation does not reach
            // it.
            ValueAnimator maskAnimator = ValueAnimator.ofFloat(0f, 0.5f);
            maskAnimator.setInterpolator(new LinearInterpolator());
            maskAnimator.setDuration(ANIMATION_DURATION);
            maskAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float value = (float) animation.getAnimatedValue();
                    setMaskAlpha(value);
                }
            });
            maskAnimator.start();
        } else {
            super.animateCovered();
        }
    }

    public Bundle getBundle() {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 115977002085906L);
            if (proxyResult.isSupported) {
                return (Bundle) proxyResult.result;
            }
        }
        return bundle;
    }

    /**
     * With neither top page transparent the default swipe handling runs. Otherwise the mask
     * follows the swipe as 1 - (0.5 + 0.5 * progress): progress 0 gives 0.5, 0.4 gives 0.3 and 1
     * gives 0. When the second page is transparent the mask is cleared instead. Either way,
     * opacity and scale are pinned to 1 so the page itself neither fades nor shrinks.
     */
    @Override
    public void onSwipeProgress(float progress) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(progress, this, 116007066857489L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        boolean top2ndTransparent = isTop2ndTransparent();
        if (!isTop1stTransparent() && !top2ndTransparent) {
            super.onSwipeProgress(progress);
        } else {
            float alpha = 0.5f + progress * 0.5f;
            alpha = 1.0f - alpha;
            if (top2ndTransparent) {
                resetMask();
            } else {
                setMaskAlpha(alpha);
            }
            setAlpha(1.0f);
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
    }

    /**
     * This override has no proxy guard. When this page is transparent and the stack's topmost
     * container is a non-transparent page of this type, that page gets a half-opacity mask at
     * once, without animation.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        FragmentViewBase top1stContainerView = getTop1stContainerView();

        if (transparentEnabled && top1stContainerView instanceof FragmentTransparentViewBasePage) {

            if (!((FragmentTransparentViewBasePage) top1stContainerView).transparentEnabled) {
                ((FragmentTransparentViewBasePage) top1stContainerView).setMaskAlpha(0.5f);

            }
        }
    }

    /**
     * Default uncover handling runs first, then the mask fades out from its current opacity.
     */
    @Override
    public void onUncovered() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 116019951759380L).isSupported) {
            return;
        }
        super.onUncovered();
        animateMaskFadeOut();
    }

    @Override
    public void setAlpha(float alpha) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(alpha, this, 116011361824786L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.setAlpha(alpha);
    }

    /**
     * Stores the arguments and recomputes transparentEnabled; onAttachedToWindow reads that flag,
     * so a bundle set after attachment does not mask the page below at that point.
     */
    public void setBundle(Bundle bundle) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bundle, this, 115968412151312L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.bundle = bundle;
        updateTransparentFromBundle(bundle);
    }

    /**
     * Returns early when a paint exists and the value is unchanged, so no redraw is requested.
     * Otherwise a black paint is made on first use and its alpha set to the fraction times 255,
     * truncated: 0.5 gives 127 and 1 gives 255.
     */
    public void setMaskAlpha(float alpha) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(alpha, this, 116058606465557L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (maskPaint != null && this.maskAlpha == alpha) {
            return;
        }
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setColor(Color.BLACK);
        }
        this.maskAlpha = alpha;

        maskPaint.setAlpha((int) (255 * alpha));
        invalidate();
    }

    /**
     * Like setAlpha and setScaleY, this adds only the proxy guard before the framework setter.
     */
    @Override
    public void setScaleX(float scaleX) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(scaleX, this, 116015656792083L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.setScaleX(scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(scaleY, this, 116024246726677L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.setScaleY(scaleY);
    }

    @Override
    public void setVisibility(int visibility) {
        // Stay visible while a transparent page is stacked on top.
        if (visibility != View.VISIBLE && (isTop1stTransparent() || isTop2ndTransparent())) {
            visibility = View.VISIBLE;
        }

        super.setVisibility(visibility);
    }

    /**
     * A transparent topmost page clears any mask on this page first. If the second page is
     * transparent nothing more happens. If the topmost page is transparent, this page animates
     * back to scale 1 and alpha 1 over ANIMATION_DURATION through RenderThread. Otherwise the
     * default show animation runs.
     */
    @Override
    public void showAnimation() {

        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 115994181955094L).isSupported) {
            return;
        }
        if (isTop1stTransparent()) {
            cancelMaskAnimation();
            resetMask();
        }

        if (isTop2ndTransparent()) {
            return;
        }
        if (isTop1stTransparent()) {
            // resetViewState is called on a cancelled animation, on an end with scaleX other than
            // 1, and on an exception while starting.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        RenderThread.startAnimation(FragmentTransparentViewBasePage.this,
                                AnimatorCompat.getInstance().animateView(FragmentTransparentViewBasePage.this)
                                .setDuration(ANIMATION_DURATION).scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                        if (SwordSwitches.switches2 != null) {
                                            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(animator, this, 115934052412432L);
                                            if (proxyResult.isSupported) {
                                                return;
                                            }
                                        }
                                        super.onAnimationCancel(animator);
                                        resetViewState("showAnimation onAnimationCancel");
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {

                                        if (SwordSwitches.switches2 != null) {
                                            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(animator, this, 115938347379729L);
                                            if (proxyResult.isSupported) {
                                                return;
                                            }
                                        }
                                        super.onAnimationEnd(animator);

                                        if (getScaleX() != 1f) {
                                            resetViewState("showAnimation onAnimationEnd");
                                        }
                                    }
                                }));
                    } catch (Exception e) {
                        resetViewState("showAnimation Exception");
                    }
                }
            };
            // Above Android R the animation starts from a posted message on a later loop pass; on
            // R and below it starts within this call.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                postDelayed(runnable, 0);
            } else {
                runnable.run();
            }
        } else {
            super.showAnimation();
        }
    }


    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116002771890192L);
            if (proxyResult.isSupported) {
                return (FrameLayout.LayoutParams) proxyResult.result;
            }
        }
        return super.generateDefaultLayoutParams();
    }

    /**
     * Returns the simple class name, the hash code and two trailing spaces, such as "MyPage 1234
     * "; super.getTag is never called, so a value set with setTag is not returned here.
     */
    @Override
    public String getTag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 116067196400151L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.getClass().getSimpleName() + " " + this.hashCode() + "  ";
    }
}
