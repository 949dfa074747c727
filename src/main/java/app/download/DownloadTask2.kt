/*
 * Pairs a resource id with a volatile download task handle that other threads can read.
 */
package app.download

import com.tencent.raft.standard.net.IRDownload

/**
 * 下载任务
 */
class DownloadTask2(private val resId: String) {

    @Volatile
    var task: IRDownload.IRDownloadTask? = null

}
