/*
 * Boot task that initialises KGUncaughtHandler with the context from app.AppState.
 */
package app.boot.task

import app.AppState
import com.zaltatro.crash.KGUncaughtHandler

class CrashHandlerInitTask : BootTask(
    "CrashHandlerInitTask", false, 10, {
        //KGUncaughtHandler config初始化
        KGUncaughtHandler.init(AppState.getContext())
    }
)
