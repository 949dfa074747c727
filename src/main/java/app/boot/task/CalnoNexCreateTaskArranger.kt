package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.boot.app.KGBootManager
import fence.TaskFence

class CalnoNexCreateTaskArranger : KGBootManager.TaskArranger {

    override fun arrange(vararg args: Any?): Array<bootcore.BootTask> {
        // Expects args[0] to be the ICalnoNex.
        val ark = args[0] as ICalnoNex
        // All three tasks are attached to Fence(CalnoNexCreateStart), which
        // ArkBootPhaseWatcher.onCreate enters after running the PreCreate phase, so they are tied
        // to that point of activity creation.
        return arrayOf(
            TaskFence.attach(
                ElevateMainThreadTask(),
                "Fence(CalnoNexCreateStart)"
            ),
            TaskFence.attach(
                ResetExitingTagTask(),
                "Fence(CalnoNexCreateStart)"
            ),
            TaskFence.attach(
                BootMagicBoxNotifyArkCreateTask(ark),
                "Fence(CalnoNexCreateStart)"
            )
        )
    }
}
