/*
 * Mutable wrapper that holds one visibility flag in a public field.
 */
package app.data;

public class VisibilityHolder {
    public boolean visible;

    public VisibilityHolder(boolean visible) {
        this.visible = visible;
    }
}
