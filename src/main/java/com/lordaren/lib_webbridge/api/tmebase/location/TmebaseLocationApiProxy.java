/*
 * Declares the handler for the location query: it takes a DefaultRequest, answers with a
 * GetLocationRsp through the BridgeAction, and returns a boolean to the plugin.
 */
package com.lordaren.lib_webbridge.api.tmebase.location;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmebaseLocationApiProxy extends BridgeProxyBase {

        boolean doActionTmebaseLocationApigetLocation(BridgeAction<DefaultRequest, GetLocationRsp> bridgeAction);
}
