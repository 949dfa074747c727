package rng

import kotlin.random.Random

/**
 * A Kotlin random that draws from a java.util.Random: the platform's default random, which the
 * throwable suppressor (support.ThrowableSuppressor) hands out.
 */
abstract class RandomBase : Random() {

    abstract val random: java.util.Random

    /**
     * For example, 8 shifts right by 24. For 0 the shift of 32 does nothing, so the mask of 0 is
     * what zeroes it.
     */
    override fun nextBits(bitCount: Int): Int {
        // the upper bitCount bits of one int, none for a count of 0
        return random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }

    override fun nextInt(): Int = random.nextInt()

    override fun nextInt(from: Int, until: Int): Int = nextIntInRange(from, until)

    /** A value from from inclusive to until exclusive. */
    open fun nextIntInRange(from: Int, until: Int): Int = super.nextInt(from, until)
}
