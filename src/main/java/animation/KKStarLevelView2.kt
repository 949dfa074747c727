package animation

import com.tencent.kuikly.core.base.DeclarativeBaseView

/**
 * Native-backed view; the name returned by viewName selects the platform implementation.
 */
class KKStarLevelView2 : DeclarativeBaseView<KKStarLevelAttr, KKStarLevelEvent>() {
    override fun viewName(): String {
        // Differs from the class name; the native side is looked up by this string.
        return "KKStarLevelView"
    }

    override fun createAttr(): KKStarLevelAttr {
        return KKStarLevelAttr()
    }

    override fun createEvent(): KKStarLevelEvent {
        return KKStarLevelEvent()
    }
}
