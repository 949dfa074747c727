package sdk;

/**
 * Load marker of the SDK with code 501 (classes marked @SdkMark(code = 501)).
 */
public class SdkLoadIndicator_501 {
    private static final int CODE = 501;

    private SdkLoadIndicator_501() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        SdkMark.Box.markLoaded(CODE);
    }
}
