package sdk;

/**
 * Load marker of the SDK with code 4 (classes marked @SdkMark(code = 4)).
 */
public class SdkLoadIndicator_4 {
    private static final int CODE = 4;

    private SdkLoadIndicator_4() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        SdkMark.Box.markLoaded(CODE);
    }
}
