package boottask

import android.content.Context
import android.os.SystemClock
import app.AppState
import bootgraph.BootTask

/**
 * Starts the launch countdown: KGLog hands its messages to the countdown log until the end time
 * stored here (preferences "countdown", key "endTime", elapsed-realtime clock).
 */
class CountdownLogger : BootTask("CountdownLogger", true, {
    /**
     * The end is elapsed realtime plus WINDOW_MS. A start 5 000 ms after boot ends the window at
     * 15 000.
     */
    AppState.getContext().getSharedPreferences("countdown", Context.MODE_PRIVATE).edit()
        .putLong("endTime", SystemClock.elapsedRealtime() + WINDOW_MS).apply()
}) {
    companion object {
        /** How long after the start the countdown log takes messages. */
        const val WINDOW_MS = 10_000L
    }
}
