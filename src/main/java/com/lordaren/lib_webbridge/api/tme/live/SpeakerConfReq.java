/*
 * Request carrying a speaker configuration as a single string field.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SpeakerConfReq extends BridgeBaseReq {

    public String config; //扬声器配置
}
