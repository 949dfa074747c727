package smile.neighbor;

/**
 * K-nearest neighbor search in metric spaces.
 *
 * @param <K> the type of keys.
 * @param <V> the type of associated data objects.
 */
public interface KNNSearch<K, V> {
}
