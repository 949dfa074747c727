/*
 * Request with no fields of its own beyond what BridgeBaseReq provides.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class IosSlideBackReq extends BridgeBaseReq {

    public IosSlideBackReq() {
	}

}
