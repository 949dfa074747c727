/*
 * Registers the device with the Honor push SDK and keeps its token in CommonSettingPrefs, gated on
 * privacy consent, device support and the notification setting. Each fetch gets an id from an
 * atomic counter, and any newer request or invalidation bumps it, so stale delayed tasks and SDK
 * callbacks fail isCurrentRequest and stop. Deletes, delayed fetches and token persistence run on
 * one single-thread scheduler in submission order. A fetch that comes due during a delete is
 * parked and replayed by onDeleteFinished.
 */
package push.honor

import android.content.Context
import android.text.TextUtils
import app.AppState
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.zaltatro.common.msgcenter.entity.MsgEntity
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.setting.DefaultPrefs
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.framework.statistics.easytrace.Function2Part1
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import push.HonorPushRequest
import reporting.PrivacyGate
import statistics.EasyTraceReporter
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 管理荣耀的push
 */
object HonorPushManager {

    private const val TAG = "HonorPushManager"
    private const val PRE_KEY_TOKEN = "HonorPushToken"
    /**
     * A newer request or an invalidation within this window turns the scheduled fetch into a
     * no-op.
     */
    private const val MAX_DELAY_MS = 200L

    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Generation number: only the newest id passes isCurrentRequest.
     */
    private val requestCounter = AtomicInteger()
    /**
     * -1 means no fetch is waiting on a delete; read and written only on the scheduler thread.
     */
    private var pendingRequestId = -1
    /**
     * True from the deletePushToken call until onDeleteFinished's task runs; meanwhile fetches
     * park and persistence is skipped.
     */
    private var deleting = false

    //缓存是否支持honor push功能
    @Volatile
    private var cachedSupport: Boolean? = null

    /**
     * Together with lastReportId, this holds the last queued report so a duplicate for the same
     * request is skipped until persistAndReportToken's finally clears it.
     */
    @Volatile
    private var cachedToken: String? = null
    @Volatile
    private var lastReportId: Int = -1
    /**
     * Holds the token most recently deleted; a forced report of that value is ignored until a
     * normal save clears it.
     */
    @Volatile
    private var reportedToken: String? = null
    /**
     * isCurrentRequest requires this, so clearing it cancels every outstanding id at once.
     */
    @Volatile
    private var registerPending = false

    /**
     * get token callback
     */
    private class TokenCallback(private val requestId: Int) : HonorPushCallback<String> {
        /**
         * Passes the id captured at creation, so a reply to a superseded request is dropped.
         */
        override fun onSuccess(rs: String?) {
            reportTokenFromCallback(rs, requestId)
        }

        override fun onFailure(errorCode: Int, errorString: String) {
            // A failure is only traced and logged; no new fetch is scheduled from here.
            EasyTraceReporter.reportDefault(
                BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat)
                    .setSvar2(
                        "fail"
                    )
                    .setAbsSvar3(
                        "errorCode=$errorCode errorString=$errorString"
                    )
                    .setFo("Honor")
            )
            DebugLog.logErrorWithTag(
                TAG,
                "get token failed, code=$errorCode, message=$errorString"
            )
        }
    }

    /**
     * Both outcomes call onDeleteFinished, so deleting is cleared and a parked fetch can proceed.
     */
    private class DeleteTokenCallback : HonorPushCallback<Void> {
        override fun onSuccess(result: Void?) {
            DebugLog.logDebugWithPrefix(TAG, "delete token success")
            onDeleteFinished()
        }

        override fun onFailure(errorCode: Int, errorString: String) {
            DebugLog.logErrorWithTag(
                TAG,
                "delete token failed, code=$errorCode, message=$errorString"
            )
            onDeleteFinished()
        }
    }

    @JvmStatic
    fun init2(context: Context?) {
        // Every early exit and failure clears registerPending, which cancels any outstanding
        // request.
        if (context == null || !PrivacyGate.isPrivacyAgreed()) {
            registerPending = false
            return
        }
        if (!isSupported()) {
            registerPending = false
            return
        }
        try {
            HonorPushClient.getInstance().init(context.applicationContext, true)
            // With notifications on, a token fetch is scheduled; with them off, the stored token
            // is deleted instead.
            if (DefaultPrefs.getInstance().isNotificationEnabled()) {
                scheduleTokenRequest(nextRequestId())
            } else {
                deleteTokenIfNeeded()
            }
        } catch (e: Exception) {
            registerPending = false
            DebugLog.logErrorWithTag(TAG, "init failed: ${e.message}")
        }
    }

    @JvmStatic
    fun isPushTokenAvailable(): Boolean {
        // readString defaults to an empty string here, so a token that was never saved counts as
        // absent.
        return isSupported() && !getStoredToken().isNullOrEmpty()
    }

    @JvmStatic
    fun canUseForMessage(entity: MsgEntity?): Boolean {
        return isPushTokenAvailable() && entity != null && !entity.isHonorExceeded
    }

    @JvmStatic
    fun isSupported(): Boolean {
        // A cached false from an earlier exception also wins, so the SDK check normally runs once
        // per process.
        cachedSupport?.let { return it }
        val supported = try {
            HonorPushClient.getInstance().checkSupportHonorPush(AppState.getContext())
        } catch (e: Exception) {
            DebugLog.logErrorWithTag(TAG, "check support failed: ${e.message}")
            false
        }
        cachedSupport = supported
        return supported
    }

    @JvmStatic
    fun reportToken(token: String?) {
        // Uses the current counter value, so it reports only while a request is pending.
        reportTokenIfNeeded(token, requestCounter.get(), true)
    }

    @JvmStatic
    fun refreshPushToken() {
        if (isSupported()) {
            // Deletes without fetching a new token; deleteTokenIfNeeded also invalidates pending
            // requests.
            deleteTokenIfNeeded()
        } else {
            invalidateRequests()
        }
    }

    private fun nextRequestId(): Int {
        // The flag is set before the increment, so the returned id is already current.
        registerPending = true
        return requestCounter.incrementAndGet()
    }

    private fun isCurrentRequest(requestId: Int): Boolean {
        // Rechecked at each step because consent or the notification setting can change in
        // between. For example, scheduled id 3 is stale once the counter reaches 4.
        return registerPending && requestId == requestCounter.get() &&
                PrivacyGate.isPrivacyAgreed() && DefaultPrefs.getInstance().isNotificationEnabled()
    }

    private fun deleteTokenIfNeeded() {
        // Invalidating first makes already scheduled fetches give up before the delete runs.
        invalidateRequests()
        scheduler.execute { deleteStoredToken() }
    }

    /** 在后台线程执行：本地有 token 且请求返回 1 时才调 deletePushToken */
    private fun deleteStoredToken() {
        val storedToken = getStoredToken()
        if (storedToken.isNullOrEmpty()) return
        val request = HonorPushRequest(
            CommonSettingPrefs.getInstance().getFormattedUuid(76),
            0L, storedToken
        )
        // Deletion continues only when statusCode is 1; otherwise the stored token is kept.
        if (request.statusCode != 1) return
        // Remembers the deleted token so a forced reportToken of the same value will not save it
        // again.
        reportedToken = storedToken
        clearStoredToken()
        deleting = true
        try {
            HonorPushClient.getInstance().deletePushToken(DeleteTokenCallback())
        } catch (e: Exception) {
            DebugLog.logErrorWithTag(TAG, "delete token failed: ${e.message}")
            // A synchronous SDK failure still goes through onDeleteFinished, so deleting is not
            // left true.
            onDeleteFinished()
        }
    }

    private fun scheduleTokenRequest(requestId: Int) {
        if (!isCurrentRequest(requestId)) {
            return
        }
        scheduler.schedule(
            { runDelayedRequest(requestId) },
            MAX_DELAY_MS, TimeUnit.MILLISECONDS
        )
    }

    private fun runDelayedRequest(requestId: Int) {
        if (!isCurrentRequest(requestId)) {
            return
        }
        if (deleting) {
            // Only the latest parked id is kept; it overwrites an older one, which could no longer
            // be current anyway.
            pendingRequestId = requestId
            return
        }
        requestPushToken(requestId)
    }

    private fun onDeleteFinished() {
        // Runs on the scheduler, so deleting and pendingRequestId stay on that thread whichever
        // thread delivers the callback.
        scheduler.execute {
            deleting = false
            val pending = pendingRequestId
            pendingRequestId = -1
            // A parked id that was superseded while the delete ran is dropped.
            if (pending >= 0 && isCurrentRequest(pending)) {
                requestPushToken(pending)
            }
        }
    }

    private fun requestPushToken(requestId: Int) {
        if (!isCurrentRequest(requestId)) {
            return
        }
        EasyTraceReporter.reportDefault(
            BaseTraceTask(Function2Part1.messageCenterVendorSdkRegisterStat).setFo("Honor")
        )
        HonorPushClient.getInstance().getPushToken(TokenCallback(requestId))
    }

    private fun reportTokenFromCallback(token: String?, requestId: Int) {
        reportTokenIfNeeded(token, requestId, false)
    }

    private fun reportTokenIfNeeded(token: String?, requestId: Int, force: Boolean) {
        if (!isCurrentRequest(requestId) || !isSupported() || token.isNullOrEmpty()) {
            return
        }
        // A forced report of the just-deleted token is ignored. For example, reportToken("abc")
        // after "abc" was deleted does nothing.
        if (force && TextUtils.equals(reportedToken, token)) {
            return
        }
        // Skips a second report of the same token for the same request while the first is still
        // queued.
        if (lastReportId == requestId && TextUtils.equals(cachedToken, token)) {
            return
        }
        cachedToken = token
        lastReportId = requestId
        scheduler.execute { persistAndReportToken(requestId, force, token) }
    }

    private fun persistAndReportToken(requestId: Int, force: Boolean, token: String?) {
        try {
            // A report queued before or during a delete is dropped here, on the thread that owns
            // deleting.
            if (!isCurrentRequest(requestId) || deleting) {
                return
            }
            if (force && TextUtils.equals(reportedToken, token)) {
                return
            }
            CommonSettingPrefs.getInstance().saveString(PRE_KEY_TOKEN, token)
            // Reaching here with the deleted token clears the marker, so later forced reports of
            // it pass again.
            if (TextUtils.equals(reportedToken, token)) reportedToken = null
            EasyTraceReporter.reportDefault(
                BaseTraceTask(Function2Part1.messageCenterVendorSdkSuccessStat)
                    .setSvar1(token)
                    .setSvar2("success")
                    .setFo("Honor")
            )
            // The request's statusCode is only logged; the saved token is kept whatever it
            // returns.
            val request = HonorPushRequest(
                CommonSettingPrefs.getInstance()
                    .getFormattedUuid(75),
                CommonSettingPrefs.getInstance().getUserId(),
                token
            )
            DebugLog.logDebugWithPrefix(TAG, "report token status=${request.statusCode}")
        } finally {
            // Clears the dedupe pair only if no newer report replaced it, so a later queued report
            // keeps its guard.
            if (lastReportId == requestId && TextUtils.equals(cachedToken, token)) {
                cachedToken = null
                lastReportId = -1
            }
        }
    }

    private fun invalidateRequests() {
        registerPending = false
        // Bumping the counter makes every earlier id stale, e.g. id 5 against a counter of 6.
        requestCounter.incrementAndGet()
    }

    @JvmStatic
    fun clearStoredToken() {
        // Writes an empty string rather than removing the key; getStoredToken callers treat empty
        // as no token.
        CommonSettingPrefs.getInstance().saveString(PRE_KEY_TOKEN, "")
    }

    @JvmStatic
    fun getStoredToken(): String? {
        return CommonSettingPrefs.getInstance().readString(PRE_KEY_TOKEN, "")
    }
}
