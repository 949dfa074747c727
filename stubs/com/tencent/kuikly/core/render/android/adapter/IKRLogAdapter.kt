// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): where the renderer
// writes its log. Only what the app's adapter implements.
package com.tencent.kuikly.core.render.android.adapter

interface IKRLogAdapter {
    fun isEnabled(): Boolean
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun e(tag: String, msg: String)
}
