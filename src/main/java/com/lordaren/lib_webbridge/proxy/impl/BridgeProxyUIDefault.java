package com.lordaren.lib_webbridge.proxy.impl;

import android.content.Context;

import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.proxy.BridgeProxyUI;
import com.lordaren.lib_webbridge.util.WebLog;

/**
 * Fallback UI proxy: the BridgeContext overrides are empty, and showDialog, showFloat, closeFloat
 * and setFloatShow each only log a warning, so no dialog or float is displayed.
 */
public class BridgeProxyUIDefault implements BridgeProxyUI {

    private static final String TAG = "BridgeProxyUIDefault";
    @Override
    public void onPause(BridgeContext bridgeContext) {

    }

    @Override
    public void onDestroy(BridgeContext bridgeContext) {

    }

    @Override
    public void onCreate(BridgeContext bridgeContext) {

    }

    @Override
    public void onResume(BridgeContext bridgeContext) {

    }

    /**
     * The OnClickCallback is never called, so none of onPositiveClick, onNegativeClick or onCancel
     * fires.
     */
    @Override
    public void showDialog(Context context, String title, String confirm, String cancel, String message, OnClickCallback callback) {
        WebLog.w(TAG, "showDialog: err");
    }

    /**
     * All float parameters, including isModal and fullScreen, are ignored.
     */
    @Override
    public void showFloat(String curRoomId, String curFloatSource, String gameName, String gameType, String bizExtra, String roomBackground, boolean isModal, int fullScreen) {
        WebLog.w(TAG, "showFloat: err");
    }

    @Override
    public void closeFloat() {
        WebLog.w(TAG, "closeFloat: err");
    }

    /**
     * isShow is ignored, and visibility does not change.
     */
    @Override
    public void setFloatShow(boolean isShow) {
        WebLog.w(TAG, "setFloatShow: err");
    }
}
