/*
 * Request to toggle voice recognition in KTV; enable is a string, not a boolean.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

// 在ktv环境下开启语聊
public class EnableVoiceRecognizeInKtvReq extends BridgeBaseReq {

    public String enable;
}
