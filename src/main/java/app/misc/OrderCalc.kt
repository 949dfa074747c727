package app.misc

import media.sort.FileFsort
import java.math.BigDecimal
import kotlin.jvm.JvmStatic
import kotlin.math.max

/**
 * list position calculator
 */
object OrderCalc {

    /**
     * Builds [count] ascending values, 1.0 apart, ending one step below [endValue]
     * (ending at 1.0 when [endValue] is null).
     */
    @JvmStatic
    fun doubleSequence(count: Int, endValue: Double?): DoubleArray {
        // Zero or negative count gives an empty array rather than throwing.
        if (count <= 0) {
            return DoubleArray(0)
        }
        val out = DoubleArray(count)
        // Filled from the end backwards, each value one below the next. For count 3 and endValue
        // 5.0 this gives [2.0, 3.0, 4.0].
        var curr = midpoint(null, endValue)
        for (i in count - 1 downTo 0) {
            out[i] = curr
            if (i > 0) {
                curr = midpoint(null, curr)
            }
        }
        return out
    }

    /**
     * Value between [left] and [right]; one step past the bound that is set when the other is null,
     * 1.0 when both are null.
     */
    @JvmStatic
    fun midpoint(left: Double?, right: Double?): Double {
        if (left == null && right == null) {
            return 1.0
        }
        if (left == null) {
            return right!! - 1.0
        }
        if (right == null) {
            return left + 1.0
        }
        // Repeated halving between close neighbours adds decimal places; hasManyDecimals detects
        // when that precision runs out.
        return (left + right) / 2.0
    }

    /**
     * Number of decimal places of [value]; Int.MAX_VALUE for NaN, infinity or a parse failure.
     */
    @JvmStatic
    fun decimalPlaces(value: Double): Int {
        if (value.isNaN() || value.isInfinite()) {
            return Int.MAX_VALUE
        }
        return try {
            // Going through toString keeps the shortest decimal form; the BigDecimal(Double)
            // constructor would expose binary digits. For 2.50, stripTrailingZeros gives scale 1,
            // and 100.0 gives scale -2, clamped to 0.
            val bd = java.math.BigDecimal(value.toString()).stripTrailingZeros()
            max(0, bd.scale())
        } catch (e: Exception) {
            Int.MAX_VALUE
        }
    }

    /**
     * True when [value] has more than 6 decimal places.
     */
    @JvmStatic
    fun hasManyDecimals(value: Double): Boolean {
        return decimalPlaces(value) > 6
    }

    /**
     * Convert final ordered file ids into sort items.
     * Empty ids are skipped; fsort is assigned by each item's index in the result list.
     */
    @JvmStatic
    fun toSortItems(orderedFileIds: List<String>): List<FileFsort> {
        val items = ArrayList<FileFsort>(orderedFileIds.size)
        var index = 0
        for (name in orderedFileIds) {
            // The index only advances for kept ids, so fsort stays dense. For ["a", "", "b"] the
            // result is a=0, b=1.
            if (name.length == 0) {
                continue
            }
            items.add(FileFsort(name, index.toDouble()))
            index++
        }
        return items
    }
}
