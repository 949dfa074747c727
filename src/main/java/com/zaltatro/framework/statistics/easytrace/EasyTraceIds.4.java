package com.zaltatro.framework.statistics.easytrace;

/**
 * Each field is named EVENT_ plus the id passed as the first constructor argument, and no id
 * appears twice in this table. Keep the name and the id in step when adding an entry, so a lookup
 * by field name gives the expected id. The constants are built once when the class is loaded and
 * are shared by every caller.
 */
public class EasyTraceIds implements Function2Part1 {
    /**
     * The second string is always one of three values: 点击, 曝光 or 统计. The third string is a
     * free-text label, and many labels repeat across ids.
     */
    public static final EasyTraceEvent EVENT_16688 = new EasyTraceEvent(16688, "音乐画报", "点击", "制作音乐画报点击不使用配乐");
    public static final EasyTraceEvent EVENT_16689 = new EasyTraceEvent(16689, "音乐画报", "点击", "制作音乐画报点击下一步");
    public static final EasyTraceEvent EVENT_16690 = new EasyTraceEvent(16690, "音乐画报", "统计", "发布音乐画报输入标题");
    public static final EasyTraceEvent EVENT_16691 = new EasyTraceEvent(16691, "音乐画报", "统计", "发布音乐画报输入正文");
    public static final EasyTraceEvent EVENT_16692 = new EasyTraceEvent(16692, "音乐画报", "点击", "发布音乐画报点击话题");
    public static final EasyTraceEvent EVENT_16693 = new EasyTraceEvent(16693, "音乐画报", "点击", "发布音乐画报点击地点");
    public static final EasyTraceEvent EVENT_16694 = new EasyTraceEvent(16694, "音乐画报", "点击", "发布音乐画报点击存草稿");
    public static final EasyTraceEvent EVENT_16695 = new EasyTraceEvent(16695, "音乐画报", "点击", "发布音乐画报点击发布");
    public static final EasyTraceEvent EVENT_16696 = new EasyTraceEvent(16696, "音乐画报", "统计", "发布音乐画报成功发布");
    public static final EasyTraceEvent EVENT_16697 = new EasyTraceEvent(16697, "音乐画报", "曝光", "发布音乐画报失效弹窗");
    /**
     * This has the same three strings as EVENT_17368 but a different id. Only the id tells the two
     * apart, so pick the constant by id, not by label.
     */
    public static final EasyTraceEvent EVENT_16698 = new EasyTraceEvent(16698, "音乐画报", "曝光", "话题聚合页");
    public static final EasyTraceEvent EVENT_16699 = new EasyTraceEvent(16699, "音乐画报", "曝光", "定位聚合页");
    public static final EasyTraceEvent EVENT_16700 = new EasyTraceEvent(16700, "音乐画报", "曝光", "配乐聚合页");
    public static final EasyTraceEvent EVENT_16701 = new EasyTraceEvent(16701, "音乐画报", "曝光", "分类聚合页");
    public static final EasyTraceEvent EVENT_16702 = new EasyTraceEvent(16702, "音乐画报", "点击", "点击搜索框");
    public static final EasyTraceEvent EVENT_16703 = new EasyTraceEvent(16703, "音乐画报", "曝光", "搜索页曝光");
    public static final EasyTraceEvent EVENT_16704 = new EasyTraceEvent(16704, "音乐画报", "点击", "点击删除历史搜索");
    public static final EasyTraceEvent EVENT_16705 = new EasyTraceEvent(16705, "音乐画报", "点击", "点击搜索");
    public static final EasyTraceEvent EVENT_16706 = new EasyTraceEvent(16706, "音乐画报", "统计", "音乐画报详情页完整阅读");
    public static final EasyTraceEvent EVENT_16867 = new EasyTraceEvent(16867, "音乐画报", "点击", "明星类音乐画报征集活动");
    public static final EasyTraceEvent EVENT_17241 = new EasyTraceEvent(17241, "瀑布流", "点击", "瀑布流");
    public static final EasyTraceEvent EVENT_17309 = new EasyTraceEvent(17309, "音乐画报", "曝光", "音乐画报");
    public static final EasyTraceEvent EVENT_17368 = new EasyTraceEvent(17368, "音乐画报", "曝光", "话题聚合页");
    public static final EasyTraceEvent EVENT_17369 = new EasyTraceEvent(17369, "音乐画报", "点击", "话题聚合页");
    /**
     * EVENT_17369, EVENT_17370 and EVENT_17372 have identical strings. Swapping one for another
     * would still compile and show the same label, but would report under a different id.
     */
    public static final EasyTraceEvent EVENT_17370 = new EasyTraceEvent(17370, "音乐画报", "点击", "话题聚合页");
    public static final EasyTraceEvent EVENT_17371 = new EasyTraceEvent(17371, "音乐画报", "统计", "话题聚合页");
    public static final EasyTraceEvent EVENT_17372 = new EasyTraceEvent(17372, "音乐画报", "点击", "话题聚合页");
    public static final EasyTraceEvent EVENT_17373 = new EasyTraceEvent(17373, "音乐画报", "统计", "话题聚合页");
    public static final EasyTraceEvent EVENT_17374 = new EasyTraceEvent(17374, "音乐画报", "点击", "音乐画报搜索页");
    public static final EasyTraceEvent EVENT_17375 = new EasyTraceEvent(17375, "音乐画报", "曝光", "音乐画报搜索结果页");
    /**
     * EVENT_17376, EVENT_17377 and EVENT_17378 share one set of strings, so only the number
     * separates them.
     */
    public static final EasyTraceEvent EVENT_17376 = new EasyTraceEvent(17376, "音乐画报", "点击", "音乐画报搜索结果页");
    public static final EasyTraceEvent EVENT_17377 = new EasyTraceEvent(17377, "音乐画报", "点击", "音乐画报搜索结果页");
    public static final EasyTraceEvent EVENT_17378 = new EasyTraceEvent(17378, "音乐画报", "点击", "音乐画报搜索结果页");
    public static final EasyTraceEvent EVENT_17379 = new EasyTraceEvent(17379, "音乐画报", "曝光", "音乐画报搜索结果-全部话题页");
    public static final EasyTraceEvent EVENT_17380 = new EasyTraceEvent(17380, "音乐画报", "点击", "音乐画报搜索结果-全部话题页");
    public static final EasyTraceEvent EVENT_17381 = new EasyTraceEvent(17381, "音乐画报", "点击", "音乐画报推荐页");
    public static final EasyTraceEvent EVENT_17382 = new EasyTraceEvent(17382, "音乐画报", "点击", "音乐画报首页");
    public static final EasyTraceEvent EVENT_17383 = new EasyTraceEvent(17383, "音乐画报", "曝光", "音乐画报分类页");
    public static final EasyTraceEvent EVENT_17384 = new EasyTraceEvent(17384, "音乐画报", "点击", "音乐画报关注页");
    /**
     * EVENT_17384 through EVENT_17395 mostly repeat the same page label with the same action word.
     * Check the id rather than the text when choosing one of them.
     */
    public static final EasyTraceEvent EVENT_17385 = new EasyTraceEvent(17385, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17386 = new EasyTraceEvent(17386, "音乐画报", "曝光", "全部关注话题页");
    public static final EasyTraceEvent EVENT_17387 = new EasyTraceEvent(17387, "音乐画报", "点击", "全部关注话题页");
    public static final EasyTraceEvent EVENT_17388 = new EasyTraceEvent(17388, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17389 = new EasyTraceEvent(17389, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17390 = new EasyTraceEvent(17390, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17391 = new EasyTraceEvent(17391, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17392 = new EasyTraceEvent(17392, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17393 = new EasyTraceEvent(17393, "音乐画报", "统计", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17394 = new EasyTraceEvent(17394, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17395 = new EasyTraceEvent(17395, "音乐画报", "点击", "音乐画报关注页");
    public static final EasyTraceEvent EVENT_17396 = new EasyTraceEvent(17396, "音乐画报", "点击", "播放器页");
    public static final EasyTraceEvent EVENT_17397 = new EasyTraceEvent(17397, "音乐画报", "曝光", "歌曲聚合页");
    public static final EasyTraceEvent EVENT_17398 = new EasyTraceEvent(17398, "音乐画报", "点击", "歌曲聚合页");
    public static final EasyTraceEvent EVENT_17399 = new EasyTraceEvent(17399, "音乐画报", "统计", "歌曲聚合页");
    public static final EasyTraceEvent EVENT_17400 = new EasyTraceEvent(17400, "音乐画报", "点击", "歌曲聚合页");
    public static final EasyTraceEvent EVENT_17401 = new EasyTraceEvent(17401, "音乐画报", "点击", "歌曲聚合页");
    public static final EasyTraceEvent EVENT_17504 = new EasyTraceEvent(17504, "音乐画报", "统计", "相关音乐歌曲聚合页");
    public static final EasyTraceEvent EVENT_17510 = new EasyTraceEvent(17510, "音乐画报", "点击", "音乐画报双击点赞");
    public static final EasyTraceEvent EVENT_17822 = new EasyTraceEvent(17822, "音乐画报", "点击", "推荐页视频点赞");
    public static final EasyTraceEvent EVENT_17823 = new EasyTraceEvent(17823, "音乐画报", "曝光", "视频详情页");
    public static final EasyTraceEvent EVENT_17824 = new EasyTraceEvent(17824, "音乐画报", "统计", "视频详情页时长");
    public static final EasyTraceEvent EVENT_17825 = new EasyTraceEvent(17825, "音乐画报", "点击", "视频详情页点赞");
    public static final EasyTraceEvent EVENT_17826 = new EasyTraceEvent(17826, "音乐画报", "统计", "视频详情页成功发布评论");
    public static final EasyTraceEvent EVENT_17827 = new EasyTraceEvent(17827, "音乐画报", "点击", "视频详情页点击分享");
    public static final EasyTraceEvent EVENT_17828 = new EasyTraceEvent(17828, "音乐画报", "统计", "视频详情页成功分享");
    public static final EasyTraceEvent EVENT_17829 = new EasyTraceEvent(17829, "音乐画报", "点击", "广场页发视频入口");
    public static final EasyTraceEvent EVENT_17830 = new EasyTraceEvent(17830, "音乐画报", "统计", "成功发布视频");
    public static final EasyTraceEvent EVENT_17970 = new EasyTraceEvent(17970, "音乐杂志", "曝光", "音乐杂志模块曝光");
    public static final EasyTraceEvent EVENT_17971 = new EasyTraceEvent(17971, "音乐杂志", "点击", "音乐杂志点击");
    /**
     * This carries the same strings as EVENT_17971. The two differ only in id.
     */
    public static final EasyTraceEvent EVENT_17972 = new EasyTraceEvent(17972, "音乐杂志", "点击", "音乐杂志点击");
    public static final EasyTraceEvent EVENT_17973 = new EasyTraceEvent(17973, "音乐杂志", "曝光", "音乐杂志详情页曝光");
    public static final EasyTraceEvent EVENT_17974 = new EasyTraceEvent(17974, "音乐杂志", "点击", "音乐杂志收藏");
    public static final EasyTraceEvent EVENT_17975 = new EasyTraceEvent(17975, "音乐杂志", "点击", "音乐杂志右下角目录");
    public static final EasyTraceEvent EVENT_17976 = new EasyTraceEvent(17976, "音乐杂志", "点击", "音乐杂志用户头像");
    public static final EasyTraceEvent EVENT_17977 = new EasyTraceEvent(17977, "音乐杂志", "点击", "音乐杂志关注");
    public static final EasyTraceEvent EVENT_17978 = new EasyTraceEvent(17978, "音乐杂志", "点击", "音乐杂志左右滑");
    public static final EasyTraceEvent EVENT_17979 = new EasyTraceEvent(17979, "音乐杂志", "曝光", "音乐杂志广场页");
    /**
     * This repeats the strings of EVENT_17974 under another id.
     */
    public static final EasyTraceEvent EVENT_17980 = new EasyTraceEvent(17980, "音乐杂志", "点击", "音乐杂志收藏");
    public static final EasyTraceEvent EVENT_17981 = new EasyTraceEvent(17981, "音乐杂志", "点击", "音乐杂志广场点击");
    public static final EasyTraceEvent EVENT_17982 = new EasyTraceEvent(17982, "音乐杂志", "统计", "音乐杂志停留时长");
    public static final EasyTraceEvent EVENT_17983 = new EasyTraceEvent(17983, "音乐杂志", "曝光", "音乐杂志区域模块曝光");
    public static final EasyTraceEvent EVENT_18017 = new EasyTraceEvent(18017, "音乐杂志", "点击", "音乐杂志分享");
    public static final EasyTraceEvent EVENT_18189 = new EasyTraceEvent(18189, "音乐杂志", "点击", "音乐杂志创作");
    public static final EasyTraceEvent EVENT_18191 = new EasyTraceEvent(18191, "音乐杂志", "点击", "点击发布");
    public static final EasyTraceEvent EVENT_18192 = new EasyTraceEvent(18192, "音乐杂志", "统计", "成功发布");
    public static final EasyTraceEvent EVENT_18193 = new EasyTraceEvent(18193, "音乐杂志", "点击", "乐库入口点击");
    public static final EasyTraceEvent EVENT_18194 = new EasyTraceEvent(18194, "音乐杂志", "点击", "我的页入口");
    /**
     * From here on, entries are grouped by their first string rather than sorted by id, so 17001
     * comes after 18194. A new id should go in its group, and a search by number should not assume
     * ascending order.
     */
    public static final EasyTraceEvent EVENT_17001 = new EasyTraceEvent(17001, "歌词视频", "点击", "歌词视频的分享页");
    public static final EasyTraceEvent EVENT_17002 = new EasyTraceEvent(17002, "歌词视频", "曝光", "歌词视频的分享页");
    public static final EasyTraceEvent EVENT_17003 = new EasyTraceEvent(17003, "歌词视频", "曝光", "歌词视频的保存页");
    public static final EasyTraceEvent EVENT_17004 = new EasyTraceEvent(17004, "歌词视频", "统计", "歌词视频的保存页");
    public static final EasyTraceEvent EVENT_17005 = new EasyTraceEvent(17005, "歌词视频", "统计", "歌词视频的保存页");
    public static final EasyTraceEvent EVENT_17006 = new EasyTraceEvent(17006, "歌词视频", "点击", "歌词视频的制作页");
    public static final EasyTraceEvent EVENT_17007 = new EasyTraceEvent(17007, "分享", "点击", "单曲分享面板");
    public static final EasyTraceEvent EVENT_18146 = new EasyTraceEvent(18146, "分享", "统计", "分享异常");
    /**
     * These last three entries fall outside the runs above (16981, then 16843 and 16844). They sit
     * below higher ids, so the order of the fields in this class has no meaning as a numeric
     * range.
     */
    public static final EasyTraceEvent EVENT_16981 = new EasyTraceEvent(16981, "不同场景的文本口令", "曝光", "文本口令");
    public static final EasyTraceEvent EVENT_16843 = new EasyTraceEvent(16843, "广点通广告", "统计", "广点通素材预加载量");
    public static final EasyTraceEvent EVENT_16844 = new EasyTraceEvent(16844, "广点通广告", "统计", "广点通下发量");
}
