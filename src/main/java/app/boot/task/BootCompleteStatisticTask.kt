package app.boot.task

import com.zaltatro.android.app.MediaActivity
import com.zaltatro.boot.app.ICalnoNex

/**
 * 启动完成统计任务
 */
class BootCompleteStatisticTask(
    ark: ICalnoNex,
    time: Long
) : BootTask("BootCompleteStatisticTask", false, 14, {
    (ark.asActivity() as MediaActivity).controller.perfTracer.stopAt(time)
})
