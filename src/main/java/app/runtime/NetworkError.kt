/*
 * Gson-mapped error whose code defaults to -1 and whose message defaults to empty.
 */
package app.runtime

import com.google.gson.annotations.SerializedName

data class NetworkError(
    @SerializedName("code") private val code: Int = -1,
    @SerializedName("message") private val message: String = ""
) {
    companion object ErrorAccess{}
}
