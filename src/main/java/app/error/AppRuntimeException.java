/*
 * Unchecked exception that carries only a message and is a subtype of BaseRuntimeException.
 */
package app.error;

public class AppRuntimeException extends BaseRuntimeException {

    public AppRuntimeException(String msg) {
        super(msg);
    }
}
