/*
 * Response whose boxed Boolean tells whether the app is in front.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class IsAppFrontRsp extends BridgeBaseRsp {
    public Boolean isFront;

    public IsAppFrontRsp() {
	}

}
