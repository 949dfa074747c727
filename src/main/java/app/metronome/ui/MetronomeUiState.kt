package app.metronome.ui

/**
 * What the metronome page shows and plays: tempo, time signature, tone, accents and the beat
 * now sounding.
 */
data class MetronomeUiState(
    val bpm: Int = 120,
    val beatCount: Int = 4,
    val beatUnit: Int = 4,
    val tone: MetronomeTone = MetronomeTone.DEFAULT,
    val accentEnabled: Boolean = true,
    val beatPattern: List<BeatType> = listOf(BeatType.STRONG, BeatType.WEAK, BeatType.WEAK, BeatType.WEAK),
    val isPlaying: Boolean = false,
    val beatIndex: Int = 0,
) {
    /** For example "4/4" or "6/8". */
    val timeSignature: String
        get() = "$beatCount/$beatUnit"
}
