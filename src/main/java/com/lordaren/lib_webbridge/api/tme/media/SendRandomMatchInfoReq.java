package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * All fields are set to 0 in the constructor, so an empty request serialises as zeros rather than
 * nulls.
 */
public class SendRandomMatchInfoReq extends BridgeBaseReq {

    /**
     * 1:申请发起, 2:申请取消, 3:申请成功
     */
    public Long actionType;


    /**
     * 0-繁忙状态 1-小游戏 2-pk(投屏专属 kmic无用)
     */
    public Long extraMask;


    /**
     * 初始匹配时间
     */
    public Long firstApplyTs;
    /**
     * 赛季id
     */
    public Long seasonId;

    /**
     *
     * PkTypeInit, //默认值
     * PkTypeRandom, //随机PK
     * PkTypeUser, //用户打赏pk
     * PkTypeGift, //刷花
     * PkTypeCheer //唱赢互动
     * PkTypeAudioRoom //联麦pk
     */
    public Long pkType;


    /**
     * Field initialisers are not used here. These assignments are what make 0 the default for
     * every field.
     */
    public SendRandomMatchInfoReq() {
        firstApplyTs = 0L;
        seasonId = 0L;
        pkType = 0L;
        extraMask = 0L;
        actionType = 0L;
    }
}
