/*
 * Response bundling a song's lyric data: QRC text, a list of MIDI lyric lines, an offset time, the
 * song mid and the title. Only offsetTime (0) and lyricsText (an empty list) get defaults; the
 * three strings stay null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

/*返回midi内包含歌词信息和时间戳信息*/
public class OcrGetMidiLyricsRsp extends BridgeBaseRsp {


    public OcrGetMidiLyricsRsp() {
        this.offsetTime = 0L;
        this.lyricsText = new ArrayList<String>();
    }

    /*QRC歌曲歌词*/
    public String qrcLyricsText;

    /*偏移时间*/
    public Long offsetTime;

    /*midi歌曲歌词*/
    public ArrayList<String> lyricsText;

    /*歌曲mid*/
    public String songMid;

    /*歌曲名称*/
    public String songTitle;
}
