package audio;

/**
 * Capture settings of the tuner's microphone input: 44.1 kHz mono, windows of at least
 * minBufferSize samples that share overlapSize (= hopSize) samples with the window before, read
 * from the microphone hopSize samples at a time into a recorder buffer of frameSize samples.
 */
public final class AudioConfig {
    public static final int sampleRate = 44100;
    public static final int minBufferSize = 2048;
    public static final int hopSize = 1024;
    public static final int frameSize = 2048;
    /**
     * Equal to hopSize, so each 2048-sample window holds 1024 new samples, one read's worth, about
     * 23 ms at 44.1 kHz.
     */
    public static final int overlapSize = 1024;

    private AudioConfig() {
    }
}
