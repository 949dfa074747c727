package com.zaltatro.framework.statistics.easytrace;

/**
 * Every field here is implicitly public, static and final, so each EasyTraceEvent is built once,
 * when the interface is first initialized. Any class that implements this interface can use the
 * names without qualification. The numeric first argument is the only value that tells otherwise
 * identical label sets apart, so no two constants should share an id.
 */
public interface Function2Part1 {

    EasyTraceEvent ReadOriginalButtonClick = new EasyTraceEvent(18997, "看原文按钮", "点击");


    /*=====================================================================================*/
    /*======================================核心业务线=====================================*/
    /*=====================================================================================*/
    EasyTraceEvent HomeFlowNovelClick = new EasyTraceEvent(19246, "听首页-瀑布流", "点击", "小说");
    /**
     * Shares the page label and action with the novel click above it (19246). Only the target
     * label and id 19247 differ.
     */
    EasyTraceEvent HomeFlowMoreButtonClick = new EasyTraceEvent(19247, "听首页-瀑布流", "点击", "更多按钮");
    /**
     * The page label 首页小说页 also appears as the target label, a pattern this file uses for
     * whole-page events.
     */
    EasyTraceEvent NovelHomeExposure = new EasyTraceEvent(19529, "首页小说页", "曝光", "首页小说页");
    EasyTraceEvent NovelHomeClick = new EasyTraceEvent(19555, "首页小说页", "点击", "首页小说页");


    /*--------------------------------阅读页争抢用户权益活动------------------------------------*/
    EasyTraceEvent ReaderDogCoinButtonClick = new EasyTraceEvent(126031, "看小说阅读页", "点击", "领狗狗币按钮");
    EasyTraceEvent ReaderDogCoinButtonExposure = new EasyTraceEvent(126032, "看小说阅读页", "曝光", "领狗狗币按钮");
    EasyTraceEvent ReaderDogCoinProgressClick = new EasyTraceEvent(126033, "看小说阅读页", "点击", "狗狗币进度条");
    EasyTraceEvent ReaderDogCoinProgressExposure = new EasyTraceEvent(126034, "看小说阅读页", "曝光", "狗狗币进度条");

    /**
     * Same reader page as the coin events above, with ids continuing the run at 126035 and 126036.
     */
    EasyTraceEvent ReaderWelfareCenterButtonClick = new EasyTraceEvent(126035, "看小说阅读页", "点击", "福利中心按钮");
    EasyTraceEvent ReaderWelfareCenterButtonExposure = new EasyTraceEvent(126036, "看小说阅读页", "曝光", "福利中心按钮");


    /*--------------------------------书城首页看书领红包(挂件)活动---------------------------------------*/
    EasyTraceEvent BookCityWelfareWidgetClick = new EasyTraceEvent(126037, "书城首页", "点击", "看书领福利挂件");
    EasyTraceEvent BookCityWelfareWidgetExposure = new EasyTraceEvent(126038, "书城首页", "曝光", "看书领福利挂件");
    /**
     * The close button takes 126042, not the next free number after 126038. Ids within a section
     * are not contiguous, so check for collisions before adding a constant instead of incrementing
     * the last one.
     */
    EasyTraceEvent BookCityWelfareWidgetCloseClick = new EasyTraceEvent(126042, "书城首页", "点击", "看书领福利挂件关闭按钮");

    /**
     * The click is declared before the exposure but has the higher id (127747 against 127746).
     * Declaration order carries no meaning. Match constants by id and action, not by position.
     */
    EasyTraceEvent DogListenWidgetClick = new EasyTraceEvent(127747, "酷狗听书挂件", "点击", "酷狗听书挂件-点击");
    EasyTraceEvent DogListenWidgetExposure = new EasyTraceEvent(127746, "酷狗听书挂件", "曝光", "酷狗听书挂件-曝光");


    /*-------------------------------------限时优惠活动------------------------------------------*/
    EasyTraceEvent DetailPromoDialogExposure = new EasyTraceEvent(126515, "详情页", "曝光", "详情页特惠弹窗");
    EasyTraceEvent DetailPromoDialogOpenClick = new EasyTraceEvent(126516, "详情页特惠弹窗", "点击", "立即开通");

    EasyTraceEvent AudioHomePromoDialogExposure = new EasyTraceEvent(127031, "音频首页", "曝光", "首页特惠弹窗");
    EasyTraceEvent HomePromoDialogOpenClick = new EasyTraceEvent(127032, "首页特惠弹窗", "点击", "立即开通");

    /**
     * The exposure and its click (127185, 127186) carry identical page and target labels. Only the
     * id and the action string separate them.
     */
    EasyTraceEvent NewMemberDialogExposure = new EasyTraceEvent(127185, "新会员弹窗", "曝光", "新会员弹窗");
    EasyTraceEvent NewMemberDialogClick = new EasyTraceEvent(127186, "新会员弹窗", "点击", "新会员弹窗");


    EasyTraceEvent MyAudioMemberBarExposure = new EasyTraceEvent(126517, "我的音频页", "曝光", "会员开通条");
    EasyTraceEvent MyAudioMemberBarClick = new EasyTraceEvent(126518, "我的音频页", "点击", "会员开通条");
    /**
     * The member bar on the player's more-dialog mirrors the one on my-audio (126517, 126518) with
     * consecutive ids 126519 and 126520. Keep new placements in the same exposure-then-click
     * order.
     */
    EasyTraceEvent PlayerMoreDialogMemberBarExposure = new EasyTraceEvent(126519, "播放页-更多弹窗", "曝光", "会员开通条");
    EasyTraceEvent PlayerMoreDialogMemberBarClick = new EasyTraceEvent(126520, "播放页-更多弹窗", "点击", "会员开通条");

    /*--------------------------------------阅读赚钱----------------------------------------*/
    EasyTraceEvent PaidReaderExposure = new EasyTraceEvent(19572, "付费阅读页", "曝光", "付费阅读页");
    EasyTraceEvent PaidReaderClick = new EasyTraceEvent(19573, "付费阅读页", "点击", "付费阅读页");
    /**
     * Besides 点击 and 曝光, this file uses 统计 as a third action string for counts that are neither a
     * click nor an impression.
     */
    EasyTraceEvent PaidReaderStat = new EasyTraceEvent(19574, "付费阅读页", "统计", "付费阅读页");
    EasyTraceEvent OwnPageExposure = new EasyTraceEvent(19575, "自己选页面", "曝光", "自己选页面");
    EasyTraceEvent OwnPageStat = new EasyTraceEvent(19576, "自己选页面", "统计", "自己选页面");
    EasyTraceEvent PurchasedPageExposure = new EasyTraceEvent(19577, "已购页", "曝光", "已购页");
    EasyTraceEvent PurchasedPageClick = new EasyTraceEvent(19578, "已购页", "点击", "已购页");
    EasyTraceEvent ChapterBuyDetailExposure = new EasyTraceEvent(19579, "购买章节详情页", "曝光", "购买章节详情页");
    EasyTraceEvent AutoBuySwitchExposure = new EasyTraceEvent(19580, "自动购买开关", "曝光", "自动购买开关");
    EasyTraceEvent AutoBuySwitchStat = new EasyTraceEvent(19581, "自动购买开关", "统计", "自动购买开关");
    EasyTraceEvent AutoBuyStat = new EasyTraceEvent(19582, "自动购买", "统计", "自动购买");
    EasyTraceEvent OwnPageClick = new EasyTraceEvent(19583, "自己选页面", "点击", "自己选页面");


    /*--------------------------------------运营相关的---------------------------------------------*/
    EasyTraceEvent NovelMyTabExposure = new EasyTraceEvent(19524, "看小说", "曝光", "我的tab");
    EasyTraceEvent NovelMyTabClick = new EasyTraceEvent(19525, "看小说", "点击", "我的tab");
    /**
     * Same page, action and target labels as the line above. Only the id differs (19526 against
     * 19525), so picking the wrong constant still records a click, just under the other id.
     */
    EasyTraceEvent NovelMyTabSecondClick = new EasyTraceEvent(19526, "看小说", "点击", "我的tab");


    /*--------------------------------------运营相关2---------------------------------------------*/
    EasyTraceEvent AddFloatingWindowExposure = new EasyTraceEvent(19356, "加入浮窗", "曝光", "加入浮窗");
    EasyTraceEvent AddFloatingWindowClick = new EasyTraceEvent(19357, "加入浮窗", "点击", "加入浮窗");
    EasyTraceEvent FloatingWindowStat = new EasyTraceEvent(19358, "浮窗", "统计", "浮窗");
    EasyTraceEvent FloatingWindowClick = new EasyTraceEvent(19359, "浮窗", "点击", "浮窗");
    EasyTraceEvent FloatingItemExposure = new EasyTraceEvent(19360, "浮窗内容项", "曝光", "浮窗内容项");
    EasyTraceEvent FloatingItemClick = new EasyTraceEvent(19361, "浮窗内容项", "点击", "浮窗内容项");



    /*--------------------------------------终章推荐---------------------------------------------*/
    //挂件曝光 看小说终章末推荐页 曝光
    EasyTraceEvent EndChapterRecommendExposure = new EasyTraceEvent(126838, "看小说终章末推荐页", "曝光", "看小说终章末推荐页");
    //挂件点击 看小说终章末推荐页 点击 推荐书籍
    EasyTraceEvent EndChapterRecommendBookClick = new EasyTraceEvent(126839, "看小说终章末推荐页", "点击", "推荐书籍");
    //关闭按钮点击 我的书架 点击 推荐书籍关闭按钮
    EasyTraceEvent BookshelfRecommendCloseClick = new EasyTraceEvent(126840, "我的书架", "点击", "推荐书籍关闭按钮");
    //icon曝光 我的书架 曝光 去挑书
    EasyTraceEvent BookshelfPickBookExposure = new EasyTraceEvent(126841, "我的书架", "曝光", "去挑书");
    //icon点击 我的书架 点击 去挑书
    EasyTraceEvent BookshelfPickBookClick = new EasyTraceEvent(126842, "我的书架", "点击", "去挑书");






    /*=====================================================================================*/
    /*======================================支撑业务线=====================================*/
    /*=====================================================================================*/




    EasyTraceEvent SubmissionPlaylistNameSaveClick = new EasyTraceEvent(127445, "投稿编辑页", "点击", "歌单名称保存");

    /**
     * A single 统计 event with no matching exposure or click constant in this file.
     */
    EasyTraceEvent FreeBookDialogStat = new EasyTraceEvent(127464, "免费书弹窗", "统计", "免费书弹窗");

    //首页推荐位改版相关的统计
    EasyTraceEvent AudiobookHomeWidgetExposure = new EasyTraceEvent(19136, "听书首页", "曝光", "首页挂件");
    EasyTraceEvent AudiobookHomeWidgetClick = new EasyTraceEvent(19137, "听书首页", "点击", "首页挂件");
    /**
     * The target label mixes ASCII and Chinese. Keep it character for character when matching
     * events elsewhere.
     */
    EasyTraceEvent PlayerAudiobookIconExposure = new EasyTraceEvent(19138, "播放页", "曝光", "听书app icon");
    EasyTraceEvent PlayerAudiobookIconClick = new EasyTraceEvent(19139, "播放页", "点击", "听书app icon");
    EasyTraceEvent DetailAdWidgetExposure = new EasyTraceEvent(19140, "详情页", "曝光", "广告挂件");
    EasyTraceEvent DetailAdWidgetClick = new EasyTraceEvent(19141, "详情页", "点击", "广告挂件");
    EasyTraceEvent MyRadioAdBannerExposure = new EasyTraceEvent(19142, "我的电台", "曝光", "广告banner");
    EasyTraceEvent MyRadioAdBannerClick = new EasyTraceEvent(19143, "我的电台", "点击", "广告banner");
    /**
     * The close-button events use a page label that names the widget itself (听书首页挂件), not the page
     * label of the matching exposure (听书首页). So they do not share a page string with the widget
     * they close.
     */
    EasyTraceEvent AudiobookHomeWidgetCloseClick = new EasyTraceEvent(19149, "听书首页挂件", "点击", "关闭按钮");
    EasyTraceEvent DetailWidgetCloseClick = new EasyTraceEvent(19150, "详情页挂件", "点击", "关闭按钮");
    EasyTraceEvent MyRadioAdBannerCloseClick = new EasyTraceEvent(19151, "我的电台广告banner", "点击", "关闭按钮");

    /*----------------------------看书tab入口统计-----------*/
    EasyTraceEvent ReadTabExposure = new EasyTraceEvent(19163, "看书tab", "曝光", "看书tab");
    EasyTraceEvent ReadTabClick = new EasyTraceEvent(19164, "看书tab", "点击", "看书tab");

    /*-------------------------听书改版相关统计---------------------*/
    EasyTraceEvent AudiobookHomeExposure = new EasyTraceEvent(19340, "听书主页", "曝光", "听书主页");



    /*------歌手页-----*/
    EasyTraceEvent SingerPageRadioListExposure = new EasyTraceEvent(124762, "歌手页", "曝光", "电台节目列表");
    EasyTraceEvent SingerPageRadioListClick = new EasyTraceEvent(124763, "歌手页", "点击", "电台节目列表");
    /**
     * The album-option button has both an exposure and a click. The play-all button below (124766)
     * only has a click.
     */
    EasyTraceEvent SingerPageAlbumOptionExposure = new EasyTraceEvent(124764, "歌手页", "曝光", "节目专辑选项按钮");
    EasyTraceEvent SingerPageAlbumOptionClick = new EasyTraceEvent(124765, "歌手页", "点击", "节目专辑选项按钮");
    EasyTraceEvent SingerPagePlayAllClick = new EasyTraceEvent(124766, "歌手页", "点击", "全部播放按钮");

    /*--------------------------------------续听弹窗的统计-----------*/
    EasyTraceEvent ContinueListenRecExposure = new EasyTraceEvent(126303, "续听推荐弹窗", "曝光", "新小说播放页");
    /**
     * The continue-listening dialog's exposure (126303) has the target label 新小说播放页, while its
     * clicks name buttons. Filter by id rather than by target label when grouping the dialog's
     * events.
     */
    EasyTraceEvent ContinueListenSubscribeClick = new EasyTraceEvent(126304, "续听推荐弹窗", "点击", "当前专辑订阅按钮");
    EasyTraceEvent ContinueListenHitAlbumClick = new EasyTraceEvent(126305, "续听推荐弹窗", "点击", "爆款专辑");
    EasyTraceEvent ContinueListenHitAlbumPlayClick = new EasyTraceEvent(126306, "续听推荐弹窗", "点击", "爆款专辑播放按钮");
    EasyTraceEvent ContinueListenHitAlbumSubscribeClick = new EasyTraceEvent(126307, "续听推荐弹窗", "点击", "爆款专辑订阅按钮");

    EasyTraceEvent ContinueListenAllListeningClick = new EasyTraceEvent(126308, "续听推荐弹窗", "点击", "大家都在听专辑");
    EasyTraceEvent ContinueListenSimilarAlbumClick = new EasyTraceEvent(126309, "续听推荐弹窗", "点击", "同类专辑");
    EasyTraceEvent ContinueListenSimilarSubscribeClick = new EasyTraceEvent(126310, "续听推荐弹窗", "点击", "同类专辑订阅按钮");
    /*-------------------------看书tab是否有少看小说改版------------------*/
    //看书挂件曝光
    EasyTraceEvent MyPageReadBarExposure = new EasyTraceEvent(19146, "我的页", "曝光", "看书横条");
    EasyTraceEvent MyPageReadBarClick = new EasyTraceEvent(19147, "我的页", "点击", "看书横条");
    EasyTraceEvent ReaderPageExposure = new EasyTraceEvent(19148, "阅读页", "曝光", "阅读页");

    /**
     * Logged under the 登录 page with the 统计 action. It is not tied to a button.
     */
    EasyTraceEvent LoginAutoRefreshStat = new EasyTraceEvent(19377, "登录", "统计", "自动登录刷新");


    /*=================================快捷方式的统计================*/
    //点击不再提示 添加快捷方式弹窗 点击 不再提示按钮 14981
    EasyTraceEvent ShortcutDialogNoRemindClick = new EasyTraceEvent(14981, "添加快捷方式弹窗", "点击", "不再提示按钮");
    //点击下次再说 添加快捷方式弹窗 点击 下次再说按钮 14982
    EasyTraceEvent ShortcutDialogLaterClick = new EasyTraceEvent(14982, "添加快捷方式弹窗", "点击", "下次再说按钮");
    //点击确认添加 添加快捷方式弹窗 点击 确认添加按钮 14983
    EasyTraceEvent ShortcutDialogConfirmClick = new EasyTraceEvent(14983, "添加快捷方式弹窗", "点击", "确认添加按钮");
    //点击关闭 添加快捷方式弹窗 点击 关闭icon 14984
    EasyTraceEvent ShortcutDialogCloseIconClick = new EasyTraceEvent(14984, "添加快捷方式弹窗", "点击", "关闭icon");
    //点击快捷方式桌面icon 快捷方式 点击 快捷方式icon 14985
    EasyTraceEvent ShortcutIconClick = new EasyTraceEvent(14985, "快捷方式", "点击", "快捷方式icon");
    //创建快捷方式成功 快捷方式 点击 生成快捷方式成功 14986
    EasyTraceEvent ShortcutCreatedClick = new EasyTraceEvent(14986, "快捷方式", "点击", "生成快捷方式成功");
    //点击知道了 添加失败弹窗 点击 知道了按钮 14987
    EasyTraceEvent ShortcutFailKnowClick = new EasyTraceEvent(14987, "添加失败弹窗", "点击", "知道了按钮");
    //点击去设置 添加失败弹窗 点击 去设置按钮 14988
    EasyTraceEvent ShortcutFailSettingsClick = new EasyTraceEvent(14988, "添加失败弹窗", "点击", "去设置按钮");
    //二级页面弹窗曝光  快捷方式提示弹窗 曝光 快捷方式提示弹窗    14992
    EasyTraceEvent ShortcutPromptExposure = new EasyTraceEvent(14992, "快捷方式提示弹窗", "曝光", "快捷方式提示弹窗");
    //二级页面弹窗点击  悬浮窗 点击 悬浮窗 14993
    EasyTraceEvent FloatWindowClick = new EasyTraceEvent(14993, "悬浮窗", "点击", "悬浮窗");
    //二级页面弹窗点击  听歌识曲 点击 悬浮球打开提示弹窗  15744
    EasyTraceEvent SongRecognitionFloatOpenClick = new EasyTraceEvent(15744, "听歌识曲", "点击", "悬浮球打开提示弹窗");
    //二级页面弹窗曝光  听歌识曲 曝光 悬浮球打开提示弹窗    15745
    EasyTraceEvent SongRecognitionFloatOpenExposure = new EasyTraceEvent(15745, "听歌识曲", "曝光", "悬浮球打开提示弹窗");



    //搜索结果页  点击推荐位-有声电台
    EasyTraceEvent SearchResultRecommendClick = new EasyTraceEvent(14288, "搜索", "搜素结果页-点击推荐位-有声电台");



    EasyTraceEvent MyBannerWidgetExposure = new EasyTraceEvent(14182, "我的banner", "曝光", "挂件曝光量");
    /**
     * Exposure and click for this widget are 14182 and 14196, not adjacent. Later my-banner events
     * continue at 14197, 14198 and 14296.
     */
    EasyTraceEvent MyBannerWidgetClick = new EasyTraceEvent(14196, "我的banner", "点击", "挂件点击量");
    EasyTraceEvent MyBannerExpandClick = new EasyTraceEvent(14197, "我的banner", "点击", "我的banner展开点击量");


    EasyTraceEvent MyBannerShowExposure = new EasyTraceEvent(14198, "我的banner","曝光", "我的banner展示量");
    EasyTraceEvent MyBannerPullDownClick = new EasyTraceEvent(14296, "我的banner","点击", "我的广告下拉量");


    /*---------------------本地音乐改版相关统计---------------------*/
    EasyTraceEvent LocalMusicRadioTabExposure = new EasyTraceEvent(14545,
            "本地音乐-有声电台tab", "曝光", "有声电台tab");
    /**
     * This constructor call spans two lines but has the same four arguments as the one-line forms.
     */
    EasyTraceEvent LocalMusicRadioTabClick = new EasyTraceEvent(14546,
            "本地音乐-有声电台tab", "点击", "有声电台tab");
    EasyTraceEvent LocalMusicRadioAlbumItemClick = new EasyTraceEvent(14547,
            "本地音乐-有声电台tab", "点击", "专辑列表项");
    EasyTraceEvent LocalMusicAlbumPageExposure = new EasyTraceEvent(14548,
            "本地音乐-专辑展示页", "曝光", "专辑展示页");
    EasyTraceEvent LocalMusicAlbumDetailClick = new EasyTraceEvent(14549,
            "本地音乐-专辑展示页", "点击", "专辑详情页跳转");
    EasyTraceEvent LocalMusicAlbumPlayItemClick = new EasyTraceEvent(14550,
            "本地音乐-专辑展示页", "点击", "本地音乐播放列表项");

    /*---------------乐库改版相关统计-----------------*/
    EasyTraceEvent LibraryVideoTabClick = new EasyTraceEvent(14454, "乐库", "点击", "视频tab");
    /**
     * The id 14455 follows the video tab click directly. The banner exposure has no matching click
     * here.
     */
    EasyTraceEvent LibraryVideoBannerExposure = new EasyTraceEvent(14455, "乐库", "曝光", "视频tab的banner");

}
