package com.zaltatro.framework.statistics.easytrace;

/**
 * Every field here is implicitly public, static and final. Each EasyTraceEvent is built once when
 * the interface is initialized and then shared by all callers. Classes that implement the
 * interface can use the names unqualified.
 */
public interface Function2Part1 {

	EasyTraceEvent playPageCardModeStatus = new EasyTraceEvent(15769, "播放页卡片模式", "统计", "设置页最终状态");

	/**
	 * 偶遇
	 */
	EasyTraceEvent encounterSingRecordClick = new EasyTraceEvent(15788, "偶遇", "点击",
			"接唱录制");
	/**
	 * This has the same category, action and label as encounterSingRecordClick. Only the id (15789
	 * versus 15788) tells the two apart, so choose the constant by its id, not its strings.
	 */
	EasyTraceEvent encounterSingRecordClickRepeat = new EasyTraceEvent(15789,
			"偶遇", "点击", "接唱录制");
	EasyTraceEvent encounterPrivateSingClick = new EasyTraceEvent(15790, "偶遇",
			"点击", "私聊接唱");
	EasyTraceEvent encounterLeadRecordExpose = new EasyTraceEvent(15791, "偶遇",
			"曝光", "领唱录制");
	/**
	 * As with 15790 above, the strings are identical and only the id 15792 differs.
	 */
	EasyTraceEvent encounterPrivateSingClickRepeat = new EasyTraceEvent(15792,
			"偶遇", "点击", "私聊接唱");
	EasyTraceEvent encounterStatEncounter = new EasyTraceEvent(15793, "偶遇",
			"统计", "偶遇");
	EasyTraceEvent encounterSingRecordExpose = new EasyTraceEvent(15794, "偶遇",
			"曝光", "接唱录制");
	EasyTraceEvent encounterLeadPublishExpose = new EasyTraceEvent(15830, "偶遇",
			"曝光", "领唱发布页");
 	EasyTraceEvent accountAgreementClickCount =new EasyTraceEvent(15827, "账号",
 			"点击", "统计用户主动勾选协议的次数");

	EasyTraceEvent myPageNumberHintExpose = new EasyTraceEvent(15819, "我的页",
			"曝光", "数字提醒"); // 我的页-数字提醒曝光

	/**
	 * 导入歌单
	 */
	EasyTraceEvent importPlaylistClick =new EasyTraceEvent(16840, "导入歌单",
			"点击", "导入歌单"); // 统计“导入歌单”点击量
	EasyTraceEvent importPlaylistViewExpose = new EasyTraceEvent(19191, "导入歌单",
			"曝光", "导入歌单-查看歌单");

	/**
	 * 引导评分弹窗
	 */
	EasyTraceEvent ratingGuidePopupExpose =new EasyTraceEvent(15868, "引导评分弹窗", "曝光", "弹窗弹出");

	/**
	 * Ids do not follow declaration order within a block. Here both click ids, 15867 and 15866,
	 * are below the expose id 15868, so never work out one id from its neighbour.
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
	EasyTraceEvent discoverPullRefreshStat =new EasyTraceEvent(15829, "发现推荐页", "统计", "下拉刷新");

	/**
	 * 评论系统：精彩评论
	 */
	EasyTraceEvent commentListAllHighlightsClick = new EasyTraceEvent(15891, "评论列表页", "点击", "全部精彩评论按钮");
	EasyTraceEvent commentListCollapseClick = new EasyTraceEvent(15890, "评论列表页", "点击", "精彩评论收起按钮");
	EasyTraceEvent adVideoBannerExpose = new EasyTraceEvent(15846, "广告", "曝光", "串串视频Banner");
	EasyTraceEvent adVideoBannerClick = new EasyTraceEvent(15847, "广告", "点击", "串串视频Banner");
	EasyTraceEvent newPlaylistPrivacyClick = new EasyTraceEvent(16026, "新建歌单", "点击", "设置隐私");
	EasyTraceEvent accountSignupGenderStat = new EasyTraceEvent(15664,"账号", "统计", "统计用户注册时提交的性别");

	EasyTraceEvent discoverPlaylistSquareClick =new EasyTraceEvent(15924, "发现推荐页", "点击", "歌单广场");
	EasyTraceEvent playlistChannelVisitExpose =new EasyTraceEvent(15923, "歌单频道", "曝光", "页面访问");

	/**
	 * 闪屏联动广告
	 */
	EasyTraceEvent splashLinkAdLiveTabClick = new EasyTraceEvent(15878, "闪屏联动广告", "点击", "直播tab推荐联动点击");
	EasyTraceEvent splashLinkAdRadioBannerClick = new EasyTraceEvent(15880, "闪屏联动广告", "点击", "电台banner联动点击");
	EasyTraceEvent splashLinkAdPlaylistClick = new EasyTraceEvent(15882, "闪屏联动广告", "点击", "歌单联动点击");
	EasyTraceEvent splashLinkAdLiveTabExpose = new EasyTraceEvent(15879, "闪屏联动广告", "曝光", "直播tab推荐联动曝光");
	EasyTraceEvent splashLinkAdRadioBannerExpose = new EasyTraceEvent(15881, "闪屏联动广告", "曝光", "电台banner联动曝光");
	EasyTraceEvent splashLinkAdPlaylistExpose = new EasyTraceEvent(15877, "闪屏联动广告", "曝光", "歌单联动曝光");

	/**
	 * 搜索页：AI读网页
	 */
	EasyTraceEvent searchAnchorSwitchClick = new EasyTraceEvent(15884, "搜索", "点击", "切换主播");
	EasyTraceEvent searchSpeechRateClick = new EasyTraceEvent(15885, "搜索", "点击", "切换语速");
	EasyTraceEvent searchAiReadEndStat = new EasyTraceEvent(15886, "搜索", "统计", "AI读网页结束朗读");
	EasyTraceEvent searchAiReadStartClick = new EasyTraceEvent(15887, "搜索", "点击", "AI读网页朗读");
	EasyTraceEvent searchAiReadPageExpose = new EasyTraceEvent(15888, "搜索", "曝光", "AI读网页页面");

	/**
	 * 酷群
	 */
	EasyTraceEvent coolGroupFishPlaylistRecClick = new EasyTraceEvent(17912, "酷群", "点击", "鱼声歌单推荐点击");
	EasyTraceEvent coolGroupFishPlaylistRecExpose = new EasyTraceEvent(17913, "酷群", "曝光", "鱼声歌单推荐曝光");
	EasyTraceEvent coolGroupFishVoiceClick = new EasyTraceEvent(15998, "酷群", "点击", "首页/电台页鱼声模块点击");
	EasyTraceEvent coolGroupFishVoiceExpose = new EasyTraceEvent(15997, "酷群", "曝光", "首页/电台页鱼声模块曝光");
	EasyTraceEvent coolGroupAnchorInviteClick = new EasyTraceEvent(15871, "酷群", "点击", "鱼团-主播发起邀请");
	EasyTraceEvent coolGroupHandleInviteClick = new EasyTraceEvent(15870, "酷群", "点击", "鱼团-处理邀请通知");

	EasyTraceEvent playPageCommentButtonExpose = new EasyTraceEvent(17567, "播放页", "曝光", "歌曲点评按钮");
	/**
	 * In this pair the click id 17566 is one below the expose id 17567. That is the reverse of the
	 * desktop widget pairs, so the click/expose order differs from block to block.
	 */
	EasyTraceEvent playPageCommentButtonClick = new EasyTraceEvent(17566, "播放页", "点击", "歌曲点评按钮");
	EasyTraceEvent playPageRelatedCompanionExpose = new EasyTraceEvent(15946, "播放页-关联推荐", "曝光", "牵伴");
	EasyTraceEvent playPageRelatedCompanionClick = new EasyTraceEvent(15945, "播放页-关联推荐", "点击", "牵伴");

	/**
	 * 次元交友
	 */
	EasyTraceEvent playPageAnimeFriendsExpose = new EasyTraceEvent(18993, "播放页", "曝光", "次元交友");
	EasyTraceEvent playPageAnimeFriendsClick = new EasyTraceEvent(18992, "播放页", "点击", "次元交友");

	EasyTraceEvent accountTopMessagePopupExpose = new EasyTraceEvent( 126995, "账号", "曝光","顶部消息弹窗曝光量");
	EasyTraceEvent accountTopMessagePopupClick = new EasyTraceEvent( 126996, "账号", "点击","顶部消息弹窗点击量" );

	EasyTraceEvent messageCenterNotifyOpenStat = new EasyTraceEvent( 16813, "消息中心", "统计","通知是否打开" );
	EasyTraceEvent messageCenterMarkAllReadClick = new EasyTraceEvent( 17214, "消息中心", "点击","一键已读" );
	EasyTraceEvent messageCenterVendorSdkRegisterStat = new EasyTraceEvent( 17313, "消息中心", " 统计","调用厂商sdk注册" );
	EasyTraceEvent messageCenterVendorSdkSuccessStat = new EasyTraceEvent( 17312, "消息中心", "统计","厂商sdk注册成功" );
	EasyTraceEvent messageCenterHintPopupExpose = new EasyTraceEvent( 18382, "消息中心", "曝光","消息提示弹窗" );
	EasyTraceEvent messageCenterDndTagExpose = new EasyTraceEvent( 18392, "消息中心", "曝光","免打扰官方消息tag" );
	EasyTraceEvent messageCenterDndTagClick = new EasyTraceEvent( 18383, "消息中心", "点击","免打扰官方消息tag" );
	EasyTraceEvent messageCenterDndPageMoreClick = new EasyTraceEvent( 18386, "消息中心", "点击","免打扰官方消息页_更多" );
	EasyTraceEvent messageCenterDndMoreUnfollowClick = new EasyTraceEvent( 18388, "消息中心", "点击","免打扰官方消息_更多_不再关注" );
	EasyTraceEvent messageCenterDndMoreClick = new EasyTraceEvent( 18387, "消息中心", "点击","免打扰官方消息页_更多_免打扰" );
	EasyTraceEvent messageCenterDndMoreCancelClick = new EasyTraceEvent( 18389, "消息中心", "点击","免打扰官方消息页_更多_取消免打扰" );

	/**
	 * 个人中心、私聊页与通知栏消息
	 */
	EasyTraceEvent shareEntryPersonalCenterClick = new EasyTraceEvent( 124588, "分享入口", "点击", "个人中心" );
	EasyTraceEvent privacySettingPersonalCenterClick = new EasyTraceEvent( 124589, "隐私项设置", "点击", "个人中心" );
	EasyTraceEvent cardMenuPersonalCenterClick = new EasyTraceEvent( 124590, "卡片菜单项", "点击", "个人中心" );
	EasyTraceEvent cardMorePersonalCenterClick = new EasyTraceEvent( 124591, "卡片更多入口", "点击", "个人中心" );
	EasyTraceEvent personalSpaceStatusCloseTipsClick = new EasyTraceEvent( 124791, "个人中心", "点击", "当前空间状态-关闭tips" );
	EasyTraceEvent personalSpaceStatusEditClick = new EasyTraceEvent( 124792, "个人中心", "点击", "当前空间状态-去修改" );
	EasyTraceEvent privateChatHomepageClick = new EasyTraceEvent( 124902, "私聊页", "点击", "去主页" );
	EasyTraceEvent notifyBarPrivateMsgExpose = new EasyTraceEvent( 124896, "通知栏消息", "曝光", "私聊消息曝光" );
	EasyTraceEvent notifyBarPrivateReplyClick = new EasyTraceEvent( 124897, "通知栏消息", "点击", "私聊消息回复" );
	EasyTraceEvent notifyBarPrivateCloseClick = new EasyTraceEvent( 124898, "通知栏消息", "点击", "私聊消息关闭" );
	EasyTraceEvent notifyBarClosePopupExpose = new EasyTraceEvent( 124899, "通知栏消息", "曝光", "关闭提示弹窗曝光" );
	EasyTraceEvent notifyBarClosePopupSettingsClick = new EasyTraceEvent( 124900, "通知栏消息", "点击", "关闭提示弹窗-去设置" );
	/**
	 * These two use the three-argument constructor, so no label string is passed. They share
	 * category and action and differ only by id, 17480 versus 17499.
	 */
	EasyTraceEvent messageCenterClick = new EasyTraceEvent( 17480, "消息中心", "点击" );
	EasyTraceEvent messageCenterExtraClick = new EasyTraceEvent( 17499, "消息中心", "点击" );

	/**
	 * 桌面组件
	 */
	EasyTraceEvent desktopWidgetGuidePopupExpose	= new EasyTraceEvent( 127310, "桌面组件", "曝光", "引导设置弹窗曝光" );
	EasyTraceEvent desktopWidgetGuidePopupClick		= new EasyTraceEvent( 127309, "桌面组件", "点击", "引导设置弹窗点击" );
	EasyTraceEvent desktopWidgetSetSuccessPopupExpose = new EasyTraceEvent(127345,"桌面组件","曝光","设置成功弹窗曝光"); //桌面组件-设置成功弹窗-曝光
	EasyTraceEvent desktopWidgetSetSuccessPopupClick = new EasyTraceEvent(127344,"桌面组件","点击","设置成功弹窗点击");	//桌面组件-设置成功弹窗-点击
	EasyTraceEvent desktopWidgetSingerModuleExpose = new EasyTraceEvent(127347,"桌面组件","曝光","歌手选择页模块曝光");  //桌面组件-歌手选择页模块-曝光
	EasyTraceEvent desktopWidgetSingerModuleClick = new EasyTraceEvent(127346,"桌面组件","点击","歌手选择页模块点击");    //桌面组件-歌手选择页模块-点击

	EasyTraceEvent desktopWidgetSingerPopupExpose = new EasyTraceEvent(128059,"桌面组件","曝光","歌手选择页弹窗曝光");  //桌面组件-歌手选择页弹窗-曝光
	EasyTraceEvent desktopWidgetSingerPopupButtonClick = new EasyTraceEvent(128060,"桌面组件","点击","歌手选择页弹窗按钮点击");  //桌面组件-歌手选择页弹窗-点击

	/**
	 * 听歌识曲
	 */
	EasyTraceEvent songRecogShortcutExpose 	= new EasyTraceEvent(128054, "听歌识曲", "曝光", "听歌识曲添加快捷入口曝光");
	EasyTraceEvent songRecogShortcutClick 	= new EasyTraceEvent(128055, "听歌识曲", "点击", "听歌识曲添加快捷入口点击");
	EasyTraceEvent songRecogWidgetPopupExpose = new EasyTraceEvent(128056, "听歌识曲", "曝光", "听歌识曲添加快捷组件弹窗曝光");
	EasyTraceEvent songRecogWidgetButtonClick = new EasyTraceEvent(128057, "听歌识曲", "点击", "听歌识曲添加快捷组件弹窗按钮点击");

	EasyTraceEvent ringtoneSetClick = new EasyTraceEvent(128044, "航母铃声", "点击", "听歌识曲-设铃声");
	EasyTraceEvent ringtoneSetExpose = new EasyTraceEvent(128045, "航母铃声", "曝光", "听歌识曲-设铃声");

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
	 * The strings are an exact copy of crashAnalysisStat's. The ids 127474 and 127475 are the only
	 * difference.
	 */
	EasyTraceEvent crashAnalysisRepeatStat = new EasyTraceEvent(127475,"崩溃分析","统计","崩溃分析");

	/**
	 *首页信息文字链
	 */
	EasyTraceEvent homeInfoLinkRequestStat = new EasyTraceEvent(128109,"首页信息文字链","统计","请求接口");
	EasyTraceEvent homeInfoLinkSuccessStat = new EasyTraceEvent(128110,"首页信息文字链","统计","返回成功");
	/**
	 * This event and the two after it use the action 统计, even though their names say Expose, Click
	 * and FailReason. Anything that selects events by the action 曝光 or 点击 will not match them.
	 */
	EasyTraceEvent homeInfoLinkEntryExpose = new EasyTraceEvent(128111,"首页信息文字链","统计","入口曝光");
	EasyTraceEvent homeInfoLinkEntryClick = new EasyTraceEvent(128112,"首页信息文字链","统计","入口点击");
	EasyTraceEvent homeInfoLinkExposeFailReason = new EasyTraceEvent(128113,"首页信息文字链","统计","曝光失败原因");

	//听首页顶导航
	EasyTraceEvent listenHomeTopNavStat = new EasyTraceEvent(128709,"听首页","统计","顶部导航");

}
