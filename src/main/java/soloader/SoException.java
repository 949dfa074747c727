/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package soloader;

public class SoException extends RuntimeException {
    public SoException(String msg) {
        super(msg);
    }
}
