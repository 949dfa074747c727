/*
 * Builds analytics events for the personal center and user profile pages and sends them through
 * StarlinkTrace. Public entry points either fill a StarlinkEvent directly or go through
 * reportElementClick and reportUserProfileClick, and every event ends in report, which first
 * writes a debug line via logPuluEvent and then traces the event. Every method first asks
 * SwordProxy, when SwordSwitches.switches1 is set, whether the call is supported, and returns
 * early if so. Non-positive user ids stop profile events before anything is built.
 */
package taldafen

import app.AppState
import app.share3.ShareChannel
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import kotlin.jvm.JvmStatic

/**
 * 个人中心 / 用户主页数据统计
 */
object ProfileStats {

    /**
     * 分享渠道点击（用户分享卡）
     * 参数：名称label/分享渠道
     * 页面编码：user_share_card
     */
    @JvmStatic
    fun reportShareChannelClick(channel: ShareChannel?) {
        // name is set even when the label is empty, which is what a null channel produces.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(channel, null, 7181185425423L).isSupported) return
        val channelLabel = channel.getShareLabel()
        val pageSn = "user_share_card"
        StarlinkEvent.create("element_click")
            .setField("page_sn", pageSn)
            .setField("element_id", "channel_click")
            .setField("name", channelLabel)
            .report("element_click", pageSn, "channel_click", channelLabel, null, null)
    }

    /**
     * 更多弹窗：渠道点击
     * 参数：名称label/分享渠道, popup_id:morepopup_open
     * 页面编码：user_profile
     */
    @JvmStatic
    fun reportMorePopupOpen(channel: ShareChannel?) {
        // Sent as popup_click on user_profile with no element id; the popup id goes both into the
        // event fields and into the debug line.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(channel, null, 7176890458126L).isSupported) return
        val channelLabel = channel.getShareLabel()
        StarlinkEvent.create("popup_click")
            .setField("page_sn", "user_profile")
            .setField("popup_id", "morepopup_open")
            .setField("name", channelLabel)
            .report("popup_click", "user_profile", null, channelLabel, null, "morepopup_open")
    }

    // ── 内部工具方法 ──────────────────────────────────────────────────────────

    /** ShareChannel → 上报 label 字符串 */
    private fun ShareChannel?.getShareLabel(): String {
        // When the proxy handles the call, its result is cast to String and used as the label
        // instead of the table below.
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(this, this@ProfileStats, 7202660262412L)
            if (result.isSupported) return result.result as String
        }
        // The when has no else branch, so it has to cover every ShareChannel value plus null;
        // adding an enum value without a label here will not compile.
        return when (this) {
            ShareChannel.WX       -> "微信好友"
            ShareChannel.WX_TIME_LINE -> "朋友圈"
            ShareChannel.CLIP_BOARD   -> "复制链接"
            ShareChannel.REPORT   -> "举报"
            ShareChannel.BLACK    -> "拉黑"
            ShareChannel.PDF      -> "PDF"
            ShareChannel.DOWNLOAD -> "下载"
            null                  -> ""
        }
    }

    /**
     * 事件上报：先输出调试日志，再交给 StarlinkTrace.trace 上报
     */
    private fun StarlinkEvent.report(
        eventName: String,
        pageSn: String,
        elementId: String?,
        elementLabel: String?,
        contentId: Long?,
        popupId: String?
    ) {
        // The arguments only feed the debug line; the event already carries its own fields from
        // the setField calls, so the two have to be kept in step by hand.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy7Arg(this, eventName, pageSn, elementId, elementLabel, contentId, popupId, this@ProfileStats, 7194070327818L).isSupported) return
        logPuluEvent(eventName, pageSn, elementId, elementLabel, contentId, popupId)
        StarlinkTrace.trace(this)
    }

    /** 元素点击 */
    private fun reportElementClick(pageSn: String, elementId: String, label: String?, creatorId: Long?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(pageSn, elementId, label, creatorId, this, 7189775360521L).isSupported) return
        // name is added only for a non-empty label and creator_id only for a positive id, matching
        // the filters in logPuluEvent; for example reportShareQrcodeClick yields just page_sn=mine
        // and element_id=icon_share_qrcode.
        StarlinkEvent.create("element_click")
            .setField("page_sn", pageSn)
            .setField("element_id", elementId)
            .also { if (!label.isNullOrEmpty()) it.setField("name", label) }
            .also { if (creatorId != null && creatorId > 0L) it.setField("creator_id", creatorId.toString()) }
            .report("element_click", pageSn, elementId, label, creatorId, null)
    }

    /**
     * 调试日志：把事件字段拼成一行输出，空值与非正的 creator_id 不输出
     */
    private fun logPuluEvent(
        eventName: String,
        pageSn: String,
        elementId: String?,
        elementLabel: String?,
        contentId: Long?,
        popupId: String?
    ) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(eventName, pageSn, elementId, elementLabel, contentId, popupId, this, 7198365295115L).isSupported) return
        // 仅在调试日志开启且为调试环境时输出
        if (!DebugLog.isLoggingActive || !AppState.debug) return
        // Example: reportPracticeOverviewClick logs "event_id=element_click, page_sn=mine,
        // element_id=btn_practice_overview, name=练习时长"; contentId is printed under the creator_id
        // key.
        val parts = mutableListOf<String>()
        parts.add("event_id=$eventName")
        parts.add("page_sn=$pageSn")
        if (!elementId.isNullOrEmpty()) parts.add("element_id=$elementId")
        if (!elementLabel.isNullOrEmpty()) parts.add("name=$elementLabel")
        if (contentId != null && contentId > 0L) parts.add("creator_id=$contentId")
        if (!popupId.isNullOrEmpty()) parts.add("popup_id=$popupId")
        DebugLog.logDebugWithPrefix("PuluProfileBi", parts.joinToString(", "))
    }

    // ─── 曝光类 ─────────────────────────────────────────────────────────────

    @JvmStatic
    fun reportPracticeOverviewExposure() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 7142530719246L).isSupported) return
        val pageSn = "mine"
        val elementId = "btn_practice_overview"
        // The exposure event is built here rather than through reportElementClick, because its
        // event name is element_exposure, not element_click.
        StarlinkEvent.create("element_exposure")
            .setField("page_sn", pageSn)
            .setField("element_id", elementId)
            .report("element_exposure", pageSn, elementId, null, null, null)
    }

    // ─── 点击类 ─────────────────────────────────────────────────────────────

    /** 个人中心：练习详情（统计）入口点击 */
    @JvmStatic
    fun reportPracticeOverviewClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 7146825686543L).isSupported) return
        reportElementClick("mine", "btn_practice_overview", "练习时长", null)
    }

    /** 个人中心：段位勋章点击 */
    @JvmStatic
    fun reportRankBadgeClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 7151120654344L).isSupported) return
        reportElementClick("mine", "btn_rank_badge", "段位勋章", null)
    }

    /** 个人中心：分享二维码图标点击 */
    @JvmStatic
    fun reportShareQrcodeClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 7138235751949L).isSupported) return
        reportElementClick("mine", "icon_share_qrcode", null, null)
    }

    // ─── 用户主页 ────────────────────────────────────────────────────────────

    /** 用户主页：页面浏览上报（page_view） */
    @JvmStatic
    fun reportProfilePageView(userId: Long) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userId, null, 7155415621641L).isSupported) return
        // A page view needs a positive user id; zero or negative ids send nothing, so creator_id
        // is always set when the event goes out.
        if (userId <= 0L) return
        val pageSn = "user_profile"
        StarlinkEvent.create("page_view")
            .setField("page_sn", pageSn)
            .setField("creator_id", userId.toString())
            .report("page_view", pageSn, null, null, userId, null)
    }

    /** 用户主页：关注点击 */
    @JvmStatic
    fun reportFollowClick(userId: Long) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userId, null, 7159710588938L).isSupported) return
        // The id check happens inside reportUserProfileClick, so a non-positive userId is dropped
        // there without any event.
        reportUserProfileClick(userId, "关注")
    }

    /** 用户主页：更多按钮点击（element_click） */
    @JvmStatic
    fun reportMoreClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 7172595490829L).isSupported) return
        reportElementClick("user_profile", "btn_more", null, null)
    }

    /** 用户主页：练习记录点击 */
    @JvmStatic
    fun reportPracticeRecordClick(userId: Long) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userId, null, 7164005556235L).isSupported) return
        reportUserProfileClick(userId, "练习记录")
    }

    /** 用户主页：练琴榜及段位勋章点击（上报 btn_user_profile 与 btn_rank_badge 两次 element_click） */
    @JvmStatic
    fun reportPracticeRankClick(userId: Long) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userId, null, 7168300523532L).isSupported) return
        // This guard runs before either event, so for userId 0 neither is sent; for userId 42 the
        // first event carries name=练琴榜 and creator_id=42, the second name=段位勋章 with no creator_id.
        if (userId <= 0L) return
        // btn_user_profile：name=练琴榜
        reportUserProfileClick(userId, "练琴榜")
        // element_click 事件：element_id=btn_rank_badge，name=段位勋章
        reportElementClick("user_profile", "btn_rank_badge", "段位勋章", null)
    }

    // ─── 内部工具 ─────────────────────────────────────────────────────────────

    /** 用户主页上的 element_click（btn_user_profile），page_sn 固定为 user_profile；userId 非正时不上报 */
    private fun reportUserProfileClick(userId: Long, label: String) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userId, label, this, 7185480393224L).isSupported) return
        // userId is passed on as creatorId, so reportElementClick adds it as creator_id; past this
        // check it is always positive.
        if (userId <= 0L) return
        reportElementClick("user_profile", "btn_user_profile", label, userId)
    }

}
