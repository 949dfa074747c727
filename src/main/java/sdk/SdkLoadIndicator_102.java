package sdk;

/**
 * Load marker of the SDK with code 102 (classes marked @SdkMark(code = 102)).
 */
public class SdkLoadIndicator_102 {
    private static final int CODE = 102;

    private SdkLoadIndicator_102() {
    }

    /**
     * Called from the static initializer of each class of the SDK; records the SDK as loaded.
     */
    public static void trigger() {
        SdkMark.Box.markLoaded(CODE);
    }
}
