/*
 * Arranges the seven idle-stage boot tasks, passing the ark cast from the first argument to the
 * three that take it; other arguments are ignored, and ReduceMainThreadTask comes first in the
 * returned array.
 */
package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.boot.app.KGBootManager
import bootgraph.BootTask as GraphTask

class ArkIdleTaskArranger : KGBootManager.TaskArranger {
    override fun arrange(vararg args: Any?): Array<GraphTask> {
        // The first argument must be an ICalnoNex, or the cast throws.
        val activity = args[0] as ICalnoNex
        return arrayOf(
            ReduceMainThreadTask(),
            ArkIdleSundryBusinessSubThreadTask(activity),
            AppUpdateCheckingTask(),
            ArkIdleSundryBusinessMainThreadTask(activity),
            ColorLogUserVerifySubThreadTask(activity),
            HPMLaunchTask(),
            RThreadTask(),
        )
    }
}
