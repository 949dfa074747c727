/*
 * Exposes two methods to JavaScript running in a WebView and forwards each call to an IBridge.
 * WebView runs such calls on a background thread, so both methods post a Runnable to a Handler
 * bound to the main Looper. The bridge then runs on the UI thread, in the order the calls were
 * posted.
 */
package com.zaltatro.android.app.miniapp.engine;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.android.app.miniapp.engine.interfaces.IBridge;
import com.zaltatro.android.app.miniapp.utils.JsonUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

import java.util.Map;

@Keep
public class JSInterface implements INoProguard {

    /**
     * Bound to the main Looper, so each posted Runnable runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IBridge iBridge;


    public JSInterface(IBridge iBridge) {
        this.iBridge = iBridge;
    }

    public static final String JSCallKey = "KugouMiniApp";
    public static final String JSLocalStorageKey = "gameStorage";

    /**
     * Android侧的与JavaScript交互的入口
     *
     * @param event
     * @param params
     */
    @JavascriptInterface
    @Keep
    public void invokeHandler(String event, String params) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(event, params, this, 20151986852875L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("kg_miniapp", String.format("invokeHandler is called! event=%s, params=%s", event, params));
        }
        // The dispatches object inside params becomes a Map on the calling thread; the raw params
        // string is still passed on as it is.
        JSONObject paramsJson = JsonUtils.parseJsonSafe(params);
        Map dispatches = JsonUtils.jsonToMap(paramsJson.optJSONObject("dispatches"));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With a null bridge, every call is only logged and then dropped.
                if (iBridge != null) {
                    iBridge.invoke(event, params, dispatches);
                }
            }
        });
    }

    @JavascriptInterface
    @Keep
    public void publishHandler(String event, String params, String viewIds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(event, params, viewIds, this, 20147691885578L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            // Whatever viewIds holds, the log shows an empty string for it and the bridge receives
            // an empty string as its third argument.
            DebugLog.logDebugWithPrefix("kg_miniapp", String.format("publishHandler is called! event=%s, params=%s, viewIds=%s", event, params, ""));
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iBridge != null) {
                    iBridge.publish(event, params, "");
                }
            }
        });
    }
}
