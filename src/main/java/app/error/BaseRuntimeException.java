/*
 * Unchecked base exception that only passes its message up to RuntimeException.
 */
package app.error;

public class BaseRuntimeException extends RuntimeException {

    public BaseRuntimeException(String msg) {
        super(msg);
    }
}
