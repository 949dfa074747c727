/*
 * Runs each task the renderer posts on ThreadPoolManager's shared executor, wrapped in a lambda.
 */
package jalderel.adapter

import com.zaltatro.common.utils.ThreadPoolManager
import com.tencent.kuikly.core.render.android.adapter.IKRThreadAdapter

object ThreadAdapter : IKRThreadAdapter {
    override fun postTask(task: () -> Unit) {
        ThreadPoolManager.getInstance().executeTask {
            task()
        }
    }
}
