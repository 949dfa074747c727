/*
 * Request parameters in which hwvhg and hwvhp start at 0 and hwvbg starts null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetWebWindowReq extends BridgeBaseReq {

    public Long hwvhg = 0L;
    public Long hwvhp = 0L;
    public String hwvbg;
}
