/*
 * Collects the image URLs found on one page and reports them through EasyTraceReporter in batches.
 * addUrl filters and truncates each URL, queues it in pendingUrls and restarts a 2-second timer on
 * the statistics looper. When the timer fires, the handler moves up to 100 queued URLs into
 * sentUrls and reports them in groups of ten, each group as one event tagged with pageID. addUrl
 * drops any URL already in sentUrls.
 */
package app.velvorix

import android.os.Handler
import android.os.Message
import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents
import statistics.EasyTraceReporter

class BiUrlSender(
    private val pageName: String,
    private val pageID: String
) {

    /**
     * Only URLs ending in this suffix are accepted, and the check runs before truncation.
     */
    private val urlSuffix = ".source"
    private val maxUrlLength = 150
    private val logTag = "VelvoRixBISender"

    private val pendingUrls = ArrayList<String>()
    private val sentUrls = ArrayList<String>()
    private val sendMessageWhat = 1001
    private val sendDelayMs = 2000L
    private val batchSize = 10
    private val maxUrlsPerSend = 100

    /**
     * Removing the queued message first debounces a burst of addUrl calls into one send, 2 seconds
     * after the last call.
     */
    private fun scheduleSend() {
        sendHandler.removeMessages(sendMessageWhat)
        sendHandler.sendEmptyMessageDelayed(sendMessageWhat, sendDelayMs)
    }

    private val sendHandler =
        object : Handler(ThreadPoolManager.getInstance().statisticsLooper) {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // With 150 queued, the first 100 are taken and the other 50 wait until a later
                // addUrl schedules another send.
                val original = if (pendingUrls.size > maxUrlsPerSend) {
                    pendingUrls.subList(0, pendingUrls.size.coerceAtMost(maxUrlsPerSend))
                } else {
                    pendingUrls
                }
                val newUrls = ArrayList<String>().apply {
                    addAll(original)
                }
                sentUrls.addAll(newUrls)
                // Clearing the subList view removes those entries from pendingUrls itself.
                original.clear()
                // Runs one pass more than the number of full batches: 23 URLs give slices 0-9,
                // 10-19 and 20-22, while 20 URLs give a third, empty slice that ends the method
                // through the return below.
                repeat(newUrls.size / batchSize + 1) { n ->
                    val sendUrl = newUrls.subList(
                        batchSize * n,
                        (batchSize * (n + 1)).coerceAtMost(newUrls.size)
                    ).toTypedArray()
                    if (sendUrl.isEmpty()) {
                        return
                    }
                    val string = sendUrl.contentToString()
                    EasyTraceReporter.reportDefault(
                        FunctionTask(EasyTraceEvents.EVENT_128437)
                            .setIvar1(pageID)
                            .setIvar2(string)
                    )
                    if (KGLog.loggingActive) {
                        sendUrl.forEach {
                            KGLog.logInfoWithTag(logTag, "Send To BI, pageInfo:[$pageName,$pageID], url:$it sendUrl.length:${it.length}")
                        }

                    }
                }
            }
        }

    fun addUrl(url: String) {
        if (url.isEmpty() || !url.endsWith(urlSuffix)) {
            return
        }

        val newUrl = if (url.length > maxUrlLength) {
            url.substring(0, maxUrlLength)
        } else {
            url
        }
        if (sentUrls.contains(newUrl)) {
            return
        }
        pendingUrls.add(newUrl)
        scheduleSend()
    }

}
