package clustering;

/**
 * Two values handed back together, as DBSCAN's prediction does (label and nearest neighbour).
 */
public class Pair<K, V> {

    /**
     * Either value may be null. In predict, value is null when no sample is within radius.
     */
    public final K key;
    public final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
