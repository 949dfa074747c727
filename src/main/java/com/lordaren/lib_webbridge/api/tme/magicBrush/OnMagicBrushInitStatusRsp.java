/*
 * Result of the init-status action; it has the same fields as the init response but is a separate
 * type.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class OnMagicBrushInitStatusRsp extends BridgeBaseRsp {
    /**
     * 返回码
     */
    public Long code = 0L;
    /**
     * msg
     */
    public String msg ;
}
