/*
 * Extension helpers add a TransitionView child to a ViewContainer with a preset transition,
 * fade-in-out or from-center, and then run the caller's block on that view.
 */
package animation

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.addFadeInOutChild(block: TransitionView.() -> Unit) {
    addChild(TransitionView()) { 
        attr { 
            applyFadeInOut()
        }
        // The block runs after the preset attr call, so its own settings come later in the same
        // setup.
        block()
    }
}

private fun TransitionAttr.applyFadeInOut() {
    transition = TransitionType.FADE_IN_OUT
}

fun ViewContainer<*, *>.addFromCenterChild(block: TransitionView.() -> Unit) {
    addChild(TransitionView()){
        attr { 
            applyFromCenter()
        }
        block()
    }
}

private fun TransitionAttr.applyFromCenter() {
    transition = TransitionType.DIRECTION_FROM_CENTER
}
