/*
 * Casts the IBootMagicBox instance to BootMagicBoxImpl to report boot complete, then calls
 * FastBootRegistry.onStageOne; another implementation would throw ClassCastException.
 */
package app.boot.task

import com.zaltatro.android.app.boot.fast.BootMagicBoxImpl
import com.zaltatro.android.app.boot.fast.FastBootRegistry
import com.zaltatro.android.app.boot.fast.IBootMagicBox
import com.zaltatro.boot.app.ICalnoNex

/**
 * 通知 BootMagicBox：CalnoNex 启动完成
 */
class BootMagicBoxNotifyArkCompletedTask(ark: ICalnoNex) :
    BootTask("BootMagicBoxNotifyArkCompletedTask", false, 10, {
        (IBootMagicBox.getInstance() as BootMagicBoxImpl).notifyBootComplete()
        FastBootRegistry.onStageOne()
    })
