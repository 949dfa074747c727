/*
 * Resets the BootMagicBoxImpl instance and attaches the given ICalnoNex to FastBootRegistry;
 * CalnoNexCreateTaskArranger ties this task to Fence(CalnoNexCreateStart).
 */
package app.boot.task

import com.zaltatro.android.app.boot.fast.BootMagicBoxImpl
import com.zaltatro.android.app.boot.fast.FastBootRegistry
import com.zaltatro.android.app.boot.fast.IBootMagicBox
import com.zaltatro.boot.app.ICalnoNex

/**
 * 通知 BootMagicBox：CalnoNex 开始创建
 */
class BootMagicBoxNotifyArkCreateTask(ark: ICalnoNex) :
    BootTask("BootMagicBoxNotifyArkCreateTask", false, 10, {
        (IBootMagicBox.getInstance() as BootMagicBoxImpl).reset()
        FastBootRegistry.attachActivity(ark)
    })
