package com.zaltatro.framework.statistics.easytrace;

// Statistics event definitions, each built from an event id and three descriptive labels.
public interface Function2Part1 {

    /**
     * Interface fields are implicitly public, static and final. Each event is built once, when the
     * interface is first initialized, and every class that uses it shares that instance. The
     * number in each field name repeats the first constructor argument, so keep the two equal when
     * adding or editing an entry.
     */
    EasyTraceEvent statEvent19218 = new EasyTraceEvent(19218,  "个人空间",  "点击",  "影集");
    EasyTraceEvent statEvent19047 = new EasyTraceEvent(19047,  "心动模式",  "点击",  "个人空间");
    /**
     * The second label is always one of 点击, 曝光 or 统计 in this file. Pairs such as 19045 and 19046
     * differ only in that label and their id, so reuse these exact strings rather than variants.
     */
    EasyTraceEvent statEvent19045 = new EasyTraceEvent(19045,  "视频发布页",  "曝光",  "个人空间");
    EasyTraceEvent statEvent19046 = new EasyTraceEvent(19046,  "视频发布页",  "点击",  "个人空间");
    /**
     * 19269 and 19271 carry identical labels, as do 19270 and 19272. Only the numeric id tells
     * each pair apart, so giving one the other's id would merge two series.
     */
    EasyTraceEvent statEvent19269 = new EasyTraceEvent(19269,  "播放页",  "曝光",  "心动模式");
    EasyTraceEvent statEvent19270 = new EasyTraceEvent(19270,  "播放页",  "点击",  "心动模式");
    EasyTraceEvent statEvent19271 = new EasyTraceEvent(19271,  "播放页",  "曝光",  "心动模式");
    EasyTraceEvent statEvent19272 = new EasyTraceEvent(19272,  "播放页",  "点击",  "心动模式");
    EasyTraceEvent statEvent19273 = new EasyTraceEvent(19273,  "播放页",  "点击",  "筛选面板");
    EasyTraceEvent statEvent19274 = new EasyTraceEvent(19274,  "心动模式",  "曝光",  "心动主页");
    EasyTraceEvent statEvent19275 = new EasyTraceEvent(19275,  "心动模式",  "点击",  "心动主页");
    /**
     * 19275 through 19281 share one label triple as well and are separated only by id.
     */
    EasyTraceEvent statEvent19276 = new EasyTraceEvent(19276,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19277 = new EasyTraceEvent(19277,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19278 = new EasyTraceEvent(19278,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19279 = new EasyTraceEvent(19279,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19280 = new EasyTraceEvent(19280,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19281 = new EasyTraceEvent(19281,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19282 = new EasyTraceEvent(19282,  "心动模式",  "曝光",  "心动好友页");
    EasyTraceEvent statEvent19283 = new EasyTraceEvent(19283,  "心动模式",  "点击",  "心动好友页");
    EasyTraceEvent statEvent19284 = new EasyTraceEvent(19284,  "心动模式",  "点击",  "心动好友页");
    /**
     * Declaration order does not follow id order; 19326 sits here between 19284 and 19285. Nothing
     * in this file depends on the order, so new entries can go beside related ones.
     */
    EasyTraceEvent statEvent19326 = new EasyTraceEvent(19326,  "心动模式",  "统计",  "心动主页");
    EasyTraceEvent statEvent19285 = new EasyTraceEvent(19285,  "心动模式",  "曝光",  "我喜欢页");
    EasyTraceEvent statEvent19286 = new EasyTraceEvent(19286,  "心动模式",  "点击",  "我喜欢页");
    EasyTraceEvent statEvent19287 = new EasyTraceEvent(19287,  "心动模式",  "点击",  "我喜欢页");
    EasyTraceEvent statEvent19288 = new EasyTraceEvent(19288,  "心动模式",  "点击",  "我喜欢页");
    EasyTraceEvent statEvent19289 = new EasyTraceEvent(19289,  "心动模式",  "点击",  "我喜欢页");
    EasyTraceEvent statEvent19290 = new EasyTraceEvent(19290,  "心动模式",  "曝光",  "喜欢我页");
    EasyTraceEvent statEvent19291 = new EasyTraceEvent(19291,  "心动模式",  "点击",  "喜欢我页");
    EasyTraceEvent statEvent19292 = new EasyTraceEvent(19292,  "心动模式",  "点击",  "喜欢我页");
    EasyTraceEvent statEvent19293 = new EasyTraceEvent(19293,  "心动模式",  "点击",  "喜欢我页");
    EasyTraceEvent statEvent19294 = new EasyTraceEvent(19294,  "心动模式",  "点击",  "匹配成功弹窗");
    /**
     * 19295 repeats the 我喜欢页 labels of 19286 to 19289 outside that group, so a search by labels
     * alone returns five events.
     */
    EasyTraceEvent statEvent19295 = new EasyTraceEvent(19295,  "心动模式",  "点击",  "我喜欢页");
    EasyTraceEvent statEvent19296 = new EasyTraceEvent(19296,  "心动模式",  "曝光",  "超级喜欢页");
    EasyTraceEvent statEvent19297 = new EasyTraceEvent(19297,  "心动模式",  "点击",  "超级喜欢页");
    EasyTraceEvent statEvent19298 = new EasyTraceEvent(19298,  "心动模式",  "点击",  "超级喜欢页");
    EasyTraceEvent statEvent19299 = new EasyTraceEvent(19299,  "心动模式",  "点击",  "超级喜欢页");
    EasyTraceEvent statEvent19300 = new EasyTraceEvent(19300,  "心动模式",  "统计",  "匹配成功");
    /**
     * Ids drop back to a lower range here. Numbering across the file is not contiguous, so an id
     * cannot be derived from a neighbour by offset.
     */
    EasyTraceEvent statEvent17808 = new EasyTraceEvent(17808,  "分享",  "点击",  "播放页更多分享");
    EasyTraceEvent statEvent17809 = new EasyTraceEvent(17809,  "分享",  "曝光",  "播放页更多分享");
    EasyTraceEvent statEvent17956 = new EasyTraceEvent(17956,  "分享",  "曝光",  "分享按钮动画");
    EasyTraceEvent statEvent14276 = new EasyTraceEvent(14276,  "播放页",  "点击",  "播放页歌手写真换肤");
    EasyTraceEvent statEvent14275 = new EasyTraceEvent(14275,  "播放页",  "点击",  "设为皮肤");
    EasyTraceEvent statEvent14277 = new EasyTraceEvent(14277,  "皮肤中心",  "点击",  "保存自定义皮肤");
    EasyTraceEvent statEvent14274 = new EasyTraceEvent(14274,  "播放页有声读物入口",  "点击",  "点击播放页有声读物入口");
    EasyTraceEvent statEvent14278 = new EasyTraceEvent(14278,  "播放页H5页面入口",  "点击",  "点击播放页H5入口");
    /**
     * Both of these use 统计 with a page or interface name rather than a user action as the first
     * label.
     */
    EasyTraceEvent statEvent14254 = new EasyTraceEvent(14254,  "网络收藏",  "统计",  "歌曲鉴权");
    EasyTraceEvent statEvent16379 = new EasyTraceEvent(16379,  "歌单信息接口",  "统计",  "获取失败");
    EasyTraceEvent statEvent14466 = new EasyTraceEvent(14466,  "我页面-最近播放页",  "点击",  "有声电台tab");
    EasyTraceEvent statEvent14467 = new EasyTraceEvent(14467,  "最近播放-有声电台页",  "曝光",  "有声电台tab");
    EasyTraceEvent statEvent14468 = new EasyTraceEvent(14468,  "最近播放-有声电台页",  "点击",  "列表下歌曲明细");
    EasyTraceEvent statEvent14342 = new EasyTraceEvent(14342,  "有声电台",  "曝光",  "专辑详情页");
    EasyTraceEvent statEvent14343 = new EasyTraceEvent(14343,  "有声电台专辑详情页",  "点击",  "主播");
    EasyTraceEvent statEvent14344 = new EasyTraceEvent(14344,  "有声电台专辑详情页",  "点击",  "订阅按钮");
    EasyTraceEvent statEvent14345 = new EasyTraceEvent(14345,  "有声电台专辑详情页",  "点击",  "购买按钮");
    EasyTraceEvent statEvent14346 = new EasyTraceEvent(14346,  "有声电台专辑详情页",  "点击",  "评论tab");
    EasyTraceEvent statEvent14347 = new EasyTraceEvent(14347,  "评论详情页",  "点击",  "写评论");
    EasyTraceEvent statEvent14348 = new EasyTraceEvent(14348,  "有声电台专辑详情页",  "点击",  "继续播放");
    EasyTraceEvent statEvent14349 = new EasyTraceEvent(14349,  "有声电台专辑详情页",  "点击",  "分享按钮");
    EasyTraceEvent statEvent14350 = new EasyTraceEvent(14350,  "有声电台专辑详情页",  "点击",  "插播加号");
    /**
     * The same target label, such as 排序按钮 or 返回按钮, appears under several first labels. The first
     * label is what separates these events.
     */
    EasyTraceEvent statEvent15280 = new EasyTraceEvent(15280,  "有声书详情页",  "点击",  "排序按钮");
    EasyTraceEvent statEvent16946 = new EasyTraceEvent(16946,  "电台详情页",  "点击",  "列表tab");
    EasyTraceEvent statEvent16947 = new EasyTraceEvent(16947,  "电台详情页",  "点击",  "全部播放按钮");
    EasyTraceEvent statEvent16948 = new EasyTraceEvent(16948,  "电台详情页",  "点击",  "下载按钮");
    EasyTraceEvent statEvent16949 = new EasyTraceEvent(16949,  "电台详情页",  "点击",  "选集按钮");
    EasyTraceEvent statEvent16950 = new EasyTraceEvent(16950,  "电台详情页",  "点击",  "列表歌曲项");
    EasyTraceEvent statEvent19345 = new EasyTraceEvent(19345,  "详情页",  "曝光",  "下拉相似推荐专辑");
    EasyTraceEvent statEvent19346 = new EasyTraceEvent(19346,  "详情页",  "点击",  "下拉相似推荐专辑");
    EasyTraceEvent statEvent14660 = new EasyTraceEvent(14660,  "我的书架",  "曝光",  "已购页");
    EasyTraceEvent statEvent14661 = new EasyTraceEvent(14661,  "已购页",  "点击",  "已购专辑列表项");
    EasyTraceEvent statEvent14662 = new EasyTraceEvent(14662,  "已购页",  "曝光",  "专辑展示页");
    EasyTraceEvent statEvent14968 = new EasyTraceEvent(14968,  "已购详情页",  "点击",  "插播按钮");
    EasyTraceEvent statEvent14969 = new EasyTraceEvent(14969,  "已购详情页",  "点击",  "已购页节目列表项");
    EasyTraceEvent statEvent14970 = new EasyTraceEvent(14970,  "已购详情页",  "点击",  "多选按钮");
    EasyTraceEvent statEvent14971 = new EasyTraceEvent(14971,  "已购详情页",  "点击",  "排序按钮");
    EasyTraceEvent statEvent14972 = new EasyTraceEvent(14972,  "已购详情页",  "点击",  "下载按钮");
    EasyTraceEvent statEvent14973 = new EasyTraceEvent(14973,  "已购详情页",  "点击",  "全部播放按钮");
    EasyTraceEvent statEvent14974 = new EasyTraceEvent(14974,  "已购详情页",  "点击",  "加入书架按钮");
    EasyTraceEvent statEvent14975 = new EasyTraceEvent(14975,  "已购详情页",  "点击",  "跳转按钮");
    EasyTraceEvent statEvent14976 = new EasyTraceEvent(14976,  "已购详情页",  "点击",  "返回按钮");
    EasyTraceEvent statEvent14977 = new EasyTraceEvent(14977,  "已购详情多选页",  "点击",  "下一首播放按钮");
    EasyTraceEvent statEvent14978 = new EasyTraceEvent(14978,  "已购详情多选页",  "点击",  "下载");
    EasyTraceEvent statEvent14663 = new EasyTraceEvent(14663,  "我的书架",  "曝光",  "下载页");
    EasyTraceEvent statEvent14664 = new EasyTraceEvent(14664,  "下载页",  "点击",  "已下载tab");
    EasyTraceEvent statEvent14665 = new EasyTraceEvent(14665,  "下载页",  "点击",  "下载中tab");
    EasyTraceEvent statEvent14666 = new EasyTraceEvent(14666,  "下载页",  "点击",  "返回按钮");
    EasyTraceEvent statEvent14667 = new EasyTraceEvent(14667,  "下载页",  "点击",  "已下载列表项");
    EasyTraceEvent statEvent14668 = new EasyTraceEvent(14668,  "下载中页",  "点击",  "清空按钮");
    EasyTraceEvent statEvent14669 = new EasyTraceEvent(14669,  "下载中页",  "点击",  "全部开始按钮");
    EasyTraceEvent statEvent14670 = new EasyTraceEvent(14670,  "下载中页",  "点击",  "全部暂停按钮");
    EasyTraceEvent statEvent14671 = new EasyTraceEvent(14671,  "下载中页",  "点击",  "正在下载列表项");
    EasyTraceEvent statEvent14672 = new EasyTraceEvent(14672,  "下载中页",  "点击",  "列表项删除按钮");
    EasyTraceEvent statEvent14673 = new EasyTraceEvent(14673,  "下载页",  "曝光",  "下载详情页");
    EasyTraceEvent statEvent14674 = new EasyTraceEvent(14674,  "下载详情页",  "点击",  "返回按钮");
    EasyTraceEvent statEvent14675 = new EasyTraceEvent(14675,  "下载详情页",  "点击",  "跳转按钮");
    EasyTraceEvent statEvent14676 = new EasyTraceEvent(14676,  "下载详情页",  "点击",  "加入书架按钮");
    EasyTraceEvent statEvent14677 = new EasyTraceEvent(14677,  "下载详情页",  "点击",  "全部播放按钮");
    EasyTraceEvent statEvent14678 = new EasyTraceEvent(14678,  "下载详情页",  "点击",  "排序按钮");
    EasyTraceEvent statEvent14679 = new EasyTraceEvent(14679,  "下载详情页",  "点击",  "多选按钮");
    EasyTraceEvent statEvent14680 = new EasyTraceEvent(14680,  "下载详情页",  "点击",  "本地节目列表项");
    EasyTraceEvent statEvent14681 = new EasyTraceEvent(14681,  "下载详情页",  "点击",  "插播按钮");
    /**
     * After 14681 the ids jump to 14710 while the 下载详情 grouping continues, so the grouping cannot
     * be inferred from id ranges.
     */
    EasyTraceEvent statEvent14710 = new EasyTraceEvent(14710,  "下载详情多选页",  "点击",  "播放按钮");
    EasyTraceEvent statEvent14711 = new EasyTraceEvent(14711,  "下载详情多选页",  "点击",  "下一首播放按钮");
    EasyTraceEvent statEvent14712 = new EasyTraceEvent(14712,  "下载详情多选页",  "点击",  "删除按钮");
    EasyTraceEvent statEvent15260 = new EasyTraceEvent(15260,  "个人页",  "曝光",  "电台列表项");
    EasyTraceEvent statEvent15261 = new EasyTraceEvent(15261,  "个人页",  "点击",  "电台列表项");
    EasyTraceEvent statEvent15262 = new EasyTraceEvent(15262,  "个人页",  "点击",  "更多按钮");
    EasyTraceEvent statEvent15263 = new EasyTraceEvent(15263,  "个人页更多电台",  "点击",  "电台列表项");
    /**
     * 14828 and 14829 record exposure of two download pages from one first label. The click events
     * that follow take the opened page as their first label.
     */
    EasyTraceEvent statEvent14828 = new EasyTraceEvent(14828,  "原生详情页",  "曝光",  "多选下载页");
    EasyTraceEvent statEvent14829 = new EasyTraceEvent(14829,  "原生详情页",  "曝光",  "单项下载页");
    EasyTraceEvent statEvent14830 = new EasyTraceEvent(14830,  "多选下载页",  "点击",  "全选按钮");
    EasyTraceEvent statEvent14831 = new EasyTraceEvent(14831,  "多选下载页",  "点击",  "返回按钮");
    EasyTraceEvent statEvent14832 = new EasyTraceEvent(14832,  "多选下载页",  "点击",  "下载列表项");
    EasyTraceEvent statEvent14834 = new EasyTraceEvent(14834,  "多选下载页",  "点击",  "下载按钮");

}
