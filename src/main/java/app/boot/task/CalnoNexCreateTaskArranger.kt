package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.boot.app.KGBootManager
import taskbuilder.TaskBuilder

class CalnoNexCreateTaskArranger : KGBootManager.TaskArranger {

    override fun arrange(vararg args: Any?): Array<bootgraph.BootTask> {
        // Expects args[0] to be the ICalnoNex.
        val ark = args[0] as ICalnoNex
        // All three tasks are attached to Fence(CalnoNexCreateStart), which
        // ArkBootPhaseWatcher.onCreate enters after running the PreCreate phase, so they are tied
        // to that point of activity creation.
        return arrayOf(
            TaskBuilder.withFence(
                ElevateMainThreadTask(),
                "Fence(CalnoNexCreateStart)"
            ),
            TaskBuilder.withFence(
                ResetExitingTagTask(),
                "Fence(CalnoNexCreateStart)"
            ),
            TaskBuilder.withFence(
                BootMagicBoxNotifyArkCreateTask(ark),
                "Fence(CalnoNexCreateStart)"
            )
        )
    }
}
