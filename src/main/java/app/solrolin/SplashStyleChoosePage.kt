package app.solrolin

import dialog.BasePager
import base.hrBridgeModule
import com.zaltatro.jalderel.base.module.NetworkModule
import com.tencent.kuikly.core.log.KLog
import e20.f
import e20.j
import network.HttpMethod
import network.NetworkInfo2
import app.jalderel.module.HrBridgeModule
import app.jalderel.module.UserModule
import observable.a
import observable.d
import t30.a
import app.jalderel.view.a

internal class SplashStyleChoosePage : BasePager() {

    private var safeAreaBottomHeight: Double = 0.0
    private var remainQuota: String = ""
    private var starKugouId: Long = 0
    private var starRoomId: Long = 0
    private var platformId:String = ""

    // 数据列表
    private val dataList: o20.d_2<StyleItem> by d(n20.d_2.a())

    // 加载状态
    private var isLoading: Boolean by a(n20.d_2.a(), false)

    private var isLoadSuccess: Boolean by a(n20.d_2.a(), false)

    /**
     * 更新样式数组
     */
    private fun updateStyles(array: l20.b_2?) {
        // This path always marks the load as finished and successful, even when the array is null
        // or empty. In that case the list view is shown with no items and nothing selected.
        isLoading = false
        isLoadSuccess = true // ✅ 正常请求成功
        // The items are rebuilt from scratch, so any earlier selection is dropped and every new
        // item starts unselected.
        dataList.clear()
        val size = array?.a() ?: 0
        for (index in 0 until size) {
            val obj = array?.i(index)
            // Null entries are skipped, so item indexes can differ from the indexes in the
            // response array.
            if (obj != null) {
                dataList += StyleItem().apply {
                    isSelected = false
                    styleId = obj.n("styleId")
                    styleImg = obj.n("styleImg")
                    styleBgImg = obj.n("styleBgImg")
                }
            }
        }
        //默认选中第一个样式
        if (dataList.isNotEmpty()) {
            dataList[0].isSelected = true
            println("默认选中第一个样式: ${dataList[0].styleId}")
        }
    }

    /**
     * 获取当前选中的样式（可能为 null）
     */
    fun getSelectedItem(): StyleItem? {
        // This returns null only when the list is empty, because loading and selectItem always
        // leave one item marked.
        return dataList.firstOrNull { it.isSelected }
    }

    /**
     * 点击某个 item 时调用，切换选中状态
     */
    fun selectItem(selectedItem: StyleItem) {
        // Every flag is cleared first so the single-selection rule holds, even if the same item is
        // tapped again.
        for (item in dataList) {
            item.isSelected = false
        }
        selectedItem.isSelected = true
    }

    override fun a2(): z10.x0_2<*, *>.() -> Unit {
        val safeAreaBottom = safeAreaBottomHeight.toFloat()
        val titleBarHeight = 55f
        // Worked example: a container height of 600 with a bottom safe area of 34 gives a list
        // height of 600 - 55 - 80 - 34 = 431. The 80 leaves room below the list for the "立即使用"
        // button row.
        val listHeight = d2().i() - titleBarHeight - 80f - safeAreaBottom
        // Height of the failure view, which does not subtract the button row. With the same
        // numbers it is 600 - 55 - 34 = 511.
        val contentHeight = d2().i() - titleBarHeight - safeAreaBottom
        return {
            b1 {
                R1()
                M1()
                T0(15f, 15f, 0f, 0f)
            }
            /* bottom sheet 弹窗容器 */
            a {
                b1 {
                    M1()
                    j2(a20.b_2.a("fx_m_privilege_splash_bg.png").a(a()))
                    c1(r0().i())
                    J1(r0().j())
                    d2(safeAreaBottom)
                    s1()
                }
                // 标题栏
                a {
                    b1 {
                        J1(r0().j())
                        c1(titleBarHeight)
                        S1()
                        a2()
                        M1()
                    }
                    a {
                        b1 {
                            J1(40f)
                            c1(40f)
                        }
                    }
                    a {
                        b1 {
                            J1(r0().j() - 80f)
                            c1(titleBarHeight)
                            R1()
                            M1()
                        }
                        // 标题
                        a {
                            b1 {
                                b2("选择开屏样式")
                                O1(18f)
                                L1(0xFFFFF6D3)
                                P0(
                                    z10.f0_2.TO_RIGHT,
                                    z10.w_2(z10.u_2(0xFFFFF6D3), 0f),
                                    z10.w_2(z10.u_2(0xFFFFC4A6), 1f)
                                )
                                S1()
                                c2()
                                l1(10f)
                            }
                        }
                        // 下方推广条
                        a {
                            b1 {
                                b2("助力本房间主播开屏推广")
                                O1(11f)
                                L1(0xB3B9ABD8)
                                c2()
                                l1(2f)
                            }
                        }
                    }
                    // 关闭按钮
                    a {
                        b1 {
                            J1(40f)
                            c1(40f)
                            R1()
                            Y1()
                        }
                        a {
                            b1 {
                                r1()
                                J1(20f)
                                c1(20f)
                                B1(2.5f)
                                f1(10f)
                                b(a20.b_2.a("fx_m_privilege_splash_close.png").a(a()))
                            }
                        }
                        // Closing goes through the same bridge call that a successful consume
                        // uses.
                        z0 {
                            A0 {
                                println("点击了关闭按钮")
                                hrBridgeModule().opPage(
                                    "KGLiveSplashStyleChoosePage", "openHalf"
                                )
                            }
                        }
                    }
                }

                // 样式列表
                j({ !isLoading && isLoadSuccess }) {
                    a {
                        b1 {
                            J1(r0().j())
                            c1(listHeight)
                            S1()
                            p2(false)
                            e2(10f)
                        }

                        f({ dataList }) { item, _, _ ->
                            // 一个 View就是一个item
                            a {
                                b1 {
                                    J1(140f)
                                    c1(listHeight)
                                    M1()
                                    W1()
                                    s1()
                                }
                                z0 {
                                    A0 {
                                        selectItem(item)
                                    }
                                }
                                // 选中时显示边框
                                a {
                                    b1 {
                                        // The frame and image heights scale with listHeight. For a
                                        // 431 list height, the frame is about 427.4 and the image
                                        // is about 413.2, so the image sits inside the frame.
                                        A1(138f, listHeight * 0.991736f)
                                        S0(15f)
                                        O0(z10.u_2.c())
                                        // The border is always set, with zero width and a
                                        // transparent colour when unselected, so that switching
                                        // selection only changes the style and not the layout.
                                        val borderWidth = if (item.isSelected) 1.5f else 0f
                                        val borderColor = if (item.isSelected) z10.u_2(0xFFFFF4D2) else z10.u_2.c()
                                        R0(z10.q_2(borderWidth, z10.s_2.SOLID, borderColor))
                                        W1()
                                        M1()
                                    }
                                    // 样式图片
                                    a {
                                        b1 {
                                            A1(130f, listHeight * 0.9587f)
                                            b(item.styleImg)
                                            S0(11f)
                                        }
                                    }
                                }
                                // 选中标记
                                j({ item.isSelected }) {
                                    a {
                                        b1 {
                                            b(a20.b_2.a("fx_m_privilege_splash_selected.png").a(a()))
                                            A1(20f, 20f)
                                            r1()
                                            B1(8f)
                                            v1(8f)
                                            b(10)
                                        }
                                    }
                                }
                            }
                        }

                        // A 10-wide trailing spacer after the last item, so the final card does
                        // not sit flush against the scroll edge.
                        a {
                            b1 {
                                J1(10f)
                                c1(listHeight)
                                O0(z10.u_2.c())
                            }
                        }
                    }

                    // “立即使用”按钮
                    a {
                        b1 {
                            S0(8f)
                            P0(
                                z10.f0_2.TO_RIGHT,
                                z10.w_2(z10.u_2(0xFFFFF6D3), 0f),
                                z10.w_2(z10.u_2(0xFFFFC4A6), 1f)
                            )
                            B1(15f)
                            J1(r0().j() - 40f)
                            c1(45f)
                            W1()
                            M1()
                        }
                        a {
                            b1 {
                                R1()
                                M1()
                            }
                            a {
                                b1 {
                                    b2("立即使用")
                                    S1()
                                    O1(15f)
                                    M1(z10.u_2(0xFF7E4509))
                                }
                            }
                            a {
                                b1 {
                                    b2("剩余${remainQuota} 次")
                                    O1(10f)
                                    M1(z10.u_2(0xFF7E4509))
                                    l1(2f)
                                }
                            }
                        }
                        z0 {
                            A0 {
                                // The selected style's id is what the consume request sends. With
                                // nothing selected, no request is made and no loading indicator is
                                // shown.
                                val item = getSelectedItem()
                                if (item != null) {
                                    consumeSplashStyle(item.styleId)
                                } else {
                                    println("未选择任何样式")
                                }
                            }
                        }
                    }
                }

                // 加载失败的数据背景
                j({ !isLoadSuccess }) {
                    a {
                        b1 {
                            J1(r0().j())
                            c1(contentHeight)
                            P1()
                        }
                        a {
                            b1 {
                                c1(20f)
                                b2("加载失败，请点击重试")
                                O1(12f)
                                M1(z10.u_2.d())
                            }
                        }
                        z0 {
                            A0 {
                                loadStyles()
                            }
                        }
                    }
                }
            }

            // 加载中
            j({ isLoading }) {
                a {
                    b1 {
                        r1()
                        J1(r0().j())
                        c1(r0().i())
                        P1()
                        b(100)
                        O0(z10.u_2.c())
                    }
                    a {
                        b1 {
                            P1()
                            R1()
                            M1()
                        }
                        a {
                            b1 {
                                F1(z10.n0_2(2f, 2f))
                            }
                        }
                        a {
                            b1 {
                                l1(25f)
                                b2("努力加载中……")
                                O1(12f)
                                M1(z10.u_2.d())
                            }
                        }
                    }
                }
            }
        }
    }

    fun consumeSplashStyle(styleId: String) {
        try {
            // The loading indicator is hidden only in handleConsumeResponse. If any step before
            // the request throws, the catch below only logs.
            hrBridgeModule().showLoading("")
            val bridgeModule =
                i20.c_2.g().r("HRBridgeModule") as HrBridgeModule?
            val reportTimestamp = calendarModule.p().a()
            if (bridgeModule != null) {
                bridgeModule.commonParams()?.apply {
                    // 获取用户信息
                    val mine =
                        i20.c_2.g().r("KKUserModule") as UserModule?
                    val userInfoModel = mine?.userInfo()

                    // When no user info is available, none of these parameters are added, but the
                    // request below is still sent with whatever commonParams already held.
                    userInfoModel?.let {
                        r("std_rid", starRoomId) //主播的房间ID
                        r("std_kid", it.m("kugouID", 0L))
                        s("token", it.o("token", ""))
                        s("std_plat", platformId)
                        r("starKugouId", starKugouId)
                        s("requestId", "${reportTimestamp}_${it.m("kugouID", 0L)}")
                        s("styleId", styleId)
                    }
                    val networkModule =
                        i20.c_2.g().r("KKNetworkModule") as NetworkModule?

                    var info = NetworkInfo2(
                        "fx.m.privilege", "show.fx.splash.m.consume",
                        "https://api.example/live/splash/m/consume",
                        HttpMethod.POST,
                        toString()
                    )

                    // The callback hands the raw response to handleConsumeResponse, which treats
                    // only code 0 as success.
                    networkModule?.requestJsonModule(
                        info,
                    ) { it ->
                        handleConsumeResponse(bridgeModule, it)
                    }
                }
            }

        } catch (ignore: Exception) {

            KLog.d("KGLiveSplashStyleChoosePage", "${ignore.message}")
        }
    }

    fun loadStyles() {
        try {
            // Setting isLoadSuccess to true before the request hides the failure view while the
            // loading view is shown.
            isLoading = true
            isLoadSuccess = true

            var bridgeModule =
                i20.c_2.g().r("HRBridgeModule") as HrBridgeModule?
            bridgeModule?.commonParams()?.apply {
                // 获取用户信息
                val mine =
                    i20.c_2.g().r("KKUserModule") as UserModule?
                val userInfoModel = mine?.userInfo()
                // The same user parameters as the consume request, without starKugouId, requestId
                // and styleId.
                userInfoModel?.let {
                    r("std_rid", starRoomId) //主播的房间ID
                    r("std_kid", it.m("kugouID", 0L))
                    s("token", it.o("token", ""))
                    s("std_plat", platformId)
                }
                val networkModule =
                    i20.c_2.g().r("KKNetworkModule") as NetworkModule?

                var info = NetworkInfo2(
                    "fx.m.privilege", "show.fx.splash.m.getStyleConfigList",
                    "https://api.example/live/splash/m/getStyleConfigList",
                    HttpMethod.POST,
                    toString()
                )

                // The response is unwrapped in the lambda below and passed to this callback. It is
                // not given to the network module.
                val networkCallback = object : NetworkModule.NetworkCallback<l20.f_2>() {
                    override fun onFailure(code: Int?, msg: String?) {
                        isLoadSuccess = false
                        KLog.d("KGLiveSplashStyleChoosePage", code.toString() + msg)
                    }

                    override fun onSuccess(obj: l20.f_2?) {
                        KLog.d("KGLiveSplashStyleChoosePage", "success： object $obj")
                        val it = obj ?: return
                        // A success response with no "list" returns here without calling
                        // updateStyles, so the existing dataList and state flags are left as they
                        // are.
                        val dataObj = it.j("list") ?: return
                        updateStyles(dataObj)

                    }
                }

                networkModule?.requestJsonModule(
                    info,
                ) { it ->
                    isLoading = false
                    // A null response, missing data, a non-zero code, and a parse exception are
                    // all sent to onFailure, which switches the page to the retry view.
                    if (it == null) {
                        networkCallback.onFailure(-1, "response == null")
                    } else {
                        try {
                            val code = it.h("code")
                            if (code == 0) {
                                val dataObj = it.k("data")
                                if (dataObj != null) {
                                    networkCallback.onSuccess(dataObj)
                                } else {
                                    networkCallback.onFailure(-1, "data == null")
                                }
                            } else {
                                val msg = it.n("msg")
                                // When the server gives no message, a fixed fallback text is used
                                // instead.
                                if (msg.isEmpty()) {
                                    networkCallback.onFailure(code, "服务器偷懒了")
                                } else {
                                    networkCallback.onFailure(code, msg)
                                }
                            }
                        } catch (ignore: Exception) {
                            networkCallback.onFailure(-1, ignore.toString())
                        }
                    }
                }
            }

        } catch (ignore: Exception) {
            // The request could not be started, so both flags are set to show the retry view
            // rather than the loading view.
            isLoading = false
            isLoadSuccess = false
            KLog.d("KGLiveSplashStyleChoosePage", "${ignore.message}")
        }
    }

    private fun handleConsumeResponse(bridgeModule: HrBridgeModule, it: l20.f_2?) {
        // The loading indicator is hidden before any branch, so it is cleared on both success and
        // failure.
        bridgeModule.hideLoading()
        if (it == null) {
            bridgeModule.toast("服务器偷懒了")
            return
        }
        try {
            val result = it.h("code") == 0
            if (result) {//表示成功
                // 开屏成功
                bridgeModule.opPage(
                    "KGLiveSplashStyleChoosePage", "openHalf"
                )
                // A success event is reported only after the bridge call that closes the page.
                val logObject = l20.f_2()
                logObject.s("method", "splash_card_consume_success")
                AppLog.report(logObject)
            } else {
                val msg = it.n("msg")
                if (msg.isEmpty()) {
                    bridgeModule.toast("服务器偷懒了")
                } else {
                    bridgeModule.toast(msg)
                }
            }

        } catch (ignore: Exception) {
            // Any exception while reading the response becomes a generic toast and is not logged.
            bridgeModule.toast("请求失败")
        }
    }

    override fun b2() {
        super.b2()

        val childPagerData = routerParams()
        val passedData = childPagerData?.getParams()
        // Without router params, no fields are set and loadStyles is never called, so both flags
        // stay false and the retry view is shown.
        if (passedData != null) {
            // A missing safe area value defaults to 0.0, which means no bottom inset in the height
            // calculations.
            safeAreaBottomHeight = passedData.g("safe_area_bottom_height", 0.0)
            remainQuota = passedData.n("remain_quota")
            println("dev_kk: remainQuota = $remainQuota")
            starKugouId = passedData.l("star_kugouId")
            starRoomId = passedData.l("star_roomId")
            platformId = passedData.n("platform_Id")
            // 调用 loadStyles() 来加载样式数据
            loadStyles()   // 加载数据
        }
    }

    /**
     * This is resolved on first use, which is the first consume request, rather than during page
     * construction.
     */
    private val calendarModule: com.tencent.kuikly.core.module.b_2 by lazy {
        // 延迟初始化，只有在第一次访问时才会初始化
        this.U("KRCalendarModule") as com.tencent.kuikly.core.module.b_2
    }

    companion object
}
