package com.zaltatro.framework.statistics.easytrace;

// Statistics event constants for the audio home, reader, recording, AI home and playback pages.
public class EasyTraceEvents {
    /**
     * Each event takes a number and three strings: a page or area, an action, and the element
     * acted on. In the action string, 点击 pairs with the Click suffix in the field name and 曝光 with
     * Expose. Numbers 19941 to 19958 run without gaps through the next block, except for the line
     * at 20299.
     */
    public static final EasyTraceEvent AudioHomeTopNavClick = new EasyTraceEvent(19941, "音频首页", "点击", "顶部导航选项");
    public static final EasyTraceEvent AudioHomeTopNavExpose = new EasyTraceEvent(19942, "音频首页", "曝光", "顶部导航选项");
    public static final EasyTraceEvent TopNavSettingsEditClick = new EasyTraceEvent(19943, "顶部导航设置页", "点击", "编辑按钮");
    public static final EasyTraceEvent TopNavSettingsRestoreDefaultClick = new EasyTraceEvent(19944, "顶部导航设置页", "点击", "恢复默认按钮");
    public static final EasyTraceEvent TopNavSettingsSaveClick = new EasyTraceEvent(19945, "顶部导航设置页", "点击", "保存按钮");
    public static final EasyTraceEvent AudioHomeCardExpandClick = new EasyTraceEvent(19946, "音频首页卡片", "点击", "右上角展开按钮");
    public static final EasyTraceEvent AudioHomeCardCollapseClick = new EasyTraceEvent(19947, "音频首页卡片", "点击", "右上角收起按钮");
    public static final EasyTraceEvent AudioHomeCardMoreMenuClick = new EasyTraceEvent(19948, "音频首页卡片", "点击", "更多菜单");
    /**
     * Numbers do not follow declaration order here: 20299 sits between 19948 and 19949. The next
     * free number cannot be read off the last line above, so check the whole class before picking
     * one. The page and element strings are the same text.
     */
    public static final EasyTraceEvent CardMoreJumpClick = new EasyTraceEvent(20299, "卡片更多跳转按钮", "点击", "卡片更多跳转按钮");
    public static final EasyTraceEvent AudioHomeCardLoadMoreClick = new EasyTraceEvent(19949, "音频首页卡片", "点击", "更多加载");
    public static final EasyTraceEvent AudioHomeCardBottomCollapseClick = new EasyTraceEvent(19950, "音频首页卡片", "点击", "底部收起按钮");
    public static final EasyTraceEvent AudioHomeCardBottomMoreClick = new EasyTraceEvent(19951, "音频首页卡片", "点击", "底部更多按钮");
    public static final EasyTraceEvent AudioHomeCardCustomDialogExpose = new EasyTraceEvent(19952, "音频首页卡片", "曝光", "卡片自定义弹窗");
    public static final EasyTraceEvent CustomDialogPinClick = new EasyTraceEvent(19953, "卡片自定义弹窗", "点击", "置顶");
    public static final EasyTraceEvent CustomDialogHomeLayoutClick = new EasyTraceEvent(19954, "卡片自定义弹窗", "点击", "首页布局");
    public static final EasyTraceEvent CustomDialogNotInterestedClick = new EasyTraceEvent(19955, "卡片自定义弹窗", "点击", "不感兴趣");
    public static final EasyTraceEvent CustomLayoutPageExpose = new EasyTraceEvent(19956, "自定义布局页", "曝光", "自定义布局页");
    public static final EasyTraceEvent CustomLayoutRestoreDefaultClick = new EasyTraceEvent(19957, "自定义布局页", "点击", "恢复默认按钮");
    public static final EasyTraceEvent CustomLayoutSaveClick = new EasyTraceEvent(19958, "自定义布局页", "点击", "保存按钮");
    /**
     * This pair uses six-digit numbers (125696, 125697) although it is grouped with five-digit
     * ones. When the element is the whole tab or page, it repeats the page string.
     */
    public static final EasyTraceEvent BottomAudioTabExpose = new EasyTraceEvent(125696, "底部音频tab", "曝光", "底部音频tab");
    public static final EasyTraceEvent BottomAudioTabClick = new EasyTraceEvent(125697, "底部音频tab", "点击", "底部音频tab");
    /**
     * This shares its page string with 19953 to 19955 but is declared apart from them, with number
     * 20295.
     */
    public static final EasyTraceEvent CardCustomDialogClick = new EasyTraceEvent(20295, "卡片自定义弹窗", "点击", "卡片自定义弹窗");
    public static final EasyTraceEvent PlayPageSpeedClick = new EasyTraceEvent(125616, "播放页", "点击", "倍速按钮");
    public static final EasyTraceEvent PlayPageSkipIntroClick = new EasyTraceEvent(125617, "播放页", "点击", "跳过片头按钮");
    public static final EasyTraceEvent PlayPageCartoonCardExpose = new EasyTraceEvent(125618, "播放页", "曝光", "漫游卡片");
    public static final EasyTraceEvent PlayPageCartoonPlayAllClick = new EasyTraceEvent(125619, "播放页-漫游卡片", "点击", "播放全部按钮");
    public static final EasyTraceEvent PlayPageCartoonSongListClick = new EasyTraceEvent(125620, "播放页-漫游卡片", "点击", "歌曲列表");
    public static final EasyTraceEvent PlayPageCartoonViewAllClick = new EasyTraceEvent(125621, "播放页-漫游卡片", "点击", "查看全部按钮");
    public static final EasyTraceEvent PlayPageCartoonSubscribeClick = new EasyTraceEvent(125622, "播放页-漫游卡片", "点击", "订阅按钮");
    public static final EasyTraceEvent TrialPayGuideBarExpose = new EasyTraceEvent(127022, "试听付费引导条", "曝光", "试听付费引导条");
    public static final EasyTraceEvent TrialPayGuideBarClick = new EasyTraceEvent(127023, "试听付费引导条", "点击", "试听付费引导条");
    /**
     * Numbers 20435 to 20458 cover the AI home page and the recording page, in declaration order.
     */
    public static final EasyTraceEvent AudioHomeAiIconExpose = new EasyTraceEvent(20435, "音频首页", "曝光", "AI爸妈icon");
    public static final EasyTraceEvent AudioHomeAiIconClick = new EasyTraceEvent(20436, "音频首页", "点击", "AI爸妈icon");
    public static final EasyTraceEvent AiHomeExpose = new EasyTraceEvent(20437, "AI爸妈首页", "曝光", "AI爸妈首页");
    public static final EasyTraceEvent AiHomeTopTabClick = new EasyTraceEvent(20438, "AI爸妈首页", "点击", "顶部tab");
    public static final EasyTraceEvent AiHomeCreateClick = new EasyTraceEvent(20439, "AI爸妈首页", "点击", "创建按钮");
    public static final EasyTraceEvent AiHomeMoreCreateClick = new EasyTraceEvent(20440, "AI爸妈首页", "点击", "更多创建按钮");
    public static final EasyTraceEvent AiHomeReadClick = new EasyTraceEvent(20441, "AI爸妈首页", "点击", "去朗读按钮");
    public static final EasyTraceEvent AiHomeVoiceTrialClick = new EasyTraceEvent(20442, "AI爸妈首页", "点击", "人声试听按钮");
    public static final EasyTraceEvent AiHomeVoiceEditClick = new EasyTraceEvent(20443, "AI爸妈首页", "点击", "人声编辑按钮");
    public static final EasyTraceEvent AiHomeEditDialogRenameClick = new EasyTraceEvent(20444, "AI爸妈首页编辑弹窗", "点击", "修改名字");
    public static final EasyTraceEvent AiHomeEditDialogDeleteClick = new EasyTraceEvent(20445, "AI爸妈首页编辑弹窗", "点击", "删除按钮");
    public static final EasyTraceEvent AiHomeSamplePlayClick = new EasyTraceEvent(20446, "AI爸妈首页", "点击", "范例播放按钮");
    public static final EasyTraceEvent RecordPageExpose = new EasyTraceEvent(20447, "录音页", "曝光", "录音页");
    public static final EasyTraceEvent RecordButtonClick = new EasyTraceEvent(20448, "录音页", "点击", "录音按钮");
    public static final EasyTraceEvent RecordTrialClick = new EasyTraceEvent(20449, "录音页", "点击", "试听按钮");
    public static final EasyTraceEvent RecordNextClick = new EasyTraceEvent(20450, "录音页", "点击", "下一条按钮");
    public static final EasyTraceEvent RecordDoneClick = new EasyTraceEvent(20451, "录音页", "点击", "完成按钮");
    public static final EasyTraceEvent RecordTopRightHelpClick = new EasyTraceEvent(20452, "录音页", "点击", "右上角问号按钮");
    /**
     * The dialog's exposure names the recording page as the page and the dialog as the element.
     * The clicks inside the dialog (20454, 20455) use the dialog itself as the page string.
     * Grouping reports by page therefore splits one dialog across two pages.
     */
    public static final EasyTraceEvent RecordLeaveDialogExpose = new EasyTraceEvent(20453, "录音页", "曝光", "离开确认弹窗");
    public static final EasyTraceEvent RecordLeaveDialogContinueClick = new EasyTraceEvent(20454, "录音页离开确认弹窗", "点击", "继续录制");
    public static final EasyTraceEvent RecordLeaveDialogLeaveClick = new EasyTraceEvent(20455, "录音页离开确认弹窗", "点击", "离开");
    public static final EasyTraceEvent RecordContinueDialogExpose = new EasyTraceEvent(20456, "录音页", "曝光", "是否继续弹窗");
    public static final EasyTraceEvent RecordContinueDialogContinueClick = new EasyTraceEvent(20457, "录音页是否继续弹窗", "点击", "继续");
    public static final EasyTraceEvent RecordContinueDialogReRecordClick = new EasyTraceEvent(20458, "录音页是否继续弹窗", "点击", "重录");
    /**
     * The share block (20552 to 20558) is declared before 20459 to 20464, so numeric order and
     * file order differ again.
     */
    public static final EasyTraceEvent AiShareButtonExpose = new EasyTraceEvent(20552, "AI爸妈页", "曝光", "分享按钮");
    public static final EasyTraceEvent AiShareButtonClick = new EasyTraceEvent(20553, "AI爸妈页", "点击", "分享按钮");
    public static final EasyTraceEvent AiShareExpose = new EasyTraceEvent(20554, "AI爸妈分享页", "曝光", "AI爸妈分享页");
    public static final EasyTraceEvent AiShareCopywriteTemplateClick = new EasyTraceEvent(20555, "AI爸妈分享页", "点击", "文案模板");
    public static final EasyTraceEvent AiShareTrialClick = new EasyTraceEvent(20556, "AI爸妈分享页", "点击", "试听按钮");
    public static final EasyTraceEvent AiShareBottomChannelClick = new EasyTraceEvent(20557, "AI爸妈分享页", "点击", "底部分享渠道");
    public static final EasyTraceEvent AiShareCloseClick = new EasyTraceEvent(20558, "AI爸妈分享页", "点击", "关闭按钮");
    public static final EasyTraceEvent ReadHomeExpose = new EasyTraceEvent(20459, "朗读首页", "曝光", "朗读首页");
    public static final EasyTraceEvent ReadHomeLeftCategoryNavClick = new EasyTraceEvent(20460, "朗读首页", "点击", "左侧分类导航");
    public static final EasyTraceEvent ReadHomeBookListClick = new EasyTraceEvent(20461, "朗读首页", "点击", "书籍列表");
    public static final EasyTraceEvent ReadHomeReadClick = new EasyTraceEvent(20462, "朗读首页", "点击", "朗读按钮");
    public static final EasyTraceEvent ReadHomeSelectVoiceClick = new EasyTraceEvent(20463, "朗读首页", "点击", "选择人声");
    public static final EasyTraceEvent ReadHomeCreateClick = new EasyTraceEvent(20464, "朗读首页", "点击", "创建按钮");
    public static final EasyTraceEvent AiPushMessageExpose = new EasyTraceEvent(20497, "AI爸妈PUSH消息", "曝光", "AI爸妈PUSH消息");
    public static final EasyTraceEvent AiPushMessageClick = new EasyTraceEvent(20498, "AI爸妈PUSH消息", "点击", "AI爸妈PUSH消息");
    public static final EasyTraceEvent ReaderPageExpose = new EasyTraceEvent(20465, "阅读页", "曝光", "阅读页");
    public static final EasyTraceEvent ReaderPrevNextChapterClick = new EasyTraceEvent(20466, "阅读页", "点击", "上一章/下一章");
    public static final EasyTraceEvent ReaderCatalogClick = new EasyTraceEvent(20467, "阅读页", "点击", "目录按钮");
    public static final EasyTraceEvent ReaderBackgroundClick = new EasyTraceEvent(20468, "阅读页", "点击", "背景按钮");
    public static final EasyTraceEvent ReaderSettingsClick = new EasyTraceEvent(20469, "阅读页", "点击", "设置按钮");
    public static final EasyTraceEvent ReaderListenFromPageClick = new EasyTraceEvent(20470, "阅读页", "点击", "从本页听");
    public static final EasyTraceEvent ReaderPageTurnClick = new EasyTraceEvent(20471, "阅读页", "点击", "翻页");
    public static final EasyTraceEvent FloatPlayButtonExpose = new EasyTraceEvent(20472, "悬浮播放按钮", "曝光", "悬浮播放按钮");
    public static final EasyTraceEvent FloatPlayButtonClick = new EasyTraceEvent(20473, "播放按钮", "点击", "悬浮播放按钮");
    /**
     * This is the only event here whose action string is neither 点击, 曝光 nor 统计. Code that sorts by
     * action must allow for a free-form value.
     */
    public static final EasyTraceEvent AiContentPlay = new EasyTraceEvent(20476, "AI爸妈内容", "播放AI爸妈内容", "AI爸妈内容");
    /**
     * Home and category versions of the same icon use separate numbers (20595/20596 and
     * 125093/125094), so the two pages can be counted apart.
     */
    public static final EasyTraceEvent AudioHomeGoldBadgeExpose = new EasyTraceEvent(20595, "音频首页", "曝光", "金刚区icon");
    public static final EasyTraceEvent AudioHomeGoldBadgeClick = new EasyTraceEvent(20596, "音频首页", "点击", "金刚区icon");
    public static final EasyTraceEvent AudioCategoryGoldBadgeExpose = new EasyTraceEvent(125093, "音频页/分类页", "曝光", "金刚区icon");
    public static final EasyTraceEvent AudioCategoryGoldBadgeClick = new EasyTraceEvent(125094, "音频页/分类页", "点击", "金刚区icon");
    public static final EasyTraceEvent HomeLongAudioFeedAlbumExpose = new EasyTraceEvent(125413, "首页长音频瀑布流", "曝光", "推荐专辑");
    public static final EasyTraceEvent HomeLongAudioFeedAlbumClick = new EasyTraceEvent(125414, "首页长音频瀑布流", "点击", "推荐专辑");
    public static final EasyTraceEvent HomeLongAudioFeedAssetExpose = new EasyTraceEvent(125415, "首页长音频瀑布流", "曝光", "追听资产");
    public static final EasyTraceEvent HomeLongAudioFeedAssetClick = new EasyTraceEvent(125416, "首页长音频瀑布流", "点击", "追听资产");
    public static final EasyTraceEvent HomeLongAudioFeedFunCardExpose = new EasyTraceEvent(125417, "首页长音频瀑布流", "曝光", "兴趣定制卡片");
    public static final EasyTraceEvent HomeLongAudioFeedFunCardClick = new EasyTraceEvent(125418, "首页长音频瀑布流", "点击", "兴趣定制卡片");
    public static final EasyTraceEvent HomeLongAudioFeedFunButtonExpose = new EasyTraceEvent(125419, "首页长音频瀑布流", "曝光", "兴趣定制按钮");
    public static final EasyTraceEvent HomeLongAudioFeedFunButtonClick = new EasyTraceEvent(125420, "首页长音频瀑布流", "点击", "兴趣定制按钮");
    /**
     * In this block the click takes the lower number (125725) and the exposure the higher one.
     * That is the reverse of most pairs in the class, such as 125093 for exposure and 125094 for
     * click. Do not assume parity tells the action.
     */
    public static final EasyTraceEvent AudioPageMemberCardClick = new EasyTraceEvent(125725, "音频页", "点击", "会员开通卡片");
    public static final EasyTraceEvent AudioPageMemberCardExpose = new EasyTraceEvent(125726, "音频页", "曝光", "会员开通卡片");
    public static final EasyTraceEvent AudioPageTagBookClick = new EasyTraceEvent(125727, "音频页", "点击", "标签找书");
    public static final EasyTraceEvent AudioPageTagBookExpose = new EasyTraceEvent(125728, "音频页", "曝光", "标签找书");
    /**
     * Only an exposure event exists for this area in this class; there is no matching click
     * constant.
     */
    public static final EasyTraceEvent AudioPageBookCouponExpose = new EasyTraceEvent(125729, "音频页", "曝光", "听书券专区");
    public static final EasyTraceEvent AiPlayerSwitchTempoClick = new EasyTraceEvent(20560, "AI爸妈播放器", "点击", "切换节奏按钮");
    public static final EasyTraceEvent TempoSwitchDialogExpose = new EasyTraceEvent(20561, "切换节奏弹窗", "曝光", "切换节奏弹窗");
    public static final EasyTraceEvent TempoSwitchDialogClick = new EasyTraceEvent(20562, "切换节奏弹窗", "点击", "节奏按钮");
    public static final EasyTraceEvent AiReaderTopRightOpClick = new EasyTraceEvent(20563, "AI爸妈阅读页", "点击", "右上角操作");
    public static final EasyTraceEvent AiReaderReportClick = new EasyTraceEvent(20564, "AI爸妈阅读页", "点击", "举报按钮");
    /**
     * The 统计 action, marked by the Stat suffix, is used for measured outcomes such as a switch
     * being turned on, a sync result, or a record count, rather than a user tap or a view.
     */
    public static final EasyTraceEvent RecentPlayOnlyDeviceSwitchStat = new EasyTraceEvent(19909, "最近播放页", "统计", "“只看本设备的播放记录“按钮的开启行为");
    public static final EasyTraceEvent RecentPlaySongClick = new EasyTraceEvent(19922, "最近播放页", "点击", "点击歌曲");
    public static final EasyTraceEvent RecentPlaySyncSongResultStat = new EasyTraceEvent(19923, "最近播放页", "统计", "同步服务端歌曲结果");
    /**
     * This sits among 19909 to 19923 but uses 127476, so the recent-play events span two number
     * ranges.
     */
    public static final EasyTraceEvent RecentPlayCloudRecordCountStat = new EasyTraceEvent(127476, "最近播放页", "统计", "最近播放云表记录数");
    public static final EasyTraceEvent PlayPageHandWriteSearchTabExpose = new EasyTraceEvent(19972, "播放页", "曝光", "歌手写真搜索tab");
    public static final EasyTraceEvent ProfileLoginStat = new EasyTraceEvent(19936, "完善资料", "统计", "用户登录");
    public static final EasyTraceEvent SongMenuButtonNameClick = new EasyTraceEvent(20083, "歌曲菜单", "点击", "按钮名称");
    public static final EasyTraceEvent SongPlayListClick = new EasyTraceEvent(20084, "歌曲播放", "点击", "歌曲列表");
}
