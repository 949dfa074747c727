/*
 * Wraps one long value, fixed at construction and never changed.
 */
package app.model9;

public class LongValue {
    public final long value;
    public LongValue(long value) {
        this.value = value;
    }
}
