/*
 * Event payload with no fields; only its EVENT_NAME constant identifies it.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

//暂停/唤醒网页
public class OnPageShowRspEventMsg extends BridgeBaseEventMsg {

    public static final String EVENT_NAME = "onKegeResume";
}
