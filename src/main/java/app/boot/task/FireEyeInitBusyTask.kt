/*
 * Boot task initialising BelveRa with the app context and a fresh BelveRaConfig; AnrMonitorTask
 * checks BelveRa's enabled state.
 */
package app.boot.task

import app.AppState
import belvera.BelveRa
import belvera.BelveRaConfig

class FireEyeInitBusyTask : BootTask(
    "FireEyeInitBusyTask",
    true,
    10,
    {
        // crash guard
        BelveRa.getInstance().init(AppState.getContext(), BelveRaConfig())
    }
)
