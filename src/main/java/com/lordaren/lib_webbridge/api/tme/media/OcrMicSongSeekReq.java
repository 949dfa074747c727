/*
 * Carries one seek timestamp, defaulted to 0, and extends BridgeBaseRsp rather than BridgeBaseReq.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class OcrMicSongSeekReq extends BridgeBaseRsp {

    public OcrMicSongSeekReq() {
        this.seekTs = 0L;
    }

    public java.lang.Long seekTs;
}
