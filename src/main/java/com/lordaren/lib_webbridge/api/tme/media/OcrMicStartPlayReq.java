/*
 * Request to start play, holding a singer flag, the singer's uid, a play state and a question id.
 * Only singerUid gets a default (0); the other fields may be null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OcrMicStartPlayReq extends BridgeBaseReq {

    public java.lang.Boolean isSinger;

    public OcrMicStartPlayReq() {
        this.singerUid = 0L;
    }
    /*演唱者uid*/
    public java.lang.Long singerUid;


    /*游戏拉流状态*/
    public java.lang.Long playState;

    /*题目id*/
    public String questionId;
}
