/*
 * Single-resource result; its data field is a string, so the page receives it as a JSON string.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class MagicBrushRsp extends BridgeBaseRsp {
    /**
     * 返回码
     */
    public Long code = 0L;
    /**
     * msg
     */
    public String msg ;
    /**
     * 单路资源返回数据
     */
    public String data ;
}
