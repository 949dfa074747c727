/*
 * Wraps a mutable count; total and defaultValue are static and shared.
 */
package app.model2;

public class Counter {
    public int count;
    public static int total;
    public static int defaultValue = 1;

    public Counter(int count) {
        this.count = count;
    }
}
