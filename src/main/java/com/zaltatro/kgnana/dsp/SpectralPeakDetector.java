package com.zaltatro.kgnana.dsp;

/*
 * Represents a peak detector.
 */
public interface SpectralPeakDetector {
}
