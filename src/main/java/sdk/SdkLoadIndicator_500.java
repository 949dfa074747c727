package sdk;

/**
 * Load marker of the SDK with code 500 (classes marked @SdkMark(code = 500)).
 */
public class SdkLoadIndicator_500 {
    private static final int CODE = 500;

    private SdkLoadIndicator_500() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        SdkMark.Box.markLoaded(CODE);
    }
}
