package lyric2;

/**
 * A word's place in the song: its begin time and its duration, in ms.
 */
public class Timing {

    private final long[] times;

    public Timing(long begin, long duration) {
        // Index 0 holds the begin, index 1 the duration; getTimes returns this array itself.
        times = new long[]{begin, duration};
    }

    public long[] getTimes() {
        return times;
    }
}
