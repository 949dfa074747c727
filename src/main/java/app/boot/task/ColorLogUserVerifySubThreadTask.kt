/*
 * Sync task, priority 10, that starts ColorLogUserVerify.fetchIfDue on a background pool and then,
 * without waiting for it, initializes ClientCommandMsgHandler.
 */
package app.boot.task

import com.zaltatro.android.app.base.ClientCommandMsgHandler
import com.zaltatro.android.app.base.ColorLogUserVerify
import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.common.utils.ThreadPoolManager

/**
 * 色彩日志用户校验任务，子线程任务
 */
class ColorLogUserVerifySubThreadTask(ark: ICalnoNex) : BootTask("ColorLogUserVerifySubThreadTask", true, 10, {
    ThreadPoolManager.executeInBackground {
        ColorLogUserVerify.fetchIfDue()
    }

    ClientCommandMsgHandler.init()
})
