/*
 * Wraps a native scripted render engine behind an opaque long handle, forwarding render, config,
 * screen-size and visibility calls to static native methods only when the native library flag is
 * true and the handle is not -1. Scripts handed to the JavaScript caller are queued in a
 * copy-on-write list and loaded into the native side at the start of the next render call, before
 * the frame is drawn. The listener fields are package-visible so FAElvEngineNativeCallbackImpl can
 * read them and relay load, error, finish, network and report events. Each public method first
 * consults the Sword proxy hook and returns early when the hook reports the call as supported.
 */
package com.zaltatro.fanxing.allinone.base.faelv;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;
import com.zaltatro.fanxing.allinone.base.faelv.animate.IFAElvPAGProvider;
import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpCallback;
import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpRequestModel;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FAElvEngine {

    /**
     * Class-wide flag: the constructor throws unless it is true, and each native-forwarding method
     * checks it again before calling into native code.
     */
    private static boolean nativeLoaded;
    /**
     * Opaque native handle; -1 means no native engine exists, and every guarded native call below
     * is skipped while it holds that value.
     */
    private long nativeHandle = -1L;
    /**
     * Last visibility passed to setVisible, stored even when the native engine is not ready.
     */
    private boolean visible = true;
    FAElvRenderCallback renderCallback;
    FAElvMonitorCallback monitorCallback;
    FAElvRequestProvider requestProvider;
    /**
     * Copy-on-write, so evaluate can append while render iterates over a snapshot of the list.
     */
    private final List<String> pendingScripts = new CopyOnWriteArrayList<>();
    private FAElvJavaScriptCaller javaScriptCaller = new FAElvJavaScriptCaller() {
        @Override
        public void evaluate(String script) {
            // When the Sword proxy hook reports the call as supported, the method returns without
            // queueing anything.
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(script, this, 245216863379485L).isSupported) return;
            // Null or empty scripts are dropped rather than queued.
            if (TextUtils.isEmpty(script)) {
                return;
            }
            pendingScripts.add(script);
        }
    };

    private static native void nativeAddLoops(long handle, int loops);

    private static native long nativeInit(String loader,
                                          AssetManager assetManager,
                                          String fileListPath,
                                          String apiVersion,
                                          float density,
                                          String btime);

    private static native void nativeLoadJavaScript(long handle, String javascript);

    private static native void nativeLoadJavaScriptFromFile(long handle, String scriptPath);

    private static native void nativeRelease(long handle);

    private static native void nativeOnNetworkError(long handle, long nbline_requestid, int error);

    private static native void nativeOnNetworkSuccess(long handle, long nbline_requestid, String response);

    private static native void nativeOnTouch(long handle, int touchtype, int touchx, int touchy, int point_size);

    private static native void nativeRender(long handle);

    private static native void nativeSetCallback(long handle, FAElvEngineNativeCallback callback);

    private static native void nativeSetConfig(long handle, String config, String jsonString);

    private static native void nativeSetJsonConfig(long handle, String jsonConfig);

    private static native void nativeSetScreenSize(long handle, int screenWidth, int screenHeight);

    private static native void nativeVisible(long handle, boolean visible);

    public void render() {
        // Same proxy hook as in the other public methods: a supported result ends the call before
        // any work is done.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 245289877824542L).isSupported) return;
        // Render does nothing until the flag is set and a real handle exists; queued scripts
        // simply wait in the list until then.
        if (nativeLoaded && nativeHandle != -1L) {
            // scripts queued before the engine was ready are loaded ahead of the frame
            if (!pendingScripts.isEmpty()) {
                // For example, with A and B queued, the loop walks the snapshot [A, B], loads A
                // then B and removes index 0 twice, so a C appended meanwhile is still at index 0
                // afterwards.
                for (String script : pendingScripts) {
                    nativeLoadJavaScript(nativeHandle, script);
                    // Each script leaves the queue once loaded, so a script added during the loop
                    // stays queued for the next frame.
                    pendingScripts.remove(0);
                }
            }
            // The frame is drawn only after the pending scripts have been loaded, so their effects
            // apply to this very frame.
            nativeRender(nativeHandle);
        }
    }

    public void setJsonConfig(String jsonConfig) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(jsonConfig, this, 245311352661531L).isSupported) return;
        // Config passed before the engine is ready is discarded, not stored for later.
        if (nativeLoaded && nativeHandle != -1L) {
            nativeSetJsonConfig(nativeHandle, jsonConfig);
        }
    }

    public void setRequestProvider(FAElvRequestProvider provider) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(provider, this, 245337122465817L).isSupported) return;
        // Read by the native callback when the engine issues a network request; while it is null,
        // such requests are ignored.
        requestProvider = provider;
    }

    public void setMonitorCallback(FAElvMonitorCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 245332827498520L).isSupported) return;
        // Receives the report JSON that the native callback's onReport forwards; it may be null.
        this.monitorCallback = callback;
    }

    public void setPAGProvider(IFAElvPAGProvider provider) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(provider, this, 245324237563422L).isSupported) return;

    }

    public void setRenderCallback(FAElvRenderCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 245328532530719L).isSupported) return;
        // The native callback relays load-success, error and finish events here whenever this
        // field is non-null.
        this.renderCallback = callback;
    }

    public void setScreenSize(int screenWidth, int screenHeight) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(screenWidth, screenHeight, this, 245285582857245L).isSupported) return;
        // As with setJsonConfig, the size is dropped if the engine is not ready, so it has to be
        // sent again to take effect.
        if (nativeLoaded && nativeHandle != -1L) {
            nativeSetScreenSize(nativeHandle, screenWidth, screenHeight);
        }
    }

    public void setVisible(boolean visible) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(visible, this, 245319942596125L).isSupported) return;
        // Stored first so the field reflects the latest request even when the native call is
        // skipped.
        this.visible = visible;
        if (nativeLoaded && nativeHandle != -1L) {
            nativeVisible(nativeHandle, visible);
        }
    }

    /**
     * Methods the native side invokes; FAElvEngineNativeCallbackImpl implements them and relays
     * the events to the engine's listener fields.
     */
    interface FAElvEngineNativeCallback extends NoProguard {
        void onAnimateRender(int frame);

        void onError(int errorCode);

        void onFinish(String jsonString);

        void onLoadAudio(String url);

        void onLoadSuccess();

        /**
         * The implementation passes methodId on as the provider's requestId and acts only when
         * request is an FAElvHttpRequestModel.
         */
        void onNetwork(long methodId, Object request);

        void onPauseAudio(String videoId);

        void onPlayAnimate(String text);

        void onPlayAnimate(String text, int frameX, int frameY, int frameWidth, int frameHeight);

        void onPlayAudio(String url, float volume, boolean isLoop);

        void onReport(String eventJson);
    }

    /**
     * The requestId it receives is the native methodId from onNetwork, passed through unchanged.
     */
    public interface FAElvRequestProvider {
        void request(long requestId, FAElvHttpRequestModel model, FAElvHttpCallback callback);
    }

    public interface FAElvMonitorCallback {
        void onReport(String json);
    }

    /**
     * The engine's own implementation queues each non-empty script for the next render call
     * instead of running it at once.
     */
    public interface FAElvJavaScriptCaller {
        void evaluate(String script);
    }

    public interface FAElvRenderCallback {
        void onError(int errorCode);

        void onFinish(String log);

        void onLoadSuccess();
    }

    public FAElvEngine() {
        // A false native flag makes construction fail with a RuntimeException, so no instance can
        // exist without it.
        if (!nativeLoaded) {
            throw new RuntimeException("FAElvEngine native init error");
        }
    }
}
