package animation

import app.pager2.y_2

class TransitionEvent : y_2() {

    companion object

    /**
     * Handler receives the attr's present flag: true after showing, false after hiding.
     */
    fun onTransitionFinish(eventHandlerFn: (Boolean) -> Unit) {
        J0("transitionFinish") { params ->
            eventHandlerFn((params as TransitionAttr).present)
        }
    }
}
