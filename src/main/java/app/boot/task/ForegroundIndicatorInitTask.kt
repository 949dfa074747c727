/*
 * Registers ForegroundTracker with the application, passing true.
 */
package app.boot.task

import app.AppState
import app.boot.ForegroundTracker

/**
 * 前台指示器初始化
 */
class ForegroundIndicatorInitTask : BootTask("ForegroundIndicatorInitTask", false, 10, {
    ForegroundTracker.register(AppState.getApplication(), true)
})
