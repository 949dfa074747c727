/*
 * Request for a quick comment, holding only the comment text as a string.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class QuicklyCommentReq extends BridgeBaseReq {
    public String comment; //评论
}
