/*
 * Response carrying the window mode as a Long, which stays null until a handler sets it.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetWindowModeRsp extends BridgeBaseRsp {

    /**
* 窗口模式
*/
    public Long mode;

    public GetWindowModeRsp() {
	}

}
