package com.lordaren.fireeye.lib.base.db

import android.database.sqlite.SQLiteDatabase
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.db.table.BaseTable

/**
 * Runs the tables' reads and writes on FireEye's database; a failing statement is logged and
 * answers -1, 0 or null.
 */
class DBHandler(private val helper: DBHelper) {

    companion object {
        private const val TAG = "DBHandler"
    }

    /**
     * The first use opens fireeye.db, running onCreate if needed. A failure here is caught by each
     * method below.
     */
    private fun db(): SQLiteDatabase = helper.writableDatabase

    /**
     * On failure this returns -1, the same value insertWithOnConflict gives when it fails.
     */
    fun insert(table: BaseTable, block: () -> Long): Long = try {
        table.insert(db(), block)
    } catch (t: Throwable) {
        FireEyeLog.e(TAG, "[insert] ${table.name} err=", t)
        -1L
    }

    fun update(table: BaseTable, block: () -> Long): Long = try {
        table.update(db(), block)
    } catch (t: Throwable) {
        FireEyeLog.e(TAG, "[update] ${table.name} err=", t)
        -1L
    }

    /**
     * Callers cannot tell a failed read from a key with no value; both give null.
     */
    fun search(table: BaseTable, block: () -> Any): Any? = try {
        table.search(db(), block)
    } catch (t: Throwable) {
        FireEyeLog.e(TAG, "[search] ${table.name} err=", t)
        null
    }

    /**
     * On failure this returns 0, the same as when no rows were deleted.
     */
    fun delete(tableName: String, where: String?, args: Array<String>?): Int = try {
        db().delete(tableName, where, args)
    } catch (t: Throwable) {
        FireEyeLog.e(TAG, "[delete] $tableName err=", t)
        0
    }
}
