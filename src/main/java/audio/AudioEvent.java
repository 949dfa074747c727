package audio;

/**
 * One window of recorded audio handed to each AudioProcessor: the samples as floats in -1..1, and
 * the offset where the samples that are new in this window begin (those before it overlap the
 * previous window).
 */
public class AudioEvent {

    private final float[] floatBuffer;

    /**
     * 0 for the first window, where every sample is new.
     */
    private final int offset;

    public AudioEvent(float[] floatBuffer, int offset) {
        // Kept as given; AudioCapture hands each event its own copy.
        this.floatBuffer = floatBuffer;
        this.offset = offset;
    }

    public float[] getFloatBuffer() {
        return floatBuffer;
    }

    public int getOffset() {
        return offset;
    }
}
