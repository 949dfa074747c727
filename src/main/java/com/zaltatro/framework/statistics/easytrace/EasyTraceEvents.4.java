package com.zaltatro.framework.statistics.easytrace;

/**
 * Registry of tracking events, one shared static instance per id. Each entry passes a numeric id
 * followed by three strings, and its constant is named EVENT_ plus that same id, so keep the two
 * equal when adding or renumbering one. Entries are grouped by feature, not sorted by id.
 */
public class EasyTraceEvents {

    /**
     * Across this file the third string is always one of 点击 (click), 曝光 (exposure) or 统计
     * (statistic). A new entry with another word would be the first of its kind.
     */
    public static final EasyTraceEvent EVENT_19539 = new EasyTraceEvent(19539, "汽车型号反馈弹窗", "点击", "音效反馈弹窗");
    public static final EasyTraceEvent EVENT_19540 = new EasyTraceEvent(19540, "品牌选择界面", "曝光", "音效引导选择界面");
    public static final EasyTraceEvent EVENT_19541 = new EasyTraceEvent(19541, "型号选择界面", "曝光", "音效引导选择界面");
    public static final EasyTraceEvent EVENT_19542 = new EasyTraceEvent(19542, "型号选择界面", "点击", "音效引导选择界面");
    public static final EasyTraceEvent EVENT_19543 = new EasyTraceEvent(19543, "型号选择界面", "统计", "音效引导选择界面");
    /**
     * Ids jump, for example from 19543 to 20157 and later to 125430. Numbering is not contiguous,
     * so a gap does not mean an event was removed.
     */
    public static final EasyTraceEvent EVENT_20157 = new EasyTraceEvent(20157, "多版本歌曲列表页", "曝光", "多版本歌曲列表页");
    public static final EasyTraceEvent EVENT_20158 = new EasyTraceEvent(20158, "多版本歌曲列表页", "点击", "我要发歌");

    public static final EasyTraceEvent EVENT_125430 = new EasyTraceEvent(125430, "歌手页", "曝光", "团体成员模块曝光");
    public static final EasyTraceEvent EVENT_125431 = new EasyTraceEvent(125431, "歌手页", "点击", "团体成员模块点击");
    public static final EasyTraceEvent EVENT_125432 = new EasyTraceEvent(125432, "歌手页", "曝光", "所属团体模块曝光");
    public static final EasyTraceEvent EVENT_125433 = new EasyTraceEvent(125433, "歌手页", "点击", "所属团体模块点击");
    public static final EasyTraceEvent EVENT_126324 = new EasyTraceEvent(126324, "歌手页", "曝光", "主页模块");
    public static final EasyTraceEvent EVENT_126325 = new EasyTraceEvent(126325, "歌手页", "点击", "主页模块");

    public static final EasyTraceEvent EVENT_19750 = new EasyTraceEvent(19750, "音乐电台", "曝光", "电台名称");
    public static final EasyTraceEvent EVENT_19862 = new EasyTraceEvent(19862, "音乐人自定义功能", "曝光", "自定义功能完成弹窗");
    public static final EasyTraceEvent EVENT_19863 = new EasyTraceEvent(19863, "音乐人自定义功能", "点击", "自定义功能完成弹窗");
    public static final EasyTraceEvent EVENT_19749 = new EasyTraceEvent(19749, "播放页背景广告", "点击", "关闭广告");
    public static final EasyTraceEvent EVENT_19751 = new EasyTraceEvent(19751, "小说插屏广告", "点击", "关闭广告");
    public static final EasyTraceEvent EVENT_19786 = new EasyTraceEvent(19786, "付费弹窗", "曝光", "自动购买选项");
    public static final EasyTraceEvent EVENT_19787 = new EasyTraceEvent(19787, "付费弹窗", "点击", "自动购买选项");
    public static final EasyTraceEvent EVENT_19788 = new EasyTraceEvent(19788, "播放页", "曝光", "自动购买提示条");
    public static final EasyTraceEvent EVENT_19789 = new EasyTraceEvent(19789, "播放页", "点击", "取消按钮");
    public static final EasyTraceEvent EVENT_125035 = new EasyTraceEvent(125035, "播放页", "曝光", "播放第1集引导条");
    /**
     * The second string here is the prompt-bar name rather than 播放页, so this click is filed under
     * the bar while its exposure (125035) is filed under the play page.
     */
    public static final EasyTraceEvent EVENT_125036 = new EasyTraceEvent(125036, "播放第1集引导条", "点击", "从头开始听");
    public static final EasyTraceEvent EVENT_19724 = new EasyTraceEvent(19724, "详情页", "曝光", "相似精彩小说");
    public static final EasyTraceEvent EVENT_19725 = new EasyTraceEvent(19725, "详情页", "点击", "相似精彩小说");
    /**
     * These strings are identical to 19724's, and the next entry repeats 19725's. Only the id
     * tells each pair apart, so they must not be merged or deduplicated by text.
     */
    public static final EasyTraceEvent EVENT_19726 = new EasyTraceEvent(19726, "详情页", "曝光", "相似精彩小说");
    public static final EasyTraceEvent EVENT_19727 = new EasyTraceEvent(19727, "详情页", "点击", "相似精彩小说");
    public static final EasyTraceEvent EVENT_124730 = new EasyTraceEvent(124730, "搜索热播入口", "曝光", "搜索热播入口");
    public static final EasyTraceEvent EVENT_124731 = new EasyTraceEvent(124731, "搜索热播入口", "点击", "搜索热播入口");
    public static final EasyTraceEvent EVENT_125485 = new EasyTraceEvent(125485, "电台详情页", "曝光", "播放按钮");
    public static final EasyTraceEvent EVENT_125486 = new EasyTraceEvent(125486, "电台详情页", "点击", "播放按钮");
    public static final EasyTraceEvent EVENT_125487 = new EasyTraceEvent(125487, "电台详情页", "曝光", "订阅按钮");
    public static final EasyTraceEvent EVENT_125488 = new EasyTraceEvent(125488, "电台详情页", "点击", "订阅按钮");


    /**
     * These two use "-" in place of a page name. They share the last string and differ only by
     * click versus exposure.
     */
    public static final EasyTraceEvent EVENT_19670 = new EasyTraceEvent(19670, "-", "点击", "登录拦截弹窗");
    public static final EasyTraceEvent EVENT_19671 = new EasyTraceEvent(19671, "-", "曝光", "登录拦截弹窗");


    /**
     * Ids here are out of numeric order. The pairs are 128813/128812 for the feature entry on the
     * personal space and 128809/128808 for the secondary page, each exposure followed by its
     * click.
     */
    public static final EasyTraceEvent EVENT_128813 = new EasyTraceEvent(128813, "个人空间", "曝光", "个人空间音乐名片功能曝光");
    public static final EasyTraceEvent EVENT_128809 = new EasyTraceEvent(128809, "个人空间", "曝光", "音乐名片二级页曝光");
    public static final EasyTraceEvent EVENT_128808 = new EasyTraceEvent(128808, "个人空间", "点击", "音乐名片二级页点击");
    public static final EasyTraceEvent EVENT_128812 = new EasyTraceEvent(128812, "个人空间", "点击", "个人空间音乐名片功能点击");



    public static final EasyTraceEvent EVENT_19691 = new EasyTraceEvent(19691, "场景音乐", "曝光", "推荐歌单模块曝光");
    public static final EasyTraceEvent EVENT_19692 = new EasyTraceEvent(19692, "场景音乐", "点击", "去添加按钮");
    public static final EasyTraceEvent EVENT_19693 = new EasyTraceEvent(19693, "场景音乐", "点击", "添加歌单按钮");
    public static final EasyTraceEvent EVENT_19694 = new EasyTraceEvent(19694, "场景音乐", "点击", "保存按钮");
    public static final EasyTraceEvent EVENT_19695 = new EasyTraceEvent(19695, "场景音乐", "曝光", "歌单内容曝光");
    public static final EasyTraceEvent EVENT_19696 = new EasyTraceEvent(19696, "场景音乐", "点击", "歌单内容点击");
    public static final EasyTraceEvent EVENT_19754 = new EasyTraceEvent(19754, "场景音乐", "曝光", "推荐歌单入口曝光");
    public static final EasyTraceEvent EVENT_19755 = new EasyTraceEvent(19755, "场景音乐", "点击", "推荐歌单入口点击");
    public static final EasyTraceEvent EVENT_19896 = new EasyTraceEvent(19896, "歌单页", "点击", "作者头像");
    public static final EasyTraceEvent EVENT_19731 = new EasyTraceEvent(19731, "播放页", "点击", "切换背景模式");
    public static final EasyTraceEvent EVENT_19730 = new EasyTraceEvent(19730, "播放页", "曝光", "律动音响背景模式弹窗");
    public static final EasyTraceEvent EVENT_19728 = new EasyTraceEvent(19728, "播放页", "点击", "关闭律动音响弹窗");
    public static final EasyTraceEvent EVENT_19729 = new EasyTraceEvent(19729, "播放页", "点击", "律动音响弹窗切换到律动音响");

    public static final EasyTraceEvent EVENT_19680 = new EasyTraceEvent(19680, "免费模式", "曝光", "bar提示条入口");
    public static final EasyTraceEvent EVENT_19681 = new EasyTraceEvent(19681, "免费模式", "点击", "bar提示条入口");

    public static final EasyTraceEvent EVENT_125467 = new EasyTraceEvent(125467, "侧边栏广告卡片", "曝光", "侧边栏广告卡片曝光");
    public static final EasyTraceEvent EVENT_125468 = new EasyTraceEvent(125468, "侧边栏广告卡片", "点击", "侧边栏广告卡片点击");

    public static final EasyTraceEvent EVENT_124323 = new EasyTraceEvent(124323, "播放页", "点击", "播放页挂件关闭");

    public static final EasyTraceEvent EVENT_19763 = new EasyTraceEvent(19763, "消息中心", "统计", "精灵入口是否挡住");
    public static final EasyTraceEvent EVENT_19769 = new EasyTraceEvent(19769, "通用弹窗", "统计", "通用弹窗关闭");

    public static final EasyTraceEvent EVENT_19875 = new EasyTraceEvent(19875, "艺人", "点击", "全部关注列表");
    public static final EasyTraceEvent EVENT_19876 = new EasyTraceEvent(19876, "艺人", "点击", "可能关注列表");
    public static final EasyTraceEvent EVENT_19877 = new EasyTraceEvent(19877, "艺人", "曝光", "全部关注列表");
    public static final EasyTraceEvent EVENT_19878 = new EasyTraceEvent(19878, "艺人", "曝光", "可能关注列表");
    /**
     * Repeats the strings of 19875, and the next entry repeats 19876. Only the id keeps these
     * apart.
     */
    public static final EasyTraceEvent EVENT_19879 = new EasyTraceEvent(19879, "艺人", "点击", "全部关注列表");
    public static final EasyTraceEvent EVENT_19880 = new EasyTraceEvent(19880, "艺人", "点击", "可能关注列表");
    public static final EasyTraceEvent EVENT_19881 = new EasyTraceEvent(19881, "艺人", "点击", "不感兴趣");
    public static final EasyTraceEvent EVENT_19882 = new EasyTraceEvent(19882, "艺人", "点击", "歌手页");
    public static final EasyTraceEvent EVENT_19883 = new EasyTraceEvent(19883, "艺人", "点击", "主播页");
    /**
     * A 统计 entry, like 19763, 19769 and 19884, records a measured value or state rather than a tap
     * or an impression.
     */
    public static final EasyTraceEvent EVENT_19884 = new EasyTraceEvent(19884, "艺人", "统计", "艺人页上滑动态数");

    public static final EasyTraceEvent EVENT_19777 = new EasyTraceEvent(19777, "播放页-更多", "点击", "求曲谱/上传曲谱");
    public static final EasyTraceEvent EVENT_19778 = new EasyTraceEvent(19778, "播放页-更多", "点击", "求曲谱/上传曲谱——查看更多原创曲谱");
    public static final EasyTraceEvent EVENT_19779 = new EasyTraceEvent(19779, "播放页-更多", "点击", "求曲谱/上传曲谱——上传曲谱");
    public static final EasyTraceEvent EVENT_19780 = new EasyTraceEvent(19780, "播放页-更多", "点击", "求曲谱/上传曲谱——求曲谱");
    public static final EasyTraceEvent EVENT_19914 = new EasyTraceEvent(19914, "我首页", "点击", "我的页—曲谱卡片右上角更多");
    public static final EasyTraceEvent EVENT_19915 = new EasyTraceEvent(19915, "我首页", "统计", "我的页—曲谱卡片");

    public static final EasyTraceEvent EVENT_20254 = new EasyTraceEvent(20254, "选择xml文件页", "点击", "如何导入按钮");
    public static final EasyTraceEvent EVENT_20255 = new EasyTraceEvent(20255, "选择xml文件页", "曝光", "选择xml文件页曝光");
    public static final EasyTraceEvent EVENT_20256 = new EasyTraceEvent(20256, "选择xml文件页", "曝光", "端外拉起示例应用打开选择xml文件页");
    public static final EasyTraceEvent EVENT_20257 = new EasyTraceEvent(20257, "选择xml文件搜索页", "曝光", "选择xml文件搜索页曝光");

    public static final EasyTraceEvent EVENT_124292 = new EasyTraceEvent(124292, "曲谱评分激励弹窗", "点击", "“领取vip”按钮");
    public static final EasyTraceEvent EVENT_124293 = new EasyTraceEvent(124293, "曲谱评分激励弹窗", "点击", "“不再提示”按钮");

    public static final EasyTraceEvent EVENT_20323 = new EasyTraceEvent(20323, "自研曲谱页", "点击", "切换乐器icon");
    public static final EasyTraceEvent EVENT_20324 = new EasyTraceEvent(20324, "自研曲谱页", "点击", "曲速icon");
    public static final EasyTraceEvent EVENT_20325 = new EasyTraceEvent(20325, "自研曲谱页", "点击", "跳过前奏icon");
    public static final EasyTraceEvent EVENT_20326 = new EasyTraceEvent(20326, "自研曲谱页", "点击", "回到开头icon");
    public static final EasyTraceEvent EVENT_20327 = new EasyTraceEvent(20327, "自研曲谱页", "点击", "播放按钮");
    public static final EasyTraceEvent EVENT_20328 = new EasyTraceEvent(20328, "自研曲谱页", "统计", "更多按钮");
    /**
     * Unlike the rest of this group, these two do not use 自研曲谱页 as the second string. Filtering by
     * that string will leave out the exposure and dwell-time events.
     */
    public static final EasyTraceEvent EVENT_20329 = new EasyTraceEvent(20329, "自研曲谱页曝光", "曝光", "统计自研曲谱页曝光");
    public static final EasyTraceEvent EVENT_20330 = new EasyTraceEvent(20330, "自研曲谱页停留时长", "统计", "自研曲谱页停留时长");
    public static final EasyTraceEvent EVENT_20743 = new EasyTraceEvent(20743, "自研曲谱页", "点击", "指哪播哪");
    public static final EasyTraceEvent EVENT_20745 = new EasyTraceEvent(20745, "自研曲谱页", "统计", "收藏按钮");

    public static final EasyTraceEvent EVENT_20632 = new EasyTraceEvent(20632, "图片谱页", "点击", "播放按钮");
    public static final EasyTraceEvent EVENT_126087 = new EasyTraceEvent(126087, "设置", "曝光", "设置页APP图标入口曝光");
    public static final EasyTraceEvent EVENT_126088 = new EasyTraceEvent(126088, "设置", "点击", "设置页APP图标入口点击");
    public static final EasyTraceEvent EVENT_126089 = new EasyTraceEvent(126089, "APP图标", "曝光", "入口告知弹窗曝光");
    public static final EasyTraceEvent EVENT_126090 = new EasyTraceEvent(126090, "APP图标", "点击", "入口告知弹窗点击");
    public static final EasyTraceEvent EVENT_126091 = new EasyTraceEvent(126091, "APP图标", "曝光", "引导设置弹窗曝光");
    public static final EasyTraceEvent EVENT_126092 = new EasyTraceEvent(126092, "APP图标", "点击", "引导设置弹窗点击");
    /**
     * The second string is a full description rather than a short page name, so it will not group
     * with the other score-page entries by that string.
     */
    public static final EasyTraceEvent EVENT_20514 = new EasyTraceEvent(20514, "全部曲谱页内的评分按钮", "统计", "评分按钮");
    public static final EasyTraceEvent EVENT_20597 = new EasyTraceEvent(20597, "个人主页-收藏卡片", "点击", "个人主页-收藏卡片中的某个曲谱");
}
