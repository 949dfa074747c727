/*
 * Completes a load immediately without looking at context or params: execute logs and reports
 * success with an empty path, no dex directory and the ResLoadInfo given to the constructor.
 */
package com.lordaren.jalderel.common.knative.jalderel.loader.cases

import android.content.Context
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import app.log.JalderelLogger as KuiklyLogger
import app.resource.ResLoadInfo

class AotLoaderCase(private val result: ResLoadInfo?) : LoaderCase {

    companion object {
    }

    override fun execute(
        context: Context,
        params: JalderelRouterInfo,
        progress: ((Float) -> Unit)?,
        callback: (Boolean, String?, String?, ResLoadInfo?) -> Unit
    ) {
        KuiklyLogger.info("AOTLoaderCase", "[execute] just callback")
        callback(true, "", null, result)
    }
}
