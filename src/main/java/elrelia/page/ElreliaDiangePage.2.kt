package elrelia.page

import b20.b
import dialog.BasePager
import com.zaltatro.jalderel.base.module.NetworkModule
import app.rank.AuthStatusParser
import app.rank.AuthStatusResponse
import com.zaltatro.jalderel.data.model.MyOrderListParser
import com.zaltatro.jalderel.data.model.MyOrderListRequest
import com.zaltatro.jalderel.data.model.RecommendListParser
import com.zaltatro.jalderel.data.model.RecommendListRequest
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.k_2
import com.tencent.kuikly.core.reactive.collection.ObservableList
import component.AppealDialog
import component.Banner
import component.BiReporter
import app.fenbevo.OrderCard
import app.fenbevo.SingerCard
import component.UserInfo
import e20.velse
import e20.velseif
import e20.vforLazy
import e20.vif
import ext.bridgeModule
import module.YSModule
import navbar.KGNavBar
import navbar.NavBarColors
import network.HttpMethod
import request.RequestParams
import t30.ActivityIndicator
import t30.FooterRefresh
import t30.List
import t30.PageList
import t30.Refresh
import t30.TabItem
import t30.Tabs
import t30.Text
import t30.View
import t30.h2_2
import t30.m0_2
import t30.o0_2
import t30.z1_2
import util.JsonUtil
import app.pager2.u_2
import app.pager2.w_2
import app.pager2.y0_2

class KGElreliaDiangePage : BasePager() {
    companion object

    private var singerList: ObservableList<SingerItem> by p20.d(this, n20.d_2.a())
    private var orderList: ObservableList<OrderItem> by p20.d(this, n20.d_2.a())
    /**
     * An empty string means nothing is playing. A SingerCard shows as playing when this equals its
     * kugouId.
     */
    private var currentPlayingId: String by p20.a(this, n20.d_2.a(), "")
    /**
     * The initial tab comes from the route param select_page: 0 is 点歌 and 1 is 我的. created reads
     * it again and scrolls the PageList to match.
     */
    private var selectedTabIndex: Int by p20.a(this, n20.d_2.a(), routeData()?.params?.i("select_page", 0) ?: 0) // 0: 点歌, 1: 我的
    private var showActionMenu: Boolean by p20.a(this, n20.d_2.a(), false)
    /**
     * The value -1 means no order's action menu is open. It is valid only together with
     * showActionMenu.
     */
    private var selectedOrderIndex: Int by p20.a(this, n20.d_2.a(), -1)
    private var showFenbeVo: Boolean by p20.a(this, n20.d_2.a(), false)
    private var authStatusData: AuthStatusResponse? by p20.a(this, n20.d_2.a(), null)
    private var isLoadingSinger: Boolean by p20.a(this, n20.d_2.a(), false)
    private var isLoadingOrder: Boolean by p20.a(this, n20.d_2.a(), false)
    private var hasNextSinger: Boolean by p20.a(this, n20.d_2.a(), false)
    private var hasNextOrder: Boolean by p20.a(this, n20.d_2.a(), false)
    private var currentSingerPage: Int by p20.a(this, n20.d_2.a(), 1)
    private var currentOrderPage: Int by p20.a(this, n20.d_2.a(), 1)
    private var singerRefreshText: String by p20.a(this, n20.d_2.a(), "下拉刷新")
    private var singerFooterRefreshText: String by p20.a(this, n20.d_2.a(), "上拉加载更多")
    private var orderFooterRefreshText: String by p20.a(this, n20.d_2.a(), "上拉加载更多")
    private var isPageActive: Boolean by p20.a(this, n20.d_2.a(), false)
    private var isInitialized: Boolean by p20.a(this, n20.d_2.a(), false)
    private var bottomSafeHeight: Float by p20.a(this, n20.d_2.a(), 0f)
    private var showSingerNetworkError: Boolean by p20.a(this, n20.d_2.a(), false)
    private var showOrderNetworkError: Boolean by p20.a(this, n20.d_2.a(), false)

    // pag插件是否加载了
    private var hasPagLoad: Boolean by p20.a(this, n20.d_2.a(), false)

    // 曝光跟踪
    private val singerExposureMap = mutableMapOf<String, Boolean>()
    private val orderExposureMap = mutableMapOf<String, Boolean>()
    private val exposureThreshold = 0.5f

    private var pageListRef: y0_2<z1_2<*, *>>? = null
    private lateinit var singerRefreshRef: y0_2<com.tencent.kuikly.core.views.b_2>
    private lateinit var singerFooterRefreshRef: y0_2<com.tencent.kuikly.core.views.a_2>
    private lateinit var orderFooterRefreshRef: y0_2<com.tencent.kuikly.core.views.a_2>

    // 播放状态订阅回调及申诉中的订单
    private lateinit var playStatusEventCallbackRef: String
    private var selectedOrderForAppeal: OrderItem? = null

    // 页面安全执行包装器
    private fun safeExecute(block: () -> Unit) {
        // The block runs only between created and destroy, and only while the page is active.
        // Exceptions are logged and swallowed, so a failing tab action never propagates.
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
     * On destroy, the flags are cleared first, so network callbacks that are still in flight see
     * an inactive page and drop their results.
     */
    override fun C() {
        super.C()
        // 重置页面状态
        isPageActive = false
        isInitialized = false

        // 清理资源
        try {
            // The PageList reference is released so the tab handlers take their "PageList view is
            // null" branch after destroy.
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

    override fun x2(): Map<String, com.tencent.kuikly.core.module.i_2>? {
        val modules = HashMap<String, com.tencent.kuikly.core.module.i_2>()
        modules["KRNotifyModule"] = k_2()
        modules["KKYSModule"] = YSModule()
        super.x2()?.let { modules.putAll(it) }
        return modules
    }

    override fun L(pagerId: String, pageData: l20.f_2) {
        super.L(pagerId, pageData)
        // The returned id is kept so that Z2 can unregister exactly this callback. The property is
        // lateinit, so Z2 relies on L having run first.
        playStatusEventCallbackRef = (U("KRNotifyModule") as k_2).o(
            "event_id_ktv_order_star_play_status"
        ) { data -> onPlayStatusChanged(data) }
        bridgeModule(this).setSwipeBackEnabled(false)
        bridgeModule(this).setMiniPlayerVisible(false)

        // This is an initial guess from the platform flag. The delayed bridge check below
        // overwrites it 2000 ms later, and result 0 means loaded.
        hasPagLoad = i20.c_2.g().F().p()

        // 延迟检查pag插件
        r30.d(2000) {
            bridgeModule(this@KGElreliaDiangePage).checkPagLoaded { data ->
                hasPagLoad = JsonUtil.getInt(data, "result", -1) == 0
                KLog.d("KGElreliaDiangePage", "pag插件是否加载了 ${hasPagLoad}")
            }
        }
    }

    /**
     * On every appear, any open action menu is reset, and only an empty list for the current tab
     * is loaded. Lists that already have data are not reloaded on return.
     */
    override fun X2() {
        super.X2()
        bridgeModule(this).setSwipeBackEnabled(false)
        bridgeModule(this).setMiniPlayerVisible(false)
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

    override fun Y2() {
        super.Y2()
        KLog.d("KGElreliaDiangePage", "pageDidDisappear")
        (U("KKYSModule") as YSModule).setAudioPlaying(false)
    }

    /**
     * The play-status callback is unregistered, and the swipe-back and mini-player settings that L
     * and X2 disabled are restored.
     */
    override fun Z2() {
        super.Z2()
        (U("KRNotifyModule") as k_2).r("event_id_ktv_order_star_play_status", playStatusEventCallbackRef)
        (U("KKYSModule") as YSModule).setAudioPlaying(false)
        bridgeModule(this).setSwipeBackEnabled(true)
        bridgeModule(this).setMiniPlayerVisible(true)
    }

    override fun a2(): z10.x0_2<*, *>.() -> Unit {
        KLog.d("KGElreliaDiangePage", "pageViewHeight ${d2().i()} activityHeight=${this.d2().a()} statusBarHeight:${d2().m()} navBarHeight = ${d2().g()}  bottomSafeHeight:${bottomSafeHeight}")
        return {
            attr { }

            // 顶部背景渐变
            View {
                attr {
                    r1()
                    B1(0f)
                    f1(0f)
                    v1(0f)
                    // The gradient extends 150 past the value returned by r0().g(), so it reaches
                    // below the top bar.
                    c1(r0().g() + 150f)
                    when (selectedTabIndex) {
                        0 -> P0(z10.f0_2.TO_BOTTOM, w_2(u_2(4287927039L), 0.15f), w_2(u_2(4293847295L), 1f))
                        1 -> P0(z10.f0_2.TO_BOTTOM, w_2(u_2(4294967295L), 0f), w_2(u_2(4294967295L), 1f))
                    }
                }
            }

            // 顶部导航栏
            KGNavBar {
                attr {
                    title("唱将点歌")
                    colors(NavBarColors(u_2.a(), u_2.c()))
                    backVisible(false)
                }
                // 规则入口
                View {
                    attr {
                        r1()
                        v1(15f)
                        V0(14f)
                        J1(17f)
                        c1(17f)
                        j2("https://static.example/bss/fxams/cbe85de22093fd8f9d1b82051905cff8.png")
                    }
                    event {
                        A0 {
                            openElreliaRules()
                        }
                    }
                }
            }

            PageList {
                attr { }
                q1(this) { ref ->
                    pageListRef = ref
                }
                event { }

                // 点歌页：预约横幅 + 唱将列表
                View {
                    attr {
                        R1()
                    }
                    vif({ authStatusData != null }) {
                        Banner {
                            attr {
                                authStatus(authStatusData)
                            }
                            event {
                                onAuthClick {
                                    openAuthPage()
                                }
                                onSongListClick {
                                    openSongListPage()
                                }
                                onChangeTimeClick {
                                    openAuthPage("changeTime=1")
                                }
                                onEnterRoomClick {
                                    enterOrderRoom(authStatusData?.groupId)
                                }
                            }
                        }
                    }
                    velse {
                        View {
                            attr {
                                c1(134f)
                                e2(20f)
                                R1()
                                W1()
                            }
                        }
                    }
                    View {
                        attr {
                            Z0(1f)
                            i(10f, 15f, 0f, 0f)
                            O0(u_2.d())
                            T0(15f, 15f, 0f, 0f)
                        }
                        List {
                            attr { }
                            event { }
                            Refresh {
                                q1(this) { ref ->
                                    singerRefreshRef = ref
                                }
                                attr {
                                    c1(50f)
                                    P1()
                                    S1()
                                }
                                vif({ singerRefreshText == "正在刷新" }) {
                                    ActivityIndicator {
                                        attr {
                                            L1(true)
                                            k1(6f)
                                        }
                                    }
                                }
                                Text {
                                    attr {
                                        b2(singerRefreshText)
                                        O1(14f)
                                        M1(u_2(4286940549L))
                                    }
                                }
                                event {
                                    L0 { state ->
                                        onRefreshStateChanged(state)
                                    }
                                }
                            }

                            // 网络错误状态显示
                            vif({ showSingerNetworkError && singerList.isEmpty() }) {
                                View {
                                    attr {
                                        P1()
                                        c1(250f)
                                        R1()
                                    }
                                    event {
                                        A0 {
                                            onSingerRefreshTriggered(it)
                                        }
                                    }
                                    Text {
                                        attr {
                                            b2("网络开小差了，点击刷新一下")
                                            O1(14f)
                                            M1(u_2(4286940549L))
                                            c2()
                                        }
                                    }
                                }
                            }
                            // 空状态显示
                            velseif({ singerList.isEmpty() && !isLoadingSinger }) {
                                View {
                                    attr {
                                        P1()
                                        c1(250f)
                                    }
                                    Text {
                                        attr {
                                            l1(175f)
                                            b2("唱将休息中，可以去首页找寻其他心动的声音哟～")
                                            O1(14f)
                                            M1(u_2(4286940549L))
                                        }
                                    }
                                }
                            }
                            // 首次加载中
                            vif({ isLoadingSinger && singerList.isEmpty() }) {
                                View {
                                    attr {
                                        P1()
                                        c1(300f)
                                    }
                                    ActivityIndicator {
                                        attr {
                                            L1(true)
                                            F1(z10.n0_2(2f, 2f))
                                        }
                                    }
                                    Text {
                                        attr {
                                            l1(25f)
                                            b2("努力加载中……")
                                            O1(14f)
                                            M1(u_2(4286940549L))
                                        }
                                    }
                                }
                            }
                            View {
                                attr {
                                    O0(u_2.d())
                                    c1(10f)
                                }
                            }

                            // 列表项
                            vforLazy({ singerList }, 20) { singerItem, _, _ ->
                                SingerCard {
                                    attr {
                                        singerData(singerItem)
                                        playingChecker { currentPlayingId == singerItem.kugouId }
                                        // When the platform flag is set, the PAG plugin is treated
                                        // as loaded regardless of the bridge check.
                                        pagLoaded(if (this@KGElreliaDiangePage.F().p()) true else hasPagLoad)
                                    }
                                    event {
                                        onPlayClick {
                                            onSingerPlayClick(singerItem)
                                        }
                                        onChooseClick {
                                            onChooseSingerClick(singerItem)
                                        }
                                        onAvatarClick {
                                            onSingerAvatarClick(singerItem)
                                        }
                                        b { ratio ->
                                            // 可见比例达到阈值且未上报过时，记为待上报
                                            if (ratio >= exposureThreshold && singerExposureMap[singerItem.kugouId] != true) {
                                                singerExposureMap[singerItem.kugouId] = false
                                            }
                                        }
                                    }
                                }
                            }

                            vif({ hasNextSinger }) {
                                FooterRefresh {
                                    q1(this) { ref ->
                                        singerFooterRefreshRef = ref
                                    }
                                    attr {
                                        k2(600f)
                                        P1()
                                        J1(this@KGElreliaDiangePage.F().j())
                                        c1(60f)
                                    }
                                    event {
                                        K0 { state ->
                                            onSingerFooterStateChanged(state)
                                        }
                                        A0 {
                                            onSingerFooterRefreshed(it)
                                        }
                                    }
                                    Text {
                                        attr {
                                            M1(u_2(4288256409L))
                                            O1(14f)
                                            b2(singerFooterRefreshText)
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
                        Z0(1f)
                        R1()
                    }
                    List {
                        attr { }
                        event { }

                        // 网络错误状态显示
                        vif({ showOrderNetworkError && orderList.isEmpty() }) {
                            View {
                                attr {
                                    P1()
                                    c1(300f)
                                    R1()
                                }
                                event {
                                    A0 {
                                        showOrderNetworkError = false
                                        loadOrderList(1, true)
                                    }
                                }
                                Text {
                                    attr {
                                        b2("网络开小差了，点击刷新一下")
                                        O1(14f)
                                        M1(u_2(4286940549L))
                                        c2()
                                    }
                                }
                            }
                        }
                        // 空状态显示
                        velseif({ orderList.isEmpty() && !isLoadingOrder }) {
                            Text {
                                attr {
                                    l1(300f)
                                    b2("你还没点过歌，快去点首歌吧")
                                    O1(14f)
                                    M1(u_2(4286940549L))
                                    c2()
                                }
                            }
                        }
                        // 首次加载中
                        vif({ isLoadingOrder && orderList.isEmpty() }) {
                            View {
                                attr {
                                    P1()
                                    c1(400f)
                                }
                                ActivityIndicator {
                                    attr {
                                        L1(true)
                                        F1(z10.n0_2(2f, 2f))
                                    }
                                }
                                Text {
                                    attr {
                                        l1(25f)
                                        b2("努力加载中……")
                                        O1(14f)
                                        M1(u_2(4286940549L))
                                        c2()
                                    }
                                }
                            }
                        }

                        vforLazy({ orderList }, 20) { orderItem, index, _ ->
                            OrderCard {
                                attr {
                                    orderData(orderItem)
                                    // Only the card whose index equals selectedOrderIndex shows
                                    // the menu. Since this is index-based, a list change while the
                                    // menu is open can move it to another order.
                                    val shouldShowActionMenu = showActionMenu && selectedOrderIndex == index
                                    actionMenuVisible(shouldShowActionMenu)
                                    // The appeal is matched by order id rather than by index, so
                                    // it stays on the right order even if the list shifts.
                                    fenbeVoVisible(showFenbeVo && selectedOrderForAppeal?.id == orderItem.id)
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
                                    onAppealClick {
                                        openFenbeVo(orderItem)
                                    }
                                    onActionMenuDismiss {
                                        hideActionMenu()
                                    }
                                    onAppealClose {
                                        onAppealCloseClick()
                                    }
                                    onContactService {
                                        openCustomerService()
                                    }
                                    b { ratio ->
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
                                q1(this) { ref ->
                                    orderFooterRefreshRef = ref
                                }
                                attr {
                                    k2(600f)
                                    P1()
                                    J1(this@KGElreliaDiangePage.F().j())
                                    c1(60f)
                                }
                                event {
                                    K0 { state ->
                                        onOrderFooterStateChanged(state)
                                    }
                                    A0 {
                                        onOrderFooterRefreshed(it)
                                    }
                                }
                                Text {
                                    attr {
                                        O1(14f)
                                        M1(u_2(4286940549L))
                                        b2(orderFooterRefreshText)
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
                    r1()
                    S1()
                    a2()
                    V0(bottomSafeHeight)
                    J1(r0().j())
                    c1(50f)
                    O0(u_2(4294967295L))
                    w2(selectedTabIndex)
                }
                View {
                    attr {
                        r1()
                        B1(0f)
                        J1(r0().j())
                        c1(0.5f)
                        O0(u_2(335544320L))
                    }
                }
                // 点歌按钮
                TabItem {
                    attr {
                        Z0(1f)
                        J1(r0().j() / 2)
                        c1(49.5f)
                        P1()
                    }
                    event {
                        A0 {
                            safeExecute {
                                val pageList = pageListRef?.a()
                                if (pageList is z1_2<*, *>) {
                                    try {
                                        // This scrolls back to the 点歌 page. Unlike the 我的 tab, it
                                        // does not stop audio.
                                        pageList.o3(0, true)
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
                            b2("点歌")
                            M1(if (selectedTabIndex == 0) u_2(4285876991L) else u_2(4284640116L))
                            O1(16f)
                            if (selectedTabIndex == 0) {
                                R1()
                            } else {
                                P1()
                            }
                        }
                    }
                }
                // 我的按钮
                TabItem {
                    attr {
                        Z0(1f)
                        J1(r0().j() / 2)
                        c1(49.5f)
                        P1()
                    }
                    event {
                        A0 {
                            safeExecute {
                                onMyTabClick()
                            }
                        }
                    }
                    Text {
                        attr {
                            b2("我的")
                            M1(if (selectedTabIndex == 1) u_2(4285876991L) else u_2(4284640116L))
                            O1(16f)
                            if (selectedTabIndex == 1) {
                                R1()
                            } else {
                                P1()
                            }
                        }
                    }
                }
            }

            vif({ showFenbeVo }) {
                AppealDialog {
                    attr { }
                    event {
                        onClose {
                            onAppealCloseClick()
                        }
                        onContactService {
                            openCustomerService()
                        }
                    }
                }
            }
        }
    }

    override fun b2() {
        super.b2()
        isInitialized = true
        isPageActive = true
        KLog.d("KGElreliaDiangePage", "路由数据： ${routeData()?.params}")
        // The tab is re-read from the route and the PageList is scrolled to it. pageListRef may
        // still be null at this point, in which case only the index is set.
        if (routeData()?.params != null) {
            selectedTabIndex = routeData()?.params?.i("select_page", 0) ?: 0
            pageListRef?.a()?.o3(selectedTabIndex, true)
        }
        routeData()?.params?.let { params ->
            bottomSafeHeight = if (i20.c_2.g().F().p()) params.i("safeAreaHeight", 0).toFloat() else 0f
            KLog.d("devtag", "index is $selectedTabIndex,bottom is $bottomSafeHeight")
        }
        try {
            // The auth status and the list for the initial tab load here, after isInitialized and
            // isPageActive were set, which the load guards require.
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
    private fun onPlayStatusChanged(data: l20.f_2) {
        val isPlaying = JsonUtil.getBoolean(data, "event_play_status", false)
        KLog.d("KGElreliaDiangePage", "鱼声唱将播放状态订阅 data is $data")
        // A stop event clears the playing id. A play event with an empty kugouId leaves the
        // previous id unchanged.
        if (!isPlaying) {
            currentPlayingId = ""
        } else {
            val kugouId = JsonUtil.getString(data, "kugouId", "")
            if (kugouId.isNotEmpty()) {
                currentPlayingId = kugouId
            }
        }
    }

    private fun onOrderListDidAppear() {
        // 上报尚未上报过的可见订单
        try {
            if (orderList.isNotEmpty()) {
                KLog.d("KGElreliaDiangePage", "订单列表，开始上报可见项目 ${orderExposureMap}")
                // Ids whose value is false are items that became visible but were not yet
                // reported. Each one is marked true even if it is no longer in orderList, so every
                // id is reported at most once.
                val unreportedOrders = orderExposureMap.filterValues { !it }.keys.toList()
                val itemsToReport = ArrayList<OrderItem>()

                // Ids missing from the current list are marked as reported without being sent.
                // Example: an order seen before a refresh removed it is dropped from reporting.
                unreportedOrders.forEach { orderId ->
                    orderList.find { it.id == orderId }?.let { item ->
                        itemsToReport.add(item)
                    }
                    orderExposureMap[orderId] = true
                }

                if (itemsToReport.isNotEmpty()) {
                    BiReporter.reportOrderExposure(itemsToReport)
                }
            } else {
                // An empty list still triggers a report call, with an empty payload.
                BiReporter.reportOrderExposure(emptyList())
            }
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in onOrderListDidAppear: ${e.message}")
        }
    }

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

                // This checks the ids rather than the found items, so a report with an empty list
                // can go out when none of the pending ids are still in singerList. The order
                // version checks itemsToReport instead.
                if (unreportedSingers.isNotEmpty()) {
                    BiReporter.reportSingerExposure(itemsToReport)
                }
            } else {
                BiReporter.reportSingerExposure(emptyList())
            }
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in onSingerListReportBi: ${e.message}")
        }
    }

    private fun hideActionMenu() {
        try {
            showActionMenu = false
            selectedOrderIndex = -1
            KLog.d("KGElreliaDiangePage", "hideActionMenu: 重置后showActionMenu=$showActionMenu, selectedOrderIndex=$selectedOrderIndex")
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error hiding action menu: ${e.message}")
        }
    }

    private fun hideFenbeVo() {
        try {
            showFenbeVo = false
            selectedOrderForAppeal = null
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error hiding appeal dialog: ${e.message}")
        }
    }

    private fun onSingerFooterRefreshed(it: b20.c_2) {
        // 还有下一页时，点击底部触发加载更多
        if (hasNextSinger) {
            // This triggers the footer's load-more, which arrives as a REFRESHING state and calls
            // loadSingerList with the next page.
            singerFooterRefreshRef.a()?.a2()
        }
    }

    private fun onSingerFooterStateChanged(it: o0_2) {
        // 唱将列表底部状态变化处理
        when (it) {
            o0_2.REFRESHING -> {
                // 加载更多中
                singerFooterRefreshText = "加载更多中.."
                // The footer's REFRESHING state is what requests the next page. If a load is
                // already in flight, the guard in loadSingerList drops it.
                loadSingerList(currentSingerPage + 1, false)
            }
            o0_2.IDLE -> {
                // 上拉加载更多状态
                singerFooterRefreshText = "上拉加载更多"
            }
            o0_2.NONE_MORE_DATA -> {
                // 无更多数据状态
                singerFooterRefreshText = "无更多数据"
            }
            o0_2.FAILURE -> {
                // 加载失败状态
                singerFooterRefreshText = "网络开小差了，点击刷新一下"
            }
            else -> {}
        }
    }

    private fun onOrderFooterRefreshed(it: b20.c_2) {
        // 还有下一页时，点击底部触发加载更多
        if (hasNextOrder) {
            orderFooterRefreshRef.a()?.a2()
        }
    }

    private fun onOrderFooterStateChanged(it: o0_2) {
        when (it) {
            o0_2.REFRESHING -> {
                orderFooterRefreshText = "加载更多中.."
                loadOrderList(currentOrderPage + 1, false)
            }

            o0_2.IDLE -> {
                // 上拉加载更多状态
                orderFooterRefreshText = "上拉加载更多"
            }

            o0_2.NONE_MORE_DATA -> {
                // 无更多数据状态
                orderFooterRefreshText = "无更多数据"
            }

            o0_2.FAILURE -> {
                // 加载失败状态
                orderFooterRefreshText = "网络开小差了，点击刷新一下"
            }

            else -> {}
        }
    }

    private fun onRefreshStateChanged(it: h2_2) {
        when (it) {
            h2_2.REFRESHING -> {
                singerRefreshText = "正在刷新"
                // Pulling to refresh always reloads page 1 and replaces the list.
                loadSingerList(1, true)
            }

            h2_2.IDLE -> {
                singerRefreshText = "下拉刷新"
            }

            h2_2.PULLING -> {
                singerRefreshText = "松手即可刷新"
            }
        }
    }

    private fun onSingerRefreshTriggered(it: b20.c_2) {
        // 点击错误提示后重置状态并重新加载
        showSingerNetworkError = false
        loadSingerList(1, true)
    }

    private fun onSingerPlayClick(singer: SingerItem) {
        val kugouId = singer.kugouId
        // Tapping the singer that is currently playing stops playback. Tapping any other singer
        // switches to that singer's opus. The playing id is set before playAudio so the card
        // updates immediately.
        if (currentPlayingId == kugouId) {
            // 停止播放
            (U("KKYSModule") as YSModule).setAudioPlaying(false)
            currentPlayingId = ""
        } else {
            // 开始播放
            currentPlayingId = kugouId
            val opusInfo = singer.opusInfo
            (U("KKYSModule") as YSModule).playAudio(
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
            // The PAG check is retried on each play tap until it reports loaded.
            bridgeModule(this).checkPagLoaded { data ->
                hasPagLoad = JsonUtil.getInt(data, "result", -1) == 0
            }
        }
        BiReporter.reportSingerClick(singer, "播放音频")
        KLog.d("KGElreliaDiangePage", "onSingerPlayClickById: currentPlayingId=${currentPlayingId} (set playing)")
    }

    private fun onSingerAvatarClick(singer: SingerItem) {
        val ysModule = U("KKYSModule") as YSModule
        ysModule.openScheme(
            "kg.ys.user_center",
            l20.f_2().apply {
                // kugouId is stored as a String and converted back with toLong. A non-numeric id
                // throws NumberFormatException here.
                r("kugouId", singer.kugouId.toLong())
            }
        )
    }

    private fun onOrderMoreClick(index: Int) {
        KLog.d("KGElreliaDiangePage", "onMoreOptionsClick: orderIndex=$index, 当前showActionMenu=${showActionMenu}, selectedOrderIndex=${selectedOrderIndex}")
        // The click is reported only for an index within range, but the menu state below is
        // updated for any index.
        if (index >= 0 && index < orderList.size) {
            val order = orderList[index]
            BiReporter.reportOrderClick(order, "更多(三个点)")
        }

        // A second tap on the same card's button closes the menu. A tap on another card moves the
        // menu to that card.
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

    private fun openFenbeVo(selectedOrder: OrderItem) {
        selectedOrderForAppeal = selectedOrder
        showFenbeVo = true
        // The action menu is closed before the appeal is shown, so the two never appear on the
        // same card at once.
        hideActionMenu()
        BiReporter.reportAppealClick(selectedOrder, "申诉按钮")
    }

    private fun onAppealCloseClick() {
        // 关闭申诉弹窗
        showFenbeVo = false
        selectedOrderForAppeal = null
        KLog.d("KGElreliaDiangePage", "onCloseFenbeVo: showFenbeVo=$showFenbeVo, selectedOrderForAppeal=$selectedOrderForAppeal")
    }

    private fun onChooseSingerClick(singer: SingerItem) {
        BiReporter.reportSingerClick(singer, "选ta唱")
        (U("KKYSModule") as YSModule).setAudioPlaying(false)
        val ysModule = U("KKYSModule") as YSModule
        ysModule.openScheme(
            "kg.ktv.order_star_choose_song",
            l20.f_2().apply {
                r("kugouId", singer.kugouId.toLong())
            }
        )
    }

    private fun onMyTabClick() {
        // 切换到"我的" Tab并停止播放
        val pageList = pageListRef?.a()
        KLog.d("KGElreliaDiangePage", "我的 tab点击")
        if (pageList is z1_2<*, *>) {
            try {
                pageList.o3(1, true)
                showActionMenu = false
                selectedOrderIndex = -1
                (U("KKYSModule") as YSModule).setAudioPlaying(false)
            } catch (e: Exception) {
                KLog.e("KGElreliaDiangePage", "Error in page switch: ${e.message}")
            }
        } else {
            KLog.i("KGElreliaDiangePage", "PageList view is null")
        }
    }

    // 加载授权状态
    private fun loadAuthStatus() {
        // This uses the same active and initialized guard as the list loads. When it returns
        // early, authStatusData stays null and the placeholder view is shown instead of Banner.
        if (!isPageActive || !isInitialized) {
            KLog.i("KGElreliaDiangePage", "loadAuthStatus: Page not active or not initialized")
            return
        }

        try {
            val networkModule = i20.c_2.g().r("KKNetworkModule") as NetworkModule?
            val params = RequestParams(
                "ys.elrelia.getConfig",
                "kuqun.elrelia.auth.reserveStatus",
                "https://api.example/platform/karaoke/vocalist/auth/reserveStatus",
                HttpMethod.GET
            )
            networkModule?.request(params) { data ->
                if (!isPageActive || !isInitialized) {
                    KLog.i("KGElreliaDiangePage", "loadAuthStatus callback: Page not active or not initialized")
                    return@request
                }

                try {
                    KLog.d("KGElreliaDiangePage", "loadAuthStatus result: $data")
                    val code = data?.l("code")
                    val msg = data?.n("msg")
                    val dataObj = data?.k("data")
                    KLog.d("KGElreliaDiangePage", "loadAuthStatus data: $dataObj")
                    // Both code 0 and a data object are required. Any other outcome, including an
                    // exception, falls back to the default status, so the Banner is always shown
                    // after a response or a failure.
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
        // This is the fallback status, and its first field is 0, which the log message describes
        // as 未预约. Setting it to non-null switches the header from the placeholder view to Banner.
        authStatusData = AuthStatusResponse(0, "", "", 0L, 0)
    }

    // 加载唱将列表
    private fun loadSingerList(page: Int, refresh: Boolean) {
        // A load is ignored until created has set isInitialized and while the page is inactive.
        // This happens before C sets both flags to false.
        if (!isPageActive || !isInitialized) {
            return
        }

        // Only one singer request runs at a time. A pull-to-refresh or load-more that arrives
        // during a load is silently dropped, and its refresh or footer view is not reset by this
        // call.
        if (isLoadingSinger) {
            return
        }

        isLoadingSinger = true

        try {
            val networkModule = i20.c_2.g().r("KKNetworkModule") as NetworkModule?
            val params = RequestParams(
                "ys.elrelia.getConfig",
                "kuqun.elrelia.getRecommendList",
                "https://api.example/platform/karaoke/vocalist/getRecommendList",
                HttpMethod.GET,
                RecommendListRequest(page, 10).toJson().toString()
            )
            networkModule?.request(params) { data ->
                if (!isPageActive || !isInitialized) {
                    KLog.i("KGElreliaDiangePage", "loadSingerList callback: Page not active or not initialized")
                    // The in-flight flag must also be released when the result is dropped.
                    // Otherwise every later loadSingerList would return early at the
                    // isLoadingSinger guard.
                    isLoadingSinger = false
                    return@request
                }

                try {
                    KLog.d("KGElreliaDiangePage", "loadSingerList result: $data")
                    // The flag is cleared before parsing, so a later exception in parsing still
                    // leaves loading released. The catch below clears it again, which is harmless.
                    isLoadingSinger = false
                    val code = data?.l("code")
                    val msg = data?.n("msg")
                    val dataObj = data?.k("data")

                    // Success here depends only on a non-null "data" object; code is read but
                    // never checked. The order list, by contrast, also requires code == 0.
                    if (dataObj != null) {
                        KLog.d("KGElreliaDiangePage", "loadSingerList data: $dataObj")
                        val (records, hasNext) = RecommendListParser().parse(dataObj)
                        hasNextSinger = hasNext

                        // 刷新时清空数据，否则追加
                        if (refresh) {
                            singerList.clear()
                            currentSingerPage = 1
                        }

                        val newItems = records.map {
                            // 接口数据转换为本地 SingerItem
                            val opusInfo = it.opusInfo
                            SingerItem(
                                it.kugouId.toString(),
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
                                        comment.kugouId, comment.nickname, comment.userLogo,
                                        comment.score, comment.comment
                                    )
                                },
                                it.groupId.toString()
                            )
                        }

                        // 在添加新数据前进行去重，避免重复ID
                        val existingIds = singerList.map { it.kugouId }.toHashSet()
                        // Duplicates are dropped twice: first within the page by kugouId (the
                        // first occurrence wins), then against ids already shown. An item that
                        // repeats on a later page is therefore never appended again. Example: the
                        // list holds A,B, the page returns B,C,C, and only C is added.
                        val deduplicatedItems = newItems.distinctBy { it.kugouId }
                            .filter { !existingIds.contains(it.kugouId) }

                        if (deduplicatedItems.isNotEmpty()) {
                            singerList.addAll(deduplicatedItems)
                        }

                        // 只有在加载更多时才增加页码，刷新时保持为1
                        if (!refresh) {
                            // The page counter only advances after a load-more response that has a
                            // data object. A failed load-more leaves it unchanged, so the next
                            // pull asks for the same page again. Example: page 2 fails, and the
                            // retry still requests currentSingerPage + 1 = 2.
                            currentSingerPage = currentSingerPage + 1
                        }

                        showSingerNetworkError = false

                        // 通知刷新组件：刷新完成
                        if (refresh) {
                            // 释放刷新中状态
                            if (::singerRefreshRef.isInitialized) {
                                // This ends the pull-to-refresh animation. The footer is also
                                // reset below so that load-more can fire again after the list is
                                // replaced.
                                singerRefreshRef.a()?.e2()
                            }
                            // 释放加载更多状态，允许下一次触发
                            if (::singerFooterRefreshRef.isInitialized) {
                                singerFooterRefreshRef.a()?.m2()
                            }
                            // 触发刷新后的BI上报
                            r30.d(1000) { onSingerListDidAppear() }
                        } else {
                            // 通知加载更多状态
                            if (::singerFooterRefreshRef.isInitialized) {
                                // Here the footer result comes from the parsed hasNext.
                                // NONE_MORE_DATA lets the footer show its end state.
                                if (hasNext) {
                                    singerFooterRefreshRef.a()?.e2(m0_2.SUCCESS)
                                } else {
                                    singerFooterRefreshRef.a()?.e2(m0_2.NONE_MORE_DATA)
                                }
                            }
                        }
                    } else {
                        KLog.e("KGElreliaDiangePage", "loadSingerList failed: $msg")
                        if (refresh) {
                            // 释放刷新中状态
                            if (::singerRefreshRef.isInitialized) {
                                singerRefreshRef.a()?.e2()
                            }
                            singerList.clear()
                            // Calling this with an empty list sends an empty exposure report,
                            // because the list was just cleared.
                            onSingerListDidAppear()
                            // The error view only shows while singerList is empty, which is why
                            // the list is cleared first.
                            showSingerNetworkError = true
                        } else {
                            // 通知加载更多状态
                            if (::singerFooterRefreshRef.isInitialized) {
                                singerFooterRefreshRef.a()?.e2(m0_2.FAILURE)
                            }
                        }
                    }
                } catch (e: Exception) {
                    KLog.e("KGElreliaDiangePage", "Error processing loadSingerList result: ${e.message}")
                    isLoadingSinger = false
                    if (refresh) {
                        // 释放刷新中状态
                        if (::singerRefreshRef.isInitialized) {
                            singerRefreshRef.a()?.e2()
                        }
                        singerList.clear()
                        onSingerListDidAppear()
                        showSingerNetworkError = true
                    } else {
                        if (::singerFooterRefreshRef.isInitialized) {
                            singerFooterRefreshRef.a()?.e2(m0_2.FAILURE)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in loadSingerList: ${e.message}")
            isLoadingSinger = false
            if (refresh) {
                // 释放刷新中状态
                if (::singerRefreshRef.isInitialized) {
                    singerRefreshRef.a()?.e2()
                }
                singerList.clear()
                onSingerListDidAppear()
                showSingerNetworkError = true
            } else {
                if (::singerFooterRefreshRef.isInitialized) {
                    singerFooterRefreshRef.a()?.e2(m0_2.FAILURE)
                }
            }
        }
    }

    // 加载订单列表
    private fun loadOrderList(page: Int, refresh: Boolean) {
        if (!isPageActive || !isInitialized) {
            KLog.i("KGElreliaDiangePage", "loadOrderList: Page not active or not initialized")
            return
        }

        // Concurrent order loads are dropped rather than queued. A refresh started while a
        // load-more is in flight does nothing.
        if (isLoadingOrder) {
            return
        }

        isLoadingOrder = true

        try {
            val networkModule = i20.c_2.g().r("KKNetworkModule") as NetworkModule?
            val params = RequestParams(
                "ys.elrelia.getConfig",
                "kuqun.elrelia.getMyOrderList",
                "https://api.example/platform/karaoke/vocalist/getMyOrderList",
                HttpMethod.GET,
                MyOrderListRequest(page).toJson().toString()
            )
            networkModule?.request(params) { data ->
                if (!isPageActive || !isInitialized) {
                    KLog.i("KGElreliaDiangePage", "loadOrderList callback: Page not active or not initialized")
                    // The flag is released even when the callback is ignored, so a load after the
                    // page comes back is not blocked forever.
                    isLoadingOrder = false
                    return@request
                }

                try {
                    KLog.d("KGElreliaDiangePage", "loadOrderList result: $data")
                    isLoadingOrder = false
                    val code = data?.l("code")
                    val msg = data?.n("msg")

                    if (code == 0L) {
                        val dataObj = data?.k("data")
                        if (dataObj != null) {
                            val (records, totalCount) = MyOrderListParser().parse(dataObj)
                            // hasNext is read directly from the data object, while totalCount from
                            // the parser is ignored. The footer view only exists while
                            // hasNextOrder is true.
                            hasNextOrder = dataObj.d("hasNext")

                            // 刷新时清空数据，否则追加
                            if (refresh) {
                                orderList.clear()
                                currentOrderPage = 1
                            }

                            val newItems = records.map {
                                // 接口数据转换为本地 OrderItem
                                OrderItem(
                                    it.order.id,
                                    it.streamer.nickname,
                                    it.streamer.avatar,
                                    it.streamer.kugouId.toString(),
                                    it.streamer.vocalistIcon,
                                    it.order.cost.toString(),
                                    listOf(it.order.songName),
                                    formatOrderTime(it.order.orderTime),
                                    when (it.order.status) {
                                        0 -> OrderStatus.PENDING
                                        1 -> OrderStatus.SINGING
                                        2 -> OrderStatus.SETTLED
                                        3 -> OrderStatus.CANCELLED
                                        else -> OrderStatus.PENDING
                                    },
                                    it.order.score,
                                    it.streamer.groupId,
                                    listOf(0, 1).contains(it.order.status)
                                )
                            }

                            // 在添加新数据前进行去重，避免重复ID
                            val existingIds = orderList.map { it.id }.toHashSet()
                            // This is the same two-step dedup as the singer list, keyed by order
                            // id. An order repeated across pages stays at its first position and
                            // does not move to the new one.
                            val deduplicatedItems = newItems.distinctBy { it.id }
                                .filter { !existingIds.contains(it.id) }

                            if (deduplicatedItems.isNotEmpty()) {
                                orderList.addAll(deduplicatedItems)
                            }

                            // 只有在加载更多时才增加页码，刷新时保持为1
                            if (!refresh) {
                                // This advances only after a successful load-more. Failures and
                                // refreshes leave the counter where it was, so a retry re-requests
                                // the same page.
                                currentOrderPage = currentOrderPage + 1
                            }

                            showOrderNetworkError = false

                            // 通知刷新组件：刷新完成
                            if (refresh) {
                                // A refresh here only resets the footer. There is no
                                // pull-to-refresh view on the order list to release.
                                if (::orderFooterRefreshRef.isInitialized) {
                                    orderFooterRefreshRef.a()?.m2()
                                }
                                // 触发刷新后的BI上报
                                r30.d(1000) { onOrderListDidAppear() }
                            } else {
                                // 通知加载更多状态
                                if (::orderFooterRefreshRef.isInitialized) {
                                    if (hasNextOrder) {
                                        orderFooterRefreshRef.a()?.e2(m0_2.SUCCESS)
                                    } else {
                                        orderFooterRefreshRef.a()?.e2(m0_2.NONE_MORE_DATA)
                                    }
                                }
                            }
                        }
                    } else {
                        KLog.e("KGElreliaDiangePage", "loadOrderList failed: $msg")
                        if (refresh) {
                            // 清空数据以显示错误状态
                            orderList.clear()
                            showOrderNetworkError = true
                            onOrderListDidAppear()
                        } else {
                            // 通知加载更多状态
                            if (::orderFooterRefreshRef.isInitialized) {
                                orderFooterRefreshRef.a()?.e2(m0_2.FAILURE)
                            }
                        }
                    }
                } catch (e: Exception) {
                    KLog.e("KGElreliaDiangePage", "Error processing loadOrderList result: ${e.message}")
                    isLoadingOrder = false
                    if (refresh) {
                        // 清空数据以显示错误状态
                        orderList.clear()
                        showOrderNetworkError = true
                        onOrderListDidAppear()
                    } else {
                        if (::orderFooterRefreshRef.isInitialized) {
                            orderFooterRefreshRef.a()?.e2(m0_2.FAILURE)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error in loadOrderList: ${e.message}")
            isLoadingOrder = false
            if (refresh) {
                // 清空数据以显示错误状态
                orderList.clear()
                showOrderNetworkError = true
                onOrderListDidAppear()
            } else {
                if (::orderFooterRefreshRef.isInitialized) {
                    orderFooterRefreshRef.a()?.e2(m0_2.FAILURE)
                }
            }
        }
    }

    // 打开各种页面
    private fun openElreliaRules() {
        bridgeModule(this).openScheme(
            "kg.normal_h5",
            l20.f_2().apply {
                s("title", "鱼声唱将")
                s("url", "https://m.example/ether/elrelia-rule.html")
                s("foSuffix", "鱼声唱将")
            }
        )
    }

    private fun openAuthPage(query: String = "") {
        bridgeModule(this).openScheme(
            "kg.normal_h5",
            l20.f_2().apply {
                s("title", "鱼声唱将")
                s("url", "https://m.example/xterm/ys/elrelia/views/auth.html?" + query)
                s("foSuffix", "鱼声唱将")
            }
        )
    }

    private fun openSongListPage() {
        bridgeModule(this).openScheme(
            "kg.normal_h5",
            l20.f_2().apply {
                s("title", "鱼声唱将")
                s("url", "https://m.example/xterm/ys/elrelia/views/song-list.html")
                s("foSuffix", "鱼声唱将")
            }
        )
    }

    private fun openCustomerService() {
        bridgeModule(this).openScheme(
            "kg.normal_h5",
            l20.f_2().apply {
                s("title", "鱼声唱将")
                s("url", "https://m.example/xterm/fx/kefu-check/views/index.html?fromApp=ys&u=" + UserInfo.userId())
                s("foSuffix", "鱼声唱将")
            }
        )
        // The appeal is reported before hideFenbeVo clears selectedOrderForAppeal. Reversing
        // these lines would skip the report.
        selectedOrderForAppeal?.let { BiReporter.reportAppealClick(it, "联系客服") }
        hideFenbeVo()
    }

    // 格式化订单时间（秒级时间戳）
    private fun formatOrderTime(timestamp: Long): String {
        // 将秒转换为毫秒
        val milliseconds = 1000L * timestamp
        return try {
            (U("KRCalendarModule") as com.tencent.kuikly.core.module.b_2).n(milliseconds, "MM-dd HH:mm")
        } catch (e: Exception) {
            KLog.e("KGElreliaDiangePage", "Error formatting order time with CalendarModule: ${e.message}")
            // 日历模块失败时按固定天数粗略换算
            try {
                // The fallback assumes 365-day years and 30-day months and ignores time zones, so
                // the month and day are approximate. Example: 86400 s is day 1, giving "01-02
                // 00:00".
                val minutes = timestamp / 60
                val hours = minutes / 60
                val days = hours / 24
                val years = days / 365
                val dayOfYear = days % 365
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
        val ysModule = U("KKYSModule") as YSModule
        ysModule.openScheme(
            "kg.ktv.room",
            l20.f_2().apply {
                // A groupId that is null or not numeric becomes 0.
                q("ysGroupId", groupId?.toIntOrNull() ?: 0)
                s("entry_id", "ys_310_2")
                s("ysPageFrom", "KGElreliaDiangePage")
            }
        )

        // 关闭原有声音
        (U("KKYSModule") as YSModule).setAudioPlaying(false)
        // The order is matched by groupId, so the first order in that room gets the report. For
        // the Banner's groupId, no order may match.
        val currentOrder = orderList.find { it.groupId == groupId }
        if (currentOrder != null) {
            BiReporter.reportOrderClick(currentOrder, "进房听")
        }
    }

    data class ClimaxInfo(
        val startTime: Long,
        val endTime: Long,
        val duration: Long
    )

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
     * The order follows the server status codes 0 to 3, as mapped in loadOrderList.
     */
    enum class OrderStatus {
        PENDING,
        SINGING,
        SETTLED,
        CANCELLED
    }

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
