/*
 * Immutable auth status record that AuthStatusParser fills; every field defaults to zero or empty.
 */
package app.rank

data class AuthStatusResponse(
    val status: Int = 0,
    val time: String = "",
    val groupId: String = "",
    val starKugouId: Long = 0L,
    val roomStatus: Int = 0
)
