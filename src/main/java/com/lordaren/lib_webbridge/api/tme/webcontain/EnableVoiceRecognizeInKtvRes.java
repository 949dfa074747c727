/*
 * Reply to the KTV voice recognition toggle, carrying a message string.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class EnableVoiceRecognizeInKtvRes extends BridgeBaseRsp {

    public String msg;
}
