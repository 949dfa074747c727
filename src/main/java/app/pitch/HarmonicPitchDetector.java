/*
 * Estimates the fundamental frequency of one audio frame by matching spectral peaks against
 * harmonic series, then checks octave choices against time-domain periodicity. Each detectPitch
 * call resets the shared result and gates silent input by RMS. It then windows and transforms the
 * frame, picks peaks sorted by strength, and turns every peak into subharmonic guesses that are
 * merged into buckets. Each bucket is scored by how many peaks fall on its harmonics, after which
 * choosePitch prefers lower fundamentals that explain the winner as a 2nd or 3rd harmonic and uses
 * period correlation to settle weak cases. For frames shorter than 8192 samples, a sliding sample
 * history feeds a lazily built 8192-point spectrum that sharpens fundamentals below 200 Hz. All
 * buffers and the returned PitchResult belong to the instance and are rewritten on each call, so
 * calls must not overlap.
 */
package app.pitch;

import com.zaltatro.kgnana.dsp.pitch.PitchDetector;

import dsp.ComplexFft;

import java.util.Arrays;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.floor;
import static java.lang.Math.log;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

public class HarmonicPitchDetector implements PitchDetector {

    /**
     * Read once at class load; any value of DEBUG_FFT, even an empty one, turns on the per-frame
     * trace lines written to standard error.
     */
    private static final boolean debugEnabled = System.getenv("DEBUG_FFT") != null;
    private static final int MAX_HARMONICS = 16;
    private static final int MAX_BUCKET_HARMONICS = 16;
    private static final int MAX_CANDIDATES = 64;
    /**
     * Two frequencies within this many cents share a bucket in addCandidate and count as the same
     * harmonic in findCandidateIndex.
     */
    private static final float BUCKET_TOLERANCE_CENTS = 10f;
    /**
     * A bin must reach 5% of the frame's largest magnitude to count as a peak.
     */
    private static final float PEAK_REL_THRESHOLD = 0.05f;
    /**
     * Upper limit in Hz for any candidate fundamental; peaks above it still contribute through
     * their subharmonics.
     */
    private static final float LOW_VOICE_THRESHOLD_HZ = 1200f;
    /**
     * Besides serving as a cents tolerance around reference frequencies, this value is also
     * compared against frequencies as a 50 Hz floor in detectPitch, choosePitch, selectBest and
     * isHigherHarmonicPair.
     */
    private static final float LOW_PITCH_CENTS = 50f;
    private static final float HARMONIC_BAND_CENTS = 150f;
    /**
     * A mean-removed RMS below this returns an unvoiced result before any FFT work.
     */
    private static final float RMS_GATE = 5e-5f;
    private static final float SUBHARMONIC_SALIENCE_RATIO = 0.65f;
    private static final float WEAK_LOW_PROB_RATIO = 0.6f;
    /**
     * Period correlation at or above the strict value keeps the spectral choice; a lower
     * fundamental replaces it only if its own correlation beats the loose value and also beats the
     * chosen pitch's score by 0.1.
     */
    private static final float PERIOD_CORR_STRICT = 0.90f;
    private static final float PERIOD_CORR_LOOSE = 0.85f;

    private final ComplexFft fft;
    private final float[] fftBuffer;
    private final float[] referenceFrequencies;
    private final float sampleRate;
    private final int minBin;
    private final int frameLength;
    private final double minProbability;
    private final float minFrequency;

    private final float[] magnitudes;
    private final float[] binSalience;
    /**
     * These two parallel arrays hold the current frame's spectral peaks, frequency and magnitude,
     * kept in descending order of magnitude by insertSorted.
     */
    private final float[] candidateFrequencies = new float[MAX_CANDIDATES];
    private final float[] candidateStrengths = new float[MAX_CANDIDATES];
    /**
     * Bucket centres in Hz and their accumulated weights, filled by addCandidate; only the first
     * count entries are valid, and no new bucket opens once the array is full.
     */
    private final float[] candidateHz = new float[1088];
    private final float[] candidateWeights = new float[candidateHz.length];
    /**
     * Returned by every detectPitch call and rewritten at the start of the next one.
     */
    private final PitchResult result = new PitchResult();

    /**
     * When set, the fields below keep the last 8192 samples so low pitches can be refined on a
     * finer frequency grid than frameLength gives.
     */
    private final boolean useLongWindow;
    private final ComplexFft longFft;
    private final float[] longFftBuffer;
    private final float[] longMagnitudes;
    private final float[] sampleHistory;
    /**
     * Number of valid samples in sampleHistory, saturating at its length; refinement waits until
     * it is full.
     */
    private int filled = 0;
    /**
     * Samples appended to the history per frame; the history stays continuous only if successive
     * frames advance by this many samples.
     */
    private int hopSize;
    /**
     * Cleared every frame, so the long spectrum is computed at most once per frame and only when
     * refinement needs it.
     */
    private boolean spectrumReady = false;
    private int frameCount = 0;

    public HarmonicPitchDetector(
            final float sampleRate,
            final int frameLength,
            final double minProbability,
            final float[] referenceFrequencies,
            final float minimumFrequency) {
        // The negated comparison also rejects NaN; the minimum must lie strictly between 0 and
        // Nyquist.
        if (!(minimumFrequency > 0) || minimumFrequency >= sampleRate / 2) {
            throw new IllegalArgumentException("Invalid minimum frequency");
        }

        this.minFrequency = minimumFrequency;
        this.sampleRate = sampleRate;
        this.frameLength = frameLength;
        this.minProbability = minProbability;
        this.referenceFrequencies = positiveValues(referenceFrequencies);

        // Bins below 80% of the lowest reference, or below 50 Hz when there are no references, are
        // zeroed in computeMagnitudes. Example: 50 Hz with frameLength 2048 at 44100 Hz gives
        // 50*2048/44100 = 2.32, so minBin is 2 and bins 1 and 2 are cleared.
        final float minBinHz = this.referenceFrequencies == null
                ? 50.0f
                : minimumOf(this.referenceFrequencies) * 0.8f;
        this.minBin = max(0, (int) floor(minBinHz * frameLength / sampleRate));

        this.fft = new ComplexFft(frameLength);
        // Interleaved real/imaginary pairs for the in-place transform, hence twice the frame
        // length.
        this.fftBuffer = new float[2 * frameLength];
        final int half = frameLength / 2;
        // Holds bins 0 to frameLength/2 inclusive, so the Nyquist bin is kept.
        this.magnitudes = new float[half + 1];
        this.binSalience = new float[half];
        this.useLongWindow = frameLength < 8192;
        this.hopSize = max(1, half);

        if (useLongWindow) {
            this.longFft = new ComplexFft(8192);
            this.longFftBuffer = new float[2 * 8192];
            // 8193/2+1 is 4097 entries, covering bins 0 to 4096 of the long transform.
            this.longMagnitudes = new float[8193 / 2 + 1];
            this.sampleHistory = new float[8192];
        } else {
            this.longFft = null;
            this.longFftBuffer = null;
            this.longMagnitudes = null;
            this.sampleHistory = null;
        }
    }

    /**
     * Non-positive values are ignored, and larger ones are clamped to frameLength because
     * appendSamples copies at most one frame per call.
     */
    public void setHopSize(final int hopSize) {
        if (hopSize > 0) {
            this.hopSize = min(hopSize, this.frameLength);
        }
    }

    @Override
    public PitchResult detectPitch(final float[] data) {
        return detectPitch(data, true);
    }

    public float getMinFrequency() {
        return this.minFrequency;
    }

    /**
     * With applyVoiceFloor false, candidates may go down to 50 Hz instead of minFrequency, and the
     * low-pitch filters in choosePitch are off.
     */
    PitchResult detectPitch(final float[] data, final boolean applyVoiceFloor) {
        clearBuffers();
        if (useLongWindow) {
            // History is appended before the RMS gate so it keeps sliding in step with the input,
            // even through silent frames.
            appendSamples(data);
            spectrumReady = false;
        }
        final float rms = rms(data);

        ++frameCount;
        if (rms < RMS_GATE) {
            if (debugEnabled) System.err.printf("f%04d rms-gate rms=%.6f%n", frameCount, rms);
            return this.result;
        }

        fillWindowedInput(data, rms);
        fft.forward(fftBuffer);
        computeMagnitudes();

        final float maxMag = maxMagnitude();
        // An all-zero spectrum, for example when only bins at or below minBin had energy, leaves
        // nothing to threshold against.
        if (maxMag <= 0) {
            return this.result;
        }

        final int peakCount = pickPeaks(maxMag);
        if (peakCount == 0) {
            if (debugEnabled) System.err.printf("f%04d no-peaks rms=%.6f%n", frameCount, rms);
            return this.result;
        }

        final float lowerBound = applyVoiceFloor ? minFrequency : LOW_PITCH_CENTS;
        final int candidateCount = collectCandidates(peakCount, lowerBound);
        if (candidateCount == 0) {
            if (debugEnabled) System.err.printf("f%04d no-candidates peaks=%d%n", frameCount, peakCount);
            return this.result;
        }

        // The floor flag passed on is true only when the configured minimum is below 50 Hz, since
        // otherwise collectCandidates already excluded bucket frequencies under 50 Hz.
        final PitchCandidate best = choosePitch(
                candidateCount,
                peakCount,
                data,
                applyVoiceFloor && minFrequency < LOW_PITCH_CENTS);

        if (debugEnabled) System.err.printf("f%04d rms=%.6f peaks=%d best: pitch=%.1f prob=%.3f hits=%d valid=%b%n",
                frameCount, rms, peakCount, best.pitch, best.probability, best.harmonicCount, isConfident(best));

        // Only accepted pitches are refined; the reported confidence stays the spectral
        // probability even when refinement moves the pitch.
        if (isConfident(best)) {
            if (useLongWindow) {
                best.pitch = refineByHarmonics(best.pitch);
            }
            this.result.setPitch(best.pitch);
            this.result.setConfidence(best.probability);
            this.result.setVoiced(true);
        }

        return this.result;
    }

    /**
     * Scores every bucket and takes the most salient one, then lets selectBest step down to a
     * sub-octave or sub-twelfth, then checks the result against period correlation.
     */
    private PitchCandidate choosePitch(
            final int candidateCount,
            final int peakCount,
            final float[] data,
            final boolean applyVoiceFloor) {
        // Peaks are sorted by strength, so this sums the strongest 16 and is used to normalise
        // each candidate's probability. A candidate can match peaks outside these 16, which is why
        // buildCandidate clamps the ratio to 1.
        final int strengthCount = min(peakCount, MAX_HARMONICS);
        float totalStrength = 0.0f;
        for (int i = 0; i < strengthCount; i++) {
            totalStrength += candidateStrengths[i];
        }

        PitchCandidate best = new PitchCandidate();
        final PitchCandidate[] candidates = new PitchCandidate[candidateCount];
        for (int i = 0; i < candidateCount; i++) {
            candidates[i] = buildCandidate(candidateHz[i], peakCount, totalStrength);
            // The bucket weight from collectCandidates adds a small bonus, so pitches supported by
            // many peak subharmonics edge ahead.
            candidates[i].salience += candidateWeights[i] * 0.15f;
            applyRangeWeight(candidates[i]);
            // best starts as an empty candidate with salience 0, so only candidates with positive
            // salience can win; with the floor on, those under 50 Hz are skipped.
            if ((!applyVoiceFloor || candidates[i].pitch >= LOW_PITCH_CENTS) && candidates[i].salience > best.salience) {
                best = candidates[i];
            }
        }
        final PitchCandidate chosen = selectBest(best, candidates, candidateCount, applyVoiceFloor);
        final float periodConfidence = periodCorrelation(data, chosen.pitch, sampleRate);
        // A pitch of -1 means nothing was found. A pitch whose one-period shift correlates at 0.90
        // or more is accepted as is.
        if (chosen.pitch <= 0 || periodConfidence >= PERIOD_CORR_STRICT) {
            return chosen;
        }

        // Weak periodicity: look for a lower fundamental that explains the chosen pitch as a harmonic
        for (int i = 0; i < candidateCount; i++) {
            final PitchCandidate current = candidates[i];
            // Only confident candidates strictly below the chosen pitch can replace it.
            if (current.pitch <= 0 || current.pitch >= chosen.pitch || !isConfident(current)) {
                continue;
            }
            // Rejects a lower pitch in three cases. The first is when it is under 50 Hz with the
            // floor on and lacks coprime harmonics. The second is when the chosen pitch is not
            // about 2 or 3 times it (or 4 to 6 times for very low pitches with the floor on). The
            // third is when it has less than 35% of the chosen salience.
            if ((applyVoiceFloor && current.pitch < LOW_PITCH_CENTS && !hasCoprimeHarmonics(current))
                    || !(isHarmonicOf2Or3(chosen.pitch, current.pitch)
                    || (applyVoiceFloor && isHigherHarmonicPair(chosen.pitch, current.pitch)))
                    || current.salience < chosen.salience * 0.35f) {
                continue;
            }
            final float fundamentalScore = periodCorrelation(data, current.pitch, sampleRate);
            // Example: if the chosen pitch scores 0.80, a lower one needs more than 0.90.
            // Candidates are tried in bucket order, and the first that passes wins rather than the
            // best-scoring one.
            if (fundamentalScore > Math.max(PERIOD_CORR_LOOSE, 0.1f + periodConfidence)) {
                return current;
            }
        }
        return chosen;
    }

    private PitchCandidate selectBest(
            PitchCandidate best,
            final PitchCandidate[] candidates,
            final int candidateCount,
            final boolean applyVoiceFloor) {
        // best is updated inside the loop, so one pass can step down more than once, such as from
        // 400 Hz to 200 Hz and then to 100 Hz. Bucket order matters: 100 Hz seen before 200 Hz is
        // compared with 400 Hz, which is 4 times it, and is rejected.
        for (int i = 0; i < candidateCount; i++) {
            final PitchCandidate candidate = candidates[i];
            if ((!applyVoiceFloor || !(candidate.pitch < LOW_PITCH_CENTS)) && isBetterCandidate(best, candidate)) {
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Keeps values above zero in their original order, which also drops NaN. Returns null for
     * null, empty or all-non-positive input, so later code only has to test for null.
     */
    private static float[] positiveValues(final float[] values) {
        if (values == null || values.length == 0) {
            return null;
        }
        int count = 0;
        for (final float value : values) {
            if (value > 0) count++;
        }
        if (count == 0) {
            return null;
        }
        final float[] filtered = new float[count];
        int index = 0;
        for (final float value : values) {
            if (value > 0) filtered[index++] = value;
        }
        return filtered;
    }

    // Normalized correlation between the signal and itself shifted by one period (linear interpolation for the fractional lag)
    static float periodCorrelation(final float[] data, final float pitch, final float sampleRate) {
        if (pitch <= 0 || Float.isInfinite(pitch)) {
            return 0f;
        }
        final float periodSamples = sampleRate / pitch;
        final int lag = (int) periodSamples;
        final int overlapLimit = data.length - lag - 1;
        if (lag < 1 || overlapLimit < data.length / 2) {
            return 0f;
        }
        final float fraction = periodSamples - lag;
        double sumXY = 0.0;
        double sumXSquare = 0.0;
        double sumYSquare = 0.0;
        double sumX = 0.0;
        double sumY = 0.0;

        for (int i = 0; i < overlapLimit; i++) {
            final float x = data[i];
            final float y = data[i + lag] * (1f - fraction) + data[i + lag + 1] * fraction;
            sumXY += x * y;
            sumXSquare += x * x + y * y;
            sumX += x;
            sumY += y;
        }

        // After centring, this equals overlapLimit times the sum of both variances; a near-zero
        // value means a flat signal and returns 0.
        final double denominator = sumXSquare - (sumX * sumX + sumY * sumY) / overlapLimit;
        if (denominator <= 1e-20) {
            return 0f;
        }
        final double score = (sumXY - sumX * sumY / overlapLimit) * 2f / denominator;
        return (float) max(-1.0, min(1.0, score));
    }

    /**
     * The result exposes fftBuffer and binSalience by reference, so they are zeroed here; a frame
     * that exits early still reports an empty spectrum and empty salience.
     */
    private void clearBuffers() {
        this.result.setPitch(-1f);
        this.result.setConfidence(0f);
        this.result.setVoiced(false);
        this.result.setMagnitudes(fftBuffer);
        this.result.setHarmonics(binSalience);
        Arrays.fill(binSalience, 0f);
        Arrays.fill(fftBuffer, 0f);
    }

    /**
     * Removes the mean of the first frameLength samples, applies the quiet-input gain and a Hann
     * window, and zero-pads the rest of the frame when data is shorter.
     */
    private void fillWindowedInput(final float[] data, final float rms) {
        final int sourceLength = Math.min(data.length, frameLength);
        float mean = 0.0f;
        for (int i = 0; i < sourceLength; i++) {
            mean += data[i];
        }
        if (sourceLength != 0) {
            mean /= sourceLength;
        }

        final float scale = computeScale(rms);
        for (int i = 0; i < frameLength; i++) {
            final float centered = i < sourceLength ? data[i] - mean : 0.0f;
            // Hann window
            final float window = (float) (0.5 - cos(2 * PI * i / (frameLength - 1)) * 0.5);
            fftBuffer[2 * i] = centered * scale * window;
            fftBuffer[2 * i + 1] = 0.0f;
        }
    }

    // Gain boost for quiet input, capped at 32
    private float computeScale(final float rms) {
        // Only an rms between 1e-5 and 2e-2 is boosted, by 0.1/rms: rms 0.01 gives 10, while rms
        // 0.001 would give 100 and is cut back. The gain scales every bin alike, so the relative
        // peak threshold selects the same peaks.
        if (rms <= 1e-5f || rms >= 2e-2f) {
            return 1.0f;
        }
        return Math.min(32.0f, 0.05f / rms * 2.0f);
    }

    /**
     * Bin 0 and every bin up to minBin are zeroed so low-frequency energy never becomes a peak.
     * Only the first half of the transform is read, because the imaginary inputs are all zero.
     */
    private void computeMagnitudes() {
        final int half = frameLength / 2;
        magnitudes[0] = 0.0f;
        for (int i = 1; i <= half; i++) {
            if (i <= minBin) {
                magnitudes[i] = 0.0f;
                continue;
            }

            final float real = fftBuffer[2 * i];
            final float imaginary = fftBuffer[2 * i + 1];
            magnitudes[i] = (float) sqrt(real * real + imaginary * imaginary);
        }
    }

    private int pickPeaks(final float maxMag) {
        final float threshold = maxMag * PEAK_REL_THRESHOLD;
        int peakCount = 0;
        // Starting at bin 2 and stopping one short of the end leaves a neighbour on each side for
        // the comparison and the parabolic fit. The tests use <, so equal neighbours on a plateau
        // each count as a peak.
        for (int bin = 2; bin < magnitudes.length - 1; bin++) {
            final float magnitude = magnitudes[bin];
            if (magnitude < threshold || magnitude < magnitudes[bin - 1] || magnitude < magnitudes[bin + 1]) {
                continue;
            }

            // The interpolated peak position is in fractional bins; peaks that land below 12.5 Hz
            // are dropped.
            final float peakBin = bin + parabolicOffset(bin);
            final float peakFrequency = binToHz(peakBin);
            if (peakFrequency < 12.5f) {
                continue;
            }
            peakCount = insertSorted(peakCount, peakFrequency, magnitude);
        }
        return peakCount;
    }

    /**
     * Vertex of the parabola through three bins, clamped to half a bin either way; a flat triple
     * gives 0. Example: magnitudes 1, 3, 2 give denominator -3 and offset 0.5·(1−2)/−3 ≈ 0.167
     * bins, toward the larger right neighbour.
     */
    private float parabolicOffset(final int bin) {
        final float left = magnitudes[bin - 1];
        final float center = magnitudes[bin];
        final float right = magnitudes[bin + 1];
        final float denominator = left - 2 * center + right;
        if (Math.abs(denominator) < 1e-12f) {
            return 0f;
        }
        return max(-0.5f, min(0.5f, 0.5f * (left - right) / denominator));
    }

    // Keeps peaks ordered by descending strength, at most MAX_CANDIDATES entries
    private int insertSorted(final int count, final float frequency, final float strength) {
        // When 64 peaks are already held, the weakest one shifts to index 64 and is not stored. A
        // new peak weaker than all 64 gets insertion point 64 and is discarded.
        final int insertionPoint = insertionIndex(count, strength);
        if (insertionPoint < MAX_CANDIDATES) {
            candidateStrengths[insertionPoint] = strength;
            candidateFrequencies[insertionPoint] = frequency;
        }
        return min(count + 1, MAX_CANDIDATES);
    }

    /**
     * Moves each weaker entry one slot right and returns the gap left behind. The strict < places
     * a new equal strength after the existing ones.
     */
    private int insertionIndex(int index, final float strength) {
        while (index > 0 && candidateStrengths[index - 1] < strength) {
            if (index < MAX_CANDIDATES) {
                candidateStrengths[index] = candidateStrengths[index - 1];
                candidateFrequencies[index] = candidateFrequencies[index - 1];
            }
            index--;
        }
        return index;
    }

    /**
     * Each peak proposes itself and its subharmonics f/1 to f/16 as fundamentals, each weighted by
     * strength/sqrt(h). Example with lowerBound 50: a 600 Hz peak of strength 1 proposes 600
     * (weight 1), 300 (0.71), 200 (0.58) and so on down to 50 Hz at h = 12. The 46.2 Hz guess at h
     * = 13 is rejected.
     */
    private int collectCandidates(final int peakCount, final float lowerBound) {
        // Only the weights need resetting, because the count restarts at 0 and only the first
        // count bucket frequencies are read.
        Arrays.fill(candidateWeights, 0.0f);
        int candidateCount = 0;
        for (int peak = 0; peak < peakCount; peak++) {
            final float peakFrequency = candidateFrequencies[peak];
            final float peakStrength = candidateStrengths[peak];
            for (int harmonic = 1; harmonic <= MAX_HARMONICS; harmonic++) {
                final float frequency = peakFrequency / harmonic;
                if (isValidCandidate(frequency, lowerBound)) {
                    final float weight = (float) (peakStrength / sqrt(harmonic));
                    candidateCount = addCandidate(candidateCount, frequency, weight);
                }
            }
        }
        return candidateCount;
    }

    private boolean isValidCandidate(final float frequency, final float lowerBound) {
        return frequency >= lowerBound && frequency <= LOW_VOICE_THRESHOLD_HZ && frequency < sampleRate / 2;
    }

    // Merges the frequency into an existing bucket within the tolerance, or opens a new bucket
    private int addCandidate(final int count, final float frequency, final float weight) {
        // Takes the first bucket within tolerance rather than the nearest, and moves its centre to
        // the weight-averaged frequency. Salience is recorded at the bin of the incoming
        // frequency, not the updated centre. When the table is full, the frequency is dropped
        // without recording salience.
        for (int index = 0; index < count; index++) {
            if (centsBetween(candidateHz[index], frequency) > BUCKET_TOLERANCE_CENTS) {
                continue;
            }
            final float oldWeight = candidateWeights[index];
            final float newWeight = oldWeight + weight;
            candidateHz[index] = (candidateHz[index] * oldWeight + frequency * weight) / newWeight;
            candidateWeights[index] = newWeight;
            accumulateSalience(frequency, weight);
            return count;
        }

        if (count >= candidateHz.length) {
            return count;
        }
        candidateHz[count] = frequency;
        candidateWeights[count] = weight;
        accumulateSalience(frequency, weight);
        return count + 1;
    }

    /**
     * Builds the per-bin salience that clearBuffers hands to the result as harmonics; frequencies
     * that round outside bins 0 to frameLength/2 − 1 are ignored.
     */
    private void accumulateSalience(final float frequency, final float weight) {
        final int bin = Math.round(hzToBin(frequency));
        if (bin >= 0 && bin < binSalience.length) {
            binSalience[bin] += weight;
        }
    }

    /**
     * Looks for a peak within 10 cents of each harmonic of bucketHz below Nyquist. Matched
     * strengths are damped by sqrt(h), or only by h^0.25 when the bucket is within 50 cents of a
     * reference, so upper harmonics count for more there. The pitch is the strength-weighted mean
     * of each matched peak's frequency divided by its harmonic number, so several harmonics
     * correct the bucket centre.
     */
    private PitchCandidate buildCandidate(final float bucketHz, final int peakCount, final float totalStrength) {
        final PitchCandidate candidate = new PitchCandidate();
        boolean lowPitchVoice = referenceFrequencies != null
                && centsToNearestReference(bucketHz) <= LOW_PITCH_CENTS;

        float weightedPitch = 0f;
        float weightSum = 0f;
        float strengthSum = 0f;
        int harmonicCount = 0;
        final float nyquist = sampleRate / 2;

        for (int harmonic = 1; harmonic <= MAX_BUCKET_HARMONICS; harmonic++) {
            final float expectedFrequency = bucketHz * harmonic;
            if (expectedFrequency >= nyquist) {
                break;
            }
            final int index = findCandidateIndex(expectedFrequency, peakCount);
            if (index < 0) {
                continue;
            }

            final float harmonicWeight = lowPitchVoice
                    ? (float) pow(harmonic, 0.25)
                    : (float) sqrt(harmonic);
            final float strength = candidateStrengths[index] / harmonicWeight;
            strengthSum += strength;
            weightedPitch += candidateFrequencies[index] / harmonic * strength;
            weightSum += strength;
            harmonicCount++;
            // voiced means a peak was found at the fundamental itself, not just at its overtones.
            candidate.voiced = candidate.voiced || harmonic == 1;
            // Bit h marks harmonic h for hasHarmonic and hasCoprimeHarmonics; h never exceeds 16,
            // so the bit fits in an int.
            candidate.harmonicMask |= 1 << harmonic;
        }

        // With no matching peaks, the default candidate keeps pitch -1 and salience 0, which never
        // wins selection.
        if (harmonicCount == 0 || weightSum <= 0f) {
            return candidate;
        }

        candidate.pitch = weightedPitch / weightSum;
        candidate.probability = clamp01(strengthSum / (totalStrength + 1e-12f));
        // Each matched harmonic adds 18% to salience, favouring fuller series: 4 harmonics
        // multiply strengthSum by 1.72.
        candidate.salience = strengthSum * (1.0f + 0.18f * harmonicCount);
        candidate.harmonicCount = harmonicCount;
        return candidate;
    }

    /**
     * Being within 50 cents of a reference raises salience by 25%, and within 150 cents by 10%.
     */
    private float proximityWeight(final float pitch) {
        final float cents = centsToNearestReference(pitch);
        if (cents <= LOW_PITCH_CENTS) {
            return 1.25f;
        }
        if (cents <= HARMONIC_BAND_CENTS) {
            return 1.1f;
        }
        return 1f;
    }

    /**
     * Applies only when references exist. A candidate not near any reference but within 35 cents
     * of twice or three times one loses 18% of its salience, so an overtone of an expected note is
     * held back.
     */
    private void applyRangeWeight(final PitchCandidate candidate) {
        if (candidate.pitch <= 0 || referenceFrequencies == null || referenceFrequencies.length == 0) {
            return;
        }
        candidate.salience *= proximityWeight(candidate.pitch);
        if (isNearReferenceHarmonic(candidate.pitch)) {
            candidate.salience *= 0.82f;
        }
    }

    /**
     * Returns the nearest peak within the cents tolerance, or -1; the <= lets a later peak at
     * equal distance replace an earlier one. The tolerance grows with frequency, to about 5.8 Hz
     * at 1000 Hz.
     */
    private int findCandidateIndex(final float frequency, final int count) {
        final float tolerance = pitchToleranceHz(frequency);
        int selected = -1;
        float selectedDifference = tolerance;
        for (int index = 0; index < count; index++) {
            final float difference = abs(candidateFrequencies[index] - frequency);
            if (difference <= selectedDifference) {
                selected = index;
                selectedDifference = difference;
            }
        }
        return selected;
    }

    private boolean hasHarmonic(final PitchCandidate candidate, final int harmonic) {
        // The bound keeps the shift within an int's 32 bits.
        return harmonic < 32 && (candidate.harmonicMask & (1 << harmonic)) != 0;
    }

    // At least three harmonics from the 3rd upwards whose indices share no common divisor
    private boolean hasCoprimeHarmonics(final PitchCandidate candidate) {
        // gcd starts at 0, so the first harmonic found sets it. Harmonics that all share a factor
        // k, such as 3, 6 and 9, would also fit a pitch k times higher, so only a coprime set such
        // as 3, 4 and 6 supports this lower candidate.
        final int count;
        int gcd = 0;
        {
            int countInRange = 0;
            for (int harmonic = 3; harmonic <= MAX_BUCKET_HARMONICS; harmonic++) {
                if (!hasHarmonic(candidate, harmonic)) {
                    continue;
                }
                countInRange++;
                int left = gcd;
                int right = harmonic;
                while (right != 0) {
                    final int next = left % right;
                    left = right;
                    right = next;
                }
                gcd = left;
            }
            count = countInRange;
        }
        return count >= 3 && gcd == 1;
    }

    /**
     * Allows a move to a lower pitch only when the current pitch is about 2 or 3 times it. A
     * candidate with its own fundamental peak needs more harmonics and 60% of the current
     * salience. One without needs its 2nd and 3rd harmonics, more harmonics and 65% of the current
     * salience.
     */
    private boolean isBetterCandidate(final PitchCandidate current, final PitchCandidate candidate) {
        if (current == null || candidate == null || current.pitch <= 0 || candidate.pitch <= 0
                || candidate.pitch >= current.pitch
                || !isHarmonicOf2Or3(current.pitch, candidate.pitch)) {
            return false;
        }
        if (candidate.voiced) {
            return candidate.harmonicCount > current.harmonicCount
                    && candidate.salience >= current.salience * 0.6f;
        }
        return isSubharmonicOf(candidate, current)
                && candidate.salience >= current.salience * SUBHARMONIC_SALIENCE_RATIO;
    }

    private boolean isSubharmonicOf(final PitchCandidate candidate, final PitchCandidate over) {
        return hasHarmonic(candidate, 2)
                && hasHarmonic(candidate, 3)
                && candidate.harmonicCount > over.harmonicCount;
    }

    /**
     * Extends the harmonic check to the 4th through 6th harmonic, only when the configured minimum
     * is below 50 Hz and the lower pitch is under 55 Hz.
     */
    private boolean isHigherHarmonicPair(final float high, final float low) {
        if (minFrequency >= LOW_PITCH_CENTS || low >= 55f) {
            return false;
        }
        for (int harmonic = 4; harmonic <= 6; harmonic++) {
            if (centsBetween(high, harmonic * low) <= 35f) {
                return true;
            }
        }
        return false;
    }

    /**
     * A real pitch with at least two matched harmonics is required. Near a reference, the
     * probability threshold drops to 60%: with minProbability 0.5, a pitch within 50 cents of a
     * reference passes at 0.3.
     */
    private boolean isConfident(final PitchCandidate candidate) {
        final boolean hasEnoughHarmonics = candidate.pitch > 0 && candidate.harmonicCount > 1;
        if (!hasEnoughHarmonics) {
            return false;
        }
        final boolean likelyCompleteHarmonicSeries = referenceFrequencies != null
                && centsToNearestReference(candidate.pitch) <= LOW_PITCH_CENTS;
        final double probabilityThreshold = likelyCompleteHarmonicSeries
                ? minProbability * WEAK_LOW_PROB_RATIO
                : minProbability;
        return candidate.probability >= probabilityThreshold;
    }

    private float maxMagnitude() {
        float max = 0f;
        for (int bin = 1; bin < magnitudes.length; bin++) {
            final float magnitude = magnitudes[bin];
            if (magnitude > max) {
                max = magnitude;
            }
        }
        return max;
    }

    /**
     * Mean-removed RMS over at most frameLength samples, the same span fillWindowedInput uses;
     * empty input gives 0 and falls under the gate.
     */
    private float rms(final float[] data) {
        final int length = Math.min(data.length, frameLength);
        float mean = 0f;
        for (int index = 0; index < length; index++) {
            mean += data[index];
        }
        if (length != 0) {
            mean /= length;
        }

        float sumSquares = 0f;
        for (int index = 0; index < length; index++) {
            final float centered = data[index] - mean;
            sumSquares += centered * centered;
        }
        return length == 0 ? 0f : (float) sqrt(sumSquares / length);
    }

    /**
     * These conversions use the short frame, so they apply to magnitudes and binSalience but not
     * to the long spectrum.
     */
    private float binToHz(final float bin) {
        return bin * sampleRate / frameLength;
    }

    private float hzToBin(final float frequency) {
        return frequency * frameLength / sampleRate;
    }

    private float pitchToleranceHz(final float frequency) {
        return centsToHz(frequency, BUCKET_TOLERANCE_CENTS);
    }

    private float centsToHz(final float frequency, final float cents) {
        // Hz width of a cents interval above a frequency: 10 cents at 440 Hz is 440·(2^(10/1200) −
        // 1) ≈ 2.55 Hz.
        return frequency * ((float) pow(2.0, cents / 1200.0) - 1f);
    }

    private float centsBetween(final float lhs, final float rhs) {
        // Non-positive inputs give the largest float, so any tolerance test involving an unset
        // pitch of -1 fails.
        if (lhs <= 0 || rhs <= 0) {
            return Float.MAX_VALUE;
        }
        return Math.abs((float) (1200.0 * log(lhs / rhs) / log(2.0)));
    }

    private float clamp01(final float value) {
        return max(0f, min(1f, value));
    }

    // Returns {magnitude, interpolated frequency, 1 if local maximum else 0} of the strongest long-spectrum bin near estimateHz
    private float[] refinePeakAt(final float estimateHz) {
        // The search spans 35 cents on either side of the estimate, and at least one bin. Example
        // at 44100 Hz: 100 Hz is bin 18.58, and 35 cents is 0.38 bins, rounded to 0 and raised to
        // 1, so bins 18 to 20 are searched. The bounds keep the peak between bin 1 and the
        // second-last bin so both neighbours exist.
        final float binPosition = estimateHz * 8192 / sampleRate;
        final float step = (float) pow(2.0, 0.029166666666666667);
        final int window = max(1, Math.round(binPosition * (step - 1)));
        int peak = max(1, Math.round(binPosition) - window);
        final int last = min(longMagnitudes.length - 2, Math.round(binPosition) + window);
        for (int bin = peak + 1; bin <= last; bin++) {
            if (longMagnitudes[bin] > longMagnitudes[peak]) {
                peak = bin;
            }
        }

        final float a = longMagnitudes[peak - 1];
        final float b = longMagnitudes[peak];
        final float c = longMagnitudes[peak + 1];
        // A strongest bin at the window edge whose neighbour outside the window is larger is
        // flagged as not a maximum, and refineByHarmonics then skips it.
        final boolean isLocalMax = b >= a && b >= c;
        final float denominator = a - 2 * b + c;
        final float offset = Math.abs(denominator) < 1e-12f
                ? 0f
                : max(-0.5f, min(0.5f, 0.5f * (a - c) / denominator));
        final float refinedFrequency = (peak + offset) * sampleRate / 8192;
        return new float[]{b, refinedFrequency, isLocalMax ? 1f : 0f};
    }

    /**
     * Shifts the history left by hop and copies the last hop samples of the frame to its end. With
     * frameLength 2048 and the default hop of 1024, the 8192-sample history fills after 8 frames.
     */
    private void appendSamples(final float[] data) {
        final int sampleCount = Math.min(data.length, frameLength);
        final int hop = Math.min(hopSize, sampleCount);
        System.arraycopy(sampleHistory, hop, sampleHistory, 0, sampleHistory.length - hop);
        System.arraycopy(data, sampleCount - hop, sampleHistory, sampleHistory.length - hop, hop);
        if (filled < sampleHistory.length) {
            filled = Math.min(sampleHistory.length, filled + hop);
        }
    }

    /**
     * Uses the same mean removal and Hann window as the short frame but no quiet-input gain. The
     * magnitudes are reused by every refinePeakAt call within the frame.
     */
    private void prepareLongSpectrum() {
        if (spectrumReady) {
            return;
        }

        float mean = 0f;
        for (int index = 0; index < 8192; index++) {
            mean += sampleHistory[index];
        }
        mean /= 8192;
        for (int index = 0; index < 8192; index++) {
            final float centered = sampleHistory[index] - mean;
            final float window = (float) (0.5 - cos(2 * PI * index / (8192 - 1)) * 0.5);
            longFftBuffer[2 * index] = centered * window;
            longFftBuffer[2 * index + 1] = 0f;
        }
        longFft.forward(longFftBuffer);
        longMagnitudes[0] = 0f;
        for (int bin = 1; bin <= 8192 / 2; bin++) {
            final float real = longFftBuffer[2 * bin];
            final float imaginary = longFftBuffer[2 * bin + 1];
            longMagnitudes[bin] = (float) sqrt(real * real + imaginary * imaginary);
        }
        spectrumReady = true;
    }

    // Re-estimates low fundamentals from the first harmonics of the long-window spectrum
    private float refineByHarmonics(final float fundamental) {
        // Only pitches under 200 Hz are refined, and only once the history is full. At 44100 Hz an
        // 8192-point transform has bins about 5.4 Hz wide, against 21.5 Hz for a 2048-sample
        // frame.
        if (fundamental <= 0 || fundamental >= 200f || filled < sampleHistory.length) {
            return fundamental;
        }

        prepareLongSpectrum();
        final float nyquist = sampleRate / 2;
        float weightedSum = 0f;
        float totalWeight = 0f;
        int validPeaks = 0;

        for (int harmonic = 1; harmonic <= 8; harmonic++) {
            final float expectedFrequency = fundamental * harmonic;
            if (expectedFrequency >= nyquist) {
                break;
            }
            final float[] peak = refinePeakAt(expectedFrequency);
            // Harmonics without a true local maximum, or with zero magnitude, are left out of the
            // average.
            if (peak[2] <= 0 || peak[0] <= 0) {
                continue;
            }
            // Uses the same weighting as collectCandidates: magnitude over sqrt(h), with each peak
            // contributing its frequency divided by h.
            final float weight = (float) (peak[0] / sqrt(harmonic));
            weightedSum += peak[1] / harmonic * weight;
            totalWeight += weight;
            validPeaks++;
        }

        if (validPeaks < 2 || totalWeight <= 0) {
            return fundamental;
        }

        final float refined = weightedSum / totalWeight;
        // At least two harmonics must contribute, and a result more than 120 cents from the input
        // is discarded in favour of the original.
        return centsBetween(refined, fundamental) <= 120f ? refined : fundamental;
    }

    /**
     * Returns Float.MAX_VALUE for an empty array; the constructor only passes the filtered,
     * non-empty references.
     */
    private static float minimumOf(final float[] values) {
        float min = Float.MAX_VALUE;
        for (final float value : values) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Without references, Float.MAX_VALUE makes every cents threshold test fail.
     */
    private float centsToNearestReference(final float pitch) {
        if (referenceFrequencies == null) {
            return Float.MAX_VALUE;
        }
        float minimum = Float.MAX_VALUE;
        for (final float reference : referenceFrequencies) {
            minimum = Math.min(minimum, centsBetween(pitch, reference));
        }
        return minimum;
    }

    /**
     * Pitches already close to a reference are not penalised as its harmonics. Only reached with
     * non-null references, because applyRangeWeight checks for them first.
     */
    private boolean isNearReferenceHarmonic(final float pitch) {
        if (centsToNearestReference(pitch) <= HARMONIC_BAND_CENTS) {
            return false;
        }
        for (final float reference : referenceFrequencies) {
            for (int harmonic = 2; harmonic <= 3; harmonic++) {
                if (centsBetween(pitch, reference * harmonic) <= 35f) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when high is within 35 cents of 2 or 3 times low, meaning low could be its fundamental.
     */
    private boolean isHarmonicOf2Or3(final float high, final float low) {
        for (int harmonic = 2; harmonic <= 3; harmonic++) {
            if (centsBetween(high, harmonic * low) <= 35f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutable score for one bucket; the constructor's pitch of -1 marks a candidate with no
     * matched harmonics.
     */
    private static final class PitchCandidate {
        private float pitch;
        private float probability;
        private float salience;
        private boolean voiced;
        private int harmonicCount;
        private int harmonicMask;

        private PitchCandidate() {
            this.pitch = -1f;
            this.harmonicMask = 0;
            this.harmonicCount = 0;
        }
    }
}
