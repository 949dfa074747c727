/*
 * Event data with two constructors that fill separate fields: one sets only active, the other sets
 * index and enabled, and otherwise index stays -1.
 */
package app.data;

public class PopupEvent {
    private boolean active;
    private boolean enabled;
    private int[] values = null;
    private int index = -1;

    public PopupEvent(boolean active) {
        this.active = active;
    }

    public PopupEvent(int index, boolean enabled) {
        this.enabled = enabled;
        this.index = index;
    }
}
