/*
 * Event payload named notifyGameCommentMsgEvent, matching the name the default proxy registers; it
 * carries avatar, avatarFrame, message, nick and uin as strings.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifyCommentMsgEventRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifyGameCommentMsgEvent";
    public String avatar;
    public String avatarFrame;
    public String message;
    public String nick;
    public String uin;
}
