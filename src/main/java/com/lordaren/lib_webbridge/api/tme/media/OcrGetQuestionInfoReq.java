package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*获取题目缓存信息*/
public class OcrGetQuestionInfoReq extends BridgeBaseReq {

    /*题目id*/
    public String questionId;

}
