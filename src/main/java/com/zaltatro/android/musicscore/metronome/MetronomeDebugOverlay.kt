package com.zaltatro.android.musicscore.metronome

import android.widget.TextView

/**
 * Shows the running number and the time of the latest beat on a text view, for checking the
 * audio timing by eye; stop clears it.
 */
class MetronomeDebugOverlay(private val textView: TextView) {
    private var beatSerial = 0
    private var beatAnchorNanos = 0L

    fun setBeatSerial(beatSerial: Int) {
        this.beatSerial = beatSerial
        render()
    }

    fun setBeatAnchorNanos(beatAnchorNanos: Long) {
        this.beatAnchorNanos = beatAnchorNanos
        render()
    }

    fun stop() {
        textView.text = ""
    }

    private fun render() {
        textView.text = "beat #$beatSerial @ ${beatAnchorNanos / 1_000_000}ms"
    }
}
