package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*游戏和RTC过程中出现的各种问题/状态事件*/

//事件在OcrMicroGameEvent中

public class OcrMicStateEventReq extends BridgeBaseReq {
}
