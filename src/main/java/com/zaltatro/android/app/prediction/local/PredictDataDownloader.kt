/*
 * Keeps a versioned folder of prediction data under the app's files directory in step with a
 * remote config that names a zip URL and its MD5. The companion reads that config once, derives
 * the version folder from the URL's hash code and exposes two JSON files inside that folder.
 * runOnSuccess decides whether the folder is usable as it is or must be rebuilt. Rebuilding runs
 * in this order: wipe the folder, download the zip into it, compare the zip MD5, unzip, then check
 * each unpacked file against the MD5s in its config file. Every method and getter first asks the
 * proxy switch whether a proxied result should replace its body.
 */
package com.zaltatro.android.app.prediction.local

import android.text.TextUtils
import android.util.Log
import app.AppState
import app.prediction.PredictionConfig
import prediction.PredictionReporter
import com.zaltatro.common.network.DownloadUtil
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.EncryptUtils
import com.zaltatro.common.utils.FileUtil
import com.zaltatro.common.utils.UnZip
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream

/**
 * The instance methods do the file work for one version folder, and the companion builds an
 * instance for each runOnSuccess call. No state is shared between those calls apart from the files
 * on disk.
 */
class PredictDataDownloader {

    /**
     * Holds the two non-empty values parsed from the remote config, the zip URL and the expected
     * MD5 of the whole zip, for use by the companion.
     */
    class DownloadConfig(
        downloadUrl: String,
        fileMd5: String
    ) {
        val downloadUrl: String = downloadUrl
            get() {
                // When the switch object exists and the proxy reports the call as supported, its
                // result is returned instead of the stored field. The same pattern opens every
                // method in this file.
                val proxy = SwordSwitches.switches1
                if (proxy != null) {
                    val proxyResult = SwordProxy.proxy0Arg(this, 46767899582984L)
                    if (proxyResult.isSupported) {
                        return proxyResult.result as String
                    }
                }
                return field
            }

        val fileMd5: String = fileMd5
            get() {
                val proxy = SwordSwitches.switches1
                if (proxy != null) {
                    val proxyResult = SwordProxy.proxy0Arg(this, 46772194550281L)
                    if (proxyResult.isSupported) {
                        return proxyResult.result as String
                    }
                }
                return field
            }
    }

    /**
     * Only logs the unzip lifecycle. It doesn't affect whether startLoadOrDownload treats the
     * unzip as successful, because that comes from unzip's return value.
     */
    class UnZipLogListener internal constructor() : UnZip.UnZipProgressListener {
        override fun onStart() {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy0Arg(this, 46789374419469L)
                if (proxyResult.isSupported) {
                    return
                }
            }
            DebugLog.logDebugWithPrefix(
                "PredictDataDownload",
                "unZipStart"
            )
        }

        /**
         * Progress values are ignored apart from the proxy check, so per-step progress is never
         * logged.
         */
        override fun onProgress(progress: Int) {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy1Arg(progress, this, 46785079452172L)
                if (proxyResult.isSupported) {
                    return
                }
            }
        }

        override fun onFinish() {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy0Arg(this, 46780784484875L)
                if (proxyResult.isSupported) {
                    return
                }
            }
            DebugLog.logDebugWithPrefix(
                "PredictDataDownload",
                "unZipFinish"
            )
        }

        override fun onError(e: Exception) {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy1Arg(
                    e,
                    this,
                    46776489517578L
                )
                if (proxyResult.isSupported) {
                    return
                }
            }
            DebugLog.logDebugWithPrefix(
                "PredictDataDownload",
                "unZipError exception: " + Log.getStackTraceString(e)
            )
        }

        override fun onCancelled() {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy0Arg(this, 46793669386766L)
                if (proxyResult.isSupported) {
                    return
                }
            }
            DebugLog.logDebugWithPrefix(
                "PredictDataDownload",
                "unZipStop"
            )
        }
    }

    private fun deleteFile(path: String) {
        val proxy = SwordSwitches.switches1
        if (proxy != null) {
            val proxyResult = SwordProxy.proxy1Arg(
                path,
                this,
                46862388864526L
            )
            if (proxyResult.isSupported) {
                return
            }
        }
        FileUtil.deleteFile(path)
    }

    /**
     * Returns true only when the folder's "config" file exists, is non-empty, parses as JSON, and
     * every listed file has a non-empty MD5 equal to its listed value. Files in the folder that
     * the config doesn't list are not checked. A config of "{}" passes because the loop has
     * nothing to compare.
     */
    private fun checkFileIntegrity(fileDir: String): Boolean {
        val proxy = SwordSwitches.switches1
        if (proxy != null) {
            val proxyResult = SwordProxy.proxy1Arg(fileDir, this, 46879568734218L)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
        }
        val configFilePath = getConfigFilePath(fileDir)
        if (!FileUtil.isExist(configFilePath)) {
            DebugLog.logDebugWithPrefix(
                "PredictDataDownload",
                "checkFileIntegrity config file not exist $configFilePath"
            )
            return false
        }
        val configContent = FileUtil.readFileContent(configFilePath)
        if (configContent != null && configContent.isNotEmpty()) {
            try {
                // The config maps each unpacked file name to its expected MD5
                val jsonObject = JSONObject(configContent)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val fileName = keys.next()
                    val configMd5 = jsonObject.getString(fileName)
                    // A missing or unreadable file makes the MD5 null or empty, and the next check
                    // then fails the whole folder.
                    val fileMd5 = EncryptUtils.getFileMd5(File(fileDir, fileName))
                    if (fileMd5 == null || fileMd5.isEmpty() || configMd5 != fileMd5) {
                        DebugLog.logDebugWithPrefix(
                            "PredictDataDownload",
                            "checkFileIntegrity fail---file:$fileName,configMd5:$configMd5,fileMd5:$fileMd5"
                        )
                        return false
                    }
                }
                // Reaching this point means no listed file failed. The first mismatch above
                // returns false at once and skips the remaining entries.
                return true
            } catch (e: Exception) {
                DebugLog.logDebugWithPrefix(
                    "PredictDataDownload",
                    "checkFileIntegrity fileDir:$fileDir exception: " + Log.getStackTraceString(
                        e
                    )
                )
                return false
            }
        }
        DebugLog.logDebugWithPrefix(
            "PredictDataDownload",
            "checkFileIntegrity config file is null $configFilePath"
        )
        return false
    }

    /**
     * Removes the version folder's contents after a failed attempt and before a new one, so files
     * from different downloads never mix.
     */
    private fun clearDir(dir: String) {
        val proxy = SwordSwitches.switches1
        if (proxy != null) {
            val proxyResult =
                SwordProxy.proxy1Arg(dir, this, 46875273766921L)
            if (proxyResult.isSupported) {
                return
            }
        }
        FileUtil.deleteFileOrFolder(dir, 101)
    }

    /**
     * The per-file MD5 list must be shipped inside the zip under the name "config" at the folder
     * root, because checkFileIntegrity reads it from there after unzipping.
     */
    private fun getConfigFilePath(dir: String): String {
        val proxy = SwordSwitches.switches1
        if (proxy != null) {
            val proxyResult = SwordProxy.proxy1Arg(dir, this, 46866683831823L)
            if (proxyResult.isSupported) {
                return proxyResult.result as String
            }
        }
        return File(
            dir,
            "config"
        ).absolutePath
    }

    private fun getDownloadPath(url: String, dir: String): String {
        val proxy = SwordSwitches.switches1
        if (proxy != null) {
            val proxyResult = SwordProxy.proxy2Arg(
                url,
                dir,
                this,
                46870978799624L
            )
            if (proxyResult.isSupported) {
                return proxyResult.result as String
            }
        }
        // The zip is saved inside the folder it will be unpacked into, and it uses the same
        // hash-code name as that folder. For example, a URL hashing to 123 gives the folder
        // prediction/123 and the download path prediction/123/123. A negative hash gives a name
        // such as "-45".
        return File(dir, url.hashCode().toString()).absolutePath
    }

    /**
     * Returns true only when the download succeeds, the zip MD5 matches exactly, unzip reports
     * success and checkFileIntegrity passes. Any failed step logs a message and falls through to
     * the cleanup and report at the end.
     */
    private fun startLoadOrDownload(dir: String, url: String, md5: String): Boolean {
        val proxy = SwordSwitches.switches1
        if (proxy != null) {
            val proxyResult = SwordProxy.proxy3Arg(
                dir,
                url,
                md5,
                this,
                46883863701515L
            )
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
        }
        DebugLog.logDebugWithPrefix(
            "PredictDataDownload",
            "startLoadOrDownload url: $dir"
        )
        var success = false
        // Clearing before downloading makes sure the integrity check later sees only files from
        // this zip.
        if (FileUtil.isExist(dir)) {
            clearDir(dir)
        }
        deleteFile(dir)
        val downloadPath: String = getDownloadPath(url, dir)
        DebugLog.logDebugWithPrefix(
            "PredictDataDownload",
            "startLoadOrDownload url: $url, downloadPath: $downloadPath"
        )
        val resMd5: String?
        if (!DownloadUtil.pingDownloadUrl(url, downloadPath)) {
            DebugLog.logDebugWithPrefix(
                "PredictDataDownload",
                "download fail url: $url"
            )
        } else {
            resMd5 = EncryptUtils.getFileMd5(File(downloadPath))
            DebugLog.logDebugWithPrefix(
                "PredictDataDownload",
                "download resMd5: $resMd5, config: $md5"
            )
            // An exact string comparison: a different zip, or the same hash written in another
            // letter case, counts as a mismatch.
            if (resMd5 == md5) {
                // The archive is unpacked into the same folder that holds the downloaded zip, so
                // the zip file stays next to the unpacked files.
                if (UnZip().unzip(FileInputStream(downloadPath), dir, UnZipLogListener(), false)) {
                    if (checkFileIntegrity(dir)) {
                        DebugLog.logDebugWithPrefix(
                            "PredictDataDownload",
                            "startLoadOrDownload success"
                        )
                        success = true
                    } else {
                        DebugLog.logDebugWithPrefix(
                            "PredictDataDownload",
                            "unZipFile check md5 fail"
                        )
                    }
                } else {
                    DebugLog.logDebugWithPrefix(
                        "PredictDataDownload",
                        "unZipFile fail"
                    )
                }
            } else {
                DebugLog.logDebugWithPrefix(
                    "PredictDataDownload",
                    "checkSDKSign fail resMd5: $resMd5, fileMd5: $md5"
                )
            }
        }
        // A failed attempt leaves no partial data behind. The next runOnSuccess then finds no
        // config file, fails the check and downloads again.
        if (!success) {
            clearDir(dir)
        }
        // Reports both outcomes, keyed by URL.
        PredictionReporter.reportDataDownload(success, url)
        return success
    }

    /**
     * Process-wide entry point. Callers use only the two file getters and runOnSuccess.
     */
    companion object PredictCacheFiles {
        /**
         * Root for all version folders. runOnSuccess deletes anything directly inside it that
         * isn't the current version folder.
         */
        private val predictDir = File(
            AppState.getContext().filesDir,
            "prediction"
        )

        /**
         * Evaluated once per process. A null result, caused by a missing, blank or unparsable
         * config or an empty field, stays null until the process restarts, even if the config
         * changes later.
         */
        private val remoteConfigLazy: Lazy<DownloadConfig?> = lazy {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy0Arg(null, 46888158668812L)
                if (proxyResult.isSupported) {
                    return@lazy proxyResult.result as DownloadConfig?
                }
            }
            val stringConfig = PredictionConfig.configString
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(
                    "PredictDataDownload",
                    "remote_data = $stringConfig"
                )
            }
            try {
                if (stringConfig != null && !TextUtils.isEmpty(stringConfig)) {
                    val jsonObject = JSONObject(stringConfig)
                    // optString gives an empty string for a missing key, and the next check turns
                    // that into a null config, not a config with an empty URL.
                    val url = jsonObject.optString("url")
                    val zipMd5 = jsonObject.optString("zipMd5")
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix(
                            "PredictDataDownload",
                            "url = $url zipMd5 = $zipMd5"
                        )
                    }
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(zipMd5)) {
                        return@lazy DownloadConfig(url, zipMd5)
                    }
                    return@lazy null
                }
                return@lazy null
            } catch (e: Exception) {
                DebugLog.logErrorWithTag(
                    "PredictDataDownload",
                    "downloadURL e:" + Log.getStackTraceString(e)
                )
                return@lazy null
            }
        }

        private val remoteConfig: DownloadConfig?
            get() {
                val proxy = SwordSwitches.switches1
                if (proxy != null) {
                    val proxyResult = SwordProxy.proxy0Arg(this, 46797964354063L)
                    if (proxyResult.isSupported) {
                        return proxyResult.result as DownloadConfig?
                    }
                }
                return remoteConfigLazy.value
            }

        /**
         * The version folder's name depends only on the URL's hash code. A new URL gives a new
         * folder, while the expected MD5 plays no part in the name.
         */
        private fun getVersionDir(
            baseDir: File,
            url: String
        ): File {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy2Arg(
                    baseDir,
                    url,
                    this,
                    46810849256458L
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as File
                }
            }
            return File(
                baseDir,
                url.hashCode().toString()
            )
        }

        /**
         * Returns the expected path even when the file isn't present or hasn't been verified. It
         * returns null only when there is no usable remote config. Callers should read it after
         * runOnSuccess has invoked its task.
         */
        fun getPageOpenedFile(): File? {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy0Arg(this, 46802259321864L)
                if (proxyResult.isSupported) {
                    return proxyResult.result as File?
                }
            }
            val downloadConfig = remoteConfig
            if (downloadConfig != null) {
                return File(
                    getVersionDir(predictDir, downloadConfig.downloadUrl),
                    "page_opened.json"
                )
            }
            return null
        }

        /**
         * Same rules as getPageOpenedFile, pointing at view_clicked.json in the same version
         * folder.
         */
        fun getViewClickedFile(): File? {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy0Arg(this, 46806554289161L)
                if (proxyResult.isSupported) {
                    return proxyResult.result as File?
                }
            }
            val downloadConfig = remoteConfig
            if (downloadConfig != null) {
                return File(
                    getVersionDir(predictDir, downloadConfig.downloadUrl),
                    "view_clicked.json"
                )
            }
            return null
        }

        // Downloads the data when the local copy fails its check, then removes all other version folders
        fun runOnSuccess(successTask: () -> Unit) {
            val proxy = SwordSwitches.switches1
            if (proxy != null) {
                val proxyResult = SwordProxy.proxy1Arg(successTask, this, 46815144223755L)
                if (proxyResult.isSupported) {
                    return
                }
            }
            // Without a usable config nothing is checked, downloaded or deleted, and successTask
            // is not called.
            val downloadConfig = remoteConfig ?: return
            val downloadUrl = downloadConfig.downloadUrl
            val fileMd5 = downloadConfig.fileMd5
            val baseDir = predictDir
            val versionDirPath =
                getVersionDir(baseDir, downloadUrl).absolutePath
            // A fresh instance is used for each run. The work is blocking and happens on the
            // caller's thread, including the network download.
            val downloader = PredictDataDownloader()
            // The download only runs when the existing folder fails its integrity check.
            // successTask is called when the existing folder is valid or a fresh download passed
            // both the zip MD5 and the per-file MD5 checks. A folder that is already valid skips
            // the download.
            if (downloader.checkFileIntegrity(
                    versionDirPath
                ) || downloader.startLoadOrDownload(
                    versionDirPath,
                    downloadUrl,
                    fileMd5
                )
            ) {
                // Runs synchronously before the cleanup below, so the task sees the folder as it
                // is after verification.
                successTask()
            }
            // The cleanup runs whether or not this attempt succeeded. It removes folders left by
            // earlier URLs and any stray files. listFiles returns null when the root folder
            // doesn't exist, which skips the cleanup.
            baseDir.listFiles()?.also { files ->
                files.filter { it.path != versionDirPath }.onEach { unmatchedFile ->
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix(
                            "PredictDataDownload",
                            "deleteFileOrFolder " + unmatchedFile.absolutePath
                        )
                    }

                    // Deletes each entry other than the current version folder, using the
                    // utility's mode value 1. clearDir uses mode 101 instead.
                    FileUtil.deleteFileOrFolder(unmatchedFile.absolutePath, 1)
                }
            }
        }
    }
}
