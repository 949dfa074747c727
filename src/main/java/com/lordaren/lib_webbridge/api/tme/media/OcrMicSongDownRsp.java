/*
 * Response reporting download progress, a state code and a song mid. Only progress defaults to 0,
 * so state and songMid may be null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/*下载/停止 midi文件*/
public class OcrMicSongDownRsp extends BridgeBaseRsp {



    public OcrMicSongDownRsp() {
        this.progress = 0L;
    }

    /*下载进度*/
    public java.lang.Long progress;

    /*状态*/
    public java.lang.Long state;

    /*歌曲mid*/
    public String songMid;
}
