/*
 * Keeps report batching settings: the batch size, the delay in milliseconds and per-event sampling
 * strings. toJson and the string constructor persist and restore them, and update changes them in
 * place.
 */
package app.report2

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class SamplingConfig() {
    /**
     * Parse errors are swallowed; fields set before a failure keep their parsed values and the
     * rest keep their defaults.
     */
    constructor(jsonString: String) : this() {
        kotlin.runCatching {
            val json = JSONObject(jsonString)
            maxBatchSize = json.optInt("maxBatchSize", 10)
            reportDelay = json.optLong("reportDelay", 5 * 1000)
            json.optJSONObject("samplingMap")?.let { jsonObj ->
                jsonObj.keys().forEach { key ->
                    samplingMap[key] = jsonObj.getString(key)
                }
            }
        }
    }

    var maxBatchSize = 10
    var reportDelay: Long = 5 * 1000
    private var samplingMap = ConcurrentHashMap<String, String>()

    fun toJson(): String {
        return JSONObject().apply {
            put("maxBatchSize", maxBatchSize)
            put("reportDelay", reportDelay)
            put("samplingMap", JSONObject(samplingMap as Map<*, Any?>))
        }.toString()
    }

    /**
     * Null or non-positive numbers keep the current values, so update(-1, 0, null) leaves 10 and
     * 5000. A non-empty map replaces the whole sampling map.
     */
    fun update(maxBatchSize: Int?, reportDelay: Int?, samplingMap: Map<String, String>?) {
        this.maxBatchSize = maxBatchSize?.let { if (it > 0) it else this.maxBatchSize } ?: this.maxBatchSize
        this.reportDelay = reportDelay?.let { if (it > 0) it.toLong() else this.reportDelay } ?: this.reportDelay
        if (!samplingMap.isNullOrEmpty()) {
            this.samplingMap.clear()
            this.samplingMap.putAll(samplingMap)
        }
    }
}
