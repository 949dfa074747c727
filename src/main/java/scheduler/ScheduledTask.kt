/*
 * Wraps a Runnable as a scheduler task that carries its submission time and TaskContext, runs the
 * block, and reports completion back to the context.
 */
package scheduler

import core.TaskDebugInfo
import kotlin.jvm.JvmField
import kotlinx.coroutines.scheduling.TaskContext

internal class ScheduledTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : SchedulerTask(submissionTime, taskContext) {

    override fun run() {
        try {
            block.run()
        } finally {
            // Because this sits in finally, afterTask runs even when the block throws.
            taskContext.afterTask()
        }
    }

    override fun toString(): String {
        return "Task[" +
            TaskDebugInfo.simpleClassName(block) + "@" + TaskDebugInfo.hexAddress(block) +
            ", " +
            submissionTime +
            ", " +
            taskContext +
            "]"
    }
}
