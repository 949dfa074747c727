/*
 * Loads from the local file named by params.localFileLoadConfig. When that path is an existing
 * regular file, it reports success with the path and the constructor's ResLoadInfo; otherwise it
 * hands the request to FallbackLoaderCase.
 */
package com.lordaren.jalderel.common.knative.jalderel.loader.cases

import android.content.Context
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import app.log.JalderelLogger as KuiklyLogger
import app.resource.ResLoadInfo
import java.io.File

class LocalFileLoaderCase(private val result: ResLoadInfo?) : LoaderCase {

    companion object {
    }

    override fun execute(
        context: Context,
        params: JalderelRouterInfo,
        progress: ((Float) -> Unit)?,
        callback: (Boolean, String?, String?, ResLoadInfo?) -> Unit
    ) {
        val config = params.localFileLoadConfig
        // A null config becomes an empty path so File can still be built; the check below then
        // rejects it.
        val path = config?.path ?: ""
        val file = File(path)

        if (config == null || path.isEmpty() || !file.exists() || file.isDirectory) {
            KuiklyLogger.info("LocalFileLoaderCase", "[execute]config is invalid!")
            FallbackLoaderCase().execute(context, params, progress, callback)
            return
        }
        KuiklyLogger.info("LocalFileLoaderCase", "[execute]local file path:$path")
        callback(true, path, null, result)
    }
}
