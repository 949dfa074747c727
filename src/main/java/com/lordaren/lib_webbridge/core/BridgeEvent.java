/*
 * Entry point taking a numeric type, an action name, a payload and a reply callback. The Bundle
 * form is deprecated and may throw JSONException.
 */
package com.lordaren.lib_webbridge.core;

import android.os.Bundle;

import org.json.JSONException;

public interface BridgeEvent {
    @Deprecated
    boolean onWebBridge(int type, String action, Bundle bundle, BridgeCallback callback) throws JSONException;

    boolean onWebBridge(int type, String action, String js, BridgeCallback callback);
}
