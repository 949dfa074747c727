/*
 * Stand-in for the org.sqlite.database (SQLite Android bindings) library, which no registry
 * serves: its classes hand the work on to Android's own android.database.sqlite.
 */
package org.sqlite.database;

/**
 * Stand-in (org.sqlite.database): the base of the library's SQL errors.
 */
public class SQLException extends RuntimeException {
    public SQLException() {
    }

    public SQLException(String message) {
        super(message);
    }

    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
