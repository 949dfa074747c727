/*
 * Holds per-entry data in parallel arrays, where index i of ids, segments and counts describes one
 * entry, plus optional weights and a float matrix. The constructor seeds exactly one entry, while
 * the setters replace whole arrays by reference and the getters return the stored arrays
 * themselves.
 */
package app.model;

public class DataHolder2 {
    private long ids[] = new long[1];
    private long segments[][] = new long[1][];
    private long counts[][] = new long[1][];
    private float weights[];
    private float matrix[][];

    /**
     * A null segments or counts array becomes a one-element array holding 0, and both inputs are
     * copied so later changes to the caller's arrays do not reach this holder.
     */
    public DataHolder2(long id, long[] segments, long[] counts) {
        if (segments == null) {
            segments = new long[1];
        }
        if (counts == null) {
            counts = new long[1];
        }
        this.ids[0] = id;
        this.segments[0] = new long[segments.length];
        this.counts[0] = new long[counts.length];
        System.arraycopy(segments, 0, this.segments[0], 0, segments.length);
        System.arraycopy(counts, 0, this.counts[0], 0, counts.length);
    }

    public long[] getIds() {
        return ids;
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }

    public long[][] getSegments() {
        return segments;
    }

    public void setSegments(long[][] segments) {
        this.segments = segments;
    }

    public long[][] getCounts() {
        return counts;
    }

    public void setCounts(long[][] counts) {
        this.counts = counts;
    }

    public float[] getWeights() {
        return weights;
    }

    /**
     * Falls back to 0f when weights is unset or too short, e.g. weights {0.5f} with index 1 gives
     * 0f; the index must not be negative, as -1 passes the length test and then indexes the array.
     */
    public float getWeight(int index) {
        return weights != null && weights.length > index ? weights[index] : 0f;
    }

    public void setWeights(float weights[]) {
        this.weights = weights;
    }

    public float[][] getMatrix() {
        return matrix;
    }

    public void setMatrix(float[][] matrix) {
        this.matrix = matrix;
    }

}
