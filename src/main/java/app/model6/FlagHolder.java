/*
 * Wraps one boolean in a public, mutable field set at construction.
 */
package app.model6;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
