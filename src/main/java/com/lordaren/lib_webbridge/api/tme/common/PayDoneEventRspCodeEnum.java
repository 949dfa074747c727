/*
 * Payment outcome codes for PayDoneEventRspEventMsg.code: 0 is success, 1 failure, 2 cancellation.
 */
package com.lordaren.lib_webbridge.api.tme.common;

public interface PayDoneEventRspCodeEnum {
    /**
     * 支付成功
     */
    int SUCCESS = 0;
    /**
     * 支付失败
     */
    int FAIL = 1;
    /**
     * 支付取消
     */
    int CANCEL = 2;
}
