package scheduler

import android.os.Handler
import android.os.Looper

/** A page's timers: a callback run once on the main thread after a delay (ms); the id names the timer. */
object TaskScheduler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var lastId = 0
    private val pending = HashMap<String, Runnable>()

    fun schedule(pagerId: String, delayMs: Int, callback: () -> Unit): String {
        // For example, the third timer overall started for page p is "p_timer_3". The counter is
        // shared by all pages.
        val id = "${pagerId}_timer_${++lastId}"
        val task = Runnable {
            // Removed before the callback, so a cancel inside it finds nothing.
            pending.remove(id)
            callback()
        }
        pending[id] = task
        handler.postDelayed(task, delayMs.toLong())
        return id
    }

    /** Drops the timer [id] if it has not run yet. */
    fun cancel(id: String) {
        pending.remove(id)?.let { handler.removeCallbacks(it) }
    }
}
