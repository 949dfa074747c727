/*
 * Boot task whose only action installs QueuedWorkHook's hook on queued work.
 */
package app.boot.task

import settings.QueuedWorkHook

class QueueWorkInitTask : BootTask(
    "QueueWorkInitTask",
    true,
    10,
    {
        QueuedWorkHook.hookQueuedWork()
    }
)
