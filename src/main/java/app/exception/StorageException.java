/*
 * Checked exception with a message only and no added behaviour.
 */
package app.exception;

public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}
