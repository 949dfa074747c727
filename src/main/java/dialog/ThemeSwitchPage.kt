/*
 * Builds a panel with a dark card and a light card, each holding a preview image, a label and a
 * checkbox, so the user can switch the live room theme by tapping a card or its checkbox. The
 * starting mode and the landscape flag come from the page params read in created(). onCreatePager
 * then ticks the matching checkbox through the refs captured while the view tree is built. Every
 * tap goes to switchTheme, which asks the effect module to change the theme and reports the click.
 * On success it updates the two checkboxes and opens the half-screen scheme page; on failure it
 * shows the error text.
 */
package dialog

import app.json.JsonObject2
import app.jalderel.module.FxModule
import app.jalderel.module.HrBridgeModule
import app.jalderel.module.PageRequest
import app.jalderel.module.ReportModule2
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.ref
import com.tencent.kuikly.core.views.CheckBox
import com.tencent.kuikly.core.views.CheckBoxView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

/**
 * 直播间深色/浅色主题切换页面。
 */
class ThemeSwitchPage : BasePager() {
    /**
     * Current mode, seeded from the is_dark_mode param (default false, meaning light); it also
     * changes when a checkbox reports that it became checked.
     */
    private var isDarkMode = false
    /**
     * Seeded from is_land_screen; when true, the root view is built without padding.
     */
    private var isLandScreen = false

    /**
     * Filled by the ref blocks in body(); because these are lateinit, reading them before the tree
     * is built throws UninitializedPropertyAccessException.
     */
    private lateinit var nightCheckboxRef: ViewRef<CheckBoxView>
    private lateinit var lightCheckboxRef: ViewRef<CheckBoxView>

    /**
     * Each module is looked up by name on first use and cast; if a module registered under that
     * name has another type, that first use throws ClassCastException.
     */
    private val kkFxModule by lazy { acquireModule("KKFxModule") as FxModule }
    private val hrBridgeModule by lazy { acquireModule("HRBridgeModule") as HrBridgeModule }
    private val kkReportModule by lazy { acquireModule("KKReportModule") as ReportModule2 }

    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(Color.WHITE)
                alignSelfStretch()
                flex(0f)
                // 横屏时不加内边距
                if (!isLandScreen) {
                    padding(10f, 10f, 0f, 0f)
                }
            }

            View {
                attr {
                    flex(0f)
                }

                Text {
                    attr {
                        text("新上直播间深色模式")
                        color(0xFF101010)
                        marginTop(17f)
                        fontSize(16f)
                    }
                }

                Text {
                    attr {
                        text("切换后，将改变直播间面板颜色")
                        marginTop(5f)
                        fontSize(12f)
                        color(0xFF888888)
                    }
                }

                View {
                    attr {
                        marginTop(30f)
                        flex(1f)
                        flexShrink(0f)
                    }

                    // Dark card: a tap anywhere on it, including the image and the label, calls
                    // switchTheme(true).
                    View {
                        attr {
                            alignSelfStretch()
                            flex(0f)
                        }
                        event {
                            click {
                                switchTheme(true)
                            }
                        }

                        Image {
                            attr {
                                resizeStretch()
                                size(70f, 125f)
                                src(fxResourceUrl("fx_img_theme_black_v2_140x250.png"))
                            }
                        }

                        Text {
                            attr {
                                text("深色")
                                marginTop(10f)
                                fontSize(15f)
                                color(0xFF888888)
                            }
                        }

                        CheckBox {
                            attr {
                                marginTop(10f)
                                size(24f, 24f)
                                // Starts unticked; the real state is set later in onCreatePager.
                                checked(false)
                                checkedIcon(fxResourceUrl("fx_icon_checkbox02_48x48.png"))
                                uncheckedIcon(fxResourceUrl("fx_icon_checkbox01_48x48.png"))
                            }
                            ref {
                                nightCheckboxRef = it
                            }
                            event {
                                // Only a change to checked updates the flag; unchecking leaves
                                // isDarkMode unchanged, because the other box's handler sets the
                                // new value.
                                onCheckedChange { checked ->
                                    if (checked) {
                                        isDarkMode = true
                                    }
                                }
                                onClick {
                                    switchTheme(true)
                                }
                            }
                        }
                    }

                    // Light card mirrors the dark card, except its width is fixed at 80f and it
                    // calls switchTheme(false).
                    View {
                        attr {
                            alignSelfStretch()
                            flex(0f)
                            width(80f)
                        }
                        event {
                            click {
                                switchTheme(false)
                            }
                        }

                        Image {
                            attr {
                                resizeStretch()
                                size(70f, 125f)
                                src(fxResourceUrl("fx_img_theme_white_v2_140x250.png"))
                            }
                        }

                        Text {
                            attr {
                                text("浅色")
                                marginTop(10f)
                                fontSize(15f)
                                color(0xFF888888)
                            }
                        }

                        CheckBox {
                            attr {
                                marginTop(10f)
                                size(24f, 24f)
                                checked(false)
                                checkedIcon(fxResourceUrl("fx_icon_checkbox02_48x48.png"))
                                uncheckedIcon(fxResourceUrl("fx_icon_checkbox01_48x48.png"))
                            }
                            ref {
                                lightCheckboxRef = it
                            }
                            event {
                                onCheckedChange { checked ->
                                    if (checked) {
                                        isDarkMode = false
                                    }
                                }
                                onClick {
                                    switchTheme(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 按当前模式同步两个勾选框的状态
    override fun onCreatePager(pagerId: String, pageData: JsonObject2) {
        // The refs are read after super; view is nullable, so a checkbox that is not built is
        // skipped instead of causing a crash.
        super.onCreatePager(pagerId, pageData)
        // Exactly one box ends up ticked; with isDarkMode false (the default), the light box is
        // checked and the night box is cleared.
        if (isDarkMode) {
            nightCheckboxRef.view?.attr { checked(true) }
            lightCheckboxRef.view?.attr { checked(false) }
        } else {
            nightCheckboxRef.view?.attr { checked(false) }
            lightCheckboxRef.view?.attr { checked(true) }
        }
    }

    override fun created() {
        super.created()
        // If pageInfo or its params are null, both flags keep their false defaults; a missing key
        // also falls back to false.
        pageInfo?.params?.apply {
            isDarkMode = optBoolean("is_dark_mode", false)
            isLandScreen = optBoolean("is_land_screen", false)
        }
    }

    /**
     * `isDark → (1, "fx_night_mode_dark_click")；!isDark → (0, "fx_night_mode_light_click")`。
     * 切换成功后更新勾选状态并打开半屏页，失败时提示错误信息；同时上报点击。
     */
    private fun switchTheme(isDark: Boolean) {
        // Both boxes and the report data are picked up front so the callback only has to apply
        // them; for isDark = true, targetOn is the night box, targetOff the light box, bi is
        // fx_night_mode_dark_click and the type is 1.
        val targetOn: CheckBoxView?
        val targetOff: CheckBoxView?
        val bi: String
        val factPageType: Int
        if (isDark) {
            targetOn = nightCheckboxRef.view
            targetOff = lightCheckboxRef.view
            bi = "fx_night_mode_dark_click"
            factPageType = 1
        } else {
            targetOn = lightCheckboxRef.view
            targetOff = nightCheckboxRef.view
            factPageType = 0
            bi = "fx_night_mode_light_click"
        }
        // The checkboxes change only inside this callback, so the display moves only after the
        // module answers; a null answer returns early and changes nothing.
        kkFxModule.changeThemeType(factPageType) {
            val res = it ?: return@changeThemeType
            // A result of 0 counts as success; any other value takes the error branch.
            if (res.optInt("result") == 0) {
                targetOn?.attr { this.checked(true) }
                targetOff?.attr { this.checked(false) }
                // Opened only after a successful switch, and only after both checkboxes have been
                // updated.
                hrBridgeModule.openPage("KGLiveSchemePage", "openHalf")
            } else {
                val message = res.optString("error_msg")
                // An empty error_msg shows no toast, so such a failure leaves the screen
                // unchanged.
                if (message.isNotEmpty()) {
                    hrBridgeModule.toast(message)
                }
            }
        }
        // The report is sent on every call, right after the change request is issued, whatever the
        // change returns; its name is the chosen bi and is_jalderel is always 1.
        kkReportModule.reportBI(
            PageRequest().apply {
                name = bi
                params = mapOf("is_jalderel" to 1)
            }
        )
    }
}
