/*
 * Runs a task directly in debuggable builds; in other builds it catches and discards any
 * Throwable.
 */
package app.adapter;

import com.zaltatro.common.utils.SystemUtils;

public class SafeRunner {
    public static void runSafely(Runnable runnable) {
        if (SystemUtils.isDebuggable()) {
            runnable.run();
        } else {
            try {
                runnable.run();
            } catch (Throwable t) {

            }
        }
    }
}
