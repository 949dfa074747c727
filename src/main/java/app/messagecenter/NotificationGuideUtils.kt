/*
 * Helpers for the guide: a visibility check, the animation spec for each trigger, and a width
 * ratio.
 */
package app.messagecenter

fun shouldShow(armed: Boolean, finished: Boolean): Boolean = armed && !finished

fun specForTrigger(trigger: GuideTrigger): NotificationGuideAnimationSpec {
    return when (trigger) {
        GuideTrigger.ENTRANCE -> NotificationGuideAnimationSpec(
            key = "notificationGuideEntrance",
            curve = EaseCurve.EASE_OUT
        )
        GuideTrigger.DISMISS -> NotificationGuideAnimationSpec(
            key = "notificationGuideDismiss",
            curve = EaseCurve.EASE_IN
        )
    }
}

/**
 * Returns 0 for a base of zero or less to avoid dividing by zero; base 100, left 10 and right 20
 * give 131 / 100 = 1.31.
 */
fun computeRatio(base: Float, left: Float, right: Float): Float {
    return if (base <= 0f) {
        0f
    } else {
        sumWithOne(base, left, right) / base
    }
}

fun sumWithOne(base: Float, left: Float, right: Float): Float {
    return base + left + right + 1f
}
