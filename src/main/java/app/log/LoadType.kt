/*
 * Pairs each load kind with a private integer code.
 */
package app.log

enum class LoadType(private val code: Int) {
    INITIAL_LOAD(0),
    LAZY_LOAD(1)
}
