/*
 * Runs each submitted MonitorRunnable when its delay expires or when a later submit or flush for
 * the same key arrives, and attaches any main-thread stack captured meanwhile. While the switch is
 * enabled, a check message whose what is the key repeats every 54 ms. onFrameTime increments every
 * counter, and a check that finds its counter still zero records the main thread's stack once.
 * Pending runnables, counters and cached stacks are all keyed by the runnable key.
 */
package frame.monitor

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import bitflags.BitFlags
import com.lordaren.xpm.stack.XpmStackInfo
import interface_.IFrameTimeCallBack
import java.util.concurrent.atomic.AtomicInteger

/**
 * 由监听 Frame 监听类实现的 Handler，支持根据 MonitorRunnable 中的 key 取消监听任务。
 * 同时支持 Frame 任务超时回调，可获取超时调用栈
 */
class FrameMonitorHandler(looper: Looper,
                                   private val xpmSwitch: BitFlags): Handler(looper), IFrameTimeCallBack{

    /**
     * Marks delayed runnable messages, keeping them apart from check messages, whose what is the
     * key itself.
     */
    private val runnableWhat = 0x7fffffff
    private val delayMillis = 54.toLong()

    // 待执行的 MonitorRunnable
    private val runnables = SparseArray<MonitorRunnable>()

    // Vsync 时间倍数计数
    private val missCounters = hashMapOf<Int, AtomicInteger>()

    private val mainLooper = Looper.getMainLooper()

    // 缓存 XpmStackInfo
    private val stackInfos = SparseArray<XpmStackInfo?>()

    init {
        for (times in FrameAnalyzer.vsyncMultiples){
            missCounters[times] = AtomicInteger(0)
        }
    }

    private fun resetCountAndSchedule(what: Int) {

        missCounters[what]?.let {
            it.set(0)
        }
        scheduleCheck(what)
    }

    private fun scheduleCheck(what: Int) {
        if (xpmSwitch.isEnabled()){
            sendMessageDelayed(Message.obtain(this, what), delayMillis)
        }

    }

    private fun takeStackInfo(what: Int): XpmStackInfo? {
        return if (xpmSwitch.isEnabled()){
            // Ends the check loop for this key; runnable messages carry runnableWhat and are not
            // removed.
            removeMessages(what)

            stackInfos.get(what)?.let {
                stackInfos.remove(what)
                it
            }
        } else {
            XpmStackInfo(what, null)
        }
    }

    // 每帧回调时递增所有漏帧计数
    override fun onFrameTime(frameTimeNanos: Long) {
        for (count in missCounters.values){
            count.incrementAndGet()
        }
    }

    // 提交 MonitorRunnable
    fun submit(runnable: MonitorRunnable, delay: Long){
        // Runs any earlier runnable for this key at once, so at most one runnable per key is
        // pending.
        flush(runnable.key, runnable.param)
        // Counters exist only for keys 1, 2, 4, 8 and 16; for other keys a check message is still
        // sent, but dispatchMessage ignores it and does not reschedule.
        resetCountAndSchedule(runnable.key)
        val message = Message.obtain(this, runnable)
        message.what = runnableWhat
        sendMessageDelayed(message, delay)
        // 存储 MonitorRunnable
        runnables.put(runnable.key, runnable)
    }

    // 立即执行指定的 MonitorRunnable
    fun flush(key: Int, param: String){
        val runnable = runnables[key]
        if (runnable != null && runnable.key == key){
            // 使用完之后直接移除并回收
            runnables.remove(key)
            // 取消已有的回调
            removeCallbacks(runnable)
            runnable.stackInfo = takeStackInfo(key)
            runnable.run()
            runnable.recycle()
        } else{
            takeStackInfo(key)
        }
    }

    /**
     * Does not call super, so the default callback path never runs; a timed-out runnable runs only
     * while the stored entry for its key still has the same key and param.
     */
    override fun dispatchMessage(msg: Message?) {
        if (msg == null) {
            return
        }

        when(msg.what){
            runnableWhat -> {
                val callback = msg.callback
                if (callback is MonitorRunnable) {
                    // 接收到 MonitorRunnable 的超时通知，如果 key 相同则立即执行
                    val runnable = callback as MonitorRunnable
                    runnables[runnable.key]?.run {
                        if (this.key == runnable.key && this.param == runnable.param){
                            // 超时直接移除
                            runnable.stackInfo = takeStackInfo(runnable.key)
                            runnable.run()
                            runnables.remove(runnable.key)
                            runnable.recycle()
                        }
                    }
                }
            }
            else -> {
                if (missCounters.keys.contains(msg.what)) {
                    scheduleCheck(msg.what)
                    // 检测期间没有帧回调，立即抓取主线程调用栈进行记录
                    missCounters[msg.what]?.let {
                        // A zero counter means no frame arrived in the last 54 ms window; the
                        // stack is read from the main looper's thread, which may differ from this
                        // handler's looper.
                        if (it.get() == 0 && stackInfos[msg.what] == null) {

                            val what = msg.what
                            val stackTraceElements = this.mainLooper.thread.stackTrace
                            stackInfos.put(what, XpmStackInfo(what, stackTraceElements))
                        } else {
                            // 期间有帧回调或已记录，重置计数
                            missCounters[msg.what]?.set(0)
                        }
                    }
                }
            }
        }

    }
}
