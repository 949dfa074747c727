/*
 * Pairs an animation key with the easing curve for one guide transition.
 */
package app.messagecenter

data class NotificationGuideAnimationSpec(
    val key: String,
    val curve: EaseCurve
)
