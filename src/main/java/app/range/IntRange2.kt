/*
 * A closed step-1 Int range over IntProgression that offers both inclusive and exclusive ends; any
 * two empty ranges are equal.
 */
package app.range

class IntRange2(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int>, OpenEndRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last
    override val endExclusive: Int get() = last + 1

    override fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        if (other is IntRange2) {
            // So IntRange2(5, 1) equals IntRange2(1, 0) even though their bounds differ.
            return isEmpty() && other.isEmpty() || first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int {
        // All empty ranges hash to -1, which keeps hashing consistent with that equality.
        return if (isEmpty()) -1 else (31 * first + last)
    }

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY = IntRange2(1,0)
    }
}
