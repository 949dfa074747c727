/*
 * Easing curves for guide animations: EASE_OUT for entrance, EASE_IN for dismiss.
 */
package app.messagecenter

enum class EaseCurve {
    EASE_IN,
    EASE_OUT
}
