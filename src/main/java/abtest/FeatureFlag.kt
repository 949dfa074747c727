/*
 * Reports enabled only when the private flag, initially 1, equals 1.
 */
package abtest

object FeatureFlag {
    private fun isFlagOn(): Boolean {
        val value = flag
        return value != null && value == 1
    }

    fun isEnabled(): Boolean = isFlagOn()

    private var flag: Int? = 1
}
