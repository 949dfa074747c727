/*
 * Boot task that makes DebugLog re-read its debug flags.
 */
package app.boot.task

import com.zaltatro.common.utils.DebugLog

class KGLogInitTask : BootTask(
    "KGLogInitTask", false, 10,
    {
        DebugLog.refreshDebugFlags()
    }
)
