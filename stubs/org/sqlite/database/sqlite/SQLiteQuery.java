/*
 * Stand-in for the org.sqlite.database library, which no registry serves.
 */
package org.sqlite.database.sqlite;

/**
 * Stand-in (org.sqlite.database): a compiled query, handing on to Android's own.
 */
public class SQLiteQuery {
    final android.database.sqlite.SQLiteQuery query;

    SQLiteQuery(android.database.sqlite.SQLiteQuery query) {
        this.query = query;
    }

    public void close() {
        query.close();
    }
}
