package b7

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Sends the boot crash report: an HTTP form POST of [params] to the url.
 */
object BaseDelegate {

    /** Returns the response code. */
    fun post(url: String, params: Map<String, String>): Int {
        // Each key and value is encoded as UTF-8, so an "&" or "=" inside one can't split a pair.
        // An empty map posts an empty body.
        val body = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }.toByteArray()
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body) }
            return connection.responseCode
        } finally {
            // This also runs when the write or the read throws, so the connection never outlives
            // the call.
            connection.disconnect()
        }
    }
}
