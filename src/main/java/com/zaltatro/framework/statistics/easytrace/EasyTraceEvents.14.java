package com.zaltatro.framework.statistics.easytrace;

/**
 * 事件枚举
 */
public class EasyTraceEvents {
    /**
     * Each constant's name ends in the same number as its first argument. Keep the two equal when
     * adding an event, so an event can be found by its id through its name. Constants are grouped
     * by feature, not sorted by id, so search the whole file before picking a new id. No id
     * repeats in the shown list.
     */
    public static final EasyTraceEvent Event125392 = new EasyTraceEvent(125392,"免流服务","点击","流量够用按钮点击");
    public static final EasyTraceEvent Event125393 = new EasyTraceEvent(125393,"免流服务","曝光","流量消耗提醒弹窗曝光");
    public static final EasyTraceEvent Event126503 = new EasyTraceEvent(126503,"免流服务","统计","用户流量消耗");
    public static final EasyTraceEvent Event124739 = new EasyTraceEvent(124739,"添加好友页","曝光","附近的人入口");
    public static final EasyTraceEvent Event124740 = new EasyTraceEvent(124740,"添加好友页","曝光","开启附近的人");
    public static final EasyTraceEvent Event124742 = new EasyTraceEvent(124742,"附近的人页","曝光","添加好友-附近的人");
    public static final EasyTraceEvent Event124744 = new EasyTraceEvent(124744,"添加好友页","点击","附近的人入口");
    public static final EasyTraceEvent Event124745 = new EasyTraceEvent(124745,"添加好友页","点击","开启附近的人");
    public static final EasyTraceEvent Event124747 = new EasyTraceEvent(124747,"添加好友-附近的人","点击","点击用户");
    public static final EasyTraceEvent Event124748 = new EasyTraceEvent(124748,"添加好友-附近的人","点击","点击关注按钮");
    public static final EasyTraceEvent Event124749 = new EasyTraceEvent(124749,"添加好友-附近的人","统计","附近的人列表上滑用户数");
    public static final EasyTraceEvent Event124750 = new EasyTraceEvent(124750,"添加好友-附近的人","统计","附近的人列表停留时长");
    public static final EasyTraceEvent Event124751 = new EasyTraceEvent(124751,"添加好友-附近的人","点击","点击清除定位-确定");
    public static final EasyTraceEvent Event124655 = new EasyTraceEvent(124655,"调速","点击","设置变调功能");
    public static final EasyTraceEvent Event125005 = new EasyTraceEvent(125005,"播放页","点击","全部歌曲使用");
    public static final EasyTraceEvent Event124669 = new EasyTraceEvent(124669,"播放页","点击","自定义按钮");
    public static final EasyTraceEvent Event124906 = new EasyTraceEvent(124906,"闪屏联动广告","曝光","小说banner联动曝光");
    public static final EasyTraceEvent Event124907 = new EasyTraceEvent(124907,"闪屏联动广告","点击","小说banner联动点击");
    public static final EasyTraceEvent Event125073 = new EasyTraceEvent(125073,"下架通知公告","曝光","看小说阅读页");
    public static final EasyTraceEvent Event125074 = new EasyTraceEvent(125074,"书籍","点击","看小说下载页");
    public static final EasyTraceEvent Event125075 = new EasyTraceEvent(125075,"书籍列表","曝光","看小说下载页");
    public static final EasyTraceEvent Event125076 = new EasyTraceEvent(125076,"下载icon","点击","看小说阅读页");
    public static final EasyTraceEvent Event125077 = new EasyTraceEvent(125077,"下载icon","曝光","看小说阅读页");
    public static final EasyTraceEvent Event125078 = new EasyTraceEvent(125078,"我的下载icon","点击","看小说书架页");
    public static final EasyTraceEvent Event125079 = new EasyTraceEvent(125079,"我的已购icon","点击","看小说书架页");
    public static final EasyTraceEvent Event125867 = new EasyTraceEvent(125867,"小说阅读页激励视频免广告提示弹窗","点击","关闭按钮");
    public static final EasyTraceEvent Event125868 = new EasyTraceEvent(125868,"小说阅读页激励视频免广告提示弹窗","点击","立即免广告按钮");
    public static final EasyTraceEvent Event125869 = new EasyTraceEvent(125869,"小说阅读页","曝光","激励视频免广告提示弹窗");
    public static final EasyTraceEvent Event125534 = new EasyTraceEvent(125534,"我的页","曝光","长音频模块");
    public static final EasyTraceEvent Event125535 = new EasyTraceEvent(125535,"我的页","点击","长音频模块");
    /**
     * This carries exactly the same three labels as Event125535, so the id is the only thing that
     * tells the two apart.
     */
    public static final EasyTraceEvent Event125536 = new EasyTraceEvent(125536,"我的页","点击","长音频模块");
    public static final EasyTraceEvent Event125603 = new EasyTraceEvent(125603,"播放失败","统计","播放失败");
    public static final EasyTraceEvent Event124703 = new EasyTraceEvent(124703,"音效tab","曝光","歌单广场");
    public static final EasyTraceEvent Event124704 = new EasyTraceEvent(124704,"音效tab","点击","歌单广场");
    public static final EasyTraceEvent Event124705 = new EasyTraceEvent(124705,"音效tab-歌单","点击","歌单广场");
    public static final EasyTraceEvent Event124706 = new EasyTraceEvent(124706,"音效tab-banner","点击","歌单广场");
    /**
     * In this group the second argument names the measured count and the fourth names the slot.
     * Most other groups put the page in the second argument and the element in the fourth.
     */
    public static final EasyTraceEvent Event124659 = new EasyTraceEvent(124659,"统计首页关注位请求量","统计","首页关注主播位");
    public static final EasyTraceEvent Event124660 = new EasyTraceEvent(124660,"统计首页关注位返回量","统计","首页关注主播位");
    public static final EasyTraceEvent Event124661 = new EasyTraceEvent(124661,"统计首页关注位缩起样式曝光量","曝光","首页关注主播位");
    public static final EasyTraceEvent Event124663 = new EasyTraceEvent(124663,"统计首页关注位的按钮点击量","点击","首页关注主播位");
    public static final EasyTraceEvent Event124664 = new EasyTraceEvent(124664,"统计首页关注位展开样式曝光量","曝光","首页关注主播位");
    public static final EasyTraceEvent Event124665 = new EasyTraceEvent(124665,"统计首页关注位主播曝光量","曝光","首页关注主播位");
    public static final EasyTraceEvent Event124666 = new EasyTraceEvent(124666,"统计首页关注位主播点击量","点击","首页关注主播位");
    public static final EasyTraceEvent Event124850 = new EasyTraceEvent(124850,"首页互动消息","曝光","首页互动消息");
    public static final EasyTraceEvent Event124851 = new EasyTraceEvent(124851,"首页互动消息","点击","首页互动消息");
    public static final EasyTraceEvent Event124852 = new EasyTraceEvent(124852,"首页互动消息","点击","首页互动消息-关闭");
    public static final EasyTraceEvent Event124893 = new EasyTraceEvent(124893,"首页新歌新专消息","曝光","首页新歌新专消息");
    public static final EasyTraceEvent Event124894 = new EasyTraceEvent(124894,"首页新歌新专消息","点击","首页新歌新专消息");
    public static final EasyTraceEvent Event124895 = new EasyTraceEvent(124895,"首页新歌新专消息","点击","首页新歌新专消息-关闭");
    public static final EasyTraceEvent Event124708 = new EasyTraceEvent(124708,"消息中心","点击","消息重新编辑");
    public static final EasyTraceEvent Event124709 = new EasyTraceEvent(124709,"消息中心","点击","消息撤回");
    public static final EasyTraceEvent Event124849 = new EasyTraceEvent(124849,"听歌识曲","统计","悬浮球、结果页、识曲页、视频识曲");
    public static final EasyTraceEvent Event124701 = new EasyTraceEvent(124701,"免费模式","点击","下发权益失败弹窗重试");
    public static final EasyTraceEvent Event124702 = new EasyTraceEvent(124702,"免费模式","曝光","下发权益失败弹窗");
    public static final EasyTraceEvent Event124802 = new EasyTraceEvent(124802,"搜索页","点击","无焦点搜索关键字");
    public static final EasyTraceEvent Event124761 = new EasyTraceEvent(124761,"个人中心","点击","动态隐私项设置");
    public static final EasyTraceEvent Event125004 = new EasyTraceEvent(125004,"歌曲菜单","曝光","更多歌手版本");
    public static final EasyTraceEvent Event126240 = new EasyTraceEvent(126240,"歌曲漫游","曝光","更多版本tab");
    public static final EasyTraceEvent Event124828 = new EasyTraceEvent(124828,"曲谱调音器页","点击","琴弦选择按钮");
    public static final EasyTraceEvent Event124829 = new EasyTraceEvent(124829,"曲谱调音器页","点击","自动识弦开关");
    public static final EasyTraceEvent Event124830 = new EasyTraceEvent(124830,"曲谱调音器页","点击","模式选择按钮");
    /**
     * The fourth label ends with a space, and that space is part of the string value.
     */
    public static final EasyTraceEvent Event124831 = new EasyTraceEvent(124831,"曲谱调音器页停留时长调音器页","统计","曲谱调音器页停留时长 ");
    public static final EasyTraceEvent Event124832 = new EasyTraceEvent(124832,"曲谱调音器页曝光","曝光","曲谱调音器页曝光");
    public static final EasyTraceEvent Event124892 = new EasyTraceEvent(124892,"曲谱调音器页","统计","识别到有乐器的声音");
    public static final EasyTraceEvent Event124859 = new EasyTraceEvent(124859,"场景音乐","曝光","悬浮窗曝光");
    public static final EasyTraceEvent Event124860 = new EasyTraceEvent(124860,"场景音乐","点击","悬浮窗点击");
    public static final EasyTraceEvent Event124877 = new EasyTraceEvent(124877,"场景音乐","点击","悬浮窗关闭");
    /**
     * Here the third argument is an action phrase rather than 点击, 曝光 or 统计. Code that groups
     * events by that argument gets a separate bucket for this event and for Event124835.
     */
    public static final EasyTraceEvent Event124834 = new EasyTraceEvent(124834,"播放页操作","拖动播放页进度条","拖动播放页进度条toast");
    public static final EasyTraceEvent Event124835 = new EasyTraceEvent(124835,"播放页","试听权益失效","试听权益失效");
    public static final EasyTraceEvent Event124960 = new EasyTraceEvent(124960,"播放页操作","点击","会员充值弹窗-开通会员");
    public static final EasyTraceEvent Event124959 = new EasyTraceEvent(124959,"播放页操作","曝光","会员充值弹窗");
    public static final EasyTraceEvent Event124932 = new EasyTraceEvent(124932,"搜索引导页","曝光","金刚圈");
    public static final EasyTraceEvent Event124931 = new EasyTraceEvent(124931,"搜索引导页","点击","金刚圈");
    /**
     * The 1286xx and 1289xx ids sit among the 1248xx ids here. Ids are not assigned in declaration
     * order.
     */
    public static final EasyTraceEvent Event128666 = new EasyTraceEvent(128666,"全局模式","曝光","全局模式固定入口");
    public static final EasyTraceEvent Event128667 = new EasyTraceEvent(128667,"全局模式","点击","全局模式固定入口");
    public static final EasyTraceEvent Event128924 = new EasyTraceEvent(128924,"单新任务","曝光","单新任务入口");
    public static final EasyTraceEvent Event128925 = new EasyTraceEvent(128925,"单新任务","点击","单新任务入口");
    public static final EasyTraceEvent Event124833 = new EasyTraceEvent(124833,"免费模式","统计","结束语音提示");
    /**
     * The fourth label ends with a space, and that space is part of the string value.
     */
    public static final EasyTraceEvent Event125441 = new EasyTraceEvent(125441,"免费模式","曝光","语音提示弹窗曝光 ");
    /**
     * This has the same labels as Event125441, including the trailing space, so only the id
     * distinguishes them.
     */
    public static final EasyTraceEvent Event125442 = new EasyTraceEvent(125442,"免费模式","曝光","语音提示弹窗曝光 ");
    public static final EasyTraceEvent Event125443 = new EasyTraceEvent(125443,"免费模式","统计","语音提示播放");
    public static final EasyTraceEvent Event127033 = new EasyTraceEvent(127033,"免费模式","统计","复看弹窗曝光失败原因");
    public static final EasyTraceEvent Event127037 = new EasyTraceEvent(127037,"免费模式","统计","自动进入小蓝条看广告失败的量");
    public static final EasyTraceEvent Event125001 = new EasyTraceEvent(125001,"歌手页","点击","去上传按钮");
    public static final EasyTraceEvent Event124991 = new EasyTraceEvent(124991,"场景音乐","曝光","小组件");
    public static final EasyTraceEvent Event124992 = new EasyTraceEvent(124992,"场景音乐","点击","小组件");
    public static final EasyTraceEvent Event128797 = new EasyTraceEvent(128797,"组件详情页","曝光","页面曝光");
    public static final EasyTraceEvent Event128798 = new EasyTraceEvent(128798,"组件详情页","点击","页面点击");
    public static final EasyTraceEvent Event128799 = new EasyTraceEvent(128799,"我的组件页","曝光","页面曝光");
    public static final EasyTraceEvent Event126247 = new EasyTraceEvent(126247,"桌面组件","统计","添加成功");
    public static final EasyTraceEvent Event126248 = new EasyTraceEvent(126248,"桌面组件","曝光","桌面曝光");
    public static final EasyTraceEvent Event126249 = new EasyTraceEvent(126249,"桌面组件","点击","桌面点击");
    public static final EasyTraceEvent Event128699 = new EasyTraceEvent(128699,"桌面组件","统计","服务异常");
    public static final EasyTraceEvent Event128443 = new EasyTraceEvent(128443,"小组件设置弹窗","曝光","弹窗曝光");
    public static final EasyTraceEvent Event128444 = new EasyTraceEvent(128444,"小组件设置弹窗","点击","弹窗按钮点击");
    public static final EasyTraceEvent Event128445 = new EasyTraceEvent(128445,"小组件设置弹窗","点击","弹窗一键添加按钮点击");
}
