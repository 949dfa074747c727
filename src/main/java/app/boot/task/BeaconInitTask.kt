/*
 * Boot task that calls initBeacon on the BeaconModel shared instance.
 */
package app.boot.task

import com.zaltatro.common.datacollect.BeaconModel

class BeaconInitTask : BootTask(
    "BeaconInitTask",
    true,
    10,
    {
        BeaconModel.getInstance().initBeacon()
    }
)
