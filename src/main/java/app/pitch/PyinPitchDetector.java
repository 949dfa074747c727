/*
 * Estimates the pitch of one audio buffer with probabilistic YIN. differenceFunction fills
 * yinBuffer using FFT correlation, cumulativeMeanNormalize rescales it, and findBestPeakIndex runs
 * the dip search once per threshold in taus, adding each threshold's Beta-prior weight to the lag
 * it lands on and picking the heaviest lag. detectPitch refines that lag by parabolic
 * interpolation and divides the sample rate by it. Work arrays and the returned PitchResult are
 * allocated once and overwritten on every call.
 */
package app.pitch;

import com.zaltatro.kgnana.dsp.pitch.PitchDetector;

import java.util.Arrays;

import dsp.ComplexFft;

public final class PyinPitchDetector implements PitchDetector {

	private final float[] yinBuffer;

	private final float audioSampleRate;
	
	private final int audioBufferSize;
	
	/**
	 * Interleaved real and imaginary parts, hence twice the buffer size; plan and
	 * columnMajorComplex use the same layout.
	 */
	private final float[] complex;

	private final float[] plan;

	private final float[] columnMajorComplex;

	private final ComplexFft fft;
	
	private final PitchResult result;
 
	private final double[] periodProbabilities;

	private final double[] taus;

	private final double[] tauProbabilities;

	private final int tauCount;

	private final double priorAlpha;

	private final double priorBeta;

	public PyinPitchDetector(final float audioSampleRate, final int audioBufferSize) {
		this(audioSampleRate, audioBufferSize, 100, 2.0, 18.0);
	}

	public PyinPitchDetector(final float audioSampleRate, final int audioBufferSize, final int tauCount, final double priorAlpha,
			final double priorBeta) {
		this.audioSampleRate = audioSampleRate;
		this.audioBufferSize = audioBufferSize;
		this.tauCount = tauCount;
		this.priorAlpha = priorAlpha;
		this.priorBeta = priorBeta;

		this.yinBuffer = new float[audioBufferSize / 2];
		this.complex = new float[audioBufferSize * 2];
		this.plan = new float[audioBufferSize * 2];
		this.columnMajorComplex = new float[audioBufferSize * 2];
		this.fft = new ComplexFft(audioBufferSize);
		this.result = new PitchResult();

		this.periodProbabilities = new double[audioBufferSize / 2];

		taus = new double[tauCount];
		tauProbabilities = new double[tauCount];

		double weightSum = 0.0;
		for (int tauIndex = 0; tauIndex < tauCount; tauIndex++) {
			// With 100 thresholds the first is 0.0122 and the last 0.4478. Each gets the Beta
			// density at its value, then all are divided by their sum to total 1; alpha 2 and beta
			// 18 give a prior mean of 0.1, favouring low thresholds.
			double tau = 0.01 + (tauIndex + 0.5) * 0.44 / tauCount;
			taus[tauIndex] = tau;
			double weight = betaPdf(tau, priorAlpha, priorBeta);
			tauProbabilities[tauIndex] = weight;
			weightSum += weight;
		}
		for (int tauIndex = 0; tauIndex < tauCount; tauIndex++) {
			tauProbabilities[tauIndex] /= weightSum;
		}
	}

	/**
	 * Implementation of the Beta probability density function of a given x value.
	 *
	 * @param x     value supported on the interval [0,1].
	 * @param alpha shape parameter alpha.
	 * @param beta  shape parameter beta.
	 * @return value of the beta pdf
	 */
	private static double betaPdf(final double x, final double alpha, final double beta) {
		if (x <= 0 || x >= 1) {
			return 0;
		}
		// Computed in log space; zero outside the open interval (0,1), where the logs are
		// undefined.
		return Math.exp(Math.log(x) * (alpha - 1) + Math.log(1 - x) * (beta - 1) - logBeta(alpha, beta));
	}

	/**
	 * Step 3 of YIN. Compute cumulative mean on normalized difference calculate
	 * yinBuffer[0] = 1
	 */
	private void cumulativeMeanNormalize() {
		float runningSum = 0;
		this.yinBuffer[0] = 1;
		for (int tau = 1; tau < this.yinBuffer.length; tau++) {
			// Each lag is divided by the mean of the differences up to it. A silent buffer keeps
			// runningSum at 0, giving NaN, which fails every threshold test, so the frame comes
			// out unvoiced.
			runningSum += this.yinBuffer[tau];
			this.yinBuffer[tau] *= tau / runningSum;
		}
	}

	/**
	 * Implements the difference function as described in step 2 of the YIN paper.
	 */
	private void differenceFunction(final float[] audioFloatBuffer) {

		// Window energy per lag: index 0 is summed directly, and each later term drops one
		// sample's square and adds another.
		final float[] powerTerms = new float[this.yinBuffer.length];
		for (int j = 0; j < this.yinBuffer.length; j++) {
			powerTerms[0] += audioFloatBuffer[j] * audioFloatBuffer[j];
		}
		for (int tau = 1; tau < this.yinBuffer.length; tau++) {
			powerTerms[tau] = powerTerms[tau - 1] - audioFloatBuffer[tau - 1] * audioFloatBuffer[tau - 1] + audioFloatBuffer[tau + this.yinBuffer.length]
					* audioFloatBuffer[tau + this.yinBuffer.length];
		}

		for (int i = 0; i < audioFloatBuffer.length; i++) {
			complex[i * 2] = audioFloatBuffer[i];
			complex[i * 2 + 1] = 0;
		}
		// The full buffer and its reversed, zero-padded first half are both transformed and
		// multiplied as complex numbers; convolution with a reversed kernel is cross-correlation.
		fft.forward(complex);

		for (int i = 0; i < this.yinBuffer.length; i++) {
			plan[i * 2] = audioFloatBuffer[this.yinBuffer.length - 1 - i];
			plan[i * 2 + 1] = 0;
			plan[i * 2 + audioFloatBuffer.length] = 0;
			plan[i * 2 + audioFloatBuffer.length + 1] = 0;
		}
		fft.forward(plan);

		for (int i = 0; i < audioFloatBuffer.length; i++) {
			columnMajorComplex[i * 2] = complex[i * 2] * plan[i * 2] - complex[i * 2 + 1] * plan[i * 2 + 1];
			columnMajorComplex[i * 2 + 1] = complex[i * 2 + 1] * plan[i * 2] + complex[i * 2] * plan[i * 2 + 1];
		}
		fft.inverse(columnMajorComplex, true);

		for (int tau = 0; tau < this.yinBuffer.length; tau++) {
			// Reversal shifts results by yinBuffer.length - 1, so the real part at that offset
			// plus tau is the correlation at lag tau. The sizes assume audioFloatBuffer holds
			// audioBufferSize samples.
			this.yinBuffer[tau] = powerTerms[0] + powerTerms[tau] - 2 * columnMajorComplex[(tau + this.yinBuffer.length - 1) * 2];
		}
	}

	/**
	 * Find the local minimum following the first index whose value is below the
	 * given threshold, or -1 if there is none.
	 */
	private int firstBelowThreshold(final double threshold) {
		// Lags 0 and 1 are skipped. With threshold 0.1 and values 0.5, 0.08, 0.05, 0.07 at lags 2
		// to 5, the walk continues downhill and returns 4.
		int tau = 2;
		while (tau < this.yinBuffer.length) {
			if (this.yinBuffer[tau] < threshold) {
				while (tau + 1 < this.yinBuffer.length && this.yinBuffer[tau + 1] < this.yinBuffer[tau]) {
					tau++;
				}
				return tau;
			}
			tau++;
		}

		return -1;
	}

	/**
	 * Implements the log beta function.
	 */
	private static double logBeta(final double a, final double b) {
		// For the default prior: logGamma(2) + logGamma(18) - logGamma(20) = ln(17!/19!) = -ln
		// 342.
		return logGamma(a) + logGamma(b) - logGamma(a + b);
	}

	/**
	 * Implements the log gamma function.
	 */
	private static double logGamma(final double xxx) {
		double x = xxx;
		if (x <= 0.0) {
			return Double.NaN;
		} else {
			if (x < 1.0) {
				return logGamma(1.0 + x) - Math.log(x);
			}

			final int rounded = (int) Math.round(x);
			// Values below 1 were shifted up with Γ(x+1) = xΓ(x); near-integers up to 25 use exact
			// ln((n-1)!), others Stirling's series with the 1/(12x) term.
			if (rounded >= 1 && rounded <= 25 && Math.abs(x - rounded) < (1e-6)) {
				double logGammaInteger = 0.0;
				for (int i = 1; i < rounded; i++) {
					logGammaInteger += Math.log(i);
				}
				return logGammaInteger;
			} else {
				return (x - 0.5) * Math.log(x) - x + 0.5 * Math.log(2.0 * Math.PI) + 1.0 / (12.0 * x);
			}
		}
	}

	/**
	 * Parabolic interpolation for peak enhancement
	 */
	private float parabolicInterpolate(final int tau) {
		final int yinSize = this.yinBuffer.length;
		final int previousTau = tau < 2 ? tau : tau - 1;
		final int nextTau = tau + 1 < yinSize ? tau + 1 : tau;

		// No parabola fits at a buffer end, so the lower of the two available points is returned.
		if (previousTau == tau) {
			if (this.yinBuffer[tau] <= this.yinBuffer[nextTau]) {
				return tau;
			}
			return nextTau;
		} else if (nextTau == tau) {
			if (this.yinBuffer[tau] <= this.yinBuffer[previousTau]) {
				return tau;
			}
			return previousTau;
		}

		final float s0 = this.yinBuffer[previousTau];
		final float s1 = this.yinBuffer[tau];
		final float s2 = this.yinBuffer[nextTau];
		final float denominator = 2 * (2 * s1 - s2 - s0);

		if (Math.abs(denominator) < (1e-12F)) {
			return tau;
		}

		// Values 0.3, 0.1, 0.2 give a denominator of -0.6 and an offset of +0.167 toward the lower
		// neighbour; collinear points return tau.
		return tau + (s2 - s0) / denominator;
	}

	private int findBestPeakIndex() {
		int bestTau = -1;
		double bestProbability = 0;
		Arrays.fill(periodProbabilities, 0.0);
		/* Step 4-7: Calculate the probability for each local minimum in the cmndf */
		for (int tauIndex = 0; tauIndex < tauCount; tauIndex++) {
			// Thresholds that stop at the same dip add their weights there; thresholds without a
			// dip add nothing.
			int tau = firstBelowThreshold(taus[tauIndex]);
			if (tau < 0 || tau >= yinBuffer.length) {
				continue;
			}
			periodProbabilities[tau] += tauProbabilities[tauIndex];

		}

		/* Step 8: Find best period between 2 and size */
		for (int tau = 2; tau < yinBuffer.length; tau++) {
			// Starting from 0 with a strict comparison, a lag needs some weight to win, and ties
			// keep the smaller lag.
			if (periodProbabilities[tau] > bestProbability) {
				bestProbability = periodProbabilities[tau];
				bestTau = tau;
			}
		}

		/* Step 9: Multiply Probability with best period */
		if (bestTau >= 0) {
			double maxProbability = (1d - yinBuffer[bestTau]);
			if (maxProbability > 0 && maxProbability <= 1) {
				// A dip value of 0.1 multiplies the weight by 0.95.
				periodProbabilities[bestTau] = Math.min(1, periodProbabilities[bestTau] * (0.5 + (maxProbability / 2d)));
			}
		}

		return bestTau;
	}

	@Override
	public PitchResult detectPitch(final float[] audioBuffer) {
		differenceFunction(audioBuffer);
		cumulativeMeanNormalize();

		final int tauEstimate = findBestPeakIndex();

		final float pitchInHz;
		if (tauEstimate != -1) {
			final float betterTau = parabolicInterpolate(tauEstimate);
			// 44100 Hz over a refined lag of 100.0 gives 441 Hz.
			pitchInHz = this.audioSampleRate / betterTau;
			final float probability = (float) periodProbabilities[tauEstimate];
			result.setConfidence(probability);
			result.setVoiced(true);
		} else {
			result.setConfidence(0);
			result.setVoiced(false);
			pitchInHz = -1;
		}

		result.setPitch(pitchInHz);
		result.setMagnitudes(complex);
		result.setHarmonics(yinBuffer);

		return result;
	}
}
