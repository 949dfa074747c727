package com.zaltatro.framework.statistics.easytrace;

// Constant easy-trace event definitions.
public class EasyTraceIds implements Function2Part1 {
    /**
     * Each constant is created once when the class loads, with the numeric id first and three
     * strings after it. All ids in this class are distinct. They are not sorted and run from four
     * to six digits, so a new event needs an id not already used here.
     */
    public static final EasyTraceEvent PurchasedMusicMultiDeleteBtn = new EasyTraceEvent(19240, "已购音乐-删除", "点击", "多选列表页-删除btn");
    public static final EasyTraceEvent PurchasedMusicConfirmDeleteBtn = new EasyTraceEvent(19241, "已购音乐-删除", "点击", "确认删除弹窗-删除btn");
    public static final EasyTraceEvent PurchasedMusicRestoreExpose = new EasyTraceEvent(19242, "已购音乐-恢复", "曝光", "恢复已选歌曲列表页");
    public static final EasyTraceEvent PurchasedMusicConfirmRestoreBtn = new EasyTraceEvent(19243, "已购音乐-恢复", "点击", "确认恢复弹窗-恢复btn");
    public static final EasyTraceEvent HomeRefresh = new EasyTraceEvent(19067, "听首页", "点击", "页面刷新");
    public static final EasyTraceEvent HomeNoCardExpose = new EasyTraceEvent(126021, "听首页", "曝光", "无卡片");
    public static final EasyTraceEvent HomeResetClick = new EasyTraceEvent(126022, "听首页", "点击", "重置首页");
    public static final EasyTraceEvent HomeRecommendRocketExpose = new EasyTraceEvent(125882, "听首页-推荐", "曝光", "火箭");
    /**
     * The click id 125881 is one lower than the exposure id 125882 above it. Ids within a pair do
     * not follow the order of declaration.
     */
    public static final EasyTraceEvent HomeRecommendRocketClick = new EasyTraceEvent(125881, "听首页-推荐", "点击", "火箭");
    /**
     * The action string here is "点击搜索", not the plain "点击" that the other click events use.
     */
    public static final EasyTraceEvent MineSearchClick = new EasyTraceEvent(1428, "我首页", "点击搜索", "搜索");
    public static final EasyTraceEvent MineCardExpose = new EasyTraceEvent(19071, "我首页", "曝光", "卡片曝光");
    /**
     * The exposure ids here count down, 19071 then 19070, against the order of declaration.
     */
    public static final EasyTraceEvent MineSwipeBrowseExpose = new EasyTraceEvent(19070, "我首页", "曝光", "滑动浏览页面内容");
    public static final EasyTraceEvent SingExpose = new EasyTraceEvent(19327, "唱聊", "曝光", "首页唱聊模块曝光");
    public static final EasyTraceEvent SingClick = new EasyTraceEvent(19328, "唱聊", "点击", "首页唱聊模块点击");
    public static final EasyTraceEvent MusicClockSettingsExpose = new EasyTraceEvent(20175, "音乐闹钟", "曝光", "音乐闹钟设置页");
    public static final EasyTraceEvent MusicClockSwitchSetting = new EasyTraceEvent(20176, "音乐闹钟", "设置", "音乐闹钟开关：开启/关闭");
    public static final EasyTraceEvent MusicClockBellPageExpose = new EasyTraceEvent(20178, "音乐闹钟", "曝光", "音乐闹钟-铃声页");
    public static final EasyTraceEvent MusicClockBellSetting = new EasyTraceEvent(20179, "音乐闹钟", "设置", "音乐闹钟-铃声");
    public static final EasyTraceEvent MusicClockFrequencySetting = new EasyTraceEvent(20180, "音乐闹钟", "设置", "音乐闹钟-频率");
    /**
     * This has the same detail string as MusicClockFrequencySetting just above. Only the action
     * string and the id tell the exposure from the setting.
     */
    public static final EasyTraceEvent MusicClockFrequencyExpose = new EasyTraceEvent(20181, "音乐闹钟", "曝光", "音乐闹钟-频率");
    /**
     * The id 201812 is a separate id from 20181 two lines up, even though both sit in the alarm
     * group.
     */
    public static final EasyTraceEvent MusicClockLaunchPageExpose = new EasyTraceEvent(201812, "音乐闹钟", "曝光", "音乐闹钟响起页");
    public static final EasyTraceEvent NewUserRecommendSettingsExpose = new EasyTraceEvent(125850, "新用户推荐引导", "曝光", "设置页");
    public static final EasyTraceEvent NewUserRecommendSettingsStat = new EasyTraceEvent(125851, "新用户推荐引导", "统计", "设置页");
    public static final EasyTraceEvent NewUserRecommendSettingsSubmitClick = new EasyTraceEvent(125852, "新用户推荐引导", "点击", "设置页/提交");
    public static final EasyTraceEvent NewUserRecommendSearchStat = new EasyTraceEvent(125916, "新用户推荐引导", "统计", "搜索页");
    public static final EasyTraceEvent NewUserRecommendSearchExpose = new EasyTraceEvent(125917, "新用户推荐引导", "曝光", "搜索页");
    public static final EasyTraceEvent GlobalTranslateExpose = new EasyTraceEvent(125385, "全局翻译", "曝光", "全局翻译曝光");
    public static final EasyTraceEvent GlobalTranslateKeyClick = new EasyTraceEvent(125386, "全局翻译", "点击", "全局翻译按键点击：翻译/原文");
    public static final EasyTraceEvent GlobalTranslateCloseStat = new EasyTraceEvent(125387, "全局翻译", "统计", "统计用户关闭全局翻译的次数");
    public static final EasyTraceEvent HomeThemePlaylistExpose = new EasyTraceEvent(15125, "听首页-主题歌单", "曝光", "各页面有效曝光");
    public static final EasyTraceEvent BrandPageHomeExpose = new EasyTraceEvent(19605, "品牌页", "曝光", "品牌页首页曝光");
    public static final EasyTraceEvent BrandPageStoreBtnExpose = new EasyTraceEvent(19606, "品牌页", "曝光", "店铺按钮曝光");
    public static final EasyTraceEvent BrandPageStoreBtnClick = new EasyTraceEvent(19607, "品牌页", "点击", "店铺按钮点击");
    public static final EasyTraceEvent BrandPageTabExpose = new EasyTraceEvent(19608, "品牌页", "曝光", "品牌页tab曝光");
    public static final EasyTraceEvent BrandPageModuleSettingExpose = new EasyTraceEvent(19609, "品牌页", "曝光", "模块设置按钮曝光");
    public static final EasyTraceEvent BrandPageModuleSettingClick = new EasyTraceEvent(19610, "品牌页", "点击", "模块设置按钮点击");
    public static final EasyTraceEvent BrandPageOtherRecommendExpose = new EasyTraceEvent(19611, "品牌页", "曝光", "他的推荐模块曝光");
    public static final EasyTraceEvent BrandPageOtherRecommendClick = new EasyTraceEvent(19612, "品牌页", "点击", "他的推荐模块点击");
    public static final EasyTraceEvent BrandEntryExpose = new EasyTraceEvent(19613, "品牌入驻页入口", "曝光", "账号设置-入驻页入口按钮曝光");
    public static final EasyTraceEvent BrandEntryClick = new EasyTraceEvent(19614, "品牌入驻页入口", "点击", "账号设置-入驻页入口按钮点击");
    public static final EasyTraceEvent AmsAdRequest = new EasyTraceEvent(19441, "播放页背景广告", "统计", "AMS广告请求");
    public static final EasyTraceEvent AmsAdRequestReturn = new EasyTraceEvent(19442, "播放页背景广告", "统计", "AMS广告请求返回");
    public static final EasyTraceEvent AmsAdShowRequest = new EasyTraceEvent(19443, "播放页背景广告", "统计", "AMS展示调用请求");
    public static final EasyTraceEvent PlayPageBackgroundAdExpose = new EasyTraceEvent(19123, "播放页背景广告", "曝光", "播放页背景广告");
    public static final EasyTraceEvent PlayPageVideoAdEnd = new EasyTraceEvent(19124, "播放页背景广告", "统计", "视频广告播放结束");
    public static final EasyTraceEvent PlayPageBackgroundAdClick = new EasyTraceEvent(19125, "播放页背景广告", "点击", "播放页背景广告");
    public static final EasyTraceEvent InviteCodeUse = new EasyTraceEvent(19445, "邀请码功能", "统计", "邀请码功能使用");
    public static final EasyTraceEvent InviteCodeVerify = new EasyTraceEvent(19446, "邀请码功能", "统计", "邀请码功能校验");
    public static final EasyTraceEvent InviteCodeMasterPageExpose = new EasyTraceEvent(19447, "邀请码功能", "曝光", "邀请码主态邀请页");
    public static final EasyTraceEvent InviteCodeShareClick = new EasyTraceEvent(19448, "邀请码功能", "点击", "邀请码分享按钮");
    public static final EasyTraceEvent InviteCodeInputExpose = new EasyTraceEvent(19449, "邀请码功能", "曝光", "邀请码输入框");
    /**
     * The group, action and detail strings are the same as InviteCodeShareClick. Only the id 19450
     * separates this event from 19448.
     */
    public static final EasyTraceEvent InviteCodeShareChannelClick = new EasyTraceEvent(19450, "邀请码功能", "点击", "邀请码分享按钮");
    public static final EasyTraceEvent InviteCodeInputCancel = new EasyTraceEvent(19468, "邀请码功能", "统计", "邀请码输入框-取消");
    public static final EasyTraceEvent JingEntryExpose = new EasyTraceEvent(19451, "酷精灵", "曝光", "播放页精灵入口");
    public static final EasyTraceEvent JingEntryClick = new EasyTraceEvent(19452, "酷精灵", "点击", "播放页精灵入口");
    public static final EasyTraceEvent JingPlayPageCloseClick = new EasyTraceEvent(19453, "酷精灵", "点击", "播放页关闭按钮");
    public static final EasyTraceEvent JingPersonalCenterExpose = new EasyTraceEvent(19454, "酷精灵", "曝光", "个人中心入口");
    public static final EasyTraceEvent JingPersonalCenterClick = new EasyTraceEvent(19455, "酷精灵", "点击", "个人中心入口");
    public static final EasyTraceEvent JingMyPageExpose = new EasyTraceEvent(19456, "酷精灵", "曝光", "我的页入口");
    public static final EasyTraceEvent JingMyPageClick = new EasyTraceEvent(19457, "酷精灵", "点击", "我的页入口");
    public static final EasyTraceEvent MusicJingPlayPageExpose = new EasyTraceEvent(124934, "音乐精灵", "曝光", "精灵在播放页的曝光");
    public static final EasyTraceEvent MusicJingPlayPageClick = new EasyTraceEvent(124935, "音乐精灵", "点击", "精灵在播放页被点击");
    public static final EasyTraceEvent MusicJingCompanionDuration = new EasyTraceEvent(124936, "音乐精灵", "统计", "精灵在播放页的陪伴总时长");
    public static final EasyTraceEvent MusicJingExposeDuration = new EasyTraceEvent(124937, "音乐精灵", "统计", "精灵在播放页的曝光时长");
    public static final EasyTraceEvent HomeBannerAdRequest = new EasyTraceEvent(19569, "首页", "请求", "首页banner广告");
    public static final EasyTraceEvent HomeBannerAdExpose = new EasyTraceEvent(19570, "首页", "曝光", "首页banner广告");
    public static final EasyTraceEvent HomeBannerAdClick = new EasyTraceEvent(19571, "首页", "点击", "首页banner广告");
    /**
     * The detail text is the same for this exposure event and the click below it. Only the action
     * string and the ids 19634 and 19635 differ.
     */
    public static final EasyTraceEvent JingCloseDialogExpose = new EasyTraceEvent(19634, "酷精灵", "曝光", "关闭弹窗点击");
    public static final EasyTraceEvent JingCloseDialogClick = new EasyTraceEvent(19635, "酷精灵", "点击", "关闭弹窗点击");
    public static final EasyTraceEvent MiniProgramLoadStat = new EasyTraceEvent(124714, "加载小程序", "统计", "小程序");
    /**
     * All three strings match MiniProgramLoadStat. Only the ids 124714 and 124728 tell these two
     * apart.
     */
    public static final EasyTraceEvent MiniProgramLoadStatSecond = new EasyTraceEvent(124728, "加载小程序", "统计", "小程序");
    public static final EasyTraceEvent PlayPageBackgroundModeMusicStat = new EasyTraceEvent(19231, "播放页", "统计", "播放页背景模式-音乐动效");
    public static final EasyTraceEvent PlayPageBackgroundModeMusicClick = new EasyTraceEvent(19232, "播放页", "点击", "播放页背景模式-音乐动效");
    public static final EasyTraceEvent AlbumDetailShareExpose = new EasyTraceEvent(19556, "专辑详情页", "曝光", "分享弹窗");
    public static final EasyTraceEvent AlbumShareDialogClick = new EasyTraceEvent(19557, "专辑分享弹窗", "点击", "点击具体渠道");
    public static final EasyTraceEvent AlbumPosterShareExpose = new EasyTraceEvent(19558, "专辑海报分享页", "曝光", "专辑海报分享页");
    public static final EasyTraceEvent AlbumPosterDownloadClick = new EasyTraceEvent(19559, "专辑海报分享页", "点击", "下载图片");
    public static final EasyTraceEvent AlbumPosterSharePlatformClick = new EasyTraceEvent(19560, "专辑海报分享页", "点击", "分享平台");
    public static final EasyTraceEvent PlayPageAutoPullCloseStat = new EasyTraceEvent(19636, "播放页", "统计", "系统判断关闭自动拉起");
    public static final EasyTraceEvent PlayPageAutoPullOpenStat = new EasyTraceEvent(19637, "播放页", "统计", "系统判断开启自动拉起");
    public static final EasyTraceEvent PlayPageAutoPullSettingClick = new EasyTraceEvent(19638, "播放页", "点击", "设置播放页自动拉起模式");
    public static final EasyTraceEvent PlayPageAutoPullUserStat = new EasyTraceEvent(19639, "播放页", "统计", "用户播放页自动拉起模式");
    public static final EasyTraceEvent HomeBannerCloseClick = new EasyTraceEvent(19617, "首页", "点击", "关闭首页banner广告");
    public static final EasyTraceEvent HomeCrashAdExpose = new EasyTraceEvent(19618, "首页", "曝光", "首页破框广告");
    public static final EasyTraceEvent HomeCrashAdClick = new EasyTraceEvent(19619, "首页", "点击", "首页破框广告");
    public static final EasyTraceEvent HomeCrashAdCloseAnimClick = new EasyTraceEvent(19620, "首页", "点击", "关闭首页破框广告动画");
    public static final EasyTraceEvent ReadAloudBubbleExpose = new EasyTraceEvent(19621, "有声读物", "曝光", "听书提醒气泡");
    public static final EasyTraceEvent ReadAloudBubbleClick = new EasyTraceEvent(19622, "有声读物", "点击", "听书提醒气泡");
    /**
     * This event uses "关闭" as its action, not one of the click, exposure or counter actions used
     * by the two events above it.
     */
    public static final EasyTraceEvent ReadAloudBubbleClose = new EasyTraceEvent(19623, "有声读物", "关闭", "听书提醒气泡");
    /**
     * This has the same three strings as PlayPageBackgroundModeMusicStat. The id 19665 is the only
     * thing that separates it from 19231, so the text alone cannot tell which of the two was sent.
     */
    public static final EasyTraceEvent PlayPageBackgroundModeStat = new EasyTraceEvent(19665, "播放页", "统计", "播放页背景模式-音乐动效");
    public static final EasyTraceEvent AppComplianceClipboardPageClick = new EasyTraceEvent(124352, "APP合规", "点击", "读取剪切板弹窗选择页");
    public static final EasyTraceEvent AppComplianceClipboardClick = new EasyTraceEvent(124353, "APP合规", "点击", "一键读取剪切板功能");
    public static final EasyTraceEvent ExternalLaunchSuccessRate = new EasyTraceEvent(124416, "端外拉起APP", "统计", "拉端成功率");
    /**
     * This group string has a space before h5, and the detail string starts with a space.
     * InAppH5RetryStat spells its group with no space, so matching on exact text puts the two
     * events in different groups.
     */
    public static final EasyTraceEvent InAppH5LoadingCloseStat = new EasyTraceEvent(125255, "端内打开 h5", "统计", " loading 关闭情况");
    public static final EasyTraceEvent InAppH5RetryStat = new EasyTraceEvent(125584, "端内打开h5", "统计", "页面重试情况");
    public static final EasyTraceEvent PlayPageResumeStat = new EasyTraceEvent(124658, "播放页", "统计", "荣耀接续");
    public static final EasyTraceEvent PlayPageStat = new EasyTraceEvent(124801, "播放页", "统计", "播放页");
    public static final EasyTraceEvent PersonalCenterBackgroundPublishClick = new EasyTraceEvent(124953, "个人中心", "点击", "设置背景图-发布");
    public static final EasyTraceEvent PersonalCenterBackgroundOptionsClick = new EasyTraceEvent(124954, "个人中心", "点击", "设置背景图选项");
    public static final EasyTraceEvent DailyRecommendAnimExpose = new EasyTraceEvent(127472, "每日推荐", "曝光", "动画");
}
