package layout

/**
 * A view's position and size on its page, as the layout last gave them.
 */
data class SliderEvent(val x: Float, val y: Float, val width: Float, val height: Float) {

    /**
     * Data-class equality, so any frame at 0,0 with no size counts.
     */
    fun isZero(): Boolean = this == ZERO

    companion object {
        private val ZERO = SliderEvent(0f, 0f, 0f, 0f)

        fun zero(): SliderEvent = ZERO
    }
}
