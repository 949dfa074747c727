/*
 * Holds one static switch, ENABLED, which its static initializer sets to true.
 */
package app.flags;

public final class DebugFlags {
    public static final boolean ENABLED;

    static {
        ENABLED = true;
    }
}
