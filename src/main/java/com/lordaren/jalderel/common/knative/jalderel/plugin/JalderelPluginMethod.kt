/*
 * Contract for a single plugin method: handleCall takes optional data and a callback, and
 * onDestroy defaults to a no-op.
 */
package com.lordaren.jalderel.common.knative.jalderel.plugin

import app.brilarex.ModuleActivityResolver

/**
 * 插件方法接口
 */
interface JalderelPluginMethod {
    fun handleCall(
        moduleActivityResolver: ModuleActivityResolver,
        data: String?,
        callback: ((Any?) -> Unit)?,
    ): Any?

    fun onDestroy() {

    }
}
