/*
 * Reply to the voice recognition toggle, carrying a message string.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

// 开启语音识别
public class EnableVoiceRecognizeRes extends BridgeBaseRsp {

    public String msg;
}
