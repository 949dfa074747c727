/*
 * Boot task that registers KGHttpVariables by class name with HttpVariablesRegistry, then
 * initialises AckManager with a new KGACKVariables.
 */
package app.boot.task

import com.zaltatro.common.network.KGACKVariables
import com.zaltatro.common.network.KGHttpVariables
import com.zaltatro.common.network.elrezo.AckManager
import retrofit2.HttpVariablesRegistry

class HttpVarsInitTask : BootTask(
    "HttpVarsInitTask", false, 10,
    {
        HttpVariablesRegistry.register(KGHttpVariables::class.java.name)
        AckManager.getInstance().init(KGACKVariables())
    }
)
