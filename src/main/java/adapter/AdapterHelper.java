package adapter;

/**
 * Set-up that the main screen runs once its launch intent is handled and an instrument is chosen.
 * No adapter of the program is registered through it, so it has nothing to set up.
 */
public class AdapterHelper {

    private AdapterHelper() {
    }

    /**
     * Does nothing, so calling it more than once has no effect.
     */
    public static void init() {
    }
}
