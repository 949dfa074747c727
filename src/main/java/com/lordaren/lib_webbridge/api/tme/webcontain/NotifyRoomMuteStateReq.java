/*
 * Request with a single Boolean isMute, which is null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class NotifyRoomMuteStateReq extends BridgeBaseReq {

    public Boolean isMute;
}
