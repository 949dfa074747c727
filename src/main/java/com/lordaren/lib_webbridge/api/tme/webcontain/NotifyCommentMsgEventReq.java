/*
 * Request passed to both notify registration actions; the default proxy does not read its webOnly
 * string.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class NotifyCommentMsgEventReq extends BridgeBaseReq {

    public String webOnly;

}
