package com.zaltatro.framework.statistics.easytrace;

// Static EasyTraceEvent constants, each built from an event id and three descriptive strings.
public class EasyTraceEvents {

    /**
     * Arguments are the id, then a group, an action and a description. The action strings in this
     * file are "点击", "曝光" and "统计", and they match the Click, Expose and Stat parts of the
     * constant names. Constants are grouped by page, not sorted by id, so check the whole file
     * before picking a new id.
     */
    public static final EasyTraceEvent favoriteSongEditButtonClick = new EasyTraceEvent(20028, "收藏单曲", "点击", "点击编辑按钮");

	/* 播放页 */
    public static final EasyTraceEvent playPageVideoSwitchExpose = new EasyTraceEvent(20332, "播放页视频", "曝光", "换视频按钮");
    /**
     * This shares all three strings with playPageVideoSwitchTap. Only ids 20333 and 20334 tell the
     * two apart.
     */
    public static final EasyTraceEvent playPageVideoSwitchClick = new EasyTraceEvent(20333, "播放页视频", "点击", "换视频按钮");
    public static final EasyTraceEvent playPageVideoSwitchTap = new EasyTraceEvent(20334, "播放页视频", "点击", "换视频按钮");
    public static final EasyTraceEvent viperGuideDialogExpose = new EasyTraceEvent(20108, "航母-VIPER导流弹窗", "曝光", "航母-VIPER导流弹窗");
    public static final EasyTraceEvent viperGuideDialogClick = new EasyTraceEvent(20109, "航母-VIPER导流弹窗", "点击", "航母-VIPER导流弹窗");
    public static final EasyTraceEvent playPageSecondTabExpand = new EasyTraceEvent(19977, "播放页", "点击", "第二tab展开");
    public static final EasyTraceEvent playPageSecondTabBackgroundSelect = new EasyTraceEvent(19978, "播放页", "点击", "第二tab背景模式选择");
    public static final EasyTraceEvent playPageSceneSettingPanelExpose = new EasyTraceEvent(20150, "播放页", "曝光", "场景设置面板");
    public static final EasyTraceEvent playPageTabNameClick = new EasyTraceEvent(20151, "播放页", "点击", "tab名称");
    public static final EasyTraceEvent playPageSwitchBackgroundModeClick = new EasyTraceEvent(20169, "播放页", "点击", "切换背景模式");
    public static final EasyTraceEvent playPageModeConfigPageClick = new EasyTraceEvent(125523, "播放页模式配置页", "点击", "模式配置页");
    public static final EasyTraceEvent startupPlaybackSettingStatus = new EasyTraceEvent(125524, "启动", "统计", "播放设置状态");
    public static final EasyTraceEvent playSettingSwitchClick = new EasyTraceEvent(125525, "播放相关设置", "点击", "开关名称");
    public static final EasyTraceEvent playPageModeConfigPageStatEnter = new EasyTraceEvent(125526, "播放页模式配置页", "统计", "进入模式配置页");
    public static final EasyTraceEvent playPageGuideDialogClick = new EasyTraceEvent(125611, "播放页", "点击", "引导弹窗点击");
    public static final EasyTraceEvent playPageGuideDialogExpose = new EasyTraceEvent(125612, "播放页", "曝光", "引导弹窗曝光");
    public static final EasyTraceEvent playPageMultiVersionIconExpose = new EasyTraceEvent(20396, "播放页", "曝光", "多版本icon");
    public static final EasyTraceEvent playPageMultiVersionIconClick = new EasyTraceEvent(20397, "播放页", "点击", "多版本icon");

    /* 电台内页 */
    public static final EasyTraceEvent dianTaiInnerPageExpose = new EasyTraceEvent(19961,"电台内页","曝光","电台内页");
    /**
     * The six dianTaiInnerPage constants have identical strings. Their ids are 19961 to 19964,
     * 19974 and 19975, so only the id shows which one was sent. Swapping names or ids between them
     * is not visible in the strings.
     */
    public static final EasyTraceEvent dianTaiInnerPageClick = new EasyTraceEvent(19962,"电台内页","点击","电台内页");
    public static final EasyTraceEvent dianTaiInnerPageExpose2 = new EasyTraceEvent(19963,"电台内页","曝光","电台内页");
    public static final EasyTraceEvent dianTaiInnerPageClick2 = new EasyTraceEvent(19964,"电台内页","点击","电台内页");
    public static final EasyTraceEvent dianTaiInnerPageClick3 = new EasyTraceEvent(19974,"电台内页","点击","电台内页");
    public static final EasyTraceEvent dianTaiInnerPageClick4 = new EasyTraceEvent(19975,"电台内页","点击","电台内页");
    /**
     * This id has seven digits, while most here have five or six. Ids in this file are neither one
     * width nor one range.
     */
    public static final EasyTraceEvent refreshPriceInterfaceStat = new EasyTraceEvent(1134276, "刷新价格接口", "统计", "统计1584命令刷新价格接口");
    public static final EasyTraceEvent fullScreenVideoExpose = new EasyTraceEvent(20217, "全屏页视频", "曝光", "全屏页视频");
    public static final EasyTraceEvent fullScreenShortVideoPauseClick = new EasyTraceEvent(20218, "全屏页短视频暂停", "点击", "全屏页视频");
    public static final EasyTraceEvent worksManagePageExpose = new EasyTraceEvent(20219, "作品管理页", "曝光", "作品管理页");
    public static final EasyTraceEvent worksManagePageClick = new EasyTraceEvent(20220, "作品管理页", "点击", "作品管理页");
    public static final EasyTraceEvent shortVideoStat = new EasyTraceEvent(20221, "短视频", "统计", "短视频");
    public static final EasyTraceEvent shortVideoRelatedContentClick = new EasyTraceEvent(20222, "短视频关联内容", "点击", "短视频关联内容");
    public static final EasyTraceEvent followButtonClick = new EasyTraceEvent(20223, "关注按钮", "点击", "关注按钮");
    public static final EasyTraceEvent myPageNewTextLinkCloseClick = new EasyTraceEvent(20268, "我的页", "点击", "新文字链关闭按钮");
    public static final EasyTraceEvent myPageNewTextLinkClick = new EasyTraceEvent(20269, "我的页", "点击", "新文字链");
    public static final EasyTraceEvent myPageNewTextLinkExpose = new EasyTraceEvent(20270, "我的页", "曝光", "新文字链");
    public static final EasyTraceEvent myPageTopBannerClick = new EasyTraceEvent(20398, "我的页", "点击", "我的页顶部banner");
    public static final EasyTraceEvent myPageTopBannerExpose = new EasyTraceEvent(20399, "我的页", "曝光", "我的页顶部banner");
    public static final EasyTraceEvent myPageCloseTopBannerAdClick = new EasyTraceEvent(20422, "我的页", "点击", "关闭我的页顶部banner广告");
    public static final EasyTraceEvent hotRankCardClick = new EasyTraceEvent(20073, "热门榜单", "点击", "榜单卡片");
    public static final EasyTraceEvent hotRankBannerExpose = new EasyTraceEvent(20074, "热门榜单", "曝光", "榜单轮播");
    public static final EasyTraceEvent hotRankBannerClick = new EasyTraceEvent(20075, "热门榜单", "点击", "榜单轮播");
    public static final EasyTraceEvent sceneMusicMotionEarphoneExpose = new EasyTraceEvent(20265, "场景音乐", "曝光", "运动耳机挂件");
    public static final EasyTraceEvent sceneMusicMotionEarphoneClick = new EasyTraceEvent(20266, "场景音乐", "点击", "运动耳机挂件");
    public static final EasyTraceEvent sceneMusicMotionEarphonePopupExpose = new EasyTraceEvent(20267, "场景音乐", "曝光", "运动耳机弹窗");
    public static final EasyTraceEvent playPageFullScreenCoverIpTopicExpose = new EasyTraceEvent(20089, "播放页/全屏封面", "曝光", "IP话题");
    public static final EasyTraceEvent playPageFullScreenCoverIpTopicClick = new EasyTraceEvent(20090, "播放页/全屏封面", "点击", "IP话题");

    public static final EasyTraceEvent runningFmMatchStepMusicClick = new EasyTraceEvent(20301, "跑步电台", "点击", "匹配步频听歌");
    public static final EasyTraceEvent runningFmEndButtonClick = new EasyTraceEvent(20302, "跑步电台", "点击", "结束按钮");
    public static final EasyTraceEvent runningFmCloseButtonClick = new EasyTraceEvent(20303, "跑步电台", "点击", "关闭按钮");
    public static final EasyTraceEvent sceneMusicRunningFmSelectPageClick = new EasyTraceEvent(124861, "场景音乐", "点击", "跑步电台选音乐页面");

    public static final EasyTraceEvent extractMusicClick = new EasyTraceEvent(20097, "提取配乐", "点击", "链接识曲页、本地-更多");
    public static final EasyTraceEvent localVideoExtractExpose = new EasyTraceEvent(20098, "本地视频提取", "曝光", "本地相册选择页面");
    public static final EasyTraceEvent extractMusicExpose = new EasyTraceEvent(20099, "提取配乐", "曝光", "提取成功页");
    public static final EasyTraceEvent extractMusicLeaveClick = new EasyTraceEvent(20100, "提取配乐", "点击", "去播放、继续提取、关闭");
    public static final EasyTraceEvent extractMusicStat = new EasyTraceEvent(20101, "提取配乐", "统计", "提取链接统计");
    public static final EasyTraceEvent myPageLocalExtractMusicClick = new EasyTraceEvent(20539, "提取配乐", "点击", "我的页-本地-提取配乐");
    public static final EasyTraceEvent sideBarMemberCenterExpose = new EasyTraceEvent(20188, "侧边栏", "曝光", "侧边栏-会员中心");
    public static final EasyTraceEvent sideBarMemberCenterClick = new EasyTraceEvent(20189, "侧边栏", "点击", "侧边栏-会员中心");
    public static final EasyTraceEvent musicToastClick = new EasyTraceEvent(20271,"播放页", "点击","音质提示条");
    public static final EasyTraceEvent musicToastExpose = new EasyTraceEvent(20272,"播放页", "曝光","音质提示条");
    public static final EasyTraceEvent musicListPageExpose = new EasyTraceEvent(20284, "播放页","曝光","音质列表页");

    public static final EasyTraceEvent musicPromoImageClick = new EasyTraceEvent(128604, "音质", "点击", "音质推广图");
    public static final EasyTraceEvent musicPromoImageExpose = new EasyTraceEvent(128605, "音质", "曝光", "音质推广图");
    public static final EasyTraceEvent musicPanelMusicExpose = new EasyTraceEvent(128606, "音质", "曝光", "音质面板的音质");

    public static final EasyTraceEvent aboutAppSideBarClick = new EasyTraceEvent(126880, "关于示例音乐","点击","侧边栏");
    /**
     * This uses id 125652, the same as aboutAppSettingPageClick below. The two differ only in the
     * last string. aboutAppSideBarClick carries the same strings as this one under id 126880.
     */
    public static final EasyTraceEvent aboutAppSideBarClick2 = new EasyTraceEvent(125652, "关于示例音乐", "点击", "侧边栏");
    /**
     * Reuses id 125652 from aboutAppSideBarClick2.
     */
    public static final EasyTraceEvent aboutAppSettingPageClick = new EasyTraceEvent(125652, "关于示例音乐", "点击", "设置页");
    public static final EasyTraceEvent backToOldVersionExpose = new EasyTraceEvent(125653, "回到旧版", "曝光", "回到旧版");

    /* 免费模式 */
    public static final EasyTraceEvent freeModeBubbleClose = new EasyTraceEvent(20123,"免费模式","统计","气泡关闭");
    public static final EasyTraceEvent freeModeBubbleReturnSuccess = new EasyTraceEvent(20124,"免费模式","统计","气泡返回成功");
    public static final EasyTraceEvent freeModeBubbleRequest = new EasyTraceEvent(20125,"免费模式","统计","气泡请求");
    public static final EasyTraceEvent freeModeBubbleAnimStart = new EasyTraceEvent(20170,"免费模式","曝光","气泡动画开始");
    /**
     * Id 20031 sits among 201xx ids; the order here follows the free-mode flow, not the id.
     */
    public static final EasyTraceEvent freeModeBubbleExpandComplete = new EasyTraceEvent(20031,"免费模式","曝光","气泡展开完成");
    public static final EasyTraceEvent freeModeGrantRights = new EasyTraceEvent(20238,"免费模式","统计","下发权益");
    public static final EasyTraceEvent freeModeAdIssue = new EasyTraceEvent(20239,"免费模式","统计","广告下发");
    public static final EasyTraceEvent freeModeAdRequest = new EasyTraceEvent(20240,"免费模式","统计","广告请求");
    public static final EasyTraceEvent freeModeTaskCompleteToast = new EasyTraceEvent(20293,"免费模式","曝光","任务完成toast");
    public static final EasyTraceEvent freeModeGrantRightsFail = new EasyTraceEvent(20294,"免费模式", "统计", "下发权益失败");
    public static final EasyTraceEvent rewardVideoAdCountdownEnd = new EasyTraceEvent(20128,"激励视频广告","统计","倒计时结束");
    /**
     * Placed in the free-mode block with an id from a different range (126101) than its
     * neighbours.
     */
    public static final EasyTraceEvent freeModeBarNotExposeReason = new EasyTraceEvent(126101, "免费模式", "统计", "倒计时bar条未曝光原因");
    public static final EasyTraceEvent rewardVideoAdCloseClick = new EasyTraceEvent(20129, "激励视频广告", "点击", "关闭按钮");
    public static final EasyTraceEvent trialDialogFreeVipEntryExpose = new EasyTraceEvent(20320,"试听弹窗-免费领会员入口", "曝光", "试听弹窗-免费领会员入口");
    public static final EasyTraceEvent trialDialogFreeVipEntryClick = new EasyTraceEvent(20321,"试听弹窗-免费领会员入口", "点击", "试听弹窗-免费领会员入口");
    public static final EasyTraceEvent freeModeRetainDialogCloseClick = new EasyTraceEvent(20385,"免费模式","点击","挽留弹窗点击关闭");
    public static final EasyTraceEvent freeModeRetainDialogOpenVipClick = new EasyTraceEvent(20386,"免费模式","点击","挽留弹窗点击开会员");
    public static final EasyTraceEvent freeModeRetainDialogContinueClick = new EasyTraceEvent(20387,"免费模式","点击","挽留弹窗点击继续");
    public static final EasyTraceEvent freeModeRetainDialogExpose = new EasyTraceEvent(20388,"免费模式","曝光","挽留弹窗曝光");
    public static final EasyTraceEvent freeModeLiveAdExpose = new EasyTraceEvent(20306, "免费模式", "曝光", "直播流广告曝光");

    /* 免模版自动进入 */
    public static final EasyTraceEvent autoEnterClick = new EasyTraceEvent(124420, "免模自动进入", "点击", "自动进入");
    public static final EasyTraceEvent autoEnterPopupCancelClick = new EasyTraceEvent(124421, "免模自动进入弹窗", "点击", "点击取消");
    public static final EasyTraceEvent freeModeRequestCrowdApi = new EasyTraceEvent(124694, "免费模式", "统计", "请求免模人群接口");
    public static final EasyTraceEvent freeModeCrowdApiSuccess = new EasyTraceEvent(124695, "免费模式", "统计", "免模人群接口返回成功");
    public static final EasyTraceEvent autoEnterRetainDialogExpose = new EasyTraceEvent(128441, "免费模式", "曝光", "自动进入的挽留弹窗曝光");
    /**
     * Group and description match autoEnterRetainDialogExpose (128441). Only the action string and
     * the id 128442 differ.
     */
    public static final EasyTraceEvent autoEnterRetainDialogClick = new EasyTraceEvent(128442, "免费模式", "点击", "自动进入的挽留弹窗曝光");

    public static final EasyTraceEvent freeModeCrowdApiFail = new EasyTraceEvent(124696, "免费模式", "统计", "免模人群接口返回失败");
    public static final EasyTraceEvent freeModeGuangdianRequest = new EasyTraceEvent(124697, "免费模式", "统计", "广点通请求");
    /**
     * Same three strings as freeModeGuangdianRequest. Id 127769 is the only difference from
     * 124697.
     */
    public static final EasyTraceEvent freeModeGuangdianRequestAlt = new EasyTraceEvent(127769, "免费模式", "统计", "广点通请求");
    public static final EasyTraceEvent freeModeAdExposeWidth = new EasyTraceEvent(124698, "免费模式", "曝光", "广告曝光宽口径");
    public static final EasyTraceEvent rewardVideoGuangdianReturnStat = new EasyTraceEvent(126311, "激励视频", "统计", "广点通返回情况");
    public static final EasyTraceEvent freeModeAdStartPlayStat = new EasyTraceEvent(124699, "免费模式", "统计", "广告开始播放");
    public static final EasyTraceEvent freeModeAdReturnFail = new EasyTraceEvent(124700, "免费模式", "统计", "广告返回失败");
    public static final EasyTraceEvent freeModeRequestRightsIssue = new EasyTraceEvent(124794, "免费模式", "统计", "请求权益下发");
    public static final EasyTraceEvent freeModeFallbackVideoStat = new EasyTraceEvent(124799, "免费模式", "统计", "兜底视频统计");
    /**
     * Same three strings as freeModeFallbackVideoStat. Id 127837 is the only difference from
     * 124799.
     */
    public static final EasyTraceEvent freeModeFallbackVideoStatAlt = new EasyTraceEvent(127837, "免费模式", "统计", "兜底视频统计");
    public static final EasyTraceEvent freeModeUnTriggeredClaimCheck = new EasyTraceEvent(126121, "免费模式", "统计", "未触发领取请求排查");
    public static final EasyTraceEvent freeModeHitExperimentUser = new EasyTraceEvent(127529, "免费模式", "统计", "命中特定实验用户");
    public static final EasyTraceEvent freeModeFloatDialogClose = new EasyTraceEvent(125872, "免费模式", "点击", "免模弹窗关闭");
}
