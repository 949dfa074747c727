package com.zaltatro.framework.statistics.easytrace;

/**
 * 事件常量定义
 */
public interface Function2Part1 {
    //金刚区曝光
    EasyTraceEvent goldZoneExpose = new EasyTraceEvent(125985, "金刚区", "曝光", "金刚区");
    // 听首页顶部导航曝光
    EasyTraceEvent homeTopNavExpose = new EasyTraceEvent(126539, "听首页", "曝光", "顶部导航");
    //金刚区自定义布局点击
    EasyTraceEvent goldZoneCustomClick = new EasyTraceEvent(126078, "金刚区", "点击", "自定义布局");
    //金刚区自定义布局点击
    EasyTraceEvent goldZoneLayoutClickB = new EasyTraceEvent(126077, "金刚区", "点击", "自定义布局");
    //金刚区自定义布局点击
    EasyTraceEvent goldZoneLayoutClickC = new EasyTraceEvent(126076, "金刚区", "点击", "自定义布局");
    //我页金刚区自定义布局点击
    EasyTraceEvent myPageGoldZoneClick = new EasyTraceEvent(126882, "我页金刚区", "点击", "自定义布局");
    //我页金刚区自定义布局点击
    EasyTraceEvent myPageGoldZoneClickB = new EasyTraceEvent(126883, "我页金刚区", "点击", "自定义布局");
    //我页金刚区自定义布局点击
    EasyTraceEvent myPageGoldZoneClickC = new EasyTraceEvent(126884, "我页金刚区", "点击", "自定义布局");
    //我首页金刚区曝光
    EasyTraceEvent myHomeGoldZoneExpose = new EasyTraceEvent(126972, "我首页", "曝光", "金刚区");
    //我首页-歌单标签页面曝光
    EasyTraceEvent myHomeSongListExpose = new EasyTraceEvent(15927, "歌单", "曝光", "我首页-标签页面曝光");
    //我首页分类tab-歌单列表滚动
    EasyTraceEvent myHomeCategoryScrollSongList = new EasyTraceEvent(15930, "我首页-分类tab", "列表滚动", "歌单");
    //我首页分类tab-评论列表滚动
    EasyTraceEvent myHomeCategoryScrollComment = new EasyTraceEvent(15930, "我首页-分类tab", "列表滚动", "评论");
    //我首页分类tab-串串列表滚动
    EasyTraceEvent myHomeCategoryScrollSeries = new EasyTraceEvent(15930, "我首页-分类tab", "列表滚动", "串串");
    //播放页短视频广告曝光量
    EasyTraceEvent playPageShortVideoAdExpose = new EasyTraceEvent(15107, "播放页短视频", "曝光", "短视频广告曝光量");
    // 播放页短视频广告点击量
    EasyTraceEvent playPageShortVideoAdClick = new EasyTraceEvent(15108, "播放页短视频", "点击", "短视频广告点击量");
    //播放页气泡-banner曝光量
    EasyTraceEvent playPageBubbleBannerExpose = new EasyTraceEvent(15268, "播放页气泡", "曝光", "banner和气泡同时展示");
    // 播放页气泡-banner点击量
    EasyTraceEvent playPageBubbleBannerClick = new EasyTraceEvent(15269, "播放页气泡", "点击", "banner和气泡点击");
    //隐私政策弹窗曝光
    EasyTraceEvent privacyPolicyPopupExpose = new EasyTraceEvent(15135, "隐私政策更新弹窗、隐私政策新安装弹窗", "隐私政策弹窗",
            "曝光");
    //隐私政策弹窗-同意
    EasyTraceEvent privacyPolicyAgree = new EasyTraceEvent(15136, "隐私政策更新弹窗、隐私政策新安装弹窗", "同意", "点击");
    //不同意弹窗-不同意并退出APP
    EasyTraceEvent nonAgreePopupRefuseExit = new EasyTraceEvent(15137, "不同意弹窗（更新）、不同意弹窗（新装）", "不同意并退出APP",
            "点击");
    // 不同意弹窗曝光
    EasyTraceEvent nonAgreePopupExpose = new EasyTraceEvent(15139, "不同意弹窗（更新）、不同意弹窗（新装）", "不同意弹窗", "曝光");
    // 不同意弹窗点击我知道了
    EasyTraceEvent nonAgreePopupKnow = new EasyTraceEvent(15140,
            "不同意弹窗（更新）、不同意弹窗（新装）、隐私政策更新弹窗", "点击", "我知道了");
    // 权限申请弹窗-曝光
    EasyTraceEvent permissionRequestPopupExpose =
            new EasyTraceEvent(15169, "权限申请弹窗", "曝光", "曝光");
    //自建歌单-推荐歌曲曝光
    EasyTraceEvent accountRecommendSongExpose =
            new EasyTraceEvent(15257, "账号", "曝光", "自建歌单-推荐歌曲");
    //自建歌单-推荐歌曲下一首播放
    EasyTraceEvent accountRecommendNextPlay =
            new EasyTraceEvent(15258, "账号", "点击", "歌单推荐歌曲下一首播放");
    //自建歌单-推荐歌曲添加到歌单
    EasyTraceEvent accountRecommendAddToSongList =
            new EasyTraceEvent(15279, "账号", "点击", "歌单推荐歌曲添加到歌单");
    //自建歌单-推荐歌曲 点击播放
    EasyTraceEvent accountRecommendPlayClick =
            new EasyTraceEvent(15267, "账号", "点击", "点击播放自建歌单-推荐歌曲");

    // 头像认证引导弹窗带vip-曝光
    EasyTraceEvent avatarAuthExpose = new EasyTraceEvent(15558, "头像认证", "曝光", "引导认证弹窗-带vip");
    //头像认证引导弹窗带vip-点击
    EasyTraceEvent avatarAuthClick = new EasyTraceEvent(15557, "头像认证", "点击", "引导认证弹窗-带vip");
    // 个人中心-头像认证icon-曝光
    EasyTraceEvent personalCenterAvatarAuthExpose =
            new EasyTraceEvent(15556, "个人中心", "曝光", "头像认证icon");
    // 个人中心-头像认证icon-点击
    EasyTraceEvent personalCenterAvatarAuthClick =
            new EasyTraceEvent(15555, "个人中心", "点击", "头像认证icon");
    // 个人中心-认证中心-曝光
    EasyTraceEvent personalCenterAuthExpose =
            new EasyTraceEvent(15554, "个人中心", "曝光", "认证中心");
    // 个人中心-认证中心-点击
    EasyTraceEvent personalCenterAuthClick =
            new EasyTraceEvent(15553, "个人中心", "点击", "认证中心");

    // 自建歌单-推荐歌曲点击关闭
    EasyTraceEvent accountRecommendCloseClick =
            new EasyTraceEvent(15282, "账号", "点击", "点击关闭自建歌单-推荐歌曲");
    // 收藏歌单页曝光歌单歌曲计数控件
    EasyTraceEvent favoriteSongListPageExpose =
            new EasyTraceEvent(15284, "收藏歌单页", "曝光", "曝光歌单歌曲计数控件");
    //自建歌单-推荐歌曲 点击删除
    EasyTraceEvent accountDeleteSongListClick =
            new EasyTraceEvent(15427, "账号", "点击", "点击删除自建歌单-推荐歌曲");
    // 我的动态点击“发布”按钮
    EasyTraceEvent myDynamicPublishClick =
            new EasyTraceEvent(15483, "我的动态", "点击", "我的动态发布按钮");
    // “我的动态”上下滑行为
    EasyTraceEvent myDynamicSlideStat =
            new EasyTraceEvent(15482, "我的动态", "统计", "我的动态上下滑行为");
    // “我的动态”点击视频播放按钮
    EasyTraceEvent myDynamicVideoPlayClick =
            new EasyTraceEvent(15480, "我的动态", "点击", "视频圈播放按钮");
    // 我的动态-活动规则点击
    EasyTraceEvent myDynamicActivityRuleClick =
            new EasyTraceEvent(17201, "我的动态", "点击", "活动规则");
    // 动态页全部tab点击
    EasyTraceEvent dynamicPageAllTabClick =
            new EasyTraceEvent(15840, "动态页串串视频", "点击", "动态页全部tab");
    // 动态页全部tab曝光
    EasyTraceEvent dynamicPageAllTabExpose =
            new EasyTraceEvent(15841, "动态页串串视频", "曝光", "动态页全部tab");
    //动态页视频tab点击
    EasyTraceEvent dynamicPageVideoTabClick =
            new EasyTraceEvent(15842, "动态页串串视频", "点击", "动态页视频tab");
// 动态页视频tab曝光
    EasyTraceEvent dynamicPageVideoTabExpose =
            new EasyTraceEvent(15843, "动态页串串视频", "曝光", "动态页视频tab");
    // 竖屏MV-我的动态
    EasyTraceEvent portraitMvMyDynamicStat =
            new EasyTraceEvent(18330, "竖屏MV", "统计", "我的动态");
    //  竖屏MV-个人页动态
    EasyTraceEvent portraitMvPersonalDynamicStat =
            new EasyTraceEvent(18330, "竖屏MV", "统计", "个人页动态");
    // “我的动态”点击K歌圈礼物按钮
    EasyTraceEvent myDynamicKCircleGiftClick =
            new EasyTraceEvent(15479, "我的动态", "点击", "K歌圈礼物按钮");
    // “我的动态”点击K歌圈播放按钮
    EasyTraceEvent myDynamicKCirclePlayClick =
            new EasyTraceEvent(15477, "我的动态", "点击", "K歌圈播放按钮");
    // 我的动态主页面曝光
    EasyTraceEvent myDynamicHomeExpose =
            new EasyTraceEvent(15475, "我的动态", "曝光", "我的-动态主页面");

    // 主题风格-选择主题风格页-统计
    EasyTraceEvent themeStyleSelectStat =
            new EasyTraceEvent(125898, "主题风格", "统计", "选择主题风格页");
    //主题风格-选择主题风格页-曝光
    EasyTraceEvent themeStyleSelectExpose =
            new EasyTraceEvent(125899, "主题风格", "曝光", "选择主题风格页");

    // 动态页-动态-顶部tab-点击
    EasyTraceEvent dynamicTopTabClick =
            new EasyTraceEvent(19098, "动态", "点击", "顶部tab");
    //动态页-动态-曝光
    EasyTraceEvent dynamicExpose =
            new EasyTraceEvent(19099, "动态", "曝光", "动态曝光");
    // 动态页-动态-评论点赞-点击
    EasyTraceEvent dynamicCommentLikeClick =
            new EasyTraceEvent(19101, "动态", "点击", "评论赞");

    // 消息中心私信分类-未关注人消息-曝光
    EasyTraceEvent messageCenterPrivateExpose =
            new EasyTraceEvent(15302, "消息中心", "曝光", "私信tab_未关注人消息");
    // 消息中心私信分类-未关注人消息-点击
    EasyTraceEvent messageCenterPrivateClick =
            new EasyTraceEvent(15303, "消息中心", "点击", "私信tab_未关注人消息");
    // 未关注人消息里的全部消息-曝光量
    EasyTraceEvent messageCenterUnfollowAllExpose =
            new EasyTraceEvent(15304, "消息中心", "曝光", "未关注人消息里的全部消息");
    // 未关注人消息里的某条消息-点击量
    EasyTraceEvent messageCenterUnfollowClick =
            new EasyTraceEvent(15305, "消息中心", "点击", "未关注人消息里的某条消息");
    // 消息中心顶部消息推送开启提示bar条
    EasyTraceEvent messageTopBarPushExpose =
            new EasyTraceEvent(15306, "消息中心", "曝光", "顶部消息推送开启提示bar条");
    // 消息中心-顶部bar条前往设置
    EasyTraceEvent messageTopBarSettingClick =
            new EasyTraceEvent(15307, "消息中心", "点击", "顶部bar条前往设置");
    // 消息中心停留时长
    EasyTraceEvent messageCenterStayDuration =
            new EasyTraceEvent(16433, "消息中心", "统计", "消息中心停留时长");
    // 消息二级页面停留时长
    EasyTraceEvent messageSecondPageStayDuration =
            new EasyTraceEvent(16534, "消息中心", "统计", "消息二级页面停留时长");
    // 消息中心我要反馈-曝光
    EasyTraceEvent messageFeedbackExpose =
            new EasyTraceEvent(16877, "消息中心", "曝光", "我要反馈");
    // 消息中心我要反馈-点击
    EasyTraceEvent messageFeedbackClick =
            new EasyTraceEvent(16876, "消息中心", "点击", "我要反馈");
    // 消息中心-消息列表点击
    EasyTraceEvent messageListClick =
            new EasyTraceEvent(17012, "消息中心", "点击", "消息中心消息列表");
    // 消息中心设置页
    EasyTraceEvent messageSettingsPageClick =
            new EasyTraceEvent(17011, "消息中心", "点击", "消息中心设置页");
    // 消息中心-重新关注-统计
    EasyTraceEvent refollowStat =
            new EasyTraceEvent(17215, "消息中心", "统计", "重新关注");
    // 消息中心-重新关注-点击
    EasyTraceEvent refollowClick =
            new EasyTraceEvent(17216, "消息中心", "点击", "重新关注");
    // 消息中心-不再关注名单-点击
    EasyTraceEvent unfollowListClick =
            new EasyTraceEvent(17217, "消息中心", "点击", "不再关注名单");
    // 消息中心-不再关注-统计
    EasyTraceEvent unfollowStat =
            new EasyTraceEvent(17218, "消息中心", "统计", "不再关注");
    // 消息中心-不再关注二次确认按钮-点击
    EasyTraceEvent unfollowConfirmClick =
            new EasyTraceEvent(17219, "消息中心", "点击", "不再关注二次确认按钮");
    // 消息中心-不再关注按钮-点击
    EasyTraceEvent unfollowButtonClick =
            new EasyTraceEvent(17220, "消息中心", "点击", "不再关注按钮");
    //聊天详情页-曝光
    EasyTraceEvent chatDetailExpose =
            new EasyTraceEvent(17221, "消息中心", "曝光", "聊天详情页");
    //聊天详情页-点击
    EasyTraceEvent chatDetailClick =
            new EasyTraceEvent(17222, "消息中心", "点击", "聊天详情按钮");
    // 消息中心-顶部bar条前往设置关闭
    EasyTraceEvent messageTopBarSettingCloseClick =
            new EasyTraceEvent(15308, "消息中心", "点击", "顶部bar条前往设置关闭");
    // 偶遇-曝光
    EasyTraceEvent encounterExpose =
            new EasyTraceEvent(15419, "偶遇", "曝光", "偶遇");
    // 偶遇-点击
    EasyTraceEvent encounterClick =
            new EasyTraceEvent(15420, "偶遇", "点击", "偶遇");
    // 消息中心首页评论点赞@我粉丝红点-点击
    EasyTraceEvent messageHomeCommentLikeClick =
            new EasyTraceEvent(17843, "消息中心首页", "点击", "首页评论点赞@我粉丝有红点");
    //  消息中心首页评论点赞@我粉丝红点-曝光
    EasyTraceEvent messageHomeCommentLikeExpose =
            new EasyTraceEvent(17842, "消息中心首页", "曝光", "首页评论点赞@我粉丝有红点");

    //添加歌曲点击量
    EasyTraceEvent addSongClick =
            new EasyTraceEvent(15488, "添加歌曲", "点击", "本地音乐、最近播放、我的歌单、搜索、智能选歌-歌单名、智能选歌-标签");
    // 添加歌曲-推荐tab曝光量
    EasyTraceEvent addSongRecommendTabExpose =
            new EasyTraceEvent(15496, "添加歌曲", "曝光", "推荐tab");
    // 侧边栏歌词开关点击
    EasyTraceEvent sidebarLyricToggleClick =
            new EasyTraceEvent(15281, "侧边栏", "点击", "状态栏歌词开关");
    // 听首页-影集入口点击量
    EasyTraceEvent photoAlbumEntryClick =
            new EasyTraceEvent(15559, "听首页", "点击", "星河影集航母入口");
    //影集-点击分享影集
    EasyTraceEvent photoAlbumShareClick =
            new EasyTraceEvent(15560, "星河影集", "点击", "分享影集");
    //影集-制作影集曝光量
    EasyTraceEvent photoAlbumMakeExpose =
            new EasyTraceEvent(15561, "星河影集", "曝光", "制作影集");
    //影集-制作影集点击量
    EasyTraceEvent photoAlbumMakeClick =
            new EasyTraceEvent(15562, "星河影集", "点击", "制作影集");
    //影集-制作影集曝光量
    EasyTraceEvent photoAlbumMakeExposeB =
            new EasyTraceEvent(15563, "星河影集", "曝光", "制作影集");
    //影集-制作影集点击量
    EasyTraceEvent photoAlbumMakeClickB =
            new EasyTraceEvent(15564, "星河影集", "点击", "制作影集");
    //影集-制作影集曝光量
    EasyTraceEvent photoAlbumMakeExposeC =
            new EasyTraceEvent(15565, "星河影集", "曝光", "制作影集");
    //音乐影集-曝光量-保存
    EasyTraceEvent musicMovieSaveExpose =
            new EasyTraceEvent(15641, "音乐影集", "曝光", "保存");

    // 发现推荐页banner位统计点击量
    EasyTraceEvent discoverBannerClick =
            new EasyTraceEvent(17279, "发现推荐页banner位", "点击", "歌单");
    // 发现推荐页banner位统计曝光量
    EasyTraceEvent discoverBannerExpose =
            new EasyTraceEvent(17280, "发现推荐页banner位", "曝光", "歌单");
    // 收藏-视频、下载-视频、最近播放-视频歌单为你推荐视频曝光量
    EasyTraceEvent favoriteVideoRecommendExpose =
            new EasyTraceEvent(15392, "收藏-视频、下载-视频、最近播放-视频", "曝光", "为你推荐");
    // 收藏-视频、下载-视频、最近播放-视频查看更多视频点击量
    EasyTraceEvent favoriteVideoMoreClick =
            new EasyTraceEvent(15393, "收藏-视频、下载-视频、最近播放-视频", "点击", "查看更多视频");
    //听歌识曲-悬浮球开关点击量
    EasyTraceEvent listenSongFloatBallClick =
            new EasyTraceEvent(15473, "听歌识曲", "点击", "悬浮球开关");
    //听歌识曲-统计悬浮球开关是否打开
    EasyTraceEvent listenSongFloatBallStat =
            new EasyTraceEvent(15474, "听歌识曲", "统计", "悬浮球开关是否打开");
    //全部评论页-统计上下滑动行为
    EasyTraceEvent fullCommentPageScrollStat =
            new EasyTraceEvent(15484, "全部评论页", "统计", "全部评论页上下滑动");
    //全部评论页-曝光量评论内容
    EasyTraceEvent fullCommentContentExpose =
            new EasyTraceEvent(15485, "全部评论页", "曝光", "评论内容");
    //全部评论页-点击量评论内容
    EasyTraceEvent fullCommentContentClick =
            new EasyTraceEvent(15486, "全部评论页", "点击", "评论内容");
    //音乐圈-统计上下滑动
    EasyTraceEvent musicCircleScrollStat =
            new EasyTraceEvent(15487, "音乐圈", "统计", "音乐圈上下滑动");
    //播放页-统计右滑退出
    EasyTraceEvent playPageSlideExitStat =
            new EasyTraceEvent(15513, "播放页", "统计", "播放页右滑退出");
}
