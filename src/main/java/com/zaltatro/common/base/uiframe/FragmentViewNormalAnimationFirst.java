/*
 * Provides a placeholder page that is shown until a fragment's real content is ready. It is built
 * from an AnimationAccelerate description and shows an optional coloured block of fixed height, an
 * inflated title bar layout, and either a plain background colour or a skin drawable. While
 * fragmentReady is false, the view swallows every touch. onFragmentSwitch sets fragmentReady and
 * drops the placeholder children and the background. The skin background is rebuilt on size
 * changes and skin updates, but only before readiness, and shouldAnimate normally lets
 * FragmentViewNormal start the enter animation immediately.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.AppState;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import image2.MainBitmapDrawable;

public class FragmentViewNormalAnimationFirst extends FragmentViewNormal implements ISkinViewUpdate {

    // Set once the real fragment content has replaced this placeholder view.
    protected boolean fragmentReady = false;
    /**
     * When true, shouldAnimate can return false, but only if isForbiddenAnimationActive is also
     * true.
     */
    private boolean animationFirstForbidden = false;
    private int animationType = ANIMATION_MODE_DEFAULT;
    /**
     * Holds the last height from onSizeChanged, which is passed to the skin drawable.
     */
    private int height;
    private boolean skinEnabled;

    FragmentViewNormalAnimationFirst(@NonNull Context context, @NonNull AnimationAccelerate animationAccelerate) {
        super(context);
        // The fake block spans the full width (-1 is MATCH_PARENT), and its height is converted by
        // SystemUtils.dip2px. It is added before inflation, so it comes first among the children.
        if (animationAccelerate.hasFakeContent()) {
            View view = new View(context);
            int u = SystemUtils.dip2px(animationAccelerate.fakeContentHeight());
            int fakeContentColor = animationAccelerate.fakeContentColor();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, u);
            view.setBackgroundColor(fakeContentColor);
            view.setLayoutParams(layoutParams);
            addView(view);
        }
        try {
            // Inflates getLayout() with this view as parent. A failed inflation fails loudly in
            // debug builds and is only reported in release builds, leaving the view without that
            // layout.
            LayoutInflater.from(getContext()).inflate(getLayout(), (ViewGroup) this, true);
        } catch (InflateException e) {
            if (KGLog.DEBUG) {
                CommonUtils.failWithMessage(e.toString());
            } else {
                KGLog.reportError(e);
            }
        }
        // The title bar tweaks run only if the inflated layout contains common_title_bar; an empty
        // or null titleText leaves the text view untouched.
        View findViewById = findViewById(R.id.common_title_bar);
        if (findViewById != null) {
            if (animationAccelerate.titleBarTransparent()) {
                findViewById.setBackgroundColor(0);
            }
            if (!TextUtils.isEmpty(animationAccelerate.titleText())) {
                TextView textView = (TextView) findViewById.findViewById(R.id.common_title_bar_text);
                if (textView != null) {
                    textView.setText(animationAccelerate.titleText());
                    textView.setVisibility(View.VISIBLE);
                }
            }
            SystemUtils.adjustTitleBar(findViewById, getContext(), findViewById.getParent());
        }
        // With skin enabled, no colour is set here; updateBackground supplies a skin drawable once
        // the size is known.
        this.skinEnabled = animationAccelerate.skinEnable();
        if (!this.skinEnabled) {
            setBackgroundColor(animationAccelerate.backgroundColor());
        }
        this.animationFirstForbidden = animationAccelerate.animationFirstForbiddenEnable();
        // Chooses the mode returned by getAnimationMode, fixed for the life of the view.
        if (animationAccelerate.hasPlayingBar()) {
            this.animationType = ANIMATION_MODE_PLAYING_BAR;
        } else {
            this.animationType = FragmentViewBase.ANIMATION_MODE_NO_PLAYING_BAR;
        }
    }

    private boolean isForbiddenAnimationActive() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116307714572311L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // Defaults to false, so shouldAnimate returns true unless the proxy says otherwise.
        return false;
    }

    private void updateBackground() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 116277649801232L).isSupported) {
            // This works only before readiness: once onFragmentSwitch has cleared the background,
            // resizes and skin updates no longer restore it.
            if (this.skinEnabled && !this.fragmentReady) {
                int[] location = new int[2];
                int statusBarHeight = SystemUtils.getStatusBarHeight(AppState.getContext());
                getLocationInWindow(location);
                // Below API 19, the window y is shifted up by the status bar height when it is at
                // least that large. For example, y 75 with a 60-px bar gives 15, while y 40 stays
                // 40.
                if (SystemUtils.getSdkInt() < 19) {
                    location[1] = location[1] >= statusBarHeight ? location[1] - statusBarHeight : location[1];
                }
                setBackground(new MainBitmapDrawable(location, this.height));
            }
        }
    }

    @Override
    public void onFragmentSwitch(KGFrameworkFragment fragment, boolean show) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fragment, show, this, 116290534703123L).isSupported) {
            return;
        }
        // super runs first, so it sees the view before the placeholder children are removed.
        super.onFragmentSwitch(fragment, show);
        // Returns early only when the view is already ready and show is true; any other call clears
        // the placeholder views and background.
        if (this.fragmentReady && show) {
            return;
        }
        this.fragmentReady = true;
        // Removing all children drops the fake block and the inflated title bar; clearing the
        // background removes the colour or skin drawable.
        removeAllViews();
        setBackground(null);
    }

    @Override
    public int getAnimationMode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116303419605014L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        return this.animationType;
    }

    @LayoutRes
    public int getLayout() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116281944768529L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        // This is called from the constructor, so an override runs before any subclass field
        // initialisers.
        return R.layout.common_title_bar_animation;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(motionEvent, this, 116294829670420L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // Before readiness, every touch is intercepted here and consumed in onTouchEvent, so
        // nothing reaches the children.
        return !this.fragmentReady ? true : super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // height is stored before updateBackground so that the drawable gets the new size.
        this.height = h;
        updateBackground();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(motionEvent, this, 116299124637717L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        return !this.fragmentReady ? true : super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean shouldAnimate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 116286239735826L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // Returns true unless both the forbidden flag and isForbiddenAnimationActive hold. With
        // the default false from that method the result is true, so
        // FragmentViewNormal.enterAnimation runs its animator immediately instead of posting it.
        return !this.animationFirstForbidden || !isForbiddenAnimationActive();
    }

    @Override
    public void updateSkin() {
        // A skin change rebuilds the placeholder background; after readiness this does nothing.
        updateBackground();
    }
}
