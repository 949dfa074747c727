package sdk;

/**
 * Load marker of the SDK with code 80 (classes marked @SdkMark(code = 80)).
 */
public class SdkLoadIndicator_80 {
    private static final int CODE = 80;

    private SdkLoadIndicator_80() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        // Repeat calls from further classes of the SDK return early; only the first counts.
        SdkMark.Box.markLoaded(CODE);
    }
}
