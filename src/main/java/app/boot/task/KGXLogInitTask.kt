/*
 * Boot task that initialises AppUtil, then AppLogger with the context and process name, then sets
 * LogFacade's config creator.
 */
package app.boot.task

import app.AppState
import logging2.AppLogger
import app.logconfig.LogConfigCreator
import logging3.LogFacade
import app.xlog.AppUtil

class KGXLogInitTask : BootTask(
    "KGXLogInitTask",
    true,
    12,
    {
        AppUtil.init()
        val context = AppState.getContext()
        AppLogger.init(context, AppState.processName)
        LogFacade.setConfigCreator(LogConfigCreator())
    }
)
