package com.zaltatro.framework.statistics.easytrace;

/**
 * Interface fields are implicitly public static final, so each event is one shared instance,
 * created when the interface is first initialized. The first argument is the event ID, and it is
 * not unique in this file: 14324, 14323, 14315 and 14311 each back two constants. A map keyed by
 * ID alone would merge those pairs. Events are built with either four arguments (ID, page, action,
 * target) or three.
 */
public interface Function2Part1
{
    // 发现页
    EasyTraceEvent StatEvent17019 = new EasyTraceEvent(17019, "发现页", "点击", "小说icon");
    EasyTraceEvent StatEvent17021 = new EasyTraceEvent(17021, "发现页", "点击", "相声icon");

    // 订阅电台信息
    EasyTraceEvent StatEvent19561 = new EasyTraceEvent(19561, "订阅电台信息", "曝光", "消息通知栏");
    EasyTraceEvent StatEvent19562 = new EasyTraceEvent(19562, "订阅电台信息", "点击", "消息通知栏");

    // 电台首页
    EasyTraceEvent StatEvent17483 = new EasyTraceEvent(17483, "电台首页", "点击", "下拉刷新操作");
    EasyTraceEvent StatEvent17484 = new EasyTraceEvent(17484, "电台首页", "点击", "每日推荐专辑项长按操作");

    /**
     * This sits under the 电台首页 heading, but its page string is 推荐理由弹窗. The event carries the
     * strings passed here, not the heading above it.
     */
    EasyTraceEvent StatEvent17485 = new EasyTraceEvent(17485, "推荐理由弹窗", "曝光", "推荐理由弹窗");
    EasyTraceEvent StatEvent17486 = new EasyTraceEvent(17486, "推荐理由弹窗", "点击", "查看详情按钮");


    // 听首页
    EasyTraceEvent StatEvent16347 = new EasyTraceEvent(16347, "听首页", "点击", "专辑");
    EasyTraceEvent StatEvent16348 = new EasyTraceEvent(16348, "听首页", "点击", "更多按钮");

    // 我的电台页
    EasyTraceEvent StatEvent16742 = new EasyTraceEvent(16742, "我的电台页", "曝光", "我的电台页");
    /**
     * The target repeats the page name. 16746 below carries the same strings with a different ID.
     */
    EasyTraceEvent StatEvent16743 = new EasyTraceEvent(16743, "我的电台页", "点击", "我的电台页");

    /**
     * 16744 and 16745 share page and target and differ only in action, exposure versus click.
     */
    EasyTraceEvent StatEvent16744 = new EasyTraceEvent(16744, "我创建的电台列表页", "曝光", "我创建的电台列表页");
    EasyTraceEvent StatEvent16745 = new EasyTraceEvent(16745, "我创建的电台列表页", "点击", "我创建的电台列表页");

    /**
     * Page, action and target are identical to 16743, and only the ID differs. Choose between them
     * by ID, because their strings cannot tell them apart.
     */
    EasyTraceEvent StatEvent16746 = new EasyTraceEvent(16746, "我的电台页", "点击", "我的电台页");
    EasyTraceEvent StatEvent16747 = new EasyTraceEvent(16747, "我的电台页", "点击", "订阅的电台内容");
    // 我的页面：电台播放条 曝光
    EasyTraceEvent StatEvent16865 = new EasyTraceEvent(16865, "我的页面", "曝光", "电台播放条");

    // 听更新
    EasyTraceEvent StatEvent17476 = new EasyTraceEvent(17476, "听更新", "曝光", "我的电台-听更新");
    EasyTraceEvent StatEvent17477 = new EasyTraceEvent(17477, "听更新", "点击", "我的电台-听更新");
    /**
     * Every string here matches 17476, and 17479 matches 17477 the same way. The ID is the only
     * field that tells the two pairs apart, so swapping constants at a call site would not show in
     * the labels.
     */
    EasyTraceEvent StatEvent17478 = new EasyTraceEvent(17478, "听更新", "曝光", "我的电台-听更新");
    EasyTraceEvent StatEvent17479 = new EasyTraceEvent(17479, "听更新", "点击", "我的电台-听更新");

    // 购买拦截弹窗_点击
    EasyTraceEvent StatEvent16329 = new EasyTraceEvent(16329, "购买拦截弹窗", "点击", "购买须知");

    // 全集购买弹窗_点击
    EasyTraceEvent StatEvent16330 = new EasyTraceEvent(16330, "全集购买弹窗", "点击", "购买须知");

    // 选集页购买弹窗_点击
    EasyTraceEvent StatEvent16331 = new EasyTraceEvent(16331, "选集页购买弹窗", "点击", "购买须知");

    // 下载拦截弹窗_点击
    EasyTraceEvent StatEvent16332 = new EasyTraceEvent(16332, "下载拦截弹窗", "点击", "购买须知");

    // 购买须知弹窗_点击
    EasyTraceEvent StatEvent16333 = new EasyTraceEvent(16333, "购买须知弹窗", "点击", "在线客服");

    // 心意卡
    EasyTraceEvent StatEvent14912 = new EasyTraceEvent(14912, "心意卡", "点击", "对话框中心意卡赠送链接");

    // 搜索页_点击
    EasyTraceEvent StatEvent14266 = new EasyTraceEvent(14266, "搜索页", "点击", "音乐分类");

    // 搜索页_曝光
    EasyTraceEvent StatEvent14295 = new EasyTraceEvent(14295, "搜索页", "曝光", "无焦点搜索关键字");


    // 歌单创作者页
    EasyTraceEvent StatEvent16385 = new EasyTraceEvent(16385, "歌单创作者页", "曝光", "访问歌单创作者页");
    /**
     * This shares page and target with 16385. Only the action and the ID separate the click from
     * the exposure.
     */
    EasyTraceEvent StatEvent16386 = new EasyTraceEvent(16386, "歌单创作者页", "点击", "访问歌单创作者页");

    //搜索结果页-查看更多
    EasyTraceEvent StatEvent14355 = new EasyTraceEvent(14355, "搜索", "搜索结果页-查看更多");
    //搜索结果页-点击有声电台tab    {14354}
    EasyTraceEvent StatEvent14354 = new EasyTraceEvent(14354, "搜索", "搜索结果页-点击有声电台tab");
    //搜索结果页-达人-关注    {14334}
    EasyTraceEvent StatEvent14334 = new EasyTraceEvent(14334, "搜索", "搜索结果页-达人-关注");
    //搜索结果页-达人-点击    {14333}
    EasyTraceEvent StatEvent14333 = new EasyTraceEvent(14333, "搜索", "搜索结果页-达人-点击");
    //搜索结果页-有声电台-点击    {14332}
    EasyTraceEvent StatEvent14332 = new EasyTraceEvent(14332, "搜索", "搜索结果页-有声电台-点击");
    //搜索结果页-K歌-更多个人空间    {14331}
    EasyTraceEvent StatEvent14331 = new EasyTraceEvent(14331, "搜索", "搜索结果页-K歌-更多个人空间");
    //搜索结果页-K歌-更多跟唱    {14330}
    EasyTraceEvent StatEvent14330 = new EasyTraceEvent(14330, "搜索", "搜索结果页-K歌-更多跟唱");
    //搜索结果页-K歌-更多分享    {14329}
    EasyTraceEvent StatEvent14329 = new EasyTraceEvent(14329, "搜索", "搜索结果页-K歌-更多分享");
    //搜索结果页-K歌-头像    {14328}
    EasyTraceEvent StatEvent14328 = new EasyTraceEvent(14328, "搜索", "搜索结果页-K歌-头像");
    //搜索结果页-K歌-点击    {14327}
    EasyTraceEvent StatEvent14327 = new EasyTraceEvent(14327, "搜索", "搜索结果页-K歌-点击");
    //搜索结果页-专辑-点击    {14326}
    EasyTraceEvent StatEvent14326 = new EasyTraceEvent(14326, "搜索", "搜索结果页-专辑-点击");
    //搜索结果页-MV-点击    {14325}
    EasyTraceEvent StatEvent14325 = new EasyTraceEvent(14325, "搜索", "搜索结果页-MV-点击");
    //搜索结果页-歌单-点击    {14324}
    EasyTraceEvent StatEvent14324A = new EasyTraceEvent(14324, "搜索", "搜索结果页-歌单-点击");
    //搜索结果页-主题歌单-点击
    EasyTraceEvent StatEvent14324B = new EasyTraceEvent(14324, "搜索", "搜索结果页-主题歌单-点击");

    //搜索结果页-主题歌单-点击歌单封面     {2444}
    EasyTraceEvent StatEvent2444 = new EasyTraceEvent(2444, "搜索", "搜索结果页-主题歌单-点击歌单封面");

    //搜索结果页-单曲-展开-MV    {14323}
    EasyTraceEvent StatEvent14323A = new EasyTraceEvent(14323, "搜索", "搜索结果页-单曲-展开-MV");
    //搜索结果页-单曲-展开-竖屏MV    {14323}
    EasyTraceEvent StatEvent14323B = new EasyTraceEvent(14323, "搜索", "搜索结果页-单曲-展开-竖屏MV");
    //搜索结果页-展开-点击播放竖屏MV     {14048}
    EasyTraceEvent StatEvent14048 = new EasyTraceEvent(14048, "搜索", "搜索结果页-展开-点击播放竖屏MV");
    //搜索结果页-点击播放竖屏MVicon     {14049}
    EasyTraceEvent StatEvent14049 = new EasyTraceEvent(14049, "搜索", "搜索结果页-点击播放竖屏MVicon");
    //搜索结果页-点击播放竖屏MV     {10682}
    EasyTraceEvent StatEvent10682 = new EasyTraceEvent(10682, "搜索", "搜索结果页-点击播放竖屏MV");
    //搜索结果页-单曲-展开-评论    {14322}
    EasyTraceEvent StatEvent14322 = new EasyTraceEvent(14322, "搜索", "搜索结果页-单曲-展开-评论");
    //搜索结果页-单曲-展开-下载    {14321}
    EasyTraceEvent StatEvent14321 = new EasyTraceEvent(14321, "搜索", "搜索结果页-单曲-展开-下载");
    //搜索结果页-单曲-展开-分享    {14320}
    EasyTraceEvent StatEvent14320 = new EasyTraceEvent(14320, "搜索", "搜索结果页-单曲-展开-分享");
    //搜索结果页-单曲-展开-收藏   {14319}
    EasyTraceEvent StatEvent14319 = new EasyTraceEvent(14319, "搜索", "搜索结果页-单曲-展开-收藏");
    //搜索结果页-单曲-展开-歌曲名    {14318}
    EasyTraceEvent StatEvent14318 = new EasyTraceEvent(14318, "搜索", "搜索结果页-单曲-展开-歌曲名");
    //搜索结果页-单曲-展开-歌手名    {14317}
    EasyTraceEvent StatEvent14317 = new EasyTraceEvent(14317, "搜索", "搜索结果页-单曲-展开-歌手名");
    //搜索结果页-单曲-展开-歌手头像    {14316}
    EasyTraceEvent StatEvent14316 = new EasyTraceEvent(14316, "搜索", "搜索结果页-单曲-展开-歌手头像");
    //搜索结果页-单曲-MVicon    {14315}
    EasyTraceEvent StatEvent14315A = new EasyTraceEvent(14315, "搜索", "搜索结果页-单曲-MVicon");
    /**
     * This has the same ID 14315 as StatEvent14315A. Only the label separates the vertical MV icon
     * from the regular MV icon.
     */
    EasyTraceEvent StatEvent14315B = new EasyTraceEvent(14315, "搜索", "搜索结果页-单曲-竖屏MVicon");
    //搜索结果页-单曲-麦克风    {14314}
    EasyTraceEvent StatEvent14314 = new EasyTraceEvent(14314, "搜索", "搜索结果页-单曲-麦克风");
    //搜索结果页-单曲-铃铛    {14313}
    EasyTraceEvent StatEvent14313 = new EasyTraceEvent(14313, "搜索", "搜索结果页-单曲-铃铛");
    //搜索结果页-单曲-更多-设为铃声    {14312}
    EasyTraceEvent StatEvent14312 = new EasyTraceEvent(14312, "搜索", "搜索结果页-单曲-更多-设为铃声");
    //搜索结果页-单曲-更多-MV播放    {14311}
    EasyTraceEvent StatEvent14311A = new EasyTraceEvent(14311, "搜索", "搜索结果页-单曲-更多-MV播放");
    /**
     * This has the same ID 14311 as StatEvent14311A. Only the label separates vertical MV playback
     * from regular MV playback, so keep the two labels distinct if either one is edited.
     */
    EasyTraceEvent StatEvent14311B = new EasyTraceEvent(14311, "搜索", "搜索结果页-单曲-更多-竖屏MV播放");
    //搜索结果页-单曲-更多-K歌    {14310}
    EasyTraceEvent StatEvent14310 = new EasyTraceEvent(14310, "搜索", "搜索结果页-单曲-更多-K歌");
    //搜索结果页-单曲-更多-评论    {14309}
    EasyTraceEvent StatEvent14309 = new EasyTraceEvent(14309, "搜索", "搜索结果页-单曲-更多-评论");
    //搜索结果页-单曲-更多-购买    {14308}
    EasyTraceEvent StatEvent14308 = new EasyTraceEvent(14308, "搜索", "搜索结果页-单曲-更多-购买");
    //搜索结果页-单曲-更多-分享    {14307}
    EasyTraceEvent StatEvent14307 = new EasyTraceEvent(14307, "搜索", "搜索结果页-单曲-更多-分享");
    //搜索结果页-单曲-更多-添加到歌单    {14306}
    EasyTraceEvent StatEvent14306 = new EasyTraceEvent(14306, "搜索", "搜索结果页-单曲-更多-添加到歌单");
    //搜索结果页-单曲-更多-收藏    {14305}
    EasyTraceEvent StatEvent14305 = new EasyTraceEvent(14305, "搜索", "搜索结果页-单曲-更多-收藏");
    //搜索结果页-单曲-更多-下载    {14304}
    EasyTraceEvent StatEvent14304 = new EasyTraceEvent(14304, "搜索", "搜索结果页-单曲-更多-下载");
    //搜索结果页-单曲-更多-下一首播放    {14303}
    EasyTraceEvent StatEvent14303 = new EasyTraceEvent(14303, "搜索", "搜索结果页-单曲-更多-下一首播放");
    //搜索结果页-单曲-加号插播    {14302}
    EasyTraceEvent StatEvent14302 = new EasyTraceEvent(14302, "搜索", "搜索结果页-单曲-加号插播");
    //搜索结果页-单曲-播放    {14301}
    EasyTraceEvent StatEvent14301 = new EasyTraceEvent(14301, "搜索", "搜索结果页-单曲-播放");
    //搜索结果页-单曲-全部播放    {14300}
    EasyTraceEvent StatEvent14300 = new EasyTraceEvent(14300, "搜索", "搜索结果页-单曲-全部播放");
    //搜索结果页-点击综合tab    {14299}
    EasyTraceEvent StatEvent14299 = new EasyTraceEvent(14299, "搜索", "搜索结果页-点击综合tab");
    //搜索结果页-单曲购买    {14529}
    EasyTraceEvent StatEvent14529 = new EasyTraceEvent(14529, "搜索", "搜索结果页-单曲购买");
    //搜索结果页-点击推荐位-榜单    {14945}
    EasyTraceEvent StatEvent14945 = new EasyTraceEvent(14945, "搜索", "搜索结果页-点击推荐位-榜单");
    //搜索结果页-点击歌手tab    {15189}
    EasyTraceEvent StatEvent15189 = new EasyTraceEvent(15189, "搜索", "搜索结果页-点击歌手tab");
    //搜索结果页-达人-取消关注    {15241}
    EasyTraceEvent StatEvent15241 = new EasyTraceEvent(15241, "搜索", "搜索结果页-达人-取消关注");
    //搜索结果页-歌手-取消关注    {15240}
    EasyTraceEvent StatEvent15240 = new EasyTraceEvent(15240, "搜索", "搜索结果页-歌手-取消关注");
    //搜索结果页-歌手-关注    {15239}
    EasyTraceEvent StatEvent15239 = new EasyTraceEvent(15239, "搜索", "搜索结果页-歌手-关注");
    //搜索结果页-歌手-点击    {15238}
    EasyTraceEvent StatEvent15238 = new EasyTraceEvent(15238, "搜索", "搜索结果页-歌手-点击");
    //搜索综合tab页-歌手曝光    {15237}
    EasyTraceEvent StatEvent15237 = new EasyTraceEvent(15237, "搜索综合tab页", "歌手曝光");
    //搜索结果页-点击歌手    {15236}
    EasyTraceEvent StatEvent15236 = new EasyTraceEvent(15236, "搜索", "搜索结果页-点击歌手");
    //搜索结果页-歌手曝光    {15235}
    EasyTraceEvent StatEvent15235 = new EasyTraceEvent(15235, "搜索", "歌手曝光");
    //搜索结果页-点击推荐位-主播    {15217}
    EasyTraceEvent StatEvent15217 = new EasyTraceEvent(15217, "搜索", "搜索结果页-点击推荐位-主播");
    //搜索结果页-点击推荐位-酷狗码    {15207}
    EasyTraceEvent StatEvent15207 = new EasyTraceEvent(15207, "搜索", "搜索结果页-点击推荐位-酷狗码");
    //达人曝光    {15290}
    EasyTraceEvent StatEvent15290 = new EasyTraceEvent(15290, "搜索", "达人曝光");
    //k歌曝光    {15289}
    EasyTraceEvent StatEvent15289 = new EasyTraceEvent(15289, "搜索", "k歌曝光");
    //有声电台曝光    {15288}
    EasyTraceEvent StatEvent15288 = new EasyTraceEvent(15288, "搜索", "有声电台曝光");
    //专辑曝光    {15287}
    EasyTraceEvent StatEvent15287 = new EasyTraceEvent(15287, "搜索", "专辑曝光");
    //mv曝光    {15286}
    EasyTraceEvent StatEvent15286 = new EasyTraceEvent(15286, "搜索", "mv曝光");
    //单曲列表曝光    {14124}
    EasyTraceEvent StatEvent14124 = new EasyTraceEvent(14124, "搜索歌词tab页", "曝光", "单曲列表曝光");

    //搜索页热门搜索分类型关键字点击
    EasyTraceEvent StatEvent14637 = new EasyTraceEvent(14637, "搜索页", "点击", "热门搜索分类型关键字");

    //搜索页热门搜索分类型关键字曝光
    EasyTraceEvent StatEvent14636 = new EasyTraceEvent(14636, "搜索页", "曝光", "热门搜索分类型关键字");
    //搜索页-热门搜索tab点击

    EasyTraceEvent StatEvent14866 = new EasyTraceEvent(14866, "搜索页", "点击", "热门搜索tab");

    //搜索结果页-点击推荐位-超人
    EasyTraceEvent StatEvent15498 = new EasyTraceEvent(15498, "搜索", "搜索结果页-点击推荐位-超人");

    //搜索结果页-点击推荐位-电台列表
    EasyTraceEvent StatEvent15922 = new EasyTraceEvent(15922, "搜索", "搜索结果页-点击推荐位-电台列表");
    //搜索综合页-点击搜索按钮
    EasyTraceEvent StatEvent14377 = new EasyTraceEvent(14377, "搜索", "搜索综合页-点击搜索按钮");
    //搜索综合页-点击去乐库搜索
    EasyTraceEvent StatEvent14376 = new EasyTraceEvent(14376, "搜索", "搜索综合页-点击去乐库搜索");
    //搜索综合页-本地展开搜索
    EasyTraceEvent StatEvent14375 = new EasyTraceEvent(14375, "搜索", "搜索综合页-本地展开搜索");
    //搜索综合页-标签搜索
    EasyTraceEvent StatEvent14374 = new EasyTraceEvent(14374, "搜索", "搜索综合页-标签搜索");
    //搜索综合页-纠错搜索
    EasyTraceEvent StatEvent14373 = new EasyTraceEvent(14373, "搜索", "搜索综合页-纠错搜索");
    //搜索综合页-点击搜索提示
    EasyTraceEvent StatEvent14372 = new EasyTraceEvent(14372, "搜索", "搜索综合页-点击搜索提示");
    //搜索综合页-无焦点搜索
    EasyTraceEvent StatEvent14371 = new EasyTraceEvent(14371, "搜索", "搜索综合页-无焦点搜索");
    //搜索综合页-点击热门搜索
    EasyTraceEvent StatEvent14370 = new EasyTraceEvent(14370, "搜索", "搜索综合页-点击热门搜索");
    //搜索综合页-点击搜索历史
    EasyTraceEvent StatEvent14369 = new EasyTraceEvent(14369, "搜索", "搜索综合页-点击搜索历史");
    //搜索综合页-浮浮雷达拉起跳转搜索
    EasyTraceEvent StatEvent14378 = new EasyTraceEvent(14378, "搜索", "搜索综合页-浮浮雷达拉起跳转搜索");

}
