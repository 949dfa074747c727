package com.zaltatro.framework.statistics.easytrace;

/**
 * Trace event constants for the charge animation, new and returning user dialogs, sharing, lyric
 * posters and sign-in features. Interface fields are implicitly public static final, so each event
 * object is built once when the interface is initialized and then shared by every caller. The
 * first argument is a numeric id, and every id in this file is distinct. The three strings are a
 * page, an action and a label. The action is one of 曝光, 点击, 统计 or 拉起. Several entries repeat the
 * same three strings, so the id is the only value that tells them apart.
 */
public interface Function2Part1 {
	public final EasyTraceEvent chargeEffectPlayFailed = new EasyTraceEvent(18907, "充电动效", "曝光", "充电动效播放失败");

	public final EasyTraceEvent sidebarChargeEffectClick = new EasyTraceEvent(18721, "侧边栏", "点击", "首页-侧边栏-充电动效");

	/**
	 * This is the only six-digit id in the file. Its click counterpart, sidebarChargeEffectClick,
	 * uses 18721, so the two are not adjacent numbers.
	 */
	public final EasyTraceEvent sidebarChargeEffectExposure = new EasyTraceEvent(126242, "侧边栏", "曝光", "首页-侧边栏-充电动效");

	public final EasyTraceEvent playPageMoreChargeEffectExposure = new EasyTraceEvent(18722, "播放页", "曝光", "播放页-更多-充电动效");

	public final EasyTraceEvent playPageMoreChargeEffectClick = new EasyTraceEvent(18723, "播放页", "点击", "播放页-更多-充电动效");

	public final EasyTraceEvent chargeEffectDialogExposure = new EasyTraceEvent(18724, "充电动效弹窗", "曝光", "充电动效弹窗");

	public final EasyTraceEvent chargeEffectDialogClick = new EasyTraceEvent(18725, "充电动效弹窗", "点击", "充电动效弹窗");

	public final EasyTraceEvent chargeEffectHomeExposure = new EasyTraceEvent(18726, "充电动效主页面", "曝光", "充电动效主页面");

	public final EasyTraceEvent chargeEffectHomeVideoExposure = new EasyTraceEvent(18727, "充电动效主页面", "曝光", "充电动效主页面-视频");

	public final EasyTraceEvent chargeEffectHomeVideoClick = new EasyTraceEvent(18728, "充电动效主页面", "点击", "充电动效主页面-视频");

	public final EasyTraceEvent chargeEffectHomeCustomEntryExposure = new EasyTraceEvent(18729, "充电动效主页面", "曝光", "充电动效主页面-自定义入口");

	public final EasyTraceEvent chargeEffectHomeCustomEntryClick = new EasyTraceEvent(18730, "充电动效主页面", "点击", "充电动效主页面-自定义入口");

	public final EasyTraceEvent chargeEffectHomeCustomPickImageClick = new EasyTraceEvent(18731, "充电动效主页面", "点击", "充电动效主页面-自定义-选择图片");

	public final EasyTraceEvent chargeEffectHomeCustomPickVideoClick = new EasyTraceEvent(18732, "充电动效主页面", "点击", "充电动效主页面-自定义-选择视频");

	public final EasyTraceEvent chargeEffectEditPageExposure = new EasyTraceEvent(18733, "充电动效编辑页", "曝光", "充电动效编辑页");

	public final EasyTraceEvent chargeEffectEditPageToneButtonClick = new EasyTraceEvent(18734, "充电动效编辑页", "点击", "充电动效编辑页-提示音按钮");

	public final EasyTraceEvent chargeEffectEditPageTonePanelClick = new EasyTraceEvent(18735, "充电动效编辑页", "点击", "充电动效编辑页-提示音面板");

	public final EasyTraceEvent chargeEffectEditPageTonePanelConfirmClick = new EasyTraceEvent(18736, "充电动效编辑页", "点击", "充电动效编辑页-提示音面板-确定");

	public final EasyTraceEvent chargeEffectEditPageSetButtonClick = new EasyTraceEvent(18737, "充电动效编辑页", "点击", "充电动效编辑页-设为充电动效按钮");

	/**
	 * This is an exposure event for a button rather than for a page. It pairs with
	 * chargeEffectEditPageCancelClick (18739).
	 */
	public final EasyTraceEvent chargeEffectEditPageCancelExposure = new EasyTraceEvent(18738, "充电动效编辑页", "曝光", "充电动效编辑页-取消设置按钮");

	public final EasyTraceEvent chargeEffectEditPageCancelClick = new EasyTraceEvent(18739, "充电动效编辑页", "点击", "充电动效编辑页-取消设置按钮");

	public final EasyTraceEvent chargeEffectEditPageHelpClick = new EasyTraceEvent(18740, "充电动效编辑页", "点击", "充电动效编辑页-帮助入口");

	public final EasyTraceEvent permissionPageGoSettingClick = new EasyTraceEvent(18741, "权限设置页", "点击", "权限设置页-去设置");

	public final EasyTraceEvent permissionPageCompletedExposure = new EasyTraceEvent(18742, "权限设置页", "曝光", "权限设置页-已完成");

	/**
	 * This shares its page and label with chargeEffectEditPermissionDoneExposure (19153). The two
	 * differ in the action string (click versus exposure) and in the id.
	 */
	public final EasyTraceEvent chargeEffectPermissionPageDoneClick = new EasyTraceEvent(18743, "充电动效权限设置页", "点击", "充电动效编辑页-权限设置页-完成按钮");

	public final EasyTraceEvent helpPageSetFailedLinkClick = new EasyTraceEvent(18744, "帮助页面", "点击", "充电动效编辑页-帮助页面-设置失败链接");

	public final EasyTraceEvent chargeEffectNotificationBarExposure = new EasyTraceEvent(18745, "充电动效通知栏", "曝光", "充电动效通知栏");

	public final EasyTraceEvent chargeEffectNotificationBarClick = new EasyTraceEvent(18746, "充电动效通知栏", "点击", "充电动效通知栏");

	public final EasyTraceEvent chargeEffectNotificationBarCloseClick = new EasyTraceEvent(18747, "充电动效通知栏", "点击", "充电通知栏-关闭");

	public final EasyTraceEvent chargeEffectLocalNotificationStat = new EasyTraceEvent(18849, "充电动效", "统计", "充电动效-本地通知");

	public final EasyTraceEvent chargeEffectLocalNotificationClick = new EasyTraceEvent(18850, "充电动效", "点击", "充电动效-本地通知");

	public final EasyTraceEvent chargeEffectPlayExposure = new EasyTraceEvent(18851, "充电动效", "曝光", "充电动效播放");

	/**
	 * chargeEffectPlayClick, chargeEffectPlayTap and chargeEffectPlayTapOther pass identical page,
	 * action and label strings. Only their ids (18852, 18853 and 19219) differ, so picking the
	 * wrong constant reports the same text under another id.
	 */
	public final EasyTraceEvent chargeEffectPlayClick = new EasyTraceEvent(18852, "充电动效", "点击", "充电动效播放");

	public final EasyTraceEvent chargeEffectPlayTap = new EasyTraceEvent(18853, "充电动效", "点击", "充电动效播放");

	public final EasyTraceEvent chargeEffectKeepAliveStat = new EasyTraceEvent(19061, "充电动效", "统计", "充电动效-保活");

	public final EasyTraceEvent chargeEffectEditPermissionPageExposure = new EasyTraceEvent(19152, "充电动效权限设置页", "曝光", "充电动效编辑页-权限设置页");

	public final EasyTraceEvent chargeEffectEditPermissionDoneExposure = new EasyTraceEvent(19153, "充电动效权限设置页", "曝光", "充电动效编辑页-权限设置页-完成按钮");

	public final EasyTraceEvent vipGiftRequestTrafficExposure = new EasyTraceEvent(19426, "VIP礼包", "曝光", "VIP礼包-请求流量接口");

	public final EasyTraceEvent homeNewUserDialogExposure = new EasyTraceEvent(19427, "首页", "曝光", "新用户弹窗/回流用户弹窗");

	public final EasyTraceEvent homeNewUserDialogClick = new EasyTraceEvent(19428, "首页", "点击", "新用户弹窗/回流用户弹窗");

	/**
	 * This has the same three strings as homeNewUserDialogClick. Only id 19429 versus 19428
	 * separates the two events.
	 */
	public final EasyTraceEvent homeReturnUserDialogClick = new EasyTraceEvent(19429, "首页", "点击", "新用户弹窗/回流用户弹窗");

	public final EasyTraceEvent sidebarLimitedBenefitClick = new EasyTraceEvent(19430, "侧边栏", "点击", "侧边栏-限时福利");

	public final EasyTraceEvent homeReceiveSuccessDialogExposure = new EasyTraceEvent(19431, "首页", "曝光", "首页-领取成功弹窗");

	public final EasyTraceEvent homeReceiveSuccessDialogClick = new EasyTraceEvent(19432, "首页", "点击", "首页-领取成功弹窗");

	public final EasyTraceEvent homeEntryGuideDialogExposure = new EasyTraceEvent(19433, "首页", "曝光", "首页-入口引导弹窗");

	public final EasyTraceEvent playlistPosterShareChannelClick = new EasyTraceEvent(19544, "歌单海报", "点击", "点击分享渠道");

	public final EasyTraceEvent playlistPosterEntryClick = new EasyTraceEvent(19545, "歌单海报", "点击", "点击入口");

	/**
	 * The label matches chargeEffectDialogClick (18725), but the page string here is 充电动效 rather
	 * than 充电动效弹窗. Both the id and the page differ between the two.
	 */
	public final EasyTraceEvent chargeEffectDialogTap = new EasyTraceEvent(19624, "充电动效", "点击", "充电动效弹窗");

	public final EasyTraceEvent chargeEffectRetainDialogClick = new EasyTraceEvent(19626, "充电动效", "点击", "充电动效挽留弹窗");

	/**
	 * Ids 19224 to 19227 are declared after 19626. Entries are not sorted by id, and declaration
	 * order has no effect on any value, so new events can go anywhere without shifting existing
	 * ids.
	 */
	public final EasyTraceEvent chargeEffectSecondaryListExposure = new EasyTraceEvent(19224, "充电动效二级列表页", "曝光", "充电动效二级列表页");

	public final EasyTraceEvent chargeEffectSecondaryListMoreClick = new EasyTraceEvent(19225, "充电动效二级列表页", "点击", "充电动效主页-更多");

	public final EasyTraceEvent chargeEffectHomeSettingsClick = new EasyTraceEvent(19226, "充电动效主页", "点击", "充电动效主页-设置");

	public final EasyTraceEvent chargeEffectModeSettingsExposure = new EasyTraceEvent(19227, "充电动效模式设置页", "曝光", "充电动效模式设置页-煲剧、游戏模式");

	public final EasyTraceEvent chargeEditPageSubmitExposure = new EasyTraceEvent(19306, "充电编辑页", "曝光", "充电编辑页-投稿按钮");

	public final EasyTraceEvent chargeEditPageSubmitClick = new EasyTraceEvent(19307, "充电编辑页", "点击", "充电编辑页-投稿按钮");

	public final EasyTraceEvent chargeEditPageSubmitDialogClick = new EasyTraceEvent(19308, "充电编辑页", "点击", "充电编辑页-投稿弹窗-立即投稿并设置");

	public final EasyTraceEvent chargeEditPageStat = new EasyTraceEvent(19309, "充电编辑页", "统计", "充电编辑页");

	public final EasyTraceEvent chargeModeSettingsCloseClick = new EasyTraceEvent(19319, "充电模式设置页", "点击", "充电模式设置页-关闭按钮");

	public final EasyTraceEvent chargeModeSettingsRetainDialogClick = new EasyTraceEvent(19320, "充电模式设置页-挽留弹窗", "点击", "充电模式设置页");

	public final EasyTraceEvent chargeEffectMultiSelectExposure = new EasyTraceEvent(19321, "充电动效-多选模式", "曝光", "充电动效-多选模式");

	public final EasyTraceEvent homeBottomBarExposure = new EasyTraceEvent(19434, "主页面", "曝光", "主页面-底部横栏");

	public final EasyTraceEvent shareEntryButtonClick = new EasyTraceEvent(19435, "炫耀一下按钮", "点击", "分享入口按钮");

	public final EasyTraceEvent videoComposeExposure = new EasyTraceEvent(19436, "视频合成页面", "曝光", "炫耀一下-视频合成页面");

	public final EasyTraceEvent videoShareExposure = new EasyTraceEvent(19437, "视频分享页面", "曝光", "炫耀一下-视频分享页面");

	public final EasyTraceEvent videoSharePageChannelClick = new EasyTraceEvent(19438, "视频分享页面", "点击", "视频分享页面-分享渠道");

	public final EasyTraceEvent videoDetailShareGuideExposure = new EasyTraceEvent(19439, "视频详情页", "曝光", "视频详情页-分享引导弹窗");

	public final EasyTraceEvent shareGuideCloseClick = new EasyTraceEvent(19440, "分享引导弹窗", "点击", "分享引导弹窗-关闭按钮");

	public final EasyTraceEvent lyricPosterGoLotteryClick = new EasyTraceEvent(19173, "歌词海报", "点击", "点击前往抽奖");

	public final EasyTraceEvent lyricPosterActivityInfoClick = new EasyTraceEvent(19174, "歌词海报", "点击", "点击活动说明");

	/**
	 * This repeats the strings of chargeEffectPlayClick and chargeEffectPlayTap with its own id
	 * 19219. Keep the three in step if the label changes.
	 */
	public final EasyTraceEvent chargeEffectPlayTapOther = new EasyTraceEvent(19219, "充电动效", "点击", "充电动效播放");

	public final EasyTraceEvent shareMusicAlbumDownloadClick = new EasyTraceEvent(18974, "分享音乐影集", "点击", "分享音乐影集-下载");

	/**
	 * This is the only entry whose action is 拉起 rather than an exposure, click or stat action.
	 */
	public final EasyTraceEvent commentPageShareLaunchExternal = new EasyTraceEvent(18309, "评论页分享拉起外部渠道", "拉起", "拉起外部渠道");

	public final EasyTraceEvent commentListWeChatIconClick = new EasyTraceEvent(18310, "评论列表-评论详情页", "点击", "引导分享微信图标");

	public final EasyTraceEvent commentListWeChatIconExposure = new EasyTraceEvent(18311, "评论列表-评论详情页", "曝光", "引导分享微信图标");

	public final EasyTraceEvent lyricExposure = new EasyTraceEvent(18829, "歌词", "曝光", "歌词");

	public final EasyTraceEvent importPlaylistJumpClick = new EasyTraceEvent(19077, "导入歌单", "点击", "导入歌单-跳转按钮");

	public final EasyTraceEvent lyricPosterChangeStyleClick = new EasyTraceEvent(18830, "歌词海报", "点击", "歌词海报-更改样式按钮");

	public final EasyTraceEvent lyricPosterSwitchTemplateClick = new EasyTraceEvent(18831, "歌词海报", "点击", "歌词海报-切换纯文字/海报模板");

	public final EasyTraceEvent lyricPosterStyleBackgroundFontClick = new EasyTraceEvent(18832, "歌词海报", "点击", "歌词海报-更改样式按钮-背景/字体按钮");

	public final EasyTraceEvent lyricPosterStyleBackgroundClick = new EasyTraceEvent(18833, "歌词海报", "点击", "歌词海报-更改样式按钮-背景");

	public final EasyTraceEvent lyricPosterStyleFontClick = new EasyTraceEvent(18834, "歌词海报", "点击", "歌词海报-更改样式按钮-字体");

	public final EasyTraceEvent lyricShareSuccessClick = new EasyTraceEvent(18835, "歌词海报/信笺", "点击", "歌词分享成功");

	// 签到bi
	public final EasyTraceEvent mineSignInCenterExposure = new EasyTraceEvent(18472, "我的页面", "曝光", "我的-签到中心");

	public final EasyTraceEvent mineSignInCenterClick = new EasyTraceEvent(18473, "我的页面", "点击", "我的-签到中心");

	public final EasyTraceEvent homeSignInBarExposure = new EasyTraceEvent(18474, "首页", "曝光", "首页-签到横栏");

	public final EasyTraceEvent homeSignInBarClick = new EasyTraceEvent(18475, "首页", "点击", "首页-签到横栏");

	public final EasyTraceEvent mineNewFeatureDialogExposure = new EasyTraceEvent(18476, "我的页面", "曝光", "我的-新功能弹窗");

	public final EasyTraceEvent mineNewFeatureDialogClick = new EasyTraceEvent(18477, "我的页面", "点击", "我的-新功能弹窗");

	public final EasyTraceEvent mineTabSignInRedDotClick = new EasyTraceEvent(18478, "我的tab", "点击", "我的tab-签到红点");
}
