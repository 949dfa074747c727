/*
 * Holds entry parameters for the user panel. jumpType records which entry was used, as one of the
 * JUMP_TYPE constants, and defaults to JUMP_TYPE_UNSET (-1). kPic starts null and singerId starts
 * at zero.
 */
package com.zaltatro.common.userCenter;

import com.zaltatro.common.base.INoProguard;

public class UserExtraParams implements INoProguard {

    /**
     * 默认
     */
    public static final int JUMP_TYPE_UNSET = -1;

    /**
     * 进入个人中心
     */
    public static final int JUMP_TYPE_U_CENTER = 0;

    /**
     * 进入歌手详情
     */
    public static final int JUMP_TYPE_SINGER_DETAIL = 1;

    /**
     * 进入直播间
     */
    public static final int JUMP_TYPE_LIVE_ROOM = 2;

    /**
     * 从播放-自制作品点进
     */
    public static final int JUMP_TYPE_FROM_PLAY_OPUS_FRAGMENT = 100;

    /**
     * 从播放评论-头像进入
     */
    public static final int JUMP_TYPE_FROM_PLAY_OPUS_COMMENT_LIST = 101;

    //用来标记进入u面板的入口
    public int jumpType = JUMP_TYPE_UNSET;

    public String kPic;

    public long singerId = 0;
}
