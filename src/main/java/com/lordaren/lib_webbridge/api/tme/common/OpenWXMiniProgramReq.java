/*
 * Request to open a mini program by appId and path; miniProgramType holds an
 * OpenWXMiniProgramTypeEnums int code stored as a Long.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OpenWXMiniProgramReq extends BridgeBaseReq {
    /** 小程序appId */
    public String appId;
    /** 小程序路径 */
    public String path;
    /** 小程序类型 @see OpenWXMiniProgramTypeEnums */
    public Long miniProgramType;
    /** 小程序额外参数 */
    public String extraData;
}
