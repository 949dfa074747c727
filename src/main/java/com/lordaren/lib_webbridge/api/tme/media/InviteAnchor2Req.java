/*
 * Invitation carrying info as a string and richerInfo as an object. There is no constructor, so
 * both start null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class InviteAnchor2Req extends BridgeBaseReq {

    public String info;

    public com.lordaren.lib_webbridge.api.tme.media.AnswerMikeApplyRicherInfoReq richerInfo;
}
