/*
 * Stand-in for the org.sqlite.database library, which no registry serves.
 */
package org.sqlite.database.sqlite;

/**
 * Stand-in (org.sqlite.database): thrown where Android's own SQLite throws its
 * android.database.sqlite.SQLiteDiskIOException.
 */
public class SQLiteDiskIOException extends SQLiteException {
    public SQLiteDiskIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
