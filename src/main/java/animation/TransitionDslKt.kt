package animation

import app.pager2.ComponentBuilder

/**
 * Adds a child that fades in and out. The transition is set before block runs, so block may
 * override it.
 */
fun ComponentBuilder<*, *>.addFadeInOutChild(block: ChildBuilder.() -> Unit) {
    addChild(ChildBuilder()) { 
        attr { 
            applyFadeInOut()
        }
        block()
    }
}

private fun AttrBuilder.applyFadeInOut() {
    transition = TransitionType.FADE_IN_OUT
}

/**
 * Same as addFadeInOutChild, but the child enters from the center.
 */
fun ComponentBuilder<*, *>.addFromCenterChild(block: ChildBuilder.() -> Unit) {
    addChild(ChildBuilder()){
        attr { 
            applyFromCenter()
        }
        block()
    }
}

private fun AttrBuilder.applyFromCenter() {
    transition = TransitionType.DIRECTION_FROM_CENTER
}
