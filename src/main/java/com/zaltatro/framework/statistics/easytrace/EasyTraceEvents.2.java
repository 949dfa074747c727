package com.zaltatro.framework.statistics.easytrace;

/**
 * Holds one shared EasyTraceEvent constant per traced UI action, so callers pass a constant
 * instead of building the id and labels inline. Each constructor call takes a numeric id followed
 * by three labels. Across this file the first label is the feature group, and the second is the
 * action kind: 曝光, 点击, 统计 or other. The ids fall into two ranges, five-digit ones below 21000 and
 * six-digit ones from 124000 up. Every id in the static block appears exactly once. Keep new ids
 * distinct, because several constants share all three labels and differ only by their number.
 */
public class EasyTraceEvents {
    /**
     * These are blank static finals, so Java requires the static block to assign each one exactly
     * once. A declaration added here without an assignment below will not compile.
     */
    public static final EasyTraceEvent ACCOUNT_LOGOUT_DEVICE_COUNT;
    public static final EasyTraceEvent AI_LYRICS_ENTRY_CLICK;
    public static final EasyTraceEvent AI_LYRICS_ENTRY_EXPOSE;
    public static final EasyTraceEvent CHARGE_ANIM_PERMISSION_CHECK_BAR_CLICK;
    public static final EasyTraceEvent CHARGE_ANIM_PERMISSION_CHECK_BAR_EXPOSE;
    public static final EasyTraceEvent CHARGE_PREVIEW_CLICK;
    public static final EasyTraceEvent CHARGE_PREVIEW_EXPOSE;
    /**
     * The trailing number matches the event id. It is needed because 19747 and 19748 carry
     * identical labels, so only the id tells them apart.
     */
    public static final EasyTraceEvent CHARGE_SUBMIT_CLICK_19747;
    public static final EasyTraceEvent CHARGE_SUBMIT_CLICK_19748;
    public static final EasyTraceEvent CHARGE_SUBMIT_EXPOSE;
    public static final EasyTraceEvent COMMENT_FEED_AD_CLOSE_CLICK;
    public static final EasyTraceEvent COMMENT_FEED_AD_LIKE_CLICK;
    public static final EasyTraceEvent FAVORITE_RECENT_CLICK;
    public static final EasyTraceEvent FREE_FLOW_DOWNLOAD_CLICK;
    public static final EasyTraceEvent FREE_FLOW_DOWNLOAD_EXPOSE;
    public static final EasyTraceEvent FREE_FLOW_HIDE_MONTH_CLICK;
    public static final EasyTraceEvent FREE_FLOW_PLAYBAR_EXPOSE;
    public static final EasyTraceEvent FREE_FLOW_PLAY_CLICK;
    public static final EasyTraceEvent FREE_FLOW_RECOMMEND_PLAY_CLICK;
    public static final EasyTraceEvent FREE_FLOW_WIFI_DIALOG_EXPOSE;
    public static final EasyTraceEvent FREE_MODE_DIALOG_BUTTON_CLICK;
    public static final EasyTraceEvent FREE_MODE_DIALOG_BUTTON_EXPOSE;
    public static final EasyTraceEvent GLOBAL_SWIPE_BACK_STAT;
    public static final EasyTraceEvent LOCKSCREEN_CHART_EXPOSE;
    public static final EasyTraceEvent LOCKSCREEN_CHART_SONG_BAR_CLICK;
    public static final EasyTraceEvent LOCKSCREEN_SONG_WALLPAPER_PAGE_EXPOSE;
    public static final EasyTraceEvent LOCKSCREEN_WAKE_CLIENT_PAGE_EXPOSE;
    public static final EasyTraceEvent LOCKSCREEN_WALLPAPER_ENTRY_CLICK;
    public static final EasyTraceEvent LOCKSCREEN_WALLPAPER_TYPES_CLICK;
    public static final EasyTraceEvent LOCKSCREEN_WALLPAPER_TYPES_EXPOSE;
    public static final EasyTraceEvent LYRICS_CLEAR_BUTTON_CLICK;
    public static final EasyTraceEvent LYRICS_ERROR_BUTTON_CLICK;
    public static final EasyTraceEvent LYRICS_ERROR_PAGE_EXPOSE;
    public static final EasyTraceEvent LYRICS_FIX_CLICK;
    public static final EasyTraceEvent LYRICS_FIX_EXPOSE;
    public static final EasyTraceEvent LYRICS_LIST_BUTTON_CLICK;
    /**
     * The numeric suffixes on LYRICS_MAKE_* follow the same rule. 20506, 20508 and 20509 are all
     * 曝光 events with the same labels "歌词" / "歌词制作".
     */
    public static final EasyTraceEvent LYRICS_MAKE_CLICK_20507;
    public static final EasyTraceEvent LYRICS_MAKE_DURATION_STAT;
    public static final EasyTraceEvent LYRICS_MAKE_EXPOSE_20506;
    public static final EasyTraceEvent LYRICS_MAKE_EXPOSE_20508;
    public static final EasyTraceEvent LYRICS_MAKE_EXPOSE_20509;
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_BEAT_CLICK;
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_BEAT_EXPOSE;
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_BOTTOM_CLICK;
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_BOTTOM_EXPOSE;
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_USE_CLICK;
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_USE_EXPOSE;
    public static final EasyTraceEvent LYRICS_MORE_SONGS_BUTTON_CLICK;
    public static final EasyTraceEvent LYRICS_UPLOAD_BUTTON_CLICK;
    public static final EasyTraceEvent LYRICS_UPLOAD_CONFIRM_DIALOG_CLICK;
    public static final EasyTraceEvent LYRICS_VIDEO_CLICK;
    public static final EasyTraceEvent MILESTONE_DETAIL_EXPOSE;
    public static final EasyTraceEvent MILESTONE_DETAIL_SHARE_CLICK;
    public static final EasyTraceEvent MILESTONE_SHARE_DRAWER_EXPOSE;
    public static final EasyTraceEvent MUSICIAN_ACTIVITY_TRACE_CLICK;
    public static final EasyTraceEvent MUSICIAN_ACTIVITY_TRACE_EXPOSE;
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_EDIT_EXPOSE;
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_MUSIC_ADJUST_CLICK;
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_PAUSE_CLICK;
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_PREVIEW_BACK_CLICK;
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_PREVIEW_CLICK;
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_TRANSITION_CLICK;
    /**
     * Same situation as the charge-submit pair: 20105 and 20106 share every label, and the suffix
     * carries the id.
     */
    public static final EasyTraceEvent PERMISSION_CHECK_DIALOG_CLICK_20105;
    public static final EasyTraceEvent PERMISSION_CHECK_DIALOG_CLICK_20106;
    public static final EasyTraceEvent PERMISSION_CHECK_DIALOG_EXPOSE;
    public static final EasyTraceEvent PLAYER_DOUBLE_TAP_FAVORITE_CLICK;
    public static final EasyTraceEvent PLAYER_DOUBLE_TAP_FAVORITE_GUIDE_EXPOSE;
    public static final EasyTraceEvent PLAYER_FAVORITE_GUIDE_EXPOSE;
    public static final EasyTraceEvent PLAYER_HOT_COMMENT_CLOSE_CLICK;
    public static final EasyTraceEvent PLAYER_MORE_SONGS_LICENSE_CLICK;
    public static final EasyTraceEvent PLAYER_TOAST_EXPOSE;
    public static final EasyTraceEvent POINTS_MALL_ENTRY_CLICK;
    public static final EasyTraceEvent POINTS_MALL_ENTRY_EXPOSE;
    public static final EasyTraceEvent RECOMMEND_CHARGE_ANIM_DIALOG_EXPOSE;
    public static final EasyTraceEvent RECOMMEND_CHARGE_ANIM_EXPERIENCE_CLICK;
    public static final EasyTraceEvent RECOMMEND_OTHER_WALLPAPER_DIALOG_EXPOSE;
    public static final EasyTraceEvent SHARE_MUSIC_CARD_CLICK;
    public static final EasyTraceEvent SHARE_MUSIC_CARD_EXPOSE;
    public static final EasyTraceEvent SHARE_MUSIC_CARD_PAGE_EXPOSE;
    public static final EasyTraceEvent SHARE_SUCCESS_CLICK;
    public static final EasyTraceEvent VOICE_PRODUCER_ASSET_PAGE_CLICK;
    public static final EasyTraceEvent VOICE_PRODUCER_ASSET_PAGE_EXPOSE;
    public static final EasyTraceEvent VOICE_PRODUCER_CARRIER_PLAY_ENTRY_CLICK;
    public static final EasyTraceEvent VOICE_PRODUCER_EDIT_PAGE_CLICK;
    public static final EasyTraceEvent VOICE_PRODUCER_PLAY_OTHER;
    public static final EasyTraceEvent VOICE_PRODUCER_SAVE_DONE_CLICK;
    public static final EasyTraceEvent VOICE_PRODUCER_SAVING_PAGE_EXPOSE;
    public static final EasyTraceEvent VOICE_PRODUCER_VIDEO_SAVE_EXPOSE;
    public static final EasyTraceEvent VOICE_PRODUCER_VIDEO_SAVE_STAT;
    public static final EasyTraceEvent VOICE_PRODUCER_VIDEO_SHORT_EXPOSE;
    public static final EasyTraceEvent VOICE_PRODUCER_WORK_CARRIER_EXPOSE;
    public static final EasyTraceEvent WALLPAPER_DETAIL_WAKE_CLIENT_EXPOSE;

    static {
        // Assignment order here differs from the declaration order above and follows no id order.
        // That is harmless, because no initializer reads another constant. If one ever starts to,
        // it must come after the constant it reads.
        POINTS_MALL_ENTRY_EXPOSE = new EasyTraceEvent(125836, "会员积分商城-入口", "曝光", "我的页-会员中心-积分");
        POINTS_MALL_ENTRY_CLICK = new EasyTraceEvent(125837, "会员积分商城-入口", "点击", "我的页-会员中心-积分");
        ACCOUNT_LOGOUT_DEVICE_COUNT = new EasyTraceEvent(125673, "账号", "统计", "统计退出设备个数");
        PLAYER_FAVORITE_GUIDE_EXPOSE = new EasyTraceEvent(125328, "播放页", "曝光", "收藏引导曝光");
        // This dialog and the permission-check bar further down have different group labels,
        // "充电动效、锁屏壁纸" versus "充电动效/来电视频/微信来电/锁屏". They are separate events with ids 20104 and
        // 20102.
        PERMISSION_CHECK_DIALOG_EXPOSE = new EasyTraceEvent(20104, "充电动效、锁屏壁纸", "曝光", "权限检查弹窗");
        PERMISSION_CHECK_DIALOG_CLICK_20105 = new EasyTraceEvent(20105, "充电动效、锁屏壁纸", "点击", "权限检查弹窗");
        PERMISSION_CHECK_DIALOG_CLICK_20106 = new EasyTraceEvent(20106, "充电动效、锁屏壁纸", "点击", "权限检查弹窗");
        FREE_MODE_DIALOG_BUTTON_CLICK = new EasyTraceEvent(125022, "免模弹窗", "点击", "免模弹窗下方会员按钮点击");
        FREE_MODE_DIALOG_BUTTON_EXPOSE = new EasyTraceEvent(125023, "免模弹窗", "曝光", "免模弹窗下方会员按钮曝光");
        PLAYER_TOAST_EXPOSE = new EasyTraceEvent(125185, "播放界面", "曝光", "播放页底部toast提醒（您当前正在使用黑钻蝰蛇音效）");
        FREE_FLOW_RECOMMEND_PLAY_CLICK = new EasyTraceEvent(124976, "免流服务", "点击", "点击推荐免流播放按钮");
        FREE_FLOW_PLAYBAR_EXPOSE = new EasyTraceEvent(124977, "免流服务", "曝光", "播放页bar条曝光");
        FREE_FLOW_HIDE_MONTH_CLICK = new EasyTraceEvent(124973, "免流服务", "点击", "点击一个月内不再出现按钮");
        FREE_FLOW_PLAY_CLICK = new EasyTraceEvent(124974, "免流服务", "点击", "点击免流量播放按钮");
        FREE_FLOW_WIFI_DIALOG_EXPOSE = new EasyTraceEvent(124975, "免流服务", "曝光", "wifi场景免流引导弹窗曝光");
        COMMENT_FEED_AD_CLOSE_CLICK = new EasyTraceEvent(126245, "评论信息流广告", "点击", "点击关闭");
        COMMENT_FEED_AD_LIKE_CLICK = new EasyTraceEvent(126246, "评论信息流广告", "点击", "点赞");
        PLAYER_DOUBLE_TAP_FAVORITE_CLICK = new EasyTraceEvent(125097, "播放页", "点击", "双击收藏歌曲");
        PLAYER_DOUBLE_TAP_FAVORITE_GUIDE_EXPOSE = new EasyTraceEvent(125098, "播放页", "曝光", "双击收藏引导");
        FAVORITE_RECENT_CLICK = new EasyTraceEvent(124414, "我喜欢", "点击", "我喜欢-最近");
        MUSIC_MOVIE_SHARE_EDIT_EXPOSE = new EasyTraceEvent(20390, "分享音乐影集", "曝光", "制作音乐影集-编辑页曝光");
        MUSIC_MOVIE_SHARE_PREVIEW_CLICK = new EasyTraceEvent(20391, "分享音乐影集", "点击", "制作音乐影集-预览");
        MUSIC_MOVIE_SHARE_PREVIEW_BACK_CLICK = new EasyTraceEvent(20392, "分享音乐影集", "点击", "制作音乐影集-预览返回");
        MUSIC_MOVIE_SHARE_PAUSE_CLICK = new EasyTraceEvent(20393, "分享音乐影集", "点击", "制作音乐影集-播放暂停");
        MUSIC_MOVIE_SHARE_MUSIC_ADJUST_CLICK = new EasyTraceEvent(20394, "分享音乐影集", "点击", "制作音乐影集-音乐调节");
        MUSIC_MOVIE_SHARE_TRANSITION_CLICK = new EasyTraceEvent(20395, "分享音乐影集", "点击", "制作音乐影集-转场动效");
        GLOBAL_SWIPE_BACK_STAT = new EasyTraceEvent(20633, "全局返回", "统计", "右滑返回");
        SHARE_SUCCESS_CLICK = new EasyTraceEvent(20389, "分享", "点击", "分享成功");
        CHARGE_PREVIEW_EXPOSE = new EasyTraceEvent(19744, "充电投稿", "曝光", "充电预览页");
        CHARGE_PREVIEW_CLICK = new EasyTraceEvent(19745, "充电投稿", "点击", "充电预览页");
        CHARGE_SUBMIT_EXPOSE = new EasyTraceEvent(19746, "充电投稿", "曝光", "充电投稿页");
        // 19747 and 19748 differ only in the id. Pick the constant by number at the call site,
        // because the labels alone cannot distinguish them.
        CHARGE_SUBMIT_CLICK_19747 = new EasyTraceEvent(19747, "充电投稿", "点击", "充电投稿页");
        CHARGE_SUBMIT_CLICK_19748 = new EasyTraceEvent(19748, "充电投稿", "点击", "充电投稿页");
        VOICE_PRODUCER_VIDEO_SHORT_EXPOSE = new EasyTraceEvent(125491, "音色制作人", "曝光", "视频短片");
        VOICE_PRODUCER_SAVING_PAGE_EXPOSE = new EasyTraceEvent(125492, "音色制作人", "曝光", "保存中页面");
        VOICE_PRODUCER_VIDEO_SAVE_EXPOSE = new EasyTraceEvent(125493, "音色制作人", "曝光", "视频保存");
        VOICE_PRODUCER_EDIT_PAGE_CLICK = new EasyTraceEvent(125494, "音色制作人", "点击", "编辑页");
        VOICE_PRODUCER_VIDEO_SAVE_STAT = new EasyTraceEvent(125495, "音色制作人", "统计", "视频保存");
        VOICE_PRODUCER_SAVE_DONE_CLICK = new EasyTraceEvent(125496, "音色制作人", "点击", "保存完成页");
        VOICE_PRODUCER_ASSET_PAGE_EXPOSE = new EasyTraceEvent(125541, "音色制作人", "曝光", "资产相关页面曝光");
        VOICE_PRODUCER_ASSET_PAGE_CLICK = new EasyTraceEvent(125542, "音色制作人", "点击", "资产相关页面点击");
        VOICE_PRODUCER_CARRIER_PLAY_ENTRY_CLICK = new EasyTraceEvent(125929, "音色制作人", "点击", "航母播放页导流入口");
        VOICE_PRODUCER_WORK_CARRIER_EXPOSE = new EasyTraceEvent(125930, "音色制作人", "曝光", "作品航母页曝光");
        // This is the only entry whose action label is the English word "other" rather than one of
        // the Chinese action kinds used elsewhere.
        VOICE_PRODUCER_PLAY_OTHER = new EasyTraceEvent(126250, "音色制作人", "other", "播放");
        LYRICS_MAKE_EXPOSE_20506 = new EasyTraceEvent(20506, "歌词", "曝光", "歌词制作");
        LYRICS_MAKE_CLICK_20507 = new EasyTraceEvent(20507, "歌词", "点击", "歌词制作");
        LYRICS_MAKE_EXPOSE_20508 = new EasyTraceEvent(20508, "歌词", "曝光", "歌词制作");
        LYRICS_MAKE_EXPOSE_20509 = new EasyTraceEvent(20509, "歌词", "曝光", "歌词制作");
        // The click id 124613 is not next to the expose id 124511 for the same button. Ids do not
        // follow click/expose pairing here, so don't derive one from the other.
        AI_LYRICS_ENTRY_CLICK = new EasyTraceEvent(124613, "歌词", "点击", "ai歌词入口按钮");
        AI_LYRICS_ENTRY_EXPOSE = new EasyTraceEvent(124511, "歌词", "曝光", "ai歌词入口按钮");
        LYRICS_LIST_BUTTON_CLICK = new EasyTraceEvent(124512, "歌词", "点击", "列表按钮");
        LYRICS_CLEAR_BUTTON_CLICK = new EasyTraceEvent(124513, "歌词", "点击", "清空按钮");
        LYRICS_UPLOAD_BUTTON_CLICK = new EasyTraceEvent(124514, "歌词", "点击", "上传按钮");
        LYRICS_MORE_SONGS_BUTTON_CLICK = new EasyTraceEvent(124515, "歌词", "点击", "更多歌曲按钮");
        LYRICS_MAKE_PAGE_BOTTOM_CLICK = new EasyTraceEvent(124775, "歌词", "点击", "歌词制作页-底部按钮");
        LYRICS_MAKE_PAGE_BEAT_CLICK = new EasyTraceEvent(124776, "歌词", "点击", "歌词制作页-打节奏按钮");
        // In the lyrics-making page events, exposes take 124771, 124773 and 124774, while clicks
        // take 124772, 124775 and 124776. The use button pairs 124771 with 124772, but the bottom
        // button pairs 124773 with 124775, and the beat button pairs 124774 with 124776.
        LYRICS_MAKE_PAGE_USE_CLICK = new EasyTraceEvent(124772, "歌词", "点击", "歌词制作页-使用按钮");
        LYRICS_MAKE_PAGE_BOTTOM_EXPOSE = new EasyTraceEvent(124773, "歌词", "曝光", "歌词制作页-底部按钮");
        LYRICS_MAKE_PAGE_BEAT_EXPOSE = new EasyTraceEvent(124774, "歌词", "曝光", "歌词制作页-打节奏按钮");
        LYRICS_MAKE_PAGE_USE_EXPOSE = new EasyTraceEvent(124771, "歌词", "曝光", "歌词制作页-使用按钮");
        LYRICS_MAKE_DURATION_STAT = new EasyTraceEvent(124637, "歌词", "统计", "歌词制作时长");
        LYRICS_VIDEO_CLICK = new EasyTraceEvent(125499, "歌词", "点击", "歌词视频");
        LYRICS_ERROR_BUTTON_CLICK = new EasyTraceEvent(125500, "歌词", "点击", "歌词报错按钮");
        LYRICS_ERROR_PAGE_EXPOSE = new EasyTraceEvent(125501, "歌词", "曝光", "歌词报错页面");
        LYRICS_FIX_EXPOSE = new EasyTraceEvent(125502, "歌词", "曝光", "修改错误歌词");
        LYRICS_FIX_CLICK = new EasyTraceEvent(125503, "歌词", "点击", "修改错误歌词");
        LYRICS_UPLOAD_CONFIRM_DIALOG_CLICK = new EasyTraceEvent(125504, "歌词", "点击", "是否上传歌词弹窗");
        SHARE_MUSIC_CARD_EXPOSE = new EasyTraceEvent(124970, "分享", "曝光", "音乐卡片");
        SHARE_MUSIC_CARD_CLICK = new EasyTraceEvent(124971, "分享", "点击", "音乐卡片");
        SHARE_MUSIC_CARD_PAGE_EXPOSE = new EasyTraceEvent(124972, "分享", "曝光", "音乐卡片分享页面");
        // The milestone ids 128462, 128463 and 128465 skip 128464. Nothing in this block uses it.
        MILESTONE_DETAIL_SHARE_CLICK = new EasyTraceEvent(128462, "分享", "点击", "里程碑_里程碑详情页点击分享");
        MILESTONE_DETAIL_EXPOSE = new EasyTraceEvent(128463, "分享", "曝光", "里程碑_里程碑详情页曝光");
        MILESTONE_SHARE_DRAWER_EXPOSE = new EasyTraceEvent(128465, "分享", "曝光", "里程碑_在分享抽屉曝光");
        // This close button sits under the "播放页-热评功能" group. Its detail label names the 音乐人活动轨迹
        // close button, matching the two MUSICIAN_ACTIVITY_TRACE_* events that follow.
        PLAYER_HOT_COMMENT_CLOSE_CLICK = new EasyTraceEvent(124670, "播放页-热评功能", "点击", "音乐人活动轨迹-关闭按钮");
        MUSICIAN_ACTIVITY_TRACE_CLICK = new EasyTraceEvent(124671, "播放页-热评功能", "点击", "音乐人活动轨迹");
        MUSICIAN_ACTIVITY_TRACE_EXPOSE = new EasyTraceEvent(124672, "播放页-热评功能", "曝光", "音乐人活动轨迹");
        FREE_FLOW_DOWNLOAD_CLICK = new EasyTraceEvent(124983, "免流服务", "点击", "免流量下载按钮点击");
        FREE_FLOW_DOWNLOAD_EXPOSE = new EasyTraceEvent(124984, "免流服务", "曝光", "免流量下载按钮曝光");
        // The run 19990 to 20000 covers the lock-screen wallpaper flow. Ids here are consecutive,
        // with 20168 inserted between 19993 and 19994.
        LOCKSCREEN_WALLPAPER_ENTRY_CLICK = new EasyTraceEvent(19990, "锁屏壁纸", "点击", "所有触发关闭壁纸的入口");
        RECOMMEND_CHARGE_ANIM_DIALOG_EXPOSE = new EasyTraceEvent(19991, "推荐充电动效弹窗", "曝光", "关闭锁屏壁纸后-推荐充电动效弹窗曝光");
        RECOMMEND_CHARGE_ANIM_EXPERIENCE_CLICK = new EasyTraceEvent(19992, "推荐充电动效弹窗", "点击", "关闭锁屏壁纸后-推荐充电动效弹窗-点击去体验");
        RECOMMEND_OTHER_WALLPAPER_DIALOG_EXPOSE = new EasyTraceEvent(19993, "推荐其他壁纸弹窗", "曝光", "关闭锁屏壁纸后-推荐其他壁纸弹窗曝光");
        PLAYER_MORE_SONGS_LICENSE_CLICK = new EasyTraceEvent(20168, "播放页-歌曲更多", "点击", "购买商用授权入口");
        LOCKSCREEN_SONG_WALLPAPER_PAGE_EXPOSE = new EasyTraceEvent(19994, "锁屏歌曲及壁纸推荐页", "曝光", "锁屏歌曲及壁纸推荐页曝光");
        LOCKSCREEN_CHART_EXPOSE = new EasyTraceEvent(19995, "锁屏歌曲及壁纸推荐页", "曝光", "锁屏壁纸各榜单曝光");
        LOCKSCREEN_CHART_SONG_BAR_CLICK = new EasyTraceEvent(19996, "锁屏歌曲及壁纸推荐页", "点击", "锁屏壁纸推荐页-点击榜单歌曲所在横栏");
        // Its group label names the page that is opened when the client is brought up, not the
        // lock-screen recommend page itself. It still belongs to the 19994–19999 sequence by id.
        LOCKSCREEN_WAKE_CLIENT_PAGE_EXPOSE = new EasyTraceEvent(19997, "拉起客户端时对应页面", "曝光", "锁屏壁纸推荐页-点击歌曲横栏及播放按钮—拉起客户端");
        LOCKSCREEN_WALLPAPER_TYPES_EXPOSE = new EasyTraceEvent(19998, "锁屏歌曲及壁纸推荐页", "曝光", "锁屏壁纸推荐页-各类型壁纸曝光");
        LOCKSCREEN_WALLPAPER_TYPES_CLICK = new EasyTraceEvent(19999, "锁屏歌曲及壁纸推荐页", "点击", "锁屏壁纸推荐页-点击各类型壁纸");
        WALLPAPER_DETAIL_WAKE_CLIENT_EXPOSE = new EasyTraceEvent(20000, "壁纸详情页", "曝光", "锁屏壁纸推荐页-点击各类型壁纸-拉起客户端");
        CHARGE_ANIM_PERMISSION_CHECK_BAR_EXPOSE = new EasyTraceEvent(20102, "充电动效/来电视频/微信来电/锁屏", "曝光", "充电动效-权限检查横栏");
        CHARGE_ANIM_PERMISSION_CHECK_BAR_CLICK = new EasyTraceEvent(20103, "充电动效/来电视频/微信来电/锁屏", "点击", "充电动效-权限检查横栏");
    }
}
