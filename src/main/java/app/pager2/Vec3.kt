/*
 * An immutable float triple whose parts default to zero. toString shows only x, formatYz shows "y
 * z", and zero() returns one shared instance.
 */
package app.pager2

internal class Vec3(private val x: Float = 0.0f, private val y: Float = 0.0f, private val z: Float = 0.0f) {

    fun formatYz(): String {
        return "$y $z"
    }

    override fun toString(): String {
        return x.toString()
    }
    companion object {
        private val ZERO = Vec3()
        fun zero(): Vec3 = ZERO
    }
}
