package com.zaltatro.framework.statistics.easytrace;

import com.zaltatro.common.utils.AppNameProvider;

// Event definitions for the statistics tracker.
public class EasyTraceEvents {

    /**
     * APP-首页-底部电台收听记录-曝光，20145
     */
    public static final EasyTraceEvent HomeBottomRadioHistoryExpose = new EasyTraceEvent(20145, "APP首页底部", "曝光", "电台收听记录");
    /**
     * APP-首页-底部电台收听记录-点击，20146
     */
    public static final EasyTraceEvent HomeBottomRadioHistoryClick = new EasyTraceEvent(20146, "APP首页底部", "点击", "电台收听记录");
    /**
     * 音频彩铃-点击，20540
     */
    public static final EasyTraceEvent RingtoneAudioClick = new EasyTraceEvent(20540, "铃声彩铃", "点击", "音频彩铃");

    /**
     * 视频彩铃-点击，20541
     */
    public static final EasyTraceEvent RingtoneVideoClick = new EasyTraceEvent(20541, "铃声彩铃", "点击", "视频彩铃");


    /**
     * 视频彩铃-推荐-曝光, 124502
     */
    public static final EasyTraceEvent VideoRingtoneRecommendExpose = new EasyTraceEvent(124502, "视频彩铃", "曝光", "视频彩铃-推荐");
    /**
     * 视频彩铃-推荐-点击, 124503
     */
    public static final EasyTraceEvent VideoRingtoneRecommendClick = new EasyTraceEvent(124503, "视频彩铃", "点击", "视频彩铃-推荐");

    /**
     * 歌手主页--歌手主页-曝光, 124325
     */
    public static final EasyTraceEvent SingerHomeExpose = new EasyTraceEvent(124325, "歌手主页", "曝光", "歌手主页");

    /**
     * 歌手主页--歌手主页-点击, 124326
     */
    public static final EasyTraceEvent SingerHomeClick = new EasyTraceEvent(124326, "歌手主页", "点击", "歌手主页");


    /**
     * 侧边栏--版权交易-点击, 124517
     */
    public static final EasyTraceEvent SidebarCopyrightClick = new EasyTraceEvent(124517, "侧边栏", "点击", "版权交易");

    /**
     * 第三方跳转-第三方跳转-统计, 125088
     */
    public static final EasyTraceEvent ThirdPartyJumpStat = new EasyTraceEvent(125088, "第三方跳转", "统计", "第三方跳转");

    /**
     * 搜索用户tab-未登录页面-曝光 20566
     */
    public static final EasyTraceEvent SearchUserTabUnloggedExpose = new EasyTraceEvent(20566, "搜索用户tab", "曝光", "未登录页面");

    /**
     * 搜索用户tab-登录按钮-点击 20565
     */
    public static final EasyTraceEvent SearchUserTabLoginClick = new EasyTraceEvent(20565, "搜索用户tab", "点击", "登录按钮");

    /**
     * 播放页异常统计, 124266
     */
    public static final EasyTraceEvent PlayPageException = new EasyTraceEvent(124266, "播放页", "统计", "播放页异常");
    /**
     * 听歌识曲--点击--live识别 124274
     */
    public static final EasyTraceEvent ListenSongLiveRecognizeClick = new EasyTraceEvent(124274, "听歌识曲", "点击", "live识别");

    /**
     * 听歌识曲--统计--识别结果 124275
     */
    public static final EasyTraceEvent ListenSongRecognizeResultStat = new EasyTraceEvent(124275, "听歌识曲", "统计", "识别结果");


    /**
     * 听歌识曲-点击-更多124276
     */
    public static final EasyTraceEvent ListenSongMoreClick = new EasyTraceEvent(124276, "听歌识曲", "点击", "更多");
    /**
     * 听歌识曲--点击--历史、说明、反馈、设置 124277
     */
    public static final EasyTraceEvent ListenSongHistorySettingsClick = new EasyTraceEvent(124277, "听歌识曲", "点击", "历史、说明、反馈、设置");

    /**
     * 听歌识曲-统计-悬浮权限 124280
     */
    public static final EasyTraceEvent ListenSongFloatPermissionStat = new EasyTraceEvent(124280, "听歌识曲", "统计", "悬浮权限");
    /**
     * 听歌识曲-点击-悬浮球 124281
     */
    public static final EasyTraceEvent ListenSongFloatBallClick = new EasyTraceEvent(124281, "听歌识曲", "点击", "悬浮球");

    /**
     * 听歌识曲-曝光-视频识曲页 124282
     */
    public static final EasyTraceEvent ListenSongVideoPageExpose = new EasyTraceEvent(124282, "听歌识曲", "曝光", "视频识曲页");

    /**
     * 听歌识曲--曝光--后为空 124351
     */
    public static final EasyTraceEvent ListenSongExpose = new EasyTraceEvent(124351, "听歌识曲", "曝光", "");
    /**
     * 听歌识曲--曝光--桌面悬浮球 125013
     */
    public static final EasyTraceEvent ListenSongDesktopBallExpose = new EasyTraceEvent(125013, "听歌识曲", "曝光", "桌面悬浮球");

    /**
     * 听歌识曲--统计--桌面悬浮球 125014
     */
    public static final EasyTraceEvent ListenSongDesktopBallStat = new EasyTraceEvent(125014, "听歌识曲", "统计", "桌面悬浮球");
    /**
     * 搜索页-精选专区-曝光 20587
     */
    public static final EasyTraceEvent SearchPageFeaturedExpose = new EasyTraceEvent(20587, "搜索页", "曝光", "精选专区");

    /**
     * 搜索页-精选专区-点击 20586
     */
    public static final EasyTraceEvent SearchPageFeaturedClick = new EasyTraceEvent(20586, "搜索页", "点击", "精选专区");

    /**
     * 搜索页-热搜查看更多-曝光 20589
     */
    public static final EasyTraceEvent SearchPageHotMoreExpose = new EasyTraceEvent(20589, "搜索页", "曝光", "热搜查看更多");
    /**
     * 搜索页-热搜查看更多-点击 20588
     */
    public static final EasyTraceEvent SearchPageHotMoreClick = new EasyTraceEvent(20588, "搜索页", "点击", "热搜查看更多");

    /**
     * 首页轮播卡片-广告请求-统计 124294
     */
    public static final EasyTraceEvent HomeBannerCardAdRequestStat = new EasyTraceEvent(124294, "首页轮播卡片", "统计", "广告请求");

    /**
     * 首页轮播卡片-广告返回-统计 124295
     */
    public static final EasyTraceEvent HomeBannerCardAdReturnStat = new EasyTraceEvent(124295, "首页轮播卡片", "统计", "广告返回");

    /**
     * 首页轮播卡片-广告曝光失败-统计 124298
     */
    public static final EasyTraceEvent HomeBannerCardAdExposeFailStat  = new EasyTraceEvent(124298, "首页轮播卡片", "统计", "广告曝光失败");

    /**
     * 首页轮播卡片-广告曝光成功-曝光 124296
     */
    public static final EasyTraceEvent HomeBannerCardAdExposeSuccess = new EasyTraceEvent(124296, "首页轮播卡片", "曝光", "广告曝光成功");

    /**
     * 首页轮播卡片-广告有效曝光成功-曝光 124297
     */
    public static final EasyTraceEvent HomeBannerCardAdValidExposeSuccess = new EasyTraceEvent(124297, "首页轮播卡片", "曝光", "广告有效曝光成功");

    /**
     * 首页轮播卡片-广告点击-点击 124299
     */
    public static final EasyTraceEvent HomeBannerCardAdClick = new EasyTraceEvent(124299, "首页轮播卡片", "点击", "广告点击");

    /**
     * 听首页腰部banner-广告请求-统计 124484
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdRequestStat = new EasyTraceEvent(124484, "听首页腰部banner", "统计", "广告请求");

    /**
     * 听首页腰部banner-广告返回-统计 124485
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdReturnStat = new EasyTraceEvent(124485, "听首页腰部banner", "统计", "广告返回");

    /**
     * 听首页腰部banner-广告曝光失败-统计 124488
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdExposeFailStat  = new EasyTraceEvent(124488, "听首页腰部banner", "统计", "广告曝光失败");

    /**
     * 听首页腰部banner-广告曝光成功-曝光 124486
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdExposeSuccess = new EasyTraceEvent(124486, "听首页腰部banner", "曝光", "广告曝光成功");

    /**
     * 听首页腰部banner-广告有效曝光成功-曝光 124487
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdValidExposeSuccess = new EasyTraceEvent(124487, "听首页腰部banner", "曝光", "广告有效曝光成功");

    /**
     * 听首页腰部banner-广告点击-点击 124489
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdClick = new EasyTraceEvent(124489, "听首页腰部banner", "点击", "广告点击");

    /**
     * 听首页腰部banner-广告关闭-点击 124490
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdClose = new EasyTraceEvent(124490, "听首页腰部banner", "点击", "广告关闭");

    /**
     * 听首页腰部banner-广告视频播放量-统计 124491
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdVideoPlayStat = new EasyTraceEvent(124491, "听首页腰部banner", "统计", "广告视频播放量");

    /**
     * 我喜欢-最近-控件曝光 20600
     */
    public static final EasyTraceEvent FavoriteRecentControlExpose = new EasyTraceEvent(20600, "我喜欢-最近", "曝光", "控件曝光");

    /**
     * 消息页-消息分类tab-tab列表-点击  124327
     */
    public static final EasyTraceEvent TabListMessageClassClick = new EasyTraceEvent(124327, "tab列表", "点击", "消息分类tab");

    /**
     * 消息页-消息分类tab-tab页面-点击 124328
     */
    public static final EasyTraceEvent TabPageMessageClassClick = new EasyTraceEvent(124328, "tab页面", "点击", "消息分类tab");

    /**
     * 消息页-消息分类tab-tab页面-曝光 124329
     */
    public static final EasyTraceEvent TabPageMessageClassExpose = new EasyTraceEvent(124329, "tab页面", "曝光", "消息分类tab");


    /**
     * 歌手页-点击头像 126096
     */
    public static final EasyTraceEvent SingerPageAvatarClick = new EasyTraceEvent(126096, "歌手页", "点击", "点击头像");

    /**
     * 歌手页-点击右上角更多 126097
     */
    public static final EasyTraceEvent SingerPageTopRightMoreClick = new EasyTraceEvent(126097, "歌手页", "点击", "点击右上角更多");

    /**
     * 歌手页-单曲列表-点击 126098
     */
    public static final EasyTraceEvent SingerPageSongTabListClick = new EasyTraceEvent(126098, "歌手页", "点击", "单曲tab歌曲列表");

    /**
     * 歌手页-专辑-点击 125977
     */
    public static final EasyTraceEvent SingerPageAlbumClick = new EasyTraceEvent(125977, "歌手页", "点击", "专辑");

    /**
     * 歌手页-作品tab-点击 126025
     */
    public static final EasyTraceEvent SingerPageWorksTabClick = new EasyTraceEvent(126025, "歌手页", "点击", "作品tab");

    /**
     * 歌手页-合作歌曲-曝光 127160
     */
    public static final EasyTraceEvent SingerPageCollabSongsExpose = new EasyTraceEvent(127160, "歌手页", "曝光", "合作歌曲页");

    /**
     * 歌手页-播放全部、切换播放模式、批量操作、点击播放-点击 127161
     */
    public static final EasyTraceEvent SingerPagePlayAllClick = new EasyTraceEvent(127161, "歌手页", "点击", "播放全部、切换播放模式、批量操作、点击播放");

    /**
     * 我首页-去年今日-曝光,em-曝光内容：曝光，126192
     */
    public static final EasyTraceEvent MyHomeLastYearTodayExpose = new EasyTraceEvent(126192, "我首页", "曝光", "去年今日");

    /**
     * 听歌统计-听歌统计数据上报-曝光，126436
     */
    public static final EasyTraceEvent ListenSongStatsExpose = new EasyTraceEvent(126436, "听歌统计", "曝光", "听歌统计数据上报");

    /**
     * 歌手页音乐考场入口-曝光-入口,em-曝光内容：入口曝光，127191
     */
    public static final EasyTraceEvent SingerPageMusicExamEntryExpose = new EasyTraceEvent(127191, "歌手页音乐考场入口", "曝光", "入口曝光");

    /**
     * 歌手页音乐考场入口-点击-入口,em-点击内容：入口点击，127192
     */
    public static final EasyTraceEvent SingerPageMusicExamEntryClick = new EasyTraceEvent(127192, "歌手页音乐考场入口", "点击", "入口点击");
    /**
     * 滑动-个人主页-点击 124330
     */
    public static final EasyTraceEvent SlideProfileClick = new EasyTraceEvent(124330, "滑动", "点击", "个人主页");

    /**
     * 访问时长--统计--个人主页 124331
     */
    public static final EasyTraceEvent ProfileVisitDurationStat = new EasyTraceEvent(124331, "访问时长", "统计", "个人主页");

    /**
     * 搜索结果页-批量操作-曝光复制歌名 124318
     */
    public static final EasyTraceEvent SearchResultCopySongNameBatchExpose =new EasyTraceEvent(124318,"搜索", "搜索结果页-曝光复制歌名批量操作");

    /**
     * 搜索结果页-单曲-曝光复制歌名 124320
     */
    public static final EasyTraceEvent SearchResultSingleExposeCopySongName =new EasyTraceEvent(124320,"搜索", "搜索结果页-单曲-曝光复制歌名");

    /**
     * 搜索结果页-复制歌名批量操作-点击 124317
     */
    public static final EasyTraceEvent SearchResultCopySongNameBatchClick =new EasyTraceEvent(124317,"搜索", "搜索结果页-复制歌名批量操作");

    /**
     * 搜索结果页-单曲-复制歌名 124319
     */
    public static final EasyTraceEvent SearchResultSingleCopySongName =new EasyTraceEvent(124319,"搜索", "搜索结果页-单曲-复制歌名");

    /**
     * 搜索综合页-历史提示搜索 22892
     */
    public static final EasyTraceEvent SearchComprehensiveHistoryHintSearch = new EasyTraceEvent(22892, "搜索", "搜索综合页-历史提示搜索");

    /**
     * 搜索页-历史提示搜索 22891
     */
    public static final EasyTraceEvent SearchPageHistoryHintSearch = new EasyTraceEvent(22891, "搜索", "搜索页-历史提示搜索");

    /**
     * 搜索综合页-纠错提示搜索 125458
     */
    public static final EasyTraceEvent SearchComprehensiveCorrectionHintSearch = new EasyTraceEvent(125458, "搜索", "搜索综合页-纠错提示搜索");

    /**
     * 搜索页-纠错提示搜索 125459
     */
    public static final EasyTraceEvent SearchPageCorrectionHintSearch = new EasyTraceEvent(125459, "搜索", "搜索页-纠错提示搜索");

    /**
     * 新歌速递-曝光-新歌/新碟/唱片店-曝光，em-曝光内容：新歌/新碟/唱片店，124495
     */
    public static final EasyTraceEvent NewSongExpressExpose = new EasyTraceEvent(124495, "新歌速递", "曝光", "新歌/新碟/唱片店");

    /**
     * 新歌速递-点击-新歌/新碟/唱片店-点击，em-点击内容：新歌/新碟/唱片店，124496
     */
    public static final EasyTraceEvent NewSongExpressClick = new EasyTraceEvent(124496, "新歌速递", "点击", "新歌/新碟/唱片店");

    /**
     * 新歌速递-点击-更多新歌/更多新碟/更多唱片-点击，em-点击内容：更多新歌/更多新碟/更多唱片，124497
     */
    public static final EasyTraceEvent NewSongExpressMoreClick = new EasyTraceEvent(124497, "新歌速递", "点击", "更多新歌/更多新碟/更多唱片");


    /**
     * 播放页相关推荐-曝光-具体模块名-曝光，em-曝光内容：具体模块名，125070
     */
    public static final EasyTraceEvent PlayPageRelatedRecommendExpose = new EasyTraceEvent(125070, "播放页相关推荐", "曝光", "具体模块名");

    /**
     * 播放页相关推荐-点击-具体模块名-点击，em-点击内容：具体模块名，125071
     */
    public static final EasyTraceEvent PlayPageRelatedRecommendClick = new EasyTraceEvent(125071, "播放页相关推荐", "点击", "具体模块名");

    /**
     * 播放页相关推荐-模块点击-具体模块名-点击，em-点击内容：具体模块名，125072
     */
    public static final EasyTraceEvent PlayPageRelatedRecommendModuleClick = new EasyTraceEvent(125072, "播放页相关推荐", "点击", "具体模块名");

    /**
     * 歌单音效热区-曝光-歌单内页-曝光，em-曝光内容：歌单内页，20489
     */
    public static final EasyTraceEvent PlaylistSoundEffectHotAreaExpose = new EasyTraceEvent(20489, "歌单音效热区", "曝光", "歌单内页");

    /**
     * 歌单音效热区-点击-歌单内页-点击，em-点击内容：歌单内页，20490
     */
    public static final EasyTraceEvent PlaylistSoundEffectHotAreaClick = new EasyTraceEvent(20490, "歌单音效热区", "点击", "歌单内页");

    /**
     * 歌单音效入口-曝光-歌单编辑页-曝光，em-曝光内容：歌单编辑页，20491
     */
    public static final EasyTraceEvent PlaylistSoundEffectEntryExpose = new EasyTraceEvent(20491, "歌单音效入口", "曝光", "歌单编辑页");

    /**
     * 歌单音效入口-点击-歌单编辑页-点击，em-点击内容：歌单编辑页，20492
     */
    public static final EasyTraceEvent PlaylistSoundEffectEntryClick = new EasyTraceEvent(20492, "歌单音效入口", "点击", "歌单编辑页");

    /**
     * 歌单音效入口-曝光-投稿歌单编辑页-曝光，em-曝光内容：投稿歌单编辑页，20493
     */
    public static final EasyTraceEvent PlaylistSoundEffectContributeExpose = new EasyTraceEvent(20493, "歌单音效入口", "曝光", "投稿歌单编辑页");

    /**
     * 歌单音效入口-点击-投稿歌单编辑页-点击，em-点击内容：投稿歌单编辑页，20494
     */
    public static final EasyTraceEvent PlaylistSoundEffectContributeClick = new EasyTraceEvent(20494, "歌单音效入口", "点击", "投稿歌单编辑页");

    /**
     * 歌单简介模块-曝光-歌单内页-曝光，em-曝光内容：歌单内页，20495
     */
    public static final EasyTraceEvent PlaylistIntroModuleExpose = new EasyTraceEvent(20495, "歌单简介模块", "曝光", "歌单内页");

    /**
     * 歌单简介模块-点击-歌单内页-点击，em-点击内容：歌单内页，20496
     */
    public static final EasyTraceEvent PlaylistIntroModuleClick = new EasyTraceEvent(20496, "歌单简介模块", "点击", "歌单内页");


    /**
     * toast或消息类弹窗-曝光 124291
     */
    public static final EasyTraceEvent ToastPopupExpose = new EasyTraceEvent(124291, "toast或消息类弹窗", "曝光", "toast或消息类弹窗");

    /**
     * 第三方app授权页 曝光
     */
    public static final EasyTraceEvent ThirdPartyAppAuthExpose = new EasyTraceEvent(124322, "第三方APP授权页", "曝光", "授权页");

    /**
     * 第三方app授权页 点击
     */
    public static final EasyTraceEvent ThirdPartyAppAuthClick = new EasyTraceEvent(124321, "第三方APP授权页", "点击", "授权页");


    /**
     * 播放页背景广告曝光失败统计 124346
     */
    public static final EasyTraceEvent PlayPageBgAdExposeFailStat = new EasyTraceEvent(124346, "播放页背景广告", "统计", "曝光失败");

    /**
     * H5敏感命令号被调用统计 20585
     */
    public static final EasyTraceEvent H5SensitiveCommandCallStat = new EasyTraceEvent(20585, "H5命令号", "统计", "H5敏感命令号调用");

    /**
     * 跑步电台-活动浮窗-曝光 124337
     */
    public static final EasyTraceEvent RunningRadioActivityFloatExpose = new EasyTraceEvent(124337, "跑步电台", "曝光", "活动浮窗");

    /**
     * 跑步电台-活动浮窗-点击 124338
     */
    public static final EasyTraceEvent RunningRadioActivityFloatClick = new EasyTraceEvent(124338, "跑步电台", "点击", "活动浮窗");

    /**
     * 跑步电台-开始跑步按钮-点击 124339
     */
    public static final EasyTraceEvent RunningRadioStartButtonClick = new EasyTraceEvent(124339, "跑步电台", "点击", "开始跑步按钮");

    /**
     * 更多-点击 20533
     */
    public static final EasyTraceEvent DefaultSourceMoreClick = new EasyTraceEvent(20533,  AppNameProvider.getDisplayName(), "点击", "更多");

    /**
     * 乐库推荐-更多-曝光 20534
     */
    public static final EasyTraceEvent MusicLibRecommendMoreExpose = new EasyTraceEvent(20534, "乐库推荐", "曝光", "更多");

    /**
     * 乐库推荐-音乐电台/专区/演出/节目-点击 20535
     */
    public static final EasyTraceEvent MusicLibRecommendCategoryClick = new EasyTraceEvent(20535, "乐库推荐", "点击", "音乐电台/专区/演出/节目");

    /**
     * 乐库推荐-音乐电台/专区/演出/节目-曝光 20536
     */
    public static final EasyTraceEvent MusicLibRecommendCategoryExpose = new EasyTraceEvent(20536, "乐库推荐", "曝光", "音乐电台/专区/演出/节目");

    /**
     * 乐库分类-最小级别标签-点击 20537
     */
    public static final EasyTraceEvent MusicLibCategoryClick = new EasyTraceEvent(20537, "乐库分类", "点击", "乐库分类页最小级别标签（如：安静/DJ/经典等）");

    /**
     * 乐库分类-最小级别标签-曝光 20538
     */
    public static final EasyTraceEvent MusicLibCategoryExpose = new EasyTraceEvent(20538, "乐库分类", "曝光", "乐库分类页最小级别标签（如：安静/DJ/经典等）");

    /**
     * 新歌速递-曝光-新歌/新碟/唱片店,20246
     */
    public static final EasyTraceEvent NewSongExpressLegacyExpose = new EasyTraceEvent(20246, "新歌速递", "曝光", "新歌/新碟/唱片店");


    /**
     * 点击-其他字段（是）：banner,20247
     */
    public static final EasyTraceEvent DefaultSourceBannerClick = new EasyTraceEvent(20247, AppNameProvider.getDisplayName(), "点击", "banner");
    /**
     * 曝光-其他字段（是）：banner,20248
     */
    public static final EasyTraceEvent DefaultSourceBannerExpose = new EasyTraceEvent(20248, AppNameProvider.getDisplayName(), "曝光", "banner");


    /**
     * 乐库-点击-其他字段（是）：乐听号/推荐/排行/歌手/分类,20249
     */
    public static final EasyTraceEvent MusicLibClick = new EasyTraceEvent(20249, "乐库", "点击", "乐听号/推荐/排行/歌手/分类");

    /**
     * 乐库-曝光-其他字段（是）：乐听号/推荐/排行/歌手/分类,20250
     */
    public static final EasyTraceEvent MusicLibExpose = new EasyTraceEvent(20250, "乐库", "曝光", "乐听号/推荐/排行/歌手/分类");


    /**
     * 听首页-曝光-其他字段（是）：乐库,20251
     */
    public static final EasyTraceEvent ListenHomeMusicLibExpose = new EasyTraceEvent(20251, "听首页", "曝光", "乐库");

    /**
     * 新歌速递-点击-其他字段（是）：华语/欧美/韩国/日本,20252
     */
    public static final EasyTraceEvent DefaultSourceNewSongExpressClick = new EasyTraceEvent(20252, AppNameProvider.getDisplayName() + "-新歌速递", "点击", "华语/欧美/韩国/日本");

    /**
     * 升级音质-高品/无损/Hi-Res-点击,124396
     */
    public static final EasyTraceEvent UpgradeQualityClick = new EasyTraceEvent(124396, "升级音质", "点击", "高品/无损/Hi-Res");

    /**
     * 开通豪华VIP弹窗-开通豪华VIP-点击,124397
     */
    public static final EasyTraceEvent VipPopupOpenClick = new EasyTraceEvent(124397, "开通豪华VIP弹窗", "点击", "开通豪华VIP");

    /**
     * 开通豪华VIP弹窗-关闭-点击,124398
     */
    public static final EasyTraceEvent VipPopupCloseClick = new EasyTraceEvent(124398, "开通豪华VIP弹窗", "点击", "关闭");

    /**
     * 开通豪华VIP弹窗-开通豪华VIP弹窗-曝光,124399
     */
    public static final EasyTraceEvent VipPopupExpose = new EasyTraceEvent(124399, "开通豪华VIP弹窗", "曝光", "开通豪华VIP弹窗");

    /**
     * 新碟上架-曝光-其他字段（是）：为你推荐,12086
     */
    public static final EasyTraceEvent DefaultSourceNewAlbumRecommendExpose = new EasyTraceEvent(12086, AppNameProvider.getDisplayName() + "-新碟上架", "曝光", "为你推荐");

    /**
     * 新碟上架-点击-其他字段（是）：为你推荐,1803
     */
    public static final EasyTraceEvent DefaultSourceNewAlbumRecommendClick = new EasyTraceEvent(1803, AppNameProvider.getDisplayName() + "-新碟上架", "点击", "为你推荐");

    /**
     * 首页热门电台-曝光-封面及节目区域  124359
     */
    public static final EasyTraceEvent HomeHotRadioCoverExpose = new EasyTraceEvent(124359, "首页热门电台", "曝光", "封面及节目区域");

    /**
     * 首页热门电台-点击-名称区域  124358
     */
    public static final EasyTraceEvent HomeHotRadioChannelNameClick = new EasyTraceEvent(124358, "首页热门电台", "点击", "频道名称区域");


}
