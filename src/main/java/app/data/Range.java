/*
 * Int pair with a public start and a read-only end; their order goes unchecked.
 */
package app.data;

public class Range {
    private int end;
    public int start;


    public Range(int start, int end) {
        this.end = end;
        this.start = start;
    }

    public int getEnd() {
        return this.end;
    }

}
