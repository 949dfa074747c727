/*
 * Downloads one resource file for a request after checking disk space and the output path, and
 * reports results through the onDownloadFinish callback. The constructor's type chooses the error
 * codes and the value passed with progress, and download records the file size on the request
 * according to type. The transfer is then queued on the shared executor, so early failures call
 * back on the caller's thread while transfer results arrive later.
 */
package app.download

import app.common.FileUtil
import app.process.BaseDelegate
import app.result.DownloadResult
import app.result.ListenerGroup
import app.task.TaskExecutorHolder
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import galderel.Request2
import galderel.GaldeRelHelper

class ResourceDownloader(val processor: BaseDelegate, private val type: Int) {

    /**
     * 存储空间不足时的错误码
     */
    private val startCode: Int

    /**
     * 输出路径异常时的错误码
     */
    private val successCode: Int

    /**
     * 转换下载结果时使用的错误码
     */
    private val networkFailCode: Int

    /**
     * 转换下载结果时使用的错误码
     */
    private val fileFailCode: Int

    /**
     * 进度回调时传给 processor 的标识
     */
    private val retryLimit: Int

    /**
     * Type 1 takes the 200x codes and 6, type 2 the 500x codes and 3, and any other type,
     * including 3, the 210x codes and 13.
     */
    init {
        when (type) {
            1 -> {
                startCode = 2004
                successCode = 2005
                networkFailCode = 2001
                fileFailCode = 2002

                retryLimit = 6
            }

            2 -> {
                startCode = 5004
                successCode = 5005
                networkFailCode = 5001
                fileFailCode = 5002

                retryLimit = 3
            }

            else -> {
                startCode = 2104
                successCode = 2105
                networkFailCode = 2101
                fileFailCode = 2102

                retryLimit = 13
            }
        }
    }

    /**
     * 是否有足够的空间
     */
    private fun hasEnoughSpace(size: Long): Boolean {
        var freeSize = -1L

        try {
            freeSize = FileUtil.getAvailableSpace(GaldeRelHelper.getApplication())
        } catch (ignore: Exception) {
        }

        // A non-positive size, or a free space that is unknown because the lookup threw or
        // returned a negative value, skips the check.
        if (size <= 0 || freeSize < 0) {
            return true
        }

        // The check needs 10 KiB of headroom: with a size of 1,000,000 and 1,005,000 free, the sum
        // 1,010,240 is larger, so this returns false.
        return size + 10 * 1024 <= freeSize
    }

    private fun doDownload(
        req: Request2,
        url: String,
        outputPath: String,
        headers: Map<String, String>?,
        onDownloadFinish: (DownloadResult) -> Unit
    ) {
        val key = req.getResId()
        val fileApi = CollectionUtil2(key)
        val callback = object : IRDownload.IDownloadCallback {

            override fun onComplete(result: IRNetwork.ResultInfo) {
                val info = ListenerGroup.convertResult(result, networkFailCode, fileFailCode)
                onDownloadFinish.invoke(info)
            }

            override fun onProgress(current: Long, total: Long) {
                processor.notifyProgress(retryLimit, req, null, current, total)
            }
        }
        // The size given to the transfer comes from the request's config, not from the fileSize
        // passed to download, and is 0 without a config.
        val fileSize: Long = req.getResConfig()?.fileSize ?: 0L

        // 执行下载
        fileApi.download(url, outputPath, callback, fileSize, headers)
    }


    fun download(
        req: Request2,
        url: String,
        path: String,
        fileSize: Long,
        headers: Map<String, String>?,
        onDownloadFinish: (DownloadResult) -> Unit
    ) {
        if (!hasEnoughSpace(fileSize)) {
            onDownloadFinish(DownloadResult().apply { setErrorCode(startCode) })
            return
        }

        val errExcept = FileUtil.checkPath(path)
        if (errExcept != null) {
            onDownloadFinish(DownloadResult().apply {
                setErrorCode(successCode)
                setException(errExcept)
            })
            return
        }

        // Only types 1, 2 and 3 record the size, each in its own field, and other types leave the
        // request unchanged.
        when (type) {
            1 -> {
                req.setFullFileSize(fileSize)
            }

            2 -> {
                req.setPatchFileSize(fileSize)
            }

            3 -> {
                req.setExtFileSize(fileSize)
            }
        }

        val executor = TaskExecutorHolder.instance

        // Runs keyed by the request's task key and marks the start just before the transfer is
        // handed off.
        executor.execute("Download", req.getTaskKey()) {
            req.markDownloadStart()

            doDownload(req, url, path, headers, onDownloadFinish)
        }
    }
}
