/*
 * Reply channel to the page: either a raw JSON object, or a result string addressed by callback
 * id.
 */
package com.lordaren.lib_webbridge.core;

import org.json.JSONObject;

public interface BridgeCallback {
    void callback(JSONObject jsonObject);

    void callback(String callbackId, String result);

    default Object getSdkInvokeObject() {
        return null;
    }
}
