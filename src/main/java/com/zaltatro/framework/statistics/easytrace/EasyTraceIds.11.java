package com.zaltatro.framework.statistics.easytrace;

// EasyTraceEvent constants, one per tracked event.
public class EasyTraceIds implements Function2Part1 {
    /**
     * Each constant is built once when the class loads, and every caller shares that same
     * instance. The int is the event id. No id appears twice in this class, so a new entry needs
     * an id not used below. Entries for one feature area pass the same first string. That shared
     * string, not the Java name prefix, is what groups them.
     */
    public static final EasyTraceEvent playlistCollectionFavoriteClick = new EasyTraceEvent(18486, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u6536\u85cf\u5408\u96c6");
    public static final EasyTraceEvent playlistCreateClick = new EasyTraceEvent(18487, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u521b\u5efa\u6b4c\u5355\u5408\u96c6");
    public static final EasyTraceEvent playlistSortClick = new EasyTraceEvent(18488, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u8c03\u5e8f");
    /**
     * Ids are not contiguous even inside one group. Here the sequence jumps from 18488 to 18752,
     * so the next id can't be worked out from the previous line.
     */
    public static final EasyTraceEvent playlistVisitCollectionClick = new EasyTraceEvent(18752, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u8bbf\u95ee\u6b4c\u5355\u5408\u96c6");
    public static final EasyTraceEvent playlistAddToEntryClick = new EasyTraceEvent(18795, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u6dfb\u52a0\u5230\u5408\u96c6\u5165\u53e3");
    public static final EasyTraceEvent playlistAddToEntryExpose = new EasyTraceEvent(18796, "\u6b4c\u5355\u5408\u96c6", "\u66dd\u5149", "\u6dfb\u52a0\u5230\u5408\u96c6\u5165\u53e3");
    public static final EasyTraceEvent playlistAddPopupClick = new EasyTraceEvent(18836, "\u6b4c\u5355\u5408\u96c6", "\u70b9\u51fb", "\u6dfb\u52a0\u5230\u5408\u96c6\u5f39\u7a97-\u70b9\u51fb\u65b0\u5efa\u5408\u96c6");
    public static final EasyTraceEvent playlistNewPageExpose = new EasyTraceEvent(18837, "\u6b4c\u5355\u5408\u96c6", "\u66dd\u5149", "\u65b0\u5efa\u9875");
    /**
     * Expose and Click pairs like this one pass the same first and fourth strings. They differ
     * only in the second string and the id (19351 against 19352). Editing the first or fourth
     * string on just one side leaves the two no longer matching.
     */
    public static final EasyTraceEvent sceneMusicDetailExpose = new EasyTraceEvent(19351, "\u573a\u666f\u97f3\u4e50", "\u66dd\u5149", "\u6b4c\u5355\u8be6\u60c5\u9875\u573a\u666f\u5165\u53e3\u66dd\u5149");
    public static final EasyTraceEvent sceneMusicDetailClick = new EasyTraceEvent(19352, "\u573a\u666f\u97f3\u4e50", "\u70b9\u51fb", "\u6b4c\u5355\u8be6\u60c5\u9875\u573a\u666f\u5165\u53e3\u70b9\u51fb");
    /**
     * This pair uses ids 18360 and 18362, which are not adjacent. Each entry has its own literal
     * id rather than one derived from a pair base.
     */
    public static final EasyTraceEvent permissionRequestExpose = new EasyTraceEvent(18360, "\u5b58\u50a8\u6743\u9650\u76f8\u5173", "\u66dd\u5149", "\u6743\u9650\u7533\u8bf7\u5f39\u7a97");
    public static final EasyTraceEvent permissionRequestClick = new EasyTraceEvent(18362, "\u5b58\u50a8\u6743\u9650\u76f8\u5173", "\u70b9\u51fb", "\u6743\u9650\u7533\u8bf7\u5f39\u7a97");
    public static final EasyTraceEvent adRequestStat = new EasyTraceEvent(18295, "\u95ea\u5c4f\u5e7f\u70b9\u901a", "\u7edf\u8ba1", "\u8bf7\u6c42\u5e7f\u70b9\u901a");
    public static final EasyTraceEvent adAfterRecommendAppStat = new EasyTraceEvent(18356, "\u5e7f\u544a", "\u7edf\u8ba1", "\u540e\u7f6e\u9177\u72d7app");
    public static final EasyTraceEvent karaokeAutoPlaySettingClick = new EasyTraceEvent(18394, "\u8bbe\u7f6e-\u64ad\u653e\u4e0e\u4e0b\u8f7d", "\u70b9\u51fb", "K\u6b4c\u4f5c\u54c1\u81ea\u52a8\u64ad\u653e-\u8bbe\u7f6e\u9879");
    public static final EasyTraceEvent searchTabSongToggleClick = new EasyTraceEvent(18372, "\u641c\u7d22", "\u70b9\u51fb", "\u6b4c\u5355tab\u5305\u542b\u6b4c\u66f2\u5f00\u5173");
    public static final EasyTraceEvent adBroadcastShowStat = new EasyTraceEvent(18377, "\u95ea\u5c4f\u5e7f\u70b9\u901a", "\u7edf\u8ba1", "\u5e7f\u70b9\u901a\u5c55\u793a\u8c03\u7528");
    public static final EasyTraceEvent flashAdExposeFail = new EasyTraceEvent(18395, "\u95ea\u5c4f\u5e7f\u544a", "\u66dd\u5149", "\u95ea\u5c4f\u5e7f\u544a\u66dd\u5149\u5931\u8d25");
    public static final EasyTraceEvent searchTabModuleOrderExpose = new EasyTraceEvent(18331, "\u641c\u7d22", "\u66dd\u5149", "\u7efc\u5408tab\u9875\u5404\u6a21\u5757\u7684\u987a\u5e8f\u4fe1\u606f");
    /**
     * Only two strings follow the id here, so this calls a shorter EasyTraceEvent constructor than
     * the four-argument entries around it. EasyTraceEvent decides which of its fields those two
     * strings fill.
     */
    public static final EasyTraceEvent searchResultSceneTalentVideoClick = new EasyTraceEvent(18433, "\u641c\u7d22", "\u641c\u7d22\u7ed3\u679c\u9875-\u573a\u666f\u8fbe\u4eba\u89c6\u9891-\u70b9\u51fb");
    /**
     * This also uses the two-string constructor. Its first string is not the one
     * searchResultSceneTalentVideoClick passes, even though both names begin with search.
     */
    public static final EasyTraceEvent searchTabSceneTalentVideoExpose = new EasyTraceEvent(18434, "\u641c\u7d22\u7efc\u5408tab\u9875", " \u573a\u666f\u8fbe\u4eba\u89c6\u9891\u66dd\u5149");
    /**
     * This entry is declared before its Click partner but has the higher id (18438 against 18437).
     * Declaration order does not follow id order in this class, so find an event by its field or
     * its id, not by its position.
     */
    public static final EasyTraceEvent playPageBannerExpose = new EasyTraceEvent(18438, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6f6e\u73a9\u64ad\u653e\u9875banner\u5e7f\u544a");
    public static final EasyTraceEvent playPageBannerClick = new EasyTraceEvent(18437, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u6f6e\u73a9\u64ad\u653e\u9875banner\u5e7f\u544a");
    public static final EasyTraceEvent playPageGoodsAdExpose = new EasyTraceEvent(18717, "\u64ad\u653e\u9875", "\u66dd\u5149", "\u6f6e\u73a9\u5546\u54c1\u5916\u663e\u5e7f\u544a");
    public static final EasyTraceEvent playPageAdRemoveClick = new EasyTraceEvent(18718, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u5916\u663e\u5e7f\u544a\u53bb\u62bd\u76d2");
    public static final EasyTraceEvent playPageGoodsAdCloseClick = new EasyTraceEvent(18719, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u5173\u95ed\u6f6e\u73a9\u5546\u54c1\u5916\u663e\u5e7f\u544a");
    public static final EasyTraceEvent playPageGoodsAdClick = new EasyTraceEvent(18720, "\u64ad\u653e\u9875", "\u70b9\u51fb", "\u6f6e\u73a9\u5546\u54c1\u5916\u663e\u5e7f\u544a");
    public static final EasyTraceEvent commentPublishVideoClick = new EasyTraceEvent(18416, "\u8bc4\u8bba", "\u70b9\u51fb", "\u53d1\u89c6\u9891");
    public static final EasyTraceEvent commentVideoUploadSuccessStat = new EasyTraceEvent(18418, "\u8bc4\u8bba", "\u7edf\u8ba1", "\u89c6\u9891\u4e0a\u4f20\u6210\u529f");
    public static final EasyTraceEvent commentVideoUploadFailStat = new EasyTraceEvent(18419, "\u8bc4\u8bba", "\u7edf\u8ba1", "\u89c6\u9891\u4e0a\u4f20\u5931\u8d25");
    public static final EasyTraceEvent commentVideoPlayClick = new EasyTraceEvent(18420, "\u8bc4\u8bba", "\u70b9\u51fb", "\u89c6\u9891\u64ad\u653e");
    public static final EasyTraceEvent commentVideoPauseDurationStat = new EasyTraceEvent(18421, "\u8bc4\u8bba", "\u7edf\u8ba1", "\u8bc4\u8bba\u89c6\u9891\u505c\u7559\u65f6\u957f");
    public static final EasyTraceEvent dailySongRecommendClick = new EasyTraceEvent(18505, "\u6bcf\u65e5\u6b4c\u66f2\u63a8\u8350", "\u70b9\u51fb", "\u7acb\u5373\u5f00\u901a");
    /**
     * Ids 125671 and 125670 sit far above the 18xxx–19xxx ids used by most entries. As with the
     * play page pair, the Click entry here has the higher id.
     */
    public static final EasyTraceEvent styleRecommendClick = new EasyTraceEvent(125671, "\u4e2a\u6027\u5316\u63a8\u8350", "\u70b9\u51fb", "\u98ce\u683c\u63a8\u8350");
    public static final EasyTraceEvent styleRecommendExpose = new EasyTraceEvent(125670, "\u4e2a\u6027\u5316\u63a8\u8350", "\u66dd\u5149", "\u98ce\u683c\u63a8\u8350");
    public static final EasyTraceEvent newSongRecommendExpose = new EasyTraceEvent(19049, "\u65b0\u6b4c\u63a8\u8350", "\u66dd\u5149", "\u9650\u514d\u63d0\u793a\u66dd\u5149");
    /**
     * Despite the Stat suffix, this passes the same second string as the Click entries. Its first
     * string also differs from the one newSongRecommendExpose passes, so these two do not share a
     * group.
     */
    public static final EasyTraceEvent newSongStatClick = new EasyTraceEvent(19048, "\u65b0\u6b4c\u7edf\u8ba1", "\u70b9\u51fb", "\u70b9\u51fb\u9650\u514d\u5f00\u901a");
    /**
     * The second string here is the ASCII literal "other". Every other entry uses one of the
     * escaped values shared across the class, so any comparison against those values will not
     * match this event.
     */
    public static final EasyTraceEvent thirdPartyAppOperate = new EasyTraceEvent(18751, "\u7b2c\u4e09\u65b9APP", "other", "\u64cd\u4f5c");
    public static final EasyTraceEvent playQueueStat = new EasyTraceEvent(19469, "\u64ad\u653e\u961f\u5217", "\u7edf\u8ba1", "\u64ad\u653e\u961f\u5217");
    /**
     * The first and fourth strings are the same literal.
     */
    public static final EasyTraceEvent qqAuthAccountMismatchExpose = new EasyTraceEvent(18548, "QQ\u6388\u6743\u8d26\u53f7\u4e0d\u4e00\u81f4\u5f39\u7a97", "\u66dd\u5149", "QQ\u6388\u6743\u8d26\u53f7\u4e0d\u4e00\u81f4\u5f39\u7a97");
    public static final EasyTraceEvent qqFriendUnbindClick = new EasyTraceEvent(18549, "QQ\u597d\u53cb\u9875", "\u70b9\u51fb", "QQ\u597d\u53cb\u6388\u6743\u201c\u89e3\u7ed1\u201d\u6309\u94ae");
    public static final EasyTraceEvent qqFriendAuthStatusBarClick = new EasyTraceEvent(18550, "QQ\u597d\u53cb\u9875", "\u70b9\u51fb", "QQ\u597d\u53cb\u6388\u6743\u72b6\u6001\u680f");
    public static final EasyTraceEvent qqFriendPageExpose = new EasyTraceEvent(18551, "QQ\u597d\u53cb\u9875", "\u66dd\u5149", "QQ\u597d\u53cb\u9875\u66dd\u5149");
    public static final EasyTraceEvent qqFriendAppAllowClick = new EasyTraceEvent(18552, "QQ\u597d\u53cbapp\u6388\u6743\u5f39\u7a97", "\u70b9\u51fb", "\u5141\u8bb8\u6309\u94ae");
    public static final EasyTraceEvent qqFriendAppRejectClick = new EasyTraceEvent(18553, "QQ\u597d\u53cbapp\u6388\u6743\u5f39\u7a97", "\u70b9\u51fb", "\u62d2\u7edd\u6309\u94ae");
    public static final EasyTraceEvent qqFriendAppAuthPopupExpose = new EasyTraceEvent(18554, "QQ\u597d\u53cbapp\u6388\u6743\u5f39\u7a97", "\u66dd\u5149", "QQ\u597d\u53cbapp\u6388\u6743\u5f39\u7a97");
    public static final EasyTraceEvent lyricsPageCommentIconClick = new EasyTraceEvent(18547, "\u6b4c\u624b\u9875", " \u70b9\u51fb", "\u8bc4\u8bba\u56fa\u5b9aicon");
    /**
     * commentExpose and commentClick pass the same first string and differ only in the second
     * string and the id. Both pass an empty literal as the fourth string.
     */
    public static final EasyTraceEvent commentExpose = new EasyTraceEvent(18542, "\u8bc4\u8bba", "\u66dd\u5149", "");
    public static final EasyTraceEvent commentClick = new EasyTraceEvent(18543, "\u8bc4\u8bba", "\u70b9\u51fb", "");
    public static final EasyTraceEvent listenSendTextStat = new EasyTraceEvent(18448, "\u8ddf\u542c", "\u7edf\u8ba1", "\u53d1\u9001\u6587\u672c\u6d88\u606f");
    public static final EasyTraceEvent listenRoomSettingStat = new EasyTraceEvent(18464, "\u8ddf\u542c", "\u7edf\u8ba1", "\u4fee\u6539\u623f\u95f4\u8bbe\u7f6e");
    public static final EasyTraceEvent listenRoomSettingExpose = new EasyTraceEvent(18465, "\u8ddf\u542c", "\u66dd\u5149", "\u623f\u95f4\u8bbe\u7f6e\u5f39\u7a97");
    public static final EasyTraceEvent listenChangeRoomClick = new EasyTraceEvent(18467, "\u8ddf\u542c", "\u70b9\u51fb", "\u6362\u623f\u5f39\u7a97");
    public static final EasyTraceEvent listenChangeRoomExpose = new EasyTraceEvent(18468, "\u8ddf\u542c", "\u66dd\u5149", "\u6362\u623f\u5f39\u7a97");
    public static final EasyTraceEvent listenInheritRoomStat = new EasyTraceEvent(18481, "\u8ddf\u542c", "\u7edf\u8ba1", "\u7ee7\u627f\u623f\u95f4");
    public static final EasyTraceEvent listenRoomDestroyStat = new EasyTraceEvent(18506, "\u8ddf\u542c", "\u7edf\u8ba1", "\u623f\u95f4\u9500\u6bc1\u63d0\u793a\u4fe1\u606f");
    public static final EasyTraceEvent listenRoomAdClick = new EasyTraceEvent(18449, "\u8ddf\u542c", "\u70b9\u51fb", "\u8ddf\u542c\u623f\u5e7f\u573a");
    public static final EasyTraceEvent listenRoomAdExpose = new EasyTraceEvent(18450, "\u8ddf\u542c", "\u66dd\u5149", "\u8ddf\u542c\u623f\u5e7f\u573a");
    /**
     * randomMatchExpose and randomMatchStat pass the same first and fourth strings but different
     * second strings. Their ids, 18466 and 18484, are not adjacent.
     */
    public static final EasyTraceEvent randomMatchExpose = new EasyTraceEvent(18466, "\u8ddf\u542c", "\u66dd\u5149", "\u968f\u673a\u5339\u914d\u9875");
    public static final EasyTraceEvent randomMatchStat = new EasyTraceEvent(18484, "\u8ddf\u542c", "\u7edf\u8ba1", "\u968f\u673a\u5339\u914d\u9875");
    public static final EasyTraceEvent adExposeClickMonitorStat = new EasyTraceEvent(18842, "\u5e7f\u544a", "\u7edf\u8ba1", "\u5e7f\u544a\u66dd\u5149\u70b9\u51fb\u76d1\u6d4b");
    /**
     * This Expose entry passes a different first string from the oldYearMode entries after it, so
     * it is grouped apart from them despite the shared name prefix.
     */
    public static final EasyTraceEvent oldYearModeExpose = new EasyTraceEvent(18916, "\u5207\u6362\u6a21\u5f0f", "\u66dd\u5149", "\u8001\u5e74\u6a21\u5f0f");
    public static final EasyTraceEvent oldYearModeExitClick = new EasyTraceEvent(18917, "\u8001\u5e74\u6a21\u5f0f", "\u70b9\u51fb", "\u9000\u51fa\u8001\u5e74\u6a21\u5f0f");
    /**
     * Only two strings follow the id here, unlike the neighbouring entries, so no fourth string is
     * passed.
     */
    public static final EasyTraceEvent oldYearModeClick = new EasyTraceEvent(18918, "\u8001\u5e74\u6a21\u5f0f", "\u70b9\u51fb");
    public static final EasyTraceEvent oldYearVoiceSearchClick = new EasyTraceEvent(18919, "\u8001\u5e74\u6a21\u5f0f", "\u70b9\u51fb", "\u8bed\u97f3\u641c\u7d22");
    public static final EasyTraceEvent oldYearVoiceSearchResultStat = new EasyTraceEvent(18920, "\u8001\u5e74\u6a21\u5f0f", "\u7edf\u8ba1", "\u8bed\u97f3\u641c\u7d22\u7ed3\u679c");
    public static final EasyTraceEvent personalHomeOrgClick = new EasyTraceEvent(18823, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fb\u6240\u5c5e\u673a\u6784");
    public static final EasyTraceEvent personalHomeMotionTalentClick = new EasyTraceEvent(18819, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fb\u8fd0\u52a8\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757");
    public static final EasyTraceEvent personalHomeSongTalentClick = new EasyTraceEvent(18820, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fb\u6b4c\u5355\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757");
    public static final EasyTraceEvent personalHomeVideoTalentClick = new EasyTraceEvent(18821, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fb\u89c6\u9891\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757");
    public static final EasyTraceEvent personalHomeKSongTalentClick = new EasyTraceEvent(18822, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u70b9\u51fbk\u6b4c\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757");
    public static final EasyTraceEvent personalHomeMotionTalentPageClick = new EasyTraceEvent(18824, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u8fd0\u52a8\u8fbe\u4eba\u4e8c\u7ea7\u9875");
    public static final EasyTraceEvent personalHomeSongTalentPageClick = new EasyTraceEvent(18825, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u6b4c\u5355\u8fbe\u4eba\u4e8c\u7ea7\u9875");
    public static final EasyTraceEvent personalHomeVideoTalentPageClick = new EasyTraceEvent(18826, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "\u89c6\u9891\u8fbe\u4eba\u4e8c\u7ea7\u9875");
    public static final EasyTraceEvent personalHomeKSongTalentPageClick = new EasyTraceEvent(18827, "\u4e2a\u4eba\u4e3b\u9875", "\u70b9\u51fb", "k\u6b4c\u8fbe\u4eba\u4e8c\u7ea7\u9875");
    public static final EasyTraceEvent personalHomeMotionTalentExpose = new EasyTraceEvent(18815, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "\u8fd0\u52a8\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757\u66dd\u5149");
    public static final EasyTraceEvent personalHomeSongTalentExpose = new EasyTraceEvent(18816, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "\u6b4c\u5355\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757\u66dd\u5149");
    public static final EasyTraceEvent personalHomeVideoTalentExpose = new EasyTraceEvent(18817, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "\u89c6\u9891\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757\u66dd\u5149");
    public static final EasyTraceEvent personalHomeKSongTalentExpose = new EasyTraceEvent(18818, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "k\u6b4c\u8fbe\u4eba\u4f5c\u54c1\u6a21\u5757\u66dd\u5149");
    public static final EasyTraceEvent personalHomeTalentTabExpose = new EasyTraceEvent(18814, "\u4e2a\u4eba\u4e3b\u9875", "\u66dd\u5149", "\u8fbe\u4eba\u7cbe\u9009tab\u66dd\u5149");
    public static final EasyTraceEvent albumDetailSelfPublishClick = new EasyTraceEvent(18596, "\u4e13\u8f91\u8be6\u60c5\u9875", "\u70b9\u51fb", "\u6b4c\u66f2\u81ea\u52a9\u53d1\u884c");
    public static final EasyTraceEvent libraryRankingExpose = new EasyTraceEvent(18828, "\u4e50\u5e93\u6392\u884c\u699c", "\u66dd\u5149", "\u699c\u5355\u5185\u9875\u66dd\u5149");
    public static final EasyTraceEvent talentModuleDurationStat = new EasyTraceEvent(18489, "\u827a\u4eba", "\u7edf\u8ba1", "\u827a\u4eba\u6a21\u5757\u65f6\u957f");
    public static final EasyTraceEvent talentHomeExpose = new EasyTraceEvent(18490, "\u827a\u4eba", "\u66dd\u5149", "\u9996\u9875\u66dd\u5149");
    public static final EasyTraceEvent talentDynamicClick = new EasyTraceEvent(18491, "\u827a\u4eba", "\u70b9\u51fb", "\u70b9\u51fb\u827a\u4eba\u52a8\u6001");
    public static final EasyTraceEvent talentUserSwipeStat = new EasyTraceEvent(18492, "\u827a\u4eba", "\u7edf\u8ba1", "\u7528\u6237\u4e0a\u4e0b\u6ed1");
    public static final EasyTraceEvent talentPlaylistGroupClick = new EasyTraceEvent(18494, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u6b4c\u624b\u5206\u7ec4");
    public static final EasyTraceEvent talentPlaylistHostGroupClick = new EasyTraceEvent(18495, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u4e3b\u64ad\u5206\u7ec4");
    public static final EasyTraceEvent talentDynamicDetailExpose = new EasyTraceEvent(18498, "\u827a\u4eba", "\u66dd\u5149", "\u52a8\u6001\u8be6\u60c5\u9875\u66dd\u5149");
    public static final EasyTraceEvent talentPersonalSpaceClick = new EasyTraceEvent(18499, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u4e2a\u4eba\u7a7a\u95f4");
    public static final EasyTraceEvent talentHomeFollowClick = new EasyTraceEvent(18500, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u9996\u9875\u5173\u6ce8\u6309\u94ae");
    public static final EasyTraceEvent talentLikeClick = new EasyTraceEvent(18501, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u7684\u70b9\u8d5e");
    public static final EasyTraceEvent talentPostCommentClick = new EasyTraceEvent(18503, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u7684\u53d1\u5e03\u8bc4\u8bba");
    public static final EasyTraceEvent talentStarCommunityClick = new EasyTraceEvent(18504, "\u827a\u4eba", "\u70b9\u51fb", "\u661f\u95fb\u793e\u6309\u94ae");
    /**
     * This entry has its own first string, separate from the talent group around it, although its
     * id 18522 falls inside that group's id range.
     */
    public static final EasyTraceEvent starCommunityPublishStat = new EasyTraceEvent(18522, "\u661f\u95fb\u793e", "\u7edf\u8ba1", "\u661f\u95fb\u793e\u6210\u529f\u53d1\u5e03");
    public static final EasyTraceEvent talentGroupPageClick = new EasyTraceEvent(18844, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u5206\u7ec4\u9875");
    public static final EasyTraceEvent talentQaClick = new EasyTraceEvent(18845, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u95ee\u7b54\u6309\u94ae");
    public static final EasyTraceEvent talentCommentClick = new EasyTraceEvent(18923, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u70b9\u51fb\u8bc4\u8bba");
    public static final EasyTraceEvent talentAvatarClick = new EasyTraceEvent(19035, "\u827a\u4eba", "\u70b9\u51fb", "\u827a\u4eba\u9875\u5934\u50cf");
    public static final EasyTraceEvent talentListQaClick = new EasyTraceEvent(19038, "\u827a\u4eba", "\u70b9\u51fb", "\u6b4c\u624b\u5217\u8868\u95ee\u7b54\u6309\u94ae");
    /**
     * songPlayClick and songCollectClick pass the same first string as the talent entries. They
     * are grouped with those entries, even though their names do not say so.
     */
    public static final EasyTraceEvent songPlayClick = new EasyTraceEvent(19209, "\u827a\u4eba", "\u70b9\u51fb", "\u70b9\u51fb\u6b4c\u66f2\u64ad\u653e");
    public static final EasyTraceEvent songCollectClick = new EasyTraceEvent(19210, "\u827a\u4eba", "\u70b9\u51fb", "\u70b9\u51fb\u6b4c\u66f2\u6536\u85cf");
    public static final EasyTraceEvent talentRedDotHideStat = new EasyTraceEvent(19220, "\u827a\u4eba", "\u7edf\u8ba1", "\u52a8\u6001\u827a\u4eba\u7ea2\u70b9\u6d88\u5931");
    public static final EasyTraceEvent talentRedDotShowStat = new EasyTraceEvent(19221, "\u827a\u4eba", "\u7edf\u8ba1", "\u52a8\u6001\u827a\u4eba\u7ea2\u70b9\u663e\u793a");
    /**
     * Id 15125 is below every other id in the class. Its first string is not the one the talent
     * entries pass.
     */
    public static final EasyTraceEvent myTalentExpose = new EasyTraceEvent(15125, "\u6211\u7684-\u827a\u4eba", "\u66dd\u5149", "\u5404\u9875\u9762\u6709\u6548\u66dd\u5149");
    /**
     * This entry and talentPageExposeDynamicStat have consecutive ids (19700 and 19701) but
     * different second strings. The second of the two passes the same second string as the Expose
     * entries, despite its Stat suffix.
     */
    public static final EasyTraceEvent talentPageSwipeStat = new EasyTraceEvent(19700, "\u827a\u4eba", "\u7edf\u8ba1", "\u827a\u4eba\u9875\u4e0a\u6ed1\u52a8\u6001\u6570");
    public static final EasyTraceEvent talentPageExposeDynamicStat = new EasyTraceEvent(19701, "\u827a\u4eba", "\u66dd\u5149", "\u827a\u4eba\u9875\u66dd\u5149\u52a8\u6001\u6570");
}
