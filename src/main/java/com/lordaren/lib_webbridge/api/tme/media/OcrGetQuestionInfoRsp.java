/*
 * Response with three timing values for a question: the accompaniment seek point, the first
 * sentence's start and the last line's end. The constructor sets all three to 0, so none starts
 * null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/*获取题目缓存信息*/
public class OcrGetQuestionInfoRsp extends BridgeBaseRsp {

    public OcrGetQuestionInfoRsp() {
        this.lastLineEndTime = 0L;
        this.firstSentenceStartTime = 0L;
        this.iAccSeekTs = 0L;
    }

    /*伴奏开始播放时间*/
    public Long iAccSeekTs;

    /*第一句开始时间*/
    public Long firstSentenceStartTime;

    /*最后一句结束时间*/
    public Long lastLineEndTime;

}
