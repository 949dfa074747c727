package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*获取RTC时间戳事件*/

//事件在OcrMicroGameEvent中

public class OcrGetRTCTimestampEventReq  extends BridgeBaseReq {


}
