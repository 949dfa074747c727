package animation

import com.tencent.kuikly.core.log.KLog
import n20.d_2
import observable.a_2
import t30.i0_2
import t30.r4_2
import app.pager2.a0_2
import app.pager2.u_2
import app.pager2.x0_2

/**
 * Confirm dialog built from a fading mask and a centred card; it hides itself by clearing
 * presentAlert after any button or allowed mask tap.
 */
class KKConfirmDialog : a0_2<KKConfirmDialogAttr, KKConfirmDialogEvent>() {

    /**
     * Observable, so changing it re-renders both transition views; starts true so the dialog shows
     * as soon as it is created.
     */
    private var presentAlert: Boolean by a_2.a(this, d_2.a.a(), true)

    override fun a2(): x0_2<*, *>.() -> Unit {
        val ctx = this
        return {
            b1 {
                E0()
                M1()
                W1()
            }

            // Mask layer; its present follows the same flag as the card, so both appear and
            // disappear together.
            TransitionFadeInOutView {
                b1 {
                    E0()
                    present = ctx.presentAlert
                }
                z0 {
                    A0 {
                        // Mask taps are ignored unless the attr allows dismissing from the
                        // background.
                        if (ctx.B0().dismissOnBackgroundClick) {
                            ctx.presentAlert = false
                            (ctx.C0() as KKConfirmDialogEvent).onDismiss?.invoke()
                        }
                    }
                }

                i0_2.a(this) {
                    b1 {
                        Z0(1f)
                        // Black with the configured alpha; 0.5 by default.
                        O0(u_2(0, 0, 0, ctx.B0().backgroundOpacity))
                    }
                }
            }

            // Card layer; when its transition ends with present false, onDismiss fires.
            TransitionFromCenterView {
                b1 {
                    present = ctx.presentAlert // 绑定 TransitionView 的 attr.present
                }
                z0 {
                    // isFinish carries the attr's present value, so false means the card has just
                    // finished hiding.
                    onTransitionFinish { isFinish ->
                        if (!isFinish) {
                            (ctx.C0() as KKConfirmDialogEvent).onDismiss?.invoke()
                        }
                    }
                }

                i0_2.a(this) {
                    b1 {
                        J1(280f)
                        O0(u_2.c.d())
                        S0(8f)
                        R1()
                        M1()
                    }
                    // consume clicks on the dialog so they do not reach the mask
                    z0 {
                        A0 { }
                    }

                    // An empty title is not rendered, and the content then has no title above it.
                    if (ctx.B0().title.isNotEmpty()) {
                        r4_2.a(this) {
                            b1 {
                                b2(ctx.B0().title)
                                O1(17f)
                                M1(u_2(0xFF333333))
                                R1()
                                I0()
                                l1(24f)
                                // Title gap below is 24 when it is the only text, 12 when content
                                // follows.
                                i1(if (ctx.B0().content.isEmpty()) 24f else 12f)
                            }
                        }
                    }
                    if (ctx.B0().content.isNotEmpty()) {
                        r4_2.a(this) {
                            b1 {
                                b2(ctx.B0().content)
                                O1(15f)
                                M1(u_2(0xFF666666))
                                I0()
                                c2()
                                Z1(22f)
                                d0(20f, 20f, 24f, 20f)
                            }
                        }
                    }
                    // 0.5 high separator line between the text and the button row.
                    i0_2.a(this) {
                        b1 {
                            c1(0.5f)
                            J1(280f)
                            O0(u_2(0xFFE0E0E0))
                        }
                    }

                    i0_2.a(this) {
                        b1 {
                            S1()
                            c1(44f)
                            J1(280f)
                        }

                        // each button takes half of the 280 width minus the 0.5 divider
                        r4_2.a(this) {
                            b1 {
                                // (280 - 0.5) / 2 = 139.75.
                                J1(139.75f)
                                b2(ctx.B0().cancelText)
                                O1(16f)
                                M1(u_2(0xFF666666))
                                c2()
                                I0()
                            }
                            z0 {
                                A0 {
                                    KLog.i("KKConfirmDialog", "用户点击了取消")
                                    (ctx.C0() as KKConfirmDialogEvent).onCancel?.invoke()
                                    // Callback runs before hiding, so onCancel sees the dialog
                                    // still present; onDismiss follows when the hide transition
                                    // ends.
                                    ctx.presentAlert = false
                                }
                            }
                        }

                        i0_2.a(this) {
                            b1 {
                                J1(0.5f)
                                O0(u_2(0xFFE0E0E0))
                            }
                        }

                        r4_2.a(this) {
                            b1 {
                                b2(ctx.B0().confirmText)
                                J1(139.75f)
                                O1(16f)
                                M1(u_2(0xFF007AFF))
                                Q1()
                                c2()
                                I0()
                            }
                            z0 {
                                A0 {
                                    KLog.i("KKConfirmDialog", "用户点击了确认")
                                    (ctx.C0() as KKConfirmDialogEvent).onConfirm?.invoke()
                                    // Same order as cancel: onConfirm first, then hide, which
                                    // later triggers onDismiss.
                                    ctx.presentAlert = false
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    override fun s0(): KKConfirmDialogAttr {
        return KKConfirmDialogAttr()
    }

    override fun t0(): KKConfirmDialogEvent {
        return KKConfirmDialogEvent()
    }

}
