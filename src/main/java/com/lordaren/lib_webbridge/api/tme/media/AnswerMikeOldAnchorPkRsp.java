/*
 * Result of answering a PK. res starts at 0L, and msg stays null until set.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class AnswerMikeOldAnchorPkRsp extends BridgeBaseRsp {
    public Long res;
    public String msg;

    public AnswerMikeOldAnchorPkRsp(){
        this.res = 0L;
    }
}
