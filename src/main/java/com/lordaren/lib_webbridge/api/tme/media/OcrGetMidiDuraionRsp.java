/*
 * Response holding a single duration value, which the constructor sets to 0 instead of leaving
 * null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/*返回midi文件时长*/
public class OcrGetMidiDuraionRsp extends BridgeBaseRsp {


    public OcrGetMidiDuraionRsp() {
        this.duration = 0L;
    }

    /*时长*/
    public Long duration;
}
