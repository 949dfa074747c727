/*
 * Boot task that signals boot stability through the boot magic box, then moves FastBootRegistry to
 * stage two.
 */
package app.boot.task

import com.zaltatro.android.app.boot.fast.FastBootRegistry
import com.zaltatro.android.app.boot.fast.BootMagicBoxImpl
import com.zaltatro.android.app.boot.fast.IBootMagicBox

class ArkBootRadioNotifyArkStableTask : BootTask(
    "ArkBootRadioNotifyArkStableTask",
    false,
    10,
    {
        /**
         * Throws ClassCastException unless the instance is a BootMagicBoxImpl.
         */
        val magicBox = IBootMagicBox.getInstance() as BootMagicBoxImpl
        magicBox.notifyBootStable()
        FastBootRegistry.onStageTwo()
    }
)
