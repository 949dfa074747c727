package audiomix;

/**
 * The direction of a stereo transition as the pan it moves through: -1 is full left, 0 the
 * centre and 1 full right (NativeAudioMixer's pan range).
 */
public enum AppLog {
    /**
     * The slide-in values start at an edge and end centred; the slide-out values do the reverse.
     */
    SLIDE_IN_FROM_LEFT(-1f, 0f),
    SLIDE_IN_FROM_RIGHT(1f, 0f),
    SLIDE_OUT_TO_LEFT(0f, -1f),
    SLIDE_OUT_TO_RIGHT(0f, 1f);

    private final float startPan;
    private final float endPan;

    AppLog(float startPan, float endPan) {
        this.startPan = startPan;
        this.endPan = endPan;
    }

    public float getStartPan() {
        return startPan;
    }

    public float getEndPan() {
        return endPan;
    }
}
