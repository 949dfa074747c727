/*
 * Event message carrying one RTC timestamp, defaulted to 0. OcrMicroGameEventDefault sends it
 * under EVENT_NAME.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

//事件在OcrMicroGameEvent中

/*获取RTC时间戳事件  返回结果*/
public class OcrGetRTCTimestampEventRspEventMsg extends BridgeBaseEventMsg {


    public OcrGetRTCTimestampEventRspEventMsg() {
        this.timestamp = 0L;
    }

    /*RTC时间戳*/
    public java.lang.Long timestamp;

    public static final String EVENT_NAME = "ocrGetRTCTimestampEvent";
}
