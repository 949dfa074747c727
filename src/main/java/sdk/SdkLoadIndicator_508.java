package sdk;

/**
 * Load marker of the SDK with code 508 (classes marked @SdkMark(code = 508)).
 */
public class SdkLoadIndicator_508 {
    private static final int CODE = 508;

    private SdkLoadIndicator_508() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        // Repeat calls from further classes of the SDK return early; only the first counts.
        SdkMark.Box.markLoaded(CODE);
    }
}
