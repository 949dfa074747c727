/*
 * Loads one exact version of a resource, named by the router info's load config, through the
 * resource hub. It reports success, file path, assets directory and load info to the callback.
 * Before loading, it records whether a matching local package already exists and stores that flag
 * as the result's cached marker. The load itself is issued every time.
 */
package com.lordaren.jalderel.common.knative.jalderel.loader.cases

import android.content.Context
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import app.loader.ShiplyNativeMgr
import app.log.JalderelLogger as KuiklyLogger
import app.resource.ResLoadInfo

class SpecificCase : ShiplyCase() {

    override fun execute(
        context: Context,
        params: JalderelRouterInfo,
        function: ((Float) -> Unit)?,
        callback: ((Boolean, filePath: String, dirPath: String?, result: ResLoadInfo?) -> Unit)
    ) {
        val config = params.shiplyResLoadConfig
        // A missing or invalid config ends the flow at once with failure and no info, before the
        // hub is even requested.
        if(config == null || !config.isValid()) {
            KuiklyLogger.error("ShiplySpecificCase", "config is invalid!")
            callback.invoke(false, "", null, null)
            return
        }
        KuiklyLogger.debug("ShiplySpecificCase", "config:${config.shiplyResId} taskId:${config.shiplyResTaskId}")
        val hub = ShiplyNativeMgr.instance.getHub()
        if(hub == null) {
            KuiklyLogger.debug("ShiplySpecificCase", "execute failed and hub is invalid!")
            callback.invoke(false, "", null, null)
            return
        }
        val resId = config.shiplyResId ?: ""
        // A missing id or task id falls back to "" or 0, and these values are still passed to the
        // hub.
        val taskId = config.shiplyResTaskId ?: 0L
        val apkName = resId.toApkFileName()
        val res = hub.b(resId, taskId)
        KuiklyLogger.debug("ShiplySpecificCase", "getSpecific res:$res")
        // 这里记录下当前是否有本地包，无论如何，load往hub里填一次
        val resExists = hasResource(res, apkName)
        // Progress values go straight to the optional listener, without the checkpoint filtering
        // used in LatestCase.
        hub.d(resId, taskId, object : IResCallback{
            override fun a(progress: Float) {
                function?.invoke(progress)
            }

            override fun c(isSuccess: Boolean, result: IRes?, error: IResLoadError) {
                val status = hub.f(resId)
                KuiklyLogger.debug("ShiplySpecificCase", "loadSpec success:$isSuccess ${status} error:${error.code()} ${error.message()}")
                // Here the cached flag comes from the earlier existence check rather than from
                // which branch was taken.
                val info = ShiplyNativeMgr.instance.toLoadResult(result, error).setStatus(status).setCached(resExists)
                if (result == null) {
                    KuiklyLogger.error("ShiplySpecificCase", "loadSpec failed and result invalid")
                    // When there is no result, the hub's success flag is passed on with an empty
                    // path and no directory.
                    callback.invoke(isSuccess, "", null, info.setCost(createdAt))
                } else {
                    val path = resolveFilePath(result, apkName) ?: ""
                    KuiklyLogger.debug("ShiplySpecificCase", "loadSpec $resId path:$path")
                    // Every non-null result is reported as it is, whatever status the hub holds,
                    // and there is no retry.
                    callback.invoke(isSuccess, path, resolveDirPath(result, "assets"), info.setCost(createdAt))
                }
            }
        })
    }

    companion object {

    }
}
