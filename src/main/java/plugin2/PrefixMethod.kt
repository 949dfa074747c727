/*
 * Splits a name at its first dot, so "a.b.c" gives prefix "a" and method "b.c". With no dot, the
 * prefix is empty and the whole name is the method.
 */
package plugin2

/**
 * Parses "prefix.method" into (prefix, method).
 */
data class PrefixMethod(
    val prefix: String,
    val method: String
) {
    companion object {
        fun parse(method: String): PrefixMethod {
            val index = method.indexOf('.')
            if (index == -1) return PrefixMethod("", method)
            return try {
                PrefixMethod(
                    prefix = method.substring(0, index),
                    method = method.substring(index + 1)
                )
            } catch (e: Exception) {
                PrefixMethod("", method)
            }
        }
    }
}
