/*
 * Holds three parallel arrays and cuts them to one common length so they can be read with the same
 * indices. Call trimToShortest before the getters when the lengths may differ, because each getter
 * returns the current field as it is.
 */
package app.array;

public class ArrayTrimmer {
    private String[] names;
    private long[] times;
    private long[] ids;

    public ArrayTrimmer(String[] previews, long[] durations, long[] bitRates) {
        this.names = previews;
        this.times = durations;
        this.ids = bitRates;
    }

    /**
     * Takes the smallest of the three lengths and copies the leading part of each longer array
     * into a new array of that length. For example, lengths 5, 3 and 4 give 3: names and ids get
     * new arrays, while times keeps its own array. Equal lengths replace nothing. A null array
     * throws NullPointerException.
     */
    public void trimToShortest() {
        String[] previews = this.names;
        int previewsLength = previews.length;
        int durationsLength = this.times.length;
        int bitRatesLength = this.ids.length;
        int commonLength = previewsLength;
        if (previewsLength > durationsLength) {
            commonLength = durationsLength;
        }
        if (commonLength > bitRatesLength) {
            commonLength = bitRatesLength;
        }
        if (previewsLength > commonLength) {
            previews = new String[commonLength];
            System.arraycopy(this.names, 0, previews, 0, commonLength);
            this.names = previews;
        }
        if (durationsLength > commonLength) {
            long[] durations = new long[commonLength];
            System.arraycopy(this.times, 0, durations, 0, commonLength);
            this.times = durations;
        }
        if (bitRatesLength > commonLength) {
            long[] bitRates = new long[commonLength];
            System.arraycopy(this.ids, 0, bitRates, 0, commonLength);
            this.ids = bitRates;
        }
    }

    public long[] getTimes() {
        return this.times;
    }

    public long[] getIds() {
        return this.ids;
    }

    public String[] getNames() {
        return this.names;
    }
}
