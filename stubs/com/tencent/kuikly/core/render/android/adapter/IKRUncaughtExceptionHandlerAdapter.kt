// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): where an error that
// a page's code throws goes. Only what the app's adapter implements.
package com.tencent.kuikly.core.render.android.adapter

interface IKRUncaughtExceptionHandlerAdapter {
    fun reportUncaught(throwable: Throwable)
}
