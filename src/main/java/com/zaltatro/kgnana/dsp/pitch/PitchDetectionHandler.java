package com.zaltatro.kgnana.dsp.pitch;

import audio.AudioEvent;

import app.pitch.PitchResult;

/**
 * A handler that handles a pitch detection result.
 */
public interface PitchDetectionHandler {

    /**
     * Implement this method if one wants to handle the pitch result.
     *
     * @param pitchResult The result object.
     * @param audioEvent The AudioEvent that was analyzed.
     */
    void handlePitch(PitchResult pitchResult,AudioEvent audioEvent);
}
