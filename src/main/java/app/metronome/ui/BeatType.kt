package app.metronome.ui

/** Accent of one beat of the bar. */
enum class BeatType {
    /**
     * BeatPlanner accents only STRONG beats, and only while accents are on.
     */
    STRONG,
    WEAK,
}
