/*
 * Vibration contract: the plugin passes each parsed short or long vibration request, with its
 * reply callback, to the matching method and returns the method's boolean.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface  TmebaseVibrateApiProxy extends BridgeProxyBase {
     boolean doActionTmebaseVibrateApivibrateLong(BridgeAction<VibrateLongReq, DefaultResponse> bridgeAction);

     boolean doActionTmebaseVibrateApivibrateShort(BridgeAction<VibrateShortReq, DefaultResponse> bridgeAction);

}
