/*
 * Plugin contract: handleCall dispatches a named method with optional data and callback, and
 * onDestroy defaults to a no-op.
 */
package com.lordaren.jalderel.common.knative.jalderel.plugin

import app.brilarex.ModuleActivityResolver

interface JalderelPlugin {
    fun handleCall(
        moduleActivityResolver: ModuleActivityResolver,
        method: String,
        data: String?,
        callback: ((Any?) -> Unit)?,
    ): Any?

    fun onDestroy(){

    }

}
