package com.zaltatro.framework.statistics.easytrace;

/**
 * Tracking event definitions: event id, page name, trigger type and, where given, a detail name.
 */
public class EasyTraceIds implements Function2Part1 {
    /**
     * Ids are not unique keys here and the fields are not in id order. 17010 appears four times
     * below, so a lookup by id alone cannot tell those events apart.
     */
    public static final EasyTraceEvent GdtUnselectedSongCount = new EasyTraceEvent(16846, "广点通广告", "统计", "广点通未选单量");
    public static final EasyTraceEvent AddFriendPageExposure = new EasyTraceEvent(16969, "添加好友页", "曝光", "添加好友页曝光");
    public static final EasyTraceEvent ContactFriendPageExposure = new EasyTraceEvent(16970, "通讯录好友页", "曝光", "通讯录好友页曝光");
    /**
     * One event covers six pages. The page name lists them joined by 、, so the same id 16996 is
     * sent from each of them.
     */
    public static final EasyTraceEvent RecommendFriendDataExposure = new EasyTraceEvent(
            16996,
            "航母首页、添加好友页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页",
            "曝光",
            "推荐好友数据曝光");
    public static final EasyTraceEvent RecommendFriendUnitClick = new EasyTraceEvent(
            17000,
            "航母首页、添加好友页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页",
            "点击",
            "点击推荐好友单元");
    public static final EasyTraceEvent PlayPageCommentReminderExposure = new EasyTraceEvent(17061, "播放页歌手评论提醒", "曝光", "播放页歌手评论提醒曝光");
    public static final EasyTraceEvent PlayPageCommentApiExposure = new EasyTraceEvent(16940, "播放页评论接口", "曝光", "播放页评论接口曝光");
    public static final EasyTraceEvent PlayPageCommentApiClick = new EasyTraceEvent(16941, "播放页评论接口", "点击", "播放页评论接口点击");
    /**
     * Closing the comment panel is recorded with the 点击 trigger type. Only the id 16942 and its
     * detail separate it from the click at 16941.
     */
    public static final EasyTraceEvent PlayPageCommentApiClose = new EasyTraceEvent(16942, "播放页评论接口", "点击", "播放页评论接口关闭");
    /**
     * This three-argument form puts the full action phrase in the trigger-type position and gives
     * no detail. Code that groups by trigger type will see this phrase as its own value, not as 点击
     * or 曝光.
     */
    public static final EasyTraceEvent SearchTapOthersKeyword = new EasyTraceEvent(16852, "搜索", "搜索结果页-点击他人在搜关键字");
    public static final EasyTraceEvent SearchCompositeOthersSearch = new EasyTraceEvent(16853, "搜索", "搜索综合页-他人在搜搜索");
    public static final EasyTraceEvent SearchPageOthersSearch = new EasyTraceEvent(16854, "搜索", "搜索页-他人在搜搜索");
    /**
     * The page name is empty. The event can be told apart only by its id, 16387.
     */
    public static final EasyTraceEvent EmptyTitleClick = new EasyTraceEvent(16387, "", "点击");
    public static final EasyTraceEvent SongListSubmitGuideExposure = new EasyTraceEvent(16388, "歌单投稿指南", "曝光");
    public static final EasyTraceEvent PublishActivityVideoClick = new EasyTraceEvent(17026, "发布活动视频", "点击");
    public static final EasyTraceEvent EnterSoundEffectPageExposure = new EasyTraceEvent(17027, "进入声音特效页", "曝光");
    public static final EasyTraceEvent ProcessSoundEffectClick = new EasyTraceEvent(17028, "处理声音特效", "点击");
    public static final EasyTraceEvent ShareActivityClick = new EasyTraceEvent(17029, "分享活动", "点击");
    public static final EasyTraceEvent PlayPageSelectMotionPhotoClick = new EasyTraceEvent(16977, "播放页", "点击", "点击选择动感写真设置");
    public static final EasyTraceEvent PlayPageSwitchBackgroundClick = new EasyTraceEvent(16978, "播放页", "点击", "切换背景模式-动感写真");
    public static final EasyTraceEvent PlayPageExitMotionPhotoClick = new EasyTraceEvent(16979, "播放页", "点击", "退出动感写真状态");
    public static final EasyTraceEvent PlayPageClick = new EasyTraceEvent(16980, "播放页", "点击");
    public static final EasyTraceEvent MotionPhotoLoadStat = new EasyTraceEvent(17988, "播放页-动感写真", "统计", "动感写真加载情况");
    public static final EasyTraceEvent SearchPageRadioBookClick = new EasyTraceEvent(16925, "搜索页", "点击", "电台听书");
    public static final EasyTraceEvent CustomPlaylistDuplicatePromptClick = new EasyTraceEvent(16983, "自建歌单歌曲重复提示弹窗", "点击");
    public static final EasyTraceEvent CustomPlaylistDuplicatePromptExposure = new EasyTraceEvent(16984, "自建歌单歌曲重复提示弹窗", "曝光");
    /**
     * As in the search events above, the second string after the id is a phrase ending in 曝光, not
     * the bare trigger type.
     */
    public static final EasyTraceEvent SearchTabMusicPosterExposure = new EasyTraceEvent(16972, "搜索综合tab页", "音乐画报曝光");
    public static final EasyTraceEvent SearchMusicPosterClick = new EasyTraceEvent(16973, "搜索", "搜索结果页-音乐画报-点击");
    public static final EasyTraceEvent SplashScreenExposure = new EasyTraceEvent(16838, "启动画面", "曝光", "启动画面曝光");
    public static final EasyTraceEvent RadioSearchDropdownClick = new EasyTraceEvent(16999, "电台搜索页", "搜索页-点击搜索下拉框位置");
    public static final EasyTraceEvent ActivationClickHuaweiPaid = new EasyTraceEvent(17229, "激活点击", "点击", "华为应用付费");
    /**
     * These four fields share id 17010. Only the page name (发现-推荐-全部 or 首页导航-主题歌单tab) and the
     * detail name tell the reports apart. Changing the id on one of them splits it from the other
     * three.
     */
    public static final EasyTraceEvent DiscoverRecommendAllThemePlaylistExposure = new EasyTraceEvent(17010, "发现-推荐-全部", "曝光", "主题歌单");
    public static final EasyTraceEvent DiscoverRecommendAllPlaylistSquareExposure = new EasyTraceEvent(17010, "发现-推荐-全部", "曝光", "主题歌单-歌单广场");
    public static final EasyTraceEvent HomeNavThemePlaylistListExposure = new EasyTraceEvent(17010, "首页导航-主题歌单tab", "曝光", "主题歌单-列表");
    public static final EasyTraceEvent HomeNavThemePlaylistBannerExposure = new EasyTraceEvent(17010, "首页导航-主题歌单tab", "曝光", "主题歌单-banner");
    /**
     * This field and the next have the same page, trigger type and detail. Only the ids 19116 and
     * 19117 distinguish them.
     */
    public static final EasyTraceEvent HomeNavThemePlaylistSearchExposure = new EasyTraceEvent(19116, "首页导航-主题歌单tab", "曝光", "搜索");
    public static final EasyTraceEvent HomeNavThemePlaylistSearchExposureSecondary = new EasyTraceEvent(19117, "首页导航-主题歌单tab", "曝光", "搜索");
    public static final EasyTraceEvent HomeNavThemePlaylistBannerPlayClick = new EasyTraceEvent(19118, "首页导航-主题歌单tab", "点击", "banner播放");
    public static final EasyTraceEvent HomeNavThemePlaylistRandomPlayClick = new EasyTraceEvent(19119, "首页导航-主题歌单tab", "点击", "随机播放");
    public static final EasyTraceEvent ThemePlaylistSongListExposure = new EasyTraceEvent(17022, "主题歌单", "曝光", "单曲列表曝光");
    public static final EasyTraceEvent SearchAlbumTabSongToggleClick = new EasyTraceEvent(17013, "搜索", "点击", "专辑tab包含歌曲开关");
    /**
     * The download and install funnel uses descending ids as it advances. It runs from 17060
     * (download triggered) down to 17056 (third-party app launched).
     */
    public static final EasyTraceEvent GdtAdTriggerDownloadCount = new EasyTraceEvent(17060, "广点通广告", "统计", "触发下载量");
    public static final EasyTraceEvent GdtAdSuccessDownloadCount = new EasyTraceEvent(17059, "广点通广告", "统计", "成功下载量");
    public static final EasyTraceEvent GdtAdTriggerInstallCount = new EasyTraceEvent(17058, "广点通广告", "统计", "触发安装量");
    public static final EasyTraceEvent GdtAdSuccessInstallCount = new EasyTraceEvent(17057, "广点通广告", "统计", "成功安装量");
    public static final EasyTraceEvent GdtAdThirdPartyAppLaunchCount = new EasyTraceEvent(17056, "广点通广告", "统计", "第三方app启动量");
    public static final EasyTraceEvent SearchSongInfoMoreVersionClick = new EasyTraceEvent(17053, "搜索", "点击", "歌曲列表-歌曲信息-更多版本");
    public static final EasyTraceEvent MusicCloudAutoBackupPromptClick = new EasyTraceEvent(17063, "音乐云盘", "点击", "自动备份正在上传歌曲提示弹窗");
    /**
     * An empty detail is passed explicitly, unlike the three-argument form used elsewhere. Ids
     * 16987, 16989 and 16993 all carry this same page, type and empty detail, so only the id
     * separates them.
     */
    public static final EasyTraceEvent MyDynamicClick = new EasyTraceEvent(16987, "我的动态", "点击", "");
    public static final EasyTraceEvent MyDynamicExposure = new EasyTraceEvent(16988, "我的动态", "曝光", "");
    public static final EasyTraceEvent MyDynamicThirdClick = new EasyTraceEvent(16989, "我的动态", "点击", "");
    public static final EasyTraceEvent MyDynamicEditPickExposure = new EasyTraceEvent(16990, "我的动态", "曝光", "编辑优选");
    public static final EasyTraceEvent MyDynamicEditPickClick = new EasyTraceEvent(16991, "我的动态", "点击", "编辑优选");
    public static final EasyTraceEvent MyDynamicEditPickStat = new EasyTraceEvent(16992, "我的动态", "统计", "编辑优选");
    public static final EasyTraceEvent MyDynamicFeedClick = new EasyTraceEvent(16993, "我的动态", "点击", "");
    public static final EasyTraceEvent MyDynamicActivityListExposure = new EasyTraceEvent(16994, "我的动态", "曝光", "动态发布-活动列表");
    public static final EasyTraceEvent MyDynamicCircleHomeExposure = new EasyTraceEvent(16995, "我的动态", "曝光", "圈子主页");
    public static final EasyTraceEvent MyCircleValidExposure = new EasyTraceEvent(15125, "我的-圈子", "曝光", "各页面有效曝光");
    public static final EasyTraceEvent LyricScoreClick = new EasyTraceEvent(16651, "歌词", "点击", "歌词评分");
    public static final EasyTraceEvent LyricCreatorInfoClick = new EasyTraceEvent(16707, "歌词-播放页", "点击", "歌词制作者、翻译者信息");
    public static final EasyTraceEvent LyricPastCreatorClick = new EasyTraceEvent(16708, "歌词-播放页", "点击", "歌词以往制作者");
    public static final EasyTraceEvent LyricAuthorHomeExposure = new EasyTraceEvent(16722, "歌词-歌词作者主页-主态", "曝光", "歌词作者主页-主态");
    public static final EasyTraceEvent LyricAuthorHomeSongPreviewClick = new EasyTraceEvent(16723, "歌词-歌词作者主页-主态", "点击", "歌曲预览");
    public static final EasyTraceEvent LyricAuthorHomeSongMoreClick = new EasyTraceEvent(16724, "歌词-歌词作者主页-主态", "点击", "歌曲更多");
    public static final EasyTraceEvent LyricAuthorHomeToggleTabClick = new EasyTraceEvent(16725, "歌词-歌词作者主页-主态", "点击", "切换歌词状态tab");
    public static final EasyTraceEvent LyricAuthorHomeDraftBoxClick = new EasyTraceEvent(16726, "歌词-歌词作者主页-主态", "点击", "草稿箱");
    public static final EasyTraceEvent LyricDraftPreviewClick = new EasyTraceEvent(16727, "歌词-草稿箱页", "点击", "草稿预览");
    public static final EasyTraceEvent LyricDraftMoreClick = new EasyTraceEvent(16728, "歌词-草稿箱页", "点击", "草稿更多");
    public static final EasyTraceEvent SearchResultOthersKeywordExposure = new EasyTraceEvent(17065, "搜索", "搜索结果页-曝光他人在搜关键字");
    public static final EasyTraceEvent SearchTabWaistAdExposure = new EasyTraceEvent(18151, "搜索综合tab页", "腰部广告曝光");
    public static final EasyTraceEvent ImportPlaylistDialogCloseClick = new EasyTraceEvent(17985, "导入歌单弹窗", "点击", "关闭弹窗");
    public static final EasyTraceEvent ImportPlaylistDialogExposure = new EasyTraceEvent(17986, "导入歌单弹窗", "曝光", "弹窗曝光");
    public static final EasyTraceEvent PersonalCenterDynamicDetailExposure = new EasyTraceEvent(17031, "个人中心", "曝光", "动态内容明细曝光");
    public static final EasyTraceEvent PersonalCenterTopRightMoreClick = new EasyTraceEvent(17032, "个人中心", "点击", "点击主页右上角更多");
    /**
     * Ids 17033, 17034, 17044 and 17048 all share the page 个人中心 and the type 点击 with no detail.
     * Their ids are the only difference.
     */
    public static final EasyTraceEvent PersonalCenterClick = new EasyTraceEvent(17033, "个人中心", "点击");
    public static final EasyTraceEvent PersonalCenterSecondClick = new EasyTraceEvent(17034, "个人中心", "点击");
    public static final EasyTraceEvent PersonalCenterMusicCommentMoreExposure = new EasyTraceEvent(17035, "个人中心", "曝光", "音乐评论更多列表曝光明细");
    public static final EasyTraceEvent PersonalCenterPlaylistMoreExposure = new EasyTraceEvent(17036, "个人中心", "曝光", "歌单更多列表曝光明细");
    public static final EasyTraceEvent PersonalCenterListeningRankExposure = new EasyTraceEvent(17037, "个人中心", "曝光", "听歌排行内页");
    public static final EasyTraceEvent PersonalCenterListeningRankSongClick = new EasyTraceEvent(17038, "个人中心", "点击", "点击播放听歌排行内页歌曲");
    public static final EasyTraceEvent PersonalCenterLikeUserClick = new EasyTraceEvent(17040, "个人中心", "点击", "点击点赞用户");
    public static final EasyTraceEvent PersonalCenterUserCommentClick = new EasyTraceEvent(17041, "个人中心", "点击", "点击用户评论");
    public static final EasyTraceEvent PersonalCenterForwardClick = new EasyTraceEvent(17042, "个人中心", "点击", "点击转发");
    /**
     * A successful forward is recorded with the 点击 trigger type, not 统计. The detail text alone
     * marks it as a success rather than a tap.
     */
    public static final EasyTraceEvent PersonalCenterForwardSuccess = new EasyTraceEvent(17043, "个人中心", "点击", "成功转发动态到我的空间");
    public static final EasyTraceEvent PersonalCenterGenericClick = new EasyTraceEvent(17044, "个人中心", "点击");
    public static final EasyTraceEvent PersonalCenterDynamicDetailPageExposure = new EasyTraceEvent(17045, "个人中心", "曝光", "动态详情页");
    public static final EasyTraceEvent PersonalCenterSetCoverClick = new EasyTraceEvent(17046, "个人中心", "点击", "设置封面/取消设置封面");
    public static final EasyTraceEvent PersonalCenterMoreAlbumsClick = new EasyTraceEvent(17047, "个人中心", "点击", "更多相册");
    public static final EasyTraceEvent PersonalCenterTapClick = new EasyTraceEvent(17048, "个人中心", "点击");
    public static final EasyTraceEvent PersonalCenterMultiIssuePlaylistExposure = new EasyTraceEvent(17067, "个人中心", "曝光", "多期歌单");
    public static final EasyTraceEvent PersonalCenterMultiIssuePlaylistClick = new EasyTraceEvent(17068, "个人中心", "点击", "多期歌单");
    public static final EasyTraceEvent MiniProgramOriginalZoneClick = new EasyTraceEvent(17081, "小程序", "点击", "小程序原创专区");
    public static final EasyTraceEvent MiniProgramOriginalZoneExposure = new EasyTraceEvent(17082, "小程序", "曝光", "小程序原创专区");
    public static final EasyTraceEvent MiniProgramExposure = new EasyTraceEvent(17781, "小程序", "曝光", "小程序曝光");
    /**
     * This is a 统计 event whose detail describes a stay duration. The duration value itself is not
     * part of this definition.
     */
    public static final EasyTraceEvent LikedCommentPageDuration = new EasyTraceEvent(17158, "我赞过的评论", "统计", "我赞过评论页停留时长");
    public static final EasyTraceEvent CommentGodReplyClick = new EasyTraceEvent(17235, "评论", "点击", "评论神回复");
    public static final EasyTraceEvent MiniProgramSecondFloorExposure = new EasyTraceEvent(18428, "小程序", "曝光", "二楼曝光");
    public static final EasyTraceEvent MiniProgramSecondFloorRecentMoreClick = new EasyTraceEvent(18429, "小程序", "点击", "二楼页面_最近使用_更多");
}
