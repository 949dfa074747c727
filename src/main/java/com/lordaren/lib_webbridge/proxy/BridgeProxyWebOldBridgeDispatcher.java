/*
 * Declares one hook that hands a legacy bridge call's Bundle arguments and BridgeCallback to an
 * outside handler.
 */
package com.lordaren.lib_webbridge.proxy;

import android.os.Bundle;

import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * 老BridgeJs的处理外抛给外部实现
 */
public interface BridgeProxyWebOldBridgeDispatcher extends BridgeProxyBase {

    boolean dispatcher(Bundle arguments, BridgeCallback callback);
}
