package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetToneReq extends BridgeBaseReq {
    /**
     * Defaults to 0, which is outside the listed range of 1 to 4.
     */
    public Long tone = 0L; // tone 1:原调 2:acc 3:sap 4:非1原调音频id (演唱)
}
