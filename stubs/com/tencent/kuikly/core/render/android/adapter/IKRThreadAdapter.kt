// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): where the renderer
// runs its background work. Only what the app's adapter implements.
package com.tencent.kuikly.core.render.android.adapter

interface IKRThreadAdapter {
    fun postTask(task: () -> Unit)
}
