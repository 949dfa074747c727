/*
 * Event message for game and RTC state changes: an event type string, a question id, a score and a
 * SingReportScoreData result. Only score defaults to 0. OcrMicroGameEventDefault sends it under
 * EVENT_NAME.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

/*游戏和RTC过程中出现的各种问题/状态事件  返回结果*/
public class OcrMicStateEventRspEventMsg extends BridgeBaseEventMsg {

    //事件在OcrMicroGameEvent中
    public static final String EVENT_NAME = "OcrMicStateEvent";

    public OcrMicStateEventRspEventMsg() {
        this.score = 0L;
    }

    /*事件类型*/
    public String event;

    /*题目id*/
    public String questionId;

    /*评分*/
    public java.lang.Long score;

    /*唱歌歌曲评分结果数据*/
    public SingReportScoreData data;


}
