package com.zaltatro.framework.statistics.easytrace;

// Static statistics event constants for the my-dynamic tab, circle, detail, play page, lyrics,
// secondary creation, discover, startup and settings, hippy, recognition, playlist, hot radio and popup areas.
public class EasyTraceIds implements Function2Part1 {
    /**
     * Each event is built from a numeric id, the page or area, the action kind and the element
     * acted on. Most action kinds here are 统计 for measured values such as stay duration, 点击 for
     * clicks and 曝光 for exposures.
     */
    public static final EasyTraceEvent MyDynamicTabStayDuration = new EasyTraceEvent(18294, "我的-动态tab", "统计", "我的-动态tab停留时长");
    /**
     * Every field is public static final, so callers report an event by referring to the field by
     * name. Renaming a field touches every reference to it. Changing an id or any of the text
     * changes what gets reported for all of those callers at once.
     */
    public static final EasyTraceEvent CircleImageStayDuration = new EasyTraceEvent(17428, "圈子图片", "统计", "停留时长");
    public static final EasyTraceEvent CircleListStayDuration = new EasyTraceEvent(17427, "圈子列表页", "统计", "停留时长");
    public static final EasyTraceEvent DetailPageStayDuration = new EasyTraceEvent(17487, "详情页", "统计", "停留时长");
    public static final EasyTraceEvent MyDynamicPublishComment = new EasyTraceEvent(17502, "我的动态", "点击", "发布评论");
    public static final EasyTraceEvent PlayPageStayDuration = new EasyTraceEvent(17474, "播放页", "统计", "播放页停留时长");
    public static final EasyTraceEvent PlayPageRedirectStayDuration = new EasyTraceEvent(17518, "播放页", "统计", "播放导流页停留时长");
    /**
     * Ids here are not all five digits. This play-page event uses 127364, while its neighbours on
     * the same page use 174xx and 175xx. Numeric ranges therefore cannot be used to tell which
     * page an event belongs to.
     */
    public static final EasyTraceEvent PlayPageRedirectEntry = new EasyTraceEvent(127364, "播放页", "统计", "导流入口");
    public static final EasyTraceEvent RecognizeFeedbackCommunityEntry = new EasyTraceEvent(17516, "听歌识曲页", "点击", "用户反馈社区入口");
    public static final EasyTraceEvent RecognizeFloatDownloadSuccess = new EasyTraceEvent(17544, "听歌识曲页", "点击", "浮浮雷达下载成功");
    /**
     * These three events carry identical page, action and label text. Only the ids 17548, 17549
     * and 17550 tell them apart in the reported data. Each field must therefore keep its own id
     * even though the text repeats.
     */
    public static final EasyTraceEvent PlayPageLyricsSettingA = new EasyTraceEvent(17548, "播放页", "点击", "歌词设置");
    public static final EasyTraceEvent PlayPageLyricsSettingB = new EasyTraceEvent(17549, "播放页", "点击", "歌词设置");
    public static final EasyTraceEvent PlayPageLyricsSettingC = new EasyTraceEvent(17550, "播放页", "点击", "歌词设置");
    /**
     * This event and the next share the same text. Only the ids 17551 and 17552 distinguish the
     * two long-press events.
     */
    public static final EasyTraceEvent PlayPageLongPressLyricsA = new EasyTraceEvent(17551, "播放页", "点击", "长按歌词");
    public static final EasyTraceEvent PlayPageLongPressLyricsB = new EasyTraceEvent(17552, "播放页", "点击", "长按歌词");
    public static final EasyTraceEvent LyricsSelectPageLongPressLyrics = new EasyTraceEvent(17553, "播放页-歌词选择页", "点击", "长按歌词");
    public static final EasyTraceEvent LyricsSelectPageLyricsShare = new EasyTraceEvent(17554, "播放页-歌词选择页", "点击", "歌词分享");
    public static final EasyTraceEvent LyricsSelectPagePosterEntry = new EasyTraceEvent(17559, "播放页-歌词选择页", "点击", "歌词海报页");
    public static final EasyTraceEvent LyricsPosterPageExposure = new EasyTraceEvent(17560, "播放页-歌词海报页", "曝光", "歌词海报页");
    public static final EasyTraceEvent SecondaryCreationEntryButton = new EasyTraceEvent(17668, "播放页", "点击", "二次创作入口按钮");
    public static final EasyTraceEvent SecondaryCreationPageExposureTab = new EasyTraceEvent(17669, "二次创作页面", "曝光", "二次创作不同tab");
    public static final EasyTraceEvent SecondaryCreationSubmitSongButton = new EasyTraceEvent(17670, "二次创作页面", "点击", "我要发歌按钮");
    public static final EasyTraceEvent DiscoverRecommendPlaylistExposure = new EasyTraceEvent(12086, "发现-推荐-为你推荐歌单", "曝光", "歌单");
    public static final EasyTraceEvent ThemePlaylistEnterDetail = new EasyTraceEvent(17508, "主题歌单", "点击", "进入歌单详情页");
    public static final EasyTraceEvent DiscoverRecommendOperationExposure = new EasyTraceEvent(15948, "发现-推荐页运营位", "曝光", "歌单");
    public static final EasyTraceEvent StartupPreferenceExposure = new EasyTraceEvent(18180, "启动-偏好设置", "曝光", "偏好选择页面");
    public static final EasyTraceEvent StartupPreferenceClick = new EasyTraceEvent(18181, "启动-偏好设置", "点击", "偏好选择页面");
    public static final EasyTraceEvent SettingsPreferenceExposure = new EasyTraceEvent(18183, "设置页-偏好设置", "曝光", "偏好选择页面");
    public static final EasyTraceEvent SettingsPreferenceClick = new EasyTraceEvent(18184, "设置页-偏好设置", "点击", "偏好选择页面");
    public static final EasyTraceEvent ProfilePreferenceExposure = new EasyTraceEvent(18185, "个人资料-偏好设置", "曝光", "同步修改偏好设置弹窗");
    public static final EasyTraceEvent ProfilePreferenceClick = new EasyTraceEvent(18186, "个人资料-偏好设置", "点击", "同步修改偏好设置弹窗");
    public static final EasyTraceEvent StartupSettingState = new EasyTraceEvent(18299, "启动", "统计", "设置状态");
    public static final EasyTraceEvent HippyDownload = new EasyTraceEvent(127268, "hippy", "统计", "hippySDK 下载");
    public static final EasyTraceEvent HippyLoad = new EasyTraceEvent(127269, "hippy", "统计", "hippySDK 加载");
    public static final EasyTraceEvent HippyResourcePackageDownload = new EasyTraceEvent(127407, "hippy", "统计", "Hippy资源包下载");
    /**
     * This event and the next have identical text. The ids 127408 and 127409 are the only thing
     * that separates them.
     */
    public static final EasyTraceEvent HippyOpenPageA = new EasyTraceEvent(127408, "hippy", "统计", "打开Hippy页面");
    public static final EasyTraceEvent HippyOpenPageB = new EasyTraceEvent(127409, "hippy", "统计", "打开Hippy页面");
    public static final EasyTraceEvent HippyFailurePageClick = new EasyTraceEvent(127471, "hippy", "统计", "Hippy失败页面点击");
    public static final EasyTraceEvent HippyPageExceptionReport = new EasyTraceEvent(127410, "hippy", "统计", "hippy页面异常上报");
    /**
     * The page text and the label text are the same string here. The id 127820 is what
     * distinguishes this event from the hippy download events above, which also use the 统计 action.
     */
    public static final EasyTraceEvent SdkDownload = new EasyTraceEvent(127820, "sdk下载", "统计", "sdk下载");
    public static final EasyTraceEvent MyDynamicTabFriendExploreEntry = new EasyTraceEvent(17796, "我的-动态tab", "点击", "好友探索入口");
    public static final EasyTraceEvent MyDynamicTabFriendExploreResult = new EasyTraceEvent(17797, "我的-动态tab", "统计", "好友探索返回数据");
    public static final EasyTraceEvent MyDynamicTabEnter = new EasyTraceEvent(17820, "我的-动态tab", "点击", "进入我的-动态tab");
    public static final EasyTraceEvent RecognizeSongNoResultFeedback = new EasyTraceEvent(17715, "听歌识曲", "点击", "识别无结果页反馈入口");
    public static final EasyTraceEvent HumRecognizeNoResultFeedback = new EasyTraceEvent(17763, "哼唱识别", "点击", "识别无结果页反馈入口");
    public static final EasyTraceEvent RecognizeSongHumRecognizeClick = new EasyTraceEvent(17762, "听歌识曲", "点击", "哼唱识别");
    public static final EasyTraceEvent HumRecognizeRecognizeSongClick = new EasyTraceEvent(17761, "哼唱识别", "点击", "听歌识曲");
    public static final EasyTraceEvent HomeFavoritePlaylistExposure = new EasyTraceEvent(17407, "我首页-收藏歌单", "曝光", "主题歌单");
    public static final EasyTraceEvent FavoritePlaylistExposure = new EasyTraceEvent(17408, "收藏-歌单-收藏歌单", "曝光", "主题歌单");
    public static final EasyTraceEvent ThemePlaylistFavorite = new EasyTraceEvent(17409, "主题歌单", "收藏", "收藏歌单");
    /**
     * The action slot is not limited to the usual click, exposure and statistic kinds. This event
     * uses 取消收藏 and the one above uses 收藏. Anything that groups or filters events by action text
     * has to accept other values as well.
     */
    public static final EasyTraceEvent ThemePlaylistUnfavorite = new EasyTraceEvent(17410, "主题歌单", "取消收藏", "收藏歌单");
    public static final EasyTraceEvent ThemePlaylistSquareJump = new EasyTraceEvent(17651, "主题歌单", "点击", "跳转歌单广场页");
    public static final EasyTraceEvent HotRadioHomeChannelNameArea = new EasyTraceEvent(19171, "首页热门电台", "点击", "频道名称区域");
    public static final EasyTraceEvent HotRadioHomePlayButton = new EasyTraceEvent(19172, "首页热门电台", "点击", "播放按钮");
    public static final EasyTraceEvent HotRadioEntryBarExposure = new EasyTraceEvent(17574, "发现首页", "曝光", "热点电台入口bar");
    public static final EasyTraceEvent HotRadioEntryBarClick = new EasyTraceEvent(17575, "发现首页", "点击", "热点电台入口bar");
    public static final EasyTraceEvent HotRadioPlayPageExposure = new EasyTraceEvent(17576, "热点电台播放页", "曝光", "热点电台播放页");
    public static final EasyTraceEvent HotRadioPlayPageTopChannelTab = new EasyTraceEvent(17577, "热点电台播放页", "点击", "顶部频道tab");
    public static final EasyTraceEvent HotRadioPlayPageChannelSettingIcon = new EasyTraceEvent(17578, "热点电台播放页", "点击", "频道设置icon");
    public static final EasyTraceEvent HotRadioPlayPageDanmakuBar = new EasyTraceEvent(17579, "热点电台播放页", "点击", "弹幕条");
    public static final EasyTraceEvent HotRadioPlayPageCommentInput = new EasyTraceEvent(17580, "热点电台播放页", "点击", "评论输入框");
    public static final EasyTraceEvent HotRadioPlayPageTimer = new EasyTraceEvent(17581, "热点电台播放页", "点击", "定时器");
    public static final EasyTraceEvent HotRadioPlayPageFavoriteButton = new EasyTraceEvent(17582, "热点电台播放页", "点击", "收藏按钮");
    public static final EasyTraceEvent HotRadioPlayPagePlayButton = new EasyTraceEvent(17583, "热点电台播放页", "点击", "播放按钮");
    public static final EasyTraceEvent HotRadioPlayPageNextSong = new EasyTraceEvent(17584, "热点电台播放页", "点击", "下一首");
    public static final EasyTraceEvent HotRadioPlayPageProgramList = new EasyTraceEvent(17585, "热点电台播放页", "点击", "节目列表");
    public static final EasyTraceEvent ProgramListDialogExposure = new EasyTraceEvent(17586, "节目列表弹窗", "曝光", "节目列表弹窗");
    public static final EasyTraceEvent ProgramListDialogClick = new EasyTraceEvent(17587, "节目列表弹窗", "点击", "节目列表");
    public static final EasyTraceEvent ChannelSettingDialogExposure = new EasyTraceEvent(17588, "频道设置弹窗", "曝光", "频道设置弹窗");
    public static final EasyTraceEvent ChannelSettingDialogAddButton = new EasyTraceEvent(17589, "频道设置弹窗", "点击", "频道选项添加按钮");
    public static final EasyTraceEvent ChannelSettingDialogDeleteButton = new EasyTraceEvent(17590, "频道设置弹窗", "点击", "频道选项删除按钮");
    public static final EasyTraceEvent ChannelSettingDialogDoneButton = new EasyTraceEvent(17591, "频道设置弹窗", "点击", "完成按钮");
    public static final EasyTraceEvent HotRadioPlayPageProgramName = new EasyTraceEvent(17606, "热点电台播放页", "点击", "节目名");
    public static final EasyTraceEvent HotRadioPlayPageSwipeAction = new EasyTraceEvent(17666, "热点电台播放页", "点击", "上下滑操作");
    public static final EasyTraceEvent HotRadioPlayPageUpcomingProgram = new EasyTraceEvent(17665, "热点电台播放页", "点击", "即将播放节目");
    public static final EasyTraceEvent RecentRadioListHotRadio = new EasyTraceEvent(17671, "最近-电台列表", "点击", "热点电台");
    /**
     * Ids do not follow field order. Here 19311 is declared before 19310, and earlier 17666 comes
     * before 17665. The id, not its position in this class, identifies an event.
     */
    public static final EasyTraceEvent HotRadioAlbumList = new EasyTraceEvent(19311, "热点电台", "点击", "热点电台内页专辑列表");
    public static final EasyTraceEvent HotRadioAlbumListExposure = new EasyTraceEvent(19310, "热点电台", "曝光", "热点电台内页专辑列表");
    public static final EasyTraceEvent RadioHomeFeedbackCommunityExposure = new EasyTraceEvent(17802, "电台首页", "曝光", "反馈社区入口");
    public static final EasyTraceEvent RadioHomeFeedbackCommunityClick = new EasyTraceEvent(17803, "电台首页", "点击", "反馈社区入口");
    public static final EasyTraceEvent HotRadioStatistics = new EasyTraceEvent(17804, "热点电台", "统计", "热点电台");
    public static final EasyTraceEvent RadioAudiobookChapterListStatistics = new EasyTraceEvent(18813, "电台听书页章节列表", "统计", "电台听书页章节列表");
    public static final EasyTraceEvent ProfileDetailUpload = new EasyTraceEvent(18756, "简介详情页", "点击", "我要上传");
    /**
     * This exposure event and the click above belong to the same page. Their ids run 18755 for the
     * exposure and 18756 for the upload click, the reverse of their field order.
     */
    public static final EasyTraceEvent ProfileDetailExposure = new EasyTraceEvent(18755, "简介详情页", "曝光", "简介详情页");
    public static final EasyTraceEvent HomePopupExposureArea = new EasyTraceEvent(19103, "首页弹窗", "曝光", "弹窗区域");
    public static final EasyTraceEvent HomePopupBottomButton = new EasyTraceEvent(19104, "首页弹窗", "点击", "弹窗底部按钮");
    public static final EasyTraceEvent HomePopupAlbumListArea = new EasyTraceEvent(19105, "首页弹窗", "点击", "弹窗专辑列表区域");
    public static final EasyTraceEvent HomePopupCloseButton = new EasyTraceEvent(19107, "首页弹窗", "点击", "关闭按钮");
    public static final EasyTraceEvent DiscoverHomeChannelSettingButton = new EasyTraceEvent(17853, "发现首页", "点击", "频道设置按钮");
    public static final EasyTraceEvent EntryChannelSelectDialogChannelOption = new EasyTraceEvent(17854, "入口频道选择弹窗", "点击", "频道选项");
    public static final EasyTraceEvent EntryChannelSelectDialogFeedback = new EasyTraceEvent(17855, "入口频道选择弹窗", "点击", "意见反馈");
    public static final EasyTraceEvent EntryChannelSelectDialogCloseEntry = new EasyTraceEvent(17856, "入口频道选择弹窗", "点击", "关闭首页入口");
    public static final EasyTraceEvent EntryChannelSelectDialogConfirm = new EasyTraceEvent(17857, "入口频道选择弹窗", "点击", "确认按钮");
    public static final EasyTraceEvent FeedbackReasonDialogReasonItem = new EasyTraceEvent(17858, "反馈原因弹窗", "点击", "反馈原因项");
    public static final EasyTraceEvent HomeHotRadioScrollProgram = new EasyTraceEvent(17859, "首页热点电台", "曝光", "滚动节目");
    /**
     * These three comment-area events, 127282 to 127284, share the page 评论 and the action 点击. Only
     * the label separates like, reply and comment.
     */
    public static final EasyTraceEvent CommentPlaylistLike = new EasyTraceEvent(127282, "评论", "点击", "歌单播放区点赞");
    public static final EasyTraceEvent CommentPlaylistReply = new EasyTraceEvent(127283, "评论", "点击", "歌单播放区回复");
    public static final EasyTraceEvent CommentPlaylistComment = new EasyTraceEvent(127284, "评论", "点击", "歌单播放区评论");
    public static final EasyTraceEvent HotRadioEntrySwitch = new EasyTraceEvent(17706, "热点电台入口开关", "点击", "热点电台入口开关");
    public static final EasyTraceEvent DiscoverLongPressHotRadioEntry = new EasyTraceEvent(17707, "发现首页", "点击", "长按热点电台入口");
    public static final EasyTraceEvent HotRadioLongPressDialogNotInterested = new EasyTraceEvent(17708, "热点电台长按弹窗", "点击", "内容不感兴趣");
    public static final EasyTraceEvent HotRadioLongPressDialogCloseFeature = new EasyTraceEvent(17709, "热点电台长按弹窗", "点击", "关闭该功能入口");
}
