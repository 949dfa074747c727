package app.pitch;

import com.zaltatro.kgnana.dsp.pitch.PitchDetector;

/**
 * Average magnitude difference pitch detection: between 1000 Hz and 82 Hz, the shortest lag whose
 * mean absolute sample difference is a dip as deep as the smallest (within a tenth of the range) is
 * the period, so whole multiples of the period do not halve the pitch. A frame whose smallest
 * difference is not clearly below the largest counts as unvoiced.
 */
public final class AmdfPitchDetector implements PitchDetector {
    private static final float MIN_FREQUENCY = 82f;
    private static final float MAX_FREQUENCY = 1000f;
    private static final float VOICED_RATIO = 0.3f;

    private final float sampleRate;
    private final float[] amdf;
    private final PitchResult result = new PitchResult();

    public AmdfPitchDetector(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.amdf = new float[bufferSize];
    }

    @Override
    public PitchResult detectPitch(float[] audioBuffer) {
        // The lag range is in samples. At 44100 Hz it runs from 44 (about 1000 Hz) to 537 (about
        // 82 Hz), capped so every lag still compares at least one pair.
        int minLag = Math.max(1, (int) (sampleRate / MAX_FREQUENCY));
        int maxLag = Math.min(audioBuffer.length - 1, (int) (sampleRate / MIN_FREQUENCY));
        // The same result object is returned on every call, and it is reset first so that early
        // exits report unvoiced.
        result.setPitch(-1f);
        result.setConfidence(0f);
        result.setVoiced(false);
        if (maxLag <= minLag) {
            return result;
        }
        float min = Float.MAX_VALUE;
        float max = 0f;
        int best = -1;
        for (int lag = minLag; lag <= maxLag; lag++) {
            float sum = 0f;
            int count = audioBuffer.length - lag;
            for (int i = 0; i < count; i++) {
                sum += Math.abs(audioBuffer[i] - audioBuffer[i + lag]);
            }
            amdf[lag] = sum / count;
            if (amdf[lag] < min) {
                min = amdf[lag];
                best = lag;
            }
            max = Math.max(max, amdf[lag]);
        }
        // For example, a minimum of 0.02 and a maximum of 0.5 give a dip threshold of 0.068.
        float depth = min + 0.1f * (max - min);
        // lag + 1 stays in range because lag < best ≤ maxLag.
        for (int lag = minLag + 1; lag < best; lag++) {
            if (amdf[lag] <= depth && amdf[lag] <= amdf[lag - 1] && amdf[lag] <= amdf[lag + 1]) {
                best = lag;
                break;
            }
        }
        // The pitch is sampleRate / best: 44100 / 100 gives 441 Hz. With the numbers above, the
        // confidence is 1 − 0.02 / 0.5 = 0.96.
        if (best > 0 && max > 0f && min < VOICED_RATIO * max) {
            result.setPitch(sampleRate / best);
            result.setConfidence(1f - min / max);
            result.setVoiced(true);
        }
        return result;
    }
}
