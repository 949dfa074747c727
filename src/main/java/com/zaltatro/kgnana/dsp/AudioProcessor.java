package com.zaltatro.kgnana.dsp;

import audio.AudioEvent;

/**
 * A processor receives a {@link AudioEvent} containing audio for further processing.
 */
public interface AudioProcessor {

    /**
     *
     * Processes the audioEvent.
     *
     * @param audioEvent The event holding the audio to process.
     * @return The processing result.
     */
    boolean process(AudioEvent audioEvent);

    /**
     * Called when audio processing has finished.
     */
    void processingFinished();
}
