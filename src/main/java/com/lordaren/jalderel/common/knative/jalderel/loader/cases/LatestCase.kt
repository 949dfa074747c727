/*
 * Resolves a local package path for a page by checking what a resource hub already holds and, when
 * needed, loading through it, then reporting success, file path, assets directory and load info to
 * one callback. execute chooses between reusing the local package, a normal load and a forced
 * load. loadLatest runs the hub load, maps the resulting status to the callback, and may restart
 * the flow as a new LatestCase(true). A forced instance skips every check and goes straight to a
 * forced load, so a retry chain never adds more than one extra instance. Progress values go to the
 * optional listener, and only a few of them are logged.
 */
package com.lordaren.jalderel.common.knative.jalderel.loader.cases

import android.content.Context
import com.tencent.kuikly.core.render.android.context.f_2
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import kotlin.math.pow
import kotlin.math.round
import app.loader.ShiplyNativeMgr
import app.log.JalderelLogger as KuiklyLogger
import app.resource.ResLoadInfo
import app.status.ResStatus

/**
 *
 * 1. 如果没有fetch过，即getFetchedResConfig 拿不到，直接强制load（特定情况下直接返回空路径）
 * 2. 如果fetch过，getLatest 的taskId有变化，强制load
 * 3. 如果fetch过，getLatest 拿不到或路径无效，继续load阻塞完成
 * 4. 如果均有效，直接使用本地包
 */
class LatestCase constructor(private val forceUpdate:Boolean = false) : ShiplyCase() {

    private var routerInfo: JalderelRouterInfo? = null

    override fun execute(
        context: Context,
        params: JalderelRouterInfo,
        function: ((Float) -> Unit)?,
        callback: ((Boolean, filePath: String, dirPath: String?, result: ResLoadInfo?) -> Unit)
    ) {
        routerInfo = params
        // An absent pageName becomes an empty id, which is still passed on to the hub calls below.
        val resId = params.pageName ?: "" // pageName=业务id
        val hub = ShiplyNativeMgr.instance.getHub()
        if(hub == null) {
            KuiklyLogger.debug("ShiplyLatestCase", "execute failed and hub is invalid!")
            // Without a hub nothing is looked up, but the caller still gets true with an empty
            // file path and no info.
            invokeCallback(callback, true, "", result = null)
            return
        }
        val apkName = resId.toApkFileName()
        // 强制更新
        if (forceUpdate) {
            // A forced instance bypasses every lookup, and loadLatest then returns whatever status
            // it gets without retrying.
            loadLatest(context, params, hub, resId, apkName, function, callback, true)
            return
        }
        val fetched = hub.a(resId)
        KuiklyLogger.debug("ShiplyLatestCase", "getFetchedResConfig:$fetched")
        if (fetched == null) {
            // When hub.a(resId) gives null, this branch either ends at once with true and an empty
            // path, or restarts the whole flow as a forced instance.
            if (f_2.b.a(resId)) {
                invokeCallback(callback, true, "", result = null)
            } else {
                LatestCase(true).execute(context, params, function, callback)
            }
            return
        }
        val latest = hub.a(resId, false)
        KuiklyLogger.debug("ShiplyLatestCase", "getLatest res:$latest")
        if (latest != null) {
            // A differing b() between the two hub results is logged as a changed task, and the
            // package is reloaded with force.
            if (latest.b() != fetched.b()) {
                KuiklyLogger.debug("ShiplyLatestCase", "getLatest but taskId changed!")
                loadLatest(context, params, hub, resId, apkName, function, callback, true)
                return
            }
            // fetched有效，getLatest也有效，且taskId也没变化，就可以直接用包
            val filePath = resolveFilePath(latest, apkName)
            if (filePath != null) {
                KuiklyLogger.debug("ShiplyLatestCase", "getLatest path:${filePath}")
                // The package is served without any load, marked as cached, together with the
                // "assets" directory of the same resource.
                invokeCallback(callback, true, filePath, resolveDirPath(latest, "assets"),
                    ResLoadInfo.factory.fromRes(latest).defaultCached().setCost(createdAt))
                return
            }
        }
        // Reached when the second lookup returned null or no file path could be resolved. This
        // load is not forced, so a bad status can still trigger one forced retry.
        loadLatest(context, params, hub, resId, apkName, function, callback, false)
    }

    /**
     * 加载最新版本包
     * 如果强制更新，执行完则返回结果，否则包状态需要下载、更新或无效时再强制加载一次
     */
    private fun loadLatest(context: Context, params: JalderelRouterInfo, hub: IResHub, resId: String, apkName: String, function: ((Float) -> Unit)?, callback: ((Boolean, filePath: String, dirPath: String?, result: ResLoadInfo?) -> Unit), forceUpdate: Boolean) {
        KuiklyLogger.debug("ShiplyLatestCase", "loadLatest resId:$resId force update: $forceUpdate")
        // The object's a() forwards each progress value to the optional listener, and c() receives
        // the final outcome.
        hub.b(resId, object : IResCallback{
            override fun a(progress: Float) {
                function?.invoke(progress)
                // For example, 0.598 rounds to 0.6 and is logged, while 0.55 stays 0.55 and is
                // not.
                if (progress.isCheckpoint()) {
                    KuiklyLogger.debug("ShiplyLatestCase", "loadLatest progress:$progress")
                }
            }

            override fun c(isSuccess: Boolean, result: IRes?, error: IResLoadError) {
                // The status is read from the hub after completion and stored in the load info
                // together with any error.
                val status = hub.f(resId)
                KuiklyLogger.debug("ShiplyLatestCase", "loadLatest success:$isSuccess ${status} error:$error")
                val info = ShiplyNativeMgr.instance.toLoadResult(result, error).setStatus(status)
                if (result == null) {
                    KuiklyLogger.error("ShiplyLatestCase", "loadLatest failed and result invalid")
                    // Without a result, the callback still carries the hub's success flag, but it
                    // gets no path and no directory.
                    invokeCallback(callback, isSuccess, "", null, info.setCost(createdAt))
                } else {
                    // An unresolved file path becomes an empty string rather than null, because
                    // the callback's filePath cannot be null.
                    val path = resolveFilePath(result, apkName) ?: ""
                    val dirPath = resolveDirPath(result, "assets")
                    KuiklyLogger.debug("ShiplyLatestCase", "loadLatest $resId path:$path and status:$status")
                    when(status) {
                        ResStatus.GOOD -> {
                            invokeCallback(callback, isSuccess, path, dirPath, info.setCost(createdAt))
                        }
                        ResStatus.UNKNOWN -> {
                            // UNKNOWN keeps the path but leaves out the assets directory.
                            invokeCallback(callback, isSuccess, path, null, info.setCost(createdAt))
                        }
                        ResStatus.NEED_DOWNLOAD, ResStatus.NEED_UPDATE, ResStatus.FILE_INVALID -> {
                            if (forceUpdate) {
                                invokeCallback(callback, isSuccess, path, null, info.setCost(createdAt))
                            } else {
                                KuiklyLogger.debug("ShiplyLatestCase", "loadLatest status:$status error, force update.")
                                // After a non-forced load with a missing, outdated or invalid
                                // package, the whole flow reruns as a forced instance. That
                                // instance hands the same callback its own result instead of this
                                // one.
                                LatestCase(true).execute(context, params, function, callback)
                            }
                        }
                        else -> invokeCallback(callback, isSuccess, "", null, info.setCost(createdAt))
                    }
                }
            }

        }, forceUpdate)
    }

    /**
     * Passes the values through unchanged. dirPath defaults to null so that early exits can leave
     * it out.
     */
    private fun invokeCallback(callback: ((Boolean, filePath: String, dirPath: String?, result: ResLoadInfo?) -> Unit),
                               isSuccess: Boolean,
                               filePath: String,
                               dirPath: String? = null,
                               result: ResLoadInfo?) {
        callback.invoke(isSuccess, filePath, dirPath, result)
    }

    companion object {
        @JvmStatic
        fun Float.isCheckpoint(): Boolean {
            val it = roundTo(2)
            return it == 0.1f || it == 0.2f || it == 0.6f || it == 0.8f || it == 0.9f || it == 1.0f
        }

        @JvmStatic
        private fun Float.roundTo(decimals: Int): Float {
            // With decimals = 2 the multiplier is 100, so 0.8349 becomes round(83.49) = 83 and
            // then 0.83.
            val multiplier = 10.0.pow(decimals).toFloat()
            return round(this * multiplier) / multiplier
        }
    }
}
