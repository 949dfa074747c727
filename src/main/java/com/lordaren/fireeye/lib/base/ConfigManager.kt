package com.lordaren.fireeye.lib.base

import android.content.Context
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy
import org.json.JSONObject

/**
 * The plug-ins' local config: one JSON object keyed by plug-in name, as the server's strategy last
 * sent it, kept in the app's preferences with its update time. FireEye.start hands each plug-in
 * its entry.
 */
object ConfigManager {
    private const val TAG = "ConfigManager"
    private const val PREFS = "fireeye_config"
    private const val KEY_CONFIG = "plugin_config"
    private const val KEY_UPDATE_TIME = "update_time"

    /** Whether a strategy that the UV report brings back is applied. */
    @JvmField
    var OPEN = true

    @JvmStatic
    val localCfgUpdateTime: Long
        get() = prefs()?.getLong(KEY_UPDATE_TIME, 0L) ?: 0L

    private fun prefs() = Global.app?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getLocalConfig(): JSONObject? {
        // The result is null when there is no app or no config has been stored.
        val text = prefs()?.getString(KEY_CONFIG, null) ?: return null
        return try {
            JSONObject(text)
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[getLocalConfig] err=", t)
            null
        }
    }

    fun updateConfig(strategy: RqdStrategy) {
        // A null config leaves the stored config and its time untouched.
        val config = strategy.config ?: return
        try {
            // The text is parsed only to check it. Text that is not a JSON object is dropped, so
            // getLocalConfig can parse whatever is stored.
            JSONObject(config)
        } catch (t: Throwable) {
            FireEyeLog.e(TAG, "[updateConfig] bad config, err=", t)
            return
        }
        // The config and its time go in one edit, so they change together. apply() writes
        // asynchronously.
        prefs()?.edit()?.putString(KEY_CONFIG, config)
            ?.putLong(KEY_UPDATE_TIME, strategy.lastUpdateTime)?.apply()
    }
}
