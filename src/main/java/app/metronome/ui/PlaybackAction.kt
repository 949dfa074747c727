package app.metronome.ui

/**
 * 练习音类型密封类
 */
sealed class PlaybackAction {
    /** 鼓音 */
    data class Drum(val pitch: Int, val velocity: Int) : PlaybackAction()

    /** 电子节拍器音 */
    data class Tone(val isStrong: Boolean) : PlaybackAction()
}
