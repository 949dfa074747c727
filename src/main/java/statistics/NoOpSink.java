/*
 * Accepts a message and a tag and discards both, with no side effects.
 */
package statistics;

public class NoOpSink {
    public static void write(String msg, String tag) {
    }
}
