package messagecenter

/**
 * The outcome of a message centre request: its value, or the failure with the error code and
 * message the answer gave.
 */
sealed class Result2<out T> {
    data class Success<out T>(val value: T) : Result2<T>()

    /**
     * Typed Result2<Nothing>, so one Failure fits any Result2<T>.
     */
    data class Failure(val errorCode: String, val message: String) : Result2<Nothing>()
}
