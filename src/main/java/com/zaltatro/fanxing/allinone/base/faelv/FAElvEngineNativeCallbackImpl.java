/*
 * Receives events from the native engine and relays them to the listener fields of the FAElvEngine
 * it was built with. Load-success, error and finish go to the render callback, report JSON goes to
 * the monitor callback after a debug log, and network requests go to the request provider; the
 * audio, animate and frame events do nothing here. Each relay checks for a null listener, and
 * every relay except the report path catches and drops exceptions thrown by the listener.
 */
package com.zaltatro.fanxing.allinone.base.faelv;

import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpCallback;
import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpRequestModel;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import logging.Logger;

class FAElvEngineNativeCallbackImpl implements FAElvEngine.FAElvEngineNativeCallback {
    /**
     * The engine whose listener fields are read fresh on every event; it is set once, in the
     * constructor.
     */
    final FAElvEngine engine;

    @Override
    public void onPlayAnimate(String resourceId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(resourceId, this, 245255518085662L).isSupported) return;
    }

    @Override
    public void onPlayAnimate(String resourceId, int id, int type, int run_id, int screenWidth) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy5Arg(resourceId, id, type, run_id, screenWidth, this, 245251223118365L).isSupported) return;
    }

    FAElvEngineNativeCallbackImpl(FAElvEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onAnimateRender(int frame) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(frame, this, 245259813052959L).isSupported) return;
    }

    @Override
    public void onError(int code) {
        // No proxy hook runs before this relay; a null render callback makes it a no-op, and
        // exceptions from the listener are caught and dropped.
        try {
            if (engine.renderCallback != null) {
                engine.renderCallback.onError(code);
            }
        } catch (final Exception e) {
        }
    }

    @Override
    public void onFinish(String jsonString) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(jsonString, this, 245229748281880L).isSupported) return;
        try {
            if (engine.renderCallback != null) {
                engine.renderCallback.onFinish(jsonString);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onLoadAudio(String url) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(url, this, 245238338216474L).isSupported) return;
    }

    @Override
    public void onLoadSuccess() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 245225453314079L).isSupported) return;
        try {
            if (engine.renderCallback != null) {
                engine.renderCallback.onLoadSuccess();
            }
        } catch (final Exception e) {
        }
    }

    @Override
    public void onNetwork(long methodId, Object request) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(methodId, request, this, 245234043249177L).isSupported) return;
        try {
            // A request of any other type, or a null one, becomes null here, and then the provider
            // is not called.
            FAElvHttpRequestModel argRequest = request instanceof FAElvHttpRequestModel ? (FAElvHttpRequestModel) request : null;
            if (engine.requestProvider != null && argRequest != null) {
                // methodId goes through unchanged as the provider's requestId, and each request
                // gets a new callback object.
                engine.requestProvider.request(methodId, argRequest, new FAElvHttpCallback() {
                });
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPauseAudio(String url) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(url, this, 245246928151068L).isSupported) return;
    }

    @Override
    public void onPlayAudio(String url, float volume, boolean isLoop) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(url, volume, isLoop, this, 245242633183771L).isSupported) return;
    }

    @Override
    public void onReport(String reportJson) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(reportJson, this, 245264108020760L).isSupported) return;
        // Logged under the FAElvEngine tag before forwarding; this path has no try/catch, so an
        // exception from the monitor callback propagates to the caller.
        Logger.debug("FAElvEngine", "onReport reportJson:" + reportJson);
        if (engine.monitorCallback != null) {
            engine.monitorCallback.onReport(reportJson);
        }
    }
}
