/*
 * Request with a single mute field, typed String rather than Boolean.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*
*
* 静音请求（麦权限）
*
* */
public class RequestMicMuteReq extends BridgeBaseReq {
    public String mute;
}
