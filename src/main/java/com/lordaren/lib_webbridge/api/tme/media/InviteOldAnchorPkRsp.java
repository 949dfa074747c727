/*
 * Invitation result. res starts at 0L, and msg is null until set.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class InviteOldAnchorPkRsp extends BridgeBaseRsp {
    public Long res;
    public String msg;

    public InviteOldAnchorPkRsp() {
        this.res = 0L;
    }
}
