/*
 * Request carrying a single bpsLevel number, which starts at 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

    public class PushStreamReq extends BridgeBaseReq {
    public Long bpsLevel = 0L;
}
