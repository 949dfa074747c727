/*
 * Event payload named notifyVoiceRecognizeEventInKtv with one text string; its name differs from
 * notifyVoiceRecognizeEvent, which the default proxy registers.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class NotifyVoiceRecognizeEventInKtvRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "notifyVoiceRecognizeEventInKtv";
    public String text;
}
