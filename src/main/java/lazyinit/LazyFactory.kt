package lazyinit

/**
 * Makes the lazily loaded holders that config classes read through .value.
 */
object LazyFactory {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
