package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;

/**
 * The common loading indicator: the K sign, grown by a pull (setScaleInside), looping while
 * loading, and switched to its slow state when loading lasts longer than the delay monitor.
 */
public class KG11CommLoadingView extends KG11LoadingArcView implements ISkinViewUpdate {

    /** Colors of the indicator; the first one tints the K sign. */
    public interface FixedColorsGetter {
        int[] getColors(boolean useSkin);
    }

    /** Told when loading has lasted as long as the delay monitor. */
    public interface OnDelayListener {
        void onDelay();
    }

    private final KG11LoadingKSignView viewKSign;
    private FixedColorsGetter fixedColorGetter;
    private OnDelayListener onDelayListener;
    /**
     * On by default: the view starts loading when it is shown and resets when it is hidden.
     */
    private boolean autoLoadingWhileVisible = true;
    private boolean loadingShown;
    private int type;
    private String clientUrl;
    /** Loading time in ms after which the slow state shows; 0 keeps the normal state. */
    private long delayMonitor;

    /**
     * Posted by startDelay. Turns the sign to its slow state, then tells the listener.
     */
    private final Runnable slowRunnable = new Runnable() {
        @Override
        public void run() {
            viewKSign.setDelayState(true);
            if (onDelayListener != null) {
                onDelayListener.onDelay();
            }
        }
    };

    public KG11CommLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public KG11CommLoadingView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KG11CommLoadingView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewKSign = new KG11LoadingKSignView(context);
        addView(viewKSign, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public KG11LoadingKSignView getViewKSign() {
        return viewKSign;
    }

    /** Whether the view starts and stops loading by itself as it shows and hides. */
    public void setAutoLoadingWhileVisible(boolean autoLoadingWhileVisible) {
        this.autoLoadingWhileVisible = autoLoadingWhileVisible;
    }

    public boolean isLoadingEnabled() {
        // Returns the auto-loading flag, not whether loading is running; isLoadingShown gives
        // that.
        return autoLoadingWhileVisible;
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public void setDelayMonitor(long delayMonitor) {
        this.delayMonitor = delayMonitor;
    }

    public void setOnDelayListener(OnDelayListener listener) {
        this.onDelayListener = listener;
    }

    public FixedColorsGetter getFixedColorGetter() {
        return fixedColorGetter;
    }

    public void setFixedColorGetter(FixedColorsGetter getter) {
        this.fixedColorGetter = getter;
        applyColors();
    }

    public void setFixedSkinType(int fixedSkinType) {
        viewKSign.setFixedSkinType(fixedSkinType);
    }

    private void applyColors() {
        if (fixedColorGetter == null) {
            return;
        }
        // useSkin is true when the sign's fixed skin type is -1.
        int[] colors = fixedColorGetter.getColors(viewKSign.getFixedSkinType() == -1);
        // A null or empty array leaves the sign's current colour.
        if (colors != null && colors.length > 0) {
            viewKSign.setColor(colors[0]);
        }
    }

    /** Shows the sign at the start of its grow animation, before a pull moves it. */
    public void prepareAnimation() {
        viewKSign.updateScale(0f);
    }

    /** @param scale how far the sign has grown, 0..1 */
    public void setScaleInside(float scale) {
        updateScaleInside(scale);
        // The sign takes the scale the parent holds after the update, not the raw argument.
        viewKSign.updateScale(getCurrentScaleInside());
    }

    public void setProgress(float progress) {
        setScaleInside(progress);
    }

    public void startLoading() {
        loadingShown = true;
        viewKSign.startLoading();
    }

    /** The page-loading animation of the v20 style. */
    public void startLoadingAnimation() {
        loadingShown = true;
        viewKSign.startPageLoadingV20();
    }

    /** Starts loading and, with a delay monitor set, the switch to the slow state after it. */
    @Override
    public void startDelay() {
        super.startDelay();
        // Drops a pending switch, so the delay counts from the last start. For example,
        // delayMonitor 3000 shows the slow state 3 s after it.
        removeCallbacks(slowRunnable);
        startLoading();
        if (delayMonitor > 0) {
            postDelayed(slowRunnable, delayMonitor);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Cancels a pending slow switch and returns the sign to its normal state.
        removeCallbacks(slowRunnable);
        loadingShown = false;
        viewKSign.setDelayState(false);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes of ancestors are ignored. Only this view's own change starts or
        // resets loading.
        if (!autoLoadingWhileVisible || changedView != this) {
            return;
        }
        if (visibility == View.VISIBLE) {
            // Loading starts only while getDelayed() is false. Any visibility other than VISIBLE
            // resets it.
            if (!getDelayed()) {
                startDelay();
            }
        } else {
            reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending slow switch must not fire after the view leaves the window.
        removeCallbacks(slowRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void updateSkin() {
        viewKSign.updateSkin();
        // Colours are applied after the skin update, so the fixed colour overrides the skin's.
        applyColors();
    }
}
