/*
 * Shows a notice that the underage usage limit has been reached, with a message and a single
 * button. Clicking the button first logs a "timeout" event through AnalyticsLogger, then asks
 * bridgeModule to open another page with "openHalf". Page params can override the bottom inset and
 * the button color. created writes them into the two fields, and body reads those fields when the
 * layout is built.
 */
package app.solrolin

import dialog.BasePager
import dialog.bridgeModule
import app.json.JsonObject2
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class UnderageTimeoutPage : BasePager() {
    /**
     * Bottom inset, read from the "safe_area" page param in created; 20 when absent.
     */
    private var safeArea: Float = 20f
    /**
     * Button background used when no "main_color" param is given, and created falls back to the
     * same value.
     */
    private var mainColor: Color = Color(0xFF40FF8F)

    override fun body(): ViewBuilder {
        return {
            attr {
                resetStyle()
            }
            View {
                attr {
                    backgroundColor(Color.TRANSPARENT)
                    allCenter()
                    alignItemsCenter()
                    justifyContentCenter()
                    margin(12f, 12f, 12f, 12f)
                    // These override the left and right parts of the margin set above, and the
                    // next line overrides the bottom, so only the top stays at 12.
                    marginLeft(15f)
                    marginRight(15f)
                    // With the default inset of 20, this gives a bottom margin of 45.
                    marginBottom(safeArea + 25f)
                }
                Text {
                    attr {
                        text("使用时长已达到上限")
                        color(0xFF000000)
                        marginTop(25f)
                        fontSize(16f)
                        fontWeightBold()
                    }
                }
                Text {
                    attr {
                        text("未成年人模式下，超出设定的时间后无法使用任何功能，休息一下吧～")
                        color(0xC5000000)
                        marginTop(15f)
                        marginLeft(20f)
                        marginRight(20f)
                        fontSize(14f)
                        lines(0)
                    }
                }
                View {
                    attr {
                        allCenter()
                        height(45f)
                        padding(25f, 20f, 20f, 20f)
                        // Reads mainColor when the layout is built, so the "main_color" param
                        // takes effect only if created runs first.
                        backgroundColor(mainColor)
                        margin(6f, 6f, 6f, 6f)
                    }
                    event {
                        click {
                            reportTimeout()
                            bridgeModule.openPage("KGLiveUnderagTimeoutPage", "openHalf")
                        }
                    }

                    View {
                        attr {
                            allCenter()
                            opacity(1f)
                        }
                        Text {
                            attr {
                                text("退出未成年人模式")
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

    override fun created() {
        super.created()
        // If there is no pageInfo or no params, both fields keep their defaults.
        pageInfo?.params?.let { params ->
            safeArea = params.optInt("safe_area", 20).toFloat()
            mainColor = Color(params.optLong("main_color", 0xFF40FF8F))
        }
    }

    private fun reportTimeout() {
        // Builds a JSON object whose method key names the event, then hands it to the logger.
        JsonObject2().apply {
            put("method", "timeout")
            AnalyticsLogger.logUnderage(this)
        }
    }

    companion object
}
