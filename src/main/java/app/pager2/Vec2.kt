/*
 * An immutable float pair that prints as "x y", with one shared (1, 1) instance.
 */
package app.pager2

internal class Vec2(private val x: Float, private val y: Float) {

    override fun toString(): String {
        return "$x $y"
    }
    companion object {
        private val ONE = Vec2(1.0f, 1.0f)
        fun one(): Vec2 = ONE
    }
}
