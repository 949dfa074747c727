/*
 * Records login steps and authorization outcomes; each public entry point does its work on an
 * RxJava io thread and handles the result on the Android main thread. report and reportAsync build
 * a JSON line with the step, an MD5 of the code, the network type and the message source, and
 * reportLoginEvent adds success and error fields; both kinds of line are written through
 * AppLogger. reportAuthStatus instead turns a ResultGroup into a numeric status and sends it as an
 * EasyTrace event, but only when the remote picked flag allows it. Errors in every pipeline are
 * ignored.
 */
package app.util6

import account.ResultGroup
import android.text.TextUtils
import app.AppState
import com.zaltatro.android.app.config.KGConfigKeysBase
import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import com.zaltatro.common.utils.EncryptUtils
import com.zaltatro.common.utils.NetworkUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent
import config3.ConfigManager2
import logging2.AppLogger
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import statistics.EasyTraceReporter

/**
 * 登录记录上报工具类
 *
 * 职责：
 * 1. 记录登录关键步骤日志，便于后续排查
 * 2. 提供 EasyTrace 上报能力
 * 3. 登录结果上报受线上配置 [KGConfigKeysBase.msgloginLogbiPicked] 控制
 */
object LoginRecordReporter {
    /**
     * Becomes true after the first isReportEnabled call; after that the cached reportEnabled is
     * returned and the config is not read again.
     */
    private var configLoaded = false
    /**
     * The default of true only matters before configLoaded is set, because the first check
     * overwrites it.
     */
    private var reportEnabled = true

    /**
     * 记录登录步骤（msgSource 为空）
     */
    @JvmStatic
    fun report(
        step: String?,
        code: String?
    ) {
        // buildSourceJson skips an empty msgSource, so records made here have no msgSource key.
        val msgSource = ""

        reportAsync(step, code, msgSource)
    }

    /**
     * 异步记录登录步骤
     *
     * 后台线程构建日志，主线程写入日志
     *
     * @param step 当前步骤标识
     * @param code 授权码（以 MD5 形式记录）
     * @param msgSource 消息来源字段
     */
    @JvmStatic
    fun reportAsync(step: String?, code: String?, msgSource: String?) {
        // The empty string only starts the chain. The MD5 and the network lookup run on an io
        // thread, and the log write runs on the main thread.
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map {
                buildSourceJson(code, step, msgSource, "")
            }
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { logSourceError(it) },
                    { handleSourceError(it) }
                )
    }

    /**
     * 上报授权结果到 EasyTrace
     */
    fun reportAuthStatus(code: String?, group: ResultGroup?) {
        // Checked on the calling thread before anything is scheduled; when the config is not
        // picked, nothing is built or sent.
        if (!isReportEnabled()) {
            return
        }
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map {
                // reportResult returns Unit, so the success consumer has nothing to do; the
                // EasyTrace send itself happens inside this io-thread step.
                reportResult(code, group, "")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                { handleResultError(it) }
            )
    }

    /**
     * 记录登录事件日志
     *
     * @param step 当前步骤标识
     * @param code 授权码（会自动进行 MD5 脱敏）
     * @param isSuccess 是否成功
     * @param errorCode 错误码（可为空）
     * @param errorMsg 错误信息（可为空）
     * @param extra 附加信息/ Throwable 堆栈（可为空）
     */
    fun reportLoginEvent(
        step: String?,
        code: String?,
        isSuccess: Boolean,
        errorCode: String?,
        errorMsg: String?,
        extra: String?
    ) {
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map {
                // An exception thrown here goes to handleError, which drops it, so no log line is
                // written for that event.
                buildLoginLog(code, step, isSuccess, errorCode, errorMsg, extra, "")
            }
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { reportError(it) },
                    { handleError(it) }
                )
    }

    /**
     * 构建登录日志 JSON
     *
     * 字段说明：
     * ```json
     * {
     *     "step": "步骤标识",
     *     "codeMd5": "授权码MD5",
     *     "isSucceed": true/false,
     *     "errorCode": "错误码",
     *     "errorMsg": "错误信息",
     *     "throwable": "异常堆栈",
     *     "net": "网络类型"
     * }
     * ```
     */
    private fun buildLoginLog(
        code: String?, step: String?,
        isSuccess: Boolean,
        errorCode: String?,
        errorMsg: String?,
        extra: String?,
        ignored: String?
    ): String {
        // A null or empty code gives an empty hash, and the codeMd5 key is then left out; the raw
        // code is never put into the JSON.
        val codeMd5: String = if (!TextUtils.isEmpty(code)) {
            EncryptUtils.md5(code)
        } else {
            ""
        }
        // The network type is read when the JSON is built on the io thread, not when the caller
        // reported the step.
        val net: String = NetworkUtils.getNetworkType(AppState.getContext())

        val json = JSONObject()
        // Only non-empty fields are added. For example, step "auth" with a null code, isSuccess
        // false and no error fields gives only step, net (when known) and isSucceed.
        if (!TextUtils.isEmpty(step)) {
            json.put("step", step)
        }
        if (!TextUtils.isEmpty(codeMd5)) {
            json.put("codeMd5", codeMd5)
        }
        if (!TextUtils.isEmpty(net)) {
            json.put("net", net)
        }
        // isSucceed is always written, even when every other field is empty.
        json.put("isSucceed", isSuccess)
        if (!TextUtils.isEmpty(errorCode)) {
            json.put("errorCode", errorCode)
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            json.put("errorMsg", errorMsg)
        }
        if (!TextUtils.isEmpty(extra)) {
            json.put("throwable", extra)
        }

        return json.toString()
    }

    /**
     * 写入生成的登录日志
     */
    private fun reportError(throwable: String?) {
        // Writes the built log line under the LoginRecordUtil tag; an empty string is skipped.
        if (!TextUtils.isEmpty(throwable)) {
            AppLogger.info("LoginRecordUtil", throwable)
        }
    }

    private fun handleError(throwable: Throwable) {
        // 出错时忽略
    }

    /**
     * 构建登录记录 JSON（内部使用）
     */
    private fun buildSourceJson(code: String?, step: String?, msgSource: String?, ignored: String?): String {
        val codeMd5: String = if (!TextUtils.isEmpty(code)) {
            EncryptUtils.md5(code)
        } else {
            ""
        }
        val net: String = NetworkUtils.getNetworkType(AppState.getContext())

        val json = JSONObject()

        if (!TextUtils.isEmpty(step)) {
            json.put("step", step)
        }
        if (!TextUtils.isEmpty(codeMd5)) {
            json.put("codeMd5", codeMd5)
        }
        if (!TextUtils.isEmpty(net)) {
            json.put("net", net)
        }
        // msgSource is the only field that buildLoginLog does not have; this JSON has no isSucceed
        // or error fields.
        if (!TextUtils.isEmpty(msgSource)) {
            json.put("msgSource", msgSource)
        }

        return json.toString()
    }

    /**
     * 记录登录记录（内部使用）
     */
    private fun logSourceError(throwable: String?) {
        // Does the same logging as reportError, but for the step records that come from
        // reportAsync.
        if (!TextUtils.isEmpty(throwable)) {
            AppLogger.info("LoginRecordUtil", throwable)
        }
    }

    private fun handleSourceError(throwable: Throwable) {
        // 出错时忽略
    }

    private fun handleResultError(throwable: Throwable) {
        // 出错时忽略
    }

    /**
     * 上报登录结果（内部使用）
     */
    private fun reportResult(code: String?, group: ResultGroup?, ignored: String?) {
        val codeMd5: String = if (!TextUtils.isEmpty(code)) {
            EncryptUtils.md5(code)
        } else {
            ""
        }
        val statusCode: Int
        val errorCode: String
        // The status is mapped like this: a null group gives 3; a success gives 1 with an empty
        // error; a failure with a non-zero code, such as 7, gives 2 with errorCode "7"; a failure
        // with code 0 gives 4 if cached, otherwise 3.
        if (group != null) {
            if (group.isSuccess) {
                statusCode = 1
                errorCode = ""
            } else {
                val cmd = group.code
                if (cmd != 0) {
                    statusCode = 2
                    errorCode = cmd.toString()
                } else {
                    // The cached flag only matters for a failure with code 0, because a success or
                    // a non-zero code is handled first.
                    if (group.cached) {
                        statusCode = 4
                        errorCode = ""
                    } else {
                        statusCode = 3
                        errorCode = ""
                    }
                }
            }
        } else {
            // A missing group is reported the same way as an uncached failure with code 0.
            statusCode = 3
            errorCode = ""
        }
        reportStatus(statusCode, errorCode, codeMd5)
    }

    /**
     * 判断是否允许上报结果
     *
     * 首次调用时读取线上配置并缓存结果
     */
    private fun isReportEnabled(): Boolean {
        // The config is read only once per process, so later changes to the remote value are not
        // seen by this object.
        if (!configLoaded) {
            // isPicked turns the configured float, or the default 1.0f when the key is missing,
            // into the yes/no result that is cached below.
            reportEnabled = SystemUtils.isPicked(
                ConfigManager2.getInstance().getFloat(
                    KGConfigKeysBase.msgloginLogbiPicked,
                    1.0f
                )
            )
            configLoaded = true
        }
        return reportEnabled
    }

    /**
     * 发送 EasyTrace 上报
     *
     * @param statusCode 统计码
     *        1   - 成功
     *        2   - 带错误码的失败
     *        3   - 其他失败或无结果
     *        4   - 结果带 isCached 标记
     * @param errorCode 错误码
     * @param codeMd5 授权码 MD5
     */
    private fun reportStatus(statusCode: Int, errorCode: String?, codeMd5: String?) {
        // svar1 holds the status number as text, svar2 holds the error code (empty unless the
        // status is 2), and the hashed code is set through setAbsSvar3.
        val task: FunctionTask = FunctionTask(EasyTraceEvent.v20)
            .setSvar1(statusCode.toString())
            .setSvar2(errorCode ?: "")
            .setAbsSvar3(codeMd5 ?: "")
        // Sent with reportImmediate, whereas LoginHistoryStats sends its events with
        // reportDefault.
        EasyTraceReporter.reportImmediate(task)
    }
}
