/*
 * Lifecycle hooks an open helper calls with the wrapped database: configure, create, upgrade,
 * downgrade and open.
 */
package com.zaltatro.framework.database.wrapper;

public interface SQLiteOpenHelperCallback {

    void onConfigure(SQLiteDatabase db);

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);

    void onOpen(SQLiteDatabase db);

}
