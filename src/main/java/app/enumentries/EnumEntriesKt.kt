/*
 * Wraps an enum's constant array in an index-checked, serializable EnumEntries list.
 */
package app.enumentries

import kotlin.enums.EnumEntries

@PublishedApi
@SinceKotlin("1.9")
internal fun <E : Enum<E>> enumEntriesOf(entries: Array<E>): EnumEntries<E> {
    return EnumEntriesList<E>(entries)
}
