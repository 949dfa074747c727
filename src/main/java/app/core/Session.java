/*
 * Keeps one shared Session, made on the first getInstance call, beside static timestamp and ready
 * values; the null check repeated under the class lock stops two first callers each creating one.
 */
package app.core;

public class Session {
    public static Session instance;
    private boolean initialized = false;
    private static final Object lock = new Object();

    // Lazily creates the shared instance with double-checked locking.
    public static Session getInstance() {
        if (instance == null) {
            synchronized (Session.class) {
                if (instance == null) {
                    instance = new Session();
                }
            }
        }
        return instance;
    }

    public static long timestamp = 0;
    public static boolean ready = false;
}
