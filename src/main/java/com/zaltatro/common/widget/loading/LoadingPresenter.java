/*
 * Holds one XCommonLoadingView and its callback, and answers whether the view is horizontally off
 * screen. isOutOfBounds goes to checkBounds, which reads the view's screen location into a reused
 * two-int array and compares it with LoadingManager.screenWidth. endRunnable forwards ticks to the
 * callback set through setCallback.
 */
package com.zaltatro.common.widget.loading;

import com.zaltatro.common.widget.XCommonLoadingView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

/**
 * Presenter for XCommonLoadingView. setView must be called before isOutOfBounds, which dereferences
 * the view.
 */
public class LoadingPresenter implements ILoadingPresenter {
    private XCommonLoadingView view;
    private LoadingCallback callback;
    /**
     * Read from LoadingManager once, when the presenter is created.
     */
    private int loadingLimit = LoadingManager.getInstance().getLoadingLimit();
    /**
     * Reused by every checkBounds call, so no array is allocated per check.
     */
    private int[] position = new int[2];
    private LoadingApmHelper apmHelper = null;
    private Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            // Null-checked because setCallback may not have been called yet, or may have passed
            // null.
            if (callback != null) {
                callback.onTick();
            }
        }
    };

    private Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    private TimerCallback timerCallback = new TimerCallback() {
        @Override
        public void onStart() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83318071816206L).isSupported) return;
        }

        @Override
        public void onTick() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83326661751304L).isSupported) return;
        }

        @Override
        public void onStop() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83322366783503L).isSupported) return;
        }
    };

    /**
     * The weak reference points at a field this presenter holds strongly, so it stays valid for
     * the presenter's lifetime.
     */
    private WeakReference<TimerCallback> timerCallbackRef = new WeakReference<>(timerCallback);

    @Override
    public boolean isOutOfBounds() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83485575543309L);
            if (_Proxy.isSupported) {
                return ((Boolean) _Proxy.result).booleanValue();
            }
        }
        return checkBounds();
    }

    @Override
    public void setCallback(LoadingCallback callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callback, this, 83455510771726L).isSupported) return;
        this.callback = callback;
    }

    @Override
    public void setView(XCommonLoadingView view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 83451215804429L).isSupported) return;
        this.view = view;
    }

    private boolean checkBounds() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _Proxy = SwordProxy.proxy0Arg(this, 83502755413001L);
            if (_Proxy.isSupported) {
                return ((Boolean) _Proxy.result).booleanValue();
            }
        }

        // The view is out of bounds when its left edge is past the screen width or its right edge
        // is left of 0. position holds the view's location on screen.
        view.getLocationOnScreen(position);
        // With screenWidth 1080, an x of 1200 is out. With a width of 300, x -350 gives -50 and is
        // out, while x -200 gives 100 and is in. Vertical position is not checked.
        if (position[0] > LoadingManager.screenWidth || (view.getWidth() + position[0]) < 0) {
            return true;
        }
        return false;
    }

    public interface TimerCallback {
        void onStart();

        void onTick();

        void onStop();
    }

    /**
     * Adds nothing to TimerCallback; the presenter's callback is typed with it.
     */
    public interface LoadingCallback extends TimerCallback {

    }
}
