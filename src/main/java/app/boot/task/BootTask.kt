/*
 * Adapts bootgraph.BootTask by taking a priority in its constructor and applying it through
 * setPriority during init.
 */
package app.boot.task

/**
 * 一个启动任务，父类 [bootgraph.BootTask]
 */
open class BootTask(
    id: String,
    isSync: Boolean,
    priority: Int,
    action: (() -> Unit)?
) : bootgraph.BootTask(id, isSync, action) {

    init {
        setPriority(priority)
    }
}
