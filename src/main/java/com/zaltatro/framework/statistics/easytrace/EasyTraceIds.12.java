package com.zaltatro.framework.statistics.easytrace;

// Event constants covering dynamic feeds, comments, search, bookstore, listening, reading and score pages.
public class EasyTraceIds implements Function2Part1 {
    public static final EasyTraceEvent DynamicModuleDuration = new EasyTraceEvent(19396, "动态", "统计", "动态模块时长");
    public static final EasyTraceEvent DynamicHomeExposure = new EasyTraceEvent(19397, "动态", "曝光", "首页曝光");
    public static final EasyTraceEvent DynamicClick = new EasyTraceEvent(19398, "动态", "点击", "点击动态动态");
    public static final EasyTraceEvent DynamicUserScroll = new EasyTraceEvent(19399, "动态", "统计", "用户上下滑");
    public static final EasyTraceEvent DynamicDetailExposure = new EasyTraceEvent(19402, "动态", "曝光", "动态详情页曝光");
    public static final EasyTraceEvent DynamicPageExposure = new EasyTraceEvent(19412, "动态", "曝光", "动态页动态曝光");
    public static final EasyTraceEvent DynamicPageSwipeCount = new EasyTraceEvent(19702, "动态", "统计", "动态页上滑动态数");
    public static final EasyTraceEvent PortraitMvCacheSize = new EasyTraceEvent(18921, "竖屏mv", "统计", "缓存大小");
    public static final EasyTraceEvent CommentInputClassify = new EasyTraceEvent(18748, "评论", "点击", "点击输入框分类");
    public static final EasyTraceEvent CommentCategoryToggle = new EasyTraceEvent(18749, "评论", "点击", "评论分类展开收起");
    public static final EasyTraceEvent CommentListClassify = new EasyTraceEvent(18750, "评论", "点击", "点击列表评论分类");
    public static final EasyTraceEvent CommentTabExposure = new EasyTraceEvent(18754, "评论列表", "曝光", "评论区tab曝光");

    public static final EasyTraceEvent KSongPageExposure = new EasyTraceEvent(15125, "K歌", "曝光", "各页面有效曝光");
    public static final EasyTraceEvent ImmersiveDuration = new EasyTraceEvent(18975, "主题歌单-沉浸式", "统计", "沉浸式时长");
    /**
     * This and the other search events here use the two-string constructor, with no separate
     * action-type string like "点击" or "曝光". The action is folded into the second string instead.
     */
    public static final EasyTraceEvent SearchKSongClick = new EasyTraceEvent(19025, "搜索", "搜索结果页-点击K歌结果");
    public static final EasyTraceEvent SearchKSongExposure = new EasyTraceEvent(19026, "搜索", "K歌曝光");
    public static final EasyTraceEvent SearchH5HitRate = new EasyTraceEvent(18059, "搜索", "统计", "搜索H5命中率");

    public static final EasyTraceEvent ChatAvatarExposure = new EasyTraceEvent(19016, "唱聊", "曝光", "个人中心带动态的头像曝光");
    public static final EasyTraceEvent ChatAvatarClick = new EasyTraceEvent(19017, "唱聊", "点击", "个人中心带动态的头像点击");
    public static final EasyTraceEvent PlayErrorSong = new EasyTraceEvent(19034, "播放流程", "播放错误", "歌曲");

    public static final EasyTraceEvent SearchNovelClick = new EasyTraceEvent(18910, "搜索", "搜索结果页-看小说-点击");
    public static final EasyTraceEvent SearchNovelTabExposure = new EasyTraceEvent(18911, "搜索综合tab页", "看小说曝光");
    public static final EasyTraceEvent SearchNovelTapClick = new EasyTraceEvent(18908, "搜索", "搜索结果页-点击看小说");
    public static final EasyTraceEvent SearchNovelExposure = new EasyTraceEvent(18909, "搜索", "看小说曝光");
    public static final EasyTraceEvent SearchNovelTabClick = new EasyTraceEvent(18912, "搜索", "搜索结果页-点击看小说tab");
    public static final EasyTraceEvent ListenBookHomeExposure = new EasyTraceEvent(18924, "看小说入口", "曝光", "听书首页");
    public static final EasyTraceEvent ListenBookHomeClick = new EasyTraceEvent(18925, "看小说入口", "点击", "推荐首页/听书首页");


    public static final EasyTraceEvent BookstoreHomeExposure = new EasyTraceEvent(18926, "书城首页", "曝光", "书城首页");
    /**
     * The first two strings repeat in GenderBannerExposure, so only the third string and the id
     * place this banner on a specific page.
     */
    public static final EasyTraceEvent BookstoreBannerExposure = new EasyTraceEvent(18927, "banner", "曝光", "书城首页");
    public static final EasyTraceEvent BookstoreBannerClick = new EasyTraceEvent(18928, "banner", "点击", "书城首页");
    public static final EasyTraceEvent BookstoreBannerIconClick = new EasyTraceEvent(18929, "banner下方icon", "点击", "书城首页");
    public static final EasyTraceEvent BookstoreModuleExposure = new EasyTraceEvent(18930, "首页各个模块", "曝光", "书城首页");
    public static final EasyTraceEvent BookstoreModuleClick = new EasyTraceEvent(18931, "首页各个模块", "点击", "书城首页");
    /**
     * Same strings as BookstoreModuleClick, with id 18932 against 18931. The id alone separates
     * the two clicks.
     */
    public static final EasyTraceEvent BookstoreModuleClickSecond = new EasyTraceEvent(18932, "首页各个模块", "点击", "书城首页");


    public static final EasyTraceEvent CategoryPageExposure = new EasyTraceEvent(18933, "分类页", "曝光", "分类页");

    public static final EasyTraceEvent CategoryTabClick = new EasyTraceEvent(18934, "分类tab", "点击", "分类页");

    public static final EasyTraceEvent CategoryModuleExposure = new EasyTraceEvent(18935, "分类模块", "曝光", "分类页");

    public static final EasyTraceEvent CategoryModuleClick = new EasyTraceEvent(18936, "分类模块", "点击", "分类页");


    public static final EasyTraceEvent GenderHomeExposure = new EasyTraceEvent(18937, "男女首页", "曝光", "男女首页");
    public static final EasyTraceEvent GenderBannerExposure = new EasyTraceEvent(18938, "banner", "曝光", "男女首页");
    public static final EasyTraceEvent GenderBannerClick = new EasyTraceEvent(18939, "banner", "点击", "男女首页");

    public static final EasyTraceEvent GenderCategoryExposure = new EasyTraceEvent(18943, "分类模块", "曝光", "男女首页");

    public static final EasyTraceEvent GenderCategoryClick = new EasyTraceEvent(18944, "分类模块", "点击", "男女首页");

    /**
     * Same strings as GenderCategoryClick, with id 18945 against 18944. The id alone separates
     * them.
     */
    public static final EasyTraceEvent GenderCategoryClickSecond = new EasyTraceEvent(18945, "分类模块", "点击", "男女首页");


    public static final EasyTraceEvent BookshelfExposure = new EasyTraceEvent(18951, "书架页", "曝光", "书架页");

    public static final EasyTraceEvent BookshelfHistoryClick = new EasyTraceEvent(18952, "历史记录", "点击", "书架页");

    public static final EasyTraceEvent BookshelfMineClick = new EasyTraceEvent(18953, "我的书架", "点击", "书架页");

    public static final EasyTraceEvent ReadRecordEditExposure = new EasyTraceEvent(18954, "阅读记录编辑页", "曝光", "阅读记录编辑页");
    public static final EasyTraceEvent ReadRecordEditClick = new EasyTraceEvent(18955, "阅读记录编辑页", "点击", "阅读记录编辑页");
    /**
     * Same strings as ReadRecordEditClick, with id 18956 against 18955. The id alone separates
     * them.
     */
    public static final EasyTraceEvent ReadRecordEditClickSecond = new EasyTraceEvent(18956, "阅读记录编辑页", "点击", "阅读记录编辑页");

    public static final EasyTraceEvent BookDetailExposure = new EasyTraceEvent(18957, "书籍详情页", "曝光", "书籍详情页");

    public static final EasyTraceEvent BookDetailCatalogClick = new EasyTraceEvent(18958, "目录按钮", "点击", "书籍详情页/阅读页");

    public static final EasyTraceEvent BookDetailContinueReadClick = new EasyTraceEvent(18959, "继续阅读按钮", "点击", "书籍详情页");

    /**
     * This is the only bookstore event built with just two strings, so it carries no page string,
     * unlike its neighbours.
     */
    public static final EasyTraceEvent AddToShelfClick = new EasyTraceEvent(18960, "加入书架按钮", "点击");

    public static final EasyTraceEvent FreeReadClick = new EasyTraceEvent(18963, "免费阅读按钮", "点击", "书籍详情页");

    public static final EasyTraceEvent ReadPageStat = new EasyTraceEvent(18964, "阅读页", "统计", "阅读页");

    public static final EasyTraceEvent RadioDetailExposure = new EasyTraceEvent(19144, "电台详情页", "曝光", "榜单标签");
    public static final EasyTraceEvent RadioDetailClick = new EasyTraceEvent(19145, "电台详情页", "点击", "榜单标签");

    /**
     * Ids in the 124xxx and 125xxx range sit next to 18xxx and 19xxx ones throughout the class, so
     * the size of an id says nothing about which block it belongs to.
     */
    public static final EasyTraceEvent DetailTagExposure = new EasyTraceEvent(125095, "详情页", "曝光", "标签");
    public static final EasyTraceEvent DetailTagClick = new EasyTraceEvent(125096, "详情页", "点击", "标签");

    ////排行榜
    public static final EasyTraceEvent RankModuleExposure = new EasyTraceEvent(19192, "听书首页", "曝光", "排行榜模块");
    public static final EasyTraceEvent RankAlbumClick = new EasyTraceEvent(19193, "排行榜", "点击", "排行榜专辑");
    public static final EasyTraceEvent RankTabClick = new EasyTraceEvent(19194, "排行榜", "点击", "排行榜tab");
    public static final EasyTraceEvent RankMoreClick = new EasyTraceEvent(19195, "排行榜", "点击", "更多按钮");

    public static final EasyTraceEvent FollowOfficialAccountExposure = new EasyTraceEvent(124577, "关注公众号按钮", "曝光", "付费阅读页");
    public static final EasyTraceEvent FollowOfficialAccountClick = new EasyTraceEvent(124578, "关注公众号按钮", "点击", "付费阅读页");
    public static final EasyTraceEvent CouponFreeReadExposure = new EasyTraceEvent(124579, "用券免费看按钮", "曝光", "付费阅读页");
    public static final EasyTraceEvent CouponFreeReadClick = new EasyTraceEvent(124580, "用券免费看按钮", "点击", "付费阅读页");
    public static final EasyTraceEvent WechatFollowPopupExposure = new EasyTraceEvent(124581, "看小说微信关注弹窗", "曝光", "看小说微信关注弹窗");
    public static final EasyTraceEvent WechatFollowPopupClick = new EasyTraceEvent(124582, "看小说微信关注弹窗", "点击", "看小说微信关注弹窗");
    public static final EasyTraceEvent QuquPageExposure = new EasyTraceEvent(124585, "看小说去趣读公众号用券页", "曝光", "看小说去趣读公众号用券页");
    public static final EasyTraceEvent WechatFreeReadClick = new EasyTraceEvent(124586, "“跳转至微信免费看”按钮", "点击", "看小说去趣读公众号用券页");

    ////场景音乐
    public static final EasyTraceEvent SceneMusicCardExposure = new EasyTraceEvent(18586, "场景音乐", "曝光", "卡片曝光");
    public static final EasyTraceEvent SceneMusicCardClick = new EasyTraceEvent(18587, "场景音乐", "点击", "卡片点击");
    public static final EasyTraceEvent SceneMusicEntryExposure = new EasyTraceEvent(18999, "场景音乐", "曝光", "入口曝光");
    /**
     * Same strings as SceneMusicCardClick but id 19667 instead of 18587. Only the id tells these
     * two card-click events apart.
     */
    public static final EasyTraceEvent SceneMusicCardTap = new EasyTraceEvent(19667, "场景音乐", "点击", "卡片点击");
    /**
     * Same strings as SceneMusicCardExposure but id 19666 instead of 18586. It is declared after
     * 19667, so ids in this block are not in ascending order and can't be used to find the next
     * free number.
     */
    public static final EasyTraceEvent SceneMusicCardView = new EasyTraceEvent(19666, "场景音乐", "曝光", "卡片曝光");
    public static final EasyTraceEvent SceneMusicCardSwipe = new EasyTraceEvent(19602, "场景音乐", "统计", "卡片左右滑");

    ////音乐资讯
    public static final EasyTraceEvent TopBannerExposure = new EasyTraceEvent(19413, "顶部banner", "曝光", "热点电台区域");
    public static final EasyTraceEvent TopBannerSideClick = new EasyTraceEvent(19415, "顶部banner", "点击", "热点电台侧边栏");
    public static final EasyTraceEvent TopBannerExpandClick = new EasyTraceEvent(19414, "顶部banner", "点击", "热点电台展开区域");


    ////首页自定义
    public static final EasyTraceEvent ListenHomeBannerClick = new EasyTraceEvent(18556, "听首页", "点击", "banner");
    public static final EasyTraceEvent ListenHomeBannerExposure = new EasyTraceEvent(18557, "听首页", "曝光", "banner");
    public static final EasyTraceEvent ListenHomeCardMenuClick = new EasyTraceEvent(18558, "听首页", "点击", "卡片功能菜单");
    /**
     * Shares id 18558 with ListenHomeCardMenuClick and differs from it only in its first string,
     * so any code that tells events apart by id alone will treat these two as one event.
     */
    public static final EasyTraceEvent MyHomeCardMenuClick = new EasyTraceEvent(18558, "我首页", "点击", "卡片功能菜单");
    public static final EasyTraceEvent ListenHomeLayoutClick = new EasyTraceEvent(18559, "听首页", "点击", "自定义首页布局");

    /**
     * Carries the same three strings as ListenHomeLayoutClick but a different id (18597 against
     * 18559). The id is the only field that separates the two, so don't merge them or copy one id
     * onto the other.
     */
    public static final EasyTraceEvent ListenHomeLayoutTap = new EasyTraceEvent(18597, "听首页", "点击", "自定义首页布局");
    /**
     * Shares id 18597 with ListenHomeLayoutTap and differs only in its first string. Changing one
     * of the two ids breaks the pairing, so edit both together or neither.
     */
    public static final EasyTraceEvent MyHomeLayoutClick = new EasyTraceEvent(18597, "我首页", "点击", "自定义首页布局");

    public static final EasyTraceEvent ListenHomeRecentExposure = new EasyTraceEvent(18560, "听首页", "曝光", "最近使用");

    ////test
    public static final EasyTraceEvent DebugSwitchStat = new EasyTraceEvent(19033, "debug开关", "统计", "debug开关");

    //曲谱
    public static final EasyTraceEvent PlayPageScoreClick = new EasyTraceEvent(18896, "播放页", "点击", "谱按钮");

    public static final EasyTraceEvent PianoScoreClick = new EasyTraceEvent(18897, "播放页-相关", "点击", "钢琴谱");

    public static final EasyTraceEvent GuitarScoreClick = new EasyTraceEvent(18898, "播放页-相关", "点击", "吉他谱");

    public static final EasyTraceEvent ScoreModuleMoreClick = new EasyTraceEvent(19012, "播放页-相关", "点击", "曲谱模块-更多");

    public static final EasyTraceEvent ScoreOtherClick = new EasyTraceEvent(19044, "播放页-相关", "点击", "其他");

    public static final EasyTraceEvent ScoreClick = new EasyTraceEvent(124362, "播放页-相关", "点击", "曲谱");

    public static final EasyTraceEvent ScorePageExposure = new EasyTraceEvent(18899, "曲谱页", "曝光", "列表中某一曲谱-内容曝光");

    /**
     * Same strings as ScorePageExposure, with id 18900 against 18899. The two differ only by id.
     */
    public static final EasyTraceEvent ScorePageContentExposure = new EasyTraceEvent(18900, "曲谱页", "曝光", "列表中某一曲谱-内容曝光");

    public static final EasyTraceEvent ImageScoreLikeClick = new EasyTraceEvent(18901, "图片曲谱页", "点击", "点赞按钮");

    public static final EasyTraceEvent ImageScoreFavoriteClick = new EasyTraceEvent(18902, "图片曲谱页", "点击", "收藏按钮");

    public static final EasyTraceEvent ImageScoreShareClick = new EasyTraceEvent(18903, "图片曲谱页", "点击", "分享按钮");

    public static final EasyTraceEvent ScoreThreeDotsPageClick = new EasyTraceEvent(125133, "曲谱", "点击", "三个点落地页 页面点击");

    public static final EasyTraceEvent ScoreThreeDotsButtonClick = new EasyTraceEvent(125134, "曲谱", "点击", "图片谱三个点按钮");

    public static final EasyTraceEvent ScoreFeaturePageStat = new EasyTraceEvent(124727, "曲谱", "统计", "进入曲谱功能页（仅谱按钮与查看曲谱按钮）");

    public static final EasyTraceEvent ScoreDownloadPageExposure = new EasyTraceEvent(125179, "曲谱", "曝光", "下载曲谱页曝光");

    public static final EasyTraceEvent ScoreDownloadSaveClick = new EasyTraceEvent(125180, "曲谱", "点击", "下载曲谱页点击保存到相册");

    public static final EasyTraceEvent ScoreDownloadResultStat = new EasyTraceEvent(125181, "曲谱", "统计", "统计下载曲谱是否成功");

    public static final EasyTraceEvent MyFavoritesScoreClick = new EasyTraceEvent(18904, "我的-我的收藏-其他页面", "点击", "曲谱按钮");

    // 搜索单曲加标签
    public static final EasyTraceEvent SearchSingleExposureTag = new EasyTraceEvent(16382, "搜索", "搜索结果页-单曲-曝光推荐标签");
    public static final EasyTraceEvent SearchSingleRecommendTag = new EasyTraceEvent(16381, "搜索", "搜索结果页-曝光单曲推荐标签");
}
