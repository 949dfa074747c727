package androidx.appcompat.looper;

/**
 * The looper guard that the boot tasks start before their collectors and managers. The tree holds
 * no name for what it guards (no wrapper, no white list of its own: listed main-thread crashes are
 * survived by KGUncaughtHandler's JonSnow), so safeEnv does nothing.
 */
public class SafeEnv {

    /**
     * Returns at once and throws nothing, so boot tasks may call it first.
     */
    public static void safeEnv() {
        // the tree has no name for the guard's work
    }
}
