/*
 * Event message type that adds only the constant event name iosSlideBack to BridgeBaseEventMsg.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class IosSlideBackRspEventMsg extends BridgeBaseEventMsg {
    public final static String EVENT_NAME = "iosSlideBack";
}
