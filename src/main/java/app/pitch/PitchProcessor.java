package app.pitch;

import audio.AudioEvent;
import com.zaltatro.kgnana.dsp.AudioProcessor;
import com.zaltatro.kgnana.dsp.pitch.PitchDetector;

/**
 * Adapts pitch detection to the processing pipeline
 */
public class PitchProcessor implements AudioProcessor {
    private final PitchDetector detector;
    private final com.zaltatro.kgnana.dsp.pitch.PitchDetectionHandler handler;

    public PitchProcessor(PitchAlgorithm algorithm, float sampleRate, int bufferSize,
                          com.zaltatro.kgnana.dsp.pitch.PitchDetectionHandler handler) {
        this(algorithm, sampleRate, bufferSize, handler, null);
    }

    public PitchProcessor(PitchAlgorithm algorithm, float sampleRate, int bufferSize,
                          com.zaltatro.kgnana.dsp.pitch.PitchDetectionHandler handler, float[] expectedNotes) {
        // Defaults to a 50 Hz minimum frequency, so no low-pitch tracking.
        this(algorithm, sampleRate, bufferSize, handler, expectedNotes, 50.0f);
    }

    /** @param minFreqHz lowest frequency in Hz passed to the FFT_PITCH detector */
    public PitchProcessor(PitchAlgorithm algorithm, float sampleRate, int bufferSize,
                          com.zaltatro.kgnana.dsp.pitch.PitchDetectionHandler handler, float[] expectedNotes,
                          float minFreqHz) {
        this.detector = algorithm.createDetector(sampleRate, bufferSize, expectedNotes, minFreqHz);
        this.handler = handler;
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        float[] buffer = audioEvent.getFloatBuffer();
        PitchResult result = detector.detectPitch(buffer);
        handler.handlePitch(result, audioEvent);
        return true;
    }

    @Override
    public void processingFinished() {
        // No resources to clean up
    }

    /**
     * Only FFT_PITCH detectors take a hop size; other algorithms ignore this call.
     */
    public void setHopSize(int hopSize) {
        if (detector instanceof FftPitchDetector) {
            FftPitchDetector fftDetector = (FftPitchDetector) detector;
            fftDetector.setHopSize(hopSize);
        }
    }

    /** Available pitch detection algorithms. */
    public enum PitchAlgorithm {
        YIN, MPM, MPM2, FFT_YIN, DYNAMIC_WAVELET, FFT_PITCH, PYIN, AMDF;

        /** Instantiate the matching {@link PitchDetector} implementation. */
        public PitchDetector createDetector(float sampleRate, int bufferSize, float[] expectedNotes, float minFreqHz) {
            // FFT_PITCH wraps a harmonic detector built with 0.18 and the expected notes and
            // minimum frequency, also passing the notes as fallback frequencies. YIN has no own
            // branch and, like any unmatched value, gets SimplePitchDetector.
            return this == MPM ? new MpmPitchDetector(sampleRate, bufferSize)
                    : this == MPM2 ? new Mpm2PitchDetector(sampleRate, bufferSize)
                    : this == DYNAMIC_WAVELET ? new DynamicWaveletDetector(sampleRate, bufferSize)
                    : this == FFT_YIN ? new FftYinPitchDetector(sampleRate, bufferSize)
                    : this == AMDF ? new AmdfPitchDetector(sampleRate, bufferSize)
                    : this == FFT_PITCH ? new FftPitchDetector(new HarmonicPitchDetector(sampleRate, bufferSize, 0.18, expectedNotes, minFreqHz), sampleRate, bufferSize, expectedNotes)
                    : this == PYIN ? new PyinPitchDetector(Math.round(sampleRate), bufferSize)
                    : new SimplePitchDetector(sampleRate, bufferSize);
        }
    }
}
