/*
 * Enum of HTTP verbs, each tied to a fixed integer code, GET 0 through DELETE 3.
 */
package network

enum class HttpMethod(private val code: Int) {
    GET(0),
    POST(1),
    PUT(2),
    DELETE(3);

    fun getCode(): Int {
        return code
    }

}
