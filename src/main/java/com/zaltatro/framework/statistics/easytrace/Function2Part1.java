/*
 * Declares a single interface whose only members are EasyTraceEvent constants, one for each
 * tracked user action or statistic across the app's pages. Each constant is built once, when the
 * interface is first initialised, from a numeric id followed by two or three strings. In the
 * four-argument form these strings are an area or page, an action such as 点击 (click), 曝光
 * (exposure, an element shown on screen) or 统计 (statistic), and a label. Callers read the
 * constants by name and hand them to reporting code. Every field behaves as public static final
 * whatever modifiers it is written with. Ids are not unique or ordered, so names are the only
 * reliable key.
 */
package com.zaltatro.framework.statistics.easytrace;

/**
 * Holds no methods, so a class can implement it to reach the constants unqualified, or code can
 * read them as Function2Part1.name. Every field of an interface is implicitly public, static and
 * final. The explicit modifiers that appear on some lines change nothing, and lines without them
 * mean the same. All initialisers run together the first time any field is read, in textual order.
 * A constructor that throws would therefore make the whole interface unusable, not just that one
 * field.
 */
public interface Function2Part1 {
	/**
	 * Four-argument form: the id, then the area (充电动效, the charging animation), the action and the
	 * label. The action here is 曝光 even though the label describes a playback failure, so it is
	 * recorded as an exposure-type event.
	 */
	public final EasyTraceEvent chargeEffectPlayFailed = new EasyTraceEvent(18907, "充电动效", "曝光", "充电动效播放失败");

	/**
	 * A click and its matching exposure need not have neighbouring ids. This click is 18721, while
	 * the exposure on the next constant is 126242.
	 */
	public final EasyTraceEvent sidebarChargeEffectClick = new EasyTraceEvent(18721, "侧边栏", "点击", "首页-侧边栏-充电动效");

	/**
	 * Uses id 126242, far outside the 187xx run around it, so searching by numeric range will not
	 * find every sidebar charging-animation event.
	 */
	public final EasyTraceEvent sidebarChargeEffectExposure = new EasyTraceEvent(126242, "侧边栏", "曝光", "首页-侧边栏-充电动效");

	/**
	 * Exposure of the charging-animation entry in the play page's More menu. The click for the
	 * same entry follows as 18723.
	 */
	public final EasyTraceEvent playPageMoreChargeEffectExposure = new EasyTraceEvent(18722, "播放页", "曝光", "播放页-更多-充电动效");

	/**
	 * Click counterpart of the exposure just above. Both share the area 播放页 and the label path
	 * 播放页-更多-充电动效 and differ only by id and action.
	 */
	public final EasyTraceEvent playPageMoreChargeEffectClick = new EasyTraceEvent(18723, "播放页", "点击", "播放页-更多-充电动效");

	/**
	 * The dialog's exposure (18724) and click (18725) use one string for both area and label, so
	 * only the action and id tell them apart.
	 */
	public final EasyTraceEvent chargeEffectDialogExposure = new EasyTraceEvent(18724, "充电动效弹窗", "曝光", "充电动效弹窗");

	public final EasyTraceEvent chargeEffectDialogClick = new EasyTraceEvent(18725, "充电动效弹窗", "点击", "充电动效弹窗");

	/**
	 * Exposure of the charging-animation main page as a whole. The constants that follow, up to
	 * 18732, cover the individual elements on that page.
	 */
	public final EasyTraceEvent chargeEffectHomeExposure = new EasyTraceEvent(18726, "充电动效主页面", "曝光", "充电动效主页面");

	/**
	 * Video item on the main page. The labels of this exposure and the next click are built as
	 * page name plus "-视频".
	 */
	public final EasyTraceEvent chargeEffectHomeVideoExposure = new EasyTraceEvent(18727, "充电动效主页面", "曝光", "充电动效主页面-视频");

	public final EasyTraceEvent chargeEffectHomeVideoClick = new EasyTraceEvent(18728, "充电动效主页面", "点击", "充电动效主页面-视频");

	/**
	 * Custom entry on the main page. The exposure 18729 and the click 18730 pair up by label.
	 */
	public final EasyTraceEvent chargeEffectHomeCustomEntryExposure = new EasyTraceEvent(18729, "充电动效主页面", "曝光", "充电动效主页面-自定义入口");

	public final EasyTraceEvent chargeEffectHomeCustomEntryClick = new EasyTraceEvent(18730, "充电动效主页面", "点击", "充电动效主页面-自定义入口");

	/**
	 * Choosing an image from the custom entry. Its sibling for choosing a video is 18732 on the
	 * next constant.
	 */
	public final EasyTraceEvent chargeEffectHomeCustomPickImageClick = new EasyTraceEvent(18731, "充电动效主页面", "点击", "充电动效主页面-自定义-选择图片");

	public final EasyTraceEvent chargeEffectHomeCustomPickVideoClick = new EasyTraceEvent(18732, "充电动效主页面", "点击", "充电动效主页面-自定义-选择视频");

	/**
	 * Edit-page exposure. The constants through 18740 record buttons on that page, each label
	 * prefixed 充电动效编辑页-.
	 */
	public final EasyTraceEvent chargeEffectEditPageExposure = new EasyTraceEvent(18733, "充电动效编辑页", "曝光", "充电动效编辑页");

	/**
	 * Click on the notification-tone button. The tone panel and the panel's confirm button follow
	 * as 18735 and 18736.
	 */
	public final EasyTraceEvent chargeEffectEditPageToneButtonClick = new EasyTraceEvent(18734, "充电动效编辑页", "点击", "充电动效编辑页-提示音按钮");

	public final EasyTraceEvent chargeEffectEditPageTonePanelClick = new EasyTraceEvent(18735, "充电动效编辑页", "点击", "充电动效编辑页-提示音面板");

	public final EasyTraceEvent chargeEffectEditPageTonePanelConfirmClick = new EasyTraceEvent(18736, "充电动效编辑页", "点击", "充电动效编辑页-提示音面板-确定");

	/**
	 * Click on the button that sets the item as the charging animation. The cancel button is
	 * recorded separately, as exposure 18738 and click 18739.
	 */
	public final EasyTraceEvent chargeEffectEditPageSetButtonClick = new EasyTraceEvent(18737, "充电动效编辑页", "点击", "充电动效编辑页-设为充电动效按钮");

	public final EasyTraceEvent chargeEffectEditPageCancelExposure = new EasyTraceEvent(18738, "充电动效编辑页", "曝光", "充电动效编辑页-取消设置按钮");

	public final EasyTraceEvent chargeEffectEditPageCancelClick = new EasyTraceEvent(18739, "充电动效编辑页", "点击", "充电动效编辑页-取消设置按钮");

	/**
	 * Click on the help entry of the edit page. The help page's own link click is 18744, under a
	 * different area string.
	 */
	public final EasyTraceEvent chargeEffectEditPageHelpClick = new EasyTraceEvent(18740, "充电动效编辑页", "点击", "充电动效编辑页-帮助入口");

	/**
	 * Area is 权限设置页 with no charging prefix. Compare chargeEffectPermissionPageDoneClick, whose
	 * area names the charging permission page explicitly.
	 */
	public final EasyTraceEvent permissionPageGoSettingClick = new EasyTraceEvent(18741, "权限设置页", "点击", "权限设置页-去设置");

	public final EasyTraceEvent permissionPageCompletedExposure = new EasyTraceEvent(18742, "权限设置页", "曝光", "权限设置页-已完成");

	/**
	 * The area string (充电动效权限设置页) and the label's leading path (充电动效编辑页-…) name different pages.
	 * Reports grouped by area and reports grouped by label will therefore file this event
	 * differently.
	 */
	public final EasyTraceEvent chargeEffectPermissionPageDoneClick = new EasyTraceEvent(18743, "充电动效权限设置页", "点击", "充电动效编辑页-权限设置页-完成按钮");

	/**
	 * The area is the help page, while the label traces the route from the edit page to the help
	 * page's set-failed link.
	 */
	public final EasyTraceEvent helpPageSetFailedLinkClick = new EasyTraceEvent(18744, "帮助页面", "点击", "充电动效编辑页-帮助页面-设置失败链接");

	/**
	 * Notification-bar exposure. The bar's click and close click are 18746 and 18747.
	 */
	public final EasyTraceEvent chargeEffectNotificationBarExposure = new EasyTraceEvent(18745, "充电动效通知栏", "曝光", "充电动效通知栏");

	public final EasyTraceEvent chargeEffectNotificationBarClick = new EasyTraceEvent(18746, "充电动效通知栏", "点击", "充电动效通知栏");

	/**
	 * The label is shortened to 充电通知栏-关闭 rather than repeating the full area string used on 57 and
	 * 59.
	 */
	public final EasyTraceEvent chargeEffectNotificationBarCloseClick = new EasyTraceEvent(18747, "充电动效通知栏", "点击", "充电通知栏-关闭");

	/**
	 * Statistic action 统计 rather than click or exposure. It sits beside the click on the same
	 * local notification, 18850.
	 */
	public final EasyTraceEvent chargeEffectLocalNotificationStat = new EasyTraceEvent(18849, "充电动效", "统计", "充电动效-本地通知");

	public final EasyTraceEvent chargeEffectLocalNotificationClick = new EasyTraceEvent(18850, "充电动效", "点击", "充电动效-本地通知");

	/**
	 * Exposure of the charging animation playing. The three constants that follow record taps on
	 * the same playback.
	 */
	public final EasyTraceEvent chargeEffectPlayExposure = new EasyTraceEvent(18851, "充电动效", "曝光", "充电动效播放");

	/**
	 * Has the same area, action and label as chargeEffectPlayTap (18853) and
	 * chargeEffectPlayTapOther (19219). The id is the only field that separates them, so choose
	 * the constant deliberately.
	 */
	public final EasyTraceEvent chargeEffectPlayClick = new EasyTraceEvent(18852, "充电动效", "点击", "充电动效播放");

	/**
	 * Its strings are identical to chargeEffectPlayClick. Only the id 18853 differs, so swapping
	 * the two constants changes which id a report counts.
	 */
	public final EasyTraceEvent chargeEffectPlayTap = new EasyTraceEvent(18853, "充电动效", "点击", "充电动效播放");

	/**
	 * Statistic event recording keep-alive for the charging feature. There is no click or exposure
	 * partner.
	 */
	public final EasyTraceEvent chargeEffectKeepAliveStat = new EasyTraceEvent(19061, "充电动效", "统计", "充电动效-保活");

	/**
	 * Exposure of the permission page reached from the edit page. Its done-button exposure is
	 * 19153.
	 */
	public final EasyTraceEvent chargeEffectEditPermissionPageExposure = new EasyTraceEvent(19152, "充电动效权限设置页", "曝光", "充电动效编辑页-权限设置页");

	/**
	 * Exposure of the done button, id 19153. The click on that button is
	 * chargeEffectPermissionPageDoneClick, 18743, registered much earlier.
	 */
	public final EasyTraceEvent chargeEffectEditPermissionDoneExposure = new EasyTraceEvent(19153, "充电动效权限设置页", "曝光", "充电动效编辑页-权限设置页-完成按钮");

	/**
	 * Exposure-type event whose label says a traffic interface was requested for the VIP gift.
	 */
	public final EasyTraceEvent vipGiftRequestTrafficExposure = new EasyTraceEvent(19426, "VIP礼包", "曝光", "VIP礼包-请求流量接口");

	/**
	 * The label covers both the new-user and the returning-user dialog in one string
	 * (新用户弹窗/回流用户弹窗).
	 */
	public final EasyTraceEvent homeNewUserDialogExposure = new EasyTraceEvent(19427, "首页", "曝光", "新用户弹窗/回流用户弹窗");

	/**
	 * Same strings as homeReturnUserDialogClick. Ids 19428 and 19429 are the only difference, and
	 * the names suggest which one each dialog should use.
	 */
	public final EasyTraceEvent homeNewUserDialogClick = new EasyTraceEvent(19428, "首页", "点击", "新用户弹窗/回流用户弹窗");

	/**
	 * Carries the same area, action and label as homeNewUserDialogClick. Only id 19429
	 * distinguishes a returning-user click.
	 */
	public final EasyTraceEvent homeReturnUserDialogClick = new EasyTraceEvent(19429, "首页", "点击", "新用户弹窗/回流用户弹窗");

	/**
	 * Click on the limited-time benefit entry in the sidebar.
	 */
	public final EasyTraceEvent sidebarLimitedBenefitClick = new EasyTraceEvent(19430, "侧边栏", "点击", "侧边栏-限时福利");

	/**
	 * Exposure of the receive-success dialog on the home page. Its click is 19432.
	 */
	public final EasyTraceEvent homeReceiveSuccessDialogExposure = new EasyTraceEvent(19431, "首页", "曝光", "首页-领取成功弹窗");

	public final EasyTraceEvent homeReceiveSuccessDialogClick = new EasyTraceEvent(19432, "首页", "点击", "首页-领取成功弹窗");

	/**
	 * Only the exposure of the entry-guide dialog is defined here, with no matching click constant
	 * nearby.
	 */
	public final EasyTraceEvent homeEntryGuideDialogExposure = new EasyTraceEvent(19433, "首页", "曝光", "首页-入口引导弹窗");

	/**
	 * Click on a share channel from the playlist poster. The poster entry click is 19545.
	 */
	public final EasyTraceEvent playlistPosterShareChannelClick = new EasyTraceEvent(19544, "歌单海报", "点击", "点击分享渠道");

	public final EasyTraceEvent playlistPosterEntryClick = new EasyTraceEvent(19545, "歌单海报", "点击", "点击入口");

	/**
	 * Separate from chargeEffectDialogClick (18725). This one's area is 充电动效 instead of 充电动效弹窗,
	 * and its id is 19624.
	 */
	public final EasyTraceEvent chargeEffectDialogTap = new EasyTraceEvent(19624, "充电动效", "点击", "充电动效弹窗");

	/**
	 * Click on the charging animation's retention dialog, the one shown to hold back a user who is
	 * leaving.
	 */
	public final EasyTraceEvent chargeEffectRetainDialogClick = new EasyTraceEvent(19626, "充电动效", "点击", "充电动效挽留弹窗");

	/**
	 * Ids drop back to 19224 here after 19626 above, because the file is ordered by feature block,
	 * not by id.
	 */
	public final EasyTraceEvent chargeEffectSecondaryListExposure = new EasyTraceEvent(19224, "充电动效二级列表页", "曝光", "充电动效二级列表页");

	/**
	 * The area is the secondary list page, but the label names the main page's More button
	 * (充电动效主页-更多).
	 */
	public final EasyTraceEvent chargeEffectSecondaryListMoreClick = new EasyTraceEvent(19225, "充电动效二级列表页", "点击", "充电动效主页-更多");

	/**
	 * Click on settings in the charging main page. It leads to the mode-settings exposure defined
	 * on the next constant.
	 */
	public final EasyTraceEvent chargeEffectHomeSettingsClick = new EasyTraceEvent(19226, "充电动效主页", "点击", "充电动效主页-设置");

	/**
	 * Exposure of the mode settings page. Its label lists two modes, binge-watching and gaming, in
	 * one string.
	 */
	public final EasyTraceEvent chargeEffectModeSettingsExposure = new EasyTraceEvent(19227, "充电动效模式设置页", "曝光", "充电动效模式设置页-煲剧、游戏模式");

	/**
	 * Uses the area 充电编辑页, without 动效, unlike the 充电动效编辑页 constants further up. Grouping by area
	 * keeps the two sets apart.
	 */
	public final EasyTraceEvent chargeEditPageSubmitExposure = new EasyTraceEvent(19306, "充电编辑页", "曝光", "充电编辑页-投稿按钮");

	/**
	 * Click on the submit button, partnering the exposure on 111.
	 */
	public final EasyTraceEvent chargeEditPageSubmitClick = new EasyTraceEvent(19307, "充电编辑页", "点击", "充电编辑页-投稿按钮");

	/**
	 * Click inside the submit dialog on the option to submit and set at once.
	 */
	public final EasyTraceEvent chargeEditPageSubmitDialogClick = new EasyTraceEvent(19308, "充电编辑页", "点击", "充电编辑页-投稿弹窗-立即投稿并设置");

	/**
	 * Statistic for the charging edit page with no more specific label.
	 */
	public final EasyTraceEvent chargeEditPageStat = new EasyTraceEvent(19309, "充电编辑页", "统计", "充电编辑页");

	/**
	 * Click on the close button of the charging mode settings page.
	 */
	public final EasyTraceEvent chargeModeSettingsCloseClick = new EasyTraceEvent(19319, "充电模式设置页", "点击", "充电模式设置页-关闭按钮");

	/**
	 * Here the area carries the dialog name (…-挽留弹窗) and the label holds only the page name. That
	 * is the reverse of most neighbours, where the label carries the element.
	 */
	public final EasyTraceEvent chargeModeSettingsRetainDialogClick = new EasyTraceEvent(19320, "充电模式设置页-挽留弹窗", "点击", "充电模式设置页");

	/**
	 * Exposure of the multi-select mode in the charging feature.
	 */
	public final EasyTraceEvent chargeEffectMultiSelectExposure = new EasyTraceEvent(19321, "充电动效-多选模式", "曝光", "充电动效-多选模式");

	/**
	 * Exposure of the main page's bottom bar. It opens a run of show-off and share events that
	 * ends at 19440.
	 */
	public final EasyTraceEvent homeBottomBarExposure = new EasyTraceEvent(19434, "主页面", "曝光", "主页面-底部横栏");

	/**
	 * The area is the show-off button itself and the label calls it the share entry button.
	 */
	public final EasyTraceEvent shareEntryButtonClick = new EasyTraceEvent(19435, "炫耀一下按钮", "点击", "分享入口按钮");

	/**
	 * Video compose page exposure. The video share page exposure that follows is 19437.
	 */
	public final EasyTraceEvent videoComposeExposure = new EasyTraceEvent(19436, "视频合成页面", "曝光", "炫耀一下-视频合成页面");

	public final EasyTraceEvent videoShareExposure = new EasyTraceEvent(19437, "视频分享页面", "曝光", "炫耀一下-视频分享页面");

	/**
	 * Click on a share channel on the video share page.
	 */
	public final EasyTraceEvent videoSharePageChannelClick = new EasyTraceEvent(19438, "视频分享页面", "点击", "视频分享页面-分享渠道");

	/**
	 * Exposure of the share guide dialog on the video detail page. Its close click is 19440, under
	 * area 分享引导弹窗.
	 */
	public final EasyTraceEvent videoDetailShareGuideExposure = new EasyTraceEvent(19439, "视频详情页", "曝光", "视频详情页-分享引导弹窗");

	public final EasyTraceEvent shareGuideCloseClick = new EasyTraceEvent(19440, "分享引导弹窗", "点击", "分享引导弹窗-关闭按钮");

	/**
	 * Lyric poster button that leads to the lottery. Id 19173 is outside the 194xx run around it.
	 */
	public final EasyTraceEvent lyricPosterGoLotteryClick = new EasyTraceEvent(19173, "歌词海报", "点击", "点击前往抽奖");

	public final EasyTraceEvent lyricPosterActivityInfoClick = new EasyTraceEvent(19174, "歌词海报", "点击", "点击活动说明");

	/**
	 * The area, action and label repeat those of chargeEffectPlayClick and chargeEffectPlayTap.
	 * Its id 19219 is the only difference.
	 */
	public final EasyTraceEvent chargeEffectPlayTapOther = new EasyTraceEvent(19219, "充电动效", "点击", "充电动效播放");

	/**
	 * Click on download from the shared music album.
	 */
	public final EasyTraceEvent shareMusicAlbumDownloadClick = new EasyTraceEvent(18974, "分享音乐影集", "点击", "分享音乐影集-下载");

	/**
	 * Action is 拉起 (launch), a fourth action value beside click, exposure and statistic. Consumers
	 * that switch on action must handle it.
	 */
	public final EasyTraceEvent commentPageShareLaunchExternal = new EasyTraceEvent(18309, "评论页分享拉起外部渠道", "拉起", "拉起外部渠道");

	/**
	 * Click on the icon that guides sharing to an external messaging channel, shown in the comment
	 * list and comment detail page. Its exposure is 18311.
	 */
	public final EasyTraceEvent commentListWeChatIconClick = new EasyTraceEvent(18310, "评论列表-评论详情页", "点击", "引导分享微信图标");

	public final EasyTraceEvent commentListWeChatIconExposure = new EasyTraceEvent(18311, "评论列表-评论详情页", "曝光", "引导分享微信图标");

	/**
	 * Area and label are both 歌词 (lyrics), so this exposure has no finer element.
	 */
	public final EasyTraceEvent lyricExposure = new EasyTraceEvent(18829, "歌词", "曝光", "歌词");

	/**
	 * Click on the jump button of playlist import. Id 19077 sits amid 188xx lyric poster events.
	 */
	public final EasyTraceEvent importPlaylistJumpClick = new EasyTraceEvent(19077, "导入歌单", "点击", "导入歌单-跳转按钮");

	/**
	 * Lyric poster style button. The events through 18834 break style changes into template,
	 * background and font.
	 */
	public final EasyTraceEvent lyricPosterChangeStyleClick = new EasyTraceEvent(18830, "歌词海报", "点击", "歌词海报-更改样式按钮");

	/**
	 * One label covers switching between plain-text and poster templates. Which one was chosen is
	 * not encoded in the constant.
	 */
	public final EasyTraceEvent lyricPosterSwitchTemplateClick = new EasyTraceEvent(18831, "歌词海报", "点击", "歌词海报-切换纯文字/海报模板");

	/**
	 * Click on the background/font button that opens the style panel. Background and font are then
	 * recorded separately as 18833 and 18834.
	 */
	public final EasyTraceEvent lyricPosterStyleBackgroundFontClick = new EasyTraceEvent(18832, "歌词海报", "点击", "歌词海报-更改样式按钮-背景/字体按钮");

	public final EasyTraceEvent lyricPosterStyleBackgroundClick = new EasyTraceEvent(18833, "歌词海报", "点击", "歌词海报-更改样式按钮-背景");

	public final EasyTraceEvent lyricPosterStyleFontClick = new EasyTraceEvent(18834, "歌词海报", "点击", "歌词海报-更改样式按钮-字体");

	/**
	 * The area spans both lyric poster and letter styles (歌词海报/信笺). The click records a successful
	 * lyric share.
	 */
	public final EasyTraceEvent lyricShareSuccessClick = new EasyTraceEvent(18835, "歌词海报/信笺", "点击", "歌词分享成功");

	// 签到bi
	public final EasyTraceEvent mineSignInCenterExposure = new EasyTraceEvent(18472, "我的页面", "曝光", "我的-签到中心");

	/**
	 * Click on the sign-in centre in My. It pairs with exposure 18472, declared on the unnumbered
	 * line above.
	 */
	public final EasyTraceEvent mineSignInCenterClick = new EasyTraceEvent(18473, "我的页面", "点击", "我的-签到中心");

	/**
	 * Sign-in banner exposure on the home page. Its click is 18475.
	 */
	public final EasyTraceEvent homeSignInBarExposure = new EasyTraceEvent(18474, "首页", "曝光", "首页-签到横栏");

	public final EasyTraceEvent homeSignInBarClick = new EasyTraceEvent(18475, "首页", "点击", "首页-签到横栏");

	/**
	 * Exposure of the new-feature dialog in My. Its click is 18477.
	 */
	public final EasyTraceEvent mineNewFeatureDialogExposure = new EasyTraceEvent(18476, "我的页面", "曝光", "我的-新功能弹窗");

	public final EasyTraceEvent mineNewFeatureDialogClick = new EasyTraceEvent(18477, "我的页面", "点击", "我的-新功能弹窗");

	/**
	 * Click on the red dot of the My tab that points to sign-in.
	 */
	public final EasyTraceEvent mineTabSignInRedDotClick = new EasyTraceEvent(18478, "我的tab", "点击", "我的tab-签到红点");


    // id=18922 category="签到中心" action="曝光" label="签到中心-请求流量接口"
    public static final EasyTraceEvent signInCenterTrafficExposure = new EasyTraceEvent(18922, "签到中心", "曝光", "签到中心-请求流量接口");

    // id=19370 category="状态栏歌词" action="点击" label="状态栏开关"
    public static final EasyTraceEvent statusBarLyricToggle = new EasyTraceEvent(19370, "状态栏歌词", "点击", "状态栏开关");

    // id=19371 category="状态栏歌词" action="统计" label="状态栏开关"
    public static final EasyTraceEvent statusBarLyricToggleStat = new EasyTraceEvent(19371, "状态栏歌词", "统计", "状态栏开关");

    // id=19372 category="状态栏歌词" action="点击" label="状态栏开关"
    public static final EasyTraceEvent statusBarLyricToggleClick = new EasyTraceEvent(19372, "状态栏歌词", "点击", "状态栏开关");

    // id=19373 category="状态栏歌词" action="点击" label="状态栏开关"
    public static final EasyTraceEvent statusBarLyricToggleTap = new EasyTraceEvent(19373, "状态栏歌词", "点击", "状态栏开关");

    // id=19563 category="状态栏歌词弹窗" action="曝光" label="状态栏弹窗"
    public static final EasyTraceEvent statusBarLyricPopupExposure = new EasyTraceEvent(19563, "状态栏歌词弹窗", "曝光", "状态栏弹窗");

    // id=19564 category="状态栏歌词弹窗" action="点击" label="状态栏弹窗关闭"
    public static final EasyTraceEvent statusBarLyricPopupClose = new EasyTraceEvent(19564, "状态栏歌词弹窗", "点击", "状态栏弹窗关闭");

    // id=19565 category="状态栏歌词弹窗" action="点击" label="状态栏弹窗设置"
    public static final EasyTraceEvent statusBarLyricPopupSettings = new EasyTraceEvent(19565, "状态栏歌词弹窗", "点击", "状态栏弹窗设置");

    // id=19656 category="状态栏歌词弹窗" action="点击" label="状态栏退出弹窗"
    public static final EasyTraceEvent statusBarLyricPopupExit = new EasyTraceEvent(19656, "状态栏歌词弹窗", "点击", "状态栏退出弹窗");

    // id=18846 category="航母tme sdk拉活" action="点击" label="航母tme sdk拉活"
    public static final EasyTraceEvent tmeSdkWakeUpClick = new EasyTraceEvent(18846, "航母tme sdk拉活", "点击", "航母tme sdk拉活");

    // id=18847 category="航母tme sdk拉活" action="点击" label="航母tme sdk拉活"
    public static final EasyTraceEvent tmeSdkWakeUpClickSecond = new EasyTraceEvent(18847, "航母tme sdk拉活", "点击", "航母tme sdk拉活");

    // id=18848 category="航母tme sdk拉活" action="曝光" label="航母tme sdk拉活"
    public static final EasyTraceEvent tmeSdkWakeUpExposure = new EasyTraceEvent(18848, "航母tme sdk拉活", "曝光", "航母tme sdk拉活");

    // id=18532 category="播放页-分享引导" action="曝光" label="播放页-新分享气泡"
    public static final EasyTraceEvent playPageShareGuideExposure = new EasyTraceEvent(18532, "播放页-分享引导", "曝光", "播放页-新分享气泡");

    // id=18533 category="播放页-分享引导" action="点击" label="播放页-新分享气泡"
    public static final EasyTraceEvent playPageShareGuideClick = new EasyTraceEvent(18533, "播放页-分享引导", "点击", "播放页-新分享气泡");

    // id=18838 category="酷狗首页" action="点击" label="被邀请免费听弹窗"
    public static final EasyTraceEvent homeInvitedFreeListenPopupClick = new EasyTraceEvent(18838, "酷狗首页", "点击", "被邀请免费听弹窗");

    // id=18839 category="酷狗首页" action="曝光" label="被邀请免费听弹窗"
    public static final EasyTraceEvent homeInvitedFreeListenPopupExposure = new EasyTraceEvent(18839, "酷狗首页", "曝光", "被邀请免费听弹窗");

    // id=18840 category="会员成长体系" action="点击" label="立即邀请"
    public static final EasyTraceEvent memberGrowthInviteClick = new EasyTraceEvent(18840, "会员成长体系", "点击", "立即邀请");

    // id=18913 category="好友列表" action="点击" label="立即送出vip"
    public static final EasyTraceEvent friendListSendVipClick = new EasyTraceEvent(18913, "好友列表", "点击", "立即送出vip");

    // id=18915 category="我的好友" action="点击" label="送好友VIP"
    public static final EasyTraceEvent myFriendSendVipClick = new EasyTraceEvent(18915, "我的好友", "点击", "送好友VIP");

    // id=18914 category="我的好友" action="点击" label="送出vip"
    public static final EasyTraceEvent myFriendSendVip = new EasyTraceEvent(18914, "我的好友", "点击", "送出vip");

    // id=14116 category="账号" action="统计" label="启动登录页注册成功"
    public static final EasyTraceEvent accountLaunchRegisterSuccessStat = new EasyTraceEvent(14116, "账号", "统计", "启动登录页注册成功");

    // id=14117 category="账号" action="点击" label="启动登录页点击游客试用"
    public static final EasyTraceEvent accountLaunchGuestTrialClick = new EasyTraceEvent(14117, "账号", "点击", "启动登录页点击游客试用");

    // id=14114 category="账号" action="统计" label="启动登录页登录成功"
    public static final EasyTraceEvent accountLaunchLoginSuccessStat = new EasyTraceEvent(14114, "账号", "统计", "启动登录页登录成功");

    // id=14112 category="账号" action="曝光" label="启动登录页"
    public static final EasyTraceEvent accountLaunchLoginPageExposure = new EasyTraceEvent(14112, "账号", "曝光", "启动登录页");

    // id=14000 category="本地已下载内容" action="点击" label="删除下载"
    public static final EasyTraceEvent localDownloadDeleteClick = new EasyTraceEvent(14000, "本地已下载内容", "点击", "删除下载");

    // id=14188 category="乐库推荐页" action="曝光" label="精选专区的专区滑动"
    public static final EasyTraceEvent libraryRecommendSlideExposure = new EasyTraceEvent(14188, "乐库推荐页", "曝光", "精选专区的专区滑动");

    // id=14140 category="评论" action="点击" label="评论页面"
    public static final EasyTraceEvent commentPageClick = new EasyTraceEvent(14140, "评论", "点击", "评论页面");

    // id=15667 category="评论" action="点击" label="评论页面粘贴评论"
    public static final EasyTraceEvent commentPagePasteClick = new EasyTraceEvent(15667, "评论", "点击", "评论页面粘贴评论");

    // id=14134 category="分享面板" action="点击" label="更多"
    public static final EasyTraceEvent sharePanelMoreClick = new EasyTraceEvent(14134, "分享面板", "点击", "更多");

    // id=14135 category="分享状态" action="点击" label="确定"
    public static final EasyTraceEvent shareStatusConfirmClick = new EasyTraceEvent(14135, "分享状态", "点击", "确定");

    // id=14255 category="分享面板-更多-联系人" action="点击" label="选择酷狗好友"
    public static final EasyTraceEvent sharePanelMoreContactSelectClick = new EasyTraceEvent(14255, "分享面板-更多-联系人", "点击", "选择酷狗好友");

    // id=14208 category="歌词插件" action="统计" label="是否使用"
    public static final EasyTraceEvent lyricPluginUsedStat = new EasyTraceEvent(14208, "歌词插件", "统计", "是否使用");

    // id=19112 category="评论" action="点击" label="点击评论H5链接"
    public static final EasyTraceEvent commentH5LinkClick = new EasyTraceEvent(19112, "评论", "点击", "点击评论H5链接");

    // id=18976 category="我的" action="曝光" label="我的音乐页面"
    public static final EasyTraceEvent myMusicPageExposure = new EasyTraceEvent(18976, "我的", "曝光", "我的音乐页面");

    // id=19230 category="酷群" action="曝光" label="播放页右侧入口曝光"
    public static final EasyTraceEvent playPageRightEntryExposure = new EasyTraceEvent(19230, "酷群", "曝光", "播放页右侧入口曝光");

    // id=19229 category="酷群" action="点击" label="播放页右侧入口点击"
    public static final EasyTraceEvent playPageRightEntryClick = new EasyTraceEvent(19229, "酷群", "点击", "播放页右侧入口点击");

    // id=14844 category="酷群" action="点击" label="播放页酷群入口-点击"
    public static final EasyTraceEvent playPageGroupEntryClick = new EasyTraceEvent(14844, "酷群", "点击", "播放页酷群入口-点击");

    // id=14843 category="酷群" action="曝光" label="播放页酷群入口-曝光"
    public static final EasyTraceEvent playPageGroupEntryExposure = new EasyTraceEvent(14843, "酷群", "曝光", "播放页酷群入口-曝光");

    // id=18540 category="酷群" action="曝光" label="直播间最小化气泡-曝光"
    public static final EasyTraceEvent liveMiniBubbleExposure = new EasyTraceEvent(18540, "酷群", "曝光", "直播间最小化气泡-曝光");

    // id=18541 category="酷群" action="点击" label="直播间最小化气泡-点击"
    public static final EasyTraceEvent liveMiniBubbleClick = new EasyTraceEvent(18541, "酷群", "点击", "直播间最小化气泡-点击");

    // id=19076 category="唱聊" action="曝光" label="唱聊中间页曝光"
    public static final EasyTraceEvent singChatMiddlePageExposure = new EasyTraceEvent(19076, "唱聊", "曝光", "唱聊中间页曝光");

    // id=14063 category="车载模式" action="曝光" label="驾驶模式启动弹窗"
    public static final EasyTraceEvent carModeDrivingStartPopupExposure = new EasyTraceEvent(14063, "车载模式", "曝光", "驾驶模式启动弹窗");

    // id=14189 category="桌面歌词" action="统计" label="按钮是否启动"
    public static final EasyTraceEvent desktopLyricButtonEnabledStat = new EasyTraceEvent(14189, "桌面歌词", "统计", "按钮是否启动");

    // id=13975 category="广告" action="曝光" label="评论页广告曝光"
    public static final EasyTraceEvent commentPageAdExposure = new EasyTraceEvent(13975, "广告", "曝光", "评论页广告曝光");

    // id=13976 category="广告" action="点击" label="评论页广告点击"
    public static final EasyTraceEvent commentPageAdClick = new EasyTraceEvent(13976, "广告", "点击", "评论页广告点击");

    // id=14192 category="设为铃声-设为彩铃" action="点击"
    public static final EasyTraceEvent setRingtoneSetColorRingClick = new EasyTraceEvent(14192, "设为铃声-设为彩铃", "点击");

    // id=16065 category="首页铃声tag" action="点击" label="点击播放铃声"
    public static final EasyTraceEvent homeRingtoneTagPlayClick = new EasyTraceEvent(16065, "首页铃声tag", "点击", "点击播放铃声");

    // id=16064 category="首页铃声tag" action="点击" label="点击更多操作"
    public static final EasyTraceEvent homeRingtoneTagMoreClick = new EasyTraceEvent(16064, "首页铃声tag", "点击", "点击更多操作");

    // id=16063 category="首页铃声tag" action="点击" label="点击设为来电"
    public static final EasyTraceEvent homeRingtoneTagSetCallClick = new EasyTraceEvent(16063, "首页铃声tag", "点击", "点击设为来电");

    // id=16062 category="首页铃声tag" action="点击" label="点击设为通知"
    public static final EasyTraceEvent homeRingtoneTagSetNotifyClick = new EasyTraceEvent(16062, "首页铃声tag", "点击", "点击设为通知");

    // id=16061 category="首页铃声tag" action="点击" label="点击设为闹钟"
    public static final EasyTraceEvent homeRingtoneTagSetAlarmClick = new EasyTraceEvent(16061, "首页铃声tag", "点击", "点击设为闹钟");

    // id=16060 category="首页铃声tag" action="点击" label="点击下载"
    public static final EasyTraceEvent homeRingtoneTagDownloadClick = new EasyTraceEvent(16060, "首页铃声tag", "点击", "点击下载");

    // id=16104 category="首页铃声tag" action="点击" label="点击设为彩铃"
    public static final EasyTraceEvent homeRingtoneTagSetColorRingClick = new EasyTraceEvent(16104, "首页铃声tag", "点击", "点击设为彩铃");

    // id=16103 category="首页铃声tag" action="曝光" label="彩铃导流弹窗"
    public static final EasyTraceEvent homeRingtoneTagColorRingGuideExposure = new EasyTraceEvent(16103, "首页铃声tag", "曝光", "彩铃导流弹窗");

    // id=16059 category="首页铃声tag" action="曝光" label="设置/下载成功"
    public static final EasyTraceEvent homeRingtoneTagSetDownloadSuccessExposure = new EasyTraceEvent(16059, "首页铃声tag", "曝光", "设置/下载成功");

    // id=16058 category="首页铃声tag" action="点击" label="点击来电视频tab"
    public static final EasyTraceEvent homeRingtoneTagCallVideoTabClick = new EasyTraceEvent(16058, "首页铃声tag", "点击", "点击来电视频tab");

    // id=14931 category="首页铃声tag" action="点击" label="点击进视频铃声详情页"
    public static final EasyTraceEvent homeRingtoneTagDetailClick = new EasyTraceEvent(14931, "首页铃声tag", "点击", "点击进视频铃声详情页");

    // id=16914 category="铃声排行榜" action="曝光" label="进入铃声排行榜"
    public static final EasyTraceEvent ringtoneRankEnterExposure = new EasyTraceEvent(16914, "铃声排行榜", "曝光", "进入铃声排行榜");

    // id=16915 category="铃声排行榜" action="点击" label="分享"
    public static final EasyTraceEvent ringtoneRankShareClick = new EasyTraceEvent(16915, "铃声排行榜", "点击", "分享");

    // id=16916 category="铃声排行榜" action="统计" label="分享弹窗关闭"
    public static final EasyTraceEvent ringtoneRankShareCloseStat = new EasyTraceEvent(16916, "铃声排行榜", "统计", "分享弹窗关闭");

    // id=16917 category="铃声排行榜" action="点击" label="选择期数"
    public static final EasyTraceEvent ringtoneRankSelectPeriodClick = new EasyTraceEvent(16917, "铃声排行榜", "点击", "选择期数");

    // id=16918 category="铃声排行榜" action="统计" label="结速选择期数"
    public static final EasyTraceEvent ringtoneRankQuickSelectPeriodStat = new EasyTraceEvent(16918, "铃声排行榜", "统计", "结速选择期数");

    // id=16919 category="铃声排行榜" action="点击" label="详情"
    public static final EasyTraceEvent ringtoneRankDetailClick = new EasyTraceEvent(16919, "铃声排行榜", "点击", "详情");

    // id=16920 category="铃声排行榜" action="点击" label="点击底部导量"
    public static final EasyTraceEvent ringtoneRankBottomGuideClick = new EasyTraceEvent(16920, "铃声排行榜", "点击", "点击底部导量");

    // id=16921 category="铃声排行榜" action="点击" label="切换播放"
    public static final EasyTraceEvent ringtoneRankSwitchPlayClick = new EasyTraceEvent(16921, "铃声排行榜", "点击", "切换播放");

    // id=16922 category="铃声排行榜" action="点击" label="更多操作"
    public static final EasyTraceEvent ringtoneRankMoreClick = new EasyTraceEvent(16922, "铃声排行榜", "点击", "更多操作");

    // id=16923 category="铃声排行榜" action="点击" label="更多操作"
    public static final EasyTraceEvent ringtoneRankMoreOpsClick = new EasyTraceEvent(16923, "铃声排行榜", "点击", "更多操作");

    // id=18435 category="铃声模块" action="点击" label="上下滑动"
    public static final EasyTraceEvent ringtoneModuleSwipeClick = new EasyTraceEvent(18435, "铃声模块", "点击", "上下滑动");

    // id=18404 category="歌单" action="曝光" label="歌曲tab"
    public static final EasyTraceEvent songListSongTabExposure = new EasyTraceEvent(18404, "歌单", "曝光", "歌曲tab");

    // id=17937 category="歌手页" action="曝光" label="歌手词频标签"
    public static final EasyTraceEvent singerPageLyricTagExposure = new EasyTraceEvent(17937, "歌手页", "曝光", "歌手词频标签");

    // id=14145 category="消息中心" action="曝光" label="新专上线曝光"
    public static final EasyTraceEvent messageCenterNewAlbumExposure = new EasyTraceEvent(14145, "消息中心", "曝光", "新专上线曝光");

    // id=18863 category="场景音乐" action="点击" label="切换模式按钮点击"
    public static final EasyTraceEvent sceneMusicSwitchModeClick = new EasyTraceEvent(18863, "场景音乐", "点击", "切换模式按钮点击");

    // id=18864 category="场景音乐" action="点击" label="单个模式按钮点击"
    public static final EasyTraceEvent sceneMusicSingleModeClick = new EasyTraceEvent(18864, "场景音乐", "点击", "单个模式按钮点击");

    // id=19126 category="场景音乐" action="曝光" label="首页曝光"
    public static final EasyTraceEvent sceneMusicHomeExposure = new EasyTraceEvent(19126, "场景音乐", "曝光", "首页曝光");

    // id=19127 category="场景音乐" action="曝光" label="banner曝光"
    public static final EasyTraceEvent sceneMusicBannerExposure = new EasyTraceEvent(19127, "场景音乐", "曝光", "banner曝光");

    // id=19128 category="场景音乐" action="点击" label="banner点击"
    public static final EasyTraceEvent sceneMusicBannerClick = new EasyTraceEvent(19128, "场景音乐", "点击", "banner点击");

    // id=19129 category="场景音乐" action="曝光" label="icon模块曝光"
    public static final EasyTraceEvent sceneMusicIconExposure = new EasyTraceEvent(19129, "场景音乐", "曝光", "icon模块曝光");

    // id=19130 category="场景音乐" action="点击" label="icon模块点击"
    public static final EasyTraceEvent sceneMusicIconClick = new EasyTraceEvent(19130, "场景音乐", "点击", "icon模块点击");

    // id=19131 category="场景音乐" action="点击" label="tab点击"
    public static final EasyTraceEvent sceneMusicTabClick = new EasyTraceEvent(19131, "场景音乐", "点击", "tab点击");

    // id=19132 category="场景音乐" action="点击" label="筛选按钮点击"
    public static final EasyTraceEvent sceneMusicFilterClick = new EasyTraceEvent(19132, "场景音乐", "点击", "筛选按钮点击");

    // id=19133 category="场景音乐" action="曝光" label="内容曝光"
    public static final EasyTraceEvent sceneMusicContentExposure = new EasyTraceEvent(19133, "场景音乐", "曝光", "内容曝光");

    // id=19134 category="场景音乐" action="点击" label="内容点击"
    public static final EasyTraceEvent sceneMusicContentClick = new EasyTraceEvent(19134, "场景音乐", "点击", "内容点击");

    // id=19135 category="场景音乐" action="点击" label="最近我的按钮"
    public static final EasyTraceEvent sceneMusicRecentMineClick = new EasyTraceEvent(19135, "场景音乐", "点击", "最近我的按钮");

    // id=19187 category="场景音乐" action="点击" label="投稿按钮点击"
    public static final EasyTraceEvent sceneMusicSubmitClick = new EasyTraceEvent(19187, "场景音乐", "点击", "投稿按钮点击");

    // id=19523 category="专属推荐" action="点击" label="场景选择弹窗"
    public static final EasyTraceEvent exclusiveRecommendSceneSelectClick = new EasyTraceEvent(19523, "专属推荐", "点击", "场景选择弹窗");

    // id=14335 category="歌手页" action="点击" label="动态"
    public static final EasyTraceEvent singerPageDynamicClick = new EasyTraceEvent(14335, "歌手页", "点击", "动态");

    // id=18154 category="潮玩" action="点击" label="首页龙珠入口按钮"
    public static final EasyTraceEvent chaoWanDragonEntryClick = new EasyTraceEvent(18154, "潮玩", "点击", "首页龙珠入口按钮");

    // id=18342 category="发现推荐页-潮玩" action="点击" label="点击文字链"
    public static final EasyTraceEvent discoverChaoWanTextLinkClick = new EasyTraceEvent(18342, "发现推荐页-潮玩", "点击", "点击文字链");

    // id=18343 category="发现推荐页-潮玩" action="点击" label="点击商品"
    public static final EasyTraceEvent discoverChaoWanProductClick = new EasyTraceEvent(18343, "发现推荐页-潮玩", "点击", "点击商品");

    // id=18344 category="发现推荐页-潮玩" action="曝光" label="进入潮玩tab"
    public static final EasyTraceEvent discoverChaoWanTabEnterExposure = new EasyTraceEvent(18344, "发现推荐页-潮玩", "曝光", "进入潮玩tab");

    // id=18345 category="发现推荐页-潮玩" action="统计" label="潮玩tab停留时长"
    public static final EasyTraceEvent discoverChaoWanTabDuration = new EasyTraceEvent(18345, "发现推荐页-潮玩", "统计", "潮玩tab停留时长");

    // id=18354 category="发现推荐页-潮玩" action="曝光" label="商品曝光"
    public static final EasyTraceEvent discoverChaoWanProductExposure = new EasyTraceEvent(18354, "发现推荐页-潮玩", "曝光", "商品曝光");

    // id=17687 category="私聊页" action="点击" label="快捷回复气泡"
    public static final EasyTraceEvent privateChatQuickReplyClick = new EasyTraceEvent(17687, "私聊页", "点击", "快捷回复气泡");

    // id=17688 category="私聊页" action="曝光" label="有快捷回复样式的私聊页"
    public static final EasyTraceEvent privateChatQuickReplyStyleExposure = new EasyTraceEvent(17688, "私聊页", "曝光", "有快捷回复样式的私聊页");

    // id=14146 category="消息中心" action="曝光" label="消息通知tab"
    public static final EasyTraceEvent messageNoticeTabExposure = new EasyTraceEvent(14146, "消息中心", "曝光", "消息通知tab");

    // id=16380 category="消息中心" action="统计" label="消息窗口免打扰状态"
    public static final EasyTraceEvent messageWindowDndStat = new EasyTraceEvent(16380, "消息中心", "统计", "消息窗口免打扰状态");

    // id=127520 category="消息中心" action="点击" label="折叠消息"
    public static final EasyTraceEvent messageFoldClick = new EasyTraceEvent(127520, "消息中心", "点击", "折叠消息");

    // id=127521 category="消息中心" action="统计" label="折叠的官方号"
    public static final EasyTraceEvent messageFoldOfficialStat = new EasyTraceEvent(127521, "消息中心", "统计", "折叠的官方号");

    // id=17907 category="私聊页" action="曝光" label="动态表情包tab"
    public static final EasyTraceEvent privateChatEmojiPackTabExposure = new EasyTraceEvent(17907, "私聊页", "曝光", "动态表情包tab");

    // id=17908 category="私聊页" action="点击" label="动态表情包tab"
    public static final EasyTraceEvent privateChatEmojiPackTabClick = new EasyTraceEvent(17908, "私聊页", "点击", "动态表情包tab");

    // id=17909 category="私聊页" action="统计" label="动态表情包每天的使用人次"
    public static final EasyTraceEvent privateChatEmojiPackDailyUsersStat = new EasyTraceEvent(17909, "私聊页", "统计", "动态表情包每天的使用人次");

    // id=14181 category="音乐圈" action="点击" label="查看消息详情"
    public static final EasyTraceEvent musicCircleMessageDetailClick = new EasyTraceEvent(14181, "音乐圈", "点击", "查看消息详情");

    // id=14180 category="音乐圈" action="曝光" label="消息列表"
    public static final EasyTraceEvent musicCircleMessageListExposure = new EasyTraceEvent(14180, "音乐圈", "曝光", "消息列表");

    // id=14179 category="音乐圈" action="点击"
    public static final EasyTraceEvent musicCircleClick = new EasyTraceEvent(14179, "音乐圈", "点击");

    // id=14178 category="音乐圈" action="点击" label="新消息"
    public static final EasyTraceEvent musicCircleNewMessageClick = new EasyTraceEvent(14178, "音乐圈", "点击", "新消息");

    // id=14177 category="音乐圈" action="点击" label="发布动态"
    public static final EasyTraceEvent musicCirclePublishClick = new EasyTraceEvent(14177, "音乐圈", "点击", "发布动态");

    // id=14176 category="音乐圈" action="曝光" label="新消息"
    public static final EasyTraceEvent musicCircleNewMessageExposure = new EasyTraceEvent(14176, "音乐圈", "曝光", "新消息");

    // id=14533 category="播放页视频" action="点击" label="长按点赞"
    public static final EasyTraceEvent playPageLongPressLikeClick = new EasyTraceEvent(14533, "播放页视频", "点击", "长按点赞");

    // id=14534 category="播放页视频" action="点击" label="双击点赞"
    public static final EasyTraceEvent playPageDoubleTapLikeClick = new EasyTraceEvent(14534, "播放页视频", "点击", "双击点赞");

    // id=17024 category="串串视频" action="统计" label="串串视频获取失败"
    public static final EasyTraceEvent chuanchuanVideoFetchFailStat = new EasyTraceEvent(17024, "串串视频", "统计", "串串视频获取失败");

    // id=17087 category="竖屏MV" action="曝光" label="视频tab曝光"
    public static final EasyTraceEvent portraitMvTabExposure = new EasyTraceEvent(17087, "竖屏MV", "曝光", "视频tab曝光");


	/**
	 * Statistic for entering the video tab. Leaving it is the separate statistic 17089, so enter
	 * and exit are two events, not one with a state.
	 */
	public static final EasyTraceEvent EVENT_Enter_Video_TAB =
		new EasyTraceEvent(17088, "竖屏MV","统计","进入视频tab");

	/**
	 * Exit counterpart of EVENT_Enter_Video_TAB. Both use area 竖屏MV and action 统计.
	 */
	public static final EasyTraceEvent EVENT_Exit_Video_TAB =
		new EasyTraceEvent(17089, "竖屏MV","统计","退出视频tab");

	/**
	 * One generic click id for the video tab page. It has no finer label per element.
	 */
	public static final EasyTraceEvent VIDEO_TAB_PAGE_CLICK =
		new EasyTraceEvent(17090, "竖屏MV","点击","视频tab页点击");
	
	/**
	 * Click on contribute (投稿). The empty-state version of the same action is 18088.
	 */
	public static final EasyTraceEvent EVENT_CLICK_CONTRIBUTE =
		new EasyTraceEvent(17091, "竖屏MV","点击","点击投稿");
	
	/**
	 * Exposure of the featured entry. Its click is EVENT_FEATURED_ENTRY_CLICK, 17093.
	 */
	public static final EasyTraceEvent EVENT_FEATURED_ENTRY_EXPOSURE =
		new EasyTraceEvent(17092, "竖屏MV","曝光","精选入口曝光");
	
	public static final EasyTraceEvent EVENT_FEATURED_ENTRY_CLICK =
		new EasyTraceEvent(17093, "竖屏MV","点击","精选入口点击");
	
	/**
	 * A statistic covering catalogue-window operations in general, not one specific button.
	 */
	public static final EasyTraceEvent EVENT_CATALOG_WINDOW_ACTION =
		new EasyTraceEvent(17094, "竖屏MV","统计","目录窗操作");
	
	/**
	 * Exposure of the contribute prompt shown in the empty state. Its click is 18088.
	 */
	public static final EasyTraceEvent EVENT_EMPTY_CONTRIBUTE_EXPOSURE =
		new EasyTraceEvent(18087, "竖屏MV","曝光","空态-投稿曝光");
	
	public static final EasyTraceEvent EVENT_EMPTY_CONTRIBUTE_CLICK =
		new EasyTraceEvent(18088, "竖屏MV","点击","空态-点击投稿");
	
	/**
	 * Exposure of the bullet-comment switch placed in the panel. The switch-state exposure
	 * elsewhere is 17603.
	 */
	public static final EasyTraceEvent EVENT_PANEL_DANMU_SWITCH_EXPOSURE =
			new EasyTraceEvent(19204, "竖屏MV","曝光","面板位置弹幕开关");
	
	/**
	 * Id 124638 lies far above the 17xxx–19xxx ids in this block, so range-based filtering misses
	 * it.
	 */
	public static final EasyTraceEvent EVENT_LANDSCAPE_BUTTON_CLICK =
		new EasyTraceEvent(124638, "竖屏MV","点击","横屏按钮点击");
	
	/**
	 * Area is 短视频 rather than 竖屏MV although it sits in the vertical-MV block. The label records
	 * network data.
	 */
	public static final EasyTraceEvent EVENT_NETWORK_DATA =
		new EasyTraceEvent(17631, "短视频","统计","网络数据");
	
	/**
	 * Exposure of the favourites page. It pairs with the click 17885 below, which has the same
	 * label.
	 */
	public static final EasyTraceEvent EVENT_FAVORITE_PAGE_EXPOSURE =
		new EasyTraceEvent(17884, "竖屏MV", "曝光", "收藏页");
	
	public static final EasyTraceEvent EVENT_FAVORITE_PAGE_CLICK =
		new EasyTraceEvent(17885, "竖屏MV", "点击", "收藏页");
	
	/**
	 * Exposure of the cancel-recommendation dialog on the favourites page. Its click is 17893.
	 */
	public static final EasyTraceEvent EVENT_FAVORITE_CANCEL_RECOMMEND_EXPOSURE =
		new EasyTraceEvent(17892, "竖屏MV", "曝光", "收藏页-取消推荐弹窗");
	
	public static final EasyTraceEvent EVENT_FAVORITE_CANCEL_RECOMMEND_CLICK =
		new EasyTraceEvent(17893, "竖屏MV", "点击", "收藏页-取消推荐弹窗");
	
	/**
	 * Same strings as EVENT_FAVORITE_CONFIRM_DELETE_EXPOSURE_V2, which uses id 18048. Pick by id
	 * when both exist.
	 */
	public static final EasyTraceEvent EVENT_FAVORITE_CONFIRM_DELETE_EXPOSURE =
		new EasyTraceEvent(17894, "竖屏MV", "曝光", "收藏页-确认删除弹窗");
	
	public static final EasyTraceEvent EVENT_FAVORITE_CONFIRM_DELETE_CLICK =
		new EasyTraceEvent(17895, "竖屏MV", "点击", "收藏页-确认删除弹窗");
	
	/**
	 * Repeats the area, action and label of EVENT_FAVORITE_CONFIRM_DELETE_EXPOSURE. Only id 18048
	 * differs from 17894.
	 */
	public static final EasyTraceEvent EVENT_FAVORITE_CONFIRM_DELETE_EXPOSURE_V2 =
		new EasyTraceEvent(18048, "竖屏MV", "曝光", "收藏页-确认删除弹窗");
	
	/**
	 * Click inside the cannot-play dialog on the favourites page.
	 */
	public static final EasyTraceEvent EVENT_FAVORITE_UNPLAYABLE_CLICK =
		new EasyTraceEvent(18049, "竖屏MV", "点击","收藏页-无法播放弹窗");
	
	/**
	 * The label mvicon is lower case and written without a space. The exposure and click ids are
	 * 18315 and 18316.
	 */
	public static final EasyTraceEvent EVENT_MV_ICON_EXPOSURE =
		new EasyTraceEvent(18315, "竖屏MV", "曝光", "mvicon");
	
	public static final EasyTraceEvent EVENT_MV_ICON_CLICK =
		new EasyTraceEvent(18316, "竖屏MV", "点击", "mvicon");
	
	/**
	 * Exposure recording which tab shows first on the play page.
	 */
	public static final EasyTraceEvent EVENT_PLAY_PAGE_FIRST_EXPOSURE_TAB =
			new EasyTraceEvent(17248, "竖屏MV", "曝光", "播放页首次曝光tab");
	
	/**
	 * Area 视频tab-竖屏MV starts a run of video-tab events, 17452 to 17458.
	 */
	public static final EasyTraceEvent EVENT_VIDEO_TAB_VERTICAL_MV_CLICK =
			new EasyTraceEvent(17452, "视频tab-竖屏MV", "点击", "竖屏MV");
	
	public static final EasyTraceEvent EVENT_VIDEO_TAB_VERTICAL_MV_EXPOSURE =
			new EasyTraceEvent(17453, "视频tab-竖屏MV", "曝光", "竖屏MV");
	
	/**
	 * Statistic for pull-to-refresh on the video tab.
	 */
	public static final EasyTraceEvent EVENT_VIDEO_TAB_PULL_REFRESH_STAT =
			new EasyTraceEvent(17454, "视频tab-竖屏MV", "统计", "下拉刷新");
	
	/**
	 * Cover exposure. Its click, EVENT_VIDEO_TAB_COVER_CLICK, is declared further down with id
	 * 17458.
	 */
	public static final EasyTraceEvent EVENT_VIDEO_TAB_COVER_EXPOSURE =
			new EasyTraceEvent(17455, "视频tab-竖屏MV", "曝光", "封面");
	
	/**
	 * Area 音乐人 (musician), the only non-video area in this run. It records the takedown button.
	 */
	public static final EasyTraceEvent EVENT_MUSICIAN_TAKEDOWN_CLICK =
			new EasyTraceEvent(18417, "音乐人", "点击", "下架按钮");
	
	/**
	 * Ad slot exposure on the video tab. Its click is 17457.
	 */
	public static final EasyTraceEvent EVENT_VIDEO_TAB_AD_SLOT_EXPOSURE =
			new EasyTraceEvent(17456, "视频tab-竖屏MV", "曝光", "广告位");
	
	public static final EasyTraceEvent EVENT_VIDEO_TAB_AD_SLOT_CLICK =
			new EasyTraceEvent(17457, "视频tab-竖屏MV", "点击", "广告位");
	
	/**
	 * Click partner of EVENT_VIDEO_TAB_COVER_EXPOSURE, 17455, with the same label 封面.
	 */
	public static final EasyTraceEvent EVENT_VIDEO_TAB_COVER_CLICK =
			new EasyTraceEvent(17458, "视频tab-竖屏MV", "点击", "封面" );
	
	/**
	 * Click on the long-audio theatre page inside the vertical-MV area.
	 */
	public static final EasyTraceEvent EVENT_LONG_AUDIO_THEATER_CLICK =
			new EasyTraceEvent(17611, "竖屏MV", "点击", "长音频剧场页面点击");
	
	/**
	 * Click on the comment entry. Id 18580 is out of sequence with the 176xx ids around it.
	 */
	public static final EasyTraceEvent EVENT_COMMENT_ENTRY_CLICK =
			new EasyTraceEvent(18580, "竖屏MV", "点击", "评论入口");
	
	/**
	 * Has the same id (17612) and strings as EVENT_MORE_PANEL_CLICK_ALT, so the two names report
	 * identically.
	 */
	public static final EasyTraceEvent EVENT_MORE_PANEL_CLICK =
			new EasyTraceEvent(17612, "竖屏MV", "点击", "更多面板点击");
	
	/**
	 * Exposure of the motion mode entry. Member countdown and member dialog events follow through
	 * 17926.
	 */
	public static final EasyTraceEvent EVENT_MOTION_MODE_ENTRY_EXPOSURE =
			new EasyTraceEvent(17923, "竖屏MV", "曝光", "动感模式入口");
	
	public static final EasyTraceEvent EVENT_MOTION_MV_MEMBER_COUNTDOWN_EXPOSURE =
			new EasyTraceEvent(17924, "竖屏MV", "曝光", "动感MV-会员倒数条");
	
	/**
	 * Exposure of the member dialog in motion MV. Its click is 17926.
	 */
	public static final EasyTraceEvent EVENT_MOTION_MV_MEMBER_DIALOG_EXPOSURE =
			new EasyTraceEvent(17925, "竖屏MV", "曝光", "动感MV-会员对话框");
	
	public static final EasyTraceEvent EVENT_MOTION_MV_MEMBER_DIALOG_CLICK =
			new EasyTraceEvent(17926, "竖屏MV", "点击", "动感MV-会员对话框");
	
	/**
	 * Exposure of the negative feedback dialog. The three options that follow are separate click
	 * ids, 17620 to 17622.
	 */
	public static final EasyTraceEvent EVENT_NEGATIVE_FEEDBACK_EXPOSURE =
			new EasyTraceEvent(17619, "竖屏MV", "曝光", "负反馈弹窗");
	
	/**
	 * Negative feedback option asking for a video.
	 */
	public static final EasyTraceEvent EVENT_NEGATIVE_FEEDBACK_REQUEST_VIDEO =
			new EasyTraceEvent(17620, "竖屏MV", "点击", "负反馈-求视频");
	
	public static final EasyTraceEvent EVENT_NEGATIVE_FEEDBACK_SAVE_VIDEO =
			new EasyTraceEvent(17621, "竖屏MV", "点击", "负反馈-保存视频");
	
	/**
	 * Negative feedback option for not interested.
	 */
	public static final EasyTraceEvent EVENT_NEGATIVE_FEEDBACK_NOT_INTERESTED =
			new EasyTraceEvent(17622, "竖屏MV", "点击", "负反馈-不感兴趣");
	
	/**
	 * Click on share in the music play page, recorded under the vertical-MV area.
	 */
	public static final EasyTraceEvent EVENT_MUSIC_PLAY_SHARE_CLICK =
			new EasyTraceEvent(17334, "竖屏MV", "点击", "音乐播放页点击分享");
	
	/**
	 * Statistic for stall duration when entering the page. Whatever unit the value has is supplied
	 * at report time, not by this constant.
	 */
	public static final EasyTraceEvent EVENT_PAGE_STALL_DURATION_STAT =
			new EasyTraceEvent(17335, "竖屏MV", "统计", "进入页面卡顿时长");
	
	/**
	 * Favourite click. The reverse action is EVENT_UNFAVORITE_CLICK, 17608.
	 */
	public static final EasyTraceEvent EVENT_FAVORITE_CLICK =
			new EasyTraceEvent(17607, "竖屏MV", "点击", "收藏");
	
	public static final EasyTraceEvent EVENT_UNFAVORITE_CLICK =
			new EasyTraceEvent(17608, "竖屏MV", "点击", "取消收藏");
	
	/**
	 * Exposure recording that bullet comments are on. Toggle clicks are 17604 and the count
	 * statistic is 17605.
	 */
	public static final EasyTraceEvent EVENT_DANMU_SWITCH_STATE_EXPOSURE =
			new EasyTraceEvent(17603, "竖屏MV", "曝光", "弹幕开状态");
	
	public static final EasyTraceEvent EVENT_DANMU_SWITCH_CLICK =
			new EasyTraceEvent(17604, "竖屏MV", "点击", "弹幕开关点击");
	
	/**
	 * Statistic on the number of bullet comments.
	 */
	public static final EasyTraceEvent EVENT_DANMU_COUNT_STAT =
			new EasyTraceEvent(17605, "竖屏MV", "统计", "弹幕数量");
	
	/**
	 * Same id, area, action and label as EVENT_MORE_PANEL_CLICK, so either name produces the same
	 * event.
	 */
	public static final EasyTraceEvent EVENT_MORE_PANEL_CLICK_ALT =
			new EasyTraceEvent(17612, "竖屏MV", "点击", "更多面板点击");
	
	/**
	 * Click on the bullet-comment colour button. Colour choice and the VIP dialog follow as 18346,
	 * 18350 and 18351.
	 */
	public static final EasyTraceEvent EVENT_DANMU_COLOR_CLICK =
			new EasyTraceEvent(18353, "竖屏MV", "点击", "弹幕颜色");
	
	public static final EasyTraceEvent EVENT_DANMU_COLOR_PICK_CLICK =
			new EasyTraceEvent(18346, "竖屏MV", "点击", "弹幕颜色选择");
	
	/**
	 * Exposure of the dialog that offers membership for coloured bullet comments. Its click is
	 * 18351.
	 */
	public static final EasyTraceEvent EVENT_DANMU_COLOR_VIP_DIALOG_EXPOSURE =
			new EasyTraceEvent(18350, "竖屏MV", "曝光", "弹幕颜色开通会员弹窗");
	
	public static final EasyTraceEvent EVENT_DANMU_COLOR_VIP_DIALOG_CLICK =
			new EasyTraceEvent(18351, "竖屏MV", "点击", "弹幕颜色开通会员弹窗");

	/**
	 * Click on the search little-TV element in vertical MV.
	 */
	public static final EasyTraceEvent EVENT_SEARCH_LITTLE_TV_CLICK =
			new EasyTraceEvent(18581, "竖屏MV", "点击", "搜索小电视");
	
	/**
	 * Area 竖屏mv播单 uses a lower-case mv, unlike 竖屏MV elsewhere. String grouping treats them as
	 * different areas.
	 */
	public static final EasyTraceEvent EVENT_GUIDE_ANIMATION_EXPOSURE =
			new EasyTraceEvent(19003, "竖屏mv播单", "曝光", "引导动画");
	
	/**
	 * Click on the small-window interface.
	 */
	public static final EasyTraceEvent EVENT_SMALL_WINDOW_CLICK = 
			new EasyTraceEvent(18033, "竖屏MV","点击","小窗界面");
	
	/**
	 * Statistic on waterfall autoplay. The cover and More exposures of the waterfall follow.
	 */
	public static final EasyTraceEvent EVENT_WATERFALL_AUTOPLAY_STAT = 
			new EasyTraceEvent(17766, "竖屏MV","统计","瀑布流自动播放");
	
	public static final EasyTraceEvent EVENT_WATERFALL_COVER_EXPOSURE = 
			new EasyTraceEvent(17767, "竖屏MV","曝光","瀑布流封面");
	
	public static final EasyTraceEvent EVENT_WATERFALL_MORE_EXPOSURE = 
			new EasyTraceEvent(17768, "竖屏MV","曝光","瀑布流更多");
	
	/**
	 * Click on the like animation.
	 */
	public static final EasyTraceEvent EVENT_LIKE_ANIMATION_CLICK =
			new EasyTraceEvent(18053, "竖屏MV", "点击", "点赞动画");
	
	/**
	 * Statistic for the time spent in pure mode.
	 */
	public static final EasyTraceEvent EVENT_PURE_MODE_DURATION_STAT =
			new EasyTraceEvent(18147, "竖屏MV", "统计", "纯净模式时长");
	
	/**
	 * One click id for every action on the photo single page, so the action detail must travel
	 * with the report, not with this constant.
	 */
	public static final EasyTraceEvent EVENT_PHOTO_SINGLE_PAGE_ACTION_CLICK =
			new EasyTraceEvent(126444, "写真单页", "点击", "写真单页各行为点击");

	/**
	 * Exposure of the photo single page. Its click is 126444.
	 */
	public static final EasyTraceEvent EVENT_PHOTO_SINGLE_PAGE_EXPOSURE =
			new EasyTraceEvent(126445, "写真单页", "曝光", "写真单页曝光");

	/**
	 * Area is the photo collection page, while the label names confirming the selection shown on
	 * the play page.
	 */
	public static final EasyTraceEvent EVENT_PLAY_PAGE_CONFIRM_SELECT_CLICK =
			new EasyTraceEvent(126447, "写真集合页", "点击", "播放页展示确认选择");

	/**
	 * Generic click for all actions on the photo collection page, like 126444 for the single page.
	 */
	public static final EasyTraceEvent EVENT_PHOTO_COLLECTION_ACTION_CLICK =
			new EasyTraceEvent(126448, "写真集合页", "点击", "写真集合页各行为点击");

	public static final EasyTraceEvent EVENT_PHOTO_COLLECTION_EXPOSURE =
			new EasyTraceEvent(126449, "写真集合页", "曝光", "写真集合页曝光");

	/**
	 * Statistic for how long photos show on the play page.
	 */
	public static final EasyTraceEvent EVENT_PLAY_PAGE_PHOTO_DISPLAY_DURATION_STAT =
			new EasyTraceEvent(126496, "播放页写真展示", "统计", "播放页写真展示时长");

	/**
	 * Statistic for how long the default image shows in photo mode.
	 */
	public static final EasyTraceEvent EVENT_PHOTO_MODE_DEFAULT_IMAGE_DURATION_STAT =
			new EasyTraceEvent(126498, "写真模式下缺省图展示", "统计", "缺省图展示时长");

	/**
	 * The names use STRINGS for 串串 videos. This is the switch click, 15952.
	 */
	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_SWITCH_CLICK =
			new EasyTraceEvent(15952, "串串视频", "点击", "点击串串开关");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_AVATAR_CLICK =
			new EasyTraceEvent(15953, "串串视频", "点击", "点击头像");

	/**
	 * Area is 串串播放 and the label is 串串视频, unlike the 串串视频 area used by its neighbours.
	 */
	public static final EasyTraceEvent EVENT_STRINGS_PLAYBACK_STAT =
			new EasyTraceEvent(15954, "串串播放", "统计", "串串视频");

	/**
	 * Statistic on up and down swipes in 串串 video.
	 */
	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_SWIPE_STAT =
			new EasyTraceEvent(15955, "串串视频", "统计", "上下滑");

	/**
	 * Unlike click. Like, undislike and dislike follow as 15957 to 15959.
	 */
	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_UNLIKE_CLICK =
			new EasyTraceEvent(15956, "串串视频", "点击", "取消点赞");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_LIKE_CLICK =
			new EasyTraceEvent(15957, "串串视频", "点击", "点赞");

	/**
	 * Click that removes a dislike, the reverse of EVENT_STRINGS_VIDEO_DISLIKE_CLICK.
	 */
	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_UNDISLIKE_CLICK =
			new EasyTraceEvent(15958, "串串视频", "点击", "取消点踩");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_DISLIKE_CLICK =
			new EasyTraceEvent(15959, "串串视频", "点击", "点踩");

	/**
	 * Click on following the author.
	 */
	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_FOLLOW_AUTHOR_CLICK =
			new EasyTraceEvent(15960, "串串视频", "点击", "点击关注作者");

	/**
	 * Exposure of the live window. Its click is 15962.
	 */
	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_LIVE_WINDOW_EXPOSURE =
			new EasyTraceEvent(15961, "串串视频", "曝光", "直播窗曝光");

	public static final EasyTraceEvent EVENT_STRINGS_VIDEO_LIVE_WINDOW_CLICK =
			new EasyTraceEvent(15962, "串串视频", "点击", "直播窗点击");

	/**
	 * Statistic on playback measured per 串 (series) dimension.
	 */
	public static final EasyTraceEvent EVENT_STRINGS_DIMENSION_PLAY_STAT =
			new EasyTraceEvent(16320, "串串视频", "统计", "串维度播放");

	/**
	 * Share panel exposure on the play page's 串串 share. Its click is 16828.
	 */
	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_PANEL_EXPOSURE =
			new EasyTraceEvent(16827, "播放页串串分享", "曝光", "分享面板曝光");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_PANEL_CLICK =
			new EasyTraceEvent(16828, "播放页串串分享", "点击", "分享面板点击");

	/**
	 * The label lists both options, segment and full song (片段/全曲), in one string. The choice is
	 * not part of the constant.
	 */
	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_PREVIEW_EXPOSURE =
			new EasyTraceEvent(16829, "播放页串串分享阅览", "曝光", "片段/全曲");

	/**
	 * Share channel click. The success statistic with the same segment or full-song label is
	 * 16831.
	 */
	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_CHANNEL_CLICK =
			new EasyTraceEvent(16830, "播放页串串分享渠道", "点击", "片段/全曲");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SHARE_SUCCESS_STAT =
			new EasyTraceEvent(16831, "播放页串串分享成功", "统计", "片段/全曲");

	/**
	 * Exposure of the segment selection page. Its click label lists close, change and unchanged
	 * outcomes together.
	 */
	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SELECT_CLIP_EXPOSURE =
			new EasyTraceEvent(16832, "播放页串串分享", "曝光", "选片段页曝光");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_SELECT_CLIP_CLICK =
			new EasyTraceEvent(16833, "播放页串串分享选片段", "点击", "关闭/更换/未更换");

	public static final EasyTraceEvent EVENT_PLAY_STRINGS_DOWNLOAD_PAGE_CLOSE_CLICK =
			new EasyTraceEvent(16834, "播放页串串分享下载页", "点击", "关闭");

	/**
	 * Click in the close dialog of the download page. The label lists cancel download and think
	 * again together.
	 */
	public static final EasyTraceEvent EVENT_PLAY_STRINGS_DOWNLOAD_CLOSE_DIALOG_CLICK =
			new EasyTraceEvent(16835, "播放页串串分享下载页关闭弹窗", "点击", "取消下载/我再想想");

	/**
	 * Download duration statistic whose label spans both completed and unfinished downloads.
	 */
	public static final EasyTraceEvent EVENT_PLAY_STRINGS_DOWNLOAD_DURATION_STAT =
			new EasyTraceEvent(16836, "播放页串串分享下载时长", "统计", "下载完成/下载未完成");

	/**
	 * Back click on the 串串 share flow.
	 */
	public static final EasyTraceEvent EVENT_PLAY_STRINGS_BACK_CLICK =
			new EasyTraceEvent(16837, "播放页串串分享", "点击", "返回点击");

	/**
	 * Interaction click 18696. Its exposure has the lower id, 18695, and is declared after it.
	 */
	public static final EasyTraceEvent EVENT_INTERACTION_CLICK =
			new EasyTraceEvent(18696, "竖屏MV", "点击", "互动点击");

	public static final EasyTraceEvent EVENT_INTERACTION_EXPOSURE =
			new EasyTraceEvent(18695, "竖屏MV", "曝光", "互动曝光");

	/**
	 * Statistic for lyric duration.
	 */
	public static final EasyTraceEvent EVENT_LYRICS_DURATION_STAT =
			new EasyTraceEvent(19424, "竖屏MV", "统计", "歌词时长");

	/**
	 * Click on the original-sound mode button.
	 */
	public static final EasyTraceEvent EVENT_ORIGINAL_SOUND_MODE_CLICK =
			new EasyTraceEvent(18341, "竖屏MV", "点击", "原声模式按钮");
	
	/**
	 * Statistic on playback speed changes. The time spent at a changed speed is the separate
	 * statistic 17627.
	 */
	public static final EasyTraceEvent EVENT_PLAYBACK_SPEED_STAT =
			new EasyTraceEvent(17626, "竖屏MV", "统计", "变速");
	
	public static final EasyTraceEvent EVENT_PLAYBACK_SPEED_DURATION_STAT =
			new EasyTraceEvent(17627, "竖屏MV", "统计", "变速时长");
	
	/**
	 * Statistic on content replacement.
	 */
	public static final EasyTraceEvent EVENT_CONTENT_REPLACE_STAT =
			new EasyTraceEvent(17927, "竖屏MV", "统计", "内容替换");
	
	/**
	 * Statistic for play duration after an automatic launch.
	 */
	public static final EasyTraceEvent EVENT_AUTO_LAUNCH_PLAY_DURATION_STAT =
			new EasyTraceEvent(17952, "竖屏MV", "统计", "自动拉起播放时长");
	
	/**
	 * Exposure of the dynamic entry on the profile page. Its click is 18075.
	 */
	public static final EasyTraceEvent EVENT_PROFILE_DYNAMIC_ENTRY_EXPOSURE =
			new EasyTraceEvent(18074, "竖屏MV", "曝光", "个人页动态入口");
	
	public static final EasyTraceEvent EVENT_PROFILE_DYNAMIC_ENTRY_CLICK =
			new EasyTraceEvent(18075, "竖屏MV", "点击", "个人页动态入口");

	/**
	 * Area 视频铃声 (video ringtone), and the name has no EVENT_ prefix. Share channel click, 125892.
	 */
	public static final EasyTraceEvent SHARE_CHANNEL_CLICK =
			new EasyTraceEvent(125892, "视频铃声", "点击", "分享渠道点击");

	/**
	 * Share entry click for video ringtones, paired with SHARE_CHANNEL_CLICK.
	 */
	public static final EasyTraceEvent SHARE_ENTRY_CLICK =
			new EasyTraceEvent(125893, "视频铃声", "点击", "分享入口点击");

	/**
	 * Contribution flow: area is the material selection page and the label is always 竖屏MV投稿,
	 * through 17439.
	 */
	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_SELECT_MATERIAL_EXPOSURE =
			new EasyTraceEvent(17437, "选择素材页", "曝光", "竖屏MV投稿");

	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_SELECT_MATERIAL_CLICK =
			new EasyTraceEvent(17438, "选择素材页", "点击", "竖屏MV投稿");

	/**
	 * Click on the material preview page. Id 17435 is lower than its neighbours because blocks are
	 * listed by page, not id.
	 */
	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_MATERIAL_PREVIEW_CLICK =
			new EasyTraceEvent(17435, "素材预览页", "点击", "竖屏MV投稿");

	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_PUBLISH_PREVIEW_CLICK =
			new EasyTraceEvent(17436, "发布预览页", "点击", "竖屏MV投稿");

	/**
	 * Statistic of the publish status for a contribution.
	 */
	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_PUBLISH_STATUS =
			new EasyTraceEvent(17432, "发布状态", "统计", "竖屏MV投稿");

    /**
     * Exposure of the cancel-contribution dialog. Its click is 17434.
     */
    public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_CANCEL_CONTRIBUTE_EXPOSURE =
            new EasyTraceEvent(17433, "取消投稿弹窗", "曝光", "竖屏MV投稿");

    public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_CANCEL_CONTRIBUTE_CLICK =
            new EasyTraceEvent(17434, "取消投稿弹窗", "点击", "竖屏MV投稿");

	/**
	 * Exposure of the upload-failed dialog. Its click is 17431.
	 */
	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_UPLOAD_FAILED_EXPOSURE =
			new EasyTraceEvent(17430, "上传失败弹窗", "曝光", "竖屏MV投稿");

	public static final EasyTraceEvent EVENT_CONTRIBUTE_APP_UPLOAD_FAILED_CLICK =
			new EasyTraceEvent(17431, "上传失败弹窗", "点击", "竖屏MV投稿");





  /**
   * Statistic for interception, area 拦截, with label 竖屏MV投稿 like the contribute events above.
   */
  public static final EasyTraceEvent interceptStat = new EasyTraceEvent(17439, "拦截", "统计", "竖屏MV投稿");
  /**
   * The contribution block switches to area 竖屏MV投稿 with the page as label, the reverse of 831–855.
   */
  public static final EasyTraceEvent coverPageExposure = new EasyTraceEvent(17632, "竖屏MV投稿", "曝光", "选择封面页");
  public static final EasyTraceEvent coverPageClick = new EasyTraceEvent(17633, "竖屏MV投稿", "点击", "选择封面页");
  public static final EasyTraceEvent editPageExposure = new EasyTraceEvent(17634, "竖屏MV投稿", "曝光", "编辑页");
  public static final EasyTraceEvent editPageClick = new EasyTraceEvent(17635, "竖屏MV投稿", "点击", "编辑页");
  /**
   * Exposure of the delete dialog during contribution. Its click is 17637.
   */
  public static final EasyTraceEvent deleteDialogExposure = new EasyTraceEvent(17636, "竖屏MV投稿", "曝光", "删除弹窗");
  public static final EasyTraceEvent deleteDialogClick = new EasyTraceEvent(17637, "竖屏MV投稿", "点击", "删除弹窗");
  public static final EasyTraceEvent addMaterialExposure = new EasyTraceEvent(17638, "竖屏MV投稿", "曝光", "添加素材页");
  public static final EasyTraceEvent addMaterialClick = new EasyTraceEvent(17639, "竖屏MV投稿", "点击", "添加素材页");
  /**
   * Click on the crop page. No exposure is defined for it.
   */
  public static final EasyTraceEvent cropPageClick = new EasyTraceEvent(17640, "竖屏MV投稿", "点击", "截取页");
  public static final EasyTraceEvent fullSongPreviewExposure = new EasyTraceEvent(18177, "竖屏MV投稿", "曝光", "全曲发布预览页");
  public static final EasyTraceEvent recommendGuideExposure = new EasyTraceEvent(18178, "竖屏MV投稿", "曝光", "推荐视频引导");
  /**
   * Exposure of the agreement checkbox dialog. Its click is 18340.
   */
  public static final EasyTraceEvent agreementDialogExposure = new EasyTraceEvent(18339, "竖屏MV投稿", "曝光", "协议勾选弹窗");
  public static final EasyTraceEvent agreementDialogClick = new EasyTraceEvent(18340, "竖屏MV投稿", "点击", "协议勾选弹窗");
  /**
   * Area 音乐人竖屏MV投稿 for musician contributions. This is the click on the original-release dialog.
   */
  public static final EasyTraceEvent originalDialogClick = new EasyTraceEvent(19615, "音乐人竖屏MV投稿", "点击", "原创首发弹窗点击");
  public static final EasyTraceEvent originalDialogExposure = new EasyTraceEvent(19616, "音乐人竖屏MV投稿", "曝光", "原创首发弹窗曝光");
  /**
   * Short upload page exposure. Start, cancel, exit and end statistics follow as 18025 to 18028.
   */
  public static final EasyTraceEvent shortUploadPageExposure = new EasyTraceEvent(18024, "竖屏MV投稿", "曝光", "短片上传页面");
  public static final EasyTraceEvent shortUploadStart = new EasyTraceEvent(18025, "竖屏MV投稿", "统计", "短片开始上传");
  public static final EasyTraceEvent shortUploadCancel = new EasyTraceEvent(18026, "竖屏MV投稿", "统计", "短片取消上传");
  public static final EasyTraceEvent shortUploadExitPage = new EasyTraceEvent(18027, "竖屏MV投稿", "统计", "退出短片上传页");
  public static final EasyTraceEvent shortUploadEnd = new EasyTraceEvent(18028, "竖屏MV投稿", "统计", "短片上传结束");
  /**
   * Statistic recording that a plugin failed to load during contribution.
   */
  public static final EasyTraceEvent pluginLoadFail = new EasyTraceEvent(18039, "竖屏MV投稿", "统计", "加载插件失败");
  /**
   * Promotion entry exposure. Its click is 18061.
   */
  public static final EasyTraceEvent promotionEntryExposure = new EasyTraceEvent(18060, "竖屏MV", "曝光", "推广入口");
  public static final EasyTraceEvent promotionEntryClick = new EasyTraceEvent(18061, "竖屏MV", "点击", "推广入口");
  /**
   * Ad window in vertical MV, area 竖屏MV广告. The window exposure and click are 19004 and 19005, and
   * the ad video click is 19096.
   */
  public static final EasyTraceEvent adWindowExposure = new EasyTraceEvent(19004, "竖屏MV广告", "曝光", "广告视窗");
  public static final EasyTraceEvent adWindowClick = new EasyTraceEvent(19005, "竖屏MV广告", "点击", "广告视窗");
  public static final EasyTraceEvent adVideoClick = new EasyTraceEvent(19096, "竖屏MV广告", "点击", "广告视频");
  public static final EasyTraceEvent soundEffectClick = new EasyTraceEvent(18291, "竖屏MV", "点击", "音效");
  /**
   * Similar-MV panel exposure. Its click is 18119 and the cover exposure is 18152.
   */
  public static final EasyTraceEvent similarMvPanelExposure = new EasyTraceEvent(18118, "竖屏MV", "曝光", "相似MV面板");
  public static final EasyTraceEvent similarMvPanelClick = new EasyTraceEvent(18119, "竖屏MV", "点击", "相似MV面板");
  public static final EasyTraceEvent similarMvCoverExposure = new EasyTraceEvent(18152, "竖屏MV", "曝光", "相似MV封面");
  /**
   * Confirm page for full-song short clips. Delete is a statistic (18030) and confirm-upload is a
   * click (18031).
   */
  public static final EasyTraceEvent fullSongShortConfirmExposure = new EasyTraceEvent(18029, "竖屏MV投稿", "曝光", "全曲-短片确认页");
  public static final EasyTraceEvent fullSongShortDelete = new EasyTraceEvent(18030, "竖屏MV投稿", "统计", "全曲-短片删除");
  public static final EasyTraceEvent fullSongShortConfirmUpload = new EasyTraceEvent(18031, "竖屏MV投稿", "点击", "全曲-短片确认上传");
  /**
   * One click id covers both liking and reporting a bullet comment.
   */
  public static final EasyTraceEvent danmakuLikeReport = new EasyTraceEvent(18188, "竖屏MV", "点击", "弹幕点赞和举报");
  /**
   * H5 open state, invoke and intercept statistics, ids 17883 down to 17881, listed in descending
   * id order.
   */
  public static final EasyTraceEvent h5OpenState = new EasyTraceEvent(17883, "竖屏MV投稿", "统计", "H5打开状态");
  public static final EasyTraceEvent h5Invoke = new EasyTraceEvent(17882, "竖屏MV投稿", "统计", "H5调起");
  public static final EasyTraceEvent h5Intercept = new EasyTraceEvent(17881, "竖屏MV投稿", "统计", "H5拦截");
  /**
   * Area 中视频 (mid-length video) starts here. Statistic on play count.
   */
  public static final EasyTraceEvent videoPlayCount = new EasyTraceEvent(18268, "中视频", "统计", "统计中视频的播放人次");
  public static final EasyTraceEvent videoLikeClick = new EasyTraceEvent(18275, "中视频", "点击", "点赞");
  public static final EasyTraceEvent commentSuccess = new EasyTraceEvent(18276, "中视频", "统计", "评论成功");
  public static final EasyTraceEvent videoCollectClick = new EasyTraceEvent(18277, "中视频", "点击", "收藏");
  public static final EasyTraceEvent shareSuccess = new EasyTraceEvent(18278, "中视频", "统计", "分享成功");
  public static final EasyTraceEvent downloadSuccess = new EasyTraceEvent(18279, "中视频", "统计", "下载成功");
  public static final EasyTraceEvent followAuthorClick = new EasyTraceEvent(18297, "中视频", "点击", "关注作者");
  public static final EasyTraceEvent videoCardAreaClick = new EasyTraceEvent(18534, "中视频", "点击", "视频卡片区域");
  /**
   * One exposure id covers all video pages. The page identity must come with the report, not from
   * this constant.
   */
  public static final EasyTraceEvent videoPageExposure = new EasyTraceEvent(18535, "中视频", "曝光", "视频各页面的曝光");
  /**
   * Statistic for dwell time on each video page.
   */
  public static final EasyTraceEvent videoPageDwellTime = new EasyTraceEvent(18536, "中视频", "统计", "视频各页面停留时长");
  public static final EasyTraceEvent fullScreenClick = new EasyTraceEvent(18600, "中视频", "点击", "点击全屏");
  public static final EasyTraceEvent castClick = new EasyTraceEvent(18854, "中视频", "点击", "投屏");
  public static final EasyTraceEvent backgroundPlayClick = new EasyTraceEvent(18855, "中视频", "点击", "后台播放");
  /**
   * Area and action are both 播放 (play), an action value outside the usual click, exposure and
   * statistic set.
   */
  public static final EasyTraceEvent quickPlay = new EasyTraceEvent(18987, "播放", "播放", "快手");
  /**
   * Area 听mv. Song click, play-end statistic and the no-source guide dialog follow through 19369.
   */
  public static final EasyTraceEvent songClick = new EasyTraceEvent(19329, "听mv", "点击", "歌曲点击");
  public static final EasyTraceEvent playEnd = new EasyTraceEvent(19330, "听mv", "统计", "播放结束");
  public static final EasyTraceEvent noSourceGuideExposure = new EasyTraceEvent(19368, "听mv", "曝光", "无音源引导弹窗");
  public static final EasyTraceEvent noSourceGuideClick = new EasyTraceEvent(19369, "听mv", "点击", "无音源引导弹窗");
  /**
   * Same area, action and label as videoChannelPageTap. Only ids 125565 and 125573 differ.
   */
  public static final EasyTraceEvent videoChannelPageClick = new EasyTraceEvent(125565, "视频频道页", "点击", "视频频道页");
  /**
   * Repeats videoChannelPageClick's strings with id 125573.
   */
  public static final EasyTraceEvent videoChannelPageTap = new EasyTraceEvent(125573, "视频频道页", "点击", "视频频道页");
  /**
   * Top channel click on the video play page. Channel selection is 125490.
   */
  public static final EasyTraceEvent playPageChannelClick = new EasyTraceEvent(125489, "中视频", "点击", "视频播放页顶部频道点击");
  public static final EasyTraceEvent playPageChannelSelect = new EasyTraceEvent(125490, "中视频", "点击", "视频播放页顶部频道选择");
  /**
   * Song click on the MV entry of the play page. Its exposure is 125798.
   */
  public static final EasyTraceEvent mvEntrySongClick = new EasyTraceEvent(125797, "播放页mv入口", "点击", "歌曲");
  public static final EasyTraceEvent mvEntrySongExposure = new EasyTraceEvent(125798, "播放页mv入口", "曝光", "歌曲");
  /**
   * Click on the sidebar entry of the video liked-collection. Sidebar click, slide and exposure
   * follow as 126313 to 126315.
   */
  public static final EasyTraceEvent mvCollectionSidebarClick = new EasyTraceEvent(126312, "视频我喜欢合集入口", "点击", "MV合集侧边栏入口点击");
  public static final EasyTraceEvent sidebarClick = new EasyTraceEvent(126313, "视频我喜欢侧边栏", "点击", "侧边栏点击");
  /**
   * Sidebar slide is recorded with action 点击 (click) rather than a separate swipe action.
   */
  public static final EasyTraceEvent sidebarSlide = new EasyTraceEvent(126314, "视频我喜欢侧边栏", "点击", "侧边栏滑动");
  public static final EasyTraceEvent sidebarExposure = new EasyTraceEvent(126315, "视频我喜欢侧边栏", "曝光", "侧边栏曝光");
  public static final EasyTraceEvent homeCardMoreClick = new EasyTraceEvent(125497, "中视频", "点击", "首页卡片点更多");
  /**
   * Statistic for the bullet comment state in mid-length video. Click, count and hover follow.
   */
  public static final EasyTraceEvent danmakuState = new EasyTraceEvent(18582, "中视频", "统计", "弹幕状态");
  public static final EasyTraceEvent danmakuClick = new EasyTraceEvent(18583, "中视频", "点击", "弹幕点击");
  public static final EasyTraceEvent danmakuCount = new EasyTraceEvent(18584, "中视频", "统计", "弹幕数量");
  /**
   * Hovering over a bullet comment is recorded as a click action.
   */
  public static final EasyTraceEvent danmakuHover = new EasyTraceEvent(18585, "中视频", "点击", "弹幕悬停");
  /**
   * Exposure of the paid bullet comment dialog. Its click is 18589.
   */
  public static final EasyTraceEvent danmakuPaidDialogExposure = new EasyTraceEvent(18588, "中视频", "曝光", "弹幕付费弹窗");
  public static final EasyTraceEvent danmakuPaidDialogClick = new EasyTraceEvent(18589, "中视频", "点击", "弹幕付费弹窗");
  public static final EasyTraceEvent immersiveMoreClick = new EasyTraceEvent(18590, "中视频", "点击", "沉浸式更多");
  public static final EasyTraceEvent fullScreenMoreClick = new EasyTraceEvent(18591, "中视频", "点击", "全屏模式更多");
  /**
   * Click on choosing video clarity. Id 124476 is out of range with the 185xx ids nearby.
   */
  public static final EasyTraceEvent clarityChoiceClick = new EasyTraceEvent(124476, "中视频", "点击", "清晰度选择");
  /**
   * In this run the area holds the action name (点赞, 评论…) and the label holds the feature name.
   * That is the reverse of most constants.
   */
  public static final EasyTraceEvent singShortLikeClick = new EasyTraceEvent(15656, "点赞", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortCommentClick = new EasyTraceEvent(15657, "评论", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortShareClick = new EasyTraceEvent(15658, "分享", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortFollowClick = new EasyTraceEvent(15659, "关注", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortAvatarClick = new EasyTraceEvent(15660, "头像", "点击", "唱唱短视频");
  public static final EasyTraceEvent singShortPlayPageExposure = new EasyTraceEvent(15661, "播放页", "曝光", "唱唱短视频");
  /**
   * The area is 播放时长 (play duration), yet the action is click.
   */
  public static final EasyTraceEvent singShortPlayDuration = new EasyTraceEvent(15663, "播放时长", "点击", "唱唱短视频");
  /**
   * Area 扫一扫页面 (scan page). The AR button click and AR page exposure are 16213 and 16214.
   */
  public static final EasyTraceEvent arButtonClick = new EasyTraceEvent(16213, "扫一扫页面", "点击", "AR按钮");
  public static final EasyTraceEvent arPageExposure = new EasyTraceEvent(16214, "扫一扫页面", "曝光", "AR页面曝光");
  public static final EasyTraceEvent scanAnimationPageClick = new EasyTraceEvent(16280, "扫一扫页面", "点击", "扫描成功后动画页面");
  public static final EasyTraceEvent scanAnimationPageExposure = new EasyTraceEvent(16281, "扫一扫页面", "曝光", "扫描成功后动画页面");
  /**
   * Statistic recording an error on the scan page.
   */
  public static final EasyTraceEvent pageErrorStat = new EasyTraceEvent(16326, "扫一扫页面", "统计", "页面报错");
  /**
   * Record shop button click on the library recommend page. The performance button is 18332.
   */
  public static final EasyTraceEvent recordShopClick = new EasyTraceEvent(17558, "乐库推荐", "点击", "唱片店按钮");
  public static final EasyTraceEvent performanceButtonClick = new EasyTraceEvent(18332, "乐库推荐", "点击", "演出按钮");
  /**
   * Area carries the element (唱片分享 and so on) and the label names the recommend waterfall, through
   * 16051.
   */
  public static final EasyTraceEvent recordShareRecommendClick = new EasyTraceEvent(16046, "唱片分享", "点击", "推荐瀑布流");
  public static final EasyTraceEvent recordCommentClick = new EasyTraceEvent(16047, "唱片评论", "点击", "唱片评论");
  public static final EasyTraceEvent recordItemClick = new EasyTraceEvent(16048, "唱片条", "点击", "推荐瀑布流");
  public static final EasyTraceEvent recordTabClick = new EasyTraceEvent(16049, "唱片tab", "点击", "推荐瀑布流");
  public static final EasyTraceEvent recordTabExposure = new EasyTraceEvent(16050, "唱片tab", "曝光", "推荐瀑布流");
  public static final EasyTraceEvent bottomViewMoreClick = new EasyTraceEvent(16051, "底部-查看更多", "点击", "推荐瀑布流");
  /**
   * Cover-version entry in the singer page's song info More menu. Its exposure is 17841.
   */
  public static final EasyTraceEvent singerSongInfoFlipEntryClick = new EasyTraceEvent(17788, "歌手页-歌曲信息更多", "点击", "翻唱入口");
  public static final EasyTraceEvent singerSongInfoFlipEntryExposure = new EasyTraceEvent(17841, "歌手页-歌曲信息更多", "曝光", "翻唱入口");
  public static final EasyTraceEvent singerSingleMoreClick = new EasyTraceEvent(17789, "歌手页", "点击", "单曲更多按钮");
  /**
   * Cover-version entry in search results. Click 17790 and exposure 17791.
   */
  public static final EasyTraceEvent searchFlipEntryClick = new EasyTraceEvent(17790, "搜索结果页-歌曲信息更多", "点击", "翻唱入口");
  public static final EasyTraceEvent searchFlipEntryExposure = new EasyTraceEvent(17791, "搜索结果页-歌曲信息更多", "曝光", "翻唱入口");
  /**
   * Cover-version entry in the play page's More menu. Click 17792 and exposure 17793.
   */
  public static final EasyTraceEvent playPageMoreFlipClick = new EasyTraceEvent(17792, "播放页-更多", "点击", "翻唱入口");
  public static final EasyTraceEvent playPageMoreFlipExposure = new EasyTraceEvent(17793, "播放页-更多", "曝光", "翻唱入口");
  /**
   * Click on the song data icon for musicians.
   */
  public static final EasyTraceEvent musicianSongDataIconClick = new EasyTraceEvent(19444, "音乐人", "点击", "歌曲数据图标");
  public static final EasyTraceEvent searchSongDataClick = new EasyTraceEvent(19466, "搜索", "搜索结果页-查看歌曲数据", "");
  public static final EasyTraceEvent searchSingleMoreSongDataClick = new EasyTraceEvent(19467, "搜索", "搜索结果页-单曲-更多-查看歌曲数据", "");
  /**
   * Click on the edit-photo button on the play page. The edit-album button is 19425.
   */
  public static final EasyTraceEvent editPhotoButtonClick = new EasyTraceEvent(19267, "播放页", "点击", "修改写真按钮");
  public static final EasyTraceEvent editAlbumButtonClick = new EasyTraceEvent(19425, "播放页", "点击", "修改专辑按钮");
  /**
   * Exposure of the song info module in the play page's related tab. The clicks from 18402 down to
   * 18398 are listed in descending ids.
   */
  public static final EasyTraceEvent moduleExposure = new EasyTraceEvent(18403, "播放页相关tab歌曲信息", "曝光", "模块曝光");
  public static final EasyTraceEvent songInfoMoreClick = new EasyTraceEvent(18402, "播放页相关tab歌曲信息", "点击", "更多按钮");
  public static final EasyTraceEvent songInfoFollowClick = new EasyTraceEvent(18401, "播放页相关tab歌曲信息", "点击", "关注按钮");
  public static final EasyTraceEvent songInfoFanSayClick = new EasyTraceEvent(18400, "播放页相关tab歌曲信息", "点击", "粉丝说按钮");
  public static final EasyTraceEvent songInfoFanSayDetailClick = new EasyTraceEvent(18399, "播放页相关tab歌曲信息", "点击", "粉丝说详情按钮");


    /**
     * The name embeds the id, traceEvent18398. Changing the id without renaming leaves the name
     * pointing at the wrong number.
     */
    public static final EasyTraceEvent traceEvent18398 = new EasyTraceEvent(18398, "播放页相关tab歌曲信息", "点击", "歌手荣誉墙跳转按钮");
    /**
     * Musician onboarding area, 音乐人入驻. Exposure and click alternate by id from 16639 to 16645.
     */
    public static final EasyTraceEvent traceEvent16639 = new EasyTraceEvent(16639, "音乐人入驻", "曝光", "音乐人我的页面主态-创作者平台详情按钮");
    public static final EasyTraceEvent traceEvent16640 = new EasyTraceEvent(16640, "音乐人入驻", "点击", "音乐人我的页面主态-创作者平台详情按钮");
    public static final EasyTraceEvent traceEvent16641 = new EasyTraceEvent(16641, "音乐人入驻", "曝光", "歌曲详细信息页-认领歌曲版权按钮");
    public static final EasyTraceEvent traceEvent16642 = new EasyTraceEvent(16642, "音乐人入驻", "点击", "歌曲详细信息页-认领歌曲版权按钮");
    public static final EasyTraceEvent traceEvent16643 = new EasyTraceEvent(16643, "音乐人入驻", "点击", "热搜页-歌曲自主发行tab");
    public static final EasyTraceEvent traceEvent16644 = new EasyTraceEvent(16644, "音乐人入驻", "曝光", "歌手页-管理作品入口");
    public static final EasyTraceEvent traceEvent16645 = new EasyTraceEvent(16645, "音乐人入驻", "点击", "歌手页-管理作品入口");
    /**
     * Click on the task-complete top tip dialog in the musician backend. Its exposure is 17237.
     */
    public static final EasyTraceEvent traceEvent17236 = new EasyTraceEvent(17236, "音乐人后台", "点击", "任务完成顶部提示弹窗");
    public static final EasyTraceEvent traceEvent17237 = new EasyTraceEvent(17237, "音乐人后台", "曝光", "任务完成顶部提示弹窗");
    /**
     * Click on the button in the home dialog that goes to view fans' update requests.
     */
    public static final EasyTraceEvent traceEvent19089 = new EasyTraceEvent(19089, "歌手页", "点击", "首页弹窗粉丝催更去看看按钮");
    public static final EasyTraceEvent traceEvent19090 = new EasyTraceEvent(19090, "歌手页", "点击", "求催更按钮");
    /**
     * Area is the club key, label is the singer detail page. Click 16053 precedes exposure 16052.
     */
    public static final EasyTraceEvent traceEvent16053 = new EasyTraceEvent(16053, "俱乐部按键", "点击", "歌手详情页");
    public static final EasyTraceEvent traceEvent16052 = new EasyTraceEvent(16052, "俱乐部按键", "曝光", "歌手详情页");
    public static final EasyTraceEvent traceEvent17049 = new EasyTraceEvent(17049, "歌手页", "曝光", "音乐画报入口");
    public static final EasyTraceEvent traceEvent17050 = new EasyTraceEvent(17050, "歌手页", "点击", "音乐画报入口");
    /**
     * Exposure of the singer page's main page, 18069. traceEvent18174 further on has the same
     * area, action and label with a different id.
     */
    public static final EasyTraceEvent traceEvent18069 = new EasyTraceEvent(18069, "歌手页", "曝光", "主页面");
    public static final EasyTraceEvent traceEvent18757 = new EasyTraceEvent(18757, "歌手页", "点击", "音乐人空间入口");
    public static final EasyTraceEvent traceEvent18758 = new EasyTraceEvent(18758, "我首页", "点击", "5sing交流平台");
    public static final EasyTraceEvent traceEvent18759 = new EasyTraceEvent(18759, "我首页", "点击", "我售卖的词曲,我的帖子,推荐词曲");
    /**
     * Creator platform clicks listed from 19115 down to 19113.
     */
    public static final EasyTraceEvent traceEvent19115 = new EasyTraceEvent(19115, "创作者平台", "点击", "展开收起按钮");
    public static final EasyTraceEvent traceEvent19114 = new EasyTraceEvent(19114, "创作者平台", "点击", "我的词曲");
    public static final EasyTraceEvent traceEvent19113 = new EasyTraceEvent(19113, "创作者平台", "点击", "我的帖子");
    /**
     * Statistic under area 功能页 for a listening page.
     */
    public static final EasyTraceEvent traceEvent19052 = new EasyTraceEvent(19052, "功能页", "统计", "听-5sing页面");
    public static final EasyTraceEvent traceEvent19054 = new EasyTraceEvent(19054, "发现推荐页-5sing", "点击", "更多按钮");
    public static final EasyTraceEvent traceEvent19057 = new EasyTraceEvent(19057, "发现推荐页-5sing", "点击", "5sing交流平台tab入口");
    public static final EasyTraceEvent traceEvent19058 = new EasyTraceEvent(19058, "发现推荐页-5sing", "点击", "5sing交流平台详情页入口");
    public static final EasyTraceEvent traceEvent19094 = new EasyTraceEvent(19094, "发现推荐页-5sing", "点击", "接单任务-查看更多、词曲售卖-查看更多、讨论区-查看更多");
    /**
     * Exposure recording that the client was launched from outside the app.
     */
    public static final EasyTraceEvent traceEvent18841 = new EasyTraceEvent(18841, "站外SEO", "曝光", "拉起客户端");
    /**
     * Album sales chart inner-page events. The four-argument ones run 14729 to 14725.
     */
    public static final EasyTraceEvent traceEvent14729 = new EasyTraceEvent(14729, "乐库排行榜-内页", "点击", "飞鱼专辑畅销榜-打榜");
    public static final EasyTraceEvent traceEvent14728 = new EasyTraceEvent(14728, "乐库排行榜-内页", "点击", "飞鱼专辑畅销榜-期数");
    public static final EasyTraceEvent traceEvent14727 = new EasyTraceEvent(14727, "乐库排行榜-内页", "曝光", "飞鱼专辑畅销榜-年榜");
    public static final EasyTraceEvent traceEvent14726 = new EasyTraceEvent(14726, "乐库排行榜-内页", "点击", "飞鱼专辑畅销榜-年榜");
    /**
     * Three-argument form: id plus two strings, with no separate action. The chart's daily, weekly
     * and overall variants follow in the same form.
     */
    public static final EasyTraceEvent traceEvent10369 = new EasyTraceEvent(10369, "乐库排行榜-内页", "飞鱼专辑畅销榜-日榜");
    public static final EasyTraceEvent traceEvent10368 = new EasyTraceEvent(10368, "乐库排行榜-内页", "飞鱼专辑畅销榜-周榜");
    public static final EasyTraceEvent traceEvent10367 = new EasyTraceEvent(10367, "乐库排行榜-内页", "飞鱼专辑畅销榜-总榜");
    /**
     * Click on the share button of the album sales chart.
     */
    public static final EasyTraceEvent traceEvent14725 = new EasyTraceEvent(14725, "乐库排行榜-内页", "点击", "飞鱼专辑畅销榜-分享按钮");
    public static final EasyTraceEvent traceEvent17200 = new EasyTraceEvent(17200, "我的-音乐", "点击", "酷米入口");
    /**
     * Follow button click in the dialog that guides users to follow a singer. Its exposure is
     * 16384.
     */
    public static final EasyTraceEvent traceEvent16383 = new EasyTraceEvent(16383, "用户关注", "点击", "引导用户关注歌手弹窗关注按钮");
    public static final EasyTraceEvent traceEvent16384 = new EasyTraceEvent(16384, "用户关注", "曝光", "引导用户关注歌手弹窗");
    /**
     * Click on pinning or unpinning a musician. Its exposure is 17096.
     */
    public static final EasyTraceEvent traceEvent17095 = new EasyTraceEvent(17095, "歌手页", "点击", "音乐人置顶或取消置顶按钮");
    public static final EasyTraceEvent traceEvent17096 = new EasyTraceEvent(17096, "歌手页", "曝光", "音乐人置顶或取消置顶按钮");
    public static final EasyTraceEvent traceEvent17169 = new EasyTraceEvent(17169, "我的-音乐", "曝光", "音乐人tab");
    /**
     * Exposure of the energy chart floating button on the singer detail page. Its click is 14554.
     */
    public static final EasyTraceEvent traceEvent14553 = new EasyTraceEvent(14553, "歌手详情页", "曝光", "能量榜悬浮按钮");
    public static final EasyTraceEvent traceEvent14554 = new EasyTraceEvent(14554, "歌手详情页", "点击", "能量榜悬浮按钮");
    public static final EasyTraceEvent traceEvent14555 = new EasyTraceEvent(14555, "歌手详情页", "点击", "粉丝贡献排行榜入口");
    /**
     * Energy chart tab exposure on the library singer page. Its click is 14557.
     */
    public static final EasyTraceEvent traceEvent14556 = new EasyTraceEvent(14556, "乐库-歌手页", "曝光", "能量榜tab");
    public static final EasyTraceEvent traceEvent14557 = new EasyTraceEvent(14557, "乐库-歌手页", "点击", "能量榜tab");
    public static final EasyTraceEvent traceEvent14558 = new EasyTraceEvent(14558, "乐库-歌手页", "点击", "打榜按钮");
    public static final EasyTraceEvent traceEvent14596 = new EasyTraceEvent(14596, "乐库-歌手页", "点击", "粉丝贡献排行榜入口");
    public static final EasyTraceEvent traceEvent17157 = new EasyTraceEvent(17157, "能量榜", "点击", "能量公益");
    /**
     * Area is the chart button (打榜按键) and the label is the energy chart, the reverse of the
     * neighbours.
     */
    public static final EasyTraceEvent traceEvent15963 = new EasyTraceEvent(15963, "打榜按键", "点击", "能量榜");
    public static final EasyTraceEvent traceEvent17877 = new EasyTraceEvent(17877, "能量榜", "点击", "个人空间关注列表打榜按钮");
    public static final EasyTraceEvent traceEvent17878 = new EasyTraceEvent(17878, "能量榜", "曝光", "个人空间关注列表打榜按钮");
    /**
     * Chart-voting click, labelled with the favourite singers tab.
     */
    public static final EasyTraceEvent traceEvent15666 = new EasyTraceEvent(15666, "打榜", "点击", "我的收藏歌手tab");
    public static final EasyTraceEvent traceEvent15466 = new EasyTraceEvent(15466, "播放页", "点击", "能量榜入口点击按钮");
    public static final EasyTraceEvent traceEvent15467 = new EasyTraceEvent(15467, "播放页", "点击", "能量榜弹窗打榜按钮");
    /**
     * Playlist activity slot: click 16211 and exposure 16212, both labelled with the recommend
     * tab.
     */
    public static final EasyTraceEvent traceEvent16211 = new EasyTraceEvent(16211, "歌单活动运营位", "点击", "歌单频道-推荐tab");
    public static final EasyTraceEvent traceEvent16212 = new EasyTraceEvent(16212, "歌单活动运营位", "曝光", "歌单频道-推荐tab");
    public static final EasyTraceEvent traceEvent16363 = new EasyTraceEvent(16363, "自主发歌", "点击", "无版权弹窗认领这首歌的版权按钮");
    public static final EasyTraceEvent traceEvent16364 = new EasyTraceEvent(16364, "自主发歌", "点击", "我要发歌或自主发行按钮");
    public static final EasyTraceEvent traceEvent16368 = new EasyTraceEvent(16368, "认领作品", "点击", "认领作品按钮");
    /**
     * Fans-say entry on the search page. Click 16609 and exposure 16610.
     */
    public static final EasyTraceEvent traceEvent16609 = new EasyTraceEvent(16609, "粉丝说", "点击", "搜索页面粉丝说入口按钮");
    public static final EasyTraceEvent traceEvent16610 = new EasyTraceEvent(16610, "粉丝说", "曝光", "搜索页面粉丝说入口按钮");
    /**
     * New song push events. Play-all, favourite-all, single play and favourite clicks run 17266 to
     * 17269.
     */
    public static final EasyTraceEvent traceEvent17266 = new EasyTraceEvent(17266, "新歌推送", "点击", "播放全部歌曲按钮");
    public static final EasyTraceEvent traceEvent17267 = new EasyTraceEvent(17267, "新歌推送", "点击", "收藏全部歌曲按钮");
    public static final EasyTraceEvent traceEvent17268 = new EasyTraceEvent(17268, "新歌推送", "点击", "单曲播放按钮");
    public static final EasyTraceEvent traceEvent17269 = new EasyTraceEvent(17269, "新歌推送", "点击", "收藏按钮");
    /**
     * Exposure of the new song push dialog. The close click, 19339, uses the area 新歌推送弹窗.
     */
    public static final EasyTraceEvent traceEvent17270 = new EasyTraceEvent(17270, "新歌推送", "曝光", "新歌推送弹窗");
    public static final EasyTraceEvent traceEvent19339 = new EasyTraceEvent(19339, "新歌推送弹窗", "点击", "关闭按钮");
    /**
     * Clicks on sorting by newest and by hottest in the singles tab. The ids 14337 and 14336 are
     * listed high to low.
     */
    public static final EasyTraceEvent traceEvent14337 = new EasyTraceEvent(14337, "歌手页", "点击", "最新（单曲tab展示页面）");
    public static final EasyTraceEvent traceEvent14336 = new EasyTraceEvent(14336, "歌手页", "点击", "最热（单曲tab展示页面）");
    /**
     * Exposure of the Q&A button on the singer page. Its click is 14562.
     */
    public static final EasyTraceEvent traceEvent14561 = new EasyTraceEvent(14561, "歌手页", "曝光", "ta的问答按钮");
    public static final EasyTraceEvent traceEvent14562 = new EasyTraceEvent(14562, "歌手页", "点击", "ta的问答按钮");
    public static final EasyTraceEvent traceEvent14877 = new EasyTraceEvent(14877, "歌手页-问答", "曝光", "问答列表");
    public static final EasyTraceEvent traceEvent18173 = new EasyTraceEvent(18173, "歌手页", "点击", "单曲tab-播放歌曲");
    /**
     * Same area, action and label as traceEvent18069. Only the id 18174 differs.
     */
    public static final EasyTraceEvent traceEvent18174 = new EasyTraceEvent(18174, "歌手页", "曝光", "主页面");
    public static final EasyTraceEvent traceEvent18175 = new EasyTraceEvent(18175, "歌手页", "曝光", "单曲tab曝光");
    /**
     * Click on managing the blacklist. Blocking a singer is 16879.
     */
    public static final EasyTraceEvent traceEvent16878 = new EasyTraceEvent(16878, "歌手页", "点击", "管理黑名单按钮");
    public static final EasyTraceEvent traceEvent16879 = new EasyTraceEvent(16879, "歌手页", "点击", "屏蔽歌手按钮");
    /**
     * Medal wall entry in the personal centre. Click 17954 and exposure 17955.
     */
    public static final EasyTraceEvent traceEvent17954 = new EasyTraceEvent(17954, "个人中心", "点击", "勋章墙入口");
    public static final EasyTraceEvent traceEvent17955 = new EasyTraceEvent(17955, "个人中心", "曝光", "勋章墙入口");
    public static final EasyTraceEvent traceEvent16975 = new EasyTraceEvent(16975, "歌手页", "点击", "Vemus未音人");
    public static final EasyTraceEvent traceEvent16976 = new EasyTraceEvent(16976, "搜索-歌手tab", "点击", "打榜按钮");
    /**
     * From here to 1074 the area names the element and the label is 歌手页. Swap roles with care when
     * grouping.
     */
    public static final EasyTraceEvent traceEvent15798 = new EasyTraceEvent(15798, "基本资料-完整歌手介绍", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15799 = new EasyTraceEvent(15799, "基本资料-编辑资料", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15800 = new EasyTraceEvent(15800, "基本资料-二维码", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15801 = new EasyTraceEvent(15801, "基本资料-头像", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15802 = new EasyTraceEvent(15802, "现场成就-去看看", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15803 = new EasyTraceEvent(15803, "粉丝勋章-去看看", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15804 = new EasyTraceEvent(15804, "相册-上传按钮", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15805 = new EasyTraceEvent(15805, "主页tab主区域", "点击", "歌手页");
    /**
     * This one keeps the usual layout, with area 歌手页 and the element in the label, unlike the
     * lines around it.
     */
    public static final EasyTraceEvent traceEvent18040 = new EasyTraceEvent(18040, "歌手页", "点击", "主页歌曲热词分享按钮");
    public static final EasyTraceEvent traceEvent15807 = new EasyTraceEvent(15807, "标题栏-关注数", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15808 = new EasyTraceEvent(15808, "标题栏下拉菜单-举报", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15809 = new EasyTraceEvent(15809, "标题栏下拉菜单-更多资料", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15810 = new EasyTraceEvent(15810, "标题栏-关注", "点击", "歌手页");
    public static final EasyTraceEvent traceEvent15811 = new EasyTraceEvent(15811, "标题栏-编辑", "点击", "歌手页");

    /**
 * Event constants for the statistics tracing of singer pages, visitors, dynamics, radio,
 * audiobooks, payments and navigation.
 */

    EasyTraceEvent titleDropdownLogout     = new EasyTraceEvent(
            15812, "标题栏下拉-退出登录", "点击", "歌手页");
    /**
     * No modifiers are written, but the field is still public static final because it is declared
     * in an interface.
     */
    EasyTraceEvent titleDropdownQrCode     = new EasyTraceEvent(
            15813, "标题栏下拉-我的二维码", "点击", "歌手页");
    EasyTraceEvent titleAccountPrivacy     = new EasyTraceEvent(
            15814, "标题栏-账号和隐私", "点击", "歌手页");
    EasyTraceEvent privateChat             = new EasyTraceEvent(
            15817, "私聊", "点击", "歌手页");
    /**
     * Area 非人歌手页. The top video exposure and play click are 18785 and 18786.
     */
    EasyTraceEvent nonPersonTopVideoExpose = new EasyTraceEvent(
            18785, "非人歌手页", "曝光", "顶部视频");
    EasyTraceEvent nonPersonTopVideoPlay = new EasyTraceEvent(
            18786, "非人歌手页", "点击", "顶部视频模块播放按钮");
    /**
     * Ad slot on that page. Exposure 18787 and click 18788.
     */
    EasyTraceEvent nonPersonAdExpose       = new EasyTraceEvent(
            18787, "非人歌手页", "曝光", "广告位");
    EasyTraceEvent nonPersonAdClick        = new EasyTraceEvent(
            18788, "非人歌手页", "点击", "广告位");
    EasyTraceEvent nonPersonAlbumDownload  = new EasyTraceEvent(
            18794, "非人歌手页", "点击", "相册模块-下载");
    /**
     * Area holds the element (live singer tag) and the label is the singer page.
     */
    EasyTraceEvent liveSingerTab           = new EasyTraceEvent(
            15834, "直播歌手标签", "点击", "歌手页");
    EasyTraceEvent level                   = new EasyTraceEvent(
            15835, "等级", "点击", "歌手页");
    EasyTraceEvent studentCertIcon         = new EasyTraceEvent(
            15836, "大学生认证icon", "点击", "歌手页");
    EasyTraceEvent vipIcon                 = new EasyTraceEvent(
            15837, "会员图标", "点击", "歌手页");
    EasyTraceEvent jumpLiveRoomSuccess     = new EasyTraceEvent(
            15838, "跳转歌手直播间成功", "点击", "歌手页");
    /**
     * The area is the singer page and the label names the add-recommended-singer page. The done
     * click that follows swaps these.
     */
    EasyTraceEvent addRecommendSingerExpose = new EasyTraceEvent(
            19167, "歌手页", "曝光", "添加推荐歌手页");
    EasyTraceEvent addRecommendSingerDone = new EasyTraceEvent(
            19168, "添加推荐歌手页", "点击", "完成按钮");
    /**
     * Song detail button. Top, topper list and dislike buttons follow as 16658 to 16663.
     */
    EasyTraceEvent songDetailButton   = new EasyTraceEvent(16657,
            "歌手页", "点击", "单曲详情按钮");
    EasyTraceEvent songTopButton   = new EasyTraceEvent(16658,
            "歌手页", "点击", "单曲顶按钮");
    /**
     * Exposure of the list of people who topped the song. Its click is 16660.
     */
    EasyTraceEvent topperListPageExpose  = new EasyTraceEvent(16659,
            "歌手页", "曝光", "顶过的人列表页");
    EasyTraceEvent topperListClick  = new EasyTraceEvent(16660,
            "歌手页", "点击", "顶过的人列表");
    EasyTraceEvent songDislikeButton   = new EasyTraceEvent(16663,
            "歌手页", "点击", "单曲踩按钮");

    /**
     * Area names the hall-of-fame weekly chart and the label is the singer page.
     */
    EasyTraceEvent fiveSingHallWeekly   = new EasyTraceEvent(15869,
            "5sing名人堂周榜", "点击", "歌手页");

    /**
     * Honour wall events: the area holds the element and the label is the homepage honour wall,
     * 15572 to 15575.
     */
    EasyTraceEvent albumSupport = new EasyTraceEvent(15572, "专辑支持", "点击", "歌手主页荣誉墙");
    EasyTraceEvent top500Play = new EasyTraceEvent(15573, "示例音乐top500播放", "点击", "歌手主页荣誉墙");
    EasyTraceEvent energyRankButton = new EasyTraceEvent(15574, "能量榜打榜", "点击", "歌手主页荣誉墙");
    EasyTraceEvent moreButton = new EasyTraceEvent(15575, "更多", "点击", "歌手主页荣誉墙");

    /**
     * Visitor events on the singer page, 17299 to 17302.
     */
    EasyTraceEvent myVisitorAvatarName = new EasyTraceEvent(17299, "歌手页", "点击", "我的访客头像或昵称");
    EasyTraceEvent myMusicianVisitorFollow = new EasyTraceEvent(17300, "歌手页", "点击", "我的音乐人访客关注按钮");
    /**
     * Exposure of the My visitors section on the singer page.
     */
    EasyTraceEvent singerPageMyVisitor = new EasyTraceEvent(17301, "歌手页", "曝光", "歌手页我的访客");
    EasyTraceEvent visitorRecordButton = new EasyTraceEvent(17302, "歌手页", "点击", "访客记录按钮");

    /**
     * Click on the second-level tab inside the video tab.
     */
    EasyTraceEvent videoTabSecondLevel = new EasyTraceEvent(19024, "歌手页", "点击", "视频tab二级tab");

    /**
     * Click on the song achievements entry.
     */
    EasyTraceEvent songScoreEntry = new EasyTraceEvent(18298, "歌曲成绩", "点击", "歌曲成绩入口");
    EasyTraceEvent songMoreInfo = new EasyTraceEvent(18349, "单曲-更多", "点击", "歌曲信息按钮");
    EasyTraceEvent fatWangTicket = new EasyTraceEvent(15277, "胖汪淘票", "点击", "首页侧边栏");

    /**
     * Sidebar exposure with area and label both 侧边栏, so nothing finer is recorded.
     */
    EasyTraceEvent sideBarExpose = new EasyTraceEvent(16875, "侧边栏", "曝光", "侧边栏");

    /**
     * Click on the view button of the online show slot. Its exposure is 18366.
     */
    EasyTraceEvent onlineShowViewButton = new EasyTraceEvent(18365, "歌手页", "点击", "线上演出展示资源位-查看按钮");
    EasyTraceEvent onlineShowExpose = new EasyTraceEvent(18366, "歌手页", "曝光", "线上演出展示资源位");

    /**
     * Exposure of the configurable ad slot. Its click is 19477.
     */
    EasyTraceEvent configurableAdExpose = new EasyTraceEvent(19476, "歌手页", "曝光", "可配置广告位");
    EasyTraceEvent configurableAdClick = new EasyTraceEvent(19477, "歌手页", "点击", "可配置广告位");

    /**
     * One exposure id for the different modules of the personal homepage. Module identity must
     * come with the report.
     */
    EasyTraceEvent personalHomeExpose = new EasyTraceEvent(18112, "歌手个人主页", "曝光", "不同模块");
    EasyTraceEvent personalHomePlaySong = new EasyTraceEvent(18113, "歌手个人主页", "点击", "歌手公告板-播放歌曲按钮");
    EasyTraceEvent personalHomeLike = new EasyTraceEvent(18114, "歌手个人主页", "点击", "歌手公告板-点赞按钮");

    /**
     * Statistic for singer page visit time.
     */
    EasyTraceEvent visitDuration = new EasyTraceEvent(18280, "歌手页", "统计", "访问时长");

    /**
     * Record shop module in the sidebar. Click 16084 and exposure 16085.
     */
    EasyTraceEvent recordShopSideClick = new EasyTraceEvent(16084, "唱片店模块", "点击", "侧边栏");
    EasyTraceEvent recordShopSideExpose = new EasyTraceEvent(16085, "唱片店模块", "曝光", "侧边栏");
    EasyTraceEvent creatorPlatformCenter = new EasyTraceEvent(15522, "创作者平台中心", "点击", "侧边栏");

    /**
     * Creator platform entry click. Id 124446 is far from the 155xx sidebar id on the previous
     * line.
     */
    EasyTraceEvent creatorPlatform = new EasyTraceEvent(124446, "创作者平台", "点击", "入口点击");

    EasyTraceEvent performanceRecordShop = new EasyTraceEvent(15171, "演出唱片店","点击","听页面乐库");

    /**
     * Click on closing the open-VIP dialog shown when requesting or adding a paid song in a group.
     * The open click is 14807.
     */
    EasyTraceEvent kuQunCloseVip = new EasyTraceEvent(14808, "酷群", "点击", "点歌/添加付费歌曲-开通VIP弹窗-点击关闭");

    EasyTraceEvent kuQunOpenVip = new EasyTraceEvent(14807, "酷群", "点击", "点歌/添加付费歌曲-开通VIP弹窗-点击开通");

    //访客通知打点
    EasyTraceEvent visitorNoticeAuthPage = new EasyTraceEvent(19485, "访客通知", "统计", "授权页");

    /**
     * Visitor notice events, 19485 to 19493. This one enables visitors.
     */
    EasyTraceEvent visitorNoticeEnable = new EasyTraceEvent(19486, "访客通知", "点击", "开启访客");

    /**
     * Click on not now for enabling visitor notices.
     */
    EasyTraceEvent visitorNoticeLater = new EasyTraceEvent(19487, "访客通知", "点击", "暂不开启");

    /**
     * Exposure of the visitor list page.
     */
    EasyTraceEvent visitorNoticeListExpose = new EasyTraceEvent(19488, "访客通知", "曝光", "列表页");

    /**
     * Confirm click in visitor authorisation settings, area 访客授权设置.
     */
    EasyTraceEvent visitorAuthConfirm = new EasyTraceEvent(19489, "访客授权设置", "点击", "确定");

    EasyTraceEvent visitorEnableChat = new EasyTraceEvent(19490, "访客通知", "点击", "开启聊天");

    EasyTraceEvent visitorWholeItem = new EasyTraceEvent(19491, "访客通知", "点击", "整个item");

    /**
     * One click id for long-press or left-swipe delete of a visitor.
     */
    EasyTraceEvent visitorSwipeDelete = new EasyTraceEvent(19492, "访客通知", "点击", "长按/左划删除");

    /**
     * Click that deletes a visitor record, separate from the swipe gesture on 19492.
     */
    EasyTraceEvent visitorDeleteRecord = new EasyTraceEvent(19493, "访客通知", "点击", "删除记录");

    /**
     * Click on the plus button that publishes a dynamic from the singer page.
     */
    EasyTraceEvent publishDynamicPlus = new EasyTraceEvent(14653, "歌手页", "点击", "发布动态“加号”按钮");

    EasyTraceEvent threeButtonsIcon = new EasyTraceEvent(14654, "三个按钮页面", "点击", "icon");

    /**
     * Resend and delete icons in the singer dynamic tab. The tab exposure is 14640.
     */
    EasyTraceEvent dynamicTabResendIcon = new EasyTraceEvent(14638, "歌手动态tab页面", "点击", "重发icon");
    EasyTraceEvent dynamicTabDeleteIcon = new EasyTraceEvent(14639, "歌手动态tab页面", "点击", "删除icon");
    EasyTraceEvent singerDynamicTabExpose = new EasyTraceEvent(14640, "歌手页", "曝光", "歌手页动态tab");

    /**
     * Dynamic page clicks, 14648 to 14658. Id 14653 is absent from this run and is used on 1188.
     */
    EasyTraceEvent dynamicLike = new EasyTraceEvent(14648, "动态页面", "点击", "点赞按钮");
    EasyTraceEvent dynamicComment = new EasyTraceEvent(14649, "动态页面", "点击", "评论按钮");
    EasyTraceEvent dynamicSingerAvatar = new EasyTraceEvent(14650, "动态页面", "点击", "歌手头像");
    EasyTraceEvent dynamicPlay = new EasyTraceEvent(14651, "动态页面", "点击", "播放按钮");
    EasyTraceEvent dynamicCollect = new EasyTraceEvent(14652, "动态页面", "点击", "收藏按钮");
    EasyTraceEvent dynamicDelete = new EasyTraceEvent(14656, "动态页面", "点击", "删除按钮");
    EasyTraceEvent dynamicDetailItem = new EasyTraceEvent(14658, "动态页面", "点击", "动态详情item");

    // 有声读物
    EasyTraceEvent radioDetailSimilarTab = new EasyTraceEvent(16334, "电台详情页", "点击",
            "相似tab");
    /**
     * Radio detail page clicks. Similar tab, more, anchor albums and similar albums run 16334 to
     * 16337.
     */
    EasyTraceEvent radioDetailSimilarMore = new EasyTraceEvent(16335, "电台详情页", "点击",
            "相似tab更多按钮");
    EasyTraceEvent radioDetailAnchorAlbum = new EasyTraceEvent(16336, "电台详情页", "点击",
            "主播其他电台专辑项");
    EasyTraceEvent radioDetailSimilarAlbum = new EasyTraceEvent(16337, "电台详情页", "点击",
            "相似电台专辑项");

    //有声读物 搜索打点
    EasyTraceEvent audiobookSearchCount = new EasyTraceEvent(14201, "有声读物", "统计","有声读物搜索次数");
    /**
     * Audiobook search click. The search count statistic is 14201 and playing a found programme is
     * 14203.
     */
    EasyTraceEvent audiobookSearchClick = new EasyTraceEvent(14202,"有声读物","点击","有声读物搜索点击");
    EasyTraceEvent audiobookSearchPlay = new EasyTraceEvent(14203,"有声读物","点击","有声读物搜索点击播放节目");
    //有声读物 购买入口打点
    EasyTraceEvent audiobookBuyEntryExpose = new EasyTraceEvent(14204,"有声读物","曝光","有声读物购买入口曝光量");
    /**
     * Audiobook purchase entry click. Its exposure is 14204.
     */
    EasyTraceEvent audiobookBuyEntryClick = new EasyTraceEvent(14205,"有声读物","点击","有声读物购买入口点击");

    /**
     * Exposure of audiobook push messages. The click is 14207.
     */
    EasyTraceEvent audiobookPushExpose = new EasyTraceEvent(14206,"有声读物","曝光","有声读物消息推送曝光量");
    EasyTraceEvent audiobookPushClick = new EasyTraceEvent(14207,"有声读物","点击","有声读物消息推送点击量");

    /**
     * Three-argument form. It has the same id and strings as StatEvent14354 further down.
     */
    EasyTraceEvent searchAudioRadioTab = new EasyTraceEvent(14354, "搜索", "搜索结果页-点击有声电台tab");
    /**
     * Library home listening clicks, 14731 to 14733.
     */
    EasyTraceEvent listenBookButton    = new EasyTraceEvent(14731, "乐库首页", "点击", "听书按钮");
    EasyTraceEvent listenBookRecommendItem = new EasyTraceEvent(14732, "乐库首页", "点击", "听书推荐位列表项");
    EasyTraceEvent listenBookMore    = new EasyTraceEvent(14733, "乐库首页", "点击", "更多按钮");

    /**
     * Exposure of the payment page under the audio radio area. The H5 payment clicks follow from
     * 14902.
     */
    EasyTraceEvent paymentPageExpose    = new EasyTraceEvent(14901, "有声电台", "曝光", "支付页");
    EasyTraceEvent paymentSelectBuy   = new EasyTraceEvent(14902, "支付页H5", "点击", "选集购买按钮");
    EasyTraceEvent paymentFullBuy = new EasyTraceEvent(14903, "支付页H5", "点击", "全集购买按钮");
    EasyTraceEvent paymentClose = new EasyTraceEvent(14904, "支付页H5", "点击", "关闭按钮");
    /**
     * Exposure of the episode selection page within H5 payment. Auto-buy and buy-now clicks
     * follow.
     */
    EasyTraceEvent paymentSelectPageExpose  = new EasyTraceEvent(14905, "支付页H5-选集购买页", "曝光", "选集购买页");
    EasyTraceEvent paymentAutoBuy = new EasyTraceEvent(14906, "支付页H5-选集购买页", "点击", "自动购买按钮");
    EasyTraceEvent paymentBuyNow = new EasyTraceEvent(14907, "支付页H5-选集购买页", "点击", "立即购买按钮");
    /**
     * Exposure of the paid page in H5 payment. Close and pay-now clicks are 14909 and 14910.
     */
    EasyTraceEvent paidPageExpose = new EasyTraceEvent(14908, "支付页H5-付费页", "曝光", "付费页面曝光");
    EasyTraceEvent paidPageClose = new EasyTraceEvent(14909, "支付页H5-付费页", "点击", "关闭按钮");
    EasyTraceEvent paidPayNow = new EasyTraceEvent(14910, "支付页H5-付费页", "点击", "立即支付按钮");

    /**
     * Click on shuffle (换一换) on the listen-book page.
     */
    EasyTraceEvent listenBookRefresh = new EasyTraceEvent(15354, "听书页", "点击", "换一换");

    //电台
    EasyTraceEvent radioCategoryTab    = new EasyTraceEvent(16943, "电台详情页", "点击", "分类标签");
    /**
     * Radio detail page clicks on anchor name and introduction. The category tag is 16943.
     */
    EasyTraceEvent radioAnchorName = new EasyTraceEvent(16944, "电台详情页", "点击", "主播名");
    EasyTraceEvent radioIntro    = new EasyTraceEvent(16945, "电台详情页", "点击", "电台简介");

    /**
     * Radio home navigation: more is 16930, collapse is 16931.
     */
    EasyTraceEvent homeNavMore = new EasyTraceEvent(16930, "电台首页", "点击", "导航更多按钮");
    EasyTraceEvent homeNavCollapse = new EasyTraceEvent(16931, "电台首页", "点击", "导航收起按钮");
    EasyTraceEvent dailyRecommendMore = new EasyTraceEvent(16932, "电台首页", "点击", "每日推荐-查看更多");
    /**
     * Daily recommend page exposure. The album item click is 16934.
     */
    EasyTraceEvent dailyRecommendExpose = new EasyTraceEvent(16933, "每日推荐页", "曝光", "每日推荐页");
    EasyTraceEvent dailyRecommendAlbum = new EasyTraceEvent(16934, "每日推荐页", "点击", "专辑项");
    /**
     * Exposure of the radio category page. The second and third level tag clicks swap area and
     * label.
     */
    EasyTraceEvent radioCategoryExpose = new EasyTraceEvent(16935, "电台分类页", "曝光", "电台分类页");
    EasyTraceEvent secondCategoryTab = new EasyTraceEvent(16936, "二级分类标签", "点击", "电台分类页");
    EasyTraceEvent thirdCategoryTab = new EasyTraceEvent(16937, "三级分类标签", "点击", "电台分类页");
    /**
     * Navigation more and collapse on the category page, 16938 and 16939.
     */
    EasyTraceEvent categoryNavMore = new EasyTraceEvent(16938, "分类页", "点击", "导航更多按钮");
    EasyTraceEvent categoryNavCollapse = new EasyTraceEvent(16939, "分类页", "点击", "导航收起按钮");


    // 发现页
    EasyTraceEvent StatEvent17019 = new EasyTraceEvent(17019, "发现页", "点击", "小说icon");
    /**
     * Names here start with capital StatEvent. Click on the crosstalk icon in discover.
     */
    EasyTraceEvent StatEvent17021 = new EasyTraceEvent(17021, "发现页", "点击", "相声icon");

    // 订阅电台信息
    EasyTraceEvent StatEvent19561 = new EasyTraceEvent(19561, "订阅电台信息", "曝光", "消息通知栏");
    /**
     * Click on the subscribed radio notification. Its exposure is 19561.
     */
    EasyTraceEvent StatEvent19562 = new EasyTraceEvent(19562, "订阅电台信息", "点击", "消息通知栏");

    // 电台首页
    EasyTraceEvent StatEvent17483 = new EasyTraceEvent(17483, "电台首页", "点击", "下拉刷新操作");
    /**
     * Long-press on a daily recommend album item is recorded as a click.
     */
    EasyTraceEvent StatEvent17484 = new EasyTraceEvent(17484, "电台首页", "点击", "每日推荐专辑项长按操作");

    EasyTraceEvent StatEvent17485 = new EasyTraceEvent(17485, "推荐理由弹窗", "曝光", "推荐理由弹窗");
    /**
     * View-details click inside the recommend reason dialog. The dialog exposure is 17485.
     */
    EasyTraceEvent StatEvent17486 = new EasyTraceEvent(17486, "推荐理由弹窗", "点击", "查看详情按钮");


    // 听首页
    EasyTraceEvent StatEvent16347 = new EasyTraceEvent(16347, "听首页", "点击", "专辑");
    /**
     * More button click on the listen home page.
     */
    EasyTraceEvent StatEvent16348 = new EasyTraceEvent(16348, "听首页", "点击", "更多按钮");

    // 我的电台页
    EasyTraceEvent StatEvent16742 = new EasyTraceEvent(16742, "我的电台页", "曝光", "我的电台页");
    /**
     * Click on the My radio page. StatEvent16746 later has the same area, action and label with id
     * 16746.
     */
    EasyTraceEvent StatEvent16743 = new EasyTraceEvent(16743, "我的电台页", "点击", "我的电台页");

    EasyTraceEvent StatEvent16744 = new EasyTraceEvent(16744, "我创建的电台列表页", "曝光", "我创建的电台列表页");
    EasyTraceEvent StatEvent16745 = new EasyTraceEvent(16745, "我创建的电台列表页", "点击", "我创建的电台列表页");

    /**
     * Same strings as StatEvent16743. Only id 16746 separates them.
     */
    EasyTraceEvent StatEvent16746 = new EasyTraceEvent(16746, "我的电台页", "点击", "我的电台页");
    /**
     * Click on subscribed radio content on the My radio page.
     */
    EasyTraceEvent StatEvent16747 = new EasyTraceEvent(16747, "我的电台页", "点击", "订阅的电台内容");
    // 我的页面：电台播放条 曝光
    EasyTraceEvent StatEvent16865 = new EasyTraceEvent(16865, "我的页面", "曝光", "电台播放条");

    // 听更新
    EasyTraceEvent StatEvent17476 = new EasyTraceEvent(17476, "听更新", "曝光", "我的电台-听更新");
    /**
     * Click on listen updates. StatEvent17479 has identical strings under id 17479.
     */
    EasyTraceEvent StatEvent17477 = new EasyTraceEvent(17477, "听更新", "点击", "我的电台-听更新");
    /**
     * Repeats StatEvent17476's strings with id 17478.
     */
    EasyTraceEvent StatEvent17478 = new EasyTraceEvent(17478, "听更新", "曝光", "我的电台-听更新");
    /**
     * Same strings as StatEvent17477, id 17479.
     */
    EasyTraceEvent StatEvent17479 = new EasyTraceEvent(17479, "听更新", "点击", "我的电台-听更新");

    // 购买拦截弹窗_点击
    EasyTraceEvent StatEvent16329 = new EasyTraceEvent(16329, "购买拦截弹窗", "点击", "购买须知");

    // 全集购买弹窗_点击
    EasyTraceEvent StatEvent16330 = new EasyTraceEvent(16330, "全集购买弹窗", "点击", "购买须知");

    // 选集页购买弹窗_点击
    EasyTraceEvent StatEvent16331 = new EasyTraceEvent(16331, "选集页购买弹窗", "点击", "购买须知");

    // 下载拦截弹窗_点击
    EasyTraceEvent StatEvent16332 = new EasyTraceEvent(16332, "下载拦截弹窗", "点击", "购买须知");

    // 购买须知弹窗_点击
    EasyTraceEvent StatEvent16333 = new EasyTraceEvent(16333, "购买须知弹窗", "点击", "在线客服");

    // 心意卡
    EasyTraceEvent StatEvent14912 = new EasyTraceEvent(14912, "心意卡", "点击", "对话框中心意卡赠送链接");

    // 搜索页_点击
    EasyTraceEvent StatEvent14266 = new EasyTraceEvent(14266, "搜索页", "点击", "音乐分类");

    // 搜索页_曝光
    EasyTraceEvent StatEvent14295 = new EasyTraceEvent(14295, "搜索页", "曝光", "无焦点搜索关键字");


    // 歌单创作者页
    EasyTraceEvent StatEvent16385 = new EasyTraceEvent(16385, "歌单创作者页", "曝光", "访问歌单创作者页");
    /**
     * Click on the playlist creator page. Its exposure is 16385.
     */
    EasyTraceEvent StatEvent16386 = new EasyTraceEvent(16386, "歌单创作者页", "点击", "访问歌单创作者页");

    //搜索结果页-查看更多
    EasyTraceEvent StatEvent14355 = new EasyTraceEvent(14355, "搜索", "搜索结果页-查看更多");
    //搜索结果页-点击有声电台tab    {14354}
    EasyTraceEvent StatEvent14354 = new EasyTraceEvent(14354, "搜索", "搜索结果页-点击有声电台tab");
    //搜索结果页-达人-关注    {14334}
    EasyTraceEvent StatEvent14334 = new EasyTraceEvent(14334, "搜索", "搜索结果页-达人-关注");
    //搜索结果页-达人-点击    {14333}
    EasyTraceEvent StatEvent14333 = new EasyTraceEvent(14333, "搜索", "搜索结果页-达人-点击");
    //搜索结果页-有声电台-点击    {14332}
    EasyTraceEvent StatEvent14332 = new EasyTraceEvent(14332, "搜索", "搜索结果页-有声电台-点击");
    //搜索结果页-K歌-更多个人空间    {14331}
    EasyTraceEvent StatEvent14331 = new EasyTraceEvent(14331, "搜索", "搜索结果页-K歌-更多个人空间");
    //搜索结果页-K歌-更多跟唱    {14330}
    EasyTraceEvent StatEvent14330 = new EasyTraceEvent(14330, "搜索", "搜索结果页-K歌-更多跟唱");
    //搜索结果页-K歌-更多分享    {14329}
    EasyTraceEvent StatEvent14329 = new EasyTraceEvent(14329, "搜索", "搜索结果页-K歌-更多分享");
    //搜索结果页-K歌-头像    {14328}
    EasyTraceEvent StatEvent14328 = new EasyTraceEvent(14328, "搜索", "搜索结果页-K歌-头像");
    //搜索结果页-K歌-点击    {14327}
    EasyTraceEvent StatEvent14327 = new EasyTraceEvent(14327, "搜索", "搜索结果页-K歌-点击");
    //搜索结果页-专辑-点击    {14326}
    EasyTraceEvent StatEvent14326 = new EasyTraceEvent(14326, "搜索", "搜索结果页-专辑-点击");
    //搜索结果页-MV-点击    {14325}
    EasyTraceEvent StatEvent14325 = new EasyTraceEvent(14325, "搜索", "搜索结果页-MV-点击");
    //搜索结果页-歌单-点击    {14324}
    EasyTraceEvent StatEvent14324A = new EasyTraceEvent(14324, "搜索", "搜索结果页-歌单-点击");
    //搜索结果页-主题歌单-点击
    EasyTraceEvent StatEvent14324B = new EasyTraceEvent(14324, "搜索", "搜索结果页-主题歌单-点击");

    //搜索结果页-主题歌单-点击歌单封面     {2444}
    EasyTraceEvent StatEvent2444 = new EasyTraceEvent(2444, "搜索", "搜索结果页-主题歌单-点击歌单封面");

    //搜索结果页-单曲-展开-MV    {14323}
    EasyTraceEvent StatEvent14323A = new EasyTraceEvent(14323, "搜索", "搜索结果页-单曲-展开-MV");
    //搜索结果页-单曲-展开-竖屏MV    {14323}
    EasyTraceEvent StatEvent14323B = new EasyTraceEvent(14323, "搜索", "搜索结果页-单曲-展开-竖屏MV");
    //搜索结果页-展开-点击播放竖屏MV     {14048}
    EasyTraceEvent StatEvent14048 = new EasyTraceEvent(14048, "搜索", "搜索结果页-展开-点击播放竖屏MV");
    //搜索结果页-点击播放竖屏MVicon     {14049}
    EasyTraceEvent StatEvent14049 = new EasyTraceEvent(14049, "搜索", "搜索结果页-点击播放竖屏MVicon");
    //搜索结果页-点击播放竖屏MV     {10682}
    EasyTraceEvent StatEvent10682 = new EasyTraceEvent(10682, "搜索", "搜索结果页-点击播放竖屏MV");
    //搜索结果页-单曲-展开-评论    {14322}
    EasyTraceEvent StatEvent14322 = new EasyTraceEvent(14322, "搜索", "搜索结果页-单曲-展开-评论");
    //搜索结果页-单曲-展开-下载    {14321}
    EasyTraceEvent StatEvent14321 = new EasyTraceEvent(14321, "搜索", "搜索结果页-单曲-展开-下载");
    //搜索结果页-单曲-展开-分享    {14320}
    EasyTraceEvent StatEvent14320 = new EasyTraceEvent(14320, "搜索", "搜索结果页-单曲-展开-分享");
    //搜索结果页-单曲-展开-收藏   {14319}
    EasyTraceEvent StatEvent14319 = new EasyTraceEvent(14319, "搜索", "搜索结果页-单曲-展开-收藏");
    //搜索结果页-单曲-展开-歌曲名    {14318}
    EasyTraceEvent StatEvent14318 = new EasyTraceEvent(14318, "搜索", "搜索结果页-单曲-展开-歌曲名");
    //搜索结果页-单曲-展开-歌手名    {14317}
    EasyTraceEvent StatEvent14317 = new EasyTraceEvent(14317, "搜索", "搜索结果页-单曲-展开-歌手名");
    //搜索结果页-单曲-展开-歌手头像    {14316}
    EasyTraceEvent StatEvent14316 = new EasyTraceEvent(14316, "搜索", "搜索结果页-单曲-展开-歌手头像");
    //搜索结果页-单曲-MVicon    {14315}
    EasyTraceEvent StatEvent14315A = new EasyTraceEvent(14315, "搜索", "搜索结果页-单曲-MVicon");
    /**
     * Shares id 14315 with StatEvent14315A. The label alone, vertical MV icon versus MV icon,
     * tells them apart.
     */
    EasyTraceEvent StatEvent14315B = new EasyTraceEvent(14315, "搜索", "搜索结果页-单曲-竖屏MVicon");
    //搜索结果页-单曲-麦克风    {14314}
    EasyTraceEvent StatEvent14314 = new EasyTraceEvent(14314, "搜索", "搜索结果页-单曲-麦克风");
    //搜索结果页-单曲-铃铛    {14313}
    EasyTraceEvent StatEvent14313 = new EasyTraceEvent(14313, "搜索", "搜索结果页-单曲-铃铛");
    //搜索结果页-单曲-更多-设为铃声    {14312}
    EasyTraceEvent StatEvent14312 = new EasyTraceEvent(14312, "搜索", "搜索结果页-单曲-更多-设为铃声");
    //搜索结果页-单曲-更多-MV播放    {14311}
    EasyTraceEvent StatEvent14311A = new EasyTraceEvent(14311, "搜索", "搜索结果页-单曲-更多-MV播放");
    /**
     * Shares id 14311 with StatEvent14311A. Only the label, vertical MV play versus MV play,
     * differs.
     */
    EasyTraceEvent StatEvent14311B = new EasyTraceEvent(14311, "搜索", "搜索结果页-单曲-更多-竖屏MV播放");
    //搜索结果页-单曲-更多-K歌    {14310}
    EasyTraceEvent StatEvent14310 = new EasyTraceEvent(14310, "搜索", "搜索结果页-单曲-更多-K歌");
    //搜索结果页-单曲-更多-评论    {14309}
    EasyTraceEvent StatEvent14309 = new EasyTraceEvent(14309, "搜索", "搜索结果页-单曲-更多-评论");
    //搜索结果页-单曲-更多-购买    {14308}
    EasyTraceEvent StatEvent14308 = new EasyTraceEvent(14308, "搜索", "搜索结果页-单曲-更多-购买");
    //搜索结果页-单曲-更多-分享    {14307}
    EasyTraceEvent StatEvent14307 = new EasyTraceEvent(14307, "搜索", "搜索结果页-单曲-更多-分享");
    //搜索结果页-单曲-更多-添加到歌单    {14306}
    EasyTraceEvent StatEvent14306 = new EasyTraceEvent(14306, "搜索", "搜索结果页-单曲-更多-添加到歌单");
    //搜索结果页-单曲-更多-收藏    {14305}
    EasyTraceEvent StatEvent14305 = new EasyTraceEvent(14305, "搜索", "搜索结果页-单曲-更多-收藏");
    //搜索结果页-单曲-更多-下载    {14304}
    EasyTraceEvent StatEvent14304 = new EasyTraceEvent(14304, "搜索", "搜索结果页-单曲-更多-下载");
    //搜索结果页-单曲-更多-下一首播放    {14303}
    EasyTraceEvent StatEvent14303 = new EasyTraceEvent(14303, "搜索", "搜索结果页-单曲-更多-下一首播放");
    //搜索结果页-单曲-加号插播    {14302}
    EasyTraceEvent StatEvent14302 = new EasyTraceEvent(14302, "搜索", "搜索结果页-单曲-加号插播");
    //搜索结果页-单曲-播放    {14301}
    EasyTraceEvent StatEvent14301 = new EasyTraceEvent(14301, "搜索", "搜索结果页-单曲-播放");
    //搜索结果页-单曲-全部播放    {14300}
    EasyTraceEvent StatEvent14300 = new EasyTraceEvent(14300, "搜索", "搜索结果页-单曲-全部播放");
    //搜索结果页-点击综合tab    {14299}
    EasyTraceEvent StatEvent14299 = new EasyTraceEvent(14299, "搜索", "搜索结果页-点击综合tab");
    //搜索结果页-单曲购买    {14529}
    EasyTraceEvent StatEvent14529 = new EasyTraceEvent(14529, "搜索", "搜索结果页-单曲购买");
    //搜索结果页-点击推荐位-榜单    {14945}
    EasyTraceEvent StatEvent14945 = new EasyTraceEvent(14945, "搜索", "搜索结果页-点击推荐位-榜单");
    //搜索结果页-点击歌手tab    {15189}
    EasyTraceEvent StatEvent15189 = new EasyTraceEvent(15189, "搜索", "搜索结果页-点击歌手tab");
    //搜索结果页-达人-取消关注    {15241}
    EasyTraceEvent StatEvent15241 = new EasyTraceEvent(15241, "搜索", "搜索结果页-达人-取消关注");
    //搜索结果页-歌手-取消关注    {15240}
    EasyTraceEvent StatEvent15240 = new EasyTraceEvent(15240, "搜索", "搜索结果页-歌手-取消关注");
    //搜索结果页-歌手-关注    {15239}
    EasyTraceEvent StatEvent15239 = new EasyTraceEvent(15239, "搜索", "搜索结果页-歌手-关注");
    //搜索结果页-歌手-点击    {15238}
    EasyTraceEvent StatEvent15238 = new EasyTraceEvent(15238, "搜索", "搜索结果页-歌手-点击");
    //搜索综合tab页-歌手曝光    {15237}
    EasyTraceEvent StatEvent15237 = new EasyTraceEvent(15237, "搜索综合tab页", "歌手曝光");
    //搜索结果页-点击歌手    {15236}
    EasyTraceEvent StatEvent15236 = new EasyTraceEvent(15236, "搜索", "搜索结果页-点击歌手");
    //搜索结果页-歌手曝光    {15235}
    EasyTraceEvent StatEvent15235 = new EasyTraceEvent(15235, "搜索", "歌手曝光");
    //搜索结果页-点击推荐位-主播    {15217}
    EasyTraceEvent StatEvent15217 = new EasyTraceEvent(15217, "搜索", "搜索结果页-点击推荐位-主播");
    //搜索结果页-点击推荐位-酷狗码    {15207}
    EasyTraceEvent StatEvent15207 = new EasyTraceEvent(15207, "搜索", "搜索结果页-点击推荐位-酷狗码");
    //达人曝光    {15290}
    EasyTraceEvent StatEvent15290 = new EasyTraceEvent(15290, "搜索", "达人曝光");
    //k歌曝光    {15289}
    EasyTraceEvent StatEvent15289 = new EasyTraceEvent(15289, "搜索", "k歌曝光");
    //有声电台曝光    {15288}
    EasyTraceEvent StatEvent15288 = new EasyTraceEvent(15288, "搜索", "有声电台曝光");
    //专辑曝光    {15287}
    EasyTraceEvent StatEvent15287 = new EasyTraceEvent(15287, "搜索", "专辑曝光");
    //mv曝光    {15286}
    EasyTraceEvent StatEvent15286 = new EasyTraceEvent(15286, "搜索", "mv曝光");
    //单曲列表曝光    {14124}
    EasyTraceEvent StatEvent14124 = new EasyTraceEvent(14124, "搜索歌词tab页", "曝光", "单曲列表曝光");

    //搜索页热门搜索分类型关键字点击
    EasyTraceEvent StatEvent14637 = new EasyTraceEvent(14637, "搜索页", "点击", "热门搜索分类型关键字");

    //搜索页热门搜索分类型关键字曝光
    EasyTraceEvent StatEvent14636 = new EasyTraceEvent(14636, "搜索页", "曝光", "热门搜索分类型关键字");
    //搜索页-热门搜索tab点击

    EasyTraceEvent StatEvent14866 = new EasyTraceEvent(14866, "搜索页", "点击", "热门搜索tab");

    //搜索结果页-点击推荐位-超人
    EasyTraceEvent StatEvent15498 = new EasyTraceEvent(15498, "搜索", "搜索结果页-点击推荐位-超人");

    //搜索结果页-点击推荐位-电台列表
    EasyTraceEvent StatEvent15922 = new EasyTraceEvent(15922, "搜索", "搜索结果页-点击推荐位-电台列表");
    //搜索综合页-点击搜索按钮
    EasyTraceEvent StatEvent14377 = new EasyTraceEvent(14377, "搜索", "搜索综合页-点击搜索按钮");
    //搜索综合页-点击去乐库搜索
    EasyTraceEvent StatEvent14376 = new EasyTraceEvent(14376, "搜索", "搜索综合页-点击去乐库搜索");
    //搜索综合页-本地展开搜索
    EasyTraceEvent StatEvent14375 = new EasyTraceEvent(14375, "搜索", "搜索综合页-本地展开搜索");
    //搜索综合页-标签搜索
    EasyTraceEvent StatEvent14374 = new EasyTraceEvent(14374, "搜索", "搜索综合页-标签搜索");
    //搜索综合页-纠错搜索
    EasyTraceEvent StatEvent14373 = new EasyTraceEvent(14373, "搜索", "搜索综合页-纠错搜索");
    //搜索综合页-点击搜索提示
    EasyTraceEvent StatEvent14372 = new EasyTraceEvent(14372, "搜索", "搜索综合页-点击搜索提示");
    //搜索综合页-无焦点搜索
    EasyTraceEvent StatEvent14371 = new EasyTraceEvent(14371, "搜索", "搜索综合页-无焦点搜索");
    //搜索综合页-点击热门搜索
    EasyTraceEvent StatEvent14370 = new EasyTraceEvent(14370, "搜索", "搜索综合页-点击热门搜索");
    //搜索综合页-点击搜索历史
    EasyTraceEvent StatEvent14369 = new EasyTraceEvent(14369, "搜索", "搜索综合页-点击搜索历史");
    //搜索综合页-浮浮雷达拉起跳转搜索
    EasyTraceEvent StatEvent14378 = new EasyTraceEvent(14378, "搜索", "搜索综合页-浮浮雷达拉起跳转搜索");


    /**
 * 功能统计id
 * EasyTrace统计
 */

	public static final EasyTraceEvent statEvent14659 = new EasyTraceEvent(14659, "搜索页", "点击", "搜索框右侧的X");
    /**
     * The three ids 14418, 14417 and 14416 carry identical strings. Only the id distinguishes
     * which banner slot was clicked.
     */
    public static final EasyTraceEvent statEvent14418 = new EasyTraceEvent(14418, "搜索", "搜索结果页-点击推荐位banner");
    /**
     * Same strings as statEvent14418 and statEvent14416, id 14417.
     */
    public static final EasyTraceEvent statEvent14417 = new EasyTraceEvent(14417, "搜索", "搜索结果页-点击推荐位banner");
    /**
     * Same strings as statEvent14418 and statEvent14417, id 14416.
     */
    public static final EasyTraceEvent statEvent14416 = new EasyTraceEvent(14416, "搜索", "搜索结果页-点击推荐位banner");
    /**
     * The pop-up banner events 14415, 14414 and 14413 share identical strings. Only the ids
     * separate them.
     */
    public static final EasyTraceEvent statEvent14415 = new EasyTraceEvent(14415, "搜索", "搜索结果页-弹出banner");
    public static final EasyTraceEvent statEvent14414 = new EasyTraceEvent(14414, "搜索", "搜索结果页-弹出banner");
    public static final EasyTraceEvent statEvent14413 = new EasyTraceEvent(14413, "搜索", "搜索结果页-弹出banner");
    /**
     * Easter egg events: close click 14423, H5 page exposure 14422 and found statistic 14421.
     */
    public static final EasyTraceEvent statEvent14423 = new EasyTraceEvent(14423, "搜索", "点击", "关闭彩蛋");
    public static final EasyTraceEvent statEvent14422 = new EasyTraceEvent(14422, "搜索", "曝光", "彩蛋H5页面出现");
    public static final EasyTraceEvent statEvent14421 = new EasyTraceEvent(14421, "搜索", "统计", "搜索到彩蛋");
    /**
     * Three-argument click on the UGC video recommend slot in search results.
     */
    public static final EasyTraceEvent statEvent15104 = new EasyTraceEvent(15104, "搜索", "搜索结果页-点击推荐位-UGC视频");
    /**
     * Exposure counts for the combined search tab use the three-argument form, 14432 to 14427.
     */
    public static final EasyTraceEvent statEvent14432 = new EasyTraceEvent(14432, "搜索综合tab页", "达人曝光");
    public static final EasyTraceEvent statEvent14431 = new EasyTraceEvent(14431, "搜索综合tab页", "有声电台曝光");
    public static final EasyTraceEvent statEvent14430 = new EasyTraceEvent(14430, "搜索综合tab页", "k歌曝光");
    public static final EasyTraceEvent statEvent14429 = new EasyTraceEvent(14429, "搜索综合tab页", "专辑曝光");
    public static final EasyTraceEvent statEvent14428 = new EasyTraceEvent(14428, "搜索综合tab页", "mv曝光");
    public static final EasyTraceEvent statEvent14427 = new EasyTraceEvent(14427, "搜索综合tab页", "歌单曝光");
    /**
     * Same id 14124 as StatEvent14124, but the area here is 搜索综合tab页 instead of 搜索歌词tab页. The
     * names differ only in the case of the first letter.
     */
    public static final EasyTraceEvent statEvent14124 = new EasyTraceEvent(14124, "搜索综合tab页", "曝光", "单曲列表曝光");
    /**
     * Click on the multi-select button in search results.
     */
    public static final EasyTraceEvent statEvent15164 = new EasyTraceEvent(15164, "搜索", "搜索结果页-点击多选按钮");
    public static final EasyTraceEvent statEvent15270 = new EasyTraceEvent(15270, "搜索", "点击", "取消关注达人");
    /**
     * Recommended tag aggregation page: content filter click 127669, filter button click 127670
     * and page exposure 127671.
     */
    public static final EasyTraceEvent statEvent127669 = new EasyTraceEvent(127669, "搜索", "点击", "推荐标签聚合页筛选内容");
    public static final EasyTraceEvent statEvent127670 = new EasyTraceEvent(127670, "搜索", "点击", "推荐标签聚合页筛选按钮");
    public static final EasyTraceEvent statEvent127671 = new EasyTraceEvent(127671, "搜索", "曝光", "推荐标签聚合页");
    /**
     * Recommended people tab under add friends. Its click is 17272 and its exposure is 17273.
     */
    public static final EasyTraceEvent statEvent17272 = new EasyTraceEvent(17272, "添加好友-推荐达人", "点击", "推荐达人tab-点击行为");
    public static final EasyTraceEvent statEvent17273 = new EasyTraceEvent(17273, "添加好友-推荐达人", "曝光", "推荐达人tab");
    public static final EasyTraceEvent statEvent124863 = new EasyTraceEvent(124863, "我的好友", "曝光", "粉丝tab曝光用户列表");
    /**
     * One click id for avatar, card, follow-back and unfollow in the fans tab. Which one happened
     * must come with the report.
     */
    public static final EasyTraceEvent statEvent124864 = new EasyTraceEvent(124864, "我的好友", "点击", "粉丝tab-（点击头像/点击卡片/点击回关/点击取消关注）");
    public static final EasyTraceEvent statEvent124865 = new EasyTraceEvent(124865, "我的好友", "点击", "取消关注弹窗");
    /**
     * Click actions in the friends tab and, next line, the following tab.
     */
    public static final EasyTraceEvent statEvent17283 = new EasyTraceEvent(17283, "我的好友", "点击", "好友tab-点击行为");
    public static final EasyTraceEvent statEvent17284 = new EasyTraceEvent(17284, "我的好友", "点击", "关注tab-点击行为");
    public static final EasyTraceEvent statEvent17285 = new EasyTraceEvent(17285, "我的好友", "曝光", "关注tab曝光用户列表");
    public static final EasyTraceEvent statEvent17286 = new EasyTraceEvent(17286, "我的好友", "曝光", "好友tab曝光用户列表");
    public static final EasyTraceEvent statEvent17287 = new EasyTraceEvent(17287, "添加好友-推荐达人", "曝光", "推荐达人tab曝光用户列表");
    public static final EasyTraceEvent statEvent15285 = new EasyTraceEvent(15285, "搜索", "搜索结果页-单曲-展开-直播条");
    /**
     * Song recognition clicks on lyric search, the background recognition guide and the
     * instructions.
     */
    public static final EasyTraceEvent statEvent14963 = new EasyTraceEvent(14963, "听歌识曲", "点击", "歌词搜索");
    public static final EasyTraceEvent statEvent14962 = new EasyTraceEvent(14962, "听歌识曲", "点击", "后台识曲操作指引");
    public static final EasyTraceEvent statEvent14742 = new EasyTraceEvent(14742, "听歌识曲", "点击", "使用说明");
    /**
     * Exposure of the My text-link ad. Its click is 14214.
     */
    public static final EasyTraceEvent statEvent14213 = new EasyTraceEvent(14213, "我的文字链广告", "曝光", "我的文字链广告曝光量");
    public static final EasyTraceEvent statEvent14214 = new EasyTraceEvent(14214, "我的文字链广告", "点击", "我的文字链广告点击量");
    public static final EasyTraceEvent statEvent14215 = new EasyTraceEvent(14215, "分享面板", "曝光", "分享给");
    /**
     * Sleep timer: the effective statistic is 14426 and the open and enter-settings clicks are
     * 14425 and 14424.
     */
    public static final EasyTraceEvent statEvent14426 = new EasyTraceEvent(14426, "定时关闭", "统计", "定时关闭生效");
    public static final EasyTraceEvent statEvent14425 = new EasyTraceEvent(14425, "定时关闭", "点击", "打开定时关闭");
    public static final EasyTraceEvent statEvent14424 = new EasyTraceEvent(14424, "定时关闭", "点击", "进入定时关闭设置");
    public static final EasyTraceEvent statEvent14292 = new EasyTraceEvent(14292, "搜索", "搜索页-浮浮雷达拉起跳转搜索");
    /**
     * Personal centre publish button click. The publish success, 14357, is also recorded with
     * action click.
     */
    public static final EasyTraceEvent statEvent14339 = new EasyTraceEvent(14339, "个人中心", "点击", "发布动态按钮");
    public static final EasyTraceEvent statEvent14357 = new EasyTraceEvent(14357, "个人中心", "点击", "发布动态成功");
    public static final EasyTraceEvent statEvent14268 = new EasyTraceEvent(14268, "搜索", "搜索结果页-点击推荐位-功能");
    public static final EasyTraceEvent statEvent14211 = new EasyTraceEvent(14211, "首页-我", "曝光", "音乐圈");
    public static final EasyTraceEvent statEvent14242 = new EasyTraceEvent(14242, "音乐圈", "点击", "动态图片");
    /**
     * Sidebar clicks on becoming a musician and on works management.
     */
    public static final EasyTraceEvent statEvent14419 = new EasyTraceEvent(14419, "侧边栏", "点击", "入驻音乐人");
    public static final EasyTraceEvent statEvent14420 = new EasyTraceEvent(14420, "侧边栏", "点击", "作品管理");
    public static final EasyTraceEvent statEvent14433 = new EasyTraceEvent(14433, "评论页", "点击", "歌手入驻发评论入口");
    public static final EasyTraceEvent statEvent14570 = new EasyTraceEvent(14570, "搜索", "搜索结果页-点击搜索结果反馈");
    public static final EasyTraceEvent statEvent14569 = new EasyTraceEvent(14569, "搜索", "搜索结果页-点击上传音乐");
    /**
     * Humming recognition clicks: exit, success details and more, 14261 to 14259.
     */
    public static final EasyTraceEvent statEvent14261 = new EasyTraceEvent(14261, "哼唱识别", "点击", "退出哼唱识别");
    public static final EasyTraceEvent statEvent14260 = new EasyTraceEvent(14260, "哼唱识别", "点击", "识别成功更多详情");
    public static final EasyTraceEvent statEvent14259 = new EasyTraceEvent(14259, "哼唱识别", "点击", "更多按钮");
    /**
     * Song recognition success details and more clicks. These mirror the humming ones with area
     * 听歌识曲.
     */
    public static final EasyTraceEvent statEvent14258 = new EasyTraceEvent(14258, "听歌识曲", "点击", "识别成功更多详情");
    public static final EasyTraceEvent statEvent14257 = new EasyTraceEvent(14257, "听歌识曲", "点击", "更多按钮");
    public static final EasyTraceEvent statEvent14232 = new EasyTraceEvent(14232, "歌单AI推荐", "曝光", "歌单AI推荐曝光");
    /**
     * Statistics on result exposure and clicks for humming and song recognition.
     */
    public static final EasyTraceEvent statEvent15007 = new EasyTraceEvent(15007, "哼唱识别", "统计", "识别结果曝光点击");
    public static final EasyTraceEvent statEvent15006 = new EasyTraceEvent(15006, "听歌识曲", "统计", "识别结果曝光点击");
    public static final EasyTraceEvent statEvent14780 = new EasyTraceEvent(14780, "歌单AI推荐", "点击", "快速播放按钮");
    /**
     * One-to-one recommend exposure. The master switch click is 14411 and the song return
     * statistic is 14980.
     */
    public static final EasyTraceEvent statEvent14410 = new EasyTraceEvent(14410, "一推一", "曝光", "一推一曝光");
    public static final EasyTraceEvent statEvent14411 = new EasyTraceEvent(14411, "一推一", "点击", "一推一总开关");
    public static final EasyTraceEvent statEvent14980 = new EasyTraceEvent(14980, "一推一", "统计", "歌曲返回统计");
    public static final EasyTraceEvent statEvent14273 = new EasyTraceEvent(14273, "猜你喜欢-30秒模式", "点击", "听整首");
    public static final EasyTraceEvent statEvent14218 = new EasyTraceEvent(14218, "每日歌曲推荐", "曝光", "每日推荐歌曲曝光");
    public static final EasyTraceEvent statEvent14293 = new EasyTraceEvent(14293, "播放页-关联推荐", "曝光", "一键匹配");
    public static final EasyTraceEvent statEvent14294 = new EasyTraceEvent(14294, "播放页-关联推荐", "点击", "一键匹配");
    /**
     * Encounter entry click on the play screen. The encounter heart-mode events follow from 17831.
     */
    public static final EasyTraceEvent statEvent15740 = new EasyTraceEvent(15740, "播放界面", "点击", "偶遇");
    public static final EasyTraceEvent statEvent17831 = new EasyTraceEvent(17831, "偶遇", "曝光", "心动模式页");
    public static final EasyTraceEvent statEvent17832 = new EasyTraceEvent(17832, "偶遇", "点击", "上滑");
    public static final EasyTraceEvent statEvent17833 = new EasyTraceEvent(17833, "偶遇", "点击", "打招呼");
    public static final EasyTraceEvent statEvent17834 = new EasyTraceEvent(17834, "偶遇", "点击", "我要露脸");
    public static final EasyTraceEvent statEvent17835 = new EasyTraceEvent(17835, "偶遇", "点击", "用户资料区");
    public static final EasyTraceEvent statEvent17836 = new EasyTraceEvent(17836, "偶遇", "点击", "用户资料图");
    /**
     * Same area, action and label as statEvent17838. Only id 17837 differs.
     */
    public static final EasyTraceEvent statEvent17837 = new EasyTraceEvent(17837, "偶遇", "统计", "心动模式");
    /**
     * Repeats statEvent17837's strings with id 17838.
     */
    public static final EasyTraceEvent statEvent17838 = new EasyTraceEvent(17838, "偶遇", "统计", "心动模式");
    public static final EasyTraceEvent statEvent18760 = new EasyTraceEvent(18760, "个人空间", "点击", "主页/关于Ta-我的影集");
    /**
     * Exposure with the same strings as statEvent18762. Ids 18761 and 18762 are the only
     * difference.
     */
    public static final EasyTraceEvent statEvent18761 = new EasyTraceEvent(18761, "个人空间", "曝光", "主页/关于Ta-我的影集");
    public static final EasyTraceEvent statEvent18762 = new EasyTraceEvent(18762, "个人空间", "曝光", "主页/关于Ta-我的影集");
    public static final EasyTraceEvent statEvent18763 = new EasyTraceEvent(18763, "个人空间", "点击", "主页/关于Ta-我的影集");
    public static final EasyTraceEvent statEvent18764 = new EasyTraceEvent(18764, "个人空间", "曝光", "主页/关于Ta-心动空间");
    public static final EasyTraceEvent statEvent18765 = new EasyTraceEvent(18765, "个人空间", "统计", "主页/关于Ta-我的影集");
    public static final EasyTraceEvent statEvent18651 = new EasyTraceEvent(18651, "个人空间", "曝光", "视频播放页");
    /**
     * Heart mode exposure. statEvent18768 has identical strings under id 18768.
     */
    public static final EasyTraceEvent statEvent18766 = new EasyTraceEvent(18766, "心动模式", "曝光", "心动模式曝光");
    public static final EasyTraceEvent statEvent18767 = new EasyTraceEvent(18767, "心动模式", "点击", "心动模式点击");
    public static final EasyTraceEvent statEvent19108 = new EasyTraceEvent(19108, "心动模式", "统计", "自动打开心动模式");
    /**
     * Click back to vertical MV mode from heart mode.
     */
    public static final EasyTraceEvent statEvent18602 = new EasyTraceEvent(18602, "心动模式", "点击", "返回竖屏MV模式");
    public static final EasyTraceEvent statEvent18768 = new EasyTraceEvent(18768, "心动模式", "曝光", "心动模式曝光");
    public static final EasyTraceEvent statEvent18769 = new EasyTraceEvent(18769, "心动模式", "点击", "心动模式点赞");
    public static final EasyTraceEvent statEvent18770 = new EasyTraceEvent(18770, "心动模式", "点击", "心动模式打招呼");
    public static final EasyTraceEvent statEvent18771 = new EasyTraceEvent(18771, "心动模式", "点击", "心动模式去露脸");
    public static final EasyTraceEvent statEvent18772 = new EasyTraceEvent(18772, "心动模式", "点击", "心动模式资料区");
    public static final EasyTraceEvent statEvent18773 = new EasyTraceEvent(18773, "消息", "曝光", "收到的打招呼页");
    public static final EasyTraceEvent statEvent18775 = new EasyTraceEvent(18775, "心动模式", "点击", "心动模式视频上下滑");
    public static final EasyTraceEvent statEvent18998 = new EasyTraceEvent(18998, "心动模式", "统计", "心动模式左右滑");
    /**
     * Heart mode dwell statistic. The per-video dwell statistic is 18777.
     */
    public static final EasyTraceEvent statEvent18776 = new EasyTraceEvent(18776, "心动模式", "统计", "心动模式停留时长");
    public static final EasyTraceEvent statEvent18777 = new EasyTraceEvent(18777, "心动模式", "统计", "心动模式视频停留时长");
    public static final EasyTraceEvent statEvent19002 = new EasyTraceEvent(19002, "心动模式", "曝光", "心动模式挂件");
    /**
     * Widget clicks 19001 and 19000 share identical strings. Only the ids separate them.
     */
    public static final EasyTraceEvent statEvent19001 = new EasyTraceEvent(19001, "心动模式", "点击", "心动模式挂件");
    public static final EasyTraceEvent statEvent19000 = new EasyTraceEvent(19000, "心动模式", "点击", "心动模式挂件");
    /**
     * Album events in the personal space alternate exposure and click over ids 19180 to 19183 with
     * the same label.
     */
    public static final EasyTraceEvent statEvent19180 = new EasyTraceEvent(19180, "个人空间", "曝光", "影集");
    public static final EasyTraceEvent statEvent19181 = new EasyTraceEvent(19181, "个人空间", "点击", "影集");
    public static final EasyTraceEvent statEvent19182 = new EasyTraceEvent(19182, "个人空间", "曝光", "影集");
    public static final EasyTraceEvent statEvent19183 = new EasyTraceEvent(19183, "个人空间", "点击", "影集");
    public static final EasyTraceEvent statEvent19184 = new EasyTraceEvent(19184, "心动模式", "点击", "播放页");
    public static final EasyTraceEvent statEvent19211 = new EasyTraceEvent(19211, "个人空间", "点击", "影集");
    public static final EasyTraceEvent statEvent19212 = new EasyTraceEvent(19212, "个人空间", "曝光", "影集");


    /**
     * Click on the album in the personal space. It shares its strings with statEvent19181, 19183
     * and 19211.
     */
    EasyTraceEvent statEvent19218 = new EasyTraceEvent(19218,  "个人空间",  "点击",  "影集");
    EasyTraceEvent statEvent19047 = new EasyTraceEvent(19047,  "心动模式",  "点击",  "个人空间");
    EasyTraceEvent statEvent19045 = new EasyTraceEvent(19045,  "视频发布页",  "曝光",  "个人空间");
    EasyTraceEvent statEvent19046 = new EasyTraceEvent(19046,  "视频发布页",  "点击",  "个人空间");
    /**
     * Play page heart mode: exposure 19269 and 19271 share strings, as do clicks 19270 and 19272.
     */
    EasyTraceEvent statEvent19269 = new EasyTraceEvent(19269,  "播放页",  "曝光",  "心动模式");
    EasyTraceEvent statEvent19270 = new EasyTraceEvent(19270,  "播放页",  "点击",  "心动模式");
    EasyTraceEvent statEvent19271 = new EasyTraceEvent(19271,  "播放页",  "曝光",  "心动模式");
    EasyTraceEvent statEvent19272 = new EasyTraceEvent(19272,  "播放页",  "点击",  "心动模式");
    EasyTraceEvent statEvent19273 = new EasyTraceEvent(19273,  "播放页",  "点击",  "筛选面板");
    /**
     * Heart homepage exposure. The clicks 19275 to 19281 all carry the same strings and differ
     * only by id.
     */
    EasyTraceEvent statEvent19274 = new EasyTraceEvent(19274,  "心动模式",  "曝光",  "心动主页");
    EasyTraceEvent statEvent19275 = new EasyTraceEvent(19275,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19276 = new EasyTraceEvent(19276,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19277 = new EasyTraceEvent(19277,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19278 = new EasyTraceEvent(19278,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19279 = new EasyTraceEvent(19279,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19280 = new EasyTraceEvent(19280,  "心动模式",  "点击",  "心动主页");
    EasyTraceEvent statEvent19281 = new EasyTraceEvent(19281,  "心动模式",  "点击",  "心动主页");
    /**
     * Heart friends page exposure. The clicks 19283 and 19284 share strings.
     */
    EasyTraceEvent statEvent19282 = new EasyTraceEvent(19282,  "心动模式",  "曝光",  "心动好友页");
    EasyTraceEvent statEvent19283 = new EasyTraceEvent(19283,  "心动模式",  "点击",  "心动好友页");
    EasyTraceEvent statEvent19284 = new EasyTraceEvent(19284,  "心动模式",  "点击",  "心动好友页");
    EasyTraceEvent statEvent19326 = new EasyTraceEvent(19326,  "心动模式",  "统计",  "心动主页");
    /**
     * I-like page exposure. The clicks 19286 to 19289 and 19295 share identical strings.
     */
    EasyTraceEvent statEvent19285 = new EasyTraceEvent(19285,  "心动模式",  "曝光",  "我喜欢页");
    EasyTraceEvent statEvent19286 = new EasyTraceEvent(19286,  "心动模式",  "点击",  "我喜欢页");
    EasyTraceEvent statEvent19287 = new EasyTraceEvent(19287,  "心动模式",  "点击",  "我喜欢页");
    EasyTraceEvent statEvent19288 = new EasyTraceEvent(19288,  "心动模式",  "点击",  "我喜欢页");
    EasyTraceEvent statEvent19289 = new EasyTraceEvent(19289,  "心动模式",  "点击",  "我喜欢页");
    /**
     * Likes-me page exposure. The clicks 19291 to 19293 share strings.
     */
    EasyTraceEvent statEvent19290 = new EasyTraceEvent(19290,  "心动模式",  "曝光",  "喜欢我页");
    EasyTraceEvent statEvent19291 = new EasyTraceEvent(19291,  "心动模式",  "点击",  "喜欢我页");
    EasyTraceEvent statEvent19292 = new EasyTraceEvent(19292,  "心动模式",  "点击",  "喜欢我页");
    EasyTraceEvent statEvent19293 = new EasyTraceEvent(19293,  "心动模式",  "点击",  "喜欢我页");
    EasyTraceEvent statEvent19294 = new EasyTraceEvent(19294,  "心动模式",  "点击",  "匹配成功弹窗");
    EasyTraceEvent statEvent19295 = new EasyTraceEvent(19295,  "心动模式",  "点击",  "我喜欢页");
    /**
     * Super-like page exposure. The clicks 19297 to 19299 share strings.
     */
    EasyTraceEvent statEvent19296 = new EasyTraceEvent(19296,  "心动模式",  "曝光",  "超级喜欢页");
    EasyTraceEvent statEvent19297 = new EasyTraceEvent(19297,  "心动模式",  "点击",  "超级喜欢页");
    EasyTraceEvent statEvent19298 = new EasyTraceEvent(19298,  "心动模式",  "点击",  "超级喜欢页");
    EasyTraceEvent statEvent19299 = new EasyTraceEvent(19299,  "心动模式",  "点击",  "超级喜欢页");
    /**
     * Statistic for a successful match in heart mode.
     */
    EasyTraceEvent statEvent19300 = new EasyTraceEvent(19300,  "心动模式",  "统计",  "匹配成功");
    /**
     * Share from the play page's More menu. Click 17808 and exposure 17809.
     */
    EasyTraceEvent statEvent17808 = new EasyTraceEvent(17808,  "分享",  "点击",  "播放页更多分享");
    EasyTraceEvent statEvent17809 = new EasyTraceEvent(17809,  "分享",  "曝光",  "播放页更多分享");
    EasyTraceEvent statEvent17956 = new EasyTraceEvent(17956,  "分享",  "曝光",  "分享按钮动画");
    /**
     * Play page clicks on changing the skin with a singer photo and on setting it as the skin.
     */
    EasyTraceEvent statEvent14276 = new EasyTraceEvent(14276,  "播放页",  "点击",  "播放页歌手写真换肤");
    EasyTraceEvent statEvent14275 = new EasyTraceEvent(14275,  "播放页",  "点击",  "设为皮肤");
    EasyTraceEvent statEvent14277 = new EasyTraceEvent(14277,  "皮肤中心",  "点击",  "保存自定义皮肤");
    EasyTraceEvent statEvent14274 = new EasyTraceEvent(14274,  "播放页有声读物入口",  "点击",  "点击播放页有声读物入口");
    EasyTraceEvent statEvent14278 = new EasyTraceEvent(14278,  "播放页H5页面入口",  "点击",  "点击播放页H5入口");
    /**
     * Statistic on song authorisation for network favourites.
     */
    EasyTraceEvent statEvent14254 = new EasyTraceEvent(14254,  "网络收藏",  "统计",  "歌曲鉴权");
    EasyTraceEvent statEvent16379 = new EasyTraceEvent(16379,  "歌单信息接口",  "统计",  "获取失败");
    /**
     * Click on the audio radio tab in the recently-played page.
     */
    EasyTraceEvent statEvent14466 = new EasyTraceEvent(14466,  "我页面-最近播放页",  "点击",  "有声电台tab");
    EasyTraceEvent statEvent14467 = new EasyTraceEvent(14467,  "最近播放-有声电台页",  "曝光",  "有声电台tab");
    EasyTraceEvent statEvent14468 = new EasyTraceEvent(14468,  "最近播放-有声电台页",  "点击",  "列表下歌曲明细");
    /**
     * Audio radio album detail page exposure. The clicks 14343 to 14350 record its buttons.
     */
    EasyTraceEvent statEvent14342 = new EasyTraceEvent(14342,  "有声电台",  "曝光",  "专辑详情页");
    EasyTraceEvent statEvent14343 = new EasyTraceEvent(14343,  "有声电台专辑详情页",  "点击",  "主播");
    EasyTraceEvent statEvent14344 = new EasyTraceEvent(14344,  "有声电台专辑详情页",  "点击",  "订阅按钮");
    EasyTraceEvent statEvent14345 = new EasyTraceEvent(14345,  "有声电台专辑详情页",  "点击",  "购买按钮");
    EasyTraceEvent statEvent14346 = new EasyTraceEvent(14346,  "有声电台专辑详情页",  "点击",  "评论tab");
    EasyTraceEvent statEvent14347 = new EasyTraceEvent(14347,  "评论详情页",  "点击",  "写评论");
    EasyTraceEvent statEvent14348 = new EasyTraceEvent(14348,  "有声电台专辑详情页",  "点击",  "继续播放");
    EasyTraceEvent statEvent14349 = new EasyTraceEvent(14349,  "有声电台专辑详情页",  "点击",  "分享按钮");
    EasyTraceEvent statEvent14350 = new EasyTraceEvent(14350,  "有声电台专辑详情页",  "点击",  "插播加号");
    EasyTraceEvent statEvent15280 = new EasyTraceEvent(15280,  "有声书详情页",  "点击",  "排序按钮");
    /**
     * Radio detail page clicks, 16946 to 16950.
     */
    EasyTraceEvent statEvent16946 = new EasyTraceEvent(16946,  "电台详情页",  "点击",  "列表tab");
    EasyTraceEvent statEvent16947 = new EasyTraceEvent(16947,  "电台详情页",  "点击",  "全部播放按钮");
    EasyTraceEvent statEvent16948 = new EasyTraceEvent(16948,  "电台详情页",  "点击",  "下载按钮");
    EasyTraceEvent statEvent16949 = new EasyTraceEvent(16949,  "电台详情页",  "点击",  "选集按钮");
    EasyTraceEvent statEvent16950 = new EasyTraceEvent(16950,  "电台详情页",  "点击",  "列表歌曲项");
    /**
     * Similar album recommendation on pull-down in the detail page. Exposure 19345 and click
     * 19346.
     */
    EasyTraceEvent statEvent19345 = new EasyTraceEvent(19345,  "详情页",  "曝光",  "下拉相似推荐专辑");
    EasyTraceEvent statEvent19346 = new EasyTraceEvent(19346,  "详情页",  "点击",  "下拉相似推荐专辑");
    /**
     * Purchased section of the bookshelf: exposure 14660, item click 14661 and album page exposure
     * 14662.
     */
    EasyTraceEvent statEvent14660 = new EasyTraceEvent(14660,  "我的书架",  "曝光",  "已购页");
    EasyTraceEvent statEvent14661 = new EasyTraceEvent(14661,  "已购页",  "点击",  "已购专辑列表项");
    EasyTraceEvent statEvent14662 = new EasyTraceEvent(14662,  "已购页",  "曝光",  "专辑展示页");
    /**
     * Purchased detail page clicks, 14968 to 14976. Multi-select page clicks follow as 14977 and
     * 14978.
     */
    EasyTraceEvent statEvent14968 = new EasyTraceEvent(14968,  "已购详情页",  "点击",  "插播按钮");
    EasyTraceEvent statEvent14969 = new EasyTraceEvent(14969,  "已购详情页",  "点击",  "已购页节目列表项");
    EasyTraceEvent statEvent14970 = new EasyTraceEvent(14970,  "已购详情页",  "点击",  "多选按钮");
    EasyTraceEvent statEvent14971 = new EasyTraceEvent(14971,  "已购详情页",  "点击",  "排序按钮");
    EasyTraceEvent statEvent14972 = new EasyTraceEvent(14972,  "已购详情页",  "点击",  "下载按钮");
    EasyTraceEvent statEvent14973 = new EasyTraceEvent(14973,  "已购详情页",  "点击",  "全部播放按钮");
    EasyTraceEvent statEvent14974 = new EasyTraceEvent(14974,  "已购详情页",  "点击",  "加入书架按钮");
    EasyTraceEvent statEvent14975 = new EasyTraceEvent(14975,  "已购详情页",  "点击",  "跳转按钮");
    EasyTraceEvent statEvent14976 = new EasyTraceEvent(14976,  "已购详情页",  "点击",  "返回按钮");
    EasyTraceEvent statEvent14977 = new EasyTraceEvent(14977,  "已购详情多选页",  "点击",  "下一首播放按钮");
    EasyTraceEvent statEvent14978 = new EasyTraceEvent(14978,  "已购详情多选页",  "点击",  "下载");
    /**
     * Download page exposure, 14663. Tab, back and item clicks follow through 14672.
     */
    EasyTraceEvent statEvent14663 = new EasyTraceEvent(14663,  "我的书架",  "曝光",  "下载页");
    EasyTraceEvent statEvent14664 = new EasyTraceEvent(14664,  "下载页",  "点击",  "已下载tab");
    EasyTraceEvent statEvent14665 = new EasyTraceEvent(14665,  "下载页",  "点击",  "下载中tab");
    EasyTraceEvent statEvent14666 = new EasyTraceEvent(14666,  "下载页",  "点击",  "返回按钮");
    EasyTraceEvent statEvent14667 = new EasyTraceEvent(14667,  "下载页",  "点击",  "已下载列表项");
    EasyTraceEvent statEvent14668 = new EasyTraceEvent(14668,  "下载中页",  "点击",  "清空按钮");
    EasyTraceEvent statEvent14669 = new EasyTraceEvent(14669,  "下载中页",  "点击",  "全部开始按钮");
    EasyTraceEvent statEvent14670 = new EasyTraceEvent(14670,  "下载中页",  "点击",  "全部暂停按钮");
    EasyTraceEvent statEvent14671 = new EasyTraceEvent(14671,  "下载中页",  "点击",  "正在下载列表项");
    EasyTraceEvent statEvent14672 = new EasyTraceEvent(14672,  "下载中页",  "点击",  "列表项删除按钮");
    /**
     * Download detail page exposure, 14673. Its button clicks run to 14681.
     */
    EasyTraceEvent statEvent14673 = new EasyTraceEvent(14673,  "下载页",  "曝光",  "下载详情页");
    EasyTraceEvent statEvent14674 = new EasyTraceEvent(14674,  "下载详情页",  "点击",  "返回按钮");
    EasyTraceEvent statEvent14675 = new EasyTraceEvent(14675,  "下载详情页",  "点击",  "跳转按钮");
    EasyTraceEvent statEvent14676 = new EasyTraceEvent(14676,  "下载详情页",  "点击",  "加入书架按钮");
    EasyTraceEvent statEvent14677 = new EasyTraceEvent(14677,  "下载详情页",  "点击",  "全部播放按钮");
    EasyTraceEvent statEvent14678 = new EasyTraceEvent(14678,  "下载详情页",  "点击",  "排序按钮");
    EasyTraceEvent statEvent14679 = new EasyTraceEvent(14679,  "下载详情页",  "点击",  "多选按钮");
    EasyTraceEvent statEvent14680 = new EasyTraceEvent(14680,  "下载详情页",  "点击",  "本地节目列表项");
    EasyTraceEvent statEvent14681 = new EasyTraceEvent(14681,  "下载详情页",  "点击",  "插播按钮");
    /**
     * Download detail multi-select page clicks, 14710 to 14712.
     */
    EasyTraceEvent statEvent14710 = new EasyTraceEvent(14710,  "下载详情多选页",  "点击",  "播放按钮");
    EasyTraceEvent statEvent14711 = new EasyTraceEvent(14711,  "下载详情多选页",  "点击",  "下一首播放按钮");
    EasyTraceEvent statEvent14712 = new EasyTraceEvent(14712,  "下载详情多选页",  "点击",  "删除按钮");
    /**
     * Radio list item on the personal page. Exposure 15260 and click 15261.
     */
    EasyTraceEvent statEvent15260 = new EasyTraceEvent(15260,  "个人页",  "曝光",  "电台列表项");
    EasyTraceEvent statEvent15261 = new EasyTraceEvent(15261,  "个人页",  "点击",  "电台列表项");
    EasyTraceEvent statEvent15262 = new EasyTraceEvent(15262,  "个人页",  "点击",  "更多按钮");
    EasyTraceEvent statEvent15263 = new EasyTraceEvent(15263,  "个人页更多电台",  "点击",  "电台列表项");
    /**
     * Native detail page exposures for the multi and single download pages. The multi-select
     * clicks follow.
     */
    EasyTraceEvent statEvent14828 = new EasyTraceEvent(14828,  "原生详情页",  "曝光",  "多选下载页");
    EasyTraceEvent statEvent14829 = new EasyTraceEvent(14829,  "原生详情页",  "曝光",  "单项下载页");
    EasyTraceEvent statEvent14830 = new EasyTraceEvent(14830,  "多选下载页",  "点击",  "全选按钮");
    EasyTraceEvent statEvent14831 = new EasyTraceEvent(14831,  "多选下载页",  "点击",  "返回按钮");
    EasyTraceEvent statEvent14832 = new EasyTraceEvent(14832,  "多选下载页",  "点击",  "下载列表项");
    /**
     * Download button click on the multi-select download page. Id 14833 does not appear in this
     * run.
     */
    EasyTraceEvent statEvent14834 = new EasyTraceEvent(14834,  "多选下载页",  "点击",  "下载按钮");



    /**
     * Names change to capitalised words here. Multi-select download page clicks continue from
     * 14835.
     */
    EasyTraceEvent MultiDownloadAddToShelfClick = new EasyTraceEvent(14835, "多选下载页", "点击", "添加到书架按钮");
    EasyTraceEvent MultiDownloadAutoBuyClick = new EasyTraceEvent(14836, "多选下载页", "点击", "自动购买按钮");
    /**
     * Single download page clicks, 14837 to 14840.
     */
    EasyTraceEvent SingleDownloadButtonClick = new EasyTraceEvent(14837, "单项下载页", "点击", "下载按钮");
    EasyTraceEvent SingleDownloadAddToShelfClick = new EasyTraceEvent(14838, "单项下载页", "点击", "添加到书架按钮");
    EasyTraceEvent SingleDownloadAutoBuyClick = new EasyTraceEvent(14839, "单项下载页", "点击", "自动购买按钮");
    EasyTraceEvent SingleDownloadBackClick = new EasyTraceEvent(14840, "单项下载页", "点击", "返回按钮");

    /**
     * One close id covers both the close icon and tapping the blank area of the popup.
     */
    EasyTraceEvent PopupCloseClick = new EasyTraceEvent(14994, "弹窗", "点击", "关闭icon或空白区域");
    EasyTraceEvent PopupImageClick = new EasyTraceEvent(14995, "弹窗", "点击", "弹窗图片");
    /**
     * Generic popup exposure, with area and label both 弹窗.
     */
    EasyTraceEvent PopupExposure = new EasyTraceEvent(14996, "弹窗", "曝光", "弹窗");

    /**
     * Home page clicks for the listen product: hot category nav, continue listening and topic
     * banners, 15144 to 15147.
     */
    EasyTraceEvent HomeHotCategoryNavClick = new EasyTraceEvent(15144, "首页", "点击", "热门分类导航");
    EasyTraceEvent HomeContinueListenBannerClick = new EasyTraceEvent(15145, "首页", "点击", "继续收听横条");
    EasyTraceEvent HomeContinueListenButtonClick = new EasyTraceEvent(15146, "首页", "点击", "继续收听按钮");
    EasyTraceEvent HomeCategoryTopicBannerClick = new EasyTraceEvent(15147, "首页", "点击", "分类专题ban");
    /**
     * Click on the listening-coupon zone on the home page.
     */
    EasyTraceEvent HomeListenCouponZoneClick = new EasyTraceEvent(15300, "首页", "点击", "听书券专区");

    /*** 本地听书页 **/
    EasyTraceEvent LocalListenPageExposure = new EasyTraceEvent(15058, "本地听书页", "曝光", "本地听书页");
    EasyTraceEvent LocalListenTabClick = new EasyTraceEvent(15059, "本地听书页", "点击", "听书tab按钮");
    /**
     * Album list item click. LocalListenAlbumListItemClick, 15064, has the same strings.
     */
    EasyTraceEvent LocalListenAlbumItemClick = new EasyTraceEvent(15060, "本地听书页", "点击", "专辑列表项");
    EasyTraceEvent LocalListenBeepBookClick = new EasyTraceEvent(15061, "本地听书页", "点击", "逛逛有声书按钮");
    EasyTraceEvent LocalListenCloseClick = new EasyTraceEvent(15062, "本地听书页", "点击", "关闭按钮");
    EasyTraceEvent LocalListenShuffleClick = new EasyTraceEvent(15063, "本地听书页", "点击", "换一换按钮");
    /**
     * Same strings as LocalListenAlbumItemClick. Only id 15064 differs.
     */
    EasyTraceEvent LocalListenAlbumListItemClick = new EasyTraceEvent(15064, "本地听书页", "点击", "专辑列表项");
    EasyTraceEvent LocalListenDiscoverMoreClick = new EasyTraceEvent(15065, "本地听书页", "点击", "发现更多按钮");

    //推荐电台
    EasyTraceEvent RecommendRadioExposure = new EasyTraceEvent(17914, "推荐电台", "曝光", "推荐电台");
    EasyTraceEvent RecommendRadioClick = new EasyTraceEvent(17915, "推荐电台", "点击", "推荐电台");

    // 领取优惠券
    EasyTraceEvent HomeCouponPopupExposure = new EasyTraceEvent(15148, "首页", "曝光", "领券弹窗");
    EasyTraceEvent HomeCouponPopupClaimClick = new EasyTraceEvent(15149, "首页", "点击", "领券弹窗领取按钮");
    EasyTraceEvent HomeCouponPopupCloseClick = new EasyTraceEvent(15150, "首页", "点击", "领券弹窗关闭按钮");
    EasyTraceEvent HomeCouponFloatClick = new EasyTraceEvent(15151, "首页", "点击", "领券悬浮按钮");
    /**
     * Click on the coupon option in the payment dialog, filed under area 首页.
     */
    EasyTraceEvent PayPopupCouponOptionClick = new EasyTraceEvent(15152, "首页", "点击", "支付弹窗优惠券选项");
    /**
     * Coupon selection dialog on the episode page: confirm 15153 and cancel 15154.
     */
    EasyTraceEvent SelectPageCouponConfirmClick = new EasyTraceEvent(15153, "选集页", "点击", "优惠券选择弹窗确定按钮");
    EasyTraceEvent SelectPageCouponCancelClick = new EasyTraceEvent(15154, "选集页", "点击", "优惠券选择弹窗取消按钮");

    // 单集购买弹窗
    EasyTraceEvent AlbumDetailSingleBuyExposure = new EasyTraceEvent(15157, "专辑详情页", "曝光", "单集购买弹窗");
    EasyTraceEvent AlbumDetailSingleBuyClaimClick = new EasyTraceEvent(15158, "专辑详情页", "点击", "单集购买弹窗领取按钮");
    EasyTraceEvent AlbumDetailSingleBuyCouponClick = new EasyTraceEvent(15159, "专辑详情页", "点击", "单集购买弹窗用券按钮");
    /**
     * Single buy and batch buy buttons of the same dialog, filed under area 首页.
     */
    EasyTraceEvent HomeSingleBuyPopupSingleBuyClick = new EasyTraceEvent(15160, "首页", "点击", "单集购买弹窗单集购买按钮");
    EasyTraceEvent HomeSingleBuyPopupBatchBuyClick = new EasyTraceEvent(15161, "首页", "点击", "单集购买弹窗选集购买按钮");

    //支付方式弹窗
    EasyTraceEvent PayMethodPopupPayNowClick = new EasyTraceEvent(15247, "支付方式弹窗", "点击", "立即支付按钮");

    //听书vip
    EasyTraceEvent RadioDetailVipBuyClick = new EasyTraceEvent(16186, "电台详情页", "点击", "听书VIP购买按钮");
    EasyTraceEvent PurchaseInterceptPopupVipBuyClick = new EasyTraceEvent(16187, "购买拦截弹窗", "点击", "听书VIP购买按钮");
    EasyTraceEvent DownloadInterceptPopupVipBuyClick = new EasyTraceEvent(16188, "下载拦截弹窗", "点击", "听书VIP购买按钮");
    EasyTraceEvent SelectBuyPopupVipBuyClick = new EasyTraceEvent(16189, "选集购买弹窗", "点击", "听书VIP购买按钮");
    /**
     * Clicks on the listen-book VIP badge in My and on the personal homepage.
     */
    EasyTraceEvent MineVipBadgeClick = new EasyTraceEvent(16190, "我的", "点击", "听书VIP标识");
    EasyTraceEvent ProfileVipBadgeClick = new EasyTraceEvent(16191, "个人主页", "点击", "听书VIP标识");
    //下载内页
    EasyTraceEvent DownloadInnerVipBuyClick = new EasyTraceEvent(16202, "下载内页", "点击", "听书VIP购买按钮");
    EasyTraceEvent RadioDetailMoreDownloadVipBuyClick = new EasyTraceEvent(16203, "电台详情页-更多下载弹窗", "点击", "听书VIP购买按钮");
    EasyTraceEvent ExpiredInterceptPopupVipBuyClick = new EasyTraceEvent(16204, "过期拦截弹窗", "点击", "听书VIP购买按钮");

    //长音频播放页
    EasyTraceEvent LongAudioMoreRadioExposure = new EasyTraceEvent(17025, "长音频播放页", "曝光", "更多听书电台");
    EasyTraceEvent LongAudioMoreRadioClick = new EasyTraceEvent(16929, "长音频播放页", "点击", "更多听书电台");

    //一键订阅
    EasyTraceEvent OneKeySubscribeExposure = new EasyTraceEvent(19027, "一键订阅", "曝光", "一键订阅");
    EasyTraceEvent OneKeySubscribeClick = new EasyTraceEvent(19028, "一键订阅", "点击", "一键订阅");
    EasyTraceEvent SubscribeSuccessExposure = new EasyTraceEvent(19029, "订阅成功", "曝光", "订阅成功");
    EasyTraceEvent SubscribeSuccessClick = new EasyTraceEvent(19030, "订阅成功", "点击", "订阅成功");
    //电台播放页
    EasyTraceEvent RadioPlayerSongTab = new EasyTraceEvent(17141, "电台播放页", "点击", "歌曲tab");
    EasyTraceEvent RadioPlayerPortraitMvTab = new EasyTraceEvent(17142, "电台播放页", "点击", "竖屏mvtab");
    EasyTraceEvent RadioPlayerRelatedTab = new EasyTraceEvent(17143, "电台播放页", "点击", "相关tab");
    EasyTraceEvent RadioPlayerFavoriteButton = new EasyTraceEvent(17144, "电台播放页", "点击", "收藏电台按钮");
    EasyTraceEvent RadioPlayerEpisodeCountButton = new EasyTraceEvent(17145, "电台播放页", "点击", "总集数按钮");
    EasyTraceEvent RadioPlayerSoundEffectButton = new EasyTraceEvent(17146, "电台播放页", "点击", "音效按钮");
    EasyTraceEvent RadioPlayerListenBookButton = new EasyTraceEvent(17147, "电台播放页", "点击", "电台听书按钮");
    EasyTraceEvent RadioPlayerSpeedButton = new EasyTraceEvent(17148, "电台播放页", "点击", "倍速按钮");
    /**
     * Rewind 15 seconds. Forward 15 seconds is 17150.
     */
    EasyTraceEvent RadioPlayerRewind15Button = new EasyTraceEvent(17149, "电台播放页", "点击", "后退15秒按钮");
    EasyTraceEvent RadioPlayerForward15Button = new EasyTraceEvent(17150, "电台播放页", "点击", "快进15秒按钮");

    //新购买弹窗
    EasyTraceEvent NewPurchasePopupMemberOption = new EasyTraceEvent(16951, "新购买弹窗", "点击", "听书会员选项");
    EasyTraceEvent NewPurchasePopupWholeBookOption = new EasyTraceEvent(16952, "新购买弹窗", "点击", "整本购买选项");
    EasyTraceEvent NewPurchasePopupSingleEpisodeOption = new EasyTraceEvent(16953, "新购买弹窗", "点击", "本集购买选项");
    EasyTraceEvent NewPurchasePopupUnpurchasedOption = new EasyTraceEvent(16954, "新购买弹窗", "点击", "已更未购选项");
    EasyTraceEvent NewPurchasePopupSelectPageOption = new EasyTraceEvent(16955, "新购买弹窗", "点击", "选集页选项");
    EasyTraceEvent NewPurchasePopupPayMethodOption = new EasyTraceEvent(16956, "新购买弹窗", "点击", "支付方式选项");
    EasyTraceEvent NewPurchasePopupCouponClaimClick = new EasyTraceEvent(16957, "新购买弹窗", "点击", "听书券领取按钮");
    /**
     * Check-box click on the listening coupon in the new purchase dialog. The claim click is
     * 16957.
     */
    EasyTraceEvent NewPurchasePopupCouponCheckClick = new EasyTraceEvent(16958, "新购买弹窗", "点击", "听书券勾选按钮");
    EasyTraceEvent NewPurchasePopupMemberBuyClick = new EasyTraceEvent(16959, "新购买弹窗", "点击", "会员购买按钮");
    EasyTraceEvent NewPurchasePopupBuyNowClick = new EasyTraceEvent(16960, "新购买弹窗", "点击", "立即购买按钮");
    EasyTraceEvent NewPurchasePopupBuyNotice = new EasyTraceEvent(16961, "新购买弹窗", "点击", "购买须知");
    // 单曲模块
    EasyTraceEvent SingleSongModuleExposure = new EasyTraceEvent(19341, "单曲模块", "曝光", "单曲模块");
    EasyTraceEvent SingleSongModuleSongListClick = new EasyTraceEvent(19342, "单曲模块", "点击", "歌曲列表");
    EasyTraceEvent SingleSongModulePlayClick = new EasyTraceEvent(19343, "单曲模块", "点击", "播放按钮");
    EasyTraceEvent SingleSongModuleMoreClick = new EasyTraceEvent(19344, "单曲模块", "点击", "更多按钮");
    // 猜你会追专辑
    EasyTraceEvent GuessFollowAlbumExposure = new EasyTraceEvent(18699, "听书主页", "曝光", "猜你会追专辑");
    EasyTraceEvent GuessFollowAlbumClick = new EasyTraceEvent(18700, "听书主页", "点击", "猜你会追专辑");
    // 导入歌单
    EasyTraceEvent ImportPlaylistHighlightExposure = new EasyTraceEvent(18260, "导入歌单", "曝光", "高光动效");
    EasyTraceEvent ImportPlaylistPopupExposure = new EasyTraceEvent(18261, "导入歌单", "曝光", "导入歌单弹窗");
    EasyTraceEvent ImportPlaylistClick = new EasyTraceEvent(18262, "导入歌单", "点击", "导入歌单");
    // 播放页免广
    EasyTraceEvent PlayerMemberAdFreeExposure = new EasyTraceEvent(18081, "播放页", "曝光", "会员免广告按钮");
    EasyTraceEvent PlayerMemberAdFreeClick = new EasyTraceEvent(18082, "播放页", "点击", "会员免广告按钮");
    EasyTraceEvent PlayerMemberAdFreePopupExposure = new EasyTraceEvent(18083, "播放页", "曝光", "会员免广告弹窗");
    /**
     * Open-membership click inside the ad-free dialog.
     */
    EasyTraceEvent MemberAdFreePopupOpenMemberClick = new EasyTraceEvent(18084, "会员免广告弹窗", "点击", "开通会员按钮");
    // 电台分享
    EasyTraceEvent RadioDetailSharePopupExposure = new EasyTraceEvent(19460, "电台详情页", "曝光", "电台分享弹窗");
    EasyTraceEvent RadioSharePopupInternalClick = new EasyTraceEvent(19461, "电台分享弹窗", "点击", "内部功能");
    EasyTraceEvent RadioSharePopupPlatformClick = new EasyTraceEvent(19462, "电台分享弹窗", "点击", "分享平台");
    /**
     * Radio poster share page exposure. Save-image and platform clicks are 19464 and 19465.
     */
    EasyTraceEvent RadioPosterSharePageExposure = new EasyTraceEvent(19463, "电台海报分享页", "曝光", "电台海报分享页");
    EasyTraceEvent RadioPosterSharePageSaveImageClick = new EasyTraceEvent(19464, "电台海报分享页", "点击", "保存图片");
    EasyTraceEvent RadioPosterSharePagePlatformClick = new EasyTraceEvent(19465, "电台海报分享页", "点击", "分享平台");
    // 播放bar
    EasyTraceEvent PlayBarAdAreaClick = new EasyTraceEvent(18406, "播放bar", "点击", "播放bar广告区域");
    EasyTraceEvent PlayBarPlayClick = new EasyTraceEvent(18407, "播放bar", "点击", "播放bar播放按钮");
    EasyTraceEvent PlayBarNextClick = new EasyTraceEvent(18408, "播放bar", "点击", "播放bar下一首按钮");
    // 播放icon上贴片广告
    EasyTraceEvent PlayIconStickerAdClick = new EasyTraceEvent(18410, "播放圆icon", "点击", "播放icon贴片广告");
    // 贴片广告统计
    EasyTraceEvent StickerAdStat = new EasyTraceEvent(18568, "贴片广告", "统计", "贴片广告");
    /**
     * Exposure of the new purchase dialog whose clicks are 16951 to 16961 above.
     */
    EasyTraceEvent NewPurchasePopupExposure = new EasyTraceEvent(18701, "新购买弹窗", "曝光", "新购买弹窗");
    /**
     * Exchange-VIP guide bar exposure on the album detail page. Claim and question-mark clicks
     * follow.
     */
    EasyTraceEvent RadioDetailExchangeVipBanner = new EasyTraceEvent(18670, "专辑详情页", "曝光", "兑换会员引导条");
    EasyTraceEvent AlbumDetailClaimClick = new EasyTraceEvent(18671, "专辑详情页", "点击", "领取按钮");
    EasyTraceEvent AlbumDetailQuestionHelpClick = new EasyTraceEvent(18672, "专辑详情页", "点击", "问号说明按钮");
    /**
     * The same exchange-VIP events repeated for the paid intercept dialog, 18673 to 18675.
     */
    EasyTraceEvent PaidInterceptExchangeVipBanner = new EasyTraceEvent(18673, "付费拦截弹窗", "曝光", "兑换会员引导条");
    EasyTraceEvent PaidInterceptClaimClick = new EasyTraceEvent(18674, "付费拦截弹窗", "点击", "领取按钮");
    EasyTraceEvent PaidInterceptQuestionHelpClick = new EasyTraceEvent(18675, "付费拦截弹窗", "点击", "问号说明按钮");
    /**
     * Incentive video that exchanges for membership: exposure, click and unlock success statistic,
     * 18676 to 18678.
     */
    EasyTraceEvent RewardVideoExchangeVipExposure = new EasyTraceEvent(18676, "激励视频兑换会员广告页", "曝光", "激励视频广告");
    EasyTraceEvent RewardVideoExchangeVipClick = new EasyTraceEvent(18677, "激励视频兑换会员广告页", "点击", "激励视频广告");
    EasyTraceEvent RewardVideoUnlockSuccessStat = new EasyTraceEvent(18678, "激励视频兑换会员广告页", "统计", "成功解锁");
    /**
     * Statistic for audio play, with area and label both 音频播放.
     */
    EasyTraceEvent AudioPlayStat = new EasyTraceEvent(18679, "音频播放", "统计", "音频播放");
    /**
     * Unlock-now button in the paid intercept dialog. Exposure 18156 and click 18157.
     */
    EasyTraceEvent PaidInterceptUnlockExposure = new EasyTraceEvent(18156, "付费拦截弹窗", "曝光", "立即解锁按钮");
    EasyTraceEvent PaidInterceptUnlockClick = new EasyTraceEvent(18157, "付费拦截弹窗", "点击", "立即解锁按钮");

    /**
 * This file is one section of a larger interface. It declares a run of EasyTraceEvent
 * constants, each holding an event id and its page, action and label strings.
 * The other sections hold the rest of the constants.
 */

    /* 付费拦截弹窗 */
    EasyTraceEvent statEvent18158 = new EasyTraceEvent(
            18158,
            "付费拦截弹窗",
            "点击",
            "解锁问号说明按钮");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18159 = new EasyTraceEvent(
            18159,
            "激励视频广告页",
            "曝光",
            "激励视频广告");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18160 = new EasyTraceEvent(
            18160,
            "激励视频广告页",
            "点击",
            "激励视频广告");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18161 = new EasyTraceEvent(
            18161,
            "激励视频广告页",
            "点击",
            "关闭按钮");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18162 = new EasyTraceEvent(
            18162,
            "激励视频广告页",
            "点击",
            "声音开关按钮");
    /* 激励视频广告页 */
    EasyTraceEvent statEvent18166 = new EasyTraceEvent(
            18166,
            "激励视频广告页",
            "统计",
            "成功解锁");
    /* 激励视频音频播放 */
    EasyTraceEvent statEvent18167 = new EasyTraceEvent(
            18167,
            "激励视频音频播放",
            "统计",
            "激励视频音频播放");
    /* 贴片广告音频播放 */
    EasyTraceEvent statEvent18170 = new EasyTraceEvent(
            18170,
            "贴片广告音频播放",
            "统计",
            "贴片广告音频播放");
    /* 贴片广告解锁 */
    EasyTraceEvent statEvent18308 = new EasyTraceEvent(
            18308,
            "贴片广告解锁",
            "统计",
            "贴片广告解锁");

    /* 长音频广告 */
    EasyTraceEvent statEvent19391 = new EasyTraceEvent(
            19391,
            "长音频广告",
            "曝光",
            "广告曝光");
    /* 长音频广告点击 */
    EasyTraceEvent statEvent19392 = new EasyTraceEvent(
            19392,
            "长音频广告",
            "点击",
            "广告点击");
    /* 长音频广告请求 */
    EasyTraceEvent statEvent19390 = new EasyTraceEvent(
            19390,
            "长音频广告",
            "统计",
            "广告请求");
    /* 长音频广告跳过按钮 */
    EasyTraceEvent statEvent19393 = new EasyTraceEvent(
            19393,
            "长音频广告",
            "点击",
            "跳过按钮");
    /* 长音频广告有效曝光 */
    EasyTraceEvent statEvent19597 = new EasyTraceEvent(
            19597,
            "长音频广告",
            "曝光",
            "广告有效曝光");


    /* 分类页 */
    EasyTraceEvent statEvent16599 = new EasyTraceEvent(
            16599,
            "分类页",
            "曝光",
            "分类页");
    /* 分类页 */
    EasyTraceEvent statEvent16600 = new EasyTraceEvent(
            16600,
            "分类页",
            "曝光",
            "顶部banner");
    /* 分类页 */
    EasyTraceEvent statEvent16601 = new EasyTraceEvent(
            16601,
            "分类页",
            "点击",
            "顶部banner");
    /* 分类页 */
    EasyTraceEvent statEvent16602 = new EasyTraceEvent(
            16602,
            "分类页",
            "点击",
            "专题banner");
    /* 分类页 */
    EasyTraceEvent statEvent16603 = new EasyTraceEvent(
            16603,
            "分类页",
            "点击",
            "三级分类标签导航");
    /* 分类页 */
    EasyTraceEvent statEvent16604 = new EasyTraceEvent(
            16604,
            "分类页",
            "点击",
            "三级分类标签导航全部按钮");
    /* 分类页 */
    EasyTraceEvent statEvent16605 = new EasyTraceEvent(
            16605,
            "分类页",
            "点击",
            "分区模块专辑项");
    /* 分类页 */
    EasyTraceEvent statEvent16606 = new EasyTraceEvent(
            16606,
            "分类页",
            "点击",
            "分类模块专辑项");
    /* 分类页 */
    EasyTraceEvent statEvent16607 = new EasyTraceEvent(
            16607,
            "分类页",
            "点击",
            "分类模块更多按钮");
    /* 分类页 */
    EasyTraceEvent statEvent16608 = new EasyTraceEvent(
            16608,
            "分类页",
            "点击",
            "分类模块搜索按钮");

    /*侧边栏点击青少年模式*/
    EasyTraceEvent statEvent15309 = new EasyTraceEvent(
            15309,
            "侧边栏",
            "点击",
            "青少年模式");
    /*开启青少年模式*/
    EasyTraceEvent statEvent15310 = new EasyTraceEvent(
            15310,
            "青少年模式",
            "点击",
            "开启青少年模式");
    /* 设置 */
    EasyTraceEvent statEvent15312 = new EasyTraceEvent(
            15312,
            "设置",
            "点击",
            "设置");

    /* 我首页  */
    EasyTraceEvent statEvent15319a = new EasyTraceEvent(
            15319,
            "我首页",
            "点击",
            "我首页");

    /* 我首页  */
    EasyTraceEvent statEvent15319b = new EasyTraceEvent(
            15319,
            "我首页-我的歌单",
            "点击",
            "我首页");

    /* 我首页  */
    EasyTraceEvent statEvent15319c = new EasyTraceEvent(
            15319,
            "我首页",
            "点击",
            "我首页");

    /* 云盘  */
    EasyTraceEvent statEvent15316 = new EasyTraceEvent(
            15316,
            "音乐云盘",
            "点击",
            "云盘");
    /* 下载管理  */
    EasyTraceEvent statEvent15317 = new EasyTraceEvent(
            15317,
            "下载管理",
            "点击",
            "单曲");
    /* 播放界面点击高音质  */
    EasyTraceEvent statEvent15318 = new EasyTraceEvent(
            15318,
            "播放页",
            "点击",
            "高品音质");
    /* 下载弹窗点击高音质  */
    EasyTraceEvent statEvent15530 = new EasyTraceEvent(
            15530,
            "下载弹窗",
            "点击",
            "高品音质");

    /*选择问候音版本 */
    EasyTraceEvent statEvent15313 = new EasyTraceEvent(
            15313,
            "问候音",
            "点击",
            "选择问候音版本");

    /* 恢复默认设置按钮 */
    EasyTraceEvent statEvent17449 = new EasyTraceEvent(
            17449,
            "侧边栏-设置",
            "点击",
            "恢复默认设置按钮");

    /* 恢复默认设置弹窗 */
    EasyTraceEvent statEvent17450 = new EasyTraceEvent(
            17450,
            "侧边栏-设置",
            "点击",
            "恢复默认设置弹窗");

    /*分享成功*/
    EasyTraceEvent statEvent16089 = new EasyTraceEvent(
            16089,
            "我首页串串",
            "统计",
            "分享成功");
    /*分享点击*/
    EasyTraceEvent statEvent16090 = new EasyTraceEvent(
            16090,
            "我首页串串",
            "点击",
            "分享面板点击");
    /*分享面板曝光*/
    EasyTraceEvent statEvent16091 = new EasyTraceEvent(
            16091,
            "我首页串串",
            "曝光",
            "分享面板曝光");
    /*点点点点击*/
    EasyTraceEvent statEvent16092 = new EasyTraceEvent(
            16092,
            "我首页串串",
            "点击",
            "点点点面板点击");
    /*点点点曝光*/
    EasyTraceEvent statEvent16093 = new EasyTraceEvent(
            16093,
            "我首页串串",
            "曝光",
            "点点点面板曝光");
    /*封面曝光*/
    EasyTraceEvent statEvent16094 = new EasyTraceEvent(
            16094,
            "我首页串串",
            "曝光",
            "封面曝光");
    /*标题曝光*/
    EasyTraceEvent statEvent16095 = new EasyTraceEvent(
            16095,
            "我首页串串",
            "曝光",
            "标题曝光");
    /* 管理列表点击*/
    EasyTraceEvent statEvent16207 = new EasyTraceEvent(
            16207,
            "我首页串串",
            "点击",
            "管理列表点击");

    /* 删除弹窗曝光*/
    EasyTraceEvent statEvent16208 = new EasyTraceEvent(
            16208,
            "我首页串串",
            "曝光",
            "删除弹窗曝光");
    /* 删除弹窗点击*/
    EasyTraceEvent statEvent16209 = new EasyTraceEvent(
            16209,
            "我首页串串",
            "点击",
            "删除弹窗点击");

    /* 电台  */
    EasyTraceEvent statEvent15319d = new EasyTraceEvent(
            15319,
            "我首页",
            "点击",
            "电台");

    /* 我首页-分类tab */
    EasyTraceEvent statEvent15930 = new EasyTraceEvent(
            15930,
            "我首页-分类tab",
            "列表滚动",
            "电台");

    /* 电台-标签页面曝光 */
    EasyTraceEvent statEvent15927 = new EasyTraceEvent(
            15927,
            "电台",
            "曝光",
            "我首页-标签页面曝光");
    /* 创建快捷方式按钮点击 */
    EasyTraceEvent statEvent14298 = new EasyTraceEvent(
            14298,
            "猜你喜欢",
            "点击",
            "创建快捷方式");

    /*评论页个人头像曝光*/
    EasyTraceEvent statEvent14225 = new EasyTraceEvent(
            14225,
            "评论页",
            "曝光",
            "个人头像");
    /*评论点击个人头像*/
    EasyTraceEvent statEvent14226 = new EasyTraceEvent(
            14226,
            "评论页",
            "点击",
            "个人头像");

    /*评论点击个人输入框*/
    EasyTraceEvent statEvent14227 = new EasyTraceEvent(
            14227,
            "评论页",
            "点击",
            "输入框");
    /*评论点击个人发送*/
    EasyTraceEvent statEvent14228 = new EasyTraceEvent(
            14228,
            "评论页",
            "点击",
            "输入框-发送");

    /* 评论翻唱播放量 */
    EasyTraceEvent statEvent14286 = new EasyTraceEvent(
            14286,
            "评论区翻唱",
            "统计",
            "评论区翻唱播放量");
    /* 评论区选择发布歌曲人数 */
    EasyTraceEvent statEvent14285 = new EasyTraceEvent(
            14285,
            "评论区翻唱",
            "统计",
            "评论区发布歌曲人数");
    /* 评论区点击进入本地作品人数 */
    EasyTraceEvent statEvent14284 = new EasyTraceEvent(
            14284,
            "评论区翻唱",
            "点击",
            "评论区点击进入本地作品人数");
    /* 评论区点击进入K歌模式人数 */
    EasyTraceEvent statEvent14283 = new EasyTraceEvent(
            14283,
            "评论区翻唱",
            "点击",
            "评论区点击进入K歌模式人数");

    /* 点击评论区翻唱类型选择框icon */
    EasyTraceEvent statEvent14282 = new EasyTraceEvent(
            14282,
            "评论区翻唱",
            "点击",
            "点击评论区翻唱类型选择框icon");

    /* 评论区翻唱类型选择框 */
    EasyTraceEvent statEvent14281 = new EasyTraceEvent(
            14281,
            "评论区翻唱",
            "曝光",
            "评论区翻唱类型选择框");

    /* 点击评论区翻唱入口 */
    EasyTraceEvent statEvent14279 = new EasyTraceEvent(
            14279,
            "评论区翻唱",
            "点击",
            "点击评论区翻唱入口");


    /* mv投屏按钮 */
    EasyTraceEvent statEvent17442 = new EasyTraceEvent(
            17442,
            "mv播放页",
            "投屏",
            "投屏btn");

    /* 投屏页投屏状态 */
    EasyTraceEvent statEvent17440 = new EasyTraceEvent(
            17440,
            "投屏页",
            "投屏状态",
            "投屏页");

    /* 推荐位MV标签点击PV */
    EasyTraceEvent statEvent14445 = new EasyTraceEvent(
            14445,
            "MV播放详情页",
            "点击",
            "推荐MV标签");
    /* mv播放页 */
    EasyTraceEvent statEvent14446 = new EasyTraceEvent(
            14446,
            "MV播放页",
            "曝光",
            "开通会员提醒");

    /* 视频 */
    EasyTraceEvent statEvent14875 = new EasyTraceEvent(
            14875,
            "视频",
            "曝光",
            "视频");
    /* 视频 */
    EasyTraceEvent statEvent16646a = new EasyTraceEvent(
            16646,
            "视频",
            "曝光",
            "推荐列表");
    /* 视频 */
    EasyTraceEvent statEvent16646b = new EasyTraceEvent(
            16646,
            "视频",
            "曝光",
            "相关推荐");
    /* 视频 */
    EasyTraceEvent statEvent16646c = new EasyTraceEvent(
            16646,
            "视频",
            "曝光",
            "播放列表");

    /* 关闭广告  */
    EasyTraceEvent statEvent14444 = new EasyTraceEvent(
            14444,
            "关闭广告",
            "点击",
            "点击关闭广告下拉框");

    /* 电台首页tab */
    EasyTraceEvent statEvent14253 = new EasyTraceEvent(
            14253,
            "有声电台首页",
            "曝光",
            "电台专题banner推广位");

    /* 电台首页tab */
    EasyTraceEvent statEvent14251 = new EasyTraceEvent(
            14251,
            "有声电台首页",
            "点击",
            "电台专题banner推广位");
    /* 电台首页 */
    EasyTraceEvent statEvent14435 = new EasyTraceEvent(
            14435,
            "有声电台首页",
            "点击",
            "精品专区按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14436 = new EasyTraceEvent(
            14436,
            "有声电台首页",
            "点击",
            "听书排行按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14437 = new EasyTraceEvent(
            14437,
            "有声电台首页",
            "点击",
            "我的书架按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14438 = new EasyTraceEvent(
            14438,
            "有声电台首页",
            "点击",
            "电台分类按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14439 = new EasyTraceEvent(
            14439,
            "有声电台首页",
            "点击",
            "推荐位");
    /* 电台首页 */
    EasyTraceEvent statEvent14440 = new EasyTraceEvent(
            14440,
            "有声电台首页",
            "点击",
            "更多按钮");
    /* 电台首页tab */
    EasyTraceEvent statEvent14441 = new EasyTraceEvent(
            14441,
            "有声电台首页-主播电台标签",
            "点击",
            "成为主播按钮");
    /* 电台首页tab */
    EasyTraceEvent statEvent17503 = new EasyTraceEvent(
            17503,
            "有声电台首页-主播电台标签",
            "曝光",
            "成为主播按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14442 = new EasyTraceEvent(
            14442,
            "有声电台首页-分类",
            "点击",
            "分类按钮");
    /* 电台首页 */
    EasyTraceEvent statEvent14443 = new EasyTraceEvent(
            14443,
            "有声电台首页",
            "点击",
            "分类按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14460 = new EasyTraceEvent(
            14460,
            "有声电台",
            "曝光",
            "我的书架页");
    /* 我的书架页 */
    EasyTraceEvent statEvent14461 = new EasyTraceEvent(
            14461,
            "我的书架页",
            "点击",
            "书架按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14462 = new EasyTraceEvent(
            14462,
            "我的书架页",
            "点击",
            "已购按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14463 = new EasyTraceEvent(
            14463,
            "我的书架页",
            "点击",
            "下载按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14464 = new EasyTraceEvent(
            14464,
            "我的书架页",
            "点击",
            "更多按钮");
    /* 我的书架页 */
    EasyTraceEvent statEvent14465 = new EasyTraceEvent(
            14465,
            "我的书架页",
            "点击",
            "最近播放列表项");
    /* 电台首页tab */
    EasyTraceEvent statEvent17014 = new EasyTraceEvent(
            17014,
            "有声电台首页",
            "曝光",
            "推荐位");

    /* 儿童tab主页信息流列表内容曝光 */
    EasyTraceEvent statEvent128586 = new EasyTraceEvent(
            128586,
            "儿童tab主页",
            "曝光",
            "信息流TAB列表内容");

    /* 儿童tab主页信息流tab按钮点击 */
    EasyTraceEvent statEvent128587 = new EasyTraceEvent(
            128587,
            "儿童tab主页信息流TAB列表",
            "点击",
            "tab按钮");

    /*分类专题ban*/
    EasyTraceEvent statEvent17242 = new EasyTraceEvent(
            17242,
            "听书电台",
            "曝光",
            "分类专题ban");
    /* AI朗读电台曝光 */
    EasyTraceEvent statEvent17243 = new EasyTraceEvent(
            17243,
            "听书电台",
            "曝光",
            "AI朗读电台");
    /*底部全部分类   */
    EasyTraceEvent statEvent17244 = new EasyTraceEvent(
            17244,
            "听书电台",
            "曝光",
            "底部全部分类");
    /*底部成为主播   */
    EasyTraceEvent statEvent17245 = new EasyTraceEvent(
            17245,
            "听书电台",
            "曝光",
            "底部成为主播");
    /*有声电台曝光     */
    EasyTraceEvent statEvent17346 = new EasyTraceEvent(
            17346,
            "有声电台曝光",
            "曝光",
            "有声电台曝光");

    /* 瀑布流卡片曝光 */
    EasyTraceEvent statEvent124848 = new EasyTraceEvent(
            124848,
            "瀑布流卡片",
            "曝光",
            "瀑布流卡片");

    /* 首页弹窗-电台  */
    EasyTraceEvent statEvent17357 = new EasyTraceEvent(
            17357,
            "首页弹窗-电台",
            "曝光",
            "首页弹窗-电台");


    /**
     * Multi-line form with the same four arguments. Click on the contribute button of the more
     * radio list page.
     */
    EasyTraceEvent statEvent15700 = new EasyTraceEvent(
            15700,
            "更多电台列表页",
            "点击",
            "我要投稿按钮");

    /**
     * Click on an AI radio album item on the more radio list page.
     */
    EasyTraceEvent statEvent15701 = new EasyTraceEvent(
            15701,
            "更多电台列表页",
            "点击",
            "AI电台专辑项");

    /**
     * AI reading module on the radio home: the more button is 15702 and the album item is 15703.
     */
    EasyTraceEvent statEvent15702 = new EasyTraceEvent(
            15702,
            "电台首页",
            "点击",
            "AI朗读模块更多按钮");

    EasyTraceEvent statEvent15703 = new EasyTraceEvent(
            15703,
            "电台首页",
            "点击",
            "AI朗读模块专辑项");

    /**
     * Click on a works list item in the AI reading square.
     */
    EasyTraceEvent statEvent15704 = new EasyTraceEvent(
            15704,
            "AI朗读广场页",
            "点击",
            "作品列表项");

    /**
     * Click on the AI reading square button on the radio home.
     */
    EasyTraceEvent statEvent15705 = new EasyTraceEvent(
            15705,
            "电台首页",
            "点击",
            "AI朗读广场按钮");

    /**
     * AI reading personal page clicks: delete, works item, radio item and tab, 15706 to 15709.
     */
    EasyTraceEvent statEvent15706 = new EasyTraceEvent(
            15706,
            "AI朗读个人页",
            "点击",
            "删除按钮");

    EasyTraceEvent statEvent15707 = new EasyTraceEvent(
            15707,
            "AI朗读个人页",
            "点击",
            "作品列表项");

    EasyTraceEvent statEvent15708 = new EasyTraceEvent(
            15708,
            "AI朗读个人页",
            "点击",
            "电台列表项");

    EasyTraceEvent statEvent15709 = new EasyTraceEvent(
            15709,
            "AI朗读个人页",
            "点击",
            "AI朗读个人页tab");


    /**
 * Tracking event constants covering AI reading, work feedback, editing, square, free zone,
 * category, VIP, radio, recording, play and popup pages.
 */

    EasyTraceEvent aiReadProfileFollowJump=new EasyTraceEvent(15710,"AI朗读个人页","点击","我的关注跳转按钮");
    /**
     * Click on the avatar on the AI reading personal page. The follow jump button is 15710.
     */
    EasyTraceEvent aiReadProfileAvatar=new EasyTraceEvent(15712,"AI朗读个人页","点击","个人头像");
    /**
     * Works feedback page clicks on back-to-home and view-my-works.
     */
    EasyTraceEvent feedbackPageBackHome=new EasyTraceEvent(15721,"作品反馈页","点击","返回首页按钮");
    EasyTraceEvent feedbackPageViewWorks=new EasyTraceEvent(15722,"作品反馈页","点击","查看我的作品按钮");
    /**
     * Click on use in the background music list.
     */
    EasyTraceEvent bgMusicListUse=new EasyTraceEvent(15723,"背景音乐列表页","点击","使用按钮");
    /**
     * Works edit page clicks, 15724 to 15731.
     */
    EasyTraceEvent editCreateRadio=new EasyTraceEvent(15724,"作品编辑页","点击","创建电台-创建");
    EasyTraceEvent editCreateNewRadio=new EasyTraceEvent(15725,"作品编辑页","点击","创建新电台");
    EasyTraceEvent editPublish=new EasyTraceEvent(15726,"作品编辑页","点击","发布按钮");
    EasyTraceEvent editFinish=new EasyTraceEvent(15727,"作品编辑页","点击","完成按钮");
    EasyTraceEvent editNextStep=new EasyTraceEvent(15728,"作品编辑页","点击","下一步按钮");
    EasyTraceEvent editAudition=new EasyTraceEvent(15729,"作品编辑页","点击","试听按钮");
    EasyTraceEvent editAdjustTab=new EasyTraceEvent(15730,"作品编辑页","点击","作品调整tab");
    EasyTraceEvent editSelectBgMusic=new EasyTraceEvent(15731,"作品编辑页","点击","选择背景音乐");
    /**
     * AI reading square clicks: publish, avatar, tag and mine, 15732 to 15735.
     */
    EasyTraceEvent squarePublish=new EasyTraceEvent(15732,"AI朗读广场页","点击","发布按钮");
    EasyTraceEvent squareAvatar=new EasyTraceEvent(15733,"AI朗读广场页","点击","个人头像");
    EasyTraceEvent squareTag=new EasyTraceEvent(15734,"AI朗读广场页","点击","标签按钮");
    EasyTraceEvent squareMine=new EasyTraceEvent(15735,"AI朗读广场页","点击","我的按钮");
    /**
     * Click on the hottest or newest toggle in the more radio list page.
     */
    EasyTraceEvent moreRadioHotNew=new EasyTraceEvent(15736,"更多电台列表页","点击","最热最新按钮");

    // ========== 免费专区 ===
    EasyTraceEvent freeZoneCategoryAlbumItem=new EasyTraceEvent(16147,"免费专区分类列表页","点击","免费专区分类列表专辑项");
    EasyTraceEvent freeZoneCategoryTopNavTab=new EasyTraceEvent(16148,"免费专区分类列表页","点击","顶部导航tab");
    /**
     * Free zone page clicks and exposures, 16149 to 16156. The banners have paired click and
     * exposure ids.
     */
    EasyTraceEvent freeZoneCategoryMoreButton=new EasyTraceEvent(16149,"免费专区页","点击","分类模块更多按钮");
    EasyTraceEvent freeZoneCategoryModuleAlbum=new EasyTraceEvent(16150,"免费专区页","点击","分类模块专辑项");
    EasyTraceEvent freeZoneSectionAlbum=new EasyTraceEvent(16151,"免费专区页","点击","分区模块专辑项");
    EasyTraceEvent freeZoneCategoryTabNav=new EasyTraceEvent(16152,"免费专区页","点击","分类标签导航");
    EasyTraceEvent freeZoneTopicBanner=new EasyTraceEvent(16153,"免费专区页","点击","专题banner");
    EasyTraceEvent freeZoneTopicBannerExpose=new EasyTraceEvent(16154,"免费专区页","曝光","专题banner");
    EasyTraceEvent freeZoneTopBanner=new EasyTraceEvent(16155,"免费专区页","点击","顶部banner");
    EasyTraceEvent freeZoneTopBannerExpose=new EasyTraceEvent(16156,"免费专区页","曝光","顶部banner");
    /**
     * Top nav bar click, with area and label both 顶部导航栏.
     */
    EasyTraceEvent topNavBar=new EasyTraceEvent(16157,"顶部导航栏","点击","顶部导航栏");

    // ========== 分类页 ===
    EasyTraceEvent categoryPageTopTab=new EasyTraceEvent(16345,"分类页","点击","顶部tab");
    EasyTraceEvent categoryPageFilter=new EasyTraceEvent(16346,"分类页","点击","筛选项");
    EasyTraceEvent categoryPageExpose=new EasyTraceEvent(16350,"分类页","曝光","分类页");

    // ========== 听书VIP推荐页 ===
    EasyTraceEvent vipRecommendTopBanner=new EasyTraceEvent(16175,"听书VIP推荐页","点击","顶部banner");
    EasyTraceEvent vipRecommendTopBannerExpose=new EasyTraceEvent(16176,"听书VIP推荐页","曝光","顶部banner");
    EasyTraceEvent vipRecommendTopicBanner=new EasyTraceEvent(16177,"听书VIP推荐页","点击","专题banner");
    EasyTraceEvent vipRecommendOpenMembership=new EasyTraceEvent(16178,"听书VIP推荐页","点击","会员开通按钮");
    EasyTraceEvent vipRecommendSectionAlbum=new EasyTraceEvent(16179,"听书VIP推荐页","点击","分区模块专辑项");
    EasyTraceEvent vipRecommendCategoryTabNav=new EasyTraceEvent(16180,"听书VIP推荐页","点击","分类标签导航");
    EasyTraceEvent vipRecommendCategoryAlbum=new EasyTraceEvent(16181,"听书VIP推荐页","点击","分类模块专辑项");
    EasyTraceEvent vipRecommendCategoryAllButton=new EasyTraceEvent(16182,"听书VIP推荐页","点击","分类模块全部按钮");
    /**
     * VIP category list page: top tab 16183 and album item 16184.
     */
    EasyTraceEvent vipCategoryListTopTab=new EasyTraceEvent(16183,"听书VIP分类列表页","点击","顶部导航tab");
    EasyTraceEvent vipCategoryListAlbum=new EasyTraceEvent(16184,"听书VIP分类列表页","点击","听书VIP分类列表专辑项");
    EasyTraceEvent vipRecommendBottomListAlbum=new EasyTraceEvent(16185,"听书VIP推荐页","点击","底部推荐列表专辑项");

    /**
     * Radio detail page clicks, 15699 and 15713 to 15719.
     */
    EasyTraceEvent radioDetailSubscribe=new EasyTraceEvent(15699,"电台详情页","点击","订阅按钮");
    EasyTraceEvent radioDetailProgramTab=new EasyTraceEvent(15713,"电台详情页","点击","节目页tab");
    EasyTraceEvent radioDetailSelectAiVoice=new EasyTraceEvent(15714,"电台详情页","点击","选择AI声音");
    EasyTraceEvent radioDetailBarSwitchAnchor=new EasyTraceEvent(15715,"电台详情页","点击","底部bar条切换主播按钮");
    EasyTraceEvent radioDetailBarClose=new EasyTraceEvent(15716,"电台详情页","点击","底部bar条关闭按钮");
    EasyTraceEvent radioDetailBarPlay=new EasyTraceEvent(15717,"电台详情页","点击","底部bar条播放按钮");
    EasyTraceEvent radioDetailProgramList=new EasyTraceEvent(15718,"电台详情页","点击","节目列表");
    EasyTraceEvent radioDetailPlayAll=new EasyTraceEvent(15719,"电台详情页","点击","播放全部按钮");
    /**
     * Action is 播放AI朗读节目 (play an AI reading programme), a free-text action outside the common
     * set.
     */
    EasyTraceEvent aiReadProgramPlay=new EasyTraceEvent(15720,"AI朗读节目","播放AI朗读节目","AI朗读节目");
    /**
     * AI works detail page clicks, 15972 to 15982.
     */
    EasyTraceEvent aiWorkDetailAuthorName=new EasyTraceEvent(15972,"AI作品详情页","点击","底部作者名");
    EasyTraceEvent aiWorkDetailSwitchAnchor=new EasyTraceEvent(15973,"AI作品详情页","点击","切换主播按钮");
    EasyTraceEvent aiWorkDetailComment=new EasyTraceEvent(15974,"AI作品详情页","点击","评论按钮");
    EasyTraceEvent aiWorkDetailCollect=new EasyTraceEvent(15975,"AI作品详情页","点击","收藏按钮");
    EasyTraceEvent aiWorkDetailAvatar=new EasyTraceEvent(15976,"AI作品详情页","点击","个人头像");
    EasyTraceEvent aiWorkDetailFollow=new EasyTraceEvent(15977,"AI作品详情页","点击","关注按钮");
    EasyTraceEvent aiWorkDetailPlayPause=new EasyTraceEvent(15978,"AI作品详情页","点击","播放暂停操作");
    EasyTraceEvent aiWorkDetailBelongingRadio=new EasyTraceEvent(15979,"AI作品详情页","点击","所属电台按钮");
    EasyTraceEvent aiWorkDetailMore=new EasyTraceEvent(15980,"AI作品详情页","点击","更多按钮");
    EasyTraceEvent aiWorkDetailViewText=new EasyTraceEvent(15981,"AI作品详情页","点击","查看文字按钮");
    EasyTraceEvent aiWorkDetailClose=new EasyTraceEvent(15982,"AI作品详情页","点击","关闭按钮");
    /**
     * Recording page: home exposure 18115, record button 18116 and publish 18117.
     */
    EasyTraceEvent recordPageHomeExpose=new EasyTraceEvent(18115,"录音页","曝光","录音页首页");
    EasyTraceEvent recordPageRecordButton=new EasyTraceEvent(18116,"录音页","点击","录音按钮");
    EasyTraceEvent recordPagePublish=new EasyTraceEvent(18117,"录音页","点击","发布按钮");
    /**
     * Exposure of the edit entry dialog under AI reading. Its option clicks are 17123 to 17126.
     */
    EasyTraceEvent aiReadEditEntryPopupExpose=new EasyTraceEvent(17122,"AI朗读","曝光","编辑入口弹窗");
    EasyTraceEvent editEntryPopupTextRead=new EasyTraceEvent(17123,"编辑入口弹窗","点击","文字朗读");
    EasyTraceEvent editEntryPopupWebRead=new EasyTraceEvent(17124,"编辑入口弹窗","点击","网页朗读");
    EasyTraceEvent editEntryPopupRecentRead=new EasyTraceEvent(17125,"编辑入口弹窗","点击","最近朗读");
    EasyTraceEvent editEntryPopupCancel=new EasyTraceEvent(17126,"编辑入口弹窗","点击","取消按钮");
    /**
     * Text edit page exposure. The recent-read click is 17128.
     */
    EasyTraceEvent textEditPageExpose=new EasyTraceEvent(17127,"文字编辑页","曝光","文字编辑页");
    EasyTraceEvent textEditPageRecentRead=new EasyTraceEvent(17128,"文字编辑页","点击","最近朗读");
    /**
     * Web edit page exposure. Its recent-read and one-tap AI read clicks follow.
     */
    EasyTraceEvent webEditPageExpose=new EasyTraceEvent(17129,"网页编辑页","曝光","网页编辑页");
    EasyTraceEvent webEditPageRecentRead=new EasyTraceEvent(17130,"网页编辑页","点击","最近朗读");
    EasyTraceEvent webEditPageOneKeyAiRead=new EasyTraceEvent(17131,"网页编辑页","点击","一键AI朗读");
    EasyTraceEvent webReadPageAnchorSelect=new EasyTraceEvent(17132,"网页朗读页","点击","主播选择按钮");
    EasyTraceEvent webReadPageOneKeyAiRead=new EasyTraceEvent(17133,"网页朗读页","点击","一键AI朗读");
    /**
     * Statistic with the same area and label as webEditPageOneKeyAiRead, which is a click, id
     * 17131.
     */
    EasyTraceEvent webEditPageOneKeyAiReadStat=new EasyTraceEvent(17304,"网页编辑页","统计","一键AI朗读");
    EasyTraceEvent webReadPageSpeedButton=new EasyTraceEvent(17134,"网页朗读页","点击","倍速播放按钮");
    EasyTraceEvent pasteDialogExpose=new EasyTraceEvent(17135,"","曝光","粘贴弹窗");
    /**
     * Paste dialog clicks: start AI reading 17136 and cancel 17137.
     */
    EasyTraceEvent pasteDialogStartAiRead=new EasyTraceEvent(17136,"粘贴弹窗","点击","开始AI朗读");
    EasyTraceEvent pasteDialogCancel=new EasyTraceEvent(17137,"粘贴弹窗","点击","取消按钮");
    /**
     * Recent read page exposure. List item and delete clicks are 17139 and 17140.
     */
    EasyTraceEvent recentReadPageExpose=new EasyTraceEvent(17138,"最近朗读页","曝光","最近朗读页");
    EasyTraceEvent recentReadPageListItem=new EasyTraceEvent(17139,"最近朗读页","点击","列表项");
    EasyTraceEvent recentReadPageDelete=new EasyTraceEvent(17140,"最近朗读页","点击","删除按钮");
    /**
     * Text edit page clicks: one-tap AI read, publish and publish to square, 17231 to 17233.
     */
    EasyTraceEvent textEditPageOneKeyAiRead=new EasyTraceEvent(17231,"文字编辑页","点击","一键AI朗读");
    EasyTraceEvent textEditPagePublish=new EasyTraceEvent(17232,"文字编辑页","点击","发布按钮");
    EasyTraceEvent textEditPagePublishToSquare=new EasyTraceEvent(17233,"文字编辑页","点击","发布至广场按钮");
    /**
     * My-listen section of the listen-novel page: exposure 19710, album item 19711 and more 19712.
     */
    EasyTraceEvent listenNovelMyListenExpose=new EasyTraceEvent(19710,"听小说页","曝光","我的收听");
    EasyTraceEvent listenNovelMyListenAlbum=new EasyTraceEvent(19711,"听小说页-我的收听","点击","专辑项");
    EasyTraceEvent listenNovelMyListenMore=new EasyTraceEvent(19712,"听小说页-我的收听","点击","更多按钮");

    // ========== 会员/付费/下载拦截弹窗 ===    // 会员拦截弹窗
    EasyTraceEvent memberBlockPopupExpose=new EasyTraceEvent(126162,"会员拦截弹窗","曝光","会员拦截弹窗");
    EasyTraceEvent memberBlockPopupOpenNow=new EasyTraceEvent(126163,"会员拦截弹窗","点击","立即开通");
    EasyTraceEvent memberBlockPopupBuyNow=new EasyTraceEvent(126164,"会员拦截弹窗","点击","立即购买");
    // 付费拦截弹窗
    EasyTraceEvent paidBlockPopupZeroPackageExpose=new EasyTraceEvent(126513,"付费拦截弹窗","曝光","0元套餐");
    EasyTraceEvent paidBlockPopupZeroPackageOpen=new EasyTraceEvent(126514,"付费拦截弹窗-0元套餐","点击","开通按钮");
    // 下载拦截弹窗
    EasyTraceEvent downloadBlockPopupZeroPackageExpose=new EasyTraceEvent(126864,"下载拦截弹窗","曝光","0元套餐");
    EasyTraceEvent downloadBlockPopupZeroPackageOpen=new EasyTraceEvent(126865,"下载拦截弹窗-0元套餐","点击","开通按钮");

    // ========== 播放页音色切换 ===
    EasyTraceEvent playPageVoiceSwitchButtonExpose=new EasyTraceEvent(124888,"播放页","曝光","音色切换按钮");
    EasyTraceEvent playPageVoiceSwitchPopupExpose=new EasyTraceEvent(124889,"播放页","曝光","音色切换弹窗");
    EasyTraceEvent playPageVoiceSwitchButtonClick=new EasyTraceEvent(124890,"播放页","点击","音色切换按钮");
    /**
     * Click on the programme album option button on the play page.
     */
    EasyTraceEvent playPageAlbumOptionButton=new EasyTraceEvent(124891,"播放页","点击","节目专辑选项按钮");

    // ========== 播放条、切换按钮、听书入口 ===
    EasyTraceEvent playBarExpose=new EasyTraceEvent(18967,"播放条","曝光");
    EasyTraceEvent playBarClick=new EasyTraceEvent(18968,"播放条","点击");
    /**
     * Same strings as playBarClick. Only id 18969 differs.
     */
    EasyTraceEvent playBarClickSecond=new EasyTraceEvent(18969,"播放条","点击");
    /**
     * Switch button exposure and click in the three-argument form, 18970 and 18971.
     */
    EasyTraceEvent switchButtonExpose=new EasyTraceEvent(18970,"切换按钮","曝光");
    EasyTraceEvent switchButtonClick=new EasyTraceEvent(18971,"切换按钮","点击");
    /**
     * Four-argument switch dialog exposure and click, 18972 and 18973.
     */
    EasyTraceEvent switchPopupExpose=new EasyTraceEvent(18972,"切换弹窗","曝光","切换弹窗");
    EasyTraceEvent switchPopupClick=new EasyTraceEvent(18973,"切换弹窗","点击","切换弹窗");
    /**
     * Listen-book button exposure and click, in the three-argument form.
     */
    EasyTraceEvent listenBookButtonExpose=new EasyTraceEvent(18961,"听书按钮","曝光");
    EasyTraceEvent listenBookButtonClick=new EasyTraceEvent(18962,"听书按钮","点击");
    /**
     * Listen entry at the top of each chapter on the reading page. Exposure 18994 and click 18995.
     */
    EasyTraceEvent chapterTopListenEntryExpose=new EasyTraceEvent(18994,"每章节顶部听书入口","曝光","阅读页");
    EasyTraceEvent chapterTopListenEntryClick=new EasyTraceEvent(18995,"每章节顶部听书入口","点击","阅读页");
    /**
     * Exposure of the view-original button, in the three-argument form. Its click is
     * ReadOriginalButtonClick.
     */
    EasyTraceEvent viewOriginalButtonExpose=new EasyTraceEvent(18996,"看原文按钮","曝光");




    /**
     * Click partner of viewOriginalButtonExpose, also in the three-argument form.
     */
    EasyTraceEvent ReadOriginalButtonClick = new EasyTraceEvent(18997, "看原文按钮", "点击");


    /*=====================================================================================*/
    /*======================================核心业务线=====================================*/
    /*=====================================================================================*/
    EasyTraceEvent HomeFlowNovelClick = new EasyTraceEvent(19246, "听首页-瀑布流", "点击", "小说");
    /**
     * Listen home waterfall clicks on novels and the more button, 19246 and 19247.
     */
    EasyTraceEvent HomeFlowMoreButtonClick = new EasyTraceEvent(19247, "听首页-瀑布流", "点击", "更多按钮");
    /**
     * Novel home page exposure 19529 and click 19555. Both use one string for area and label.
     */
    EasyTraceEvent NovelHomeExposure = new EasyTraceEvent(19529, "首页小说页", "曝光", "首页小说页");
    EasyTraceEvent NovelHomeClick = new EasyTraceEvent(19555, "首页小说页", "点击", "首页小说页");


    /*--------------------------------阅读页争抢用户权益活动------------------------------------*/
    EasyTraceEvent ReaderDogCoinButtonClick = new EasyTraceEvent(126031, "看小说阅读页", "点击", "领狗狗币按钮");
    /**
     * Dog-coin button on the reading page. Click 126031 and exposure 126032.
     */
    EasyTraceEvent ReaderDogCoinButtonExposure = new EasyTraceEvent(126032, "看小说阅读页", "曝光", "领狗狗币按钮");
    /**
     * Dog-coin progress bar. Click 126033 and exposure 126034.
     */
    EasyTraceEvent ReaderDogCoinProgressClick = new EasyTraceEvent(126033, "看小说阅读页", "点击", "狗狗币进度条");
    EasyTraceEvent ReaderDogCoinProgressExposure = new EasyTraceEvent(126034, "看小说阅读页", "曝光", "狗狗币进度条");

    /**
     * Welfare centre button on the reading page. Click 126035 and exposure 126036.
     */
    EasyTraceEvent ReaderWelfareCenterButtonClick = new EasyTraceEvent(126035, "看小说阅读页", "点击", "福利中心按钮");
    EasyTraceEvent ReaderWelfareCenterButtonExposure = new EasyTraceEvent(126036, "看小说阅读页", "曝光", "福利中心按钮");


    /*--------------------------------书城首页看书领红包(挂件)活动---------------------------------------*/
    EasyTraceEvent BookCityWelfareWidgetClick = new EasyTraceEvent(126037, "书城首页", "点击", "看书领福利挂件");
    /**
     * Read-for-rewards widget on the book city home. Exposure 126038, and the close click is
     * 126042.
     */
    EasyTraceEvent BookCityWelfareWidgetExposure = new EasyTraceEvent(126038, "书城首页", "曝光", "看书领福利挂件");
    EasyTraceEvent BookCityWelfareWidgetCloseClick = new EasyTraceEvent(126042, "书城首页", "点击", "看书领福利挂件关闭按钮");

    /**
     * Listen-book widget click 127747. The exposure has the lower id, 127746.
     */
    EasyTraceEvent DogListenWidgetClick = new EasyTraceEvent(127747, "酷狗听书挂件", "点击", "酷狗听书挂件-点击");
    EasyTraceEvent DogListenWidgetExposure = new EasyTraceEvent(127746, "酷狗听书挂件", "曝光", "酷狗听书挂件-曝光");


    /*-------------------------------------限时优惠活动------------------------------------------*/
    EasyTraceEvent DetailPromoDialogExposure = new EasyTraceEvent(126515, "详情页", "曝光", "详情页特惠弹窗");
    /**
     * Open-now click in the detail page's special offer dialog. Its exposure is 126515.
     */
    EasyTraceEvent DetailPromoDialogOpenClick = new EasyTraceEvent(126516, "详情页特惠弹窗", "点击", "立即开通");

    /**
     * Home special offer dialog: exposure 127031, and the open click 127032 uses the dialog name
     * as area.
     */
    EasyTraceEvent AudioHomePromoDialogExposure = new EasyTraceEvent(127031, "音频首页", "曝光", "首页特惠弹窗");
    EasyTraceEvent HomePromoDialogOpenClick = new EasyTraceEvent(127032, "首页特惠弹窗", "点击", "立即开通");

    /**
     * New member dialog exposure 127185 and click 127186.
     */
    EasyTraceEvent NewMemberDialogExposure = new EasyTraceEvent(127185, "新会员弹窗", "曝光", "新会员弹窗");
    EasyTraceEvent NewMemberDialogClick = new EasyTraceEvent(127186, "新会员弹窗", "点击", "新会员弹窗");


    /**
     * Member bar on the My audio page. Exposure 126517 and click 126518.
     */
    EasyTraceEvent MyAudioMemberBarExposure = new EasyTraceEvent(126517, "我的音频页", "曝光", "会员开通条");
    EasyTraceEvent MyAudioMemberBarClick = new EasyTraceEvent(126518, "我的音频页", "点击", "会员开通条");
    /**
     * Member bar in the play page's More dialog. Exposure 126519 and click 126520.
     */
    EasyTraceEvent PlayerMoreDialogMemberBarExposure = new EasyTraceEvent(126519, "播放页-更多弹窗", "曝光", "会员开通条");
    EasyTraceEvent PlayerMoreDialogMemberBarClick = new EasyTraceEvent(126520, "播放页-更多弹窗", "点击", "会员开通条");

    /*--------------------------------------阅读赚钱----------------------------------------*/
    EasyTraceEvent PaidReaderExposure = new EasyTraceEvent(19572, "付费阅读页", "曝光", "付费阅读页");
    EasyTraceEvent PaidReaderClick = new EasyTraceEvent(19573, "付费阅读页", "点击", "付费阅读页");
    EasyTraceEvent PaidReaderStat = new EasyTraceEvent(19574, "付费阅读页", "统计", "付费阅读页");
    /**
     * Choose-yourself page exposure and statistic. Its click is OwnPageClick, 19583.
     */
    EasyTraceEvent OwnPageExposure = new EasyTraceEvent(19575, "自己选页面", "曝光", "自己选页面");
    EasyTraceEvent OwnPageStat = new EasyTraceEvent(19576, "自己选页面", "统计", "自己选页面");
    /**
     * Purchased page exposure and click, 19577 and 19578.
     */
    EasyTraceEvent PurchasedPageExposure = new EasyTraceEvent(19577, "已购页", "曝光", "已购页");
    EasyTraceEvent PurchasedPageClick = new EasyTraceEvent(19578, "已购页", "点击", "已购页");
    EasyTraceEvent ChapterBuyDetailExposure = new EasyTraceEvent(19579, "购买章节详情页", "曝光", "购买章节详情页");
    /**
     * Auto-buy switch exposure and statistic. The auto-buy statistic itself is 19582.
     */
    EasyTraceEvent AutoBuySwitchExposure = new EasyTraceEvent(19580, "自动购买开关", "曝光", "自动购买开关");
    EasyTraceEvent AutoBuySwitchStat = new EasyTraceEvent(19581, "自动购买开关", "统计", "自动购买开关");
    EasyTraceEvent AutoBuyStat = new EasyTraceEvent(19582, "自动购买", "统计", "自动购买");
    /**
     * Click on the choose-yourself page, declared after the page's exposure and statistic.
     */
    EasyTraceEvent OwnPageClick = new EasyTraceEvent(19583, "自己选页面", "点击", "自己选页面");


    /*--------------------------------------运营相关的---------------------------------------------*/
    EasyTraceEvent NovelMyTabExposure = new EasyTraceEvent(19524, "看小说", "曝光", "我的tab");
    EasyTraceEvent NovelMyTabClick = new EasyTraceEvent(19525, "看小说", "点击", "我的tab");
    /**
     * Same strings as NovelMyTabClick. Only id 19526 differs.
     */
    EasyTraceEvent NovelMyTabSecondClick = new EasyTraceEvent(19526, "看小说", "点击", "我的tab");


    /*--------------------------------------运营相关2---------------------------------------------*/
    EasyTraceEvent AddFloatingWindowExposure = new EasyTraceEvent(19356, "加入浮窗", "曝光", "加入浮窗");
    EasyTraceEvent AddFloatingWindowClick = new EasyTraceEvent(19357, "加入浮窗", "点击", "加入浮窗");
    /**
     * Floating window statistic and click. Its content items are 19360 and 19361.
     */
    EasyTraceEvent FloatingWindowStat = new EasyTraceEvent(19358, "浮窗", "统计", "浮窗");
    EasyTraceEvent FloatingWindowClick = new EasyTraceEvent(19359, "浮窗", "点击", "浮窗");
    EasyTraceEvent FloatingItemExposure = new EasyTraceEvent(19360, "浮窗内容项", "曝光", "浮窗内容项");
    EasyTraceEvent FloatingItemClick = new EasyTraceEvent(19361, "浮窗内容项", "点击", "浮窗内容项");



    /*--------------------------------------终章推荐---------------------------------------------*/
    //挂件曝光 看小说终章末推荐页 曝光
    EasyTraceEvent EndChapterRecommendExposure = new EasyTraceEvent(126838, "看小说终章末推荐页", "曝光", "看小说终章末推荐页");
    //挂件点击 看小说终章末推荐页 点击 推荐书籍
    EasyTraceEvent EndChapterRecommendBookClick = new EasyTraceEvent(126839, "看小说终章末推荐页", "点击", "推荐书籍");
    //关闭按钮点击 我的书架 点击 推荐书籍关闭按钮
    EasyTraceEvent BookshelfRecommendCloseClick = new EasyTraceEvent(126840, "我的书架", "点击", "推荐书籍关闭按钮");
    //icon曝光 我的书架 曝光 去挑书
    EasyTraceEvent BookshelfPickBookExposure = new EasyTraceEvent(126841, "我的书架", "曝光", "去挑书");
    //icon点击 我的书架 点击 去挑书
    EasyTraceEvent BookshelfPickBookClick = new EasyTraceEvent(126842, "我的书架", "点击", "去挑书");






    /*=====================================================================================*/
    /*======================================支撑业务线=====================================*/
    /*=====================================================================================*/




    EasyTraceEvent SubmissionPlaylistNameSaveClick = new EasyTraceEvent(127445, "投稿编辑页", "点击", "歌单名称保存");

    /**
     * Statistic for the free book dialog.
     */
    EasyTraceEvent FreeBookDialogStat = new EasyTraceEvent(127464, "免费书弹窗", "统计", "免费书弹窗");

    //首页推荐位改版相关的统计
    EasyTraceEvent AudiobookHomeWidgetExposure = new EasyTraceEvent(19136, "听书首页", "曝光", "首页挂件");
    EasyTraceEvent AudiobookHomeWidgetClick = new EasyTraceEvent(19137, "听书首页", "点击", "首页挂件");
    /**
     * Listen app icon on the play page. Exposure 19138 and click 19139.
     */
    EasyTraceEvent PlayerAudiobookIconExposure = new EasyTraceEvent(19138, "播放页", "曝光", "听书app icon");
    EasyTraceEvent PlayerAudiobookIconClick = new EasyTraceEvent(19139, "播放页", "点击", "听书app icon");
    /**
     * Ad widget on the detail page. Its close click is 19150.
     */
    EasyTraceEvent DetailAdWidgetExposure = new EasyTraceEvent(19140, "详情页", "曝光", "广告挂件");
    EasyTraceEvent DetailAdWidgetClick = new EasyTraceEvent(19141, "详情页", "点击", "广告挂件");
    /**
     * Ad banner on My radio. Its close click is 19151.
     */
    EasyTraceEvent MyRadioAdBannerExposure = new EasyTraceEvent(19142, "我的电台", "曝光", "广告banner");
    EasyTraceEvent MyRadioAdBannerClick = new EasyTraceEvent(19143, "我的电台", "点击", "广告banner");
    EasyTraceEvent AudiobookHomeWidgetCloseClick = new EasyTraceEvent(19149, "听书首页挂件", "点击", "关闭按钮");
    EasyTraceEvent DetailWidgetCloseClick = new EasyTraceEvent(19150, "详情页挂件", "点击", "关闭按钮");
    EasyTraceEvent MyRadioAdBannerCloseClick = new EasyTraceEvent(19151, "我的电台广告banner", "点击", "关闭按钮");

    /*----------------------------看书tab入口统计-----------*/
    EasyTraceEvent ReadTabExposure = new EasyTraceEvent(19163, "看书tab", "曝光", "看书tab");
    EasyTraceEvent ReadTabClick = new EasyTraceEvent(19164, "看书tab", "点击", "看书tab");

    /*-------------------------听书改版相关统计---------------------*/
    EasyTraceEvent AudiobookHomeExposure = new EasyTraceEvent(19340, "听书主页", "曝光", "听书主页");



    /*------歌手页-----*/
    EasyTraceEvent SingerPageRadioListExposure = new EasyTraceEvent(124762, "歌手页", "曝光", "电台节目列表");
    EasyTraceEvent SingerPageRadioListClick = new EasyTraceEvent(124763, "歌手页", "点击", "电台节目列表");
    EasyTraceEvent SingerPageAlbumOptionExposure = new EasyTraceEvent(124764, "歌手页", "曝光", "节目专辑选项按钮");
    EasyTraceEvent SingerPageAlbumOptionClick = new EasyTraceEvent(124765, "歌手页", "点击", "节目专辑选项按钮");
    /**
     * Play-all button click on the singer page.
     */
    EasyTraceEvent SingerPagePlayAllClick = new EasyTraceEvent(124766, "歌手页", "点击", "全部播放按钮");

    /*--------------------------------------续听弹窗的统计-----------*/
    EasyTraceEvent ContinueListenRecExposure = new EasyTraceEvent(126303, "续听推荐弹窗", "曝光", "新小说播放页");
    /**
     * Dialog clicks, 126304 to 126310, covering the current album, hit albums, everyone's albums
     * and similar albums.
     */
    EasyTraceEvent ContinueListenSubscribeClick = new EasyTraceEvent(126304, "续听推荐弹窗", "点击", "当前专辑订阅按钮");
    EasyTraceEvent ContinueListenHitAlbumClick = new EasyTraceEvent(126305, "续听推荐弹窗", "点击", "爆款专辑");
    EasyTraceEvent ContinueListenHitAlbumPlayClick = new EasyTraceEvent(126306, "续听推荐弹窗", "点击", "爆款专辑播放按钮");
    EasyTraceEvent ContinueListenHitAlbumSubscribeClick = new EasyTraceEvent(126307, "续听推荐弹窗", "点击", "爆款专辑订阅按钮");

    EasyTraceEvent ContinueListenAllListeningClick = new EasyTraceEvent(126308, "续听推荐弹窗", "点击", "大家都在听专辑");
    EasyTraceEvent ContinueListenSimilarAlbumClick = new EasyTraceEvent(126309, "续听推荐弹窗", "点击", "同类专辑");
    EasyTraceEvent ContinueListenSimilarSubscribeClick = new EasyTraceEvent(126310, "续听推荐弹窗", "点击", "同类专辑订阅按钮");
    /*-------------------------看书tab是否有少看小说改版------------------*/
    //看书挂件曝光
    EasyTraceEvent MyPageReadBarExposure = new EasyTraceEvent(19146, "我的页", "曝光", "看书横条");
    EasyTraceEvent MyPageReadBarClick = new EasyTraceEvent(19147, "我的页", "点击", "看书横条");
    /**
     * Reading page exposure, with area and label both 阅读页.
     */
    EasyTraceEvent ReaderPageExposure = new EasyTraceEvent(19148, "阅读页", "曝光", "阅读页");

    /**
     * Statistic for refreshing the automatic login.
     */
    EasyTraceEvent LoginAutoRefreshStat = new EasyTraceEvent(19377, "登录", "统计", "自动登录刷新");


    /*=================================快捷方式的统计================*/
    //点击不再提示 添加快捷方式弹窗 点击 不再提示按钮 14981
    EasyTraceEvent ShortcutDialogNoRemindClick = new EasyTraceEvent(14981, "添加快捷方式弹窗", "点击", "不再提示按钮");
    //点击下次再说 添加快捷方式弹窗 点击 下次再说按钮 14982
    EasyTraceEvent ShortcutDialogLaterClick = new EasyTraceEvent(14982, "添加快捷方式弹窗", "点击", "下次再说按钮");
    //点击确认添加 添加快捷方式弹窗 点击 确认添加按钮 14983
    EasyTraceEvent ShortcutDialogConfirmClick = new EasyTraceEvent(14983, "添加快捷方式弹窗", "点击", "确认添加按钮");
    //点击关闭 添加快捷方式弹窗 点击 关闭icon 14984
    EasyTraceEvent ShortcutDialogCloseIconClick = new EasyTraceEvent(14984, "添加快捷方式弹窗", "点击", "关闭icon");
    //点击快捷方式桌面icon 快捷方式 点击 快捷方式icon 14985
    EasyTraceEvent ShortcutIconClick = new EasyTraceEvent(14985, "快捷方式", "点击", "快捷方式icon");
    //创建快捷方式成功 快捷方式 点击 生成快捷方式成功 14986
    EasyTraceEvent ShortcutCreatedClick = new EasyTraceEvent(14986, "快捷方式", "点击", "生成快捷方式成功");
    //点击知道了 添加失败弹窗 点击 知道了按钮 14987
    EasyTraceEvent ShortcutFailKnowClick = new EasyTraceEvent(14987, "添加失败弹窗", "点击", "知道了按钮");
    //点击去设置 添加失败弹窗 点击 去设置按钮 14988
    EasyTraceEvent ShortcutFailSettingsClick = new EasyTraceEvent(14988, "添加失败弹窗", "点击", "去设置按钮");
    //二级页面弹窗曝光  快捷方式提示弹窗 曝光 快捷方式提示弹窗    14992
    EasyTraceEvent ShortcutPromptExposure = new EasyTraceEvent(14992, "快捷方式提示弹窗", "曝光", "快捷方式提示弹窗");
    //二级页面弹窗点击  悬浮窗 点击 悬浮窗 14993
    EasyTraceEvent FloatWindowClick = new EasyTraceEvent(14993, "悬浮窗", "点击", "悬浮窗");
    //二级页面弹窗点击  听歌识曲 点击 悬浮球打开提示弹窗  15744
    EasyTraceEvent SongRecognitionFloatOpenClick = new EasyTraceEvent(15744, "听歌识曲", "点击", "悬浮球打开提示弹窗");
    //二级页面弹窗曝光  听歌识曲 曝光 悬浮球打开提示弹窗    15745
    EasyTraceEvent SongRecognitionFloatOpenExposure = new EasyTraceEvent(15745, "听歌识曲", "曝光", "悬浮球打开提示弹窗");



    //搜索结果页  点击推荐位-有声电台
    EasyTraceEvent SearchResultRecommendClick = new EasyTraceEvent(14288, "搜索", "搜素结果页-点击推荐位-有声电台");



    /**
     * My banner widget exposure 14182 and click 14196. Expand is 14197.
     */
    EasyTraceEvent MyBannerWidgetExposure = new EasyTraceEvent(14182, "我的banner", "曝光", "挂件曝光量");
    EasyTraceEvent MyBannerWidgetClick = new EasyTraceEvent(14196, "我的banner", "点击", "挂件点击量");
    EasyTraceEvent MyBannerExpandClick = new EasyTraceEvent(14197, "我的banner", "点击", "我的banner展开点击量");


    /**
     * My banner show count and pull-down ad clicks, 14198 and 14296.
     */
    EasyTraceEvent MyBannerShowExposure = new EasyTraceEvent(14198, "我的banner","曝光", "我的banner展示量");
    EasyTraceEvent MyBannerPullDownClick = new EasyTraceEvent(14296, "我的banner","点击", "我的广告下拉量");


    /*---------------------本地音乐改版相关统计---------------------*/
    EasyTraceEvent LocalMusicRadioTabExposure = new EasyTraceEvent(14545,
            "本地音乐-有声电台tab", "曝光", "有声电台tab");
    EasyTraceEvent LocalMusicRadioTabClick = new EasyTraceEvent(14546,
            "本地音乐-有声电台tab", "点击", "有声电台tab");
    EasyTraceEvent LocalMusicRadioAlbumItemClick = new EasyTraceEvent(14547,
            "本地音乐-有声电台tab", "点击", "专辑列表项");
    /**
     * Album display page in local music. Exposure 14548, with detail jump and play item clicks
     * after it.
     */
    EasyTraceEvent LocalMusicAlbumPageExposure = new EasyTraceEvent(14548,
            "本地音乐-专辑展示页", "曝光", "专辑展示页");
    EasyTraceEvent LocalMusicAlbumDetailClick = new EasyTraceEvent(14549,
            "本地音乐-专辑展示页", "点击", "专辑详情页跳转");
    EasyTraceEvent LocalMusicAlbumPlayItemClick = new EasyTraceEvent(14550,
            "本地音乐-专辑展示页", "点击", "本地音乐播放列表项");

    /*---------------乐库改版相关统计-----------------*/
    EasyTraceEvent LibraryVideoTabClick = new EasyTraceEvent(14454, "乐库", "点击", "视频tab");
    EasyTraceEvent LibraryVideoBannerExposure = new EasyTraceEvent(14455, "乐库", "曝光", "视频tab的banner");


    /**
 * Easy-trace event constants used for statistics reporting.
 */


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
   * Add-to-playlist dialog exposure. The add-favourite statistic is 14582.
   */
  public static final EasyTraceEvent event_14581 = new EasyTraceEvent(14581, "添加到歌单弹窗", "曝光", "添加到歌单弹窗");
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
   * Click on the dialog's confirm button that guides publishing a comment-section cover.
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
   * Car-display integration events: card exposure 15121, home exposure 15122 and clicks following.
   */
  public static final EasyTraceEvent event_15122 = new EasyTraceEvent(15122, "华为hicar", "曝光", "显示hicar首页");
  public static final EasyTraceEvent event_15124 = new EasyTraceEvent(15124, "华为hicar", "点击", "点击封面直接播放");
  public static final EasyTraceEvent event_15123 = new EasyTraceEvent(15123, "华为hicar", "点击", "进入播放页");
  /**
   * Play, favourite and play mode switch actions on the car display, 17903 to 17905.
   */
  public static final EasyTraceEvent event_17903 = new EasyTraceEvent(17903, "华为hicar", "点击", "播放行为");
  public static final EasyTraceEvent event_17904 = new EasyTraceEvent(17904, "华为hicar", "点击", "收藏行为");
  public static final EasyTraceEvent event_17905 = new EasyTraceEvent(17905, "华为hicar", "点击", "播放模式行为切换");

  /**********************************************************
   * 播放页  点赞评论
   ********************************************************/
  public static final EasyTraceEvent event_18566 = new EasyTraceEvent(18566, "播放页", "点击", "点赞评论");
  /**
   * Unlike a comment on the play page. Liking is 18566.
   */
  public static final EasyTraceEvent event_18567 = new EasyTraceEvent(18567, "播放页", "点击", "取消点赞评论");

  /**********************************************************
   * 历史播放队列
   ********************************************************/
  public static final EasyTraceEvent event_14708 = new EasyTraceEvent(14708, "历史播放队列", "点击", "播放队列点击播放");
  /**
   * History play queue clicks: last page view more, source jump and slide view.
   */
  public static final EasyTraceEvent event_14707 = new EasyTraceEvent(14707, "历史播放队列", "点击", "最后一页查看更多");
  public static final EasyTraceEvent event_14706 = new EasyTraceEvent(14706, "历史播放队列", "点击", "播放来源跳转");
  public static final EasyTraceEvent event_14705 = new EasyTraceEvent(14705, "历史播放队列", "点击", "滑动查看");
  public static final EasyTraceEvent event_14704 = new EasyTraceEvent(14704, "历史播放队列", "曝光", "播放队列曝光");
  /**
   * Statistic recording a lost queue in the history play queue.
   */
  public static final EasyTraceEvent event_128689 = new EasyTraceEvent(128689, "历史播放队列", "统计", "队列丢失");

  /**********************************************************
   * 播放队列
   ********************************************************/
  public static final EasyTraceEvent event_125447 = new EasyTraceEvent(125447, "播放队列", "点击", "播放队列所有队列点击");
  /**
   * Click on the play queue itself. The all-queues click is 125447.
   */
  public static final EasyTraceEvent event_125448 = new EasyTraceEvent(125448, "播放队列", "点击", "播放队列点击");

  // 播放bar
  public static final EasyTraceEvent event_126354 = new EasyTraceEvent(126354, "播放bar", "统计", "长按");

  //听队列
  public static final EasyTraceEvent event_125587 = new EasyTraceEvent(125587, "播放队列", "曝光", "想听");
  /**
   * Want-to-listen click. event_125589 has identical strings under id 125589.
   */
  public static final EasyTraceEvent event_125588 = new EasyTraceEvent(125588, "播放队列", "点击", "想听");
  /**
   * Same strings as event_125588. Only id 125589 differs.
   */
  public static final EasyTraceEvent event_125589 = new EasyTraceEvent(125589, "播放队列", "点击", "想听");
  /**
   * Shares id 125589 with event_125589. The label, already-listened queue, is what differs.
   */
  public static final EasyTraceEvent event_125589_QUEUE = new EasyTraceEvent(125589, "播放队列", "点击", "已听队列");
  /**
   * One statistic label covers the listened, listening and want-to-listen states.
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




    /**
     * Uppercase EVENT_ names start here. Video ad in the task system, mute click.
     */
    public static final EasyTraceEvent EVENT_14787 =new EasyTraceEvent(14787, "任务系统-视频广告", "点击","视频广告-点击静音");

    /**
     * Click in the video ad's retention dialog. Its exposure is 14785.
     */
    public static final EasyTraceEvent EVENT_14786 =new EasyTraceEvent(14786, "任务系统-视频广告", "点击","视频广告-挽回弹窗点击");

    public static final EasyTraceEvent EVENT_14785 =new EasyTraceEvent(14785, "任务系统-视频广告", "曝光","视频广告-挽回弹窗曝光");

    public static final EasyTraceEvent EVENT_14784 =new EasyTraceEvent(14784, "任务系统-视频广告", "点击","视频广告-点击返回");

    /**
     * Video ad play exposure. Ad click and ad show follow as 14782 and 14781.
     */
    public static final EasyTraceEvent EVENT_14783 =new EasyTraceEvent(14783, "任务系统-视频广告", "曝光","视频广告-广告播放");

    public static final EasyTraceEvent EVENT_14782 =new EasyTraceEvent(14782, "任务系统-视频广告","点击", "视频广告播放-广告点击");

    public static final EasyTraceEvent EVENT_14781 =new EasyTraceEvent(14781, "任务系统-视频广告", "曝光","视频广告播放-广告展示");

    /**
     * Novel interstitial ad request statistic. The exposure is 18978.
     */
    public static final EasyTraceEvent EVENT_18977 =new EasyTraceEvent(18977, "小说插屏广告","统计", "广告请求");

    public static final EasyTraceEvent EVENT_18978 =new EasyTraceEvent(18978, "小说插屏广告","曝光", "广告曝光");

    /**
     * Same strings as EVENT_18978 and EVENT_124510. Only id 124516 differs.
     */
    public static final EasyTraceEvent EVENT_124516 =new EasyTraceEvent(124516, "小说插屏广告","曝光", "广告曝光");

    /**
     * Repeats EVENT_18978's strings with id 124510.
     */
    public static final EasyTraceEvent EVENT_124510 =new EasyTraceEvent(124510, "小说插屏广告","曝光", "广告曝光");

    /**
     * Content-offline dialog: the similar album click is 127183 and the dialog exposure is 127184.
     */
    public static final EasyTraceEvent EVENT_127183 =new EasyTraceEvent(127183, "内容下线提示弹窗","点击", "相似内容推荐专辑");

    public static final EasyTraceEvent EVENT_127184 =new EasyTraceEvent(127184, "内容下线提示弹窗", "曝光","内容下线提示弹窗");

    /**
     * Novel interstitial ad click.
     */
    public static final EasyTraceEvent EVENT_18979 =new EasyTraceEvent(18979, "小说插屏广告","点击", "广告点击");

    /**
     * A statistic whose label says ad exposure, separate from the exposure-action ids above.
     */
    public static final EasyTraceEvent EVENT_19268 =new EasyTraceEvent(19268, "小说插屏广告","统计", "广告曝光");

    /**
     * Incentive video entry in the novel interstitial ad. Exposure 18980 and click 18981.
     */
    public static final EasyTraceEvent EVENT_18980 =new EasyTraceEvent(18980, "小说插屏广告","曝光", "激励视频广告入口");

    public static final EasyTraceEvent EVENT_18981 =new EasyTraceEvent(18981, "小说插屏广告","点击", "激励视频广告入口");

    /**
     * Incentive video exposure, failure, play and task complete, 18982 to 18985. All use the
     * exposure action.
     */
    public static final EasyTraceEvent EVENT_18982 =new EasyTraceEvent(18982, "小说插屏广告-激励视频","曝光", "激励视频广告曝光");

    public static final EasyTraceEvent EVENT_18983 =new EasyTraceEvent(18983, "小说插屏广告-激励视频","曝光", "激励视频广告曝光失败");

    public static final EasyTraceEvent EVENT_18984 =new EasyTraceEvent(18984, "小说插屏广告-激励视频","曝光", "激励视频广告播放");

    public static final EasyTraceEvent EVENT_18985 =new EasyTraceEvent(18985, "小说插屏广告-激励视频","曝光", "激励视频广告任务完成");

    /**
     * Mid-length video ad click 18986 and exposure 19203.
     */
    public static final EasyTraceEvent EVENT_18986 =new EasyTraceEvent(18986, "中视频","点击", "广告");

    public static final EasyTraceEvent EVENT_19203 =new EasyTraceEvent(19203, "中视频","曝光", "广告");

    /**
     * New version dialog exposure and click, then the install dialog exposure and click.
     */
    public static final EasyTraceEvent EVENT_14861 =new EasyTraceEvent(14861, "弹窗页","曝光", "发现新版本弹窗");

    public static final EasyTraceEvent EVENT_14862 =new EasyTraceEvent(14862, "弹窗页","点击", "发现新版本弹窗");

    public static final EasyTraceEvent EVENT_14863 =new EasyTraceEvent(14863, "弹窗页","曝光", "安装新版本弹窗");

    public static final EasyTraceEvent EVENT_14864 =new EasyTraceEvent(14864, "弹窗页","点击", "安装新版本弹窗");

    /**
     * Statistic for a successful version upgrade.
     */
    public static final EasyTraceEvent EVENT_14865 =new EasyTraceEvent(14865, "功能","统计", "版本升级成功");

    /**
     * Reward expired dialog for free full-song listening. Its clicks and countdown statistic
     * follow.
     */
    public static final EasyTraceEvent EVENT_18521 =new EasyTraceEvent(18521, "视频广告","曝光", "免费听全曲奖励过期弹窗");

    public static final EasyTraceEvent EVENT_18520 =new EasyTraceEvent(18520, "视频广告","点击", "奖励过期弹窗-暂不观看");

    public static final EasyTraceEvent EVENT_18519 =new EasyTraceEvent(18519, "视频广告","点击", "奖励过期弹窗-我知道了");

    public static final EasyTraceEvent EVENT_18518 =new EasyTraceEvent(18518, "视频广告","统计", "奖励过期弹窗-倒计时结束");

    /**
     * Exposure of the watch-ad-to-hear-full-song dialog. The button click is 18513.
     */
    public static final EasyTraceEvent EVENT_18514 =new EasyTraceEvent(18514, "视频广告","曝光", "看广告听全曲弹窗");

    public static final EasyTraceEvent EVENT_18525 =new EasyTraceEvent(18525, "视频广告","点击", "拦截弹窗开通会员按钮");

    public static final EasyTraceEvent EVENT_18513 =new EasyTraceEvent(18513, "视频广告","点击", "看广告听全曲按钮");

    /**
     * Top entry of the comment list. Exposure 14856, click 14858 and tab exposure 14855.
     */
    public static final EasyTraceEvent EVENT_14856 =new EasyTraceEvent(14856, "评论列表","曝光", "评论列表页顶部入口");

    public static final EasyTraceEvent EVENT_14858 =new EasyTraceEvent(14858, "评论列表","点击", "评论列表页顶部入口");

    public static final EasyTraceEvent EVENT_14855 =new EasyTraceEvent(14855, "评论列表","曝光", "评论列表页tab曝光");

    /**
     * Account mismatch dialog exposure. The confirm click is 14876.
     */
    public static final EasyTraceEvent EVENT_14779 =new EasyTraceEvent(14779, "账号","曝光", "账号不一致弹窗");

    public static final EasyTraceEvent EVENT_14876 =new EasyTraceEvent(14876, "账号","点击", "点击确定");

    /**
     * Exposure of the bind-phone page after login. The success statistic is 14870.
     */
    public static final EasyTraceEvent EVENT_14869 =new EasyTraceEvent(14869, "账号","曝光", "登陆成功后曝光绑定手机页面");

    public static final EasyTraceEvent EVENT_14870 =new EasyTraceEvent(14870, "账号","统计", "登陆成功后成功绑定手机");

    /**
     * Bind page for a third-party messaging account after login. Exposure 14871 and success 14872.
     */
    public static final EasyTraceEvent EVENT_14871 =new EasyTraceEvent(14871, "账号","曝光", "登陆成功后曝光绑定微信页面");

    public static final EasyTraceEvent EVENT_14872 =new EasyTraceEvent(14872, "账号","统计", "登陆成功后成功绑定微信");

    /**
     * Statistic on one-tap login jumping to history account choice.
     */
    public static final EasyTraceEvent EVENT_14961 =new EasyTraceEvent(14961, "账号","统计", "一键登录跳转选择历史账号");

    /**
     * Unbind success page: the skip and bind-new-phone clicks store the button as area and the
     * page as label.
     */
    public static final EasyTraceEvent EVENT_16406 =new EasyTraceEvent(16406, "跳过","点击", "解绑成功页");

    public static final EasyTraceEvent EVENT_16407 =new EasyTraceEvent(16407, "绑定新手机","点击", "解绑成功页");

    public static final EasyTraceEvent EVENT_16408 =new EasyTraceEvent(16408, "解绑成功页","曝光", "手机号解除绑定");

    public static final EasyTraceEvent EVENT_16401 =new EasyTraceEvent(16401, "弹窗","曝光", "手机号解除绑定");

    public static final EasyTraceEvent EVENT_16400 =new EasyTraceEvent(16400, "解除绑定","点击", "手机号解除绑定");

    /**
     * Action is 取消 (cancel), an action value outside the usual set.
     */
    public static final EasyTraceEvent EVENT_16399 =new EasyTraceEvent(16399, "解除绑定","取消", "手机号解除绑定");

    /**
     * Phone rebind dialog exposure. Its buttons, 16448 and 16447, store the button as area.
     */
    public static final EasyTraceEvent EVENT_16449 =new EasyTraceEvent(16449, "弹窗","曝光", "手机换绑");

    public static final EasyTraceEvent EVENT_16448 =new EasyTraceEvent(16448, "更改绑定","点击", "换绑弹窗");

    public static final EasyTraceEvent EVENT_16447 =new EasyTraceEvent(16447, "取消","点击", "换绑弹窗");

    /**
     * Notification bar statistic in the message centre.
     */
    public static final EasyTraceEvent EVENT_14944 =new EasyTraceEvent(14944, "消息中心","统计", "通知栏");

    /**
     * Area is font colour and the label is lyric style adjustment.
     */
    public static final EasyTraceEvent EVENT_14911 =new EasyTraceEvent(14911, "字体颜色","点击", "歌词样式调整");

    public static final EasyTraceEvent EVENT_14740 =new EasyTraceEvent(14740, "消息中心","点击", "私聊");

    /**
     * Music circle authorisation dialog: cancel 15004, agree 15003 and exposure 15002.
     */
    public static final EasyTraceEvent EVENT_15004 =new EasyTraceEvent(15004, "音乐圈","点击", "授权弹窗-取消");

    public static final EasyTraceEvent EVENT_15003 =new EasyTraceEvent(15003, "音乐圈","点击", "授权弹窗-同意");

    public static final EasyTraceEvent EVENT_15002 =new EasyTraceEvent(15002, "音乐圈","曝光", "授权弹窗");

    /**
     * Message centre bar from the sidebar: exposure, follow click and exit click, 14812 to 14814.
     */
    public static final EasyTraceEvent EVENT_14812 =new EasyTraceEvent(14812, "侧边栏-消息中心","曝光", "消息中心页bar条");

    public static final EasyTraceEvent EVENT_14813 =new EasyTraceEvent(14813, "侧边栏-消息中心","点击", "消息中心页去关注按钮");

    public static final EasyTraceEvent EVENT_14814 =new EasyTraceEvent(14814, "侧边栏-消息中心","点击", "消息中心页bar条退出按钮");

    /**
     * Activity guide page buttons for bind, follow and medal, each with an exposure and click
     * pair.
     */
    public static final EasyTraceEvent EVENT_14815 =new EasyTraceEvent(14815, "活动指引页","曝光", "指引页去绑定按钮");

    public static final EasyTraceEvent EVENT_14816 =new EasyTraceEvent(14816, "活动指引页","点击", "指引页去绑定按钮");

    /**
     * Repeat-binding tip exposure on the account and binding settings page.
     */
    public static final EasyTraceEvent EVENT_14817 =new EasyTraceEvent(14817, "账号和绑定设置页","曝光", "重复绑定提示窗");

    public static final EasyTraceEvent EVENT_14818 =new EasyTraceEvent(14818, "活动指引页","曝光", "指引页去关注按钮");

    public static final EasyTraceEvent EVENT_14819 =new EasyTraceEvent(14819, "活动指引页","点击", "指引页去关注按钮");

    public static final EasyTraceEvent EVENT_14820 =new EasyTraceEvent(14820, "活动指引页","曝光", "指引页领取勋章按钮");

    public static final EasyTraceEvent EVENT_14821 =new EasyTraceEvent(14821, "活动指引页","点击", "指引页领取勋章按钮");

    /**
     * Guide page dialog clicks on view effect and exit.
     */
    public static final EasyTraceEvent EVENT_14822 =new EasyTraceEvent(14822, "活动指引页","点击", "指引页弹窗查看效果按钮");

    public static final EasyTraceEvent EVENT_14823 =new EasyTraceEvent(14823, "活动指引页","点击", "指引页弹窗退出按钮");

    /**
     * WeChat-style binding icon on the personal space page. Exposure 14824 and click 14825.
     */
    public static final EasyTraceEvent EVENT_14824 =new EasyTraceEvent(14824, "个人空间","曝光", "个人空间页微信绑定icon");

    public static final EasyTraceEvent EVENT_14825 =new EasyTraceEvent(14825, "个人空间","点击", "个人空间页微信绑定icon");

    /**
     * More button under comments: click 14950 and exposure 14949.
     */
    public static final EasyTraceEvent EVENT_14950 =new EasyTraceEvent(14950, "评论列表","点击", "评论底部-更多按钮");

    public static final EasyTraceEvent EVENT_14949 =new EasyTraceEvent(14949, "评论列表","曝光", "评论底部-更多按钮");

    /**
     * Traffic module in the comment section: view-all click 14948, exposure 14946 and click 14947.
     */
    public static final EasyTraceEvent EVENT_14948 =new EasyTraceEvent(14948, "评论列表","点击", "评论区导流模块-查看全部按钮");

    public static final EasyTraceEvent EVENT_14946 =new EasyTraceEvent(14946, "评论列表","曝光", "评论区导流模块");

    public static final EasyTraceEvent EVENT_14947 =new EasyTraceEvent(14947, "评论列表","点击", "评论区导流模块");

    /**
     * Unbind click and unbind success statistic on the account.
     */
    public static final EasyTraceEvent EVENT_14960 =new EasyTraceEvent(14960, "账号","点击", "点击解绑");

    public static final EasyTraceEvent EVENT_14964 =new EasyTraceEvent(14964, "账号","统计", "解绑成功");

    /**
     * Real-name verification: required by the backend 14738, closed 14777 and succeeded 14778.
     */
    public static final EasyTraceEvent EVENT_14738 =new EasyTraceEvent(14738, "账号","统计", "后端返回需要实名认证");

    public static final EasyTraceEvent EVENT_14777 =new EasyTraceEvent(14777, "账号","点击", "关闭或暂不认证");

    public static final EasyTraceEvent EVENT_14778 =new EasyTraceEvent(14778, "账号","统计", "实名认证成功");

    /**
     * Click that enters playlist detail.
     */
    public static final EasyTraceEvent EVENT_14953 =new EasyTraceEvent(14953, "歌单","点击", "进入歌单详情页");

    /**
     * Statistic on the interface of the favourite playlist detail page.
     */
    public static final EasyTraceEvent EVENT_15531 =new EasyTraceEvent(15531, "收藏歌单详情页","统计", "接口");

    /**
     * Continue-playing float on playlist detail. Exposure 17592 and click 17593.
     */
    public static final EasyTraceEvent EVENT_17592 =new EasyTraceEvent(17592, "歌单详情页","曝光", "歌曲继续播放浮窗");

    public static final EasyTraceEvent EVENT_17593 =new EasyTraceEvent(17593, "歌单详情页","点击", "歌曲继续播放浮窗");

    public static final EasyTraceEvent EVENT_17594 =new EasyTraceEvent(17594, "歌单详情页","点击", "搜索");

    /**
     * Click on the issue selector of a multi-issue playlist.
     */
    public static final EasyTraceEvent EVENT_14997 =new EasyTraceEvent(14997, "歌单","点击", "多期歌单选择期数按钮");

    /**
     * Long press on the playlist cover, recorded as a click.
     */
    public static final EasyTraceEvent EVENT_15085 =new EasyTraceEvent(15085, "歌单封面","点击", "长按选择");

    /**
     * The three preference dialog options share id 15084 and differ only by label. The name suffix
     * maps to the label.
     */
    public static final EasyTraceEvent EVENT_15084_uninterested =new EasyTraceEvent(15084, "偏好选择弹窗","点击", "不感兴趣");

    public static final EasyTraceEvent EVENT_15084_view_details =new EasyTraceEvent(15084, "偏好选择弹窗","点击", "查看详情");

    public static final EasyTraceEvent EVENT_15084_cancel =new EasyTraceEvent(15084, "偏好选择弹窗","点击", "取消");

    /**
     * Feedback page exposure and submit click.
     */
    public static final EasyTraceEvent EVENT_14590 =new EasyTraceEvent(14590, "意见反馈页","曝光", "页面曝光");

    public static final EasyTraceEvent EVENT_14591 =new EasyTraceEvent(14591, "意见反馈页","点击", "点击提交按钮");

    /**
     * Statistic for the installer package download.
     */
    public static final EasyTraceEvent EVENT_14989 =new EasyTraceEvent(14989, "安装","统计", "安装包下载");

    public static final EasyTraceEvent EVENT_15005 =new EasyTraceEvent(15005, "听-首页","点击", "音乐速配入口icon");



    /**
     * Running home clicks, 14914 to 14919. Id 14917 is not used here.
     */
    EasyTraceEvent statEvent14914 = new EasyTraceEvent(14914, "跑步听歌主页", "点击", "点击跑步历史入口");
    EasyTraceEvent statEvent14915 = new EasyTraceEvent(14915, "跑步听歌主页", "点击", "点击户外跑按钮");
    EasyTraceEvent statEvent14916 = new EasyTraceEvent(14916, "跑步听歌主页", "点击", "点击运动轨迹按钮");
    EasyTraceEvent statEvent14918 = new EasyTraceEvent(14918, "跑步听歌主页", "点击", "点击跑步机按钮");
    EasyTraceEvent statEvent14919 = new EasyTraceEvent(14919, "跑步听歌主页", "点击", "点击手机佩戴建议");
    /**
     * Running counter page clicks on stop and track.
     */
    EasyTraceEvent statEvent14920 = new EasyTraceEvent(14920, "跑步计数页面", "点击", "点击停止跑步");
    EasyTraceEvent statEvent14921 = new EasyTraceEvent(14921, "跑步计数页面", "点击", "点击运动轨迹按钮");
    /**
     * Current workout record page clicks on done and share.
     */
    EasyTraceEvent statEvent14878 = new EasyTraceEvent(14878, "当前运动记录页", "点击", "点击完成按钮");
    EasyTraceEvent statEvent14879 = new EasyTraceEvent(14879, "当前运动记录页", "点击", "分享");
    /**
     * Shares id 14880 with statEvent14880Second. The area separates the current record page from
     * the history record page.
     */
    EasyTraceEvent statEvent14880First = new EasyTraceEvent(14880, "当前运动记录页", "曝光", "曝光");
    /**
     * Same id 14880 as statEvent14880First, with area 历史运动记录页.
     */
    EasyTraceEvent statEvent14880Second = new EasyTraceEvent(14880, "历史运动记录页", "曝光", "曝光");
    EasyTraceEvent statEvent14881 = new EasyTraceEvent(14881, "跑步历史页", "曝光", "曝光");
    EasyTraceEvent statEvent14882 = new EasyTraceEvent(14882, "分享运动记录页", "点击", "点击分享渠道");
    /**
     * Running radio events, 18452 to 18459. Several carry identical strings, so only the id tells
     * them apart.
     */
    EasyTraceEvent statEvent18459 = new EasyTraceEvent(18459, "跑步电台", "点击", "分享运动记录页");
    EasyTraceEvent statEvent18456 = new EasyTraceEvent(18456, "跑步电台", "点击", "分享运动记录页");
    EasyTraceEvent statEvent18457 = new EasyTraceEvent(18457, "跑步电台", "点击", "分享运动记录页");
    EasyTraceEvent statEvent18458 = new EasyTraceEvent(18458, "跑步电台", "点击", "音乐视频编辑页");
    EasyTraceEvent statEvent18455 = new EasyTraceEvent(18455, "跑步电台", "点击", "音乐视频编辑页");
    EasyTraceEvent statEvent18452 = new EasyTraceEvent(18452, "跑步电台", "点击", "音乐视频编辑页");
    EasyTraceEvent statEvent18453 = new EasyTraceEvent(18453, "跑步电台", "点击", "音乐视频编辑页");
    EasyTraceEvent statEvent18454 = new EasyTraceEvent(18454, "跑步电台", "曝光", "音乐视频编辑页");
    /**
     * Mini program usage statistic. Square exposure 16344 follows.
     */
    EasyTraceEvent statEvent15742 = new EasyTraceEvent(15742, "小程序", "统计", "使用情况");
    EasyTraceEvent statEvent16344 = new EasyTraceEvent(16344, "小程序", "曝光", "小程序广场");
    /**
     * Mini program entry in the My tab. Click 16402 and exposure 16403.
     */
    EasyTraceEvent statEvent16402 = new EasyTraceEvent(16402, "我的tab", "点击", "小程序");
    EasyTraceEvent statEvent16403 = new EasyTraceEvent(16403, "我的tab", "曝光", "小程序");
    /**
     * Mini program statistics for background play, adding to a playlist and valid clicks.
     */
    EasyTraceEvent statEvent16435 = new EasyTraceEvent(16435, "小程序", "统计", "小程序后台播放");
    EasyTraceEvent statEvent18546 = new EasyTraceEvent(18546, "小程序", "统计", "添加到歌单");
    EasyTraceEvent statEvent18778 = new EasyTraceEvent(18778, "小程序", "统计", "小程序有效点击");
    /**
     * Click on the capsule button's play bar in a mini program.
     */
    EasyTraceEvent statEvent19031 = new EasyTraceEvent(19031, "小程序", "点击", "胶囊按钮播放bar");
    /**
     * Music circle song collection: exposure 14998 and clicks on play all, the whole block and
     * more.
     */
    EasyTraceEvent statEvent14998 = new EasyTraceEvent(14998, "音乐圈", "曝光", "上架音乐歌曲合辑");
    EasyTraceEvent statEvent14999 = new EasyTraceEvent(14999, "音乐圈", "点击", "上架音乐歌曲合辑-播放全部");
    EasyTraceEvent statEvent15000 = new EasyTraceEvent(15000, "音乐圈", "点击", "上架音乐歌曲合辑-整块");
    EasyTraceEvent statEvent15001 = new EasyTraceEvent(15001, "音乐圈", "点击", "上架音乐歌曲合辑-更多");
    EasyTraceEvent statEvent15083 = new EasyTraceEvent(15083, "乐库视频", "点击", "我的视频");
    /**
     * Three-argument exposure of My videos.
     */
    EasyTraceEvent statEvent15212 = new EasyTraceEvent(15212, "我的视频", "曝光");
    EasyTraceEvent statEvent14730 = new EasyTraceEvent(14730, "音乐圈", "曝光", "动态详情");
    EasyTraceEvent statEvent14403 = new EasyTraceEvent(14403, "音乐圈", "点击", "访客数");
    EasyTraceEvent statEvent14402 = new EasyTraceEvent(14402, "音乐圈", "点击", "个人用户头像");
    EasyTraceEvent statEvent14383 = new EasyTraceEvent(14383, "音乐圈", "点击", "动态详情-输入框发布");
    EasyTraceEvent statEvent14382 = new EasyTraceEvent(14382, "音乐圈", "点击", "动态详情-输入框");
    /**
     * Three clicks in the three-argument form with identical strings. Ids 14381, 14380 and 14379
     * are the only difference.
     */
    EasyTraceEvent statEvent14381 = new EasyTraceEvent(14381, "音乐圈", "点击");
    EasyTraceEvent statEvent14380 = new EasyTraceEvent(14380, "音乐圈", "点击");
    EasyTraceEvent statEvent14379 = new EasyTraceEvent(14379, "音乐圈", "点击");
    /**
     * Exposure of people you may know in the music circle.
     */
    EasyTraceEvent statEvent13552 = new EasyTraceEvent(13552, "音乐圈", "曝光", "可能认识的人");
    EasyTraceEvent statEvent13666 = new EasyTraceEvent(13666, "音乐圈", "曝光");
    EasyTraceEvent statEvent15141 = new EasyTraceEvent(15141, "歌单内页", "统计", "删除歌曲");
    /**
     * Statistic on play and pause.
     */
    EasyTraceEvent statEvent15256 = new EasyTraceEvent(15256, "播放", "统计", "播放暂停");
    /**
     * Exposure recording that the play page short video entry was not shown.
     */
    EasyTraceEvent statEvent15009 = new EasyTraceEvent(15009, "播放页短视频", "曝光", "入口无曝光");
    /**
     * Statistic recording that the 串串 switch was not shown.
     */
    EasyTraceEvent statEvent16365 = new EasyTraceEvent(16365, "串串视频", "统计", "串串开关不曝光");
    /**
     * Related recommend module in the play page song info. Exposure, click and more button.
     */
    EasyTraceEvent statEvent15097 = new EasyTraceEvent(15097, "播放页歌曲信息", "曝光", "歌曲信息页相关推荐模块");
    EasyTraceEvent statEvent15098 = new EasyTraceEvent(15098, "播放页歌曲信息", "点击", "歌曲信息页相关推荐模块");
    EasyTraceEvent statEvent15099 = new EasyTraceEvent(15099, "播放页歌曲信息", "点击", "相关推荐底部-更多按钮");
    /**
     * Login dialog triggered by liking a song: exposure 14991, login click 15008 and trigger
     * 15067.
     */
    EasyTraceEvent statEvent14991 = new EasyTraceEvent(14991, "账号", "曝光", "我喜欢登录弹窗");
    EasyTraceEvent statEvent15008 = new EasyTraceEvent(15008, "账号", "点击", "点击登录");
    EasyTraceEvent statEvent15067 = new EasyTraceEvent(15067, "账号", "点击", "我喜欢（触发登录弹窗）");
    EasyTraceEvent statEvent15068 = new EasyTraceEvent(15068, "账号", "点击", "关闭我喜欢登录弹窗");
    /**
     * Login success from the like dialog, and the visitor-state page statistics 15070 and 15071.
     */
    EasyTraceEvent statEvent15069 = new EasyTraceEvent(15069, "账号", "统计", "登录成功（我喜欢）");
    EasyTraceEvent statEvent15070 = new EasyTraceEvent(15070, "账号", "统计", "未登录用户访问客态页");
    EasyTraceEvent statEvent15071 = new EasyTraceEvent(15071, "账号", "统计", "未登录用户访问客态页登录成功");
    /**
     * Launch login page exposure 15010. The account login page exposure is 15012.
     */
    EasyTraceEvent statEvent15010 = new EasyTraceEvent(15010, "账号", "曝光", "启动登录页");
    EasyTraceEvent statEvent15012 = new EasyTraceEvent(15012, "账号", "曝光", "账号登录页曝光");
    EasyTraceEvent statEvent15013 = new EasyTraceEvent(15013, "账号", "点击", "关闭启动登录页");
    EasyTraceEvent statEvent15014 = new EasyTraceEvent(15014, "账号", "点击", "点击其他登录方式");
    EasyTraceEvent statEvent15015 = new EasyTraceEvent(15015, "账号", "点击", "点击星乐服务");
    EasyTraceEvent statEvent15016 = new EasyTraceEvent(15016, "账号", "点击", "点击隐私政策");
    /**
     * Third-party messaging login click and success, 15017 and 15018. The next pair covers another
     * third-party login.
     */
    EasyTraceEvent statEvent15017 = new EasyTraceEvent(15017, "账号", "点击", "点击微信登录");
    EasyTraceEvent statEvent15018 = new EasyTraceEvent(15018, "账号", "统计", "微信登录成功");
    EasyTraceEvent statEvent15019 = new EasyTraceEvent(15019, "账号", "点击", "点击QQ登录");
    EasyTraceEvent statEvent15020 = new EasyTraceEvent(15020, "账号", "统计", "QQ登录成功");
    /**
     * Login device management and account deletion clicks.
     */
    EasyTraceEvent statEvent15021 = new EasyTraceEvent(15021, "账号", "点击", "点击登录设备管理");
    EasyTraceEvent statEvent15022 = new EasyTraceEvent(15022, "账号", "点击", "点击账号注销");
    EasyTraceEvent statEvent15023 = new EasyTraceEvent(15023, "账号", "曝光", "账号和绑定设置页面曝光");
    EasyTraceEvent statEvent15024 = new EasyTraceEvent(15024, "账号", "点击", "点击星乐账号帮助中心");
    /**
     * Sidebar and personal info page entries to account and privacy settings, 15026 to 15031.
     */
    EasyTraceEvent statEvent15026 = new EasyTraceEvent(15026, "账号", "点击", "侧边栏点击账号和绑定设置");
    EasyTraceEvent statEvent15027 = new EasyTraceEvent(15027, "账号", "点击", "侧边栏点击消息和隐私设置");
    EasyTraceEvent statEvent15028 = new EasyTraceEvent(15028, "账号", "点击", "个人信息页点击账号和隐私");
    EasyTraceEvent statEvent15029 = new EasyTraceEvent(15029, "账号", "点击", "个人信息页点击退出");
    EasyTraceEvent statEvent15030 = new EasyTraceEvent(15030, "账号", "点击", "账号设置页点击账号和绑定设置");
    EasyTraceEvent statEvent15031 = new EasyTraceEvent(15031, "账号", "点击", "账号设置页点击消息和隐私设置");
    /**
     * Logout dialog exposure and its exit click, 15032 and 15033.
     */
    EasyTraceEvent statEvent15032 = new EasyTraceEvent(15032, "账号", "曝光", "退出登录弹窗曝光");
    EasyTraceEvent statEvent15033 = new EasyTraceEvent(15033, "账号", "点击", "退出登录弹窗曝光点击退出");
    /**
     * The label describes a click but the action is exposure.
     */
    EasyTraceEvent statEvent15041 = new EasyTraceEvent(15041, "账号", "曝光", "一键登录点击其他手机号/账号登录");
    EasyTraceEvent statEvent15042 = new EasyTraceEvent(15042, "账号", "点击", "一键登录点击关闭");
    EasyTraceEvent statEvent14768 = new EasyTraceEvent(14768, "账号", "点击", "点击手机关联账号");
    /**
     * Favouriting users on playlist detail. Exposure 15231, click 15232 and detail page exposure
     * 15233.
     */
    EasyTraceEvent statEvent15231 = new EasyTraceEvent(15231, "歌单详情页", "曝光", "收藏者");
    EasyTraceEvent statEvent15232 = new EasyTraceEvent(15232, "歌单详情页", "点击", "收藏者");
    EasyTraceEvent statEvent15233 = new EasyTraceEvent(15233, "收藏者详情页", "曝光", "收藏者");
    /**
     * Exposure of the contribute guide dialog on playlist detail.
     */
    EasyTraceEvent statEvent17596 = new EasyTraceEvent(17596, "歌单详情页", "曝光", "投稿引导弹窗");
    /**
     * Playlist data centre in My music. Exposure 17562 and click 17563.
     */
    EasyTraceEvent statEvent17562 = new EasyTraceEvent(17562, "歌单数据中心", "曝光", "我的-音乐");
    EasyTraceEvent statEvent17563 = new EasyTraceEvent(17563, "歌单数据中心", "点击", "我的-音乐");
    /**
     * Using a third-party avatar, and the success statistics 15037 to 15040.
     */
    EasyTraceEvent statEvent15035 = new EasyTraceEvent(15035, "账号", "点击", "点击使用微信头像");
    EasyTraceEvent statEvent15036 = new EasyTraceEvent(15036, "账号", "点击", "点击使用QQ头像");
    EasyTraceEvent statEvent15037 = new EasyTraceEvent(15037, "账号", "统计", "使用微信头像成功");
    EasyTraceEvent statEvent15038 = new EasyTraceEvent(15038, "账号", "统计", "使用QQ头像成功");
    EasyTraceEvent statEvent15039 = new EasyTraceEvent(15039, "账号", "统计", "空头像使用微信头像成功");
    EasyTraceEvent statEvent15040 = new EasyTraceEvent(15040, "账号", "统计", "空头像使用QQ头像成功");
    /**
     * Fill-profile page exposure. Its option clicks run 15116 to 15120.
     */
    EasyTraceEvent statEvent15076 = new EasyTraceEvent(15076, "账号", "曝光", "填写资料");
    EasyTraceEvent statEvent15116 = new EasyTraceEvent(15116, "账号", "点击", "填写资料使用微信资料");
    EasyTraceEvent statEvent15117 = new EasyTraceEvent(15117, "账号", "点击", "填写资料使用QQ资料");
    EasyTraceEvent statEvent15118 = new EasyTraceEvent(15118, "账号", "点击", "跳过填写资料");
    EasyTraceEvent statEvent15119 = new EasyTraceEvent(15119, "账号", "点击", "点击自定义星乐资料");
    EasyTraceEvent statEvent15120 = new EasyTraceEvent(15120, "账号", "点击", "填写资料点击完成");
    /**
     * Banner click in discover video, and the all click in the waterfall.
     */
    EasyTraceEvent statEvent15447 = new EasyTraceEvent(15447, "发现-视频", "点击", "banner");
    EasyTraceEvent statEvent15446 = new EasyTraceEvent(15446, "瀑布流", "点击", "全部");
    EasyTraceEvent statEvent15445 = new EasyTraceEvent(15445, "我首页", "点击", "书架");
    /**
     * Play circle long-press exposure and double-tap click. The play page exposure of the circle
     * is 15470.
     */
    EasyTraceEvent statEvent15443 = new EasyTraceEvent(15443, "播放圈", "曝光", "长按播放圈");
    EasyTraceEvent statEvent15741 = new EasyTraceEvent(15741, "播放圈", "点击", "双击播放圈");
    EasyTraceEvent statEvent15470 = new EasyTraceEvent(15470, "播放页", "曝光", "播放圈");
    /**
     * Valid operations on the follow list of the My home page.
     */
    EasyTraceEvent statEvent15448 = new EasyTraceEvent(15448, "我首页-关注", "点击", "关注列表页有效操作");
    /**
     * Action is 列表滚动 (list scroll), an action value outside the usual set.
     */
    EasyTraceEvent statEvent15471 = new EasyTraceEvent(15471, "瀑布流", "列表滚动", "全部");

    /**
 * 事件常量定义
 */

    //金刚区曝光
    EasyTraceEvent goldZoneExpose = new EasyTraceEvent(125985, "金刚区", "曝光", "金刚区");
    // 听首页顶部导航曝光
    EasyTraceEvent homeTopNavExpose = new EasyTraceEvent(126539, "听首页", "曝光", "顶部导航");
    //金刚区自定义布局点击
    EasyTraceEvent goldZoneCustomClick = new EasyTraceEvent(126078, "金刚区", "点击", "自定义布局");
    //金刚区自定义布局点击
    EasyTraceEvent goldZoneLayoutClickB = new EasyTraceEvent(126077, "金刚区", "点击", "自定义布局");
    //金刚区自定义布局点击
    EasyTraceEvent goldZoneLayoutClickC = new EasyTraceEvent(126076, "金刚区", "点击", "自定义布局");
    //我页金刚区自定义布局点击
    EasyTraceEvent myPageGoldZoneClick = new EasyTraceEvent(126882, "我页金刚区", "点击", "自定义布局");
    //我页金刚区自定义布局点击
    EasyTraceEvent myPageGoldZoneClickB = new EasyTraceEvent(126883, "我页金刚区", "点击", "自定义布局");
    //我页金刚区自定义布局点击
    EasyTraceEvent myPageGoldZoneClickC = new EasyTraceEvent(126884, "我页金刚区", "点击", "自定义布局");
    //我首页金刚区曝光
    EasyTraceEvent myHomeGoldZoneExpose = new EasyTraceEvent(126972, "我首页", "曝光", "金刚区");
    //我首页-歌单标签页面曝光
    EasyTraceEvent myHomeSongListExpose = new EasyTraceEvent(15927, "歌单", "曝光", "我首页-标签页面曝光");
    //我首页分类tab-歌单列表滚动
    EasyTraceEvent myHomeCategoryScrollSongList = new EasyTraceEvent(15930, "我首页-分类tab", "列表滚动", "歌单");
    //我首页分类tab-评论列表滚动
    EasyTraceEvent myHomeCategoryScrollComment = new EasyTraceEvent(15930, "我首页-分类tab", "列表滚动", "评论");
    //我首页分类tab-串串列表滚动
    EasyTraceEvent myHomeCategoryScrollSeries = new EasyTraceEvent(15930, "我首页-分类tab", "列表滚动", "串串");
    //播放页短视频广告曝光量
    EasyTraceEvent playPageShortVideoAdExpose = new EasyTraceEvent(15107, "播放页短视频", "曝光", "短视频广告曝光量");
    // 播放页短视频广告点击量
    EasyTraceEvent playPageShortVideoAdClick = new EasyTraceEvent(15108, "播放页短视频", "点击", "短视频广告点击量");
    //播放页气泡-banner曝光量
    EasyTraceEvent playPageBubbleBannerExpose = new EasyTraceEvent(15268, "播放页气泡", "曝光", "banner和气泡同时展示");
    // 播放页气泡-banner点击量
    EasyTraceEvent playPageBubbleBannerClick = new EasyTraceEvent(15269, "播放页气泡", "点击", "banner和气泡点击");
    //隐私政策弹窗曝光
    EasyTraceEvent privacyPolicyPopupExpose = new EasyTraceEvent(15135, "隐私政策更新弹窗、隐私政策新安装弹窗", "隐私政策弹窗",
            "曝光");
    //隐私政策弹窗-同意
    EasyTraceEvent privacyPolicyAgree = new EasyTraceEvent(15136, "隐私政策更新弹窗、隐私政策新安装弹窗", "同意", "点击");
    //不同意弹窗-不同意并退出APP
    EasyTraceEvent nonAgreePopupRefuseExit = new EasyTraceEvent(15137, "不同意弹窗（更新）、不同意弹窗（新装）", "不同意并退出APP",
            "点击");
    // 不同意弹窗曝光
    EasyTraceEvent nonAgreePopupExpose = new EasyTraceEvent(15139, "不同意弹窗（更新）、不同意弹窗（新装）", "不同意弹窗", "曝光");
    // 不同意弹窗点击我知道了
    EasyTraceEvent nonAgreePopupKnow = new EasyTraceEvent(15140,
            "不同意弹窗（更新）、不同意弹窗（新装）、隐私政策更新弹窗", "点击", "我知道了");
    // 权限申请弹窗-曝光
    EasyTraceEvent permissionRequestPopupExpose =
            new EasyTraceEvent(15169, "权限申请弹窗", "曝光", "曝光");
    //自建歌单-推荐歌曲曝光
    EasyTraceEvent accountRecommendSongExpose =
            new EasyTraceEvent(15257, "账号", "曝光", "自建歌单-推荐歌曲");
    //自建歌单-推荐歌曲下一首播放
    EasyTraceEvent accountRecommendNextPlay =
            new EasyTraceEvent(15258, "账号", "点击", "歌单推荐歌曲下一首播放");
    //自建歌单-推荐歌曲添加到歌单
    EasyTraceEvent accountRecommendAddToSongList =
            new EasyTraceEvent(15279, "账号", "点击", "歌单推荐歌曲添加到歌单");
    //自建歌单-推荐歌曲 点击播放
    EasyTraceEvent accountRecommendPlayClick =
            new EasyTraceEvent(15267, "账号", "点击", "点击播放自建歌单-推荐歌曲");

    // 头像认证引导弹窗带vip-曝光
    EasyTraceEvent avatarAuthExpose = new EasyTraceEvent(15558, "头像认证", "曝光", "引导认证弹窗-带vip");
    //头像认证引导弹窗带vip-点击
    EasyTraceEvent avatarAuthClick = new EasyTraceEvent(15557, "头像认证", "点击", "引导认证弹窗-带vip");
    // 个人中心-头像认证icon-曝光
    EasyTraceEvent personalCenterAvatarAuthExpose =
            new EasyTraceEvent(15556, "个人中心", "曝光", "头像认证icon");
    // 个人中心-头像认证icon-点击
    EasyTraceEvent personalCenterAvatarAuthClick =
            new EasyTraceEvent(15555, "个人中心", "点击", "头像认证icon");
    // 个人中心-认证中心-曝光
    EasyTraceEvent personalCenterAuthExpose =
            new EasyTraceEvent(15554, "个人中心", "曝光", "认证中心");
    // 个人中心-认证中心-点击
    EasyTraceEvent personalCenterAuthClick =
            new EasyTraceEvent(15553, "个人中心", "点击", "认证中心");

    // 自建歌单-推荐歌曲点击关闭
    EasyTraceEvent accountRecommendCloseClick =
            new EasyTraceEvent(15282, "账号", "点击", "点击关闭自建歌单-推荐歌曲");
    // 收藏歌单页曝光歌单歌曲计数控件
    EasyTraceEvent favoriteSongListPageExpose =
            new EasyTraceEvent(15284, "收藏歌单页", "曝光", "曝光歌单歌曲计数控件");
    //自建歌单-推荐歌曲 点击删除
    EasyTraceEvent accountDeleteSongListClick =
            new EasyTraceEvent(15427, "账号", "点击", "点击删除自建歌单-推荐歌曲");
    // 我的动态点击“发布”按钮
    EasyTraceEvent myDynamicPublishClick =
            new EasyTraceEvent(15483, "我的动态", "点击", "我的动态发布按钮");
    // “我的动态”上下滑行为
    EasyTraceEvent myDynamicSlideStat =
            new EasyTraceEvent(15482, "我的动态", "统计", "我的动态上下滑行为");
    // “我的动态”点击视频播放按钮
    EasyTraceEvent myDynamicVideoPlayClick =
            new EasyTraceEvent(15480, "我的动态", "点击", "视频圈播放按钮");
    // 我的动态-活动规则点击
    EasyTraceEvent myDynamicActivityRuleClick =
            new EasyTraceEvent(17201, "我的动态", "点击", "活动规则");
    // 动态页全部tab点击
    EasyTraceEvent dynamicPageAllTabClick =
            new EasyTraceEvent(15840, "动态页串串视频", "点击", "动态页全部tab");
    // 动态页全部tab曝光
    EasyTraceEvent dynamicPageAllTabExpose =
            new EasyTraceEvent(15841, "动态页串串视频", "曝光", "动态页全部tab");
    //动态页视频tab点击
    EasyTraceEvent dynamicPageVideoTabClick =
            new EasyTraceEvent(15842, "动态页串串视频", "点击", "动态页视频tab");
// 动态页视频tab曝光
    EasyTraceEvent dynamicPageVideoTabExpose =
            new EasyTraceEvent(15843, "动态页串串视频", "曝光", "动态页视频tab");
    // 竖屏MV-我的动态
    EasyTraceEvent portraitMvMyDynamicStat =
            new EasyTraceEvent(18330, "竖屏MV", "统计", "我的动态");
    //  竖屏MV-个人页动态
    EasyTraceEvent portraitMvPersonalDynamicStat =
            new EasyTraceEvent(18330, "竖屏MV", "统计", "个人页动态");
    // “我的动态”点击K歌圈礼物按钮
    EasyTraceEvent myDynamicKCircleGiftClick =
            new EasyTraceEvent(15479, "我的动态", "点击", "K歌圈礼物按钮");
    // “我的动态”点击K歌圈播放按钮
    EasyTraceEvent myDynamicKCirclePlayClick =
            new EasyTraceEvent(15477, "我的动态", "点击", "K歌圈播放按钮");
    // 我的动态主页面曝光
    EasyTraceEvent myDynamicHomeExpose =
            new EasyTraceEvent(15475, "我的动态", "曝光", "我的-动态主页面");

    // 主题风格-选择主题风格页-统计
    EasyTraceEvent themeStyleSelectStat =
            new EasyTraceEvent(125898, "主题风格", "统计", "选择主题风格页");
    //主题风格-选择主题风格页-曝光
    EasyTraceEvent themeStyleSelectExpose =
            new EasyTraceEvent(125899, "主题风格", "曝光", "选择主题风格页");

    // 动态页-动态-顶部tab-点击
    EasyTraceEvent dynamicTopTabClick =
            new EasyTraceEvent(19098, "动态", "点击", "顶部tab");
    //动态页-动态-曝光
    EasyTraceEvent dynamicExpose =
            new EasyTraceEvent(19099, "动态", "曝光", "动态曝光");
    // 动态页-动态-评论点赞-点击
    EasyTraceEvent dynamicCommentLikeClick =
            new EasyTraceEvent(19101, "动态", "点击", "评论赞");

    // 消息中心私信分类-未关注人消息-曝光
    EasyTraceEvent messageCenterPrivateExpose =
            new EasyTraceEvent(15302, "消息中心", "曝光", "私信tab_未关注人消息");
    // 消息中心私信分类-未关注人消息-点击
    EasyTraceEvent messageCenterPrivateClick =
            new EasyTraceEvent(15303, "消息中心", "点击", "私信tab_未关注人消息");
    // 未关注人消息里的全部消息-曝光量
    EasyTraceEvent messageCenterUnfollowAllExpose =
            new EasyTraceEvent(15304, "消息中心", "曝光", "未关注人消息里的全部消息");
    // 未关注人消息里的某条消息-点击量
    EasyTraceEvent messageCenterUnfollowClick =
            new EasyTraceEvent(15305, "消息中心", "点击", "未关注人消息里的某条消息");
    // 消息中心顶部消息推送开启提示bar条
    EasyTraceEvent messageTopBarPushExpose =
            new EasyTraceEvent(15306, "消息中心", "曝光", "顶部消息推送开启提示bar条");
    // 消息中心-顶部bar条前往设置
    EasyTraceEvent messageTopBarSettingClick =
            new EasyTraceEvent(15307, "消息中心", "点击", "顶部bar条前往设置");
    // 消息中心停留时长
    EasyTraceEvent messageCenterStayDuration =
            new EasyTraceEvent(16433, "消息中心", "统计", "消息中心停留时长");
    // 消息二级页面停留时长
    EasyTraceEvent messageSecondPageStayDuration =
            new EasyTraceEvent(16534, "消息中心", "统计", "消息二级页面停留时长");
    // 消息中心我要反馈-曝光
    EasyTraceEvent messageFeedbackExpose =
            new EasyTraceEvent(16877, "消息中心", "曝光", "我要反馈");
    // 消息中心我要反馈-点击
    EasyTraceEvent messageFeedbackClick =
            new EasyTraceEvent(16876, "消息中心", "点击", "我要反馈");
    // 消息中心-消息列表点击
    EasyTraceEvent messageListClick =
            new EasyTraceEvent(17012, "消息中心", "点击", "消息中心消息列表");
    // 消息中心设置页
    EasyTraceEvent messageSettingsPageClick =
            new EasyTraceEvent(17011, "消息中心", "点击", "消息中心设置页");
    // 消息中心-重新关注-统计
    EasyTraceEvent refollowStat =
            new EasyTraceEvent(17215, "消息中心", "统计", "重新关注");
    // 消息中心-重新关注-点击
    EasyTraceEvent refollowClick =
            new EasyTraceEvent(17216, "消息中心", "点击", "重新关注");
    // 消息中心-不再关注名单-点击
    EasyTraceEvent unfollowListClick =
            new EasyTraceEvent(17217, "消息中心", "点击", "不再关注名单");
    // 消息中心-不再关注-统计
    EasyTraceEvent unfollowStat =
            new EasyTraceEvent(17218, "消息中心", "统计", "不再关注");
    // 消息中心-不再关注二次确认按钮-点击
    EasyTraceEvent unfollowConfirmClick =
            new EasyTraceEvent(17219, "消息中心", "点击", "不再关注二次确认按钮");
    // 消息中心-不再关注按钮-点击
    EasyTraceEvent unfollowButtonClick =
            new EasyTraceEvent(17220, "消息中心", "点击", "不再关注按钮");
    //聊天详情页-曝光
    EasyTraceEvent chatDetailExpose =
            new EasyTraceEvent(17221, "消息中心", "曝光", "聊天详情页");
    //聊天详情页-点击
    EasyTraceEvent chatDetailClick =
            new EasyTraceEvent(17222, "消息中心", "点击", "聊天详情按钮");
    // 消息中心-顶部bar条前往设置关闭
    EasyTraceEvent messageTopBarSettingCloseClick =
            new EasyTraceEvent(15308, "消息中心", "点击", "顶部bar条前往设置关闭");
    // 偶遇-曝光
    EasyTraceEvent encounterExpose =
            new EasyTraceEvent(15419, "偶遇", "曝光", "偶遇");
    // 偶遇-点击
    EasyTraceEvent encounterClick =
            new EasyTraceEvent(15420, "偶遇", "点击", "偶遇");
    // 消息中心首页评论点赞@我粉丝红点-点击
    EasyTraceEvent messageHomeCommentLikeClick =
            new EasyTraceEvent(17843, "消息中心首页", "点击", "首页评论点赞@我粉丝有红点");
    //  消息中心首页评论点赞@我粉丝红点-曝光
    EasyTraceEvent messageHomeCommentLikeExpose =
            new EasyTraceEvent(17842, "消息中心首页", "曝光", "首页评论点赞@我粉丝有红点");

    //添加歌曲点击量
    EasyTraceEvent addSongClick =
            new EasyTraceEvent(15488, "添加歌曲", "点击", "本地音乐、最近播放、我的歌单、搜索、智能选歌-歌单名、智能选歌-标签");
    // 添加歌曲-推荐tab曝光量
    EasyTraceEvent addSongRecommendTabExpose =
            new EasyTraceEvent(15496, "添加歌曲", "曝光", "推荐tab");
    // 侧边栏歌词开关点击
    EasyTraceEvent sidebarLyricToggleClick =
            new EasyTraceEvent(15281, "侧边栏", "点击", "状态栏歌词开关");
    // 听首页-影集入口点击量
    EasyTraceEvent photoAlbumEntryClick =
            new EasyTraceEvent(15559, "听首页", "点击", "星河影集航母入口");
    //影集-点击分享影集
    EasyTraceEvent photoAlbumShareClick =
            new EasyTraceEvent(15560, "星河影集", "点击", "分享影集");
    //影集-制作影集曝光量
    EasyTraceEvent photoAlbumMakeExpose =
            new EasyTraceEvent(15561, "星河影集", "曝光", "制作影集");
    //影集-制作影集点击量
    EasyTraceEvent photoAlbumMakeClick =
            new EasyTraceEvent(15562, "星河影集", "点击", "制作影集");
    //影集-制作影集曝光量
    EasyTraceEvent photoAlbumMakeExposeB =
            new EasyTraceEvent(15563, "星河影集", "曝光", "制作影集");
    //影集-制作影集点击量
    EasyTraceEvent photoAlbumMakeClickB =
            new EasyTraceEvent(15564, "星河影集", "点击", "制作影集");
    //影集-制作影集曝光量
    EasyTraceEvent photoAlbumMakeExposeC =
            new EasyTraceEvent(15565, "星河影集", "曝光", "制作影集");
    //音乐影集-曝光量-保存
    EasyTraceEvent musicMovieSaveExpose =
            new EasyTraceEvent(15641, "音乐影集", "曝光", "保存");

    // 发现推荐页banner位统计点击量
    EasyTraceEvent discoverBannerClick =
            new EasyTraceEvent(17279, "发现推荐页banner位", "点击", "歌单");
    // 发现推荐页banner位统计曝光量
    EasyTraceEvent discoverBannerExpose =
            new EasyTraceEvent(17280, "发现推荐页banner位", "曝光", "歌单");
    // 收藏-视频、下载-视频、最近播放-视频歌单为你推荐视频曝光量
    EasyTraceEvent favoriteVideoRecommendExpose =
            new EasyTraceEvent(15392, "收藏-视频、下载-视频、最近播放-视频", "曝光", "为你推荐");
    // 收藏-视频、下载-视频、最近播放-视频查看更多视频点击量
    EasyTraceEvent favoriteVideoMoreClick =
            new EasyTraceEvent(15393, "收藏-视频、下载-视频、最近播放-视频", "点击", "查看更多视频");
    //听歌识曲-悬浮球开关点击量
    EasyTraceEvent listenSongFloatBallClick =
            new EasyTraceEvent(15473, "听歌识曲", "点击", "悬浮球开关");
    //听歌识曲-统计悬浮球开关是否打开
    EasyTraceEvent listenSongFloatBallStat =
            new EasyTraceEvent(15474, "听歌识曲", "统计", "悬浮球开关是否打开");
    //全部评论页-统计上下滑动行为
    EasyTraceEvent fullCommentPageScrollStat =
            new EasyTraceEvent(15484, "全部评论页", "统计", "全部评论页上下滑动");
    //全部评论页-曝光量评论内容
    EasyTraceEvent fullCommentContentExpose =
            new EasyTraceEvent(15485, "全部评论页", "曝光", "评论内容");
    //全部评论页-点击量评论内容
    EasyTraceEvent fullCommentContentClick =
            new EasyTraceEvent(15486, "全部评论页", "点击", "评论内容");
    //音乐圈-统计上下滑动
    EasyTraceEvent musicCircleScrollStat =
            new EasyTraceEvent(15487, "音乐圈", "统计", "音乐圈上下滑动");
    //播放页-统计右滑退出
    EasyTraceEvent playPageSlideExitStat =
            new EasyTraceEvent(15513, "播放页", "统计", "播放页右滑退出");



    /**
     * The eventCode names embed the id. Audio ad big image exposure on the lock screen. Its click
     * is 15520.
     */
    public static final EasyTraceEvent eventCode15505 = new EasyTraceEvent(
            15505, "音频广告", "曝光", "锁屏播放页大图曝光");

    /**
     * Ad recall banner click 15507 and exposure 15508.
     */
    public static final EasyTraceEvent eventCode15507 = new EasyTraceEvent(
            15507, "音频广告", "点击", "广告召回banner点击");

    public static final EasyTraceEvent eventCode15508 = new EasyTraceEvent(
            15508, "音频广告", "曝光", "广告召回banner曝光");

    /**
     * Shares id 15509 with eventCode15509Video. The label separates the image click from the video
     * click.
     */
    public static final EasyTraceEvent eventCode15509 = new EasyTraceEvent(
            15509, "音频广告", "点击", "播放页广告图点击");

    public static final EasyTraceEvent eventCode15510 = new EasyTraceEvent(
            15510, "音频广告", "曝光", "播放页广告图曝光");

    /**
     * Exposure of the ad on the play bar.
     */
    public static final EasyTraceEvent eventCode15511 = new EasyTraceEvent(
            15511, "音频广告", "曝光", "播放bar条广告曝光");

    /**
     * Statistic for playing an audio ad. The duration statistic is 15872.
     */
    public static final EasyTraceEvent eventCode15512 = new EasyTraceEvent(
            15512, "音频广告", "统计", "播放音频广告");

    public static final EasyTraceEvent eventCode15520 = new EasyTraceEvent(
            15520, "音频广告", "点击", "锁屏播放页大图点击");

    public static final EasyTraceEvent eventCode15872 = new EasyTraceEvent(
            15872, "音频广告", "统计", "音频广告播放时长");

    /**
     * Skip button click. eventCode15873Video shares this id with a video label.
     */
    public static final EasyTraceEvent eventCode15873 = new EasyTraceEvent(
            15873, "音频广告", "点击", "跳过按钮点击");

    public static final EasyTraceEvent eventCode15874 = new EasyTraceEvent(
            15874, "音频广告", "曝光", "跳过按钮曝光");

    /**
     * Member ad-free button click 15875 and exposure 15876 within audio ads.
     */
    public static final EasyTraceEvent eventCode15875 = new EasyTraceEvent(
            15875, "音频广告", "点击", "会员免广告按钮点击");

    public static final EasyTraceEvent eventCode15876 = new EasyTraceEvent(
            15876, "音频广告", "曝光", "会员免广告按钮曝光");
	
	
	//视频广告bi埋点
	public static final EasyTraceEvent eventCode15873Video = new EasyTraceEvent(
			15873, "音频广告", "点击", "跳过按钮点击-视频");
	
	/**
	 * Same id 15509 as eventCode15509, labelled for a play page ad video click.
	 */
	public static final EasyTraceEvent eventCode15509Video = new EasyTraceEvent(
			15509, "音频广告", "点击", "播放页广告视频点击");
	
	/**
	 * Statistic whose label reports an audio ad video exposure.
	 */
	public static final EasyTraceEvent eventCode16411 = new EasyTraceEvent(
			16411, "音频广告", "统计", "音频广告视频曝光");
            
	/**
	 * Share code dialog: open click 15527, exposure 15528 and auto-jump statistic 15529.
	 */
	public static final EasyTraceEvent eventCode15527 = new EasyTraceEvent(
			15527, "分享", "点击", "酷口令弹窗打开按钮");

	public static final EasyTraceEvent eventCode15528 = new EasyTraceEvent(
			15528, "分享", "曝光", "酷口令弹窗");
	
	public static final EasyTraceEvent eventCode15529 = new EasyTraceEvent(
			15529, "分享", "统计", "酷口令自动跳转");
			
			
    /**
     * Account asset migration click and the one-tap login migration click in the dialog.
     */
    public static final EasyTraceEvent eventCode125920 = new EasyTraceEvent(
            125920, "账号", "点击", "点击资产迁移");

    public static final EasyTraceEvent eventCode125921 = new EasyTraceEvent(
            125921, "账号", "点击", "点击弹窗一键登录迁移");

    /**
     * Bind click and bind success for a third-party account, and the related post-login page
     * events through 15469.
     */
    public static final EasyTraceEvent eventCode15463 = new EasyTraceEvent(
            15463, "账号", "点击", "点击绑定QQ");

    public static final EasyTraceEvent eventCode15464 = new EasyTraceEvent(
            15464, "账号", "统计", "绑定QQ成功");

    public static final EasyTraceEvent eventCode15468 = new EasyTraceEvent(
            15468, "账号", "曝光", "登陆成功后曝光绑定QQ页面");

    public static final EasyTraceEvent eventCode15469 = new EasyTraceEvent(
            15469, "账号", "统计", "登陆成功后成功绑定QQ");

    /**
     * Friends' new dynamics in the music circle, 15567 to 15571. Ids are listed high to low.
     */
    public static final EasyTraceEvent eventCode15571 = new EasyTraceEvent(
            15571, "音乐圈", "曝光", "好友的新动态入口");

    public static final EasyTraceEvent eventCode15570 = new EasyTraceEvent(
            15570, "音乐圈", "点击", "好友的新动态入口");

    public static final EasyTraceEvent eventCode15569 = new EasyTraceEvent(
            15569, "音乐圈", "曝光", "好友的新动态列表");

    public static final EasyTraceEvent eventCode15568 = new EasyTraceEvent(
            15568, "音乐圈", "点击", "好友的新动态列表");

    public static final EasyTraceEvent eventCode15567 = new EasyTraceEvent(
            15567, "音乐圈", "点击", "好友的新动态列表清空按钮");

    /**
     * Dislike button click on the comment page.
     */
    public static final EasyTraceEvent eventCode15639 = new EasyTraceEvent(
            15639, "评论页", "点击", "评论页点踩按钮");

    /**
     * Search results live events in the three-argument form, 15582 to 15585. The label carries the
     * full path.
     */
    public static final EasyTraceEvent eventCode15585 = new EasyTraceEvent(
            15585, "搜索", "搜索结果页-单曲-直播中");

    public static final EasyTraceEvent eventCode15584 = new EasyTraceEvent(
            15584, "搜索", "搜索结果页-点击单曲直播中");

    public static final EasyTraceEvent eventCode15582 = new EasyTraceEvent(
            15582, "搜索", "搜索结果页-单曲-曝光直播中");

    public static final EasyTraceEvent eventCode15583 = new EasyTraceEvent(
            15583, "搜索", "搜索结果页-曝光单曲直播中");

    /**
     * Search results karaoke app events, also in the three-argument form, 17798 to 17801.
     */
    public static final EasyTraceEvent eventCode17800 = new EasyTraceEvent(
            17800, "搜索", "搜索结果页-单曲-曝光去顽鸟唱唱K歌");

    public static final EasyTraceEvent eventCode17799 = new EasyTraceEvent(
            17799, "搜索", "搜索结果页-曝光单曲去顽鸟唱唱K歌");

    public static final EasyTraceEvent eventCode17801 = new EasyTraceEvent(
            17801, "搜索", "搜索结果页-单曲-去顽鸟唱唱K歌");

    public static final EasyTraceEvent eventCode17798 = new EasyTraceEvent(
            17798, "搜索", "搜索结果页-点击单曲去顽鸟唱唱K歌");

    /**
     * The label says it counts people and times of expanding self-built playlists, under action
     * click.
     */
    public static final EasyTraceEvent eventCode15752 = new EasyTraceEvent(
            15752, "账号", "点击", "统计用户展开自建歌单的人数与次数");

    public static final EasyTraceEvent eventCode14243 = new EasyTraceEvent(
            14243, "音乐圈", "曝光", "动态图片");

    public static final EasyTraceEvent eventCode15642 = new EasyTraceEvent(
            15642, "搜索页", "点击", "搜索历史记录展开收起");

    /**
     * One-tap login request count statistic and its timeout statistic, 15764 and 15765.
     */
    public static final EasyTraceEvent eventCode15764 = new EasyTraceEvent(
            15764, "账号", "统计", "统计用户触发一键登录页面的请求的次数");

    public static final EasyTraceEvent eventCode15765 = new EasyTraceEvent(
            15765, "账号", "统计", "统计用户展开一键登录页面的请求超时次数");

    /**
     * The last-seen-here button in the music circle. Click 15738 and exposure 15739.
     */
    public static final EasyTraceEvent eventCode15738 = new EasyTraceEvent(
            15738, "音乐圈", "点击", "上次看到这里按钮");

    public static final EasyTraceEvent eventCode15739 = new EasyTraceEvent(
            15739, "音乐圈", "曝光", "上次看到这里按钮");

    /**
     * Live button on My dynamics. Click 15767 and exposure 15768.
     */
    public static final EasyTraceEvent eventCode15767 = new EasyTraceEvent(
            15767, "我的动态", "点击", "我的动态直播中按钮");

    public static final EasyTraceEvent eventCode15768 = new EasyTraceEvent(
            15768, "我的动态", "曝光", "我的动态直播中按钮");
            
    public static final EasyTraceEvent eventCode15762 = new EasyTraceEvent(
            15762, "顽鸟影集", "点击", "选择照片页");

    /**
     * App traffic banner on the play page video. Exposure 15746 and click 15747.
     */
    public static final EasyTraceEvent eventCode15746 = new EasyTraceEvent(
            15746, "播放页视频", "曝光", "app导流banner曝光");

    public static final EasyTraceEvent eventCode15747 = new EasyTraceEvent(
            15747, "播放页视频", "点击", "app导流banner点击");

    /**
     * Click on viewing or closing the lyric translation.
     */
    public static final EasyTraceEvent eventCode15743 = new EasyTraceEvent(
            15743, "歌词", "点击", "查看关闭翻译");

    /**
     * The +30 button of daily recommend. 15668 is exposure and 15669 is click, at the bottom of
     * the list.
     */
    public static final EasyTraceEvent eventCode15668 = new EasyTraceEvent(
            15668, "每日歌曲推荐页", "曝光", "+30按钮（列表底部）");

    public static final EasyTraceEvent eventCode15669 = new EasyTraceEvent(
            15669, "每日歌曲推荐页", "点击", "+30按钮（列表底部）");
            
    /**
     * Shares id 15669 with eventCode15669. The label marks the banner position instead of the list
     * bottom.
     */
    public static final EasyTraceEvent eventCode15669Banner = new EasyTraceEvent(
            15669, "每日歌曲推荐页", "点击", "+30按钮（banner位）");

    /**
     * Follow bar on the My page for live. Exposure 15796 and click 15797.
     */
    public static final EasyTraceEvent eventCode15796 = new EasyTraceEvent(
            15796, "直播", "曝光", "我的页面关注栏曝光");

    public static final EasyTraceEvent eventCode15797= new EasyTraceEvent(
            15797, "直播", "点击", "我的页面关注栏点击");   

    /**
     * The same id 15664 and strings appear again as accountSignupGenderStat further down.
     */
    public static final EasyTraceEvent eventCode15664= new EasyTraceEvent(
            15664, "账号", "统计", "统计用户注册时提交的性别");

    public static final EasyTraceEvent eventCode15737= new EasyTraceEvent(
            15737, "账号", "点击", "触发通用验证行为");

    /**
     * Clicks 15822 and 15821 in the personal space carry identical strings.
     */
    public static final EasyTraceEvent eventCode15822= new EasyTraceEvent(
            15822, "个人空间", "点击", "视频");

    public static final EasyTraceEvent eventCode15821= new EasyTraceEvent(
            15821, "个人空间", "点击", "视频");

    public static final EasyTraceEvent eventCode15823= new EasyTraceEvent(
            15823, "个人中心", "曝光", "视频");

    //发现推荐页 
    public static final EasyTraceEvent eventCode15820= new EasyTraceEvent(
            15820, "发现推荐页", "曝光", "首页icon");

    /**
     * Photo album events, 16126 to 16168. Several share strings, so only the id tells them apart.
     */
    public static final EasyTraceEvent eventCode16126= new EasyTraceEvent(
            16126, "顽鸟相册", "曝光", "个人页");

    public static final EasyTraceEvent eventCode16127= new EasyTraceEvent(
            16127, "顽鸟相册", "曝光", "个人页");

    public static final EasyTraceEvent eventCode16128= new EasyTraceEvent(
            16128, "顽鸟相册", "曝光", "广场页-视频播放");

    public static final EasyTraceEvent eventCode16129= new EasyTraceEvent(
            16129, "顽鸟相册", "统计", "广场页");

    public static final EasyTraceEvent eventCode16130= new EasyTraceEvent(
            16130, "顽鸟相册", "统计", "广场页");

    public static final EasyTraceEvent eventCode16131= new EasyTraceEvent(
            16131, "顽鸟相册", "点击", "广场页");

    public static final EasyTraceEvent eventCode16132= new EasyTraceEvent(
            16132, "顽鸟相册", "点击", "广场页");

    public static final EasyTraceEvent eventCode16133= new EasyTraceEvent(
            16133, "顽鸟相册", "点击", "广场页");

    public static final EasyTraceEvent eventCode16134= new EasyTraceEvent(
            16134, "顽鸟相册", "曝光", "广场页");

    public static final EasyTraceEvent eventCode16168= new EasyTraceEvent(
            16168, "顽鸟相册", "曝光", "广场页-关注tab");

    //播放页卡片模式按钮统计-点击歌手头像或名字
    public static final EasyTraceEvent eventCode15795 = new EasyTraceEvent(
            15795, "播放页卡片模式", "点击", "歌手头像或名字");

    //播放页卡片模式按钮统计-点击其他版本歌曲
    public static final EasyTraceEvent eventCode15785 = new EasyTraceEvent(
            15785, "播放页卡片模式", "点击", "其他版本歌曲");

    //播放页卡片模式按钮统计-点击其他版本歌曲更多按钮
    public static final EasyTraceEvent eventCode15784 = new EasyTraceEvent(
            15784, "播放页卡片模式", "点击", "其他版本歌曲-更多按钮");

    //播放页卡片模式按钮统计-点击相关串串视频
    public static final EasyTraceEvent eventCode15782 = new EasyTraceEvent(
            15782, "播放页卡片模式", "点击", "相关串串视频");

    //播放页卡片模式按钮统计-点击相关串串视频更多按钮
    public static final EasyTraceEvent eventCode15781 = new EasyTraceEvent(
            15781, "播放页卡片模式", "点击", "相关串串视频-更多按钮");

    //播放页卡片模式按钮统计-点击用这首歌制作的短视频
    public static final EasyTraceEvent eventCode15779 = new EasyTraceEvent(
            15779, "播放页卡片模式", "点击", "用这首歌制作的短视频");

    //播放页卡片模式按钮统计-点击用这首歌制作的短视频更多按钮
    public static final EasyTraceEvent eventCode15778 = new EasyTraceEvent(
            15778, "播放页卡片模式", "点击", "用这首歌制作的短视频-更多按钮");
            
     //播放页相关背景位点击
     public static final EasyTraceEvent eventCode124594 = new EasyTraceEvent(
            124594, "播放页相关背景MV", "点击", "相关背景MV点击");

     /**
      * Related song video click 124592. Its exposure is eventCode124593.
      */
     public static final EasyTraceEvent eventCode124592 = new EasyTraceEvent(
            124592, "播放页相关歌曲视频", "点击", "相关歌曲视频点击");

    //播放页卡片模式按钮统计-点击这首歌的翻唱
    public static final EasyTraceEvent eventCode15776 = new EasyTraceEvent(
            15776, "播放页卡片模式", "点击", "这首歌的翻唱");

    //播放页卡片模式按钮统计-点击这首歌的翻唱更多按钮
    public static final EasyTraceEvent eventCode15775 = new EasyTraceEvent(
            15775, "播放页卡片模式", "点击", "这首歌的翻唱-更多按钮");

    //播放页卡片模式按钮统计-点击正在听这首歌的人
    public static final EasyTraceEvent eventCode15773 = new EasyTraceEvent(
            15773, "播放页卡片模式", "点击", "正在听这首歌的人");

    //播放页卡片模式按钮统计-点击设置按钮
    public static final EasyTraceEvent eventCode15771 = new EasyTraceEvent(
            15771, "播放页卡片模式", "点击", "设置按钮");

    //播放页卡片模式按钮统计-点击隐藏卡片按钮
    public static final EasyTraceEvent eventCode15770 = new EasyTraceEvent(
            15770, "播放页卡片模式", "点击", "隐藏卡片按钮");

    //播放页卡片模式按钮统计-点击音乐画报
     public static final EasyTraceEvent eventCode17496 = new EasyTraceEvent(
            17496, "播放页卡片模式", "点击", "单曲播放页_音乐画报");

     /**
      * Same strings as eventCode17496. Only id 17498 differs.
      */
     public static final EasyTraceEvent eventCode17498 = new EasyTraceEvent(
            17498, "播放页卡片模式", "点击", "单曲播放页_音乐画报");

    //播放页卡片模式按钮统计-展示其他版本歌曲
    public static final EasyTraceEvent eventCode15786 = new EasyTraceEvent(
            15786, "播放页卡片模式", "曝光", "其他版本歌曲");

    //播放页卡片模式按钮统计-展示相关串串视频
    public static final EasyTraceEvent eventCode15783 = new EasyTraceEvent(
            15783, "播放页卡片模式", "曝光", "相关串串视频");

    //播放页卡片模式按钮统计-展示用这首歌制作的短视频
    public static final EasyTraceEvent eventCode15780 = new EasyTraceEvent(
            15780, "播放页卡片模式", "曝光", "用这首歌制作的短视频");
            
     /**
      * Exposure partner of eventCode124594, the related background MV click.
      */
     public static final EasyTraceEvent eventCode124595 = new EasyTraceEvent(
            124595, "播放页相关背景MV", "曝光", "相关背景MV曝光");

     public static final EasyTraceEvent eventCode124593 = new EasyTraceEvent(
            124593, "播放页相关歌曲视频", "曝光", "相关歌曲视频曝光");

    //播放页卡片模式按钮统计-展示这首歌的翻唱
    public static final EasyTraceEvent eventCode15777 = new EasyTraceEvent(
            15777, "播放页卡片模式", "曝光", "这首歌的翻唱");

    //播放页卡片模式按钮统计-展示正在听这首歌的人
    public static final EasyTraceEvent eventCode15774 = new EasyTraceEvent(
            15774, "播放页卡片模式", "曝光", "正在听这首歌的人");

    /**
     * Card mode exposures for hot albums containing the song and for song info.
     */
    public static final EasyTraceEvent eventCode15825 = new EasyTraceEvent(
            15825, "播放页卡片模式", "曝光", "包含这首歌的热门专辑");

    public static final EasyTraceEvent eventCode15826 = new EasyTraceEvent(
            15826, "播放页卡片模式", "曝光", "歌曲信息");

    /**
     * Exposure partner of the music pictorial clicks 17496 and 17498.
     */
    public static final EasyTraceEvent eventCode17497 = new EasyTraceEvent(
            17497, "播放页卡片模式", "曝光", "单曲播放页_音乐画报");
	




	/**
	 * Statistic on the final state of the card mode settings page.
	 */
	EasyTraceEvent playPageCardModeStatus = new EasyTraceEvent(15769, "播放页卡片模式", "统计", "设置页最终状态");

	/**
	 * 偶遇
	 */
	EasyTraceEvent encounterSingRecordClick = new EasyTraceEvent(15788, "偶遇", "点击",
			"接唱录制");
	/**
	 * Same strings as encounterSingRecordClick. Only id 15789 differs.
	 */
	EasyTraceEvent encounterSingRecordClickRepeat = new EasyTraceEvent(15789,
			"偶遇", "点击", "接唱录制");
	EasyTraceEvent encounterPrivateSingClick = new EasyTraceEvent(15790, "偶遇",
			"点击", "私聊接唱");
	EasyTraceEvent encounterLeadRecordExpose = new EasyTraceEvent(15791, "偶遇",
			"曝光", "领唱录制");
	/**
	 * Repeats encounterPrivateSingClick's strings with id 15792.
	 */
	EasyTraceEvent encounterPrivateSingClickRepeat = new EasyTraceEvent(15792,
			"偶遇", "点击", "私聊接唱");
	EasyTraceEvent encounterStatEncounter = new EasyTraceEvent(15793, "偶遇",
			"统计", "偶遇");
	EasyTraceEvent encounterSingRecordExpose = new EasyTraceEvent(15794, "偶遇",
			"曝光", "接唱录制");
	EasyTraceEvent encounterLeadPublishExpose = new EasyTraceEvent(15830, "偶遇",
			"曝光", "领唱发布页");
 	/**
 	 * Click counting how often users tick the agreement themselves.
 	 */
 	EasyTraceEvent accountAgreementClickCount =new EasyTraceEvent(15827, "账号",
 			"点击", "统计用户主动勾选协议的次数");

	EasyTraceEvent myPageNumberHintExpose = new EasyTraceEvent(15819, "我的页",
			"曝光", "数字提醒"); // 我的页-数字提醒曝光

	/**
	 * 导入歌单
	 */
	EasyTraceEvent importPlaylistClick =new EasyTraceEvent(16840, "导入歌单",
			"点击", "导入歌单"); // 统计“导入歌单”点击量
	/**
	 * Exposure of viewing playlists in import. The import click is 16840.
	 */
	EasyTraceEvent importPlaylistViewExpose = new EasyTraceEvent(19191, "导入歌单",
			"曝光", "导入歌单-查看歌单");

	/**
	 * 引导评分弹窗
	 */
	EasyTraceEvent ratingGuidePopupExpose =new EasyTraceEvent(15868, "引导评分弹窗", "曝光", "弹窗弹出");

	/**
	 * Rating guide dialog clicks for a good review and for complaints. The dialog exposure is
	 * 15868.
	 */
	EasyTraceEvent ratingGuideGoodClick =new EasyTraceEvent(15867, "引导评分弹窗", "点击", "点击给好评按钮");

	EasyTraceEvent ratingGuideBadClick =new EasyTraceEvent(15866, "引导评分弹窗", "点击", "点击去吐槽按钮");
	/**
	 * 春节红包活动
	 */
	EasyTraceEvent springRedPacketJumpClick =new EasyTraceEvent(15913, "春节红包活动", "点击", "春节扫红包成功跳转");
	EasyTraceEvent networkFavoriteNoCopyrightClick =new EasyTraceEvent(15925, "网络收藏主态", "点击", "无版权歌曲");

	/**
	 * 瀑布流
	 */
	EasyTraceEvent waterfallRefreshTabStat =new EasyTraceEvent(15828, "瀑布流", "统计", "刷新标签内容");
	/**
	 * Pull-down refresh statistic on the discover recommend page.
	 */
	EasyTraceEvent discoverPullRefreshStat =new EasyTraceEvent(15829, "发现推荐页", "统计", "下拉刷新");

	/**
	 * 评论系统：精彩评论
	 */
	EasyTraceEvent commentListAllHighlightsClick = new EasyTraceEvent(15891, "评论列表页", "点击", "全部精彩评论按钮");
	/**
	 * Collapse click on highlighted comments. The all-highlights click is 15891.
	 */
	EasyTraceEvent commentListCollapseClick = new EasyTraceEvent(15890, "评论列表页", "点击", "精彩评论收起按钮");
	/**
	 * Ad banner on 串串 video. Exposure 15846 and click 15847.
	 */
	EasyTraceEvent adVideoBannerExpose = new EasyTraceEvent(15846, "广告", "曝光", "串串视频Banner");
	EasyTraceEvent adVideoBannerClick = new EasyTraceEvent(15847, "广告", "点击", "串串视频Banner");
	EasyTraceEvent newPlaylistPrivacyClick = new EasyTraceEvent(16026, "新建歌单", "点击", "设置隐私");
	/**
	 * Identical id and strings to eventCode15664, so either name yields the same event.
	 */
	EasyTraceEvent accountSignupGenderStat = new EasyTraceEvent(15664,"账号", "统计", "统计用户注册时提交的性别");

	/**
	 * Playlist square click in discover and the playlist channel visit exposure.
	 */
	EasyTraceEvent discoverPlaylistSquareClick =new EasyTraceEvent(15924, "发现推荐页", "点击", "歌单广场");
	EasyTraceEvent playlistChannelVisitExpose =new EasyTraceEvent(15923, "歌单频道", "曝光", "页面访问");

	/**
	 * 闪屏联动广告
	 */
	EasyTraceEvent splashLinkAdLiveTabClick = new EasyTraceEvent(15878, "闪屏联动广告", "点击", "直播tab推荐联动点击");
	/**
	 * Splash-linked ads: clicks use the even ids 15878 to 15882 and exposures use 15877, 15879 and
	 * 15881.
	 */
	EasyTraceEvent splashLinkAdRadioBannerClick = new EasyTraceEvent(15880, "闪屏联动广告", "点击", "电台banner联动点击");
	EasyTraceEvent splashLinkAdPlaylistClick = new EasyTraceEvent(15882, "闪屏联动广告", "点击", "歌单联动点击");
	EasyTraceEvent splashLinkAdLiveTabExpose = new EasyTraceEvent(15879, "闪屏联动广告", "曝光", "直播tab推荐联动曝光");
	EasyTraceEvent splashLinkAdRadioBannerExpose = new EasyTraceEvent(15881, "闪屏联动广告", "曝光", "电台banner联动曝光");
	EasyTraceEvent splashLinkAdPlaylistExpose = new EasyTraceEvent(15877, "闪屏联动广告", "曝光", "歌单联动曝光");

	/**
	 * 搜索页：AI读网页
	 */
	EasyTraceEvent searchAnchorSwitchClick = new EasyTraceEvent(15884, "搜索", "点击", "切换主播");
	/**
	 * AI web reading in search: speech rate, end statistic, start and page exposure.
	 */
	EasyTraceEvent searchSpeechRateClick = new EasyTraceEvent(15885, "搜索", "点击", "切换语速");
	EasyTraceEvent searchAiReadEndStat = new EasyTraceEvent(15886, "搜索", "统计", "AI读网页结束朗读");
	EasyTraceEvent searchAiReadStartClick = new EasyTraceEvent(15887, "搜索", "点击", "AI读网页朗读");
	EasyTraceEvent searchAiReadPageExpose = new EasyTraceEvent(15888, "搜索", "曝光", "AI读网页页面");

	/**
	 * 酷群
	 */
	EasyTraceEvent coolGroupFishPlaylistRecClick = new EasyTraceEvent(17912, "酷群", "点击", "鱼声歌单推荐点击");
	/**
	 * Group voice playlist recommendation. Click 17912 and exposure 17913.
	 */
	EasyTraceEvent coolGroupFishPlaylistRecExpose = new EasyTraceEvent(17913, "酷群", "曝光", "鱼声歌单推荐曝光");
	EasyTraceEvent coolGroupFishVoiceClick = new EasyTraceEvent(15998, "酷群", "点击", "首页/电台页鱼声模块点击");
	EasyTraceEvent coolGroupFishVoiceExpose = new EasyTraceEvent(15997, "酷群", "曝光", "首页/电台页鱼声模块曝光");
	/**
	 * Group invite clicks, from the anchor and from handling the notice.
	 */
	EasyTraceEvent coolGroupAnchorInviteClick = new EasyTraceEvent(15871, "酷群", "点击", "鱼团-主播发起邀请");
	EasyTraceEvent coolGroupHandleInviteClick = new EasyTraceEvent(15870, "酷群", "点击", "鱼团-处理邀请通知");

	/**
	 * Song review button on the play page. Exposure 17567 and click 17566.
	 */
	EasyTraceEvent playPageCommentButtonExpose = new EasyTraceEvent(17567, "播放页", "曝光", "歌曲点评按钮");
	EasyTraceEvent playPageCommentButtonClick = new EasyTraceEvent(17566, "播放页", "点击", "歌曲点评按钮");
	/**
	 * Related recommend companion on the play page. Exposure 15946 and click 15945.
	 */
	EasyTraceEvent playPageRelatedCompanionExpose = new EasyTraceEvent(15946, "播放页-关联推荐", "曝光", "牵伴");
	EasyTraceEvent playPageRelatedCompanionClick = new EasyTraceEvent(15945, "播放页-关联推荐", "点击", "牵伴");

	/**
	 * 次元交友
	 */
	EasyTraceEvent playPageAnimeFriendsExpose = new EasyTraceEvent(18993, "播放页", "曝光", "次元交友");
	/**
	 * Click partner of playPageAnimeFriendsExpose.
	 */
	EasyTraceEvent playPageAnimeFriendsClick = new EasyTraceEvent(18992, "播放页", "点击", "次元交友");

	/**
	 * Account top message popup exposure and click.
	 */
	EasyTraceEvent accountTopMessagePopupExpose = new EasyTraceEvent( 126995, "账号", "曝光","顶部消息弹窗曝光量");
	EasyTraceEvent accountTopMessagePopupClick = new EasyTraceEvent( 126996, "账号", "点击","顶部消息弹窗点击量" );

	/**
	 * Message centre statistic recording whether notifications are open.
	 */
	EasyTraceEvent messageCenterNotifyOpenStat = new EasyTraceEvent( 16813, "消息中心", "统计","通知是否打开" );
	/**
	 * Mark-all-read click in the message centre.
	 */
	EasyTraceEvent messageCenterMarkAllReadClick = new EasyTraceEvent( 17214, "消息中心", "点击","一键已读" );
	EasyTraceEvent messageCenterVendorSdkRegisterStat = new EasyTraceEvent( 17313, "消息中心", " 统计","调用厂商sdk注册" );
	/**
	 * Statistic for a successful vendor SDK registration.
	 */
	EasyTraceEvent messageCenterVendorSdkSuccessStat = new EasyTraceEvent( 17312, "消息中心", "统计","厂商sdk注册成功" );
	/**
	 * Message hint popup exposure. The do-not-disturb tag exposure and click follow.
	 */
	EasyTraceEvent messageCenterHintPopupExpose = new EasyTraceEvent( 18382, "消息中心", "曝光","消息提示弹窗" );
	EasyTraceEvent messageCenterDndTagExpose = new EasyTraceEvent( 18392, "消息中心", "曝光","免打扰官方消息tag" );
	EasyTraceEvent messageCenterDndTagClick = new EasyTraceEvent( 18383, "消息中心", "点击","免打扰官方消息tag" );
	/**
	 * More-menu clicks on the do-not-disturb official message page, 18386 to 18389.
	 */
	EasyTraceEvent messageCenterDndPageMoreClick = new EasyTraceEvent( 18386, "消息中心", "点击","免打扰官方消息页_更多" );
	EasyTraceEvent messageCenterDndMoreUnfollowClick = new EasyTraceEvent( 18388, "消息中心", "点击","免打扰官方消息_更多_不再关注" );
	EasyTraceEvent messageCenterDndMoreClick = new EasyTraceEvent( 18387, "消息中心", "点击","免打扰官方消息页_更多_免打扰" );
	EasyTraceEvent messageCenterDndMoreCancelClick = new EasyTraceEvent( 18389, "消息中心", "点击","免打扰官方消息页_更多_取消免打扰" );

	/**
	 * 个人中心、私聊页与通知栏消息
	 */
	EasyTraceEvent shareEntryPersonalCenterClick = new EasyTraceEvent( 124588, "分享入口", "点击", "个人中心" );
	/**
	 * Personal centre clicks, 124588 to 124591. The area holds the element and the label holds the
	 * page.
	 */
	EasyTraceEvent privacySettingPersonalCenterClick = new EasyTraceEvent( 124589, "隐私项设置", "点击", "个人中心" );
	EasyTraceEvent cardMenuPersonalCenterClick = new EasyTraceEvent( 124590, "卡片菜单项", "点击", "个人中心" );
	EasyTraceEvent cardMorePersonalCenterClick = new EasyTraceEvent( 124591, "卡片更多入口", "点击", "个人中心" );
	/**
	 * Space status tips on the personal centre: close tips and go edit.
	 */
	EasyTraceEvent personalSpaceStatusCloseTipsClick = new EasyTraceEvent( 124791, "个人中心", "点击", "当前空间状态-关闭tips" );
	EasyTraceEvent personalSpaceStatusEditClick = new EasyTraceEvent( 124792, "个人中心", "点击", "当前空间状态-去修改" );
	/**
	 * Click that goes to the homepage from private chat.
	 */
	EasyTraceEvent privateChatHomepageClick = new EasyTraceEvent( 124902, "私聊页", "点击", "去主页" );
	/**
	 * Private message in the notification bar: exposure, reply and close, 124896 to 124898.
	 */
	EasyTraceEvent notifyBarPrivateMsgExpose = new EasyTraceEvent( 124896, "通知栏消息", "曝光", "私聊消息曝光" );
	EasyTraceEvent notifyBarPrivateReplyClick = new EasyTraceEvent( 124897, "通知栏消息", "点击", "私聊消息回复" );
	EasyTraceEvent notifyBarPrivateCloseClick = new EasyTraceEvent( 124898, "通知栏消息", "点击", "私聊消息关闭" );
	/**
	 * Closing tip dialog for the notification bar. Exposure 124899 and go-to-settings 124900.
	 */
	EasyTraceEvent notifyBarClosePopupExpose = new EasyTraceEvent( 124899, "通知栏消息", "曝光", "关闭提示弹窗曝光" );
	EasyTraceEvent notifyBarClosePopupSettingsClick = new EasyTraceEvent( 124900, "通知栏消息", "点击", "关闭提示弹窗-去设置" );
	/**
	 * Message centre clicks 17480 and 17499 use the three-argument form with identical strings.
	 */
	EasyTraceEvent messageCenterClick = new EasyTraceEvent( 17480, "消息中心", "点击" );
	EasyTraceEvent messageCenterExtraClick = new EasyTraceEvent( 17499, "消息中心", "点击" );

	/**
	 * 桌面组件
	 */
	EasyTraceEvent desktopWidgetGuidePopupExpose	= new EasyTraceEvent( 127310, "桌面组件", "曝光", "引导设置弹窗曝光" );
	/**
	 * Desktop widget guide dialog click 127309. The exposure is 127310.
	 */
	EasyTraceEvent desktopWidgetGuidePopupClick		= new EasyTraceEvent( 127309, "桌面组件", "点击", "引导设置弹窗点击" );
	/**
	 * Set-success dialog for desktop widgets. Exposure 127345 and click 127344.
	 */
	EasyTraceEvent desktopWidgetSetSuccessPopupExpose = new EasyTraceEvent(127345,"桌面组件","曝光","设置成功弹窗曝光"); //桌面组件-设置成功弹窗-曝光
	EasyTraceEvent desktopWidgetSetSuccessPopupClick = new EasyTraceEvent(127344,"桌面组件","点击","设置成功弹窗点击");	//桌面组件-设置成功弹窗-点击
	/**
	 * Singer selection module of the widget. Exposure 127347 and click 127346.
	 */
	EasyTraceEvent desktopWidgetSingerModuleExpose = new EasyTraceEvent(127347,"桌面组件","曝光","歌手选择页模块曝光");  //桌面组件-歌手选择页模块-曝光
	EasyTraceEvent desktopWidgetSingerModuleClick = new EasyTraceEvent(127346,"桌面组件","点击","歌手选择页模块点击");    //桌面组件-歌手选择页模块-点击

	/**
	 * Singer selection dialog exposure 128059 and its button click 128060.
	 */
	EasyTraceEvent desktopWidgetSingerPopupExpose = new EasyTraceEvent(128059,"桌面组件","曝光","歌手选择页弹窗曝光");  //桌面组件-歌手选择页弹窗-曝光
	EasyTraceEvent desktopWidgetSingerPopupButtonClick = new EasyTraceEvent(128060,"桌面组件","点击","歌手选择页弹窗按钮点击");  //桌面组件-歌手选择页弹窗-点击

	/**
	 * 听歌识曲
	 */
	EasyTraceEvent songRecogShortcutExpose 	= new EasyTraceEvent(128054, "听歌识曲", "曝光", "听歌识曲添加快捷入口曝光");
	/**
	 * Song recognition shortcut click. The widget dialog exposure and button click follow.
	 */
	EasyTraceEvent songRecogShortcutClick 	= new EasyTraceEvent(128055, "听歌识曲", "点击", "听歌识曲添加快捷入口点击");
	EasyTraceEvent songRecogWidgetPopupExpose = new EasyTraceEvent(128056, "听歌识曲", "曝光", "听歌识曲添加快捷组件弹窗曝光");
	EasyTraceEvent songRecogWidgetButtonClick = new EasyTraceEvent(128057, "听歌识曲", "点击", "听歌识曲添加快捷组件弹窗按钮点击");

	/**
	 * Ringtone setting from song recognition. Click 128044 and exposure 128045.
	 */
	EasyTraceEvent ringtoneSetClick = new EasyTraceEvent(128044, "航母铃声", "点击", "听歌识曲-设铃声");
	EasyTraceEvent ringtoneSetExpose = new EasyTraceEvent(128045, "航母铃声", "曝光", "听歌识曲-设铃声");

	/**
	 * Merchandise tab on the singer page, plus the related merchandise module on the play page,
	 * 124866 to 124869.
	 */
	EasyTraceEvent singerPageTabExpose = new EasyTraceEvent(124867,"歌手页","曝光","周边tab页面曝光");
	EasyTraceEvent singerPageTabProductClick = new EasyTraceEvent(124866,"歌手页","点击","周边tab内点击商品");
	EasyTraceEvent playPageRelatedTabModuleExpose = new EasyTraceEvent(124869,"播放页相关tab","曝光","播放页相关周边模块曝光");
	EasyTraceEvent playPageRelatedTabModuleClick = new EasyTraceEvent(124868,"播放页相关tab","点击","播放页相关周边模块点击");

	/**
	 *	统计OOM次数
	 */
	EasyTraceEvent statOomCount = new EasyTraceEvent(126326, "统计OOM次数", "统计", "无");

	/**
	 * 特效性能
	 */
	EasyTraceEvent effectPerformanceStat = new EasyTraceEvent(126885, "特效性能", "统计", "性能分析");
	/**
	 * 下载IP竞速
	 */
	EasyTraceEvent downloadIpRaceStat = new EasyTraceEvent(128826,"下载","统计","ip竞速");
	/**
	 * 崩溃分析
	 */
	EasyTraceEvent crashAnalysisStat = new EasyTraceEvent(127474,"崩溃分析","统计","崩溃分析");
	/**
	 * Same strings as crashAnalysisStat. Only id 127475 differs.
	 */
	EasyTraceEvent crashAnalysisRepeatStat = new EasyTraceEvent(127475,"崩溃分析","统计","崩溃分析");

	/**
	 *首页信息文字链
	 */
	EasyTraceEvent homeInfoLinkRequestStat = new EasyTraceEvent(128109,"首页信息文字链","统计","请求接口");
	/**
	 * Home info text link statistics, 128109 to 128113. Entry exposure and click also use action
	 * 统计.
	 */
	EasyTraceEvent homeInfoLinkSuccessStat = new EasyTraceEvent(128110,"首页信息文字链","统计","返回成功");
	EasyTraceEvent homeInfoLinkEntryExpose = new EasyTraceEvent(128111,"首页信息文字链","统计","入口曝光");
	EasyTraceEvent homeInfoLinkEntryClick = new EasyTraceEvent(128112,"首页信息文字链","统计","入口点击");
	/**
	 * Statistic on reasons the text link failed to show.
	 */
	EasyTraceEvent homeInfoLinkExposeFailReason = new EasyTraceEvent(128113,"首页信息文字链","统计","曝光失败原因");

	//听首页顶导航
	EasyTraceEvent listenHomeTopNavStat = new EasyTraceEvent(128709,"听首页","统计","顶部导航");

	// 登录来源：收藏 / 个人中心客态
	public final EasyTraceEvent LOGIN_FROM_FAVORITE = new EasyTraceEvent(20901, "登录", "统计", "收藏触发登录");

	/**
	 * Written as public final without static, but still static because it lives in an interface.
	 */
	public final EasyTraceEvent LOGIN_FROM_GUEST_PROFILE = new EasyTraceEvent(20902, "登录", "统计", "个人中心客态触发登录");

	// 第三方绑定：手机号已注册提示弹窗
	public final EasyTraceEvent THIRD_BIND_REGISTERED_TIPS_SHOW = new EasyTraceEvent(20903, "账号", "曝光", "第三方绑定-已注册提示弹窗");

	// 第三方绑定：注销原账号弹窗
	public final EasyTraceEvent CANCEL_ACCOUNT_DIALOG_SHOW = new EasyTraceEvent(20904, "账号", "曝光", "注销原账号弹窗");

	/**
	 * Confirm click in the cancel-original-account dialog. Its cancel option is 20906.
	 */
	public final EasyTraceEvent CANCEL_ACCOUNT_CONFIRM = new EasyTraceEvent(20905, "账号", "点击", "注销原账号弹窗-注销原账号");

	/**
	 * Cancel click in the same dialog, paired with CANCEL_ACCOUNT_CONFIRM.
	 */
	public final EasyTraceEvent CANCEL_ACCOUNT_CANCEL = new EasyTraceEvent(20906, "账号", "点击", "注销原账号弹窗-取消");

    // Account pages' events (ids 30000 on: no id for them is in the tree)
    public final EasyTraceEvent BIND_MOBILE_PAGE_SHOW = new EasyTraceEvent(30004, "账号", "曝光", "BIND_MOBILE_PAGE_SHOW");
    /**
     * From here the label repeats the constant's name as an upper-case string, unlike the Chinese
     * labels elsewhere.
     */
    public final EasyTraceEvent BIND_MOBILE_SUCCESS_PAGE = new EasyTraceEvent(30005, "账号", "曝光", "BIND_MOBILE_SUCCESS_PAGE");
    /**
     * Clicks on the privacy and user agreements, 30006 and 30007.
     */
    public final EasyTraceEvent CLICK_PRIVACY_AGREEMENT = new EasyTraceEvent(30006, "账号", "点击", "CLICK_PRIVACY_AGREEMENT");
    public final EasyTraceEvent CLICK_USER_AGREEMENT = new EasyTraceEvent(30007, "账号", "点击", "CLICK_USER_AGREEMENT");
    public final EasyTraceEvent COMPLETE_CLICK = new EasyTraceEvent(30008, "账号", "点击", "COMPLETE_CLICK");
    public final EasyTraceEvent EVENT_9094 = new EasyTraceEvent(30009, "账号", "统计", "EVENT_9094");
    /**
     * Statistic for exiting the first login.
     */
    public final EasyTraceEvent FIRST_LOGIN_EXIT = new EasyTraceEvent(30010, "账号", "统计", "FIRST_LOGIN_EXIT");
    public final EasyTraceEvent GUIDE_REGISTER_SUCCESS = new EasyTraceEvent(30011, "账号", "统计", "GUIDE_REGISTER_SUCCESS");
    public final EasyTraceEvent Ip = new EasyTraceEvent(30012, "账号", "统计", "Ip");
    public final EasyTraceEvent JA = new EasyTraceEvent(30013, "账号", "统计", "JA");
    public final EasyTraceEvent Ky = new EasyTraceEvent(30014, "账号", "统计", "Ky");
    /**
     * Login close, page action, result, source, start and success, 30015 to 30020.
     */
    public final EasyTraceEvent LOGIN_CLOSE = new EasyTraceEvent(30015, "账号", "统计", "LOGIN_CLOSE");
    public final EasyTraceEvent LOGIN_PAGE_ACTION = new EasyTraceEvent(30016, "账号", "曝光", "LOGIN_PAGE_ACTION");
    public final EasyTraceEvent LOGIN_RESULT = new EasyTraceEvent(30017, "账号", "统计", "LOGIN_RESULT");
    public final EasyTraceEvent LOGIN_SOURCE = new EasyTraceEvent(30018, "账号", "统计", "LOGIN_SOURCE");
    public final EasyTraceEvent LOGIN_START = new EasyTraceEvent(30019, "账号", "统计", "LOGIN_START");
    public final EasyTraceEvent LOGIN_SUCCESS = new EasyTraceEvent(30020, "账号", "统计", "LOGIN_SUCCESS");
    public final EasyTraceEvent Ly = new EasyTraceEvent(30021, "账号", "统计", "Ly");
    public final EasyTraceEvent My = new EasyTraceEvent(30022, "账号", "统计", "My");
    public final EasyTraceEvent Ny = new EasyTraceEvent(30023, "账号", "统计", "Ny");
    /**
     * Other login click, type and type click, 30024 to 30026.
     */
    public final EasyTraceEvent OTHER_LOGIN_CLICK = new EasyTraceEvent(30024, "账号", "点击", "OTHER_LOGIN_CLICK");
    public final EasyTraceEvent OTHER_LOGIN_TYPE = new EasyTraceEvent(30025, "账号", "统计", "OTHER_LOGIN_TYPE");
    public final EasyTraceEvent OTHER_LOGIN_TYPE_CLICK = new EasyTraceEvent(30026, "账号", "点击", "OTHER_LOGIN_TYPE_CLICK");
    public final EasyTraceEvent PAGE_SHOW = new EasyTraceEvent(30027, "账号", "曝光", "PAGE_SHOW");
    /**
     * Pre-authorisation failed statistic. quickLoginPreAuthFailed, 32003, records a similar case
     * with a Chinese label.
     */
    public final EasyTraceEvent PRE_AUTH_FAILED = new EasyTraceEvent(30028, "账号", "统计", "PRE_AUTH_FAILED");
    public final EasyTraceEvent PWD_LOGIN_START = new EasyTraceEvent(30029, "账号", "统计", "PWD_LOGIN_START");
    public final EasyTraceEvent QQ_CLICK = new EasyTraceEvent(30030, "账号", "点击", "QQ_CLICK");
    /**
     * Quick login back click, other-way statistic and pre-auth statistic, 30031 to 30033.
     */
    public final EasyTraceEvent QUICK_LOGIN_BACK = new EasyTraceEvent(30031, "账号", "点击", "QUICK_LOGIN_BACK");
    public final EasyTraceEvent QUICK_LOGIN_OTHER_WAY = new EasyTraceEvent(30032, "账号", "统计", "QUICK_LOGIN_OTHER_WAY");
    public final EasyTraceEvent QUICK_LOGIN_PRE_AUTH = new EasyTraceEvent(30033, "账号", "统计", "QUICK_LOGIN_PRE_AUTH");
    /**
     * Real-name verification cancel, pass and show, 30034 to 30036.
     */
    public final EasyTraceEvent REAL_NAME_VERIFY_CANCEL = new EasyTraceEvent(30034, "账号", "点击", "REAL_NAME_VERIFY_CANCEL");
    public final EasyTraceEvent REAL_NAME_VERIFY_PASS = new EasyTraceEvent(30035, "账号", "统计", "REAL_NAME_VERIFY_PASS");
    public final EasyTraceEvent REAL_NAME_VERIFY_SHOW = new EasyTraceEvent(30036, "账号", "曝光", "REAL_NAME_VERIFY_SHOW");
    public final EasyTraceEvent REGISTER_SUBMIT = new EasyTraceEvent(30037, "账号", "点击", "REGISTER_SUBMIT");
    public final EasyTraceEvent SKIP_CLICK = new EasyTraceEvent(30038, "账号", "点击", "SKIP_CLICK");
    /**
     * Third-party login statistics: login, sex and register-login, 30039 to 30041.
     */
    public final EasyTraceEvent THIRD_LOGIN = new EasyTraceEvent(30039, "账号", "统计", "THIRD_LOGIN");
    public final EasyTraceEvent THIRD_LOGIN_SEX = new EasyTraceEvent(30040, "账号", "统计", "THIRD_LOGIN_SEX");
    public final EasyTraceEvent THIRD_REGISTER_LOGIN = new EasyTraceEvent(30041, "账号", "统计", "THIRD_REGISTER_LOGIN");
    /**
     * Unbind-mobile success page bind click, show and skip click, 30042 to 30044.
     */
    public final EasyTraceEvent UNBIND_MOBILE_SUCCEED_BIND_CLICK = new EasyTraceEvent(30042, "账号", "点击", "UNBIND_MOBILE_SUCCEED_BIND_CLICK");
    public final EasyTraceEvent UNBIND_MOBILE_SUCCEED_SHOW = new EasyTraceEvent(30043, "账号", "曝光", "UNBIND_MOBILE_SUCCEED_SHOW");
    public final EasyTraceEvent UNBIND_MOBILE_SUCCEED_SKIP_CLICK = new EasyTraceEvent(30044, "账号", "点击", "UNBIND_MOBILE_SUCCEED_SKIP_CLICK");
    /**
     * Third-party messaging click, login click and login success, 30045 to 30047.
     */
    public final EasyTraceEvent WECHAT_CLICK = new EasyTraceEvent(30045, "账号", "点击", "WECHAT_CLICK");
    public final EasyTraceEvent WECHAT_LOGIN_CLICK = new EasyTraceEvent(30046, "账号", "点击", "WECHAT_LOGIN_CLICK");
    public final EasyTraceEvent WECHAT_LOGIN_SUCCESS = new EasyTraceEvent(30047, "账号", "统计", "WECHAT_LOGIN_SUCCESS");
    public final EasyTraceEvent fz = new EasyTraceEvent(30048, "账号", "统计", "fz");
    public final EasyTraceEvent gt = new EasyTraceEvent(30049, "账号", "统计", "gt");
    public final EasyTraceEvent ht = new EasyTraceEvent(30050, "账号", "统计", "ht");
    public final EasyTraceEvent newsSelectMorePage = new EasyTraceEvent(30051, "账号", "点击", "newsSelectMorePage");
    public final EasyTraceEvent COPYRIGHT_CLICK = new EasyTraceEvent(30052, "应用", "点击", "COPYRIGHT_CLICK");
    public final EasyTraceEvent COPYRIGHT_SHOW = new EasyTraceEvent(30053, "应用", "曝光", "COPYRIGHT_SHOW");
    public final EasyTraceEvent LOGIN_CLICK = new EasyTraceEvent(30054, "应用", "点击", "LOGIN_CLICK");
    public final EasyTraceEvent FORGET_PWD_CLICK = new EasyTraceEvent(30055, "应用", "点击", "FORGET_PWD_CLICK");
    public final EasyTraceEvent PWD_LOGIN_SUCCESS = new EasyTraceEvent(30056, "应用", "统计", "PWD_LOGIN_SUCCESS");
    /**
     * Statistic for push socket connection, under area 推送 (push).
     */
    public final EasyTraceEvent pushSocketConnect = new EasyTraceEvent(30900, "推送", "统计", "pushSocketConnect");
    /** The web page's quick login pre-authorisation failed (id 32003: no id for it is in the tree). */
    public final EasyTraceEvent quickLoginPreAuthFailed = new EasyTraceEvent(32003, "账号", "统计", "一键登录预授权失败");
    // the app update download's event: the tree has no name for it
    public final EasyTraceEvent ju = new EasyTraceEvent(0, "", "", "");
    // the slide verification's start (VerificationDelegate): the tree has no id for it
    public final EasyTraceEvent VERIFY_TRIGGERED = new EasyTraceEvent(0, "账号", "统计", "VERIFY_TRIGGERED");
    // the process live-time report's event (ProcessLiveBiManager): the tree has no name for it
    public final EasyTraceEvent F40 = new EasyTraceEvent(0, "", "", "");
}
