/*
 * A checked exception that carries just a message string.
 */
package app.sword;

public class ProxyException extends Exception {
    public ProxyException(String msg) { super(msg); }
}
