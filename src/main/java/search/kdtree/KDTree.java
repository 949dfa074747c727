package search.kdtree;

import java.io.Serializable;
import java.util.List;

import math.vector.VectorMath;
import smile.neighbor.KNNSearch;
import smile.neighbor.RNNSearch;

/**
 * KD-Tree for radius search over float vectors. Each inner node splits its
 * points at the midpoint of the dimension with the widest range.
 */
public class KDTree<E> implements KNNSearch<float[], E>, RNNSearch<float[], E>, Serializable {

    /**
     * The keys of sample data set.
     */
    private final float[][] points;
    private final E[] data;
    private final int[] indexes;
    /**
     * Root of KD-tree.
     */
    private final Node2 root;

    /**
     * Constructor. Build a KD-tree from the given samples array.
     *
     * @param keys the keys of training samples.
     * @param data the data of training samples.
     */
    public KDTree(float[][] keys, E[] data) {
        if (keys.length != data.length) {
            throw new IllegalArgumentException("The array size of keys and data are different.");
        }

        // The arrays are kept by reference, not copied; later changes to them affect search
        // results.
        this.points = keys;
        this.data = data;

        // Construction only ever reorders indexes, so positions in points and data stay matched to
        // the caller's arrays.
        int n = keys.length;
        indexes = new int[n];
        for (int i = 0; i < indexes.length; ++i) {
            indexes[i] = i;
        }

        // Assumes at least one sample; an empty keys array fails here with an index exception.
        int d = this.points[0].length;
        float[] lo = new float[d];
        float[] hi = new float[d];
        root = build(0, n, lo, hi);
    }

    /**
     * Builds the subtree over the index range [i, j) and returns its root.
     * lo and hi receive the bounding box of the range.
     */
    private Node2 build(int i, int j, float[] lo, float[] hi) {
        int d = this.points[0].length;
        Node2 node = new Node2();

        // A node covers indexes[start, start + size); children cover adjacent halves of that same
        // slice.
        node.size = j - i;
        node.start = i;

        float[] point = this.points[indexes[i]];
        System.arraycopy(point, 0, lo, 0, d);
        System.arraycopy(point, 0, hi, 0, d);

        for (i = i + 1; i < j; i++) {
            point = this.points[indexes[i]];
            for (int k = 0; k < d; k++) {
                float x = point[k];
                if (lo[k] > x) {
                    lo[k] = x;
                }

                if (hi[k] < x) {
                    hi[k] = x;
                }
            }
        }

        // Starting below zero guarantees a split dimension is chosen even when every range is
        // zero.
        double max = -1.0;
        for (i = 0; i < d; i++) {
            double len = hi[i] - lo[i];
            if (len / 2 > max) {
                node.splitDim = i;
                // The split value is the box midpoint, e.g. lo 2, hi 10 gives 6 with half-width 4.
                node.splitValue = (hi[i] + lo[i]) / 2;
                max = len / 2;
            }
        }

        // All points coincide within tolerance, so the node stays a leaf however many points it
        // holds.
        if (VectorMath.isWithinTolerance(max, 1e-8)) {
            node.left = node.right = null;
            return node;
        }

        // Hoare-style partition: points below splitValue move to the front and leftCount counts
        // them.
        i = node.start;
        j = node.start + node.size - 1;
        int leftCount = 0;

        // Partition the range so that points below the split value come first.
        while (i <= j) {
            int a = indexes[i];
            boolean ai = this.points[a][node.splitDim] < node.splitValue;
            int b = indexes[j];
            boolean bi = this.points[b][node.splitDim] >= node.splitValue;

            if (ai || bi) {
                if (ai) {
                    ++i;
                    ++leftCount;
                }
                if (bi) {
                    --j;
                }
            } else {
                indexes[i] = b;
                indexes[j] = a;
                ++i;
                ++leftCount;
                --j;
            }
        }

        // If one side would be empty, recursing would repeat the same range forever, so the node
        // becomes a leaf.
        if (leftCount == 0 || leftCount == node.size) {
            node.left = node.right = null;
        } else {
            // lo and hi are overwritten by each child call, so they hold no useful box after this
            // returns.
            node.left = build(node.start, node.start + leftCount, lo, hi);
            node.right = build(node.start + leftCount, node.start + node.size, lo, hi);
        }

        return node;
    }

    /**
     * Appends every point within radius of q found under node; results are unsorted.
     */
    private void search(float[] q, Node2 node, double radius, List<Neighbor<float[], E>> neighbors) {
        if (node.isLeaf()) {
            // look at all the instances in this leaf
            for (int idx = node.start; idx < node.start + node.size; idx++) {
                int i = indexes[idx];
                float[] point = points[i];
                // Reference equality skips only the query array itself, not an equal copy of it.
                if (q == point) {
                    continue;
                }

                double distance = VectorMath.distance(q, point);

                if (distance <= radius) {
                    E value = data[i];
                    neighbors.add(new Neighbor<float[], E>(points[i], value, i, distance));
                }
            }
        } else {
            // diff is the signed gap from q to the splitting plane along splitDim.
            double diff = q[node.splitDim] - node.splitValue;

            Node2 nearer, further;
            if (diff < 0) {
                nearer = node.left;
                further = node.right;
            } else {
                nearer = node.right;
                further = node.left;
            }

            search(q, nearer, radius, neighbors);

            // The far side can hold a match only when the ball around q reaches the plane.
            if (radius >= Math.abs(diff)) {
                search(q, further, radius, neighbors);
            }
        }
    }

    @Override
    public void search(float[] q, double radius, List<Neighbor<float[], E>> neighbors) {
        // Zero and negative radii are rejected before any traversal.
        if (radius <= 0) {
            throw new IllegalArgumentException("Invalid radius: " + radius);
        }

        // Neighbors are appended to the caller's list without clearing it first.
        search(q, root, radius, neighbors);
    }

    @Override
    public String toString() {
        return "KD-Tree";
    }

    /**
     * K-d tree node.
     */
    static class Node2 implements Serializable {

        /**
         * The number of instances falling in this node.
         */
        int size;
        /**
         * The starting index of instances in the reordered sample array.
         */
        int start;
        /**
         * The split variable (dimension).
         */
        int splitDim;
        /**
         * The split value.
         */
        double splitValue;
        /**
         * Children nodes.
         */
        Node2 left, right;

        /**
         * Returns true if it is a leaf node.
         */
        boolean isLeaf() {
            return left == null && right == null;
        }
    }
}
