package com.zaltatro.framework.statistics.easytrace;

/**
 * Static statistics event constants for easytrace reporting.
 */
public class EasyTraceIds implements Function2Part1 {
    /**
     * Each entry is a static final object rather than a compile-time constant, so callers read the
     * shared instance at run time instead of inlining it. Editing an entry here takes effect
     * without recompiling its users. All instances are built once, in field order, when this class
     * is first initialized.
     */
    public static final EasyTraceEvent VIDEO_SYNTH_FAILED = new EasyTraceEvent(16210, "星河相册", "统计", "视频合成失败");
    public static final EasyTraceEvent SHARE_GUIDE_ANIMATION_EXPOSE = new EasyTraceEvent(17086, "分享", "曝光", "引导分享动画");
    public static final EasyTraceEvent SHARE_GUIDE_ANIMATION_WECHAT_CLICK = new EasyTraceEvent(16250, "分享", "点击", "引导分享动画-微信");
    public static final EasyTraceEvent SHARE_GUIDE_CLOSE_CLICK = new EasyTraceEvent(17347, "分享", "点击", "关闭分享引导动画");
    public static final EasyTraceEvent SIDEBAR_CLICK = new EasyTraceEvent(127960, "边听边玩", "点击", "侧边栏点击");
    public static final EasyTraceEvent MODULE_PAGE_EXPOSE = new EasyTraceEvent(127961, "边听边玩", "曝光", "模块内页面曝光");
    public static final EasyTraceEvent MODULE_PAGE_CLICK = new EasyTraceEvent(127962, "边听边玩", "点击", "模块内页面点击");
    public static final EasyTraceEvent PLAYER_EXPOSE = new EasyTraceEvent(127172, "边听边玩", "曝光", "边听边玩播放器曝光");
    public static final EasyTraceEvent NEXT_SONG_CLICK = new EasyTraceEvent(19064, "边听边玩", "点击", "切下一首");
    public static final EasyTraceEvent PLAY_PAUSE_CLICK = new EasyTraceEvent(2686, "边听边玩", "点击", "播放和暂停");
    public static final EasyTraceEvent SHARE_SONG_LOTTERY_STAT = new EasyTraceEvent(17171, "分享单曲", "统计", "抽奖活动");
    public static final EasyTraceEvent SHARE_SONG_PANEL_CLICK = new EasyTraceEvent(17172, "分享单曲", "点击", "单曲分享面板");
    public static final EasyTraceEvent SHARE_SONG_PANEL_EXPOSE = new EasyTraceEvent(17173, "分享单曲", "曝光", "单曲分享面板");
    public static final EasyTraceEvent SHARE_ACTIVITY_FLOAT_EXPOSE = new EasyTraceEvent(17696, "分享活动", "曝光", "悬浮球");
    public static final EasyTraceEvent SHARE_ACTIVITY_FLOAT_CLICK = new EasyTraceEvent(17697, "分享活动", "点击", "悬浮球");
    public static final EasyTraceEvent SHARE_ACTIVITY_LOGIN_GUIDE_EXPOSE = new EasyTraceEvent(17698, "分享活动", "曝光", "分享页_登录引导");
    public static final EasyTraceEvent SHARE_ACTIVITY_LOGIN_GUIDE_CLICK = new EasyTraceEvent(17699, "分享活动", "点击", "分享页_登录引导");
    public static final EasyTraceEvent ACTIVITY_HOME_EXPOSE = new EasyTraceEvent(17700, "分享活动", "曝光", "活动主页面");
    public static final EasyTraceEvent ACTIVITY_HOME_CLICK = new EasyTraceEvent(17701, "分享活动", "点击", "活动主页面");
    public static final EasyTraceEvent SONG_SHARE_SUCCESS = new EasyTraceEvent(17702, "分享活动", "统计", "歌曲分享成功");
    public static final EasyTraceEvent SONG_SHARE_FAIL = new EasyTraceEvent(17703, "分享活动", "统计", "歌曲分享失败");
    public static final EasyTraceEvent SONG_PLAY_SUCCESS = new EasyTraceEvent(17704, "分享活动", "统计", "歌曲播放成功");
    public static final EasyTraceEvent SONG_PLAY_FAIL = new EasyTraceEvent(17705, "分享活动", "统计", "歌曲播放失败");
    public static final EasyTraceEvent PULLED_INTO_APP_BY_ACTIVITY = new EasyTraceEvent(17716, "分享活动", "曝光", "被活动拉活进入app");
    public static final EasyTraceEvent INTERNAL_SHARE_EXPOSE = new EasyTraceEvent(17717, "分享活动", "曝光", "星河内部分享");
    public static final EasyTraceEvent INTERNAL_SHARE_CLICK = new EasyTraceEvent(17718, "分享活动", "点击", "星河内部分享");
    public static final EasyTraceEvent SHARED_SONG_PLAY_SUCCESS = new EasyTraceEvent(17719, "分享活动", "统计", "被分享歌曲播放成功");
    public static final EasyTraceEvent SHARED_SONG_PLAY_FAIL = new EasyTraceEvent(17720, "分享活动", "统计", "被分享歌曲播放失败");
    public static final EasyTraceEvent NEW_SONG_RESERVE_CLICK = new EasyTraceEvent(16097, "新歌预约", "点击", "");
    public static final EasyTraceEvent NEW_SONG_RESERVE_LIST_SCROLL = new EasyTraceEvent(16098, "新歌预约", "点击", "页面曝光/列表滚动");
    public static final EasyTraceEvent NEW_SONG_RESERVE_SHARE_CLICK = new EasyTraceEvent(16099, "新歌预约", "点击", "分享新歌预约页");
    public static final EasyTraceEvent NEW_SONG_RESERVE_LIST_BUTTON_CLICK = new EasyTraceEvent(16100, "新歌预约", "点击", "列表按钮");
    public static final EasyTraceEvent NEW_SONG_RESERVE_SHARE_SONG_CLICK = new EasyTraceEvent(16101, "新歌预约", "点击", "分享预约的新歌");
    /**
     * This entry and the five search entries after it pass two strings instead of three. They
     * therefore go through a different EasyTraceEvent constructor than most entries here, and that
     * constructor decides which field the second string fills. Adding a third string moves the
     * entry to the other constructor.
     */
    public static final EasyTraceEvent SEARCH_RESULT_SINGLE_TAG2_CLICK = new EasyTraceEvent(16298, "搜索", "搜索结果页-单曲-点击二级标签");
    public static final EasyTraceEvent SEARCH_RESULT_TAG2_CLICK = new EasyTraceEvent(16299, "搜索", "搜索结果页-点击二级标签");
    public static final EasyTraceEvent SEARCH_RESULT_RADIO_CLICK = new EasyTraceEvent(16276, "搜索", "搜索结果页-点击有声电台");
    public static final EasyTraceEvent SEARCH_RESULT_RADIO_SINGLE_PLAY_CLICK = new EasyTraceEvent(16277, "搜索", "搜索结果页-有声电台-点击单期播放");
    public static final EasyTraceEvent SEARCH_RESULT_RADIO_DOWNLOAD_ALL_CLICK = new EasyTraceEvent(16278, "搜索", "搜索结果页-有声电台-点击全部下载");
    public static final EasyTraceEvent SEARCH_RESULT_RADIO_PLAY_ALL_CLICK = new EasyTraceEvent(16279, "搜索", "搜索结果页-有声电台-点击全部播放");
    public static final EasyTraceEvent COMMENT_OPERATION_SLOT_CLICK = new EasyTraceEvent(16296, "评论", "点击", "评论区右下角运营位");
    public static final EasyTraceEvent COMMENT_OPERATION_SLOT_EXPOSE = new EasyTraceEvent(16297, "评论", "曝光", "评论区右下角运营位");
    public static final EasyTraceEvent TEXT_CHAIN_STAT = new EasyTraceEvent(16205, "文字链", "统计", "文字链轮播上报");
    public static final EasyTraceEvent LOCAL_SONG_GREY_HANDLING_STAT = new EasyTraceEvent(16252, "本地音乐", "统计", "本地歌曲置灰处理");
    public static final EasyTraceEvent LOCAL_SONG_FETCH_STAT = new EasyTraceEvent(16253, "本地音乐", "统计", "获取本地音乐歌曲");
    public static final EasyTraceEvent PAGE_PULL_UP_BIND_PHONE_STAT = new EasyTraceEvent(16265, "内页拉起", "统计", "主动绑定手机");
    public static final EasyTraceEvent COMMENT_DETAIL_EXPOSE_STAT = new EasyTraceEvent(16328, "评论详情页", "统计", "统计详情页曝光区分");
    public static final EasyTraceEvent MY_DYNAMIC_CLOSE_RECOMMEND_CLICK = new EasyTraceEvent(16254, "我的动态", "点击", "关闭推荐按钮");
    public static final EasyTraceEvent MY_DYNAMIC_SUBMIT_CLOSE_RECOMMEND_CLICK = new EasyTraceEvent(16255, "我的动态", "点击", "提交关闭推荐按钮");
    public static final EasyTraceEvent MY_DYNAMIC_TOOLBAR_MENU_CLICK = new EasyTraceEvent(16256, "我的动态", "点击", "工具栏3-菜单");
    public static final EasyTraceEvent MY_DYNAMIC_TOOLBAR_MENU_ITEM_CLICK = new EasyTraceEvent(16257, "我的动态", "点击", "工具栏3-菜单各个按钮");
    public static final EasyTraceEvent MY_DYNAMIC_DETAIL_AD_EXPOSE = new EasyTraceEvent(16258, "我的动态", "曝光", "详情页-推荐广场");
    public static final EasyTraceEvent MY_DYNAMIC_DETAIL_AD_CLICK = new EasyTraceEvent(16259, "我的动态", "点击", "详情页-推荐广场");
    public static final EasyTraceEvent MY_DYNAMIC_AD_EXPOSE = new EasyTraceEvent(16260, "我的动态", "曝光", "推荐广场");
    public static final EasyTraceEvent MY_DYNAMIC_MAY_KNOW_EXPOSE = new EasyTraceEvent(16262, "我的动态", "曝光", "可能认识的人");
    public static final EasyTraceEvent MY_DYNAMIC_PERSONAL_LIST_EXPOSE = new EasyTraceEvent(16263, "我的动态", "曝光", "我的动态-个人列表");
    public static final EasyTraceEvent MY_DYNAMIC_PERSONAL_LIST_SCROLL_STAT = new EasyTraceEvent(16264, "我的动态", "统计", "我的动态-个人列表上下滑");
    public static final EasyTraceEvent PLAY_PAGE_BANNER_AD_STAT = new EasyTraceEvent(16287, "播放页Banner广告", "统计", "播放页Banner广告");
    public static final EasyTraceEvent PLAY_PAGE_BANNER_AD_CLICK = new EasyTraceEvent(16288, "播放页Banner广告", "点击", "播放页Banner广告");
    public static final EasyTraceEvent PLAY_PAGE_BANNER_AD_EXPOSE = new EasyTraceEvent(16289, "播放页Banner广告", "曝光", "播放页Banner广告");
    public static final EasyTraceEvent SENSITIVE_CALL_MONITOR_STAT = new EasyTraceEvent(16321, "监控", "统计", "敏感调用监控");
    public static final EasyTraceEvent PHONE_SEARCH_PAGE_EXPOSE = new EasyTraceEvent(16369, "电台搜索页", "曝光", "电台搜索页");
    public static final EasyTraceEvent PHONE_SEARCH_BOX_CLICK = new EasyTraceEvent(16370, "电台搜索页", "点击", "搜索框");
    public static final EasyTraceEvent PHONE_SEARCH_BUTTON_CLICK = new EasyTraceEvent(16371, "电台搜索页", "点击", "搜索按钮");
    public static final EasyTraceEvent PHONE_SEARCH_HISTORY_CLICK = new EasyTraceEvent(16372, "电台搜索页", "点击", "历史搜索词");
    public static final EasyTraceEvent PHONE_SEARCH_CLEAR_HISTORY_CLICK = new EasyTraceEvent(16373, "电台搜索页", "点击", "清空记录按钮");
    public static final EasyTraceEvent THIRD_PARTY_PHONE_SEARCH_RESULT_EXPOSE = new EasyTraceEvent(17016, "第三方平台的电台", "曝光", "搜索结果页");
    public static final EasyTraceEvent THIRD_PARTY_PHONE_SEARCH_RESULT_CLICK = new EasyTraceEvent(17017, "第三方平台的电台", "点击", "搜索结果页");
    public static final EasyTraceEvent HOME_OTHER_ICON_CLICK = new EasyTraceEvent(18990, "首页", "点击", "点击其他icon中的酷次元");
    public static final EasyTraceEvent PLAY_PAGE_LOOP_BUTTON_CLICK = new EasyTraceEvent(16338, "播放页", "点击", "点击循环按钮");
    public static final EasyTraceEvent PLAY_PAGE_LOOP_MODE_CLICK = new EasyTraceEvent(16339, "播放页", "点击", "点击选择循环模式");
    public static final EasyTraceEvent PLAY_PAGE_CAST_DROPDOWN_CLICK = new EasyTraceEvent(16340, "播放页", "点击", "点击投影下拉列表");
    /**
     * Only the id and two labels are given, the fewest of any entry here. Every play-page click
     * reported through this constant shares the same labels, so clicks that must be told apart
     * need their own entry.
     */
    public static final EasyTraceEvent PLAY_PAGE_CLICK = new EasyTraceEvent(16341, "播放页", "点击");
    public static final EasyTraceEvent PERSONAL_SPACE_SCROLL_CLICK = new EasyTraceEvent(16343, "个人空间", "点击", "动态页上下滑");
    public static final EasyTraceEvent SONG_RECOGNITION_ACCURACY_FEEDBACK_CLICK = new EasyTraceEvent(16349, "听歌识曲", "点击", "识别结果-准确度反馈");
    public static final EasyTraceEvent HUMMING_RECOGNITION_ACCURACY_FEEDBACK_CLICK = new EasyTraceEvent(16359, "哼唱识别", "点击", "识别结果-准确度反馈");
    /**
     * The second label here is "识曲", not one of the click, exposure or statistic labels used by
     * the other entries. Anything that groups events by that label will put this one in a group of
     * its own.
     */
    public static final EasyTraceEvent GLOBAL_PAGE_RECOGNITION_LIBRARY = new EasyTraceEvent(19156, "全局页识曲或悬浮球", "识曲", "一级库识别");
    public static final EasyTraceEvent LYRIC_STATE_STAT = new EasyTraceEvent(16390, "串串视频", "统计", "歌词状态");
    public static final EasyTraceEvent LYRIC_SWITCH_CLICK = new EasyTraceEvent(16391, "串串视频", "点击", "歌词切换");
    /**
     * This entry and the next have identical labels, so only the numeric id separates them.
     * Swapping or merging the two ids changes which event each caller reports.
     */
    public static final EasyTraceEvent PLAYER_BLACKLIST_SONG_CLICK = new EasyTraceEvent(127672, "播放器", "点击", "黑名单歌曲");
    public static final EasyTraceEvent PLAYER_BLACKLIST_SONG_CLICK_ALT = new EasyTraceEvent(127673, "播放器", "点击", "黑名单歌曲");
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_SHARE_CLICK = new EasyTraceEvent(16355, "新歌评论运营页", "点击", "新歌评论运营页分享");
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_DOWNLOAD_CLICK = new EasyTraceEvent(16356, "新歌评论运营页", "点击", "新歌评论运营页下载");
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_COLLECT_CLICK = new EasyTraceEvent(16357, "新歌评论运营页", "点击", "新歌评论运营页收藏");
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_DETAIL_CLICK = new EasyTraceEvent(16358, "新歌评论运营页", "点击", "新歌评论运营页详情");
    public static final EasyTraceEvent NEW_SONG_COMMENT_OPS_ADD_CLICK = new EasyTraceEvent(16360, "新歌评论运营页", "点击", "新歌评论运营页添加");
    public static final EasyTraceEvent MINI_PROGRAM_EXIT_BUTTON_CLICK = new EasyTraceEvent(16647, "小程序", "点击", "退出胶囊btn");
    public static final EasyTraceEvent MINI_PROGRAM_FLOAT_BALL_JUMP_CLICK = new EasyTraceEvent(16648, "小程序", "点击", "悬浮球跳转小程序");
    public static final EasyTraceEvent MINI_PROGRAM_FLOAT_BALL_CLOSE_CLICK = new EasyTraceEvent(16649, "小程序", "点击", "关闭悬浮球");
    public static final EasyTraceEvent MINI_PROGRAM_FLOAT_BALL_EXPOSE = new EasyTraceEvent(16650, "小程序", "曝光", "悬浮球");
    public static final EasyTraceEvent MINI_GAME_ERROR_STAT = new EasyTraceEvent(126105, "小游戏", "统计", "小游戏错误信息");
    public static final EasyTraceEvent GUEST_SONG_LIST_DETAIL_STAT = new EasyTraceEvent(16578, "客态歌单详情页", "统计", "");
    public static final EasyTraceEvent SONG_LIST_DETAIL_FINE_COMMENT_EXPOSE = new EasyTraceEvent(16577, "歌单详情页", "曝光", "精彩评论");
    public static final EasyTraceEvent SONG_LIST_DETAIL_BOTTOM_FINE_COMMENT_CLICK = new EasyTraceEvent(16621, "歌单详情页底部精彩评论", "点击", "");
    /**
     * Shares id 16200 with the next entry, and the two differ only in the first label. Anything
     * that groups by id alone counts adds from the song-list comment page and the song comment
     * page together. Renumbering either one splits them.
     */
    public static final EasyTraceEvent SONG_LIST_COMMENT_ADD_CLICK = new EasyTraceEvent(16200, "歌单评论页", "点击", "添加歌单");
    public static final EasyTraceEvent SONG_COMMENT_ADD_CLICK = new EasyTraceEvent(16200, "歌曲评论页", "点击", "添加歌单");
    public static final EasyTraceEvent MINI_PROGRAM_ICON_EXPOSE = new EasyTraceEvent(16822, "小程序", "曝光", "广场小程序icon");
    public static final EasyTraceEvent SETTINGS_MINI_PROGRAM_SWITCH_STAT = new EasyTraceEvent(16823, "小程序", "统计", "设置页小程序开关");
    public static final EasyTraceEvent MUSIC_TOOL_MINI_PROGRAM_BUTTON_CLICK = new EasyTraceEvent(16824, "小程序", "点击", "音乐工具_小程序btn");
    public static final EasyTraceEvent LONGZHU_MINI_PROGRAM_BUTTON_CLICK = new EasyTraceEvent(16825, "小程序", "点击", "龙珠_小程序btn");
    public static final EasyTraceEvent WATERFALL_FLOW_EXPOSE = new EasyTraceEvent(17764, "小程序瀑布流", "曝光", "瀑布流");
    public static final EasyTraceEvent WATERFALL_FLOW_CLICK = new EasyTraceEvent(17765, "小程序瀑布流", "点击", "瀑布流");
}
