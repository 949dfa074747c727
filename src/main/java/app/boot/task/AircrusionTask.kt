/*
 * Boot task whose only action fetches the RuntimeMonitor shared instance.
 */
package app.boot.task

import app.media.RuntimeMonitor

class AircrusionTask : BootTask(
    "AircrusionTask",
    true,
    10,
    {
        RuntimeMonitor.getInstance()
    }
)
