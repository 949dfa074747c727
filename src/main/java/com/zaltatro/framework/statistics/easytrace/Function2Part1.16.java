package com.zaltatro.framework.statistics.easytrace;

/**
 * Fields of an interface are implicitly public static final. Each event object is created once,
 * when the interface is initialized, and the same instance is shared by every user of the
 * constant. The field name repeats the id passed as the first argument. The compiler does not tie
 * them together, so renumbering one without the other leaves a misleading name. A class that
 * implements this interface and another interface declaring a field with the same name cannot use
 * that name unqualified, because the reference is ambiguous.
 */
public interface Function2Part1 {
    /**
     * The arguments are id, page or module, action type, then an optional detail. Across this file
     * the action type is one of 点击, 曝光, 统计 or 列表滚动.
     */
    EasyTraceEvent statEvent14914 = new EasyTraceEvent(14914, "跑步听歌主页", "点击", "点击跑步历史入口");
    EasyTraceEvent statEvent14915 = new EasyTraceEvent(14915, "跑步听歌主页", "点击", "点击户外跑按钮");
    EasyTraceEvent statEvent14916 = new EasyTraceEvent(14916, "跑步听歌主页", "点击", "点击运动轨迹按钮");
    EasyTraceEvent statEvent14918 = new EasyTraceEvent(14918, "跑步听歌主页", "点击", "点击跑步机按钮");
    EasyTraceEvent statEvent14919 = new EasyTraceEvent(14919, "跑步听歌主页", "点击", "点击手机佩戴建议");
    EasyTraceEvent statEvent14920 = new EasyTraceEvent(14920, "跑步计数页面", "点击", "点击停止跑步");
    EasyTraceEvent statEvent14921 = new EasyTraceEvent(14921, "跑步计数页面", "点击", "点击运动轨迹按钮");
    EasyTraceEvent statEvent14878 = new EasyTraceEvent(14878, "当前运动记录页", "点击", "点击完成按钮");
    EasyTraceEvent statEvent14879 = new EasyTraceEvent(14879, "当前运动记录页", "点击", "分享");
    /**
     * Two constants share id 14880 and differ only by page string, so the id alone does not
     * identify one event here. The First/Second suffixes keep the field names unique; code that
     * maps ids back to constants must allow duplicates.
     */
    EasyTraceEvent statEvent14880First = new EasyTraceEvent(14880, "当前运动记录页", "曝光", "曝光");
    EasyTraceEvent statEvent14880Second = new EasyTraceEvent(14880, "历史运动记录页", "曝光", "曝光");
    EasyTraceEvent statEvent14881 = new EasyTraceEvent(14881, "跑步历史页", "曝光", "曝光");
    EasyTraceEvent statEvent14882 = new EasyTraceEvent(14882, "分享运动记录页", "点击", "点击分享渠道");
    /**
     * 18459, 18456 and 18457 pass identical strings, so only the numeric id tells them apart.
     * Check the id when copying or reordering one of these lines.
     */
    EasyTraceEvent statEvent18459 = new EasyTraceEvent(18459, "跑步电台", "点击", "分享运动记录页");
    EasyTraceEvent statEvent18456 = new EasyTraceEvent(18456, "跑步电台", "点击", "分享运动记录页");
    EasyTraceEvent statEvent18457 = new EasyTraceEvent(18457, "跑步电台", "点击", "分享运动记录页");
    /**
     * 18458, 18455, 18452 and 18453 repeat the same three strings, as do 18454 and the others on
     * the page. Only the id and the second-to-last argument differ.
     */
    EasyTraceEvent statEvent18458 = new EasyTraceEvent(18458, "跑步电台", "点击", "音乐视频编辑页");
    EasyTraceEvent statEvent18455 = new EasyTraceEvent(18455, "跑步电台", "点击", "音乐视频编辑页");
    EasyTraceEvent statEvent18452 = new EasyTraceEvent(18452, "跑步电台", "点击", "音乐视频编辑页");
    EasyTraceEvent statEvent18453 = new EasyTraceEvent(18453, "跑步电台", "点击", "音乐视频编辑页");
    EasyTraceEvent statEvent18454 = new EasyTraceEvent(18454, "跑步电台", "曝光", "音乐视频编辑页");
    EasyTraceEvent statEvent15742 = new EasyTraceEvent(15742, "小程序", "统计", "使用情况");
    EasyTraceEvent statEvent16344 = new EasyTraceEvent(16344, "小程序", "曝光", "小程序广场");
    EasyTraceEvent statEvent16402 = new EasyTraceEvent(16402, "我的tab", "点击", "小程序");
    EasyTraceEvent statEvent16403 = new EasyTraceEvent(16403, "我的tab", "曝光", "小程序");
    EasyTraceEvent statEvent16435 = new EasyTraceEvent(16435, "小程序", "统计", "小程序后台播放");
    EasyTraceEvent statEvent18546 = new EasyTraceEvent(18546, "小程序", "统计", "添加到歌单");
    EasyTraceEvent statEvent18778 = new EasyTraceEvent(18778, "小程序", "统计", "小程序有效点击");
    EasyTraceEvent statEvent19031 = new EasyTraceEvent(19031, "小程序", "点击", "胶囊按钮播放bar");
    EasyTraceEvent statEvent14998 = new EasyTraceEvent(14998, "音乐圈", "曝光", "上架音乐歌曲合辑");
    EasyTraceEvent statEvent14999 = new EasyTraceEvent(14999, "音乐圈", "点击", "上架音乐歌曲合辑-播放全部");
    EasyTraceEvent statEvent15000 = new EasyTraceEvent(15000, "音乐圈", "点击", "上架音乐歌曲合辑-整块");
    EasyTraceEvent statEvent15001 = new EasyTraceEvent(15001, "音乐圈", "点击", "上架音乐歌曲合辑-更多");
    EasyTraceEvent statEvent15083 = new EasyTraceEvent(15083, "乐库视频", "点击", "我的视频");
    /**
     * This uses a two-argument overload with no detail string, like 13666 and 14379 to 14381.
     */
    EasyTraceEvent statEvent15212 = new EasyTraceEvent(15212, "我的视频", "曝光");
    EasyTraceEvent statEvent14730 = new EasyTraceEvent(14730, "音乐圈", "曝光", "动态详情");
    EasyTraceEvent statEvent14403 = new EasyTraceEvent(14403, "音乐圈", "点击", "访客数");
    EasyTraceEvent statEvent14402 = new EasyTraceEvent(14402, "音乐圈", "点击", "个人用户头像");
    EasyTraceEvent statEvent14383 = new EasyTraceEvent(14383, "音乐圈", "点击", "动态详情-输入框发布");
    EasyTraceEvent statEvent14382 = new EasyTraceEvent(14382, "音乐圈", "点击", "动态详情-输入框");
    /**
     * 14381, 14380 and 14379 use the two-string constructor with identical arguments. Only the id
     * separates these three.
     */
    EasyTraceEvent statEvent14381 = new EasyTraceEvent(14381, "音乐圈", "点击");
    EasyTraceEvent statEvent14380 = new EasyTraceEvent(14380, "音乐圈", "点击");
    EasyTraceEvent statEvent14379 = new EasyTraceEvent(14379, "音乐圈", "点击");
    EasyTraceEvent statEvent13552 = new EasyTraceEvent(13552, "音乐圈", "曝光", "可能认识的人");
    EasyTraceEvent statEvent13666 = new EasyTraceEvent(13666, "音乐圈", "曝光");
    EasyTraceEvent statEvent15141 = new EasyTraceEvent(15141, "歌单内页", "统计", "删除歌曲");
    EasyTraceEvent statEvent15256 = new EasyTraceEvent(15256, "播放", "统计", "播放暂停");
    EasyTraceEvent statEvent15009 = new EasyTraceEvent(15009, "播放页短视频", "曝光", "入口无曝光");
    EasyTraceEvent statEvent16365 = new EasyTraceEvent(16365, "串串视频", "统计", "串串开关不曝光");
    EasyTraceEvent statEvent15097 = new EasyTraceEvent(15097, "播放页歌曲信息", "曝光", "歌曲信息页相关推荐模块");
    EasyTraceEvent statEvent15098 = new EasyTraceEvent(15098, "播放页歌曲信息", "点击", "歌曲信息页相关推荐模块");
    EasyTraceEvent statEvent15099 = new EasyTraceEvent(15099, "播放页歌曲信息", "点击", "相关推荐底部-更多按钮");
    EasyTraceEvent statEvent14991 = new EasyTraceEvent(14991, "账号", "曝光", "我喜欢登录弹窗");
    EasyTraceEvent statEvent15008 = new EasyTraceEvent(15008, "账号", "点击", "点击登录");
    EasyTraceEvent statEvent15067 = new EasyTraceEvent(15067, "账号", "点击", "我喜欢（触发登录弹窗）");
    EasyTraceEvent statEvent15068 = new EasyTraceEvent(15068, "账号", "点击", "关闭我喜欢登录弹窗");
    EasyTraceEvent statEvent15069 = new EasyTraceEvent(15069, "账号", "统计", "登录成功（我喜欢）");
    EasyTraceEvent statEvent15070 = new EasyTraceEvent(15070, "账号", "统计", "未登录用户访问客态页");
    EasyTraceEvent statEvent15071 = new EasyTraceEvent(15071, "账号", "统计", "未登录用户访问客态页登录成功");
    EasyTraceEvent statEvent15010 = new EasyTraceEvent(15010, "账号", "曝光", "启动登录页");
    EasyTraceEvent statEvent15012 = new EasyTraceEvent(15012, "账号", "曝光", "账号登录页曝光");
    EasyTraceEvent statEvent15013 = new EasyTraceEvent(15013, "账号", "点击", "关闭启动登录页");
    EasyTraceEvent statEvent15014 = new EasyTraceEvent(15014, "账号", "点击", "点击其他登录方式");
    EasyTraceEvent statEvent15015 = new EasyTraceEvent(15015, "账号", "点击", "点击星乐服务");
    EasyTraceEvent statEvent15016 = new EasyTraceEvent(15016, "账号", "点击", "点击隐私政策");
    EasyTraceEvent statEvent15017 = new EasyTraceEvent(15017, "账号", "点击", "点击微信登录");
    EasyTraceEvent statEvent15018 = new EasyTraceEvent(15018, "账号", "统计", "微信登录成功");
    EasyTraceEvent statEvent15019 = new EasyTraceEvent(15019, "账号", "点击", "点击QQ登录");
    EasyTraceEvent statEvent15020 = new EasyTraceEvent(15020, "账号", "统计", "QQ登录成功");
    EasyTraceEvent statEvent15021 = new EasyTraceEvent(15021, "账号", "点击", "点击登录设备管理");
    EasyTraceEvent statEvent15022 = new EasyTraceEvent(15022, "账号", "点击", "点击账号注销");
    EasyTraceEvent statEvent15023 = new EasyTraceEvent(15023, "账号", "曝光", "账号和绑定设置页面曝光");
    EasyTraceEvent statEvent15024 = new EasyTraceEvent(15024, "账号", "点击", "点击星乐账号帮助中心");
    EasyTraceEvent statEvent15026 = new EasyTraceEvent(15026, "账号", "点击", "侧边栏点击账号和绑定设置");
    EasyTraceEvent statEvent15027 = new EasyTraceEvent(15027, "账号", "点击", "侧边栏点击消息和隐私设置");
    EasyTraceEvent statEvent15028 = new EasyTraceEvent(15028, "账号", "点击", "个人信息页点击账号和隐私");
    EasyTraceEvent statEvent15029 = new EasyTraceEvent(15029, "账号", "点击", "个人信息页点击退出");
    EasyTraceEvent statEvent15030 = new EasyTraceEvent(15030, "账号", "点击", "账号设置页点击账号和绑定设置");
    EasyTraceEvent statEvent15031 = new EasyTraceEvent(15031, "账号", "点击", "账号设置页点击消息和隐私设置");
    EasyTraceEvent statEvent15032 = new EasyTraceEvent(15032, "账号", "曝光", "退出登录弹窗曝光");
    EasyTraceEvent statEvent15033 = new EasyTraceEvent(15033, "账号", "点击", "退出登录弹窗曝光点击退出");
    EasyTraceEvent statEvent15041 = new EasyTraceEvent(15041, "账号", "曝光", "一键登录点击其他手机号/账号登录");
    EasyTraceEvent statEvent15042 = new EasyTraceEvent(15042, "账号", "点击", "一键登录点击关闭");
    EasyTraceEvent statEvent14768 = new EasyTraceEvent(14768, "账号", "点击", "点击手机关联账号");
    EasyTraceEvent statEvent15231 = new EasyTraceEvent(15231, "歌单详情页", "曝光", "收藏者");
    EasyTraceEvent statEvent15232 = new EasyTraceEvent(15232, "歌单详情页", "点击", "收藏者");
    EasyTraceEvent statEvent15233 = new EasyTraceEvent(15233, "收藏者详情页", "曝光", "收藏者");
    EasyTraceEvent statEvent17596 = new EasyTraceEvent(17596, "歌单详情页", "曝光", "投稿引导弹窗");
    EasyTraceEvent statEvent17562 = new EasyTraceEvent(17562, "歌单数据中心", "曝光", "我的-音乐");
    EasyTraceEvent statEvent17563 = new EasyTraceEvent(17563, "歌单数据中心", "点击", "我的-音乐");
    EasyTraceEvent statEvent15035 = new EasyTraceEvent(15035, "账号", "点击", "点击使用微信头像");
    EasyTraceEvent statEvent15036 = new EasyTraceEvent(15036, "账号", "点击", "点击使用QQ头像");
    EasyTraceEvent statEvent15037 = new EasyTraceEvent(15037, "账号", "统计", "使用微信头像成功");
    EasyTraceEvent statEvent15038 = new EasyTraceEvent(15038, "账号", "统计", "使用QQ头像成功");
    EasyTraceEvent statEvent15039 = new EasyTraceEvent(15039, "账号", "统计", "空头像使用微信头像成功");
    EasyTraceEvent statEvent15040 = new EasyTraceEvent(15040, "账号", "统计", "空头像使用QQ头像成功");
    EasyTraceEvent statEvent15076 = new EasyTraceEvent(15076, "账号", "曝光", "填写资料");
    EasyTraceEvent statEvent15116 = new EasyTraceEvent(15116, "账号", "点击", "填写资料使用微信资料");
    EasyTraceEvent statEvent15117 = new EasyTraceEvent(15117, "账号", "点击", "填写资料使用QQ资料");
    EasyTraceEvent statEvent15118 = new EasyTraceEvent(15118, "账号", "点击", "跳过填写资料");
    EasyTraceEvent statEvent15119 = new EasyTraceEvent(15119, "账号", "点击", "点击自定义星乐资料");
    EasyTraceEvent statEvent15120 = new EasyTraceEvent(15120, "账号", "点击", "填写资料点击完成");
    EasyTraceEvent statEvent15447 = new EasyTraceEvent(15447, "发现-视频", "点击", "banner");
    EasyTraceEvent statEvent15446 = new EasyTraceEvent(15446, "瀑布流", "点击", "全部");
    EasyTraceEvent statEvent15445 = new EasyTraceEvent(15445, "我首页", "点击", "书架");
    EasyTraceEvent statEvent15443 = new EasyTraceEvent(15443, "播放圈", "曝光", "长按播放圈");
    EasyTraceEvent statEvent15741 = new EasyTraceEvent(15741, "播放圈", "点击", "双击播放圈");
    EasyTraceEvent statEvent15470 = new EasyTraceEvent(15470, "播放页", "曝光", "播放圈");
    EasyTraceEvent statEvent15448 = new EasyTraceEvent(15448, "我首页-关注", "点击", "关注列表页有效操作");
    /**
     * This is the only constant here with the list-scroll action type 列表滚动; the rest use 点击, 曝光 or
     * 统计.
     */
    EasyTraceEvent statEvent15471 = new EasyTraceEvent(15471, "瀑布流", "列表滚动", "全部");
}
