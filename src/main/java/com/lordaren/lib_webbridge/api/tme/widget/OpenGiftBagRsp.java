/*
 * Reply for opening a gift bag, carrying a single result code that starts at 0.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class OpenGiftBagRsp extends BridgeBaseRsp {
    public Long res = 0L;//返回码

}
