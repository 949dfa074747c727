package com.zaltatro.framework.statistics.easytrace;

// This file is one section of a larger interface that declares statistics event constants.
// This section holds a run of those constants, each built from an id, a category, an action and a label.
public interface Function2Part1 {

    // id=18922 category="签到中心" action="曝光" label="签到中心-请求流量接口"
    public static final EasyTraceEvent signInCenterTrafficExposure = new EasyTraceEvent(18922, "签到中心", "曝光", "签到中心-请求流量接口");

    // id=19370 category="状态栏歌词" action="点击" label="状态栏开关"
    public static final EasyTraceEvent statusBarLyricToggle = new EasyTraceEvent(19370, "状态栏歌词", "点击", "状态栏开关");

    // id=19371 category="状态栏歌词" action="统计" label="状态栏开关"
    public static final EasyTraceEvent statusBarLyricToggleStat = new EasyTraceEvent(19371, "状态栏歌词", "统计", "状态栏开关");

    // id=19372 category="状态栏歌词" action="点击" label="状态栏开关"
    public static final EasyTraceEvent statusBarLyricToggleClick = new EasyTraceEvent(19372, "状态栏歌词", "点击", "状态栏开关");

    // id=19373 category="状态栏歌词" action="点击" label="状态栏开关"
    public static final EasyTraceEvent statusBarLyricToggleTap = new EasyTraceEvent(19373, "状态栏歌词", "点击", "状态栏开关");

    // id=19563 category="状态栏歌词弹窗" action="曝光" label="状态栏弹窗"
    public static final EasyTraceEvent statusBarLyricPopupExposure = new EasyTraceEvent(19563, "状态栏歌词弹窗", "曝光", "状态栏弹窗");

    // id=19564 category="状态栏歌词弹窗" action="点击" label="状态栏弹窗关闭"
    public static final EasyTraceEvent statusBarLyricPopupClose = new EasyTraceEvent(19564, "状态栏歌词弹窗", "点击", "状态栏弹窗关闭");

    // id=19565 category="状态栏歌词弹窗" action="点击" label="状态栏弹窗设置"
    public static final EasyTraceEvent statusBarLyricPopupSettings = new EasyTraceEvent(19565, "状态栏歌词弹窗", "点击", "状态栏弹窗设置");

    // id=19656 category="状态栏歌词弹窗" action="点击" label="状态栏退出弹窗"
    public static final EasyTraceEvent statusBarLyricPopupExit = new EasyTraceEvent(19656, "状态栏歌词弹窗", "点击", "状态栏退出弹窗");

    // id=18846 category="航母tme sdk拉活" action="点击" label="航母tme sdk拉活"
    public static final EasyTraceEvent tmeSdkWakeUpClick = new EasyTraceEvent(18846, "航母tme sdk拉活", "点击", "航母tme sdk拉活");

    // id=18847 category="航母tme sdk拉活" action="点击" label="航母tme sdk拉活"
    public static final EasyTraceEvent tmeSdkWakeUpClickSecond = new EasyTraceEvent(18847, "航母tme sdk拉活", "点击", "航母tme sdk拉活");

    // id=18848 category="航母tme sdk拉活" action="曝光" label="航母tme sdk拉活"
    public static final EasyTraceEvent tmeSdkWakeUpExposure = new EasyTraceEvent(18848, "航母tme sdk拉活", "曝光", "航母tme sdk拉活");

    // id=18532 category="播放页-分享引导" action="曝光" label="播放页-新分享气泡"
    public static final EasyTraceEvent playPageShareGuideExposure = new EasyTraceEvent(18532, "播放页-分享引导", "曝光", "播放页-新分享气泡");

    // id=18533 category="播放页-分享引导" action="点击" label="播放页-新分享气泡"
    public static final EasyTraceEvent playPageShareGuideClick = new EasyTraceEvent(18533, "播放页-分享引导", "点击", "播放页-新分享气泡");

    // id=18838 category="酷狗首页" action="点击" label="被邀请免费听弹窗"
    public static final EasyTraceEvent homeInvitedFreeListenPopupClick = new EasyTraceEvent(18838, "酷狗首页", "点击", "被邀请免费听弹窗");

    // id=18839 category="酷狗首页" action="曝光" label="被邀请免费听弹窗"
    public static final EasyTraceEvent homeInvitedFreeListenPopupExposure = new EasyTraceEvent(18839, "酷狗首页", "曝光", "被邀请免费听弹窗");

    // id=18840 category="会员成长体系" action="点击" label="立即邀请"
    public static final EasyTraceEvent memberGrowthInviteClick = new EasyTraceEvent(18840, "会员成长体系", "点击", "立即邀请");

    // id=18913 category="好友列表" action="点击" label="立即送出vip"
    public static final EasyTraceEvent friendListSendVipClick = new EasyTraceEvent(18913, "好友列表", "点击", "立即送出vip");

    // id=18915 category="我的好友" action="点击" label="送好友VIP"
    public static final EasyTraceEvent myFriendSendVipClick = new EasyTraceEvent(18915, "我的好友", "点击", "送好友VIP");

    // id=18914 category="我的好友" action="点击" label="送出vip"
    public static final EasyTraceEvent myFriendSendVip = new EasyTraceEvent(18914, "我的好友", "点击", "送出vip");

    // id=14116 category="账号" action="统计" label="启动登录页注册成功"
    public static final EasyTraceEvent accountLaunchRegisterSuccessStat = new EasyTraceEvent(14116, "账号", "统计", "启动登录页注册成功");

    // id=14117 category="账号" action="点击" label="启动登录页点击游客试用"
    public static final EasyTraceEvent accountLaunchGuestTrialClick = new EasyTraceEvent(14117, "账号", "点击", "启动登录页点击游客试用");

    // id=14114 category="账号" action="统计" label="启动登录页登录成功"
    public static final EasyTraceEvent accountLaunchLoginSuccessStat = new EasyTraceEvent(14114, "账号", "统计", "启动登录页登录成功");

    // id=14112 category="账号" action="曝光" label="启动登录页"
    public static final EasyTraceEvent accountLaunchLoginPageExposure = new EasyTraceEvent(14112, "账号", "曝光", "启动登录页");

    // id=14000 category="本地已下载内容" action="点击" label="删除下载"
    public static final EasyTraceEvent localDownloadDeleteClick = new EasyTraceEvent(14000, "本地已下载内容", "点击", "删除下载");

    // id=14188 category="乐库推荐页" action="曝光" label="精选专区的专区滑动"
    public static final EasyTraceEvent libraryRecommendSlideExposure = new EasyTraceEvent(14188, "乐库推荐页", "曝光", "精选专区的专区滑动");

    // id=14140 category="评论" action="点击" label="评论页面"
    public static final EasyTraceEvent commentPageClick = new EasyTraceEvent(14140, "评论", "点击", "评论页面");

    // id=15667 category="评论" action="点击" label="评论页面粘贴评论"
    public static final EasyTraceEvent commentPagePasteClick = new EasyTraceEvent(15667, "评论", "点击", "评论页面粘贴评论");

    // id=14134 category="分享面板" action="点击" label="更多"
    public static final EasyTraceEvent sharePanelMoreClick = new EasyTraceEvent(14134, "分享面板", "点击", "更多");

    // id=14135 category="分享状态" action="点击" label="确定"
    public static final EasyTraceEvent shareStatusConfirmClick = new EasyTraceEvent(14135, "分享状态", "点击", "确定");

    // id=14255 category="分享面板-更多-联系人" action="点击" label="选择酷狗好友"
    public static final EasyTraceEvent sharePanelMoreContactSelectClick = new EasyTraceEvent(14255, "分享面板-更多-联系人", "点击", "选择酷狗好友");

    // id=14208 category="歌词插件" action="统计" label="是否使用"
    public static final EasyTraceEvent lyricPluginUsedStat = new EasyTraceEvent(14208, "歌词插件", "统计", "是否使用");

    // id=19112 category="评论" action="点击" label="点击评论H5链接"
    public static final EasyTraceEvent commentH5LinkClick = new EasyTraceEvent(19112, "评论", "点击", "点击评论H5链接");

    // id=18976 category="我的" action="曝光" label="我的音乐页面"
    public static final EasyTraceEvent myMusicPageExposure = new EasyTraceEvent(18976, "我的", "曝光", "我的音乐页面");

    // id=19230 category="酷群" action="曝光" label="播放页右侧入口曝光"
    public static final EasyTraceEvent playPageRightEntryExposure = new EasyTraceEvent(19230, "酷群", "曝光", "播放页右侧入口曝光");

    // id=19229 category="酷群" action="点击" label="播放页右侧入口点击"
    public static final EasyTraceEvent playPageRightEntryClick = new EasyTraceEvent(19229, "酷群", "点击", "播放页右侧入口点击");

    // id=14844 category="酷群" action="点击" label="播放页酷群入口-点击"
    public static final EasyTraceEvent playPageGroupEntryClick = new EasyTraceEvent(14844, "酷群", "点击", "播放页酷群入口-点击");

    // id=14843 category="酷群" action="曝光" label="播放页酷群入口-曝光"
    public static final EasyTraceEvent playPageGroupEntryExposure = new EasyTraceEvent(14843, "酷群", "曝光", "播放页酷群入口-曝光");

    // id=18540 category="酷群" action="曝光" label="直播间最小化气泡-曝光"
    public static final EasyTraceEvent liveMiniBubbleExposure = new EasyTraceEvent(18540, "酷群", "曝光", "直播间最小化气泡-曝光");

    // id=18541 category="酷群" action="点击" label="直播间最小化气泡-点击"
    public static final EasyTraceEvent liveMiniBubbleClick = new EasyTraceEvent(18541, "酷群", "点击", "直播间最小化气泡-点击");

    // id=19076 category="唱聊" action="曝光" label="唱聊中间页曝光"
    public static final EasyTraceEvent singChatMiddlePageExposure = new EasyTraceEvent(19076, "唱聊", "曝光", "唱聊中间页曝光");

    // id=14063 category="车载模式" action="曝光" label="驾驶模式启动弹窗"
    public static final EasyTraceEvent carModeDrivingStartPopupExposure = new EasyTraceEvent(14063, "车载模式", "曝光", "驾驶模式启动弹窗");

    // id=14189 category="桌面歌词" action="统计" label="按钮是否启动"
    public static final EasyTraceEvent desktopLyricButtonEnabledStat = new EasyTraceEvent(14189, "桌面歌词", "统计", "按钮是否启动");

    // id=13975 category="广告" action="曝光" label="评论页广告曝光"
    public static final EasyTraceEvent commentPageAdExposure = new EasyTraceEvent(13975, "广告", "曝光", "评论页广告曝光");

    // id=13976 category="广告" action="点击" label="评论页广告点击"
    public static final EasyTraceEvent commentPageAdClick = new EasyTraceEvent(13976, "广告", "点击", "评论页广告点击");

    // id=14192 category="设为铃声-设为彩铃" action="点击"
    public static final EasyTraceEvent setRingtoneSetColorRingClick = new EasyTraceEvent(14192, "设为铃声-设为彩铃", "点击");

    // id=16065 category="首页铃声tag" action="点击" label="点击播放铃声"
    public static final EasyTraceEvent homeRingtoneTagPlayClick = new EasyTraceEvent(16065, "首页铃声tag", "点击", "点击播放铃声");

    // id=16064 category="首页铃声tag" action="点击" label="点击更多操作"
    public static final EasyTraceEvent homeRingtoneTagMoreClick = new EasyTraceEvent(16064, "首页铃声tag", "点击", "点击更多操作");

    // id=16063 category="首页铃声tag" action="点击" label="点击设为来电"
    public static final EasyTraceEvent homeRingtoneTagSetCallClick = new EasyTraceEvent(16063, "首页铃声tag", "点击", "点击设为来电");

    // id=16062 category="首页铃声tag" action="点击" label="点击设为通知"
    public static final EasyTraceEvent homeRingtoneTagSetNotifyClick = new EasyTraceEvent(16062, "首页铃声tag", "点击", "点击设为通知");

    // id=16061 category="首页铃声tag" action="点击" label="点击设为闹钟"
    public static final EasyTraceEvent homeRingtoneTagSetAlarmClick = new EasyTraceEvent(16061, "首页铃声tag", "点击", "点击设为闹钟");

    // id=16060 category="首页铃声tag" action="点击" label="点击下载"
    public static final EasyTraceEvent homeRingtoneTagDownloadClick = new EasyTraceEvent(16060, "首页铃声tag", "点击", "点击下载");

    // id=16104 category="首页铃声tag" action="点击" label="点击设为彩铃"
    public static final EasyTraceEvent homeRingtoneTagSetColorRingClick = new EasyTraceEvent(16104, "首页铃声tag", "点击", "点击设为彩铃");

    // id=16103 category="首页铃声tag" action="曝光" label="彩铃导流弹窗"
    public static final EasyTraceEvent homeRingtoneTagColorRingGuideExposure = new EasyTraceEvent(16103, "首页铃声tag", "曝光", "彩铃导流弹窗");

    // id=16059 category="首页铃声tag" action="曝光" label="设置/下载成功"
    public static final EasyTraceEvent homeRingtoneTagSetDownloadSuccessExposure = new EasyTraceEvent(16059, "首页铃声tag", "曝光", "设置/下载成功");

    // id=16058 category="首页铃声tag" action="点击" label="点击来电视频tab"
    public static final EasyTraceEvent homeRingtoneTagCallVideoTabClick = new EasyTraceEvent(16058, "首页铃声tag", "点击", "点击来电视频tab");

    // id=14931 category="首页铃声tag" action="点击" label="点击进视频铃声详情页"
    public static final EasyTraceEvent homeRingtoneTagDetailClick = new EasyTraceEvent(14931, "首页铃声tag", "点击", "点击进视频铃声详情页");

    // id=16914 category="铃声排行榜" action="曝光" label="进入铃声排行榜"
    public static final EasyTraceEvent ringtoneRankEnterExposure = new EasyTraceEvent(16914, "铃声排行榜", "曝光", "进入铃声排行榜");

    // id=16915 category="铃声排行榜" action="点击" label="分享"
    public static final EasyTraceEvent ringtoneRankShareClick = new EasyTraceEvent(16915, "铃声排行榜", "点击", "分享");

    // id=16916 category="铃声排行榜" action="统计" label="分享弹窗关闭"
    public static final EasyTraceEvent ringtoneRankShareCloseStat = new EasyTraceEvent(16916, "铃声排行榜", "统计", "分享弹窗关闭");

    // id=16917 category="铃声排行榜" action="点击" label="选择期数"
    public static final EasyTraceEvent ringtoneRankSelectPeriodClick = new EasyTraceEvent(16917, "铃声排行榜", "点击", "选择期数");

    // id=16918 category="铃声排行榜" action="统计" label="结速选择期数"
    public static final EasyTraceEvent ringtoneRankQuickSelectPeriodStat = new EasyTraceEvent(16918, "铃声排行榜", "统计", "结速选择期数");

    // id=16919 category="铃声排行榜" action="点击" label="详情"
    public static final EasyTraceEvent ringtoneRankDetailClick = new EasyTraceEvent(16919, "铃声排行榜", "点击", "详情");

    // id=16920 category="铃声排行榜" action="点击" label="点击底部导量"
    public static final EasyTraceEvent ringtoneRankBottomGuideClick = new EasyTraceEvent(16920, "铃声排行榜", "点击", "点击底部导量");

    // id=16921 category="铃声排行榜" action="点击" label="切换播放"
    public static final EasyTraceEvent ringtoneRankSwitchPlayClick = new EasyTraceEvent(16921, "铃声排行榜", "点击", "切换播放");

    // id=16922 category="铃声排行榜" action="点击" label="更多操作"
    public static final EasyTraceEvent ringtoneRankMoreClick = new EasyTraceEvent(16922, "铃声排行榜", "点击", "更多操作");

    // id=16923 category="铃声排行榜" action="点击" label="更多操作"
    public static final EasyTraceEvent ringtoneRankMoreOpsClick = new EasyTraceEvent(16923, "铃声排行榜", "点击", "更多操作");

    // id=18435 category="铃声模块" action="点击" label="上下滑动"
    public static final EasyTraceEvent ringtoneModuleSwipeClick = new EasyTraceEvent(18435, "铃声模块", "点击", "上下滑动");

    // id=18404 category="歌单" action="曝光" label="歌曲tab"
    public static final EasyTraceEvent songListSongTabExposure = new EasyTraceEvent(18404, "歌单", "曝光", "歌曲tab");

    // id=17937 category="歌手页" action="曝光" label="歌手词频标签"
    public static final EasyTraceEvent singerPageLyricTagExposure = new EasyTraceEvent(17937, "歌手页", "曝光", "歌手词频标签");

    // id=14145 category="消息中心" action="曝光" label="新专上线曝光"
    public static final EasyTraceEvent messageCenterNewAlbumExposure = new EasyTraceEvent(14145, "消息中心", "曝光", "新专上线曝光");

    // id=18863 category="场景音乐" action="点击" label="切换模式按钮点击"
    public static final EasyTraceEvent sceneMusicSwitchModeClick = new EasyTraceEvent(18863, "场景音乐", "点击", "切换模式按钮点击");

    // id=18864 category="场景音乐" action="点击" label="单个模式按钮点击"
    public static final EasyTraceEvent sceneMusicSingleModeClick = new EasyTraceEvent(18864, "场景音乐", "点击", "单个模式按钮点击");

    // id=19126 category="场景音乐" action="曝光" label="首页曝光"
    public static final EasyTraceEvent sceneMusicHomeExposure = new EasyTraceEvent(19126, "场景音乐", "曝光", "首页曝光");

    // id=19127 category="场景音乐" action="曝光" label="banner曝光"
    public static final EasyTraceEvent sceneMusicBannerExposure = new EasyTraceEvent(19127, "场景音乐", "曝光", "banner曝光");

    // id=19128 category="场景音乐" action="点击" label="banner点击"
    public static final EasyTraceEvent sceneMusicBannerClick = new EasyTraceEvent(19128, "场景音乐", "点击", "banner点击");

    // id=19129 category="场景音乐" action="曝光" label="icon模块曝光"
    public static final EasyTraceEvent sceneMusicIconExposure = new EasyTraceEvent(19129, "场景音乐", "曝光", "icon模块曝光");

    // id=19130 category="场景音乐" action="点击" label="icon模块点击"
    public static final EasyTraceEvent sceneMusicIconClick = new EasyTraceEvent(19130, "场景音乐", "点击", "icon模块点击");

    // id=19131 category="场景音乐" action="点击" label="tab点击"
    public static final EasyTraceEvent sceneMusicTabClick = new EasyTraceEvent(19131, "场景音乐", "点击", "tab点击");

    // id=19132 category="场景音乐" action="点击" label="筛选按钮点击"
    public static final EasyTraceEvent sceneMusicFilterClick = new EasyTraceEvent(19132, "场景音乐", "点击", "筛选按钮点击");

    // id=19133 category="场景音乐" action="曝光" label="内容曝光"
    public static final EasyTraceEvent sceneMusicContentExposure = new EasyTraceEvent(19133, "场景音乐", "曝光", "内容曝光");

    // id=19134 category="场景音乐" action="点击" label="内容点击"
    public static final EasyTraceEvent sceneMusicContentClick = new EasyTraceEvent(19134, "场景音乐", "点击", "内容点击");

    // id=19135 category="场景音乐" action="点击" label="最近我的按钮"
    public static final EasyTraceEvent sceneMusicRecentMineClick = new EasyTraceEvent(19135, "场景音乐", "点击", "最近我的按钮");

    // id=19187 category="场景音乐" action="点击" label="投稿按钮点击"
    public static final EasyTraceEvent sceneMusicSubmitClick = new EasyTraceEvent(19187, "场景音乐", "点击", "投稿按钮点击");

    // id=19523 category="专属推荐" action="点击" label="场景选择弹窗"
    public static final EasyTraceEvent exclusiveRecommendSceneSelectClick = new EasyTraceEvent(19523, "专属推荐", "点击", "场景选择弹窗");

    // id=14335 category="歌手页" action="点击" label="动态"
    public static final EasyTraceEvent singerPageDynamicClick = new EasyTraceEvent(14335, "歌手页", "点击", "动态");

    // id=18154 category="潮玩" action="点击" label="首页龙珠入口按钮"
    public static final EasyTraceEvent chaoWanDragonEntryClick = new EasyTraceEvent(18154, "潮玩", "点击", "首页龙珠入口按钮");

    // id=18342 category="发现推荐页-潮玩" action="点击" label="点击文字链"
    public static final EasyTraceEvent discoverChaoWanTextLinkClick = new EasyTraceEvent(18342, "发现推荐页-潮玩", "点击", "点击文字链");

    // id=18343 category="发现推荐页-潮玩" action="点击" label="点击商品"
    public static final EasyTraceEvent discoverChaoWanProductClick = new EasyTraceEvent(18343, "发现推荐页-潮玩", "点击", "点击商品");

    // id=18344 category="发现推荐页-潮玩" action="曝光" label="进入潮玩tab"
    public static final EasyTraceEvent discoverChaoWanTabEnterExposure = new EasyTraceEvent(18344, "发现推荐页-潮玩", "曝光", "进入潮玩tab");

    // id=18345 category="发现推荐页-潮玩" action="统计" label="潮玩tab停留时长"
    public static final EasyTraceEvent discoverChaoWanTabDuration = new EasyTraceEvent(18345, "发现推荐页-潮玩", "统计", "潮玩tab停留时长");

    // id=18354 category="发现推荐页-潮玩" action="曝光" label="商品曝光"
    public static final EasyTraceEvent discoverChaoWanProductExposure = new EasyTraceEvent(18354, "发现推荐页-潮玩", "曝光", "商品曝光");

    // id=17687 category="私聊页" action="点击" label="快捷回复气泡"
    public static final EasyTraceEvent privateChatQuickReplyClick = new EasyTraceEvent(17687, "私聊页", "点击", "快捷回复气泡");

    // id=17688 category="私聊页" action="曝光" label="有快捷回复样式的私聊页"
    public static final EasyTraceEvent privateChatQuickReplyStyleExposure = new EasyTraceEvent(17688, "私聊页", "曝光", "有快捷回复样式的私聊页");

    // id=14146 category="消息中心" action="曝光" label="消息通知tab"
    public static final EasyTraceEvent messageNoticeTabExposure = new EasyTraceEvent(14146, "消息中心", "曝光", "消息通知tab");

    // id=16380 category="消息中心" action="统计" label="消息窗口免打扰状态"
    public static final EasyTraceEvent messageWindowDndStat = new EasyTraceEvent(16380, "消息中心", "统计", "消息窗口免打扰状态");

    // id=127520 category="消息中心" action="点击" label="折叠消息"
    public static final EasyTraceEvent messageFoldClick = new EasyTraceEvent(127520, "消息中心", "点击", "折叠消息");

    // id=127521 category="消息中心" action="统计" label="折叠的官方号"
    public static final EasyTraceEvent messageFoldOfficialStat = new EasyTraceEvent(127521, "消息中心", "统计", "折叠的官方号");

    // id=17907 category="私聊页" action="曝光" label="动态表情包tab"
    public static final EasyTraceEvent privateChatEmojiPackTabExposure = new EasyTraceEvent(17907, "私聊页", "曝光", "动态表情包tab");

    // id=17908 category="私聊页" action="点击" label="动态表情包tab"
    public static final EasyTraceEvent privateChatEmojiPackTabClick = new EasyTraceEvent(17908, "私聊页", "点击", "动态表情包tab");

    // id=17909 category="私聊页" action="统计" label="动态表情包每天的使用人次"
    public static final EasyTraceEvent privateChatEmojiPackDailyUsersStat = new EasyTraceEvent(17909, "私聊页", "统计", "动态表情包每天的使用人次");

    // id=14181 category="音乐圈" action="点击" label="查看消息详情"
    public static final EasyTraceEvent musicCircleMessageDetailClick = new EasyTraceEvent(14181, "音乐圈", "点击", "查看消息详情");

    // id=14180 category="音乐圈" action="曝光" label="消息列表"
    public static final EasyTraceEvent musicCircleMessageListExposure = new EasyTraceEvent(14180, "音乐圈", "曝光", "消息列表");

    // id=14179 category="音乐圈" action="点击"
    public static final EasyTraceEvent musicCircleClick = new EasyTraceEvent(14179, "音乐圈", "点击");

    // id=14178 category="音乐圈" action="点击" label="新消息"
    public static final EasyTraceEvent musicCircleNewMessageClick = new EasyTraceEvent(14178, "音乐圈", "点击", "新消息");

    // id=14177 category="音乐圈" action="点击" label="发布动态"
    public static final EasyTraceEvent musicCirclePublishClick = new EasyTraceEvent(14177, "音乐圈", "点击", "发布动态");

    // id=14176 category="音乐圈" action="曝光" label="新消息"
    public static final EasyTraceEvent musicCircleNewMessageExposure = new EasyTraceEvent(14176, "音乐圈", "曝光", "新消息");

    // id=14533 category="播放页视频" action="点击" label="长按点赞"
    public static final EasyTraceEvent playPageLongPressLikeClick = new EasyTraceEvent(14533, "播放页视频", "点击", "长按点赞");

    // id=14534 category="播放页视频" action="点击" label="双击点赞"
    public static final EasyTraceEvent playPageDoubleTapLikeClick = new EasyTraceEvent(14534, "播放页视频", "点击", "双击点赞");

    // id=17024 category="串串视频" action="统计" label="串串视频获取失败"
    public static final EasyTraceEvent chuanchuanVideoFetchFailStat = new EasyTraceEvent(17024, "串串视频", "统计", "串串视频获取失败");

    // id=17087 category="竖屏MV" action="曝光" label="视频tab曝光"
    public static final EasyTraceEvent portraitMvTabExposure = new EasyTraceEvent(17087, "竖屏MV", "曝光", "视频tab曝光");
}
