/*
 * Declares proxy hooks for teardown, a 32-bit ARM check and benchmark scores.
 */
package com.lordaren.lib_webbridge.proxy;

import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface BridgeProxyCommon extends BridgeProxyBase {
    void onDestroy();
    boolean isArm32();

    float[] getBenchMarkScores();
}
