package com.lordaren.fireeye.lib.base.report.upload

import com.lordaren.fireeye.lib.base.FireEyeLog
import java.net.HttpURLConnection
import java.net.URL

/**
 * An upload to FireEye's server: a POST connection to [url] with the given headers.
 */
internal abstract class FireEyeUpload(val url: String) {

    companion object {
        private const val TAG = "FireEyeUpload"
        /**
         * 30 s, used both for connecting and for each read.
         */
        private const val TIMEOUT = 30_000
    }

    /**
     * Nothing is sent yet. Headers are set after Content-Type, so a given "Content-Type" replaces
     * it. Any failure gives null.
     */
    protected fun connectionBuilder(headers: Map<String, String>?): HttpURLConnection? = try {
        (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            doInput = true
            useCaches = false
            connectTimeout = TIMEOUT
            readTimeout = TIMEOUT
            setRequestProperty("Content-Type", "application/octet-stream")
            headers?.forEach { (k, v) -> setRequestProperty(k, v) }
        }
    } catch (t: Throwable) {
        FireEyeLog.e(TAG, "[connectionBuilder] err=", t)
        null
    }

    abstract fun request()
}
