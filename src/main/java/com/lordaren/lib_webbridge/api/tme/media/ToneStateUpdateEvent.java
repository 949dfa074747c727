/*
 * Response carrying a tone value that starts at 0 when unset.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class ToneStateUpdateEvent extends BridgeBaseRsp {
    public Long tone = 0l;
}
