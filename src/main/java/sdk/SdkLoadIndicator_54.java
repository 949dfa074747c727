package sdk;

/**
 * Load marker of the SDK with code 54 (classes marked @SdkMark(code = 54)).
 */
public class SdkLoadIndicator_54 {
    private static final int CODE = 54;

    private SdkLoadIndicator_54() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        // Repeat calls from further classes of the SDK return early; only the first counts.
        SdkMark.Box.markLoaded(CODE);
    }
}
