/*
 * Mini program launch response; isSuccess uses the int codes of
 * OpenWXMiniProgramRspIsSuccessEnums, stored as a Long.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class OpenWXMiniProgramRsp extends BridgeBaseRsp {
    /** 唤醒小程序结果 @see OpenWXMiniProgramRspIsSuccessEnums */
    public Long isSuccess;
}
