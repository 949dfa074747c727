/*
 * Response body that reports whether user messages are blocked; isDisable is a boxed Boolean that
 * stays null until a handler sets it.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetBlockUserMessageStatusRsp extends BridgeBaseRsp {
    public Boolean isDisable;

    public GetBlockUserMessageStatusRsp() {
	}

}
