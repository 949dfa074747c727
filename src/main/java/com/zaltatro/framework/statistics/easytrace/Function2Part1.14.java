package com.zaltatro.framework.statistics.easytrace;

/**
 * Easy-trace event constants used for statistics reporting.
 */
public interface Function2Part1 {

  // 乐库 (视频tab栏目点击)
  public static final EasyTraceEvent event_14456 = new EasyTraceEvent(14456, "乐库", "点击", "视频tab的banner");
  // 乐库 (视频tab栏目曝光)
  public static final EasyTraceEvent event_14457 = new EasyTraceEvent(14457, "乐库", "曝光", "视频tab的分类视频标签");
  // 乐库 (视频tab栏目点击)
  public static final EasyTraceEvent event_14458 = new EasyTraceEvent(14458, "乐库", "点击", "视频tab的分类视频标签");
  // 乐库 (视频tab栏目点击)
  public static final EasyTraceEvent event_14459 = new EasyTraceEvent(14459, "乐库", "点击", "视频tab的UGC按钮");
  // 视频列表页 (视频列表页点击"关注")
  public static final EasyTraceEvent event_14483 = new EasyTraceEvent(14483, "视频列表页", "点击", "关注");

  /**********************************************************
   * VIP红包
   ********************************************************/
  // (VIP红包点击)
  public static final EasyTraceEvent event_14368 = new EasyTraceEvent(14368, "VIP红包", "点击", "VIP红包点击");
  // (VIP红包曝光)
  public static final EasyTraceEvent event_14367 = new EasyTraceEvent(14367, "VIP红包", "曝光", "VIP红包曝光");

  // 桌面歌词悬浮球 （播放相关按钮点击）
  public static final EasyTraceEvent event_14572 = new EasyTraceEvent(14572, "桌面歌词悬浮球", "点击", "播放相关按钮");
  // 桌面歌词悬浮球 （歌词设置状态统计）
  public static final EasyTraceEvent event_14573 = new EasyTraceEvent(14573, "桌面歌词悬浮球", "统计", "歌词设置状态");
  // 桌面歌词悬浮球 （展开或收起）
  public static final EasyTraceEvent event_14571 = new EasyTraceEvent(14571, "桌面歌词悬浮球", "点击", "展开或收起");
  // 桌面歌词悬浮球 （logo）
  public static final EasyTraceEvent event_14574 = new EasyTraceEvent(14574, "桌面歌词悬浮球", "点击", "Logo按钮");
  // 桌面歌词悬浮球 (歌词设置)
  public static final EasyTraceEvent event_14575 = new EasyTraceEvent(14575, "桌面歌词悬浮球", "点击", "歌词设置");

  /**********************************************************
   * 会员皮肤失效弹窗
   ********************************************************/
  // 会员皮肤失效弹窗
  public static final EasyTraceEvent event_14619 = new EasyTraceEvent(14619, "会员皮肤失效弹窗", "曝光", "皮肤弹窗曝光");
  // 会员皮肤失效弹窗(关闭)
  public static final EasyTraceEvent event_14618 = new EasyTraceEvent(14618, "会员皮肤失效弹窗", "点击", "关闭");
  // 会员皮肤失效弹窗(跳转到皮肤中心)
  public static final EasyTraceEvent event_14617 = new EasyTraceEvent(14617, "会员皮肤失效弹窗", "点击", "跳转到皮肤中心");

  // 皮肤中心
  public static final EasyTraceEvent event_14616 = new EasyTraceEvent(14616, "皮肤中心", "曝光", "皮肤详情页曝光");

  // 个人中心
  public static final EasyTraceEvent event_14850 = new EasyTraceEvent(14850, "个人中心", "曝光", "技能tab曝光");

  // 监控
  public static final EasyTraceEvent event_223880 = new EasyTraceEvent(223880, "监控", "统计", "客户端重复请求接口监控");

  // 下载
  public static final EasyTraceEvent event_128581 = new EasyTraceEvent(128581, "下载", "点击", "下载完成");
  // 下载
  public static final EasyTraceEvent event_128582 = new EasyTraceEvent(128582, "下载", "曝光", "下载完成");
  // 播放器
  public static final EasyTraceEvent event_128583 = new EasyTraceEvent(128583, "播放器", "点击", "弱网引导下载");
  // 播放器
  public static final EasyTraceEvent event_128584 = new EasyTraceEvent(128584, "播放器", "曝光", "弱网引导下载");


  // 本地搜索
  public static final EasyTraceEvent event_128918 = new EasyTraceEvent(128918, "本地搜索", "统计", "本地搜索结果");

  // 瀑布流
  public static final EasyTraceEvent event_15127 = new EasyTraceEvent(15127, "瀑布流", "曝光", "瀑布流曝光");
  // 听首页
  public static final EasyTraceEvent event_125946 = new EasyTraceEvent(125946, "听首页", "统计", "滑动");
  // 瀑布流
  public static final EasyTraceEvent event_125934 = new EasyTraceEvent(125934, "瀑布流", "统计", "瀑布流");
  // 瀑布流
  public static final EasyTraceEvent event_15156 = new EasyTraceEvent(15156, "瀑布流", "点击", "更多直播");
  // 瀑布流
  public static final EasyTraceEvent event_15155 = new EasyTraceEvent(15155, "瀑布流", "点击", "分类歌单");
  // 瀑布流
  public static final EasyTraceEvent event_15143 = new EasyTraceEvent(15143, "瀑布流", "点击", "新歌查看全部");
  // 瀑布流
  public static final EasyTraceEvent event_15142 = new EasyTraceEvent(15142, "瀑布流", "点击", "新歌换一批");
  // 瀑布流
  public static final EasyTraceEvent event_15128 = new EasyTraceEvent(15128, "瀑布流", "点击", "点击瀑布流内容");
  // 瀑布流
  public static final EasyTraceEvent event_128048 = new EasyTraceEvent(128048, "瀑布流", "统计", "瀑布流静默请求");
  // 瀑布流全部
  public static final EasyTraceEvent event_16019 = new EasyTraceEvent(16019, "瀑布流全部", "统计", "短视频左右滑");
  // 瀑布流全部
  public static final EasyTraceEvent event_16036 = new EasyTraceEvent(16036, "瀑布流全部", "曝光", "短视频曝光");
  // 瀑布流全部
  public static final EasyTraceEvent event_16037 = new EasyTraceEvent(16037, "瀑布流全部", "统计", "短视频播放");

  // 我首页AI推荐歌单
  public static final EasyTraceEvent event_14589 = new EasyTraceEvent(14589, "我首页AI推荐歌单", "统计", "请求猜你喜欢接口");
  // 我首页AI推荐歌单
  public static final EasyTraceEvent event_14587 = new EasyTraceEvent(14587, "我首页AI推荐歌单", "点击", "关闭AI推荐歌单");
  // 我首页AI推荐歌单
  public static final EasyTraceEvent event_14586 = new EasyTraceEvent(14586, "我首页AI推荐歌单", "点击", "AI推荐歌单");
  // 我首页AI推荐歌单
  public static final EasyTraceEvent event_14585 = new EasyTraceEvent(14585, "我首页AI推荐歌单", "曝光", "AI推荐歌单");
  // 我首页AI推荐歌单
  public static final EasyTraceEvent event_14765 = new EasyTraceEvent(14765, "我首页AI推荐歌单", "点击", "换一换按钮");
  // 猜你喜欢
  public static final EasyTraceEvent event_14611 = new EasyTraceEvent(14611, "猜你喜欢", "点击", "重复推荐");

  // 账号
  public static final EasyTraceEvent event_14736 = new EasyTraceEvent(14736, "账号", "点击", "查看认证状态");
  // 账号
  public static final EasyTraceEvent event_14747 = new EasyTraceEvent(14747, "账号", "点击", "拉起认证SDK");
  // 账号
  public static final EasyTraceEvent event_14748 = new EasyTraceEvent(14748, "账号", "统计", "认证成功");
  // 歌单详情页
  public static final EasyTraceEvent event_14479 = new EasyTraceEvent(14479, "歌单详情页", "点击", "更多");
  // 歌单详情页
  public static final EasyTraceEvent event_14480 = new EasyTraceEvent(14480, "歌单详情页", "点击", "更多具体内容");
  // 发现页-推荐tab
  public static final EasyTraceEvent event_14362 = new EasyTraceEvent(14362, "发现页-推荐tab", "统计", "左右屏滑动icon");
  // 发现页-推荐tab
  public static final EasyTraceEvent event_14363 = new EasyTraceEvent(14363, "发现页-推荐tab", "统计", "首屏icon是否有变动");
  // 右上角"+", 点击听歌识曲
  public static final EasyTraceEvent event_14538 = new EasyTraceEvent(14538, "右上角\"+\"-点击听歌识曲", "曝光", "进入听歌识曲页");
  // 听歌识曲页
  public static final EasyTraceEvent event_14539 = new EasyTraceEvent(14539, "听歌识曲页", "点击", "下载浮浮雷达");
  // 听歌识曲页
  public static final EasyTraceEvent event_14540 = new EasyTraceEvent(14540, "听歌识曲页", "点击", "打开浮浮雷达");

  // 点击或滑动切换到短视频tab
  public static final EasyTraceEvent event_16415 = new EasyTraceEvent(16415, "点击或滑动切换到短视频tab", "曝光", "进入短视频tab");
  // 短视频tab
  public static final EasyTraceEvent event_16416 = new EasyTraceEvent(16416, "短视频tab", "点击", "下载浮浮雷达");
  // 短视频tab
  public static final EasyTraceEvent event_16417 = new EasyTraceEvent(16417, "短视频tab", "点击", "打开浮浮雷达");

  // 评论
  public static final EasyTraceEvent event_14536 = new EasyTraceEvent(14536, "评论", "点击");
  // 评论
  public static final EasyTraceEvent event_14535 = new EasyTraceEvent(14535, "评论", "点击", "菜单");
  // 免流服务
  public static final EasyTraceEvent event_14612 = new EasyTraceEvent(14612, "免流服务", "曝光", "点击播放流量消耗提醒弹窗");
  // 免流服务
  public static final EasyTraceEvent event_14613 = new EasyTraceEvent(14613, "免流服务", "曝光", "点击下载流量消耗提醒弹窗");
  // 免流服务
  public static final EasyTraceEvent event_14614 = new EasyTraceEvent(14614, "免流服务", "点击", "点击开通免流量");
  // 下载引擎
  public static final EasyTraceEvent event_124350 = new EasyTraceEvent(124350, "下载引擎", "统计", "网络数据");
  // P2P上传
  public static final EasyTraceEvent event_125132 = new EasyTraceEvent(125132, "P2P上传", "统计", "网络数据");

  // 后台进程
  public static final EasyTraceEvent event_14769 = new EasyTraceEvent(14769, "后台进程", "统计", "后台进程");
  // 桌面歌词
  public static final EasyTraceEvent event_14588 = new EasyTraceEvent(14588, "桌面歌词", "点击", "锁定桌面歌词");
  // MV
  public static final EasyTraceEvent event_14709 = new EasyTraceEvent(14709, "MV", "统计", "后台播放");

  /**
   * Exposure of the add-to-playlist dialog. Here the module and label strings are identical, so
   * only the action "曝光" marks it as an exposure.
   */
  public static final EasyTraceEvent event_14581 = new EasyTraceEvent(14581, "添加到歌单弹窗", "曝光", "添加到歌单弹窗");
  /**
   * This is a "统计" event rather than a click. It is logged under the same dialog module as
   * event_14581, with the label "添加收藏".
   */
  public static final EasyTraceEvent event_14582 = new EasyTraceEvent(14582, "添加到歌单弹窗", "统计", "添加收藏");

  /**********************************************************
   * 偶遇 
   ********************************************************/
   //快捷回复弹窗点击
   public static final EasyTraceEvent event_14626 = new EasyTraceEvent(14626, "偶遇", "点击", "快捷回复弹窗点击");
   //快捷回复弹窗曝光
   public static final EasyTraceEvent event_14625 = new EasyTraceEvent(14625, "偶遇", "曝光", "快捷回复弹窗曝光");
   //小卡片点击
   public static final EasyTraceEvent event_14624 = new EasyTraceEvent(14624, "偶遇", "点击", "个人资料卡片点击");
   //小卡片曝光
   public static final EasyTraceEvent event_14623 = new EasyTraceEvent(14623, "偶遇", "曝光", "个人资料卡片曝光");

  /**********************************************************
   * 评论
   ********************************************************/
  // 评论
  public static final EasyTraceEvent event_14621 = new EasyTraceEvent(14621, "评论", "曝光", "发评论-表情");
  // 评论
  public static final EasyTraceEvent event_14622 = new EasyTraceEvent(14622, "评论", "点击", "发评论-表情");
  // 评论
  public static final EasyTraceEvent event_14272 = new EasyTraceEvent(14272, "评论", "点击", "表情预览-使用表情");
  // 评论
  public static final EasyTraceEvent event_14271 = new EasyTraceEvent(14271, "评论", "点击", "发评论-表情");
  // 评论
  public static final EasyTraceEvent event_14270 = new EasyTraceEvent(14270, "评论", "曝光", "发评论-表情");

  /**********************************************************
   * 评论区翻唱
   ********************************************************/
  // 评论区翻唱
  public static final EasyTraceEvent event_14682 = new EasyTraceEvent(14682, "评论区翻唱", "曝光", "引导发布弹窗");
  /**
   * This is the click partner of the exposure event_14682 for the same guide dialog. Clicks on the
   * confirm button can be compared against how often the dialog was shown.
   */
  public static final EasyTraceEvent event_14683 = new EasyTraceEvent(14683, "评论区翻唱", "点击", "弹窗的确认选择按钮");

  /**********************************************************
   * 歌词样式调整
   ********************************************************/
  // 歌词样式调整
  public static final EasyTraceEvent event_14714 = new EasyTraceEvent(14714, "歌词样式调整", "点击", "字体项");

  /**********************************************************
   * 歌词字体设置
   ********************************************************/
  // 歌词字体设置
  public static final EasyTraceEvent event_14715 = new EasyTraceEvent(14715, "歌词字体设置", "点击", "字体类型");
  // 歌词字体设置
  public static final EasyTraceEvent event_14716 = new EasyTraceEvent(14716, "歌词字体设置", "点击", "下载并使用");

  /**********************************************************
   * 歌词动效状态与使用字体类型
   ********************************************************/
  // 歌词动效状态与使用字体类型
  public static final EasyTraceEvent event_14809 = new EasyTraceEvent(14809, "歌词", "统计", "动效状态与使用字体类型");

  /**********************************************************
   * 手机投屏
   ********************************************************/
  // 手机投屏扫码
  public static final EasyTraceEvent event_14811 = new EasyTraceEvent(14811, "手机投屏", "点击", "手机投屏扫码");

  /**********************************************************
   * 华为hicar
   ********************************************************/
  // 华为hicar
  public static final EasyTraceEvent event_15121 = new EasyTraceEvent(15121, "华为hicar", "曝光", "显示hicar卡片");
  /**
   * The hicar ids are not in numeric order here: 15124 comes before 15123. Declaration order has
   * no effect on the values, so reordering is harmless.
   */
  public static final EasyTraceEvent event_15122 = new EasyTraceEvent(15122, "华为hicar", "曝光", "显示hicar首页");
  /**
   * This is the click on a cover that starts playback at once. It is kept apart from event_15123,
   * which opens the player page instead.
   */
  public static final EasyTraceEvent event_15124 = new EasyTraceEvent(15124, "华为hicar", "点击", "点击封面直接播放");
  public static final EasyTraceEvent event_15123 = new EasyTraceEvent(15123, "华为hicar", "点击", "进入播放页");
  /**
   * 17903 to 17905 form a later id range under the same "华为hicar" module. All three use the action
   * "点击", even where the label describes a behaviour rather than a tap.
   */
  public static final EasyTraceEvent event_17903 = new EasyTraceEvent(17903, "华为hicar", "点击", "播放行为");
  /**
   * This logs the favourite action under the "华为hicar" module. It is kept apart from the general
   * favourite events elsewhere.
   */
  public static final EasyTraceEvent event_17904 = new EasyTraceEvent(17904, "华为hicar", "点击", "收藏行为");
  /**
   * The label covers switching between play modes; the chosen mode is not part of this constant.
   */
  public static final EasyTraceEvent event_17905 = new EasyTraceEvent(17905, "华为hicar", "点击", "播放模式行为切换");

  /**********************************************************
   * 播放页  点赞评论
   ********************************************************/
  public static final EasyTraceEvent event_18566 = new EasyTraceEvent(18566, "播放页", "点击", "点赞评论");
  /**
   * This is the undo of event_18566. The two share module and action, so only the id and label
   * tell a like from its cancellation.
   */
  public static final EasyTraceEvent event_18567 = new EasyTraceEvent(18567, "播放页", "点击", "取消点赞评论");

  /**********************************************************
   * 历史播放队列
   ********************************************************/
  public static final EasyTraceEvent event_14708 = new EasyTraceEvent(14708, "历史播放队列", "点击", "播放队列点击播放");
  /**
   * Ids in this group count down from 14708 as the declarations go down. Field order in an
   * interface carries no meaning, so new entries can go anywhere. The name must still match the
   * first constructor argument.
   */
  public static final EasyTraceEvent event_14707 = new EasyTraceEvent(14707, "历史播放队列", "点击", "最后一页查看更多");
  /**
   * This is a click that jumps to where the queued item was played from. It uses the same "历史播放队列"
   * module string as its neighbours.
   */
  public static final EasyTraceEvent event_14706 = new EasyTraceEvent(14706, "历史播放队列", "点击", "播放来源跳转");
  /**
   * This logs swiping through the history queue, but it uses the action "点击" rather than "统计".
   * Filters on the action string should expect that.
   */
  public static final EasyTraceEvent event_14705 = new EasyTraceEvent(14705, "历史播放队列", "点击", "滑动查看");
  /**
   * This is the exposure of the history queue. The clicks above are counted separately from it.
   */
  public static final EasyTraceEvent event_14704 = new EasyTraceEvent(14704, "历史播放队列", "曝光", "播放队列曝光");
  /**
   * This is the only "统计" event in this group; the others are clicks or an exposure. Its id is
   * also in a different range from the 147xx ids beside it.
   */
  public static final EasyTraceEvent event_128689 = new EasyTraceEvent(128689, "历史播放队列", "统计", "队列丢失");

  /**********************************************************
   * 播放队列
   ********************************************************/
  public static final EasyTraceEvent event_125447 = new EasyTraceEvent(125447, "播放队列", "点击", "播放队列所有队列点击");
  /**
   * This is the click on a single queue, paired with event_125447 for the click on the list of all
   * queues. Only the label separates the two under the shared "播放队列" module.
   */
  public static final EasyTraceEvent event_125448 = new EasyTraceEvent(125448, "播放队列", "点击", "播放队列点击");

  // 播放bar
  public static final EasyTraceEvent event_126354 = new EasyTraceEvent(126354, "播放bar", "统计", "长按");

  //听队列
  public static final EasyTraceEvent event_125587 = new EasyTraceEvent(125587, "播放队列", "曝光", "想听");
  /**
   * This is the click partner of event_125587. Both use the label "想听", and only the action string
   * ("点击" here, "曝光" there) separates them.
   */
  public static final EasyTraceEvent event_125588 = new EasyTraceEvent(125588, "播放队列", "点击", "想听");
  /**
   * This carries the same module, action and label strings as event_125588, and only the id tells
   * them apart. Anything that groups events by their strings will merge these two, so the id must
   * stay distinct from 125588.
   */
  public static final EasyTraceEvent event_125589 = new EasyTraceEvent(125589, "播放队列", "点击", "想听");
  /**
   * This shares id 125589 with event_125589 and differs only in the last string, "已听队列" instead of
   * "想听". A lookup or count keyed by id alone cannot tell these two apart, so keep the suffix in
   * the name and keep both constructor calls in step if the id ever changes.
   */
  public static final EasyTraceEvent event_125589_QUEUE = new EasyTraceEvent(125589, "播放队列", "点击", "已听队列");
  /**
   * A single statistic for the whole queue. Its label "已听/在听/想听" names all three queue states,
   * unlike the per-state click and exposure events above.
   */
  public static final EasyTraceEvent event_125591 = new EasyTraceEvent(125591, "播放队列", "统计", "已听/在听/想听");


  /**********************************************************
   * 激励视频埋点
   ********************************************************/
  /**********************************************************
   * 激励视频曝光成功
   ********************************************************/
  public static final EasyTraceEvent event_18511 = new EasyTraceEvent(18511, "激励视频广告", "曝光", "广告曝光");

  /**********************************************************
   * 激励视频曝光失败
   ********************************************************/
  public static final EasyTraceEvent event_18512 = new EasyTraceEvent(18512, "激励视频广告", "曝光", "广告曝光失败");

  /**********************************************************
   * 激励视频广告播放
   ********************************************************/
  public static final EasyTraceEvent event_18523 = new EasyTraceEvent(18523, "激励视频广告", "曝光", "广告播放");

  /**********************************************************
   * 激励视频广告任务完成
   ********************************************************/
  public static final EasyTraceEvent event_18524 = new EasyTraceEvent(18524, "激励视频广告", "曝光", "广告任务完成");

  /**********************************************************
   * 激励视频点击广告
   ********************************************************/
  public static final EasyTraceEvent event_19682 = new EasyTraceEvent(19682, "激励视频广告", "点击", "激励视频广告");

  /**********************************************************
   * 任务系统-视频广告
   ********************************************************/
  public static final EasyTraceEvent event_14788 = new EasyTraceEvent(14788, "任务系统-视频广告", "曝光", "视频广告-任务完成提示曝光");

}
