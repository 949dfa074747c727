/*
 * Mutable wrapper that holds one enabled flag in a public field.
 */
package app.data;

public class EnabledHolder {
    public boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
