package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 礼包
 */
public class OpenGiftBagRep extends BridgeBaseReq {

    /**
     * 开封的类型，礼包类型
     */
    public Long packageType;
}
