package com.zaltatro.framework.statistics.easytrace;

public class EasyTraceEvents {
    /**
     * @ ID=125268
     */
    public static final EasyTraceEvent statEvent125268 = new EasyTraceEvent(125268, "账号", "曝光", "切换半弹窗曝光"); /*切换半弹窗曝光*/


    /**
     * @ ID=125269
     */
    public static final EasyTraceEvent statEvent125269 = new EasyTraceEvent(125269, "账号", "点击", "切换账号底部弹窗点击"); /*切换账号底部弹窗点击*/


    /**
     * @ ID=125270
     */
    public static final EasyTraceEvent statEvent125270 = new EasyTraceEvent(125270, "账号", "曝光", "登录弹窗曝光"); /*登录弹窗曝光*/


    /**
     * @ ID=125271
     */
    public static final EasyTraceEvent statEvent125271 = new EasyTraceEvent(125271, "账号", "点击", "登录弹窗点击"); /*登录弹窗点击*/


    /**
     * @ ID=125272
     */
    public static final EasyTraceEvent statEvent125272 = new EasyTraceEvent(125272, "账号", "点击", "切换账号弹窗移除账号"); /*切换账号弹窗移除账号*/


    /**
     * @ ID=125335
     */
    public static final EasyTraceEvent statEvent125335 = new EasyTraceEvent(125335, "账号", "点击", "我页切换按钮点击及区分入口位置"); /*我页切换按钮点击及区分入口位置*/


    /**
     * @ ID=20337
     */
    public static final EasyTraceEvent statEvent20337 = new EasyTraceEvent(20337, "消息和隐私设置", "点击", "“谁可以看我的粉丝列表”设置项"); /* 谁可以看我的粉丝列表*/


    /**
     * @ ID=20338
     */
    public static final EasyTraceEvent statEvent20338 = new EasyTraceEvent(20338, "消息和隐私设置", "点击", "“谁可以看我的关注列表”设置项"); /* 谁可以看我的关注列表*/


    /**
     * @ ID=20310
     */
    public static final EasyTraceEvent statEvent20310 = new EasyTraceEvent(20310, "免费模式", "点击", "气泡提示关闭"); /*气泡提示关闭*/


    /**
     * @ ID=20311
     */
    public static final EasyTraceEvent statEvent20311 = new EasyTraceEvent(20311, "免费模式", "曝光", "气泡提示曝光"); /*气泡提示曝光*/


    /**
     * @ ID=124964
     */
    public static final EasyTraceEvent statEvent124964 = new EasyTraceEvent(124964, "免费模式", "点击", "气泡内容点击"); /*气泡内容点击*/


    /**
     * @ ID=124965
     */
    public static final EasyTraceEvent statEvent124965 = new EasyTraceEvent(124965, "免费模式", "统计", "气泡返回失败"); /*气泡返回失败*/


    /**
     * @ ID=124966
     */
    public static final EasyTraceEvent statEvent124966 = new EasyTraceEvent(124966, "免费模式", "统计", "气泡返回成功"); /*气泡返回成功*/


    /**
     * @ ID=124967
     */
    public static final EasyTraceEvent statEvent124967 = new EasyTraceEvent(124967, "免费模式", "统计", "气泡请求"); /*气泡请求*/


    /**
     * @ ID=125897
     */
    public static final EasyTraceEvent statEvent125897 = new EasyTraceEvent(125897, "新手引导", "曝光", "双击插播"); /*双击插播*/


    /**
     * @ ID=20542
     */
    public static final EasyTraceEvent statEvent20542 = new EasyTraceEvent(20542, "跑步电台", "曝光", "首页"); /* 跑步电台首页*/


    /**
     * @ ID=20543
     */
    public static final EasyTraceEvent statEvent20543 = new EasyTraceEvent(20543, "跑步电台", "点击", "音乐推荐页面-跑步必听"); /* 音乐推荐页面-跑步必听*/


    /**
     * @ ID=20544
     */
    public static final EasyTraceEvent statEvent20544 = new EasyTraceEvent(20544, "跑步电台", "统计", "跑步中页面"); /* 跑步中页面*/


    /**
     * @ ID=20309
     */
    public static final EasyTraceEvent statEvent20309 = new EasyTraceEvent(20309, "搜索页", "点击", "搜索提示搜我的tab"); /* 搜索提示搜我的tab*/


    /**
     * @ ID=19888
     */
    public static final EasyTraceEvent statEvent19888 = new EasyTraceEvent(19888, "搜索", "曝光", "搜索拦截提示登录页"); /* 搜索拦截提示登录页*/


    /**
     * @ ID=19887
     */
    public static final EasyTraceEvent statEvent19887 = new EasyTraceEvent(19887, "搜索", "点击", "搜索拦截提示登录页"); /* 搜索拦截提示登录页*/


    /**
     * @ ID=20144
     */
    public static final EasyTraceEvent statEvent20144 = new EasyTraceEvent(20144, "搜索", "曝光", "搜索拦截提示登录弹窗"); /* 搜索拦截提示登录弹窗*/


    /**
     * @ ID=20143
     */
    public static final EasyTraceEvent statEvent20143 = new EasyTraceEvent(20143, "搜索", "点击", "搜索拦截提示登录弹窗"); /* 搜索拦截提示登录弹窗*/


    /**
     * @ ID=20545
     */
    public static final EasyTraceEvent statEvent20545 = new EasyTraceEvent(20545, "铃声-搜索", "点击", "搜索");


    /**
     * @ ID=20546
     */
    public static final EasyTraceEvent statEvent20546 = new EasyTraceEvent(20546, "铃声-搜索", "点击", "搜索");


    /**
     * @ ID=20547
     */
    public static final EasyTraceEvent statEvent20547 = new EasyTraceEvent(20547, "铃声-搜索", "曝光", "搜索");


    /**
     * @ ID=20548
     */
    public static final EasyTraceEvent statEvent20548 = new EasyTraceEvent(20548, "铃声-搜索历史", "点击", "搜索历史");


    /**
     * @ ID=20549
     */
    public static final EasyTraceEvent statEvent20549 = new EasyTraceEvent(20549, "铃声-搜索历史", "统计", "搜索历史");


    /**
     * @ ID=124707
     */
    public static final EasyTraceEvent statEvent124707 = new EasyTraceEvent(124707, "铃声记录页", "点击", "开启、关闭");


    /**
     * @ ID=125240
     */
    public static final EasyTraceEvent statEvent125240 = new EasyTraceEvent(125240, "权限开启页", "曝光", "权限开启页");


    /**
     * @ ID=125241
     */
    public static final EasyTraceEvent statEvent125241 = new EasyTraceEvent(125241, "权限开启页", "点击", "一键开启、关闭、手工开启");


    /**
     * @ ID=125242
     */
    public static final EasyTraceEvent statEvent125242 = new EasyTraceEvent(125242, "开启成功", "点击", "一键开启、手动开启");


    /**
     * @ ID=125274
     */
    public static final EasyTraceEvent statEvent125274 = new EasyTraceEvent(125274, "基础权限弹窗", "曝光", "基础权限弹窗");


    /**
     * @ ID=125275
     */
    public static final EasyTraceEvent statEvent125275 = new EasyTraceEvent(125275, "基础权限弹窗", "点击", "允许、拒绝");


    /**
     * @ ID=125558
     */
    public static final EasyTraceEvent statEvent125558 = new EasyTraceEvent(125558, "视频铃声设置页", "曝光", "裁剪");


    /**
     * @ ID=125559
     */
    public static final EasyTraceEvent statEvent125559 = new EasyTraceEvent(125559, "视频铃声设置页", "曝光", "浮标");


    /**
     * @ ID=125560
     */
    public static final EasyTraceEvent statEvent125560 = new EasyTraceEvent(125560, "视频铃声设置页", "曝光", "赠送视频铃声弹窗");


    /**
     * @ ID=125561
     */
    public static final EasyTraceEvent statEvent125561 = new EasyTraceEvent(125561, "视频铃声设置页", "点击", "裁剪");


    /**
     * @ ID=125562
     */
    public static final EasyTraceEvent statEvent125562 = new EasyTraceEvent(125562, "视频铃声设置页", "点击", "浮标");


    /**
     * @ ID=125563
     */
    public static final EasyTraceEvent statEvent125563 = new EasyTraceEvent(125563, "赠送视频铃声弹窗", "点击", "去设置/自己制作/点击播放");


    /**
     * @ ID=127989
     */
    public static final EasyTraceEvent statEvent127989 = new EasyTraceEvent(127989, "视频提取铃声", "曝光", "视频提取铃声入口"); /*视频提取铃声入口*/


    /**
     * @ ID=127990
     */
    public static final EasyTraceEvent statEvent127990 = new EasyTraceEvent(127990, "视频提取铃声", "点击", "视频提取铃声点击"); /*视频提取铃声点击*/


    /**
     * @ ID=127991
     */
    public static final EasyTraceEvent statEvent127991 = new EasyTraceEvent(127991, "视频提取铃声会员拦截", "统计", "视频提取铃声"); /*视频提取铃声会员拦截*/


    /**
     * @ ID=127992
     */
    public static final EasyTraceEvent statEvent127992 = new EasyTraceEvent(127992, "视频提取铃声设置", "统计", "视频提取铃声"); /*视频提取铃声设置*/


    /**
     * @ ID=125663
     */
    public static final EasyTraceEvent statEvent125663 = new EasyTraceEvent(125663, "视频铃声设置页", "曝光", "设置成功导流弹窗");


    /**
     * @ ID=125664
     */
    public static final EasyTraceEvent statEvent125664 = new EasyTraceEvent(125664, "视频铃声设置页", "点击", "立即领取");


    /**
     * @ ID=125665
     */
    public static final EasyTraceEvent statEvent125665 = new EasyTraceEvent(125665, "视频铃声资产页", "曝光", "更多功能");


    /**
     * @ ID=125666
     */
    public static final EasyTraceEvent statEvent125666 = new EasyTraceEvent(125666, "视频铃声资产页", "点击", "更多功能");


    /**
     * @ ID=125667
     */
    public static final EasyTraceEvent statEvent125667 = new EasyTraceEvent(125667, "视频铃声设置页", "曝光", "付费挽留弹窗");


    /**
     * @ ID=125668
     */
    public static final EasyTraceEvent statEvent125668 = new EasyTraceEvent(125668, "付费挽留弹窗", "点击", "打开乐音铃声");


    /**
     * @ ID=126343
     */
    public static final EasyTraceEvent statEvent126343 = new EasyTraceEvent(126343, "视频铃声", "点击", "分享弹窗点击");


    /**
     * @ ID=126344
     */
    public static final EasyTraceEvent statEvent126344 = new EasyTraceEvent(126344, "视频铃声", "曝光", "分享弹窗");


    /**
     * @ ID=125705
     */
    public static final EasyTraceEvent statEvent125705 = new EasyTraceEvent(125705, "视频铃声设置页、视频功能聚合页", "点击", "自己制作（上报具体的配置文案）");


    /**
     * @ ID=125706
     */
    public static final EasyTraceEvent statEvent125706 = new EasyTraceEvent(125706, "视频铃声设置页、视频功能聚合页", "曝光", "自己制作（上报具体的配置文案）");


    /**
     * @ ID=125830
     */
    public static final EasyTraceEvent statEvent125830 = new EasyTraceEvent(125830, "选择指定来电对象", "曝光", "选择指定来电对象");


    /**
     * @ ID=125831
     */
    public static final EasyTraceEvent statEvent125831 = new EasyTraceEvent(125831, "选择指定来电对象", "点击", "选择指定来电对象");


    /**
     * @ ID=124836
     */
    public static final EasyTraceEvent statEvent124836 = new EasyTraceEvent(124836, "铃声弹窗", "曝光", "未安装乐音铃声、已安装乐音铃声");


    /**
     * @ ID=124837
     */
    public static final EasyTraceEvent statEvent124837 = new EasyTraceEvent(124837, "铃声弹窗", "点击", "未安装乐音铃声、已安装乐音铃声");


    /**
     * @ ID=124876
     */
    public static final EasyTraceEvent statEvent124876 = new EasyTraceEvent(124876, "铃声弹窗", "点击", "未安装乐音铃声、已安装乐音铃声");


    /**
     * @ ID=125537
     */
    public static final EasyTraceEvent statEvent125537 = new EasyTraceEvent(125537, "视频彩铃", "曝光", "视频彩铃DIY"); /*视频彩铃DIY曝光*/


    /**
     * @ ID=125538
     */
    public static final EasyTraceEvent statEvent125538 = new EasyTraceEvent(125538, "视频彩铃", "点击", "视频彩铃DIY点击确认设置"); /*视频彩铃DIY点击确认设置*/


    /**
     * @ ID=125539
     */
    public static final EasyTraceEvent statEvent125539 = new EasyTraceEvent(125539, "视频彩铃", "点击", "视频彩铃DIY本地上传点击"); /*视频彩铃DIY本地上传点击*/


    /**
     * @ ID=125540
     */
    public static final EasyTraceEvent statEvent125540 = new EasyTraceEvent(125540, "视频彩铃", "统计", "视频彩铃DIY上传"); /*视频彩铃DIY上传*/


    /**
     * @ ID=125979
     */
    public static final EasyTraceEvent statEvent125979 = new EasyTraceEvent(125979, "视频彩铃", "曝光", "视频彩铃"); /*视频彩铃*/


    /**
     * @ ID=125980
     */
    public static final EasyTraceEvent statEvent125980 = new EasyTraceEvent(125980, "视频彩铃", "设置", "视频彩铃确认设置"); /*视频彩铃确认设置*/


    /**
     * @ ID=127294
     */
    public static final EasyTraceEvent statEvent127294 = new EasyTraceEvent(127294, "航母铃声", "统计", "铃声播放"); /*铃声播放*/


    /**
     * @ ID=20478
     */
    public static final EasyTraceEvent statEvent20478 = new EasyTraceEvent(20478, "广告", "统计", "通用弹窗请求"); /* 通用弹窗请求*/


    /**
     * @ ID=20477
     */
    public static final EasyTraceEvent statEvent20477 = new EasyTraceEvent(20477, "广告", "统计", "通用弹窗返回"); /* 通用弹窗返回*/


    /**
     * @ ID=20400
     */
    public static final EasyTraceEvent statEvent20400 = new EasyTraceEvent(20400, "听书模块置顶条", "曝光", "听书模块置顶条"); /* 听书模块置顶条*/


    /**
     * @ ID=20401
     */
    public static final EasyTraceEvent statEvent20401 = new EasyTraceEvent(20401, "听书模块置顶条", "点击", "确认按钮"); /* 确认按钮*/


    /**
     * @ ID=20402
     */
    public static final EasyTraceEvent statEvent20402 = new EasyTraceEvent(20402, "听书模块置顶条", "点击", "关闭按钮"); /* 关闭按钮*/


    /**
     * @ ID=20420
     */
    public static final EasyTraceEvent statEvent20420 = new EasyTraceEvent(20420, "播放队列", "点击", "历史队列点击继续播放"); /*历史队列点击继续播放*/


    /**
     * @ ID=20421
     */
    public static final EasyTraceEvent statEvent20421 = new EasyTraceEvent(20421, "播放队列", "点击", "调整歌曲顺序点击下首播放"); /*调整歌曲顺序点击下首播放*/


    /**
     * @ ID=20570
     */
    public static final EasyTraceEvent statEvent20570 = new EasyTraceEvent(20570, "最近播放页面", "曝光", "控件曝光"); /* 最近播放页面-控件曝光*/


    /**
     * @ ID=20571
     */
    public static final EasyTraceEvent statEvent20571 = new EasyTraceEvent(20571, "播放队列详情页面", "曝光", "页面曝光"); /* 播放队列详情页面-页面曝光*/


    /**
     * @ ID=20572
     */
    public static final EasyTraceEvent statEvent20572 = new EasyTraceEvent(20572, "播放队列详情页面", "曝光", "控件曝光"); /* 播放队列详情页面-控件曝光*/


    /**
     * @ ID=20574
     */
    public static final EasyTraceEvent statEvent20574 = new EasyTraceEvent(20574, "播放队列详情页面", "曝光", "控件曝光"); /* 播放队列详情页面-控件曝光*/


    /**
     * @ ID=20575
     */
    public static final EasyTraceEvent statEvent20575 = new EasyTraceEvent(20575, "播放队列详情页面", "点击", "控件点击"); /* 播放队列详情页面-控件点击*/


    /**
     * @ ID=20576
     */
    public static final EasyTraceEvent statEvent20576 = new EasyTraceEvent(20576, "播放队列详情页面", "点击", "控件点击"); /* 播放队列详情页面-控件点击*/


    /**
     * @ ID=20474
     */
    public static final EasyTraceEvent statEvent20474 = new EasyTraceEvent(20474, "20474", "点击", "点击设置");


    /**
     * @ ID=20339
     */
    public static final EasyTraceEvent statEvent20339 = new EasyTraceEvent(20339, "歌单", "统计", "自建歌单封面"); /*自建歌单封面*/


    /**
     * @ ID=20488
     */
    public static final EasyTraceEvent statEvent20488 = new EasyTraceEvent(20488, "搜索", "搜索-提示强纠词");


    /**
     * @ ID=20403
     */
    public static final EasyTraceEvent statEvent20403 = new EasyTraceEvent(20403, "从本页开始听按钮", "曝光", "看小说阅读页"); /*从本页开始听按钮-阅读页*/


    /**
     * @ ID=20404
     */
    public static final EasyTraceEvent statEvent20404 = new EasyTraceEvent(20404, "从本页开始听按钮", "点击", "看小说阅读页"); /*从本页开始听按钮-阅读页*/


    /**
     * @ ID=20405
     */
    public static final EasyTraceEvent statEvent20405 = new EasyTraceEvent(20405, "自动阅读按钮", "曝光", "看小说阅读页"); /*自动阅读按钮-阅读页*/


    /**
     * @ ID=20406
     */
    public static final EasyTraceEvent statEvent20406 = new EasyTraceEvent(20406, "自动阅读按钮", "点击", "看小说阅读页"); /*自动阅读按钮-阅读页*/


    /**
     * @ ID=20407
     */
    public static final EasyTraceEvent statEvent20407 = new EasyTraceEvent(20407, "自动阅读设置面板", "曝光", "看小说阅读页"); /*自动阅读设置面板-阅读页*/


    /**
     * @ ID=20408
     */
    public static final EasyTraceEvent statEvent20408 = new EasyTraceEvent(20408, "自动阅读设置进度条", "点击", "看小说阅读页"); /*自动阅读设置进度条-阅读页*/


    /**
     * @ ID=20410
     */
    public static final EasyTraceEvent statEvent20410 = new EasyTraceEvent(20410, "退出自动阅读按钮", "点击", "看小说阅读页"); /*退出自动阅读按钮-阅读页*/


    /**
     * @ ID=20550
     */
    public static final EasyTraceEvent statEvent20550 = new EasyTraceEvent(20550, "小说综合tab", "曝光", "置顶短视频");


    /**
     * @ ID=20551
     */
    public static final EasyTraceEvent statEvent20551 = new EasyTraceEvent(20551, "小说综合tab", "点击", "置顶短视频");


    /**
     * @ ID=20524
     */
    public static final EasyTraceEvent statEvent20524 = new EasyTraceEvent(20524, "首页广告卡片", "统计", "广告返回");


    /**
     * @ ID=20525
     */
    public static final EasyTraceEvent statEvent20525 = new EasyTraceEvent(20525, "首页广告卡片", "统计", "广告请求");


    /**
     * @ ID=20567
     */
    public static final EasyTraceEvent statEvent20567 = new EasyTraceEvent(20567, "首页广告卡片", "点击", "卡片关闭");


    /**
     * @ ID=20568
     */
    public static final EasyTraceEvent statEvent20568 = new EasyTraceEvent(20568, "首页广告卡片", "点击", "卡片点击");


    /**
     * @ ID=20569
     */
    public static final EasyTraceEvent statEvent20569 = new EasyTraceEvent(20569, "首页广告卡片", "曝光", "卡片曝光");


    /**
     * @ ID=124347
     */
    public static final EasyTraceEvent statEvent124347 = new EasyTraceEvent(124347, "首页广告卡片", "统计", "卡片曝光失败");


    /**
     * @ ID=124354
     */
    public static final EasyTraceEvent statEvent124354 = new EasyTraceEvent(124354, "首页广告卡片", "曝光", "卡片曝光宽口径");
}
