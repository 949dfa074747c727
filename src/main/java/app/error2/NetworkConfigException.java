/*
 * Checked IOException subclass that carries only a message string, with no cause or extra fields.
 */
package app.error2;

import java.io.IOException;

public class NetworkConfigException extends IOException {
    public NetworkConfigException(String message) {
        super(message);
    }
}
