/*
 * Base for monitor channels that collect frame times during a measurement and report a smooth
 * score from them. A measurement starts by incrementing pendingCount and adding frameTimeCallback
 * to the service provider under type 1. That callback appends every frame time to a shared
 * synchronized list. smoothScoreRunnable.reportMonitor ends a measurement: it decrements the
 * count, detaches the callback at zero, and sends a snapshot of the collected times to
 * FrameAnalyzer.
 */
package app.monitor3

import com.velvidex.xpm.interfaces.IModelServiceProvider
import com.velvidex.xpm.interfaces.IMonitorChannel
import com.velvidex.xpm.interfaces.IXpmMonitorRunnable
import com.lordaren.xpm.stack.XpmStackInfo
import frame.monitor.FrameAnalyzer
import frame.monitor.FrameMonitorHandler
import interface_.IFrameTimeCallBack
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseMonitorChannel(
    protected val serviceProvider: IModelServiceProvider,
    protected val config: FrameMonitorHandler
) : IMonitorChannel, IFrameTimeCallBack {

    /**
     * Each add and clear is synchronized on its own, and one list is shared by all measurements in
     * flight on this channel.
     */
    private val frameTimes: MutableList<Long> = Collections.synchronizedList(ArrayList())
    /**
     * Counts measurements started but not yet reported, so overlapping measurements share one
     * callback registration.
     */
    protected val pendingCount: AtomicInteger = AtomicInteger(0)

    // 通道自身不处理帧时间，帧时间由 frameTimeCallback 收集
    override fun onFrameTime(frameTime: Long) {
    }

    protected val frameTimeCallback: IFrameTimeCallBack = object : IFrameTimeCallBack {
        override fun onFrameTime(frameTime: Long) {
            frameTimes.add(frameTime)
        }
    }

    /**
     * 平滑性评分执行器
     *
     * 当监控任务执行完成时，该执行器被调用：
     * 1. 暂停帧率监控采集（如果所有待处理任务都已完成）
     * 2. 收集并分析本次监控期间的帧时间数据
     * 3. 生成平滑性评分报告并上报
     */
    protected val smoothScoreRunnable: IXpmMonitorRunnable = object : IXpmMonitorRunnable {
        override fun reportMonitor(fps: Int, tag: String, metaInf: MutableMap<String, String>?, stackInfo: XpmStackInfo?) {
            // 如果所有待处理任务都已完成，暂停帧率监控采集
            if (pendingCount.decrementAndGet() == 0) {
                // Only the report that brings the count to zero detaches the callback. For
                // example, with two clicks the count is 2; the first report leaves it at 1 and
                // collection continues, and the second report reaches 0 and removes the callback.
                serviceProvider.removeCallback(1, this@BaseMonitorChannel.frameTimeCallback)
            }

            // 检查是否有帧时间数据需要分析
            if (frameTimes.isEmpty()) {
                // With no frames no score is sent, though the count has already been decremented
                // above.
                return
            }

            // 复制并清空帧时间集合，准备分析
            val frameTimesCopy = ArrayList(frameTimes)
            // Analysis runs on the copy. Clearing the list means the next report starts from
            // frames arriving after this point.
            frameTimes.clear()

            // 分析帧数据并生成平滑性评分
            serviceProvider.reportSmoothScore(
                FrameAnalyzer.analyze(
                    fps, tag, metaInf, frameTimesCopy,
                    when {
                        // A formatted stack trace is sent only when stackInfo has a non-empty
                        // trace; otherwise the analyzer gets an empty string.
                        stackInfo?.stackTrace != null && stackInfo?.stackTrace?.isNotEmpty() == true -> {
                            FrameAnalyzer.formatStackTrace(stackInfo.stackTrace)
                        }
                        else -> { "" }
                    }

                )
            )
        }
    }
}
