/*
 * Response-based event with a single net value, null until set.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class LocalNetStateUpdateTRTCEvent extends BridgeBaseRsp {
    public Long net;
}
