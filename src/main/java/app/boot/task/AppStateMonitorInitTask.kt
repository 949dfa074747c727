/*
 * Boot task that calls init on the common AppState shared instance.
 */
package app.boot.task

import com.zaltatro.common.app.state.AppState

class AppStateMonitorInitTask : BootTask(
    "AppStateMonitorInitTask",
    false,
    10,
    {
        AppState.getInstance().init()
    }
)
