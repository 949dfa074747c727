/*
 * A mutable holder around one public long value.
 */
package util.animation;

public class LongValue {
    public long value;

    public LongValue(long value) {
        this.value = value;
    }
}
