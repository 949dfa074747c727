package com.zaltatro.kgnana.dsp.pitch;

import app.pitch.PitchResult;

/**
 * Represents a pitch detector.
 *
 */
public interface PitchDetector {
    /**
     * Detects pitch in the given samples.
     *
     * @param audioBuffer
     *            A float array containing PCM-audio samples.
     * @return The detection result.
     */
    PitchResult detectPitch(float[] audioBuffer);
}
