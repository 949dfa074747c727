/*
 * Declares the handler contract for the three page-navigation bridge actions; each method receives
 * a BridgeAction that carries the parsed request and a reply callback, and returns a boolean to
 * TmebaseJumpPlugin.
 */
package com.lordaren.lib_webbridge.api.tmebase.jump;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmebaseJumpApiProxy extends BridgeProxyBase {

        boolean doActionTmebaseJumpApiopenPage(BridgeAction<OpenPageReq, DefaultResponse> bridgeAction);
        boolean doActionTmebaseJumpApiclosePage(BridgeAction<ClosePageReq, DefaultResponse> bridgeAction);
        boolean doActionTmebaseJumpApireloadPage(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
}
