/*
 * Stand-in for the org.sqlite.database library, which no registry serves.
 */
package org.sqlite.database.sqlite;

/**
 * Stand-in (org.sqlite.database): the driver of a query, holding Android's own.
 */
public class SQLiteCursorDriver {
    /**
     * The library's driver is an interface; this stub only holds Android's.
     */
    final android.database.sqlite.SQLiteCursorDriver driver;

    SQLiteCursorDriver(android.database.sqlite.SQLiteCursorDriver driver) {
        this.driver = driver;
    }
}
