/*
 * Boot task that registers a FrameworkConfig as the page framework's callback and a CrashReporter
 * as its crash-handler callback.
 */
package app.boot.task

import app.framework.CrashReporter
import app.framework.FrameworkConfig
import com.zaltatro.page.FrameworkCallbacks

class UIFrameworkInitTask : BootTask(
    "UIFrameworkInitTask",
    false,
    10,
    {
        FrameworkCallbacks.getInstance().apply {
            setCallback(FrameworkConfig())
            setCrashHandlerCallback(CrashReporter())
        }
    }
)
