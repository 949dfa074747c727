/*
 * Shows a bottom-sheet page where the user picks one splash style from a horizontal list and then
 * spends one use of it. created() reads the page parameters and calls loadStyles(), which posts
 * the app info and user info and passes the returned "list" to updateStyles(). updateStyles()
 * refills dataList and marks the first entry as selected. The observable flags isLoading and
 * isLoadSuccess decide which of three views body() shows: the loading overlay, the list with its
 * button, or the retry area. The button sends the selected styleId through consumeSplashStyle(),
 * and handleConsumeResponse() turns the reply into a toast or a page call.
 */
package app.solrolin

import app.jalderel.module.HrBridgeModule
import app.jalderel.module.UserModule
import app.json.JsonArray2
import app.json.JsonObject2
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.base.transform
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.zaltatro.jalderel.base.module.NetworkModule
import dialog.BasePager
import dialog.bridgeModule
import network.HttpMethod
import network.NetworkInfo2

/**
 * Every network call here goes through modules looked up by name at call time, so a missing module
 * makes the step a no-op rather than an error.
 */
internal class SplashStyleChoosePage : BasePager() {

    /**
     * Comes from the "safe_area_bottom_height" parameter. body() reads it once to pad the bottom
     * and to shrink listHeight and contentHeight, so changing it after the view is built does not
     * resize anything.
     */
    private var safeAreaBottomHeight: Double = 0.0
    /**
     * Comes from the "remain_quota" parameter. It is put into the button caption exactly as
     * received and is never reduced after a successful consume.
     */
    private var remainQuota: String = ""
    /**
     * Sent as "starKugouId" only in the consume request, not in the style-list request.
     */
    private var starKugouId: Long = 0
    /**
     * Sent as "std_rid" in both requests. It defaults to 0 when the parameter is absent.
     */
    private var starRoomId: Long = 0
    /**
     * Sent as "std_plat" in both requests.
     */
    private var platformId:String = ""

    // 数据列表
    private val dataList: ObservableList<StyleItem> by observableList<StyleItem>()

    // 加载状态
    private var isLoading: Boolean by observable(false)

    /**
     * The flag pairs mean the following: isLoading true shows the overlay; false/true shows the
     * list; isLoadSuccess false shows the retry area. Both flags start false, so the retry area is
     * visible until loadStyles() runs.
     */
    private var isLoadSuccess: Boolean by observable(false)

    /**
     * 更新样式数组
     */
    private fun updateStyles(array: JsonArray2?) {
        // Both flags are set here as well as in the request callback, so the list shows even if
        // this method is called on its own.
        isLoading = false
        isLoadSuccess = true // ✅ 正常请求成功
        // The list is rebuilt from scratch on every load. Any earlier selection is lost, and a
        // null array leaves an empty list that still counts as loaded.
        dataList.clear()
        val size = array?.length() ?: 0
        for (index in 0 until size) {
            // Entries that are not JSON objects are skipped. For example, [obj, null, obj] gives
            // two items at indices 0 and 1.
            val styleJson = array?.getJsonObject(index)
            if (styleJson != null) {
                dataList += StyleItem().apply {
                    isSelected = false
                    styleId = styleJson.n("styleId")
                    styleImg = styleJson.n("styleImg")
                    styleBgImg = styleJson.n("styleBgImg")
                }
            }
        }
        //默认选中第一个样式
        if (dataList.isNotEmpty()) {
            // This keeps the invariant that a non-empty list always has a selection, so the "立即使用"
            // button has a style to send after a normal load.
            dataList[0].isSelected = true
            println("默认选中第一个样式: ${dataList[0].styleId}")
        }
    }

    /**
     * 获取当前选中的样式（可能为 null）
     */
    fun getSelectedItem(): StyleItem? {
        // Returns null only when the list is empty or every item was deselected. The first match
        // wins if more than one is marked.
        return dataList.firstOrNull { it.isSelected }
    }

    /**
     * 点击某个 item 时调用，切换选中状态
     */
    fun selectItem(selectedItem: StyleItem) {
        // All items are cleared first, so at most one item stays selected. For example, tapping
        // item 2 while item 0 is selected leaves only item 2 marked.
        for (item in dataList) {
            item.isSelected = false
        }
        selectedItem.isSelected = true
    }

    override fun body(): ViewBuilder {
        // These sizes are computed once per body() call from the page height. With a height of 700
        // and a safe area of 34, the list gets 700-55-80-34 = 531 and the content area gets
        // 700-55-34 = 611. The 80 leaves room for the button under the list.
        val safeAreaBottom = safeAreaBottomHeight.toFloat()
        val titleBarHeight = 55f
        val listHeight = pagerData.pageViewHeight - titleBarHeight - 80f - safeAreaBottom
        val contentHeight = pagerData.pageViewHeight - titleBarHeight - safeAreaBottom
        // Inside the view DSL blocks `this` refers to the view being built, so the pager is
        // captured here for pagerId and bridgeModule.
        val page = this
        return {
            attr {
                flexDirectionColumn()
                justifyContentCenter()
                borderRadius(15f, 15f, 0f, 0f)
            }
            /* bottom sheet 弹窗容器 */
            View {
                attr {
                    justifyContentCenter()
                    // The asset URL is resolved with this pager's id because backgroundImage takes
                    // a URL string, while Image.src below takes the ImageUri directly.
                    backgroundImage(ImageUri.pageAssets("fx_m_privilege_splash_bg.png").toUrl(page.pagerId))
                    height(pagerData.pageViewHeight)
                    width(pagerData.pageViewWidth)
                    padding(bottom = safeAreaBottom)
                    alignItemsCenter()
                }
                // 标题栏
                View {
                    attr {
                        width(pagerData.pageViewWidth)
                        height(titleBarHeight)
                        flexDirectionRow()
                        justifyContentCenter()
                    }
                    // This empty 40-wide box mirrors the 40-wide close button on the right. The
                    // middle column is pageViewWidth - 80, so together they fill the width and the
                    // title stays centred.
                    View {
                        attr {
                            width(40f)
                            height(40f)
                        }
                    }
                    View {
                        attr {
                            width(pagerData.pageViewWidth - 80f)
                            height(titleBarHeight)
                            flexDirectionColumn()
                            justifyContentCenter()
                        }
                        // 标题
                        Text {
                            attr {
                                text("选择开屏样式")
                                fontSize(18f)
                                color(0xFFFFF6D3)
                                backgroundLinearGradient(
                                    Direction.TO_RIGHT,
                                    ColorStop(Color(0xFFFFF6D3), 0f),
                                    ColorStop(Color(0xFFFFC4A6), 1f)
                                )
                                fontWeightBold()
                                textAlignCenter()
                                marginTop(10f)
                            }
                        }
                        // 下方推广条
                        Text {
                            attr {
                                text("助力本房间主播开屏推广")
                                fontSize(11f)
                                color(0xB3B9ABD8)
                                textAlignCenter()
                                marginTop(2f)
                            }
                        }
                    }
                    // 关闭按钮
                    View {
                        attr {
                            width(40f)
                            height(40f)
                            flexDirectionColumn()
                            alignItemsCenter()
                        }
                        Image {
                            attr {
                                positionAbsolute()
                                width(20f)
                                height(20f)
                                top(2.5f)
                                left(10f)
                                src(ImageUri.pageAssets("fx_m_privilege_splash_close.png"))
                            }
                        }
                        event {
                            click {
                                println("点击了关闭按钮")
                                // Makes the same bridge call that handleConsumeResponse() makes
                                // after a successful consume.
                                page.bridgeModule.openPage(
                                    "KGLiveSplashStyleChoosePage", "openHalf"
                                )
                            }
                        }
                    }
                }

                // 样式列表
                vif({ !isLoading && isLoadSuccess }) {
                    List {
                        attr {
                            width(pagerData.pageViewWidth)
                            height(listHeight)
                            flexDirectionHorizontal()
                            showScrollerIndicator(false)
                            paddingLeft(10f)
                        }

                        // Each row renders from its own StyleItem. A tap calls selectItem(), which
                        // changes isSelected on every item in the list.
                        vforLazy({ dataList }) { item, _, _ ->
                            // 一个 View就是一个item
                            View {
                                attr {
                                    width(140f)
                                    height(listHeight)
                                    justifyContentCenter()
                                    alignItemsCenter()
                                }
                                event {
                                    click {
                                        selectItem(item)
                                    }
                                }
                                // 选中时显示边框
                                View {
                                    attr {
                                        // The frame is slightly shorter than the row and the
                                        // picture is shorter again, so the border has room around
                                        // the image. With listHeight 531, the frame is about 526.6
                                        // high and the picture about 509.1 high.
                                        size(138f, listHeight * 0.991736f)
                                        borderRadius(15f)
                                        backgroundColor(Color.TRANSPARENT)
                                        // Unselected items get a zero-width transparent border
                                        // instead of no border, so the same Border object is set
                                        // in both states.
                                        val borderWidth = if (item.isSelected) 1.5f else 0f
                                        val borderColor = if (item.isSelected) Color(0xFFFFF4D2) else Color.TRANSPARENT
                                        border(Border(borderWidth, BorderStyle.SOLID, borderColor))
                                        alignItemsCenter()
                                        justifyContentCenter()
                                    }
                                    // 样式图片
                                    Image {
                                        attr {
                                            size(130f, listHeight * 0.9587f)
                                            src(item.styleImg)
                                            borderRadius(11f)
                                        }
                                    }
                                }
                                // 选中标记
                                vif({ item.isSelected }) {
                                    Image {
                                        attr {
                                            src(ImageUri.pageAssets("fx_m_privilege_splash_selected.png"))
                                            size(20f, 20f)
                                            positionAbsolute()
                                            top(8f)
                                            right(8f)
                                            zIndex(10)
                                        }
                                    }
                                }
                            }
                        }

                        // This trailing 10-wide spacer matches paddingLeft(10f), so the last item
                        // ends with the same gap as the first item starts with.
                        View {
                            attr {
                                width(10f)
                                height(listHeight)
                                backgroundColor(Color.TRANSPARENT)
                            }
                        }
                    }

                    // “立即使用”按钮
                    View {
                        attr {
                            borderRadius(8f)
                            backgroundLinearGradient(
                                Direction.TO_RIGHT,
                                ColorStop(Color(0xFFFFF6D3), 0f),
                                ColorStop(Color(0xFFFFC4A6), 1f)
                            )
                            // top() shifts the button 15 down from where layout places it under
                            // the list.
                            top(15f)
                            width(pagerData.pageViewWidth - 40f)
                            height(45f)
                            alignItemsCenter()
                            justifyContentCenter()
                        }
                        View {
                            attr {
                                flexDirectionColumn()
                                justifyContentCenter()
                            }
                            Text {
                                attr {
                                    text("立即使用")
                                    fontWeightBold()
                                    fontSize(15f)
                                    color(Color(0xFF7E4509))
                                }
                            }
                            Text {
                                attr {
                                    // The caption is fixed when body() builds. It always shows the
                                    // value from created() and is never updated after a consume.
                                    text("剩余${remainQuota} 次")
                                    fontSize(10f)
                                    color(Color(0xFF7E4509))
                                    marginTop(2f)
                                }
                            }
                        }
                        event {
                            click {
                                // The selection is read at tap time, not at build time, so the
                                // most recent selectItem() is the one used.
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
                vif({ !isLoadSuccess }) {
                    View {
                        attr {
                            width(pagerData.pageViewWidth)
                            height(contentHeight)
                            allCenter()
                        }
                        Text {
                            attr {
                                height(20f)
                                text("加载失败，请点击重试")
                                fontSize(12f)
                                color(Color.WHITE)
                            }
                        }
                        event {
                            click {
                                loadStyles()
                            }
                        }
                    }
                }
            }

            // 加载中
            vif({ isLoading }) {
                View {
                    attr {
                        positionAbsolute()
                        width(pagerData.pageViewWidth)
                        height(pagerData.pageViewHeight)
                        allCenter()
                        zIndex(100)
                        backgroundColor(Color.TRANSPARENT)
                    }
                    View {
                        attr {
                            allCenter()
                            flexDirectionColumn()
                            justifyContentCenter()
                        }
                        ActivityIndicator {
                            attr {
                                transform(scale = Scale(2f, 2f))
                            }
                        }
                        Text {
                            attr {
                                marginTop(25f)
                                text("努力加载中……")
                                fontSize(12f)
                                color(Color.WHITE)
                            }
                        }
                    }
                }
            }
        }
    }

    fun consumeSplashStyle(styleId: String) {
        try {
            // The loading indicator is shown through the bridgeModule property before the local
            // val of the same name shadows it. The matching hideLoading() runs in
            // handleConsumeResponse() on the module fetched below.
            bridgeModule.showLoading("")
            val bridgeModule =
                getModule("HRBridgeModule") as HrBridgeModule?
            val reportTimestamp = calendarModule.newCalendarInstance().timeInMillis()
            if (bridgeModule != null) {
                // The app-info object is extended in place and then serialized through toString()
                // as the request body. The user fields are added only when user info is available.
                bridgeModule.getAppInfo().apply {
                    // 获取用户信息
                    val mine =
                        getModule("KKUserModule") as UserModule?
                    val userInfoModel = mine?.getUserInfo()

                    userInfoModel?.let {
                        put("std_rid", starRoomId) //主播的房间ID
                        put("std_kid", it.optLong("kugouID", 0L))
                        put("token", it.optString("token", ""))
                        put("std_plat", platformId)
                        put("starKugouId", starKugouId)
                        // The request id joins the timestamp and the user id with an underscore.
                        // For example, timestamp 1000 and id 42 give "1000_42", and a missing id
                        // gives "1000_0".
                        put("requestId", "${reportTimestamp}_${it.optLong("kugouID", 0L)}")
                        put("styleId", styleId)
                    }
                    val networkModule =
                        getModule("KKNetworkModule") as NetworkModule?

                    var info = NetworkInfo2(
                        "fx.m.privilege", "show.fx.splash.m.consume",
                        "https://api.example/live/splash/m/consume",
                        HttpMethod.POST,
                        toString()
                    )

                    networkModule?.requestJsonModule(
                        info,
                    ) { it ->
                        handleConsumeResponse(bridgeModule, it)
                    }
                }
            }

        } catch (ignore: Exception) {

            // Any exception thrown while building or sending the request is only logged. No toast
            // is shown.
            KLog.d("KGLiveSplashStyleChoosePage", "${ignore.message}")
        }
    }

    fun loadStyles() {
        try {
            // Setting both flags before the request hides the retry area and shows the overlay. If
            // no bridge module is found, nothing below runs and the overlay stays visible.
            isLoading = true
            isLoadSuccess = true

            var bridgeModule =
                getModule("HRBridgeModule") as HrBridgeModule?
            bridgeModule?.getAppInfo()?.apply {
                // 获取用户信息
                val mine =
                    getModule("KKUserModule") as UserModule?
                val userInfoModel = mine?.getUserInfo()
                userInfoModel?.let {
                    put("std_rid", starRoomId) //主播的房间ID
                    put("std_kid", it.optLong("kugouID", 0L))
                    put("token", it.optString("token", ""))
                    put("std_plat", platformId)
                }
                val networkModule =
                    getModule("KKNetworkModule") as NetworkModule?

                var info = NetworkInfo2(
                    "fx.m.privilege", "show.fx.splash.m.getStyleConfigList",
                    "https://api.example/live/splash/m/getStyleConfigList",
                    HttpMethod.POST,
                    toString()
                )

                // The callback is a local object that the response handler below calls directly.
                // Failure flips isLoadSuccess to false. Success forwards data.list to
                // updateStyles().
                val networkCallback = object : NetworkModule.NetworkCallback<JsonObject2>() {
                    override fun onFailure(code: Int?, msg: String?) {
                        isLoadSuccess = false
                        KLog.d("KGLiveSplashStyleChoosePage", code.toString() + msg)
                    }

                    override fun onSuccess(obj: JsonObject2?) {
                        KLog.d("KGLiveSplashStyleChoosePage", "success： object $obj")
                        // If the object or its "list" array is missing, the method returns without
                        // touching the flags or the list. isLoadSuccess stays true and the
                        // previous list stays on screen.
                        val it = obj ?: return
                        val dataObj = it.optJsonArray("list") ?: return
                        updateStyles(dataObj)

                    }
                }

                networkModule?.requestJsonModule(
                    info,
                ) { it ->
                    isLoading = false
                    if (it == null) {
                        networkCallback.onFailure(-1, "response == null")
                    } else {
                        try {
                            val code = it.h("code")
                            // Only code 0 with a "data" object counts as success. A non-zero code
                            // uses the server "msg", or a fixed fallback text when msg is empty.
                            if (code == 0) {
                                val dataObj = it.k("data")
                                if (dataObj != null) {
                                    networkCallback.onSuccess(dataObj)
                                } else {
                                    networkCallback.onFailure(-1, "data == null")
                                }
                            } else {
                                val msg = it.n("msg")
                                if (msg.isEmpty()) {
                                    networkCallback.onFailure(code, "服务器偷懒了")
                                } else {
                                    networkCallback.onFailure(code, msg)
                                }
                            }
                        } catch (ignore: Exception) {
                            // Parsing errors are sent through onFailure with code -1, so the retry
                            // area appears instead of the error being lost.
                            networkCallback.onFailure(-1, ignore.toString())
                        }
                    }
                }
            }

        } catch (ignore: Exception) {
            // This outer catch covers errors thrown before the request callback is set up. It
            // resets both flags so the retry area shows.
            isLoading = false
            isLoadSuccess = false
            KLog.d("KGLiveSplashStyleChoosePage", "${ignore.message}")
        }
    }

    private fun handleConsumeResponse(bridgeModule: HrBridgeModule, it: JsonObject2?) {
        // The loading indicator is hidden before any check, so every reply, including a null one,
        // dismisses it.
        bridgeModule.hideLoading()
        if (it == null) {
            bridgeModule.toast("服务器偷懒了")
            return
        }
        try {
            // Success depends only on code being 0. The reply body is not otherwise read.
            val result = it.h("code") == 0
            if (result) {//表示成功
                // 开屏成功
                bridgeModule.openPage(
                    "KGLiveSplashStyleChoosePage", "openHalf"
                )
                // On success, an analytics entry with the method name below is logged after the
                // page call.
                val logObject = JsonObject2()
                logObject.put("method", "splash_card_consume_success")
                AnalyticsLogger.logMPrivilege(logObject)
            } else {
                val msg = it.n("msg")
                if (msg.isEmpty()) {
                    bridgeModule.toast("服务器偷懒了")
                } else {
                    bridgeModule.toast(msg)
                }
            }

        } catch (ignore: Exception) {
            // Any exception while reading the reply becomes a generic toast. The loading indicator
            // has already been hidden above.
            bridgeModule.toast("请求失败")
        }
    }

    override fun created() {
        super.created()

        // Everything below depends on the page parameters. When they are missing, the fields keep
        // their defaults, loadStyles() is not called, and the retry area is shown.
        val childPagerData = pageInfo
        val passedData = childPagerData?.params
        if (passedData != null) {
            safeAreaBottomHeight = passedData.optDouble("safe_area_bottom_height", 0.0)
            remainQuota = passedData.n("remain_quota")
            println("dev_kk: remainQuota = $remainQuota")
            // optLong is called without a default here, unlike in the request code.
            starKugouId = passedData.optLong("star_kugouId")
            starRoomId = passedData.optLong("star_roomId")
            platformId = passedData.n("platform_Id")
            // 调用 loadStyles() 来加载样式数据
            loadStyles()   // 加载数据
        }
    }

    /**
     * The module is acquired on first access, which happens in consumeSplashStyle(), and is reused
     * after that.
     */
    private val calendarModule: CalendarModule by lazy {
        // 延迟初始化，只有在第一次访问时才会初始化
        acquireModule<CalendarModule>("KRCalendarModule")
    }

    companion object
}
