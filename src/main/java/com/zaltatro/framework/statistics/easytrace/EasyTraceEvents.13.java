package com.zaltatro.framework.statistics.easytrace;

/**
 * These public static final instances are each created once, when the class initializes. Every
 * reference to a field uses that one object.
 */
public class EasyTraceEvents {

	/** 动态壁纸、侧边栏 */
	public static final EasyTraceEvent event124287 = new EasyTraceEvent(124287, "动态壁纸", "点击", "动态壁纸");

	public static final EasyTraceEvent event124288 = new EasyTraceEvent(124288, "动态壁纸", "曝光", "动态壁纸");

	public static final EasyTraceEvent event124289 = new EasyTraceEvent(124289, "侧边栏", "点击", "侧边栏");

	public static final EasyTraceEvent event124608 = new EasyTraceEvent(124608, "动态壁纸", "点击", "选择壁纸");

	/** 排行榜 */
	public static final EasyTraceEvent event124557 = new EasyTraceEvent(124557, "排行榜歌曲列表页", "点击", "播放全部");

	public static final EasyTraceEvent event125913 = new EasyTraceEvent(125913, "排行榜", "点击", "上下滑、点击歌曲封面、选择期数、点击多选");

	public static final EasyTraceEvent event125914 = new EasyTraceEvent(125914, "排行榜", "统计", "点击收藏");

	public static final EasyTraceEvent event125915 = new EasyTraceEvent(125915, "排行榜", "统计", "点击播放");
	// 动画
	public static final EasyTraceEvent event127027 = new EasyTraceEvent(127027, "排行榜", "点击", "发榜动画");
	/**
	 * This has the same second, third and fourth arguments as 127027 on the line above. Only the
	 * id tells the two apart, so keep both ids as they are.
	 */
	public static final EasyTraceEvent event127028 = new EasyTraceEvent(127028, "排行榜", "点击", "发榜动画");
	public static final EasyTraceEvent event127029 = new EasyTraceEvent(127029, "排行榜", "曝光", "发榜动画");
	public static final EasyTraceEvent event127030 = new EasyTraceEvent(127030, "排行榜", "统计", "发榜动画");
	public static final EasyTraceEvent event127069 = new EasyTraceEvent(127069, "排行榜", "点击", "发榜动画入口");

	public static final EasyTraceEvent event128068 = new EasyTraceEvent(128068, "排行榜", "统计", "播放全部/全选");

	public static final EasyTraceEvent event128231 = new EasyTraceEvent(128231, "排行榜歌曲列表页", "点击", "添加到歌单");

	/** 联动专区 **/
	public static final EasyTraceEvent event128301 = new EasyTraceEvent(128301, "榜单歌曲列表页", "曝光", "联动专区入口");
	/**
	 * The exposure (128301) is declared before the click (128300). Ids in this file are not in
	 * declaration order, so don't derive an id from its neighbours.
	 */
	public static final EasyTraceEvent event128300 = new EasyTraceEvent(128300, "榜单歌曲列表页", "点击", "联动专区入口");
	
	/** 曝光弹窗 */
	public static final EasyTraceEvent event124470 = new EasyTraceEvent(124470, "青少年模式", "曝光", "青少年模式弹窗曝光");

	/** 点击弹窗 */
	public static final EasyTraceEvent event124471 = new EasyTraceEvent(124471, "青少年模式", "点击", "青少年模式弹窗点击");

	/** 开启青少年模式人数 */
	public static final EasyTraceEvent event124506 = new EasyTraceEvent(124506, "青少年模式", "点击", "点击开启青少年模式人数");

	/** 退出开始青少年模式 */
	public static final EasyTraceEvent event124507 = new EasyTraceEvent(124507, "青少年模式", "点击", "退出开始青少年模式");

	/** 青少年模式开启页曝光 */
	public static final EasyTraceEvent event124508 = new EasyTraceEvent(124508, "青少年模式", "曝光", "青少年模式开启页曝光");

	/** 我喜欢 */
	public static final EasyTraceEvent event126999 = new EasyTraceEvent(126999, "我喜欢", "点击", "智能筛选-二级页");

	public static final EasyTraceEvent event127000 = new EasyTraceEvent(127000, "我喜欢", "曝光", "智能筛选-二级页");

    /**
     * The id passed here is 127001, so the field name and the id differ. Search for this event by
     * the id argument, not by the digits in the field name.
     */
    public static final EasyTraceEvent event1270012 = new EasyTraceEvent(127001, "我喜欢", "点击", "我喜欢点击");

	/** 音色制作人 */
	public static final EasyTraceEvent event128558 = new EasyTraceEvent(128558, "音色制作人", "点击", "侧边栏_AI应用点击");
	public static final EasyTraceEvent event128559 = new EasyTraceEvent(128559, "音色制作人", "曝光", "侧边栏_AI应用曝光");

	/** 智能分类 */
	public static final EasyTraceEvent event128391 = new EasyTraceEvent(128391, "智能分类", "曝光", "智能分类DS短评");
	/**
	 * This is the only click in this group. The other three are exposures, and 128391 and 128393
	 * differ only in 短评 versus 长评.
	 */
	public static final EasyTraceEvent event128392 = new EasyTraceEvent(128392, "智能分类", "点击", "智能分类DS长评");
	public static final EasyTraceEvent event128393 = new EasyTraceEvent(128393, "智能分类", "曝光", "智能分类DS长评");
	public static final EasyTraceEvent event128394 = new EasyTraceEvent(128394, "智能分类", "曝光", "智能分类内页");

	/** 我的好友-搜索 **/
	public static final EasyTraceEvent event124609 = new EasyTraceEvent(124609, "我的好友-搜索", "曝光", "历史搜索曝光");
	public static final EasyTraceEvent event124610 = new EasyTraceEvent(124610, "我的好友-搜索", "点击", "历史搜索-搜索词");
	public static final EasyTraceEvent event124611 = new EasyTraceEvent(124611, "我的好友-搜索", "点击", "历史搜索-展开");
	public static final EasyTraceEvent event124612 = new EasyTraceEvent(124612, "我的好友-搜索", "点击", "历史搜索-删除");

	/** 听歌识曲 **/
	public static final EasyTraceEvent event124648 = new EasyTraceEvent(124648, "听歌识曲", "曝光", "听歌识曲");
	public static final EasyTraceEvent event124649 = new EasyTraceEvent(124649, "听歌识曲", "点击", "听歌识曲");

	/** 消息中心 */
	public static final EasyTraceEvent event124575 = new EasyTraceEvent(124575, "消息中心", "点击", "消息设置入口");
	public static final EasyTraceEvent event124576 = new EasyTraceEvent(124576, "消息中心", "点击", "消息设置列表项");

	/** 导入歌单 */
	public static final EasyTraceEvent event124492 = new EasyTraceEvent(124492, "导入歌单", "点击", "分享导入歌单活动");

	/** 消息中心-新建聊天 **/
	public static final EasyTraceEvent event124653 = new EasyTraceEvent(124653, "消息中心-新建聊天", "点击", "点击好友");
	public static final EasyTraceEvent event124654 = new EasyTraceEvent(124654, "消息中心-新建聊天", "曝光", "关注列表曝光");

	public static final EasyTraceEvent event124667 = new EasyTraceEvent(124667, "消息中心", "统计", "官方号消息页停留时长");

	/** 免费模式广告 **/
	public static final EasyTraceEvent event124607 = new EasyTraceEvent(124607, "免费模式", "统计", "广告跳转计时任务完成");

	/** 播放界面-新模式引导 **/
	public static final EasyTraceEvent event124418 = new EasyTraceEvent(124418, "播放页", "曝光", "新模式引导弹窗");
	/**
	 * The exposure (124418) and the click (124417) share the same label. The third argument is the
	 * only thing that separates them.
	 */
	public static final EasyTraceEvent event124417 = new EasyTraceEvent(124417, "播放页", "点击", "新模式引导弹窗");

	public static final EasyTraceEvent event124425 = new EasyTraceEvent(124425, "播放页", "统计", "播放页");

	/**
	 * This uses the "AB实验" category even though it sits among the 播放页 events.
	 */
	public static final EasyTraceEvent event124426 = new EasyTraceEvent(124426, "AB实验", "统计", "UI类实验");

	public static final EasyTraceEvent event124528 = new EasyTraceEvent(124528, "播放页", "统计", "动效异常");

	/** 首页关注主播 **/
	public static final EasyTraceEvent event124650 = new EasyTraceEvent(124650, "首页", "曝光", "首页关注主播提示");
	public static final EasyTraceEvent event124651 = new EasyTraceEvent(124651, "首页", "点击", "首页关注主播提示");

	/** 专辑列表-音频主题专区 **/
	public static final EasyTraceEvent event124498 = new EasyTraceEvent(124498, "专辑列表", "曝光", "音频主题专区");
	public static final EasyTraceEvent event124499 = new EasyTraceEvent(124499, "专辑列表", "点击", "音频主题专区");

	/** 搜索结果-主题电台ban单专辑曝光 **/
	public static final EasyTraceEvent event124527 = new EasyTraceEvent(124527, "搜索", "搜索结果页-主题电台ban单专辑曝光");

	/** 我的页广告ban **/
	public static final EasyTraceEvent event124544 = new EasyTraceEvent(124544, "我的页广告ban", "统计", "请求广点通广告");
	public static final EasyTraceEvent event124545 = new EasyTraceEvent(124545, "我的页广告ban", "统计", "广点通广告返回成功");
	public static final EasyTraceEvent event124546 = new EasyTraceEvent(124546, "我的页广告ban", "统计", "未请求广点通广告");

	public static final EasyTraceEvent event124570 = new EasyTraceEvent(124570, "我的页广告ban", "统计", "请求服务端广告");
	/**
	 * The server-ad ids run downward (124570, 124569, 124568) while the matching third-party-ad
	 * ids above run upward. Pair request, success and not-requested by label, not by id
	 * arithmetic.
	 */
	public static final EasyTraceEvent event124569 = new EasyTraceEvent(124569, "我的页广告ban", "统计", "服务端广告返回成功");
	public static final EasyTraceEvent event124568 = new EasyTraceEvent(124568, "我的页广告ban", "统计", "未请求服务端广告");

	public static final EasyTraceEvent event124547 = new EasyTraceEvent(124547, "我的页广告ban", "统计", "曝光失败");
	/**
	 * The broad (宽口径) and strict (严口径) exposure counts are two separate ids. A single ad display
	 * may report either or both, so each keeps its own id.
	 */
	public static final EasyTraceEvent event124548 = new EasyTraceEvent(124548, "我的页广告ban", "统计", "曝光成功宽口径");
	public static final EasyTraceEvent event124549 = new EasyTraceEvent(124549, "我的页广告ban", "统计", "曝光成功严口径");
	public static final EasyTraceEvent event124550 = new EasyTraceEvent(124550, "我的页广告ban", "统计", "广告点击");
	public static final EasyTraceEvent event124551 = new EasyTraceEvent(124551, "我的页广告ban", "统计", "广告点击关闭");

	/**
	 * This belongs to "首页广告卡片" even though it sits in the 我的页广告ban block. Its id, 124567, falls
	 * inside that block's range.
	 */
	public static final EasyTraceEvent event124567 = new EasyTraceEvent(124567, "首页广告卡片", "统计", "未发起请求");
	public static final EasyTraceEvent event124519 = new EasyTraceEvent(124519, "歌单专辑顶部卡片", "统计", "顶部卡片广告请求");
	public static final EasyTraceEvent event124520 = new EasyTraceEvent(124520, "歌单专辑顶部卡片", "统计", "顶部卡片广告返回");
	public static final EasyTraceEvent event124521 = new EasyTraceEvent(124521, "歌单专辑顶部卡片", "曝光", "顶部卡片广告曝光成功");
	public static final EasyTraceEvent event124522 = new EasyTraceEvent(124522, "歌单专辑顶部卡片", "统计", "顶部卡片广告曝光失败");
	public static final EasyTraceEvent event124523 = new EasyTraceEvent(124523, "歌单专辑顶部卡片", "点击", "顶部卡片广告点击");
	public static final EasyTraceEvent event124524 = new EasyTraceEvent(124524, "歌单专辑顶部卡片", "点击", "顶部卡片广告关闭");

	public static final EasyTraceEvent event124552 = new EasyTraceEvent(124552, "我的页广告ban", "统计", "任务完成");

	// 航母全局付费
	public static final EasyTraceEvent event128154 = new EasyTraceEvent(128154, "航母全局全局付费", "统计", "请求全局付费人群接口");
	public static final EasyTraceEvent event128155 = new EasyTraceEvent(128155, "航母全局全局付费", "统计", "全局付费人群接口返回成功");
	/**
	 * This is tagged 曝光, but its label says it is reported before the popup is shown. It records
	 * the popup that should appear, not one that was seen.
	 */
	public static final EasyTraceEvent event128156 = new EasyTraceEvent(128156, "航母全局全局付费", "曝光", "弹窗展示前上报应该出的弹窗");
	public static final EasyTraceEvent event128157 = new EasyTraceEvent(128157, "航母全局全局付费", "曝光", "入口曝光");
	public static final EasyTraceEvent event128158 = new EasyTraceEvent(128158, "航母全局全局付费", "点击", "入口点击");
	public static final EasyTraceEvent event128230 = new EasyTraceEvent(128230, "航母全局全局付费", "统计", "弹窗曝光异常上报");

	// 航母激励视频
	public static final EasyTraceEvent event128160 = new EasyTraceEvent(128160, "航母全局全局付费", "统计", "激励视频请求");
	/**
	 * This group reuses the second argument "航母全局全局付费" from the global-pay group above. Any
	 * grouping by that string mixes both groups, and only the ids separate them.
	 */
	public static final EasyTraceEvent event128161 = new EasyTraceEvent(128161, "航母全局全局付费", "统计", "激励视频返回成功");
	public static final EasyTraceEvent event128162 = new EasyTraceEvent(128162, "航母全局全局付费", "统计", "激励视频返回失败");
	public static final EasyTraceEvent event128163 = new EasyTraceEvent(128163, "航母全局全局付费", "曝光", "激励视频广告曝光");
	public static final EasyTraceEvent event128164 = new EasyTraceEvent(128164, "航母全局全局付费", "点击", "激励视频广告点击");
	public static final EasyTraceEvent event128165 = new EasyTraceEvent(128165, "航母全局全局付费", "统计", "激励视频广告完成");
	public static final EasyTraceEvent event128166 = new EasyTraceEvent(128166, "航母全局全局付费", "统计", "请求权益下发");
	public static final EasyTraceEvent event128167 = new EasyTraceEvent(128167, "航母全局全局付费", "统计", "下发权益");
	public static final EasyTraceEvent event128168 = new EasyTraceEvent(128168, "航母全局全局付费", "统计", "下发权益失败");

	// 挂件广告
	public static final EasyTraceEvent event125996 = new EasyTraceEvent(125996, "挂件", "统计", "挂件广告请求");
	/**
	 * The video exposure id, 126531, falls outside the 125996–126001 run used by the rest of this
	 * pendant group.
	 */
	public static final EasyTraceEvent event126531 = new EasyTraceEvent(126531, "挂件", "曝光", "挂件视频广告曝光");
	public static final EasyTraceEvent event125997 = new EasyTraceEvent(125997, "挂件", "统计", "挂件广告返回成功");
	public static final EasyTraceEvent event125998 = new EasyTraceEvent(125998, "挂件", "统计", "挂件广告曝光失败");
	public static final EasyTraceEvent event125999 = new EasyTraceEvent(125999, "挂件", "曝光", "挂件广告曝光");
	public static final EasyTraceEvent event126000 = new EasyTraceEvent(126000, "挂件", "点击", "点击挂件");
	public static final EasyTraceEvent event126001 = new EasyTraceEvent(126001, "挂件", "点击", "关闭挂件");

    //红包雨
    public static final EasyTraceEvent event126887 = new EasyTraceEvent(126887, "红包雨挂件", "统计", "领取toast");

    //挂件广点通
    public static final EasyTraceEvent event126888 = new EasyTraceEvent(126888, "挂件", "统计", "挂件广点通返回成功");
    /**
     * The request (126889) has a higher id than its success result (126888). Neither the id nor
     * the declaration order gives the event sequence.
     */
    public static final EasyTraceEvent event126889 = new EasyTraceEvent(126889, "挂件", "统计", "挂件请求广点通");

    /** 免流服务 **/
    public static final EasyTraceEvent event125391 = new EasyTraceEvent(125391, "免流服务", "点击", "我要免流量按钮点击");
}
