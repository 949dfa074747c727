/*
 * Holds the shared HTTP exchange for report uploads: it sends a zipped request body over the
 * connection from FireEyeUpload's connectionBuilder, reads the response headers and body, and
 * passes them to the subclass's dealResp. Calls run in the order request, upload,
 * getResponseHeaders, readResponse, dealResp. If no connection can be built, or upload throws,
 * dealResp gets null headers, data and code plus the error. disconnect is attempted in every case.
 * The class is Runnable so it can be handed to a thread or executor, and run simply calls request.
 */
package com.lordaren.fireeye.lib.base.report.upload

import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.util.Utils
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection

internal abstract class ReporterUpload : FireEyeUpload, Runnable {

    companion object {
        const val TAG = "ReporterUpload"
    }

    private val reqContent: ByteArray?

    constructor(url:String, reqContent: ByteArray?): super(url) {
        this.reqContent = reqContent
    }

    /**
     * Keeps only the first value of each header and skips the null key that HttpURLConnection uses
     * for the status line. Names keep the case the connection reports, which is why subclasses
     * look up exact spellings. Returns null when there are no headers.
     */
    private fun getResponseHeaders(connection: HttpURLConnection): Map<String, String>? {

        val headerFields = connection.headerFields
        if (headerFields.isNullOrEmpty()) {
            return null
        }

        val headers = HashMap<String, String>()
        for (key in headerFields.keys) {
            if (key != null) {
                val values = headerFields[key]
                if (!values.isNullOrEmpty()) {
                    headers[key] = values[0]
                }
            }
        }

        return headers
    }

    /**
     * Reads the body in 1024-byte chunks until read returns 0 or less, then unzips it. Any failure
     * is logged and null is returned, for example when the connection throws while opening an
     * error response's stream. The subclass then sees null data, not an exception.
     */
    private fun readResponse(connection: HttpURLConnection?): ByteArray? {
        if (connection == null) {
            return null
        }

        var bin: BufferedInputStream? = null
        var data: ByteArray? = null

        try {
            bin = BufferedInputStream(connection.inputStream)
            val bout = ByteArrayOutputStream()

            val tmp = ByteArray(1024)
            var readBytes = 0
            do {
                readBytes = bin.read(tmp)
                if (readBytes <= 0) {
                    break
                }

                bout.write(tmp, 0, readBytes)
            } while (true)

            bout.flush()
            data = Utils.unzipData(bout.toByteArray(), 2)

        } catch (e: Throwable) {
            FireEyeLog.e(TAG, "[readResponse] err=", e)
        } finally {
            if (bin != null) {
                try {
                    bin.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        return data
    }

    @Throws(IOException::class)
    private fun upload(connection: HttpURLConnection?) {
        if (connection == null) {
            return
        }

        if (reqContent == null) {
            // Writes a single zero byte so that a request with no content still sends a body.
            connection.outputStream.write(0)
        } else {
            val data = Utils.zipData(reqContent, 2)
            // If zipping returns null, nothing is written and the request goes out with an empty
            // body.
            if (data != null)
                connection.outputStream.write(data)
        }


        // Asking for the headers completes the request and fetches the reply, so this must come
        // after the body is written.
        val headers = getResponseHeaders(connection)

        val respData = readResponse(connection)
        FireEyeLog.i(TAG, "[upload] ${respData}")

        dealResp(headers, respData, connection.responseCode, null)
    }

    /**
     * Every path through request ends in this method, with either response data or an error.
     */
    abstract fun dealResp(headers: Map<String, String>?,
                          data: ByteArray?,
                          respCode: Int?,
                          err: Throwable?)

    /**
     * run reporter upload
     */
    override fun request() {
        FireEyeLog.i(TAG, "[request] url: $url")

        // If no connection can be built, nothing is sent and the subclass gets this exception
        // instead.
        val connection = connectionBuilder(null)
            ?: run {
                dealResp(null, null, null, Exception("build connection failed"))
                return
            }

        try {
            upload(connection)
        } catch (e: Throwable) {
            dealResp(null, null, null, e)
        } finally {
            try {
                connection.disconnect()
            } catch (e: Throwable) {
                FireEyeLog.e(TAG, "[request] err=", e)
            }
        }
    }

    /**
     * Runs the whole exchange on the calling thread.
     */
    override fun run() {
        request()
    }
}
