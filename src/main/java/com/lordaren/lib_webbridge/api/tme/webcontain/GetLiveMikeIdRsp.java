/*
 * Response that carries a mike id string, which stays null until a handler sets it.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetLiveMikeIdRsp extends BridgeBaseRsp {
    public String strMikeId;

    public GetLiveMikeIdRsp() {
	}

}
