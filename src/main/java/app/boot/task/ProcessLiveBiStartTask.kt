/*
 * Boot task that starts ProcessLiveBiManager and then initialises StarlinkConfigurer with the
 * Application object from AppState.
 */
package app.boot.task

import app.AppState
import com.zaltatro.common.utils.ProcessLiveBiManager
import com.zaltatro.common.utils.StarlinkConfigurer

class ProcessLiveBiStartTask : BootTask(
    "ProcessLiveBiStartTask", true, 8, {
        ProcessLiveBiManager.getInstance().start()
        StarlinkConfigurer.init(AppState.getApplication())
    }
)
