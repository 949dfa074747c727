/*
 * Field-less request type used when registering the notifyAppear listener.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class NotifyAppearReq extends BridgeBaseReq {
}
