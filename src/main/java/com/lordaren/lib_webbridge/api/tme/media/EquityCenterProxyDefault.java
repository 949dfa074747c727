/*
 * EquityCenterProxy implementation whose lifecycle hooks are all empty.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class EquityCenterProxyDefault implements EquityCenterProxy {

	private static final String TAG = "EquityCenterProxyDefault";

	@Override
	public boolean doActionUpdateEquity(BridgeAction<UpdateEquityReq, DefaultResponse> bridgeAction) {
		// Only logs the request. The action's callback is never invoked, so the page gets no reply
		// from this implementation.
		WebLog.i(TAG, "doActionUpdateEquity,req=" + bridgeAction.req.toString());
		// Returning false makes EquityCenterPlugin.onEvent return false for this command.
		return false;
	}

	@Override
	public void onCreate(BridgeContext bridgeContext) {

	}

	@Override
	public void onResume(BridgeContext bridgeContext) {

	}

	@Override
	public void onPause(BridgeContext bridgeContext) {

	}

	@Override
	public void onDestroy(BridgeContext bridgeContext) {

	}
}
