package com.zaltatro.framework.statistics.easytrace;

// Statistics event constants for the score, ring, cut, play, home, feed, login, search and short-video pages.
public class EasyTraceIds implements Function2Part1 {
    public static final EasyTraceEvent SCORE_PAGE_VISIT = new EasyTraceEvent(19166, "曲谱", "统计", "进入曲谱功能页（所有曲谱功能页）");
    public static final EasyTraceEvent SCORE_IMAGE_PAGE_STAY = new EasyTraceEvent(124469, "图片曲谱页停留时长", "统计", "图片曲谱页停留时长");
    /**
     * This and the other search-page events pass two strings instead of three, with the action
     * folded into the label, as in "搜索结果页-点击歌词". They therefore go through a different constructor
     * overload than the four-argument events around them.
     */
    public static final EasyTraceEvent SEARCH_SONG_WORD_CLICK = new EasyTraceEvent(19190, "搜索", "搜索结果页-点击歌词");
    public static final EasyTraceEvent CLOUD_BACKUP_LOCAL_CLICK = new EasyTraceEvent(19095, "音乐云盘", "点击", "备份本地音乐");
    public static final EasyTraceEvent MY_PAGE_ENTRY_CLOSE_CLICK = new EasyTraceEvent(19238, "我的页", "点击", "我的页入口关闭");
    public static final EasyTraceEvent SING_NOTICE_CLOSE_EXPOSE = new EasyTraceEvent(19235, "唱聊", "曝光", "首页“我”横条通知关闭-曝光");
    public static final EasyTraceEvent SING_NOTICE_CLOSE_CLICK = new EasyTraceEvent(19236, "唱聊", "点击", "首页“我”横条通知关闭-点击");
    public static final EasyTraceEvent NAVI_SEARCH_RING_LIST_EXPOSE = new EasyTraceEvent(19196, "航母搜索增加铃声结果页", "曝光", "航母搜索页-铃声列表");
    public static final EasyTraceEvent NAVI_SEARCH_RING_GUIDE_CLICK = new EasyTraceEvent(19197, "航母搜索增加铃声结果页", "点击", "铃声结果页-导流位");
    public static final EasyTraceEvent NAVI_SEARCH_RING_CLICK = new EasyTraceEvent(19198, "航母搜索增加铃声结果页", "点击", "铃声结果页-铃声");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_MENU_CLICK = new EasyTraceEvent(19199, "航母搜索增加铃声结果页", "点击", "更多菜单");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_SET_COLOR_RING_CLICK = new EasyTraceEvent(19200, "航母搜索增加铃声结果页", "点击", "更多菜单-设为彩铃");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_CUT_CLICK = new EasyTraceEvent(19201, "航母搜索增加铃声结果页", "点击", "更多菜单-裁剪");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_DOWNLOAD_CLICK = new EasyTraceEvent(19202, "航母搜索增加铃声结果页", "点击", "更多菜单-下载");
    /**
     * The set-as-call, set-as-notify and set-as-alarm menu items use 19248 to 19250, apart from
     * the 19196 to 19202 run above. A new menu item cannot be numbered by taking the next number
     * in this block.
     */
    public static final EasyTraceEvent NAVI_SEARCH_MORE_SET_CALL_RING_CLICK = new EasyTraceEvent(19248, "航母搜索增加铃声结果页", "点击", "更多菜单-设为来电");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_SET_NOTIFY_CLICK = new EasyTraceEvent(19249, "航母搜索增加铃声结果页", "点击", "更多菜单-设为通知");
    public static final EasyTraceEvent NAVI_SEARCH_MORE_SET_ALARM_CLICK = new EasyTraceEvent(19250, "航母搜索增加铃声结果页", "点击", "更多菜单-设为闹钟");
    /**
     * Within this group the numbers are not in ascending order: 19255 comes first, then 19252,
     * 19254, 19251 and 19253. Each constant is bound to its number by name only, so reordering the
     * lines changes nothing.
     */
    public static final EasyTraceEvent SEARCH_RESULT_RING_TAB_CLICK = new EasyTraceEvent(19255, "搜索", "搜索结果页-点击铃声tab");
    public static final EasyTraceEvent SEARCH_RESULT_RING_CLICK = new EasyTraceEvent(19252, "搜索", "搜索结果页-点击铃声");
    public static final EasyTraceEvent SEARCH_RING_TAB_RING_EXPOSE = new EasyTraceEvent(19254, "搜索", "铃声tab铃声曝光");
    public static final EasyTraceEvent SEARCH_RESULT_DOG_RING_CLICK = new EasyTraceEvent(19251, "搜索", "搜索结果页-点击星音铃声");
    public static final EasyTraceEvent SEARCH_RING_TAB_DOG_RING_EXPOSE = new EasyTraceEvent(19253, "搜索", "铃声tab星音铃声曝光");
    public static final EasyTraceEvent NAVI_RING_SET_RING_CLICK = new EasyTraceEvent(19417, "航母铃声", "点击", "设为铃声");
    public static final EasyTraceEvent NAVI_RING_BELL_CLICK = new EasyTraceEvent(19418, "航母铃声", "点击", "铃铛");
    public static final EasyTraceEvent RING_DETAIL_PAGE_EXPOSE = new EasyTraceEvent(19419, "航母铃声", "曝光", "铃声详情页（非航母歌曲）");
    public static final EasyTraceEvent RING_SETTING_CONFIRM_CLICK = new EasyTraceEvent(19420, "航母铃声", "点击", "确认设置（非航母歌曲）");
    public static final EasyTraceEvent RING_CUT_CLICK = new EasyTraceEvent(19421, "航母铃声", "点击", "裁剪铃声（非航母歌曲）");
    public static final EasyTraceEvent RING_PLAY_CLICK = new EasyTraceEvent(19422, "航母铃声", "点击", "播放铃声（非航母歌曲）");
    public static final EasyTraceEvent CUT_PAGE_EXPOSE = new EasyTraceEvent(127871, "裁剪页面", "曝光", "航母歌曲、非航母歌曲");
    public static final EasyTraceEvent CUT_PAGE_DRAG = new EasyTraceEvent(127872, "裁剪页面", "拖动", "航母歌曲、非航母歌曲");
    public static final EasyTraceEvent CUT_PAGE_FINE_TUNE = new EasyTraceEvent(127873, "裁剪页面", "微调", "航母歌曲、非航母歌曲");
    /**
     * CUT_PAGE_STAT_A and CUT_PAGE_STAT_B share identical labels and differ only in their numbers
     * 127874 and 127875. Neither the text nor the letter suffix says which statistic each one
     * carries.
     */
    public static final EasyTraceEvent CUT_PAGE_STAT_A = new EasyTraceEvent(127874, "裁剪页面", "统计", "航母歌曲、非航母歌曲");
    public static final EasyTraceEvent CUT_PAGE_STAT_B = new EasyTraceEvent(127875, "裁剪页面", "统计", "航母歌曲、非航母歌曲");
    public static final EasyTraceEvent NAVI_RING_MEDAL_EXPOSE = new EasyTraceEvent(128682, "航母铃声", "曝光", "送勋章");
    public static final EasyTraceEvent NAVI_RING_MEDAL_CLICK = new EasyTraceEvent(128683, "航母铃声", "点击", "送勋章");
    public static final EasyTraceEvent NAVI_RING_MEDAL_TEXT_LINK_EXPOSE = new EasyTraceEvent(128684, "航母铃声", "曝光", "勋章文字链");
    public static final EasyTraceEvent NAVI_RING_MEDAL_TEXT_LINK_CLICK = new EasyTraceEvent(128685, "航母铃声", "点击", "勋章文字链");
    public static final EasyTraceEvent NAVI_RING_MEDAL_POPUP_CLICK = new EasyTraceEvent(128686, "航母铃声", "点击", "勋章弹窗");
    public static final EasyTraceEvent NAVI_RING_MEDAL_UNLOCK_EXPOSE = new EasyTraceEvent(128687, "航母铃声", "曝光", "解锁勋章成功");
    public static final EasyTraceEvent NAVI_RING_MEDAL_UNLOCK_VIEW_CLICK = new EasyTraceEvent(128688, "航母铃声", "点击", "解锁勋章查看");
    /**
     * Two different stay-time statistics exist for the play page. The total stay uses 19165 and
     * the plain stay uses 127278, so reporting one does not cover the other.
     */
    public static final EasyTraceEvent PLAY_PAGE_TOTAL_STAY = new EasyTraceEvent(19165, "播放页", "统计", "播放页整体停留时长");
    public static final EasyTraceEvent PLAY_PAGE_STAY = new EasyTraceEvent(127278, "播放页", "统计", "播放页停留时长");
    /**
     * The click and the expose for the same shop entry use unrelated numbers, 15319 and 19323. One
     * cannot be derived from the other by an offset.
     */
    public static final EasyTraceEvent MY_HOME_SHOP_CLICK = new EasyTraceEvent(15319, "我首页", "点击", "星音商城");
    public static final EasyTraceEvent MY_HOME_SHOP_EXPOSE = new EasyTraceEvent(19323, "我首页", "曝光", "星音商城");
    public static final EasyTraceEvent FLASH_AD_RETURN_STAY = new EasyTraceEvent(25976, "闪屏广点通", "统计", "广点通返回时长");
    public static final EasyTraceEvent FLOW_THEME_COMMENT_CLICK = new EasyTraceEvent(19175, "瀑布流", "点击", "每日主题音乐-评价功能");
    public static final EasyTraceEvent SONG_LIST_DAILY_COLLECT_CLICK = new EasyTraceEvent(19176, "歌曲列表页", "点击", "收藏每日主题音乐");
    public static final EasyTraceEvent SONG_LIST_DAILY_EXPOSE = new EasyTraceEvent(19177, "歌曲列表页", "曝光", "每日主题音乐");
    public static final EasyTraceEvent FLOW_CATEGORY_LIST_EXPOSE = new EasyTraceEvent(19479, "瀑布流", "曝光", "分类列表页");
    public static final EasyTraceEvent SONG_LIST_DAILY_THEME_CLICK = new EasyTraceEvent(19178, "歌曲列表页", "点击", "每日主题音乐");
    public static final EasyTraceEvent HOME_CATEGORY_ALL_CLICK = new EasyTraceEvent(19480, "首页分类列表页", "点击", "全部");
    public static final EasyTraceEvent FLOW_EXPOSE = new EasyTraceEvent(19478, "瀑布流", "曝光", "瀑布流曝光");
    /**
     * This event repeats the page, action and label of FLOW_EXPOSE and differs only in its number,
     * so the constant name is the only way to choose between them. Reporting one where the other
     * is expected would mix the two counts with nothing in the text to separate them.
     */
    public static final EasyTraceEvent FLOW_EXPOSE_SECOND = new EasyTraceEvent(20618, "瀑布流", "曝光", "瀑布流曝光");
    public static final EasyTraceEvent LOGIN_PAGE_EXIT_CLICK = new EasyTraceEvent(19092, "登录页", "点击", "登录页退出");
    public static final EasyTraceEvent LOGIN_PAGE_EXPOSE = new EasyTraceEvent(19093, "登录页", "曝光", "登录页曝光");
    public static final EasyTraceEvent SEARCH_RESULT_SINGLE_EXPAND_CLICK = new EasyTraceEvent(19366, "搜索", "搜索结果页-点击单曲展开多版本");
    public static final EasyTraceEvent SEARCH_RESULT_SINGLE_COLLAPSE_CLICK = new EasyTraceEvent(19367, "搜索", "搜索结果页-点击单曲收起多版本");
    public static final EasyTraceEvent SWITCH_QUALITY_CLICK = new EasyTraceEvent(19374, "音质选择页", "点击", "切换音质");
    public static final EasyTraceEvent NOTIFY_BAR_MSG_CLICK = new EasyTraceEvent(19389, "消息中心", "点击", "通知栏消息");
    public static final EasyTraceEvent USER_HOME_NOTIFY_CLICK = new EasyTraceEvent(19388, "用户个人主页", "点击", "通知栏消息");
    public static final EasyTraceEvent AVATAR_DETAIL_CLICK = new EasyTraceEvent(19332, "头像详情页", "点击", "头像详情");
    public static final EasyTraceEvent AVATAR_DETAIL_EXPOSE = new EasyTraceEvent(19333, "头像详情页", "曝光", "头像详情");
    public static final EasyTraceEvent DIGITAL_COLLECTION_CLICK = new EasyTraceEvent(19334, "个人中心", "点击", "数字藏品");
    public static final EasyTraceEvent DIGITAL_COLLECTION_EXPOSE = new EasyTraceEvent(19335, "个人中心", "曝光", "数字藏品");
    /**
     * CUSTOM_LAYOUT_CLICK_A, _B and _C share identical labels and differ only in their numbers
     * 19073, 19074 and 19075. Pick them by name, since searching for the label text finds all
     * three.
     */
    public static final EasyTraceEvent CUSTOM_LAYOUT_CLICK_A = new EasyTraceEvent(19073, "听首页导航栏", "点击", "自定义布局");
    public static final EasyTraceEvent CUSTOM_LAYOUT_CLICK_B = new EasyTraceEvent(19074, "听首页导航栏", "点击", "自定义布局");
    public static final EasyTraceEvent CUSTOM_LAYOUT_CLICK_C = new EasyTraceEvent(19075, "听首页导航栏", "点击", "自定义布局");
    public static final EasyTraceEvent NEW_SHORT_VIDEO_PAGE_EXPOSE = new EasyTraceEvent(18781, "新歌短视频", "曝光", "页面曝光");
    public static final EasyTraceEvent SHORT_VIDEO_CLICK_VIDEO = new EasyTraceEvent(18782, "新歌短视频", "点击", "点击视频");
    public static final EasyTraceEvent SHORT_VIDEO_CLICK_MORE = new EasyTraceEvent(18783, "新歌短视频", "点击", "点击更多");
    public static final EasyTraceEvent SHORT_VIDEO_CLICK_SONG = new EasyTraceEvent(18784, "新歌短视频", "点击", "点击歌曲");
    public static final EasyTraceEvent SHORT_VIDEO_LIKE = new EasyTraceEvent(18856, "新歌短视频", "点击", "点赞视频");
    public static final EasyTraceEvent SHORT_VIDEO_SONG_BAR_CLICK = new EasyTraceEvent(18857, "新歌短视频", "点击", "点击歌曲播放bar条");
    public static final EasyTraceEvent SHORT_VIDEO_SONG_COLLECT_CLICK = new EasyTraceEvent(18858, "新歌短视频", "点击", "点击歌曲收藏");
    public static final EasyTraceEvent SHORT_VIDEO_VIEW_AUTHOR_CLICK = new EasyTraceEvent(18859, "新歌短视频", "点击", "点击查看作者");
    public static final EasyTraceEvent SHORT_VIDEO_COMMENT_CLICK = new EasyTraceEvent(18860, "新歌短视频", "点击", "点击视频评论");
    public static final EasyTraceEvent SHORT_VIDEO_SEND_COMMENT_CLICK = new EasyTraceEvent(18861, "新歌短视频", "点击", "点击发送评论");
    public static final EasyTraceEvent SHORT_VIDEO_SHARE_CLICK = new EasyTraceEvent(18862, "新歌短视频", "点击", "点击分享");
    public static final EasyTraceEvent SHORT_VIDEO_PLAY_CLICK = new EasyTraceEvent(18867, "新歌短视频", "点击", "新歌短视频播放");
    public static final EasyTraceEvent SHORT_VIDEO_SONG_COLLECT_ITEM_CLICK = new EasyTraceEvent(18868, "新歌短视频", "点击", "短视频歌曲收藏");
    /**
     * This has the same page, action and label as SHORT_VIDEO_PLAY_CLICK but uses number 19228
     * instead of 18867. The two are separate events that happen to be described alike.
     */
    public static final EasyTraceEvent SHORT_VIDEO_PLAY_ENTRY_CLICK = new EasyTraceEvent(19228, "新歌短视频", "点击", "新歌短视频播放");
    public static final EasyTraceEvent SHORT_VIDEO_PUBLISH_UPLOAD_CLICK = new EasyTraceEvent(19375, "新歌短视频", "点击", "发布上传视频");
    public static final EasyTraceEvent SHORT_VIDEO_UPLOAD_CLICK = new EasyTraceEvent(19376, "新歌短视频", "点击", "点击上传视频");
    public static final EasyTraceEvent SHORT_VIDEO_PAUSE_CLICK = new EasyTraceEvent(19006, "新歌短视频", "点击", "短视频暂停");
    public static final EasyTraceEvent SHORT_VIDEO_COMMENT_FOLLOW_USER_CLICK = new EasyTraceEvent(19007, "新歌短视频", "点击", "评论页关注用户");
    public static final EasyTraceEvent SHORT_VIDEO_REPLY_COMMENT_CLICK = new EasyTraceEvent(19008, "新歌短视频", "点击", "回复评论");
    public static final EasyTraceEvent SHORT_VIDEO_LIKE_COMMENT_CLICK = new EasyTraceEvent(19009, "新歌短视频", "点击", "点赞评论");
    public static final EasyTraceEvent SHORT_VIDEO_PIN_CANDIDATE_CLICK = new EasyTraceEvent(19010, "新歌短视频", "点击", "置顶候选歌曲");
    public static final EasyTraceEvent SHORT_VIDEO_ADD_CANDIDATE_CLICK = new EasyTraceEvent(19011, "新歌短视频", "点击", "添加候选歌曲");
    public static final EasyTraceEvent SHORT_VIDEO_FOLLOW_CREATOR_CLICK = new EasyTraceEvent(19013, "新歌短视频", "点击", "关注创作者");
    public static final EasyTraceEvent SHORT_VIDEO_LAUNCH_CLICK = new EasyTraceEvent(19014, "新歌短视频", "点击", "拉起短酷");
    public static final EasyTraceEvent SHORT_VIDEO_REMOVE_CANDIDATE_CLICK = new EasyTraceEvent(19015, "新歌短视频", "点击", "取消候选歌曲");
    public static final EasyTraceEvent SHORT_VIDEO_COLLECT_CLICK = new EasyTraceEvent(124393, "新歌短视频", "点击", "收藏视频");
    public static final EasyTraceEvent DEVICE_ID_REGEN_STAT = new EasyTraceEvent(125398, "整体星音", "统计", "重新生成设备id");
    /**
     * In this event the second slot holds "新歌短视频", where every other event puts an action word
     * such as "点击" or "曝光". Anything grouping events by that slot will put this one in a group of
     * its own.
     */
    public static final EasyTraceEvent SHORT_VIDEO_LAUNCH_ENTRY = new EasyTraceEvent(19106, "拉起短视频", "新歌短视频", "拉起短视频");
    public static final EasyTraceEvent HOME_FEED_SCROLL_EXPOSE = new EasyTraceEvent(19069, "听首页", "曝光", "滑动浏览页面内容");
    public static final EasyTraceEvent OWNED_MUSIC_MULTI_SELECT_EXPOSE = new EasyTraceEvent(19239, "已购音乐", "曝光", "多选列表页");
}
