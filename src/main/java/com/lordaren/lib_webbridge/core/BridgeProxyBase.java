/*
 * Lifecycle hooks for a bridge proxy, each given the BridgeContext. The activity-result and
 * permission-result hooks default to doing nothing, so implementers override them only when
 * needed.
 */
package com.lordaren.lib_webbridge.core;

import android.content.Intent;

public interface BridgeProxyBase {
    void onCreate(BridgeContext libContext);

    void onResume(BridgeContext libContext);

    void onPause(BridgeContext libContext);

    void onDestroy(BridgeContext libContext);

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
