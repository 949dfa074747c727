/*
 * Provides a page frame that shows exactly one of three states, chosen by the observables
 * isLoading and errorMessage: a centered loading indicator, a centered error message, or the
 * subclass's createContent builder. Loading takes priority over an error, and content appears only
 * when neither is set, so the three vif conditions never overlap. A nav bar is laid over the top
 * with absolute position, and its back action closes the page.
 */
package app.pager

import app.jalderel.common.QupuLogger
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View

abstract class BasePager : dialog.BasePager() {
    /**
     * Observable, so assigning it re-evaluates the vif conditions in body; it must be set back to
     * false or the loading branch stays in place.
     */
    var isLoading: Boolean by observable(false)
    /**
     * An empty string means no error; any non-empty text shows the error branch once isLoading is
     * false.
     */
    var errorMessage: String by observable("")

    /**
     * These are plain properties, unlike the observables around them, so assigning them does not
     * by itself trigger reactive updates.
     */
    open var navBarTitle: String = ""
    open var isNavBarVisible: Boolean = false
    open var navBackIcon: String by observable("leftBackArrow.png")
    open var backgroundColor: Color = Color(0xF1F5F8FFL)
    open var navBarOpacity: Float by observable(1F)
    open var navBarColor: Color by observable(Color(0xF1F5F8FFL))

    abstract fun createContent(): ViewBuilder

    open fun clearErrorMessage() {
        errorMessage = ""
    }

    override fun body(): ViewBuilder {
        // Captured because inside the nested builder lambdas this refers to the view being built,
        // not the pager.
        val page = this
        return {
            attr {
                flexDirectionColumn()
                backgroundColor(page.backgroundColor)
                width(page.pagerData.pageViewWidth)
                height(page.pagerData.pageViewHeight)
            }
            vif(
                {
                    page.isLoading
                }
            ) {
                View {
                    attr {
                        flex(1f)
                        width(page.pagerData.pageViewWidth)
                        allCenter()
                    }

                    LoadingView {
                        attr {
                            setLoadingText("正在加载中，请稍候")
                        }
                    }
                }
            }

            vif(
                {
                    !page.isLoading && page.errorMessage.length > 0
                }
            ) {
                View {
                    attr {
                        flex(1f)
                        width(page.pagerData.pageViewWidth)
                        allCenter()
                    }
                    ErrorView {
                        attr {
                            errorText = page.errorMessage
                            retryText = "重新加载"
                            showRetryButton = false
                        }
                        event {
                            // Clearing the message turns the error branch off and, with isLoading
                            // false, the content branch on; the retry button itself is hidden.
                            onRetry = {
                                page.clearErrorMessage()
                            }
                        }
                    }
                }
            }

            vif(
                {
                    !page.isLoading && page.errorMessage.length == 0
                }
            ) {
                // Logged only in debug mode, each time this branch is built.
                page.logDebug("[QupuBasePager] render success content isLoading=${page.isLoading}, errorMessage=${page.errorMessage}", "page")
                page.createContent().invoke(this)
            }

            QupuNavBar {
                attr {
                    title = page.navBarTitle
                    // isNavBarVisible is passed through unchanged as backDisable.
                    backDisable = page.isNavBarVisible
                    backgroundColor = page.navBarColor
                    backIconName = page.navBackIcon
                    backgroundOpactiy = page.navBarOpacity
                    // Absolute position takes the bar out of the column flow, so the branches
                    // above start at the top and the bar overlays them.
                    absolutePosition(top = 0f, left = 0f, right = 0f)
                }

                event {
                    backAction = {
                        page.closePage()
                    }
                }
            }
        }
    }

    /**
     * Forwards to QupuLogger only when isDebugMode() is true; otherwise the message is dropped.
     */
    protected fun logDebug(message: String, tag: String = "others") {
        if (isDebugMode()) {
            QupuLogger.log(message, tag)
        }
    }

    /**
     * Scales a design value to the device and rounds it to a whole number. If pageInfo is
     * null, it uses the width ratio for phones.
     */
    fun scaleDp(value: Float): Float {
        // deviceWidth holds the scale ratio, not a width.
        val deviceWidth = this.pageInfo?.let {
            if (it.isIPad) {
                // 平板按屏幕对角线换算缩放比例
                val diagonalScale by lazy {
                    val hypotenuse: Double = kotlin.math.hypot(
                        pagerData.deviceWidth.toDouble(),
                        pagerData.deviceHeight.toDouble()
                    )
                    // On a tablet the ratio comes from the screen diagonal, not from the width.
                    hypotenuse.toFloat() / 0.85f / 1456.4313f
                }
                diagonalScale
            } else {
                // Phone ratio: the device width / 375. For example, a width of 414 gives 1.104.
                pagerData.deviceWidth.toFloat() / 375f
            }
        } ?: (pagerData.deviceWidth.toFloat() / 375f)
        // Adding 0.5 before toInt rounds a non-negative product to the nearest whole number: on a
        // 414-wide phone, 16 gives 1.104 × 16 + 0.5 = 18.164, returned as 18.
        return (deviceWidth * value + 0.5f).toInt().toFloat()
    }
}
