/*
 * Exposes an enum constant array as a read-only list. Size and get read the array directly.
 * Membership and index lookups jump to the element's ordinal and require the identical constant
 * there, so they never scan the array.
 */
package app.enumentries

import java.io.Serializable
import kotlin.enums.EnumEntries

@SinceKotlin("1.9")
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size
    override fun contains(element: T): Boolean = containsEntry(element)
    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }
    override fun indexOf(element: T): Int = indexOfEntry(element)
    /**
     * Constants in the array are distinct, so the last index equals the first one.
     */
    override fun lastIndexOf(element: T): Int = indexOfElement(element)

    // an entry is found only if the array holds that exact constant at its ordinal
    private fun indexOfEntry(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }
    private fun containsEntry(element: T): Boolean = entries.getOrNull(element.ordinal) === element
    private fun indexOfElement(element: T): Int = indexOf(element)
}
