package app.boot.task

import app.AppState
import com.lordaren.fireeye.crash.export.anr.ANRReport
import belvera.BelveRa

class AnrMonitorTask : BootTask(
    "AnrMonitorTask",
    true,
    10,
    {
        /**
         * ANR monitoring starts only when BelveRa is enabled, so BelveRa must be initialised
         * first.
         */
        if (BelveRa.getInstance().isEnabled()) {
            ANRReport.startANRMonitor(AppState.getContext())
        }
    }
)
