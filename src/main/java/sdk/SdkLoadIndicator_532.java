package sdk;

/**
 * Load marker of the SDK with code 532 (classes marked @SdkMark(code = 532)).
 */
public class SdkLoadIndicator_532 {
    private static final int CODE = 532;

    private SdkLoadIndicator_532() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        // Repeat calls from further classes of the SDK return early; only the first counts.
        SdkMark.Box.markLoaded(CODE);
    }
}
