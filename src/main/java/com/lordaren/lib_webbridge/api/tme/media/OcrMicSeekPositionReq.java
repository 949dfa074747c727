/*
 * Request carrying one progress position for the game's progress bar, defaulting to 0.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*OCR游戏进度条信息*/
public class OcrMicSeekPositionReq extends BridgeBaseReq {


    public OcrMicSeekPositionReq() {
        this.position = 0L;
    }

    /*进度*/
    public java.lang.Long position;
}
