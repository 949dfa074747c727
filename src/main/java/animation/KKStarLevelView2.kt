package animation

import app.pager2.e0_2

/**
 * Native-backed view; the name returned by Y0 selects the platform implementation.
 */
class KKStarLevelView2 : e0_2<KKStarLevelAttr, KKStarLevelEvent>() {
    override fun Y0(): String {
        // Differs from the class name; the native side is looked up by this string.
        return "KKStarLevelView"
    }

    override fun s0(): KKStarLevelAttr {
        return KKStarLevelAttr()
    }

    override fun t0(): KKStarLevelEvent {
        return KKStarLevelEvent()
    }
}
