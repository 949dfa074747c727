/*
 * Contract a web container implements so the bridge can send events to the page, deliver
 * callbacks, start activities, control the window and keyboard, and close or go back. Default
 * methods give the optional features no-op or neutral results, so an implementer need only supply
 * the abstract ones.
 */
package com.lordaren.lib_webbridge.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordaren.modular.component.webview.TitleBarParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface IWebView {
    boolean sendEvent(String eventID, String msgStr);
    void setForbidSlip(boolean forbid);
    void startActivityForResult(Intent intent, int requestCode, Bundle options);
    void setWindow(String action, String key, String value);
    Context getContext();
    View getKeyboardView();
    void callback(JSONObject msg);
    void callback(String retStr, String callbackId);
    void attachKeyboardFragment(Fragment fragment);
    String currentUrl();
    void onBridgeInit();
    Fragment getBaseFragment();

    void finish();
    boolean dealOnBackPressedReal();

    default void setTitleBar(TitleBarParams barParams) {}
    default void hideViewBackBtn() {}
    default void setForbidBigFont() {}
    /**
     * The default handles no action and returns false.
     */
    default boolean handleAction(BridgeAction action) {return false;}
    /**
     * The default builds a new empty map on each call, so a caller may add to it without affecting
     * other callers.
     */
    default Map<String, Object> getExtendData() {
        return new HashMap<>();
    }
    /**
     * runtime id
     */
    default String getRuntimeId() {
        return "";
    }
    /**
     * runtime id 的类型，取值见 WebConst.RUNTIME_ID_TYPE_*
     */
    default String getRuntimeIdType() {
        return WebConst.RUNTIME_ID_TYPE_INT;
    }

    default int getBridgeType() {
        return 1;
    }

    /**
     * 当前webview实例所属平台，如果是0，后续将使用WebBridgeEnv.getPlatform()
     * @see com.lordaren.lib_webbridge.core.WebBridgeEnv
     */
    default int getPlatform() {
        return 0;
    }

    /**
     * 在设置扩展模块后执行，可重写改方法
     * @see ExtendProxyModel
     */
    default void onExtendModelAdd() {}

}
