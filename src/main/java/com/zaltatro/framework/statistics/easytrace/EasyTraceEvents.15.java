package com.zaltatro.framework.statistics.easytrace;

/**
 * Shared EasyTraceEvent constants, each built from an event id, a category,
 * an action and a description.
 */
public class EasyTraceEvents {

    /**
     * Each field is named EVENT_ followed by the id passed as the first argument. Only the _ALT
     * fields break this rule: they reuse an id that already has a constant.
     */
    public static final EasyTraceEvent EVENT_125356 =new EasyTraceEvent(125356,"拉新拉活","点击","连续登录送会员弹框按钮");
    public static final EasyTraceEvent EVENT_125357 =new EasyTraceEvent(125357,"拉新拉活","曝光","连续登录送会员弹框");
    public static final EasyTraceEvent EVENT_125358 =new EasyTraceEvent(125358,"拉新拉活","点击","背景图");

    /**
     * These come in exposure/click pairs on the same description. 124978/124979 are the dialog and
     * 124980/124981 are the notification, so the id is what tells the two surfaces apart.
     */
    public static final EasyTraceEvent EVENT_124978 =new EasyTraceEvent(124978,"场景音乐","曝光","专注结束弹框");
    public static final EasyTraceEvent EVENT_124979 =new EasyTraceEvent(124979,"场景音乐","点击","专注结束弹框");
    public static final EasyTraceEvent EVENT_124980 =new EasyTraceEvent(124980,"场景音乐","曝光","专注结束通知");
    public static final EasyTraceEvent EVENT_124981 =new EasyTraceEvent(124981,"场景音乐","点击","专注结束通知");

    public static final EasyTraceEvent EVENT_126072 =new EasyTraceEvent(126072,"拉新促活_签到送会员","点击","首页弹框");
    public static final EasyTraceEvent EVENT_126073 =new EasyTraceEvent(126073,"拉新促活_签到送会员","曝光","首页弹框");
    public static final EasyTraceEvent EVENT_126074 =new EasyTraceEvent(126074,"拉新促活_签到送会员","点击","首页挂件");
    public static final EasyTraceEvent EVENT_126075 =new EasyTraceEvent(126075,"拉新促活_签到送会员","曝光","首页挂件");

    public static final EasyTraceEvent EVENT_126434 =new EasyTraceEvent(126434,"拉新拉活","点击","首页促活任务挂件点击");
    public static final EasyTraceEvent EVENT_126435 =new EasyTraceEvent(126435,"拉新拉活","曝光","首页促活任务挂件曝光");

    public static final EasyTraceEvent EVENT_124878 =new EasyTraceEvent(124878,"评论页","曝光","评论用户头像状态");

    public static final EasyTraceEvent EVENT_124948 =new EasyTraceEvent(124948,"账号","点击","点击登录设备管理");

    public static final EasyTraceEvent EVENT_124940 =new EasyTraceEvent(124940,"歌手页","点击","点击歌手页各个tab");
    public static final EasyTraceEvent EVENT_124941 =new EasyTraceEvent(124941,"歌手页","曝光","主页tab曝光");
    public static final EasyTraceEvent EVENT_124942 =new EasyTraceEvent(124942,"歌手页","点击","点击主页tab出道时间问号");
    public static final EasyTraceEvent EVENT_124943 =new EasyTraceEvent(124943,"歌手页","点击","点击代表歌曲问号");
    public static final EasyTraceEvent EVENT_124944 =new EasyTraceEvent(124944,"歌手页","点击","点击代表歌曲");
    public static final EasyTraceEvent EVENT_124945 =new EasyTraceEvent(124945,"歌手页","点击","点击荣誉记录");
    public static final EasyTraceEvent EVENT_124946 =new EasyTraceEvent(124946,"歌手页","点击","点击或滑动顶部写真");

    public static final EasyTraceEvent EVENT_125478 =new EasyTraceEvent(125478,"更新版本","点击","更新版本");
    /**
     * This has the same category and description as EVENT_125478, so only the id and the action
     * (曝光 here, 点击 there) separate an exposure from a click.
     */
    public static final EasyTraceEvent EVENT_125506 =new EasyTraceEvent(125506,"更新版本","曝光","更新版本");

    public static final EasyTraceEvent EVENT_125674 = new EasyTraceEvent(125674,"播放页","统计","滑动切歌");
    public static final EasyTraceEvent EVENT_124901 = new EasyTraceEvent(124901,"导流","点击","导流入口");
    public static final EasyTraceEvent EVENT_128424 = new EasyTraceEvent(128424,"监控","统计","音译开关统计");
    public static final EasyTraceEvent EVENT_127263 = new EasyTraceEvent(127263,"播放页","曝光","播放页快捷功能");
    public static final EasyTraceEvent EVENT_127291 = new EasyTraceEvent(127291,"播放页","点击","长按设置快捷功能");
    public static final EasyTraceEvent EVENT_127292 = new EasyTraceEvent(127292,"播放页","点击","确认设置快捷功能");

    public static final EasyTraceEvent EVENT_124903 = new EasyTraceEvent(124903,"相关页瀑布流","曝光","模块瀑布流曝光");
    /**
     * This shares id 124903 with EVENT_124903 but reports under category 播放页 instead of 相关页瀑布流.
     * Both constants send the same id, so choose by the page the waterfall module is shown on.
     * Changing either id would split what they report together.
     */
    public static final EasyTraceEvent EVENT_124903_ALT = new EasyTraceEvent(124903,"播放页","曝光","模块瀑布流曝光");

    public static final EasyTraceEvent EVENT_124904 = new EasyTraceEvent(124904,"相关页瀑布流","点击","模块瀑布流点击");
    /**
     * This shares id 124904 with EVENT_124904 and differs only in category (播放页 vs 相关页瀑布流), in the
     * same way as the 124903 pair.
     */
    public static final EasyTraceEvent EVENT_124904_ALT = new EasyTraceEvent(124904,"播放页","点击","模块瀑布流点击");

    /**
     * This has the same category and description as EVENT_124901, but the action is 曝光 instead of
     * 点击, and the id differs.
     */
    public static final EasyTraceEvent EVENT_126488 =new EasyTraceEvent(126488,"导流","曝光","导流入口");

    public static final EasyTraceEvent EVENT_125723 =new EasyTraceEvent(125723,"播放页详情tab","点击","正在听这首歌的人");

    //------------------自动关闭功能------------------------------------------------------
    public static final EasyTraceEvent EVENT_124982 =new EasyTraceEvent(124982,"免费模式","点击","点击自动进入关闭");

    public static final EasyTraceEvent EVENT_125000 =new EasyTraceEvent(125000,"评论","点击","跳转词");
    public static final EasyTraceEvent EVENT_125388 =new EasyTraceEvent(125388,"评论","点击","列表页回复贴");

    public static final EasyTraceEvent EVENT_125512=new EasyTraceEvent(125512,"新用户绑手机送会员","曝光","会员弹窗");
    public static final EasyTraceEvent EVENT_125513=new EasyTraceEvent(125513,"新用户绑手机送会员","点击","立即绑定按钮");
    public static final EasyTraceEvent EVENT_125514=new EasyTraceEvent(125514,"新用户绑手机送会员","点击","活动规则按钮");

    public static final EasyTraceEvent EVENT_125515=new EasyTraceEvent(125515,"新用户手机登录送会员","曝光","会员弹窗");
    public static final EasyTraceEvent EVENT_125516=new EasyTraceEvent(125516,"新用户手机登录送会员","点击","立即登录按钮");
    public static final EasyTraceEvent EVENT_125517=new EasyTraceEvent(125517,"新用户手机登录送会员","点击","活动规则按钮");

    public static final EasyTraceEvent EVENT_125827 =new EasyTraceEvent(125827,"端内打开h5","统计","服务工作者请求拦截");

    public static final EasyTraceEvent EVENT_125003 =new EasyTraceEvent(125003,"搜索页","统计","键盘弹起成功或失败");

    public static final EasyTraceEvent EVENT_20191 = new EasyTraceEvent(20191,"全局广告","统计","资源位请求");
    public static final EasyTraceEvent EVENT_20192 = new EasyTraceEvent(20192,"全局广告","统计","资源位返回");
    public static final EasyTraceEvent EVENT_20193 = new EasyTraceEvent(20193,"全局广告","曝光","资源位曝光成功");
    public static final EasyTraceEvent EVENT_20194 = new EasyTraceEvent(20194,"全局广告","曝光","资源位曝光失败");
    public static final EasyTraceEvent EVENT_20195 = new EasyTraceEvent(20195,"全局广告","点击","资源位有效点击");
    public static final EasyTraceEvent EVENT_20196 = new EasyTraceEvent(20196,"全局广告","点击","资源位负反馈点击");
    public static final EasyTraceEvent EVENT_20197 = new EasyTraceEvent(20197,"全局广告","统计","资源位重叠情况");
    public static final EasyTraceEvent EVENT_127287 = new EasyTraceEvent(127287,"全局广告","统计","资源位页面曝光间隔情况");
    public static final EasyTraceEvent EVENT_127424 = new EasyTraceEvent(127424,"全局广告","统计","资源位曝光失败原因");
    /**
     * The category, action and description here are identical to EVENT_20193, but the id is
     * different. The two constants therefore report as separate events and cannot be swapped for
     * each other.
     */
    public static final EasyTraceEvent EVENT_127425 = new EasyTraceEvent(127425,"全局广告","曝光","资源位曝光成功");

    public static final EasyTraceEvent EVENT_128608 = new EasyTraceEvent(128608,"全局广告","统计","热启动");

    /////////////////////////////////////////////合约蒙层/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final EasyTraceEvent EVENT_125006=new EasyTraceEvent(125006,"合约蒙层","点击","广告关闭");
    public static final EasyTraceEvent EVENT_125007=new EasyTraceEvent(125007,"合约蒙层","点击","广告点击");
    public static final EasyTraceEvent EVENT_125008=new EasyTraceEvent(125008,"合约蒙层","统计","广告曝光失败");
    public static final EasyTraceEvent EVENT_125009=new EasyTraceEvent(125009,"合约蒙层","曝光"," 广告曝光严口径");
    public static final EasyTraceEvent EVENT_125010=new EasyTraceEvent(125010,"合约蒙层","曝光","广告曝光宽口径");
    public static final EasyTraceEvent EVENT_125011=new EasyTraceEvent(125011,"合约蒙层","统计","广告返回");
    public static final EasyTraceEvent EVENT_125012=new EasyTraceEvent(125012,"合约蒙层","统计","广告请求");
  ////////////////////////////////////////////合约蒙层联动banner/////////////////////////////////////////
    public static final EasyTraceEvent EVENT_125354 =new EasyTraceEvent(125354,"合约蒙层联动banner","点击","广告点击");
    public static final EasyTraceEvent EVENT_125353 =new EasyTraceEvent(125353,"合约蒙层联动banner","点击","广告关闭");
    public static final EasyTraceEvent EVENT_125355 =new EasyTraceEvent(125355,"合约蒙层联动banner","曝光","广告曝光");

    public static final EasyTraceEvent EVENT_125143=new EasyTraceEvent(125143,"智能设备","点击","智能设备按钮点击");
    public static final EasyTraceEvent EVENT_125144=new EasyTraceEvent(125144,"智能设备","曝光","智能设备按钮曝光");

    public static final EasyTraceEvent EVENT_125111 =new EasyTraceEvent(125111,"歌曲菜单","曝光","歌曲信息页");
    public static final EasyTraceEvent EVENT_125112 =new EasyTraceEvent(125112,"歌曲菜单","点击","歌曲信息页选项");
    public static final EasyTraceEvent EVENT_125159 =new EasyTraceEvent(125159,"扫一扫","曝光","手机设备");

    public static final EasyTraceEvent EVENT_125216 =new EasyTraceEvent(125216,"详情页","统计","列表面板");
    public static final EasyTraceEvent EVENT_125217 =new EasyTraceEvent(125217,"详情页","统计","简介区域");

    public static final EasyTraceEvent EVENT_124736 =new EasyTraceEvent(124736,"最近播放页","点击","最近播放智能设备二级胶囊点击");
    public static final EasyTraceEvent EVENT_124737 =new EasyTraceEvent(124737,"最近播放页","曝光","最近播放智能设备二级胶囊曝光");

    public static final EasyTraceEvent EVENT_127275 =new EasyTraceEvent(127275,"歌曲歌手名分词","统计","歌曲歌手名分词");

    /**
     * This category is 蝰蛇音质音效连接弹窗, while 125828 and 125829 below use 蝰蛇音效连接弹窗. The exposure and
     * the clicks therefore report under different category strings.
     */
    public static final EasyTraceEvent EVENT_126327=new EasyTraceEvent(126327,"蝰蛇音质音效连接弹窗","曝光","蝰蛇音质音效弹窗曝光");

    public static final EasyTraceEvent EVENT_125829=new EasyTraceEvent(125829,"蝰蛇音效连接弹窗","点击","蝰蛇音效弹窗点击");

    public static final EasyTraceEvent EVENT_125828=new EasyTraceEvent(125828,"蝰蛇音效连接弹窗","点击","弹窗/悬浮球关闭");

    public static final EasyTraceEvent EVENT_125865 =new EasyTraceEvent(125865,"首页弹窗_航母阵地","曝光","航母首页弹窗曝光");

    public static final EasyTraceEvent EVENT_125866 =new EasyTraceEvent(125866,"首页弹窗_航母阵地","点击","航母首页弹窗点击");

    public static final EasyTraceEvent EVENT_125229 =new EasyTraceEvent(125229,"播放bar","曝光","队列引导文案");

    //消息通知开关提示弹框统计
    public static final EasyTraceEvent EVENT_125084 = new EasyTraceEvent(125084,"设置","曝光","消息通知-关闭提醒弹窗");
    public static final EasyTraceEvent EVENT_125085 = new EasyTraceEvent(125085,"设置","点击","消息通知-关闭提醒弹窗");
    public static final EasyTraceEvent EVENT_125086 = new EasyTraceEvent(125086,"消息中心","曝光","引导开启消息通知弹窗");
    public static final EasyTraceEvent EVENT_125087 = new EasyTraceEvent(125087,"消息中心","点击","引导开启消息通知弹窗");

    //专辑页
    public static final EasyTraceEvent EVENT_127343 =new EasyTraceEvent(127343,"专辑详情页","曝光","专辑详情页");

    public static final EasyTraceEvent EVENT_20499 = new EasyTraceEvent(20499,"导入歌单","曝光","正在导入歌单");
    public static final EasyTraceEvent EVENT_20500 = new EasyTraceEvent(20500,"导入歌单","点击","正在导入歌单");
    public static final EasyTraceEvent EVENT_20501 = new EasyTraceEvent(20501,"导入歌单","曝光","导入歌单通知弹窗");
    public static final EasyTraceEvent EVENT_20502 = new EasyTraceEvent(20502,"导入歌单","曝光","导入歌单结果弹窗");
    public static final EasyTraceEvent EVENT_20503 = new EasyTraceEvent(20503,"导入歌单","点击","导入歌单结果弹窗");
    public static final EasyTraceEvent EVENT_20504 = new EasyTraceEvent(20504,"导入歌单","曝光","导入歌曲失败");
    public static final EasyTraceEvent EVENT_20505 = new EasyTraceEvent(20505,"导入歌单","点击","导入歌曲失败");

    public static final EasyTraceEvent EVENT_125947 = new EasyTraceEvent(125947,"首页导入外部歌单卡片","点击","去导入");
    public static final EasyTraceEvent EVENT_125948 = new EasyTraceEvent(125948,"首页导入外部歌单卡片","点击","关闭");
    public static final EasyTraceEvent EVENT_125949 = new EasyTraceEvent(125949,"首页导入外部歌单卡片","曝光","导入外部歌单卡片");

    public static final EasyTraceEvent EVENT_126137 = new EasyTraceEvent(126137,"音色制作人","点击","录音试听页不同按钮");
    public static final EasyTraceEvent EVENT_126138 = new EasyTraceEvent(126138,"音色制作人","曝光","录音试听页");

}
