package helpers

import rng.RandomBase

/** The default random where the platform has no thread-local one: a java.util.Random per thread. */
class FallbackPlatformHelper : RandomBase() {

    /**
     * One Random per thread, made on its first use there, so threads never share one.
     */
    private val perThread = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    override val random: java.util.Random
        get() = perThread.get()!!
}
