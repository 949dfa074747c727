/*
 * Mutable pair of two public values of the same type, left and right.
 */
package tuple;

public class Pair2<E> {
    public E left, right;
    public Pair2(E l, E r) {
        this.left = l;
        this.right = r;
    }
}
