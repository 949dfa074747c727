package com.zaltatro.framework.statistics.easytrace;

/**
 * Event constants for the trace reporter. Interface fields are implicitly public static final, so
 * each event is built once when the interface is first used, and any class implementing it sees
 * the names unqualified. Each takes a numeric id, then page, action and target labels. The action
 * label is always one of 点击 (click), 曝光 (exposure) or 统计 (statistic). Declaration order does not
 * follow the ids, and every id here is currently distinct, so check the whole file before reusing
 * a number.
 */
public interface Function2Part1 {
    EasyTraceEvent MultiDownloadAddToShelfClick = new EasyTraceEvent(14835, "多选下载页", "点击", "添加到书架按钮");
    EasyTraceEvent MultiDownloadAutoBuyClick = new EasyTraceEvent(14836, "多选下载页", "点击", "自动购买按钮");
    EasyTraceEvent SingleDownloadButtonClick = new EasyTraceEvent(14837, "单项下载页", "点击", "下载按钮");
    EasyTraceEvent SingleDownloadAddToShelfClick = new EasyTraceEvent(14838, "单项下载页", "点击", "添加到书架按钮");
    EasyTraceEvent SingleDownloadAutoBuyClick = new EasyTraceEvent(14839, "单项下载页", "点击", "自动购买按钮");
    EasyTraceEvent SingleDownloadBackClick = new EasyTraceEvent(14840, "单项下载页", "点击", "返回按钮");

    /**
     * The page label is the generic 弹窗 (popup) with no host page, so these three ids cannot show
     * which screen opened the popup.
     */
    EasyTraceEvent PopupCloseClick = new EasyTraceEvent(14994, "弹窗", "点击", "关闭icon或空白区域");
    EasyTraceEvent PopupImageClick = new EasyTraceEvent(14995, "弹窗", "点击", "弹窗图片");
    EasyTraceEvent PopupExposure = new EasyTraceEvent(14996, "弹窗", "曝光", "弹窗");

    EasyTraceEvent HomeHotCategoryNavClick = new EasyTraceEvent(15144, "首页", "点击", "热门分类导航");
    EasyTraceEvent HomeContinueListenBannerClick = new EasyTraceEvent(15145, "首页", "点击", "继续收听横条");
    EasyTraceEvent HomeContinueListenButtonClick = new EasyTraceEvent(15146, "首页", "点击", "继续收听按钮");
    EasyTraceEvent HomeCategoryTopicBannerClick = new EasyTraceEvent(15147, "首页", "点击", "分类专题ban");
    EasyTraceEvent HomeListenCouponZoneClick = new EasyTraceEvent(15300, "首页", "点击", "听书券专区");

    /*** 本地听书页 **/
    EasyTraceEvent LocalListenPageExposure = new EasyTraceEvent(15058, "本地听书页", "曝光", "本地听书页");
    EasyTraceEvent LocalListenTabClick = new EasyTraceEvent(15059, "本地听书页", "点击", "听书tab按钮");
    EasyTraceEvent LocalListenAlbumItemClick = new EasyTraceEvent(15060, "本地听书页", "点击", "专辑列表项");
    EasyTraceEvent LocalListenBeepBookClick = new EasyTraceEvent(15061, "本地听书页", "点击", "逛逛有声书按钮");
    EasyTraceEvent LocalListenCloseClick = new EasyTraceEvent(15062, "本地听书页", "点击", "关闭按钮");
    EasyTraceEvent LocalListenShuffleClick = new EasyTraceEvent(15063, "本地听书页", "点击", "换一换按钮");
    /**
     * Same page, action and target labels as LocalListenAlbumItemClick (15060). Only the id, 15064
     * versus 15060, separates the two in reported data, so pick the constant by id rather than by
     * label.
     */
    EasyTraceEvent LocalListenAlbumListItemClick = new EasyTraceEvent(15064, "本地听书页", "点击", "专辑列表项");
    EasyTraceEvent LocalListenDiscoverMoreClick = new EasyTraceEvent(15065, "本地听书页", "点击", "发现更多按钮");

    //推荐电台
    EasyTraceEvent RecommendRadioExposure = new EasyTraceEvent(17914, "推荐电台", "曝光", "推荐电台");
    EasyTraceEvent RecommendRadioClick = new EasyTraceEvent(17915, "推荐电台", "点击", "推荐电台");

    // 领取优惠券
    EasyTraceEvent HomeCouponPopupExposure = new EasyTraceEvent(15148, "首页", "曝光", "领券弹窗");
    EasyTraceEvent HomeCouponPopupClaimClick = new EasyTraceEvent(15149, "首页", "点击", "领券弹窗领取按钮");
    EasyTraceEvent HomeCouponPopupCloseClick = new EasyTraceEvent(15150, "首页", "点击", "领券弹窗关闭按钮");
    EasyTraceEvent HomeCouponFloatClick = new EasyTraceEvent(15151, "首页", "点击", "领券悬浮按钮");
    /**
     * Named for the pay popup, but the page label is 首页 (home), so reports group it with the home
     * events.
     */
    EasyTraceEvent PayPopupCouponOptionClick = new EasyTraceEvent(15152, "首页", "点击", "支付弹窗优惠券选项");
    EasyTraceEvent SelectPageCouponConfirmClick = new EasyTraceEvent(15153, "选集页", "点击", "优惠券选择弹窗确定按钮");
    EasyTraceEvent SelectPageCouponCancelClick = new EasyTraceEvent(15154, "选集页", "点击", "优惠券选择弹窗取消按钮");

    // 单集购买弹窗
    EasyTraceEvent AlbumDetailSingleBuyExposure = new EasyTraceEvent(15157, "专辑详情页", "曝光", "单集购买弹窗");
    EasyTraceEvent AlbumDetailSingleBuyClaimClick = new EasyTraceEvent(15158, "专辑详情页", "点击", "单集购买弹窗领取按钮");
    EasyTraceEvent AlbumDetailSingleBuyCouponClick = new EasyTraceEvent(15159, "专辑详情页", "点击", "单集购买弹窗用券按钮");
    /**
     * The single-episode buy popup is split across two page labels. Exposure, claim and coupon
     * clicks use 专辑详情页 (album detail), while the single and batch buy clicks here use 首页 (home).
     */
    EasyTraceEvent HomeSingleBuyPopupSingleBuyClick = new EasyTraceEvent(15160, "首页", "点击", "单集购买弹窗单集购买按钮");
    EasyTraceEvent HomeSingleBuyPopupBatchBuyClick = new EasyTraceEvent(15161, "首页", "点击", "单集购买弹窗选集购买按钮");

    //支付方式弹窗
    EasyTraceEvent PayMethodPopupPayNowClick = new EasyTraceEvent(15247, "支付方式弹窗", "点击", "立即支付按钮");

    //听书vip
    EasyTraceEvent RadioDetailVipBuyClick = new EasyTraceEvent(16186, "电台详情页", "点击", "听书VIP购买按钮");
    EasyTraceEvent PurchaseInterceptPopupVipBuyClick = new EasyTraceEvent(16187, "购买拦截弹窗", "点击", "听书VIP购买按钮");
    EasyTraceEvent DownloadInterceptPopupVipBuyClick = new EasyTraceEvent(16188, "下载拦截弹窗", "点击", "听书VIP购买按钮");
    EasyTraceEvent SelectBuyPopupVipBuyClick = new EasyTraceEvent(16189, "选集购买弹窗", "点击", "听书VIP购买按钮");
    EasyTraceEvent MineVipBadgeClick = new EasyTraceEvent(16190, "我的", "点击", "听书VIP标识");
    EasyTraceEvent ProfileVipBadgeClick = new EasyTraceEvent(16191, "个人主页", "点击", "听书VIP标识");
    //下载内页
    EasyTraceEvent DownloadInnerVipBuyClick = new EasyTraceEvent(16202, "下载内页", "点击", "听书VIP购买按钮");
    EasyTraceEvent RadioDetailMoreDownloadVipBuyClick = new EasyTraceEvent(16203, "电台详情页-更多下载弹窗", "点击", "听书VIP购买按钮");
    EasyTraceEvent ExpiredInterceptPopupVipBuyClick = new EasyTraceEvent(16204, "过期拦截弹窗", "点击", "听书VIP购买按钮");

    //长音频播放页
    EasyTraceEvent LongAudioMoreRadioExposure = new EasyTraceEvent(17025, "长音频播放页", "曝光", "更多听书电台");
    /**
     * The click id 16929 is lower than the matching exposure id 17025 and not next to it. Do not
     * derive one from the other by adding or subtracting 1.
     */
    EasyTraceEvent LongAudioMoreRadioClick = new EasyTraceEvent(16929, "长音频播放页", "点击", "更多听书电台");

    //一键订阅
    EasyTraceEvent OneKeySubscribeExposure = new EasyTraceEvent(19027, "一键订阅", "曝光", "一键订阅");
    EasyTraceEvent OneKeySubscribeClick = new EasyTraceEvent(19028, "一键订阅", "点击", "一键订阅");
    EasyTraceEvent SubscribeSuccessExposure = new EasyTraceEvent(19029, "订阅成功", "曝光", "订阅成功");
    EasyTraceEvent SubscribeSuccessClick = new EasyTraceEvent(19030, "订阅成功", "点击", "订阅成功");
    //电台播放页
    EasyTraceEvent RadioPlayerSongTab = new EasyTraceEvent(17141, "电台播放页", "点击", "歌曲tab");
    EasyTraceEvent RadioPlayerPortraitMvTab = new EasyTraceEvent(17142, "电台播放页", "点击", "竖屏mvtab");
    EasyTraceEvent RadioPlayerRelatedTab = new EasyTraceEvent(17143, "电台播放页", "点击", "相关tab");
    EasyTraceEvent RadioPlayerFavoriteButton = new EasyTraceEvent(17144, "电台播放页", "点击", "收藏电台按钮");
    EasyTraceEvent RadioPlayerEpisodeCountButton = new EasyTraceEvent(17145, "电台播放页", "点击", "总集数按钮");
    EasyTraceEvent RadioPlayerSoundEffectButton = new EasyTraceEvent(17146, "电台播放页", "点击", "音效按钮");
    EasyTraceEvent RadioPlayerListenBookButton = new EasyTraceEvent(17147, "电台播放页", "点击", "电台听书按钮");
    EasyTraceEvent RadioPlayerSpeedButton = new EasyTraceEvent(17148, "电台播放页", "点击", "倍速按钮");
    EasyTraceEvent RadioPlayerRewind15Button = new EasyTraceEvent(17149, "电台播放页", "点击", "后退15秒按钮");
    EasyTraceEvent RadioPlayerForward15Button = new EasyTraceEvent(17150, "电台播放页", "点击", "快进15秒按钮");

    //新购买弹窗
    EasyTraceEvent NewPurchasePopupMemberOption = new EasyTraceEvent(16951, "新购买弹窗", "点击", "听书会员选项");
    EasyTraceEvent NewPurchasePopupWholeBookOption = new EasyTraceEvent(16952, "新购买弹窗", "点击", "整本购买选项");
    EasyTraceEvent NewPurchasePopupSingleEpisodeOption = new EasyTraceEvent(16953, "新购买弹窗", "点击", "本集购买选项");
    EasyTraceEvent NewPurchasePopupUnpurchasedOption = new EasyTraceEvent(16954, "新购买弹窗", "点击", "已更未购选项");
    EasyTraceEvent NewPurchasePopupSelectPageOption = new EasyTraceEvent(16955, "新购买弹窗", "点击", "选集页选项");
    EasyTraceEvent NewPurchasePopupPayMethodOption = new EasyTraceEvent(16956, "新购买弹窗", "点击", "支付方式选项");
    EasyTraceEvent NewPurchasePopupCouponClaimClick = new EasyTraceEvent(16957, "新购买弹窗", "点击", "听书券领取按钮");
    EasyTraceEvent NewPurchasePopupCouponCheckClick = new EasyTraceEvent(16958, "新购买弹窗", "点击", "听书券勾选按钮");
    EasyTraceEvent NewPurchasePopupMemberBuyClick = new EasyTraceEvent(16959, "新购买弹窗", "点击", "会员购买按钮");
    EasyTraceEvent NewPurchasePopupBuyNowClick = new EasyTraceEvent(16960, "新购买弹窗", "点击", "立即购买按钮");
    EasyTraceEvent NewPurchasePopupBuyNotice = new EasyTraceEvent(16961, "新购买弹窗", "点击", "购买须知");
    // 单曲模块
    EasyTraceEvent SingleSongModuleExposure = new EasyTraceEvent(19341, "单曲模块", "曝光", "单曲模块");
    EasyTraceEvent SingleSongModuleSongListClick = new EasyTraceEvent(19342, "单曲模块", "点击", "歌曲列表");
    EasyTraceEvent SingleSongModulePlayClick = new EasyTraceEvent(19343, "单曲模块", "点击", "播放按钮");
    EasyTraceEvent SingleSongModuleMoreClick = new EasyTraceEvent(19344, "单曲模块", "点击", "更多按钮");
    // 猜你会追专辑
    EasyTraceEvent GuessFollowAlbumExposure = new EasyTraceEvent(18699, "听书主页", "曝光", "猜你会追专辑");
    EasyTraceEvent GuessFollowAlbumClick = new EasyTraceEvent(18700, "听书主页", "点击", "猜你会追专辑");
    // 导入歌单
    EasyTraceEvent ImportPlaylistHighlightExposure = new EasyTraceEvent(18260, "导入歌单", "曝光", "高光动效");
    EasyTraceEvent ImportPlaylistPopupExposure = new EasyTraceEvent(18261, "导入歌单", "曝光", "导入歌单弹窗");
    EasyTraceEvent ImportPlaylistClick = new EasyTraceEvent(18262, "导入歌单", "点击", "导入歌单");
    // 播放页免广
    EasyTraceEvent PlayerMemberAdFreeExposure = new EasyTraceEvent(18081, "播放页", "曝光", "会员免广告按钮");
    EasyTraceEvent PlayerMemberAdFreeClick = new EasyTraceEvent(18082, "播放页", "点击", "会员免广告按钮");
    EasyTraceEvent PlayerMemberAdFreePopupExposure = new EasyTraceEvent(18083, "播放页", "曝光", "会员免广告弹窗");
    EasyTraceEvent MemberAdFreePopupOpenMemberClick = new EasyTraceEvent(18084, "会员免广告弹窗", "点击", "开通会员按钮");
    // 电台分享
    EasyTraceEvent RadioDetailSharePopupExposure = new EasyTraceEvent(19460, "电台详情页", "曝光", "电台分享弹窗");
    EasyTraceEvent RadioSharePopupInternalClick = new EasyTraceEvent(19461, "电台分享弹窗", "点击", "内部功能");
    EasyTraceEvent RadioSharePopupPlatformClick = new EasyTraceEvent(19462, "电台分享弹窗", "点击", "分享平台");
    EasyTraceEvent RadioPosterSharePageExposure = new EasyTraceEvent(19463, "电台海报分享页", "曝光", "电台海报分享页");
    EasyTraceEvent RadioPosterSharePageSaveImageClick = new EasyTraceEvent(19464, "电台海报分享页", "点击", "保存图片");
    EasyTraceEvent RadioPosterSharePagePlatformClick = new EasyTraceEvent(19465, "电台海报分享页", "点击", "分享平台");
    // 播放bar
    EasyTraceEvent PlayBarAdAreaClick = new EasyTraceEvent(18406, "播放bar", "点击", "播放bar广告区域");
    EasyTraceEvent PlayBarPlayClick = new EasyTraceEvent(18407, "播放bar", "点击", "播放bar播放按钮");
    EasyTraceEvent PlayBarNextClick = new EasyTraceEvent(18408, "播放bar", "点击", "播放bar下一首按钮");
    // 播放icon上贴片广告
    EasyTraceEvent PlayIconStickerAdClick = new EasyTraceEvent(18410, "播放圆icon", "点击", "播放icon贴片广告");
    // 贴片广告统计
    EasyTraceEvent StickerAdStat = new EasyTraceEvent(18568, "贴片广告", "统计", "贴片广告");
    /**
     * The exposure for the new purchase popup sits here with id 18701, apart from the 16951–16961
     * click group for that popup declared above.
     */
    EasyTraceEvent NewPurchasePopupExposure = new EasyTraceEvent(18701, "新购买弹窗", "曝光", "新购买弹窗");
    /**
     * Despite the RadioDetail prefix, this is labelled under the 专辑详情页 (album detail) page, the
     * same page label as the AlbumDetail events that follow.
     */
    EasyTraceEvent RadioDetailExchangeVipBanner = new EasyTraceEvent(18670, "专辑详情页", "曝光", "兑换会员引导条");
    EasyTraceEvent AlbumDetailClaimClick = new EasyTraceEvent(18671, "专辑详情页", "点击", "领取按钮");
    EasyTraceEvent AlbumDetailQuestionHelpClick = new EasyTraceEvent(18672, "专辑详情页", "点击", "问号说明按钮");
    EasyTraceEvent PaidInterceptExchangeVipBanner = new EasyTraceEvent(18673, "付费拦截弹窗", "曝光", "兑换会员引导条");
    EasyTraceEvent PaidInterceptClaimClick = new EasyTraceEvent(18674, "付费拦截弹窗", "点击", "领取按钮");
    EasyTraceEvent PaidInterceptQuestionHelpClick = new EasyTraceEvent(18675, "付费拦截弹窗", "点击", "问号说明按钮");
    EasyTraceEvent RewardVideoExchangeVipExposure = new EasyTraceEvent(18676, "激励视频兑换会员广告页", "曝光", "激励视频广告");
    EasyTraceEvent RewardVideoExchangeVipClick = new EasyTraceEvent(18677, "激励视频兑换会员广告页", "点击", "激励视频广告");
    EasyTraceEvent RewardVideoUnlockSuccessStat = new EasyTraceEvent(18678, "激励视频兑换会员广告页", "统计", "成功解锁");
    /**
     * Also a 统计 event, logged under its own 音频播放 (audio playback) page label rather than the
     * incentive video page used by the constants just above it.
     */
    EasyTraceEvent AudioPlayStat = new EasyTraceEvent(18679, "音频播放", "统计", "音频播放");
    EasyTraceEvent PaidInterceptUnlockExposure = new EasyTraceEvent(18156, "付费拦截弹窗", "曝光", "立即解锁按钮");
    EasyTraceEvent PaidInterceptUnlockClick = new EasyTraceEvent(18157, "付费拦截弹窗", "点击", "立即解锁按钮");
}
