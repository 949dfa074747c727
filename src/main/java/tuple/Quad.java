/*
 * Four public slots of one type. new Quad(a, b, c, d) sets first=c, second=d, third=a and
 * fourth=b.
 */
package tuple;

public class Quad<E> {
    public E first, second, third, fourth;
    public Quad(E x, E y, E z, E w) {
        this.first = z;
        this.second = w;
        this.third = x;
        this.fourth = y;
    }
}
