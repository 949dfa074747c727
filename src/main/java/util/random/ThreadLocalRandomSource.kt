/*
 * Supplies random numbers from the calling thread's ThreadLocalRandom instance.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import rng.RandomBase

class ThreadLocalRandomSource : RandomBase() {

    override val random: Random
        get() = ThreadLocalRandom.current()

    /**
     * until is exclusive: (1, 4) yields 1, 2 or 3; from >= until throws IllegalArgumentException.
     */
    override fun nextIntInRange(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

}
