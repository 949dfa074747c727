/*
 * Compares b to a, and reversed returns the NaturalOrder singleton, undoing the swap.
 */
package comparisons

internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
