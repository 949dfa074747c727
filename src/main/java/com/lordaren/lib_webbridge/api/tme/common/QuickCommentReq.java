/*
 * Quick-comment request carrying the comment text, which is null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class QuickCommentReq extends BridgeBaseReq {
    /** 评论内容 */
    public String comment;
}
