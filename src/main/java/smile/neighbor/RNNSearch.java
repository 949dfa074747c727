package smile.neighbor;

import java.util.List;

import search.kdtree.Neighbor;

/**
 * Nearest neighbor(s) search within a given radius in metric spaces.
 *
 * @param <K> the type of keys.
 * @param <V> the type of associated data objects.
 */
public interface RNNSearch<K, V> {
    /**
     * Search the neighbors within a given radius of target.
     * @param q the query key.
     * @param radius the radius of search range.
     * @param neighbors the list to store search results.
     */
    void search(K q, double radius, List<Neighbor<K,V>> neighbors);
}
