package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*获取midi内包含歌词信息和时间戳信息*/
public class OcrGetMidiLyricsReq extends BridgeBaseReq {



    /*题目id*/
    public String questionId;

}
