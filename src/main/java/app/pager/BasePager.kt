package app.pager

import app.jalderel.common.QupuLogger
import com.tencent.jalderel.core.base.Color
import e20.vif
import n20.d_2
import observable.a
import t30.View
import app.pager2.x0_2

abstract class BasePager : dialog.BasePager() {
    var isLoading: Boolean by a(d_2.a(), false)
    var errorMessage: String by a(d_2.a(), "")

    open var navBarTitle: String = ""
    open var isNavBarVisible: Boolean = false
    open var navBackIcon: String by a(d_2.a(), "leftBackArrow.png")
    open var backgroundColor: Color = Color(0xF1F5F8FFL)
    open var navBarOpacity: Float by a(d_2.a(), 1F)
    open var navBarColor: Color by a(d_2.a(), Color(0xF1F5F8FFL))

    abstract fun createContent(): x0_2<*, *>.() -> Unit

    open fun clearErrorMessage() {
        errorMessage = ""
    }

    /**
     * The three vif conditions never overlap: loading wins, the error shows only once loading is
     * false, and the content shows only when both are clear.
     */
    override fun a2(): x0_2<*, *>.() -> Unit {
        val page = this
        // The nav bar is added last so it is drawn above whichever of the three branches is
        // showing.
        return {
            attr {
                R1()
                O0(page.backgroundColor)
                J1(r0().j())
                c1(r0().i())
            }
            vif(
                {
                    page.isLoading
                }
            ) {
                View {
                    attr {
                        Z0(1f)
                        J1(r0().j())
                        P1()
                    }

                    LoadingView {
                        attr {
                            setLoadingText("正在加载中，请稍候")
                        }
                    }
                }
            }

            // The error branch only renders while errorMessage is non-empty.
            vif(
                {
                    !page.isLoading && page.errorMessage.length > 0
                }
            ) {
                View {
                    attr {
                        Z0(1f)
                        J1(r0().j())
                        P1()
                    }
                    ErrorView {
                        attr {
                            setErrorText(page.errorMessage)
                            setRetryText("重新加载")
                            setShowRetryButton(false)
                        }
                        event {
                            // Clearing the message makes the error condition false and the content
                            // condition true, so the retry handler swaps the error view for
                            // createContent() without reloading anything.
                            setOnRetry {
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
                // The log line runs when this branch's block runs, and only in debug mode.
                page.logDebug("[QupuBasePager] render success content isLoading=${page.isLoading}, errorMessage=${page.errorMessage}", "page")
                page.createContent().invoke(this)
            }

            QupuNavBar {
                attr {
                    title(page.navBarTitle)
                    backDisable(page.isNavBarVisible)
                    backgroundColor(page.navBarColor)
                    backIconName(page.navBackIcon)
                    backgroundOpacity(page.navBarOpacity)
                    r1()
                    D0(top = 0f, left = 0f, right = 0f)
                }

                event {
                    setBackAction {
                        page.closePage()
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless isDebugMode() is true, so messages are never logged in other modes.
     */
    protected fun logDebug(message: String, tag: String = "others") {
        if (isDebugMode()) {
            QupuLogger.log(message, tag)
        }
    }

    /**
     * Scales a design value to the device and rounds it to a whole number. If getPageInfo() is
     * null, it uses the width ratio for phones.
     */
    fun scaleDp(value: Float): Float {
        val deviceWidth = this.getPageInfo()?.let {
            if (it.isIPad()) {
                // 平板按屏幕对角线换算缩放比例
                val diagonalScale by lazy {
                    val hypotenuse: Double = kotlin.math.hypot(
                        d2().e().toDouble(),
                        d2().d().toDouble()
                    )
                    // On iPad the ratio comes from the screen diagonal, not from the width.
                    hypotenuse.toFloat() / 0.85f / 1456.4313f
                }
                diagonalScale
            } else {
                // Phone ratio: d2().e() / 375. For example, a width of 414 gives 1.104.
                d2().e().toFloat() / 375f
            }
        } ?: (d2().e().toFloat() / 375f)
        // Adding 0.5 before toInt rounds to the nearest whole number for positive results. For
        // example, 10 at a ratio of 1.104 gives 11.04 + 0.5 = 11.54, which becomes 11.
        return (deviceWidth * value + 0.5f).toInt().toFloat()
    }
}
