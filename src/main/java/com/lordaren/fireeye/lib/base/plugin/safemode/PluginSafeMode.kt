/*
 * Keeps a database log of plugin entries, keyed by plugin name and timestamp. A plugin counts as
 * blacklisted when two or more of its entries are less than one day old. record adds an entry,
 * delete removes a matching one, and isPluginInSafeMode purges stale entries before counting. In
 * debug mode all three do nothing or return false.
 */
package com.lordaren.fireeye.lib.base.plugin.safemode

import com.lordaren.fireeye.lib.base.FireEye
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.db.table.SafeModeTable

object PluginSafeMode {
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); entries older than this are purged.
     */
    private const val FREEZE_DURATION = 86400000L

    /**
     * 删除指定插件的安全记录
     */
    fun delete(pluginName: String, timestamp: Long) {
        if (!FireEye.with().isDebug) {
            Global.dbHelper?.dbHandler?.delete(
                SafeModeTable.tableName,
                "p_id=? AND ts=?",
                arrayOf(pluginName, timestamp.toString())
            )
        }
    }

    /**
     * 插件是否在安全模式（黑名单）
     */
    fun isPluginInSafeMode(pluginName: String): Boolean {
        if (FireEye.with().isDebug) {
            return false
        }
        // Purging first means only entries from the last day are counted below.
        deleteOverTimeRecord()
        val records = Global.dbHelper?.dbHandler?.search(SafeModeTable(pluginName)) {} as? List<*>
        // A single entry is not enough; at least two are needed. A null or non-list search result
        // counts as none.
        return records != null && records.size > 1
    }

    /**
     * 添加插件到安全模式记录
     */
    fun record(pluginName: String, timestamp: Long) {
        if (FireEye.with().isDebug) {
            return
        }
        Global.dbHelper?.dbHandler?.insert(
            SafeModeTable(
                PluginSafeModeRecord(
                    pluginName,
                    Global.comInfo.processName ?: "",
                    Global.comInfo.userId,
                    Global.comInfo.sdkVersion,
                    Global.comInfo.appVersion,
                    timestamp
                )
            )
        ) { 0L }
    }

    /**
     * 删除已经过期的记录
     */
    private fun deleteOverTimeRecord() {
        // The cutoff is now minus one day; e.g. at now = 90,000,000 ms, rows with ts below
        // 3,600,000 are removed.
        Global.dbHelper?.dbHandler?.delete(
            SafeModeTable.tableName,
            "ts<?",
            arrayOf((System.currentTimeMillis() - FREEZE_DURATION).toString())
        )
    }
}
