/*
 * Forwards every event in the older message format to the proxy's dispatcher, together with a
 * callback the dispatcher uses to reply to JavaScript. Before onRegister runs, and again after
 * onDestroy, that callback is a fresh BridgeCallbackDefault. Between the two it forwards both
 * reply forms to this plugin's own callback methods.
 */
package com.lordaren.lib_webbridge.plugins;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.BridgeCallbackDefault;
import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.core.WebEventBridge;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Describe: 旧协议分发插件，将旧协议事件交给代理分发
 */
public class WebOldBridgeDispatcherPlugin extends WebBridgePlugin {
    private static final String TAG = "WebOldBridgePlugin";

    private static final String ACTION_OLD_BRIDGE = "WebOldBridgeAction";
    private BridgeCallback mBridgeCallback = new BridgeCallbackDefault();

    private void callJsBack(JSONObject json) {
        callback(json);
    }
    private void callJsBack(String action, String data) {
        callback(action, data);
    }

    @NotNull
    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(ACTION_OLD_BRIDGE); //这里存放用户希望使用JS调用的方法名
        return actionSet;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events dispatched after this point get a default callback instead of one that forwards
        // to this plugin.
        mBridgeCallback = new BridgeCallbackDefault();
    }

    @Override
    public boolean onEvent(@NotNull String action, @NotNull Bundle bundle) {
        if (ACTION_OLD_BRIDGE.equals(action)) {
            // The dispatcher's return value decides whether the event counts as handled.
            return getProxy().getSBridgeProxyWebOldBridgeDispatcher().dispatcher(bundle, mBridgeCallback);
        }
        return false;
    }

    @Override
    public void onRegister(@NonNull WebEventBridge bridge) {
        super.onRegister(bridge);
        // 注册后将回调转发给当前插件，由其回调到js
        mBridgeCallback = new BridgeCallback() {
            @Override
            public void callback(JSONObject json) {
                callJsBack(json);
            }

            @Override
            public void callback(String action, String data) {
                callJsBack(action, data);
            }
        };
    }
}
