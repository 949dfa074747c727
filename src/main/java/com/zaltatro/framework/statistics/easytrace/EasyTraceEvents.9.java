package com.zaltatro.framework.statistics.easytrace;

// Event constants for several feature areas, each built from an id and its category, action and label texts.
public class EasyTraceEvents {

	// 免费模式
	/** 广点通 [统计] 广点通请求 ID:125791 */
	public static final EasyTraceEvent EVENT_125791 = new EasyTraceEvent(125791, "免费模式", "统计", "广点通请求");
	/** 广点通 [统计] 广点通返回 ID:125792 */
	public static final EasyTraceEvent EVENT_125792 = new EasyTraceEvent(125792, "免费模式", "统计", "广点通返回");
	/** 广点通 [曝光] 广点通曝光 ID:125793 */
	public static final EasyTraceEvent EVENT_125793 = new EasyTraceEvent(125793, "免费模式", "曝光", "广点通曝光");
	/** 广点通 [点击] 广点通点击 ID:125794 */
	public static final EasyTraceEvent EVENT_125794 = new EasyTraceEvent(125794, "免费模式", "点击", "广点通点击");

	/** [统计] 广告曝光失败 ID:127836 */
	public static final EasyTraceEvent EVENT_127836 = new EasyTraceEvent(127836, "免费模式", "统计", "广告曝光失败");

	/** [统计] 免模版本登录 ID:125594 */
	public static final EasyTraceEvent EVENT_125594 = new EasyTraceEvent(125594, "免费模式", "统计", "免模版本登录");
	/** [点击] 免模版本登录 ID:125595 */
	public static final EasyTraceEvent EVENT_125595 = new EasyTraceEvent(125595, "免费模式", "点击", "免模版本登录");
	/** [曝光] 免模版本登录 ID:125596 */
	public static final EasyTraceEvent EVENT_125596 = new EasyTraceEvent(125596, "免费模式", "曝光", "免模版本登录");
	/** [曝光] 免模版本登录 ID:125597 */
	public static final EasyTraceEvent EVENT_125597 = new EasyTraceEvent(125597, "免费模式", "曝光", "免模版本登录");

	/** [统计] 免模版本登录 ID:125613 */
	public static final EasyTraceEvent EVENT_125613 = new EasyTraceEvent(125613, "免费模式", "统计", "免模版本登录");
	/** [点击] 免模版本登录 ID:125614 */
	public static final EasyTraceEvent EVENT_125614 = new EasyTraceEvent(125614, "免费模式", "点击", "免模版本登录");
	/** [曝光] 免模弹窗关闭 ID:126079 */
	public static final EasyTraceEvent EVENT_126079 = new EasyTraceEvent(126079, "免费模式", "曝光", "免模弹窗关闭");
	/** [点击] 免模弹窗关闭 ID:126080 */
	public static final EasyTraceEvent EVENT_126080 = new EasyTraceEvent(126080, "免费模式", "点击", "免模弹窗关闭");
	/** [统计] 免模弹窗关闭 ID:126081 */
	public static final EasyTraceEvent EVENT_126081 = new EasyTraceEvent(126081, "免费模式", "统计", "免模弹窗关闭");

	/** APP置灰 ID:20127 */
	public static final EasyTraceEvent EVENT_20127 = new EasyTraceEvent(20127, "置灰", "统计", "APP置灰");
	/** [曝光] 小说综合页 ID:20224 */
	public static final EasyTraceEvent EVENT_20224 = new EasyTraceEvent(20224, "小说综合页", "曝光", "小说综合页");
	/** [点击] 小说综合页 ID:20225 */
	public static final EasyTraceEvent EVENT_20225 = new EasyTraceEvent(20225, "小说综合页", "点击", "小说综合页");
	/** 男女频按钮 ID:20226 */
	public static final EasyTraceEvent EVENT_20226 = new EasyTraceEvent(20226, "小说综合页", "点击", "男女频按钮");
	/** 顶部排行榜 ID:20227 */
	public static final EasyTraceEvent EVENT_20227 = new EasyTraceEvent(20227, "小说综合页", "点击", "顶部排行榜");
	/** 标签找书 ID:20228 */
	public static final EasyTraceEvent EVENT_20228 = new EasyTraceEvent(20228, "小说综合页", "点击", "标签找书");
	/** 短视频曝光 ID:20230 */
	public static final EasyTraceEvent EVENT_20230 = new EasyTraceEvent(20230, "小说综合页", "曝光", "短视频");
	/** 短视频点击 ID:20231 */
	public static final EasyTraceEvent EVENT_20231 = new EasyTraceEvent(20231, "小说综合页", "点击", "短视频");
	/** 小说专辑曝光 ID:20232 */
	public static final EasyTraceEvent EVENT_20232 = new EasyTraceEvent(20232, "小说综合页", "曝光", "小说专辑");
	/** 小说专辑点击 ID:20233 */
	public static final EasyTraceEvent EVENT_20233 = new EasyTraceEvent(20233, "小说综合页", "点击", "小说专辑");
	/** 看小说曝光 ID:20234 */
	public static final EasyTraceEvent EVENT_20234 = new EasyTraceEvent(20234, "小说综合页", "曝光", "看小说");
	/** 看小说点击 ID:20235 */
	public static final EasyTraceEvent EVENT_20235 = new EasyTraceEvent(20235, "小说综合页", "点击", "看小说");
	/** 瀑布流榜单 ID:20236 */
	public static final EasyTraceEvent EVENT_20236 = new EasyTraceEvent(20236, "小说综合页", "曝光", "瀑布流榜单");
	/** 瀑布流榜单点击 ID:20237 */
	public static final EasyTraceEvent EVENT_20237 = new EasyTraceEvent(20237, "小说综合页", "点击", "瀑布流榜单");
	/** 最近收听 / 最近阅读 ID:20281 */
	public static final EasyTraceEvent EVENT_20281_A = new EasyTraceEvent(20281, "小说综合页", "点击", "最近收听");
	/**
	 * Shares id 20281 with EVENT_20281_A. The two differ only in label ("最近阅读" here, "最近收听"
	 * there), so anything that tells them apart must read the label, not the id. Category, action
	 * and label are the same as EVENT_20282; choosing between these two constants changes only the
	 * id that is sent.
	 */
	public static final EasyTraceEvent EVENT_20281_B = new EasyTraceEvent(20281, "小说综合页", "点击", "最近阅读");
	/** 最近阅读点击 ID:20282 */
	public static final EasyTraceEvent EVENT_20282 = new EasyTraceEvent(20282, "小说综合页", "点击", "最近阅读");
	/** 最近阅读 / 最近收听曝光 ID:20283 */
	public static final EasyTraceEvent EVENT_20283_A = new EasyTraceEvent(20283, "小说综合页", "曝光", "最近阅读");
	/**
	 * Shares id 20283 with EVENT_20283_A and differs only in label. The letter order is the
	 * reverse of the 20281 pair: here A is "最近阅读" and B is "最近收听". Don't assume the same suffix
	 * means the same label across the two pairs.
	 */
	public static final EasyTraceEvent EVENT_20283_B = new EasyTraceEvent(20283, "小说综合页", "曝光", "最近收听");
	/** 筛选项tab-完结连载 ID:20614 */
	public static final EasyTraceEvent EVENT_20614 = new EasyTraceEvent(20614, "筛选项tab-完结连载", "点击", "看小说分类页");
	/** 筛选项tab-免费付费 ID:20615 */
	public static final EasyTraceEvent EVENT_20615 = new EasyTraceEvent(20615, "筛选项tab-免费付费", "点击", "看小说分类页");
	/** [点击] 歌手页标签名 ID:127575 */
	public static final EasyTraceEvent EVENT_127575 = new EasyTraceEvent(127575, "歌手页", "点击", "标签名");

	/** ID:125029 [点击] 动态背景 预览点击 */
	public static final EasyTraceEvent EVENT_125029 = new EasyTraceEvent(125029, "动态背景", "点击", "预览点击");
	/** ID:125032 [曝光] 动态背景 更改背景图片推荐页曝光 */
	public static final EasyTraceEvent EVENT_125032 = new EasyTraceEvent(125032, "动态背景", "曝光", "更改背景图片推荐页曝光");
	/** ID:125037 [点击] 动态背景 设为背景图点击 */
	public static final EasyTraceEvent EVENT_125037 = new EasyTraceEvent(125037, "动态背景", "点击", "设为背景图点击");

	/** 搜索结果页-音乐周边-点击 ID:20213 */
	public static final EasyTraceEvent EVENT_20213 = new EasyTraceEvent(20213, "搜索", "搜索结果页-音乐周边-点击");

	/** ID:20214 */
	public static final EasyTraceEvent EVENT_20214 = new EasyTraceEvent(20214, "搜索综合tab页", "音乐周边曝光");

	// 导航统计
	/** 一级分类推荐->点击 ID:19983 */
	public static final EasyTraceEvent EVENT_19983 = new EasyTraceEvent(19983, "听首页导航栏", "点击", "一级分类推荐");
	/** 一级分类推荐->曝光 ID:19984 */
	public static final EasyTraceEvent EVENT_19984 = new EasyTraceEvent(19984, "听首页导航栏", "曝光", "一级分类推荐");

	// 广告
	/** [统计] 通知栏广告 ID:20304 */
	public static final EasyTraceEvent EVENT_20304 = new EasyTraceEvent(20304, "通知栏广告", "统计", "广告视图关闭");

	/** [点击] 个性主题 皮肤列表点击 ID:20204 */
	public static final EasyTraceEvent EVENT_20204 = new EasyTraceEvent(20204, "个性主题", "点击", "皮肤列表点击");

	/** 搜索各tab的顺序 ID:20322 */
	public static final EasyTraceEvent EVENT_20322 = new EasyTraceEvent(20322, "搜索页", "统计", "搜索各tab的顺序");

	/** [点击] 筛选 我喜欢-筛选 */
	public static final EasyTraceEvent EVENT_125585 = new EasyTraceEvent(125585, "筛选", "点击", "我喜欢-筛选");

	/** [点击] 筛选 我喜欢-筛选 */
	public static final EasyTraceEvent EVENT_125586 = new EasyTraceEvent(125586, "筛选", "点击", "我喜欢-筛选");

	/** [曝光] 我喜欢 筛选类别 */
	public static final EasyTraceEvent EVENT_125720 = new EasyTraceEvent(125720, "我喜欢", "曝光", "筛选类别");

	/** [点击] 我喜欢 筛选类别 */
	public static final EasyTraceEvent EVENT_125721 = new EasyTraceEvent(125721, "我喜欢", "点击", "筛选类别");

	/** [点击] 我喜欢 筛选选项 */
	public static final EasyTraceEvent EVENT_125722 = new EasyTraceEvent(125722, "我喜欢", "点击", "筛选选项");

	// 存储功能管理
	public static final EasyTraceEvent EVENT_15312_A = new EasyTraceEvent(15312, "设置", "点击", "存储功能管理");

	/**
	 * 清除缓存
	 */
	public static final EasyTraceEvent EVENT_15312_B = new EasyTraceEvent(15312, "设置", "点击", "清除缓存");

	/**
	 * Every EVENT_15312_* constant has the same id, category "设置" and action "点击", so the label is
	 * the only field that tells one settings item from another. A new item needs a label no other
	 * 15312 constant uses. A repeated label would make two constants look the same in the data.
	 */
	public static final EasyTraceEvent EVENT_15312_C = new EasyTraceEvent(15312, "设置", "点击", "音乐下载");

	/**
	 * This one and EVENT_15312_E both concern audio quality; only the label separates download
	 * quality from preview quality.
	 */
	public static final EasyTraceEvent EVENT_15312_D = new EasyTraceEvent(15312, "设置", "点击", "下载音质");

	public static final EasyTraceEvent EVENT_15312_E = new EasyTraceEvent(15312, "设置", "点击", "试听音质");

	/**
	 * 开关酷狗音
	 */
	public static final EasyTraceEvent EVENT_15312_F = new EasyTraceEvent(15312, "设置", "点击", "开关酷狗音");

	/**
	 * 选择酷狗音
	 */
	public static final EasyTraceEvent EVENT_15312_G = new EasyTraceEvent(15312, "设置", "点击", "选择酷狗音");

	/**
	 * This one and the next two are player and lyric display settings that still report under
	 * settings id 15312. They are told apart only by their labels.
	 */
	public static final EasyTraceEvent EVENT_15312_H = new EasyTraceEvent(15312, "设置", "点击", "播放页背景配色");

	public static final EasyTraceEvent EVENT_15312_I = new EasyTraceEvent(15312, "设置", "点击", "播放页居左");

	public static final EasyTraceEvent EVENT_15312_J = new EasyTraceEvent(15312, "设置", "点击", "歌词对齐方式");

	/**
	 * 智能横屏
	 */
	public static final EasyTraceEvent EVENT_15312_K = new EasyTraceEvent(15312, "设置", "点击", "旋转手机进入横屏播放器");

	/**
	 * 边听边存
	 */
	public static final EasyTraceEvent EVENT_15312_L = new EasyTraceEvent(15312, "设置", "点击", "边听边存");

	/**
	 * 免费歌曲
	 */
	public static final EasyTraceEvent EVENT_15312_M = new EasyTraceEvent(15312, "设置", "点击", "免费歌曲");

	/**
	 * 会员付费歌曲
	 */
	public static final EasyTraceEvent EVENT_15312_N = new EasyTraceEvent(15312, "设置", "点击", "会员付费歌曲");

	/**
	 * 智能下载
	 */
	public static final EasyTraceEvent EVENT_15312_O = new EasyTraceEvent(15312, "设置", "点击", "智能下载");

	/**
	 * 仅WIFI下载
	 */
	public static final EasyTraceEvent EVENT_15312_P = new EasyTraceEvent(15312, "设置", "点击", "仅wifi下载");

	/**
	 * 边听边存上限
	 */
	public static final EasyTraceEvent EVENT_15312_Q = new EasyTraceEvent(15312, "设置", "点击", "边听边存上限");

	/**
	 * 自动开启一键强音2.0
	 */
	public static final EasyTraceEvent EVENT_15312_R = new EasyTraceEvent(15312, "设置", "点击", "自动开启一键强音2.0");

	/**
	 * Has its own id and category "一键强音", apart from EVENT_15312_R above, which records the
	 * auto-enable toggle under the settings id. The label is sent exactly as written, including
	 * its trailing code.
	 */
	public static final EasyTraceEvent EVENT_128726 = new EasyTraceEvent(128726, "一键强音", "点击", "关闭弹窗D-2337");

	/** [点击] 酷狗音 ID:20133 */
	public static final EasyTraceEvent EVENT_20133 = new EasyTraceEvent(20133, "设置", "点击", "酷狗音");
	/** [统计] 设置页 摇一摇切歌 ID:20134 */
	public static final EasyTraceEvent EVENT_20134 = new EasyTraceEvent(20134, "设置页", "统计", "摇一摇切歌");
	/** [统计] 音质设置 在线播放音质 ID:20135 */
	public static final EasyTraceEvent EVENT_20135 = new EasyTraceEvent(20135, "音质设置", "统计", "在线播放音质");
	/** [点击] 消息中心 ID:20136 */
	public static final EasyTraceEvent EVENT_20136 = new EasyTraceEvent(20136, "设置", "点击", "消息中心");
	/** [点击] 我的酷币 ID:20137 */
	public static final EasyTraceEvent EVENT_20137 = new EasyTraceEvent(20137, "设置", "点击", "我的酷币");
	/** [统计] 隐私设置 ID:20139 */
	public static final EasyTraceEvent EVENT_20139 = new EasyTraceEvent(20139, "隐私设置", "统计", "账号中心页-隐私");

	// 搜索点击统计
	/** ID:20140 */
	public static final EasyTraceEvent EVENT_20140 = new EasyTraceEvent(20140, "设置", "点击", "设置页-搜索");
	/** ID:20141 */
	public static final EasyTraceEvent EVENT_20141 = new EasyTraceEvent(20141, "设置", "曝光", "设置页-搜索");
	/** ID:20142 */
	public static final EasyTraceEvent EVENT_20142 = new EasyTraceEvent(20142, "设置页", "点击", "设置页");

	/** [曝光] 登录页曝光 ID:20199 */
	public static final EasyTraceEvent EVENT_20199 = new EasyTraceEvent(20199, "登录页", "曝光", "登录页曝光");

	/** [曝光] 最近播放-空态登录 */
	public static final EasyTraceEvent EVENT_126459 = new EasyTraceEvent(126459, "最近播放-空态登录", "曝光", "最近播放-空态登录");

	/** [点击] 最近播放-空态登录点击 */
	public static final EasyTraceEvent EVENT_126460 = new EasyTraceEvent(126460, "最近播放-空态登录点击", "点击", "最近播放-空态登录点击");

	/** [曝光] 首页口味调节卡片 */
	public static final EasyTraceEvent EVENT_126461 = new EasyTraceEvent(126461, "首页口味调节卡片", "曝光", "首页口味调节卡片");

	/** [点击] 首页口味调节卡片 */
	public static final EasyTraceEvent EVENT_126462 = new EasyTraceEvent(126462, "首页口味调节卡片", "点击", "首页口味调节卡片");

	/** [统计] 首页口味调节卡片-设置成功 */
	public static final EasyTraceEvent EVENT_126463 = new EasyTraceEvent(126463, "首页口味调节卡片-设置成功", "统计", "首页口味调节卡片-设置成功");

	/**
	 * [曝光] 新版登录页
	 */
	public static final EasyTraceEvent EVENT_126451 = new EasyTraceEvent(126451, "新版登录页", "曝光", "新版登录页");

	/**
	 * Login page constants 126451 to 126454 cover exposure, tapping login, cancelling and success.
	 * The ids are not contiguous with 126471/126472, which belong to the same page.
	 */
	public static final EasyTraceEvent EVENT_126452 = new EasyTraceEvent(126452, "新版登录页-点击登录", "点击", "新版登录页-点击登录");

	/**
	 * The cancel event is a click with its own id, so it is counted apart from EVENT_126452.
	 */
	public static final EasyTraceEvent EVENT_126453 = new EasyTraceEvent(126453, "新版登录页-取消登录", "点击",
			"新版登录页-取消登录");

	/**
	 * One success id is used by both the new login page and the half-screen login popup, as the
	 * category text says. Successes from the two surfaces can't be split by this event alone.
	 */
	public static final EasyTraceEvent EVENT_126454 = new EasyTraceEvent(126454, "新版登录页、半屏登录弹窗", "统计",
			"登录成功");

	/**
	 * [点击] 新版登录页-新用户注册
	 */
	public static final EasyTraceEvent EVENT_126471 = new EasyTraceEvent(126471, "新版登录页-新用户注册", "点击", "新版登录页-新用户注册");

	/**
	 * The "more options" click on the full page (126472) is a different id from the same click on
	 * the half-screen popup (126457).
	 */
	public static final EasyTraceEvent EVENT_126472 = new EasyTraceEvent(126472, "新版登录页-点击更多方式", "点击", "新版登录页-点击更多方式");

	/**
	 * The half-screen popup reports its exposure under 126455, apart from the full page's 126451.
	 * Its login success still goes to the shared 126454.
	 */
	public static final EasyTraceEvent EVENT_126455 = new EasyTraceEvent(126455, "半屏登录弹窗", "曝光", "半屏登录弹窗");

	public static final EasyTraceEvent EVENT_126456 = new EasyTraceEvent(126456, "半屏登录弹窗-点击登录", "点击", "半屏登录弹窗-点击登录");

	/**
	 * Category and label strings are passed separately and are not required to match, so this
	 * constant's two strings are sent exactly as written.
	 */
	public static final EasyTraceEvent EVENT_126457 = new EasyTraceEvent(126457, "半屏登录弹窗-点击更多方式录", "点击",
			"半屏登录弹窗-点击更多方式");

	/**
	 * vip拦截弹窗（未登录状态）
	 */
	public static final EasyTraceEvent EVENT_126464 = new EasyTraceEvent(126464, "vip拦截弹窗（未登录状态）", "曝光",
			"vip拦截弹窗（未登录状态）");

	/**
	 * vip拦截弹窗-开通会员（未登录状态）
	 */
	public static final EasyTraceEvent EVENT_126465 = new EasyTraceEvent(126465, "vip拦截弹窗-开通会员（未登录状态）", "点击",
			"vip拦截弹窗-开通会员（未登录状态）");

	/**
	 * 播放bar-开通会员入口（未登录状态）
	 */
	public static final EasyTraceEvent EVENT_126466 = new EasyTraceEvent(126466, "播放bar-开通会员入口（未登录状态）", "曝光",
			"播放bar-开通会员入口（未登录状态）");

	/**
	 * 播放bar-开通会员入口（未登录状态）
	 */
	public static final EasyTraceEvent EVENT_126467 = new EasyTraceEvent(126467, "播放bar-开通会员入口（未登录状态）", "点击",
			"播放bar-开通会员入口（未登录状态）");

	/**
	 * [统计]高播放弹音质弹窗实验 歌曲历史播放情况
	 */
	public static final EasyTraceEvent EVENT_127093 = new EasyTraceEvent(127093, "高播放弹音质弹窗实验", "统计", "歌曲历史播放情况");

	/**
	 * 账号登录页曝光（含来源）
	 */
	public static final EasyTraceEvent EVENT_125220 = new EasyTraceEvent(125220, "账号", "曝光", "账号登录页曝光量及来源fo");

	/**
	 * 账号登录页点击
	 */
	public static final EasyTraceEvent EVENT_125221 = new EasyTraceEvent(125221, "账号", "点击", "账号登录页点击");

	/**
	 * 移除账号
	 */
	public static final EasyTraceEvent EVENT_125222 = new EasyTraceEvent(125222, "账号", "统计", "账号登录页移除账号");

	/**
	 * 点击取消
	 */
	public static final EasyTraceEvent EVENT_125233 = new EasyTraceEvent(125233, "账号", "点击", "点击取消");
}
