package com.zaltatro.framework.statistics.easytrace;

// Static event constants, built from an id, a page or module name, an action type and a description
// (one of them without an action type).
public class EasyTraceEvents {
    /**
     * Constants are grouped by feature, not sorted by id, and an id may appear more than once.
     * Search the whole class before adding or changing an id.
     */
    public static final EasyTraceEvent event20598 = new EasyTraceEvent(20598, "个人主页-收藏卡片", "曝光", "个人主页-收藏卡片曝光");
    public static final EasyTraceEvent event19775 = new EasyTraceEvent(19775, "播放页-更多", "点击", "查看曲谱");
    public static final EasyTraceEvent event19756 = new EasyTraceEvent(19756, "播放页", "点击", "保存背景图");
    public static final EasyTraceEvent event19757 = new EasyTraceEvent(19757, "播放页", "点击", "长按专辑背景图");
    /**
     * This description ends with a space, and so does the one for event19804. The space is part of
     * the string value, so trimming it changes what both constants hold.
     */
    public static final EasyTraceEvent event19803 = new EasyTraceEvent(19803, "个人中心", "点击", "盲盒盒柜 ");
    public static final EasyTraceEvent event19804 = new EasyTraceEvent(19804, "个人中心", "曝光", "盲盒盒柜 ");
    public static final EasyTraceEvent event19714 = new EasyTraceEvent(19714, "大字模式", "点击", "启动大字模式");
    public static final EasyTraceEvent event20048 = new EasyTraceEvent(20048, "酷群", "点击", "亲密度分享任务点击拉起分享弹窗");

    public static final EasyTraceEvent event20076 = new EasyTraceEvent(20076, "酷群", "点击", "首页“我”酷群关注开播栏-新样式点击");
    public static final EasyTraceEvent event20077 = new EasyTraceEvent(20077, "酷群", "曝光", "首页“我”酷群关注开播栏点击后列表-曝光");
    public static final EasyTraceEvent event20078 = new EasyTraceEvent(20078, "酷群", "点击", "首页“我”酷群关注开播栏点击后列表-点击");
    /**
     * event19797, event127770 and event127835 have the same name, action and description text.
     * Only the id tells them apart, so choose among them by id.
     */
    public static final EasyTraceEvent event19797 = new EasyTraceEvent(19797, "激励视频", "统计", "广点通返回情况");
    public static final EasyTraceEvent event127770 = new EasyTraceEvent(127770, "激励视频", "统计", "广点通返回情况");
    public static final EasyTraceEvent event127835 = new EasyTraceEvent(127835, "激励视频", "统计", "广点通返回情况");

    /**
     * This pair shares its name and description and differs only in action type. The same holds
     * for event125038 and event125039 below.
     */
    public static final EasyTraceEvent event19741 = new EasyTraceEvent(19741, "歌单反馈弹窗", "曝光", "歌单反馈弹窗");
    public static final EasyTraceEvent event19742 = new EasyTraceEvent(19742, "歌单反馈弹窗", "点击", "歌单反馈弹窗");
    public static final EasyTraceEvent event125038 = new EasyTraceEvent(125038, "每日推荐反馈弹窗", "曝光", "每日推荐反馈弹窗");
    public static final EasyTraceEvent event125039 = new EasyTraceEvent(125039, "每日推荐反馈弹窗", "点击", "每日推荐反馈弹窗");
    public static final EasyTraceEvent event126407 = new EasyTraceEvent(126407, "首页歌单取消按钮", "点击", "首页歌单取消按钮");

    public static final EasyTraceEvent event20319 = new EasyTraceEvent(20319, "音乐人评论消息推送", "点击", "不同位置");
    public static final EasyTraceEvent event124262 = new EasyTraceEvent(124262, "歌手页", "曝光", "端内公告模块");
    public static final EasyTraceEvent event124263 = new EasyTraceEvent(124263, "歌手页", "点击", "端内公告模块");
    public static final EasyTraceEvent event124264 = new EasyTraceEvent(124264, "歌手页", "曝光", "关注弹框");
    public static final EasyTraceEvent event124265 = new EasyTraceEvent(124265, "歌手页", "点击", "弹框按钮");
    public static final EasyTraceEvent event124597 = new EasyTraceEvent(124597, "音乐人后台", "点击", "周报弹窗-立即查看按钮");
    public static final EasyTraceEvent event124598 = new EasyTraceEvent(124598, "音乐人后台", "曝光", "周报弹窗");

    public static final EasyTraceEvent event124823 = new EasyTraceEvent(124823, "亲密度", "点击", "歌手tab下排序筛选项");
    public static final EasyTraceEvent event124824 = new EasyTraceEvent(124824, "亲密度", "曝光", "播放页歌手关注弹窗");
    public static final EasyTraceEvent event124825 = new EasyTraceEvent(124825, "亲密度", "点击", "播放页歌手弹窗按钮");
    public static final EasyTraceEvent event124826 = new EasyTraceEvent(124826, "亲密度", "点击", "关注列表-歌手tab");
    public static final EasyTraceEvent event124827 = new EasyTraceEvent(124827, "亲密度", "曝光", "关注列表-歌手tab");

    /**
     * event126992a and event126992b share id 126992 and differ only in description. The id alone
     * does not separate them; the a/b suffix exists only to keep the field names distinct.
     */
    public static final EasyTraceEvent event126992a = new EasyTraceEvent(126992, "首页", "曝光", "左侧边栏-最近");
    public static final EasyTraceEvent event126992b = new EasyTraceEvent(126992, "首页", "曝光", "左侧边栏-订阅");
    /**
     * event126991a and event126991b share id 126991 in the same way as the 126992 pair above.
     */
    public static final EasyTraceEvent event126991a = new EasyTraceEvent(126991, "首页", "点击", "左侧边栏-最近");
    public static final EasyTraceEvent event126991b = new EasyTraceEvent(126991, "首页", "点击", "左侧边栏-订阅");
    public static final EasyTraceEvent event126993 = new EasyTraceEvent(126993, "侧边栏", "统计", "侧边栏");

    public static final EasyTraceEvent event19686 = new EasyTraceEvent(19686, "消息中心", "曝光", "消息通知弹窗");
    public static final EasyTraceEvent event19687 = new EasyTraceEvent(19687, "消息中心", "点击", "点击弹窗开启");
    public static final EasyTraceEvent event19689 = new EasyTraceEvent(19689, "消息中心", "点击", "开通消息通知bar条");
    public static final EasyTraceEvent event19864 = new EasyTraceEvent(19864, "功能入口引导气泡", "点击", "侧边栏");
    public static final EasyTraceEvent event19865 = new EasyTraceEvent(19865, "功能入口引导气泡", "曝光", "侧边栏");

    public static final EasyTraceEvent event19917 = new EasyTraceEvent(19917, "侧边栏", "点击", "退出提示弹窗");
    public static final EasyTraceEvent event19918 = new EasyTraceEvent(19918, "侧边栏", "点击", "隐私中心");
    public static final EasyTraceEvent event19919 = new EasyTraceEvent(19919, "侧边栏", "点击", "关于乐听");
    public static final EasyTraceEvent event19920 = new EasyTraceEvent(19920, "设置", "点击", "退出登录");
    /**
     * This is the only four-argument event whose description is an empty string; its id, name and
     * action are filled in.
     */
    public static final EasyTraceEvent event128274 = new EasyTraceEvent(128274, "侧边栏", "点击", "");

    /**
     * This is the one event built with the three-argument constructor (id, name, description), so
     * it has no action type.
     */
    public static final EasyTraceEvent event19802 = new EasyTraceEvent(19802, "搜索", "搜索结果页-下翻");

    public static final EasyTraceEvent event19844 = new EasyTraceEvent(19844, "首页", "曝光", "首页焦点图大卡广告曝光失败");
    public static final EasyTraceEvent event19845 = new EasyTraceEvent(19845, "首页", "点击", "关闭首页焦点图大卡广告");
    public static final EasyTraceEvent event19846 = new EasyTraceEvent(19846, "首页", "统计", "首页焦点图大卡广告播放时长");
    public static final EasyTraceEvent event19847 = new EasyTraceEvent(19847, "首页", "统计", "首页焦点图大卡广告返回");
    public static final EasyTraceEvent event19848 = new EasyTraceEvent(19848, "首页", "统计", "首页焦点图大卡广告");
    public static final EasyTraceEvent event19849 = new EasyTraceEvent(19849, "首页", "点击", "首页焦点图大卡广告点击");
    public static final EasyTraceEvent event19850 = new EasyTraceEvent(19850, "首页", "曝光", "首页焦点图大卡广告曝光");

    public static final EasyTraceEvent event20529 = new EasyTraceEvent(20529, "播放页Banner广告", "统计", "广点通广告返回");
    public static final EasyTraceEvent event20530 = new EasyTraceEvent(20530, "播放页Banner广告", "统计", "广点通广告请求");

    public static final EasyTraceEvent event124308 = new EasyTraceEvent(124308, "广告请求", "统计", "首页页卡广告");
    public static final EasyTraceEvent event124309 = new EasyTraceEvent(124309, "广告返回成功", "统计", "首页页卡广告");
    public static final EasyTraceEvent event124311 = new EasyTraceEvent(124311, "广告tab曝光成功", "曝光", "首页页卡广告");
    public static final EasyTraceEvent event124312 = new EasyTraceEvent(124312, "广告tab点击", "点击", "首页页卡广告");
    public static final EasyTraceEvent event124315 = new EasyTraceEvent(124315, "广告关闭", "点击", "首页页卡广告");

    public static final EasyTraceEvent event124365 = new EasyTraceEvent(124365, "听小说页", "曝光", "金刚区icon");
    public static final EasyTraceEvent event124366 = new EasyTraceEvent(124366, "听小说页", "点击", "金刚区icon");
    public static final EasyTraceEvent event124367 = new EasyTraceEvent(124367, "小说金刚区内页", "曝光", "小说金刚区内页");
    public static final EasyTraceEvent event124368 = new EasyTraceEvent(124368, "小说金刚区内页", "点击", "顶部分类");
    public static final EasyTraceEvent event124369 = new EasyTraceEvent(124369, "小说金刚区内页", "点击", "分类展开");
    public static final EasyTraceEvent event124370 = new EasyTraceEvent(124370, "小说金刚区内页", "点击", "排序筛选");
    public static final EasyTraceEvent event124371 = new EasyTraceEvent(124371, "小说金刚区内页", "点击", "专辑列表");
    /**
     * The name, action and description are identical to event124367; only the id differs.
     */
    public static final EasyTraceEvent event124372 = new EasyTraceEvent(124372, "小说金刚区内页", "曝光", "小说金刚区内页");

    public static final EasyTraceEvent event124710 = new EasyTraceEvent(124710, "下拉刷新", "统计", "下拉刷新");
    public static final EasyTraceEvent event124711 = new EasyTraceEvent(124711, "换一换", "点击", "换一换");
    public static final EasyTraceEvent event124712 = new EasyTraceEvent(124712, "换一换", "曝光", "换一换");

    public static final EasyTraceEvent event125732 = new EasyTraceEvent(125732, "首页卡片看小说", "曝光", "首页卡片看小说");

    public static final EasyTraceEvent event19965 = new EasyTraceEvent(19965, "长音频播放页", "点击", "更多功能按钮");
    public static final EasyTraceEvent event19966 = new EasyTraceEvent(19966, "长音频播放页", "曝光", "更多功能弹窗");
    public static final EasyTraceEvent event19967 = new EasyTraceEvent(19967, "更多功能弹窗", "点击", "跳过片头按钮");
    public static final EasyTraceEvent event19968 = new EasyTraceEvent(19968, "跳过片头弹窗", "点击", "保存按钮");

    public static final EasyTraceEvent event15132 = new EasyTraceEvent(15132, "设置", "点击", "功能介绍");
    public static final EasyTraceEvent event19798 = new EasyTraceEvent(19798, "听歌识曲", "点击", "快捷方式开启弹窗");
    public static final EasyTraceEvent event19799 = new EasyTraceEvent(19799, "听歌识曲", "曝光", "快捷方式开启弹窗");
    public static final EasyTraceEvent event19800 = new EasyTraceEvent(19800, "听歌识曲", "曝光", "添加成功弹窗");

    public static final EasyTraceEvent event127876 = new EasyTraceEvent(127876, "识曲", "点击", "听歌识曲");
    public static final EasyTraceEvent event127877 = new EasyTraceEvent(127877, "识曲", "曝光", "听歌识曲");

    public static final EasyTraceEvent event19886 = new EasyTraceEvent(19886, "存储空间", "统计", "手机");
    public static final EasyTraceEvent event127842 = new EasyTraceEvent(127842, "设备性能", "统计", "手机");
    public static final EasyTraceEvent event19801 = new EasyTraceEvent(19801, "听歌识曲", "点击", "添加成功弹窗");
    public static final EasyTraceEvent event19885 = new EasyTraceEvent(19885, "任务中心", "统计", "听书任务统计");

    public static final EasyTraceEvent event126184 = new EasyTraceEvent(126184, "任务中心展示广告", "统计", "请求广点通");
    public static final EasyTraceEvent event126185 = new EasyTraceEvent(126185, "任务中心展示广告", "统计", "广点通返回");
    public static final EasyTraceEvent event126186 = new EasyTraceEvent(126186, "任务中心展示广告", "曝光", "广告曝光");
    public static final EasyTraceEvent event126187 = new EasyTraceEvent(126187, "任务中心展示广告", "点击", "广告点击");
    public static final EasyTraceEvent event126188 = new EasyTraceEvent(126188, "任务中心展示广告", "统计", "广告完成");
    public static final EasyTraceEvent event126189 = new EasyTraceEvent(126189, "任务中心展示广告", "统计", "返回失败原因");

    public static final EasyTraceEvent event128622 = new EasyTraceEvent(128622, "广告音质会员", "曝光", "播放页ban兜底样式曝光");
    public static final EasyTraceEvent event126190 = new EasyTraceEvent(126190, "任务中心展示广告", "统计", "曝光失败原因");


    public static final EasyTraceEvent event126210 = new EasyTraceEvent(126210, "任务中心展示广告", "点击", "点击关闭");

    public static final EasyTraceEvent event126834 = new EasyTraceEvent(126834, "我的tab", "统计", "任务中心入口请求返回");
    public static final EasyTraceEvent event126835 = new EasyTraceEvent(126835, "我的tab", "统计", "任务中心入口请求");
    public static final EasyTraceEvent event128614 = new EasyTraceEvent(128614, "广告音质会员", "统计", "领取1天畅听vip");
    public static final EasyTraceEvent event128619 = new EasyTraceEvent(128619, "广告音质会员", "统计", "畅听卡领取成功");

    public static final EasyTraceEvent event19979 = new EasyTraceEvent(19979, "看小说首页", "曝光", "排行榜模块");
    public static final EasyTraceEvent event19980 = new EasyTraceEvent(19980, "看小说首页排行榜", "点击", "排行榜tab");
}
