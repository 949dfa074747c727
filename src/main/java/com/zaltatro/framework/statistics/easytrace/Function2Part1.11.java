package com.zaltatro.framework.statistics.easytrace;

/**
 * This file is one section of a larger interface. It declares a run of EasyTraceEvent
 * constants, each holding an event id and its page, action and label strings.
 * The other sections hold the rest of the constants.
 */
public interface Function2Part1 {
    /* 付费拦截弹窗 */
    EasyTraceEvent statEvent18158 = new EasyTraceEvent(
            18158,
            "付费拦截弹窗",
            "点击",
            "解锁问号说明按钮");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18159 = new EasyTraceEvent(
            18159,
            "激励视频广告页",
            "曝光",
            "激励视频广告");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18160 = new EasyTraceEvent(
            18160,
            "激励视频广告页",
            "点击",
            "激励视频广告");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18161 = new EasyTraceEvent(
            18161,
            "激励视频广告页",
            "点击",
            "关闭按钮");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18162 = new EasyTraceEvent(
            18162,
            "激励视频广告页",
            "点击",
            "声音开关按钮");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18166 = new EasyTraceEvent(
            18166,
            "激励视频广告页",
            "统计",
            "成功解锁");
    /* 激励视频音频播放 */
    EasyTraceEvent statEvent18167 = new EasyTraceEvent(
            18167,
            "激励视频音频播放",
            "统计",
            "激励视频音频播放");
    /* 贴片广告音频播放 */
    EasyTraceEvent statEvent18170 = new EasyTraceEvent(
            18170,
            "贴片广告音频播放",
            "统计",
            "贴片广告音频播放");
    /* 贴片广告解锁 */
    EasyTraceEvent statEvent18308 = new EasyTraceEvent(
            18308,
            "贴片广告解锁",
            "统计",
            "贴片广告解锁");

    /* 长音频广告 */
    EasyTraceEvent statEvent19391 = new EasyTraceEvent(
            19391,
            "长音频广告",
            "曝光",
            "广告曝光");
    /* 长音频广告点击 */
    EasyTraceEvent statEvent19392 = new EasyTraceEvent(
            19392,
            "长音频广告",
            "点击",
            "广告点击");
    /* 长音频广告请求 */
    EasyTraceEvent statEvent19390 = new EasyTraceEvent(
            19390,
            "长音频广告",
            "统计",
            "广告请求");
    /* 长音频广告跳过按钮 */
    EasyTraceEvent statEvent19393 = new EasyTraceEvent(
            19393,
            "长音频广告",
            "点击",
            "跳过按钮");
    /* 长音频广告有效曝光 */
    EasyTraceEvent statEvent19597 = new EasyTraceEvent(
            19597,
            "长音频广告",
            "曝光",
            "广告有效曝光");


    /* 分类页 */
    EasyTraceEvent statEvent16599 = new EasyTraceEvent(
            16599,
            "分类页",
            "曝光",
            "分类页");
    /* 分类页 */
    EasyTraceEvent statEvent16600 = new EasyTraceEvent(
            16600,
            "分类页",
            "曝光",
            "顶部banner");
    /* 分类页 */
    EasyTraceEvent statEvent16601 = new EasyTraceEvent(
            16601,
            "分类页",
            "点击",
            "顶部banner");
    /* 分类页 */
    EasyTraceEvent statEvent16602 = new EasyTraceEvent(
            16602,
            "分类页",
            "点击",
            "专题banner");
    /* 分类页 */
    EasyTraceEvent statEvent16603 = new EasyTraceEvent(
            16603,
            "分类页",
            "点击",
            "三级分类标签导航");
    /* 分类页 */
    EasyTraceEvent statEvent16604 = new EasyTraceEvent(
            16604,
            "分类页",
            "点击",
            "三级分类标签导航全部按钮");
    /* 分类页 */
    EasyTraceEvent statEvent16605 = new EasyTraceEvent(
            16605,
            "分类页",
            "点击",
            "分区模块专辑项");
    /* 分类页 */
    EasyTraceEvent statEvent16606 = new EasyTraceEvent(
            16606,
            "分类页",
            "点击",
            "分类模块专辑项");
    /* 分类页 */
    EasyTraceEvent statEvent16607 = new EasyTraceEvent(
            16607,
            "分类页",
            "点击",
            "分类模块更多按钮");
    /* 分类页 */
    EasyTraceEvent statEvent16608 = new EasyTraceEvent(
            16608,
            "分类页",
            "点击",
            "分类模块搜索按钮");

    /*侧边栏点击青少年模式*/
    EasyTraceEvent statEvent15309 = new EasyTraceEvent(
            15309,
            "侧边栏",
            "点击",
            "青少年模式");
    /*开启青少年模式*/
    EasyTraceEvent statEvent15310 = new EasyTraceEvent(
            15310,
            "青少年模式",
            "点击",
            "开启青少年模式");
    /* 设置 */
    EasyTraceEvent statEvent15312 = new EasyTraceEvent(
            15312,
            "设置",
            "点击",
            "设置");

    /* 我首页  */
    EasyTraceEvent statEvent15319a = new EasyTraceEvent(
            15319,
            "我首页",
            "点击",
            "我首页");

    /* 我首页  */
    EasyTraceEvent statEvent15319b = new EasyTraceEvent(
            15319,
            "我首页-我的歌单",
            "点击",
            "我首页");

    /* 我首页  */
    EasyTraceEvent statEvent15319c = new EasyTraceEvent(
            15319,
            "我首页",
            "点击",
            "我首页");

    /* 云盘  */
    EasyTraceEvent statEvent15316 = new EasyTraceEvent(
            15316,
            "音乐云盘",
            "点击",
            "云盘");
    /* 下载管理  */
    EasyTraceEvent statEvent15317 = new EasyTraceEvent(
            15317,
            "下载管理",
            "点击",
            "单曲");
    /* 播放界面点击高音质  */
    EasyTraceEvent statEvent15318 = new EasyTraceEvent(
            15318,
            "播放页",
            "点击",
            "高品音质");
    /* 下载弹窗点击高音质  */
    EasyTraceEvent statEvent15530 = new EasyTraceEvent(
            15530,
            "下载弹窗",
            "点击",
            "高品音质");

    /*选择问候音版本 */
    EasyTraceEvent statEvent15313 = new EasyTraceEvent(
            15313,
            "问候音",
            "点击",
            "选择问候音版本");

    /* 恢复默认设置按钮 */
    EasyTraceEvent statEvent17449 = new EasyTraceEvent(
            17449,
            "侧边栏-设置",
            "点击",
            "恢复默认设置按钮");

    /* 恢复默认设置弹窗 */
    EasyTraceEvent statEvent17450 = new EasyTraceEvent(
            17450,
            "侧边栏-设置",
            "点击",
            "恢复默认设置弹窗");

    /*分享成功*/
    EasyTraceEvent statEvent16089 = new EasyTraceEvent(
            16089,
            "我首页串串",
            "统计",
            "分享成功");
    /*分享点击*/
    EasyTraceEvent statEvent16090 = new EasyTraceEvent(
            16090,
            "我首页串串",
            "点击",
            "分享面板点击");
    /*分享面板曝光*/
    EasyTraceEvent statEvent16091 = new EasyTraceEvent(
            16091,
            "我首页串串",
            "曝光",
            "分享面板曝光");
    /*点点点点击*/
    EasyTraceEvent statEvent16092 = new EasyTraceEvent(
            16092,
            "我首页串串",
            "点击",
            "点点点面板点击");
    /*点点点曝光*/
    EasyTraceEvent statEvent16093 = new EasyTraceEvent(
            16093,
            "我首页串串",
            "曝光",
            "点点点面板曝光");
    /*封面曝光*/
    EasyTraceEvent statEvent16094 = new EasyTraceEvent(
            16094,
            "我首页串串",
            "曝光",
            "封面曝光");
    /*标题曝光*/
    EasyTraceEvent statEvent16095 = new EasyTraceEvent(
            16095,
            "我首页串串",
            "曝光",
            "标题曝光");
    /* 管理列表点击*/
    EasyTraceEvent statEvent16207 = new EasyTraceEvent(
            16207,
            "我首页串串",
            "点击",
            "管理列表点击");

    /* 删除弹窗曝光*/
    EasyTraceEvent statEvent16208 = new EasyTraceEvent(
            16208,
            "我首页串串",
            "曝光",
            "删除弹窗曝光");
    /* 删除弹窗点击*/
    EasyTraceEvent statEvent16209 = new EasyTraceEvent(
            16209,
            "我首页串串",
            "点击",
            "删除弹窗点击");

    /* 电台  */
    EasyTraceEvent statEvent15319d = new EasyTraceEvent(
            15319,
            "我首页",
            "点击",
            "电台");

    /* 我首页-分类tab */
    EasyTraceEvent statEvent15930 = new EasyTraceEvent(
            15930,
            "我首页-分类tab",
            "列表滚动",
            "电台");

    /* 电台-标签页面曝光 */
    EasyTraceEvent statEvent15927 = new EasyTraceEvent(
            15927,
            "电台",
            "曝光",
            "我首页-标签页面曝光");
    /* 创建快捷方式按钮点击 */
    EasyTraceEvent statEvent14298 = new EasyTraceEvent(
            14298,
            "猜你喜欢",
            "点击",
            "创建快捷方式");

    /*评论页个人头像曝光*/
    EasyTraceEvent statEvent14225 = new EasyTraceEvent(
            14225,
            "评论页",
            "曝光",
            "个人头像");
    /*评论点击个人头像*/
    EasyTraceEvent statEvent14226 = new EasyTraceEvent(
            14226,
            "评论页",
            "点击",
            "个人头像");

    /*评论点击个人输入框*/
    EasyTraceEvent statEvent14227 = new EasyTraceEvent(
            14227,
            "评论页",
            "点击",
            "输入框");
    /*评论点击个人发送*/
    EasyTraceEvent statEvent14228 = new EasyTraceEvent(
            14228,
            "评论页",
            "点击",
            "输入框-发送");

    /* 评论翻唱播放量 */
    EasyTraceEvent statEvent14286 = new EasyTraceEvent(
            14286,
            "评论区翻唱",
            "统计",
            "评论区翻唱播放量");
    /* 评论区选择发布歌曲人数 */
    EasyTraceEvent statEvent14285 = new EasyTraceEvent(
            14285,
            "评论区翻唱",
            "统计",
            "评论区发布歌曲人数");
    /* 评论区点击进入本地作品人数 */
    EasyTraceEvent statEvent14284 = new EasyTraceEvent(
            14284,
            "评论区翻唱",
            "点击",
            "评论区点击进入本地作品人数");
    /* 评论区点击进入K歌模式人数 */
    EasyTraceEvent statEvent14283 = new EasyTraceEvent(
            14283,
            "评论区翻唱",
            "点击",
            "评论区点击进入K歌模式人数");

    /* 点击评论区翻唱类型选择框icon */
    EasyTraceEvent statEvent14282 = new EasyTraceEvent(
            14282,
            "评论区翻唱",
            "点击",
            "点击评论区翻唱类型选择框icon");

    /* 评论区翻唱类型选择框 */
    EasyTraceEvent statEvent14281 = new EasyTraceEvent(
            14281,
            "评论区翻唱",
            "曝光",
            "评论区翻唱类型选择框");

    /* 点击评论区翻唱入口 */
    EasyTraceEvent statEvent14279 = new EasyTraceEvent(
            14279,
            "评论区翻唱",
            "点击",
            "点击评论区翻唱入口");


    /* mv投屏按钮 */
    EasyTraceEvent statEvent17442 = new EasyTraceEvent(
            17442,
            "mv播放页",
            "投屏",
            "投屏btn");

    /* 投屏页投屏状态 */
    EasyTraceEvent statEvent17440 = new EasyTraceEvent(
            17440,
            "投屏页",
            "投屏状态",
            "投屏页");

    /* 推荐位MV标签点击PV */
    EasyTraceEvent statEvent14445 = new EasyTraceEvent(
            14445,
            "MV播放详情页",
            "点击",
            "推荐MV标签");
    /* mv播放页 */
    EasyTraceEvent statEvent14446 = new EasyTraceEvent(
            14446,
            "MV播放页",
            "曝光",
            "开通会员提醒");

    /* 视频 */
    EasyTraceEvent statEvent14875 = new EasyTraceEvent(
            14875,
            "视频",
            "曝光",
            "视频");
    /* 视频 */
    EasyTraceEvent statEvent16646a = new EasyTraceEvent(
            16646,
            "视频",
            "曝光",
            "推荐列表");
    /* 视频 */
    EasyTraceEvent statEvent16646b = new EasyTraceEvent(
            16646,
            "视频",
            "曝光",
            "相关推荐");
    /* 视频 */
    EasyTraceEvent statEvent16646c = new EasyTraceEvent(
            16646,
            "视频",
            "曝光",
            "播放列表");

    /* 关闭广告  */
    EasyTraceEvent statEvent14444 = new EasyTraceEvent(
            14444,
            "关闭广告",
            "点击",
            "点击关闭广告下拉框");

    /* 电台首页tab */
    EasyTraceEvent statEvent14253 = new EasyTraceEvent(
            14253,
            "有声电台首页",
            "曝光",
            "电台专题banner推广位");

    /* 电台首页tab */
    EasyTraceEvent statEvent14251 = new EasyTraceEvent(
            14251,
            "有声电台首页",
            "点击",
            "电台专题banner推广位");
    /* 电台首页 */
    EasyTraceEvent statEvent14435 = new EasyTraceEvent(
            14435,
            "有声电台首页",
            "点击",
            "精品专区按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14436 = new EasyTraceEvent(
            14436,
            "有声电台首页",
            "点击",
            "听书排行按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14437 = new EasyTraceEvent(
            14437,
            "有声电台首页",
            "点击",
            "我的书架按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14438 = new EasyTraceEvent(
            14438,
            "有声电台首页",
            "点击",
            "电台分类按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14439 = new EasyTraceEvent(
            14439,
            "有声电台首页",
            "点击",
            "推荐位");
    /* 电台首页 */
    EasyTraceEvent statEvent14440 = new EasyTraceEvent(
            14440,
            "有声电台首页",
            "点击",
            "更多按钮");
    /* 电台首页tab */
    EasyTraceEvent statEvent14441 = new EasyTraceEvent(
            14441,
            "有声电台首页-主播电台标签",
            "点击",
            "成为主播按钮");
    /* 电台首页tab */
    EasyTraceEvent statEvent17503 = new EasyTraceEvent(
            17503,
            "有声电台首页-主播电台标签",
            "曝光",
            "成为主播按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14442 = new EasyTraceEvent(
            14442,
            "有声电台首页-分类",
            "点击",
            "分类按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14443 = new EasyTraceEvent(
            14443,
            "有声电台首页",
            "点击",
            "分类按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14460 = new EasyTraceEvent(
            14460,
            "有声电台",
            "曝光",
            "我的书架页");
    /* 我的书架页 */
    EasyTraceEvent statEvent14461 = new EasyTraceEvent(
            14461,
            "我的书架页",
            "点击",
            "书架按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14462 = new EasyTraceEvent(
            14462,
            "我的书架页",
            "点击",
            "已购按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14463 = new EasyTraceEvent(
            14463,
            "我的书架页",
            "点击",
            "下载按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14464 = new EasyTraceEvent(
            14464,
            "我的书架页",
            "点击",
            "更多按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14465 = new EasyTraceEvent(
            14465,
            "我的书架页",
            "点击",
            "最近播放列表项");
    /* 电台首页tab */
    EasyTraceEvent statEvent17014 = new EasyTraceEvent(
            17014,
            "有声电台首页",
            "曝光",
            "推荐位");

    /* 儿童tab主页信息流列表内容曝光 */
    EasyTraceEvent statEvent128586 = new EasyTraceEvent(
            128586,
            "儿童tab主页",
            "曝光",
            "信息流TAB列表内容");

    /* 儿童tab主页信息流tab按钮点击 */
    EasyTraceEvent statEvent128587 = new EasyTraceEvent(
            128587,
            "儿童tab主页信息流TAB列表",
            "点击",
            "tab按钮");

    /*分类专题ban*/
    EasyTraceEvent statEvent17242 = new EasyTraceEvent(
            17242,
            "听书电台",
            "曝光",
            "分类专题ban");
    /* AI朗读电台曝光 */
    EasyTraceEvent statEvent17243 = new EasyTraceEvent(
            17243,
            "听书电台",
            "曝光",
            "AI朗读电台");
    /*底部全部分类   */
    EasyTraceEvent statEvent17244 = new EasyTraceEvent(
            17244,
            "听书电台",
            "曝光",
            "底部全部分类");
    /*底部成为主播   */
    EasyTraceEvent statEvent17245 = new EasyTraceEvent(
            17245,
            "听书电台",
            "曝光",
            "底部成为主播");
    /*有声电台曝光     */
    EasyTraceEvent statEvent17346 = new EasyTraceEvent(
            17346,
            "有声电台曝光",
            "曝光",
            "有声电台曝光");

    /* 瀑布流卡片曝光 */
    EasyTraceEvent statEvent124848 = new EasyTraceEvent(
            124848,
            "瀑布流卡片",
            "曝光",
            "瀑布流卡片");

    /* 首页弹窗-电台  */
    EasyTraceEvent statEvent17357 = new EasyTraceEvent(
            17357,
            "首页弹窗-电台",
            "曝光",
            "首页弹窗-电台");


    /**
     * Like every field in an interface, this one is implicitly public static final. The instance
     * is built once, when the interface is first initialised, and every user shares it; assigning
     * to it elsewhere will not compile. Each id from 15700 to 15709 appears exactly once in this
     * file, unlike 15319 and 16646, which several constants share. Both 15700 and 15701 use page
     * 更多电台列表页 and action 点击, so only the id and label tell them apart.
     */
    EasyTraceEvent statEvent15700 = new EasyTraceEvent(
            15700,
            "更多电台列表页",
            "点击",
            "我要投稿按钮");

    /**
     * The label 专辑项 also appears in 15703, but under page 电台首页 and a module-specific prefix. The
     * two ids keep the AI电台 list and the AI朗读 module apart even though both mean an album entry.
     */
    EasyTraceEvent statEvent15701 = new EasyTraceEvent(
            15701,
            "更多电台列表页",
            "点击",
            "AI电台专辑项");

    /**
     * The page text here is 电台首页, while 14435 to 14443 use 有声电台首页 for their buttons. As strings
     * these never compare equal, so grouping events by page text keeps 15702, 15703 and 15705
     * apart from the 有声电台首页 events. Changing either spelling moves events from one group to the
     * other.
     */
    EasyTraceEvent statEvent15702 = new EasyTraceEvent(
            15702,
            "电台首页",
            "点击",
            "AI朗读模块更多按钮");

    /**
     * Paired with 15702 on the same page and action. The labels split the AI朗读模块 into its 更多按钮 and
     * its 专辑项, so each needs its own id.
     */
    EasyTraceEvent statEvent15703 = new EasyTraceEvent(
            15703,
            "电台首页",
            "点击",
            "AI朗读模块专辑项");

    /**
     * 15704 and 15707 carry the same action and the same label, 作品列表项. Only the page (AI朗读广场页
     * here, AI朗读个人页 there) and the id distinguish them. Editing either page string to match the
     * other would leave the id as the only difference.
     */
    EasyTraceEvent statEvent15704 = new EasyTraceEvent(
            15704,
            "AI朗读广场页",
            "点击",
            "作品列表项");

    /**
     * This is the third 电台首页 event in this run, next to 15702 and 15703. Like them, it uses 电台首页
     * rather than 有声电台首页 as the page.
     */
    EasyTraceEvent statEvent15705 = new EasyTraceEvent(
            15705,
            "电台首页",
            "点击",
            "AI朗读广场按钮");

    /**
     * 15706 to 15709 all share page AI朗读个人页 and action 点击, so the label is the only text that
     * differs between them. Keep the labels distinct when adding to this page.
     */
    EasyTraceEvent statEvent15706 = new EasyTraceEvent(
            15706,
            "AI朗读个人页",
            "点击",
            "删除按钮");

    /**
     * Same label as 15704 but on the personal page. See the note on 15704.
     */
    EasyTraceEvent statEvent15707 = new EasyTraceEvent(
            15707,
            "AI朗读个人页",
            "点击",
            "作品列表项");

    /**
     * The personal page has two list-item events: 作品列表项 (15707) and 电台列表项 here. The label prefix
     * is the only text that separates them.
     */
    EasyTraceEvent statEvent15708 = new EasyTraceEvent(
            15708,
            "AI朗读个人页",
            "点击",
            "电台列表项");

    /**
     * The label repeats the page name with tab appended. Every other label in this run names a
     * button or list item instead.
     */
    EasyTraceEvent statEvent15709 = new EasyTraceEvent(
            15709,
            "AI朗读个人页",
            "点击",
            "AI朗读个人页tab");

}
