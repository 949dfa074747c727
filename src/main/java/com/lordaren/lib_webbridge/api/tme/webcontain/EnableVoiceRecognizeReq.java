/*
 * Toggle request for voice recognition; enable is passed as a string.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 开启语音识别
public class EnableVoiceRecognizeReq extends BridgeBaseReq {

    public String enable;
}
