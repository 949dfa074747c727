package app.pager

import app.jalderel.common.toResource
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.ViewView

/**
 * 导航栏：标题栏与可选的返回按钮。
 * - `backDisable` 为 false 时显示返回按钮，点击触发 `backAction`。
 */
class PlaceholderView : ComposeView<NavBarAttributes, NavBackAction>() {
    override fun createAttr(): NavBarAttributes = NavBarAttributes()

    override fun createEvent(): NavBackAction = NavBackAction()

    override fun body(): ViewBuilder {
        val ctx = this
        val navAttr = getViewAttr()
        // The status bar's height: the bar starts below it.
        val topInset = containingPager().pagerData.statusBarHeight
        // The outer view holds the title bar first; the back button follows it only when enabled.
        return {
            View {
                View {
                    titleBar(topInset)
                }
                // The back button is built only while the condition holds, that is when backDisable
                // is false.
                vif({ !navAttr.backDisable }) {
                    View {
                        attr {
                            absolutePosition(top = topInset, left = 0f)
                            height(44f)
                            allCenter()
                        }
                        // A 36 by 36 tap area around the 10 by 17 icon makes the back button
                        // easier to hit.
                        View {
                            attr {
                                size(36f, 36f)
                                allCenter()
                            }
                            event {
                                click {
                                    // With no backAction set, tapping the back area does nothing.
                                    ctx.getViewEvent().backAction?.invoke()
                                }
                            }
                            Image {
                                attr {
                                    size(10f, 17f)
                                    src(navAttr.backIconName.toResource().resolve(ctx.pagerId))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun ViewView.titleBar(topInset: Float) {
        val navAttr = this@PlaceholderView.getViewAttr()
        attr {
            // The bar is the status bar's height plus 44, the same 44 as the inner title row.
            height(topInset + 44)
            paddingTop(topInset)
            backgroundColor(navAttr.backgroundColor)
            opacity(navAttr.backgroundOpactiy)
        }
        View {
            attr {
                height(44f)
                flexDirectionRow()
                allCenter()
            }
            Text {
                attr {
                    text(navAttr.title)
                    color(navAttr.titleColor)
                    fontSize(17f)
                    fontWeightBold()
                }
            }
        }
    }
}

/** The page this view is in: the root its parents lead to. */
private fun PlaceholderView.containingPager(): Pager {
    var view: DeclarativeBaseView<*, *> = this
    while (view !is Pager) view = view.parent ?: throw IllegalStateException("not in a page")
    return view
}
