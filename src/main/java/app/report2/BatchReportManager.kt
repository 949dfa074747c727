/*
 * Queues business report events in local storage and uploads them in batches, timed by a
 * main-looper handler. The first batch is posted five seconds after construction. Each run loads
 * up to the configured batch size of stored events, deletes those already tried five or more
 * times, re-saves the rest with raised retry counts and starts a network task. On success, the
 * listener deletes the sent events and stores the returned intervals in the sampling config.
 * Failure only reschedules. The reporting flag keeps a new batch from starting until the listener
 * clears it.
 */
package app.report2

import android.os.Handler
import android.os.Looper
import app.inject.DependencyInjector
import app.log.getFinalTag
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.businessreport.BusinessReportResultListener
import org.json.JSONObject

class BatchReportManager(
    private val injector: DependencyInjector,
    private val setting: RDeliverySetting
) {
    /**
     * Posting to the main looper means every run of batchRunnable happens on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 批量上报任务
    private val batchRunnable = Runnable {
        triggerBatchReport()
    }

    /**
     * Events and the config share this store, which is named per setting.c(). storageKey marks the
     * one entry that is not an event.
     */
    private val storage: IRStorage =
        injector.storageFactory.createIRStorage("busi_report_data_" + setting.c())
    private val storageKey: String =
        "key_report_config_" + setting.c()

    /**
     * A missing or empty stored string falls back to a default SamplingConfig.
     */
    private var reportConfig: SamplingConfig = storage.getString(storageKey, "").let {
        if (it.isNullOrEmpty()) SamplingConfig() else SamplingConfig(it)
    }

    /**
     * Set when a batch starts. Cleared when a run finds no events to send, or by the result
     * listener.
     */
    @Volatile
    private var reporting = false

    init {
        handler.postDelayed(batchRunnable, INT_MONITOR_DEFAULT_REPORT_DELAY_TIME.toLong())
        setting.A()?.debug(BATCH_LOG_TAG, "init reportConfig = ${reportConfig.toJson()}")
    }

    // 删除事件记录
    private fun removeEvent(event: EventMsg) {
        event.getEventUuid().let { event_uuid ->
            storage.remove(event_uuid)
        }
    }

    // 从本地存储中读取待报的事件记录
    private fun loadPendingEvents(maxCount: Int): List<EventMsg> {
        // Skips the config key and any entry whose JSON fails to parse, leaving unparsable entries
        // in storage. take(maxCount) limits the result to that many parsed events.
        return storage.allKeys().orEmpty()
            .asSequence()
            .filter { it != storageKey && it != null }
            .mapNotNull { uuid ->
                storage.getString(uuid, null)?.let { json ->
                    runCatching { EventMsg.factory.fromJson(JSONObject(json)) }.getOrNull()
                }
            }
            .take(maxCount)
            .toList()
    }

    // 将事件记录写入本地存储
    private fun saveEvent(event: EventMsg) {
        storage.putString(event.getEventUuid(), event.toJson().toString())
    }

    // 按配置的延迟重新调度上报
    private fun scheduleReport() {
        // Removing first means at most one pending run of the runnable.
        handler.removeCallbacks(batchRunnable)
        handler.postDelayed(batchRunnable, reportConfig.getReportDelay())
    }

    fun setReporting(reporting: Boolean) {
        this.reporting = reporting
    }

    // 执行批量上报
    private fun triggerBatchReport() {
        if (reporting) {
            setting.A()?.debug(
                getFinalTag(BATCH_LOG_TAG, setting.u()), "triggerBatchReport return for last task not finish ")
            return
        }
        reporting = true

        val events = loadPendingEvents(reportConfig.getMaxBatchSize()).toMutableList()
        // For example, an event with retry count 4 is sent once more and saved with 5. On the next
        // run it is deleted without being sent.
        val toRemove = events.filter { it.getRetryCount() >= 5 }
        toRemove.forEach {
            removeEvent(it)
        }
        events.removeAll(toRemove)

        if (events.isEmpty()) {
            reporting = false
            setting.A()?.debug(
                getFinalTag(BATCH_LOG_TAG, setting.u()), "triggerBatchReport return for empty events ")
            // Reschedules only while other keys remain. If none remain, no further run is posted
            // by this path.
            if (storage.allKeys().orEmpty().any { it != storageKey }) {
                scheduleReport()
            }
            return
        }

        val eventNames = events.joinToString(", ") { it.getEventName() }
        setting.A()?.debug(getFinalTag(BATCH_LOG_TAG, setting.u()), "Starting batch report for events: $eventNames")

        // Counts are raised in storage before the request, so a failed upload still moves each
        // event toward the five-try limit.
        events.forEach {
            val copy = EventMsg(it)
            copy.setRetryCount(copy.getRetryCount() + 1)
            saveEvent(copy)
        }

        // 进行网络请求
        val resultListener = object : BusinessReportResultListener {
            // events is the list captured by this run, so only those keys are removed, even if
            // newer events were saved meanwhile.
            override fun a(uploadInterval: Int?, recordInterval: Int?, blacklistUrls: Map<String, String>?) {
                setting.A()?.debug(getFinalTag(BATCH_LOG_TAG, setting.u()), "reportBusinessEvent, batch onSuccess")

                // 更新网络请求时间配置到本地
                saveReportResult(uploadInterval, recordInterval, blacklistUrls)

                // 上报成功, 删除事件记录
                events.forEach { event ->
                    removeEvent(event) }

                // 重置上报状态
                setReporting(false)
                if (storage.allKeys().orEmpty().any { it != storageKey }) {
                    scheduleReport()
                }
            }

            // Failure clears the flag and schedules another batch. Kept events are retried with
            // their raised counts.
            override fun onFail(err: Int, reason: String) {
                setReporting(false)
                scheduleReport()
                setting.A()?.debug(
                    getFinalTag(BATCH_LOG_TAG, setting.u()),
                    "reportBusinessEvent, batch onFail, err: $err, reason: $reason")
            }
        }

        // The payload is built on the calling thread. Only AppLog.report runs inside the network
        // task.
        val appLog = AppLog.create(
            events, resultListener, setting
        )

        injector.taskInterface.startTask(
            IRTask.TaskType.NETWORK_TASK,
            object : IRTask.Task("reportBusinessEvent", IRTask.Priority.NORMAL_PRIORITY) {
                override fun run() {
                    AppLog.report(
                        appLog, injector.netInterface, setting
                    )
                }
            })
    }

    // 更新网络请求时间配置
    private fun saveReportResult(uploadInterval: Int?, recordInterval: Int?, blacklistUrls: Map<String, String>?) {
        // Persisting under storageKey lets the next construction restore the returned intervals.
        reportConfig.update(uploadInterval, recordInterval, blacklistUrls)
        // 写入到本地
        storage.putString(storageKey, reportConfig.toJson())
    }

    companion object {
        /**
         * Milliseconds, as passed to postDelayed for the first run.
         */
        const val INT_MONITOR_DEFAULT_REPORT_DELAY_TIME = 5 * 1000 // 5秒
        private const val BATCH_LOG_TAG = "RDelivery_BRManager"
    }
}
