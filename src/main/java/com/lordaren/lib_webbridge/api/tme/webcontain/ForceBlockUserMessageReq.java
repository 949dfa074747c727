/*
 * Message block request for one target user; isDisable is null when not set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ForceBlockUserMessageReq extends BridgeBaseReq {

    public String targetId;
    public Boolean isDisable;
}
