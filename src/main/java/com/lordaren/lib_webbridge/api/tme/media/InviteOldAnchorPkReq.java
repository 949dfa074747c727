/*
 * PK invitation request. uid and actionType start at 0L, and iRelationId is a String here, unlike
 * the Long in the richer-info request classes.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class InviteOldAnchorPkReq extends BridgeBaseReq {
    public Long uid;
    public String roomId;
    public String iRelationId;
    public String showid;
    public String strIdentifyId;

    public Long actionType;

    public InviteOldAnchorPkReq() {
        this.uid = 0L;
        this.actionType = 0L;
    }
}
