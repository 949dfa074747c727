package com.lordaren.fireeye.lib.base.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lordaren.fireeye.lib.base.db.table.KeyValueTable
import com.lordaren.fireeye.lib.base.db.table.ProcessExitReasonTable
import com.lordaren.fireeye.lib.base.db.table.SafeModeTable
import com.lordaren.fireeye.lib.base.report.batch.ReportCacheImpl

/**
 * FireEye's own database (fireeye.db): the safe-mode records, key-value rows and the cached
 * reports. One helper for the app's context.
 */
class DBHelper private constructor(private val context: Context) :
    SQLiteOpenHelper(context, "fireeye.db", null, 1) {

    val dbHandler = DBHandler(this)

    companion object {
        @Volatile
        private var instance: DBHelper? = null

        @JvmStatic
        fun getInstance(context: Context): DBHelper = synchronized(DBHelper::class.java) {
            // Using the application context keeps the helper from holding an activity.
            val app = context.applicationContext ?: context
            // A different application context builds a new helper and replaces the stored one.
            instance?.takeIf { it.context === app } ?: DBHelper(app).also { instance = it }
        }
    }

    /**
     * Tables are created only when fireeye.db itself is first created.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SafeModeTable.CREATE_SQL)
        db.execSQL(KeyValueTable.CREATE_SQL)
        db.execSQL(ProcessExitReasonTable.CREATE_SQL)
        db.execSQL(ReportCacheImpl.CREATE_SQL)
    }

    /**
     * The version stays 1, so this never runs on an installed database.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
