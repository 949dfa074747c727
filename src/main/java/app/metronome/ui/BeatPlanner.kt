package app.metronome.ui

/** Decides what sounds within one beat. */
object BeatPlanner {
    class BeatPlan(val events: List<PlaybackEvent>)

    /**
     * One click at the start of the beat; it is accented when accents are on and the bar's
     * pattern marks this beat strong.
     */
    fun plan(state: MetronomeUiState, beatIndex: Int, beatSequence: Int): BeatPlan {
        /**
         * A beat past the end of the pattern sounds plain instead of throwing.
         */
        val strong = state.accentEnabled && state.beatPattern.getOrNull(beatIndex) == BeatType.STRONG
        return BeatPlan(listOf(PlaybackEvent(0f, PlaybackAction.Tone(strong))))
    }
}
