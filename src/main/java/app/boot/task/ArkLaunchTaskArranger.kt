/*
 * Arranges the launch stage as a single QuluJalderelBusinessTask built from the ark in the first
 * argument; the second argument must still be a Long, or the cast throws.
 */
package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.boot.app.KGBootManager
import bootgraph.BootTask as GraphTask

class ArkLaunchTaskArranger : KGBootManager.TaskArranger {
    override fun arrange(vararg args: Any?): Array<GraphTask> {
        val activity = args[0] as ICalnoNex
        val startTime = args[1] as Long
        return arrayOf(
            QuluJalderelBusinessTask(activity)
        )
    }
}
