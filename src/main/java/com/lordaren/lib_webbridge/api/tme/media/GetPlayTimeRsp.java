/*
 * Reply holding one timestamp, which starts at 0L rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetPlayTimeRsp extends BridgeBaseRsp {
    public Long timestamp;

    public GetPlayTimeRsp(){
        this.timestamp = 0L;
    }
}
