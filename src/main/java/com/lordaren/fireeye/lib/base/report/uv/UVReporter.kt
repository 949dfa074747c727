/*
 * Schedules and sends user-activity reports through one Handler. It sends a cold-start report when
 * started, a repeating report every six hours, a report just after each day rolls over, and one
 * whenever the user id changes after start. Each report builds a UserInfoBean and wraps it with
 * the stored plugin lists into a UserInfoPackage, then into an encoded request package. It then
 * hands that package to a PerfUVReportUpload that calls back into this object. startUVReport must
 * run first, and only once, because it stores the lists the encoder reads; a strategy returned on
 * success is fed into ConfigManager.
 */
package com.lordaren.fireeye.lib.base.report.uv

import android.os.Handler
import com.lordaren.fireeye.lib.base.CommonCfgManager
import com.lordaren.fireeye.lib.base.ConfigManager
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.protocol.ProtocolHelper
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy
import com.lordaren.fireeye.lib.base.protocol.fireeye.UserInfoPackage
import com.lordaren.fireeye.lib.base.report.upload.PerfUVReportUpload
import com.lordaren.fireeye.lib.base.util.Utils

class UVReporter(private val handler: Handler) : IUVReportCallback {

    companion object {
        const val TAG = "UVReporter"

        /**
         * 每隔 6小时上报对应的用户信息
         */
        const val REPORT_DAU_TIMER_INTERVAL = 6 * 60 * 60 * 1000L

        /**
         * Upload kinds passed to encodeUserInfoPackage: LAUNCHED is chosen only for a launch bean
         * while looperTimes is 1, LOOP for every other report.
         */
        const val UPLOAD_TYPE_LAUNCHED = 1
        const val UPLOAD_TYPE_LOOP = 2
    }

    /**
     * Set only after a successful start; it blocks a second start and makes onUserIdChanged do
     * nothing until then.
     */
    private var isStarted = false

    /**
     * Kept from startUVReport and read by every encode; null until started.
     */
    private var enablePluginTypeList: List<String>? = null
    private var inSafeModeList: List<String>? = null

    /**
     * 请求循环的次数
     */
    private var looperTimes: Int = 0

    /**
     * 最近一次编码成功的用户信息
     */
    private var userInfoBean: UserInfoBean? = null

    /**
     * 创建了用户信息
     *
     * @param type
     * @return 返回RequestPkg 编码后的字节数组
     */
    private fun createDauReportData(
        type: Int
    ): ByteArray? {
        // Creating the bean here advances looperTimes before the report type is chosen.
        return createDauReportData(createUserInfoBean(type))
    }

    private fun createDauReportData(
        userInfoBean: UserInfoBean
    ): ByteArray? {
        val beans = ArrayList<UserInfoBean>()
        // Example: the cold-start bean makes looperTimes 1, so its report is LAUNCHED; once a
        // next-day bean raises it to 2, a launch bean would also get LOOP.
        val reportType = if (looperTimes == 1 && userInfoBean.type == UserInfoBean.TYPE_LAUNCHED) {
            UPLOAD_TYPE_LAUNCHED
        } else {
            UPLOAD_TYPE_LOOP
        }
        beans.add(userInfoBean)
        // Any encoding step that returns null aborts and yields null, so callers skip the upload.
        val userInfoPkg: UserInfoPackage = ProtocolHelper.encodeUserInfoPackage(
            beans,
            enablePluginTypeList,
            inSafeModeList,
            reportType
        ) ?: return null

        val body = ProtocolHelper.encodeJceStruct(userInfoPkg)

        val reqPkg =
            ProtocolHelper.encode2RequestPkg(
                Global.app,
                840,
                body
            ) ?: return null

        // Sends the local config's last update time along with the request.
        reqPkg.strategylastUpdateTime = ConfigManager.localCfgUpdateTime
        FireEyeLog.i(
            "ConfigManager",
            "[createDauReportData] reqPkg.strategylastUpdateTime = ${reqPkg.strategylastUpdateTime}"
        )
        val reqData = ProtocolHelper.encodeJceStruct(reqPkg)
        // The last bean is recorded only when the final encode succeeded.
        if (reqData != null) {
            this.userInfoBean = userInfoBean
        }
        return reqData
    }

    /**
     * Reschedules itself after every run, even when encoding failed, so the six-hour loop keeps
     * going once begun.
     */
    private val dauReportTimedTask = object : Runnable {
        override fun run() {
            FireEyeLog.i(TAG, "[dauReportTimedTask]")
            val reqData = createDauReportData(UserInfoBean.TYPE_LAUNCHED_HOT)
            if (reqData != null) {
                handler.post(PerfUVReportUpload(reqData, this@UVReporter))
            }
            addDauReportTimedTask()
        }
    }

    /**
     * Re-arms itself through addNextDayDauReportTask after each run, giving one report per day
     * rollover.
     */
    private val nextDayDauReportTask = object : Runnable {
        override fun run() {
            FireEyeLog.i(TAG, "[nextDayDauReportTask]")
            val reqData = createDauReportData(UserInfoBean.TYPE_NEXT_DAY)
            if (reqData != null) {
                handler.post(PerfUVReportUpload(reqData, this@UVReporter))
            }
            addNextDayDauReportTask()
        }
    }

    private fun addDauReportTimedTask() {
        FireEyeLog.i(
            TAG,
            "[addDauReportTimedTask] interval=$REPORT_DAU_TIMER_INTERVAL"
        )
        handler.postDelayed(dauReportTimedTask, REPORT_DAU_TIMER_INTERVAL)
    }

    private fun addNextDayDauReportTask() {
        // If nothing remains (zero or negative), no task is posted, and the daily chain stops
        // because only this method schedules it.
        val remainTs = Utils.getTodayRemainMillis()
        if (remainTs > 0) {
            // 如果有设置nextDayReportRange,要根据nextDayReportRange抖动上报时间
            var nextDayReportRange = CommonCfgManager.nextDayReportRange
            var delaySecond = 5
            // nextInt needs a positive bound, hence the check. Example: range 60 and jitter 17
            // give delaySecond 22, so the task fires remainTs + 22,000 ms from now; with range 0
            // it is always remainTs + 5,000 ms.
            if (nextDayReportRange > 0) {
                val jitter = java.util.Random(
                    System.currentTimeMillis()
                ).nextInt(nextDayReportRange)
                delaySecond += jitter
            }
            FireEyeLog.i(
                TAG,
                "[addNextDayDauReportTask] remainTs=$remainTs, nextDayReportRange=$nextDayReportRange, delaySecond=$delaySecond"
            )
            handler.postDelayed(
                nextDayDauReportTask,
                remainTs + delaySecond * 1000
            )
        }
    }

    private fun coldStartDauReport() {
        FireEyeLog.i(TAG, "[coldStartDauReport]")
        // The bean is built on the calling thread, so looperTimes is already 1 when the posted
        // encode checks it.
        val userInfoBean = createUserInfoBean(UserInfoBean.TYPE_LAUNCHED)
        handler.post(object : Runnable {
            override fun run() {
                val reqData = createDauReportData(userInfoBean)
                // Runs the upload directly on the handler thread instead of posting it again.
                PerfUVReportUpload(reqData, this@UVReporter).run()
            }
        })
    }

    private fun createUserInfoBean(type: Int): UserInfoBean {
        if (type == UserInfoBean.TYPE_LAUNCHED
            || type == UserInfoBean.TYPE_NEXT_DAY
        ) {
            // USER_SET_USERID and LAUNCHED_HOT beans leave the counter unchanged.
            looperTimes++
        }
        val bean = UserInfoBean()
        bean.type = type
        bean.processName = Global.comInfo.processName
        bean.userName = Global.comInfo.userId
        bean.recordTime = System.currentTimeMillis()
        //uploadTime 默认传-1
        bean.uploadTime = -1L
        bean.verName = Global.comInfo.appVersion
        // Only the cold-start type is flagged as a cold start; the session, page and scene fields
        // below all get fixed defaults.
        bean.coldStart = if (type == UserInfoBean.TYPE_LAUNCHED) 1 else 0
        bean.isFrontProcess = false
        bean.currentActivityName = "unknown"
        bean.resumeTime = 0L
        bean.pauseTime = 0L
        bean.lastSessionTime = 0L
        bean.intervalOfColdLaunch = 0L
        bean.userKeyValue = null
        bean.serverKeyValue = null
        bean.userSceneTag = -1
        bean.serverSceneTag = -1
        return bean
    }

    /**
     * Only logs; no retry is scheduled, and the next report goes out on its normal timer.
     */
    override fun onFailure(errorCode: Int?, errorMsg: String?, throwable: Throwable?) {
        if (throwable != null) {
            FireEyeLog.e(TAG, "[onFailure] errorCode=$errorCode, errorMsg=$errorMsg", throwable)
        } else {
            FireEyeLog.e(TAG, "[onFailure] errorCode=$errorCode, errorMsg=$errorMsg")
        }
    }

    override fun onSuccess(strategy: RqdStrategy?) {
        FireEyeLog.i(TAG, "[onSuccess] strategy=$strategy")
        // The strategy is applied only when ConfigManager.OPEN is true and the response carried
        // one.
        if (ConfigManager.OPEN && strategy != null) {
            ConfigManager.updateConfig(strategy)
        }
    }

    fun onUserIdChanged(userId: String?) {
        FireEyeLog.i(TAG, "[onUserIdChanged] userId=$userId, isStarted=$isStarted")
        // Calls made before start are dropped, not queued.
        if (isStarted) {
            val reqData = createDauReportData(UserInfoBean.TYPE_USER_SET_USERID)
            if (reqData != null) {
                handler.post(PerfUVReportUpload(reqData, this@UVReporter))
            }
        }
    }

    fun startUVReport(enablePluginTypeList: List<String>, inSafeModeList: List<String>) {
        if (isStarted) {
            FireEyeLog.i(TAG, "[startUVReport] already start")
            return
        }

        FireEyeLog.i(
            TAG,
            "[startUVReport] enablePluginTypeList=$enablePluginTypeList, inSafeModeList=$inSafeModeList"
        )
        // Returning here leaves isStarted false, so a later call with a non-empty list can still
        // start.
        if (enablePluginTypeList.isEmpty()) {
            FireEyeLog.i(TAG, "[startUVReport] enable plugin is empty, return")
            return
        }
        // Stored before the first report, because every encode reads these lists.
        this.enablePluginTypeList = enablePluginTypeList
        this.inSafeModeList = inSafeModeList

        coldStartDauReport()
        addDauReportTimedTask()
        addNextDayDauReportTask()

        // Set last, after all three reports have been scheduled.
        isStarted = true
    }
}
