package com.lordaren.fireeye.lib.base.db.table

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.lordaren.fireeye.lib.base.db.data.ProcessExitReasonData
import org.json.JSONObject

/**
 * The process exits kept until the next reset of the plug-in's switch: one row each, its data as
 * JSON. A table made without data searches them all.
 */
class ProcessExitReasonTable(private val data: ProcessExitReasonData? = null) :
    BaseTable(tableName, CREATE_SQL) {

    companion object {
        const val tableName = "process_exit_reason"
        const val CREATE_SQL = "CREATE TABLE IF NOT EXISTS $tableName (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "ts INTEGER, data TEXT)"
    }

    /**
     * Without data nothing is written and -1 comes back, the value SQLite's insert also gives on
     * failure. block runs only after the insert.
     */
    override fun insert(db: SQLiteDatabase, block: () -> Long): Long {
        val d = data ?: return -1L
        val values = ContentValues()
        values.put("ts", d.timestamp)
        values.put("data", d.toJson().toString())
        val id = db.insert(tableName, null, values)
        block()
        return id
    }

    /**
     * The search ignores data and returns every row in insert order (_id). A row whose text isn't
     * JSON throws out of the search.
     */
    override fun search(db: SQLiteDatabase, block: () -> Any): Any? {
        val list = ArrayList<ProcessExitReasonData>()
        db.query(tableName, arrayOf("data"), null, null, null, null, "_id").use { c ->
            while (c.moveToNext()) list.add(ProcessExitReasonData.fromJson(JSONObject(c.getString(0))))
        }
        block()
        return list
    }
}
