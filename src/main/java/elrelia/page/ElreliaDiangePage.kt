/*
 * Shows a two-page screen: page 0 has an auth-status card above a pull-to-refresh list of
 * recommended singers, page 1 lists the user's orders, and the bottom tabs or swipes switch pages.
 * Lifecycle hooks, tab changes and refresh views call loadSingerList or loadOrderList, which fetch
 * JSON through NetworkModule, map records into the nested data classes, drop duplicates and append
 * to observable lists that body renders. Every load and callback is gated on isPageActive and
 * isInitialized, which created() sets and pageWillDestroy clears, and per-list busy flags allow
 * one request at a time. Cards seen at half visibility are queued in exposure maps and reported on
 * scroll.
 */
package elrelia.page

import app.fenbevo.MineReporter
import app.fenbevo.attachOrderCard
import app.fenbevo.attachSingerCard
import app.fenbevo.UserIdProvider
import app.fenbevo.attachFenbeVoPage
import app.jalderel.module.KgModule
import app.jalderel.module.MusicPlayerModule
import app.json.JsonObject2
import app.rank.AuthStatusParser
import app.rank.AuthStatusResponse
import app.rank.OrderListParser
import app.rank.PageParamsBuilder
import app.rank.VocalistListRequest
import app.rank.VocalistParser
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.base.event.appearPercentage
import com.tencent.kuikly.core.base.ref
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.*
import app.pager.QupuNavBar
import com.zaltatro.jalderel.base.module.NetworkModule
import app.fenbevo.attachSingCard
import dialog.BasePager
import network.HttpMethod
import network.NetworkInfo2
import scheduler.TaskScheduler

/**
 * Playback state comes from two sides: onSingerPlayClick sets currentPlayingId at once, and the
 * play-status notification registered in onCreatePager sets or clears it. Each singer card's
 * playing flag follows whichever of the two came last.
 */
class ElreliaDiangePage : BasePager() {
    companion object

    /**
     * Singers shown on page 0, rendered lazily by vforLazy. A refresh replaces the contents only
     * after a successful response, and load-more appends. kugouId stays unique within the list
     * because each batch is deduplicated before addAll.
     */
    private var singerList: ObservableList<SingerItem> by observableList()
    /**
     * Orders shown on page 1, with the same replace-or-append rules as singerList and uniqueness
     * kept on id. A card's index in this list is what selectedOrderIndex refers to.
     */
    private var orderList: ObservableList<OrderItem> by observableList()
    /**
     * kugouId of the singer whose clip is playing, or empty when none is. Only the card whose
     * kugouId equals it gets a true loginCheck, and because singerList holds unique kugouIds at
     * most one card matches.
     */
    private var currentPlayingId: String by observable("")
    /**
     * Read from the route's select_page when the property is created, and again in created(). It
     * picks the page list's first page, the tabs' first index, the top gradient and the tab text
     * colors. onPageIndexChanged updates it after swipes.
     */
    private var selectedTabIndex: Int by observable(pageInfo?.params?.optInt("select_page", 0) ?: 0) // 0: 点歌, 1: 我的
    /**
     * Paired with selectedOrderIndex: an order card shows its action menu only when this is true
     * and the card's index equals selectedOrderIndex. Every reset in this class sets both fields
     * together, to false and -1.
     */
    private var showActionMenu: Boolean by observable(false)
    /**
     * -1 means no card is selected; any other value is an index into orderList, set by
     * onOrderMoreClick.
     */
    private var selectedOrderIndex: Int by observable(-1)
    /**
     * Shows the appeal overlay at the end of body. Order cards also receive it, but only the card
     * whose id matches selectedOrderForAppeal.
     */
    private var showFenbeVo: Boolean by observable(false)
    /**
     * Null until loadAuthStatus finishes; while it is null, page 0 shows a 134-high spacer in
     * place of the card. Any failed request or parse replaces null with the default from
     * setDefaultAuthStatus. If getModule returns null, no request is sent and the value stays
     * null.
     */
    private var authStatusData: AuthStatusResponse? by observable(null)
    /**
     * True from the start of loadSingerList until its callback runs or its setup throws; while it
     * is set, further singer loads return at once. It also keeps the loading view and the empty
     * view apart.
     */
    private var isLoadingSinger: Boolean by observable(false)
    /**
     * Same busy rule for loadOrderList, except that a blocked call returns without touching any
     * refresh view.
     */
    private var isLoadingOrder: Boolean by observable(false)
    /**
     * Set from each successful singer response; the footer refresh view exists only while this is
     * true.
     */
    private var hasNextSinger: Boolean by observable(false)
    /**
     * Set from the order response's hasNext field; the order footer exists only while this is
     * true.
     */
    private var hasNextOrder: Boolean by observable(false)
    /**
     * Last singer page loaded: 1 after a refresh, raised by one after each successful load-more.
     * The footer therefore asks for this value plus one.
     */
    private var currentSingerPage: Int by observable(1)
    /**
     * Order counterpart of currentSingerPage, with the same rule of 1 after a refresh and plus one
     * after each load-more.
     */
    private var currentOrderPage: Int by observable(1)
    /**
     * Header text, set only by onRefreshStateChanged. The header's spinner appears by comparing
     * this text with the refreshing string, so the two literals must stay identical.
     */
    private var singerRefreshText: String by observable("下拉刷新")
    private var singerFooterRefreshText: String by observable("上拉加载更多")
    private var orderFooterRefreshText: String by observable("上拉加载更多")
    /**
     * Becomes true once created() or pageDidAppear runs and false after pageWillDestroy;
     * pageDidDisappear leaves it set. Together with isInitialized it gates loads, network
     * callbacks, onPageIndexChanged and tab clicks.
     */
    private var isPageActive: Boolean by observable(false)
    /**
     * Set only in created() and cleared in pageWillDestroy, so pageDidAppear alone cannot enable
     * loads before created() has run.
     */
    private var isInitialized: Boolean by observable(false)
    /**
     * Height kept free at the bottom: the iOS safeAreaHeight route param, else 0. The tabs sit
     * this far above the bottom, and the page list is shortened by the same amount.
     */
    private var bottomSafeHeight: Float by observable(0f)
    /**
     * An error view needs both its flag and an empty list, so a failed load-more with items
     * already on screen never shows it.
     */
    private var showSingerNetworkError: Boolean by observable(false)
    private var showOrderNetworkError: Boolean by observable(false)

    // pag插件是否加载了
    private var hasPagLoad: Boolean by observable(false)

    // 曝光跟踪
    private val singerExposureMap = mutableMapOf<String, Boolean>()
    /**
     * Exposure state for orders keyed by id (and, in singerExposureMap, for singers keyed by
     * kugouId). An absent key means not yet seen at the threshold, false means seen but not
     * reported, and true means reported. Entries only move from absent to false to true, and they
     * are never removed, not even in pageWillDestroy.
     */
    private val orderExposureMap = mutableMapOf<String, Boolean>()
    /**
     * Visible fraction that counts as seen. The test is ratio >= 0.5, so 0.5 qualifies and 0.49
     * does not.
     */
    private val exposureThreshold = 0.5f

    /**
     * Set by the page list's ref callback in body and nulled in pageWillDestroy. Tab clicks and
     * created() scroll through it, and they skip the scroll when it or its view is null.
     */
    private var pageListRef: ViewRef<PageListView<PageListAttr, Event>>? = null
    /**
     * These refs are assigned when the refresh and footer views are built. Footers exist only
     * while hasNext is true, so load callbacks check ::isInitialized before each use.
     */
    private lateinit var singerRefreshRef: ViewRef<RefreshView>
    private lateinit var singerFooterRefreshRef: ViewRef<FooterRefreshView>
    private lateinit var orderFooterRefreshRef: ViewRef<FooterRefreshView>

    // 播放状态订阅回调及申诉中的订单
    private lateinit var playStatusEventCallbackRef: String
    /**
     * Order whose appeal overlay is open. Cards match it by id, so the right card keeps the flag
     * even if the list order changes. onAppealCloseClick and hideFenbeVo clear it.
     */
    private var selectedOrderForAppeal: OrderItem? = null

    /**
     * KKYSModule is the name under which createExternalModules registers a MusicPlayerModule; each
     * call looks the module up again.
     */
    private fun musicPlayer(): MusicPlayerModule = acquireModule("KKYSModule")

    private fun kgModule(): KgModule = acquireModule("KKKgModule")

    /**
     * Runs callback once after delayMs through TaskScheduler, keyed by pageName. It serves the
     * 2000 ms hasPagLoad check and the 1000 ms exposure report after a refresh.
     */
    private fun setTimeout(delayMs: Int, callback: () -> Unit) {
        TaskScheduler.schedule(pageName, delayMs, callback)
    }

    /**
     * Handles pageIndexDidChanged from the page list. It stores the new index, closes any open
     * action menu, and loads page 1 of that tab's list only when the list is empty, so swiping
     * back does not refetch. A null or non-JsonObject2 payload throws at the cast; the outer catch
     * logs it and selectedTabIndex stays unchanged.
     */
    private fun onPageIndexChanged(data: Any?) {
        if (!isPageActive || !isInitialized) {
            KLog.i("KGElreliaDiangePage", "Page index changed: Page not active or not initialized")
            return
        }
        try {
            val index = (data as JsonObject2).optInt("index")
            selectedTabIndex = index
            showActionMenu = false
            selectedOrderIndex = -1
            KLog.d("KGElreliaDiangePage", "pageIndexDidChanged: 切换到页面${index}，重置菜单状态")
            try {
                // Any index other than 0 is treated as the order tab.
                if (index == 0) {
                    if (singerList.isEmpty()) {
                        loadSingerList(1, true)
                    }
                } else {
                    if (orderList.isEmpty()) {
                        loadOrderList(1, true)
                    }
                }
            } catch (error: Exception) {
                KLog.e("KGElreliaDiangePage", "Error loading data after page change: ${error.message}")
            }
        } catch (error: Exception) {
            KLog.e("KGElreliaDiangePage", "Error handling page index change: ${error.message}")
        }
    }

    // 页面安全执行包装器
    private fun safeExecute(block: () -> Unit) {
        if (isPageActive && isInitialized) {
            try {
                block()
            } catch (e: Exception) {
                KLog.e("KGElreliaDiangePage", "Error in safeExecute: ${e.message}")
            }
        } else {
            KLog.i("KGElreliaDiangePage", "Action blocked: Page not active or not initialized")
        }
    }

    /**
     * Tear-down order matters. restoreHostSettings reads playStatusEventCallbackRef and calls
     * modules first. Both flags are cleared next, so network callbacks still in flight return
     * early. Only then are the lists and paging reset. The exposure maps keep their entries.
     */
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        restoreHostSettings()
        // 重置页面状态
        isPageActive = false
        isInitialized = false

        // 清理资源
        try {
            pageListRef = null

            // 清理列表数据
            singerList.clear()
            orderList.clear()

            // 重置分页标识
            hasNextSinger = false
            hasNextOrder = false
            currentSingerPage = 1
            currentOrderPage = 1

            // 重置网络错误状态
            showSingerNetworkError = false
            showOrderNetworkError = false

            KLog.i("KGElreliaDiangePage", "Page destroyed, all resources cleaned up")
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in onDestroyPager(): ${e.message}")
        }
    }

    /**
     * This class's own module goes in first and the superclass map is added after it with putAll,
     * so a super entry under KKYSModule would replace this MusicPlayerModule. A null super map
     * adds nothing.
     */
    override fun createExternalModules(): Map<String, Module>? {
        val modules = HashMap<String, Module>()
        modules["KKYSModule"] = MusicPlayerModule()
        super.createExternalModules()?.let { modules.putAll(it) }
        return modules
    }

    /**
     * Registers the play-status listener and keeps its id for restoreHostSettings. A null payload
     * is replaced with an empty JsonObject2, so onPlayStatusChanged always gets an object. The
     * method then disables page sliding and calls hidePlayBar(false), both of which
     * restoreHostSettings reverses.
     */
    override fun onCreatePager(pagerId: String, pageData: JsonObject2) {
        super.onCreatePager(pagerId, pageData)
        playStatusEventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "event_id_ktv_order_star_play_status"
        ) { data -> onPlayStatusChanged(data ?: JsonObject2()) }
        kgModule().setPageSlideEnable(false)
        kgModule().hidePlayBar(false)

        // iOS counts as loaded at once. On other platforms cards stay hidden (visible =
        // hasPagLoad) until the check below reports result 0.
        hasPagLoad = pagerData.isIOS

        // 延迟检查pag插件
        setTimeout(2000) {
            // After 2 s, result 0 sets true, and anything else, including a missing key (default
            // -1), sets false. On iOS this can overwrite the initial true, but iOS cards ignore
            // hasPagLoad.
            kgModule().getPagLoaded { data ->
                hasPagLoad = data.optInt("result", -1) == 0
                KLog.d("KGElreliaDiangePage", "pag插件是否加载了 ${hasPagLoad}")
            }
        }
    }

    /**
     * Runs on every appearance: it reapplies the host settings, marks the page active and closes
     * the action menu. It loads page 1 only when the current tab's list is empty, so returning to
     * the page keeps the items already loaded. isInitialized is not set here, so before created()
     * runs the loads return at once.
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        kgModule().setPageSlideEnable(false)
        kgModule().hidePlayBar(false)
        isPageActive = true
        showActionMenu = false
        selectedOrderIndex = -1
        KLog.d("KGElreliaDiangePage", "pageDidAppear: 重置菜单状态，showActionMenu=$showActionMenu, selectedOrderIndex=$selectedOrderIndex")
        try {
            if (selectedTabIndex == 0) {
                if (singerList.isEmpty()) {
                    loadSingerList(1, true)
                    KLog.d("KGElreliaDiangePage", "pageDidAppear: 点歌页面，加载唱将列表")
                }
            } else if (orderList.isEmpty()) {
                loadOrderList(1, true)
                KLog.d("KGElreliaDiangePage", "pageDidAppear: 我的页面，加载订单列表")
            }
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in pageDidAppear(): ${e.message}")
        }
    }

    /**
     * Stops playback when the page is hidden. isPageActive stays true, so loads and callbacks keep
     * running.
     */
    override fun pageDidDisappear() {
        super.pageDidDisappear()
        KLog.d("KGElreliaDiangePage", "pageDidDisappear")
        musicPlayer().play(false)
    }

    /**
     * Reverses onCreatePager: it removes the play-status listener by event name and stored id,
     * stops playback, re-enables page sliding and calls hidePlayBar(true). Only pageWillDestroy
     * calls it.
     */
    private fun restoreHostSettings() {
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("event_id_ktv_order_star_play_status", playStatusEventCallbackRef)
        musicPlayer().play(false)
        kgModule().setPageSlideEnable(true)
        kgModule().hidePlayBar(true)
    }

    /**
     * Builds the view tree. At the top sit an absolute gradient and the nav bar. Next comes the
     * two-page PageList, whose first child is page 0 and second child is page 1. Then come the
     * absolute Tabs bar at the bottom and the optional appeal overlay. Attribute blocks read
     * observable fields, so changing a field updates the views that read it.
     */
    override fun body(): ViewBuilder {
        KLog.d("KGElreliaDiangePage", "pageViewHeight ${pagerData.pageViewHeight} activityHeight=${pagerData.deviceHeight} statusBarHeight:${pagerData.statusBarHeight} navBarHeight = ${pagerData.safeAreaInsets.bottom}  bottomSafeHeight:${bottomSafeHeight}")
        return {
            attr { }

            // 顶部背景渐变
            View {
                attr {
                    positionAbsolute()
                    top(0f)
                    left(0f)
                    right(0f)
                    // The gradient extends 150 past the value returned by pagerData.statusBarHeight, so it reaches
                    // below the top bar.
                    height(pagerData.statusBarHeight + 150f)
                    // Any selectedTabIndex other than 0 or 1 sets no gradient.
                    when (selectedTabIndex) {
                        0 -> backgroundLinearGradient(Direction.TO_BOTTOM, ColorStop(Color(4287927039L), 0.15f), ColorStop(Color(4293847295L), 1f))
                        1 -> backgroundLinearGradient(Direction.TO_BOTTOM, ColorStop(Color(4294967295L), 0f), ColorStop(Color(4294967295L), 1f))
                    }
                }
            }

            // 顶部导航栏
            QupuNavBar {
                attr {
                    title = "唱将点歌"
                    titleColor = Color.BLACK
                    backgroundColor = Color.WHITE
                    backDisable = true
                }
                // 规则入口
                View {
                    attr {
                        positionAbsolute()
                        right(15f)
                        bottom(14f)
                        width(17f)
                        height(17f)
                        backgroundImage("https://static.example/bss/fxams/cbe85de22093fd8f9d1b82051905cff8.png")
                    }
                    event {
                        click {
                            openElreliaRules()
                        }
                    }
                }
            }

            PageList {
                attr {
                    flexDirectionRow()
                    width(pagerData.pageViewWidth)
                    // A zero page height falls back to the device height; the top inset, the bottom safe
                    // height and a fixed 75 are taken off, so 800, 44 and 34 leave 647.
                    val rawHeight = if (pagerData.pageViewHeight == 0f) pagerData.deviceHeight else pagerData.pageViewHeight
                    height(rawHeight - pagerData.statusBarHeight - bottomSafeHeight - 75)
                    // The initial page comes from selectedTabIndex; later changes flow back
                    // through pageIndexDidChanged.
                    defaultPageIndex(selectedTabIndex)
                }
                ref { ref ->
                    pageListRef = ref
                }
                event {
                    // Swipes reach selectedTabIndex only through this event and
                    // onPageIndexChanged.
                    pageIndexDidChanged { data -> onPageIndexChanged(data) }
                }

                // 点歌页：预约横幅 + 唱将列表
                View {
                    attr {
                        flexDirectionColumn()
                    }
                    // Shows the card when auth data exists; otherwise a 134-high placeholder keeps
                    // page 0's layout in place.
                    vif({ authStatusData != null }) {
                        attachSingCard {
                            attr {
                                state = authStatusData
                            }
                            event {
                                // The card's one button follows the status: 0 reserves, 1 changes the
                                // time, 2 enters the room, 4 opens the song list.
                                onRecord = { openAuthPage() }
                                onReport = { openSongListPage() }
                                onReplay = { openAuthPage("changeTime=1") }
                                onShare = { enterOrderRoom(authStatusData?.groupId) }
                            }
                        }
                    }
                    velse {
                        View {
                            attr {
                                height(134f)
                                marginTop(20f)
                                flexDirectionColumn()
                                alignItemsCenter()
                            }
                        }
                    }
                    View {
                        attr {
                            flex(1f)
                            padding(10f, 15f, 0f, 0f)
                            backgroundColor(Color.TRANSPARENT)
                            borderRadius(15f, 15f, 0f, 0f)
                        }
                        List {
                            attr { }
                            // Any scroll counts as the singer list appearing.
                            event { scroll { onSingerListDidAppear() } }
                            Refresh {
                                ref { ref ->
                                    singerRefreshRef = ref
                                }
                                attr {
                                    height(50f)
                                    allCenter()
                                    flexDirectionRow()
                                }
                                // The spinner is keyed on the header text rather than on the
                                // refresh state. It shows exactly while onRefreshStateChanged has
                                // set the refreshing text.
                                vif({ singerRefreshText == "正在刷新" }) {
                                    ActivityIndicator {
                                        attr {
                                            isGrayStyle(true)
                                            marginRight(6f)
                                        }
                                    }
                                }
                                Text {
                                    attr {
                                        text(singerRefreshText)
                                        fontSize(14f)
                                        color(Color(4286940549L))
                                    }
                                }
                                event {
                                    refreshStateDidChange { state ->
                                        onRefreshStateChanged(state)
                                    }
                                }
                            }

                            // 网络错误状态显示
                            vif({ showSingerNetworkError && singerList.isEmpty() }) {
                                // Shown only when the error flag is set and the list is empty.
                                // Tapping it clears the flag and reloads page 1. This view and the
                                // empty view below are exclusive (vif/velseif), and the error view
                                // wins when both conditions hold.
                                View {
                                    attr {
                                        allCenter()
                                        height(250f)
                                        flexDirectionColumn()
                                    }
                                    event {
                                        click {
                                            onSingerRefreshTriggered(it)
                                        }
                                    }
                                    Text {
                                        attr {
                                            text("网络开小差了，点击刷新一下")
                                            fontSize(14f)
                                            color(Color(4286940549L))
                                            textAlignCenter()
                                        }
                                    }
                                }
                            }
                            // 空状态显示
                            velseif({ singerList.isEmpty() && !isLoadingSinger }) {
                                // The empty view requires !isLoadingSinger, so it never appears
                                // together with the loading view below, which is a separate vif.
                                View {
                                    attr {
                                        allCenter()
                                        height(250f)
                                    }
                                    Text {
                                        attr {
                                            marginTop(175f)
                                            text("唱将休息中，可以去首页找寻其他心动的声音哟～")
                                            fontSize(14f)
                                            color(Color(4286940549L))
                                        }
                                    }
                                }
                            }
                            // 首次加载中
                            vif({ isLoadingSinger && singerList.isEmpty() }) {
                                // First-load indicator, shown only while a singer load runs with
                                // nothing on screen. Later loads keep the list visible instead.
                                View {
                                    attr {
                                        allCenter()
                                        height(300f)
                                    }
                                    ActivityIndicator {
                                        attr {
                                            isGrayStyle(true)
                                            scale(2f, 2f)
                                        }
                                    }
                                    Text {
                                        attr {
                                            marginTop(25f)
                                            text("努力加载中……")
                                            fontSize(14f)
                                            color(Color(4286940549L))
                                        }
                                    }
                                }
                            }
                            View {
                                attr {
                                    backgroundColor(Color.TRANSPARENT)
                                    height(10f)
                                }
                            }

                            // 列表项
                            vforLazy({ singerList }) { singerItem, _, _ ->
                                attachSingerCard {
                                    attr {
                                        info = singerItem
                                        // loginCheck is true only for the playing singer; see
                                        // currentPlayingId.
                                        loginCheck = { currentPlayingId == singerItem.kugouId }
                                        visible = if (pagerData.isIOS) true else hasPagLoad
                                    }
                                    event {
                                        onTertiary = {
                                            onSingerPlayClick(singerItem)
                                        }
                                        onPrimary = {
                                            onChooseSingerClick(singerItem)
                                        }
                                        onSecondary = {
                                            onSingerAvatarClick(singerItem)
                                        }
                                        // This handler only records exposure; nothing is sent
                                        // until onSingerListDidAppear runs on the next scroll or 1
                                        // s after a refresh. For a card at ratio 0.6 with no
                                        // entry, the map gets false. After the report the entry is
                                        // true, and later ratios leave it unchanged.
                                        appearPercentage { ratio ->
                                            // 可见比例达到阈值且未上报过时，记为待上报
                                            if (ratio >= exposureThreshold && singerExposureMap[singerItem.kugouId] != true) {
                                                singerExposureMap[singerItem.kugouId] = false
                                            }
                                        }
                                    }
                                }
                            }

                            // The footer exists only while another page exists. Once a response
                            // says hasNext is false, the footer is removed, while
                            // singerFooterRefreshRef stays initialized.
                            vif({ hasNextSinger }) {
                                FooterRefresh {
                                    ref { ref ->
                                        singerFooterRefreshRef = ref
                                    }
                                    attr {
                                        // Load-more may begin up to 600 before the end of the list
                                        // is reached.
                                        preloadDistance(600f)
                                        allCenter()
                                        width(pagerData.pageViewWidth)
                                        height(60f)
                                    }
                                    event {
                                        // Footer states go to onSingerFooterStateChanged, which
                                        // starts the load on REFRESHING; a tap calls beginRefresh.
                                        refreshStateDidChange { state ->
                                            onSingerFooterStateChanged(state)
                                        }
                                        click {
                                            onSingerFooterRefreshed(it)
                                        }
                                    }
                                    Text {
                                        attr {
                                            color(Color(4288256409L))
                                            fontSize(14f)
                                            text(singerFooterRefreshText)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // 我的页：订单列表
                View {
                    attr {
                        flex(1f)
                        flexDirectionColumn()
                    }
                    List {
                        attr { }
                        // Scrolling the order list reports pending order exposures.
                        event { scroll { onOrderListDidAppear() } }

                        // 网络错误状态显示
                        vif({ showOrderNetworkError && orderList.isEmpty() }) {
                            View {
                                attr {
                                    allCenter()
                                    height(300f)
                                    flexDirectionColumn()
                                }
                                event {
                                    // Clearing the flag first lets the loading view replace the
                                    // error view while the reload runs.
                                    click {
                                        showOrderNetworkError = false
                                        loadOrderList(1, true)
                                    }
                                }
                                Text {
                                    attr {
                                        text("网络开小差了，点击刷新一下")
                                        fontSize(14f)
                                        color(Color(4286940549L))
                                        textAlignCenter()
                                    }
                                }
                            }
                        }
                        // 空状态显示
                        velseif({ orderList.isEmpty() && !isLoadingOrder }) {
                            // The order empty text appears only after loading ends with no orders
                            // and no error flag set.
                            Text {
                                attr {
                                    marginTop(300f)
                                    text("你还没点过歌，快去点首歌吧")
                                    fontSize(14f)
                                    color(Color(4286940549L))
                                    textAlignCenter()
                                }
                            }
                        }
                        // 首次加载中
                        vif({ isLoadingOrder && orderList.isEmpty() }) {
                            View {
                                attr {
                                    allCenter()
                                    height(400f)
                                }
                                ActivityIndicator {
                                    attr {
                                        isGrayStyle(true)
                                        scale(2f, 2f)
                                    }
                                }
                                Text {
                                    attr {
                                        marginTop(25f)
                                        text("努力加载中……")
                                        fontSize(14f)
                                        color(Color(4286940549L))
                                        textAlignCenter()
                                    }
                                }
                            }
                        }

                        // index is each card's position in orderList; selectedOrderIndex and
                        // onOrderMoreClick use it.
                        vforLazy({ orderList }) { orderItem, index, _ ->
                            attachOrderCard {
                                attr {
                                    orderData = orderItem
                                    // this@ElreliaDiangePage is needed because the card's attr has
                                    // its own showActionMenu and showFenbeVo properties, which
                                    // these lines set. The menu is tied to a position: while
                                    // selectedOrderIndex is 3, the card at index 3 shows it,
                                    // whichever order sits there.
                                    val shouldShowActionMenu = this@ElreliaDiangePage.showActionMenu && selectedOrderIndex == index
                                    showActionMenu = shouldShowActionMenu
                                    showFenbeVo = this@ElreliaDiangePage.showFenbeVo && selectedOrderForAppeal?.id == orderItem.id
                                    // Only settled orders are logged, together with the menu state
                                    // they render with.
                                    if (orderItem.status == OrderStatus.SETTLED) {
                                        KLog.d("KGElreliaDiangePage", "OrderCard $index: showActionMenu=$shouldShowActionMenu, selectedOrderIndex=$selectedOrderIndex, index=$index, shouldShowActionMenu=$shouldShowActionMenu")
                                    }
                                }
                                event {
                                    onEnterRoomClick {
                                        enterOrderRoom(orderItem.groupId)
                                    }
                                    onMoreClick {
                                        onOrderMoreClick(index)
                                    }
                                    // Opens the appeal overlay for this order and closes its
                                    // action menu.
                                    onAppealClick {
                                        openFenbeVo(orderItem)
                                    }
                                    // A dismiss from any card closes the one open menu.
                                    onActionMenuDismiss {
                                        hideActionMenu()
                                    }
                                    onAppealClose {
                                        onAppealCloseClick()
                                    }
                                    onContactService {
                                        openCustomerService()
                                    }
                                    // Same pending-exposure rule as the singer cards, keyed by
                                    // order id.
                                    appearPercentage { ratio ->
                                        // 可见比例达到阈值且未上报过时，记为待上报
                                        if (ratio >= exposureThreshold && orderExposureMap[orderItem.id] != true) {
                                            orderExposureMap[orderItem.id] = false
                                        }
                                    }
                                }
                            }
                        }

                        vif({ hasNextOrder }) {
                            FooterRefresh {
                                ref { ref ->
                                    orderFooterRefreshRef = ref
                                }
                                attr {
                                    preloadDistance(600f)
                                    allCenter()
                                    width(pagerData.pageViewWidth)
                                    height(60f)
                                }
                                event {
                                    refreshStateDidChange { state ->
                                        onOrderFooterStateChanged(state)
                                    }
                                    click {
                                        onOrderFooterRefreshed(it)
                                    }
                                }
                                Text {
                                    attr {
                                        fontSize(14f)
                                        color(Color(4286940549L))
                                        text(orderFooterRefreshText)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Tab切换行
            Tabs {
                attr {
                    positionAbsolute()
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    // The bar is raised by bottomSafeHeight, the same amount taken off the page
                    // list height, so the two do not overlap.
                    bottom(bottomSafeHeight)
                    width(pagerData.pageViewWidth)
                    height(50f)
                    backgroundColor(Color(4294967295L))
                    defaultInitIndex(selectedTabIndex)
                }
                // A 0.5-high divider sits at the top edge; the tab items' 49.5 height plus this
                // 0.5 makes up the bar's 50.
                View {
                    attr {
                        positionAbsolute()
                        top(0f)
                        width(pagerData.pageViewWidth)
                        height(0.5f)
                        backgroundColor(Color(335544320L))
                    }
                }
                // 点歌按钮
                TabItem {
                    attr {
                        flex(1f)
                        width(pagerData.pageViewWidth / 2)
                        height(49.5f)
                        allCenter()
                    }
                    event {
                        click {
                            // The click is ignored while the page is inactive. Unlike the My tab,
                            // this switch does not stop playback.
                            safeExecute {
                                val pageList = pageListRef?.view
                                // An is-check on a null view is false, so a missing ref falls
                                // through to the else branch.
                                if (pageList is PageListView<*, *>) {
                                    try {
                                        pageList.scrollToPageIndex(0, true)
                                        showActionMenu = false
                                        selectedOrderIndex = -1
                                    } catch (e: Exception) {
                                        KLog.e("KGElreliaDiangePage", "Error in page switch: ${e.message}")
                                    }
                                } else {
                                    KLog.i("KGElreliaDiangePage", "PageList view is null")
                                }
                            }
                        }
                    }
                    Text {
                        attr {
                            text("点歌")
                            // The selected tab's text gets its own color and a column direction;
                            // the other tab's text is centered.
                            color(if (selectedTabIndex == 0) Color(4285876991L) else Color(4284640116L))
                            fontSize(16f)
                            if (selectedTabIndex == 0) {
                                flexDirectionColumn()
                            } else {
                                allCenter()
                            }
                        }
                    }
                }
                // 我的按钮
                TabItem {
                    attr {
                        flex(1f)
                        width(pagerData.pageViewWidth / 2)
                        height(49.5f)
                        allCenter()
                    }
                    event {
                        click {
                            safeExecute {
                                onMyTabClick()
                            }
                        }
                    }
                    Text {
                        attr {
                            text("我的")
                            color(if (selectedTabIndex == 1) Color(4285876991L) else Color(4284640116L))
                            fontSize(16f)
                            if (selectedTabIndex == 1) {
                                flexDirectionColumn()
                            } else {
                                allCenter()
                            }
                        }
                    }
                }
            }

            // The overlay's secondary action closes it. The primary action opens customer service,
            // which also closes it.
            vif({ showFenbeVo }) {
                attachFenbeVoPage {
                    attr { }
                    event {
                        onSecondaryAction = {
                            onAppealCloseClick()
                        }
                        onPrimaryAction = {
                            openCustomerService()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets both gate flags first, because loadAuthStatus and the list loads return early without
     * them. It then applies the route params (tab and iOS bottom inset), asks for the auth status
     * and loads page 1 of the selected tab. Without params, selectedTabIndex keeps its initial
     * value and bottomSafeHeight stays 0.
     */
    override fun created() {
        super.created()
        isInitialized = true
        isPageActive = true
        KLog.d("KGElreliaDiangePage", "路由数据： ${pageInfo?.params}")
        if (pageInfo?.params != null) {
            selectedTabIndex = pageInfo?.params?.optInt("select_page", 0) ?: 0
            // pageListRef may still be null here. In that case the safe calls skip the scroll, and
            // defaultPageIndex picks the page.
            pageListRef?.view?.scrollToPageIndex(selectedTabIndex, true)
        }
        pageInfo?.params?.let { params ->
            bottomSafeHeight = if (pagerData.isIOS) params.optInt("safeAreaHeight", 0).toFloat() else 0f
            KLog.d("devtag", "index is $selectedTabIndex,bottom is $bottomSafeHeight")
        }
        try {
            loadAuthStatus()
            if (selectedTabIndex == 0) {
                loadSingerList(1, true)
                KLog.d("KGElreliaDiangePage", "created: 默认显示点歌页面，加载唱将列表")
            } else {
                loadOrderList(1, true)
                KLog.d("KGElreliaDiangePage", "created: 默认显示我的页面，加载订单列表")
            }
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in created(): ${e.message}")
        }
    }

    // 事件处理方法
    private fun onPlayStatusChanged(data: JsonObject2) {
        // A false or missing event_play_status clears currentPlayingId. A true status with a
        // non-empty kugouId sets it, while a true status with an empty kugouId keeps the previous
        // value. Example: with A playing, the event {true, ""} leaves A in place.
        val isPlaying = data.optBoolean("event_play_status", false)
        KLog.d("KGElreliaDiangePage", "鱼声唱将播放状态订阅 data is $data")
        if (!isPlaying) {
            currentPlayingId = ""
        } else {
            val kugouId = data.optString("kugouId", "")
            if (kugouId.isNotEmpty()) {
                currentPlayingId = kugouId
            }
        }
    }

    /**
     * Sends the pending order exposures. Pending ids are marked reported even when their order is
     * no longer in the list. Only orders that are found go to reportOrderExposure, and the call is
     * skipped when none are found. With an empty list the method reports an empty list instead and
     * leaves the map untouched.
     */
    private fun onOrderListDidAppear() {
        // 上报尚未上报过的可见订单
        try {
            if (orderList.isNotEmpty()) {
                KLog.d("KGElreliaDiangePage", "订单列表，开始上报可见项目 ${orderExposureMap}")
                // The keys are copied into a list before the loop writes back into the map.
                val unreportedOrders = orderExposureMap.filterValues { !it }.keys.toList()
                val itemsToReport = ArrayList<OrderItem>()

                unreportedOrders.forEach { orderId ->
                    orderList.find { it.id == orderId }?.let { item ->
                        itemsToReport.add(item)
                    }
                    orderExposureMap[orderId] = true
                }

                if (itemsToReport.isNotEmpty()) {
                    MineReporter.reportOrderExposure(itemsToReport)
                }
            } else {
                MineReporter.reportOrderExposure(emptyList())
            }
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in onOrderListDidAppear: ${e.message}")
        }
    }

    /**
     * Singer counterpart of onOrderListDidAppear. It is called on scroll, 1 s after a successful
     * refresh, and right after a failed refresh clears the list. The send is guarded by the
     * pending ids rather than the found items, so pending ids with no matching singer still send
     * an empty list.
     */
    private fun onSingerListDidAppear() {
        try {
            if (singerList.isNotEmpty()) {
                val unreportedSingers = singerExposureMap.filterValues { !it }.keys.toList()
                val itemsToReport = ArrayList<SingerItem>()

                unreportedSingers.forEach { singerId ->
                    singerList.find { it.kugouId == singerId }?.let { item ->
                        itemsToReport.add(item)
                    }
                    singerExposureMap[singerId] = true
                }

                if (unreportedSingers.isNotEmpty()) {
                    MineReporter.reportSingerExposure(itemsToReport)
                }
            } else {
                MineReporter.reportSingerExposure(emptyList())
            }
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in onSingerListReportBi: ${e.message}")
        }
    }

    /**
     * Closes the action menu; openFenbeVo and every card's dismiss event also use it.
     */
    private fun hideActionMenu() {
        try {
            showActionMenu = false
            selectedOrderIndex = -1
            KLog.d("KGElreliaDiangePage", "hideActionMenu: 重置后showActionMenu=$showActionMenu, selectedOrderIndex=$selectedOrderIndex")
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error hiding action menu: ${e.message}")
        }
    }

    /**
     * Same effect as onAppealCloseClick without the log. openCustomerService calls it after the
     * appeal report.
     */
    private fun hideFenbeVo() {
        try {
            showFenbeVo = false
            selectedOrderForAppeal = null
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error hiding appeal dialog: ${e.message}")
        }
    }

    /**
     * The tap only starts the footer's refresh. The load itself starts from the REFRESHING branch
     * of onSingerFooterStateChanged.
     */
    private fun onSingerFooterRefreshed(it: ClickParams) {
        // 还有下一页时，点击底部触发加载更多
        if (hasNextSinger) {
            singerFooterRefreshRef.view?.beginRefresh()
        }
    }

    /**
     * Maps footer states to footer text and starts load-more on REFRESHING. If a singer load is
     * already running, that call returns at once and leaves the footer refreshing. The failure
     * text doubles as a tap hint, since a tap restarts the refresh.
     */
    private fun onSingerFooterStateChanged(it: FooterRefreshState) {
        // 唱将列表底部状态变化处理
        when (it) {
            FooterRefreshState.REFRESHING -> {
                // 加载更多中
                singerFooterRefreshText = "加载更多中.."
                // Asks for the page after the last one loaded. With currentSingerPage at 1 this
                // loads page 2, and the counter becomes 2 only when that response succeeds.
                loadSingerList(currentSingerPage + 1, false)
            }
            FooterRefreshState.IDLE -> {
                // 上拉加载更多状态
                singerFooterRefreshText = "上拉加载更多"
            }
            FooterRefreshState.NONE_MORE_DATA -> {
                // 无更多数据状态
                singerFooterRefreshText = "无更多数据"
            }
            FooterRefreshState.FAILURE -> {
                // 加载失败状态
                singerFooterRefreshText = "网络开小差了，点击刷新一下"
            }
            else -> {}
        }
    }

    /**
     * Order counterpart of onSingerFooterRefreshed.
     */
    private fun onOrderFooterRefreshed(it: ClickParams) {
        // 还有下一页时，点击底部触发加载更多
        if (hasNextOrder) {
            orderFooterRefreshRef.view?.beginRefresh()
        }
    }

    /**
     * Order counterpart of onSingerFooterStateChanged. A REFRESHING call that arrives during a
     * running order load is dropped in the same way.
     */
    private fun onOrderFooterStateChanged(it: FooterRefreshState) {
        when (it) {
            FooterRefreshState.REFRESHING -> {
                orderFooterRefreshText = "加载更多中.."
                loadOrderList(currentOrderPage + 1, false)
            }

            FooterRefreshState.IDLE -> {
                // 上拉加载更多状态
                orderFooterRefreshText = "上拉加载更多"
            }

            FooterRefreshState.NONE_MORE_DATA -> {
                // 无更多数据状态
                orderFooterRefreshText = "无更多数据"
            }

            FooterRefreshState.FAILURE -> {
                // 加载失败状态
                orderFooterRefreshText = "网络开小差了，点击刷新一下"
            }

            else -> {}
        }
    }

    /**
     * Drives the singer header only; the order list has no pull-to-refresh. REFRESHING reloads
     * page 1 as a refresh, and loadSingerList ends the header refresh when it handles the
     * response.
     */
    private fun onRefreshStateChanged(it: RefreshViewState) {
        when (it) {
            RefreshViewState.REFRESHING -> {
                singerRefreshText = "正在刷新"
                loadSingerList(1, true)
            }

            RefreshViewState.IDLE -> {
                singerRefreshText = "下拉刷新"
            }

            RefreshViewState.PULLING -> {
                singerRefreshText = "松手即可刷新"
            }
        }
    }

    /**
     * Handles a tap on the singer error view. The flag is cleared before the reload, so the
     * loading view can take its place.
     */
    private fun onSingerRefreshTriggered(it: ClickParams) {
        // 点击错误提示后重置状态并重新加载
        showSingerNetworkError = false
        loadSingerList(1, true)
    }

    /**
     * Toggles playback for one singer. Tapping the playing card stops the player and clears
     * currentPlayingId. Tapping another card sets currentPlayingId before clickPlay, so that card
     * flips at once, and the play-status notification corrects it later. The click is reported in
     * both cases.
     */
    private fun onSingerPlayClick(singer: SingerItem) {
        val kugouId = singer.kugouId
        if (currentPlayingId == kugouId) {
            // 停止播放
            musicPlayer().play(false)
            currentPlayingId = ""
        } else {
            // 开始播放
            currentPlayingId = kugouId
            val opusInfo = singer.opusInfo
            musicPlayer().clickPlay(
                true,
                opusInfo.opusId,
                opusInfo.opusHash,
                opusInfo.songName,
                opusInfo.songId,
                opusInfo.opusHash,
                opusInfo.climax.startTime,
                opusInfo.climax.endTime,
                opusInfo.climax.duration,
                singer.kugouId
            )
        }

        // pag插件尚未加载时重新检查
        if (!hasPagLoad) {
            // While hasPagLoad is false, every play click asks again, using the same result-0 rule
            // as onCreatePager.
            kgModule().getPagLoaded { data ->
                hasPagLoad = data.optInt("result", -1) == 0
            }
        }
        MineReporter.reportSingerClick(singer, "播放音频")
        KLog.d("KGElreliaDiangePage", "onSingerPlayClickById: currentPlayingId=${currentPlayingId} (set playing)")
    }

    /**
     * Opens the singer's user page. kugouId must parse as a Long; toLong throws otherwise, and
     * nothing in this method catches it.
     */
    private fun onSingerAvatarClick(singer: SingerItem) {
        val ysModule = musicPlayer()
        ysModule.openNativePage(
            "kg.ys.user_center",
            JsonObject2().apply {
                put("kugouId", singer.kugouId.toLong())
            }
        )
    }

    /**
     * Reports the click when the index is in range, then toggles the menu. With the menu open on
     * 2, clicking 2 closes it (-1), and clicking 3 moves it to 3.
     */
    private fun onOrderMoreClick(index: Int) {
        KLog.d("KGElreliaDiangePage", "onMoreOptionsClick: orderIndex=$index, 当前showActionMenu=${showActionMenu}, selectedOrderIndex=${selectedOrderIndex}")
        if (index >= 0 && index < orderList.size) {
            val order = orderList[index]
            MineReporter.reportOrderClick(order, "更多(三个点)")
        }

        if (selectedOrderIndex == index && showActionMenu) {
            // 再次点击当前项：收起菜单
            showActionMenu = false
            selectedOrderIndex = -1
            KLog.d("KGElreliaDiangePage", "onMoreOptionsClick: 关闭菜单，showActionMenu=$showActionMenu, selectedOrderIndex=$selectedOrderIndex")
        } else {
            // 展开另一个项的菜单：以新项为锚点
            selectedOrderIndex = index
            showActionMenu = true
            KLog.d("KGElreliaDiangePage", "onMoreOptionsClick: 打开菜单，showActionMenu=$showActionMenu, selectedOrderIndex=$selectedOrderIndex")
        }
    }

    /**
     * selectedOrderForAppeal is set before the overlay shows, so the matching card gets the flag
     * in the same update.
     */
    private fun openFenbeVo(selectedOrder: OrderItem) {
        selectedOrderForAppeal = selectedOrder
        showFenbeVo = true
        hideActionMenu()
        MineReporter.reportAppealClick(selectedOrder, "申诉按钮")
    }

    private fun onAppealCloseClick() {
        // 关闭申诉弹窗
        showFenbeVo = false
        selectedOrderForAppeal = null
        KLog.d("KGElreliaDiangePage", "onCloseFenbeVo: showFenbeVo=$showFenbeVo, selectedOrderForAppeal=$selectedOrderForAppeal")
    }

    /**
     * Reports the click, stops playback and opens the native page for the singer. kugouId must
     * parse as a Long. This method does not clear currentPlayingId.
     */
    private fun onChooseSingerClick(singer: SingerItem) {
        MineReporter.reportSingerClick(singer, "选ta唱")
        musicPlayer().play(false)
        val ysModule = musicPlayer()
        ysModule.openNativePage(
            "kg.ktv.order_star_choose_song",
            JsonObject2().apply {
                put("kugouId", singer.kugouId.toLong())
            }
        )
    }

    /**
     * Switches to page 1, closes the menu and stops playback; it runs through safeExecute. If the
     * scroll throws, the error is logged and the remaining steps are skipped.
     */
    private fun onMyTabClick() {
        // 切换到"我的" Tab并停止播放
        val pageList = pageListRef?.view
        KLog.d("KGElreliaDiangePage", "我的 tab点击")
        if (pageList is PageListView<*, *>) {
            try {
                pageList.scrollToPageIndex(1, true)
                showActionMenu = false
                selectedOrderIndex = -1
                musicPlayer().play(false)
            } catch (e: Exception) {
                KLog.e("KGElreliaDiangePage", "Error in page switch: ${e.message}")
            }
        } else {
            KLog.i("KGElreliaDiangePage", "PageList view is null")
        }
    }

    // 加载授权状态
    private fun loadAuthStatus() {
        // Fetches the auth status for the card on page 0. Code 0 with a data object is parsed into
        // authStatusData. Any other code, a missing data object, or an exception during setup or
        // parsing falls back to setDefaultAuthStatus. A callback that arrives after tear-down
        // changes nothing.
        if (!isPageActive || !isInitialized) {
            KLog.i("KGElreliaDiangePage", "loadAuthStatus: Page not active or not initialized")
            return
        }

        try {
            // getModule may return null; the ?. call below then sends nothing, and no fallback
            // runs.
            val networkModule = getModule<NetworkModule>("KKNetworkModule")
            val params = NetworkInfo2(
                "ys.elrelia.getConfig",
                "kuqun.elrelia.auth.reserveStatus",
                "https://api.example/platform/karaoke/vocalist/auth/reserveStatus",
                HttpMethod.GET
            )
            networkModule?.requestJsonModule(params) { data ->
                if (!isPageActive || !isInitialized) {
                    KLog.i("KGElreliaDiangePage", "loadAuthStatus callback: Page not active or not initialized")
                    return@requestJsonModule
                }

                try {
                    KLog.d("KGElreliaDiangePage", "loadAuthStatus result: $data")
                    val code = data?.optLong("code")
                    val msg = data?.optString("msg")
                    val dataObj = data?.optJsonObject("data")
                    KLog.d("KGElreliaDiangePage", "loadAuthStatus data: $dataObj")
                    // code is a nullable Long, so a null response yields null and fails this test.
                    if (code == 0L && dataObj != null) {
                        authStatusData = AuthStatusParser().parse(dataObj)
                    } else {
                        KLog.e("KGElreliaDiangePage", "loadAuthStatus failed: msg:$msg, data:$dataObj")
                        setDefaultAuthStatus()
                    }
                } catch (e: Exception) {
                    KLog.e("KGElreliaDiangePage", "Error processing loadAuthStatus result: ${e.message}")
                    setDefaultAuthStatus()
                }
            }
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in loadAuthStatus: ${e.message}")
            setDefaultAuthStatus()
        }
    }

    // 设置默认授权状态
    private fun setDefaultAuthStatus() {
        KLog.d("KGElreliaDiangePage", "Setting default auth status: 0 (未预约)")
        // Every failure path of loadAuthStatus ends here, so the card renders even when the
        // request fails.
        authStatusData = AuthStatusResponse(0, "", "", 0L, 0)
    }

    // 加载唱将列表
    private fun loadSingerList(page: Int, refresh: Boolean) {
        // Loads one page of 10 recommended singers. With refresh true the list is replaced and
        // paging resets to 1; with false the batch is appended. Either call is dropped while the
        // page is inactive.
        if (!isPageActive || !isInitialized) {
            return
        }

        // Only one singer request runs at a time. A pull-to-refresh or load-more that arrives
        // during a load is dropped; a dropped refresh ends its header refresh, while the footer
        // view is not reset by this call.
        if (isLoadingSinger) {
            if (refresh && ::singerRefreshRef.isInitialized) {
                singerRefreshRef.view?.endRefresh()
            }
            return
        }

        // Cleared when the callback runs or when the setup throws.
        isLoadingSinger = true

        try {
            val networkModule = getModule<NetworkModule>("KKNetworkModule")
            // VocalistListRequest(page, 10) sets the page number and a page size of 10.
            val params = NetworkInfo2(
                "ys.elrelia.getConfig",
                "kuqun.elrelia.getRecommendList",
                "https://api.example/platform/karaoke/vocalist/getRecommendList",
                HttpMethod.GET,
                VocalistListRequest(page, 10).toParams().toString()
            )
            networkModule?.requestJsonModule(params) { data ->
                if (!isPageActive || !isInitialized) {
                    // A response that arrives after tear-down only clears the busy flag; the data
                    // and the refresh views are left alone.
                    KLog.i("KGElreliaDiangePage", "loadSingerList callback: Page not active or not initialized")
                    isLoadingSinger = false
                    return@requestJsonModule
                }

                try {
                    KLog.d("KGElreliaDiangePage", "loadSingerList result: $data")
                    // Cleared before processing, so the next load is allowed whether processing
                    // succeeds or throws.
                    isLoadingSinger = false
                    val code = data?.optLong("code")
                    val msg = data?.optString("msg")
                    val dataObj = data?.optJsonObject("data")

                    // A response counts as a success whenever it carries a data object.
                    if (dataObj != null) {
                        KLog.d("KGElreliaDiangePage", "loadSingerList data: $dataObj")
                        // hasNext from the parser decides whether the footer exists on the next
                        // render.
                        val (records, hasNext) = VocalistParser().parseList(dataObj)
                        hasNextSinger = hasNext

                        // 刷新时清空数据，否则追加
                        if (refresh) {
                            // The old list is cleared only at this point, so it stays visible
                            // while the refresh request runs.
                            singerList.clear()
                            currentSingerPage = 1
                        }

                        // Maps each record into a SingerItem. userId and roomId become strings,
                        // the opus and climax fields are copied into the local classes, and each
                        // comment's userId goes into CommentItem.kugouId.
                        val newItems = records.map {
                            // 接口数据转换为本地 SingerItem
                            val opusInfo = it.opusInfo
                            SingerItem(
                                it.userId.toString(),
                                it.roomId.toString(),
                                it.userLogo,
                                it.nickname,
                                it.age,
                                it.sex,
                                it.area,
                                it.vocalistIcon,
                                it.tagList,
                                OpusInfo(
                                    opusInfo.opusHash,
                                    opusInfo.opusId,
                                    opusInfo.songName,
                                    opusInfo.songId,
                                    opusInfo.singerName,
                                    opusInfo.albumURL,
                                    opusInfo.playTime,
                                    ClimaxInfo(opusInfo.climax.startTime, opusInfo.climax.endTime, opusInfo.climax.duration)
                                ),
                                it.commentList.map { comment ->
                                    CommentItem(
                                        comment.userId, comment.nickname, comment.userLogo,
                                        comment.score, comment.comment
                                    )
                                },
                                it.groupId
                            )
                        }

                        // 在添加新数据前进行去重，避免重复ID
                        val existingIds = singerList.map { it.kugouId }.toHashSet()
                        // distinctBy keeps the first of each kugouId within the batch, and ids
                        // already shown are then dropped. Example: with A and B listed and a batch
                        // of B, C, C, only C is added. After a refresh the list was just cleared,
                        // so only in-batch duplicates are removed.
                        val deduplicatedItems = newItems.distinctBy { it.kugouId }
                            .filter { !existingIds.contains(it.kugouId) }

                        if (deduplicatedItems.isNotEmpty()) {
                            singerList.addAll(deduplicatedItems)
                        }

                        // 只有在加载更多时才增加页码，刷新时保持为1
                        if (!refresh) {
                            // Raised by one even when every item was a duplicate or the batch was
                            // empty, so the next load-more moves on to the following page.
                            currentSingerPage = currentSingerPage + 1
                        }

                        // A success clears any error view.
                        showSingerNetworkError = false

                        // 通知刷新组件：刷新完成
                        if (refresh) {
                            // 释放刷新中状态
                            if (::singerRefreshRef.isInitialized) {
                                // Ends the header refresh; this also runs for refreshes started by
                                // created() or pageDidAppear.
                                singerRefreshRef.view?.endRefresh()
                            }
                            // 释放加载更多状态，允许下一次触发
                            if (::singerFooterRefreshRef.isInitialized) {
                                // Resets the footer so it can trigger load-more again after a
                                // refresh.
                                singerFooterRefreshRef.view?.resetRefreshState()
                            }
                            // 触发刷新后的BI上报
                            setTimeout(1000) { onSingerListDidAppear() }
                        } else {
                            // 通知加载更多状态
                            if (::singerFooterRefreshRef.isInitialized) {
                                // Ends the footer with SUCCESS when more pages remain and
                                // NONE_MORE_DATA otherwise.
                                if (hasNext) {
                                    singerFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.SUCCESS)
                                } else {
                                    singerFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.NONE_MORE_DATA)
                                }
                            }
                        }
                    } else {
                        // No data object. A refresh ends the header, empties the list, sends an
                        // empty exposure report and shows the error view. A load-more only marks
                        // the footer FAILURE and keeps the list and page, so the next try asks for
                        // the same page.
                        KLog.e("KGElreliaDiangePage", "loadSingerList failed: $msg")
                        if (refresh) {
                            // 释放刷新中状态
                            if (::singerRefreshRef.isInitialized) {
                                singerRefreshRef.view?.endRefresh()
                            }
                            singerList.clear()
                            onSingerListDidAppear()
                            showSingerNetworkError = true
                        } else {
                            // 通知加载更多状态
                            if (::singerFooterRefreshRef.isInitialized) {
                                singerFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.FAILURE)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Processing errors are handled like a response without data. On refresh the
                    // list is cleared again, even if the exception came after part of it was
                    // filled.
                    KLog.e("KGElreliaDiangePage", "Error processing loadSingerList result: ${e.message}")
                    isLoadingSinger = false
                    if (refresh) {
                        // 释放刷新中状态
                        if (::singerRefreshRef.isInitialized) {
                            singerRefreshRef.view?.endRefresh()
                        }
                        singerList.clear()
                        onSingerListDidAppear()
                        showSingerNetworkError = true
                    } else {
                        if (::singerFooterRefreshRef.isInitialized) {
                            singerFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.FAILURE)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors during setup, before any request is sent, get the same handling.
            KLog.e("KGElreliaDiangePage", "Error in loadSingerList: ${e.message}")
            isLoadingSinger = false
            if (refresh) {
                // 释放刷新中状态
                if (::singerRefreshRef.isInitialized) {
                    singerRefreshRef.view?.endRefresh()
                }
                singerList.clear()
                onSingerListDidAppear()
                showSingerNetworkError = true
            } else {
                if (::singerFooterRefreshRef.isInitialized) {
                    singerFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.FAILURE)
                }
            }
        }
    }

    // 加载订单列表
    private fun loadOrderList(page: Int, refresh: Boolean) {
        // Loads one page of the user's orders, with the same refresh and append rules as
        // loadSingerList. The differences: there is no header refresh view, a call during a
        // running load returns silently, success needs code 0, and hasNextOrder comes from the
        // data's hasNext field.
        if (!isPageActive || !isInitialized) {
            KLog.i("KGElreliaDiangePage", "loadOrderList: Page not active or not initialized")
            return
        }

        if (isLoadingOrder) {
            return
        }

        isLoadingOrder = true

        try {
            val networkModule = getModule<NetworkModule>("KKNetworkModule")
            // PageParamsBuilder(page) supplies the paging params; no page size is set here.
            val params = NetworkInfo2(
                "ys.elrelia.getConfig",
                "kuqun.elrelia.getMyOrderList",
                "https://api.example/platform/karaoke/vocalist/getMyOrderList",
                HttpMethod.GET,
                PageParamsBuilder(page).toParams().toString()
            )
            networkModule?.requestJsonModule(params) { data ->
                if (!isPageActive || !isInitialized) {
                    KLog.i("KGElreliaDiangePage", "loadOrderList callback: Page not active or not initialized")
                    // A response that arrives after tear-down only clears the busy flag.
                    isLoadingOrder = false
                    return@requestJsonModule
                }

                try {
                    KLog.d("KGElreliaDiangePage", "loadOrderList result: $data")
                    isLoadingOrder = false
                    val code = data?.optLong("code")
                    val msg = data?.optString("msg")

                    // With code 0 but no data object, none of the branches below run, so the list,
                    // the error flag and the footer stay as they were.
                    if (code == 0L) {
                        val dataObj = data?.optJsonObject("data")
                        if (dataObj != null) {
                            val (records, totalCount) = OrderListParser().parseOrderList(dataObj)
                            hasNextOrder = dataObj.optBoolean("hasNext")

                            // 刷新时清空数据，否则追加
                            if (refresh) {
                                orderList.clear()
                                currentOrderPage = 1
                            }

                            // Maps each record into an OrderItem: the song order id becomes id,
                            // total coins become a string cost, the song becomes a one-item list,
                            // and the time is formatted. Status 0 to 3 map to the enum and any
                            // other value to PENDING, and canEnterRoom is true only for status 0
                            // or 1. Status 5, for example, gives PENDING with canEnterRoom false.
                            val newItems = records.map {
                                // 接口数据转换为本地 OrderItem
                                OrderItem(
                                    it.song.songOrderId,
                                    it.toStar.nickname,
                                    it.toStar.userLogo,
                                    it.toStar.kugouId.toString(),
                                    it.toStar.vocalistIcon,
                                    it.song.totalCoin.toString(),
                                    listOf(it.song.songName),
                                    formatOrderTime(it.song.createTime),
                                    when (it.song.status) {
                                        0 -> OrderStatus.PENDING
                                        1 -> OrderStatus.SINGING
                                        2 -> OrderStatus.SETTLED
                                        3 -> OrderStatus.CANCELLED
                                        else -> OrderStatus.PENDING
                                    },
                                    it.song.score,
                                    it.toStar.groupId,
                                    listOf(0, 1).contains(it.song.status)
                                )
                            }

                            // 在添加新数据前进行去重，避免重复ID
                            val existingIds = orderList.map { it.id }.toHashSet()
                            // Same deduplication as the singers, keyed by order id.
                            val deduplicatedItems = newItems.distinctBy { it.id }
                                .filter { !existingIds.contains(it.id) }

                            if (deduplicatedItems.isNotEmpty()) {
                                orderList.addAll(deduplicatedItems)
                            }

                            // 只有在加载更多时才增加页码，刷新时保持为1
                            if (!refresh) {
                                currentOrderPage = currentOrderPage + 1
                            }

                            showOrderNetworkError = false

                            // 通知刷新组件：刷新完成
                            if (refresh) {
                                // Only the footer is reset here. An order refresh is started by
                                // the lifecycle hooks, the tab handler or the error view, never by
                                // a header.
                                if (::orderFooterRefreshRef.isInitialized) {
                                    orderFooterRefreshRef.view?.resetRefreshState()
                                }
                                // 触发刷新后的BI上报
                                setTimeout(1000) { onOrderListDidAppear() }
                            } else {
                                // 通知加载更多状态
                                if (::orderFooterRefreshRef.isInitialized) {
                                    if (hasNextOrder) {
                                        orderFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.SUCCESS)
                                    } else {
                                        orderFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.NONE_MORE_DATA)
                                    }
                                }
                            }
                        }
                    } else {
                        // Non-zero code. A refresh clears the list, shows the error view and
                        // reports an empty exposure; a load-more marks the footer FAILURE and
                        // keeps the page count.
                        KLog.e("KGElreliaDiangePage", "loadOrderList failed: $msg")
                        if (refresh) {
                            // 清空数据以显示错误状态
                            orderList.clear()
                            showOrderNetworkError = true
                            onOrderListDidAppear()
                        } else {
                            // 通知加载更多状态
                            if (::orderFooterRefreshRef.isInitialized) {
                                orderFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.FAILURE)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Processing errors take the failure path above.
                    KLog.e("KGElreliaDiangePage", "Error processing loadOrderList result: ${e.message}")
                    isLoadingOrder = false
                    if (refresh) {
                        // 清空数据以显示错误状态
                        orderList.clear()
                        showOrderNetworkError = true
                        onOrderListDidAppear()
                    } else {
                        if (::orderFooterRefreshRef.isInitialized) {
                            orderFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.FAILURE)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Setup errors take the same failure path.
            KLog.e("KGElreliaDiangePage", "Error in loadOrderList: ${e.message}")
            isLoadingOrder = false
            if (refresh) {
                // 清空数据以显示错误状态
                orderList.clear()
                showOrderNetworkError = true
                onOrderListDidAppear()
            } else {
                if (::orderFooterRefreshRef.isInitialized) {
                    orderFooterRefreshRef.view?.endRefresh(FooterRefreshEndState.FAILURE)
                }
            }
        }
    }

    // 打开各种页面
    private fun openElreliaRules() {
        // Each open*Page helper opens the native h5 container with a title, a url and foSuffix;
        // the title and foSuffix values are the same in all four helpers.
        kgModule().openNativePage(
            "kg.normal_h5",
            JsonObject2().apply {
                put("title", "鱼声唱将")
                put("url", "https://m.example/ether/elrelia-rule.html")
                put("foSuffix", "鱼声唱将")
            }
        )
    }

    private fun openAuthPage(query: String = "") {
        kgModule().openNativePage(
            "kg.normal_h5",
            JsonObject2().apply {
                put("title", "鱼声唱将")
                // The query always follows a "?", so the default empty query leaves a trailing
                // "?"; onReplay passes changeTime=1.
                put("url", "https://m.example/xterm/ys/elrelia/views/auth.html?" + query)
                put("foSuffix", "鱼声唱将")
            }
        )
    }

    private fun openSongListPage() {
        kgModule().openNativePage(
            "kg.normal_h5",
            JsonObject2().apply {
                put("title", "鱼声唱将")
                put("url", "https://m.example/xterm/ys/elrelia/views/song-list.html")
                put("foSuffix", "鱼声唱将")
            }
        )
    }

    /**
     * Also wired to each order card's contact event, where no appeal may be open. In that case
     * selectedOrderForAppeal is null, no report is sent, and hideFenbeVo still resets the overlay
     * state.
     */
    private fun openCustomerService() {
        kgModule().openNativePage(
            "kg.normal_h5",
            JsonObject2().apply {
                put("title", "鱼声唱将")
                // The current user id from UserIdProvider is appended to the url.
                put("url", "https://m.example/xterm/fx/kefu-check/views/index.html?fromApp=ys&u=" + UserIdProvider.getUserId())
                put("foSuffix", "鱼声唱将")
            }
        )
        // The appeal is reported before hideFenbeVo clears selectedOrderForAppeal. Reversing
        // these lines would skip the report.
        selectedOrderForAppeal?.let { MineReporter.reportAppealClick(it, "联系客服") }
        hideFenbeVo()
    }

    // 格式化订单时间（秒级时间戳）
    private fun formatOrderTime(timestamp: Long): String {
        // 将秒转换为毫秒
        val milliseconds = 1000L * timestamp
        // The timestamp is in seconds and is multiplied by 1000 for CalendarModule, which formats
        // it as month-day hour:minute.
        return try {
            acquireModule<CalendarModule>("KRCalendarModule").formatTime(milliseconds, "MM-dd HH:mm")
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error formatting order time with CalendarModule: ${e.message}")
            // 日历模块失败时按固定天数粗略换算
            try {
                // The fallback uses fixed 365-day years, 30-day months and no time zone. Example:
                // 3474420 s gives 57907 min and 965 h, which is day 40. That yields month 2, day
                // 11, hour 5 and minute 7, printed as 02-11 05:07.
                val minutes = timestamp / 60
                val hours = minutes / 60
                val days = hours / 24
                val years = days / 365
                val dayOfYear = days % 365
                // dayOfYear runs up to 364, so the month can reach 13 (364 / 30 + 1), with day 5.
                val month = (dayOfYear / 30 + 1).toString().padStart(2, '0')
                val day = (dayOfYear % 30 + 1).toString().padStart(2, '0')
                val hour = (hours % 24).toString().padStart(2, '0')
                val minute = (minutes % 60).toString().padStart(2, '0')
                "$month-$day $hour:$minute"
            } catch (fallbackException: Exception) {
                KLog.e("KGElreliaDiangePage", "Fallback time formatting also failed: ${fallbackException.message}")
                ""
            }
        }
    }

    private fun enterOrderRoom(groupId: String?) {
        // 进入点歌直播间
        val ysModule = musicPlayer()
        // groupId is parsed as an Int, and null or non-numeric text sends 0. After opening the
        // room, the method stops playback and reports the first order with the same groupId, if
        // any. Calls from the auth card may match no order.
        ysModule.openNativePage(
            "kg.ktv.room",
            JsonObject2().apply {
                put("ysGroupId", groupId?.toIntOrNull() ?: 0)
                put("entry_id", "ys_310_2")
                put("ysPageFrom", "KGElreliaDiangePage")
            }
        )

        // 关闭原有声音
        musicPlayer().play(false)
        val currentOrder = orderList.find { it.groupId == groupId }
        if (currentOrder != null) {
            MineReporter.reportOrderClick(currentOrder, "进房听")
        }
    }

    /**
     * The clip window passed to clickPlay as its three timing arguments.
     */
    data class ClimaxInfo(
        val startTime: Long,
        val endTime: Long,
        val duration: Long
    )

    /**
     * kugouId holds the comment author's userId.
     */
    data class CommentItem(
        val kugouId: Long,
        val nickname: String,
        val userLogo: String,
        val score: Int,
        val comment: String
    )

    data class OpusInfo(
        val opusHash: String,
        val opusId: Long,
        val songName: String,
        val songId: Long,
        val singerName: String,
        val albumURL: String,
        val playTime: String,
        val climax: ClimaxInfo
    )

    /**
     * id is the song order id; deduplication, exposure and appeal matching all key on it.
     * streamerKugouId and groupId come from the order's star.
     */
    data class OrderItem(
        val id: String,
        val streamerName: String,
        val streamerAvatar: String,
        val streamerKugouId: String,
        val vocalistIcon: String,
        val cost: String,
        val requestedSongs: List<String>,
        val orderTime: String,
        val status: OrderStatus,
        val score: Int,
        val groupId: String,
        val canEnterRoom: Boolean
    )

    /**
     * Unknown status codes map to PENDING.
     */
    enum class OrderStatus {
        PENDING,
        SINGING,
        SETTLED,
        CANCELLED
    }

    /**
     * kugouId is the record's userId as a string and is unique within singerList; commentList
     * defaults to empty.
     */
    data class SingerItem(
        val kugouId: String,
        val roomId: String,
        val userLogo: String,
        val nickname: String,
        val age: Int,
        val sex: Int,
        val area: String,
        val vocalistIcon: String,
        val tagList: List<String>,
        val opusInfo: OpusInfo,
        val commentList: List<CommentItem> = emptyList(),
        val groupId: String
    )
}
