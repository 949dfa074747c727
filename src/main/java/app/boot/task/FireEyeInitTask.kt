/*
 * Initializes BelveRa with a FireEyeCallback each time it runs. It then builds and starts FireEye
 * with six plugins only when FireEye is not yet initialized.
 */
package app.boot.task

import app.AppState
import belvera.BelveRa
import belvera.FireEyeCallback
import com.lordaren.fireeye.fd.FDPlugin
import com.lordaren.fireeye.lib.base.FireEye
import com.lordaren.fireeye.lib.procexit.ProcessExitReasonPlugin
import com.lordaren.fireeye.memory.MemoryPlugin
import com.lordaren.fireeye.skyladder.SkyLadderPlugin
import com.lordaren.fireeye.trace.TracePlugin
import com.lordaren.fireeye.xpm.XpmConfig
import com.lordaren.fireeye.xpm.XpmPlugin

/**
 * FireEye初始化任务
 */
class FireEyeInitTask : BootTask("FireEyeInitTask", false, 10, {
    /**
     * Runs outside the isInit guard, so a repeated run initializes BelveRa again.
     */
    BelveRa.getInstance().init(AppState.getContext(), FireEyeCallback())
    // The APM plug-ins: each starts with its local config and turns on what its remote config allows.
    if (!FireEye.isInit()) {
        // The application's package name is passed to the builder as the second argument.
        val app = AppState.getApplication()
        // start is called on the object returned by FireEye.init; SkyLadderPlugin also receives
        // whether this is the main process.
        FireEye.init(
            FireEye.Builder(app, app.packageName)
                .addPlugin(MemoryPlugin())
                .addPlugin(TracePlugin())
                .addPlugin(FDPlugin())
                .addPlugin(XpmPlugin(XpmConfig()))
                .addPlugin(ProcessExitReasonPlugin())
                .addPlugin(SkyLadderPlugin(AppState.isMainProcess()))
                .build()
        ).start()
    }
})
