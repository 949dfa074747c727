/*
 * Request with no fields of its own, used to ask for the game tool's maximum size.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class GetGameToolMaxSizeReq extends BridgeBaseReq {

    public GetGameToolMaxSizeReq() {
	}

}
