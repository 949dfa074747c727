/*
 * Plugin whose only work is taking a config update and passing its next_day_report_range value on
 * to CommonCfgManager.
 */
package com.lordaren.fireeye.lib.base

import com.lordaren.fireeye.lib.base.plugin.Plugin

import org.json.JSONObject

internal class CommCfgPlugin : Plugin() {

    companion object {
        private const val TAG = "CommCfgPlugin"
    }

    override fun pluginName(): String {
        return "CommCfgPlugin"
    }

    override fun enable(): List<String>? {
        return null
    }

    override fun disable() {

    }

    override fun updateConfig(config: JSONObject?) {
        FireEyeLog.i(TAG, "[updateConfig] config=${config}")
        // A null config changes nothing. A config without the key sets the range to the default of
        // 5400.
        config?.let {
            CommonCfgManager.setNextDayReportRange(config.optInt("next_day_report_range", 5400))
        }
    }

    override fun destroy() {

    }
}
