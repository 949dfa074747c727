/*
 * Shows five usage-time options for an underage mode and sends the chosen one to a remote service.
 * created() fills an observable list of TimeSlot rows and preselects the 30 row. Tapping a row
 * goes through selectOption: a fixed row is marked by updateSelection, while a custom row sets
 * selectedMode and showDialog, which opens either a minute picker or a period picker over a dimmed
 * mask. A picker's confirm callback stores the returned string in timeLimit, keeps the picker
 * indexes so reopening restores them, and selects the matching row. The confirm button calls
 * setTime, which needs the password and device id read in onCreatePager, posts a JSON body and
 * passes the reply through set to a callback.
 */
package app.solrolin

import app.json.JsonObject2
import app.pager.QupuNavBar
import clock.Clock
import dialog.BasePager
import app.jalderel.module.HrBridgeModule
import app.jalderel.module.UserModule
import app.minutepicker.PeriodSelection
import app.minutepicker.PickerHolder
import network.HttpMethod
import network.NetworkInfo2
import com.zaltatro.jalderel.base.module.NetworkModule
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.ref
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.CheckBox
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.fontWeightMedium
import com.tencent.kuikly.core.views.RichText
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button

/**
 * 未成年人防沉迷 — 使用时长设置页
 *
 * 展示时间选项列表（15/30/60/自定义/自选时间段），
 * 支持单选切换和自定义时长/时间段弹出选择器。
 */
class UnderageTimePage : BasePager() {

    // ===== 状态管理 =====
    /** 时间选项列表（可观察列表） */
    private val timeList by observableList<TimeSlot>()

    /** 控制弹窗显隐 */
    private var showDialog by observable(false)

    /** 当前选中的选项 */
    private var selectedOption: TimeSlot? = null

    /** 时间选项列表的引用 */
    private lateinit var listState: ViewRef<ListView<ListAttr, Event>>

    /** 当前选择模式（4=自定义时长, 5=自选时间段） */
    private var selectedMode: Int = 0

    /** 控制密码 */
    private var password: String = ""

    /** 设备 ID */
    private var deviceId: String = ""

    /** 自定义时长/自选时间段选择器返回的时间值 */
    private var timeLimit: String = ""

    /** 自定义时长选择器默认选中索引 */
    private var customMinutes: Int = 29

    /** 自选时间段默认开始索引 */
    private var rangeStart: Pair<Int, Int> = Pair(0, 0)

    /** 自选时间段默认结束索引 */
    private var rangeEnd: Pair<Int, Int> = Pair(15, 59)

    /** 安全区间距 */
    private var safeAreaTop: Float = 0f

    /**
     * Builds the page as one full-size white container holding a hidden nav bar, the title, the
     * option list and the confirm button, plus a mask layer that exists only while showDialog is
     * true.
     */
    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    size(pagerData.pageViewWidth, pagerData.pageViewHeight)
                    backgroundColor(Color.WHITE)
                }

                QupuNavBar {
                    attr {
                        title = "未成年人模式"
                        visibility(false)
                    }
                }

                View {
                    attr {
                        flexDirectionColumn()
                        flex(1f)
                    }

                    // 标题
                    Text {
                        attr {
                            text("设置使用时长")
                            color(Color.BLACK)
                            fontSize(17f)
                            marginBottom(40f)
                            fontWeightMedium()
                        }
                    }

                    List {
                        attr {
                            showScrollerIndicator(false)
                            bouncesEnable(false)
                            height(295f)
                            width(270f)
                        }
                        ref {
                            listState = it
                        }

                        // Rows come from timeList through provideTimeList, and each entry is drawn
                        // by timeItem, so the five entries added in created() become five rows in
                        // the same order.
                        vforLazy({ provideTimeList() }) { item, _, _ ->
                            timeItem(item)
                        }
                    }

                    Button {
                        attr {
                            marginTop(152.5f)
                            size(300f, 45f)
                            borderRadius(6f)
                            backgroundColor(0xFF40FF8F)
                            titleAttr {
                                text("确定")
                                textAlignCenter()
                                color(Color.BLACK)
                                fontSize(15f)
                            }
                        }

                        event {
                            // setTime can return without any message, for example when the page
                            // got no password or nothing is selected, so a tap here may appear to
                            // do nothing.
                            click {
                                setTime()
                            }
                        }
                    }
                }

                ///遮罩弹框
                vif({ isShowDialog() }) {
                    View {
                        attr {
                            top(0f)
                            left(0f)
                            size(pagerData.pageViewWidth, pagerData.pageViewHeight)
                            positionAbsolute()
                        }

                        // A click that reaches this full-size layer closes the dialog and leaves
                        // the current selection and timeLimit unchanged.
                        event {
                            click {
                                safeSetShowDialog(false)
                            }
                        }

                        // Dimmed backdrop: black at 0.6 opacity covering the whole page under the
                        // picker.
                        View {
                            attr {
                                opacity(0.6f)
                                size(pagerData.pageViewWidth, pagerData.pageViewHeight)
                                positionAbsolute()
                                backgroundColor(0xFF000000)
                            }
                        }

                        ///弹出自定义时长
                        vif({ isCustomMode() }) {
                            addTypeOneChild {
                                attr {
                                    // A new PickerHolder is built whenever this branch renders, so
                                    // its start state comes only from the page fields: spacing
                                    // from safeAreaTop and selectedIndex from customMinutes (29
                                    // until the first confirm).
                                    holder = (PickerHolder().apply {

                                        this.spacing = safeAreaTop
                                        this.title = "自定义时长"

                                        this.onCancel = {
                                            safeSetShowDialog(false)
                                        }

                                        // Inside onConfirm the receiver this is the string the
                                        // picker returns, while this@apply is the holder. The
                                        // value goes to timeLimit and the holder's selectedIndex
                                        // goes to customMinutes, so the next opening starts at the
                                        // last confirmed index.
                                        this.onConfirm = {
                                            this@UnderageTimePage.timeLimit = this
                                            KLog.d(
                                                "KGLiveUnderageUseTimePage",
                                                "confirmCallback time : $this"
                                            )
                                            safeSetShowDialog(false)
                                            this@UnderageTimePage.customMinutes =
                                                this@apply.selectedIndex
                                            if (timeList.size > 3) {
                                                // Index 3 is the fourth entry added in created(),
                                                // the custom-duration row with id 4, so it becomes
                                                // selected only after a confirm. Cancelling keeps
                                                // the earlier row selected.
                                                updateSelection(timeList[3])
                                            }
                                        }

                                        // Set after the callbacks so the picker opens at the index
                                        // from the last confirm, not at its own default.
                                        this.selectedIndex = customMinutes
                                    })
                                }
                            }
                        }
                        ///弹出自选时间段
                        vif({ isPeriodMode() }) {
                            addTypeTwoChild {
                                attr {
                                    // Works like the duration picker, but the state kept between
                                    // openings is the two index pairs rangeStart and rangeEnd
                                    // instead of one index.
                                    holder = (PeriodSelection().apply {

                                        this.spacing = safeAreaTop
                                        this.title = "自选时间段"

                                        this.onCancel = {
                                            safeSetShowDialog(false)
                                        }

                                        // The picker's returned string becomes timeLimit. Both
                                        // index pairs are copied back to the page so the next
                                        // opening shows the range that was last confirmed.
                                        this.onConfirm = {
                                            this@UnderageTimePage.timeLimit = this
                                            KLog.d(
                                                "KGLiveUnderageUseTimePage",
                                                "confirmCallback time : $this"
                                            )
                                            safeSetShowDialog(false)
                                            this@UnderageTimePage.rangeStart =
                                                this@apply.periodFirstLastIndex
                                            this@UnderageTimePage.rangeEnd =
                                                this@apply.periodSecondLastIndex

                                            if (timeList.size > 4) {
                                                // Index 4 is the fifth entry, the period row with id
                                                // 5. The size check skips the selection if the list
                                                // has fewer than five entries.
                                                updateSelection(timeList[4])
                                            }
                                        }

                                        // Seeds the picker with the last confirmed pairs, or with
                                        // the field defaults if no period has been confirmed yet.
                                        this.periodFirstLastIndex =
                                            this@UnderageTimePage.rangeStart
                                        this.periodSecondLastIndex =
                                            this@UnderageTimePage.rangeEnd
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 构建单个选项项。
     *
     * 普通选项显示时间文本（含"分钟"小字），自定义选项显示选项名称，
     * 右侧均带复选框；点击选项或复选框都会触发选择。
     */
    private fun ViewContainer<*, *>.timeItem(item: TimeSlot) {
        // Each row is 270 wide, the same as the list, and 51 tall with a 10 gap below it. A click
        // anywhere on the row goes to selectOption.
        View {
            attr {
                size(270f, 51f)
                marginBottom(10f)
                borderRadius(2f)
                backgroundColor(0xFFF6F9FA)
            }
            event {
                click {
                    selectOption(item)
                }
            }

            // Fixed rows show the minute number in large type with a small unit label. Custom rows
            // show their label text in a single style.
            if (!item.isCustom) {
                // 选项时间文本 + "分钟"小字
                RichText {
                    attr {
                        marginLeft(20f)
                        marginTop(15.5f)
                    }
                    Span {
                        color(Color.BLACK)
                        fontSize(20f)
                        text(item.time)
                        textAlignCenter()
                    }
                    Span {
                        color(0xFF999999)
                        fontSize(13f)
                        text("分钟")
                    }
                }
            } else {
                Text {
                    attr {
                        marginLeft(20f)
                        marginTop(15.5f)
                        color(Color.BLACK)
                        fontSize(15f)
                        text(item.time)
                        textAlignCenter()
                    }
                }
            }

            // Placed absolutely in the row: left 234 plus a width of 16 ends at 250, which leaves
            // 20 to the row's right edge and matches right(20).
            CheckBox {
                attr {
                    positionAbsolute()
                    left(234f)
                    right(20f)
                    top(17.5f)
                    bottom(17.5f)
                    size(16f, 16f)
                    // Reflects item.isSelect, which only updateSelection and created() change.
                    checked(item.isSelect)
                    checkedIcon(fxResourceUrl("fx_icon_checkbox02_48x48.png"))
                    uncheckedIcon(fxResourceUrl("fx_icon_checkbox03_48x48.png"))
                }
                event {
                    click {
                        selectOption(item)
                    }
                }
            }
        }
    }

    /**
     * Adds the five options once, before the first render. Level is 1 for the fixed minute rows, 2
     * for the custom duration and 3 for the period, and setTime sends it as "type". Ids 4 and 5
     * are what isCustomMode and isPeriodMode test for.
     */
    override fun created() {
        super.created()
        // 初始化 5 个时间选项（15/30/60 分钟 + 自定义时长 + 自选时间段）
        timeList.run {
            add(TimeSlot(id = 1, time = "15", level = 1))
            add(TimeSlot(id = 2, time = "30", level = 1).apply {
                // Set here directly instead of through updateSelection because the list is still
                // being filled. It gives setTime a selection even if the user never taps a row.
                selectedOption = this
                this.isSelect = true
            })
            add(TimeSlot(id = 3, time = "60", level = 1))
            add(TimeSlot(id = 4, time = "自定义时长", level = 2).apply {
                this.isCustom = true
            })
            add(TimeSlot(id = 5, time = "自选时间段", level = 3).apply {
                this.isCustom = true
            })
        }
    }

    /**
     * 选中指定选项。
     *
     * 同一时间只有一个选项处于选中状态。
     * 点击自定义选项时打开对应的选择器弹窗。
     */
    private fun selectOption(item: TimeSlot) {
        // A custom row is not selected here. Only a picker confirm selects it, which keeps
        // timeLimit filled whenever a custom row is the current option.
        if (item.isCustom) {
            selectedMode = item.id
            showDialog = true
        } else {
            // Picking a fixed row also closes any dialog that is still open.
            updateSelection(item)
            safeSetShowDialog(false)
        }
    }

    private fun safeSetShowDialog(boolean: Boolean) {
        this@UnderageTimePage.showDialog = boolean
    }

    /**
     * 提交时间设置。
     *
     * 读取当前选中的时间选项和自定义参数，
     * 通过 NetworkModule 调用防沉迷时间设置接口。
     */
    private fun setTime() {
        // Stops quietly unless every input is there: a non-empty password from the page params, a
        // current option, the bridge module and its app info.
        if (password.isEmpty()) return
        try {
            val currentItem = selectedOption ?: return
            // Fixed rows send their own number, so choosing 60 sends timeLimitVal "60" with type
            // 1. Custom rows send the string from their last picker confirm.
            val timeLimitVal = if (currentItem.isCustom) timeLimit else currentItem.time
            val type = currentItem.level
            val hrModule = PagerManager.getCurrentPager()
                .getModule<HrBridgeModule>("HRBridgeModule") ?: return
            // The app info object from the bridge becomes the request body, and the fields below
            // are added to it.
            val appInfo = hrModule.getAppInfo() ?: return
            // 补全用户信息
            PagerManager.getCurrentPager()
                .getModule<UserModule>("KKUserModule")
                ?.getUserInfo()?.let { userInfo ->
                    appInfo.put("token", userInfo.optString("token", ""))
                    // Token and id come from the user module when it gives user info, with "" and
                    // 0 used for keys it lacks. If there is no user info, the app info is sent
                    // without them.
                    appInfo.put("kugouId", userInfo.optLong("kugouID", 0L))
                }
            appInfo.put("type", type)
            KLog.d("KGLiveUnderageUseTimePage", "setTime timeLimitVal: $timeLimitVal")
            appInfo.put("timeLimitVal", timeLimitVal)
            appInfo.put("controllPassword", password)
            // Timestamp taken from Clock.millis() at the moment of the request.
            appInfo.put("time", Clock.millis())
            appInfo.put("deviceId", deviceId)
            val module =
                PagerManager.getCurrentPager().getModule<NetworkModule>("KKNetworkModule")
            // The request carries two identifiers, an endpoint, the POST method and the app info
            // serialized as the body.
            val request = NetworkInfo2(
                "fx.user.setting.underage",
                "api.fx.young_mode_service.open_pattern_v2",
                "https://service.example/platform/user/openControllerPattern/v2",
                HttpMethod.POST,
                appInfo.toString()
            )
            // A failure shows a toast with the message. A success passes only non-null data to
            // reportStatus.
            val callback = object : NetworkModule.NetworkCallback<JsonObject2>() {
                override fun onFailure(code: Int?, msg: String?) {
                    KLog.d("KGLiveUnderageUseTimePage", "$code$msg")
                    hrModule.toast("设置失败：$msg")
                }

                override fun onSuccess(f: JsonObject2?) {
                    KLog.d("KGLiveUnderageUseTimePage", "success： object $f")
                    if (f != null) {
                        reportStatus(timeLimitVal, type, f)
                    }
                }
            }
            // If the network module is missing, nothing is sent and the user sees nothing.
            if (module != null) {
                module.requestJsonModule(request) { response ->
                    set(callback, hrModule, response)
                }
            }
        } catch (e: Exception) {
            // Any exception raised while building or sending the request is logged only and not
            // shown to the user.
            KLog.e("KGLiveUnderageUseTimePage", "${e.message}")
        }
    }

    /**
     * Turns the raw reply into a callback call. A null reply gives onFailure(-1). A reply with a
     * "data" object gives onSuccess(data). A reply without data shows the server "msg" as a toast
     * and calls no callback. Because onSuccess runs inside the try, an exception thrown from
     * reportStatus also ends up in onFailure as a failure toast.
     */
    private fun set(
        callback: NetworkModule.NetworkCallback<JsonObject2>,
        hrModule: HrBridgeModule,
        response: JsonObject2?
    ) {
        val errorCode = -1
        if (response == null) {
            callback.onFailure(errorCode, "response == null")
        } else {
            try {
                val data = response.optJsonObject("data")
                if (data != null) {
                    callback.onSuccess(data)
                } else {
                    hrModule.toast(response.optString("msg"))
                }
            } catch (e: Exception) {
                callback.onFailure(errorCode, e.toString())
            }
        }
    }

    /**
     * Writes method, timeLimitVal and type into the reply's data object itself and hands that
     * object to the analytics logger.
     */
    private fun reportStatus(timeLimitVal: String, type: Int, f: JsonObject2) {
        AnalyticsLogger.logUnderage(
            f.apply {
                put("method", "status")
                put("timeLimitVal", timeLimitVal)
                put("type", type)
            }
        )
    }

    /**
     * Clears isSelect on every entry except the one equal to timeSlot. Passing one of the list's
     * own entries leaves exactly one row selected, because the ids differ. If nothing matches,
     * every row is cleared but selectedOption keeps its old value.
     */
    private fun updateSelection(timeSlot: TimeSlot) {
        timeList.forEach {
            val isSelected = it == timeSlot
            if (isSelected) {
                selectedOption = timeSlot
            }
            it.isSelect = isSelected
        }
    }

    /**
     * Reads password, deviceId and safe_area from the page params. If there are no params, the
     * password stays empty and setTime never sends a request.
     */
    override fun onCreatePager(pagerId: String, pageData: JsonObject2) {
        super.onCreatePager(pagerId, pageData)
        val param = pageInfo?.params
        if (param != null) {
            this@UnderageTimePage.password = param.optString("controllPassword")
            this@UnderageTimePage.deviceId = param.optString("deviceId")
            // safeAreaTop becomes the spacing of both pickers.
            this@UnderageTimePage.safeAreaTop = param.optDouble("safe_area").toFloat()
            // Logs only whether a password is present, never the password itself.
            KLog.d("KGLiveUnderageUseTimePage", "password set: ${password.isNotEmpty()}")
        }
    }

    private fun isShowDialog(): Boolean {
        return showDialog
    }

    /**
     * True when the custom-duration row (id 4) was tapped last.
     */
    private fun isCustomMode(): Boolean {
        return selectedMode == 4
    }

    /**
     * True when the period row (id 5) was tapped last.
     */
    private fun isPeriodMode(): Boolean {
        return selectedMode == 5
    }

    private fun provideTimeList(): ObservableList<TimeSlot> {
        return timeList
    }
}
