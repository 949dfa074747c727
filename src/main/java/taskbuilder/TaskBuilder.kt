package taskbuilder

import bootgraph.BootTask
import phase.PhaseRunner

object TaskBuilder {
    /**
     * Ties [task] to [fence]: PhaseRunner.enterFence(fence) returns only after the task has run.
     */
    @JvmStatic
    fun <T : BootTask> withFence(task: T, fence: String): T {
        PhaseRunner.attachToFence(task, fence)
        // Returns the same task, so the call can wrap a task where it is built.
        return task
    }
}
