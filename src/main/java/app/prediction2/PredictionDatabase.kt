/*
 * Stores page-visit and view-click records in a local prediction_data_info table and reads them
 * back as grouped counts. saveRecord filters incoming data-collect rows, decodes their protobuf
 * payload and inserts selected columns through a DataCollectDbHelper, so createTable must have run
 * on that database first. Pruning and the two stats queries go through the content resolver,
 * passing a full SQL statement as the selection for globalProviderUri, while deleteByIds deletes
 * through dataUri. prune, saveRecord and registerUris do nothing when PredictionConfig.enabled is
 * false. Exceptions from queries and writes are caught and reported through DebugLog instead of
 * being thrown.
 */
package app.prediction2

import android.content.ContentValues
import android.content.UriMatcher
import android.net.Uri

import app.AppState
import app.prediction.PredictionConfig

import com.google.protobuf.nano.MessageNano
import com.zaltatro.common.database.CommonProfile
import com.zaltatro.common.datacollect.cache.DataCollectDbHelper
import com.zaltatro.common.datacollect.cache.DataCollectInfoContract
import com.zaltatro.common.datacollect.senter.vo.nano.PageDataListVo.PageData
import com.zaltatro.common.datacollect.senter.vo.nano.ViewClickDataListVo.ViewClickData
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.framework.database.wrapper.SQLiteDatabase

import kotlin.jvm.JvmStatic

object PredictionDatabase {

    /**
     * baseUri is built only to derive dataUri, which appends the contract's providerClassName
     * segment and is used only by deleteByIds.
     */
    private val baseUri = Uri.parse("content://" + CommonProfile.providerAuthority + "/prediction_data_info")
    private val dataUri = Uri.withAppendedPath(baseUri, DataCollectInfoContract.providerClassName)

    /**
     *  修剪数据，删除超出上限的记录
     */
    @JvmStatic
    fun prune() {
        if (!AppState.isForeProcess()) {
            return
        }
        if (!PredictionConfig.enabled) {
            return
        }

        // The whole SELECT statement is passed as the selection argument of query, and only the
        // _id column is read back.
        val sql = "SELECT _id FROM prediction_data_info"

        if (DebugLog.isLoggingActive) {
            DebugLog.logDebugWithPrefix("PredictionDB", "查询页面数据：$sql")
        }
        try {
            var result = AppState.getContext().contentResolver.query(
                DataCollectInfoContract.globalProviderUri,
                null, sql, null, null
            )

            if (null != result) {

                // 计算有多少行需要删除
                val totalCount = result.count
                // Excess rows above the threshold, e.g. 1200 rows with scoreThreshold 1000 gives
                // 200 ids taken from the front of the cursor; zero or a negative value skips the
                // loop.
                var resultCount = totalCount - PredictionConfig.scoreThreshold
                var idList = ArrayList<Long>()

                try {
                    while (resultCount > 0 && result.moveToNext()) {
                        val id = result.getLong(result.getColumnIndexOrThrow("_id"))
                        idList.add(id)
                        resultCount--
                    }
                    result.close()
                    // Deletion waits until the excess passes a tenth of the threshold (integer
                    // division): with 1000, 200 excess rows are deleted, but 80 are kept until the
                    // excess exceeds 100.
                    if (idList.size > (PredictionConfig.scoreThreshold / 10)) {
                        DebugLog.logInfoWithTag("PredictionDB", "插入数据后发现已经超出上限的10% ${totalCount},计划删除条${idList.size}记录")
                        deleteByIds(idList)
                    }
                } catch (e: Exception) {
                    DebugLog.reportError(e)
                } finally {
                    result.close()
                }
            }
        } catch (e: Exception) {
            DebugLog.reportError(e)
        }
    }

    /**
     * Copies one data-collect row into the prediction table when its type is one of two strings,
     * decoding the data blob as ViewClickData or PageData by type. Records failing the field
     * checks return without an insert, and any exception, including a failed decode, is reported
     * and the record skipped.
     */
    @JvmStatic
    fun saveRecord(helper: DataCollectDbHelper, values: ContentValues) {
        if (!PredictionConfig.enabled) {
            return
        }

        try {
            val type = values.getAsString("type")

            // 只记录页面和点击类型的数据
            if (!("VIEW_TYPE_VALUE" == type || "PAGE_TYPE_VALUE" == type)) {
                return
            }

            var data = ContentValues();
            val original = values.getAsByteArray("data")

            if ("VIEW_TYPE_VALUE" == type) {
                val viewData = MessageNano.mergeFrom(ViewClickData(), original)
                // Click records are kept only when pageType equals 1.
                if (viewData.pageType != 1) {
                    return
                }
                // These three columns are what getViewStats filters by (page_path_code) and groups
                // by (view_path_code, row).
                data.put("page_path_code", viewData.startTime)
                data.put("view_path_code", viewData.positionY)
                data.put("row", viewData.height)

                val db = helper.writableDatabase
                if (db.isOpen) {
                    db.insert("prediction_data_info", null, data)
                }

            }

            if ("PAGE_TYPE_VALUE" == type) {
                val pageData = MessageNano.mergeFrom(PageData(), original)
                // Page records need pageId 1, differing durationMs and timestampA, and nonzero
                // flags; otherwise nothing is stored.
                if (pageData.pageId != 1) {
                    return
                }

                if (pageData.durationMs == pageData.timestampA) {
                    return
                }

                if (pageData.flags == 0) {
                    return
                }

                // getPageStats groups by page_id for a given last_page_path_code; the check above
                // means page_path_code and last_page_path_code never hold the same value.
                data.put("page_id", pageData.flags)
                data.put("page_path_code", pageData.timestampA)
                data.put("last_page_path_code", pageData.durationMs)
            }

            // Common columns are copied from the incoming values; time feeds max(time) in both
            // stats queries.
            data.put("data", original);
            data.put("page_path", values.getAsString("page_path"))
            data.put("time", values.getAsLong("time"))
            data.put("app_version", values.getAsInteger("app_version"))
            data.put("type", values.getAsString("type"))

            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix("PredictionDB", "本地预测数据插入[type]: $type $data")
            }
            val db = helper.writableDatabase
            if (db.isOpen) {
                db.insert("prediction_data_info", null, data)
            }

        } catch (e: Exception) {
            DebugLog.reportError(e)
        }
    }

    /**
     * 注册uri
     */
    @JvmStatic
    fun registerUris(matcher: UriMatcher) {
        // When disabled, the matcher gets no codes for this table.
        if (!PredictionConfig.enabled) {
            return
        }
        var authority = CommonProfile.providerAuthority


        // UriMatcher.match returns the code of the matching pattern: 4 for the table, 5 for one
        // row by numeric id, so these must stay distinct from other codes added to the same
        // matcher.
        matcher.addURI(authority, "prediction_data_info", 4)
        matcher.addURI(authority, "prediction_data_info/#", 5)
    }

    /**
     * Creates the table whose columns saveRecord writes and the stats queries read. IF NOT EXISTS
     * leaves an existing table and its rows untouched on repeated calls, and upgrade only changes
     * the log message; a failure is reported, not rethrown, so the caller continues without the
     * table.
     */
    @JvmStatic
    fun createTable(db: SQLiteDatabase, upgrade: Boolean) {
        // 创建数据表
        val sql = "CREATE TABLE IF NOT EXISTS prediction_data_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,page_id INT ,page_path_code BIGINT ,last_page_path_code BIGINT ,view_path_code INT ,row INT ,data BLOB ,page_path TEXT ,time BIGINT ,app_version INTEGER ,type TEXT ,UNIQUE (_id) ON CONFLICT REPLACE );"

        if (DebugLog.isLoggingActive) {
            DebugLog.logDebugWithPrefix("PredictionDB", "初始化数据表: $sql 是否是升级场景$upgrade")
        }

        try {
            db.execSQL(sql);
        } catch (e: Exception) {
            DebugLog.reportError(e)
        }

    }

    /**
     * Builds an IN list from the ids: [3, 7, 9] becomes "3,7,9," and, after the last comma is cut,
     * "_id in (3,7,9)". An empty list makes substring throw, so callers must pass at least one id,
     * as prune does.
     */
    fun deleteByIds(ids: List<Long>) {
        var idStr = ""

        for (id in ids) {
            idStr = "$idStr$id,"
        }

        idStr = idStr.substring(0, idStr.length - 1)

        var whereClause = "_id in (${idStr})"
        var count = 0

        try {
            count = AppState.getContext().contentResolver.delete(
                dataUri, whereClause, null
            )
        } catch (e: Exception) {
            DebugLog.reportError(e);
        }

        // count stays 0 when the delete throws.
        DebugLog.logInfoWithTag("PredictionDB", "删除了超过的行$count")

    }

    /**
     * For one previous-page code, counts stored page records per page_id together with their
     * latest time, returning one PageVisitStat per distinct page_id; e.g. rows with page_id 5
     * twice and 8 once give (5, 2, t) and (8, 1, t). A null cursor or an early error yields an
     * empty list, and a failure mid-loop keeps the entries read so far.
     */
    fun getPageStats(pagePathCode: Long): ArrayList<PageVisitStat> {
        var result = ArrayList<PageVisitStat>()

        // pagePathCode is a Long, so the quoted value inserted into the SQL holds only digits and
        // an optional minus sign.
        val sql = "SELECT page_id," +
                "max(time) as last_time," +
                "COUNT(*) as count FROM prediction_data_info" +
                " WHERE type = \"PAGE_TYPE_VALUE\" " +
                "AND last_page_path_code = \"${pagePathCode}\" GROUP BY page_id"

        if (DebugLog.isLoggingActive) {
            DebugLog.logDebugWithPrefix("PredictionDB", "查询页面数据：$sql")
        }
        try {
            var cursor = AppState.getContext().contentResolver.query(
                DataCollectInfoContract.globalProviderUri,
                null, sql, null, null
            )


            try {

                while (cursor != null && cursor.moveToNext()) {
                    val nextPageId = cursor.getInt(cursor.getColumnIndexOrThrow("page_id"))
                    val lastTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_time"))
                    val count = cursor.getInt(cursor.getColumnIndexOrThrow("count"))

                    result.add(PageVisitStat(nextPageId, count, lastTime))
                }

            } catch (e: Exception) {
                DebugLog.reportError(e)
            } finally {
                cursor?.close()
            }

        } catch (e: Exception) {
            DebugLog.reportError(e)
        }

        if (DebugLog.isLoggingActive) {
            DebugLog.logDebugWithPrefix("PredictionDB", "一共查询页面数据：${result.size}条")
        }

        return result;
    }

    /**
     * Counts stored click records per (view_path_code, row) for one page_path_code, keeping the
     * latest time of each group; errors are handled as in getPageStats.
     */
    fun getViewStats(pagePathCode: Long): ArrayList<ViewClickStat> {

        var result = ArrayList<ViewClickStat>()

        val sql = "SELECT view_path_code, row," +
                "max(time) as last_time, " +
                "COUNT(*) as count FROM prediction_data_info" +
                " WHERE type = \"VIEW_TYPE_VALUE\"" +
                "AND page_path_code = \"${pagePathCode}\" GROUP BY view_path_code, row"

        if (DebugLog.isLoggingActive) {
            DebugLog.logDebugWithPrefix("PredictionDB", "查询页面数据：$sql")
        }
        try {
            var cursor = AppState.getContext().contentResolver.query(
                DataCollectInfoContract.globalProviderUri,
                null, sql, null, null
            )


            try {

                while (cursor != null && cursor.moveToNext()) {
                    val viewPathCode = cursor.getInt(cursor.getColumnIndexOrThrow("view_path_code"))
                    val row = cursor.getInt(cursor.getColumnIndexOrThrow("row"))
                    val lastTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_time"))
                    val count = cursor.getInt(cursor.getColumnIndexOrThrow("count"))
                    result.add(ViewClickStat(viewPathCode, row, count, lastTime))
                }

            } catch (e: Exception) {
                DebugLog.reportError(e)
            } finally {
                cursor?.close()
            }

        } catch (e: Exception) {
            DebugLog.reportError(e)
        }
        if (DebugLog.isLoggingActive) {
            DebugLog.logDebugWithPrefix("PredictionDB", "一共查询点击数据：${result.size}条")
        }

        return result;
    }
}
