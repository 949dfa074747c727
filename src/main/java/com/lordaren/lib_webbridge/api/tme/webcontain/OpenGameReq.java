/*
 * Request with an untyped mapExt value and a subType Long defaulting to 0.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OpenGameReq extends BridgeBaseReq {

    public Object mapExt;
    public Long subType = 0L;

}
