package app.jalderel.module

/**
 * A log line's level as JalderelLogger sends it to the native KKLogModule: the value is Android's
 * log priority, which the module writes at.
 */
enum class BaseDelegate(val value: Int) {
    /**
     * The only level, Log.INFO (4).
     */
    INFO(android.util.Log.INFO)
}
