/*
 * Response carrying a theme id, which is 0 unless a handler sets it.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class SendToGetiThemeIdRsp extends BridgeBaseRsp {
    public Long iThemeId = 0L;
}
