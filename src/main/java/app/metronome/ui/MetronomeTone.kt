package app.metronome.ui

import com.zaltatro.android.R

/** The click sounds: an accented and a plain sample each. */
enum class MetronomeTone(
    val title: String,
    val strongSoundRes: Int,
    val weakSoundRes: Int,
    val iconRes: Int,
) {
    /**
     * The title is also sent as the click name when this tone is picked, so renaming it changes
     * the statistics.
     */
    DEFAULT("电子节拍器", R.raw.metronome_electronic_strong, R.raw.metronome_electronic_weak, R.drawable.pulu_metronome_tone_electronic),
    DRUM("鼓", R.raw.metronome_drum_strong, R.raw.metronome_drum_weak, R.drawable.pulu_metronome_tone_drum),
}
