// Stand-in for Tencent Kuikly's core (not served by a registry): the face of a page that its views
// reach through PagerScope.getPager(). Only the members the app's files call.
package com.tencent.kuikly.core.pager

interface IPager {
    val pageName: String

    /** Runs [task] after the page's next layout pass. */
    fun addLayoutFinishTask(task: () -> Unit)

    fun isDebugMode(): Boolean
}
