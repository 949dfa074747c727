package com.zaltatro.framework.statistics.easytrace;

import com.zaltatro.common.utils.AppNameProvider;

/**
 * Constants only: one EasyTraceEvent per field, each created once when this class is first loaded.
 * Each field name repeats its numeric id, and no id appears twice here. Keep both true when adding
 * an entry, since callers choose an event by field name and never see the number.
 */
public class EasyTraceIds implements Function2Part1 {
    /**
     * Three-argument form: id followed by two strings. Here the second string packs the page and
     * the clicked control into one hyphen-separated path, instead of the separate action and
     * detail used by the four-argument entries.
     */
    public static final EasyTraceEvent EVENT_17194 = new EasyTraceEvent(17194, "搜索", "搜索结果页-推荐单曲-更多-下一首播放");
    public static final EasyTraceEvent EVENT_17195 = new EasyTraceEvent(17195, "搜索", "搜索结果页-推荐单曲-加号插播");
    public static final EasyTraceEvent EVENT_17196 = new EasyTraceEvent(17196, "搜索", "搜索结果页-推荐单曲-播放");
    public static final EasyTraceEvent EVENT_17197 = new EasyTraceEvent(17197, "搜索", "搜索结果页-推荐单曲-全部播放");
    public static final EasyTraceEvent EVENT_17199 = new EasyTraceEvent(17199, "搜索", "搜索结果页-推荐单曲-展开-直播条");
    /**
     * Four-argument form used by most entries: id, page or module, action kind such as 点击 (click),
     * 曝光 (exposure) or 统计 (statistic), then the specific element. Keep new entries in this order
     * so the action kind stays in the same slot.
     */
    public static final EasyTraceEvent EVENT_14124 = new EasyTraceEvent(14124, "搜索综合tab页推荐单曲", "曝光", "单曲列表曝光");
    public static final EasyTraceEvent EVENT_16904 = new EasyTraceEvent(16904, "视频识曲", "点击", "视频识曲按钮");
    public static final EasyTraceEvent EVENT_16905 = new EasyTraceEvent(16905, "视频识曲", "点击", "自动切换到桌面设置按钮");
    public static final EasyTraceEvent EVENT_16906 = new EasyTraceEvent(16906, "视频识曲", "点击", "自动切换到桌面开关");
    public static final EasyTraceEvent EVENT_16907 = new EasyTraceEvent(16907, "视频识曲", "曝光", "悬浮球识曲引导页");
    public static final EasyTraceEvent EVENT_16908 = new EasyTraceEvent(16908, "视频识曲", "点击", "引导页-查看桌面悬浮球");
    public static final EasyTraceEvent EVENT_16909 = new EasyTraceEvent(16909, "视频识曲", "点击", "引导页-关闭按钮");
    public static final EasyTraceEvent EVENT_17083 = new EasyTraceEvent(17083, "视频识曲", "点击", "设置页-回到桌面");
    public static final EasyTraceEvent EVENT_17084 = new EasyTraceEvent(17084, "视频识曲", "点击", "快捷设置");
    public static final EasyTraceEvent EVENT_17085 = new EasyTraceEvent(17085, "视频识曲", "点击", "怎样操作");
    public static final EasyTraceEvent EVENT_17252 = new EasyTraceEvent(17252, "乐库推荐页", "曝光", "新歌指南");
    /**
     * AppNameProvider.getDisplayName() runs once, during static initialisation of this class, and
     * the result is fixed in the final field. A later change to the display name is not reflected
     * in 17253, 17254 or 17260.
     */
    public static final EasyTraceEvent EVENT_17253 = new EasyTraceEvent(17253, AppNameProvider.getDisplayName(), "点击", "精选视频");
    public static final EasyTraceEvent EVENT_17254 = new EasyTraceEvent(17254, AppNameProvider.getDisplayName(), "曝光", "精选视频");
    public static final EasyTraceEvent EVENT_17256 = new EasyTraceEvent(17256, "乐库推荐页", "点击", "专题-外链、广告");
    public static final EasyTraceEvent EVENT_17257 = new EasyTraceEvent(17257, "乐库推荐页", "曝光", "精选专题");
    public static final EasyTraceEvent EVENT_17258 = new EasyTraceEvent(17258, "乐库推荐页", "点击", "精选专区");
    public static final EasyTraceEvent EVENT_17259 = new EasyTraceEvent(17259, "乐库推荐页", "曝光", "精选专区");
    public static final EasyTraceEvent EVENT_17260 = new EasyTraceEvent(17260, AppNameProvider.getDisplayName(), "曝光", "新歌榜");
    public static final EasyTraceEvent EVENT_17261 = new EasyTraceEvent(17261, "乐库首页", "曝光", "听书推荐位列表项");
    public static final EasyTraceEvent EVENT_17262 = new EasyTraceEvent(17262, "乐库推荐页", "曝光", "曝光会员专区专辑图片");
    public static final EasyTraceEvent EVENT_17263 = new EasyTraceEvent(17263, "乐库", "曝光", "乐库推荐页曝光");
    public static final EasyTraceEvent EVENT_17264 = new EasyTraceEvent(17264, "乐库推荐页", "点击", "新歌指南");
    public static final EasyTraceEvent EVENT_17265 = new EasyTraceEvent(17265, "乐库推荐", "点击", "主题歌单");
    public static final EasyTraceEvent EVENT_17288 = new EasyTraceEvent(17288, "发现-视频", "点击", "视频tab下不同分类页MV");
    /**
     * The detail slot is an empty string, not null, so this event carries no element name.
     */
    public static final EasyTraceEvent EVENT_17289 = new EasyTraceEvent(17289, "首页-发现-视频tab", "曝光", "");
    public static final EasyTraceEvent EVENT_17290 = new EasyTraceEvent(17290, "发现-视频", "点击", "分类切换");
    public static final EasyTraceEvent EVENT_17444 = new EasyTraceEvent(17444, "视频点赞", "点击", "点赞btn");
    public static final EasyTraceEvent EVENT_17821 = new EasyTraceEvent(17821, "搜索结果feed", "曝光", "");
    public static final EasyTraceEvent EVENT_18414 = new EasyTraceEvent(18414, "乐库-歌手", "点击", "粉丝说入口");
    public static final EasyTraceEvent EVENT_18415 = new EasyTraceEvent(18415, "乐库-歌手", "曝光", "粉丝说入口");
    public static final EasyTraceEvent EVENT_17207 = new EasyTraceEvent(17207, "添加好友页", "曝光", "搜索数据曝光");
    public static final EasyTraceEvent EVENT_17208 = new EasyTraceEvent(17208, "添加好友页", "点击", "搜索结果关注");
    /**
     * Here the page slot is the one left empty while action and detail are filled.
     */
    public static final EasyTraceEvent EVENT_17209 = new EasyTraceEvent(17209, "", "曝光", "好友推荐模块-好友单元");
    public static final EasyTraceEvent EVENT_17336 = new EasyTraceEvent(17336, "搜索", "搜索结果页-小程序-点击");
    public static final EasyTraceEvent EVENT_17337 = new EasyTraceEvent(17337, "搜索综合tab页", "小程序曝光");
    public static final EasyTraceEvent EVENT_17355 = new EasyTraceEvent(17355, "评论区关注人评论页面", "统计", "评论区关注人评论页面停留时长");
    public static final EasyTraceEvent EVENT_17356 = new EasyTraceEvent(17356, "评论区关注人评论页面", "曝光", "评论区关注人评论页面曝光");
    public static final EasyTraceEvent EVENT_17331 = new EasyTraceEvent(17331, "搜索页", "点击", "剪切板内容");
    public static final EasyTraceEvent EVENT_17501 = new EasyTraceEvent(17501, "Vemus未音", "曝光", "Vemus未音");
    public static final EasyTraceEvent EVENT_17281 = new EasyTraceEvent(17281, "下载管理", "曝光", "正在下载进度条");
    public static final EasyTraceEvent EVENT_17294 = new EasyTraceEvent(17294, "我首页", "点击", "电台");
    public static final EasyTraceEvent EVENT_17295 = new EasyTraceEvent(17295, "下载管理", "点击", "正在下载进度条");
    public static final EasyTraceEvent EVENT_17296 = new EasyTraceEvent(17296, "下载管理", "点击", "视频-正在下载-手动点击开始下载");
    public static final EasyTraceEvent EVENT_17297 = new EasyTraceEvent(17297, "下载管理", "点击", "视频-正在下载-手动点击暂停下载");
    /**
     * Only a page and an action are given. The constructor overload taking id plus two strings is
     * reused, so the second string lands in whatever slot that overload assigns. It does not
     * follow the page/action split used above.
     */
    public static final EasyTraceEvent EVENT_17314 = new EasyTraceEvent(17314, "下载管理-正在下载", "点击");
    public static final EasyTraceEvent EVENT_17463 = new EasyTraceEvent(17463, "评论", "点击", "同步到动态");
    public static final EasyTraceEvent EVENT_17338 = new EasyTraceEvent(17338, "动态发布编辑页", "点击", "“发布”按钮");
    public static final EasyTraceEvent EVENT_17339 = new EasyTraceEvent(17339, "动态发布编辑页", "点击", "动态隐私权限入口");
    public static final EasyTraceEvent EVENT_17315 = new EasyTraceEvent(17315, "评论MV", "统计", "评论区MV停留时长");
    public static final EasyTraceEvent EVENT_17316 = new EasyTraceEvent(17316, "评论MV", "点击", "操作评论MV");
    public static final EasyTraceEvent EVENT_17358 = new EasyTraceEvent(17358, "评论", "曝光", "浅用户调研弹窗曝光");
    public static final EasyTraceEvent EVENT_17359 = new EasyTraceEvent(17359, "评论", "点击", "浅用户点击调研弹窗");
    public static final EasyTraceEvent EVENT_17411 = new EasyTraceEvent(17411, "评论", "点击", "点击更多");
    public static final EasyTraceEvent EVENT_17412 = new EasyTraceEvent(17412, "评论", "曝光", "功能菜单曝光");
    public static final EasyTraceEvent EVENT_17464 = new EasyTraceEvent(17464, "评论", "点击", "个人空间点赞评论");
    public static final EasyTraceEvent EVENT_17465 = new EasyTraceEvent(17465, "评论", "点击", "个人空间回复评论");
    public static final EasyTraceEvent EVENT_17360 = new EasyTraceEvent(17360, "链接识曲", "点击", "识别发出请求");
    public static final EasyTraceEvent EVENT_17361 = new EasyTraceEvent(17361, "链接识曲", "点击", "识别");
    public static final EasyTraceEvent EVENT_17362 = new EasyTraceEvent(17362, "链接识曲", "点击", "教程");
    public static final EasyTraceEvent EVENT_17363 = new EasyTraceEvent(17363, "链接识曲", "点击", "链接识曲");
    public static final EasyTraceEvent EVENT_19159 = new EasyTraceEvent(19159, "链接识曲", "曝光", "链接识曲引导弹窗");
    public static final EasyTraceEvent EVENT_19160 = new EasyTraceEvent(19160, "链接识曲", "点击", "链接识曲引导弹窗");
    /**
     * The 闪屏广告 (splash ad) entries run from request through preload, load result, exposure, click,
     * skip, timeout and launch. They are separate ids so each stage can be counted independently.
     */
    public static final EasyTraceEvent EVENT_17317 = new EasyTraceEvent(17317, "闪屏广告", "广告请求", "闪屏广告请求");
    public static final EasyTraceEvent EVENT_17319 = new EasyTraceEvent(17319, "闪屏广告", "广告预加载", "闪屏广告预加载");
    public static final EasyTraceEvent EVENT_17320 = new EasyTraceEvent(17320, "闪屏广告", "加载成功", "闪屏素材加载成功");
    public static final EasyTraceEvent EVENT_17321 = new EasyTraceEvent(17321, "闪屏广告", "加载失败", "闪屏素材加载失败");
    public static final EasyTraceEvent EVENT_17322 = new EasyTraceEvent(17322, "闪屏广告", "曝光", "闪屏广告曝光");
    public static final EasyTraceEvent EVENT_17323 = new EasyTraceEvent(17323, "闪屏广告", "曝光", "闪屏广告有效曝光");
    public static final EasyTraceEvent EVENT_17324 = new EasyTraceEvent(17324, "闪屏广告", "点击", "闪屏广告点击");
    public static final EasyTraceEvent EVENT_17325 = new EasyTraceEvent(17325, "闪屏广告", "点击", "闪屏广告跳过点击");
    public static final EasyTraceEvent EVENT_17326 = new EasyTraceEvent(17326, "闪屏广告", "超时", "闪屏广告超时");
    public static final EasyTraceEvent EVENT_17327 = new EasyTraceEvent(17327, "闪屏广告", "启动", "标签启动");
    public static final EasyTraceEvent EVENT_17507 = new EasyTraceEvent(17507, "免流服务", "曝光", "联通免流服务失败弹窗");
    public static final EasyTraceEvent EVENT_17340 = new EasyTraceEvent(17340, "我的-动态tab", "曝光", "动态卡片单元");
    public static final EasyTraceEvent EVENT_17341 = new EasyTraceEvent(17341, "我的-动态tab", "点击", "动态卡片单元");
    public static final EasyTraceEvent EVENT_17342 = new EasyTraceEvent(17342, "我的-动态tab", "点击", "“关注”按钮");
    public static final EasyTraceEvent EVENT_17343 = new EasyTraceEvent(17343, "我的-动态tab", "点击", "不再推荐");
    public static final EasyTraceEvent EVENT_17344 = new EasyTraceEvent(17344, "我的-动态tab", "点击", "“点赞”按钮");
    public static final EasyTraceEvent EVENT_17345 = new EasyTraceEvent(17345, "我的-动态tab", "点击", "“评论”按钮");
    public static final EasyTraceEvent EVENT_17515 = new EasyTraceEvent(17515, "我的-动态tab", "点击", "进入个人主页");
    public static final EasyTraceEvent EVENT_17443 = new EasyTraceEvent(17443, "闪屏广告", "广告空值", "广告空值");
    public static final EasyTraceEvent EVENT_16968 = new EasyTraceEvent(16968, "广告", "统计", "前置示例app");
    public static final EasyTraceEvent EVENT_16974 = new EasyTraceEvent(16974, "广告", "统计", "广告DAU");
    public static final EasyTraceEvent EVENT_17968 = new EasyTraceEvent(17968, "广告下发", "广告下发", "广告下发");
    public static final EasyTraceEvent EVENT_17227 = new EasyTraceEvent(17227, "闪屏", "曝光", "闪屏曝光量");
    public static final EasyTraceEvent EVENT_17228 = new EasyTraceEvent(17228, "闪屏", "点击", "闪屏点击量");
    public static final EasyTraceEvent EVENT_17234 = new EasyTraceEvent(17234, "闪屏", "点击", "闪屏点击跳过的点击量");
    /**
     * Ids are plain ints, so six-digit values like this one sit alongside the five-digit ones with
     * no special handling.
     */
    public static final EasyTraceEvent EVENT_125080 = new EasyTraceEvent(125080, "闪屏", "统计", "闪屏摇动上报");
    public static final EasyTraceEvent EVENT_125397 = new EasyTraceEvent(125397, "当天首次点击", "点击", "当天首次点击");
    public static final EasyTraceEvent EVENT_17493 = new EasyTraceEvent(17493, "评论", "曝光", "关注人的评论条目曝光");
    public static final EasyTraceEvent EVENT_17494 = new EasyTraceEvent(17494, "评论", "曝光", "关注人的评论区域曝光");
    public static final EasyTraceEvent EVENT_17495 = new EasyTraceEvent(17495, "评论", "点击", "关注人评论区域内有效操作");
    public static final EasyTraceEvent EVENT_17505 = new EasyTraceEvent(17505, "个人中心", "点击", "我的页面发动态");
    public static final EasyTraceEvent EVENT_17506 = new EasyTraceEvent(17506, "个人中心", "点击", "个人空间点赞");
    public static final EasyTraceEvent EVENT_17629 = new EasyTraceEvent(17629, "歌单投稿入口拦截", "统计", "歌单投稿或投稿后编辑");
    /**
     * Listed after 17629 rather than in numeric order. Field order here has no effect because
     * every entry is an independent static constant.
     */
    public static final EasyTraceEvent EVENT_17628 = new EasyTraceEvent(17628, "歌单投稿黄反拦截", "统计", "已投稿编辑保存或投稿");
}
