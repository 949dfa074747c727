package com.zaltatro.framework.statistics.easytrace;

// Constant event definitions, each built from an id, a page, an action and a description.
public class EasyTraceEvents {
	
	/**
	 * 我的-视频铃声-->权限检查入口-曝光
	 */
	public static final EasyTraceEvent EVENT_125781 = new EasyTraceEvent(
			125781, "\u6211\u7684-\u89c6\u9891\u94c3\u58f0", "\u66dd\u5149", "\u6743\u9650\u68c0\u67e5\u5165\u53e3");

	/**
	 * 我的-视频铃声-->权限检查入口-点击
	 */
	public static final EasyTraceEvent EVENT_125782 = new EasyTraceEvent(
			125782, "\u6211\u7684-\u89c6\u9891\u94c3\u58f0", "\u70b9\u51fb", "\u6743\u9650\u68c0\u67e5\u5165\u53e3");
	
	/**
	 * 充电动效/来电视频/微信来电/锁屏-->权限检查页-曝光
	 */
	public static final EasyTraceEvent EVENT_125783 = new EasyTraceEvent(
			125783, "\u5145\u7535\u52a8\u6548/\u6765\u7535\u89c6\u9891/\u5fae\u4fe1\u6765\u7535/\u9501\u5c4f", "\u66dd\u5149",
			"\u6743\u9650\u68c0\u67e5\u9875");

	/**
	 * 充电动效/来电视频/微信来电/锁屏-->权限检查页-去开启、权限检查页-去检查-点击
	 */
	public static final EasyTraceEvent EVENT_125784 = new EasyTraceEvent(
			125784, "\u5145\u7535\u52a8\u6548/\u6765\u7535\u89c6\u9891/\u5fae\u4fe1\u6765\u7535/\u9501\u5c4f", "\u70b9\u51fb",
			"\u6743\u9650\u68c0\u67e5\u9875-\u53bb\u5f00\u542f\u3001\u6743\u9650\u68c0\u67e5\u9875-\u53bb\u68c0\u67e5");

	/**
	 * 充电动效/来电视频/微信来电/锁屏-->权限检查页-单个开启成功-统计
	 */
	public static final EasyTraceEvent EVENT_125785 = new EasyTraceEvent(
			125785, "\u5145\u7535\u52a8\u6548/\u6765\u7535\u89c6\u9891/\u5fae\u4fe1\u6765\u7535/\u9501\u5c4f", "\u7edf\u8ba1",
			"\u6743\u9650\u68c0\u67e5\u9875-\u5355\u4e2a\u5f00\u542f\u6210\u529f");

	/**
	 * 充电动效/来电视频/微信来电/锁屏-->权限检查功能-全部开启成功-统计
	 */
	public static final EasyTraceEvent EVENT_125786 = new EasyTraceEvent(
			125786, "\u5145\u7535\u52a8\u6548/\u6765\u7535\u89c6\u9891/\u5fae\u4fe1\u6765\u7535/\u9501\u5c4f", "\u7edf\u8ba1",
			"\u6743\u9650\u68c0\u67e5\u529f\u80fd-\u5168\u90e8\u5f00\u542f\u6210\u529f");

	/**
	 * 铃声搜索页-->铃声搜索页-曝光
	 */
	public static final EasyTraceEvent EVENT_127332 = new EasyTraceEvent(
			127332, "\u94c3\u58f0\u641c\u7d22\u9875", "\u66dd\u5149",
			"\u94c3\u58f0\u641c\u7d22\u9875");

	/**
	 * 铃声搜索页-->点视频/点头像/铃声播放/设铃声-点击
	 */
	public static final EasyTraceEvent EVENT_127333 = new EasyTraceEvent(
			127333, "\u94c3\u58f0\u641c\u7d22\u9875", "\u70b9\u51fb",
			"\u70b9\u89c6\u9891/\u70b9\u5934\u50cf/\u94c3\u58f0\u64ad\u653e/\u8bbe\u94c3\u58f0");
	/**
	 * 歌单-->歌单错误信息-统计
	 */
	public static final EasyTraceEvent EVENT_127444 = new EasyTraceEvent(
			127444, "\u6b4c\u5355", "\u7edf\u8ba1",
			"\u6b4c\u5355\u9519\u8bef\u4fe1\u606f");
	
	/**
	 * 播放页-->写真-曝光
	 */
	public static final EasyTraceEvent EVENT_20318 = new EasyTraceEvent(
			20318, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u5199\u771f");
	
	/**
	 * 播放页-->歌手写真-曝光
	 */
	public static final EasyTraceEvent EVENT_126333 = new EasyTraceEvent(
			126333, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u6b4c\u624b\u5199\u771f");
	
	/**
	 * 锁屏壁纸-->锁屏壁纸-播放-曝光
	 */
	public static final EasyTraceEvent EVENT_20001 = new EasyTraceEvent(
			20001, "\u9501\u5c4f\u58c1\u7eb8", "\u66dd\u5149",
			"\u9501\u5c4f\u58c1\u7eb8-\u64ad\u653e");

	/**
	 * 状态栏歌词-->状态栏歌词控件-点击
	 */
	public static final EasyTraceEvent EVENT_19752 = new EasyTraceEvent(
			19752, "\u72b6\u6001\u680f\u6b4c\u8bcd", "\u70b9\u51fb",
			"\u72b6\u6001\u680f\u6b4c\u8bcd\u63a7\u4ef6");

	/**
	 * 状态栏歌词-->状态栏歌词设置面板-点击
	 */
	public static final EasyTraceEvent EVENT_19753 = new EasyTraceEvent(
			19753, "\u72b6\u6001\u680f\u6b4c\u8bcd", "\u70b9\u51fb",
			"\u72b6\u6001\u680f\u6b4c\u8bcd\u8bbe\u7f6e\u9762\u677f");

	/**
	 * 
	 * 歌词-->歌词制作-上传歌词按钮-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19867 = new EasyTraceEvent(
			19867, "\u6b4c\u8bcd", "\u70b9\u51fb",
			"\u6b4c\u8bcd\u5236\u4f5c-\u4e0a\u4f20\u6b4c\u8bcd\u6309\u94ae");

	
	/**
	 *
	 * 歌词-->歌词-曝光
	 *
	 */
	public static final EasyTraceEvent EVENT_19911 = new EasyTraceEvent(
			19911, "\u6b4c\u8bcd", "\u66dd\u5149",
			"\u6b4c\u8bcd");
	
	/**
	 * 
	 * 播放页-->歌曲公告-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20258 = new EasyTraceEvent(
			20258, "\u64ad\u653e\u9875", "\u70b9\u51fb",
			"\u6b4c\u66f2\u516c\u544a");

	/**
	 * 
	 * 播放页-->歌曲公告-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_20259 = new EasyTraceEvent(
			20259, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u6b4c\u66f2\u516c\u544a");

	/**
	 * 
	 * 播放页歌词页面-->制作人头像-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20080 = new EasyTraceEvent(
			20080, "\u64ad\u653e\u9875\u6b4c\u8bcd\u9875\u9762", "\u70b9\u51fb",
			"\u5236\u4f5c\u4eba\u5934\u50cf");

	/**
	 * 
	 * 播放页歌词页面-->制作人头像-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_20081 = new EasyTraceEvent(
			20081, "\u64ad\u653e\u9875\u6b4c\u8bcd\u9875\u9762", "\u66dd\u5149",
			"\u5236\u4f5c\u4eba\u5934\u50cf");
	
	/**
	 * 
	 * 更多推荐页-->tab点击-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20273 = new EasyTraceEvent(
			20273, "\u66f4\u591a\u63a8\u8350\u9875", "\u70b9\u51fb",
			"tab\u70b9\u51fb");
	
	/**
	 * 
	 * 更多推荐页-->歌曲列表-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_20274 = new EasyTraceEvent(
			20274, "\u66f4\u591a\u63a8\u8350\u9875", "\u66dd\u5149",
			"\u6b4c\u66f2\u5217\u8868");
	
	/**
	 * 
	 * 更多推荐页-->播放全部按钮-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20275 = new EasyTraceEvent(
			20275, "\u66f4\u591a\u63a8\u8350\u9875", "\u70b9\u51fb",
			"\u64ad\u653e\u5168\u90e8\u6309\u94ae");
	
	/**
	 * 
	 * 更多推荐页-->评论-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20276 = new EasyTraceEvent(
			20276, "\u66f4\u591a\u63a8\u8350\u9875", "\u70b9\u51fb",
			"\u8bc4\u8bba");
	
	/**
	 * 
	 * 更多推荐页-->排序tab-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_20277 = new EasyTraceEvent(
			20277, "\u66f4\u591a\u63a8\u8350\u9875", "\u70b9\u51fb",
			"\u6392\u5e8ftab");
	
	
	/**
	 * 
	 * 多版本列表-->多版本分类-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_124956 = new EasyTraceEvent(
			124956, "\u591a\u7248\u672c\u5217\u8868", "\u66dd\u5149",
			"\u591a\u7248\u672c\u5206\u7c7b");
	
	/**
	 * 
	 * 多版本列表-->多版本分类-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_124957 = new EasyTraceEvent(
			124957, "\u591a\u7248\u672c\u5217\u8868", "\u70b9\u51fb",
			"\u591a\u7248\u672c\u5206\u7c7b");
	
	/**
	 * 
	 * 播放页-->多版本请求接口-统计
	 * 
	 */
	public static final EasyTraceEvent EVENT_124958 = new EasyTraceEvent(
			124958, "\u64ad\u653e\u9875", "\u7edf\u8ba1",
			"\u591a\u7248\u672c\u8bf7\u6c42\u63a5\u53e3");
	
	/**
	 * 
	 * 多版本歌曲列表页-->排行榜标签-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_125600 = new EasyTraceEvent(
			125600, "\u591a\u7248\u672c\u6b4c\u66f2\u5217\u8868\u9875", "\u70b9\u51fb",
			"\u6392\u884c\u699c\u6807\u7b7e");
	
	
	/**
	 * 播放页-->多版本提示条-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_125359 = new EasyTraceEvent(
			125359, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u591a\u7248\u672c\u63d0\u793a\u6761");
	
	
	/**
	 * 播放页-->多版本提示条-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_125360 = new EasyTraceEvent(
			125360, "\u64ad\u653e\u9875", "\u70b9\u51fb",
			"\u591a\u7248\u672c\u63d0\u793a\u6761");
	
	/**
	 * 
	 * 充电动效编辑页-->勿扰模式弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19858 = new EasyTraceEvent(
			19858, "\u5145\u7535\u52a8\u6548\u7f16\u8f91\u9875", "\u66dd\u5149",
			"\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97");
	
	/**
	 * 
	 * 充电动效编辑页-->勿扰模式弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19859 = new EasyTraceEvent(
			19859, "\u5145\u7535\u52a8\u6548\u7f16\u8f91\u9875", "\u70b9\u51fb",
			"\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97");
	
	/**
	 * 
	 * 勿扰模式弹窗-->勿扰模式弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19860 = new EasyTraceEvent(
			19860, "\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97", "\u66dd\u5149",
			"\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97");
	
	/**
	 * 
	 * 勿扰模式弹窗-->勿扰模式弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19861 = new EasyTraceEvent(
			19861, "\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97", "\u70b9\u51fb",
			"\u52ff\u6270\u6a21\u5f0f\u5f39\u7a97");
	
	
	/**
	 * 科普评论-->依据按钮-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19593 = new EasyTraceEvent(
			19593, "\u79d1\u666e\u8bc4\u8bba", "\u70b9\u51fb",
			"\u4f9d\u636e\u6309\u94ae");
	
	
	/**
	 * 科普评论-->依据弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19703 = new EasyTraceEvent(
			19703, "\u79d1\u666e\u8bc4\u8bba", "\u70b9\u51fb",
			"\u4f9d\u636e\u5f39\u7a97");
	
	/**
	 * 
	 * 播放页-->评论弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_124394 = new EasyTraceEvent(
			124394, "\u64ad\u653e\u9875", "\u66dd\u5149",
			"\u8bc4\u8bba\u5f39\u7a97");
	
	/**
	 * 播放页-->评论弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_124395 = new EasyTraceEvent(
			124395, "\u64ad\u653e\u9875", "\u70b9\u51fb",
			"\u8bc4\u8bba\u5f39\u7a97");
	
	/**
	 * 
	 * 乐库-->今日推荐-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19684 = new EasyTraceEvent(
			19684, "\u4e50\u5e93", "\u66dd\u5149",
			"\u4eca\u65e5\u63a8\u8350");
	
	
	/**
	 * 
	 * 乐库今日推荐-->广告内容-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19685 = new EasyTraceEvent(
			19685, "\u4e50\u5e93\u4eca\u65e5\u63a8\u8350", "\u70b9\u51fb",
			"\u5e7f\u544a\u5185\u5bb9");
	
	
	/**
	 * 乐库推荐页-->推荐视频曝光-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19721 = new EasyTraceEvent(
			19721, "\u4e50\u5e93\u63a8\u8350\u9875", "\u66dd\u5149",
			"\u63a8\u8350\u89c6\u9891\u66dd\u5149");

	/**
	 * 乐库金刚区-->乐库金刚区-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_128090 = new EasyTraceEvent(
			128090, "\u4e50\u5e93\u91d1\u521a\u533a", "\u66dd\u5149",
			"\u4e50\u5e93\u91d1\u521a\u533a");
	
	/**
	 * 乐库金刚区-->乐库金刚区-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_128091 = new EasyTraceEvent(
			128091, "\u4e50\u5e93\u91d1\u521a\u533a", "\u70b9\u51fb",
			"\u4e50\u5e93\u91d1\u521a\u533a");
	
	/**
	 * 专辑、歌单、歌手单曲tab-->歌曲提示-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19796 = new EasyTraceEvent(
			19796, "\u4e13\u8f91\u3001\u6b4c\u5355\u3001\u6b4c\u624b\u5355\u66f2tab", "\u66dd\u5149",
			"\u6b4c\u66f2\u63d0\u793a");
	
	/**
	 * 
	 * 歌单-->歌单接口错误-统计
	 * 
	 */
	public static final EasyTraceEvent EVENT_20481 = new EasyTraceEvent(
			20481, "\u6b4c\u5355", "\u7edf\u8ba1",
			"\u6b4c\u5355\u63a5\u53e3\u9519\u8bef");
	
	//////////////////////////视频相关//////////////////////////////
	
	/**
	 * 中视频-->播放详情页底部视频-曝光
	 */
	public static final EasyTraceEvent EVENT_124494 = new EasyTraceEvent(
			124494, "\u4e2d\u89c6\u9891", "\u66dd\u5149", "\u64ad\u653e\u8be6\u60c5\u9875\u5e95\u90e8\u89c6\u9891");
	
	/**
	 * 中视频-->播放详情页底部视频-点击
	 */
	public static final EasyTraceEvent EVENT_124493 = new EasyTraceEvent(
			124493, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u64ad\u653e\u8be6\u60c5\u9875\u5e95\u90e8\u89c6\u9891");
	
	
	/**
	 * 中视频-->详情页点击歌曲bar-点击
	 */
	public static final EasyTraceEvent EVENT_124305 = new EasyTraceEvent(
			124305, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u8be6\u60c5\u9875\u70b9\u51fb\u6b4c\u66f2bar");
	
	/**
	 * 中视频-->详情页收藏歌曲-点击
	 */
	public static final EasyTraceEvent EVENT_124306 = new EasyTraceEvent(
			124306, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u8be6\u60c5\u9875\u6536\u85cf\u6b4c\u66f2");
	
	/**
	 * 中视频-->不感兴趣类型-点击
	 */
	public static final EasyTraceEvent EVENT_124963 = new EasyTraceEvent(
			124963, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u4e0d\u611f\u5174\u8da3\u7c7b\u578b");
	
	/**
	 * 中视频-->播放页视频榜入口-点击
	 */
	public static final EasyTraceEvent EVENT_125081 = new EasyTraceEvent(
			125081, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u64ad\u653e\u9875\u89c6\u9891\u699c\u5165\u53e3");
	
	/**
	 * 中视频-->浮层视频-点击
	 */
	public static final EasyTraceEvent EVENT_125082 = new EasyTraceEvent(
			125082, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u6d6e\u5c42\u89c6\u9891");
	
	/**
	 * 中视频-->浮层曝光-曝光
	 */
	public static final EasyTraceEvent EVENT_125083 = new EasyTraceEvent(
			125083, "\u4e2d\u89c6\u9891", "\u66dd\u5149", "\u6d6e\u5c42\u66dd\u5149");
	
	/**
	 * 中视频-->音效icon-点击
	 */
	public static final EasyTraceEvent EVENT_124682 = new EasyTraceEvent(
			124682, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u97f3\u6548icon");
	
	/**
	 * 中视频-->音效选择-点击
	 */
	public static final EasyTraceEvent EVENT_124684 = new EasyTraceEvent(
			124684, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u97f3\u6548\u9009\u62e9");
	
	/**
	 * 中视频-->进度条操作-点击
	 */
	public static final EasyTraceEvent EVENT_125178 = new EasyTraceEvent(
			125178, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u8fdb\u5ea6\u6761\u64cd\u4f5c");
	
	/**
	 * 下一个视频-->弹窗-曝光
	 */
	public static final EasyTraceEvent EVENT_19770 = new EasyTraceEvent(
			19770, "\u4e0b\u4e00\u4e2a\u89c6\u9891", "\u66dd\u5149", "\u5f39\u7a97");
	
	/**
	 * 下一个视频-->设为循环播放-点击
	 */
	public static final EasyTraceEvent EVENT_19771 = new EasyTraceEvent(
			19771, "\u4e0b\u4e00\u4e2a\u89c6\u9891", "\u70b9\u51fb", "\u8bbe\u4e3a\u5faa\u73af\u64ad\u653e");
	
	/**
	 * 循环设置-->浮层曝光-曝光
	 */
	public static final EasyTraceEvent EVENT_19772 = new EasyTraceEvent(
			19772, "\u5faa\u73af\u8bbe\u7f6e", "\u66dd\u5149", "\u6d6e\u5c42\u66dd\u5149");
	
	/**
	 * 循环设置-->选择-点击
	 */
	public static final EasyTraceEvent EVENT_19773 = new EasyTraceEvent(
			19773, "\u5faa\u73af\u8bbe\u7f6e", "\u70b9\u51fb", "\u9009\u62e9");
	
	/**
	 * 视频沉浸式-->播放暂停-点击
	 */
	public static final EasyTraceEvent EVENT_19774 = new EasyTraceEvent(
			19774, "\u89c6\u9891\u6c89\u6d78\u5f0f", "\u70b9\u51fb", "\u64ad\u653e\u6682\u505c");
	
	/**
	 * 中视频-->视频卡片自动播放-视频卡片播放
	 */
	public static final EasyTraceEvent EVENT_19921 = new EasyTraceEvent(
			19921, "\u4e2d\u89c6\u9891", "\u89c6\u9891\u5361\u7247\u64ad\u653e", "\u89c6\u9891\u5361\u7247\u81ea\u52a8\u64ad\u653e");
	
	/**
	 * 中视频-->发布评论成功-统计
	 */
	public static final EasyTraceEvent EVENT_19898 = new EasyTraceEvent(
			19898, "\u4e2d\u89c6\u9891", "\u7edf\u8ba1", "\u53d1\u5e03\u8bc4\u8bba\u6210\u529f");
	
	/**
	 * 中视频-->听首页卡片-曝光
	 */
	public static final EasyTraceEvent EVENT_19897 = new EasyTraceEvent(
			19897, "\u4e2d\u89c6\u9891", "\u66dd\u5149", "\u542c\u9996\u9875\u5361\u7247");
	
	/**
	 * 中视频-->视频tab下滑-点击
	 */
	public static final EasyTraceEvent EVENT_125918 = new EasyTraceEvent(
			125918, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u89c6\u9891tab\u4e0b\u6ed1");
	
	/**
	 * 中视频-->30S全曲-统计
	 */
	public static final EasyTraceEvent EVENT_125919 = new EasyTraceEvent(
			125919, "\u4e2d\u89c6\u9891", "\u7edf\u8ba1", "30S\u5168\u66f2");
	
	/**
	 * 中视频-->点击倍速-点击
	 */
	public static final EasyTraceEvent EVENT_19899 = new EasyTraceEvent(
			19899, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u70b9\u51fb\u500d\u901f");
	
	/**
	 * 中视频-->倍速速度选择-点击
	 */
	public static final EasyTraceEvent EVENT_19900 = new EasyTraceEvent(
			19900, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u500d\u901f\u901f\u5ea6\u9009\u62e9");
	
	/**
	 * 中视频-->长按屏幕加速-点击
	 */
	public static final EasyTraceEvent EVENT_19901 = new EasyTraceEvent(
			19901, "\u4e2d\u89c6\u9891", "\u70b9\u51fb", "\u957f\u6309\u5c4f\u5e55\u52a0\u901f");
	
	/**
	 * 中视频-->长按屏幕加速引导-曝光
	 */
	public static final EasyTraceEvent EVENT_19902 = new EasyTraceEvent(
			19902, "\u4e2d\u89c6\u9891", "\u66dd\u5149", "\u957f\u6309\u5c4f\u5e55\u52a0\u901f\u5f15\u5bfc");
	
	/**
	 * 播放页视频-->进入歌手多版本-点击
	 */
	public static final EasyTraceEvent EVENT_20297 = new EasyTraceEvent(
			20297, "\u64ad\u653e\u9875\u89c6\u9891", "\u70b9\u51fb", "\u8fdb\u5165\u6b4c\u624b\u591a\u7248\u672c");
	
	/**
	 * 播放页视频-->退出歌手多版本-点击
	 */
	public static final EasyTraceEvent EVENT_20298 = new EasyTraceEvent(
			20298, "\u64ad\u653e\u9875\u89c6\u9891", "\u70b9\u51fb", "\u9000\u51fa\u6b4c\u624b\u591a\u7248\u672c");
	
	/**
	 * 视频-->异常行为统计-统计
	 */
	public static final EasyTraceEvent EVENT_126018 = new EasyTraceEvent(
			126018, "\u89c6\u9891", "\u7edf\u8ba1", "\u5f02\u5e38\u884c\u4e3a\u7edf\u8ba1");
	
	//----------------------------------------
	
	/**
	 * 播放页-->动感写真模式在用状态-统计
	 * 
	 */
	public static final EasyTraceEvent EVENT_19683 = new EasyTraceEvent(
			19683, "\u64ad\u653e\u9875", "\u7edf\u8ba1",
			"\u52a8\u611f\u5199\u771f\u6a21\u5f0f\u5728\u7528\u72b6\u6001");
	
	/**
	 * 
	 * 新歌短视频-->短视频小窗口页面曝光-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19630 = new EasyTraceEvent(
			19630, "\u65b0\u6b4c\u77ed\u89c6\u9891", "\u66dd\u5149",
			"\u77ed\u89c6\u9891\u5c0f\u7a97\u53e3\u9875\u9762\u66dd\u5149");
	
	/**
	 * 
	 * 新歌短视频-->点击视频小窗口-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19631 = new EasyTraceEvent(
			19631, "\u65b0\u6b4c\u77ed\u89c6\u9891", "\u70b9\u51fb",
			"\u70b9\u51fb\u89c6\u9891\u5c0f\u7a97\u53e3");
	
	/**
	 * 听首页-->页面布局-统计
	 */
	public static final EasyTraceEvent EVENT_19723 = new EasyTraceEvent(
			19723, "\u542c\u9996\u9875", "\u7edf\u8ba1",
			"\u9875\u9762\u5e03\u5c40");
	
	/**
	 * 中视频-->广点通广告-广告播放
	 */
	public static final EasyTraceEvent EVENT_19890 = new EasyTraceEvent(
			19890, "\u4e2d\u89c6\u9891", "\u5e7f\u544a\u64ad\u653e",
			"\u5e7f\u70b9\u901a\u5e7f\u544a");
	
	/**
	 * 中视频-->上下滑-统计
	 */
	public static final EasyTraceEvent EVENT_19891 = new EasyTraceEvent(
			19891, "\u4e2d\u89c6\u9891", "\u7edf\u8ba1",
			"\u4e0a\u4e0b\u6ed1");
	
	/**
	 * 中视频-->退出沉浸式-统计
	 */
	public static final EasyTraceEvent EVENT_19892 = new EasyTraceEvent(
			19892, "\u4e2d\u89c6\u9891", "\u7edf\u8ba1",
			"\u9000\u51fa\u6c89\u6d78\u5f0f");
	
	/**
	 * 创作者平台-->视频制作流程-点击
	 */
	public static final EasyTraceEvent EVENT_20532 = new EasyTraceEvent(
			20532, "\u521b\u4f5c\u8005\u5e73\u53f0", "\u70b9\u51fb",
			"\u89c6\u9891\u5236\u4f5c\u6d41\u7a0b");
	
	/**
	 * 创作者平台-->视频发布入口-点击
	 */
	public static final EasyTraceEvent EVENT_20531 = new EasyTraceEvent(
			20531, "\u521b\u4f5c\u8005\u5e73\u53f0", "\u70b9\u51fb",
			"\u89c6\u9891\u53d1\u5e03\u5165\u53e3");

	/**
	 * 创作者平台-->视频上传点击-点击
	 */
	public static final EasyTraceEvent EVENT_124500 = new EasyTraceEvent(
			124500, "\u521b\u4f5c\u8005\u5e73\u53f0", "\u70b9\u51fb",
			"\u89c6\u9891\u4e0a\u4f20\u70b9\u51fb");
	
	/**
	 * 创作者平台-->视频上传曝光-曝光
	 */
	public static final EasyTraceEvent EVENT_124532 = new EasyTraceEvent(
			124532, "\u521b\u4f5c\u8005\u5e73\u53f0", "\u66dd\u5149",
			"\u89c6\u9891\u4e0a\u4f20\u66dd\u5149");
	
	
	/**
	 * 发现推荐页-5sing-->词曲售卖tab|接单任务tab|讨论区tab-点击
	 */
	public static final EasyTraceEvent EVENT_19697 = new EasyTraceEvent(
			19697, "\u53d1\u73b0\u63a8\u8350\u9875-5sing", "\u70b9\u51fb",
			"\u8bcd\u66f2\u552e\u5356tab|\u63a5\u5355\u4efb\u52a1tab|\u8ba8\u8bba\u533atab");
	/**
	 * 发现推荐页-5sing-->词曲售卖-更多、接单任务-更多、讨论区-更多-点击
	 */
	public static final EasyTraceEvent EVENT_19698 = new EasyTraceEvent(
			19698, "\u53d1\u73b0\u63a8\u8350\u9875-5sing", "\u70b9\u51fb",
			"\u8bcd\u66f2\u552e\u5356-\u66f4\u591a\u3001\u63a5\u5355\u4efb\u52a1-\u66f4\u591a\u3001\u8ba8\u8bba\u533a-\u66f4\u591a");
	
	/**
	 * 发现推荐页-5sing-->5sing交流平台详情页入口-点击
	 */
	public static final EasyTraceEvent EVENT_19699 = new EasyTraceEvent(
			19699, "\u53d1\u73b0\u63a8\u8350\u9875-5sing", "\u70b9\u51fb",
			"5sing\u4ea4\u6d41\u5e73\u53f0\u8be6\u60c5\u9875\u5165\u53e3");
	/**
	 * 
	 * 专辑详情页-->查看-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19470 = new EasyTraceEvent(
			19470, "\u4e13\u8f91\u8be6\u60c5\u9875", "\u70b9\u51fb",
			"\u67e5\u770b");

	/**
	 * 
	 * 已购音乐-->数字专辑-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19471 = new EasyTraceEvent(
			19471, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * 已购音乐-->数字专辑-点击, the same page, action and description strings as EVENT_19471, EVENT_19474
	 * and EVENT_19475. Within this group only the id 19472 differs, so changing it to another
	 * member's id would leave this constant with the same four values as that one.
	 */
	public static final EasyTraceEvent EVENT_19472 = new EasyTraceEvent(
			19472, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * 已购音乐-->数字专辑-点击, sharing all three strings with EVENT_19472 and the rest of the 19471 to
	 * 19475 group. The id 19473 is the only value that sets this event apart from them.
	 */
	public static final EasyTraceEvent EVENT_19473 = new EasyTraceEvent(
			19473, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * 
	 * 已购音乐-->数字专辑-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19474 = new EasyTraceEvent(
			19474, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * 
	 * 已购音乐-->数字专辑-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19475 = new EasyTraceEvent(
			19475, "\u5df2\u8d2d\u97f3\u4e50", "\u70b9\u51fb",
			"\u6570\u5b57\u4e13\u8f91");

	/**
	 * 
	 * 酷口令-->酷口令识别弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19856 = new EasyTraceEvent(
			19856, "\u9177\u53e3\u4ee4", "\u66dd\u5149",
			"\u9177\u53e3\u4ee4\u8bc6\u522b\u5f39\u7a97");

	/**
	 * 
	 * 酷口令-->酷口令识别弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19857 = new EasyTraceEvent(
			19857, "\u9177\u53e3\u4ee4", "\u70b9\u51fb",
			"\u9177\u53e3\u4ee4\u8bc6\u522b\u5f39\u7a97");

	/**
	 * 
	 * 汽车品牌弹窗-->音效蓝牙弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19530 = new EasyTraceEvent(
			19530, "\u6c7d\u8f66\u54c1\u724c\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 汽车品牌弹窗-->音效蓝牙弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19531 = new EasyTraceEvent(
			19531, "\u6c7d\u8f66\u54c1\u724c\u5f39\u7a97", "\u70b9\u51fb",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 汽车通用弹窗-->音效蓝牙弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19532 = new EasyTraceEvent(
			19532, "\u6c7d\u8f66\u901a\u7528\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 汽车通用弹窗-->音效蓝牙弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19533 = new EasyTraceEvent(
			19533, "\u6c7d\u8f66\u901a\u7528\u5f39\u7a97", "\u70b9\u51fb",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 二选一弹窗-->音效蓝牙弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19534 = new EasyTraceEvent(
			19534, "\u4e8c\u9009\u4e00\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 二选一弹窗-->音效蓝牙弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19535 = new EasyTraceEvent(
			19535, "\u4e8c\u9009\u4e00\u5f39\u7a97", "\u70b9\u51fb",
			"\u97f3\u6548\u84dd\u7259\u5f39\u7a97");

	/**
	 * 
	 * 汽车品牌反馈弹窗-->音效反馈弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19536 = new EasyTraceEvent(
			19536, "\u6c7d\u8f66\u54c1\u724c\u53cd\u9988\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u53cd\u9988\u5f39\u7a97");

	/**
	 * 
	 * 汽车品牌反馈弹窗-->音效反馈弹窗-点击
	 * 
	 */
	public static final EasyTraceEvent EVENT_19537 = new EasyTraceEvent(
			19537, "\u6c7d\u8f66\u54c1\u724c\u53cd\u9988\u5f39\u7a97", "\u70b9\u51fb",
			"\u97f3\u6548\u53cd\u9988\u5f39\u7a97");

	
	/**
	 * 
	 * 汽车型号反馈弹窗-->音效反馈弹窗-曝光
	 * 
	 */
	public static final EasyTraceEvent EVENT_19538 = new EasyTraceEvent(
			19538, "\u6c7d\u8f66\u578b\u53f7\u53cd\u9988\u5f39\u7a97", "\u66dd\u5149",
			"\u97f3\u6548\u53cd\u9988\u5f39\u7a97");

}
