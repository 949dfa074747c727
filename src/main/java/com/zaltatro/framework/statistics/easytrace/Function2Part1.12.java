package com.zaltatro.framework.statistics.easytrace;

/**
 * Tracking event constants covering AI reading, work feedback, editing, square, free zone,
 * category, VIP, radio, recording, play and popup pages.
 */
public interface Function2Part1 {
    /**
     * Interface fields are implicitly public static final. Every event here is built once, when
     * the interface is first initialized, and all callers share that one instance per constant.
     * Ids are spread over unrelated ranges (15699 up to 126865) and are not kept in numeric order.
     * Before adding an event, check the new id against the whole file, not just its neighbours.
     */
    EasyTraceEvent aiReadProfileFollowJump=new EasyTraceEvent(15710,"AI朗读个人页","点击","我的关注跳转按钮");
    EasyTraceEvent aiReadProfileAvatar=new EasyTraceEvent(15712,"AI朗读个人页","点击","个人头像");
    EasyTraceEvent feedbackPageBackHome=new EasyTraceEvent(15721,"作品反馈页","点击","返回首页按钮");
    EasyTraceEvent feedbackPageViewWorks=new EasyTraceEvent(15722,"作品反馈页","点击","查看我的作品按钮");
    EasyTraceEvent bgMusicListUse=new EasyTraceEvent(15723,"背景音乐列表页","点击","使用按钮");
    EasyTraceEvent editCreateRadio=new EasyTraceEvent(15724,"作品编辑页","点击","创建电台-创建");
    EasyTraceEvent editCreateNewRadio=new EasyTraceEvent(15725,"作品编辑页","点击","创建新电台");
    EasyTraceEvent editPublish=new EasyTraceEvent(15726,"作品编辑页","点击","发布按钮");
    EasyTraceEvent editFinish=new EasyTraceEvent(15727,"作品编辑页","点击","完成按钮");
    EasyTraceEvent editNextStep=new EasyTraceEvent(15728,"作品编辑页","点击","下一步按钮");
    EasyTraceEvent editAudition=new EasyTraceEvent(15729,"作品编辑页","点击","试听按钮");
    EasyTraceEvent editAdjustTab=new EasyTraceEvent(15730,"作品编辑页","点击","作品调整tab");
    EasyTraceEvent editSelectBgMusic=new EasyTraceEvent(15731,"作品编辑页","点击","选择背景音乐");
    EasyTraceEvent squarePublish=new EasyTraceEvent(15732,"AI朗读广场页","点击","发布按钮");
    EasyTraceEvent squareAvatar=new EasyTraceEvent(15733,"AI朗读广场页","点击","个人头像");
    EasyTraceEvent squareTag=new EasyTraceEvent(15734,"AI朗读广场页","点击","标签按钮");
    EasyTraceEvent squareMine=new EasyTraceEvent(15735,"AI朗读广场页","点击","我的按钮");
    EasyTraceEvent moreRadioHotNew=new EasyTraceEvent(15736,"更多电台列表页","点击","最热最新按钮");

    // ========== 免费专区 ==========
    EasyTraceEvent freeZoneCategoryAlbumItem=new EasyTraceEvent(16147,"免费专区分类列表页","点击","免费专区分类列表专辑项");
    EasyTraceEvent freeZoneCategoryTopNavTab=new EasyTraceEvent(16148,"免费专区分类列表页","点击","顶部导航tab");
    EasyTraceEvent freeZoneCategoryMoreButton=new EasyTraceEvent(16149,"免费专区页","点击","分类模块更多按钮");
    EasyTraceEvent freeZoneCategoryModuleAlbum=new EasyTraceEvent(16150,"免费专区页","点击","分类模块专辑项");
    EasyTraceEvent freeZoneSectionAlbum=new EasyTraceEvent(16151,"免费专区页","点击","分区模块专辑项");
    EasyTraceEvent freeZoneCategoryTabNav=new EasyTraceEvent(16152,"免费专区页","点击","分类标签导航");
    EasyTraceEvent freeZoneTopicBanner=new EasyTraceEvent(16153,"免费专区页","点击","专题banner");
    /**
     * Click and exposure events for the same banner get adjacent ids, for example 16155 click and
     * 16156 exposure for the top banner. The action string is the only text that differs between
     * each pair.
     */
    EasyTraceEvent freeZoneTopicBannerExpose=new EasyTraceEvent(16154,"免费专区页","曝光","专题banner");
    EasyTraceEvent freeZoneTopBanner=new EasyTraceEvent(16155,"免费专区页","点击","顶部banner");
    EasyTraceEvent freeZoneTopBannerExpose=new EasyTraceEvent(16156,"免费专区页","曝光","顶部banner");
    EasyTraceEvent topNavBar=new EasyTraceEvent(16157,"顶部导航栏","点击","顶部导航栏");

    // ========== 分类页 ==========
    EasyTraceEvent categoryPageTopTab=new EasyTraceEvent(16345,"分类页","点击","顶部tab");
    EasyTraceEvent categoryPageFilter=new EasyTraceEvent(16346,"分类页","点击","筛选项");
    /**
     * Exposure is 16350, while the clicks above are 16345 and 16346. Ids 16347–16349 are not used
     * in this file.
     */
    EasyTraceEvent categoryPageExpose=new EasyTraceEvent(16350,"分类页","曝光","分类页");

    // ========== 听书VIP推荐页 ==========
    EasyTraceEvent vipRecommendTopBanner=new EasyTraceEvent(16175,"听书VIP推荐页","点击","顶部banner");
    EasyTraceEvent vipRecommendTopBannerExpose=new EasyTraceEvent(16176,"听书VIP推荐页","曝光","顶部banner");
    EasyTraceEvent vipRecommendTopicBanner=new EasyTraceEvent(16177,"听书VIP推荐页","点击","专题banner");
    EasyTraceEvent vipRecommendOpenMembership=new EasyTraceEvent(16178,"听书VIP推荐页","点击","会员开通按钮");
    EasyTraceEvent vipRecommendSectionAlbum=new EasyTraceEvent(16179,"听书VIP推荐页","点击","分区模块专辑项");
    EasyTraceEvent vipRecommendCategoryTabNav=new EasyTraceEvent(16180,"听书VIP推荐页","点击","分类标签导航");
    EasyTraceEvent vipRecommendCategoryAlbum=new EasyTraceEvent(16181,"听书VIP推荐页","点击","分类模块专辑项");
    EasyTraceEvent vipRecommendCategoryAllButton=new EasyTraceEvent(16182,"听书VIP推荐页","点击","分类模块全部按钮");
    EasyTraceEvent vipCategoryListTopTab=new EasyTraceEvent(16183,"听书VIP分类列表页","点击","顶部导航tab");
    EasyTraceEvent vipCategoryListAlbum=new EasyTraceEvent(16184,"听书VIP分类列表页","点击","听书VIP分类列表专辑项");
    EasyTraceEvent vipRecommendBottomListAlbum=new EasyTraceEvent(16185,"听书VIP推荐页","点击","底部推荐列表专辑项");

    /**
     * These radio detail ids (15699, 15713–15719) interleave with the AI reading profile ids 15710
     * and 15712 at the top, so one page's events are not one contiguous block.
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
     * Unlike the click and exposure events, the action string here names the play itself, so the
     * same text appears in all three fields.
     */
    EasyTraceEvent aiReadProgramPlay=new EasyTraceEvent(15720,"AI朗读节目","播放AI朗读节目","AI朗读节目");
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
    EasyTraceEvent recordPageHomeExpose=new EasyTraceEvent(18115,"录音页","曝光","录音页首页");
    EasyTraceEvent recordPageRecordButton=new EasyTraceEvent(18116,"录音页","点击","录音按钮");
    EasyTraceEvent recordPagePublish=new EasyTraceEvent(18117,"录音页","点击","发布按钮");
    EasyTraceEvent aiReadEditEntryPopupExpose=new EasyTraceEvent(17122,"AI朗读","曝光","编辑入口弹窗");
    EasyTraceEvent editEntryPopupTextRead=new EasyTraceEvent(17123,"编辑入口弹窗","点击","文字朗读");
    EasyTraceEvent editEntryPopupWebRead=new EasyTraceEvent(17124,"编辑入口弹窗","点击","网页朗读");
    EasyTraceEvent editEntryPopupRecentRead=new EasyTraceEvent(17125,"编辑入口弹窗","点击","最近朗读");
    EasyTraceEvent editEntryPopupCancel=new EasyTraceEvent(17126,"编辑入口弹窗","点击","取消按钮");
    EasyTraceEvent textEditPageExpose=new EasyTraceEvent(17127,"文字编辑页","曝光","文字编辑页");
    EasyTraceEvent textEditPageRecentRead=new EasyTraceEvent(17128,"文字编辑页","点击","最近朗读");
    EasyTraceEvent webEditPageExpose=new EasyTraceEvent(17129,"网页编辑页","曝光","网页编辑页");
    EasyTraceEvent webEditPageRecentRead=new EasyTraceEvent(17130,"网页编辑页","点击","最近朗读");
    EasyTraceEvent webEditPageOneKeyAiRead=new EasyTraceEvent(17131,"网页编辑页","点击","一键AI朗读");
    EasyTraceEvent webReadPageAnchorSelect=new EasyTraceEvent(17132,"网页朗读页","点击","主播选择按钮");
    EasyTraceEvent webReadPageOneKeyAiRead=new EasyTraceEvent(17133,"网页朗读页","点击","一键AI朗读");
    /**
     * Shares page and element text with webEditPageOneKeyAiRead (17131) but has a different action
     * string and id, so it is a separate event. Its id, 17304, falls outside the 17122–17140 run
     * placed around it, so ids here cannot be assumed sequential.
     */
    EasyTraceEvent webEditPageOneKeyAiReadStat=new EasyTraceEvent(17304,"网页编辑页","统计","一键AI朗读");
    EasyTraceEvent webReadPageSpeedButton=new EasyTraceEvent(17134,"网页朗读页","点击","倍速播放按钮");
    EasyTraceEvent pasteDialogExpose=new EasyTraceEvent(17135,"","曝光","粘贴弹窗");
    EasyTraceEvent pasteDialogStartAiRead=new EasyTraceEvent(17136,"粘贴弹窗","点击","开始AI朗读");
    EasyTraceEvent pasteDialogCancel=new EasyTraceEvent(17137,"粘贴弹窗","点击","取消按钮");
    EasyTraceEvent recentReadPageExpose=new EasyTraceEvent(17138,"最近朗读页","曝光","最近朗读页");
    EasyTraceEvent recentReadPageListItem=new EasyTraceEvent(17139,"最近朗读页","点击","列表项");
    EasyTraceEvent recentReadPageDelete=new EasyTraceEvent(17140,"最近朗读页","点击","删除按钮");
    EasyTraceEvent textEditPageOneKeyAiRead=new EasyTraceEvent(17231,"文字编辑页","点击","一键AI朗读");
    EasyTraceEvent textEditPagePublish=new EasyTraceEvent(17232,"文字编辑页","点击","发布按钮");
    EasyTraceEvent textEditPagePublishToSquare=new EasyTraceEvent(17233,"文字编辑页","点击","发布至广场按钮");
    EasyTraceEvent listenNovelMyListenExpose=new EasyTraceEvent(19710,"听小说页","曝光","我的收听");
    EasyTraceEvent listenNovelMyListenAlbum=new EasyTraceEvent(19711,"听小说页-我的收听","点击","专辑项");
    EasyTraceEvent listenNovelMyListenMore=new EasyTraceEvent(19712,"听小说页-我的收听","点击","更多按钮");

    // ========== 会员/付费/下载拦截弹窗 ==========
    // 会员拦截弹窗
    EasyTraceEvent memberBlockPopupExpose=new EasyTraceEvent(126162,"会员拦截弹窗","曝光","会员拦截弹窗");
    EasyTraceEvent memberBlockPopupOpenNow=new EasyTraceEvent(126163,"会员拦截弹窗","点击","立即开通");
    EasyTraceEvent memberBlockPopupBuyNow=new EasyTraceEvent(126164,"会员拦截弹窗","点击","立即购买");
    // 付费拦截弹窗
    EasyTraceEvent paidBlockPopupZeroPackageExpose=new EasyTraceEvent(126513,"付费拦截弹窗","曝光","0元套餐");
    /**
     * The page string carries the package suffix, so this click is not grouped under the plain
     * page name used by the exposure event above.
     */
    EasyTraceEvent paidBlockPopupZeroPackageOpen=new EasyTraceEvent(126514,"付费拦截弹窗-0元套餐","点击","开通按钮");
    // 下载拦截弹窗
    EasyTraceEvent downloadBlockPopupZeroPackageExpose=new EasyTraceEvent(126864,"下载拦截弹窗","曝光","0元套餐");
    EasyTraceEvent downloadBlockPopupZeroPackageOpen=new EasyTraceEvent(126865,"下载拦截弹窗-0元套餐","点击","开通按钮");

    // ========== 播放页音色切换 ==========
    EasyTraceEvent playPageVoiceSwitchButtonExpose=new EasyTraceEvent(124888,"播放页","曝光","音色切换按钮");
    EasyTraceEvent playPageVoiceSwitchPopupExpose=new EasyTraceEvent(124889,"播放页","曝光","音色切换弹窗");
    EasyTraceEvent playPageVoiceSwitchButtonClick=new EasyTraceEvent(124890,"播放页","点击","音色切换按钮");
    EasyTraceEvent playPageAlbumOptionButton=new EasyTraceEvent(124891,"播放页","点击","节目专辑选项按钮");

    // ========== 播放条、切换按钮、听书入口 ==========
    EasyTraceEvent playBarExpose=new EasyTraceEvent(18967,"播放条","曝光");
    EasyTraceEvent playBarClick=new EasyTraceEvent(18968,"播放条","点击");
    /**
     * Same strings as playBarClick. Only the id differs, 18969 against 18968, so callers tell the
     * two clicks apart solely by which constant they pass.
     */
    EasyTraceEvent playBarClickSecond=new EasyTraceEvent(18969,"播放条","点击");
    EasyTraceEvent switchButtonExpose=new EasyTraceEvent(18970,"切换按钮","曝光");
    EasyTraceEvent switchButtonClick=new EasyTraceEvent(18971,"切换按钮","点击");
    /**
     * Popup events repeat the element name as the third argument, while the button events above
     * omit it.
     */
    EasyTraceEvent switchPopupExpose=new EasyTraceEvent(18972,"切换弹窗","曝光","切换弹窗");
    EasyTraceEvent switchPopupClick=new EasyTraceEvent(18973,"切换弹窗","点击","切换弹窗");
    EasyTraceEvent listenBookButtonExpose=new EasyTraceEvent(18961,"听书按钮","曝光");
    EasyTraceEvent listenBookButtonClick=new EasyTraceEvent(18962,"听书按钮","点击");
    EasyTraceEvent chapterTopListenEntryExpose=new EasyTraceEvent(18994,"每章节顶部听书入口","曝光","阅读页");
    EasyTraceEvent chapterTopListenEntryClick=new EasyTraceEvent(18995,"每章节顶部听书入口","点击","阅读页");
    EasyTraceEvent viewOriginalButtonExpose=new EasyTraceEvent(18996,"看原文按钮","曝光");

}
