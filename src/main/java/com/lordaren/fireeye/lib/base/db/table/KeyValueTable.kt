package com.lordaren.fireeye.lib.base.db.table

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * Plain key-value rows (column k, v): update writes the value of the key, search reads it (null
 * when the key has none).
 */
class KeyValueTable(private val key: String, private val value: String? = null) :
    BaseTable(tableName, CREATE_SQL) {

    companion object {
        const val tableName = "key_value"
        const val CREATE_SQL = "CREATE TABLE IF NOT EXISTS $tableName (k TEXT PRIMARY KEY, v TEXT)"
    }

    override fun insert(db: SQLiteDatabase, block: () -> Long): Long {
        val values = ContentValues()
        values.put("k", key)
        // A null value is stored as SQL NULL and is read back as null.
        values.put("v", value)
        // With CONFLICT_REPLACE, writing an existing key replaces its row. The id is -1 on
        // failure.
        val id = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        block()
        return id
    }

    override fun search(db: SQLiteDatabase, block: () -> Any): Any? {
        var result: String? = null
        db.query(tableName, arrayOf("v"), "k=?", arrayOf(key), null, null, null).use { c ->
            if (c.moveToFirst()) result = c.getString(0)
        }
        // The block's result is ignored.
        block()
        return result
    }
}
