package com.zaltatro.framework.statistics.easytrace;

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
     * Uses the same id, 124962, and the same first two strings as event124962, and differs only in
     * the last argument. The "Alt" suffix exists because Java does not allow a second field named
     * event124962 in this class. Anything that groups or deduplicates events by id will treat this
     * field and event124962 as the same event, so pick this field or event124962 by the last
     * string, not by the id.
     */
    public static final EasyTraceEvent event124962Alt = new EasyTraceEvent(124962, "账号", "点击", "点击x");

    // ========== Event 125672 ==========
    public static final EasyTraceEvent event125672 = new EasyTraceEvent(125672, "账号", "曝光", "设备管理页曝光次数");

}
