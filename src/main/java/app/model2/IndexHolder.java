/*
 * Mutable box around one int index, changeable through shared references.
 */
package app.model2;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
