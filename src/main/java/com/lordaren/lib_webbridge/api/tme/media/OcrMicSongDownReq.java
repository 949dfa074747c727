/*
 * Request naming a question id plus mask point arrays. ocrMask starts as an empty list of raw
 * ArrayLists, so the element types go unchecked.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

/*下载/停止 midi文件*/
public class OcrMicSongDownReq extends BridgeBaseReq {

    public OcrMicSongDownReq() {
        this.ocrMask = new ArrayList<ArrayList>();
    }

    /*题目id*/
    public String questionId;

    /*动画蒙版xy点数组*/
    public ArrayList<ArrayList> ocrMask;
}
