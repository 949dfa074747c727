package com.zaltatro.framework.statistics.easytrace;

/**
 * Every field here is implicitly public static final, so each name always refers to the one shared
 * EasyTraceEvent built when this interface is initialized. Classes that implement the interface
 * can use the names unqualified.
 */
public interface Function2Part1
{
  /**
   * These values are objects, not compile-time constants. Reading any one field therefore
   * initializes the whole interface and constructs every event below, top to bottom. Each call
   * passes a numeric id followed by three strings. No two fields in this interface share an id, so
   * keep any new id distinct from all of them.
   */
  public static final EasyTraceEvent interceptStat = new EasyTraceEvent(17439, "拦截", "统计", "竖屏MV投稿");
  public static final EasyTraceEvent coverPageExposure = new EasyTraceEvent(17632, "竖屏MV投稿", "曝光", "选择封面页");
  public static final EasyTraceEvent coverPageClick = new EasyTraceEvent(17633, "竖屏MV投稿", "点击", "选择封面页");
  public static final EasyTraceEvent editPageExposure = new EasyTraceEvent(17634, "竖屏MV投稿", "曝光", "编辑页");
  public static final EasyTraceEvent editPageClick = new EasyTraceEvent(17635, "竖屏MV投稿", "点击", "编辑页");
  public static final EasyTraceEvent deleteDialogExposure = new EasyTraceEvent(17636, "竖屏MV投稿", "曝光", "删除弹窗");
  public static final EasyTraceEvent deleteDialogClick = new EasyTraceEvent(17637, "竖屏MV投稿", "点击", "删除弹窗");
  public static final EasyTraceEvent addMaterialExposure = new EasyTraceEvent(17638, "竖屏MV投稿", "曝光", "添加素材页");
  public static final EasyTraceEvent addMaterialClick = new EasyTraceEvent(17639, "竖屏MV投稿", "点击", "添加素材页");
  public static final EasyTraceEvent cropPageClick = new EasyTraceEvent(17640, "竖屏MV投稿", "点击", "截取页");
  public static final EasyTraceEvent fullSongPreviewExposure = new EasyTraceEvent(18177, "竖屏MV投稿", "曝光", "全曲发布预览页");
  public static final EasyTraceEvent recommendGuideExposure = new EasyTraceEvent(18178, "竖屏MV投稿", "曝光", "推荐视频引导");
  public static final EasyTraceEvent agreementDialogExposure = new EasyTraceEvent(18339, "竖屏MV投稿", "曝光", "协议勾选弹窗");
  public static final EasyTraceEvent agreementDialogClick = new EasyTraceEvent(18340, "竖屏MV投稿", "点击", "协议勾选弹窗");
  /**
   * Here the click id, 19615, is lower than the exposure id, 19616. That is the reverse of
   * neighbouring pairs such as 17632/17633 or 18060/18061. Whether an id is odd, even, lower or
   * higher says nothing reliable about click versus exposure.
   */
  public static final EasyTraceEvent originalDialogClick = new EasyTraceEvent(19615, "音乐人竖屏MV投稿", "点击", "原创首发弹窗点击");
  public static final EasyTraceEvent originalDialogExposure = new EasyTraceEvent(19616, "音乐人竖屏MV投稿", "曝光", "原创首发弹窗曝光");
  /**
   * The short-upload lifecycle uses consecutive ids 18024 to 18028, covering page exposure, start,
   * cancel, exit and end. The related full-song confirmation events continue the run at 18029 to
   * 18031 further down.
   */
  public static final EasyTraceEvent shortUploadPageExposure = new EasyTraceEvent(18024, "竖屏MV投稿", "曝光", "短片上传页面");
  public static final EasyTraceEvent shortUploadStart = new EasyTraceEvent(18025, "竖屏MV投稿", "统计", "短片开始上传");
  public static final EasyTraceEvent shortUploadCancel = new EasyTraceEvent(18026, "竖屏MV投稿", "统计", "短片取消上传");
  public static final EasyTraceEvent shortUploadExitPage = new EasyTraceEvent(18027, "竖屏MV投稿", "统计", "退出短片上传页");
  public static final EasyTraceEvent shortUploadEnd = new EasyTraceEvent(18028, "竖屏MV投稿", "统计", "短片上传结束");
  public static final EasyTraceEvent pluginLoadFail = new EasyTraceEvent(18039, "竖屏MV投稿", "统计", "加载插件失败");
  public static final EasyTraceEvent promotionEntryExposure = new EasyTraceEvent(18060, "竖屏MV", "曝光", "推广入口");
  public static final EasyTraceEvent promotionEntryClick = new EasyTraceEvent(18061, "竖屏MV", "点击", "推广入口");
  public static final EasyTraceEvent adWindowExposure = new EasyTraceEvent(19004, "竖屏MV广告", "曝光", "广告视窗");
  public static final EasyTraceEvent adWindowClick = new EasyTraceEvent(19005, "竖屏MV广告", "点击", "广告视窗");
  public static final EasyTraceEvent adVideoClick = new EasyTraceEvent(19096, "竖屏MV广告", "点击", "广告视频");
  public static final EasyTraceEvent soundEffectClick = new EasyTraceEvent(18291, "竖屏MV", "点击", "音效");
  public static final EasyTraceEvent similarMvPanelExposure = new EasyTraceEvent(18118, "竖屏MV", "曝光", "相似MV面板");
  public static final EasyTraceEvent similarMvPanelClick = new EasyTraceEvent(18119, "竖屏MV", "点击", "相似MV面板");
  public static final EasyTraceEvent similarMvCoverExposure = new EasyTraceEvent(18152, "竖屏MV", "曝光", "相似MV封面");
  public static final EasyTraceEvent fullSongShortConfirmExposure = new EasyTraceEvent(18029, "竖屏MV投稿", "曝光", "全曲-短片确认页");
  public static final EasyTraceEvent fullSongShortDelete = new EasyTraceEvent(18030, "竖屏MV投稿", "统计", "全曲-短片删除");
  public static final EasyTraceEvent fullSongShortConfirmUpload = new EasyTraceEvent(18031, "竖屏MV投稿", "点击", "全曲-短片确认上传");
  public static final EasyTraceEvent danmakuLikeReport = new EasyTraceEvent(18188, "竖屏MV", "点击", "弹幕点赞和举报");
  public static final EasyTraceEvent h5OpenState = new EasyTraceEvent(17883, "竖屏MV投稿", "统计", "H5打开状态");
  public static final EasyTraceEvent h5Invoke = new EasyTraceEvent(17882, "竖屏MV投稿", "统计", "H5调起");
  public static final EasyTraceEvent h5Intercept = new EasyTraceEvent(17881, "竖屏MV投稿", "统计", "H5拦截");
  /**
   * The 中视频 events are split across several runs, 18268 to 18297, 18534 to 18600 and 18854 to
   * 18855, with more groups further down. Look up a value by its field name rather than assuming
   * one contiguous range.
   */
  public static final EasyTraceEvent videoPlayCount = new EasyTraceEvent(18268, "中视频", "统计", "统计中视频的播放人次");
  public static final EasyTraceEvent videoLikeClick = new EasyTraceEvent(18275, "中视频", "点击", "点赞");
  public static final EasyTraceEvent commentSuccess = new EasyTraceEvent(18276, "中视频", "统计", "评论成功");
  public static final EasyTraceEvent videoCollectClick = new EasyTraceEvent(18277, "中视频", "点击", "收藏");
  public static final EasyTraceEvent shareSuccess = new EasyTraceEvent(18278, "中视频", "统计", "分享成功");
  public static final EasyTraceEvent downloadSuccess = new EasyTraceEvent(18279, "中视频", "统计", "下载成功");
  public static final EasyTraceEvent followAuthorClick = new EasyTraceEvent(18297, "中视频", "点击", "关注作者");
  public static final EasyTraceEvent videoCardAreaClick = new EasyTraceEvent(18534, "中视频", "点击", "视频卡片区域");
  public static final EasyTraceEvent videoPageExposure = new EasyTraceEvent(18535, "中视频", "曝光", "视频各页面的曝光");
  public static final EasyTraceEvent videoPageDwellTime = new EasyTraceEvent(18536, "中视频", "统计", "视频各页面停留时长");
  public static final EasyTraceEvent fullScreenClick = new EasyTraceEvent(18600, "中视频", "点击", "点击全屏");
  public static final EasyTraceEvent castClick = new EasyTraceEvent(18854, "中视频", "点击", "投屏");
  public static final EasyTraceEvent backgroundPlayClick = new EasyTraceEvent(18855, "中视频", "点击", "后台播放");
  /**
   * This event is the only one whose first two string arguments are identical.
   */
  public static final EasyTraceEvent quickPlay = new EasyTraceEvent(18987, "播放", "播放", "快手");
  public static final EasyTraceEvent songClick = new EasyTraceEvent(19329, "听mv", "点击", "歌曲点击");
  public static final EasyTraceEvent playEnd = new EasyTraceEvent(19330, "听mv", "统计", "播放结束");
  public static final EasyTraceEvent noSourceGuideExposure = new EasyTraceEvent(19368, "听mv", "曝光", "无音源引导弹窗");
  public static final EasyTraceEvent noSourceGuideClick = new EasyTraceEvent(19369, "听mv", "点击", "无音源引导弹窗");
  /**
   * These two events pass identical strings and differ only in their ids, 125565 and 125573. Code
   * that has to tell them apart must compare the id, not the text.
   */
  public static final EasyTraceEvent videoChannelPageClick = new EasyTraceEvent(125565, "视频频道页", "点击", "视频频道页");
  public static final EasyTraceEvent videoChannelPageTap = new EasyTraceEvent(125573, "视频频道页", "点击", "视频频道页");
  public static final EasyTraceEvent playPageChannelClick = new EasyTraceEvent(125489, "中视频", "点击", "视频播放页顶部频道点击");
  public static final EasyTraceEvent playPageChannelSelect = new EasyTraceEvent(125490, "中视频", "点击", "视频播放页顶部频道选择");
  public static final EasyTraceEvent mvEntrySongClick = new EasyTraceEvent(125797, "播放页mv入口", "点击", "歌曲");
  public static final EasyTraceEvent mvEntrySongExposure = new EasyTraceEvent(125798, "播放页mv入口", "曝光", "歌曲");
  public static final EasyTraceEvent mvCollectionSidebarClick = new EasyTraceEvent(126312, "视频我喜欢合集入口", "点击", "MV合集侧边栏入口点击");
  public static final EasyTraceEvent sidebarClick = new EasyTraceEvent(126313, "视频我喜欢侧边栏", "点击", "侧边栏点击");
  public static final EasyTraceEvent sidebarSlide = new EasyTraceEvent(126314, "视频我喜欢侧边栏", "点击", "侧边栏滑动");
  public static final EasyTraceEvent sidebarExposure = new EasyTraceEvent(126315, "视频我喜欢侧边栏", "曝光", "侧边栏曝光");
  public static final EasyTraceEvent homeCardMoreClick = new EasyTraceEvent(125497, "中视频", "点击", "首页卡片点更多");
  public static final EasyTraceEvent danmakuState = new EasyTraceEvent(18582, "中视频", "统计", "弹幕状态");
  public static final EasyTraceEvent danmakuClick = new EasyTraceEvent(18583, "中视频", "点击", "弹幕点击");
  public static final EasyTraceEvent danmakuCount = new EasyTraceEvent(18584, "中视频", "统计", "弹幕数量");
  public static final EasyTraceEvent danmakuHover = new EasyTraceEvent(18585, "中视频", "点击", "弹幕悬停");
  public static final EasyTraceEvent danmakuPaidDialogExposure = new EasyTraceEvent(18588, "中视频", "曝光", "弹幕付费弹窗");
  public static final EasyTraceEvent danmakuPaidDialogClick = new EasyTraceEvent(18589, "中视频", "点击", "弹幕付费弹窗");
  public static final EasyTraceEvent immersiveMoreClick = new EasyTraceEvent(18590, "中视频", "点击", "沉浸式更多");
  public static final EasyTraceEvent fullScreenMoreClick = new EasyTraceEvent(18591, "中视频", "点击", "全屏模式更多");
  public static final EasyTraceEvent clarityChoiceClick = new EasyTraceEvent(124476, "中视频", "点击", "清晰度选择");
  /**
   * In this block the fourth argument is the same on every line and the first argument carries the
   * varying part. That is the reverse of most other groups in this file. New entries for this
   * block should keep its own argument order.
   */
  public static final EasyTraceEvent singShortLikeClick = new EasyTraceEvent(15656, "点赞", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortCommentClick = new EasyTraceEvent(15657, "评论", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortShareClick = new EasyTraceEvent(15658, "分享", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortFollowClick = new EasyTraceEvent(15659, "关注", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortAvatarClick = new EasyTraceEvent(15660, "头像", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortPlayPageExposure = new EasyTraceEvent(15661, "播放页", "曝光", "唱唱短视频");
  public static final EasyTraceEvent singShortPlayDuration = new EasyTraceEvent(15663, "播放时长", "点击", "唱唱短视频");
  public static final EasyTraceEvent arButtonClick = new EasyTraceEvent(16213, "扫一扫页面", "点击", "AR按钮");
  public static final EasyTraceEvent arPageExposure = new EasyTraceEvent(16214, "扫一扫页面", "曝光", "AR页面曝光");
  public static final EasyTraceEvent scanAnimationPageClick = new EasyTraceEvent(16280, "扫一扫页面", "点击", "扫描成功后动画页面");
  public static final EasyTraceEvent scanAnimationPageExposure = new EasyTraceEvent(16281, "扫一扫页面", "曝光", "扫描成功后动画页面");
  public static final EasyTraceEvent pageErrorStat = new EasyTraceEvent(16326, "扫一扫页面", "统计", "页面报错");
  public static final EasyTraceEvent recordShopClick = new EasyTraceEvent(17558, "乐库推荐", "点击", "唱片店按钮");
  public static final EasyTraceEvent performanceButtonClick = new EasyTraceEvent(18332, "乐库推荐", "点击", "演出按钮");
  public static final EasyTraceEvent recordShareRecommendClick = new EasyTraceEvent(16046, "唱片分享", "点击", "推荐瀑布流");
  public static final EasyTraceEvent recordCommentClick = new EasyTraceEvent(16047, "唱片评论", "点击", "唱片评论");
  public static final EasyTraceEvent recordItemClick = new EasyTraceEvent(16048, "唱片条", "点击", "推荐瀑布流");
  public static final EasyTraceEvent recordTabClick = new EasyTraceEvent(16049, "唱片tab", "点击", "推荐瀑布流");
  public static final EasyTraceEvent recordTabExposure = new EasyTraceEvent(16050, "唱片tab", "曝光", "推荐瀑布流");
  public static final EasyTraceEvent bottomViewMoreClick = new EasyTraceEvent(16051, "底部-查看更多", "点击", "推荐瀑布流");
  public static final EasyTraceEvent singerSongInfoFlipEntryClick = new EasyTraceEvent(17788, "歌手页-歌曲信息更多", "点击", "翻唱入口");
  /**
   * The exposure id for this entry point, 17841, is far from its click id, 17788. The search and
   * play-page entries below use adjacent pairs instead.
   */
  public static final EasyTraceEvent singerSongInfoFlipEntryExposure = new EasyTraceEvent(17841, "歌手页-歌曲信息更多", "曝光", "翻唱入口");
  public static final EasyTraceEvent singerSingleMoreClick = new EasyTraceEvent(17789, "歌手页", "点击", "单曲更多按钮");
  public static final EasyTraceEvent searchFlipEntryClick = new EasyTraceEvent(17790, "搜索结果页-歌曲信息更多", "点击", "翻唱入口");
  public static final EasyTraceEvent searchFlipEntryExposure = new EasyTraceEvent(17791, "搜索结果页-歌曲信息更多", "曝光", "翻唱入口");
  public static final EasyTraceEvent playPageMoreFlipClick = new EasyTraceEvent(17792, "播放页-更多", "点击", "翻唱入口");
  public static final EasyTraceEvent playPageMoreFlipExposure = new EasyTraceEvent(17793, "播放页-更多", "曝光", "翻唱入口");
  public static final EasyTraceEvent musicianSongDataIconClick = new EasyTraceEvent(19444, "音乐人", "点击", "歌曲数据图标");
  public static final EasyTraceEvent searchSongDataClick = new EasyTraceEvent(19466, "搜索", "搜索结果页-查看歌曲数据", "");
  public static final EasyTraceEvent searchSingleMoreSongDataClick = new EasyTraceEvent(19467, "搜索", "搜索结果页-单曲-更多-查看歌曲数据", "");
  public static final EasyTraceEvent editPhotoButtonClick = new EasyTraceEvent(19267, "播放页", "点击", "修改写真按钮");
  public static final EasyTraceEvent editAlbumButtonClick = new EasyTraceEvent(19425, "播放页", "点击", "修改专辑按钮");
  /**
   * The ids in this block count down as the lines go down, from 18403 to 18399. Declaration order
   * is independent of id order throughout the file, so entries can be added or moved without
   * renumbering.
   */
  public static final EasyTraceEvent moduleExposure = new EasyTraceEvent(18403, "播放页相关tab歌曲信息", "曝光", "模块曝光");
  public static final EasyTraceEvent songInfoMoreClick = new EasyTraceEvent(18402, "播放页相关tab歌曲信息", "点击", "更多按钮");
  public static final EasyTraceEvent songInfoFollowClick = new EasyTraceEvent(18401, "播放页相关tab歌曲信息", "点击", "关注按钮");
  public static final EasyTraceEvent songInfoFanSayClick = new EasyTraceEvent(18400, "播放页相关tab歌曲信息", "点击", "粉丝说按钮");
  public static final EasyTraceEvent songInfoFanSayDetailClick = new EasyTraceEvent(18399, "播放页相关tab歌曲信息", "点击", "粉丝说详情按钮");
}
