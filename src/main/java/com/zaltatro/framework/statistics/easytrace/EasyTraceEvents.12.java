package com.zaltatro.framework.statistics.easytrace;

// Static event constants, each built from an event id, a page name, an action and a description.
 public class EasyTraceEvents
{
    /**
     * The field name's suffix always repeats the first argument. Keep the two equal when adding an
     * event, because nothing in this class checks that they match. Each constant is built once,
     * when the class is first initialized, and that one instance is shared by every caller.
     */
    public static final EasyTraceEvent EVENT_124360 = new EasyTraceEvent(124360,"首页热门电台","点击","封面及节目区域");
    public static final EasyTraceEvent EVENT_124361 = new EasyTraceEvent(124361,"首页热门电台","点击","播放按钮");
    /**
     * The exposure and the click for the channel card differ only in their action and consecutive
     * ids.
     */
    public static final EasyTraceEvent EVENT_125795 = new EasyTraceEvent(125795,"首页热门节目","曝光","频道卡片");
    public static final EasyTraceEvent EVENT_125796 = new EasyTraceEvent(125796,"首页热门节目","点击","频道卡片");

    /**
     * The exposure uses the page "音频页", while the clicks below use "音频页热门电台". Events of one
     * feature do not always share a page string.
     */
    public static final EasyTraceEvent EVENT_124553 = new EasyTraceEvent(124553,"音频页","曝光","热门电台");
    public static final EasyTraceEvent EVENT_124554 = new EasyTraceEvent(124554,"音频页热门电台","点击","播放按钮");
    public static final EasyTraceEvent EVENT_124555 = new EasyTraceEvent(124555,"音频页热门电台","点击","节目区域");
    public static final EasyTraceEvent EVENT_124556 = new EasyTraceEvent(124556,"音频页热门电台","点击","底部频道");

    public static final EasyTraceEvent EVENT_124641 = new EasyTraceEvent(124641,"音频页","曝光","大咖优选");
    public static final EasyTraceEvent EVENT_124642 = new EasyTraceEvent(124642,"音频页","点击","大咖头像");
    public static final EasyTraceEvent EVENT_124643 = new EasyTraceEvent(124643,"大咖优选","点击","更多按钮");
    public static final EasyTraceEvent EVENT_124644 = new EasyTraceEvent(124644,"大咖内页","曝光","大咖内页");
    public static final EasyTraceEvent EVENT_124645 = new EasyTraceEvent(124645,"大咖内页","点击","顶部专辑");
    public static final EasyTraceEvent EVENT_124646 = new EasyTraceEvent(124646,"大咖内页","点击","订阅按钮");
    public static final EasyTraceEvent EVENT_124647 = new EasyTraceEvent(124647,"大咖内页","点击","节目列表");

    //播放页
    public static final EasyTraceEvent EVENT_128408 = new EasyTraceEvent(128408,"播放页","曝光","播放页");
    //每日推荐渠道
    public static final EasyTraceEvent EVENT_124268 = new EasyTraceEvent(124268,"音频tab","曝光","每日推荐-音频tab");
    /**
     * Pairs with the exposure 124268 above, with the same page and description.
     */
    public static final EasyTraceEvent EVENT_124269 = new EasyTraceEvent(124269,"音频tab","点击","每日推荐-音频tab");
    public static final EasyTraceEvent EVENT_125170 = new EasyTraceEvent(125170,"歌词","曝光","解锁桌面歌词插件");
    public static final EasyTraceEvent EVENT_125171 = new EasyTraceEvent(125171,"歌词","点击","展开解锁桌面歌词插件");
    public static final EasyTraceEvent EVENT_125172 = new EasyTraceEvent(125172,"歌词","点击","解锁桌面歌词插件");
    public static final EasyTraceEvent EVENT_125173 = new EasyTraceEvent(125173,"歌词","点击","关闭挂件按钮");
    public static final EasyTraceEvent EVENT_125174 = new EasyTraceEvent(125174,"歌词","点击","收起解锁桌面歌词插件");
    /**
     * The page string holds two pages joined by "/". It is one argument, not a list.
     */
    public static final EasyTraceEvent EVENT_124614 = new EasyTraceEvent(124614,"音频首页/听小说页","曝光","引导弹窗");
    public static final EasyTraceEvent EVENT_124615 = new EasyTraceEvent(124615,"引导弹窗","点击","立即体验");
    public static final EasyTraceEvent EVENT_124616 = new EasyTraceEvent(124616,"引导弹窗","点击","开通听书vip");
    public static final EasyTraceEvent EVENT_124617 = new EasyTraceEvent(124617,"引导弹窗","点击","关闭按钮");
    public static final EasyTraceEvent EVENT_124618 = new EasyTraceEvent(124618,"音频首页/听小说页","曝光","失效弹窗");
    public static final EasyTraceEvent EVENT_124619 = new EasyTraceEvent(124619,"失效弹窗","点击","继续体验");
    public static final EasyTraceEvent EVENT_124620 = new EasyTraceEvent(124620,"失效弹窗","点击","开通听书vip");
    public static final EasyTraceEvent EVENT_124621 = new EasyTraceEvent(124621,"失效弹窗","点击","关闭按钮");
    public static final EasyTraceEvent EVENT_124622 = new EasyTraceEvent(124622,"音频首页/听小说页","曝光","倒计时卡片");
    public static final EasyTraceEvent EVENT_124623 = new EasyTraceEvent(124623,"倒计时条","点击","赚更多时间");
    public static final EasyTraceEvent EVENT_124624 = new EasyTraceEvent(124624,"专辑详情页","曝光","体验会员引导条");
    public static final EasyTraceEvent EVENT_124625 = new EasyTraceEvent(124625,"专辑详情页","点击","立即体验");
    public static final EasyTraceEvent EVENT_124626 = new EasyTraceEvent(124626,"播放页","曝光","倒计时条");
    public static final EasyTraceEvent EVENT_124627 = new EasyTraceEvent(124627,"播放页","点击","赚更多时间");
    public static final EasyTraceEvent EVENT_124628 = new EasyTraceEvent(124628,"付费拦截弹窗","曝光","体验会员引导条");
    public static final EasyTraceEvent EVENT_124629 = new EasyTraceEvent(124629,"付费拦截弹窗","点击","立即体验");
    public static final EasyTraceEvent EVENT_124630 = new EasyTraceEvent(124630,"激励视频兑换会员广告页","曝光","激励视频广告");
    public static final EasyTraceEvent EVENT_124631 = new EasyTraceEvent(124631,"激励视频兑换会员广告页","点击","激励视频广告");
    /**
     * The action argument takes one of three values in this file: "点击" for clicks, "曝光" for
     * exposures, and "统计" for counted outcomes such as this successful unlock.
     */
    public static final EasyTraceEvent EVENT_124632 = new EasyTraceEvent(124632,"激励视频兑换会员广告页","统计","成功解锁");
    public static final EasyTraceEvent EVENT_124633 = new EasyTraceEvent(124633,"激励视频兑换会员广告页","曝光","退出广告弹窗");
    public static final EasyTraceEvent EVENT_124634 = new EasyTraceEvent(124634,"退出广告弹窗","点击","继续观看");
    public static final EasyTraceEvent EVENT_124635 = new EasyTraceEvent(124635,"退出广告弹窗","点击","开通听书vip");
    public static final EasyTraceEvent EVENT_124636 = new EasyTraceEvent(124636,"退出广告弹窗","点击","狠心离开");
    /**
     * 18679 and the 20619–20622 group have shorter ids than the rest. The ids share no common
     * prefix or range, so nothing can be inferred from an id's size.
     */
    public static final EasyTraceEvent EVENT_18679  = new EasyTraceEvent(18679,"音频播放","统计","音频播放");
    public static final EasyTraceEvent EVENT_124777  = new EasyTraceEvent(124777,"闪屏oneshot广告","统计","跳转音频tab失败");
    public static final EasyTraceEvent EVENT_126981 = new EasyTraceEvent(126981, "播放页", "曝光", "游戏");
    public static final EasyTraceEvent EVENT_126167  = new EasyTraceEvent(126167,"弹窗","曝光","回滚app icon弹窗曝光（回旧版拦截）");
    public static final EasyTraceEvent EVENT_126168  = new EasyTraceEvent(126168,"弹窗","点击","回滚app icon弹窗点击（回旧版拦截）");

    public static final EasyTraceEvent EVENT_124929  = new EasyTraceEvent(124929,"播放页","曝光","免费小说icon");
    public static final EasyTraceEvent EVENT_124930  = new EasyTraceEvent(124930,"播放页","点击","免费小说icon");

    public static final EasyTraceEvent EVENT_125707  = new EasyTraceEvent(125707,"电台播放页","曝光","免费看小说icon");
    public static final EasyTraceEvent EVENT_125708  = new EasyTraceEvent(125708,"电台播放页","点击","免费看小说icon");

    public static final EasyTraceEvent EVENT_125214 = new EasyTraceEvent(125214,"详情页","曝光","会员引导条");
    public static final EasyTraceEvent EVENT_125215 = new EasyTraceEvent(125215,"详情页","点击","开通按钮");
    /**
     * Same page, action and description as 124268 above. Only the id separates the two, so looking
     * an event up by its strings would match both.
     */
    public static final EasyTraceEvent EVENT_124270 = new EasyTraceEvent(124270, "音频tab","曝光", "每日推荐-音频tab");
    public static final EasyTraceEvent EVENT_124271 = new EasyTraceEvent(124271, "一键播放", "点击", "每日推荐-音频tab");
    public static final EasyTraceEvent EVENT_124272 = new EasyTraceEvent(124272, "节目列表", "点击", "每日推荐-音频tab");
    /**
     * Strings are identical to 124272; only the id differs.
     */
    public static final EasyTraceEvent EVENT_124273 = new EasyTraceEvent(124273, "节目列表", "点击", "每日推荐-音频tab");
    //音频漫游
    public static final EasyTraceEvent EVENT_125421 = new EasyTraceEvent(125421, "音频漫游", "曝光", "专辑列表区域");
    public static final EasyTraceEvent EVENT_125422 = new EasyTraceEvent(125422, "音频漫游", "点击", "专辑列表区域");
    public static final EasyTraceEvent EVENT_125423 = new EasyTraceEvent(125423, "音频漫游", "曝光", "播放按钮");
    public static final EasyTraceEvent EVENT_125424 = new EasyTraceEvent(125424, "音频漫游", "点击", "播放按钮");
    public static final EasyTraceEvent EVENT_125425 = new EasyTraceEvent(125425, "音频漫游", "曝光", "订阅按钮");
    public static final EasyTraceEvent EVENT_125426 = new EasyTraceEvent(125426, "音频漫游", "点击", "订阅按钮");
    public static final EasyTraceEvent EVENT_125427 = new EasyTraceEvent(125427, "音频漫游", "曝光", "查看全部");
    public static final EasyTraceEvent EVENT_125428 = new EasyTraceEvent(125428, "音频漫游", "点击", "查看全部");

   //首页广告卡片
    public static final EasyTraceEvent EVENT_124340 = new EasyTraceEvent(124340,"首页广告卡片","统计","广告请求");
    public static final EasyTraceEvent EVENT_124341 = new EasyTraceEvent(124341,"首页广告卡片","统计","广告返回");
    public static final EasyTraceEvent EVENT_124342 = new EasyTraceEvent(124342,"首页广告卡片","曝光","卡片曝光");
    public static final EasyTraceEvent EVENT_124343 = new EasyTraceEvent(124343,"首页广告卡片","统计","卡片曝光失败");
    public static final EasyTraceEvent EVENT_124344 = new EasyTraceEvent(124344,"首页广告卡片","点击","卡片点击");
    public static final EasyTraceEvent EVENT_124345 = new EasyTraceEvent(124345,"首页广告卡片","点击","卡片关闭");
    /**
     * This second set reuses the page, action and description strings of 124340–124345 under new
     * ids, so only the id tells them apart. Here the exposure is split into a wide (宽口径) and a
     * strict (严口径) variant, and 124407 adds task completion, recorded with the click action.
     */
    public static final EasyTraceEvent EVENT_124400 = new EasyTraceEvent(124400,"首页广告卡片","统计","广告请求");
    public static final EasyTraceEvent EVENT_124401 = new EasyTraceEvent(124401,"首页广告卡片","统计","广告返回");
    public static final EasyTraceEvent EVENT_124402 = new EasyTraceEvent(124402,"首页广告卡片","曝光","卡片曝光宽口径");
    public static final EasyTraceEvent EVENT_124403 = new EasyTraceEvent(124403,"首页广告卡片","曝光","卡片曝光严口径");
    public static final EasyTraceEvent EVENT_124404 = new EasyTraceEvent(124404,"首页广告卡片","统计","卡片曝光失败");
    public static final EasyTraceEvent EVENT_124405 = new EasyTraceEvent(124405,"首页广告卡片","点击","卡片点击");
    public static final EasyTraceEvent EVENT_124406 = new EasyTraceEvent(124406,"首页广告卡片","点击","卡片关闭");
    public static final EasyTraceEvent EVENT_124407 = new EasyTraceEvent(124407,"首页广告卡片","点击","任务完成");

    //删除确认弹窗
    public static final EasyTraceEvent EVENT_124258 = new EasyTraceEvent(124258,"删除确认弹窗","曝光","删除确认弹窗");
    public static final EasyTraceEvent EVENT_124259 = new EasyTraceEvent(124259,"删除确认弹窗","点击","删除确认弹窗");
    public static final EasyTraceEvent EVENT_124260 = new EasyTraceEvent(124260,"恢复已删除页","曝光","恢复已删除页");
    public static final EasyTraceEvent EVENT_124261 = new EasyTraceEvent(124261,"恢复已删除页","点击","恢复已删除页");

    public static final EasyTraceEvent EVENT_128281 = new EasyTraceEvent(128281,"播放页","曝光","歌词设置");
    public static final EasyTraceEvent EVENT_128282 = new EasyTraceEvent(128282,"播放页","点击","歌词设置");

    public static final EasyTraceEvent EVENT_20619 = new EasyTraceEvent(20619, "限时VIP赠送挂件", "点击", "打开或关闭");
    public static final EasyTraceEvent EVENT_20620 = new EasyTraceEvent(20620, "限时VIP赠送挂件", "曝光", "限时VIP赠送挂件");
    public static final EasyTraceEvent EVENT_20621 = new EasyTraceEvent(20621, "限时VIP赠送弹窗", "点击", "立即领取或关闭");
    public static final EasyTraceEvent EVENT_20622 = new EasyTraceEvent(20622, "限时VIP赠送弹窗", "曝光", "限时VIP赠送弹窗");

    public static final EasyTraceEvent EVENT_126053 = new EasyTraceEvent(126053, "歌曲列表", "曝光", "滑动批量插播");

    //搜索音频
    public static final EasyTraceEvent EVENT_124509 = new EasyTraceEvent(124509, "搜索音频tab单曲", "点击", "搜索音频tab单曲");

    //通用弹窗
    public static final EasyTraceEvent EVENT_124415 = new EasyTraceEvent(124415, "通用弹窗", "统计", "曝光失败");
//播放页背景广告
    public static final EasyTraceEvent EVENT_124410 = new EasyTraceEvent(124410, "播放页背景广告", "统计", "广告未请求");
    /**
     * 127375 is declared before 127374. Declaration order follows neither id order nor grouping,
     * so an event has to be found by its id, not by its position.
     */
    public static final EasyTraceEvent EVENT_127375 = new EasyTraceEvent(127375, "我页", "统计", "停留时长");
    public static final EasyTraceEvent EVENT_127374 = new EasyTraceEvent(127374, "我页", "点击", "导量入口");

    //音乐人评论模块
    public static final EasyTraceEvent EVENT_124477 = new EasyTraceEvent(124477,"音乐人评论提醒","曝光","提醒弹窗");
    public static final EasyTraceEvent EVENT_124478 = new EasyTraceEvent(124478,"音乐人评论提醒","点击","主动关闭弹窗");
    public static final EasyTraceEvent EVENT_124479 = new EasyTraceEvent(124479,"音乐人评论提醒","点击","提醒弹窗");

    //免费模式搜索结果

    public static final EasyTraceEvent EVENT_124480 = new EasyTraceEvent(124480, "免费模式搜索结果", "统计", "曝光失败");
    public static final EasyTraceEvent EVENT_124481  = new EasyTraceEvent(124481, "免费模式搜索结果", "统计", "广告未请求");
    public static final EasyTraceEvent EVENT_124482  = new EasyTraceEvent(124482, "免费模式搜索结果", "统计", "广告返回成功");
    public static final EasyTraceEvent EVENT_124483  = new EasyTraceEvent(124483, "免费模式搜索结果", "统计", "广告请求");

    //动态壁纸

    public static final EasyTraceEvent EVENT_124283  = new EasyTraceEvent(124283, "动态壁纸", "统计", "动态壁纸");
    /**
     * Strings are identical to 124283; only the id differs.
     */
    public static final EasyTraceEvent EVENT_124284  = new EasyTraceEvent(124284, "动态壁纸", "统计", "动态壁纸");
    public static final EasyTraceEvent EVENT_124285  = new EasyTraceEvent(124285, "动态壁纸", "点击", "动态壁纸");
    public static final EasyTraceEvent EVENT_124286  = new EasyTraceEvent(124286, "动态壁纸", "曝光", "动态壁纸");
}
