package app.result

/**
 * ViewState case carrying the Throwable given at construction as error.
 */
class Error(e: Throwable) : ViewState() {
    val error: Throwable = e
}
