/*
 * Card size and screen insets; applyScale multiplies a design value by scale.
 */
package app.messagecenter

data class NotificationGuideLayout(
    val cardWidth: Float,
    val cardHeight: Float,
    val scale: Float,
    val horizontalScreenInset: Float,
    val bottomScreenInset: Float
) {
    fun applyScale(value: Float): Float = value * scale
}
