package com.zaltatro.framework.statistics.easytrace;

// Statistics event constants for various app pages.
public class EasyTraceIds implements Function2Part1 {
    /**
     * Each constant pairs an int id with three strings. Here the second string is always 点击, 曝光 or
     * 统计, except for PREVIEW_MODE_ENTER_EXPOSE. Ids follow no declaration order and span more than
     * one range (12086 and 18517 sit among 17xxx values). No two constants here share an id, so
     * check the whole class before picking a new one, not just the neighbouring lines.
     */
    public static final EasyTraceEvent HOT_RADIO_PLAY_MORE_BUTTON_CLICK = new EasyTraceEvent(17710, "热点电台播放页", "点击", "更多操作按钮");
    public static final EasyTraceEvent CLOSE_ENTRY_POPUP_CLICK = new EasyTraceEvent(17711, "关闭入口弹窗", "点击", "确认关闭按钮");
    public static final EasyTraceEvent SONG_LIST_AUTH_API_REQUEST_STAT = new EasyTraceEvent(17681, "歌曲列表", "统计", "鉴权接口请求");
    public static final EasyTraceEvent DUAL_ONLINE_QUEUE_SEND_STAT = new EasyTraceEvent(17511, "双端在线续播", "统计", "发送续播队列");
    public static final EasyTraceEvent MY_DYNAMIC_IMAGE_COLLAPSE_CLICK = new EasyTraceEvent(17675, "我的动态", "点击", "图片-收起按钮");
    public static final EasyTraceEvent MY_DYNAMIC_IMAGE_DOWNLOAD_CLICK = new EasyTraceEvent(17672, "我的动态", "点击", "图片-下载");
    public static final EasyTraceEvent SEARCH_HISTORY_WORD_CLICK = new EasyTraceEvent(17772, "搜索", "点击", "历史搜索词");
    public static final EasyTraceEvent LISTEN_SONG_WORLD_FIRST_POPUP_EXPOSE = new EasyTraceEvent(17546, "听歌识曲", "曝光", "世界第一弹窗");
    public static final EasyTraceEvent LISTEN_SONG_WORLD_FIRST_ENTRY_CLICK = new EasyTraceEvent(17545, "听歌识曲", "点击", "世界第一宣传入口");
    public static final EasyTraceEvent PLAY_PAGE_REFINED_POPUP_CLICK = new EasyTraceEvent(17692, "播放页", "点击", "点击精评轮播弹窗");
    public static final EasyTraceEvent PLAY_PAGE_REFINED_POPUP_EXPOSE = new EasyTraceEvent(17693, "播放页", "曝光", "精评轮播弹窗曝光");
    public static final EasyTraceEvent PLAY_PAGE_WONDERFUL_COMMENT_CLICK = new EasyTraceEvent(17694, "播放页", "点击", "点击精彩评论");
    public static final EasyTraceEvent PLAY_PAGE_WONDERFUL_COMMENT_EXPOSE = new EasyTraceEvent(17695, "播放页", "曝光", "曝光精彩评论");
    public static final EasyTraceEvent PLAY_PAGE_COLLAPSE_CLICK = new EasyTraceEvent(17776, "播放页", "点击", "点击收起按钮");
    public static final EasyTraceEvent PLAY_PAGE_ROUND_COMMENT_AVATAR_CLICK = new EasyTraceEvent(17794, "播放页", "点击", "点击轮播评论头像");
    public static final EasyTraceEvent HOT_RADIO_PLAY_DANMU_CLOSE_CLICK = new EasyTraceEvent(17805, "热点电台播放页", "点击", "弹幕关闭按钮");
    public static final EasyTraceEvent DISCOVER_HOME_CLOSE_CLICK = new EasyTraceEvent(17773, "发现首页", "点击", "首页关闭按钮");
    public static final EasyTraceEvent NEW_STYLE_CLOSE_CONFIRM_CONTINUE_CLICK = new EasyTraceEvent(17774, "新样式关闭确认弹窗", "点击", "继续关闭");
    public static final EasyTraceEvent NEW_STYLE_CLOSE_CONFIRM_CANCEL_CLICK = new EasyTraceEvent(17775, "新样式关闭确认弹窗", "点击", "取消");
    public static final EasyTraceEvent MINI_PROGRAM_PERFORMANCE_STAT = new EasyTraceEvent(17814, "小程序", "统计", "小程序性能指标");
    /**
     * The curly quotation marks are part of the target string. Changing them changes the value
     * sent with the event.
     */
    public static final EasyTraceEvent MY_TAB_NOT_WATCH_TA_DYNAMIC_CLICK = new EasyTraceEvent(17806, "我的-动态tab、我的好友-关注tab", "点击", "“不看ta的动态”按钮");
    /**
     * The page string joins its two parts with a full-width comma, while
     * MY_TAB_NOT_WATCH_TA_DYNAMIC_CLICK joins the same parts with 、. Matching on exact page text
     * treats them as two different pages.
     */
    public static final EasyTraceEvent MY_TAB_REPLY_POPUP_CLOSE_CLICK = new EasyTraceEvent(17598, "我的-动态tab，我的好友-关注tab", "点击", "回关弹窗-关闭按钮");
    public static final EasyTraceEvent MY_TAB_ONE_KEY_FOLLOW_CLICK = new EasyTraceEvent(17599, "我的-动态tab，我的好友-关注tab", "点击", "“一键关注”按钮");
    public static final EasyTraceEvent MY_TAB_REPLY_POPUP_EXPOSE = new EasyTraceEvent(17600, "我的-动态tab，我的好友-关注tab", "曝光", "回关弹窗曝光");
    /**
     * Unlike its MY_TAB_ neighbours, the page string names only 我的-动态tab.
     */
    public static final EasyTraceEvent MY_TAB_FOLLOW_LIST_CLICK = new EasyTraceEvent(17601, "我的-动态tab", "点击", "动态tab-关注列表");
    public static final EasyTraceEvent SYNC_SETTINGS_LOCAL_MANUAL_LOGIN_STAT = new EasyTraceEvent(17451, "同步设置到本地", "统计", "手动登录");
    public static final EasyTraceEvent RUN_RADIO_MUSIC_RECOMMEND_CLICK = new EasyTraceEvent(17839, "跑步电台", "点击", "跑步音乐推荐");
    public static final EasyTraceEvent RUN_RADIO_MUSIC_RECOMMEND_PAGE_EXPOSE = new EasyTraceEvent(17840, "跑步电台", "曝光", "跑步音乐推荐页");
    public static final EasyTraceEvent VOICE_LIVE_BUBBLE_EXPOSE = new EasyTraceEvent(17517, "语音直播气泡", "曝光", "播放页语音直播气泡");
    /**
     * The page string matches VOICE_LIVE_BUBBLE_EXPOSE, but the id lies outside the 17xxx range
     * its neighbours use.
     */
    public static final EasyTraceEvent CLIENT_LIVE_REQUEST_STAT = new EasyTraceEvent(18517, "语音直播气泡", "统计", "客户端请求直播接口");
    public static final EasyTraceEvent SEARCH_PAGE_TAG_FIND_SONG_CLICK = new EasyTraceEvent(17862, "搜索页", "点击", "标签找歌");
    public static final EasyTraceEvent SEARCH_PAGE_STAY_DURATION_STAT = new EasyTraceEvent(17864, "搜索页", "统计", "停留时长");
    /**
     * A single id covers the invite entry on five listed pages. This event alone cannot tell which
     * of those pages the click came from.
     */
    public static final EasyTraceEvent ADD_FRIEND_ENTRY_INVITE_WECHAT_CLICK = new EasyTraceEvent(17609, "添加好友页、航母首页、我的-关注tab、我的好友-关注tab、个人主页（客态）", "点击", "邀请微信好友入口");
    public static final EasyTraceEvent ADD_FRIEND_PAGE_INVITE_QQ_CLICK = new EasyTraceEvent(17610, "添加好友页", "点击", "邀请QQ好友入口");
    public static final EasyTraceEvent PREVIEW_MODE_LISTEN_FULL_CLICK = new EasyTraceEvent(17920, "预览模式", "点击", "听全曲");
    public static final EasyTraceEvent PREVIEW_MODE_OPEN_CLICK = new EasyTraceEvent(17917, "预览模式", "点击", "点击开启预览模式");
    public static final EasyTraceEvent PREVIEW_MODE_CLOSE_CLICK = new EasyTraceEvent(17921, "预览模式", "点击", "点击关闭预览模式");
    /**
     * The action string here is 进入预览模式 rather than 曝光, although the name ends in EXPOSE. Grouping
     * by action text puts this event in a bucket of its own.
     */
    public static final EasyTraceEvent PREVIEW_MODE_ENTER_EXPOSE = new EasyTraceEvent(17916, "预览模式", "进入预览模式", "预览模式");
    public static final EasyTraceEvent COMMENT_SCORE_EXPOSE = new EasyTraceEvent(17572, "点评", "曝光", "点评分数曝光");
    public static final EasyTraceEvent COMMENT_SCORE_CLICK = new EasyTraceEvent(17573, "点评", "点击", "点评分数点击");
    public static final EasyTraceEvent COMMENT_SCORE_ME_CLICK = new EasyTraceEvent(17571, "点评", "点击", "我要评分点击");
    public static final EasyTraceEvent COMMENT_CONTENT_EDIT_CLICK = new EasyTraceEvent(17570, "点评", "点击", "点评内容编辑");
    public static final EasyTraceEvent COMMENT_PROMPT_POPUP_EXPOSE = new EasyTraceEvent(17569, "点评", "曝光", "提示弹窗曝光");
    public static final EasyTraceEvent COMMENT_POPUP_BUTTON_CLICK = new EasyTraceEvent(17568, "点评", "点击", "弹窗按钮点击");
    public static final EasyTraceEvent COMMENT_STAR_RATING_CLICK = new EasyTraceEvent(17630, "点评", "点击", "点击评分星星");
    public static final EasyTraceEvent PERSONALIZED_RECOMMEND_STAT = new EasyTraceEvent(17777, "个性化推荐", "统计", "个性化推荐开关");
    public static final EasyTraceEvent TEEN_MODE_SWITCH_STAT = new EasyTraceEvent(17778, "青少年模式", "统计", "青少年模式开关");
    public static final EasyTraceEvent UPGRADE_POPUP_CLICK = new EasyTraceEvent(17780, "升级弹窗", "点击", "升级弹窗");
    /**
     * The expose id, 17779, is lower than the click id, 17780. Ids within a pair are not ordered
     * by action; HOT_SEARCH_PAGE_ALL_PLAY uses 17880 for expose and 17879 for click.
     */
    public static final EasyTraceEvent UPGRADE_POPUP_EXPOSE = new EasyTraceEvent(17779, "升级弹窗", "曝光", "升级弹窗");
    public static final EasyTraceEvent MY_FRIENDS_PAGE_LIST_EXPOSE = new EasyTraceEvent(17886, "我的好友", "曝光", "我的好友页列表曝光");
    public static final EasyTraceEvent MY_FRIENDS_LIST_TAB_CLICK = new EasyTraceEvent(17887, "我的好友", "点击", "点击我的好友列表tab");
    /**
     * This and SONG_SHEET_SUBMIT_AD_CLICK carry the same target string, 访问歌单投稿广场. Only the id and
     * the action tell them apart. The same holds for the other expose/click pairs below, such as
     * UPGRADE_POPUP, COLLECT_OTHER_TAB, REPORT_PAGE and COMMENT_ALL_PAGE.
     */
    public static final EasyTraceEvent SONG_SHEET_SUBMIT_AD_EXPOSE = new EasyTraceEvent(17595, "歌单投稿广场", "曝光", "访问歌单投稿广场");
    /**
     * The target here is the plain string banner; other entries mix Latin text into Chinese
     * targets in the same way, for example tab and at.
     */
    public static final EasyTraceEvent SONG_SHEET_SUBMIT_BANNER_EXPOSE = new EasyTraceEvent(17524, "歌单投稿广场", "曝光", "banner");
    public static final EasyTraceEvent SONG_SHEET_SUBMIT_TOP_LIST_EXPOSE = new EasyTraceEvent(17525, "歌单投稿广场", "曝光", "歌单达人榜");
    public static final EasyTraceEvent SONG_SHEET_SUBMIT_AD_CLICK = new EasyTraceEvent(17526, "歌单投稿广场", "点击", "访问歌单投稿广场");
    public static final EasyTraceEvent ONE_PUSH_ONE_SONG_EXPOSE = new EasyTraceEvent(17906, "一推一", "曝光", "单曲曝光");
    public static final EasyTraceEvent COLLECT_OTHER_TAB_CLICK = new EasyTraceEvent(17861, "收藏", "点击", "其他tab");
    public static final EasyTraceEvent COLLECT_OTHER_TAB_EXPOSE = new EasyTraceEvent(17860, "收藏", "曝光", "其他tab");
    public static final EasyTraceEvent MY_DYNAMIC_AT_EXPOSE = new EasyTraceEvent(17679, "我的动态", "曝光", "动态-at");
    public static final EasyTraceEvent MY_DYNAMIC_AT_CLICK = new EasyTraceEvent(17680, "我的动态", "点击", "动态-at");
    public static final EasyTraceEvent PLAY_PAGE_EMOTION_WRITE_PLUGIN_DOWNLOAD_STAT = new EasyTraceEvent(17851, "播放页", "统计", "动感写真插件下载");
    public static final EasyTraceEvent COMMENT_LIST_BARRAGE_SWITCH_EXPOSE = new EasyTraceEvent(17866, "评论列表页", "曝光", "弹评开关曝光");
    public static final EasyTraceEvent COMMENT_LIST_BARRAGE_SWITCH_CLICK = new EasyTraceEvent(17867, "评论列表页", "点击", "弹评开关点击");
    public static final EasyTraceEvent COMMENT_LIST_MASK_EXPOSE = new EasyTraceEvent(17868, "评论列表页", "曝光", "蒙层曝光");
    public static final EasyTraceEvent SHORT_VIDEO_PLAY_STAT = new EasyTraceEvent(17870, "短视频", "统计", "短视频播放");
    public static final EasyTraceEvent SHORT_VIDEO_LIKE_CLICK = new EasyTraceEvent(17871, "短视频", "点击", "短视频点赞");
    public static final EasyTraceEvent REPORT_PAGE_EXPOSE = new EasyTraceEvent(17865, "举报", "曝光", "举报页");
    public static final EasyTraceEvent REPORT_PAGE_CLICK = new EasyTraceEvent(17872, "举报", "点击", "举报页");
    public static final EasyTraceEvent COMMENT_LIKE_CLICK = new EasyTraceEvent(17902, "评论", "点击", "点赞评论");
    public static final EasyTraceEvent COMMENT_PAGE_AVATAR_SELECT_CLICK = new EasyTraceEvent(17965, "评论页", "点击", "头像选择面板");
    public static final EasyTraceEvent COMMENT_PAGE_AVATAR_SELECT_EXPOSE = new EasyTraceEvent(17966, "评论页", "曝光", "头像选择面板");
    public static final EasyTraceEvent MY_DYNAMIC_GUIDE_POPUP_EXPOSE = new EasyTraceEvent(17896, "我的动态", "曝光", "引导弹窗");
    public static final EasyTraceEvent MY_DYNAMIC_GUIDE_POPUP_CUSTOMIZE_CLICK = new EasyTraceEvent(17897, "我的动态", "点击", "引导弹窗-去定制");
    public static final EasyTraceEvent MY_DYNAMIC_GUIDE_POPUP_CLOSE_CLICK = new EasyTraceEvent(17898, "我的动态", "点击", "引导弹窗-关闭");
    public static final EasyTraceEvent MY_DYNAMIC_INTEREST_POPUP_EXPOSE = new EasyTraceEvent(17899, "我的动态", "曝光", "兴趣弹窗");
    public static final EasyTraceEvent MY_DYNAMIC_INTEREST_POPUP_OPEN_CLICK = new EasyTraceEvent(17900, "我的动态", "点击", "兴趣弹窗-开启");
    public static final EasyTraceEvent MY_DYNAMIC_RECOMMEND_CIRCLE_POPUP_CLICK = new EasyTraceEvent(17901, "我的动态", "点击", "推荐圈子弹窗-知道了");
    public static final EasyTraceEvent SPEED_PICK_SONG_MODE_CLICK = new EasyTraceEvent(18012, "极速挑歌模式", "点击", "双击手机加音量键听全曲");
    public static final EasyTraceEvent HOT_SEARCH_PAGE_ALL_PLAY_EXPOSE = new EasyTraceEvent(17880, "热门搜索页", "曝光", "全部播放按钮");
    public static final EasyTraceEvent HOT_SEARCH_PAGE_ALL_PLAY_CLICK = new EasyTraceEvent(17879, "热门搜索页", "点击", "全部播放按钮");
    public static final EasyTraceEvent MY_DYNAMIC_RANKING_CIRCLE_ENTRY_EXPOSE = new EasyTraceEvent(17888, "我的动态", "曝光", "排行榜-圈子入口");
    public static final EasyTraceEvent MY_DYNAMIC_RANKING_CIRCLE_ENTRY_CLICK = new EasyTraceEvent(17889, "我的动态", "点击", "排行榜-圈子入口");
    public static final EasyTraceEvent MY_DYNAMIC_CATEGORY_CIRCLE_ENTRY_EXPOSE = new EasyTraceEvent(17890, "我的动态", "曝光", "分类-圈子入口");
    public static final EasyTraceEvent MY_DYNAMIC_CATEGORY_CIRCLE_ENTRY_CLICK = new EasyTraceEvent(17891, "我的动态", "点击", "分类-圈子入口");
    public static final EasyTraceEvent RUN_RADIO_TRACK_ANIMATION_STAT = new EasyTraceEvent(17963, "跑步电台", "统计", "合成轨迹动画");
    public static final EasyTraceEvent RUN_RADIO_TRACK_ANIMATION_DONE_CLICK = new EasyTraceEvent(17964, "跑步电台", "点击", "轨迹动画完成页");
    /**
     * The page string 播放页-歌词设置 is distinct from 播放页. Exact-match grouping keeps these two lyric
     * events apart from the other play-page events.
     */
    public static final EasyTraceEvent PLAY_PAGE_LYRIC_SETTING_JUMP_SWITCH_CLICK = new EasyTraceEvent(17795, "播放页-歌词设置", "点击", "歌词设置-歌词跳跃动画开关");
    public static final EasyTraceEvent PLAY_PAGE_LYRIC_SETTING_JUMP_THREE_OPTIONS_CLICK = new EasyTraceEvent(17869, "播放页-歌词设置", "点击", "歌词设置-歌词跳跃动画三个选项");
    /**
     * At 12086, this id is far below every other id in the class.
     */
    public static final EasyTraceEvent SONG_LIST_THEME_EXPOSE = new EasyTraceEvent(12086, "歌单", "曝光", "主题歌单");
    public static final EasyTraceEvent DYNAMIC_IMAGE_CLICK = new EasyTraceEvent(18007, "", "点击", "动态图片");
    public static final EasyTraceEvent PLAY_BUTTON_CLICK = new EasyTraceEvent(18008, "", "点击", "播放按钮");
    public static final EasyTraceEvent DYNAMIC_DETAIL_COLLECT_CLICK = new EasyTraceEvent(18009, "动态详情页", "点击", "收藏按钮");
    public static final EasyTraceEvent DYNAMIC_DETAIL_MORE_CLICK = new EasyTraceEvent(18010, "动态详情页", "点击", "更多按钮");
    public static final EasyTraceEvent MY_DYNAMIC_NEW_CONTENT_FRIEND_AVATAR_CLICK = new EasyTraceEvent(18011, "我的-动态tab-新动态内容页", "点击", "点击新动态内容页内的好友头像");
    /**
     * Expose and click for the all-comments page use the consecutive ids 18013 and 18014 with
     * identical page and target strings.
     */
    public static final EasyTraceEvent COMMENT_ALL_PAGE_EXPOSE = new EasyTraceEvent(18013, "评论", "曝光", "全部评论页面");
    public static final EasyTraceEvent COMMENT_ALL_PAGE_CLICK = new EasyTraceEvent(18014, "评论", "点击", "全部评论页面");
    /**
     * The 跟听 events take ids 17653 to 17658 and then 17660. Id 17659 is not used in this class.
     */
    public static final EasyTraceEvent LISTEN_ENTRY_EXPOSE = new EasyTraceEvent(17653, "跟听", "曝光", "跟听入口");
    public static final EasyTraceEvent LISTEN_ENTRY_CLICK = new EasyTraceEvent(17654, "跟听", "点击", "跟听入口");
    public static final EasyTraceEvent LISTEN_INVITE_FRIEND_LIST_EXPOSE = new EasyTraceEvent(17655, "跟听", "曝光", "邀请好友跟听列表");
    public static final EasyTraceEvent LISTEN_INVITE_FRIEND_CLICK = new EasyTraceEvent(17656, "跟听", "点击", "邀请好友跟听");
    public static final EasyTraceEvent LISTEN_FRIEND_JOIN_ROOM_STAT = new EasyTraceEvent(17657, "跟听", "统计", "好友进房");
    public static final EasyTraceEvent LISTEN_LEAVE_ROOM_STAT = new EasyTraceEvent(17658, "跟听", "统计", "离房");
    public static final EasyTraceEvent LISTEN_PANEL_CLICK = new EasyTraceEvent(17660, "跟听", "点击", "跟听面板");

}
