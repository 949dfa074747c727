/*
 * Field-less request type used when registering the notifyiThemeId listener.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class NotifyiThemeIdReq extends BridgeBaseReq {
}
