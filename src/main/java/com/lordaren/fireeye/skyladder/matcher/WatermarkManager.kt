/*
 * Answers section/key lookups with a value chosen by matching this device and app against a
 * downloaded JSON rule list. loadConfig first restores the last stored array from the key-value
 * table and, unless noDelay is set, later asks a server for a newer file location, downloads that
 * file, parses it into mWatermarkConfig and stores it with its timestamp. A lookup finds the entry
 * whose section and key match, tries its condition groups from highest priority, and returns the
 * value of the first group whose every present condition holds. Results are cached per section and
 * key in a map guarded by the instance lock, and nothing is returned until a score provider with a
 * score has been set.
 */
package com.lordaren.fireeye.skyladder.matcher

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.db.table.KeyValueTable
import com.lordaren.fireeye.lib.base.util.DeviceInfo
import com.lordaren.fireeye.lib.base.util.download.FailCallback
import com.lordaren.fireeye.lib.base.util.download.SimpleDownloader
import com.lordaren.fireeye.lib.base.util.thread.ThreadManager
import com.lordaren.fireeye.skyladder.matcher.valuematcher.EndsWithRangeMatcher
import com.lordaren.fireeye.skyladder.matcher.valuematcher.FloatRangeMatcher
import com.lordaren.fireeye.skyladder.matcher.valuematcher.IValueMatcher
import com.lordaren.fireeye.skyladder.matcher.valuematcher.IntRangeMatcher
import com.lordaren.fireeye.skyladder.matcher.valuematcher.ListMatcher
import com.lordaren.fireeye.skyladder.matcher.valuematcher.VersionMatcher
import com.lordaren.fireeye.skyladder.score.ISLScoreProvider
import com.lordaren.fireeye.skyladder.utils.RequestUtils
import org.json.JSONObject

class WatermarkManager : ISLWatermarkMatcher {
    /**
     * One array entry: the section and key it answers and the candidate values with their
     * conditions.
     */
    private data class WatermarkConfig(
        @SerializedName("section") var section: String,
        @SerializedName("key") var key: String,
        @SerializedName("conditions") val conditions: List<ConfigItem>
    )

    /**
     * A candidate value, chosen only when every Condition in condition holds; priority is compared
     * as text, not as a number.
     */
    private data class ConfigItem(
        @SerializedName("condition") var condition: List<Condition>,
        @SerializedName("value_type") var value_type: String,
        @SerializedName("value") var value: String,
        @SerializedName("priority") var priority: String
    )

    /**
     * A null field places no limit; a present field is tested against one device or app value by
     * the matcher paired with it in matchCondition.
     */
    private data class Condition(
        @SerializedName("appVersion") var appVersion: ConditionValue?,
        @SerializedName("userId") var userId: ConditionValue?,
        @SerializedName("userIdScope") var userIdScope: ConditionValue?,
        @SerializedName("sdkVer") var sdkVer: ConditionValue?,
        @SerializedName("deviceId") var deviceId: ConditionValue?,
        @SerializedName("osVersion") var osVersion: ConditionValue?,
        @SerializedName("score") var score: ConditionValue?,
        @SerializedName("cpuScore") var cpuScore: ConditionValue?,
        @SerializedName("gpuScore") var gpuScore: ConditionValue?,
        @SerializedName("firm") var firm: ConditionValue?,
        @SerializedName("memory") var memory: ConditionValue?
    )

    /**
     * Bounds are passed to the matcher as text; an absent bound becomes the empty string.
     */
    private data class ConditionValue(
        @SerializedName("lower") var lower: String = "",
        @SerializedName("upper") var upper: String = ""
    )

    /**
     * Cache from "section:key" to the chosen value, created lazily and read or written only under
     * synchronized(this).
     */
    private var config: MutableMap<String, String>? = null
    private var mScoreProvider: ISLScoreProvider? = null
    private var mGson: Gson = Gson()
    /**
     * Replaced only when a whole document parses as a JSON array, so a bad download leaves the
     * previous array in use.
     */
    private var mWatermarkConfig: JsonArray? = null

    /**
     * Pairs a device value with its bounds and the matcher that compares them.
     */
    private data class Matcher(
        @SerializedName("value") val value: String?,
        @SerializedName("cond") val cond: ConditionValue?,
        @SerializedName("matcher") val matcher: IValueMatcher
    )

    companion object {
        private const val MODULE_KEY_SPLIT = ":"
        private const val KEY_WATERMARK_CONFIG = "sky_ladder_watermark_config"
        private const val KEY_WATERMARK_TIMESTAMP = "sky_ladder_watermark_timestamp"
        /**
         * Sent as the timestamp when none is stored or the stored one is not a number.
         */
        private const val DEFAULT_WATERMARK_TIMESTAMP = 1723186800000L
        private const val JSON_SECTION = "section"
        private const val JSON_KEY = "key"
        private const val WATERMARK_CONFIG_GET_COS_URL = "https://report.watermark.example/api/v1/split_list"
    }

    private fun getWatermarkConfig(section: String, key: String): String? {
        if (section.isBlank() || key.isBlank())
            return null

        // Without a score provider or a score, every lookup yields null and nothing is cached.
        if (mScoreProvider?.getScore() == null)
            return null

        val cacheKey = "$section$MODULE_KEY_SPLIT$key"
        // The lock is released during the scan, so two threads may both scan for the same pair and
        // the later put wins.
        synchronized(this) {
            if (config == null) {
                config = mutableMapOf()
            }
            if (config?.containsKey(cacheKey) == true) {
                return config?.get(cacheKey)
            }
        }

        mWatermarkConfig?.let {
            try {
                (0 until it.size()).forEach { index ->
                    val item = it[index]
                    // A missing or null "section" or "key" makes the lookup throw, which ends the
                    // whole scan through the catches below and returns null without caching.
                    if (section == item.asJsonObject[JSON_SECTION].asString &&
                        key == item.asJsonObject[JSON_KEY].asString) {
                        // Gson maps the whole entry only after its section and key match; earlier
                        // entries are read just for those two fields.
                        val watermarkConfig = mGson.fromJson(item, WatermarkConfig::class.java)
                        val value = matchWatermarkConfig(watermarkConfig)
                        synchronized(this) {
                            // A pair with no matching group is cached as "", so only the first
                            // call returns null and later calls return "", which
                            // getIntValueFromDevicePerformance turns into null through
                            // NumberFormatException.
                            config?.put(cacheKey, value ?: "")
                        }
                        // The first matching entry decides; later entries with the same section
                        // and key are never read.
                        return value
                    }
                }
            } catch (ignored: JsonParseException) {
            } catch (ignored: IllegalStateException) {
            } catch (ignored: ClassCastException) {
            } catch (ignored: NullPointerException) {
            } catch (ignored: UnsupportedOperationException) {
            }
        }
        // Reached when no array is loaded, no entry matches, or parsing threw; none of these
        // results are cached.
        return null
    }

    private fun matchCondition(condition: Condition): Boolean {
        // userId is checked twice, once as a list member and once against userIdScope; for memory,
        // a totalRam of 4294967296 gives "4096" for IntRangeMatcher.
        val matchers = listOf(
            Matcher(Global.comInfo.appVersion, condition.appVersion, VersionMatcher),
            Matcher(Global.comInfo.userId, condition.userId, ListMatcher),
            Matcher(Global.comInfo.userId, condition.userIdScope, EndsWithRangeMatcher),
            Matcher(Global.comInfo.sdkVersion, condition.sdkVer, VersionMatcher),
            Matcher(Global.comInfo.deviceId, condition.deviceId, ListMatcher),
            Matcher(DeviceInfo.getVersion(), condition.osVersion, VersionMatcher),
            Matcher(mScoreProvider?.getScore()?.toString(), condition.score, FloatRangeMatcher),
            Matcher(Global.comInfo.brand, condition.firm, ListMatcher),
            Matcher(mScoreProvider?.getCPUScore()?.toString(), condition.cpuScore, FloatRangeMatcher),
            Matcher(mScoreProvider?.getGPUScore()?.toString(), condition.gpuScore, FloatRangeMatcher),
            // total RAM in MB
            Matcher((Global.comInfo.totalRam / 1024 / 1024).toString(), condition.memory, IntRangeMatcher)
        )

        // A matcher is skipped when the device value is null or the condition leaves that field
        // out, so an empty Condition matches every device, while any present field that fails
        // rejects the whole condition.
        matchers.forEach {
            if (it.value != null
                && it.cond != null
                && !it.matcher.match(it.value, it.cond.lower, it.cond.upper)) {
                return false
            }
        }

        return true
    }

    private fun matchConfigItem(item: ConfigItem): Boolean {
        // All conditions in a group must hold; an empty list matches.
        item.condition.forEach { condition ->
            if (!matchCondition(condition))
                return false
        }
        return true
    }

    private fun matchWatermarkConfig(config: WatermarkConfig): String? {
        // Priorities sort as strings, so "9" is tried before "10"; equal priorities keep array
        // order because the sort is stable. The first group that matches supplies the value, and
        // null means none did.
        config.conditions.sortedByDescending { it.priority }.forEach {
            if (matchConfigItem(it))
                return it.value
        }
        return null
    }

    private fun processWatermarkJsonConfig(json: String): Boolean {
        try {
            // A parse failure or a non-array root is caught below and reported as false; the
            // per-key cache is left as is, so values cached from an earlier array remain until
            // resetWatermarkConfig.
            mWatermarkConfig = JsonParser().parse(json).asJsonArray

            return true
        } catch (e : Exception) {
        }
        return false
    }

    private fun requestConfigFromCos(url: String, newTimestamp: Long) {
        // Download failures are only logged; the stored config and timestamp stay as they were.
        SimpleDownloader().downloadToString(url, object : FailCallback {
            override fun onError(errorCode: Int, errorMsg: String, isHttpError: Boolean) {
                FireEyeLog.e("SkyLadderPlugin", "WatermarkManager request requestConfigFromCos errorCode:" + errorCode + " errorMsg:" + errorMsg + "  isHttpError:" + isHttpError)
            }
        }, {cfgString ->
            if (cfgString.isEmpty())
                return@downloadToString
            val processResult = processWatermarkJsonConfig(cfgString)
            // Config and timestamp are stored only after the text parses, so an unparsable file
            // leaves the old timestamp to be sent on the next load.
            if (processResult) {
                Global.dbHelper?.dbHandler?.update(
                    KeyValueTable(KEY_WATERMARK_CONFIG, cfgString)
                ) {
                    0L
                }
                Global.dbHelper?.dbHandler?.update(
                    KeyValueTable(KEY_WATERMARK_TIMESTAMP, newTimestamp.toString())
                ) {
                    0L
                }
            }
        })
    }

    /**
     * Asks the server whether a newer config exists for this app since timestamp; the reply's data
     * object names the file and its timestamp.
     */
    private fun requestConfigFromNet(timestamp: Long) {
        val postParams = HashMap<String, String>().apply {
            put("appid", Global.comInfo.appId)
            put("timestamp", timestamp.toString())
        }

        val downloadUrl = StringBuilder(WATERMARK_CONFIG_GET_COS_URL)
            .append(RequestUtils.getGetRequestParams(postParams))
            .toString()
        SimpleDownloader().downloadToString(downloadUrl, object : FailCallback {
            override fun onError(errorCode: Int, errorMsg: String, isHttpError: Boolean) {
                FireEyeLog.e("SkyLadderPlugin", "WatermarkManager request requestConfigFromNet errorCode:" + errorCode + " errorMsg:" + errorMsg + "  isHttpError:" + isHttpError)
            }
        }, { cfgString ->
            if (cfgString.isEmpty())
                return@downloadToString
            try {
                JSONObject(cfgString).optJSONObject("data")?.let {
                    // optLong gives 0 when TimeStamp is missing or not numeric, which, like an
                    // empty Cos, stops the follow-up download.
                    val newTimestamp = it.optLong("TimeStamp")
                    var url: String? = it.optString("Cos")
                    url = url?.let {cosUrl ->  if (cosUrl.isNotEmpty() && newTimestamp > 0) cosUrl else null }
                    url?.let {requestConfigFromCos(it, newTimestamp)}
                }
            } catch (e: Exception) {
                FireEyeLog.e("SkyLadderPlugin", "WatermarkManager request requestConfigFromNet error:$e")
            }
        })
    }

    /**
     * Null or blank arguments, no match, or a value that is not a decimal integer all give null;
     * for example "12" gives 12 and "1.5" gives null.
     */
    override fun getIntValueFromDevicePerformance(section: String?, key: String?): Int? {
        section?:return null
        key?:return null
        if (section.isBlank() || key.isBlank()) { return null }
        //通过section 和key匹配
        return try {
            getWatermarkConfig(section, key)?.toInt()
        } catch (e: NumberFormatException) {
            null
        }
    }

    override fun getStringValueFromDevicePerformance(section: String?, key: String?): String? {
        section?:return null
        key?:return null
        if (section.isBlank() || key.isBlank()) { return null }
        // Returns the chosen value as stored, including a cached empty string.
        return getWatermarkConfig(section, key)
    }

    override fun loadConfig(noDelay: Boolean, delayMillis: Long) {
        // The stored array is loaded synchronously so lookups can work before any network reply.
        Global.dbHelper?.dbHandler?.search(
            KeyValueTable(KEY_WATERMARK_CONFIG)) { 0 }?.let {
            (it as? String)?.let {config ->
                processWatermarkJsonConfig(config)
            }
        }

        // With noDelay set, only the stored copy is used and no network request is scheduled.
        if (noDelay) return
        // Nothing is fetched if the default handler is null; exceptions while reading the
        // timestamp or starting the request are swallowed.
        ThreadManager.defaultHandler?.postDelayed({
            try {
                val timestamp = Global.dbHelper?.dbHandler?.search(
                    KeyValueTable(KEY_WATERMARK_TIMESTAMP)
                ) { 0 }?.let {
                    (it as? String)?.runCatching { this.toLong() }?.getOrNull()
                } ?: DEFAULT_WATERMARK_TIMESTAMP
                requestConfigFromNet(timestamp)
            } catch (e: java.lang.Exception) { }
        }, delayMillis)
    }

    /**
     * Empties the per-key cache so later lookups rescan the current array; a cache never created
     * stays null.
     */
    fun resetWatermarkConfig() { synchronized(this) { config?.clear() } }

    /**
     * Needed before lookups can return anything, since getWatermarkConfig returns null while no
     * score is available; the provider also supplies score, CPU and GPU values to matchCondition.
     */
    override fun setScoreProvider(scoreProvider: ISLScoreProvider) {
        mScoreProvider = scoreProvider
    }
}
