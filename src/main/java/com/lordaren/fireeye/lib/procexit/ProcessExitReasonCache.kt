/*
 * Stores per-process exit bookkeeping through the global database handler. Foreground status and
 * related-crash JSON are kept as key-value rows, keyed by a prefix plus the process name, while
 * exit-reason records go into their own table. Every call does nothing when Global.dbHelper or its
 * handler is null, so reads then return 0 or null. The getters convert what search returns, and
 * the delete and clear methods remove the same keys or rows; clearing first deletes any attached
 * files.
 */
package com.lordaren.fireeye.lib.procexit

import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.db.DBHandler
import com.lordaren.fireeye.lib.base.db.DBHelper
import com.lordaren.fireeye.lib.base.db.data.ProcessExitReasonData
import com.lordaren.fireeye.lib.base.db.table.KeyValueTable
import com.lordaren.fireeye.lib.base.db.table.ProcessExitReasonTable
import com.lordaren.fireeye.lib.base.util.Utils
import org.json.JSONException

/**
 * 功能描述：用于存储进程退出原因
 */
object ProcessExitReasonCache {

    private const val KEY_IS_FOREGROUND_PREFIX = "process_exit_foreground_"
    private const val KEY_RELATED_CRASH_PREFIX = "related_crash_"

    /**
     * 存入进程状态
     */
    fun cacheIsForegroundStatus(processName: String, status: Int) {
        // For process "app:push" the key is "process_exit_foreground_app:push"; the getter and the
        // delete method rebuild the same key.
        val key = "$KEY_IS_FOREGROUND_PREFIX$processName"
        Global.dbHelper?.dbHandler?.update(KeyValueTable(key, status.toString())) { 0L }
    }

    /**
     * 存储进程退出原因数据
     */
    fun cacheProcessExitReasonData(data: ProcessExitReasonData) {
        Global.dbHelper?.dbHandler?.insert(ProcessExitReasonTable(data)) { 0L }
    }

    @Throws(JSONException::class)
    fun cacheRelatedCrash(processName: String, relatedCrash: RelatedCrash) {
        val key = "$KEY_RELATED_CRASH_PREFIX$processName"
        val json = RelatedCrash.toJSONObject(relatedCrash).toString()
        Global.dbHelper?.dbHandler?.update(KeyValueTable(key, json)) { 0L }
    }

    /**
     * 获取进程前后台状态. 若KEY不存在,则会返回 0.
     */
    fun getIsForegroundStatus(processName: String): Int {
        val key = "$KEY_IS_FOREGROUND_PREFIX$processName"
        val result = Global.dbHelper?.dbHandler?.search(KeyValueTable(key)) { 0 }
        // A missing row, a non-String result or text that is not an integer all yield 0.
        return (result as? String)?.toIntOrNull() ?: 0
    }

    @Suppress("UNCHECKED_CAST")
    fun getProcessExitReasonDataCache(): List<ProcessExitReasonData>? {
        return Global.dbHelper?.dbHandler?.search(ProcessExitReasonTable()) { 0 } as? List<ProcessExitReasonData>
    }

    fun getRelatedCrash(processName: String): RelatedCrash? {
        val key = "$KEY_RELATED_CRASH_PREFIX$processName"
        val json = Global.dbHelper?.dbHandler?.search(KeyValueTable(key)) { 0 } as? String
        // An empty stored string counts as no related crash.
        return if (json?.isNotEmpty() == true) {
            RelatedCrash.fromJSONString(json)
        } else {
            null
        }
    }

    fun deleteIsForegroundStatus(processName: String) {
        val key = "$KEY_IS_FOREGROUND_PREFIX$processName"
        // Removes the row whose k column equals the key.
        Global.dbHelper?.dbHandler?.delete(KeyValueTable.tableName, "k=?", arrayOf(key))
    }

    fun deleteRelatedCrash(processName: String) {
        val key = "$KEY_RELATED_CRASH_PREFIX$processName"
        Global.dbHelper?.dbHandler?.delete(KeyValueTable.tableName, "k=?", arrayOf(key))
    }

    /**
     * 清空缓存及附带的文件
     */
    fun clearProcessExitReasonDataCache() {
        // Attached files are deleted before the rows, because only the rows hold their paths.
        getProcessExitReasonDataCache()?.forEach {
            if (it.attachFile.isNotBlank()) {
                Utils.deleteFile(it.attachFile)
            }
        }
        Global.dbHelper?.dbHandler?.delete(ProcessExitReasonTable.tableName, null, null)
    }
}
