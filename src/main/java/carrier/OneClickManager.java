package carrier;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The one-click (carrier number) login and phone binding of the app. The carrier's number
 * authentication is a sign-in service that the build does not hold, so one-click is never
 * offered; the bind-page grant still lets only one caller open a bind page until it is released.
 */
public class OneClickManager {

    private static final AtomicBoolean granted = new AtomicBoolean(false);
    /** True while a login that another app asked for is open. */
    private static volatile boolean loginForOtherApp;

    public static boolean isEnabled() {
        // This is always false, so isBindPhoneGuideEnabled is false too.
        return false;
    }

    /** Whether a third-party login is followed by the one-click phone binding guide. */
    public static boolean isBindPhoneGuideEnabled() {
        return isEnabled();
    }

    /**
     * Takes the grant to open a bind page; false when another caller holds it.
     */
    public static boolean tryTake() {
        // compareAndSet is atomic, so of two simultaneous callers exactly one gets true.
        return granted.compareAndSet(false, true);
    }

    /** Gives the grant back, when the bind page closes or will not open. */
    public static void release() {
        // Any caller can release the grant, not only the one holding it.
        granted.set(false);
    }

    public static void onLoginStart() {
        // The flag is volatile, so a value set on one thread is seen at once by the others.
        loginForOtherApp = true;
    }

    public static void onLoginEnd() {
        loginForOtherApp = false;
    }
}
