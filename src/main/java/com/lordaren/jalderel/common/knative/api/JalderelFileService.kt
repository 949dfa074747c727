/*
 * Contract for local file access: saving and reading text by path, checking existence, giving a
 * base directory, and downloading a URL to a named file. Asynchronous results arrive through
 * nullable KKLocalFileModule listeners.
 */
package com.lordaren.jalderel.common.knative.api

import com.lordaren.jalderel.common.knative.jalderel.module.KKLocalFileModule
import org.json.JSONObject

interface JalderelFileService {
    fun saveFile(path: String, data: String, callback: KKLocalFileModule.SaveFileListener?)

    fun readFile(path: String, callback: KKLocalFileModule.ReadFileListener?)

    fun isFileExists(path: String): Boolean

    fun getJalderelDirectory(): String

    fun downloadFile(
        url: String,
        name: String,
        path: String,
        params: JSONObject?,
        listener: KKLocalFileModule.DownloadListener?
    )
}
