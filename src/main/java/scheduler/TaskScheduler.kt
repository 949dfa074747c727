package scheduler

import android.os.Handler
import android.os.Looper

/** A page's timers: a callback run once on the main thread after a delay (ms); the id names the timer. */
object TaskScheduler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var lastId = 0

    fun schedule(pagerId: String, delayMs: Int, callback: () -> Unit): String {
        val id = "${pagerId}_timer_${++lastId}"
        handler.postDelayed({ callback() }, delayMs.toLong())
        return id
    }
}
