package com.zaltatro.framework.statistics.easytrace;

/**
 * Shared catalogue of trace events. Each constant pairs a numeric event id with three labels, the
 * third mostly being the action: 点击, 曝光 or 统计. Interface fields are implicitly public, static and
 * final, so each event is one instance created when the interface initialises, and every caller
 * reuses it. Ids are neither unique nor ordered here. Entries are grouped by feature, so search by
 * id before adding one.
 */
public interface Function2Part1 {

    /**
     * This block counts down from 14787 to 14781, but ids elsewhere jump between ranges. Do not
     * infer an event's neighbours from its number.
     */
    public static final EasyTraceEvent EVENT_14787 =new EasyTraceEvent(14787, "任务系统-视频广告", "点击","视频广告-点击静音");

    public static final EasyTraceEvent EVENT_14786 =new EasyTraceEvent(14786, "任务系统-视频广告", "点击","视频广告-挽回弹窗点击");

    public static final EasyTraceEvent EVENT_14785 =new EasyTraceEvent(14785, "任务系统-视频广告", "曝光","视频广告-挽回弹窗曝光");

    public static final EasyTraceEvent EVENT_14784 =new EasyTraceEvent(14784, "任务系统-视频广告", "点击","视频广告-点击返回");

    public static final EasyTraceEvent EVENT_14783 =new EasyTraceEvent(14783, "任务系统-视频广告", "曝光","视频广告-广告播放");

    public static final EasyTraceEvent EVENT_14782 =new EasyTraceEvent(14782, "任务系统-视频广告","点击", "视频广告播放-广告点击");

    public static final EasyTraceEvent EVENT_14781 =new EasyTraceEvent(14781, "任务系统-视频广告", "曝光","视频广告播放-广告展示");

    /**
     * Requests are labelled 统计, not 曝光. Keep the split when adding further ad events so request
     * counts stay apart from impressions.
     */
    public static final EasyTraceEvent EVENT_18977 =new EasyTraceEvent(18977, "小说插屏广告","统计", "广告请求");

    public static final EasyTraceEvent EVENT_18978 =new EasyTraceEvent(18978, "小说插屏广告","曝光", "广告曝光");

    /**
     * EVENT_124516 and EVENT_124510 carry the same three labels as EVENT_18978, so only the id
     * tells them apart. Choose the constant by field name, because the labels do not identify the
     * report.
     */
    public static final EasyTraceEvent EVENT_124516 =new EasyTraceEvent(124516, "小说插屏广告","曝光", "广告曝光");

    public static final EasyTraceEvent EVENT_124510 =new EasyTraceEvent(124510, "小说插屏广告","曝光", "广告曝光");

    public static final EasyTraceEvent EVENT_127183 =new EasyTraceEvent(127183, "内容下线提示弹窗","点击", "相似内容推荐专辑");

    public static final EasyTraceEvent EVENT_127184 =new EasyTraceEvent(127184, "内容下线提示弹窗", "曝光","内容下线提示弹窗");

    public static final EasyTraceEvent EVENT_18979 =new EasyTraceEvent(18979, "小说插屏广告","点击", "广告点击");

    /**
     * This has the same fourth label as EVENT_18978, but its third label is 统计 instead of 曝光. It
     * is a separate event, not a duplicate of the exposure report.
     */
    public static final EasyTraceEvent EVENT_19268 =new EasyTraceEvent(19268, "小说插屏广告","统计", "广告曝光");

    public static final EasyTraceEvent EVENT_18980 =new EasyTraceEvent(18980, "小说插屏广告","曝光", "激励视频广告入口");

    public static final EasyTraceEvent EVENT_18981 =new EasyTraceEvent(18981, "小说插屏广告","点击", "激励视频广告入口");

    public static final EasyTraceEvent EVENT_18982 =new EasyTraceEvent(18982, "小说插屏广告-激励视频","曝光", "激励视频广告曝光");

    /**
     * The failure case is still labelled 曝光, like its success counterpart EVENT_18982. Only the
     * fourth label and the id separate the two.
     */
    public static final EasyTraceEvent EVENT_18983 =new EasyTraceEvent(18983, "小说插屏广告-激励视频","曝光", "激励视频广告曝光失败");

    public static final EasyTraceEvent EVENT_18984 =new EasyTraceEvent(18984, "小说插屏广告-激励视频","曝光", "激励视频广告播放");

    public static final EasyTraceEvent EVENT_18985 =new EasyTraceEvent(18985, "小说插屏广告-激励视频","曝光", "激励视频广告任务完成");

    public static final EasyTraceEvent EVENT_18986 =new EasyTraceEvent(18986, "中视频","点击", "广告");

    public static final EasyTraceEvent EVENT_19203 =new EasyTraceEvent(19203, "中视频","曝光", "广告");

    public static final EasyTraceEvent EVENT_14861 =new EasyTraceEvent(14861, "弹窗页","曝光", "发现新版本弹窗");

    public static final EasyTraceEvent EVENT_14862 =new EasyTraceEvent(14862, "弹窗页","点击", "发现新版本弹窗");

    public static final EasyTraceEvent EVENT_14863 =new EasyTraceEvent(14863, "弹窗页","曝光", "安装新版本弹窗");

    public static final EasyTraceEvent EVENT_14864 =new EasyTraceEvent(14864, "弹窗页","点击", "安装新版本弹窗");

    /**
     * Upgrade success is labelled 统计 under 功能, unlike the two 弹窗页 dialogs before it. It belongs to
     * the same upgrade flow but sits in a different category.
     */
    public static final EasyTraceEvent EVENT_14865 =new EasyTraceEvent(14865, "功能","统计", "版本升级成功");

    public static final EasyTraceEvent EVENT_18521 =new EasyTraceEvent(18521, "视频广告","曝光", "免费听全曲奖励过期弹窗");

    public static final EasyTraceEvent EVENT_18520 =new EasyTraceEvent(18520, "视频广告","点击", "奖励过期弹窗-暂不观看");

    public static final EasyTraceEvent EVENT_18519 =new EasyTraceEvent(18519, "视频广告","点击", "奖励过期弹窗-我知道了");

    public static final EasyTraceEvent EVENT_18518 =new EasyTraceEvent(18518, "视频广告","统计", "奖励过期弹窗-倒计时结束");

    public static final EasyTraceEvent EVENT_18514 =new EasyTraceEvent(18514, "视频广告","曝光", "看广告听全曲弹窗");

    public static final EasyTraceEvent EVENT_18525 =new EasyTraceEvent(18525, "视频广告","点击", "拦截弹窗开通会员按钮");

    public static final EasyTraceEvent EVENT_18513 =new EasyTraceEvent(18513, "视频广告","点击", "看广告听全曲按钮");

    public static final EasyTraceEvent EVENT_14856 =new EasyTraceEvent(14856, "评论列表","曝光", "评论列表页顶部入口");

    public static final EasyTraceEvent EVENT_14858 =new EasyTraceEvent(14858, "评论列表","点击", "评论列表页顶部入口");

    public static final EasyTraceEvent EVENT_14855 =new EasyTraceEvent(14855, "评论列表","曝光", "评论列表页tab曝光");

    public static final EasyTraceEvent EVENT_14779 =new EasyTraceEvent(14779, "账号","曝光", "账号不一致弹窗");

    public static final EasyTraceEvent EVENT_14876 =new EasyTraceEvent(14876, "账号","点击", "点击确定");

    public static final EasyTraceEvent EVENT_14869 =new EasyTraceEvent(14869, "账号","曝光", "登陆成功后曝光绑定手机页面");

    public static final EasyTraceEvent EVENT_14870 =new EasyTraceEvent(14870, "账号","统计", "登陆成功后成功绑定手机");

    public static final EasyTraceEvent EVENT_14871 =new EasyTraceEvent(14871, "账号","曝光", "登陆成功后曝光绑定微信页面");

    public static final EasyTraceEvent EVENT_14872 =new EasyTraceEvent(14872, "账号","统计", "登陆成功后成功绑定微信");

    public static final EasyTraceEvent EVENT_14961 =new EasyTraceEvent(14961, "账号","统计", "一键登录跳转选择历史账号");

    public static final EasyTraceEvent EVENT_16406 =new EasyTraceEvent(16406, "跳过","点击", "解绑成功页");

    public static final EasyTraceEvent EVENT_16407 =new EasyTraceEvent(16407, "绑定新手机","点击", "解绑成功页");

    /**
     * Events 16399–16408 reuse the fourth label 手机号解除绑定 across the exposure, confirm and cancel
     * steps. The id is the only field that says which step fired.
     */
    public static final EasyTraceEvent EVENT_16408 =new EasyTraceEvent(16408, "解绑成功页","曝光", "手机号解除绑定");

    public static final EasyTraceEvent EVENT_16401 =new EasyTraceEvent(16401, "弹窗","曝光", "手机号解除绑定");

    public static final EasyTraceEvent EVENT_16400 =new EasyTraceEvent(16400, "解除绑定","点击", "手机号解除绑定");

    /**
     * This is the only entry in this file whose third label is 取消 rather than 点击, 曝光 or 统计. Code
     * that branches on that label must allow for it.
     */
    public static final EasyTraceEvent EVENT_16399 =new EasyTraceEvent(16399, "解除绑定","取消", "手机号解除绑定");

    public static final EasyTraceEvent EVENT_16449 =new EasyTraceEvent(16449, "弹窗","曝光", "手机换绑");

    public static final EasyTraceEvent EVENT_16448 =new EasyTraceEvent(16448, "更改绑定","点击", "换绑弹窗");

    public static final EasyTraceEvent EVENT_16447 =new EasyTraceEvent(16447, "取消","点击", "换绑弹窗");

    public static final EasyTraceEvent EVENT_14944 =new EasyTraceEvent(14944, "消息中心","统计", "通知栏");

    public static final EasyTraceEvent EVENT_14911 =new EasyTraceEvent(14911, "字体颜色","点击", "歌词样式调整");

    public static final EasyTraceEvent EVENT_14740 =new EasyTraceEvent(14740, "消息中心","点击", "私聊");

    public static final EasyTraceEvent EVENT_15004 =new EasyTraceEvent(15004, "音乐圈","点击", "授权弹窗-取消");

    public static final EasyTraceEvent EVENT_15003 =new EasyTraceEvent(15003, "音乐圈","点击", "授权弹窗-同意");

    public static final EasyTraceEvent EVENT_15002 =new EasyTraceEvent(15002, "音乐圈","曝光", "授权弹窗");

    public static final EasyTraceEvent EVENT_14812 =new EasyTraceEvent(14812, "侧边栏-消息中心","曝光", "消息中心页bar条");

    public static final EasyTraceEvent EVENT_14813 =new EasyTraceEvent(14813, "侧边栏-消息中心","点击", "消息中心页去关注按钮");

    public static final EasyTraceEvent EVENT_14814 =new EasyTraceEvent(14814, "侧边栏-消息中心","点击", "消息中心页bar条退出按钮");

    public static final EasyTraceEvent EVENT_14815 =new EasyTraceEvent(14815, "活动指引页","曝光", "指引页去绑定按钮");

    public static final EasyTraceEvent EVENT_14816 =new EasyTraceEvent(14816, "活动指引页","点击", "指引页去绑定按钮");

    public static final EasyTraceEvent EVENT_14817 =new EasyTraceEvent(14817, "账号和绑定设置页","曝光", "重复绑定提示窗");

    public static final EasyTraceEvent EVENT_14818 =new EasyTraceEvent(14818, "活动指引页","曝光", "指引页去关注按钮");

    public static final EasyTraceEvent EVENT_14819 =new EasyTraceEvent(14819, "活动指引页","点击", "指引页去关注按钮");

    public static final EasyTraceEvent EVENT_14820 =new EasyTraceEvent(14820, "活动指引页","曝光", "指引页领取勋章按钮");

    public static final EasyTraceEvent EVENT_14821 =new EasyTraceEvent(14821, "活动指引页","点击", "指引页领取勋章按钮");

    public static final EasyTraceEvent EVENT_14822 =new EasyTraceEvent(14822, "活动指引页","点击", "指引页弹窗查看效果按钮");

    public static final EasyTraceEvent EVENT_14823 =new EasyTraceEvent(14823, "活动指引页","点击", "指引页弹窗退出按钮");

    public static final EasyTraceEvent EVENT_14824 =new EasyTraceEvent(14824, "个人空间","曝光", "个人空间页微信绑定icon");

    /**
     * Each exposure/click pair here shares all labels except the third. Add both halves together
     * when tracking a new control.
     */
    public static final EasyTraceEvent EVENT_14825 =new EasyTraceEvent(14825, "个人空间","点击", "个人空间页微信绑定icon");

    public static final EasyTraceEvent EVENT_14950 =new EasyTraceEvent(14950, "评论列表","点击", "评论底部-更多按钮");

    public static final EasyTraceEvent EVENT_14949 =new EasyTraceEvent(14949, "评论列表","曝光", "评论底部-更多按钮");

    public static final EasyTraceEvent EVENT_14948 =new EasyTraceEvent(14948, "评论列表","点击", "评论区导流模块-查看全部按钮");

    public static final EasyTraceEvent EVENT_14946 =new EasyTraceEvent(14946, "评论列表","曝光", "评论区导流模块");

    public static final EasyTraceEvent EVENT_14947 =new EasyTraceEvent(14947, "评论列表","点击", "评论区导流模块");

    public static final EasyTraceEvent EVENT_14960 =new EasyTraceEvent(14960, "账号","点击", "点击解绑");

    public static final EasyTraceEvent EVENT_14964 =new EasyTraceEvent(14964, "账号","统计", "解绑成功");

    public static final EasyTraceEvent EVENT_14738 =new EasyTraceEvent(14738, "账号","统计", "后端返回需要实名认证");

    public static final EasyTraceEvent EVENT_14777 =new EasyTraceEvent(14777, "账号","点击", "关闭或暂不认证");

    public static final EasyTraceEvent EVENT_14778 =new EasyTraceEvent(14778, "账号","统计", "实名认证成功");

    public static final EasyTraceEvent EVENT_14953 =new EasyTraceEvent(14953, "歌单","点击", "进入歌单详情页");

    public static final EasyTraceEvent EVENT_15531 =new EasyTraceEvent(15531, "收藏歌单详情页","统计", "接口");

    public static final EasyTraceEvent EVENT_17592 =new EasyTraceEvent(17592, "歌单详情页","曝光", "歌曲继续播放浮窗");

    public static final EasyTraceEvent EVENT_17593 =new EasyTraceEvent(17593, "歌单详情页","点击", "歌曲继续播放浮窗");

    public static final EasyTraceEvent EVENT_17594 =new EasyTraceEvent(17594, "歌单详情页","点击", "搜索");

    public static final EasyTraceEvent EVENT_14997 =new EasyTraceEvent(14997, "歌单","点击", "多期歌单选择期数按钮");

    public static final EasyTraceEvent EVENT_15085 =new EasyTraceEvent(15085, "歌单封面","点击", "长按选择");

    /**
     * Three constants share id 15084 and differ only in the fourth label, which names the button
     * pressed. Anything that keys on the id alone cannot tell them apart, so pick the constant by
     * field name and do not build maps keyed on the id.
     */
    public static final EasyTraceEvent EVENT_15084_uninterested =new EasyTraceEvent(15084, "偏好选择弹窗","点击", "不感兴趣");

    public static final EasyTraceEvent EVENT_15084_view_details =new EasyTraceEvent(15084, "偏好选择弹窗","点击", "查看详情");

    public static final EasyTraceEvent EVENT_15084_cancel =new EasyTraceEvent(15084, "偏好选择弹窗","点击", "取消");

    public static final EasyTraceEvent EVENT_14590 =new EasyTraceEvent(14590, "意见反馈页","曝光", "页面曝光");

    public static final EasyTraceEvent EVENT_14591 =new EasyTraceEvent(14591, "意见反馈页","点击", "点击提交按钮");

    public static final EasyTraceEvent EVENT_14989 =new EasyTraceEvent(14989, "安装","统计", "安装包下载");

    public static final EasyTraceEvent EVENT_15005 =new EasyTraceEvent(15005, "听-首页","点击", "音乐速配入口icon");

}
