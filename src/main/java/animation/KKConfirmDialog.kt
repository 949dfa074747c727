/*
 * Shows a modal confirm dialog over its whole parent: a dimmed mask that fades, and a white card
 * that animates in from the center. Both are driven by the shared presentAlert flag. Texts and
 * mask settings come from KKConfirmDialogAttr, and callbacks come from KKConfirmDialogEvent. A
 * button click first calls onCancel or onConfirm, then sets presentAlert to false, which plays
 * both exit transitions. Once the card's transition reports it is no longer present, onDismiss
 * runs.
 */
package animation

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class KKConfirmDialog : ComposeView<KKConfirmDialogAttr, KKConfirmDialogEvent>() {

    /**
     * Visibility flag bound to both transition children. It starts true, so the dialog animates in
     * as soon as it is built. Each close path in this class sets it to false.
     */
    private var presentAlert: Boolean by observable(true)

    override fun body(): ViewBuilder {
        // Captures the dialog itself, because inside the nested builder lambdas this refers to
        // each child view instead.
        val ctx = this
        return {
            attr {
                positionAbsolute()
                top(0f)
                left(0f)
                right(0f)
                bottom(0f)
                alignItemsCenter()
                justifyContentCenter()
            }

            addFadeInOutChild {
                attr {
                    positionAbsolute()
                    top(0f)
                    left(0f)
                    right(0f)
                    bottom(0f)
                    present = ctx.presentAlert
                }
                event {
                    click {
                        // A mask click closes the dialog only when dismissOnBackgroundClick is
                        // true, which it is not by default. It calls neither onCancel nor
                        // onConfirm; only onDismiss follows.
                        if (ctx.getViewAttr().dismissOnBackgroundClick) {
                            ctx.presentAlert = false
                        }
                    }
                }

                View {
                    attr {
                        flex(1f)
                        // Black with its alpha taken from backgroundOpacity, so the default 0.5
                        // gives a half-transparent dark mask.
                        backgroundColor(Color(0, 0, 0, ctx.getViewAttr().backgroundOpacity))
                    }
                }
            }

            addFromCenterChild {
                attr {
                    present = ctx.presentAlert // 绑定 TransitionView 的 attr.present
                }
                event {
                    onTransitionFinish { isFinish ->
                        if (!isFinish) {
                            ctx.getViewEvent().onDismiss?.invoke()
                        }
                    }
                }

                View {
                    attr {
                        width(280f)
                        backgroundColor(Color.WHITE)
                        borderRadius(8f)
                        flexDirectionColumn()
                        alignItemsCenter()
                    }
                    // consume clicks on the dialog so they do not reach the mask
                    event {
                        click { }
                    }

                    // Title and content are each drawn only when non-empty. With a title but no
                    // content, the title gets 24 above and 24 below. With both, its bottom margin
                    // drops to 12, since the content supplies its own margins.
                    if (ctx.getViewAttr().title.isNotEmpty()) {
                        Text {
                            attr {
                                text(ctx.getViewAttr().title)
                                fontSize(17f)
                                color(Color(0xFF333333))
                                flexDirectionColumn()
                                alignSelfCenter()
                                marginTop(24f)
                                marginBottom(if (ctx.getViewAttr().content.isEmpty()) 24f else 12f)
                            }
                        }
                    }
                    if (ctx.getViewAttr().content.isNotEmpty()) {
                        Text {
                            attr {
                                text(ctx.getViewAttr().content)
                                fontSize(15f)
                                color(Color(0xFF666666))
                                alignSelfCenter()
                                textAlignCenter()
                                lineHeight(22f)
                                margin(20f, 20f, 24f, 20f)
                            }
                        }
                    }
                    View {
                        attr {
                            height(0.5f)
                            width(280f)
                            backgroundColor(Color(0xFFE0E0E0))
                        }
                    }

                    View {
                        attr {
                            flexDirectionRow()
                            height(44f)
                            width(280f)
                        }

                        // each button takes half of the 280 width minus the 0.5 divider
                        Text {
                            attr {
                                width(139.75f)
                                text(ctx.getViewAttr().cancelText)
                                fontSize(16f)
                                color(Color(0xFF666666))
                                textAlignCenter()
                                alignSelfCenter()
                            }
                            event {
                                click {
                                    KLog.i("KKConfirmDialog", "用户点击了取消")
                                    // Order: onCancel runs first, then clearing presentAlert
                                    // starts the exit animation, after which onDismiss fires.
                                    ctx.getViewEvent().onCancel?.invoke()
                                    ctx.presentAlert = false
                                }
                            }
                        }

                        View {
                            attr {
                                width(0.5f)
                                backgroundColor(Color(0xFFE0E0E0))
                            }
                        }

                        Text {
                            attr {
                                text(ctx.getViewAttr().confirmText)
                                width(139.75f)
                                fontSize(16f)
                                color(Color(0xFF007AFF))
                                fontWeightBold()
                                textAlignCenter()
                                alignSelfCenter()
                            }
                            event {
                                click {
                                    KLog.i("KKConfirmDialog", "用户点击了确认")
                                    // Same order as cancel: onConfirm, then the exit animation,
                                    // then onDismiss.
                                    ctx.getViewEvent().onConfirm?.invoke()
                                    ctx.presentAlert = false
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * The framework calls these to create the objects that getViewAttr and getViewEvent return in
     * body.
     */
    override fun createAttr(): KKConfirmDialogAttr {
        return KKConfirmDialogAttr()
    }

    override fun createEvent(): KKConfirmDialogEvent {
        return KKConfirmDialogEvent()
    }

}
