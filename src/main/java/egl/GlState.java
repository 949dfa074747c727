package egl;

/** Where an EGL core stands: not set up yet, failed to get a context, or ready to draw. */
public enum GlState {
    INITIAL,
    /**
     * NONE means making a context was tried and failed. INITIAL means nothing was tried yet.
     */
    NONE,
    READY
}
