/*
 * Starts a frame-smoothness measurement when a view is clicked. clickListener forwards the clicked
 * view to reportClick. reportClick counts the measurement, attaches the shared frame-time
 * callback, and submits a MonitorRunnable of type 4 with intervalMillis to the handler. The
 * runnable carries smoothScoreRunnable, which later ends the measurement and reports the score.
 */
package app.monitor3

import android.content.res.Resources
import android.util.Log
import android.view.View
import com.velvidex.xpm.interfaces.IItemClickListener
import com.velvidex.xpm.interfaces.IModelServiceProvider
import frame.monitor.FrameMonitorHandler
import frame.monitor.MonitorRunnable

class ItemClickMonitor(
    serviceProvider: IModelServiceProvider,
    config: FrameMonitorHandler
) : BaseMonitorChannel(serviceProvider, config) {

    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: android.view.View) {
           reportClick(v)
        }
    }

    private val itemClickListener = object : IItemClickListener {

    }

    /**
     * A non-empty tag wins over the view. Otherwise the view's resource entry name becomes the
     * tag.
     */
    private fun reportClick(view: View?, tag: String = "", meta: Map<String, String>? = null) {
        // Counted before the callback is added and the runnable is submitted, so the matching
        // decrement in smoothScoreRunnable has this measurement on record.
        pendingCount.incrementAndGet()
        serviceProvider.addCallback(1, frameTimeCallback)
        if (tag.isNotEmpty()) {
            config.submit(
                MonitorRunnable.obtain(
                    4,
                    tag,
                    meta,
                    smoothScoreRunnable
                ),
                intervalMillis
            )
        } else if (view != null) {
            var entryName : String
            try {
                // getResourceEntryName throws NotFoundException when view.id has no resource
                // entry, as with views built in code. The catch then names the measurement by the
                // class's simple name, for example "TextView".
                entryName = view.resources.getResourceEntryName(view.id)
            } catch (e : Resources.NotFoundException) {
                Log.e("ItemClickMonitor", e.toString())
                entryName = view.javaClass.simpleName // 增强非xml内容获取
            }
            config.submit(
                MonitorRunnable.obtain(
                    4,
                    entryName,
                    meta,
                    smoothScoreRunnable
                ),
                intervalMillis
            )
        }
    }

    /**
     * Passed to config.submit with every runnable; here it is 1000 milliseconds.
     */
    protected open val intervalMillis: Long
        get() = 1000

    companion object

}
