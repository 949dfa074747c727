/*
 * Gift-send result; giftAmount and kbTotal default to zero, while result and passback stay null
 * until set.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class SendGiftRsp extends BridgeBaseRsp {
    /** 结果码 */
    public Long result;
    /** 送礼价格 */
    public Long giftAmount = 0L;
    public Long kbTotal = 0L;
    /** 透传字段 */
    public Object passback;
}
