/*
 * Event message with an untyped data object and an event string, both null until set; EVENT_NAME
 * is exposed as a public constant.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

/**
 * 监听TRTCState事件
 *
 */

public class TRTCStateEventRspEventMsg extends BridgeBaseEventMsg {
	public static final String EVENT_NAME = "TRTCStateEvent";

	public Object data;
	public String event;
}
