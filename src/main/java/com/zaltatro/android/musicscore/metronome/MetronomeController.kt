package com.zaltatro.android.musicscore.metronome

import app.metronome.ui.MetronomeTone
import app.metronome.ui.MetronomeUiState

/**
 * The metronome page's state: tempo, time signature, tone, playing and the beat now sounding.
 * Every change goes to the state listener; a change that leaves the state equal is dropped.
 */
class MetronomeController {
    var state: MetronomeUiState = MetronomeUiState()
        private set

    private var stateListener: ((MetronomeUiState) -> Unit)? = null

    fun setStateListener(listener: ((MetronomeUiState) -> Unit)?) {
        stateListener = listener
    }

    /** Takes a saved state as it is, without telling the listener. */
    fun restoreState(state: MetronomeUiState) {
        this.state = state
    }

    /** Starting or stopping begins again at the first beat. */
    fun setPlaying(playing: Boolean) {
        update(state.copy(isPlaying = playing, beatIndex = 0))
    }

    fun adjustBpm(delta: Int) {
        setBpm(state.bpm + delta)
    }

    fun setBpm(bpm: Int) {
        update(state.copy(bpm = bpm.coerceIn(MIN_BPM, MAX_BPM)))
    }

    fun setBeatValue(beatIndex: Int) {
        update(state.copy(beatIndex = beatIndex))
    }

    fun setTone(tone: MetronomeTone) {
        update(state.copy(tone = tone))
    }

    /** A new time signature takes its default accents and starts at the first beat. */
    fun setTimeSignature(beatCount: Int, beatUnit: Int) {
        val option = TimeSignatureOptions.getTimeSignature(beatCount, beatUnit)
        update(
            state.copy(
                beatCount = option.beatCount,
                beatUnit = option.beatUnit,
                beatPattern = TimeSignatureOptions.getBeatAccents(option.beatCount, option.beatUnit),
                beatIndex = 0,
            )
        )
    }

    private fun update(newState: MetronomeUiState) {
        if (newState == state) return
        state = newState
        stateListener?.invoke(newState)
    }

    companion object {
        const val MIN_BPM = 20
        const val MAX_BPM = 300
    }
}
