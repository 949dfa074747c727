/*
 * Unchecked exception that wraps another throwable as its cause, letting checked failures
 * propagate without throws clauses.
 */
package app.exception2;

public class RuntimeWrapperException extends RuntimeException {

    public RuntimeWrapperException(Throwable cause) {
        super(cause);
    }

}
