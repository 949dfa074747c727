/*
 * MediaProxy whose lifecycle hooks are all empty and whose single action only logs.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.util.WebLog;

public class MediaProxyDefault implements MediaProxy {

	private static final String TAG = "MediaProxyDefault";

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

	@Override
	public boolean doActionPauseGlobalUGCPlayer(BridgeAction<DefaultRequest, DefaultResponse> bridgeAction) {
		// Logs the request's toString and never calls the action's callback, so no response
		// reaches the page.
		WebLog.i(TAG, "doActionPauseGlobalUGCPlayer,req=" + bridgeAction.req.toString());
		// False here is what MediaPlugin.onEvent returns for this command when this implementation
		// is in use.
		return false;
	}
}
