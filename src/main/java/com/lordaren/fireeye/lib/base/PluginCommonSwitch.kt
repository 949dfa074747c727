package com.lordaren.fireeye.lib.base

import com.lordaren.fireeye.lib.base.db.table.KeyValueTable
import com.lordaren.fireeye.lib.base.plugin.Plugin
import com.lordaren.fireeye.lib.base.util.Utils
import org.json.JSONObject

/**
 * A plug-in's sampled switch, kept in FireEye's key-value table: the sample drawn at its sample
 * ratio holds for a day (KEEP); once a day has passed, or the ratio changed, it is drawn anew
 * (RESET). isEnableLast tells whether the plug-in was on in the last run.
 */
object PluginCommonSwitch {
    private const val KEY_PREFIX = "plugin_switch_"
    private const val PERIOD = 24 * 60 * 60 * 1000L

    enum class SwitchType { KEEP, RESET }

    interface ISwitchTypeCallback {
        fun switchType(type: SwitchType)
    }

    private fun read(plugin: Plugin): JSONObject? {
        // A null or non-string result counts as no record; so do a failed read and bad JSON.
        val text = Global.dbHelper?.dbHandler?.search(KeyValueTable(KEY_PREFIX + plugin.pluginName())) { 0 } as? String
        return try {
            text?.let { JSONObject(it) }
        } catch (t: Throwable) {
            null
        }
    }

    @JvmStatic
    fun isEnableLast(plugin: Plugin): Boolean = read(plugin)?.optBoolean("enable", false) ?: false

    @JvmStatic
    fun isEnableNow(plugin: Plugin, ratio: Double, callback: ISwitchTypeCallback?): Boolean {
        val now = System.currentTimeMillis()
        val last = read(plugin)
        // KEEP needs the same ratio and an age in [0, PERIOD). A missing ratio reads as NaN and
        // never matches. A clock set back gives a negative age, so the sample is redrawn. For
        // example, a sample drawn at ts 0 holds through ts 86399999.
        if (last != null && last.optDouble("ratio") == ratio && now - last.optLong("ts") in 0 until PERIOD) {
            callback?.switchType(SwitchType.KEEP)
            return last.optBoolean("enable", false)
        }
        val enable = Utils.sampleRatio(ratio)
        val record = JSONObject().put("enable", enable).put("ratio", ratio).put("ts", now)
        // If the write fails or there is no database, the next call draws again.
        Global.dbHelper?.dbHandler?.update(KeyValueTable(KEY_PREFIX + plugin.pluginName(), record.toString())) { 0L }
        callback?.switchType(SwitchType.RESET)
        return enable
    }
}
