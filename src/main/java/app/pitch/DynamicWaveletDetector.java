package app.pitch;

import com.zaltatro.kgnana.dsp.pitch.PitchDetector;

/**
 * Wavelet pitch detection after Larson and Maddox: the signal is halved level by level with the
 * Haar approximation, and at each level the spacing of its peaks and troughs is measured. When
 * the most common spacing agrees with the one of the level before, it is the period.
 */
public final class DynamicWaveletDetector implements PitchDetector {
    private static final float MAX_FREQUENCY = 3000f;
    private static final int LEVELS = 6;
    private static final float MAXIMA_THRESHOLD_RATIO = 0.75f;

    private final float sampleRate;
    private final float[] approximation;
    private final int[] maxima;
    private final int[] minima;
    private final int[] distances;
    private final PitchResult result = new PitchResult();

    public DynamicWaveletDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.approximation = new float[bufferSize];
        this.maxima = new int[bufferSize];
        this.minima = new int[bufferSize];
        this.distances = new int[bufferSize];
    }

    @Override
    public PitchResult detectPitch(float[] audioBuffer) {
        result.setPitch(-1f);
        result.setConfidence(0f);
        result.setVoiced(false);
        // The input is copied because each level overwrites approximation in place, leaving the
        // caller's buffer untouched. Samples beyond the constructor's bufferSize are ignored.
        int size = Math.min(audioBuffer.length, approximation.length);
        System.arraycopy(audioBuffer, 0, approximation, 0, size);
        float max = Float.NEGATIVE_INFINITY;
        float min = Float.POSITIVE_INFINITY;
        float mean = 0f;
        for (int i = 0; i < size; i++) {
            max = Math.max(max, approximation[i]);
            min = Math.min(min, approximation[i]);
            mean += approximation[i];
        }
        // A frame that is too short or flat, such as silence, is unvoiced.
        if (size < 4 || max <= min) {
            return result;
        }
        mean /= size;
        // Each threshold lies 75% of the way from the mean to the extreme and is fixed at level 0:
        // mean 0 and max 0.8 give 0.6.
        float maxThreshold = MAXIMA_THRESHOLD_RATIO * (max - mean) + mean;
        float minThreshold = MAXIMA_THRESHOLD_RATIO * (min - mean) + mean;
        float rate = sampleRate;
        int previousMode = -1;

        for (int level = 0; level < LEVELS && size >= 4; level++) {
            // Extrema closer than one 3000 Hz period count once. That is 14 samples at 44100 Hz,
            // and the distance halves with each level.
            int minDistance = Math.max(1, (int) (rate / MAX_FREQUENCY));
            int maxCount = collectExtrema(size, maxThreshold, true, minDistance, maxima);
            int minCount = collectExtrema(size, minThreshold, false, minDistance, minima);
            int mode = modeDistance(maxima, maxCount, minima, minCount);
            if (mode > 0) {
                // Halving the rate halves the period in samples, so mode * 2 must match the
                // previous level's mode within a tenth, and at least 1: 50 against 100. A level
                // without a mode resets this chain.
                if (previousMode > 0 && Math.abs(mode * 2 - previousMode) <= Math.max(1, previousMode / 10)) {
                    // The rate here is this level's: 22050 / 50 gives 441 Hz.
                    result.setPitch(rate / mode);
                    result.setConfidence(1f);
                    result.setVoiced(true);
                    return result;
                }
                previousMode = mode;
            } else {
                previousMode = -1;
            }
            // The next level is the Haar approximation at half the rate.
            size /= 2;
            // An odd last sample is dropped. Index i is written only after 2i and 2i + 1 are read,
            // so averaging in place is correct.
            for (int i = 0; i < size; i++) {
                approximation[i] = (approximation[2 * i] + approximation[2 * i + 1]) * 0.5f;
            }
            rate /= 2f;
        }
        return result;
    }

    /** Local maxima above (or minima below) the threshold, at least minDistance samples apart. */
    private int collectExtrema(int size, float threshold, boolean maximum, int minDistance, int[] out) {
        int count = 0;
        for (int i = 1; i < size - 1; i++) {
            float value = approximation[i];
            // The test is strict on the left and loose on the right, so a flat top counts once, at
            // its first sample.
            boolean extremum = maximum
                    ? value >= threshold && value > approximation[i - 1] && value >= approximation[i + 1]
                    : value <= threshold && value < approximation[i - 1] && value <= approximation[i + 1];
            // When two extrema lie too close together, the earlier one is kept.
            if (extremum && (count == 0 || i - out[count - 1] >= minDistance)) {
                out[count++] = i;
            }
        }
        return count;
    }

    /** The most common spacing between neighbouring peaks and neighbouring troughs. */
    private int modeDistance(int[] peaks, int peakCount, int[] troughs, int troughCount) {
        java.util.Arrays.fill(distances, 0);
        int best = -1;
        int bestCount = 0;
        for (int pass = 0; pass < 2; pass++) {
            int[] points = pass == 0 ? peaks : troughs;
            int count = pass == 0 ? peakCount : troughCount;
            for (int i = 1; i < count; i++) {
                int distance = points[i] - points[i - 1];
                if (distance < distances.length) {
                    // Peaks and troughs share one tally, and a tie goes to the distance that
                    // reached the count first.
                    int seen = ++distances[distance];
                    if (seen > bestCount) {
                        bestCount = seen;
                        best = distance;
                    }
                }
            }
        }
        // A spacing seen only once is not taken as the period.
        return bestCount >= 2 ? best : -1;
    }
}
