package host

import com.zaltatro.common.R

/**
 * Finds the style that a Jalderel router info names as its container's theme.
 */
object NetworkLogHolder {

    /** The style of that name, or null for an empty or unknown name. */
    @JvmStatic
    fun findThemeResId(name: String): Int? {
        if (name.isEmpty()) return null
        return try {
            // The name must match the R.style field's name; a missing field throws, which gives
            // null.
            R.style::class.java.getField(name).getInt(null)
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}
