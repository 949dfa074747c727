/*
 * Unchecked exception with no message or cause, so callers need not declare it.
 */
package database;

public class DatabaseException extends RuntimeException {
    public DatabaseException() {
    }
}
