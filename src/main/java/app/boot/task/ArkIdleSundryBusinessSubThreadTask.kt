/*
 * Idle-stage boot task that loads density configs only on devices DisplayUtils reports as tablets.
 */
package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import app.density.DensityConfigPreference
import app.util.DisplayUtils

class ArkIdleSundryBusinessSubThreadTask(
    ark: ICalnoNex,
) : BootTask("ArkIdleSundryBusinessSubThreadTask", true, 10, {
    if (DisplayUtils.isTabletDevice()) {
        DensityConfigPreference.loadConfigs()
    }
})
