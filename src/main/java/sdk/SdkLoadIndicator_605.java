package sdk;

/**
 * Load marker of the SDK with code 605 (classes marked @SdkMark(code = 605)).
 */
public class SdkLoadIndicator_605 {
    private static final int CODE = 605;

    private SdkLoadIndicator_605() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        // Repeat calls from further classes of the SDK return early; only the first counts.
        SdkMark.Box.markLoaded(CODE);
    }
}
