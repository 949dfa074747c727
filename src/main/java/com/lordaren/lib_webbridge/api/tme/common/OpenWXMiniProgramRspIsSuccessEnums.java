/*
 * Int result codes for launching a mini program: 1 means success, 0 failure.
 */
package com.lordaren.lib_webbridge.api.tme.common;

public interface OpenWXMiniProgramRspIsSuccessEnums {
    /** 成功 */
    int Success = 1;
    /** 失败 */
    int Fail = 0;
}
