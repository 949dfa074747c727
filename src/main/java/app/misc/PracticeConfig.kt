/*
 * Exposes practice-list settings: two config keys returned through getters, a history interval
 * read from ConfigManager2 in seconds and returned in milliseconds, fixed limits, an ordering
 * clause over fsort, collecttime and fileid, and three user-facing message strings.
 */
package app.misc

import com.zaltatro.common.config.ConfigKey
import config3.ConfigManager2
import kotlin.jvm.JvmStatic

object PracticeConfig {

    private val reportUrlKey = ConfigKey("pulu.url.fp_report")

    private val histUrlKey = ConfigKey("pulu.url.fp_hist")

    private val histIntervalKey = ConfigKey("pulu.practice.fp_hist_interval")

    val reportUrl: ConfigKey
        get() = reportUrlKey

    val histUrl: ConfigKey
        get() = histUrlKey

    @JvmStatic
    fun histIntervalMillis(): Long {
        // 300 is passed as the default, and a zero or negative configured value also falls back to
        // 300, so the result is at least 1000 ms; for example, 60 gives 60000.
        val seconds = ConfigManager2.getInstance()
            .getInt(histIntervalKey, 300)
        val shown = if (seconds > 0) seconds else 300
        return 1000L * shown.toLong()
    }

    @JvmStatic
    fun timeoutMillis(): Int = 10000

    @JvmStatic
    fun maxItems(): Int = 300

    /** Files added per upload request; the tree gives no size, so a whole list goes in one. */
    @JvmStatic
    fun addBatchSize(): Int = maxItems()

    /**
     * Rows with equal fsort are ordered newest collecttime first, then by ascending fileid.
     */
    @JvmStatic
    fun sortOrderClause(): String = "fsort ASC, collecttime DESC, fileid ASC"

    @JvmStatic
    fun duplicateSongMessage(): String = "已有该曲谱"

    @JvmStatic
    fun tooManyMessage(): String = "不能添加更多了"

    @JvmStatic
    fun fullListMessage(): String = "练谱列表已满"
}
