/*
 * Boot task whose only action is calling ProcessDetector.start.
 */
package app.boot.task

import com.zaltatro.android.app.boot.process.ProcessDetector

class DetectProcessStarterTask : BootTask(
    "DetectProcessStarterTask", false, 10,
    {
        ProcessDetector.start()
    }
)
