package retrofit2;

/**
 * Holds the name of the app's AbsHttpVars class, which the shared OkHttp clients load when they are
 * first built. Set at boot, before any request.
 */
public final class HttpVariablesRegistry {
    /**
     * Volatile, so client builds on any thread see the registered name.
     */
    static volatile String httpVarsClassName;

    private HttpVariablesRegistry() {
    }

    public static void register(String className) {
        httpVarsClassName = className;
    }
}
