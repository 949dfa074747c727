/*
 * DSL entry that adds a KKLottieAnimationView2 child, then runs init.
 */
package animation

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.KKLottieAnimationView(init: KKLottieAnimationView2.() -> Unit) {
    addChild(KKLottieAnimationView2(), init)
}
