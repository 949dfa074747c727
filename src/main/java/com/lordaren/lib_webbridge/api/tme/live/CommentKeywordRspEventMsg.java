/*
 * Event message for commentKeywordListener, carrying a comment string and a pattern number.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

/**
 * 评论关键词监听
 */
public class CommentKeywordRspEventMsg extends BridgeBaseEventMsg {
    
    
    /**
     * Same string as LiveEventDefault.LIVE_EVENT_1; sendcommentKeywordListener sends under this
     * constant.
     */
    public final static String EVENT_NAME = "commentKeywordListener";
    /**
     * 关键词
     */
    public String comment;
    
    public Long pattern;
}
