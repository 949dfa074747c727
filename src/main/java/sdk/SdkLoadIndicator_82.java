package sdk;

/**
 * Load marker of the SDK with code 82 (classes marked @SdkMark(code = 82)).
 */
public class SdkLoadIndicator_82 {
    private static final int CODE = 82;

    private SdkLoadIndicator_82() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        // Repeat calls from further classes of the SDK return early; only the first counts.
        SdkMark.Box.markLoaded(CODE);
    }
}
