/*
 * Builds the page that shows a user's relation lists (friends, following, fans) as swipeable tab
 * pages under a tab bar, plus a bottom action sheet for per-user actions. `created` reads the page
 * params, configures the `FollowManager` and registers listeners and notifications.
 * `FollowManager` then loads each tab's data and reports Loading/Success/Error events back through
 * `handleRelationChange`. The view builders read tab state from the manager reactively to choose
 * between list, loading, error, empty and disabled views. Tab selection is kept as a `TabType` id
 * in `selectedTabIndex`, and is turned into a pager position through `visibleTabs()` whenever the
 * pager or the tab bar needs one.
 */
package app.useraction

import app.pager.BasePager
import app.pager.emptyView
import app.pager.ErrorView
import app.pager.LoadingView
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.ref
import com.tencent.kuikly.core.base.paddingBottom
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.PageList
import com.tencent.kuikly.core.views.PageListView
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.TabItem
import com.tencent.kuikly.core.views.Tabs
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.fontWeightNormal
import com.tencent.kuikly.core.views.pageIndexDidChanged
import com.tencent.kuikly.core.views.scroll
import app.evtavia.follow.QupuMyFollowRepositoryImpl
import app.jalderel.module.HrBridgeModule
import app.jalderel.module.ReportModule2
import app.jalderel.module.PageRequest
import app.jalderel.common.toResource
import app.follow2.FollowManager
import app.follow2.FollowAction
import app.follow2.UserInfo2
import app.follow2.TabType
import app.media.util.ImageUrls
import qupu.comm.MessageCenterModule
import refresh.FooterRefresh
import refresh.KGFooterRefresh

class FollowHomePage : BasePager() {
    /**
     * Zero or a negative value means the page shows the current user's own lists; a positive value
     * means another user's, which hides the friend tab and the per-row action controls.
     */
    private var targetUserId = 0L
    /**
     * Set by the `PageList` ref callback, so that a tap on a tab item can scroll the pager to the
     * matching page.
     */
    private var pageListRef: ViewRef<PageListView<*, *>>? = null
    /**
     * Ids returned by `addNotify` in `registerNotifications`; they stay null until registration,
     * and `unregisterNotifications` skips removal for any id that is null.
     */
    private var followChangeCallbackId: String? = null
    private var blackChangeCallbackId: String? = null
    /**
     * One footer ref per tab, filled by `setTabPager` when that tab's list is built. A tab whose
     * list has never been shown keeps a null ref, and footer updates for it are dropped.
     */
    private var friendPagerRef: ViewRef<FooterRefresh>? = null
    private var followPagerRef: ViewRef<FooterRefresh>? = null
    private var fansPagerRef: ViewRef<FooterRefresh>? = null

    private val toastModule: HrBridgeModule by lazy { acquireModule<HrBridgeModule>("HRBridgeModule") }
    /**
     * Nullable, so every caller either shows the failure toast or uses a safe call when the module
     * is absent.
     */
    private val pageModule: MessageCenterModule? by lazy { acquireModule<MessageCenterModule>(MessageCenterModule().moduleName()) }
    private val reportModule: ReportModule2 by lazy { acquireModule<ReportModule2>("KKReportModule") }

    /**
     * The repository is built from the same message-center module name that `pageModule` uses, and
     * it backs `relationModule`.
     */
    private val listProvider: QupuMyFollowRepositoryImpl by lazy { QupuMyFollowRepositoryImpl(acquireModule(MessageCenterModule().moduleName())) }

    /**
     * Owns the per-tab items and load state (`isLoading`, `hasLoaded`, `hasMore`, `errorMsg`) that
     * the tab page builders read and that `handleRelationChange` reacts to.
     */
    private val relationModule: FollowManager by lazy { FollowManager(listProvider) }

    /**
     * Holds a `TabType` id, not a pager position; `created` overwrites it with the validated scene
     * tab before first use.
     */
    private var initialTabIndex = 1
    /**
     * Also a `TabType` id. The method `selectedTabIndex()` converts it into a position within
     * `visibleTabs()`.
     */
    private var selectedTabIndex = TabType.FOLLOW.id
    /**
     * Observable, so the pager's scroll callback updates it and the `Tabs` attr block that reads
     * it re-applies the offset while the user swipes.
     */
    private var scrollParams: ScrollParams? by observable(null)

    /**
     * The `page_sn` most recently sent by `reportPageView`, used to drop repeated reports for the
     * same tab.
     */
    private var currentPageSn: String = ""
    /**
     * Observable, so replacing the whole instance re-evaluates the `vif` that shows the action
     * sheet and the menu titles read from it.
     */
    private var moreSheetState by observable(MoreSheetState())

    private fun isOtherUser(): Boolean = targetUserId > 0L

    private fun selectedTab(): TabType = TabType.fromId(selectedTabIndex)

    /**
     * Falls back to FOLLOW when the requested tab is hidden for this page. For example, a FRIEND
     * scene on another user's page becomes FOLLOW.
     */
    private fun validTab(tab: TabType): TabType {
        val visible = visibleTabs()
        return if (tab in visible) tab else TabType.FOLLOW
    }

    /**
     * Pages, tab items and position lookups are all built from this list, so its order defines
     * pager positions. For another user, FOLLOW is position 0 and FANS is position 1.
     */
    private fun visibleTabs(): kotlin.collections.List<TabType> {
        return if (isOtherUser()) {
            listOf(TabType.FOLLOW, TabType.FANS)
        } else {
            TabType.entries.toList()
        }
    }

    /**
     * A tab that is not visible maps to position 0 instead of -1, so pager and tab bar indices
     * never go negative.
     */
    private fun tabIndex(tab: TabType): Int {
        return visibleTabs().indexOf(tab).takeIf { it >= 0 } ?: 0
    }

    private fun selectedTabIndex(): Int {
        return tabIndex(selectedTab())
    }

    /**
     * Trims and lowercases the input, then returns the first entry whose id string, lowercased
     * name, or either type value equals it. Blank or null input yields null. For example, " FANS "
     * becomes "fans" and matches by name. The type values are compared without lowercasing, so
     * they match only when already lowercase.
     */
    private fun parseTab(value: String?): TabType? {
        val target = value?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return null
        return TabType.entries.firstOrNull { tab ->
            tab.id.toString() == target ||
                tab.name.lowercase() == target ||
                tab.primaryType.value == target ||
                tab.secondaryType.value == target
        }
    }

    /**
     * Accepts "invisibleTabs" both as a JSON array and as a comma-separated value read through
     * `n`, and merges both into one set. Duplicates collapse, unparseable entries are skipped, and
     * null params give an empty set.
     */
    private fun parseInvisibleTabs(params: JSONObject?): Set<TabType> {
        val result = mutableSetOf<TabType>()
        params?.optJSONArray("invisibleTabs")?.let { array ->
            for (index in 0 until array.length()) {
                parseTab(array.optString(index))?.let(result::add)
            }
        }
        params?.n("invisibleTabs")?.split(",")?.forEach { value ->
            parseTab(value)?.let(result::add)
        }
        return result
    }

    private fun pageSnFor(tab: TabType): String {
        return when (tab) {
            TabType.FRIEND -> "friends_list_page"
            TabType.FOLLOW -> "following_list_page"
            TabType.FANS -> "fans_list_page"
        }
    }

    /**
     * Sends a `page_view` event only when the tab's `page_sn` differs from the last one sent.
     * Swiping FOLLOW to FANS to FOLLOW reports three times, while repeated callbacks for the same
     * tab report once.
     */
    private fun reportPageView(tab: TabType) {
        val pageSn = pageSnFor(tab)
        if (pageSn == currentPageSn) {
            return
        }
        currentPageSn = pageSn
        reportModule.reportBI(
            PageRequest(
                name = "page_view",
                params = mapOf("page_sn" to pageSn)
            )
        )
    }

    /**
     * Does nothing when the tab's footer ref is still null, which is the case until that tab's
     * list has been rendered with items.
     */
    private fun updatePagerState(
        tab: TabType,
        event: FooterRefreshEndState
    ) {
        when (tab) {
            TabType.FRIEND -> friendPagerRef
            TabType.FOLLOW -> followPagerRef
            TabType.FANS -> fansPagerRef
        }?.view?.setFooterState(event)
    }

    /**
     * Called from the pager's page-change event with a position. `tabAt` maps that position back
     * to a tab and falls back to FOLLOW when the position is out of range.
     */
    private fun onTabChanged(index: Int) {
        val nextTab = tabAt(index)
        selectedTabIndex = nextTab.id
        resetSheetState()
        reportPageView(nextTab)
        relationModule.refreshTab(nextTab, false)
    }

    private fun setTabPager(
        tab: TabType,
        pagerRef: ViewRef<FooterRefresh>
    ) {
        when (tab) {
            TabType.FRIEND -> friendPagerRef = pagerRef
            TabType.FOLLOW -> followPagerRef = pagerRef
            TabType.FANS -> fansPagerRef = pagerRef
        }
    }

    override fun created() {
        super.created()
        navBarTitle = ""
        isNavBarVisible = true
        navBarOpacity = 0f
        navBarColor = Color.TRANSPARENT
        backgroundColor = Color(0xFFF7F8FB)
        // Missing params leave the id at 0, which selects the own-user mode.
        targetUserId = pageInfo?.params?.optLong("targetUserId") ?: 0L
        // The scene param defaults to FOLLOW's scene. An unknown scene falls through to id 1, and
        // the next line then checks that the result is visible for this page.
        initialTabIndex = pageInfo?.params?.optString("scene", TabType.FOLLOW.scene)
            ?.let { TabType.fromScene(it) }
            ?.id ?: 1
        initialTabIndex = validTab(TabType.fromId(initialTabIndex)).id
        selectedTabIndex = initialTabIndex
        // Passes null instead of a non-positive id, so the manager receives no user id for the
        // own-user page.
        relationModule.setUserId(targetUserId.takeIf { it > 0L })
        // The set parsed from the "invisibleTabs" param is handed to the manager here, and
        // `isTabDisabled` later decides per tab which pages show the forbid view.
        relationModule.setEnabledTabs(parseInvisibleTabs(pageInfo?.params))
        // Both listeners are set before the first `refreshTab` call below, so events from the
        // initial load reach `handleRelationChange`.
        relationModule.setOnEventListener { event ->
            handleRelationChange(event)
        }
        relationModule.setOnToastListener { event ->
            handleRelationError(event)
        }
        registerNotifications()
        reportPageView(selectedTab())
        relationModule.refreshTab(selectedTab(), false)
    }

    /**
     * After the base pager clears its error, the selected tab is reloaded. Only that tab is
     * reloaded, not the others.
     */
    override fun clearErrorMessage() {
        super.clearErrorMessage()
        relationModule.reloadTab(selectedTab())
    }

    /**
     * Notification callbacks are removed before the base teardown, and the manager listeners are
     * cleared afterwards, so neither source can call back into the page once it is gone.
     */
    override fun pageWillDestroy() {
        unregisterNotifications()
        super.pageWillDestroy()
        relationModule.clearListeners()
    }

    /**
     * Both relation notifications are routed to the same handler. The returned ids are kept for
     * removal in `pageWillDestroy`.
     */
    private fun registerNotifications() {
        val notify = acquireModule<NotifyModule>("KRNotifyModule")
        followChangeCallbackId = notify.addNotify("QUPU_RELATION_FOLLOW_CHANGE") {
            handleRelationEvent(it)
        }
        blackChangeCallbackId = notify.addNotify("QUPU_RELATION_BLACK_CHANGE") {
            handleRelationEvent(it)
        }
    }

    private fun unregisterNotifications() {
        val notify = acquireModule<NotifyModule>("KRNotifyModule")
        followChangeCallbackId?.let {
            notify.removeNotify("QUPU_RELATION_FOLLOW_CHANGE", it)
        }
        blackChangeCallbackId?.let {
            notify.removeNotify("QUPU_RELATION_BLACK_CHANGE", it)
        }
    }

    /**
     * Ignores the event unless the action (read through `n`) parses to a `FollowAction` and
     * `userId` is positive. The manager then applies the action. The scene tab is additionally
     * refreshed with `true` only for a FOLLOW action whose scene is FANS. A blank or missing scene
     * skips that refresh.
     */
    private fun handleRelationEvent(event: JSONObject?) {
        val changeType = event?.n("action")?.let { FollowAction.fromValue(it) } ?: return
        val userId = event.optLong("userId")
        if (userId <= 0L) {
            return
        }
        val scene = event.n("scene")
            ?.takeIf { it.isNotEmpty() }
            ?.let { TabType.fromScene(it) }
        relationModule.handleAction(changeType, userId)
        if (scene != null && isFollowFansTab(changeType, scene)) {
            relationModule.refreshTab(scene, true)
        }
    }

    private fun isFollowFansTab(changeType: FollowAction, currentTab: TabType?): Boolean {
        return changeType == FollowAction.FOLLOW && currentTab == TabType.FANS
    }

    /**
     * The footer is updated only on append results and on refreshes that leave items. Page-level
     * loading and error flags are cleared only when the event's tab is the one currently selected.
     */
    private fun handleRelationChange(event: FollowManager.TabEvent) {
        when (event) {
            is FollowManager.TabEvent.Loading -> {
                if (event.tab == selectedTab()) {
                    resetSheetState()
                }
            }
            is FollowManager.TabEvent.Success -> {
                // Load-more success: the footer shows SUCCESS while the manager reports `hasMore`,
                // and NONE_MORE_DATA once it does not.
                if (event.append) {
                    updatePagerState(
                        event.tab,
                        if (relationModule.getTabState(event.tab).hasMore) FooterRefreshEndState.SUCCESS
                        else FooterRefreshEndState.NONE_MORE_DATA
                    )
                } else {
                    val state = relationModule.getTabState(event.tab)
                    // After a refresh the footer is only updated when the tab has content
                    if (state.items.isNotEmpty()) {
                        updatePagerState(
                            event.tab,
                            if (state.hasMore) FooterRefreshEndState.SUCCESS else FooterRefreshEndState.NONE_MORE_DATA
                        )
                    }
                }
                if (event.tab == selectedTab()) {
                    resetSheetState()
                }
            }
            is FollowManager.TabEvent.Error -> {
                // Only a failed load-more marks the footer FAILURE. A failed refresh is shown by
                // the tab's error view instead.
                if (event.append) {
                    updatePagerState(event.tab, FooterRefreshEndState.FAILURE)
                }
                if (event.tab == selectedTab()) {
                    resetSheetState()
                }
            }
        }
    }

    /**
     * Clears the base pager's loading flag and error message. It does not touch `moreSheetState`,
     * which `resetMoreSheet` handles.
     */
    private fun resetSheetState() {
        isLoading = false
        errorMessage = ""
    }

    private fun privacyHint(tab: TabType): String {
        return when (tab) {
            TabType.FRIEND -> "对方未开放好友"
            TabType.FOLLOW -> "对方未开放关注"
            TabType.FANS -> "对方未开放粉丝"
        }
    }

    private fun handleRelationError(event: FollowManager.ToastEvent) {
        when (event) {
            is FollowManager.ToastEvent.Toast -> toastModule.toast(event.message)
        }
    }

    /**
     * Rejects non-positive ids and a missing module with the fixed failure toast. Otherwise it
     * calls `reportUser` with the id and a fixed code. Only a failure result produces feedback,
     * through `handleFollowResult`. The `tab` argument is not used here.
     */
    private fun followUser(
        userId: Long,
        tab: TabType
    ) {
        if (userId <= 0L) {
            toastModule.toast("操作失败，请稍后重试")
            return
        }
        val followModule = pageModule
        if (followModule == null) {
            toastModule.toast("操作失败，请稍后重试")
            return
        }
        followModule.reportUser(userId, 151) { result ->
            handleFollowResult(result)
        }
    }

    /**
     * Opens the action sheet for this row instead of changing the relation directly. An `isFollow`
     * value of 1 counts as following and selects the first action text; any other value selects
     * the second.
     */
    private fun toggleFollow(tab: TabType, item: UserInfo2) {
        if (item.userId <= 0L) {
            return
        }
        val isFollowing = item.isFollow == 1
        moreSheetState = MoreSheetState(
            visible = true,
            userId = item.userId,
            sourceTab = tab,
            userIsFollowing = isFollowing,
            followActionText = if (isFollowing) "取消关注" else "关注"
        )
    }

    /**
     * The default arguments are evaluated at call time, before `resetMoreSheet` runs in the body.
     * That lets a call from the sheet with no arguments still act on the sheet's user and tab
     * after the sheet has been cleared.
     */
    private fun confirmUnfollow(
        userId: Long = moreSheetState.userId,
        tab: TabType = moreSheetState.sourceTab
    ) {
        resetMoreSheet()
        if (userId <= 0L) {
            return
        }
        val followModule = pageModule
        if (followModule == null) {
            toastModule.toast("操作失败，请稍后重试")
            return
        }
        // The unfollow happens only inside the alert callback, so closing the sheet here does not
        // yet change any relation.
        followModule.showAlert(
            "确定不再关注",
            "不再关注该用户",
            "取消",
            "确定"
        ) { result ->
            handleUnfollowResult(userId, tab, result)
        }
    }

    private fun handleFollowResult(result: Result<Boolean>) {
        result.onFailure {
            toastModule.toast(it.message ?: "操作失败，请稍后重试")
        }
    }

    /**
     * A cancelled alert (success with `false`) does nothing. A confirmed one unfollows through the
     * manager, and a failure shows the error's message, or the fixed fallback text when the
     * message is null.
     */
    private fun handleUnfollowResult(userId: Long, tab: TabType, result: Result<Boolean>) {
        result.onSuccess { confirmed ->
            if (confirmed) {
                relationModule.unfollowUser(userId, tab)
            }
        }.onFailure {
            toastModule.toast(it.message ?: "操作失败，请稍后重试")
        }
    }

    private fun resetMoreSheet() {
        moreSheetState = MoreSheetState()
    }

    /**
     * The width subtracts 40 to match the 20-unit left and right padding of the tab page. The
     * retry button is hidden, so retry arrives through the view's `onRetry` event, which reloads
     * this tab.
     */
    private fun ViewContainer<*, *>.bindErrorView(tab: TabType) {
        ErrorView {
            attr {
                flex(1f)
                width(pagerData.pageViewWidth - 40f)
                backgroundColor(Color.TRANSPARENT)
                errorText = "加载失败，轻触屏幕重试"
                showRetryButton = false
            }
            event {
                onRetry = {
                    relationModule.reloadTab(tab)
                }
            }
        }
    }

    private fun tabAt(index: Int): TabType {
        return visibleTabs().getOrNull(index) ?: TabType.FOLLOW
    }

    /**
     * Each tab item is 64 wide, plus 10. That gives 2 × 64 + 10 = 138 for another user's page and
     * 3 × 64 + 10 = 202 for the own page with all three entries.
     */
    private fun tabsContentWidth(): Float {
        return visibleTabs().size * 64f + 10f
    }

    override fun createContent(): ViewBuilder {
        // A non-positive status bar height falls back to 55. For example, a page 800 high with
        // height 0 gives a nav bar of 55 + 44 = 99 and a list height of 800 − 99 = 701.
        val statusBarHeight = pagerData.statusBarHeight.takeIf { it > 0f } ?: 55f
        val navBarHeight = statusBarHeight + 44f
        val listHeight = pagerData.pageViewHeight - navBarHeight
        return {
            View {
                attr {
                    flexDirectionColumn()
                    width(pagerData.pageViewWidth)
                    height(pagerData.pageViewHeight)
                    backgroundColor(Color(0xFFF7F8FB))
                }
                buildTopBar(navBarHeight)
                PageList {
                    ref {
                        pageListRef = it
                    }
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        // Pages are laid out horizontally at the full page width, and
                        // `defaultPageIndex` starts on the position of the validated selected tab.
                        pageDirection(true)
                        pageItemWidth(pagerData.pageViewWidth)
                        pageItemHeight(listHeight)
                        defaultPageIndex(selectedTabIndex())
                        showScrollerIndicator(false)
                    }
                    event {
                        scroll {
                            scrollParams = it
                        }
                        // The page-change payload is read as a JSON object with an "index"
                        // position, which `onTabChanged` turns back into a tab.
                        pageIndexDidChanged { params ->
                            onTabChanged((params as JSONObject).optInt("index"))
                        }
                    }
                    // Pages are built in `visibleTabs()` order, so pager positions agree with
                    // `tabIndex` and with the tab bar built from the same list.
                    for (tab in visibleTabs()) {
                        View {
                            attr {
                                flexDirectionColumn()
                            }
                            buildTabPage(tab, listHeight)
                        }
                    }
                }
            }
            // The overlay is placed absolutely over the whole page, with the sheet pushed to the
            // bottom by flex-end. A tap on the dimmed area closes the sheet.
            vif({ moreSheetState.visible }) {
                // Dimmed overlay holding the bottom action sheet
                View {
                    attr {
                        positionAbsolute()
                        top(0f)
                        left(0f)
                        width(pagerData.pageViewWidth)
                        height(pagerData.pageViewHeight)
                        justifyContentFlexEnd()
                        backgroundColor(Color(0x66000000L))
                    }
                    event {
                        click {
                            resetMoreSheet()
                        }
                    }
                    View {
                        attr {
                            width(pagerData.pageViewWidth)
                            backgroundColor(Color.WHITE)
                            borderRadius(20f, 20f, 0f, 0f)
                            paddingTop(8f)
                            paddingBottom(14f)
                        }
                        event {
                            // Taps inside the sheet do nothing
                            click { }
                        }
                        // User and tab are copied before `resetMoreSheet`, because the reset
                        // replaces the state with defaults (user 0, FOLLOW) that `followUser`
                        // would reject.
                        moreMenuItem("举报", ReportAction.REPORT) {
                            val userId = moreSheetState.userId
                            val tab = moreSheetState.sourceTab
                            resetMoreSheet()
                            followUser(userId, tab)
                        }
                        // The block state is captured before the reset, and it decides between
                        // unblock and block for the copied user.
                        moreMenuItem(moreSheetState.blackActionText, ReportAction.BLACK) {
                            val userId = moreSheetState.userId
                            val tab = moreSheetState.sourceTab
                            val isBlack = moreSheetState.userIsBlack
                            resetMoreSheet()
                            if (isBlack) {
                                relationModule.unblockUser(userId, tab)
                            } else {
                                relationModule.blockUser(userId, tab)
                            }
                        }
                        // When the user is followed, `confirmUnfollow` reads the sheet state
                        // through its defaults and resets it itself. Otherwise user and tab are
                        // copied before the reset, and the follow goes straight to the manager.
                        moreMenuItem(moreSheetState.followActionText, ReportAction.UNFOLLOW) {
                            if (moreSheetState.userIsFollowing) {
                                confirmUnfollow()
                            } else {
                                val userId = moreSheetState.userId
                                val tab = moreSheetState.sourceTab
                                resetMoreSheet()
                                relationModule.followUser(userId, tab)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The status bar height is recomputed with the same 55 fallback as `createContent`, so the tab
     * row sits directly below the status bar within the given bar height.
     */
    private fun ViewContainer<*, *>.buildTopBar(barHeight: Float) {
        val statusBarHeight = this@FollowHomePage.pagerData.statusBarHeight.takeIf { it > 0f } ?: 55f
        View {
            attr {
                width(pagerData.pageViewWidth)
                height(barHeight)
                backgroundColor(Color(0xFFF7F8FB))
            }
            View {
                attr {
                    marginTop(statusBarHeight)
                    height(44f)
                    width(pagerData.pageViewWidth)
                    justifyContentCenter()
                    alignItemsCenter()
                }
                Tabs {
                    attr {
                        // The tab strip is only as wide as its items and is centred, while the
                        // back and settings buttons are absolutely positioned 64-wide areas on
                        // either side.
                        width(tabsContentWidth())
                        height(44f)
                        flexDirectionRow()
                        justifyContentCenter()
                        defaultInitIndex(selectedTabIndex())
                        indicatorInTabItem {
                            View {
                                attr {
                                    absolutePosition(left = 16f, bottom = 6f, right = 16f)
                                    height(2f)
                                    borderRadius(1f)
                                    backgroundColor(Color(0xFF111111))
                                }
                            }
                        }
                        // Reading the observable inside attr re-applies the pager's latest scroll
                        // offset to the tab bar whenever it changes. Before any scroll it is null
                        // and nothing is set.
                        this@FollowHomePage.scrollParams?.let {
                            scrollParams(it)
                        }
                    }
                    for (tab in visibleTabs()) {
                        buildTabItem(tab)
                    }
                }
            }
            View {
                attr {
                    absolutePosition(top = statusBarHeight, left = 0f)
                    width(64f)
                    height(44f)
                    paddingLeft(20f)
                    justifyContentCenter()
                }
                event {
                    click {
                        closePage()
                    }
                }
                Image {
                    attr {
                        size(10f, 17f)
                        src("leftBackArrow.png".toResource().resolve(this@FollowHomePage.pagerId))
                    }
                }
            }
            View {
                attr {
                    absolutePosition(top = statusBarHeight, right = 0f)
                    width(64f)
                    height(44f)
                    paddingRight(20f)
                    justifyContentCenter()
                    alignItemsFlexEnd()
                }
                event {
                    click {
                        pageModule?.openMyFollowSettings()
                    }
                }
                Image {
                    attr {
                        size(22f, 22f)
                        src("pulu_icon_setting.webp".toResource().resolve(this@FollowHomePage.pagerId))
                    }
                }
            }
        }
    }

    private fun ViewContainer<*, *>.buildTabItem(tab: TabType) {
        // A tap stores the tab's id as selected and jumps the pager to that tab's position without
        // animation, then clears the page-level loading and error flags.
        TabItem { state ->
            attr {
                width(64f)
                height(44f)
                allCenter()
            }
            event {
                click {
                    selectedTabIndex = tab.id
                    pageListRef?.view?.scrollToPageIndex(tabIndex(tab), false)
                    resetSheetState()
                }
            }
            Text {
                attr {
                    text(tab.title)
                    fontSize(16f)
                    if (state.selected) {
                        color(Color(0xFF111111))
                        fontWeightBold()
                    } else {
                        color(Color(0xFF9CA6B8))
                        fontWeightNormal()
                    }
                }
            }
        }
    }

    /**
     * With the tab not disabled and no items, exactly one of three views shows: loading while
     * `isLoading` is set or before the first load when no error is recorded; error when not
     * loading and an error message exists; empty when not loading, loaded and error-free. A
     * disabled tab shows only the forbid view with `privacyHint`.
     */
    private fun ViewContainer<*, *>.buildTabPage(tab: TabType, pageHeight: Float) {
        View {
            attr {
                width(pagerData.pageViewWidth)
                height(pageHeight)
                paddingTop(18f)
                paddingLeft(20f)
                paddingRight(20f)
                paddingBottom(20f)
                flexDirectionColumn()
                backgroundColor(Color(0xFFF7F8FB))
            }
            // The heading and the list share this condition, so both appear together once the tab
            // has items.
            vif({ !relationModule.isTabDisabled(tab) && relationModule.getItems(tab).isNotEmpty() }) {
                Text {
                    attr {
                        text(relationModule.getTabTitle(tab))
                        fontSize(14f)
                        fontWeightNormal()
                        color(Color(0xFF7F8796))
                        marginBottom(14f)
                    }
                }
            }
            vif({ relationModule.isTabDisabled(tab) }) {
                emptyView {
                    attr {
                        flex(1f)
                        setImageUrl("pulu_icon_forbid.webp")
                        width(this@FollowHomePage.pagerData.pageViewWidth - 40f)
                        setBackgroundColor(Color(0xFFF7F8FB))
                        setTitle(privacyHint(tab))
                    }
                }
            }
            vif({
                !relationModule.isTabDisabled(tab) && relationModule.getItems(tab).isEmpty() &&
                    (relationModule.getTabState(tab).isLoading ||
                        !relationModule.getTabState(tab).hasLoaded && relationModule.getTabState(tab).errorMsg.isEmpty())
            }) {
                LoadingView {
                    attr {
                        flex(1f)
                        width(this@FollowHomePage.pagerData.pageViewWidth - 40f)
                        backgroundColor(Color(0xFFF7F8FB))
                    }
                }
            }
            vif({
                !relationModule.isTabDisabled(tab) && relationModule.getItems(tab).isEmpty() &&
                    !relationModule.getTabState(tab).isLoading && relationModule.getTabState(tab).errorMsg.isNotEmpty()
            }) {
                bindErrorView(tab)
            }
            vif({
                !relationModule.isTabDisabled(tab) && relationModule.getItems(tab).isEmpty() &&
                    !relationModule.getTabState(tab).isLoading && relationModule.getTabState(tab).hasLoaded &&
                    relationModule.getTabState(tab).errorMsg.isEmpty()
            }) {
                emptyView {
                    attr {
                        flex(1f)
                        setImageUrl("img_defaultimg_no_data.webp")
                        width(this@FollowHomePage.pagerData.pageViewWidth - 40f)
                        setBackgroundColor(Color(0xFFF7F8FB))
                        setTitle(tab.emptyText)
                    }
                }
            }
            vif({ !relationModule.isTabDisabled(tab) && relationModule.getItems(tab).isNotEmpty() }) {
                List {
                    attr {
                        flex(1f)
                        width(pagerData.pageViewWidth - 40f)
                        backgroundColor(Color(0xFFF7F8FB))
                        showScrollerIndicator(false)
                        bouncesEnable(false)
                    }
                    // Rows come lazily from the manager's current items for this tab, so the list
                    // follows the manager's updates.
                    vforLazy({ relationModule.getItems(tab) }) { item, _, _ ->
                        View {
                            attr {
                                width(pagerData.pageViewWidth - 40f)
                                flexDirectionColumn()
                                backgroundColor(Color(0xFFF7F8FB))
                                paddingBottom(10f)
                            }
                            buildUserRow(tab, item)
                        }
                    }
                    // The footer's ref is stored per tab so that `handleRelationChange` can set
                    // its end state. Pulling it asks the manager to load the next page of this
                    // tab.
                    KGFooterRefresh {
                        ref {
                            setTabPager(tab, it)
                        }
                        attr {
                            footerHeight = 42f
                            indicatorSize = 14f
                        }
                        event {
                            refreshAction = {
                                relationModule.loadMore(tab)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The row and the avatar both open the user's profile with the tab's scene. The trailing
     * control is chosen with a plain `if` at build time, and it appears only on the own-user page.
     */
    private fun ViewContainer<*, *>.buildUserRow(tab: TabType, item: UserInfo2) {
        View {
            attr {
                width(pagerData.pageViewWidth - 40f)
                height(55f)
                flexDirectionRow()
                alignItemsCenter()
                backgroundColor(Color(0xFFF7F8FB))
            }
            event {
                click {
                    pageModule?.openRelationUserProfile(tab.scene, item.userId)
                }
            }
            Image {
                attr {
                    size(55f, 55f)
                    borderRadius(27.5f)
                    resizeCover()
                    placeholderSrc(ImageUrls.defaultCover(resolveNightMode()))
                    src(item.avatar)
                    marginRight(15f)
                }
                event {
                    click {
                        pageModule?.openRelationUserProfile(tab.scene, item.userId)
                    }
                }
            }
            View {
                attr {
                    flex(1f)
                    flexDirectionColumn()
                }
                Text {
                    attr {
                        text(item.nickName)
                        fontSize(16f)
                        color(Color(0xFF111111))
                        fontWeightBold()
                        lines(1)
                    }
                }
                vif({ item.desc.isNotEmpty() }) {
                    Text {
                        attr {
                            text(item.desc)
                            fontSize(12f)
                            color(Color(0xFF7F8796))
                            marginTop(2f)
                            lines(1)
                        }
                    }
                }
            }
            // On the friend and following tabs the control is a dots button that opens the action
            // sheet through `toggleFollow`.
            if (!isOtherUser() && (tab == TabType.FRIEND || tab == TabType.FOLLOW)) {
                View {
                    attr {
                        width(24f)
                        height(32f)
                        allCenter()
                    }
                    event {
                        click {
                            toggleFollow(tab, item)
                        }
                    }
                    moreDots()
                }
            }
            // On the fans tab the control is a follow button. A followed user (`isFollow` equal to
            // 1) goes to the confirm alert with explicit arguments, since no sheet is open; any
            // other user is followed directly through `followItem`.
            if (!isOtherUser() && tab == TabType.FANS) {
                View {
                    attr {
                        width(68f)
                        height(28f)
                        borderRadius(14f)
                        allCenter()
                        backgroundColor(Color(0x146277C0L))
                    }
                    event {
                        click {
                            if (item.isFollow == 1) {
                                confirmUnfollow(item.userId, TabType.FANS)
                            } else {
                                relationModule.followItem(item, tab)
                            }
                        }
                    }
                    Text {
                        attr {
                            text(if (item.isFollow == 1) "已关注" else "关注")
                            fontSize(12f)
                            color(if (item.isFollow == 1) Color(0x51000000L) else Color.BLACK)
                            fontWeightBold()
                        }
                    }
                }
            }
        }
    }

    /**
     * Two 4×4 dots spread across a 15-high column leave a gap of 15 − 8 = 7 between them.
     */
    private fun ViewContainer<*, *>.moreDots() {
        View {
            attr {
                width(4f)
                height(15f)
                justifyContentSpaceBetween()
                alignItemsCenter()
            }
            repeat(2) {
                View {
                    attr {
                        size(4f, 4f)
                        borderRadius(2f)
                        backgroundColor(Color(0xFF7F8796))
                    }
                }
            }
        }
    }

    /**
     * A full-width 40-high row: the icon picked by `menuIcon`, then the title. Tapping anywhere on
     * the row runs `onClick`.
     */
    private fun ViewContainer<*, *>.moreMenuItem(title: String, icon: ReportAction, onClick: () -> Unit) {
        View {
            attr {
                width(pagerData.pageViewWidth)
                height(40f)
                paddingLeft(18f)
                paddingRight(18f)
                flexDirectionRow()
                alignItemsCenter()
            }
            event {
                click {
                    onClick()
                }
            }
            menuIcon(icon)
            Text {
                attr {
                    text(title)
                    fontSize(14f)
                    color(Color(0xFF111111))
                    marginLeft(10f)
                }
            }
        }
    }

    /**
     * Maps each `ReportAction` to its 20×20 icon. The report icon is wrapped in a centring
     * container, while the other two are plain images.
     */
    private fun ViewContainer<*, *>.menuIcon(icon: ReportAction) {
        when (icon) {
            ReportAction.REPORT -> reportIcon()
            ReportAction.BLACK -> blackIcon()
            ReportAction.UNFOLLOW -> unfollowIcon()
        }
    }

    private fun ViewContainer<*, *>.reportIcon() {
        View {
            attr {
                width(20f)
                height(20f)
                allCenter()
            }
            Image {
                attr {
                    width(20f)
                    height(20f)
                    src("pulu_icon_report.png".toResource().resolve(this@FollowHomePage.pagerId))
                }
            }
        }
    }

    private fun ViewContainer<*, *>.blackIcon() {
        Image {
            attr {
                width(20f)
                height(20f)
                src("pulu_icon_add_black.png".toResource().resolve(this@FollowHomePage.pagerId))
            }
        }
    }

    private fun ViewContainer<*, *>.unfollowIcon() {
        Image {
            attr {
                width(20f)
                height(20f)
                src("pulu_icon_unfollow.png".toResource().resolve(this@FollowHomePage.pagerId))
            }
        }
    }

    /**
     * The default instance means the sheet is hidden, with user 0 and FOLLOW as source tab; every
     * reset installs this default. `toggleFollow` sets the follow fields, while the block fields
     * keep these defaults in the shown code.
     */
    private data class MoreSheetState(
        val visible: Boolean = false,
        val userId: Long = 0L,
        val sourceTab: TabType = TabType.FOLLOW,
        val userIsFollowing: Boolean = false,
        val followActionText: String = "取消关注",
        val userIsBlack: Boolean = false,
        val blackActionText: String = "拉黑"
    )

    companion object
}
