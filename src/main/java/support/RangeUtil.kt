package support

/**
 * Difference of [a] and [b] modulo [divisor], as a non-negative value.
 */
private fun diffModulo(a: Int, b: Int, divisor: Int): Int {
    val u1 = a.positiveMod(divisor)
    val u2 = b.positiveMod(divisor)
    // Reducing both operands first keeps the subtraction from overflowing; for a=-1, b=2,
    // divisor=3: u1=2, u2=2, result 0.
    return (u1 - u2).positiveMod(divisor)
}

/**
 * Remainder of dividing this value by [b], shifted to be non-negative.
 */
private fun Int.positiveMod(b: Int): Int {
    val mod = this % b
    return if (mod >= 0) mod else mod + b
}

/**
 * Calculates the final element of a range defined by [start], [end] (inclusive) and [step].
 */
@PublishedApi
internal fun progressionLastElement(start: Int, end: Int, step: Int): Int =
    when {
        // Steps back from end to the last value reachable from start; start=1, end=10, step=4
        // gives 10 - diffModulo(10,1,4)=10-1=9.
        step > 0 -> if (start >= end) end else end - diffModulo(end, start, step)
        step < 0 -> if (start <= end) end else end + diffModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
