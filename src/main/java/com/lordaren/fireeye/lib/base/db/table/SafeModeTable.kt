package com.lordaren.fireeye.lib.base.db.table

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.lordaren.fireeye.lib.base.plugin.safemode.PluginSafeModeRecord

/**
 * The plug-ins' start records (PluginSafeMode): one row each start of a plug-in, deleted once it
 * came up. A table made with a plug-in name searches that plug-in's rows.
 */
class SafeModeTable private constructor(
    private val record: PluginSafeModeRecord?,
    private val pluginName: String?
) : BaseTable(tableName, CREATE_SQL) {

    /**
     * A table made with a record can insert it, and searches that record's plug-in.
     */
    constructor(record: PluginSafeModeRecord) : this(record, null)
    /**
     * A table made with a name can only search, because insert has no record.
     */
    constructor(pluginName: String) : this(null, pluginName)

    companion object {
        const val tableName = "safe_mode"
        const val CREATE_SQL = "CREATE TABLE IF NOT EXISTS $tableName (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "p_id TEXT, process TEXT, user_id TEXT, sdk_ver TEXT, app_ver TEXT, ts INTEGER)"
    }

    override fun insert(db: SQLiteDatabase, block: () -> Long): Long {
        val r = record ?: return -1L
        val values = ContentValues()
        values.put("p_id", r.pluginId)
        values.put("process", r.process)
        values.put("user_id", r.userId)
        values.put("sdk_ver", r.sdkVersion)
        values.put("app_ver", r.appVersion)
        values.put("ts", r.timeStamp)
        val id = db.insert(tableName, null, values)
        block()
        return id
    }

    override fun search(db: SQLiteDatabase, block: () -> Any): Any? {
        val list = ArrayList<PluginSafeModeRecord>()
        // The plug-in name comes before the record's id. Rows come back oldest first by ts.
        db.query(tableName, null, "p_id=?", arrayOf(pluginName ?: record?.pluginId ?: ""),
            null, null, "ts").use { c ->
            while (c.moveToNext()) {
                // p_id always matched the query, so it is never null. Other null text columns read
                // back as "" so the record's fields stay non-null.
                list.add(PluginSafeModeRecord(
                    c.getString(c.getColumnIndexOrThrow("p_id")),
                    c.getString(c.getColumnIndexOrThrow("process")) ?: "",
                    c.getString(c.getColumnIndexOrThrow("user_id")) ?: "",
                    c.getString(c.getColumnIndexOrThrow("sdk_ver")) ?: "",
                    c.getString(c.getColumnIndexOrThrow("app_ver")) ?: "",
                    c.getLong(c.getColumnIndexOrThrow("ts"))))
            }
        }
        block()
        return list
    }
}
