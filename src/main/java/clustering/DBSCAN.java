package clustering;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import search.kdtree.KDTree;
import search.kdtree.Neighbor;
import smile.neighbor.RNNSearch;

/**
 * Density-based clustering (DBSCAN): a sample with at least minPts samples within radius is a
 * core sample, and every sample reachable from a core sample joins its cluster; the others are
 * noise, labelled -1. A fitted or reloaded model labels new samples by their neighbours.
 */
public class DBSCAN<T> {

    /** The label of a sample that belongs to no cluster. */
    public static final int NOISE = -1;

    public final int minPts;
    public final double radius;
    public final int clusterCount;
    /** The label of each sample the model holds, in the order of its neighbour search's data. */
    public final int[] labels;
    private final boolean[] reliable;
    private final RNNSearch<T, T> nns;

    /**
     * A model over samples already labelled: reliable[i] says whether sample i was clustered, and
     * only those vote when a new sample is labelled.
     */
    public DBSCAN(int minPts, double radius, RNNSearch<T, T> nns, int clusterCount, int[] labels, boolean[] reliable) {
        this.minPts = minPts;
        this.radius = radius;
        this.nns = nns;
        this.clusterCount = clusterCount;
        this.labels = labels;
        this.reliable = reliable;
    }

    public static DBSCAN<float[]> fit(float[][] data, int minPts, double radius) {
        KDTree<float[]> tree = new KDTree<>(data, data);
        int n = data.length;
        int[] labels = new int[n];
        // Every sample starts as noise, and only cluster expansion relabels it.
        Arrays.fill(labels, NOISE);
        boolean[] visited = new boolean[n];
        int clusters = 0;
        for (int i = 0; i < n; i++) {
            if (visited[i]) {
                continue;
            }
            visited[i] = true;
            List<Neighbor<float[], float[]>> neighbors = new ArrayList<>();
            tree.search(data[i], radius, neighbors);
            // A non-core sample stays noise for now. A later cluster can still take it as a border
            // sample, because the label, not visited, decides that.
            if (neighbors.size() < minPts) {
                continue;
            }
            // Labels run from 0 to clusters - 1, in the order each cluster's first core sample is
            // met.
            int label = clusters++;
            labels[i] = label;
            Deque<Neighbor<float[], float[]>> queue = new ArrayDeque<>(neighbors);
            while (!queue.isEmpty()) {
                int j = queue.poll().index;
                // A border sample keeps the first cluster that reaches it and is not moved to
                // another.
                if (labels[j] == NOISE) {
                    labels[j] = label;
                }
                // An already visited sample gets its label but is not expanded again, which ends
                // the walk.
                if (visited[j]) {
                    continue;
                }
                visited[j] = true;
                List<Neighbor<float[], float[]>> reach = new ArrayList<>();
                tree.search(data[j], radius, reach);
                // Only core samples extend the cluster. A border sample's neighbours are not
                // queued.
                if (reach.size() >= minPts) {
                    queue.addAll(reach);
                }
            }
        }
        boolean[] reliable = new boolean[n];
        for (int i = 0; i < n; i++) {
            // Noise samples are marked unreliable, so they never vote in predict.
            reliable[i] = labels[i] != NOISE;
        }
        // The tree serves as the model's neighbour search, and labels follow its data order.
        return new DBSCAN<>(minPts, radius, tree, clusters, labels, reliable);
    }

    /**
     * The label most of the clustered samples within radius of x carry (NOISE when none is
     * there), with the nearest of all samples within radius (null when none is).
     */
    public Pair<Integer, Neighbor<T, T>> predict(T x) {
        List<Neighbor<T, T>> neighbors = new ArrayList<>();
        nns.search(x, radius, neighbors);
        Neighbor<T, T> nearest = null;
        Map<Integer, Integer> votes = new HashMap<>();
        int best = NOISE;
        for (Neighbor<T, T> neighbor : neighbors) {
            // The nearest sample is taken from all neighbours, noise included.
            if (nearest == null || neighbor.compareTo(nearest) < 0) {
                nearest = neighbor;
            }
            int label = labels[neighbor.index];
            if (reliable[neighbor.index] && label != NOISE) {
                int count = votes.containsKey(label) ? votes.get(label) + 1 : 1;
                votes.put(label, count);
                // On a tie, the label that reached the count first stays. Votes A, B, B, A end
                // with B: A's second vote only ties.
                if (best == NOISE || count > votes.get(best)) {
                    best = label;
                }
            }
        }
        return new Pair<>(best, nearest);
    }

    @Override
    public String toString() {
        return "DBSCAN clusters:" + clusterCount + " samples:" + labels.length + " minPts:" + minPts + " radius:" + radius;
    }
}
