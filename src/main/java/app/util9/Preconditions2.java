package app.util9;

import app.log3.Logger;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * These checks throw only when Logger.isEnabled() is true. With logging off, a failed check does
 * nothing.
 */
public final class Preconditions2 {

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     * If logging is enabled, throw an {@link IllegalArgumentException}.
     * Otherwise, simply ignore this error.
     *
     * @param expression a boolean expression
     * @param message the exception message to use if the check fails
     */
    public static void checkArgument(final boolean expression, final String message) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(expression, message, null, 244804546512925L);
            if (swordResult.isSupported) {
                return;
            }
        }
        if (!expression) {
            // With logging off the violation is ignored and the caller continues.
            if (Logger.isEnabled()) {
                throw new IllegalArgumentException(message);
            }
        }
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @param message the exception message to use if the check fails
     * @return the reference that was validated
     * @throws NullPointerException if {@code reference} is null and logging is enabled
     */
    public static <T> T checkNotNull(final T reference, final String message) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(reference, message, null, 244808841480222L);
            if (swordResult.isSupported) {
                return (T) swordResult.result;
            }
        }
        // With logging off a null reference is returned as is, so the caller still receives null.
        if (reference == null) {
            if (Logger.isEnabled()) {
                throw new NullPointerException(message);
            }
        }
        return reference;
    }
}
