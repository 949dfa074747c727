/*
 * Unchecked exception that only carries a message to RuntimeException.
 */
package app.error3;

public class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String msg) {
        super(msg);
    }
}
