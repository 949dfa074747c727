package app.metronome.ui

import com.zaltatro.android.R

/** The click sounds: an accented and a plain sample each. */
enum class MetronomeTone(
    val title: String,
    val strongSoundRes: Int,
    val weakSoundRes: Int,
) {
    DEFAULT("电子节拍器", R.raw.metronome_electronic_strong, R.raw.metronome_electronic_weak),
    DRUM("鼓", R.raw.metronome_drum_strong, R.raw.metronome_drum_weak),
}
