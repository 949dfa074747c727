/*
 * Sends every load to a new LatestCase with the same context, params, progress and callback. Other
 * cases reach it when their own config cannot be used.
 */
package com.lordaren.jalderel.common.knative.jalderel.loader.cases

import android.content.Context
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import app.resource.ResLoadInfo

class FallbackLoaderCase : LoaderCase {

    override fun execute(
        context: Context,
        params: JalderelRouterInfo,
        progress: ((Float) -> Unit)?,
        callback: (Boolean, String?, String?, ResLoadInfo?) -> Unit
    ) {
        LatestCase().execute(context, params, progress, callback)
    }
}
