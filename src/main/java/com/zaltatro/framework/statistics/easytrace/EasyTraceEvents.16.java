package com.zaltatro.framework.statistics.easytrace;

/**
 * Each constant is named "Event" plus the numeric id it passes first. Ids are not in numeric order
 * and some groups are split (全部单曲页 appears twice), so search by id, not by position, when adding
 * or checking an event.
 */
public class EasyTraceEvents {
    public static final EasyTraceEvent Event125186 = new EasyTraceEvent(125186, "本地音乐", "点击", "本地音乐-更多菜单");
    public static final EasyTraceEvent Event125187 = new EasyTraceEvent(125187, "本地音乐", "点击", "本地音乐-更多菜单选项");

    // 歌曲信息还原
    public static final EasyTraceEvent Event125188 = new EasyTraceEvent(125188, "歌曲信息还原", "点击", "歌曲信息还原");
    public static final EasyTraceEvent Event125189 = new EasyTraceEvent(125189, "歌曲信息还原", "曝光", "歌曲信息还原弹窗");
    public static final EasyTraceEvent Event125190 = new EasyTraceEvent(125190, "歌曲信息还原", "点击", "歌曲信息还原弹窗选项");
    public static final EasyTraceEvent Event126243 = new EasyTraceEvent(126243, "本地音乐", "统计", "本地加密歌曲重命名");

    public static final EasyTraceEvent Event125099 = new EasyTraceEvent(125099, "播放页-分享炫耀视频", "点击", "分享视频");
    public static final EasyTraceEvent Event125100 = new EasyTraceEvent(125100, "播放页-分享炫耀视频", "点击", "保存视频");
    /**
     * Event125100 and Event125101 pass identical labels, so only the id keeps their reports apart.
     * Swapping one for the other at a call site changes the id reported while every label stays
     * the same.
     */
    public static final EasyTraceEvent Event125101 = new EasyTraceEvent(125101, "播放页-分享炫耀视频", "点击", "保存视频");

    public static final EasyTraceEvent Event125102 = new EasyTraceEvent(125102, "播放页-分享炫耀视频", "点击", "制作视频");
    /**
     * Same as above: 125102 and 125103 share all three labels and differ only in the id.
     */
    public static final EasyTraceEvent Event125103 = new EasyTraceEvent(125103, "播放页-分享炫耀视频", "点击", "制作视频");


    // 播放页更多
    public static final EasyTraceEvent Event125598 = new EasyTraceEvent(125598, "播放页-更多", "点击", "齐音达购买授权入口");
    /**
     * 125598 and 125599 share the outer labels and differ only in 点击 versus 曝光. Most groups below
     * pair their click and exposure events the same way, so keep the matching ids together when
     * editing one.
     */
    public static final EasyTraceEvent Event125599 = new EasyTraceEvent(125599, "播放页-更多", "曝光", "齐音达购买授权入口");
    // 齐音达
    public static final EasyTraceEvent Event126070 = new EasyTraceEvent(126070, "齐音达", "点击", "商用授权入口");
    public static final EasyTraceEvent Event126071 = new EasyTraceEvent(126071, "齐音达", "曝光", "商用授权入口");



    public static final EasyTraceEvent Event125389 = new EasyTraceEvent(125389, "评论", "点击", "详情页展开更多回复按钮");
    public static final EasyTraceEvent Event125182 = new EasyTraceEvent(125182, "评论", "点击", "关闭评论");
    public static final EasyTraceEvent Event125183 = new EasyTraceEvent(125183, "评论", "点击", "确认关闭评论");
    public static final EasyTraceEvent Event125250 = new EasyTraceEvent(125250, "评论详情页", "曝光", "评论区tab曝光");


    //评论相关性筛选
    public static final EasyTraceEvent Event126273 = new EasyTraceEvent(126273, "评论相关性筛选", "曝光", "评论相关性筛选-任务入口");
    public static final EasyTraceEvent Event126275 = new EasyTraceEvent(126275, "评论相关性筛选", "曝光", "评论相关性筛选-列表页签弹窗");
    public static final EasyTraceEvent Event126276 = new EasyTraceEvent(126276, "评论相关性筛选", "点击", "评论相关性筛选-列表页签弹窗");
    public static final EasyTraceEvent Event126279 = new EasyTraceEvent(126279, "评论相关性筛选", "点击", "评论相关性筛选-评论列表标签");

    //播放bar
    public static final EasyTraceEvent Event125404 = new EasyTraceEvent(125404, "播放bar", "曝光", "贴片广告会员引导条");
    public static final EasyTraceEvent Event125405 = new EasyTraceEvent(125405, "播放bar", "点击", "贴片广告会员引导条");
    public static final EasyTraceEvent Event125640 = new EasyTraceEvent(125640, "播放bar", "曝光", "左右滑动引导");
    public static final EasyTraceEvent Event125641 = new EasyTraceEvent(125641, "播放bar", "统计", "拖动进度");

    //会员条与会员触发入口
    public static final EasyTraceEvent Event128545 = new EasyTraceEvent(128545, "播放bar会员条", "曝光", "播放bar会员条");
    public static final EasyTraceEvent Event128546 = new EasyTraceEvent(128546, "播放bar会员条", "点击", "播放bar会员条");
    public static final EasyTraceEvent Event128547 = new EasyTraceEvent(128547, "播放列表会员条", "曝光", "播放列表会员条");
    public static final EasyTraceEvent Event128548 = new EasyTraceEvent(128548, "播放列表会员条", "点击", "播放列表会员条");
    public static final EasyTraceEvent Event128418 = new EasyTraceEvent(128418, "听书会员触发入口", "曝光", "听书会员触发入口");
    public static final EasyTraceEvent Event128419 = new EasyTraceEvent(128419, "听书会员触发入口", "点击", "听书会员触发入口");

    //下载
    public static final EasyTraceEvent Event126220 = new EasyTraceEvent(126220, "下载", "点击", "下载登录弹窗");
    public static final EasyTraceEvent Event126221 = new EasyTraceEvent(126221, "下载", "曝光", "下载登录弹窗");
    //点播3.0登录弹窗
    public static final EasyTraceEvent Event126322 = new EasyTraceEvent(126322, "播放", "曝光", "点播3.0登录弹窗");
    public static final EasyTraceEvent Event126323 = new EasyTraceEvent(126323, "播放", "点击", "点播3.0登录弹窗");


    //排行榜筛选
    public static final EasyTraceEvent Event125232 = new EasyTraceEvent(125232, "排行榜歌曲列表页", "点击", "点击筛选条件");
    //排行榜猜你喜欢
    public static final EasyTraceEvent Event125626 = new EasyTraceEvent(125626, "排行榜歌曲列表页", "曝光", "猜你喜欢按钮");
    //排行榜
    public static final EasyTraceEvent Event124577 = new EasyTraceEvent(124577, "排行榜歌曲列表页", "点击", "点击筛选");


    /**
     * Uses the three-argument constructor, which takes one label fewer than the four-argument
     * form. No 点击, 曝光 or 统计 label is passed.
     */
    public static final EasyTraceEvent Event125646 = new EasyTraceEvent(125646, "上传App截图", "统计");

    //兴趣选择弹窗

    public static final EasyTraceEvent Event125407 = new EasyTraceEvent(125407, "兴趣选择弹窗", "曝光", "兴趣选择弹窗");
    public static final EasyTraceEvent Event125408 = new EasyTraceEvent(125408, "兴趣选择弹窗", "点击", "兴趣选择弹窗");


    //歌单排序拦截弹窗
    public static final EasyTraceEvent Event125350 = new EasyTraceEvent(125350, "歌单", "曝光", "排序拦截弹窗");

    //有搜索备注单曲
    public static final EasyTraceEvent Event125276A = new EasyTraceEvent(125276, "搜索综合tab页", "曝光", "有搜索备注单曲");
    /**
     * Both A and B pass id 125276 and differ only in the second label. Any code that maps an id
     * back to one constant, or deduplicates by id, would merge these two. The letter suffix is the
     * only break from the "Event" plus id naming.
     */
    public static final EasyTraceEvent Event125276B = new EasyTraceEvent(125276, "搜索单曲tab页", "曝光", "有搜索备注单曲");

    //搜索主题
    public static final EasyTraceEvent Event125152 = new EasyTraceEvent(125152, "搜索", "点击", "主题");
    /**
     * The three-argument events in this group have no separate 点击 or 曝光 argument. The last label
     * text carries that word instead, as in 主题曝光 here against the separate 点击 argument of
     * Event125152.
     */
    public static final EasyTraceEvent Event125153 = new EasyTraceEvent(125153, "搜索", "主题曝光");
    public static final EasyTraceEvent Event125150 = new EasyTraceEvent(125150, "搜索", "搜索结果页-主题-点击");
    public static final EasyTraceEvent Event125151 = new EasyTraceEvent(125151, "搜索综合tab页", "主题曝光");

    //个性化推荐
    public static final EasyTraceEvent Event125508 = new EasyTraceEvent(125508, "个性化推荐", "曝光", "播放队列/我喜欢/自建歌单/最近播放/本地");
    public static final EasyTraceEvent Event125509 = new EasyTraceEvent(125509, "个性化推荐", "点击", "播放队列/我喜欢/自建歌单/最近播放/本地");
    public static final EasyTraceEvent Event125730 = new EasyTraceEvent(125730, "个性化推荐", "统计", "播放队列/我喜欢/自建歌单/最近播放/本地");
    /**
     * 125731 repeats the labels of 125508 exactly, including 曝光, so the two are told apart only by
     * id.
     */
    public static final EasyTraceEvent Event125731 = new EasyTraceEvent(125731, "个性化推荐", "曝光", "播放队列/我喜欢/自建歌单/最近播放/本地");

    public static final EasyTraceEvent Event125429 = new EasyTraceEvent(125429, "分享", "点击", "拉起客户端播放歌曲");

    public static final EasyTraceEvent Event125379 = new EasyTraceEvent(125379, "许愿卡片创建", "点击", "许愿卡片");
    public static final EasyTraceEvent Event125380 = new EasyTraceEvent(125380, "更多定制页", "曝光", "许愿卡片");

    public static final EasyTraceEvent Event126997 = new EasyTraceEvent(126997, "设置", "曝光", "关闭免流消耗提醒");
    public static final EasyTraceEvent Event126998 = new EasyTraceEvent(126998, "设置", "点击", "关闭免流消耗提醒");


    //关注歌手新歌
    public static final EasyTraceEvent Event125527 = new EasyTraceEvent(125527, "关注歌手新歌", "曝光", "列表页");
    public static final EasyTraceEvent Event125528 = new EasyTraceEvent(125528, "关注歌手新歌", "曝光", "专辑歌曲");
    public static final EasyTraceEvent Event125529 = new EasyTraceEvent(125529, "关注歌手新歌", "点击", "播放全部按钮");
    public static final EasyTraceEvent Event125530 = new EasyTraceEvent(125530, "关注歌手新歌", "点击", "刷新按钮");
    public static final EasyTraceEvent Event125531 = new EasyTraceEvent(125531, "关注歌手新歌", "点击", "专辑歌曲");
    public static final EasyTraceEvent Event125533 = new EasyTraceEvent(125533, "关注歌手新歌", "点击", "插播按钮");

    //搜索小程序与歌词
    public static final EasyTraceEvent Event125147 = new EasyTraceEvent(125147, "搜索", "点击", "小程序");
    public static final EasyTraceEvent Event125148 = new EasyTraceEvent(125148, "搜索", "小程序曝光");
    public static final EasyTraceEvent Event125149 = new EasyTraceEvent(125149, "搜索", "搜索结果页-歌词-点击");
    /**
     * This id has five digits where its neighbours have six. The constant name follows the id, so
     * keep the two in step.
     */
    public static final EasyTraceEvent Event14124 = new EasyTraceEvent(14124, "搜索综合tab页歌词", "曝光", "单曲列表曝光");

    public static final EasyTraceEvent Event125154 = new EasyTraceEvent(125154, "搜索综合tab页", "搜索结果页-展开更多");
    public static final EasyTraceEvent Event125156 = new EasyTraceEvent(125156, "搜索综合tab页", "搜索结果页-回到顶部");
    public static final EasyTraceEvent Event125155 = new EasyTraceEvent(125155, "搜索综合tab页", "搜索结果页-定位模块");
    public static final EasyTraceEvent Event125219 = new EasyTraceEvent(125219, "搜索页", "点击", "垂搜筛选按钮");

    //歌曲漫游
    public static final EasyTraceEvent Event125520 = new EasyTraceEvent(125520, "歌曲漫游", "点击", "歌曲漫游");
    /**
     * 125520, 125521 and 126228 pass the same three labels. Only the id tells them apart, so pick
     * the constant by id, not by its text.
     */
    public static final EasyTraceEvent Event125521 = new EasyTraceEvent(125521, "歌曲漫游", "点击", "歌曲漫游");
    public static final EasyTraceEvent Event125522 = new EasyTraceEvent(125522, "歌曲漫游", "曝光", "歌曲漫游");
    public static final EasyTraceEvent Event126228 = new EasyTraceEvent(126228, "歌曲漫游", "点击", "歌曲漫游");

    public static final EasyTraceEvent Event125908 = new EasyTraceEvent(125908, "歌曲列表", "统计", "长按");

    //全部单曲页
    public static final EasyTraceEvent Event125575 = new EasyTraceEvent(125575, "全部单曲页", "曝光", "tab曝光");
    public static final EasyTraceEvent Event125576 = new EasyTraceEvent(125576, "全部单曲页", "点击", "排序点击");
    public static final EasyTraceEvent Event125577 = new EasyTraceEvent(125577, "全部单曲页", "点击", "排序方式");
    public static final EasyTraceEvent Event125578 = new EasyTraceEvent(125578, "全部单曲页", "点击", "筛选点击");
    public static final EasyTraceEvent Event125579 = new EasyTraceEvent(125579, "全部单曲页", "点击", "筛选歌曲来源");
    public static final EasyTraceEvent Event125582 = new EasyTraceEvent(125582, "全部单曲页", "点击", "搜索点击");
    public static final EasyTraceEvent Event125583 = new EasyTraceEvent(125583, "全部单曲页", "点击", "切换模式点击");
    public static final EasyTraceEvent Event126244 = new EasyTraceEvent(126244, "全部单曲页", "统计", "删除来源");


    //全局口味设置
    public static final EasyTraceEvent Event125444 = new EasyTraceEvent(125444, "全局口味设置", "曝光", "全局口味入口曝光");
    public static final EasyTraceEvent Event125445 = new EasyTraceEvent(125445, "全局口味设置", "点击", "全局口味设置入口点击");

    public static final EasyTraceEvent Event125544 = new EasyTraceEvent(125544, "搜索", "搜索结果页-点击主题tab");
    public static final EasyTraceEvent Event125543 = new EasyTraceEvent(125543, "搜索", "搜索结果页-点击小程序tab");
    //《我喜欢》功能快捷入口
    public static final EasyTraceEvent Event126099 = new EasyTraceEvent(126099, "我喜欢", "曝光", "功能快捷入口曝光");
    public static final EasyTraceEvent Event126100 = new EasyTraceEvent(126100, "我喜欢", "点击", "功能快捷入口点击");

    //全部单曲页
    public static final EasyTraceEvent Event126441 = new EasyTraceEvent(126441, "全部单曲页", "点击", "恢复歌曲");
    public static final EasyTraceEvent Event126442 = new EasyTraceEvent(126442, "全部单曲页", "统计", "恢复歌曲");
    public static final EasyTraceEvent Event126443 = new EasyTraceEvent(126443, "全部单曲页", "点击", "删除记录");

    //评论通知相关埋点
    public static final EasyTraceEvent Event125993 = new EasyTraceEvent(125993, "评论页", "点击", "成功开启");
    public static final EasyTraceEvent Event125994 = new EasyTraceEvent(125994, "评论页", "曝光", "引导开启消息通知弹窗");
    public static final EasyTraceEvent Event126173 = new EasyTraceEvent(126173, "基于关注歌手引导开启消息通知弹窗", "点击", "成功开启");
    public static final EasyTraceEvent Event126174 = new EasyTraceEvent(126174, "基于关注歌手引导开启消息通知弹窗", "曝光", "引导开启消息通知弹窗");
    //视频铃声
    public static final EasyTraceEvent Event125631 = new EasyTraceEvent(125631, "视频铃声", "统计", "动态壁纸");
    //手势引导
    public static final EasyTraceEvent Event125632 = new EasyTraceEvent(125632, "视频铃声", "曝光", "手势引导 - 锁屏页");

}
