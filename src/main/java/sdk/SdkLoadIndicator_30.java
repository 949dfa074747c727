package sdk;

/**
 * Load marker of the SDK with code 30 (classes marked @SdkMark(code = 30)).
 */
public class SdkLoadIndicator_30 {
    private static final int CODE = 30;

    private SdkLoadIndicator_30() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        SdkMark.Box.markLoaded(CODE);
    }
}
