package app.metronome.ui

/**
 * 音符事件（相对于拍起点的位置 + 音频类型）
 */
data class PlaybackEvent(val offsetInBeat: Float, val action: PlaybackAction)
