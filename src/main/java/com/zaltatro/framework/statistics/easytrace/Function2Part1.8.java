package com.zaltatro.framework.statistics.easytrace;

/**
 * 功能统计id
 * EasyTrace统计
 */
public interface Function2Part1 {
	/**
	 * Each field name is statEvent followed by the number passed as the first constructor
	 * argument. If you renumber an event, change both together, or the name stops telling which id
	 * it carries. Interface fields are implicitly public static final, so each event object is
	 * created once when the interface is initialized and shared by every user. Entries are not in
	 * numeric order, so check that a new number is not already used in this file.
	 */
	public static final EasyTraceEvent statEvent14659 = new EasyTraceEvent(14659, "搜索页", "点击", "搜索框右侧的X");
    /**
     * These three entries have identical strings and differ only in id. Code must choose them by
     * field, not by description, and merging them would turn three separately numbered events into
     * one.
     */
    public static final EasyTraceEvent statEvent14418 = new EasyTraceEvent(14418, "搜索", "搜索结果页-点击推荐位banner");
    public static final EasyTraceEvent statEvent14417 = new EasyTraceEvent(14417, "搜索", "搜索结果页-点击推荐位banner");
    public static final EasyTraceEvent statEvent14416 = new EasyTraceEvent(14416, "搜索", "搜索结果页-点击推荐位banner");
    /**
     * This is the same pattern as the three entries above: 14413 to 14415 share one description
     * and are told apart only by id.
     */
    public static final EasyTraceEvent statEvent14415 = new EasyTraceEvent(14415, "搜索", "搜索结果页-弹出banner");
    public static final EasyTraceEvent statEvent14414 = new EasyTraceEvent(14414, "搜索", "搜索结果页-弹出banner");
    public static final EasyTraceEvent statEvent14413 = new EasyTraceEvent(14413, "搜索", "搜索结果页-弹出banner");
    public static final EasyTraceEvent statEvent14423 = new EasyTraceEvent(14423, "搜索", "点击", "关闭彩蛋");
    public static final EasyTraceEvent statEvent14422 = new EasyTraceEvent(14422, "搜索", "曝光", "彩蛋H5页面出现");
    public static final EasyTraceEvent statEvent14421 = new EasyTraceEvent(14421, "搜索", "统计", "搜索到彩蛋");
    public static final EasyTraceEvent statEvent15104 = new EasyTraceEvent(15104, "搜索", "搜索结果页-点击推荐位-UGC视频");
    /**
     * Some entries pass three arguments and others four. The three-argument ones carry the action
     * word inside the last string, as 达人曝光 does here, while four-argument ones such as 14124 give
     * 曝光 as its own argument.
     */
    public static final EasyTraceEvent statEvent14432 = new EasyTraceEvent(14432, "搜索综合tab页", "达人曝光");
    public static final EasyTraceEvent statEvent14431 = new EasyTraceEvent(14431, "搜索综合tab页", "有声电台曝光");
    public static final EasyTraceEvent statEvent14430 = new EasyTraceEvent(14430, "搜索综合tab页", "k歌曝光");
    public static final EasyTraceEvent statEvent14429 = new EasyTraceEvent(14429, "搜索综合tab页", "专辑曝光");
    public static final EasyTraceEvent statEvent14428 = new EasyTraceEvent(14428, "搜索综合tab页", "mv曝光");
    public static final EasyTraceEvent statEvent14427 = new EasyTraceEvent(14427, "搜索综合tab页", "歌单曝光");
    public static final EasyTraceEvent statEvent14124 = new EasyTraceEvent(14124, "搜索综合tab页", "曝光", "单曲列表曝光");
    public static final EasyTraceEvent statEvent15164 = new EasyTraceEvent(15164, "搜索", "搜索结果页-点击多选按钮");
    public static final EasyTraceEvent statEvent15270 = new EasyTraceEvent(15270, "搜索", "点击", "取消关注达人");
    /**
     * These ids have six digits while most others have five. They are not a continuation of the
     * neighbouring numbers, so do not derive a new id from the entries around them.
     */
    public static final EasyTraceEvent statEvent127669 = new EasyTraceEvent(127669, "搜索", "点击", "推荐标签聚合页筛选内容");
    public static final EasyTraceEvent statEvent127670 = new EasyTraceEvent(127670, "搜索", "点击", "推荐标签聚合页筛选按钮");
    public static final EasyTraceEvent statEvent127671 = new EasyTraceEvent(127671, "搜索", "曝光", "推荐标签聚合页");
    public static final EasyTraceEvent statEvent17272 = new EasyTraceEvent(17272, "添加好友-推荐达人", "点击", "推荐达人tab-点击行为");
    public static final EasyTraceEvent statEvent17273 = new EasyTraceEvent(17273, "添加好友-推荐达人", "曝光", "推荐达人tab");
    public static final EasyTraceEvent statEvent124863 = new EasyTraceEvent(124863, "我的好友", "曝光", "粉丝tab曝光用户列表");
    /**
     * One id covers four different taps listed in the text (avatar, card, follow back, unfollow),
     * so this event alone does not say which of them happened.
     */
    public static final EasyTraceEvent statEvent124864 = new EasyTraceEvent(124864, "我的好友", "点击", "粉丝tab-（点击头像/点击卡片/点击回关/点击取消关注）");
    public static final EasyTraceEvent statEvent124865 = new EasyTraceEvent(124865, "我的好友", "点击", "取消关注弹窗");
    public static final EasyTraceEvent statEvent17283 = new EasyTraceEvent(17283, "我的好友", "点击", "好友tab-点击行为");
    public static final EasyTraceEvent statEvent17284 = new EasyTraceEvent(17284, "我的好友", "点击", "关注tab-点击行为");
    public static final EasyTraceEvent statEvent17285 = new EasyTraceEvent(17285, "我的好友", "曝光", "关注tab曝光用户列表");
    public static final EasyTraceEvent statEvent17286 = new EasyTraceEvent(17286, "我的好友", "曝光", "好友tab曝光用户列表");
    public static final EasyTraceEvent statEvent17287 = new EasyTraceEvent(17287, "添加好友-推荐达人", "曝光", "推荐达人tab曝光用户列表");
    public static final EasyTraceEvent statEvent15285 = new EasyTraceEvent(15285, "搜索", "搜索结果页-单曲-展开-直播条");
    public static final EasyTraceEvent statEvent14963 = new EasyTraceEvent(14963, "听歌识曲", "点击", "歌词搜索");
    public static final EasyTraceEvent statEvent14962 = new EasyTraceEvent(14962, "听歌识曲", "点击", "后台识曲操作指引");
    public static final EasyTraceEvent statEvent14742 = new EasyTraceEvent(14742, "听歌识曲", "点击", "使用说明");
    public static final EasyTraceEvent statEvent14213 = new EasyTraceEvent(14213, "我的文字链广告", "曝光", "我的文字链广告曝光量");
    public static final EasyTraceEvent statEvent14214 = new EasyTraceEvent(14214, "我的文字链广告", "点击", "我的文字链广告点击量");
    public static final EasyTraceEvent statEvent14215 = new EasyTraceEvent(14215, "分享面板", "曝光", "分享给");
    public static final EasyTraceEvent statEvent14426 = new EasyTraceEvent(14426, "定时关闭", "统计", "定时关闭生效");
    public static final EasyTraceEvent statEvent14425 = new EasyTraceEvent(14425, "定时关闭", "点击", "打开定时关闭");
    public static final EasyTraceEvent statEvent14424 = new EasyTraceEvent(14424, "定时关闭", "点击", "进入定时关闭设置");
    public static final EasyTraceEvent statEvent14292 = new EasyTraceEvent(14292, "搜索", "搜索页-浮浮雷达拉起跳转搜索");
    public static final EasyTraceEvent statEvent14339 = new EasyTraceEvent(14339, "个人中心", "点击", "发布动态按钮");
    public static final EasyTraceEvent statEvent14357 = new EasyTraceEvent(14357, "个人中心", "点击", "发布动态成功");
    public static final EasyTraceEvent statEvent14268 = new EasyTraceEvent(14268, "搜索", "搜索结果页-点击推荐位-功能");
    public static final EasyTraceEvent statEvent14211 = new EasyTraceEvent(14211, "首页-我", "曝光", "音乐圈");
    public static final EasyTraceEvent statEvent14242 = new EasyTraceEvent(14242, "音乐圈", "点击", "动态图片");
    public static final EasyTraceEvent statEvent14419 = new EasyTraceEvent(14419, "侧边栏", "点击", "入驻音乐人");
    public static final EasyTraceEvent statEvent14420 = new EasyTraceEvent(14420, "侧边栏", "点击", "作品管理");
    public static final EasyTraceEvent statEvent14433 = new EasyTraceEvent(14433, "评论页", "点击", "歌手入驻发评论入口");
    public static final EasyTraceEvent statEvent14570 = new EasyTraceEvent(14570, "搜索", "搜索结果页-点击搜索结果反馈");
    public static final EasyTraceEvent statEvent14569 = new EasyTraceEvent(14569, "搜索", "搜索结果页-点击上传音乐");
    public static final EasyTraceEvent statEvent14261 = new EasyTraceEvent(14261, "哼唱识别", "点击", "退出哼唱识别");
    public static final EasyTraceEvent statEvent14260 = new EasyTraceEvent(14260, "哼唱识别", "点击", "识别成功更多详情");
    public static final EasyTraceEvent statEvent14259 = new EasyTraceEvent(14259, "哼唱识别", "点击", "更多按钮");
    public static final EasyTraceEvent statEvent14258 = new EasyTraceEvent(14258, "听歌识曲", "点击", "识别成功更多详情");
    public static final EasyTraceEvent statEvent14257 = new EasyTraceEvent(14257, "听歌识曲", "点击", "更多按钮");
    public static final EasyTraceEvent statEvent14232 = new EasyTraceEvent(14232, "歌单AI推荐", "曝光", "歌单AI推荐曝光");
    public static final EasyTraceEvent statEvent15007 = new EasyTraceEvent(15007, "哼唱识别", "统计", "识别结果曝光点击");
    public static final EasyTraceEvent statEvent15006 = new EasyTraceEvent(15006, "听歌识曲", "统计", "识别结果曝光点击");
    public static final EasyTraceEvent statEvent14780 = new EasyTraceEvent(14780, "歌单AI推荐", "点击", "快速播放按钮");
    public static final EasyTraceEvent statEvent14410 = new EasyTraceEvent(14410, "一推一", "曝光", "一推一曝光");
    public static final EasyTraceEvent statEvent14411 = new EasyTraceEvent(14411, "一推一", "点击", "一推一总开关");
    public static final EasyTraceEvent statEvent14980 = new EasyTraceEvent(14980, "一推一", "统计", "歌曲返回统计");
    public static final EasyTraceEvent statEvent14273 = new EasyTraceEvent(14273, "猜你喜欢-30秒模式", "点击", "听整首");
    public static final EasyTraceEvent statEvent14218 = new EasyTraceEvent(14218, "每日歌曲推荐", "曝光", "每日推荐歌曲曝光");
    public static final EasyTraceEvent statEvent14293 = new EasyTraceEvent(14293, "播放页-关联推荐", "曝光", "一键匹配");
    public static final EasyTraceEvent statEvent14294 = new EasyTraceEvent(14294, "播放页-关联推荐", "点击", "一键匹配");
    public static final EasyTraceEvent statEvent15740 = new EasyTraceEvent(15740, "播放界面", "点击", "偶遇");
    public static final EasyTraceEvent statEvent17831 = new EasyTraceEvent(17831, "偶遇", "曝光", "心动模式页");
    public static final EasyTraceEvent statEvent17832 = new EasyTraceEvent(17832, "偶遇", "点击", "上滑");
    public static final EasyTraceEvent statEvent17833 = new EasyTraceEvent(17833, "偶遇", "点击", "打招呼");
    public static final EasyTraceEvent statEvent17834 = new EasyTraceEvent(17834, "偶遇", "点击", "我要露脸");
    public static final EasyTraceEvent statEvent17835 = new EasyTraceEvent(17835, "偶遇", "点击", "用户资料区");
    public static final EasyTraceEvent statEvent17836 = new EasyTraceEvent(17836, "偶遇", "点击", "用户资料图");
    /**
     * 17837 and 17838 have the same module, type and text, and only the number separates them.
     */
    public static final EasyTraceEvent statEvent17837 = new EasyTraceEvent(17837, "偶遇", "统计", "心动模式");
    public static final EasyTraceEvent statEvent17838 = new EasyTraceEvent(17838, "偶遇", "统计", "心动模式");
    /**
     * 18760 and 18763 are identical clicks, and 18761 and 18762 are identical exposures. Each pair
     * is distinguished solely by id.
     */
    public static final EasyTraceEvent statEvent18760 = new EasyTraceEvent(18760, "个人空间", "点击", "主页/关于Ta-我的影集");
    public static final EasyTraceEvent statEvent18761 = new EasyTraceEvent(18761, "个人空间", "曝光", "主页/关于Ta-我的影集");
    public static final EasyTraceEvent statEvent18762 = new EasyTraceEvent(18762, "个人空间", "曝光", "主页/关于Ta-我的影集");
    public static final EasyTraceEvent statEvent18763 = new EasyTraceEvent(18763, "个人空间", "点击", "主页/关于Ta-我的影集");
    public static final EasyTraceEvent statEvent18764 = new EasyTraceEvent(18764, "个人空间", "曝光", "主页/关于Ta-心动空间");
    public static final EasyTraceEvent statEvent18765 = new EasyTraceEvent(18765, "个人空间", "统计", "主页/关于Ta-我的影集");
    public static final EasyTraceEvent statEvent18651 = new EasyTraceEvent(18651, "个人空间", "曝光", "视频播放页");
    public static final EasyTraceEvent statEvent18766 = new EasyTraceEvent(18766, "心动模式", "曝光", "心动模式曝光");
    public static final EasyTraceEvent statEvent18767 = new EasyTraceEvent(18767, "心动模式", "点击", "心动模式点击");
    public static final EasyTraceEvent statEvent19108 = new EasyTraceEvent(19108, "心动模式", "统计", "自动打开心动模式");
    public static final EasyTraceEvent statEvent18602 = new EasyTraceEvent(18602, "心动模式", "点击", "返回竖屏MV模式");
    /**
     * The strings are the same as in 18766, so these two exposures differ only in id.
     */
    public static final EasyTraceEvent statEvent18768 = new EasyTraceEvent(18768, "心动模式", "曝光", "心动模式曝光");
    public static final EasyTraceEvent statEvent18769 = new EasyTraceEvent(18769, "心动模式", "点击", "心动模式点赞");
    public static final EasyTraceEvent statEvent18770 = new EasyTraceEvent(18770, "心动模式", "点击", "心动模式打招呼");
    public static final EasyTraceEvent statEvent18771 = new EasyTraceEvent(18771, "心动模式", "点击", "心动模式去露脸");
    public static final EasyTraceEvent statEvent18772 = new EasyTraceEvent(18772, "心动模式", "点击", "心动模式资料区");
    public static final EasyTraceEvent statEvent18773 = new EasyTraceEvent(18773, "消息", "曝光", "收到的打招呼页");
    public static final EasyTraceEvent statEvent18775 = new EasyTraceEvent(18775, "心动模式", "点击", "心动模式视频上下滑");
    public static final EasyTraceEvent statEvent18998 = new EasyTraceEvent(18998, "心动模式", "统计", "心动模式左右滑");
    public static final EasyTraceEvent statEvent18776 = new EasyTraceEvent(18776, "心动模式", "统计", "心动模式停留时长");
    public static final EasyTraceEvent statEvent18777 = new EasyTraceEvent(18777, "心动模式", "统计", "心动模式视频停留时长");
    public static final EasyTraceEvent statEvent19002 = new EasyTraceEvent(19002, "心动模式", "曝光", "心动模式挂件");
    /**
     * 19001 and 19000 are both clicks with the same text, and the matching exposure is 19002. Keep
     * the ids apart when sending.
     */
    public static final EasyTraceEvent statEvent19001 = new EasyTraceEvent(19001, "心动模式", "点击", "心动模式挂件");
    public static final EasyTraceEvent statEvent19000 = new EasyTraceEvent(19000, "心动模式", "点击", "心动模式挂件");
    /**
     * The 影集 entries below alternate between exposure and click with the same text. 19180, 19182
     * and 19212 repeat one another exactly, as do 19181, 19183 and 19211, so only the field used
     * tells them apart.
     */
    public static final EasyTraceEvent statEvent19180 = new EasyTraceEvent(19180, "个人空间", "曝光", "影集");
    public static final EasyTraceEvent statEvent19181 = new EasyTraceEvent(19181, "个人空间", "点击", "影集");
    public static final EasyTraceEvent statEvent19182 = new EasyTraceEvent(19182, "个人空间", "曝光", "影集");
    public static final EasyTraceEvent statEvent19183 = new EasyTraceEvent(19183, "个人空间", "点击", "影集");
    public static final EasyTraceEvent statEvent19184 = new EasyTraceEvent(19184, "心动模式", "点击", "播放页");
    public static final EasyTraceEvent statEvent19211 = new EasyTraceEvent(19211, "个人空间", "点击", "影集");
    public static final EasyTraceEvent statEvent19212 = new EasyTraceEvent(19212, "个人空间", "曝光", "影集");
}
