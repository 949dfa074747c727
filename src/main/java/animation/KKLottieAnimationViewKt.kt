package animation

import app.pager2.x0_2

/**
 * DSL entry that adds a KKLottieAnimationView2 child and runs init.
 */
fun x0_2<*, *>.KKLottieAnimationView(init: KKLottieAnimationView2.() -> Unit) {
    A1(KKLottieAnimationView2(), init)
}
