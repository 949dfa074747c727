/*
 * Checked exception whose message is the given name followed by a fixed phrase.
 */
package net2;

public class ConnectorNotFoundException extends Exception {
    public ConnectorNotFoundException(String name) {
        super(name + " current cannot found");
    }
}
