package com.zaltatro.framework.statistics.easytrace;

/**
 * Event constants for the statistics tracing of singer pages, visitors, dynamics, radio,
 * audiobooks, payments and navigation.
 */
public interface Function2Part1 {
    /**
     * Every field here is implicitly public, static and final. EasyTraceEvent values are objects,
     * not compile-time constants, so the first read of any field initializes the whole interface
     * and builds every event below. No two events here share an id, so a new event needs an id not
     * already used. In this first group the page "歌手页" is the last string, while from 41 onward it
     * is passed first.
     */
    EasyTraceEvent titleDropdownLogout     = new EasyTraceEvent(
            15812, "标题栏下拉-退出登录", "点击", "歌手页");
    EasyTraceEvent titleDropdownQrCode     = new EasyTraceEvent(
            15813, "标题栏下拉-我的二维码", "点击", "歌手页");
    EasyTraceEvent titleAccountPrivacy     = new EasyTraceEvent(
            15814, "标题栏-账号和隐私", "点击", "歌手页");
    EasyTraceEvent privateChat             = new EasyTraceEvent(
            15817, "私聊", "点击", "歌手页");
    /**
     * The four 非人歌手页 events take the consecutive ids 18785 to 18788. The album download at 25
     * jumps to 18794.
     */
    EasyTraceEvent nonPersonTopVideoExpose = new EasyTraceEvent(
            18785, "非人歌手页", "曝光", "顶部视频");
    EasyTraceEvent nonPersonTopVideoPlay = new EasyTraceEvent(
            18786, "非人歌手页", "点击", "顶部视频模块播放按钮");
    EasyTraceEvent nonPersonAdExpose       = new EasyTraceEvent(
            18787, "非人歌手页", "曝光", "广告位");
    EasyTraceEvent nonPersonAdClick        = new EasyTraceEvent(
            18788, "非人歌手页", "点击", "广告位");
    EasyTraceEvent nonPersonAlbumDownload  = new EasyTraceEvent(
            18794, "非人歌手页", "点击", "相册模块-下载");
    EasyTraceEvent liveSingerTab           = new EasyTraceEvent(
            15834, "直播歌手标签", "点击", "歌手页");
    EasyTraceEvent level                   = new EasyTraceEvent(
            15835, "等级", "点击", "歌手页");
    EasyTraceEvent studentCertIcon         = new EasyTraceEvent(
            15836, "大学生认证icon", "点击", "歌手页");
    EasyTraceEvent vipIcon                 = new EasyTraceEvent(
            15837, "会员图标", "点击", "歌手页");
    EasyTraceEvent jumpLiveRoomSuccess     = new EasyTraceEvent(
            15838, "跳转歌手直播间成功", "点击", "歌手页");
    EasyTraceEvent addRecommendSingerExpose = new EasyTraceEvent(
            19167, "歌手页", "曝光", "添加推荐歌手页");
    EasyTraceEvent addRecommendSingerDone = new EasyTraceEvent(
            19168, "添加推荐歌手页", "点击", "完成按钮");
    /**
     * From here the page name leads and the clicked control comes last. This is the reverse of the
     * group at 9, so match the neighbouring group when adding an event.
     */
    EasyTraceEvent songDetailButton   = new EasyTraceEvent(16657,
            "歌手页", "点击", "单曲详情按钮");
    EasyTraceEvent songTopButton   = new EasyTraceEvent(16658,
            "歌手页", "点击", "单曲顶按钮");
    EasyTraceEvent topperListPageExpose  = new EasyTraceEvent(16659,
            "歌手页", "曝光", "顶过的人列表页");
    EasyTraceEvent topperListClick  = new EasyTraceEvent(16660,
            "歌手页", "点击", "顶过的人列表");
    EasyTraceEvent songDislikeButton   = new EasyTraceEvent(16663,
            "歌手页", "点击", "单曲踩按钮");

    EasyTraceEvent fiveSingHallWeekly   = new EasyTraceEvent(15869,
            "5sing名人堂周榜", "点击", "歌手页");

    EasyTraceEvent albumSupport = new EasyTraceEvent(15572, "专辑支持", "点击", "歌手主页荣誉墙");
    EasyTraceEvent top500Play = new EasyTraceEvent(15573, "示例音乐top500播放", "点击", "歌手主页荣誉墙");
    EasyTraceEvent energyRankButton = new EasyTraceEvent(15574, "能量榜打榜", "点击", "歌手主页荣誉墙");
    EasyTraceEvent moreButton = new EasyTraceEvent(15575, "更多", "点击", "歌手主页荣誉墙");

    EasyTraceEvent myVisitorAvatarName = new EasyTraceEvent(17299, "歌手页", "点击", "我的访客头像或昵称");
    EasyTraceEvent myMusicianVisitorFollow = new EasyTraceEvent(17300, "歌手页", "点击", "我的音乐人访客关注按钮");
    EasyTraceEvent singerPageMyVisitor = new EasyTraceEvent(17301, "歌手页", "曝光", "歌手页我的访客");
    EasyTraceEvent visitorRecordButton = new EasyTraceEvent(17302, "歌手页", "点击", "访客记录按钮");

    EasyTraceEvent videoTabSecondLevel = new EasyTraceEvent(19024, "歌手页", "点击", "视频tab二级tab");

    EasyTraceEvent songScoreEntry = new EasyTraceEvent(18298, "歌曲成绩", "点击", "歌曲成绩入口");
    EasyTraceEvent songMoreInfo = new EasyTraceEvent(18349, "单曲-更多", "点击", "歌曲信息按钮");
    EasyTraceEvent fatWangTicket = new EasyTraceEvent(15277, "胖汪淘票", "点击", "首页侧边栏");

    EasyTraceEvent sideBarExpose = new EasyTraceEvent(16875, "侧边栏", "曝光", "侧边栏");

    EasyTraceEvent onlineShowViewButton = new EasyTraceEvent(18365, "歌手页", "点击", "线上演出展示资源位-查看按钮");
    EasyTraceEvent onlineShowExpose = new EasyTraceEvent(18366, "歌手页", "曝光", "线上演出展示资源位");

    EasyTraceEvent configurableAdExpose = new EasyTraceEvent(19476, "歌手页", "曝光", "可配置广告位");
    EasyTraceEvent configurableAdClick = new EasyTraceEvent(19477, "歌手页", "点击", "可配置广告位");

    EasyTraceEvent personalHomeExpose = new EasyTraceEvent(18112, "歌手个人主页", "曝光", "不同模块");
    EasyTraceEvent personalHomePlaySong = new EasyTraceEvent(18113, "歌手个人主页", "点击", "歌手公告板-播放歌曲按钮");
    EasyTraceEvent personalHomeLike = new EasyTraceEvent(18114, "歌手个人主页", "点击", "歌手公告板-点赞按钮");

    /**
     * This event and the audiobook search count at 143 use "统计" as the action string instead of
     * "点击" or "曝光".
     */
    EasyTraceEvent visitDuration = new EasyTraceEvent(18280, "歌手页", "统计", "访问时长");

    EasyTraceEvent recordShopSideClick = new EasyTraceEvent(16084, "唱片店模块", "点击", "侧边栏");
    EasyTraceEvent recordShopSideExpose = new EasyTraceEvent(16085, "唱片店模块", "曝光", "侧边栏");
    EasyTraceEvent creatorPlatformCenter = new EasyTraceEvent(15522, "创作者平台中心", "点击", "侧边栏");

    /**
     * This is the only six-digit id here. Every other id is five digits, from 14201 to 19493.
     */
    EasyTraceEvent creatorPlatform = new EasyTraceEvent(124446, "创作者平台", "点击", "入口点击");

    EasyTraceEvent performanceRecordShop = new EasyTraceEvent(15171, "演出唱片店","点击","听页面乐库");

    /**
     * It is declared before 14807 even though its id is higher. Declaration order only sets the
     * order in which these objects are built, not their ids.
     */
    EasyTraceEvent kuQunCloseVip = new EasyTraceEvent(14808, "酷群", "点击", "点歌/添加付费歌曲-开通VIP弹窗-点击关闭");

    EasyTraceEvent kuQunOpenVip = new EasyTraceEvent(14807, "酷群", "点击", "点歌/添加付费歌曲-开通VIP弹窗-点击开通");

    //访客通知打点
    EasyTraceEvent visitorNoticeAuthPage = new EasyTraceEvent(19485, "访客通知", "统计", "授权页");

    /**
     * The visitor-notice events take one consecutive id per action, from 19485 to 19493.
     */
    EasyTraceEvent visitorNoticeEnable = new EasyTraceEvent(19486, "访客通知", "点击", "开启访客");

    EasyTraceEvent visitorNoticeLater = new EasyTraceEvent(19487, "访客通知", "点击", "暂不开启");

    EasyTraceEvent visitorNoticeListExpose = new EasyTraceEvent(19488, "访客通知", "曝光", "列表页");

    EasyTraceEvent visitorAuthConfirm = new EasyTraceEvent(19489, "访客授权设置", "点击", "确定");

    EasyTraceEvent visitorEnableChat = new EasyTraceEvent(19490, "访客通知", "点击", "开启聊天");

    EasyTraceEvent visitorWholeItem = new EasyTraceEvent(19491, "访客通知", "点击", "整个item");

    EasyTraceEvent visitorSwipeDelete = new EasyTraceEvent(19492, "访客通知", "点击", "长按/左划删除");

    EasyTraceEvent visitorDeleteRecord = new EasyTraceEvent(19493, "访客通知", "点击", "删除记录");

    EasyTraceEvent publishDynamicPlus = new EasyTraceEvent(14653, "歌手页", "点击", "发布动态“加号”按钮");

    EasyTraceEvent threeButtonsIcon = new EasyTraceEvent(14654, "三个按钮页面", "点击", "icon");

    EasyTraceEvent dynamicTabResendIcon = new EasyTraceEvent(14638, "歌手动态tab页面", "点击", "重发icon");
    EasyTraceEvent dynamicTabDeleteIcon = new EasyTraceEvent(14639, "歌手动态tab页面", "点击", "删除icon");
    EasyTraceEvent singerDynamicTabExpose = new EasyTraceEvent(14640, "歌手页", "曝光", "歌手页动态tab");

    EasyTraceEvent dynamicLike = new EasyTraceEvent(14648, "动态页面", "点击", "点赞按钮");
    EasyTraceEvent dynamicComment = new EasyTraceEvent(14649, "动态页面", "点击", "评论按钮");
    EasyTraceEvent dynamicSingerAvatar = new EasyTraceEvent(14650, "动态页面", "点击", "歌手头像");
    EasyTraceEvent dynamicPlay = new EasyTraceEvent(14651, "动态页面", "点击", "播放按钮");
    EasyTraceEvent dynamicCollect = new EasyTraceEvent(14652, "动态页面", "点击", "收藏按钮");
    EasyTraceEvent dynamicDelete = new EasyTraceEvent(14656, "动态页面", "点击", "删除按钮");
    EasyTraceEvent dynamicDetailItem = new EasyTraceEvent(14658, "动态页面", "点击", "动态详情item");

    // 有声读物
    EasyTraceEvent radioDetailSimilarTab = new EasyTraceEvent(16334, "电台详情页", "点击",
            "相似tab");
    EasyTraceEvent radioDetailSimilarMore = new EasyTraceEvent(16335, "电台详情页", "点击",
            "相似tab更多按钮");
    EasyTraceEvent radioDetailAnchorAlbum = new EasyTraceEvent(16336, "电台详情页", "点击",
            "主播其他电台专辑项");
    EasyTraceEvent radioDetailSimilarAlbum = new EasyTraceEvent(16337, "电台详情页", "点击",
            "相似电台专辑项");

    //有声读物 搜索打点
    EasyTraceEvent audiobookSearchCount = new EasyTraceEvent(14201, "有声读物", "统计","有声读物搜索次数");
    EasyTraceEvent audiobookSearchClick = new EasyTraceEvent(14202,"有声读物","点击","有声读物搜索点击");
    EasyTraceEvent audiobookSearchPlay = new EasyTraceEvent(14203,"有声读物","点击","有声读物搜索点击播放节目");
    //有声读物 购买入口打点
    EasyTraceEvent audiobookBuyEntryExpose = new EasyTraceEvent(14204,"有声读物","曝光","有声读物购买入口曝光量");
    EasyTraceEvent audiobookBuyEntryClick = new EasyTraceEvent(14205,"有声读物","点击","有声读物购买入口点击");

    EasyTraceEvent audiobookPushExpose = new EasyTraceEvent(14206,"有声读物","曝光","有声读物消息推送曝光量");
    EasyTraceEvent audiobookPushClick = new EasyTraceEvent(14207,"有声读物","点击","有声读物消息推送点击量");

    /**
     * This is the only event built from an id and two strings, so it goes through a different
     * EasyTraceEvent constructor than every other field. It carries no "点击" or "曝光" string.
     */
    EasyTraceEvent searchAudioRadioTab = new EasyTraceEvent(14354, "搜索", "搜索结果页-点击有声电台tab");
    EasyTraceEvent listenBookButton    = new EasyTraceEvent(14731, "乐库首页", "点击", "听书按钮");
    EasyTraceEvent listenBookRecommendItem = new EasyTraceEvent(14732, "乐库首页", "点击", "听书推荐位列表项");
    EasyTraceEvent listenBookMore    = new EasyTraceEvent(14733, "乐库首页", "点击", "更多按钮");

    /**
     * The payment events run from 14901 to 14910 without gaps. Only 14901 is filed under "有声电台";
     * the rest sit under the H5 payment pages.
     */
    EasyTraceEvent paymentPageExpose    = new EasyTraceEvent(14901, "有声电台", "曝光", "支付页");
    EasyTraceEvent paymentSelectBuy   = new EasyTraceEvent(14902, "支付页H5", "点击", "选集购买按钮");
    EasyTraceEvent paymentFullBuy = new EasyTraceEvent(14903, "支付页H5", "点击", "全集购买按钮");
    EasyTraceEvent paymentClose = new EasyTraceEvent(14904, "支付页H5", "点击", "关闭按钮");
    EasyTraceEvent paymentSelectPageExpose  = new EasyTraceEvent(14905, "支付页H5-选集购买页", "曝光", "选集购买页");
    EasyTraceEvent paymentAutoBuy = new EasyTraceEvent(14906, "支付页H5-选集购买页", "点击", "自动购买按钮");
    EasyTraceEvent paymentBuyNow = new EasyTraceEvent(14907, "支付页H5-选集购买页", "点击", "立即购买按钮");
    EasyTraceEvent paidPageExpose = new EasyTraceEvent(14908, "支付页H5-付费页", "曝光", "付费页面曝光");
    EasyTraceEvent paidPageClose = new EasyTraceEvent(14909, "支付页H5-付费页", "点击", "关闭按钮");
    EasyTraceEvent paidPayNow = new EasyTraceEvent(14910, "支付页H5-付费页", "点击", "立即支付按钮");

    EasyTraceEvent listenBookRefresh = new EasyTraceEvent(15354, "听书页", "点击", "换一换");

    //电台
    EasyTraceEvent radioCategoryTab    = new EasyTraceEvent(16943, "电台详情页", "点击", "分类标签");
    EasyTraceEvent radioAnchorName = new EasyTraceEvent(16944, "电台详情页", "点击", "主播名");
    EasyTraceEvent radioIntro    = new EasyTraceEvent(16945, "电台详情页", "点击", "电台简介");

    EasyTraceEvent homeNavMore = new EasyTraceEvent(16930, "电台首页", "点击", "导航更多按钮");
    EasyTraceEvent homeNavCollapse = new EasyTraceEvent(16931, "电台首页", "点击", "导航收起按钮");
    EasyTraceEvent dailyRecommendMore = new EasyTraceEvent(16932, "电台首页", "点击", "每日推荐-查看更多");
    EasyTraceEvent dailyRecommendExpose = new EasyTraceEvent(16933, "每日推荐页", "曝光", "每日推荐页");
    EasyTraceEvent dailyRecommendAlbum = new EasyTraceEvent(16934, "每日推荐页", "点击", "专辑项");
    EasyTraceEvent radioCategoryExpose = new EasyTraceEvent(16935, "电台分类页", "曝光", "电台分类页");
    /**
     * Here the tag name comes first and "电台分类页" last, the reverse of 181 and 184. Keep this order
     * as it stands unless both sides of the statistics agree on a change.
     */
    EasyTraceEvent secondCategoryTab = new EasyTraceEvent(16936, "二级分类标签", "点击", "电台分类页");
    EasyTraceEvent thirdCategoryTab = new EasyTraceEvent(16937, "三级分类标签", "点击", "电台分类页");
    EasyTraceEvent categoryNavMore = new EasyTraceEvent(16938, "分类页", "点击", "导航更多按钮");
    EasyTraceEvent categoryNavCollapse = new EasyTraceEvent(16939, "分类页", "点击", "导航收起按钮");
}
