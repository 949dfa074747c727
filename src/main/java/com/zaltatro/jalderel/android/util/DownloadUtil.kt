/*
 * Downloads a URL to targetDir/targetFileName on OkHttp's background thread and reports through
 * DownloadListener. download only builds and enqueues the request. FileDownloadCallback checks the
 * status, creates the directory and streams the body to disk in 1 KB chunks, sending percentage
 * progress as it goes. Each failure path calls onError once and returns; success calls onComplete
 * with the absolute path.
 */
package com.zaltatro.jalderel.android.util

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * 下载文件工具类
 * @param url 下载地址
 * @param targetDir 下载到的本地文件地址
 * @param targetFileName 下载完成后存的文件名称
 * @param listener 下载完成中的进度
 */
object DownloadUtil {
    fun download(url: String, targetDir:String,targetFileName:String, listener: DownloadListener) {
        val request = Request.Builder().url(url).build()
        // A new client is built for every download, with connection retries off and 30-second
        // connect and read timeouts.
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        // enqueue returns at once. All listener methods are called later from OkHttp's worker
        // thread, not the caller's thread.
        client.newCall(request).enqueue(FileDownloadCallback(listener,targetDir,targetFileName))
    }

    private class FileDownloadCallback(
        private val listener: DownloadListener,
        private val targetDir: String,
        private val targetFileName: String,
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            listener.onError("Download failed: ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            // Non-2xx responses end here, before any directory or file is touched.
            if (!response.isSuccessful) {
                listener.onError("Server returned error: ${response.code()}")
                return
            }

            val dir = File(targetDir)
            // mkdirs runs only when the directory is missing; failing to create it aborts the
            // download.
            if (!dir.exists() && !dir.mkdirs()) {
                listener.onError("Failed to create target directory")
                return
            }

            // FileOutputStream truncates, so an existing file with this name is overwritten.
            val file = File(dir, targetFileName)
            val body = response.body()
            if (body == null) {
                listener.onError("Response body is null")
                return
            }

            try {
                val contentLength = body.contentLength()
                val inputStream: InputStream = body.byteStream()
                val buffer = ByteArray(1024)
                var totalBytesRead = 0L
                var bytesRead: Int
                var currentProgress = 0

                inputStream.use { ins ->
                    FileOutputStream(file).use { fos ->
                        while (ins.read(buffer).also { bytesRead = it } != -1) {
                            fos.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead

                            // For example, 512 of 2048 bytes gives 25. When the length is unknown
                            // (-1), progress stays 0, so onProgress never fires.
                            val progress = if (contentLength > 0) {
                                (100 * totalBytesRead / contentLength).toInt()
                            } else {
                                0
                            }

                            // Reporting only on change limits onProgress to at most one call per
                            // percentage point.
                            if (progress != currentProgress) {
                                currentProgress = progress
                                listener.onProgress(currentProgress)
                            }
                        }
                    }
                }

                // Runs only after both streams are closed by use.
                listener.onComplete(file.absolutePath)
            } catch (e: IOException) {
                // Read and write failures during streaming end here, after any bytes already
                // written.
                listener.onError("Error writing file: ${e.message}")
            }
        }
    }

    interface DownloadListener {
        fun onComplete(filePath: String)
        fun onProgress(progress: Int)
        fun onError(message: String)
    }
}
