package anim;

/**
 * Whether the login window may use its newer play animation, whose root view is laid out on a
 * work thread and added straight to the window (FirstLoginWindowFragment's guide flow).
 */
public final class LoginAnimSupport {
    private LoginAnimSupport() {
    }

    /** The tree has no rule for it: the plain path, the page inflated in the fragment's own view. */
    public static boolean canUseNewPlayAnim() {
        // Always false, so every caller takes the plain path.
        return false;
    }
}
