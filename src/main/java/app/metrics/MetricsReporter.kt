/*
 * Serializes display and orientation snapshots to JSON and puts each into a string map the caller
 * supplies, under its own key. A serialization error is logged, and an empty string is stored
 * instead of throwing.
 */
package app.metrics

import android.content.Context
import android.content.res.Configuration
import app.log.JalderelLogger
import app.metrics.model.DisplayMetric
import app.metrics.model.ScreenOrientation
import app.util5.GsonHolder

/**
 * 指标上报基础设施
 */
object MetricsReporter {

    /**
     * 上报屏幕分辨率
     */
    fun reportDisplayMetric(context: Context, map: MutableMap<String, String>) {
        val displayMetric = DisplayMetric.from(context)
        val json = try {
            GsonHolder.plainGson.toJson(displayMetric)
        } catch (e: Exception) {
            JalderelLogger.error("JSON", "toJson failed!", e)
            null
        }
        // The key is written even on failure, so callers find display_metric as an empty string
        // rather than missing.
        map["display_metric"] = json ?: ""
    }

    /**
     * 上报屏幕方向
     */
    fun reportScreenOrientation(config: Configuration, map: MutableMap<String, String>) {
        val screenOrientation = ScreenOrientation.from(config)
        val json = try {
            GsonHolder.plainGson.toJson(screenOrientation)
        } catch (e: Exception) {
            JalderelLogger.error("JSON", "toJson failed!", e)
            null
        }
        map["screen_orientation"] = json ?: ""
    }
}
