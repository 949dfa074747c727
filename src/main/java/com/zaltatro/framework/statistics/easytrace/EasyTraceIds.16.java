package com.zaltatro.framework.statistics.easytrace;

/**
 * Holds one public static final event per traced action. Each field is named after its numeric id,
 * so a call site shows which id it reports. The constants are not sorted by id, so a new entry can
 * go anywhere. Its field name and first argument must carry the same number, or the name will
 * mislead. Nothing in this class checks that ids are unique.
 */
public class EasyTraceIds implements Function2Part1 {
  /**
   * Arguments run id, category, action kind, then the element or location. In this class the
   * action kind is always 曝光 (exposure), 点击 (click) or 统计 (statistic). Exposure and click for one
   * entry point usually come as a pair with consecutive ids, as 127828 and 127829 do here.
   */
  public static final EasyTraceEvent EVENT_127828 = new EasyTraceEvent(127828,"百变铃声","曝光","百变铃声_我页/视频铃声入口");
  public static final EasyTraceEvent EVENT_127829 = new EasyTraceEvent(127829,"百变铃声","点击","百变铃声_我页/视频铃声入口");
  public static final EasyTraceEvent EVENT_127830 = new EasyTraceEvent(127830,"百变铃声","曝光","百变铃声_视频铃声页来电下入口");
  public static final EasyTraceEvent EVENT_127831 = new EasyTraceEvent(127831,"百变铃声","点击","百变铃声_视频铃声页来电下入口");
  public static final EasyTraceEvent EVENT_127832 = new EasyTraceEvent(127832,"百变铃声","曝光","百变铃声_视频铃声页闹钟下入口");
  public static final EasyTraceEvent EVENT_127833 = new EasyTraceEvent(127833,"百变铃声","点击","百变铃声_视频铃声页闹钟下入口");
  public static final EasyTraceEvent EVENT_127838 = new EasyTraceEvent(127838,"百变铃声","统计","百变铃声-设置成功toast提示");
  public static final EasyTraceEvent EVENT_126890 = new EasyTraceEvent(126890,"播放页","点击","更多菜单运营");
  public static final EasyTraceEvent EVENT_126891 = new EasyTraceEvent(126891,"播放页","曝光","更多菜单运营");
  public static final EasyTraceEvent EVENT_128796 = new EasyTraceEvent(128796,"播放页","统计","更多菜单运营");
  /**
   * 128796, 127173 and 127174 carry identical text, so only the id tells them apart. Choosing one
   * of these by matching its strings instead of naming the constant can pick the wrong id.
   */
  public static final EasyTraceEvent EVENT_127173 = new EasyTraceEvent(127173,"播放页","统计","更多菜单运营");
  public static final EasyTraceEvent EVENT_127174 = new EasyTraceEvent(127174,"播放页","统计","更多菜单运营");
  public static final EasyTraceEvent EVENT_125615 = new EasyTraceEvent(125615,"个人中心","点击","隐私设置");
  public static final EasyTraceEvent EVENT_125647 = new EasyTraceEvent(125647,"歌曲列表工具栏","点击","歌曲列表");
  public static final EasyTraceEvent EVENT_125733 = new EasyTraceEvent(125733,"VIP专属推荐","曝光","更多人的推荐-订阅卡片");
  public static final EasyTraceEvent EVENT_125734 = new EasyTraceEvent(125734,"VIP专属推荐","点击","更多人的推荐-订阅卡片");
  public static final EasyTraceEvent EVENT_125735 = new EasyTraceEvent(125735,"VIP专属推荐","曝光","更多人的推荐-进入全部订阅");
  public static final EasyTraceEvent EVENT_125736 = new EasyTraceEvent(125736,"VIP专属推荐","点击","更多人的推荐-进入全部订阅");
  public static final EasyTraceEvent EVENT_125737 = new EasyTraceEvent(125737,"VIP专属推荐","点击","更多人的推荐-订阅");
  public static final EasyTraceEvent EVENT_126392 = new EasyTraceEvent(126392,"音乐魔法分享","曝光","音乐魔法");
  public static final EasyTraceEvent EVENT_126393 = new EasyTraceEvent(126393,"音乐魔法分享","点击","音乐魔法");
  /**
   * Same three strings as 126392; the two exposure events differ only by id.
   */
  public static final EasyTraceEvent EVENT_126394 = new EasyTraceEvent(126394,"音乐魔法分享","曝光","音乐魔法");
  public static final EasyTraceEvent EVENT_126395 = new EasyTraceEvent(126395,"音乐魔法分享拉回","曝光","音乐魔法");
  public static final EasyTraceEvent EVENT_126396 = new EasyTraceEvent(126396,"音乐魔法分享拉回","点击","音乐魔法");
  public static final EasyTraceEvent EVENT_126397 = new EasyTraceEvent(126397,"音乐魔法图片分享","曝光","音乐魔法");
  public static final EasyTraceEvent EVENT_126398 = new EasyTraceEvent(126398,"音乐魔法图片分享","点击","音乐魔法");
  /**
   * The category is one string that joins two names with 、; it is passed as a single value, not
   * split.
   */
  public static final EasyTraceEvent EVENT_126068 = new EasyTraceEvent(126068,"VIP专属推荐、每日歌曲推荐","点击","更多人的推荐-切换tab");
  public static final EasyTraceEvent EVENT_126069 = new EasyTraceEvent(126069,"VIP专属推荐、每日歌曲推荐","曝光","更多人的推荐-缺省页");
  public static final EasyTraceEvent EVENT_125333 = new EasyTraceEvent(125333,"VIP专属推荐、每日歌曲推荐","点击","更多人的推荐-头像");
  public static final EasyTraceEvent EVENT_125334 = new EasyTraceEvent(125334,"VIP专属推荐、每日歌曲推荐","曝光","更多人的推荐-头像");
  public static final EasyTraceEvent EVENT_125568 = new EasyTraceEvent(125568,"VIP专属推荐、每日歌曲推荐","点击","更多人的推荐-展开歌曲");
  public static final EasyTraceEvent EVENT_125089 = new EasyTraceEvent(125089,"VIP专属推荐、每日歌曲推荐","曝光","更多推荐浮层");
  public static final EasyTraceEvent EVENT_125090 = new EasyTraceEvent(125090,"VIP专属推荐、每日歌曲推荐","点击","更多推荐浮层");
  public static final EasyTraceEvent EVENT_126347 = new EasyTraceEvent(126347,"装扮中心","曝光","我的页-装扮中心入口");
  public static final EasyTraceEvent EVENT_126348 = new EasyTraceEvent(126348,"装扮中心","点击","我的页-装扮中心入口");
  public static final EasyTraceEvent EVENT_126349 = new EasyTraceEvent(126349,"播放页","曝光","播放页-更多-装扮中心入口");
  public static final EasyTraceEvent EVENT_126350 = new EasyTraceEvent(126350,"播放页","点击","播放页-更多-装扮中心入口");
  public static final EasyTraceEvent EVENT_125091 = new EasyTraceEvent(125091,"VIP专属推荐、每日歌曲推荐","曝光","更多人的推荐歌曲");
  public static final EasyTraceEvent EVENT_125738 = new EasyTraceEvent(125738,"VIP专属推荐、每日歌曲推荐","点击","更多人的推荐-取消订阅弹窗");
  public static final EasyTraceEvent EVENT_125519 = new EasyTraceEvent(125519,"好友喜欢页","点击","好友头像");
  public static final EasyTraceEvent EVENT_125518 = new EasyTraceEvent(125518,"好友喜欢页","点击","设置");
  public static final EasyTraceEvent EVENT_125403 = new EasyTraceEvent(125403,"好友喜欢页","点击","关注更多好友");
  public static final EasyTraceEvent EVENT_125402 = new EasyTraceEvent(125402,"好友喜欢页","曝光","好友喜欢页");
  public static final EasyTraceEvent EVENT_125401 = new EasyTraceEvent(125401,"好友喜欢页","点击","全部播放");
  public static final EasyTraceEvent EVENT_125400 = new EasyTraceEvent(125400,"好友喜欢页","点击","只看与我相关");
  public static final EasyTraceEvent EVENT_125399 = new EasyTraceEvent(125399,"好友喜欢页","点击","顶部tab");
  public static final EasyTraceEvent EVENT_128093 = new EasyTraceEvent(128093,"播放页左侧边栏","点击","累计听歌时长排名");
  /**
   * Shares category, kind and element with 126830, as 128095 does with 126831; the id is the only
   * difference.
   */
  public static final EasyTraceEvent EVENT_128094 = new EasyTraceEvent(128094,"播放页","点击","左侧边栏");
  public static final EasyTraceEvent EVENT_128095 = new EasyTraceEvent(128095,"播放页","曝光","左侧边栏");
  public static final EasyTraceEvent EVENT_126039 = new EasyTraceEvent(126039,"好友喜欢页","点击","推荐相似好友关注");
  public static final EasyTraceEvent EVENT_126040 = new EasyTraceEvent(126040,"好友喜欢页","点击","推荐相似好友滑动");
  public static final EasyTraceEvent EVENT_126041 = new EasyTraceEvent(126041,"好友喜欢页","曝光","推荐相似好友");
  public static final EasyTraceEvent EVENT_126226 = new EasyTraceEvent(126226,"个人中心","点击","隐藏、恢复");
  public static final EasyTraceEvent EVENT_126227 = new EasyTraceEvent(126227,"个人中心","曝光","隐藏歌曲列表");
  public static final EasyTraceEvent EVENT_127545 = new EasyTraceEvent(127545,"播放页","点击","沉浸封面引导弹窗");
  public static final EasyTraceEvent EVENT_127546 = new EasyTraceEvent(127546,"播放页","曝光","沉浸封面引导弹窗");
  /**
   * 126830 and 126832 are identical apart from the id, as are 126831 and 126833. Merging either
   * pair into one constant would send every caller the same id.
   */
  public static final EasyTraceEvent EVENT_126830 = new EasyTraceEvent(126830,"播放页","点击","左侧边栏");
  public static final EasyTraceEvent EVENT_126831 = new EasyTraceEvent(126831,"播放页","曝光","左侧边栏");
  public static final EasyTraceEvent EVENT_126832 = new EasyTraceEvent(126832,"播放页","点击","左侧边栏");
  public static final EasyTraceEvent EVENT_126833 = new EasyTraceEvent(126833,"播放页","曝光","左侧边栏");
  public static final EasyTraceEvent EVENT_126976 = new EasyTraceEvent(126976,"本地","统计","本地文件");
  public static final EasyTraceEvent EVENT_127041 = new EasyTraceEvent(127041,"个推歌曲漫游","点击","播放页更多");
  public static final EasyTraceEvent EVENT_127042 = new EasyTraceEvent(127042,"个推歌曲漫游","曝光","播放页更多");
  public static final EasyTraceEvent EVENT_127043 = new EasyTraceEvent(127043,"播放页","点击","个推歌曲漫游引导弹窗");
  public static final EasyTraceEvent EVENT_127044 = new EasyTraceEvent(127044,"播放页","曝光","个推歌曲漫游引导弹窗");
  public static final EasyTraceEvent EVENT_127024 = new EasyTraceEvent(127024,"状态收集","统计","业务标识");
  public static final EasyTraceEvent EVENT_127110 = new EasyTraceEvent(127110,"播放器模式","点击","播放器模式预览页");
  public static final EasyTraceEvent EVENT_127111 = new EasyTraceEvent(127111,"播放器模式","曝光","播放器模式预览页");
  public static final EasyTraceEvent EVENT_127112 = new EasyTraceEvent(127112,"侧边栏播放器模式","点击","右侧边栏-播放器模式");
  public static final EasyTraceEvent EVENT_127113 = new EasyTraceEvent(127113,"侧边栏播放器模式","曝光","右侧边栏-播放器模式");
  public static final EasyTraceEvent EVENT_127115 = new EasyTraceEvent(127115,"播放页侧边栏","曝光","右侧边栏");
  public static final EasyTraceEvent EVENT_128284 = new EasyTraceEvent(128284,"本地缓存列表","曝光","播放bar条上方引导条曝光");
  public static final EasyTraceEvent EVENT_128285 = new EasyTraceEvent(128285,"本地缓存列表","点击","播放bar条上方引导条点击");
  public static final EasyTraceEvent EVENT_128286 = new EasyTraceEvent(128286,"本地缓存列表","曝光","播放队列顶部引导条曝光");
  public static final EasyTraceEvent EVENT_128287 = new EasyTraceEvent(128287,"本地缓存列表","点击","播放队列顶部引导条点击");
  public static final EasyTraceEvent EVENT_128455 = new EasyTraceEvent(128455,"自定义装扮","统计","自定义装扮");
  public static final EasyTraceEvent EVENT_128241 = new EasyTraceEvent(128241,"首页精选卡片","曝光","推荐单曲");
  public static final EasyTraceEvent EVENT_128242 = new EasyTraceEvent(128242,"首页精选卡片","点击","推荐单曲");
  public static final EasyTraceEvent EVENT_128355 = new EasyTraceEvent(128355,"推荐首页瀑布流","点击","专属疗愈音乐");
  public static final EasyTraceEvent EVENT_128356 = new EasyTraceEvent(128356,"推荐首页瀑布流","曝光","专属疗愈音乐");
  public static final EasyTraceEvent EVENT_128496 = new EasyTraceEvent(128496,"装扮中心","统计","装扮设置");
  /**
   * Unlike the other categories here, this one is lowercase Latin text; it is passed exactly as
   * written.
   */
  public static final EasyTraceEvent EVENT_128846 = new EasyTraceEvent(128846,"automix","点击","点击automix播放列表开关");
  public static final EasyTraceEvent EVENT_128634 = new EasyTraceEvent(128634,"视频播放","点击","画质入口");
  public static final EasyTraceEvent EVENT_128635 = new EasyTraceEvent(128635,"视频播放","曝光","会员拦截页");
  public static final EasyTraceEvent EVENT_128636 = new EasyTraceEvent(128636,"视频播放","点击","会员拦截页");
  public static final EasyTraceEvent EVENT_128637 = new EasyTraceEvent(128637,"视频播放","曝光","下载拦截页");
  public static final EasyTraceEvent EVENT_128638 = new EasyTraceEvent(128638,"视频播放","点击","下载拦截页");
  public static final EasyTraceEvent EVENT_128531 = new EasyTraceEvent(128531,"首页","点击","沉浸式播放-发现tab");
  public static final EasyTraceEvent EVENT_128532 = new EasyTraceEvent(128532,"首页","曝光","沉浸式播放-发现tab");
  public static final EasyTraceEvent EVENT_128712 = new EasyTraceEvent(128712,"JOOX导量","曝光","JOOX导量");
  public static final EasyTraceEvent EVENT_128713 = new EasyTraceEvent(128713,"JOOX导量","点击","JOOX导量");
}
