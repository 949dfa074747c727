package com.zaltatro.pulu.video.adapter;

import android.view.MotionEvent;

import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.zaltatro.pulu.video.fullscreen.widget.VideoGestureDispatchLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * [VideoViewHolder] 手势回调代理适配器。
 *
 * <p>将 [VideoGestureDispatchLayout.GestureCallback] 的所有方法委托给 VideoViewHolder 处理。
 * 每个方法先经过 SwordProxy 热修复检查，被代理时直接返回代理结果。
 */
final class GestureCallbackAdapter implements com.zaltatro.pulu.video.fullscreen.widget.VideoGestureDispatchLayout.GestureCallback {

    private final VideoAdapter.VideoViewHolder adapter;

    GestureCallbackAdapter(VideoAdapter.VideoViewHolder adapter) {
        this.adapter = adapter;
    }

    /**
     * When the hot-fix switch table is loaded and the proxy claims this method, its boxed Boolean
     * is returned as is; otherwise the fullscreen helper decides interception.
     */
    @Override
    public boolean shouldInterceptGesture(DisplayMode screenState, float rawX, float rawY) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(screenState, rawX, rawY, this, 30794915971081L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return adapter.getFullscreenHelper().shouldInterceptGesture(screenState, rawX, rawY);
    }

    @Override
    public void onGestureStart() {
        // Every callback here follows one rule: a supported proxy result replaces the whole body,
        // so none of the delegate calls below run.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30824980742664L).isSupported) {
            return;
        }
        adapter.handleUserTouch();
    }

    @Override
    public DisplayMode getScreenState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 30786326035983L);
            if (result.isSupported) {
                return (DisplayMode) result.result;
            }
        }
        return adapter.getDisplayMode();
    }

    @Override
    public void onGestureEnd() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30837865644555L).isSupported) {
            return;
        }
        adapter.handleGestureEnd();
    }

    @Override
    public void onGestureScroll(float rawX, float rawY) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(rawX, rawY, this, 30812095840269L).isSupported) {
            return;
        }
        adapter.handleGestureScroll(rawX, rawY);
    }

    @Override
    public void onGestureFling() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30816390807566L).isSupported) {
            return;
        }
        adapter.handleGestureFling();
    }

    @Override
    public boolean isGestureEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 30782031068686L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return adapter.isGestureEnabled();
    }

    /**
     * The press is accepted only if the touch delegate accepts the raw point; prepareForPress runs
     * first even for rejected presses.
     */
    @Override
    public boolean onPressAt(float rawX, float rawY) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(rawX, rawY, this, 30803505905675L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // prepareForPress is called before the hit test, so its effect applies whether or not the
        // press is later accepted.
        adapter.prepareForPress();
        if (!adapter.getFullscreenHelper().getTouchDelegate().acceptsPressAt(rawX, rawY)) {
            return false;
        }
        // User touch is recorded before the press is confirmed, and only when the delegate
        // accepted the point.
        adapter.handleUserTouch();
        adapter.handlePressConfirmed();
        return true;
    }

    /**
     * The raw X is always passed to handleHorizontalScroll, but in long-press mode the scroll is
     * never applied and false is returned.
     */
    @Override
    public boolean onHorizontalScroll(float rawX, boolean longPressMode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(rawX, longPressMode, this, 30833570677258L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        adapter.handleHorizontalScroll(rawX);
        if (longPressMode) {
            return false;
        }
        // The result of applyHorizontalScroll is returned only outside long-press mode.
        return adapter.applyHorizontalScroll(rawX);
    }

    @Override
    public void onDragStateChanged(boolean dragging) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dragging, this, 30807800872972L).isSupported) {
            return;
        }
        adapter.handleDragStateChanged(dragging);
    }

    @Override
    public void onFlingEnd() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30829275709961L).isSupported) {
            return;
        }
        adapter.handleFlingEnd();
    }

    @Override
    public boolean isGestureLocked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 30790621003784L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return adapter.isGestureLocked();
    }

    /**
     * Raw touch events skip the holder and go straight to the fullscreen helper's touch delegate.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 30799210938378L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return adapter.getFullscreenHelper().getTouchDelegate().onTouchEvent(event);
    }

    /**
     * Only the locking transition unmutes; unlocking changes nothing here.
     */
    @Override
    public void onGestureLockChanged(boolean locked) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(locked, this, 30820685774863L).isSupported) {
            return;
        }
        if (locked) {
            adapter.setMuted(false);
        }
    }
}
