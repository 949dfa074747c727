package app.boot.task

import app.AppState
import belvera.BelveRa
import belvera.FireEyeCallback

/**
 * FireEye初始化任务
 */
class FireEyeInitTask : BootTask("FireEyeInitTask", false, 10, {
    /**
     * Runs asynchronously, so crash capture is not yet active while the synchronous tasks run.
     */
    BelveRa.getInstance().init(AppState.getContext(), FireEyeCallback())
})
