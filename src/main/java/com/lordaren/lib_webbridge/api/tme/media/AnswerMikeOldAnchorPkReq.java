/*
 * Answer to a PK invitation. acceptOrNot defaults to 0L, and the richer info can travel as a
 * string or as an object, both null by default.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class AnswerMikeOldAnchorPkReq extends BridgeBaseReq {
    public Long acceptOrNot;
    public String richerInfoToString;
    public com.lordaren.lib_webbridge.api.tme.media.AnswerMikeApplyRicherInfoReq richerInfo;

    public AnswerMikeOldAnchorPkReq() {
        this.acceptOrNot = 0L;
    }
}
