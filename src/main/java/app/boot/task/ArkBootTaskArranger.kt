package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.boot.app.KGBootManager
import bootgraph.BootTask as GraphTask

class ArkBootTaskArranger : KGBootManager.TaskArranger {
    override fun arrange(vararg args: Any?): Array<GraphTask> {
        // The first argument must be an ICalnoNex, or the cast throws ClassCastException.
        val activity = args[0] as ICalnoNex
        return arrayOf(
            ArkBootRadioNotifyArkStableTask(),
            AircrusionTask(),
            DisableVerifyTask(),
        )
    }
}
