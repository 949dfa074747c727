package res;

/** Hands out the app's one set of string resource ids. */
public final class StringResFactory {
    /**
     * Made once at class load; every caller gets this same instance.
     */
    private static final StringResIds INSTANCE = new StringResIds();

    private StringResFactory() {
    }

    public static StringResIds getInstance() {
        return INSTANCE;
    }
}
