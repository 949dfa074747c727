/*
 * Outcome of a score detail request. It is a success carrying data, an empty result, or an error
 * with a code and message, and each case keeps the Request it answers.
 */
package app.selnozo

sealed class SelnozoDetailResult(
    val request: Request,
) {
    class Success<Data>(
        val data: Data,
        request: Request,
    ) : SelnozoDetailResult(request)

    class Empty(
        request: Request,
    ) : SelnozoDetailResult(request)

    class Error(
        val errorCode: Int,
        val message: String,
        request: Request,
    ) : SelnozoDetailResult(request)
}
