/*
 * Boot task that calls SystemHackerManager.startHack with the app context from AppState.
 */
package app.boot.task

import app.AppState
import com.zaltatro.framework.hack.SystemHackerManager

class SystemHackerStartTask : BootTask(
    "SystemHackerStartTask", false, 10,
    {
        SystemHackerManager.startHack(AppState.getContext())
    }
)
