/*
 * Answers the gesture layout's queries and forwards its gesture events to one video view holder.
 * The holder or its controls decide the touch-down hit test, long-press permission, side-zone and
 * swipe checks, lock state and pinch scaling. Every method first reads SwordSwitches.switches1,
 * and only when it is non-null is the matching SwordProxy call made. A supported result either
 * ends a void method or is cast to the method's return type and returned. Apart from the holder
 * reference the class keeps no state, so it imposes no order on the calls the layout makes.
 */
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

    /**
     * Holder that receives every call; it is set once in the constructor and never replaced, so
     * one instance always serves the same holder.
     */
    private final VideoAdapter.VideoViewHolder adapter;

    GestureCallbackAdapter(VideoAdapter.VideoViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouchDown(DisplayMode screenState, float rawX, float rawY) {
        if (SwordSwitches.switches1 != null) {
            // A supported result must carry a non-null Boolean, because it is cast and unboxed on
            // return; a null there would throw NullPointerException.
            SwordProxyResult result = SwordProxy.proxy3Arg(screenState, rawX, rawY, this, 30794915971081L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The hit test uses the display mode the layout passes in, not the holder's own
        // getDisplayMode.
        return adapter.getControls().isTouchInState(screenState, rawX, rawY);
    }

    @Override
    public void onGestureStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30824980742664L).isSupported) {
            return;
        }
        // Gesture start calls beginHoldControls, and onGestureReset calls restartAutoHide on the
        // same holder.
        adapter.beginHoldControls();
    }

    @Override
    public DisplayMode getScreenMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 30786326035983L);
            if (result.isSupported) {
                return (DisplayMode) result.result;
            }
        }
        // This is the same value PinchGuideHostAdapter.getState returns, read from the holder on
        // each call rather than cached here.
        return adapter.getDisplayMode();
    }

    @Override
    public void onGestureReset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30837865644555L).isSupported) {
            return;
        }
        adapter.restartAutoHide();
    }

    @Override
    public void onDoubleTap2(float rawX, float rawY) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(rawX, rawY, this, 30812095840269L).isSupported) {
            return;
        }
        adapter.onDoubleTap(rawX, rawY);
    }

    @Override
    public void onLongPressStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30816390807566L).isSupported) {
            return;
        }
        adapter.onLongPress();
    }

    @Override
    public boolean canLongPress() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 30782031068686L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The holder's canStartLongPressSpeed is the only gate; onLongPressStart does not check it
        // again.
        return adapter.canStartLongPressSpeed();
    }

    /**
     * The side zone is the landscape controller's slider area.
     */
    @Override
    public boolean isInSideZone(float rawX, float rawY) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(rawX, rawY, this, 30803505905675L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return adapter.getControls().getLandscapeControls().handleSliderTouch(rawX, rawY);
    }

    @Override
    public boolean onScale2(float scale, boolean alreadyHandled) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(scale, alreadyHandled, this, 30833570677258L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The holder's handlePinchScale result goes back to the layout unchanged.
        return adapter.handlePinchScale(scale);
    }

    @Override
    public void setVerticalScroll(boolean vertical) {
        // For a horizontal drag (vertical false) the call below sends true, so ancestors are asked
        // not to intercept and the touch stays with this view.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(vertical, this, 30807800872972L).isSupported) {
            return;
        }
        // A vertical drag gives the touch back to the ancestors.
        adapter.requestDisallowIntercept(!vertical);
    }

    @Override
    public void onScaleStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 30829275709961L).isSupported) {
            return;
        }
        adapter.beginPinchScale();
    }

    @Override
    public boolean isLocked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 30790621003784L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Locked here means the holder's overlay panel is showing; the display mode plays no part.
        return adapter.isOverlayPanelShowing();
    }

    /**
     * Raw touch events skip the holder and go straight to the landscape controller's sliders.
     */
    @Override
    public boolean isFullscreenSwipe(MotionEvent event) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(event, this, 30799210938378L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The whole MotionEvent goes to the landscape controls, and their onTouchEvent result is
        // the answer.
        return adapter.getControls().getLandscapeControls().onTouchEvent(event);
    }

    @Override
    public void onSingleTap(boolean tapInContent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tapInContent, this, 30820685774863L).isSupported) {
            return;
        }
        adapter.onSingleTap(tapInContent);
    }
}
