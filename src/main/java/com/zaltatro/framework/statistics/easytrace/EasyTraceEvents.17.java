package com.zaltatro.framework.statistics.easytrace;

// Event constants for ringtone video, task center, music push, comment, screen cast,
// snapshot and playlist statistics.
public class EasyTraceEvents {
	/**
	 * Ids are not in ascending order anywhere in this class, and no id repeats within it. Check a
	 * new id against the whole class, not just its neighbours.
	 */
	public static final EasyTraceEvent RingtoneVideoLockExposure = new EasyTraceEvent(125633, "视频铃声", "曝光", "锁屏页推荐");
	/**
	 * Built with three arguments instead of four, so it uses a different EasyTraceEvent
	 * constructor from most constants here. Adding a fourth label changes which overload runs.
	 */
	public static final EasyTraceEvent RingtoneVideoStat = new EasyTraceEvent(125634, "视频铃声", "统计");
	public static final EasyTraceEvent RingtoneVideoLockSetClick = new EasyTraceEvent(125635, "视频铃声", "点击", "锁屏页-设为锁屏");
	/**
	 * The last label names two actions, joined by 、. Both are recorded under this single id rather
	 * than under two separate events.
	 */
	public static final EasyTraceEvent ChargingPageAddClick = new EasyTraceEvent(126468, "视频铃声", "点击", "充电页-添加到使用中、充电页-设为充电动效");
	public static final EasyTraceEvent ChargingPageMoreRecommendExposure = new EasyTraceEvent(126469, "视频铃声", "曝光", "充电页-更多推荐");
	public static final EasyTraceEvent ChargingPageGestureGuideExposure = new EasyTraceEvent(126470, "视频铃声", "曝光", "充电页-手势引导");
	public static final EasyTraceEvent TaskCenterEntryUnexposedReason = new EasyTraceEvent(125709, "任务中心入口", "统计", "未曝光原因");
	public static final EasyTraceEvent TaskCenterGdtRequestStat = new EasyTraceEvent(125710, "任务中心", "统计", "请求广点通");
	public static final EasyTraceEvent TaskCenterGdtSuccessStat = new EasyTraceEvent(125711, "任务中心", "统计", "广点通返回成功");
	public static final EasyTraceEvent TaskCenterGdtFailStat = new EasyTraceEvent(125712, "任务中心", "统计", "广点通返回失败");
	public static final EasyTraceEvent TaskCenterGdtExposure = new EasyTraceEvent(125713, "任务中心", "曝光", "广点通曝光");
	public static final EasyTraceEvent TaskCenterGdtExposureFailStat = new EasyTraceEvent(125714, "任务中心", "统计", "广点通曝光失败");
	public static final EasyTraceEvent TaskCenterGdtClick = new EasyTraceEvent(125715, "任务中心", "点击", "广点通点击");
	public static final EasyTraceEvent TaskCenterGdtCompleteStat = new EasyTraceEvent(125716, "任务中心", "统计", "广点通完成");
	public static final EasyTraceEvent TaskCenterGdtCompleteFailStat = new EasyTraceEvent(125717, "任务中心", "统计", "广点通完成失败");
	public static final EasyTraceEvent TaskCenterRewardGrantStat = new EasyTraceEvent(125718, "任务中心", "统计", "奖励下发");
	public static final EasyTraceEvent TaskCenterRewardGrantFailStat = new EasyTraceEvent(125719, "任务中心", "统计", "奖励下发失败");
	public static final EasyTraceEvent TaskCenterRewardGrantRequestStat = new EasyTraceEvent(125724, "任务中心", "统计", "奖励下发请求");
	public static final EasyTraceEvent MusicPushAdRequestStat = new EasyTraceEvent(128305, "音乐推", "统计", "广告请求");
	public static final EasyTraceEvent MusicPushAdResponseStat = new EasyTraceEvent(128306, "音乐推", "统计", "广告返回");
	public static final EasyTraceEvent MusicPushAdExposureStat = new EasyTraceEvent(128307, "音乐推", "统计", "广告曝光");
	public static final EasyTraceEvent MusicPushAdClick = new EasyTraceEvent(128308, "音乐推", "点击", "广告点击");
	public static final EasyTraceEvent MusicPushRetainPopupExposure = new EasyTraceEvent(128309, "音乐推", "曝光", "挽留弹窗曝光");
	public static final EasyTraceEvent MusicPushRetainPopupButtonClick = new EasyTraceEvent(128310, "音乐推", "点击", "挽留弹窗按钮点击");
	public static final EasyTraceEvent MusicPushAdCompleteStat = new EasyTraceEvent(128311, "音乐推", "统计", "广告完成");
	public static final EasyTraceEvent HomeNavVipModuleDetailExposure = new EasyTraceEvent(125699, "听首页导航栏-会员", "曝光", "各功能模块明细");
	/**
	 * The click id 125698 is one below its exposure sibling 125699, the reverse of the usual
	 * exposure-then-click order in this file. Don't reassign either id to restore a pattern.
	 */
	public static final EasyTraceEvent HomeNavVipModuleDetailClick = new EasyTraceEvent(125698, "听首页导航栏-会员", "点击", "各功能模块明细");
	public static final EasyTraceEvent AccountTeenModeExposure = new EasyTraceEvent(125702, "账号", "曝光", "青少年模式");
	public static final EasyTraceEvent AccountTeenModeClick = new EasyTraceEvent(125703, "账号", "点击", "青少年模式");
	public static final EasyTraceEvent AccountTeenModeStat = new EasyTraceEvent(125704, "账号", "统计", "青少年模式");
	public static final EasyTraceEvent DynamicNoTaPageClick = new EasyTraceEvent(125469, "动态", "点击", "不看ta的动态缺省页");
	public static final EasyTraceEvent DynamicNoTaPageExposure = new EasyTraceEvent(125470, "动态", "曝光", "不看ta的动态缺省页");
	public static final EasyTraceEvent DynamicFollowingClick = new EasyTraceEvent(125471, "动态", "点击", "关注的人");
	public static final EasyTraceEvent DynamicFollowingExposure = new EasyTraceEvent(125472, "动态", "曝光", "关注的人");
	public static final EasyTraceEvent SongListClick = new EasyTraceEvent(125649, "歌曲列表", "点击", "歌曲列表");
	/**
	 * 125648 sits below SongListClick's 125649, and both share the third label. Only the second
	 * label and the id tell them apart.
	 */
	public static final EasyTraceEvent SongListMoreMenuClick = new EasyTraceEvent(125648, "歌曲列表更多菜单", "点击", "歌曲列表");
	public static final EasyTraceEvent SmartPictureStat = new EasyTraceEvent(125479, "智能配图", "统计", "智能配图");
	/**
	 * All three labels match SmartPictureStat (125479) and SmartPictureTertiaryStat (125636). The
	 * id is the only difference, so these three constants must not be merged or deduplicated by
	 * label.
	 */
	public static final EasyTraceEvent SmartPictureSecondaryStat = new EasyTraceEvent(125480, "智能配图", "统计", "智能配图");
	public static final EasyTraceEvent SmartPictureGuideExposure = new EasyTraceEvent(125481, "智能配图", "曝光", "智能配图引导");
	public static final EasyTraceEvent SmartPictureTertiaryStat = new EasyTraceEvent(125636, "智能配图", "统计", "智能配图");
	public static final EasyTraceEvent CommentSongCardExposure = new EasyTraceEvent(126014, "评论", "曝光", "点歌类型卡片");
	public static final EasyTraceEvent CommentSongPublishPanelExposure = new EasyTraceEvent(126015, "评论", "曝光", "歌曲评论发布面板");
	public static final EasyTraceEvent CommentSongCardClick = new EasyTraceEvent(126016, "评论", "点击", "点歌类型卡片");
	public static final EasyTraceEvent CommentSongPublishPanelClick = new EasyTraceEvent(126017, "评论", "点击", "歌曲评论发布面板");
	/**
	 * The middle label is 排查原因, not one of the 点击, 曝光 or 统计 values used by every other
	 * four-argument constant here.
	 */
	public static final EasyTraceEvent CommentTroubleshootReason = new EasyTraceEvent(126502, "评论", "排查原因", "评论");
	public static final EasyTraceEvent CommentImageDownloadClick = new EasyTraceEvent(127122, "评论", "点击", "评论图片下载");
	public static final EasyTraceEvent CommentContentImageClick = new EasyTraceEvent(127123, "评论", "点击", "评论内容图片");
	public static final EasyTraceEvent PlaylistEasterEggAnimationExposure = new EasyTraceEvent(126366, "歌单彩蛋", "曝光", "动画");
	public static final EasyTraceEvent PlaylistEasterEggCloseClick = new EasyTraceEvent(126367, "歌单彩蛋", "点击", "关闭按钮");
	public static final EasyTraceEvent PlaylistEasterEggFullPlayStat = new EasyTraceEvent(126369, "歌单彩蛋", "统计", "完整播放动画");
	public static final EasyTraceEvent NewUserGuideCardCloseClick = new EasyTraceEvent(125642, "新用户推荐引导", "点击", "卡片/关闭");
	public static final EasyTraceEvent NewUserGuideSettingsSubmitClick = new EasyTraceEvent(125643, "新用户推荐引导", "点击", "设置页/提交");
	public static final EasyTraceEvent NewUserGuideSettingsSkipClick = new EasyTraceEvent(125644, "新用户推荐引导", "点击", "设置页/跳过");
	public static final EasyTraceEvent NewUserGuideSettingsExposure = new EasyTraceEvent(125645, "新用户推荐引导", "曝光", "设置页");
	public static final EasyTraceEvent ScreenCastPopupExposure = new EasyTraceEvent(125900, "手机投播", "曝光", "手机投播弹窗");
	public static final EasyTraceEvent ScreenCastPopupClick = new EasyTraceEvent(125901, "手机投播", "点击", "手机投播弹窗");
	public static final EasyTraceEvent ScreenCastToastExposure = new EasyTraceEvent(125902, "手机投播", "曝光", "实时投播中toast");
	public static final EasyTraceEvent ScreenCastFloatBallExposure = new EasyTraceEvent(125903, "手机投播", "曝光", "手机投播悬浮球");
	public static final EasyTraceEvent ScreenCastFloatBallClick = new EasyTraceEvent(125904, "手机投播", "点击", "手机投播悬浮球");
	public static final EasyTraceEvent ScreenCastDisconnectStat = new EasyTraceEvent(125905, "手机投播", "统计", "投播连接断开");
	public static final EasyTraceEvent ScreenCastPopupStat = new EasyTraceEvent(125945, "手机投播", "统计", "手机投播弹窗");
	/**
	 * The exposure id 127039 is one above the click id 127038, the same reversed pairing as the
	 * home nav VIP events.
	 */
	public static final EasyTraceEvent ScreenCastListEntryExposure = new EasyTraceEvent(127039, "手机投播列表入口", "曝光", "投播列表入口");
	public static final EasyTraceEvent ScreenCastListEntryClick = new EasyTraceEvent(127038, "手机投播列表入口", "点击", "投播列表入口");
	public static final EasyTraceEvent VideoCastControlPanelExposure = new EasyTraceEvent(127437, "手机投播", "曝光", "视频投播-控制台");
	public static final EasyTraceEvent VideoCastControlPanelClick = new EasyTraceEvent(127438, "手机投播", "点击", "视频投播-控制台");
	public static final EasyTraceEvent VideoCastQualitySelectExposure = new EasyTraceEvent(127439, "手机投播", "曝光", "视频投播-画质选择");
	public static final EasyTraceEvent VideoCastQualitySelectClick = new EasyTraceEvent(127440, "手机投播", "点击", "视频投播-画质选择");
	public static final EasyTraceEvent VideoCastVideoSelectExposure = new EasyTraceEvent(127441, "手机投播", "曝光", "视频投播-选择视频");
	public static final EasyTraceEvent VideoCastVideoSelectClick = new EasyTraceEvent(127442, "手机投播", "点击", "视频投播-选择视频");
	public static final EasyTraceEvent MusicStationListExposure = new EasyTraceEvent(125787, "音乐小站", "曝光", "列表页");
	public static final EasyTraceEvent MusicStationListTabClick = new EasyTraceEvent(125788, "音乐小站", "点击", "列表页tab");
	public static final EasyTraceEvent MusicStationListClick = new EasyTraceEvent(125789, "音乐小站", "点击", "列表页");
	public static final EasyTraceEvent MusicStationCreateClick = new EasyTraceEvent(125790, "音乐小站", "点击", "创建按钮");
	/**
	 * Three-argument form, like RingtoneVideoStat.
	 */
	public static final EasyTraceEvent PlayPageStat = new EasyTraceEvent(125907, "播放页", "统计");
	public static final EasyTraceEvent RecentPlayGenerateSnapshotClick = new EasyTraceEvent(125654, "最近播放", "点击", "生成快照");
	public static final EasyTraceEvent SingleSnapshotExposure = new EasyTraceEvent(125655, "单曲快照", "曝光", "单曲快照");
	public static final EasyTraceEvent SingleSnapshotEnterSongPageClick = new EasyTraceEvent(125656, "单曲快照", "点击", "进入快照歌曲页");
	public static final EasyTraceEvent SingleSnapshotRestoreClick = new EasyTraceEvent(125657, "单曲快照", "点击", "快照还原");
	public static final EasyTraceEvent SingleSnapshotDeleteClick = new EasyTraceEvent(125658, "单曲快照", "点击", "删除快照");
	public static final EasyTraceEvent SingleSnapshotEnterListPageClick = new EasyTraceEvent(125659, "单曲快照", "点击", "进入快照列表页");
	/**
	 * Same labels as SingleSnapshotDeleteClick (125658). Only the id distinguishes the two delete
	 * events.
	 */
	public static final EasyTraceEvent SingleSnapshotDeleteAltClick = new EasyTraceEvent(125660, "单曲快照", "点击", "删除快照");
	public static final EasyTraceEvent MyPageTopBannerAdRequestStat = new EasyTraceEvent(125820, "我页顶部ban", "统计", "广告请求");
	public static final EasyTraceEvent MyPageTopBannerAdResponseStat = new EasyTraceEvent(125821, "我页顶部ban", "统计", "广告返回");
	public static final EasyTraceEvent MyPageTopBannerAdExposureSuccess = new EasyTraceEvent(125822, "我页顶部ban", "曝光", "广告曝光成功");
	/**
	 * Despite "Exposure" in the name, the middle label is 统计, not 曝光. This event is labelled like
	 * the request and response stats, unlike the success exposure above it.
	 */
	public static final EasyTraceEvent MyPageTopBannerAdExposureFail = new EasyTraceEvent(125823, "我页顶部ban", "统计", "广告曝光失败");
	public static final EasyTraceEvent MyPageTopBannerAdClick = new EasyTraceEvent(125824, "我页顶部ban", "点击", "广告点击");
	public static final EasyTraceEvent MyPageTopBannerAdCloseClick = new EasyTraceEvent(125825, "我页顶部ban", "点击", "广告点击关闭");
	/**
	 * 127839 falls outside the 125820–125825 run of the other banner events but shares their first
	 * label.
	 */
	public static final EasyTraceEvent MyPageTopBannerAdValidExposure = new EasyTraceEvent(127839, "我页顶部ban", "曝光", "广告有效曝光");
	public static final EasyTraceEvent SharePanelPopupExposure = new EasyTraceEvent(125950, "分享", "曝光", "分享面板弹窗");
	public static final EasyTraceEvent KSongRatingPopupAikEntryClick = new EasyTraceEvent(126222, "航母录音棚K歌", "点击", "航母录音棚K歌评分弹窗AIK入口");
	public static final EasyTraceEvent KSongRatingPopupAikEntryExposure = new EasyTraceEvent(126223, "航母录音棚K歌", "曝光", "航母录音棚K歌评分弹窗AIK入口");
	public static final EasyTraceEvent KSongRatingPopupExposure = new EasyTraceEvent(126224, "航母录音棚K歌", "曝光", "航母录音棚K歌评分弹窗");
	public static final EasyTraceEvent RecordingStudioAikButtonClick = new EasyTraceEvent(126532, "音色制作人", "点击", "录音棚AIK按钮点击");
	public static final EasyTraceEvent RecordingStudioAikButtonExposure = new EasyTraceEvent(126533, "音色制作人", "曝光", "录音棚AIK按钮曝光");
	public static final EasyTraceEvent PlaylistSkinExposure = new EasyTraceEvent(127211, "歌单", "曝光", "歌单皮肤曝光");
	public static final EasyTraceEvent PlaylistConfigBackgroundLoadStat = new EasyTraceEvent(127213, "歌单", "统计", "配置背景加载状态");
	public static final EasyTraceEvent PlaylistHeaderEffectLoadStat = new EasyTraceEvent(127214, "歌单", "统计", "头部动效加载状态");
	public static final EasyTraceEvent PlaylistDetailSkinIconClick = new EasyTraceEvent(127215, "歌单", "点击", "歌单详情页皮肤icon点击");
	public static final EasyTraceEvent PlaylistEditThemeClick = new EasyTraceEvent(127216, "歌单", "点击", "编辑歌单页的歌单主题");
	public static final EasyTraceEvent PlaylistThemeStoreExposure = new EasyTraceEvent(127217, "歌单", "曝光", "歌单主题商店页");
	public static final EasyTraceEvent PlaylistThemeStoreSkinClick = new EasyTraceEvent(127218, "歌单", "点击", "歌单主题商店页歌单皮肤点击");
	public static final EasyTraceEvent PlaylistSkinPreviewExposure = new EasyTraceEvent(127219, "歌单", "曝光", "歌单皮肤预览页");
	public static final EasyTraceEvent PlaylistSkinPreviewUseClick = new EasyTraceEvent(127220, "歌单", "点击", "歌单皮肤预览页使用按钮点击");
	public static final EasyTraceEvent PlaylistSkinCoverLoadExposure = new EasyTraceEvent(127256, "歌单", "曝光", "皮肤里的封面加载状态");
	/**
	 * Same labels as PlaylistSkinExposure (127211) under a different id. Any lookup by label alone
	 * finds both.
	 */
	public static final EasyTraceEvent PlaylistSkinAltExposure = new EasyTraceEvent(126969, "歌单", "曝光", "歌单皮肤曝光");
	public static final EasyTraceEvent PlaylistSkinClick = new EasyTraceEvent(126970, "歌单", "点击", "歌单皮肤点击");
	/**
	 * Same labels as PlaylistConfigBackgroundLoadStat (127213). The id is the only difference.
	 */
	public static final EasyTraceEvent PlaylistConfigBgLoadStat = new EasyTraceEvent(126982, "歌单", "统计", "配置背景加载状态");
	/**
	 * Same labels as PlaylistHeaderEffectLoadStat (127214). The id is the only difference.
	 */
	public static final EasyTraceEvent PlaylistHeaderEffectLoadAltStat = new EasyTraceEvent(126983, "歌单", "统计", "头部动效加载状态");
	/**
	 * First label 音色制作人 is shared with the recording studio AIK events (126532, 126533), though
	 * this id sits apart at 126430.
	 */
	public static final EasyTraceEvent VoiceProducerAccompanimentAikClick = new EasyTraceEvent(126430, "音色制作人", "点击", "已点伴奏_AIK按钮点击");
}
