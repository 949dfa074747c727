/*
 * Pooled Runnable that passes its key, param, extras and stackInfo to a callback when run. obtain
 * reuses a released instance before allocating; the handler sets stackInfo just before run and
 * recycles right after.
 */
package frame.monitor

import android.support.v4.util.Pools
import com.velvidex.xpm.interfaces.IXpmMonitorRunnable
import com.lordaren.xpm.stack.XpmStackInfo

class MonitorRunnable(var key: Int,
                               var param: String,
                               runnable: IXpmMonitorRunnable):Runnable {

    private var callback: IXpmMonitorRunnable = runnable

    var stackInfo: XpmStackInfo? = null

    var extras: Map<String, String>? = null

    private val tag = "XpmMonitorRunnable"

    companion object Factory{
        /**
         * Holds up to 10 instances, twice the number of vsync multiples; further releases are not
         * pooled.
         */
        private val pool = Pools.SynchronizedPool<MonitorRunnable>(FrameAnalyzer.vsyncMultiples.size * 2)

        fun obtain(key: Int,
                   param: String,
                   extras: Map<String, String>?,
                   runnable: IXpmMonitorRunnable): MonitorRunnable{
            val recycled = pool.acquire()
            recycled?.let {
                it.key = key
                it.param = param
                it.extras = extras
                it.callback = runnable
                return it
            }
            return MonitorRunnable(key, param, runnable).also { it.extras = extras }
        }
    }

    override fun run() {
        // The callback gets a new mutable copy of extras, or null.
        callback.reportMonitor(key, param, extras?.toMutableMap(), stackInfo)
    }

    fun recycle() {
        try {
            extras = null
            // release throws IllegalStateException for an instance already in the pool; it is
            // logged, not rethrown.
            pool.release(this)
        }catch (e: IllegalStateException){
            LogConfig.error(tag, e.toString())
        }
    }
}
