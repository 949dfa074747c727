/*
 * Contract MediaPlugin calls for "pauseGlobalUGCPlayer". The implementation replies through the
 * action's callback, and its boolean becomes onEvent's return value.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface MediaProxy extends BridgeProxyBase {
    boolean doActionPauseGlobalUGCPlayer(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction);
}
