package app.metronome.ui

/**
 * One beat as the render thread schedules it: its place in the bar, its running number, when it
 * sounds (elapsedRealtime base, ns) and how long a beat lasts at the current tempo.
 */
data class BeatEvent(
    val beatIndex: Int,
    val beatSequence: Int,
    val tickElapsedRealtimeNanos: Long,
    val beatNanos: Long,
)
