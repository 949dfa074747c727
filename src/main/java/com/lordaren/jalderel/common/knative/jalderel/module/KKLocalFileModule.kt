/*
 * Routes string-named calls from the Kuikly render layer to JalderelNativeMgr.fileService for path
 * lookups, existence checks, reading, saving and downloading files. The path lookup and existence
 * check return their string result straight from call. Read, save and download return Unit and
 * report later through listener adapters. Each adapter wraps the caller's callback and uses
 * sendCallback to deliver a JSONObject tagged with callbackMethod. Arguments arrive as a JSON
 * string. A null string ends the request before the service is touched, and a null fileService
 * means the asynchronous operations never invoke the callback.
 */
package com.lordaren.jalderel.common.knative.jalderel.module

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import app.brilarex.JalderelNativeMgr
import java.io.File
import org.json.JSONObject

/**
 * 本地文件交互模块
 */
class KKLocalFileModule : KuiklyRenderBaseModule() {


    /**
     * Builds {"callbackMethod": method, "callbackData": value}; the callbackData key is left out
     * entirely when value is null, so receivers must treat it as optional.
     */
    private fun sendCallback(callback: ((Any?) -> Unit)?, method: String, value: JSONObject?) {
        callback?.invoke(
            JSONObject().apply {
                put("callbackMethod", method)
                value?.let {
                    put("callbackData", value)
                }
            }
        )
    }

    private fun downloadFile(data: String?, callback: ((Any?) -> Unit)?) {
        // Null data returns before any service call, so the callback never fires; absent keys
        // become empty strings through optString.
        val fileInfo = data?.let { JSONObject(it) } ?: return
        val fileURL = fileInfo.optString("url")
        val filePath = fileInfo.optString("path")
        val md5 = fileInfo.optString("md5")
        // unzip defaults to false when absent and is the only entry in the options object passed
        // to the service.
        val unzip = fileInfo.optBoolean("unzip", false)
        JalderelNativeMgr.fileService?.downloadFile(
            fileURL,
            md5,
            filePath,
            JSONObject().apply {
                put("unzip", unzip)
            },
            DownloadCallback(callback)
        )
    }


    private fun getAssetsPath(data: String?, callback: ((Any?) -> Unit)?): String {
        // Produces a relative path: with "/" as separator, {"path":"a/b.png"} becomes
        // "jalderel/a/b.png". Null data yields "" rather than the bare prefix.
        val path = data?.let { JSONObject(it).optString("path") } ?: return ""
        return jalderelPathPrefix + path
    }

    private fun queryJalderelDirectory(data: String?, callback: ((Any?) -> Unit)?): String {
        return JalderelNativeMgr.fileService?.getJalderelDirectory() ?: ""
    }

    private fun checkFileExists(data: String?, callback: ((Any?) -> Unit)?): String {
        // The answer is the string "1" or "0", not a boolean; a null service or a null result both
        // count as not existing.
        val filePath = data?.let { JSONObject(it).optString("path") } ?: return "0"
        val exists = JalderelNativeMgr.fileService?.isFileExists(filePath)
        return if (exists == true) "1" else "0"
    }

    private fun readFile(data: String?, callback: ((Any?) -> Unit)?) {
        val filePath = data?.let { JSONObject(it).optString("path") } ?: return
        JalderelNativeMgr.fileService?.readFile(
            filePath,
            ReadFileCallback(callback)
        )
    }

    private fun saveFile(data: String?, callback: ((Any?) -> Unit)?) {
        val jsonObject = data?.let { JSONObject(it) } ?: return
        val content = jsonObject.optString("data")
        val filePath = jsonObject.optString("path")
        JalderelNativeMgr.fileService?.saveFile(
            content,
            filePath,
            SaveFileCallback(callback)
        )
    }

    /**
     * Lookup methods return their string here, while asynchronous ones fall through to return Unit
     * and answer later through callback; unknown names are passed to the base module.
     */
    override fun call(method: String, data: String?, callback: ((Any?) -> Unit)?): Any? {
        when (method) {
            "assetsPath" -> {
                return getAssetsPath(data, callback)
            }
            "getJalderelDirectory" -> {
                return queryJalderelDirectory(data, callback)
            }
            "fileIsExistAtPath" -> {
                return checkFileExists(data, callback)
            }
            "readDateFromFile" -> {
                readFile(data, callback)
            }
            "saveDataToFile" -> {
                saveFile(data, callback)
            }
            "downFileToPath" -> {
                downloadFile(data, callback)
            }
            else -> return super.call(method, data, callback)
        }
        return Unit
    }

    companion object {
        /**
         * Computed once per process from the platform separator and shared by every module
         * instance.
         */
        private val jalderelPathPrefix = "jalderel" + File.separator
    }

    /**
     * Both download events go to the same callback and are told apart only by callbackMethod
     * "onProgress" or "onComplete".
     */
    private inner class DownloadCallback(private val callback: ((Any?) -> Unit)?) :
        DownloadListener {
        override fun onComplete(code: Int, result: String?) {
            callback?.let {
                sendCallback(
                    callback,
                    "onComplete",
                    JSONObject().apply {
                        put("code", code)
                        // A null result is sent as "" so the path key is always present.
                        put("path", result ?: "")
                    }
                )
            }
        }

        override fun onProgress(progress: Int) {
            callback?.let {
                sendCallback(
                    callback,
                    "onProgress",
                    JSONObject().apply {
                        put("progress", progress)
                    }
                )
            }
        }
    }

    interface DownloadListener {
        /**
         * 下载进度回调
         */
        fun onProgress(progress: Int)

        /**
         * 下载完成回调，返回文件保存路径（本地文件路径）
         */
        fun onComplete(code: Int, result: String?)
    }

    private inner class ReadFileCallback(private val callback: ((Any?) -> Unit)?) :
        ReadFileListener {
        override fun onComplete(code: Int, result: String?) {
            callback?.let {
                sendCallback(
                    callback,
                    "onComplete",
                    JSONObject().apply {
                        put("code", code)
                        // Read content travels under "data", unlike the "path" key used by
                        // download and save.
                        put("data", result ?: "")
                    })
            }
        }
    }

    interface ReadFileListener {
        fun onComplete(code: Int, result: String?)
    }

    private inner class SaveFileCallback(private val callback: ((Any?) -> Unit)?) :
        SaveFileListener {
        /**
         * Save completion reports the result under "path", matching the download completion shape.
         */
        override fun onComplete(code: Int, result: String?) {
            callback?.let {
                sendCallback(
                    callback,
                    "onComplete",
                    JSONObject().apply {
                        put("code", code)
                        put("path", result ?: "")
                    })
            }
        }
    }

    interface SaveFileListener {
        fun onComplete(code: Int, result: String?)
    }

}
