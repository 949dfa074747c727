/*
 * Request parameters in which hwvhp, hwvhg and hwvhpFixed start at 0 and shouldUpdateLayout starts
 * null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class UpdateInteractGameWebViewHeightReq extends BridgeBaseReq {
    
    public Long hwvhp = 0L;
    public Boolean shouldUpdateLayout;
    public Long hwvhg = 0L;
    public Long hwvhpFixed = 0L;
}
