/*
 * Boot task whose only action is FinalizerWatchdog.start().
 */
package app.boot.task

import app.crash3.FinalizerWatchdog

class FinalizerWatchdogKillTask : BootTask(
    "FinalizerWatchdogKillTask",
    true,
    6,
    {
        FinalizerWatchdog.start()
    }
)
