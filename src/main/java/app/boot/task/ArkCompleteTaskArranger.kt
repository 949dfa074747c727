/*
 * Arranges the completed-stage boot tasks: it reads the ark and a start time from its arguments,
 * wraps the statistic task in a named fence and returns six tasks.
 */
package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.boot.app.KGBootManager
import taskbuilder.TaskBuilder
import bootgraph.BootTask as GraphTask

class ArkCompleteTaskArranger : KGBootManager.TaskArranger {
    override fun arrange(vararg args: Any?): Array<GraphTask> {
        // args[0] must be an ICalnoNex and args[1] a Long, or the casts throw.
        val activity = args[0] as ICalnoNex
        val startTime = args[1] as Long
        val intent = activity.asActivity().intent
        val fence = TaskBuilder.withFence(
            BootCompleteStatisticTask(activity, startTime),
            "Fence(CalnoNexCompletedStart)"
        )
        val notifyArkCompletedTask = BootMagicBoxNotifyArkCompletedTask(activity)
        return arrayOf(
            fence,
            notifyArkCompletedTask,
            ArkCompleteSundryBusinessSubThreadTask(activity, intent),
            HippyFetchCallbackInitTask(),
            FireEyeInitBusyTask(),
            AnrMonitorTask()
        )
    }
}
