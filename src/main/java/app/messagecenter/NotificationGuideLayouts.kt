package app.messagecenter

val defaultScale: Float
    get() = 0.3f

// The card fills the screen width minus 20 on each side, at most 350 wide, keeping a 350:262 ratio.
fun createLayout(screenWidth: Float): NotificationGuideLayout {
    // Screen width 390 gives card 350 and scale 1; width 300 gives card 260, scale about 0.743,
    // height about 194.7.
    val cardWidth = (screenWidth - 40f).coerceIn(0f, 350f)
    val scale = cardWidth / 350f
    val cardHeight = scale * 262f
    // Centers the card; with width 300 each side gets 20.
    val horizontalInset = (screenWidth - cardWidth).coerceAtLeast(0f) / 2f
    val bottomInset = 19f
    return NotificationGuideLayout(
        cardWidth = cardWidth,
        cardHeight = cardHeight,
        scale = scale,
        horizontalScreenInset = horizontalInset,
        bottomScreenInset = bottomInset
    )
}
