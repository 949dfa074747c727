/*
 * Integer codes used by the player for event messages, stall-report categories and media-type
 * tags. The stall and media groups reuse the values 0 and 1, so a code only has meaning inside the
 * group it is read from.
 */
package com.zaltatro.svplayer;

public class PlayerMessage {

    // --------------------------------------魔板------------------
    public static final int PLAYER_MSG_PLAYBACK_COMPLETE = 0x0003;              // 播放完成
    public static final int PLAYER_MSG_ERROR = 0x0005;                          // 播放器错误
    public static final int PLAYER_MSG_INFO = 0x0006;                           // 播放器状态
    public static final int PLAYER_MSG_RENDER_FIRST_FRAME = 0x000a;             // 播放器正常首屏
    public static final int PLAYER_MSG_BUFFERING_START = 0x000b;                //卡顿开始
    /**
     * Pairs with PLAYER_MSG_BUFFERING_START to mark where a stall ends.
     */
    public static final int PLAYER_MSG_BUFFERING_END = 0x000c;
    public static final int PLAYER_MSG_RENDER_FIRST_DEMUX = 0x000d;

    // ---------------------魔板END------------

    // --------------------卡顿上报------------
    public static final int DELAY_TYPE_START = 0;       //起播卡顿
    public static final int DELYA_TYPE_PLAYING = 1;     //播放过程中卡顿
    public static final int DELAY_TYPE_SEEK = 2;        //seek后的卡顿

    // --------------------卡顿上报 END------------
    public static final int MEDIA_TYPE_AUDIO = 0;       //音频
    public static final int MEDIA_TYPE_VIDEO = 1;       //视频
}
