/*
 * Request with one bottom value, which defaults to 0L rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class LyricShowReq extends BridgeBaseReq {
    public Long bottom;

    public LyricShowReq() {
        this.bottom = 0L;
    }
}
