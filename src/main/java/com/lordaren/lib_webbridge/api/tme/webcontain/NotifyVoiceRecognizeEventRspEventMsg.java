/*
 * Event payload with one text string, named notifyVoiceRecognizeEvent, the name the default proxy
 * registers and unregisters.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifyVoiceRecognizeEventRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifyVoiceRecognizeEvent";
    public String text;
}
