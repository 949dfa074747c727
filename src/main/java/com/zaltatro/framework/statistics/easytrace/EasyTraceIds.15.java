package com.zaltatro.framework.statistics.easytrace;

/**
 * Static statistics events, each pairing a numeric event id with its page, action, and label strings.
 */
public class EasyTraceIds implements Function2Part1 {
  /**
   * Fields are grouped by feature rather than sorted by id, so a field's neighbours in the file
   * are not always its numeric neighbours. Each field is one shared instance, created once when
   * the class is initialised.
   */
  public static final EasyTraceEvent statEvent127557 = new EasyTraceEvent(127557, "金刚区导量", "点击", "金刚区导量");

  public static final EasyTraceEvent statEvent127556 = new EasyTraceEvent(127556, "金刚区导量", "曝光", "金刚区导量");

  /**
   * The label can be a bare symbol. Here "+" stands for the button itself.
   */
  public static final EasyTraceEvent statEvent124778 = new EasyTraceEvent(124778, "动态发布页", "点击", "+");

  public static final EasyTraceEvent statEvent124779 = new EasyTraceEvent(124779, "动态发布页", "点击", "选图片/选视频");

  public static final EasyTraceEvent statEvent124780 = new EasyTraceEvent(124780, "动态发布页", "点击", "添加音乐");

  public static final EasyTraceEvent statEvent124781 = new EasyTraceEvent(124781, "动态发布页", "点击", "编辑视频");

  /**
   * The structure here differs from the events above. The page is "动态", and the publishing page
   * appears as the label rather than as the page.
   */
  public static final EasyTraceEvent statEvent124782 = new EasyTraceEvent(124782, "动态", "曝光", "动态发布页");

  /**
   * Events with the statistics action record measured values, such as sampling, cache, prediction
   * and lifetime counts, rather than a user gesture. The id is the only link between a report and
   * its meaning.
   */
  public static final EasyTraceEvent statEvent125218 = new EasyTraceEvent(125218, "指标值维度", "统计", "指标值维度-抽样");

  public static final EasyTraceEvent statEvent127348 = new EasyTraceEvent(127348, "预缓存统计", "统计", "预缓存明细统计");

  public static final EasyTraceEvent statEvent128058 = new EasyTraceEvent(128058, "缓存快速算法实验", "统计", "实验统计");

  public static final EasyTraceEvent statEvent126212 = new EasyTraceEvent(126212, "歌曲喜好预测", "统计", "歌曲喜好预测指标");

  public static final EasyTraceEvent statEvent127484 = new EasyTraceEvent(127484, "歌曲缓存文件删除", "统计", "歌曲缓存文件删除统计");

  public static final EasyTraceEvent statEvent128240 = new EasyTraceEvent(128240, "无缝播放", "统计", "无缝播放统计");

  public static final EasyTraceEvent statEvent125140 = new EasyTraceEvent(125140, "评论", "点击", "点赞");

  public static final EasyTraceEvent statEvent125141 = new EasyTraceEvent(125141, "评论", "点击", "发送评论");

  public static final EasyTraceEvent statEvent124949 = new EasyTraceEvent(124949, "我的好友", "点击", "聊天");

  public static final EasyTraceEvent statEvent124950 = new EasyTraceEvent(124950, "个人中心", "曝光", "当前空间状态");

  public static final EasyTraceEvent statEvent124951 = new EasyTraceEvent(124951, "个人中心", "点击", "好友推荐模块展开按钮");

  public static final EasyTraceEvent statEvent124985 = new EasyTraceEvent(124985, "好友关系", "曝光", "设置备注名弹窗");

  public static final EasyTraceEvent statEvent124986 = new EasyTraceEvent(124986, "好友关系", "点击", "点击设置备注名弹窗");

  public static final EasyTraceEvent statEvent124955 = new EasyTraceEvent(124955, "访客通知", "点击", "关注");

  public static final EasyTraceEvent statEvent125109 = new EasyTraceEvent(125109, "我的好友", "曝光", "好友tab曝光用户列表状态");

  public static final EasyTraceEvent statEvent125110 = new EasyTraceEvent(125110, "我的好友", "曝光", "关注tab曝光用户列表状态");

  /**
   * The page string can name more than one page, joined by "、" here and by "/" in 128. It is free
   * text, not a single page key.
   */
  public static final EasyTraceEvent statEvent125124 = new EasyTraceEvent(125124, "动态、艺人", "曝光", "关注的人状态");

  public static final EasyTraceEvent statEvent125125 = new EasyTraceEvent(125125, "动态", "曝光", "关注的人");

  public static final EasyTraceEvent statEvent127372 = new EasyTraceEvent(127372, "好友关系", "点击", "关注成功提示条");

  public static final EasyTraceEvent statEvent127373 = new EasyTraceEvent(127373, "好友关系", "曝光", "关注成功提示条");

  public static final EasyTraceEvent statEvent127061 = new EasyTraceEvent(127061, "本地音乐", "统计", "本地音乐匹配曲库");

  public static final EasyTraceEvent statEvent124933 = new EasyTraceEvent(124933, "整体乐享", "统计", "热修复");

  public static final EasyTraceEvent statEvent127062 = new EasyTraceEvent(127062, "播放队列", "曝光", "引导");

  public static final EasyTraceEvent statEvent127063 = new EasyTraceEvent(127063, "播放队列", "点击", "添加歌曲");

  public static final EasyTraceEvent statEvent127065 = new EasyTraceEvent(127065, "播放队列", "点击", "长按歌曲");

  public static final EasyTraceEvent statEvent127066 = new EasyTraceEvent(127066, "播放队列", "点击", "左侧边栏");

  public static final EasyTraceEvent statEvent127067 = new EasyTraceEvent(127067, "播放队列", "曝光", "左侧边栏");

  public static final EasyTraceEvent statEvent127151 = new EasyTraceEvent(127151, "首页", "曝光", "首页右上角运营位");

  public static final EasyTraceEvent statEvent127152 = new EasyTraceEvent(127152, "首页", "点击", "首页右上角运营位");

  public static final EasyTraceEvent statEvent127153 = new EasyTraceEvent(127153, "首页", "统计", "首页右上角运营位");

  public static final EasyTraceEvent statEvent128776 = new EasyTraceEvent(128776, "首页", "曝光", "用户信息栏城市标签");

  public static final EasyTraceEvent statEvent128777 = new EasyTraceEvent(128777, "首页", "点击", "用户信息栏城市标签");

  public static final EasyTraceEvent statEvent128778 = new EasyTraceEvent(128778, "我的页", "曝光", "用户信息栏城市标签");

  public static final EasyTraceEvent statEvent128779 = new EasyTraceEvent(128779, "我的页", "点击", "用户信息栏城市标签");

  /**
   * The action here is "展示异常" rather than the click, exposure or statistics actions used by the
   * rest of this group. Any grouping by action puts this event on its own.
   */
  public static final EasyTraceEvent statEvent128780 = new EasyTraceEvent(128780, "首页", "展示异常", "用户信息栏城市标签");

  public static final EasyTraceEvent statEvent128075 = new EasyTraceEvent(128075, "续接播放", "曝光", "续接播放");

  public static final EasyTraceEvent statEvent128076 = new EasyTraceEvent(128076, "续接播放", "点击", "续接播放");

  /**
   * 127619 and 127620 share their label with 127622, while 127621 differs only in its label. Four
   * ids cover one popup.
   */
  public static final EasyTraceEvent statEvent127619 = new EasyTraceEvent(127619, "曲库物料更新弹窗", "曝光", "单曲/歌曲列表");

  public static final EasyTraceEvent statEvent127620 = new EasyTraceEvent(127620, "曲库物料更新弹窗", "点击", "单曲/歌曲列表");

  /**
   * 127620 and 127622 carry the same page, action and label strings. Only the numeric id tells
   * them apart, so the id, not the text, identifies the event.
   */
  public static final EasyTraceEvent statEvent127621 = new EasyTraceEvent(127621, "曲库物料更新弹窗", "点击", "歌曲列表");

  public static final EasyTraceEvent statEvent127622 = new EasyTraceEvent(127622, "曲库物料更新弹窗", "点击", "单曲/歌曲列表");

  public static final EasyTraceEvent statEvent125157 = new EasyTraceEvent(125157, "影集卡片", "曝光", "影集");

  public static final EasyTraceEvent statEvent125158 = new EasyTraceEvent(125158, "影集卡片", "点击", "影集");

  public static final EasyTraceEvent statEvent125135 = new EasyTraceEvent(125135, "VIP专属推荐", "点击", "开启推荐提示页-立即开启");

  public static final EasyTraceEvent statEvent125136 = new EasyTraceEvent(125136, "VIP专属推荐", "曝光", "开启推荐提示页");

  public static final EasyTraceEvent statEvent125137 = new EasyTraceEvent(125137, "VIP专属推荐", "点击", "推荐规则tips");

  public static final EasyTraceEvent statEvent125138 = new EasyTraceEvent(125138, "VIP专属推荐", "曝光", "推荐规则tips");

  public static final EasyTraceEvent statEvent125139 = new EasyTraceEvent(125139, "VIP专属推荐", "统计", "页面左右滑动");

  public static final EasyTraceEvent statEvent125336 = new EasyTraceEvent(125336, "个人空间", "曝光", "背景音乐浮窗");

  public static final EasyTraceEvent statEvent125337 = new EasyTraceEvent(125337, "个人空间", "点击", "背景音乐浮窗");

  public static final EasyTraceEvent statEvent125338 = new EasyTraceEvent(125338, "个人空间", "点击", "背景音乐面板");

  public static final EasyTraceEvent statEvent125339 = new EasyTraceEvent(125339, "背景音乐页", "曝光", "背景音乐页");

  public static final EasyTraceEvent statEvent125340 = new EasyTraceEvent(125340, "背景音乐页", "统计", "设置");

  public static final EasyTraceEvent statEvent125341 = new EasyTraceEvent(125341, "收歌列表页/我的留歌列表", "曝光", "收歌列表页");

  public static final EasyTraceEvent statEvent125342 = new EasyTraceEvent(125342, "收歌列表页/我的留歌列表", "点击", "播放");

  public static final EasyTraceEvent statEvent125343 = new EasyTraceEvent(125343, "收歌列表页/我的留歌列表", "点击", "收藏");

  public static final EasyTraceEvent statEvent125344 = new EasyTraceEvent(125344, "收歌列表页", "曝光", "用户推荐");

  public static final EasyTraceEvent statEvent125345 = new EasyTraceEvent(125345, "收歌列表页", "点击", "用户推荐");

  public static final EasyTraceEvent statEvent125346 = new EasyTraceEvent(125346, "个人空间留歌", "曝光", "留歌页");

  public static final EasyTraceEvent statEvent125347 = new EasyTraceEvent(125347, "个人空间留歌", "统计", "留歌");

  public static final EasyTraceEvent statEvent125395 = new EasyTraceEvent(125395, "收歌列表页", "曝光", "收歌列表页歌曲");

  public static final EasyTraceEvent statEvent125396 = new EasyTraceEvent(125396, "个人空间", "统计", "新收到的留歌数量");

  public static final EasyTraceEvent statEvent125452 = new EasyTraceEvent(125452, "存活时长统计", "统计", "航母进程存活时长");

  public static final EasyTraceEvent statEvent125510 = new EasyTraceEvent(125510, "悬浮按钮管理", "曝光", "页面右下角悬浮按钮");

  public static final EasyTraceEvent statEvent125511 = new EasyTraceEvent(125511, "悬浮按钮管理", "点击", "页面右下角悬浮按钮");

  public static final EasyTraceEvent statEvent125381 = new EasyTraceEvent(125381, "账号", "点击", "发送短信点击数");

  public static final EasyTraceEvent statEvent125382 = new EasyTraceEvent(125382, "账号", "点击", "输入验证码点击数");

  public static final EasyTraceEvent statEvent125383 = new EasyTraceEvent(125383, "账号", "点击", "点击绑定，区分绑定成功失败");

  public static final EasyTraceEvent statEvent125384 = new EasyTraceEvent(125384, "账号", "曝光", "手机号验证绑定页曝光及来源fo");

  public static final EasyTraceEvent statEvent125883 = new EasyTraceEvent(125883, "IEG游戏联运", "统计", "客户端接收到服务端长链");

  public static final EasyTraceEvent statEvent125884 = new EasyTraceEvent(125884, "IEG游戏联运", "曝光", "下载推送曝光");

  public static final EasyTraceEvent statEvent125885 = new EasyTraceEvent(125885, "IEG游戏联运", "点击", "下载推送点击");

  public static final EasyTraceEvent statEvent125887 = new EasyTraceEvent(125887, "IEG游戏联运", "曝光", "提示安装推送曝光");

  public static final EasyTraceEvent statEvent125888 = new EasyTraceEvent(125888, "IEG游戏联运", "点击", "提示安装推送点击");

  public static final EasyTraceEvent statEvent125889 = new EasyTraceEvent(125889, "IEG游戏联运", "统计", "安装成功");

  public static final EasyTraceEvent statEvent125954 = new EasyTraceEvent(125954, "启动页动画视频", "点击", "跳过");

  public static final EasyTraceEvent statEvent125955 = new EasyTraceEvent(125955, "启动页动画视频", "点击", "再看一次");

  /**
   * These two use "other" as the action and put the exposure/click distinction in the label.
   * Reading the action field alone cannot separate them, unlike the neighbouring events that use
   * click or exposure actions.
   */
  public static final EasyTraceEvent statEvent125991 = new EasyTraceEvent(125991, "乐享跑跑", "other", "侧边栏入口曝光");

  public static final EasyTraceEvent statEvent125992 = new EasyTraceEvent(125992, "乐享跑跑", "other", "侧边栏入口点击");

  public static final EasyTraceEvent statEvent126106 = new EasyTraceEvent(126106, "IEG游戏联运", "曝光", "下载中断弹窗");

  /**
   * 126107 through 126110 are four events with identical page, action and label. They differ only
   * by id, so swapping one field for another here changes the reported event with no visible
   * change in the strings.
   */
  public static final EasyTraceEvent statEvent126107 = new EasyTraceEvent(126107, "IEG游戏联运", "点击", "下载中断弹窗");

  public static final EasyTraceEvent statEvent126108 = new EasyTraceEvent(126108, "IEG游戏联运", "点击", "下载中断弹窗");

  public static final EasyTraceEvent statEvent126109 = new EasyTraceEvent(126109, "IEG游戏联运", "点击", "下载中断弹窗");

  public static final EasyTraceEvent statEvent126110 = new EasyTraceEvent(126110, "IEG游戏联运", "点击", "下载中断弹窗");

  public static final EasyTraceEvent statEvent126063 = new EasyTraceEvent(126063, "播放页", "点击", "功能搜索");

  /**
   * This has the same strings as 126063, so the id is the only difference between the two.
   */
  public static final EasyTraceEvent statEvent126064 = new EasyTraceEvent(126064, "播放页", "点击", "功能搜索");

  public static final EasyTraceEvent statEvent126065 = new EasyTraceEvent(126065, "播放页", "曝光", "功能搜索");

  /**
   * This has the same strings as 126065, although its id sits far from that group.
   */
  public static final EasyTraceEvent statEvent126328 = new EasyTraceEvent(126328, "播放页", "曝光", "功能搜索");

  public static final EasyTraceEvent statEvent128062 = new EasyTraceEvent(128062, "歌单推荐", "曝光", "banner");

  public static final EasyTraceEvent statEvent128063 = new EasyTraceEvent(128063, "歌单推荐", "点击", "banner");

  public static final EasyTraceEvent statEvent128064 = new EasyTraceEvent(128064, "歌单推荐", "曝光", "文字链");

  public static final EasyTraceEvent statEvent128065 = new EasyTraceEvent(128065, "歌单推荐", "点击", "文字链");

  public static final EasyTraceEvent statEvent128066 = new EasyTraceEvent(128066, "歌单推荐", "曝光", "专属推荐");

  public static final EasyTraceEvent statEvent128067 = new EasyTraceEvent(128067, "歌单推荐", "点击", "专属推荐");

  public static final EasyTraceEvent statEvent127826 = new EasyTraceEvent(127826, "百变铃声", "曝光", "百变铃声_侧边栏入口");

  public static final EasyTraceEvent statEvent127827 = new EasyTraceEvent(127827, "百变铃声", "点击", "百变铃声_侧边栏入口");
}
