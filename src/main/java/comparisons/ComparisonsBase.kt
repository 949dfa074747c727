/*
 * Provides static helpers that order nullable Comparable values and return the shared ReverseOrder
 * comparator.
 */
package comparisons

internal open class ComparisonsBase {
    companion object {
        // null 排在非 null 之前
        @JvmStatic
        fun <T : Comparable<*>> compareNullable(comparable: T?, comparable2: T?): Int {
            // The same reference, including two nulls, gives 0; otherwise null sorts first, so
            // (null, 3) is -1 and (3, null) is 1.
            when {
                (comparable === comparable2) -> {
                    return 0
                }
                (comparable == null) -> {
                    return -1
                }
                (comparable2 == null) -> {
                    return 1
                }
                else -> {
                    return (comparable as Comparable<Any?>).compareTo(comparable2)
                }
            }
        }

        @JvmStatic
        fun <T : Comparable<T>> reverseOrder(): Comparator<T> = ReverseOrder as Comparator<T>
    }
}
