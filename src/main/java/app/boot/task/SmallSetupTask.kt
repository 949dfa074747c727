/*
 * Calls Small.preSetUp with the application, at priority 10.
 */
package app.boot.task

import app.AppState
import net.jaltador.small.Small

/**
 * Small 模块化
 */
class SmallSetupTask : BootTask("SmallSetupTask", false, 10, {
    Small.preSetUp(AppState.getApplication())
})
