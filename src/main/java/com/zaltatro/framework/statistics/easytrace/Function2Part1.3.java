package com.zaltatro.framework.statistics.easytrace;

/**
 * As interface members, all these fields are public static final. Any implementing class can name
 * them without a prefix. Each object is built once, when the interface is initialized, and every
 * caller shares it. In every call here the third string is one of "统计", "点击" or "曝光".
 */
public interface Function2Part1 {
	/**
	 * Ids are neither sequential nor in declaration order. This one is 17088, later ones reach
	 * 124638 and 126498, and 15952 appears further down. Before adding an entry, search the whole
	 * list for a clash instead of taking the last id plus one.
	 */
	public static final EasyTraceEvent EVENT_Enter_Video_TAB =
		new EasyTraceEvent(17088, "竖屏MV","统计","进入视频tab");

	public static final EasyTraceEvent EVENT_Exit_Video_TAB =
		new EasyTraceEvent(17089, "竖屏MV","统计","退出视频tab");

	public static final EasyTraceEvent VIDEO_TAB_PAGE_CLICK =
		new EasyTraceEvent(17090, "竖屏MV","点击","视频tab页点击");
	
	public static final EasyTraceEvent EVENT_CLICK_CONTRIBUTE =
		new EasyTraceEvent(17091, "竖屏MV","点击","点击投稿");
	
	public static final EasyTraceEvent EVENT_FEATURED_ENTRY_EXPOSURE =
		new EasyTraceEvent(17092, "竖屏MV","曝光","精选入口曝光");
	
	public static final EasyTraceEvent EVENT_FEATURED_ENTRY_CLICK =
		new EasyTraceEvent(17093, "竖屏MV","点击","精选入口点击");
	
	public static final EasyTraceEvent EVENT_CATALOG_WINDOW_ACTION =
		new EasyTraceEvent(17094, "竖屏MV","统计","目录窗操作");
	
	public static final EasyTraceEvent EVENT_EMPTY_CONTRIBUTE_EXPOSURE =
		new EasyTraceEvent(18087, "竖屏MV","曝光","空态-投稿曝光");
	
	public static final EasyTraceEvent EVENT_EMPTY_CONTRIBUTE_CLICK =
		new EasyTraceEvent(18088, "竖屏MV","点击","空态-点击投稿");
	
	public static final EasyTraceEvent EVENT_PANEL_DANMU_SWITCH_EXPOSURE =
			new EasyTraceEvent(19204, "竖屏MV","曝光","面板位置弹幕开关");
	
	public static final EasyTraceEvent EVENT_LANDSCAPE_BUTTON_CLICK =
		new EasyTraceEvent(124638, "竖屏MV","点击","横屏按钮点击");
	
	/**
	 * This constant uses the category "短视频", unlike the "竖屏MV" entries around it.
	 */
	public static final EasyTraceEvent EVENT_NETWORK_DATA =
		new EasyTraceEvent(17631, "短视频","统计","网络数据");
	
	/**
	 * This exposure and the click below share the category and the label "收藏页". They differ only
	 * in id (17884 vs 17885) and in the third string.
	 */
	public static final EasyTraceEvent EVENT_FAVORITE_PAGE_EXPOSURE =
		new EasyTraceEvent(17884, "竖屏MV", "曝光", "收藏页");
	
	public static final EasyTraceEvent EVENT_FAVORITE_PAGE_CLICK =
		new EasyTraceEvent(17885, "竖屏MV", "点击", "收藏页");
	
	public static final EasyTraceEvent EVENT_FAVORITE_CANCEL_RECOMMEND_EXPOSURE =
		new EasyTraceEvent(17892, "竖屏MV", "曝光", "收藏页-取消推荐弹窗");
	
	public static final EasyTraceEvent EVENT_FAVORITE_CANCEL_RECOMMEND_CLICK =
		new EasyTraceEvent(17893, "竖屏MV", "点击", "收藏页-取消推荐弹窗");
	
	/**
	 * The _V2 constant below carries these same labels under id 18048.
	 */
	public static final EasyTraceEvent EVENT_FAVORITE_CONFIRM_DELETE_EXPOSURE =
		new EasyTraceEvent(17894, "竖屏MV", "曝光", "收藏页-确认删除弹窗");
	
	public static final EasyTraceEvent EVENT_FAVORITE_CONFIRM_DELETE_CLICK =
		new EasyTraceEvent(17895, "竖屏MV", "点击", "收藏页-确认删除弹窗");
	
	/**
	 * All three labels match EVENT_FAVORITE_CONFIRM_DELETE_EXPOSURE, but the id is 18048 instead
	 * of 17894. The constant a caller picks decides which id is sent for the same dialog.
	 */
	public static final EasyTraceEvent EVENT_FAVORITE_CONFIRM_DELETE_EXPOSURE_V2 =
		new EasyTraceEvent(18048, "竖屏MV", "曝光", "收藏页-确认删除弹窗");
	
	public static final EasyTraceEvent EVENT_FAVORITE_UNPLAYABLE_CLICK =
		new EasyTraceEvent(18049, "竖屏MV", "点击","收藏页-无法播放弹窗");
	
	public static final EasyTraceEvent EVENT_MV_ICON_EXPOSURE =
		new EasyTraceEvent(18315, "竖屏MV", "曝光", "mvicon");
	
	public static final EasyTraceEvent EVENT_MV_ICON_CLICK =
		new EasyTraceEvent(18316, "竖屏MV", "点击", "mvicon");
	
	public static final EasyTraceEvent EVENT_PLAY_PAGE_FIRST_EXPOSURE_TAB =
			new EasyTraceEvent(17248, "竖屏MV", "曝光", "播放页首次曝光tab");
	
	public static final EasyTraceEvent EVENT_VIDEO_TAB_VERTICAL_MV_CLICK =
			new EasyTraceEvent(17452, "视频tab-竖屏MV", "点击", "竖屏MV");
	
	public static final EasyTraceEvent EVENT_VIDEO_TAB_VERTICAL_MV_EXPOSURE =
			new EasyTraceEvent(17453, "视频tab-竖屏MV", "曝光", "竖屏MV");
	
	public static final EasyTraceEvent EVENT_VIDEO_TAB_PULL_REFRESH_STAT =
			new EasyTraceEvent(17454, "视频tab-竖屏MV", "统计", "下拉刷新");
	
	/**
	 * EVENT_VIDEO_TAB_COVER_CLICK, with id 17458, uses the same category and the label "封面". Only
	 * the id and the third string separate them.
	 */
	public static final EasyTraceEvent EVENT_VIDEO_TAB_COVER_EXPOSURE =
			new EasyTraceEvent(17455, "视频tab-竖屏MV", "曝光", "封面");
	
	public static final EasyTraceEvent EVENT_MUSICIAN_TAKEDOWN_CLICK =
			new EasyTraceEvent(18417, "音乐人", "点击", "下架按钮");
	
	public static final EasyTraceEvent EVENT_VIDEO_TAB_AD_SLOT_EXPOSURE =
			new EasyTraceEvent(17456, "视频tab-竖屏MV", "曝光", "广告位");
	
	public static final EasyTraceEvent EVENT_VIDEO_TAB_AD_SLOT_CLICK =
			new EasyTraceEvent(17457, "视频tab-竖屏MV", "点击", "广告位");
	
	public static final EasyTraceEvent EVENT_VIDEO_TAB_COVER_CLICK =
			new EasyTraceEvent(17458, "视频tab-竖屏MV", "点击", "封面" );
	
	public static final EasyTraceEvent EVENT_LONG_AUDIO_THEATER_CLICK =
			new EasyTraceEvent(17611, "竖屏MV", "点击", "长音频剧场页面点击");
	
	public static final EasyTraceEvent EVENT_COMMENT_ENTRY_CLICK =
			new EasyTraceEvent(18580, "竖屏MV", "点击", "评论入口");
	
	/**
	 * EVENT_MORE_PANEL_CLICK_ALT further down carries this same id and these labels. Edit both
	 * together, or the two constants will start reporting differently for what is now one event.
	 */
	public static final EasyTraceEvent EVENT_MORE_PANEL_CLICK =
			new EasyTraceEvent(17612, "竖屏MV", "点击", "更多面板点击");
	
	public static final EasyTraceEvent EVENT_MOTION_MODE_ENTRY_EXPOSURE =
			new EasyTraceEvent(17923, "竖屏MV", "曝光", "动感模式入口");
	
	public static final EasyTraceEvent EVENT_MOTION_MV_MEMBER_COUNTDOWN_EXPOSURE =
			new EasyTraceEvent(17924, "竖屏MV", "曝光", "动感MV-会员倒数条");
	
	public static final EasyTraceEvent EVENT_MOTION_MV_MEMBER_DIALOG_EXPOSURE =
			new EasyTraceEvent(17925, "竖屏MV", "曝光", "动感MV-会员对话框");
	
	public static final EasyTraceEvent EVENT_MOTION_MV_MEMBER_DIALOG_CLICK =
			new EasyTraceEvent(17926, "竖屏MV", "点击", "动感MV-会员对话框");
	
	public static final EasyTraceEvent EVENT_NEGATIVE_FEEDBACK_EXPOSURE =
			new EasyTraceEvent(17619, "竖屏MV", "曝光", "负反馈弹窗");
	
	public static final EasyTraceEvent EVENT_NEGATIVE_FEEDBACK_REQUEST_VIDEO =
			new EasyTraceEvent(17620, "竖屏MV", "点击", "负反馈-求视频");
	
	public static final EasyTraceEvent EVENT_NEGATIVE_FEEDBACK_SAVE_VIDEO =
			new EasyTraceEvent(17621, "竖屏MV", "点击", "负反馈-保存视频");
	
	public static final EasyTraceEvent EVENT_NEGATIVE_FEEDBACK_NOT_INTERESTED =
			new EasyTraceEvent(17622, "竖屏MV", "点击", "负反馈-不感兴趣");
	
	public static final EasyTraceEvent EVENT_MUSIC_PLAY_SHARE_CLICK =
			new EasyTraceEvent(17334, "竖屏MV", "点击", "音乐播放页点击分享");
	
	public static final EasyTraceEvent EVENT_PAGE_STALL_DURATION_STAT =
			new EasyTraceEvent(17335, "竖屏MV", "统计", "进入页面卡顿时长");
	
	public static final EasyTraceEvent EVENT_FAVORITE_CLICK =
			new EasyTraceEvent(17607, "竖屏MV", "点击", "收藏");
	
	public static final EasyTraceEvent EVENT_UNFAVORITE_CLICK =
			new EasyTraceEvent(17608, "竖屏MV", "点击", "取消收藏");
	
	public static final EasyTraceEvent EVENT_DANMU_SWITCH_STATE_EXPOSURE =
			new EasyTraceEvent(17603, "竖屏MV", "曝光", "弹幕开状态");
	
	public static final EasyTraceEvent EVENT_DANMU_SWITCH_CLICK =
			new EasyTraceEvent(17604, "竖屏MV", "点击", "弹幕开关点击");
	
	public static final EasyTraceEvent EVENT_DANMU_COUNT_STAT =
			new EasyTraceEvent(17605, "竖屏MV", "统计", "弹幕数量");
	
	/**
	 * This repeats EVENT_MORE_PANEL_CLICK exactly: same id, 17612, and the same three labels. It
	 * is still a second, separate object. Anything keyed on the id treats both as one event, while
	 * an == comparison tells them apart.
	 */
	public static final EasyTraceEvent EVENT_MORE_PANEL_CLICK_ALT =
			new EasyTraceEvent(17612, "竖屏MV", "点击", "更多面板点击");
	
	public static final EasyTraceEvent EVENT_DANMU_COLOR_CLICK =
			new EasyTraceEvent(18353, "竖屏MV", "点击", "弹幕颜色");
	
	public static final EasyTraceEvent EVENT_DANMU_COLOR_PICK_CLICK =
			new EasyTraceEvent(18346, "竖屏MV", "点击", "弹幕颜色选择");
	
	public static final EasyTraceEvent EVENT_DANMU_COLOR_VIP_DIALOG_EXPOSURE =
			new EasyTraceEvent(18350, "竖屏MV", "曝光", "弹幕颜色开通会员弹窗");
	
	public static final EasyTraceEvent EVENT_DANMU_COLOR_VIP_DIALOG_CLICK =
			new EasyTraceEvent(18351, "竖屏MV", "点击", "弹幕颜色开通会员弹窗");

	public static final EasyTraceEvent EVENT_SEARCH_LITTLE_TV_CLICK =
			new EasyTraceEvent(18581, "竖屏MV", "点击", "搜索小电视");
	
	public static final EasyTraceEvent EVENT_GUIDE_ANIMATION_EXPOSURE =
			new EasyTraceEvent(19003, "竖屏mv播单", "曝光", "引导动画");
	
	public static final EasyTraceEvent EVENT_SMALL_WINDOW_CLICK = 
			new EasyTraceEvent(18033, "竖屏MV","点击","小窗界面");
	
	public static final EasyTraceEvent EVENT_WATERFALL_AUTOPLAY_STAT = 
			new EasyTraceEvent(17766, "竖屏MV","统计","瀑布流自动播放");
	
	public static final EasyTraceEvent EVENT_WATERFALL_COVER_EXPOSURE = 
			new EasyTraceEvent(17767, "竖屏MV","曝光","瀑布流封面");
	
	public static final EasyTraceEvent EVENT_WATERFALL_MORE_EXPOSURE = 
			new EasyTraceEvent(17768, "竖屏MV","曝光","瀑布流更多");
	
	public static final EasyTraceEvent EVENT_LIKE_ANIMATION_CLICK =
			new EasyTraceEvent(18053, "竖屏MV", "点击", "点赞动画");
	
	public static final EasyTraceEvent EVENT_PURE_MODE_DURATION_STAT =
			new EasyTraceEvent(18147, "竖屏MV", "统计", "纯净模式时长");
	
	public static final EasyTraceEvent EVENT_PHOTO_SINGLE_PAGE_ACTION_CLICK =
			new EasyTraceEvent(126444, "写真单页", "点击", "写真单页各行为点击");

	public static final EasyTraceEvent EVENT_PHOTO_SINGLE_PAGE_EXPOSURE =
			new EasyTraceEvent(126445, "写真单页", "曝光", "写真单页曝光");

	public static final EasyTraceEvent EVENT_PLAY_PAGE_CONFIRM_SELECT_CLICK =
			new EasyTraceEvent(126447, "写真集合页", "点击", "播放页展示确认选择");

	public static final EasyTraceEvent EVENT_PHOTO_COLLECTION_ACTION_CLICK =
			new EasyTraceEvent(126448, "写真集合页", "点击", "写真集合页各行为点击");

	public static final EasyTraceEvent EVENT_PHOTO_COLLECTION_EXPOSURE =
			new EasyTraceEvent(126449, "写真集合页", "曝光", "写真集合页曝光");

	public static final EasyTraceEvent EVENT_PLAY_PAGE_PHOTO_DISPLAY_DURATION_STAT =
			new EasyTraceEvent(126496, "播放页写真展示", "统计", "播放页写真展示时长");

	public static final EasyTraceEvent EVENT_PHOTO_MODE_DEFAULT_IMAGE_DURATION_STAT =
			new EasyTraceEvent(126498, "写真模式下缺省图展示", "统计", "缺省图展示时长");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_SWITCH_CLICK =
			new EasyTraceEvent(15952, "串串视频", "点击", "点击串串开关");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_AVATAR_CLICK =
			new EasyTraceEvent(15953, "串串视频", "点击", "点击头像");

	public static final EasyTraceEvent EVENT_STRINGS_PLAYBACK_STAT =
			new EasyTraceEvent(15954, "串串播放", "统计", "串串视频");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_SWIPE_STAT =
			new EasyTraceEvent(15955, "串串视频", "统计", "上下滑");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_UNLIKE_CLICK =
			new EasyTraceEvent(15956, "串串视频", "点击", "取消点赞");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_LIKE_CLICK =
			new EasyTraceEvent(15957, "串串视频", "点击", "点赞");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_UNDISLIKE_CLICK =
			new EasyTraceEvent(15958, "串串视频", "点击", "取消点踩");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_DISLIKE_CLICK =
			new EasyTraceEvent(15959, "串串视频", "点击", "点踩");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_FOLLOW_AUTHOR_CLICK =
			new EasyTraceEvent(15960, "串串视频", "点击", "点击关注作者");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_LIVE_WINDOW_EXPOSURE =
			new EasyTraceEvent(15961, "串串视频", "曝光", "直播窗曝光");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_LIVE_WINDOW_CLICK =
			new EasyTraceEvent(15962, "串串视频", "点击", "直播窗点击");

	public static final EasyTraceEvent EVENT_STRINGS_DIMENSION_PLAY_STAT =
			new EasyTraceEvent(16320, "串串视频", "统计", "串维度播放");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_PANEL_EXPOSURE =
			new EasyTraceEvent(16827, "播放页串串分享", "曝光", "分享面板曝光");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_PANEL_CLICK =
			new EasyTraceEvent(16828, "播放页串串分享", "点击", "分享面板点击");

	/**
	 * This event and the next two (16829, 16830, 16831) all end with "片段/全曲". Their first and
	 * third strings are what distinguish them.
	 */
	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_PREVIEW_EXPOSURE =
			new EasyTraceEvent(16829, "播放页串串分享阅览", "曝光", "片段/全曲");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_CHANNEL_CLICK =
			new EasyTraceEvent(16830, "播放页串串分享渠道", "点击", "片段/全曲");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_SUCCESS_STAT =
			new EasyTraceEvent(16831, "播放页串串分享成功", "统计", "片段/全曲");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SELECT_CLIP_EXPOSURE =
			new EasyTraceEvent(16832, "播放页串串分享", "曝光", "选片段页曝光");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SELECT_CLIP_CLICK =
			new EasyTraceEvent(16833, "播放页串串分享选片段", "点击", "关闭/更换/未更换");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_DOWNLOAD_PAGE_CLOSE_CLICK =
			new EasyTraceEvent(16834, "播放页串串分享下载页", "点击", "关闭");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_DOWNLOAD_CLOSE_DIALOG_CLICK =
			new EasyTraceEvent(16835, "播放页串串分享下载页关闭弹窗", "点击", "取消下载/我再想想");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_DOWNLOAD_DURATION_STAT =
			new EasyTraceEvent(16836, "播放页串串分享下载时长", "统计", "下载完成/下载未完成");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_BACK_CLICK =
			new EasyTraceEvent(16837, "播放页串串分享", "点击", "返回点击");

	/**
	 * The click id, 18696, is one above the exposure below, at 18695. The declaration order is the
	 * reverse of the id order.
	 */
	public static final EasyTraceEvent EVENT_INTERACTION_CLICK =
			new EasyTraceEvent(18696, "竖屏MV", "点击", "互动点击");

	public static final EasyTraceEvent EVENT_INTERACTION_EXPOSURE =
			new EasyTraceEvent(18695, "竖屏MV", "曝光", "互动曝光");

	public static final EasyTraceEvent EVENT_LYRICS_DURATION_STAT =
			new EasyTraceEvent(19424, "竖屏MV", "统计", "歌词时长");

	public static final EasyTraceEvent EVENT_ORIGINAL_SOUND_MODE_CLICK =
			new EasyTraceEvent(18341, "竖屏MV", "点击", "原声模式按钮");
	
	public static final EasyTraceEvent EVENT_PLAYBACK_SPEED_STAT =
			new EasyTraceEvent(17626, "竖屏MV", "统计", "变速");
	
	public static final EasyTraceEvent EVENT_PLAYBACK_SPEED_DURATION_STAT =
			new EasyTraceEvent(17627, "竖屏MV", "统计", "变速时长");
	
	public static final EasyTraceEvent EVENT_CONTENT_REPLACE_STAT =
			new EasyTraceEvent(17927, "竖屏MV", "统计", "内容替换");
	
	public static final EasyTraceEvent EVENT_AUTO_LAUNCH_PLAY_DURATION_STAT =
			new EasyTraceEvent(17952, "竖屏MV", "统计", "自动拉起播放时长");
	
	public static final EasyTraceEvent EVENT_PROFILE_DYNAMIC_ENTRY_EXPOSURE =
			new EasyTraceEvent(18074, "竖屏MV", "曝光", "个人页动态入口");
	
	public static final EasyTraceEvent EVENT_PROFILE_DYNAMIC_ENTRY_CLICK =
			new EasyTraceEvent(18075, "竖屏MV", "点击", "个人页动态入口");

	/**
	 * These two constants lack the EVENT_ prefix used by the other fields. Search for them by
	 * their bare names.
	 */
	public static final EasyTraceEvent SHARE_CHANNEL_CLICK =
			new EasyTraceEvent(125892, "视频铃声", "点击", "分享渠道点击");

	public static final EasyTraceEvent SHARE_ENTRY_CLICK =
			new EasyTraceEvent(125893, "视频铃声", "点击", "分享入口点击");

	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_SELECT_MATERIAL_EXPOSURE =
			new EasyTraceEvent(17437, "选择素材页", "曝光", "竖屏MV投稿");

	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_SELECT_MATERIAL_CLICK =
			new EasyTraceEvent(17438, "选择素材页", "点击", "竖屏MV投稿");

	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_MATERIAL_PREVIEW_CLICK =
			new EasyTraceEvent(17435, "素材预览页", "点击", "竖屏MV投稿");

	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_PUBLISH_PREVIEW_CLICK =
			new EasyTraceEvent(17436, "发布预览页", "点击", "竖屏MV投稿");

	/**
	 * The ids 17430 to 17438 in this group are declared out of numeric order. They all share the
	 * last label "竖屏MV投稿", so the first string names the page or dialog.
	 */
	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_PUBLISH_STATUS =
			new EasyTraceEvent(17432, "发布状态", "统计", "竖屏MV投稿");

    public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_CANCEL_CONTRIBUTE_EXPOSURE =
            new EasyTraceEvent(17433, "取消投稿弹窗", "曝光", "竖屏MV投稿");

    public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_CANCEL_CONTRIBUTE_CLICK =
            new EasyTraceEvent(17434, "取消投稿弹窗", "点击", "竖屏MV投稿");

	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_UPLOAD_FAILED_EXPOSURE =
			new EasyTraceEvent(17430, "上传失败弹窗", "曝光", "竖屏MV投稿");

	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_UPLOAD_FAILED_CLICK =
			new EasyTraceEvent(17431, "上传失败弹窗", "点击", "竖屏MV投稿");



}
