package app.pitch;

import com.zaltatro.kgnana.dsp.pitch.PitchDetector;
import dsp.ComplexFft;

import java.util.Arrays;

/**
 * Wraps another detector and vetoes or overrides its voiced results using a 16384-point spectrum
 * of recent audio, a 60 Hz high-pass plus adaptive notch filters on the analysis buffer, and, when
 * the minimum frequency is below 50 Hz, a separate low-pitch tracker.
 */
public final class FftPitchDetector implements PitchDetector {
    private static final int FFT_LENGTH = 16384;
    private final PitchDetector detector;
    private final PitchSmoother smoother;
    private final ComplexFft fft;
    private final float sampleRate;
    private final int bufferSize;
    private final float[] audioWindow;
    private final float[] recentSamples;
    private final float[] fftBuffer;
    private final float[] smoothedSpectrum;
    private final float[] magnitudes;
    private final float[] fallbackFreqs;
    private final float minFreq;
    private int bufferFill;
    private int stableFrames;
    private float minEnergy;
    private float lastPitch;
    private float stablePitch;
    private boolean hasNewPitch;
    private int stableCount;
    private int holdCount;
    private boolean spectrumReady;
    private final float[] energyHistory;
    private final int[] energyAge;
    private int historyIndex;
    private int voicedHold;
    private int silentSamples;
    private int hopSize;
    private final float[] harmonicPeaks;
    private final float[] energyDiffs;
    private int diffCount;
    private int diffIndex;
    private int energyHold;
    private boolean primed;
    private final float[][] biquadStages;
    private final float[][] biquadState;
    private final float[][] peakFilters;
    private final float[][] peakFilterState;
    private int peakCount;
    private final float[] peakFreqs;

    public FftPitchDetector(PitchDetector detector, float sampleRate, int bufferSize, float[] fallbackFreqs) {
        this.bufferFill = 0;
        this.stableFrames = 0;
        this.minEnergy = Float.MAX_VALUE;
        this.energyHistory = new float[64];
        this.energyAge = new int[64];
        this.harmonicPeaks = new float[12];
        this.energyDiffs = new float[8];
        this.diffCount = 0;
        this.diffIndex = 0;
        this.energyHold = 0;
        this.primed = false;
        this.biquadStages = new float[2][5];
        this.biquadState = new float[2][4];
        this.peakFilters = new float[4][5];
        this.peakFilterState = new float[4][4];
        this.peakCount = 0;
        this.peakFreqs = new float[4];

        this.detector = detector;
        float f = 50.0f;
        if (detector instanceof HarmonicPitchDetector) {
            HarmonicPitchDetector harmonic = (HarmonicPitchDetector) detector;
            f = harmonic.getMinFrequency();
        }
        this.minFreq = f;
        // The low-pitch tracker exists only when the wrapped detector reports a minimum below 50
        // Hz; every low-pitch path checks smoother for null.
        this.smoother = minFreq < 50.0f ? new PitchSmoother(sampleRate, minFreq) : null;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        this.fallbackFreqs = fallbackFreqs;
        // Default hop is half a buffer, e.g. 2048 samples gives 1024; at least 1 so tiny buffers
        // still advance.
        this.hopSize = Math.max(1, bufferSize / 2);
        this.fft = new ComplexFft(16384);
        // Interleaved real and imaginary parts, so twice FFT_LENGTH floats.
        this.fftBuffer = new float[32768];
        // Bins 0 to FFT_LENGTH/2 inclusive: 8192 + 1.
        this.smoothedSpectrum = new float[8193];
        this.magnitudes = new float[smoothedSpectrum.length];
        this.audioWindow = new float[16384];
        this.recentSamples = new float[bufferSize];
        initBiquads();
    }

    private boolean hasHarmonicTone(float pitch) {
        float[] spectrum = smoothedSpectrum;
        return hasHarmonicSeries(pitch, spectrum);
    }

    /**
     * True when some divisor d in 1..4 gives an f0 of at least 50 Hz for which three or more of
     * harmonics 1 to 4 show a local spectral peak within 20 cents, and the third harmonic is one
     * of them.
     */
    private boolean hasHarmonicSeries(float fundamental, float[] spectrum) {
        int maxHarmonic = 4;
        int maxSubharmonic = 4;

        // Try the frequency itself and its subharmonics as the fundamental
        for (int d = 1; d <= maxSubharmonic; d++) {
            float f0 = fundamental / d;
            if (f0 < 50.0f) {
                continue;
            }
            int count = 0;
            boolean thirdHarmonic = false;
            for (int h = 1; h <= maxHarmonic; h++) {
                float hz = h * f0;
                // Hz to bin: at 44100 Hz, 220 Hz maps to round(220 * 16384 / 44100) = 82.
                int bin = Math.round(hz * FFT_LENGTH / sampleRate);
                // Keeps peak - 3 and peak + 1 inside the array after the peak moves by one bin.
                if (bin >= 2 && bin < spectrum.length - 2) {
                    int peak = bin;
                    int left = bin - 1;
                    int right = bin + 1;
                    for (int i = left; i <= right; i++) {
                        if (spectrum[i] > spectrum[peak]) {
                            peak = i;
                        }
                    }
                    float center = spectrum[peak];
                    if (!(center < spectrum[peak - 1]) && !(center < spectrum[peak + 1])) {
                        float localMin = spectrum[Math.max(1, peak - 3)];
                        float localMax = spectrum[Math.min(spectrum.length - 1, peak + 3)];
                        // The "floor" is five times the mean of the bins three away on each side;
                        // the peak must exceed it.
                        float localFloor = (localMin + localMax) * 0.5f * 5.0f;
                        if (!(center <= Math.max(1.0E-9f, localFloor))) {
                            float denom = spectrum[peak - 1] - (2.0f * center) + spectrum[peak + 1];
                            // Parabolic interpolation over three bins; a flat top gives zero
                            // offset instead of dividing by near zero.
                            float subBin = Math.abs(denom) < 1.0E-12f
                                    ? 0.0f
                                    : 0.5f * (spectrum[peak - 1] - spectrum[peak + 1]) / denom;
                            // Clamped to half a bin so the refined peak stays between its
                            // neighbours.
                            float refined = peak + Math.max(-0.5f, Math.min(0.5f, subBin));
                            double peakHz = refined * sampleRate / FFT_LENGTH;
                            double cents = Math.abs(Math.log((float) peakHz / hz) * 1200.0 / Math.log(2.0));
                            if (cents <= 20.0) {
                                count++;
                                if (h == 3) {
                                    thirdHarmonic = true;
                                }
                            }
                        }
                    }
                }
            }
            if (count >= 3 && thirdHarmonic) {
                return true;
            }
        }
        return false;
    }

    private static float centsBetween(float hz1, float hz2) {
        return (float) Math.abs(Math.log(hz1 / hz2) * 1200.0 / Math.log(2.0));
    }

    private void initBiquads() {
        // Q values of a fourth-order Butterworth split into two second-order sections.
        double q1 = 0.5411961;
        double q2 = 1.30656296;

        // Two cascaded high-pass stages at 60 Hz (angular frequency 2π · 60)
        double w0 = 376.99111843077515;

        // Both stages share the same cutoff and differ only in Q.
        double w1 = w0 / sampleRate;
        double cos1 = Math.cos(w1);
        double sin1 = Math.sin(w1);
        double alpha1 = sin1 / (2.0 * q1);
        double a0_1 = 1.0 + alpha1;
        float[] coefficients = biquadStages[0];
        // Coefficients are normalised by a0 and stored as b0, b1, b2, a1, a2; filterSample
        // subtracts the a terms.
        coefficients[0] = (float) ((1.0 + cos1) / 2.0 / a0_1);
        coefficients[1] = (float) (-(1.0 + cos1) / a0_1);
        coefficients[2] = coefficients[0];
        coefficients[3] = (float) ((-2.0 * cos1) / a0_1);
        coefficients[4] = (float) ((1.0 - alpha1) / a0_1);

        double w2 = w0 / sampleRate;
        double cos2 = Math.cos(w2);
        double sin2 = Math.sin(w2);
        double alpha2 = sin2 / (2.0 * q2);
        double a = 1.0 + alpha2;
        coefficients = biquadStages[1];
        coefficients[0] = (float) ((1.0 + cos2) / 2.0 / a);
        coefficients[1] = (float) (-(1.0 + cos2) / a);
        coefficients[2] = coefficients[0];
        coefficients[3] = (float) ((-2.0 * cos2) / a);
        coefficients[4] = (float) ((1.0 - alpha2) / a);
    }

    /**
     * Finds up to four persistent peaks between 55 and 500 Hz in the quiet-frame spectrum that are
     * not explained by a known pitch, and rebuilds notch filters only when the set changes.
     */
    private void updatePeaks() {
        float hzPerBin = sampleRate / FFT_LENGTH;
        // At 44100 Hz a bin is about 2.69 Hz, giving bins 21 through 185.
        int startBin = (int) Math.ceil(55.0f / hzPerBin);
        int endBin = (int) Math.floor(500.0f / hzPerBin);
        int span = endBin - startBin + 1;
        float[] bins = new float[span];
        System.arraycopy(smoothedSpectrum, startBin, bins, 0, span);
        float[] sorted = (float[]) bins.clone();
        Arrays.sort(sorted);
        // Tiny offset keeps the 5x median test meaningful when the median is zero.
        float median = sorted[sorted.length / 2] + 1.0E-12f;
        float[] peaks = new float[4];
        boolean[] used = new boolean[span];
        int peakCount = 0;
        // Peaks are kept at least about 9 Hz apart, never closer than two bins.
        int minGap = Math.max(2, Math.round(9.0f / hzPerBin));

        // Pick up to four steady peaks between 55 and 500 Hz
        for (int k = 0; k < 4; k++) {
            int bestIdx = -1;
            float bestVal = 0.0f;

            for (int i = 1; i < span - 1; i++) {
                if (!used[i] && !(bins[i] < bins[i - 1]) && !(bins[i] < bins[i + 1]) && bins[i] > bestVal) {
                    bestVal = bins[i];
                    bestIdx = i;
                }
            }

            if (bestIdx < 0) {
                break;
            }
            // Peaks are picked in falling height, so once one is below five times the median none
            // later can pass.
            if (bestVal < 5.0f * median) {
                break;
            }

            for (int order = Math.max(0, bestIdx - minGap); order <= Math.min(span - 1, bestIdx + minGap); order++) {
                used[order] = true;
            }

            float prev = bins[Math.max(0, bestIdx - 1)];
            float cur = bins[bestIdx];
            float next = bins[Math.min(span - 1, bestIdx + 1)];
            float denom = prev - (2.0f * cur) + next;
            float subBin = Math.abs(denom) < 1.0E-12f
                    ? 0.0f
                    : Math.max(-0.5f, Math.min(0.5f, 0.5f * (prev - next) / denom));
            float candidate = (startBin + bestIdx + subBin) * hzPerBin;
            // Peaks that are harmonics of the stable pitch, form a harmonic series, or lie near an
            // expected note are not notched, so the sung or played tone is left alone.
            if (!matchesKnownPitch(candidate)) {
                peaks[peakCount++] = candidate;
            }
        }

        boolean peaksChanged = peakCount != this.peakCount;
        if (!peaksChanged) {
            for (int i = 0; i < peakCount; i++) {
                // Drift within 1.5 bins keeps the existing filters and their state, avoiding
                // transients from a reset.
                if (Math.abs(peaks[i] - peakFreqs[i]) > hzPerBin * 1.5f) {
                    peaksChanged = true;
                    break;
                }
            }
        }

        if (!peaksChanged) {
            return;
        }

        this.peakCount = peakCount;

        // Rebuild one notch filter per peak
        for (int i = 0; i < peakCount; i++) {
            peakFreqs[i] = peaks[i];
            // Notch with Q 25, so the stopband is narrow relative to the centre frequency.
            double w0 = (6.283185307179586 * peaks[i]) / sampleRate;
            double q = 25.0;
            double sin = Math.sin(w0);
            double cos = Math.cos(w0);
            double alpha = sin / (2.0 * q);
            double a0 = 1.0 + alpha;
            float[] coeffs = peakFilters[i];
            coeffs[0] = (float) (1.0 / a0);
            coeffs[1] = (float) ((-2.0 * cos) / a0);
            coeffs[2] = coeffs[0];
            coeffs[3] = coeffs[1];
            coeffs[4] = (float) ((1.0 - alpha) / a0);
            // State is cleared because new coefficients make the old history invalid.
            Arrays.fill(peakFilterState[i], 0.0f);
        }
    }

    /**
     * Computes the magnitude spectrum at most once per frame; detectPitch clears spectrumReady
     * before any caller can use it.
     */
    private void computeSpectrum() {
        if (spectrumReady) {
            return;
        }
        float mean = 0.0f;
        for (float sample : audioWindow) {
            mean += sample;
        }
        mean /= audioWindow.length;
        // Remove the mean, apply a Hann window and interleave as complex input
        for (int i = 0; i < FFT_LENGTH; i++) {
            float sample = audioWindow[i] - mean;
            // Symmetric Hann window over FFT_LENGTH - 1 intervals.
            float window = (float) (0.5 - (0.5 * Math.cos((6.283185307179586 * i) / (FFT_LENGTH - 1))));
            fftBuffer[i * 2] = sample * window;
            fftBuffer[(i * 2) + 1] = 0.0f;
        }
        fft.forward(fftBuffer);
        // Bin 0 (DC) is skipped; the mean was removed anyway.
        for (int i = 1; i <= 8192; i++) {
            float real = fftBuffer[i * 2];
            float imag = fftBuffer[(i * 2) + 1];
            magnitudes[i] = (float) Math.sqrt((real * real) + (imag * imag));
        }
        spectrumReady = true;
    }

    /**
     * The first call fills the filtered buffer from the start; later calls shift out hopSize old
     * samples and filter only the last hopSize new ones, so each input sample passes through the
     * stateful filters once.
     */
    private void feedFilter(float[] samples) {
        if (!primed) {
            for (int i = 0; i < Math.min(samples.length, bufferSize); i++) {
                float value = samples[i];
                recentSamples[i] = filterSample(value);
            }
            primed = true;
            return;
        }
        int end = Math.min(samples.length, bufferSize);
        // Takes the newest hopSize input samples; if the input is shorter the loop writes fewer
        // samples and the tail keeps stale values.
        int start = Math.max(0, end - hopSize);
        System.arraycopy(recentSamples, hopSize, recentSamples, 0, bufferSize - hopSize);
        for (int i = start; i < end; i++) {
            int dst = bufferSize - hopSize + (i - start);
            recentSamples[dst] = filterSample(samples[i]);
        }
    }

    private float filterSample(float value) {
        float y;

        // High-pass stages
        float input = value;
        for (int i = 0; i < 2; i++) {
            float[] coeffs = biquadStages[i];
            float[] state = biquadState[i];
            float xn1 = state[0];
            float xn2 = state[1];
            float yn1 = state[2];
            float yn2 = state[3];
            y = coeffs[0] * input + coeffs[1] * xn1 + coeffs[2] * xn2 - coeffs[3] * yn1 - coeffs[4] * yn2;
            state[1] = xn1;
            state[0] = input;
            state[3] = yn1;
            state[2] = y;
            input = y;
        }

        // Notch stages for the tracked peaks
        for (int i = 0; i < peakCount; i++) {
            float[] coeffs = peakFilters[i];
            float[] state = peakFilterState[i];
            float xn1 = state[0];
            float xn2 = state[1];
            float yn1 = state[2];
            float yn2 = state[3];
            y = coeffs[0] * input + coeffs[1] * xn1 + coeffs[2] * xn2 - coeffs[3] * yn1 - coeffs[4] * yn2;
            state[1] = xn1;
            state[0] = input;
            state[3] = yn1;
            state[2] = y;
            input = y;
        }
        return input;
    }

    /**
     * Needs a full 16384-sample window. True when at least three of harmonics 1..12 are strong and
     * their harmonic numbers have gcd 1, so a pitch whose real fundamental is a multiple (e.g.
     * only harmonics 2, 4, 6) is rejected.
     */
    private boolean hasStrongPeak(float pitch) {
        if (bufferFill < audioWindow.length) {
            return false;
        }

        computeSpectrum();

        boolean lowPitchOnly = smoother != null && pitch < 55.0f;
        int requiredStrong = 3;
        int minGcdN = 1;
        Arrays.fill(harmonicPeaks, 0.0f);

        int pass = 1;
        // Below 55 Hz with the low-pitch tracker, harmonics 1 and 2 are not counted as strong,
        // though their magnitude still raises the reference level.
        if (lowPitchOnly) {
            pass = 3;
        }

        float bestValue = 0.0f;

        // Look for a spectral peak near each of the first twelve harmonics
        for (int harmonic = 1; harmonic <= harmonicPeaks.length; harmonic++) {
            float hz = harmonic * pitch;
            int centerBin = Math.round(hz * FFT_LENGTH / sampleRate);
            // Search span is about 1.2% of the bin index, at least one bin, so higher harmonics
            // get wider windows.
            int binSpan = Math.max(1, (int) Math.ceil(centerBin * 0.012f));

            int minBin = Math.max(2, centerBin - binSpan);
            int maxBin = Math.min(magnitudes.length - 3, centerBin + binSpan);
            if (minBin <= maxBin) {
                int bestBin = minBin;
                for (int i = minBin; i <= maxBin; i++) {
                    if (magnitudes[i] > magnitudes[bestBin]) {
                        bestBin = i;
                    }
                }

                float value = magnitudes[bestBin];
                if (pass > 1) {
                    bestValue = Math.max(bestValue, value);
                }

                if (!(value <= magnitudes[bestBin - 1]) && !(value <= magnitudes[bestBin + 1])) {
                    float localSum = 0.0f;
                    int neighbors = 0;
                    for (int offset = 3; offset <= 10; offset++) {
                        int left = bestBin - offset;
                        if (left > 0) {
                            localSum += magnitudes[left];
                            neighbors++;
                        }
                        int right = bestBin + offset;
                        if (right < magnitudes.length) {
                            localSum += magnitudes[right];
                            neighbors++;
                        }
                    }
                    float localAvg = localSum / Math.max(1, neighbors);
                    // The peak must be three times the mean of bins 3 to 10 away on each side.
                    float prominence = Math.max(1.0E-8f, 3.0f * localAvg);
                    if (!(value < prominence)) {
                        float denom = magnitudes[bestBin - 1] - (2.0f * value) + magnitudes[bestBin + 1];
                        float subBin = Math.abs(denom) < 1.0E-12f ? 0.0f
                                : 0.5f * (magnitudes[bestBin - 1] - magnitudes[bestBin + 1]) / denom;
                        float refinedBin = bestBin + Math.max(-0.5f, Math.min(0.5f, subBin));
                        double refinedHz = refinedBin * sampleRate / FFT_LENGTH;
                        double cents = Math.abs(Math.log((float) refinedHz / hz) * 1200.0 / Math.log(2.0));
                        if (!(cents > 20.0)) {
                            harmonicPeaks[harmonic - 1] = value;
                            bestValue = Math.max(bestValue, value);
                        }
                    }
                }
            }
        }

        int strongCount = 0;
        int gcdN = 0;
        int harmonicNumber = pass;
        while (harmonicNumber <= harmonicPeaks.length) {
            // A harmonic counts as strong above 8% of the loudest matched harmonic.
            float threshold = Math.max(1.0E-8f, bestValue * 0.08f);
            boolean isStrong = !(harmonicPeaks[harmonicNumber - 1] <= threshold);
            if (isStrong) {
                strongCount++;
                // Euclid: gcdN = gcd(gcdN, harmonicNumber)
                for (int divisor = harmonicNumber; divisor != 0; ) {
                    int remainder = gcdN % divisor;
                    gcdN = divisor;
                    divisor = remainder;
                }
            }
            harmonicNumber++;
        }

        boolean isStrongPeak = strongCount >= requiredStrong && gcdN == minGcdN;
        return isStrongPeak;
    }

    /**
     * Needs a period correlation of at least 0.85, and at least 0.1 better than each of 2 to 6
     * times the pitch, which rejects octave errors downward.
     */
    private boolean isClearTone(float[] samples, float pitch) {
        float corr0 = HarmonicPitchDetector.periodCorrelation(samples, pitch, sampleRate);
        if (corr0 < 0.85f) {
            return false;
        }

        // The fundamental must correlate clearly better than its multiples
        for (int h = 2; h <= 6; h++) {
            float hp = h * pitch;
            float corrH = HarmonicPitchDetector.periodCorrelation(samples, hp, sampleRate);
            if (corr0 < corrH + 0.1f) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesKnownPitch(float pitch) {
        if (matchesStablePitch(pitch) || hasHarmonicTone(pitch)) {
            return true;
        }
        if (fallbackFreqs == null) {
            return false;
        }

        // Within 60 cents of one of the first four harmonics of an expected frequency
        for (float fallback : fallbackFreqs) {
            if (fallback <= 0.0f) {
                continue;
            }
            for (int h = 1; h <= 4; h++) {
                float harmonic = fallback * h;
                double cents = Math.abs(Math.log(pitch / harmonic) * 1200.0 / Math.log(2.0));
                if (cents <= 60.0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only while a stable pitch is held and pitch lies within 35 cents of its 2nd to 12th
     * harmonic.
     */
    private boolean matchesStablePitch(float pitch) {
        if (holdCount <= 0 || stablePitch <= 0.0f) {
            return false;
        }
        int harmonic = Math.round(pitch / stablePitch);
        if (harmonic < 2 || harmonic > 12) {
            return false;
        }
        float target = stablePitch * harmonic;
        return centsBetween(pitch, target) <= 35.0f;
    }

    /**
     * Energy is the RMS of the first difference, so low-frequency content counts less. A value at
     * least 1.5 times below the recent 8-frame maximum marks a decay and holds for 0.65 s.
     */
    private void updateEnergy(float[] samples) {
        float diffSum = 0.0f;
        for (int i = 1; i < samples.length; i++) {
            float diff = samples[i] - samples[i - 1];
            diffSum += diff * diff;
        }
        float energy = (float) Math.sqrt(diffSum / Math.max(1, samples.length - 1));
        energyDiffs[diffIndex] = energy;
        diffIndex = (diffIndex + 1) % energyDiffs.length;
        diffCount = Math.min(diffCount + 1, energyDiffs.length);
        float diffMax = 0f;
        for (int dj = 0; dj < diffCount; dj++) diffMax = Math.max(diffMax, energyDiffs[dj]);
        energyHold = Math.max(0, energyHold - hopSize);
        if (diffCount >= 2 && energy > 1.0E-6f && diffMax > energy * 1.5f) {
            energyHold = Math.round(sampleRate * 0.65f);
        }
        // Noise floor estimate: follows drops at once and rises slowly, by 2% plus 1% of the
        // current energy per frame.
        minEnergy = Math.min(energy, minEnergy == Float.MAX_VALUE ? energy : minEnergy * 1.02f + energy * 0.01f);
        // Runs before the spectrum is averaged, so low-pitch checks see the raw spectrum of this
        // frame.
        trackPitch(samples, energy);
        // Average the spectrum only over quiet frames
        if (!(energy > minEnergy * 1.6f) && bufferFill >= audioWindow.length) {
            computeSpectrum();
            for (int i = 1; i < smoothedSpectrum.length; i++) {
                float target = magnitudes[i];
                float current = smoothedSpectrum[i];
                // Exponential smoothing with weight 0.15 per quiet frame; notches are only updated
                // after eight such frames.
                smoothedSpectrum[i] = current + (0.15f * (target - current));
            }
            stableFrames++;
            if (stableFrames >= 8) {
                updatePeaks();
            }
        }
    }

    /**
     * Slides the analysis window by hopSize, or by the whole input before priming, appending the
     * newest samples.
     */
    private void appendWindow(float[] samples) {
        int count = Math.min(samples.length, bufferSize);
        int advance;
        if (primed) {
            advance = Math.min(hopSize, count);
        } else {
            advance = count;
        }
        System.arraycopy(audioWindow, advance, audioWindow, 0, audioWindow.length - advance);
        System.arraycopy(samples, count - advance, audioWindow, audioWindow.length - advance, advance);
        bufferFill = Math.min(audioWindow.length, bufferFill + advance);
    }

    /**
     * Low-pitch path: reports a new pitch only when the tracker's value is between minFreq and 55
     * Hz, passes the spectral and correlation checks, and either repeats within 50 cents or
     * matches a held pitch; a hold lasts four seconds.
     */
    private void trackPitch(float[] samples, float energy) {
        if (smoother == null) {
            return;
        }
        energyHistory[historyIndex] = energy;
        energyAge[historyIndex] = 0;
        historyIndex = (historyIndex + 1) % energyHistory.length;
        float maxEnergy = 0.0f;
        for (int i = 0; i < energyHistory.length; i++) {
            // Only energies younger than 0.35 s count toward the recent maximum; ages saturate at
            // one second.
            if (energyAge[i] <= sampleRate * 0.35f) {
                maxEnergy = Math.max(maxEnergy, energyHistory[i]);
            }
            energyAge[i] = Math.min((int) sampleRate, energyAge[i] + hopSize);
        }
        voicedHold = Math.max(0, voicedHold - hopSize);
        if (energy > 1.0E-6f && maxEnergy > energy * 1.5f) {
            voicedHold = Math.round(sampleRate * 0.65f);
        }
        double mean = 0.0d;
        double mean2 = 0.0d;
        for (float value : samples) {
            mean += value;
            mean2 += value * value;
        }
        mean /= samples.length;
        mean2 /= samples.length;
        double variance = mean2 - (mean * mean);
        if (variance < 1.0E-10d) {
            silentSamples = Math.min((int) sampleRate, silentSamples + hopSize);
        } else {
            silentSamples = 0;
        }
        // 0.35 s of near-constant input clears all low-pitch tracking state.
        if (silentSamples >= sampleRate * 0.35f) {
            voicedHold = 0;
            stableCount = 0;
            holdCount = 0;
            stablePitch = 0.0f;
            lastPitch = 0.0f;
        }
        smoother.process(samples, hopSize);
        holdCount = Math.max(0, holdCount - hopSize);
        boolean isHeld = holdCount > 0;
        hasNewPitch = false;
        float pitch = smoother.pitch;
        if (pitch >= minFreq && pitch < 55.0f && (voicedHold > 0 || isHeld) && hasStrongPeak(pitch) && isClearTone(samples, pitch)) {
            if (lastPitch > 0.0f && centsBetween(pitch, lastPitch) < 50.0f) {
                stableCount = Math.min(2, stableCount + 1);
            } else {
                stableCount = 1;
            }
            lastPitch = pitch;
            if (stableCount >= 2 || (holdCount > 0 && centsBetween(pitch, stablePitch) < 50.0f)) {
                stablePitch = pitch;
                holdCount = Math.round(sampleRate * 4.0f);
                hasNewPitch = true;
                // Drop notch filters sitting on harmonics of the new stable pitch
                for (int i = peakCount - 1; i >= 0; i--) {
                    if (matchesStablePitch(peakFreqs[i])) {
                        for (int j = i; j < peakCount - 1; j++) {
                            peakFreqs[j] = peakFreqs[j + 1];
                            System.arraycopy(peakFilters[j + 1], 0, peakFilters[j], 0, 5);
                            System.arraycopy(peakFilterState[j + 1], 0, peakFilterState[j], 0, 4);
                        }
                        peakCount--;
                    }
                }
                return;
            }
            return;
        }
        stableCount = 0;
        lastPitch = 0.0f;
    }

    /**
     * Order matters: window and spectrum flag first, then energy and low-pitch tracking, then the
     * filtered buffer used by the wrapped detector.
     */
    @Override
    public PitchResult detectPitch(float[] samples) {
        appendWindow(samples);
        spectrumReady = false;
        updateEnergy(samples);
        feedFilter(samples);
        PitchResult result = smoother != null
                ? ((HarmonicPitchDetector) detector).detectPitch(recentSamples, false)
                : detector.detectPitch(recentSamples);
        if (result.isVoiced()) {
            float correlation = HarmonicPitchDetector.periodCorrelation(recentSamples, result.getPitch(), sampleRate);
            boolean allowHold = energyHold > 0 && correlation >= 0.65f;
            // A voiced result survives with correlation 0.9 or higher, 0.65 during an energy decay
            // hold, or a harmonic spectral peak.
            boolean keepVoiced = correlation >= 0.9f || allowHold || hasStrongPeak(result.getPitch());
            if (!keepVoiced) {
                result.setVoiced(false);
                result.setPitch(-1.0f);
                result.setConfidence(0.0f);
            }
        }
        if (smoother != null) {
            if (hasNewPitch) {
                result.setPitch(smoother.pitch);
                result.setConfidence(0.6f * smoother.confidence);
                result.setVoiced(true);
            } else if (result.isVoiced()) {
                float pitch = result.getPitch();
                // Below 55 Hz only the low-pitch tracker may report, so the wrapped detector's
                // value is muted; harmonics of a held pitch without their own peak are also muted.
                boolean lowPitch = pitch < 55.0f;
                boolean holdMismatch = holdCount > 0 && matchesStablePitch(pitch) && !hasStrongPeak(pitch);
                if (lowPitch || holdMismatch) {
                    result.setVoiced(false);
                    result.setPitch(-1.0f);
                    result.setConfidence(0.0f);
                }
            }
        }
        return result;
    }

    /**
     * Non-positive values are ignored; the hop is capped at bufferSize and passed on to a harmonic
     * detector.
     */
    public void setHopSize(int hopSize) {
        if (hopSize > 0) {
            this.hopSize = Math.min(hopSize, bufferSize);
            if (detector instanceof HarmonicPitchDetector) {
                HarmonicPitchDetector harmonic = (HarmonicPitchDetector) detector;
                harmonic.setHopSize(this.hopSize);
            }
        }
    }
}
