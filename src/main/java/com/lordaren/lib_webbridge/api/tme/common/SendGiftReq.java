package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * Numeric fields default to 0 and string fields to null, so an unset number serializes as 0.
 */
public class SendGiftReq extends BridgeBaseReq {
    /** 送礼类型 */
    public Long type = 0L;
    /** 礼物Id */
    public Long giftId = 0L;
    /** 礼物logo */
    public String giftLogo;
    /** 礼物名称 */
    public String giftName;
    /** 礼物价格 */
    public Long price = 0L;
    /** 礼物数量 */
    public Long count = 0L;
    /** 主播id */
    public String anchorId;
    /** 直播间id */
    public String roomId;
    /** 直播间类型 */
    public Long jceRoomType = 0L;
    /** 作品id */
    public String ugcId;
    /** 作品mask */
    public String ugcMask;
    /** 作品扩展mask */
    public String ugcMaskExt;
    /** 分数 */
    public String score;
    /** 歌曲id */
    public String songId;
    /** 歌曲名称 */
    public String songName;
    /** 透传字段 */
    public String passback;
    /** 是否合并数量 */
    public Long merge = 0L;
    /**
     * Sent as given, with no default.
     */
    public String payalbum;
    /** 接收方颜色 */
    public String receiverColor;
    /** 是否奖励 */
    public Long isReward = 0L;
    /** 奖励次数 */
    public Long prizeNum = 0L;
    /** 接收礼物人id */
    public Long toUid = 0L;
    /**
     * Defaults to 0 like the other numeric fields.
     */
    public Long flashType = 0L;
    /** 资源 id */
    public Long resourceId = 0L;
    /** 页面来源 */
    public String kbActSource;
    /** 来源 */
    public String kbTopSource;
    /** 活动id */
    public String activityId;
    /** 聚会id */
    public Long partyId = 0L;
    /** 额外数据 */
    public String mapExtra;
    /** 授权类型 */
    public String sAuthGroup;
    /** 是否匿名，0：不开启 1：开启 */
    public Long anonymousState = 0L;
    /** 秀场 ID */
    public String showId;
    /** 是否免费 */
    public Long isFree = 0L;
    /** 接收方角色 */
    public Long receiverRole = 0L;
    /** 麦位id */
    public Long micId = 0L;
    /**
     * String field with no default.
     */
    public String ugcBest30;
    /** 上报字段 */
    public Long reportInt8 = 0L;
    /** 收礼人昵称 */
    public String toUserNick;
}
