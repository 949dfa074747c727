package sdk;

/**
 * Load marker of the SDK with code 533 (classes marked @SdkMark(code = 533)).
 */
public class SdkLoadIndicator_533 {
    private static final int CODE = 533;

    private SdkLoadIndicator_533() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        // Repeat calls from further classes of the SDK return early; only the first counts.
        SdkMark.Box.markLoaded(CODE);
    }
}
