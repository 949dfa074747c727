/*
 * Wraps a single String that is passed to the constructor and kept in a private field.
 */
package account;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
