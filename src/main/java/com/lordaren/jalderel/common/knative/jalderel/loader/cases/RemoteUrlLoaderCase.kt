/*
 * Downloads a zip from a URL, extracts it next to the downloaded file and reports the host's base
 * and dex directories. A HostDelegate passed to the constructor takes precedence over
 * params.remoteUrlLoadConfig, and with neither it falls back to FallbackLoaderCase. The download
 * runs through JalderelNativeMgr's fileService, and the result arrives later in the listener's
 * onComplete, which calls unzipTo before the callback fires.
 */
package com.lordaren.jalderel.common.knative.jalderel.loader.cases

import android.content.Context
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import com.lordaren.jalderel.common.knative.jalderel.module.KKLocalFileModule
import app.brilarex.JalderelNativeMgr
import loadconfig.HostDelegate
import app.log.JalderelLogger as KuiklyLogger
import app.resource.ResLoadInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

class RemoteUrlLoaderCase(
    private val config: HostDelegate? = null
) : LoaderCase {

    companion object {
    }

    override fun execute(
        context: Context,
        params: JalderelRouterInfo,
        progress: ((Float) -> Unit)?,
        callback: (Boolean, String?, String?, ResLoadInfo?) -> Unit
    ) {
        val loadConfig = this@RemoteUrlLoaderCase.config ?: params.remoteUrlLoadConfig
        // The URL is worked out before the null check; a config whose url is null sends an empty
        // string to downloadFile.
        val url = if (loadConfig == null) "" else loadConfig.url.orEmpty()
        if (loadConfig == null) {
            KuiklyLogger.info("RemoteUrlLoaderCase", "config is invalid!")
            FallbackLoaderCase().execute(context, params, progress, callback)
            return
        }
        KuiklyLogger.info("RemoteUrlLoaderCase", "[fetchDexContextCode] fetch url:$url")
        val mgr = JalderelNativeMgr.instance
        val fileService = mgr.fileService
        // When fileService is null, the safe call skips the download and callback is not invoked
        // at all.
        fileService?.downloadFile(
            url,
            "",
            HostDelegate.getDownloadDir(context),
            null,
            object : KKLocalFileModule.DownloadListener {
                // Progress is only logged here; the progress lambda passed to execute is not
                // forwarded.
                override fun onProgress(progress: Int) {
                    KuiklyLogger.info("RemoteUrlLoaderCase", "[fetchDexContextCode] onProgress progress:$progress")
                }

                override fun onComplete(code: Int, dexFile: String?) {
                    KuiklyLogger.info("RemoteUrlLoaderCase", "[fetchDexContextCode] onComplete code:$code dex file: $dexFile")
                    val baseDir = HostDelegate.getBaseDir(context)
                    val dexDir = HostDelegate.getDexDir(context)
                    // Success needs code 0 and a non-null path. Any other code, a missing parent
                    // directory or an unzip exception falls through to the failure callback below.
                    if (code == 0 && dexFile != null) {
                        val zipFile = File(dexFile)
                        val targetDir = zipFile.parentFile
                        if (targetDir != null) {
                            try {
                                unzipTo(zipFile, targetDir)
                                KuiklyLogger.info("RemoteUrlLoaderCase", "[fetchDexContextCode] Unzip completed to: ${targetDir.absolutePath}")
                                callback(true, baseDir, dexDir, ResLoadInfo.factory.create(baseDir))
                                // return stops the failure callback from also firing after a
                                // success.
                                return
                            } catch (e: Exception) {
                                KuiklyLogger.error("RemoteUrlLoaderCase", "[fetchDexContextCode] Unzip failed: ${e.message}")
                            }
                        }
                    }
                    // A failure still reports both directories, with an empty string in place of a
                    // null baseDir.
                    callback(false, baseDir ?: "", dexDir, ResLoadInfo.factory.create(baseDir))
                }
            }
        )
    }

    /**
     * Extracts each entry into targetDir, creates directories as needed and overwrites existing
     * files. It throws IOException on read errors or when an entry's canonical path escapes
     * targetDir; for example, an entry named ../x resolves above targetDir and is rejected.
     */
    @Throws(IOException::class)
    fun unzipTo(zipFile: File, targetDir: File) {
        ZipInputStream(FileInputStream(zipFile)).use { zipIn ->
            val targetPath = targetDir.canonicalPath
            var entry = zipIn.nextEntry
            while (entry != null) {
                val outputFile = File(targetDir, entry.name)
                // Reject entries that would be written outside the target directory
                val outputPath = outputFile.canonicalPath
                if (outputPath != targetPath && !outputPath.startsWith(targetPath + File.separator)) {
                    throw IOException("Zip entry outside target dir: ${entry.name}")
                }
                if (entry.isDirectory) {
                    outputFile.mkdirs()
                } else {
                    outputFile.parentFile?.mkdirs()
                    FileOutputStream(outputFile).use { out ->
                        zipIn.copyTo(out)
                    }
                }
                zipIn.closeEntry()
                entry = zipIn.nextEntry
            }
        }
    }
}
