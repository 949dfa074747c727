/*
 * Shows a bottom-anchored half-screen dialog where the child's gender and birth year-month are
 * chosen, then sends them to a save endpoint. `created` fills the fields from the page parameters,
 * or resets them to defaults if parsing fails. `body` clamps the year and month into the picker's
 * range and builds the views. Clicks on the gender options change the observable `isBoy`, which
 * toggles the selection markers, and the picker writes the chosen year and month back into plain
 * fields. The submit button reads these fields in `submitUnderageInfo`, which posts them, logs an
 * analytics record and hands the response to `onSaveResult`.
 */
package app.solrolin

import clock.Clock
import com.zaltatro.jalderel.base.module.NetworkModule
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.ICalendar
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import dialog.BasePager
import dialog.bridgeModule
import app.json.JsonObject2
import app.jalderel.module.HrBridgeModule
import app.jalderel.module.UserModule
import network.HttpMethod
import network.NetworkInfo2
import com.tencent.kuikly.core.reactive.handler.observable
import app.page.PageUrl
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

/**
 * 青少年信息设置页面
 * 弹窗形式，包含性别选择、出生年月选择和提交按钮
 */
internal class UnderageInfoSettingPage : BasePager() {

    // HRBridgeModule 委托
    private val hrBridgeLazy: Lazy<HrBridgeModule> = lazy {
        acquireModule<HrBridgeModule>("HRBridgeModule")
    }

    // 日期范围配置
    private val minYear = 1970
    /**
     * Months run from `minMonth` to `maxMonth`, so a month's picker index is its value minus
     * `minMonth`, e.g. month 3 is index 2.
     */
    private val minMonth = 1
    private val maxMonth = 12

    // 性别选择状态
    private var isBoy by observable(true)

    // 日期选择
    private var selectedYear: Int = 0
    /**
     * `selectedYear` stays 0 if `created` never sets it, and `body` then clamps it up to 1970, the
     * first row of the picker.
     */
    private var selectedMonth: Int = 1

    // UI 参数
    private var safeArea: Float = 20f
    /**
     * The same colour fills both selection markers, the picker's end padding and the submit
     * button, so the `main_color` parameter recolours all of them at once.
     */
    private var mainColor: Color = Color(0xFF40FF8F)

    /**
     * The year range is worked out again each time the view tree is built, so the list always
     * reaches the current year from the calendar module.
     */
    override fun body(): ViewBuilder {
        // 获取当前年份
        val nowMillis = Clock.millis()
        val calendar = acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance(nowMillis)
        val currentYear = calendar.get(ICalendar.Field.YEAR)
        // The top year is never below 2025: a calendar year of 2024 still gives a list ending at
        // 2025, and 2030 gives one ending at 2030.
        val currentYearForName = maxOf(2025, currentYear)

        // 确保选中的年月在有效范围内
        selectedYear = maxOf(minYear, minOf(selectedYear, currentYearForName))
        selectedMonth = maxOf(minMonth, minOf(selectedMonth, maxMonth))

        return {
            // The card is pushed to the bottom of the page, and the tall mask view above it takes
            // the remaining space.
            attr { justifyContentFlexEnd() }

            // 蒙层
            View {
                attr {
                    alignSelfStretch()
                    // The mask has a fixed large height so it covers the area above the card.
                    // Tapping it closes the page with the same name and mode as the close icon and
                    // the submit button.
                    height(2000f)
                    margin(0f, 0f, 0f, 0f)
                }
                event {
                    click {
                        bridgeModule.closePage(
                            "KGLiveUnderageInfoSettingPage",
                            "openHalf"
                        )
                    }
                }
            }

            View {
                attr {
                    backgroundColor(Color.WHITE)
                    alignSelfStretch()
                    alignItemsCenter()
                    flexDirectionColumn()
                    marginLeft(10f)
                    marginRight(10f)
                    // The bottom margin adds 10 to the safe area, so the default of 20 gives 30.
                    marginBottom(safeArea + 10f)
                    borderRadius(12f, 12f, 12f, 12f)
                }
                // 关闭按钮
                Image {
                    attr {
                        absolutePosition(top = 10f, right = 10f)
                        size(20f, 20f)
                        src(fxResourceUrl("fa_underage_dialog_close_icon.png"))
                    }
                    event {
                        click {
                            bridgeModule.closePage(
                                "KGLiveUnderageInfoSettingPage",
                                "openHalf"
                            )
                        }
                    }
                }

                // 内容区域
                View {
                    attr {
                        alignSelfStretch()
                        alignItemsCenter()
                        margin(0f, 0f, 0f, 0f)
                    }

                    Text {
                        attr {
                            text("完善宝贝信息，获得精准推荐")
                            color(0xFF000000)
                            marginTop(25f)
                            fontSize(16f)
                            fontWeightBold()
                        }
                    }

                    // 性别选择区域
                    View {
                        attr {
                            marginTop(19f)
                            flexDirectionRow()
                            justifyContentCenter()
                        }

                        // 男孩选项
                        View {
                            attr {
                                flexDirectionColumn()
                                alignItemsCenter()
                            }
                            event {
                                // `isBoy` is observable, so setting it re-evaluates the marker
                                // visibility bound to it in both options.
                                click { isBoy = true }
                            }

                            Image {
                                attr {
                                    alignSelfCenter()
                                    size(75f, 75f)
                                    src(PageUrl.fromPath("fx_young_mode_boy.png").resolve(pagerId))
                                }
                            }

                            // 男孩选中标记
                            View {
                                attr {
                                    // The girl marker uses `!isBoy`, so exactly one of the two
                                    // markers is visible at any time.
                                    visibility(isBoy)
                                    zIndex(1)
                                    size(27f, 27f)
                                    backgroundColor(mainColor)
                                    alignSelfCenter()
                                    borderRadius(13.5f, 13.5f, 13.5f, 13.5f)
                                    // The marker is positioned absolutely at 50, 50, so it
                                    // overlaps the lower-right part of the 75 by 75 avatar.
                                    absolutePosition(50f, 50f)
                                }

                                Image {
                                    attr {
                                        alignSelfCenter()
                                        size(27f, 27f)
                                        src(PageUrl.fromPath("fx_youngmode_selected.png").resolve(pagerId))
                                    }
                                }
                            }

                            Text {
                                attr {
                                    text("男孩")
                                    marginTop(15f)
                                    fontSize(12f)
                                    color(0xFF000000)
                                }
                            }
                        }

                        // 女孩选项
                        View {
                            attr {
                                flexDirectionColumn()
                                alignItemsCenter()
                                marginLeft(35f)
                            }
                            event {
                                click { isBoy = false }
                            }

                            Image {
                                attr {
                                    alignSelfCenter()
                                    size(75f, 75f)
                                    src(PageUrl.fromPath("fx_young_mode_girl.png").resolve(pagerId))
                                }
                            }

                            // 女孩选中标记
                            View {
                                attr {
                                    visibility(!isBoy)
                                    zIndex(1)
                                    size(27f, 27f)
                                    backgroundColor(mainColor)
                                    alignSelfCenter()
                                    borderRadius(13.5f, 13.5f, 13.5f, 13.5f)
                                    absolutePosition(50f, 50f)
                                }

                                Image {
                                    attr {
                                        alignSelfCenter()
                                        size(27f, 27f)
                                        src(PageUrl.fromPath("fx_youngmode_selected.png").resolve(pagerId))
                                    }
                                }
                            }

                            Text {
                                attr {
                                    text("女孩")
                                    marginTop(15f)
                                    fontSize(12f)
                                    color(0xFF000000)
                                }
                            }
                        }
                    }

                    // 出生年月标签
                    Text {
                        attr {
                            text("出生年月")
                            marginTop(27f)
                            fontSize(12f)
                            color(0xFF999999)
                        }
                    }

                    // 年月滚动 Picker
                    val years = mutableListOf<String>()
                    // Years are added in ascending order, so a year's index is the year minus
                    // `minYear`, e.g. 1970 is index 0 and 2012 is index 42.
                    for (y in minYear..currentYearForName) {
                        years.add("${y}年")
                    }
                    val months = mutableListOf<String>()
                    for (m in minMonth..maxMonth) {
                        months.add("${m}月")
                    }

                    // Because of the earlier clamps, both values are at least their minimum, so
                    // `maxOf` only guards the index from going below 0.
                    val yearIndex = maxOf(0, selectedYear - minYear)
                    val monthIndex = maxOf(0, selectedMonth - minMonth)

                    showScrollPicker(
                        arrayOf(
                            ScaledDataSet(125f, years.toTypedArray(), yearIndex),
                            ScaledDataSet(110f, months.toTypedArray(), monthIndex)
                        )
                    ) {
                        attr {
                            marginTop(20f)
                            visible = false
                            count = 3
                            width = 45f
                            height = 15f
                            radius = 18f
                            startPadding = Color(0xFF999999)
                            endPadding = mainColor
                        }
                        event {
                            setItemsListener { items ->
                                selectedYear = minYear + items[0].index
                                selectedMonth = minMonth + items[1].index
                            }
                        }
                    }

                    // 提交按钮
                    View {
                        attr {
                            alignSelfStretch()
                            height(45f)
                            margin(30f, 20f, 20f, 20f)
                            backgroundColor(mainColor)
                            borderRadius(6f, 6f, 6f, 6f)
                        }
                        event {
                            click {
                                // The submit call comes before the page is closed so that it reads
                                // the current selections. Its network response arrives later,
                                // through the callback into `onSaveResult`.
                                submitUnderageInfo()
                                bridgeModule.closePage(
                                    "KGLiveUnderageInfoSettingPage",
                                    "openHalf"
                                )
                            }
                        }

                        View {
                            attr {
                                allCenter()
                                flex(1f)
                            }
                            Text {
                                attr {
                                    text("开启个性化之旅")
                                    fontSize(15f)
                                    fontWeightBold()
                                    color(0xFF000000)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Without page info or params, the method returns early and every field keeps its declared
     * default.
     */
    override fun created() {
        super.created()

        val params = pageInfo?.params ?: return
        try {
            // 解析参数: [sex, birth, safe_area, main_color]
            isBoy = params.optInt("sex", 0) != 2 // 1=男, 2=女

            val birthStr = params.optString("birth", "2025-1") // "2025-1"
            // "2012-3" splits into [2012, 3]. A part that is not a number throws and falls into
            // the catch. A string with no dash gives one part and leaves the year and month
            // unchanged.
            val birthParts = birthStr.split("-").map { it.toInt() }
            if (birthParts.size >= 2) {
                selectedYear = birthParts[0]
                selectedMonth = birthParts[1]
            }

            // `safe_area` is read as an int and only used for the card's bottom margin.
            val safeAreaValue = params.optInt("safe_area", 20)
            safeArea = safeAreaValue.toFloat()

            // `main_color` is read as a long ARGB value, with the same default as the field's
            // initial value.
            val mainColorValue = params.optLong("main_color", 0xFF40FF8F)
            mainColor = Color(mainColorValue)
        } catch (e: Exception) {
            // 使用默认值
            isBoy = true
            selectedYear = 2025
            selectedMonth = 1
            safeArea = 20f
            mainColor = Color(0xFF40FF8F)
        }
    }

    /**
     * 提交 underage 信息
     */
    private fun submitUnderageInfo() {
        try {
            // If the bridge module or its app info is missing, the method returns without sending
            // a request or logging analytics.
            val hrBridgeModule = getModule("HRBridgeModule") as HrBridgeModule? ?: return
            val appInfo = hrBridgeModule.getAppInfo() ?: return

            // 设置用户信息
            val userModule = getModule("KKUserModule") as UserModule?
            val userInfo = userModule?.getUserInfo()
            // User info is optional: without it, the body is sent without token or ids. When it is
            // present, both id keys are filled from the same `kugouID` field.
            if (userInfo != null) {
                appInfo.putString("token", userInfo.optString("token", ""))
                appInfo.putLong("kugouId", userInfo.optLong("kugouID", 0L))
                appInfo.putLong("pid", userInfo.optLong("kugouID", 0L))
            }

            // 设置性别和出生年月
            appInfo.putInt("sex", if (isBoy) 1 else 2) // 1=男, 2=女
            // "year-month" with no zero padding, e.g. "2012-3". This is the same shape
            // created parses back.
            appInfo.putString("birth", "$selectedYear-$selectedMonth")

            // 发起网络请求
            val networkModule = getModule("KKNetworkModule") as NetworkModule?
            networkModule?.requestJsonModule(
                NetworkInfo2(
                    "fx.user.setting.underage",
                    "api.fx.young_mode_service.save_user",
                    "https://api.example/platform/user/baseModeService/saveUser",
                    HttpMethod.POST,
                    appInfo.toString()
                )
            ) { response ->
                onSaveResult(hrBridgeModule, response)
            }

            // The analytics record repeats the sex and birth values with a `method` tag. It is
            // logged right after the request is issued, not after the response, so it is written
            // whatever the save result.
            val saveData = JsonObject2()
            saveData.putString("method", "user_info")
            saveData.putInt("sex", if (isBoy) 1 else 2)
            saveData.putString("birth", "$selectedYear-$selectedMonth")
            AnalyticsLogger.logUnderage(saveData)
        } catch (e: Exception) {
            // Errors are only logged under the page's tag. If the failure happens after the
            // request was issued, that request still goes out.
            KLog.e("KGLiveUnderageInfoSettingPage", e.message.toString())
        }
    }

    /**
     * 处理保存结果
     */
    private fun onSaveResult(hrBridgeModule: HrBridgeModule, json: JsonObject2?) {
        try {
            // A null response shows no toast at all.
            if (json != null) {
                val data = json.opt("data")
                // A response with data is a success and shows no toast; without data the server's
                // message is shown, as UnderageTimePage does for the same service.
                if (data == null) {
                    hrBridgeModule.toast(json.getString("msg"))
                }
            }
        } catch (e: Exception) {
            // Any exception while reading the response, such as one from reading `msg`, falls back
            // to this generic failure toast.
            hrBridgeModule.toast("请求失败")
        }
    }

    companion object
}
