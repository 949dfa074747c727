/*
 * Reply carrying one res code, set to 0L by the constructor.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class MediaAccreditRsp extends BridgeBaseRsp {
    public Long res;

    public MediaAccreditRsp() {
        this.res = 0L;
    }
}
