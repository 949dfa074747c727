package sdk;

/**
 * Load marker of the SDK with code 608 (classes marked @SdkMark(code = 608)).
 */
public class SdkLoadIndicator_608 {
    private static final int CODE = 608;

    private SdkLoadIndicator_608() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        // Repeat calls from further classes of the SDK return early; only the first counts.
        SdkMark.Box.markLoaded(CODE);
    }
}
