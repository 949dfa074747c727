/*
 * Fallback reply channel that delivers nothing. Both forms log an error, and the id-based form
 * also reports the callback id with the result use_default_err.
 */
package com.lordaren.lib_webbridge.core;

import com.lordaren.lib_webbridge.util.WebLog;

import org.json.JSONObject;

public class BridgeCallbackDefault implements BridgeCallback {
    private static final String TAG = "BridgeCallbackDefault";

    @Override
    public void callback(JSONObject jsonObject) {
        WebLog.e(TAG, "callBack err");
    }

    @Override
    public void callback(String callbackId, String result) {
        WebLog.e(TAG, "callBack err");
        BridgeReport.reportCallback(callbackId, "use_default_err");
    }

}
