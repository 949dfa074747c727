package sdk;

/**
 * Load marker of the SDK with code 83 (classes marked @SdkMark(code = 83)).
 */
public class SdkLoadIndicator_83 {
    private static final int CODE = 83;

    private SdkLoadIndicator_83() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        // Repeat calls from further classes of the SDK return early; only the first counts.
        SdkMark.Box.markLoaded(CODE);
    }
}
