/*
 * Maps relative paths from the cross-platform file module onto the app's Jalderel storage
 * directory and performs downloads, reads, existence checks and writes there. Every operation
 * first resolves the path with getFilePath and then confines it to that directory with
 * isInsideJalderelDirectory. Downloads whose path starts with "/data" are the one exception and
 * skip both steps. Results reach listeners as code 0 for success or -1 for failure.
 */
package app.jalderel.adapter

import app.task2.TaskDispatcher
import com.zaltatro.common.utils.FileUtil
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.jalderel.android.util.DownloadUtil
import com.lordaren.jalderel.common.knative.api.JalderelFileService
import com.lordaren.jalderel.common.knative.jalderel.module.KKLocalFileModule
import jalderel.adapter.runOnMain
import org.json.JSONObject
import storage.StoragePaths
import java.io.File
import java.security.MessageDigest

class FileServiceImpl : JalderelFileService {

    companion object

    private val tag = "KRFileAdapter"

    /**
     * A leading separator is kept as is, so "/a.txt" and "a.txt" both become the Jalderel
     * directory plus "/a.txt". An empty path yields the directory followed by a separator.
     */
    private fun getFilePath(path: String): String {
        // 此类方法提供KR文件存放路径
        return if (path.startsWith(File.separator)) {
            getJalderelDirectory() + path
        } else {
            "${getJalderelDirectory()}${File.separator}${path}"
        }
    }

    /**
     * Canonical paths resolve ".." segments and symlinks, so "../x" cannot escape. The separator
     * suffix stops a sibling such as "<base>2" from passing the prefix test.
     */
    private fun isInsideJalderelDirectory(fullPath: String): Boolean {
        val basePath = File(getJalderelDirectory()).canonicalPath
        val targetPath = File(fullPath).canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Streams the file in 8192-byte chunks instead of loading it whole. It returns 32 lowercase
     * hex characters.
     */
    private fun fileMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    override fun downloadFile(
        url: String,
        md5: String,
        path: String,
        jsonObject: JSONObject?,
        listener: KKLocalFileModule.DownloadListener?
    ) {
        // Splits the path at its last separator, so "img/a.png" becomes directory "img" and file
        // name "a.png". Without a separator, the directory stays "" and later resolves to the
        // Jalderel directory itself.
        var stringPath = path
        var withoutFileName = ""
        if (stringPath.contains(File.separator)) {
            withoutFileName =
                stringPath.substring(0, stringPath.lastIndexOf(File.separator))
            stringPath =
                stringPath.substring(stringPath.lastIndexOf(File.separator) + 1)
        }

        withoutFileName = if (path.startsWith("/data")) {
            // path是绝对路径，直接使用
            withoutFileName
        } else {
            // path是相对路径，存放在kuikly文件夹
            getFilePath(withoutFileName)
        }

        // Relative targets that escape the Jalderel directory are rejected with -1 before any
        // network request.
        if (!path.startsWith("/data") &&
            !isInsideJalderelDirectory(File(withoutFileName, stringPath).path)
        ) {
            listener?.onComplete(-1, path)
            return
        }

        DownloadUtil.download(
            url,
            withoutFileName,
            stringPath,
            object : DownloadUtil.DownloadListener {
                override fun onProgress(progress: Int) {
                    listener?.onProgress(progress)
                }

                override fun onComplete(filePath: String) {
                    // An empty md5 skips verification. A mismatch, compared case-insensitively, or
                    // an unreadable file deletes the download and reports -1.
                    if (md5.isNotEmpty()) {
                        val savedFile = File(withoutFileName, stringPath)
                        val actual = runCatching { fileMd5(savedFile) }.getOrNull()
                        if (actual == null || !actual.equals(md5, ignoreCase = true)) {
                            savedFile.delete()
                            listener?.onComplete(-1, path)
                            return
                        }
                    }
                    // Reports the caller's original path, not the filePath passed in by
                    // DownloadUtil.
                    listener?.onComplete(0, path)
                }

                override fun onError(errorMessage: String) {
                    listener?.onComplete(-1, path)
                }
            })
    }

    override fun getJalderelDirectory(): String {
        return StoragePaths.getJalderelDir()
    }

    override fun isFileExists(path: String): Boolean {
        val filePath = getFilePath(path)
        return isInsideJalderelDirectory(filePath) && File(filePath).exists()
    }

    /**
     * 从文件中读取文件，二次封装
     */
    override fun readFile(path: String, listener: KKLocalFileModule.ReadFileListener?) {
        // Work runs off the main thread. Both outcomes are posted back with runOnMain, and a
        // rejected path returns -1 with an empty string.
        TaskDispatcher.execute {
            val filePath = getFilePath(path)
            if (!isInsideJalderelDirectory(filePath)) {
                runOnMain {
                    listener?.onComplete(-1, "")
                }
                return@execute
            }
            val result = FileUtil.readFileAsString(filePath, "UTF-8")
            runOnMain {
                listener?.onComplete(0, result)
            }
        }
    }

    /**
     * 存储文件，二次封装
     */
    override fun saveFile(srcData: String, path: String, listener: KKLocalFileModule.SaveFileListener?) {
        // Unlike readFile, the listener is called on the pool thread. The containment check
        // short-circuits, so nothing is written outside the directory.
        ThreadPoolManager.getInstance().executeTask {
            val filePath = getFilePath(path)
            val isSuccess = isInsideJalderelDirectory(filePath) &&
                FileUtil.writeStringToFile(filePath, srcData)
            listener?.onComplete(if (isSuccess) 0 else -1, path)
        }
    }
}
