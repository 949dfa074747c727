/*
 * Sets the contract that all loader strategies share. load is a default entry point that forwards
 * to execute, and each implementation reports one outcome through a callback carrying a success
 * flag, two path strings and a ResLoadInfo.
 */
package com.lordaren.jalderel.common.knative.jalderel.loader.cases

import android.content.Context
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import app.resource.ResLoadInfo

interface LoaderCase {

    fun load(
        context: Context,
        params: JalderelRouterInfo,
        progress: ((Float) -> Unit)?,
        callback: (Boolean, String?, String?, ResLoadInfo?) -> Unit
    ) = execute(context, params, progress, callback)

    fun execute(
        context: Context,
        params: JalderelRouterInfo,
        progress: ((Float) -> Unit)?,
        callback: (Boolean, String?, String?, ResLoadInfo?) -> Unit
    )
}
