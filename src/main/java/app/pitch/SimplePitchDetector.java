package app.pitch;

import com.zaltatro.kgnana.dsp.pitch.PitchDetector;

/**
 * Plain YIN with one threshold and a direct O(W*W) difference function. The buffer and the result
 * are reused on every call.
 */
public final class SimplePitchDetector implements PitchDetector {

	private final float audioSampleRate;
	
	private final double threshold;
	
	private final float[] yinBuffer;
	
	private final PitchResult result;
	
	public SimplePitchDetector(final float audioSampleRate, final int bufferSize) {
		this(audioSampleRate, bufferSize, 0.20);
	}
	
	public SimplePitchDetector(final float audioSampleRate, final int bufferSize, final double threshold) {
		this.audioSampleRate = audioSampleRate;
		this.threshold = threshold;
		// Lags cover half the input. The input must hold at least 2*W - 1 samples so that
		// audioBuffer[i + tau] stays in range.
		this.yinBuffer = new float[bufferSize / 2];
		this.result = new PitchResult();
	}
	
	/**
	 * Returns the local minimum after the first lag below the threshold, or -1. It also sets
	 * voiced and confidence on the shared result.
	 */
	private int findThresholdIndex() {
		int tau = 2;
		while (tau < this.yinBuffer.length) {
			if (this.yinBuffer[tau] < this.threshold) {
				while (tau + 1 < this.yinBuffer.length && this.yinBuffer[tau + 1] < this.yinBuffer[tau]) {
					tau++;
				}
				// found tau, exit loop and return
				// store the probability
				// From the YIN paper: The threshold determines the list of
				// candidates admitted to the set, and can be interpreted as the
				// proportion of aperiodic power tolerated
				// within a periodic signal.
				//
				// Since we want the periodicity and and not aperiodicity:
				// periodicity = 1 - aperiodicity
				result.setConfidence(1 - this.yinBuffer[tau]);
				break;
			}
			tau++;
		}

		// The length test comes first, so a search that found nothing never reads past the array.
		if (tau == this.yinBuffer.length || this.yinBuffer[tau] >= this.threshold) {
			tau = -1;
			result.setConfidence(0);
			result.setVoiced(false);
		} else {
			result.setVoiced(true);
		}

		return tau;
	}
	
	private void cumulativeMeanNormalize() {
		// using the evaluated estimates, now we try to reduce the
		// errors, we use the cumulative mean normalized function
		float runningSum = 0;
		// d'(0) is 1 by definition. Each later value is scaled by tau over the running sum of d.
		yinBuffer[0] = 1;
		for (int tau = 1; tau < yinBuffer.length; tau++) {
			runningSum += yinBuffer[tau];
			yinBuffer[tau] *= tau / runningSum;
		}
	}
	
	private void differenceFunction(final float[] audioBuffer) {
		 // Cleared because the loop below accumulates with +=. yinBuffer[0] stays 0 until
		 // normalisation sets it to 1.
		 for(int i = 0; i < yinBuffer.length;i++){
			 yinBuffer[i] = 0;
     	}
	        
        /**
         * The main loop of the algorithm. Compute the squared difference
         * between the seqeunce S with a delayed version of itself parameterized with tau. 
         * This difference is calculated over the values between 0 and W. Where W is
         * the size of the buffer.
         */
        
        for(int tau = 1; tau < yinBuffer.length;tau++){
            for(int i = 0; i < yinBuffer.length; i++){
                final float delta = audioBuffer[i] - audioBuffer[i + tau];
                yinBuffer[tau] += delta * delta;
            }
        }
	}
	
    private float parabolicInterpolate(final int tau) {
        float betterTau = 0;
        final int x0;
        final int x2;

        if (tau < 1) {
            x0 = tau;
        } else {
            x0 = tau - 1;
        }
        
        if (tau + 1 < yinBuffer.length) {
            x2 = tau + 1;
        } else {
            x2 = tau;
        }

        if (x0 == tau) {
            if (yinBuffer[tau] <= yinBuffer[x2]) {
                betterTau = tau;
            } else {
                betterTau = x2;
            }
        } else if (x2 == tau) {
            if (yinBuffer[tau] <= yinBuffer[x0]) {
                betterTau = tau;
            } else {
                betterTau = x0;
            }
        } else {
            float s0, s1, s2;
            s0 = yinBuffer[x0];
            s1 = yinBuffer[tau];
            s2 = yinBuffer[x2];
            // Vertex of the parabola through the points at tau-1, tau and tau+1.
            betterTau = tau + (s2 - s0) / (2 * (2 * s1 - s2 - s0));
        }
        return betterTau;
    }

	@Override
	public PitchResult detectPitch(float[] audioBuffer) {
		differenceFunction(audioBuffer);

        cumulativeMeanNormalize();
        
        final int tauEstimate = findThresholdIndex();

        final float pitchInHz;
        if (tauEstimate != -1) {
            final float betterTau = parabolicInterpolate(tauEstimate);
            // For example, 16000 Hz / 80.0 = 200 Hz. -1 marks no pitch.
            pitchInHz = audioSampleRate / betterTau;
        } else {
            pitchInHz = -1;
        }

        // Confidence and voiced were already set in findThresholdIndex.
        result.setPitch(pitchInHz);

		return result;
	}

}
