/*
 * Request for the set-RTC-timestamp action; its timestamp starts at 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OcrSetRTCTimestampReq extends BridgeBaseReq {
    public Long timestamp = 0L;
}
