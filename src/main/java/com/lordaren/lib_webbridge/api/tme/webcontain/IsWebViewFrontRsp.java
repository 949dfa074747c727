/*
 * Response whose boxed Boolean tells whether the web view is in front; it is null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class IsWebViewFrontRsp extends BridgeBaseRsp {
    public Boolean isFront;

    public IsWebViewFrontRsp() {
	}

}
