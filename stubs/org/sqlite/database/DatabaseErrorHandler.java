/*
 * Stand-in for the org.sqlite.database library, which no registry serves.
 */
package org.sqlite.database;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Stand-in (org.sqlite.database): told when a database file is found corrupt.
 */
public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
