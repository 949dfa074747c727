/*
 * Request carrying one scheme string and nothing else.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class HandleSchemeReq extends BridgeBaseReq {
    public String scheme;

    public HandleSchemeReq() {
	}

}
