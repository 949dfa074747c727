/*
 * Field-less request type used when registering the notifyDisappear listener.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class NotifyDisappearReq extends BridgeBaseReq {
}
