/*
 * Declares a flat catalogue of tracking events as public static final EasyTraceEvent fields, each
 * built from an int id followed by two or three strings. In the four-argument form the literals
 * read as a module or page name, a kind such as 曝光 (exposure), 点击 (click) or 统计 (statistic), and a
 * description. The class has no methods and no instance state, so a call site reads a field and
 * hands it on, and the field name is its only handle on the event. All fields are built once, in
 * source order, when the class is first initialized. A run of blank finals is filled by a static
 * block placed between the earlier and later initializers, and six entries call AppNameProvider
 * during that same initialization. Ids are not unique keys: several pairs, and one run of eighteen
 * constants, reuse an id and differ only in their strings.
 */
package com.zaltatro.framework.statistics.easytrace;

import com.zaltatro.common.utils.AppNameProvider;

/**
 * Used only as a namespace. It declares no constructor, so Java supplies a public no-argument one,
 * but no member needs an instance. Reading any field, for example EasyTraceEvents.event127224,
 * initializes the whole class first. That builds every constant in the file, AppNameProvider calls
 * included, before the read returns.
 */
public class EasyTraceEvents {

    // ========== Event 127224 ==========
    public static final EasyTraceEvent event127224 = new EasyTraceEvent(127224, "会员支付完成页", "点击", "会员支付完成页-音质特权banner");

    // ========== Event 128561 ==========
    public static final EasyTraceEvent event128561 = new EasyTraceEvent(128561, "歌单", "点击", "AI锐评歌单品味");

    // ========== Event 127367 ==========
    public static final EasyTraceEvent event127367 = new EasyTraceEvent(127367, "能量站", "统计", "链路问题排查");

    // ========== Event 126961 ==========
    public static final EasyTraceEvent event126961 = new EasyTraceEvent(126961, "闪屏", "统计", "uni预加载");

    // ========== Event 127021 ==========
    public static final EasyTraceEvent event127021 = new EasyTraceEvent(127021, "会员统计", "统计", "统计某些sourceid订单mixsongid及fo上报情况");

    // ========== Event 128470 ==========
    public static final EasyTraceEvent event128470 = new EasyTraceEvent(128470, "账号", "统计", "token续期");

    // ========== Event 127264 ==========
    public static final EasyTraceEvent event127264 = new EasyTraceEvent(127264, "登录送-免模10min弹窗", "点击", "免模10min弹窗实验");

    // ========== Event 127265 ==========
    public static final EasyTraceEvent event127265 = new EasyTraceEvent(127265, "登录送-免模10min弹窗", "曝光", "免模10min弹窗实验");

    // ========== Event 126845 ==========
    public static final EasyTraceEvent event126845 = new EasyTraceEvent(126845, "挂件", "统计", "pag文件已存在无需下载");

    // ========== Event 126846 ==========
    public static final EasyTraceEvent event126846 = new EasyTraceEvent(126846, "挂件", "统计", "pag文件下载失败");

    // ========== Event 126847 ==========
    public static final EasyTraceEvent event126847 = new EasyTraceEvent(126847, "挂件", "统计", "pag文件下载成功");

    // ========== Event 126848 ==========
    public static final EasyTraceEvent event126848 = new EasyTraceEvent(126848, "挂件", "统计", "pag文件开始下载");

    // ========== Event 126849 ==========
    public static final EasyTraceEvent event126849 = new EasyTraceEvent(126849, "挂件", "统计", "pag插件下载失败");

    // ========== Event 126850 ==========
    public static final EasyTraceEvent event126850 = new EasyTraceEvent(126850, "挂件", "统计", "pag插件下载成功");

    // ========== Event 126851 ==========
    public static final EasyTraceEvent event126851 = new EasyTraceEvent(126851, "挂件", "统计", "开始下载pag插件");

    // ========== Event 126892 ==========
    public static final EasyTraceEvent event126892 = new EasyTraceEvent(126892, "免费模式", "统计", "看广告听全曲弹窗");

    // ========== Event 127194 ==========
    public static final EasyTraceEvent event127194 = new EasyTraceEvent(127194, "首页顶部icon", "统计", "曝光失败原因");

    // ========== Event 127195 ==========
    public static final EasyTraceEvent event127195 = new EasyTraceEvent(127195, "首页顶部icon", "点击", "首页顶部icon点击");

    // ========== Event 127196 ==========
    public static final EasyTraceEvent event127196 = new EasyTraceEvent(127196, "首页顶部icon", "曝光", "首页顶部icon曝光");

    // ========== Event 127197 ==========
    public static final EasyTraceEvent event127197 = new EasyTraceEvent(127197, "首页顶部icon", "统计", "广告服务端返回");

    // ========== Event 127198 ==========
    public static final EasyTraceEvent event127198 = new EasyTraceEvent(127198, "首页顶部icon", "统计", "请求广告服务端");

    // ========== Event 128827 ==========
    public static final EasyTraceEvent event128827 = new EasyTraceEvent(128827, "网赚个推拦截", "统计", "网赚个推拦截失败上报");

    // ========== Event 127008 ==========
    public static final EasyTraceEvent event127008 = new EasyTraceEvent(127008, "过期弹窗", "统计", "过期弹窗曝光失败");

    // ========== Event 128769 ==========
    public static final EasyTraceEvent event128769 = new EasyTraceEvent(128769, "监控", "统计", "后台回前台3.0弹窗曝光失败");

    // ========== Event 126197 ==========
    public static final EasyTraceEvent event126197 = new EasyTraceEvent(126197, "歌词多版本选择", "曝光", "多版本选择页面");

    // ========== Event 126198 ==========
    public static final EasyTraceEvent event126198 = new EasyTraceEvent(126198, "歌词多版本选择", "点击", "多版本选择页面操作事件");

    // ========== Event 126199 ==========
    public static final EasyTraceEvent event126199 = new EasyTraceEvent(126199, "歌词多版本选择", "点击", "多版本选择页面操作事件");

    // ========== Event 126200 ==========
    public static final EasyTraceEvent event126200 = new EasyTraceEvent(126200, "歌词多版本选择", "曝光", "多版本选择页面");

    // ========== Event 126201 ==========
    public static final EasyTraceEvent event126201 = new EasyTraceEvent(126201, "歌词多版本选择", "点击", "多版本选择页面操作事件");

    // ========== Event 126202 ==========
    public static final EasyTraceEvent event126202 = new EasyTraceEvent(126202, "歌词多版本选择", "点击", "多版本选择页面操作事件");

    // ========== Event 126203 ==========
    public static final EasyTraceEvent event126203 = new EasyTraceEvent(126203, "歌词多版本选择", "点击", "多版本选择页面操作事件");

    // ========== Event 126204 ==========
    public static final EasyTraceEvent event126204 = new EasyTraceEvent(126204, "歌词多版本选择", "点击", "多版本选择页面操作事件");

    // ========== Event 126329 ==========
    public static final EasyTraceEvent event126329 = new EasyTraceEvent(126329, "歌词多版本入口", "点击", "播放页操作事件");

    // ========== Event 125891 ==========
    public static final EasyTraceEvent event125891 = new EasyTraceEvent(125891, "分享", "点击", "炫胶视频、音乐影集、一起听、歌曲海报、歌词海报、微信状态封面、BIU至TA的桌面");

    // ========== Event 125434 ==========
    public static final EasyTraceEvent event125434 = new EasyTraceEvent(125434, "免费模式", "曝光", "我的页顶部固定入口曝光");

    // ========== Event 125435 ==========
    public static final EasyTraceEvent event125435 = new EasyTraceEvent(125435, "免费模式", "点击", "我的页顶部固定入口点击");

    // ========== Event 125040 ==========
    public static final EasyTraceEvent event125040 = new EasyTraceEvent(125040, "排行榜-内页", "曝光", "bar条");

    // ========== Event 125041 ==========
    public static final EasyTraceEvent event125041 = new EasyTraceEvent(125041, "排行榜-内页", "点击", "bar条");

    // ========== Event 125042 ==========
    public static final EasyTraceEvent event125042 = new EasyTraceEvent(125042, "歌手页", "曝光", "bar条");

    // ========== Event 125043 ==========
    public static final EasyTraceEvent event125043 = new EasyTraceEvent(125043, "歌手页", "点击", "bar条");

    // ========== Event 124990 ==========
    public static final EasyTraceEvent event124990 = new EasyTraceEvent(124990, "歌词", "点击", "状态栏歌词");

    // ========== Event 125113 ==========
    public static final EasyTraceEvent event125113 = new EasyTraceEvent(125113, "免模贴片广告", "统计", "贴片广告中断听歌");

    // ========== Event 125047 ==========
    public static final EasyTraceEvent event125047 = new EasyTraceEvent(125047, "免模贴片广告", "统计", "请求服务端");

    // ========== Event 125092 ==========
    public static final EasyTraceEvent event125092 = new EasyTraceEvent(125092, "免模贴片广告", "统计", "不请求广点通");

    // ========== Event 125048 ==========
    public static final EasyTraceEvent event125048 = new EasyTraceEvent(125048, "免模贴片广告", "统计", "服务端返回成功");

    // ========== Event 125049 ==========
    public static final EasyTraceEvent event125049 = new EasyTraceEvent(125049, "免模贴片广告", "统计", "请求广点通");

    // ========== Event 125050 ==========
    public static final EasyTraceEvent event125050 = new EasyTraceEvent(125050, "免模贴片广告", "统计", "广点通返回成功");

    // ========== Event 125051 ==========
    public static final EasyTraceEvent event125051 = new EasyTraceEvent(125051, "免模贴片广告", "曝光", "贴片广告曝光");

    // ========== Event 125052 ==========
    public static final EasyTraceEvent event125052 = new EasyTraceEvent(125052, "免模贴片广告", "点击", "贴片广告点击");

    // ========== Event 125053 ==========
    public static final EasyTraceEvent event125053 = new EasyTraceEvent(125053, "免模贴片广告", "点击", "贴片广告点击跳过");

    // ========== Event 125054 ==========
    public static final EasyTraceEvent event125054 = new EasyTraceEvent(125054, "免模贴片广告", "统计", "贴片广告曝光失败");

    // ========== Event 125055 ==========
    public static final EasyTraceEvent event125055 = new EasyTraceEvent(125055, "免模贴片广告", "曝光", "播放页看视频免贴片曝光");

    // ========== Event 125056 ==========
    public static final EasyTraceEvent event125056 = new EasyTraceEvent(125056, "免模贴片广告", "点击", "播放页看视频免贴片点击");

    // ========== Event 125057 ==========
    public static final EasyTraceEvent event125057 = new EasyTraceEvent(125057, "免模贴片广告", "统计", "看视频免贴片请求广点通");

    // ========== Event 125058 ==========
    public static final EasyTraceEvent event125058 = new EasyTraceEvent(125058, "免模贴片广告", "统计", "看视频免贴片广点通返回成功");

    // ========== Event 125059 ==========
    public static final EasyTraceEvent event125059 = new EasyTraceEvent(125059, "免模贴片广告", "曝光", "看视频免贴片广告曝光");

    // ========== Event 125060 ==========
    public static final EasyTraceEvent event125060 = new EasyTraceEvent(125060, "免模贴片广告", "点击", "看视频免贴片广告点击");

    // ========== Event 125061 ==========
    public static final EasyTraceEvent event125061 = new EasyTraceEvent(125061, "免模贴片广告", "统计", "看视频免贴片任务完成");

    // ========== Event 125062 ==========
    public static final EasyTraceEvent event125062 = new EasyTraceEvent(125062, "免模贴片广告", "点击", "bar条免贴片按钮");

    // ========== Event 125063 ==========
    public static final EasyTraceEvent event125063 = new EasyTraceEvent(125063, "免模贴片广告", "曝光", "免贴片提示弹窗");

    // ========== Event 125064 ==========
    public static final EasyTraceEvent event125064 = new EasyTraceEvent(125064, "免模贴片广告", "点击", "免贴片点击开会员");

    // ========== Event 125065 ==========
    public static final EasyTraceEvent event125065 = new EasyTraceEvent(125065, "免模贴片广告", "点击", "免贴片点击看广告");

    // ========== Event 125066 ==========
    public static final EasyTraceEvent event125066 = new EasyTraceEvent(125066, "免模贴片广告", "曝光", "免广告成功弹窗");

    // ========== Event 125067 ==========
    public static final EasyTraceEvent event125067 = new EasyTraceEvent(125067, "免模贴片广告", "点击", "免广告成功弹窗点击加时间");

    // ========== Event 125068 ==========
    public static final EasyTraceEvent event125068 = new EasyTraceEvent(125068, "免模贴片广告", "点击", "免广告成功弹窗点击关闭");

    // ========== Event 125069 ==========
    public static final EasyTraceEvent event125069 = new EasyTraceEvent(125069, "免模贴片广告", "统计", "语音提示播放");

    // ========== Event 127157 ==========
    public static final EasyTraceEvent event127157 = new EasyTraceEvent(127157, "免费模式", "统计", "请求广告");

    // ========== Event 127158 ==========
    public static final EasyTraceEvent event127158 = new EasyTraceEvent(127158, "免费模式", "统计", "请求广告返回成功");

    // ========== Event 127159 ==========
    public static final EasyTraceEvent event127159 = new EasyTraceEvent(127159, "免费模式", "统计", "命令号回调成功");

    // ========== Event 127288 ==========
    public static final EasyTraceEvent event127288 = new EasyTraceEvent(127288, "免费模式", "统计", "免模入口");

    // ========== Event 127923 ==========
    public static final EasyTraceEvent event127923 = new EasyTraceEvent(127923, "播放页顶部气泡", "曝光", "曝光");

    // ========== Event 127924 ==========
    public static final EasyTraceEvent event127924 = new EasyTraceEvent(127924, "播放页顶部气泡", "点击", "点击");

    // ========== Event 128519 ==========
    public static final EasyTraceEvent event128519 = new EasyTraceEvent(128519, "播放页顶部气泡", "曝光", "icon图片曝光");

    // ========== Event 127791 ==========
    public static final EasyTraceEvent event127791 = new EasyTraceEvent(127791, "任务中心播放页挂件", "统计", "请求挂件");

    // ========== Event 127792 ==========
    public static final EasyTraceEvent event127792 = new EasyTraceEvent(127792, "任务中心播放页挂件", "统计", "挂件返回");

    // ========== Event 127793 ==========
    public static final EasyTraceEvent event127793 = new EasyTraceEvent(127793, "任务中心播放页挂件", "曝光", "挂件曝光");

    // ========== Event 127794 ==========
    public static final EasyTraceEvent event127794 = new EasyTraceEvent(127794, "任务中心播放页挂件", "点击", "挂件点击");

    // ========== Event 127795 ==========
    public static final EasyTraceEvent event127795 = new EasyTraceEvent(127795, "任务中心播放页挂件", "统计", "挂件曝光失败");

    // ========== Event 128840 ==========
    public static final EasyTraceEvent event128840 = new EasyTraceEvent(128840, "广告", "统计", "链路分析");

    // ========== Event 125409 ==========
    public static final EasyTraceEvent event125409 = new EasyTraceEvent(125409, "直播", "统计", "进房");

    // ========== Event 125410 ==========
    public static final EasyTraceEvent event125410 = new EasyTraceEvent(125410, "直播", "统计", "退房");

    // ========== Event 124715 ==========
    public static final EasyTraceEvent event124715 = new EasyTraceEvent(124715, "最近播放", "点击", "已播歌曲入口点击");

    // ========== Event 20601 ==========
    public static final EasyTraceEvent event20601 = new EasyTraceEvent(20601, "投稿编辑页", "点击", "上传封面点击");

    // ========== Event 20602 ==========
    public static final EasyTraceEvent event20602 = new EasyTraceEvent(20602, "投稿编辑页", "统计", "上传封面结果");

    // ========== Event 20603 ==========
    public static final EasyTraceEvent event20603 = new EasyTraceEvent(20603, "投稿编辑页", "点击", "歌单名称点击");

    // ========== Event 20604 ==========
    public static final EasyTraceEvent event20604 = new EasyTraceEvent(20604, "投稿编辑页", "点击", "歌单名称保存");

    // ========== Event 20605 ==========
    public static final EasyTraceEvent event20605 = new EasyTraceEvent(20605, "投稿编辑页", "点击", "标签点击");

    // ========== Event 20606 ==========
    public static final EasyTraceEvent event20606 = new EasyTraceEvent(20606, "投稿编辑页", "点击", "标签保存");

    // ========== Event 20607 ==========
    public static final EasyTraceEvent event20607 = new EasyTraceEvent(20607, "投稿编辑页", "点击", "简介点击");

    // ========== Event 20608 ==========
    public static final EasyTraceEvent event20608 = new EasyTraceEvent(20608, "投稿编辑页", "点击", "简介保存");

    // ========== Event 20609 ==========
    public static final EasyTraceEvent event20609 = new EasyTraceEvent(20609, "投稿编辑页", "统计", "退出投稿编辑页原因");

    // ========== Event 20610 ==========
    public static final EasyTraceEvent event20610 = new EasyTraceEvent(20610, "投稿编辑页", "统计", "停留时长");

    // ========== Event 20527 ==========
    public static final EasyTraceEvent event20527 = new EasyTraceEvent(20527, "歌单", "点击", "歌单头部折叠icon");

    // ========== Event 124713 ==========
    public static final EasyTraceEvent event124713 = new EasyTraceEvent(124713, "定位到播放单曲", "点击", " 定位按钮");

    // ========== Event 124961 ==========
    public static final EasyTraceEvent event124961 = new EasyTraceEvent(124961, "账号", "曝光", " 提示条曝光次数");

    // ========== Event 124962 ==========
    public static final EasyTraceEvent event124962 = new EasyTraceEvent(124962, "账号", "点击", "点击恢复");

    /**
     * Reuses id 124962 from event124962 above with the same module and kind; only the description
     * differs ("tap x" here, "tap restore" there). A report from one cannot be told from the other
     * by id, so callers must pick the constant by name.
     */
    public static final EasyTraceEvent event124962Alt = new EasyTraceEvent(124962, "账号", "点击", "点击x");

    // ========== Event 125672 ==========
    public static final EasyTraceEvent event125672 = new EasyTraceEvent(125672, "账号", "曝光", "设备管理页曝光次数");


    /**
     * Blank final: declared here without a value, and given one in the static block below with id
     * 125673 (账号 / 统计, a count of devices logged out). Java requires each blank final in this list
     * to be assigned exactly once inside a static initializer. A new field added here with no line
     * in the block, or with two, will not compile.
     */
    public static final EasyTraceEvent ACCOUNT_LOGOUT_DEVICE_COUNT;
    /**
     * Assigned in the static block with id 124613 (lyrics, click on the AI-lyrics entry button).
     * Its exposure twin uses 124511, which is not adjacent, so neither id can be derived from the
     * other.
     */
    public static final EasyTraceEvent AI_LYRICS_ENTRY_CLICK;
    /**
     * Assigned in the static block with id 124511 (lyrics, exposure of the AI-lyrics entry
     * button); the matching click is 124613.
     */
    public static final EasyTraceEvent AI_LYRICS_ENTRY_EXPOSE;
    /**
     * Assigned with id 20103: a click on the charging-animation permission-check bar, under the
     * slash-joined module string it shares with the 20102 exposure.
     */
    public static final EasyTraceEvent CHARGE_ANIM_PERMISSION_CHECK_BAR_CLICK;
    /**
     * Assigned with id 20102, the exposure half of the permission-check bar pair; the same
     * four-part module string is passed to both.
     */
    public static final EasyTraceEvent CHARGE_ANIM_PERMISSION_CHECK_BAR_EXPOSE;
    /**
     * Assigned with id 19745: a click on the charging-submission preview page; its exposure is
     * 19744.
     */
    public static final EasyTraceEvent CHARGE_PREVIEW_CLICK;
    /**
     * Assigned with id 19744: exposure of the charging-submission preview page, the first of the
     * five 19744–19748 ids that share the module 充电投稿.
     */
    public static final EasyTraceEvent CHARGE_PREVIEW_EXPOSE;
    /**
     * The id is part of the name because 19747 and 19748 pass identical strings (充电投稿, 点击, 充电投稿页);
     * the suffix is the only thing that separates the two constants.
     */
    public static final EasyTraceEvent CHARGE_SUBMIT_CLICK_19747;
    /**
     * Assigned with id 19748, with the same three strings as CHARGE_SUBMIT_CLICK_19747.
     */
    public static final EasyTraceEvent CHARGE_SUBMIT_CLICK_19748;
    /**
     * Assigned with id 19746: exposure of the charging-submission page itself, paired with the two
     * click ids after it.
     */
    public static final EasyTraceEvent CHARGE_SUBMIT_EXPOSE;
    /**
     * Assigned with id 126245: a click on "close" in the comment-feed ad.
     */
    public static final EasyTraceEvent COMMENT_FEED_AD_CLOSE_CLICK;
    /**
     * Assigned with id 126246: a "like" click on the same comment-feed ad, one above the close id.
     */
    public static final EasyTraceEvent COMMENT_FEED_AD_LIKE_CLICK;
    /**
     * Assigned with id 124414: a click on the "recent" tab of the liked-songs page (我喜欢-最近).
     */
    public static final EasyTraceEvent FAVORITE_RECENT_CLICK;
    /**
     * Assigned with id 124983: a click on the data-free download button; its exposure is 124984.
     */
    public static final EasyTraceEvent FREE_FLOW_DOWNLOAD_CLICK;
    /**
     * Assigned with id 124984: exposure of the data-free download button.
     */
    public static final EasyTraceEvent FREE_FLOW_DOWNLOAD_EXPOSE;
    /**
     * Assigned with id 124973: a click on the "don't show again for a month" button of the
     * data-free service.
     */
    public static final EasyTraceEvent FREE_FLOW_HIDE_MONTH_CLICK;
    /**
     * Assigned with id 124977: exposure of the data-free bar on the player page.
     */
    public static final EasyTraceEvent FREE_FLOW_PLAYBAR_EXPOSE;
    /**
     * Assigned with id 124974: a click on the data-free play button.
     */
    public static final EasyTraceEvent FREE_FLOW_PLAY_CLICK;
    /**
     * Assigned with id 124976: a click on the recommended data-free play button. The five
     * data-free ids 124973–124977 are consecutive, but the block assigns them out of numeric
     * order.
     */
    public static final EasyTraceEvent FREE_FLOW_RECOMMEND_PLAY_CLICK;
    /**
     * Assigned with id 124975: exposure of the guide dialog shown in the Wi-Fi case of the
     * data-free service.
     */
    public static final EasyTraceEvent FREE_FLOW_WIFI_DIALOG_EXPOSE;
    /**
     * Assigned with id 125022: a click on the membership button at the bottom of the free-mode
     * dialog.
     */
    public static final EasyTraceEvent FREE_MODE_DIALOG_BUTTON_CLICK;
    /**
     * Assigned with id 125023: exposure of that same membership button; here the click id is the
     * lower one of the pair.
     */
    public static final EasyTraceEvent FREE_MODE_DIALOG_BUTTON_EXPOSE;
    /**
     * Assigned with id 20633: a statistic for swipe-right-to-go-back, under the module 全局返回
     * (global back).
     */
    public static final EasyTraceEvent GLOBAL_SWIPE_BACK_STAT;
    /**
     * Assigned with id 19995: exposure of each chart on the lock-screen song and wallpaper
     * recommend page.
     */
    public static final EasyTraceEvent LOCKSCREEN_CHART_EXPOSE;
    /**
     * Assigned with id 19996: a click on the row holding a chart song on the lock-screen recommend
     * page.
     */
    public static final EasyTraceEvent LOCKSCREEN_CHART_SONG_BAR_CLICK;
    /**
     * Assigned with id 19994: exposure of the lock-screen song and wallpaper recommend page.
     */
    public static final EasyTraceEvent LOCKSCREEN_SONG_WALLPAPER_PAGE_EXPOSE;
    /**
     * Assigned with id 19997. Unlike its neighbours, the module string here is 拉起客户端时对应页面 (the
     * page shown when the client is launched), not the recommend page.
     */
    public static final EasyTraceEvent LOCKSCREEN_WAKE_CLIENT_PAGE_EXPOSE;
    /**
     * Assigned with id 19990. The description covers every entry point that turns the lock-screen
     * wallpaper off, so one id is reported from several places.
     */
    public static final EasyTraceEvent LOCKSCREEN_WALLPAPER_ENTRY_CLICK;
    /**
     * Assigned with id 19999: a click on one of the wallpaper types on the recommend page.
     */
    public static final EasyTraceEvent LOCKSCREEN_WALLPAPER_TYPES_CLICK;
    /**
     * Assigned with id 19998: exposure of each wallpaper type on the recommend page.
     */
    public static final EasyTraceEvent LOCKSCREEN_WALLPAPER_TYPES_EXPOSE;
    /**
     * Assigned with id 124513: a click on the clear button in lyrics making.
     */
    public static final EasyTraceEvent LYRICS_CLEAR_BUTTON_CLICK;
    /**
     * Assigned with id 125500: a click on the report-lyrics-error button.
     */
    public static final EasyTraceEvent LYRICS_ERROR_BUTTON_CLICK;
    /**
     * Assigned with id 125501: exposure of the lyrics error-report page.
     */
    public static final EasyTraceEvent LYRICS_ERROR_PAGE_EXPOSE;
    /**
     * Assigned with id 125503: a click on "fix wrong lyrics"; its exposure is 125502.
     */
    public static final EasyTraceEvent LYRICS_FIX_CLICK;
    /**
     * Assigned with id 125502: exposure of the "fix wrong lyrics" entry.
     */
    public static final EasyTraceEvent LYRICS_FIX_EXPOSE;
    /**
     * Assigned with id 124512: a click on the list button in lyrics making.
     */
    public static final EasyTraceEvent LYRICS_LIST_BUTTON_CLICK;
    /**
     * Assigned with id 20507, the only click among the four 20506–20509 ids, all of which pass
     * module 歌词 and description 歌词制作.
     */
    public static final EasyTraceEvent LYRICS_MAKE_CLICK_20507;
    /**
     * Assigned with id 124637: a statistic for how long lyrics making took.
     */
    public static final EasyTraceEvent LYRICS_MAKE_DURATION_STAT;
    /**
     * Ids 20506, 20508 and 20509 pass exactly the same three strings (歌词, 曝光, 歌词制作); the numeric
     * suffix in the name is the only way to tell the constants apart.
     */
    public static final EasyTraceEvent LYRICS_MAKE_EXPOSE_20506;
    /**
     * Assigned with id 20508; same strings as LYRICS_MAKE_EXPOSE_20506.
     */
    public static final EasyTraceEvent LYRICS_MAKE_EXPOSE_20508;
    /**
     * Assigned with id 20509; same strings as LYRICS_MAKE_EXPOSE_20506.
     */
    public static final EasyTraceEvent LYRICS_MAKE_EXPOSE_20509;
    /**
     * Assigned with id 124776: a click on the tap-the-rhythm button on the lyrics-making page.
     */
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_BEAT_CLICK;
    /**
     * Assigned with id 124774: exposure of the tap-the-rhythm button. There is no fixed offset
     * between exposure and click ids in this group: exposures are 124771, 124773 and 124774,
     * clicks are 124772, 124775 and 124776.
     */
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_BEAT_EXPOSE;
    /**
     * Assigned with id 124775: a click on the bottom button of the lyrics-making page.
     */
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_BOTTOM_CLICK;
    /**
     * Assigned with id 124773: exposure of that bottom button.
     */
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_BOTTOM_EXPOSE;
    /**
     * Assigned with id 124772: a click on the "use" button of the lyrics-making page.
     */
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_USE_CLICK;
    /**
     * Assigned with id 124771: exposure of the "use" button, the lowest id of the six lyrics-page
     * button events.
     */
    public static final EasyTraceEvent LYRICS_MAKE_PAGE_USE_EXPOSE;
    /**
     * Assigned with id 124515: a click on the "more songs" button.
     */
    public static final EasyTraceEvent LYRICS_MORE_SONGS_BUTTON_CLICK;
    /**
     * Assigned with id 124514: a click on the upload button.
     */
    public static final EasyTraceEvent LYRICS_UPLOAD_BUTTON_CLICK;
    /**
     * Assigned with id 125504: a click in the "upload lyrics?" confirmation dialog.
     */
    public static final EasyTraceEvent LYRICS_UPLOAD_CONFIRM_DIALOG_CLICK;
    /**
     * Assigned with id 125499: a click on the lyrics video.
     */
    public static final EasyTraceEvent LYRICS_VIDEO_CLICK;
    /**
     * Assigned with id 128463: exposure of the milestone detail page. The module is 分享 (share),
     * not a milestone module.
     */
    public static final EasyTraceEvent MILESTONE_DETAIL_EXPOSE;
    /**
     * Assigned with id 128462: a click on share in the milestone detail page.
     */
    public static final EasyTraceEvent MILESTONE_DETAIL_SHARE_CLICK;
    /**
     * Assigned with id 128465: exposure of the milestone inside the share drawer.
     */
    public static final EasyTraceEvent MILESTONE_SHARE_DRAWER_EXPOSE;
    /**
     * Assigned with id 124671: a click on the musician activity trail under the player page's
     * hot-comment feature.
     */
    public static final EasyTraceEvent MUSICIAN_ACTIVITY_TRACE_CLICK;
    /**
     * Assigned with id 124672: exposure of the musician activity trail.
     */
    public static final EasyTraceEvent MUSICIAN_ACTIVITY_TRACE_EXPOSE;
    /**
     * Assigned with id 20390: exposure of the edit page for making a music photo album;
     * 20390–20395 all use the module 分享音乐影集.
     */
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_EDIT_EXPOSE;
    /**
     * Assigned with id 20394: a click on the music adjustment control while making the album.
     */
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_MUSIC_ADJUST_CLICK;
    /**
     * Assigned with id 20393: a click on play/pause while making the album.
     */
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_PAUSE_CLICK;
    /**
     * Assigned with id 20392: a click on back from the album preview.
     */
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_PREVIEW_BACK_CLICK;
    /**
     * Assigned with id 20391: a click on preview.
     */
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_PREVIEW_CLICK;
    /**
     * Assigned with id 20395: a click on the transition effect.
     */
    public static final EasyTraceEvent MUSIC_MOVIE_SHARE_TRANSITION_CLICK;
    /**
     * Ids 20105 and 20106 pass identical strings (the charging-animation and lock-screen-wallpaper
     * module, 点击, 权限检查弹窗), so only the suffix tells these two clicks apart.
     */
    public static final EasyTraceEvent PERMISSION_CHECK_DIALOG_CLICK_20105;
    /**
     * Assigned with id 20106, with the same strings as PERMISSION_CHECK_DIALOG_CLICK_20105.
     */
    public static final EasyTraceEvent PERMISSION_CHECK_DIALOG_CLICK_20106;
    /**
     * Assigned with id 20104: exposure of the permission-check dialog, under a module joined with
     * the Chinese enumeration comma rather than the slashes used for 20102/20103.
     */
    public static final EasyTraceEvent PERMISSION_CHECK_DIALOG_EXPOSE;
    /**
     * Assigned with id 125097: a double-tap on the player page to like a song.
     */
    public static final EasyTraceEvent PLAYER_DOUBLE_TAP_FAVORITE_CLICK;
    /**
     * Assigned with id 125098: exposure of the double-tap-to-like guide.
     */
    public static final EasyTraceEvent PLAYER_DOUBLE_TAP_FAVORITE_GUIDE_EXPOSE;
    /**
     * Assigned with id 125328: exposure of the like guide on the player page, separate from the
     * double-tap guide 125098.
     */
    public static final EasyTraceEvent PLAYER_FAVORITE_GUIDE_EXPOSE;
    /**
     * Assigned with id 124670. The name says hot-comment close, but the description string is the
     * close button of the musician activity trail (音乐人活动轨迹-关闭按钮), under the hot-comment module.
     */
    public static final EasyTraceEvent PLAYER_HOT_COMMENT_CLOSE_CLICK;
    /**
     * Assigned with id 20168: a click on the commercial-licence purchase entry in the player
     * page's song "more" menu.
     */
    public static final EasyTraceEvent PLAYER_MORE_SONGS_LICENSE_CLICK;
    /**
     * Assigned with id 125185: exposure of the bottom toast on the player screen. The description
     * carries a parenthesised message about the sound effect in use, written with full-width
     * parentheses.
     */
    public static final EasyTraceEvent PLAYER_TOAST_EXPOSE;
    /**
     * Assigned with id 125837: a click on the points-mall entry in the member centre of the "me"
     * page.
     */
    public static final EasyTraceEvent POINTS_MALL_ENTRY_CLICK;
    /**
     * Assigned with id 125836: exposure of the same entry; the two share every string but the
     * kind.
     */
    public static final EasyTraceEvent POINTS_MALL_ENTRY_EXPOSE;
    /**
     * Assigned with id 19991: exposure of the dialog recommending a charging animation after the
     * lock-screen wallpaper is closed.
     */
    public static final EasyTraceEvent RECOMMEND_CHARGE_ANIM_DIALOG_EXPOSE;
    /**
     * Assigned with id 19992: a click on "go try it" in that dialog.
     */
    public static final EasyTraceEvent RECOMMEND_CHARGE_ANIM_EXPERIENCE_CLICK;
    /**
     * Assigned with id 19993: exposure of the dialog recommending other wallpapers after the
     * lock-screen wallpaper is closed.
     */
    public static final EasyTraceEvent RECOMMEND_OTHER_WALLPAPER_DIALOG_EXPOSE;
    /**
     * Assigned with id 124971: a click on the music card in share.
     */
    public static final EasyTraceEvent SHARE_MUSIC_CARD_CLICK;
    /**
     * Assigned with id 124970: exposure of the music card.
     */
    public static final EasyTraceEvent SHARE_MUSIC_CARD_EXPOSE;
    /**
     * Assigned with id 124972: exposure of the music-card share page.
     */
    public static final EasyTraceEvent SHARE_MUSIC_CARD_PAGE_EXPOSE;
    /**
     * Assigned with id 20389. The description says the share succeeded (分享成功), yet the kind passed
     * is 点击 (click), not 统计.
     */
    public static final EasyTraceEvent SHARE_SUCCESS_CLICK;
    /**
     * Assigned with id 125542: a click on the asset-related pages of the voice-producer feature.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_ASSET_PAGE_CLICK;
    /**
     * Assigned with id 125541: exposure of those asset pages.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_ASSET_PAGE_EXPOSE;
    /**
     * Assigned with id 125929: a click on the traffic entry from the player page into the
     * voice-producer feature.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_CARRIER_PLAY_ENTRY_CLICK;
    /**
     * Assigned with id 125494: a click on the voice-producer edit page.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_EDIT_PAGE_CLICK;
    /**
     * Assigned with id 126250. It is the only constant in the static block whose kind string is
     * the English "other" rather than a Chinese kind; the description is 播放 (play).
     */
    public static final EasyTraceEvent VOICE_PRODUCER_PLAY_OTHER;
    /**
     * Assigned with id 125496: a click on the save-finished page.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_SAVE_DONE_CLICK;
    /**
     * Assigned with id 125492: exposure of the saving-in-progress page.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_SAVING_PAGE_EXPOSE;
    /**
     * Assigned with id 125493. It shares the description 视频保存 (video save) with VIDEO_SAVE_STAT
     * (125495); only the kind, exposure against statistic, differs.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_VIDEO_SAVE_EXPOSE;
    /**
     * Assigned with id 125495: the statistic for video save.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_VIDEO_SAVE_STAT;
    /**
     * Assigned with id 125491: exposure of the video clip, the first of the 125491–125496 run.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_VIDEO_SHORT_EXPOSE;
    /**
     * Assigned with id 125930: exposure of the works page in the voice-producer feature.
     */
    public static final EasyTraceEvent VOICE_PRODUCER_WORK_CARRIER_EXPOSE;
    /**
     * Assigned with id 20000: exposure of the wallpaper detail page when a wallpaper type is
     * tapped on the recommend page and the client is launched.
     */
    public static final EasyTraceEvent WALLPAPER_DETAIL_WAKE_CLIENT_EXPOSE;

    static {
        // This block runs once, after every field initializer above it and before every one below,
        // because Java runs static field initializers and static blocks in source order. Its
        // assignment order differs from the declaration order above, which Java permits as long as
        // each blank final is assigned exactly once.
        POINTS_MALL_ENTRY_EXPOSE = new EasyTraceEvent(125836, "会员积分商城-入口", "曝光", "我的页-会员中心-积分");
        POINTS_MALL_ENTRY_CLICK = new EasyTraceEvent(125837, "会员积分商城-入口", "点击", "我的页-会员中心-积分");
        ACCOUNT_LOGOUT_DEVICE_COUNT = new EasyTraceEvent(125673, "账号", "统计", "统计退出设备个数");
        PLAYER_FAVORITE_GUIDE_EXPOSE = new EasyTraceEvent(125328, "播放页", "曝光", "收藏引导曝光");
        PERMISSION_CHECK_DIALOG_EXPOSE = new EasyTraceEvent(20104, "充电动效、锁屏壁纸", "曝光", "权限检查弹窗");
        PERMISSION_CHECK_DIALOG_CLICK_20105 = new EasyTraceEvent(20105, "充电动效、锁屏壁纸", "点击", "权限检查弹窗");
        PERMISSION_CHECK_DIALOG_CLICK_20106 = new EasyTraceEvent(20106, "充电动效、锁屏壁纸", "点击", "权限检查弹窗");
        FREE_MODE_DIALOG_BUTTON_CLICK = new EasyTraceEvent(125022, "免模弹窗", "点击", "免模弹窗下方会员按钮点击");
        FREE_MODE_DIALOG_BUTTON_EXPOSE = new EasyTraceEvent(125023, "免模弹窗", "曝光", "免模弹窗下方会员按钮曝光");
        // The description contains full-width parentheses and the text of the toast itself. It is
        // an ordinary literal, so editing the toast wording elsewhere does not change this string.
        PLAYER_TOAST_EXPOSE = new EasyTraceEvent(125185, "播放界面", "曝光", "播放页底部toast提醒（您当前正在使用黑钻蝰蛇音效）");
        FREE_FLOW_RECOMMEND_PLAY_CLICK = new EasyTraceEvent(124976, "免流服务", "点击", "点击推荐免流播放按钮");
        FREE_FLOW_PLAYBAR_EXPOSE = new EasyTraceEvent(124977, "免流服务", "曝光", "播放页bar条曝光");
        FREE_FLOW_HIDE_MONTH_CLICK = new EasyTraceEvent(124973, "免流服务", "点击", "点击一个月内不再出现按钮");
        FREE_FLOW_PLAY_CLICK = new EasyTraceEvent(124974, "免流服务", "点击", "点击免流量播放按钮");
        FREE_FLOW_WIFI_DIALOG_EXPOSE = new EasyTraceEvent(124975, "免流服务", "曝光", "wifi场景免流引导弹窗曝光");
        COMMENT_FEED_AD_CLOSE_CLICK = new EasyTraceEvent(126245, "评论信息流广告", "点击", "点击关闭");
        COMMENT_FEED_AD_LIKE_CLICK = new EasyTraceEvent(126246, "评论信息流广告", "点击", "点赞");
        PLAYER_DOUBLE_TAP_FAVORITE_CLICK = new EasyTraceEvent(125097, "播放页", "点击", "双击收藏歌曲");
        PLAYER_DOUBLE_TAP_FAVORITE_GUIDE_EXPOSE = new EasyTraceEvent(125098, "播放页", "曝光", "双击收藏引导");
        FAVORITE_RECENT_CLICK = new EasyTraceEvent(124414, "我喜欢", "点击", "我喜欢-最近");
        MUSIC_MOVIE_SHARE_EDIT_EXPOSE = new EasyTraceEvent(20390, "分享音乐影集", "曝光", "制作音乐影集-编辑页曝光");
        MUSIC_MOVIE_SHARE_PREVIEW_CLICK = new EasyTraceEvent(20391, "分享音乐影集", "点击", "制作音乐影集-预览");
        MUSIC_MOVIE_SHARE_PREVIEW_BACK_CLICK = new EasyTraceEvent(20392, "分享音乐影集", "点击", "制作音乐影集-预览返回");
        MUSIC_MOVIE_SHARE_PAUSE_CLICK = new EasyTraceEvent(20393, "分享音乐影集", "点击", "制作音乐影集-播放暂停");
        MUSIC_MOVIE_SHARE_MUSIC_ADJUST_CLICK = new EasyTraceEvent(20394, "分享音乐影集", "点击", "制作音乐影集-音乐调节");
        MUSIC_MOVIE_SHARE_TRANSITION_CLICK = new EasyTraceEvent(20395, "分享音乐影集", "点击", "制作音乐影集-转场动效");
        GLOBAL_SWIPE_BACK_STAT = new EasyTraceEvent(20633, "全局返回", "统计", "右滑返回");
        SHARE_SUCCESS_CLICK = new EasyTraceEvent(20389, "分享", "点击", "分享成功");
        CHARGE_PREVIEW_EXPOSE = new EasyTraceEvent(19744, "充电投稿", "曝光", "充电预览页");
        CHARGE_PREVIEW_CLICK = new EasyTraceEvent(19745, "充电投稿", "点击", "充电预览页");
        CHARGE_SUBMIT_EXPOSE = new EasyTraceEvent(19746, "充电投稿", "曝光", "充电投稿页");
        CHARGE_SUBMIT_CLICK_19747 = new EasyTraceEvent(19747, "充电投稿", "点击", "充电投稿页");
        CHARGE_SUBMIT_CLICK_19748 = new EasyTraceEvent(19748, "充电投稿", "点击", "充电投稿页");
        VOICE_PRODUCER_VIDEO_SHORT_EXPOSE = new EasyTraceEvent(125491, "音色制作人", "曝光", "视频短片");
        VOICE_PRODUCER_SAVING_PAGE_EXPOSE = new EasyTraceEvent(125492, "音色制作人", "曝光", "保存中页面");
        VOICE_PRODUCER_VIDEO_SAVE_EXPOSE = new EasyTraceEvent(125493, "音色制作人", "曝光", "视频保存");
        VOICE_PRODUCER_EDIT_PAGE_CLICK = new EasyTraceEvent(125494, "音色制作人", "点击", "编辑页");
        VOICE_PRODUCER_VIDEO_SAVE_STAT = new EasyTraceEvent(125495, "音色制作人", "统计", "视频保存");
        VOICE_PRODUCER_SAVE_DONE_CLICK = new EasyTraceEvent(125496, "音色制作人", "点击", "保存完成页");
        VOICE_PRODUCER_ASSET_PAGE_EXPOSE = new EasyTraceEvent(125541, "音色制作人", "曝光", "资产相关页面曝光");
        VOICE_PRODUCER_ASSET_PAGE_CLICK = new EasyTraceEvent(125542, "音色制作人", "点击", "资产相关页面点击");
        VOICE_PRODUCER_CARRIER_PLAY_ENTRY_CLICK = new EasyTraceEvent(125929, "音色制作人", "点击", "航母播放页导流入口");
        VOICE_PRODUCER_WORK_CARRIER_EXPOSE = new EasyTraceEvent(125930, "音色制作人", "曝光", "作品航母页曝光");
        // The kind argument here is the English "other". Code that groups events by the Chinese
        // kind strings would not see this entry among the clicks, exposures or statistics.
        VOICE_PRODUCER_PLAY_OTHER = new EasyTraceEvent(126250, "音色制作人", "other", "播放");
        LYRICS_MAKE_EXPOSE_20506 = new EasyTraceEvent(20506, "歌词", "曝光", "歌词制作");
        LYRICS_MAKE_CLICK_20507 = new EasyTraceEvent(20507, "歌词", "点击", "歌词制作");
        LYRICS_MAKE_EXPOSE_20508 = new EasyTraceEvent(20508, "歌词", "曝光", "歌词制作");
        LYRICS_MAKE_EXPOSE_20509 = new EasyTraceEvent(20509, "歌词", "曝光", "歌词制作");
        AI_LYRICS_ENTRY_CLICK = new EasyTraceEvent(124613, "歌词", "点击", "ai歌词入口按钮");
        AI_LYRICS_ENTRY_EXPOSE = new EasyTraceEvent(124511, "歌词", "曝光", "ai歌词入口按钮");
        LYRICS_LIST_BUTTON_CLICK = new EasyTraceEvent(124512, "歌词", "点击", "列表按钮");
        LYRICS_CLEAR_BUTTON_CLICK = new EasyTraceEvent(124513, "歌词", "点击", "清空按钮");
        LYRICS_UPLOAD_BUTTON_CLICK = new EasyTraceEvent(124514, "歌词", "点击", "上传按钮");
        LYRICS_MORE_SONGS_BUTTON_CLICK = new EasyTraceEvent(124515, "歌词", "点击", "更多歌曲按钮");
        LYRICS_MAKE_PAGE_BOTTOM_CLICK = new EasyTraceEvent(124775, "歌词", "点击", "歌词制作页-底部按钮");
        LYRICS_MAKE_PAGE_BEAT_CLICK = new EasyTraceEvent(124776, "歌词", "点击", "歌词制作页-打节奏按钮");
        LYRICS_MAKE_PAGE_USE_CLICK = new EasyTraceEvent(124772, "歌词", "点击", "歌词制作页-使用按钮");
        LYRICS_MAKE_PAGE_BOTTOM_EXPOSE = new EasyTraceEvent(124773, "歌词", "曝光", "歌词制作页-底部按钮");
        LYRICS_MAKE_PAGE_BEAT_EXPOSE = new EasyTraceEvent(124774, "歌词", "曝光", "歌词制作页-打节奏按钮");
        LYRICS_MAKE_PAGE_USE_EXPOSE = new EasyTraceEvent(124771, "歌词", "曝光", "歌词制作页-使用按钮");
        LYRICS_MAKE_DURATION_STAT = new EasyTraceEvent(124637, "歌词", "统计", "歌词制作时长");
        LYRICS_VIDEO_CLICK = new EasyTraceEvent(125499, "歌词", "点击", "歌词视频");
        LYRICS_ERROR_BUTTON_CLICK = new EasyTraceEvent(125500, "歌词", "点击", "歌词报错按钮");
        LYRICS_ERROR_PAGE_EXPOSE = new EasyTraceEvent(125501, "歌词", "曝光", "歌词报错页面");
        LYRICS_FIX_EXPOSE = new EasyTraceEvent(125502, "歌词", "曝光", "修改错误歌词");
        LYRICS_FIX_CLICK = new EasyTraceEvent(125503, "歌词", "点击", "修改错误歌词");
        LYRICS_UPLOAD_CONFIRM_DIALOG_CLICK = new EasyTraceEvent(125504, "歌词", "点击", "是否上传歌词弹窗");
        SHARE_MUSIC_CARD_EXPOSE = new EasyTraceEvent(124970, "分享", "曝光", "音乐卡片");
        SHARE_MUSIC_CARD_CLICK = new EasyTraceEvent(124971, "分享", "点击", "音乐卡片");
        SHARE_MUSIC_CARD_PAGE_EXPOSE = new EasyTraceEvent(124972, "分享", "曝光", "音乐卡片分享页面");
        MILESTONE_DETAIL_SHARE_CLICK = new EasyTraceEvent(128462, "分享", "点击", "里程碑_里程碑详情页点击分享");
        MILESTONE_DETAIL_EXPOSE = new EasyTraceEvent(128463, "分享", "曝光", "里程碑_里程碑详情页曝光");
        MILESTONE_SHARE_DRAWER_EXPOSE = new EasyTraceEvent(128465, "分享", "曝光", "里程碑_在分享抽屉曝光");
        PLAYER_HOT_COMMENT_CLOSE_CLICK = new EasyTraceEvent(124670, "播放页-热评功能", "点击", "音乐人活动轨迹-关闭按钮");
        MUSICIAN_ACTIVITY_TRACE_CLICK = new EasyTraceEvent(124671, "播放页-热评功能", "点击", "音乐人活动轨迹");
        MUSICIAN_ACTIVITY_TRACE_EXPOSE = new EasyTraceEvent(124672, "播放页-热评功能", "曝光", "音乐人活动轨迹");
        FREE_FLOW_DOWNLOAD_CLICK = new EasyTraceEvent(124983, "免流服务", "点击", "免流量下载按钮点击");
        FREE_FLOW_DOWNLOAD_EXPOSE = new EasyTraceEvent(124984, "免流服务", "曝光", "免流量下载按钮曝光");
        LOCKSCREEN_WALLPAPER_ENTRY_CLICK = new EasyTraceEvent(19990, "锁屏壁纸", "点击", "所有触发关闭壁纸的入口");
        RECOMMEND_CHARGE_ANIM_DIALOG_EXPOSE = new EasyTraceEvent(19991, "推荐充电动效弹窗", "曝光", "关闭锁屏壁纸后-推荐充电动效弹窗曝光");
        RECOMMEND_CHARGE_ANIM_EXPERIENCE_CLICK = new EasyTraceEvent(19992, "推荐充电动效弹窗", "点击", "关闭锁屏壁纸后-推荐充电动效弹窗-点击去体验");
        RECOMMEND_OTHER_WALLPAPER_DIALOG_EXPOSE = new EasyTraceEvent(19993, "推荐其他壁纸弹窗", "曝光", "关闭锁屏壁纸后-推荐其他壁纸弹窗曝光");
        PLAYER_MORE_SONGS_LICENSE_CLICK = new EasyTraceEvent(20168, "播放页-歌曲更多", "点击", "购买商用授权入口");
        LOCKSCREEN_SONG_WALLPAPER_PAGE_EXPOSE = new EasyTraceEvent(19994, "锁屏歌曲及壁纸推荐页", "曝光", "锁屏歌曲及壁纸推荐页曝光");
        LOCKSCREEN_CHART_EXPOSE = new EasyTraceEvent(19995, "锁屏歌曲及壁纸推荐页", "曝光", "锁屏壁纸各榜单曝光");
        LOCKSCREEN_CHART_SONG_BAR_CLICK = new EasyTraceEvent(19996, "锁屏歌曲及壁纸推荐页", "点击", "锁屏壁纸推荐页-点击榜单歌曲所在横栏");
        // Its module string describes the page reached by launching the client, while the
        // description repeats the path that led there (recommend page, song row and play button).
        LOCKSCREEN_WAKE_CLIENT_PAGE_EXPOSE = new EasyTraceEvent(19997, "拉起客户端时对应页面", "曝光", "锁屏壁纸推荐页-点击歌曲横栏及播放按钮—拉起客户端");
        LOCKSCREEN_WALLPAPER_TYPES_EXPOSE = new EasyTraceEvent(19998, "锁屏歌曲及壁纸推荐页", "曝光", "锁屏壁纸推荐页-各类型壁纸曝光");
        LOCKSCREEN_WALLPAPER_TYPES_CLICK = new EasyTraceEvent(19999, "锁屏歌曲及壁纸推荐页", "点击", "锁屏壁纸推荐页-点击各类型壁纸");
        WALLPAPER_DETAIL_WAKE_CLIENT_EXPOSE = new EasyTraceEvent(20000, "壁纸详情页", "曝光", "锁屏壁纸推荐页-点击各类型壁纸-拉起客户端");
        // The module string joins four features with slashes, and the same string is passed to the
        // 20103 click below, so both entries must be edited together to stay in step.
        CHARGE_ANIM_PERMISSION_CHECK_BAR_EXPOSE = new EasyTraceEvent(20102, "充电动效/来电视频/微信来电/锁屏", "曝光", "充电动效-权限检查横栏");
        CHARGE_ANIM_PERMISSION_CHECK_BAR_CLICK = new EasyTraceEvent(20103, "充电动效/来电视频/微信来电/锁屏", "点击", "充电动效-权限检查横栏");
    }

	
	/**
	 * 我的-视频铃声-->权限检查入口-曝光
	 */
	public static final EasyTraceEvent EVENT_125781 = new EasyTraceEvent(
			125781, "\u6211\u7684-\u89c6\u9891\u94c3\u58f0", "\u66dd\u5149", "\u6743\u9650\u68c0\u67e5\u5165\u53e3");

	/**
	 * 我的-视频铃声-->权限检查入口-点击
	 */
	public static final EasyTraceEvent EVENT_125782 = new EasyTraceEvent(
			125782, "\u6211\u7684-\u89c6\u9891\u94c3\u58f0", "\u70b9\u51fb", "\u6743\u9650\u68c0\u67e5\u5165\u53e3");
	
	/**
	 * 充电动效/来电视频/微信来电/锁屏-->权限检查页-曝光
	 */
	public static final EasyTraceEvent EVENT_125783 = new EasyTraceEvent(
			125783, "\u5145\u7535\u52a8\u6548/\u6765\u7535\u89c6\u9891/\u5fae\u4fe1\u6765\u7535/\u9501\u5c4f", "\u66dd\u5149",
			"\u6743\u9650\u68c0\u67e5\u9875");

	/**
	 * 充电动效/来电视频/微信来电/锁屏-->权限检查页-去开启、权限检查页-去检查-点击
	 */
	public static final EasyTraceEvent EVENT_125784 = new EasyTraceEvent(
			125784, "\u5145\u7535\u52a8\u6548/\u6765\u7535\u89c6\u9891/\u5fae\u4fe1\u6765\u7535/\u9501\u5c4f", "\u70b9\u51fb",
			"\u6743\u9650\u68c0\u67e5\u9875-\u53bb\u5f00\u542f\u3001\u6743\u9650\u68c0\u67e5\u9875-\u53bb\u68c0\u67e5");

	/**
	 * 充电动效/来电视频/微信来电/锁屏-->权限检查页-单个开启成功-统计
	 */
	public static final EasyTraceEvent EVENT_125785 = new EasyTraceEvent(
			125785, "\u5145\u7535\u52a8\u6548/\u6765\u7535\u89c6\u9891/\u5fae\u4fe1\u6765\u7535/\u9501\u5c4f", "\u7edf\u8ba1",
			"\u6743\u9650\u68c0\u67e5\u9875-\u5355\u4e2a\u5f00\u542f\u6210\u529f");

	/**
	 * 充电动效/来电视频/微信来电/锁屏-->权限检查功能-全部开启成功-统计
	 */
	public static final EasyTraceEvent EVENT_125786 = new EasyTraceEvent(
			125786, "\u5145\u7535\u52a8\u6548/\u6765\u7535\u89c6\u9891/\u5fae\u4fe1\u6765\u7535/\u9501\u5c4f", "\u7edf\u8ba1",
			"\u6743\u9650\u68c0\u67e5\u529f\u80fd-\u5168\u90e8\u5f00\u542f\u6210\u529f");

	/**
	 * 铃声搜索页-->铃声搜索页-曝光
	 */
	public static final EasyTraceEvent EVENT_127332 = new EasyTraceEvent(
			127332, "\u94c3\u58f0\u641c\u7d22\u9875", "\u66dd\u5149",
			"\u94c3\u58f0\u641c\u7d22\u9875");

	/**
	 * 铃声搜索页-->点视频/点头像/铃声播放/设铃声-点击
	 */
	public static final EasyTraceEvent EVENT_127333 = new EasyTraceEvent(
			127333, "\u94c3\u58f0\u641c\u7d22\u9875", "\u70b9\u51fb",
			"\u70b9\u89c6\u9891/\u70b9\u5934\u50cf/\u94c3\u58f0\u64ad\u653e/\u8bbe\u94c3\u58f0");
	/**
	 * 歌单-->歌单错误信息-统计
	 */
	public static final EasyTraceEvent EVENT_127444 = new EasyTraceEvent(
			127444, "\u6b4c\u5355", "\u7edf\u8ba1",
			"\u6b4c\u5355\u9519\u8bef\u4fe1\u606f");
	
	/**
	 * 播放页-->写真-曝光
	 */
	public static final EasyTraceEvent EVENT_20318 = new EasyTraceEvent(
			20318, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u5199\u771f");
	
	/**
	 * 播放页-->歌手写真-曝光
	 */
	public static final EasyTraceEvent EVENT_126333 = new EasyTraceEvent(
			126333, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u6b4c\u624b\u5199\u771f");
	
	/**
	 * 锁屏壁纸-->锁屏壁纸-播放-曝光
	 */
	public static final EasyTraceEvent EVENT_20001 = new EasyTraceEvent(
			20001, "\u9501\u5c4f\u58c1\u7eb8", "\u66dd\u5149",
			"\u9501\u5c4f\u58c1\u7eb8-\u64ad\u653e");

	/**
	 * 状态栏歌词-->状态栏歌词控件-点击
	 */
	public static final EasyTraceEvent EVENT_19752 = new EasyTraceEvent(
			19752, "\u72b6\u6001\u680f\u6b4c\u8bcd", "\u70b9\u51fb",
			"\u72b6\u6001\u680f\u6b4c\u8bcd\u63a7\u4ef6");

	/**
	 * 状态栏歌词-->状态栏歌词设置面板-点击
	 */
	public static final EasyTraceEvent EVENT_19753 = new EasyTraceEvent(
			19753, "\u72b6\u6001\u680f\u6b4c\u8bcd", "\u70b9\u51fb",
			"\u72b6\u6001\u680f\u6b4c\u8bcd\u8bbe\u7f6e\u9762\u677f");

	/**
	 * 
	 * 歌词-->歌词制作-上传歌词按钮-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19867 = new EasyTraceEvent(
			19867, "\u6b4c\u8bcd", "\u70b9\u51fb",
			"\u6b4c\u8bcd\u5236\u4f5c-\u4e0a\u4f20\u6b4c\u8bcd\u6309\u94ae");

	
	/**
	 *
	 * 歌词-->歌词-曝光
	 *
	 */
	public static final EasyTraceEvent EVENT_19911 = new EasyTraceEvent(
			19911, "\u6b4c\u8bcd", "\u66dd\u5149",
			"\u6b4c\u8bcd");
	
	/**
	 * 
	 * 播放页-->歌曲公告-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20258 = new EasyTraceEvent(
			20258, "\u64ad\u653e\u9875", "\u70b9\u51fb",
			"\u6b4c\u66f2\u516c\u544a");

	/**
	 * 
	 * 播放页-->歌曲公告-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_20259 = new EasyTraceEvent(
			20259, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u6b4c\u66f2\u516c\u544a");

	/**
	 * 
	 * 播放页歌词页面-->制作人头像-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20080 = new EasyTraceEvent(
			20080, "\u64ad\u653e\u9875\u6b4c\u8bcd\u9875\u9762", "\u70b9\u51fb",
			"\u5236\u4f5c\u4eba\u5934\u50cf");

	/**
	 * 
	 * 播放页歌词页面-->制作人头像-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_20081 = new EasyTraceEvent(
			20081, "\u64ad\u653e\u9875\u6b4c\u8bcd\u9875\u9762", "\u66dd\u5149",
			"\u5236\u4f5c\u4eba\u5934\u50cf");
	
	/**
	 * 
	 * 更多推荐页-->tab点击-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20273 = new EasyTraceEvent(
			20273, "\u66f4\u591a\u63a8\u8350\u9875", "\u70b9\u51fb",
			"tab\u70b9\u51fb");
	
	/**
	 * 
	 * 更多推荐页-->歌曲列表-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_20274 = new EasyTraceEvent(
			20274, "\u66f4\u591a\u63a8\u8350\u9875", "\u66dd\u5149",
			"\u6b4c\u66f2\u5217\u8868");
	
	/**
	 * 
	 * 更多推荐页-->播放全部按钮-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20275 = new EasyTraceEvent(
			20275, "\u66f4\u591a\u63a8\u8350\u9875", "\u70b9\u51fb",
			"\u64ad\u653e\u5168\u90e8\u6309\u94ae");
	
	/**
	 * 
	 * 更多推荐页-->评论-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20276 = new EasyTraceEvent(
			20276, "\u66f4\u591a\u63a8\u8350\u9875", "\u70b9\u51fb",
			"\u8bc4\u8bba");
	
	/**
	 * 
	 * 更多推荐页-->排序tab-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20277 = new EasyTraceEvent(
			20277, "\u66f4\u591a\u63a8\u8350\u9875", "\u70b9\u51fb",
			"\u6392\u5e8ftab");
	
	
	/**
	 * 
	 * 多版本列表-->多版本分类-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_124956 = new EasyTraceEvent(
			124956, "\u591a\u7248\u672c\u5217\u8868", "\u66dd\u5149",
			"\u591a\u7248\u672c\u5206\u7c7b");
	
	/**
	 * 
	 * 多版本列表-->多版本分类-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_124957 = new EasyTraceEvent(
			124957, "\u591a\u7248\u672c\u5217\u8868", "\u70b9\u51fb",
			"\u591a\u7248\u672c\u5206\u7c7b");
	
	/**
	 * 
	 * 播放页-->多版本请求接口-统计
	 * 
	 */
	public static final EasyTraceEvent EVENT_124958 = new EasyTraceEvent(
			124958, "\u64ad\u653e\u9875", "\u7edf\u8ba1",
			"\u591a\u7248\u672c\u8bf7\u6c42\u63a5\u53e3");
	
	/**
	 * 
	 * 多版本歌曲列表页-->排行榜标签-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_125600 = new EasyTraceEvent(
			125600, "\u591a\u7248\u672c\u6b4c\u66f2\u5217\u8868\u9875", "\u70b9\u51fb",
			"\u6392\u884c\u699c\u6807\u7b7e");
	
	
	/**
	 * 播放页-->多版本提示条-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_125359 = new EasyTraceEvent(
			125359, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u591a\u7248\u672c\u63d0\u793a\u6761");
	
	
	/**
	 * 播放页-->多版本提示条-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_125360 = new EasyTraceEvent(
			125360, "\u64ad\u653e\u9875", "\u70b9\u51fb",
			"\u591a\u7248\u672c\u63d0\u793a\u6761");
	
	/**
	 * 
	 * 充电动效编辑页-->勿扰模式弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19858 = new EasyTraceEvent(
			19858, "\u5145\u7535\u52a8\u6548\u7f16\u8f91\u9875", "\u66dd\u5149",
			"\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97");
	
	/**
	 * 
	 * 充电动效编辑页-->勿扰模式弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19859 = new EasyTraceEvent(
			19859, "\u5145\u7535\u52a8\u6548\u7f16\u8f91\u9875", "\u70b9\u51fb",
			"\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97");
	
	/**
	 * 
	 * 勿扰模式弹窗-->勿扰模式弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19860 = new EasyTraceEvent(
			19860, "\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97", "\u66dd\u5149",
			"\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97");
	
	/**
	 * 
	 * 勿扰模式弹窗-->勿扰模式弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19861 = new EasyTraceEvent(
			19861, "\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97", "\u70b9\u51fb",
			"\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97");
	
	
	/**
	 * 科普评论-->依据按钮-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19593 = new EasyTraceEvent(
			19593, "\u79d1\u666e\u8bc4\u8bba", "\u70b9\u51fb",
			"\u4f9d\u636e\u6309\u94ae");
	
	
	/**
	 * 科普评论-->依据弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19703 = new EasyTraceEvent(
			19703, "\u79d1\u666e\u8bc4\u8bba", "\u70b9\u51fb",
			"\u4f9d\u636e\u5f39\u7a97");
	
	/**
	 * 
	 * 播放页-->评论弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_124394 = new EasyTraceEvent(
			124394, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u8bc4\u8bba\u5f39\u7a97");
	
	/**
	 * 播放页-->评论弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_124395 = new EasyTraceEvent(
			124395, "\u64ad\u653e\u9875", "\u70b9\u51fb",
			"\u8bc4\u8bba\u5f39\u7a97");
	
	/**
	 * 
	 * 乐库-->今日推荐-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19684 = new EasyTraceEvent(
			19684, "\u4e50\u5e93", "\u66dd\u5149",
			"\u4eca\u65e5\u63a8\u8350");
	
	
	/**
	 * 
	 * 乐库今日推荐-->广告内容-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19685 = new EasyTraceEvent(
			19685, "\u4e50\u5e93\u4eca\u65e5\u63a8\u8350", "\u70b9\u51fb",
			"\u5e7f\u544a\u5185\u5bb9");
	
	
	/**
	 * 乐库推荐页-->推荐视频曝光-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19721 = new EasyTraceEvent(
			19721, "\u4e50\u5e93\u63a8\u8350\u9875", "\u66dd\u5149",
			"\u63a8\u8350\u89c6\u9891\u66dd\u5149");

	/**
	 * 乐库金刚区-->乐库金刚区-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_128090 = new EasyTraceEvent(
			128090, "\u4e50\u5e93\u91d1\u521a\u533a", "\u66dd\u5149",
			"\u4e50\u5e93\u91d1\u521a\u533a");
	
	/**
	 * 乐库金刚区-->乐库金刚区-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_128091 = new EasyTraceEvent(
			128091, "\u4e50\u5e93\u91d1\u521a\u533a", "\u70b9\u51fb",
			"\u4e50\u5e93\u91d1\u521a\u533a");
	
	/**
	 * 专辑、歌单、歌手单曲tab-->歌曲提示-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19796 = new EasyTraceEvent(
			19796, "\u4e13\u8f91\u3001\u6b4c\u5355\u3001\u6b4c\u624b\u5355\u66f2tab", "\u66dd\u5149",
			"\u6b4c\u66f2\u63d0\u793a");
	
	/**
	 * 
	 * 歌单-->歌单接口错误-统计
	 * 
	 */
	public static final EasyTraceEvent EVENT_20481 = new EasyTraceEvent(
			20481, "\u6b4c\u5355", "\u7edf\u8ba1",
			"\u6b4c\u5355\u63a5\u53e3\u9519\u8bef");
	
	//////////////////////////视频相关//////////////////////////////
	
	/**
	 * 中视频-->播放详情页底部视频-曝光
	 */
	public static final EasyTraceEvent EVENT_124494 = new EasyTraceEvent(
			124494, "\u4e2d\u89c6\u9891", "\u66dd\u5149", "\u64ad\u653e\u8be6\u60c5\u9875\u5e95\u90e8\u89c6\u9891");
	
	/**
	 * 中视频-->播放详情页底部视频-点击
	 */
	public static final EasyTraceEvent EVENT_124493 = new EasyTraceEvent(
			124493, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u64ad\u653e\u8be6\u60c5\u9875\u5e95\u90e8\u89c6\u9891");
	
	
	/**
	 * 中视频-->详情页点击歌曲bar-点击
	 */
	public static final EasyTraceEvent EVENT_124305 = new EasyTraceEvent(
			124305, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u8be6\u60c5\u9875\u70b9\u51fb\u6b4c\u66f2bar");
	
	/**
	 * 中视频-->详情页收藏歌曲-点击
	 */
	public static final EasyTraceEvent EVENT_124306 = new EasyTraceEvent(
			124306, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u8be6\u60c5\u9875\u6536\u85cf\u6b4c\u66f2");
	
	/**
	 * 中视频-->不感兴趣类型-点击
	 */
	public static final EasyTraceEvent EVENT_124963 = new EasyTraceEvent(
			124963, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u4e0d\u611f\u5174\u8da3\u7c7b\u578b");
	
	/**
	 * 中视频-->播放页视频榜入口-点击
	 */
	public static final EasyTraceEvent EVENT_125081 = new EasyTraceEvent(
			125081, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u64ad\u653e\u9875\u89c6\u9891\u699c\u5165\u53e3");
	
	/**
	 * 中视频-->浮层视频-点击
	 */
	public static final EasyTraceEvent EVENT_125082 = new EasyTraceEvent(
			125082, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u6d6e\u5c42\u89c6\u9891");
	
	/**
	 * 中视频-->浮层曝光-曝光
	 */
	public static final EasyTraceEvent EVENT_125083 = new EasyTraceEvent(
			125083, "\u4e2d\u89c6\u9891", "\u66dd\u5149", "\u6d6e\u5c42\u66dd\u5149");
	
	/**
	 * 中视频-->音效icon-点击
	 */
	public static final EasyTraceEvent EVENT_124682 = new EasyTraceEvent(
			124682, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u97f3\u6548icon");
	
	/**
	 * 中视频-->音效选择-点击
	 */
	public static final EasyTraceEvent EVENT_124684 = new EasyTraceEvent(
			124684, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u97f3\u6548\u9009\u62e9");
	
	/**
	 * 中视频-->进度条操作-点击
	 */
	public static final EasyTraceEvent EVENT_125178 = new EasyTraceEvent(
			125178, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u8fdb\u5ea6\u6761\u64cd\u4f5c");
	
	/**
	 * 下一个视频-->弹窗-曝光
	 */
	public static final EasyTraceEvent EVENT_19770 = new EasyTraceEvent(
			19770, "\u4e0b\u4e00\u4e2a\u89c6\u9891", "\u66dd\u5149", "\u5f39\u7a97");
	
	/**
	 * 下一个视频-->设为循环播放-点击
	 */
	public static final EasyTraceEvent EVENT_19771 = new EasyTraceEvent(
			19771, "\u4e0b\u4e00\u4e2a\u89c6\u9891", "\u70b9\u51fb", "\u8bbe\u4e3a\u5faa\u73af\u64ad\u653e");
	
	/**
	 * 循环设置-->浮层曝光-曝光
	 */
	public static final EasyTraceEvent EVENT_19772 = new EasyTraceEvent(
			19772, "\u5faa\u73af\u8bbe\u7f6e", "\u66dd\u5149", "\u6d6e\u5c42\u66dd\u5149");
	
	/**
	 * 循环设置-->选择-点击
	 */
	public static final EasyTraceEvent EVENT_19773 = new EasyTraceEvent(
			19773, "\u5faa\u73af\u8bbe\u7f6e", "\u70b9\u51fb", "\u9009\u62e9");
	
	/**
	 * 视频沉浸式-->播放暂停-点击
	 */
	public static final EasyTraceEvent EVENT_19774 = new EasyTraceEvent(
			19774, "\u89c6\u9891\u6c89\u6d78\u5f0f", "\u70b9\u51fb", "\u64ad\u653e\u6682\u505c");
	
	/**
	 * 中视频-->视频卡片自动播放-视频卡片播放
	 */
	public static final EasyTraceEvent EVENT_19921 = new EasyTraceEvent(
			19921, "\u4e2d\u89c6\u9891", "\u89c6\u9891\u5361\u7247\u64ad\u653e", "\u89c6\u9891\u5361\u7247\u81ea\u52a8\u64ad\u653e");
	
	/**
	 * 中视频-->发布评论成功-统计
	 */
	public static final EasyTraceEvent EVENT_19898 = new EasyTraceEvent(
			19898, "\u4e2d\u89c6\u9891", "\u7edf\u8ba1", "\u53d1\u5e03\u8bc4\u8bba\u6210\u529f");
	
	/**
	 * 中视频-->听首页卡片-曝光
	 */
	public static final EasyTraceEvent EVENT_19897 = new EasyTraceEvent(
			19897, "\u4e2d\u89c6\u9891", "\u66dd\u5149", "\u542c\u9996\u9875\u5361\u7247");
	
	/**
	 * 中视频-->视频tab下滑-点击
	 */
	public static final EasyTraceEvent EVENT_125918 = new EasyTraceEvent(
			125918, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u89c6\u9891tab\u4e0b\u6ed1");
	
	/**
	 * 中视频-->30S全曲-统计
	 */
	public static final EasyTraceEvent EVENT_125919 = new EasyTraceEvent(
			125919, "\u4e2d\u89c6\u9891", "\u7edf\u8ba1", "30S\u5168\u66f2");
	
	/**
	 * 中视频-->点击倍速-点击
	 */
	public static final EasyTraceEvent EVENT_19899 = new EasyTraceEvent(
			19899, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u70b9\u51fb\u500d\u901f");
	
	/**
	 * 中视频-->倍速速度选择-点击
	 */
	public static final EasyTraceEvent EVENT_19900 = new EasyTraceEvent(
			19900, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u500d\u901f\u901f\u5ea6\u9009\u62e9");
	
	/**
	 * 中视频-->长按屏幕加速-点击
	 */
	public static final EasyTraceEvent EVENT_19901 = new EasyTraceEvent(
			19901, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u957f\u6309\u5c4f\u5e55\u52a0\u901f");
	
	/**
	 * 中视频-->长按屏幕加速引导-曝光
	 */
	public static final EasyTraceEvent EVENT_19902 = new EasyTraceEvent(
			19902, "\u4e2d\u89c6\u9891", "\u66dd\u5149", "\u957f\u6309\u5c4f\u5e55\u52a0\u901f\u5f15\u5bfc");
	
	/**
	 * 播放页视频-->进入歌手多版本-点击
	 */
	public static final EasyTraceEvent EVENT_20297 = new EasyTraceEvent(
			20297, "\u64ad\u653e\u9875\u89c6\u9891", "\u70b9\u51fb", "\u8fdb\u5165\u6b4c\u624b\u591a\u7248\u672c");
	
	/**
	 * 播放页视频-->退出歌手多版本-点击
	 */
	public static final EasyTraceEvent EVENT_20298 = new EasyTraceEvent(
			20298, "\u64ad\u653e\u9875\u89c6\u9891", "\u70b9\u51fb", "\u9000\u51fa\u6b4c\u624b\u591a\u7248\u672c");
	
	/**
	 * 视频-->异常行为统计-统计
	 */
	public static final EasyTraceEvent EVENT_126018 = new EasyTraceEvent(
			126018, "\u89c6\u9891", "\u7edf\u8ba1", "\u5f02\u5e38\u884c\u4e3a\u7edf\u8ba1");
	
	//----------------------------------------
	
	/**
	 * 播放页-->动感写真模式在用状态-统计
	 * 
	 */
	public static final EasyTraceEvent EVENT_19683 = new EasyTraceEvent(
			19683, "\u64ad\u653e\u9875", "\u7edf\u8ba1",
			"\u52a8\u611f\u5199\u771f\u6a21\u5f0f\u5728\u7528\u72b6\u6001");
	
	/**
	 * 
	 * 新歌短视频-->短视频小窗口页面曝光-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19630 = new EasyTraceEvent(
			19630, "\u65b0\u6b4c\u77ed\u89c6\u9891", "\u66dd\u5149",
			"\u77ed\u89c6\u9891\u5c0f\u7a97\u53e3\u9875\u9762\u66dd\u5149");
	
	/**
	 * 
	 * 新歌短视频-->点击视频小窗口-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19631 = new EasyTraceEvent(
			19631, "\u65b0\u6b4c\u77ed\u89c6\u9891", "\u70b9\u51fb",
			"\u70b9\u51fb\u89c6\u9891\u5c0f\u7a97\u53e3");
	
	/**
	 * 听首页-->页面布局-统计
	 */
	public static final EasyTraceEvent EVENT_19723 = new EasyTraceEvent(
			19723, "\u542c\u9996\u9875", "\u7edf\u8ba1",
			"\u9875\u9762\u5e03\u5c40");
	
	/**
	 * 中视频-->广点通广告-广告播放
	 */
	public static final EasyTraceEvent EVENT_19890 = new EasyTraceEvent(
			19890, "\u4e2d\u89c6\u9891", "\u5e7f\u544a\u64ad\u653e",
			"\u5e7f\u70b9\u901a\u5e7f\u544a");
	
	/**
	 * 中视频-->上下滑-统计
	 */
	public static final EasyTraceEvent EVENT_19891 = new EasyTraceEvent(
			19891, "\u4e2d\u89c6\u9891", "\u7edf\u8ba1",
			"\u4e0a\u4e0b\u6ed1");
	
	/**
	 * 中视频-->退出沉浸式-统计
	 */
	public static final EasyTraceEvent EVENT_19892 = new EasyTraceEvent(
			19892, "\u4e2d\u89c6\u9891", "\u7edf\u8ba1",
			"\u9000\u51fa\u6c89\u6d78\u5f0f");
	
	/**
	 * 创作者平台-->视频制作流程-点击
	 */
	public static final EasyTraceEvent EVENT_20532 = new EasyTraceEvent(
			20532, "\u521b\u4f5c\u8005\u5e73\u53f0", "\u70b9\u51fb",
			"\u89c6\u9891\u5236\u4f5c\u6d41\u7a0b");
	
	/**
	 * 创作者平台-->视频发布入口-点击
	 */
	public static final EasyTraceEvent EVENT_20531 = new EasyTraceEvent(
			20531, "\u521b\u4f5c\u8005\u5e73\u53f0", "\u70b9\u51fb",
			"\u89c6\u9891\u53d1\u5e03\u5165\u53e3");

	/**
	 * 创作者平台-->视频上传点击-点击
	 */
	public static final EasyTraceEvent EVENT_124500 = new EasyTraceEvent(
			124500, "\u521b\u4f5c\u8005\u5e73\u53f0", "\u70b9\u51fb",
			"\u89c6\u9891\u4e0a\u4f20\u70b9\u51fb");
	
	/**
	 * 创作者平台-->视频上传曝光-曝光
	 */
	public static final EasyTraceEvent EVENT_124532 = new EasyTraceEvent(
			124532, "\u521b\u4f5c\u8005\u5e73\u53f0", "\u66dd\u5149",
			"\u89c6\u9891\u4e0a\u4f20\u66dd\u5149");
	
	
	/**
	 * 发现推荐页-5sing-->词曲售卖tab|接单任务tab|讨论区tab-点击
	 */
	public static final EasyTraceEvent EVENT_19697 = new EasyTraceEvent(
			19697, "\u53d1\u73b0\u63a8\u8350\u9875-5sing", "\u70b9\u51fb",
			"\u8bcd\u66f2\u552e\u5356tab|\u63a5\u5355\u4efb\u52a1tab|\u8ba8\u8bba\u533atab");
	/**
	 * 发现推荐页-5sing-->词曲售卖-更多、接单任务-更多、讨论区-更多-点击
	 */
	public static final EasyTraceEvent EVENT_19698 = new EasyTraceEvent(
			19698, "\u53d1\u73b0\u63a8\u8350\u9875-5sing", "\u70b9\u51fb",
			"\u8bcd\u66f2\u552e\u5356-\u66f4\u591a\u3001\u63a5\u5355\u4efb\u52a1-\u66f4\u591a\u3001\u8ba8\u8bba\u533a-\u66f4\u591a");
	
	/**
	 * 发现推荐页-5sing-->5sing交流平台详情页入口-点击
	 */
	public static final EasyTraceEvent EVENT_19699 = new EasyTraceEvent(
			19699, "\u53d1\u73b0\u63a8\u8350\u9875-5sing", "\u70b9\u51fb",
			"5sing\u4ea4\u6d41\u5e73\u53f0\u8be6\u60c5\u9875\u5165\u53e3");
	/**
	 * 
	 * 专辑详情页-->查看-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19470 = new EasyTraceEvent(
			19470, "\u4e13\u8f91\u8be6\u60c5\u9875", "\u70b9\u51fb",
			"\u67e5\u770b");

	/**
	 * 
	 * 已购音乐-->数字专辑-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19471 = new EasyTraceEvent(
			19471, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * EVENT_19471 through EVENT_19475 all pass the same three escaped strings (module, click kind,
	 * description). A report from any of them differs only in its id, so pick the constant by the
	 * id the report must carry.
	 */
	public static final EasyTraceEvent EVENT_19472 = new EasyTraceEvent(
			19472, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * Same escaped strings as EVENT_19471; only the id 19473 sets it apart.
	 */
	public static final EasyTraceEvent EVENT_19473 = new EasyTraceEvent(
			19473, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * 
	 * 已购音乐-->数字专辑-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19474 = new EasyTraceEvent(
			19474, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * 
	 * 已购音乐-->数字专辑-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19475 = new EasyTraceEvent(
			19475, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * 
	 * 酷口令-->酷口令识别弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19856 = new EasyTraceEvent(
			19856, "\u9177\u53e3\u4ee4", "\u66dd\u5149",
			"\u9177\u53e3\u4ee4\u8bc6\u522b\u5f39\u7a97");

	/**
	 * 
	 * 酷口令-->酷口令识别弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19857 = new EasyTraceEvent(
			19857, "\u9177\u53e3\u4ee4", "\u70b9\u51fb",
			"\u9177\u53e3\u4ee4\u8bc6\u522b\u5f39\u7a97");

	/**
	 * 
	 * 汽车品牌弹窗-->音效蓝牙弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19530 = new EasyTraceEvent(
			19530, "\u6c7d\u8f66\u54c1\u724c\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 汽车品牌弹窗-->音效蓝牙弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19531 = new EasyTraceEvent(
			19531, "\u6c7d\u8f66\u54c1\u724c\u5f39\u7a97", "\u70b9\u51fb",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 汽车通用弹窗-->音效蓝牙弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19532 = new EasyTraceEvent(
			19532, "\u6c7d\u8f66\u901a\u7528\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 汽车通用弹窗-->音效蓝牙弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19533 = new EasyTraceEvent(
			19533, "\u6c7d\u8f66\u901a\u7528\u5f39\u7a97", "\u70b9\u51fb",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 二选一弹窗-->音效蓝牙弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19534 = new EasyTraceEvent(
			19534, "\u4e8c\u9009\u4e00\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 二选一弹窗-->音效蓝牙弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19535 = new EasyTraceEvent(
			19535, "\u4e8c\u9009\u4e00\u5f39\u7a97", "\u70b9\u51fb",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 汽车品牌反馈弹窗-->音效反馈弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19536 = new EasyTraceEvent(
			19536, "\u6c7d\u8f66\u54c1\u724c\u53cd\u9988\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u53cd\u9988\u5f39\u7a97");

	/**
	 * 
	 * 汽车品牌反馈弹窗-->音效反馈弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19537 = new EasyTraceEvent(
			19537, "\u6c7d\u8f66\u54c1\u724c\u53cd\u9988\u5f39\u7a97", "\u70b9\u51fb",
			"\u97f3\u6548\u53cd\u9988\u5f39\u7a97");

	
	/**
	 * 
	 * 汽车型号反馈弹窗-->音效反馈弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19538 = new EasyTraceEvent(
			19538, "\u6c7d\u8f66\u578b\u53f7\u53cd\u9988\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u53cd\u9988\u5f39\u7a97");




    public static final EasyTraceEvent EVENT_19539 = new EasyTraceEvent(19539, "汽车型号反馈弹窗", "点击", "音效反馈弹窗");
    /**
     * Exposure of the brand selection screen in the sound-effect guide; the description is the one
     * the three model-screen ids below use.
     */
    public static final EasyTraceEvent EVENT_19540 = new EasyTraceEvent(19540, "品牌选择界面", "曝光", "音效引导选择界面");
    /**
     * Exposure of the model selection screen. 19541–19543 give this one screen an exposure, a
     * click and a statistic, with identical module and description strings.
     */
    public static final EasyTraceEvent EVENT_19541 = new EasyTraceEvent(19541, "型号选择界面", "曝光", "音效引导选择界面");
    /**
     * Click on the model selection screen (id 19542).
     */
    public static final EasyTraceEvent EVENT_19542 = new EasyTraceEvent(19542, "型号选择界面", "点击", "音效引导选择界面");
    /**
     * Statistic for the model selection screen (id 19543), the third kind reported for the same
     * strings.
     */
    public static final EasyTraceEvent EVENT_19543 = new EasyTraceEvent(19543, "型号选择界面", "统计", "音效引导选择界面");
    /**
     * Exposure of the multi-version song list page, with a module and description that are the
     * same text.
     */
    public static final EasyTraceEvent EVENT_20157 = new EasyTraceEvent(20157, "多版本歌曲列表页", "曝光", "多版本歌曲列表页");
    public static final EasyTraceEvent EVENT_20158 = new EasyTraceEvent(20158, "多版本歌曲列表页", "点击", "我要发歌");

    /**
     * Exposure of the group-members module on the artist page. Ids 125430–125433 are two
     * exposure/click pairs, even for exposure and odd for click.
     */
    public static final EasyTraceEvent EVENT_125430 = new EasyTraceEvent(125430, "歌手页", "曝光", "团体成员模块曝光");
    /**
     * Click on the group-members module, paired with 125430.
     */
    public static final EasyTraceEvent EVENT_125431 = new EasyTraceEvent(125431, "歌手页", "点击", "团体成员模块点击");
    /**
     * Exposure of the module listing the group the artist belongs to.
     */
    public static final EasyTraceEvent EVENT_125432 = new EasyTraceEvent(125432, "歌手页", "曝光", "所属团体模块曝光");
    /**
     * Click on that same module, paired with 125432.
     */
    public static final EasyTraceEvent EVENT_125433 = new EasyTraceEvent(125433, "歌手页", "点击", "所属团体模块点击");
    /**
     * Exposure of the home module on the artist page.
     */
    public static final EasyTraceEvent EVENT_126324 = new EasyTraceEvent(126324, "歌手页", "曝光", "主页模块");
    /**
     * Click on the home module, paired with 126324.
     */
    public static final EasyTraceEvent EVENT_126325 = new EasyTraceEvent(126325, "歌手页", "点击", "主页模块");

    /**
     * Exposure of the station name in music radio.
     */
    public static final EasyTraceEvent EVENT_19750 = new EasyTraceEvent(19750, "音乐电台", "曝光", "电台名称");
    /**
     * Exposure of the dialog shown when a musician finishes a custom feature.
     */
    public static final EasyTraceEvent EVENT_19862 = new EasyTraceEvent(19862, "音乐人自定义功能", "曝光", "自定义功能完成弹窗");
    /**
     * Click in that completion dialog, paired with 19862.
     */
    public static final EasyTraceEvent EVENT_19863 = new EasyTraceEvent(19863, "音乐人自定义功能", "点击", "自定义功能完成弹窗");
    /**
     * A click that closes the player-page background ad. Its neighbour 19751 closes a different
     * ad, and 19750 between them belongs to music radio.
     */
    public static final EasyTraceEvent EVENT_19749 = new EasyTraceEvent(19749, "播放页背景广告", "点击", "关闭广告");
    /**
     * A click that closes the novel interstitial ad.
     */
    public static final EasyTraceEvent EVENT_19751 = new EasyTraceEvent(19751, "小说插屏广告", "点击", "关闭广告");
    /**
     * Exposure of the auto-purchase option in the pay dialog.
     */
    public static final EasyTraceEvent EVENT_19786 = new EasyTraceEvent(19786, "付费弹窗", "曝光", "自动购买选项");
    /**
     * Click on the auto-purchase option, paired with 19786.
     */
    public static final EasyTraceEvent EVENT_19787 = new EasyTraceEvent(19787, "付费弹窗", "点击", "自动购买选项");
    /**
     * Exposure of the auto-purchase notice bar on the player page.
     */
    public static final EasyTraceEvent EVENT_19788 = new EasyTraceEvent(19788, "播放页", "曝光", "自动购买提示条");
    /**
     * Click on that bar's cancel button; the description names the button, not the bar.
     */
    public static final EasyTraceEvent EVENT_19789 = new EasyTraceEvent(19789, "播放页", "点击", "取消按钮");
    /**
     * Exposure of the "play episode 1" guide bar on the player page.
     */
    public static final EasyTraceEvent EVENT_125035 = new EasyTraceEvent(125035, "播放页", "曝光", "播放第1集引导条");
    /**
     * A click on "start from the beginning". Here the guide bar itself is passed as the module,
     * not the player page used by its exposure 125035.
     */
    public static final EasyTraceEvent EVENT_125036 = new EasyTraceEvent(125036, "播放第1集引导条", "点击", "从头开始听");
    /**
     * Ids 19724–19727 are two exposure/click pairs for similar novels on the detail page. 19724
     * and 19726, and 19725 and 19727, pass identical strings, so only the id separates the pairs.
     */
    public static final EasyTraceEvent EVENT_19724 = new EasyTraceEvent(19724, "详情页", "曝光", "相似精彩小说");
    /**
     * Click on similar novels (19725), same strings as 19727.
     */
    public static final EasyTraceEvent EVENT_19725 = new EasyTraceEvent(19725, "详情页", "点击", "相似精彩小说");
    /**
     * Exposure of similar novels (19726), same strings as 19724.
     */
    public static final EasyTraceEvent EVENT_19726 = new EasyTraceEvent(19726, "详情页", "曝光", "相似精彩小说");
    /**
     * Click on similar novels (19727), same strings as 19725.
     */
    public static final EasyTraceEvent EVENT_19727 = new EasyTraceEvent(19727, "详情页", "点击", "相似精彩小说");
    /**
     * Exposure of the trending entry in search; the module and description are the same text.
     */
    public static final EasyTraceEvent EVENT_124730 = new EasyTraceEvent(124730, "搜索热播入口", "曝光", "搜索热播入口");
    /**
     * Click on the trending entry, paired with 124730.
     */
    public static final EasyTraceEvent EVENT_124731 = new EasyTraceEvent(124731, "搜索热播入口", "点击", "搜索热播入口");
    /**
     * Exposure of the play button on the radio detail page.
     */
    public static final EasyTraceEvent EVENT_125485 = new EasyTraceEvent(125485, "电台详情页", "曝光", "播放按钮");
    /**
     * Click on that play button.
     */
    public static final EasyTraceEvent EVENT_125486 = new EasyTraceEvent(125486, "电台详情页", "点击", "播放按钮");
    /**
     * Exposure of the subscribe button on the radio detail page.
     */
    public static final EasyTraceEvent EVENT_125487 = new EasyTraceEvent(125487, "电台详情页", "曝光", "订阅按钮");
    /**
     * Click on the subscribe button; ids 125485–125488 alternate exposure and click.
     */
    public static final EasyTraceEvent EVENT_125488 = new EasyTraceEvent(125488, "电台详情页", "点击", "订阅按钮");


    /**
     * The module passed is a single hyphen, and the description names a login-gate dialog. The
     * click id 19670 is the lower one of the pair.
     */
    public static final EasyTraceEvent EVENT_19670 = new EasyTraceEvent(19670, "-", "点击", "登录拦截弹窗");
    /**
     * Exposure of the login-gate dialog, with the same "-" module as its click.
     */
    public static final EasyTraceEvent EVENT_19671 = new EasyTraceEvent(19671, "-", "曝光", "登录拦截弹窗");


    /**
     * Exposure of the music name-card feature in the personal space. The four ids here are not
     * declared in numeric order: 128813, 128809, 128808, 128812.
     */
    public static final EasyTraceEvent EVENT_128813 = new EasyTraceEvent(128813, "个人空间", "曝光", "个人空间音乐名片功能曝光");
    /**
     * Exposure of the name card's second-level page.
     */
    public static final EasyTraceEvent EVENT_128809 = new EasyTraceEvent(128809, "个人空间", "曝光", "音乐名片二级页曝光");
    /**
     * Click on the name card's second-level page, one id below its exposure 128809.
     */
    public static final EasyTraceEvent EVENT_128808 = new EasyTraceEvent(128808, "个人空间", "点击", "音乐名片二级页点击");
    /**
     * Click on the name-card feature itself, one id below its exposure 128813.
     */
    public static final EasyTraceEvent EVENT_128812 = new EasyTraceEvent(128812, "个人空间", "点击", "个人空间音乐名片功能点击");



    /**
     * Scene-music events 19691–19696 and 19754–19755 cover the recommended-playlist module: module
     * exposure, add buttons, save, content exposure and click, and the entry.
     */
    public static final EasyTraceEvent EVENT_19691 = new EasyTraceEvent(19691, "场景音乐", "曝光", "推荐歌单模块曝光");
    /**
     * Click on the "go add" button.
     */
    public static final EasyTraceEvent EVENT_19692 = new EasyTraceEvent(19692, "场景音乐", "点击", "去添加按钮");
    /**
     * Click on the add-playlist button.
     */
    public static final EasyTraceEvent EVENT_19693 = new EasyTraceEvent(19693, "场景音乐", "点击", "添加歌单按钮");
    /**
     * Click on the save button.
     */
    public static final EasyTraceEvent EVENT_19694 = new EasyTraceEvent(19694, "场景音乐", "点击", "保存按钮");
    /**
     * Exposure of the playlist content.
     */
    public static final EasyTraceEvent EVENT_19695 = new EasyTraceEvent(19695, "场景音乐", "曝光", "歌单内容曝光");
    /**
     * Click on the playlist content, paired with 19695.
     */
    public static final EasyTraceEvent EVENT_19696 = new EasyTraceEvent(19696, "场景音乐", "点击", "歌单内容点击");
    /**
     * Exposure of the recommended-playlist entry.
     */
    public static final EasyTraceEvent EVENT_19754 = new EasyTraceEvent(19754, "场景音乐", "曝光", "推荐歌单入口曝光");
    /**
     * Click on that entry, paired with 19754.
     */
    public static final EasyTraceEvent EVENT_19755 = new EasyTraceEvent(19755, "场景音乐", "点击", "推荐歌单入口点击");
    /**
     * Click on the author avatar on the playlist page.
     */
    public static final EasyTraceEvent EVENT_19896 = new EasyTraceEvent(19896, "歌单页", "点击", "作者头像");
    /**
     * Click to switch background mode on the player page. playPageSwitchBackgroundModeClick
     * (20169) passes the same strings under another id.
     */
    public static final EasyTraceEvent EVENT_19731 = new EasyTraceEvent(19731, "播放页", "点击", "切换背景模式");
    /**
     * Exposure of the dialog offering the rhythm-speaker background mode.
     */
    public static final EasyTraceEvent EVENT_19730 = new EasyTraceEvent(19730, "播放页", "曝光", "律动音响背景模式弹窗");
    /**
     * Click that closes the rhythm-speaker dialog.
     */
    public static final EasyTraceEvent EVENT_19728 = new EasyTraceEvent(19728, "播放页", "点击", "关闭律动音响弹窗");
    /**
     * Click in that dialog that switches to rhythm-speaker mode. The four ids 19728–19731 are
     * declared in reverse order.
     */
    public static final EasyTraceEvent EVENT_19729 = new EasyTraceEvent(19729, "播放页", "点击", "律动音响弹窗切换到律动音响");

    /**
     * Exposure of the free-mode bar hint entry.
     */
    public static final EasyTraceEvent EVENT_19680 = new EasyTraceEvent(19680, "免费模式", "曝光", "bar提示条入口");
    /**
     * Click on the free-mode bar hint entry.
     */
    public static final EasyTraceEvent EVENT_19681 = new EasyTraceEvent(19681, "免费模式", "点击", "bar提示条入口");

    /**
     * Exposure of the side-bar ad card.
     */
    public static final EasyTraceEvent EVENT_125467 = new EasyTraceEvent(125467, "侧边栏广告卡片", "曝光", "侧边栏广告卡片曝光");
    /**
     * Click on the side-bar ad card.
     */
    public static final EasyTraceEvent EVENT_125468 = new EasyTraceEvent(125468, "侧边栏广告卡片", "点击", "侧边栏广告卡片点击");

    /**
     * Click that closes the player-page pendant.
     */
    public static final EasyTraceEvent EVENT_124323 = new EasyTraceEvent(124323, "播放页", "点击", "播放页挂件关闭");

    /**
     * A message-centre statistic recording whether the sprite entry is covered.
     */
    public static final EasyTraceEvent EVENT_19763 = new EasyTraceEvent(19763, "消息中心", "统计", "精灵入口是否挡住");
    /**
     * Statistic for the close of a generic dialog.
     */
    public static final EasyTraceEvent EVENT_19769 = new EasyTraceEvent(19769, "通用弹窗", "统计", "通用弹窗关闭");

    /**
     * Artist events 19875–19884. 19875 and 19879 pass identical strings (click, full follow list),
     * so only the id tells them apart.
     */
    public static final EasyTraceEvent EVENT_19875 = new EasyTraceEvent(19875, "艺人", "点击", "全部关注列表");
    /**
     * Click on the "may follow" list. 19880 passes the same strings.
     */
    public static final EasyTraceEvent EVENT_19876 = new EasyTraceEvent(19876, "艺人", "点击", "可能关注列表");
    /**
     * Exposure of the full follow list.
     */
    public static final EasyTraceEvent EVENT_19877 = new EasyTraceEvent(19877, "艺人", "曝光", "全部关注列表");
    /**
     * Exposure of the "may follow" list.
     */
    public static final EasyTraceEvent EVENT_19878 = new EasyTraceEvent(19878, "艺人", "曝光", "可能关注列表");
    /**
     * Same strings as 19875; only the id differs.
     */
    public static final EasyTraceEvent EVENT_19879 = new EasyTraceEvent(19879, "艺人", "点击", "全部关注列表");
    /**
     * Same strings as 19876; only the id differs.
     */
    public static final EasyTraceEvent EVENT_19880 = new EasyTraceEvent(19880, "艺人", "点击", "可能关注列表");
    /**
     * Click on "not interested".
     */
    public static final EasyTraceEvent EVENT_19881 = new EasyTraceEvent(19881, "艺人", "点击", "不感兴趣");
    /**
     * Click through to the artist page.
     */
    public static final EasyTraceEvent EVENT_19882 = new EasyTraceEvent(19882, "艺人", "点击", "歌手页");
    /**
     * Click through to the host page.
     */
    public static final EasyTraceEvent EVENT_19883 = new EasyTraceEvent(19883, "艺人", "点击", "主播页");
    /**
     * Statistic for how many feed items were scrolled up on the artist page.
     */
    public static final EasyTraceEvent EVENT_19884 = new EasyTraceEvent(19884, "艺人", "统计", "艺人页上滑动态数");

    /**
     * Click on request/upload sheet music in the player page "more" menu. 19778–19780 pass the
     * same module with longer descriptions for the three follow-up actions.
     */
    public static final EasyTraceEvent EVENT_19777 = new EasyTraceEvent(19777, "播放页-更多", "点击", "求曲谱/上传曲谱");
    /**
     * Click on "see more original sheet music" after the request/upload entry.
     */
    public static final EasyTraceEvent EVENT_19778 = new EasyTraceEvent(19778, "播放页-更多", "点击", "求曲谱/上传曲谱——查看更多原创曲谱");
    /**
     * Click on "upload sheet music".
     */
    public static final EasyTraceEvent EVENT_19779 = new EasyTraceEvent(19779, "播放页-更多", "点击", "求曲谱/上传曲谱——上传曲谱");
    /**
     * Click on "request sheet music".
     */
    public static final EasyTraceEvent EVENT_19780 = new EasyTraceEvent(19780, "播放页-更多", "点击", "求曲谱/上传曲谱——求曲谱");
    /**
     * Click on "more" at the top right of the sheet-music card on the "me" page.
     */
    public static final EasyTraceEvent EVENT_19914 = new EasyTraceEvent(19914, "我首页", "点击", "我的页—曲谱卡片右上角更多");
    /**
     * Statistic for the sheet-music card on the "me" page, under the same module as 19914.
     */
    public static final EasyTraceEvent EVENT_19915 = new EasyTraceEvent(19915, "我首页", "统计", "我的页—曲谱卡片");

    /**
     * Click on the "how to import" button on the XML file selection page.
     */
    public static final EasyTraceEvent EVENT_20254 = new EasyTraceEvent(20254, "选择xml文件页", "点击", "如何导入按钮");
    /**
     * Exposure of the XML file selection page.
     */
    public static final EasyTraceEvent EVENT_20255 = new EasyTraceEvent(20255, "选择xml文件页", "曝光", "选择xml文件页曝光");
    /**
     * Exposure of the same page when it is opened by a launch from outside the app. It uses a
     * separate id from the in-app exposure 20255.
     */
    public static final EasyTraceEvent EVENT_20256 = new EasyTraceEvent(20256, "选择xml文件页", "曝光", "端外拉起示例应用打开选择xml文件页");
    /**
     * Exposure of the XML file search page.
     */
    public static final EasyTraceEvent EVENT_20257 = new EasyTraceEvent(20257, "选择xml文件搜索页", "曝光", "选择xml文件搜索页曝光");

    /**
     * Click on the "claim VIP" button of the sheet-music rating incentive dialog. The label sits
     * inside curly quotation marks that are part of the string.
     */
    public static final EasyTraceEvent EVENT_124292 = new EasyTraceEvent(124292, "曲谱评分激励弹窗", "点击", "“领取vip”按钮");
    /**
     * Click on the "don't show again" button of the same dialog, also quoted inside the string.
     */
    public static final EasyTraceEvent EVENT_124293 = new EasyTraceEvent(124293, "曲谱评分激励弹窗", "点击", "“不再提示”按钮");

    /**
     * Click on the switch-instrument icon on the in-house sheet-music page.
     */
    public static final EasyTraceEvent EVENT_20323 = new EasyTraceEvent(20323, "自研曲谱页", "点击", "切换乐器icon");
    /**
     * Click on the tempo icon.
     */
    public static final EasyTraceEvent EVENT_20324 = new EasyTraceEvent(20324, "自研曲谱页", "点击", "曲速icon");
    /**
     * Click on the skip-intro icon.
     */
    public static final EasyTraceEvent EVENT_20325 = new EasyTraceEvent(20325, "自研曲谱页", "点击", "跳过前奏icon");
    /**
     * Click on the back-to-start icon.
     */
    public static final EasyTraceEvent EVENT_20326 = new EasyTraceEvent(20326, "自研曲谱页", "点击", "回到开头icon");
    /**
     * Click on the play button.
     */
    public static final EasyTraceEvent EVENT_20327 = new EasyTraceEvent(20327, "自研曲谱页", "点击", "播放按钮");
    /**
     * Passes the kind 统计 (statistic) for the "more" button, not 点击 as its sibling buttons do.
     */
    public static final EasyTraceEvent EVENT_20328 = new EasyTraceEvent(20328, "自研曲谱页", "统计", "更多按钮");
    /**
     * Its module is the exposure name itself rather than the page name used by 20323–20328.
     */
    public static final EasyTraceEvent EVENT_20329 = new EasyTraceEvent(20329, "自研曲谱页曝光", "曝光", "统计自研曲谱页曝光");
    /**
     * Dwell time on the sheet-music page, with a module and description that are the same text.
     */
    public static final EasyTraceEvent EVENT_20330 = new EasyTraceEvent(20330, "自研曲谱页停留时长", "统计", "自研曲谱页停留时长");
    /**
     * Click on the "play where you point" feature.
     */
    public static final EasyTraceEvent EVENT_20743 = new EasyTraceEvent(20743, "自研曲谱页", "点击", "指哪播哪");
    /**
     * Like 20328, the favourite button is reported with kind 统计, not 点击.
     */
    public static final EasyTraceEvent EVENT_20745 = new EasyTraceEvent(20745, "自研曲谱页", "统计", "收藏按钮");

    /**
     * Click on the play button on the image-sheet page.
     */
    public static final EasyTraceEvent EVENT_20632 = new EasyTraceEvent(20632, "图片谱页", "点击", "播放按钮");
    /**
     * Exposure of the app-icon entry in settings.
     */
    public static final EasyTraceEvent EVENT_126087 = new EasyTraceEvent(126087, "设置", "曝光", "设置页APP图标入口曝光");
    /**
     * Click on the app-icon entry in settings.
     */
    public static final EasyTraceEvent EVENT_126088 = new EasyTraceEvent(126088, "设置", "点击", "设置页APP图标入口点击");
    /**
     * Exposure of the dialog announcing the app-icon entry.
     */
    public static final EasyTraceEvent EVENT_126089 = new EasyTraceEvent(126089, "APP图标", "曝光", "入口告知弹窗曝光");
    /**
     * Click in that announcement dialog.
     */
    public static final EasyTraceEvent EVENT_126090 = new EasyTraceEvent(126090, "APP图标", "点击", "入口告知弹窗点击");
    /**
     * Exposure of the dialog guiding the user to set the icon.
     */
    public static final EasyTraceEvent EVENT_126091 = new EasyTraceEvent(126091, "APP图标", "曝光", "引导设置弹窗曝光");
    /**
     * Click in the guide dialog; ids 126087–126092 alternate exposure and click.
     */
    public static final EasyTraceEvent EVENT_126092 = new EasyTraceEvent(126092, "APP图标", "点击", "引导设置弹窗点击");
    /**
     * Statistic for the rating button inside the full sheet-music page.
     */
    public static final EasyTraceEvent EVENT_20514 = new EasyTraceEvent(20514, "全部曲谱页内的评分按钮", "统计", "评分按钮");
    /**
     * Click on a sheet inside the favourites card on the personal home page.
     */
    public static final EasyTraceEvent EVENT_20597 = new EasyTraceEvent(20597, "个人主页-收藏卡片", "点击", "个人主页-收藏卡片中的某个曲谱");

    /**
     * Exposure of that favourites card, one id above the click EVENT_20597.
     */
    public static final EasyTraceEvent event20598 = new EasyTraceEvent(20598, "个人主页-收藏卡片", "曝光", "个人主页-收藏卡片曝光");
    /**
     * Click on "view sheet music" in the player page "more" menu.
     */
    public static final EasyTraceEvent event19775 = new EasyTraceEvent(19775, "播放页-更多", "点击", "查看曲谱");
    /**
     * Click on save background image on the player page.
     */
    public static final EasyTraceEvent event19756 = new EasyTraceEvent(19756, "播放页", "点击", "保存背景图");
    /**
     * Long press on the album background image, reported as a click.
     */
    public static final EasyTraceEvent event19757 = new EasyTraceEvent(19757, "播放页", "点击", "长按专辑背景图");
    /**
     * Click on the blind-box cabinet in the personal centre.
     */
    public static final EasyTraceEvent event19803 = new EasyTraceEvent(19803, "个人中心", "点击", "盲盒盒柜 ");
    /**
     * Exposure of the blind-box cabinet, with the same description as 19803.
     */
    public static final EasyTraceEvent event19804 = new EasyTraceEvent(19804, "个人中心", "曝光", "盲盒盒柜 ");
    /**
     * Click that turns on large-text mode.
     */
    public static final EasyTraceEvent event19714 = new EasyTraceEvent(19714, "大字模式", "点击", "启动大字模式");
    /**
     * Click on an intimacy share task that opens the share dialog, in a group feature.
     */
    public static final EasyTraceEvent event20048 = new EasyTraceEvent(20048, "酷群", "点击", "亲密度分享任务点击拉起分享弹窗");

    /**
     * Click on the new-style live bar for follows in the group feature on the "me" home page.
     */
    public static final EasyTraceEvent event20076 = new EasyTraceEvent(20076, "酷群", "点击", "首页“我”酷群关注开播栏-新样式点击");
    /**
     * Exposure of the list opened from that live bar.
     */
    public static final EasyTraceEvent event20077 = new EasyTraceEvent(20077, "酷群", "曝光", "首页“我”酷群关注开播栏点击后列表-曝光");
    /**
     * Click in that list; 20076–20078 follow the bar, then the list exposure, then the list click.
     */
    public static final EasyTraceEvent event20078 = new EasyTraceEvent(20078, "酷群", "点击", "首页“我”酷群关注开播栏点击后列表-点击");
    /**
     * Ids 19797, 127770 and 127835 pass identical strings (rewarded video, statistic, an ad
     * network's return status); only the id sets them apart.
     */
    public static final EasyTraceEvent event19797 = new EasyTraceEvent(19797, "激励视频", "统计", "广点通返回情况");
    /**
     * Same strings as event19797 under id 127770.
     */
    public static final EasyTraceEvent event127770 = new EasyTraceEvent(127770, "激励视频", "统计", "广点通返回情况");
    /**
     * Same strings as event19797 under id 127835.
     */
    public static final EasyTraceEvent event127835 = new EasyTraceEvent(127835, "激励视频", "统计", "广点通返回情况");

    /**
     * Exposure of the playlist feedback dialog.
     */
    public static final EasyTraceEvent event19741 = new EasyTraceEvent(19741, "歌单反馈弹窗", "曝光", "歌单反馈弹窗");
    /**
     * Click in the playlist feedback dialog.
     */
    public static final EasyTraceEvent event19742 = new EasyTraceEvent(19742, "歌单反馈弹窗", "点击", "歌单反馈弹窗");
    /**
     * Exposure of the daily-recommend feedback dialog.
     */
    public static final EasyTraceEvent event125038 = new EasyTraceEvent(125038, "每日推荐反馈弹窗", "曝光", "每日推荐反馈弹窗");
    /**
     * Click in the daily-recommend feedback dialog.
     */
    public static final EasyTraceEvent event125039 = new EasyTraceEvent(125039, "每日推荐反馈弹窗", "点击", "每日推荐反馈弹窗");
    /**
     * Click on the home-page playlist cancel button.
     */
    public static final EasyTraceEvent event126407 = new EasyTraceEvent(126407, "首页歌单取消按钮", "点击", "首页歌单取消按钮");

    /**
     * Click on a musician comment push, reported from different positions under one id.
     */
    public static final EasyTraceEvent event20319 = new EasyTraceEvent(20319, "音乐人评论消息推送", "点击", "不同位置");
    /**
     * Exposure of the in-app notice module on the artist page.
     */
    public static final EasyTraceEvent event124262 = new EasyTraceEvent(124262, "歌手页", "曝光", "端内公告模块");
    /**
     * Click on that notice module.
     */
    public static final EasyTraceEvent event124263 = new EasyTraceEvent(124263, "歌手页", "点击", "端内公告模块");
    /**
     * Exposure of the follow dialog on the artist page.
     */
    public static final EasyTraceEvent event124264 = new EasyTraceEvent(124264, "歌手页", "曝光", "关注弹框");
    /**
     * Click on a button of that dialog.
     */
    public static final EasyTraceEvent event124265 = new EasyTraceEvent(124265, "歌手页", "点击", "弹框按钮");
    /**
     * Click on the "view now" button of the weekly-report dialog in the musician back office.
     */
    public static final EasyTraceEvent event124597 = new EasyTraceEvent(124597, "音乐人后台", "点击", "周报弹窗-立即查看按钮");
    /**
     * Exposure of the weekly-report dialog; the click id is the lower one here.
     */
    public static final EasyTraceEvent event124598 = new EasyTraceEvent(124598, "音乐人后台", "曝光", "周报弹窗");

    /**
     * Click on the sort filter under the artist tab, in the intimacy module.
     */
    public static final EasyTraceEvent event124823 = new EasyTraceEvent(124823, "亲密度", "点击", "歌手tab下排序筛选项");
    /**
     * Exposure of the artist follow dialog on the player page.
     */
    public static final EasyTraceEvent event124824 = new EasyTraceEvent(124824, "亲密度", "曝光", "播放页歌手关注弹窗");
    /**
     * Click on a button of that dialog.
     */
    public static final EasyTraceEvent event124825 = new EasyTraceEvent(124825, "亲密度", "点击", "播放页歌手弹窗按钮");
    /**
     * Click on the artist tab of the follow list.
     */
    public static final EasyTraceEvent event124826 = new EasyTraceEvent(124826, "亲密度", "点击", "关注列表-歌手tab");
    /**
     * Exposure of the artist tab of the follow list.
     */
    public static final EasyTraceEvent event124827 = new EasyTraceEvent(124827, "亲密度", "曝光", "关注列表-歌手tab");

    /**
     * event126992a and event126992b share id 126992 and differ only in the description (side bar
     * "recent" against "subscribed"). The letter suffix is the only thing a caller can choose by.
     */
    public static final EasyTraceEvent event126992a = new EasyTraceEvent(126992, "首页", "曝光", "左侧边栏-最近");
    /**
     * Same id 126992 as event126992a; here the side-bar item is "subscribed".
     */
    public static final EasyTraceEvent event126992b = new EasyTraceEvent(126992, "首页", "曝光", "左侧边栏-订阅");
    /**
     * event126991a and event126991b share click id 126991 in the same way, one per side-bar item.
     */
    public static final EasyTraceEvent event126991a = new EasyTraceEvent(126991, "首页", "点击", "左侧边栏-最近");
    /**
     * Click id 126991 for the "subscribed" item.
     */
    public static final EasyTraceEvent event126991b = new EasyTraceEvent(126991, "首页", "点击", "左侧边栏-订阅");
    /**
     * A side-bar statistic whose module and description are both 侧边栏 (side bar).
     */
    public static final EasyTraceEvent event126993 = new EasyTraceEvent(126993, "侧边栏", "统计", "侧边栏");

    /**
     * Exposure of the message-notification dialog in the message centre.
     */
    public static final EasyTraceEvent event19686 = new EasyTraceEvent(19686, "消息中心", "曝光", "消息通知弹窗");
    /**
     * Click that turns notifications on from the dialog.
     */
    public static final EasyTraceEvent event19687 = new EasyTraceEvent(19687, "消息中心", "点击", "点击弹窗开启");
    /**
     * Click on the bar that turns notifications on; 19688 is not used in this group.
     */
    public static final EasyTraceEvent event19689 = new EasyTraceEvent(19689, "消息中心", "点击", "开通消息通知bar条");
    /**
     * Click on the feature-entry guide bubble pointing at the side bar.
     */
    public static final EasyTraceEvent event19864 = new EasyTraceEvent(19864, "功能入口引导气泡", "点击", "侧边栏");
    /**
     * Exposure of that guide bubble; the click id is the lower one.
     */
    public static final EasyTraceEvent event19865 = new EasyTraceEvent(19865, "功能入口引导气泡", "曝光", "侧边栏");

    /**
     * Click in the exit prompt dialog from the side bar.
     */
    public static final EasyTraceEvent event19917 = new EasyTraceEvent(19917, "侧边栏", "点击", "退出提示弹窗");
    /**
     * Click on the privacy centre in the side bar.
     */
    public static final EasyTraceEvent event19918 = new EasyTraceEvent(19918, "侧边栏", "点击", "隐私中心");
    /**
     * Click on the "about" item in the side bar.
     */
    public static final EasyTraceEvent event19919 = new EasyTraceEvent(19919, "侧边栏", "点击", "关于乐听");
    /**
     * Click on log out, reported under settings rather than the side bar.
     */
    public static final EasyTraceEvent event19920 = new EasyTraceEvent(19920, "设置", "点击", "退出登录");
    /**
     * Side-bar click passed with an empty description, so the id alone carries the meaning.
     */
    public static final EasyTraceEvent event128274 = new EasyTraceEvent(128274, "侧边栏", "点击", "");

    /**
     * Uses the three-argument constructor: id, module and a description of scrolling down the
     * search results, with no kind string. Java resolves this to the same (int, String, String)
     * overload as entries whose third string is a kind, so the constructor cannot tell the two
     * shapes apart.
     */
    public static final EasyTraceEvent event19802 = new EasyTraceEvent(19802, "搜索", "搜索结果页-下翻");

    /**
     * The kind is 曝光 (exposure), yet the description records that the home focus-image big-card ad
     * failed to be exposed.
     */
    public static final EasyTraceEvent event19844 = new EasyTraceEvent(19844, "首页", "曝光", "首页焦点图大卡广告曝光失败");
    /**
     * Click that closes the home focus-image big-card ad.
     */
    public static final EasyTraceEvent event19845 = new EasyTraceEvent(19845, "首页", "点击", "关闭首页焦点图大卡广告");
    /**
     * Statistic for the play duration of that ad.
     */
    public static final EasyTraceEvent event19846 = new EasyTraceEvent(19846, "首页", "统计", "首页焦点图大卡广告播放时长");
    /**
     * Statistic for the ad's return.
     */
    public static final EasyTraceEvent event19847 = new EasyTraceEvent(19847, "首页", "统计", "首页焦点图大卡广告返回");
    /**
     * Statistic carrying only the ad's name as description.
     */
    public static final EasyTraceEvent event19848 = new EasyTraceEvent(19848, "首页", "统计", "首页焦点图大卡广告");
    /**
     * Click on the ad.
     */
    public static final EasyTraceEvent event19849 = new EasyTraceEvent(19849, "首页", "点击", "首页焦点图大卡广告点击");
    /**
     * Successful exposure of the ad. The ids run from failure (19844) to exposure (19850) across
     * this group.
     */
    public static final EasyTraceEvent event19850 = new EasyTraceEvent(19850, "首页", "曝光", "首页焦点图大卡广告曝光");

    /**
     * Return of the player-page banner ad from an ad network. It has the lower id of the pair,
     * although the request (20530) comes first.
     */
    public static final EasyTraceEvent event20529 = new EasyTraceEvent(20529, "播放页Banner广告", "统计", "广点通广告返回");
    /**
     * Request to the ad network for the player-page banner ad.
     */
    public static final EasyTraceEvent event20530 = new EasyTraceEvent(20530, "播放页Banner广告", "统计", "广点通广告请求");

    /**
     * In 124308–124315 the second string names the step (request, success, tab exposure, click,
     * close) and the fourth names the placement, the reverse of the layout used around it.
     */
    public static final EasyTraceEvent event124308 = new EasyTraceEvent(124308, "广告请求", "统计", "首页页卡广告");
    /**
     * Return-success step for the home tab-card ad.
     */
    public static final EasyTraceEvent event124309 = new EasyTraceEvent(124309, "广告返回成功", "统计", "首页页卡广告");
    /**
     * Successful tab exposure for the home tab-card ad.
     */
    public static final EasyTraceEvent event124311 = new EasyTraceEvent(124311, "广告tab曝光成功", "曝光", "首页页卡广告");
    /**
     * Tab click for the home tab-card ad.
     */
    public static final EasyTraceEvent event124312 = new EasyTraceEvent(124312, "广告tab点击", "点击", "首页页卡广告");
    /**
     * Close of the home tab-card ad. 124310, 124313 and 124314 are not among these constants.
     */
    public static final EasyTraceEvent event124315 = new EasyTraceEvent(124315, "广告关闭", "点击", "首页页卡广告");

    /**
     * Exposure of the icon grid on the listen-to-novels page.
     */
    public static final EasyTraceEvent event124365 = new EasyTraceEvent(124365, "听小说页", "曝光", "金刚区icon");
    /**
     * Click on an icon of that grid.
     */
    public static final EasyTraceEvent event124366 = new EasyTraceEvent(124366, "听小说页", "点击", "金刚区icon");
    /**
     * Exposure of the novel icon-grid inner page. 124372 passes the same strings.
     */
    public static final EasyTraceEvent event124367 = new EasyTraceEvent(124367, "小说金刚区内页", "曝光", "小说金刚区内页");
    /**
     * Click on the top category on the inner page.
     */
    public static final EasyTraceEvent event124368 = new EasyTraceEvent(124368, "小说金刚区内页", "点击", "顶部分类");
    /**
     * Click that expands the categories.
     */
    public static final EasyTraceEvent event124369 = new EasyTraceEvent(124369, "小说金刚区内页", "点击", "分类展开");
    /**
     * Click on the sort filter.
     */
    public static final EasyTraceEvent event124370 = new EasyTraceEvent(124370, "小说金刚区内页", "点击", "排序筛选");
    /**
     * Click on the album list.
     */
    public static final EasyTraceEvent event124371 = new EasyTraceEvent(124371, "小说金刚区内页", "点击", "专辑列表");
    /**
     * Same strings as event124367; only the id 124372 differs.
     */
    public static final EasyTraceEvent event124372 = new EasyTraceEvent(124372, "小说金刚区内页", "曝光", "小说金刚区内页");

    /**
     * Statistic for pull-to-refresh, with a module and description that are the same text.
     */
    public static final EasyTraceEvent event124710 = new EasyTraceEvent(124710, "下拉刷新", "统计", "下拉刷新");
    /**
     * Click on "swap for another batch".
     */
    public static final EasyTraceEvent event124711 = new EasyTraceEvent(124711, "换一换", "点击", "换一换");
    /**
     * Exposure of "swap for another batch".
     */
    public static final EasyTraceEvent event124712 = new EasyTraceEvent(124712, "换一换", "曝光", "换一换");

    /**
     * Exposure of the home card for reading novels.
     */
    public static final EasyTraceEvent event125732 = new EasyTraceEvent(125732, "首页卡片看小说", "曝光", "首页卡片看小说");

    /**
     * Click on the more-functions button on the long-audio player page.
     */
    public static final EasyTraceEvent event19965 = new EasyTraceEvent(19965, "长音频播放页", "点击", "更多功能按钮");
    /**
     * Exposure of the more-functions dialog.
     */
    public static final EasyTraceEvent event19966 = new EasyTraceEvent(19966, "长音频播放页", "曝光", "更多功能弹窗");
    /**
     * Click on skip intro inside that dialog, with the dialog as module.
     */
    public static final EasyTraceEvent event19967 = new EasyTraceEvent(19967, "更多功能弹窗", "点击", "跳过片头按钮");
    /**
     * Click on save in the skip-intro dialog. The module moves from page to dialog to sub-dialog
     * across 19965–19968.
     */
    public static final EasyTraceEvent event19968 = new EasyTraceEvent(19968, "跳过片头弹窗", "点击", "保存按钮");

    /**
     * Click on the feature introduction in settings.
     */
    public static final EasyTraceEvent event15132 = new EasyTraceEvent(15132, "设置", "点击", "功能介绍");
    /**
     * Click in the dialog that enables the song-recognition shortcut.
     */
    public static final EasyTraceEvent event19798 = new EasyTraceEvent(19798, "听歌识曲", "点击", "快捷方式开启弹窗");
    /**
     * Exposure of that shortcut dialog.
     */
    public static final EasyTraceEvent event19799 = new EasyTraceEvent(19799, "听歌识曲", "曝光", "快捷方式开启弹窗");
    /**
     * Exposure of the dialog saying the shortcut was added. Its click, 19801, is declared a few
     * entries below.
     */
    public static final EasyTraceEvent event19800 = new EasyTraceEvent(19800, "听歌识曲", "曝光", "添加成功弹窗");

    /**
     * Click on song recognition under the module 识曲.
     */
    public static final EasyTraceEvent event127876 = new EasyTraceEvent(127876, "识曲", "点击", "听歌识曲");
    /**
     * Exposure of song recognition, paired with 127876.
     */
    public static final EasyTraceEvent event127877 = new EasyTraceEvent(127877, "识曲", "曝光", "听歌识曲");

    /**
     * Statistic for storage space, with the description 手机 (phone).
     */
    public static final EasyTraceEvent event19886 = new EasyTraceEvent(19886, "存储空间", "统计", "手机");
    /**
     * Statistic for device performance, also with the description 手机.
     */
    public static final EasyTraceEvent event127842 = new EasyTraceEvent(127842, "设备性能", "统计", "手机");
    /**
     * Click in the "added" dialog, the partner of event19800 above.
     */
    public static final EasyTraceEvent event19801 = new EasyTraceEvent(19801, "听歌识曲", "点击", "添加成功弹窗");
    /**
     * Statistic for listen-to-book tasks in the task centre.
     */
    public static final EasyTraceEvent event19885 = new EasyTraceEvent(19885, "任务中心", "统计", "听书任务统计");

    /**
     * Ids 126184–126189 follow the task-centre display ad from request to an ad network, through
     * return, exposure, click and completion, to failure reason.
     */
    public static final EasyTraceEvent event126184 = new EasyTraceEvent(126184, "任务中心展示广告", "统计", "请求广点通");
    /**
     * The ad network's return for the task-centre ad.
     */
    public static final EasyTraceEvent event126185 = new EasyTraceEvent(126185, "任务中心展示广告", "统计", "广点通返回");
    /**
     * Exposure of the task-centre ad.
     */
    public static final EasyTraceEvent event126186 = new EasyTraceEvent(126186, "任务中心展示广告", "曝光", "广告曝光");
    /**
     * Click on the task-centre ad.
     */
    public static final EasyTraceEvent event126187 = new EasyTraceEvent(126187, "任务中心展示广告", "点击", "广告点击");
    /**
     * Completion of the task-centre ad.
     */
    public static final EasyTraceEvent event126188 = new EasyTraceEvent(126188, "任务中心展示广告", "统计", "广告完成");
    /**
     * Failure reason for the return; exposure failure is the separate 126190.
     */
    public static final EasyTraceEvent event126189 = new EasyTraceEvent(126189, "任务中心展示广告", "统计", "返回失败原因");

    /**
     * Exposure of the fallback style of the player-page banner in the ad-for-quality-membership
     * flow.
     */
    public static final EasyTraceEvent event128622 = new EasyTraceEvent(128622, "广告音质会员", "曝光", "播放页ban兜底样式曝光");
    /**
     * Reason the task-centre ad failed to be exposed, separate from the return failure 126189.
     */
    public static final EasyTraceEvent event126190 = new EasyTraceEvent(126190, "任务中心展示广告", "统计", "曝光失败原因");


    /**
     * Click on close of the task-centre ad.
     */
    public static final EasyTraceEvent event126210 = new EasyTraceEvent(126210, "任务中心展示广告", "点击", "点击关闭");

    /**
     * Return of the task-centre entry request on the "me" tab. It has the lower id, though the
     * request 126835 comes first.
     */
    public static final EasyTraceEvent event126834 = new EasyTraceEvent(126834, "我的tab", "统计", "任务中心入口请求返回");
    /**
     * Request for the task-centre entry on the "me" tab.
     */
    public static final EasyTraceEvent event126835 = new EasyTraceEvent(126835, "我的tab", "统计", "任务中心入口请求");
    /**
     * Statistic for claiming one day of the listen-freely VIP in the ad-for-quality-membership
     * flow.
     */
    public static final EasyTraceEvent event128614 = new EasyTraceEvent(128614, "广告音质会员", "统计", "领取1天畅听vip");
    /**
     * Statistic for a successful listen card claim in the same flow.
     */
    public static final EasyTraceEvent event128619 = new EasyTraceEvent(128619, "广告音质会员", "统计", "畅听卡领取成功");

    /**
     * Exposure of the chart module on the read-novels home page.
     */
    public static final EasyTraceEvent event19979 = new EasyTraceEvent(19979, "看小说首页", "曝光", "排行榜模块");
    /**
     * Click on a chart tab; the module names the chart section rather than the page.
     */
    public static final EasyTraceEvent event19980 = new EasyTraceEvent(19980, "看小说首页排行榜", "点击", "排行榜tab");


    
    /**
     * Click on a book in the chart; shares the module with 19980 and 19982.
     */
    public final static EasyTraceEvent EVENT_19981 = new EasyTraceEvent(19981, "看小说首页排行榜", "点击", "排行榜书籍");          // 排行榜书籍
    /**
     * Click on the full-chart button.
     */
    public final static EasyTraceEvent EVENT_19982 = new EasyTraceEvent(19982, "看小说首页排行榜", "点击", "完整榜单按钮");          // 完整榜单按钮
    
    /**
     * Statistic for the interval before a second recognition.
     */
    public final static EasyTraceEvent EVENT_19895 = new EasyTraceEvent(19895, "听歌识曲", "统计","二次识别时间间隔");             // 统计      
    /**
     * Click on the extract-audio/video button in link recognition.
     */
    public final static EasyTraceEvent EVENT_19937 = new EasyTraceEvent(19937, "链接识曲", "点击", "点击提取音视频按钮");             // 点击
    
    /**
     * Click on the digital-collection button inside the entry in the collectibles module.
     */
    public final static EasyTraceEvent EVENT_20107 = new EasyTraceEvent(20107, "潮玩", "点击", "龙珠入口-数字藏品按钮");                // 龙珠入口-数字藏品按钮--点击
    /**
     * Exposure of the digital-collection entry.
     */
    public final static EasyTraceEvent EVENT_20110 = new EasyTraceEvent(20110, "潮玩", "曝光", "龙珠入口-数字藏品入口");                 // 龙珠入口-数字藏品入口--曝光
    /**
     * Click on the blind-box button on the "me" page. It is declared before 20116 although its id
     * is higher.
     */
    public final static EasyTraceEvent EVENT_20117 = new EasyTraceEvent(20117, "潮玩", "点击", "我的页-潮玩盲盒按钮");                 // 我的页-潮玩盲盒按钮--点击
    /**
     * Click on the digital-collection button on the "me" page.
     */
    public final static EasyTraceEvent EVENT_20116 = new EasyTraceEvent(20116, "潮玩", "点击", "我的页-数字藏品按钮");                 // 我的页-数字藏品按钮--点击
    
    
    /**
     * The search banner ad ids run backwards through its flow: request 19874, return 19873,
     * exposure 19872, click 19871, close 19870, exposure failure 19869.
     */
    public final static EasyTraceEvent EVENT_19869 = new EasyTraceEvent(19869, "搜索banner广告", "统计", "广告曝光失败");              // 广告曝光失败
    /**
     * Close of the search banner ad.
     */
    public final static EasyTraceEvent EVENT_19870 = new EasyTraceEvent(19870, "搜索banner广告", "点击", "广告关闭");               // 广告关闭
    /**
     * Click on the search banner ad.
     */
    public final static EasyTraceEvent EVENT_19871 = new EasyTraceEvent(19871, "搜索banner广告", "点击", "广告点击");               // 广告点击
    /**
     * Successful exposure of the search banner ad.
     */
    public final static EasyTraceEvent EVENT_19872 = new EasyTraceEvent(19872, "搜索banner广告", "曝光", "广告曝光成功");              // 广告曝光成功
    /**
     * Return of the search banner ad.
     */
    public final static EasyTraceEvent EVENT_19873 = new EasyTraceEvent(19873, "搜索banner广告", "统计", "广告返回");                   // 广告返回
    /**
     * Request of the search banner ad, the first step of the flow but the highest id.
     */
    public final static EasyTraceEvent EVENT_19874 = new EasyTraceEvent(19874, "搜索banner广告", "统计", "广告请求");                   // 广告请求
    
    /**
     * The like-level layer uses two module strings, with and without the 新版 (new version) prefix,
     * so 20005 and 20009 belong to a different module than 20006 and 20007.
     */
    public final static EasyTraceEvent EVENT_20005 = new EasyTraceEvent(20005, "新版设置喜欢程度浮层", "曝光", "浮层曝光");        // 浮层曝光
    /**
     * Click on a control in the like-level layer, under the module without the prefix.
     */
    public final static EasyTraceEvent EVENT_20006 = new EasyTraceEvent(20006, "设置喜欢程度浮层", "点击", "控件点击");          // 控件点击
    /**
     * Drag of the control, reported with kind 统计 rather than 点击.
     */
    public final static EasyTraceEvent EVENT_20007 = new EasyTraceEvent(20007, "设置喜欢程度浮层", "统计", "控件拖拽");                 // 控件拖拽
    /**
     * Click on a control on the page with the liked heart lit.
     */
    public final static EasyTraceEvent EVENT_20008 = new EasyTraceEvent(20008, "已点亮喜欢红心页面", "点击", "控件点击");        // 控件点击
    /**
     * Same kind and description as 20006, but under the module with the 新版 prefix.
     */
    public final static EasyTraceEvent EVENT_20009 = new EasyTraceEvent(20009, "新版设置喜欢程度浮层", "点击", "控件点击");        // 控件点击
    /**
     * Click on a button in the sort-order layer.
     */
    public final static EasyTraceEvent EVENT_20010 = new EasyTraceEvent(20010, "排序方式浮层", "点击", "按钮点击");               // 按钮点击
    
    /**
     * favoriteSongEditButtonClick further down passes the same id 20028 and the same strings, so
     * either constant produces the same arguments.
     */
    public final static EasyTraceEvent EVENT_20028 = new EasyTraceEvent(20028, "收藏单曲", "点击", "点击编辑按钮");              // 点击编辑按钮
    
    /**
     * Exposure of the filter-results page from the liked-songs filter.
     */
    public final static EasyTraceEvent EVENT_20185 = new EasyTraceEvent(20185, "我喜欢页-筛选", "曝光", "筛选结果页");  // 筛选结果页
    /**
     * Click on a filter condition.
     */
    public final static EasyTraceEvent EVENT_20186 = new EasyTraceEvent(20186, "我喜欢页", "点击", "筛选条件");             // 筛选条件
    /**
     * Click on search on the liked-songs page.
     */
    public final static EasyTraceEvent EVENT_20187 = new EasyTraceEvent(20187, "我喜欢页", "点击", "搜索");            // 搜索
    
    /**
     * Passes an empty description, so only the id and module identify it.
     */
    public final static EasyTraceEvent EVENT_20487 = new EasyTraceEvent(20487, "我喜欢页", "点击", "");
    
    // 通知栏广告
    // 广告请求
    public final static EasyTraceEvent EVENT_19903 = new EasyTraceEvent(19903, "通知栏广告", "统计", "广告请求"); 
    // 广告返回成功
    public final static EasyTraceEvent EVENT_19904 = new EasyTraceEvent(19904, "通知栏广告", "统计", "广告返回成功");   
    // 广告曝光成功 
    public final static EasyTraceEvent EVENT_19905 = new EasyTraceEvent(19905, "通知栏广告", "曝光", "广告曝光成功");  
    // 广告点击
    public final static EasyTraceEvent EVENT_19906 = new EasyTraceEvent(19906, "通知栏广告", "点击", "广告点击");   
    // 广告曝光失败
    public final static EasyTraceEvent EVENT_19907 = new EasyTraceEvent(19907, "通知栏广告", "统计", "广告曝光失败");  
    // 广告关闭
    public final static EasyTraceEvent EVENT_19908 = new EasyTraceEvent(19908, "通知栏广告", "点击", "广告关闭"); 
    //关闭弹窗取消
    public final static EasyTraceEvent EVENT_20092 = new EasyTraceEvent(20092, "通知栏广告", "点击", "关闭弹窗取消");     
    //关闭弹窗去设置
    public final static EasyTraceEvent EVENT_20093 = new EasyTraceEvent(20093, "通知栏广告", "点击", "关闭弹窗去设置"); 
    //关闭弹窗曝光   
    public final static EasyTraceEvent EVENT_20094 = new EasyTraceEvent(20094, "通知栏广告", "曝光", "关闭弹窗曝光");    
    
    //服务端广告返回成功
    public final static EasyTraceEvent EVENT_20095 = new EasyTraceEvent(20095, "通知栏广告", "统计", "服务端广告返回成功");
    
    
    
    
    // 底部横幅广告
    public final static EasyTraceEvent EVENT_19926 = new EasyTraceEvent(19926, "小说底部横幅广告", "统计", "广告请求");            // 广告请求
    /**
     * Request to the ad system for the novel bottom banner ad, one step after the general request
     * 19926.
     */
    public final static EasyTraceEvent EVENT_19927 = new EasyTraceEvent(19927, "小说底部横幅广告", "统计", "广告请求AMS");        // 广告请求AMS
    /**
     * Successful return from the ad system.
     */
    public final static EasyTraceEvent EVENT_19928 = new EasyTraceEvent(19928, "小说底部横幅广告", "统计", "AMS返回成功");         // AMS返回成功
    /**
     * Successful exposure of the novel bottom banner ad.
     */
    public final static EasyTraceEvent EVENT_19929 = new EasyTraceEvent(19929, "小说底部横幅广告", "曝光", "广告曝光成功");     // 广告曝光成功
    /**
     * Click on the ad.
     */
    public final static EasyTraceEvent EVENT_19930 = new EasyTraceEvent(19930, "小说底部横幅广告", "点击", "广告点击");          // 广告点击
    /**
     * Click on the ad's close control.
     */
    public final static EasyTraceEvent EVENT_19931 = new EasyTraceEvent(19931, "小说底部横幅广告", "点击", "广告点击关闭");     // 广告点击关闭
    /**
     * Exposure of the dialog shown on close.
     */
    public final static EasyTraceEvent EVENT_19932 = new EasyTraceEvent(19932, "小说底部横幅广告", "曝光", "关闭弹窗曝光");     // 关闭弹窗曝光
    /**
     * Click on "watch a video" in the close dialog.
     */
    public final static EasyTraceEvent EVENT_19933 = new EasyTraceEvent(19933, "小说底部横幅广告", "点击", "关闭弹窗点击看视频"); // 关闭弹窗点击看视频
    /**
     * Click on "close the ad" in the close dialog; the flow runs 19926–19934 in id order.
     */
    public final static EasyTraceEvent EVENT_19934 = new EasyTraceEvent(19934, "小说底部横幅广告", "点击", "关闭弹窗点击关闭广告"); // 关闭弹窗点击关闭广告
    
    
    /**
     * Click on the rewarded-video ad in the novel interstitial.
     */
    public final static EasyTraceEvent EVENT_19088 = new EasyTraceEvent(19088, "小说插屏广告-激励视频", "点击", "激励视频广告");  
    
    // 播放失败弹框
    public final static EasyTraceEvent EVENT_19985 = new EasyTraceEvent(19985, "播放失败弹框", "曝光", "播放失败弹框曝光");         // 播放失败弹框曝光
    /**
     * Click on "got it" in the playback-failure dialog.
     */
    public final static EasyTraceEvent EVENT_19986 = new EasyTraceEvent(19986, "播放失败弹框", "点击", "弹框-知道了");             // 弹框-知道了
    /**
     * Click on "set now" in the playback-failure dialog.
     */
    public final static EasyTraceEvent EVENT_19987 = new EasyTraceEvent(19987, "播放失败弹框", "点击", "弹框-立即设置");         // 弹框-立即设置
    
    /**
     * Click on the switch that skips to the next song when playback fails.
     */
    public final static EasyTraceEvent EVENT_19988 = new EasyTraceEvent(19988, "播放失败自动切歌开关", "点击", "播放失败开关");     // 播放失败开关
    
    /**
     * Statistic for playback-related behaviour.
     */
    public final static EasyTraceEvent EVENT_19989 = new EasyTraceEvent(19989, "播放行为统计", "统计", "播放相关");                     // 播放相关
    
    /**
     * Click on play after car Bluetooth connects, under the module 主动播放 (active play).
     */
    public final static EasyTraceEvent EVENT_20200 = new EasyTraceEvent(20200, "主动播放", "点击", "车载蓝牙连上后点播放按钮");   // 车载蓝牙连上后点播放按钮
    
    /**
     * Shares id 20201 with EVENT_20201_B below, which passes a pause module and a pause-source
     * description. The _A and _B suffix is the only choice a caller has.
     */
    public final static EasyTraceEvent EVENT_20201_A = new EasyTraceEvent(20201, "播放", "统计", "播放");   
    // 播放暂停
    public final static EasyTraceEvent EVENT_20201_B = new EasyTraceEvent(20201, "播放暂停", "统计", "暂停来源");   
    
    /**
     * Statistic for playback interrupted because the process exited.
     */
    public final static EasyTraceEvent EVENT_128386 = new EasyTraceEvent(128386, "播放中断", "统计", "播放-进程退出");  
    /** A package check (WeChat, Alipay) found the app not installed; no id in the tree names it, so it takes the next free one. */
    public static final EasyTraceEvent APP_INSTALL_CHECK_FAIL = new EasyTraceEvent(128926, "会员", "统计", "支付应用安装检查失败");
  
    /**
     * Statistic for playing again after a failure pause, under the module 复播率 (replay rate).
     */
    public final static EasyTraceEvent EVENT_20202 = new EasyTraceEvent(20202, "复播率", "统计", "失败暂停后播放");              // 失败暂停后播放
    
    /**
     * Statistic for whether the device supports the screen-off playlist.
     */
    public final static EasyTraceEvent EVENT_124408 = new EasyTraceEvent(124408, "息屏歌单", "统计", "设备支持息屏歌单");    // 设备支持息屏歌单
    /**
     * Click on the screen-off playlist.
     */
    public final static EasyTraceEvent EVENT_124409 = new EasyTraceEvent(124409, "息屏歌单", "点击", "点击息屏歌单"); // 点击息屏歌单
    
    /**
     * Click in the dialog guiding the user to the auto-open-player setting.
     */
    public final static EasyTraceEvent EVENT_124427 = new EasyTraceEvent(124427, "播放页", "点击", "引导自动进入播放页设置弹窗");  // 引导自动进入播放页设置弹窗
    /**
     * Exposure of that dialog; the click id is the lower one.
     */
    public final static EasyTraceEvent EVENT_124428 = new EasyTraceEvent(124428, "播放页", "曝光", "引导自动进入播放页设置弹窗"); // 引导自动进入播放页设置弹窗  曝光
    
    /**
     * Statistic for volume balance during playback.
     */
    public final static EasyTraceEvent EVENT_124768 = new EasyTraceEvent(124768, "播放", "统计", "音量平衡");  // 音量平衡
    
    
    /**
     * Ids 124995–124998 and 125175 share the module 播放相关 for abnormal interrupt, service error,
     * missing foreground service, a bar click and autoplay.
     */
    public final static EasyTraceEvent EVENT_124995 = new EasyTraceEvent(124995, "播放相关", "统计", "异常中断");  // 异常中断
    /**
     * Statistic for a playback service error.
     */
    public final static EasyTraceEvent EVENT_124996 = new EasyTraceEvent(124996, "播放相关", "统计", "服务异常");   // 服务异常
    /**
     * Statistic for the case with no foreground service.
     */
    public final static EasyTraceEvent EVENT_124997 = new EasyTraceEvent(124997, "播放相关", "统计", "没有前台服务"); // 没有前台服务
    /**
     * Reported with kind 统计 although the description is a click on the play bar.
     */
    public final static EasyTraceEvent EVENT_124998 = new EasyTraceEvent(124998, "播放相关", "统计", "点击播放bar");  // 点击播放bar
    /**
     * Statistic for autoplay.
     */
    public final static EasyTraceEvent EVENT_125175 = new EasyTraceEvent(125175, "播放相关", "统计", "自动播放");    // 自动播放
    
    /**
     * Click on previous track in the player.
     */
    public final static EasyTraceEvent EVENT_125446 = new EasyTraceEvent(125446, "播放器", "点击", "点击上一首"); // 点击上一首
    /**
     * Click on "tap here to fix" in the player.
     */
    public final static EasyTraceEvent EVENT_125938 = new EasyTraceEvent(125938, "播放器", "点击", "点此解决");  // 点此解决

    /**
     * Statistic for downloading a master-quality file.
     */
    public final static EasyTraceEvent EVENT_126029 = new EasyTraceEvent(126029, "下载", "统计", "母带下载"); // 母带下载
    
    

    /**
     * Statistic for failed playback of local music.
     */
    public final static EasyTraceEvent EVENT_126898 = new EasyTraceEvent(126898, "本地音乐", "统计", "播放失败");  // 播放失败
    
    
    // 独占USB输出
    public final static EasyTraceEvent EVENT_126193 = new EasyTraceEvent(126193, "播放器", "统计", "独占USB输出");
    /**
     * Click on exclusive USB output. The statistic 126193 above passes the same module and
     * description.
     */
    public final static EasyTraceEvent EVENT_126213 = new EasyTraceEvent(126213, "播放器", "点击", "独占USB输出");
    

    
    /**
     * Click in the playback-error dialog.
     */
    public final static EasyTraceEvent EVENT_126330 = new EasyTraceEvent(126330, "播放器", "点击", "播放异常弹窗");
    /**
     * Exposure of the playback-error dialog, one id above the click.
     */
    public final static EasyTraceEvent EVENT_126331 = new EasyTraceEvent(126331, "播放器", "曝光", "播放异常弹窗");
    
    /**
     * Statistic for play duration.
     */
    public final static EasyTraceEvent EVENT_126854 = new EasyTraceEvent(126854, "播放", "统计", "播放时长");  // 播放时长
    /**
     * Statistic for quality downgrade when a track is taken down.
     */
    public final static EasyTraceEvent EVENT_127446 = new EasyTraceEvent(127446, "播放", "统计", "播放下架音质降级");  // 播放下架音质降级
    
    /**
     * Click on setting the song cache limit.
     */
    public final static EasyTraceEvent EVENT_20211 = new EasyTraceEvent(20211, "设置", "点击", "设置歌曲缓存上限");// 设置歌曲缓存上限
    /**
     * Exposure of the song-cache-limit page.
     */
    public final static EasyTraceEvent EVENT_20212 = new EasyTraceEvent(20212, "设置", "曝光", "设置歌曲缓存上限页面曝光");             // 设置歌曲缓存上限页面曝光
    
    /**
     * Statistic for re-fetch rate of album and artist photos, under storage usage.
     */
    public final static EasyTraceEvent EVENT_124993 = new EasyTraceEvent(124993, "存储占用", "统计", "专辑写真重拉率");  // 专辑写真重拉率
    /**
     * Statistic for space taken by album and artist photos.
     */
    public final static EasyTraceEvent EVENT_124994 = new EasyTraceEvent(124994, "存储占用", "统计", "专辑写真占用");           // 专辑写真占用
    /**
     * Statistic for cache usage, under the module 存储空间 rather than 存储占用.
     */
    public final static EasyTraceEvent EVENT_125184 = new EasyTraceEvent(125184, "存储空间", "统计", "缓存使用率");   // 缓存使用率
    
    /**
     * Passes 播放 as the kind as well as the module, with "second player" as description.
     */
    public final static EasyTraceEvent EVENT_125574 = new EasyTraceEvent(125574, "播放", "播放" , "第二播放器");   // 第二播放器
    
    /**
     * 126871–126873 share the description 播放质量 (playback quality) and use three different modules:
     * 3D rotation, sudden volume drop and loudness.
     */
    public final static EasyTraceEvent EVENT_126871 = new EasyTraceEvent(126871, "3D旋转", "统计", "播放质量");   // 播放质量
    /**
     * Playback-quality statistic under the sudden-volume-drop module.
     */
    public final static EasyTraceEvent EVENT_126872 = new EasyTraceEvent(126872, "声音骤降", "统计", "播放质量"); // 播放质量
    /**
     * Playback-quality statistic under the loudness module.
     */
    public final static EasyTraceEvent EVENT_126873 = new EasyTraceEvent(126873, "响度", "统计", "播放质量");  // 播放质量 
    
    /**
     * Statistic for mute, with 播放 as description.
     */
    public final static EasyTraceEvent EVENT_126899 = new EasyTraceEvent(126899, "静音", "统计", "播放");               // 播放
    
    /**
     * Statistic for buffering before playback starts.
     */
    public final static EasyTraceEvent EVENT_127664 = new EasyTraceEvent(127664, "播放", "统计", "开始播放前缓冲");               // 开始播放前缓冲
    
    /**
     * Statistic for buffering after playback starts, the next id after 127664.
     */
    public final static EasyTraceEvent EVENT_127665 = new EasyTraceEvent(127665, "播放", "统计", "开始播放后缓冲");               // 开始播放后缓冲
    
    
    /**
     * Statistic for playback failing with no network.
     */
    public final static EasyTraceEvent EVENT_127666 = new EasyTraceEvent(127666, "播放", "统计", "无网播放失败");               // 无网播放失败
    /**
     * Statistic for a song outside the catalogue being blocked.
     */
    public final static EasyTraceEvent EVENT_127667 = new EasyTraceEvent(127667, "播放", "统计", "非曲库歌曲受阻");               // 非曲库歌曲受阻
    
    /**
     * 128438–128440 share the module for abnormal song skips and record the decode error, play
     * duration and file size.
     */
    public final static EasyTraceEvent EVENT_128438 = new EasyTraceEvent(128438, "播放异常切歌", "统计", "播放解码出错");        // 播放解码出错
    /**
     * Play duration at an abnormal song skip.
     */
    public final static EasyTraceEvent EVENT_128439 = new EasyTraceEvent(128439, "播放异常切歌", "统计", "播放时长");        // 播放时长
    /**
     * File size at an abnormal song skip.
     */
    public final static EasyTraceEvent EVENT_128440 = new EasyTraceEvent(128440, "播放异常切歌", "统计", "播放文件大小");        // 播放文件大小
    

    /**
     * Passes the kind 语音播报播放 (voice announcement playback) and a single hyphen as description.
     */
    public final static EasyTraceEvent EVENT_125406 = new EasyTraceEvent(125406, "歌曲播放", "语音播报播放", "-");   // 语音播报播放
    
    /**
     * Exposure recorded when the client is launched, under the module 启动 (startup).
     */
    public final static EasyTraceEvent EVENT_125449 = new EasyTraceEvent(125449, "启动", "曝光", "拉起客户端");   // 拉起客户端
    
    // 扫一扫
    public final static EasyTraceEvent EVENT_20023 = new EasyTraceEvent(20023, "扫一扫", "统计", "手机设备");                                                         // 手机设备
    /**
     * The exposure of entering the scan page (id 20024), one above the scan-device statistic
     * EVENT_20023.
     */
    public final static EasyTraceEvent SCAN_PAGE_ENTER = new EasyTraceEvent(20024, "扫一扫", "曝光", "进入扫一扫页");
    
    /**
     * Click that enters multi-version mode in the player-page video.
     */
    public final static EasyTraceEvent EVENT_20130 = new EasyTraceEvent(20130, "播放页视频", "点击", "进入多版本模式");             // 进入多版本模式
    /**
     * Click that leaves multi-version mode.
     */
    public final static EasyTraceEvent EVENT_20131 = new EasyTraceEvent(20131, "播放页视频", "点击", "退出多版本模式");              // 退出多版本模式
    /**
     * Exposure of the hint that no portrait MV exists.
     */
    public final static EasyTraceEvent EVENT_20132 = new EasyTraceEvent(20132, "播放页视频", "曝光", "无竖屏MV提示");                  // 无竖屏MV提示
    /**
     * Exposure of the empty state.
     */
    public final static EasyTraceEvent EVENT_20174 = new EasyTraceEvent(20174, "播放页视频", "曝光", "空态展示");                         // 空态展示
    
    
    /**
     * Exposure of "set as ringtone", with a module and description that are the same text.
     */
    public final static EasyTraceEvent EVENT_19959 = new EasyTraceEvent(19959, "设为铃声", "曝光", "设为铃声");                            // 设为铃声--曝光
    /**
     * Click on "set as ringtone".
     */
    public final static EasyTraceEvent EVENT_19960 = new EasyTraceEvent(19960, "设为铃声", "点击", "设为铃声");                         // 设为铃声--点击
    
    /**
     * Effective click on a card on the "me" home page.
     */
    public final static EasyTraceEvent EVENT_19935 = new EasyTraceEvent(19935, "我首页", "点击", "卡片有效点击");                         // 卡片有效点击
    
    
    /**
     * Click on the bottom audio tab. BottomAudioTabClick (125697) passes the same three strings
     * under another id.
     */
    public final static EasyTraceEvent EVENT_20260 = new EasyTraceEvent(20260, "底部音频tab", "点击", "底部音频tab");                         // 底部音频tab
    
    /**
     * Click on the audio tab at the bottom of the home page.
     */
    public final static EasyTraceEvent EVENT_20296 = new EasyTraceEvent(20296, "音频tab", "点击", "首页底部");                         // 首页底部
    
    /**
     * Exposure of the top-navigation settings page.
     */
    public final static EasyTraceEvent EVENT_19939 = new EasyTraceEvent(19939, "顶部导航设置页", "曝光", "顶部导航设置页");                         // 顶部导航设置页曝光
    
    /**
     * Click on the more button of the top navigation.
     */
    public final static EasyTraceEvent EVENT_19940 = new EasyTraceEvent(19940, "顶部导航", "点击", "更多按钮");                         // 顶部导航-更多按钮点击
    

    /**
     * The constants from here on are named in upper camel case, yet they are static fields like
     * the rest. Search for them by id or by exact name.
     */
    public static final EasyTraceEvent AudioHomeTopNavClick = new EasyTraceEvent(19941, "音频首页", "点击", "顶部导航选项");
    /**
     * Exposure of the top-navigation option, paired with 19941.
     */
    public static final EasyTraceEvent AudioHomeTopNavExpose = new EasyTraceEvent(19942, "音频首页", "曝光", "顶部导航选项");
    /**
     * Click on edit in the top-navigation settings page.
     */
    public static final EasyTraceEvent TopNavSettingsEditClick = new EasyTraceEvent(19943, "顶部导航设置页", "点击", "编辑按钮");
    /**
     * Click on restore defaults.
     */
    public static final EasyTraceEvent TopNavSettingsRestoreDefaultClick = new EasyTraceEvent(19944, "顶部导航设置页", "点击", "恢复默认按钮");
    /**
     * Click on save.
     */
    public static final EasyTraceEvent TopNavSettingsSaveClick = new EasyTraceEvent(19945, "顶部导航设置页", "点击", "保存按钮");
    /**
     * Click on the top-right expand button of an audio home card.
     */
    public static final EasyTraceEvent AudioHomeCardExpandClick = new EasyTraceEvent(19946, "音频首页卡片", "点击", "右上角展开按钮");
    /**
     * Click on the top-right collapse button.
     */
    public static final EasyTraceEvent AudioHomeCardCollapseClick = new EasyTraceEvent(19947, "音频首页卡片", "点击", "右上角收起按钮");
    /**
     * Click on the more menu.
     */
    public static final EasyTraceEvent AudioHomeCardMoreMenuClick = new EasyTraceEvent(19948, "音频首页卡片", "点击", "更多菜单");
    /**
     * Click on the card's more-jump button. Its id 20299 sits outside the 19941–19958 run around
     * it.
     */
    public static final EasyTraceEvent CardMoreJumpClick = new EasyTraceEvent(20299, "卡片更多跳转按钮", "点击", "卡片更多跳转按钮");
    /**
     * Click on load more.
     */
    public static final EasyTraceEvent AudioHomeCardLoadMoreClick = new EasyTraceEvent(19949, "音频首页卡片", "点击", "更多加载");
    /**
     * Click on the bottom collapse button.
     */
    public static final EasyTraceEvent AudioHomeCardBottomCollapseClick = new EasyTraceEvent(19950, "音频首页卡片", "点击", "底部收起按钮");
    /**
     * Click on the bottom more button.
     */
    public static final EasyTraceEvent AudioHomeCardBottomMoreClick = new EasyTraceEvent(19951, "音频首页卡片", "点击", "底部更多按钮");
    /**
     * Exposure of the card custom dialog.
     */
    public static final EasyTraceEvent AudioHomeCardCustomDialogExpose = new EasyTraceEvent(19952, "音频首页卡片", "曝光", "卡片自定义弹窗");
    /**
     * Click on pin to top in the custom dialog.
     */
    public static final EasyTraceEvent CustomDialogPinClick = new EasyTraceEvent(19953, "卡片自定义弹窗", "点击", "置顶");
    /**
     * Click on home layout.
     */
    public static final EasyTraceEvent CustomDialogHomeLayoutClick = new EasyTraceEvent(19954, "卡片自定义弹窗", "点击", "首页布局");
    /**
     * Click on not interested.
     */
    public static final EasyTraceEvent CustomDialogNotInterestedClick = new EasyTraceEvent(19955, "卡片自定义弹窗", "点击", "不感兴趣");
    /**
     * Exposure of the custom layout page.
     */
    public static final EasyTraceEvent CustomLayoutPageExpose = new EasyTraceEvent(19956, "自定义布局页", "曝光", "自定义布局页");
    /**
     * Click on restore defaults on the custom layout page.
     */
    public static final EasyTraceEvent CustomLayoutRestoreDefaultClick = new EasyTraceEvent(19957, "自定义布局页", "点击", "恢复默认按钮");
    /**
     * Click on save on the custom layout page.
     */
    public static final EasyTraceEvent CustomLayoutSaveClick = new EasyTraceEvent(19958, "自定义布局页", "点击", "保存按钮");
    /**
     * Exposure of the bottom audio tab.
     */
    public static final EasyTraceEvent BottomAudioTabExpose = new EasyTraceEvent(125696, "底部音频tab", "曝光", "底部音频tab");
    /**
     * Click on the bottom audio tab; same strings as EVENT_20260 under another id.
     */
    public static final EasyTraceEvent BottomAudioTabClick = new EasyTraceEvent(125697, "底部音频tab", "点击", "底部音频tab");
    /**
     * Click in the card custom dialog, with the dialog as both module and description.
     */
    public static final EasyTraceEvent CardCustomDialogClick = new EasyTraceEvent(20295, "卡片自定义弹窗", "点击", "卡片自定义弹窗");
    /**
     * Click on the speed button on the player page.
     */
    public static final EasyTraceEvent PlayPageSpeedClick = new EasyTraceEvent(125616, "播放页", "点击", "倍速按钮");
    /**
     * Click on the skip-intro button.
     */
    public static final EasyTraceEvent PlayPageSkipIntroClick = new EasyTraceEvent(125617, "播放页", "点击", "跳过片头按钮");
    /**
     * The strings describe a roaming card (漫游卡片), whatever the field name suggests.
     */
    public static final EasyTraceEvent PlayPageCartoonCardExpose = new EasyTraceEvent(125618, "播放页", "曝光", "漫游卡片");
    /**
     * Click on play all in the roaming card.
     */
    public static final EasyTraceEvent PlayPageCartoonPlayAllClick = new EasyTraceEvent(125619, "播放页-漫游卡片", "点击", "播放全部按钮");
    /**
     * Click on the song list in the roaming card.
     */
    public static final EasyTraceEvent PlayPageCartoonSongListClick = new EasyTraceEvent(125620, "播放页-漫游卡片", "点击", "歌曲列表");
    /**
     * Click on view all.
     */
    public static final EasyTraceEvent PlayPageCartoonViewAllClick = new EasyTraceEvent(125621, "播放页-漫游卡片", "点击", "查看全部按钮");
    /**
     * Click on subscribe; 125618–125622 cover the card exposure and its four controls.
     */
    public static final EasyTraceEvent PlayPageCartoonSubscribeClick = new EasyTraceEvent(125622, "播放页-漫游卡片", "点击", "订阅按钮");
    /**
     * Exposure of the trial pay guide bar.
     */
    public static final EasyTraceEvent TrialPayGuideBarExpose = new EasyTraceEvent(127022, "试听付费引导条", "曝光", "试听付费引导条");
    /**
     * Click on the trial pay guide bar.
     */
    public static final EasyTraceEvent TrialPayGuideBarClick = new EasyTraceEvent(127023, "试听付费引导条", "点击", "试听付费引导条");
    /**
     * Exposure of the AI-parents icon on the audio home page.
     */
    public static final EasyTraceEvent AudioHomeAiIconExpose = new EasyTraceEvent(20435, "音频首页", "曝光", "AI爸妈icon");
    /**
     * Click on that icon.
     */
    public static final EasyTraceEvent AudioHomeAiIconClick = new EasyTraceEvent(20436, "音频首页", "点击", "AI爸妈icon");
    /**
     * Exposure of the AI-parents home page.
     */
    public static final EasyTraceEvent AiHomeExpose = new EasyTraceEvent(20437, "AI爸妈首页", "曝光", "AI爸妈首页");
    /**
     * Click on a top tab.
     */
    public static final EasyTraceEvent AiHomeTopTabClick = new EasyTraceEvent(20438, "AI爸妈首页", "点击", "顶部tab");
    /**
     * Click on create.
     */
    public static final EasyTraceEvent AiHomeCreateClick = new EasyTraceEvent(20439, "AI爸妈首页", "点击", "创建按钮");
    /**
     * Click on "create more".
     */
    public static final EasyTraceEvent AiHomeMoreCreateClick = new EasyTraceEvent(20440, "AI爸妈首页", "点击", "更多创建按钮");
    /**
     * Click on "go read aloud".
     */
    public static final EasyTraceEvent AiHomeReadClick = new EasyTraceEvent(20441, "AI爸妈首页", "点击", "去朗读按钮");
    /**
     * Click on the voice trial button.
     */
    public static final EasyTraceEvent AiHomeVoiceTrialClick = new EasyTraceEvent(20442, "AI爸妈首页", "点击", "人声试听按钮");
    /**
     * Click on the voice edit button.
     */
    public static final EasyTraceEvent AiHomeVoiceEditClick = new EasyTraceEvent(20443, "AI爸妈首页", "点击", "人声编辑按钮");
    /**
     * Click on rename in the edit dialog.
     */
    public static final EasyTraceEvent AiHomeEditDialogRenameClick = new EasyTraceEvent(20444, "AI爸妈首页编辑弹窗", "点击", "修改名字");
    /**
     * Click on delete in the edit dialog.
     */
    public static final EasyTraceEvent AiHomeEditDialogDeleteClick = new EasyTraceEvent(20445, "AI爸妈首页编辑弹窗", "点击", "删除按钮");
    /**
     * Click on the sample play button.
     */
    public static final EasyTraceEvent AiHomeSamplePlayClick = new EasyTraceEvent(20446, "AI爸妈首页", "点击", "范例播放按钮");
    /**
     * Exposure of the recording page.
     */
    public static final EasyTraceEvent RecordPageExpose = new EasyTraceEvent(20447, "录音页", "曝光", "录音页");
    /**
     * Click on the record button.
     */
    public static final EasyTraceEvent RecordButtonClick = new EasyTraceEvent(20448, "录音页", "点击", "录音按钮");
    /**
     * Click on the trial button.
     */
    public static final EasyTraceEvent RecordTrialClick = new EasyTraceEvent(20449, "录音页", "点击", "试听按钮");
    /**
     * Click on next line.
     */
    public static final EasyTraceEvent RecordNextClick = new EasyTraceEvent(20450, "录音页", "点击", "下一条按钮");
    /**
     * Click on done.
     */
    public static final EasyTraceEvent RecordDoneClick = new EasyTraceEvent(20451, "录音页", "点击", "完成按钮");
    /**
     * Click on the question-mark button at the top right.
     */
    public static final EasyTraceEvent RecordTopRightHelpClick = new EasyTraceEvent(20452, "录音页", "点击", "右上角问号按钮");
    /**
     * Exposure of the leave-confirmation dialog, reported under the recording page.
     */
    public static final EasyTraceEvent RecordLeaveDialogExpose = new EasyTraceEvent(20453, "录音页", "曝光", "离开确认弹窗");
    /**
     * Click on continue recording, with the dialog itself as module.
     */
    public static final EasyTraceEvent RecordLeaveDialogContinueClick = new EasyTraceEvent(20454, "录音页离开确认弹窗", "点击", "继续录制");
    /**
     * Click on leave.
     */
    public static final EasyTraceEvent RecordLeaveDialogLeaveClick = new EasyTraceEvent(20455, "录音页离开确认弹窗", "点击", "离开");
    /**
     * Exposure of the "continue?" dialog.
     */
    public static final EasyTraceEvent RecordContinueDialogExpose = new EasyTraceEvent(20456, "录音页", "曝光", "是否继续弹窗");
    /**
     * Click on continue in that dialog.
     */
    public static final EasyTraceEvent RecordContinueDialogContinueClick = new EasyTraceEvent(20457, "录音页是否继续弹窗", "点击", "继续");
    /**
     * Click on re-record; 20447–20458 run in id order through the recording flow.
     */
    public static final EasyTraceEvent RecordContinueDialogReRecordClick = new EasyTraceEvent(20458, "录音页是否继续弹窗", "点击", "重录");
    /**
     * Exposure of the share button on the AI-parents page.
     */
    public static final EasyTraceEvent AiShareButtonExpose = new EasyTraceEvent(20552, "AI爸妈页", "曝光", "分享按钮");
    /**
     * Click on the share button.
     */
    public static final EasyTraceEvent AiShareButtonClick = new EasyTraceEvent(20553, "AI爸妈页", "点击", "分享按钮");
    /**
     * Exposure of the AI-parents share page.
     */
    public static final EasyTraceEvent AiShareExpose = new EasyTraceEvent(20554, "AI爸妈分享页", "曝光", "AI爸妈分享页");
    /**
     * Click on a copy template.
     */
    public static final EasyTraceEvent AiShareCopywriteTemplateClick = new EasyTraceEvent(20555, "AI爸妈分享页", "点击", "文案模板");
    /**
     * Click on trial.
     */
    public static final EasyTraceEvent AiShareTrialClick = new EasyTraceEvent(20556, "AI爸妈分享页", "点击", "试听按钮");
    /**
     * Click on a share channel at the bottom.
     */
    public static final EasyTraceEvent AiShareBottomChannelClick = new EasyTraceEvent(20557, "AI爸妈分享页", "点击", "底部分享渠道");
    /**
     * Click on close; 20552–20558 cover the share flow.
     */
    public static final EasyTraceEvent AiShareCloseClick = new EasyTraceEvent(20558, "AI爸妈分享页", "点击", "关闭按钮");
    /**
     * Exposure of the read-aloud home page.
     */
    public static final EasyTraceEvent ReadHomeExpose = new EasyTraceEvent(20459, "朗读首页", "曝光", "朗读首页");
    /**
     * Click on the left category navigation.
     */
    public static final EasyTraceEvent ReadHomeLeftCategoryNavClick = new EasyTraceEvent(20460, "朗读首页", "点击", "左侧分类导航");
    /**
     * Click on the book list.
     */
    public static final EasyTraceEvent ReadHomeBookListClick = new EasyTraceEvent(20461, "朗读首页", "点击", "书籍列表");
    /**
     * Click on read aloud.
     */
    public static final EasyTraceEvent ReadHomeReadClick = new EasyTraceEvent(20462, "朗读首页", "点击", "朗读按钮");
    /**
     * Click on choose voice.
     */
    public static final EasyTraceEvent ReadHomeSelectVoiceClick = new EasyTraceEvent(20463, "朗读首页", "点击", "选择人声");
    /**
     * Click on create.
     */
    public static final EasyTraceEvent ReadHomeCreateClick = new EasyTraceEvent(20464, "朗读首页", "点击", "创建按钮");
    /**
     * Exposure of the AI-parents push message, with a module and description that are the same
     * text.
     */
    public static final EasyTraceEvent AiPushMessageExpose = new EasyTraceEvent(20497, "AI爸妈PUSH消息", "曝光", "AI爸妈PUSH消息");
    /**
     * Click on that push message.
     */
    public static final EasyTraceEvent AiPushMessageClick = new EasyTraceEvent(20498, "AI爸妈PUSH消息", "点击", "AI爸妈PUSH消息");
    /**
     * Exposure of the reader page.
     */
    public static final EasyTraceEvent ReaderPageExpose = new EasyTraceEvent(20465, "阅读页", "曝光", "阅读页");
    /**
     * Click on previous/next chapter.
     */
    public static final EasyTraceEvent ReaderPrevNextChapterClick = new EasyTraceEvent(20466, "阅读页", "点击", "上一章/下一章");
    /**
     * Click on the contents button.
     */
    public static final EasyTraceEvent ReaderCatalogClick = new EasyTraceEvent(20467, "阅读页", "点击", "目录按钮");
    /**
     * Click on the background button.
     */
    public static final EasyTraceEvent ReaderBackgroundClick = new EasyTraceEvent(20468, "阅读页", "点击", "背景按钮");
    /**
     * Click on the settings button.
     */
    public static final EasyTraceEvent ReaderSettingsClick = new EasyTraceEvent(20469, "阅读页", "点击", "设置按钮");
    /**
     * Click on "listen from this page".
     */
    public static final EasyTraceEvent ReaderListenFromPageClick = new EasyTraceEvent(20470, "阅读页", "点击", "从本页听");
    /**
     * Click on page turn.
     */
    public static final EasyTraceEvent ReaderPageTurnClick = new EasyTraceEvent(20471, "阅读页", "点击", "翻页");
    /**
     * Exposure of the floating play button.
     */
    public static final EasyTraceEvent FloatPlayButtonExpose = new EasyTraceEvent(20472, "悬浮播放按钮", "曝光", "悬浮播放按钮");
    /**
     * Click on the floating play button. The module here is just 播放按钮, not the floating-button
     * module its exposure uses.
     */
    public static final EasyTraceEvent FloatPlayButtonClick = new EasyTraceEvent(20473, "播放按钮", "点击", "悬浮播放按钮");
    /**
     * Passes the kind string 播放AI爸妈内容 (play AI-parents content) instead of one of the usual kinds.
     */
    public static final EasyTraceEvent AiContentPlay = new EasyTraceEvent(20476, "AI爸妈内容", "播放AI爸妈内容", "AI爸妈内容");
    /**
     * The strings describe the icon grid (金刚区icon) on the audio home page.
     */
    public static final EasyTraceEvent AudioHomeGoldBadgeExpose = new EasyTraceEvent(20595, "音频首页", "曝光", "金刚区icon");
    /**
     * Click on an icon in that grid.
     */
    public static final EasyTraceEvent AudioHomeGoldBadgeClick = new EasyTraceEvent(20596, "音频首页", "点击", "金刚区icon");
    /**
     * Exposure of the icon grid on the audio or category page.
     */
    public static final EasyTraceEvent AudioCategoryGoldBadgeExpose = new EasyTraceEvent(125093, "音频页/分类页", "曝光", "金刚区icon");
    /**
     * Click on that grid.
     */
    public static final EasyTraceEvent AudioCategoryGoldBadgeClick = new EasyTraceEvent(125094, "音频页/分类页", "点击", "金刚区icon");
    /**
     * Exposure of a recommended album in the home long-audio feed.
     */
    public static final EasyTraceEvent HomeLongAudioFeedAlbumExpose = new EasyTraceEvent(125413, "首页长音频瀑布流", "曝光", "推荐专辑");
    /**
     * Click on a recommended album.
     */
    public static final EasyTraceEvent HomeLongAudioFeedAlbumClick = new EasyTraceEvent(125414, "首页长音频瀑布流", "点击", "推荐专辑");
    /**
     * Exposure of a following asset.
     */
    public static final EasyTraceEvent HomeLongAudioFeedAssetExpose = new EasyTraceEvent(125415, "首页长音频瀑布流", "曝光", "追听资产");
    /**
     * Click on a following asset.
     */
    public static final EasyTraceEvent HomeLongAudioFeedAssetClick = new EasyTraceEvent(125416, "首页长音频瀑布流", "点击", "追听资产");
    /**
     * Exposure of the interest customisation card.
     */
    public static final EasyTraceEvent HomeLongAudioFeedFunCardExpose = new EasyTraceEvent(125417, "首页长音频瀑布流", "曝光", "兴趣定制卡片");
    /**
     * Click on that card.
     */
    public static final EasyTraceEvent HomeLongAudioFeedFunCardClick = new EasyTraceEvent(125418, "首页长音频瀑布流", "点击", "兴趣定制卡片");
    /**
     * Exposure of the interest customisation button.
     */
    public static final EasyTraceEvent HomeLongAudioFeedFunButtonExpose = new EasyTraceEvent(125419, "首页长音频瀑布流", "曝光", "兴趣定制按钮");
    /**
     * Click on that button; 125413–125420 alternate exposure and click.
     */
    public static final EasyTraceEvent HomeLongAudioFeedFunButtonClick = new EasyTraceEvent(125420, "首页长音频瀑布流", "点击", "兴趣定制按钮");
    /**
     * Click on the membership card on the audio page. Here the click id 125725 is below its
     * exposure.
     */
    public static final EasyTraceEvent AudioPageMemberCardClick = new EasyTraceEvent(125725, "音频页", "点击", "会员开通卡片");
    /**
     * Exposure of the membership card.
     */
    public static final EasyTraceEvent AudioPageMemberCardExpose = new EasyTraceEvent(125726, "音频页", "曝光", "会员开通卡片");
    /**
     * Click on "find books by tag".
     */
    public static final EasyTraceEvent AudioPageTagBookClick = new EasyTraceEvent(125727, "音频页", "点击", "标签找书");
    /**
     * Exposure of "find books by tag".
     */
    public static final EasyTraceEvent AudioPageTagBookExpose = new EasyTraceEvent(125728, "音频页", "曝光", "标签找书");
    /**
     * Exposure of the book-coupon zone.
     */
    public static final EasyTraceEvent AudioPageBookCouponExpose = new EasyTraceEvent(125729, "音频页", "曝光", "听书券专区");
    /**
     * Click on the switch-tempo button in the AI-parents player.
     */
    public static final EasyTraceEvent AiPlayerSwitchTempoClick = new EasyTraceEvent(20560, "AI爸妈播放器", "点击", "切换节奏按钮");
    /**
     * Exposure of the switch-tempo dialog.
     */
    public static final EasyTraceEvent TempoSwitchDialogExpose = new EasyTraceEvent(20561, "切换节奏弹窗", "曝光", "切换节奏弹窗");
    /**
     * Click on a tempo button in that dialog.
     */
    public static final EasyTraceEvent TempoSwitchDialogClick = new EasyTraceEvent(20562, "切换节奏弹窗", "点击", "节奏按钮");
    /**
     * Click on the top-right action in the AI-parents reader page.
     */
    public static final EasyTraceEvent AiReaderTopRightOpClick = new EasyTraceEvent(20563, "AI爸妈阅读页", "点击", "右上角操作");
    /**
     * Click on report in that reader page.
     */
    public static final EasyTraceEvent AiReaderReportClick = new EasyTraceEvent(20564, "AI爸妈阅读页", "点击", "举报按钮");
    /**
     * Statistic for turning on the "only this device's history" switch in recent plays. The
     * description wraps the label in mixed curly quotes.
     */
    public static final EasyTraceEvent RecentPlayOnlyDeviceSwitchStat = new EasyTraceEvent(19909, "最近播放页", "统计", "“只看本设备的播放记录“按钮的开启行为");
    /**
     * Click on a song in recent plays.
     */
    public static final EasyTraceEvent RecentPlaySongClick = new EasyTraceEvent(19922, "最近播放页", "点击", "点击歌曲");
    /**
     * Statistic for the result of syncing songs from the server.
     */
    public static final EasyTraceEvent RecentPlaySyncSongResultStat = new EasyTraceEvent(19923, "最近播放页", "统计", "同步服务端歌曲结果");
    /**
     * Statistic for the number of records in the recent-play cloud table.
     */
    public static final EasyTraceEvent RecentPlayCloudRecordCountStat = new EasyTraceEvent(127476, "最近播放页", "统计", "最近播放云表记录数");
    /**
     * The strings describe the artist-photo search tab (歌手写真搜索tab), whatever the field name says.
     */
    public static final EasyTraceEvent PlayPageHandWriteSearchTabExpose = new EasyTraceEvent(19972, "播放页", "曝光", "歌手写真搜索tab");
    /**
     * Statistic for user login in complete-profile.
     */
    public static final EasyTraceEvent ProfileLoginStat = new EasyTraceEvent(19936, "完善资料", "统计", "用户登录");
    /**
     * Click on a button in the song menu; the description asks for the button name.
     */
    public static final EasyTraceEvent SongMenuButtonNameClick = new EasyTraceEvent(20083, "歌曲菜单", "点击", "按钮名称");
    /**
     * Click on the song list during song playback.
     */
    public static final EasyTraceEvent SongPlayListClick = new EasyTraceEvent(20084, "歌曲播放", "点击", "歌曲列表");


    /**
     * Same id 20028 and the same three strings as EVENT_20028 above, so either constant passes the
     * same arguments.
     */
    public static final EasyTraceEvent favoriteSongEditButtonClick = new EasyTraceEvent(20028, "收藏单曲", "点击", "点击编辑按钮");

	/* 播放页 */
    public static final EasyTraceEvent playPageVideoSwitchExpose = new EasyTraceEvent(20332, "播放页视频", "曝光", "换视频按钮");
    /**
     * Click on the change-video button. 20334 passes the same strings under another id.
     */
    public static final EasyTraceEvent playPageVideoSwitchClick = new EasyTraceEvent(20333, "播放页视频", "点击", "换视频按钮");
    /**
     * Same strings as playPageVideoSwitchClick; only id 20334 differs.
     */
    public static final EasyTraceEvent playPageVideoSwitchTap = new EasyTraceEvent(20334, "播放页视频", "点击", "换视频按钮");
    /**
     * Exposure of a guide dialog named in the strings; its module and description are the same
     * text.
     */
    public static final EasyTraceEvent viperGuideDialogExpose = new EasyTraceEvent(20108, "航母-VIPER导流弹窗", "曝光", "航母-VIPER导流弹窗");
    /**
     * Click in that guide dialog.
     */
    public static final EasyTraceEvent viperGuideDialogClick = new EasyTraceEvent(20109, "航母-VIPER导流弹窗", "点击", "航母-VIPER导流弹窗");
    /**
     * Click that expands the second tab on the player page.
     */
    public static final EasyTraceEvent playPageSecondTabExpand = new EasyTraceEvent(19977, "播放页", "点击", "第二tab展开");
    /**
     * Click that picks a background mode in the second tab.
     */
    public static final EasyTraceEvent playPageSecondTabBackgroundSelect = new EasyTraceEvent(19978, "播放页", "点击", "第二tab背景模式选择");
    /**
     * Exposure of the scene settings panel.
     */
    public static final EasyTraceEvent playPageSceneSettingPanelExpose = new EasyTraceEvent(20150, "播放页", "曝光", "场景设置面板");
    /**
     * Click on a tab name.
     */
    public static final EasyTraceEvent playPageTabNameClick = new EasyTraceEvent(20151, "播放页", "点击", "tab名称");
    /**
     * Same strings as EVENT_19731 under id 20169.
     */
    public static final EasyTraceEvent playPageSwitchBackgroundModeClick = new EasyTraceEvent(20169, "播放页", "点击", "切换背景模式");
    /**
     * Click on the mode configuration page.
     */
    public static final EasyTraceEvent playPageModeConfigPageClick = new EasyTraceEvent(125523, "播放页模式配置页", "点击", "模式配置页");
    /**
     * Statistic at startup for the playback settings state.
     */
    public static final EasyTraceEvent startupPlaybackSettingStatus = new EasyTraceEvent(125524, "启动", "统计", "播放设置状态");
    /**
     * Click on a playback-related setting switch; the description asks for the switch name.
     */
    public static final EasyTraceEvent playSettingSwitchClick = new EasyTraceEvent(125525, "播放相关设置", "点击", "开关名称");
    /**
     * Statistic for entering the mode configuration page.
     */
    public static final EasyTraceEvent playPageModeConfigPageStatEnter = new EasyTraceEvent(125526, "播放页模式配置页", "统计", "进入模式配置页");
    /**
     * Click on the guide dialog.
     */
    public static final EasyTraceEvent playPageGuideDialogClick = new EasyTraceEvent(125611, "播放页", "点击", "引导弹窗点击");
    /**
     * Exposure of the guide dialog, one id above its click.
     */
    public static final EasyTraceEvent playPageGuideDialogExpose = new EasyTraceEvent(125612, "播放页", "曝光", "引导弹窗曝光");
    /**
     * Exposure of the multi-version icon.
     */
    public static final EasyTraceEvent playPageMultiVersionIconExpose = new EasyTraceEvent(20396, "播放页", "曝光", "多版本icon");
    /**
     * Click on the multi-version icon.
     */
    public static final EasyTraceEvent playPageMultiVersionIconClick = new EasyTraceEvent(20397, "播放页", "点击", "多版本icon");

    /* 电台内页 */
    public static final EasyTraceEvent dianTaiInnerPageExpose = new EasyTraceEvent(19961,"电台内页","曝光","电台内页");
    /**
     * All six radio inner-page constants pass the same module and description. Ids 19961 and 19963
     * are exposures; 19962, 19964, 19974 and 19975 are clicks that differ only by id.
     */
    public static final EasyTraceEvent dianTaiInnerPageClick = new EasyTraceEvent(19962,"电台内页","点击","电台内页");
    /**
     * Same strings as dianTaiInnerPageExpose under id 19963.
     */
    public static final EasyTraceEvent dianTaiInnerPageExpose2 = new EasyTraceEvent(19963,"电台内页","曝光","电台内页");
    /**
     * Same strings as dianTaiInnerPageClick under id 19964.
     */
    public static final EasyTraceEvent dianTaiInnerPageClick2 = new EasyTraceEvent(19964,"电台内页","点击","电台内页");
    /**
     * Same strings as dianTaiInnerPageClick under id 19974.
     */
    public static final EasyTraceEvent dianTaiInnerPageClick3 = new EasyTraceEvent(19974,"电台内页","点击","电台内页");
    /**
     * Same strings as dianTaiInnerPageClick under id 19975.
     */
    public static final EasyTraceEvent dianTaiInnerPageClick4 = new EasyTraceEvent(19975,"电台内页","点击","电台内页");
    /**
     * Statistic for the price-refresh interface named in the description. Its id has seven digits
     * where the ids around it have five or six.
     */
    public static final EasyTraceEvent refreshPriceInterfaceStat = new EasyTraceEvent(1134276, "刷新价格接口", "统计", "统计1584命令刷新价格接口");
    /**
     * Exposure of the full-screen page video.
     */
    public static final EasyTraceEvent fullScreenVideoExpose = new EasyTraceEvent(20217, "全屏页视频", "曝光", "全屏页视频");
    /**
     * Click on pause of a short video on the full-screen page, with the video as description.
     */
    public static final EasyTraceEvent fullScreenShortVideoPauseClick = new EasyTraceEvent(20218, "全屏页短视频暂停", "点击", "全屏页视频");
    /**
     * Exposure of the works management page.
     */
    public static final EasyTraceEvent worksManagePageExpose = new EasyTraceEvent(20219, "作品管理页", "曝光", "作品管理页");
    /**
     * Click on the works management page.
     */
    public static final EasyTraceEvent worksManagePageClick = new EasyTraceEvent(20220, "作品管理页", "点击", "作品管理页");
    /**
     * Statistic for short video.
     */
    public static final EasyTraceEvent shortVideoStat = new EasyTraceEvent(20221, "短视频", "统计", "短视频");
    /**
     * Click on the content linked to a short video.
     */
    public static final EasyTraceEvent shortVideoRelatedContentClick = new EasyTraceEvent(20222, "短视频关联内容", "点击", "短视频关联内容");
    /**
     * Click on the follow button.
     */
    public static final EasyTraceEvent followButtonClick = new EasyTraceEvent(20223, "关注按钮", "点击", "关注按钮");
    /**
     * Click on the close button of the new text link on the "me" page.
     */
    public static final EasyTraceEvent myPageNewTextLinkCloseClick = new EasyTraceEvent(20268, "我的页", "点击", "新文字链关闭按钮");
    /**
     * Click on the new text link.
     */
    public static final EasyTraceEvent myPageNewTextLinkClick = new EasyTraceEvent(20269, "我的页", "点击", "新文字链");
    /**
     * Exposure of the new text link.
     */
    public static final EasyTraceEvent myPageNewTextLinkExpose = new EasyTraceEvent(20270, "我的页", "曝光", "新文字链");
    /**
     * Click on the top banner on the "me" page.
     */
    public static final EasyTraceEvent myPageTopBannerClick = new EasyTraceEvent(20398, "我的页", "点击", "我的页顶部banner");
    /**
     * Exposure of that top banner.
     */
    public static final EasyTraceEvent myPageTopBannerExpose = new EasyTraceEvent(20399, "我的页", "曝光", "我的页顶部banner");
    /**
     * Click that closes the top banner ad.
     */
    public static final EasyTraceEvent myPageCloseTopBannerAdClick = new EasyTraceEvent(20422, "我的页", "点击", "关闭我的页顶部banner广告");
    /**
     * Click on a chart card in hot charts.
     */
    public static final EasyTraceEvent hotRankCardClick = new EasyTraceEvent(20073, "热门榜单", "点击", "榜单卡片");
    /**
     * Exposure of the chart carousel.
     */
    public static final EasyTraceEvent hotRankBannerExpose = new EasyTraceEvent(20074, "热门榜单", "曝光", "榜单轮播");
    /**
     * Click on the chart carousel.
     */
    public static final EasyTraceEvent hotRankBannerClick = new EasyTraceEvent(20075, "热门榜单", "点击", "榜单轮播");
    /**
     * Exposure of the sports-earphone pendant in scene music.
     */
    public static final EasyTraceEvent sceneMusicMotionEarphoneExpose = new EasyTraceEvent(20265, "场景音乐", "曝光", "运动耳机挂件");
    /**
     * Click on that pendant.
     */
    public static final EasyTraceEvent sceneMusicMotionEarphoneClick = new EasyTraceEvent(20266, "场景音乐", "点击", "运动耳机挂件");
    /**
     * Exposure of the sports-earphone popup.
     */
    public static final EasyTraceEvent sceneMusicMotionEarphonePopupExpose = new EasyTraceEvent(20267, "场景音乐", "曝光", "运动耳机弹窗");
    /**
     * Exposure of the IP topic on the player page or full-screen cover.
     */
    public static final EasyTraceEvent playPageFullScreenCoverIpTopicExpose = new EasyTraceEvent(20089, "播放页/全屏封面", "曝光", "IP话题");
    /**
     * Click on the IP topic.
     */
    public static final EasyTraceEvent playPageFullScreenCoverIpTopicClick = new EasyTraceEvent(20090, "播放页/全屏封面", "点击", "IP话题");

    /**
     * Click on "listen matched to step rate" in the running radio.
     */
    public static final EasyTraceEvent runningFmMatchStepMusicClick = new EasyTraceEvent(20301, "跑步电台", "点击", "匹配步频听歌");
    /**
     * Click on the end button.
     */
    public static final EasyTraceEvent runningFmEndButtonClick = new EasyTraceEvent(20302, "跑步电台", "点击", "结束按钮");
    /**
     * Click on the close button.
     */
    public static final EasyTraceEvent runningFmCloseButtonClick = new EasyTraceEvent(20303, "跑步电台", "点击", "关闭按钮");
    /**
     * Click on the running radio's music selection page, reported under scene music.
     */
    public static final EasyTraceEvent sceneMusicRunningFmSelectPageClick = new EasyTraceEvent(124861, "场景音乐", "点击", "跑步电台选音乐页面");

    /**
     * Click on extract soundtrack from the link-recognition page or the local "more" menu.
     */
    public static final EasyTraceEvent extractMusicClick = new EasyTraceEvent(20097, "提取配乐", "点击", "链接识曲页、本地-更多");
    /**
     * Exposure of the local album selection page for extracting from a local video.
     */
    public static final EasyTraceEvent localVideoExtractExpose = new EasyTraceEvent(20098, "本地视频提取", "曝光", "本地相册选择页面");
    /**
     * Exposure of the extraction-success page.
     */
    public static final EasyTraceEvent extractMusicExpose = new EasyTraceEvent(20099, "提取配乐", "曝光", "提取成功页");
    /**
     * One click id covers three exits from the success page: go play, extract again and close.
     */
    public static final EasyTraceEvent extractMusicLeaveClick = new EasyTraceEvent(20100, "提取配乐", "点击", "去播放、继续提取、关闭");
    /**
     * Statistic for extracted links.
     */
    public static final EasyTraceEvent extractMusicStat = new EasyTraceEvent(20101, "提取配乐", "统计", "提取链接统计");
    /**
     * Click on extract soundtrack from the local section of the "me" page.
     */
    public static final EasyTraceEvent myPageLocalExtractMusicClick = new EasyTraceEvent(20539, "提取配乐", "点击", "我的页-本地-提取配乐");
    /**
     * Exposure of the member centre in the side bar.
     */
    public static final EasyTraceEvent sideBarMemberCenterExpose = new EasyTraceEvent(20188, "侧边栏", "曝光", "侧边栏-会员中心");
    /**
     * Click on the member centre in the side bar.
     */
    public static final EasyTraceEvent sideBarMemberCenterClick = new EasyTraceEvent(20189, "侧边栏", "点击", "侧边栏-会员中心");
    /**
     * Click on the audio-quality hint bar on the player page.
     */
    public static final EasyTraceEvent musicToastClick = new EasyTraceEvent(20271,"播放页", "点击","音质提示条");
    /**
     * Exposure of the audio-quality hint bar.
     */
    public static final EasyTraceEvent musicToastExpose = new EasyTraceEvent(20272,"播放页", "曝光","音质提示条");
    /**
     * Exposure of the audio-quality list page.
     */
    public static final EasyTraceEvent musicListPageExpose = new EasyTraceEvent(20284, "播放页","曝光","音质列表页");

    /**
     * Click on the audio-quality promo image.
     */
    public static final EasyTraceEvent musicPromoImageClick = new EasyTraceEvent(128604, "音质", "点击", "音质推广图");
    /**
     * Exposure of the promo image.
     */
    public static final EasyTraceEvent musicPromoImageExpose = new EasyTraceEvent(128605, "音质", "曝光", "音质推广图");
    /**
     * Exposure of a quality option in the audio-quality panel.
     */
    public static final EasyTraceEvent musicPanelMusicExpose = new EasyTraceEvent(128606, "音质", "曝光", "音质面板的音质");

    /**
     * Click on the about-app item in the side bar under id 126880. aboutAppSideBarClick2 passes
     * the same strings under 125652.
     */
    public static final EasyTraceEvent aboutAppSideBarClick = new EasyTraceEvent(126880, "关于示例音乐","点击","侧边栏");
    /**
     * Shares id 125652 with aboutAppSettingPageClick; only the description differs (side bar
     * against settings page).
     */
    public static final EasyTraceEvent aboutAppSideBarClick2 = new EasyTraceEvent(125652, "关于示例音乐", "点击", "侧边栏");
    /**
     * Same id 125652 as aboutAppSideBarClick2, with the settings page as description.
     */
    public static final EasyTraceEvent aboutAppSettingPageClick = new EasyTraceEvent(125652, "关于示例音乐", "点击", "设置页");
    /**
     * Exposure of "back to the old version".
     */
    public static final EasyTraceEvent backToOldVersionExpose = new EasyTraceEvent(125653, "回到旧版", "曝光", "回到旧版");

    /* 免费模式 */
    public static final EasyTraceEvent freeModeBubbleClose = new EasyTraceEvent(20123,"免费模式","统计","气泡关闭");
    /**
     * Statistic for a successful bubble return in free mode.
     */
    public static final EasyTraceEvent freeModeBubbleReturnSuccess = new EasyTraceEvent(20124,"免费模式","统计","气泡返回成功");
    /**
     * Statistic for the bubble request.
     */
    public static final EasyTraceEvent freeModeBubbleRequest = new EasyTraceEvent(20125,"免费模式","统计","气泡请求");
    /**
     * Exposure when the bubble animation starts.
     */
    public static final EasyTraceEvent freeModeBubbleAnimStart = new EasyTraceEvent(20170,"免费模式","曝光","气泡动画开始");
    /**
     * Exposure when the bubble finishes expanding. Its id 20031 is far below the other bubble ids.
     */
    public static final EasyTraceEvent freeModeBubbleExpandComplete = new EasyTraceEvent(20031,"免费模式","曝光","气泡展开完成");
    /**
     * Statistic for rights granted.
     */
    public static final EasyTraceEvent freeModeGrantRights = new EasyTraceEvent(20238,"免费模式","统计","下发权益");
    /**
     * Statistic for an ad delivered.
     */
    public static final EasyTraceEvent freeModeAdIssue = new EasyTraceEvent(20239,"免费模式","统计","广告下发");
    /**
     * Statistic for an ad request.
     */
    public static final EasyTraceEvent freeModeAdRequest = new EasyTraceEvent(20240,"免费模式","统计","广告请求");
    /**
     * Exposure of the task-complete toast.
     */
    public static final EasyTraceEvent freeModeTaskCompleteToast = new EasyTraceEvent(20293,"免费模式","曝光","任务完成toast");
    /**
     * Statistic for a failed rights grant.
     */
    public static final EasyTraceEvent freeModeGrantRightsFail = new EasyTraceEvent(20294,"免费模式", "统计", "下发权益失败");
    /**
     * Statistic for the rewarded-video ad countdown ending.
     */
    public static final EasyTraceEvent rewardVideoAdCountdownEnd = new EasyTraceEvent(20128,"激励视频广告","统计","倒计时结束");
    /**
     * Statistic for why the countdown bar was not exposed.
     */
    public static final EasyTraceEvent freeModeBarNotExposeReason = new EasyTraceEvent(126101, "免费模式", "统计", "倒计时bar条未曝光原因");
    /**
     * Click on the close button of the rewarded-video ad.
     */
    public static final EasyTraceEvent rewardVideoAdCloseClick = new EasyTraceEvent(20129, "激励视频广告", "点击", "关闭按钮");
    /**
     * Exposure of the free-VIP entry in the trial dialog, with a module and description that are
     * the same text.
     */
    public static final EasyTraceEvent trialDialogFreeVipEntryExpose = new EasyTraceEvent(20320,"试听弹窗-免费领会员入口", "曝光", "试听弹窗-免费领会员入口");
    /**
     * Click on that entry.
     */
    public static final EasyTraceEvent trialDialogFreeVipEntryClick = new EasyTraceEvent(20321,"试听弹窗-免费领会员入口", "点击", "试听弹窗-免费领会员入口");
    /**
     * Click on close in the retain dialog.
     */
    public static final EasyTraceEvent freeModeRetainDialogCloseClick = new EasyTraceEvent(20385,"免费模式","点击","挽留弹窗点击关闭");
    /**
     * Click on "open VIP" in the retain dialog.
     */
    public static final EasyTraceEvent freeModeRetainDialogOpenVipClick = new EasyTraceEvent(20386,"免费模式","点击","挽留弹窗点击开会员");
    /**
     * Click on continue in the retain dialog.
     */
    public static final EasyTraceEvent freeModeRetainDialogContinueClick = new EasyTraceEvent(20387,"免费模式","点击","挽留弹窗点击继续");
    /**
     * Exposure of the retain dialog; it has the highest id of 20385–20388.
     */
    public static final EasyTraceEvent freeModeRetainDialogExpose = new EasyTraceEvent(20388,"免费模式","曝光","挽留弹窗曝光");
    /**
     * Exposure of a live-stream ad in free mode.
     */
    public static final EasyTraceEvent freeModeLiveAdExpose = new EasyTraceEvent(20306, "免费模式", "曝光", "直播流广告曝光");

    /* 免模版自动进入 */
    public static final EasyTraceEvent autoEnterClick = new EasyTraceEvent(124420, "免模自动进入", "点击", "自动进入");
    /**
     * Click on cancel in the auto-enter dialog.
     */
    public static final EasyTraceEvent autoEnterPopupCancelClick = new EasyTraceEvent(124421, "免模自动进入弹窗", "点击", "点击取消");
    /**
     * Statistic for requesting the free-mode audience interface.
     */
    public static final EasyTraceEvent freeModeRequestCrowdApi = new EasyTraceEvent(124694, "免费模式", "统计", "请求免模人群接口");
    /**
     * Statistic for that interface returning successfully.
     */
    public static final EasyTraceEvent freeModeCrowdApiSuccess = new EasyTraceEvent(124695, "免费模式", "统计", "免模人群接口返回成功");
    /**
     * Exposure of the retain dialog for auto-enter.
     */
    public static final EasyTraceEvent autoEnterRetainDialogExpose = new EasyTraceEvent(128441, "免费模式", "曝光", "自动进入的挽留弹窗曝光");
    /**
     * The description repeats 曝光 (exposure) although the kind passed is 点击 (click).
     */
    public static final EasyTraceEvent autoEnterRetainDialogClick = new EasyTraceEvent(128442, "免费模式", "点击", "自动进入的挽留弹窗曝光");

    /**
     * Statistic for that interface returning a failure; it follows 124694 and 124695 in id.
     */
    public static final EasyTraceEvent freeModeCrowdApiFail = new EasyTraceEvent(124696, "免费模式", "统计", "免模人群接口返回失败");
    /**
     * Ids 124697 and 127769 pass identical strings (free mode, statistic, ad-network request);
     * only the id differs.
     */
    public static final EasyTraceEvent freeModeGuangdianRequest = new EasyTraceEvent(124697, "免费模式", "统计", "广点通请求");
    /**
     * Same strings as freeModeGuangdianRequest under id 127769.
     */
    public static final EasyTraceEvent freeModeGuangdianRequestAlt = new EasyTraceEvent(127769, "免费模式", "统计", "广点通请求");
    /**
     * Exposure of the ad under the broad counting rule (宽口径).
     */
    public static final EasyTraceEvent freeModeAdExposeWidth = new EasyTraceEvent(124698, "免费模式", "曝光", "广告曝光宽口径");
    /**
     * Statistic for the ad network's return in rewarded video; the same strings as event19797 and
     * its two siblings, under id 126311.
     */
    public static final EasyTraceEvent rewardVideoGuangdianReturnStat = new EasyTraceEvent(126311, "激励视频", "统计", "广点通返回情况");
    /**
     * Statistic for the ad starting to play.
     */
    public static final EasyTraceEvent freeModeAdStartPlayStat = new EasyTraceEvent(124699, "免费模式", "统计", "广告开始播放");
    /**
     * Statistic for an ad return failure.
     */
    public static final EasyTraceEvent freeModeAdReturnFail = new EasyTraceEvent(124700, "免费模式", "统计", "广告返回失败");
    /**
     * Statistic for requesting a rights grant.
     */
    public static final EasyTraceEvent freeModeRequestRightsIssue = new EasyTraceEvent(124794, "免费模式", "统计", "请求权益下发");
    /**
     * Ids 124799 and 127837 pass identical strings for the fallback video statistic.
     */
    public static final EasyTraceEvent freeModeFallbackVideoStat = new EasyTraceEvent(124799, "免费模式", "统计", "兜底视频统计");
    /**
     * Same strings as freeModeFallbackVideoStat under id 127837.
     */
    public static final EasyTraceEvent freeModeFallbackVideoStatAlt = new EasyTraceEvent(127837, "免费模式", "统计", "兜底视频统计");
    /**
     * Statistic used to check why a claim request was not triggered.
     */
    public static final EasyTraceEvent freeModeUnTriggeredClaimCheck = new EasyTraceEvent(126121, "免费模式", "统计", "未触发领取请求排查");
    /**
     * Statistic for hitting a specific experiment user.
     */
    public static final EasyTraceEvent freeModeHitExperimentUser = new EasyTraceEvent(127529, "免费模式", "统计", "命中特定实验用户");
    /**
     * Click on closing the free-mode dialog. The EVENT_126079–126081 group below reuses the same
     * description with other kinds.
     */
    public static final EasyTraceEvent freeModeFloatDialogClose = new EasyTraceEvent(125872, "免费模式", "点击", "免模弹窗关闭");


	// 免费模式
	/** 广点通 [统计] 广点通请求 ID:125791 */
	public static final EasyTraceEvent EVENT_125791 = new EasyTraceEvent(125791, "免费模式", "统计", "广点通请求");
	/** 广点通 [统计] 广点通返回 ID:125792 */
	public static final EasyTraceEvent EVENT_125792 = new EasyTraceEvent(125792, "免费模式", "统计", "广点通返回");
	/** 广点通 [曝光] 广点通曝光 ID:125793 */
	public static final EasyTraceEvent EVENT_125793 = new EasyTraceEvent(125793, "免费模式", "曝光", "广点通曝光");
	/** 广点通 [点击] 广点通点击 ID:125794 */
	public static final EasyTraceEvent EVENT_125794 = new EasyTraceEvent(125794, "免费模式", "点击", "广点通点击");

	/** [统计] 广告曝光失败 ID:127836 */
	public static final EasyTraceEvent EVENT_127836 = new EasyTraceEvent(127836, "免费模式", "统计", "广告曝光失败");

	/** [统计] 免模版本登录 ID:125594 */
	public static final EasyTraceEvent EVENT_125594 = new EasyTraceEvent(125594, "免费模式", "统计", "免模版本登录");
	/** [点击] 免模版本登录 ID:125595 */
	public static final EasyTraceEvent EVENT_125595 = new EasyTraceEvent(125595, "免费模式", "点击", "免模版本登录");
	/** [曝光] 免模版本登录 ID:125596 */
	public static final EasyTraceEvent EVENT_125596 = new EasyTraceEvent(125596, "免费模式", "曝光", "免模版本登录");
	/** [曝光] 免模版本登录 ID:125597 */
	public static final EasyTraceEvent EVENT_125597 = new EasyTraceEvent(125597, "免费模式", "曝光", "免模版本登录");

	/** [统计] 免模版本登录 ID:125613 */
	public static final EasyTraceEvent EVENT_125613 = new EasyTraceEvent(125613, "免费模式", "统计", "免模版本登录");
	/** [点击] 免模版本登录 ID:125614 */
	public static final EasyTraceEvent EVENT_125614 = new EasyTraceEvent(125614, "免费模式", "点击", "免模版本登录");
	/** [曝光] 免模弹窗关闭 ID:126079 */
	public static final EasyTraceEvent EVENT_126079 = new EasyTraceEvent(126079, "免费模式", "曝光", "免模弹窗关闭");
	/** [点击] 免模弹窗关闭 ID:126080 */
	public static final EasyTraceEvent EVENT_126080 = new EasyTraceEvent(126080, "免费模式", "点击", "免模弹窗关闭");
	/** [统计] 免模弹窗关闭 ID:126081 */
	public static final EasyTraceEvent EVENT_126081 = new EasyTraceEvent(126081, "免费模式", "统计", "免模弹窗关闭");

	/** APP置灰 ID:20127 */
	public static final EasyTraceEvent EVENT_20127 = new EasyTraceEvent(20127, "置灰", "统计", "APP置灰");
	/** [曝光] 小说综合页 ID:20224 */
	public static final EasyTraceEvent EVENT_20224 = new EasyTraceEvent(20224, "小说综合页", "曝光", "小说综合页");
	/** [点击] 小说综合页 ID:20225 */
	public static final EasyTraceEvent EVENT_20225 = new EasyTraceEvent(20225, "小说综合页", "点击", "小说综合页");
	/** 男女频按钮 ID:20226 */
	public static final EasyTraceEvent EVENT_20226 = new EasyTraceEvent(20226, "小说综合页", "点击", "男女频按钮");
	/** 顶部排行榜 ID:20227 */
	public static final EasyTraceEvent EVENT_20227 = new EasyTraceEvent(20227, "小说综合页", "点击", "顶部排行榜");
	/** 标签找书 ID:20228 */
	public static final EasyTraceEvent EVENT_20228 = new EasyTraceEvent(20228, "小说综合页", "点击", "标签找书");
	/** 短视频曝光 ID:20230 */
	public static final EasyTraceEvent EVENT_20230 = new EasyTraceEvent(20230, "小说综合页", "曝光", "短视频");
	/** 短视频点击 ID:20231 */
	public static final EasyTraceEvent EVENT_20231 = new EasyTraceEvent(20231, "小说综合页", "点击", "短视频");
	/** 小说专辑曝光 ID:20232 */
	public static final EasyTraceEvent EVENT_20232 = new EasyTraceEvent(20232, "小说综合页", "曝光", "小说专辑");
	/** 小说专辑点击 ID:20233 */
	public static final EasyTraceEvent EVENT_20233 = new EasyTraceEvent(20233, "小说综合页", "点击", "小说专辑");
	/** 看小说曝光 ID:20234 */
	public static final EasyTraceEvent EVENT_20234 = new EasyTraceEvent(20234, "小说综合页", "曝光", "看小说");
	/** 看小说点击 ID:20235 */
	public static final EasyTraceEvent EVENT_20235 = new EasyTraceEvent(20235, "小说综合页", "点击", "看小说");
	/** 瀑布流榜单 ID:20236 */
	public static final EasyTraceEvent EVENT_20236 = new EasyTraceEvent(20236, "小说综合页", "曝光", "瀑布流榜单");
	/** 瀑布流榜单点击 ID:20237 */
	public static final EasyTraceEvent EVENT_20237 = new EasyTraceEvent(20237, "小说综合页", "点击", "瀑布流榜单");
	/** 最近收听 / 最近阅读 ID:20281 */
	public static final EasyTraceEvent EVENT_20281_A = new EasyTraceEvent(20281, "小说综合页", "点击", "最近收听");
	/**
	 * Shares id 20281 with EVENT_20281_A; the description here is "recently read" against
	 * "recently listened". EVENT_20282 below passes the same strings as this one under its own id.
	 */
	public static final EasyTraceEvent EVENT_20281_B = new EasyTraceEvent(20281, "小说综合页", "点击", "最近阅读");
	/** 最近阅读点击 ID:20282 */
	public static final EasyTraceEvent EVENT_20282 = new EasyTraceEvent(20282, "小说综合页", "点击", "最近阅读");
	/** 最近阅读 / 最近收听曝光 ID:20283 */
	public static final EasyTraceEvent EVENT_20283_A = new EasyTraceEvent(20283, "小说综合页", "曝光", "最近阅读");
	/**
	 * Shares exposure id 20283 with EVENT_20283_A; the two descriptions are swapped relative to
	 * the 20281 pair.
	 */
	public static final EasyTraceEvent EVENT_20283_B = new EasyTraceEvent(20283, "小说综合页", "曝光", "最近收听");
	/** 筛选项tab-完结连载 ID:20614 */
	public static final EasyTraceEvent EVENT_20614 = new EasyTraceEvent(20614, "筛选项tab-完结连载", "点击", "看小说分类页");
	/** 筛选项tab-免费付费 ID:20615 */
	public static final EasyTraceEvent EVENT_20615 = new EasyTraceEvent(20615, "筛选项tab-免费付费", "点击", "看小说分类页");
	/** [点击] 歌手页标签名 ID:127575 */
	public static final EasyTraceEvent EVENT_127575 = new EasyTraceEvent(127575, "歌手页", "点击", "标签名");

	/** ID:125029 [点击] 动态背景 预览点击 */
	public static final EasyTraceEvent EVENT_125029 = new EasyTraceEvent(125029, "动态背景", "点击", "预览点击");
	/** ID:125032 [曝光] 动态背景 更改背景图片推荐页曝光 */
	public static final EasyTraceEvent EVENT_125032 = new EasyTraceEvent(125032, "动态背景", "曝光", "更改背景图片推荐页曝光");
	/** ID:125037 [点击] 动态背景 设为背景图点击 */
	public static final EasyTraceEvent EVENT_125037 = new EasyTraceEvent(125037, "动态背景", "点击", "设为背景图点击");

	/** 搜索结果页-音乐周边-点击 ID:20213 */
	public static final EasyTraceEvent EVENT_20213 = new EasyTraceEvent(20213, "搜索", "搜索结果页-音乐周边-点击");

	/** ID:20214 */
	public static final EasyTraceEvent EVENT_20214 = new EasyTraceEvent(20214, "搜索综合tab页", "音乐周边曝光");

	// 导航统计
	/** 一级分类推荐->点击 ID:19983 */
	public static final EasyTraceEvent EVENT_19983 = new EasyTraceEvent(19983, "听首页导航栏", "点击", "一级分类推荐");
	/** 一级分类推荐->曝光 ID:19984 */
	public static final EasyTraceEvent EVENT_19984 = new EasyTraceEvent(19984, "听首页导航栏", "曝光", "一级分类推荐");

	// 广告
	/** [统计] 通知栏广告 ID:20304 */
	public static final EasyTraceEvent EVENT_20304 = new EasyTraceEvent(20304, "通知栏广告", "统计", "广告视图关闭");

	/** [点击] 个性主题 皮肤列表点击 ID:20204 */
	public static final EasyTraceEvent EVENT_20204 = new EasyTraceEvent(20204, "个性主题", "点击", "皮肤列表点击");

	/** 搜索各tab的顺序 ID:20322 */
	public static final EasyTraceEvent EVENT_20322 = new EasyTraceEvent(20322, "搜索页", "统计", "搜索各tab的顺序");

	/** [点击] 筛选 我喜欢-筛选 */
	public static final EasyTraceEvent EVENT_125585 = new EasyTraceEvent(125585, "筛选", "点击", "我喜欢-筛选");

	/** [点击] 筛选 我喜欢-筛选 */
	public static final EasyTraceEvent EVENT_125586 = new EasyTraceEvent(125586, "筛选", "点击", "我喜欢-筛选");

	/** [曝光] 我喜欢 筛选类别 */
	public static final EasyTraceEvent EVENT_125720 = new EasyTraceEvent(125720, "我喜欢", "曝光", "筛选类别");

	/** [点击] 我喜欢 筛选类别 */
	public static final EasyTraceEvent EVENT_125721 = new EasyTraceEvent(125721, "我喜欢", "点击", "筛选类别");

	/** [点击] 我喜欢 筛选选项 */
	public static final EasyTraceEvent EVENT_125722 = new EasyTraceEvent(125722, "我喜欢", "点击", "筛选选项");

	// 存储功能管理
	public static final EasyTraceEvent EVENT_15312_A = new EasyTraceEvent(15312, "设置", "点击", "存储功能管理");

	/**
	 * 清除缓存
	 */
	public static final EasyTraceEvent EVENT_15312_B = new EasyTraceEvent(15312, "设置", "点击", "清除缓存");

	/**
	 * One of eighteen constants, EVENT_15312_A to EVENT_15312_R, that all pass id 15312, module 设置
	 * and kind 点击. Only the description, here music download, tells them apart.
	 */
	public static final EasyTraceEvent EVENT_15312_C = new EasyTraceEvent(15312, "设置", "点击", "音乐下载");

	/**
	 * Id 15312 again; the description is the download audio quality.
	 */
	public static final EasyTraceEvent EVENT_15312_D = new EasyTraceEvent(15312, "设置", "点击", "下载音质");

	/**
	 * Id 15312 again; the description is the trial audio quality.
	 */
	public static final EasyTraceEvent EVENT_15312_E = new EasyTraceEvent(15312, "设置", "点击", "试听音质");

	/**
	 * 开关酷狗音
	 */
	public static final EasyTraceEvent EVENT_15312_F = new EasyTraceEvent(15312, "设置", "点击", "开关酷狗音");

	/**
	 * 选择酷狗音
	 */
	public static final EasyTraceEvent EVENT_15312_G = new EasyTraceEvent(15312, "设置", "点击", "选择酷狗音");

	/**
	 * Id 15312 again; the description is the player background colour.
	 */
	public static final EasyTraceEvent EVENT_15312_H = new EasyTraceEvent(15312, "设置", "点击", "播放页背景配色");

	/**
	 * Id 15312 again; the description is the left-aligned player layout.
	 */
	public static final EasyTraceEvent EVENT_15312_I = new EasyTraceEvent(15312, "设置", "点击", "播放页居左");

	/**
	 * Id 15312 again; the description is the lyrics alignment.
	 */
	public static final EasyTraceEvent EVENT_15312_J = new EasyTraceEvent(15312, "设置", "点击", "歌词对齐方式");

	/**
	 * 智能横屏
	 */
	public static final EasyTraceEvent EVENT_15312_K = new EasyTraceEvent(15312, "设置", "点击", "旋转手机进入横屏播放器");

	/**
	 * 边听边存
	 */
	public static final EasyTraceEvent EVENT_15312_L = new EasyTraceEvent(15312, "设置", "点击", "边听边存");

	/**
	 * 免费歌曲
	 */
	public static final EasyTraceEvent EVENT_15312_M = new EasyTraceEvent(15312, "设置", "点击", "免费歌曲");

	/**
	 * 会员付费歌曲
	 */
	public static final EasyTraceEvent EVENT_15312_N = new EasyTraceEvent(15312, "设置", "点击", "会员付费歌曲");

	/**
	 * 智能下载
	 */
	public static final EasyTraceEvent EVENT_15312_O = new EasyTraceEvent(15312, "设置", "点击", "智能下载");

	/**
	 * 仅WIFI下载
	 */
	public static final EasyTraceEvent EVENT_15312_P = new EasyTraceEvent(15312, "设置", "点击", "仅wifi下载");

	/**
	 * 边听边存上限
	 */
	public static final EasyTraceEvent EVENT_15312_Q = new EasyTraceEvent(15312, "设置", "点击", "边听边存上限");

	/**
	 * 自动开启一键强音2.0
	 */
	public static final EasyTraceEvent EVENT_15312_R = new EasyTraceEvent(15312, "设置", "点击", "自动开启一键强音2.0");

	/**
	 * Click on the close dialog of the one-tap loudness feature.
	 */
	public static final EasyTraceEvent EVENT_128726 = new EasyTraceEvent(128726, "一键强音", "点击", "关闭弹窗D-2337");

	/** [点击] 酷狗音 ID:20133 */
	public static final EasyTraceEvent EVENT_20133 = new EasyTraceEvent(20133, "设置", "点击", "酷狗音");
	/** [统计] 设置页 摇一摇切歌 ID:20134 */
	public static final EasyTraceEvent EVENT_20134 = new EasyTraceEvent(20134, "设置页", "统计", "摇一摇切歌");
	/** [统计] 音质设置 在线播放音质 ID:20135 */
	public static final EasyTraceEvent EVENT_20135 = new EasyTraceEvent(20135, "音质设置", "统计", "在线播放音质");
	/** [点击] 消息中心 ID:20136 */
	public static final EasyTraceEvent EVENT_20136 = new EasyTraceEvent(20136, "设置", "点击", "消息中心");
	/** [点击] 我的酷币 ID:20137 */
	public static final EasyTraceEvent EVENT_20137 = new EasyTraceEvent(20137, "设置", "点击", "我的酷币");
	/** [统计] 隐私设置 ID:20139 */
	public static final EasyTraceEvent EVENT_20139 = new EasyTraceEvent(20139, "隐私设置", "统计", "账号中心页-隐私");

	// 搜索点击统计
	/** ID:20140 */
	public static final EasyTraceEvent EVENT_20140 = new EasyTraceEvent(20140, "设置", "点击", "设置页-搜索");
	/** ID:20141 */
	public static final EasyTraceEvent EVENT_20141 = new EasyTraceEvent(20141, "设置", "曝光", "设置页-搜索");
	/** ID:20142 */
	public static final EasyTraceEvent EVENT_20142 = new EasyTraceEvent(20142, "设置页", "点击", "设置页");

	/** [曝光] 登录页曝光 ID:20199 */
	public static final EasyTraceEvent EVENT_20199 = new EasyTraceEvent(20199, "登录页", "曝光", "登录页曝光");

	/** [曝光] 最近播放-空态登录 */
	public static final EasyTraceEvent EVENT_126459 = new EasyTraceEvent(126459, "最近播放-空态登录", "曝光", "最近播放-空态登录");

	/** [点击] 最近播放-空态登录点击 */
	public static final EasyTraceEvent EVENT_126460 = new EasyTraceEvent(126460, "最近播放-空态登录点击", "点击", "最近播放-空态登录点击");

	/** [曝光] 首页口味调节卡片 */
	public static final EasyTraceEvent EVENT_126461 = new EasyTraceEvent(126461, "首页口味调节卡片", "曝光", "首页口味调节卡片");

	/** [点击] 首页口味调节卡片 */
	public static final EasyTraceEvent EVENT_126462 = new EasyTraceEvent(126462, "首页口味调节卡片", "点击", "首页口味调节卡片");

	/** [统计] 首页口味调节卡片-设置成功 */
	public static final EasyTraceEvent EVENT_126463 = new EasyTraceEvent(126463, "首页口味调节卡片-设置成功", "统计", "首页口味调节卡片-设置成功");

	/**
	 * [曝光] 新版登录页
	 */
	public static final EasyTraceEvent EVENT_126451 = new EasyTraceEvent(126451, "新版登录页", "曝光", "新版登录页");

	/**
	 * Click on log in on the new login page. The module and description are the same text, as in
	 * the other new-login constants.
	 */
	public static final EasyTraceEvent EVENT_126452 = new EasyTraceEvent(126452, "新版登录页-点击登录", "点击", "新版登录页-点击登录");

	/**
	 * Click on cancel login on the new login page.
	 */
	public static final EasyTraceEvent EVENT_126453 = new EasyTraceEvent(126453, "新版登录页-取消登录", "点击",
			"新版登录页-取消登录");

	/**
	 * Statistic for a successful login, shared by the new login page and the half-screen login
	 * dialog under one module string.
	 */
	public static final EasyTraceEvent EVENT_126454 = new EasyTraceEvent(126454, "新版登录页、半屏登录弹窗", "统计",
			"登录成功");

	/**
	 * [点击] 新版登录页-新用户注册
	 */
	public static final EasyTraceEvent EVENT_126471 = new EasyTraceEvent(126471, "新版登录页-新用户注册", "点击", "新版登录页-新用户注册");

	/**
	 * Click on "more ways" on the new login page.
	 */
	public static final EasyTraceEvent EVENT_126472 = new EasyTraceEvent(126472, "新版登录页-点击更多方式", "点击", "新版登录页-点击更多方式");

	/**
	 * Exposure of the half-screen login dialog.
	 */
	public static final EasyTraceEvent EVENT_126455 = new EasyTraceEvent(126455, "半屏登录弹窗", "曝光", "半屏登录弹窗");

	/**
	 * Click on log in in the half-screen dialog.
	 */
	public static final EasyTraceEvent EVENT_126456 = new EasyTraceEvent(126456, "半屏登录弹窗-点击登录", "点击", "半屏登录弹窗-点击登录");

	/**
	 * Click on "more ways" in the half-screen dialog.
	 */
	public static final EasyTraceEvent EVENT_126457 = new EasyTraceEvent(126457, "半屏登录弹窗-点击更多方式录", "点击",
			"半屏登录弹窗-点击更多方式");

	/**
	 * vip拦截弹窗（未登录状态）
	 */
	public static final EasyTraceEvent EVENT_126464 = new EasyTraceEvent(126464, "vip拦截弹窗（未登录状态）", "曝光",
			"vip拦截弹窗（未登录状态）");

	/**
	 * vip拦截弹窗-开通会员（未登录状态）
	 */
	public static final EasyTraceEvent EVENT_126465 = new EasyTraceEvent(126465, "vip拦截弹窗-开通会员（未登录状态）", "点击",
			"vip拦截弹窗-开通会员（未登录状态）");

	/**
	 * 播放bar-开通会员入口（未登录状态）
	 */
	public static final EasyTraceEvent EVENT_126466 = new EasyTraceEvent(126466, "播放bar-开通会员入口（未登录状态）", "曝光",
			"播放bar-开通会员入口（未登录状态）");

	/**
	 * 播放bar-开通会员入口（未登录状态）
	 */
	public static final EasyTraceEvent EVENT_126467 = new EasyTraceEvent(126467, "播放bar-开通会员入口（未登录状态）", "点击",
			"播放bar-开通会员入口（未登录状态）");

	/**
	 * [统计]高播放弹音质弹窗实验 歌曲历史播放情况
	 */
	public static final EasyTraceEvent EVENT_127093 = new EasyTraceEvent(127093, "高播放弹音质弹窗实验", "统计", "歌曲历史播放情况");

	/**
	 * 账号登录页曝光（含来源）
	 */
	public static final EasyTraceEvent EVENT_125220 = new EasyTraceEvent(125220, "账号", "曝光", "账号登录页曝光量及来源fo");

	/**
	 * 账号登录页点击
	 */
	public static final EasyTraceEvent EVENT_125221 = new EasyTraceEvent(125221, "账号", "点击", "账号登录页点击");

	/**
	 * 移除账号
	 */
	public static final EasyTraceEvent EVENT_125222 = new EasyTraceEvent(125222, "账号", "统计", "账号登录页移除账号");

	/**
	 * 点击取消
	 */
	public static final EasyTraceEvent EVENT_125233 = new EasyTraceEvent(125233, "账号", "点击", "点击取消");

    /**
     * @ ID=125268
     */
    public static final EasyTraceEvent statEvent125268 = new EasyTraceEvent(125268, "账号", "曝光", "切换半弹窗曝光"); /*切换半弹窗曝光*/


    /**
     * @ ID=125269
     */
    public static final EasyTraceEvent statEvent125269 = new EasyTraceEvent(125269, "账号", "点击", "切换账号底部弹窗点击"); /*切换账号底部弹窗点击*/


    /**
     * @ ID=125270
     */
    public static final EasyTraceEvent statEvent125270 = new EasyTraceEvent(125270, "账号", "曝光", "登录弹窗曝光"); /*登录弹窗曝光*/


    /**
     * @ ID=125271
     */
    public static final EasyTraceEvent statEvent125271 = new EasyTraceEvent(125271, "账号", "点击", "登录弹窗点击"); /*登录弹窗点击*/


    /**
     * @ ID=125272
     */
    public static final EasyTraceEvent statEvent125272 = new EasyTraceEvent(125272, "账号", "点击", "切换账号弹窗移除账号"); /*切换账号弹窗移除账号*/


    /**
     * @ ID=125335
     */
    public static final EasyTraceEvent statEvent125335 = new EasyTraceEvent(125335, "账号", "点击", "我页切换按钮点击及区分入口位置"); /*我页切换按钮点击及区分入口位置*/


    /**
     * @ ID=20337
     */
    public static final EasyTraceEvent statEvent20337 = new EasyTraceEvent(20337, "消息和隐私设置", "点击", "“谁可以看我的粉丝列表”设置项"); /* 谁可以看我的粉丝列表*/


    /**
     * @ ID=20338
     */
    public static final EasyTraceEvent statEvent20338 = new EasyTraceEvent(20338, "消息和隐私设置", "点击", "“谁可以看我的关注列表”设置项"); /* 谁可以看我的关注列表*/


    /**
     * @ ID=20310
     */
    public static final EasyTraceEvent statEvent20310 = new EasyTraceEvent(20310, "免费模式", "点击", "气泡提示关闭"); /*气泡提示关闭*/


    /**
     * @ ID=20311
     */
    public static final EasyTraceEvent statEvent20311 = new EasyTraceEvent(20311, "免费模式", "曝光", "气泡提示曝光"); /*气泡提示曝光*/


    /**
     * @ ID=124964
     */
    public static final EasyTraceEvent statEvent124964 = new EasyTraceEvent(124964, "免费模式", "点击", "气泡内容点击"); /*气泡内容点击*/


    /**
     * @ ID=124965
     */
    public static final EasyTraceEvent statEvent124965 = new EasyTraceEvent(124965, "免费模式", "统计", "气泡返回失败"); /*气泡返回失败*/


    /**
     * @ ID=124966
     */
    public static final EasyTraceEvent statEvent124966 = new EasyTraceEvent(124966, "免费模式", "统计", "气泡返回成功"); /*气泡返回成功*/


    /**
     * @ ID=124967
     */
    public static final EasyTraceEvent statEvent124967 = new EasyTraceEvent(124967, "免费模式", "统计", "气泡请求"); /*气泡请求*/


    /**
     * @ ID=125897
     */
    public static final EasyTraceEvent statEvent125897 = new EasyTraceEvent(125897, "新手引导", "曝光", "双击插播"); /*双击插播*/


    /**
     * @ ID=20542
     */
    public static final EasyTraceEvent statEvent20542 = new EasyTraceEvent(20542, "跑步电台", "曝光", "首页"); /* 跑步电台首页*/


    /**
     * @ ID=20543
     */
    public static final EasyTraceEvent statEvent20543 = new EasyTraceEvent(20543, "跑步电台", "点击", "音乐推荐页面-跑步必听"); /* 音乐推荐页面-跑步必听*/


    /**
     * @ ID=20544
     */
    public static final EasyTraceEvent statEvent20544 = new EasyTraceEvent(20544, "跑步电台", "统计", "跑步中页面"); /* 跑步中页面*/


    /**
     * @ ID=20309
     */
    public static final EasyTraceEvent statEvent20309 = new EasyTraceEvent(20309, "搜索页", "点击", "搜索提示搜我的tab"); /* 搜索提示搜我的tab*/


    /**
     * @ ID=19888
     */
    public static final EasyTraceEvent statEvent19888 = new EasyTraceEvent(19888, "搜索", "曝光", "搜索拦截提示登录页"); /* 搜索拦截提示登录页*/


    /**
     * @ ID=19887
     */
    public static final EasyTraceEvent statEvent19887 = new EasyTraceEvent(19887, "搜索", "点击", "搜索拦截提示登录页"); /* 搜索拦截提示登录页*/


    /**
     * @ ID=20144
     */
    public static final EasyTraceEvent statEvent20144 = new EasyTraceEvent(20144, "搜索", "曝光", "搜索拦截提示登录弹窗"); /* 搜索拦截提示登录弹窗*/


    /**
     * @ ID=20143
     */
    public static final EasyTraceEvent statEvent20143 = new EasyTraceEvent(20143, "搜索", "点击", "搜索拦截提示登录弹窗"); /* 搜索拦截提示登录弹窗*/


    /**
     * @ ID=20545
     */
    public static final EasyTraceEvent statEvent20545 = new EasyTraceEvent(20545, "铃声-搜索", "点击", "搜索");


    /**
     * @ ID=20546
     */
    public static final EasyTraceEvent statEvent20546 = new EasyTraceEvent(20546, "铃声-搜索", "点击", "搜索");


    /**
     * @ ID=20547
     */
    public static final EasyTraceEvent statEvent20547 = new EasyTraceEvent(20547, "铃声-搜索", "曝光", "搜索");


    /**
     * @ ID=20548
     */
    public static final EasyTraceEvent statEvent20548 = new EasyTraceEvent(20548, "铃声-搜索历史", "点击", "搜索历史");


    /**
     * @ ID=20549
     */
    public static final EasyTraceEvent statEvent20549 = new EasyTraceEvent(20549, "铃声-搜索历史", "统计", "搜索历史");


    /**
     * @ ID=124707
     */
    public static final EasyTraceEvent statEvent124707 = new EasyTraceEvent(124707, "铃声记录页", "点击", "开启、关闭");


    /**
     * @ ID=125240
     */
    public static final EasyTraceEvent statEvent125240 = new EasyTraceEvent(125240, "权限开启页", "曝光", "权限开启页");


    /**
     * @ ID=125241
     */
    public static final EasyTraceEvent statEvent125241 = new EasyTraceEvent(125241, "权限开启页", "点击", "一键开启、关闭、手工开启");


    /**
     * @ ID=125242
     */
    public static final EasyTraceEvent statEvent125242 = new EasyTraceEvent(125242, "开启成功", "点击", "一键开启、手动开启");


    /**
     * @ ID=125274
     */
    public static final EasyTraceEvent statEvent125274 = new EasyTraceEvent(125274, "基础权限弹窗", "曝光", "基础权限弹窗");


    /**
     * @ ID=125275
     */
    public static final EasyTraceEvent statEvent125275 = new EasyTraceEvent(125275, "基础权限弹窗", "点击", "允许、拒绝");


    /**
     * @ ID=125558
     */
    public static final EasyTraceEvent statEvent125558 = new EasyTraceEvent(125558, "视频铃声设置页", "曝光", "裁剪");


    /**
     * @ ID=125559
     */
    public static final EasyTraceEvent statEvent125559 = new EasyTraceEvent(125559, "视频铃声设置页", "曝光", "浮标");


    /**
     * @ ID=125560
     */
    public static final EasyTraceEvent statEvent125560 = new EasyTraceEvent(125560, "视频铃声设置页", "曝光", "赠送视频铃声弹窗");


    /**
     * @ ID=125561
     */
    public static final EasyTraceEvent statEvent125561 = new EasyTraceEvent(125561, "视频铃声设置页", "点击", "裁剪");


    /**
     * @ ID=125562
     */
    public static final EasyTraceEvent statEvent125562 = new EasyTraceEvent(125562, "视频铃声设置页", "点击", "浮标");


    /**
     * @ ID=125563
     */
    public static final EasyTraceEvent statEvent125563 = new EasyTraceEvent(125563, "赠送视频铃声弹窗", "点击", "去设置/自己制作/点击播放");


    /**
     * @ ID=127989
     */
    public static final EasyTraceEvent statEvent127989 = new EasyTraceEvent(127989, "视频提取铃声", "曝光", "视频提取铃声入口"); /*视频提取铃声入口*/


    /**
     * @ ID=127990
     */
    public static final EasyTraceEvent statEvent127990 = new EasyTraceEvent(127990, "视频提取铃声", "点击", "视频提取铃声点击"); /*视频提取铃声点击*/


    /**
     * @ ID=127991
     */
    public static final EasyTraceEvent statEvent127991 = new EasyTraceEvent(127991, "视频提取铃声会员拦截", "统计", "视频提取铃声"); /*视频提取铃声会员拦截*/


    /**
     * @ ID=127992
     */
    public static final EasyTraceEvent statEvent127992 = new EasyTraceEvent(127992, "视频提取铃声设置", "统计", "视频提取铃声"); /*视频提取铃声设置*/


    /**
     * @ ID=125663
     */
    public static final EasyTraceEvent statEvent125663 = new EasyTraceEvent(125663, "视频铃声设置页", "曝光", "设置成功导流弹窗");


    /**
     * @ ID=125664
     */
    public static final EasyTraceEvent statEvent125664 = new EasyTraceEvent(125664, "视频铃声设置页", "点击", "立即领取");


    /**
     * @ ID=125665
     */
    public static final EasyTraceEvent statEvent125665 = new EasyTraceEvent(125665, "视频铃声资产页", "曝光", "更多功能");


    /**
     * @ ID=125666
     */
    public static final EasyTraceEvent statEvent125666 = new EasyTraceEvent(125666, "视频铃声资产页", "点击", "更多功能");


    /**
     * @ ID=125667
     */
    public static final EasyTraceEvent statEvent125667 = new EasyTraceEvent(125667, "视频铃声设置页", "曝光", "付费挽留弹窗");


    /**
     * @ ID=125668
     */
    public static final EasyTraceEvent statEvent125668 = new EasyTraceEvent(125668, "付费挽留弹窗", "点击", "打开乐音铃声");


    /**
     * @ ID=126343
     */
    public static final EasyTraceEvent statEvent126343 = new EasyTraceEvent(126343, "视频铃声", "点击", "分享弹窗点击");


    /**
     * @ ID=126344
     */
    public static final EasyTraceEvent statEvent126344 = new EasyTraceEvent(126344, "视频铃声", "曝光", "分享弹窗");


    /**
     * @ ID=125705
     */
    public static final EasyTraceEvent statEvent125705 = new EasyTraceEvent(125705, "视频铃声设置页、视频功能聚合页", "点击", "自己制作（上报具体的配置文案）");


    /**
     * @ ID=125706
     */
    public static final EasyTraceEvent statEvent125706 = new EasyTraceEvent(125706, "视频铃声设置页、视频功能聚合页", "曝光", "自己制作（上报具体的配置文案）");


    /**
     * @ ID=125830
     */
    public static final EasyTraceEvent statEvent125830 = new EasyTraceEvent(125830, "选择指定来电对象", "曝光", "选择指定来电对象");


    /**
     * @ ID=125831
     */
    public static final EasyTraceEvent statEvent125831 = new EasyTraceEvent(125831, "选择指定来电对象", "点击", "选择指定来电对象");


    /**
     * @ ID=124836
     */
    public static final EasyTraceEvent statEvent124836 = new EasyTraceEvent(124836, "铃声弹窗", "曝光", "未安装乐音铃声、已安装乐音铃声");


    /**
     * @ ID=124837
     */
    public static final EasyTraceEvent statEvent124837 = new EasyTraceEvent(124837, "铃声弹窗", "点击", "未安装乐音铃声、已安装乐音铃声");


    /**
     * @ ID=124876
     */
    public static final EasyTraceEvent statEvent124876 = new EasyTraceEvent(124876, "铃声弹窗", "点击", "未安装乐音铃声、已安装乐音铃声");


    /**
     * @ ID=125537
     */
    public static final EasyTraceEvent statEvent125537 = new EasyTraceEvent(125537, "视频彩铃", "曝光", "视频彩铃DIY"); /*视频彩铃DIY曝光*/


    /**
     * @ ID=125538
     */
    public static final EasyTraceEvent statEvent125538 = new EasyTraceEvent(125538, "视频彩铃", "点击", "视频彩铃DIY点击确认设置"); /*视频彩铃DIY点击确认设置*/


    /**
     * @ ID=125539
     */
    public static final EasyTraceEvent statEvent125539 = new EasyTraceEvent(125539, "视频彩铃", "点击", "视频彩铃DIY本地上传点击"); /*视频彩铃DIY本地上传点击*/


    /**
     * @ ID=125540
     */
    public static final EasyTraceEvent statEvent125540 = new EasyTraceEvent(125540, "视频彩铃", "统计", "视频彩铃DIY上传"); /*视频彩铃DIY上传*/


    /**
     * @ ID=125979
     */
    public static final EasyTraceEvent statEvent125979 = new EasyTraceEvent(125979, "视频彩铃", "曝光", "视频彩铃"); /*视频彩铃*/


    /**
     * @ ID=125980
     */
    public static final EasyTraceEvent statEvent125980 = new EasyTraceEvent(125980, "视频彩铃", "设置", "视频彩铃确认设置"); /*视频彩铃确认设置*/


    /**
     * @ ID=127294
     */
    public static final EasyTraceEvent statEvent127294 = new EasyTraceEvent(127294, "航母铃声", "统计", "铃声播放"); /*铃声播放*/


    /**
     * @ ID=20478
     */
    public static final EasyTraceEvent statEvent20478 = new EasyTraceEvent(20478, "广告", "统计", "通用弹窗请求"); /* 通用弹窗请求*/


    /**
     * @ ID=20477
     */
    public static final EasyTraceEvent statEvent20477 = new EasyTraceEvent(20477, "广告", "统计", "通用弹窗返回"); /* 通用弹窗返回*/


    /**
     * @ ID=20400
     */
    public static final EasyTraceEvent statEvent20400 = new EasyTraceEvent(20400, "听书模块置顶条", "曝光", "听书模块置顶条"); /* 听书模块置顶条*/


    /**
     * @ ID=20401
     */
    public static final EasyTraceEvent statEvent20401 = new EasyTraceEvent(20401, "听书模块置顶条", "点击", "确认按钮"); /* 确认按钮*/


    /**
     * @ ID=20402
     */
    public static final EasyTraceEvent statEvent20402 = new EasyTraceEvent(20402, "听书模块置顶条", "点击", "关闭按钮"); /* 关闭按钮*/


    /**
     * @ ID=20420
     */
    public static final EasyTraceEvent statEvent20420 = new EasyTraceEvent(20420, "播放队列", "点击", "历史队列点击继续播放"); /*历史队列点击继续播放*/


    /**
     * @ ID=20421
     */
    public static final EasyTraceEvent statEvent20421 = new EasyTraceEvent(20421, "播放队列", "点击", "调整歌曲顺序点击下首播放"); /*调整歌曲顺序点击下首播放*/


    /**
     * @ ID=20570
     */
    public static final EasyTraceEvent statEvent20570 = new EasyTraceEvent(20570, "最近播放页面", "曝光", "控件曝光"); /* 最近播放页面-控件曝光*/


    /**
     * @ ID=20571
     */
    public static final EasyTraceEvent statEvent20571 = new EasyTraceEvent(20571, "播放队列详情页面", "曝光", "页面曝光"); /* 播放队列详情页面-页面曝光*/


    /**
     * @ ID=20572
     */
    public static final EasyTraceEvent statEvent20572 = new EasyTraceEvent(20572, "播放队列详情页面", "曝光", "控件曝光"); /* 播放队列详情页面-控件曝光*/


    /**
     * @ ID=20574
     */
    public static final EasyTraceEvent statEvent20574 = new EasyTraceEvent(20574, "播放队列详情页面", "曝光", "控件曝光"); /* 播放队列详情页面-控件曝光*/


    /**
     * @ ID=20575
     */
    public static final EasyTraceEvent statEvent20575 = new EasyTraceEvent(20575, "播放队列详情页面", "点击", "控件点击"); /* 播放队列详情页面-控件点击*/


    /**
     * @ ID=20576
     */
    public static final EasyTraceEvent statEvent20576 = new EasyTraceEvent(20576, "播放队列详情页面", "点击", "控件点击"); /* 播放队列详情页面-控件点击*/


    /**
     * @ ID=20474
     */
    public static final EasyTraceEvent statEvent20474 = new EasyTraceEvent(20474, "20474", "点击", "点击设置");


    /**
     * @ ID=20339
     */
    public static final EasyTraceEvent statEvent20339 = new EasyTraceEvent(20339, "歌单", "统计", "自建歌单封面"); /*自建歌单封面*/


    /**
     * @ ID=20488
     */
    public static final EasyTraceEvent statEvent20488 = new EasyTraceEvent(20488, "搜索", "搜索-提示强纠词");


    /**
     * @ ID=20403
     */
    public static final EasyTraceEvent statEvent20403 = new EasyTraceEvent(20403, "从本页开始听按钮", "曝光", "看小说阅读页"); /*从本页开始听按钮-阅读页*/


    /**
     * @ ID=20404
     */
    public static final EasyTraceEvent statEvent20404 = new EasyTraceEvent(20404, "从本页开始听按钮", "点击", "看小说阅读页"); /*从本页开始听按钮-阅读页*/


    /**
     * @ ID=20405
     */
    public static final EasyTraceEvent statEvent20405 = new EasyTraceEvent(20405, "自动阅读按钮", "曝光", "看小说阅读页"); /*自动阅读按钮-阅读页*/


    /**
     * @ ID=20406
     */
    public static final EasyTraceEvent statEvent20406 = new EasyTraceEvent(20406, "自动阅读按钮", "点击", "看小说阅读页"); /*自动阅读按钮-阅读页*/


    /**
     * @ ID=20407
     */
    public static final EasyTraceEvent statEvent20407 = new EasyTraceEvent(20407, "自动阅读设置面板", "曝光", "看小说阅读页"); /*自动阅读设置面板-阅读页*/


    /**
     * @ ID=20408
     */
    public static final EasyTraceEvent statEvent20408 = new EasyTraceEvent(20408, "自动阅读设置进度条", "点击", "看小说阅读页"); /*自动阅读设置进度条-阅读页*/


    /**
     * @ ID=20410
     */
    public static final EasyTraceEvent statEvent20410 = new EasyTraceEvent(20410, "退出自动阅读按钮", "点击", "看小说阅读页"); /*退出自动阅读按钮-阅读页*/


    /**
     * @ ID=20550
     */
    public static final EasyTraceEvent statEvent20550 = new EasyTraceEvent(20550, "小说综合tab", "曝光", "置顶短视频");


    /**
     * @ ID=20551
     */
    public static final EasyTraceEvent statEvent20551 = new EasyTraceEvent(20551, "小说综合tab", "点击", "置顶短视频");


    /**
     * @ ID=20524
     */
    public static final EasyTraceEvent statEvent20524 = new EasyTraceEvent(20524, "首页广告卡片", "统计", "广告返回");


    /**
     * @ ID=20525
     */
    public static final EasyTraceEvent statEvent20525 = new EasyTraceEvent(20525, "首页广告卡片", "统计", "广告请求");


    /**
     * @ ID=20567
     */
    public static final EasyTraceEvent statEvent20567 = new EasyTraceEvent(20567, "首页广告卡片", "点击", "卡片关闭");


    /**
     * @ ID=20568
     */
    public static final EasyTraceEvent statEvent20568 = new EasyTraceEvent(20568, "首页广告卡片", "点击", "卡片点击");


    /**
     * @ ID=20569
     */
    public static final EasyTraceEvent statEvent20569 = new EasyTraceEvent(20569, "首页广告卡片", "曝光", "卡片曝光");


    /**
     * @ ID=124347
     */
    public static final EasyTraceEvent statEvent124347 = new EasyTraceEvent(124347, "首页广告卡片", "统计", "卡片曝光失败");


    /**
     * @ ID=124354
     */
    public static final EasyTraceEvent statEvent124354 = new EasyTraceEvent(124354, "首页广告卡片", "曝光", "卡片曝光宽口径");


    /**
     * APP-首页-底部电台收听记录-曝光，20145
     */
    public static final EasyTraceEvent HomeBottomRadioHistoryExpose = new EasyTraceEvent(20145, "APP首页底部", "曝光", "电台收听记录");
    /**
     * APP-首页-底部电台收听记录-点击，20146
     */
    public static final EasyTraceEvent HomeBottomRadioHistoryClick = new EasyTraceEvent(20146, "APP首页底部", "点击", "电台收听记录");
    /**
     * 音频彩铃-点击，20540
     */
    public static final EasyTraceEvent RingtoneAudioClick = new EasyTraceEvent(20540, "铃声彩铃", "点击", "音频彩铃");

    /**
     * 视频彩铃-点击，20541
     */
    public static final EasyTraceEvent RingtoneVideoClick = new EasyTraceEvent(20541, "铃声彩铃", "点击", "视频彩铃");


    /**
     * 视频彩铃-推荐-曝光, 124502
     */
    public static final EasyTraceEvent VideoRingtoneRecommendExpose = new EasyTraceEvent(124502, "视频彩铃", "曝光", "视频彩铃-推荐");
    /**
     * 视频彩铃-推荐-点击, 124503
     */
    public static final EasyTraceEvent VideoRingtoneRecommendClick = new EasyTraceEvent(124503, "视频彩铃", "点击", "视频彩铃-推荐");

    /**
     * 歌手主页--歌手主页-曝光, 124325
     */
    public static final EasyTraceEvent SingerHomeExpose = new EasyTraceEvent(124325, "歌手主页", "曝光", "歌手主页");

    /**
     * 歌手主页--歌手主页-点击, 124326
     */
    public static final EasyTraceEvent SingerHomeClick = new EasyTraceEvent(124326, "歌手主页", "点击", "歌手主页");


    /**
     * 侧边栏--版权交易-点击, 124517
     */
    public static final EasyTraceEvent SidebarCopyrightClick = new EasyTraceEvent(124517, "侧边栏", "点击", "版权交易");

    /**
     * 第三方跳转-第三方跳转-统计, 125088
     */
    public static final EasyTraceEvent ThirdPartyJumpStat = new EasyTraceEvent(125088, "第三方跳转", "统计", "第三方跳转");

    /**
     * 搜索用户tab-未登录页面-曝光 20566
     */
    public static final EasyTraceEvent SearchUserTabUnloggedExpose = new EasyTraceEvent(20566, "搜索用户tab", "曝光", "未登录页面");

    /**
     * 搜索用户tab-登录按钮-点击 20565
     */
    public static final EasyTraceEvent SearchUserTabLoginClick = new EasyTraceEvent(20565, "搜索用户tab", "点击", "登录按钮");

    /**
     * 播放页异常统计, 124266
     */
    public static final EasyTraceEvent PlayPageException = new EasyTraceEvent(124266, "播放页", "统计", "播放页异常");
    /**
     * 听歌识曲--点击--live识别 124274
     */
    public static final EasyTraceEvent ListenSongLiveRecognizeClick = new EasyTraceEvent(124274, "听歌识曲", "点击", "live识别");

    /**
     * 听歌识曲--统计--识别结果 124275
     */
    public static final EasyTraceEvent ListenSongRecognizeResultStat = new EasyTraceEvent(124275, "听歌识曲", "统计", "识别结果");


    /**
     * 听歌识曲-点击-更多124276
     */
    public static final EasyTraceEvent ListenSongMoreClick = new EasyTraceEvent(124276, "听歌识曲", "点击", "更多");
    /**
     * 听歌识曲--点击--历史、说明、反馈、设置 124277
     */
    public static final EasyTraceEvent ListenSongHistorySettingsClick = new EasyTraceEvent(124277, "听歌识曲", "点击", "历史、说明、反馈、设置");

    /**
     * 听歌识曲-统计-悬浮权限 124280
     */
    public static final EasyTraceEvent ListenSongFloatPermissionStat = new EasyTraceEvent(124280, "听歌识曲", "统计", "悬浮权限");
    /**
     * 听歌识曲-点击-悬浮球 124281
     */
    public static final EasyTraceEvent ListenSongFloatBallClick = new EasyTraceEvent(124281, "听歌识曲", "点击", "悬浮球");

    /**
     * 听歌识曲-曝光-视频识曲页 124282
     */
    public static final EasyTraceEvent ListenSongVideoPageExpose = new EasyTraceEvent(124282, "听歌识曲", "曝光", "视频识曲页");

    /**
     * 听歌识曲--曝光--后为空 124351
     */
    public static final EasyTraceEvent ListenSongExpose = new EasyTraceEvent(124351, "听歌识曲", "曝光", "");
    /**
     * 听歌识曲--曝光--桌面悬浮球 125013
     */
    public static final EasyTraceEvent ListenSongDesktopBallExpose = new EasyTraceEvent(125013, "听歌识曲", "曝光", "桌面悬浮球");

    /**
     * 听歌识曲--统计--桌面悬浮球 125014
     */
    public static final EasyTraceEvent ListenSongDesktopBallStat = new EasyTraceEvent(125014, "听歌识曲", "统计", "桌面悬浮球");
    /**
     * 搜索页-精选专区-曝光 20587
     */
    public static final EasyTraceEvent SearchPageFeaturedExpose = new EasyTraceEvent(20587, "搜索页", "曝光", "精选专区");

    /**
     * 搜索页-精选专区-点击 20586
     */
    public static final EasyTraceEvent SearchPageFeaturedClick = new EasyTraceEvent(20586, "搜索页", "点击", "精选专区");

    /**
     * 搜索页-热搜查看更多-曝光 20589
     */
    public static final EasyTraceEvent SearchPageHotMoreExpose = new EasyTraceEvent(20589, "搜索页", "曝光", "热搜查看更多");
    /**
     * 搜索页-热搜查看更多-点击 20588
     */
    public static final EasyTraceEvent SearchPageHotMoreClick = new EasyTraceEvent(20588, "搜索页", "点击", "热搜查看更多");

    /**
     * 首页轮播卡片-广告请求-统计 124294
     */
    public static final EasyTraceEvent HomeBannerCardAdRequestStat = new EasyTraceEvent(124294, "首页轮播卡片", "统计", "广告请求");

    /**
     * 首页轮播卡片-广告返回-统计 124295
     */
    public static final EasyTraceEvent HomeBannerCardAdReturnStat = new EasyTraceEvent(124295, "首页轮播卡片", "统计", "广告返回");

    /**
     * 首页轮播卡片-广告曝光失败-统计 124298
     */
    public static final EasyTraceEvent HomeBannerCardAdExposeFailStat  = new EasyTraceEvent(124298, "首页轮播卡片", "统计", "广告曝光失败");

    /**
     * 首页轮播卡片-广告曝光成功-曝光 124296
     */
    public static final EasyTraceEvent HomeBannerCardAdExposeSuccess = new EasyTraceEvent(124296, "首页轮播卡片", "曝光", "广告曝光成功");

    /**
     * 首页轮播卡片-广告有效曝光成功-曝光 124297
     */
    public static final EasyTraceEvent HomeBannerCardAdValidExposeSuccess = new EasyTraceEvent(124297, "首页轮播卡片", "曝光", "广告有效曝光成功");

    /**
     * 首页轮播卡片-广告点击-点击 124299
     */
    public static final EasyTraceEvent HomeBannerCardAdClick = new EasyTraceEvent(124299, "首页轮播卡片", "点击", "广告点击");

    /**
     * 听首页腰部banner-广告请求-统计 124484
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdRequestStat = new EasyTraceEvent(124484, "听首页腰部banner", "统计", "广告请求");

    /**
     * 听首页腰部banner-广告返回-统计 124485
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdReturnStat = new EasyTraceEvent(124485, "听首页腰部banner", "统计", "广告返回");

    /**
     * 听首页腰部banner-广告曝光失败-统计 124488
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdExposeFailStat  = new EasyTraceEvent(124488, "听首页腰部banner", "统计", "广告曝光失败");

    /**
     * 听首页腰部banner-广告曝光成功-曝光 124486
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdExposeSuccess = new EasyTraceEvent(124486, "听首页腰部banner", "曝光", "广告曝光成功");

    /**
     * 听首页腰部banner-广告有效曝光成功-曝光 124487
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdValidExposeSuccess = new EasyTraceEvent(124487, "听首页腰部banner", "曝光", "广告有效曝光成功");

    /**
     * 听首页腰部banner-广告点击-点击 124489
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdClick = new EasyTraceEvent(124489, "听首页腰部banner", "点击", "广告点击");

    /**
     * 听首页腰部banner-广告关闭-点击 124490
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdClose = new EasyTraceEvent(124490, "听首页腰部banner", "点击", "广告关闭");

    /**
     * 听首页腰部banner-广告视频播放量-统计 124491
     */
    public static final EasyTraceEvent ListenHomeWaistBannerAdVideoPlayStat = new EasyTraceEvent(124491, "听首页腰部banner", "统计", "广告视频播放量");

    /**
     * 我喜欢-最近-控件曝光 20600
     */
    public static final EasyTraceEvent FavoriteRecentControlExpose = new EasyTraceEvent(20600, "我喜欢-最近", "曝光", "控件曝光");

    /**
     * 消息页-消息分类tab-tab列表-点击  124327
     */
    public static final EasyTraceEvent TabListMessageClassClick = new EasyTraceEvent(124327, "tab列表", "点击", "消息分类tab");

    /**
     * 消息页-消息分类tab-tab页面-点击 124328
     */
    public static final EasyTraceEvent TabPageMessageClassClick = new EasyTraceEvent(124328, "tab页面", "点击", "消息分类tab");

    /**
     * 消息页-消息分类tab-tab页面-曝光 124329
     */
    public static final EasyTraceEvent TabPageMessageClassExpose = new EasyTraceEvent(124329, "tab页面", "曝光", "消息分类tab");


    /**
     * 歌手页-点击头像 126096
     */
    public static final EasyTraceEvent SingerPageAvatarClick = new EasyTraceEvent(126096, "歌手页", "点击", "点击头像");

    /**
     * 歌手页-点击右上角更多 126097
     */
    public static final EasyTraceEvent SingerPageTopRightMoreClick = new EasyTraceEvent(126097, "歌手页", "点击", "点击右上角更多");

    /**
     * 歌手页-单曲列表-点击 126098
     */
    public static final EasyTraceEvent SingerPageSongTabListClick = new EasyTraceEvent(126098, "歌手页", "点击", "单曲tab歌曲列表");

    /**
     * 歌手页-专辑-点击 125977
     */
    public static final EasyTraceEvent SingerPageAlbumClick = new EasyTraceEvent(125977, "歌手页", "点击", "专辑");

    /**
     * 歌手页-作品tab-点击 126025
     */
    public static final EasyTraceEvent SingerPageWorksTabClick = new EasyTraceEvent(126025, "歌手页", "点击", "作品tab");

    /**
     * 歌手页-合作歌曲-曝光 127160
     */
    public static final EasyTraceEvent SingerPageCollabSongsExpose = new EasyTraceEvent(127160, "歌手页", "曝光", "合作歌曲页");

    /**
     * 歌手页-播放全部、切换播放模式、批量操作、点击播放-点击 127161
     */
    public static final EasyTraceEvent SingerPagePlayAllClick = new EasyTraceEvent(127161, "歌手页", "点击", "播放全部、切换播放模式、批量操作、点击播放");

    /**
     * 我首页-去年今日-曝光,em-曝光内容：曝光，126192
     */
    public static final EasyTraceEvent MyHomeLastYearTodayExpose = new EasyTraceEvent(126192, "我首页", "曝光", "去年今日");

    /**
     * 听歌统计-听歌统计数据上报-曝光，126436
     */
    public static final EasyTraceEvent ListenSongStatsExpose = new EasyTraceEvent(126436, "听歌统计", "曝光", "听歌统计数据上报");

    /**
     * 歌手页音乐考场入口-曝光-入口,em-曝光内容：入口曝光，127191
     */
    public static final EasyTraceEvent SingerPageMusicExamEntryExpose = new EasyTraceEvent(127191, "歌手页音乐考场入口", "曝光", "入口曝光");

    /**
     * 歌手页音乐考场入口-点击-入口,em-点击内容：入口点击，127192
     */
    public static final EasyTraceEvent SingerPageMusicExamEntryClick = new EasyTraceEvent(127192, "歌手页音乐考场入口", "点击", "入口点击");
    /**
     * 滑动-个人主页-点击 124330
     */
    public static final EasyTraceEvent SlideProfileClick = new EasyTraceEvent(124330, "滑动", "点击", "个人主页");

    /**
     * 访问时长--统计--个人主页 124331
     */
    public static final EasyTraceEvent ProfileVisitDurationStat = new EasyTraceEvent(124331, "访问时长", "统计", "个人主页");

    /**
     * 搜索结果页-批量操作-曝光复制歌名 124318
     */
    public static final EasyTraceEvent SearchResultCopySongNameBatchExpose =new EasyTraceEvent(124318,"搜索", "搜索结果页-曝光复制歌名批量操作");

    /**
     * 搜索结果页-单曲-曝光复制歌名 124320
     */
    public static final EasyTraceEvent SearchResultSingleExposeCopySongName =new EasyTraceEvent(124320,"搜索", "搜索结果页-单曲-曝光复制歌名");

    /**
     * 搜索结果页-复制歌名批量操作-点击 124317
     */
    public static final EasyTraceEvent SearchResultCopySongNameBatchClick =new EasyTraceEvent(124317,"搜索", "搜索结果页-复制歌名批量操作");

    /**
     * 搜索结果页-单曲-复制歌名 124319
     */
    public static final EasyTraceEvent SearchResultSingleCopySongName =new EasyTraceEvent(124319,"搜索", "搜索结果页-单曲-复制歌名");

    /**
     * 搜索综合页-历史提示搜索 22892
     */
    public static final EasyTraceEvent SearchComprehensiveHistoryHintSearch = new EasyTraceEvent(22892, "搜索", "搜索综合页-历史提示搜索");

    /**
     * 搜索页-历史提示搜索 22891
     */
    public static final EasyTraceEvent SearchPageHistoryHintSearch = new EasyTraceEvent(22891, "搜索", "搜索页-历史提示搜索");

    /**
     * 搜索综合页-纠错提示搜索 125458
     */
    public static final EasyTraceEvent SearchComprehensiveCorrectionHintSearch = new EasyTraceEvent(125458, "搜索", "搜索综合页-纠错提示搜索");

    /**
     * 搜索页-纠错提示搜索 125459
     */
    public static final EasyTraceEvent SearchPageCorrectionHintSearch = new EasyTraceEvent(125459, "搜索", "搜索页-纠错提示搜索");

    /**
     * 新歌速递-曝光-新歌/新碟/唱片店-曝光，em-曝光内容：新歌/新碟/唱片店，124495
     */
    public static final EasyTraceEvent NewSongExpressExpose = new EasyTraceEvent(124495, "新歌速递", "曝光", "新歌/新碟/唱片店");

    /**
     * 新歌速递-点击-新歌/新碟/唱片店-点击，em-点击内容：新歌/新碟/唱片店，124496
     */
    public static final EasyTraceEvent NewSongExpressClick = new EasyTraceEvent(124496, "新歌速递", "点击", "新歌/新碟/唱片店");

    /**
     * 新歌速递-点击-更多新歌/更多新碟/更多唱片-点击，em-点击内容：更多新歌/更多新碟/更多唱片，124497
     */
    public static final EasyTraceEvent NewSongExpressMoreClick = new EasyTraceEvent(124497, "新歌速递", "点击", "更多新歌/更多新碟/更多唱片");


    /**
     * 播放页相关推荐-曝光-具体模块名-曝光，em-曝光内容：具体模块名，125070
     */
    public static final EasyTraceEvent PlayPageRelatedRecommendExpose = new EasyTraceEvent(125070, "播放页相关推荐", "曝光", "具体模块名");

    /**
     * 播放页相关推荐-点击-具体模块名-点击，em-点击内容：具体模块名，125071
     */
    public static final EasyTraceEvent PlayPageRelatedRecommendClick = new EasyTraceEvent(125071, "播放页相关推荐", "点击", "具体模块名");

    /**
     * 播放页相关推荐-模块点击-具体模块名-点击，em-点击内容：具体模块名，125072
     */
    public static final EasyTraceEvent PlayPageRelatedRecommendModuleClick = new EasyTraceEvent(125072, "播放页相关推荐", "点击", "具体模块名");

    /**
     * 歌单音效热区-曝光-歌单内页-曝光，em-曝光内容：歌单内页，20489
     */
    public static final EasyTraceEvent PlaylistSoundEffectHotAreaExpose = new EasyTraceEvent(20489, "歌单音效热区", "曝光", "歌单内页");

    /**
     * 歌单音效热区-点击-歌单内页-点击，em-点击内容：歌单内页，20490
     */
    public static final EasyTraceEvent PlaylistSoundEffectHotAreaClick = new EasyTraceEvent(20490, "歌单音效热区", "点击", "歌单内页");

    /**
     * 歌单音效入口-曝光-歌单编辑页-曝光，em-曝光内容：歌单编辑页，20491
     */
    public static final EasyTraceEvent PlaylistSoundEffectEntryExpose = new EasyTraceEvent(20491, "歌单音效入口", "曝光", "歌单编辑页");

    /**
     * 歌单音效入口-点击-歌单编辑页-点击，em-点击内容：歌单编辑页，20492
     */
    public static final EasyTraceEvent PlaylistSoundEffectEntryClick = new EasyTraceEvent(20492, "歌单音效入口", "点击", "歌单编辑页");

    /**
     * 歌单音效入口-曝光-投稿歌单编辑页-曝光，em-曝光内容：投稿歌单编辑页，20493
     */
    public static final EasyTraceEvent PlaylistSoundEffectContributeExpose = new EasyTraceEvent(20493, "歌单音效入口", "曝光", "投稿歌单编辑页");

    /**
     * 歌单音效入口-点击-投稿歌单编辑页-点击，em-点击内容：投稿歌单编辑页，20494
     */
    public static final EasyTraceEvent PlaylistSoundEffectContributeClick = new EasyTraceEvent(20494, "歌单音效入口", "点击", "投稿歌单编辑页");

    /**
     * 歌单简介模块-曝光-歌单内页-曝光，em-曝光内容：歌单内页，20495
     */
    public static final EasyTraceEvent PlaylistIntroModuleExpose = new EasyTraceEvent(20495, "歌单简介模块", "曝光", "歌单内页");

    /**
     * 歌单简介模块-点击-歌单内页-点击，em-点击内容：歌单内页，20496
     */
    public static final EasyTraceEvent PlaylistIntroModuleClick = new EasyTraceEvent(20496, "歌单简介模块", "点击", "歌单内页");


    /**
     * toast或消息类弹窗-曝光 124291
     */
    public static final EasyTraceEvent ToastPopupExpose = new EasyTraceEvent(124291, "toast或消息类弹窗", "曝光", "toast或消息类弹窗");

    /**
     * 第三方app授权页 曝光
     */
    public static final EasyTraceEvent ThirdPartyAppAuthExpose = new EasyTraceEvent(124322, "第三方APP授权页", "曝光", "授权页");

    /**
     * 第三方app授权页 点击
     */
    public static final EasyTraceEvent ThirdPartyAppAuthClick = new EasyTraceEvent(124321, "第三方APP授权页", "点击", "授权页");


    /**
     * 播放页背景广告曝光失败统计 124346
     */
    public static final EasyTraceEvent PlayPageBgAdExposeFailStat = new EasyTraceEvent(124346, "播放页背景广告", "统计", "曝光失败");

    /**
     * H5敏感命令号被调用统计 20585
     */
    public static final EasyTraceEvent H5SensitiveCommandCallStat = new EasyTraceEvent(20585, "H5命令号", "统计", "H5敏感命令号调用");

    /**
     * 跑步电台-活动浮窗-曝光 124337
     */
    public static final EasyTraceEvent RunningRadioActivityFloatExpose = new EasyTraceEvent(124337, "跑步电台", "曝光", "活动浮窗");

    /**
     * 跑步电台-活动浮窗-点击 124338
     */
    public static final EasyTraceEvent RunningRadioActivityFloatClick = new EasyTraceEvent(124338, "跑步电台", "点击", "活动浮窗");

    /**
     * 跑步电台-开始跑步按钮-点击 124339
     */
    public static final EasyTraceEvent RunningRadioStartButtonClick = new EasyTraceEvent(124339, "跑步电台", "点击", "开始跑步按钮");

    /**
     * 更多-点击 20533
     */
    public static final EasyTraceEvent DefaultSourceMoreClick = new EasyTraceEvent(20533,  AppNameProvider.getDisplayName(), "点击", "更多");

    /**
     * 乐库推荐-更多-曝光 20534
     */
    public static final EasyTraceEvent MusicLibRecommendMoreExpose = new EasyTraceEvent(20534, "乐库推荐", "曝光", "更多");

    /**
     * 乐库推荐-音乐电台/专区/演出/节目-点击 20535
     */
    public static final EasyTraceEvent MusicLibRecommendCategoryClick = new EasyTraceEvent(20535, "乐库推荐", "点击", "音乐电台/专区/演出/节目");

    /**
     * 乐库推荐-音乐电台/专区/演出/节目-曝光 20536
     */
    public static final EasyTraceEvent MusicLibRecommendCategoryExpose = new EasyTraceEvent(20536, "乐库推荐", "曝光", "音乐电台/专区/演出/节目");

    /**
     * 乐库分类-最小级别标签-点击 20537
     */
    public static final EasyTraceEvent MusicLibCategoryClick = new EasyTraceEvent(20537, "乐库分类", "点击", "乐库分类页最小级别标签（如：安静/DJ/经典等）");

    /**
     * 乐库分类-最小级别标签-曝光 20538
     */
    public static final EasyTraceEvent MusicLibCategoryExpose = new EasyTraceEvent(20538, "乐库分类", "曝光", "乐库分类页最小级别标签（如：安静/DJ/经典等）");

    /**
     * 新歌速递-曝光-新歌/新碟/唱片店,20246
     */
    public static final EasyTraceEvent NewSongExpressLegacyExpose = new EasyTraceEvent(20246, "新歌速递", "曝光", "新歌/新碟/唱片店");


    /**
     * 点击-其他字段（是）：banner,20247
     */
    public static final EasyTraceEvent DefaultSourceBannerClick = new EasyTraceEvent(20247, AppNameProvider.getDisplayName(), "点击", "banner");
    /**
     * 曝光-其他字段（是）：banner,20248
     */
    public static final EasyTraceEvent DefaultSourceBannerExpose = new EasyTraceEvent(20248, AppNameProvider.getDisplayName(), "曝光", "banner");


    /**
     * 乐库-点击-其他字段（是）：乐听号/推荐/排行/歌手/分类,20249
     */
    public static final EasyTraceEvent MusicLibClick = new EasyTraceEvent(20249, "乐库", "点击", "乐听号/推荐/排行/歌手/分类");

    /**
     * 乐库-曝光-其他字段（是）：乐听号/推荐/排行/歌手/分类,20250
     */
    public static final EasyTraceEvent MusicLibExpose = new EasyTraceEvent(20250, "乐库", "曝光", "乐听号/推荐/排行/歌手/分类");


    /**
     * 听首页-曝光-其他字段（是）：乐库,20251
     */
    public static final EasyTraceEvent ListenHomeMusicLibExpose = new EasyTraceEvent(20251, "听首页", "曝光", "乐库");

    /**
     * 新歌速递-点击-其他字段（是）：华语/欧美/韩国/日本,20252
     */
    public static final EasyTraceEvent DefaultSourceNewSongExpressClick = new EasyTraceEvent(20252, AppNameProvider.getDisplayName() + "-新歌速递", "点击", "华语/欧美/韩国/日本");

    /**
     * 升级音质-高品/无损/Hi-Res-点击,124396
     */
    public static final EasyTraceEvent UpgradeQualityClick = new EasyTraceEvent(124396, "升级音质", "点击", "高品/无损/Hi-Res");

    /**
     * 开通豪华VIP弹窗-开通豪华VIP-点击,124397
     */
    public static final EasyTraceEvent VipPopupOpenClick = new EasyTraceEvent(124397, "开通豪华VIP弹窗", "点击", "开通豪华VIP");

    /**
     * 开通豪华VIP弹窗-关闭-点击,124398
     */
    public static final EasyTraceEvent VipPopupCloseClick = new EasyTraceEvent(124398, "开通豪华VIP弹窗", "点击", "关闭");

    /**
     * 开通豪华VIP弹窗-开通豪华VIP弹窗-曝光,124399
     */
    public static final EasyTraceEvent VipPopupExpose = new EasyTraceEvent(124399, "开通豪华VIP弹窗", "曝光", "开通豪华VIP弹窗");

    /**
     * 新碟上架-曝光-其他字段（是）：为你推荐,12086
     */
    public static final EasyTraceEvent DefaultSourceNewAlbumRecommendExpose = new EasyTraceEvent(12086, AppNameProvider.getDisplayName() + "-新碟上架", "曝光", "为你推荐");

    /**
     * 新碟上架-点击-其他字段（是）：为你推荐,1803
     */
    public static final EasyTraceEvent DefaultSourceNewAlbumRecommendClick = new EasyTraceEvent(1803, AppNameProvider.getDisplayName() + "-新碟上架", "点击", "为你推荐");

    /**
     * 首页热门电台-曝光-封面及节目区域  124359
     */
    public static final EasyTraceEvent HomeHotRadioCoverExpose = new EasyTraceEvent(124359, "首页热门电台", "曝光", "封面及节目区域");

    /**
     * 首页热门电台-点击-名称区域  124358
     */
    public static final EasyTraceEvent HomeHotRadioChannelNameClick = new EasyTraceEvent(124358, "首页热门电台", "点击", "频道名称区域");



    /**
     * Click on the cover and programme area of home hot radio. The exposure of the same area is
     * HomeHotRadioCoverExpose (124359).
     */
    public static final EasyTraceEvent EVENT_124360 = new EasyTraceEvent(124360,"首页热门电台","点击","封面及节目区域");
    /**
     * Click on the play button of home hot radio.
     */
    public static final EasyTraceEvent EVENT_124361 = new EasyTraceEvent(124361,"首页热门电台","点击","播放按钮");
    /**
     * Exposure of a channel card in home hot programmes.
     */
    public static final EasyTraceEvent EVENT_125795 = new EasyTraceEvent(125795,"首页热门节目","曝光","频道卡片");
    /**
     * Click on a channel card.
     */
    public static final EasyTraceEvent EVENT_125796 = new EasyTraceEvent(125796,"首页热门节目","点击","频道卡片");

    /**
     * Exposure of hot radio on the audio page.
     */
    public static final EasyTraceEvent EVENT_124553 = new EasyTraceEvent(124553,"音频页","曝光","热门电台");
    /**
     * Click on play in audio-page hot radio.
     */
    public static final EasyTraceEvent EVENT_124554 = new EasyTraceEvent(124554,"音频页热门电台","点击","播放按钮");
    /**
     * Click on the programme area.
     */
    public static final EasyTraceEvent EVENT_124555 = new EasyTraceEvent(124555,"音频页热门电台","点击","节目区域");
    /**
     * Click on the bottom channel.
     */
    public static final EasyTraceEvent EVENT_124556 = new EasyTraceEvent(124556,"音频页热门电台","点击","底部频道");

    /**
     * Exposure of the featured-hosts section on the audio page.
     */
    public static final EasyTraceEvent EVENT_124641 = new EasyTraceEvent(124641,"音频页","曝光","大咖优选");
    /**
     * Click on a host avatar.
     */
    public static final EasyTraceEvent EVENT_124642 = new EasyTraceEvent(124642,"音频页","点击","大咖头像");
    /**
     * Click on the more button of the featured-hosts section.
     */
    public static final EasyTraceEvent EVENT_124643 = new EasyTraceEvent(124643,"大咖优选","点击","更多按钮");
    /**
     * Exposure of the host inner page.
     */
    public static final EasyTraceEvent EVENT_124644 = new EasyTraceEvent(124644,"大咖内页","曝光","大咖内页");
    /**
     * Click on the top album.
     */
    public static final EasyTraceEvent EVENT_124645 = new EasyTraceEvent(124645,"大咖内页","点击","顶部专辑");
    /**
     * Click on subscribe.
     */
    public static final EasyTraceEvent EVENT_124646 = new EasyTraceEvent(124646,"大咖内页","点击","订阅按钮");
    /**
     * Click on the programme list.
     */
    public static final EasyTraceEvent EVENT_124647 = new EasyTraceEvent(124647,"大咖内页","点击","节目列表");

    //播放页
    public static final EasyTraceEvent EVENT_128408 = new EasyTraceEvent(128408,"播放页","曝光","播放页");
    //每日推荐渠道
    public static final EasyTraceEvent EVENT_124268 = new EasyTraceEvent(124268,"音频tab","曝光","每日推荐-音频tab");
    /**
     * Click on daily recommend in the audio tab, paired with the exposure 124268. 124270 below
     * repeats the exposure strings under another id.
     */
    public static final EasyTraceEvent EVENT_124269 = new EasyTraceEvent(124269,"音频tab","点击","每日推荐-音频tab");
    /**
     * Exposure of the unlock-desktop-lyrics-widget entry.
     */
    public static final EasyTraceEvent EVENT_125170 = new EasyTraceEvent(125170,"歌词","曝光","解锁桌面歌词插件");
    /**
     * Click that expands the unlock entry.
     */
    public static final EasyTraceEvent EVENT_125171 = new EasyTraceEvent(125171,"歌词","点击","展开解锁桌面歌词插件");
    /**
     * Click on unlock.
     */
    public static final EasyTraceEvent EVENT_125172 = new EasyTraceEvent(125172,"歌词","点击","解锁桌面歌词插件");
    /**
     * Click on the close-pendant button.
     */
    public static final EasyTraceEvent EVENT_125173 = new EasyTraceEvent(125173,"歌词","点击","关闭挂件按钮");
    /**
     * Click that collapses the unlock entry.
     */
    public static final EasyTraceEvent EVENT_125174 = new EasyTraceEvent(125174,"歌词","点击","收起解锁桌面歌词插件");
    /**
     * Exposure of the guide dialog on the audio home or listen-to-novels page.
     */
    public static final EasyTraceEvent EVENT_124614 = new EasyTraceEvent(124614,"音频首页/听小说页","曝光","引导弹窗");
    /**
     * Click on "try now" in the guide dialog.
     */
    public static final EasyTraceEvent EVENT_124615 = new EasyTraceEvent(124615,"引导弹窗","点击","立即体验");
    /**
     * Click on "open the book VIP".
     */
    public static final EasyTraceEvent EVENT_124616 = new EasyTraceEvent(124616,"引导弹窗","点击","开通听书vip");
    /**
     * Click on the close button.
     */
    public static final EasyTraceEvent EVENT_124617 = new EasyTraceEvent(124617,"引导弹窗","点击","关闭按钮");
    /**
     * Exposure of the expiry dialog.
     */
    public static final EasyTraceEvent EVENT_124618 = new EasyTraceEvent(124618,"音频首页/听小说页","曝光","失效弹窗");
    /**
     * Click on "keep trying".
     */
    public static final EasyTraceEvent EVENT_124619 = new EasyTraceEvent(124619,"失效弹窗","点击","继续体验");
    /**
     * Click on "open the book VIP" in the expiry dialog.
     */
    public static final EasyTraceEvent EVENT_124620 = new EasyTraceEvent(124620,"失效弹窗","点击","开通听书vip");
    /**
     * Click on close in the expiry dialog.
     */
    public static final EasyTraceEvent EVENT_124621 = new EasyTraceEvent(124621,"失效弹窗","点击","关闭按钮");
    /**
     * Exposure of the countdown card.
     */
    public static final EasyTraceEvent EVENT_124622 = new EasyTraceEvent(124622,"音频首页/听小说页","曝光","倒计时卡片");
    /**
     * Click on "earn more time" on the countdown bar.
     */
    public static final EasyTraceEvent EVENT_124623 = new EasyTraceEvent(124623,"倒计时条","点击","赚更多时间");
    /**
     * Exposure of the trial-membership guide bar on the album detail page.
     */
    public static final EasyTraceEvent EVENT_124624 = new EasyTraceEvent(124624,"专辑详情页","曝光","体验会员引导条");
    /**
     * Click on "try now" on that bar.
     */
    public static final EasyTraceEvent EVENT_124625 = new EasyTraceEvent(124625,"专辑详情页","点击","立即体验");
    /**
     * Exposure of the countdown bar on the player page.
     */
    public static final EasyTraceEvent EVENT_124626 = new EasyTraceEvent(124626,"播放页","曝光","倒计时条");
    /**
     * Click on "earn more time" on the player page.
     */
    public static final EasyTraceEvent EVENT_124627 = new EasyTraceEvent(124627,"播放页","点击","赚更多时间");
    /**
     * Exposure of the trial-membership guide bar in the pay-gate dialog.
     */
    public static final EasyTraceEvent EVENT_124628 = new EasyTraceEvent(124628,"付费拦截弹窗","曝光","体验会员引导条");
    /**
     * Click on "try now" in the pay-gate dialog.
     */
    public static final EasyTraceEvent EVENT_124629 = new EasyTraceEvent(124629,"付费拦截弹窗","点击","立即体验");
    /**
     * Exposure of the rewarded-video ad on the exchange-for-membership page.
     */
    public static final EasyTraceEvent EVENT_124630 = new EasyTraceEvent(124630,"激励视频兑换会员广告页","曝光","激励视频广告");
    /**
     * Click on that ad.
     */
    public static final EasyTraceEvent EVENT_124631 = new EasyTraceEvent(124631,"激励视频兑换会员广告页","点击","激励视频广告");
    /**
     * Statistic for a successful unlock.
     */
    public static final EasyTraceEvent EVENT_124632 = new EasyTraceEvent(124632,"激励视频兑换会员广告页","统计","成功解锁");
    /**
     * Exposure of the quit-ad dialog.
     */
    public static final EasyTraceEvent EVENT_124633 = new EasyTraceEvent(124633,"激励视频兑换会员广告页","曝光","退出广告弹窗");
    /**
     * Click on "keep watching".
     */
    public static final EasyTraceEvent EVENT_124634 = new EasyTraceEvent(124634,"退出广告弹窗","点击","继续观看");
    /**
     * Click on "open the book VIP".
     */
    public static final EasyTraceEvent EVENT_124635 = new EasyTraceEvent(124635,"退出广告弹窗","点击","开通听书vip");
    /**
     * Click on "leave anyway"; 124614–124636 run in id order through the trial-membership flow.
     */
    public static final EasyTraceEvent EVENT_124636 = new EasyTraceEvent(124636,"退出广告弹窗","点击","狠心离开");
    /**
     * Statistic for audio playback, with the module and description as the same text.
     */
    public static final EasyTraceEvent EVENT_18679  = new EasyTraceEvent(18679,"音频播放","统计","音频播放");
    /**
     * Statistic for a failed jump to the audio tab from the splash one-shot ad.
     */
    public static final EasyTraceEvent EVENT_124777  = new EasyTraceEvent(124777,"闪屏oneshot广告","统计","跳转音频tab失败");
    /**
     * Exposure of the game entry on the player page. event126979 later passes the same strings
     * under its own id.
     */
    public static final EasyTraceEvent EVENT_126981 = new EasyTraceEvent(126981, "播放页", "曝光", "游戏");
    /**
     * Exposure of the roll-back app-icon dialog (intercepting a return to the old version).
     */
    public static final EasyTraceEvent EVENT_126167  = new EasyTraceEvent(126167,"弹窗","曝光","回滚app icon弹窗曝光（回旧版拦截）");
    /**
     * Click in that dialog.
     */
    public static final EasyTraceEvent EVENT_126168  = new EasyTraceEvent(126168,"弹窗","点击","回滚app icon弹窗点击（回旧版拦截）");

    /**
     * Exposure of the free-novel icon on the player page.
     */
    public static final EasyTraceEvent EVENT_124929  = new EasyTraceEvent(124929,"播放页","曝光","免费小说icon");
    /**
     * Click on the free-novel icon.
     */
    public static final EasyTraceEvent EVENT_124930  = new EasyTraceEvent(124930,"播放页","点击","免费小说icon");

    /**
     * Exposure of the free-novel icon on the radio player page.
     */
    public static final EasyTraceEvent EVENT_125707  = new EasyTraceEvent(125707,"电台播放页","曝光","免费看小说icon");
    /**
     * Click on that icon.
     */
    public static final EasyTraceEvent EVENT_125708  = new EasyTraceEvent(125708,"电台播放页","点击","免费看小说icon");

    /**
     * Exposure of the membership guide bar on the detail page.
     */
    public static final EasyTraceEvent EVENT_125214 = new EasyTraceEvent(125214,"详情页","曝光","会员引导条");
    /**
     * Click on the open button.
     */
    public static final EasyTraceEvent EVENT_125215 = new EasyTraceEvent(125215,"详情页","点击","开通按钮");
    /**
     * Same strings as EVENT_124268 under id 124270.
     */
    public static final EasyTraceEvent EVENT_124270 = new EasyTraceEvent(124270, "音频tab","曝光", "每日推荐-音频tab");
    /**
     * Click on one-tap play, under daily recommend in the audio tab.
     */
    public static final EasyTraceEvent EVENT_124271 = new EasyTraceEvent(124271, "一键播放", "点击", "每日推荐-音频tab");
    /**
     * 124272 and 124273 pass identical strings (programme list, click, daily recommend); only the
     * id differs.
     */
    public static final EasyTraceEvent EVENT_124272 = new EasyTraceEvent(124272, "节目列表", "点击", "每日推荐-音频tab");
    /**
     * Same strings as EVENT_124272 under id 124273.
     */
    public static final EasyTraceEvent EVENT_124273 = new EasyTraceEvent(124273, "节目列表", "点击", "每日推荐-音频tab");
    //音频漫游
    public static final EasyTraceEvent EVENT_125421 = new EasyTraceEvent(125421, "音频漫游", "曝光", "专辑列表区域");
    /**
     * Click on the album list area in audio roaming.
     */
    public static final EasyTraceEvent EVENT_125422 = new EasyTraceEvent(125422, "音频漫游", "点击", "专辑列表区域");
    /**
     * Exposure of the play button.
     */
    public static final EasyTraceEvent EVENT_125423 = new EasyTraceEvent(125423, "音频漫游", "曝光", "播放按钮");
    /**
     * Click on the play button.
     */
    public static final EasyTraceEvent EVENT_125424 = new EasyTraceEvent(125424, "音频漫游", "点击", "播放按钮");
    /**
     * Exposure of the subscribe button.
     */
    public static final EasyTraceEvent EVENT_125425 = new EasyTraceEvent(125425, "音频漫游", "曝光", "订阅按钮");
    /**
     * Click on the subscribe button.
     */
    public static final EasyTraceEvent EVENT_125426 = new EasyTraceEvent(125426, "音频漫游", "点击", "订阅按钮");
    /**
     * Exposure of "view all".
     */
    public static final EasyTraceEvent EVENT_125427 = new EasyTraceEvent(125427, "音频漫游", "曝光", "查看全部");
    /**
     * Click on "view all"; 125421–125428 alternate exposure and click.
     */
    public static final EasyTraceEvent EVENT_125428 = new EasyTraceEvent(125428, "音频漫游", "点击", "查看全部");

   //首页广告卡片
    public static final EasyTraceEvent EVENT_124340 = new EasyTraceEvent(124340,"首页广告卡片","统计","广告请求");
    /**
     * Return of the home ad card. This group pairs with a second run, 124400–124407, that repeats
     * the request and return strings under other ids.
     */
    public static final EasyTraceEvent EVENT_124341 = new EasyTraceEvent(124341,"首页广告卡片","统计","广告返回");
    /**
     * Exposure of the card.
     */
    public static final EasyTraceEvent EVENT_124342 = new EasyTraceEvent(124342,"首页广告卡片","曝光","卡片曝光");
    /**
     * Statistic for card exposure failure.
     */
    public static final EasyTraceEvent EVENT_124343 = new EasyTraceEvent(124343,"首页广告卡片","统计","卡片曝光失败");
    /**
     * Click on the card.
     */
    public static final EasyTraceEvent EVENT_124344 = new EasyTraceEvent(124344,"首页广告卡片","点击","卡片点击");
    /**
     * Click on card close.
     */
    public static final EasyTraceEvent EVENT_124345 = new EasyTraceEvent(124345,"首页广告卡片","点击","卡片关闭");
    /**
     * Same strings as EVENT_124340 (request) under id 124400.
     */
    public static final EasyTraceEvent EVENT_124400 = new EasyTraceEvent(124400,"首页广告卡片","统计","广告请求");
    /**
     * Same strings as EVENT_124341 (return) under id 124401.
     */
    public static final EasyTraceEvent EVENT_124401 = new EasyTraceEvent(124401,"首页广告卡片","统计","广告返回");
    /**
     * Exposure under the broad counting rule.
     */
    public static final EasyTraceEvent EVENT_124402 = new EasyTraceEvent(124402,"首页广告卡片","曝光","卡片曝光宽口径");
    /**
     * Exposure under the strict counting rule (严口径).
     */
    public static final EasyTraceEvent EVENT_124403 = new EasyTraceEvent(124403,"首页广告卡片","曝光","卡片曝光严口径");
    /**
     * Same strings as EVENT_124343 under id 124404.
     */
    public static final EasyTraceEvent EVENT_124404 = new EasyTraceEvent(124404,"首页广告卡片","统计","卡片曝光失败");
    /**
     * Same strings as EVENT_124344 under id 124405.
     */
    public static final EasyTraceEvent EVENT_124405 = new EasyTraceEvent(124405,"首页广告卡片","点击","卡片点击");
    /**
     * Same strings as EVENT_124345 under id 124406.
     */
    public static final EasyTraceEvent EVENT_124406 = new EasyTraceEvent(124406,"首页广告卡片","点击","卡片关闭");
    /**
     * The kind is 点击 (click), yet the description reports a finished task.
     */
    public static final EasyTraceEvent EVENT_124407 = new EasyTraceEvent(124407,"首页广告卡片","点击","任务完成");

    //删除确认弹窗
    public static final EasyTraceEvent EVENT_124258 = new EasyTraceEvent(124258,"删除确认弹窗","曝光","删除确认弹窗");
    /**
     * Click in the delete-confirmation dialog.
     */
    public static final EasyTraceEvent EVENT_124259 = new EasyTraceEvent(124259,"删除确认弹窗","点击","删除确认弹窗");
    /**
     * Exposure of the restore-deleted page.
     */
    public static final EasyTraceEvent EVENT_124260 = new EasyTraceEvent(124260,"恢复已删除页","曝光","恢复已删除页");
    /**
     * Click on the restore-deleted page.
     */
    public static final EasyTraceEvent EVENT_124261 = new EasyTraceEvent(124261,"恢复已删除页","点击","恢复已删除页");

    /**
     * Exposure of lyrics settings on the player page.
     */
    public static final EasyTraceEvent EVENT_128281 = new EasyTraceEvent(128281,"播放页","曝光","歌词设置");
    /**
     * Click on lyrics settings.
     */
    public static final EasyTraceEvent EVENT_128282 = new EasyTraceEvent(128282,"播放页","点击","歌词设置");

    /**
     * One click id for opening or closing the limited-time VIP gift pendant.
     */
    public static final EasyTraceEvent EVENT_20619 = new EasyTraceEvent(20619, "限时VIP赠送挂件", "点击", "打开或关闭");
    /**
     * Exposure of that pendant.
     */
    public static final EasyTraceEvent EVENT_20620 = new EasyTraceEvent(20620, "限时VIP赠送挂件", "曝光", "限时VIP赠送挂件");
    /**
     * One click id for "claim now" or close in the gift dialog.
     */
    public static final EasyTraceEvent EVENT_20621 = new EasyTraceEvent(20621, "限时VIP赠送弹窗", "点击", "立即领取或关闭");
    /**
     * Exposure of the gift dialog.
     */
    public static final EasyTraceEvent EVENT_20622 = new EasyTraceEvent(20622, "限时VIP赠送弹窗", "曝光", "限时VIP赠送弹窗");

    /**
     * Exposure of swipe-to-batch-insert in a song list.
     */
    public static final EasyTraceEvent EVENT_126053 = new EasyTraceEvent(126053, "歌曲列表", "曝光", "滑动批量插播");

    //搜索音频
    public static final EasyTraceEvent EVENT_124509 = new EasyTraceEvent(124509, "搜索音频tab单曲", "点击", "搜索音频tab单曲");

    //通用弹窗
    public static final EasyTraceEvent EVENT_124415 = new EasyTraceEvent(124415, "通用弹窗", "统计", "曝光失败");
//播放页背景广告
    public static final EasyTraceEvent EVENT_124410 = new EasyTraceEvent(124410, "播放页背景广告", "统计", "广告未请求");
    /**
     * Statistic for dwell time on the "me" page.
     */
    public static final EasyTraceEvent EVENT_127375 = new EasyTraceEvent(127375, "我页", "统计", "停留时长");
    /**
     * Click on the traffic entry on the "me" page.
     */
    public static final EasyTraceEvent EVENT_127374 = new EasyTraceEvent(127374, "我页", "点击", "导量入口");

    //音乐人评论模块
    public static final EasyTraceEvent EVENT_124477 = new EasyTraceEvent(124477,"音乐人评论提醒","曝光","提醒弹窗");
    /**
     * Click that closes the musician comment reminder dialog.
     */
    public static final EasyTraceEvent EVENT_124478 = new EasyTraceEvent(124478,"音乐人评论提醒","点击","主动关闭弹窗");
    /**
     * Click on the reminder dialog itself.
     */
    public static final EasyTraceEvent EVENT_124479 = new EasyTraceEvent(124479,"音乐人评论提醒","点击","提醒弹窗");

    //免费模式搜索结果

    public static final EasyTraceEvent EVENT_124480 = new EasyTraceEvent(124480, "免费模式搜索结果", "统计", "曝光失败");
    /**
     * Statistic for the ad not being requested in free-mode search results.
     */
    public static final EasyTraceEvent EVENT_124481  = new EasyTraceEvent(124481, "免费模式搜索结果", "统计", "广告未请求");
    /**
     * Statistic for a successful ad return.
     */
    public static final EasyTraceEvent EVENT_124482  = new EasyTraceEvent(124482, "免费模式搜索结果", "统计", "广告返回成功");
    /**
     * Statistic for an ad request; the ids count down from exposure failure 124480 to request
     * 124483.
     */
    public static final EasyTraceEvent EVENT_124483  = new EasyTraceEvent(124483, "免费模式搜索结果", "统计", "广告请求");

    //动态壁纸

    public static final EasyTraceEvent EVENT_124283  = new EasyTraceEvent(124283, "动态壁纸", "统计", "动态壁纸");
    /**
     * 124283 and 124284 pass identical strings (live wallpaper, statistic, live wallpaper); only
     * the id differs.
     */
    public static final EasyTraceEvent EVENT_124284  = new EasyTraceEvent(124284, "动态壁纸", "统计", "动态壁纸");
    /**
     * Click on live wallpaper.
     */
    public static final EasyTraceEvent EVENT_124285  = new EasyTraceEvent(124285, "动态壁纸", "点击", "动态壁纸");
    /**
     * Exposure of live wallpaper. The next pair, 124287 and 124288, repeats the click and exposure
     * strings.
     */
    public static final EasyTraceEvent EVENT_124286  = new EasyTraceEvent(124286, "动态壁纸", "曝光", "动态壁纸");



	/** 动态壁纸、侧边栏 */
	public static final EasyTraceEvent event124287 = new EasyTraceEvent(124287, "动态壁纸", "点击", "动态壁纸");

	/**
	 * Same strings as EVENT_124286 under id 124288.
	 */
	public static final EasyTraceEvent event124288 = new EasyTraceEvent(124288, "动态壁纸", "曝光", "动态壁纸");

	/**
	 * Click on the side bar, with module and description the same text.
	 */
	public static final EasyTraceEvent event124289 = new EasyTraceEvent(124289, "侧边栏", "点击", "侧边栏");

	/**
	 * Click on choose wallpaper.
	 */
	public static final EasyTraceEvent event124608 = new EasyTraceEvent(124608, "动态壁纸", "点击", "选择壁纸");

	/** 排行榜 */
	public static final EasyTraceEvent event124557 = new EasyTraceEvent(124557, "排行榜歌曲列表页", "点击", "播放全部");

	/**
	 * One click id for four gestures on the chart: swipe, tap song cover, pick an issue and
	 * multi-select.
	 */
	public static final EasyTraceEvent event125913 = new EasyTraceEvent(125913, "排行榜", "点击", "上下滑、点击歌曲封面、选择期数、点击多选");

	/**
	 * Reported with kind 统计 although the description is a favourite click.
	 */
	public static final EasyTraceEvent event125914 = new EasyTraceEvent(125914, "排行榜", "统计", "点击收藏");

	/**
	 * Reported with kind 统计 although the description is a play click.
	 */
	public static final EasyTraceEvent event125915 = new EasyTraceEvent(125915, "排行榜", "统计", "点击播放");
	// 动画
	public static final EasyTraceEvent event127027 = new EasyTraceEvent(127027, "排行榜", "点击", "发榜动画");
	/**
	 * 127027 and 127028 pass identical strings for the chart-release animation click; only the id
	 * differs.
	 */
	public static final EasyTraceEvent event127028 = new EasyTraceEvent(127028, "排行榜", "点击", "发榜动画");
	/**
	 * Exposure of the chart-release animation.
	 */
	public static final EasyTraceEvent event127029 = new EasyTraceEvent(127029, "排行榜", "曝光", "发榜动画");
	/**
	 * Statistic for the chart-release animation.
	 */
	public static final EasyTraceEvent event127030 = new EasyTraceEvent(127030, "排行榜", "统计", "发榜动画");
	/**
	 * Click on the entry to the chart-release animation.
	 */
	public static final EasyTraceEvent event127069 = new EasyTraceEvent(127069, "排行榜", "点击", "发榜动画入口");

	/**
	 * Statistic for play all or select all on the chart.
	 */
	public static final EasyTraceEvent event128068 = new EasyTraceEvent(128068, "排行榜", "统计", "播放全部/全选");

	/**
	 * Click on add to playlist from the chart song list.
	 */
	public static final EasyTraceEvent event128231 = new EasyTraceEvent(128231, "排行榜歌曲列表页", "点击", "添加到歌单");

	/** 联动专区 **/
	public static final EasyTraceEvent event128301 = new EasyTraceEvent(128301, "榜单歌曲列表页", "曝光", "联动专区入口");
	/**
	 * Click on the link-zone entry; its id is one below the exposure 128301.
	 */
	public static final EasyTraceEvent event128300 = new EasyTraceEvent(128300, "榜单歌曲列表页", "点击", "联动专区入口");
	
	/** 曝光弹窗 */
	public static final EasyTraceEvent event124470 = new EasyTraceEvent(124470, "青少年模式", "曝光", "青少年模式弹窗曝光");

	/** 点击弹窗 */
	public static final EasyTraceEvent event124471 = new EasyTraceEvent(124471, "青少年模式", "点击", "青少年模式弹窗点击");

	/** 开启青少年模式人数 */
	public static final EasyTraceEvent event124506 = new EasyTraceEvent(124506, "青少年模式", "点击", "点击开启青少年模式人数");

	/** 退出开始青少年模式 */
	public static final EasyTraceEvent event124507 = new EasyTraceEvent(124507, "青少年模式", "点击", "退出开始青少年模式");

	/** 青少年模式开启页曝光 */
	public static final EasyTraceEvent event124508 = new EasyTraceEvent(124508, "青少年模式", "曝光", "青少年模式开启页曝光");

	/** 我喜欢 */
	public static final EasyTraceEvent event126999 = new EasyTraceEvent(126999, "我喜欢", "点击", "智能筛选-二级页");

	/**
	 * Exposure of the smart-filter second-level page in liked songs.
	 */
	public static final EasyTraceEvent event127000 = new EasyTraceEvent(127000, "我喜欢", "曝光", "智能筛选-二级页");

    /**
     * Built with id 127001, the same id event127001 uses further down with a different
     * description, so both constants report under one id.
     */
    public static final EasyTraceEvent event1270012 = new EasyTraceEvent(127001, "我喜欢", "点击", "我喜欢点击");

	/** 音色制作人 */
	public static final EasyTraceEvent event128558 = new EasyTraceEvent(128558, "音色制作人", "点击", "侧边栏_AI应用点击");
	/**
	 * Exposure of the AI app in the side bar, paired with 128558.
	 */
	public static final EasyTraceEvent event128559 = new EasyTraceEvent(128559, "音色制作人", "曝光", "侧边栏_AI应用曝光");

	/** 智能分类 */
	public static final EasyTraceEvent event128391 = new EasyTraceEvent(128391, "智能分类", "曝光", "智能分类DS短评");
	/**
	 * Click on the long review in smart categories.
	 */
	public static final EasyTraceEvent event128392 = new EasyTraceEvent(128392, "智能分类", "点击", "智能分类DS长评");
	/**
	 * Exposure of the long review.
	 */
	public static final EasyTraceEvent event128393 = new EasyTraceEvent(128393, "智能分类", "曝光", "智能分类DS长评");
	/**
	 * Exposure of the smart-category inner page.
	 */
	public static final EasyTraceEvent event128394 = new EasyTraceEvent(128394, "智能分类", "曝光", "智能分类内页");

	/** 我的好友-搜索 **/
	public static final EasyTraceEvent event124609 = new EasyTraceEvent(124609, "我的好友-搜索", "曝光", "历史搜索曝光");
	/**
	 * Click on a search term in friend search history.
	 */
	public static final EasyTraceEvent event124610 = new EasyTraceEvent(124610, "我的好友-搜索", "点击", "历史搜索-搜索词");
	/**
	 * Click on expand in search history.
	 */
	public static final EasyTraceEvent event124611 = new EasyTraceEvent(124611, "我的好友-搜索", "点击", "历史搜索-展开");
	/**
	 * Click on delete in search history.
	 */
	public static final EasyTraceEvent event124612 = new EasyTraceEvent(124612, "我的好友-搜索", "点击", "历史搜索-删除");

	/** 听歌识曲 **/
	public static final EasyTraceEvent event124648 = new EasyTraceEvent(124648, "听歌识曲", "曝光", "听歌识曲");
	/**
	 * Click on song recognition, paired with 124648.
	 */
	public static final EasyTraceEvent event124649 = new EasyTraceEvent(124649, "听歌识曲", "点击", "听歌识曲");

	/** 消息中心 */
	public static final EasyTraceEvent event124575 = new EasyTraceEvent(124575, "消息中心", "点击", "消息设置入口");
	/**
	 * Click on an item in the message settings list.
	 */
	public static final EasyTraceEvent event124576 = new EasyTraceEvent(124576, "消息中心", "点击", "消息设置列表项");

	/** 导入歌单 */
	public static final EasyTraceEvent event124492 = new EasyTraceEvent(124492, "导入歌单", "点击", "分享导入歌单活动");

	/** 消息中心-新建聊天 **/
	public static final EasyTraceEvent event124653 = new EasyTraceEvent(124653, "消息中心-新建聊天", "点击", "点击好友");
	/**
	 * Exposure of the follow list in new chat.
	 */
	public static final EasyTraceEvent event124654 = new EasyTraceEvent(124654, "消息中心-新建聊天", "曝光", "关注列表曝光");

	/**
	 * Statistic for dwell time on the official-account message page.
	 */
	public static final EasyTraceEvent event124667 = new EasyTraceEvent(124667, "消息中心", "统计", "官方号消息页停留时长");

	/** 免费模式广告 **/
	public static final EasyTraceEvent event124607 = new EasyTraceEvent(124607, "免费模式", "统计", "广告跳转计时任务完成");

	/** 播放界面-新模式引导 **/
	public static final EasyTraceEvent event124418 = new EasyTraceEvent(124418, "播放页", "曝光", "新模式引导弹窗");
	/**
	 * Click on the new-mode guide dialog; one id below its exposure.
	 */
	public static final EasyTraceEvent event124417 = new EasyTraceEvent(124417, "播放页", "点击", "新模式引导弹窗");

	/**
	 * A player-page statistic whose module and description are both 播放页.
	 */
	public static final EasyTraceEvent event124425 = new EasyTraceEvent(124425, "播放页", "统计", "播放页");

	/**
	 * Statistic for UI experiments, under the module AB实验.
	 */
	public static final EasyTraceEvent event124426 = new EasyTraceEvent(124426, "AB实验", "统计", "UI类实验");

	/**
	 * Statistic for an animation error on the player page.
	 */
	public static final EasyTraceEvent event124528 = new EasyTraceEvent(124528, "播放页", "统计", "动效异常");

	/** 首页关注主播 **/
	public static final EasyTraceEvent event124650 = new EasyTraceEvent(124650, "首页", "曝光", "首页关注主播提示");
	/**
	 * Click on the host-follow hint on the home page.
	 */
	public static final EasyTraceEvent event124651 = new EasyTraceEvent(124651, "首页", "点击", "首页关注主播提示");

	/** 专辑列表-音频主题专区 **/
	public static final EasyTraceEvent event124498 = new EasyTraceEvent(124498, "专辑列表", "曝光", "音频主题专区");
	/**
	 * Click on the audio theme zone in the album list.
	 */
	public static final EasyTraceEvent event124499 = new EasyTraceEvent(124499, "专辑列表", "点击", "音频主题专区");

	/** 搜索结果-主题电台ban单专辑曝光 **/
	public static final EasyTraceEvent event124527 = new EasyTraceEvent(124527, "搜索", "搜索结果页-主题电台ban单专辑曝光");

	/** 我的页广告ban **/
	public static final EasyTraceEvent event124544 = new EasyTraceEvent(124544, "我的页广告ban", "统计", "请求广点通广告");
	/**
	 * Statistic for a successful return of that ad network's ad for the "me" page banner.
	 */
	public static final EasyTraceEvent event124545 = new EasyTraceEvent(124545, "我的页广告ban", "统计", "广点通广告返回成功");
	/**
	 * Statistic for the ad network's ad not being requested.
	 */
	public static final EasyTraceEvent event124546 = new EasyTraceEvent(124546, "我的页广告ban", "统计", "未请求广点通广告");

	/**
	 * Statistic for a request to the server ad; the server-side ids count down from 124570 to
	 * 124568.
	 */
	public static final EasyTraceEvent event124570 = new EasyTraceEvent(124570, "我的页广告ban", "统计", "请求服务端广告");
	/**
	 * Statistic for a successful server ad return.
	 */
	public static final EasyTraceEvent event124569 = new EasyTraceEvent(124569, "我的页广告ban", "统计", "服务端广告返回成功");
	/**
	 * Statistic for the server ad not being requested.
	 */
	public static final EasyTraceEvent event124568 = new EasyTraceEvent(124568, "我的页广告ban", "统计", "未请求服务端广告");

	/**
	 * Statistic for exposure failure.
	 */
	public static final EasyTraceEvent event124547 = new EasyTraceEvent(124547, "我的页广告ban", "统计", "曝光失败");
	/**
	 * Exposure success under the broad counting rule, reported with kind 统计.
	 */
	public static final EasyTraceEvent event124548 = new EasyTraceEvent(124548, "我的页广告ban", "统计", "曝光成功宽口径");
	/**
	 * Exposure success under the strict counting rule, also with kind 统计.
	 */
	public static final EasyTraceEvent event124549 = new EasyTraceEvent(124549, "我的页广告ban", "统计", "曝光成功严口径");
	/**
	 * An ad click reported with kind 统计, not 点击.
	 */
	public static final EasyTraceEvent event124550 = new EasyTraceEvent(124550, "我的页广告ban", "统计", "广告点击");
	/**
	 * An ad close click, also with kind 统计.
	 */
	public static final EasyTraceEvent event124551 = new EasyTraceEvent(124551, "我的页广告ban", "统计", "广告点击关闭");

	/**
	 * Statistic for the home ad card when no request was made.
	 */
	public static final EasyTraceEvent event124567 = new EasyTraceEvent(124567, "首页广告卡片", "统计", "未发起请求");
	/**
	 * Request of the ad on the playlist/album top card.
	 */
	public static final EasyTraceEvent event124519 = new EasyTraceEvent(124519, "歌单专辑顶部卡片", "统计", "顶部卡片广告请求");
	/**
	 * Return of that ad.
	 */
	public static final EasyTraceEvent event124520 = new EasyTraceEvent(124520, "歌单专辑顶部卡片", "统计", "顶部卡片广告返回");
	/**
	 * Successful exposure.
	 */
	public static final EasyTraceEvent event124521 = new EasyTraceEvent(124521, "歌单专辑顶部卡片", "曝光", "顶部卡片广告曝光成功");
	/**
	 * Exposure failure.
	 */
	public static final EasyTraceEvent event124522 = new EasyTraceEvent(124522, "歌单专辑顶部卡片", "统计", "顶部卡片广告曝光失败");
	/**
	 * Click on the ad.
	 */
	public static final EasyTraceEvent event124523 = new EasyTraceEvent(124523, "歌单专辑顶部卡片", "点击", "顶部卡片广告点击");
	/**
	 * Click on close.
	 */
	public static final EasyTraceEvent event124524 = new EasyTraceEvent(124524, "歌单专辑顶部卡片", "点击", "顶部卡片广告关闭");

	/**
	 * Statistic for task completion on the "me" page banner.
	 */
	public static final EasyTraceEvent event124552 = new EasyTraceEvent(124552, "我的页广告ban", "统计", "任务完成");

	// 航母全局付费
	public static final EasyTraceEvent event128154 = new EasyTraceEvent(128154, "航母全局全局付费", "统计", "请求全局付费人群接口");
	/**
	 * Statistic for that interface returning successfully.
	 */
	public static final EasyTraceEvent event128155 = new EasyTraceEvent(128155, "航母全局全局付费", "统计", "全局付费人群接口返回成功");
	/**
	 * Exposure reported before a dialog is shown, naming the dialog that should appear.
	 */
	public static final EasyTraceEvent event128156 = new EasyTraceEvent(128156, "航母全局全局付费", "曝光", "弹窗展示前上报应该出的弹窗");
	/**
	 * Exposure of the entry.
	 */
	public static final EasyTraceEvent event128157 = new EasyTraceEvent(128157, "航母全局全局付费", "曝光", "入口曝光");
	/**
	 * Click on the entry.
	 */
	public static final EasyTraceEvent event128158 = new EasyTraceEvent(128158, "航母全局全局付费", "点击", "入口点击");
	/**
	 * Statistic for abnormal dialog exposure.
	 */
	public static final EasyTraceEvent event128230 = new EasyTraceEvent(128230, "航母全局全局付费", "统计", "弹窗曝光异常上报");

	// 航母激励视频
	public static final EasyTraceEvent event128160 = new EasyTraceEvent(128160, "航母全局全局付费", "统计", "激励视频请求");
	/**
	 * Statistic for the rewarded video returning successfully. The rewarded-video ids
	 * 128160–128168 reuse the global-pay module string.
	 */
	public static final EasyTraceEvent event128161 = new EasyTraceEvent(128161, "航母全局全局付费", "统计", "激励视频返回成功");
	/**
	 * Statistic for the rewarded video returning a failure.
	 */
	public static final EasyTraceEvent event128162 = new EasyTraceEvent(128162, "航母全局全局付费", "统计", "激励视频返回失败");
	/**
	 * Exposure of the rewarded-video ad.
	 */
	public static final EasyTraceEvent event128163 = new EasyTraceEvent(128163, "航母全局全局付费", "曝光", "激励视频广告曝光");
	/**
	 * Click on the rewarded-video ad.
	 */
	public static final EasyTraceEvent event128164 = new EasyTraceEvent(128164, "航母全局全局付费", "点击", "激励视频广告点击");
	/**
	 * Statistic for the rewarded-video ad completing.
	 */
	public static final EasyTraceEvent event128165 = new EasyTraceEvent(128165, "航母全局全局付费", "统计", "激励视频广告完成");
	/**
	 * Statistic for requesting a rights grant.
	 */
	public static final EasyTraceEvent event128166 = new EasyTraceEvent(128166, "航母全局全局付费", "统计", "请求权益下发");
	/**
	 * Statistic for rights granted.
	 */
	public static final EasyTraceEvent event128167 = new EasyTraceEvent(128167, "航母全局全局付费", "统计", "下发权益");
	/**
	 * Statistic for a failed rights grant.
	 */
	public static final EasyTraceEvent event128168 = new EasyTraceEvent(128168, "航母全局全局付费", "统计", "下发权益失败");

	// 挂件广告
	public static final EasyTraceEvent event125996 = new EasyTraceEvent(125996, "挂件", "统计", "挂件广告请求");
	/**
	 * Exposure of the pendant video ad. Its id 126531 sits outside the 125996–126001 run it is
	 * declared among.
	 */
	public static final EasyTraceEvent event126531 = new EasyTraceEvent(126531, "挂件", "曝光", "挂件视频广告曝光");
	/**
	 * Statistic for a successful pendant ad return.
	 */
	public static final EasyTraceEvent event125997 = new EasyTraceEvent(125997, "挂件", "统计", "挂件广告返回成功");
	/**
	 * Statistic for pendant ad exposure failure.
	 */
	public static final EasyTraceEvent event125998 = new EasyTraceEvent(125998, "挂件", "统计", "挂件广告曝光失败");
	/**
	 * Exposure of the pendant ad.
	 */
	public static final EasyTraceEvent event125999 = new EasyTraceEvent(125999, "挂件", "曝光", "挂件广告曝光");
	/**
	 * Click on the pendant.
	 */
	public static final EasyTraceEvent event126000 = new EasyTraceEvent(126000, "挂件", "点击", "点击挂件");
	/**
	 * Click on close of the pendant.
	 */
	public static final EasyTraceEvent event126001 = new EasyTraceEvent(126001, "挂件", "点击", "关闭挂件");

    //红包雨
    public static final EasyTraceEvent event126887 = new EasyTraceEvent(126887, "红包雨挂件", "统计", "领取toast");

    //挂件广点通
    public static final EasyTraceEvent event126888 = new EasyTraceEvent(126888, "挂件", "统计", "挂件广点通返回成功");
    /**
     * Statistic for the pendant requesting the ad network. Its id is one above the return 126888
     * declared before it.
     */
    public static final EasyTraceEvent event126889 = new EasyTraceEvent(126889, "挂件", "统计", "挂件请求广点通");

    /** 免流服务 **/
    public static final EasyTraceEvent event125391 = new EasyTraceEvent(125391, "免流服务", "点击", "我要免流量按钮点击");

    /**
 * 事件枚举
 */

    public static final EasyTraceEvent Event125392 = new EasyTraceEvent(125392,"免流服务","点击","流量够用按钮点击");
    /**
     * Exposure of the traffic-usage reminder dialog.
     */
    public static final EasyTraceEvent Event125393 = new EasyTraceEvent(125393,"免流服务","曝光","流量消耗提醒弹窗曝光");
    /**
     * Statistic for the user's traffic usage.
     */
    public static final EasyTraceEvent Event126503 = new EasyTraceEvent(126503,"免流服务","统计","用户流量消耗");
    /**
     * Exposure of the nearby-people entry on the add-friend page.
     */
    public static final EasyTraceEvent Event124739 = new EasyTraceEvent(124739,"添加好友页","曝光","附近的人入口");
    /**
     * Exposure of the "turn on nearby people" control.
     */
    public static final EasyTraceEvent Event124740 = new EasyTraceEvent(124740,"添加好友页","曝光","开启附近的人");
    /**
     * Exposure of the nearby-people page.
     */
    public static final EasyTraceEvent Event124742 = new EasyTraceEvent(124742,"附近的人页","曝光","添加好友-附近的人");
    /**
     * Click on the nearby-people entry.
     */
    public static final EasyTraceEvent Event124744 = new EasyTraceEvent(124744,"添加好友页","点击","附近的人入口");
    /**
     * Click on "turn on nearby people".
     */
    public static final EasyTraceEvent Event124745 = new EasyTraceEvent(124745,"添加好友页","点击","开启附近的人");
    /**
     * Click on a user in the nearby list.
     */
    public static final EasyTraceEvent Event124747 = new EasyTraceEvent(124747,"添加好友-附近的人","点击","点击用户");
    /**
     * Click on follow in the nearby list.
     */
    public static final EasyTraceEvent Event124748 = new EasyTraceEvent(124748,"添加好友-附近的人","点击","点击关注按钮");
    /**
     * Statistic for how many users were scrolled past in the nearby list.
     */
    public static final EasyTraceEvent Event124749 = new EasyTraceEvent(124749,"添加好友-附近的人","统计","附近的人列表上滑用户数");
    /**
     * Statistic for dwell time on the nearby list.
     */
    public static final EasyTraceEvent Event124750 = new EasyTraceEvent(124750,"添加好友-附近的人","统计","附近的人列表停留时长");
    /**
     * Click on confirm when clearing location.
     */
    public static final EasyTraceEvent Event124751 = new EasyTraceEvent(124751,"添加好友-附近的人","点击","点击清除定位-确定");
    /**
     * Click on the pitch-change setting, under the module 调速 (speed control).
     */
    public static final EasyTraceEvent Event124655 = new EasyTraceEvent(124655,"调速","点击","设置变调功能");
    /**
     * Click on "use for all songs" on the player page.
     */
    public static final EasyTraceEvent Event125005 = new EasyTraceEvent(125005,"播放页","点击","全部歌曲使用");
    /**
     * Click on the custom button on the player page.
     */
    public static final EasyTraceEvent Event124669 = new EasyTraceEvent(124669,"播放页","点击","自定义按钮");
    /**
     * Exposure of the novel banner linked to a splash ad.
     */
    public static final EasyTraceEvent Event124906 = new EasyTraceEvent(124906,"闪屏联动广告","曝光","小说banner联动曝光");
    /**
     * Click on that linked banner.
     */
    public static final EasyTraceEvent Event124907 = new EasyTraceEvent(124907,"闪屏联动广告","点击","小说banner联动点击");
    /**
     * Exposure of the takedown notice on the novel reader page. In this run the reader or download
     * page is the fourth string and the element is the second.
     */
    public static final EasyTraceEvent Event125073 = new EasyTraceEvent(125073,"下架通知公告","曝光","看小说阅读页");
    /**
     * Click on a book on the novel download page.
     */
    public static final EasyTraceEvent Event125074 = new EasyTraceEvent(125074,"书籍","点击","看小说下载页");
    /**
     * Exposure of the book list on the download page.
     */
    public static final EasyTraceEvent Event125075 = new EasyTraceEvent(125075,"书籍列表","曝光","看小说下载页");
    /**
     * Click on the download icon on the reader page.
     */
    public static final EasyTraceEvent Event125076 = new EasyTraceEvent(125076,"下载icon","点击","看小说阅读页");
    /**
     * Exposure of the download icon.
     */
    public static final EasyTraceEvent Event125077 = new EasyTraceEvent(125077,"下载icon","曝光","看小说阅读页");
    /**
     * Click on the "my downloads" icon on the bookshelf page.
     */
    public static final EasyTraceEvent Event125078 = new EasyTraceEvent(125078,"我的下载icon","点击","看小说书架页");
    /**
     * Click on the "my purchases" icon on the bookshelf page.
     */
    public static final EasyTraceEvent Event125079 = new EasyTraceEvent(125079,"我的已购icon","点击","看小说书架页");
    /**
     * Click on close in the rewarded-video no-ads hint dialog on the novel reader page.
     */
    public static final EasyTraceEvent Event125867 = new EasyTraceEvent(125867,"小说阅读页激励视频免广告提示弹窗","点击","关闭按钮");
    /**
     * Click on "remove ads now".
     */
    public static final EasyTraceEvent Event125868 = new EasyTraceEvent(125868,"小说阅读页激励视频免广告提示弹窗","点击","立即免广告按钮");
    /**
     * Exposure of that hint dialog, with the reader page as module.
     */
    public static final EasyTraceEvent Event125869 = new EasyTraceEvent(125869,"小说阅读页","曝光","激励视频免广告提示弹窗");
    /**
     * Exposure of the long-audio module on the "me" page.
     */
    public static final EasyTraceEvent Event125534 = new EasyTraceEvent(125534,"我的页","曝光","长音频模块");
    /**
     * 125535 and 125536 pass identical strings for a click on that module; only the id differs.
     */
    public static final EasyTraceEvent Event125535 = new EasyTraceEvent(125535,"我的页","点击","长音频模块");
    /**
     * Same strings as Event125535 under id 125536.
     */
    public static final EasyTraceEvent Event125536 = new EasyTraceEvent(125536,"我的页","点击","长音频模块");
    /**
     * Statistic for playback failure, with module and description the same text.
     */
    public static final EasyTraceEvent Event125603 = new EasyTraceEvent(125603,"播放失败","统计","播放失败");
    /**
     * Exposure of the playlist square in the sound-effect tab.
     */
    public static final EasyTraceEvent Event124703 = new EasyTraceEvent(124703,"音效tab","曝光","歌单广场");
    /**
     * Click on the playlist square.
     */
    public static final EasyTraceEvent Event124704 = new EasyTraceEvent(124704,"音效tab","点击","歌单广场");
    /**
     * Click on a playlist, under the module for the sound-effect tab playlists.
     */
    public static final EasyTraceEvent Event124705 = new EasyTraceEvent(124705,"音效tab-歌单","点击","歌单广场");
    /**
     * Click on a banner in the sound-effect tab.
     */
    public static final EasyTraceEvent Event124706 = new EasyTraceEvent(124706,"音效tab-banner","点击","歌单广场");
    /**
     * In 124659–124666 the second string names the counted quantity and the fourth names the home
     * host-follow slot.
     */
    public static final EasyTraceEvent Event124659 = new EasyTraceEvent(124659,"统计首页关注位请求量","统计","首页关注主播位");
    /**
     * Count of returns for the follow slot.
     */
    public static final EasyTraceEvent Event124660 = new EasyTraceEvent(124660,"统计首页关注位返回量","统计","首页关注主播位");
    /**
     * Exposure count of the collapsed style.
     */
    public static final EasyTraceEvent Event124661 = new EasyTraceEvent(124661,"统计首页关注位缩起样式曝光量","曝光","首页关注主播位");
    /**
     * Click count on the slot's button.
     */
    public static final EasyTraceEvent Event124663 = new EasyTraceEvent(124663,"统计首页关注位的按钮点击量","点击","首页关注主播位");
    /**
     * Exposure count of the expanded style.
     */
    public static final EasyTraceEvent Event124664 = new EasyTraceEvent(124664,"统计首页关注位展开样式曝光量","曝光","首页关注主播位");
    /**
     * Exposure count of hosts in the slot.
     */
    public static final EasyTraceEvent Event124665 = new EasyTraceEvent(124665,"统计首页关注位主播曝光量","曝光","首页关注主播位");
    /**
     * Click count on hosts in the slot.
     */
    public static final EasyTraceEvent Event124666 = new EasyTraceEvent(124666,"统计首页关注位主播点击量","点击","首页关注主播位");
    /**
     * Exposure of the home interaction message.
     */
    public static final EasyTraceEvent Event124850 = new EasyTraceEvent(124850,"首页互动消息","曝光","首页互动消息");
    /**
     * Click on the home interaction message.
     */
    public static final EasyTraceEvent Event124851 = new EasyTraceEvent(124851,"首页互动消息","点击","首页互动消息");
    /**
     * Click on close of the home interaction message.
     */
    public static final EasyTraceEvent Event124852 = new EasyTraceEvent(124852,"首页互动消息","点击","首页互动消息-关闭");
    /**
     * Exposure of the home new-song/new-album message.
     */
    public static final EasyTraceEvent Event124893 = new EasyTraceEvent(124893,"首页新歌新专消息","曝光","首页新歌新专消息");
    /**
     * Click on that message.
     */
    public static final EasyTraceEvent Event124894 = new EasyTraceEvent(124894,"首页新歌新专消息","点击","首页新歌新专消息");
    /**
     * Click on its close.
     */
    public static final EasyTraceEvent Event124895 = new EasyTraceEvent(124895,"首页新歌新专消息","点击","首页新歌新专消息-关闭");
    /**
     * Click on re-edit a message.
     */
    public static final EasyTraceEvent Event124708 = new EasyTraceEvent(124708,"消息中心","点击","消息重新编辑");
    /**
     * Click on recall a message.
     */
    public static final EasyTraceEvent Event124709 = new EasyTraceEvent(124709,"消息中心","点击","消息撤回");
    /**
     * One statistic id shared by four recognition surfaces: floating ball, result page,
     * recognition page and video recognition.
     */
    public static final EasyTraceEvent Event124849 = new EasyTraceEvent(124849,"听歌识曲","统计","悬浮球、结果页、识曲页、视频识曲");
    /**
     * Click on retry in the failed-rights-grant dialog.
     */
    public static final EasyTraceEvent Event124701 = new EasyTraceEvent(124701,"免费模式","点击","下发权益失败弹窗重试");
    /**
     * Exposure of the failed-rights-grant dialog.
     */
    public static final EasyTraceEvent Event124702 = new EasyTraceEvent(124702,"免费模式","曝光","下发权益失败弹窗");
    /**
     * Click on a no-focus search keyword.
     */
    public static final EasyTraceEvent Event124802 = new EasyTraceEvent(124802,"搜索页","点击","无焦点搜索关键字");
    /**
     * Click on the feed privacy setting in the personal centre.
     */
    public static final EasyTraceEvent Event124761 = new EasyTraceEvent(124761,"个人中心","点击","动态隐私项设置");
    /**
     * Exposure of "more artist versions" in the song menu.
     */
    public static final EasyTraceEvent Event125004 = new EasyTraceEvent(125004,"歌曲菜单","曝光","更多歌手版本");
    /**
     * Exposure of the more-versions tab in song roaming.
     */
    public static final EasyTraceEvent Event126240 = new EasyTraceEvent(126240,"歌曲漫游","曝光","更多版本tab");
    /**
     * Click on the string selection button in the tuner page.
     */
    public static final EasyTraceEvent Event124828 = new EasyTraceEvent(124828,"曲谱调音器页","点击","琴弦选择按钮");
    /**
     * Click on the auto string detection switch.
     */
    public static final EasyTraceEvent Event124829 = new EasyTraceEvent(124829,"曲谱调音器页","点击","自动识弦开关");
    /**
     * Click on the mode selection button.
     */
    public static final EasyTraceEvent Event124830 = new EasyTraceEvent(124830,"曲谱调音器页","点击","模式选择按钮");
    /**
     * Dwell time on the tuner page. The module and description strings differ, and the description
     * ends with a space.
     */
    public static final EasyTraceEvent Event124831 = new EasyTraceEvent(124831,"曲谱调音器页停留时长调音器页","统计","曲谱调音器页停留时长 ");
    /**
     * Exposure of the tuner page.
     */
    public static final EasyTraceEvent Event124832 = new EasyTraceEvent(124832,"曲谱调音器页曝光","曝光","曲谱调音器页曝光");
    /**
     * Statistic for detecting an instrument's sound.
     */
    public static final EasyTraceEvent Event124892 = new EasyTraceEvent(124892,"曲谱调音器页","统计","识别到有乐器的声音");
    /**
     * Exposure of the scene-music floating window.
     */
    public static final EasyTraceEvent Event124859 = new EasyTraceEvent(124859,"场景音乐","曝光","悬浮窗曝光");
    /**
     * Click on the floating window.
     */
    public static final EasyTraceEvent Event124860 = new EasyTraceEvent(124860,"场景音乐","点击","悬浮窗点击");
    /**
     * Click on close of the floating window.
     */
    public static final EasyTraceEvent Event124877 = new EasyTraceEvent(124877,"场景音乐","点击","悬浮窗关闭");
    /**
     * The kind passed is 拖动播放页进度条 (dragging the player progress bar), not one of the usual kinds.
     */
    public static final EasyTraceEvent Event124834 = new EasyTraceEvent(124834,"播放页操作","拖动播放页进度条","拖动播放页进度条toast");
    /**
     * Kind and description are both 试听权益失效 (trial rights expired).
     */
    public static final EasyTraceEvent Event124835 = new EasyTraceEvent(124835,"播放页","试听权益失效","试听权益失效");
    /**
     * Click on "open membership" in the recharge dialog.
     */
    public static final EasyTraceEvent Event124960 = new EasyTraceEvent(124960,"播放页操作","点击","会员充值弹窗-开通会员");
    /**
     * Exposure of the membership recharge dialog.
     */
    public static final EasyTraceEvent Event124959 = new EasyTraceEvent(124959,"播放页操作","曝光","会员充值弹窗");
    /**
     * Exposure of the icon circle on the search guide page.
     */
    public static final EasyTraceEvent Event124932 = new EasyTraceEvent(124932,"搜索引导页","曝光","金刚圈");
    /**
     * Click on the icon circle.
     */
    public static final EasyTraceEvent Event124931 = new EasyTraceEvent(124931,"搜索引导页","点击","金刚圈");
    /**
     * Exposure of the fixed entry for global mode.
     */
    public static final EasyTraceEvent Event128666 = new EasyTraceEvent(128666,"全局模式","曝光","全局模式固定入口");
    /**
     * Click on the fixed entry for global mode.
     */
    public static final EasyTraceEvent Event128667 = new EasyTraceEvent(128667,"全局模式","点击","全局模式固定入口");
    /**
     * Exposure of the single-new-task entry.
     */
    public static final EasyTraceEvent Event128924 = new EasyTraceEvent(128924,"单新任务","曝光","单新任务入口");
    /**
     * Click on that entry.
     */
    public static final EasyTraceEvent Event128925 = new EasyTraceEvent(128925,"单新任务","点击","单新任务入口");
    /**
     * Statistic for ending the voice prompt.
     */
    public static final EasyTraceEvent Event124833 = new EasyTraceEvent(124833,"免费模式","统计","结束语音提示");
    /**
     * 125441 and 125442 pass identical strings (free mode, exposure, voice prompt dialog exposure,
     * with a trailing space); only the id differs.
     */
    public static final EasyTraceEvent Event125441 = new EasyTraceEvent(125441,"免费模式","曝光","语音提示弹窗曝光 ");
    /**
     * Same strings as Event125441 under id 125442.
     */
    public static final EasyTraceEvent Event125442 = new EasyTraceEvent(125442,"免费模式","曝光","语音提示弹窗曝光 ");
    /**
     * Statistic for the voice prompt playing; same strings as event125069 in the ad-break group
     * above.
     */
    public static final EasyTraceEvent Event125443 = new EasyTraceEvent(125443,"免费模式","统计","语音提示播放");
    /**
     * Statistic for why the re-watch dialog failed to be exposed.
     */
    public static final EasyTraceEvent Event127033 = new EasyTraceEvent(127033,"免费模式","统计","复看弹窗曝光失败原因");
    /**
     * Statistic for how often auto-enter failed to watch the ad from the blue bar.
     */
    public static final EasyTraceEvent Event127037 = new EasyTraceEvent(127037,"免费模式","统计","自动进入小蓝条看广告失败的量");
    /**
     * Click on the go-upload button on the artist page.
     */
    public static final EasyTraceEvent Event125001 = new EasyTraceEvent(125001,"歌手页","点击","去上传按钮");
    /**
     * Exposure of the scene-music widget.
     */
    public static final EasyTraceEvent Event124991 = new EasyTraceEvent(124991,"场景音乐","曝光","小组件");
    /**
     * Click on that widget.
     */
    public static final EasyTraceEvent Event124992 = new EasyTraceEvent(124992,"场景音乐","点击","小组件");
    /**
     * Exposure of the widget detail page.
     */
    public static final EasyTraceEvent Event128797 = new EasyTraceEvent(128797,"组件详情页","曝光","页面曝光");
    /**
     * Click on the widget detail page.
     */
    public static final EasyTraceEvent Event128798 = new EasyTraceEvent(128798,"组件详情页","点击","页面点击");
    /**
     * Exposure of the "my widgets" page.
     */
    public static final EasyTraceEvent Event128799 = new EasyTraceEvent(128799,"我的组件页","曝光","页面曝光");
    /**
     * Statistic for a desktop widget added successfully.
     */
    public static final EasyTraceEvent Event126247 = new EasyTraceEvent(126247,"桌面组件","统计","添加成功");
    /**
     * Exposure of the widget on the desktop.
     */
    public static final EasyTraceEvent Event126248 = new EasyTraceEvent(126248,"桌面组件","曝光","桌面曝光");
    /**
     * Click on the widget on the desktop.
     */
    public static final EasyTraceEvent Event126249 = new EasyTraceEvent(126249,"桌面组件","点击","桌面点击");
    /**
     * Statistic for a service error in the desktop widget.
     */
    public static final EasyTraceEvent Event128699 = new EasyTraceEvent(128699,"桌面组件","统计","服务异常");
    /**
     * Exposure of the widget settings dialog.
     */
    public static final EasyTraceEvent Event128443 = new EasyTraceEvent(128443,"小组件设置弹窗","曝光","弹窗曝光");
    /**
     * Click on a button in that dialog.
     */
    public static final EasyTraceEvent Event128444 = new EasyTraceEvent(128444,"小组件设置弹窗","点击","弹窗按钮点击");
    /**
     * Click on the one-tap add button in that dialog.
     */
    public static final EasyTraceEvent Event128445 = new EasyTraceEvent(128445,"小组件设置弹窗","点击","弹窗一键添加按钮点击");

    /**
 * Shared EasyTraceEvent constants, each built from an event id, a category,
 * an action and a description.
 */


    public static final EasyTraceEvent EVENT_125356 =new EasyTraceEvent(125356,"拉新拉活","点击","连续登录送会员弹框按钮");
    /**
     * Exposure of the consecutive-login membership dialog, paired with the click 125356.
     */
    public static final EasyTraceEvent EVENT_125357 =new EasyTraceEvent(125357,"拉新拉活","曝光","连续登录送会员弹框");
    /**
     * Click on the background image.
     */
    public static final EasyTraceEvent EVENT_125358 =new EasyTraceEvent(125358,"拉新拉活","点击","背景图");

    /**
     * Exposure of the focus-end dialog in scene music.
     */
    public static final EasyTraceEvent EVENT_124978 =new EasyTraceEvent(124978,"场景音乐","曝光","专注结束弹框");
    /**
     * Click in the focus-end dialog.
     */
    public static final EasyTraceEvent EVENT_124979 =new EasyTraceEvent(124979,"场景音乐","点击","专注结束弹框");
    /**
     * Exposure of the focus-end notification.
     */
    public static final EasyTraceEvent EVENT_124980 =new EasyTraceEvent(124980,"场景音乐","曝光","专注结束通知");
    /**
     * Click on the focus-end notification.
     */
    public static final EasyTraceEvent EVENT_124981 =new EasyTraceEvent(124981,"场景音乐","点击","专注结束通知");

    /**
     * Click on the home dialog of sign-in-for-membership.
     */
    public static final EasyTraceEvent EVENT_126072 =new EasyTraceEvent(126072,"拉新促活_签到送会员","点击","首页弹框");
    /**
     * Exposure of the home dialog.
     */
    public static final EasyTraceEvent EVENT_126073 =new EasyTraceEvent(126073,"拉新促活_签到送会员","曝光","首页弹框");
    /**
     * Click on the home pendant.
     */
    public static final EasyTraceEvent EVENT_126074 =new EasyTraceEvent(126074,"拉新促活_签到送会员","点击","首页挂件");
    /**
     * Exposure of the home pendant.
     */
    public static final EasyTraceEvent EVENT_126075 =new EasyTraceEvent(126075,"拉新促活_签到送会员","曝光","首页挂件");

    /**
     * Click on the home activation-task pendant.
     */
    public static final EasyTraceEvent EVENT_126434 =new EasyTraceEvent(126434,"拉新拉活","点击","首页促活任务挂件点击");
    /**
     * Exposure of that pendant.
     */
    public static final EasyTraceEvent EVENT_126435 =new EasyTraceEvent(126435,"拉新拉活","曝光","首页促活任务挂件曝光");

    /**
     * Exposure of commenter avatar status on the comment page.
     */
    public static final EasyTraceEvent EVENT_124878 =new EasyTraceEvent(124878,"评论页","曝光","评论用户头像状态");

    /**
     * Click on login device management.
     */
    public static final EasyTraceEvent EVENT_124948 =new EasyTraceEvent(124948,"账号","点击","点击登录设备管理");

    /**
     * One click id for tapping any tab of the artist page.
     */
    public static final EasyTraceEvent EVENT_124940 =new EasyTraceEvent(124940,"歌手页","点击","点击歌手页各个tab");
    /**
     * Exposure of the home tab.
     */
    public static final EasyTraceEvent EVENT_124941 =new EasyTraceEvent(124941,"歌手页","曝光","主页tab曝光");
    /**
     * Click on the debut-date question mark in the home tab.
     */
    public static final EasyTraceEvent EVENT_124942 =new EasyTraceEvent(124942,"歌手页","点击","点击主页tab出道时间问号");
    /**
     * Click on the representative-songs question mark.
     */
    public static final EasyTraceEvent EVENT_124943 =new EasyTraceEvent(124943,"歌手页","点击","点击代表歌曲问号");
    /**
     * Click on a representative song.
     */
    public static final EasyTraceEvent EVENT_124944 =new EasyTraceEvent(124944,"歌手页","点击","点击代表歌曲");
    /**
     * Click on the honour record.
     */
    public static final EasyTraceEvent EVENT_124945 =new EasyTraceEvent(124945,"歌手页","点击","点击荣誉记录");
    /**
     * One click id for tapping or swiping the top photo.
     */
    public static final EasyTraceEvent EVENT_124946 =new EasyTraceEvent(124946,"歌手页","点击","点击或滑动顶部写真");

    /**
     * Click on update version, with module and description the same text.
     */
    public static final EasyTraceEvent EVENT_125478 =new EasyTraceEvent(125478,"更新版本","点击","更新版本");
    /**
     * Exposure of update version.
     */
    public static final EasyTraceEvent EVENT_125506 =new EasyTraceEvent(125506,"更新版本","曝光","更新版本");

    /**
     * Statistic for swipe-to-change-song on the player page.
     */
    public static final EasyTraceEvent EVENT_125674 = new EasyTraceEvent(125674,"播放页","统计","滑动切歌");
    /**
     * Click on the traffic entry; its exposure is EVENT_126488 below.
     */
    public static final EasyTraceEvent EVENT_124901 = new EasyTraceEvent(124901,"导流","点击","导流入口");
    /**
     * Statistic for the transliteration switch.
     */
    public static final EasyTraceEvent EVENT_128424 = new EasyTraceEvent(128424,"监控","统计","音译开关统计");
    /**
     * Exposure of the player-page shortcut.
     */
    public static final EasyTraceEvent EVENT_127263 = new EasyTraceEvent(127263,"播放页","曝光","播放页快捷功能");
    /**
     * Click on long-press to set the shortcut.
     */
    public static final EasyTraceEvent EVENT_127291 = new EasyTraceEvent(127291,"播放页","点击","长按设置快捷功能");
    /**
     * Click on confirm to set the shortcut.
     */
    public static final EasyTraceEvent EVENT_127292 = new EasyTraceEvent(127292,"播放页","点击","确认设置快捷功能");

    /**
     * EVENT_124903 and EVENT_124903_ALT share id 124903 and differ only in the module, the
     * related-page feed against the player page.
     */
    public static final EasyTraceEvent EVENT_124903 = new EasyTraceEvent(124903,"相关页瀑布流","曝光","模块瀑布流曝光");
    /**
     * Same id 124903 as EVENT_124903, under the player-page module.
     */
    public static final EasyTraceEvent EVENT_124903_ALT = new EasyTraceEvent(124903,"播放页","曝光","模块瀑布流曝光");

    /**
     * EVENT_124904 and EVENT_124904_ALT share the click id 124904 in the same way.
     */
    public static final EasyTraceEvent EVENT_124904 = new EasyTraceEvent(124904,"相关页瀑布流","点击","模块瀑布流点击");
    /**
     * Same id 124904 as EVENT_124904, under the player-page module.
     */
    public static final EasyTraceEvent EVENT_124904_ALT = new EasyTraceEvent(124904,"播放页","点击","模块瀑布流点击");

    /**
     * Exposure of the traffic entry, paired with EVENT_124901.
     */
    public static final EasyTraceEvent EVENT_126488 =new EasyTraceEvent(126488,"导流","曝光","导流入口");

    /**
     * Click on "people listening to this song" in the player detail tab.
     */
    public static final EasyTraceEvent EVENT_125723 =new EasyTraceEvent(125723,"播放页详情tab","点击","正在听这首歌的人");

    //------------------自动关闭功能------------------------------------------------------
    public static final EasyTraceEvent EVENT_124982 =new EasyTraceEvent(124982,"免费模式","点击","点击自动进入关闭");

    /**
     * Click on a jump word in comments.
     */
    public static final EasyTraceEvent EVENT_125000 =new EasyTraceEvent(125000,"评论","点击","跳转词");
    /**
     * Click on a reply post in the list page.
     */
    public static final EasyTraceEvent EVENT_125388 =new EasyTraceEvent(125388,"评论","点击","列表页回复贴");

    /**
     * Exposure of the membership dialog for new users who bind a phone.
     */
    public static final EasyTraceEvent EVENT_125512=new EasyTraceEvent(125512,"新用户绑手机送会员","曝光","会员弹窗");
    /**
     * Click on "bind now".
     */
    public static final EasyTraceEvent EVENT_125513=new EasyTraceEvent(125513,"新用户绑手机送会员","点击","立即绑定按钮");
    /**
     * Click on the activity rules.
     */
    public static final EasyTraceEvent EVENT_125514=new EasyTraceEvent(125514,"新用户绑手机送会员","点击","活动规则按钮");

    /**
     * Exposure of the membership dialog for new users who log in by phone.
     */
    public static final EasyTraceEvent EVENT_125515=new EasyTraceEvent(125515,"新用户手机登录送会员","曝光","会员弹窗");
    /**
     * Click on "log in now".
     */
    public static final EasyTraceEvent EVENT_125516=new EasyTraceEvent(125516,"新用户手机登录送会员","点击","立即登录按钮");
    /**
     * Click on the activity rules; the two groups share the kind and description pattern.
     */
    public static final EasyTraceEvent EVENT_125517=new EasyTraceEvent(125517,"新用户手机登录送会员","点击","活动规则按钮");

    /**
     * Statistic for service-worker request interception when an h5 page opens in the app.
     */
    public static final EasyTraceEvent EVENT_125827 =new EasyTraceEvent(125827,"端内打开h5","统计","服务工作者请求拦截");

    /**
     * Statistic for the keyboard opening successfully or not on the search page.
     */
    public static final EasyTraceEvent EVENT_125003 =new EasyTraceEvent(125003,"搜索页","统计","键盘弹起成功或失败");

    /**
     * Statistic for a resource-slot request in the global ad.
     */
    public static final EasyTraceEvent EVENT_20191 = new EasyTraceEvent(20191,"全局广告","统计","资源位请求");
    /**
     * Statistic for the resource-slot return.
     */
    public static final EasyTraceEvent EVENT_20192 = new EasyTraceEvent(20192,"全局广告","统计","资源位返回");
    /**
     * Exposure of the resource slot succeeding. EVENT_127425 below passes the same strings under
     * another id.
     */
    public static final EasyTraceEvent EVENT_20193 = new EasyTraceEvent(20193,"全局广告","曝光","资源位曝光成功");
    /**
     * Passes kind 曝光 (exposure), yet the description is the exposure failure.
     */
    public static final EasyTraceEvent EVENT_20194 = new EasyTraceEvent(20194,"全局广告","曝光","资源位曝光失败");
    /**
     * Click on an effective resource-slot click.
     */
    public static final EasyTraceEvent EVENT_20195 = new EasyTraceEvent(20195,"全局广告","点击","资源位有效点击");
    /**
     * Click on negative feedback.
     */
    public static final EasyTraceEvent EVENT_20196 = new EasyTraceEvent(20196,"全局广告","点击","资源位负反馈点击");
    /**
     * Statistic for overlapping resource slots.
     */
    public static final EasyTraceEvent EVENT_20197 = new EasyTraceEvent(20197,"全局广告","统计","资源位重叠情况");
    /**
     * Statistic for the interval between page exposures of a resource slot.
     */
    public static final EasyTraceEvent EVENT_127287 = new EasyTraceEvent(127287,"全局广告","统计","资源位页面曝光间隔情况");
    /**
     * Statistic for why the resource slot failed to be exposed.
     */
    public static final EasyTraceEvent EVENT_127424 = new EasyTraceEvent(127424,"全局广告","统计","资源位曝光失败原因");
    /**
     * Same strings as EVENT_20193 under id 127425.
     */
    public static final EasyTraceEvent EVENT_127425 = new EasyTraceEvent(127425,"全局广告","曝光","资源位曝光成功");

    /**
     * Statistic for a warm start in the global ad.
     */
    public static final EasyTraceEvent EVENT_128608 = new EasyTraceEvent(128608,"全局广告","统计","热启动");

    /////////////////////////////////////////////合约蒙层/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final EasyTraceEvent EVENT_125006=new EasyTraceEvent(125006,"合约蒙层","点击","广告关闭");
    /**
     * Click on the ad in the contract overlay.
     */
    public static final EasyTraceEvent EVENT_125007=new EasyTraceEvent(125007,"合约蒙层","点击","广告点击");
    /**
     * Statistic for ad exposure failure.
     */
    public static final EasyTraceEvent EVENT_125008=new EasyTraceEvent(125008,"合约蒙层","统计","广告曝光失败");
    /**
     * Strict-rule ad exposure. The description starts with a space, which is part of the string.
     */
    public static final EasyTraceEvent EVENT_125009=new EasyTraceEvent(125009,"合约蒙层","曝光"," 广告曝光严口径");
    /**
     * Broad-rule ad exposure.
     */
    public static final EasyTraceEvent EVENT_125010=new EasyTraceEvent(125010,"合约蒙层","曝光","广告曝光宽口径");
    /**
     * Statistic for the ad return.
     */
    public static final EasyTraceEvent EVENT_125011=new EasyTraceEvent(125011,"合约蒙层","统计","广告返回");
    /**
     * Statistic for the ad request; the ids 125006–125012 run from close to request.
     */
    public static final EasyTraceEvent EVENT_125012=new EasyTraceEvent(125012,"合约蒙层","统计","广告请求");
  ////////////////////////////////////////////合约蒙层联动banner/////////////////////////////////////////
    public static final EasyTraceEvent EVENT_125354 =new EasyTraceEvent(125354,"合约蒙层联动banner","点击","广告点击");
    /**
     * Click on close of the linked banner; its id is below the click 125354 declared first.
     */
    public static final EasyTraceEvent EVENT_125353 =new EasyTraceEvent(125353,"合约蒙层联动banner","点击","广告关闭");
    /**
     * Exposure of the linked banner.
     */
    public static final EasyTraceEvent EVENT_125355 =new EasyTraceEvent(125355,"合约蒙层联动banner","曝光","广告曝光");

    /**
     * Click on the smart-device button.
     */
    public static final EasyTraceEvent EVENT_125143=new EasyTraceEvent(125143,"智能设备","点击","智能设备按钮点击");
    /**
     * Exposure of the smart-device button.
     */
    public static final EasyTraceEvent EVENT_125144=new EasyTraceEvent(125144,"智能设备","曝光","智能设备按钮曝光");

    /**
     * Exposure of the song info page in the song menu.
     */
    public static final EasyTraceEvent EVENT_125111 =new EasyTraceEvent(125111,"歌曲菜单","曝光","歌曲信息页");
    /**
     * Click on an option in the song info page.
     */
    public static final EasyTraceEvent EVENT_125112 =new EasyTraceEvent(125112,"歌曲菜单","点击","歌曲信息页选项");
    /**
     * Exposure of the scan feature, with phone device as description; the scan-device statistic
     * EVENT_20023 passes the same description.
     */
    public static final EasyTraceEvent EVENT_125159 =new EasyTraceEvent(125159,"扫一扫","曝光","手机设备");

    /**
     * Statistic for the list panel on the detail page.
     */
    public static final EasyTraceEvent EVENT_125216 =new EasyTraceEvent(125216,"详情页","统计","列表面板");
    /**
     * Statistic for the intro area on the detail page.
     */
    public static final EasyTraceEvent EVENT_125217 =new EasyTraceEvent(125217,"详情页","统计","简介区域");

    /**
     * Click on the smart-device capsule in recent plays.
     */
    public static final EasyTraceEvent EVENT_124736 =new EasyTraceEvent(124736,"最近播放页","点击","最近播放智能设备二级胶囊点击");
    /**
     * Exposure of that capsule.
     */
    public static final EasyTraceEvent EVENT_124737 =new EasyTraceEvent(124737,"最近播放页","曝光","最近播放智能设备二级胶囊曝光");

    /**
     * Statistic for word segmentation of song and artist names.
     */
    public static final EasyTraceEvent EVENT_127275 =new EasyTraceEvent(127275,"歌曲歌手名分词","统计","歌曲歌手名分词");

    /**
     * Exposure of the sound-effect connection dialog named in the strings.
     */
    public static final EasyTraceEvent EVENT_126327=new EasyTraceEvent(126327,"蝰蛇音质音效连接弹窗","曝光","蝰蛇音质音效弹窗曝光");

    /**
     * Click on the sound-effect connection dialog.
     */
    public static final EasyTraceEvent EVENT_125829=new EasyTraceEvent(125829,"蝰蛇音效连接弹窗","点击","蝰蛇音效弹窗点击");

    /**
     * Click on close of the dialog or floating ball.
     */
    public static final EasyTraceEvent EVENT_125828=new EasyTraceEvent(125828,"蝰蛇音效连接弹窗","点击","弹窗/悬浮球关闭");

    /**
     * Exposure of the home dialog of a position named in the module.
     */
    public static final EasyTraceEvent EVENT_125865 =new EasyTraceEvent(125865,"首页弹窗_航母阵地","曝光","航母首页弹窗曝光");

    /**
     * Click on that home dialog.
     */
    public static final EasyTraceEvent EVENT_125866 =new EasyTraceEvent(125866,"首页弹窗_航母阵地","点击","航母首页弹窗点击");

    /**
     * Exposure of the queue guide copy on the play bar.
     */
    public static final EasyTraceEvent EVENT_125229 =new EasyTraceEvent(125229,"播放bar","曝光","队列引导文案");

    //消息通知开关提示弹框统计
    public static final EasyTraceEvent EVENT_125084 = new EasyTraceEvent(125084,"设置","曝光","消息通知-关闭提醒弹窗");
    /**
     * Click in the dialog warning about turning notifications off, under settings.
     */
    public static final EasyTraceEvent EVENT_125085 = new EasyTraceEvent(125085,"设置","点击","消息通知-关闭提醒弹窗");
    /**
     * Exposure of the dialog guiding the user to turn notifications on, under the message centre.
     */
    public static final EasyTraceEvent EVENT_125086 = new EasyTraceEvent(125086,"消息中心","曝光","引导开启消息通知弹窗");
    /**
     * Click in that guide dialog.
     */
    public static final EasyTraceEvent EVENT_125087 = new EasyTraceEvent(125087,"消息中心","点击","引导开启消息通知弹窗");

    //专辑页
    public static final EasyTraceEvent EVENT_127343 =new EasyTraceEvent(127343,"专辑详情页","曝光","专辑详情页");

    /**
     * Exposure of the importing-playlist state.
     */
    public static final EasyTraceEvent EVENT_20499 = new EasyTraceEvent(20499,"导入歌单","曝光","正在导入歌单");
    /**
     * Click on the importing-playlist state.
     */
    public static final EasyTraceEvent EVENT_20500 = new EasyTraceEvent(20500,"导入歌单","点击","正在导入歌单");
    /**
     * Exposure of the import notification dialog.
     */
    public static final EasyTraceEvent EVENT_20501 = new EasyTraceEvent(20501,"导入歌单","曝光","导入歌单通知弹窗");
    /**
     * Exposure of the import result dialog.
     */
    public static final EasyTraceEvent EVENT_20502 = new EasyTraceEvent(20502,"导入歌单","曝光","导入歌单结果弹窗");
    /**
     * Click in the import result dialog.
     */
    public static final EasyTraceEvent EVENT_20503 = new EasyTraceEvent(20503,"导入歌单","点击","导入歌单结果弹窗");
    /**
     * Exposure of a failed song import.
     */
    public static final EasyTraceEvent EVENT_20504 = new EasyTraceEvent(20504,"导入歌单","曝光","导入歌曲失败");
    /**
     * Click on a failed song import.
     */
    public static final EasyTraceEvent EVENT_20505 = new EasyTraceEvent(20505,"导入歌单","点击","导入歌曲失败");

    /**
     * Click on "go import" on the home import-external-playlist card.
     */
    public static final EasyTraceEvent EVENT_125947 = new EasyTraceEvent(125947,"首页导入外部歌单卡片","点击","去导入");
    /**
     * Click on close of that card.
     */
    public static final EasyTraceEvent EVENT_125948 = new EasyTraceEvent(125948,"首页导入外部歌单卡片","点击","关闭");
    /**
     * Exposure of that card.
     */
    public static final EasyTraceEvent EVENT_125949 = new EasyTraceEvent(125949,"首页导入外部歌单卡片","曝光","导入外部歌单卡片");

    /**
     * One click id for the different buttons of the recording trial page.
     */
    public static final EasyTraceEvent EVENT_126137 = new EasyTraceEvent(126137,"音色制作人","点击","录音试听页不同按钮");
    /**
     * Exposure of the recording trial page.
     */
    public static final EasyTraceEvent EVENT_126138 = new EasyTraceEvent(126138,"音色制作人","曝光","录音试听页");



    /**
     * Click on the more menu of local music.
     */
    public static final EasyTraceEvent Event125186 = new EasyTraceEvent(125186, "本地音乐", "点击", "本地音乐-更多菜单");
    /**
     * Click on an option of that more menu.
     */
    public static final EasyTraceEvent Event125187 = new EasyTraceEvent(125187, "本地音乐", "点击", "本地音乐-更多菜单选项");

    // 歌曲信息还原
    public static final EasyTraceEvent Event125188 = new EasyTraceEvent(125188, "歌曲信息还原", "点击", "歌曲信息还原");
    /**
     * Exposure of the song-info restore dialog.
     */
    public static final EasyTraceEvent Event125189 = new EasyTraceEvent(125189, "歌曲信息还原", "曝光", "歌曲信息还原弹窗");
    /**
     * Click on an option of the restore dialog.
     */
    public static final EasyTraceEvent Event125190 = new EasyTraceEvent(125190, "歌曲信息还原", "点击", "歌曲信息还原弹窗选项");
    /**
     * Statistic for renaming an encrypted local song.
     */
    public static final EasyTraceEvent Event126243 = new EasyTraceEvent(126243, "本地音乐", "统计", "本地加密歌曲重命名");

    /**
     * Click on share video in the player-page show-off video.
     */
    public static final EasyTraceEvent Event125099 = new EasyTraceEvent(125099, "播放页-分享炫耀视频", "点击", "分享视频");
    /**
     * 125100 and 125101 pass identical strings for save video; only the id differs.
     */
    public static final EasyTraceEvent Event125100 = new EasyTraceEvent(125100, "播放页-分享炫耀视频", "点击", "保存视频");
    /**
     * Same strings as Event125100 under id 125101.
     */
    public static final EasyTraceEvent Event125101 = new EasyTraceEvent(125101, "播放页-分享炫耀视频", "点击", "保存视频");

    /**
     * 125102 and 125103 pass identical strings for make video; only the id differs.
     */
    public static final EasyTraceEvent Event125102 = new EasyTraceEvent(125102, "播放页-分享炫耀视频", "点击", "制作视频");
    /**
     * Same strings as Event125102 under id 125103.
     */
    public static final EasyTraceEvent Event125103 = new EasyTraceEvent(125103, "播放页-分享炫耀视频", "点击", "制作视频");


    // 播放页更多
    public static final EasyTraceEvent Event125598 = new EasyTraceEvent(125598, "播放页-更多", "点击", "齐音达购买授权入口");
    /**
     * Exposure of the licence purchase entry in the player-page "more" menu.
     */
    public static final EasyTraceEvent Event125599 = new EasyTraceEvent(125599, "播放页-更多", "曝光", "齐音达购买授权入口");
    // 齐音达
    public static final EasyTraceEvent Event126070 = new EasyTraceEvent(126070, "齐音达", "点击", "商用授权入口");
    /**
     * Exposure of the commercial licence entry, paired with Event126070.
     */
    public static final EasyTraceEvent Event126071 = new EasyTraceEvent(126071, "齐音达", "曝光", "商用授权入口");



    /**
     * Click on "expand more replies" on the detail page.
     */
    public static final EasyTraceEvent Event125389 = new EasyTraceEvent(125389, "评论", "点击", "详情页展开更多回复按钮");
    /**
     * Click on close comments.
     */
    public static final EasyTraceEvent Event125182 = new EasyTraceEvent(125182, "评论", "点击", "关闭评论");
    /**
     * Click on confirm to close comments.
     */
    public static final EasyTraceEvent Event125183 = new EasyTraceEvent(125183, "评论", "点击", "确认关闭评论");
    /**
     * Exposure of the comment tab on the comment detail page.
     */
    public static final EasyTraceEvent Event125250 = new EasyTraceEvent(125250, "评论详情页", "曝光", "评论区tab曝光");


    //评论相关性筛选
    public static final EasyTraceEvent Event126273 = new EasyTraceEvent(126273, "评论相关性筛选", "曝光", "评论相关性筛选-任务入口");
    /**
     * Exposure of the list tag dialog in comment relevance filtering.
     */
    public static final EasyTraceEvent Event126275 = new EasyTraceEvent(126275, "评论相关性筛选", "曝光", "评论相关性筛选-列表页签弹窗");
    /**
     * Click in the list tag dialog.
     */
    public static final EasyTraceEvent Event126276 = new EasyTraceEvent(126276, "评论相关性筛选", "点击", "评论相关性筛选-列表页签弹窗");
    /**
     * Click on a comment list tag.
     */
    public static final EasyTraceEvent Event126279 = new EasyTraceEvent(126279, "评论相关性筛选", "点击", "评论相关性筛选-评论列表标签");

    //播放bar
    public static final EasyTraceEvent Event125404 = new EasyTraceEvent(125404, "播放bar", "曝光", "贴片广告会员引导条");
    /**
     * Click on the member guide bar for ad breaks on the play bar.
     */
    public static final EasyTraceEvent Event125405 = new EasyTraceEvent(125405, "播放bar", "点击", "贴片广告会员引导条");
    /**
     * Exposure of the left/right swipe guide on the play bar.
     */
    public static final EasyTraceEvent Event125640 = new EasyTraceEvent(125640, "播放bar", "曝光", "左右滑动引导");
    /**
     * Statistic for dragging the progress on the play bar.
     */
    public static final EasyTraceEvent Event125641 = new EasyTraceEvent(125641, "播放bar", "统计", "拖动进度");

    //会员条与会员触发入口
    public static final EasyTraceEvent Event128545 = new EasyTraceEvent(128545, "播放bar会员条", "曝光", "播放bar会员条");
    /**
     * Click on the member bar in the play bar.
     */
    public static final EasyTraceEvent Event128546 = new EasyTraceEvent(128546, "播放bar会员条", "点击", "播放bar会员条");
    /**
     * Exposure of the member bar in the play list.
     */
    public static final EasyTraceEvent Event128547 = new EasyTraceEvent(128547, "播放列表会员条", "曝光", "播放列表会员条");
    /**
     * Click on the member bar in the play list.
     */
    public static final EasyTraceEvent Event128548 = new EasyTraceEvent(128548, "播放列表会员条", "点击", "播放列表会员条");
    /**
     * Exposure of the book-membership trigger entry.
     */
    public static final EasyTraceEvent Event128418 = new EasyTraceEvent(128418, "听书会员触发入口", "曝光", "听书会员触发入口");
    /**
     * Click on the book-membership trigger entry.
     */
    public static final EasyTraceEvent Event128419 = new EasyTraceEvent(128419, "听书会员触发入口", "点击", "听书会员触发入口");

    //下载
    public static final EasyTraceEvent Event126220 = new EasyTraceEvent(126220, "下载", "点击", "下载登录弹窗");
    /**
     * Exposure of the download login dialog.
     */
    public static final EasyTraceEvent Event126221 = new EasyTraceEvent(126221, "下载", "曝光", "下载登录弹窗");
    //点播3.0登录弹窗
    public static final EasyTraceEvent Event126322 = new EasyTraceEvent(126322, "播放", "曝光", "点播3.0登录弹窗");
    /**
     * Click on the 3.0 on-demand login dialog.
     */
    public static final EasyTraceEvent Event126323 = new EasyTraceEvent(126323, "播放", "点击", "点播3.0登录弹窗");


    //排行榜筛选
    public static final EasyTraceEvent Event125232 = new EasyTraceEvent(125232, "排行榜歌曲列表页", "点击", "点击筛选条件");
    //排行榜猜你喜欢
    public static final EasyTraceEvent Event125626 = new EasyTraceEvent(125626, "排行榜歌曲列表页", "曝光", "猜你喜欢按钮");
    //排行榜
    public static final EasyTraceEvent Event124577 = new EasyTraceEvent(124577, "排行榜歌曲列表页", "点击", "点击筛选");


    /**
     * Passes only three arguments: id, module and the kind 统计, with no description. It uses the
     * same (int, String, String) overload as the search entries whose third string is a
     * description.
     */
    public static final EasyTraceEvent Event125646 = new EasyTraceEvent(125646, "上传App截图", "统计");

    //兴趣选择弹窗

    public static final EasyTraceEvent Event125407 = new EasyTraceEvent(125407, "兴趣选择弹窗", "曝光", "兴趣选择弹窗");
    /**
     * Click in the interest selection dialog.
     */
    public static final EasyTraceEvent Event125408 = new EasyTraceEvent(125408, "兴趣选择弹窗", "点击", "兴趣选择弹窗");


    //歌单排序拦截弹窗
    public static final EasyTraceEvent Event125350 = new EasyTraceEvent(125350, "歌单", "曝光", "排序拦截弹窗");

    //有搜索备注单曲
    public static final EasyTraceEvent Event125276A = new EasyTraceEvent(125276, "搜索综合tab页", "曝光", "有搜索备注单曲");
    /**
     * Event125276A and Event125276B share id 125276 and differ only in the module, the search
     * overview tab against the song tab.
     */
    public static final EasyTraceEvent Event125276B = new EasyTraceEvent(125276, "搜索单曲tab页", "曝光", "有搜索备注单曲");

    //搜索主题
    public static final EasyTraceEvent Event125152 = new EasyTraceEvent(125152, "搜索", "点击", "主题");
    /**
     * Three-argument form: the third string here reads as a description (theme exposure), with no
     * kind passed.
     */
    public static final EasyTraceEvent Event125153 = new EasyTraceEvent(125153, "搜索", "主题曝光");
    /**
     * Three-argument form with a search-results theme click as the third string.
     */
    public static final EasyTraceEvent Event125150 = new EasyTraceEvent(125150, "搜索", "搜索结果页-主题-点击");
    /**
     * Three-argument form under the search overview tab module.
     */
    public static final EasyTraceEvent Event125151 = new EasyTraceEvent(125151, "搜索综合tab页", "主题曝光");

    //个性化推荐
    public static final EasyTraceEvent Event125508 = new EasyTraceEvent(125508, "个性化推荐", "曝光", "播放队列/我喜欢/自建歌单/最近播放/本地");
    /**
     * Click on the personalised recommendation; all four of 125508, 125509, 125730 and 125731 pass
     * the same slash-joined description.
     */
    public static final EasyTraceEvent Event125509 = new EasyTraceEvent(125509, "个性化推荐", "点击", "播放队列/我喜欢/自建歌单/最近播放/本地");
    /**
     * Statistic for the personalised recommendation.
     */
    public static final EasyTraceEvent Event125730 = new EasyTraceEvent(125730, "个性化推荐", "统计", "播放队列/我喜欢/自建歌单/最近播放/本地");
    /**
     * Exposure with the same strings as Event125508 under id 125731.
     */
    public static final EasyTraceEvent Event125731 = new EasyTraceEvent(125731, "个性化推荐", "曝光", "播放队列/我喜欢/自建歌单/最近播放/本地");

    /**
     * Click from a share that launches the client to play a song.
     */
    public static final EasyTraceEvent Event125429 = new EasyTraceEvent(125429, "分享", "点击", "拉起客户端播放歌曲");

    /**
     * Click on creating a wish card.
     */
    public static final EasyTraceEvent Event125379 = new EasyTraceEvent(125379, "许愿卡片创建", "点击", "许愿卡片");
    /**
     * Exposure of the wish card on the more-customisation page.
     */
    public static final EasyTraceEvent Event125380 = new EasyTraceEvent(125380, "更多定制页", "曝光", "许愿卡片");

    /**
     * Exposure of "turn off the data-free usage reminder" in settings.
     */
    public static final EasyTraceEvent Event126997 = new EasyTraceEvent(126997, "设置", "曝光", "关闭免流消耗提醒");
    /**
     * Click on that setting.
     */
    public static final EasyTraceEvent Event126998 = new EasyTraceEvent(126998, "设置", "点击", "关闭免流消耗提醒");


    //关注歌手新歌
    public static final EasyTraceEvent Event125527 = new EasyTraceEvent(125527, "关注歌手新歌", "曝光", "列表页");
    /**
     * Exposure of album songs in new songs from followed artists.
     */
    public static final EasyTraceEvent Event125528 = new EasyTraceEvent(125528, "关注歌手新歌", "曝光", "专辑歌曲");
    /**
     * Click on play all.
     */
    public static final EasyTraceEvent Event125529 = new EasyTraceEvent(125529, "关注歌手新歌", "点击", "播放全部按钮");
    /**
     * Click on refresh.
     */
    public static final EasyTraceEvent Event125530 = new EasyTraceEvent(125530, "关注歌手新歌", "点击", "刷新按钮");
    /**
     * Click on album songs.
     */
    public static final EasyTraceEvent Event125531 = new EasyTraceEvent(125531, "关注歌手新歌", "点击", "专辑歌曲");
    /**
     * Click on the insert-play button.
     */
    public static final EasyTraceEvent Event125533 = new EasyTraceEvent(125533, "关注歌手新歌", "点击", "插播按钮");

    //搜索小程序与歌词
    public static final EasyTraceEvent Event125147 = new EasyTraceEvent(125147, "搜索", "点击", "小程序");
    /**
     * Three-argument form with the mini-programme exposure as third string.
     */
    public static final EasyTraceEvent Event125148 = new EasyTraceEvent(125148, "搜索", "小程序曝光");
    /**
     * Three-argument form for a lyrics click in search results.
     */
    public static final EasyTraceEvent Event125149 = new EasyTraceEvent(125149, "搜索", "搜索结果页-歌词-点击");
    /**
     * Exposure of the song list in the lyrics part of the search overview tab.
     */
    public static final EasyTraceEvent Event14124 = new EasyTraceEvent(14124, "搜索综合tab页歌词", "曝光", "单曲列表曝光");

    /**
     * Three-argument form for "expand more" in search results.
     */
    public static final EasyTraceEvent Event125154 = new EasyTraceEvent(125154, "搜索综合tab页", "搜索结果页-展开更多");
    /**
     * Three-argument form for "back to top".
     */
    public static final EasyTraceEvent Event125156 = new EasyTraceEvent(125156, "搜索综合tab页", "搜索结果页-回到顶部");
    /**
     * Three-argument form for "locate module"; its id 125155 sits between the two above.
     */
    public static final EasyTraceEvent Event125155 = new EasyTraceEvent(125155, "搜索综合tab页", "搜索结果页-定位模块");
    /**
     * Click on the vertical-search filter button.
     */
    public static final EasyTraceEvent Event125219 = new EasyTraceEvent(125219, "搜索页", "点击", "垂搜筛选按钮");

    //歌曲漫游
    public static final EasyTraceEvent Event125520 = new EasyTraceEvent(125520, "歌曲漫游", "点击", "歌曲漫游");
    /**
     * Event125520, Event125521 and Event126228 pass identical strings (song roaming, click, song
     * roaming); only the id differs.
     */
    public static final EasyTraceEvent Event125521 = new EasyTraceEvent(125521, "歌曲漫游", "点击", "歌曲漫游");
    /**
     * Exposure of song roaming.
     */
    public static final EasyTraceEvent Event125522 = new EasyTraceEvent(125522, "歌曲漫游", "曝光", "歌曲漫游");
    /**
     * Same strings as Event125520 under id 126228.
     */
    public static final EasyTraceEvent Event126228 = new EasyTraceEvent(126228, "歌曲漫游", "点击", "歌曲漫游");

    /**
     * Statistic for a long press in a song list.
     */
    public static final EasyTraceEvent Event125908 = new EasyTraceEvent(125908, "歌曲列表", "统计", "长按");

    //全部单曲页
    public static final EasyTraceEvent Event125575 = new EasyTraceEvent(125575, "全部单曲页", "曝光", "tab曝光");
    /**
     * Click on sort on the all-songs page.
     */
    public static final EasyTraceEvent Event125576 = new EasyTraceEvent(125576, "全部单曲页", "点击", "排序点击");
    /**
     * Click on a sort order.
     */
    public static final EasyTraceEvent Event125577 = new EasyTraceEvent(125577, "全部单曲页", "点击", "排序方式");
    /**
     * Click on filter.
     */
    public static final EasyTraceEvent Event125578 = new EasyTraceEvent(125578, "全部单曲页", "点击", "筛选点击");
    /**
     * Click on a song-source filter.
     */
    public static final EasyTraceEvent Event125579 = new EasyTraceEvent(125579, "全部单曲页", "点击", "筛选歌曲来源");
    /**
     * Click on search.
     */
    public static final EasyTraceEvent Event125582 = new EasyTraceEvent(125582, "全部单曲页", "点击", "搜索点击");
    /**
     * Click on switch mode.
     */
    public static final EasyTraceEvent Event125583 = new EasyTraceEvent(125583, "全部单曲页", "点击", "切换模式点击");
    /**
     * Statistic for the delete source.
     */
    public static final EasyTraceEvent Event126244 = new EasyTraceEvent(126244, "全部单曲页", "统计", "删除来源");


    //全局口味设置
    public static final EasyTraceEvent Event125444 = new EasyTraceEvent(125444, "全局口味设置", "曝光", "全局口味入口曝光");
    /**
     * Click on the global taste setting entry.
     */
    public static final EasyTraceEvent Event125445 = new EasyTraceEvent(125445, "全局口味设置", "点击", "全局口味设置入口点击");

    /**
     * Three-argument form for clicking the theme tab in search results.
     */
    public static final EasyTraceEvent Event125544 = new EasyTraceEvent(125544, "搜索", "搜索结果页-点击主题tab");
    /**
     * Three-argument form for clicking the mini-programme tab.
     */
    public static final EasyTraceEvent Event125543 = new EasyTraceEvent(125543, "搜索", "搜索结果页-点击小程序tab");
    //《我喜欢》功能快捷入口
    public static final EasyTraceEvent Event126099 = new EasyTraceEvent(126099, "我喜欢", "曝光", "功能快捷入口曝光");
    /**
     * Click on the shortcut entry in liked songs.
     */
    public static final EasyTraceEvent Event126100 = new EasyTraceEvent(126100, "我喜欢", "点击", "功能快捷入口点击");

    //全部单曲页
    public static final EasyTraceEvent Event126441 = new EasyTraceEvent(126441, "全部单曲页", "点击", "恢复歌曲");
    /**
     * Statistic for restoring songs; same module and description as the click 126441.
     */
    public static final EasyTraceEvent Event126442 = new EasyTraceEvent(126442, "全部单曲页", "统计", "恢复歌曲");
    /**
     * Click on delete record.
     */
    public static final EasyTraceEvent Event126443 = new EasyTraceEvent(126443, "全部单曲页", "点击", "删除记录");

    //评论通知相关埋点
    public static final EasyTraceEvent Event125993 = new EasyTraceEvent(125993, "评论页", "点击", "成功开启");
    /**
     * Exposure of the notification guide dialog on the comment page.
     */
    public static final EasyTraceEvent Event125994 = new EasyTraceEvent(125994, "评论页", "曝光", "引导开启消息通知弹窗");
    /**
     * Click for notifications turned on from the followed-artist guide dialog.
     */
    public static final EasyTraceEvent Event126173 = new EasyTraceEvent(126173, "基于关注歌手引导开启消息通知弹窗", "点击", "成功开启");
    /**
     * Exposure of that guide dialog.
     */
    public static final EasyTraceEvent Event126174 = new EasyTraceEvent(126174, "基于关注歌手引导开启消息通知弹窗", "曝光", "引导开启消息通知弹窗");
    //视频铃声
    public static final EasyTraceEvent Event125631 = new EasyTraceEvent(125631, "视频铃声", "统计", "动态壁纸");
    //手势引导
    public static final EasyTraceEvent Event125632 = new EasyTraceEvent(125632, "视频铃声", "曝光", "手势引导 - 锁屏页");


	/**
	 * Exposure of the lock-screen recommendation in video ringtone.
	 */
	public static final EasyTraceEvent RingtoneVideoLockExposure = new EasyTraceEvent(125633, "视频铃声", "曝光", "锁屏页推荐");
	/**
	 * Passes only three arguments: id, module and the kind 统计, with no description.
	 */
	public static final EasyTraceEvent RingtoneVideoStat = new EasyTraceEvent(125634, "视频铃声", "统计");
	/**
	 * Click on "set as lock screen".
	 */
	public static final EasyTraceEvent RingtoneVideoLockSetClick = new EasyTraceEvent(125635, "视频铃声", "点击", "锁屏页-设为锁屏");
	/**
	 * One click id for two charging-page actions: add to in-use and set as charging animation.
	 */
	public static final EasyTraceEvent ChargingPageAddClick = new EasyTraceEvent(126468, "视频铃声", "点击", "充电页-添加到使用中、充电页-设为充电动效");
	/**
	 * Exposure of more recommendations on the charging page.
	 */
	public static final EasyTraceEvent ChargingPageMoreRecommendExposure = new EasyTraceEvent(126469, "视频铃声", "曝光", "充电页-更多推荐");
	/**
	 * Exposure of the gesture guide on the charging page.
	 */
	public static final EasyTraceEvent ChargingPageGestureGuideExposure = new EasyTraceEvent(126470, "视频铃声", "曝光", "充电页-手势引导");
	/**
	 * Statistic for why the task-centre entry was not exposed.
	 */
	public static final EasyTraceEvent TaskCenterEntryUnexposedReason = new EasyTraceEvent(125709, "任务中心入口", "统计", "未曝光原因");
	/**
	 * Statistic for a request to the ad network named in the description.
	 */
	public static final EasyTraceEvent TaskCenterGdtRequestStat = new EasyTraceEvent(125710, "任务中心", "统计", "请求广点通");
	/**
	 * Statistic for a successful return.
	 */
	public static final EasyTraceEvent TaskCenterGdtSuccessStat = new EasyTraceEvent(125711, "任务中心", "统计", "广点通返回成功");
	/**
	 * Statistic for a failed return.
	 */
	public static final EasyTraceEvent TaskCenterGdtFailStat = new EasyTraceEvent(125712, "任务中心", "统计", "广点通返回失败");
	/**
	 * Exposure of that ad.
	 */
	public static final EasyTraceEvent TaskCenterGdtExposure = new EasyTraceEvent(125713, "任务中心", "曝光", "广点通曝光");
	/**
	 * Statistic for its exposure failure.
	 */
	public static final EasyTraceEvent TaskCenterGdtExposureFailStat = new EasyTraceEvent(125714, "任务中心", "统计", "广点通曝光失败");
	/**
	 * Click on that ad.
	 */
	public static final EasyTraceEvent TaskCenterGdtClick = new EasyTraceEvent(125715, "任务中心", "点击", "广点通点击");
	/**
	 * Statistic for completion.
	 */
	public static final EasyTraceEvent TaskCenterGdtCompleteStat = new EasyTraceEvent(125716, "任务中心", "统计", "广点通完成");
	/**
	 * Statistic for completion failure.
	 */
	public static final EasyTraceEvent TaskCenterGdtCompleteFailStat = new EasyTraceEvent(125717, "任务中心", "统计", "广点通完成失败");
	/**
	 * Statistic for the reward grant.
	 */
	public static final EasyTraceEvent TaskCenterRewardGrantStat = new EasyTraceEvent(125718, "任务中心", "统计", "奖励下发");
	/**
	 * Statistic for a failed reward grant.
	 */
	public static final EasyTraceEvent TaskCenterRewardGrantFailStat = new EasyTraceEvent(125719, "任务中心", "统计", "奖励下发失败");
	/**
	 * Statistic for the reward grant request. Its id 125724 sits after 125719, not in flow order.
	 */
	public static final EasyTraceEvent TaskCenterRewardGrantRequestStat = new EasyTraceEvent(125724, "任务中心", "统计", "奖励下发请求");
	/**
	 * Statistic for the music-push ad request.
	 */
	public static final EasyTraceEvent MusicPushAdRequestStat = new EasyTraceEvent(128305, "音乐推", "统计", "广告请求");
	/**
	 * Statistic for the ad return.
	 */
	public static final EasyTraceEvent MusicPushAdResponseStat = new EasyTraceEvent(128306, "音乐推", "统计", "广告返回");
	/**
	 * The ad exposure is reported with kind 统计, not 曝光.
	 */
	public static final EasyTraceEvent MusicPushAdExposureStat = new EasyTraceEvent(128307, "音乐推", "统计", "广告曝光");
	/**
	 * Click on the ad.
	 */
	public static final EasyTraceEvent MusicPushAdClick = new EasyTraceEvent(128308, "音乐推", "点击", "广告点击");
	/**
	 * Exposure of the retain popup.
	 */
	public static final EasyTraceEvent MusicPushRetainPopupExposure = new EasyTraceEvent(128309, "音乐推", "曝光", "挽留弹窗曝光");
	/**
	 * Click on a button in the retain popup.
	 */
	public static final EasyTraceEvent MusicPushRetainPopupButtonClick = new EasyTraceEvent(128310, "音乐推", "点击", "挽留弹窗按钮点击");
	/**
	 * Statistic for the ad completing.
	 */
	public static final EasyTraceEvent MusicPushAdCompleteStat = new EasyTraceEvent(128311, "音乐推", "统计", "广告完成");
	/**
	 * Exposure of each function module in the member section of the home navigation.
	 */
	public static final EasyTraceEvent HomeNavVipModuleDetailExposure = new EasyTraceEvent(125699, "听首页导航栏-会员", "曝光", "各功能模块明细");
	/**
	 * Click on those modules; the click id is one below the exposure.
	 */
	public static final EasyTraceEvent HomeNavVipModuleDetailClick = new EasyTraceEvent(125698, "听首页导航栏-会员", "点击", "各功能模块明细");
	/**
	 * Exposure of teen mode in account.
	 */
	public static final EasyTraceEvent AccountTeenModeExposure = new EasyTraceEvent(125702, "账号", "曝光", "青少年模式");
	/**
	 * Click on teen mode.
	 */
	public static final EasyTraceEvent AccountTeenModeClick = new EasyTraceEvent(125703, "账号", "点击", "青少年模式");
	/**
	 * Statistic for teen mode.
	 */
	public static final EasyTraceEvent AccountTeenModeStat = new EasyTraceEvent(125704, "账号", "统计", "青少年模式");
	/**
	 * Click on the empty page shown when not viewing someone's feed.
	 */
	public static final EasyTraceEvent DynamicNoTaPageClick = new EasyTraceEvent(125469, "动态", "点击", "不看ta的动态缺省页");
	/**
	 * Exposure of that empty page.
	 */
	public static final EasyTraceEvent DynamicNoTaPageExposure = new EasyTraceEvent(125470, "动态", "曝光", "不看ta的动态缺省页");
	public static final EasyTraceEvent DynamicFollowingClick = new EasyTraceEvent(125471, "动态", "点击", "关注的人");
	public static final EasyTraceEvent DynamicFollowingExposure = new EasyTraceEvent(125472, "动态", "曝光", "关注的人");
	/**
	 * Click on a song list, with module and description the same text.
	 */
	public static final EasyTraceEvent SongListClick = new EasyTraceEvent(125649, "歌曲列表", "点击", "歌曲列表");
	/**
	 * Click in the song list's more menu; its id is one below SongListClick.
	 */
	public static final EasyTraceEvent SongListMoreMenuClick = new EasyTraceEvent(125648, "歌曲列表更多菜单", "点击", "歌曲列表");
	/**
	 * 125479, 125480 and 125636 pass identical strings for smart illustration; only the id
	 * differs.
	 */
	public static final EasyTraceEvent SmartPictureStat = new EasyTraceEvent(125479, "智能配图", "统计", "智能配图");
	/**
	 * Same strings as SmartPictureStat under id 125480.
	 */
	public static final EasyTraceEvent SmartPictureSecondaryStat = new EasyTraceEvent(125480, "智能配图", "统计", "智能配图");
	/**
	 * Exposure of the smart illustration guide.
	 */
	public static final EasyTraceEvent SmartPictureGuideExposure = new EasyTraceEvent(125481, "智能配图", "曝光", "智能配图引导");
	/**
	 * Same strings as SmartPictureStat under id 125636.
	 */
	public static final EasyTraceEvent SmartPictureTertiaryStat = new EasyTraceEvent(125636, "智能配图", "统计", "智能配图");
	/**
	 * Exposure of the song-request card in comments.
	 */
	public static final EasyTraceEvent CommentSongCardExposure = new EasyTraceEvent(126014, "评论", "曝光", "点歌类型卡片");
	/**
	 * Exposure of the song comment publish panel.
	 */
	public static final EasyTraceEvent CommentSongPublishPanelExposure = new EasyTraceEvent(126015, "评论", "曝光", "歌曲评论发布面板");
	/**
	 * Click on the song-request card.
	 */
	public static final EasyTraceEvent CommentSongCardClick = new EasyTraceEvent(126016, "评论", "点击", "点歌类型卡片");
	/**
	 * Click on the publish panel.
	 */
	public static final EasyTraceEvent CommentSongPublishPanelClick = new EasyTraceEvent(126017, "评论", "点击", "歌曲评论发布面板");
	/**
	 * Passes the kind 排查原因 (troubleshoot reason) with 评论 as description.
	 */
	public static final EasyTraceEvent CommentTroubleshootReason = new EasyTraceEvent(126502, "评论", "排查原因", "评论");
	/**
	 * Click on downloading a comment image.
	 */
	public static final EasyTraceEvent CommentImageDownloadClick = new EasyTraceEvent(127122, "评论", "点击", "评论图片下载");
	/**
	 * Click on an image in comment content.
	 */
	public static final EasyTraceEvent CommentContentImageClick = new EasyTraceEvent(127123, "评论", "点击", "评论内容图片");
	/**
	 * Exposure of the playlist easter-egg animation.
	 */
	public static final EasyTraceEvent PlaylistEasterEggAnimationExposure = new EasyTraceEvent(126366, "歌单彩蛋", "曝光", "动画");
	/**
	 * Click on close of the easter egg.
	 */
	public static final EasyTraceEvent PlaylistEasterEggCloseClick = new EasyTraceEvent(126367, "歌单彩蛋", "点击", "关闭按钮");
	/**
	 * Statistic for the animation playing in full; 126368 is not used in this group.
	 */
	public static final EasyTraceEvent PlaylistEasterEggFullPlayStat = new EasyTraceEvent(126369, "歌单彩蛋", "统计", "完整播放动画");
	/**
	 * One click id for the card or its close in the new-user guide.
	 */
	public static final EasyTraceEvent NewUserGuideCardCloseClick = new EasyTraceEvent(125642, "新用户推荐引导", "点击", "卡片/关闭");
	/**
	 * Click on submit on the settings page.
	 */
	public static final EasyTraceEvent NewUserGuideSettingsSubmitClick = new EasyTraceEvent(125643, "新用户推荐引导", "点击", "设置页/提交");
	/**
	 * Click on skip on the settings page.
	 */
	public static final EasyTraceEvent NewUserGuideSettingsSkipClick = new EasyTraceEvent(125644, "新用户推荐引导", "点击", "设置页/跳过");
	/**
	 * Exposure of the settings page.
	 */
	public static final EasyTraceEvent NewUserGuideSettingsExposure = new EasyTraceEvent(125645, "新用户推荐引导", "曝光", "设置页");
	/**
	 * Exposure of the phone cast dialog.
	 */
	public static final EasyTraceEvent ScreenCastPopupExposure = new EasyTraceEvent(125900, "手机投播", "曝光", "手机投播弹窗");
	/**
	 * Click in the cast dialog.
	 */
	public static final EasyTraceEvent ScreenCastPopupClick = new EasyTraceEvent(125901, "手机投播", "点击", "手机投播弹窗");
	/**
	 * Exposure of the "casting now" toast.
	 */
	public static final EasyTraceEvent ScreenCastToastExposure = new EasyTraceEvent(125902, "手机投播", "曝光", "实时投播中toast");
	/**
	 * Exposure of the cast floating ball.
	 */
	public static final EasyTraceEvent ScreenCastFloatBallExposure = new EasyTraceEvent(125903, "手机投播", "曝光", "手机投播悬浮球");
	/**
	 * Click on the cast floating ball.
	 */
	public static final EasyTraceEvent ScreenCastFloatBallClick = new EasyTraceEvent(125904, "手机投播", "点击", "手机投播悬浮球");
	/**
	 * Statistic for the cast connection dropping.
	 */
	public static final EasyTraceEvent ScreenCastDisconnectStat = new EasyTraceEvent(125905, "手机投播", "统计", "投播连接断开");
	/**
	 * Statistic for the cast dialog, alongside its exposure 125900 and click 125901.
	 */
	public static final EasyTraceEvent ScreenCastPopupStat = new EasyTraceEvent(125945, "手机投播", "统计", "手机投播弹窗");
	/**
	 * Exposure of the cast list entry.
	 */
	public static final EasyTraceEvent ScreenCastListEntryExposure = new EasyTraceEvent(127039, "手机投播列表入口", "曝光", "投播列表入口");
	/**
	 * Click on the cast list entry; one id below its exposure.
	 */
	public static final EasyTraceEvent ScreenCastListEntryClick = new EasyTraceEvent(127038, "手机投播列表入口", "点击", "投播列表入口");
	/**
	 * Exposure of the video cast control panel.
	 */
	public static final EasyTraceEvent VideoCastControlPanelExposure = new EasyTraceEvent(127437, "手机投播", "曝光", "视频投播-控制台");
	/**
	 * Click on the control panel.
	 */
	public static final EasyTraceEvent VideoCastControlPanelClick = new EasyTraceEvent(127438, "手机投播", "点击", "视频投播-控制台");
	/**
	 * Exposure of the video cast quality picker.
	 */
	public static final EasyTraceEvent VideoCastQualitySelectExposure = new EasyTraceEvent(127439, "手机投播", "曝光", "视频投播-画质选择");
	/**
	 * Click on the quality picker.
	 */
	public static final EasyTraceEvent VideoCastQualitySelectClick = new EasyTraceEvent(127440, "手机投播", "点击", "视频投播-画质选择");
	/**
	 * Exposure of the video picker.
	 */
	public static final EasyTraceEvent VideoCastVideoSelectExposure = new EasyTraceEvent(127441, "手机投播", "曝光", "视频投播-选择视频");
	/**
	 * Click on the video picker.
	 */
	public static final EasyTraceEvent VideoCastVideoSelectClick = new EasyTraceEvent(127442, "手机投播", "点击", "视频投播-选择视频");
	/**
	 * Exposure of the music station list page.
	 */
	public static final EasyTraceEvent MusicStationListExposure = new EasyTraceEvent(125787, "音乐小站", "曝光", "列表页");
	/**
	 * Click on a tab of the list page.
	 */
	public static final EasyTraceEvent MusicStationListTabClick = new EasyTraceEvent(125788, "音乐小站", "点击", "列表页tab");
	/**
	 * Click on the list page.
	 */
	public static final EasyTraceEvent MusicStationListClick = new EasyTraceEvent(125789, "音乐小站", "点击", "列表页");
	/**
	 * Click on create.
	 */
	public static final EasyTraceEvent MusicStationCreateClick = new EasyTraceEvent(125790, "音乐小站", "点击", "创建按钮");
	/**
	 * Passes only three arguments: id, module and the kind 统计, with no description.
	 */
	public static final EasyTraceEvent PlayPageStat = new EasyTraceEvent(125907, "播放页", "统计");
	/**
	 * Click on generating a snapshot from recent plays.
	 */
	public static final EasyTraceEvent RecentPlayGenerateSnapshotClick = new EasyTraceEvent(125654, "最近播放", "点击", "生成快照");
	/**
	 * Exposure of the single-song snapshot.
	 */
	public static final EasyTraceEvent SingleSnapshotExposure = new EasyTraceEvent(125655, "单曲快照", "曝光", "单曲快照");
	/**
	 * Click on entering the snapshot song page.
	 */
	public static final EasyTraceEvent SingleSnapshotEnterSongPageClick = new EasyTraceEvent(125656, "单曲快照", "点击", "进入快照歌曲页");
	/**
	 * Click on snapshot restore.
	 */
	public static final EasyTraceEvent SingleSnapshotRestoreClick = new EasyTraceEvent(125657, "单曲快照", "点击", "快照还原");
	/**
	 * 125658 and 125660 pass identical strings for deleting a snapshot; only the id differs.
	 */
	public static final EasyTraceEvent SingleSnapshotDeleteClick = new EasyTraceEvent(125658, "单曲快照", "点击", "删除快照");
	/**
	 * Click on entering the snapshot list page.
	 */
	public static final EasyTraceEvent SingleSnapshotEnterListPageClick = new EasyTraceEvent(125659, "单曲快照", "点击", "进入快照列表页");
	/**
	 * Same strings as SingleSnapshotDeleteClick under id 125660.
	 */
	public static final EasyTraceEvent SingleSnapshotDeleteAltClick = new EasyTraceEvent(125660, "单曲快照", "点击", "删除快照");
	/**
	 * Statistic for the ad request of the "me" page top banner.
	 */
	public static final EasyTraceEvent MyPageTopBannerAdRequestStat = new EasyTraceEvent(125820, "我页顶部ban", "统计", "广告请求");
	/**
	 * Statistic for the ad return.
	 */
	public static final EasyTraceEvent MyPageTopBannerAdResponseStat = new EasyTraceEvent(125821, "我页顶部ban", "统计", "广告返回");
	/**
	 * Successful ad exposure.
	 */
	public static final EasyTraceEvent MyPageTopBannerAdExposureSuccess = new EasyTraceEvent(125822, "我页顶部ban", "曝光", "广告曝光成功");
	/**
	 * Ad exposure failure, reported with kind 统计.
	 */
	public static final EasyTraceEvent MyPageTopBannerAdExposureFail = new EasyTraceEvent(125823, "我页顶部ban", "统计", "广告曝光失败");
	/**
	 * Click on the ad.
	 */
	public static final EasyTraceEvent MyPageTopBannerAdClick = new EasyTraceEvent(125824, "我页顶部ban", "点击", "广告点击");
	/**
	 * Click on the ad's close.
	 */
	public static final EasyTraceEvent MyPageTopBannerAdCloseClick = new EasyTraceEvent(125825, "我页顶部ban", "点击", "广告点击关闭");
	/**
	 * Valid ad exposure, with the later id 127839.
	 */
	public static final EasyTraceEvent MyPageTopBannerAdValidExposure = new EasyTraceEvent(127839, "我页顶部ban", "曝光", "广告有效曝光");
	/**
	 * Exposure of the share panel popup.
	 */
	public static final EasyTraceEvent SharePanelPopupExposure = new EasyTraceEvent(125950, "分享", "曝光", "分享面板弹窗");
	/**
	 * Click on the AIK entry in the carrier studio karaoke rating popup.
	 */
	public static final EasyTraceEvent KSongRatingPopupAikEntryClick = new EasyTraceEvent(126222, "航母录音棚K歌", "点击", "航母录音棚K歌评分弹窗AIK入口");
	/**
	 * Exposure of that entry.
	 */
	public static final EasyTraceEvent KSongRatingPopupAikEntryExposure = new EasyTraceEvent(126223, "航母录音棚K歌", "曝光", "航母录音棚K歌评分弹窗AIK入口");
	/**
	 * Exposure of the rating popup.
	 */
	public static final EasyTraceEvent KSongRatingPopupExposure = new EasyTraceEvent(126224, "航母录音棚K歌", "曝光", "航母录音棚K歌评分弹窗");
	/**
	 * Click on the studio AIK button.
	 */
	public static final EasyTraceEvent RecordingStudioAikButtonClick = new EasyTraceEvent(126532, "音色制作人", "点击", "录音棚AIK按钮点击");
	/**
	 * Exposure of the studio AIK button.
	 */
	public static final EasyTraceEvent RecordingStudioAikButtonExposure = new EasyTraceEvent(126533, "音色制作人", "曝光", "录音棚AIK按钮曝光");
	/**
	 * Exposure of a playlist skin. PlaylistSkinAltExposure (126969) passes the same strings.
	 */
	public static final EasyTraceEvent PlaylistSkinExposure = new EasyTraceEvent(127211, "歌单", "曝光", "歌单皮肤曝光");
	/**
	 * Statistic for the configured background load state. PlaylistConfigBgLoadStat (126982) passes
	 * the same strings.
	 */
	public static final EasyTraceEvent PlaylistConfigBackgroundLoadStat = new EasyTraceEvent(127213, "歌单", "统计", "配置背景加载状态");
	/**
	 * Statistic for the header animation load state. PlaylistHeaderEffectLoadAltStat (126983)
	 * passes the same strings.
	 */
	public static final EasyTraceEvent PlaylistHeaderEffectLoadStat = new EasyTraceEvent(127214, "歌单", "统计", "头部动效加载状态");
	/**
	 * Click on the skin icon on the playlist detail page.
	 */
	public static final EasyTraceEvent PlaylistDetailSkinIconClick = new EasyTraceEvent(127215, "歌单", "点击", "歌单详情页皮肤icon点击");
	/**
	 * Click on the playlist theme on the edit page.
	 */
	public static final EasyTraceEvent PlaylistEditThemeClick = new EasyTraceEvent(127216, "歌单", "点击", "编辑歌单页的歌单主题");
	/**
	 * Exposure of the playlist theme store page.
	 */
	public static final EasyTraceEvent PlaylistThemeStoreExposure = new EasyTraceEvent(127217, "歌单", "曝光", "歌单主题商店页");
	/**
	 * Click on a skin in the theme store.
	 */
	public static final EasyTraceEvent PlaylistThemeStoreSkinClick = new EasyTraceEvent(127218, "歌单", "点击", "歌单主题商店页歌单皮肤点击");
	/**
	 * Exposure of the skin preview page.
	 */
	public static final EasyTraceEvent PlaylistSkinPreviewExposure = new EasyTraceEvent(127219, "歌单", "曝光", "歌单皮肤预览页");
	/**
	 * Click on use in the skin preview.
	 */
	public static final EasyTraceEvent PlaylistSkinPreviewUseClick = new EasyTraceEvent(127220, "歌单", "点击", "歌单皮肤预览页使用按钮点击");
	/**
	 * Exposure used to report the load state of the cover inside a skin.
	 */
	public static final EasyTraceEvent PlaylistSkinCoverLoadExposure = new EasyTraceEvent(127256, "歌单", "曝光", "皮肤里的封面加载状态");
	/**
	 * Same strings as PlaylistSkinExposure under id 126969.
	 */
	public static final EasyTraceEvent PlaylistSkinAltExposure = new EasyTraceEvent(126969, "歌单", "曝光", "歌单皮肤曝光");
	/**
	 * Click on a playlist skin.
	 */
	public static final EasyTraceEvent PlaylistSkinClick = new EasyTraceEvent(126970, "歌单", "点击", "歌单皮肤点击");
	/**
	 * Same strings as PlaylistConfigBackgroundLoadStat under id 126982.
	 */
	public static final EasyTraceEvent PlaylistConfigBgLoadStat = new EasyTraceEvent(126982, "歌单", "统计", "配置背景加载状态");
	/**
	 * Same strings as PlaylistHeaderEffectLoadStat under id 126983.
	 */
	public static final EasyTraceEvent PlaylistHeaderEffectLoadAltStat = new EasyTraceEvent(126983, "歌单", "统计", "头部动效加载状态");
	/**
	 * Click on the AIK button for a chosen accompaniment. Its exposure is TimbreMakerExposure
	 * (126431) further down.
	 */
	public static final EasyTraceEvent VoiceProducerAccompanimentAikClick = new EasyTraceEvent(126430, "音色制作人", "点击", "已点伴奏_AIK按钮点击");

    /**
 * 事件定义
 */


    //音色制作人
    public static final EasyTraceEvent TimbreMakerKtabMadeClick = new EasyTraceEvent(126360, "音色制作人", "点击", "K歌页面AIKtab-已制作按钮");
    /**
     * Click on the button in the timbre-extraction success dialog of the karaoke AIK tab.
     */
    public static final EasyTraceEvent TimbreMakerKtabExtractSuccessClick = new EasyTraceEvent(126361, "音色制作人", "点击", "K歌页面AIKtab-音色提取成功弹窗按钮");
    /**
     * Click on the make button.
     */
    public static final EasyTraceEvent TimbreMakerKtabMakeClick = new EasyTraceEvent(126362, "音色制作人", "点击", "K歌页面AIKtab-制作按钮");
    /**
     * Click on the button in the dialog for users with no timbre.
     */
    public static final EasyTraceEvent TimbreMakerKtabNoTimbreClick = new EasyTraceEvent(126363, "音色制作人", "点击", "K歌页面AIKtab-无音色用户弹窗按钮");
    /**
     * Exposure of the karaoke AIK tab.
     */
    public static final EasyTraceEvent TimbreMakerKtabExposure = new EasyTraceEvent(126364, "音色制作人", "曝光", "K歌页面AIKtab");
    /**
     * Click on the karaoke AIK tab; 126360–126365 cover the tab and its buttons.
     */
    public static final EasyTraceEvent TimbreMakerKtabClick = new EasyTraceEvent(126365, "音色制作人", "点击", "K歌页面AIKtab");
    // mv裁剪页
    public static final EasyTraceEvent MvCropPageExposure = new EasyTraceEvent(127015, "mv裁剪页", "曝光", "mv裁剪页");
    /**
     * Click on save and share to a video platform named in the string.
     */
    public static final EasyTraceEvent MvCropSaveShareClick = new EasyTraceEvent(127016, "mv裁剪页", "点击", "保存并分享到抖音");
    /**
     * Statistic for a successful share.
     */
    public static final EasyTraceEvent MvCropShareSuccessStat = new EasyTraceEvent(127017, "mv裁剪页", "统计", "分享抖音成功");

    //首页音频卡片
    public static final EasyTraceEvent HomeAudioCardStat = new EasyTraceEvent(126259, "首页音频卡片", "统计", "首页音频卡片");
    //音乐小站
    public static final EasyTraceEvent MusicSmallSiteExposure = new EasyTraceEvent(126020, "音乐小站", "曝光", "全部创建的小站页面曝光");

    /**
     * Click on content in the page of all created stations; one id below its exposure.
     */
    public static final EasyTraceEvent MusicSmallSiteContentClick = new EasyTraceEvent(126019, "音乐小站", "点击", "全部创建的小站页面内容点击");

    //搜索结果页
    public static final EasyTraceEvent SearchResultRecommendTabClick = new EasyTraceEvent(126113, "搜索", "搜索结果页-点击推荐标签");
    /**
     * Three-argument form for the recommend tag on a single song in search results.
     */
    public static final EasyTraceEvent SearchResultSingleRecommendTabClick = new EasyTraceEvent(126114, "搜索", "搜索结果页-单曲-推荐标签");
    /**
     * Three-argument form for double-tap insert play.
     */
    public static final EasyTraceEvent SearchResultDoubleClickInsert = new EasyTraceEvent(126115, "搜索", "搜索结果页-双击插播");
    /**
     * Three-argument form for double-tap insert play on a single song.
     */
    public static final EasyTraceEvent SearchResultSingleDoubleClickInsert = new EasyTraceEvent(126116, "搜索", "搜索结果页-单曲-双击插播");
    /**
     * Three-argument form for long-press preview.
     */
    public static final EasyTraceEvent SearchResultLongPressPreview = new EasyTraceEvent(126117, "搜索", "搜索结果页-长按试听");
    /**
     * Three-argument form for long-press preview on a single song; 126113–126118 alternate page
     * and single-song variants.
     */
    public static final EasyTraceEvent SearchResultSingleLongPressPreview = new EasyTraceEvent(126118, "搜索", "搜索结果页-单曲-长按试听");

    /**
     * Click on expanding or collapsing the rewrite-correction hint box.
     */
    public static final EasyTraceEvent SearchCorrectionPromptToggleClick = new EasyTraceEvent(126241, "搜索", "点击", "改写纠提示框展开或收起");

    //歌单
    public static final EasyTraceEvent SongListCancelClick = new EasyTraceEvent(126380, "歌单", "点击", "点击取消");
    /**
     * Click on importing an external playlist.
     */
    public static final EasyTraceEvent SongListImportExternalClick = new EasyTraceEvent(126381, "歌单", "点击", "用户点击导入外部歌单");


    /**
     * Passes 统计 as both module and kind, with a description about a background-launched pay step.
     */
    public static final EasyTraceEvent BackendPaidPrefixStat = new EasyTraceEvent(126196, "统计", "统计", "后台拉起付费前置");
    /**
     * Click on the mute logic in the player.
     */
    public static final EasyTraceEvent PlayerMuteClick = new EasyTraceEvent(126050, "播放器", "点击", "静音逻辑");
    /**
     * 126051 and 126052 pass identical strings for play mode; only the id differs.
     */
    public static final EasyTraceEvent PlayerPlayModeClickOne = new EasyTraceEvent(126051, "播放器", "点击", "播放模式");
    /**
     * Same strings as PlayerPlayModeClickOne under id 126052.
     */
    public static final EasyTraceEvent PlayerPlayModeClickTwo = new EasyTraceEvent(126052, "播放器", "点击", "播放模式");

    /**
     * The module string begins with a space before 音乐魔法 (music magic); the description is an error
     * statistic.
     */
    public static final EasyTraceEvent MusicMagicStat = new EasyTraceEvent(126332, " 音乐魔法", "统计", "异常统计");

    /**
     * Exposure of the watch-video-for-no-ads button on the player page.
     */
    public static final EasyTraceEvent PlayPageAdFreeExposure = new EasyTraceEvent(127135, "播放页", "曝光", "看视频免广告按钮");
    /**
     * Click on that button.
     */
    public static final EasyTraceEvent PlayPageAdFreeClick = new EasyTraceEvent(127136, "播放页", "点击", "看视频免广告按钮");
    /**
     * Statistic for successfully claiming the rights.
     */
    public static final EasyTraceEvent AdFreeRewardStat = new EasyTraceEvent(127137, "看视频免广告", "统计", "成功领取权益");

    /**
     * 126054 and 126055 pass identical strings for the AI-mode like level; only the id differs.
     */
    public static final EasyTraceEvent AiModeLikeLevelClickOne = new EasyTraceEvent(126054, "播放页", "点击", "AI模式喜欢程度");
    /**
     * Same strings as AiModeLikeLevelClickOne under id 126055.
     */
    public static final EasyTraceEvent AiModeLikeLevelClickTwo = new EasyTraceEvent(126055, "播放页", "点击", "AI模式喜欢程度");
    /**
     * 126056–126058 pass identical strings for the AI image overview; only the id differs.
     */
    public static final EasyTraceEvent AiImageOverviewClickOne = new EasyTraceEvent(126056, "播放页", "点击", "AI图片全览");
    /**
     * Same strings as AiImageOverviewClickOne under id 126057.
     */
    public static final EasyTraceEvent AiImageOverviewClickTwo = new EasyTraceEvent(126057, "播放页", "点击", "AI图片全览");
    /**
     * Same strings as AiImageOverviewClickOne under id 126058.
     */
    public static final EasyTraceEvent AiImageOverviewClickThree = new EasyTraceEvent(126058, "播放页", "点击", "AI图片全览");

    /**
     * Exposure of the AI image overview guide.
     */
    public static final EasyTraceEvent AiImageOverviewGuideExposure = new EasyTraceEvent(126059, "AI图片全览引导", "曝光", "AI图片全览引导");
    /**
     * Exposure of the AI image overview page.
     */
    public static final EasyTraceEvent AiImageOverviewExposure = new EasyTraceEvent(126060, "AI图片全览", "曝光", "统计AI图片全览页的曝光情况");


    /**
     * Exposure of the AIK button for a chosen accompaniment, paired with
     * VoiceProducerAccompanimentAikClick (126430).
     */
    public static final EasyTraceEvent TimbreMakerExposure = new EasyTraceEvent(126431, "音色制作人", "曝光", "已点伴奏_AIK按钮曝光");

    /**
     * Exposure of the top promo bar for a surround-sound product on the list page.
     */
    public static final EasyTraceEvent PlaylistPageExposure = new EasyTraceEvent(125777, "列表页", "曝光", "蝰蛇全景声顶部推广bar条");
    /**
     * Click on that promo bar.
     */
    public static final EasyTraceEvent PlaylistPageClick = new EasyTraceEvent(125778, "列表页", "点击", "蝰蛇全景声顶部推广bar条");
    //广告返回失败
    public static final EasyTraceEvent HomeAdCardStat = new EasyTraceEvent(125832, "统计", "首页广告卡片", "广告返回失败");
    /**
     * The kind and module are swapped here: 统计 is the second argument and the placement is the
     * third, the same layout as HomeAdCardStat above it.
     */
    public static final EasyTraceEvent MinePageAdBanStat = new EasyTraceEvent(125833, "统计", "我的页广告ban", "广告返回失败");
    //横屏适配统计
    public static final EasyTraceEvent LandscapeDeviceStat = new EasyTraceEvent(126238, "横屏设备判断", "统计", "横屏状态");
    //大屏设备统计
    public static final EasyTraceEvent LargeScreenDeviceStat = new EasyTraceEvent(127126, "大屏设备", "统计", "大屏设备统计");

    //H5 Service Worker 请求拦截结果
    public static final EasyTraceEvent SERVICE_WORKER_CLIENT = new EasyTraceEvent(20900, "H5", "统计", "ServiceWorker请求拦截");

    //统一弹窗曝光
    public static final EasyTraceEvent DIALOG_EXPOSE = new EasyTraceEvent(20901, "弹窗", "曝光", "统一弹窗");
    //引导开启横屏适配
    public static final EasyTraceEvent LandscapeGuideExposure = new EasyTraceEvent(127405, "引导开启横屏适配", "曝光", "引导开启横屏适配");
    /**
     * Click on the landscape-adaptation guide.
     */
    public static final EasyTraceEvent LandscapeGuideClick = new EasyTraceEvent(127406, "引导开启横屏适配", "点击", "引导开启横屏适配");


    //闪屏广告打点需求
    public static final EasyTraceEvent SplashAdNeedDownloadStat = new EasyTraceEvent(125909, "闪屏广告", "统计", "是否需要下载素材");
    /**
     * Statistic for how the splash ad material downloaded.
     */
    public static final EasyTraceEvent SplashAdDownloadStat = new EasyTraceEvent(125910, "闪屏广告", "统计", "素材下载情况");
    //锁屏
    public static final EasyTraceEvent LockScreenClick = new EasyTraceEvent(125826, "锁屏", "点击", "锁屏");
    /**
     * Statistic for the lock screen, with module and description the same text.
     */
    public static final EasyTraceEvent LockScreenStat = new EasyTraceEvent(127651, "锁屏", "统计", "锁屏");
    /**
     * Exposure of the task centre on the lock-screen lyrics page.
     */
    public static final EasyTraceEvent LockScreenLyricTaskCenterExposure = new EasyTraceEvent(128530, "锁屏歌词页", "曝光", "任务中心");
    //音乐推
    public static final EasyTraceEvent MusicPushExposure = new EasyTraceEvent(125873, "音乐推", "曝光", "音乐推（推广）标签曝光");
    /**
     * Click on the music-push (promotion) tag.
     */
    public static final EasyTraceEvent MusicPushClickTab = new EasyTraceEvent(125877, "音乐推", "点击", "点击音乐推（推广）标签");
    /**
     * Click on insert-playing a music-push task-centre song.
     */
    public static final EasyTraceEvent MusicPushTaskSongClick = new EasyTraceEvent(127285, "音乐推", "点击", "插播音乐推任务中心歌曲");
    //歌单ab标签
    public static final EasyTraceEvent SongListAbTagExposure = new EasyTraceEvent(126139, "歌单ab标签", "曝光", "歌单ab标签曝光");
    /**
     * Click on the playlist AB tag.
     */
    public static final EasyTraceEvent SongListAbTagClick = new EasyTraceEvent(126140, "歌单ab标签", "点击", "歌单ab标签点击");
    /**
     * Click on the top tag bar in the playlist square.
     */
    public static final EasyTraceEvent SongListAbTagTopClick = new EasyTraceEvent(126141, "歌单ab标签", "点击", "歌单广场-顶部标签栏");
    /**
     * Exposure of the top tag bar.
     */
    public static final EasyTraceEvent SongListAbTagTopExposure = new EasyTraceEvent(126142, "歌单ab标签", "曝光", "歌单广场-顶部标签栏");
    /**
     * Click on the all-tags management page.
     */
    public static final EasyTraceEvent SongListAbTagAllClick = new EasyTraceEvent(126143, "歌单ab标签", "点击", "歌单广场-全部标签管理页");
    /**
     * Exposure of the playlist square page.
     */
    public static final EasyTraceEvent SongListAbPageExposure = new EasyTraceEvent(126144, "歌单ab标签", "曝光", "歌单广场页曝光");
    //歌单广场
    public static final EasyTraceEvent SongListSquareStat = new EasyTraceEvent(126169, "歌单", "统计", "歌单广场");
    //资产截图分享
    public static final EasyTraceEvent AssetScreenshotShareClick = new EasyTraceEvent(127469, "资产截图分享", "点击", "资产列表");

    // 账号相关
    public static final EasyTraceEvent AccountSwitchToastExposure = new EasyTraceEvent(126251, "账号", "曝光", "切换账号toast曝光量");
    /**
     * Click on the switch-account toast.
     */
    public static final EasyTraceEvent AccountSwitchToastClick = new EasyTraceEvent(126252, "账号", "点击", "切换账号toast点击量");
    /**
     * Statistic for successful switches to a member account.
     */
    public static final EasyTraceEvent AccountSwitchVipSuccessStat = new EasyTraceEvent(126253, "账号", "统计", "统计切换会员账号成功数");
    //资产
    public static final EasyTraceEvent PlayCountDialogExposure = new EasyTraceEvent(127335, "资产", "曝光", "播放次数口径变更弹窗");
    /**
     * Click on an option in the play-count rule change dialog.
     */
    public static final EasyTraceEvent PlayCountDialogOptionClick = new EasyTraceEvent(127336, "资产", "点击", "播放次数口径变更弹窗选项点击");

    //歌单漫游
    public static final EasyTraceEvent SongListRoamButtonClick = new EasyTraceEvent(125939, "歌单漫游", "点击", "歌单漫游按钮");
    /**
     * Exposure of the playlist roaming preview page.
     */
    public static final EasyTraceEvent SongListRoamPreviewExposure = new EasyTraceEvent(125940, "歌单漫游", "曝光", "歌单漫游预览页");
    /**
     * Statistic for time on the preview page.
     */
    public static final EasyTraceEvent SongListRoamPreviewDurationStat = new EasyTraceEvent(125941, "歌单漫游", "统计", "歌单漫游预览页时长");
    /**
     * Click on the preview page.
     */
    public static final EasyTraceEvent SongListRoamPreviewClick = new EasyTraceEvent(125942, "歌单漫游", "点击", "歌单漫游预览页面点击");
    /**
     * Statistic for left/right swipes on the preview page.
     */
    public static final EasyTraceEvent SongListRoamPreviewSwipeStat = new EasyTraceEvent(125943, "歌单漫游", "统计", "歌单漫游预览页左右滑");
    /**
     * Click on favourite in playlist roaming.
     */
    public static final EasyTraceEvent SongListRoamCollectClick = new EasyTraceEvent(125944, "歌单漫游", "点击", "歌单漫游页收藏");

    // 歌单广场推荐tab
    public static final EasyTraceEvent SongListSquareRecommendClick = new EasyTraceEvent(126217, "歌单", "点击", "歌单广场推荐tab页面");

    /**
     * Exposure of the recommend tab page in the playlist square.
     */
    public static final EasyTraceEvent SongListSquareRecommendExposure = new EasyTraceEvent(126218, "歌单", "曝光", "歌单广场推荐tab页面");

    /**
     * Same strings as SongListSquareRecommendClick under id 126219.
     */
    public static final EasyTraceEvent SongListSquareRecommendTabClick = new EasyTraceEvent(126219, "歌单", "点击", "歌单广场推荐tab页面");

    //闪屏广点通
    public static final EasyTraceEvent FlashUnisdkRequestStat = new EasyTraceEvent(125971, "闪屏", "统计", "请求unisdk");
    /**
     * Passes the kind 超时 (timeout) rather than a usual kind.
     */
    public static final EasyTraceEvent FlashUnisdkTimeout = new EasyTraceEvent(125972, "闪屏", "超时", "unisdk超时");
    /**
     * Statistic for the splash SDK returning.
     */
    public static final EasyTraceEvent FlashUnisdkReturnStat = new EasyTraceEvent(125973, "闪屏", "统计", "unisdk返回");
    /**
     * Statistic for the splash SDK show call, under a module string different from its three
     * neighbours.
     */
    public static final EasyTraceEvent FlashUnisdkShowStat = new EasyTraceEvent(125974, "闪屏广点通", "统计", "unisdk展示调用");

    //免费模式
    public static final EasyTraceEvent FreeModeLoadStat = new EasyTraceEvent(125984, "免费模式", "统计", "固定入口加载情况");

    /**
     * Click on the preview button in daily recommend.
     */
    public static final EasyTraceEvent DailyRecommendPreviewClick = new EasyTraceEvent(125983, "每日推荐", "点击", "预览按钮点击");

    /**
     * Three-argument form. event126111 further down reuses id 126111 with a video-search module.
     */
    public static final EasyTraceEvent SearchTipArrowClick = new EasyTraceEvent(126111, "搜索", "搜索页-点击提示词右侧箭头");


    //音乐合照
    public static final EasyTraceEvent ShareMusicPhotoExposure = new EasyTraceEvent(126026, "分享", "曝光", "音乐合照的模块曝光");
    /**
     * Click on a template of the music group photo.
     */
    public static final EasyTraceEvent ShareMusicPhotoTemplateClick = new EasyTraceEvent(126027, "分享", "点击", "音乐合照的模板点击");
    //新小说播放页

    public static final EasyTraceEvent NovelPlayPageExposure = new EasyTraceEvent(126285, "新小说播放页", "曝光", "新小说播放页");

    /**
     * Click on the album name on the new novel player page.
     */
    public static final EasyTraceEvent NovelPlayAlbumNameClick = new EasyTraceEvent(126286, "新小说播放页", "点击", "专辑名");

    /**
     * Click on subscribe.
     */
    public static final EasyTraceEvent NovelPlaySubscribeClick = new EasyTraceEvent(126287, "新小说播放页", "点击", "订阅按钮");

    /**
     * Click on the listen-to-book or free-novel bar.
     */
    public static final EasyTraceEvent NovelPlayListenBookClick = new EasyTraceEvent(126288, "新小说播放页", "点击", "听书/免费小说条");

    /**
     * Click on the upper function area.
     */
    public static final EasyTraceEvent NovelPlayRankAreaClick = new EasyTraceEvent(126289, "新小说播放页", "点击", "上排功能区");

    /**
     * Click on the player function area.
     */
    public static final EasyTraceEvent NovelPlayPlayerAreaClick = new EasyTraceEvent(126290, "新小说播放页", "点击", "播放功能区");

    /**
     * Exposure of "everyone is listening".
     */
    public static final EasyTraceEvent NovelPlayEveryoneListeningExposure = new EasyTraceEvent(126291, "新小说播放页", "曝光", "大家都在听");

    /**
     * Click on the album list in "everyone is listening".
     */
    public static final EasyTraceEvent EveryoneListeningAlbumListClick = new EasyTraceEvent(126292, "大家都在听", "点击", "专辑列表");

    /**
     * Click on more in "everyone is listening".
     */
    public static final EasyTraceEvent EveryoneListeningMoreClick = new EasyTraceEvent(126293, "大家都在听", "点击", "更多按钮");

    /**
     * Exposure of the bottom ad area.
     */
    public static final EasyTraceEvent NovelPlayBottomAdExposure = new EasyTraceEvent(126294, "新小说播放页", "曝光", "底部广告区");

    /**
     * Click on the ad jump.
     */
    public static final EasyTraceEvent BottomAdJumpClick = new EasyTraceEvent(126295, "底部广告区", "点击", "广告跳转");

    /**
     * Click on close of the bottom ad.
     */
    public static final EasyTraceEvent BottomAdCloseClick = new EasyTraceEvent(126296, "底部广告区", "点击", "关闭按钮");

    /**
     * Exposure of the comment area.
     */
    public static final EasyTraceEvent NovelPlayCommentAreaExposure = new EasyTraceEvent(126297, "新小说播放页", "曝光", "评论区");

    /**
     * Click on a comment.
     */
    public static final EasyTraceEvent CommentAreaClick = new EasyTraceEvent(126298, "评论区", "点击", "评论");

    /**
     * Click on more in the comment area.
     */
    public static final EasyTraceEvent CommentAreaMoreClick = new EasyTraceEvent(126299, "评论区", "点击", "更多按钮");

    /**
     * Exposure of the host bar.
     */
    public static final EasyTraceEvent NovelPlayHostItemExposure = new EasyTraceEvent(126300, "新小说播放页", "曝光", "主播条");

    /**
     * Click on the host bar.
     */
    public static final EasyTraceEvent HostItemClick = new EasyTraceEvent(126301, "主播条", "点击", "主播条");

    /**
     * Click on follow in the host bar.
     */
    public static final EasyTraceEvent HostItemFollowClick = new EasyTraceEvent(126302, "主播条", "点击", "关注按钮");

    /**
     * Exposure of subtitles on the new novel player page.
     */
    public static final EasyTraceEvent NovelPlaySubtitleExposure = new EasyTraceEvent(126420, "新小说播放页", "曝光", "字幕");

    /**
     * Click on expanding or collapsing subtitles.
     */
    public static final EasyTraceEvent NovelPlaySubtitleToggleClick = new EasyTraceEvent(126421, "新小说播放页", "点击", "字幕展开或收起");

    public static final EasyTraceEvent event126382 = new EasyTraceEvent(126382, "\u6b4c\u5355", "\u66dd\u5149", "\u521b\u5efa\u6b4c\u5355\u534a\u5c4f\u5f39\u7a97\u66dd\u5149");
    public static final EasyTraceEvent event126383 = new EasyTraceEvent(126383, "\u6b4c\u5355", "\u7edf\u8ba1", "\u521b\u5efa\u72b6\u6001");
    public static final EasyTraceEvent event126384 = new EasyTraceEvent(126384, "\u6b4c\u5355", "\u66dd\u5149", "\u6dfb\u52a0\u6b4c\u66f2\u5230\u6b4c\u5355\u9875\u9762\u66dd\u5149");
    public static final EasyTraceEvent event126385 = new EasyTraceEvent(126385, "\u6b4c\u5355", "\u7edf\u8ba1", "\u52a0\u6b4c\u7edf\u8ba1");
    public static final EasyTraceEvent event126386 = new EasyTraceEvent(126386, "\u6b4c\u5355", "\u70b9\u51fb", "\u6dfb\u52a0\u6b4c\u66f2\u5230\u6b4c\u5355\u6309\u94ae");
    public static final EasyTraceEvent event126388 = new EasyTraceEvent(126388, "\u6b4c\u5355", "\u70b9\u51fb", "\u70b9\u51fb\u521b\u5efa\u6b4c\u5355");
    public static final EasyTraceEvent event126389 = new EasyTraceEvent(126389, "\u6b4c\u5355", "\u7edf\u8ba1", "\u786e\u8ba4\u6dfb\u52a0\u72b6\u6001");
    public static final EasyTraceEvent event126390 = new EasyTraceEvent(126390, "\u6b4c\u5355", "\u66dd\u5149", "\u5df2\u6295\u7a3f\u6b4c\u5355\u5f39\u7a97\u66dd\u5149");
    public static final EasyTraceEvent event126391 = new EasyTraceEvent(126391, "\u6b4c\u5355", "\u70b9\u51fb", "\u7528\u6237\u53d6\u6d88\u52fe\u9009\u5df2\u6295\u7a3f\u6b4c\u5355");
    /**
     * event126547 and event126549 pass the same escaped fourth string and differ in the third;
     * event126548 and event126550 relate the same way.
     */
    public static final EasyTraceEvent event126547 = new EasyTraceEvent(126547, "\u6b4c\u5355", "\u66dd\u5149", "\u6295\u524d\u68c0\u6d4b\u6309\u94ae");
    public static final EasyTraceEvent event126548 = new EasyTraceEvent(126548, "\u6b4c\u5355", "\u66dd\u5149", "\u4e0d\u7ba1\u4e86\u6295\u7a3f\u6309\u94ae");
    public static final EasyTraceEvent event126549 = new EasyTraceEvent(126549, "\u6b4c\u5355", "\u70b9\u51fb", "\u6295\u524d\u68c0\u6d4b\u6309\u94ae");
    public static final EasyTraceEvent event126550 = new EasyTraceEvent(126550, "\u6b4c\u5355", "\u70b9\u51fb", "\u4e0d\u7ba1\u4e86\u6295\u7a3f\u6309\u94ae");
    public static final EasyTraceEvent event126551 = new EasyTraceEvent(126551, "\u6b4c\u5355", "\u7edf\u8ba1", "\u68c0\u6d4b\u7ed3\u679c");
    public static final EasyTraceEvent event126552 = new EasyTraceEvent(126552, "\u6b4c\u5355", "\u7edf\u8ba1", "\u68c0\u6d4b\u65f6\u957f");
    public static final EasyTraceEvent event126351 = new EasyTraceEvent(126351, "\u6b4c\u5355\u5e7f\u573a", "\u7edf\u8ba1", "\u6b4c\u5355\u5e7f\u573a\u6ed1\u52a8");
    public static final EasyTraceEvent event126353 = new EasyTraceEvent(126353, "\u6b4c\u5355\u5e7f\u573a", "\u7edf\u8ba1", "\u6b4c\u5355\u5e7f\u573a\u63a5\u53e3\u5206\u9875");
    public static final EasyTraceEvent event126417 = new EasyTraceEvent(126417, "\u6b4c\u5355", "\u70b9\u51fb", "\u8fdb\u5165\u5531\u7247\u673a");
    /**
     * Shares id 126281 with event126281Alt below; the two differ only in their second string.
     */
    public static final EasyTraceEvent event126281 = new EasyTraceEvent(126281, "\u641c\u7d22", "\u66dd\u5149", "\u641c\u7d22\u63d0\u793a\u4e0a\u5c4f\u4fe1\u606f");
    public static final EasyTraceEvent event126183 = new EasyTraceEvent(126183, "\u591a\u58f0\u9053", "\u7edf\u8ba1", "\u8770\u86c7\u5168\u666f\u58f0");
    public static final EasyTraceEvent event126334 = new EasyTraceEvent(126334, "\u540e\u53f0\u64ad\u653e", "\u70b9\u51fb", "\u540e\u53f0\u64ad\u653e");
    public static final EasyTraceEvent event126282 = new EasyTraceEvent(126282, "\u8d85\u7ea7\u4f1a\u5458\u5f15\u5bfc\u5f39\u7a97", "\u66dd\u5149", "\u8d85\u7ea7\u4f1a\u5458\u5f15\u5bfc\u5f39\u7a97");
    public static final EasyTraceEvent event126283 = new EasyTraceEvent(126283, "\u8d85\u7ea7\u4f1a\u5458\u5f15\u5bfc\u5f39\u7a97", "\u70b9\u51fb", "\u524d\u5f80\u9886\u53d6");
    public static final EasyTraceEvent event126284 = new EasyTraceEvent(126284, "\u8d85\u7ea7\u4f1a\u5458\u5f15\u5bfc\u5f39\u7a97", "\u70b9\u51fb", "\u5355\u72ec\u8d2d\u4e70");
    public static final EasyTraceEvent event126355 = new EasyTraceEvent(126355, "\u6253\u5f00H5\u9875", "\u7edf\u8ba1", "\u6253\u5f00http\u94fe\u63a5\u9875\u9762");
    public static final EasyTraceEvent event126428 = new EasyTraceEvent(126428, "app\u56fe\u6807", "\u66dd\u5149", "\u5f39\u7a97\u66dd\u5149");
    public static final EasyTraceEvent event126429 = new EasyTraceEvent(126429, "app\u56fe\u6807", "\u70b9\u51fb", "\u5f39\u7a97\u70b9\u51fb");
    public static final EasyTraceEvent event126427 = new EasyTraceEvent(126427, "\u4f1a\u5458\u8eab\u4efd\u4f4d", "\u70b9\u51fb", "\u70b9\u51fb\u4f1a\u5458\u8eab\u4efd\u4f4d");
    public static final EasyTraceEvent event126527 = new EasyTraceEvent(126527, "\u64ad\u653e\u9875\u5168\u5c4f\u80cc\u666f\u5e7f\u544a", "\u7edf\u8ba1", "\u66dd\u5149\u5931\u8d25");
    public static final EasyTraceEvent event126528 = new EasyTraceEvent(126528, "\u64ad\u653e\u9875\u5168\u5c4f\u80cc\u666f\u5e7f\u544a", "\u70b9\u51fb", "\u70b9\u51fb\u8df3\u8fc7");
    public static final EasyTraceEvent event126529 = new EasyTraceEvent(126529, "\u64ad\u653e\u9875\u5168\u5c4f\u80cc\u666f\u5e7f\u544a", "\u7edf\u8ba1", "\u8fd4\u56de\u6210\u529f");
    public static final EasyTraceEvent event126530 = new EasyTraceEvent(126530, "\u64ad\u653e\u9875\u5168\u5c4f\u80cc\u666f\u5e7f\u544a", "\u7edf\u8ba1", "\u5e7f\u544a\u8bf7\u6c42");
    /**
     * Three-argument form, like event126432, event126534–event126546, event128471 and event128472
     * below.
     */
    public static final EasyTraceEvent event126433 = new EasyTraceEvent(126433, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u66dd\u5149\u65e0\u7248\u6743\u5f39\u7a97-\u65b0");
    public static final EasyTraceEvent event126432 = new EasyTraceEvent(126432, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u70b9\u51fb\u65e0\u7248\u6743\u5f39\u7a97-\u65b0");
    public static final EasyTraceEvent event128572 = new EasyTraceEvent(128572, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u6b4c\u8bcd\u9875\u5e95\u90e8\u7ca4\u8bed\u7248\u63a8\u8350");
    public static final EasyTraceEvent event128573 = new EasyTraceEvent(128573, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6b4c\u8bcd\u9875\u5e95\u90e8\u7ca4\u8bed\u7248\u63a8\u8350");
    public static final EasyTraceEvent event128576 = new EasyTraceEvent(128576, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6b4c\u8bcd\u9875");
    public static final EasyTraceEvent event126877 = new EasyTraceEvent(126877, "\u4e2a\u6027\u5316\u63a8\u8350", "\u7edf\u8ba1", "\u64ad\u653e\u9875\u573a\u666f\u97f3\u4e50\u6b4c\u66f2\u5217\u8868");
    public static final EasyTraceEvent event126863 = new EasyTraceEvent(126863, "\u7edf\u8ba1", "\u7edf\u8ba1", "\u7edf\u8ba1\u675c\u6bd4sdk\u52a0\u8f7d");
    public static final EasyTraceEvent event126836 = new EasyTraceEvent(126836, "\u6b4c\u66f2\u5217\u8868", "\u7edf\u8ba1", "\u6b4c\u66f2\u5c01\u9762\u5339\u914d\u5931\u8d25");
    public static final EasyTraceEvent event126534 = new EasyTraceEvent(126534, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u4e13\u8f91");
    public static final EasyTraceEvent event126536 = new EasyTraceEvent(126536, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u6b4c\u624b");
    public static final EasyTraceEvent event126535 = new EasyTraceEvent(126535, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u539f\u5531\u6b4c\u624b");
    public static final EasyTraceEvent event126537 = new EasyTraceEvent(126537, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u5176\u5b83\u7248\u672c");
    public static final EasyTraceEvent event126538 = new EasyTraceEvent(126538, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u76f8\u4f3c\u6b4c\u66f2");
    public static final EasyTraceEvent event128472 = new EasyTraceEvent(128472, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u5c55\u5f00-\u76f8\u5173\u641c\u7d22");
    public static final EasyTraceEvent event126540 = new EasyTraceEvent(126540, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u4e13\u8f91");
    public static final EasyTraceEvent event126542 = new EasyTraceEvent(126542, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u6b4c\u624b");
    public static final EasyTraceEvent event126541 = new EasyTraceEvent(126541, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u539f\u5531\u6b4c\u624b");
    public static final EasyTraceEvent event126543 = new EasyTraceEvent(126543, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u5176\u5b83\u7248\u672c");
    public static final EasyTraceEvent event126544 = new EasyTraceEvent(126544, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u76f8\u4f3c\u6b4c\u66f2");
    public static final EasyTraceEvent event128471 = new EasyTraceEvent(128471, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5c55\u5f00-\u76f8\u5173\u641c\u7d22");
    public static final EasyTraceEvent event126546 = new EasyTraceEvent(126546, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u5355\u66f2-\u66dd\u5149\u76f8\u5173\u63a8\u8350");
    public static final EasyTraceEvent event126545 = new EasyTraceEvent(126545, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u66dd\u5149\u76f8\u5173\u63a8\u8350");
    public static final EasyTraceEvent event126951 = new EasyTraceEvent(126951, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u731c\u4f60\u559c\u6b22\u9884\u89c8\u6a21\u5f0f");
    public static final EasyTraceEvent event126978 = new EasyTraceEvent(126978, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u6e38\u620f");
    public static final EasyTraceEvent event126979 = new EasyTraceEvent(126979, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6e38\u620f");
    public static final EasyTraceEvent event127085 = new EasyTraceEvent(127085, "\u9996\u9875", "\u66dd\u5149", "\u5f15\u5bfc\u5f39\u7a97");
    public static final EasyTraceEvent event127086 = new EasyTraceEvent(127086, "\u9996\u9875", "\u70b9\u51fb", "\u5173\u95ed\u6309\u94ae");
    public static final EasyTraceEvent event127089 = new EasyTraceEvent(127089, "\u9996\u9875", "\u70b9\u51fb", "\u7acb\u5373\u64ad\u653e\u6309\u94ae");
    public static final EasyTraceEvent event127090 = new EasyTraceEvent(127090, "\u9996\u9875", "\u7edf\u8ba1", "\u5f15\u5bfc\u5f39\u7a97");
    public static final EasyTraceEvent event126878 = new EasyTraceEvent(126878, "\u80fd\u91cf\u7ad9", "\u70b9\u51fb", "\u50a8\u80fd\u4efb\u52a1\u5165\u53e3");
    public static final EasyTraceEvent event126879 = new EasyTraceEvent(126879, "\u80fd\u91cf\u7ad9", "\u66dd\u5149", "\u50a8\u80fd\u4efb\u52a1\u5165\u53e3");
    public static final EasyTraceEvent event126977 = new EasyTraceEvent(126977, "\u4e0b\u8f7d", "\u7edf\u8ba1", "\u4f7f\u7528\u4e0b\u8f7d\u5238");
    public static final EasyTraceEvent event126984 = new EasyTraceEvent(126984, "AI\u97f3\u4e50\u65b9\u68481\u5f00\u5173", "\u66dd\u5149", "\u641c\u7d22");
    public static final EasyTraceEvent event126985 = new EasyTraceEvent(126985, "AI\u97f3\u4e50\u65b9\u68481\u5f00\u5173", "\u70b9\u51fb", "\u641c\u7d22");
    public static final EasyTraceEvent event126986 = new EasyTraceEvent(126986, "AI\u97f3\u4e50\u65b9\u68482\u6807\u7b7e", "\u66dd\u5149", "\u641c\u7d22");
    public static final EasyTraceEvent event126987 = new EasyTraceEvent(126987, "AI\u97f3\u4e50\u65b9\u68482\u6807\u7b7e", "\u70b9\u51fb", "\u641c\u7d22");
    public static final EasyTraceEvent event126988 = new EasyTraceEvent(126988, "AI\u97f3\u4e50\u65b9\u68481\u5f00\u5173\u9762\u677f", "\u66dd\u5149", "\u641c\u7d22");
    public static final EasyTraceEvent event126989 = new EasyTraceEvent(126989, "AI\u97f3\u4e50\u65b9\u68481\u5f00\u5173\u9762\u677f", "\u70b9\u51fb", "\u641c\u7d22");
    public static final EasyTraceEvent event126990 = new EasyTraceEvent(126990, "AI\u97f3\u4e50\u65b9\u68482\u6807\u7b7e\u9762\u677f", "\u70b9\u51fb", "\u641c\u7d22");
    /**
     * Uses id 127001, the id event1270012 above also passes with different strings.
     */
    public static final EasyTraceEvent event127001 = new EasyTraceEvent(127001, "\u6211\u559c\u6b22", "\u70b9\u51fb", "\u6b4c\u66f2\u7ffb\u6d3b\u6a21\u5757\u5c55\u793a");
    public static final EasyTraceEvent event127070 = new EasyTraceEvent(127070, "\u6b4c\u624b\u9875", "\u70b9\u51fb", "\u5145\u7535\u58c1\u7eb8tab");
    public static final EasyTraceEvent event127071 = new EasyTraceEvent(127071, "\u6b4c\u624b\u9875", "\u66dd\u5149", "\u5145\u7535\u58c1\u7eb8tab\u5f15\u5bfc\u6c14\u6ce1");
    public static final EasyTraceEvent event127003 = new EasyTraceEvent(127003, "\u8bc4\u8bba", "\u70b9\u51fb", "\u8bc4\u8bba\u9762\u677f\u5f15\u7528\u6b4c\u8bcd");
    public static final EasyTraceEvent event127004 = new EasyTraceEvent(127004, "\u8bc4\u8bba", "\u66dd\u5149", "\u8bc4\u8bba\u53d1\u5e03\u9762\u677f\u66f4\u591a\u529f\u80fd");
    public static final EasyTraceEvent event127051 = new EasyTraceEvent(127051, "\u8bc4\u8bba", "\u70b9\u51fb", "\u5f15\u7528\u6b4c\u8bcd");
    public static final EasyTraceEvent event127052 = new EasyTraceEvent(127052, "\u8bc4\u8bba", "\u70b9\u51fb", "\u5f15\u7528\u6b4c\u8bcd\u6d77\u62a5");
    public static final EasyTraceEvent event127544 = new EasyTraceEvent(127544, "\u8bc4\u8bba", "\u70b9\u51fb", "\u5217\u8868\u9875\u5f15\u7528\u6b4c\u8bcd");
    public static final EasyTraceEvent event128714 = new EasyTraceEvent(128714, "\u7597\u6108\u97f3\u4e50", "\u70b9\u51fb", "\u52a9\u7720");
    public static final EasyTraceEvent event127349 = new EasyTraceEvent(127349, "\u767b\u5f55\u9001-\u514d\u6a2110min\u5f39\u7a97\uff08\u6bcf\u65e5\u63a8\u8350\uff09", "\u70b9\u51fb", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127350 = new EasyTraceEvent(127350, "\u767b\u5f55\u9001-\u514d\u6a2110min\u5f39\u7a97\uff08\u6bcf\u65e5\u63a8\u8350\uff09", "\u66dd\u5149", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127351 = new EasyTraceEvent(127351, "bar\u6761\u66dd\u5149\u6570\u636e", "\u66dd\u5149", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127352 = new EasyTraceEvent(127352, "bar\u6761\u770b\u5e7f\u544a", "\u70b9\u51fb", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127358 = new EasyTraceEvent(127358, "\u770b\u5e7f\u544a-\u90011\u5929\u4f1a\u5458\u7545\u542c\u5f39\u7a97\uff08\u6bcf\u65e5\u63a8\u8350\uff09", "\u66dd\u5149", "\u514d\u6a2110min\u5f39\u7a97\u5b9e\u9a8c\uff08\u6bcf\u65e5\u63a8\u8350\uff09");
    public static final EasyTraceEvent event127164 = new EasyTraceEvent(127164, "\u8bc4\u8bba", "\u70b9\u51fb", "\u8bc4\u8bba\u533a\u56fe\u7247");
    public static final EasyTraceEvent event127165 = new EasyTraceEvent(127165, "\u8bc4\u8bba", "\u70b9\u51fb", "\u56fe\u7247\u4e0b\u8f7d");
    public static final EasyTraceEvent event127166 = new EasyTraceEvent(127166, "\u8bc4\u8bba", "\u66dd\u5149", "\u56fe\u8bc4\u539f\u8d34\u66dd\u5149");
    public static final EasyTraceEvent event127167 = new EasyTraceEvent(127167, "\u8bc4\u8bba", "\u70b9\u51fb", "\u56fe\u8bc4\u6a21\u5f0f\u53d1\u5e03\u56de\u590d");
    /**
     * Three-argument form with escaped strings.
     */
    public static final EasyTraceEvent event10425 = new EasyTraceEvent(10425, "\u89c6\u9891\u641c\u7d22", "\u641c\u7d22\u9875-\u70b9\u51fb\u641c\u7d22\u4e0b\u62c9\u6846\u4f4d\u7f6e");
    /**
     * Same id 126281 and the same third and fourth strings as event126281; only the second string
     * differs.
     */
    public static final EasyTraceEvent event126281Alt = new EasyTraceEvent(126281, "\u89c6\u9891\u641c\u7d22", "\u66dd\u5149", "\u641c\u7d22\u63d0\u793a\u4e0a\u5c4f\u4fe1\u606f");
    /**
     * Reuses id 126111 from SearchTipArrowClick above, with a different module string.
     */
    public static final EasyTraceEvent event126111 = new EasyTraceEvent(126111, "\u89c6\u9891\u641c\u7d22", "\u641c\u7d22\u9875-\u70b9\u51fb\u63d0\u793a\u8bcd\u53f3\u4fa7\u7bad\u5934");
    /**
     * 127009–127014 are three-argument constants, except that event127013 passes a different
     * second string from its neighbours.
     */
    public static final EasyTraceEvent event127009 = new EasyTraceEvent(127009, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u4f5c\u54c1\u5355\u66f2-\u70b9\u51fb");
    public static final EasyTraceEvent event127010 = new EasyTraceEvent(127010, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u70b9\u51fb\u4f5c\u54c1\u5c55\u5f00\u6536\u8d77");
    public static final EasyTraceEvent event127011 = new EasyTraceEvent(127011, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u70b9\u51fb\u4f5c\u54c1\u66f4\u591a\u7248\u672c");
    public static final EasyTraceEvent event127012 = new EasyTraceEvent(127012, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u4f5c\u54c1-\u70b9\u51fb");
    public static final EasyTraceEvent event127013 = new EasyTraceEvent(127013, "\u641c\u7d22\u7efc\u5408tab\u9875", "\u4f5c\u54c1\u66dd\u5149");
    public static final EasyTraceEvent event127014 = new EasyTraceEvent(127014, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u4f5c\u54c1-\u5168\u90e8\u64ad\u653e");
    public static final EasyTraceEvent event127055 = new EasyTraceEvent(127055, "\u52cb\u7ae0", "\u70b9\u51fb", "\u4e2a\u4eba\u4e3b\u9875\u3001\u8bc4\u8bba\u9875");
    public static final EasyTraceEvent event127056 = new EasyTraceEvent(127056, "\u52cb\u7ae0", "\u70b9\u51fb", "\u4e2a\u4eba\u4e3b\u9875\u3001\u8bc4\u8bba\u9875");
    public static final EasyTraceEvent event127057 = new EasyTraceEvent(127057, "\u52cb\u7ae0", "\u66dd\u5149", "\u4e2a\u4eba\u4e3b\u9875\u3001\u8bc4\u8bba\u9875");
    public static final EasyTraceEvent event127058 = new EasyTraceEvent(127058, "\u52cb\u7ae0", "\u70b9\u51fb", "\u4e2a\u4eba\u4e2d\u5fc3");
    public static final EasyTraceEvent event127059 = new EasyTraceEvent(127059, "\u52cb\u7ae0", "\u66dd\u5149", "\u4e2a\u4eba\u4e2d\u5fc3");
    public static final EasyTraceEvent event127060 = new EasyTraceEvent(127060, "\u52cb\u7ae0", "\u70b9\u51fb", "\u4e2a\u4eba\u4e2d\u5fc3");
    public static final EasyTraceEvent event127094 = new EasyTraceEvent(127094, "\u591a\u884c\u6b4c\u8bcd\u4f34\u5531\u5165\u53e3", "\u66dd\u5149", "\u4f34\u5531");
    public static final EasyTraceEvent event127095 = new EasyTraceEvent(127095, "\u591a\u884c\u6b4c\u8bcd\u4f34\u5531\u5165\u53e3", "\u70b9\u51fb", "\u4f34\u5531");


/**
 * From here the constants use plain Chinese literals again, at column zero. Indentation does not
 * matter to Java.
 */
public static final EasyTraceEvent EVENT_127096 = new EasyTraceEvent(127096,"伴唱入口引导toast","曝光","伴唱");
/**
 * Exposure of the accompaniment panel.
 */
public static final EasyTraceEvent EVENT_127097 = new EasyTraceEvent(127097,"伴唱功能面板","曝光","伴唱");
/**
 * 127098 and 127099 pass identical strings for a click on the accompaniment panel; only the id
 * differs.
 */
public static final EasyTraceEvent EVENT_127098 = new EasyTraceEvent(127098,"伴唱功能面板","点击","伴唱");
/**
 * Same strings as EVENT_127098 under id 127099.
 */
public static final EasyTraceEvent EVENT_127099 = new EasyTraceEvent(127099,"伴唱功能面板","点击","伴唱");
/**
 * 127100 and 127106 pass identical strings for the accompaniment panel statistic; only the id
 * differs.
 */
public static final EasyTraceEvent EVENT_127100 = new EasyTraceEvent(127100,"伴唱功能面板","统计","伴唱");
/**
 * Exposure of the karaoke-entry guide toast for accompaniment.
 */
public static final EasyTraceEvent EVENT_127101 = new EasyTraceEvent(127101,"伴唱k歌入口引导toast","曝光","伴唱");
/**
 * Exposure of the accompaniment new-feature guide.
 */
public static final EasyTraceEvent EVENT_127102 = new EasyTraceEvent(127102,"伴唱上新引导","曝光","伴唱");
/**
 * Click on that guide.
 */
public static final EasyTraceEvent EVENT_127103 = new EasyTraceEvent(127103,"伴唱上新引导","点击","伴唱");
/**
 * Exposure of the double-line lyrics marker.
 */
public static final EasyTraceEvent EVENT_127104 = new EasyTraceEvent(127104,"双行歌词标识位","曝光","伴唱");
/**
 * Click on that marker.
 */
public static final EasyTraceEvent EVENT_127105 = new EasyTraceEvent(127105,"双行歌词标识位","点击","伴唱");
/**
 * Same strings as EVENT_127100 under id 127106.
 */
public static final EasyTraceEvent EVENT_127106 = new EasyTraceEvent(127106,"伴唱功能面板","统计","伴唱");
/**
 * Click on view details in the report card.
 */
public static final EasyTraceEvent EVENT_127079 = new EasyTraceEvent(127079,"成绩单","点击","查看详情");
/**
 * Click on share in the report card.
 */
public static final EasyTraceEvent EVENT_127080 = new EasyTraceEvent(127080,"成绩单","点击","分享");
/**
 * Click on expand more.
 */
public static final EasyTraceEvent EVENT_127592 = new EasyTraceEvent(127592,"成绩单","点击","展开更多");
/**
 * Click on collapse.
 */
public static final EasyTraceEvent EVENT_127593 = new EasyTraceEvent(127593,"成绩单","点击","收起");
/**
 * Click on an emoji shown in the comment publish panel.
 */
public static final EasyTraceEvent EVENT_127127 = new EasyTraceEvent(127127,"评论","点击","评论发布面板外露表情");
/**
 * Click on the gift entry.
 */
public static final EasyTraceEvent EVENT_127074 = new EasyTraceEvent(127074,"音色制作人","点击","送礼入口点击");
/**
 * The kind is exposure, but the description says click on the gift entry, the same text as 127074.
 */
public static final EasyTraceEvent EVENT_127075 = new EasyTraceEvent(127075,"音色制作人","曝光","送礼入口点击");
/**
 * Click on "x people support" in song comments.
 */
public static final EasyTraceEvent EVENT_127076 = new EasyTraceEvent(127076,"音色制作人","点击","歌曲评论_x人支持点击");
/**
 * Exposure with the same description as 127076.
 */
public static final EasyTraceEvent EVENT_127077 = new EasyTraceEvent(127077,"音色制作人","曝光","歌曲评论_x人支持点击");

/**
 * Exposure of the second-level tag on a single song in search.
 */
public static final EasyTraceEvent EVENT_127143 = new EasyTraceEvent(127143,"搜索","曝光","单曲二级标签");

/**
 * Exposure of the view-all button on the search overview tab.
 */
public static final EasyTraceEvent EVENT_127144 = new EasyTraceEvent(127144,"搜索综合tab页","曝光","查看全部按钮");
/**
 * Exposure of the expand-more button.
 */
public static final EasyTraceEvent EVENT_127145 = new EasyTraceEvent(127145,"搜索综合tab页","曝光","展开更多按钮");

/**
 * Click on save on the custom chart-order page from hot searches.
 */
public static final EasyTraceEvent EVENT_127081 = new EasyTraceEvent(127081,"热门搜索页","点击","自定义榜单排序页保存按钮");
/**
 * Click on the custom chart-order button.
 */
public static final EasyTraceEvent EVENT_127082 = new EasyTraceEvent(127082,"热门搜索页","点击","自定义榜单排序按钮");
/**
 * Exposure of that button.
 */
public static final EasyTraceEvent EVENT_127083 = new EasyTraceEvent(127083,"热门搜索页","曝光","自定义榜单排序按钮");

/**
 * Click on the recognition chart.
 */
public static final EasyTraceEvent EVENT_127149 = new EasyTraceEvent(127149,"听歌识曲","点击","识曲榜") ;
/**
 * Passes an empty module string, so only the id and other strings identify it.
 */
public static final EasyTraceEvent EVENT_127150 = new EasyTraceEvent(127150,"","点击","识曲失败页") ;


/**
 * Click on track trimming in the ringtone feature.
 */
public static final EasyTraceEvent EVENT_128234 = new EasyTraceEvent(128234,"航母铃声","点击","音轨裁剪") ;

/**
 * Statistic for claiming ringtone membership.
 */
public static final EasyTraceEvent EVENT_128272 = new EasyTraceEvent(128272,"航母铃声","统计","铃声会员领取");
/**
 * Exposure of ringtone membership claiming; its id is one below the statistic declared first.
 */
public static final EasyTraceEvent EVENT_128271 = new EasyTraceEvent(128271,"航母铃声","曝光","铃声会员领取") ;

/**
 * 127549 and 127550 pass identical strings for the trim page's more entry; only the id differs.
 */
public static final EasyTraceEvent EVENT_127549 = new EasyTraceEvent(127549,"裁剪页面","点击","更多入口") ;
/**
 * Same strings as EVENT_127549 under id 127550.
 */
public static final EasyTraceEvent EVENT_127550 = new EasyTraceEvent(127550,"裁剪页面","点击","更多入口") ;

/**
 * Click on playing from the ringtone list.
 */
public static final EasyTraceEvent EVENT_127551 = new EasyTraceEvent(127551,"航母铃声","点击","铃声列表播放") ;
/**
 * Click on set caller tune or set ringtone.
 */
public static final EasyTraceEvent EVENT_127552 = new EasyTraceEvent(127552,"航母铃声","点击","设彩铃/设铃声") ;

/**
 * Exposure of the ringtone banner.
 */
public static final EasyTraceEvent EVENT_127553 = new EasyTraceEvent(127553,"航母铃声","曝光","banner") ;
/**
 * Click on the ringtone banner.
 */
public static final EasyTraceEvent EVENT_127554 = new EasyTraceEvent(127554,"航母铃声","点击","banner") ;

/**
 * Exposure of the ringtone tab at the top of the home page.
 */
public static final EasyTraceEvent EVENT_127555 = new EasyTraceEvent(127555,"航母铃声","曝光","首页顶部铃声tab") ;
/**
 * Click on generating a new work inside the tuning panel.
 */
public static final EasyTraceEvent EVENT_127154 = new EasyTraceEvent(127154,"音色制作人","点击","音面板里_点击生成新作品调") ;
/**
 * Click on the adjust button in the tuning settings panel.
 */
public static final EasyTraceEvent EVENT_127155 = new EasyTraceEvent(127155,"音色制作人","点击","调音设置面板里调整按钮") ;

/**
 * Statistic for user login behaviour.
 */
public static final EasyTraceEvent EVENT_127421 = new EasyTraceEvent(127421,"账号","统计","用户登录行为") ;
/**
 * Statistic for an auto-login that was not performed.
 */
public static final EasyTraceEvent EVENT_127422 = new EasyTraceEvent(127422,"账号","统计","未执行自动登录行为") ;
/**
 * Statistic for side-bar start with auto-login.
 */
public static final EasyTraceEvent EVENT_127787 = new EasyTraceEvent(127787,"账号","统计","侧边栏启动-自动登录") ;
/**
 * Statistic for side-bar start.
 */
public static final EasyTraceEvent EVENT_127788 = new EasyTraceEvent(127788,"账号","统计","侧边栏启动") ;
/**
 * Statistic for the client's offline and online login-state mark.
 */
public static final EasyTraceEvent EVENT_127882 = new EasyTraceEvent(127882,"登录","统计","客户端离线在线登录态标记") ;
/**
 * Statistic for the login retry flow on network-change notification.
 */
public static final EasyTraceEvent EVENT_127892 = new EasyTraceEvent(127892,"登录","统计","网络切换通知时的登录重试流程") ;
/**
 * Statistic for log out, under the module 登录.
 */
public static final EasyTraceEvent EVENT_127893 = new EasyTraceEvent(127893,"登录","统计","退出登录") ;
/**
 * Click on the tuning button.
 */
public static final EasyTraceEvent EVENT_127156 = new EasyTraceEvent(127156,"音色制作人","点击","点击调音按钮") ;
/**
 * 127199–127208 are three-argument constants covering new-song reservations in search results.
 */
public static final EasyTraceEvent EVENT_127199 = new EasyTraceEvent(127199,"搜索"," 搜索结果页-更多新歌预约") ;
/**
 * Three-argument form for the reservation button.
 */
public static final EasyTraceEvent EVENT_127200 = new EasyTraceEvent(127200,"搜索","搜索结果页-新歌预约按钮") ;
/**
 * Three-argument form for a reservation.
 */
public static final EasyTraceEvent EVENT_127201 = new EasyTraceEvent(127201,"搜索","搜索结果页-新歌预约") ;
/**
 * Three-argument form for single-song more-menu reservation.
 */
public static final EasyTraceEvent EVENT_127202 = new EasyTraceEvent(127202,"搜索","搜索结果页-单曲-更多-新歌预约") ;
/**
 * Three-argument form for the single-song reservation button.
 */
public static final EasyTraceEvent EVENT_127203 = new EasyTraceEvent(127203,"搜索","搜索结果页-单曲-新歌预约按钮") ;
/**
 * Three-argument form for a single-song reservation.
 */
public static final EasyTraceEvent EVENT_127204 = new EasyTraceEvent(127204,"搜索","搜索结果页-单曲-新歌预约") ;
/**
 * Three-argument form for exposing the reservation tag.
 */
public static final EasyTraceEvent EVENT_127205 = new EasyTraceEvent(127205,"搜索","搜索结果页-曝光新歌预约标签") ;
/**
 * Three-argument form for exposing the single-song reservation tag.
 */
public static final EasyTraceEvent EVENT_127206 = new EasyTraceEvent(127206,"搜索","搜索结果页-单曲-曝光新歌预约标签") ;
/**
 * Three-argument form for a successful reservation.
 */
public static final EasyTraceEvent EVENT_127207 = new EasyTraceEvent(127207,"搜索","搜索结果页-新歌预约成功") ;
/**
 * Three-argument form for clicking more-reservation on a single song.
 */
public static final EasyTraceEvent EVENT_127208 = new EasyTraceEvent(127208,"搜索","搜索结果页-点击单曲更多预约") ;
/**
 * Statistic for 3.0 song authentication, with module and description the same text.
 */
public static final EasyTraceEvent EVENT_127804 = new EasyTraceEvent(127804,"3.0歌曲鉴权","统计","3.0歌曲鉴权") ;
/**
 * Exposure of the coin mark on task songs in music push.
 */
public static final EasyTraceEvent EVENT_127271 = new EasyTraceEvent(127271,"音乐推","曝光","任务歌曲标识（金币）曝光") ;
/**
 * Exposure of the login account.
 */
public static final EasyTraceEvent EVENT_127378 = new EasyTraceEvent(127378,"登录","曝光","登录账号") ;
/**
 * Click on the login account.
 */
public static final EasyTraceEvent EVENT_127379 = new EasyTraceEvent(127379,"登录","点击","登录账号") ;
/**
 * Exposure of the chart card in the feed.
 */
public static final EasyTraceEvent EVENT_127600 = new EasyTraceEvent(127600,"瀑布流","曝光","排行榜卡片") ;
/**
 * Click on the chart card in the feed.
 */
public static final EasyTraceEvent EVENT_127601 = new EasyTraceEvent(127601,"瀑布流","点击","排行榜卡片") ;

/**
 * Exposure of the lyrics loading copy on the player page.
 */
public static final EasyTraceEvent EVENT_127281 = new EasyTraceEvent(127281,"播放页","曝光","播放页歌词加载文案曝光") ;
/**
 * Statistic for the reasons batch download failures failed.
 */
public static final EasyTraceEvent EVENT_128047 = new EasyTraceEvent(128047,"下载失败批量处理统计","统计","统计批量处理失败原因信息") ;


/**
 * Click on confirm in the restore-defaults dialog of hot searches.
 */
public static final EasyTraceEvent EVENT_127270 = new EasyTraceEvent(127270, "热门搜索页", "点击", "恢复默认弹窗确定按钮") ;

/**
 * Broad-rule exposure of the overlay-linked pendant ad.
 */
public static final EasyTraceEvent EVENT_127380 = new EasyTraceEvent(127380, "蒙层联动挂件", "曝光", "广告曝光宽口径") ;
/**
 * Strict-rule exposure.
 */
public static final EasyTraceEvent EVENT_127381 = new EasyTraceEvent(127381, "蒙层联动挂件", "曝光", "广告曝光严口径") ;
/**
 * Click on the ad.
 */
public static final EasyTraceEvent EVENT_127382 = new EasyTraceEvent(127382, "蒙层联动挂件", "点击", "点击广告") ;
/**
 * Click on close.
 */
public static final EasyTraceEvent EVENT_127383 = new EasyTraceEvent(127383, "蒙层联动挂件", "点击", "关闭广告") ;
/**
 * Statistic for the ad playing.
 */
public static final EasyTraceEvent EVENT_127384 = new EasyTraceEvent(127384, "蒙层联动挂件", "统计", "广告播放") ;

/**
 * Click on the artist shortcut on the search suggestion page.
 */
public static final EasyTraceEvent EVENT_127465 = new EasyTraceEvent(127465, "搜索", "点击", "sug页歌手快捷入口") ;
/**
 * Exposure of that shortcut.
 */
public static final EasyTraceEvent EVENT_127466 = new EasyTraceEvent(127466, "搜索", "曝光", "sug页歌手快捷入口") ;

/**
 * Statistic for IO time monitoring.
 */
public static final EasyTraceEvent EVENT_127922 = new EasyTraceEvent(127922, "IO监控", "统计", "IO耗时监控") ;
/**
 * Statistic for the play queue, with module and description the same text.
 */
public static final EasyTraceEvent EVENT_127573 = new EasyTraceEvent(127573, "播放队列", "统计", "播放队列") ;

/**
 * 127899 and 127900 pass identical strings for membership orders; only the id differs.
 */
public static final EasyTraceEvent EVENT_127899 = new EasyTraceEvent(127899, "会员", "统计", "会员订单") ;

/**
 * Same strings as EVENT_127899 under id 127900.
 */
public static final EasyTraceEvent EVENT_127900 = new EasyTraceEvent(127900, "会员", "统计", "会员订单") ;
/**
 * Passes the kind 曝光失败 (exposure failure), and its module reads as the counted quantity.
 */
public static final EasyTraceEvent EVENT_128663 = new EasyTraceEvent(128663, "统计音质小包曝光失败人数", "曝光失败", "统计音质小包弹窗") ;

/**
 * Click on the scene-music guide dialog on the player page.
 */
public static final EasyTraceEvent EVENT_127452 = new EasyTraceEvent(127452, "播放页", "点击", "场景音乐引导弹窗") ;
/**
 * Exposure of that dialog.
 */
public static final EasyTraceEvent EVENT_127453 = new EasyTraceEvent(127453, "播放页", "曝光", "场景音乐引导弹窗") ;
/**
 * Statistic for playing a voice comment.
 */
public static final EasyTraceEvent EVENT_128084 = new EasyTraceEvent(128084, "评论", "统计", "播放语音") ;
/**
 * Passes 会员权益 (membership rights) as both module and kind.
 */
public static final EasyTraceEvent EVENT_128552 = new EasyTraceEvent(128552, "会员权益", "会员权益", "会员权益使用情况") ;
/**
 * Click on play in the on-demand pay 3.0 dialog.
 */
public static final EasyTraceEvent EVENT_127805 = new EasyTraceEvent(127805, "点播-付费3.0弹窗", "点击", "点击播放") ;
/**
 * Statistic for network image exposure.
 */
public static final EasyTraceEvent EVENT_128437 = new EasyTraceEvent(128437, "监控", "统计", "网络图片曝光统计") ;
/**
 * Exposure of the storage-error reminder dialog, reported with kind 统计.
 */
public static final EasyTraceEvent EVENT_128692 = new EasyTraceEvent(128692, "文件存储异常优化", "统计", "存储异常提醒弹窗曝光") ;
/**
 * Click on a button of that dialog.
 */
public static final EasyTraceEvent EVENT_128693 = new EasyTraceEvent(128693, "文件存储异常优化", "点击", "存储异常提醒弹窗按钮点击") ;
/**
 * Statistic for dialog area.
 */
public static final EasyTraceEvent EVENT_127921 = new EasyTraceEvent(127921, "监控", "统计", "弹窗面积上报") ;
/**
 * One click id for swipe or tap on the top-500 chart.
 */
public static final EasyTraceEvent EVENT_128028 = new EasyTraceEvent(128028, "排行榜-top500榜", "点击", "滑动/点击") ;
/**
 * Statistic for page prediction.
 */
public static final EasyTraceEvent EVENT_128033 = new EasyTraceEvent(128033, "监控", "统计", "页面预测事件") ;
/**
 * Click on the set-ringtone bubble hint.
 */
public static final EasyTraceEvent EVENT_128073 = new EasyTraceEvent(128073, "航母铃声", "点击", "设铃声气泡提示") ;
/**
 * Exposure of that bubble.
 */
public static final EasyTraceEvent EVENT_128074 = new EasyTraceEvent(128074, "航母铃声", "曝光", "设铃声气泡提示") ;
/**
 * 128265 and 128266 pass identical strings for quick listen; only the id differs.
 */
public static final EasyTraceEvent EVENT_128265 = new EasyTraceEvent(128265, "速听", "统计", "速听") ;
/**
 * Same strings as EVENT_128265 under id 128266.
 */
public static final EasyTraceEvent EVENT_128266 = new EasyTraceEvent(128266, "速听", "统计", "速听") ;
/**
 * Exposure of the quick-listen page.
 */
public static final EasyTraceEvent EVENT_128138 = new EasyTraceEvent(128138, "速听", "曝光", "速听页面") ;
/**
 * Exposure of a song card on the quick-listen page.
 */
public static final EasyTraceEvent EVENT_128139 = new EasyTraceEvent(128139, "速听", "曝光", "速听页面歌曲卡片") ;
/**
 * Click on "listen to the whole song".
 */
public static final EasyTraceEvent EVENT_128140 = new EasyTraceEvent(128140, "速听", "点击", "听整首按钮点击") ;
/**
 * Exposure of the quick-listen play bar.
 */
public static final EasyTraceEvent EVENT_128141 = new EasyTraceEvent(128141, "播放bar", "曝光", "速听播放bar展示") ;
/**
 * Click on the quick-listen close button.
 */
public static final EasyTraceEvent EVENT_128142 = new EasyTraceEvent(128142, "播放bar", "点击", "速听关闭按钮点击") ;
/**
 * Exposure of the medal dialog.
 */
public static final EasyTraceEvent EVENT_127967 = new EasyTraceEvent(127967, "勋章", "曝光", "勋章弹窗") ;
/**
 * Click in the medal dialog.
 */
public static final EasyTraceEvent EVENT_127968 = new EasyTraceEvent(127968, "勋章", "点击", "勋章弹窗") ;
/**
 * Exposure of the listen-while-downloading guide in local music.
 */
public static final EasyTraceEvent EVENT_128337 = new EasyTraceEvent(128337, "本地音乐", "曝光", "本地音乐-边听边下载引导") ;
/**
 * Click on that guide.
 */
public static final EasyTraceEvent EVENT_128338 = new EasyTraceEvent(128338, "本地音乐", "点击", "本地音乐-边听边下载引导") ;
/**
 * Exposure of the streaming dialog under listening statistics. The click 128504 is filed under
 * local music.
 */
public static final EasyTraceEvent EVENT_128503 = new EasyTraceEvent(128503, "听歌统计", "曝光", "DS流式弹窗曝光") ;
/**
 * Click on the streaming dialog, under a different module from its exposure 128503.
 */
public static final EasyTraceEvent EVENT_128504 = new EasyTraceEvent(128504, "本地音乐", "点击", "DS流式弹窗点击") ;
/**
 * Click on lock-screen dress-up on the lock-screen lyrics page.
 */
public static final EasyTraceEvent EVENT_128529 = new EasyTraceEvent(128529, "锁屏歌词页", "点击", "锁屏装扮") ;
/**
 * The kind string is the English "exposure" rather than 曝光.
 */
public static final EasyTraceEvent EVENT_128652 = new EasyTraceEvent(128652, "猜你喜欢", "exposure", "引导语曝光") ;
/**
 * Exposure of the activation entry for a membership feature.
 */
public static final EasyTraceEvent EVENT_128752 = new EasyTraceEvent(128752, "会员随心屯", "曝光", "随心屯激活入口") ;
public static final EasyTraceEvent EVENT_128755 = new EasyTraceEvent(128755, " ", "曝光", "随心屯到期自动激活弹窗") ;

    // Account pages' events (ids 30000 on: no id for them is in the tree)
    public static final EasyTraceEvent COMPLETE_INFO_SUBMIT = new EasyTraceEvent(30000, "账号", "点击", "COMPLETE_INFO_SUBMIT");
    /**
     * Login start statistic; like its neighbours, its description is the constant's own name
     * written in English.
     */
    public static final EasyTraceEvent LOGIN_START = new EasyTraceEvent(30001, "账号", "统计", "LOGIN_START");
    /**
     * Statistic for third-party registration, first of two.
     */
    public static final EasyTraceEvent THIRD_REG_TRACE_PRIMARY = new EasyTraceEvent(30002, "账号", "统计", "THIRD_REG_TRACE_PRIMARY");
    /**
     * Statistic for third-party registration, second of two, one id above the primary.
     */
    public static final EasyTraceEvent THIRD_REG_TRACE_SECONDARY = new EasyTraceEvent(30003, "账号", "统计", "THIRD_REG_TRACE_SECONDARY");

    // Events of the dialogs, the log writer and the player page (ids 31000 on: no id for them is in
    // the tree; uC, Dr and Mo are the names their callers give)
    public static final EasyTraceEvent POP_DIALOG_TIPS = new EasyTraceEvent(31000, "弹窗", "曝光", "POP_DIALOG_TIPS");
    public static final EasyTraceEvent uC = new EasyTraceEvent(31001, "弹窗", "统计", "UnifyDialog size");
    public static final EasyTraceEvent Dr = new EasyTraceEvent(31002, "弹窗", "曝光", "UnifyDialog show");
    public static final EasyTraceEvent Mo = new EasyTraceEvent(31003, "日志", "统计", "AsyncLogWriter busy");
    /**
     * Player-page statistic with id 31004, the last of the 31000 run; its description is the
     * constant name.
     */
    public static final EasyTraceEvent PLAYER_DRAW_EXCEPTION = new EasyTraceEvent(31004, "播放页", "统计", "PLAYER_DRAW_EXCEPTION");
    /** A web page asked to open an http url that is not on the white list (id 32004: no id for it is in the tree). */
    public static final EasyTraceEvent httpUrlRiskNotice = new EasyTraceEvent(32004, "H5技术", "统计", "http链接风险提示");
    /** A tap on a search page's icon tile (id 33000: no id for it is in the tree). */
    public static final EasyTraceEvent SEARCH_MAIN_ICON_CLICK = new EasyTraceEvent(33000, "搜索", "点击", "图标入口");
}
