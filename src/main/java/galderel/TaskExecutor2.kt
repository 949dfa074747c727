/*
 * Runs IRTask tasks on the shared executor from TaskExecutorHolder and ignores the task type; each
 * task is wrapped so that an error it throws is logged and does not escape the pool thread.
 */
package galderel

import com.tencent.raft.standard.task.IRTask
import core.Logger
import util.TaskExecutorHolder

class TaskExecutor2 : IRTask {
    override fun startTask(taskType: IRTask.TaskType, task: IRTask.Task) {
        TaskExecutorHolder.instance.getExecutor().submit(TaskRunnable(task))
    }

    private class TaskRunnable(private val task: IRTask.Task) : Runnable {
        override fun run() {
            runCatching {
                task.run()
            }.onFailure {
                Logger.d("GaldeRel_DefaultTaskExecutor", "executeTask err", it)
            }
        }
    }
}
