/*
 * Contract for the debug API proxy. An implementer receives each stdout-log action, with its
 * parsed request and a reply callback, along with the lifecycle hooks declared through
 * BridgeProxyBase.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmebaseDebugApiProxy extends BridgeProxyBase {
    boolean doActionTmebaseDebugApistdoutLog(BridgeAction<StdoutLogReq, DefaultResponse> action);
}
