/*
 * Contract EquityCenterPlugin calls for "updateEquity". The implementation answers through the
 * action's callback, and the boolean it returns becomes onEvent's result.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface EquityCenterProxy extends BridgeProxyBase {

	/**
	 * 更新权益中心数据
     * @param bridgeAction
     */
	boolean doActionUpdateEquity(BridgeAction<UpdateEquityReq, DefaultResponse> bridgeAction);
}
