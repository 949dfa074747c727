package search.kdtree;

import format.number.DoubleFormatter;

/**
 * Nearest neighbor search returns the nearest neighbor of given query object
 * which may be a sample from the sample set or a new object. The search returns
 * the neighbor's key, data, index, and its distance from the query key.
 */
public class Neighbor<K, V> implements Comparable<Neighbor<K, V>> {

    /**
     * The nearest neighbor object.
     */
    public final K key;
    /**
     * The data object associated with the nearest neighbor.
     */
    public final V value;
    /**
     * Index of the neighbor in the dataset.
     */
    public final int index;
    /**
     * The distance from the query to the neighbor.
     */
    public final double distance;

    /**
     * Constructor.
     *
     * @param key  the neighbor key.
     * @param data the neighbor data.
     * @param i    the index of neighbor in the dataset.
     * @param d    the distance from the query key to the neighbor.
     */
    public Neighbor(K key, V data, int i, double d) {
        this.key = key;
        this.value = data;
        this.index = i;
        this.distance = d;
    }

    @Override
    public int compareTo(Neighbor<K, V> o) {
        int d = Double.compare(distance, o.distance);
        return d == 0 ? Integer.compare(index, o.index) : d;
    }

    @Override
    public String toString() {
        return String.format("%s(%d):%s", key, index, DoubleFormatter.format(distance));
    }
}
