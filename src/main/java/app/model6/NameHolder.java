/*
 * Wraps one String in a public, mutable field set at construction.
 */
package app.model6;

public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
