/*
 * Tracks the notification guide as a one-way state machine that starts in ENTERING and must be
 * armed once. After that, tryShow moves it to VISIBLE, startExit to EXITING and finishExit to
 * FINISHED. Each step returns false and leaves the state unchanged when called out of order, while
 * finish forces FINISHED from any state.
 */
package app.messagecenter

class NotificationGuideController {
    private enum class GuideState {
        ENTERING,
        VISIBLE,
        EXITING,
        FINISHED
    }

    private var state = GuideState.ENTERING
    private var armed = false

    fun arm(): Boolean {
        // Arming succeeds only once and only before the guide is shown or ended.
        if (armed || state != GuideState.ENTERING) return false
        armed = true
        return true
    }

    fun tryShow(enabled: Boolean = true): Boolean {
        // Passing enabled as false changes nothing, so a later call can still show the guide.
        if (!enabled || !armed || state != GuideState.ENTERING) return false
        state = GuideState.VISIBLE
        return true
    }

    fun startExit(): Boolean {
        if (state != GuideState.ENTERING && state != GuideState.VISIBLE) return false
        state = GuideState.EXITING
        return true
    }

    fun finishExit(): Boolean {
        if (state != GuideState.EXITING) return false
        state = GuideState.FINISHED
        return true
    }

    fun finish() {
        state = GuideState.FINISHED
    }

    /**
     * Unlike finish, this refuses during or after an exit, so a running exit is left to
     * finishExit.
     */
    fun tryFinish(): Boolean {
        if (state == GuideState.EXITING || state == GuideState.FINISHED) {
            return false
        }
        state = GuideState.FINISHED
        return true
    }

    fun isArmed(): Boolean = armed
}
