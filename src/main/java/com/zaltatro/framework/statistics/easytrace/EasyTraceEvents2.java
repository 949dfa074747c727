/*
 * Holds a catalogue of tracking events as public static final EasyTraceEvent fields, each built
 * once when the class is first initialized and then handed out by reference to whatever code
 * reports that event. Most constructor calls pass a numeric id followed by three strings: a
 * feature or page name, an action kind (mostly the Chinese words for exposure, click or
 * statistics), and a label for the specific element or measurement. A few calls pass only two
 * strings, several pass empty strings, and some ids or whole argument sets repeat, so neither the
 * id nor the text alone singles out an entry; only the field name does. There is no other state
 * and no required call order, but touching any field runs every initializer in the class, top to
 * bottom.
 */
package com.zaltatro.framework.statistics.easytrace;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static
 * and reached through the class name, for example EasyTraceEvents2.EVENT_128123. The fields are
 * not compile-time constants, so the first read of any of them triggers class initialization. If
 * any constructor call below throws during that step, the first access fails with
 * ExceptionInInitializerError and every later access fails with NoClassDefFoundError, so one bad
 * entry makes all the entries unreachable.
 */
public class EasyTraceEvents2 {
    /**
     * Each EVENT_ field name repeats the id passed as the first argument, so EVENT_128357 carries
     * 128357; nothing in this class checks that the two match, so keep them in step when adding an
     * entry. Entries are not sorted by id: 128357 here comes before 128325 and 127764 below.
     */
    public static final EasyTraceEvent EVENT_128357 = new EasyTraceEvent(128357, "广告", "统计", "闪屏热启动生效间隔");
    public static final EasyTraceEvent EVENT_128325 = new EasyTraceEvent(128325, "云盘标识失败", "统计", "统计收藏有云盘标识播放失败");
    /**
     * Ids 128217 to 128219 share the first two arguments and differ only in the label. Their order
     * runs playback, successful return, then request, so the lower id does not mark the earlier
     * step.
     */
    public static final EasyTraceEvent EVENT_128217 = new EasyTraceEvent(128217, "后台语音播报", "统计", "网赚语音播报播放");
    public static final EasyTraceEvent EVENT_128218 = new EasyTraceEvent(128218, "后台语音播报", "统计", "网赚语音播报返回成功");
    public static final EasyTraceEvent EVENT_128219 = new EasyTraceEvent(128219, "后台语音播报", "统计", "网赚语音播报请求");
    /**
     * The free-mode first argument appears here on 127764, then on a run from 128123 to 128137
     * that skips 128126, and again far below. Grouping by that string therefore joins ids that are
     * hundreds apart.
     */
    public static final EasyTraceEvent EVENT_127764 = new EasyTraceEvent(127764, "免费模式", "统计", "统计音乐推的播放量");
    /**
     * Inside the free-mode run the action kind changes from entry to entry: 128123 is exposure,
     * 128124 statistics, 128125 click. The kind cannot be derived from an entry's position in the
     * run.
     */
    public static final EasyTraceEvent EVENT_128123 = new EasyTraceEvent(128123, "免费模式", "曝光", "入口曝光");
    public static final EasyTraceEvent EVENT_128124 = new EasyTraceEvent(128124, "免费模式", "统计", "入口曝光失败原因");
    public static final EasyTraceEvent EVENT_128125 = new EasyTraceEvent(128125, "免费模式", "点击", "入口点击");
    public static final EasyTraceEvent EVENT_128127 = new EasyTraceEvent(128127, "免费模式", "统计", "广告请求");
    public static final EasyTraceEvent EVENT_128128 = new EasyTraceEvent(128128, "免费模式", "统计", "广告返回");
    /**
     * 128129 and 128130 share the first two arguments. 128130's label differs only by a
     * parenthesised suffix meaning a stricter rule, so the same ad exposure is reported as two
     * separate events with separate ids.
     */
    public static final EasyTraceEvent EVENT_128129 = new EasyTraceEvent(128129, "免费模式", "统计", "广告曝光");
    public static final EasyTraceEvent EVENT_128130 = new EasyTraceEvent(128130, "免费模式", "统计", "广告曝光(严口径)");
    public static final EasyTraceEvent EVENT_128131 = new EasyTraceEvent(128131, "免费模式", "点击", "广告页面按钮点击");
    public static final EasyTraceEvent EVENT_128132 = new EasyTraceEvent(128132, "免费模式", "曝光", "挽留弹窗曝光");
    public static final EasyTraceEvent EVENT_128133 = new EasyTraceEvent(128133, "免费模式", "点击", "挽留弹窗按钮点击");
    public static final EasyTraceEvent EVENT_128134 = new EasyTraceEvent(128134, "免费模式", "统计", "广告完成");
    public static final EasyTraceEvent EVENT_128135 = new EasyTraceEvent(128135, "免费模式", "统计", "广告未完成原因");
    /**
     * 128136 and 128137 pair a request for the benefit with its delivery; the request takes the
     * lower id here, unlike 128217 to 128219 above.
     */
    public static final EasyTraceEvent EVENT_128136 = new EasyTraceEvent(128136, "免费模式", "统计", "请求权益下发");
    public static final EasyTraceEvent EVENT_128137 = new EasyTraceEvent(128137, "免费模式", "统计", "权益下发");
    /**
     * 128665 reuses the free-mode first argument but sits about 500 ids above the main run, after
     * 128137.
     */
    public static final EasyTraceEvent EVENT_128665 = new EasyTraceEvent(128665, "免费模式", "统计", "广告完成额外激励");
    public static final EasyTraceEvent EVENT_127629 = new EasyTraceEvent(127629, "本地音乐", "曝光", "释放本地页内存");
    public static final EasyTraceEvent EVENT_127359 = new EasyTraceEvent(127359, "任务中心", "曝光", "我页header区曝光");
    /**
     * 127328 to 127331 also carry the free-mode first argument. 127330 uses the click kind, and
     * its label covers both adding and removing a favourite, so one event stands for both
     * directions.
     */
    public static final EasyTraceEvent EVENT_127328 = new EasyTraceEvent(127328, "免费模式", "统计", "兜底广告请求");
    public static final EasyTraceEvent EVENT_127329 = new EasyTraceEvent(127329, "免费模式", "统计", "兜底广告返回");
    public static final EasyTraceEvent EVENT_127330 = new EasyTraceEvent(127330, "免费模式", "点击", "收藏/取消音乐推歌曲次数和人数");
    public static final EasyTraceEvent EVENT_127331 = new EasyTraceEvent(127331, "免费模式", "统计", "客户端回调音乐推播放成功播放（ztc-mark字段）");
    /**
     * 128323 and 128324 form a request and return pair under one first argument, with the request
     * on the lower id.
     */
    public static final EasyTraceEvent EVENT_128323 = new EasyTraceEvent(128323, "音乐推", "统计", "UniSDK用户偏好过滤请求");
    public static final EasyTraceEvent EVENT_128324 = new EasyTraceEvent(128324, "音乐推", "统计", "UniSDK用户偏好过滤返回");
    /**
     * 128602 and 128603 are an exposure and click pair on the same element, with exposure on the
     * lower id.
     */
    public static final EasyTraceEvent EVENT_128602 = new EasyTraceEvent(128602, "音乐推", "曝光", "赠送素材曝光");
    public static final EasyTraceEvent EVENT_128603 = new EasyTraceEvent(128603, "音乐推", "点击", "赠送素材点击");
    /**
     * 127279 is one more free-mode statistics entry, outside both free-mode runs.
     */
    public static final EasyTraceEvent EVENT_127279 = new EasyTraceEvent(127279, "免费模式", "统计", "免模入口");
    /**
     * 127227 is the server return and 127228 the request. This reverses the order of 128323 and
     * 128324, so the id order says nothing about which step happens first.
     */
    public static final EasyTraceEvent EVENT_127227 = new EasyTraceEvent(127227, "激励视频", "统计", "服务端激励视频返回");
    public static final EasyTraceEvent EVENT_127228 = new EasyTraceEvent(127228, "激励视频", "统计", "请求服务端激励视频");
    /**
     * 128385 records the free-mode entrance where it should have been shown, separate from the
     * actual entrance exposure in 128123.
     */
    public static final EasyTraceEvent EVENT_128385 = new EasyTraceEvent(128385, "免费模式", "统计", "免费模式入口应曝光");
    /**
     * In the pair 127777 and 127778 the click takes the lower id, while 128260 and 128261 below
     * give the lower id to the exposure. Pick an event by field name, never by assuming an odd or
     * even id means one kind.
     */
    public static final EasyTraceEvent EVENT_127777 = new EasyTraceEvent(127777, "音色制作人", "点击", "歌曲列表更多-AI帮唱点击");
    public static final EasyTraceEvent EVENT_127778 = new EasyTraceEvent(127778, "音色制作人", "曝光", "歌曲列表更多-AI帮唱曝光");
    public static final EasyTraceEvent EVENT_127789 = new EasyTraceEvent(127789, "音色制作人", "点击", "歌词页-AI帮唱点击");
    public static final EasyTraceEvent EVENT_127790 = new EasyTraceEvent(127790, "音色制作人", "曝光", "歌词页-AI帮唱曝光");
    /**
     * 128260 and 128261 are exposure then click for the same entrance, the reverse of the 127777
     * pair above.
     */
    public static final EasyTraceEvent EVENT_128260 = new EasyTraceEvent(128260, "侧边栏-小组件", "曝光", "小组件入口曝光");
    public static final EasyTraceEvent EVENT_128261 = new EasyTraceEvent(128261, "侧边栏-小组件", "点击", "小组件入口点击");
    /**
     * 128345 is a lone statistics entry for the singer page; other singer-page entries are 127416,
     * 127418, 127825, 128458 and 128459.
     */
    public static final EasyTraceEvent EVENT_128345 = new EasyTraceEvent(128345, "歌手页", "统计", "歌手身份");
    /**
     * 128446 to 128448 hold one click and two exposures. The two exposures differ by the page in
     * their labels, so each page reports its own id.
     */
    public static final EasyTraceEvent EVENT_128446 = new EasyTraceEvent(128446, "音色制作人", "点击", "歌曲列表更多-AI写歌点击");
    public static final EasyTraceEvent EVENT_128447 = new EasyTraceEvent(128447, "音色制作人", "曝光", "歌曲列表更多-AI写歌曝光");
    public static final EasyTraceEvent EVENT_128448 = new EasyTraceEvent(128448, "音色制作人", "曝光", "播放页更多内页-AI写歌曝光");
    /**
     * 127025 and 127026 pass the same first and third arguments; only the action kind and the id
     * tell them apart. Many later pairs follow this pattern.
     */
    public static final EasyTraceEvent EVENT_127025 = new EasyTraceEvent(127025, "歌词", "曝光", "歌词页排行榜入口");
    public static final EasyTraceEvent EVENT_127026 = new EasyTraceEvent(127026, "歌词", "点击", "歌词页排行榜入口");
    /**
     * 127078 is a single statistics entry whose label names three sources joined by slashes, so
     * one id covers all three.
     */
    public static final EasyTraceEvent EVENT_127078 = new EasyTraceEvent(127078, "个性化推荐", "统计", "播放队列/我喜欢/自建歌单");
    /**
     * 127141 and 127142 are click then exposure for the same download button.
     */
    public static final EasyTraceEvent EVENT_127141 = new EasyTraceEvent(127141, "音色制作人", "点击", "播放页更多内页-下载按钮点击");
    public static final EasyTraceEvent EVENT_127142 = new EasyTraceEvent(127142, "音色制作人", "曝光", "播放页更多内页-下载按钮曝光");
    /**
     * 127289 and 127290 follow the same click-then-exposure order as 127141 and 127142.
     */
    public static final EasyTraceEvent EVENT_127289 = new EasyTraceEvent(127289, "音色制作人", "点击", "侧边栏_AI帮唱点击");
    public static final EasyTraceEvent EVENT_127290 = new EasyTraceEvent(127290, "音色制作人", "曝光", "侧边栏_AI帮唱曝光");
    /**
     * Similar sidebar ringtone events appear twice: 127895 and 127896 here, and 128106 and 128107
     * below under a different first argument. They are separate objects with separate ids.
     */
    public static final EasyTraceEvent EVENT_127895 = new EasyTraceEvent(127895, "侧边栏铃声彩铃", "曝光", "侧边栏铃声彩铃曝光");
    public static final EasyTraceEvent EVENT_127896 = new EasyTraceEvent(127896, "侧边栏铃声彩铃", "点击", "侧边栏铃声彩铃点击");
    /**
     * 127897 and 127898 share a label listing four tabs separated by slashes; one exposure id and
     * one click id serve all four.
     */
    public static final EasyTraceEvent EVENT_127897 = new EasyTraceEvent(127897, "铃声彩铃", "曝光", "彩铃/铃声/视频铃声/我的");
    public static final EasyTraceEvent EVENT_127898 = new EasyTraceEvent(127898, "铃声彩铃", "点击", "彩铃/铃声/视频铃声/我的");
    /**
     * 128823 and 128824 are exposure and click on the same guide dialog, and 128825 is a click on
     * a different element under the same first argument.
     */
    public static final EasyTraceEvent EVENT_128823 = new EasyTraceEvent(128823, "智能过渡", "曝光", "引导弹窗");
    public static final EasyTraceEvent EVENT_128824 = new EasyTraceEvent(128824, "智能过渡", "点击", "引导弹窗");
    public static final EasyTraceEvent EVENT_128825 = new EasyTraceEvent(128825, "智能过渡", "点击", "设置");
    /**
     * 128850 passes the same text as both first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128850 = new EasyTraceEvent(128850, "混音层", "统计", "混音层");
    /**
     * 128273 records a successful permission grant, while 128025 and 128026 below cover the dialog
     * that leads to it. The outcome id is higher than the dialog ids, so the ids do not follow the
     * flow.
     */
    public static final EasyTraceEvent EVENT_128273 = new EasyTraceEvent(128273, "消息中心", "统计", "成功开启通知栏权限");
    public static final EasyTraceEvent EVENT_128025 = new EasyTraceEvent(128025, "消息中心", "点击", "引导开启消息通知弹窗");
    public static final EasyTraceEvent EVENT_128026 = new EasyTraceEvent(128026, "消息中心", "曝光", "引导开启消息通知弹窗");
    /**
     * 128077 and 128078 are click then exposure; the click is on a channel and the exposure on the
     * share page, so their labels differ as well as their kinds.
     */
    public static final EasyTraceEvent EVENT_128077 = new EasyTraceEvent(128077, "分享", "点击", "功能分享-点击分享渠道");
    public static final EasyTraceEvent EVENT_128078 = new EasyTraceEvent(128078, "分享", "曝光", "功能分享-分享页面曝光");
    public static final EasyTraceEvent EVENT_128106 = new EasyTraceEvent(128106, "侧边栏", "点击", "侧边栏-铃声彩铃");
    public static final EasyTraceEvent EVENT_128107 = new EasyTraceEvent(128107, "侧边栏", "曝光", "侧边栏-铃声彩铃");
    /**
     * 128399 to 128401 hold one exposure and two clicks. 128401's label names two buttons, so that
     * one event does not distinguish them.
     */
    public static final EasyTraceEvent EVENT_128399 = new EasyTraceEvent(128399, "桌宠", "曝光", "桌宠资产管理");
    public static final EasyTraceEvent EVENT_128400 = new EasyTraceEvent(128400, "桌宠", "点击", "桌宠资产管理");
    public static final EasyTraceEvent EVENT_128401 = new EasyTraceEvent(128401, "桌宠", "点击", "桌宠资产管理更多、桌宠资产管理去添加");
    /**
     * 128205 and 128206 are exposure and click. 128206's label lists five separate actions in one
     * string, so they all share that one id.
     */
    public static final EasyTraceEvent EVENT_128205 = new EasyTraceEvent(128205, "来电视频浮窗", "曝光", "来电视频浮窗曝光");
    public static final EasyTraceEvent EVENT_128206 = new EasyTraceEvent(128206, "来电视频浮窗", "点击", "回复短信、通话记录、联系人、不再提示勾选、更换来电视频");
    /**
     * 127822 and 127823 are click then exposure for one guide strip.
     */
    public static final EasyTraceEvent EVENT_127822 = new EasyTraceEvent(127822, "音色制作人", "点击", "播放bar条上方引导条点击");
    public static final EasyTraceEvent EVENT_127823 = new EasyTraceEvent(127823, "音色制作人", "曝光", "播放bar条上方引导条曝光");
    /**
     * 128402 and 128403 pass identical strings; only the id separates them, so the field name is
     * the only way to choose between them.
     */
    public static final EasyTraceEvent EVENT_128402 = new EasyTraceEvent(128402, "桌宠开启权限页", "统计", "一键开启、手工开启");
    public static final EasyTraceEvent EVENT_128403 = new EasyTraceEvent(128403, "桌宠开启权限页", "统计", "一键开启、手工开启");
    /**
     * 128404 to 128407 are four consecutive statistics entries under the same first argument, each
     * marked only by its label.
     */
    public static final EasyTraceEvent EVENT_128404 = new EasyTraceEvent(128404, "桌宠", "统计", "桌宠设置成功");
    public static final EasyTraceEvent EVENT_128405 = new EasyTraceEvent(128405, "桌宠", "统计", "桌宠曝光");
    public static final EasyTraceEvent EVENT_128406 = new EasyTraceEvent(128406, "桌宠", "统计", "桌宠会员失效");
    public static final EasyTraceEvent EVENT_128407 = new EasyTraceEvent(128407, "桌宠", "统计", "桌宠权限失效");
    /**
     * 128612 and 128613 are exposure then click, with the same label.
     */
    public static final EasyTraceEvent EVENT_128612 = new EasyTraceEvent(128612, "充电桌宠", "曝光", "桌宠悬浮窗");
    public static final EasyTraceEvent EVENT_128613 = new EasyTraceEvent(128613, "充电桌宠", "点击", "桌宠悬浮窗");
    /**
     * 127863 to 127867 are five consecutive ids under one first argument. Exposure and click
     * alternate unevenly: click, exposure, exposure, click, exposure.
     */
    public static final EasyTraceEvent EVENT_127863 = new EasyTraceEvent(127863, "音色制作人", "点击", "歌房tab-推荐tab-AI帮唱点击");
    public static final EasyTraceEvent EVENT_127864 = new EasyTraceEvent(127864, "音色制作人", "曝光", "歌房tab-推荐tab-AI帮唱曝光");
    public static final EasyTraceEvent EVENT_127865 = new EasyTraceEvent(127865, "音色制作人", "曝光", "歌房tab-AI帮唱页面曝光");
    public static final EasyTraceEvent EVENT_127866 = new EasyTraceEvent(127866, "音色制作人", "点击", "歌房tab-AI帮唱tab点击");
    public static final EasyTraceEvent EVENT_127867 = new EasyTraceEvent(127867, "音色制作人", "曝光", "歌房tab-AI帮唱tab曝光");
    /**
     * 127084 passes a descriptive phrase as its second argument instead of an action kind, and its
     * first and third arguments are the same text.
     */
    public static final EasyTraceEvent EVENT_127084 = new EasyTraceEvent(127084, "统计音质切换目标文件", "统计音质切换的hash和大小", "统计音质切换目标文件");
    /**
     * 127139 and 127140 are click then exposure with the same label; the same order recurs in
     * 127487 and 127488.
     */
    public static final EasyTraceEvent EVENT_127139 = new EasyTraceEvent(127139, "评论", "点击", "评论区歌单");
    public static final EasyTraceEvent EVENT_127140 = new EasyTraceEvent(127140, "评论", "曝光", "评论区歌单");
    public static final EasyTraceEvent EVENT_127487 = new EasyTraceEvent(127487, "评论", "点击", "图评页");
    public static final EasyTraceEvent EVENT_127488 = new EasyTraceEvent(127488, "评论", "曝光", "图评页");
    /**
     * 127847 is a statistics entry for an interface cache under the same comment feature.
     */
    public static final EasyTraceEvent EVENT_127847 = new EasyTraceEvent(127847, "评论", "统计", "接口缓存");
    /**
     * 127134 is an exposure with no click entry on the same label in this class.
     */
    public static final EasyTraceEvent EVENT_127134 = new EasyTraceEvent(127134, "音色制作人", "曝光", "播放页更多内页-AI帮唱曝光");
    /**
     * 127124 and 127125 are exposure then click with the same label.
     */
    public static final EasyTraceEvent EVENT_127124 = new EasyTraceEvent(127124, "每日歌曲推荐", "曝光", "金刚区");
    public static final EasyTraceEvent EVENT_127125 = new EasyTraceEvent(127125, "每日歌曲推荐", "点击", "金刚区");
    /**
     * 127221 to 127223 cover reply, like and time spent in one comment mode. 127277 below belongs
     * to the same mode but sits elsewhere in the list.
     */
    public static final EasyTraceEvent EVENT_127221 = new EasyTraceEvent(127221, "评论", "点击", "图评回复");
    public static final EasyTraceEvent EVENT_127222 = new EasyTraceEvent(127222, "评论", "点击", "图评模式点赞");
    public static final EasyTraceEvent EVENT_127223 = new EasyTraceEvent(127223, "评论", "统计", "图评模式停留时长");
    /**
     * 127128 and 127129 are exposures on the outer and inner album tags. 127130 and 127131 pass
     * identical strings, so only their ids differ.
     */
    public static final EasyTraceEvent EVENT_127128 = new EasyTraceEvent(127128, "专辑外侧-元素标签", "曝光", "专辑外侧-元素标签");
    public static final EasyTraceEvent EVENT_127129 = new EasyTraceEvent(127129, "专辑内侧-元素标签", "曝光", "专辑内侧-元素标签");
    public static final EasyTraceEvent EVENT_127130 = new EasyTraceEvent(127130, "专辑内侧-元素标签", "点击", "专辑内侧-元素标签");
    public static final EasyTraceEvent EVENT_127131 = new EasyTraceEvent(127131, "专辑内侧-元素标签", "点击", "专辑内侧-元素标签");
    /**
     * 127376 passes an empty label, so only the first two arguments and the id describe it.
     */
    public static final EasyTraceEvent EVENT_127376 = new EasyTraceEvent(127376, "CarLink", "点击", "");
    public static final EasyTraceEvent EVENT_127377 = new EasyTraceEvent(127377, "CarLink", "曝光", "CarLink车机页面");
    public static final EasyTraceEvent EVENT_127411 = new EasyTraceEvent(127411, "CarLink", "统计", "CarLink连接");
    /**
     * 127416 lists eight buttons in one label, and 127418 lists two; each set of buttons shares a
     * single id.
     */
    public static final EasyTraceEvent EVENT_127416 = new EasyTraceEvent(127416, "歌手页", "点击", "分享歌手、认领歌手、私聊、更多资料、反馈、屏蔽歌手、解除屏蔽、铃声");
    public static final EasyTraceEvent EVENT_127418 = new EasyTraceEvent(127418, "歌手页", "点击", "确认、取消");
    /**
     * 127277 uses the click kind for a two-finger zoom in the same comment mode as 127221.
     */
    public static final EasyTraceEvent EVENT_127277 = new EasyTraceEvent(127277, "评论", "点击", "图评模式双指放大");
    /**
     * 127293 sits under the share feature but records background music playback as a statistic.
     */
    public static final EasyTraceEvent EVENT_127293 = new EasyTraceEvent(127293, "分享", "统计", "BGM播放");
    /**
     * 127299 to 127306 are eight consecutive ids under one first argument. 127300 and 127302 are
     * exposures and the rest are clicks.
     */
    public static final EasyTraceEvent EVENT_127299 = new EasyTraceEvent(127299, "个人空间_单曲模块", "点击", "加号上传按钮点击");
    public static final EasyTraceEvent EVENT_127300 = new EasyTraceEvent(127300, "个人空间_单曲模块", "曝光", "加号上传按钮曝光");
    public static final EasyTraceEvent EVENT_127301 = new EasyTraceEvent(127301, "个人空间_单曲模块", "点击", "上传单曲点击");
    public static final EasyTraceEvent EVENT_127302 = new EasyTraceEvent(127302, "个人空间_单曲模块", "曝光", "上传单曲曝光");
    public static final EasyTraceEvent EVENT_127303 = new EasyTraceEvent(127303, "个人空间_单曲模块", "点击", "点击排序按钮");
    public static final EasyTraceEvent EVENT_127304 = new EasyTraceEvent(127304, "个人空间_单曲模块", "点击", "点击搜索时上报");
    public static final EasyTraceEvent EVENT_127305 = new EasyTraceEvent(127305, "个人空间_单曲模块", "点击", "点击更多内的按钮点击");
    public static final EasyTraceEvent EVENT_127306 = new EasyTraceEvent(127306, "个人空间_单曲模块", "点击", "点击“单曲”");
    /**
     * 128774 and 128775 give the click the lower id.
     */
    public static final EasyTraceEvent EVENT_128774 = new EasyTraceEvent(128774, "个人资料", "点击", "个人资料入口");
    public static final EasyTraceEvent EVENT_128775 = new EasyTraceEvent(128775, "个人资料", "曝光", "个人资料入口");
    /**
     * 127402 and 127403 are click then exposure, but on different elements: a follow button and
     * the whole panel.
     */
    public static final EasyTraceEvent EVENT_127402 = new EasyTraceEvent(127402, "音色制作人", "点击", "播放页_选择歌手面板点击关注");
    public static final EasyTraceEvent EVENT_127403 = new EasyTraceEvent(127403, "音色制作人", "曝光", "播放页_选择歌手面板曝光");
    /**
     * 127547 and 127548 are exposure then click with the same label.
     */
    public static final EasyTraceEvent EVENT_127547 = new EasyTraceEvent(127547, "发行卡", "曝光", "我的-音乐推");
    public static final EasyTraceEvent EVENT_127548 = new EasyTraceEvent(127548, "发行卡", "点击", "我的-音乐推");
    /**
     * 127334 and 127821 are single entries under the same first argument as the 127777 group, each
     * with no partner of the other kind on the same label here.
     */
    public static final EasyTraceEvent EVENT_127334 = new EasyTraceEvent(127334, "音色制作人", "点击", "个人主页下AIK作品点击数据按钮");
    public static final EasyTraceEvent EVENT_127821 = new EasyTraceEvent(127821, "音色制作人", "曝光", "播放页_AI帮唱按钮曝光");
    /**
     * 127311 to 127326 form one unbroken run of sixteen ids, while the first argument changes
     * every one to three entries. Each dialog's exposure takes the lowest id of its group.
     */
    public static final EasyTraceEvent EVENT_127311 = new EasyTraceEvent(127311, "赠送弹窗", "曝光", "赠送弹窗");
    public static final EasyTraceEvent EVENT_127312 = new EasyTraceEvent(127312, "赠送弹窗", "点击", "立即畅听");
    public static final EasyTraceEvent EVENT_127313 = new EasyTraceEvent(127313, "免模固定入口", "曝光", "免模固定入口");
    public static final EasyTraceEvent EVENT_127314 = new EasyTraceEvent(127314, "免模固定入口", "点击", "免模固定入口");
    public static final EasyTraceEvent EVENT_127315 = new EasyTraceEvent(127315, "复看引导弹窗", "曝光", "复看引导弹窗");
    public static final EasyTraceEvent EVENT_127316 = new EasyTraceEvent(127316, "复看引导弹窗", "点击", "立即获取");
    public static final EasyTraceEvent EVENT_127317 = new EasyTraceEvent(127317, "剩余提示弹窗", "曝光", "剩余提示弹窗");
    public static final EasyTraceEvent EVENT_127318 = new EasyTraceEvent(127318, "剩余提示弹窗", "点击", "看视频续时长");
    /**
     * 127319 and 127322 share the second and third arguments but have different first arguments,
     * so the dialog name is the only text that separates them.
     */
    public static final EasyTraceEvent EVENT_127319 = new EasyTraceEvent(127319, "剩余提示弹窗", "点击", "开通听书会员");
    public static final EasyTraceEvent EVENT_127320 = new EasyTraceEvent(127320, "会员拦截弹窗-当前无时长", "曝光", "会员拦截弹窗");
    public static final EasyTraceEvent EVENT_127321 = new EasyTraceEvent(127321, "会员拦截弹窗-当前无时长", "点击", "看视频续时长");
    public static final EasyTraceEvent EVENT_127322 = new EasyTraceEvent(127322, "会员拦截弹窗-当前无时长", "点击", "开通听书会员");
    /**
     * 127323 records only an exposure for the daily-limit dialog; its click actions are not
     * separate entries here.
     */
    public static final EasyTraceEvent EVENT_127323 = new EasyTraceEvent(127323, "会员拦截弹窗-当日时长上限", "曝光", "会员拦截弹窗");
    /**
     * 127324 to 127326 use the statistics kind even for exposure and click, because the action
     * sits in the label, not in the second argument.
     */
    public static final EasyTraceEvent EVENT_127324 = new EasyTraceEvent(127324, "激励视频广告页", "统计", "广告曝光");
    public static final EasyTraceEvent EVENT_127325 = new EasyTraceEvent(127325, "激励视频广告页", "统计", "广告点击");
    public static final EasyTraceEvent EVENT_127326 = new EasyTraceEvent(127326, "激励视频广告页", "统计", "成功领取权益");
    /**
     * 128425 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128425 = new EasyTraceEvent(128425, "激励视频播放", "统计", "激励视频播放");
    /**
     * 127905 and 127906 are two clicks on different elements under one first argument.
     */
    public static final EasyTraceEvent EVENT_127905 = new EasyTraceEvent(127905, "听书tab-小说页", "点击", "男女频选择弹窗");
    public static final EasyTraceEvent EVENT_127906 = new EasyTraceEvent(127906, "听书tab-小说页", "点击", "男女频切换按钮");
    /**
     * 128220 to 128223 are two exposure and click pairs for two dialogs, each pair with exposure
     * on the lower id.
     */
    public static final EasyTraceEvent EVENT_128220 = new EasyTraceEvent(128220, "新下载拦截弹窗", "曝光", "新下载拦截弹窗");
    public static final EasyTraceEvent EVENT_128221 = new EasyTraceEvent(128221, "新下载拦截弹窗", "点击", "开通/购买按钮");
    public static final EasyTraceEvent EVENT_128222 = new EasyTraceEvent(128222, "订阅会员引导弹窗", "曝光", "订阅会员引导弹窗");
    public static final EasyTraceEvent EVENT_128223 = new EasyTraceEvent(128223, "订阅会员引导弹窗", "点击", "开通按钮");
    /**
     * 127435 and 127436 are click then exposure for one dialog.
     */
    public static final EasyTraceEvent EVENT_127435 = new EasyTraceEvent(127435, "音色制作人", "点击", "会员开通弹窗_点击开通");
    public static final EasyTraceEvent EVENT_127436 = new EasyTraceEvent(127436, "音色制作人", "曝光", "会员开通弹窗曝光");
    /**
     * 128549 records a value at startup; 128759 below is another startup entry with a different
     * second argument.
     */
    public static final EasyTraceEvent EVENT_128549 = new EasyTraceEvent(128549, "启动", "统计", "统计启动用户的push_id");
    /**
     * 127341 and 127342 are click then exposure with the same label.
     */
    public static final EasyTraceEvent EVENT_127341 = new EasyTraceEvent(127341, "评论", "点击", "达人歌单");
    public static final EasyTraceEvent EVENT_127342 = new EasyTraceEvent(127342, "评论", "曝光", "达人歌单");
    /**
     * 128035 uses the close kind, one of the few entries whose action is neither exposure, click
     * nor statistics.
     */
    public static final EasyTraceEvent EVENT_128035 = new EasyTraceEvent(128035, "评论", "关闭", "半屏退出");
    public static final EasyTraceEvent EVENT_128103 = new EasyTraceEvent(128103, "评论", "统计", "热词时长");
    /**
     * 128034 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128034 = new EasyTraceEvent(128034, "听书会员开通", "统计", "听书会员开通");
    /**
     * 127385 and 127386 are exposure then click, and every string is the same in both.
     */
    public static final EasyTraceEvent EVENT_127385 = new EasyTraceEvent(127385, "超v下发弹窗", "曝光", "超v下发弹窗");
    public static final EasyTraceEvent EVENT_127386 = new EasyTraceEvent(127386, "超v下发弹窗", "点击", "超v下发弹窗");
    /**
     * The database entries 127451, 127412 and 127414 surround 127413, which has a different first
     * argument, so a run of ids need not share a feature.
     */
    public static final EasyTraceEvent EVENT_127451 = new EasyTraceEvent(127451, "数据库", "统计", "歌曲表列有效性检查");
    public static final EasyTraceEvent EVENT_127412 = new EasyTraceEvent(127412, "数据库", "统计", "发生数据库重建");
    public static final EasyTraceEvent EVENT_127413 = new EasyTraceEvent(127413, "播放歌曲", "统计", "校正补全歌曲信息");
    public static final EasyTraceEvent EVENT_127414 = new EasyTraceEvent(127414, "数据库", "统计", "更新歌曲数据库失败");
    /**
     * 127480 is a statistics entry on shared cache use.
     */
    public static final EasyTraceEvent EVENT_127480 = new EasyTraceEvent(127480, "H5技术", "统计", "公共缓存使用情况");
    /**
     * 127518 and 127519 are exposure then click. 127528 below repeats all their strings with the
     * statistics kind.
     */
    public static final EasyTraceEvent EVENT_127518 = new EasyTraceEvent(127518, "底部导航栏气泡", "曝光", "底部导航栏气泡");
    public static final EasyTraceEvent EVENT_127519 = new EasyTraceEvent(127519, "底部导航栏气泡", "点击", "底部导航栏气泡");
    /**
     * 127825 passes the same text as first and third arguments and sits inside the bubble entries
     * by position only.
     */
    public static final EasyTraceEvent EVENT_127825 = new EasyTraceEvent(127825, "歌手页", "统计", "歌手页");
    public static final EasyTraceEvent EVENT_127528 = new EasyTraceEvent(127528, "底部导航栏气泡", "统计", "底部导航栏气泡");
    /**
     * 127758 and 127759 are exposure then click with identical first and third arguments.
     */
    public static final EasyTraceEvent EVENT_127758 = new EasyTraceEvent(127758, "底部图片导航", "曝光", "底部图片导航");
    public static final EasyTraceEvent EVENT_127759 = new EasyTraceEvent(127759, "底部图片导航", "点击", "底部图片导航");
    /**
     * 127473 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_127473 = new EasyTraceEvent(127473, "音频弹窗", "统计", "音频弹窗");
    /**
     * 128767 and 128768 are exposure then click with identical first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128767 = new EasyTraceEvent(128767, "歌单封面变清晰", "曝光", "歌单封面变清晰");
    public static final EasyTraceEvent EVENT_128768 = new EasyTraceEvent(128768, "歌单封面变清晰", "点击", "歌单封面变清晰");
    /**
     * 127467 and 127468 have first arguments that differ by a suffix, so grouping by exact first
     * argument splits this pair.
     */
    public static final EasyTraceEvent EVENT_127467 = new EasyTraceEvent(127467, "场景音乐-静心模式浮层", "曝光", "场景音乐-静心模式浮层");
    public static final EasyTraceEvent EVENT_127468 = new EasyTraceEvent(127468, "场景音乐-静心模式", "点击", "场景音乐-静心模式");
    public static final EasyTraceEvent EVENT_127783 = new EasyTraceEvent(127783, "我的播放与订阅", "曝光", "音频主页");
    public static final EasyTraceEvent EVENT_127784 = new EasyTraceEvent(127784, "我的播放与订阅", "点击", "音频主页");
    /**
     * 128384 covers both membership and single-purchase payments in one id.
     */
    public static final EasyTraceEvent EVENT_128384 = new EasyTraceEvent(128384, "听书会员和单点成功支付", "统计", "听书会员和单点成功支付");
    public static final EasyTraceEvent EVENT_127280 = new EasyTraceEvent(127280, "看小说阅读页任务进度条", "曝光", "进度条toast");
    /**
     * 127654 to 127660 are seven consecutive ids under one first argument: four statistics entries
     * covering source, request, success and failure, then one exposure and two clicks.
     */
    public static final EasyTraceEvent EVENT_127654 = new EasyTraceEvent(127654, "任务中心挂件", "统计", "挂件刷新来源");
    public static final EasyTraceEvent EVENT_127655 = new EasyTraceEvent(127655, "任务中心挂件", "统计", "请求");
    public static final EasyTraceEvent EVENT_127656 = new EasyTraceEvent(127656, "任务中心挂件", "统计", "返回成功");
    public static final EasyTraceEvent EVENT_127657 = new EasyTraceEvent(127657, "任务中心挂件", "统计", "返回失败");
    public static final EasyTraceEvent EVENT_127658 = new EasyTraceEvent(127658, "任务中心挂件", "曝光", "曝光");
    public static final EasyTraceEvent EVENT_127659 = new EasyTraceEvent(127659, "任务中心挂件", "点击", "点击挂件");
    public static final EasyTraceEvent EVENT_127660 = new EasyTraceEvent(127660, "任务中心挂件", "点击", "点击关闭");
    /**
     * 127756 and 127757 are click then exposure for one dialog.
     */
    public static final EasyTraceEvent EVENT_127756 = new EasyTraceEvent(127756, "看书首页阅读页", "点击", "看书弹窗");
    public static final EasyTraceEvent EVENT_127757 = new EasyTraceEvent(127757, "看书首页阅读页", "曝光", "看书弹窗");
    /**
     * 127807 is the ad return and 127808 the request, the same reversed order as 127227 and
     * 127228.
     */
    public static final EasyTraceEvent EVENT_127807 = new EasyTraceEvent(127807, "长音频广告", "统计", "广告返回");
    public static final EasyTraceEvent EVENT_127808 = new EasyTraceEvent(127808, "长音频广告", "统计", "广告请求");
    /**
     * 127901 and 127902 are click then exposure for a banner ad. 127903 uses that banner's label
     * as its first argument for a close-button click.
     */
    public static final EasyTraceEvent EVENT_127901 = new EasyTraceEvent(127901, "音频资产页", "点击", "资产页banner广告");
    public static final EasyTraceEvent EVENT_127902 = new EasyTraceEvent(127902, "音频资产页", "曝光", "资产页banner广告");
    public static final EasyTraceEvent EVENT_127903 = new EasyTraceEvent(127903, "资产页banner广告", "点击", "关闭按钮");
    /**
     * 128173 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128173 = new EasyTraceEvent(128173, "详情页广告", "统计", "详情页广告");
    /**
     * 128210 to 128213 are two exposure and click pairs, the second on a list page opened from the
     * first.
     */
    public static final EasyTraceEvent EVENT_128210 = new EasyTraceEvent(128210, "电台详情页", "曝光", "合集系列tab");
    public static final EasyTraceEvent EVENT_128211 = new EasyTraceEvent(128211, "电台详情页", "点击", "合集系列tab");
    public static final EasyTraceEvent EVENT_128212 = new EasyTraceEvent(128212, "详情页合集系列列表页", "曝光", "详情页合集系列列表页");
    public static final EasyTraceEvent EVENT_128213 = new EasyTraceEvent(128213, "详情页合集系列列表页", "点击", "列表页专辑");
    /**
     * 128105 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128105 = new EasyTraceEvent(128105, "分类页刷新", "统计", "分类页刷新");
    public static final EasyTraceEvent EVENT_127812 = new EasyTraceEvent(127812, "关注歌手新歌", "点击", "播放icon");
    /**
     * This field and the next both pass 127530 and differ only in the first argument, so the id
     * alone cannot distinguish the two search tabs. The suffix on the field name is what tells
     * them apart.
     */
    public static final EasyTraceEvent EVENT_127530_SEARCH_TAB = new EasyTraceEvent(127530, "搜索综合tab页", "曝光", "单曲折叠内歌曲信息");
    public static final EasyTraceEvent EVENT_127530_SINGLE_TAB = new EasyTraceEvent(127530, "搜索单曲tab页", "曝光", "单曲折叠内歌曲信息");
    /**
     * 126062 is the lowest id among the EVENT_ fields in this class.
     */
    public static final EasyTraceEvent EVENT_126062 = new EasyTraceEvent(126062, "无焦点搜索", "曝光", "无焦点搜索关键字");
    /**
     * 128070 and 128071 are exposure then click for one button.
     */
    public static final EasyTraceEvent EVENT_128070 = new EasyTraceEvent(128070, "音色制作人", "曝光", "搜索伴奏tab_AI帮唱曝光");
    public static final EasyTraceEvent EVENT_128071 = new EasyTraceEvent(128071, "音色制作人", "点击", "搜索伴奏tab_AI帮唱点击");
    /**
     * Monitoring entries sit at scattered ids: 127652, 127543, 128690, 128080, 128335, 128079,
     * 128417 and 128565, all using the statistics kind.
     */
    public static final EasyTraceEvent EVENT_127652 = new EasyTraceEvent(127652, "监控", "统计", "全局GC监控");
    /**
     * 127802 puts the statistics word first and the feature second, the reverse of the usual
     * order.
     */
    public static final EasyTraceEvent EVENT_127802 = new EasyTraceEvent(127802, "统计", "收藏", "添加收藏时延");
    /**
     * 128277 to 128280 are two exposure and click pairs on related elements, each with exposure on
     * the lower id.
     */
    public static final EasyTraceEvent EVENT_128277 = new EasyTraceEvent(128277, "我喜欢", "曝光", "红心雷达");
    public static final EasyTraceEvent EVENT_128278 = new EasyTraceEvent(128278, "我喜欢", "点击", "红心雷达");
    public static final EasyTraceEvent EVENT_128279 = new EasyTraceEvent(128279, "我喜欢", "曝光", "红心雷达引导弹窗");
    public static final EasyTraceEvent EVENT_128280 = new EasyTraceEvent(128280, "我喜欢", "点击", "红心雷达引导弹窗");
    /**
     * 127913 and 127914 are exposure then click with the same label.
     */
    public static final EasyTraceEvent EVENT_127913 = new EasyTraceEvent(127913, "首页", "曝光", "听歌时长");
    public static final EasyTraceEvent EVENT_127914 = new EasyTraceEvent(127914, "首页", "点击", "听歌时长");
    /**
     * 128085 is a single click on voice publishing.
     */
    public static final EasyTraceEvent EVENT_128085 = new EasyTraceEvent(128085, "评论", "点击", "语音发布");
    /**
     * 128232 and 128233 are two clicks under a first argument that names a comment mode, not the
     * comment feature itself.
     */
    public static final EasyTraceEvent EVENT_128232 = new EasyTraceEvent(128232, "图评模式", "点击", "头像");
    public static final EasyTraceEvent EVENT_128233 = new EasyTraceEvent(128233, "图评模式", "点击", "发评入口");
    public static final EasyTraceEvent EVENT_128330 = new EasyTraceEvent(128330, "评论", "点击", "歌曲点赞");
    public static final EasyTraceEvent EVENT_128331 = new EasyTraceEvent(128331, "评论", "点击", "歌曲加热");
    /**
     * 128492 and 128493 spell the action kind in English, as do several comment entries below.
     * Their second arguments therefore do not match the Chinese kind words used elsewhere.
     */
    public static final EasyTraceEvent EVENT_128492 = new EasyTraceEvent(128492, "评论", "exposure", "AI总结模块");
    public static final EasyTraceEvent EVENT_128493 = new EasyTraceEvent(128493, "评论", "click", "AI总结模块");
    /**
     * 128332 to 128334 are exposure, click and a settings click on the same element, back to the
     * Chinese kind words.
     */
    public static final EasyTraceEvent EVENT_128332 = new EasyTraceEvent(128332, "评论", "曝光", "小尾巴曝光");
    public static final EasyTraceEvent EVENT_128333 = new EasyTraceEvent(128333, "评论", "点击", "小尾巴点击");
    public static final EasyTraceEvent EVENT_128334 = new EasyTraceEvent(128334, "评论", "点击", "小尾巴设置");
    public static final EasyTraceEvent EVENT_128679 = new EasyTraceEvent(128679, "评论", "点击", "发布面板小尾巴设置");
    /**
     * 128680 and 128681 are exposure then click with the same label.
     */
    public static final EasyTraceEvent EVENT_128680 = new EasyTraceEvent(128680, "评论", "曝光", "彩蛋弹窗");
    public static final EasyTraceEvent EVENT_128681 = new EasyTraceEvent(128681, "评论", "点击", "彩蛋弹窗");
    /**
     * 128423 is an English-kind exposure with no click entry on the same label here.
     */
    public static final EasyTraceEvent EVENT_128423 = new EasyTraceEvent(128423, "评论", "exposure", "活动组件");
    /**
     * 128701 is an exposure. 128702 and 128703 pass identical strings, so only their ids differ.
     */
    public static final EasyTraceEvent EVENT_128701 = new EasyTraceEvent(128701, "评论", "exposure", "调研模块");
    public static final EasyTraceEvent EVENT_128702 = new EasyTraceEvent(128702, "评论", "click", "调研模块");
    public static final EasyTraceEvent EVENT_128703 = new EasyTraceEvent(128703, "评论", "click", "调研模块");
    public static final EasyTraceEvent EVENT_128725 = new EasyTraceEvent(128725, "评论", "click", "语音转文字");
    /**
     * 128794 and 128795 and the two pairs after them each repeat one label with English exposure
     * then click.
     */
    public static final EasyTraceEvent EVENT_128794 = new EasyTraceEvent(128794, "评论", "exposure", "空降气泡");
    public static final EasyTraceEvent EVENT_128795 = new EasyTraceEvent(128795, "评论", "click", "空降气泡");
    public static final EasyTraceEvent EVENT_128858 = new EasyTraceEvent(128858, "评论", "exposure", "评论折叠");
    public static final EasyTraceEvent EVENT_128859 = new EasyTraceEvent(128859, "评论", "click", "评论折叠");
    public static final EasyTraceEvent EVENT_128904 = new EasyTraceEvent(128904, "评论", "exposure", "人气榜");
    public static final EasyTraceEvent EVENT_128905 = new EasyTraceEvent(128905, "评论", "click", "人气榜");
    /**
     * 128929 and 128930 return to the Chinese kinds, and 128931 is a click on a different element.
     */
    public static final EasyTraceEvent EVENT_128929 = new EasyTraceEvent(128929, "评论", "曝光", "成就弹窗");
    public static final EasyTraceEvent EVENT_128930 = new EasyTraceEvent(128930, "评论", "点击", "成就弹窗");
    public static final EasyTraceEvent EVENT_128931 = new EasyTraceEvent(128931, "评论", "点击", "评论成就");
    /**
     * 127674 is a membership statistics entry for a standalone tier.
     */
    public static final EasyTraceEvent EVENT_127674 = new EasyTraceEvent(127674, "会员开通", "统计", "长音频独立会员");
    public static final EasyTraceEvent EVENT_127543 = new EasyTraceEvent(127543, "监控", "统计", "全局binder监控");
    public static final EasyTraceEvent EVENT_128690 = new EasyTraceEvent(128690, "监控", "统计", "流量上报");
    public static final EasyTraceEvent EVENT_128080 = new EasyTraceEvent(128080, "监控", "统计", "网络诊断");
    public static final EasyTraceEvent EVENT_128335 = new EasyTraceEvent(128335, "监控", "统计", "h5命令号监控");
    /**
     * 127920 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_127920 = new EasyTraceEvent(127920, "独立会员导流弹窗", "曝光", "独立会员导流弹窗");
    /**
     * 128914 and 128915 give the click the lower id.
     */
    public static final EasyTraceEvent EVENT_128914 = new EasyTraceEvent(128914, "歌单详情页", "点击", "选择方言");
    public static final EasyTraceEvent EVENT_128915 = new EasyTraceEvent(128915, "歌单详情页", "曝光", "选择方言");
    /**
     * 127801 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_127801 = new EasyTraceEvent(127801, "播放失败统计", "统计", "播放失败统计");
    public static final EasyTraceEvent EVENT_128079 = new EasyTraceEvent(128079, "监控", "统计", "线程数量监控");
    public static final EasyTraceEvent EVENT_128417 = new EasyTraceEvent(128417, "监控", "统计", "线程性能监控");
    /**
     * 128209 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128209 = new EasyTraceEvent(128209, "精选页", "曝光", "精选页");
    /**
     * 128243 and 128244 are exposure then click on one strip.
     */
    public static final EasyTraceEvent EVENT_128243 = new EasyTraceEvent(128243, "播放页", "曝光", "顶部导流条");
    public static final EasyTraceEvent EVENT_128244 = new EasyTraceEvent(128244, "播放页", "点击", "顶部导流条");
    /**
     * 128249 to 128257 are nine consecutive ids for one tab page. 128585 and 128588 add two more
     * under related first arguments.
     */
    public static final EasyTraceEvent EVENT_128249 = new EasyTraceEvent(128249, "儿童tab主页", "点击", "分年龄段专栏栏位tab");
    public static final EasyTraceEvent EVENT_128250 = new EasyTraceEvent(128250, "儿童tab主页", "点击", "分年龄段专栏内容");
    public static final EasyTraceEvent EVENT_128251 = new EasyTraceEvent(128251, "儿童tab主页", "曝光", "分年龄段专栏内容");
    public static final EasyTraceEvent EVENT_128252 = new EasyTraceEvent(128252, "儿童tab主页", "点击", "宝宝定制专属条");
    public static final EasyTraceEvent EVENT_128253 = new EasyTraceEvent(128253, "儿童tab主页", "曝光", "宝宝定制专属条");
    public static final EasyTraceEvent EVENT_128254 = new EasyTraceEvent(128254, "儿童tab主页", "点击", "卡通明星专区全部IP页");
    public static final EasyTraceEvent EVENT_128255 = new EasyTraceEvent(128255, "儿童tab主页", "点击", "卡通明星专区更多按钮");
    public static final EasyTraceEvent EVENT_128256 = new EasyTraceEvent(128256, "儿童tab主页", "点击", "卡通明星专区IP");
    public static final EasyTraceEvent EVENT_128257 = new EasyTraceEvent(128257, "儿童tab主页", "曝光", "卡通明星专区");
    public static final EasyTraceEvent EVENT_128585 = new EasyTraceEvent(128585, "儿童tab主页", "点击", "分类按钮");
    public static final EasyTraceEvent EVENT_128588 = new EasyTraceEvent(128588, "儿童tab主页信息流TAB列表", "点击", "列表专辑");
    /**
     * 128336 is one of the landscape-player entries; the others, 127796 to 127819 and 128491,
     * appear further down.
     */
    public static final EasyTraceEvent EVENT_128336 = new EasyTraceEvent(128336, "横屏播放器", "统计", "横屏MV");
    /**
     * 127485 and 127486 are exposure then click on one button.
     */
    public static final EasyTraceEvent EVENT_127485 = new EasyTraceEvent(127485, "播放页", "曝光", "会员开通按钮");
    public static final EasyTraceEvent EVENT_127486 = new EasyTraceEvent(127486, "播放页", "点击", "会员开通按钮");
    /**
     * 128214 and 128215 are exposure then click, the click being on a renewal button inside that
     * dialog.
     */
    public static final EasyTraceEvent EVENT_128214 = new EasyTraceEvent(128214, "会员临期过期弹窗", "曝光", "会员临期过期弹窗");
    public static final EasyTraceEvent EVENT_128215 = new EasyTraceEvent(128215, "会员临期过期弹窗", "点击", "续费按钮");
    /**
     * 128640 to 128648 are nine consecutive ids across five first arguments. Within each dialog
     * pair the click takes the lower id.
     */
    public static final EasyTraceEvent EVENT_128640 = new EasyTraceEvent(128640, "听书音效限免拦截弹窗", "点击", "立即续费");
    public static final EasyTraceEvent EVENT_128641 = new EasyTraceEvent(128641, "听书音效限免拦截弹窗", "曝光", "听书音效限免拦截弹窗");
    public static final EasyTraceEvent EVENT_128642 = new EasyTraceEvent(128642, "播放页听书音效全新上线弹窗", "点击", "播放页听书音效全新上线弹窗");
    public static final EasyTraceEvent EVENT_128643 = new EasyTraceEvent(128643, "播放页听书音效全新上线弹窗", "曝光", "播放页听书音效全新上线弹窗");
    public static final EasyTraceEvent EVENT_128644 = new EasyTraceEvent(128644, "minibar听书音效提醒条", "点击", "minibar听书音效提醒条");
    public static final EasyTraceEvent EVENT_128645 = new EasyTraceEvent(128645, "minibar听书音效提醒条", "曝光", "minibar听书音效提醒条");
    public static final EasyTraceEvent EVENT_128646 = new EasyTraceEvent(128646, "听书音效面板", "点击", "开通听书会员按钮");
    public static final EasyTraceEvent EVENT_128647 = new EasyTraceEvent(128647, "听书音效面板", "点击", "音效使用按钮");
    public static final EasyTraceEvent EVENT_128648 = new EasyTraceEvent(128648, "听书音效面板", "曝光", "听书音效面板");
    /**
     * 128269 and 128270 are click then exposure.
     */
    public static final EasyTraceEvent EVENT_128269 = new EasyTraceEvent(128269, "三级分类列表页", "点击", "列表专辑");
    public static final EasyTraceEvent EVENT_128270 = new EasyTraceEvent(128270, "三级分类列表页", "曝光", "三级分类列表页");
    /**
     * 128807's label lists three filter choices separated by slashes, sharing one id.
     */
    public static final EasyTraceEvent EVENT_128807 = new EasyTraceEvent(128807, "小说三级分类内页", "点击", "不限/男频/女频");
    /**
     * 128292 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128292 = new EasyTraceEvent(128292, "播放页ai视频", "统计", "播放页ai视频");
    /**
     * 128505 to 128518 are fourteen consecutive ids across several pages. Every one is a click
     * except 128509, the batch page exposure.
     */
    public static final EasyTraceEvent EVENT_128505 = new EasyTraceEvent(128505, "专辑详情页", "点击", "详情页列表单集下载按钮");
    public static final EasyTraceEvent EVENT_128506 = new EasyTraceEvent(128506, "专辑详情页", "点击", "详情页列表批量下载按钮");
    public static final EasyTraceEvent EVENT_128507 = new EasyTraceEvent(128507, "专辑详情页", "点击", "查看已下载章节按钮");
    public static final EasyTraceEvent EVENT_128508 = new EasyTraceEvent(128508, "底部批量下载提示toast", "点击", "底部批量下载提示toast");
    public static final EasyTraceEvent EVENT_128509 = new EasyTraceEvent(128509, "批量下载页", "曝光", "批量下载页");
    public static final EasyTraceEvent EVENT_128510 = new EasyTraceEvent(128510, "批量下载页", "点击", "我的下载按钮");
    public static final EasyTraceEvent EVENT_128511 = new EasyTraceEvent(128511, "批量下载页", "点击", "排序按钮");
    public static final EasyTraceEvent EVENT_128512 = new EasyTraceEvent(128512, "批量下载页", "点击", "下载按钮");
    public static final EasyTraceEvent EVENT_128513 = new EasyTraceEvent(128513, "批量下载页", "点击", "下载进度条");
    public static final EasyTraceEvent EVENT_128514 = new EasyTraceEvent(128514, "我的听书-下载页", "点击", "下载进度条");
    public static final EasyTraceEvent EVENT_128515 = new EasyTraceEvent(128515, "我的听书-下载页", "点击", "自动删除完播内容按钮");
    public static final EasyTraceEvent EVENT_128516 = new EasyTraceEvent(128516, "我的听书-下载页", "点击", "管理下载按钮");
    public static final EasyTraceEvent EVENT_128517 = new EasyTraceEvent(128517, "专辑已下载列表页", "点击", "下载更多集数按钮");
    public static final EasyTraceEvent EVENT_128518 = new EasyTraceEvent(128518, "正在下载内页", "点击", "排序按钮");
    /**
     * 127796 to 127819 and 128491 cover the landscape player. 127797 and 127798 are statistics on
     * not entering, and on entering or leaving.
     */
    public static final EasyTraceEvent EVENT_127796 = new EasyTraceEvent(127796, "横屏播放器", "点击", "横屏播放器");
    public static final EasyTraceEvent EVENT_128491 = new EasyTraceEvent(128491, "横屏播放器", "曝光", "红点提醒");
    public static final EasyTraceEvent EVENT_127797 = new EasyTraceEvent(127797, "横屏播放器", "统计", "未进入横屏播放器");
    public static final EasyTraceEvent EVENT_127798 = new EasyTraceEvent(127798, "横屏播放器", "统计", "进入或离开横屏播放器");
    public static final EasyTraceEvent EVENT_127819 = new EasyTraceEvent(127819, "横屏播放器", "曝光", "引导曝光");
    /**
     * 127904 uses the exposure kind for capturing an animation on the player page.
     */
    public static final EasyTraceEvent EVENT_127904 = new EasyTraceEvent(127904, "收藏", "曝光", "播放页红心收藏动效捕捉");
    /**
     * 127779 to 127782 are two click and exposure pairs, each pair sharing one label.
     */
    public static final EasyTraceEvent EVENT_127779 = new EasyTraceEvent(127779, "搜索页", "点击", "猜你想搜换一批");
    public static final EasyTraceEvent EVENT_127780 = new EasyTraceEvent(127780, "搜索页", "曝光", "猜你想搜换一批");
    public static final EasyTraceEvent EVENT_127781 = new EasyTraceEvent(127781, "搜索页", "点击", "猜你想搜词");
    public static final EasyTraceEvent EVENT_127782 = new EasyTraceEvent(127782, "搜索页", "曝光", "猜你想搜词");
    /**
     * 127994 is a click on closing an ad bar.
     */
    public static final EasyTraceEvent EVENT_127994 = new EasyTraceEvent(127994, "会员中心-文字链", "点击", "我的页会员中心下广告bar条关闭");
    public static final EasyTraceEvent EVENT_128108 = new EasyTraceEvent(128108, "会员首页弹窗", "曝光", "会员首页弹窗");
    /**
     * Digital-album entries are spread over 128390, 128409 and 128410, 128426 and 128427, and
     * 128578 and 128579.
     */
    public static final EasyTraceEvent EVENT_128390 = new EasyTraceEvent(128390, "数字专辑", "点击", "去购买专辑点击");
    /**
     * 128293 passes a request phrase as its second argument instead of an action kind.
     */
    public static final EasyTraceEvent EVENT_128293 = new EasyTraceEvent(128293, "token", "token请求", "token");
    /**
     * 128275 and 128276 are account statistics, with the token expiry on the lower id and its
     * dialog on the next.
     */
    public static final EasyTraceEvent EVENT_128275 = new EasyTraceEvent(128275, "账号", "统计", "token过期");
    public static final EasyTraceEvent EVENT_128276 = new EasyTraceEvent(128276, "账号", "统计", "token过期弹框展示");
    public static final EasyTraceEvent EVENT_128409 = new EasyTraceEvent(128409, "数字专辑", "曝光", "乐库卡片位");
    public static final EasyTraceEvent EVENT_128410 = new EasyTraceEvent(128410, "数字专辑", "点击", "乐库卡片位");
    /**
     * 128520 to 128522 put the specific action in the second argument and repeat one label in the
     * third, the reverse of the usual layout.
     */
    public static final EasyTraceEvent EVENT_128520 = new EasyTraceEvent(128520, "一起听", "装扮选择点击", "一起听双人模式装扮");
    public static final EasyTraceEvent EVENT_128521 = new EasyTraceEvent(128521, "一起听", "装扮选择页面曝光", "一起听双人模式装扮");
    public static final EasyTraceEvent EVENT_128522 = new EasyTraceEvent(128522, "一起听", "装扮按钮点击", "一起听双人模式装扮");
    public static final EasyTraceEvent EVENT_128426 = new EasyTraceEvent(128426, "数字专辑", "曝光", "首页推荐卡片");
    public static final EasyTraceEvent EVENT_128427 = new EasyTraceEvent(128427, "数字专辑", "点击", "首页推荐卡片");
    /**
     * 128664 is a single click under the same first argument as the 127777 group.
     */
    public static final EasyTraceEvent EVENT_128664 = new EasyTraceEvent(128664, "音色制作人", "点击", "点唱台-点击AI试听");
    /**
     * 128053 passes the same text as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128053 = new EasyTraceEvent(128053, "统计超V音质缺失", "统计", "统计超V音质缺失");
    /**
     * 128449 and 128451 skip 128450; one is a submit click, the other a page exposure.
     */
    public static final EasyTraceEvent EVENT_128449 = new EasyTraceEvent(128449, "音色制作人", "点击", "修音_提交新作品");
    public static final EasyTraceEvent EVENT_128451 = new EasyTraceEvent(128451, "音色制作人", "曝光", "修音_页面曝光");
    /**
     * 128550, 128551, 128570 and 128571 are clicks only, with no exposure entries on the same
     * labels here.
     */
    public static final EasyTraceEvent EVENT_128550 = new EasyTraceEvent(128550, "音色制作人", "点击", "航母我的页_AIK卡片按钮点击");
    public static final EasyTraceEvent EVENT_128551 = new EasyTraceEvent(128551, "音色制作人", "点击", "航母个人空间_AIK卡片按钮点击");
    public static final EasyTraceEvent EVENT_128570 = new EasyTraceEvent(128570, "音色制作人", "点击", "首页卡片_x人制作按钮点击");
    public static final EasyTraceEvent EVENT_128571 = new EasyTraceEvent(128571, "音色制作人", "点击", "首页卡片_点击用AI唱");
    public static final EasyTraceEvent EVENT_128578 = new EasyTraceEvent(128578, "数字专辑", "曝光", "歌曲弹窗数专引导条");
    public static final EasyTraceEvent EVENT_128579 = new EasyTraceEvent(128579, "数字专辑", "点击", "歌曲弹窗数专引导条");
    /**
     * 128674 to 128677 are two click and exposure pairs for the right and left buttons, with the
     * click on the lower id each time.
     */
    public static final EasyTraceEvent EVENT_128674 = new EasyTraceEvent(128674, "音色制作人", "点击", "录唱准备页-AI帮唱右侧按钮的点击");
    public static final EasyTraceEvent EVENT_128675 = new EasyTraceEvent(128675, "音色制作人", "曝光", "录唱准备页-AI帮唱右侧按钮的曝光");
    public static final EasyTraceEvent EVENT_128676 = new EasyTraceEvent(128676, "音色制作人", "点击", "录唱准备页-AI帮唱左侧按钮的点击");
    public static final EasyTraceEvent EVENT_128677 = new EasyTraceEvent(128677, "音色制作人", "曝光", "录唱准备页-AI帮唱左侧按钮的曝光");
    /**
     * 127916 and 127918 pass empty labels and skip 127917.
     */
    public static final EasyTraceEvent EVENT_127916 = new EasyTraceEvent(127916, "听歌识曲", "曝光", "");
    public static final EasyTraceEvent EVENT_127918 = new EasyTraceEvent(127918, "听歌识曲", "点击", "");
    /**
     * 127881 passes only two strings after the id, one fewer than most entries, so it uses a
     * different EasyTraceEvent constructor and gives no action kind.
     */
    public static final EasyTraceEvent EVENT_127881 = new EasyTraceEvent(127881, "搜索", "搜索结果页-弹出ban");
    /**
     * The voice-change entries run 128237 to 128239, 128289 and 128290, then 128348 to 128354.
     * 128352 uses the statistics kind for an audition.
     */
    public static final EasyTraceEvent EVENT_128237 = new EasyTraceEvent(128237, "AI换音", "曝光", "ai换音入口");
    public static final EasyTraceEvent EVENT_128238 = new EasyTraceEvent(128238, "AI换音", "点击", "ai换音入口");
    public static final EasyTraceEvent EVENT_128239 = new EasyTraceEvent(128239, "AI换音", "曝光", "ai换音功能面板");
    public static final EasyTraceEvent EVENT_128289 = new EasyTraceEvent(128289, "AI换音", "曝光", "播放页标签-ai换音入口");
    public static final EasyTraceEvent EVENT_128290 = new EasyTraceEvent(128290, "AI换音", "点击", "播放页标签-ai换音入口");
    public static final EasyTraceEvent EVENT_128348 = new EasyTraceEvent(128348, "AI换音", "曝光", "ai换音-功能面板音色");
    public static final EasyTraceEvent EVENT_128349 = new EasyTraceEvent(128349, "AI换音", "点击", "ai换音-功能面板音色");
    public static final EasyTraceEvent EVENT_128350 = new EasyTraceEvent(128350, "AI换音", "曝光", "ai换音-功能面板试听条");
    public static final EasyTraceEvent EVENT_128351 = new EasyTraceEvent(128351, "AI换音", "点击", "ai换音-功能面板试听条");
    public static final EasyTraceEvent EVENT_128352 = new EasyTraceEvent(128352, "AI换音", "统计", "ai换音-功能面板试听");
    public static final EasyTraceEvent EVENT_128353 = new EasyTraceEvent(128353, "AI换音", "曝光", "ai换音-顶部提示");
    public static final EasyTraceEvent EVENT_128354 = new EasyTraceEvent(128354, "AI换音", "点击", "ai换音-顶部提示");
    /**
     * 128556 and 128557 are click then exposure on one tag.
     */
    public static final EasyTraceEvent EVENT_128556 = new EasyTraceEvent(128556, "歌单", "点击", "ab标签");
    public static final EasyTraceEvent EVENT_128557 = new EasyTraceEvent(128557, "歌单", "曝光", "ab标签");
    /**
     * 128428 and 128429 are two clicks for two import routes.
     */
    public static final EasyTraceEvent EVENT_128428 = new EasyTraceEvent(128428, "音乐云盘", "点击", "点击本地音乐上传");
    public static final EasyTraceEvent EVENT_128429 = new EasyTraceEvent(128429, "音乐云盘", "点击", "点击webdav导入");
    public static final EasyTraceEvent EVENT_128466 = new EasyTraceEvent(128466, "编辑歌单页", "点击", "保存");
    /**
     * 127969 and 127970 are two statistics entries on pre-cache use and size.
     */
    public static final EasyTraceEvent EVENT_127969 = new EasyTraceEvent(127969, "本地音乐", "统计", "预缓存利用率");
    public static final EasyTraceEvent EVENT_127970 = new EasyTraceEvent(127970, "本地音乐", "统计", "预缓存内存大小");
    /**
     * 128258 is a click. 128259 uses a variant of the exposure word with a suffix as its second
     * argument, so it does not match the plain exposure kind.
     */
    public static final EasyTraceEvent EVENT_128258 = new EasyTraceEvent(128258, "视频沉浸式页面搜索", "点击", "搜索入口点击");
    public static final EasyTraceEvent EVENT_128259 = new EasyTraceEvent(128259, "视频沉浸式页面搜索", "曝光人次", "搜索入口曝光");
    /**
     * 128302 and 128303 are click then exposure with the same label.
     */
    public static final EasyTraceEvent EVENT_128302 = new EasyTraceEvent(128302, "我页", "点击", "我页bar");
    public static final EasyTraceEvent EVENT_128303 = new EasyTraceEvent(128303, "我页", "曝光", "我页bar");
    public static final EasyTraceEvent EVENT_128562 = new EasyTraceEvent(128562, "我首页", "曝光", "听歌等级升级小动画");
    /**
     * 128856 and 128857 are exposure then click with the same label.
     */
    public static final EasyTraceEvent EVENT_128856 = new EasyTraceEvent(128856, "长音频", "曝光", "首页卡片开通入口");
    public static final EasyTraceEvent EVENT_128857 = new EasyTraceEvent(128857, "长音频", "点击", "首页卡片开通入口");
    /**
     * 128566 and 128567 are exposure then click with the same label.
     */
    public static final EasyTraceEvent EVENT_128566 = new EasyTraceEvent(128566, "播放页", "曝光", "场景化弹窗");
    public static final EasyTraceEvent EVENT_128567 = new EasyTraceEvent(128567, "播放页", "点击", "场景化弹窗");
    /**
     * 128589 to 128593 are five consecutive ids across two first arguments; only 128591 is an
     * exposure.
     */
    public static final EasyTraceEvent EVENT_128589 = new EasyTraceEvent(128589, "小说tab主页", "点击", "男女频按钮");
    public static final EasyTraceEvent EVENT_128590 = new EasyTraceEvent(128590, "小说tab主页", "点击", "分类按钮");
    public static final EasyTraceEvent EVENT_128591 = new EasyTraceEvent(128591, "小说tab主页", "曝光", "信息流TAB列表内容");
    public static final EasyTraceEvent EVENT_128592 = new EasyTraceEvent(128592, "小说tab主页信息流TAB列表", "点击", "tab按钮");
    public static final EasyTraceEvent EVENT_128593 = new EasyTraceEvent(128593, "小说tab主页信息流TAB列表", "点击", "列表专辑");
    /**
     * 128412 records time spent and 128413 the exposure of the same card page.
     */
    public static final EasyTraceEvent EVENT_128412 = new EasyTraceEvent(128412, "搜索", "统计", "歌手纯文本ds卡片内页停留时长");
    public static final EasyTraceEvent EVENT_128413 = new EasyTraceEvent(128413, "搜索", "曝光", "歌手纯文本ds卡片内页");
    /**
     * 128420 uses the label of 128421 and 128422 as its own first argument.
     */
    public static final EasyTraceEvent EVENT_128420 = new EasyTraceEvent(128420, "歌单收益", "点击", "功能位");
    public static final EasyTraceEvent EVENT_128421 = new EasyTraceEvent(128421, "我的歌单", "点击", "歌单收益");
    public static final EasyTraceEvent EVENT_128422 = new EasyTraceEvent(128422, "我的歌单", "曝光", "歌单收益");
    /**
     * 128535 and 128536 are click then exposure with the same label.
     */
    public static final EasyTraceEvent EVENT_128535 = new EasyTraceEvent(128535, "自建歌单", "点击", "立即投稿入口");
    public static final EasyTraceEvent EVENT_128536 = new EasyTraceEvent(128536, "自建歌单", "曝光", "立即投稿入口");
    public static final EasyTraceEvent EVENT_128607 = new EasyTraceEvent(128607, "动画检测", "统计", "页面Pause动画");
    /**
     * The login-flow entries run 128358 to 128367, then 128374 to 128383, skipping 128368 to
     * 128373. Most click and statistics entries here pass an empty label.
     */
    public static final EasyTraceEvent EVENT_128358 = new EasyTraceEvent(128358, "注册登录-历史账号页", "曝光", "历史账号页");
    public static final EasyTraceEvent EVENT_128359 = new EasyTraceEvent(128359, "注册登录-历史账号页", "点击", "");
    public static final EasyTraceEvent EVENT_128360 = new EasyTraceEvent(128360, "注册登录-用户协议弹窗", "曝光", "用户协议弹窗");
    public static final EasyTraceEvent EVENT_128361 = new EasyTraceEvent(128361, "注册登录-用户协议弹窗", "点击", "");
    public static final EasyTraceEvent EVENT_128362 = new EasyTraceEvent(128362, "注册登录-选择登录方式页", "曝光", "选择登录方式页");
    public static final EasyTraceEvent EVENT_128363 = new EasyTraceEvent(128363, "注册登录-选择登录方式页", "点击", "");
    public static final EasyTraceEvent EVENT_128364 = new EasyTraceEvent(128364, "注册登录-选择登录方式页", "统计", "一键登录读取");
    /**
     * 128365 passes an empty label under the statistics kind, so the first argument alone names
     * it.
     */
    public static final EasyTraceEvent EVENT_128365 = new EasyTraceEvent(128365, "注册登录-第三方授权", "统计", "");
    public static final EasyTraceEvent EVENT_128366 = new EasyTraceEvent(128366, "注册登录-手机登录页", "曝光", "手机登录页面");
    public static final EasyTraceEvent EVENT_128367 = new EasyTraceEvent(128367, "注册登录-手机登录页", "点击", "");
    public static final EasyTraceEvent EVENT_128374 = new EasyTraceEvent(128374, "注册登录-绑定三方页", "曝光", "绑定三方页面");
    public static final EasyTraceEvent EVENT_128375 = new EasyTraceEvent(128375, "注册登录-绑定三方页", "点击", "");
    public static final EasyTraceEvent EVENT_128376 = new EasyTraceEvent(128376, "注册登录-绑定三方页", "统计", "");
    public static final EasyTraceEvent EVENT_128377 = new EasyTraceEvent(128377, "注册登录-密码登录页", "曝光", "密码登录页面");
    public static final EasyTraceEvent EVENT_128378 = new EasyTraceEvent(128378, "注册登录-密码登录页", "点击", "");
    public static final EasyTraceEvent EVENT_128379 = new EasyTraceEvent(128379, "注册登录-密码登录页", "统计", "");
    public static final EasyTraceEvent EVENT_128380 = new EasyTraceEvent(128380, "注册登录-多账号选择页", "曝光", "多账号选择页面");
    public static final EasyTraceEvent EVENT_128381 = new EasyTraceEvent(128381, "注册登录-多账号选择页", "点击", "");
    public static final EasyTraceEvent EVENT_128382 = new EasyTraceEvent(128382, "注册登录-多账号选择页", "统计", "");
    /**
     * 128383 passes an empty first argument; the second and third arguments carry the same text.
     */
    public static final EasyTraceEvent EVENT_128383 = new EasyTraceEvent(128383, "", "登录", "登录");
    /**
     * 128565 is a monitoring statistics entry placed apart from the other monitoring ids.
     */
    public static final EasyTraceEvent EVENT_128565 = new EasyTraceEvent(128565, "监控", "统计", "应用商店自更新统计");
    /**
     * 128523 and 128524 differ only in the label suffix and the id, separating two versions of one
     * login page.
     */
    public static final EasyTraceEvent EVENT_128523 = new EasyTraceEvent(128523, "账号", "统计", "全屏登录页曝光-新版");
    public static final EasyTraceEvent EVENT_128524 = new EasyTraceEvent(128524, "账号", "统计", "全屏登录页曝光-旧版");
    /**
     * 128460 and 128461 are exposure then click on one button.
     */
    public static final EasyTraceEvent EVENT_128460 = new EasyTraceEvent(128460, "买量拉活", "曝光", "返回按钮");
    public static final EasyTraceEvent EVENT_128461 = new EasyTraceEvent(128461, "买量拉活", "点击", "返回按钮");
    /**
     * 128458 and 128459 are exposure then click with the same label.
     */
    public static final EasyTraceEvent EVENT_128458 = new EasyTraceEvent(128458, "歌手页", "曝光", "收听墙");
    public static final EasyTraceEvent EVENT_128459 = new EasyTraceEvent(128459, "歌手页", "点击", "收听墙");
    /**
     * 128533 and 128534 are two clicks under different first arguments.
     */
    public static final EasyTraceEvent EVENT_128533 = new EasyTraceEvent(128533, "小组件入口", "点击", "资产更多菜单点击添加小组件");
    public static final EasyTraceEvent EVENT_128534 = new EasyTraceEvent(128534, "最近播放", "点击", "最近播放点击更多菜单");
    /**
     * 128541 and 128540 are listed in descending id order under different first arguments.
     */
    public static final EasyTraceEvent EVENT_128541 = new EasyTraceEvent(128541, "搜索", "统计", "图片资源加载热度");
    public static final EasyTraceEvent EVENT_128540 = new EasyTraceEvent(128540, "播放页", "曝光", "收藏成就特效");
    /**
     * 128553 passes an empty label under the account first argument.
     */
    public static final EasyTraceEvent EVENT_128553 = new EasyTraceEvent(128553, "账号", "点击", "");
    /**
     * 128574 and 128575 are exposure then click on one ad bar.
     */
    public static final EasyTraceEvent EVENT_128574 = new EasyTraceEvent(128574, "我喜欢", "曝光", "我喜欢广告条曝光");
    public static final EasyTraceEvent EVENT_128575 = new EasyTraceEvent(128575, "我喜欢", "点击", "我喜欢广告条点击");
    /**
     * 128526 and 128528 skip 128527 and pass identical labels, so only the action kind and the id
     * separate them.
     */
    public static final EasyTraceEvent EVENT_128526 = new EasyTraceEvent(128526, "单曲购买", "点击", "单曲购买赠送好友点击数据");
    public static final EasyTraceEvent EVENT_128528 = new EasyTraceEvent(128528, "单曲购买", "曝光", "单曲购买赠送好友点击数据");
    /**
     * 128678 is a single click.
     */
    public static final EasyTraceEvent EVENT_128678 = new EasyTraceEvent(128678, "AI锐评歌单品味", "点击", "深度解析");
    /**
     * 128563 and 128564 are exposure then click on one element.
     */
    public static final EasyTraceEvent EVENT_128563 = new EasyTraceEvent(128563, "身份位", "曝光", "会员身份位曝光");
    public static final EasyTraceEvent EVENT_128564 = new EasyTraceEvent(128564, "身份位", "点击", "会员身份位点击");
    /**
     * 128594 and 128595, and 128600 and 128601 below, share one first argument and give the click
     * the lower id.
     */
    public static final EasyTraceEvent EVENT_128594 = new EasyTraceEvent(128594, "广告音质会员", "点击", "广告音质会员触点");
    public static final EasyTraceEvent EVENT_128595 = new EasyTraceEvent(128595, "广告音质会员", "曝光", "广告音质会员触点");
    /**
     * 128580 passes a membership word as its second argument instead of an action kind.
     */
    public static final EasyTraceEvent EVENT_128580 = new EasyTraceEvent(128580, "会员价格", "会员", "会员价格接口");
    /**
     * 128727 to 128733 skip 128729 and 128730; four clicks and one page exposure.
     */
    public static final EasyTraceEvent EVENT_128727 = new EasyTraceEvent(128727, "音色制作人", "点击", "动态发布页_点击发布");
    public static final EasyTraceEvent EVENT_128728 = new EasyTraceEvent(128728, "音色制作人", "点击", "动态发布页_删除作品");
    public static final EasyTraceEvent EVENT_128731 = new EasyTraceEvent(128731, "音色制作人", "点击", "动态发布页_文案帮写");
    public static final EasyTraceEvent EVENT_128732 = new EasyTraceEvent(128732, "音色制作人", "点击", "动态发布页_添加按钮点击");
    public static final EasyTraceEvent EVENT_128733 = new EasyTraceEvent(128733, "音色制作人", "曝光", "动态发布页_发布页曝光");
    /**
     * 128831 to 128834 are two exposure and click pairs for the upward and downward guide bubbles.
     */
    public static final EasyTraceEvent EVENT_128831 = new EasyTraceEvent(128831, "音色制作人", "曝光", "航母我页-AIK作品卡片-引导上移气泡");
    public static final EasyTraceEvent EVENT_128832 = new EasyTraceEvent(128832, "音色制作人", "点击", "航母我页-AIK作品卡片-引导上移气泡");
    public static final EasyTraceEvent EVENT_128833 = new EasyTraceEvent(128833, "音色制作人", "曝光", "航母我页-AIK作品卡片-引导下移气泡");
    public static final EasyTraceEvent EVENT_128834 = new EasyTraceEvent(128834, "音色制作人", "点击", "航母我页-AIK作品卡片-引导下移气泡");
    /**
     * 128623 to 128630 skip 128627 and 128628 and, like 127881, pass only two strings. Each label
     * ends with the content type shown when a result expands.
     */
    public static final EasyTraceEvent EVENT_128623 = new EasyTraceEvent(128623, "搜索", "搜索结果页-展开-用AI唱");
    public static final EasyTraceEvent EVENT_128624 = new EasyTraceEvent(128624, "搜索", "搜索结果页-单曲-展开-用AI唱");
    public static final EasyTraceEvent EVENT_128625 = new EasyTraceEvent(128625, "搜索", "搜索结果页-展开-长音频");
    public static final EasyTraceEvent EVENT_128626 = new EasyTraceEvent(128626, "搜索", "搜索结果页-单曲-展开-长音频");
    public static final EasyTraceEvent EVENT_128629 = new EasyTraceEvent(128629, "搜索", "搜索结果页-展开-通用H5");
    public static final EasyTraceEvent EVENT_128630 = new EasyTraceEvent(128630, "搜索", "搜索结果页-单曲-展开-通用H5");
    /**
     * 128600 and 128601 are click then exposure with the same label.
     */
    public static final EasyTraceEvent EVENT_128600 = new EasyTraceEvent(128600, "广告音质会员", "点击", "首次关闭贴片广告引导");
    public static final EasyTraceEvent EVENT_128601 = new EasyTraceEvent(128601, "广告音质会员", "曝光", "首次关闭贴片广告引导");
    /**
     * 128655 and 128656 are click then exposure on one entrance.
     */
    public static final EasyTraceEvent EVENT_128655 = new EasyTraceEvent(128655, "猜你喜欢", "点击", "尝鲜模式入口点击");
    public static final EasyTraceEvent EVENT_128656 = new EasyTraceEvent(128656, "猜你喜欢", "曝光", "尝鲜模式入口曝光");
    /**
     * 128704 is a single click on expanding or collapsing a list, one id for both directions.
     */
    public static final EasyTraceEvent EVENT_128704 = new EasyTraceEvent(128704, "搜索页", "点击", "猜你想搜展开收起");
    /**
     * 128711 and 128734 are statistics entries under unrelated first arguments.
     */
    public static final EasyTraceEvent EVENT_128711 = new EasyTraceEvent(128711, "桌面组件", "统计", "进程拉起");
    public static final EasyTraceEvent EVENT_128734 = new EasyTraceEvent(128734, "支付", "统计", "统计支付流程埋点");
    /**
     * 128723 and 128724 are click then exposure with the same label.
     */
    public static final EasyTraceEvent EVENT_128723 = new EasyTraceEvent(128723, "搜索", "点击", "历史搜索消息提醒");
    public static final EasyTraceEvent EVENT_128724 = new EasyTraceEvent(128724, "搜索", "曝光", "历史搜索消息提醒");
    /**
     * 128759 passes the same text as second and third arguments, with no action kind.
     */
    public static final EasyTraceEvent EVENT_128759 = new EasyTraceEvent(128759, "启动", "启动来源", "启动来源");
    /**
     * Submission-editor entries are 128760, 128761, 128763 and 128830, skipping 128762; 128828 and
     * 128829 between them belong to a different page.
     */
    public static final EasyTraceEvent EVENT_128760 = new EasyTraceEvent(128760, "投稿编辑页", "曝光", "投前检查弹窗");
    public static final EasyTraceEvent EVENT_128761 = new EasyTraceEvent(128761, "投稿编辑页", "曝光", "AI建议内容");
    public static final EasyTraceEvent EVENT_128763 = new EasyTraceEvent(128763, "投稿编辑页", "点击", "投前检查弹窗");
    public static final EasyTraceEvent EVENT_128828 = new EasyTraceEvent(128828, "歌单歌曲编辑页", "点击", "歌单歌曲编辑页");
    public static final EasyTraceEvent EVENT_128829 = new EasyTraceEvent(128829, "歌单歌曲编辑页", "曝光", "歌单歌曲编辑页");
    public static final EasyTraceEvent EVENT_128830 = new EasyTraceEvent(128830, "投稿编辑页", "点击", "歌曲");
    /**
     * The learning entries run 128735 to 128746 and 128842 to 128845. 128736 and 128746 pass
     * identical strings, so only their ids differ.
     */
    public static final EasyTraceEvent EVENT_128735 = new EasyTraceEvent(128735, "酷爱学习", "曝光", "学习范围");
    public static final EasyTraceEvent EVENT_128736 = new EasyTraceEvent(128736, "酷爱学习", "点击", "学习范围");
    public static final EasyTraceEvent EVENT_128737 = new EasyTraceEvent(128737, "酷爱学习", "点击", "歌词区域");
    public static final EasyTraceEvent EVENT_128738 = new EasyTraceEvent(128738, "酷爱学习", "曝光", "单词列表");
    public static final EasyTraceEvent EVENT_128739 = new EasyTraceEvent(128739, "酷爱学习", "点击", "单词列表");
    public static final EasyTraceEvent EVENT_128740 = new EasyTraceEvent(128740, "酷爱学习", "曝光", "引导弹窗");
    public static final EasyTraceEvent EVENT_128741 = new EasyTraceEvent(128741, "酷爱学习", "点击", "引导弹窗");
    public static final EasyTraceEvent EVENT_128746 = new EasyTraceEvent(128746, "酷爱学习", "点击", "学习范围");
    public static final EasyTraceEvent EVENT_128842 = new EasyTraceEvent(128842, "酷爱学习", "点击", "单词列表点击");
    public static final EasyTraceEvent EVENT_128843 = new EasyTraceEvent(128843, "酷爱学习", "曝光", "学习进度曝光");
    public static final EasyTraceEvent EVENT_128844 = new EasyTraceEvent(128844, "酷爱学习", "点击", "学习进度分享");
    public static final EasyTraceEvent EVENT_128845 = new EasyTraceEvent(128845, "酷爱学习", "点击", "学习进度关闭");
    /**
     * 128773 and 128772 pass identical strings and are declared in descending id order.
     */
    public static final EasyTraceEvent EVENT_128773 = new EasyTraceEvent(128773, "养鱼模式", "统计", "养鱼模式加载情况");
    public static final EasyTraceEvent EVENT_128772 = new EasyTraceEvent(128772, "养鱼模式", "统计", "养鱼模式加载情况");
    /**
     * 128750 passes a feature phrase as its second argument instead of an action kind.
     */
    public static final EasyTraceEvent EVENT_128750 = new EasyTraceEvent(128750, "预下载", "预下载功能", "预下载上报");
    /**
     * 224282 lies far outside the 126xxx to 128xxx range of the other EVENT_ fields, so no check
     * based on that range would accept it.
     */
    public static final EasyTraceEvent EVENT_224282 = new EasyTraceEvent(224282, "闪屏问题排查", "统计", "闪屏广告");
    /**
     * 128770 and 128771 are click then exposure for one dialog.
     */
    public static final EasyTraceEvent EVENT_128770 = new EasyTraceEvent(128770, "播放页", "点击", "通用弹窗");
    public static final EasyTraceEvent EVENT_128771 = new EasyTraceEvent(128771, "播放页", "曝光", "通用弹窗");
    /**
     * 128851 and 128852 are click then exposure on the same songs.
     */
    public static final EasyTraceEvent EVENT_128851 = new EasyTraceEvent(128851, "音乐推", "点击", "点击搜索展示页的音乐推歌曲");
    public static final EasyTraceEvent EVENT_128852 = new EasyTraceEvent(128852, "音乐推", "曝光", "音乐推歌曲在搜索展示页曝光");
    /**
     * 128836 and 128835 are listed in descending id order under different first arguments.
     */
    public static final EasyTraceEvent EVENT_128836 = new EasyTraceEvent(128836, "退出音效首页", "统计", "音效首页");
    public static final EasyTraceEvent EVENT_128835 = new EasyTraceEvent(128835, "蝰蛇音效", "点击", "耳机tab");
    /**
     * 128847 and 128848 are click then exposure with the same label.
     */
    public static final EasyTraceEvent EVENT_128847 = new EasyTraceEvent(128847, "航母导流概念版", "点击", "航母导流概念版来源");
    public static final EasyTraceEvent EVENT_128848 = new EasyTraceEvent(128848, "航母导流概念版", "曝光", "航母导流概念版来源");
    /**
     * 128853 and 128919 to 128922 are H5 statistics entries. The last four each pass the same text
     * as first and third arguments.
     */
    public static final EasyTraceEvent EVENT_128853 = new EasyTraceEvent(128853, "会员", "统计", "h5加载结果统计");
    public static final EasyTraceEvent EVENT_128919 = new EasyTraceEvent(128919, "h5打开统计", "统计", "h5打开统计");
    public static final EasyTraceEvent EVENT_128920 = new EasyTraceEvent(128920, "h5 失败重试统计", "统计", "h5 失败重试统计");
    public static final EasyTraceEvent EVENT_128921 = new EasyTraceEvent(128921, "h5关闭统计", "统计", "h5关闭统计");
    public static final EasyTraceEvent EVENT_128922 = new EasyTraceEvent(128922, "统计H5调用123命令", "统计", "统计H5调用123命令");

    // Account pages' events (ids 30000 on: no id for them is in the tree)
    public static final EasyTraceEvent ACCOUNT_PWD_LOGIN_BACK_CLICK = new EasyTraceEvent(30160, "账号", "点击", "ACCOUNT_PWD_LOGIN_BACK_CLICK");
    /**
     * The account entries pass their own field name as the label, unlike the Chinese labels above,
     * and their ids run 30160 to 30170 in declaration order. This one, 30161, follows 30160 on the
     * line above.
     */
    public static final EasyTraceEvent ACCOUNT_PWD_LOGIN_EXIT = new EasyTraceEvent(30161, "账号", "点击", "ACCOUNT_PWD_LOGIN_EXIT");
    public static final EasyTraceEvent ACCOUNT_SELECTED_BACK_MARK = new EasyTraceEvent(30162, "账号", "点击", "ACCOUNT_SELECTED_BACK_MARK");
    public static final EasyTraceEvent ACCOUNT_SELECTED_CLICK = new EasyTraceEvent(30163, "账号", "点击", "ACCOUNT_SELECTED_CLICK");
    /**
     * Of the eleven account entries only 30164, 30168 and 30170 use the exposure kind; the rest
     * use click.
     */
    public static final EasyTraceEvent ACCOUNT_SELECT_SHOW = new EasyTraceEvent(30164, "账号", "曝光", "ACCOUNT_SELECT_SHOW");
    public static final EasyTraceEvent LOGIN_PAGE_CLICK = new EasyTraceEvent(30165, "账号", "点击", "LOGIN_PAGE_CLICK");
    public static final EasyTraceEvent PHONE_LOGIN_BACK_CLICK = new EasyTraceEvent(30166, "账号", "点击", "PHONE_LOGIN_BACK_CLICK");
    public static final EasyTraceEvent PHONE_LOGIN_EXIT = new EasyTraceEvent(30167, "账号", "点击", "PHONE_LOGIN_EXIT");
    /**
     * 30168 uses the exposure kind, so an entry whose name ends in ENTRY here is an exposure, not
     * a click.
     */
    public static final EasyTraceEvent PHONE_LOGIN_V3_ENTRY = new EasyTraceEvent(30168, "账号", "曝光", "PHONE_LOGIN_V3_ENTRY");
    public static final EasyTraceEvent PRIVACY_DIALOG_CLICK = new EasyTraceEvent(30169, "账号", "点击", "PRIVACY_DIALOG_CLICK");
    /**
     * 30170 closes the account block and is the highest of its eleven consecutive ids.
     */
    public static final EasyTraceEvent PRIVACY_DIALOG_SHOW = new EasyTraceEvent(30170, "账号", "曝光", "PRIVACY_DIALOG_SHOW");
}
