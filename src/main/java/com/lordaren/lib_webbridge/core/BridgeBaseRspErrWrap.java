/*
 * Error form of the response wrapper: the parent takes code and payload, and this adds the error
 * message.
 */
package com.lordaren.lib_webbridge.core;

public class BridgeBaseRspErrWrap<T>  extends BridgeBaseRspWrap{
    String errMsg;
    public BridgeBaseRspErrWrap(String errMsg, long errCode, T rsp) {
        super(errCode,rsp);
        this.errMsg = errMsg;
    }
}
