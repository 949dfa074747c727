package com.zaltatro.framework.statistics.easytrace;

/**
 * Holds the trace event constants as fields of an interface, so each one is implicitly public,
 * static and final even without the modifiers. EasyTraceEvent values are not compile-time
 * constants. The first read of any field therefore initializes the whole interface and builds
 * every event here, in declaration order.
 */
public interface Function2Part1 {
    /**
     * Each entry passes a numeric id, then three strings: the page or module, the action (mostly
     * 点击 for a click or 曝光 for an exposure), and the element. The field name repeats the id. If an
     * id changes, rename the field with it so that lookups by name still match the reported id.
     */
    public static final EasyTraceEvent traceEvent18398 = new EasyTraceEvent(18398, "播放页相关tab歌曲信息", "点击", "歌手荣誉墙跳转按钮");
    public static final EasyTraceEvent traceEvent16639 = new EasyTraceEvent(16639, "音乐人入驻", "曝光", "音乐人我的页面主态-创作者平台详情按钮");
    public static final EasyTraceEvent traceEvent16640 = new EasyTraceEvent(16640, "音乐人入驻", "点击", "音乐人我的页面主态-创作者平台详情按钮");
    public static final EasyTraceEvent traceEvent16641 = new EasyTraceEvent(16641, "音乐人入驻", "曝光", "歌曲详细信息页-认领歌曲版权按钮");
    public static final EasyTraceEvent traceEvent16642 = new EasyTraceEvent(16642, "音乐人入驻", "点击", "歌曲详细信息页-认领歌曲版权按钮");
    public static final EasyTraceEvent traceEvent16643 = new EasyTraceEvent(16643, "音乐人入驻", "点击", "热搜页-歌曲自主发行tab");
    public static final EasyTraceEvent traceEvent16644 = new EasyTraceEvent(16644, "音乐人入驻", "曝光", "歌手页-管理作品入口");
    public static final EasyTraceEvent traceEvent16645 = new EasyTraceEvent(16645, "音乐人入驻", "点击", "歌手页-管理作品入口");
    public static final EasyTraceEvent traceEvent17236 = new EasyTraceEvent(17236, "音乐人后台", "点击", "任务完成顶部提示弹窗");
    public static final EasyTraceEvent traceEvent17237 = new EasyTraceEvent(17237, "音乐人后台", "曝光", "任务完成顶部提示弹窗");
    public static final EasyTraceEvent traceEvent19089 = new EasyTraceEvent(19089, "歌手页", "点击", "首页弹窗粉丝催更去看看按钮");
    public static final EasyTraceEvent traceEvent19090 = new EasyTraceEvent(19090, "歌手页", "点击", "求催更按钮");
    public static final EasyTraceEvent traceEvent16053 = new EasyTraceEvent(16053, "俱乐部按键", "点击", "歌手详情页");
    public static final EasyTraceEvent traceEvent16052 = new EasyTraceEvent(16052, "俱乐部按键", "曝光", "歌手详情页");
    public static final EasyTraceEvent traceEvent17049 = new EasyTraceEvent(17049, "歌手页", "曝光", "音乐画报入口");
    public static final EasyTraceEvent traceEvent17050 = new EasyTraceEvent(17050, "歌手页", "点击", "音乐画报入口");
    /**
     * Shares all three strings with traceEvent18174 below. Only the ids 18069 and 18174 tell the
     * two events apart.
     */
    public static final EasyTraceEvent traceEvent18069 = new EasyTraceEvent(18069, "歌手页", "曝光", "主页面");
    public static final EasyTraceEvent traceEvent18757 = new EasyTraceEvent(18757, "歌手页", "点击", "音乐人空间入口");
    public static final EasyTraceEvent traceEvent18758 = new EasyTraceEvent(18758, "我首页", "点击", "5sing交流平台");
    public static final EasyTraceEvent traceEvent18759 = new EasyTraceEvent(18759, "我首页", "点击", "我售卖的词曲,我的帖子,推荐词曲");
    public static final EasyTraceEvent traceEvent19115 = new EasyTraceEvent(19115, "创作者平台", "点击", "展开收起按钮");
    public static final EasyTraceEvent traceEvent19114 = new EasyTraceEvent(19114, "创作者平台", "点击", "我的词曲");
    public static final EasyTraceEvent traceEvent19113 = new EasyTraceEvent(19113, "创作者平台", "点击", "我的帖子");
    /**
     * Uses the action 统计 rather than click or exposure. Code that filters on the action string
     * will not group this event with its neighbours.
     */
    public static final EasyTraceEvent traceEvent19052 = new EasyTraceEvent(19052, "功能页", "统计", "听-5sing页面");
    public static final EasyTraceEvent traceEvent19054 = new EasyTraceEvent(19054, "发现推荐页-5sing", "点击", "更多按钮");
    public static final EasyTraceEvent traceEvent19057 = new EasyTraceEvent(19057, "发现推荐页-5sing", "点击", "5sing交流平台tab入口");
    public static final EasyTraceEvent traceEvent19058 = new EasyTraceEvent(19058, "发现推荐页-5sing", "点击", "5sing交流平台详情页入口");
    public static final EasyTraceEvent traceEvent19094 = new EasyTraceEvent(19094, "发现推荐页-5sing", "点击", "接单任务-查看更多、词曲售卖-查看更多、讨论区-查看更多");
    public static final EasyTraceEvent traceEvent18841 = new EasyTraceEvent(18841, "站外SEO", "曝光", "拉起客户端");
    /**
     * Declaration order does not follow the ids; these run downwards from 14729. Order only
     * affects construction sequence, not values, so entries can be moved freely.
     */
    public static final EasyTraceEvent traceEvent14729 = new EasyTraceEvent(14729, "乐库排行榜-内页", "点击", "飞鱼专辑畅销榜-打榜");
    public static final EasyTraceEvent traceEvent14728 = new EasyTraceEvent(14728, "乐库排行榜-内页", "点击", "飞鱼专辑畅销榜-期数");
    public static final EasyTraceEvent traceEvent14727 = new EasyTraceEvent(14727, "乐库排行榜-内页", "曝光", "飞鱼专辑畅销榜-年榜");
    public static final EasyTraceEvent traceEvent14726 = new EasyTraceEvent(14726, "乐库排行榜-内页", "点击", "飞鱼专辑畅销榜-年榜");
    /**
     * This entry and the next two call the shorter constructor and pass no action string. Their
     * action comes from whatever that overload supplies, not from the arguments here.
     */
    public static final EasyTraceEvent traceEvent10369 = new EasyTraceEvent(10369, "乐库排行榜-内页", "飞鱼专辑畅销榜-日榜");
    public static final EasyTraceEvent traceEvent10368 = new EasyTraceEvent(10368, "乐库排行榜-内页", "飞鱼专辑畅销榜-周榜");
    public static final EasyTraceEvent traceEvent10367 = new EasyTraceEvent(10367, "乐库排行榜-内页", "飞鱼专辑畅销榜-总榜");
    public static final EasyTraceEvent traceEvent14725 = new EasyTraceEvent(14725, "乐库排行榜-内页", "点击", "飞鱼专辑畅销榜-分享按钮");
    public static final EasyTraceEvent traceEvent17200 = new EasyTraceEvent(17200, "我的-音乐", "点击", "酷米入口");
    public static final EasyTraceEvent traceEvent16383 = new EasyTraceEvent(16383, "用户关注", "点击", "引导用户关注歌手弹窗关注按钮");
    public static final EasyTraceEvent traceEvent16384 = new EasyTraceEvent(16384, "用户关注", "曝光", "引导用户关注歌手弹窗");
    public static final EasyTraceEvent traceEvent17095 = new EasyTraceEvent(17095, "歌手页", "点击", "音乐人置顶或取消置顶按钮");
    public static final EasyTraceEvent traceEvent17096 = new EasyTraceEvent(17096, "歌手页", "曝光", "音乐人置顶或取消置顶按钮");
    public static final EasyTraceEvent traceEvent17169 = new EasyTraceEvent(17169, "我的-音乐", "曝光", "音乐人tab");
    public static final EasyTraceEvent traceEvent14553 = new EasyTraceEvent(14553, "歌手详情页", "曝光", "能量榜悬浮按钮");
    public static final EasyTraceEvent traceEvent14554 = new EasyTraceEvent(14554, "歌手详情页", "点击", "能量榜悬浮按钮");
    public static final EasyTraceEvent traceEvent14555 = new EasyTraceEvent(14555, "歌手详情页", "点击", "粉丝贡献排行榜入口");
    public static final EasyTraceEvent traceEvent14556 = new EasyTraceEvent(14556, "乐库-歌手页", "曝光", "能量榜tab");
    public static final EasyTraceEvent traceEvent14557 = new EasyTraceEvent(14557, "乐库-歌手页", "点击", "能量榜tab");
    public static final EasyTraceEvent traceEvent14558 = new EasyTraceEvent(14558, "乐库-歌手页", "点击", "打榜按钮");
    public static final EasyTraceEvent traceEvent14596 = new EasyTraceEvent(14596, "乐库-歌手页", "点击", "粉丝贡献排行榜入口");
    public static final EasyTraceEvent traceEvent17157 = new EasyTraceEvent(17157, "能量榜", "点击", "能量公益");
    public static final EasyTraceEvent traceEvent15963 = new EasyTraceEvent(15963, "打榜按键", "点击", "能量榜");
    public static final EasyTraceEvent traceEvent17877 = new EasyTraceEvent(17877, "能量榜", "点击", "个人空间关注列表打榜按钮");
    public static final EasyTraceEvent traceEvent17878 = new EasyTraceEvent(17878, "能量榜", "曝光", "个人空间关注列表打榜按钮");
    public static final EasyTraceEvent traceEvent15666 = new EasyTraceEvent(15666, "打榜", "点击", "我的收藏歌手tab");
    public static final EasyTraceEvent traceEvent15466 = new EasyTraceEvent(15466, "播放页", "点击", "能量榜入口点击按钮");
    public static final EasyTraceEvent traceEvent15467 = new EasyTraceEvent(15467, "播放页", "点击", "能量榜弹窗打榜按钮");
    public static final EasyTraceEvent traceEvent16211 = new EasyTraceEvent(16211, "歌单活动运营位", "点击", "歌单频道-推荐tab");
    public static final EasyTraceEvent traceEvent16212 = new EasyTraceEvent(16212, "歌单活动运营位", "曝光", "歌单频道-推荐tab");
    public static final EasyTraceEvent traceEvent16363 = new EasyTraceEvent(16363, "自主发歌", "点击", "无版权弹窗认领这首歌的版权按钮");
    public static final EasyTraceEvent traceEvent16364 = new EasyTraceEvent(16364, "自主发歌", "点击", "我要发歌或自主发行按钮");
    public static final EasyTraceEvent traceEvent16368 = new EasyTraceEvent(16368, "认领作品", "点击", "认领作品按钮");
    public static final EasyTraceEvent traceEvent16609 = new EasyTraceEvent(16609, "粉丝说", "点击", "搜索页面粉丝说入口按钮");
    public static final EasyTraceEvent traceEvent16610 = new EasyTraceEvent(16610, "粉丝说", "曝光", "搜索页面粉丝说入口按钮");
    public static final EasyTraceEvent traceEvent17266 = new EasyTraceEvent(17266, "新歌推送", "点击", "播放全部歌曲按钮");
    public static final EasyTraceEvent traceEvent17267 = new EasyTraceEvent(17267, "新歌推送", "点击", "收藏全部歌曲按钮");
    public static final EasyTraceEvent traceEvent17268 = new EasyTraceEvent(17268, "新歌推送", "点击", "单曲播放按钮");
    public static final EasyTraceEvent traceEvent17269 = new EasyTraceEvent(17269, "新歌推送", "点击", "收藏按钮");
    public static final EasyTraceEvent traceEvent17270 = new EasyTraceEvent(17270, "新歌推送", "曝光", "新歌推送弹窗");
    public static final EasyTraceEvent traceEvent19339 = new EasyTraceEvent(19339, "新歌推送弹窗", "点击", "关闭按钮");
    public static final EasyTraceEvent traceEvent14337 = new EasyTraceEvent(14337, "歌手页", "点击", "最新（单曲tab展示页面）");
    public static final EasyTraceEvent traceEvent14336 = new EasyTraceEvent(14336, "歌手页", "点击", "最热（单曲tab展示页面）");
    public static final EasyTraceEvent traceEvent14561 = new EasyTraceEvent(14561, "歌手页", "曝光", "ta的问答按钮");
    public static final EasyTraceEvent traceEvent14562 = new EasyTraceEvent(14562, "歌手页", "点击", "ta的问答按钮");
    public static final EasyTraceEvent traceEvent14877 = new EasyTraceEvent(14877, "歌手页-问答", "曝光", "问答列表");
    public static final EasyTraceEvent traceEvent18173 = new EasyTraceEvent(18173, "歌手页", "点击", "单曲tab-播放歌曲");
    /**
     * Same three strings as traceEvent18069 above. Callers must choose the field by id, because
     * the text alone cannot distinguish them.
     */
    public static final EasyTraceEvent traceEvent18174 = new EasyTraceEvent(18174, "歌手页", "曝光", "主页面");
    public static final EasyTraceEvent traceEvent18175 = new EasyTraceEvent(18175, "歌手页", "曝光", "单曲tab曝光");
    public static final EasyTraceEvent traceEvent16878 = new EasyTraceEvent(16878, "歌手页", "点击", "管理黑名单按钮");
    public static final EasyTraceEvent traceEvent16879 = new EasyTraceEvent(16879, "歌手页", "点击", "屏蔽歌手按钮");
    public static final EasyTraceEvent traceEvent17954 = new EasyTraceEvent(17954, "个人中心", "点击", "勋章墙入口");
    public static final EasyTraceEvent traceEvent17955 = new EasyTraceEvent(17955, "个人中心", "曝光", "勋章墙入口");
    public static final EasyTraceEvent traceEvent16975 = new EasyTraceEvent(16975, "歌手页", "点击", "Vemus未音人");
    public static final EasyTraceEvent traceEvent16976 = new EasyTraceEvent(16976, "搜索-歌手tab", "点击", "打榜按钮");
    /**
     * From here to the end, except traceEvent18040, the second argument names the control and the
     * fourth names the page. This is the reverse of the entries above. Reports grouped by the
     * second argument list these under the control name, with 歌手页 in the last position.
     */
    public static final EasyTraceEvent traceEvent15798 = new EasyTraceEvent(15798, "基本资料-完整歌手介绍", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15799 = new EasyTraceEvent(15799, "基本资料-编辑资料", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15800 = new EasyTraceEvent(15800, "基本资料-二维码", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15801 = new EasyTraceEvent(15801, "基本资料-头像", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15802 = new EasyTraceEvent(15802, "现场成就-去看看", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15803 = new EasyTraceEvent(15803, "粉丝勋章-去看看", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15804 = new EasyTraceEvent(15804, "相册-上传按钮", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15805 = new EasyTraceEvent(15805, "主页tab主区域", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent18040 = new EasyTraceEvent(18040, "歌手页", "点击", "主页歌曲热词分享按钮");
    /**
     * The id 15806 is not declared in this run. The id of traceEvent18040 above sits outside the
     * 15798 to 15811 sequence.
     */
    public static final EasyTraceEvent traceEvent15807 = new EasyTraceEvent(15807, "标题栏-关注数", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15808 = new EasyTraceEvent(15808, "标题栏下拉菜单-举报", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15809 = new EasyTraceEvent(15809, "标题栏下拉菜单-更多资料", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15810 = new EasyTraceEvent(15810, "标题栏-关注", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15811 = new EasyTraceEvent(15811, "标题栏-编辑", "点击", "歌手页");
}
