/*
 * Event carrying a single int value, fixed at construction.
 */
package galdetia;

public class DeleteMaterialEvent {
    private int value;

    public DeleteMaterialEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
