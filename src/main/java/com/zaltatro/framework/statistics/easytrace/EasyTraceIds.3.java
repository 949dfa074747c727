package com.zaltatro.framework.statistics.easytrace;

// Easy-trace event constants. Each one pairs an event id with the strings that describe the event.
public class EasyTraceIds implements Function2Part1 {
    /**
     * Ids 127569 to 127572 are six digits long while the rest of the class uses five. Any storage
     * or check on ids must allow at least six digits.
     */
    public static final EasyTraceEvent issueCardExposeSettingsPages = new EasyTraceEvent(127569, "发行卡", "曝光", "评论页、AI听歌、铃声设置页、歌曲视频设置页");
    public static final EasyTraceEvent issueCardClickSettingsPages = new EasyTraceEvent(127570, "发行卡", "点击", "评论页、AI听歌、铃声设置页、歌曲视频设置页");
    /**
     * Its strings match issueCardExposeSettingsPages exactly, despite the different field name.
     * Only the id 127571 separates the two events, so changing either string here makes them
     * diverge.
     */
    public static final EasyTraceEvent issueCardExposeMvPages = new EasyTraceEvent(127571, "发行卡", "曝光", "评论页、AI听歌、铃声设置页、歌曲视频设置页");
    /**
     * Its third string names only two of the four pages covered by issueCardExposeSettingsPages,
     * although the first two strings are the same.
     */
    public static final EasyTraceEvent issueCardExposeAiListen = new EasyTraceEvent(127572, "发行卡", "曝光", "评论页、AI听歌");
    public static final EasyTraceEvent fullTrialMemberPopupClick = new EasyTraceEvent(18272, "完整试听功能", "点击", "会员开通弹窗页面-开通会员按钮");
    public static final EasyTraceEvent fullTrialMemberPopupExpose = new EasyTraceEvent(18273, "完整试听功能", "曝光", "会员开通弹窗页面");
    public static final EasyTraceEvent fullTrialFullSongClick = new EasyTraceEvent(18274, "完整试听功能", "点击", "全曲按钮");
    public static final EasyTraceEvent codeHeatMapStatistic = new EasyTraceEvent(16616, "代码热度分布树", "统计", "代码热度");
    /**
     * One id covers every page listed in the first string, which is separated by 、. The specific
     * page is not part of this constant.
     */
    public static final EasyTraceEvent navHomeRecommendDismissClick = new EasyTraceEvent(16617, "航母首页、添加好友页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页", "点击", "不再推荐");
    public static final EasyTraceEvent messagePrivacyFriendMatchCloseClick = new EasyTraceEvent(16618, "消息和隐私设置", "点击", "关闭“允许好友匹配”开关");
    /**
     * Its first string lists more pages than the matching close event,
     * messagePrivacyFriendMatchCloseClick. So opening and closing the switch are recorded under
     * different page sets.
     */
    public static final EasyTraceEvent messagePrivacyFriendMatchOpenClick = new EasyTraceEvent(16619, "消息和隐私设置、添加好友页、手机联系人、航母首页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页", "点击", "打开“允许好友匹配”开关");
    /**
     * Id 16620 and all three strings are the same as those of messagePrivacyRecommendFriendAlt
     * below, so the two constants hold identical values. Only the field name used at the call site
     * tells them apart.
     */
    public static final EasyTraceEvent messagePrivacyRecommendFriendClick = new EasyTraceEvent(16620, "消息和隐私设置", "点击", "允许将我推荐给好友");
    /**
     * Built from exactly the same id and strings as messagePrivacyRecommendFriendClick. Ids in
     * this class are therefore not unique, so code that maps an id back to a constant cannot
     * assume a single match.
     */
    public static final EasyTraceEvent messagePrivacyRecommendFriendClickAlt = new EasyTraceEvent(16620, "消息和隐私设置", "点击", "允许将我推荐给好友");
    public static final EasyTraceEvent privacyOtherSettingsClick = new EasyTraceEvent(17682, "隐私设置页面", "点击", "其他设置");
    /**
     * The first string adds a sub-page after "-" to the page named in privacyOtherSettingsClick.
     * The third string stays the same, so the page string is what separates the two events.
     */
    public static final EasyTraceEvent privacyOtherSettingsPageClick = new EasyTraceEvent(17683, "隐私设置页面-其他设置页面", "点击", "其他设置");
    public static final EasyTraceEvent navHomeFollowButtonClick = new EasyTraceEvent(16759, "航母首页、添加好友页、我的-关注tab、我的好友-关注tab、个人主页（客态）、唱-添加好友页", "点击", "“关注”按钮");
    public static final EasyTraceEvent taskSystemStatistic = new EasyTraceEvent(16612, "任务系统", "统计", "app导流");
    public static final EasyTraceEvent flashScreenAdStatistic = new EasyTraceEvent(16740, "闪屏广点通", "统计", "闪屏");
    /**
     * This is the only constant that passes null as its third string. Code that reads that string
     * from this event has to accept null.
     */
    public static final EasyTraceEvent adLandingPageStayDuration = new EasyTraceEvent(16389, "广告落地页停留时长", "统计", null);
    public static final EasyTraceEvent videoPageBannerExpose = new EasyTraceEvent(16613, "视频页", "曝光", "视频页banner");
    public static final EasyTraceEvent videoPageBannerClick = new EasyTraceEvent(16614, "视频页", "点击", "视频页banner");
    public static final EasyTraceEvent searchPageTabExpose = new EasyTraceEvent(16748, "搜索页", "曝光", "电台分类标签");
    public static final EasyTraceEvent searchPageAdClick = new EasyTraceEvent(16749, "搜索页", "点击", "广告位");
    public static final EasyTraceEvent searchPageAdExpose = new EasyTraceEvent(16750, "搜索页", "曝光", "广告位");
    public static final EasyTraceEvent searchPageRecommendTabClick = new EasyTraceEvent(16751, "搜索页", "点击", "推荐电台tab");
    public static final EasyTraceEvent searchPageRecommendSubTabClick = new EasyTraceEvent(16752, "搜索页", "点击", "推荐电台分tab电台");
    public static final EasyTraceEvent searchPageRecommendSubTabExpose = new EasyTraceEvent(16753, "搜索页", "曝光", "推荐电台分tab电台");
    public static final EasyTraceEvent searchPageRecommendMoreClick = new EasyTraceEvent(16754, "搜索页", "点击", "推荐电台查看更多");
    public static final EasyTraceEvent searchPageCategoryMoreClick = new EasyTraceEvent(16755, "搜索页", "点击", "电台分类更多");
    public static final EasyTraceEvent searchPageCategoryTagClick = new EasyTraceEvent(16756, "搜索页", "点击", "电台分类标签");
    public static final EasyTraceEvent myDynamicCircleDiscoverClick = new EasyTraceEvent(16622, "我的动态", "点击", "圈子发现");
    public static final EasyTraceEvent myDynamicCircleDiscoverExpose = new EasyTraceEvent(16623, "我的动态", "曝光", "圈子发现-最近访问");
    public static final EasyTraceEvent myDynamicRecentVisitClick = new EasyTraceEvent(16624, "我的动态", "点击", "最近访问-圈子");
    public static final EasyTraceEvent myDynamicHomeCircleClick = new EasyTraceEvent(16625, "我的动态", "点击", "主页-圈子/圈子发现页-圈子");
    public static final EasyTraceEvent myDynamicCircleSquareExpose = new EasyTraceEvent(16626, "我的动态", "曝光", "圈子发现-圈子广场");
    public static final EasyTraceEvent myDynamicCircleMineExpose = new EasyTraceEvent(16627, "我的动态", "曝光", "圈子发现-我的圈子");
    public static final EasyTraceEvent myDynamicSquareCircleClick = new EasyTraceEvent(16628, "我的动态", "点击", "圈子广场-圈子");
    public static final EasyTraceEvent myDynamicSquareCreateClick = new EasyTraceEvent(16629, "我的动态", "点击", "圈子广场-创建/我的圈子-创建");
    public static final EasyTraceEvent myDynamicSquareSearchStatistic = new EasyTraceEvent(16630, "我的动态", "统计", "圈子广场-搜索/动态发布-搜索");
    public static final EasyTraceEvent myDynamicSquareSearchResultExpose = new EasyTraceEvent(16631, "我的动态", "曝光", "圈子广场-搜索结果/动态发布-搜索结果");
    public static final EasyTraceEvent myDynamicMyCircleClick = new EasyTraceEvent(16632, "我的动态", "点击", "我的圈子-圈子");
    public static final EasyTraceEvent myDynamicCircleHomeClick = new EasyTraceEvent(16633, "我的动态", "点击", "圈子主页");
    public static final EasyTraceEvent myDynamicPublishCircleListExpose = new EasyTraceEvent(16634, "我的动态", "曝光", "动态发布-圈子列表");
    public static final EasyTraceEvent myDynamicLikeListExpose = new EasyTraceEvent(16636, "我的动态", "曝光", "点赞列表");
    public static final EasyTraceEvent myDynamicLikeListSlideStatistic = new EasyTraceEvent(16637, "我的动态", "统计", "点赞列表-上下滑行为");
    public static final EasyTraceEvent myDynamicPublishCircleClick = new EasyTraceEvent(16638, "我的动态", "点击", "动态发布-圈子");
    public static final EasyTraceEvent hotTopicExpose = new EasyTraceEvent(16805, "热门话题", "曝光", "热门话题曝光");
    public static final EasyTraceEvent hotTopicClick = new EasyTraceEvent(16806, "热门话题", "点击", "热门话题点击");
    public static final EasyTraceEvent topicListPageExpose = new EasyTraceEvent(16807, "话题", "曝光", "话题列表页");
    public static final EasyTraceEvent topicListPageSearchClick = new EasyTraceEvent(16808, "话题列表页", "点击", "话题搜索");
    public static final EasyTraceEvent topicListPageTopicClick = new EasyTraceEvent(16809, "话题列表页", "点击", "点击话题");
    public static final EasyTraceEvent topicListPageCreateClick = new EasyTraceEvent(16810, "话题列表页", "点击", "话题创建");
    public static final EasyTraceEvent topicGatherPageExpose = new EasyTraceEvent(16811, "话题汇聚页", "曝光", "话题汇聚页曝光");
    public static final EasyTraceEvent topicGatherPageDeleteClick = new EasyTraceEvent(16812, "话题汇聚页", "点击", "话题的讨论删除");
    /**
     * This is the only constant built with two strings after the id instead of three. Its middle
     * string is a page element, not one of 曝光, 点击 or 统计, which hold that position everywhere else.
     * Any code that reads these strings by position sees a different layout for this event.
     */
    public static final EasyTraceEvent searchResultBannerPopExpose = new EasyTraceEvent(16826, "搜索", "搜索结果页-弹出banner");
    public static final EasyTraceEvent hotListClick = new EasyTraceEvent(16661, "上热门", "点击", "点击上热门");
    /**
     * The strings are the same as in hotListClick. Only id 16662 distinguishes the two, so both
     * ids must stay as they are for the reported events to stay separate.
     */
    public static final EasyTraceEvent hotListClickAlt = new EasyTraceEvent(16662, "上热门", "点击", "点击上热门");
    public static final EasyTraceEvent hotListMusicPushClick = new EasyTraceEvent(16985, "上热门", "点击", "点击音乐推");
    /**
     * This shares all strings with hotListMusicPushClick and hotListMusicPushClickAlt2. The three
     * are kept apart only by ids 16985, 16986 and 17922.
     */
    public static final EasyTraceEvent hotListMusicPushClickAlt = new EasyTraceEvent(16986, "上热门", "点击", "点击音乐推");
    /**
     * The id 17922 lies outside the 1698x range of the other two music-push constants, yet it
     * describes the same event strings.
     */
    public static final EasyTraceEvent hotListMusicPushClickAlt2 = new EasyTraceEvent(17922, "上热门", "点击", "点击音乐推");
    public static final EasyTraceEvent similarSongListExpose = new EasyTraceEvent(12086, "相似歌单", "曝光", "歌单");
    public static final EasyTraceEvent myPagePlayItemClick = new EasyTraceEvent(16432, "我的页面", "点击", "我的页面播放条");
    public static final EasyTraceEvent bluetoothHeadsetAutoPlayStatistic = new EasyTraceEvent(16859, "蓝牙耳机", "统计", "自动播放");
    public static final EasyTraceEvent cloudUploadStatistic = new EasyTraceEvent(16868, "音乐云盘", "统计", "手动上传歌曲到云盘");
    public static final EasyTraceEvent cloudAutoBackupSettingsClick = new EasyTraceEvent(16869, "音乐云盘", "点击", "进入云盘自动备份设置页");
    public static final EasyTraceEvent musicPictorialDurationStatistic = new EasyTraceEvent(16664, "音乐画报", "统计", "音乐画报时长");
    public static final EasyTraceEvent musicPictorialRecommendExpose = new EasyTraceEvent(16665, "音乐画报", "曝光", "音乐画报推荐页");
    public static final EasyTraceEvent musicPictorialRecommendClick = new EasyTraceEvent(16666, "音乐画报", "点击", "音乐画报推荐页");
    public static final EasyTraceEvent musicPictorialFollowExpose = new EasyTraceEvent(16667, "音乐画报", "曝光", "音乐画报关注页");
    public static final EasyTraceEvent musicPictorialFollowClick = new EasyTraceEvent(16668, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent musicPictorialRecommendLikeClick = new EasyTraceEvent(16669, "音乐画报", "点击", "音乐画报推荐页点赞");
    public static final EasyTraceEvent musicPictorialDetailExpose = new EasyTraceEvent(16670, "音乐画报", "曝光", "音乐画报详情页");
    public static final EasyTraceEvent musicPictorialDetailDurationStatistic = new EasyTraceEvent(16671, "音乐画报", "统计", "音乐画报详情页时长");
    public static final EasyTraceEvent musicPictorialDetailFollowClick = new EasyTraceEvent(16672, "音乐画报", "点击", "音乐画报详情页点击关注");
    public static final EasyTraceEvent musicPictorialDetailAuthorAvatarClick = new EasyTraceEvent(16673, "音乐画报", "点击", "音乐画报详情页点击作者头像");
    public static final EasyTraceEvent musicPictorialDetailLikeClick = new EasyTraceEvent(16674, "音乐画报", "点击", "音乐画报详情页点赞");
    public static final EasyTraceEvent musicPictorialDetailCommentClick = new EasyTraceEvent(16675, "音乐画报", "点击", "音乐画报详情页点评论");
    public static final EasyTraceEvent musicPictorialDetailPublishCommentStatistic = new EasyTraceEvent(16676, "音乐画报", "统计", "音乐画报详情页成功发布评论");
    public static final EasyTraceEvent musicPictorialDetailShareClick = new EasyTraceEvent(16677, "音乐画报", "点击", "音乐画报详情页点击分享");
    public static final EasyTraceEvent musicPictorialDetailShareSuccessStatistic = new EasyTraceEvent(16678, "音乐画报", "统计", "音乐画报详情页成功分享");
    public static final EasyTraceEvent musicPictorialDetailSlideStatistic = new EasyTraceEvent(16679, "音乐画报", "统计", "音乐画报详情页滑动图片");
    public static final EasyTraceEvent musicPictorialDetailNextStatistic = new EasyTraceEvent(16680, "音乐画报", "统计", "音乐画报详情页查看下一篇");
    public static final EasyTraceEvent musicPictorialDetailLocateClick = new EasyTraceEvent(16681, "音乐画报", "点击", "音乐画报详情页点击定位");
    public static final EasyTraceEvent musicPictorialDetailTopicClick = new EasyTraceEvent(16682, "音乐画报", "点击", "音乐画报详情页点击话题");
    public static final EasyTraceEvent musicPictorialDetailCommentLikeClick = new EasyTraceEvent(16683, "音乐画报", "点击", "音乐画报详情页评论点赞");
    public static final EasyTraceEvent musicPictorialMakeClick = new EasyTraceEvent(16684, "音乐画报", "点击", "制作音乐画报点击制作");
    public static final EasyTraceEvent musicPictorialMakeExpose = new EasyTraceEvent(16685, "音乐画报", "曝光", "制作音乐画报");
    public static final EasyTraceEvent musicPictorialAdjustImageClick = new EasyTraceEvent(16686, "音乐画报", "点击", "制作音乐画报点击调整图片");
    public static final EasyTraceEvent musicPictorialLibraryButtonClick = new EasyTraceEvent(16687, "音乐画报", "点击", "制作音乐画报点击曲库按钮");
}
