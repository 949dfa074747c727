/*
 * Wraps transitionFinish registration: the handler receives the event's PRESENT flag, falling back
 * to false when params are null.
 */
package animation

import com.tencent.kuikly.core.base.Event

class TransitionEvent : Event() {

    companion object {
        const val TRANSITION_FINISH = "transitionFinish"
    }

    fun onTransitionFinish(eventHandlerFn: (Boolean) -> Unit) {
        register(TRANSITION_FINISH) { params ->
            eventHandlerFn(params?.optBoolean(TransitionAttr.PRESENT) ?: false)
        }
    }
}
