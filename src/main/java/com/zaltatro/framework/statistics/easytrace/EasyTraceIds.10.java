package com.zaltatro.framework.statistics.easytrace;

/**
 * Constant EasyTrace event identifiers.
 */
public class EasyTraceIds implements Function2Part1 {
    /**
     * Each constant is one shared instance, created when this class is first initialized. The id
     * comes first, followed by up to three labels in a fixed order: page or module, action type
     * (点击 click, 曝光 exposure, 统计 statistic, or a custom verb), then the element acted on. Keep
     * that order when adding entries so labels line up with the existing events of the same page.
     */
    public static final EasyTraceEvent listenStatRealtimeVoice = new EasyTraceEvent(17661, "跟听", "统计", "实时语音");
    public static final EasyTraceEvent listenExposeInviteDialog = new EasyTraceEvent(17663, "跟听", "曝光", "收到邀请弹窗");
    public static final EasyTraceEvent listenClickInviteDialog = new EasyTraceEvent(17664, "跟听", "点击", "收到邀请弹窗");
    public static final EasyTraceEvent listenExposeContinueInviteDialog = new EasyTraceEvent(17848, "跟听", "曝光", "继续邀请弹窗");
    public static final EasyTraceEvent listenClickContinueInviteDialog = new EasyTraceEvent(17849, "跟听", "点击", "继续邀请弹窗");
    public static final EasyTraceEvent listenStatRoomCreateResult = new EasyTraceEvent(17958, "跟听", "统计", "房间创建结果");
    public static final EasyTraceEvent listenExposeEndDialog = new EasyTraceEvent(17987, "跟听", "曝光", "跟听结束弹窗");
    public static final EasyTraceEvent listenExposePlayFollowButton = new EasyTraceEvent(18018, "跟听", "曝光", "播放页关注按钮");
    public static final EasyTraceEvent listenExposePlayGuideBar = new EasyTraceEvent(18019, "跟听", "曝光", "播放页引导提示条");
    public static final EasyTraceEvent listenExposeInviteFriendPanel = new EasyTraceEvent(18020, "跟听", "曝光", "邀请好友跟听面板");
    public static final EasyTraceEvent listenStatInviteDialogNotExposed = new EasyTraceEvent(18023, "跟听", "统计", "邀请弹窗未曝光");
    public static final EasyTraceEvent listenStatClickVoiceFail = new EasyTraceEvent(18034, "跟听", "统计", "点击语音失败");
    public static final EasyTraceEvent listenStatVoiceMsgSendFail = new EasyTraceEvent(18035, "跟听", "统计", "语音消息下发失败");
    public static final EasyTraceEvent listenStatRoomReconnect = new EasyTraceEvent(18038, "跟听", "统计", "重启房间重连");
    public static final EasyTraceEvent playPageExposeSongTab = new EasyTraceEvent(18050, "播放页", "曝光", "歌曲tab");
    public static final EasyTraceEvent listenStatAgreeEnterRoom = new EasyTraceEvent(18058, "跟听", "统计", "同意进房");
    public static final EasyTraceEvent playlistCommentClickExpertDialog = new EasyTraceEvent(18130, "歌单评论页", "点击", "歌单达人专属权益弹窗");
    public static final EasyTraceEvent playlistCommentExposeExpertDialog = new EasyTraceEvent(18131, "歌单评论页", "曝光", "歌单达人专属权益弹窗");
    public static final EasyTraceEvent externalProductStatLaunchClient = new EasyTraceEvent(18148, "外部产品", "统计", "拉起客户端");
    public static final EasyTraceEvent musicPushClickBountySongEntry = new EasyTraceEvent(18336, "音乐推", "点击", "歌单悬赏-歌曲入口");
    /**
     * This click and exposure pair is listed click-first although the exposure id is lower.
     * Declaration order does not follow id order anywhere in this class, so check a new id against
     * the whole list, not just its neighbours.
     */
    public static final EasyTraceEvent musicPushExposeBountySongEntry = new EasyTraceEvent(18335, "音乐推", "曝光", "歌单悬赏-歌曲入口");
    public static final EasyTraceEvent myTabExposeNoteCenterEntry = new EasyTraceEvent(18281, "我的tab", "曝光", "音符中心入口");
    public static final EasyTraceEvent myTabClickNoteCenterEntry = new EasyTraceEvent(18282, "我的tab", "点击", "音符中心入口");
    public static final EasyTraceEvent sideBarExposeNoteCenterEntry = new EasyTraceEvent(18411, "侧边栏", "曝光", "音符中心入口");
    public static final EasyTraceEvent sideBarClickNoteCenterEntry = new EasyTraceEvent(18337, "侧边栏", "点击", "音符中心入口");
    public static final EasyTraceEvent noteCenterAdRequest = new EasyTraceEvent(18284, "音符中心广告", "广告请求", "音符中心广告实时加载");
    public static final EasyTraceEvent noteCenterAdExpose = new EasyTraceEvent(18287, "音符中心广告", "曝光", "音符中心广告曝光");
    public static final EasyTraceEvent noteCenterAdLoadFail = new EasyTraceEvent(18288, "音符中心广告", "加载失败", "音符中心广告加载失败");
    public static final EasyTraceEvent noteCenterAdPlay = new EasyTraceEvent(18289, "音符中心广告", "广告播放", "音符中心广告退出");
    public static final EasyTraceEvent discoverHomeExposeTaskWidget = new EasyTraceEvent(18569, "发现首页", "曝光", "首页任务挂件");
    public static final EasyTraceEvent discoverHomeClickTaskWidget = new EasyTraceEvent(18570, "发现首页", "点击", "首页任务挂件");
    public static final EasyTraceEvent discoverHomeCloseTaskWidget = new EasyTraceEvent(18571, "发现首页", "点击", "关闭首页任务挂件");
    public static final EasyTraceEvent discoverHomeExposeTaskGuideDialog = new EasyTraceEvent(18572, "发现首页", "曝光", "任务引导弹窗");
    public static final EasyTraceEvent taskGuideDialogClickKnow = new EasyTraceEvent(18573, "任务引导弹窗", "点击", "我知道了");
    public static final EasyTraceEvent taskGuideDialogClickClose = new EasyTraceEvent(18574, "任务引导弹窗", "点击", "关闭按钮");
    public static final EasyTraceEvent kugouClientStatShareReceived = new EasyTraceEvent(18697, "酷狗客户端", "统计", "客户端接收到分享成功");
    public static final EasyTraceEvent kugouClientStatLaunchAfterShare = new EasyTraceEvent(18698, "酷狗客户端", "统计", "分享成功后拉起");
    /**
     * Ids are not confined to one range. Most are five digits in the 17xxx–18xxx block, but this
     * pair and a few others sit in the 12xxxx block. Any code that formats, buckets or sorts these
     * ids must accept both lengths. All of them fit in an int literal.
     */
    public static final EasyTraceEvent coinCenterClickShareToast = new EasyTraceEvent(128568, "金币中心入口", "点击", "分享领金币toast点击");
    public static final EasyTraceEvent coinCenterExposeShareToast = new EasyTraceEvent(128569, "金币中心入口", "曝光", "分享领金币toast曝光");
    public static final EasyTraceEvent expertClickCategoryDropdown = new EasyTraceEvent(17946, "歌单达人", "点击", "分类标签下拉框");
    /**
     * Only page and action are given here, with no element label. The item clicked has no fixed
     * name in this constant, so any detail about it has to travel with the event, not in the
     * constant.
     */
    public static final EasyTraceEvent expertClickItem = new EasyTraceEvent(17947, "歌单达人", "点击");
    public static final EasyTraceEvent expertStatListScroll = new EasyTraceEvent(17948, "歌单达人", "统计", "列表滚动");
    public static final EasyTraceEvent expertExposeList = new EasyTraceEvent(17949, "歌单达人", "曝光", "歌单达人列表");
    public static final EasyTraceEvent myHomeMyPlaylistExposeExpertList = new EasyTraceEvent(18364, "我首页-我的歌单", "曝光", "歌单达人列表");
    public static final EasyTraceEvent myHomeMyPlaylistClickFollowTab = new EasyTraceEvent(18363, "我首页-我的歌单", "点击", "关注tab");
    public static final EasyTraceEvent myHomeClickCard = new EasyTraceEvent(19072, "我首页", "点击", "卡片点击");
    public static final EasyTraceEvent myHomeExposeBadge = new EasyTraceEvent(128639, "我首页", "曝光", "勋章");
    public static final EasyTraceEvent myPageCardMessageExpose = new EasyTraceEvent(125661, "我页卡片消息", "曝光", "消息曝光");
    public static final EasyTraceEvent myPageCardMessageClick = new EasyTraceEvent(125662, "我页卡片消息", "点击", "消息点击");
    public static final EasyTraceEvent playPageClickSwitchMotionPhoto = new EasyTraceEvent(18045, "播放页_动感写真", "点击", "摇一摇成功切换到动感写真");
    public static final EasyTraceEvent playPageClickMotionPhotoConfirmIcon = new EasyTraceEvent(18046, "播放页_动感写真", "点击", "摇一摇动感写真确认弹窗_各功能icon");
    public static final EasyTraceEvent playPageShakeMotionPhotoDialogPopup = new EasyTraceEvent(18047, "播放页_动感写真", "弹窗", "摇一摇弹出动感写真确认弹窗");
    public static final EasyTraceEvent playPageStatShakeCount = new EasyTraceEvent(18563, "播放页", "统计", "使用摇一摇次数");
    public static final EasyTraceEvent playPageExposeShakeDialog = new EasyTraceEvent(18564, "播放页", "曝光", "摇一摇弹窗");
    public static final EasyTraceEvent playPageStatShakeFeatureState = new EasyTraceEvent(18565, "播放页", "统计", "摇一摇功能开启状态");
    /**
     * The page, action and element labels are the same string here, and likewise for the next
     * entry. Only the id and that one label distinguish these events.
     */
    public static final EasyTraceEvent launchSkipLoginStat = new EasyTraceEvent(126886, "启动跳过登录", "统计", "启动跳过登录");
    public static final EasyTraceEvent launchDelayLoginStat = new EasyTraceEvent(126886, "延后启动登录", "统计", "延后启动登录");
    /**
     * These three internal-process events repeat one label in every position instead of the
     * page/action/element pattern used for user-facing events.
     */
    public static final EasyTraceEvent localJudgeStat = new EasyTraceEvent(18062, "本地判断", "本地判断", "本地判断");
    public static final EasyTraceEvent processAdData = new EasyTraceEvent(18063, "处理广告数据", "处理广告数据", "处理广告数据");
    public static final EasyTraceEvent networkRequest = new EasyTraceEvent(18064, "网络请求", "网络请求", "网络请求");
    public static final EasyTraceEvent trendyClickUnboxPage = new EasyTraceEvent(18179, "潮玩", "点击", "拆盒页");
    /**
     * This group uses the two-label form. The second label folds action and element together (for
     * example "场景达人歌单曝光", or "page-element-click" joined by hyphens below) instead of splitting
     * them as the four-argument entries do.
     */
    public static final EasyTraceEvent searchTabExposeSceneExpertPlaylist = new EasyTraceEvent(17995, "搜索综合tab页", "场景达人歌单曝光");
    public static final EasyTraceEvent searchTabExposeSceneExpert = new EasyTraceEvent(17997, "搜索综合tab页", "场景达人曝光");
    public static final EasyTraceEvent searchClickSceneExpertPlaylist = new EasyTraceEvent(17994, "搜索", "搜索结果页-场景达人歌单-点击");
    public static final EasyTraceEvent searchClickSceneExpert = new EasyTraceEvent(17996, "搜索", "搜索结果页-场景达人-点击");
    public static final EasyTraceEvent searchClickWaistAd = new EasyTraceEvent(18150, "搜索", "搜索结果页-腰部广告-点击");
    public static final EasyTraceEvent guessLikeRobotClickPrivateFm = new EasyTraceEvent(18144, "猜你喜欢机器人", "点击", "私人fm");
    public static final EasyTraceEvent guessLikeRobotExposePrivateFm = new EasyTraceEvent(18145, "猜你喜欢机器人", "曝光", "私人fm");
    public static final EasyTraceEvent commentExposeHotWord = new EasyTraceEvent(125951, "评论", "曝光", "热词");
    public static final EasyTraceEvent commentClickHotWord = new EasyTraceEvent(18043, "评论", "点击", "点击热词");
    public static final EasyTraceEvent commentPageClickInputExitDialog = new EasyTraceEvent(18091, "评论页", "点击", "输入框退出弹窗");
    public static final EasyTraceEvent commentPageExposeInputExitDialog = new EasyTraceEvent(18092, "评论页", "曝光", "输入框退出弹窗");
    public static final EasyTraceEvent commentPageClickInputComment = new EasyTraceEvent(18093, "评论页", "点击", "输入评论");
    public static final EasyTraceEvent profilePageClickTabs = new EasyTraceEvent(18120, "个人主页", "点击", "动态tab/音乐tab/资料tab");
    public static final EasyTraceEvent profilePageClickListenDuration = new EasyTraceEvent(18121, "个人主页", "点击", "听歌时长");
    public static final EasyTraceEvent profilePageExposeMusicTab = new EasyTraceEvent(18128, "个人主页", "曝光", "音乐tab");
    public static final EasyTraceEvent profilePageClickMusicTab = new EasyTraceEvent(18129, "个人主页", "点击", "音乐tab");
    public static final EasyTraceEvent messageCenterExposeNewFriendRecommend = new EasyTraceEvent(18102, "消息中心", "曝光", "新好友推荐消息");
    public static final EasyTraceEvent messageCenterClickNewFriendRecommend = new EasyTraceEvent(18103, "消息中心", "点击", "新好友推荐消息");
    public static final EasyTraceEvent newFriendRecommendPageExposeUnit = new EasyTraceEvent(18104, "新好友推荐消息页", "曝光", "新好友推荐消息单元");
    public static final EasyTraceEvent newFriendRecommendPageClickUnit = new EasyTraceEvent(18105, "新好友推荐消息页", "点击", "新好友推荐消息单元");
    public static final EasyTraceEvent newFriendRecommendPageClickFollowButton = new EasyTraceEvent(18106, "新好友推荐消息页", "点击", "“关注”按钮");
    public static final EasyTraceEvent newFriendRecommendPageClickDeleteButton = new EasyTraceEvent(18107, "新好友推荐消息页", "点击", "“删除”按钮");
    public static final EasyTraceEvent songCommentPageExposeShareEntry = new EasyTraceEvent(18300, "单曲评论页", "曝光", "评论页分享入口曝光");
    public static final EasyTraceEvent songCommentPageClickShareEntry = new EasyTraceEvent(18301, "单曲评论页", "点击", "点击单曲评论页分享入口");
    public static final EasyTraceEvent songCommentPageExposeSharePanel = new EasyTraceEvent(18302, "单曲评论页", "曝光", "单曲评论页分享面板曝光");
    public static final EasyTraceEvent commentLongImagePageExpose = new EasyTraceEvent(18303, "评论长图页", "曝光", "评论长图页面曝光");
    public static final EasyTraceEvent songCommentSharePanelClickButton = new EasyTraceEvent(18304, "单曲评论页分享面板", "点击", "评论页分享按钮点击");
    public static final EasyTraceEvent commentPageExposeSelectPanel = new EasyTraceEvent(18094, "评论页", "曝光", "选择面板曝光");
    public static final EasyTraceEvent commentPageClickSelectCancelTap = new EasyTraceEvent(18095, "评论页", "点击", "选择取消点踩");
    public static final EasyTraceEvent commentPageClickSelectReason = new EasyTraceEvent(18096, "评论页", "点击", "选择点踩原因");
    public static final EasyTraceEvent launchAppExposeKSongTab = new EasyTraceEvent(18347, "启动APP", "曝光", "K歌tab");
    /**
     * The page label lists several pages in one string, so this single event covers a click on the
     * K歌 tab from any of them. The page cannot be told apart by this label alone.
     */
    public static final EasyTraceEvent kSongTabClick = new EasyTraceEvent(18348, "点击时停留的页面,首页,直播tab,我的tab", "点击", "K歌tab");
    /**
     * Install and activate use the same word in all three label positions, like the
     * internal-process events above. Their ids are also declared in reverse numeric order.
     */
    public static final EasyTraceEvent installStat = new EasyTraceEvent(18318, "安装", "安装", "安装");
    public static final EasyTraceEvent activateStat = new EasyTraceEvent(18317, "激活", "激活", "激活");
    public static final EasyTraceEvent commentClickHotWordToggle = new EasyTraceEvent(18319, "评论", "点击", "热词展开收起");
    public static final EasyTraceEvent playlistCollectionAddPlaylist = new EasyTraceEvent(18423, "歌单合集", "点击", "添加歌单到合集");
    public static final EasyTraceEvent playlistCollectionDeletePlaylist = new EasyTraceEvent(18424, "歌单合集", "点击", "删除合集");
    public static final EasyTraceEvent playlistCollectionRenameTap = new EasyTraceEvent(18425, "歌单合集", "点击", "修改合集名称");
    public static final EasyTraceEvent playlistCollectionClickDetail = new EasyTraceEvent(18482, "歌单合集", "点击", "主态合集详情页");
    public static final EasyTraceEvent playlistCollectionExposeDetail = new EasyTraceEvent(18483, "歌单合集", "曝光", "主态合集详情页");
    public static final EasyTraceEvent playlistCollectionRemovePlaylist = new EasyTraceEvent(18485, "歌单合集", "点击", "从合集中移除歌单");
}
