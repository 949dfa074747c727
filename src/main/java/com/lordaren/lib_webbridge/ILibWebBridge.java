package com.lordaren.lib_webbridge;

import android.os.Bundle;

import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.core.BridgeEventManager;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;
import com.lordaren.lib_webbridge.core.ExtendProxyModel;

import org.json.JSONException;

/**
 * Entry points through which Hippy, the web page and the container itself call bridge plugins,
 * plus proxy registration and event sending.
 */
public interface ILibWebBridge {

    /**
     * hippy 调用webview 插件的方法
     *
     * @param action   方法名
     * @param data    参数
     * @return 如果data调用正确就返回true，否则返回false
     */
    boolean handleHippyRequest(String action, String data, BridgeCallback callback);
    /**
     * hippy 调用webview 插件的方法
     *
     * @param plugin   插件名
     * @param action   方法名
     * @param data    参数
     * @return 如果data调用正确就返回true，否则返回false
     */
    boolean handleHippyRequest(String plugin, String action, String data, BridgeCallback callback);

    /**
     * Bundle variants may throw JSONException while the bundle is turned into request data.
     */
    boolean handleHippyRequest(String action, Bundle bundle, BridgeCallback callback) throws JSONException;
    boolean handleHippyRequest(Bundle bundle, BridgeCallback callback) throws JSONException;

    /**
     * web内部调用插件
     *
     * @param action   插件名
     * @param data    参数
     * @return 如果data调用正确就返回true，否则返回false
     */
    boolean handleInnerRequest(String action, String data, BridgeCallback callback);


    /**
     * Web page call without a plugin name; returns true only when the call was handled.
     */
    boolean handleWebViewRequest(String action, String data);

    /**
     * webview 调用webview 插件的方法
     *
     * @param plugin   插件名
     * @param action   方法名
     * @param data    参数
     * @return 如果data调用正确就返回true，否则返回false
     */
    boolean handleWebViewRequest(String plugin, String action, String data);

    boolean handleWebViewRequest(String action, Bundle bundle) throws JSONException;
    boolean handleWebViewRequest(Bundle bundle) throws JSONException;

    /**
     * 发送事件;与bridgeEventMsg区别在于可以自定义data结构
     *
     * @param event   事件
     * @param data    结构
     * @return 是否成功发送
     */
    boolean sendEvent(String webClassName, String event, String data);
    /**
     * Unlike the String overload, data may be any object, so callers need not serialize it first.
     */
    boolean sendEvent(String webClassName, String event, Object data);

    BridgeEventManager getEvent();

    /**
     * Returns the bridge so registrations can be chained.
     */
    LibWebBridge addBridgeProxy(BridgeProxyBase bridgeProxy);
    LibWebBridge addExtendProxyModel(String model, ExtendProxyModel extendModel);

    LibWebBridge resetBridgeProxy(BridgeProxyBase bridgeProxy);

    BridgeContext getBridgeContext();
}
