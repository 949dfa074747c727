/*
 * Wraps a download callback so that completion first removes the task from DownloadTaskManager and
 * only then forwards the result, while progress passes through unchanged.
 */
package app.download

import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork

/**
 * desc: 下载回调包装
 */
class DownloadCallbackWrapper(
    private val callback: IRDownload.IDownloadCallback,
    private val task: DownloadTask2
) : IRDownload.IDownloadCallback {

    override fun onComplete(info: IRNetwork.ResultInfo) {
        // 做状态清理
        DownloadTaskManager.finishTask(task)
        callback.onComplete(info)
    }

    override fun onProgress(current: Long, total: Long) {
        callback.onProgress(current, total)
    }
}
