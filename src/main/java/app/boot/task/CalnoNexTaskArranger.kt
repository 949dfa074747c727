package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.boot.app.KGBootManager

class CalnoNexTaskArranger : KGBootManager.TaskArranger {

    override fun arrange(vararg args: Any?): Array<bootgraph.BootTask> {
        // Expects args[0] to be the ICalnoNex; anything else throws ClassCastException.
        val ark = args[0] as ICalnoNex
        return arrayOf(
            ArkPostCreateSundryBusinessSubThreadTask(ark)
        )
    }
}
