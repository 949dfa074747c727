package com.zaltatro.framework.statistics.easytrace;

/**
 * 事件定义
 */

public class EasyTraceEvents {

    //音色制作人
    public static final EasyTraceEvent TimbreMakerKtabMadeClick = new EasyTraceEvent(126360, "音色制作人", "点击", "K歌页面AIKtab-已制作按钮");
    /**
     * This block's ids run consecutively from 126360 to 126365. Each one is paired with its own
     * description.
     */
    public static final EasyTraceEvent TimbreMakerKtabExtractSuccessClick = new EasyTraceEvent(126361, "音色制作人", "点击", "K歌页面AIKtab-音色提取成功弹窗按钮");
    public static final EasyTraceEvent TimbreMakerKtabMakeClick = new EasyTraceEvent(126362, "音色制作人", "点击", "K歌页面AIKtab-制作按钮");
    public static final EasyTraceEvent TimbreMakerKtabNoTimbreClick = new EasyTraceEvent(126363, "音色制作人", "点击", "K歌页面AIKtab-无音色用户弹窗按钮");
    public static final EasyTraceEvent TimbreMakerKtabExposure = new EasyTraceEvent(126364, "音色制作人", "曝光", "K歌页面AIKtab");
    public static final EasyTraceEvent TimbreMakerKtabClick = new EasyTraceEvent(126365, "音色制作人", "点击", "K歌页面AIKtab");
    // mv裁剪页
    public static final EasyTraceEvent MvCropPageExposure = new EasyTraceEvent(127015, "mv裁剪页", "曝光", "mv裁剪页");
    public static final EasyTraceEvent MvCropSaveShareClick = new EasyTraceEvent(127016, "mv裁剪页", "点击", "保存并分享到抖音");
    public static final EasyTraceEvent MvCropShareSuccessStat = new EasyTraceEvent(127017, "mv裁剪页", "统计", "分享抖音成功");

    //首页音频卡片
    public static final EasyTraceEvent HomeAudioCardStat = new EasyTraceEvent(126259, "首页音频卡片", "统计", "首页音频卡片");
    //音乐小站
    public static final EasyTraceEvent MusicSmallSiteExposure = new EasyTraceEvent(126020, "音乐小站", "曝光", "全部创建的小站页面曝光");

    /**
     * Id 126019 is one less than the exposure event above it. Ids in this file are not kept in
     * ascending order, so search the whole file for an id before taking a new one.
     */
    public static final EasyTraceEvent MusicSmallSiteContentClick = new EasyTraceEvent(126019, "音乐小站", "点击", "全部创建的小站页面内容点击");

    //搜索结果页
    public static final EasyTraceEvent SearchResultRecommendTabClick = new EasyTraceEvent(126113, "搜索", "搜索结果页-点击推荐标签");
    /**
     * Like the entry above, this uses the three-argument constructor. Only a category and a
     * description are passed, with no action string such as 点击 or 曝光.
     */
    public static final EasyTraceEvent SearchResultSingleRecommendTabClick = new EasyTraceEvent(126114, "搜索", "搜索结果页-单曲-推荐标签");
    public static final EasyTraceEvent SearchResultDoubleClickInsert = new EasyTraceEvent(126115, "搜索", "搜索结果页-双击插播");
    public static final EasyTraceEvent SearchResultSingleDoubleClickInsert = new EasyTraceEvent(126116, "搜索", "搜索结果页-单曲-双击插播");
    public static final EasyTraceEvent SearchResultLongPressPreview = new EasyTraceEvent(126117, "搜索", "搜索结果页-长按试听");
    public static final EasyTraceEvent SearchResultSingleLongPressPreview = new EasyTraceEvent(126118, "搜索", "搜索结果页-单曲-长按试听");

    /**
     * Unlike the search result events above, this search event passes an explicit action, 点击.
     */
    public static final EasyTraceEvent SearchCorrectionPromptToggleClick = new EasyTraceEvent(126241, "搜索", "点击", "改写纠提示框展开或收起");

    //歌单
    public static final EasyTraceEvent SongListCancelClick = new EasyTraceEvent(126380, "歌单", "点击", "点击取消");
    public static final EasyTraceEvent SongListImportExternalClick = new EasyTraceEvent(126381, "歌单", "点击", "用户点击导入外部歌单");


    /**
     * Passes "统计" as both the category and the action.
     */
    public static final EasyTraceEvent BackendPaidPrefixStat = new EasyTraceEvent(126196, "统计", "统计", "后台拉起付费前置");
    public static final EasyTraceEvent PlayerMuteClick = new EasyTraceEvent(126050, "播放器", "点击", "静音逻辑");
    public static final EasyTraceEvent PlayerPlayModeClickOne = new EasyTraceEvent(126051, "播放器", "点击", "播放模式");
    /**
     * Same category, action and description as PlayerPlayModeClickOne, so only the id (126052
     * versus 126051) tells the two events apart. Keep both ids distinct.
     */
    public static final EasyTraceEvent PlayerPlayModeClickTwo = new EasyTraceEvent(126052, "播放器", "点击", "播放模式");

    public static final EasyTraceEvent MusicMagicStat = new EasyTraceEvent(126332, " 音乐魔法", "统计", "异常统计");

    public static final EasyTraceEvent PlayPageAdFreeExposure = new EasyTraceEvent(127135, "播放页", "曝光", "看视频免广告按钮");
    public static final EasyTraceEvent PlayPageAdFreeClick = new EasyTraceEvent(127136, "播放页", "点击", "看视频免广告按钮");
    public static final EasyTraceEvent AdFreeRewardStat = new EasyTraceEvent(127137, "看视频免广告", "统计", "成功领取权益");

    public static final EasyTraceEvent AiModeLikeLevelClickOne = new EasyTraceEvent(126054, "播放页", "点击", "AI模式喜欢程度");
    /**
     * Shares every text field with AiModeLikeLevelClickOne. The two events differ only in id
     * (126054 versus 126055).
     */
    public static final EasyTraceEvent AiModeLikeLevelClickTwo = new EasyTraceEvent(126055, "播放页", "点击", "AI模式喜欢程度");
    /**
     * The three AiImageOverviewClick events carry identical text. Their ids, 126056 to 126058, are
     * the only value that separates them.
     */
    public static final EasyTraceEvent AiImageOverviewClickOne = new EasyTraceEvent(126056, "播放页", "点击", "AI图片全览");
    public static final EasyTraceEvent AiImageOverviewClickTwo = new EasyTraceEvent(126057, "播放页", "点击", "AI图片全览");
    public static final EasyTraceEvent AiImageOverviewClickThree = new EasyTraceEvent(126058, "播放页", "点击", "AI图片全览");

    public static final EasyTraceEvent AiImageOverviewGuideExposure = new EasyTraceEvent(126059, "AI图片全览引导", "曝光", "AI图片全览引导");
    public static final EasyTraceEvent AiImageOverviewExposure = new EasyTraceEvent(126060, "AI图片全览", "曝光", "统计AI图片全览页的曝光情况");


    /**
     * Same category as the K歌页面AIKtab events at the top of the file, but with its own id.
     */
    public static final EasyTraceEvent TimbreMakerExposure = new EasyTraceEvent(126431, "音色制作人", "曝光", "已点伴奏_AIK按钮曝光");

    public static final EasyTraceEvent PlaylistPageExposure = new EasyTraceEvent(125777, "列表页", "曝光", "蝰蛇全景声顶部推广bar条");
    public static final EasyTraceEvent PlaylistPageClick = new EasyTraceEvent(125778, "列表页", "点击", "蝰蛇全景声顶部推广bar条");
    //广告返回失败
    public static final EasyTraceEvent HomeAdCardStat = new EasyTraceEvent(125832, "统计", "首页广告卡片", "广告返回失败");
    /**
     * The first two arguments are "统计" and then the page element, in the same order as
     * HomeAdCardStat. Most other events pass the category first and the action second.
     */
    public static final EasyTraceEvent MinePageAdBanStat = new EasyTraceEvent(125833, "统计", "我的页广告ban", "广告返回失败");
    //横屏适配统计
    public static final EasyTraceEvent LandscapeDeviceStat = new EasyTraceEvent(126238, "横屏设备判断", "统计", "横屏状态");
    //大屏设备统计
    public static final EasyTraceEvent LargeScreenDeviceStat = new EasyTraceEvent(127126, "大屏设备", "统计", "大屏设备统计");
    //引导开启横屏适配
    public static final EasyTraceEvent LandscapeGuideExposure = new EasyTraceEvent(127405, "引导开启横屏适配", "曝光", "引导开启横屏适配");
    public static final EasyTraceEvent LandscapeGuideClick = new EasyTraceEvent(127406, "引导开启横屏适配", "点击", "引导开启横屏适配");


    //闪屏广告打点需求
    public static final EasyTraceEvent SplashAdNeedDownloadStat = new EasyTraceEvent(125909, "闪屏广告", "统计", "是否需要下载素材");
    public static final EasyTraceEvent SplashAdDownloadStat = new EasyTraceEvent(125910, "闪屏广告", "统计", "素材下载情况");
    //锁屏
    public static final EasyTraceEvent LockScreenClick = new EasyTraceEvent(125826, "锁屏", "点击", "锁屏");
    /**
     * Shares the 锁屏 category and description with LockScreenClick. The action 统计 and the id 127651
     * distinguish it.
     */
    public static final EasyTraceEvent LockScreenStat = new EasyTraceEvent(127651, "锁屏", "统计", "锁屏");
    /**
     * The category is 锁屏歌词页, not 锁屏, so this exposure is counted apart from the two lock screen
     * events above.
     */
    public static final EasyTraceEvent LockScreenLyricTaskCenterExposure = new EasyTraceEvent(128530, "锁屏歌词页", "曝光", "任务中心");
    //音乐推
    public static final EasyTraceEvent MusicPushExposure = new EasyTraceEvent(125873, "音乐推", "曝光", "音乐推（推广）标签曝光");
    public static final EasyTraceEvent MusicPushClickTab = new EasyTraceEvent(125877, "音乐推", "点击", "点击音乐推（推广）标签");
    /**
     * The category is the same as the tab events above. The description marks it as the task
     * center song insert, which has its own id, 127285.
     */
    public static final EasyTraceEvent MusicPushTaskSongClick = new EasyTraceEvent(127285, "音乐推", "点击", "插播音乐推任务中心歌曲");
    //歌单ab标签
    public static final EasyTraceEvent SongListAbTagExposure = new EasyTraceEvent(126139, "歌单ab标签", "曝光", "歌单ab标签曝光");
    public static final EasyTraceEvent SongListAbTagClick = new EasyTraceEvent(126140, "歌单ab标签", "点击", "歌单ab标签点击");
    public static final EasyTraceEvent SongListAbTagTopClick = new EasyTraceEvent(126141, "歌单ab标签", "点击", "歌单广场-顶部标签栏");
    public static final EasyTraceEvent SongListAbTagTopExposure = new EasyTraceEvent(126142, "歌单ab标签", "曝光", "歌单广场-顶部标签栏");
    public static final EasyTraceEvent SongListAbTagAllClick = new EasyTraceEvent(126143, "歌单ab标签", "点击", "歌单广场-全部标签管理页");
    public static final EasyTraceEvent SongListAbPageExposure = new EasyTraceEvent(126144, "歌单ab标签", "曝光", "歌单广场页曝光");
    //歌单广场
    public static final EasyTraceEvent SongListSquareStat = new EasyTraceEvent(126169, "歌单", "统计", "歌单广场");
    //资产截图分享
    public static final EasyTraceEvent AssetScreenshotShareClick = new EasyTraceEvent(127469, "资产截图分享", "点击", "资产列表");

    // 账号相关
    public static final EasyTraceEvent AccountSwitchToastExposure = new EasyTraceEvent(126251, "账号", "曝光", "切换账号toast曝光量");
    public static final EasyTraceEvent AccountSwitchToastClick = new EasyTraceEvent(126252, "账号", "点击", "切换账号toast点击量");
    public static final EasyTraceEvent AccountSwitchVipSuccessStat = new EasyTraceEvent(126253, "账号", "统计", "统计切换会员账号成功数");
    //资产
    public static final EasyTraceEvent PlayCountDialogExposure = new EasyTraceEvent(127335, "资产", "曝光", "播放次数口径变更弹窗");
    public static final EasyTraceEvent PlayCountDialogOptionClick = new EasyTraceEvent(127336, "资产", "点击", "播放次数口径变更弹窗选项点击");

    //歌单漫游
    public static final EasyTraceEvent SongListRoamButtonClick = new EasyTraceEvent(125939, "歌单漫游", "点击", "歌单漫游按钮");
    public static final EasyTraceEvent SongListRoamPreviewExposure = new EasyTraceEvent(125940, "歌单漫游", "曝光", "歌单漫游预览页");
    /**
     * This is a 统计 event for time on the preview page. The id 125941 sits between the button click
     * and the preview click of the same flow.
     */
    public static final EasyTraceEvent SongListRoamPreviewDurationStat = new EasyTraceEvent(125941, "歌单漫游", "统计", "歌单漫游预览页时长");
    public static final EasyTraceEvent SongListRoamPreviewClick = new EasyTraceEvent(125942, "歌单漫游", "点击", "歌单漫游预览页面点击");
    public static final EasyTraceEvent SongListRoamPreviewSwipeStat = new EasyTraceEvent(125943, "歌单漫游", "统计", "歌单漫游预览页左右滑");
    public static final EasyTraceEvent SongListRoamCollectClick = new EasyTraceEvent(125944, "歌单漫游", "点击", "歌单漫游页收藏");

    // 歌单广场推荐tab
    public static final EasyTraceEvent SongListSquareRecommendClick = new EasyTraceEvent(126217, "歌单", "点击", "歌单广场推荐tab页面");

    /**
     * Same category and description as SongListSquareRecommendClick. It is told apart by the
     * action 曝光 and the id 126218.
     */
    public static final EasyTraceEvent SongListSquareRecommendExposure = new EasyTraceEvent(126218, "歌单", "曝光", "歌单广场推荐tab页面");

    /**
     * Same category, action and description as SongListSquareRecommendClick. Only the id (126219
     * versus 126217) separates the two.
     */
    public static final EasyTraceEvent SongListSquareRecommendTabClick = new EasyTraceEvent(126219, "歌单", "点击", "歌单广场推荐tab页面");

    //闪屏广点通
    public static final EasyTraceEvent FlashUnisdkRequestStat = new EasyTraceEvent(125971, "闪屏", "统计", "请求unisdk");
    /**
     * The action here is "超时", where the neighbouring unisdk events use 统计.
     */
    public static final EasyTraceEvent FlashUnisdkTimeout = new EasyTraceEvent(125972, "闪屏", "超时", "unisdk超时");
    public static final EasyTraceEvent FlashUnisdkReturnStat = new EasyTraceEvent(125973, "闪屏", "统计", "unisdk返回");
    /**
     * The category is "闪屏广点通", while the three unisdk events before it use "闪屏".
     */
    public static final EasyTraceEvent FlashUnisdkShowStat = new EasyTraceEvent(125974, "闪屏广点通", "统计", "unisdk展示调用");

    //免费模式
    public static final EasyTraceEvent FreeModeLoadStat = new EasyTraceEvent(125984, "免费模式", "统计", "固定入口加载情况");

    public static final EasyTraceEvent DailyRecommendPreviewClick = new EasyTraceEvent(125983, "每日推荐", "点击", "预览按钮点击");

    /**
     * This is also the three-argument form, so no action string is passed for this search event.
     */
    public static final EasyTraceEvent SearchTipArrowClick = new EasyTraceEvent(126111, "搜索", "搜索页-点击提示词右侧箭头");


    //音乐合照
    public static final EasyTraceEvent ShareMusicPhotoExposure = new EasyTraceEvent(126026, "分享", "曝光", "音乐合照的模块曝光");
    public static final EasyTraceEvent ShareMusicPhotoTemplateClick = new EasyTraceEvent(126027, "分享", "点击", "音乐合照的模板点击");
    //新小说播放页

    public static final EasyTraceEvent NovelPlayPageExposure = new EasyTraceEvent(126285, "新小说播放页", "曝光", "新小说播放页");

    public static final EasyTraceEvent NovelPlayAlbumNameClick = new EasyTraceEvent(126286, "新小说播放页", "点击", "专辑名");

    public static final EasyTraceEvent NovelPlaySubscribeClick = new EasyTraceEvent(126287, "新小说播放页", "点击", "订阅按钮");

    public static final EasyTraceEvent NovelPlayListenBookClick = new EasyTraceEvent(126288, "新小说播放页", "点击", "听书/免费小说条");

    public static final EasyTraceEvent NovelPlayRankAreaClick = new EasyTraceEvent(126289, "新小说播放页", "点击", "上排功能区");

    public static final EasyTraceEvent NovelPlayPlayerAreaClick = new EasyTraceEvent(126290, "新小说播放页", "点击", "播放功能区");

    public static final EasyTraceEvent NovelPlayEveryoneListeningExposure = new EasyTraceEvent(126291, "新小说播放页", "曝光", "大家都在听");

    public static final EasyTraceEvent EveryoneListeningAlbumListClick = new EasyTraceEvent(126292, "大家都在听", "点击", "专辑列表");

    public static final EasyTraceEvent EveryoneListeningMoreClick = new EasyTraceEvent(126293, "大家都在听", "点击", "更多按钮");

    public static final EasyTraceEvent NovelPlayBottomAdExposure = new EasyTraceEvent(126294, "新小说播放页", "曝光", "底部广告区");

    public static final EasyTraceEvent BottomAdJumpClick = new EasyTraceEvent(126295, "底部广告区", "点击", "广告跳转");

    public static final EasyTraceEvent BottomAdCloseClick = new EasyTraceEvent(126296, "底部广告区", "点击", "关闭按钮");

    public static final EasyTraceEvent NovelPlayCommentAreaExposure = new EasyTraceEvent(126297, "新小说播放页", "曝光", "评论区");

    public static final EasyTraceEvent CommentAreaClick = new EasyTraceEvent(126298, "评论区", "点击", "评论");

    public static final EasyTraceEvent CommentAreaMoreClick = new EasyTraceEvent(126299, "评论区", "点击", "更多按钮");

    public static final EasyTraceEvent NovelPlayHostItemExposure = new EasyTraceEvent(126300, "新小说播放页", "曝光", "主播条");

    public static final EasyTraceEvent HostItemClick = new EasyTraceEvent(126301, "主播条", "点击", "主播条");

    public static final EasyTraceEvent HostItemFollowClick = new EasyTraceEvent(126302, "主播条", "点击", "关注按钮");

    public static final EasyTraceEvent NovelPlaySubtitleExposure = new EasyTraceEvent(126420, "新小说播放页", "曝光", "字幕");

    public static final EasyTraceEvent NovelPlaySubtitleToggleClick = new EasyTraceEvent(126421, "新小说播放页", "点击", "字幕展开或收起");
}
