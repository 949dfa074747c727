package lazyinit

/**
 * Makes the lazily loaded holders that config classes read through .value.
 */
object LazyFactory {
    /**
     * Default synchronized mode: the initializer runs at most once across threads.
     */
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** For values only the main thread reads: no lock around the first read. */
    @JvmStatic
    fun <T> lazyNoSync(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
}
