/*
 * Request holding one message string, which is null unless the sender sets it.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*
*
* 发送消息到web
*
* */
public class PostMessageToWebReq extends BridgeBaseReq {

    public String message;
}
