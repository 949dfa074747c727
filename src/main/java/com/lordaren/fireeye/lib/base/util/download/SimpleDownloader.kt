package com.lordaren.fireeye.lib.base.util.download

import com.lordaren.fireeye.lib.base.FireEyeLog
import java.net.HttpURLConnection
import java.net.URL

/** Told of a download that failed: the HTTP status or -1, and whether the server answered. */
interface FailCallback {
    fun onError(errorCode: Int, errorMsg: String, isHttpError: Boolean)
}

/** Told how many of a download's bytes are saved. */
interface SaveProgressCallback {
    fun onProgress(current: Long, total: Long)
}

/**
 * Fetches a URL with a plain GET, on the caller's thread: downloadToString hands the body as text
 * to [onSuccess], or the failure to the FailCallback.
 */
class SimpleDownloader(private val timeoutMs: Int = 15_000) {

    companion object {
        private const val TAG = "SimpleDownloader"
    }

    fun downloadToString(url: String, failCallback: FailCallback?, onSuccess: (String) -> Unit) {
        var connection: HttpURLConnection? = null
        val body = try {
            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = timeoutMs
                readTimeout = timeoutMs
                requestMethod = "GET"
            }
            // responseCode is what connects and sends the request.
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                // Any code but 200 is a failure with isHttpError true, including other 2xx codes.
                failCallback?.onError(code, connection.responseMessage ?: "", true)
                return
            }
            // The whole body is read into memory as UTF-8, whatever charset the response names.
            connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[downloadToString] $url err=", t)
            failCallback?.onError(-1, t.toString(), false)
            return
        } finally {
            // disconnect runs on every path, before onSuccess.
            connection?.disconnect()
        }
        // onSuccess is called outside the try, so its own exceptions reach the caller, not
        // failCallback.
        onSuccess(body)
    }
}
