/*
 * Shows a loading spinner while the view is on screen, and if the view stays on screen past a
 * configured delay it tints itself and opens an APM measurement. onDraw starts tracking whenever
 * handler is null by posting delayedTask to the main looper. When the delay runs out,
 * applyLoadingColor applies the loading tint and marks the helper's start. Hiding or detaching
 * clears the animation and calls stopLoadingTracking, which reports to the helper, cancels the
 * pending task and restores normalColorFilter. Because that nulls handler, the next draw starts a
 * fresh cycle.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.widget.loading.LoadingApmHelper;
import com.zaltatro.common.widget.loading.LoadingManager;
import com.zaltatro.common.widget.loading.TimeSpec;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.page3.DeviceInfo2;

import java.util.concurrent.TimeUnit;

public class LoadingImageView extends ImageView implements LoadingApmHelper.LoadingView {
    /**
     * Set by startAnimation and cleared by clearAnimation, so the hide and detach paths only clear
     * an animation that was started here.
     */
    private boolean animationRunning;
    /**
     * Defaults to 7 and is replaced by the loadingPosition XML attribute or by setLoadingType;
     * getType returns it through the LoadingView interface.
     */
    private int loadingType = 7;
    /**
     * Filter restored when tracking stops; while it is null the filter is cleared instead.
     */
    private ColorFilter normalColorFilter;
    /**
     * Kept as one instance so that removeCallbacks in stopLoadingTracking matches exactly the task
     * that was posted.
     */
    private final Runnable delayedTask = () -> applyLoadingColor();
    /**
     * Non-null only while a tracking cycle is active; onDraw treats null as the signal to start
     * one.
     */
    private Handler handler;
    /**
     * Created for each tracking cycle and dropped after its report, so each cycle reports once.
     */
    private LoadingApmHelper apmHelper = null;
    public LoadingImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // When SwordSwitches.switches1 is non-null and the proxy reports the call as supported,
        // the body is skipped; the same guard opens most methods below.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, attrs, this, 81320911993869L).isSupported) {
            return;
        }
        // Views built in code pass no attributes and keep the default type.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        if (ar != null) {
            // A missing attribute falls back to 7, the same as the field default.
            loadingType = ar.getInt(R.styleable.LoadingView_loadingPosition, 7);
            ar.recycle();
        }
    }

    private void applyLoadingColor() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 81372451602441L).isSupported) {
            return;
        }

        setColorFilter(Color.parseColor("#FF6C00"));
        if (apmHelper != null) {
            // The helper's start is marked when the tint appears, not when tracking began.
            apmHelper.markStart();
        }
    }

    @Override
    public void clearAnimation() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 81363861667343L).isSupported) {
            return;
        }

        super.clearAnimation();
        animationRunning = false;
    }

    public void startLoadingAnimation() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 81333796896264L).isSupported) {
            return;
        }

        // Only this view's own visibility is checked here; the callers use isShown to cover
        // ancestors.
        if (this.getVisibility() == VISIBLE) {
            Animation anim = null;
            try {
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.comm_loading);
            } catch (Resources.NotFoundException e) {
                // A missing animation resource is reported, and the view stays static instead of
                // crashing.
                KGLog.reportError(e);
            }

            if (anim != null) {
                startAnimation(anim);
            }
        }
    }

    public void startLoadingTracking() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 81338091863561L).isSupported) {
            return;
        }

        // onDraw calls this only while handler is null, which keeps one pending task at a time.
        handler = new Handler(Looper.getMainLooper());
        int times = TimeSpec.toUnsignedByte(LoadingManager.getInstance().getTimeSpec());
        // The time spec is used as whole seconds: a value of 3 posts the tint 3000 ms later.
        handler.postDelayed(delayedTask, TimeUnit.SECONDS.toMillis(times));
        // When this is called from onDraw on the main thread, the posted task cannot run before
        // this assignment, even with a zero delay.
        apmHelper = new LoadingApmHelper(this);
    }

    public void stopLoadingTracking() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 81342386830858L).isSupported) {
            return;
        }

        if (apmHelper != null) {
            // Reporting closes the measurement that applyLoadingColor opened; nulling the helper
            // prevents a second report on a repeated stop.
            apmHelper.report();
            apmHelper = null;
        }
        // The filter is restored only if a cycle was started, so a stop with no cycle leaves the
        // current filter alone.
        if (handler != null) {
            handler.removeCallbacks(delayedTask);
            handler = null;
            if (normalColorFilter != null) {
                setColorFilter(normalColorFilter);
            } else {
                clearColorFilter();
            }
        }
    }

    @Override
    public int getPageId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 81346681798155L);
            if (proxyResult.isSupported) {
                return (int)proxyResult.result;
            }
        }

        // The page id and timestamp are looked up from DeviceInfo2 for this view.
        return DeviceInfo2.pageIdOfView(this);
    }

    @Override
    public long getTimestamp() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 81355271732749L);
            if (proxyResult.isSupported) {
                return (long)proxyResult.result;
            }
        }

        return DeviceInfo2.getTimestamp(this);
    }

    @Override
    public int getType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 81350976765452L);
            if (proxyResult.isSupported) {
                return (int)proxyResult.result;
            }
        }

        return loadingType;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isShown checks this view and every ancestor, so attaching inside a hidden parent does
        // not start the spin.
        if (isShown()) {
            startLoadingAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animationRunning) {
            clearAnimation();
        }

        // Stopping on detach sends the report and drops the pending task, so the task cannot tint
        // a view that has left the window.
        stopLoadingTracking();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first draw after creation or after a stop begins tracking; later draws see a handler
        // and do nothing.
        if (handler == null) {
            startLoadingTracking();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(changedView, visibility, this, 81325206961166L).isSupported) {
            return;
        }

        super.onVisibilityChanged(changedView, visibility);
        // This runs for changes on this view or any ancestor, so hiding a parent also stops
        // tracking.
        if (isShown()) {
            startLoadingAnimation();
        } else {
            if (animationRunning) {
                clearAnimation();
            }
            stopLoadingTracking();
        }
    }

    public void setLoadingType(int loadingType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadingType, this, 81329501928463L).isSupported) {
            return;
        }

        this.loadingType = loadingType;
    }

    public void setNormalColorFilter(ColorFilter normalColorFilter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(normalColorFilter, this, 81368156635144L).isSupported) {
            return;
        }

        this.normalColorFilter = normalColorFilter;
        // Applied at once and also kept, so stopLoadingTracking can bring it back after the
        // loading tint.
        setColorFilter(normalColorFilter);
    }

    @Override
    public void startAnimation(Animation animation) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animation, this, 81359566700046L).isSupported) {
            return;
        }

        super.startAnimation(animation);
        animationRunning = true;
    }
}
