package com.lordaren.fireeye.lib.base.db.table

import android.database.sqlite.SQLiteDatabase

/**
 * A table of FireEye's database: its create statement, and how one row object is written and how
 * the rows it asks for are read. The block a caller passes runs after the write or read.
 */
abstract class BaseTable(val name: String, val createSql: String) {

    /**
     * This returns the row id from the write.
     */
    abstract fun insert(db: SQLiteDatabase, block: () -> Long): Long

    abstract fun search(db: SQLiteDatabase, block: () -> Any): Any?

    open fun update(db: SQLiteDatabase, block: () -> Long): Long = insert(db, block)
}
