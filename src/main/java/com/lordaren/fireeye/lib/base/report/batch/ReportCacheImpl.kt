package com.lordaren.fireeye.lib.base.report.batch

import android.content.ContentValues
import android.os.Handler
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.report.IReportCache
import com.lordaren.fireeye.lib.base.report.IReporter
import com.lordaren.fireeye.lib.base.report.ReportData
import org.json.JSONObject

/**
 * The failed reports, kept in FireEye's database (table report_cache) on the reporter's thread;
 * a report that went out is deleted.
 */
class ReportCacheImpl(private val handler: Handler) : IReportCache {

    companion object {
        private const val TAG = "ReportCacheImpl"
        const val TABLE = "report_cache"
        const val CREATE_SQL = "CREATE TABLE IF NOT EXISTS $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "uuid TEXT, occur_time INTEGER, params TEXT)"

        /** The cached reports, oldest first, each with its row id as dbId. */
        internal fun readAll(): List<ReportData> {
            // Without the helper there is nothing cached to read.
            val db = Global.dbHelper?.readableDatabase ?: return emptyList()
            val list = ArrayList<ReportData>()
            db.query(TABLE, null, null, null, null, null, "_id").use { c ->
                while (c.moveToNext()) {
                    // params must hold JSON. A bad row throws out of readAll and ends the whole
                    // read.
                    val data = ReportData(JSONObject(c.getString(c.getColumnIndexOrThrow("params"))))
                    data.uuid = c.getString(c.getColumnIndexOrThrow("uuid"))
                    data.occurTime = c.getLong(c.getColumnIndexOrThrow("occur_time"))
                    // dbId carries the row id, so updateCacheDataStatus can delete the row once it
                    // is sent again.
                    data.dbId = c.getInt(c.getColumnIndexOrThrow("_id"))
                    list.add(data)
                }
            }
            return list
        }
    }

    override fun cacheReportData(reportData: ReportData) {
        // dbId is set when this post runs, not when the call returns. Posts run in order, so a
        // later delete finds the row.
        handler.post {
            try {
                val values = ContentValues()
                values.put("uuid", reportData.uuid)
                values.put("occur_time", reportData.occurTime)
                values.put("params", reportData.params.toString())
                // -1 when there is no database. insert also gives -1 on failure.
                reportData.dbId = Global.dbHelper?.writableDatabase?.insert(TABLE, null, values)?.toInt() ?: -1
            } catch (t: Throwable) {
                FireEyeLog.e(TAG, "[cacheReportData] err=", t)
            }
        }
    }

    override fun updateCacheDataStatus(dbId: Int) {
        handler.post {
            Global.dbHelper?.dbHandler?.delete(TABLE, "_id=?", arrayOf(dbId.toString()))
        }
    }

    override fun reportCacheData(reporter: IReporter) {
        // The read runs on the writes' thread, after every write already posted.
        handler.post(CollectRecordDataRunnable(reporter))
    }
}
