package sdk;

/**
 * Load marker of the SDK with code 107 (classes marked @SdkMark(code = 107)).
 */
public class SdkLoadIndicator_107 {
    private static final int CODE = 107;

    private SdkLoadIndicator_107() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        SdkMark.Box.markLoaded(CODE);
    }
}
