/*
 * Parameters for entering a room. uid is a String here rather than a Long, roleType and scene
 * start at 0L, and the two auto-receive flags are null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class EnterRoomReq extends BridgeBaseReq {
    public String appId;
    public String roomId;
    public String uid;
    public String userSig;
    public String privateMapKey;
    public Long roleType;
    public Long scene;
    public Boolean autoRecvAudio;
    public Boolean autoRecvVideo;
    public String townRoomId;
    public String townShowId;

    public EnterRoomReq() {
        this.roleType = 0L;
        this.scene = 0L;
    }
}
