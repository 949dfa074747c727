package animation

import app.pager2.k_2

/**
 * Attributes passed by key to the native star level view.
 */
class KKStarLevelAttr : k_2() {
    fun setLevel(level: Int): KKStarLevelAttr {
        // Sent under the key "level"; returns this for chaining.
        A0("level", level)
        return this
    }
}
