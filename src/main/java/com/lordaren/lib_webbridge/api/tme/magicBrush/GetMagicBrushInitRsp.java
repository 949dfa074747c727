/*
 * Result of the init and register-notify actions, which the plugin nests under data.
 */
package com.lordaren.lib_webbridge.api.tme.magicBrush;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetMagicBrushInitRsp extends BridgeBaseRsp {
    /**
     * 返回码
     */
    public Long code = 0L;
    /**
     * msg
     */
    public String msg ;
}
