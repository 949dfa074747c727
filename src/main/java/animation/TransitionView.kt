package animation

import app.json.JsonObject2
import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer

/**
 * The attributes of a transition container: how it enters and leaves, and whether it is shown.
 * Each change of [present] ends the container's transition (nothing is animated here).
 */
class TransitionAttr : ContainerAttr() {
    internal var onPresentChanged: ((Boolean) -> Unit)? = null

    /**
     * The initial value does not pass through the setter, so nothing is sent until the first
     * assignment.
     */
    var transition: TransitionType = TransitionType.FADE_IN_OUT
        set(value) {
            field = value
            // Sends the enum's name, e.g. "FADE_IN_OUT"; renaming a constant changes what is sent.
            setProp("transitionType", value.name)
        }

    var present: Boolean = false
        set(value) {
            val changed = field != value
            field = value
            setProp(PRESENT, value)
            // The prop is sent on every assignment, the event only on a change, once field holds
            // the new value.
            if (changed) onPresentChanged?.invoke(value)
        }

    companion object {
        const val PRESENT = "present"
    }
}

/** A container that shows or hides its children with a transition, firing transitionFinish when one ends. */
class TransitionView : ViewContainer<TransitionAttr, TransitionEvent>() {
    override fun createAttr() = TransitionAttr().also { attr ->
        attr.onPresentChanged = { present ->
            onFireEvent(TransitionEvent.TRANSITION_FINISH, JsonObject2().apply { put(TransitionAttr.PRESENT, present) })
        }
    }

    override fun createEvent() = TransitionEvent()
    override fun viewName() = "KRView"
}
