/*
 * A TaskContext with a fixed task mode and an empty afterTask.
 */
package scheduler

import kotlinx.coroutines.scheduling.TaskContext

internal class ConstantTaskContext(override val taskMode: Int) : TaskContext {

    override fun afterTask() {}
}
