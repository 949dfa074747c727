/*
 * Holds a start, an end and an optional payload object. The two-argument constructor leaves
 * payload null.
 */
package app.model2;

public class Range2 {
    public int start;
    public int end;
    public Object payload;

    public Range2(int start, int end, Object payload) {
        this.start = start;
        this.end = end;
        this.payload = payload;
    }

    public Range2(int s, int e) {
        this.start = s;
        this.end = e;
    }
}
