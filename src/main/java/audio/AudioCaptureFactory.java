package audio;

/**
 * Makes the microphone captures that feed the tuner's pitch detection.
 */
public final class AudioCaptureFactory {
    private AudioCaptureFactory() {
    }

    /**
     * @param bufferSize  samples per window handed to the processor
     * @param hopSize     samples per microphone read
     * @param frameSize   samples the recorder buffers, at least the platform minimum
     * @param overlapSize samples each window shares with the window before
     */
    public static AudioCapture create(int sampleRate, int bufferSize, int hopSize, int frameSize, int overlapSize) {
        // The capture clamps the values: hop at least 1, overlap within 0..bufferSize-1.
        return new AudioCapture(sampleRate, bufferSize, hopSize, frameSize, overlapSize);
    }
}
