/*
 * Response telling whether the H5 page is in front; isFront uses the same 0 and 1 values as the
 * Back and Front constants.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetWebContainShowStatusRsp extends BridgeBaseRsp {

    /**
* H5页面在前台或后台中,0: 位于后台  1: 位于前台
*/
    public Long isFront;

    public GetWebContainShowStatusRsp() {
	}

}
