/*
 * Response holding a single Long code, which starts at 0.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class MicAccreditRsp extends BridgeBaseRsp {

    public Long code = 0L;

}
