/*
 * Request with one string field, webOnly, the same shape as NotifyCommentMsgEventReq.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class NotifyCommentMsgEventInKtvReq extends BridgeBaseReq {

    public String webOnly;

}
