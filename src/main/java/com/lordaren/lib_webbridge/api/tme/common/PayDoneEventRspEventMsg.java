/*
 * Payload sent through TmeCommonEvent.sendpayDoneEvent; code takes a PayDoneEventRspCodeEnum
 * value, while message and data are free-form.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class PayDoneEventRspEventMsg extends BridgeBaseEventMsg {
    /** 事件名称 */
    public static final String EVENT_NAME = "payDoneEvent";
    /** 状态码,@see PayDoneEventRspCodeEnum */
    public Long code;
    /** 错误信息 */
    public String message;
    /** 值 */
    public Object data;
}
